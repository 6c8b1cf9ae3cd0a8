/*
 * Changes the account password while a progress dialog covers the screen. PasswordUpdater returns
 * success or an error code, and the code picks the message to toast. The dialog is dismissed on
 * both paths. Only success calls back into the view. setSubscription must be called first, since
 * the request is added to that set.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.account.AccountManager;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.PasswordUpdater;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.me.ModifyPasswordActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ToastHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {
    private static final String TAG = "ModifyPassword";
    DataRepository mDataRepository = DataRepository.peekInstance();
    AccountManager mAccountManager = AccountManager.getInstance();
    CompositeSubscription mSubscriptions;
    ModifyPasswordContract.View2 mView;

    public ModifyPasswordPresenter(ModifyPasswordContract.View2 view) {
        mView = view;
    }

    @Override
    public void modifyPassword(String password, String oldPassword) {
        // Assumes the view is a ModifyPasswordActivity; any other View2 makes this cast throw.
        AppUtils.showProgressDialog((ModifyPasswordActivity) mView, "", "");
        // The updater takes the old password first, the reverse of this method's parameters.
        Subscription sub = new PasswordUpdater().updatePassword(oldPassword, password, new ResultCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showToastRes(R.string.modify_password_success);
                AppUtils.dismissDialog();
                mView.onPasswordModified();
            }

            @Override
            public void onFailure(int errorCode) {
                // Code 5 and code 8 each get their own message. Code 6 also runs the app's
                // invalid-login handling. Any other code shows the generic server error.
                if (errorCode == 5) {
                    ToastHelper.showToastRes(R.string.user_logined_invalid);
                } else if (errorCode == 8) {
                    ToastHelper.showToastRes(R.string.old_password_error);
                } else if (errorCode == 6) {
                    ToastHelper.showToastRes(R.string.login_invalid);
                    AppUtils.handleLoginInvalid();
                } else {
                    ToastHelper.showToastRes(R.string.status_server_error);
                }
                AppUtils.dismissDialog();
            }
        });

        mSubscriptions.add(sub);
    }

    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
        mSubscriptions = compositeSubscription;
    }
}
