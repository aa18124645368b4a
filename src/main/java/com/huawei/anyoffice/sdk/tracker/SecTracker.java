/*
 * Singleton tracker for security events: it passes type 1 to the native calls, always adds the
 * user name and device ID to its basic info, and reads its enable flag from the security-tracking
 * policy, keeping the old flag when the user is not authenticated.
 */
package com.huawei.anyoffice.sdk.tracker;

import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;

public class SecTracker extends Tracker {

    private static SecTracker mTracker = null;

    public static SecTracker getTracker() {
        if (null == mTracker) {
            mTracker = new SecTracker();
        }
        return mTracker;
    }

    private SecTracker() {
        
        this.type = 1;
        this.shouldGetUserInfo = true;
        
    }

    @Override
    protected void reFreshPolicy() {
        try {
            trackerEnable = SDKPolicy.getInstance().secTrackerEnable();
        } catch (UserNotAuthenticatedException e) {
            return;
        }
    }
}
