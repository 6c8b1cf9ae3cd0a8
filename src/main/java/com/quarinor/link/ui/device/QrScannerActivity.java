/*
 * Runs a camera preview that decodes QR codes, turns the scanned text into a band name, and leads
 * the user through a chain of checks before opening DeviceQrBindingOptionsActivity with that name.
 * The checks run in a fixed order: the stored binding for the band's type, whether Bluetooth is in
 * use, whether Bluetooth is on, the location permission, and whether location service is on. Each
 * of these steps either moves on to the next one or shows a dialog. The camera opens in onResume
 * or surfaceCreated, whichever finds a surface, and closes in onPause. The scanIntercepted flag
 * drops decode results while a dialog is open, and each cancel or dismiss path clears it and
 * restarts decoding. The repository device type may be switched when binding starts, and onDestroy
 * puts the earlier type back unless the activity left for the binding page.
 */
package com.quarinor.link.ui.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.presenter.device.WifiPasswordBaseContract;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.ui.device.zxing.beep.BeepManager;
import com.quarinor.link.ui.device.zxing.camera.CameraManager;
import com.quarinor.link.ui.device.zxing.camera.CaptureActivityHandler;
import com.quarinor.link.ui.device.zxing.decode.CaptureCallback;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 通过扫描二维码绑定手环的扫描页面
 *
 * @see DeviceQrBindingOptionsActivity
 */
