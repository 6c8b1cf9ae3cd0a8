package com.quarinor.account.data.remote.entry;

/**
 * A user's new avatar url.
 */
public class PersonAvatar {
    private String userId;
    private String headImageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
