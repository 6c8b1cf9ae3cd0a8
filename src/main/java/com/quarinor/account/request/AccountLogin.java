/*
 * Signs a user in against the cloud service and fills an AccountUser with what the server returns.
 * login() does a first sign-in, either with a mail address and an MD5-hashed password or with a
 * third-party token sent as a form. cloudLogin() restores a session from the stored cloud refresh
 * token, sending a body built for the account type. Each request gets a subscriber that parses the
 * reply in onNext, records the inherited errorCode and a success flag, and reports once to the
 * ResultCallback from onCompleted, which onError also calls. The subscribers write into the shared
 * user and rememberAccount fields, so one instance must drive only one login at a time.
 */
package com.quarinor.account.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.account.data.prefs.AccountPreferences;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudThirdPartyLoginResponse;
import com.quarinor.account.data.remote.entry.LoginFacebookRequest;
import com.quarinor.account.data.remote.entry.LoginGoogleRequest;
import com.quarinor.account.data.remote.entry.LoginResponse;
import com.quarinor.account.data.remote.entry.MailLogin;
import com.quarinor.account.data.remote.entry.MobileServerRespond;
import com.quarinor.account.data.remote.entry.PersonInfoResponse;
import com.quarinor.account.data.remote.entry.QQBody;
import com.quarinor.account.data.remote.entry.WechatRequest;
import com.quarinor.crypto.PbeCrypto;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;
import rx.Subscription;

public class AccountLogin {

    /**
     * The account being signed in. It is the caller's own AccountUser object, so the ids, tokens
     * and profile fields that the subscribers set on it are visible to the caller as well.
     */
    AccountUser user;
    CloudApiClient remoteApi;
    AccountPreferences credentialStore;
    /**
     * LoginSubscriber.onCompleted reads this to choose between saving and clearing stored
     * credentials; only login() sets it, so cloudLogin() leaves the previous value in place.
     */
    private boolean rememberAccount;

    public AccountLogin() {
        this.remoteApi = CloudApiClient.peekInstance();
        this.credentialStore = AccountPreferences.getInstance();
    }

    /**
     * Verify user via mailaddress & password or third-party token
     * @param rememberAccount whether to remember the account credentials (stored encrypted) or not
     */
    public Subscription login(AccountUser acc, boolean rememberAccount, ResultCallback callback) {
        // Stays null when the type matches no branch or the mail fields are empty; then no request
        // is made and the callback never fires, so a null return means nothing was started.
        Subscription subscription = null;
        this.rememberAccount = rememberAccount;
        this.user = acc;
        if (acc.getType().equals("mail")) {
            if (!TextUtils.isEmpty(acc.getMailAddress()) && !TextUtils.isEmpty(acc.getPassword())) {
                LoginSubscriber subscriber = new LoginSubscriber(callback);
                // The password is sent only as its AccountUtils.getMD5 hash, while the plain value
                // stays on user for the credential store in LoginSubscriber.
                subscription = remoteApi.emailLogin(AccountUtils.getAuthorizationCode(),
                        acc.getMailAddress(), AccountUtils.getMD5(acc.getPassword()), subscriber);
            }
        } else if (acc.getType().equals("google") || acc.getType().equals("facebook")) {
            // Both third-party types share one form-encoded endpoint, and the provider fields tell
            // the server which one it is. acc must already carry the third-party app id, token,
            // provider name and uid.
            FormBody body = new FormBody.Builder()
                    .add("app_id", acc.getCloudAppId())
                    .add("access_token", acc.getFirebaseToken())
                    .add("authorization_code", AccountUtils.getAuthorizationCode())
                    .add("provider", acc.getFirebaseName())
                    .add("provider_UID", acc.getFirebaseUid())
                    .add("thirdParty_Name", acc.getFirebaseProvider())
                    .build();
            ThirdPartyLoginSubscriber subscriber = new ThirdPartyLoginSubscriber(callback);
            subscription = remoteApi.thirdPartyLogin(body, subscriber);
        }
        return subscription;
    }

