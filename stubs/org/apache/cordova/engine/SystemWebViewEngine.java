// Stand-in for Cordova's engine over the system web view.
package org.apache.cordova.engine;

import android.view.View;

public class SystemWebViewEngine {
    private final SystemWebView webView;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
