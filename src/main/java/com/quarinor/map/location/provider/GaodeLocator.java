/*
 * Implements LocationProvider on the AMap location client, configured for one high-accuracy fix
 * with address lookup. startLocation registers the client listener and starts the client. Each
 * callback turns the AMap result into a LocationInfo and passes it to the listener from
 * setListener, or passes null on an error code. Coordinates in China go through
 * CoordinateUtil.gcjToWgs84 and are rounded to six decimals; coordinates elsewhere are copied
 * unchanged. stopLocation acts only on a started client, and release destroys the client, after
 * which this object must not be used again.
 */
package com.quarinor.map.location.provider;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quarinor.map.poi.LatLng2;
import com.quarinor.map.poi.LocationInfo;
import com.quarinor.map.util.CoordinateUtil;

public class GaodeLocator implements LocationProvider {
    public static final String TAG = "GaodeLocation";
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private OnLocationResultListener listener;

    private AMapLocationListener locationClientListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mapLocation) {
            // A null callback from the client is ignored, so the listener hears nothing for it.
            if (mapLocation != null) {
                Log.d(TAG, "onLocationChanged = " + mapLocation.toString());
                // LOCATION_SUCCESS (0) means success; any other code reaches the listener as null.
                if (mapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setCountry(mapLocation.getCountry());
                    locationInfo.setProvince(mapLocation.getProvince());
                    locationInfo.setCity(mapLocation.getCity());
                    locationInfo.setDistrict(mapLocation.getDistrict());
                    locationInfo.setAltitude(mapLocation.getAltitude());
                    // Only the country name from the address lookup decides whether to convert; a
                    // null country takes the unconverted branch.
                    if ("中国".equals(mapLocation.getCountry())) {
                        Log.d(TAG, "onLocationChanged in china");
                        /**
                        * 国内的坐标需要转换，转换后保留6位小数
                        */
                        LatLng2 latLng = CoordinateUtil.gcjToWgs84(mapLocation.getLatitude(), mapLocation.getLongitude());
                        // Scaling by one million, rounding to a long and dividing back keeps six
                        // decimals, e.g. 39.9087654321 becomes 39908765.4321, rounds to 39908765,
                        // and gives 39.908765.
                        double fixedLatitude  = (double)Math.round(latLng.getLatitude()*1000000)/1000000;
                        double fixedLongitude  = (double)Math.round(latLng.getLongitude()*1000000)/1000000;
                        locationInfo.setLatitude(fixedLatitude);
                        locationInfo.setLongitude(fixedLongitude);

                    } else {
                        Log.d(TAG, "onLocationChanged out china");
                        /**
                         * 国外的坐标不需要转换
                         */
                        locationInfo.setLatitude(mapLocation.getLatitude());
                        locationInfo.setLongitude(mapLocation.getLongitude());
                    }
                    Log.d(TAG, "onLocationInfo = " + locationInfo.toString());
                    if (listener != null) {
                        listener.onLocationResult(locationInfo);
                    }
                } else {
                    Log.e(TAG, "location Error, ErrCode:"
                            + mapLocation.getErrorCode() + ", errInfo:"
                            + mapLocation.getErrorInfo());
                    if (listener != null) {
                        listener.onLocationResult(null);
                    }
                }
            }
        }
    };

    public GaodeLocator(Context context) {
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(createClientOption());
    }

    /**
     * 创建定位请求参数
     *
     * @return 请求参数
     */
    private AMapLocationClientOption createClientOption() {
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-location mode asks for one fix per start, and LocationService retries by calling
        // start again.
        clientOption.setInterval(DEFAULT_INTERVAL);
        clientOption.setNeedAddress(true);
        clientOption.setOnceLocation(true);
        clientOption.setWifiActiveScan(true);
        // Network request timeout in milliseconds, here 30 seconds.
        clientOption.setHttpTimeOut(30000);
        clientOption.setLocationCacheEnable(true);
        return clientOption;
    }

    @Override
    public void setListener(OnLocationResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        stopLocation();
        // Stops first so the listener is unregistered before the client is destroyed.
        locationClient.onDestroy();
        listener = null;
        locationClient = null;
        clientOption = null;
    }

    @Override
    public void startLocation() {
        Log.d(TAG, "isStarted=" + locationClient.isStarted());
        Log.d(TAG, "startLocation()");
        // The listener is registered again on every start because stopLocation unregisters it.
        locationClient.setLocationListener(locationClientListener);
        locationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        Log.d(TAG, "isStarted=" + locationClient.isStarted());
        // Skipping a client that has not started means a repeated stop call does nothing after the
        // first.
        if (locationClient.isStarted()) {
            Log.d(TAG, "stopLocation()");
            locationClient.unRegisterLocationListener(locationClientListener);
            locationClient.stopLocation();
        }
    }
}
