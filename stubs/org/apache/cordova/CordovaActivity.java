// Stand-in for Cordova's host activity: the first loadUrl makes the web view (makeWebView), lays it
// out (createViews) and loads the page; main-page load errors come to onReceivedError.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaActivity extends Activity {
    protected CordovaWebView appView;
    protected CordovaPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new CordovaPreferences(getIntent() == null ? null : getIntent().getExtras());
    }

    public void loadUrl(String url) {
        if (appView == null) {
            appView = makeWebView();
            createViews();
        }
        appView.loadUrl(url);
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(new SystemWebViewEngine(new SystemWebView(this)));
    }

    protected void createViews() {
        setContentView(appView.getView());
        appView.getView().requestFocusFromTouch();
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
        Log.w("CordovaActivity", "load of " + failingUrl + " failed: " + errorCode + " " + description);
    }
}
