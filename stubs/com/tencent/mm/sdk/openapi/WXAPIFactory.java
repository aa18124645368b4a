/*
 * Its handle ignores checkSignature, and registerApp only stores the id and always returns true,
 * unlike the SDK, which verifies WeChat's signature and registers the app with WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat open SDK's factory, which is not served here. Its handle asks the
 * package manager for WeChat and starts WeChat with the request's content as extras.
 */
public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXAPI(context, appId);
    }

    private static class WXAPI implements IWXAPI {
        private final Context context;
        private String appId;

        WXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setPackage(WECHAT_PACKAGE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("appId", appId)
                    .putExtra("scene", req.scene)
                    .putExtra("url", req.message.mediaObject.webpageUrl)
                    .putExtra("title", req.message.title)
                    .putExtra("description", req.message.description)
                    .putExtra("thumbData", req.message.thumbData);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
