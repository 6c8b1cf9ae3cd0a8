package com.quarinor.link.data.remote.http.entry;

/**
 * The WeChat account data gathered for a WeChat login.
 */
public class WXRequest {
    private String accessToken;
    private String openId;
    private String unionId;
    private String nickname;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String headImage;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    @Override
    public String toString() {
        return "WXRequest{" +
                "accessToken=" + accessToken +
                ", openId=" + openId +
                ", unionId=" + unionId +
                ", nickname=" + nickname +
                ", sex=" + sex +
                ", city=" + city +
                ", province=" + province +
                ", country=" + country +
                ", headImage=" + headImage +
                '}';
    }
}
