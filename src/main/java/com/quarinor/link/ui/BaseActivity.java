/*
 * Base for the app's plain activities. onCreate locks portrait unless rotation was allowed,
 * records the activity in AppUtils and registers a receiver whose "com.quarinor.link.loginOut"
 * broadcast starts a logout redirect. onDestroy ends the activity's subscriptions, removes it from
 * AppUtils and unregisters that receiver. onResume and onPause report page starts and ends to
 * MobclickAgent for every activity except ui.MainPageActivity. getResources pins the font scale to
 * 1.0, so the system font size setting does not change text size.
 */
package com.quarinor.link.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.quarinor.link.transaction.login.LoginRedirector;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    private LogoutReceiver logoutReceiver;
    private BaseActivity activity;
    /**
     * Subclasses add their Rx subscriptions here; onDestroy ends all of them together, and a
     * logout redirect gets this same composite.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    /**
     * Set by unregisterLogoutReceiver, so that onDestroy does not unregister a second time, which
     * would throw IllegalArgumentException.
     */
    private boolean receiverUnregistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The flag is read here, so setRotationAllowed(true) takes effect only if a subclass calls
        // it before super.onCreate, for example in a field initializer or before the super call.
        if (!rotationAllowed) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Record the created activity.
        AppUtils.addActivity(this);

        activity = this;
        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quarinor.link.loginOut");
        registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        if(!getLocalClassName().equals("ui.MainPageActivity")) {
            Log.d(TAG, "onResume: " + getLocalClassName());
            MobclickAgent.onPageStart(getLocalClassName());
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        if(!getLocalClassName().equals("ui.MainPageActivity")) {
            Log.d(TAG, "onPause: " + getLocalClassName());
            MobclickAgent.onPageEnd(getLocalClassName());
            MobclickAgent.onPause(this);
            }
        }

    @Override public void onDestroy() {
        super.onDestroy();
        unsubscribe();
        AppUtils.removeActivity(this);
        if (!receiverUnregistered) {
            unregisterReceiver(logoutReceiver);
        }
    }

    /**
     * For subclasses that need the logout broadcast switched off before destruction. Call it at
     * most once, because a second unregister throws.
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
     * On every call, sets fontScale to 1.0 on the configuration of the returned resources and
     * applies it to the base context's resources. Text therefore ignores the system font size, and
     * this work runs every time resources are read.
     */
    @Override
    public Resources getResources() {
        LogUtil2.debug("tom", "textSize  getResources");
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        Context context = getBaseContext();
        context.getResources().updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil2.debug("tom", "textSize  onConfigurationChanged");
        // Only a non-default scale needs re-pinning; calling getResources writes 1.0 back before
        // the superclass handles the change.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    // This class is used to log out the app by broadcast receiver.
    class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // To log out the app.
            LoginRedirector redirector = new LoginRedirector(activity);
            redirector.setSubscriptions(subscriptions);
            redirector.redirect(true);
        }
    }

    /**
     * Defaults to false, so activities are portrait-only unless a subclass opts in before onCreate
     * reads the flag.
     */
    private boolean rotationAllowed = false;

    public boolean isRotationAllowed (){
        return rotationAllowed;
    }
    public void setRotationAllowed (boolean rotationAllowed){
        this.rotationAllowed = rotationAllowed;
    }
}
