/*
 * Runs the device detail screen's unbind, wear-hand, restart and battery flows by pairing HTTP
 * requests through DataRepository with Bluetooth commands through BluetoothCommandSender. A server
 * request goes first, and its subscriber decides which Bluetooth command, if any, to send. Each
 * command's ResultCallback routes the device reply by task id to an on...Result method. Those
 * methods update cached device data and post view updates through mHandler, but only while it is
 * non-null, because loadWearMode clears and nulls it. setSubscriptions must be called before
 * stopSync or syncWearMode, since both add to the composite without a null check.
 */
package com.quarinor.link.presenter.device;

import android.os.Handler;
import android.text.TextUtils;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.ResponseSubscriber;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.LogUtil2;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.lang.ref.WeakReference;

public class DeviceDetailPresenter implements WearModeContract.WearModePresenter {
    private WearModeContract.WearModeView view;
    private BluetoothManager bluetoothDevice;
    private CompositeSubscription subscriptions;
    private UnbindSubscriber unbindSubscriber;
    private WearModeSubscriber wearModeSubscriber;
    /**
     * Carries view updates from Bluetooth replies. Once loadWearMode has nulled it, replies change
     * cached data but update no view.
     */
    private Handler mHandler;
    private DataRepository mDataRepository;
    /**
     * Mode last given to syncWearMode. sendWearModeCommand reads it, and onWearHandResult stores
     * it after the device confirms.
     */
    private int wearMode;
    /**
     * Fixed at construction. It keys the cached power and last-sync time and gives the product
     * name sent with the unbind request.
     */
    private int deviceType;

    /**
     * Task ids carried by ResultCallback, so that one callback class can send each Bluetooth reply
     * to the right handler.
     */
    private static final int TASK_SYNC_DEVICE_SETTING = 1;// 同步设备设置
    private static final int TASK_UNBIND = 2;// 解绑
    private static final int TASK_SET_WEAR_HAND = 3;// 设置佩戴手
    private static final int TASK_SET_WEAR_STATE = 4;// 设置佩戴状态
    private static final int TASK_RESTART_DEVICE = 5;//重启设备


    /**
     * 标记解绑状态。
     */
    private boolean unbinding;
    /**
     * 标记是否已停止扫描。
     */
    private boolean scanStopped;

    public DeviceDetailPresenter(DataRepository dataRepository, WearModeContract.WearModeView view,
                                 Handler handler, BluetoothManager bluetoothDevice, int deviceType) {
        mDataRepository = dataRepository;
        this.view = view;
        this.mHandler = handler;
        this.bluetoothDevice = bluetoothDevice;
        this.deviceType = deviceType;
    }

    public void setSubscriptions(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public String formatChargeTime(String chargeTime) {
        // Null, empty or "0" gives an empty string. Any other value must parse as a long, so
        // "3600" is formatted as elapsed time and non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(chargeTime) && !chargeTime.equals("0")) {
            return DateUtils.formatElapsedTimeLocalized(Long.valueOf(chargeTime));
        } else {
            return "";
        }
    }

    @Override
    public boolean isWearModeEnabled() {
        // Reports whether an unbind is under way. It is true from startSync until forceUnbind or
        // onUnbindResult clears it.
        return unbinding;
    }

    @Override
    public void saveWearMode() {
        view.showLoading();
        // -1 means the restart command could not be sent, so loading is dropped here. Any other
        // result keeps loading shown until onRestartResult hides it.
        int resultCode = sendRestartCommand();
        if (resultCode == -1) {
            view.hideLoading();
            LogUtil2.debug("fly", "重启设备指令发送失败");
        }
    }

    @Override
    public void startSync() {
        view.showLoading();
        // Set before the server request, so the flag reads true for the whole unbind.
        unbinding = true;
        // 11: 扫描状态
        if (bluetoothDevice.getSupportedIds()[1] == 11) {
            LogUtil2.debug("[Bluefly", "设备详情页面 开始解绑，判断当前连接状态为 扫描状态，停止扫描");
            bluetoothDevice.setScanning(false, null);
            scanStopped = true;
        }
        // stopSync is the method that issues the server-side unbind request.
        stopSync();
    }

