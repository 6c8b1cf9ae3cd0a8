/*
 * Wraps an app-server account API, a file-upload API and a cloud account API behind one
 * process-wide object. Each endpoint is a method that starts an Rx request on a background
 * scheduler, delivers the result on the Android main thread and returns the Subscription so the
 * caller can cancel it. Requests to the app server and the file server pass through
 * AuthHeaderInterceptor, which adds signed headers built from AccountManager. When the stored
 * app-server token has expired, that interceptor first fetches a new one synchronously through the
 * static HttpURLConnection helpers. Cloud calls carry no such headers: they pass tokens from the
 * shared AuthorizationCodeStore as arguments, and their login, authorize and refresh responses
 * write new tokens back into that store. setHandler should run before the first intercepted
 * request, since the interceptor sends a message to whatever handler the field holds.
 */
package com.quarinor.account.data.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.account.data.remote.entry.CloudResponse;
import com.quarinor.account.data.remote.entry.CloudThirdPartyBindResponse;
import com.quarinor.account.data.remote.entry.CloudThirdPartyLoginResponse;
import com.quarinor.account.data.remote.entry.CloudTokenResponse;
import com.quarinor.account.data.remote.entry.LoginResponse;
import com.quarinor.account.data.remote.entry.ServerAuthrozationEntry;
import com.quarinor.account.data.remote.entry.TokenResponse;
import com.quarinor.link.util.SignUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Callers reach the single instance through getInstance because the constructor is private, so
 * every request in the process shares the same three HTTP clients and the same token store.
 */
public class CloudApiClient {
    private static final String TAG = "PhiAccount";
    /**
     * Null until the first getInstance call; it is assigned once and never cleared.
     */
    private static CloudApiClient instance;
    /**
     * Bound to AccountConfig.BASE_URL with AuthHeaderInterceptor, so every accountApi call gets
     * the signed headers and may trigger a synchronous token refresh before it is sent.
     */
    AccountApi accountApi;
    /**
     * Bound to the cloud server without the header interceptor, so its methods pass access tokens,
     * refresh tokens and authorization codes explicitly as arguments.
     */
    CloudApi cloudApi;
    /**
     * Bound to AccountConfig.FILE_BASE_URL with the same header interceptor and settings as
     * accountApi.
     */
    FileService fileApi;
    /**
     * Holds the cloud access token, refresh token and authorization code. They are read when a
     * cloud call is built and written by emailLogin, thirdPartyLogin, authorize, refreshToken and
     * TokenRetryFunc.
     */
    private AuthorizationCodeStore tokenStore;
    /**
     * Receives message 10000 from AuthHeaderInterceptor. The field is read when a response
     * arrives, so a later setHandler call also redirects messages for requests already in flight.
     */
    private Handler mHandler;