    /**
     * Using refreshToken restore cloud session
     */
    public Subscription cloudLogin(AccountUser acc, ResultCallback callback) {
        // Null when the type matches none of the five branches; as in login(), nothing is sent and
        // the callback never fires.
        Subscription subscription = null;
        this.user = acc;
        // Every branch sends the cloud refresh token and the id held on acc, so acc must already
        // carry the values an earlier login stored.
        if (acc.getType().equals("mail")) {
            MailLogin cloudLogin = new MailLogin();
            cloudLogin.setRefreshToken(acc.getCloudRefreshToken());
            cloudLogin.setUserId(acc.getId());
            cloudLogin.setAppId(acc.getAppId());
            cloudLogin.setDeviceId(acc.getDeviceId());
            cloudLogin.setEmail(acc.getMailAddress());
            // The mail and wechat variants pass a String from AccountUtils.toJson to the client,
            // while the others build an OkHttp JSON RequestBody with Gson.
            String data = AccountUtils.toJson(cloudLogin);
            PersonInfoSubscriber subscriber = new PersonInfoSubscriber(callback);
            subscription = remoteApi.loginMail(data, subscriber);
        } else if (acc.getType().equals("google")) {
            LoginGoogleRequest loginGoogleRequest = new LoginGoogleRequest(acc.getAppId(), acc.getDeviceId(),
                    acc.getMailAddress(), acc.getNickname(), acc.getAvatar(), acc.getFirebaseUid(), acc.getCloudRefreshToken(), acc.getId());
            String json = new Gson().toJson(loginGoogleRequest);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            PersonInfoSubscriber subscriber = new PersonInfoSubscriber(callback);
            subscription = remoteApi.loginGoogle(body, subscriber);
        } else if (acc.getType().equals("facebook")) {
            LoginFacebookRequest facebookRequest = new LoginFacebookRequest(acc.getAppId(), acc.getDeviceId(),
                    acc.getFirebaseUid(), acc.getNickname(), acc.getAvatar(), acc.getCloudRefreshToken(), acc.getId());
            String json = new Gson().toJson(facebookRequest);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            PersonInfoSubscriber subscriber = new PersonInfoSubscriber(callback);
            subscription = remoteApi.loginFacebook(body, subscriber);
        } else if (acc.getType().equals("qq")) {
            QQBody body = new QQBody();
            body.setUserId(acc.getId());
            body.setNickname(acc.getNickname());
            body.setGender(String.valueOf(acc.getGender()));
            body.setAccessToken(acc.getAccessToken());
            body.setFigureUrl(acc.getFigureurl());
            body.setOpenId(acc.getQqOpenId());
            body.setCity(acc.getCity());
            body.setProvince(acc.getProvince());
            body.setDeviceId(acc.getDeviceId());
            body.setRefreshToken(acc.getCloudRefreshToken());
            body.setAppId(acc.getAppId());
            String json = new Gson().toJson(body);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            PersonInfoSubscriber subscriber = new PersonInfoSubscriber(callback);
            subscription = remoteApi.loginQq(requestBody, subscriber);
        } else if (acc.getType().equals("wechat")) {
            WechatRequest request = new WechatRequest();
            // Reads from user rather than acc; they are the same object because user was assigned
            // acc at the top of the method.
            request.setUserId(user.getId());
            request.setDeviceId(user.getDeviceId());
            request.setOpenId(user.getWechatOpenId());
            request.setAccessToken(user.getAccessToken());
            request.setCity(user.getCity());
            request.setHeadImage(user.getAvatar());
            request.setNickname(user.getNickname());
            request.setProvince(user.getProvince());
            request.setRefreshToken(user.getCloudRefreshToken());
            request.setSex(String.valueOf(user.getGender()));
            request.setUnionId(user.getWechatUnionId());
            request.setCountry(user.getCountry());
            request.setAppId(user.getAppId());
            String requestInfo = AccountUtils.toJson(request);
            PersonInfoSubscriber subscriber = new PersonInfoSubscriber(callback);
            subscription = remoteApi.loginWechat(requestInfo, subscriber);
        }
        return subscription;
    }

    /**
     * Handles the reply to the form-based third-party login. On error "0" it stores the cloud uid
     * and both tokens on user.
     */
    private class ThirdPartyLoginSubscriber extends AccountRequestCallback<CloudThirdPartyLoginResponse> {

        /**
         * Only a successful onNext sets this; an error before any reply leaves it false, so
         * onCompleted reports failure.
         */
        boolean isSuccess = false;

        public ThirdPartyLoginSubscriber(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                // Only a parsed reply assigns errorCode, so after a transport error it still holds
                // whatever value it had before.
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Routing onError into onCompleted makes the callback fire once whichever way the
            // stream ends; the throwable itself is dropped.
            onCompleted();
        }

        @Override
        public void onNext(CloudThirdPartyLoginResponse o) {
            handleThirdPartyResponse(o);
        }

        public void handleThirdPartyResponse(CloudThirdPartyLoginResponse response) {
            if (response != null) {
                // The numeric code is taken before the success test. For example, error "12"
                // reaches onFailure as 12, while "0" reports success with errorCode 0.
                errorCode = Integer.parseInt(response.error);
                if ("0".equals(response.error)) {
                    user.setId(response.uid);
                    user.setCloudAccessToken(response.access_token);
                    user.setCloudRefreshToken(response.refresh_token);
                    // If the reply's mail address is empty, the address already on user is kept.
                    if (!TextUtils.isEmpty(response.mailaddress)) {
                        user.setMailAddress(response.mailaddress);
                    }
                    isSuccess = true;
                }
            }
        }
    }

    class LoginSubscriber extends AccountRequestCallback<LoginResponse> {

