/*
 * Wraps a location provider as a process-wide singleton that retries failed fixes. start asks the
 * provider for a result, and the listener counts empty or failed results. Below the limit it
 * restarts; once it has a fix or reaches the limit, it stops and reports the location or null to
 * the single registered callback. stop resets the failure count. release tears down the provider
 * and clears the singleton, so the next getInstance builds a new one.
 */
package com.quarinor.map.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.map.location.provider.GaodeLocator;
import com.quarinor.map.location.provider.LocationProvider;
import com.quarinor.map.poi.LocationInfo;

public class LocationService {

    public static final String TAG = "LocationService";
    private static LocationService instance;
    /**
     * 当前位置信息
     */
    private LocationInfo currentLocation;
    /**
     * 回调接口
     */
    private OnLocationFoundListener callback;
    /**
     * 定位服务提供者，使用策略模式，可以有不同的定位实现者
     */
    private LocationProvider locationProvider;

    /**
     * 失败次数
     */
    private int failedCount;
    private final int maxFailedCount = 3;
    /**
     * 定位结果监听
     */
    private LocationProvider.OnLocationResultListener locationListener = new LocationProvider.OnLocationResultListener() {
        @Override
        public void onLocationResult(LocationInfo locationInfo) {
            // A result whose location text is empty counts as a failure, the same as a null
            // result.
            if (locationInfo == null || TextUtils.isEmpty(locationInfo.getLocationText())) {
                failedCount++;
                Log.d(TAG, "mFailedCount =" + failedCount);
                // Only the third failure ends the run with null; earlier ones start the provider
                // again, which gives one result per start.
                if (failedCount >= maxFailedCount) {
                    /**
                     * 失败次数达到3次，才返回失败
                     */
                    stop();
                    if (callback != null) {
                        callback.onLocationResult(null);
                    }
                } else {
                    start();
                }
            } else {
                // A success caches the fix for getCurrentLocation, and stop resets the failure
                // count before the callback is notified.
                currentLocation = locationInfo;
                stop();
                if (callback != null) {
                    callback.onLocationResult(currentLocation);
                }
            }
        }
    };

    private LocationService(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
        // With a null provider, start and stop do nothing, so no result ever reaches the callback.
        if (this.locationProvider != null) {
            this.locationProvider.setListener(locationListener);
        }
    }

    /**
     * 获取位置服务的单例对象
     *
     * @param context
     * @return LocationService
     */
    public static synchronized LocationService getInstance(Context context) {
        // The context is used only when the first instance is built; later calls return that
        // instance whatever context they pass.
        if (instance == null) {
            instance = new LocationService(new GaodeLocator(context));
        }
        return instance;
    }


    /**
     * 设置位置监听
     *
     * @param callback
     */
    public void setCallback(OnLocationFoundListener callback) {
        this.callback = callback;
    }

    /**
     * 获取当前位置
     *
     * @return
     */
    public LocationInfo getCurrentLocation() {
        return currentLocation;
    }

    /**
     * 释放定位服务资源
     */
    public synchronized void release() {
        // After release this object has no provider, so start does nothing on it; callers get a
        // working service again only through getInstance.
        failedCount = 0;
        currentLocation = null;
        callback = null;
        if (locationProvider != null) {
            locationProvider.release();
            locationProvider = null;
        }
        instance = null;
    }

    /**
     * 开始定位
     */
    public synchronized void start() {
        if (locationProvider != null) {
            locationProvider.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public synchronized void stop() {
        // Resetting here means each stop, including the one after a success, starts the next run
        // with a failure count of zero.
        failedCount = 0;
        if (locationProvider != null) {
            locationProvider.stopLocation();
        }
    }

    /**
     * 定位结果监听器
     */
    public interface OnLocationFoundListener {
        /**
         * 当定位结束时，此函数会被回调
         * <p/>
         * 返回的是位置结果
         *
         * @param location 返回位置结果。当无法获得位置信息时，返回null。
         */
        public void onLocationResult(LocationInfo location);
    }
}
