package com.quarinor.adplatform.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quarinor.adplatform.entity.AdDataStore;

/**
 * 设备信息：设备号、应用版本、最近位置，以及广告服务器地址
 */
public class SystemUtils {

    /** System property naming the ad server (scheme and host, e.g. http://127.0.0.1:8090). */
    public static final String AD_HOST_PROPERTY = "adplatform.host";

    /** The ad server: the adplatform.host setting when set, else the given host. */
    public static String getAdHost(String givenHost) {
        String host = System.getProperty(AD_HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            return givenHost;
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** The IMEI when the phone permission is held, else the Android id. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Stores the last known position (network, then GPS) in AdDataStore, where the ad requests
     * read it; keeps what was stored before when there is none or the permission is missing.
     */
    @SuppressLint("MissingPermission")
    public static Location getLocation(Context context) {
        Location location = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) {
                    location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            location = null;
        }
        if (location != null) {
            AdDataStore.getInstance().storeLocation(String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()));
        }
        return location;
    }
}
