/*
 * Process-wide singleton, created lazily on the application context, that owns one screen-state
 * receiver and wraps SswoActivity. PushService pairs registerScreenReceiver and
 * unregisterScreenReceiver in its onCreate and onDestroy. showSswo and dismissSswo start and
 * finish the activity, and isScreenOff reports the display state. Every public method except
 * getInstance catches Throwable instead of letting it escape.
 */
package com.quarinor.link.transaction.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import com.quarinor.link.PhiLinkApp;

/**
 * Sswo manager.
 */
public class SswoManager {

  private static volatile SswoManager instance;
  private SswoReceiver sswoReceiver;
  private Context mContext;

  /**
   * Keeps only the application context, so the singleton never holds an Activity. The single
   * receiver created here is reused for every register and unregister call.
   */
  private SswoManager(Context context) {
    mContext = context.getApplicationContext();
    sswoReceiver = new SswoReceiver();
  }

  public static SswoManager getInstance() {
    if (instance == null) {
      instance = new SswoManager(PhiLinkApp.getContext());
    }
    return instance;
  }

  public void dismissSswo() {
    try {
      SswoActivity.finishInstance(mContext);
    } catch (Throwable ex) {
    }
  }

  /**
   * From API 20 only the first display returned is checked: STATE_OFF gives true, while any other
   * state or an empty display list gives false. Below API 20 it uses PowerManager.isScreenOn. If
   * anything throws, it returns true.
   */
  public boolean isScreenOff() {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
        // API level 20 and above: check the state of the first display.
        DisplayManager dm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = dm.getDisplays();
        if (displays != null && displays.length > 0) {
          if (Display.STATE_OFF == displays[0].getState()) {
            return true;
          }
        }
        return false;
      } else {
        PowerManager pm =
            (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        return !pm.isScreenOn();
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    return true;
  }

  /**
   * Screen on and off broadcasts reach only receivers registered at run time, as this one is.
   */
  public void registerScreenReceiver() {
    try {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_SCREEN_OFF);
      filter.addAction(Intent.ACTION_SCREEN_ON);
      filter.addAction(Intent.ACTION_USER_PRESENT);
      mContext.registerReceiver(sswoReceiver, filter);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  public void showSswo() {
    try {
      SswoActivity.startSswo(mContext);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Unregistering a receiver that is not registered throws IllegalArgumentException; the catch
   * turns that into a printed stack trace.
   */
  public void unregisterScreenReceiver() {
    try {
      mContext.unregisterReceiver(sswoReceiver);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }
}
