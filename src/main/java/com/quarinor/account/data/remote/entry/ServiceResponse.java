package com.quarinor.account.data.remote.entry;

/**
 * Reply of the app server without data.
 */
public class ServiceResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
