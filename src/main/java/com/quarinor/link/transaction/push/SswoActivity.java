/*
 * Activity whose window is shrunk to 1x1 pixel near the top-left corner. startSswo launches it
 * with FLAG_ACTIVITY_NEW_TASK so it can be started from a non-Activity context. On creation it
 * records itself in a static weak reference and starts BluetoothService if that is not running. It
 * finishes itself, without a transition animation, on any touch or when onStart finds the screen
 * on; other code can end it with finishInstance or check it with isInstanceGone.
 */
package com.quarinor.link.transaction.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.util.LogUtil2;

import java.lang.ref.WeakReference;

/**
 * Sswo activity.
 */
public class SswoActivity extends Activity {

  private static final String TAG = "SswoActivity";
  /**
   * A weak reference, so the static field does not keep a destroyed activity in memory. Only the
   * instance it points to clears it, in onDestroy.
   */
  private static WeakReference<SswoActivity> instanceRef;

  /**
   * Finishes the recorded instance if it still exists and is not already finishing; with no
   * recorded instance it does nothing. Any throwable is printed, never rethrown.
   */
  public static void finishInstance(Context context) {
    try {
      if (instanceRef != null) {
        SswoActivity act = instanceRef.get();
        if (act != null && !act.isFinishing()) {
          act.finish();
        }
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Anchors the window top-left at x=35, y=0 and sets its size to 1x1 pixel, leaving almost no
   * visible area.
   */
  private void setupTinyWindow() {
    try {
      Window win = getWindow();
      win.setGravity(Gravity.LEFT | Gravity.TOP);
      WindowManager.LayoutParams wl = win.getAttributes();
      wl.x = 35;// x position
      wl.y = 0;// y position
      wl.height = 1;// height
      wl.width = 1;// width
      win.setAttributes(wl);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns true when no instance was recorded, when it was collected, when it is finishing, or
   * when the check throws. Only a live instance that is not finishing gives false.
   */
  public static boolean isInstanceGone() {
    try {
      if (instanceRef == null) {
        return true;
      }
      SswoActivity act = instanceRef.get();
      if (act == null) {
        return true;
      }
      return act.isFinishing();
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    return true;
  }

  public static void startSswo(Context context) {
    if (context != null) {
      try {
        Intent intent = new Intent(context, SswoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Any touch that reaches the window finishes the activity, and the event is still passed on to
   * the normal handling.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {

    if (!isFinishing()) {
      finish();
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override public void finish() {
    super.finish();
    // Zero enter and exit animations make the close instant.
    overridePendingTransition(0, 0);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupTinyWindow();
    // Overwrites any earlier reference, so a newer instance replaces an older one.
    instanceRef = new WeakReference<SswoActivity>(this);

    BluetoothService.startIfNotRunning(PhiLinkApp.getContext());

    LogUtil2.debug(TAG, "SswoActivity onCreate");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (instanceRef != null) {
      SswoActivity act = instanceRef.get();
      // The identity check stops an older instance, destroyed after a newer one was created, from
      // clearing the newer instance's reference.
      if (act == this) {
        instanceRef.clear();
        instanceRef = null;
        LogUtil2.debug(TAG, "SswoActivity onDestroy");
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Check the screen is now ON then finish it.
    if (!SswoManager.getInstance().isScreenOff() && !isFinishing()) {
      finish();
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {

    if (!isFinishing()) {
      finish();
    }
    return super.onTouchEvent(event);
  }
}
