/*
 * Holds process-wide account settings in static fields. init stores the application context and
 * app id, and creates the AccountManager and AccountPreferences singletons. configure then sets
 * the server base URL, the file URL and the API key, and passes a Handler to the CloudApiClient
 * singleton. configure uses the context stored by init, so init must run first.
 */
package com.quarinor.account;

import android.content.Context;
import android.os.Handler;

import com.quarinor.account.data.prefs.AccountPreferences;
import com.quarinor.account.data.remote.CloudApiClient;

public class AccountConfig {
    public static final String TAG = "VendorAccount";
    /**
     * The system property account.url points the app account server elsewhere.
     */
    public static final String DEFAULT_BASE_URL = System.getProperty("account.url", BuildInfo.SERVER_URL);
    /**
     * Stays null until configure assigns it; nothing here copies DEFAULT_BASE_URL into it.
     */
    public static String BASE_URL;
    /**
     * Where avatars are uploaded: the app account server, which then serves them under
     * download/image/.
     */
    public static String FILE_BASE_URL;
    public static String apiKey;
    private static Context mContext;
    /**
     * Empty until init sets it.
     */
    private static String mAppId = "";

    public static void init(Context context, String appid) {
        mContext = context;
        mAppId = appid;
        AccountManager.getInstance(mContext);
        AccountPreferences.getInstance(mContext);
    }

    public static void configure(String baseUrl, String api_key, Handler handler) {
        BASE_URL = baseUrl;
        FILE_BASE_URL = baseUrl;
        apiKey = api_key;
        CloudApiClient.getInstance(mContext).setHandler(handler);
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getAppId() {
        return mAppId;
    }
}
