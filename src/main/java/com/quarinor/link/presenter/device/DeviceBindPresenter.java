/*
 * Runs the device binding flow. Pairing first asks the server about the stored MAC address and
 * device type key. If no other account holds that device, the MAC is uploaded, and a success
 * answer makes the view connect the device. Page changes go through pageManager and all other UI
 * goes through detailView, so most public methods only forward. Each network call runs through
 * mDataRepository and is added to the shared CompositeSubscription. macAddress and wearMode carry
 * state between a request and its later response, so setMacAddress must run before pairing.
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
import com.quarinor.link.ui.device.flow.PageManager;
import com.quarinor.link.util.LogUtil2;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the device bind page. Page steps go to the PageManager given in setPageManager and
 * dialogs and toasts go to detailView. setPageManager must run before onResume, onPause, onDestroy
 * or any step that touches pageManager, and setSubscription must run before any network call, since
 * both fields start out null.
 */
public class DeviceBindPresenter implements DetailContract.DetailPresenterActions {
    /**
     * Set once in the constructor; it receives every dialog, toast and title-bar call.
     */
    private DetailContract.DetailView detailView;
    private PageManager pageManager;
    /**
     * Replaced by each requestBind, so cancelRequests can reach only the latest upload.
     */
    private UploadDeviceMacSubscriber uploadSubscriber;
    /**
     * Replaced by each syncWearMode call, so only the latest wear-mode request can be cancelled.
     */
    private WearModeSubscriber wearModeSubscriber;
    private DataRepository mDataRepository;
    private CompositeSubscription subscriptions;
    /**
     * Holds the latest bind-state query. It is also added to subscriptions.
     */
    private Subscription querySubscription;
    private String macAddress;
    private int deviceType;
    /**
     * Derived from deviceType once in the constructor. It is sent with the fetch, bind and unbind
     * requests.
     */
    private String deviceTypeKey;
    /**
     * The last mode passed to syncWearMode. WearModeSubscriber reads it when the server answers.
     */
    private int wearMode;

    /**
     * deviceType has no setter, so the type key computed here stays valid for the presenter's
     * whole life.
     */
    public DeviceBindPresenter(DetailContract.DetailView detailView, DataRepository mDataRepository, int deviceType) {
        this.detailView = detailView;
        this.mDataRepository = mDataRepository;
        this.deviceType = deviceType;
        deviceTypeKey = DeviceInfo.productNameOf(deviceType);
    }

    /**
     * The field is assigned before start runs, so any callback that start makes into this
     * presenter already finds pageManager set.
     */
    @Override
    public void setPageManager(PageManager pageManager) {
        this.pageManager = pageManager;
        pageManager.start(this, deviceType);
    }

    @Override
    public void onResume() {
        pageManager.resumePage();
    }

    @Override
    public void onPause() {
        pageManager.pausePage();
    }

    @Override
    public void onCodeScanned(String code) {
        // Only acts while the view is ready for a code. The scan beep plays before the code is
        // handled.
        if (detailView.isReadyForCode()) {
            playScanBeep();
            handleScannedCode(code);
        }
    }

