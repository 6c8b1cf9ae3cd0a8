/*
 * Shows a remote page in a WebView under a title bar, taking the address either from an explicit
 * URL extra or from a page key mapped to a language-specific remote address. onCreate resolves the
 * title and URL, creates a DelayedMessageTimer bound to a weak-reference handler, configures
 * caching and a JavaScript bridge, and starts the load. onResume installs the clients: each page
 * start arms the timer and each page finish cancels it. A handler message or a main-frame load
 * error hides the WebView behind a tap-to-retry no-network layout. Back presses walk the WebView
 * history before finishing.
 */
package com.quarinor.link.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.training.DelayedMessageTimer;
import com.quarinor.link.presenter.training.JsBridge;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.RemoteUrls;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.lang.ref.WeakReference;

/**
 * web加载界面.
 * 包含网络错误自动检测功能.
 */

public class WebViewActivity extends BaseWebViewActivity {

    private static final String TAG = "DeviceAllWebActivity";
    /**
     * Built with mHandler, and every message reaching that handler ends in showLoadError; it is
     * armed in onPageStarted and cancelled in onPageFinished, and released in onDestroy.
     */
    private DelayedMessageTimer webPresenter;
    /**
     * Stays null when no usable extras arrive; besides the first load, it serves as the base
     * address for host checks in shouldOverrideUrlLoading and as the retry target.
     */
    private String url = null;
    private TextView noNetworkText;
    private Handler mHandler;
    private LinearLayout webContentLayout;
    private LinearLayout noNetworkLayout;
    private PhiTitleBar titleBar;
    /**
     * Cleared by showLoadError so that a later onPageFinished does not reveal the WebView over the
     * error layout; the retry tap sets it back to true.
     */
    private boolean pageVisible = true;
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview);
        titleBar = findViewById(R.id.phiTitleBar);
        Intent intent = getIntent();
        String key = intent.getStringExtra("web_key");
        String otherUrl = intent.getStringExtra("web_url_key");

        // An explicit URL wins, but it is only applied when the key is also present, because the
        // key becomes the title; a URL extra with a null key leaves url null.
        if (!TextUtils.isEmpty(otherUrl)) {
            if (key != null) {
                openUrlWithTitle(key, otherUrl);
            }
        } else {
            if (key != null) {
                // A key matching none of the four localized strings sets no title and no URL.
                applyPageKey(key);
            }
        }

        // webView must be looked up here before the settings below touch it; titleBar was already
        // found earlier so the title helpers above could use it.
        initView();
        mHandler = new ActivityHandler(this);
        // The timer receives url only after it has been resolved from the extras above.
        webPresenter = new DelayedMessageTimer(this, mHandler, url);
        webPresenter.createTimer();

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAppCacheEnabled(true);
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        // When online, the normal cache rules apply; when offline, cached copies are preferred so
        // previously visited pages can still show.
        if (AppUtils.isNetworkAvailable()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JsBridge under the name "android", which only works because
        // JavaScript is enabled on the line above.
        webView.addJavascriptInterface(new JsBridge(this, this), "android");
        if (key != null) {
            webView.loadUrl(url);
        }
    }

    private void initView() {
        webView = findViewById(R.id.cordovaWebView);
        mProgressBar = findViewById(R.id.webprogressbar);
        noNetworkLayout = findViewById(R.id.no_network_ll);
        webContentLayout = findViewById(R.id.web_ll);
        noNetworkText = findViewById(R.id.tv_no_network);
    }

    private void applyPageKey(String key) {

        // Keys are compared with localized strings, so a caller must pass the string resolved in
        // the same locale, as the help-center action below does.
        if (key.equals(getString(R.string.operate_guide))) {
            setTitleRes(R.string.operate_guide, true);
            url = RemoteUrls.getGuideUrlForLanguage(LocationUtil.getCurrentLanguage());
        } else if (key.equals(getString(R.string.common_question))) {
            setTitleRes(R.string.my_help_center, true);
            titleBar.setActionTextColor(R.color.tab_blue);
            // The help-center page gets a title action that opens another instance of this
            // activity with the operation-guide key.
            titleBar.addAction(new PhiTitleBar.TitleBarAction(getResources().getString(R.string.operate_guide)) {
                @Override
                public void performAction(View view) {
                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    // 跳转使用说明
                    intent.putExtra("web_key", WebViewActivity.this.getResources().getString(R.string.operate_guide));
                    WebViewActivity.this.startActivity(intent);
                }
            });
            url = RemoteUrls.getProblemUrl(LocationUtil.getCurrentLanguage());
        } else if (key.equals(getString(R.string.bind_guide))) {
            setTitleRes(R.string.bind_guide, true);
            url = RemoteUrls.getBindLinkUrl(LocationUtil.getCurrentLanguage());
        } else if (key.equals(getString(R.string.user_agreement))) {
            setTitleRes(R.string.user_agreement, true);
            url = RemoteUrls.getUserAgreementUrl(LocationUtil.getCurrentLanguage());
        }
    }

    private void openUrlWithTitle(String title, String url) {
        setTitleText(title, true);
        this.url = url;
    }

    /**
     * Shared with setTitleText: both do nothing when titleBar is null, and the back icon uses the
     * same history-aware back logic as the hardware key.
     */
    private void setTitleRes(int titleResId, boolean showBackIcon) {
        if (titleBar != null) {
            TitleBarHelper.setTitleResWithColor(this, titleBar, titleResId, Color.BLACK);
            if (showBackIcon) {
                titleBar.setLeftImageResource(R.drawable.button_back);
                titleBar.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBackOrFinish();
                    }
                });
            }
        }
    }

    private void setTitleText(String title, boolean showBackIcon) {
        if (titleBar != null) {
            TitleBarHelper.setTitleTextAndColor(this, titleBar, title, Color.BLACK);
            if (showBackIcon) {
                titleBar.setLeftImageResource(R.drawable.button_back);
                titleBar.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBackOrFinish();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new WebViewClient is installed on every resume, replacing the previous one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to a host other than that of this.url are handed to AppUtils to open
                // elsewhere; otherwise the link loads in this WebView. Returning true always stops
                // WebView's own navigation, since the load is done manually.
                if (!AppUtils.openOtherHostInBrowser(WebViewActivity.this, WebViewActivity.this.url, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main document shows the error layout; failed images or
                // scripts are ignored.
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 在android 6.0上会走两次，所以只在6.0以下的系统处理
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showLoadError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including redirects and in-page navigations, creates a fresh
                // timer task before starting it.
                webPresenter.createTimerTask();
                webPresenter.startTimer();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finish cancels the pending timer, so only a load that never finishes reaches
                // the handler.
                webPresenter.cancelTimer();
                if (pageVisible) {
                    mProgressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding with it.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webPresenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here, since goBackOrFinish always returns true.
        return (keyCode == KeyEvent.KEYCODE_BACK) ? goBackOrFinish() : super.onKeyDown(keyCode, event);
    }

    private boolean goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    /**
     * The message content is ignored; any message means the load is treated as failed.
     */
    private void onHandlerMessage(Message msg) {
        showLoadError();
    }

    /**
     * 显示错误内容.
     * 显示无网络连接提示.
     */

    private void showLoadError() {
        // Loading is stopped first so progress updates do not continue under the error layout.
        webView.stopLoading();
        pageVisible = false;
        webContentLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);

        // 没有网络提示点击刷新
        noNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageVisible = true;
                webContentLayout.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                webView.loadUrl(url);
            }
        });
    }

    /**
     * 处理消息handler.
     * 使用静态内部类防止内存泄漏
     */

    private static class ActivityHandler extends Handler {
        /**
         * Messages that arrive after the activity has been garbage-collected are dropped, because
         * get() then returns null.
         */
        private WeakReference<WebViewActivity> activityRef;

        ActivityHandler(WebViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandlerMessage(msg);
            }
        }
    }

}
