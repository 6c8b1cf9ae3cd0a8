/*
 * Shows one bound device's details: its battery level, last charge time, ROM version and MAC
 * address, plus rows for search, reboot, wear mode and unbind. onCreate reads the device type from
 * DataRepository first, because both the views and the DeviceDetailPresenter depend on it; it then
 * registers listeners with BluetoothManager and DataRepository. Those listeners post work to
 * handler, and that work enables or greys out the search, wear mode and reboot rows based on the
 * connection. mState chooses the text of the charge-time label, and the presenter reports back
 * through the WearModeContract view methods at the bottom. onDestroy clears handler and
 * unregisters everything before the base teardown.
 */
package com.quarinor.link.ui.device;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.presenter.device.DeviceDetailPresenter;
import com.quarinor.link.presenter.device.WearModeContract;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.NativeGatt;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.ui.widgets.PhiWaveView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;

/**
 * Acts as the view for DeviceDetailPresenter: the presenter calls the overridden show/hide/set
 * methods below, and the private methods turn user taps into presenter calls.
 */
public class DeviceDetailsActivity
        extends DeviceBaseActivity
        implements WearModeContract.WearModeView {

    /**
     * Values of mState, which updateChargeTimeText uses to choose the label text. STATE_DONE and
     * STATE_DISCONNECTED are public, and showWearModeState stores whatever int it receives, so the
     * presenter can put the screen into those states directly.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SEARCHING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_DISCONNECTED = 3;

    // UI Control
    private PhiWaveView mWaveView;
    private TextView mLastChargeTimeView;
    private TextView mRomVersionView;
    private TextView mBraceletMacView;
    private RelativeLayout mSearchDeviceLayout;
    private RelativeLayout mRebootDeviceLayout;
    private TextView mSearchDeviceView;
    private RelativeLayout mWearModeLayout;
    private TextView mWearModeTextView;

    // Wear Model
    private View mWearModeDialogView;
    /**
     * These two layouts and the two image views below live inside mWearModeDialogView; they stay
     * null until showWearModeDialog first inflates that view, and after that they are reused for
     * every later dialog.
     */
    RelativeLayout mLeftHandLayout;
    RelativeLayout mRightHandLayout;
    private ImageView mLeftHandView;
    private ImageView mRightHandView;

    private TextView mRebootDeviceView;
    /**
     * Hand picked in the wear mode dialog, set only by setWearMode: 0 is left and any other value
     * is treated as right; its value when OK's delayed runnable runs is passed to syncWearMode.
     */
    private int mWearMode;
    private DeviceDetailPresenter mPresenter;


    private DataRepository mDataRepository;
    /**
     * Starts as STATE_IDLE in initData. onSearchClicked and showWearModeState change it, and
     * scheduleStateReset returns it to STATE_IDLE.
     */
    private int mState;
    /**
     * Read once in loadDeviceInfo and passed to each DataRepository lookup and DeviceResources
     * call here, so every stored value shown belongs to this one device type.
     */
    private int mDeviceType;
    public BluetoothManager mBluetoothManager;
    /**
     * Registered with DataRepository in initData and removed in onDestroy; both overrides lead to
     * applyConnectionStateDelayed.
     */
    private DeviceCallback.DeviceCallbackAdapter mDataListener = new DeviceCallback.DeviceCallbackAdapter() {
        @Override
        public void onSyncProgressModified() {
            String progress = mDataRepository.getSyncProgress();
            LogUtil2.debug("[Bluefly", "同步数据进度值 = " + progress);
            // handler is set to null in onDestroy, so a callback that arrives after the screen is
            // destroyed does nothing.
            if (progress != null && progress.length() != 0 && handler != null) {
                // The progress string is expected as two numbers separated by a slash. For
                // example, "3/10" parses to 3 and 10 and changes nothing, while "-1/10" or "0/0"
                // triggers a re-check of the connection state. Strings without exactly one slash
                // are ignored.
                String[] parts = progress.split("/");
                if (parts.length == 2) {
                    float firstValue = Float.valueOf(parts[0]);
                    float secondValue = Float.valueOf(parts[1]);
                    if (firstValue == -1 || (firstValue == 0 && secondValue == 0)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                applyConnectionStateDelayed();
                            }
                        });
                    }
                }
            }
        }


		@Override
		public void onDataSyncStart() {
			 // A sync start re-checks the connection, so the three rows are greyed out whenever
			 // applyConnectionStateDelayed's condition fails.
			 if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyConnectionStateDelayed();
                    }
                });
            }
		}
    };

    /**
     * Added in initData and removed in onDestroy. Each status change is handled on handler and
     * switches only on status; type is not read.
     */
    private BluetoothManager.BluetoothStateListener mBluetoothListener = new BluetoothManager.BluetoothStateListener() {
        @Override
        public void onStateChanged(int type, final int status) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil2.debug("[Bluefly", "设备详情页 获取设备连接状态 status = " + status);
                        // status codes as reported by BluetoothManager
                        switch (status) {

                            // Statuses 3 and 11 only grey out the rows, and only while the manager
                            // reports a bond.
                            case 3:
                            case 11:
                                disableIfBonded();
                                break;
                            // Statuses 5 and 6 grey out the rows and show the check-connection
                            // toast when bonded; either way, they then let the presenter resume
                            // its pending operation.
                            case 5:
                            case 6:
                                handleBondedDisconnect();
                                resumeUnbindIfNeeded();
                                break;
                            // Status 9 enables all three rows without checking
                            // BluetoothConfig.connected, unlike applyConnectionState, and then
                            // also gives the presenter the chance to resume.
                            case 9:
                                enableControls();
                                resumeUnbindIfNeeded();
                                break;
                            // Any other status leaves the controls as they are.
                            default:
                                break;
                        }
                    }
                });
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView needs mDeviceType from loadDeviceInfo, and initData needs
        // mDataRepository and creates mPresenter, which onResume then uses.
        super.onCreate(savedInstanceState);
        loadDeviceInfo();
        initView();
        initData();
    }

    @Override
    public WeakHandler2 createHandler() {
        // Gives the base class a WeakHandler2 built with this activity.
        return new WeakHandler2<>(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns. The cached battery value is shown after 120 ms and a
        // fresh one is requested if connected; the label, row states and ROM/MAC text are then
        // redrawn from stored values.
        requestPowerLevel();
        updateChargeTimeText();
        applyConnectionState();
        refreshDeviceInfo();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the progress dialog from showLoading is up; the title bar back
        // icon uses the same guard.
        if (progressDialog == null || !progressDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Pending runnables are removed and handler is nulled, so delayed resets, posted UI
        // updates and the 50 ms wear-mode sync never run after destruction; the callbacks' null
        // checks then skip posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // Listeners are removed before super.onDestroy so the singletons stop calling back into
        // this activity.
        mBluetoothManager.removeStateListener(mBluetoothListener);
        mDataRepository.removePreferenceListener(mDataListener);
        mPresenter.unsubscribe();
        mPresenter.loadWearMode();
        super.onDestroy();
    }

    /**
     * Rows are enabled only when the manager reports a connection and BluetoothConfig.connected is
     * false; any other combination greys out all three. Same test as applyConnectionStateDelayed.
     */
    private void applyConnectionState() {
        if (mBluetoothManager.isConnected()
                && !BluetoothConfig.connected) {
            enableControls();
        } else {
            disableControls();
        }
    }

    private void refreshDeviceInfo() {
        // Both values come from the repository's stored data; nothing is requested from the device
        // here.
        mRomVersionView.setText(mDataRepository.getDeviceRom(mDeviceType));
        mBraceletMacView.setText(mDataRepository.getDeviceGattMac(mDeviceType));
    }

    private void initData() {
        mBluetoothManager = BluetoothManager.getInstance(getApplicationContext());
        mBluetoothManager.addStateListener(mBluetoothListener);
        mDataRepository.addPreferenceListener(mDataListener);
        // The presenter gets handler, which is why the delayed and posted work in this screen and
        // the presenter share one queue that onDestroy clears.
        mPresenter = new DeviceDetailPresenter(
                mDataRepository,
                this,
                handler,
                mBluetoothManager,
                mDeviceType);
        mPresenter.setSubscriptions(getSubscriptions());
        // Starting in STATE_IDLE makes the first updateChargeTimeText, called from onResume, show
        // the stored charge time.
        mState = STATE_IDLE;
    }

    private void loadDeviceInfo() {
        mDataRepository = DataRepository.getInstance(this);
        mDeviceType = mDataRepository.getDeviceType();
    }

    private void initView() {
        setContentView(R.layout.activity_device_details);
        PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleRes(this, titleBar, DeviceResources.getDeviceNameRes(mDeviceType));

        // Status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop, so older versions keep their default
            // colour and call setImmersive(false).
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.coordinator_layout_bg));
            setImmersive(true);
        } else {
            setImmersive(false);
        }
        // Left icon
        titleBar.setLeftImageResource(R.drawable.button_back_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as onBackPressed, so the screen cannot close while a non-cancelable
                // operation is showing progress.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    finish();
                }
            }
        });

        mWaveView = (PhiWaveView) findViewById(R.id.phi_wave_view);
        mLastChargeTimeView = (TextView) findViewById(R.id.last_charge_time_view);
        mSearchDeviceLayout = (RelativeLayout) findViewById(R.id.search_device_layout);
        mSearchDeviceView = (TextView) findViewById(R.id.search_device_view);
        mRebootDeviceLayout = (RelativeLayout) findViewById(R.id.reboot_device_layout);
        mRebootDeviceView = (TextView) findViewById(R.id.reboot_device_view);
        mWearModeLayout = (RelativeLayout) findViewById(R.id.wear_mode_layout);
        mWearModeTextView = (TextView) findViewById(R.id.wear_mode_text_view);
        mRomVersionView = (TextView) findViewById(R.id.rom_version_view);
        mBraceletMacView = (TextView) findViewById(R.id.bracelet_mac_address_view);
        ((TextView) findViewById(R.id.search_device_view)).setText(DeviceResources.getSearchTitle(mDeviceType, this));
        ((TextView) findViewById(R.id.mac_address_view)).setText(DeviceResources.getMacAddressLabel(mDeviceType, this));
        // The reboot row and its divider are shown only for a W3 device on protocol version 3 or
        // higher; otherwise this code leaves their visibility unchanged.
        if (BluetoothConfig.isW3Device() &&
                BluetoothConfig.protocolVersion >= 3) {
            mRebootDeviceLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.reboot_device_dividing_line_view).setVisibility(
                    View.VISIBLE);
        }
        mSearchDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked();
            }
        });

        mRebootDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRebootDialog();
            }
        });

        mWearModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWearModeClicked();
            }
        });

        // The unbind button is not touched by enableControls or disableControls, so it stays
        // usable without a Bluetooth connection; onUnbindClicked checks only the network.
        findViewById(R.id.unbind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnbindClicked();
            }
        });


    }

    /**
     * The three rows always change together here; updateChargeTimeText also toggles reboot and
     * wear mode on their own, without the search row.
     */
    private void enableControls() {
        setSearchEnabled(true);
        setWearModeEnabled2(true);
        setRebootEnabled(true);
    }

    private void disableControls() {
        setSearchEnabled(false);
        setWearModeEnabled2(false);
        setRebootEnabled(false);
    }

    /**
     * A disabled row is both unclickable and drawn in the greyed colour. setClickable(false) stops
     * the listener set in initView from firing, so the click handlers only run while the row is
     * enabled.
     */
    private void setSearchEnabled(boolean enabled) {

        if (enabled) {
            mSearchDeviceLayout.setClickable(true);
            mSearchDeviceView.setTextColor
                    (ContextCompat.getColor(this, R.color
                             .device_setting_list_text));
        } else {
            mSearchDeviceLayout.setClickable(false);
            mSearchDeviceView.setTextColor
                    (ContextCompat.getColor(this, R.color
                            .device_bluetooth_unopened_title_bg));
        }
    }

    private void setWearModeEnabled2(boolean enabled) {
        if (enabled) {
            mWearModeLayout.setClickable(true);
            mWearModeTextView.setTextColor
                    (ContextCompat.getColor(this, R.color
                            .device_setting_list_text));
        } else {
            mWearModeLayout.setClickable(false);
            mWearModeTextView.setTextColor
                    (ContextCompat.getColor(this, R.color
                            .device_bluetooth_unopened_title_bg));
        }
    }

    private void setRebootEnabled(boolean enabled) {

        if (enabled) {
            mRebootDeviceLayout.setClickable(true);
            mRebootDeviceView.setTextColor
                    (ContextCompat.getColor(this, R.color
                            .device_setting_list_text));
        } else {
            mRebootDeviceLayout.setClickable(false);
            mRebootDeviceView.setTextColor
                    (ContextCompat.getColor(this, R.color
                            .device_bluetooth_unopened_title_bg));
        }
    }


    /**
     * 更新上次充电时间 逻辑
     */
    private void updateChargeTimeText() {
        // Maps mState to the label text; the search-related states also toggle the reboot and wear
        // mode rows.
        switch (mState) {
            case STATE_IDLE: {
                // formatChargeTime's result picks the text. An empty result shows the not-found
                // text, and "0" shows the charged-up text. Anything else, such as "3", is inserted
                // into the last_charge_time format string.
                String durationText = mPresenter.formatChargeTime
                        (mDataRepository.getDeviceLastChargeTime(mDeviceType));
                if (TextUtils.isEmpty(durationText)) {
                    mLastChargeTimeView.setText(
                            DeviceResources.getChargeRecordNotFoundText(mDeviceType, this));
                } else if ("0".equals(durationText)) {
                    mLastChargeTimeView.setText(
                            DeviceResources.getChargedUpText(mDeviceType, this));
                } else {
                    mLastChargeTimeView.setText(String.format(getResources().getString(R.string
                            .last_charge_time), durationText));
                }
                break;
            }
            case STATE_SEARCHING: {
                mLastChargeTimeView.setText(
                        DeviceResources.getSearchingText(mDeviceType, this));

                // While searching, only reboot and wear mode are greyed out; the search row stays
                // clickable, but onSearchClicked ignores taps unless the state is STATE_IDLE.
                setRebootEnabled(false);
                setWearModeEnabled2(false);
                break;
            }
            case STATE_DONE: {
                mLastChargeTimeView.setText(
                        DeviceResources.getSearchSuccessText(mDeviceType, this));
                // The result text stays for 1500 ms before the label returns to the stored charge
                // time. Reboot and wear mode are re-enabled here without checking the connection.
                scheduleStateReset();
                setRebootEnabled(true);
                setWearModeEnabled2(true);
                break;
            }
            case STATE_DISCONNECTED: {
                mLastChargeTimeView.setText(
                        DeviceResources.getSearchFailText(mDeviceType, this));
                // Each entry into this state queues another reset, so repeated taps while
                // disconnected can leave several resets pending.
                scheduleStateReset();
                setRebootEnabled(true);
                setWearModeEnabled2(true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Nothing is scheduled if the activity is finishing or already destroyed. The runnable does
     * not reset a search that started in the meantime. Example: DONE at 0 ms, then the presenter
     * calls showWearModeState(STATE_SEARCHING) at 1000 ms; at 1500 ms the runnable sees
     * STATE_SEARCHING and leaves the label alone.
     */
    private void scheduleStateReset() {
        if (isFinishing() || handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_SEARCHING) {
                    mState = STATE_IDLE;
                    updateChargeTimeText();
                }
            }
        }, 1500);
    }


    private void requestPowerLevel() {
        // The stored value is shown after 120 ms whether or not a fresh read follows. No null
        // check is needed because this is only called from onResume, before onDestroy clears
        // handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWaveView.setPowerValue(mDataRepository.getDevicePower(mDeviceType));
            }
        }, 120);

        if (mBluetoothManager.isConnected()) {
            // Protocol version 11 and above read the battery characteristic directly. Older
            // protocols use sendBatteryQuery. Both paths store and display the value the same way.
            if (BluetoothConfig.protocolVersion >= 11) {
                NativeGatt.getInstance().readCharacteristic(
                        NativeGatt.batteryLevelUuid,
                        new TransactionCallback() {
                            @Override
                            public void onResult(
                                    Transaction transaction,
                                    int result,
                                    byte[] data) {
                                if (result == 0) {
                                    mDataRepository.saveDevicePower(
                                            "" + data[0],
                                            mDeviceType);

                                }

                                // The callback can arrive after onDestroy, when handler is null;
                                // the display update is then dropped, while a successful value is
                                // still saved.
                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWaveView.setPowerValue(mDataRepository
                                                    .getDevicePower(mDeviceType));
                                        }
                                    });
                                }
                            }
                        }
                );
            } else {
                BluetoothCommandSender.getInstance().sendBatteryQuery(
                        new TransactionCallback() {
                            @Override
                            public void onResult(
                                    Transaction transaction,
                                    int result,
                                    byte[] data) {
                                if (result == 0) {
                                    mDataRepository.saveDevicePower(
                                            "" + data[0],
                                            mDeviceType);
                                }

                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWaveView.setPowerValue(mDataRepository
                                                    .getDevicePower(mDeviceType));
                                        }
                                    });
                                }
                            }
                        }
                );
            }
        }

    }


    /**
     * When connected and idle, the state moves to STATE_SEARCHING and the presenter's hideSyncing
     * is called. When connected in any other state, the label is just redrawn. When disconnected,
     * a toast is shown and STATE_DISCONNECTED is set, which resets to idle after 1500 ms.
     */
    private void onSearchClicked() {
        if (mBluetoothManager.isConnected()) {
            if (mState == STATE_IDLE) {
                mState = STATE_SEARCHING;
                mPresenter.hideSyncing();
            }
        } else {
            ToastHelper.showToastRes(
                    DeviceResources.getCheckConnectionRes
                            (mDeviceType));
            mState = STATE_DISCONNECTED;
        }
        updateChargeTimeText();
    }


    /**
     * 显示重启确认对话框
     */
    private void showRebootDialog() {
        // OK calls mPresenter.saveWearMode() only while connected; otherwise the dialog closes
        // with no effect and no message. Cancel has no listener.
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.sure_to_reboot_device));
        View view = DialogUtils.createMultiLineTitleView
                (this, titleList);
        PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                .setCustomTitleView(view)
                .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 重启需要蓝牙连接
                        if (mBluetoothManager.isConnected()) {
                            mPresenter.saveWearMode();
                        }
                    }
                })
                .setNegativeButtonRes(R.string.cancel, null)
                .showDialog();
        // The style is applied to the dialog returned by showDialog, after it has been shown.
        DialogUtils.applyDialogStyle(dialog, this);
    }


    private void onUnbindClicked() {
        // Without a network, a toast is shown and no dialog opens.
        if (!AppUtils.isNetworkAvailable()) {
            ToastHelper.showToastText(getResources().getString(R.string.check_net_prompt));
            return;
        }
        showUnbindDialog();
    }


    /**
     * Called by the presenter. It shows a two-line confirmation built from the
     * after_force_to_unbind and you_sure_to_unbind strings, and OK calls mPresenter.stopSync().
     */
    @Override
    public void showWearModeSuccess() {
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.after_force_to_unbind));
        titleList.add(getResources().getString(R.string.you_sure_to_unbind));
        View view = DialogUtils.createMultiLineTitleView
                (this, titleList);
        PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                .setCustomTitleView(view)
                .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.stopSync();
                    }
                })
                .setNegativeButtonRes(R.string.cancel, null)
                .showDialog();
        DialogUtils.applyDialogStyle(dialog, this);
    }

    /**
     * The dialog is non-cancelable, and onBackPressed and the title bar back icon both check it,
     * so the screen stays open until hideLoading.
     */
    @Override
    public void showLoading() {
        showNonCancelableProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * The presenter supplies the power value directly, bypassing the repository read that
     * requestPowerLevel uses.
     */
    @Override
    public void showDeviceInfo(String powerLevel) {
        mWaveView.setPowerValue(powerLevel);
    }

    /**
     * OK logs the tap, calls mPresenter.startSync(), then resets the repository's train sync
     * status, in that order.
     */
    private void showUnbindDialog() {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_unbind_device, null /* Root */,
                        false /* AttachToRoot */);
        PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                .setViewContent(dialogView)
                .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil2.debug("[Bluefly", "设备详情页面*******点击开始解绑******");
                        mPresenter.startSync();
                        mDataRepository.resetTrainSyncStatus2();
                    }
                })
                .setNegativeButtonRes(R.string.cancel, null)
                .showDialog();
        DialogUtils.applyDialogStyle(dialog, this);
    }

    @Override
    public void setWearModeEnabled(boolean enable) {
        if (enable) {
            ToastHelper.showToastRes(R.string.relieve_bind_successfully);
        }
        // RESULT_FINISH is returned to the caller whether or not enable is true. Only the success
        // toast depends on it.
        setResult(DeviceMenusActivity.RESULT_FINISH);
        // setResult is called before finish so that the caller receives RESULT_FINISH.
        finish();
    }

    /**
     * The Bluetooth connection is checked first, then the network. The row is normally unclickable
     * when disabled, but these checks still guard a tap made while enabled.
     */
    private void onWearModeClicked() {
        if (!mBluetoothManager.isConnected()) {
            showMessage(
                    DeviceResources.getCheckConnectionRes(mDataRepository.getDeviceType()));
        } else {
            if (!AppUtils.isNetworkAvailable()) {
                showMessage(R.string.check_net_prompt);
            } else {
                showWearModeDialog();
            }

        }
    }

    private void showWearModeDialog() {
        // The dialog view is inflated once and kept, so the left/right views and their listeners
        // are created only on the first open.
        if (mWearModeDialogView == null) {
            mWearModeDialogView = LayoutInflater
                    .from(this)
                    .inflate(R.layout.dialog_select_wear_mode,
                            null /* Root */,
                            false /* AttachToRoot */);
            mLeftHandLayout = (RelativeLayout) mWearModeDialogView
                    .findViewById(R.id.left_hand_layout);
            mRightHandLayout = (RelativeLayout) mWearModeDialogView
                    .findViewById(R.id.right_hand_layout);
            mLeftHandView = (ImageView) mWearModeDialogView
                    .findViewById(R.id.left_hand_view);
            mRightHandView = (ImageView) mWearModeDialogView
                    .findViewById(R.id.right_hand_view);
            mLeftHandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setWearMode(0);
                }
            });
            mRightHandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setWearMode(1);
                }
            });
        }

        // A reused view may still be attached to the previous dialog's container, and adding a
        // view that already has a parent throws IllegalStateException; removeAllViews on that
        // parent detaches it.
        ViewGroup parent = (ViewGroup) mWearModeDialogView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        String mode = mDataRepository.getDeviceWearMode(mDeviceType);
        // The stored mode decides the initial highlight: empty means 0 (left), and "1" selects
        // right. An unconfirmed pick from a previous open is therefore discarded.
        int value = TextUtils.isEmpty(mode) ? 0 : Integer.valueOf(mode);
        setWearMode(value);

        PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                .setViewContent(mWearModeDialogView)
                .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The sync runs 50 ms after OK and reads mWearMode at that moment, which
                        // is the last hand tapped in the dialog.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.syncWearMode(mWearMode);
                            }
                        }, 50);
                    }
                })
                .setNegativeButtonRes(R.string.cancel, null)
                .showDialog();
        DialogUtils.applyDialogStyle(dialog, this);
    }

    /**
     * 0 highlights left; any other value highlights right and is stored unchanged. For example, 2
     * shows right selected and leaves mWearMode at 2.
     */
    private void setWearMode(int mode) {

        Drawable leftHandBackground = null;
        Drawable rightHandBackground = null;
        if (mode == 0) {
            leftHandBackground = ContextCompat.getDrawable(this, R.drawable
                    .device_alarmset_customize_icon_sel);
            rightHandBackground = ContextCompat.getDrawable
                    (this, R.drawable.device_alarmset_customize_icon_nor);
        } else {
            leftHandBackground = ContextCompat.getDrawable(this, R.drawable
                    .device_alarmset_customize_icon_nor);
            rightHandBackground = ContextCompat
                    .getDrawable(this, R.drawable.device_alarmset_customize_icon_sel);
        }
        mLeftHandView.setBackground(leftHandBackground);
        mRightHandView.setBackground(rightHandBackground);
        mWearMode = mode;
    }

    /**
     * Only acts while the manager reports a bond; the toast uses the device type freshly read from
     * the repository.
     */
    private void handleBondedDisconnect() {
        if (mBluetoothManager.isBond()) {
            disableControls();
            showMessage(
                    DeviceResources.getCheckConnectionRes
                            (mDataRepository.getDeviceType()));
        }
    }

    private void disableIfBonded() {
        if (mBluetoothManager.isBond()) {
            disableControls();
        }
    }

    /**
     * Uses the same test as applyConnectionState; the data listener reaches it through handler.
     */
    private void applyConnectionStateDelayed() {
        if (mBluetoothManager.isConnected()
                && !BluetoothConfig.connected) {
            enableControls();
        } else {
            disableControls();
        }

    }

    private void resumeUnbindIfNeeded() {
        // If the presenter's isWearModeEnabled() is true, its showSyncing() is called again after
        // a connection change.
        if (mPresenter.isWearModeEnabled()) {
            LogUtil2.debug("[Bluefly", "获取设备连接状态 判断还在解绑过程中，继续解绑");
            mPresenter.showSyncing();
        }
    }

    @Override
    public void showMessage(final int resId) {
        // Posting to the UI thread lets the presenter and the listener paths call this from any
        // thread; resId is a string resource id.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToastRes(resId);
            }
        });
    }

    @Override
    public void showWearModeState(int state) {
        // Any int is accepted; a value outside the four STATE_ constants reaches the default case
        // and leaves the label and rows unchanged.
        mState = state;
        updateChargeTimeText();
    }
}
