package com.quarinor.account.data.remote.entry;

/**
 * Reply of the cloud login: the user id and the cloud tokens, expiries in seconds.
 */
public class LoginResponse extends TokenResponse {
    private String uid;
    private String refresh_token;
    private String refresh_token_expire;
    private String phonenumber;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getRefresh_token_expire() {
        return refresh_token_expire;
    }

    public void setRefresh_token_expire(String refresh_token_expire) {
        this.refresh_token_expire = refresh_token_expire;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
