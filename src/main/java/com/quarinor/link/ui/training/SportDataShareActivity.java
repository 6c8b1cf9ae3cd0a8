/*
 * Shows a web page of the user's sport statistics and lets the user share its link through WeChat,
 * WeChat Moments, QQ or Qzone. onCreate reads the stats and query times from the launching Intent,
 * builds a signed URL with EncryptionProviderImpl, and loads it in a JavaScript-enabled WebView.
 * The page is revealed when loading finishes. A no-network panel with a tap-to-retry label
 * replaces it when the WebView reports an error or when a message reaches mHandler, which is given
 * to the DelayedMessageTimer that is restarted on every page start and cancelled on every page
 * finish. Share taps schedule the activity to finish one second later.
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

public class SportDataShareActivity extends BaseWebViewActivity implements View.OnClickListener {
  private static final String TAG = "SportDataShareActivity";
  /**
   * Selects which statistics buildShareText formats and is also passed into the signed URL;
   * ITEM_UNSET is the value used when the Intent carries no "view_pager_item" extra.
   */
  public static final int ITEM_UNSET = -1;
  public static final int ITEM_TODAY = 0;
  public static final int ITEM_WEEK = 1;
  public static final int ITEM_MONTH = 2;
  public static final int ITEM_BEST = 3;
  public static final int TIMEOUT_MILLIS = 10 * 1000;
  private EncryptionProviderImpl urlBuilder;
  public static final String shareBaseUrl = HttpUrls.SHARE_URL;
  private ImageView shareWechatView;
  private ImageView shareWxCircleView;
  private ImageView shareQqView;
  private ImageView shareQzoneView;
  private Button cancelButton;
  private String shareUrl = null;
  private ProgressBar mProgressBar;
  private boolean isWeixinInstalled;
  private boolean isQqInstalled;
  private Handler mHandler;
  private DelayedMessageTimer sharePresenter;
  /**
   * Cleared by showNetworkError so that a later onPageFinished, which can still fire after
   * stopLoading, does not reveal a page that failed; the retry label sets it back to true.
   */
  private boolean shouldShowPage = true;
  private LinearLayout noNetworkLayout;
  private TextView noNetworkText;
  private int viewPagerItem;
  private ShareData shareData;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.day_sport_share);
    // Both API ranges make the same call, so any device from KitKat on gets a transparent status
    // bar and older ones keep the default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AppUtils.setTransparentStatusBar(this);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      AppUtils.setTransparentStatusBar(this);
    }

    checkInstalledApps();

    urlBuilder = new EncryptionProviderImpl();

    // Created before the timer below because DelayedMessageTimer receives this handler;
    // finishAfterDelay also posts to it.
    mHandler = new ShareHandler(this);
    initView();

    Intent intent = getIntent();

    shareData = new ShareData();
    // With no extra this stays ITEM_UNSET, and buildShareText then returns an empty string.
    viewPagerItem = intent.getIntExtra("view_pager_item", ITEM_UNSET);
    String startTime = intent.getStringExtra("start_time");
    String endTime = intent.getStringExtra("end_time");
    String nowTime = intent.getStringExtra("now_time");
    String appId = intent.getStringExtra("app_user_id");
    String stoken = intent.getStringExtra("server_app_id");
    shareData.setSportNumber(intent.getStringExtra("sport_number"));
    shareData.setTotalDistance(intent.getStringExtra("total_distance"));
    shareData.setTotalUsedTime(intent.getStringExtra("total_used_time"));
    shareData.setTotalCalory(intent.getStringExtra("total_calory"));
    shareData.setBestDistance(intent.getStringExtra("best_distance"));
    shareData.setBestTime(intent.getStringExtra("best_time"));
    shareData.setBestPace(intent.getStringExtra("best_pace"));

    // The same signed URL is what the WebView loads, what a retry reloads, and what every share
    // target receives as the link.
    shareUrl = urlBuilder.encodeRequestWithSign(viewPagerItem, startTime, endTime, nowTime, appId, stoken);

    Log.d(TAG, "onCreate: mShareSportDataUrl = " + shareUrl);
    sharePresenter = new DelayedMessageTimer(this, mHandler, shareUrl);
    sharePresenter.createTimer();

    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    // Exposes a JsBridge object to page scripts under the global name "android".
    webView.addJavascriptInterface(new JsBridge(this, this), "android");
    webView.loadUrl(shareUrl);
  }

  private void initView() {
    shareWechatView = (ImageView) findViewById(R.id.share_wechat);
    shareWxCircleView = (ImageView) findViewById(R.id.share_wxcircle);
    shareQqView = (ImageView) findViewById(R.id.share_qq_options);
    shareQzoneView = (ImageView) findViewById(R.id.share_qzone);
    cancelButton = (Button) findViewById(R.id.share_cancel_button);
    mProgressBar = (ProgressBar) findViewById(R.id.shareprogressbar);
    webView = (WebView) findViewById(R.id.dayshare_systemview);
    noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_ll);
    noNetworkText = (TextView) findViewById(R.id.tv_no_network);

    shareWechatView.setOnClickListener(this);
    shareWxCircleView.setOnClickListener(this);
    shareQqView.setOnClickListener(this);
    shareQzoneView.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  @Override protected void onResume() {
    super.onResume();

    // Clients are installed in onResume rather than onCreate, so they are replaced on each resume;
    // the first load started in onCreate runs before they are set.
    webView.setWebViewClient(new WebViewClient() {

      @TargetApi(Build.VERSION_CODES.M)
      @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Only a failed main document shows the error panel; failures of images, scripts or other
        // subresources are ignored.
        if (request.isForMainFrame()) {
          showNetworkError();
        }
      }

      @SuppressWarnings("deprecation")
      @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // From M on, the request-based overload above handles errors, so this one acts only on
        // older devices, which keeps one failure from running showNetworkError twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          showNetworkError();
        }
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each page start restarts the timer, including a retry from the error panel, so the timer
        // measures only the current load.
        sharePresenter.resetTimer();
        sharePresenter.startTimer();
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        sharePresenter.cancelTimer();
        // Skipped after an error so the no-network panel stays in front.
        if (shouldShowPage) {
          mProgressBar.setVisibility(View.GONE);
          webView.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load on any certificate error; no certificate is ever accepted
        // here.
        handler.cancel();
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LogUtil2.debug(TAG, "onProgressChanged: newProgress = " + newProgress);
        mProgressBar.setProgress(newProgress);
      }

      // Confirming at once and returning true means no alert dialog is shown and the page script
      // continues as if the user pressed OK.
      @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  private void checkInstalledApps() {
    // Read once at creation; an app installed while this screen is open is not seen until it is
    // recreated.
    isWeixinInstalled = InstalledAppUtils.isWeChatInstalled(this);
    isQqInstalled = InstalledAppUtils.isQqInstalled(this);
    LogUtil2.debug(TAG, "mIsInstallQQ : " + isQqInstalled + " mIsInstallWeixin : " + isWeixinInstalled);
  }

  @Override public void onClick(View v) {
    String shareText = null;
    switch (v.getId()) {
      case R.id.share_wechat:
        // Each share branch checks the network first; without it only a toast is shown and the
        // activity stays open.
        if (!AppUtils.isNetworkAvailable()) {
          ToastHelper.showToastRes(R.string.please_check_net);
          break;
        }
        // The finish is scheduled before the install check, so a share that proceeds leaves the
        // screen about one second later.
        finishAfterDelay();
        if (!isWeixinInstalled) {
          // With the app missing, the activity finishes at once and a toast explains why.
          finishWithToast(getResources().getString(R.string.please_install_application));
          break;
        }
        shareText = buildShareText();
        // WeChat and QQ receive the stats text from buildShareText, while Moments and Qzone below
        // get only the link and title.
        ShareUtils.shareLinkWithText(this, shareUrl, SHARE_MEDIA.WEIXIN, umShareListener, "title", shareText);
        break;
      case R.id.share_wxcircle:
        if (!AppUtils.isNetworkAvailable()) {
          ToastHelper.showToastRes(R.string.please_check_net);
          break;
        }
        finishAfterDelay();
        if (!isWeixinInstalled) {
          finishWithToast(getResources().getString(R.string.please_install_application));
          break;
        }
        ShareUtils.shareLink(this, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener, "title");
        break;
      case R.id.share_qzone:
        if (!AppUtils.isNetworkAvailable()) {
          ToastHelper.showToastRes(R.string.please_check_net);
          break;
        }
        finishAfterDelay();
        if (!isQqInstalled) {
          finishWithToast(getResources().getString(R.string.please_install_application));
          break;
        }
        ShareUtils.shareLink(this, shareUrl, SHARE_MEDIA.QZONE, umShareListener, "title");
        break;
      case R.id.share_qq_options:
        if (!AppUtils.isNetworkAvailable()) {
          ToastHelper.showToastRes(R.string.please_check_net);
          break;
        }
        finishAfterDelay();
        if (!isQqInstalled) {
          finishWithToast(getResources().getString(R.string.please_install_application));
          break;
        }
        shareText = buildShareText();
        ShareUtils.shareLinkWithText(this, shareUrl, SHARE_MEDIA.QQ, umShareListener, "title", shareText);
        break;
      case R.id.share_cancel_button:
        // A zero transition makes the screen close without an exit animation, the same as the
        // other finish paths.
        finish();
        overridePendingTransition(0, 0);
        break;
      default:
    }
  }

  private void finishWithToast(String message) {
    finish();
    overridePendingTransition(0, 0);
    ToastHelper.showToast(this, message, 0);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes results from the launched share app to the share SDK so it can complete the share and
    // call umShareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  private UMShareListener umShareListener = new UMShareListener() {
    @Override public void onResult(SHARE_MEDIA platform) {
      Log.d(TAG, "onResult: ");
    }

    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
      Log.d(TAG, "onError: ");
    }

    @Override public void onCancel(SHARE_MEDIA platform) {
      Log.d(TAG, "onCancel: ");
    }
  };

  /**
   * The message content is ignored: any message handled by ShareHandler shows the error panel.
   */
  private void onHandlerMessage(Message msg) {
    showNetworkError();
  }

  private void showNetworkError() {
    // Stopping the load keeps a slow page from appearing later over the error panel.
    webView.stopLoading();
    shouldShowPage = false;
    mProgressBar.setVisibility(View.GONE);
    webView.setVisibility(View.GONE);
    noNetworkLayout.setVisibility(View.VISIBLE);
    // The listener is attached again on each error; the retry resets the flag, shows the progress
    // bar and reloads the same signed URL, which restarts the timer through onPageStarted.
    noNetworkText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        shouldShowPage = true;
        noNetworkLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        webView.loadUrl(shareUrl);
      }
    });
  }

  /**
   * Holds the activity weakly because delayed posts can outlive it; once the activity has been
   * collected, messages are dropped instead of touching its views.
   */
  private static class ShareHandler extends Handler {
    private WeakReference<SportDataShareActivity> activityRef;

    ShareHandler(SportDataShareActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      SportDataShareActivity activity = activityRef.get();
      if (activity != null) {
        activity.onHandlerMessage(msg);
      }
    }
  }

  private void finishAfterDelay() {
    // Runs on this handler's thread after 1000 ms; the inner runOnUiThread then runs the finish on
    // the UI thread.
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        runOnUiThread(new Runnable() {
          @Override public void run() {
            LogUtil2.debug(TAG, "run: finishActivity");
            finish();
            overridePendingTransition(0, 0);
          }
        });
      }
    }, 1000);
  }

  /**
   * @return 微信和qq分享内容
   */
  public String buildShareText() {
    // Example for ITEM_TODAY with sport number "3", distance "2.5" and calories "120": the result
    // is "次数：3\n距离：2.5km\n消耗：120"; week and month use the same layout with "总" labels, and
    // ITEM_BEST lists distance, time and pace instead.
    StringBuffer result = new StringBuffer();
    if (viewPagerItem == ITEM_TODAY) {
      result.append("次数：").append(shareData.getSportNumber()).append("\n距离：").append(shareData.getTotalDistance())
          .append("km\n消耗：").append(shareData.getTotalCalory());
    } else if (viewPagerItem == ITEM_WEEK || viewPagerItem == ITEM_MONTH) {
      result.append("总次数：")
          .append(shareData.getSportNumber())
          .append("\n总距离：")
          .append(shareData.getTotalDistance())
          .append("km\n总消耗：")
          .append(shareData.getTotalCalory());
    } else if (viewPagerItem == ITEM_BEST) {
      result.append("最远距离：")
          .append(shareData.getBestDistance())
          .append("\n最长时间：")
          .append(shareData.getBestTime())
          .append("\n最佳配速：")
          .append(shareData.getBestPace());
    }
    return result.toString();
  }
}
