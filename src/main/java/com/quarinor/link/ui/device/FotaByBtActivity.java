/*
 * Runs a watch firmware update over Bluetooth and shows its progress, result and failure states on
 * one screen. onCreate fills the version and description views from DataRepository, disables the
 * update button when no newer version is available, and builds an ExSppFotaSender and a
 * DeviceFotaPresenter that share this activity's Handler. Pressing update starts the presenter
 * only while BluetoothManager reports a connection, and from then on the updating flag blocks
 * leaving the screen. Handler messages, sync-progress callbacks and ExSpp events are all routed
 * through mHandler, where they drive the circle progress view and reminder text. onDestroy
 * releases the wake lock, callbacks, queued messages and repository listener.
 */
package com.quarinor.link.ui.device;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mediatek.wearable.WearableCallback;
import com.mediatek.wearable.WearableManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.presenter.device.DeviceFotaPresenter;
import com.quarinor.link.presenter.device.DialContract;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppFotaSender;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.widgets.PhiCircleProgressView;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FotaByBtActivity extends BaseActivity implements DialContract.View2 {
  private static final String TAG = "[FotaByBtActivity]";
  //事件编号
  public static final int MSG_TRANSFER_OK = 1;
  public static final int MSG_PROGRESS = 6;
  public static final int MSG_PROGRESS_SLOW = 7;
  public static final int MSG_FAILED = 8;
  public static final int MSG_FAILED_RESET = 9;
  public static final int MSG_NET_ERROR = 10;
  /**
   * Handled by listDownloadedRoms rather than by any view update.
   */
  public static final int MSG_LIST_ROMS = 14;
  /**
   * Receives mHandler and exSppSender in onCreate, is started by the update button, and is asked
   * for dial info once data sync reports completion.
   */
  DialContract.Presenter presenter;
  private int deviceType;
  private PhiCircleProgressView progressView;
  private ImageView ellipseView;
  private Button updateButton;
  private TextView remindText;
  private TextView progressText;
  private TextView oldVersionText;
  private TextView newVersionText;
  private TextView descriptionText;
  private PowerManager.WakeLock wakeLock;
  private Handler mHandler;
  ExSppFotaSender exSppSender;
  /**
   * Limits each update attempt to one failure dialog; showFailureDialog sets it and the update
   * button clears it.
   */
  boolean failureDialogShown = false;
  /**
   * Set by the update button and cleared on every success or failure path; while true, back
   * navigation only shows a toast and sync-progress updates are acted on.
   */
  private boolean updating = false;
  /**
   * Stops onResume from requesting storage permission again while a request is still pending.
   */
  private boolean permissionRequested = false;
  private DeviceCallback.DeviceCallbackAdapter dataListener =
      new DeviceCallback.DeviceCallbackAdapter() {

        @Override
        public void onSyncProgressModified() {
          // The repository value must have the form current/total, e.g. "3/10" gives currentAmount
          // 3 and totalAmount 10; an empty value is ignored.
          String syncProgress = DataRepository.peekInstance().getSyncProgress();
          if (!TextUtils.isEmpty(syncProgress)) {
            int currentAmount = Integer.parseInt(syncProgress.split("/")[0]);
            int totalAmount = Integer.parseInt(syncProgress.split("/")[1]);
            updateSyncProgress(currentAmount, totalAmount);
          }
        }
      };

  /**
   * Holds the activity through a WeakReference so queued messages do not keep a finished activity
   * alive; messages that arrive after it is collected are dropped.
   */
  private static class ActivityHandler extends Handler {
    private WeakReference<FotaByBtActivity> activityRef;

    ActivityHandler(FotaByBtActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final FotaByBtActivity activity = activityRef.get();
      if (activity != null) {
        activity.dispatchMessage(msg);
      }
    }
  }

  /**
   * Entry point from DialContract.View2, sending presenter messages to the same dispatcher that
   * ActivityHandler uses.
   */
  @Override
  public void handleMessage2(Message msg) {

    dispatchMessage(msg);
  }

  private void dispatchMessage(Message msg) {

    switch (msg.what) {
      case FotaByBtActivity.MSG_PROGRESS_SLOW:

        // msg.obj must hold an Integer; a null or a value of another type makes the cast throw.
        int progress = (int) msg.obj;
        progressView.setProgressValue(progress, 2000);

        break;

      case FotaByBtActivity.MSG_PROGRESS:

        progress = (int) msg.obj;
        progressView.setProgressValue(progress, 1000);
        // A progress message of 100 resets the circle to 0 and switches the reminder to the
        // fota_near_watch string instead of leaving the circle full.
        if (progress == 100) {
          progressView.setProgressValue(0, 0);

          remindText.setText(getStringRes(R.string.fota_near_watch));
        }

        break;

      case FotaByBtActivity.MSG_FAILED_RESET:
        dealFotaFailedReset();
        break;

      case FotaByBtActivity.MSG_FAILED:
        //失败
        dealFotaFailed();
        break;

      // Same result as an ExSpp type 103 event with code 0; the download flag is cleared for
      // device type 1, not for deviceType.
      case FotaByBtActivity.MSG_TRANSFER_OK:

        //成功
        updating = false;
        LogUtil2.d(TAG, "传输成功");
        progressView.setmCenterImage(1);
        progressView.setProgressValue(100, 1000);
        ellipseView.setVisibility(View.INVISIBLE);
        remindText.setText(getStringRes(R.string.fota_watch_transfer_end));
        DataRepository peekInstance = DataRepository.peekInstance();
        peekInstance.setDeviceFotaDownloaded(false, 1);

        break;

      // Resets the screen the same way as a transfer failure, then asks the user to check the
      // network.
      case MSG_NET_ERROR:
        dealFotaFailed();
        showFailureDialog(this, R.string.please_check_net);
        updating = false;
        break;
      case MSG_LIST_ROMS:
        listDownloadedRoms();
        break;

      default:
        break;
    }
  }

  @Override
  public void showToast(String msg) {
    ToastHelper.showToastText(msg);
  }

  @Override
  public void showTipResource(int resId) {
    ToastHelper.showToastRes(resId);
  }

  @Override
  public void setLoading(boolean enable) {
    // The presenter's loading state maps straight onto whether the update button can be pressed.
    updateButton.setEnabled(enable);
  }

  @Override
  public void showDialVersion(String version) {
    newVersionText.setText(version);
  }

  @Override
  public void showDialPath(String filePath) {

    descriptionText.setText(filePath);
  }

  @Override
  public void showDialListFailed(int deviceStatus) {
    progressView.setmCenterImage(deviceStatus);
  }

  @Override
  public void showConnectionState(int state) {
    // The value goes straight to setVisibility, so the presenter must pass a View visibility
    // constant.
    ellipseView.setVisibility(state);
  }

  @Override
  public void showDeviceStatus(String state) {
    remindText.setText(state);
  }

  @Override
  public void showDialFailed() {
    finish();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
      grantResults) {
    // Forwarding to PermissionUtil is what lets permissionCallback see the result of the storage
    // request.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
        permissionCallback);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil2.d(TAG, "onCreate...");
    setContentView(R.layout.activity_fota_watch_update);

    // Read once here and used for every repository lookup and for the presenter.
    deviceType = BluetoothConfig.deviceType;

    mHandler = new FotaByBtActivity.ActivityHandler(this);
    progressView = (PhiCircleProgressView) findViewById(R.id.fota_ProgressView);
    progressView.setProgressValue(200, 0);
    progressView.setmCenterImage(0);

    ellipseView = (ImageView) findViewById(R.id.fota_ellipse_view);
    ((AnimationDrawable) ellipseView.getDrawable()).start();
    ellipseView.setVisibility(View.INVISIBLE);
    remindText = (TextView) findViewById(R.id.fota_remind_view);
    remindText.setText("");
    oldVersionText = (TextView) findViewById(R.id.fota_old_version);
    String oldVersion = DataRepository.peekInstance()
        .getDeviceRom(deviceType);

    oldVersionText.setText(oldVersion);

    newVersionText = (TextView) findViewById(R.id.fota_new_version);
    String newVersion = DataRepository.peekInstance().getDeviceNewRom
        (deviceType);
    newVersionText.setText(newVersion);

    progressText = (TextView) findViewById(R.id.fota_progress);

    descriptionText = (TextView) findViewById(R.id.fota_description);
    descriptionText.setText(DataRepository.peekInstance()
        .getDeviceNewRomDescription(deviceType));
    // The sender has to exist before the presenter, which is given it in its constructor.
    exSppSender = new ExSppFotaSender(this, exSppListener);
    presenter = new DeviceFotaPresenter(this, this, mHandler, exSppSender, deviceType);

    updateButton = (Button) findViewById(R.id.fota_update_btn);
    updateButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        LogUtil2.d(TAG, "mtu writetype" + WearableManager.getInstance().getMtu() + " "
            + WearableManager.getInstance().getWriteType());
        boolean connected = BluetoothManager.getInstance().isConnected();

        if (connected) {

          // The callback is registered again before starting, so connection loss during this
          // attempt is reported.
          WearableManager.getInstance().registerCallback(wearableCallback);
          updating = true;
          presenter.start();
        } else {
          ToastHelper.showToastRes(R.string.fota_disconnect_bluetooth);
          finish();
        }
        // Cleared after every click so the next attempt can show its own failure dialog.
        failureDialogShown = false;
      }
    });
    // Both version strings must be non-null, and when both are longer than 11 characters,
    // characters 7 to 10 must parse as a float; e.g. old "ABCDEFG1.05x" and new "ABCDEFG1.10x"
    // compare 1.05 with 1.10, so the button stays enabled.
    if (oldVersion.equals(newVersion) || newVersion.equals("")
        || (oldVersion.length() > 11 && (newVersion.length() > 11) && (Float.valueOf(oldVersion
        .substring(7, 11)) >= Float.valueOf(newVersion.substring(7, 11))))) {

      updateButton.setEnabled(false);
      // Records that no newer firmware is downloaded for this device type.
      DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, deviceType);
      descriptionText.setText(getStringRes(R.string.fota_old_version_is_latest));
      newVersionText.setText(oldVersion);
    }
    initTitleBar();

    // Registered here so that a connection drop while updating is turned into MSG_FAILED.
    WearableManager.getInstance().registerCallback(wearableCallback);
    PowerManager pMgr = (PowerManager) getSystemService(POWER_SERVICE);
    // Keeps the screen bright for the whole transfer; acquired without a timeout and released only
    // in onDestroy.
    wakeLock = pMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager
        .ON_AFTER_RELEASE, "FotaUpdate");

    // A failed acquire is only logged, so the screen still opens.
    try {
      wakeLock.acquire();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Delivers sync progress to updateSyncProgress; removed again in onDestroy.
    DataRepository.peekInstance().addPreferenceListener(dataListener);
  }

  private WearableCallback wearableCallback = new WearableCallback() {
    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    @Override
    public void onWearableStateChanged(int state) {

    }

    @Override
    public void onConnectionStateChange(int oldState, int newState) {

      // Only a lost connection during an update counts as a failure; every other state change is
      // ignored.
      if (newState == WearableManager.STATE_CONNECT_LOST) {

        LogUtil2.d(TAG, "[onConnectionStateChange] the state is : STATE_CONNECT_LOST");
        if (updating) {
          LogUtil2.d(TAG, "failedReason:" + "蓝牙中断");
          if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_FAILED);
          }
        }
      }
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device) {

    }
  };

  /**
   * Does nothing unless an update is running, and posts its work to mHandler so the views are
   * changed on the handler's thread. A pair of MAX_VALUE/MAX_VALUE or 1/1 means sync finished: the
   * circle resets, the near-watch text shows and the presenter requests dial info. A currentAmount
   * of -1 fails the update, and any other pair, e.g. 3/10, shows the synchronizing text with an
   * empty circle.
   */
  public void updateSyncProgress(final int currentAmount, final int totalAmount) {
    LogUtil2.d(TAG, " updateDataSyncProgress currentMount:" + currentAmount +
        " totalMount:" + totalAmount);

    if (mHandler == null || !updating) {
      return;
    }

    mHandler.post(new Runnable() {
      @Override
      public void run() {

        if (progressView == null || remindText == null) {
          return;
        }
        // The && binds tighter than ||, so the test is (MAX_VALUE and MAX_VALUE) or (1 and 1).
        if (currentAmount == Integer.MAX_VALUE && totalAmount == Integer.MAX_VALUE
            || currentAmount == 1 && totalAmount == 1) {
          progressView.setProgressValue(0, 1000);
          remindText.setText(getStringRes(R.string.fota_near_watch));
          LogUtil2.d(TAG, " currentMount:" + currentAmount +
              " totalMount:" + totalAmount);
          presenter.requestDialInfo();
        } else if (currentAmount == -1) {
          mHandler.sendEmptyMessage(MSG_FAILED);
        } else {
          remindText.setText(getStringRes(R.string.fota_data_synchronizing));
          progressView.setProgressValue(0, 0);
        }

      }
    });
  }

  /**
   * Events are handled by type: 101 passes the result code to the progress view, 103 is the final
   * result (0 success, -3 already upgrading, anything else failure), 105 is a failure whatever its
   * code, and 100 fails only with code -1. Each type except 101 clears updating.
   */
  ExSppFotaSender.ExSppListener exSppListener = new ExSppFotaSender.ExSppListener() {
    @Override
    public void onResult(final ExSppFotaSender.ExSppEvent event) {

      mHandler.post(new Runnable() {
        @Override
        public void run() {
          // 101: transfer progress
          if (event.getResultType() == 101) {
            progressView.setProgressValue(event.getResultCode(), 1000);
          } else if (event.getResultType() == 103) {
            if (event.getResultCode() == 0) {
              LogUtil2.d(TAG, "传输成功");
              progressView.setmCenterImage(1);
              progressView.setProgressValue(100, 1000);
              ellipseView.setVisibility(View.INVISIBLE);
              remindText.setText(getStringRes(R.string.fota_watch_transfer_end));
              DataRepository.peekInstance().setDeviceFotaDownloaded(false, 1);
            } else if (event.getResultCode() == -3) {
              LogUtil2.d(TAG, "正在升级中，不传输...");
              ToastHelper.showToastRes(R.string.fota_upgrading);
              // The watch reports an update already in progress, so the screen closes after a
              // toast instead of showing a failure.
              finish();
            } else {
              LogUtil2.d(TAG, "传输失败");
              dealFotaFailed();
              showFailureDialog(FotaByBtActivity.this, R.string.fota_remind_update_fail);
            }
            updating = false;
          } else if (event.getResultType() == 105) {
            LogUtil2.d(TAG, "传输失败");
            dealFotaFailed();
            showFailureDialog(FotaByBtActivity.this, R.string.fota_remind_update_fail);
            if (event.getResultCode() == -1) {
              LogUtil2.d(TAG, "绑定计时器 TIME OUT!!");
            } else if (event.getResultCode() == -2) {
              LogUtil2.d(TAG, "绑定计时器 出错!!");
            }
            updating = false;
          } else if (event.getResultType() == 100) {
            if (event.getResultCode() == -1) {
              LogUtil2.d(TAG, "传输失败");
              dealFotaFailed();
              showFailureDialog(FotaByBtActivity.this, R.string.fota_remind_update_fail);
            }
            updating = false;
          }
        }
      });
    }

  };

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back press is handled, not auto-repeats; the method returns false in every
    // case.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

      if (updating) {
        ToastHelper.showToastRes(R.string.fota_can_not_cancle);

      } else {
        finish();
      }
    }
    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ((AnimationDrawable) ellipseView.getDrawable()).stop();
    // Steps run in this order: unregister the wearable callback, release the wake lock, drop
    // queued messages and runnables so none of them reaches the views, release the sender
    // references, then remove the repository listener.
    WearableManager.getInstance().unregisterCallback(wearableCallback);
    if (wakeLock != null) {
      try {
        wakeLock.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    if (exSppSender != null) {
      exSppSender = null;
      exSppListener = null;
    }

    if (dataListener != null) {
      DataRepository.peekInstance().removePreferenceListener(dataListener);
    }
  }

  /**
   * Reads the semicolon-separated file names from the repository and resolves each one under
   * FOTA_DIR + "unzip"; e.g. "a.bin;b.bin" gives two files. The first name that is missing or not
   * a regular file clears the list and stops the loop.
   */
  private void listDownloadedRoms() {
    File file = new File(AppConfig.FOTA_DIR + "unzip");

    if (!file.exists()) {
      LogUtil2.w(TAG, "getDowloadedWatchNewRomFileList !file.exists()!");

    } else {
      String fileNameString = DataRepository.peekInstance().getDeviceDownloadNewRomWatchFileList();
      if (fileNameString == null || fileNameString.equals("")) {
        LogUtil2.w(TAG, "getDowloadedWatchNewRomFileList is empty!");

      } else {
        String[] fileNames = fileNameString.split(";");

        List<File> fileList = new ArrayList<File>();
        for (String fileName : fileNames) {
          File tempFile = new File(file, fileName);
          if (!tempFile.exists() || !tempFile.isFile()) {
            fileList.clear();
            LogUtil2.w(TAG, "DowloadedWatchNewRom not exists:" + tempFile);

            return;
          } else {
            fileList.add(tempFile);
          }
        }

        File[] files = fileList.toArray(new File[fileList.size()]);
        return;
      }
    }
  }

  /**
   * Removes pending messages first so a queued progress update cannot overwrite the failure state.
   * It then shows center image 2 with a full circle, re-enables the button as a re-update button,
   * stops the "fota" task and sends setting 46.
   */
  private void dealFotaFailed() {
    mHandler.removeCallbacksAndMessages(null);
    ellipseView.setVisibility(View.INVISIBLE);
    remindText.setText(getStringRes(R.string.fota_failed));
    progressView.setmCenterImage(2);
    progressView.setProgressValue(100, 1000);
    updating = false;
    updateButton.setEnabled(true);
    updateButton.setText(getStringRes(R.string.fota_reupdate));
    WearableManager.getInstance().stopTask("fota");

    BluetoothCommandSender.getInstance().sendSetting46(null);
    LogUtil2.d(TAG, "[dealFotaFailed]->dealFotaFailed ExSPPService.getInstance().disconnet" +
        "()");
  }

  /**
   * Differs from dealFotaFailed only in the progress view, which gets center image 0 and a value
   * of 0 instead of image 2 and 100.
   */
  private void dealFotaFailedReset() {
    mHandler.removeCallbacksAndMessages(null);
    ellipseView.setVisibility(View.INVISIBLE);
    remindText.setText(getStringRes(R.string.fota_failed));
    progressView.setmCenterImage(0);
    progressView.setProgressValue(0, 0);
    updating = false;
    updateButton.setEnabled(true);
    updateButton.setText(getStringRes(R.string.fota_reupdate));
    WearableManager.getInstance().stopTask("fota");

    BluetoothCommandSender.getInstance().sendSetting46(null);
    LogUtil2.d(TAG, "[dealFotaFailed]ExSPPService.getInstance().disconnet()");
  }

  private void initTitleBar() {
    PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
    TitleBarHelper.setTitleRes(this, titleBar, R.string.firmware_upgrade);
    titleBar.setActionTextColor(R.color.white);
    titleBar.setLeftImageResource(R.drawable.button_back_white);
    // Uses the same updating rule as the back key, so neither way out works during a transfer.
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (updating) {
          ToastHelper.showToastRes(R.string.fota_can_not_cancle);

        } else {
          finish();
        }
      }
    });
    // setStatusBarColor exists only from Lollipop, so older devices just turn immersive mode off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.coordinator_layout_bg));
      setImmersive(true);
    } else {
      setImmersive(false);
    }
  }

  /**
   * Resolves strings through the application context, not this activity.
   */
  private String getStringRes(int id) {
    return PhiLinkApp.getContext().getResources().getString(id);
  }

  /**
   * Shows at most one dialog until failureDialogShown is cleared; the dialog cannot be cancelled,
   * so only the no-op positive button closes it. The context argument is used only for styling.
   */
  private void showFailureDialog(Context context, int messageId) {
    if (!failureDialogShown) {
      failureDialogShown = true;
      PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder
          (this);
      builder.setTitleRes(R.string.fota_failed_dialog_title);
      builder.setMessageRes(messageId)
          .setPositiveButtonRes(R.string.got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          });

      PhiAlertDialog dialog = builder.showDialog();
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      DialogUtils.applyDialogStyle(dialog, context);
    }


  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runtime permission checks apply only from M. The flag stops a new request on every resume
    // while one is pending; it is cleared when the callback reports the storage request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission
          .READ_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        if (!permissionRequested) {
          PermissionUtil.requestPermission(this, PermissionUtil.PERMISSION_INDEX_STORAGE, permissionCallback);
          permissionRequested = true;
        }

      }
    }
  }

  private PermissionUtil.PermissionCallback permissionCallback = new PermissionUtil
      .PermissionCallback() {
    @Override
    public void onPermissionGranted(int requestCode) {
      // Only a granted storage request clears permissionRequested; no other request code changes
      // it.
      switch (requestCode) {
        case PermissionUtil.PERMISSION_INDEX_STORAGE: {
          LogUtil2.d(TAG, "had CODE_READ_EXTERNAL_STORAGE permission");
          permissionRequested = false;
          break;
        }
        default:
          break;
      }
    }
  };


}
