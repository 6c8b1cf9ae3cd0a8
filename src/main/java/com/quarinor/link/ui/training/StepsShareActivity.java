/*
 * Shows a step-count summary page in a WebView and lets the user share its link to one of four
 * social targets. onCreate reads the totals and a time range from the launching Intent, builds the
 * page URL through EncryptionProviderImpl, hands that URL and a Handler to DelayedMessageTimer,
 * and then loads the page. onResume installs the clients that restart that timer on each page
 * start and cancel it on finish. Any message reaching the Handler, or a main-frame load error,
 * switches the screen to a retry layout via showLoadError, and the shared loadSucceeded flag
 * decides whether onPageFinished reveals the page. Each share button checks the network and the
 * installed apps, schedules a finish after one second, and passes shareUrl to ShareUtils.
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

/**
 * 计步数据分享界面
 */
public class StepsShareActivity extends BaseWebViewActivity implements View.OnClickListener {

    /**
     * Values expected in the "view_pager_item" extra; buildShareText uses per-day labels for
     * TYPE_TODAY and "total" labels for the other two.
     */
    public static final int TYPE_TODAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;

    private static final String TAG = "StepsShareActivity";

    //日常运动的分享URL
    public static final String API_BASE_URL = HttpUrls.SHARE_SPORT_URL;
    // 微信好友
    private ImageView wechatIcon;
    // 微信朋友圈
    private ImageView wxCircleIcon;
    // QQ好友
    private ImageView qqIcon;
    // QQ空间
    private ImageView qzoneIcon;
    private Button cancelButton;
    // 分享的类型
    private int shareType;
    // 判断微信是否安装
    private boolean isWeixinInstalled;
    //判断QQ是否安装
    private boolean isQqInstalled;
    /**
     * Turns the share type, ids and time range into the URL that is both loaded in the WebView and
     * sent to the share targets.
     */
    private EncryptionProviderImpl shareUrlBuilder;

    /**
     * ActivityHandler instance; it is passed to sharePresenter, and finishAfterDelay also posts
     * its delayed finish on it.
     */
    private Handler mHandler;
    // 分享的URL
    private String shareUrl = null;
    private ProgressBar mProgressBar;
    private LinearLayout noNetworkLayout;
    // 重新加载文本
    private TextView noNetworkText;
    /**
     * Holds the step, distance and calorie totals exactly as the Intent strings deliver them, read
     * back by buildShareText.
     */
    private ShareData shareData;
    /**
     * Timer helper built with mHandler and shareUrl; its task is recreated and started in
     * onPageStarted, cancelled in onPageFinished and released in onDestroy.
     */
    private DelayedMessageTimer sharePresenter;
    // 加载页面是否成功
    private boolean loadSucceeded = true;

