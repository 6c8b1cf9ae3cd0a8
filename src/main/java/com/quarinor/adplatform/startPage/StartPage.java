package com.quarinor.adplatform.startPage;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarinor.adplatform.R;
import com.quarinor.adplatform.entity.AdDataStore;
import com.quarinor.adplatform.entity.AdImage;
import com.quarinor.adplatform.entity.AdResponse;
import com.quarinor.adplatform.net.DownloadImageTask;
import com.quarinor.adplatform.startPage.listener.OnStartPageListener;
import com.quarinor.adplatform.util.AsyncUtil;
import com.quarinor.adplatform.util.LoggingInterceptor;
import com.quarinor.adplatform.util.ReportData;
import com.quarinor.adplatform.util.SystemUtils;
import com.quarinor.adplatform.video.LogUtil;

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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 启动页广告组件
 */
public class StartPage extends FrameLayout {

    private Context context;
    private Context applicationContext;
    private OnStartPageListener listener;
    private int mLayoutResId = R.layout.start_page;
    private GifImageView mImageView;
    private LinearLayout mLvSkipView;
    private TextView mTasksTextView;
    private String taskId;
    private String materialId;
    private String landPage;
    private String appId;
    private String placementId;

    private List<AdImage> adImages; //请求结果返回的广告信息
    private List<AdImage> adDisplayImages; //显示的广告信息

    private int displaySecond = 0;

    private CountDownTimer timer;

    private boolean skipped;

