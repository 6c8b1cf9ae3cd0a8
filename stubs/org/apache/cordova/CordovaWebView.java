// Stand-in for Cordova's web view wrapper (Cordova is served only as AndroidX builds, which do not
// mix with this app's support-library classes).
package org.apache.cordova;

import android.view.View;

public interface CordovaWebView {
    View getView();

    void loadUrl(String url);
}
