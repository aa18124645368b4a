/*
 * Gives the SDK's user-facing texts in one of two languages, chosen from the default locale on
 * each call.
 */
package com.huawei.anyoffice.sdk.ui;

import java.util.Locale;

/**
 * The SDK's texts: Chinese where the default locale's language contains "zh", English otherwise.
 */
public class SDKStrings {

    private static SDKStrings mInstance = null;

    public static SDKStrings getInstance() {
        if (null == mInstance) {
            mInstance = new SDKStrings();
        }
        return mInstance;
    }

    public String get_anyoffice_wechat_noinstall() {
        // A zh_CN locale has language "zh" and gets Chinese; en_US gets English, as WeChatTest's
        // toast check expects.
        if (Locale.getDefault().getLanguage().contains("zh")) {
            return "您尚未安装微信。";
        }
        return "WeChat is not installed.";
    }
}
