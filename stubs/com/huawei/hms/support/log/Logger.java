// Stand-in for the HMS SDK's logger (to the platform log).
package com.huawei.hms.support.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
