/*
 * Shows the bundled user agreement in a Cordova-backed WebView and swaps to a tap-to-retry "no
 * network" panel when loading fails or stalls. onCreate binds the views, wraps the WebView in a
 * SystemWebViewEngine that makeWebView later hands to Cordova, and starts a DelayedMessageTimer
 * fed with mHandler. Each onResume installs a WebView client whose page callbacks start and cancel
 * that timer. A message reaching mHandler, a main-frame load error or a Cordova error each end in
 * showNoNetwork. The showWebContent flag, shared by these paths, decides whether a finished page
 * is revealed.
 */
package com.quarinor.link.ui.me.agreement;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.presenter.training.DelayedMessageTimer;
import com.quarinor.link.ui.BaseCordovaActivity;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.lang.ref.WeakReference;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class UserLicenseActivity extends BaseCordovaActivity {

    /**
     * Intent extra keys: URL names the page that is reloaded on retry, and TITLE gives the title
     * bar text.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";

    private static final String AGREEMENT_URL_ZH =
            "file:///android_asset/agreement/agreement_ch.html";
    private static final String AGREEMENT_URL_EN =
            "file:///android_asset/agreement/agreement_en.html";
    private static final String AGREEMENT_URL_DE =
            "file:///android_asset/agreement/agreement_de.html";
    private static final String LOCATION_PARAM = "?location=";
    private static final String LOCATION = AppConfig.h5ParamLocation;

    private ScrollView scrollView;
    private LinearLayout noNetworkLayout;
    private TextView noNetworkText;
    private PhiTitleBar titleBar;

    private SystemWebViewEngine webViewEngine;

    private String mUrl;
    private String mTitle;

    private DelayedMessageTimer presenter;
    private Handler mHandler;
    /**
     * Cleared by showNoNetwork and set again by the retry click; onPageFinished reveals the web
     * content only while it is true, so a page that finishes after an error stays hidden.
     */
    private boolean showWebContent = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_agreement);
        // Must run before the engine is built, because initView is what assigns webView.
        initView();
        webViewEngine = new SystemWebViewEngine(webView);
        // Created before the timer, which is given this handler.
        mHandler = new LocalHandler(this);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(URL);
        mTitle = intent.getStringExtra(TITLE);
        setupTitleBar();

        // The timer gets the intent URL and the handler; any message it delivers to mHandler ends
        // in showNoNetwork.
        presenter = new DelayedMessageTimer(this, mHandler, mUrl);
        presenter.createTimer();
        LogUtil2.debug("dev", "Language = " + LocationUtil.getSystemLanguage());
        // Chinese loads without the location parameter; German and every other language append
        // "?location=" followed by AppConfig.h5ParamLocation. The intent URL is not loaded
        // here; it is only passed to the timer and loaded on retry.
        if(LocationUtil.getSystemLanguage().equals("zh")){
            loadUrl(AGREEMENT_URL_ZH);
        }else if(LocationUtil.getSystemLanguage().equals("de")) {
            loadUrl(AGREEMENT_URL_DE + LOCATION_PARAM + LOCATION);
        }else{
            loadUrl(AGREEMENT_URL_EN + LOCATION_PARAM + LOCATION);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

    }

    private void initView() {
        webView = (SystemWebView) findViewById(R.id.systemWebView);
        titleBar = (PhiTitleBar) findViewById(R.id.title_bar);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_ll);
        noNetworkText = (TextView) findViewById(R.id.tv_no_network);
        scrollView = (ScrollView) findViewById(R.id.web_scrollview);
    }

    private void setupTitleBar() {
        // When the layout has no title bar, no title text or back action is set up.
        if (titleBar != null) {
            TitleBarHelper.applyTitleTextAndColor(this, titleBar, mTitle,
                    R.dimen.title_bar_default_20sp_de_16sp);
            titleBar.setTitleColor(getResources().getColor(R.color.black));
            titleBar.setLeftImageResource(R.drawable.button_back);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh client replaces the previous one on every resume, and it is bound to the engine
        // made in onCreate.
        SystemWebViewClient webViewClient = new SystemWebViewClient(webViewEngine) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true tells the WebView not
                // to handle the navigation itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError
                    error) {
                super.onReceivedError(view, request, error);
                // Only a failed main page switches to the error panel; failing images or scripts
                // leave the page visible.
                if (request.isForMainFrame()) {
                    showNoNetwork();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // after 6.0, onReceivedError(@TargetApi(23) onReceivedError()) will be
                // called follow this function, no need to init view again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showNoNetwork();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start arms a new timer task, so the timer measures the current load.
                presenter.createTimerTask();
                presenter.startTimer();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancelling here stops the timeout once the page has loaded; this callback can
                // also run after a failed load, which is why the web views are shown only while
                // showWebContent is still true.
                presenter.cancelTimer();
                if (showWebContent) {
                    noNetworkLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        };

        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Cordova's own error callback leads to the same panel as the WebView client errors.
        showNoNetwork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Cordova obtains its web view through this hook; it wraps the engine created in onCreate,
        // so loadUrl is only called after that engine exists.
        return new CordovaWebViewImpl(webViewEngine);
    }

    @Override
    protected void createViews() {
        // Replaces the base setup of views: the layout set in onCreate is kept, and only the
        // optional BackgroundColor preference and touch focus are applied.
        if (preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor", Color.WHITE);
            appView.getView().setBackgroundColor(backgroundColor);
        }
        appView.getView().requestFocusFromTouch();
    }

    private void onHandlerMessage(Message msg) {
        // Any message, whatever its content, is treated as a load timeout.
        showNoNetwork();
    }

    private void showNoNetwork() {
        webView.stopLoading();
        showWebContent = false;
        scrollView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        // The listener is set anew on each error. A retry hides every panel, re-creates the timer
        // and reloads the intent URL rather than the language-specific agreement page, leaving
        // onPageFinished to reveal the content.
        noNetworkText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showWebContent = true;
                scrollView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.GONE);
                presenter.createTimer();
                loadUrl(mUrl);
            }
        });
    }

    /**
     * Holds the activity weakly, so a message still queued after the activity is gone neither
     * keeps it in memory nor reaches it once it has been collected.
     */
    private static class LocalHandler extends Handler {

        private WeakReference<UserLicenseActivity> activityRef;

        LocalHandler(UserLicenseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserLicenseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandlerMessage(msg);
            }
        }
    }
}
