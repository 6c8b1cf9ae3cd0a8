/*
 * Presents a wearable's general settings screen. It builds the switch list from stored values,
 * sends switch, heart rate warning and favourite sport changes to the band over Bluetooth, and
 * reloads all settings with one query. Commands go through BluetoothCommandSender. Replies come
 * back through SettingCallback or InfoCallback, which hold the presenter weakly, and are then
 * posted onto the handler before the view is touched. clearSettings drops pending posts and nulls
 * the handler, after which onSettingResult and onSettingData post nothing. bindSettingItem,
 * setItemText and setItemTitle each check the Bluetooth connection first and show a
 * check-connection message instead when it is down.
 */
package com.quarinor.link.presenter.device;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.DeviceGeneralSettingInfo;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.ui.device.DeviceBaseActivity;
import com.quarinor.link.ui.device.DeviceResources;
import com.quarinor.link.util.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceGeneralSettingPresenter implements DeviceSettingContract.DeviceSettingItemView {

    private DataRepository mDataRepository;
    private DeviceSettingContract.DeviceSettingView view;
    /**
     * Carries the UI work that follows each write and each reply from the Bluetooth callbacks;
     * clearSettings sets it to null.
     */
    private Handler handler;
    private Context mContext;
    /**
     * Read once in the constructor and used by the initial list, the query results and the
     * fallback, while the write paths call getDeviceType again each time.
     */
    private int deviceType;

    public DeviceGeneralSettingPresenter(DeviceSettingContract.DeviceSettingView v, DataRepository repository,
                                         Context ctx, DeviceBaseActivity.WeakHandler2 handler2) {
        view = v;
        mDataRepository = repository;
        handler = handler2;
        mContext = ctx;
        deviceType = mDataRepository.getDeviceType();
    }

    @Override
    public List<DeviceGeneralSettingInfo> getSettingList() {
        // Built fresh on every call from the repository, so it reflects the last saved switch
        // states; it holds only the sedentary and lift-wrist entries, not the three entries the
        // query later shows.
        return buildSettingList();
    }

    @Override
    public void refreshSettings() {
        // When disconnected nothing is shown and the list keeps its stored values.
        if (BluetoothManager.getInstance(mContext).isConnected()) {
            view.showLoading();
            // sendGeneralSettingsQuery reads all general settings at once. Its answer reaches onSettingData
            // through InfoCallback, which holds this presenter only weakly.
            BluetoothCommandSender.getInstance().sendGeneralSettingsQuery(new InfoCallback(this));
        }
    }

    private List<DeviceGeneralSettingInfo> buildSettingList() {
        List<DeviceGeneralSettingInfo> settingInfos = new ArrayList<>();

        // The type strings used here must match the ones tested in bindSettingItem and
        // showSyncSuccess, which route on them.
        settingInfos.add(new DeviceGeneralSettingInfo(
                "device_sedentary_Reminder",
                mDataRepository.isSedentaryReminder(deviceType),
                R.drawable.device_sedentary_reminder,
                mContext.getResources().getString(R.string.sedentary_reminder),
                mContext.getResources().getString(R.string.move_around_regularly_to_help_health),
                0,
                mContext.getResources().getString(R.string.icon_sedentary_reminder),
                Color.parseColor("#F0532C")));

        settingInfos.add(new DeviceGeneralSettingInfo(
                "device_lift_the_wrist",
                mDataRepository.isLiftTheWrist(deviceType),
                R.drawable.device_lift_the_wrist,
                mContext.getResources().getString(R.string.lift_the_wrist),
                mContext.getResources().getString(R.string.the_band_automatically_lit_when_the_wrist_is_lifted),
                0,
                mContext.getResources().getString(R.string.icon_lift_the_wrist),
                Color.parseColor("#FFD83D")));

        return settingInfos;
    }

    @Override
    public void bindSettingItem(DeviceGeneralSettingInfo settingInfo, ImageView img, TextView title, TextView summary, boolean checked,
                                int clickPosition) {
        // Dims the row to half opacity when unchecked before anything is sent, so the look follows
        // the switch even if the write later fails.
        setItemAlpha(checked, img, title, summary);
        // 判断蓝牙连接状态
        if (!BluetoothManager.getInstance(mContext).isConnected()) {
            view.showMessage(DeviceResources.getCheckConnectionRes(mDataRepository.getDeviceType()));
            // Passes the same checked value back to the switch through setSwitchState.
            updateItemState(clickPosition, checked);
        } else {
            view.showLoading();
            String settingType = settingInfo.getType();
            // Types other than these two send nothing from this method.
            if ("device_sedentary_Reminder".equals(settingType)) {
                applySedentaryReminder(checked, clickPosition, settingType);
            } else if ("device_lift_the_wrist".equals(settingType)) {
                applyLiftTheWrist(checked, clickPosition, settingType);
            }

        }

    }

    @Override
    public void setItemText(String text, TextView summary, int settingId) {
        // 判断蓝牙连接状态
        if (!BluetoothManager.getInstance(mContext).isConnected()) {
            view.showMessage(DeviceResources.getCheckConnectionRes(mDataRepository.getDeviceType()));
        } else {
            view.showLoading();
            // The off label, or any text that is not an integer, becomes 0, which
            // setHeartRateWarning encodes as disabled; "120" becomes 120.
            int value = 0;
            if (!"关闭".equals(text)) {
                try {
                    value = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
            // 设置心率警告
            if (setHeartRateWarning(value) == 0) {
                int finalValue = value;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the value under settingId, then shows the text exactly as it was
                        // passed in.
                        mDataRepository.setDeviceHeartRateWarning(settingId, finalValue);
                        summary.setText(text);
                        refreshAfterWrite();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showMessage(R.string.sync_fail);
                        refreshAfterWrite();
                    }
                });
            }
        }
    }

    private void refreshAfterWrite() {
        view.hideLoading();
        view.showEmpty();
    }

    private void refreshAfterFavourite() {
        view.hideLoading();
        view.showError();
    }

    @Override
    public void setItemTitle(String text, TextView title, int settingId) {
        // 判断蓝牙连接状态
        if (!BluetoothManager.getInstance(mContext).isConnected()) {
            view.showMessage(DeviceResources.getCheckConnectionRes(mDataRepository.getDeviceType()));
        } else {
            view.showLoading();
            // A parse failure falls back to index 0.
            int value = 0;
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                value = 0;
            }
            // 设置偏好运动
            if (setFavouriteSport(value) == 0) {
                int finalValue = value;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDataRepository.setDeviceFavouriteSport(settingId, finalValue);
                        // The parsed number doubles as the index into the favourite_sports string
                        // array, so 2 shows its third entry.
                        title.setText(mContext.getResources().getStringArray(R.array.favourite_sports)[finalValue]);
                        // Both refresh helpers hide the loading view first; this one then calls
                        // showError, while refreshAfterWrite calls showEmpty.
                        refreshAfterFavourite();
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showMessage(R.string.sync_fail);
                        refreshAfterFavourite();
                    }
                });
            }
        }
    }

    private int setFavouriteSport(int index) {
        byte[] sportTypes = new byte[1];
        // Narrowed to a byte, so indexes above 127 arrive as negative bytes with the same low
        // eight bits.
        sportTypes[0] = (byte) index;
        return BluetoothCommandSender.getInstance().sendFavouriteSport(sportTypes, null);
    }

    private int setHeartRateWarning(int value) {
        // 关闭的时候 value为0
        byte[] heartRateValues = new byte[2];
        // Byte 0 is the on flag and byte 1 the threshold: 120 becomes {1, 120} and 0 becomes {0,
        // 0}. A value of 150 is stored as the byte 0x96, which onSettingData reads back as 150
        // through its & 0xff.
        heartRateValues[0] = (byte) ((0 == value) ? 0 : 1);
        heartRateValues[1] = (byte) value;
        return BluetoothCommandSender.getInstance().sendHeartRateWarning(
                heartRateValues, null);
    }

    private void applySedentaryReminder(boolean checked, int clickPosition, String settingType) {
        // A return of -1 means the command was not sent, so no callback will come and the failure
        // is shown here; any other value leaves the outcome to SettingCallback.
        if (sendSedentaryReminder(checked, clickPosition, settingType) == -1) {
            // 设置不成功的情况小
            view.hideLoading();
            showSyncFail(checked, clickPosition);
        }
    }

    private int sendSedentaryReminder(boolean checked, int clickPosition, String settingType) {
        // The sedentary switch travels through sendSleepSettings with fixed time string and zero
        // numeric arguments; only checked varies between calls.
        return BluetoothCommandSender.getInstance().sendSleepSettings("0:0:0:0:0:0:0:0", 0, 0, 0, checked,
                new SettingCallback(this, checked, clickPosition, settingType));
    }

    private void applyLiftTheWrist(boolean isChecked, int clickPosition, String settingType) {
        if (sendLiftTheWrist(isChecked, clickPosition, settingType) == -1) {
            // 设置不成功的情况小
            view.hideLoading();
            showSyncFail(isChecked, clickPosition);
        }
    }

    private int sendLiftTheWrist(boolean checked, int clickPosition, String settingType) {
        return BluetoothCommandSender.getInstance().sendLiftWristSwitch(checked,
                new SettingCallback(this, checked, clickPosition, settingType));
    }

    /**
     * Carries the requested state, row position and setting type so the reply is applied to the
     * right row. The weak reference lets the presenter be collected while a command is pending, in
     * which case the reply is dropped.
     */
    static class SettingCallback implements TransactionCallback {
        private WeakReference<DeviceGeneralSettingPresenter> mReference;
        private boolean enabled;
        private int mPosition;
        private String mType;

        SettingCallback(DeviceGeneralSettingPresenter presenter, boolean enabled, int position, String type) {
            mReference = new WeakReference<DeviceGeneralSettingPresenter>(presenter);
            this.enabled = enabled;
            mPosition = position;
            mType = type;
        }

        @Override
        public void onResult(Transaction request, int resultCode, byte[] payload) {
            DeviceGeneralSettingPresenter presenter = mReference.get();
            if (null != presenter) {
                presenter.onSettingResult(enabled, mPosition, resultCode, payload, mType);
            }
        }
    }

    @Override
    public void onSettingResult(boolean enabled, int position, int resultCode, byte[] payload, String type) {
        // Success needs both a zero transaction result and a zero first payload byte; resultCode 0
        // with payload {1} counts as a failure.
        boolean success = resultCode == 0
                && payload[0] == 0;
        // The handler is null after clearSettings, so late replies update nothing.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                    if (success) {
                        // Only on success is the new state saved to the repository; on failure
                        // showSyncFail passes the requested state on to setSwitchState.
                        showSyncSuccess(enabled, type);
                    } else {
                        showSyncFail(enabled, position);
                    }
                }
            });
        }
    }

    private void showSyncSuccess(boolean enabled, String settingType) {
        view.showMessage(R.string.sync_success);
        if ("device_sedentary_Reminder".equals(settingType)) {
            mDataRepository.setSedentaryReminder(mDataRepository.getDeviceType(), enabled);
        } else if ("device_lift_the_wrist".equals(settingType)) {
            mDataRepository.setLiftTheWrist(mDataRepository.getDeviceType(), enabled);
        }
    }

    private void showSyncFail(boolean enabled, int position) {
        view.showMessage(R.string.sync_fail);
        updateItemState(position, enabled);
    }

    private void updateItemState(int position, boolean enabled) {
        view.setSwitchState(position, enabled);
    }

    private void setItemAlpha(boolean who, ImageView img, TextView title, TextView summary) {
        float alpha;
        if (who) {
            alpha = 1;
        } else {
            alpha = (float) 0.5;
        }
        img.setAlpha(alpha);
        title.setAlpha(alpha);
        summary.setAlpha(alpha);
    }

    @Override
    public void clearSettings() {
        if (handler != null) {
            // Passing null removes every pending runnable and message, so results posted before
            // the screen closed never reach the view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    static class InfoCallback implements TransactionCallback {
        private WeakReference<DeviceGeneralSettingPresenter> mReference;

        InfoCallback(DeviceGeneralSettingPresenter presenter) {
            mReference = new WeakReference<DeviceGeneralSettingPresenter>(presenter);
        }

        @Override
        public void onResult(Transaction request, int resultCode, byte[] payload) {
            DeviceGeneralSettingPresenter presenter = mReference.get();
            if (null != presenter) {
                presenter.onSettingData(resultCode, payload);
            }
        }
    }

    @Override
    public void onSettingData(int result, byte[] payload) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                    boolean sedentaryReminder = false;
                    int heartRateWarning = 0;
                    int favouriteSport = 0;
                    // A nonzero result or a null payload falls back to the stored values, so the
                    // list is still shown.
                    if (result == 0 && payload != null) {
                        // Byte 0 is read and discarded; byte 1 is the sedentary flag, which is
                        // true only when it equals exactly 1.
                        ByteUtils.readByte(payload, 0);
                        sedentaryReminder = ByteUtils.readByte(payload, 1) == 1;
                        // settings is the heart rate pair, in the same flag-then-value layout that
                        // setHeartRateWarning writes.
                        byte[] settings = ByteUtils.copyRange(payload, 2, 2);

                        if (settings[0] != 0) {// 心率警告
                            // The & 0xff keeps thresholds above 127 positive: a stored byte of -56
                            // yields 200.
                            heartRateWarning = settings[1] & 0xff;
                        } else {
                            heartRateWarning = 0;
                        }
                        // Byte 4 holds the favourite sport index.
                        favouriteSport = ByteUtils.readByte(payload, 4);
                        // Values are saved before they are shown, so a later failed query falls
                        // back to these.
                        saveSettings(sedentaryReminder, heartRateWarning, favouriteSport);
                    } else {
                        LogUtil2.error("fly", "通用设置页面 一次性获取通用信息失败");
                        showSettingsList(mDataRepository.isSedentaryReminder(deviceType), mDataRepository.getDeviceHeartRateWarning(deviceType),
                                mDataRepository.getDeviceFavouriteSport(deviceType));
                    }
                }
            });
        }
    }

    private void saveSettings(boolean sedentaryReminder, int heartRateWarning, int favouriteSport) {
        saveToRepository(sedentaryReminder, heartRateWarning, favouriteSport);
        showSettingsList(sedentaryReminder, heartRateWarning, favouriteSport);
    }

    /**
     * Unlike buildSettingList, this list has three entries: sedentary, heart rate warning and
     * favourite sport. The last two are always marked enabled and carry their numbers in the sixth
     * constructor argument.
     */
    private void showSettingsList(boolean sedentaryReminder, int heartRateWarning, int favouriteSport) {
        List<DeviceGeneralSettingInfo> settings = new ArrayList<>();
        DeviceGeneralSettingInfo deviceGeneralSettingInfo = new DeviceGeneralSettingInfo(
                "device_sedentary_Reminder",
                sedentaryReminder,
                R.drawable.device_sedentary_reminder,
                mContext.getResources().getString(R.string.sedentary_reminder),
                mContext.getResources().getString(R.string.move_around_regularly_to_help_health),
                0,
                mContext.getResources().getString(R.string.icon_sedentary_reminder),
                Color.parseColor("#F0532C"));

        DeviceGeneralSettingInfo deviceGeneralSettingInfo2 = new DeviceGeneralSettingInfo(
                "device_heart_rate_warning",
                true,
                R.mipmap.ic_launcher,
                mContext.getResources().getString(R.string.heart_rate_warning),
                mContext.getResources().getString(R.string.in_sports_mode_reminding_heart_rate),
                heartRateWarning,
                mContext.getResources().getString(R.string.icon_heart_rate_warning),
                Color.parseColor("#772ACA"));

        DeviceGeneralSettingInfo deviceGeneralSettingInfo3 = new DeviceGeneralSettingInfo(
                "device_favourite_sport",
                true,
                R.mipmap.ic_launcher,
                mContext.getResources().getString(R.string.favourite_sport),
                mContext.getResources().getString(R.string.choose_your_favourite_sport_type),
                favouriteSport,
                mContext.getResources().getString(R.string.icon_favourite_sport),
                Color.parseColor("#0088FF"));
        settings.add(deviceGeneralSettingInfo);
        settings.add(deviceGeneralSettingInfo2);
        settings.add(deviceGeneralSettingInfo3);
        view.showSettingList(settings);
    }

    /**
     * Here the heart rate and favourite sport values are keyed by the device type, while
     * setItemText and setItemTitle key them by settingId.
     */
    private void saveToRepository(boolean enabled, int warning, int mode) {
        mDataRepository.setSedentaryReminder(deviceType, enabled);
        mDataRepository.setDeviceFavouriteSport(deviceType, mode);
        mDataRepository.setDeviceHeartRateWarning(deviceType, warning);
    }
}
