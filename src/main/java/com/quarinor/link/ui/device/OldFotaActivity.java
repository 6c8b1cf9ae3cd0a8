/*
 * Runs a firmware update of the connected band from one screen. On create it shows the stored and
 * offered versions, decides whether only the system image needs sending, registers an ExSpp app
 * and a wearable callback, and holds a wake lock. Pressing update (or a forced update) checks
 * battery, fetches package info, downloads the zip if needed, waits for EPO sync, then opens the
 * SPP link. After that gnss.bin is sent before system.bin, unless only system is needed. Callbacks
 * from SPP, Bluetooth, sync and commands all report through mHandler, whose self-reposting
 * messages pace progress and timeouts; every failure ends in onFotaFailed or onFailedReset.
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

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.data.remote.http.entry.FotaUrlResponse;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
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

/**
 * The fields below are shared by the listeners and by dispatchMessage, so a change to one phase's
 * counters affects the checks in the others.
 */
public class OldFotaActivity extends BaseActivity {

    private static final String TAG = "[OldFotaActivity]";

    /**
     * Message codes handled by dispatchMessage. mHandler is also given to ZipDownloadTask, and
     * MSG_SHOW_PROGRESS, which is public, expects an Integer percentage in obj.
     */
    private static final int MSG_SWITCH_TO_SUCCESS = 2;
    private static final int MSG_GNSS_WAIT = 3;
    private static final int MSG_WAIT_GNSS_SUCCESS = 4;
    private static final int MSG_TRANSFER_SYSTEM = 5;
    public static final int MSG_SHOW_PROGRESS = 6;
    private static final int MSG_TRANSFER_PROGRESS = 7;
    private static final int MSG_FAILED = 8;
    private static final int MSG_LOW_POWER = 9;

    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the main looper;
     * callbacks arriving on other threads post here before they touch views.
     */
    private Handler mHandler;
    private PhiCircleProgressView progressView;
    private ImageView ellipseView;
    private Button updateButton;
    private TextView oldVersionView;
    private TextView newVersionView;
    private TextView descriptionView;
    private TextView remindView;
    private TextView progressText;
    /**
     * Counts handler ticks across phases: 0 to 40 is the gnss send (5 s per tick, about 200 s), 40
     * to 50 the wait for gnss success (30 s per tick, about 300 s), 50 to 99 the system send (5 s
     * per tick, about 245 s). Reaching a phase's upper bound fails the run.
     */
    private int stepCounter;
    /**
     * Overall percentage on the ring: 0 to 10 is data sync, 10 to 40 gnss send, 40 to 50 gnss
     * wait, 50 to 100 system send.
     */
    private int mProgress;
    /**
     * Hash of the file about to be sent; the gnss phase sets it, the system phase overwrites it,
     * and sendRecord and sendFirmware read whichever value is current.
     */
    private String md5;
    private long time;
    // 5 = system, 6 = gnss
    private int firmwareMethod;
    /**
     * Keeps onProgress from posting MSG_WAIT_GNSS_SUCCESS more than once when the mapped progress
     * reaches 40.
     */
    private boolean progressWaitSent = false;
    /**
     * True from startFota until success or failure; it blocks back navigation, gates retries and
     * progress updates, and makes a Bluetooth loss count as failure.
     */
    private boolean fotaRunning = false;
    /**
     * When true the gnss phase is skipped, SPP goes straight to the system transfer, and the
     * FotaApp registered in onCreate is used for sending.
     */
    private boolean systemOnly = false;
    /**
     * Set after the first EPO report from sync; when already true, a ready package connects SPP at
     * once instead of waiting for sync.
     */
    private boolean epoDownloaded = false;
    /**
     * Set once a firmware zip is ready locally, so that onEpoDownloaded knows it must start the
     * SPP connection.
     */
    private boolean pendingFotaUpdate = false;
    /**
     * Set true once the band accepts the first request after SPP connects, and cleared on SPP
     * failures; while it is false, a Bluetooth loss during a run fails it.
     */
    private boolean transferFinished = false;
    private int deviceType;
    /**
     * Reset to 0 before the first connect attempt and increased by retrySpp, so with maxRetries 3
     * a failed or dropped SPP link is retried at most three times.
     */
    private int retryCount;
    private int maxRetries = 3;

    /**
     * Byte sizes of system.bin and gnss.bin, cast to int and sent with the md5 in the record
     * command before each transfer.
     */
    private int systemContentLength;
    private int gnssContentLength;

    /**
     * Acquired in onCreate without a timeout and released only in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Outside the system-only path, only one of fotaApp and gnssApp is kept registered with
     * ExSppService: the update methods unregister one before registering the other and null the
     * old field, so onDestroy unregisters only what is current.
     */
    private FotaApp fotaApp;
    private GnssApp gnssApp;

