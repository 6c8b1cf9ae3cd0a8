package com.quarinor.account.data.remote.entry;

/**
 * Reply of the cloud token query.
 */
public class CloudTokenResponse {
    private String error;
    private String reason;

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
}
