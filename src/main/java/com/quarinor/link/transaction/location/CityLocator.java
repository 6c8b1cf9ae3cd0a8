package com.quarinor.link.transaction.location;

import android.content.Context;
import android.text.TextUtils;

import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.map.location.LocationService;
import com.quarinor.map.poi.LocationInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the city the phone is in (the account's saved location first, else the location
 * service) and tells its listeners when that city differs from the last one found.
 */
public class CityLocator {
    private static final String TAG = CityLocator.class.getSimpleName();
    private static CityLocator instance;

    private final List<CityChangeListener> listeners = new CopyOnWriteArrayList<>();
    private String cityName;

    private final LocationService.OnLocationFoundListener locationListener =
            new LocationService.OnLocationFoundListener() {
                @Override
                public void onLocationResult(LocationInfo location) {
                    if (location == null || TextUtils.isEmpty(location.getCity())) {
                        LogUtil2.d(TAG, "no city found");
                        return;
                    }
                    String oldCityName = cityName;
                    cityName = location.getCity();
                    if (!TextUtils.equals(oldCityName, cityName)) {
                        for (CityChangeListener listener : listeners) {
                            listener.onCityChanged(oldCityName, cityName);
                        }
                    }
                }
            };

    private CityLocator() {
    }

    public static synchronized CityLocator getInstance(Context context) {
        if (instance == null) {
            instance = new CityLocator();
        }
        return instance;
    }

    public void addListener(CityChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CityChangeListener listener) {
        listeners.remove(listener);
    }

    public String getCityName() {
        return cityName;
    }

    public void startLocation() {
        LocationUtil.requestLocation(null, locationListener, false);
    }

    public interface CityChangeListener {
        void onCityChanged(String oldCityName, String cityName);
    }
}
