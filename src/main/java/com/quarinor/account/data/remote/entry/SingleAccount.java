package com.quarinor.account.data.remote.entry;

/**
 * The user, device and app a request names; on its own, the device ownership query (is this
 * device bound to this user).
 */
public class SingleAccount {
    private String userId;
    private String deviceId;
    private String appId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
