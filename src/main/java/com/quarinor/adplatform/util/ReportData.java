package com.quarinor.adplatform.util;

import android.content.Context;
import android.util.Log;

import com.quarinor.adplatform.entity.AdDataStore;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ReportData {

    /**
     * Fire-and-forget event report such as "show" or "click". A new client is built per call, the
     * response and failure are ignored, and any exception while building the request is only
     * printed.
     */
    public static void report(Context applicationContext, String appId, String taskId, String placementId, String materialId, String eventType) {
        try {

            // The result isn't used; coordinates are read from AdDataStore, so they hold whatever
            // was stored before this call.
            SystemUtils.getLocation(applicationContext);
            String imei = SystemUtils.getIMEI(applicationContext);
            String version = SystemUtils.getVersionName(applicationContext);
            // Logs the device id and coordinates at warn level on every report.
            Log.w("AdSdk","iemi:"+imei);
            Log.w("AdSdk","定位信息:"+AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LAT)+"---"+AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LOG));
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new LoggingInterceptor());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            // sdkVersion is sent as a fixed "1.3.0" whatever the app version is.
            FormBody formBody = new FormBody.Builder()
                    .add("sdkVersion", "1.3.0")
                    .add("deviceId", imei)
                    .add("version", version)
                    .add("latitude", AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LAT))
                    .add("longitude", AdDataStore.getInstance().getStringValue(AdDataStore.QUARINOR_AD_LOCATION_LOG))
                    .add("appId", appId)
                    .add("appADTaskId", taskId)
                    .add("appADPlacementId", placementId)
                    .add("appMaterialId", materialId)
                    .add("eventType",eventType)
                    .build();
            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .addNetworkInterceptor(logging)
                    .build();

            Request request = new Request
                    .Builder()
                    .post(formBody)
                    .url(SystemUtils.getAdHost("https://ads.example") + "/ADPush/app/data/report")
                    .build();

            client
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
