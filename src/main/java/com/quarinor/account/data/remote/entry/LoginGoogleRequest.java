package com.quarinor.account.data.remote.entry;

/**
 * App server login of a Google account after the cloud login.
 */
public class LoginGoogleRequest {
    private String appId;
    private String deviceId;
    private String email;
    private String nickname;
    private String headPictureUrl;
    private String firebaseUid;
    private String refreshToken;
    private String userId;

    public LoginGoogleRequest() {
    }

    public LoginGoogleRequest(String appId, String deviceId, String email, String nickname, String headPictureUrl, String firebaseUid, String refreshToken, String userId) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.email = email;
        this.nickname = nickname;
        this.headPictureUrl = headPictureUrl;
        this.firebaseUid = firebaseUid;
        this.refreshToken = refreshToken;
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public String getFirebaseUid() {
        return firebaseUid;
    }

    public void setFirebaseUid(String firebaseUid) {
        this.firebaseUid = firebaseUid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
