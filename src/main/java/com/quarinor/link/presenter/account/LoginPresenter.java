/*
 * Runs mail and third-party sign-in for the login screen, sending every attempt through
 * AccountLoginHandler. Mail login fills the shared accountUser from the form. Google and Facebook
 * go through ThirdPartyLoginHandler instances built in the constructor; their LoginCallback fills
 * the same accountUser from the Firebase user once the provider succeeds. Activity results must be
 * passed to onActivityResult so both handlers see them, and initThirdPartyLogin gives each handler
 * the screen's activity.
 */
package com.quarinor.link.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.crypto.PbeCrypto;
import com.quarinor.link.util.SignUtils;
import com.quarinor.link.jni.MobileAuthorization;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.login.AccountLoginHandler;
import com.quarinor.link.transaction.login.firebase.FirebaseAgent;
import com.quarinor.link.transaction.login.firebase.ThirdPartyLoginHandler;
import com.quarinor.link.ui.me.LoginActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.tencent.tauth.IUiListener;

import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {

    private final String TAG = "LoginPresenter";

    private final LoginContract.View2 view;

    private Context mContext;

    private final DataRepository mDataRepository;

    CompositeSubscription subscriptions;

    private ThirdPartyLoginHandler facebookLogin;
    private ThirdPartyLoginHandler googleLogin;

    private boolean registering;

    private boolean loginInProgress;

    /**
     * One object is reused across attempts, so fields set by an earlier attempt, such as a mail
     * address, stay in place unless the next attempt overwrites them.
     */
    private AccountUser accountUser = new AccountUser();

    private boolean needVerify = false;

    public LoginPresenter(LoginContract.View2 view) {
        mDataRepository = DataRepository.peekInstance();
        this.view = view;
        // The view must itself be a Context, which LoginCallback uses for its toasts.
        this.mContext = (Context)view;
        googleLogin = FirebaseAgent.createLoginHandler("google",
                new LoginCallback("google"));
        facebookLogin = FirebaseAgent.createLoginHandler("facebook",
                new LoginCallback("facebook"));
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    @Override
    public void initThirdPartyLogin() {
        Bundle config = new Bundle();
        // The bundle holds the resource id, not the resolved string, and both handlers receive the
        // same bundle.
        config.putInt("google_client_id", R.string.default_web_client_id);
        googleLogin.initialize(view.getBaseActivity(), config);
        facebookLogin.initialize(view.getBaseActivity(), config);
    }

    @Override
    public void loginWithMail(boolean needVerify, String mailAddress, String password) {
        this.needVerify = needVerify;
        accountUser.setMailAddress(mailAddress);
        accountUser.setPassword(password);
        accountUser.setType("mail");
        accountUser.setAppId(SignUtils.APP_ID);
        // The view must be a LoginActivity for this dialog cast; needVerify is passed to the login
        // handler unchanged.
        AppUtils.showProgressDialog((LoginActivity) view, "", "");
        new AccountLoginHandler().login(accountUser, needVerify, view.getBaseActivity());
    }

    @Override
    public void loginGoogle() {
        googleLogin.login();
    }

    @Override
    public void loginFacebook() {
        facebookLogin.login();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both handlers, whatever the request code.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        facebookLogin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isPhoneBound() {
        return mDataRepository.isRememberMe();
    }

    @Override
    public String getPhoneNumber() {
        // The repository holds these values in encrypted form; PbeCrypto decrypts them on each
        // read.
        return PbeCrypto.decrypt(mDataRepository.getPhoneNumber());
    }
    
    @Override
    public String getMailAddress() {
        return PbeCrypto.decrypt(mDataRepository.getAccountName());
    }

    /**
     * One instance per provider; mType, google or facebook, becomes the account type on success.
     */
    private class LoginCallback implements ThirdPartyLoginHandler.LoginCallbacks {
        private String mType;

        LoginCallback(String type) {
            mType = type;
        }

        @Override
        public void onConnectionFailed() {
            LogUtil2.debug(TAG, "onConnectionFailed");
        }

        @Override
        public void onLoginStart() {
            LogUtil2.debug(TAG, "onLoginStart");
            // The progress dialog opened here is dismissed in showError and onLoginCancel.
            AppUtils.showProgressDialog(view.getBaseActivity());
        }

        @Override
        public void onLoginEnd() {
            LogUtil2.debug(TAG, "onLoginEnd");
        }

        @Override
        public void onLoginSuccess(FirebaseUser user,
                                   String oauthToken) {
            LogUtil2.debug(TAG, "onLoginSuccess");
            accountUser.setType(mType);
            accountUser.setAppId(SignUtils.APP_ID);
            accountUser.setCloudAppId(MobileAuthorization.getCloudAccountClientId());
            accountUser.setFirebaseToken(oauthToken);
            accountUser.setFirebaseUid(user.getUid());
            accountUser.setFirebaseName(user.getEmail());
            // Only the first provider id is kept, and only when the list is not empty. The avatar
            // is likewise set only when a photo URL exists.
            if (user.getProviders() != null && !user.getProviders().isEmpty()) {
                accountUser.setFirebaseProvider(user.getProviders().get(0));
            }
            accountUser.setNickname(user.getDisplayName());
            accountUser.setPhoneNumber(user.getPhoneNumber());
            if (user.getPhotoUrl() != null) {
                accountUser.setAvatar(user.getPhotoUrl().toString());
            }
            // Third-party logins pass false for verification, unlike mail login, which uses the
            // caller's flag.
            new AccountLoginHandler().login(accountUser, false, view.getBaseActivity());
        }

        @Override
        public void showError(int errorId) {
            AppUtils.dismissDialog();
            LogUtil2.error(TAG, "onLoginFailed");
            Toast.makeText(mContext, errorId, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onLoginCancel() {
            AppUtils.dismissDialog();
            LogUtil2.error(TAG, "onLoginCancel");
        }

        @Override
        public void onLogoutDone() {
            LogUtil2.debug(TAG, "onLogoutSuccess");
        }
    }

    IUiListener qqListener;

}
