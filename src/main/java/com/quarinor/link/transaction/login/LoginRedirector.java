/*
 * Chooses and opens a screen based on the current login state. A logged-out user goes to the login
 * page. When isKicked is true, Bluetooth is stopped and a non-cancelable dialog is shown.
 * Otherwise the user goes to the main page, with the Bluetooth service started, or to the
 * profile-setting page when basic info is missing. Each start method launches its target and then
 * finishes the given activity.
 */
package com.quarinor.link.transaction.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.ui.me.LoginRigisterActivity;
import com.quarinor.link.ui.me.info.PersonInfoSettingActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import rx.subscriptions.CompositeSubscription;

public class LoginRedirector {
    CompositeSubscription subscriptions;
    DataRepository mDataRepository = DataRepository.peekInstance();
    Activity activity;

    public LoginRedirector(Activity activity) {
        this.activity = activity;
    }

    public void redirect(boolean isKicked) {
        // isKicked is only consulted for a logged-in user; a logged-out user goes to the login
        // page even when isKicked is true.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (isKicked) {
                // The Bluetooth service is stopped before the dialog appears, so it is no longer
                // running while the user reads it.
                BluetoothService.stopIfRunning(PhiLinkApp.getContext());
                showKickedDialog();
            } else if (AccountManager.getInstance().hasBasicInfo()) {
                startMainPage();
                LogUtil2.verbose("[Bluetooth]RedirectPage", "Try Start BluetoothService");
                // Only the main-page branch starts the Bluetooth service; the profile-setting
                // branch leaves it as it is.
                BluetoothService.startIfNotRunning(PhiLinkApp.getContext());
            } else {
                startPersonInfoSetting();
            }
        } else {
            startLoginPage();
        }
    }

    public void startMainPage() {
        Intent intent = new Intent(activity, MainPageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void startLoginPage() {
        Intent intent = new Intent(activity, LoginRigisterActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void startPersonInfoSetting() {
        Intent intent = new Intent(activity, PersonInfoSettingActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void setSubscriptions(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    private void showKickedDialog() {
        // The dialog cannot be cancelled, so the OK button, which jumps to the login/register
        // screen, is the only way out of it.
        PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(activity);
        builder.setMessageRes(R.string.kick_tips);
        builder.setCancelableValue(false);
        builder.setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.jumpToActivity(activity, LoginRigisterActivity.class);
            }
        });
        PhiAlertDialog dialog = builder.buildDialog();
        dialog.show();
    }


}