    @Override
    public void stopSync() {
        // Replaced on every call, so unsubscribe can only reach the most recent subscriber.
        unbindSubscriber = new UnbindSubscriber();
        String deviceTypeName = DeviceInfo.productNameOf(deviceType);
        LogUtil2.debug("[Bluefly", "设备详情页面 " + "请求远程解绑的设备类型 = "
                + deviceTypeName + ", user_id = "
                + AccountManager.getInstance().getId());
        // The reply goes to UnbindSubscriber.handleResponse, which continues to showSyncing on
        // code "0" or "-1".
        Subscription requestSubscription = mDataRepository.unbindDevice("",
                unbindSubscriber, deviceTypeName);
        subscriptions.add(requestSubscription);
    }

    @Override
    public void showSyncing() {
        //获取当前设备的蓝牙状态：未连接状态，连接中，已连接
        int currentBluetoothState = DeviceUtils.computeBluetoothState(
                bluetoothDevice.getSupportedIds()[0],
                bluetoothDevice.getSupportedIds()[1]);
        // Going by the log text, 2 is connected: the unbind command is sent to the device, and the
        // unbind is forced locally only if sending fails.
        if (currentBluetoothState == 2) {
            LogUtil2.debug("[Bluefly", "设备详情页面 " + "远程解绑成功后，判断当前连接状态为 已连接，正常解绑");
            unbindIfSendFails();
        } else if (currentBluetoothState == 0 || scanStopped) {
            LogUtil2.debug("[Bluefly", "设备详情页面 " + "远程解绑成功后，判断当前连接状态为 未连接，强制解绑");
            forceUnbind();
        } else {
            LogUtil2.debug("[Bluefly", "设备详情页面 " + "远程解绑成功后，判断当前连接状态为 连接中，不处理，等待连接结束");
        }
    }

    @Override
    public void hideSyncing() {
        // Sends a status query whose reply goes to onWearStateResult. If the query cannot be sent
        // (-1), state 3 is shown at once, the same value used for a failed reply.
        int sendWearHandQueryResult = sendWearHandQuery();
        if (sendWearHandQueryResult == -1) {
            //发送失败，取消佩戴模式的加载状态
            view.showWearModeState(3);
        }
    }

    @Override
    public void syncWearMode(int mode) {
        view.showLoading();
        wearMode = mode;

        wearModeSubscriber = new WearModeSubscriber();
        // The server is asked first. Only a code "0" reply goes on to send the Bluetooth wear-mode
        // command, through showWearModeFailure.
        Subscription requestSubscription = mDataRepository.setWristSide("" + mode, wearModeSubscriber);
        subscriptions.add(requestSubscription);
    }

    @Override
    public void unsubscribe() {
        // The null checks cover a call made before any request was started.
        if (unbindSubscriber != null && !unbindSubscriber.isUnsubscribed()) {
            unbindSubscriber.unsubscribe();
        }

        if (wearModeSubscriber != null && !wearModeSubscriber.isUnsubscribed()) {
            wearModeSubscriber.unsubscribe();
        }
    }

