/*
 * Connects network-state callbacks to the login/register screen. The availability check goes to
 * AppUtils, and the "connecting" flag is kept in the repository's net-tip setting. The two
 * connection events each start a one-off setup step only when its stored value is empty. On
 * connect, an authorization code is requested only if none is stored yet. On disconnect, the push
 * device token is registered only if no token id is saved locally.
 */
package com.quarinor.link.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.login.AuthCodeRequest;
import com.quarinor.link.ui.me.LoginRigisterActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.UmengUtils;

public class LoginPresenter2 implements NetworkContract.Callback {
    private DataRepository mDataRepository = DataRepository.peekInstance();
    private NetworkContract.View2 mView;

    public LoginPresenter2(NetworkContract.View2 view) {
        mView = view;
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable();
    }

    @Override
    public void setConnecting(boolean isConnecting) {
        mDataRepository.setNetTipEnabled(isConnecting);
    }

    @Override
    public boolean isConnecting() {
        return mDataRepository.isNetTipEnabled();
    }

    @Override
    public void onConnected() {
        // The view must be a LoginRigisterActivity, or this cast throws ClassCastException.
        LoginRigisterActivity activity = (LoginRigisterActivity) mView;
        AuthorizationCodeStore codeStore = new AuthorizationCodeStore(activity);
        if (TextUtils.isEmpty(codeStore.getAuthorizationCode())) {
            new AuthCodeRequest(activity).requestAuthorizationCode();
        }
    }

    @Override
    public void onDisconnected() {
        if (TextUtils.isEmpty(DataRepository.peekInstance().getLocalDataSource().getUmengTokenId())) {
            UmengUtils.registerDeviceToken(PhiLinkApp.getContext());
        }
    }
}
