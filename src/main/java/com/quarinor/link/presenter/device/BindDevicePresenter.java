/*
 * Runs the bind flow for a scanned device: the page manager is started with the device type, then
 * a cloud owner lookup decides between binding and the bound-by-other dialog, and a bind answer of
 * "0" or "-1" asks the view to connect. A later wear-mode sync stores the mode and finishes
 * binding when the server answers "0". Every network result arrives in a subscriber that reports
 * to contractView. setSubscription must be called before any request method, since each adds to
 * that composite, and onDestroy cancels the latest bind and sync subscribers.
 */
package com.quarinor.link.presenter.device;

import android.text.TextUtils;
import android.view.View;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.ResponseSubscriber;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.Device;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.ui.device.flow.SimplePageManager;
import com.quarinor.link.util.LogUtil2;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/* 扫码结果设备页面 */
public class BindDevicePresenter implements GeneralSettingContract.GeneralSettingPresenterView {

    /**
     * subscriptions comes only from setSubscription and must be set before syncWearMode, requestBind,
     * requestUnbind or queryDeviceOwner, since each of them adds to it.
     */
    private GeneralSettingContract.GeneralSettingView contractView;
    /**
     * Set only by setPageManager; showBindSuccess and showWearModePage dereference it, so
     * setPageManager must run before either.
     */
    private SimplePageManager deviceView;
    private DataRepository mDataRepository;
    private CompositeSubscription subscriptions;

    /**
     * Replaced on each owner lookup and also added to subscriptions, so clearing that composite
     * cancels the lookup too.
     */
    private Subscription queryOwnerSubscription;
    /**
     * Holds only the most recent subscriber of its kind, which is the one onDestroy can cancel.
     */
    private BindSubscriber bindSubscriber;
    private SyncWearModeSubscriber syncSubscriber;

    /**
     * Holds the last wear mode from syncWearMode, so the sync callback can store it once the server
     * answers.
     */
    private int wearMode;

    /**
     * Supplies shortAddress and productName to every cloud request and deviceType to the page
     * manager.
     */
    private DeviceInfo deviceInfo;

    public BindDevicePresenter(GeneralSettingContract.GeneralSettingView contractView,
        DataRepository dataRepository, DeviceInfo deviceInfo) {
        this.contractView = contractView;
        this.mDataRepository = dataRepository;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        subscriptions = subscription;
    }

    @Override
    public void setPageManager(SimplePageManager pageManager) {
        deviceView = pageManager;
        // Hands this presenter and the scanned device's type to the page manager.
        deviceView.start(this, deviceInfo.deviceType);
    }

    @Override
    public void onPageSwitchStart() {
        contractView.clearPageContainer();
    }

    @Override
    public void showPage(View view, int pageId) {
         contractView.showPage(view, pageId);
    }

    @Override
    public void showTitleBar() {
        contractView.showTitleBar();
    }

    /*显示错误后查询设备的绑定用户*/
    @Override
    public void checkDeviceOwner() {
        // The close action is hidden first, then the cloud owner lookup runs; if the device is free, that
        // lookup goes on to binding through requestBind.
        contractView.hideCloseAction();
        queryDeviceOwner();
    }

    @Override
    public void showBindSuccess() {
         contractView.showCloseAction();
        deviceView.showConnected();
    }

    @Override
    public void showWearModePage() {
        deviceView.showFinished();
    }

    /*同步佩戴方式*/
    @Override
    public void syncWearMode(int wearMode) {

        // 转圈请求进度等待
        contractView.showLoading();
        // Kept in the field because handleSyncResponse stores it once the server takes it.
        this.wearMode = wearMode;
        syncSubscriber = new SyncWearModeSubscriber();
        // The mode goes out as its decimal string, so 2 is sent as "2".
        Subscription syncHardwareSubscription = mDataRepository.setWristSide("" + wearMode, syncSubscriber);
        subscriptions.add(syncHardwareSubscription);
    }

    @Override
    public void finishBinding() {
        contractView.finishBinding();
    }

    @Override
    public void showToast(int resId) {
        contractView.showToast(resId);
    }

    /**
     * 上传设备macAddress发起绑定请求
     * */
    @Override
    public void requestBind() {
        // A null or empty address stops here with a toast, and no request is made.
        if (TextUtils.isEmpty(deviceInfo.shortAddress)) {
            contractView.showToast(R.string.unfind_bluetooth_address);
        } else {
            LogUtil2.d("[Bluefly", "扫码结果设备页面, 要上传的设备macAddress = " + deviceInfo.shortAddress);
            bindSubscriber = new BindSubscriber();
            // The answer is handled by BindSubscriber.handleBindResponse, which either connects or
            // shows the failure UI.
            Subscription bindSubscription = mDataRepository.bindDevice(deviceInfo.shortAddress, bindSubscriber, deviceInfo.productName);
            subscriptions.add(bindSubscription);
        }
    }

    /*发送远程(云)端解绑请求*/
    @Override
    public void requestUnbind() {
        LogUtil2.d("[Bluefly","扫码结果设备页面, 请求远程解绑的设备macAddress = " + deviceInfo.shortAddress +
                ", 类型 = " + deviceInfo.productName + ", user_id = " + AccountManager.getInstance().getId());
        UnbindSubscriber unbindSubscriber = new UnbindSubscriber();
        // The answer only reaches UnbindSubscriber, which logs its code and shows nothing to the
        // user.
        Subscription unbindSubscription = mDataRepository.unbindDevice("", unbindSubscriber, deviceInfo.productName);
        subscriptions.add(unbindSubscription);
    }

