/*
 * Abstract receiver that turns three broadcasts into subclass callbacks. Connectivity changes
 * become onOnlineChanged, time changes become onTimeSet, and the "midnight_alarm_filter" action
 * that PushService's alarm sends becomes onMidnight. Which of these arrive depends on the filter
 * the subclass is registered with.
 */
package com.quarinor.link.transaction.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class HomeBroadcastReceiver extends BroadcastReceiver {

  private static final String TAG = HomeBroadcastReceiver.class.getSimpleName();

  /**
   * Each receiver instance keeps its own last state, so a newly registered instance starts over
   * with a first report.
   */
  private boolean lastOnline = false;
  private boolean firstEvent = true;

  @Override public void onReceive(Context context, Intent intent) {

    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

      boolean nowOnline = isOnline(context);
      // The first connectivity event always reports, and after that only changes do. For example,
      // events offline, offline, online produce onOnlineChanged(false), then
      // onOnlineChanged(true).
      if (nowOnline != lastOnline || firstEvent) {

        lastOnline = nowOnline;

        onOnlineChanged(lastOnline);

        firstEvent = false;
      }
    } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
      onTimeSet();
    } else if ("midnight_alarm_filter".equals(intent.getAction())) {
      onMidnight();
    }
  }

  /**
   * Online means there is an active network and it is connected. A NullPointerException, such as
   * from a missing ConnectivityManager, counts as offline.
   */
  private boolean isOnline(Context context) {
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();

      if (networkInfo != null && networkInfo.isConnected()) {
        return true;
      }

    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return false;
  }

  public abstract void onTimeSet();

  public abstract void onMidnight();

  public abstract void onOnlineChanged(boolean online);
}
