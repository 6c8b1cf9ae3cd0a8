/*
 * Walks a fixed chain of vendor security and auto-start screens until one opens. Each step starts
 * its activity, and on ActivityNotFoundException it calls the next step; the chain ends at the
 * platform's app details page for this package. The whole chain runs synchronously inside start().
 * When every target is missing, the last failure is only logged and nothing opens.
 */
package com.quarinor.link.transaction.push;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quarinor.link.util.LogUtil2;

/**
 * Opens the vendor security (auto-start) settings, falling back to the app settings page.
 */
public class SecuritySettingHelper {
    private Context mContext;

    private static final String TAG = "SecuritySetting";

    public SecuritySettingHelper(Context context) {
        this.mContext = context;
    }

    public void start() {
        openAutoStartSettings();
    }

    /**
     * First step, an explicit component inside a vendor security app. A NullPointerException here
     * is only logged, and the chain stops without trying any fallback.
     */
    private void openAutoStartSettings() {
        // For Xiaomi phones
        try {
            ComponentName cn = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
            Intent intent = new Intent();
            intent.setComponent(cn);
            mContext.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil2.debug(TAG, "not XIAOMI, start meizu process");
            openMeizuSafe();
        } catch (NullPointerException e) {
            LogUtil2.error(TAG, "null pointer exception!");
        }
    }

    /**
     * Uses the launch intent of a vendor package. getLaunchIntentForPackage returns null when that
     * package is not installed; the broad catch also sends any failure from starting that null
     * intent on to the next step.
     */
    private void openMeizuSafe() {
        // For Meizu phones
        try {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.meizu.safe");
            mContext.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil2.debug(TAG, "not MEIZU, start oppo process");
            openOppoSafe();
        } catch (Exception e) {
            openOppoSafe();
        }
    }

    /**
     * Only ActivityNotFoundException moves on from this step. Any other exception leaves the chain
     * and reaches the caller of start().
     */
    private void openOppoSafe() {
        // For Oppo phones
        try {
            ComponentName cn = new ComponentName("com.coloros.safecenter",
                    "com.coloros.privacypermissionsentry.PermissionTopActivity");
            Intent intent = new Intent();
            intent.setComponent(cn);
            mContext.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil2.debug(TAG, "not oppo, start system setting process");
            openVivoSecure();
        }
    }

    /**
     * Same launch-intent pattern as the earlier step: a missing activity, or any other exception,
     * moves on to the next component.
     */
    private void openVivoSecure() {
        // Vivo phones
        try {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
            mContext.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil2.debug(TAG, "not vivo, start letv setting process");
            openLetvSafe();

        } catch (Exception e) {
            openLetvSafe();
        }
    }

    /**
     * Last vendor step; if its component is missing, control passes to the app details page.
     */
    private void openLetvSafe() {
        // Letv
        try {
            ComponentName cn = new ComponentName("com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.BackgroundAppManageActivity");
            Intent intent = new Intent();
            intent.setComponent(cn);
            mContext.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil2.debug(TAG, "not letv, start system setting process");
            openAppSettings();
        }
    }

    /**
     * Final fallback. It builds a package: URI from the context's own package name; if even this
     * screen cannot be found, the failure is logged and dropped.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.debug(TAG, "can't open system setting page. ingnored!!");
        }
    }

}
