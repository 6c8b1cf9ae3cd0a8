/*
 * Shows the language-specific privacy policy in a WebView with an agreement checkbox that gates
 * the next button. Pressing next stores "enter" under the login guide key and routes to location
 * selection or login/register, depending on the stored login location. Loading is watched by a
 * DelayedMessageTimer given the handler and URL: each page start creates and starts a timer task,
 * each page finish cancels it, and any message reaching TimeoutHandler switches to the no-network
 * view. Main-frame load errors show the same view, and its retry text recreates the timer and
 * reloads the URL. showWebView is shared between these paths: once a timeout or error clears it, a
 * later onPageFinished does not reveal the page until retry sets it again.
 */
package com.quarinor.link.ui.me;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.presenter.training.DelayedMessageTimer;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.RemoteUrls;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.checkBox.PhiCheckBox;

import java.lang.ref.WeakReference;

public class LoginGuide extends BaseActivity {

    private static final String TAG = "LoginGuide";
    private static final String BALANCE_OPERATION_GUIDE_TAG = "BalanceOperationGuide";
    private PhiCheckBox agreementCheckBox;
    private WebView webView;
    private ProgressBar mProgressBar;
    private TextView nextButton;
    private PhiTitleBar titleBar;
    private LinearLayout noNetworkLayout;
    private TextView retryText;
    private RelativeLayout checkboxContainer;
    /**
     * Load timer for the guide page; the handler passed to it is the route by which a timeout
     * reaches this activity.
     */
    private DelayedMessageTimer presenter;
    private Handler mHandler;
    /**
     * Mirrors the checkbox; the next button is enabled exactly while this is true.
     */
    private boolean agreed;
    /**
     * Cleared by showTimeoutView and set again by retry. onPageFinished reveals the page only
     * while it is true, so a page that finishes after a timeout stays hidden.
     */
    private boolean showWebView = true;
    private String guideUrl;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            setImmersive(true);
        } else {
            setImmersive(false);
        }
        setContentView(R.layout.login_guide);
        // TimeoutHandler keeps only a weak reference, so a pending message does not keep a
        // destroyed activity alive. Messages that arrive after the activity is collected are
        // dropped.
        mHandler = new TimeoutHandler(this);
        mProgressBar = (ProgressBar) findViewById(R.id.operationprogressbar);
        webView = (WebView) findViewById(R.id.guideWebView);
        titleBar = (PhiTitleBar) findViewById(R.id.login_guide_title_bar);

        titleBar.setVisibility(View.GONE);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_ll);
        retryText = (TextView) findViewById(R.id.tv_no_network);
        initPlaceholder();
        nextButton = (TextView) findViewById(R.id.login_guide_next);
        // Next starts disabled and unagreed, so the user must tick the box before continuing.
        nextButton.setEnabled(false);
        agreed = false;
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                DataRepository.peekInstance().setLoginGuideKey("enter");
                navigateAfterGuide();
            }
        });

        checkboxContainer = (RelativeLayout) findViewById(R.id.checkbox);
        // The container and the checkbox carry the same toggle. Tapping either flips agreed,
        // animates the box to match, and enables or disables next accordingly.
        checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LogUtil2.debug(TAG, "mCheckBoxEmpty1 = " + agreed);
                agreed = !agreed;
                agreementCheckBox.setCheckedWithAnimation(agreed, true);
                LogUtil2.debug(TAG, "mCheckBoxEmpty2 = " + agreed);
                if (agreed) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        agreementCheckBox = (PhiCheckBox) findViewById(R.id.login_guide_checkbox);
        agreementCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LogUtil2.debug(TAG, "mCheckBoxEmpty1 = " + agreed);
                agreed = !agreed;
                agreementCheckBox.setCheckedWithAnimation(agreed, true);
                LogUtil2.debug(TAG, "mCheckBoxEmpty2 = " + agreed);
                if (agreed) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        // The URL is chosen by the current language and kept in guideUrl so retry can reload it.
        guideUrl = RemoteUrls.getPrivacyPolicyUrlForLanguage(LocationUtil.getCurrentLanguage());
        presenter = new DelayedMessageTimer(this, mHandler, guideUrl);
        presenter.createTimer();
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.loadUrl(RemoteUrls.getPrivacyPolicyUrlForLanguage(LocationUtil.getCurrentLanguage()));
    }

    private void navigateAfterGuide() {
        // When the stored login location is the string "empty", the location selector is shown
        // first; otherwise login/register opens directly. Both paths finish the guide.
        if (DataRepository.peekInstance().getLoginLocation().equals("empty")) {
            startActivity(new Intent(getApplicationContext(), LocationSelectActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), LoginRigisterActivity.class));
            finish();
        }
    }

    private void initPlaceholder() {

    }

    @Override protected void onResume() {
        super.onResume();
        // Both clients are installed on every resume, replacing those set before.
        webView.setWebViewClient(new WebViewClient() {
            // Every link is loaded inside this WebView instead of being handed to another app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // On API 23 and later only main-frame failures show the timeout view, so a failed
            // image or script does not hide the page.
            @TargetApi(Build.VERSION_CODES.M) @Override public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    showTimeoutView();
                }
            }

            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later the newer overload's default also calls this one for
                // main-frame errors, so the version check prevents showing the timeout view twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showTimeoutView();
                }
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including in-WebView link loads, creates and starts a fresh
                // timer task that onPageFinished cancels.
                presenter.createTimerTask();
                presenter.startTimer();
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                presenter.cancelTimer();
                if (showWebView) {
                    mProgressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors cancel the load instead of proceeding, and no timeout view is shown
                // for them here.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress from 0 to 100 drives the bar shown while the page loads.
                mProgressBar.setProgress(newProgress);
            }
        });
    }

    /**
     * The WebView is detached from its parent and stopped before destroy. The try block means a
     * failure in destroy still lets super.onDestroy and the timer's onDestroy run.
     */
    @Override public void onDestroy() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history; only when none is left does the guide
        // finish.
        return keyCode == KeyEvent.KEYCODE_BACK ? goBackOrFinish() : super.onKeyDown(keyCode, event);

    }

    private boolean goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            // After finishing, false is returned, so the key event is reported as unhandled.
            finish();
        }

        return false;
    }

    private void onTimeoutMessage(Message message) {
        showTimeoutView();
    }

    /**
     * Stops loading, hides the progress bar and page, and shows the no-network layout; the retry
     * listener is attached again on each call.
     */
    private void showTimeoutView() {
        LogUtil2.debug(TAG, "showTimeOutView执行");
        webView.stopLoading();
        showWebView = false;
        mProgressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showWebView = true;
                noNetworkLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // Retry resets showWebView and keeps the page hidden behind the progress bar until
                // onPageFinished reveals it. It then recreates the timer and reloads guideUrl.
                presenter.createTimer();
                webView.loadUrl(guideUrl);
            }
        });
    }

    private static class TimeoutHandler extends Handler {
        private WeakReference<LoginGuide> guideRef;

        TimeoutHandler(LoginGuide homeFragment) {
            guideRef = new WeakReference<>(homeFragment);
        }

        /**
         * Any message, whatever its what code, is treated as a timeout.
         */
        @Override public void handleMessage(Message message) {
            LoginGuide homeFragment = guideRef.get();
            if (homeFragment != null) {
                homeFragment.onTimeoutMessage(message);
            }
        }
    }

}
