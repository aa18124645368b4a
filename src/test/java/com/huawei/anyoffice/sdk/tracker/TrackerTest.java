/*
 * Checks both trackers against the log file the native core writes, one tab-separated line per
 * call. The file is named by the environment variable ANYOFFICE_TRACKER_LOG, which must be set or
 * building LOG fails. setUp resets the trackers and signs out, then marks the log's length so
 * recorded sees only this test's lines. Field 1 of a nativeSend line is the tracker type, field 3
 * the basic-info JSON and field 4 the event JSON.
 */
package com.huawei.anyoffice.sdk.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    private static final File LOG = new File(System.getenv("ANYOFFICE_TRACKER_LOG"));

    private long mark;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SDKContext.getInstance().init(context);
        // The trackers live as long as the process: each test starts signed out, with new ones.
        for (Class<?> tracker : new Class<?>[] {Tracker.class, SecTracker.class}) {
            Field instance = tracker.getDeclaredField("mTracker");
            instance.setAccessible(true);
            // A null target sets the static field. The name mTracker must match the field in both
            // classes, or getDeclaredField throws NoSuchFieldException.
            instance.set(null, null);
        }
        // A null session counts as signed out, so SDKPolicy throws until a test calls signIn.
        LoginAgent.getInstance().login(null);
        mark = LOG.length();
    }

    /** The lines the native core stand-in wrote since setUp, each split at its tabs. */
    private List<String[]> recorded(String call) throws Exception {
        List<String[]> lines = new ArrayList<>();
        if (!LOG.exists()) {
            return lines;
        }
        try (RandomAccessFile file = new RandomAccessFile(LOG, "r")) {
            // Reads from the mark to the end of the file; the int cast holds while the test writes
            // less than 2 GiB.
            byte[] bytes = new byte[(int) (file.length() - mark)];
            file.seek(mark);
            file.readFully(bytes);
            for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
                String[] fields = line.split("\t");
                // Keeps only the lines of the named call, so lines from other calls in the log
                // don't count.
                if (fields[0].equals(call)) {
                    lines.add(fields);
                }
            }
        }
        return lines;
    }

    private static Event event() {
        return new Event.Builder().setCategory("mail").setAction("open").setLabel("inbox")
                .addOperation(Collections.singletonMap("count", "3")).build();
    }

    private static void signIn(String user) {
        LoginParam param = new LoginParam();
        param.setInternetAddress(new LoginParam.GatewayAddress("gw.example", 443));
        LoginParam.UserInfo info = new LoginParam.UserInfo();
        info.userName = user;
        param.setUserInfo(info);
        LoginAgent.getInstance().login(param);
    }

    @Test
    public void nothingIsSentBeforeSignIn() throws Exception {
        Tracker.getTracker().send(event());

        // Before sign-in the policy throws, so the tracker stays disabled and send writes no line.
        assertFalse(Tracker.getTracker().getEnable());
        assertTrue(recorded("nativeSend").isEmpty());
    }

    @Test
    public void afterSignInEventsGoToTheNativeCoreWithBasicInfo() throws Exception {
        signIn("alice");
        Tracker.getTracker().send(event());

        assertTrue(Tracker.getTracker().getEnable());
        List<String[]> sent = recorded("nativeSend");
        assertEquals(1, sent.size());
        // Tracker writes type 0; SecTracker writes 1.
        assertEquals("0", sent.get(0)[1]);
        JsonObject basic = JsonParser.parseString(sent.get(0)[3]).getAsJsonObject();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                basic.get("packagename").getAsString());
        assertEquals(android.os.Build.VERSION.RELEASE, basic.get("os").getAsString());
        assertEquals(SDKContext.getInstance().getVersion(), basic.get("sdkversion").getAsString());
        assertTrue(basic.has("zone"));
        // Without shouldGetUserInfo(true), the basic info carries no user name.
        assertFalse(basic.has("username"));
        // The event JSON keeps category, action and label first, then the operation map's entries,
        // in that order.
        assertEquals("{\"category\":\"mail\",\"action\":\"open\",\"label\":\"inbox\",\"count\":\"3\"}",
                sent.get(0)[4]);
    }

    @Test
    public void shouldGetUserInfoAddsUserNameAndDeviceId() throws Exception {
        signIn("bob");
        // A static switch on Tracker that adds username and deviceid, the deviceid being the
        // ANDROID_ID set in setUp.
        Tracker.shouldGetUserInfo(true);
        Tracker.getTracker().send(event());

        JsonObject basic = JsonParser.parseString(recorded("nativeSend").get(0)[3]).getAsJsonObject();
        assertEquals("bob", basic.get("username").getAsString());
        assertEquals("device-1", basic.get("deviceid").getAsString());
    }

    @Test
    public void secTrackerSendsType1WithUserAndDeviceAfterBridgeMessage() throws Exception {
        signIn("carol");
        // No switch is needed here: SecTracker adds the user and the device on its own.
        SecTracker.getTracker().send(event());

        List<String[]> sent = recorded("nativeSend");
        assertEquals(1, sent.size());
        assertEquals("1", sent.get(0)[1]);
        JsonObject basic = JsonParser.parseString(sent.get(0)[3]).getAsJsonObject();
        assertEquals("carol", basic.get("username").getAsString());
        assertEquals("device-1", basic.get("deviceid").getAsString());
    }
}
