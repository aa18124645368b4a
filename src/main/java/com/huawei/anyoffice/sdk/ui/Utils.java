/*
 * Shows a toast, where duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.huawei.anyoffice.sdk.ui;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
