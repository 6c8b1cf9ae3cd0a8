package com.quarinor.account.data.remote.entry;

/**
 * App server login of a mail account after the cloud login.
 */
public class MailLogin extends SingleAccount {
    private String refreshToken;
    private String email;

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
