package com.quarinor.link.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.quarinor.link.R;
import com.quarinor.widgets.PhiTitleBar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A page of a title bar over an X5 WebView. Subclasses load their page in initData, then set up
 * the title in initTitle, and hear of each finished load in onPageLoaded.
 */
public abstract class BaseX5WebViewActivity extends BaseActivity {

    protected WebView webView;
    protected PhiTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web);
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        webView = (WebView) findViewById(R.id.x5_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view, view.canGoBack());
            }
        });
        initData();
        initTitle();
    }

    public abstract void initData();

    public abstract void initTitle();

    /**
     * @param view      the page's WebView
     * @param canGoBack whether the WebView has an earlier page to go back to
     */
    public abstract void onPageLoaded(WebView view, boolean canGoBack);

    /** Goes back one web page, or closes the activity on the first page. */
    protected void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
