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
import com.quarinor.link.ui.device.flow.PageManager;
import com.quarinor.link.util.LogUtil2;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the device bind page. Page steps go to the PageManager given in bindDevice and
 * dialogs and toasts go to wearModeView. bindDevice must run before onResume, onPause, onDestroy
 * or any step that touches bindView, and setSubscription must run before any network call, since
 * both fields start out null.
 */
public class DeviceBindPresenter implements DetailContract.DetailPresenterActions {
    private DetailContract.DetailView wearModeView;
    private PageManager bindView;
    private UploadDeviceMacSubscriber uploadSubscriber;
    private WearModeSubscriber wearModeSubscriber;
    private DataRepository mDataRepository;
    private CompositeSubscription subscriptions;
    private Subscription querySubscription;
    private String macAddress;
    private int deviceType;
    private String deviceTypeKey;
    private int deviceId;

    /**
     * deviceTypeKey is derived once here and sent with every query, upload and unbind request.
     */
    public DeviceBindPresenter(DetailContract.DetailView wearModeView, DataRepository mDataRepository, int deviceType) {
        this.wearModeView = wearModeView;
        this.mDataRepository = mDataRepository;
        this.deviceType = deviceType;
        deviceTypeKey = DeviceInfo.productNameOf(deviceType);
    }

    @Override
    public void bindDevice(PageManager bindView) {
        this.bindView = bindView;
        bindView.start(this, deviceType);
    }

    @Override
    public void onResume() {
        bindView.resumePage();
    }

    @Override
    public void onPause() {
        bindView.pausePage();
    }

    @Override
    public void setSummary(String summary) {
        // Only acts while the view is editing. The dialog is hidden first so the new summary
        // replaces the old message rather than stacking on it.
        if (wearModeView.isEditing()) {
            hideBindDialog();
            showBindDialog(summary);
        }
    }

