/*
 * Contract for a location source that reports results to one listener set through setListener,
 * with start, stop and release controlling its lifecycle.
 */
package com.quarinor.map.location.provider;

import com.quarinor.map.poi.LocationInfo;

public interface LocationProvider {

    public interface OnLocationResultListener {
        void onLocationResult(LocationInfo result);
    }

    int DEFAULT_INTERVAL = 3000; //3s每次定位

    public void setListener(OnLocationResultListener listener);

    /**
     * 释放资源
     */
    public void release();

    /**
     * 开始定位
     */
    public void startLocation();

    /**
     * 停止定位
     */
    public void stopLocation();
}
