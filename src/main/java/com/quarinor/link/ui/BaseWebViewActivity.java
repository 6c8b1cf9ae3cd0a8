package com.quarinor.link.ui;

import android.webkit.WebView;

/**
 * Base of the pages built around a platform WebView, which each subclass looks up in its layout.
 */
public class BaseWebViewActivity extends BaseActivity {

    protected WebView webView;
}