    /**
     * Synchronized so that two threads calling for the first time cannot build two clients. The
     * context is used only on that first call and ignored afterwards.
     */
    public static synchronized CloudApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new CloudApiClient(context);
        }
        return instance;
    }

    /**
     * Returns null before getInstance has run, so a caller can check whether a client exists
     * without creating one.
     */
    public static CloudApiClient peekInstance() {
        return instance;
    }

    private CloudApiClient(Context context) {
        // Each Retrofit built here gets its own OkHttpClient, so the app-server, file and cloud
        // clients each have their own interceptor chain.
        Retrofit retrofit = createRetrofitWithToken(context, AccountConfig.BASE_URL);
        accountApi = retrofit.create(AccountApi.class);

        Retrofit fileRetrofit = createRetrofitWithAuth(context, AccountConfig.FILE_BASE_URL);
        fileApi = fileRetrofit.create(FileService.class);

        // The system property account.cloud.url points the cloud account server elsewhere.
        Retrofit cloudRetrofit = createIntlRetrofit(System.getProperty("account.cloud.url",
                "https://usaccount.example/intl_account/intl/"));
        cloudApi = cloudRetrofit.create(CloudApi.class);

        // The store is created and initialised in the constructor, after the Retrofit clients, so
        // it is ready before any public request method can read a token from it.
        tokenStore = new AuthorizationCodeStore(context);
        tokenStore.init();
    }

    /**
     * Replaces any earlier handler; only the most recent one receives message 10000.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Builds a client with 20-second connect, read and write timeouts and BASIC logging, which
     * records request and response lines but not headers or bodies. The logging interceptor is
     * added first, so it sees each request before AuthHeaderInterceptor adds its headers and sees
     * each response after that interceptor has rebuilt the body.
     */
    private Retrofit createRetrofitWithAuth(Context context, String baseUrl) {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .addInterceptor(new AuthHeaderInterceptor())
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    /**
     * Configured exactly like createRetrofitWithAuth. The two differ only in the base URL their
     * callers pass: BASE_URL here and FILE_BASE_URL there.
     */
    private Retrofit createRetrofitWithToken(Context context, String baseUrl) {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .addInterceptor(new AuthHeaderInterceptor())
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    /**
     * There is no AuthHeaderInterceptor here. cloudApi calls carry none of the quarinor headers,
     * never trigger refreshAuthToken, and never send the 1006 message.
     */
    private Retrofit createIntlRetrofit(String baseUrl) {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Same timeouts and logging as the other two clients; leaving out the header interceptor
        // is the only difference.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    /**
     * 请求获取appserver的token
     */
    @Deprecated
    public static String fetchAuthToken(String userId) {
        // Blocks the calling thread on an HttpURLConnection, so it must not run on the Android
        // main thread. Unlike refreshAuthToken, it sends only userId and no appId.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        String url = AccountConfig.BASE_URL + "authorization/token/get";
        String respond = null;
        String token = "";
        try {
            // An IOException is printed and leaves respond null.
            respond = requestJson(url, bundle, "POST");
        } catch (IOException e) {
            e.printStackTrace();
        }
        ServerAuthrozationEntry entry = AccountUtils.fromJson(respond, ServerAuthrozationEntry.class);
        Log.d(TAG, "authorization entry:" + entry);
        // Only status "0" updates AccountManager. Any other status leaves the stored token, delta
        // and expiry as they were, and the method returns an empty string.
        if ("0".equals(entry.getStatus())) {
            token = entry.getData().getToken();
            long serverTime = entry.getData().getServerTime();
            long expirationTime = entry.getData().getExpirationTime();
            AccountManager.getInstance().setToken(token);
            // AuthHeaderInterceptor adds this delta to System.currentTimeMillis() for both its
            // timestamp header and its expiry test.
            AccountManager.getInstance().setTimeDelta(AccountUtils.calculateTimeOffset(serverTime));
            // The interceptor refreshes as soon as the corrected clock reaches this value, so an
            // expiry of 0 makes every intercepted request try a refresh first.
            AccountManager.getInstance().setTokenExpireTime(expirationTime);
        }

        return token;
    }

    /**
     * 请求获取appserver的token
     */
    public static String refreshAuthToken(String userId) {
        // Called from AuthHeaderInterceptor on the OkHttp request thread when the token has
        // expired. It uses HttpURLConnection instead of accountApi, so the refresh request does
        // not pass back through the interceptor and cannot start another refresh.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        // Also sends the app id, which fetchAuthToken does not.
        bundle.putString("appId", AccountConfig.getAppId());
        String url = AccountConfig.BASE_URL + "authorization/token/get";
        String respond = null;
        String token = "";
        try {
            respond = requestJson(url, bundle, "POST");
        } catch (IOException e) {
            // Only the message is logged; respond stays null, and the empty check below then
            // returns "".
            Log.e("phiaccount", String.valueOf(e.getMessage()));
        }
        // A null or empty body returns "" without touching AccountManager. The interceptor then
        // keeps sending the token it already had.
        if (TextUtils.isEmpty(respond)) {
            return token;
        }

        ServerAuthrozationEntry entry = AccountUtils.fromJson(respond, ServerAuthrozationEntry.class);
        Log.d(TAG, "authorization entry:" + entry);
        // On status "0" the token, the time delta and the expiry are all stored before the token
        // is returned; any other status returns "".
        if ("0".equals(entry.getStatus())) {
            token = entry.getData().getToken();
            long serverTime = entry.getData().getServerTime();
            long expirationTime = entry.getData().getExpirationTime();
            AccountManager.getInstance().setToken(token);
            AccountManager.getInstance().setTimeDelta(AccountUtils.calculateTimeOffset(serverTime));
            AccountManager.getInstance().setTokenExpireTime(expirationTime);
        }
        return token;
    }

    /**
     * Sends params as a query string for GET and as a flat JSON object for every other method,
     * then returns the whole response body as one string. Non-200 codes return the error body
     * instead of throwing, so callers parse the server's error JSON the same way as a success.
     * Only connection and read failures surface as IOException.
     */
    public static String requestJson(String url, Bundle params, String method) throws
            IOException {

        InputStream inputStream = null;

        try {
            HttpURLConnection conn;
            if ("GET".equals(method)) {
                conn = openConnection(url + "?" + encodeUrl(params),
                        method, "application/json");
            } else {
                conn = openConnection(url, method, "application/json");
                // Asking for the output stream opens the connection, so the method and headers set
                // in openConnection can no longer change after this.
                DataOutputStream os = new DataOutputStream(conn
                        .getOutputStream());
                JSONObject postData = new JSONObject();
                // A null or empty bundle still sends "{}". Each key whose getString value is
                // non-null becomes a string member, so {userId:"u1", appId:"a2"} is written as
                // {"userId":"u1","appId":"a2"} in the bundle's key order. A value stored under
                // another type reads as null from getString and is left out.
                if (params != null && !params.isEmpty()) {
                    Set<String> names = params.keySet();

                    for (String name : names) {
                        String value = params.getString(name);
                        if (value != null) {
                            try {
                                postData.put(name, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Logged only when there are parameters, and the body is logged in full.
                    Log.d("Okhttp", method + " " + url);
                    Log.d("Okhttp", postData.toString());
                }
                os.writeBytes(postData.toString());
                os.flush();
                // The body must be fully written and the stream closed before getResponseCode
                // below reads the response.
                os.close();
            }

            // getResponseCode throws IOException on a network failure, and that exception reaches
            // the caller after the finally block has run.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                inputStream = conn.getInputStream();
            } else {
                // getErrorStream can return null when the server sent no body, and the next line
                // turns that case into "".
                inputStream = conn.getErrorStream();
            }

            return inputStream != null ? readStream(inputStream) : "";
        } finally {
            // Only the stream is closed; disconnect is never called on the connection.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Returns null for a null or empty bundle and skips keys whose string value is null, so a
     * bundle whose values are all null yields "". Keys and values are form-encoded in UTF-8: {a:"x
     * y", b:"1&2"} becomes "a=x+y&b=1%262".
     */
    public static String encodeUrl(Bundle parameters) throws UnsupportedEncodingException {
        if (parameters == null || parameters.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : parameters.keySet()) {
            String value = parameters.getString(key);
            if (value != null) {
                // The first flag puts "&" only between pairs, never before the first one.
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));

            }
        }
        return sb.toString();
    }

    /**
     * Only POST turns on output, while every method gets the given Content-Type header.
     */
    private static HttpURLConnection openConnection(String url, String requestMethod, String
            contentType)
            throws IOException {
        URL address = new URL(url);

        // https connections keep the platform's default certificate and host name checks
        HttpURLConnection connection = (HttpURLConnection) address.openConnection();
        connection.setRequestMethod(requestMethod);
        //make doinput true for only post
        if (requestMethod.equals("POST")) {
            connection
                    .setDoInput(true);
            connection.setDoOutput(true);
        }
        connection.setRequestProperty("Content-Type", contentType);

        return connection;
    }

    /**
     * Joins lines without their line breaks, which keeps JSON intact but merges the lines of any
     * multi-line text body. The reader uses the platform default charset, which is UTF-8 on
     * Android, and closing the reader also closes the stream.
     */
    private static String readStream(InputStream stream) throws IOException {
        StringBuilder b = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(stream), 1000);
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            b.append(line);
        }
        r.close();
        return b.toString();
    }

    /**
     * This is the pattern for every request method below. The Retrofit Observable is subscribed on
     * the IO scheduler, its result is delivered on the main thread, and the Subscription is
     * returned so the caller can unsubscribe. The Subscriber is raw, so its element type depends
     * on the AccountApi declaration.
     */
    public Subscription loginStepOne(RequestBody requestBody, Subscriber subscriber) {
        return accountApi.loginStepOne(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The JSON string is sent as given, with an application/json UTF-8 media type, and is not
     * checked here.
     */
    public Subscription getAuthorizationCode(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.getAuthorizationCode(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription getVerificationCode(RequestBody requestBody, Subscriber subscriber) {
        return accountApi.getVerificationCode(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription requestVerificationCode(RequestBody requestBody, Subscriber subscriber) {
        return accountApi.requestVerificationCode(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 重置密码
     *
     * @param mailaddress       邮件地址
     * @param verificationCode  验证码
     * @param newPassword       新密码
     */
    public Subscription resetPassword(final String authorizationCode, String mailaddress,
                          String verificationCode, final String newPassword, Subscriber
                                  subscriber) {
        // Every argument must be non-null, because FormBody.Builder.add rejects null names and
        // values.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("authorization_code", authorizationCode)
                .add("mailaddress", mailaddress)
                .add("verification_code", verificationCode)
                .add("new_password", newPassword);
        final RequestBody requestBody = builder.build();
        // The access token is read when resetPassword is called, not when the request runs. No
        // TokenRetryFunc is chained, so an error "5" reaches the subscriber unchanged.
        return cloudApi.resetPassword(tokenStore.getAccessToken(), requestBody)
                .doOnNext(new Action1<CloudResponse>() {
                    @Override
                    public void call(CloudResponse cloudResponse) {
                        // doOnNext runs on the IO thread, before observeOn hands the response to
                        // the subscriber.
                        handleResponse(cloudResponse);
                    }

                    private void handleResponse(CloudResponse cloudResponse) {
                        Log.d(TAG, " respond:" + cloudResponse.getError());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    public Subscription checkAccount(RequestBody requestBody, Subscriber subscriber) {
        return accountApi.checkAccount(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The file is read when OkHttp writes the request on the IO thread, not here, so it must still
     * exist at that point. The part is named "file" and carries the file's own name. The request
     * goes through fileApi, so it also gets the signed headers.
     */
    public Subscription uploadFile(File file, Subscriber subscriber) {

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                requestFile);


        // finally, execute the request
        return fileApi.uploadFile(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public Subscription checkPhoneNumber(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.checkPhoneNumber(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 修改密码
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     */
    public Subscription changePassword(String oldPassword, String newPassword, Subscriber subscriber) {
        // Both passwords go as form fields, and the stored access token goes as a separate
        // argument. flatMap runs TokenRetryFunc on the first response before doOnNext, so when a
        // refresh happened, the log and the subscriber see the response to the resent request.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("old_password", oldPassword).add("new_password", newPassword);

        final RequestBody requestBody = builder.build();
        // The same RequestBody is reused for the resend; a FormBody keeps its encoded fields and
        // can be written more than once.
        return cloudApi.changePassword(tokenStore.getAccessToken(), requestBody)
                .flatMap(new TokenRetryFunc(requestBody, new Func2<String, RequestBody, Observable<CloudResponse>>() {
                    @Override
                    public Observable<CloudResponse> call(String accessToken, RequestBody body) {
                        return cloudApi.changePassword(accessToken, body);
                    }
                }))
                .doOnNext(new Action1<CloudResponse>() {
                    @Override
                    public void call(CloudResponse response) {
                        handleResponse(response);
                    }

                    private void handleResponse(CloudResponse response) {
                        Log.d(TAG, " respond:" + response.getError());
                        Log.d(TAG, "reason: " + response.getReason());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 刷新token的api
     */
    public Subscription refreshToken(Subscriber subscriber) {
        // Sends the stored refresh token and authorization code with grant type "refresh_token".
        // On error "0" only the access token and its expiry are saved, and the refresh token stays
        // as it was. On failure nothing in the store changes, unlike TokenRetryFunc, which clears
        // the tokens.
        return cloudApi
                .refreshToken(tokenStore.getRefreshToken(), tokenStore
                        .getAuthorizationCode(), "refresh_token")
                .doOnNext(new Action1<TokenResponse>() {
                    @Override
                    public void call(TokenResponse tokenResponse) {
                        handleResponse(tokenResponse);
                    }


                    private void handleResponse(TokenResponse response) {
                        if ("0".equals(response.getError())) { // success
                            tokenStore.saveAccessToken(response.getAccess_token(), response
                                    .getAccess_token_expire());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 验证邮箱接口
     *
     * @param mailaddress      邮件地址
     * @param verificationCode 验证码
     */
    public Subscription verifyEmail(String mailaddress, String verificationCode,
                          Subscriber subscriber) {
        // Uses the same token argument and retry chain as changePassword, with the mail address
        // and code as form fields.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mailaddress", mailaddress)
                .add("verification_code", verificationCode);

        final RequestBody requestBody = builder.build();
        return cloudApi.verifyEmail(tokenStore.getAccessToken(), requestBody)
                .flatMap(new TokenRetryFunc(requestBody, new Func2<String, RequestBody, Observable<CloudResponse>>() {
                    @Override
                    public Observable<CloudResponse> call(String accessToken, RequestBody body) {
                        return cloudApi.verifyEmail(accessToken, body);
                    }
                }))
                .doOnNext(new Action1<CloudResponse>() {
                    @Override
                    public void call(CloudResponse cloudResponse) {
                        handleResponse(cloudResponse);
                    }

                    private void handleResponse(CloudResponse cloudResponse) {
                        Log.d(TAG, "respond:" + cloudResponse
                                .getError());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 修改邮箱地址
     *
     * @param mailaddress      新的邮件地址
     * @param verificationCode 邮箱验证码
     */
    public Subscription modifyEmail(String mailaddress, String verificationCode,
                          Subscriber subscriber) {
        // Follows the verifyEmail pattern against the modifyEmail endpoint, with the new address
        // and its code.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("mailaddress", mailaddress)
                .add("verification_code", verificationCode);

        final RequestBody requestBody = builder.build();
        return cloudApi.modifyEmail(tokenStore.getAccessToken(), requestBody)
                .flatMap(new TokenRetryFunc(requestBody, new Func2<String, RequestBody, Observable<CloudResponse>>() {
                    @Override
                    public Observable<CloudResponse> call(String accessToken, RequestBody body) {
                        return cloudApi.modifyEmail(accessToken, body);
                    }
                }))
                .doOnNext(new Action1<CloudResponse>() {
                    @Override
                    public void call(CloudResponse cloudResponse) {
                        handleResponse(cloudResponse);
                    }

                    private void handleResponse(CloudResponse cloudResponse) {
                        Log.d(TAG, "response: " + cloudResponse
                                .getError());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * An app-server call with a raw JSON body. It receives the interceptor headers, not a cloud
     * access token.
     */
    public Subscription setPassword(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.setPassword(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription forgetPassword(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.forgetPassword(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The grant type is fixed to "authorization_code"; the social code and its URL are passed
     * through unchanged.
     */
    public Subscription loginStepTwo(String authorizationCode,
                          String socialAuthorizationCode, String socialCodeUrl,
                          Subscriber subscriber) {

        return accountApi.loginStepTwo(authorizationCode, socialAuthorizationCode, socialCodeUrl,
                "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription checkVerificationCode(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.checkVerificationCode(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription accountLogin(String account, String password, Subscriber subscriber) {
        return accountApi.accountLogin(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends no access token, and the stored tokens are neither read nor written.
     */
    public Subscription checkSocialAccount(String authorizationCode, String openId, String socialType, Subscriber
            subscriber) {
        return cloudApi.checkSocialAccount(authorizationCode, openId, socialType)
                .doOnNext(new Action1<CloudResponse>() {
                    @Override
                    public void call(CloudResponse cloudResponse) {
                        handleResponse(cloudResponse);
                    }

                    private void handleResponse(CloudResponse cloudResponse) {
                        Log.d(TAG, " respond:" + cloudResponse.getError());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A successful registration writes nothing to the token store; only the login and authorize
     * methods fill it.
     */
    public Subscription register(String authorizationCode, String mailAddress,
                          String password, String registerSource, String verificationCode,
                          Subscriber subscriber) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("authorization_code", authorizationCode)
                .add("mailaddress", mailAddress)
                .add("password", password)
                .add("register_source", registerSource)
                .add("verification_code", verificationCode);
        final RequestBody requestBody = builder.build();
        return cloudApi.register(requestBody)
                .doOnNext(new Action1<CloudResponse>() {
                    @Override
                    public void call(CloudResponse cloudResponse) {
                        handleResponse(cloudResponse);
                    }

                    private void handleResponse(CloudResponse response) {
                        Log.d(TAG, "respond: " + response.getError());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Mail login against the cloud server. On success it supplies both tokens that the token-based
     * cloud calls and refreshToken later read.
     */
    public Subscription emailLogin(String authorizationCode, String mailAddress, String password, Subscriber
            subscriber) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("authorization_code", authorizationCode)
                .add("mailaddress", mailAddress).add("password", password);

        final RequestBody requestBody = builder.build();
        return cloudApi.login(requestBody)
                .doOnNext(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse loginResponse) {
                        handleResponse(loginResponse);
                    }

                    // Saving happens in doOnNext on the IO thread before observeOn delivers the
                    // response. By the time the subscriber's onNext runs on the main thread, the
                    // store already holds the new tokens.
                    private void handleResponse(LoginResponse response) {
                        Log.d(TAG, "respond: " + response.getError());
                        if ("0".equals(response.getError())) {
                            tokenStore.saveTokens(response.getAccess_token(),
                                    response.getAccess_token_expire(), response.getRefresh_token
                                            (), response.getRefresh_token_expire());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses Schedulers.newThread instead of io, so each call starts a fresh thread. On error "0"
     * both tokens are stored from the response's public fields, as emailLogin does.
     */
    public Subscription thirdPartyLogin(RequestBody requestBody, Subscriber subscriber) {
        return cloudApi.thirdPartyLogin(requestBody)
                .doOnNext(new Action1<CloudThirdPartyLoginResponse>() {
                    @Override
                    public void call(CloudThirdPartyLoginResponse cloudResponse) {
                        handleResponse(cloudResponse);
                    }

                    private void handleResponse(CloudThirdPartyLoginResponse response) {
                        Log.d(TAG, "response: " + response.error);
                        if ("0".equals(response.error)) {
                            tokenStore.saveTokens(response.access_token,
                                    response.access_token_expire, response.refresh_token
                                    , response.refresh_token_expire);
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Only logs the error field; a successful bind does not touch the token store.
     */
    public Subscription thirdPartyBind(RequestBody requestBody, Subscriber subscriber) {
        return cloudApi.thirdPartyBind(requestBody)
                .doOnNext(new Action1<CloudThirdPartyBindResponse>() {
                    @Override
                    public void call(CloudThirdPartyBindResponse cloudResponse) {
                        handleResponse(cloudResponse);
                    }

                    private void handleResponse(CloudThirdPartyBindResponse response) {
                        Log.d(TAG, " respond:" + response.error);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The third argument of cloudApi.authorize is always passed as null. On error "0" the returned
     * authorization code replaces the stored one, so later refreshToken and TokenRetryFunc calls
     * send the new code.
     */
    public Subscription authorize(String authorizationCode, String userId, String newPassword,
                          String verificationCode, Subscriber subscriber) {
        return cloudApi.authorize(authorizationCode, userId, null, newPassword, verificationCode)
                .doOnNext(new Action1<CloudResponse>() {
                    @Override
                    public void call(CloudResponse cloudResponse) {
                        handleResponse(cloudResponse);
                    }

                    private void handleResponse(CloudResponse response) {
                        Log.d(TAG, " respond:" + response.getError());
                        if ("0".equals(response.getError())) {
                            tokenStore.saveAuthorizationCode(response.getAuthorizationcode());
                            Log.d(TAG, "authorization code updated");
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * An app-server call; the interceptor adds the headers, and the JSON string is the whole body.
     */
    public Subscription getUserInfo(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.getUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The response is logged only by its error code and passed on; nothing from it is saved to the
     * token store.
     */
    public Subscription getCloudToken(String userId, String verificationCode, Subscriber subscriber) {
        return cloudApi.getToken(userId, verificationCode)
                .doOnNext(new Action1<CloudTokenResponse>() {
                    @Override
                    public void call(CloudTokenResponse tokenResponse) {
                        handleResponse(tokenResponse);
                    }

                    private void handleResponse(CloudTokenResponse response) {
                        Log.d(TAG, " respond:" + response.getError());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription updateUserInfo(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.updateUserInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The JSON wrappers from here through feedback differ only in the AccountApi endpoint they
     * call.
     */
    public Subscription bindPhone(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.bindPhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription unbindPhone(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.unbindPhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription bindEmail(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.bindEmail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription unbindEmail(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.unbindEmail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription getBindInfo(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.getBindInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription bindSocialAccount(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.bindSocialAccount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription unbindSocialAccount(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.unbindSocialAccount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Only sends the logout request; this method clears neither AccountManager nor the token
     * store.
     */
    public Subscription logout(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.logout(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription updateAvatar(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.updateAvatar(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription feedback(String json, Subscriber subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        return accountApi.feedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The cloud server mails a code to the address; register, password reset, mail
     * change and mail binding then send it back.
     */
    public Subscription sendMailCode(String authorizationCode, String mailAddress, String returnType,
                                     Subscriber subscriber) {
        // Unlike most cloud calls here, there is no doOnNext step, so the response goes straight
        // to the subscriber.
        return cloudApi.sendMailCode(authorizationCode, mailAddress, returnType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The app server login calls (mail, Google, Facebook, QQ, WeChat) answer with the user's
     * profile and the app server token.
     */
    public Subscription loginMail(String json, Subscriber subscriber) {
        // jsonBody wraps the string the same way as the earlier inline RequestBody.create calls.
        return accountApi.loginMail(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription loginWechat(String json, Subscriber subscriber) {
        return accountApi.loginWechat(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription postLocation(String json, Subscriber subscriber) {
        return accountApi.postLocation(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription updateMeasureUnit(String json, Subscriber subscriber) {
        return accountApi.updateMeasureUnit(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription getUserTarget(String json, Subscriber subscriber) {
        return accountApi.getUserTarget(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription updateUserTarget(String json, Subscriber subscriber) {
        return accountApi.updateUserTarget(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription getBodyData(String json, Subscriber subscriber) {
        return accountApi.getBodyData(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription getWeightAndHeight(String json, Subscriber subscriber) {
        return accountApi.getWeightAndHeight(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription checkDeviceOwnership(String json, Subscriber subscriber) {
        return accountApi.checkDeviceOwnership(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription uploadDeviceToken(String json, Subscriber subscriber) {
        return accountApi.uploadDeviceToken(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes a ready-built RequestBody, so the caller chooses its encoding; the same holds for the
     * other methods here that take a body.
     */
    public Subscription loginGoogle(RequestBody body, Subscriber subscriber) {
        return accountApi.loginGoogle(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription loginFacebook(RequestBody body, Subscriber subscriber) {
        return accountApi.loginFacebook(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription loginQq(RequestBody body, Subscriber subscriber) {
        return accountApi.loginQq(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription postSportInfo(RequestBody body, Subscriber subscriber) {
        return accountApi.postSportInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Accepts an Observer instead of a Subscriber; subscribe wraps it, and the returned
     * Subscription still cancels the request.
     */
    public Subscription fetchBodyData(String json, Observer observer) {
        return accountApi.fetchBodyData(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Subscription updateBodyData(String json, Observer observer) {
        return accountApi.updateBodyData(jsonBody(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The charset in the media type makes OkHttp encode the string as UTF-8.
     */
    private static RequestBody jsonBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * An inner class rather than a static one, because intercept reaches the outer mHandler. It
     * signs each outgoing request, may refresh the app-server token first, and checks the JSON
     * status of each response.
     */
    class AuthHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();

            // 添加头部
            AccountManager manager = AccountManager.getInstance();
            // Without an AccountManager the request goes out with an empty id and token and a zero
            // offset, and no refresh is tried.
            String id = "";
            long timeoffset = 0;
            String token = "";
            if (manager != null) {
                id = manager.getId();
                timeoffset = manager.getTimeDelta();
                token = manager.getToken();
            }
            long currentTime = System.currentTimeMillis() + timeoffset;
            // The refresh blocks this OkHttp thread until refreshAuthToken returns. The timestamp
            // header below keeps the value computed above, even though the refresh may store a new
            // time delta.
            if (manager != null && currentTime >= manager.getTokenExpireTime()) {
                String newToken = refreshAuthToken(id);
                // An empty result means the fetch failed or returned a non-"0" status, so the old
                // token is still sent.
                if (!TextUtils.isEmpty(newToken)) {
                    token = newToken;
                }
            }

            Locale locale = Locale.getDefault();
            // The key is computed from the same corrected timestamp that the timestamp header
            // carries. The zone header is the raw offset in whole hours with a sign and ignores
            // daylight saving. A raw offset of 28800000 ms gives "+8", and one of 19800000 ms
            // gives "+5" because integer division drops the half hour.
            requestBuilder
                    .addHeader("quarinor-timestamp", String.valueOf(currentTime))
                    .addHeader("quarinor-key", String.valueOf(SignUtils.generateKey
                            (currentTime)))
                    .addHeader("quarinor-token", token)
                    .addHeader("quarinor-userId", id)
                    .addHeader("quarinor-appId", AccountConfig.getAppId())
                    .addHeader("quarinor-language", locale.getLanguage())
                    .addHeader("quarinor-zone",
                            String.format(locale, "%+d", TimeZone.getDefault().getRawOffset() /
                                    3600000))
                    .addHeader("quarinor-platform", "android");

            Response mResponse = chain.proceed(requestBuilder.build());

            // the body can only be read once, so it is rebuilt from the read content below
            MediaType mediaType = mResponse.body().contentType();
            // string() buffers the entire body in memory and consumes it.
            String content = mResponse.body().string();
            // The cast expects the parsed status to be a Double, as Gson yields for numbers in an
            // untyped Map, which is why the test compares with 1006.0.
            Map map = AccountUtils.fromJson(content, Map.class);
            if (map != null && map.containsKey("status")) {
                double status = (double) map.get("status");
                Log.d(TAG, "net status:" + status);
                // Status 1006 only posts message 10000; the response is still returned to the
                // caller.
                if (status == 1006.0) {
                    mHandler.sendEmptyMessage(10000);
                }
            }

            // Rebuilt with the original media type and the text already read, so Retrofit's
            // converter can read the body again.
            return mResponse.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }
    }

    /**
     * An inner class so it can reach the outer cloudApi and tokenStore. It keeps the original body
     * and a function that rebuilds the same call with a new access token.
     */
    class TokenRetryFunc implements Func1<CloudResponse, Observable<CloudResponse>> {
        private final RequestBody requestBody;
        private final Func2<String, RequestBody, Observable<CloudResponse>> resend;

        TokenRetryFunc(RequestBody requestBody, Func2<String, RequestBody, Observable<CloudResponse>> resend) {
            this.requestBody = requestBody;
            this.resend = resend;
        }

        @Override
        public Observable<CloudResponse> call(CloudResponse cloudResponse) {
            // Runs as the flatMap step on the first cloud response.
            return retryIfExpired(cloudResponse);
        }

        /**
         * On error "5" refreshes the access token, then sends the request body again through the
         * same call (resend); other responses pass through unchanged.
         */
        public Observable<CloudResponse> retryIfExpired(CloudResponse cloudResponse) {
            // The resent request's response goes straight to the subscriber without passing
            // through this function again, so each call is retried at most once.
            if ("5".equals(cloudResponse.getError())) {
                return cloudApi
                        .refreshToken(tokenStore.getRefreshToken(), tokenStore
                                .getAuthorizationCode(), "refresh_token")
                        .map(new Func1<TokenResponse, Boolean>() {
                            @Override
                            public Boolean call(TokenResponse tokenResponse) {
                                return refreshToken(tokenResponse);
                            }

                            private Boolean refreshToken(TokenResponse response) {
                                // Success saves the new access token with its expiry and reports
                                // true; any other error clears the stored tokens and reports
                                // false.
                                if ("0".equals(response.getError())) { // success
                                    tokenStore.saveAccessToken(response
                                            .getAccess_token(), response
                                            .getAccess_token_expire());
                                    return true;
                                } else { // failed
                                    tokenStore.clearTokens();
                                    return false;
                                }
                            }
                        })
                        .flatMap(new Func1<Boolean, Observable<CloudResponse>>() {
                            @Override
                            public Observable<CloudResponse> call(Boolean refreshed) {
                                return retryRequest(refreshed);
                            }

                            // refreshed is not consulted. The body is sent again in both cases,
                            // with whatever access token the store returns after the save or the
                            // clear.
                            private Observable<CloudResponse> retryRequest(Boolean refreshed) {
                                return resend.call(tokenStore.getAccessToken(), requestBody);
                            }
                        });
            } else {
                // Observable.just wraps the first response so both branches return an Observable
                // for flatMap to merge.
                return Observable.just(cloudResponse);
            }
        }
    }
}
