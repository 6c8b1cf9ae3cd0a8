/*
 * Drives a firmware update of the connected band: it checks the band's battery, asks the server
 * for a package, downloads it, waits for a data sync, opens an extended SPP link and sends a GNSS
 * image followed by a system image, or only the system image when justUpdateSystem is set.
 * Network, download, sync and SPP callbacks report back by sending numbered messages to
 * FotaHandler, which calls dispatchMessage on the main thread. Each transfer phase re-posts a
 * delayed message to itself, and stepCounter counts those ticks so that the phase can time out.
 * Most failures send MSG_FAILED, which dealFotaFailed handles by clearing the queue, resetting the
 * UI and dropping the SPP link.
 */
package com.quarinor.link.ui.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mediatek.wearable.WearableCallback;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.data.remote.http.entry.FotaUrlResponse;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.transaction.bluetooth.download.ZipDownloadTask;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppController;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppService;
import com.quarinor.link.transaction.bluetooth.exspp.FotaApp;
import com.quarinor.link.transaction.bluetooth.exspp.FotaCallback;
import com.quarinor.link.transaction.bluetooth.exspp.GnssApp;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.widgets.PhiCircleProgressView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.Md5Util;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FotaActivity extends BaseActivity {

    private static final String TAG = "[FotaActivity]";

    /**
     * Codes for the what field of messages sent to mHandler and switched on in dispatchMessage;
     * the values only have to differ from one another.
     */
    private static final int MSG_SWITCH_TO_SUCCESS = 2;
    private static final int MSG_TRANSFER_GNSS = 3;
    private static final int MSG_WAIT_GNSS = 4;
    private static final int MSG_TRANSFER_SYSTEM = 5;
    public static final int MSG_SET_PROGRESS = 6;
    private static final int MSG_PROGRESS_REPORT = 7;
    private static final int MSG_FAILED = 8;
    private static final int MSG_LOW_POWER = 9;
    //刷手环取消
    private static final int MSG_USER_CANCEL = 10;
    private PhiCircleProgressView progressView;
    private ImageView fotaEllipseView;
    private TextView remindView, oldVersionView, newVersionView, progressText, descriptionView;
    private Button updateButton;
    private Handler mHandler;
    /**
     * Percent drawn on progressView during a transfer: 10 to 40 while the GNSS image is sent, 40
     * to 49 while waiting for the band to apply it, and 50 to 100 for the system image.
     */
    private int mProgress;
    /**
     * Holds 6 while the GNSS image is being sent and 5 for the system image. sppListener uses it
     * to choose the progress mapping and to decide what its start and end results mean.
     */
    private int firmwareMethod;
    //升级中
    private boolean isFotaUpdating = false;
    /**
     * Counts SPP connection attempts since the last reset to 0. retryConnect increments it, and
     * sppListener retries only while it is below maxRetryCount.
     */
    private int retryCount;
    /**
     * Keeps the screen on from onCreate until onDestroy. It stays null when the FotaApp
     * registration in onCreate fails.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * MD5 of the image about to be sent. It is computed in dispatchMessage and handed to
     * sendFirmware by startGnssUpdate or startSystemUpdate.
     */
    private String md5;
    /**
     * When true, the GNSS step is skipped and the flow goes straight to MSG_TRANSFER_SYSTEM. It is
     * set from two digits of the version strings in onCreate and set again after a download.
     */
    private boolean justUpdateSystem = false;
    /**
     * Set once onEpoDownloaded has fired on this screen. After that, a ready package connects at
     * once instead of waiting for another sync.
     */
    private boolean epoDownloaded = false;
    /**
     * Set only once a package is on disk, either freshly downloaded or found current, so that
     * onEpoDownloaded starts the SPP connection only then. requestFotaUrl clears it at the start
     * of each request.
     */
    private boolean needSynchro = false;
    /**
     * The update code keeps one of these registered with ExSppService at a time. startGnssUpdate
     * and startSystemUpdate swap them and null the one they unregister, and onDestroy unregisters
     * whichever is still held.
     */
    private FotaApp fotaApp;
    private GnssApp gnssApp;
    private int deviceType;
    /**
     * True from retryConnect onward while the SPP link is in use. While it is true,
     * wearableListener does not fail the update when the Bluetooth connection is lost.
     */
    private boolean sppConnected = false;
    private int maxRetryCount = 3;
    /**
     * Tick count shared by the handler phases: 0 to 39 for the GNSS transfer, 40 to 49 for the
     * GNSS wait and 50 to 98 for the system transfer. Each phase raises it to its own start value
     * and fails when it reaches the next limit.
     */
    private int stepCounter;
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fota_update);
        // The device type is read once here and keys every DataRepository lookup on this screen.
        deviceType = BluetoothConfig.deviceType;
        LogUtil2.debug(TAG, "mDeviceType:" + BluetoothConfig.deviceType);
        // The handler is created on the main thread, so dispatchMessage and every UI change it
        // makes run there.
        mHandler = new FotaHandler(this);
        //initialize view
        progressView = (PhiCircleProgressView) this.findViewById(R.id.fota_ProgressView);
        progressView.setProgressValue(200, 0);
        progressView.setmCenterImage(0);

        fotaEllipseView = (ImageView) this.findViewById(R.id.fota_ellipse_view);
        // The ellipse animation runs from creation but stays hidden until startFota shows it. The
        // drawable must be an AnimationDrawable, or the cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) fotaEllipseView.getDrawable();
        animationDrawable.start();
        fotaEllipseView.setVisibility(View.INVISIBLE);

        remindView = (TextView) this.findViewById(R.id.fota_remind_view);
        remindView.setText("");

        oldVersionView = (TextView) this.findViewById(R.id.fota_old_version);
        String oldVersion = DataRepository.peekInstance().getDeviceRom(deviceType);
        oldVersionView.setText(oldVersion);

        newVersionView = (TextView) this.findViewById(R.id.fota_new_version);
        String newVersion = DataRepository.peekInstance().getDeviceNewRom(deviceType);
        newVersionView.setText(newVersion);

        progressText = (TextView) this.findViewById(R.id.fota_progress);
        // Characters 13 and 14 of both versions are parsed as an integer, and if the installed
        // value is at least the offered one, only the system image is sent. For example, 07
        // installed against 05 offered gives 7 >= 5, so justUpdateSystem becomes true. Strings of
        // 15 characters or fewer leave it false, and non-digits in that position make
        // Integer.valueOf throw.
        if (oldVersion.length() > 15 && newVersion.length() > 15) {
            justUpdateSystem = Integer.valueOf(oldVersion.substring(13, 15)) >= Integer.valueOf(newVersion.substring(13, 15));
        }

        descriptionView = (TextView) this.findViewById(R.id.fota_description);
        descriptionView.setText(DataRepository.peekInstance().getDeviceNewRomDescription(deviceType));

        updateButton = (Button) this.findViewById(R.id.fota_update_btn);
        // The update starts only while the band's Bluetooth link is up; otherwise the screen
        // closes with a toast. The MTU and write type are only logged.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil2.debug(TAG, "mtu writetype" + com.mediatek.wearable.WearableManager.getInstance().getMtu() + " " + com.mediatek.wearable.WearableManager.getInstance().getWriteType());
                if (BluetoothManager.getInstance().isConnected()) {
                    startFota();
                } else {
                    ToastHelper.showToastRes(R.string.fota_disconnect_bluetooth);
                    FotaActivity.this.finish();
                }
            }
        });

        //已是最新版本时禁用按钮
        if (oldVersion.equals(newVersion) || newVersion.equals("") || (oldVersion.length() > 11 && newVersion.length() > 11 && Float.valueOf(oldVersion.substring(7, 11)) >= Float.valueOf(newVersion.substring(7, 11)))) {
            // Reached when the versions match, when no new version is known, or when characters 7
            // to 10 read as a float are not newer, for example 1.05 installed against 1.04
            // offered. The button stays off, the stored downloaded flag is cleared and the old
            // version is shown as the new one.
            updateButton.setEnabled(false);
            DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, deviceType);
            descriptionView.setText(getResString(R.string.fota_old_version_is_latest));
            newVersionView.setText(oldVersion);
        }

        initTitleBar();
        // FotaApp is registered with ExSppService up front so that it can be reused for a
        // system-only update. If registration fails, the activity finishes before the wake lock or
        // the data listener are set up. The wearable callback is registered either way, and
        // onDestroy removes it either way.
        fotaApp = new FotaApp(sppListener);
        boolean register = ExSppService.getInstance().registerApp(fotaApp);
        com.mediatek.wearable.WearableManager.getInstance().registerCallback(wearableListener);
        if (!register) {
            LogUtil2.error(TAG, "[onCreate] registerApp FotaApp fail");
            finish();
        } else {
            // dataListener watches sync progress and the EPO download, which gate the SPP
            // connection; onEpoDownloaded removes it again.
            DataRepository.peekInstance().addPreferenceListener(dataListener);
            //保持屏幕常亮
            wakeLock = ((PowerManager) this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "FotaUpdate");
            // The bright wake lock keeps the screen on for the whole update, with no timeout.
            // ON_AFTER_RELEASE resets the user activity timer when the lock is released in
            // onDestroy. Errors from acquire are only printed.
            try {
                wakeLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in roughly the reverse order of onCreate: it stops the animation, unregisters
        // the wearable callback and whichever SPP app is still held, releases the wake lock and
        // clears the queue. It then drops the SPP link and the data listener.
        AnimationDrawable animationDrawable = (AnimationDrawable) fotaEllipseView.getDrawable();
        animationDrawable.stop();
        com.mediatek.wearable.WearableManager.getInstance().unregisterCallback(wearableListener);
        if (fotaApp != null) {
            LogUtil2.debug(TAG, "[stopFota] unregisterApp FOTA " + ExSppService.getInstance().unregisterApp(fotaApp));
        }

        if (gnssApp != null) {
            LogUtil2.debug(TAG, "[stopFota] unregisterApp GNSS " + ExSppService.getInstance().unregisterApp(gnssApp));
        }

        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mHandler != null) {
            // Clearing the queue stops the self-reposting MSG_TRANSFER_GNSS, MSG_WAIT_GNSS and
            // MSG_TRANSFER_SYSTEM ticks. Without this step they would keep calling dispatchMessage
            // on the destroyed activity until it is collected.
            mHandler.removeCallbacksAndMessages(null);
        }

        LogUtil2.debug(TAG, "[onDestroy]ExSPPService.getInstance().disconnet()");
        ExSppService.getInstance().disconnect();
        DataRepository.peekInstance().removePreferenceListener(dataListener);
        super.onDestroy();


    }

    //查询手环电量后开始升级
    private void startFota() {
        // Resets the per-attempt state so that a retry after a failure starts the phases from
        // zero. It then asks the band for its battery level before anything is downloaded.
        isFotaUpdating = true;
        mProgress = 0;
        stepCounter = 0;
        fotaEllipseView.setVisibility(View.VISIBLE);
        progressView.setmCenterImage(0);
        updateButton.setEnabled(false);
        remindView.setText(getResString(R.string.fota_near_band));

        LogUtil2.debug(TAG, "是否只传system:" + justUpdateSystem);
        BluetoothCommandSender.getInstance().sendBatteryQuery(new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int error, byte[] result) {
                if (error == 0) {
                    // The first result byte is the battery percent, read as a signed byte. At 30
                    // or more the flow continues to requestFotaUrl. A value of 29, for example,
                    // shows the low-power toast, and MSG_LOW_POWER restores the button without the
                    // retry dialog.
                    int power = result[0];
                    showStatus("获得手环电量：" + power);
                    if (power >= 30) {
                        requestFotaUrl();
                    } else {
                        LogUtil2.debug(TAG, "failedReason:手环电量过低" + power);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToastRes(R.string.fota_failed_by_low_power);
                                mHandler.sendEmptyMessage(MSG_LOW_POWER);
                            }
                        });
                    }
                } else {
                    showStatus("获取电量失败");
                    LogUtil2.debug(TAG, "failedReason:获取电量失败");
                    // A failed battery query takes the normal failure path, which offers the retry
                    // dialog.
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
            }
        });
    }

    //请求固件下载地址
    private void requestFotaUrl() {
        // Without a network the attempt fails at once. MSG_FAILED is queued before the toast
        // runnable, so dealFotaFailed resets the UI first.
        if (!AppUtils.isNetworkAvailable()) {
            //如果没有网络链接
            LogUtil2.debug(TAG, "failedReason:没有网络");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_FAILED);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastRes(R.string.please_check_net);
                    }
                });
            }
            return;
        }
        // Cleared so that a sync finishing before a package is ready does not start the SPP
        // connection from onEpoDownloaded.
        needSynchro = false;
        // The server is asked with the installed ROM version. onNext carries a FotaUrlResponse,
        // and onError fails the attempt with a package-error toast.
        DataRepository.peekInstance().fetchFotaUrl(DataRepository.peekInstance().getDeviceRom(deviceType),
                new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.debug(TAG, "failedReason:请求fota url异常" + e.getMessage());
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_FAILED);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showToastRes(R.string.fota_package_wrong);
                        }
                    });
                }
            }

            @Override
            public void onNext(Object o) {
                handleResponse((FotaUrlResponse) o);
            }

            public void handleResponse(final FotaUrlResponse response) {
                LogUtil2.error(TAG, response.toString());
                //code正确返回
                if (response.getCode() != null && response.getCode().equals("0")) {
                    // Code "0" means a package is offered. md5, version, url and description must
                    // all be non-null for the flow to go on.
                    final String md5 = response.getMd5();
                    final String version = response.getNewVersion();
                    final String url = response.getUrl();
                    final String date = response.getDescription();
                    final long sizes = response.getSize();
                    //检查是否下载完毕
                    boolean isDownloaded = false;
                    String currentVersion = DataRepository.peekInstance().getDeviceFirmware(deviceType);
                    // The package counts as already handled when the stored firmware string equals
                    // the server version and the value from getDeviceDownloadNewRomMd5 equals the
                    // server MD5, ignoring case. Download is then skipped and the flow goes straight to sync
                    // or connection.
                    if (currentVersion.equals(version)) {
                        String currentMd5 = DataRepository.peekInstance().getDeviceDownloadNewRomMd5(deviceType);
                        if (!TextUtils.isEmpty(md5)) {
                            isDownloaded = md5.equalsIgnoreCase(currentMd5);
                        }
                    }
                    //检查Fileds都不为空
                    if (md5 != null && version != null && url != null
                            && date != null && !isDownloaded) {
                        // The Wi-Fi check and the dialog run on the main thread through the
                        // handler. On Wi-Fi the package downloads at once; otherwise the user
                        // first confirms the mobile-data size.
                        if (mHandler != null) {
                            //在主线程下载或弹出GPRS下载的dialog
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtils.isWifiConnected(PhiLinkApp.getContext())) {
                                        downloadPackage(md5, version, url, date);
                                    } else {
                                        showGprsDialog(md5, version, url, date, sizes);
                                    }
                                }
                            });

                        }
                    } else if (md5 != null && version != null && url != null
                            && date != null && isDownloaded) {
                        // The stored package matches, so the download is skipped and the same
                        // sync-then-connect step as after a download follows. Unlike
                        // downloadPackage, this path keeps the justUpdateSystem value computed in
                        // onCreate.
                        needSynchro = true;
                        if (!epoDownloaded) {
                            LogUtil2.debug(TAG, "AutomaticSynchro.getInstance().sychro()");
                            AutomaticSyncManager.getInstance().syncData(false, true, true);
                        } else {
                            retryCount = 0;
                            retryConnect();
                        }
                    } else {
                        //fails   返回的有一项「或更多」为空
                        LogUtil2.debug(TAG, "failedReason:fota返回异常,somewhere empty");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_FAILED);
                        }
                    }
                } else if (response.getCode() != null && (response.getCode().equals("-4") || response.getCode().equals("-1"))) {
                    // Codes -4 and -1 clear the stored MD5 and the downloaded flag when a new ROM
                    // is recorded. The version views are then refreshed and the screen closes.
                    if (!DataRepository.peekInstance().getDeviceNewRom(deviceType).equals("")) {
                        DataRepository.peekInstance().setDeviceNewRomMd5(deviceType, "");
                        DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, deviceType);
                    }
                    //设置UI
                    if (mHandler != null && descriptionView != null && newVersionView != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                newVersionView.setText(DataRepository.peekInstance().getDeviceNewRom(deviceType));
                                descriptionView.setText(DataRepository.peekInstance().getDeviceNewRomDescription(deviceType));
                                FotaActivity.this.finish();
                            }
                        });
                    }
                } else {
                    // code != 0  ---   fails
                    LogUtil2.debug(TAG, "failedReason:fota返回异常");
                    // Any other or missing code fails the attempt and asks the user to check the
                    // network.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_FAILED);
                        //在主线程弹出提示信息
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToastRes(R.string.please_check_net);
                            }
                        });
                    }

                }
            }
        });
    }

    private void retryConnect() {
        // Each call is one connection attempt: retryCount counts it, and sppListener retries on
        // failure only while retryCount is below maxRetryCount. Starting from 0, that gives
        // attempts 1, 2 and 3, and a failure after the third sends MSG_FAILED. sppConnected is set
        // before the link exists so that wearableListener does not fail the update while SPP takes
        // over. Setting stepCounter to 0 lets MSG_TRANSFER_GNSS start sending again.
        sppConnected = true;
        stepCounter = 0;
        ++retryCount;
        // If the SPP service is already available, the transfer message goes out now. Otherwise
        // startExSpp begins connecting, and the CONNECTED event in sppListener sends the message.
        if (ExSppService.getInstance().isAvailable()) {
            if (justUpdateSystem) {
                mHandler.sendEmptyMessage(MSG_TRANSFER_SYSTEM);
            } else {
                mHandler.sendEmptyMessage(MSG_TRANSFER_GNSS);
            }
        } else {
            if (!ExSppController.getInstance().startExSpp()) {
                if (mHandler != null) {
                    sppConnected = false;
                    LogUtil2.debug(TAG, "failedReason:Spp start with no ble");
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
            }
        }
    }

    private void dealFotaFailed() {
        // Clearing the queue first stops every polling tick and drops any other queued messages.
        // Unlike resetFotaUi and dealLowPowerFailed, this method shows center image 2 and the
        // retry dialog. The wearable task named "fota" is stopped, setting 46 is sent to the band
        // and the SPP link is dropped, so the next attempt reconnects from scratch.
        mHandler.removeCallbacksAndMessages(null);
        fotaEllipseView.setVisibility(View.INVISIBLE);
        remindView.setText(getResString(R.string.fota_failed));
        progressView.setmCenterImage(2);
        progressView.setProgressValue(100, 1000);
        isFotaUpdating = false;
        updateButton.setEnabled(true);
        updateButton.setText(getResString(R.string.fota_reupdate));
        com.mediatek.wearable.WearableManager.getInstance().stopTask("fota");
        BluetoothCommandSender.getInstance().sendSetting46(null);
        LogUtil2.debug(TAG, "[dealFotaFailed]ExSPPService.getInstance().disconnet()");
        ExSppService.getInstance().disconnect();
        showUpdateAgainDialog();
    }

    //手环刷机取消恢复
    private void resetFotaUi() {
        // Handles the user declining the mobile-data download. It does the same teardown as
        // dealFotaFailed, but with a blank message, center image 0 and no dialog.
        mHandler.removeCallbacksAndMessages(null);
        fotaEllipseView.setVisibility(View.INVISIBLE);
        remindView.setText("");
        progressView.setmCenterImage(0);
        isFotaUpdating = false;
        updateButton.setEnabled(true);
        updateButton.setText(getResString(R.string.fota_reupdate));
        com.mediatek.wearable.WearableManager.getInstance().stopTask("fota");
        BluetoothCommandSender.getInstance().sendSetting46(null);
        LogUtil2.debug(TAG, "[dealFotaFailed]ExSPPService.getInstance().disconnet()");
        ExSppService.getInstance().disconnect();
    }

    private void dealLowPowerFailed() {
        // Does the same teardown after a low battery reading. It shows the failure text with an
        // emptied progress ring but no retry dialog.
        mHandler.removeCallbacksAndMessages(null);
        fotaEllipseView.setVisibility(View.INVISIBLE);
        remindView.setText(getResString(R.string.fota_failed));
        progressView.setmCenterImage(0);
        progressView.setProgressValue(0, 0);
        isFotaUpdating = false;
        updateButton.setEnabled(true);
        updateButton.setText(getResString(R.string.fota_reupdate));
        com.mediatek.wearable.WearableManager.getInstance().stopTask("fota");
        BluetoothCommandSender.getInstance().sendSetting46(null);
        LogUtil2.debug(TAG, "[dealFotaFailed]ExSPPService.getInstance().disconnet()");
        ExSppService.getInstance().disconnect();
    }

    private void showStatus(String s) {
    }

    private void initTitleBar() {
        final PhiTitleBar tb = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleRes(this, tb, R.string.firmware_upgrade);
        tb.setActionTextColor(R.color.white);
        tb.setLeftImageResource(R.drawable.button_back_white);
        // The back arrow follows the same rule as the back key: it is blocked with a toast while
        // isFotaUpdating is true.
        tb.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFotaUpdating) {
                    ToastHelper.showToastRes(R.string.fota_can_not_cancle);
                } else {
                    finish();
                }
            }
        });
        // setStatusBarColor exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.coordinator_layout_bg));
            setImmersive(true);
        } else {
            setImmersive(false);
        }
    }

    //简化get String
    private String getResString(int resId) {
        return PhiLinkApp.getContext().getResources().getString(resId);
    }

    //GPRS下载dialog
    private void showGprsDialog(final String md5, final String version, final String url, final String date, long size) {
        PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(this);
        // The size is divided by 1,000,000 for the format string, so 5,200,000 becomes 5.2.
        builder.setMessageText(String.format(getResString(R.string.fota_gprs_remind), (size * 1.0 / 1000 / 1000)));
        // The dialog cannot be dismissed without a choice: OK downloads, and Cancel sends
        // MSG_USER_CANCEL to resetFotaUi.
        builder.setCancelableValue(false);
        builder.setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadPackage(md5, version, url, date);
            }
        });
        builder.setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil2.debug(TAG, "failedReason:用户取消固件包下载");
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_USER_CANCEL);
                }
            }
        });
        // This runs from a posted runnable, so the activity may already be destroyed; in that case
        // the dialog is not shown.
        if (!isDestroyed()) {
            builder.buildDialog().show();
        }

    }

    //下载升级所需的package
    private void downloadPackage(final String md5, final String version, String url, final String date) {
        // The status text is posted to the main thread before the download starts on a new thread.
        // ZipDownloadTask also receives mHandler.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    remindView.setText(getResString(R.string.fota_package_dowloading));
                }
            });
        }
        Observable
                .create(new ZipDownloadTask("fota", md5, url, version, date, mHandler))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    // onNext is the only success signal here; completion and error both fail the
                    // attempt with a package-error toast.
                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "failedReason:下载fota异常");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_FAILED);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.showToastRes(R.string.fota_package_wrong);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.debug(TAG, "failedReason:下载fota异常" + e.getMessage());
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_FAILED);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.showToastRes(R.string.fota_package_wrong);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil2.debug(TAG, "固件包已下载完成");
                        // onNext runs on the download thread, so the views are updated through the
                        // handler.
                        if (mHandler != null && descriptionView != null && newVersionView != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    newVersionView.setText(DataRepository.peekInstance().getDeviceNewRom(deviceType));
                                    descriptionView.setText(DataRepository.peekInstance().getDeviceNewRomDescription(deviceType));
                                }
                            });
                        }
                        String currentVersion = DataRepository.peekInstance().getDeviceRom(deviceType);
                        // Recomputed against the downloaded version, as in onCreate. For example,
                        // installed digits 03 against offered 04 give false, so the GNSS image is
                        // sent first.
                        if (currentVersion.length() > 15 && version.length() > 15) {
                            justUpdateSystem = Integer.valueOf(currentVersion.substring(13, 15)) >= Integer.valueOf(version.substring(13, 15));
                        }

                        needSynchro = true;
                        // The first time, a data sync is requested and dataListener's
                        // onEpoDownloaded then starts the SPP connection. If that already
                        // happened on this screen, the connection starts at once with a fresh
                        // retry budget.
                        if (!epoDownloaded) {
                            LogUtil2.debug(TAG, "AutomaticSynchro.getInstance().sychro()");
                            AutomaticSyncManager.getInstance().syncData(false, true, true);
                        } else {
                            retryCount = 0;
                            retryConnect();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is refused with a toast while an update runs. Otherwise a single press finishes the
        // screen, and repeated key events are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isFotaUpdating) {
                ToastHelper.showToastRes(R.string.fota_can_not_cancle);
            } else {
                finish();
            }
        }
        return false;
    }

    private void showUpdateAgainDialog() {
        new ArrayList<>();
        // A non-cancelable notice shown after a failure. OK only dismisses it; the button that
        // dealFotaFailed re-enabled starts the next try.
        PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(this);
        builder.setTitleRes(R.string.fota_remind_update_again);
        builder.setMessageRes(R.string.fota_remind_update_content)
                .setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        if (!isDestroyed()) {
            PhiAlertDialog dialog = builder.showDialog();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.applyDialogStyle(dialog, this);
        }
    }

    /**
     * Receives progress, results and connection events from whichever of FotaApp or GnssApp is
     * registered. It changes fields, sends messages or starts a reconnect, and leaves UI work to
     * dispatchMessage.
     */
    private FotaCallback sppListener = new FotaCallback() {

        @Override
        public void onProgress(int progress) {
            LogUtil2.debug(TAG, "kkkk mProgress:" + mProgress + " mIsFotaUpdating:" + isFotaUpdating + " mFirmwareMethod:" + firmwareMethod);
            // Raw progress is mapped into the phase's slice of the ring, with integer division
            // truncating. For the system image, p = 40 gives 50 + 20 = 70. For GNSS, p = 55 gives
            // 10 + 16 = 26, and p = 100 gives 40. The ring itself is redrawn on the next handler
            // tick.
            if (isFotaUpdating) {
                if (firmwareMethod == 5) {
                    //System 固件在50%-100%的区间
                    mProgress = 50 + progress / 2;
                } else if (firmwareMethod == 6) {
                    LogUtil2.debug("kkkk", "kkkk mProgress:" + mProgress);
                    //GNSS 现在占10%到40%的区间
                    mProgress = 10 + progress * 3 / 10;
                    LogUtil2.debug("kkkk", "kkkkkk mProgress:" + mProgress);
                }
                // Of the two mappings, only GNSS lands on exactly 40, when it reaches 100. That
                // switches to the waiting phase without waiting for onStartResult.
                if (mProgress == 40) {
                    mHandler.sendEmptyMessage(MSG_WAIT_GNSS);
                }
            } else {
                LogUtil2.debug(TAG, "[onProgress] Fota Error Happened, no need to update progress");
            }
            LogUtil2.debug(TAG, "[onProgress]fota progress: " + progress);
            Message.obtain(mHandler, MSG_PROGRESS_REPORT, progress).sendToTarget();
        }

        @Override
        public void onFinished(boolean success, int error) {
            // A successful finish is only logged; the phase advances through onStartResult and
            // onEndResult instead. Error codes map to log text only, and every failure sends
            // MSG_FAILED.
            LogUtil2.debug(TAG, "[onResult] done=" + success + " error=" + error);
            // 升级成功
            if (success) {
                LogUtil2.debug(TAG, "手环发送成功");
            } else {
                String errString = "";
                switch (error) {
                    case -7:
                        errString = "trigger_failed_due_to_low_battery";
                        break;
                    case -6:
                    case -5:
                    case -4:
                    case -2:
                    case -1:
                        errString = "update_failed";
                        break;
                    case -3:
                        errString = "update_failed_device_full";
                        break;
                    default:
                        break;
                }
                LogUtil2.debug(TAG, "failedReason:手环升级出现error" + error + " " + errString);
                mHandler.sendEmptyMessage(MSG_FAILED);
            }
        }

        @Override
        public void onStartResult(boolean success) {
            //md5校验结果
            if (firmwareMethod == 6) {
                // For the GNSS image, a passing MD5 check moves on to waiting for the band to
                // apply it, and a failing one ends the attempt.
                if (mHandler != null && success) {
                    mHandler.sendEmptyMessage(MSG_WAIT_GNSS);
                } else if (mHandler != null && !success) {
                    LogUtil2.debug(TAG, "failedReason:gnss md5 check failed");
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
                LogUtil2.debug(TAG, "md5 check result " + success + " is gnss");
            } else if (firmwareMethod == 5) {
                // For the system image, a passing check ends the update through
                // MSG_SWITCH_TO_SUCCESS. sppConnected is cleared first, so until that message
                // runs, a lost Bluetooth connection still counts as a failure.
                sppConnected = false;
                if (mHandler != null && success) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_TO_SUCCESS);
                } else if (mHandler != null && !success) {
                    LogUtil2.debug(TAG, "failedReason:system md5 check failed");
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
                LogUtil2.debug(TAG, "md5 check result " + success + " is system");
            }
        }

        @Override
        public void onEndResult(boolean success) {
            // Only the GNSS end result is used: success moves on to the system image, and anything
            // else fails the attempt.
            if (firmwareMethod == 6) {
                if (mHandler != null && success) {
                    mHandler.sendEmptyMessage(MSG_TRANSFER_SYSTEM);
                } else if (mHandler != null) {
                    LogUtil2.debug(TAG, "failedReason:gnss update check failed");
                    //升级失败
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
                LogUtil2.debug(TAG, "update check result " + success + " is gnss");
            } else {
                LogUtil2.debug(TAG, "update check result " + success + "maybe something wrong");
            }
        }

        @Override
        public void onConnectionStateChanged(int preState, int newState) {
            // A connecting-to-failed transition retries up to the limit even when no update is
            // running. A connecting-to-connected transition starts the transfer for the current
            // mode. Any later drop to FAILED during an update also retries.
            LogUtil2.debug(TAG, "onConnectionStateChange, " + preState + "->" + newState);
            if (newState == ExSppService.STATE_CONNECTING) {
                LogUtil2.debug(TAG, "Spp onConnectionStateChange, 正在连接中");
            } else if (preState == ExSppService.STATE_CONNECTING && newState == ExSppService.STATE_FAILED) {
                LogUtil2.debug(TAG, "Spp onConnectionStateChange, 连接失败");
                sppConnected = false;
                if (retryCount < maxRetryCount) {
                    LogUtil2.debug(TAG, "尝试exspp重连");
                    retryConnect();
                } else {
                    LogUtil2.debug(TAG, "failedReason:SPP连接过程中失败");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_FAILED);
                    }
                }
            } else if (preState == ExSppService.STATE_CONNECTING && newState == ExSppService.STATE_CONNECTED) {
                LogUtil2.debug(TAG, "Spp onConnectionStateChange, 连接成功 mIsJustUpdateSystem" + justUpdateSystem);
                // 开始FOTA
                if (isFotaUpdating) {
                    sppConnected = true;
                    if (justUpdateSystem) {
                        mHandler.sendEmptyMessage(MSG_TRANSFER_SYSTEM);
                    } else {
                        mHandler.sendEmptyMessage(MSG_TRANSFER_GNSS);
                    }
                }
            } else if (newState == ExSppService.STATE_FAILED) {
                LogUtil2.debug(TAG, "Spp onConnectionStateChange, 连接断开");
                sppConnected = false;
                //如果升级过程中意外断开SPP
                if (isFotaUpdating) {
                    //尝试重连
                    if (retryCount < maxRetryCount) {
                        LogUtil2.debug(TAG, "尝试exspp重连");
                        retryConnect();
                    } else {
                        LogUtil2.debug(TAG, "failedReason:SPP连接断开");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_FAILED);
                        }
                    }
                }
            }
        }

    };

    private WearableCallback wearableListener = new WearableCallback() {
        @Override
        public void onDeviceConnected(final BluetoothDevice device) {
        }

        @Override
        public void onDeviceScanned(BluetoothDevice device) {
        }

        @Override
        public void onConnectionStateChange(int preState, int newState) {
            // A lost band connection ends the update only before SPP has taken over. Once
            // retryConnect has set sppConnected, drops are handled by the SPP callbacks instead.
            // The toast is posted before MSG_FAILED is queued.
            if (newState == com.mediatek.wearable.WearableManager.STATE_CONNECT_LOST) {
                LogUtil2.debug(TAG, "[onConnectionStateChange] the state is : STATE_CONNECT_LOST");
                //意外掉线
                LogUtil2.debug(TAG, "[onConnectionStateChange] mFirmwareMethod=" + firmwareMethod + " mIsBtTransferFinished=");
                if (isFotaUpdating && !sppConnected) {
                    LogUtil2.debug(TAG, "failedReason:蓝牙中断");
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToastRes(R.string.fota_failed_by_band_disconnected);
                            }
                        });
                        mHandler.sendEmptyMessage(MSG_FAILED);
                    }
                }
            }
        }

        @Override
        public void onWearableStateChanged(int state) {
        }

    };

    //同步数据检查
    private DeviceCallback.DeviceCallbackAdapter dataListener = new DeviceCallback.DeviceCallbackAdapter() {
        @Override
        public void onSyncProgressModified() {
            // Sync progress arrives as "done/total". A value without a slash or with non-numbers
            // makes the index or parseInt throw.
            String progressValue = DataRepository.peekInstance().getSyncProgress();
            if (!TextUtils.isEmpty(progressValue)) {
                final int done = Integer.parseInt(progressValue.split("/")[0]);
                final int total = Integer.parseInt(progressValue.split("/")[1]);
                if (mHandler != null && isFotaUpdating) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressView != null && remindView != null) {
                                // The views change only at the ends. "0/0" shows the syncing text
                                // and empties the ring. Equal counts such as "5/5", or a count at
                                // or below zero such as "0/5", show the near-band text. "3/10"
                                // changes nothing.
                                if (done == total || done <= 0 || total <= 0) {
                                    if (done == 0 && total == 0) {
                                        remindView.setText(getResString(R.string.fota_data_synchronizing));
                                        progressView.setProgressValue(0, 0);
                                    } else {
                                        remindView.setText(getResString(R.string.fota_near_band));
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onEpoDownloaded(boolean success) {
            LogUtil2.debug(TAG, "onEpoDownloaded " + success);
            // The check runs before epoDownloaded is set, so the SPP connection starts only on the
            // first EPO event, and only if a package is ready and an update is running. The
            // listener then removes itself, which also ends the sync progress updates above.
            if (needSynchro && !epoDownloaded && isFotaUpdating) {
                retryCount = 0;
                retryConnect();
            }
            epoDownloaded = true;
            DataRepository.peekInstance().removePreferenceListener(dataListener);
        }
    };

    /**
     * Handles the messages of the update process.
     */
    private void dispatchMessage(Message msg) {
        // Runs on the main thread through FotaHandler. The transfer phases re-post themselves with
        // delays and use stepCounter as their timeout clock.
        switch (msg.what) {

            case MSG_SET_PROGRESS:
                // Expects an Integer in obj. Reaching 100 clears the ring for the next stage and
                // restores the near-band text.
                final int value = (Integer) msg.obj;
                int time = 100;
                progressView.setProgressValue(value, time);
                if (value == 100) {
                    progressView.setProgressValue(0, 0);
                    remindView.setText(getResString(R.string.fota_near_band));
                }
                break;

            case MSG_FAILED:
                dealFotaFailed();
                break;

            case MSG_USER_CANCEL:
                resetFotaUi();
                break;

            case MSG_LOW_POWER:
                dealLowPowerFailed();
                break;

            case MSG_TRANSFER_GNSS:
                // Only the first tick of the phase starts the GNSS send; later ticks only redraw
                // and count.
                if (stepCounter == 0) {
                    final File packageFile = new File(getApplicationContext().getFilesDir() + "/unzip/gnss.bin");
                    // Observable.create runs call() on the subscribing thread, which is the main
                    // thread here, so the MD5 is computed there. observeOn moves only the
                    // delivery, so startGnssUpdate runs on an io thread. If the file cannot be
                    // opened, nothing is emitted, and only the tick timeout below ends the phase.
                    if (packageFile.exists() && packageFile.isFile()) {
                        /* MD5校验可能会有些耗时 */
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                FotaActivity.this.time = System.currentTimeMillis();
                                try {
                                    md5 = Md5Util.fileMd5(packageFile);
                                    subscriber.onNext(md5);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil2.debug(TAG, "failedReason:gnss" + e.getMessage());
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_FAILED);
                                        }
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        LogUtil2.debug(TAG, "更新gnss");
                                        startGnssUpdate(packageFile);
                                    }
                                });
                    } else if (mHandler != null) {
                        LogUtil2.debug(TAG, "failedReason:gnss.bin not exit");
                        mHandler.sendEmptyMessage(MSG_FAILED);
                    }
                }

                // Ticks come every 5 s. stepCounter values 0 to 39 allow 40 ticks, about 200 s,
                // for the GNSS send to reach the waiting phase. The ring is held at 10 or more
                // while onProgress raises mProgress.
                if (stepCounter >= 40) {
                    LogUtil2.debug(TAG, "failedReason:transfer gnss timeout");
                    dealFotaFailed();
                } else {
                    LogUtil2.debug("kkk", "GNSS mProgress:" + mProgress);
                    if (mProgress < 10) {
                        mProgress = 10;
                    }
                    progressView.setProgressValue(mProgress, 2000);
                    mHandler.sendEmptyMessageDelayed(MSG_TRANSFER_GNSS, 5000);
                    ++stepCounter;
                }
                break;

            case MSG_WAIT_GNSS:
                // Stops the 5 s GNSS polling so its timeout cannot fire while waiting for the
                // band, and drops any queued wait tick so only one wait loop runs.
                mHandler.removeMessages(MSG_TRANSFER_GNSS);
                mHandler.removeMessages(MSG_WAIT_GNSS);
                // The wait raises progress and stepCounter to 40, and each 30 s tick adds 1 to
                // both, so the ring creeps from 40 to 49. The tick after the ring shows 49 finds
                // stepCounter at 50 and fails, about 300 s after the wait began.
                if (mProgress < 40) {
                    mProgress = 40;
                }
                if (stepCounter < 40) {
                    stepCounter = 40;
                }
                if (stepCounter >= 50) {
                    LogUtil2.debug(TAG, "failedReason:wait gnss success timeout");
                    dealFotaFailed();
                } else {
                    progressView.setProgressValue(mProgress, 2000);
                    mHandler.sendEmptyMessageDelayed(MSG_WAIT_GNSS, 30 * 1000);
                    ++mProgress;
                    ++stepCounter;
                }
                break;

            case MSG_TRANSFER_SYSTEM:
                // Stops any GNSS ticks. Raising mProgress and stepCounter to 50 means the first
                // tick here sends system.bin; later ticks only redraw, because stepCounter is then
                // above 50.
                mHandler.removeMessages(MSG_TRANSFER_GNSS);
                mHandler.removeMessages(MSG_WAIT_GNSS);
                if (mProgress < 50) {
                    mProgress = 50;
                }
                if (stepCounter < 50) {
                    stepCounter = 50;
                }
                if (stepCounter == 50) {
                    showStatus("开始升级System");
                    final File packageFile = new File(getApplicationContext().getFilesDir() + "/unzip/system.bin");
                    // Uses the same MD5 and threading pattern as the GNSS step, ending in
                    // startSystemUpdate on an io thread.
                    if (packageFile.exists() && packageFile.isFile()) {
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                FotaActivity.this.time = System.currentTimeMillis();
                                try {
                                    md5 = Md5Util.fileMd5(packageFile);
                                    subscriber.onNext(md5);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).observeOn(Schedulers.io())
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil2.debug(TAG, "failedReason:system" + e.getMessage());
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_FAILED);
                                        }
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        LogUtil2.debug(TAG, "更新system");
                                        startSystemUpdate(packageFile);
                                    }
                                });
                    } else if (mHandler != null) {
                        LogUtil2.debug(TAG, "failedReason:system.bin not exit");
                        mHandler.sendEmptyMessage(MSG_FAILED);
                    }
                }

                // Ticks come every 5 s from 50 to 98, 49 ticks or about 245 s, before the system
                // send times out. A passing system result removes this loop.
                if (stepCounter >= 99) {
                    LogUtil2.debug(TAG, "failedReason:transfer flash timeout");
                    dealFotaFailed();
                } else {
                    progressView.setProgressValue(mProgress, 2000);
                    mHandler.sendEmptyMessageDelayed(MSG_TRANSFER_SYSTEM, 5 * 1000);
                    ++stepCounter;
                }
                break;

            case MSG_SWITCH_TO_SUCCESS:
                // Clearing isFotaUpdating re-enables the back key and the title-bar exit. It also
                // stops a lost Bluetooth connection or a later SPP drop from failing the finished
                // update. The stored downloaded flag and the version-uploaded value are reset for
                // this device type.
                isFotaUpdating = false;
                mHandler.removeMessages(MSG_TRANSFER_SYSTEM);
                LogUtil2.debug(TAG, "传输成功");
                progressView.setmCenterImage(1);
                progressView.setProgressValue(100, 1000);
                fotaEllipseView.setVisibility(View.INVISIBLE);
                remindView.setText(getResString(R.string.fota_success));
                LogUtil2.debug(TAG, "[MESSAGE_SWITCH_TO_SUCCESS]ExSPPService.getInstance().disconnet()");
                ExSppService.getInstance().disconnect();
                DataRepository.peekInstance().setDeviceFotaDownloaded(false, deviceType);
                DataRepository.peekInstance().setDeviceVersionUploaded(0, deviceType);
                break;
        }
    }

    //开始GNSS升级
    private void startGnssUpdate(final File packageFile) {
        // Called on an io thread once the MD5 is known. FotaApp is unregistered and replaced by a
        // GnssApp with the same listener. fotaApp is nulled even if the GnssApp registration
        // fails; in that case nothing is sent, and only the phase timeout ends the attempt.
        firmwareMethod = 6;
        if (ExSppService.getInstance().unregisterApp(fotaApp)) {
            gnssApp = new GnssApp(sppListener);
            if (ExSppService.getInstance().registerApp(gnssApp)) {
                gnssApp.sendFirmware(packageFile.getAbsolutePath(), md5);
            }
            fotaApp = null;
        } else {
            LogUtil2.debug(TAG, "failedReason:mFotaApp注销失败");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_FAILED);
            }
        }
    }

    //开始System升级
    private void startSystemUpdate(File packageFile) {
        // In system-only mode the current fotaApp sends the image directly. After a GNSS step, the
        // GnssApp is unregistered and a new FotaApp with the same listener is registered to send
        // it.
        firmwareMethod = 5;
        if (justUpdateSystem) {
            fotaApp.sendFirmware(packageFile.getAbsolutePath(), md5);
        } else {
            if (ExSppService.getInstance().unregisterApp(gnssApp)) {
                fotaApp = new FotaApp(sppListener);
                if (ExSppService.getInstance().registerApp(fotaApp)) {
                    fotaApp.sendFirmware(packageFile.getAbsolutePath(), md5);
                }
                gnssApp = null;
            } else {
                LogUtil2.debug(TAG, "failedReason:mGnssApp注销失败");
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
            }
        }
    }

    /**
     * A static nested class, so the delayed ticks waiting in the queue do not keep the activity
     * reachable through an implicit outer reference. Messages that arrive after the activity is
     * gone are dropped.
     */
    private static class FotaHandler extends Handler {
        //持有弱引用FotaActivity，GC回收时会被回收掉.
        private WeakReference<FotaActivity> activityRef;

        FotaHandler(FotaActivity fotaActivity) {
            activityRef = new WeakReference<>(fotaActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FotaActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }
}
