package com.quarinor.link.data.remote.http.entry;

/**
 * What the WeChat API answers: the access token and open id, or the user's profile.
 */
public class WXResponse {
    private String access_token;
    private String openid;
    private String unionid;
    private String nickname;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String headimgurl;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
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

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    @Override
    public String toString() {
        return "WXResponse{" +
                "access_token=" + access_token +
                ", openid=" + openid +
                ", unionid=" + unionid +
                ", nickname=" + nickname +
                ", sex=" + sex +
                ", city=" + city +
                ", province=" + province +
                ", country=" + country +
                ", headimgurl=" + headimgurl +
                '}';
    }
}
