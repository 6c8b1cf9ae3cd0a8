package com.quarinor.adplatform.video;

import android.util.Log;

/**
 * 广告SDK日志，统一使用同一个TAG输出到logcat
 */
public class LogUtil {
    private static final String TAG = "ADPlatformSdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
