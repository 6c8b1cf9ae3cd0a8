package com.quarinor.link.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar styling for a single activity.
 */
public class ActivityStatusHelper {

    /** Paints the status bar in color (Lollipop and later; older systems keep theirs). */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
