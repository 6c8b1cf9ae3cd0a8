/*
 * Static helpers around the app-wide GoogleLocationService held by PhiLinkApp. They also convert a
 * geocoded Address into a LocationInfo and look up the app and system language.
 */
package com.quarinor.link.ui.me.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.Locale;

public class LocationUtil {

    private static final String TAG = "LocationUtil";

    public static boolean isEmpty(String param) {
        return param == null || "".equals(param.trim()) || param.contains("null");
    }

    /**
     * The listener is called at once with the service's cached fix, which is null until an update
     * has arrived; later fixes come through the service callback. Without a service, the listener
     * gets null only when the network is unavailable, and otherwise it is not called.
     */
    public static void requestLocation(Context context, GoogleLocationService.LocationListener listener) {
        GoogleLocationService service = PhiLinkApp.getGoogleLocationService();
        if (service != null) {
            service.requestLocationUpdates(context);
            if (listener != null) {
                service.setListener(listener);
                LogUtil2.debug(TAG, "listener not null ,start later!");
                listener.onLocation(service.getCurrentLocation());
            }

        } else {
            if (context != null && !AppUtils.isNetworkAvailable()) {
                LogUtil2.debug(TAG, "Network is not Available");
                if (listener != null) {
                    listener.onLocation(null);
                }
            }
        }
    }

    /**
     * Unlike requestLocation, this and the service-backed helpers below assume
     * PhiLinkApp.getGoogleLocationService() is not null.
     */
    public static void stopAutoLocation() {
        LogUtil2.debug(TAG, "stop auto location");
        PhiLinkApp.getGoogleLocationService().stop();
    }

    /**
     * get language of app
     */
    public static String getAppLanguage() {
        // Reads the locale of the app's resource configuration, which can differ from the default
        // locale used by getSystemLanguage.
        return PhiLinkApp.getContext().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Maps admin area to province, locality to city and feature name to district; the code is left
     * unset, and a null address gives null.
     */
    public static LocationInfo toLocationInfo(Address address) {
        LocationInfo info = null;
        if (null == address) {
            info = null;
        } else {
            info = new LocationInfo();
            info.setCountry(address.getCountryName());
            info.setProvince(address.getAdminArea());
            info.setCity(address.getLocality());
            info.setDistrict(address.getFeatureName());
        }
        return info;
    }

    public static Address getAddress(Location location) {
        return PhiLinkApp.getGoogleLocationService().getAddress(location);
    }

    public static void setGeocoder(Geocoder geocoder) {
        PhiLinkApp.getGoogleLocationService().setGeocoder(geocoder);
    }

    /**
     * Reads the location through PhiLinkApp.
     */
    public static Location getCurrentLocation() {
        return PhiLinkApp.getLocation();
    }

    /**
     * language of the default locale
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