    /**
     * Shared by FotaApp and GnssApp, so the callbacks use firmwareMethod to tell which phase an
     * event belongs to.
     */
    private FotaCallback sppListener = new FotaCallback() {
        @Override
        public void onConnectionStateChanged(int oldState, int newState) {
            LogUtil2.debug(TAG, "onConnectionStateChange, " + oldState + "->" + newState);
            // Going from connecting to failed is a failed connect attempt, which is retried until
            // retryCount reaches maxRetries.
            if (newState == ExSppService.STATE_CONNECTING) {
                LogUtil2.debug(TAG, "Spp onConnectionStateChange, 正在连接中");
            } else if (oldState == ExSppService.STATE_CONNECTING && newState == ExSppService.STATE_FAILED) {
                LogUtil2.debug(TAG, "Spp onConnectionStateChange, 连接失败");
                // Clearing the flag makes a Bluetooth loss that follows count as a failure in
                // bleListener.
                transferFinished = false;
                if (retryCount < maxRetries) {
                    LogUtil2.debug(TAG, "尝试exspp重连");
                    // retrySpp increments retryCount; at 3 attempts the next failure falls through
                    // to MSG_FAILED.
                    retrySpp();
                } else {
                    LogUtil2.debug(TAG, "failedReason:SPP连接过程中失败");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_FAILED);
                    }
                }
            } else if (oldState == ExSppService.STATE_CONNECTING && newState == ExSppService.STATE_CONNECTED) {
                LogUtil2.debug(TAG, "Spp onConnectionStateChange, 连接成功");
                // A fresh connection resumes the flow: onSppConnected sends the gnss request or
                // starts the system phase.
                onSppConnected();
            } else if (newState == ExSppService.STATE_FAILED) {
                LogUtil2.debug(TAG, "Spp onConnectionStateChange, 连接断开");
                transferFinished = false;
                if (fotaRunning) {
                    if (retryCount < maxRetries) {
                        LogUtil2.debug(TAG, "尝试exspp重连");
                        retrySpp();
                    } else {
                        LogUtil2.debug(TAG, "failedReason:SPP连接断开");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_FAILED);
                        }
                    }
                }
            }
        }

        @Override
        public void onProgress(int progress) {
            if (fotaRunning) {
                // Maps the file's own 0 to 100 into the overall band: system 40 gives 50 + 20 =
                // 70.
                if (firmwareMethod == 5) {
                    mProgress = 50 + progress / 2;
                } else if (firmwareMethod == 6) {
                    // Gnss 50 gives 10 + 150/10 = 25, and gnss 100 gives 10 + 30 = 40.
                    mProgress = 10 + progress * 3 / 10;
                }
                // The system mapping never yields 40, so this fires only when the gnss send
                // reaches 100, moving on to the wait phase.
                if (mProgress == 40 && !progressWaitSent) {
                    mHandler.sendEmptyMessage(MSG_WAIT_GNSS_SUCCESS);
                    progressWaitSent = true;
                }
            } else {
                LogUtil2.debug(TAG, "[onProgress] Fota Error Happened, no need to update progress");
            }
            LogUtil2.debug(TAG, "[onProgress]fota progress: " + progress);
            // Sent even when no run is active, carrying the raw file progress rather than
            // mProgress.
            Message.obtain(mHandler, MSG_TRANSFER_PROGRESS, progress).sendToTarget();
        }

        @Override
        public void onFinished(boolean done, int error) {
            LogUtil2.debug(TAG, "[onResult] done=" + done + " error=" + error);
            // Success here only logs; the phase moves on through onStartResult, onEndResult or the
            // handler ticks.
            if (done) {
                LogUtil2.debug(TAG, "手环发送成功");
            } else {
                String reason = "";
                // The reason text is only logged; every outcome that is not done fails the run,
                // including codes outside this switch, which leave the reason empty.
                switch (error) {
                    case -3:
                        reason = "update_failed_device_full";
                        break;
                    case -7:
                        reason = "trigger_failed_due_to_low_battery";
                        break;
                    case -6:
                    case -5:
                    case -4:
                    case -2:
                    case -1:
                        reason = "update_failed";
                        break;
                    default:
                        break;
                }
                LogUtil2.debug(TAG, "failedReason:" + "手环升级出现error" + error + " " + reason);
                mHandler.sendEmptyMessage(MSG_FAILED);
            }
        }

        @Override
        public void onStartResult(boolean result) {
            // Gnss: a true result moves on to waiting for the band to apply it, and false fails.
            // System: true shows success, false fails.
            if (firmwareMethod == 6) {
                if (mHandler != null && result) {
                    mHandler.sendEmptyMessage(MSG_WAIT_GNSS_SUCCESS);
                } else if (mHandler != null && !result) {
                    LogUtil2.debug(TAG, "failedReason:gnss md5 check failed");
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
                LogUtil2.debug(TAG, "md5 check result " + result + " is gnss");
            } else if (firmwareMethod == 5) {
                // Cleared before success is shown; MSG_SWITCH_TO_SUCCESS clears fotaRunning, so a
                // later Bluetooth loss is not treated as failure.
                transferFinished = false;
                if (mHandler != null && result) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_TO_SUCCESS);
                } else if (mHandler != null && !result) {
                    LogUtil2.debug(TAG, "failedReason:system md5 check failed");
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
                LogUtil2.debug(TAG, "md5 check result " + result + " is system");
            }
        }

        @Override
        public void onEndResult(boolean result) {
            // A true result after the gnss send starts the system phase; in the system phase it is
            // only logged.
            if (firmwareMethod == 6) {
                if (mHandler != null && result) {
                    mHandler.sendEmptyMessage(MSG_TRANSFER_SYSTEM);
                } else if (mHandler != null) {
                    LogUtil2.debug(TAG, "failedReason:gnss update check failed");
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
                LogUtil2.debug(TAG, "update check result " + result + " is gnss");
            } else {
                LogUtil2.debug(TAG, "update check result " + result + "maybe something wrong");
            }
        }
    };

    private com.mediatek.wearable.WearableCallback bleListener = new com.mediatek.wearable.WearableCallback() {

        @Override
        public void onConnectionStateChange(int oldState, int newState) {
            // Only loss of the connection is handled; the other callbacks are empty.
            if (newState == com.mediatek.wearable.WearableManager.STATE_CONNECT_LOST) {
                LogUtil2.debug(TAG, "[onConnectionStateChange] the state is : STATE_CONNECT_LOST");
                LogUtil2.debug(TAG, "[onConnectionStateChange] mFirmwareMethod=" + firmwareMethod
                        + " mIsBtTransferFinished=");
                // Before transferFinished the band link is required, so losing it fails the run;
                // after that, SPP state changes decide retry or failure.
                if (fotaRunning && !transferFinished) {
                    LogUtil2.debug(TAG, "failedReason:蓝牙中断");
                    if (mHandler != null) {
                        // The toast is posted to the main thread and the failure message is queued
                        // right after it.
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
        public void onDeviceConnected(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onDeviceScanned(BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onWearableStateChanged(int mode) {

        }
    };

    private DeviceCallback.DeviceCallbackAdapter dataListener = new DeviceCallback.DeviceCallbackAdapter() {
        @Override
        public void onEpoDownloaded(boolean success) {
            LogUtil2.debug(TAG, "onEpoDownloaded " + success);
            // A package was ready but was waiting for EPO, so this is the moment to connect;
            // retryCount starts from zero.
            if (pendingFotaUpdate && !epoDownloaded) {
                if (fotaRunning) {
                    retryCount = 0;
                    retrySpp();
                }
            }
            // Marked as done whether or not the download succeeded, and the listener removes
            // itself so later sync events cannot start SPP again.
            epoDownloaded = true;
            DataRepository.peekInstance().removePreferenceListener(dataListener);
        }

        @Override
        public void onSyncProgressModified() {
            // Expects "current/total"; for "3/10" the ring gets 3 * 100 / 10 / 10 = 3, so sync
            // fills only the first 10 percent.
            String progress = DataRepository.peekInstance().getSyncProgress();
            if (!TextUtils.isEmpty(progress)) {
                final int current = Integer.parseInt(progress.split("/")[0]);
                final int total = Integer.parseInt(progress.split("/")[1]);
                if (mHandler != null && fotaRunning) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 防空。
                            if (progressView != null && remindView != null) {
                                // In-progress sync with both counts positive animates toward
                                // current/total of 10 over 5 s.
                                if (current != total && current > 0 && total > 0) {
                                    progressView.setProgressValue(current * 100 / total / 10, 5000);
                                } else if (current == 0 && total == 0) {
                                    remindView.setText(getStringRes(R.string.fota_data_synchronizing));
                                    progressView.setProgressValue(0, 0);
                                } else {
                                    // Any other value, such as "10/10", parks the ring at 10 and
                                    // asks the user to keep the band near.
                                    progressView.setProgressValue(10, 5000);
                                    remindView.setText(getStringRes(R.string.fota_near_band));
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fota_update);
        // Read once; every repository lookup and flag in this screen is keyed by this device type.
        deviceType = BluetoothConfig.deviceType;
        mHandler = new FotaMessageHandler(this);
        progressView = (PhiCircleProgressView) findViewById(R.id.fota_ProgressView);
        progressView.setProgressValue(200, 0);
        progressView.setmCenterImage(0);
        ellipseView = (ImageView) findViewById(R.id.fota_ellipse_view);
        ((AnimationDrawable) ellipseView.getDrawable()).start();
        ellipseView.setVisibility(View.INVISIBLE);
        remindView = (TextView) findViewById(R.id.fota_remind_view);
        remindView.setText("");
        oldVersionView = (TextView) findViewById(R.id.fota_old_version);
        String oldVersion = DataRepository.peekInstance().getDeviceRom(deviceType);
        oldVersionView.setText(oldVersion);
        newVersionView = (TextView) findViewById(R.id.fota_new_version);
        String newVersion = DataRepository.peekInstance().getDeviceNewRom(deviceType);
        newVersionView.setText(newVersion);
        progressText = (TextView) findViewById(R.id.fota_progress);

        // 先看是否单system 升级。
        if (oldVersion.length() > 15 && newVersion.length() > 15) {
            systemOnly = Integer.valueOf(oldVersion.substring(13, 15)) >= Integer
                    .valueOf(newVersion.substring(13, 15));
        }

        descriptionView = (TextView) findViewById(R.id.fota_description);
        descriptionView.setText(DataRepository.peekInstance().getDeviceNewRomDescription(deviceType));
        updateButton = (Button) findViewById(R.id.fota_update_btn);
        updateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil2.debug(TAG, "mtu writetype" + com.mediatek.wearable.WearableManager.getInstance().getMtu() + " "
                        + com.mediatek.wearable.WearableManager.getInstance().getWriteType());
                // The update starts only while the band is connected; otherwise the screen shows a
                // toast and closes.
                if (BluetoothManager.getInstance().isConnected()) {
                    startFota();
                } else {
                    ToastHelper.showToastRes(R.string.fota_disconnect_bluetooth);
                    finish();
                }
            }
        });
        // 版本号相等或固件包不存在或新版本号小于等于旧版本号，更新按钮置灰
        if (oldVersion.equals(newVersion)
                || newVersion.equals("")
                || (oldVersion.length() > 11 && newVersion.length() > 11 && Float.valueOf(oldVersion.substring(7, 11)) >= Float
                .valueOf(newVersion.substring(7, 11)))) {
            updateButton.setEnabled(false);
            // Clears the stored downloaded flag for this device type.
            DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, deviceType);
            descriptionView.setText(getStringRes(R.string.fota_old_version_is_latest));
            // With no newer firmware, the new-version field shows the current version.
            newVersionView.setText(oldVersion);
        }

        setupTitleBar();

        // 初始化fota exspp
        fotaApp = new FotaApp(sppListener);
        // If registration fails the screen closes; the wearable callback below is still
        // registered, and onDestroy unregisters it.
        boolean isFotaAppRegSuc = ExSppService.getInstance().registerApp(fotaApp);
        com.mediatek.wearable.WearableManager.getInstance().registerCallback(bleListener);
        if (!isFotaAppRegSuc) {
            LogUtil2.error(TAG, "[onCreate] registerApp FotaApp fail");
            finish();
        } else {
            // Added only after successful registration; it is removed in onDestroy or by
            // onEpoDownloaded itself.
            DataRepository.peekInstance().addPreferenceListener(dataListener);

            // 防止进入屏幕关闭的状态
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright during the transfer, and
            // ON_AFTER_RELEASE keeps it on briefly after release.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "FotaUpdate");
            try {
                wakeLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A forced update starts without a button press, or shows the retry dialog when the
            // band is not connected.
            if (DataRepository.peekInstance().isDeviceNewRomForceUpdate(deviceType)) {
                if (BluetoothManager.getInstance().isConnected()) {
                    startFota();
                } else {
                    showRetryDialog();
                }
            }
        }


    }

    /**
     * Holds the activity weakly so that delayed ticks of up to 30 s do not keep a closed screen
     * alive; once the activity is collected, messages are dropped.
     */
    private static class FotaMessageHandler extends Handler {
        private WeakReference<OldFotaActivity> activityRef;

        FotaMessageHandler(OldFotaActivity activity) {
            activityRef = new WeakReference<OldFotaActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OldFotaActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Runs the update's state machine on the main thread; the three tick messages repost
     * themselves and share stepCounter as their timeout clock.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_SWITCH_TO_SUCCESS:
                // The run is over, so the system phase's pending tick is cancelled before success
                // is shown.
                fotaRunning = false;
                mHandler.removeMessages(MSG_TRANSFER_SYSTEM);
                LogUtil2.debug(TAG, "传输成功");
                // 发送成功对号
                progressView.setmCenterImage(1);
                progressView.setProgressValue(100, 1000);
                ellipseView.setVisibility(View.INVISIBLE);
                remindView.setText(getStringRes(R.string.fota_success));

                LogUtil2.debug(TAG, "[MESSAGE_SWITCH_TO_SUCCESS]ExSPPService.getInstance().disconnet()");
                // The link is closed once the band accepts the system image.
                ExSppService.getInstance().disconnect();

                // 升级成功之后需要清除device的preference.
                DataRepository.peekInstance().setDeviceFotaDownloaded(false, deviceType);
                // Resets the stored uploaded-version value for this device to 0 after success.
                DataRepository.peekInstance().setDeviceVersionUploaded(0, deviceType);
                break;

            case MSG_GNSS_WAIT: {
                // 有gnss升级就先去升级gnss
                if (stepCounter == 0) {
                    // Expects gnss.bin in the unzip folder under the app's files directory.
                    final File gnssFile = new File(getApplicationContext().getFilesDir()
                            + "/unzip/gnss.bin");
                    if (gnssFile.exists() && gnssFile.isFile()) {
                        // Computes the size and md5 before startGnssUpdate, which sends both to
                        // the band.
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> hs) {
                                time = System.currentTimeMillis();
                                gnssContentLength = (int) gnssFile.length();
                                try {
                                    md5 = Md5Util.fileMd5(gnssFile);
                                    hs.onNext(md5);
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
                                        LogUtil2.debug(TAG, "failedReason:gnss"
                                                + e.getMessage());
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_FAILED);
                                        }
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        LogUtil2.debug(TAG, "更新gnss");
                                        startGnssUpdate(gnssFile);
                                    }
                                });
                    } else if (mHandler != null) {
                        LogUtil2.debug(TAG, "failedReason:gnss.bin not exit");
                        mHandler.sendEmptyMessage(MSG_FAILED);
                    }
                }
                // After 40 ticks of 5 s without a move to the next phase, the gnss send is
                // declared timed out.
                if (stepCounter >= 40) {
                    LogUtil2.debug(TAG, "failedReason:transfer gnss timeout");
                    onFotaFailed();
                } else {
                    // Raises the ring to at least the 10 percent where the gnss band starts.
                    if (mProgress < 10) {
                        mProgress = 10;
                    }
                    progressView.setProgressValue(mProgress, 5000);
                    mHandler.sendEmptyMessageDelayed(MSG_GNSS_WAIT, 5000L);
                    stepCounter++;
                }
                break;
            }

            case MSG_WAIT_GNSS_SUCCESS: {// 为gnss升级用
                // Removes pending ticks of both gnss messages so that only one chain keeps
                // running, whichever path led here.
                mHandler.removeMessages(MSG_GNSS_WAIT);
                mHandler.removeMessages(MSG_WAIT_GNSS_SUCCESS);
                // The floors make every entry start at 40 percent and step 40; for example,
                // entering at step 12 goes to 40, then 41, and so on, up to 49 by step 49.
                if (mProgress < 40) {
                    mProgress = 40;
                }
                if (stepCounter < 40) {
                    stepCounter = 40;
                }
                // Ten waits of 30 s each without MSG_TRANSFER_SYSTEM fail the run.
                if (stepCounter >= 50) {
                    LogUtil2.debug(TAG, "failedReason:wait gnss success timeout");
                    onFotaFailed();
                } else {
                    progressView.setProgressValue(mProgress, 30000);
                    mHandler.sendEmptyMessageDelayed(MSG_WAIT_GNSS_SUCCESS, 30000L);
                    mProgress++;
                    stepCounter++;
                }
                break;
            }

            case MSG_TRANSFER_SYSTEM: {// transferSystemFirmware
                // Cancels any leftover gnss ticks so the system phase runs its own timer alone.
                mHandler.removeMessages(MSG_GNSS_WAIT);
                mHandler.removeMessages(MSG_WAIT_GNSS_SUCCESS);
                if (mProgress < 50) {
                    mProgress = 50;
                }
                if (stepCounter < 50) {
                    stepCounter = 50;
                }
                // Only the first system tick asks the band for permission; the reply 0x01 in the
                // first byte means the system file may be sent.
                if (stepCounter == 50) {
                    BluetoothCommandSender.getInstance().sendSetting42(new TransactionCallback() {

                        @Override
                        public void onResult(Transaction request, int rspCode,
                                                             byte[] valAndIndex) {
                            if (rspCode == 0 && valAndIndex[0] == 0x01) {
                                logStep("开始升级System");
                                final File systemFile = new File(getApplicationContext()
                                        .getFilesDir() + "/unzip/system.bin");
                                // Expects system.bin beside gnss.bin; its size and md5 are
                                // computed before startSystemUpdate.
                                if (systemFile.exists()
                                        && systemFile.isFile()) {
                                    Observable.create(new Observable.OnSubscribe<Object>() {
                                        @Override
                                        public void call(Subscriber<? super Object> hs) {
                                            time = System.currentTimeMillis();
                                            systemContentLength = (int) systemFile.length();
                                            try {
                                                md5 = Md5Util.fileMd5(systemFile);
                                                hs.onNext(md5);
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
                                                    LogUtil2.debug(TAG, "failedReason:system"
                                                            + e.getMessage());
                                                    if (mHandler != null) {
                                                        mHandler.sendEmptyMessage(MSG_FAILED);
                                                    }
                                                }

                                                @Override
                                                public void onNext(Object o) {
                                                    LogUtil2.debug(TAG, "更新system");
                                                    startSystemUpdate(systemFile);
                                                }
                                            });
                                } else if (mHandler != null) {
                                    LogUtil2.debug(TAG, "failedReason:system.bin not exit");
                                    mHandler.sendEmptyMessage(MSG_FAILED);
                                }
                            } else if (rspCode != 0) {
                                logStep("请求升级System失败，超时或断连，rspCode：" + rspCode);
                                LogUtil2.debug(TAG, "failedReason:请求升级System失败，超时或断连,rspCode：" + rspCode);
                                mHandler.sendEmptyMessage(MSG_FAILED);
                            } else {
                                logStep("手环不允许升级System，状态：" + valAndIndex[0]);
                                LogUtil2.debug(TAG, "failedReason:手环不允许升级System，状态：" + valAndIndex[0]);
                                mHandler.sendEmptyMessage(MSG_FAILED);
                            }
                        }
                    });
                }
                // Ticks 50 to 98 allow 49 * 5 s = 245 s for the system send before failure.
                if (stepCounter >= 99) {
                    LogUtil2.debug(TAG, "failedReason:transfer flash timeout");
                    onFotaFailed();
                } else {
                    progressView.setProgressValue(mProgress, 5000);
                    mHandler.sendEmptyMessageDelayed(MSG_TRANSFER_SYSTEM, 5000L);
                    stepCounter++;
                }
                break;
            }
            case MSG_SHOW_PROGRESS: {// transfer progress
                // When it reaches 100 the ring is reset to 0 and the user is told to keep the band
                // near.
                int progress = (Integer) msg.obj;
                progressView.setProgressValue(progress, 100);
                if (progress == 100) {
                    progressView.setProgressValue(0, 0);
                    remindView.setText(getStringRes(R.string.fota_near_band));
                }
                break;
            }

            case MSG_FAILED: {
                onFotaFailed();
                break;
            }

            // A low battery resets the ring to empty rather than showing the failure mark.
            case MSG_LOW_POWER:
                onFailedReset();
                break;
        }
    }

    /**
     * 发送gnss包信息，手环允许时通过exspp传输gnss.bin
     */
    private void startGnssUpdate(final File file) {
        // Skipped once a failure has cleared fotaRunning, so a late md5 result cannot restart the
        // transfer.
        if (fotaRunning) {
            // Record type 2 is used for gnss, while startSystemUpdate uses 1; the size and md5 let
            // the band check what it receives.
            BluetoothCommandSender.getInstance().sendRecord((byte) 2, gnssContentLength, 1, 1, md5,
                    new TransactionCallback() {
                        @Override
                        public void onResult(Transaction request, int rspCode, byte[] valAndIndex) {
                            if (rspCode != 0) {
                                LogUtil2.debug(TAG, "升级GNSS过程发生超时或断连，rspCode：" + rspCode);
                                LogUtil2.debug(TAG, "failedReason:升级GNSS过程发生超时或断连，rspCode：" + rspCode);
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_FAILED);
                                }
                            } else {
                                // The reply holds a type byte at offset 0 and an int index from
                                // offset 1.
                                int bandType = ByteUtils.readByte(valAndIndex, 0) & 0xff;
                                int bandIndex = ByteUtils.readInt(valAndIndex, 1);
                                LogUtil2.debug(TAG, "updateGnss bandType:" + bandType + " bandIndex:" + bandIndex
                                        + " mGnssContentLength:" + gnssContentLength + " md5:" + md5);
                                if (bandType != 2 && bandType != 0) {
                                    // A reply of type 1 moves straight to the system phase instead
                                    // of sending gnss.
                                    if (bandType == 1) {
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_TRANSFER_SYSTEM);
                                        }
                                    } else {
                                        LogUtil2.debug(TAG, "failedReason:手环返回了一个奇怪的type,导致失败" + bandType);
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_FAILED);
                                        }
                                    }
                                } else if (bandIndex == 0) {
                                    // Set before the swap so that the shared sppListener routes
                                    // the GnssApp callbacks into the gnss branches.
                                    firmwareMethod = 6;
                                    // FotaApp is unregistered before GnssApp is registered with
                                    // the same listener; fotaApp is then nulled so onDestroy does
                                    // not unregister it again.
                                    if (ExSppService.getInstance().unregisterApp(fotaApp)) {
                                        gnssApp = new GnssApp(sppListener);
                                        if (ExSppService.getInstance().registerApp(gnssApp)) {
                                            gnssApp.sendFirmware(file.getAbsolutePath(), md5);
                                        }
                                        fotaApp = null;
                                    } else {
                                        LogUtil2.debug(TAG, "failedReason:mFotaApp注销失败");
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_FAILED);
                                        }
                                    }
                                } else if (bandIndex == 1) {
                                    // Index 1 skips sending and waits for the band to apply gnss,
                                    // with the ring set to 40.
                                    mHandler.sendEmptyMessage(MSG_WAIT_GNSS_SUCCESS);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressView.setProgressValue(40, 0);
                                        }
                                    });
                                } else {
                                    LogUtil2.debug(TAG, "failedReason:gnss 包应该返回0 or 1，但是返回了" + bandType);
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(MSG_FAILED);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 发送system包信息，手环允许时通过exspp传输system.bin
     */
    private void startSystemUpdate(final File file) {
        if (fotaRunning) {
            // Type 1 record for system.bin; a reply of type 0 or 1 with index 0 allows the send.
            BluetoothCommandSender.getInstance().sendRecord((byte) 1, systemContentLength, 1, 1, md5,
                    new TransactionCallback() {
                        @Override
                        public void onResult(Transaction request, int rspCode, byte[] valAndIndex) {
                            if (rspCode != 0) {
                                LogUtil2.debug(TAG, "发送Fota包信息时发生超时或断连，rspCode：" + rspCode);
                                LogUtil2.debug(TAG, "failedReason:发送Fota包信息时发生超时或断连，rspCode：" + rspCode);
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_FAILED);
                                }
                            } else {
                                int bandType = ByteUtils.readByte(valAndIndex, 0) & 0xff;
                                int bandIndex = ByteUtils.readInt(valAndIndex, 1);
                                LogUtil2.debug(TAG, "updateSystem bandType:" + bandType + " bandIndex:" + bandIndex
                                        + " mSystemContentLength:" + systemContentLength + " md5:" + md5);
                                if (bandType != 1 && bandType != 0) {
                                    LogUtil2.debug(TAG, "failedReason:期待返回0x01，手环返回了一个奇怪的type,导致失败" + bandType);
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(MSG_FAILED);
                                    }
                                } else if (bandIndex == 0) {
                                    // Routes later callbacks into the system branches of
                                    // sppListener, where success comes from onStartResult.
                                    firmwareMethod = 5;
                                    // With system only, the FotaApp from onCreate is still
                                    // registered, so it sends directly; otherwise GnssApp is
                                    // swapped back out for a new FotaApp.
                                    if (systemOnly) {
                                        fotaApp.sendFirmware(file.getAbsolutePath(), md5);
                                    } else if (ExSppService.getInstance().unregisterApp(gnssApp)) {
                                        fotaApp = new FotaApp(sppListener);
                                        if (ExSppService.getInstance().registerApp(fotaApp)) {
                                            fotaApp.sendFirmware(file.getAbsolutePath(), md5);
                                        }
                                        gnssApp = null;
                                    } else {
                                        LogUtil2.debug(TAG, "failedReason:mGnssApp注销失败");
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(MSG_FAILED);
                                        }
                                    }
                                } else {
                                    LogUtil2.debug(TAG, "failedReason:system 包应该返回0，但是返回了" + bandType);
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(MSG_FAILED);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Has no body, so the step texts passed here are dropped; the failure paths also log through
     * LogUtil2.
     */
    private void logStep(String s) {
    }

    @Override
    public void onDestroy() {

        ((AnimationDrawable) ellipseView.getDrawable()).stop();
        // Undoes the registrations from onCreate and startGnssUpdate/startSystemUpdate; each app
        // is unregistered only if its field is still set.
        com.mediatek.wearable.WearableManager.getInstance().unregisterCallback(bleListener);
        if (fotaApp != null) {
            LogUtil2.debug(TAG, "[stopFota] unregisterApp FOTA " +
                    ExSppService.getInstance().unregisterApp(fotaApp));
        }
        if (gnssApp != null) {
            LogUtil2.debug(TAG, "[stopFota] unregisterApp GNSS " +
                    ExSppService.getInstance().unregisterApp(gnssApp));
        }
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mHandler != null) {
            // Drops pending ticks so that no timeout fires on the closed screen.
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtil2.debug(TAG, "[onDestroy]ExSPPService.getInstance().disconnet()");
        // The SPP link is closed on every exit, whether or not an update ran.
        ExSppService.getInstance().disconnect();

        DataRepository.peekInstance().removePreferenceListener(dataListener);
        super.onDestroy();
    }

    /**
     * 开始升级：先检查手环电量
     */
    private void startFota() {
        // Resets progress and step count so that the first gnss or system tick performs its start
        // action.
        fotaRunning = true;
        mProgress = 0;
        stepCounter = 0;
        ellipseView.setVisibility(View.VISIBLE);
        progressView.setmCenterImage(0);
        updateButton.setEnabled(false);
        remindView.setText(getStringRes(R.string.fota_near_band));
        LogUtil2.debug(TAG, "是否只传system:" + systemOnly);

        BluetoothCommandSender.getInstance().sendBatteryQuery(new TransactionCallback() {
            @Override
            public void onResult(Transaction request, int rspCode, byte[] valAndIndex) {
                boolean result = rspCode == 0;
                if (result) {// 可以正常请求
                    byte battery = valAndIndex[0];
                    logStep("获得手环电量：" + battery);
                    // The battery query's first byte must be at least 30; for example, 25 shows a
                    // low-power toast and resets the screen.
                    if (battery >= 30) {
                        checkFirmwareVersion();
                    } else {
                        LogUtil2.debug(TAG, "failedReason:手环电量过低" + battery);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showToastRes(R.string.fota_failed_by_low_power);
                                // Sent from inside the posted runnable so that the toast appears
                                // before the reset.
                                mHandler.sendEmptyMessage(MSG_LOW_POWER);
                            }
                        });
                    }
                } else {
                    logStep("获取电量失败");
                    LogUtil2.debug(TAG, "failedReason:获取电量失败");
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
            }
        });

    }

    /**
     * 连接spp成功
     */
    private void onSppConnected() {
        // Without a gnss step the band link is considered handed over at once and the system phase
        // starts.
        if (systemOnly) {
            transferFinished = true;
            mHandler.sendEmptyMessage(MSG_TRANSFER_SYSTEM);
        } else {
            BluetoothCommandSender.getInstance().sendGnssUpdateRequest(new TransactionCallback() {
                @Override
                public void onResult(Transaction request, int rspCode, byte[] valAndIndex) {
                    // The band allows the gnss update only with rspCode 0 and a first byte of
                    // 0x01.
                    boolean result = rspCode == 0 && valAndIndex[0] == 0x01;
                    if (result) {// 允许升级Gnss
                        logStep("Gnss返回结果,状态：" + valAndIndex[0]);
                        transferFinished = true;
                        // Starts the first gnss tick, which hashes gnss.bin and sends its record.
                        mHandler.sendEmptyMessage(MSG_GNSS_WAIT);
                    } else if (rspCode != 0) {// 超时或者断连
                        logStep("尝试发送GNSS升级命令失败，超时或断连，rspCode：" + rspCode);
                        LogUtil2.debug(TAG, "failedReason:尝试发送GNSS升级命令失败，超时或断连，rspCode：" + rspCode);
                        mHandler.sendEmptyMessage(MSG_FAILED);
                    } else {// 不允许更
                        logStep("手环不允许升级Gnss，状态：" + valAndIndex[0]);
                        LogUtil2.debug(TAG, "failedReason:手环不允许升级Gnss，状态：" + valAndIndex[0]);
                        mHandler.sendEmptyMessage(MSG_FAILED);
                    }
                }
            });
        }
    }

    /**
     * 检测固件版本
     */
    private void checkFirmwareVersion() {
        // Without network the run fails before any server request.
        if (!AppUtils.isNetworkAvailable()) {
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
        } else {
            // The local zip is reused when the stored firmware version equals the server's
            // newVersion and the server md5 matches the value from getDeviceDownloadNewRomMd5,
            // case-insensitively.
            pendingFotaUpdate = false;
            // 检测固件信息
            String rom = DataRepository.peekInstance().getDeviceRom(deviceType);
            final Subscriber<FotaUrlResponse> fotaUrlObserver = new Subscriber<FotaUrlResponse>() {
                @Override
                public void onNext(FotaUrlResponse fotaUrlResponse) {
                    LogUtil2.error(TAG, fotaUrlResponse.toString());
                    // Only the code "0" carries a package; its md5, version, url and description
                    // must all be present.
                    if (fotaUrlResponse.getCode() != null && fotaUrlResponse.getCode().equals("0")) {
                        final String md5 = fotaUrlResponse.getMd5();
                        final String newVersion = fotaUrlResponse.getNewVersion();
                        final String url = fotaUrlResponse.getUrl();
                        final String description = fotaUrlResponse.getDescription();
                        final long size = fotaUrlResponse.getSize();

                        // 本地zip文件为预期版本且md5相同则无需下载固件
                        boolean isDownloaded = false;
                        DataRepository repository = DataRepository.peekInstance();
                        if (repository.getDeviceFirmware(deviceType).equals(newVersion)) {
                            String localMd5 = DataRepository.peekInstance().getDeviceDownloadNewRomMd5(deviceType);
                            if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(localMd5)) {
                                isDownloaded = true;
                            }
                        }
                        if (md5 == null || newVersion == null || url == null
                                || description == null) {
                            LogUtil2.debug(TAG, "failedReason:fota返回异常,somewhere empty");
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_FAILED);
                            }
                        } else if (!isDownloaded) {
                            if (mHandler != null) {
                                // Posted so that the dialog or download starts from the main
                                // thread; Wi-Fi downloads at once, otherwise the user confirms
                                // with the size.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (AppUtils.isWifiConnected(PhiLinkApp
                                                .getContext())) {
                                            downloadFirmware(md5, newVersion, url,
                                                    description);
                                        } else {
                                            showGprsConfirm(md5, newVersion, url,
                                                    description, size);
                                        }
                                    }
                                });
                            }
                        } else {
                            // The package is already local, so the flow goes straight to waiting
                            // for EPO sync or connecting SPP.
                            pendingFotaUpdate = true;
                            if (!epoDownloaded) {
                                AutomaticSyncManager.getInstance().syncData(false, true,
                                        true);
                            } else {
                                retryCount = 0;
                                retrySpp();
                            }
                        }
                    } else if (fotaUrlResponse.getCode() != null
                            && (fotaUrlResponse.getCode().equals("-4") || fotaUrlResponse.getCode().equals("-1"))) {
                        if (!DataRepository.peekInstance().getDeviceNewRom(deviceType).equals("")) {
                            DataRepository.peekInstance().setDeviceNewRom("", deviceType);
                            DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, deviceType);
                        }
                        if (mHandler != null && descriptionView != null && newVersionView != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    newVersionView.setText(DataRepository.peekInstance().getDeviceNewRom(deviceType));
                                    descriptionView.setText(DataRepository.peekInstance().getDeviceNewRomDescription(
                                            deviceType));
                                    finish();
                                }
                            });
                        }
                    } else {
                        // Any other code fails the run and asks the user to check the network.
                        LogUtil2.debug(TAG, "failedReason:fota返回异常");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(MSG_FAILED);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.showToastRes(R.string.please_check_net);
                                }
                            });
                        }
                    }
                }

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
            };
            // The subscriber above receives the server's reply for this version.
            DataRepository.peekInstance().fetchFotaUrl(rom, fotaUrlObserver);
        }

    }

    private void retrySpp() {
        // Counted here for both the first attempt and the retries that come from sppListener.
        retryCount++;
        // Resetting the step lets the next phase's first tick start its transfer again.
        stepCounter = 0;
        if (!ExSppService.getInstance().isAvailable()) {
            // Starting the service is asynchronous; on success the connected state arrives in
            // sppListener, which calls onSppConnected.
            boolean result = ExSppController.getInstance().startExSpp();
            if (!result && mHandler != null) {
                LogUtil2.debug(TAG, "failedReason:Spp start with no ble");
                mHandler.sendEmptyMessage(MSG_FAILED);
            }
        } else {
            // With the service already available, the next step is sent at once.
            onSppConnected();
        }
    }

    /**
     * 失败
     */
    private void onFotaFailed() {
        // Removes every pending tick, so no timeout or phase change follows the failure.
        mHandler.removeCallbacksAndMessages(null);
        ellipseView.setVisibility(View.INVISIBLE);
        remindView.setText(getStringRes(R.string.fota_failed));
        progressView.setmCenterImage(2);
        progressView.setProgressValue(100, 1000);
        fotaRunning = false;
        updateButton.setEnabled(true);
        updateButton.setText(getStringRes(R.string.fota_reupdate));
        // Stops the wearable manager's "fota" task and sends setting 46 without a callback before
        // closing the SPP link.
        com.mediatek.wearable.WearableManager.getInstance().stopTask("fota");
        BluetoothCommandSender.getInstance().sendSetting46(null);

        LogUtil2.debug(TAG, "[dealFotaFailed]ExSPPService.getInstance().disconnet()");
        ExSppService.getInstance().disconnect();
        // A forced update cannot be left unfinished, so the retry dialog returns after each
        // failure.
        if (DataRepository.peekInstance().isDeviceNewRomForceUpdate(deviceType)) {
            showRetryDialog();
        }
    }

    private void onFailedReset() {
        mHandler.removeCallbacksAndMessages(null);
        ellipseView.setVisibility(View.INVISIBLE);
        remindView.setText(getStringRes(R.string.fota_failed));
        // Differs from onFotaFailed only in leaving the ring empty with no failure mark.
        progressView.setmCenterImage(0);
        progressView.setProgressValue(0, 0);
        fotaRunning = false;
        updateButton.setEnabled(true);
        updateButton.setText(getStringRes(R.string.fota_reupdate));
        com.mediatek.wearable.WearableManager.getInstance().stopTask("fota");
        BluetoothCommandSender.getInstance().sendSetting46(null);

        LogUtil2.debug(TAG, "[dealFotaFailed]ExSPPService.getInstance().disconnet()");
        ExSppService.getInstance().disconnect();
        if (DataRepository.peekInstance().isDeviceNewRomForceUpdate(deviceType)) {
            showRetryDialog();
        }
    }

    /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        PhiTitleBar titleBar = (PhiTitleBar) this.findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleRes(this, titleBar, R.string.firmware_upgrade);
        titleBar.setActionTextColor(R.color.white);
        titleBar.setLeftImageResource(R.drawable.button_back_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手环连接失败或者升级失败可直接退出升级界面
                if (fotaRunning) {
                    ToastHelper.showToastRes(R.string.fota_can_not_cancle);
                } else {
                    finish();
                }
            }
        });
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.coordinator_layout_bg));
            setImmersive(true);
        } else {
            setImmersive(false);
        }
    }

    private String getStringRes(int id) {
        // Uses the application context, so strings resolve even after this activity is gone.
        return PhiLinkApp.getContext().getResources().getString(id);
    }

    /**
     * show remind dialog
     */
    private void showGprsConfirm(final String md5, final String newVersion, final String url,
                                    final String description, final long size) {
        PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(
                this);
        // 直接转成M
        double kb = size * 1.0 / 1000 / 1000;
        builder.setMessage(String.format(getStringRes(R.string.fota_gprs_remind), kb));
        // Not cancelable, so the user must confirm the download or cancel, and cancel fails the
        // run.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadFirmware(md5, newVersion, url, description);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil2.debug(TAG, "failedReason:用户取消固件包下载");

                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_FAILED);
                }
            }
        });
        // Skips showing the dialog once the activity is destroyed, since the server reply can
        // arrive late.
        if (!isDestroyed()) {
            builder.buildDialog().show();
        }
    }

    /**
     * download firmware
     */
    private void downloadFirmware(final String md5, final String newVersion, final String url,
                                  final String description) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    remindView.setText(getStringRes(R.string.fota_package_dowloading));
                }
            });
        }
        // The download runs on a new thread; the handler lets ZipDownloadTask report through this
        // screen's messages.
        Observable.create(new ZipDownloadTask("fota", md5, url, newVersion, description, mHandler))
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Object>() {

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
            public void onNext(Object data) {
                LogUtil2.debug(TAG, "固件包已下载完成");
                // Refreshes the labels from the repository after the download.
                if (mHandler != null && descriptionView != null && newVersionView != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            newVersionView.setText(DataRepository.peekInstance().getDeviceNewRom(
                                    deviceType));
                            descriptionView
                                    .setText(DataRepository.peekInstance().getDeviceNewRomDescription(
                                            deviceType));
                        }
                    });
                }

                // 根据旧版本号，若只升级system直接跳过。
                String oldVersion = DataRepository.peekInstance()
                        .getDeviceRom(deviceType);
                // Recomputed from the downloaded version, because the server's version can differ
                // from the one shown at create.
                if (oldVersion.length() > 15 && newVersion.length() > 15) {
                    systemOnly = Integer.valueOf(oldVersion.substring(13, 15)) >= Integer
                            .valueOf(newVersion.substring(13, 15));
                }

                // From here the flow matches the case where the package is already local.
                pendingFotaUpdate = true;
                if (!epoDownloaded) {
                    AutomaticSyncManager.getInstance().syncData(false, true, true);
                } else {
                    retryCount = 0;
                    retrySpp();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back-key press, ignoring repeats; while a run is active it shows
        // a toast instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fotaRunning) {
                ToastHelper.showToastRes(R.string.fota_can_not_cancle);
            } else {
                finish();
            }
        }
        // super is not called and false is always returned; closing happens only through the
        // finish above.
        return false;
    }

    private void showRetryDialog() {
        // The four lines form a multi-line title for the dialog.
        final ArrayList<String> strArray = new ArrayList<String>();
        strArray.add(PhiLinkApp.getContext().getResources().getString(R.string.fota_remind_update_again));
        strArray.add(PhiLinkApp.getContext().getResources().getString(R.string.fota_remind_update_again_1));
        strArray.add(PhiLinkApp.getContext().getResources().getString(R.string.fota_remind_update_again_2));
        strArray.add(PhiLinkApp.getContext().getResources().getString(R.string.fota_remind_update_again_3));
        View view = DialogUtils.createMultiLineTitleView(PhiLinkApp.getContext(), strArray);
        PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(this).setCustomTitleView(view)
                .setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        if (!isDestroyed()) {
            // Not cancelable, so the dialog stays until the button below starts an update.
            final PhiAlertDialog dialog = builder.showDialog();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.applyDialogStyle(dialog, this);
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

            if (button != null) {
                // Replaces the button's listener after the dialog is shown; the dialog is
                // dismissed only when the band is connected and startFota has run, otherwise it
                // stays open with a toast.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BluetoothManager.getInstance().isConnected()) {
                            startFota();
                            dialog.dismiss();
                        } else {
                            ToastHelper.showToastRes(R.string.fota_disconnect_bluetooth);
                        }
                    }
                });
            }
        }
    }
}
