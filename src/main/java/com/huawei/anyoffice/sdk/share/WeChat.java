/*
 * Shares a web link into a WeChat chat through the Tencent open SDK, using one shared instance
 * that keeps the API handle, app ID and context between calls. Callers fill a WeChatOption, and
 * shareUrl checks it, rebuilds the API only when the app ID changes, and confirms WeChat is
 * installed. It then builds a landing-page URL on the platform domain that carries the gateway
 * host, package name, encrypted target URL and title. It attaches an asset thumbnail and a
 * description chosen by locale, sends the request, and returns the send result or false at the
 * first failed step.
 */
package com.huawei.anyoffice.sdk.share;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class WeChat {

    /**
     * API handle created for mAppID; it is null until the first shareUrl call with a valid option.
     */
    private IWXAPI mapi;
    /**
     * App ID that the current mapi was created and registered with; each share compares against it
     * to decide whether to rebuild the handle.
     */
    private String mAppID;
    
    private static WeChat weChat = new WeChat();
    
    private static String LOGTAG = "AnyOfficeShare2WeChat";

	/**
	 * Context for the toast, the package name and the thumbnail asset; it is set only when the app
	 * ID changes, so later shares with the same ID reuse the context from the call that created
	 * mapi.
	 */
	private Context mContext;

    private WeChat() {
	}
    
    public static WeChat getInstance() {
        if (null == weChat) {
            weChat = new WeChat();
        }

        return weChat;
    }
    
    /**
     * Null-aware equality: two nulls are equal and one null is unequal. checkOption rejects an
     * empty app ID, so on the first share (mAppID still null) this always reports a change.
     */
    private boolean stringEqual(String s1, String s2) {
        if (null != s1 && null != s2) {
            return s1.equals(s2);
        }
        
        if (null == s1 && null == s2) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Share parameters filled by the caller; app ID, title, URL and context are required, and
     * platform domain is optional.
     */
    public static class WeChatOption {
        String appID;
        Context context;
        String url;
        String innertitle;
        String platformDomain;
        
        private boolean isStringEmpty(String s) {
            if (null == s) {
                return true;
            }
            
            if (s.equals("")) {
                return true;
            }
            
            return false;
        }
        
        /**
         * Checks the option passed in rather than this one, and shareUrl passes the option itself.
         * A null or "" app ID, title or URL, or a null context, fails; platformDomain is not
         * checked.
         */
        public boolean checkOption(WeChatOption o) {
            if (isStringEmpty(o.appID)) {
                return false;
            }
            
            if (isStringEmpty(o.innertitle)) {
                return false;
            }
            
            if (isStringEmpty(o.url)) {
                return false;
            }
            
            if (null == o.context) {
                return false;
            }
            
            return true;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setInnerTitle(String title) {
            this.innertitle = title;
        }
        
        public void setPlatformDomain(String domain) {
            this.platformDomain = domain;
        }
    }
    
    private static final String SET_CONTENT_CN = "您有一条新的安全消息。";
    private static final String SET_CONTENT_EN = "You have got a new security message.";

    public boolean shareUrl(WeChatOption opt) {
        if (null == opt) {
            Log.e(LOGTAG, "shareUrl param err");
            return false;
        }
        
        if (!opt.checkOption(opt)) {
            Log.e(LOGTAG, "shareUrl param err");
            return false;
        }
        
        // The handle is created and registered only when the ID differs, so repeated shares with
        // the same ID reuse it.
        if (!stringEqual(opt.appID, mAppID)) {
            Log.i(LOGTAG, "shareUrl appid changed");
            
            mapi = WXAPIFactory.createWXAPI(opt.context, opt.appID, true);
            mapi.registerApp(opt.appID);
            
            mAppID = opt.appID;
            mContext = opt.context;
        }
        
        if (null == mapi) {
            Log.i(LOGTAG, "shareUrl appid changed");
            return false;
        }
        
        if (!mapi.isWXAppInstalled()) {
            Utils.showToast(mContext, SDKStrings.getInstance().get_anyoffice_wechat_noinstall(), Toast.LENGTH_SHORT);
            Log.e(LOGTAG, "shareUrl:Failure to share to wx: wechat not install");
            return false;
        }

        String WXUrl = null;
        try {

            if (opt.url != null) {
                String host = null;
                // Prefers the internet gateway address and falls back to the intranet one when the
                // first is missing or empty.
                LoginParam lp = LoginAgent.getInstance().nativeGetLoginParam();
                if (null != lp) {
                    if (null != lp.getInternetAddress()) {
                        host = lp.getInternetAddress().getHostString();
                    }
                }

                if ((null == host) || (host.equals(""))) {
                    if (null != lp) {
                        if (null != lp.getIntranetAddress()) {
                            host = lp.getIntranetAddress().getHostString();
                        }
                    }
                }

                // drop the port when there is none, or it is 0 or the default 443
                if (null != host) {
                    // For example, "gw.example:443" becomes "gw.example", while "gw.example:8443"
                    // is kept whole.
                    String[] hostSplit = host.split(":");
                    if (hostSplit.length <= 1 || hostSplit[1].equals("0") || hostSplit[1].equals("443")) {
                        host = hostSplit[0];
                    }
                }

                String domain = "anyoffice.example"; // default value
                if (null != opt.platformDomain) {
                    if (!opt.platformDomain.equals("")) {
                        domain = opt.platformDomain;
                    }
                }
                // The target URL is encrypted and encoded by EncryptTool and then URL-encoded as
                // UTF-8, and the title is URL-encoded too, so neither can break the query string.
                WXUrl = "http://" + domain + "/webapp/share.jspx?" + "domain=" + host + "&os=android" + "&id="
                        + mContext.getApplicationContext().getPackageName()
                        + "&url=" + URLEncoder.encode(EncryptTool.encryptAndEncode(opt.url), "UTF-8") + "&title="
                        + URLEncoder.encode(opt.innertitle, "UTF-8");

            }

        } catch (UnsupportedEncodingException e) {
            Log.e(LOGTAG, "shareUrl " + e.getMessage());
            return false;
        }
        
        WXWebpageObject wxWebpage = new WXWebpageObject();
        wxWebpage.webpageUrl = WXUrl;
        
        WXMediaMessage wxMsg = new WXMediaMessage();
        
        try {
			// The thumbnail comes from the app's assets; if the asset cannot be opened or read,
			// the share fails.
			InputStream thumb = mContext.getResources().getAssets().open("drawable/wechat.png");
			wxMsg.setThumbImage(BitmapFactory.decodeStream(thumb));
			thumb.close();
		} catch (IOException e) {
			Log.e(LOGTAG, "shareUrl " + e.getMessage());
			return false;
		}
        
        wxMsg.mediaObject = wxWebpage;

        String description = null;
		// Locale.getLanguage gives codes such as "zh" for Chinese, which selects the Chinese
		// description; any other language gets the English one.
		String language = Locale.getDefault().getLanguage();
		if (language.contains("zh")) {
			description = SET_CONTENT_CN;
		} else {
			description = SET_CONTENT_EN;
		}

        wxMsg.title = opt.innertitle;
		wxMsg.description = description;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMsg;
        // WXSceneSession targets a chat conversation rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        
        boolean result = mapi.sendReq(req);
        Log.i(LOGTAG, "shareUrl -> WXUrl:" + WXUrl + "+title:" + opt.innertitle + "+description:" + description);
        Log.i(LOGTAG, "shareUrl -> sendReq:" + result);
        return result;
    }
}
