/*
 * Checks PreferenceUtil's named Preference wrapper under Robolectric. getInstance returns one
 * object per name, and each typed commit reads back both through the wrapper and through the plain
 * SharedPreferences file of that name. getObject decodes Base64 text holding a Java-serialized
 * list. Each test uses its own preference name so their keys do not mix.
 */
package com.huawei.byod.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void typedValuesRoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.Preference prefs = PreferenceUtil.getInstance(app, "typed");
        // Asking again for the same name must yield the identical instance, so callers share one
        // wrapper.
        assertSame(prefs, PreferenceUtil.getInstance(app, "typed"));

        prefs.commitBoolean("b", true);
        prefs.commitFloat("f", 1.5f);
        prefs.commitInt("i", 7);
        // 1L << 40 is 1099511627776, beyond int range, so any truncation to int on the way would
        // fail the read.
        prefs.commitLong("l", 1L << 40);
        prefs.commitString("s", "text");
        assertTrue(prefs.getBoolean("b", false));
        assertEquals(1.5f, prefs.getFloat("f", 0f), 0);
        assertEquals(7, prefs.getInt("i", 0));
        assertEquals(1L << 40, prefs.getLong("l", 0L));
        assertEquals("text", prefs.getString("s", null));
        // Reading the file named "typed" directly shows the commit reached the shared store
        // itself.
        assertEquals("text", app.getSharedPreferences("typed", 0).getString("s", null));

        prefs.remove("s");
        // After removal the key is absent, so the default "none" comes back.
        assertEquals("none", prefs.getString("s", "none"));

        // Only the 3x2 dimensions are compared after the round trip, not the pixels.
        prefs.commitImage("img", Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        Bitmap image = prefs.getImage("img");
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
    }

    @Test
    public void getObjectReadsTheFirstElementOfAStoredList() throws Exception {
        PreferenceUtil.Preference prefs = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "objects");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<Object>(Arrays.asList("first", "second")));
        }
        prefs.commitString("list", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        prefs.commitString("broken", Base64.encodeToString("not an object".getBytes(), Base64.DEFAULT));

        // The stored value is a whole ArrayList, yet getObject yields its first element, "first".
        assertEquals("first", prefs.getObject("list", "default"));
        // These bytes are not a serialized object stream, so decoding fails and the default is
        // returned.
        assertEquals("default", prefs.getObject("broken", "default"));
        // A key that was never stored gives null rather than the default, and the check after it
        // shows the lookup does not create the key.
        assertNull(prefs.getObject("missing", "default"));
        assertFalse(prefs.getSharedPreferences().contains("missing"));
    }
}
