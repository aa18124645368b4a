/*
 * Gathers app and device details into a JSON basic-info string for native code, and forwards
 * events to native code with a local timestamp when policy enables tracking. reFreshInfo ties this
 * together: it reloads the enable flag, builds the basic info, optionally adds the user name and
 * device ID, then stores and pushes the result. It runs on construction, when user info is
 * switched on, and from Bridge on message 0. The type field is passed to every native call: 0 here
 * and 1 in SecTracker.
 */
package com.huawei.anyoffice.sdk.tracker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tracker {

    /**
     * Stays false until a policy read succeeds, and send drops every event while it is false.
     */
    protected boolean trackerEnable = false;

    protected static final String USERNAME = "username";
    protected static final String DEVICEID = "deviceid";
    protected static final String PACKAGENAME = "packagename";
    protected static final String OS = "os";
    protected static final String DEVICEINFO = "deviceinfo";
    protected static final String SDKVERSION = "sdkversion";
    protected static final String VERSION = "version";
    protected static final String TIMEZONE = "zone";

    protected boolean shouldGetUserInfo = false;

    protected String basicInfo = null;
    
    protected int type = 0;

    private static Tracker mTracker = null;

    /**
     * If the user is not authenticated, the flag keeps its previous value.
     */
    protected void reFreshPolicy() {
        try {
            trackerEnable = SDKPolicy.getInstance().trackerEnable();
        } catch (UserNotAuthenticatedException e) {
            return;
        }
    }

    protected void reFreshInfo() {

        reFreshPolicy();

        JsonObject basic = createBasicInfo();
        // Before the SDK context exists nothing is stored, so basicInfo keeps its old value, which
        // is null at first.
        if (null == basic) {
            return;
        }

        if (shouldGetUserInfo) {

            // The user name is added only when login info exists, while this branch always adds
            // the device ID.
            LoginParam.UserInfo userinfo = LoginAgent.getInstance().getUserInfo();

            if (null != userinfo) {
                String username = userinfo.userName;
                basic.addProperty(USERNAME, username);
            }

            String deviceid = DeviceIdInfo.getDeviceId();
            basic.addProperty(DEVICEID, deviceid);
        }

        setBasicInfo(basic.toString());

    }

    protected void setBasicInfo(String basicInfo) {

        this.basicInfo = basicInfo;

        nativeSetBasicInfo(basicInfo, type);
    }

    protected String getUTCTime() {

        // formats the current time in the device's default time zone
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.format(new Date());
    }

    public static Tracker getTracker() {

        if (null == mTracker) {
            mTracker = new Tracker();
        }

        return mTracker;
    }

    /**
     * Acts only on the base tracker, because getTracker here returns Tracker's own instance and
     * not SecTracker's. Turning it off does not refresh, so user fields already stored stay until
     * the next refresh.
     */
    public static void shouldGetUserInfo(boolean shouldget) {
        getTracker().shouldGetUserInfo = shouldget;
        if (shouldget) {
            getTracker().reFreshInfo();
        }
    }

    protected Tracker() {
        reFreshInfo();
    }

    public void send(Event event) {
        if (!trackerEnable) {
            return;
        }
        // The timestamp carries no zone; the zone hours travel separately in basicInfo.
        String time = getUTCTime();
        nativeSend(time, this.basicInfo, event.toString(), type);

    }

    public boolean getEnable() {
        Log.e("SDK", " getenable=" + trackerEnable);
        return trackerEnable;
    }


    protected static JsonObject createBasicInfo() {

        JsonObject basic = new JsonObject();

        Context context = SDKContext.getInstance().getAppContext();

        if (null == context) {
            Log.e("SDK", "Tracker: init failed ,sdk not inited");
            return null;
        }

        String packageName = context.getPackageName();
        String model = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;

        String os = android.os.Build.VERSION.RELEASE;
        String anyofficesdkversion = SDKContext.getInstance().getVersion();

        String version = null;

        try {

            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // If the package is not found, version stays null and is still added as a property.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SDK", "Tracker: " + e.getMessage());
        }

        basic.addProperty(PACKAGENAME, packageName);
        basic.addProperty(DEVICEINFO, model);
        basic.addProperty(OS, os);
        basic.addProperty(SDKVERSION, anyofficesdkversion);
        basic.addProperty(VERSION, version);

        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        // ZONE_OFFSET is in milliseconds and excludes daylight saving; dividing by 3,600,000 gives
        // whole hours and truncates, so UTC+5:30 (19,800,000 ms) gives 5.
        basic.addProperty(TIMEZONE, zoneOffset / (60 * 60 * 1000));

        return basic;

    }

    private native void nativeSend(String timestamp, String basicInfo, String event, int type);

    protected native void nativeSetBasicInfo(String basicInfo, int type);

}
