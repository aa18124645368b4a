/*
 * Drives the SDK end to end the way an app would, printing what WeChat and the native core
 * received instead of asserting. The order matters: the device id and the WeChat package must
 * exist before init and sharing, and init must come before anything reads the context. Sign-in
 * must come before sharing and tracking, since the policy grants trackers only to a signed-in
 * session.
 */
package com.huawei.anyoffice.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.share.WeChat;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * What an app does with the SDK, run on Robolectric's Android: start it, sign in, share a link to
 * WeChat and send a tracker event. Run it with: mvn -q test -Dtest=UsageExample
 */
@RunWith(RobolectricTestRunner.class)
public class UsageExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // The device: its id, and WeChat installed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e2b7d4e60");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Without an installed WeChat package, shareUrl returns false and only shows a toast.
        shadowOf(app.getPackageManager()).installPackage(weChat);

        SDKContext.getInstance().init(app);

        LoginParam loginParam = new LoginParam();
        loginParam.setInternetAddress(new LoginParam.GatewayAddress("gateway.example.com", 443));
        LoginParam.UserInfo user = new LoginParam.UserInfo();
        user.userName = "alice";
        loginParam.setUserInfo(user);
        // Sign-in comes before sharing because the share URL is built from the session's gateway
        // address.
        LoginAgent.getInstance().login(loginParam);

        WeChat.WeChatOption option = new WeChat.WeChatOption();
        option.setAppID("wx0123456789abcdef");
        option.setContext(app);
        option.setUrl("https://intranet.example.com/reports/q4.html");
        option.setInnerTitle("Q4 report");
        System.out.println("shareUrl: " + WeChat.getInstance().shareUrl(option));
        // Robolectric records started activities instead of opening them; this takes the intent
        // that shareUrl sent, or null if there was none.
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("WeChat received: package=" + intent.getPackage()
                + "\n  url=" + intent.getStringExtra("url")
                + "\n  title=" + intent.getStringExtra("title")
                + "\n  description=" + intent.getStringExtra("description")
                + "\n  thumbnail=" + intent.getByteArrayExtra("thumbData").length + " bytes");

        Event event = new Event.Builder().setCategory("report").setAction("share").setLabel("wechat")
                .addOperation(Collections.singletonMap("title", "Q4 report")).build();
        Tracker.getTracker().send(event);
        // getEnable is true here only because sign-in came first. The path comes from the
        // ANYOFFICE_TRACKER_LOG environment variable and prints null when that variable is unset.
        System.out.println("tracker enabled: " + Tracker.getTracker().getEnable() + ", sent: " + event
                + "\n  (the native core wrote it to " + System.getenv("ANYOFFICE_TRACKER_LOG") + ")");
    }
}
