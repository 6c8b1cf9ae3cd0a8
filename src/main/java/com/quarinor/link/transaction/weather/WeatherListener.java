/*
 * Callback for weather results: one method gets current conditions, the other air-quality data.
 */
package com.quarinor.link.transaction.weather;

import com.quarinor.link.data.remote.http.entry.WeatherInfo;

public interface WeatherListener {
    void onNowUpdated(WeatherInfo.DataBean.NowBean nowBean);

    void onAirUpdated(WeatherInfo.DataBean.AirBean airBean);
}
