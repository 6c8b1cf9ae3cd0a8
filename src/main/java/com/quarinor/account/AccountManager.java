/*
 * Keeps the signed-in user's profile and tokens in AccountPreferences, one preference key per
 * field. Each value passes through PbeCrypto.encrypt on write and PbeCrypto.decrypt on read.
 * saveUser writes the whole profile in one saveUserInfo call, each setter rewrites a single key
 * through putUserInfo, and each getter supplies an encrypted default for a missing key. Login
 * state depends only on whether the decrypted "id" is non-empty. getInstance creates one instance
 * lazily under synchronization, and the constructor also stores the platform
 * android.accounts.AccountManager in a static field.
 */
package com.quarinor.account;

import android.content.Context;
import android.text.TextUtils;

import com.quarinor.account.data.model.AccountUser;
import com.quarinor.account.data.prefs.AccountPreferences;
import com.quarinor.crypto.PbeCrypto;

import java.util.HashMap;
import java.util.Map;

/**
 * 1.管理账号信息的存取
 * 2.管理账号的登录状态
 */
public class AccountManager {
    /**
     * Set by the constructor, so it is null until the first getInstance call creates the
     * singleton.
     */
    public static android.accounts.AccountManager accountManager;

    private static AccountManager instance;
    private Context mContext;
    private static final String TAG = "Account";
    private AccountPreferences dataStore;

    /**
     * Builds its own AccountPreferences with new instead of going through
     * AccountPreferences.getInstance.
     */
    private AccountManager(Context context) {
        mContext = context;
        accountManager = android.accounts.AccountManager.get(mContext);
        dataStore = new AccountPreferences(mContext);
    }

    /**
     * Only the context from the first call is kept. If the first call passes an activity and a
     * later call passes the application context, the instance still holds the activity.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /**
     * The form used once AccountConfig.init has run: the singleton, made with the context init
     * stored when nothing has made it yet.
     */
    public static synchronized AccountManager getInstance() {
        // If AccountConfig.init has not run yet, the context it passes on is null.
        return getInstance(AccountConfig.getContext());
    }

    /**
     * Never creates the instance, so it returns null until some getInstance call has run.
     */
    public static AccountManager getExistingInstance() {
        return instance;
    }


    /**
     * The default is an encrypted empty string, so a missing key goes through the same decrypt
     * path as a stored one. TextUtils.isEmpty treats both null and "" as logged out.
     */
    public boolean isLoggedIn() {
        String id = PbeCrypto.decrypt(dataStore.getUserInfo("id", PbeCrypto.encrypt("")));
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return true;
    }

    /**
     * Null strings are stored as "", numbers as decimal text from String.valueOf, and the flag as
     * "1" or "0". Every key goes to the store in one saveUserInfo call.
     */
    public void saveUser(AccountUser user) {
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("nickname", PbeCrypto.encrypt(user.getNickname() == null ? "" : user.getNickname()));
        userMap.put("gender", PbeCrypto.encrypt(String.valueOf(user.getGender())));
        userMap.put("avatar", PbeCrypto.encrypt(user.getAvatar() == null ? "" : user.getAvatar()));
        userMap.put("height", PbeCrypto.encrypt(String.valueOf(user.getHeight())));
        userMap.put("weight", PbeCrypto.encrypt(String.valueOf(user.getWeight())));
        userMap.put("birthday", PbeCrypto.encrypt(user.getBirthday() == null ? "" : user.getBirthday()));
        userMap.put("id", PbeCrypto.encrypt(user.getId() == null ? "" : user.getId()));
        userMap.put("phonenumber", PbeCrypto.encrypt(user.getPhoneNumber() == null ? "" : user.getPhoneNumber()));
        userMap.put("mailaddress", PbeCrypto.encrypt(user.getMailAddress() == null ? "" : user.getMailAddress()));
        // The key "phicommusertype" is the same one read by getQuarinorUserType and written by
        // setQuarinorUserType, so all three must keep this spelling.
        userMap.put("phicommusertype", PbeCrypto.encrypt(user.getType() == null ? "" : user.getType()));
        userMap.put("description", PbeCrypto.encrypt(user.getDescription() == null ? "" : user.getDescription()));
        userMap.put("province", PbeCrypto.encrypt(user.getProvince() == null ? "" : user.getProvince()));
        userMap.put("city", PbeCrypto.encrypt(user.getCity() == null ? "" : user.getCity()));
        userMap.put("area", PbeCrypto.encrypt(user.getArea() == null ? "" : user.getArea()));
        userMap.put("qq_open_id", PbeCrypto.encrypt(user.getQqOpenId() == null ? "" : user.getQqOpenId()));
        userMap.put("wechat_open_id", PbeCrypto.encrypt(user.getWechatOpenId() == null ? "" : user.getWechatOpenId()));
        userMap.put("firebase_uid", PbeCrypto.encrypt(user.getFirebaseUid() == null ? "" : user.getFirebaseUid()));
        // hasBasicInfo reads this back by comparing the decrypted text with "1".
        userMap.put("hasbasic_info", PbeCrypto.encrypt(user.isHasBasicInfo() ? "1" : "0"));
        userMap.put("token", PbeCrypto.encrypt(user.getToken()));
        userMap.put("cloud_access_token", PbeCrypto.encrypt(user.getCloudAccessToken()));
        userMap.put("token_expiretime",
                PbeCrypto.encrypt(String.valueOf(user.getTokenExpireTime())));
        // The key is spelled "time_detal" here and in getTimeDelta and setTimeDelta. Renaming it
        // in one place would leave data saved earlier unreadable there.
        userMap.put("time_detal",
                PbeCrypto.encrypt(String.valueOf(user.getTimeDelta())));
        userMap.put("location_code", PbeCrypto.encrypt(user.getLocationCode() == null ? "" : user.getLocationCode()));
        userMap.put("country", PbeCrypto.encrypt(user.getCountry() == null ? "" : user.getCountry()));
        dataStore.saveUserInfo(userMap);
    }

