/*
 * Shows one web page in a WebView under a title bar, taking the address either from an explicit
 * URL extra or from a key matched against three localized strings. onCreate resolves the title and
 * pageUrl, configures the WebView, hands a handler to a DelayedMessageTimer and starts the load;
 * onResume installs clients that restart that timer on each page start and cancel it when a page
 * finishes. Any message reaching the handler, like a main-frame load error, calls showLoadError,
 * which swaps in a retry view whose tap reloads pageUrl.
 */
package com.quarinor.link.ui.home;

import android.annotation.TargetApi;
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
import com.quarinor.link.ui.BaseWebViewActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.RemoteUrls;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.lang.ref.WeakReference;

/**
 * Displays web content in a WebView.
 */
public class HomeADWebActivity extends BaseWebViewActivity {

    private static final String TAG = HomeADWebActivity.class.getSimpleName();

    private ProgressBar mProgressBar;
    private PhiTitleBar titleBar;
    private LinearLayout noNetworkLayout;
    private LinearLayout webContainer;
    /**
     * Set only while onCreate handles the extras; it stays null when neither extra yields an
     * address, and the retry view reloads this same value.
     */
    private String pageUrl = null;
    private TextView noNetworkText;

    private DelayedMessageTimer webPresenter;
    /**
     * Cleared by showLoadError and set again by a retry tap, so a page finishing after an error
     * does not reveal the WebView over the error view.
     */
    private boolean showWebContent = true;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview);
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        Intent intent = getIntent();
        String key = intent.getStringExtra("web_key");
        String url = intent.getStringExtra("web_url_key");

        // Worked cases: a non-empty URL with a key shows the key as title text and loads the URL;
        // a non-empty URL without a key leaves pageUrl null; an empty URL falls back to matching
        // the key against string resources.
        if (!TextUtils.isEmpty(url)) {
            if (key != null) {
                loadTitledUrl(key, url);
            }
        } else {
            if (key != null) {
                loadUrlByKey(key);
            }
        }

        // Views must be bound before the timer and WebView settings below, and pageUrl must
        // already be resolved because it is passed to the timer here.
        initView();
        mHandler = new ActivityHandler(this);
        webPresenter = new DelayedMessageTimer(this, mHandler, pageUrl);
        webPresenter.createTimer();

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Get App Cache Path
        webView.getSettings().setAppCacheEnabled(true);
        String cacheDirPath = getApplicationContext().getDir("cache", 0).getPath();
        // Set cachePath
        webView.getSettings().setAppCachePath(cacheDirPath);
        // The cache mode is chosen once at creation; a connection gained or lost later does not
        // change it.
        if (AppUtils.isNetworkAvailable()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Page scripts reach the JsBridge methods through a global object named "android".
        webView.addJavascriptInterface(new JsBridge(this, this), "android");
        if (key != null) {
            webView.loadUrl(pageUrl);
        }
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.cordovaWebView);
        mProgressBar = (ProgressBar) findViewById(R.id.webprogressbar);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_ll);
        webContainer = (LinearLayout) findViewById(R.id.web_ll);
        noNetworkText = (TextView) findViewById(R.id.tv_no_network);
    }

    /**
     * The parameter holds the key, not an address; it is compared with localized strings, so
     * matching follows the current locale, and a key matching none leaves both title and pageUrl
     * unchanged.
     */
    private void loadUrlByKey(String url) {
        if (url.equals(getString(R.string.operate_guide))) {
            setTitleResource(R.string.operate_guide, true);
            pageUrl = RemoteUrls.getGuideUrlForLanguage(LocationUtil.getCurrentLanguage());
        } else if (url.equals(getString(R.string.common_question))) {
            setTitleResource(R.string.common_question, true);
            pageUrl = RemoteUrls.getProblemUrl(LocationUtil.getCurrentLanguage());
        } else if (url.equals(getString(R.string.bind_guide))) {
            setTitleResource(R.string.bind_guide, true);
            pageUrl = RemoteUrls.getBindLinkUrl(LocationUtil.getCurrentLanguage());
        }
    }

    private void loadTitledUrl(String title, String url) {
        setTitleText(title, true);
        pageUrl = url;
    }

    /**
     * When flag is true, a back icon is added whose tap steps back in WebView history or closes
     * the screen, the same as the back key.
     */
    private void setTitleResource(final int titleRes, boolean flag) {
        if (titleBar != null) {
            TitleBarHelper.setTitleResWithColor(this, titleBar, titleRes, Color.BLACK);
            if (flag) {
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


    /**
     * Same as setTitleResource but takes literal text, used when the caller supplied both a key
     * and a URL.
     */
    private void setTitleText(final String titleText, boolean flag) {
        if (titleBar != null) {
            TitleBarHelper.setTitleTextAndColor(this, titleBar, titleText, Color.BLACK);
            if (flag) {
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
        // Both clients are created anew on every resume and replace the previous ones.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
                // When the helper returns false the link opens in this WebView; returning true
                // either way means the WebView never navigates on its own.
                if (!AppUtils.openOtherHostInBrowser(HomeADWebActivity.this, pageUrl, url)) {
                    mWebView.loadUrl(url);
                }
                return true;
            }

            // Called only on API 23 and later; subresource failures such as images are ignored,
            // and only a main-frame failure shows the error view.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }

            // On API 23 and later the default handling of the newer callback can also reach this
            // one, so the version check keeps the error view from being shown twice.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showLoadError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start, including redirects and retries, creates a fresh timer task so
                // a stalled load eventually posts to the handler.
                super.onPageStarted(view, url, favicon);
                webPresenter.createTimerTask();
                webPresenter.startTimer();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webPresenter.cancelTimer();
                // After an error this stays false, so the retry view remains visible.
                if (showWebContent) {
                    mProgressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the certificate, so the load fails instead of continuing.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // WebView reports progress from 0 to 100, matching a default ProgressBar maximum.
                mProgressBar.setProgress(progress);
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here, so the default behaviour never runs.
            return goBackOrFinish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns true in both branches, so callers treat the event as handled.
     */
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
     * Stopping the load first keeps a late onPageFinished from competing with the error view,
     * alongside the flag cleared next.
     */
    private void showLoadError() {
        //stop current page load
        webView.stopLoading();
        showWebContent = false;
        //show error ui
        webContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        //set refresh click
        noNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView stays hidden with the progress bar shown until onPageFinished sees
                // the flag set again.
                showWebContent = true;
                webContainer.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                webView.loadUrl(pageUrl);
            }
        });
    }


    /**
     * Holding the activity weakly lets it be collected while timer messages are still queued;
     * messages arriving after that are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<HomeADWebActivity> activityRef;

        ActivityHandler(HomeADWebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            HomeADWebActivity h = activityRef.get();
            if (h != null) {
                h.onHandlerMessage(msg);
            }
        }
    }
}
