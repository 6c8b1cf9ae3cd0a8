/*
 * Requests, caches and displays one interstitial ad for a placement, either inside a dialog or as
 * a view floated over the activity's content area. showPopAd builds the display view and starts a
 * request. A successful response downloads the first image and stores its path, GIF flag and image
 * list in AdDataStore, and then the ad is shown from that store. Network callbacks and the public
 * dismiss methods post message codes to the handler, which binds the data and then shows,
 * dismisses or reports that no ad is available. Only one request runs at a time, guarded by
 * isApiNetting. A showPopAd call that arrives during a request is kept in isShowPending.
 */
package com.quarinor.adplatform.mangers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.quarinor.adplatform.R;
import com.quarinor.adplatform.banner.Banner;
import com.quarinor.adplatform.banner.WeakHandler;
import com.quarinor.adplatform.base.BaseManager;
import com.quarinor.adplatform.dialog.InsertDialog;
import com.quarinor.adplatform.entity.AdDataStore;
import com.quarinor.adplatform.entity.AdImage;
import com.quarinor.adplatform.entity.AdResponse;
import com.quarinor.adplatform.imageload.ImageLoaderManager;
import com.quarinor.adplatform.port.ADSLoaderListener;
import com.quarinor.adplatform.util.LoggingInterceptor;
import com.quarinor.adplatform.util.ReportData;
import com.quarinor.adplatform.util.SystemUtils;
import com.quarinor.adplatform.video.LogUtil;
import com.quarinor.adplatform.video.Util;
import com.quarinor.adplatform.views.InsertADSView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * title: 插屏广告管理类
 */
public class InsertAdsManager extends BaseManager implements InsertADSView.OnInsertClickListener {

    /**
     * Codes handled by the handler callback below. The OkHttp callbacks and the public dismiss
     * methods post these codes instead of working on the views themselves.
     */
    private static final int MESSAGE_DATA_INIT_COMPLETE = 0;
    private static final int MESSAGE_DISMISS_FLOW_VIEW = 1;
    private static final int MESSAGE_SHOW_FLOW_VIEW = 2;
    private static final int MESSAGE_DISMISS_DIALOG = 3;
    private static final int MESSAGE_SHOW_DIALOG = 4;
    private static final int MESSAGE_LOAD_FROM_CACHE = 5;
    private static final int MESSAGE_NO_AD = 6;
    /**
     * Values for mType, chosen through start(appId, placementId, type). A manager that never calls
     * that overload keeps the dialog form.
     */
    public static final int TYPE_INSERT_DIALOG = 1;
    public static final int TYPE_INSERT_FLOW_VIEW = 2;

    /**
     * Filled by showPopAd. width and height size the dialog content and the flow view's layout
     * params. posX and posY go through Util.dp2px to become the right and bottom margins.
     */
    private int posX, posY, width, height;

    private Context mContext = null;

    /**
     * Created by initDialogView and set to null again by onActivityDestory.
     */
    private InsertDialog insertDialog = null;

    /**
     * Passed to contextView.show in setUpData. It is replaced on every showPopAd call.
     */
    private boolean isShowCloseBtn = true;

    private ADSLoaderListener loaderListener = null;


    /**
     * Comes from the latest response or from the cache. Only element 0 is ever read: for the
     * image, the tracking ids, getLandPage and getTitle.
     */
    private List<AdImage> adImages;

    private int index = 0;

    /**
     * The view that renders the ad. For the flow type it is built directly. For the dialog type it
     * is the view returned by insertDialog.init.
     */
    private InsertADSView contextView;
    private int mType = TYPE_INSERT_DIALOG;

    //埋点信息
    private String taskId, materialId, landPage;

    /**
     * Set just before the call is enqueued and cleared on every outcome of that call.
     * loadAdFromCache clears it as well.
     */
    private boolean isApiNetting;//现在是不是正处于api请求过程当中

    /**
     * Set only when a needShow request is dropped because another request is in flight.
     * runPendingShow consumes it.
     */
    private boolean isShowPending;

    private InsertClickListener insertClickListener;

    private CloseBtnClickListener closeBtnClickListener;

    private OnInsertAdsStateListener onInsertAdsStateListener;


