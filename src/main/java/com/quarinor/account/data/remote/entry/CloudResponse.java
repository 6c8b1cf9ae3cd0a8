package com.quarinor.account.data.remote.entry;

/**
 * Reply of the cloud account server: error "0" means OK.
 */
public class CloudResponse extends CloudTokenResponse {
    private String uid;
    private String authorizationcode;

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
