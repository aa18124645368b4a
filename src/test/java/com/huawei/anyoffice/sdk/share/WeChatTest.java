/*
 * Checks WeChat sharing on Robolectric. setUp gives the device a known id, starts the SDK and
 * signs in, and each test then inspects the intent that shareUrl starts. The share URL carries the
 * target encrypted, so decrypt repeats EncryptTool's steps with the same id to read it back.
 */
package com.huawei.anyoffice.sdk.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /**
     * The target whose encrypted form in the share URL must decrypt back to exactly this text.
     */
    private static final String TARGET = "https://intra.example/doc?id=7";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // decrypt derives its key from this same id; changing one without the other breaks the
        // round trip.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SDKContext.getInstance().init(app);
        // Signing in with port 443 makes the shared domain the bare host, as the first test
        // asserts.
        signIn(443);
    }

    private static void signIn(int port) {
        LoginParam param = new LoginParam();
        param.setInternetAddress(new LoginParam.GatewayAddress("gw.example", port));
        LoginAgent.getInstance().login(param);
    }

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Robolectric's package manager starts empty in each test, so only the tests that call
        // this have WeChat.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A new app id each test, as WeChat keeps the context of the first share with an app id. */
    private WeChat.WeChatOption option(String appID, String title) {
        WeChat.WeChatOption option = new WeChat.WeChatOption();
        option.setAppID(appID);
        option.setContext(app);
        option.setUrl(TARGET);
        option.setInnerTitle(title);
        return option;
    }

    private static String decrypt(String encoded) throws Exception {
        // The first 16 bytes are the IV and the rest is the cipher text, mirroring EncryptTool's
        // layout. The key is the first 16 of SHA-256's 32 bytes.
        byte[] data = Base64.decode(encoded, Base64.NO_WRAP);
        byte[] key = MessageDigest.getInstance("SHA-256").digest("device-1".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"),
                new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    @Test
    public void shareUrlSendsTheGatewayShareUrlToWeChat() throws Exception {
        installWeChat();

        assertTrue(WeChat.getInstance().shareUrl(option("wx-share", "Q4 plan")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        Uri url = Uri.parse(intent.getStringExtra("url"));
        assertEquals("anyoffice.example", url.getHost());
        // The share page receives the encrypted target, the title, the gateway domain and the
        // SDK's package name as query parameters.
        assertEquals("/webapp/share.jspx", url.getPath());
        assertEquals("gw.example", url.getQueryParameter("domain"));
        assertEquals("com.huawei.anyoffice.sdk", url.getQueryParameter("id"));
        assertEquals(TARGET, decrypt(url.getQueryParameter("url")));
        assertEquals("Q4 plan", url.getQueryParameter("title"));
        assertEquals("Q4 plan", intent.getStringExtra("title"));
        assertEquals("You have got a new security message.", intent.getStringExtra("description"));
        // The thumbnail must be PNG data: these are the first four bytes of the PNG signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'},
                Arrays.copyOf(intent.getByteArrayExtra("thumbData"), 4));

        // Signing in again with port 8443 replaces the session, and the next share shows host:port
        // as the domain. The URL is therefore built from the current session on every call.
        signIn(8443);
        assertTrue(WeChat.getInstance().shareUrl(option("wx-share", "Q4 plan")));
        url = Uri.parse(shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        assertEquals("gw.example:8443", url.getQueryParameter("domain"));
    }

    @Test
    public void anEmptyFieldGivesFalse() {
        installWeChat();

        assertFalse(WeChat.getInstance().shareUrl(option("wx-empty", "")));
        // An empty title fails before any activity starts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatNotInstalledGivesFalseAndAToast() {
        // The English text shows that the test locale's language has no zh.
        assertFalse(WeChat.getInstance().shareUrl(option("wx-missing", "Q4 plan")));
        assertEquals("WeChat is not installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
