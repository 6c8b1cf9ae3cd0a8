/*
 * Builds Retrofit clients and composes the URLs the app opens. Each create method builds a fresh
 * OkHttpClient with Gson conversion and an RxJava call adapter; they differ in timeouts (10, 60 or
 * 300 seconds), in whether body logging is added, and in OkHttp's connection-failure retry. The
 * URL getters either return HttpUrls constants, append user and time parameters to share-page
 * bases held by the share activities, or pick a bundled asset page by language code.
 */
package com.quarinor.link.util;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.data.remote.http.RetryInterceptor;
import com.quarinor.link.ui.training.SportDataShareActivity;
import com.quarinor.link.ui.training.SportTrajectoryShareActivity;
import com.quarinor.link.ui.training.StepsShareActivity;
import com.quarinor.link.ui.widgets.PhiX5WebView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This util class creates Retrofit instances and provides remote urls.
 */
public class RemoteUrls {

    /**
     * Privacy Policy url of english
     */
    private static final String PRIVACY_POLICY_EN_URL = "file:///android_asset/privacy_policy_en.html";
    /**
     * Privacy Policy url of Deutsch
     */
    private static final String PRIVACY_POLICY_DE_URL = "file:///android_asset/privacy_policy_de.html";

    /**
     * guide url of english
     */
    private static final String GUIDE_EN_URL = "file:///android_asset/guide/guide_w3_en.html";
    /**
     * guide url of Deutsch
     */
    private static final String GUIDE_DE_URL = "file:///android_asset/guide/guide_w3_de.html";
    /**
     * guide url of Chinese
     */
    private static final String GUIDE_CH_URL = "file:///android_asset/guide/guide_w3_ch.html";

