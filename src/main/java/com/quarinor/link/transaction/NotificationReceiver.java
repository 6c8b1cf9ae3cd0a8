/*
 * Brings the app's launch activity to the front when a broadcast arrives and either the app's own
 * process is not running or AccountManager holds no account id. A null id and an empty id are
 * treated the same as a dead process. Otherwise the receiver only logs.
 */
package com.quarinor.link.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quarinor.account.AccountManager;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

public class NotificationReceiver extends BroadcastReceiver {

  private static final String TAG = "NotificationReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    String curId = AccountManager.getInstance().getId();

    LogUtil2.d(TAG, "isBackground = " + AppUtils.isBackground(context));

    // 如果APP进程（不是Service）死掉了，需要启动APP
    if (!AppUtils.isProcessRunning(context, context.getPackageName()) || curId == null || curId
        .isEmpty()) {
      LogUtil2.d(TAG, "the app process is dead  " + AccountManager.getInstance().getId());
      PackageManager packageManager = context.getPackageManager();
      Intent launchIntent = packageManager.
          getLaunchIntentForPackage(context.getPackageName());
      // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a receiver's
      // Context rather than an activity. RESET_TASK_IF_NEEDED resumes an existing task from its
      // root.
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      context.startActivity(launchIntent);
    } else {
      LogUtil2.d(TAG, "the app process is alive  " + AccountManager.getInstance().getId());
      if (AppUtils.isBackground(context)) {
      }
    }
  }
}
