package com.quarinor.account.data.remote.entry;

/**
 * App server login of a Facebook account after the cloud login.
 */
public class LoginFacebookRequest {
    private String appId;
    private String deviceId;
    private String firebaseUid;
    private String nickname;
    private String headPictureUrl;
    private String refreshToken;
    private String userId;

    public LoginFacebookRequest() {
    }

    public LoginFacebookRequest(String appId, String deviceId, String firebaseUid, String nickname, String headPictureUrl, String refreshToken, String userId) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.firebaseUid = firebaseUid;
        this.nickname = nickname;
        this.headPictureUrl = headPictureUrl;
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

    public String getFirebaseUid() {
        return firebaseUid;
    }

    public void setFirebaseUid(String firebaseUid) {
        this.firebaseUid = firebaseUid;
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
