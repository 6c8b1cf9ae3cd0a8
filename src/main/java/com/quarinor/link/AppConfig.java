package com.quarinor.link;

import android.content.Context;
import android.os.Environment;

import com.quarinor.link.data.local.preference.SharedPreferencesHelper;

import java.io.File;
import java.util.UUID;

/**
 * App-wide settings: ids and names, the folders the app writes to, and the switches read at run
 * time. The keys and hosts that come from the native library stay in jni/MobileAuthorization.
 */
public class AppConfig {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_NAME = "Link";
    /** WeChat app id of the login and share calls. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /** Tencent COS keys for the log upload on the update page. */
    public static final String CLOUD_SECRET_ID = "YOUR_CLOUD_SECRET_ID";
    public static final String CLOUD_SECRET_KEY = "YOUR_CLOUD_SECRET_KEY";

    /**
     * Server environment, "dev", "test" or "product" (system property link.server, default
     * "test": the hosts the native library gives).
     */
    public static final String SERVER_ENV = System.getProperty("link.server", "test");

    /** Every folder ends with a separator, so callers append file names directly. */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "link" + File.separator;
    public static final String IMAGE_DIR = ROOT_DIR + "image" + File.separator;
    public static final String LOG_DIR = ROOT_DIR + "log" + File.separator;
    public static final String SENSOR_DIR = ROOT_DIR + "sensor" + File.separator;
    public static final String SLEEP_DIR = ROOT_DIR + "sleep" + File.separator;
    public static final String DEBUG_DIR = ROOT_DIR + "debug" + File.separator;
    public static final String FOTA_DIR = ROOT_DIR + "fota" + File.separator;
    public static final String SYNC_CACHE_DIR = ROOT_DIR + "sync" + File.separator;

    /** Shows the test-server tabs; off unless set. */
    public static boolean sTestServer = false;
    /** The analytics (PDR) switch of the About page, restored from the repository on BLE start. */
    public static boolean sAnalyticsEnabled = false;

    /** The region code that the H5 agreement pages get; set by init from the chosen location. */
    public static String h5ParamLocation = "";

    /**
     * Re-reads the settings that follow the user's chosen location, which the location page
     * stores (DataRepository.setLoginLocation, "login_location" in "app_config"; "empty" when unset).
     */
    public static void init(Context context) {
        Object location = new SharedPreferencesHelper(context).getValue("app_config", "login_location", "empty");
        h5ParamLocation = "empty".equals(location) ? "" : (String) location;
    }

    /**
     * A new id on every call, used to name the sync upload and download files.
     */
    public static String buildTransactionId() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
