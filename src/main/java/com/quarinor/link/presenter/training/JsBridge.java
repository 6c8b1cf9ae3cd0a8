/*
 * Object exposed to WebView JavaScript, where only the methods marked @JavascriptInterface can be
 * called from the page. showToast hands page messages to the host context when it is a
 * ToastCallback, and to the util ToastHelper otherwise; JsCallAndroidTest only logs its two
 * arguments.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsBridge {

    private Context mContext;
    private Activity activity;

    public JsBridge(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
    }

    /**
     * 数据交互方法
     */
    @JavascriptInterface
    public void showToast(final String message) {

        // A page whose host is not a ToastHelper.ToastCallback (the share and web pages) gets the
        // message shown as a toast.
        if (!(mContext instanceof ToastHelper.ToastCallback)) {
            // Bridge calls arrive on a WebView background thread, so the toast is posted to the UI
            // thread.
            com.quarinor.link.util.AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.quarinor.link.util.ToastHelper.showToastText(message);
                }
            });
            return;
        }
        // On this path the callback runs on the bridge thread itself.
        ToastHelper toastHelper = new ToastHelper();
        toastHelper.setCallback((ToastHelper.ToastCallback) mContext);
        toastHelper.showMessage(message);
    }

    /**
     * js调用安卓方法
     */
    @JavascriptInterface
    public void JsCallAndroidTest(String test1, String test2) {
        Log.d("jsbridge", "JsCallAndroidTest: test1 = " + test1 + " test2 = " + test2);
    }
}