        boolean isSuccess = false;

        public LoginSubscriber(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
            // This runs after the callback and on both outcomes. With rememberAccount set, the
            // mail address and the plain password on user are each encrypted with PbeCrypto and
            // saved; otherwise any saved pair is cleared.
            if (rememberAccount) {
                credentialStore.saveLoginCredentials(PbeCrypto.encrypt(user.getMailAddress()),
                        PbeCrypto.encrypt(user.getPassword()));
            } else {
                credentialStore.clearLoginCredentials();
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            onCompleted();
        }

        @Override
        public void onNext(LoginResponse loginResponse) {
            handleLoginResponse(loginResponse);
        }

        public void handleLoginResponse(LoginResponse response) {
            if (response != null) {
                errorCode = Integer.parseInt(response.getError());
                // On "0" the uid and both cloud tokens are copied onto user; any other code leaves
                // user unchanged and isSuccess false.
                if ("0".equals(response.getError())) {
                    isSuccess = true;
                    user.setId(response.getUid());
                    user.setCloudRefreshToken(response.getRefresh_token());
                    user.setCloudAccessToken(response.getAccess_token());
                }
            }
        }
    }

    /**
     * Handles a login reply that may carry a phone number. It stores the uid and access token but,
     * unlike LoginSubscriber, no refresh token.
     */
    class PhoneLoginSubscriber extends AccountRequestCallback<LoginResponse> {

        boolean isSuccess = false;

        public PhoneLoginSubscriber(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
        }

        @Override
        public void onNext(LoginResponse loginResponse) {
            handlePhoneLoginResponse(loginResponse);
        }

        public void handlePhoneLoginResponse(LoginResponse response) {
            if (response != null) {
                errorCode = Integer.parseInt(response.getError());
                if ("0".equals(response.getError())) {
                    String uid = response.getUid();
                    user.setId(uid);
                    user.setCloudAccessToken(response.getAccess_token());
                    // An empty value and the literal text "null" are both skipped, so the number
                    // already on user is not overwritten.
                    if (!TextUtils.isEmpty(response.getPhonenumber()) && !"null".equals(response.getPhonenumber())) {
                        user.setPhoneNumber(response.getPhonenumber());
                    }
                    isSuccess = true;
                }
            }
        }
    }

    /**
     * Handles every cloudLogin() reply. The reply envelope has an integer status and a
     * PersonInfoResponse payload, and the profile in it is copied onto user.
     */
    class PersonInfoSubscriber extends AccountRequestCallback<MobileServerRespond<PersonInfoResponse>> {

        boolean isSuccess = false;
        boolean hasBasicInfo = false;

        public PersonInfoSubscriber(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                // The user is saved through AccountManager only on success and before the caller
                // is notified, so the save has already been requested when onSuccess runs.
                AccountManager.getInstance().saveUser(user);
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            // SSL handshake failure gets its own error code
            if (e instanceof SSLHandshakeException) {
                errorCode = -10001;
            }
            // Any other throwable leaves errorCode as it was before the failure reaches
            // onCompleted.
            Log.d("AccountLogin", "magic: " + e.getMessage());
            onCompleted();
        }

        @Override
        public void onNext(MobileServerRespond<PersonInfoResponse> o) {
            applyPersonInfo(o);
        }

        public void applyPersonInfo(MobileServerRespond<PersonInfoResponse> response) {
            // Status 0 is success; any other status goes to onFailure as it is, and user is left
            // untouched.
            errorCode = response.getStatus();
            if (errorCode == 0) {
                PersonInfoResponse respond = response.getData();
                // An empty payload still counts as success. Only gender, birthday, height and
                // weight are skipped, and hasBasicInfo is stored as false; the avatar, name,
                // location, token and time fields below are copied either way.
                if (respond.isEmpty()) {
                    hasBasicInfo = false;
                } else {
                    hasBasicInfo = true;
                    user.setGender(respond.getGender());
                    // The birthday is stored as AccountUtils.formatBirthday returns it, not as the
                    // raw reply string.
                    user.setBirthday(AccountUtils.formatBirthday(respond.getBirthday()));
                    user.setHeight(respond.getHeight());
                    user.setWeight(respond.getWeight());
                }
                user.setAvatar(respond.getHeadPictureUrl());
                user.setNickname(respond.getNickname());
                user.setDescription(respond.getIntroduction());
                user.setProvince(respond.getProvince());
                user.setCity(respond.getCity());
                user.setArea(respond.getCounty());
                user.setCountry(respond.getCountry());
                user.setLocationCode(respond.getLocationCode());
                user.setToken(respond.getToken());
                user.setTimeDelta(AccountUtils.parseServerTime(respond.getServerTime()));
                user.setTokenExpireTime(respond.getExpirationTime());
                user.setHasBasicInfo(hasBasicInfo);
                isSuccess = true;
            }
        }
    }


}