    /**
     * MESSAGE_DATA_INIT_COMPLETE binds the image first and only then posts the show message for
     * the current type, so the view has its content before it is attached or shown.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_DATA_INIT_COMPLETE:
                    setUpData();
                    // showAction always sets obj to Boolean true, so binding is always followed by
                    // a show.
                    boolean isInit = (boolean) message.obj;
                    if (isInit) {
                        if (mType == TYPE_INSERT_DIALOG) {
                            handler.sendEmptyMessage(MESSAGE_SHOW_DIALOG);
                        } else {
                            handler.sendEmptyMessage(MESSAGE_SHOW_FLOW_VIEW);
                        }
                    }
                    break;
                case MESSAGE_DISMISS_FLOW_VIEW:
                    removeFlowView();
                    break;
                case MESSAGE_SHOW_FLOW_VIEW:
                    showFlowView();
                    break;
                case MESSAGE_DISMISS_DIALOG:
                    dismissDialog();
                    break;
                case MESSAGE_SHOW_DIALOG:
                    showDialog();
                    break;
                case MESSAGE_LOAD_FROM_CACHE:
                    loadAdFromCache();
                    break;
                case MESSAGE_NO_AD:
                    if (onInsertAdsStateListener != null) {
                        onInsertAdsStateListener.onNoAD();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The context supplies strings, resources and the dialog. The flow view also finds its
     * activity from it through Util.scanForActivity.
     */
    public InsertAdsManager(Context context) {
        this.mContext = context;
    }

    /**
     * 初始化
     * @param type 初始化插屏广告类型 如果是浮屏广告 TYPE_INSERT_FLOW_VIEW 如果是Dialog TYPE_INSERT_DIALOG
     */
    public BaseManager start(String appId, String placementId, int type) {
        // The type is stored before delegating, so later initPopAd and showPopAd calls branch on
        // it.
        this.mType = type;
        return super.start(appId, placementId);
    }

    /**
     * 根据提示 在需要显示广告的页面 onCreate中默认调用它 这个方法只是用来请求，并不显示
     */
    public InsertAdsManager initPopAd() {
        // If the inherited appId or placementId is empty, no request is made and only an error is
        // logged.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.e("ADPlatformSdk---" + Banner.class.getSimpleName(), mContext.getString(R.string.user_not_init_sdk_info));
        } else {
            // The flow view can be built ahead of time. The dialog waits for showPopAd because
            // insertDialog.init needs width and height.
            if (mType == TYPE_INSERT_FLOW_VIEW) {
                initFlowView();
            }
            // With needShow false, a good response is only cached. Failures and empty results
            // trigger nothing.
            netApi(false);
        }

