/*
 * Handles the result of the cloud login step. On success it syncs the push token and requests the
 * user's device list, and only after a device-list response with code "0" or "-1" has been
 * received and the stream has completed does it prepare local data and open the next screen. Every
 * network Subscription is added to the host activity's CompositeSubscription. Failure paths show a
 * toast, log the account out and dismiss the progress dialog. The user passed in decides, through
 * isHasBasicInfo, whether login ends on the main page or on the profile-completion page.
 */
package com.quarinor.link.transaction.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.account.request.DeviceTokenApi;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.Device;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.ui.me.info.PersonInfoSettingActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.link.util.UmengUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

class AccountLoginCallback implements ResultCallback {
    public static final String TAG = "AccountCallBack";
    /**
     * Taken with peekInstance when the callback is built; it is used both to request the device
     * list and as the target when the devices are saved.
     */
    private DataRepository mDataRepository = DataRepository.peekInstance();
    private Activity activity;
    private AccountUser user;
    private CompositeSubscription subscriptions;

    AccountLoginCallback(BaseFragmentActivity activity, AccountUser user) {
        this.activity = activity;
        this.user = user;
        // The callback borrows the activity's CompositeSubscription rather than creating one, so
        // the device-token and device-list requests are kept with that activity's other
        // subscriptions.
        this.subscriptions = activity.getSubscriptions();
    }

    @Override
    public void onSuccess() {
        // The push token sync is started first and runs on its own; whether it succeeds has no
        // effect on finishLogin.
        syncPushToken();
        // 讲登录的用户的设备列表拿到本地
        Subscription getDevicesSubscription = mDataRepository.requestDeviceList(new DeviceListSubscriber());
        subscriptions.add(getDevicesSubscription);
    }

    /**
     * 获取设备列表的请求响应订阅
     */
    private class DeviceListSubscriber extends Subscriber {
        /**
         * Starts empty, so if the stream completes without delivering an item, onCompleted only
         * dismisses the dialog and no screen is opened.
         */
        String code = "";

        @Override
        public void onCompleted() {
            LogUtil2.debug("fly", "切换账号获取到服务端设备信息************onCompleted.");
            AppUtils.dismissDialog();
            // Navigation waits for completion rather than happening in onNext. A stored code such
            // as "1" dismisses the dialog but neither logs out nor leaves the current screen.
            if (!TextUtils.isEmpty(code) && (code.equals("0") || code.equals("-1"))) {
                finishLogin();
            }
        }

        @Override
        public void onError(Throwable error) {
            LogUtil2.debug("fly", "切换账号获取到服务端设备信息************onError = " + error.toString());
            ToastHelper.showToastRes(R.string.check_net_prompt);
            // A transport error logs the account out, and onCompleted, and therefore finishLogin,
            // is not reached after it.
            AppUtils.logout();
            AppUtils.dismissDialog();
            Log.e(TAG, "login error in link web service");
        }

        @Override
        public void onNext(Object object) {
            // The Subscriber is raw, so this cast is unchecked; an item of any other type would
            // throw ClassCastException here.
            CommonResponse<List<Device>> commonResponse = (CommonResponse<List<Device>>) object;
            handleResponse(commonResponse);
        }

        public void handleResponse(CommonResponse<List<Device>> commonResponse) {
            LogUtil2.debug("fly", "切换账号获取到服务端设备信息*************commonResponse.getCode() = " + commonResponse.getCode()
                    + ", user_id = " + AccountManager.getInstance().getId());
            // The code is stored even when it is not a success value, so if several items arrive,
            // the last one decides what onCompleted does.
            code = commonResponse.getCode();
            if ("0".equals(code) || "-1".equals(code)) {
                // Devices are saved only for the two success codes, matching the check in
                // onCompleted.
                DeviceUtils.saveDevices(commonResponse.getData(), mDataRepository);
            }
        }
    }

    /**
     * 跳转到主界面
     */
    private void startMainPage() {
        Intent intent = new Intent(activity, MainPageActivity.class);
        // Starting the next activity and then finishing this one takes the login screen off the
        // back stack.
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转到完善个人信息界面
     */
    private void startPersonInfoSetting() {
        Intent intent = new Intent(activity, PersonInfoSettingActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(int status) {
        Log.d("Login", "login to moblie status:" + status);
        // Status 3 shows user-not-exist, 2 shows the network prompt, and -10001 shows the
        // time-check prompt. Any other value, for example 500, shows the generic server-error
        // message.
        switch (status) {
            case 3:
                ToastHelper.showToastRes(R.string.user_not_exist);
                break;
            case 2:
                ToastHelper.showToastRes(R.string.please_check_net);
                break;
            case -10001:
                ToastHelper.showToastRes(R.string.please_check_time);
                break;
            default:
                ToastHelper.showToastRes(R.string.status_server_error);
                break;
        }
        // Every failure status ends the same way, with logout and dialog dismissal, whatever toast
        // was shown.
        AppUtils.logout();
        AppUtils.dismissDialog();
    }

    /**
     * 登录成功后同步友盟推送
     */
    private void syncPushToken() {
        final String deviceToken = DataRepository.getInstance(PhiLinkApp.getContext()).getLocalDataSource().getUmengTokenId();
        // With a stored token, the token is registered for this user's id and push is enabled.
        // With an empty token, UmengUtils is asked to register a device token instead, and nothing
        // is added to subscriptions.
        if (!TextUtils.isEmpty(deviceToken)) {
            // 友盟推送通道打开
            DeviceTokenApi deviceTokenApi = new DeviceTokenApi();
            Subscription subscription = deviceTokenApi.registerDeviceToken(user.getId(), deviceToken, null);
            subscriptions.add(subscription);
            UmengUtils.enablePush();
        } else {
            UmengUtils.registerDeviceToken(PhiLinkApp.getContext());
        }
    }

    /**
     * 完成登录
     */
    private void finishLogin() {
        LoginDataInitializer dataInitializer = new LoginDataInitializer();
        DataRepository dataRepository = DataRepository.peekInstance();
        // The region-file download flag is set before initData runs and before the next screen is
        // started.
        dataRepository.setDownloadRegionFile(true);
        // This clears the previous account's data when the account has changed and starts the
        // Bluetooth service, before the activity is replaced.
        dataInitializer.initData();
        if (user.isHasBasicInfo()) {
            startMainPage();
        } else {
            startPersonInfoSetting();
        }
        AppUtils.dismissDialog();
        LogUtil2.debug(TAG, "login success and jump");
    }
}
