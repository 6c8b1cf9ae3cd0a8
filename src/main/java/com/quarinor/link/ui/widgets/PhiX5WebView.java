package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 web view: JavaScript and DOM storage on, pages fitted to the view's width.
 */
public class PhiX5WebView extends WebView {

    public PhiX5WebView(Context context) {
        this(context, null);
    }

    public PhiX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
