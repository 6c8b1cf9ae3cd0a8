/*
 * Shows the connection state of the saved wearable and its list of settings entries, and routes
 * taps to the matching settings or firmware screens. Bluetooth state codes from BluetoothManager
 * and change callbacks from DataRepository are posted to the base handler and funnel into
 * onDeviceConnecting, onDeviceConnectSuccess or onDeviceConnectFail. Each of these redraws
 * DeviceConnectViews and passes a flag to the menu adapter through setSettingListState. A connect
 * request runs through the location permission, BLE support, the Bluetooth-enabled check and a
 * non-empty GATT address before it reaches the presenter. Both listeners are added once in
 * onCreate and removed in onDestroy.
 */
package com.quarinor.link.ui.device;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.presenter.device.DeviceConnectContract;
import com.quarinor.link.presenter.device.DevicePresenter;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.ui.adapter.DeviceSettingAdapter;
import com.quarinor.link.ui.me.CheckUpdateActivity;
import com.quarinor.link.ui.widgets.NoScrollListView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;

public class DeviceMenusActivity extends DeviceBaseActivity
        implements DeviceConnectContract.ConnectListView {
    /**
     * Boolean intent extra. It is read only in checkConnectionState: when the device is already
     * connected on entry and this is true, the presenter starts a scan right away.
     */
    public static final String EXTRA_AUTO_SYNC_FLAG = "auto_sync_flag";
    /**
     * Result code from DeviceDetailsActivity. onActivityResult treats it as a request to close
     * this screen too.
     */
    public static final int RESULT_FINISH = 13;
    PhiTitleBar titleBar;
    /**
     * Request code for DeviceDetailsActivity, matched in onActivityResult.
     */
    private static final int REQUEST_DEVICE_DETAILS = 12;
    /**
     * Request code sent with the system ACTION_REQUEST_ENABLE intent from the enable-Bluetooth
     * dialog.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1313;
    private DeviceConnectContract.ConnectView presenter;
    private ScrollView scrollView;
    private DeviceConnectViews deviceStateView;
    private NoScrollListView settingsList;
    private DeviceSettingAdapter menuAdapter;
    /**
     * Automatic reconnect attempts made after a lost connection. handleConnectionLost caps it at
     * one, and both a final failure and onDestroy set it back to zero.
     */
    private int reconnectCount;
    /**
     * Read once from the repository in initRepository. Every per-device lookup here (name,
     * skeleton, settings items, sync time, GATT address, power) uses this value.
     */
    private int deviceType;
    /**
     * Keeps registerListeners and onDestroy from adding or removing the two listeners twice.
     */
    private boolean listenersRegistered;
    private BluetoothManager bluetoothManager;
    private DataRepository mDataRepository;
    /**
     * Called by PermissionUtil once location permission is granted, so the connect flow can
     * continue.
     */
    private PermissionUtil.PermissionCallback permissionCallback = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            connectDevice();
        }
    };
    /**
     * Repository change listener. Most callbacks post their view work to the handler, and each
     * posted block checks that the adapter or state view is not null, which after onDestroy skips
     * the state-view updates.
     */
    private DeviceCallback.DeviceCallbackAdapter dataChangeListener = new DeviceCallback.DeviceCallbackAdapter() {
        @Override
        public void onFotaDownloadedChanged() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (menuAdapter != null) {
                        // Reads the downloaded-firmware flag for the repository's current device
                        // type, not the cached deviceType field.
                        menuAdapter.setNewFirmware(mDataRepository.isDeviceFotaDownloaded(mDataRepository.getDeviceType()));
                    }
                }
            });
        }


        @Override
        public void onSyncProgressModified() {
            // The progress text is expected as "done/total". A null or empty value, or a value
            // that doesn't split into exactly two parts, is ignored. A non-numeric part makes
            // Float.valueOf throw NumberFormatException.
            String progress = mDataRepository.getSyncProgress();
            LogUtil2.debug("[Bluefly", "设备展示页 同步数据进度值 = " + progress);
            if (progress != null && progress.length() != 0) {
                String[] parts = progress.split("/");
                if (parts.length == 2) {
                    final float firstValue = Float.valueOf(parts[0]);
                    float secondValue = Float.valueOf(parts[1]);
                    // Only the end states refresh the view. "-1/0" gives first = -1 and counts as
                    // a failed sync. "0/0" counts as idle. A value such as "3/10" is in progress
                    // and is skipped.
                    boolean isAllowed = (firstValue == -1 || (firstValue == 0 && secondValue == 0));
                    if (isAllowed) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (deviceStateView != null) {
                                    deviceStateView.updateState(true, bluetoothManager, mDataRepository.getDeviceLastSyncTime(deviceType));
                                    LogUtil2.debug("[Bluefly", "设备展示页 onSyncProgressModified isAllowed =====" + !BluetoothConfig.connected);
                                    // The adapter flag is true only while
                                    // BluetoothConfig.connected is false.
                                    setSettingListState(!BluetoothConfig.connected);
                                    // The sync-failed toast needs both the -1 marker and a valid
                                    // stored address for this device type.
                                    if (firstValue == -1 && BluetoothUtils.isValidDeviceAddress(deviceType)) {
                                        showToast(R.string.sync_failed_prompt);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }


        @Override
        public void onEpoDownloaded(boolean isFinished) {
            // The refresh below runs whether isFinished is true or false.
            LogUtil2.debug("[Bluefly", "设备展示页 获取到同步epo结束isFinished = " + isFinished);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (deviceStateView != null) {
                        deviceStateView.updateState(true, bluetoothManager, mDataRepository.getDeviceLastSyncTime(deviceType));
                        LogUtil2.debug("[Bluefly", "设备展示页 onEpoDownloaded isAllowed =====" + !BluetoothConfig.connected);
                        setSettingListState(!BluetoothConfig.connected);
                    }
                }
            });
        }

        @Override
        public void onDataSyncStart() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (deviceStateView != null) {
                        deviceStateView.setLastSyncTime(mDataRepository.getDeviceLastSyncTime(deviceType));
                    }
                }
            });
        }

        @Override
        public void onRomInfoChanged() {
            // Runs on the calling thread without going through the handler. It asks the presenter
            // to upload the new version info.
            presenter.uploadDeviceVersion();
        }

        @Override
        public void onDevicePowerChanged(final String battery) {
            LogUtil2.debug("[Bluefly", "设备展示页 获取到电量 = " + battery);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (menuAdapter != null) {
                        menuAdapter.setPowerText(battery);
                    }
                }
            });
        }
    };
    /**
     * Maps numeric state codes to view states, with the names as given in the log text. Codes 3
     * and 11 show connecting and 9 shows connected. Codes 0 and 6 show failure, and 5 goes to
     * handleConnectionLost, but these three only act when the current device address is valid. Any
     * other code is ignored.
     */
    private BluetoothManager.BluetoothStateListener bluetoothStateListener = new BluetoothManager.BluetoothStateListener() {
        @Override
        public void onStateChanged(int type, final int state) {
            // The callback does nothing if the handler is null, because all handling is posted to
            // it.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (state) {
                            case 0:
                                LogUtil2.debug("[Bluefly", "设备展示页 获取到状态  STATUS_NONE*************");
                                if (BluetoothUtils.isCurrentDeviceAddressValid()) {
                                    onDeviceConnectFail();
                                }
                                break;
                            case 3:
                                LogUtil2.debug("[Bluefly", "设备展示页 获取到状态  STATUS_CONNECTING*************");
                                onDeviceConnecting();
                                break;
                            case 9:
                                LogUtil2.debug("[Bluefly", "设备展示页 获取到状态  STATUS_LOGIN_FINISHED*************");
                                onDeviceConnectSuccess();
                                break;
                            case 6:
                                LogUtil2.debug("[Bluefly", "设备展示页 获取到状态  STATUS_FAIL*************");
                                if (BluetoothUtils.isCurrentDeviceAddressValid()) {
                                    onDeviceConnectFail();
                                }
                                break;
                            case 11:
                                LogUtil2.debug("[Bluefly", "设备展示页 获取到状态  STATUS_AUTO_SCANNING*************");
                                onDeviceConnecting();
                                break;
                            case 5:
                                if (BluetoothUtils.isCurrentDeviceAddressValid()) {
                                    LogUtil2.debug("[Bluefly", "设备展示页 获取到状态  STATUS_LOST*************, 是否手动连接 = " + presenter.isConnecting());
                                    handleConnectionLost();
                                }
                                break;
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
        // The order matters. initRepository sets deviceType, which the title bar and adapter need.
        // initData creates bluetoothManager and the presenter, which registerListeners and
        // checkConnectionState use.
        super.onCreate(savedInstanceState);
        initRepository();
        initView();
        initData();
        registerListeners();
        checkConnectionState();
    }

    private void initRepository() {
        // Uses the application context so the repository holds no reference to this activity.
        mDataRepository = DataRepository.getInstance(getApplicationContext());
        deviceType = mDataRepository.getDeviceType();
    }

    /**
     * 初始化控件.
     */
    private void initView() {
        setContentView(R.layout.activity_device_menu);
        initTitleBar();
        initContentViews();
    }

    private void initTitleBar() {
        titleBar = (PhiTitleBar) findViewById(R.id.device_titlebar);
        TitleBarHelper.setTitleRes(this, titleBar, DeviceResources.getDeviceNameRes(deviceType));
        // On Lollipop and above it sets the status bar colour and immersive mode. On older
        // versions it only turns immersive mode off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.coordinator_layout_bg));
            setImmersive(true);
        } else {
            setImmersive(false);
        }
        titleBar.setLeftImageResource(R.drawable.button_back_white);
        // The back arrow just finishes, with no result set.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initContentViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_content_layout);
        // Posted so the scroll to the top runs after the first layout pass, not before the content
        // has been measured.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
        // DeviceConnectViews drives the connection header inside the scroll view and uses this
        // activity for its callbacks.
        deviceStateView = new DeviceConnectViews(scrollView, this);
        settingsList = (NoScrollListView) findViewById(R.id.device_settings_list);
    }

    private void initData() {
        bluetoothManager = BluetoothManager.getInstance(getApplicationContext());
        // The presenter gets this view, the shared handler and the repository. The base-class
        // subscriptions are given to it so its work can be tied to them.
        presenter = new DevicePresenter(this, handler, mDataRepository);
        presenter.setSubscription(subscriptions);

        deviceStateView.setSkeleton(DeviceResources.getSkeletonDrawable(deviceType, this));
        menuAdapter = new DeviceSettingAdapter(this);
        menuAdapter.setItems(DeviceResources.getSettingsItems(deviceType, this));
        // Seeds the firmware flag and power text from stored values before the list is attached,
        // so the first draw is not blank.
        menuAdapter.setFirmwareState(mDataRepository.isDeviceFotaDownloaded(deviceType),
                mDataRepository.getDevicePower(deviceType));
        settingsList.setAdapter(menuAdapter);
        // Row taps come back to onItemClick below.
        settingsList.setOnItemClickListener(this);
    }

    private void registerListeners() {
        // registerListeners is called once from onCreate, and this flag makes a repeat call do
        // nothing.
        if (!listenersRegistered) {
            LogUtil2.debug("[Bluefly", "设备展示页 registerStateChangeListener(mOnStateChange)****************");
            bluetoothManager.addStateListener(bluetoothStateListener);
            mDataRepository.addPreferenceListener(dataChangeListener);
            listenersRegistered = true;
        }
    }

    private void checkConnectionState() {
        // Two ids from getSupportedIds are combined by DeviceUtils.computeBluetoothState into one
        // value. Here 2 is handled as connected and 1 as connecting, and any other value as not
        // connected.
        LogUtil2.error("[BlueFly", "设备展示页 初始进入 旧状态 = " + bluetoothManager.getSupportedIds()[0]
                + ", 新状态 = " + bluetoothManager.getSupportedIds()[1] + ", DeviceSession.checkDeviceBTVersion() = "
                + BluetoothConfig.checkVersion());

        //如果是已连接状态，弹窗提示
        int connectionState = DeviceUtils.computeBluetoothState(bluetoothManager.getSupportedIds()[0], bluetoothManager.getSupportedIds()[1]);
        if (connectionState == 2) {
            // The auto-sync extra starts a scan only when the device is already connected on
            // entry.
            if (getIntent().getBooleanExtra(EXTRA_AUTO_SYNC_FLAG, false)) {
                presenter.startScan();
            }
            onDeviceConnectSuccess();
            // Version check results: 1 shows the app-update toast and -1 shows the device-update
            // toast. Any other value shows no toast.
            if (BluetoothConfig.checkVersion() == 1) {
                ToastHelper.showToastRes(R.string.app_update_tip);
            } else if (BluetoothConfig.checkVersion() == -1) {
                ToastHelper.showToastRes(R.string.device_update_tip);
            }
        } else if (connectionState == 1) {
            onDeviceConnecting();
        } else {
            onDeviceConnectFail();
        }
    }

    @Override
    public void onConnectRequested() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            connectDevice();
        }
    }

    private void requestPermissions() {
        PermissionUtil.requestLocationPermissions(this, permissionCallback);
    }

    private void connectDevice() {
        // Without BLE support the request only logs. If Bluetooth is off, the user is asked to
        // turn it on, and no connection is attempted in that path.
        if (!BluetoothUtils.isBleSupported(this)) {
            LogUtil2.debug("[Bluefly", "***********该手机不支持蓝牙***********");
        } else if (!BluetoothUtils.isBluetoothEnabled()) {
            showEnableBluetoothDialog();
        } else {
            connectToGattDevice();
        }
    }

    private void connectToGattDevice() {
        // A null or empty stored GATT address ends the request silently, and the view is not
        // changed.
        String gattAddress = mDataRepository.getDeviceGattMac(deviceType);
        LogUtil2.debug("[Bluefly", "设备展示页 点击连接设备 targetConnectDeviceType = " + deviceType + ", gattAddress = " + gattAddress);
        if (!TextUtils.isEmpty(gattAddress)) {
            deviceStateView.startConnectingAnimation(this, ContextCompat.getDrawable(this,
                    R.drawable.device_state_icon_connecting), getResources().getString(R.string.connecting));
            deviceStateView.showBluetoothClosed(this);
            // The view switches to connecting before the presenter call, so state callbacks from
            // the manager can then move it on.
            presenter.connectDevice(bluetoothManager, gattAddress);
        }
    }

    /**
     * 设置列表条目是否允许点击.
     * @param isAllowed 是否允许点击
     */
    private void setSettingListState(boolean isAllowed) {
        LogUtil2.debug("[Bluefly", "设备展示页 设置条目允许点击状态 setSettingListState***isAllowed =====" + isAllowed);
        // Null-checked because callbacks posted after a failed or torn-down setup can reach this
        // method.
        if (menuAdapter != null) {
            menuAdapter.setPowerEnabled(isAllowed);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionUtil, which decides whether to call permissionCallback.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    @Override
    public void startScan() {
        if (BluetoothManager.getInstance(PhiLinkApp.getContext()).isConnected()) {
            if (BluetoothConfig.checkVersion() == 0) {
                if (!BluetoothConfig.connected) {
                    presenter.stopScan();
                }
                deviceStateView.showSyncing();
            } else {
                showUpdateDialog();
            }
            LogUtil2.debug("[Bluefly", "设备展示页 requestSyncDeviceData isAllowed =====" + !BluetoothConfig.connected);
            setSettingListState(!BluetoothConfig.connected);
        }
    }

    @Override
    public void onDeviceConnecting() {
        if (deviceStateView != null) {
            deviceStateView.startConnectingAnimation(this, ContextCompat.getDrawable(this,
                    R.drawable.device_state_icon_connecting), getResources().getString(R.string.connecting));
            deviceStateView.updateState(false, bluetoothManager, mDataRepository.getDeviceLastSyncTime(deviceType));
            deviceStateView.showBluetoothClosed(this);
        }
        LogUtil2.debug("[Bluefly", "设备展示页 onDeviceConnecting isAllowed =====" + false);
        setSettingListState(false);
    }

    @Override
    public void onDeviceConnectSuccess() {
        LogUtil2.debug("[Bluefly", "设备展示页面 已连接，是否在同步中: " + BluetoothConfig.connected);
        if (deviceStateView != null) {
            deviceStateView.showConnected(ContextCompat.getDrawable(this,
                    R.drawable.device_state_icon_connected), getResources().getString(R.string.connected));
            deviceStateView.updateState(true, bluetoothManager, mDataRepository.getDeviceLastSyncTime(deviceType));
            deviceStateView.hideConnectView();
        }
        LogUtil2.debug("[Bluefly", "设备展示页 onDeviceConnectSuccess isAllowed =====" + !BluetoothConfig.connected);
        setSettingListState(!BluetoothConfig.connected);
    }

    @Override
    public void onDeviceConnectFail() {
        if (deviceStateView != null) {
            deviceStateView.showNotConnected(ContextCompat.getDrawable(this,
                    R.drawable.device_state_icon_notconnected), getResources().getString(R.string.device_disconnected));
            deviceStateView.updateState(false, bluetoothManager, mDataRepository.getDeviceLastSyncTime(deviceType));
            deviceStateView.showReadyToConnect(this);
        }
        LogUtil2.debug("[Bluefly", "设备展示页 onDeviceConnectFail isAllowed =====" + false);
        setSettingListState(false);
    }

    private void handleConnectionLost() {
        // The manager's connection flag splits the lost state. 0 is treated as a failed attempt
        // and 1 as a drop of an established link. Any other flag leaves the view as it is.
        if (DeviceUtils.getConnectionFlag(bluetoothManager) == 0) {
            //连接失败
            LogUtil2.debug("[Bluefly", "设备展示页 获取到状态  STATUS_LOST*************连接失败，重试次数 = " + reconnectCount);
            // Retries only once, and only for a user-started connect. For example, the first loss
            // with count 0 schedules a retry that sets the count to 1. The next loss finds count
            // 1, resets it to 0 and shows failure. The count is incremented when the delayed
            // runnable runs, 800 ms later, not when it is scheduled.
            if (reconnectCount < 1 && presenter.isConnecting()) {
                //重连一次
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnectCount += 1;
                        presenter.connectDevice(bluetoothManager, mDataRepository.getDeviceGattMac(deviceType));
                        onDeviceConnecting();
                    }
                }, 800);
            } else {
                reconnectCount = 0;
                onDeviceConnectFail();
            }
        } else if (DeviceUtils.getConnectionFlag(bluetoothManager) == 1) {
            //断开连接
            LogUtil2.debug("[Bluefly", "设备展示页 获取到状态  STATUS_LOST*************连接断开");
            onDeviceConnectFail();
        }

    }


    @Override
    public DeviceBaseActivity.WeakHandler2 createHandler() {
        return new DeviceBaseActivity.WeakHandler2<>(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the device-details request is handled here. RESULT_FINISH closes this screen as
        // well. Any other result re-reads the stored power, which may have changed while details
        // were open.
        if (requestCode == REQUEST_DEVICE_DETAILS) {
            if (resultCode == RESULT_FINISH) {
                finish();
            } else if (menuAdapter != null) {
                menuAdapter.setPowerText(mDataRepository.getDevicePower(deviceType));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes both listeners before super.onDestroy, so no new callbacks are posted to a
        // finishing activity.
        if (listenersRegistered) {
            bluetoothManager.removeStateListener(bluetoothStateListener);
            mDataRepository.removePreferenceListener(dataChangeListener);
            listenersRegistered = false;
        }
        presenter.cancelUpload();
        reconnectCount = 0;
        // Cleared so that already-posted runnables, which null-check deviceStateView, skip their
        // view updates.
        deviceStateView = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView nameText = (TextView) view.findViewById(R.id.device_item_title);
        String itemText = nameText.getText().toString();
        if (itemText.equals(getString(R.string.notification_setting))) {
            if (menuAdapter.isItemEnabled(position)) {
                startActivity(new Intent(this, NotificationSettingsActivity.class));
            }
        } else if (itemText.equals(getString(R.string.alarm_setting))) {
            if (menuAdapter.isItemEnabled(position)) {
                startActivity(new Intent(this, AlarmSettingsActivity.class));
            }
        } else if (itemText.equals(getString(R.string.firmware_upgrade))) {
            LogUtil2.debug("[Bluefly", "设备展示页 点击固件升级 状态 = " + menuAdapter.isItemEnabled(position)
                    + ", 当前同步状态 = " + BluetoothConfig.connected);
            if (menuAdapter.isItemEnabled(position)) {
                Intent intent = null;
                // Firmware screen choice: neither band nor W3 goes to the Bluetooth-based screen.
                // Band uses FotaActivity, or OldFotaActivity when protocolVersion is below 5. W3
                // always uses FotaActivity.
                if (!BluetoothConfig.isBandDevice() && !BluetoothConfig.isW3Device()) {
                    intent = new Intent(this, FotaByBtActivity.class);
                } else if (BluetoothConfig.isBandDevice()) {
                    intent = new Intent(this, FotaActivity.class);
                    if (BluetoothConfig.protocolVersion < 5) {
                        intent = new Intent(this, OldFotaActivity.class);
                    }
                } else {
                    intent = new Intent(this, FotaActivity.class);
                }

                startActivity(intent);
            }
        } else if (itemText.equals(getString(R.string.device_detail))) {
            openDeviceDetails();
        } else if (itemText.equals(getString(R.string.weather_setting))) {
            if (menuAdapter.isItemEnabled(position)) {
                startActivity(new Intent(this, WeatherSettingsActivity.class));
            }
        } else if (itemText.equals(getString(R.string.dial_setting))) {
            if (menuAdapter.isItemEnabled(position)) {
                startActivity(new Intent(this, DeviceDialSettingActivity.class));
            }
        } else if (itemText.equals(getString(R.string.general_setting))) {
            if (menuAdapter.isItemEnabled(position)) {
                startActivity(new Intent(this, DeviceGeneralSettingsActivity.class));
            } else if (BluetoothConfig.checkVersion() < 0) {
                showFotaUpgradeDialog();
            }
        }
    }

    private void openDeviceDetails() {
        Intent intent = new Intent(this, DeviceDetailsActivity.class);
        // Started for a result so that RESULT_FINISH or a power change can be handled when details
        // close.
        intent.putExtra("connectDeviceType", deviceType);
        startActivityForResult(intent, REQUEST_DEVICE_DETAILS);
    }

    private void showEnableBluetoothDialog() {
        ArrayList<String> list = new ArrayList<>();
        View view = DialogUtils.createMultiLineTitleView(this, list);
        PhiAlertDialog.PhiAlertDialogBuilder alertDialogBuilder =
                new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setTitleRes(R.string.to_connect_to_band)
                        .setMessageRes(R.string.open_bluetooth_to_allow_phone)
                        .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Checks again because Bluetooth may have been turned on while the
                                // dialog was open. The system request is sent only if it is still
                                // off.
                                if (!BluetoothUtils.isBluetoothEnabled()) {
                                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
                                }
                            }
                        })
                        .setNegativeButtonRes(R.string.cancel, null);
        PhiAlertDialog dialog = alertDialogBuilder.showDialog();
        DialogUtils.applyDialogStyle(dialog, this);
    }

    private void showFotaUpgradeDialog() {
        ArrayList<String> list = new ArrayList<>();
        // The two strings are shown as separate lines in the dialog body built by
        // createMultiLineTitleView.
        list.add(getResources().getString(R.string.device_cannot_support_function_tip));
        list.add(getResources().getString(R.string.firmware_upgrade_first));
        View view = DialogUtils.createMultiLineTitleView(this, list);
        PhiAlertDialog.PhiAlertDialogBuilder alertDialogBuilder =
                new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setViewContent(view)
                        .setNegativeButtonRes(R.string.cancel, null)
                        .setPositiveButtonRes(R.string.upgrade, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(DeviceMenusActivity.this, FotaActivity.class);
                                // Same protocol split as in onItemClick: versions below 5 use
                                // OldFotaActivity.
                                if (BluetoothConfig.protocolVersion < 5) {
                                    intent = new Intent(DeviceMenusActivity.this, OldFotaActivity.class);
                                }
                                startActivity(intent);
                            }
                        });
        PhiAlertDialog dialog = alertDialogBuilder.showDialog();
        DialogUtils.applyDialogStyle(dialog, this);
    }

    /**
     * Shows the app or device firmware update dialog depending on the version check.
     **/
    public void showUpdateDialog() {
        // 1：提示用户升级APP  -1：提示用户升级设备固件
        int checkResult = BluetoothConfig.checkVersion();
        if (checkResult == 1) {
            final DeviceMenusActivity context = this;
            PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                    .setMessageRes(R.string.app_update_tip)
                    .setNegativeButtonRes(R.string.reminder_later, null)
                    .setPositiveButtonRes(R.string.update_soon, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!AppUtils.isNetworkAvailable()) {
                                ToastHelper.showToastRes(R.string.please_check_net);
                            } else {
                                Intent intent = new Intent(context, CheckUpdateActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }).buildDialog();
            dialog.show();
            // The buttons are recoloured only after dialog.show().
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.tips_color));
            positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (checkResult == -1) {
            final DeviceMenusActivity context = this;
            PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                    .setMessageRes(R.string.device_update_tip)
                    .setNegativeButtonRes(R.string.reminder_later, null)
                    .setPositiveButtonRes(R.string.update_soon, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = null;
                            // BluetoothConfig.deviceType 1 uses the Bluetooth-based update. Other
                            // types use FotaActivity, or OldFotaActivity when protocolVersion is
                            // below 5.
                            if (BluetoothConfig.deviceType == 1) {
                                intent = new Intent(context, FotaByBtActivity.class);
                            } else {
                                intent = new Intent(context, FotaActivity.class);
                                if (BluetoothConfig.protocolVersion < 5) {
                                    intent = new Intent(context, OldFotaActivity.class);
                                }
                            }
                            context.startActivity(intent);
                        }
                    }).buildDialog();
            dialog.show();
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.tips_color));
            positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.showToastRes(resId);
    }
}
