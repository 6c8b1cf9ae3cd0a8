package com.quarinor.account.data.remote.entry;

/**
 * Person info query.
 */
public class PersonInfo {
    private String appId;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
