package com.quarinor.account.data.model;

/**
 * The account being signed in or registered: what the login steps send and what AccountManager.saveUser
 * stores.
 */
public class AccountUser {
    private String type;
    private String appId;
    private String cloudAppId;
    private String id;
    private String mailAddress;
    private String password;
    private String phoneNumber;
    private String nickname;
    private String avatar;
    private int gender;
    private double height;
    private double weight;
    private String birthday;
    private String province;
    private String city;
    private String area;
    private String country;
    private String locationCode;
    private String description;
    private String token;
    private long tokenExpireTime;
    private long timeDelta;
    private String cloudAccessToken;
    private String cloudRefreshToken;
    private String accessToken;
    private String deviceId;
    private String figureurl;
    private String qqOpenId;
    private String wechatOpenId;
    private String wechatUnionId;
    private String firebaseToken;
    private String firebaseUid;
    private String firebaseName;
    private String firebaseProvider;
    private boolean hasBasicInfo;
    private boolean registering;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCloudAppId() {
        return cloudAppId;
    }

    public void setCloudAppId(String cloudAppId) {
        this.cloudAppId = cloudAppId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTokenExpireTime() {
        return tokenExpireTime;
    }

    public void setTokenExpireTime(long tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    public long getTimeDelta() {
        return timeDelta;
    }

    public void setTimeDelta(long timeDelta) {
        this.timeDelta = timeDelta;
    }

    public String getCloudAccessToken() {
        return cloudAccessToken;
    }

    public void setCloudAccessToken(String cloudAccessToken) {
        this.cloudAccessToken = cloudAccessToken;
    }

    public String getCloudRefreshToken() {
        return cloudRefreshToken;
    }

    public void setCloudRefreshToken(String cloudRefreshToken) {
        this.cloudRefreshToken = cloudRefreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public String getWechatUnionId() {
        return wechatUnionId;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public String getFirebaseUid() {
        return firebaseUid;
    }

    public void setFirebaseUid(String firebaseUid) {
        this.firebaseUid = firebaseUid;
    }

    public String getFirebaseName() {
        return firebaseName;
    }

    public void setFirebaseName(String firebaseName) {
        this.firebaseName = firebaseName;
    }

    public String getFirebaseProvider() {
        return firebaseProvider;
    }

    public void setFirebaseProvider(String firebaseProvider) {
        this.firebaseProvider = firebaseProvider;
    }

    public boolean isHasBasicInfo() {
        return hasBasicInfo;
    }

    public void setHasBasicInfo(boolean hasBasicInfo) {
        this.hasBasicInfo = hasBasicInfo;
    }

    public void setRegistering(boolean registering) {
        this.registering = registering;
    }
}
