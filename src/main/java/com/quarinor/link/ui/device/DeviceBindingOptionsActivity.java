/*
 * Runs the device-binding flow: DeviceBindPresenter decides which page to show and calls back into
 * this activity through DetailView methods such as showPage, startScan, connectDevice and
 * finishBinding. pageStatus, set by showPage, is the shared state that back handling, the
 * lifecycle hooks, the Bluetooth broadcast receiver, the manager state listener and the wearable
 * scan callback all branch on. Band devices come from a scan: each newly found device sends
 * message 1 to the handler, which opens or refreshes a selection dialog. Watch, W3 and W6 devices
 * come from a scanned QR code, whose address is kept in targetAddress. Bluetooth manager states
 * are posted to the handler and become success, failure or one delayed retry.
 */
package com.quarinor.link.ui.device;

import android.support.v4.content.ContextCompat;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.presenter.device.DetailContract;
import com.quarinor.link.presenter.device.DeviceBindPresenter;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothLink;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothScanner;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.ui.adapter.BluetoothDeviceAdapter;
import com.quarinor.link.ui.device.flow.PageManager;
import com.quarinor.link.ui.device.zxing.beep.BeepManager;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;

public class DeviceBindingOptionsActivity extends DeviceBaseActivity implements DetailContract.DetailView {

    /**
     * Request codes matched in onActivityResult. askToEnableBluetooth starts the enable request
     * and showLocationDialog opens location settings.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1313;
    private static final int REQUEST_LOCATION_SETTINGS = 1314;

    /**
     * pageStatus also takes the unnamed values 0, 3, 4 and 6 in this class. 0 is its value before
     * showPage first runs.
     */
    private static final int PAGE_SCAN = 1;
    /**
     * Used only by bluetoothReceiver, as one of the pages where Bluetooth turning off leads to
     * onBluetoothTurnedOff.
     */
    private static final int PAGE_QR_CONFIRM = 2;

    /**
     * Intent extra keys read in initData. A missing extra gives -1.
     */
    public static final String PRE_DEVICE_TYPE_KEY = "pre_device_Type";
    public static final String CUR_DEVICE_TYPE_KEY = "cur_device_Type";

    /**
     * Set only when the user allows the QR confirm dialog. The watch, W3 and W6 branches of
     * connectDevice do nothing while it is empty.
     */
    private String targetAddress;
    /**
     * Last state reported by a bind listener in connectDevice. retryBind will not retry while it
     * is 4. onDestroy sets it to 7.
     */
    private int bindResult ;
    /**
     * retryBind retries only while this is below 1, so each activity instance retries a bind at
     * most once. onDestroy resets it.
     */
    private int bindRetryCount;

    private BluetoothManager bluetoothManager;
    /**
     * Band devices found in the current scan. scanCallback adds a device only if the list does not
     * already contain it, and startScan clears it, so the dialog lists only results of the latest
     * scan.
     */
    private ArrayList<BluetoothDevice> scannedDevices;
    /**
     * Set by onDeviceSelected from the list dialog. The band branch of connectDevice binds to it
     * and does nothing while it is null.
     */
    private BluetoothDevice selectedDevice;
    /**
     * A new adapter is created each time showDeviceListDialog runs. refreshDeviceList updates it
     * only when it is not null.
     */
    private BluetoothDeviceAdapter deviceAdapter;

    private BeepManager beepManager;

    /**
     * preDeviceType is written back to the repository by finishBinding when the bind is not done.
     * targetDeviceType picks the presenter's device type, the adapter's filtering type and the
     * leave message.
     */
    private int preDeviceType;
    private int targetDeviceType;

    private FrameLayout bindContainer;
    /**
     * Value of the last showPage call. It stays 0 until the presenter shows a page.
     */
    private int pageStatus;
    private PhiTitleBar titleBar;

    /**
     * The band device list dialog. While it is showing, a scan timeout does not open the retry
     * dialog, and back finishes instead of asking.
     */
    private PhiAlertDialog searchDialog;
    /**
     * Built once on the first scan timeout. Later timeouts show the same dialog again.
     */
    private PhiAlertDialog retryScanDialog;