    @Override
    public void loadWearMode() {
        if (mHandler != null) {
            // Drops pending posts, including the delayed ones from onUnbindResult and
            // setWearModeListener. The next line nulls the handler so that later replies skip
            // their view updates.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void showWearModeFailure() {
        // Runs after the server has accepted the change. Only a send failure (-1) is reported
        // here; a device reply goes to onWearHandResult.
        int resultCode = sendWearModeCommand();
        if (resultCode == -1) {
            //发送失败
            view.hideLoading();
            view.showMessage(R.string.sync_wear_mode_fail);
        }
    }

    private void unbindIfSendFails() {
        int sendUnbindResult = sendUnbindCommand();
        if (sendUnbindResult == -1) {
            forceUnbind();
        }
    }

    /**
     * Local-only unbind for when the device cannot answer. It clears the binding and cached data,
     * ends the unbinding flag and re-enables the control without waiting for any reply.
     */
    private void forceUnbind() {
        view.hideLoading();
        clearUnbindState();
        unbinding = false;
        view.setWearModeEnabled(true);
    }

    private void clearUnbindState() {
        BluetoothUtils.unbind();
        // Clears the cache for BluetoothConfig.deviceType rather than this presenter's deviceType
        // field, then stores -1 as the current device type.
        mDataRepository.clearDeviceCache(BluetoothConfig.deviceType);
        mDataRepository.setDeviceType(-1);
    }

    private void onDeviceSettingResult(int resultCode, byte[] data) {
        // Power is saved only on success, taken from the first reply byte; data {85} saves "85".
        // On failure the view still shows the previously cached power.
        if (resultCode == 0) {
            int power = data[0];
            mDataRepository.saveDevicePower("" + power, deviceType);
        }
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showDeviceInfo(mDataRepository.getDevicePower(deviceType));
                }
            });
        }
    }

    private void onUnbindResult(int resultCode, byte[] data) {
        LogUtil2.debug("[Bluetooth]DeviceDetailPresenter", "解绑指令返回结果result=========== " + resultCode);
        // Local state is cleared whatever the result, so the unbind finishes locally even if the
        // device reported failure or gave no answer.
        clearUnbindState();
        unbinding = false;
        if (mHandler != null) {
            // Short-circuit evaluation means data[0] is read only when resultCode is 0.
            boolean unbindSuccess = resultCode == 0 && data[0] == 0;
            String productName = DeviceInfo.typeDisplayName(mDataRepository.getDeviceType());
            if (unbindSuccess) {
                LogUtil2.debug("[Bluetooth]DeviceDetailPresenter", String.format("连接状态下，%s正常解绑成功", productName));
                // On success the enabled state is shown after a 1000 ms delay. On failure it is
                // posted at once.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        view.setWearModeEnabled(true);
                    }
                }, 1000);
            } else {
                LogUtil2.debug("[Bluetooth]DeviceDetailPresenter", String.format("%s未响应，强制解绑完成", productName));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        view.setWearModeEnabled(true);
                    }
                });
            }
        }
    }

    private void onWearHandResult(int resultCode, byte[] data) {
        // Success needs resultCode 0 and a first reply byte of 0. Only then is the mode saved.
        boolean setWearHandResult = resultCode == 0
                && data[0] == 0;
        if (setWearHandResult) {
            LogUtil2.debug("fly", "setWearHand result = " + setWearHandResult
                    + " mWearMode = " + wearMode);
            // Keyed by the repository's current device type, not the deviceType field.
            mDataRepository.setDeviceWearMode("" + wearMode, mDataRepository.getDeviceType());
        }
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                    if (setWearHandResult) {
                        //设置成功
                        view.showMessage(R.string.sync_wear_mode_success);
                    } else {
                        //设置失败
                        view.showMessage(R.string.sync_wear_mode_fail);
                    }
                }
            });
        }
    }

    private void onWearStateResult(final int resultCode, final byte[] data) {
        final boolean queryWearHandSuccess = resultCode == 0
                && data[0] == 0;
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (queryWearHandSuccess) {
                        // 2 shows a successful status query and 3 a failed one, matching
                        // hideSyncing's send-failure case.
                        view.showWearModeState(2);
                    } else {
                        view.showWearModeState(3);
                    }
                }
            });
        }
    }

    private void onRestartResult(int resultCode, byte[] data) {
        // The outcome is only logged; the view just leaves the loading state.
        final boolean sendRestartSuccess = resultCode == 0
                && data[0] == 0;
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                    if (sendRestartSuccess) {
                        LogUtil2.debug("fly", "重启设备指令发送成功");
                    } else {
                        LogUtil2.debug("fly", "重启设备指令发送失败");
                    }
                }
            });
        }
    }

    @Override
    public void setWearModeListener(BluetoothManager bluetoothDevice) {
        // Cached power is shown after 120 ms whatever the connection state. A fresh battery query
        // follows only if the passed manager, which shadows the field, reports a connection and
        // shouldSyncOnConnect agrees.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.showDeviceInfo(mDataRepository.getDevicePower(deviceType));
            }
        }, 120);
        if (bluetoothDevice.isConnected()) {
            if (shouldSyncOnConnect()) {
                BluetoothCommandSender.getInstance().sendBatteryQuery(new ResultCallback(this, TASK_SYNC_DEVICE_SETTING));
            }
        }
    }

    private boolean shouldSyncOnConnect() {
        //上次同步时间不存在，或与当前时间相差大于10分钟时才同步
        String lastSyncTimeStr = mDataRepository.getDeviceLastSyncTime(deviceType);
        if (TextUtils.isEmpty(lastSyncTimeStr)) {
            return true;
        }
        // The stored time must match yyyy-MM-dd HH:mm:ss. A last sync at 12:00:00 checked at
        // 12:10:01 gives 601000 ms, which is above 600000, so it syncs; exactly ten minutes does
        // not.
        long lastSyncTime = DateUtils.parseWithPattern(lastSyncTimeStr, "yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        LogUtil2.debug("fly", "设备详情页面 旁友们，上次同步时间lastSyncTimeStr = " + lastSyncTimeStr + ", 时间差 = " + (currentTime - lastSyncTime) / 1000);
        return currentTime - lastSyncTime > 1000 * 60 * 10;
    }

    /**
     * Each send helper returns -1 when the command could not be sent, and its callers treat that
     * as an immediate failure.
     */
    private int sendRestartCommand() {
        final byte[] restart = {1};
        return BluetoothCommandSender.getInstance().sendRestart(restart, new ResultCallback(this, TASK_RESTART_DEVICE));
    }

    private int sendUnbindCommand() {
        String userId = AccountManager.getInstance().getId();
        // The unbind goes out as a pair request carrying the current account id, and its reply is
        // routed as TASK_UNBIND.
        return BluetoothCommandSender.getInstance().sendPairRequest(userId, new ResultCallback(this, TASK_UNBIND));
    }

    private int sendWearModeCommand() {
        // wearMode 0 maps to true; any other mode maps to false.
        final boolean enableWearHand = wearMode == 0;
        return BluetoothCommandSender.getInstance().sendWearMode(enableWearHand, new ResultCallback(this, TASK_SET_WEAR_HAND));
    }

    private int sendWearHandQuery() {
        return BluetoothCommandSender.getInstance().sendRequestStatus(new ResultCallback(this, TASK_SET_WEAR_STATE));
    }

    /**
     * Static, holding only a weak reference, so a pending Bluetooth transaction does not keep the
     * presenter reachable. Once the presenter is collected, replies are dropped.
     */
    private static class ResultCallback implements TransactionCallback {

        private WeakReference<DeviceDetailPresenter> mReference;

        private int taskId;

        ResultCallback(DeviceDetailPresenter presenter, int taskId) {
            mReference = new WeakReference<>(presenter);
            this.taskId = taskId;
        }

        @Override
        public void onResult(Transaction transaction, int resultCode, byte[] data) {
            DeviceDetailPresenter presenter = mReference.get();
            if (presenter == null) {
                return;
            }

            // Unknown task ids are ignored.
            switch (taskId) {
                case TASK_SYNC_DEVICE_SETTING:
                    presenter.onDeviceSettingResult(resultCode, data);
                    break;
                case TASK_UNBIND:
                    presenter.onUnbindResult(resultCode, data);
                    break;
                case TASK_SET_WEAR_HAND:
                    presenter.onWearHandResult(resultCode, data);
                    break;
                case TASK_SET_WEAR_STATE:
                    presenter.onWearStateResult(resultCode, data);
                    break;
                case TASK_RESTART_DEVICE:
                    presenter.onRestartResult(resultCode, data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A non-static inner class, so it can reach the presenter's view and showSyncing directly.
     */
    private class UnbindSubscriber extends ResponseSubscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.hideLoading();
            view.showMessage(R.string.relieve_bind_failed);
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleResponse(commonResponse);
        }

        public void handleResponse(CommonResponse commonResponse) {
            LogUtil2.error("tag", "设备详情页面 " + "请求远程解绑********"
                    + "commonResponse.getCode() = " + commonResponse.getCode());
            // Both "0" and "-1" go on to the device-side unbind. Any other code, such as "1", ends
            // with the failure message.
            if ("0".equals(commonResponse.getCode()) || "-1".equals(commonResponse.getCode())) {
                showSyncing();
                return;
            }
            view.hideLoading();
            view.showMessage(R.string.relieve_bind_failed);
        }
    }

    private class WearModeSubscriber extends ResponseSubscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.hideLoading();
            view.showMessage(R.string.sync_wear_mode_fail_net);
        }

        @Override
        public void onNext(Object o) {
            CommonResponse commonResponse = (CommonResponse) o;
            handleResponse(commonResponse);
        }

        public void handleResponse(CommonResponse commonResponse) {
            // Only "0" goes on to the Bluetooth command. Failures here use the network-failure
            // message, unlike a device-side failure in onWearHandResult.
            if ("0".equals(commonResponse.getCode())) {
                showWearModeFailure();
                return;
            }
            view.hideLoading();
            view.showMessage(R.string.sync_wear_mode_fail_net);
        }
    }
}
