package com.quarinor.account.data.remote.entry;

/**
 * App server login of a Facebook account after the cloud login.
 */
public class LoginFacebookRequest extends SingleAccount {
    private String firebaseUid;
    private String nickname;
    private String headPictureUrl;
    private String refreshToken;

    public LoginFacebookRequest(String appId, String deviceId, String firebaseUid, String nickname, String headPictureUrl, String refreshToken, String userId) {
        setAppId(appId);
        setDeviceId(deviceId);
        this.firebaseUid = firebaseUid;
        this.nickname = nickname;
        this.headPictureUrl = headPictureUrl;
        this.refreshToken = refreshToken;
        setUserId(userId);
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
}
