/*
 * Shows a web page of one sport session's trajectory and lets the user share its link to WeChat,
 * WeChat Moments, QQ or Qzone through the Umeng share SDK. onCreate builds the page address from
 * the account id and the sport id and loads it in a JavaScript-enabled WebView. It also reads
 * distance, calories and pace from the intent for the share text. A DelayedMessageTimer bound to
 * mHandler is started on each page start and cancelled on each page finish, and any message
 * reaching the handler swaps the page for a no-network panel with tap-to-retry text. Each share
 * button finishes the activity about one second after the tap.
 */
package com.quarinor.link.ui.training;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.model.ShareData;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.presenter.training.DelayedMessageTimer;
import com.quarinor.link.presenter.training.EncryptionProviderImpl;
import com.quarinor.link.presenter.training.JsBridge;
import com.quarinor.link.ui.BaseWebViewActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.InstalledAppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ShareUtils;
import com.quarinor.link.util.ToastHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

public class SportTrajectoryShareActivity extends BaseWebViewActivity implements View.OnClickListener {

    private static final String TAG = "SportTrajectoryShareAct";
    public static final String shareUrl = HttpUrls.SHARE_MAP_URL;
    /**
     * Static, so the last address built is shared by every instance of this activity; it is both
     * the page loaded and the link sent to each share platform.
     */
    private static String currentUrl = null;
    private ImageView wechatButton;
    private ImageView wechatCircleButton;
    private ImageView qqButton;
    private ImageView qzoneButton;
    private Button cancelButton;
    /**
     * Gets mHandler and currentUrl; createTimer runs in onCreate, createTimerTask and startTimer
     * run on each page start, cancelTimer on each page finish, and onDestroy runs with the
     * activity.
     */
    private DelayedMessageTimer sharePresenter;
    /**
     * Both install flags are checked once in onCreate; tapping a share button for a missing app
     * finishes with a toast instead of sharing.
     */
    private boolean isWeixinInstalled;
    private boolean isQqInstalled;
    private ShareData shareData;
    /**
     * A ShareHandler created in onCreate; it is handed to the timer and also runs the delayed
     * finish posted by finishDelayed.
     */
    private Handler mHandler;
    private EncryptionProviderImpl encryptionProvider;
    private ProgressBar mProgressBar;
    private LinearLayout noNetworkLayout;
    private TextView noNetworkText;
    /**
     * False while the no-network panel shows, so a late onPageStarted or onPageFinished does not
     * bring back the progress bar or the WebView; the retry text sets it true again.
     */
    private boolean showProgress = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_trajectory_share);
        // Both branches make the same call, so the status bar turns transparent on KitKat and
        // every later release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setTransparentStatusBar(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppUtils.setTransparentStatusBar(this);
        }
        // Must run first, since webView and the error views are used by the steps below and by the
        // callbacks.
        initView();
        checkInstalledApps();
        encryptionProvider = new EncryptionProviderImpl();
        // Created before the timer, which is given this handler.
        mHandler = new ShareHandler(this);
        String currentSportId = getSportId();
        Intent intent = getIntent();
        shareData = new ShareData();
        shareData.setTotalDistance(intent.getStringExtra("distance"));
        shareData.setTotalCalory(intent.getStringExtra("calory"));
        shareData.setBestPace(intent.getStringExtra("pace"));
        // The hash of the account id and the sport id is used directly as the URL to load and to
        // share.
        currentUrl =
                encryptionProvider.hashValue(AccountManager.getInstance().getId(), currentSportId);
        sharePresenter = new DelayedMessageTimer(this, mHandler, currentUrl);
        sharePresenter.createTimer();
        // The page reaches the JsBridge object, exposed to its scripts under the name android,
        // only while JavaScript is enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some http content load inside an https page on Lollipop and
            // later.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.addJavascriptInterface(new JsBridge(this, this), "android");
        webView.loadUrl(currentUrl);
    }

    private String getSportId() {
        return getIntent().getStringExtra("sport_id");
    }

    /**
     * Initialize the current view
     */
    private void initView() {
        webView = (WebView) findViewById(R.id.sport_tra_systemview);
        wechatButton = (ImageView) findViewById(R.id.share_wechat);
        wechatCircleButton = (ImageView) findViewById(R.id.share_wxcircle);
        qqButton = (ImageView) findViewById(R.id.share_qq_options);
        qzoneButton = (ImageView) findViewById(R.id.share_qzone);
        cancelButton = (Button) findViewById(R.id.share_cancel_button);
        mProgressBar = (ProgressBar) findViewById(R.id.shareprogressbar);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_ll);
        noNetworkText = (TextView) findViewById(R.id.tv_no_network);
        wechatButton.setOnClickListener(this);
        wechatCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Judge whether WeChat or QQ exists
     */
    private void checkInstalledApps() {
        isWeixinInstalled = InstalledAppUtils.isWeChatInstalled(this);
        isQqInstalled = InstalledAppUtils.isQqInstalled(this);
        LogUtil2.d(TAG, "mIsInstallQQ : " + isQqInstalled + " "
                + "mIsInstallWeixin : " + isWeixinInstalled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, replacing the previous client; its callbacks drive the load
        // timer, the progress bar and the error panel.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a failing image or script leaves the page
                // showing.
                if (request.isForMainFrame()) {
                    showNetworkError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below M this overload is the one that reports errors; at M and above the check
                // keeps one failure from showing the error panel twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showNetworkError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A fresh timer task is made and started for each load; onPageFinished cancels it.
                sharePresenter.createTimerTask();
                sharePresenter.startTimer();
                if (showProgress) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancels the load timer whether the page loaded or was stopped after an error.
                sharePresenter.cancelTimer();
                // Skipped after an error, so the WebView stays hidden behind the no-network panel.
                if (showProgress) {
                    mProgressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil2.d("tong", "onProgressChanged: newProgress = " + newProgress);
                // Feeds the 0 to 100 load progress straight into the progress bar.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    final JsResult result) {
                // Alerts are confirmed at once without a dialog, so a page script waiting on alert
                // carries on.
                result.confirm();
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the timer stop along with the activity.
        sharePresenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat:
                // Scheduled before the install check, so the activity finishes about one second
                // later on every tap, even when the share goes ahead.
                finishDelayed();
                if (!isWeixinInstalled) {
                    // With the app missing, the activity finishes at once with a toast, and break
                    // skips the share.
                    finishWithToast(getResources().getString(R.string.please_install_application));
                    break;
                }
                // WeChat and QQ friends get the distance, pace and calories text; Moments and
                // Qzone get only the link and the title.
                String shareTextWechat = getShareContent();
                ShareUtils.shareLinkWithText(this, currentUrl, SHARE_MEDIA.WEIXIN,
                        umShareListener, "title", shareTextWechat);
                break;
            case R.id.share_wxcircle:
                finishDelayed();
                if (!isWeixinInstalled) {
                    finishWithToast(getResources().getString(R.string.please_install_application));
                    break;
                }
                ShareUtils.shareLink(this, currentUrl, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener,
                        "title");
                break;
            case R.id.share_qzone:
                finishDelayed();
                if (!isQqInstalled) {
                    finishWithToast(getResources().getString(R.string.please_install_application));
                    break;
                }
                ShareUtils.shareLink(this, currentUrl, SHARE_MEDIA.QZONE, umShareListener, "title");
                break;
            case R.id.share_qq_options:
                finishDelayed();
                if (!isQqInstalled) {
                    finishWithToast(getResources().getString(R.string.please_install_application));
                    break;
                }
                String shareText = getShareContent();
                ShareUtils.shareLinkWithText(this, currentUrl, SHARE_MEDIA.QQ, umShareListener,
                        "title", shareText);
                break;
            case R.id.share_cancel_button:
                // Closes with no exit animation and shares nothing.
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Finishes with no transition animation, then shows the toast using this activity as context.
     */
    private void finishWithToast(String message) {
        finish();
        overridePendingTransition(0, 0);
        ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * Only logs the outcome; no result, error or cancel changes anything on screen.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d(TAG, "onResult: ");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d(TAG, "onError: ");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d(TAG, "onCancel: ");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each activity result to the Umeng share SDK as well as to the superclass.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone is
     * dropped instead of keeping the activity alive.
     */
    private static class ShareHandler extends Handler {

        private WeakReference<SportTrajectoryShareActivity> activityRef;

        ShareHandler(SportTrajectoryShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SportTrajectoryShareActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandlerMessage(msg);
            }
        }
    }

    /**
     * Every message, whatever its what value or contents, is treated as a failed load.
     */
    private void onHandlerMessage(final Message msg) {
        showNetworkError();
    }

    private void showNetworkError() {
        // Stops the page, and showProgress false then keeps later page callbacks from unhiding the
        // WebView.
        webView.stopLoading();
        showProgress = false;
        mProgressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        // Retry sets showProgress true, shows only the progress bar and reloads currentUrl; the
        // WebView reappears in onPageFinished. Each call sets a new listener in place of the old
        // one.
        noNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress = true;
                noNetworkLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                webView.loadUrl(currentUrl);
            }
        });
    }

    private void finishDelayed() {
        // Posts a runnable to mHandler with a 1000 ms delay; runOnUiThread makes the finish run on
        // the main thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil2.d(TAG, "run: finishActivity");
                        finish();
                        SportTrajectoryShareActivity.this.overridePendingTransition(0, 0);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Get the content string of the sharing content
     * @return the content to share
     */
    public String getShareContent() {
        // Builds three lines with Chinese labels for distance with a km unit, pace, and calories
        // consumed. For distance 5.2, pace 6:00 and calory 300 it gives 距离：5.2km, then 配速：6:00,
        // then 消耗：300. If a getter returns null, StringBuffer writes the text null in its place.
        StringBuffer shareMsg = new StringBuffer();
        shareMsg.append("距离：")
                .append(shareData.getTotalDistance())
                .append("km\n配速：")
                .append(shareData.getBestPace())
                .append("\n消耗：")
                .append(shareData.getTotalCalory());
        return shareMsg.toString();
    }
}