    @Override
    public void onDestroy() {
        // Both fields are null until their first request, hence the null checks.
        if (bindSubscriber != null && !bindSubscriber.isUnsubscribed()) {
            bindSubscriber.unsubscribe();
        }
        if (syncSubscriber != null && !syncSubscriber.isUnsubscribed()) {
            syncSubscriber.unsubscribe();
        }
    }

    /*发起远(云)端查询设备，回调结果为空可操作绑定---非空不可操作绑定*/
    private void queryDeviceOwner() {
        if (TextUtils.isEmpty(deviceInfo.shortAddress)) {
            contractView.showToast(R.string.unfind_bluetooth_address);
        } else {
            LogUtil2.d("[Bluefly", "扫码结果设备页面, 要查询的设备macAddress = " + deviceInfo.shortAddress);
            // The lookup runs on the io scheduler, is mapped to a "may bind" flag, and is
            // delivered on the main thread.
            queryOwnerSubscription = mDataRepository.fetchDevice(deviceInfo.shortAddress, deviceInfo.productName)
                .map(new Func1<CommonResponse<Device>, Boolean>() {
                    @Override
                    public Boolean call(CommonResponse<Device> listCommonResponse) {
                        LogUtil2.d("[Bluefly", "扫码结果设备页面, 查询的设备macAddress listCommonResponse = " + listCommonResponse.getCode());
                        // Mapping cases: a code other than "0" gives true, null data gives true, a
                        // matching device_id with another user_id gives false, and anything else
                        // gives true. Example: code "0", device_id equal to shortAddress, user_id
                        // "42" while the account id is "7", so the result is false and the dialog
                        // is shown.
                        if ("0".equals(listCommonResponse.getCode())) {
                            Device device = listCommonResponse.getData();
                            if (device == null) {
                                return true;
                            }
                            LogUtil2.d("[Bluefly", "扫码结果设备页面, 查询的设备macAddress结果 = " + device.toString());
                            // A null device_id or user_id would throw inside map, and that
                            // exception reaches onError, which shows the bind failure.
                            if (device.getDevice_id().equals(deviceInfo.shortAddress)) {
                                if (!device.getUser_id().equals(AccountManager.getInstance().getId())) {// 设备已经绑定另外用户，不允许绑定
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.d("[Bluefly", "扫码结果设备页面, 查询结束onError");
                        // Network errors and exceptions thrown in the map step both end here.
                        showBindFailure();
                    }

                    @Override
                    public void onNext(Boolean bNext) {
                        LogUtil2.d("[Bluefly", "扫码结果设备页面, 查询结束是否继续上传操作 = " + bNext);
                        if (bNext) {// 开始绑定
                            // Goes back through requestBind, which repeats the shortAddress check and
                            // sends the bind request.
                            BindDevicePresenter.this.requestBind();
                        } else {
                            // The device is owned by another user, so the user is asked whether
                            // to go on.
                            contractView.showBoundByOtherDialog();
                        }
                    }
                });
            subscriptions.add(queryOwnerSubscription);
        }

    }

    /*绑定失败*/
    private void showBindFailure() {
        // The same pair, a toast plus the failure dialog, is used for lookup errors, bind errors
        // and rejected bind codes.
        contractView.showToast(R.string.pairing_failed_check_net);
        contractView.showBindFailedDialog(true);
    }

    /*发起绑定请求订阅*/
    private class BindSubscriber extends ResponseSubscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // ResponseSubscriber's own error handling runs before the failure UI.
            super.onError(e);
            showBindFailure();
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleBindResponse(commonResponse);
        }

        public void handleBindResponse(CommonResponse commonResponse) {
            LogUtil2.d("[Bluefly", "扫码结果设备页面********commonResponse.getCode() = " + commonResponse.getCode());
            String code = commonResponse.getCode();
            // Both "0" and "-1" lead to connecting the device, and every other code counts as
            // failure.
            if (code.equals("0") || code.equals("-1")) {
                contractView.connectDevice();
            } else {
                showBindFailure();
            }
        }
    }


    /*同步佩戴方式请求订阅*/
    private class SyncWearModeSubscriber extends ResponseSubscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Clears the progress indicator that syncWearMode showed, so it does not stay up after
            // a failed sync.
            contractView.hideProgress();
            contractView.showToast(R.string.sync_wear_mode_fail_net);
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleSyncResponse(commonResponse);
        }

        public void handleSyncResponse(CommonResponse commonResponse) {
            contractView.hideProgress();
            if (commonResponse.getCode().equals("0")) {
                // Stored only on code "0", so a failed sync leaves the last mode the server took.
                mDataRepository.setDeviceWearMode("" + wearMode, mDataRepository.getDeviceType());
                contractView.showToast(R.string.sync_wear_mode_success);
                // A successful sync also closes the bind flow, and a failed one leaves the user on
                // the page to retry.
                contractView.finishBinding();
            } else {
                contractView.showToast(R.string.sync_wear_mode_fail_net);
            }

        }

    }

    /*远(云)端解绑请求订阅*/
    private class UnbindSubscriber extends ResponseSubscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleUnbindResponse(commonResponse);
        }

        /**
         * Only logs the code, so the unbind outcome never changes the UI.
         */
        public void handleUnbindResponse(CommonResponse commonResponse) {
            LogUtil2.d("[Bluefly", "扫码结果设备页面 请求远程解绑*****commonResponse.getCode() = " + commonResponse.getCode());
        }
    }

}
