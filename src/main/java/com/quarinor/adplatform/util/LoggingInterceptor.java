package com.quarinor.adplatform.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends OkHttp log lines to logcat at debug level under the same tag as TAG.
 */
public class LoggingInterceptor implements HttpLoggingInterceptor.Logger {
    public static String TAG = "ADSdkNet";
    @Override
    public void log(String message) {
        Log.d("ADSdkNet", message);
    }
}