    /**
     * A Handler built without a Looper binds to the thread that constructs this view, so message 0
     * sent from the OkHttp callback runs loadAdFromCache there, and message 1 reports no ad there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadAdFromCache();
            } else if (msg.what == 1 && listener != null) {
                listener.onNoAD();
                mLvSkipView.setVisibility(View.INVISIBLE);
            }

        }
    };

    public StartPage(Context context) {
        this(context, null);
    }

    public StartPage(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartPage(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applicationContext = context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(mLayoutResId, this, true);
        mImageView = (GifImageView) view.findViewById(R.id.mImageView);
        mLvSkipView = (LinearLayout) view.findViewById(R.id.mLvSkipView);
        mTasksTextView = (TextView) view.findViewById(R.id.mTasksTextView);
        // The image click is always forwarded to a set listener; the click report and countdown
        // cancel happen only when a landing page is known.
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnImageClick();

                    if (landPage != null&&landPage.length()>0) {
                        if (timer != null) {
                            Log.w(StartPage.class.getSimpleName(),"取消了起屏timer");
                            timer.cancel();
                            timer = null;
                        }

                        ReportData.report(applicationContext,appId,taskId,placementId,materialId,"click");
                    }
                }
            }
        });
        // Skipping cancels the countdown only when a listener is set; without one the timer keeps
        // ticking.
        mLvSkipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnSkipClick();
                    skipped = true;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        });
    }

    public StartPage setOnStartPageClickListener(OnStartPageListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Fetches the ad list for this placement, but what gets shown is the ad already cached in
     * AdDataStore; the fetched list is only queued for download.
     */
    public StartPage start(String appId, String placementId) {
        SystemUtils.getLocation(applicationContext);
        String imei = SystemUtils.getIMEI(applicationContext);
        String version = SystemUtils.getVersionName(applicationContext);
        this.appId = appId;
        this.placementId = placementId;
        String requestUrl = null;
        // Model "MIX" always sends a fixed 1080x2040 size instead of the display metrics.
        if (Build.MODEL.equals("MIX")) {
            requestUrl = SystemUtils.getAdHost("https://ads.example") + "/ADPush/app/task/resource/pictureList?appId=" + appId + "&deviceId=" + imei + "&version=" + version + "&latitude=" + AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LAT) + "&longitude=" + AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LOG)
                    + "&placementId=" + placementId + "&width=1080&height=2040";
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            requestUrl = SystemUtils.getAdHost("https://ads.example") + "/ADPush/app/task/resource/pictureList?appId=" + appId + "&deviceId=" + imei + "&version=" + version + "&latitude=" + AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LAT) + "&longitude=" + AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LOG)
                    + "&placementId=" + placementId + "&width=" + dm.widthPixels + "&height=" + dm.heightPixels;
        }
        // Body-level logging writes the full request URL, including device id and coordinates, to
        // logcat.
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new LoggingInterceptor());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient
                .Builder()
                .addNetworkInterceptor(logging)
                .connectTimeout(500, TimeUnit.MILLISECONDS)
                .writeTimeout(500, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request
                .Builder()
                .url(requestUrl)
                .build();

        Call call = client.newCall(request);
        LogUtil.d("起屏网络请求");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //加载失败
                LogUtil.e("起屏网络请求错误");
                // A network failure still shows the cached ad, so a previously downloaded ad is
                // displayed offline.
                mHandler.sendEmptyMessage(0);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                try {
                    String jsonString = response.body().string();
                    AdResponse adResponse = gson.fromJson(jsonString, AdResponse.class);

                    // Only errorCode 0 counts as success; any other code, or an exception reading
                    // or parsing the body, gives onNoAD and hides the skip view.
                    if (adResponse.getErrorCode() == 0) {
                        adImages = adResponse.getData();
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);

                    e.printStackTrace();
                }

            }
        });
        return this;
    }


    /**
     * Shows the cached ad, starts the countdown and schedules dismissal, then queues the fetched
     * list for download. With a null context the display is skipped.
     */
    private void loadAdFromCache() {
        try {
            if (context != null) {
                adDisplayImages = AdDataStore.getInstance().getStartImage();
                String filePath = AdDataStore.getInstance().getFilePath();
                // A null list, an empty path or a missing file each lead to onNoAD; an empty list
                // throws at get(0) and also ends in onNoAD.
                if (adDisplayImages != null && !TextUtils.isEmpty(filePath)) {
                    try {
                        File file = new File(filePath);
                        if (file.exists()) {
                            //上报广告展示
                            displaySecond = adDisplayImages.get(0).getCountDownSec();
                            // The GIF flag is compared as the string "true", so any other stored
                            // value falls back to plain image loading.
                            if (AdDataStore.getInstance().getFileTypeIsGif().equals("true")) {
                                GifDrawable gifDrawable = new GifDrawable(AdDataStore.getInstance().getFilePath());
                                mImageView.setImageDrawable(gifDrawable);
                            } else {
                                Uri uri = Uri.parse(AdDataStore.getInstance().getFilePath());
                                mImageView.setImageURI(uri);
                            }

                            // The timer runs one second longer than displaySecond: for 3 seconds
                            // it runs 4000 ms. The label is millisUntilFinished / 1000, truncated.
                            timer = new CountDownTimer((displaySecond + 1) * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The skip view becomes visible only once ticks start.
                                    mLvSkipView.setVisibility(View.VISIBLE);
                                    mTasksTextView.setText(millisUntilFinished / 1000 + " 跳过广告");
                                }

                                @Override
                                public void onFinish() {
                                }
                            };

                            timer.start();
                            taskId = adDisplayImages.get(0).getTaskId();
                            materialId = adDisplayImages.get(0).getMaterialId();
                            landPage = adDisplayImages.get(0).getLandPage();
                            ReportData.report(applicationContext,appId,taskId,placementId,materialId,"show");

                            // Dismissal fires after displaySecond seconds, before the timer ends,
                            // which is why onFinish does nothing. The dismiss step also cancels
                            // the timer, and it runs only when a listener is set and the ad was
                            // not skipped, as a skip already lets the host go on.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null && !skipped) {
                                        listener.onADDismissed();
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                    }
                                }
                            }, displaySecond * 1000);

                        } else {
                            if (listener != null) {
                                listener.onNoAD();
                                mLvSkipView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onNoAD();
                            mLvSkipView.setVisibility(View.INVISIBLE);
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (listener != null) {
                        listener.onNoAD();
                        mLvSkipView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            //素材类型为0时下载请求返回的广告素材
            if (null != adImages && adImages.size() > 0) {
                int type = adImages.get(0).getMaterialType();
                if (type == 0) {
                    AsyncUtil.invoke(new DownloadImageTask(adImages, context.getApplicationContext()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转链接
     */
    public String getLandPage() {
        // Reads the displayed cached list, not the fetched one; returns null until loadAdFromCache
        // has loaded a non-empty list.
        if (adDisplayImages != null && adDisplayImages.size() > 0) {
            return adDisplayImages.get(0).getLandPage();
        }
        return null;
    }

    /**
     * 广告标题
     */
    public String getTitle() {
        if (adDisplayImages != null && adDisplayImages.size() > 0) {
            return adDisplayImages.get(0).getTitle();
        }
        return null;
    }

    /**
     * Only drops the context reference; later loadAdFromCache calls then skip display.
     */
    public void onActivityDestory() {
        context = null;
    }

}
