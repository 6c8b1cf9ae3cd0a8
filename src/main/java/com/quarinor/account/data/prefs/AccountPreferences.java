/*
 * Reads and writes app settings and saved login details in the APP_CONFIG preferences file, and
 * profile entries in the USER_INFO file, all through one SharedPrefsHelper. getInstance(Context)
 * creates a single shared instance on first call; the no-argument getInstance only returns it, so
 * it yields null until the Context overload has run. Each getter passes a typed default, and
 * SharedPrefsHelper.get picks the matching SharedPreferences getter from that default's class, so
 * the cast back to Boolean or String matches what get returns.
 */
package com.quarinor.account.data.prefs;

import android.content.Context;

import java.util.Map;

public class AccountPreferences {
    private static final String TAG = "AccountPrefence";
    private static AccountPreferences instance = null;
    private SharedPrefsHelper prefs;

    public static synchronized AccountPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPreferences(context);
        }
        return instance;
    }

    public static AccountPreferences getInstance() {
        return instance;
    }

    public AccountPreferences(Context context) {
        prefs = new SharedPrefsHelper(context);
    }

    public void setNetTipEnabled(boolean isEnabled) {
        prefs.put(PreferenceKeys.APP_CONFIG, PreferenceKeys.NET_TIP_KEY, isEnabled);
    }

    public boolean isNetTipEnabled() {
        return (Boolean) prefs.get(PreferenceKeys.APP_CONFIG, PreferenceKeys.NET_TIP_KEY, false);
    }

    public boolean isFirstLoad() {
        // The default is true, so a fresh install reports a first load until setFirstLoad(false)
        // is stored.
        return (Boolean) prefs.get(PreferenceKeys.APP_CONFIG, PreferenceKeys.FIRST_LOAD, true);
    }

    public void setFirstLoad(boolean isFirstLoad) {
        prefs.put(PreferenceKeys.APP_CONFIG, PreferenceKeys.FIRST_LOAD, isFirstLoad);
    }

    /**
     * Each put commits on its own, so the three values are written one after another rather than
     * together.
     */
    public void saveLoginCredentials(String phone, String pwd) {
        prefs.put(PreferenceKeys.APP_CONFIG, PreferenceKeys.REMEMBER_ME, true);
        prefs.put(PreferenceKeys.APP_CONFIG, PreferenceKeys.PHONE, phone);
        prefs.put(PreferenceKeys.APP_CONFIG, PreferenceKeys.PWD, pwd);
    }

    /**
     * Resets the values to false and empty strings instead of removing the keys, so getPhoneNumber
     * and getPassword return "" either way.
     */
    public void clearLoginCredentials() {
        prefs.put(PreferenceKeys.APP_CONFIG, PreferenceKeys.REMEMBER_ME, false);
        prefs.put(PreferenceKeys.APP_CONFIG, PreferenceKeys.PHONE, "");
        prefs.put(PreferenceKeys.APP_CONFIG, PreferenceKeys.PWD, "");
    }

    public boolean isRememberMe() {
        return (Boolean) prefs.get(PreferenceKeys.APP_CONFIG, PreferenceKeys.REMEMBER_ME, false);
    }

    public String getPhoneNumber() {
        return (String) prefs.get(PreferenceKeys.APP_CONFIG, PreferenceKeys.PHONE, "");
    }

    public String getPassword() {
        return (String) prefs.get(PreferenceKeys.APP_CONFIG, PreferenceKeys.PWD, "");
    }

    /**
     * Each map value is stored by its runtime type, and anything other than String, Integer,
     * Boolean, Float or Long is stored as its toString text.
     */
    public void saveUserInfo(Map<String, Object> info) {
        prefs.putAll(PreferenceKeys.USER_INFO, info);
    }

    /**
     * A String default makes get use getString; a null deft matches no type in get, so null is
     * returned whether or not the key exists.
     */
    public String getUserInfo(String key, String deft) {
        return (String) prefs.get(PreferenceKeys.USER_INFO, key, deft);
    }

    public void putUserInfo(String key, String val) {
        prefs.put(PreferenceKeys.USER_INFO, key, val);
    }

    /**
     * Empties only the USER_INFO file; the login details in APP_CONFIG are left in place.
     */
    public void clearUserInfo() {
        prefs.clear(PreferenceKeys.USER_INFO);
    }
}
