/*
 * Reads the device id through SDKContext, so SDKContext.init must have run first. The same value
 * seeds EncryptTool's key, which ties its output to this device.
 */
package com.huawei.anyoffice.sdk.keyspace;

import android.provider.Settings;

import com.huawei.anyoffice.sdk.SDKContext;

/**
 * The device's id: its Settings.Secure.ANDROID_ID, read through the SDK's application context.
 */
public class DeviceIdInfo {

    public static String getDeviceId() {
        return Settings.Secure.getString(SDKContext.getInstance().getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
