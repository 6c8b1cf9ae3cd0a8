package com.quarinor.adplatform.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quarinor.adplatform.entity.AdDataStore;
import com.quarinor.adplatform.entity.AdImage;
import com.quarinor.adplatform.entity.AdResponse;
import com.quarinor.adplatform.imageload.ImageLoaderManager;
import com.quarinor.adplatform.util.ReportData;
import com.quarinor.adplatform.util.SystemUtils;
import com.quarinor.adplatform.video.LogUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 横幅广告：请求广告位的图片列表存入AdDataStore，从缓存轮播显示，上报展示和点击
 */
public class Banner extends FrameLayout {
    private static final String BANNER_KEY = "quarinor_ad_banner_image";
    private static final int MESSAGE_SHOW = 0;

    private final ImageView mImageView;
    private String appId;
    private String placementId;
    private List<AdImage> adImages;
    private int index;
    private OnBannerClickListener listener;

    private final WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_SHOW) {
                showNext();
            }
            return false;
        }
    });

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdImage adImage = current();
                if (adImage != null) {
                    ReportData.report(getContext().getApplicationContext(), appId, adImage.getTaskId(), placementId,
                            adImage.getMaterialId(), "click");
                    if (listener != null) {
                        listener.OnBannerClick(adImage.getLandPage());
                    }
                }
            }
        });
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Fetches the placement's images; the cached list is shown whether or not the fetch succeeds. */
    public Banner start(String appId, String placementId) {
        this.appId = appId;
        this.placementId = placementId;
        Context context = getContext().getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String url = SystemUtils.getAdHost("https://ads.example") + "/ADPush/app/task/resource/pictureList?appId=" + appId
                + "&deviceId=" + SystemUtils.getIMEI(context) + "&version=" + SystemUtils.getVersionName(context)
                + "&latitude=" + AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LAT)
                + "&longitude=" + AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LOG)
                + "&placementId=" + placementId + "&width=" + dm.widthPixels + "&height=" + dm.heightPixels;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1000L, TimeUnit.MILLISECONDS)
                .readTimeout(1000L, TimeUnit.MILLISECONDS).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MESSAGE_SHOW);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    AdResponse adResponse = new Gson().fromJson(response.body().string(), AdResponse.class);
                    if (adResponse != null && adResponse.getErrorCode() == 0 && adResponse.getData() != null
                            && adResponse.getData().size() > 0) {
                        AdDataStore.getInstance().storeBannerImage(adResponse.getData(), BANNER_KEY + Banner.this.placementId);
                    }
                } catch (Exception e) {
                    LogUtil.e("横幅广告数据错误", e);
                }
                handler.sendEmptyMessage(MESSAGE_SHOW);
            }
        });
        return this;
    }

    /** Stops the rotation. */
    public void stop() {
        handler.removeMessages(MESSAGE_SHOW);
    }

    public String getLandPage() {
        AdImage adImage = current();
        return adImage == null ? null : adImage.getLandPage();
    }

    private AdImage current() {
        return adImages == null || adImages.isEmpty() ? null : adImages.get(index % adImages.size());
    }

    /** Shows the next cached image, reports it and schedules the one after it. */
    private void showNext() {
        List<AdImage> cached = AdDataStore.getInstance().getBannerImage(BANNER_KEY + placementId);
        if (cached == null || cached.isEmpty()) {
            adImages = null;
            setVisibility(GONE);
            return;
        }
        if (adImages != null) {
            index++;
        }
        adImages = cached;
        AdImage adImage = current();
        setVisibility(VISIBLE);
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getBannerOptions(mImageView, adImage.getUrl()));
        ReportData.report(getContext().getApplicationContext(), appId, adImage.getTaskId(), placementId,
                adImage.getMaterialId(), "show");
        if (adImages.size() > 1) {
            handler.removeMessages(MESSAGE_SHOW);
            handler.sendEmptyMessageDelayed(MESSAGE_SHOW, Math.max(3, adImage.getCountDownSec()) * 1000L);
        }
    }

    public interface OnBannerClickListener {
        void OnBannerClick(String landPage);
    }
}
