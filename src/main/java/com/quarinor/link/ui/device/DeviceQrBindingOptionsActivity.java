/*
 * Runs the bind flow for a device picked by a product name passed in the launch intent. initData
 * turns the name into a DeviceInfo, saves the repository's current device type and writes the new
 * one, then wires a BindDevicePresenter and a Bluetooth state listener. checkConnectionState then
 * reads the combined connection state. When a device is still connected (2), it disconnects first
 * and calls presenter.checkDeviceOwner once the disconnect callback reports 1; when idle (0), it
 * calls checkDeviceOwner at once. The class implements the contract's view methods (pages,
 * dialogs, connectDevice, finishBinding) for that presenter. Link events are queued on the handler
 * and can lead to a retry, the success page or finishBinding.
 */
package com.quarinor.link.ui.device;

import android.support.v4.content.ContextCompat;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mediatek.wearable.WearableManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.presenter.device.BindDevicePresenter;
import com.quarinor.link.presenter.device.GeneralSettingContract;
import com.quarinor.link.transaction.bluetooth.BluetoothLink;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.ui.device.flow.SimplePageManager;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;

/**
 * Every exit of the flow goes through finishBinding, which either opens DeviceMenusActivity or
 * puts the earlier device type back in the repository, and then finishes.
 */
public class DeviceQrBindingOptionsActivity extends DeviceBaseActivity implements GeneralSettingContract.GeneralSettingView {


    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult matches on it.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1313;
    /**
     * Intent extra holding the product name; initData calls finish when it is empty or absent.
     */
    public static final String EXTRA_TARGET_BIND_DEVICE_NAME = "targetBindDeviceName";

    private FrameLayout contentContainer;
    private PhiTitleBar titleBar;
    private PhiAlertDialog enableBluetoothDialog;
    private BluetoothManager bluetoothConnection;
    private GeneralSettingContract.GeneralSettingPresenterView presenter;

    /**
     * Built from the product name; its address is what connectDevice scans for, and the presenter
     * receives the same instance.
     */
    private DeviceInfo bandInfo;

    /**
     * Page type from the last showPage call. Page 4 is the bind page: back is ignored there, and
     * automatic retries only happen there.
     */
    private int currentPageType;
    /**
     * Number of automatic retries already made; retryBindOrShowFailure allows one, and onDestroy
     * resets it to 0.
     */
    private int retryCount;
    /**
     * Last status reported by the scanAndConnect listener; a value of 4 (device already bound
     * elsewhere) stops retryBindOrShowFailure from retrying.
     */
    private int bindStatus;
    /**
     * Device type stored in the repository before this screen replaced it; finishBinding restores
     * it when the bind does not end in the menu screen.
     */
    private int preDeviceType;
    /**
     * Device type of the product being bound; finishBinding passes it to isValidDeviceAddress to
     * choose between the menu screen and restoring preDeviceType.
     */
    private int deviceType;
    /**
     * Set when checkConnectionState found an old device still connected, so the next STATUS_LOST
     * or STATUS_FAIL event is treated as that device dropping and only clears the flag.
     */
    private boolean preDeviceConnected;

