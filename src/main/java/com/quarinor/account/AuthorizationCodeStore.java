/*
 * Keeps an access token, a refresh token, their expiry times and an authorization code in the
 * private SharedPreferences file PREFS_NAME, and mirrors them in instance fields. The save methods
 * update the fields and commit synchronously. Each getter loads from preferences lazily while its
 * field is null, and init loads everything up front. Expiry is stored as an absolute
 * epoch-millisecond time computed from a lifetime in seconds, even though the key names mention
 * seconds.
 */
package com.quarinor.account;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthorizationCodeStore {
    public static final String PREFS_NAME = "quarinor_sdk_config";
    public static final String PREF_ACCESS_TOKEN = "quarinor_sdk_config_access_token";
    public static final String PREF_EXPIRE_SECONDS = "quarinor_sdk_config_expire_secends";
    public static final String PREF_REFRESH_TOKEN = "quarinor_sdk_config_refresh_token";
    public static final String PREF_REFRESH_EXPIRE_SECONDS = "quarinor_sdk_config_refresh_expire_secends";
    public static final String PREF_AUTHORIZATION_CODE = "quarinor_sdk_config_authorization_code";

    private String accessToken = null;
    /**
     * Absolute epoch milliseconds, or 0 when nothing has been loaded or saved.
     */
    private long accessExpireTime = 0;

    private String refreshToken = null;
    private long refreshExpireTime = 0;
    private String authorizationCode = null;

    private Context context = null;

    public AuthorizationCodeStore(Context context) {
        this.context = context;
    }

    /**
     * Loads the tokens and the authorization code.
     */
    public void init() {
        loadTokens();
        loadAuthorizationCode();
    }

    public void loadTokens() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            accessToken = prefs.getString(PREF_ACCESS_TOKEN, null);
            // Missing keys leave the token null and the expiry time 0.
            accessExpireTime = prefs.getLong(PREF_EXPIRE_SECONDS, 0);

            refreshToken = prefs.getString(PREF_REFRESH_TOKEN, null);
            refreshExpireTime = prefs.getLong(PREF_REFRESH_EXPIRE_SECONDS, 0);
        }
    }

    /**
     * Removes only the token keys; the authorization code stays stored.
     */
    public void clearTokens() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PREF_ACCESS_TOKEN);
        editor.remove(PREF_EXPIRE_SECONDS);
        editor.remove(PREF_REFRESH_TOKEN);
        editor.remove(PREF_REFRESH_EXPIRE_SECONDS);
        editor.commit();

        accessToken = null;
        accessExpireTime = 0;

        refreshToken = null;
        refreshExpireTime = 0;
    }

    /**
     * Lifetimes arrive as decimal seconds, for example "7200", which gives now + 7200000 ms.
     * Non-numeric text throws NumberFormatException before anything is written to preferences.
     */
    public void saveTokens(String access_token, String expires_secends, String refresh_token, String refresh_expires_secends) {
        accessToken = access_token;
        accessExpireTime = System.currentTimeMillis() + (Long.parseLong(expires_secends) * 1000);

        refreshToken = refresh_token;
        refreshExpireTime = System.currentTimeMillis() + (Long.parseLong(refresh_expires_secends) * 1000);

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_ACCESS_TOKEN, accessToken);
        editor.putLong(PREF_EXPIRE_SECONDS, accessExpireTime);
        editor.putString(PREF_REFRESH_TOKEN, refreshToken);
        editor.putLong(PREF_REFRESH_EXPIRE_SECONDS, refreshExpireTime);
        editor.commit();
    }

    public void saveAuthorizationCode(String code) {
        authorizationCode = code;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_AUTHORIZATION_CODE, authorizationCode);
        editor.commit();
    }

    protected void loadAuthorizationCode() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            // The default is "" rather than null, so after one load the getter stops reloading and
            // does not see codes saved later by another instance.
            authorizationCode = prefs.getString(PREF_AUTHORIZATION_CODE, "");
        }
    }

    // 存储token
    public void saveAccessToken(String access_token, String expires_secends) {
        // Updates only the access token and its expiry; the refresh token fields are left as they
        // are.
        accessToken = access_token;
        accessExpireTime = System.currentTimeMillis() + (Long.parseLong(expires_secends) * 1000);

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_ACCESS_TOKEN, accessToken);
        editor.putLong(PREF_EXPIRE_SECONDS, accessExpireTime);
        editor.commit();
    }

    //获取access token
    public String getAccessToken() {
        // loadTokens leaves the field null when the key is missing, so a missing token triggers a
        // reload on every call and returns null.
        if (accessToken == null) {
            loadTokens();
        }
        return accessToken;
    }

    // 获取 refresh token
    public String getRefreshToken() {
        if (refreshToken == null) {
            loadTokens();
        }
        return refreshToken;
    }

    // get authorization code
    public String getAuthorizationCode() {
        // Loads once; after that the field holds at least "", so the check does not pass again.
        if (authorizationCode == null) {
            loadAuthorizationCode();
        }
        return authorizationCode;
    }
}
