package com.quarinor.link.transaction.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen receiver of the keep-alive window: the screen going off shows the 1x1 activity, the
 * screen coming on (or the user unlocking) closes it.
 */
public class SswoReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
      SswoManager.getInstance().showSswo();
    } else if (Intent.ACTION_SCREEN_ON.equals(action)
        || Intent.ACTION_USER_PRESENT.equals(action)) {
      SswoManager.getInstance().dismissSswo();
    }
  }
}