    private DataRepository mDataRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before checkConnectionState, which reads bandInfo and calls the
        // presenter created there.
        initView();
        initData();
        checkConnectionState();
    }

    private void initView() {
        setContentView(R.layout.activity_device_binding_options_layout);
        titleBar = (PhiTitleBar)findViewById(R.id.phiTitleBar);

        TitleBarHelper.applyCapsTitle(this, titleBar,
                                      ContextCompat.getColor(this, R.color.white));
        contentContainer = (FrameLayout)findViewById(R.id.device_bind_container);
    }

    private void initData() {
        String productName = getIntent().getStringExtra(EXTRA_TARGET_BIND_DEVICE_NAME);
        if (TextUtils.isEmpty(productName)) {
            finish();
        }
        mDataRepository = DataRepository.getInstance(getApplicationContext());
        // Read before setDeviceType below overwrites it. finishBinding writes it back when no
        // menu screen is opened.
        preDeviceType = mDataRepository.getDeviceType();
        preDeviceConnected = false;
        bandInfo = DeviceInfo.fromName(productName);
        deviceType = DeviceInfo.fromName(productName).deviceType;
        mDataRepository.setDeviceType(deviceType);
        bluetoothConnection = BluetoothManager.getInstance(getApplicationContext());
        presenter = new BindDevicePresenter(this, mDataRepository, bandInfo);
        // The presenter gets the subscriptions held by the base activity.
        presenter.setSubscription(subscriptions);
        presenter.setPageManager(new SimplePageManager(this));
        // Registered here and removed in onDestroy; events arrive through connectionStateListener
        // below.
        bluetoothConnection.addStateListener(connectionStateListener);
    }

    private void checkConnectionState() {
        // Entries 0 and 1 of getSupportedIds are combined into 0 (idle), 1 (connecting) or 2
        // (connected); any other value leads to no action.
        int state = DeviceUtils.computeBluetoothState(bluetoothConnection.getSupportedIds()[0],
                                                      bluetoothConnection.getSupportedIds()[1]);
        LogUtil2.debug("[BlueFly", "扫码结果处理页面，连接状态为 = " + state
                       + "，前设备类型 = " + preDeviceType + ", 现绑定设备类型 = " + mDataRepository.getDeviceType() + ", mac = "
                       + bandInfo.address);
        if (state == 2) {
            // A device is still connected: disconnect it first, then continue with binding
            preDeviceConnected = true;
            // The disconnect is only issued when WearableManager has an instance; checkDeviceOwner
            // then waits for the listener to report 1.
            if (WearableManager.getInstance() != null) {
                BluetoothManager.getInstance().disconnect(new BluetoothLink.Listener() {
                    @Override
                    public void onChanged(int newState) {
                        LogUtil2.debug("[BlueFly", "扫码结果处理页面, 调用disconnect后回调 result = " + newState);
                        if (newState == 1) {
                            presenter.checkDeviceOwner();
                        }
                    }
                });
            }
        } else if (state == 0) {
            presenter.checkDeviceOwner();
        } else if (state == 1) {
            // In the connecting state the state is only logged, and no owner check or bind is
            // started.
            LogUtil2.debug("[BlueFly", "扫码结果处理页面, 出错：连接状态为DEVICE_CONNECTING_STATUS， oldstate = "
                           + bluetoothConnection.getSupportedIds()[0]
                           + ", newState = " + bluetoothConnection.getSupportedIds()[1]);
        }
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // Clearing the queue and then nulling the handler makes connectionStateListener drop any
        // event that arrives before it is removed two lines later.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        bluetoothConnection.removeStateListener(connectionStateListener);
        // Stops any scan left running by connectDevice.
        bluetoothConnection.setScanning(false, null);
        retryCount = 0;
        bindStatus = 7;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ENABLE_BLUETOOTH:
                // With Bluetooth now on, the bind is requested again; refusing the prompt ends the
                // flow through finishBinding.
                if (resultCode == RESULT_OK) {
                    presenter.requestBind();
                } else {
                    finishBinding();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On page 4, the bind page, back presses are ignored so the bind cannot be left halfway.
        if (currentPageType != 4) {
            finishBinding();
            super.onBackPressed();
        }
    }

    @Override
    public WeakHandler2 createHandler() {
        return new WeakHandler2<>(this);
    }

    /**
     * Title-bar close button, added by showCloseAction and removed by hideCloseAction; tapping it
     * ends the flow like a back press.
     */
    PhiTitleBar.ImageAction closeAction = new PhiTitleBar.ImageAction(R.drawable.device_binddevie_icon_delete_black) {
        @Override
        public void performAction(View v) {
            finishBinding();
        }
    };

    @Override
    public void connectDevice() {
        String address = bandInfo.address;
        LogUtil2.debug("fly", "扫码结果处理页面 , 开始绑定设备 类型 = " + bandInfo.productName + ", 地址 = " + address);
        // With an empty address, nothing is scanned and no status is recorded.
        if (!TextUtils.isEmpty(address)) {
            bluetoothConnection.scanAndConnect(address, new BluetoothLink.Listener() {
                @Override
                public void onChanged(int status) {
                    // Stored so that a later STATUS_PAIR_FAILED, LOST or FAIL event can see
                    // whether status 4 was reported.
                    bindStatus = status;
                    if (status == 0) {
                        LogUtil2.debug("[Bluetooth]Bind", "绑定成功");
                    } else if (status == 4) {
                        LogUtil2.debug("[Bluetooth]Bind", "目标手环已被绑定,请将手表恢复出厂设置");
                        showToast(R.string.band_bound_restore_factory_setting);
                    } else {
                        LogUtil2.debug("[Bluetooth]Bind", "绑定失败");

                    }
                }
            });

        }
    }

    @Override
    public void clearPageContainer() {
        contentContainer.removeAllViews();
    }

    @Override
    public void showPage(View view, int pageId) {
        // A page view that still has a parent is detached by clearing that parent; when the parent
        // is contentContainer, this empties the container before the view is added back.
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        contentContainer.addView(view);
        // Tracked so onBackPressed and retryBindOrShowFailure can tell whether the bind page (4)
        // is showing.
        currentPageType = pageId;
    }

    @Override
    public void showCloseAction() {
        titleBar.addAction(closeAction);
    }

    @Override
    public void hideCloseAction() {
        titleBar.removeAction(closeAction);
    }

    @Override
    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(final int messagesId) {
        // Posted to the UI thread so the toast can be shown from callbacks such as the
        // scanAndConnect listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToastRes(messagesId);
            }
        });
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void showBoundByOtherDialog() {
        if (!isFinishing()) {
            ArrayList<String> dialogContents = new ArrayList<String>();
            dialogContents.add(getResources().getString(R.string.device_bond_by_other_user));
            dialogContents.add(getResources().getString(R.string.does_it_continue));
            View dialogContentView = DialogUtils.createMultiLineTitleView(this, dialogContents);
            // The dialog cannot be cancelled, so the user must either continue (requestBind) or
            // leave (finishBinding).
            DialogUtils.applyDialogStyle(
                    new PhiAlertDialog.PhiAlertDialogBuilder(this)
                            .setCustomTitleView(dialogContentView)
                            .setPositiveButtonRes(
                                    R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            presenter.requestBind();
                                        }
                                    })
                            .setNegativeButtonRes(
                                    R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            finishBinding();
                                        }
                                    }).setCancelableValue(false)
                            .showDialog(), this);

        }
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void finishBinding() {
        // For example, when isValidDeviceAddress(deviceType) is true, DeviceMenusActivity opens
        // with auto_sync_flag set; otherwise the repository goes back to preDeviceType so it is
        // not left on the type of a bind that did not finish.
        if (BluetoothUtils.isValidDeviceAddress(deviceType)) {
            Intent intent = new Intent(this, DeviceMenusActivity.class);
            intent.putExtra("auto_sync_flag", true);
            startActivity(intent);
        } else {
            mDataRepository.setDeviceType(preDeviceType);
        }
        finish();
    }

    @Override
    public void showBindFailedDialog(boolean isServerError) {
        if(!isFinishing()) {
            View dialoglayout = LayoutInflater.from(this).inflate(R.layout.dialog_pair_failed_layout, null, false);
            TextView tipTextView = ((TextView)dialoglayout.findViewById(R.id.bluetooth_request_view));
            // isServerError picks the network prompt; false, which is what retryBindOrShowFailure
            // passes, picks the device-availability prompt.
            tipTextView.setText(isServerError ? getResources().getString(R.string.check_net_prompt) : getResources()
                    .getString(R.string.ensure_device_available_to_bind));
            DialogUtils.applyDialogStyle(new PhiAlertDialog.PhiAlertDialogBuilder(this).
                    setCustomTitleView(dialoglayout)
                    .setPositiveButtonRes(R.string.try_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Try again goes through the Bluetooth check instead of calling
                            // requestBind directly.
                            retryEnableBluetooth();
                        }
                    }).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishBinding();
                        }
                    }).setCancelableValue(false).showDialog(), this);
        }

    }

    private void retryEnableBluetooth() {
        // When Bluetooth is on, the bind is requested again; when off, the enable dialog is shown
        // first.
        if (BluetoothUtils.isBluetoothEnabled()) {
            presenter.requestBind();
        } else {
            showEnableBluetoothDialog();
        }
    }

    // Retries binding once on the bind page before showing the failure dialog
    private void retryBindOrShowFailure() {
        // Example: the first failure on page 4 with retryCount 0 and bindStatus not 4 sets
        // retryCount to 1 and calls connectDevice after 800 ms. The next failure fails the test
        // and goes to the else branch. Since only onDestroy resets retryCount, a bind started from
        // Try again gets no further automatic retry.
        if (retryCount < 1 && bindStatus != 4 && currentPageType == 4) {
            Log.e("fly", "绑定页面 绑定失败重试********RetryCount = " + retryCount);
            retryCount++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectDevice();
                }
            }, 800);
        } else {
            // Asks the server to unbind before the failure dialog is shown.
            presenter.requestUnbind();
            showBindFailedDialog(false);
        }
    }

    private void showEnableBluetoothDialog() {
        if (!isFinishing()) {
            // The dialog is built once and cached; later calls only show it again.
            if (enableBluetoothDialog == null) {
                ArrayList<String> dialogContents = new ArrayList<String>();
                DialogUtils.createMultiLineTitleView(this, dialogContents);
                enableBluetoothDialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setTitleRes(R.string.to_connect_to_band)
                        .setMessageRes(R.string.open_bluetooth_to_allow_phone)
                        .setPositiveButtonRes(
                                R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Bluetooth is checked again at click time. When it is
                                        // still off, the system enable prompt is started and its
                                        // answer arrives in onActivityResult under
                                        // REQUEST_ENABLE_BLUETOOTH.
                                        if (!BluetoothUtils
                                                .isBluetoothEnabled()) {
                                            Intent enableBTIntent = new Intent(
                                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            startActivityForResult(
                                                    enableBTIntent,
                                                    REQUEST_ENABLE_BLUETOOTH);
                                        } else {
                                            presenter.requestBind();
                                        }
                                    }
                                }
                        )
                        .setNegativeButtonRes(
                                R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        finishBinding();
                                    }
                                }).setCancelableValue(false).showDialog();
                DialogUtils.applyDialogStyle(enableBluetoothDialog, this);
            } else {
                enableBluetoothDialog.show();
            }
        }
    }

    /**
     * Events are posted to the activity's handler and handled there; once onDestroy has nulled the
     * handler, they are dropped.
     */
    private BluetoothManager.BluetoothStateListener connectionStateListener = new BluetoothManager.BluetoothStateListener() {
        @Override
        public void onStateChanged(int type, final int state) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (state) {
                            case 8:
                                LogUtil2.debug("fly", "扫码结果处理页面，STATUS_PAIR_FAILED*************");
                                // A pair failure goes straight to the retry-or-fail decision.
                                retryBindOrShowFailure();
                                break;
                            case 4:
                                LogUtil2.debug("fly", "扫码结果处理页面，STATUS_CONNECTED*************");
                                break;
                            case 3:
                                LogUtil2.debug("fly", "扫码结果处理页面，STATUS_CONNECTING*************");
                                break;
                            case 1:
                                LogUtil2.debug("fly", "扫码结果处理页面，STATUS_PAIRING*************");
                                break;
                            case 9:
                                LogUtil2.debug("fly", "扫码结果处理页面，STATUS_LOGIN_FINISHED*************");
                                break;
                            case 10:
                                LogUtil2.debug("fly", "扫码结果处理页面，STATUS_BOND*************");
                                // A bond report hands control to the presenter's success step.
                                presenter.showBindSuccess();
                                break;
                            case 2:
                                LogUtil2.debug("fly", "扫码结果处理页面，STATUS_PAIRED*************");

                                break;
                            case 5:
                                LogUtil2.debug("fly", "扫码结果处理页面，mIsPreDeviceConnected = " + preDeviceConnected + "*****STATUS_LOST********");
                                // The loss of the previously connected device is expected here
                                if (preDeviceConnected) {
                                    preDeviceConnected = false;
                                } else {
                                    // When the link is lost after the device has bonded, the flow
                                    // is complete and finishes; without a bond, it counts as a
                                    // failure.
                                    if (bluetoothConnection.isBond()) {
                                        finishBinding();
                                    } else {
                                        retryBindOrShowFailure();
                                    }
                                }
                                break;
                            case 6:
                                LogUtil2.debug("fly", "扫码结果处理页面，mIsPreDeviceConnected = " + preDeviceConnected + "*****STATUS_FAIL********");
                                // As with STATUS_LOST, the first failure after an old device was
                                // disconnected only clears the flag.
                                if (preDeviceConnected) {
                                    preDeviceConnected = false;
                                } else {
                                    retryBindOrShowFailure();
                                }
                                break;

                        }
                    }
                });

            }
        }
    };
}
