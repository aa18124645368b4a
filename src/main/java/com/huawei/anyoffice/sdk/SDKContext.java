/*
 * Keeps the process-wide SDK state in one lazily made instance: init stores the application
 * context that DeviceIdInfo later reads, so init must run before anything else.
 */
package com.huawei.anyoffice.sdk;

import android.content.Context;

/**
 * The SDK's start: an app calls init with its context before anything else. It keeps the
 * application context and loads the native core.
 */
public class SDKContext {

    private static final String VERSION = "1.0.0";

    private static SDKContext mInstance = null;

    private Context mAppContext = null;

    public static SDKContext getInstance() {
        if (null == mInstance) {
            mInstance = new SDKContext();
        }
        return mInstance;
    }

    public void init(Context context) {
        // Keeping the application context rather than the given one holds no Activity for the life
        // of the process. A repeated init, as each test's setUp makes, reloads nothing already
        // loaded.
        mAppContext = context.getApplicationContext();
        System.loadLibrary("anyofficesdk");
    }

    /**
     * Null until init has run.
     */
    public Context getAppContext() {
        return mAppContext;
    }

    public String getVersion() {
        return VERSION;
    }
}
