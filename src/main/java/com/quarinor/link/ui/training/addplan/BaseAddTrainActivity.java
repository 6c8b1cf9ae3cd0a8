/*
 * Shared base for the add-plan screens. It shows one web page in a WebView and exposes a JsBridge
 * to its JavaScript as "android". It also handles loading progress, network errors, link routing
 * and back navigation. Subclasses call setUrl, setNeedsJsCall and setJsCallUrl in onCreate after
 * super.onCreate; onResume then loads the URL and installs the clients. Each page start resets and
 * starts a DelayedMessageTimer, and each page finish cancels it. The handler that timer was built
 * with turns message 1 into the no-network view, as do connect, timeout and host-lookup errors on
 * the main frame.
 */
package com.quarinor.link.ui.training.addplan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.training.DelayedMessageTimer;
import com.quarinor.link.presenter.training.JsBridge;
import com.quarinor.link.ui.BaseWebViewActivity;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.lang.ref.WeakReference;

/**
 * 增加新训练计划对应的几个页面的通用基类。
 */
public class BaseAddTrainActivity extends BaseWebViewActivity {

    // 标记是否需要加载。
    // 用于页面反复调转时减少刷新页面的次数
    protected static boolean shouldLoadOnResume = false;
    /**
     * Built on mHandler in onCreate. The page callbacks reset, start and cancel it, and onDestroy
     * releases it.
     */
    private DelayedMessageTimer loadingHelper;
    private ProgressBar mProgressBar;
    private Handler mHandler;
    private LinearLayout noNetworkLayout;
    private TextView noNetworkText;
    private String url;
    /**
     * Cleared by showNoNetworkView so later page callbacks leave the progress bar and WebView
     * alone; set again when the user taps retry.
     */
    private boolean showProgress = true;
    // 判断是否需要js交互
    private boolean needsJsCall;
    // 判断js交互需要加载的url
    private String jsCallUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_add_train);
        mProgressBar = (ProgressBar) findViewById(R.id.addplan_progress_bar);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_ll);
        noNetworkText = (TextView) findViewById(R.id.tv_no_network);
        // The handler holds the activity only weakly, so a message delivered after the activity is
        // gone does nothing.
        mHandler = new ActivityHandler(this);
        loadingHelper = new DelayedMessageTimer(mHandler);
        loadingHelper.createTimer();
        webView = (WebView) findViewById(R.id.addplan_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before any page loads; addJavascriptInterface takes effect only for pages
        // loaded after the call.
        webView.addJavascriptInterface(new JsBridge(this, getParent()), "android");
        // Set on every create, so a newly opened screen loads its page in its first onResume. Back
        // clears the shared static flag for whichever screen resumes next.
        shouldLoadOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // url must already be set by the subclass. The clients below are installed even when
        // loading is skipped.
        if (shouldLoadOnResume) {
            webView.loadUrl(url);
        }

        /* 加载为WebViewClient对象，用来监听WebView控件的变化 */
        webView.setWebViewClient(new WebViewClient() {

            /* 页面加载完成 */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page stops the no-network timer.
                loadingHelper.cancelTimer();
                if (showProgress) {
                    mProgressBar.setVisibility(View.GONE);
                    try {
                        webView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        LogUtil2.debug("WebView", e.toString());
                    }
                }
                // The JS call is sent only for pages on the same origin as url, so a page from
                // another host never gets the call string.
                if (needsJsCall && isSameOrigin(url)) {
                    webView.loadUrl(jsCallUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-origin links stay in this WebView; any other URL is handed to an app that
                // can view it. If no such app exists, the failure is only logged. Returning true
                // means WebView never follows the link itself.
                if (isSameOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtil2.debug("WebView", e.toString());
                    }
                }
                return true;
            }

            /* API23开始使用的错误处理回调 */
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(
                final WebView view,
                final WebResourceRequest req,
                final WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                int errorCode = rerr.getErrorCode();

                // Only main-frame failures count, so a failed image or script inside the page does
                // not replace the whole view.
                if (req.isForMainFrame()
                    && (errorCode == ERROR_CONNECT
                    || errorCode == ERROR_TIMEOUT
                    || errorCode == ERROR_HOST_LOOKUP)) {
                    showNoNetworkView();
                }
            }

            /* API23前使用的错误处理回调 */
            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String desc,
                final String failingUrl) {
                super.onReceivedError(view, errorCode, desc, failingUrl);

                // The SDK check keeps this older callback from acting from API 23 on, where the
                // overload above handles errors.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && (errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == ERROR_HOST_LOOKUP)) {
                    showNoNetworkView();
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resetting before starting gives each new page a full timeout period, even if a
                // timer from an earlier page was running.
                loadingHelper.resetTimer();
                loadingHelper.startTimer();
                if (showProgress) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(
                WebView view, SslErrorHandler handler, SslError error) {
                // 证书有问题时取消加载
                handler.cancel();
            }

        });

        /* 加载为WebChromeClient对象，WebChromeClient是辅助WebView处理布局和js函数 包括进度提示和弹窗对话框等
         */
        webView.setWebChromeClient(new WebChromeClient() {

            /* 处理webView的进度条状态 */
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // WebView reports progress from 0 to 100, and the value goes straight into the
                // bar.
                mProgressBar.setProgress(progress);
            }

            /* 直接确认js弹窗，不显示对话框 */
            @Override
            public boolean onJsAlert(
                WebView view, String url, String message, JsResult result) {
                // confirm() releases the page's waiting alert call, and returning true tells
                // WebView the alert is handled, so no dialog appears.
                result.confirm();
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the timer once the base activity has been torn down.
        loadingHelper.onDestroy();
    }

    /**
     * Stops the current load and swaps the WebView for the no-network layout. Tapping the text
     * reloads url with the progress bar showing and the WebView hidden, until the next page finish
     * makes it visible again.
     */
    private void showNoNetworkView() {
        webView.stopLoading();
        showProgress = false;
        mProgressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        noNetworkText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgress = true;
                noNetworkLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                webView.loadUrl(url);

            }
        });

    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Two URLs match when scheme and host match ignoring case and the ports are equal. A null on
     * either side, or a base URL without a scheme or host, never matches. Because Uri.getPort
     * gives -1 when no port is written, an explicit port such as 443 does not match an omitted
     * one.
     */
    private boolean isSameOrigin(String pageUrl) {
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return base.getHost() != null && base.getScheme() != null
            && base.getHost().equalsIgnoreCase(page.getHost())
            && base.getScheme().equalsIgnoreCase(page.getScheme())
            && base.getPort() == page.getPort();
    }

    public void setNeedsJsCall(boolean needsJsCall) {
        this.needsJsCall = needsJsCall;
    }

    public void setJsCallUrl(String url) {
        this.jsCallUrl = url;
    }

    /* 对物理按键进行管理，当捕捉到返回按键时，判断当前界面是否可以返回 */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Clearing the flag keeps the screen that resumes next from reloading its page.
                // Then WebView history goes back, or the activity closes.
                shouldLoadOnResume = false;
                result = goBackOrFinish();
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    /* 判断webView能否返回，如果可以返回到上一个界面继续，如果不能则直接关闭Activity */
    protected boolean goBackOrFinish() {
        // Returns true in both cases, so the key event is always consumed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

        return true;
    }

    @Override
    public void setTitle(CharSequence charsequence) {
        // Titles go to the custom title bar, not the window title.
        applyTitleBar(this, charsequence.toString());
    }

    /* 标题和左键绑定函数 */
    public void applyTitleBar(final Activity activity, String title) {
        // If the layout has no title bar with this id, nothing is styled and the title is dropped.
        PhiTitleBar titleBar = (PhiTitleBar) activity.findViewById(R.id.phiTitleBar);
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setTitleColor(Color.BLACK);
            titleBar.setTitleSize(0, activity.getResources()
                .getDimensionPixelSize(R.dimen.title_text_size));
            titleBar.setLeftImageResource(R.drawable.button_back);
            titleBar.setLeftClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Works like the back key, so the screen beneath does not reload its page.
                    shouldLoadOnResume = false;
                    goBackOrFinish();
                }
            });
            TitleBarHelper.applyImmersiveStyle(activity, titleBar);
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed activity
     * reachable.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<BaseAddTrainActivity> activityRef;

        ActivityHandler(BaseAddTrainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseAddTrainActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Only message 1 has an effect; other codes are ignored.
                    case 1:
                        activity.showNoNetworkView();
                        break;
                }
            }
        }
    }
}
