package com.quarinor.link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarinor.account.AccountConfig;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.login.firebase.FirebaseAgent;
import com.quarinor.link.transaction.push.PushMessageListener;
import com.quarinor.link.transaction.region.RegionService;
import com.quarinor.link.ui.me.location.GoogleLocationService;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.map.location.LocationService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * The Application: holds the app context for the static helpers, tracks whether an activity is
 * in the foreground, and runs the one-time set-up of the logger and settings.
 */
public class PhiLinkApp extends Application {

    public static final String APP_ID = AppConfig.APP_ID;

    private static PhiLinkApp instance;
    /** Activities started and not yet stopped. */
    private int startedActivities;
    private static GoogleLocationService googleLocationService;
    private Tencent tencent;
    /** The region lists of the region picker and the WeChat API, made on first use. */
    private static RegionService regionService;
    private IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.init(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        LogUtil2.initLog();
        AppConfig.init(this);
        DataRepository.getInstance(this);
        tencent = new Tencent();
        googleLocationService = new GoogleLocationService(this);
        // The account library: its context and app id, then the account server (system property
        // account.url) and the handler that the 10000 message reaches when the server refuses
        // the app token (status 1006).
        AccountConfig.init(this, APP_ID);
        AccountConfig.configure(AccountConfig.DEFAULT_BASE_URL, "", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10000) {
                    AppUtils.handleLoginInvalid();
                }
            }
        });
        // Firebase and Facebook before any login or push message; messages become notifications.
        FirebaseAgent.initialize(this, new PushMessageListener(this));
    }

    public static PhiLinkApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public Tencent getTencent() {
        return tencent;
    }

    /** The Google location service (a fused fix and the geocoder). */
    public static GoogleLocationService getGoogleLocationService() {
        return googleLocationService;
    }

    /** The last fix of the Google location service, or null. */
    public static Location getLocation() {
        return googleLocationService == null ? null : googleLocationService.getCurrentLocation();
    }

    public static synchronized RegionService getRegionService() {
        if (regionService == null) {
            regionService = new RegionService(getContext());
        }
        return regionService;
    }

    /** The WeChat API that the WeChat callback screen hands its intent to. */
    public synchronized IWXAPI getWXApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, false);
        }
        return wxApi;
    }

    /** The AMap location service. */
    public static LocationService getMapManager() {
        return LocationService.getInstance(getContext());
    }

    /**
     * True while at least one of the app's activities is started (visible).
     */
    public static boolean isInForeground() {
        return instance != null && instance.startedActivities > 0;
    }

    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
