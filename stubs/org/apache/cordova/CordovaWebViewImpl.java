// Stand-in for Cordova's web view wrapper over an engine.
package org.apache.cordova;

import android.view.View;

import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebViewImpl implements CordovaWebView {
    private final SystemWebViewEngine engine;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }
}
