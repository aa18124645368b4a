/*
 * Req does not extend the SDK's BaseReq here, so it has no transaction field.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK's share request, which is not served here.
 */
public class SendMessageToWX {

    public static class Req {
        /** A chat conversation. */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}
