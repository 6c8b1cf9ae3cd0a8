package com.quarinor.link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

/**
 * The Application: holds the app context for the static helpers, tracks whether an activity is
 * in the foreground, and runs the one-time set-up of the logger and settings.
 */
public class PhiLinkApp extends Application {

    public static final String APP_ID = AppConfig.APP_ID;

    private static PhiLinkApp instance;
    /** Activities started and not yet stopped. */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.init(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        LogUtil2.initLog();
        AppConfig.init(this);
    }

    public static PhiLinkApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * True while at least one of the app's activities is started (visible).
     */
    public static boolean isInForeground() {
        return instance != null && instance.startedActivities > 0;
    }

    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