    /**
     * Share outcomes are only logged; the screen closes on its own one second after a share tap,
     * so results never change the UI.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA plartform) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps_share);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setTransparentStatusBar(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppUtils.setTransparentStatusBar(this);
        }
        // Installed-app flags are read once here, so an app installed while this screen is open is
        // not noticed until the activity is created again.
        checkInstalledApps();
        initView();
        Intent intent = getIntent();
        shareData = new ShareData();
        // Falls back to -1 when the extra is missing; buildShareText then matches no type and
        // returns an empty string.
        shareType = intent.getIntExtra("view_pager_item", -1);
        String userId = intent.getStringExtra("app_user_id");
        String serverAppId = intent.getStringExtra("server_app_id");
        String startTime = intent.getStringExtra("share_start_time");
        String endTime = intent.getStringExtra("share_end_time");
        shareData.setTotalStep(intent.getStringExtra("total_step"));
        shareData.setTotalDistance(intent.getStringExtra("total_distance"));
        shareData.setTotalCalory(intent.getStringExtra("total_calory"));
        shareUrlBuilder = new EncryptionProviderImpl();
        // shareUrl must be set before the timer helper is constructed and before loadUrl, since
        // both use it; the retry listener in showLoadError reloads this same value.
        shareUrl = shareUrlBuilder.encodeRequest(shareType, userId, serverAppId, startTime, endTime);
        mHandler = new ActivityHandler(this);
        sharePresenter = new DelayedMessageTimer(this, mHandler, shareUrl);
        sharePresenter.createTimer();
        // Caching is off so every load, including a retry, goes to the network instead of showing
        // a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled first; page scripts then reach JsBridge through the global object
        // named "android".
        webView.addJavascriptInterface(new JsBridge(this, this), "android");
        // loadUrl works asynchronously; the WebViewClient and WebChromeClient that react to this
        // load are installed in onResume.
        webView.loadUrl(shareUrl);
    }

    private void initView() {
        wechatIcon = (ImageView) findViewById(R.id.share_wechat);
        wxCircleIcon = (ImageView) findViewById(R.id.share_wxcircle);
        qqIcon = (ImageView) findViewById(R.id.share_qq_options);
        qzoneIcon = (ImageView) findViewById(R.id.share_qzone);
        cancelButton = (Button) findViewById(R.id.share_cancel_button);
        mProgressBar = (ProgressBar) findViewById(R.id.shareprogressbar);
        // webView is the field inherited from BaseWebViewActivity, and it must be assigned here
        // before onCreate configures and loads it.
        webView = (WebView) findViewById(R.id.dayshare_systemview);
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_ll);
        noNetworkText = (TextView) findViewById(R.id.tv_no_network);
        wechatIcon.setOnClickListener(this);
        wxCircleIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        qzoneIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh client pair is installed on every resume, replacing the previous ones.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The timer is cancelled whether or not the load worked; loadSucceeded, cleared by
                // showLoadError, keeps a failed page hidden because onPageFinished still fires
                // after an error.
                sharePresenter.cancelTimer();
                if (loadSucceeded) {
                    mProgressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 报错时调用
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 在android 6.0以下执行
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // On API 23 and above the request-based overload below calls super, which can
                    // forward main-frame errors to this method, so the version check keeps
                    // showLoadError from running twice.
                    showLoadError();
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            // 在android 6.0及以上执行
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images are ignored; only a failure of the page
                // itself switches to the retry layout.
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including a retry, gets a new timer task before the timer
                // starts.
                sharePresenter.createTimerTask();
                sharePresenter.startTimer();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load fail rather than continue over an invalid certificate.
                handler.cancel();// 证书有误时不加载
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil2.debug(TAG, "onProgressChanged: newProgress = " + newProgress);
                // newProgress runs from 0 to 100 and drives the bar directly.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts from the page are confirmed at once and reported as handled, so no dialog
                // appears and the page script carries on.
                result.confirm();
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the timer helper after the base class teardown.
        sharePresenter.onDestroy();
    }

    /**
     * 检查QQ和微信是否安装
     */
    private void checkInstalledApps() {
        isWeixinInstalled = InstalledAppUtils.isWeChatInstalled(this);
        isQqInstalled = InstalledAppUtils.isQqInstalled(this);
        LogUtil2.debug(TAG, "mIsInstallQQ : " + isQqInstalled + " mIsInstallWeixin : " + isWeixinInstalled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share library can complete shares that return through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_cancel_button:
                finish();
                // Passing 0 for both animations closes the screen without a transition; every
                // finish here uses the same pairing.
                overridePendingTransition(0, 0);
                break;
            case R.id.share_wechat:
                if (AppUtils.isNetworkAvailable()) {
                    // The delayed finish is posted before the install check; when the app is
                    // missing, finishWithToast closes the screen right away instead.
                    finishAfterDelay();
                    if (isWeixinInstalled) {
                        String shareText = buildShareText();
                        // The chat targets get the totals text along with the link, while the
                        // moments and zone targets below share only the link.
                        ShareUtils.shareLinkWithText(this, shareUrl, SHARE_MEDIA.WEIXIN, umShareListener, "title", shareText);
                    } else {
                        finishWithToast(getResources().getString(R.string.please_install_application));
                    }
                } else {
                    // Without a network nothing is scheduled and the screen stays open.
                    ToastHelper.showToastRes(R.string.please_check_net);
                }
                break;
            case R.id.share_wxcircle:
                if (AppUtils.isNetworkAvailable()) {
                    finishAfterDelay();
                    if (isWeixinInstalled) {
                        ShareUtils.shareLink(this, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener, "title");
                    } else {
                        finishWithToast(getResources().getString(R.string.please_install_application));
                    }
                } else {
                    ToastHelper.showToastRes(R.string.please_check_net);
                }
                break;
            case R.id.share_qzone:
                if (AppUtils.isNetworkAvailable()) {
                    finishAfterDelay();
                    if (isQqInstalled) {
                        ShareUtils.shareLink(this, shareUrl, SHARE_MEDIA.QZONE, umShareListener, "title");
                    } else {
                        finishWithToast(getResources().getString(R.string.please_install_application));
                    }
                } else {
                    ToastHelper.showToastRes(R.string.please_check_net);
                }
                break;
            case R.id.share_qq_options:
                if (AppUtils.isNetworkAvailable()) {
                    finishAfterDelay();
                    if (isQqInstalled) {
                        String shareText = buildShareText();
                        ShareUtils.shareLinkWithText(this, shareUrl, SHARE_MEDIA.QQ, umShareListener, "title", shareText);
                    } else {
                        finishWithToast(getResources().getString(R.string.please_install_application));
                    }
                } else {
                    ToastHelper.showToastRes(R.string.please_check_net);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 关闭界面并提示信息
     */
    private void finishWithToast(String message) {
        finish();
        overridePendingTransition(0, 0);
        ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * 处理Handler信息
     */
    private void onHandlerMessage(Message msg) {
        // Every message on the handler is treated as a load failure; its contents are not read.
        showLoadError();
    }

    /**
     * 处理主页面加载失败的情况
     */
    private void showLoadError() {
        // Stops the pending load, then clears loadSucceeded so a later onPageFinished leaves the
        // WebView hidden.
        webView.stopLoading();
        loadSucceeded = false;
        mProgressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        // The listener is replaced on each failure; it sets loadSucceeded back to true before
        // reloading so that a successful retry is shown, and onPageStarted restarts the timer.
        noNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSucceeded = true;
                noNetworkLayout.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                webView.loadUrl(shareUrl);
            }
        });
    }

    /**
     * 延时1000ms关闭分享界面
     */
    private void finishAfterDelay() {
        // After 1000 ms the Runnable runs on mHandler's thread; because mHandler was created in
        // onCreate on the main thread, runOnUiThread then runs the finish directly.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil2.debug(TAG, "run: finishActivity");
                        finish();
                        overridePendingTransition(0, 0);
                    }
                });
            }
        }, 1000);
    }

    /**
     * 防止内存泄漏，使用静态内部类+弱引用
     */
    private static class ActivityHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * messages that arrive after that are dropped.
         */
        private WeakReference<StepsShareActivity> activityRef;

        ActivityHandler(StepsShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StepsShareActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandlerMessage(msg);
            }
        }
    }

    /**
     * 生成分享的计步信息文本
     *
     * @return 计步信息文本
     */
    public String buildShareText() {
        // Example: TYPE_WEEK with totals "52000", "36.4" and "1800" gives three lines, 总步数：52000,
        // 总距离：36.4km and 总消耗：1800kcal. Values are appended as received, so a missing extra shows
        // up as "null".
        StringBuffer sb = new StringBuffer();
        if (shareType == TYPE_TODAY) {
            sb.append("步数：").append(shareData.getTotalStep()).append("\n")
                    .append("距离：").append(shareData.getTotalDistance()).append("km\n")
                    .append("消耗：").append(shareData.getTotalCalory()).append("kcal");
        } else if (shareType == TYPE_WEEK || shareType == TYPE_MONTH) {
            sb.append("总步数：").append(shareData.getTotalStep()).append("\n")
                    .append("总距离：").append(shareData.getTotalDistance()).append("km\n")
                    .append("总消耗：").append(shareData.getTotalCalory()).append("kcal");
        }
        return sb.toString();
    }
}