    /**
     * Create retrofit client instance
     *
     * @param baseUrl    Url to create retrofit instance for
     * @param cachePath  not used
     * @return Retrofit instance
     */
    public static Retrofit createShortTimeoutRetrofit(String baseUrl, String cachePath) {
        // Body-level logging records the headers and bodies of each request and response passing
        // through this client.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //请求、响应行+头+体
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Each call builds a new client and pool; the pool keeps up to 5 idle connections and
        // evicts each after 1 second idle, so connections are seldom reused across calls spaced
        // more than a second apart.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
        // Logging is added before RetryInterceptor, so it logs the request going in and the
        // response that RetryInterceptor finally hands back.
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        //用于重复请求，最大请求3次
        clientBuilder.addInterceptor(new RetryInterceptor(3));
        OkHttpClient okHttpClient = clientBuilder.build();
        // Responses are parsed with Gson, and service methods can return RxJava 1 observables
        // through RxJavaCallAdapterFactory.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
    /**
     * Same pipeline as createShortTimeoutRetrofit, with 60-second connect, read and write
     * timeouts.
     */
    public static Retrofit createRetrofit(String baseUrl, String cachePath) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //请求、响应行+头+体
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        //用于重复请求，最大请求3次
        clientBuilder.addInterceptor(new RetryInterceptor(3));
        OkHttpClient okHttpClient = clientBuilder.build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Uses the same 300 settings and connection retry as createUploadRetrofit, but with body logging.
     */
    public static Retrofit createLongTimeoutRetrofit(String baseUrl) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Besides the 300-second timeouts, OkHttp's own retry on connection failure is switched
        // on.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        clientBuilder.addInterceptor(new RetryInterceptor(3));
        OkHttpClient okHttpClient = clientBuilder.build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Same 300-second client as createLongTimeoutRetrofit.
     */
    public static Retrofit createUploadRetrofit(String baseUrl, String cachePath) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //请求、响应行+头+体
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
        // RetryInterceptor is the only interceptor here, so upload bodies are not written to the
        // log.
        clientBuilder.addInterceptor(new RetryInterceptor(3));
        OkHttpClient okHttpClient = clientBuilder.build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Returns HttpUrls.PROBLEM_URL whatever the language; getBindLinkUrl and getUserAgreementUrl
     * likewise return one constant each.
     */
    public static String getProblemUrl(String language) {
        return HttpUrls.PROBLEM_URL;
    }

     public static String getBindLinkUrl(String language) {
         return HttpUrls.BIND_LINK_URL;
     }

    public static String getStepsShareUrl(int index, String userId, String appId, String startTime, String endTime) {
        String url = null;
        // Index 0, 1 and 2 select the day, week and month step pages with the same four
        // parameters; any other index returns null. Values are appended as given, without URL
        // encoding.
        switch (index) {
            case 0:
                url = StepsShareActivity.API_BASE_URL + "step_day.html?user_id=" + userId
                        + "&app_id=" + appId
                        + "&start_time=" + startTime
                        + "&end_time=" + endTime;
                break;

            case 1:
                url = StepsShareActivity.API_BASE_URL + "step_week.html?user_id=" + userId
                        + "&app_id=" + appId
                        + "&start_time=" + startTime
                        + "&end_time=" + endTime;
                break;

            case 2:
                url = StepsShareActivity.API_BASE_URL + "step_month.html?user_id=" + userId
                        + "&app_id=" + appId
                        + "&start_time=" + startTime
                        + "&end_time=" + endTime;
                break;

            default:
                break;
        }
        return url;
    }

    public static String getSportShareUrl(int index, String starttime,
                                          String endtime, String nowtime,
                                          String userId, String appId) {
        String url = null;
        // Indexes 0 to 2 pick the day, week and month pages with start, end and now times but no
        // app id; index 3 builds the run share page from user and app id only; other indexes
        // return null.
        switch (index) {
            case 0:
                url = SportDataShareActivity.shareBaseUrl
                        + "shareday/shareday.html?user_id=" + userId
                        + "&start_time=" + starttime
                        + "&end_time=" + endtime
                        + "&now_time=" + nowtime;
                break;
            case 1:
                url = SportDataShareActivity.shareBaseUrl
                        + "shareweek/shareweek.html?user_id=" + userId
                        + "&start_time=" + starttime
                        + "&end_time=" + endtime
                        + "&now_time=" + nowtime;
                break;
            case 2:
                url = SportDataShareActivity.shareBaseUrl
                        + "sharemonth/sharemonth.html?user_id=" + userId
                        + "&start_time=" + starttime
                        + "&end_time=" + endtime
                        + "&now_time=" + nowtime;
                break;
            case 3:
                url = SportDataShareActivity.shareBaseUrl
                        + "sharesport/share_run.html?user_id=" + userId
                        + "&app_id=" + appId;
                break;
            default:
                break;
        }
        return url;
    }

    public static String getTrajectoryShareUrl(String userId, String sportId) {
        // A slash is put between shareUrl and the page, so user 7 and sport 12 give shareUrl +
        // "/sharemap.html?user_id=7&sport_id=12".
        return SportTrajectoryShareActivity.shareUrl + "/sharemap.html?user_id=" + userId + "&sport_id=" + sportId;
    }
     public static String getUserAgreementUrl(String language) {
         return HttpUrls.AGREEMENT_URL;
     }

    public static String getAppShareUrl() {
        // Needs a signed-in account: getId() must be non-null, or toString() throws
        // NullPointerException.
        return HttpUrls.FEEDBACK_URL
                + "?user_id=" + AccountManager.getInstance().getId().toString()
                + "&app_id=" + AppConfig.APP_ID;
    }

    public static String getUserInfoUrl() {
        // Uses the parameter name userid, not the user_id that the other builders use.
        return HttpUrls.SPORT_RANGE_URL
                + "?userid=" + AccountManager.getInstance().getId().toString();
    }

    /**
     * append user agent to request for web request.
     *
     * @param webView web view to append
     */
    public static void appendUserAgent(PhiX5WebView webView) {
        if (webView != null) {
            // APP_NAME is appended with no separator, and each call appends it again, so calling
            // twice on the same view leaves it in the string twice.
            String userAgent = webView.getSettings().getUserAgentString() + AppConfig.APP_NAME;
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    /**
     * 根据语言环境，获取隐私保护政策的[url]
     * 如果增加新的语言，需要增加逻辑判断
     *
     * @param language 当前语言环境
     * @return url
     */
    public static String getPrivacyPolicyUrlForLanguage(String language) {
        // Locale.CHINA and Locale.TRADITIONAL_CHINESE both report "zh", so both checks match the
        // same code; language must be non-null. "zh" and every language but "de" get the English
        // page, e.g. "de" yields the German policy and "fr" the English one.
        if (language.equals(Locale.CHINA.getLanguage()) || language.equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
            return PRIVACY_POLICY_EN_URL;
        } else if (language.equals(Locale.GERMANY.getLanguage())) {
            return PRIVACY_POLICY_DE_URL;
        } else {
            return PRIVACY_POLICY_EN_URL;
        }
    }

    /**
     * 根据语言环境，获取使用指南[url]
     * 如果增加新的语言，需要增加逻辑判断
     *
     * @param language 当前语言环境
     * @return url
     */
    public static String getGuideUrlForLanguage(String language) {
        // "zh" selects the Chinese guide, "de" the German one, and every other code, e.g. "fr" or
        // "en", the English guide.
        if (language.equals(Locale.CHINA.getLanguage()) || language.equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
            return GUIDE_CH_URL;
        } else if (language.equals(Locale.GERMANY.getLanguage())) {
            return GUIDE_DE_URL;
        } else {
            return GUIDE_EN_URL;
        }
    }

}
