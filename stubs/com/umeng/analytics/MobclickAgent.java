// Stand-in for Umeng analytics (the served 8.0.0 jar needs Umeng's common SDK, which is not
// served): page and session times are measured and written to the log instead of Umeng's servers.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static final Map<String, Long> sessionStarts = new HashMap<>();

    private MobclickAgent() {
    }

    public static synchronized void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (start != null) {
            Log.d(TAG, "page " + page + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static synchronized void onResume(Context context) {
        sessionStarts.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        Long start = sessionStarts.remove(context.getClass().getName());
        if (start != null) {
            Log.d(TAG, "session " + context.getClass().getSimpleName() + " "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
