/*
 * Drives the device connect screen. It keeps a connecting flag, starts and stops scanning through
 * AutomaticSyncManager, and connects to a band by MAC address, turning each reported link state
 * into a toast and a view callback. It also uploads the device ROM version until the server
 * accepts it for the device type. setSubscription must be called before uploadDeviceVersion,
 * because the upload's subscription is added to that container. Link states arrive on the
 * Bluetooth listener and are posted to the given handler before the view is touched.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.account.AccountManager;
import android.os.Handler;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.ResponseSubscriber;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothLink;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.ui.device.DeviceResources;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DevicePresenter implements DeviceConnectContract.ConnectView {

    private CompositeSubscription subscriptions;

    /**
     * Set to true when connectDevice starts and back to false as soon as any link state arrives,
     * whatever that state is.
     */
    private boolean connecting;

    private Handler mHandler;
    private DeviceConnectContract.ConnectListView view;

    private DataRepository mDataRepository;
    private VersionUploadSubscriber versionSubscriber;

    public DevicePresenter(DeviceConnectContract.ConnectListView listView, Handler handler, DataRepository repository) {
        view = listView;
        mHandler = handler;
        mDataRepository = repository;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public void setConnecting(boolean isConnecting) {
        connecting = isConnecting;
    }

    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
        subscriptions = compositeSubscription;
    }

    @Override
    public void uploadDeviceVersion() {
        // Uploads only while the stored flag for this device type is 0. A successful reply sets it
        // to 1 so later calls skip the request, while errors or nonzero codes leave it at 0 so the
        // next call tries again.
        if (mDataRepository.getDeviceVersionUploaded(mDataRepository.getDeviceType()) == 0) {
            versionSubscriber = new VersionUploadSubscriber();
            LogUtil2.debug("[Bluefly", "requestUploadDeviceVersion = "
                    + AccountManager.getInstance().getId() + ", " + mDataRepository.getDeviceRom(mDataRepository.getDeviceType()) + ", "
                    + DeviceInfo.productNameOf(mDataRepository.getDeviceType()));
            Subscription subscription = mDataRepository.updateRomVersion(AccountManager.getInstance()
                    .getId(), mDataRepository.getDeviceRom(mDataRepository.getDeviceType()), DeviceInfo
                    .productNameOf(mDataRepository.getDeviceType()), versionSubscriber);
            subscriptions.add(subscription);
        }
    }

    @Override
    public void cancelUpload() {
        // Each upload replaces versionSubscriber, so only the latest request is cancelled, and its
        // stored flag stays as it was.
        if (versionSubscriber != null && !versionSubscriber.isUnsubscribed()) {
            versionSubscriber.unsubscribe();
        }
    }

    @Override
    public void startScan() {
        // startScan and stopScan differ only in which of the first two flags passed to syncData is
        // true.
        AutomaticSyncManager.getInstance().syncData(true, false, false);
    }

    @Override
    public void connectDevice(BluetoothManager manager, String macAddress) {
        setConnecting(true);
        // The manager argument is not used; the singleton tied to the application context does the
        // scan and connect.
        BluetoothManager.getInstance(PhiLinkApp.getInstance()).scanAndConnect(macAddress, new BluetoothLink.Listener() {
            @Override
            public void onChanged(final int state) {
                // Cleared on the listener's thread before the post, so isConnecting already
                // returns false when the view reacts.
                setConnecting(false);
                // With a null handler the state is dropped, although connecting has already been
                // cleared.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Handled states are 0 success, 1 connect failure, 2 not bound, 3
                            // bound by another user and 5 scan timeout. Any other value, such as
                            // 4, shows no toast and calls neither view callback.
                            if (state == 0) {
                                LogUtil2.debug("[Bluetooth]DevicePresenter", "连接成功");
                                ToastHelper.showToastRes(R.string.device_connect_success);
                                view.onDeviceConnectSuccess();
                            } else if (state == 1) {
                                LogUtil2.debug("[Bluetooth]DevicePresenter", "连接失败");
                                // Failure texts come from DeviceResources keyed by device type, so
                                // each device type gets its own wording.
                                ToastHelper.showToastRes(DeviceResources
                                        .getConnectFailRes(DataRepository.getInstance(PhiLinkApp
                                                .getInstance()).getDeviceType()));
                                view.onDeviceConnectFail();
                            } else if (state == 2) {
                                LogUtil2.debug("[Bluetooth]DevicePresenter", "手环/手表未绑定");
                                ToastHelper.showToastRes(DeviceResources
                                        .getUnbindRes(mDataRepository.getDeviceType()));
                                view.onDeviceConnectFail();
                            } else if (state == 3) {
                                LogUtil2.debug("[Bluetooth]DevicePresenter", "手环/手表被其他用户绑定");
                                ToastHelper.showToastRes(DeviceResources.getBondByOthersRes(DataRepository
                                        .getInstance(PhiLinkApp.getInstance())
                                        .getDeviceType()));
                                view.onDeviceConnectFail();
                            } else if (state == 5) {
                                LogUtil2.debug("[Bluetooth]DevicePresenter",
                                        "扫描不到手环/手表，可能原因：不在附近、关机、或已被其他用户连接");
                                ToastHelper.showToastRes(DeviceResources
                                        .getScanTimeoutRes(DataRepository.getInstance(PhiLinkApp
                                                .getInstance()).getDeviceType()));
                                view.onDeviceConnectFail();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void stopScan() {
        AutomaticSyncManager.getInstance().syncData(false, true, false);
    }


    /**
     * onCompleted does nothing; the uploaded flag is decided in onNext and onError.
     */
    private class VersionUploadSubscriber extends ResponseSubscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            LogUtil2.debug("[Bluefly", "UploadDeviceVersionSubscriber*****onError");
            // Resetting to 0 lets the next uploadDeviceVersion call try again; in this call the
            // flag comes before the device type.
            mDataRepository.setDeviceVersionUploaded(0, mDataRepository.getDeviceType());
        }

        @Override
        public void onNext(Object o) {
            // The emitted item is cast to CommonResponse, and only the code "0" counts as
            // uploaded.
            handleVersionResponse((CommonResponse) o);
        }

        public void handleVersionResponse(CommonResponse commonResponse) {
            LogUtil2.debug("[Bluefly", "UploadDeviceVersionSubscriber*****commonResponse" +
                    ".getCode() = " + commonResponse.getCode());
            if (commonResponse.getCode().equals("0")) {
                mDataRepository.setDeviceVersionUploaded(1, mDataRepository.getDeviceType());
            } else {
                mDataRepository.setDeviceVersionUploaded(0, mDataRepository.getDeviceType());
            }
        }
    }

}