    @Override
    public void onDestroy() {
        pageManager.resetPage();
    }

    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
        subscriptions = compositeSubscription;
    }

    @Override
    public void onPageSwitchStart() {
        detailView.clearPageContainer();
    }

    @Override
    public void showPage(View view, int pageId) {
        detailView.showPage(view, pageId);
    }

    @Override
    public void hideTitleBar() {
        detailView.hideTitleBar();
    }

    @Override
    public void showTitleBar() {
        detailView.showTitleBar();
    }

    @Override
    public void askToEnableBluetooth() {
        detailView.askToEnableBluetooth();
    }

    /**
     * showBluetoothOffPage, showBindSuccess and showBindFailed also hide and then show the close
     * action before they switch the page.
     */
    @Override
    public void showReadyPage() {
        detailView.hideCloseAction();
        detailView.showCloseAction();
        pageManager.showReady();
    }

    /**
     * For device type 1, the current page is paused before scanning starts. If macAddress is
     * empty, the scanning page stays on screen and only a toast appears, because queryBindState
     * sends nothing.
     */
    @Override
    public void startPairing() {
        if (deviceType == 1) {
            onPause();
        }
        detailView.hideCloseAction();
        pageManager.showScanning();
        queryBindState();
    }

    @Override
    public void showWearModePage() {
        pageManager.showFinished();
    }

    @Override
    public void retryPairing() {
        // retryPairing runs the same scan-and-query flow as startPairing.
        startPairing();
    }

    @Override
    public void syncWearMode(int wearMode) {
        detailView.showLoading();
        // The wear mode is saved locally only when the server answers "0". It is stored in wearMode
        // so WearModeSubscriber can save the same mode, for example 3 saved as "3".
        this.wearMode = wearMode;
        wearModeSubscriber = new WearModeSubscriber();
        Subscription subscription = mDataRepository.setWristSide(wearMode + "", wearModeSubscriber);
        subscriptions.add(subscription);
    }

    @Override
    public void setTitleBarColor(int color) {
        detailView.setTitleBarColor(color);
    }

    @Override
    public void finishBinding() {
        detailView.finishBinding();
    }

    @Override
    public void requestLocationPermission() {
        detailView.requestLocationPermission();
    }

    @Override
    public void checkLocationAndScan() {
        detailView.checkLocationAndScan();
    }

    @Override
    public void showCameraDeniedDialog() {
        detailView.showCameraDeniedDialog();
    }

    @Override
    public void startScan() {
        detailView.startScan();
    }

    @Override
    public void connectDevice() {
        detailView.connectDevice();
    }

    @Override
    public void showToastRes(int stringId) {
        detailView.showToastRes(stringId);
    }

    @Override
    public void showBluetoothOffPage() {
        detailView.hideCloseAction();
        detailView.showCloseAction();
        pageManager.showIdle();
    }

    @Override
    public void setMacAddress(String macAddress) {
        // This MAC address is used by queryBindState and requestBind. If it is null or empty,
        // both show a toast and send nothing.
        this.macAddress = macAddress;
        LogUtil2.debug("[DevTag", "要连接的设备mac地址是 " + this.macAddress);
    }

    @Override
    public void onShareClick() {

    }

    /**
     * The null checks cover the case where no request has been made yet. isUnsubscribed prevents a
     * second unsubscribe. The bind-state query and unbind requests are not touched here.
     */
    @Override
    public void cancelRequests() {
        if (null != uploadSubscriber && !uploadSubscriber.isUnsubscribed()) {
            uploadSubscriber.unsubscribe();
        }

        if (null != wearModeSubscriber && !wearModeSubscriber.isUnsubscribed()) {
            wearModeSubscriber.unsubscribe();
        }

    }

    @Override
    public void showDeviceNotFound() {
        pageManager.showWaiting();
    }

    @Override
    public void showBindSuccess() {
        detailView.hideCloseAction();
        detailView.showCloseAction();
        pageManager.showConnected();
    }

    @Override
    public void showBindFailed() {
        detailView.hideCloseAction();
        detailView.showCloseAction();
        pageManager.showFailed();
    }

    @Override
    public void stopReadyAnimation() {
        pageManager.stopReadyAnimation();
    }

    @Override
    public void showDeviceFound(String shortAddress) {
        pageManager.showDetail(shortAddress);
    }

    /**
     * Called from the query result when an upload is needed. It uses the same empty-MAC guard as
     * queryBindState.
     */
    @Override
    public void requestBind() {
        if (TextUtils.isEmpty(macAddress)) {
            detailView.showToastRes(R.string.unfind_bluetooth_address);
        } else {
            LogUtil2.debug("[DevTag", "绑定页面, 要上传的设备macAddress = " + macAddress);
            uploadSubscriber = new UploadDeviceMacSubscriber();
            Subscription subscription = mDataRepository.bindDevice(macAddress, uploadSubscriber, deviceTypeKey);
            subscriptions.add(subscription);
        }
    }

    /**
     * Sends the current macAddress without an empty check. The answer is only logged, so no page
     * or view change follows.
     */
    @Override
    public void requestUnbind() {
        LogUtil2.debug("[DevTag", "绑定页面, 请求远程解绑的设备macAddress = " + macAddress + ", 类型 = " + deviceTypeKey + ", user_id = " + AccountManager.getInstance().getId());
        Subscription subscription = mDataRepository.unbindDevice(macAddress, new UnbindDeviceSubscriber(), deviceTypeKey);
        subscriptions.add(subscription);
    }

    private void playScanBeep() {
        detailView.playScanBeep();
    }

    private void handleScannedCode(String code) {
        detailView.handleScannedCode(code);
    }


    /**
     * fetchDevice and the map step run on the io scheduler, and the result reaches the subscriber
     * on the main thread. true leads to requestBind, false to the bound-by-other dialog, and an
     * error to the failed page.
     */
    private void queryBindState() {
        if (TextUtils.isEmpty(macAddress)) {
            detailView.showToastRes(R.string.unfind_bluetooth_address);
        } else {
            LogUtil2.debug("[DevTag", "绑定页面, 要查询的设备macAddress = " + macAddress);
            // Maps the query result to false when the device is already bound to another account
            querySubscription = mDataRepository.fetchDevice(macAddress, deviceTypeKey).map(new Func1<CommonResponse<Device>, Boolean>() {
                @Override
                public Boolean call(CommonResponse<Device> listCommonResponse) {
                    LogUtil2.debug("[DevTag", "绑定页面, 查询的设备macAddress listCommonResponse = " + listCommonResponse.getCode());
                    // A "0" answer with no device record gives true. A record with the same MAC
                    // but a different user id gives false. A record for another MAC or for the
                    // current user gives true. Any code other than "0" also gives true, so the
                    // upload is still tried. An exception thrown in this step, for example from a
                    // null id, reaches onError instead.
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
                    showPairingFailed();
                }

                @Override
                public void onNext(Object result) {
                    // The map step returns only true or false, so the cast and the unboxing always
                    // see a non-null Boolean.
                    Boolean needUpload = (Boolean) result;
                    LogUtil2.debug("[DevTag", "绑定页面, 查询结束是否继续上传操作 = " + needUpload);
                    // true uploads the MAC. false asks whether to go on and sends nothing.
                    if (needUpload) {
                        requestBind();
                    } else {
                        detailView.showBoundByOtherDialog();
                    }
                }
            });
            subscriptions.add(querySubscription);
        }
    }

    /**
     * Reached from a query error, an upload error and any upload answer other than "0" or "-1".
     */
    private void showPairingFailed() {
        // The toast comes first, then showBindFailed switches the page to the failed step.
        detailView.showToastRes(R.string.pairing_failed_check_net);
        showBindFailed();
    }

    /**
     * Handles the MAC upload result. Codes "0" and "-1" both count as success and connect the
     * device, and every other code shows the failed page.
     */
    private class UploadDeviceMacSubscriber extends ResponseSubscriber {

        @Override
        public void onCompleted() {
        }

        /**
         * The base handler runs first, and then the failed page is shown.
         */
        @Override
        public void onError(Throwable e) {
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
            // connectDevice is the presenter's own method, which forwards to
            // detailView.connectDevice.
            if (responseCode.equals("0") || responseCode.equals("-1")) {
                connectDevice();
            } else {
                showPairingFailed();
            }
        }
    }

    /**
     * Only logs the answer code. It has no onError override, so errors get only the base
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
     * hideLoading runs on every outcome, matching showLoading in syncWearMode.
     */
    private class WearModeSubscriber extends ResponseSubscriber {

        @Override
        public void onCompleted() {
        }

        /**
         * Hides the loading indicator and shows the network failure toast. The stored wear mode is
         * not changed.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            detailView.hideLoading();
            detailView.showToastRes(R.string.sync_wear_mode_fail_net);
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleResponse(commonResponse);
        }

        public void handleResponse(CommonResponse commonResponse) {
            detailView.hideLoading();
            // Only "0" saves the mode and notifies the view. Any other code shows the failure toast
            // and leaves the stored mode as it was.
            if (commonResponse.getCode().equals("0")) {
                // The mode is saved with the repository's current device type, not this
                // presenter's deviceType. If syncWearMode ran again before this answer arrived,
                // wearMode already holds the newer mode, and that newer mode is the one saved.
                // finishBinding then ends the flow.
                mDataRepository.setDeviceWearMode(wearMode + "", mDataRepository.getDeviceType());
                detailView.showToastRes(R.string.sync_wear_mode_success);
                detailView.finishBinding();
            } else {
                detailView.showToastRes(R.string.sync_wear_mode_fail_net);
            }

        }
    }

}
