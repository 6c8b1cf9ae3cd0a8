/*
 * Shows the shop web page inside a WebView that is built at runtime, loading either the URL passed
 * in the arguments or a default shop address. onCreateView builds the views and configures the
 * WebView, and the first page load happens later in onActivityCreated. The WebViewClient and
 * WebChromeClient callbacks share the fields currentUrl, showWebContent and the two file
 * callbacks. They switch between the web content and a no-network panel on main-frame errors or a
 * load timeout, and they hand page prompts for the token and logout actions to MallJsUtils. Page
 * file-upload requests go to an image picker or the system chooser, and the result returns to the
 * page through onFileChosen.
 */
package com.quarinor.link.ui.mall;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.presenter.training.DelayedMessageTimer;
import com.quarinor.link.presenter.training.JsBridge;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.me.AvatarHelper;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 商城页面
 */
public class MallFragment extends BaseFragmentV4 implements AvatarHelper.AvatarCancelListener,
                                                            AvatarHelper.AvatarPickListener {

    private static final String TAG = "MallFragment";

    /**
     * Argument key read in resolveUrl; a non-null value under it replaces the default address.
     */
    public static final String URL_KEY = "url_key";
    public static final String TITLE_KEY = "title_key";
    /**
     * Default page, used when no URL argument is given; isMallHomeUrl and isInitialUrl also
     * compare against it.
     */
    private static final String URL_MALL = "https://shop.example/index.php?channel_type=app";

    /**
     * These request codes tell the results apart in onActivityResult; camera and album results
     * both go through a crop step that returns under REQUEST_CROP.
     */
    private static final int REQUEST_CROP = 110;
    private static final int REQUEST_PICK_IMAGE = 119;
    private static final int REQUEST_CAMERA = 120;

    private PhiTitleBar titleBar;
    private ProgressBar mProgressBar;
    /**
     * Set in resolveUrl and again in every onPageStarted, and the retry tap on the error panel
     * reloads it.
     */
    private String currentUrl; //当前正在加载和已加载完成的页面
    /**
     * Fixed after resolveUrl and used as the reference URL when deciding whether a link opens in
     * the external browser.
     */
    private String initialUrl;
    private WebView webView;
    private WebSettings webSettings;
    private LinearLayout noNetworkLayout;
    private LinearLayout webContainer;
    private TextView noNetworkText;
    /**
     * showErrorPage sets this to false, so a later onPageFinished does not reveal the WebView over
     * the error panel.
     */
    private boolean showWebContent = true; //显示webView还是无网络页面
    /**
     * At most one of these two callbacks is answered per request, because onFileChosen checks the
     * multi-file one first and clears whichever it uses, so the page gets one reply.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback;
    /**
     * Created on the first image request in launchFileChooser and reused after that.
     */
    private AvatarHelper imagePicker;
    /**
     * Where the camera writes its photo; onActivityResult crops it from here.
     */
    private File avatarFile;
    private DelayedMessageTimer pagePresenter;

    private MallFragment.WeakHandler2 handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same window style is applied again whenever the fragment becomes visible in
        // onHiddenChanged.
        applyWindowStyle(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.main_mall, container, false);
        // initViews has to run before initData, because setupWebView configures the webView
        // created here.
        initViews(contentView);
        initData();
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Pausing the WebView while the fragment is hidden, and resuming it when the fragment is
        // shown, mirrors onPause and onResume for show/hide transactions.
        if (!hidden) {
            applyWindowStyle(getActivity());
            webView.onResume();
        } else {
            webView.onPause();
        }
    }

    private void initViews(View content) {

        titleBar = (PhiTitleBar) content.findViewById(R.id.mall_titlebar);
        titleBar.setTitle(R.string.mall);
        TitleBarHelper.applyImmersiveStyle(getActivity(), titleBar);

        mProgressBar = (ProgressBar) content.findViewById(R.id.webprogressbar);
        noNetworkLayout = (LinearLayout) content.findViewById(R.id.no_network_ll);
        noNetworkText = (TextView) content.findViewById(R.id.tv_no_network);

        webContainer = (LinearLayout) content.findViewById(R.id.web_ll);

        LinearLayout.LayoutParams linearParams =  new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Built on the application context, not the activity, and added to the layout by code
        // instead of being declared in XML.
        webView = new WebView(getActivity().getApplicationContext());
        webView.setLayoutParams(linearParams);

        // Index 1 places the WebView as the second child, so web_ll must already hold at least one
        // child or addView throws.
        webContainer.addView(webView, 1);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back first answers any pending file request with null, then moves back in
                    // history; it returns false when there is no history, so the activity handles
                    // the key.
                    onFileChosen(null);
                    return goBackInWebView();
                }
                return false;
            }
        });
    }

    private void applyWindowStyle(Activity activity) {

        // Immersive mode is on from 5.0 and off below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.setImmersive(true);
        } else {
            activity.setImmersive(false);
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void initData() {

        resolveUrl();
        setupWebView();
    }

    /**
     * Example: with no arguments, or with arguments lacking URL_KEY, the default address is used;
     * an empty string under URL_KEY is not null, so it becomes the URL.
     */
    private void resolveUrl() {
        //默认加载商城主页地址
        currentUrl = URL_MALL;
        //如果参数中指定了地址则加载该地址
		Bundle data = getArguments();
		if (null != data) {
            String url = data.getString(URL_KEY, null);
            if (null != url) {
                currentUrl = url;
            }
        }
        initialUrl = currentUrl;
    }

    private void setupWebView() {

        // The handler holds the fragment only weakly; see WeakHandler2.
        handler = new WeakHandler2(this);
        // The timer receives the handler and the starting URL. createTimer runs once here,
        // createTimerTask and startTimer run on each page start, cancelTimer runs on each finish,
        // and onDestroy runs when the fragment is destroyed.
        pagePresenter = new DelayedMessageTimer(getActivity(), handler, currentUrl);
        pagePresenter.createTimer();

        webSettings = webView.getSettings();

        webSettings.setDomStorageEnabled(true);  // dom storage (localStorage)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setDatabaseEnabled(true);   // database storage api

        webSettings.setAppCacheEnabled(true);
        // getDir creates the private directory if it does not exist, so the cache path is always
        // valid.
        String cacheDirPath = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath); //设置缓存数据的路径

        // 设置支持缓存
        if (AppUtils.isNetworkAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据缓存策略决定是否从网络获取
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //缓存不存在才访问网络获取数据
        }

        webSettings.setJavaScriptEnabled(true);
        // Exposes JsBridge to page scripts under the global name android.
        webView.addJavascriptInterface(new JsBridge(getActivity(), getActivity()), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil2.debug(TAG, "shouldOverrideUrlLoading:" + url);

                // Links to another host, as judged by AppUtils against initialUrl, are handed off
                // and consumed here.
                if (AppUtils.openOtherHostInBrowser(getActivity(), initialUrl, url)) {
                    return true;
                }
                // isInitialUrl compares the default address with initialUrl, so the branch depends
                // on where this fragment started. If it started elsewhere, links load in place
                // after the error panel is cleared; if it started on the default address, each
                // link opens a new MallActivity with the URL as its data.
                if (!isInitialUrl(url)) {
                    hideErrorPage();
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(getActivity(), MallActivity.class);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                // Always true, so the WebView never navigates by itself and every load goes
                // through the branches above.
                return true;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);

                Log.w(TAG, "onReceivedError >=M:" + error.toString());
                // Only failures of the page itself switch to the error panel; failed images or
                // scripts are just logged.
                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                LogUtil2.debug(TAG, "onReceivedError:" + failingUrl + " errorCode:" + errorCode+" ::"+description);
                // From M upward the request-based overload above handles errors, so this one acts
                // only on older devices.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showErrorPage();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                LogUtil2.debug(TAG, "onPageStarted:" + url);
                // Records the page now loading, so a retry reloads the page that failed rather
                // than the first one.
                currentUrl = url;
                // A fresh timer task starts for every page start, including redirects and in-page
                // navigation.
                pagePresenter.createTimerTask();
                pagePresenter.startTimer();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LogUtil2.debug(TAG, view.getProgress()+"onPageFinished:" + url);
                // The home page keeps the fixed title set in initViews; other pages show their
                // document title.
                if (!isMallHomeUrl(currentUrl)) {
                    titleBar.setTitle(view.getTitle());
                }
                // Cancelled on finish whether or not the load succeeded.
                pagePresenter.cancelTimer();
                // 加载成功后隐藏progressBar和显示webView
                if (showWebContent) {
                    mProgressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //取消加载页面
                handler.cancel();
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                mProgressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                    String defaultValue, JsPromptResult result) {

                // Stays true for the two actions handled below; otherwise it takes the default
                // handling's result.
                boolean consumed = true;

                LogUtil2.debug(TAG, "onJsPrompt, url:" + url + ", message" + message + ", defaultValue:"
                        + defaultValue + ", JsResult:" + result);

                // The token and logout prompts are passed to MallJsUtils together with the WebView
                // and confirmed with no value, so the page's prompt call returns at once.
                if (MallJsUtils.containsText(message, MallJsUtils.JS_REQUEST_TOKEN_ACTION)) {
                    MallJsUtils.handleJsMessage(getActivity(), message, webView);
                    result.confirm();
                } else if (MallJsUtils.containsText(message, MallJsUtils.JS_REQUEST_LOGOUT_ACTION)) {
                    MallJsUtils.handleJsMessage(getActivity(), message, webView);
                    result.confirm();
                } else {
                    consumed = super.onJsPrompt(view, url, message, defaultValue, result);
                }

                return consumed;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                LogUtil2.debug(TAG, "onJsAlert, url:" + url + ", message" + message + ", JsResult:"
                        + result);

                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                    JsResult result) {

                LogUtil2.debug(TAG, "onJsConfirm, url:" + url + ", message" + message + ", JsResult:"
                        + result);

                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                LogUtil2.debug(TAG, "onPermissionRequest:" + request);
                super.onPermissionRequest(request);
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                LogUtil2.debug(TAG, "onPermissionRequestCanceled:" + request);
                super.onPermissionRequestCanceled(request);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil2.debug(TAG, "onReceivedTitle:" + title);
                if (!isMallHomeUrl(currentUrl)) {
                    titleBar.setTitle(title);
                }

            }

            ///For Lollipop 5.0+ Devices
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView,
                    ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtil2.debug(TAG, "onShowFileChooser fileChooserParams:" + fileChooserParams);
                // With a null callback nothing is stored and no chooser opens, but true is still
                // returned.
                if (filePathCallback != null) {
                    multiFileCallback = filePathCallback;

                    String paramsString = "";
                    for (int i=0; i<fileChooserParams.getAcceptTypes().length; i++){
                        if (paramsString != ""){
                            paramsString = paramsString +";";
                        }
                        paramsString = paramsString + fileChooserParams.getAcceptTypes()[i];
                        LogUtil2.debug(TAG, "onShowFileChooser : 123 paramsString = " + paramsString);
                    }

                    LogUtil2.debug(TAG, "onShowFileChooser: paramsString = " + paramsString);
                    String acceptType = MallJsUtils.getAcceptType(paramsString);
                    launchFileChooser(acceptType);
                }
                // Returning true means the WebView waits for onFileChosen to call the stored
                // callback.
                return true;
            }

            // Legacy WebView file chooser callback
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtil2.debug(TAG, "openFileChooser");
                singleFileCallback = uploadMsg;
                launchFileChooser(null);
            }

            // Legacy WebView file chooser callback with accept type
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                LogUtil2.debug(TAG, "openFileChooser:" + acceptType);
                singleFileCallback = uploadMsg;
                launchFileChooser(acceptType);
            }
        });
    }

    private void launchFileChooser(String acceptType) {
        LogUtil2.debug(TAG, "acceptType = " + acceptType);
        // A null or empty type falls back to MallJsUtils.ACCEPT_IMAGE.
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = MallJsUtils.ACCEPT_IMAGE;
        }

        //拍照选择图片
        if (acceptType.contains("image/")) {
            if (imagePicker == null) {
                imagePicker = new AvatarHelper(getActivity());
                imagePicker.setPickListener(this);
                imagePicker.setCancelListener(this);
            }
            imagePicker.showAvatarDialog();
        } else {
            //其他类型使用系统文件选择器
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType(acceptType);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_img)),
                    REQUEST_PICK_IMAGE);
        }
    }

    private boolean isInitialUrl(String url) {
        return TextUtils.equals(URL_MALL, initialUrl);
    }

    private boolean isMallHomeUrl(String url) {
        return TextUtils.equals(URL_MALL, url);
    }

    /**
     * The user agent is appended again before each call, and a null view or URL makes this a
     * no-op.
     */
    private void loadUrlIfReady(String url) {
        if (webView != null && url != null) {
            MallJsUtils.appendUserAgent(webView);
            webView.loadUrl(url);
        }
    }

    /**
     * Read by WeakHandler2 to decide whether a load has stalled.
     */
    private int getWebProgress() {
        return webView.getProgress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to PermissionUtil together with the callback of the picker created
        // in launchFileChooser.
        PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults,
                imagePicker.getPermissionCallback());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page load happens here, after onCreateView has built and configured the
        // WebView.
        loadUrlIfReady(currentUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful capture is cropped from avatarFile; any other result code answers the page
        // with null.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                AvatarHelper.cropPhoto(getActivity(), REQUEST_CROP, Uri.fromFile(avatarFile));
            } else {
                onFileChosen(null);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // An OK result with no data is answered with null; otherwise the picked URI is
            // cropped.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    onFileChosen(null);
                } else {
                    AvatarHelper.cropPhoto(getActivity(), REQUEST_CROP, data.getData());
                }
            } else {
                onFileChosen(null);
            }
        } else if (requestCode == REQUEST_CROP) {
            //裁剪返回，取裁剪后图片的路径
            if (data == null) {
                onFileChosen(null);
            } else {
                // The crop result carries the file path in the "path" extra; a missing or empty
                // path counts as a cancel.
                String tmpAvatar = data.getStringExtra("path");
                if (!TextUtils.isEmpty(tmpAvatar)) {
                    onFileChosen(tmpAvatar);
                } else {
                    onFileChosen(null);
                }
            }
        }
    }

    /**
     * Example: "/x/a.jpg" reaches a multi-file callback as a one-element array holding its file
     * URI, and null reports a cancel. With no pending callback, as after the back key, nothing
     * happens.
     */
    public void onFileChosen(String filePath) {
        if (multiFileCallback != null) { //For Lollipop 5.0+ Devices
            if (filePath == null) {
                multiFileCallback.onReceiveValue(null);
            } else {
                multiFileCallback
                        .onReceiveValue(new Uri[]{ Uri.fromFile(new File(filePath)) });
            }
            multiFileCallback = null;
        } else if (singleFileCallback != null) {  //For devices below Lollipop
            if (filePath == null) {
                singleFileCallback.onReceiveValue(null);
            } else {
                singleFileCallback.onReceiveValue(Uri.fromFile(new File(filePath)));

            }
            singleFileCallback = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true only when there was history to go back to.
     */
    private boolean goBackInWebView() {
        boolean consume = false;
        if (webView.canGoBack()) {
            webView.goBack();
            consume = true;
        }
        return consume;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The WebView is detached from its parent and stopped before destroy is called.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webSettings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }

        // The timer is released after the WebView teardown.
        pagePresenter.onDestroy();
    }

    /**
     * Any delivered message counts as a timeout; the message content is not read.
     */
    private void handleLoadTimeout(Message msg) {
        showErrorPage();
    }

    /**
     * The whole web container is hidden, so the progress bar and WebView disappear and the
     * no-network panel shows; the retry listener is set again on each call, replacing the previous
     * one.
     */
    private void showErrorPage() {
        // 停止加载当前页面
        webView.stopLoading();
        showWebContent = false;
        webContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);

        webView.setVisibility(View.GONE);

        noNetworkLayout.setVisibility(View.VISIBLE);
        noNetworkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新访问网络，刷新数据
                hideErrorPage();
                // The retry clears the panel first, so that onPageFinished can show the WebView
                // again.
                webView.loadUrl(currentUrl);
            }
        });
    }

    /**
     * The progress bar is shown again, but the WebView stays hidden until onPageFinished sees
     * showWebContent set to true.
     */
    private void hideErrorPage() {
        showWebContent = true;
        webContainer.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCameraSelected() {
        // The file name is fixed, so each capture overwrites the previous one in the image
        // directory.
        avatarFile = new File(AppUtils.getDirPath(AppConfig.IMAGE_DIR), "mall_avatar.jpg");
        // When the camera cannot be launched, the page is answered with null at once so it does
        // not wait forever.
        if (!AvatarHelper.takePhotoFromFragment(this, REQUEST_CAMERA, Uri.fromFile(avatarFile))) {
            onFileChosen(null);
        }
    }

    @Override
    public void onAlbumSelected() {
        // When the album cannot be launched, the page gets a null reply straight away.
        if (!AvatarHelper.pickPhotoFromFragment(this, REQUEST_PICK_IMAGE)) {
            onFileChosen(null);
        }
    }

    @Override
    public void onCancel() {
        onFileChosen(null);
    }


    /**
     * The Handler is created with no Looper argument, so it binds to the thread running
     * setupWebView. The weak reference lets the fragment be collected while messages are still
     * queued.
     */
    private static class WeakHandler2 extends Handler {

        private WeakReference<MallFragment> fragmentRef;

        WeakHandler2(MallFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MallFragment fragment = fragmentRef.get();
            // Messages are ignored once the fragment is collected, detached or hidden.
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                // 按webview加载进度判断是否加载超时
                if (fragment.getWebProgress() < 10) {
                    fragment.handleLoadTimeout(msg);
                }
            }
        }

    }
}
