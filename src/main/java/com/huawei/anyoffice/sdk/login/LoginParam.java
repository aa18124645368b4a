/*
 * Plain holder for sign-in data, filled by the app with setters before LoginAgent.login. No field
 * is checked, so any of them may be null.
 */
package com.huawei.anyoffice.sdk.login;

/**
 * What an app signs in with: the gateway's internet and intranet addresses and the user.
 */
public class LoginParam {

    private GatewayAddress internetAddress;
    private GatewayAddress intranetAddress;
    private UserInfo userInfo;

    public GatewayAddress getInternetAddress() {
        return internetAddress;
    }

    public void setInternetAddress(GatewayAddress internetAddress) {
        this.internetAddress = internetAddress;
    }

    public GatewayAddress getIntranetAddress() {
        return intranetAddress;
    }

    public void setIntranetAddress(GatewayAddress intranetAddress) {
        this.intranetAddress = intranetAddress;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class GatewayAddress {
        private String host;
        private int port;

        public GatewayAddress(String host, int port) {
            this.host = host;
            this.port = port;
        }

        /**
         * "host:port"
         */
        public String getHostString() {
            // Always appends the port, even a default one: host h and port 443 give "h:443".
            return host + ":" + port;
        }
    }

    public static class UserInfo {
        /**
         * The tests set this field directly, and TrackerTest finds it as username in the trackers'
         * basic info.
         */
        public String userName;
    }
}
