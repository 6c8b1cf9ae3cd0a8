/*
 * Checks on demand whether an authorization code is already stored, and requests a new one only
 * when none is found. It also registers the device token when no phone number is stored locally.
 * The view given to the constructor is used as the Android activity for both the store and the
 * request, so it must be a CheckAuthorizationCodeActivity.
 */
package com.quarinor.link.presenter.account;

import android.text.TextUtils;

import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.login.AuthCodeRequest;
import com.quarinor.link.ui.me.CheckAuthorizationCodeActivity;
import com.quarinor.link.util.UmengUtils;

/**
 * This class is checking the authorization code is available or not..
 */
public class AuthCodePresenter implements AuthCodeContract.Presenter {

    private DataRepository mDataRepository;
    AuthCodeContract.View2 view;

    public AuthCodePresenter(AuthCodeContract.View2 view) {
        this.view = view;
        mDataRepository = DataRepository.peekInstance();
    }

    @Override
    public void checkAuthCode() {
        // The cast throws ClassCastException if the view is any other type, so this presenter only
        // works with that activity.
        AuthorizationCodeStore acs = new AuthorizationCodeStore((CheckAuthorizationCodeActivity) view);

        String authorizationCode = acs.getAuthorizationCode();

        // TextUtils.isEmpty is true for both null and "", so a missing code and a blank one both
        // trigger a new request.
        if (TextUtils.isEmpty(authorizationCode)) {
            new AuthCodeRequest((CheckAuthorizationCodeActivity) view).requestAuthorizationCode();
        }
    }

    public void checkPhoneBind() {
        // A phone counts as bound when the locally stored number is non-empty.
        boolean isBindPhone = !TextUtils.isEmpty(DataRepository.peekInstance().getLocalDataSource().getPhoneNumber());
        if (!isBindPhone) {
            UmengUtils.registerDeviceToken(PhiLinkApp.getContext());
        }

    }
}
