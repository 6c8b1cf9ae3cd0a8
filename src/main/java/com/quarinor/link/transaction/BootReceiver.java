/*
 * Starts PushService when a broadcast arrives, but only if AccountManager reports a logged-in
 * user. The intent's action is never checked, so every broadcast delivered here has the same
 * effect. The constructor only logs.
 */
package com.quarinor.link.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.link.transaction.push.PushService;

/**
 * function: receiver of booting completed.
 *
 */
public class BootReceiver extends BroadcastReceiver {

  private static final String TAG = "BootReceiver";

  public BootReceiver() {
    Log.i(TAG, "BootReceiver(), BootReceiver created!");
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Start Push service
    if (AccountManager.getInstance().isLoggedIn()) {
      Intent intentPush = new Intent(context, PushService.class);
      context.startService(intentPush);
    }
  }

}
