package com.quarinor.account.data.remote.entry;

/**
 * A user's new body targets.
 */
public class UserTargetRequest extends UserTargetInfo {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
