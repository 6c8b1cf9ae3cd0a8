/*
 * Callbacks a weather screen receives: weather data arrived, a city and its upper city were
 * chosen, the account city should be loaded, and a parse result whose false value triggers a
 * fallback.
 */
package com.quarinor.link.ui.device;

import com.quarinor.link.data.remote.http.entry.WeatherInfo;

public interface WeatherCallback {

    /**
     * 天气数据返回
     *
     * @param weatherInfo 天气数据对象
     */
    void onWeatherInfo(WeatherInfo weatherInfo);

    /**
     * 选择的城市
     */
    void onCitySelected(String cityName, String upperCity);

    /**
     * 加载用户账户绑定所在城市
     */
    void loadAccountCity();

    /**
     * 解析结果返回
     */
    void onAnalyticResult(boolean result);
}
