package com.quarinor.account.data.remote.entry;

/**
 * Reply of the cloud account server: error "0" means OK.
 */
public class CloudResponse {
    private String error;
    private String reason;
    private String uid;
    private String authorizationcode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthorizationcode() {
        return authorizationcode;
    }

    public void setAuthorizationcode(String authorizationcode) {
        this.authorizationcode = authorizationcode;
    }
}
