/*
 * Shows a firmware update reminder as a dialog and sends the user to the matching update screen.
 * Dismissing the dialog always finishes the activity. A forced update, read from DataRepository,
 * removes the cancel button, makes the dialog non-cancelable and makes the back key do nothing.
 * The positive button's click listener is replaced after the dialog is shown, and the new listener
 * opens the update screen only while Bluetooth is connected.
 */
package com.quarinor.link.ui.device;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;

public class FotaRemindUpdateActivity extends BaseActivity {
  private PhiAlertDialog updateDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fota_update_remind);

    int deviceType = DataRepository.peekInstance().getDeviceType();
    boolean isForceUpgrade = DataRepository.peekInstance().isDeviceNewRomForceUpdate(deviceType);
    ArrayList<String> titles = new ArrayList<>();
    Context context = PhiLinkApp.getContext();
    titles.add(context.getResources().getString(R.string.fota_remind_update));
    titles.add("");
    View titleView = DialogUtils.createMultiLineTitleView(context, titles);
    // Every way the dialog closes ends in finish(), so the activity never stays open without it.
    PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(this)
        .setCustomTitleView(titleView)
        .setOnDismissCallback(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            finish();
          }
        }).setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            return;
          }
        });
    // Without a cancel button, a forced update can only be left by starting the update.
    if (!isForceUpgrade) {
      builder.setNegativeButtonRes(android.R.string.cancel, null);
    }
    updateDialog = builder.showDialog();
    if (isForceUpgrade) {
      updateDialog.setCancelable(false);
      updateDialog.setCanceledOnTouchOutside(false);
    }
    DialogUtils.applyDialogStyle(updateDialog, this);

    // The button is looked up only after showDialog, and the override runs only if it exists.
    if (updateDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
      updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new
          View.OnClickListener() {
            @Override
            public void onClick(View v) {
              LogUtil2.d("robin", "BT_VERSION:" + BluetoothConfig.protocolVersion);
              Intent intent;
              int deviceType = DataRepository.peekInstance().getDeviceType();
              // Device type 0 goes to FotaActivity, or to OldFotaActivity when protocolVersion is
              // below 5; type 2 goes to FotaActivity; any other type goes to FotaByBtActivity.
              // E.g. type 0 with protocol 4 opens OldFotaActivity.
              if (deviceType == 0) {
                intent = new Intent(FotaRemindUpdateActivity.this, FotaActivity.class);
                if (BluetoothConfig.protocolVersion < 5) {
                   intent = new Intent(FotaRemindUpdateActivity.this, OldFotaActivity.class);
                }
              } else {
                if (2 == deviceType) {
                  intent = new Intent(FotaRemindUpdateActivity.this, FotaActivity.class);
                } else {
                  intent = new Intent(FotaRemindUpdateActivity.this, FotaByBtActivity.class);
                }
              }
              if (BluetoothManager.getInstance().isConnected()) {
                startActivity(intent);
                finish();
              } else {
                ToastHelper.showToastRes(R.string.fota_disconnect_bluetooth);
                // A forced update keeps the dialog open so the user can retry after reconnecting;
                // otherwise dismissing it also finishes the activity through the dismiss callback.
                if (!DataRepository.peekInstance().isDeviceNewRomForceUpdate(deviceType)) {
                  updateDialog.dismiss();
                }
              }
            }
          });
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (updateDialog != null && updateDialog.isShowing()) {
      updateDialog.dismiss();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back closes the reminder only when the update is not forced; the method returns false either
    // way.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      int deviceType = DataRepository.peekInstance().getDeviceType();
      boolean isForceUpgrade = DataRepository.peekInstance().isDeviceNewRomForceUpdate(deviceType);
      if (!isForceUpgrade) {
        finish();
      }
    }
    return false;
  }
}
