/*
 * Checks PublicTools' device facts and its report timing, which lives in shared preferences that
 * the test edits directly. Robolectric's shadows supply the network, storage and file-system
 * numbers.
 */
package com.huawei.byod.sdk.mdm.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.format.Formatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PublicToolsTest {

    private Application app;
    private PublicTools tools;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tools = new PublicTools(app);
    }

    @Test
    public void deviceFacts() throws Exception {
        String ip = tools.getLocalIpAddress();
        // A device with no usable address may give null; any address it does give must be neither
        // loopback nor link-local.
        if (null != ip) {
            InetAddress address = InetAddress.getByName(ip);
            assertFalse(address.isLoopbackAddress() || address.isLinkLocalAddress());
        }

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:aa:bb:cc");
        assertEquals("02:00:00:aa:bb:cc", tools.getLocalMacAddressFromWifiInfo(app));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only MEDIA_MOUNTED counts as available; a read-only card does not.
        assertTrue(tools.externalMemoryAvailable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(tools.externalMemoryAvailable());

        // 3,000,000 blocks of 4096 bytes pass the int range: the sums are taken in long.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 400);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000000, 600, 500);
        // The total adds both volumes' block counts, (1000 + 3000000) * 4096, while the ROM sums
        // use the data directory alone.
        assertEquals(Formatter.formatFileSize(app, 4096L * 3001000), tools.getTotalSize(app));
        // Available sums the available blocks, 400 + 500 = 900, not the free ones, which are 500
        // and 600.
        assertEquals(Formatter.formatFileSize(app, 4096L * 900), tools.getAvailableSize(app));
        assertEquals(Formatter.formatFileSize(app, 4096L * 1000), tools.getRomTotalSize(app));
        assertEquals(Formatter.formatFileSize(app, 4096L * 400), tools.getRomAvailableSize(app));

        long time = new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTimeInMillis();
        // longToString formats with slashes and longToCanon with dashes, both as year-month-day
        // followed by 24-hour time. A zero time gives an empty string.
        assertEquals("2024/01/02 03:04:05", PublicTools.longToString(time));
        assertEquals("2024-01-02 03:04:05", PublicTools.longToCanon(time));
        assertEquals("", PublicTools.longToString(0));

        File file = new File(app.getFilesDir(), "five.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[5]);
        }
        assertEquals(5, PublicTools.getFileSize(file.getPath()));
        // A missing file reads as size 0 rather than raising an error.
        assertEquals(0, PublicTools.getFileSize(new File(app.getFilesDir(), "none").getPath()));
    }

    @Test
    public void reportTiming() {
        // A fresh app has no saved report time, which reads as 0 and allows a report.
        assertEquals(0, PublicTools.getLastReportMills(app));
        assertTrue(PublicTools.isCanReport(app));
        long before = System.currentTimeMillis();
        PublicTools.setLastReportMills(app);
        long last = PublicTools.getLastReportMills(app);
        assertTrue(last >= before && last <= System.currentTimeMillis());
        // A report made just now blocks the next one for five hours.
        assertFalse(PublicTools.isCanReport(app));

        // Six hours back is past the five-hour gap, so reporting is allowed again.
        app.getSharedPreferences("MDMREPORT", Context.MODE_PRIVATE).edit()
                .putLong("LASTREPORTMILLS", System.currentTimeMillis() - 6 * 3600000L).commit();
        assertTrue(PublicTools.isCanReport(app));

        // The first call stores the register time under REGISTERMILLS, and later calls return that
        // same stored value.
        long registered = PublicTools.getRegisterMills(app);
        assertEquals(registered, app.getSharedPreferences("MDMREPORT", Context.MODE_PRIVATE)
                .getLong("REGISTERMILLS", 0));
        assertEquals(registered, PublicTools.getRegisterMills(app));

        // The user name comes from the preference file UserName under the key username, and is
        // null until set.
        assertNull(PublicTools.getUserName(app));
        app.getSharedPreferences("UserName", Context.MODE_PRIVATE).edit().putString("username", "alice").commit();
        assertEquals("alice", PublicTools.getUserName(app));
    }
}
