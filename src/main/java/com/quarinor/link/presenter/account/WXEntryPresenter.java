/*
 * Completes a WeChat login in two chained requests. loginWithCode exchanges the code, app id and
 * secret for an access token; AuthSubscriber stores the token, openid and unionid in the WXModel
 * singleton and then asks for the user's profile. UserInfoSubscriber copies the profile fields
 * into the same model and signals the view on completion. Both requests add their Subscription to
 * the set given through setSubscription, which must be called before loginWithCode.
 */
package com.quarinor.link.presenter.account;

import android.util.Log;

import com.quarinor.link.jni.MobileAuthorization;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.WXModel;
import com.quarinor.link.data.remote.http.entry.WXResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class WXEntryPresenter implements WXEntryContract.Presenter {

    private static final String TAG = "WXEntryPresenter";
    WXEntryContract.View2 view;
    CompositeSubscription subscriptions;
    DataRepository mDataRepository = DataRepository.peekInstance();

    public WXEntryPresenter(WXEntryContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loginWithCode(String code) {
        String wxId = AppConfig.WX_APP_ID;
        String wxSecret = MobileAuthorization.getWXSecret();

        AuthSubscriber authSubscriber = new AuthSubscriber();
        Subscription
                subscription =
                mDataRepository.getWeChatAccessToken(wxId, wxSecret, code, authSubscriber);
        // The profile request is started from inside AuthSubscriber, so only this first
        // subscription is added here.
        subscriptions.add(subscription);
    }

    private void fetchWxUserInfo(String token, final String openId) {
        UserInfoSubscriber userInfoSubscriber = new UserInfoSubscriber();
        Subscription
                subscription =
                mDataRepository.getWeChatUserInfo(token, openId, userInfoSubscriber);
        subscriptions.add(subscription);
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    class AuthSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "wx login error " + e);
            view.showErrorMessage(R.string.net_unaviable);
            // A token failure ends the flow here, since no profile request is made.
            view.onLoginFinished();
        }

        @Override
        public void onNext(Object response) {
            // The DataRepository call hands back a WXResponse, so this raw cast relies on that
            // type.
            saveAuthInfo((WXResponse) response);
        }

        public void saveAuthInfo(WXResponse response) {
            // Marks the model as authorized before the profile arrives, so it stays set even if
            // the profile request later fails.
            WXModel.getInstance().setAuthWechat(true);
            WXModel.getInstance().mWXdata.setAccessToken(response.getAccess_token());
            WXModel.getInstance().mWXdata.setOpenId(response.getOpenid());
            WXModel.getInstance().mWXdata.setUnionId(response.getUnionid());
            fetchWxUserInfo(response.getAccess_token(), response.getOpenid());
        }
    }

    class UserInfoSubscriber extends Subscriber {

        @Override
        public void onCompleted() {
            // The only place the view hears that login finished after a token was obtained.
            // onError shows the message but does not call onLoginFinished.
            view.onLoginFinished();
        }

        @Override
        public void onError(Throwable e) {
            view.showErrorMessage(R.string.net_unaviable);
        }

        @Override
        public void onNext(Object response) {
            saveUserInfo((WXResponse) response);
        }

        /**
         * Writes into the same mWXdata that saveAuthInfo filled, so one object ends up holding
         * both the token and the profile.
         */
        public void saveUserInfo(WXResponse response) {
            WXModel.getInstance().mWXdata.setNickname(response.getNickname());
            WXModel.getInstance().mWXdata.setSex(response.getSex());
            WXModel.getInstance().mWXdata.setCity(response.getCity());
            WXModel.getInstance().mWXdata.setProvince(response.getProvince());
            WXModel.getInstance().mWXdata.setCountry(response.getCountry());
            WXModel.getInstance().mWXdata.setHeadImage(response.getHeadimgurl());
        }
    }
}
