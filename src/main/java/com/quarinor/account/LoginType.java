/*
 * String constants naming each supported login method; the private constructor blocks
 * instantiation from outside the class.
 */
package com.quarinor.account;

/**
 * 登录类型
 */
public class LoginType {

    public static final String LOGIN_QQ = "qq";
    public static final String LOGIN_WECHAT = "wechat";
    public static final String LOGIN_MAIL = "mail";
    public static final String LOGIN_PHONE = "phone";
    public static final String LOGIN_GOOGLE = "google";
    public static final String LOGIN_FACEBOOK = "facebook";

    private LoginType() {
    }
}
