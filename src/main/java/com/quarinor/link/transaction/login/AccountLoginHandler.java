/*
 * Runs the two-step account login. AccountLogin.login runs first; when it succeeds, cloudLogin is
 * started with an AccountLoginCallback, which handles the rest of the flow. Both subscriptions go
 * into the activity's CompositeSubscription. A failure at the first step maps the status to a
 * toast, logs out and dismisses the dialog.
 */
package com.quarinor.link.transaction.login;

import android.util.Log;

import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.account.request.AccountLogin;
import com.quarinor.link.R;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ToastHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AccountLoginHandler {

    /**
     * checkPassword is passed through unchanged to AccountLogin.login; the same user object is
     * then used for the cloud step.
     */
    public void login(final AccountUser user, boolean checkPassword, final BaseFragmentActivity activity) {
        final CompositeSubscription subscriptions = activity.getSubscriptions();
        final AccountLogin accountLogin = new AccountLogin();
        Log.d("Login", "start login");
        Subscription subscription = accountLogin.login(user, checkPassword, new ResultCallback() {

            @Override
            public void onSuccess() {
                Log.d("Login", "login to cloud");
                // The device id is set on the shared user object before the cloud step is started
                // with that same object.
                user.setDeviceId(AppUtils.getDeviceId());
                Subscription subscription = accountLogin.cloudLogin(user, new AccountLoginCallback(activity, user));
                subscriptions.add(subscription);
            }

            @Override
            public void onFailure(int status) {
                Log.d("Login", "cloud return status:" + status);
                // Statuses 34 and 7 share the user-not-exist message. 8 means wrong password, 12
                // data format, 15 password not set and 11 authorization code; any other status,
                // for example 99, shows the generic server error.
                switch (status) {
                    case 34:
                    case 7:
                        ToastHelper.showToastRes(R.string.user_not_exist);
                        break;
                    case 8:
                        ToastHelper.showToastRes(R.string.password_error);
                        break;
                    case 12:
                        ToastHelper.showToastRes(R.string.data_format_error);
                        break;
                    case 15:
                        ToastHelper.showToastRes(R.string.password_no_set);
                        break;
                    case 11:
                        ToastHelper.showToastRes(R.string.authorization_code_error);
                        break;
                    default:
                        ToastHelper.showToastRes(R.string.status_server_error);
                        break;
                }
                // Each failure logs out and dismisses the dialog, which matches the failure
                // handling of the cloud step.
                AppUtils.logout();
                AppUtils.dismissDialog();
            }
        });
        subscriptions.add(subscription);

    }

}