public class QrScannerActivity extends DeviceBaseActivity implements SurfaceHolder.Callback,
        WifiPasswordBaseContract.WifiPasswordBasePresenter, CaptureCallback {

    /**
     * Request codes that let onActivityResult tell the Bluetooth enable screen apart from the
     * location settings screen; the two values only need to differ from each other.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1313;
    private static final int REQUEST_LOCATION_SETTINGS = 1314;

    private PhiTitleBar titleBar;

    /**
     * Set only by the surface callbacks. It decides whether onResume can open the camera straight
     * away or must wait for surfaceCreated.
     */
    private boolean hasSurface;

    private CameraManager cameraManager;
    /**
     * Drives preview and decoding. It is created only by a successful initCamera and nulled in
     * onPause and onResume, so it can be null at any time the camera is not running.
     */
    private CaptureActivityHandler captureHandler;

    private SurfaceView previewView;
    private RelativeLayout captureContainer;
    private ImageView cropView;

    private BeepManager beepManager;

    /**
     * Camera-frame region handed to decoding through getCropRect. It stays null until
     * computeCropRect runs after the camera opens.
     */
    private Rect cropRect = null;

    /**
     * Built on first use and kept, so later calls only show the same dialog again instead of
     * building a new one.
     */
    private PhiAlertDialog bluetoothDialog;
    private PhiAlertDialog locationServiceDialog;

    /**
     * 上一次未重新或重置前软件连接手环的类型
     */
    private int previousDeviceType;

    /**
     * 是否扫描拦截
     */
    private boolean scanIntercepted;

    /**
     * 要绑定的设备名称
     */
    private String targetDeviceName;

    /**
     * Shared store for the current device type and the stored device addresses, read on create and
     * written during binding and on destroy.
     */
    private DataRepository mDataRepository;

    /**
     * 标志进入绑定页面
     */
    private boolean isNavigatingToBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData and the later lifecycle calls use the views it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_qr_scanner);

        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setDefaultTitleStyle(this, titleBar);
        titleBar.setLeftImageResource(R.drawable.login_button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (ImageView) findViewById(R.id.capture_crop_view);
    }

    private void initData() {
        cameraManager = new CameraManager(getApplicationContext());

        mDataRepository = DataRepository.getInstance(this);
        beepManager = new BeepManager(this);
        scanIntercepted = false;
        hasSurface = false;
        // Records the device type as it was on entry, so onDestroy can put it back if the user
        // leaves without binding.
        previousDeviceType =  mDataRepository.getDeviceType();
        isNavigatingToBinding = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil2.d("[CameraFly]", "扫一扫页面 onResume mIsHasSurface = " + hasSurface);
        // onPause already drops the handler. Clearing it again means getHandler returns null until
        // initCamera creates a new one.
        captureHandler = null;
        // If the surface already exists (for example, when returning from another screen), open
        // the camera now. Otherwise register for surfaceCreated and open it there.
        if (hasSurface) {
            // camera.open
            initCamera(previewView.getHolder());
        } else {
            previewView.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        LogUtil2.d("fly", "扫一扫页面 onPause requestCloseDriver***");
        // The decode handler is stopped before the camera driver is closed, so the handler does
        // not keep using a camera that is being shut down.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }

        if (cameraManager != null) {
            cameraManager.closeDriver();
        }

        // Removes the callback only while no surface exists, so a surface created while paused
        // cannot open the camera.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        // playBeepSoundAndVibrate source close
        if(beepManager != null) {
            beepManager.close();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Closes the camera driver again on destroy. onPause normally did this already, and the
        // call is guarded by the null check in releaseCamera.
        releaseCamera();
        int deviceType = mDataRepository.getDeviceType();
        LogUtil2.d("fly", "扫一扫页面 onDestroy requestCloseDriver****是否进入绑定页面"
                + isNavigatingToBinding + " , 旧的设备类型 = " + previousDeviceType + " , 本地设备类型 = " + deviceType);

        // 正常逻辑退出二维码扫描，需要恢复加载话之前的设备类型
        if (!isNavigatingToBinding) {
            if(deviceType != previousDeviceType) {
                mDataRepository.setDeviceType(previousDeviceType);
            }
        } else {
            isNavigatingToBinding = false;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // 打开蓝牙
            case REQUEST_ENABLE_BLUETOOTH:
                // Once Bluetooth is on, the flow goes on to the location permission step. A
                // refusal clears the intercept flag and resumes scanning.
                if (resultCode == Activity.RESULT_OK) {
                    requestLocationPermission();
                } else {
                    scanIntercepted = false;
                    restartScanning();
                }
                break;

            // 开启位置信息
            case REQUEST_LOCATION_SETTINGS:
                // The result code of the settings screen is not used. GPS is checked again
                // directly to decide whether binding can start.
                if(LocationUtil.isGpsEnabled(this)) {
                    startDeviceBinding();
                } else {
                    scanIntercepted = false;
                    restartScanning();
                }
                break;
        }
    }

    @Override
    public WeakHandler2 createHandler() {
        // Returns a new WeakHandler2 built around this activity on each call.
        return new WeakHandler2<>(this);
    }

    /**
     * surfaceHolder需要这边设置给CameraManager以显示摄像头数据
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here. initCamera then throws IllegalStateException for it.
        if (holder == null) {
            LogUtil2.e("[CameraFly]", "扫一扫页面 *** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Guards against opening the camera twice if the surface is reported again before
        // surfaceDestroyed.
        if (!hasSurface) {
            hasSurface = true;
            // camera.open
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surfaceCreated instead of using a destroyed
        // surface.
        hasSurface = false;
    }

    @Override
    public void handleDecodeResult(Result result, Bundle bundle) {
        String resultString = result.getText();
        LogUtil2.d("[CameraFly]","扫一扫页面 扫码结果 = " + resultString + ", 是否拦截 = " + scanIntercepted);
        // While intercepted, every decode result is ignored. This keeps one scan in progress until
        // a dialog button clears the flag.
        if(!scanIntercepted) {
            if (beepManager != null) {
                beepManager.playBeepSoundAndVibrate();
            }
            // Only the first two '-'-separated parts are kept and joined with '-' again; for
            // example, "V1-A1B2C3-extra" becomes "V1-A1B2C3". Text with no '-' gives an empty name
            // and leads to the invalid-code dialog.
            String[] deviceInfos = resultString.split("-");
            // 获取要绑定的设备名称
            if(deviceInfos.length < 2) {
                targetDeviceName = "";
            } else {
                String deviceVersionCode = deviceInfos[0];
                String deviceAddress = deviceInfos[1];
                targetDeviceName = deviceVersionCode + "-" + deviceAddress;
                DeviceInfo deviceInfo = DeviceInfo.fromName(targetDeviceName);
                // A name that DeviceInfo rejects, or one whose type is 3, is blanked, and the code
                // is then treated as invalid.
                if(!deviceInfo.valid) {
                    targetDeviceName = "";
                } else {
                    int deviceType = deviceInfo.deviceType;
                    if(deviceType == 3) {
                        targetDeviceName = "";
                    }
                }
            }
            LogUtil2.d("[CameraFly]","扫一扫页面 要绑定的设备名 = " + targetDeviceName);

            // Set before either dialog is shown, so the decoder results that follow are dropped
            // while the user answers.
            scanIntercepted = true;
            if(TextUtils.isEmpty(targetDeviceName)) {
                showInvalidQrDialog();
            } else {
                showQrResultDialog(targetDeviceName);
            }
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        // Null until initCamera creates the handler, and again after onPause.
        return captureHandler;
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public void closeScanner() {
        finish();
    }

    @Override
    public void bindReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    @Override
    public void unbindReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes permission results to PermissionUtil with the same callback used when requesting.
        // A grant therefore goes on to checkLocationServiceEnable.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    public void releaseCamera() {
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
    }

    // camera.open
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early if the driver is already open, so a late surface callback cannot open the
        // camera a second time or replace a running handler.
        if (cameraManager.isOpen()) {
            LogUtil2.w("[CameraFly]","扫一扫页面 initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // camera.open
            cameraManager.openDriver(surfaceHolder);
            // SurfaceHolder transfer to cameraManager
            captureHandler = new CaptureActivityHandler(this, cameraManager, 512);
            // Computed only after openDriver, because it reads the camera resolution, and after
            // the views have been laid out on screen.
            computeCropRect();
        } catch (IOException e) {
            // Both I/O and runtime failures end in the camera-denied dialog, whose only button
            // closes the scanner.
            LogUtil2.w("[CameraFly]",e.toString());
            showCameraDeniedDialog();
        } catch (RuntimeException e) {
            LogUtil2.w("[CameraFly]","扫一扫页面 Unexpected error initializing camera, " + e.toString());
            showCameraDeniedDialog();
        }
    }

    /**
     * 完全按照摄像头分辨率计算外框比例（外框x/y = 摄像头x(或y)/屏幕上图片显示x(或者y)）
     */
    private void computeCropRect() {
        // The camera resolution's y is used as width and x as height, so the result is in swapped
        // camera coordinates. For example, with x=1920 and y=1080, w=1080 and h=1920.
        int w = cameraManager.getCameraResolution().y;
        int h = cameraManager.getCameraResolution().x;

        int[] cropLocation = new int[2];
        cropView.getLocationInWindow(cropLocation);
        int cropX = cropLocation[0];
        // The on-screen position includes the status bar, so its height is removed from Y before
        // scaling against the container.
        int cropY = cropLocation[1] - TitleBarHelper.getStatusBarHeight(this);

        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        int containerWidth = captureContainer.getWidth();
        int containerHeight = captureContainer.getHeight();

        // Each value is scaled from container pixels to camera pixels, multiplying before dividing
        // to keep integer precision. For example, with a 720x1280 container, crop at (180,360) and
        // size 360x360, and w=1080, h=1920: left=270, top=540, width=540, height=540, which gives
        // Rect(270,540,810,1080).
        int cropRectLeft = cropX * w / containerWidth;
        int cropRectTop = cropY * h / containerHeight;
        int cropRectWidth = cropWidth * w / containerWidth;
        int cropRectHeight = cropHeight * h / containerHeight;

        cropRect = new Rect(cropRectLeft, cropRectTop, cropRectLeft + cropRectWidth, cropRectTop + cropRectHeight);
    }

    /**
     * 检查绑定的基础情况
     *
     * @param deviceType
     */
    private void checkBindCircumstances(int deviceType) {
        // An empty stored address for this device type means nothing is bound yet, so the
        // connection checks run. Otherwise the stored address is compared with the address parsed
        // from the scanned name.
        String localDeviceAddress = mDataRepository.getDeviceGattMac(deviceType);
        LogUtil2.d("[Bluefly]", "扫一扫页面 checkBindCircumstances localDeviceAddress = "
                + localDeviceAddress);
        if(TextUtils.isEmpty(localDeviceAddress)) { // 未绑定
            checkConnectCircumstances();
        } else {
            // 获取要连接的设备地址
            String scanDeviceAddress = DeviceInfo.fromName(targetDeviceName).address;
            // Same address means this band is already bound. Any other address means a different
            // band is bound for this type, and binding is refused.
            if(localDeviceAddress.equals(scanDeviceAddress)) { // 重复扫码绑定
                showRepeatBindingDialog();
            } else { // 此设备是其他手机的设备，不能绑定
                showBindingRestrictionDialog();
            }
        }
    }

    /**
     * 检测连接设备情况
     */
    private void checkConnectCircumstances() {
        LogUtil2.d("[Bluefly]","扫一扫页面 checkConnectCircumstances = "
                + (DeviceUtils.getBluetoothStateCode(this) == 1));
        // A Bluetooth state code of 1 from DeviceUtils stops the flow with the in-use dialog. Any
        // other code goes on to the Bluetooth on/off check.
        if(DeviceUtils.getBluetoothStateCode(this) == 1) { // 蓝牙模块被占用状态
            showBluetoothInUseDialog();
        } else {
            checkBluetoothEnable();
        }
    }

    /**
     * 检查蓝牙是否打开
     */
    private void checkBluetoothEnable() {
        LogUtil2.d("[Bluefly]","扫一扫页面 checkBluetoothEnable = "
                + BluetoothUtils.isBluetoothEnabled());
        if(BluetoothUtils.isBluetoothEnabled()) {
            requestLocationPermission();
        } else {
            showBluetoothDialog();
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // android 6.0版本以上，要申请定位服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil.requestLocationPermissions(this, permissionCallback);
        } else {
            checkLocationServiceEnable();
        }
    }

    /**
     * 检查定位服务是否开启
     */
    private void checkLocationServiceEnable() {
        LogUtil2.d("[Bluefly]","扫一扫页面 checkLocationServiceEnable = "
                + LocationUtil.isGpsEnabled(this));
        // With GPS off, the dialog offers the settings screen, and onActivityResult checks GPS
        // again when it returns.
        if(!LocationUtil.isGpsEnabled(this)) {
            showLocationServiceDialog();
        } else {
            startDeviceBinding();
        }
    }
    
    /**
     * 开始绑定设备
     */
    private void startDeviceBinding() {
        // Does nothing when no valid name was scanned. After binding starts, the navigation flag
        // tells onDestroy not to restore the earlier device type.
        if(!TextUtils.isEmpty(targetDeviceName)) {
            int deviceType = DeviceInfo.fromName(targetDeviceName).deviceType;
            LogUtil2.d("[Bluefly]", "扫一扫页面 要更改绑定的设备类型 = " + deviceType
                    + ", 之前保存连接的设备类型 = " + mDataRepository.getDeviceType());
            // 正常流程下，要更改绑定的设备类型
            if(deviceType != mDataRepository.getDeviceType()) {
                mDataRepository.setDeviceType(DeviceInfo.fromName(targetDeviceName).deviceType);
            }
            isNavigatingToBinding = true;

            // The scanned name is passed under the "targetBindDeviceName" extra, and this activity
            // then finishes.
            Intent intent = new Intent(this, DeviceQrBindingOptionsActivity.class);
            intent.putExtra("targetBindDeviceName", targetDeviceName);
            startActivity(intent);
            finish();
        }
    }

    private void showInvalidQrDialog() {
        // Dialogs are skipped while the activity is finishing, which avoids showing them on a
        // closing window.
        if (!isFinishing()) {
            View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_invalid_qr_layout, null, false);

            PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                    .setCustomTitleView(contentView)
                    .setPositiveButtonRes(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the intercept flag before restarting decoding, so the next
                            // scan result is handled again.
                            scanIntercepted = false;
                            restartScanning();
                        }
                    })
                    .setCancelableValue(false)
                    .showDialog();
            DialogUtils.applyDialogStyle(dialog, QrScannerActivity.this);
        }
    }

    private void showQrResultDialog(final String deviceName) {
        if (!isFinishing()) {

            View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_qr_result_layout, null, false);
            // The pair_with_your_phone string is filled with the scanned name through
            // String.format.
            String deviceRequest = String.format(getResources().getString(R.string.pair_with_your_phone), deviceName);
            TextView deviceRequestView = (TextView) contentView.findViewById(R.id.bluetooth_request_view);
            deviceRequestView.setText(deviceRequest);
            PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                    .setCustomTitleView(contentView)
                    .setPositiveButtonRes(R.string.allow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The extracted suffix and its formatted address are only logged. The
                            // binding check itself uses the device type parsed from the full name.
                            String deviceAddress = DeviceUtils.extractDeviceSuffix(deviceName);
                            LogUtil2.d("[Bluefly]","扫一扫页面 设备地址: " +
                                    deviceAddress + ", 要连接的设备地址: " + DeviceInfo.formatAddress(deviceAddress));
                            checkBindCircumstances(DeviceInfo.fromName(deviceName).deviceType);
                        }
                    })
                    .setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanIntercepted = false;
                            restartScanning();
                        }
                    })
                    .setCancelableValue(false)
                    .showDialog();
            DialogUtils.applyDialogStyle(dialog, QrScannerActivity.this);
        }
    }

    /**
     * Only a grant is handled here, and it goes on to the location service check. No other outcome
     * of this callback continues the binding flow.
     */
    private PermissionUtil.PermissionCallback permissionCallback = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            checkLocationServiceEnable();
        }
    };

    /**
     * 显示定位服务
     */
    private void showLocationServiceDialog() {
        if ( !isFinishing()) {
            if(locationServiceDialog == null) {
                ArrayList<String> messageList = new ArrayList<>();
                messageList.add(getResources().getString(R.string.above_android_version));
                messageList.add(getResources().getString(R.string.need_to_obtain_location_information));
                messageList.add(getResources().getString(R.string.open_location_service));
                View contentView = DialogUtils.createMultiLineTitleView(this, messageList);

                locationServiceDialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setCustomTitleView(contentView)
                        .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system location settings for a result, so returning
                                // lands in onActivityResult under REQUEST_LOCATION_SETTINGS.
                                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(locationIntent, REQUEST_LOCATION_SETTINGS);
                            }
                        })
                        .setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                scanIntercepted = false;
                                restartScanning();
                            }
                        })
                        .setCancelableValue(false)
                        .showDialog();
                DialogUtils.applyDialogStyle(locationServiceDialog, QrScannerActivity.this);
            } else {
                locationServiceDialog.show();
            }
        }
    }

    /**
     * 蓝牙开启配对的弹窗
     */
    private void showBluetoothDialog() {

        if ( !isFinishing()) {
            if(bluetoothDialog == null) {

                ArrayList<String> messageList = new ArrayList<>();
                View contentView = DialogUtils.createMultiLineTitleView(this, messageList);
                bluetoothDialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                        .setTitleRes(R.string.to_connect_to_band)
                        .setMessageRes(R.string.open_bluetooth_to_allow_phone)
                        .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Bluetooth is checked again on click, because it may have been
                                // turned on while the dialog was open. If so, the flow skips the
                                // enable request.
                                if(!BluetoothUtils.isBluetoothEnabled()) {
                                    Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(bluetoothIntent, REQUEST_ENABLE_BLUETOOTH);
                                } else {
                                    requestLocationPermission();
                                }
                            }
                        })
                        .setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                scanIntercepted = false;
                                restartScanning();
                            }
                        })
                        .setCancelableValue(false)
                        .showDialog();
                DialogUtils.applyDialogStyle(bluetoothDialog, QrScannerActivity.this);
            } else {
                bluetoothDialog.show();
            }
        }
    }

    private void showCameraDeniedDialog() {
        View contentView = LayoutInflater.from(QrScannerActivity.this)
                .inflate(R.layout.dialog_camera_denied, null, false);

        // Its only button ends the activity through closeScanner, since scanning cannot go on
        // without the camera.
        PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                .setViewContent(contentView)
                .setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeScanner();
                    }
                })
                .setCancelableValue(false)
                .showDialog();
        DialogUtils.applyDialogStyle(dialog, QrScannerActivity.this);
    }

    /**
     * 蓝牙被占用弹窗
     */
    private void showBluetoothInUseDialog() {
        if ( !isFinishing()) {
            View contentView = LayoutInflater.from(QrScannerActivity.this)
                    .inflate(R.layout.dialog_bluetooth_in_use_layout, null, false);

            PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                    .setCustomTitleView(contentView)
                    .setPositiveButtonRes(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanIntercepted = false;
                            restartScanning();
                        }
                    })
                    .setCancelableValue(false)
                    .showDialog();
            DialogUtils.applyDialogStyle(dialog, QrScannerActivity.this);
        }
    }

    /**
     * 重复绑定的弹窗
     */
    private void showRepeatBindingDialog() {
        if ( !isFinishing()) {
            View contentView = LayoutInflater.from(QrScannerActivity.this)
                    .inflate(R.layout.dialog_repeat_binding_layout, null, false);

            PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                    .setCustomTitleView(contentView)
                    .setPositiveButtonRes(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanIntercepted = false;
                            restartScanning();
                        }
                    })
                    .setCancelableValue(false)
                    .showDialog();
            DialogUtils.applyDialogStyle(dialog, QrScannerActivity.this);
        }
    }

    /**
     * 不能绑定的弹窗
     */
    private void showBindingRestrictionDialog() {
        if ( !isFinishing()) {
            View contentView = LayoutInflater.from(QrScannerActivity.this)
                    .inflate(R.layout.dialog_binding_restriction_layout, null, false);

            PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this)
                    .setCustomTitleView(contentView)
                    .setPositiveButtonRes(R.string.got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scanIntercepted = false;
                            restartScanning();
                        }
                    })
                    .setCancelableValue(false)
                    .showDialog();
            DialogUtils.applyDialogStyle(dialog, QrScannerActivity.this);
        }
    }

    /**
     * Resumes preview and decoding through the handler. It does nothing while the handler is null,
     * for example before the camera has opened.
     */
    private void restartScanning() {
        if(captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    /**
     * Stops the preview through the handler when one exists, and does nothing otherwise.
     */
    private void pauseScanning() {
        if(captureHandler != null) {
            captureHandler.stopPreview();
        }
    }
}
