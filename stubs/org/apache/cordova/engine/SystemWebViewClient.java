// Stand-in for Cordova's web view client, bound to its engine: a failed page load is reported to
// the Cordova activity that shows the view.
package org.apache.cordova.engine;

import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CordovaActivity;

public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof CordovaActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof CordovaActivity) {
            ((CordovaActivity) context).onReceivedError(errorCode, description, failingUrl);
        }
    }
}