    /**
     * locationDialog and netTipsDialog are built once and shown again later. qrResultDialog is
     * rebuilt for each accepted code.
     */
    private PhiAlertDialog locationDialog;
    private PhiAlertDialog qrResultDialog;
    private PhiAlertDialog netTipsDialog;
    private DetailContract.DetailPresenterActions presenter;
    /**
     * A grant moves on to the location check only while the scan page is showing. Grants that
     * arrive on any other page are ignored.
     */
    private PermissionUtil.PermissionCallback permissionCallback = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (pageStatus == PAGE_SCAN) {
                presenter.checkLocationAndScan();
            }
        }
    };
    private DataRepository mDataRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs first, so titleBar and bindContainer are set before initData creates the
        // presenter that drives them.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Registered after initData. onDestroy unregisters it.
        registerBluetoothReceiver();
    }

    @Override
    public WeakHandler2 createHandler() {
        // Returns the handler this class uses for scan timeouts, state changes, delayed retries
        // and message 1.
        return new WeakHandler2<>(this);
    }

    private void initView() {
        setContentView(R.layout.activity_device_binding_options_layout);
        titleBar = findViewById(R.id.phiTitleBar);
        TitleBarHelper.applyCapsTitle(this, titleBar, ContextCompat.getColor(this, R.color.white));

        // The close action is added when the page is set up. Tapping it leaves through
        // finishBinding.
        showCloseAction();
        bindContainer = findViewById(R.id.device_bind_container);
    }

    private void registerBluetoothReceiver() {
        // Only ACTION_STATE_CHANGED is acted on by bluetoothReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    private void initData() {
        beepManager = new BeepManager(this);
        mDataRepository = DataRepository.getInstance(getApplicationContext());
        // Both types default to -1 when the extra is missing. preDeviceType is what finishBinding
        // restores on leaving.
        preDeviceType = getIntent().getIntExtra(PRE_DEVICE_TYPE_KEY, -1);
        targetDeviceType = getIntent().getIntExtra(CUR_DEVICE_TYPE_KEY, -1);
        LogUtil2.debug("fly","mPreDeviceType = " + preDeviceType + ", mTargetBindDeviceType = " + targetDeviceType);
        bluetoothManager = BluetoothManager.getInstance(getApplicationContext());
        scannedDevices = new ArrayList<>();
        // The presenter gets the target type and shares the base activity's subscriptions, so
        // cancelRequests and onDestroy in this class's onDestroy can stop its work.
        presenter = new DeviceBindPresenter(this, mDataRepository, targetDeviceType);
        presenter.setSubscription(subscriptions);
        presenter.setPageManager(new PageManager(this));

        // Registered here and unregistered in onDestroy, so scan results reach scanCallback only
        // while the activity exists.
        com.mediatek.wearable.WearableManager.getInstance().registerCallback(scanCallback);
        // Removed again in onDestroy. Until then every manager state change reaches
        // bluetoothStateCallback.
        bluetoothManager.addStateListener(bluetoothStateCallback);
    }

    @Override
    public void clearPageContainer() {
        bindContainer.removeAllViews();
    }

    @Override
    public void showPage(View view, int pageId) {
        // A View can have only one parent, and addView throws if the view is still attached.
        // Removing all views from the old parent detaches it first. If that parent is
        // bindContainer, this also clears the previous page.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        bindContainer.addView(view);
        // pageId becomes the page status that back handling, the scan callback and the Bluetooth
        // listeners all branch on.
        pageStatus = pageId;
    }

    @Override
    public void showCloseAction() {
        // The same closeAction instance is added and removed, so hideCloseAction can find it
        // again.
        titleBar.addAction(closeAction);
    }

    @Override
    public void hideCloseAction() {
        titleBar.removeAction(closeAction);
    }

    @Override
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void startScan() {
        // Does nothing while Bluetooth is off. Otherwise it empties the list and starts a new
        // manager scan.
        if(BluetoothUtils.isBluetoothEnabled()) {
           scannedDevices.clear();
           bluetoothManager.setScanning(true, new BluetoothScanner.ScanCallback() {
               @Override
               public void onScanTimeout() {
                // The timeout callback is posted to the handler. After onDestroy sets handler to
                // null, a late timeout is dropped.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DeviceBindingOptionsActivity.this.onScanTimeout();
                        }
                    });
                }
               }
           });
       }
    }

    private void onScanTimeout() {
        LogUtil2.debug("fly","超时****requestShowRetryScanningDeviceDialog*****");
        // A timeout that arrives while the user is picking from the device list is ignored, so the
        // list is not replaced by the retry dialog.
        if (searchDialog == null || !searchDialog.isShowing()) {
            showRetryScanDialog();
        }

    }

    /**
     * Every exit path goes through here. It either returns RESULT_BIND_DONE or writes the caller's
     * previous device type back to the repository, and it always finishes.
     */
    @Override
    public void finishBinding() {
        // The result and repository branches never both run. Only the success path sets
        // RESULT_BIND_DONE for the caller.
        if (BluetoothUtils.isValidDeviceAddress(targetDeviceType)) {
            setResult(DeviceSelectActivity.RESULT_BIND_DONE);
        } else {
            mDataRepository.setDeviceType(preDeviceType);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the watch, W3 and W6 families forward resume and pause to the presenter, and only
        // on the scan page. Band devices never do.
        if ((BluetoothConfig.isWatchDevice() || BluetoothConfig.isW3Device() || BluetoothConfig.isW6Device())
                && pageStatus == PAGE_SCAN) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        LogUtil2.debug("fly","绑定页面*******onPause");
        if ((BluetoothConfig.isWatchDevice() || BluetoothConfig.isW3Device() || BluetoothConfig.isW6Device())
                && pageStatus == PAGE_SCAN) {
            presenter.onPause();
        }
        // beepManager is closed on every pause, whatever the page or device family.
        beepManager.close();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtil2.debug("fly","绑定页面*******onDestroy 释放相机资源");
        // Presenter work is cancelled first. Callbacks are unregistered next, and the handler is
        // cleared and set to null, so posted runnables, the delayed retry and pending messages
        // never run. Listener code that checks handler for null stops posting.
        presenter.cancelRequests();
        presenter.onDestroy();
        com.mediatek.wearable.WearableManager.getInstance().unregisterCallback(scanCallback);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        unregisterReceiver(bluetoothReceiver);
        bluetoothManager.removeStateListener(bluetoothStateCallback);
        // Stops any scan still running. The null callback means no timeout follows.
        bluetoothManager.setScanning(false,null);

        // bindRetryCount, bindResult and the dialog fields are reset only here.
        bindRetryCount = 0;
        bindResult = 7;
        searchDialog = null;
        retryScanDialog = null;
        locationDialog = null;
        netTipsDialog = null;
        qrResultDialog = null;
        super.onDestroy();
    }



      @Override
      public void onBackPressed() {
          // Back on the scan page with no device list showing asks through the leave dialog. On
          // page 4 back is ignored. For example, pageStatus 1 with the device list showing fails
          // the first test, passes the second and finishes.
          if (pageStatus == PAGE_SCAN
                  && (searchDialog == null || !searchDialog.isShowing())) {

              showNetTipsDialog();

          } else if (pageStatus != 4) {
              finishBinding();
              // Runs after finishBinding has already called finish.
              super.onBackPressed();
          }
      }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Enabling Bluetooth leads to the ready page. Declining calls finish directly.
            case REQUEST_ENABLE_BLUETOOTH :
                if (resultCode == RESULT_OK) {
                    presenter.showReadyPage();
                } else {
                    finish();
                }
                break;
            case REQUEST_LOCATION_SETTINGS :
                // resultCode is not checked here. The GPS state is read again, and scanning starts
                // only if location is now on.
                if (LocationUtil.isGpsEnabled(this)) {
                    presenter.startScan();
                } else {
                    finish();
                }
                break;
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults){
        // PermissionUtil reports a grant back through permissionCallback.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    @Override
    public void showToastRes(final int resId) {
        // Runs on the UI thread so it can be called from the bind listeners in connectDevice.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToastRes(resId);
            }
        });
    }

    @Override
    public void connectDevice() {
        // The band branch connects to selectedDevice from the list dialog. The other branches scan
        // for targetAddress from the QR code. Each listener only stores the state in bindResult,
        // logs it and shows a toast for 4. Page changes come from bluetoothStateCallback.
        if (BluetoothConfig.isBandDevice()) {
            if (selectedDevice != null) {
                bluetoothManager.connect(selectedDevice, new BluetoothLink.Listener() {
                    @Override
                    public void onChanged(int state) {
                        // Stored so retryBind can see that 4 means no retry.
                        bindResult = state;
                        if (state == 0) {
                                LogUtil2.debug("[Bluetooth]Bind", "绑定成功");
                              } else if (state == 4) {
                                    LogUtil2.debug("[Bluetooth]Bind", "目标手环已被绑定,请将手环恢复出厂设置");
                                    // showToastRes posts to the UI thread, so this is safe to call
                                    // from the listener's thread.
                                    showToastRes(R.string.band_bound_restore_factory_setting);
                              }else {
                                      LogUtil2.debug("[Bluetooth]Bind", "绑定失败");
                            }
                      }
                });
            }
        } else if (BluetoothConfig.isWatchDevice()) {
            if (!TextUtils.isEmpty(targetAddress)) {
                bluetoothManager.scanAndConnect(targetAddress, new BluetoothLink.Listener() {
                    @Override
                    public void onChanged(int state) {
                        // Same handling as the band listener: the state is stored for retryBind
                        // and 4 shows the restore-factory toast.
                        bindResult = state;
                        if (state == 0) {
                            LogUtil2.debug("[Bluetooth]Bind", "绑定成功");
                        } else  if (state == 4) {
                            LogUtil2.debug("[Bluetooth]Bind", "目标手表已被绑定,请将手表恢复出厂设置");
                            showToastRes(R.string.band_bound_restore_factory_setting);
                        } else {
                            LogUtil2.debug("[Bluetooth]Bind", "绑定失败");
                        }
                    }
                });
            }
        } else if (BluetoothConfig.isW3Device()) {
            if (!TextUtils.isEmpty(targetAddress)) {
                bluetoothManager.scanAndConnect(targetAddress, new BluetoothLink.Listener() {
                    @Override
                    public void onChanged(int state) {
                        bindResult = state;
                        if (state == 0) {
                            LogUtil2.debug("[Bluetooth]Bind", "W3绑定成功");
                        } else if (state == 4) {
                            LogUtil2.debug("[Bluetooth]Bind", "目标W3已被绑定,请将手表恢复出厂设置");
                            showToastRes(R.string.band_bound_restore_factory_setting);
                        } else {
                            LogUtil2.debug("[Bluetooth]Bind", "W3绑定失败");
                        }
                    }
                });
            }
        } else if (BluetoothConfig.isW6Device()) {
            if (!TextUtils.isEmpty(targetAddress)) {
                bluetoothManager.scanAndConnect(targetAddress, new BluetoothLink.Listener() {
                    @Override
                    public void onChanged(int state) {
                        bindResult = state;
                        if (state == 0) {
                            LogUtil2.debug("[Bluetooth]Bind", "W6绑定成功");
                        } else if (state == 4) {
                            LogUtil2.debug("[Bluetooth]Bind", "目标W6已被绑定,请将手表恢复出厂设置");
                            showToastRes(R.string.band_bound_restore_factory_setting);
                        } else {
                            LogUtil2.debug("[Bluetooth]Bind", "W6绑定失败");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void checkLocationAndScan() {
        LogUtil2.debug("fly","Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        // Below API 23 the scan starts at once. From API 23 it needs GPS on, or the location
        // dialog asks the user to enable it, and the answer comes back in onActivityResult.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                presenter.startScan();
             } else {
                 if (!LocationUtil.isGpsEnabled(this)) {
                    showLocationDialog();
                  } else {
                         presenter.startScan();
                     }
            }
    }

    @Override
    public void showCameraDeniedDialog() {
        // The dialog cannot be cancelled, so OK is the only way out, and it leaves through
        // finishBinding.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_camera_denied,null,false);
        DialogUtils.applyDialogStyle(new PhiAlertDialog.PhiAlertDialogBuilder(this)
                .setViewContent(view)
                .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishBinding();
                    }
                }).setCancelableValue(false).showDialog(),this);
    }

    @Override
    public void requestLocationPermission() {
        // The outcome comes back through onRequestPermissionsResult to permissionCallback.
        PermissionUtil.requestLocationPermissions(this, permissionCallback);
    }

    @Override
    public void playScanBeep() {
        // beepManager is created in initData, so this check matters only before that runs.
        if (beepManager != null) {
            beepManager.playBeepSoundAndVibrate();
        }
    }

    /**
     * Scan results are handled only while the scan page is showing. On any other page the code
     * is ignored.
     */
    @Override
    public void handleScannedCode(String code) {
        if (pageStatus == PAGE_SCAN) {
            // Keep only the first two dash-separated parts of the scanned code
            String[] parts = code.split("-");
            // For example, "W2-0123456789AB-x" splits into three parts and keeps
            // "W2-0123456789AB". A code without a dash becomes "".
            if (parts.length < 2) {
                code = "";
            } else {
                code = parts[0] + "-" + parts[1];
            }
            // Each family must match its whole pattern: an optional fixed prefix, its model tag, a
            // dash and 12 hex digits. Band devices get no pattern check, so any code with a dash
            // passes.
            if (BluetoothConfig.isWatchDevice()) {
                if (!code.matches("(Quarinor)?W2-[0-9a-fA-F]{12}")) {
                    code = "";
                }
            } else if (BluetoothConfig.isW3Device()) {
                if (!code.matches("(Quarinor)?W3-[0-9a-fA-F]{12}")) {
                    code = "";
                }
            } else if (BluetoothConfig.isW6Device()) {
                if (!code.matches("(Quarinor)?W6-[0-9a-fA-F]{12}")) {
                    code = "";
                }
            }

            LogUtil2.debug("fly","绑定页面，扫码结果解析 = " + code);
            // A rejected code shows the toast and then leaves through finishBinding, so no confirm
            // dialog appears.
            if (TextUtils.isEmpty(code)) {
                showToastRes(R.string.wrong_qr_format);
                finishBinding();
            } else {
                showQrResultDialog(code);
            }
        }
    }

    @Override
    public void showBoundByOtherDialog() {
        ArrayList<String> strings = new ArrayList<>();
        DialogUtils.createMultiLineTitleView(this,strings);
        // Confirming asks the presenter to bind again, even though the device is bound to another
        // user. Cancelling leaves.
        DialogUtils.applyDialogStyle(new PhiAlertDialog.PhiAlertDialogBuilder(this).setTitleRes(R.string.does_it_continue)
                .setMessageRes(R.string.device_bond_by_other_user)
                .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.requestBind();
                    }
                }).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishBinding();
                    }
                }).setCancelableValue(false).showDialog(),this);
    }

    @Override
    public boolean isReadyForCode() {
        // True only on the scan page while no QR confirm dialog is showing, so a second code is
        // not taken while a confirm is pending.
        return (pageStatus == PAGE_SCAN
                && (qrResultDialog == null || !qrResultDialog.isShowing()));
    }

    @Override
    public void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    /**
     * One shared instance, so the same object can be added in showCloseAction and removed in
     * hideCloseAction.
     */
    PhiTitleBar.ImageAction closeAction =
            new PhiTitleBar.ImageAction(R.drawable.device_binddevie_icon_delete_black) {
                @Override
                public void performAction(View v) {
                    finishBinding();
                }
            };


    /**
     * The manager may call this off the UI thread, so the status is posted to the handler and
     * handled there. Once onDestroy nulls the handler, states are dropped. Statuses 5 and 6 go
     * through onBindStateLost, 8 unbinds and fails, 10 succeeds, and the rest only log unless they
     * hit the 0 case below.
     */
    private BluetoothManager.BluetoothStateListener bluetoothStateCallback = new BluetoothManager.BluetoothStateListener() {
        @Override
        public void onStateChanged(int type, final int status) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (status) {
                            case 1:
                                LogUtil2.debug("fly","绑定页面STATUS_PAIRING*************");
                                break;
                            case 2:
                                LogUtil2.debug("fly","绑定页面STATUS_PAIRED*************");
                                break;
                            case 3:
                                LogUtil2.debug("fly","绑定页面STATUS_CONNECTING*************");
                                break;
                            case 4:
                                LogUtil2.debug("fly","绑定页面STATUS_CONNECTED*************");
                                break;
                            case 5:
                                LogUtil2.debug("fly","绑定页面STATUS_LOST*************mCurrentPageStatus = " + pageStatus);
                                onBindStateLost();
                                break;
                            case 6:
                                LogUtil2.debug("fly","绑定页面STATUS_FAIL*************mCurrentPageStatus = " + pageStatus);
                                onBindStateLost();
                                break;
                            case 8:
                                LogUtil2.debug("fly","绑定页面STATUS_PAIR_FAILED*************");
                                presenter.requestUnbind();
                                presenter.showBindFailed();
                                break;
                            case 9:
                                LogUtil2.debug("fly","绑定页面STATUS_LOGIN_FINISHED*************");
                                break;
                            case 10:
                                LogUtil2.debug("fly","绑定页面STATUS_BOND*************");
                                presenter.showBindSuccess();
                                break;
                            case 0:
                                LogUtil2.debug("fly","绑定页面STATUS_NONE*************mCurrentPageStatus = " + pageStatus
                                        + ", isBond = " + bluetoothManager.isBond());
                                // For example, status 0 on page 4 with no bond unbinds and shows
                                // failure. Status 0 on any other page only logs.
                                if (pageStatus == 4
                                        && !bluetoothManager.isBond()) {
                                    presenter.requestUnbind();
                                    presenter.showBindFailed();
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
    /**
     * Only onDeviceScanned does anything. It accepts devices only on the scan page, only for band
     * targets, and only if the name passes the type check for 0.
     */
    private com.mediatek.wearable.WearableCallback scanCallback = new com.mediatek.wearable.WearableCallback() {
        @Override
        public void onDeviceScanned(final BluetoothDevice device) {
            LogUtil2.debug("fly","绑定页面，扫描出来的设备*************" + device.getName() + ", address = " + device.getAddress()
                    + ",mTargetBindDeviceType = " + targetDeviceType);
            if (pageStatus == PAGE_SCAN) {
                if (BluetoothConfig.isBandDevice() && DeviceInfo.isDeviceType(device.getName(), 0)) {

                    // The contains check stops a device reported again from being added twice or
                    // sending another message 1.
                    if (!scannedDevices.contains(device)) {
                        scannedDevices.add(device);
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }

        @Override
        public void onWearableStateChanged(int mode) {

        }

        @Override
        public void onConnectionStateChange(int oldState, int newState) {

        }

        @Override
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {

        }
    };
    /**
     * Reacts only to completed adapter transitions: turning-on to on, and turning-off to off.
     * States missing from the intent default to 0 and match neither test.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                final int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);
                if (state == BluetoothAdapter.STATE_ON && prevState == BluetoothAdapter.STATE_TURNING_ON) {
                    LogUtil2.debug("fly","Bluetooth off to on");
                    onBluetoothTurnedOn();
                } else if (state == BluetoothAdapter.STATE_OFF && prevState == BluetoothAdapter.STATE_TURNING_OFF) {
                    LogUtil2.debug("fly","Bluetooth on to off, mCurrentPageStatus = " + pageStatus);
                    // Turning Bluetooth off leads to onBluetoothTurnedOff only on pages 1, 2, 3
                    // and 6. On other pages the event only logs.
                    if (pageStatus == PAGE_SCAN
                            || pageStatus == PAGE_QR_CONFIRM
                            ||pageStatus == 3
                            || pageStatus == 6) {
                        onBluetoothTurnedOff();
                    }
                }
            }
        }
    };

    /**
     * Message 1 follows each newly found device. Message 2 calls showDeviceNotFound only if nothing was
     * found.
     */
    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A device arrived, so any pending message 2 is dropped and must not trigger
                // showDeviceNotFound.
                removeTimeoutMessage();
                // The dialog opens or refreshes only if no connection exists, the scan page is
                // showing and the list is not empty. The first device opens the dialog. Later
                // devices refresh it while it is showing.
                if (!BluetoothManager.getInstance().isConnected()
                        && pageStatus == PAGE_SCAN && scannedDevices != null && scannedDevices.size() > 0) {
                    if (searchDialog != null && searchDialog.isShowing()) {
                        refreshDeviceList();
                    } else {
                        showDeviceListDialog();
                    }
                }

                break;
            case 2:
                // If any device was listed, this message does nothing.
                if (scannedDevices.size() <= 0) {
                    presenter.showDeviceNotFound();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void askToEnableBluetooth() {
     // A finishing activity cannot show a dialog, so the request is dropped.
     if (!isFinishing()) {
         ArrayList<String> strings = new ArrayList<>();
         DialogUtils.applyDialogStyle(new PhiAlertDialog.PhiAlertDialogBuilder(this).setTitleRes(R.string.to_connect_to_band)
                 .setMessageRes(R.string.open_bluetooth_to_allow_phone)
                 .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         // Bluetooth may have been turned on while the dialog was open. In that
                         // case the ready page shows without asking the system.
                         if (!BluetoothUtils.isBluetoothEnabled()) {
                             Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                             startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
                         } else {
                            presenter.showReadyPage();
                         }
                     }
                 }).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                         finishBinding();
                     }
                 }).showDialog(),this);
     }
    }

    private void onBluetoothTurnedOn() {
        // Acts only before any page has been shown. On later pages, Bluetooth turning on does
        // nothing here.
        if (pageStatus == 0) {
            presenter.showReadyPage();
        }
    }

    private void onBluetoothTurnedOff() {
        // Dialogs are dismissed only on the scan page, but every page that reaches this method
        // shows the Bluetooth-off page.
        if (pageStatus == PAGE_SCAN) {
            if (searchDialog != null && searchDialog.isShowing()) {
                searchDialog.dismiss();
            }
            if (retryScanDialog != null && retryScanDialog.isShowing()) {
                retryScanDialog.dismiss();
            }
        }
        presenter.showBluetoothOffPage();
    }

    private void showDeviceListDialog() {
        if (!isFinishing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_bluetooth_devices,null,false);
            ListView listView = view.findViewById(R.id.bluetooth_devices_layout);
            // Position 0 is preselected, so pressing OK without tapping picks the first device.
            deviceAdapter = new BluetoothDeviceAdapter(this, targetDeviceType);
            deviceAdapter.setDevices(scannedDevices);
            deviceAdapter.setSelectedPosition(0);
            listView.setAdapter(deviceAdapter);
            // A tap only moves the selection. OK is what confirms it.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    deviceAdapter.setSelectedPosition(position);
                    deviceAdapter.notifyDataSetChanged();

                }
            });
            searchDialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                    .setTitleText(getResources().getString(R.string.search_band_dialog_title))
                    .setViewContent(view)
                    .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getSelectedDevice may give null, and onDeviceSelected ignores null.
                            onDeviceSelected(deviceAdapter.getSelectedDevice());
                        }
                    }).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling stops the scan, and the presenter shows its not-found
                            // page.
                            bluetoothManager.setScanning(false,null);
                            presenter.showDeviceNotFound();

                        }
                    }).setCancelableValue(false).showDialog();

            DialogUtils.applyDialogStyle(searchDialog,this);
        }
    }

    private void showRetryScanDialog() {
        if (!isFinishing()) {
            // The device list is dismissed so it does not stay behind the retry dialog.
            if (searchDialog != null && searchDialog.isShowing()) {
                searchDialog.dismiss();
            }
            if (retryScanDialog== null) {
                retryScanDialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setTitleText(getResources().getString(R.string.retry_to_search_bands))
                        .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK scans again through startScan. Cancel leaves the page.
                                startScan();
                            }
                        }).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishBinding();
                            }
                        }).setCancelableValue(false).showDialog();
                DialogUtils.applyDialogStyle(retryScanDialog,this);
            } else {
                retryScanDialog.show();
            }
        }
    }
    private void showQrResultDialog(final String code) {
        if (!isFinishing()) {
            // pageStatus is checked again, so a code that arrives after the page has changed shows
            // nothing.
            if (pageStatus == PAGE_SCAN) {
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_qr_result_layout,null,false);
                // The resource string formats the trimmed code into the pairing prompt.
                String address = String.format(getResources().getString(R.string.pair_with_your_phone),code);
                TextView deviceView = view.findViewById(R.id.bluetooth_request_view);
                deviceView.setText(address);
                // A new dialog is built for each scan, and isReadyForCode checks the latest one.
                qrResultDialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setCustomTitleView(view)
                        .setPositiveButtonRes(R.string.allow, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The address from the code becomes targetAddress. connectDevice
                                // later binds watch, W3 and W6 devices to it.
                                String deviceAddress = DeviceUtils.extractDeviceSuffix(code);
                                // targetAddress gets the formatted address for scanAndConnect. The
                                // presenter gets the raw suffix. setMacAddress must run before
                                // startPairing so pairing uses the new address.
                                DeviceBindingOptionsActivity.this.targetAddress = DeviceInfo.formatAddress(deviceAddress);
                                LogUtil2.debug("[Bluefly]","扫码出来的设备地址: " + deviceAddress +
                                        ", 要连接的设备地址: " + DeviceBindingOptionsActivity.this.targetAddress);
                                presenter.setMacAddress(deviceAddress);
                                presenter.startPairing();
                            }
                        }).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishBinding();
                            }
                        }).setCancelableValue(false).showDialog();
                DialogUtils.applyDialogStyle(qrResultDialog,this);
            }
        }
    }

    private void showLocationDialog() {
        // The dialog is shown only on the scan page. The first call builds it and later calls show
        // it again.
        if (!isFinishing() && pageStatus == PAGE_SCAN) {
            if (locationDialog == null) {
                ArrayList<String> msgs = new ArrayList<>();
                msgs.add(getResources().getString(R.string.above_android_version));
                msgs.add(getResources().getString(R.string.need_to_obtain_location_information));
                msgs.add(getResources().getString(R.string.open_location_service));
                View view = DialogUtils.createMultiLineTitleView(this,msgs);

                locationDialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setCustomTitleView(view)
                        .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system location settings. The return is handled in
                                // onActivityResult under REQUEST_LOCATION_SETTINGS.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
                            }
                        }).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishBinding();
                            }
                        }).showDialog();
                DialogUtils.applyDialogStyle(locationDialog,this);
            } else {
                locationDialog.show();
            }
        }
    }
    private void showNetTipsDialog() {
        if (!isFinishing()) {
            if (netTipsDialog == null){
                ArrayList<String> msgs = new ArrayList<>();
                // OK leaves through finishBinding. Cancel has no listener, so it only closes the
                // dialog and the user stays on the page. The message depends on targetDeviceType.
                netTipsDialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setTitleRes(R.string.net_tips)
                        .setMessageRes(DeviceResources.getLeaveOrNotRes(targetDeviceType))
                        .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishBinding();
                            }
                        })
                        .setNegativeButtonRes(R.string.cancel, null).showDialog();
                DialogUtils.applyDialogStyle(netTipsDialog,this);
            } else {
                netTipsDialog.show();
            }

        }
    }
    private void onDeviceSelected(BluetoothDevice device) {
        // Ignored when Bluetooth is off or no device is selected, so the dialog closes and nothing
        // changes.
        if (BluetoothUtils.isBluetoothEnabled() && device != null) {
            selectedDevice = device;
            Log.e("fly","mSelectedBluetoothDevice.getAddress() = " + selectedDevice.getAddress());
            // The scan is stopped before the found page is shown, so no more message 1 refreshes
            // arrive.
            bluetoothManager.setScanning(false,null);
            DeviceInfo deviceInfo = DeviceInfo.fromDevice(selectedDevice);
            // The presenter gets DeviceInfo's short address for binding. The found page shows the
            // short form of the device's address.
            presenter.setMacAddress(deviceInfo.shortAddress);
            presenter.stopReadyAnimation();
            presenter.showDeviceFound(DeviceInfo.shortAddressOf(device.getAddress()));
        }
    }

    private void onBindStateLost() {
        // For example, a loss while pageStatus is 1 or 0 is ignored. A loss on another page
        // finishes if the manager reports a bond, and tries a retry otherwise.
        if (pageStatus == PAGE_SCAN || pageStatus == 0) {
            return ;
        } else if (bluetoothManager.isBond()) {
            finishBinding();
        } else {
            retryBind();
        }
    }

    // Retries binding once unless the device reported it is already bound
    private void retryBind() {
        // For example, a first loss on page 4 with bindResult 6 raises the count from 0 to 1 and
        // reconnects after 800 ms. A second loss, or bindResult 4, unbinds and shows failure at
        // once. A loss on any page other than 4 also fails at once.
        if (bindRetryCount < 1
                && bindResult != 4
                && pageStatus == 4) {
            Log.e("fly","绑定页面 绑定失败重试********RetryCount = " + bindRetryCount);
            bindRetryCount ++;
            // After 800 ms, connectDevice issues the bind again for the current device family, using
            // selectedDevice or targetAddress.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectDevice();
                }
            },800L);
        } else {
            presenter.requestUnbind();
            presenter.showBindFailed();
        }
    }

    private void refreshDeviceList() {
        // Before the first dialog there is no adapter, so nothing is updated.
        if (deviceAdapter != null) {
            deviceAdapter.setDevices(scannedDevices);
        }

    }
    /**
     * Message 2 is the fallback that calls showDeviceNotFound when no device was found.
     */
    private void removeTimeoutMessage() {
        // Returns early after onDestroy has set handler to null.
        if (handler != null) {
            handler.removeMessages(2);
        }
    }
}
