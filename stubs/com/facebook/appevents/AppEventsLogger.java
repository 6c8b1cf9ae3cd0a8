// Stand-in for the Facebook SDK's app-events logger (no events server here: activation is logged).
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.d("AppEventsLogger", "activated " + application.getPackageName());
    }
}
