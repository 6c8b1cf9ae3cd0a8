package com.quarinor.account.data.remote.entry;

/**
 * App server login of a Google account after the cloud login.
 */
public class LoginGoogleRequest extends LoginFacebookRequest {
    private String email;

    public LoginGoogleRequest(String appId, String deviceId, String email, String nickname, String headPictureUrl, String firebaseUid, String refreshToken, String userId) {
        super(appId, deviceId, firebaseUid, nickname, headPictureUrl, refreshToken, userId);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
