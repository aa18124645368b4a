package com.huawei.anyoffice.sdk.tracker;

public class Bridge {
    /**
     * Only message id 0 acts: both trackers re-read their policy and basic info.
     */
    public static void javaBridge(int messageid) {
        
        if (0 == messageid) { // if messageid is 0,then reload the info again
            Tracker.getTracker().reFreshInfo();
            SecTracker.getTracker().reFreshInfo();
        }
        
    }
    
}
