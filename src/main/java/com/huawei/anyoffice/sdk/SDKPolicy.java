/*
 * Grants tracker use from the sign-in state alone. Both queries ask LoginAgent for the current
 * session and either return true or throw, so false is never returned.
 */
package com.huawei.anyoffice.sdk;

import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.login.LoginAgent;

/**
 * Stand-in for the gateway's policy: the gateway is not rebuilt here. Both trackers are granted
 * to a signed-in user; before sign-in each call throws UserNotAuthenticatedException.
 */
public class SDKPolicy {

    private static SDKPolicy mInstance = null;

    public static SDKPolicy getInstance() {
        if (null == mInstance) {
            mInstance = new SDKPolicy();
        }
        return mInstance;
    }

    public boolean trackerEnable() throws UserNotAuthenticatedException {
        return signedIn();
    }

    public boolean secTrackerEnable() throws UserNotAuthenticatedException {
        return signedIn();
    }

    private boolean signedIn() throws UserNotAuthenticatedException {
        // A null session means no sign-in yet or a login(null), which TrackerTest uses to start
        // each test signed out.
        if (null == LoginAgent.getInstance().nativeGetLoginParam()) {
            throw new UserNotAuthenticatedException();
        }
        return true;
    }
}
