package com.quarinor.account.data.remote.entry;

/**
 * A user's profile as the app server returns it at login and on query, with the app server's
 * token, its clock (epoch milliseconds as text) and the token's expiry.
 */
public class PersonInfoResponse {
    private int gender;
    private String birthday;
    private double height;
    private double weight;
    private String headPictureUrl;
    private String nickname;
    private String introduction;
    private String province;
    private String city;
    private String county;
    private String country;
    private String locationCode;
    private String token;
    private String serverTime;
    private long expirationTime;

    /**
     * True while the user has not given the basic info (birthday, height and weight).
     */
    public boolean isEmpty() {
        return birthday == null || birthday.isEmpty() || height <= 0 || weight <= 0;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public double getHeight() {
        return height;
    }

    public double getWeight() {
        return weight;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getCountry() {
        return country;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getToken() {
        return token;
    }

    public String getServerTime() {
        return serverTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }
}
