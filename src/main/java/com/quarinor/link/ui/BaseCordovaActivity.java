/*
 * Base for Cordova-hosted screens. Like the other base activities, it clears fullscreen, locks
 * portrait and records itself in AppUtils, but it has no logout receiver, no analytics and no
 * rotation flag. A subclass that assigns webView has it detached and destroyed before Cordova's
 * own teardown in onDestroy.
 */
package com.quarinor.link.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quarinor.link.util.AppUtils;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;

public class BaseCordovaActivity extends CordovaActivity {


    protected SystemWebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Record the created activity.
        AppUtils.addActivity(this);
    }
    @Override
    public void onDestroy() {
        // The view is taken out of its parent and emptied of children before destroy, and all of
        // this happens before super.onDestroy. The destroyed view is then no longer in the layout
        // when the rest of the teardown runs.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();

        }
        super.onDestroy();
        AppUtils.removeActivity(this);
    }

    // Apply the normalized configuration to the resources.
    @Override
    public Resources getResources() {

        Resources res = super.getResources();
        // Runs on every read of resources, so any configuration change is overwritten the next
        // time resources are requested.
        res.updateConfiguration(AppUtils.getNormalizedConfiguration(), res.getDisplayMetrics());
        return res;
    }
}
