/*
 * Holds the string constants used as SharedPreferences file names and keys. APP_CONFIG and
 * USER_INFO name the two files that AccountPreferences opens, and the other top-level constants
 * are keys stored inside APP_CONFIG. ProfileKeys gathers key strings for profile fields, which
 * callers can pass to AccountPreferences.getUserInfo and putUserInfo.
 */
package com.quarinor.account.data.prefs;

public class PreferenceKeys {
    /**
     * A file name rather than a key; AccountPreferences passes it as the spName argument.
     */
    public static final String APP_CONFIG = "app_config";
    public static final String REMEMBER_ME = "remember_me";
    public static final String PHONE = "phone";
    public static final String PWD = "pwd";
    /**
     * Also a file name, and the only one that AccountPreferences.clearUserInfo empties.
     */
    public static final String USER_INFO = "user_info";
    public static final String NET_TIP_KEY = "net_tip_key";
    public static final String FIRST_LOAD = "first_load";

    /**
     * The string values are what ends up on disk, so changing one leaves data already saved under
     * the old string unreadable through the new constant.
     */
    public static class ProfileKeys {
        public static final String ID = "id";
        public static final String GENDER = "gender";
        public static final String AVATAR = "avatar";
        public static final String NICKNAME = "nickname";
        public static final String BIRTHDAY = "birthday";
        public static final String HEIGHT = "height";
        public static final String WEIGHT = "weight";
        public static final String CITY = "city";
        public static final String COUNTRY = "country";
        public static final String DESCRIPTION = "description";
        public static final String LOCATION_CODE = "location_code";
        public static final String TOKEN = "token";
        public static final String TOKEN_EXPIRE_TIME = "token_expiretime";
        public static final String PHONE_NUMBER = "phonenumber";
        public static final String MAIL_ADDRESS = "mailaddress";
        public static final String USER_TYPE = "phicommusertype";
        public static final String QQ_OPEN_ID = "qq_open_id";
        public static final String WECHAT_OPEN_ID = "wechat_open_id";
        public static final String FIREBASE_UID = "firebase_uid";
        public static final String PROVINCE = "province";
        public static final String AREA = "area";
        public static final String HAS_BASIC_INFO = "hasbasic_info";
        public static final String TIME_DETAIL = "time_detal";
        public static final String CLOUD_ACCESS_TOKEN = "cloud_access_token";
    }
}
