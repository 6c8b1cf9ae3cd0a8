/*
 * Fetches a video ad list for a placement over HTTP, stores it in AdDataStore, then reads it back
 * from the store and hands the first entry's title, cover image and URL to a player controller.
 * The network callbacks run off the calling thread, so they only post message codes to a
 * WeakHandler, whose callback runs the store read, the video setup, the no-resource display or the
 * listener's no-ad callback. The constructor wires the controller into the player, and init starts
 * the request. isApiNetting stops a second request from starting while one is pending. After
 * onActivityDestory clears the player references, initVideo skips setup and the no-resource case
 * skips the controller.
 */
package com.quarinor.adplatform.mangers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.quarinor.adplatform.R;
import com.quarinor.adplatform.banner.WeakHandler;
import com.quarinor.adplatform.base.BaseManager;
import com.quarinor.adplatform.entity.AdDataStore;
import com.quarinor.adplatform.entity.AdImage;
import com.quarinor.adplatform.entity.AdResponse;
import com.quarinor.adplatform.imageload.ImageLoaderManager;
import com.quarinor.adplatform.util.LoggingInterceptor;
import com.quarinor.adplatform.util.ReportData;
import com.quarinor.adplatform.util.SystemUtils;
import com.quarinor.adplatform.video.LogUtil;
import com.quarinor.adplatform.video.MVideoPlayer;
import com.quarinor.adplatform.video.TxVideoPlayerController;
import com.quarinor.adplatform.video.VideoPlayerManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class VideoAdsManager extends BaseManager {
    private Context mContext = null;

    /**
     * Creates a new controller for the context, selects the native player type and attaches the
     * controller. The player passed in must be non-null because it is used here straight away.
     */
    public VideoAdsManager(Context mContext, MVideoPlayer mVideoView) {
        super();
        this.mContext = mContext;
        this.mVideoView = mVideoView;
        mController =new TxVideoPlayerController(this.mContext);
        this.mVideoView.setPlayerType(MVideoPlayer.TYPE_NATIVE);
        this.mVideoView.setController(mController);
    }

    private TxVideoPlayerController mController;
    private MVideoPlayer mVideoView;

    /**
     * Set when a request is enqueued and cleared on failure or once the body is read; netApi does
     * nothing while it is true.
     */
    private boolean isApiNetting;
    /**
     * Holds the ads from the latest response or store read; only element 0 is ever used for
     * display and reporting.
     */
    private List<AdImage> adImages;
    private String taskId;
    private String materialId;
    private String landPage;
    private OnVideoAdsStateListener onVideoAdsStateListener;
    /**
     * Message codes let work that is triggered on the network thread run inside the handler
     * callback.
     */
    private final static int MESSAGE_DATA_INIT_COMPLETE = 0;
    private final static int MESSAGE_LOAD_FROM_CACHE = 1;
    private final static int MESSAGE_NO_RES = 2;
    private final static int MESSAGE_NO_AD = 3;
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_DATA_INIT_COMPLETE: // 异步数据初始化完成 后由handler通知主线程
                    initVideo();
                    break;
                case MESSAGE_LOAD_FROM_CACHE: // 从缓存中读取广告
                    loadAdFromCache();
                    break;
                case MESSAGE_NO_RES: // 无资源
                    if (mController != null) {
                        mController.setNoRes();
                    }
                    break;
                case MESSAGE_NO_AD: // 没有广告
                    if (onVideoAdsStateListener != null) {
                        onVideoAdsStateListener.onNoAD();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Fills the controller from the first ad: title, cover image when one is given, then the video
     * URL with its file-name parts passed through toURLEncoded. An empty URL, an empty list or a
     * cleared player posts MESSAGE_NO_RES instead.
     */
    private void initVideo() {
        if (adImages != null && adImages.size() > 0 && mVideoView != null) {
            LogUtil.i("播放视频的地址：" + adImages.get(0).getUrl());
            mController.setTitle(adImages.get(0).getTitle());
            if (!TextUtils.isEmpty(adImages.get(0).getVideoCoverUrl())) {
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getBannerOptions(mController.imageView(),
                        adImages.get(0).getVideoCoverUrl()));
            }
            String url = adImages.get(0).getUrl();
            if (TextUtils.isEmpty(url)) {
                LogUtil.e("视频url地址不能为空");
                handler.sendEmptyMessage(MESSAGE_NO_RES);
                return;
            }

            // 对带扩展名的文件名部分做URL编码
            String reg = "[\\w]+[\\.]("
                    + "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc"
                    + ")";
            // Matches a run of word characters, a dot and a listed extension, such as "clip.mp4"
            // in ".../v/clip.mp4". The matcher scans the URL as it was before any replacement, and
            // each match is spliced back in at that match's offsets.
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(url);
            while (matcher.find()) {
                String substring = matcher.group();
                url = url.substring(0, matcher.start()) + toURLEncoded(substring) + url.substring(matcher.end());
                LogUtil.e("substring:" + substring + "url:" + url);
            }
            mController.setUrl(url);
        } else {
            LogUtil.e("视频初始化数据异常");
            handler.sendEmptyMessage(MESSAGE_NO_RES);
        }
    }

    /**
     * Returns "" for null or empty input and when encoding throws, logging both cases. Otherwise
     * it form-encodes the text as UTF-8; for example, "a b.mp4" becomes "a+b.mp4".
     */
    public static String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            LogUtil.e("toURLEncoded error:" + text);
            return "";
        }

        try {
            // Turns the bytes from the platform default charset back into a string as UTF-8 before
            // encoding.
            String utf8Text = new String(text.getBytes(), "UTF-8");
            return URLEncoder.encode(utf8Text, "UTF-8");
        } catch (Exception e) {
            LogUtil.e("toURLEncoded error:" + text, e);
        }

        return "";
    }

    /**
     * Drops the controller and player references so that later handler messages skip them.
     * Playback itself is released only by onStop through VideoPlayerManager.
     */
    public void onActivityDestory() {
        mController = null;
        mVideoView = null;
    }

    public void onStop() {
        VideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Passes true, so every outcome of the request is reported through the handler.
     */
    @Override
    protected BaseManager init() {
        // 异步数据操作
        netApi(true);
        return this;
    }

    /**
     * Runs in the handler callback after both success and failure, so a failed request can still
     * show a list stored earlier for placementId. A missing or empty list calls the listener
     * directly and also posts MESSAGE_NO_RES.
     */
    private void loadAdFromCache() {
        LogUtil.i("视频Api数据缓存加载");
        if (mContext != null) {
            LogUtil.i("开始缓存加载策略");
            adImages = AdDataStore.getInstance().getVideoAds(placementId);
            if (adImages == null || adImages.size() <= 0) {
                LogUtil.e(mContext.getString(R.string.no_data));
                if (onVideoAdsStateListener != null) {
                    onVideoAdsStateListener.onNoAD();
                }
                handler.sendEmptyMessage(MESSAGE_NO_RES); // 无资源
                return;
            }
            showAction();
        } else {
            LogUtil.e("视频上下文初始化错误");
            handler.sendEmptyMessage(MESSAGE_NO_RES); // 无资源
        }
    }

    /**
     * Queues the video setup, copies the first ad's ids, and reports a "show" event with the
     * inherited appId and placementId.
     */
    private void showAction() {
        handler.sendEmptyMessage(MESSAGE_DATA_INIT_COMPLETE);
        taskId = adImages.get(0).getTaskId();
        materialId = adImages.get(0).getMaterialId();
        landPage = adImages.get(0).getLandPage();
        ReportData.report(mContext.getApplicationContext(), appId, taskId, placementId, materialId, "show");
    }

    /**
     * Builds the list request from the device id, the stored latitude and longitude, the app
     * version, the placement and the screen size in pixels.
     */
    private String getApiString() {
        String imei = SystemUtils.getIMEI(mContext);
        String currentApkVersionCode = SystemUtils.getVersionName(mContext);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return SystemUtils.getAdHost("https://ad.vendor.example") + "/ADPush/app/task/resource/pictureList?appId="
                + appId + "&deviceId=" + imei + "&latitude=" + AdDataStore.getInstance().getStringValue
                (AdDataStore.QUARINOR_AD_LOCATION_LAT) + "&longitude="
                + AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LOG) + "&version="
                + currentApkVersionCode + "&placementId=" + placementId + "&width="+dm.widthPixels+"&height="+dm.heightPixels;
    }

    /**
     * The show flag decides whether outcomes are posted to the handler; with false, a successful
     * response is only stored. A call made while a request is pending is dropped.
     */
    private void netApi(final boolean show) {
        if (!isApiNetting) {
            LogUtil.i("视频广告API请求");
            HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor(new LoggingInterceptor());
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(mHttpLoggingInterceptor)//添加日志inter
                    .connectTimeout(1000, TimeUnit.MILLISECONDS)
                    .readTimeout(1000, TimeUnit.MILLISECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(getApiString())
                    .build();
            Call call = client.newCall(request);
            // Set before enqueue so that any call arriving during the request is ignored.
            isApiNetting = true;
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    isApiNetting = false;
                    // 异常
                    if (show) {
                        // On failure, the stored list is tried when show is set.
                        handler.sendEmptyMessage(MESSAGE_LOAD_FROM_CACHE);
                    }
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String jsonStr;
                    try {
                        jsonStr = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    Gson gson = new Gson();
                    // Cleared after the body is read. If string() throws, onFailure clears it.
                    isApiNetting = false;
                    try {
                        AdResponse adResponse = gson.fromJson(jsonStr, AdResponse.class);
                        // A null parse result, which Gson returns for empty input, throws here and
                        // falls into the catch below. Error code 0 with a non-empty list whose
                        // first item has material type 1 is stored and then reloaded from the
                        // store. Any other code or list posts no-ad and then no-resource.
                        if (adResponse.getErrorCode() == 0) {
                            adImages = adResponse.getData();
                            if (adImages != null && adImages.size() > 0 && adImages.get(0).getMaterialType() == 1) {
                                AdDataStore.getInstance().storeVideoAds(adImages, placementId);
                                if (show) {
                                    handler.sendEmptyMessage(MESSAGE_LOAD_FROM_CACHE); // 从缓存中读取数据
                                }
                            } else {
                                // 没有广告
                                if (show) {
                                    handler.sendEmptyMessage(MESSAGE_NO_AD);
                                    handler.sendEmptyMessage(MESSAGE_NO_RES); // 无资源
                                }
                            }
                        } else {
                            // error
                            if (show) {
                                handler.sendEmptyMessage(MESSAGE_NO_AD);
                                handler.sendEmptyMessage(MESSAGE_NO_RES); // 无资源
                            }
                        }
                    } catch (Exception e) {
                        // 异常
                        e.printStackTrace();
                        if (show) {
                            handler.sendEmptyMessage(MESSAGE_NO_AD);
                            handler.sendEmptyMessage(MESSAGE_NO_RES); // 无资源
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the shared player manager's result unchanged.
     */
    public boolean onBackPressed() {
        return VideoPlayerManager.instance().onBackPressd();
    }

    /**
     * The only state callback; for an empty store read it can be called directly as well as
     * through MESSAGE_NO_AD.
     */
    public interface OnVideoAdsStateListener {
        void onNoAD();
    }

    public void setOnVideoAdsStateListener(OnVideoAdsStateListener onVideoAdsStateListener) {
        this.onVideoAdsStateListener = onVideoAdsStateListener;
    }
}