    @Override
    public void onDestroy() {
        bindView.resetPage();
    }

    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
        subscriptions = compositeSubscription;
    }

    @Override
    public void onEditClick() {
        wearModeView.showEmpty();
    }

    @Override
    public void onViewClicked(View view, int enabled) {
        wearModeView.addView(view, enabled);
    }

    @Override
    public void onDeleteClick() {
        wearModeView.showPicker();
    }

    @Override
    public void onRepeatClick() {
        wearModeView.hidePicker();
    }

    @Override
    public void onSoundClick() {
        wearModeView.scrollToTop();
    }

    @Override
    public void onVibrateClick() {
        wearModeView.dismissDialog();
        wearModeView.showDialog();
        bindView.showReady();
    }

    @Override
    public void onLabelClick() {
        // Only device type 1 pauses the page before scanning starts.
        if (deviceType == 1) {
            onPause();
        }
        wearModeView.dismissDialog();
        bindView.showScanning();
        // With no MAC address set, this only shows a toast, so the page stays on the scanning
        // step.
        queryBindState();
    }

    @Override
    public void onSnoozeClick() {
        bindView.showFinished();
    }

    @Override
    public void onBackClick() {
        // Back runs the same scan-and-query flow as the label click.
        onLabelClick();
    }

    @Override
    public void setColorRes(int deviceId) {
        wearModeView.showLoading();
        // The wear mode is saved locally before the upload and saved again when the server answers
        // "0". deviceId is stored so WearModeSubscriber can re-save the same id, for example 3
        // saved as "3".
        mDataRepository.setDeviceHardwareVersion(deviceId + "", mDataRepository.getDeviceType());
        this.deviceId = deviceId;
        wearModeSubscriber = new WearModeSubscriber();
        Subscription subscription = mDataRepository.setWristSide(deviceId + "", wearModeSubscriber);
        subscriptions.add(subscription);
    }

    @Override
    public void setIconRes(int drawableId) {
        wearModeView.showIconRes(drawableId);
    }

    @Override
    public void onSaveClick() {
        wearModeView.notifyChanged();
    }

    @Override
    public void onCancelClick() {
        wearModeView.clearInput();
    }

    @Override
    public void onTimeClick() {
        wearModeView.hideHeader();
    }

    @Override
    public void onDateClick() {
        wearModeView.showHeader();
    }

    @Override
    public void onRingtoneClick() {
        wearModeView.finishView();
    }

    @Override
    public void onVolumeClick() {
        wearModeView.refreshView();
    }

    @Override
    public void setTextRes(int stringId) {
        wearModeView.showToastRes(stringId);
    }

    @Override
    public void onEnableClick() {
        wearModeView.dismissDialog();
        wearModeView.showDialog();
        bindView.showIdle();
    }

    @Override
    public void setTitle(String macAddress) {
        // This MAC address is used by queryBindState and onDisableClick. If it is null or empty,
        // both show a toast and send nothing.
        this.macAddress = macAddress;
        LogUtil2.debug("[DevTag", "要连接的设备mac地址是 " + this.macAddress);
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onHelpClick() {
        // Cancels only the upload and wear-mode requests. The query and unbind subscriptions stay
        // in the shared CompositeSubscription.
        if (null != uploadSubscriber && !uploadSubscriber.isUnsubscribed()) {
            uploadSubscriber.unsubscribe();
        }

        if (null != wearModeSubscriber && !wearModeSubscriber.isUnsubscribed()) {
            wearModeSubscriber.unsubscribe();
        }

    }

    @Override
    public void onRefresh() {
        bindView.showWaiting();
    }

    @Override
    public void onLoadMore() {
        wearModeView.dismissDialog();
        wearModeView.showDialog();
        bindView.showConnected();
    }

    @Override
    public void onStart() {
        wearModeView.dismissDialog();
        wearModeView.showDialog();
        bindView.showFailed();
    }

    @Override
    public void onStop() {
        bindView.stopReadyAnimation();
    }

    @Override
    public void setSubtitle(String summary) {
        bindView.showDetail(summary);
    }

    @Override
    public void onDisableClick() {
        // Also reached from the bind query when it decides the upload should go ahead.
        if (TextUtils.isEmpty(macAddress)) {
            wearModeView.showToastRes(R.string.unfind_bluetooth_address);
        } else {
            LogUtil2.debug("[DevTag", "绑定页面, 要上传的设备macAddress = " + macAddress);
            uploadSubscriber = new UploadDeviceMacSubscriber();
            Subscription subscription = mDataRepository.bindDevice(macAddress, uploadSubscriber, deviceTypeKey);
            subscriptions.add(subscription);
        }
    }

    @Override
    public void onPreviewClick() {
        // The unbind result is only logged, and no page state changes.
        LogUtil2.debug("[DevTag", "绑定页面, 请求远程解绑的设备macAddress = " + macAddress + ", 类型 = " + deviceTypeKey + ", user_id = " + AccountManager.getInstance().getId());
        Subscription subscription = mDataRepository.unbindDevice(macAddress, new UnbindDeviceSubscriber(), deviceTypeKey);
        subscriptions.add(subscription);
    }

    private void hideBindDialog() {
        wearModeView.enableSave();
    }

    private void showBindDialog(String error) {
        wearModeView.showMessage(error);
    }


    private void queryBindState() {
        if (TextUtils.isEmpty(macAddress)) {
            wearModeView.showToastRes(R.string.unfind_bluetooth_address);
        } else {
            LogUtil2.debug("[DevTag", "绑定页面, 要查询的设备macAddress = " + macAddress);
            // Maps the query result to false when the device is already bound to another account
            querySubscription = mDataRepository.fetchDevice(macAddress, deviceTypeKey).map(new Func1<CommonResponse<Device>, Boolean>() {
                @Override
                public Boolean call(CommonResponse<Device> listCommonResponse) {
                    LogUtil2.debug("[DevTag", "绑定页面, 查询的设备macAddress listCommonResponse = " + listCommonResponse.getCode());
                    // A code other than "0", or a "0" with no device data, yields true and lets
                    // the upload proceed. Only a device with this MAC that belongs to another user
                    // blocks it.
                    if ("0".equals(listCommonResponse.getCode())) {
                        Device device = listCommonResponse.getData();
                        if (device == null) {
                            return true;
                        } else {
                            LogUtil2.debug("[DevTag", "绑定页面, 查询的设备macAddress结果 = " + device.toString());
                            if (device.getDevice_id().equals(macAddress) && (!device.getUser_id().equals(AccountManager.getInstance().getId()))) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtil2.debug("[DevTag", "绑定页面, 查询结束onError");
                    // A failed query shows the network toast and then the failed page, the same as
                    // a failed upload.
                    showPairingFailed();
                }

                @Override
                public void onNext(Object result) {
                    Boolean needUpload = (Boolean) result;
                    LogUtil2.debug("[DevTag", "绑定页面, 查询结束是否继续上传操作 = " + needUpload);
                    // true uploads the MAC. false disables saving and sends nothing.
                    if (needUpload) {
                        onDisableClick();
                    } else {
                        wearModeView.disableSave();
                    }
                }
            });
            // Kept in the shared composite so it is released together with the other requests.
            subscriptions.add(querySubscription);
        }
    }

    private void showPairingFailed() {
        // The toast comes first, then onStart switches the page to the failed step.
        wearModeView.showToastRes(R.string.pairing_failed_check_net);
        onStart();
    }

    /**
     * Handles the MAC upload result. Codes "0" and "-1" both count as success and refresh the
     * view, and every other code shows the failed page.
     */
    private class UploadDeviceMacSubscriber extends ResponseSubscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // The base class handling runs before the page switches to failed.
            super.onError(e);
            showPairingFailed();
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleResponse(commonResponse);
        }

        public void handleResponse(CommonResponse commonResponse) {
            LogUtil2.debug("[DevTag", "绑定页面UploadDeviceMacSubscriber********commonResponse.getCode() = " + commonResponse.getCode());
            String responseCode = commonResponse.getCode();
            if (responseCode.equals("0") || responseCode.equals("-1")) {
                onVolumeClick();
            } else {
                showPairingFailed();
            }
        }
    }

    /**
     * Unbind result handler. It does not override onError, so errors get only the
     * ResponseSubscriber handling.
     */
    private class UnbindDeviceSubscriber extends ResponseSubscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleResponse(commonResponse);
        }

        public void handleResponse(CommonResponse commonResponse) {
            LogUtil2.debug("[DevTag", "绑定页面 请求远程解绑*****commonResponse.getCode() = " + commonResponse.getCode());
        }
    }

    /**
     * hideLoading runs on every outcome, matching showLoading in setColorRes.
     */
    private class WearModeSubscriber extends ResponseSubscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            wearModeView.hideLoading();
            wearModeView.showToastRes(R.string.sync_wear_mode_fail_net);
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleResponse(commonResponse);
        }

        public void handleResponse(CommonResponse commonResponse) {
            wearModeView.hideLoading();
            // Only "0" saves again and notifies the view. Any other code shows the failure toast,
            // but the local save from setColorRes stays in place.
            if (commonResponse.getCode().equals("0")) {
                mDataRepository.setDeviceHardwareVersion(deviceId + "", mDataRepository.getDeviceType());
                wearModeView.showToastRes(R.string.sync_wear_mode_success);
                wearModeView.notifyChanged();
            } else {
                wearModeView.showToastRes(R.string.sync_wear_mode_fail_net);
            }

        }
    }

}
