package com.quarinor.account.data.remote.entry;

/**
 * Reply of the cloud token refresh.
 */
public class TokenResponse {
    private String error;
    private String access_token;
    private String access_token_expire;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_token_expire() {
        return access_token_expire;
    }

    public void setAccess_token_expire(String access_token_expire) {
        this.access_token_expire = access_token_expire;
    }
}
