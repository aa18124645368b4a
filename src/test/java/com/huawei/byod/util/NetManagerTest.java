/*
 * Exercises NetManager in one test against Robolectric's shadowed Android services. It checks the
 * IP string first, then seeds the Wi-Fi, telephony and build shadows and reads each value back
 * through NetManager, so every assertion relies on the shadow state set just before it.
 */
package com.huawei.byod.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.net.Inet4Address;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    @Test
    public void deviceAndNetworkQueries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetManager net = new NetManager(app);

        String ip = net.getIpAddress();
        // An empty result passes untouched; only a non-empty string must parse as a non-loopback
        // IPv4 address.
        if (!ip.isEmpty()) {
            InetAddress address = InetAddress.getByName(ip);
            assertTrue(address instanceof Inet4Address);
            assertFalse(address.isLoopbackAddress());
        }

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:aa:bb:cc");
        assertEquals("02:00:00:aa:bb:cc", net.getLocalMacAddress(app));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted but no device id is set yet, so the fallback argument must
        // come back; this has to run before the device id is seeded.
        assertEquals("fallback", net.getImei(app, "fallback"));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("356938035643809", net.getImei(app, "fallback"));

        ShadowBuild.setModel("Pixel 9");
        // The expected text is the model, two spaces, then the OS release, e.g. "Pixel 9  "
        // followed by Build.VERSION.RELEASE.
        assertEquals("Pixel 9  " + Build.VERSION.RELEASE, net.getDeviceInfo());

        assertEquals(app.getPackageName(), net.getPackageInfo(app).packageName);
        // Requires a zero-padded four-digit year and two-digit month, day, hour and minute, with
        // slashes in the date and a colon in the time.
        assertTrue(NetManager.getCurrentTimeFormatStr().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
    }
}