    public void clearData() {
        dataStore.clearUserInfo();
    }

    /**
     * A missing key defaults to an encrypted "0" and therefore returns 0. Stored text that
     * decrypts to something non-numeric makes Long.parseLong throw NumberFormatException.
     */
    public long getTokenExpireTime() {
        return Long.parseLong(PbeCrypto.decrypt(dataStore.getUserInfo("token_expiretime",
                PbeCrypto.encrypt("0"))));
    }

    /**
     * Reads the clock offset written by setTimeDelta or saveUser. For example, setTimeDelta(-1500)
     * stores "-1500" and this returns -1500. Non-numeric text throws just as in
     * getTokenExpireTime.
     */
    public long getTimeDelta() {
        return Long.parseLong(PbeCrypto.decrypt(dataStore.getUserInfo("time_detal",
                PbeCrypto.encrypt("0"))));
    }

    public String getCloudAccessToken() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("cloud_access_token", PbeCrypto.encrypt("")));
    }

    public String getToken() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("token", PbeCrypto.encrypt("")));
    }

    public String getWechatOpenId() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("wechat_open_id", PbeCrypto.encrypt("")));
    }

    /**
     * Only the text "1" counts as true; "0" or a missing key gives false.
     */
    public boolean hasBasicInfo() {
        return "1".equals(PbeCrypto.decrypt(dataStore.getUserInfo("hasbasic_info", PbeCrypto.encrypt(""))));
    }

    public String getQqOpenId() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("qq_open_id", PbeCrypto.encrypt("")));
    }

    public String getQuarinorUserType() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("phicommusertype", PbeCrypto.encrypt("")));
    }

    public String getPhoneNumber() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("phonenumber", PbeCrypto.encrypt("")));
    }

    public String getMailAddress() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("mailaddress", PbeCrypto.encrypt("")));
    }

    public String getNickName() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("nickname", PbeCrypto.encrypt("")));
    }

    public String getAvatar() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("avatar", PbeCrypto.encrypt("")));
    }

    public String getGender() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("gender", PbeCrypto.encrypt("")));
    }

    public String getHeight() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("height", PbeCrypto.encrypt("")));
    }

    public String getBirthday() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("birthday", PbeCrypto.encrypt("")));
    }

    public String getWeight() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("weight", PbeCrypto.encrypt("")));
    }

    public String getId() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("id", PbeCrypto.encrypt("")));
    }

    @Override
    public String toString() {
        // Each getter decrypts its own preference, so building this string performs seven separate
        // reads.
        return "account id:" + getId() + " nickname:" + getNickName() + " gender:" + getGender() + " height:" + getHeight() + " weight:" + getWeight() + " birthday:" + getBirthday() + " avatar:" + getAvatar();
    }

    public String getCity() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("city", PbeCrypto.encrypt("")));
    }

    public String getProvince() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("province", PbeCrypto.encrypt("")));
    }

    public String getArea() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("area", PbeCrypto.encrypt("")));
    }

    public String getDescription() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("description", PbeCrypto.encrypt("")));
    }

    public String getLocationCode() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("location_code", PbeCrypto.encrypt("")));
    }

    public String getCountry() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("country", PbeCrypto.encrypt("")));
    }

    /**
     * TextUtils.isEmpty folds both null and "" into "" before encrypting.
     */
    public void setCountry(String country) {
        if (TextUtils.isEmpty(country))
            country = "";
        dataStore.putUserInfo("country", PbeCrypto.encrypt(country));
    }

    public void setLocationCode(String locationCode) {
        if (TextUtils.isEmpty(locationCode))
            locationCode = "";
        dataStore.putUserInfo("location_code", PbeCrypto.encrypt(locationCode));
    }


    /**
     * Stored as decimal text so that getTokenExpireTime can parse it back. For example, 3600000 is
     * stored as "3600000".
     */
    public void setTokenExpireTime(long value) {
        dataStore.putUserInfo("token_expiretime", PbeCrypto.encrypt(value + ""));
    }

    /**
     * Uses the same "time_detal" key as getTimeDelta.
     */
    public void setTimeDelta(long value) {
        dataStore.putUserInfo("time_detal", PbeCrypto.encrypt(value + ""));
    }

    public void setCloudAccessToken(String cloudAccessToken) {
        cloudAccessToken = cloudAccessToken == null ? "" : cloudAccessToken;
        dataStore.putUserInfo("cloud_access_token", PbeCrypto.encrypt(cloudAccessToken));
    }

    public void setToken(String token) {
        token = token == null ? "" : token;
        dataStore.putUserInfo("token", PbeCrypto.encrypt(token));
    }

    public void setQqOpenId(String qqOpenId) {
        qqOpenId = qqOpenId == null ? "" : qqOpenId;
        dataStore.putUserInfo("qq_open_id", PbeCrypto.encrypt(qqOpenId));
    }

    public void setGender(String gender) {
        gender = gender == null ? "" : gender;
        dataStore.putUserInfo("gender", PbeCrypto.encrypt(gender));
    }

    public void setWechatOpenId(String wechatOpenId) {
        wechatOpenId = wechatOpenId == null ? "" : wechatOpenId;
        dataStore.putUserInfo("wechat_open_id", PbeCrypto.encrypt(wechatOpenId));
    }


    public void setNickname(String nickname) {
        nickname = nickname == null ? "" : nickname;
        dataStore.putUserInfo("nickname", PbeCrypto.encrypt(nickname));
    }

    public void setAvatar(String avatar) {
        avatar = avatar == null ? "" : avatar;
        dataStore.putUserInfo("avatar", PbeCrypto.encrypt(avatar));
    }

    public void setHeight(String height) {
        height = height == null ? "" : height;
        dataStore.putUserInfo("height", PbeCrypto.encrypt(height));
    }

    public void setWeight(String weight) {
        weight = weight == null ? "" : weight;
        dataStore.putUserInfo("weight", PbeCrypto.encrypt(weight));
    }

    /**
     * Uses the same "1"/"0" encoding as saveUser, which hasBasicInfo checks for "1".
     */
    public void setHasBasicInfo(boolean hasBasicInfo) {
        String flag = hasBasicInfo ? "1" : "0";
        dataStore.putUserInfo("hasbasic_info", PbeCrypto.encrypt(flag));
    }

    public void setBirthday(String birthday) {
        birthday = birthday == null ? "" : birthday;
        dataStore.putUserInfo("birthday", PbeCrypto.encrypt(birthday));
    }

    public void setPhonenumber(String phonenumber) {
        phonenumber = phonenumber == null ? "" : phonenumber;
        dataStore.putUserInfo("phonenumber", PbeCrypto.encrypt(phonenumber));
    }

    public void setMailAddress(String mailaddress) {
        mailaddress = mailaddress == null ? "" : mailaddress;
        dataStore.putUserInfo("mailaddress", PbeCrypto.encrypt(mailaddress));
    }

    public void setQuarinorUserType(String phicommusertype) {
        phicommusertype = phicommusertype == null ? "" : phicommusertype;
        dataStore.putUserInfo("phicommusertype", PbeCrypto.encrypt(phicommusertype));
    }


    public void setCity(String city) {
        city = city == null ? "" : city;
        dataStore.putUserInfo("city", PbeCrypto.encrypt(city));
    }

    public void setProvince(String province) {
        province = province == null ? "" : province;
        dataStore.putUserInfo("province", PbeCrypto.encrypt(province));
    }

    public void setArea(String area) {
        area = area == null ? "" : area;
        dataStore.putUserInfo("area", PbeCrypto.encrypt(area));
    }

    public void setDescription(String description) {
        description = description == null ? "" : description;
        dataStore.putUserInfo("description", PbeCrypto.encrypt(description));
    }

    public String getFirebaseUid() {
        return PbeCrypto.decrypt(dataStore.getUserInfo("firebase_uid", PbeCrypto.encrypt("")));
    }

    public void setFirebaseUid(String uid) {
        uid = uid == null ? "" : uid;
        dataStore.putUserInfo("firebase_uid", PbeCrypto.encrypt(uid));
    }
}
