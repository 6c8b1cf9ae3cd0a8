/*
 * FragmentActivity counterpart of the plain base activity. It locks portrait unless rotation is
 * allowed, records itself in AppUtils, and listens for the "com.quarinor.link.loginOut" broadcast
 * to start a logout redirect. It reports page starts and ends to MobclickAgent except for
 * ui.MainPageActivity and pins the font scale to 1.0. onDestroy ends subscriptions, unregisters
 * the receiver unless that was already done, and clears the self-reference the receiver uses.
 */
package com.quarinor.link.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;

import com.quarinor.link.transaction.login.LoginRedirector;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import rx.subscriptions.CompositeSubscription;

public class BaseFragmentActivity extends FragmentActivity {
  private static final String TAG = "BaseActivity";
  /**
   * Subclasses add their Rx subscriptions here; all are ended together in onDestroy and are handed
   * to any logout redirect.
   */
  protected CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Set by unregisterLogoutReceiver, so that onDestroy skips a second unregister, which would
   * throw IllegalArgumentException.
   */
  private boolean receiverUnregistered = false;
  /**
   * Read only once, in onCreate, so it must be set before super.onCreate runs.
   */
  private boolean rotationAllowed = false;
  /**
   * Used by LogoutReceiver to build the redirect. It is nulled in onDestroy after the receiver is
   * unregistered, so no later broadcast reaches it.
   */
  private BaseFragmentActivity activity;
  private BaseFragmentActivity.LogoutReceiver logoutReceiver;

  public CompositeSubscription getSubscriptions() {
    return subscriptions;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PushAgent.getInstance(this).onAppStart();
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    if (!rotationAllowed) {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Record the created activity.
    AppUtils.addActivity(this);

    activity = this;
    logoutReceiver = new BaseFragmentActivity.LogoutReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.quarinor.link.loginOut");
    registerReceiver(logoutReceiver, intentFilter);
  }

  @Override protected void onResume() {
    super.onResume();
    //友盟统计
    if (!getLocalClassName().equals("ui.MainPageActivity")) {
      Log.d(TAG, "onResume: " + getLocalClassName());
      MobclickAgent.onPageStart(getLocalClassName());
      MobclickAgent.onResume(this);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    //友盟统计
    if (!getLocalClassName().equals("ui.MainPageActivity")) {
      Log.d(TAG, "onPause: " + getLocalClassName());
      MobclickAgent.onPageEnd(getLocalClassName());
      MobclickAgent.onPause(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unsubscribe();
    AppUtils.removeActivity(this);
    // Skipped when a subclass already called unregisterLogoutReceiver.
    if (!receiverUnregistered) {
      unregisterReceiver(logoutReceiver);
    }
    activity = null;
  }

  /**
   * Sets the flag first, so onDestroy will not unregister again; call this at most once.
   */
  protected void unregisterLogoutReceiver() {
    receiverUnregistered = true;
    unregisterReceiver(logoutReceiver);
  }

  protected void unsubscribe() {
    if (subscriptions != null && !subscriptions.isUnsubscribed()) {
      subscriptions.unsubscribe();
    }
  }

  /**
   * On every call, writes fontScale 1.0 into the configuration and applies it to the base
   * context's resources, so the system font size never changes text size.
   */
  @Override public Resources getResources() {
    LogUtil2.debug("tom", "textSize  getResources");
    Resources res = super.getResources();
    Configuration config = res.getConfiguration();
    config.fontScale = 1.0f;
    Context context = getBaseContext();
    context.getResources().updateConfiguration(config, res.getDisplayMetrics());
    return res;
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    LogUtil2.debug("tom", "textSize  onConfigurationChanged");
    // Re-pins only when the new scale differs from 1.0, before the superclass handles the change.
    if (newConfig.fontScale != 1.0f) {
      getResources();
    }
    super.onConfigurationChanged(newConfig);
  }

  public boolean isRotationAllowed() {
    return rotationAllowed;
  }

  public void setRotationAllowed(boolean rotationAllowed) {
    this.rotationAllowed = rotationAllowed;
  }

  class LogoutReceiver extends BroadcastReceiver {
    /**
     * Builds a new LoginRedirector for this activity on each broadcast and shares the activity's
     * subscriptions with it.
     */
    @Override public void onReceive(Context context, Intent intent) {
      //To log out the app.
      LoginRedirector redirector = new LoginRedirector(activity);
      redirector.setSubscriptions(subscriptions);
      redirector.redirect(true);
    }
  }
}
