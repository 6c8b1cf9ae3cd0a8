/*
 * Starts SyncService when the device gains a mobile or Wi-Fi connection and a user is logged in.
 * onReceive hands only connectivity-change broadcasts to checkNetworkAndSync. That method uses the
 * static networkConnected flag, so a sync starts only on a change from disconnected to connected,
 * not on every broadcast while online.
 */
package com.quarinor.link.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarinor.account.AccountManager;
import com.quarinor.link.transaction.http.SyncService;
import com.quarinor.link.util.LogUtil2;

/**
 * function: Receiver for connectivity changed event
 *
 */
public class StateReceiver extends BroadcastReceiver {
  private static final String TAG = "StateReceiver";
  /**
   * Static, so it persists across receiver instances; false until a connected network is first
   * seen.
   */
  private static boolean networkConnected = false;

  public StateReceiver() {
    LogUtil2.d(TAG, "StateReceiver(), StateReceiver created!");
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      checkNetworkAndSync(context);
    }
  }

  private void checkNetworkAndSync(Context context) {
    ConnectivityManager connectMgr = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);

    // getNetworkInfo returns null for a network type the device does not support; such a
    // network is treated as not connected.
    NetworkInfo gprs = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo wifi = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

    try {
      if ((networkConnected == false) && ((wifi != null && wifi.isConnected()) || (gprs != null && gprs.isConnected()))) {
        LogUtil2.d(TAG, "syncData::network is connect!!");
        // Set before the active-network and login checks. If those checks fail, no sync starts
        // until a disconnect broadcast resets the flag and a later connection arrives.
        networkConnected = true;
        // 当前网络是连接的
        ConnectivityManager mConnectivity = (ConnectivityManager)
            context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is checked separately from the per-type results above, and sync
        // requires it to be both available and connected.
        NetworkInfo netInfo = mConnectivity.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable()) {
          LogUtil2.d(TAG, "syncData::network name = " + netInfo.getTypeName());
          LogUtil2.d(TAG, "syncData::isConnected = " + netInfo.isConnected());
          if (netInfo.isConnected()) {
            if (AccountManager.getInstance().isLoggedIn()) {
            // 检测网络连接上,启动Sync Service
              Intent syncIntent = new Intent(context, SyncService.class);
              context.startService(syncIntent);
            }
          }
        }
      } else if (((wifi != null && wifi.isConnected()) || (gprs != null && gprs.isConnected())) == false) {
        // Reached only when neither Wi-Fi nor mobile is connected. A connected broadcast while the
        // flag is already true changes nothing.
        LogUtil2.d(TAG, "syncData::network is disconnect!!");
        networkConnected = false;
      }
    } catch (NullPointerException e) {
      // A NullPointerException anywhere in the checks is logged and swallowed, leaving
      // networkConnected as last set.
      LogUtil2.d(TAG, "exception is happened");
    }
  }
}
