/*
 * Holds the one session that all sign-in checks read. login stores it and tells the native core
 * through Bridge, and SDKPolicy reads it through nativeGetLoginParam.
 */
package com.huawei.anyoffice.sdk.login;

import com.huawei.anyoffice.sdk.tracker.Bridge;

/**
 * Sign-in. Stand-in for the gateway's sign-in: the gateway is not rebuilt here, so login contacts
 * no server and keeps the given LoginParam as the signed-in session.
 */
public class LoginAgent {

    private static LoginAgent mInstance = null;

    private LoginParam mLoginParam = null;

    public static LoginAgent getInstance() {
        if (null == mInstance) {
            mInstance = new LoginAgent();
        }
        return mInstance;
    }

    /**
     * Keeps the session, then sends the native core's sign-in message so both trackers reload.
     */
    public void login(LoginParam loginParam) {
        // Stored before the message, so anything the message reloads already finds the new
        // session. A null argument clears the session, which acts as signing out.
        mLoginParam = loginParam;
        Bridge.javaBridge(0);
    }

    /**
     * The signed-in session, or null before sign-in.
     */
    public LoginParam nativeGetLoginParam() {
        return mLoginParam;
    }

    public LoginParam.UserInfo getUserInfo() {
        if (null == mLoginParam) {
            return null;
        }
        return mLoginParam.getUserInfo();
    }
}