        return this;
    }


    /**
     * 请求并显示插屏广告
     *
     * @param posX 右下角的x坐标
     * @param posY 右下角的y坐标
     * @param isShowCloseBtn 是否显示关闭按钮
     */
    public InsertAdsManager showPopAd(int width, int height, int posX, int posY, boolean isShowCloseBtn) {
        this.isShowCloseBtn = isShowCloseBtn;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            LogUtil.e(getClass().getSimpleName() + ":" + mContext.getString(R.string.user_not_init_sdk_info));
        } else {
            //插屏view的设置
            this.width = width;
            this.height = height;
            this.posX = posX;
            this.posY = posY;

            // Views are built once per manager and then reused. A later size change reaches the
            // flow view through showFlowView's layout params, but the dialog keeps the size from
            // its first init.
            if (mType == TYPE_INSERT_FLOW_VIEW) {
                if (contextView == null) {
                    initFlowView();
                }

            } else {
                if (contextView == null && insertDialog == null) {
                    initDialogView();
                }
            }

            // With needShow true, both success and network failure end in loadAdFromCache. An
            // error code, an empty list or a parse exception ends in MESSAGE_NO_AD.
            netApi(true);
        }

        return this;
    }

    /**
     * Dismissal is posted rather than run directly, so it is handled after any show message
     * already queued.
     */
    public void dismiss() {
        if (mType == TYPE_INSERT_FLOW_VIEW) {
            if (handler != null) {
                handler.sendEmptyMessage(MESSAGE_DISMISS_FLOW_VIEW);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(MESSAGE_DISMISS_DIALOG);
            }
        }
    }

    /**
     * Acts only for the flow type. Otherwise it just logs.
     */
    public void dismissFlowView() {
        if (mType == TYPE_INSERT_FLOW_VIEW) {
            if (handler != null) {
                handler.sendEmptyMessage(MESSAGE_DISMISS_FLOW_VIEW);
            }
        } else {
            LogUtil.e("初始化类型并不是浮屏广告");
        }
    }

    /**
     * Acts only for the dialog type. Otherwise it just logs.
     */
    public void dismissDialogView() {
        if (mType == TYPE_INSERT_DIALOG) {
            if (handler != null) {
                handler.sendEmptyMessage(MESSAGE_DISMISS_DIALOG);
            }
        } else {
            LogUtil.e("初始化类型并不是dialog广告");
        }
    }

    /**
     * Detaches the view from the activity's content area but keeps contextView for a later show.
     */
    private void removeFlowView() {
        if (contextView != null) {
            LogUtil.i("删除插屏view");
            ViewGroup rootView = (ViewGroup) Util.scanForActivity(mContext).findViewById(android.R.id.content);
            rootView.removeView(contextView);
        }
    }

    /**
     * Prefers the downloaded file stored for this placement and shows it with the stored GIF flag,
     * passing false as the last argument. If the path is empty or the file is gone, it falls back
     * to the first image's URL with true as the last argument. Any exception uses the URL with
     * isGif false.
     */
    private void setUpData() {
        LogUtil.i("插屏广告数据初始化完毕");
        if (null != contextView) {
            String filePath = AdDataStore.getInstance().getInsertFilePath(placementId);
            if (!TextUtils.isEmpty(filePath)) {
                try {
                    File insertImageFile = new File(filePath);
                    boolean isGif = AdDataStore.getInstance().getInsertFileTypeIsGif(placementId).equals("true");
                    if (insertImageFile.exists()) {
                        contextView.setData(filePath, isGif, false);
                    } else {
                        contextView.setData(adImages.get(0).getUrl(), isGif, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    contextView.setData(adImages.get(0).getUrl(), false, true);
                }
            } else {
                contextView.setData(adImages.get(0).getUrl(), false, true);
            }
            // Shows the view with the close-button choice, then registers this manager for close
            // and image clicks.
            contextView.show(isShowCloseBtn);
            contextView.setListner(this);
        }
    }

    /**
     * 初始化浮屏广告view
     */
    private void initFlowView() {
        LogUtil.i("initFlowView 初始化");
        // The flow view gets no size here. showFlowView supplies it through layout params.
        contextView = new InsertADSView(mContext);
        contextView.initView();
    }

    /**
     * 初始化dialog广告
     */
    private void initDialogView() {
        LogUtil.i("initDialogView 初始化");
        insertDialog = new InsertDialog(mContext);
        insertDialog.onAttachedToWindow();
        // Uses the width and height that showPopAd stored just before calling this method.
        contextView = insertDialog.init(width, height);
        contextView.initView();
    }

    /**
     * Builds the GET URL from appId, a device id, the latitude and longitude cached in
     * AdDataStore, the app version, placementId and the screen size in pixels. The host comes from
     * SystemUtils.getAdHost, which is given a fixed fallback.
     */
    private String getApiString() {
        String deviceId = SystemUtils.getIMEI(mContext);
        String version = SystemUtils.getVersionName(mContext);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        String latitude = AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LAT);
        String longitude = AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LOG);
        return SystemUtils.getAdHost("https://ad.example") + "/ADPush/app/task/resource/pictureList?appId=" + appId + "&deviceId=" + deviceId + "&latitude=" + latitude + "&longitude=" + longitude + "&version=" + version + "&placementId=" + placementId + "&width=" + metrics.widthPixels + "&height=" + metrics.heightPixels;
    }

    /**
     * 请求远程api
     */
    private void netApi(final boolean needShow) {
        // Only one request runs at a time. A call made while one is in flight is dropped, except
        // that a showPopAd call (needShow true) is remembered and run once the current one ends.
        if (!isApiNetting) {
            LogUtil.i("插屏广告API请求");
            // Each request builds its own client that logs full bodies. Connect and read timeouts
            // are one second each, so a slow server lands in onFailure, which for shows means the
            // cached ad.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new LoggingInterceptor());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(1000L, TimeUnit.MILLISECONDS)
                    .readTimeout(1000L, TimeUnit.MILLISECONDS)
                    .build();
            Request request = new Request.Builder().url(getApiString()).build();
            Call call = client.newCall(request);
            // The flag is set before enqueue so that a call made during the request sees it.
            isApiNetting = true;
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure, a show falls back to whatever ad AdDataStore last stored for
                    // this placement.
                    isApiNetting = false;
                    if (needShow) {
                        handler.sendEmptyMessage(MESSAGE_LOAD_FROM_CACHE);//按需加载策略
                    }
                    e.printStackTrace();
                    // Runs after the flag is cleared, so the deferred show can start a fresh
                    // request.
                    runPendingShow();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Gson gson = new Gson();
                    try {
                        final String responseResult = response.body().string();
                        AdResponse adResponse = gson.fromJson(responseResult, AdResponse.class);
                        // errorCode 0 means success. Any other code gives no ad for a show.
                        if (adResponse.getErrorCode() == 0) {//拿到加载广告内容，开始加载广告
                            adImages = adResponse.getData();

                            // Only a first entry with materialType 0 is downloaded and cached. A
                            // null or empty list, or another type, reports no ad for a show.
                            if (adImages != null && adImages.size() > 0 && adImages.get(0).getMaterialType() == 0) {
                                File downloadFile = ImageLoaderManager.getInstance().downloadImage(mContext.getApplicationContext(), ImageLoaderManager.getStartPageOptions(adImages.get(0).getUrl()));
                                // The store is updated only if the downloaded file exists. If the
                                // download fails, a show still reads the cache, which then holds
                                // the previous ad or nothing.
                                if (downloadFile != null && downloadFile.exists()) {
                                    // The GIF flag comes from the URL suffix: ".../a.gif" stores
                                    // "true" and ".../a.png" stores "false". setUpData compares
                                    // the stored string with "true".
                                    if (adImages.get(0).getUrl().endsWith("gif")) {
                                        AdDataStore.getInstance().storeInsertFileInfo(placementId, downloadFile.getPath(), "true");
                                    } else {
                                        AdDataStore.getInstance().storeInsertFileInfo(placementId, downloadFile.getPath(), "false");
                                    }
                                    AdDataStore.getInstance().storeInsertImage(adImages, placementId);
                                }

                                if (needShow) {
                                    handler.sendEmptyMessage(MESSAGE_LOAD_FROM_CACHE);//按需加载策略
                                }
                            } else {
                                if (needShow) {
                                    handler.sendEmptyMessage(MESSAGE_NO_AD);
                                }
                            }
                        } else {
                            if (needShow) {
                                handler.sendEmptyMessage(MESSAGE_NO_AD);
                            }
                        }
                        // The flag is cleared on every path, including the catch below, where any
                        // exception, such as bad JSON, reports no ad for a show.
                        isApiNetting = false;
                    } catch (Exception e) {
                        isApiNetting = false;
                        e.printStackTrace();
                        if (needShow) {
                            handler.sendEmptyMessage(MESSAGE_NO_AD);
                        }
                    }
                    runPendingShow();
                }
            });
        } else if (needShow) {
            isShowPending = true;
        }
    }

    /**
     * Runs at most one deferred show. Several showPopAd calls during one request collapse into a
     * single new request.
     */
    private void runPendingShow() {
        if (isShowPending) {
            isShowPending = false;
            netApi(true);
        }
    }

    /**
     * 加载展示缓存中的图片
     */
    private void loadAdFromCache() {
        LogUtil.i("图片缓存加载");
        isApiNetting = false;
        if (mContext != null) {
            LogUtil.i("开始缓存加载策略");
            //开始缓存加载策略
            adImages = AdDataStore.getInstance().getInsertImage(placementId);
            String filePath = AdDataStore.getInstance().getInsertFilePath(placementId);
            if (adImages == null || TextUtils.isEmpty(filePath)) {
                LogUtil.e(mContext.getString(R.string.no_data));
                if (onInsertAdsStateListener != null) {
                    onInsertAdsStateListener.onNoAD();
                }
            } else {
                showAction();
            }
        } else {
            LogUtil.e("上下文初始化错误");
        }
    }

    /**
     * 展示图片详情
     */
    private void showAction() {
        LogUtil.i("得到数据设置显示");
        Message message = Message.obtain();
        message.what = MESSAGE_DATA_INIT_COMPLETE;
        message.obj = true;
        handler.sendMessage(message);

        taskId = adImages.get(0).getTaskId();
        materialId = adImages.get(0).getMaterialId();
        landPage = adImages.get(0).getLandPage();
        //上报show
        ReportData.report(mContext.getApplicationContext(),appId,taskId,placementId,materialId,"show");
    }

    /**
     * Anchors the view to the bottom-right corner with the dp margins. Removing it first lets
     * repeated shows re-add the same view with new params, since ViewGroup.addView rejects a child
     * that still has a parent.
     */
    private void showFlowView() {
        if (contextView != null) {
            LogUtil.i("插屏广告view显示");
            ViewGroup rootView = (ViewGroup) Util.scanForActivity(mContext).findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.rightMargin = Util.dp2px(mContext, posX);
            params.bottomMargin = Util.dp2px(mContext, posY);
            rootView.removeView(contextView);//先移除原来的view再添加
            rootView.addView(contextView, params);
        } else {
            LogUtil.e("未初始化显示内容");
        }
    }

    /**
     * Does nothing unless the dialog exists and is showing. showDialog also uses it to reset
     * before showing again.
     */
    private void dismissDialog() {
        if (insertDialog != null && insertDialog.isShowing()) {
            insertDialog.dismiss();
            insertDialog.cancel();
        }
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // loaderListener is notified only here, so the flow type never reports success or failure.
        // BadTokenException, thrown when the activity's window is gone, and any other exception
        // both dismiss the dialog and call onFailure.
        try {
            dismissDialog();//先隐藏原始的
            insertDialog.show();
            if (loaderListener != null) {
                loaderListener.onSuccess();
            }
        } catch (final WindowManager.BadTokenException e) {
            if (insertDialog != null) {
                insertDialog.dismiss();
            }
            if (loaderListener != null) {
                loaderListener.onFailure();
            }
        } catch (Exception e) {
            if (insertDialog != null) {
                insertDialog.dismiss();
            }
            if (loaderListener != null) {
                loaderListener.onFailure();
            }
        }
    }

    /**
     * dialog广告需要在activity的onDestory中调用它
     */
    public void onActivityDestory() {
        dismissDialog();
        insertDialog = null;
    }


    public void setLoaderListener(ADSLoaderListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    public void setInsertClickListener(InsertClickListener insertClickListener) {
        this.insertClickListener = insertClickListener;
    }

    public void setCloseBtnClickListener(CloseBtnClickListener closeBtnClickListener) {
        this.closeBtnClickListener = closeBtnClickListener;
    }

    /**
     * A custom close listener replaces the default hide, so the ad stays up until that listener
     * calls dismiss.
     */
    @Override
    public void onCloseClick() {
        if (closeBtnClickListener != null) {
            closeBtnClickListener.OnCloseClick();
        } else {
            if (mType == TYPE_INSERT_DIALOG) {
                dismissDialog();
            } else {
                removeFlowView();
            }
        }
    }

    /**
     * Reports the click with the ids saved by the last showAction, then notifies the listener. No
     * landing page is opened here; callers can use getLandPage.
     */
    @Override
    public void onImageViewClick() {
        LogUtil.i("插屏点击事件上报");
        //上报click
        ReportData.report(mContext.getApplicationContext(),appId,taskId,placementId,materialId,"click");
        if (insertClickListener != null) {
            insertClickListener.OnBannerClick();
        }
    }

    public interface InsertClickListener {
        void OnBannerClick();
    }

    public interface CloseBtnClickListener {
        void OnCloseClick();
    }

    /**
     * Reads adImages directly, so a later response, even one fetched with needShow false, can
     * change the result before that ad is displayed.
     */
    public String getLandPage() {
        if (adImages != null && adImages.size() > 0) {
            return adImages.get(0).getLandPage();
        }
        return null;
    }

    public String getTitle() {
        if (adImages != null && adImages.size() > 0) {
            return adImages.get(0).getTitle();
        }
        return null;
    }

    public void setOnInsertAdsStateListener(OnInsertAdsStateListener onInsertAdsStateListener) {
        this.onInsertAdsStateListener = onInsertAdsStateListener;
    }

    /**
     * 插屏广告请求状态
     */
    public interface OnInsertAdsStateListener {
        void onNoAD();
    }
}
