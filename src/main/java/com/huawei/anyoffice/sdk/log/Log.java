/*
 * Passes tag and message unchanged to android.util.Log at error or info priority.
 */
package com.huawei.anyoffice.sdk.log;

/**
 * The SDK's log, written to Android's log.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
