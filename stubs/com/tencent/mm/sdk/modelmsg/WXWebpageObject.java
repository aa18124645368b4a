/*
 * Not an IMediaObject here, unlike the SDK's web page object.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK's web page object, which is not served here.
 */
public class WXWebpageObject {

    public String webpageUrl;
}
