/*
 * Finds the user's city through the AMap location SDK and fetches weather for a city name from the
 * cloud, reporting both to a WeatherCallback. startLocation installs a listener on a client shared
 * by all instances. A successful fix is trimmed by extractCityName and saved as the upper city
 * name before the view hears of it. A failed fix clears that name and calls loadAccountCity.
 * requestWeather needs a non-empty access token and hands the parsed result or its error state to
 * the view.
 */
package com.quarinor.link.presenter.device;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.ui.device.WeatherCallback;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;

public class WeatherPresenter {

    private static WeatherPresenter instance = null;
    private rx.subscriptions.CompositeSubscription subscription;
    private WeatherCallback view;
    private DataRepository dataRepository;
    private Context mContext;
    /**
     * Static and created at class load with the application context, so every instance shares one
     * client and whichever listener was set last.
     */
    private static AMapLocationClient locationClient = new AMapLocationClient(PhiLinkApp.getContext());
    private static final String TAG = "WeatherPresenter";

    public WeatherPresenter(Context context, WeatherCallback view) {
        this.mContext = context;
        this.view = view;
        subscription = new rx.subscriptions.CompositeSubscription();
        dataRepository = DataRepository.peekInstance();
    }


    public String extractCityName(String originCityName) {
        // Keeps the text before the first 区, else 县, else 市, and otherwise drops the last
        // character. For example, 北京市海淀区 gives 北京市海淀 because 区 is checked first, and 上海市 gives 上海.
        // A name starting with the marker yields "". Expects non-null input.
        String resultName = "";
        if (originCityName.contains("区")) {
            resultName = originCityName.split("区")[0];
        }else if(originCityName.contains("县")){
            resultName = originCityName.split("县")[0];

        }else if(originCityName.contains("市")){
            resultName = originCityName.split("市")[0];
        } else {
          resultName = originCityName.isEmpty() ? "" : originCityName.substring(0,originCityName.length() - 1);
        }

        LogUtil2.debug(TAG, "resultName =" + resultName);
        return resultName;
    }


    public void startLocation(){
        //该回调监听函数会在定位结果返回时触发，AMapLocation参数是一个封装了所有定位结果数据的实体类
        AMapLocationListener locationListener = new AMapLocationListener(){

            @Override
            public void onLocationChanged(AMapLocation aMapLocation){
                //可在其中解析amapLocation获取相应内容。
                LogUtil2.debug(TAG, "aMapLocation.getErrorCode()-->" + aMapLocation.getErrorCode());
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    String district = aMapLocation.getDistrict();
                    String city = aMapLocation.getCity();

                    LogUtil2.debug(TAG, "mLocationListener-->district= " + district + ",city= " + city);

                    String districtName = extractCityName(district);
                    String cityName = extractCityName(city);

                    // If either trimmed name is empty, nothing is saved or shown and the view gets
                    // no callback.
                    if (!TextUtils.isEmpty(districtName) && !TextUtils.isEmpty(cityName)) {
                        // show location information
                        dataRepository.setLocationUpperCityName(cityName);
                        view.onCitySelected(districtName, cityName);
                    }
                } else {
                    // 清空之前保存的城市名
                    dataRepository.clearLocationUpperCityName();
                    // 定位失败时通知界面
                    view.loadAccountCity();
                }
            }
        };

        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //初始化AMapLocationClientOption对象
        AMapLocationClientOption locationOption = null;

        //初始化定位参数
        locationOption = new AMapLocationClientOption();

        //设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationOption.setOnceLocationLatest(true);
        // Options are rebuilt on every call and replace any set before.
        locationClient.setLocationOption(locationOption);

        //启动定位
        locationClient.startLocation();
    }

    public void stopLocation() {
        // Stops the shared static client, which affects every WeatherPresenter.
        locationClient.stopLocation();
    }


    // 从云服务器获取天气数据
    public void requestWeather(final String cityName, final boolean filterCityError) {
        // Returns early without notifying the view when no access token is stored.
        final AuthorizationCodeStore codeStore = new AuthorizationCodeStore(PhiLinkApp.getContext());
        String accessToken = codeStore.getAccessToken();
        LogUtil2.debug(TAG, "accessToken empty = " + TextUtils.isEmpty(accessToken));
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil2.debug(TAG, "accessToken empty!");
            return;
        }


        LogUtil2.debug(TAG, "requestWeatherData,cityName= " + cityName + ", HttpConfig.WEATHER_URL= " + HttpUrls.WEATHER_URL);
        DataRepository dataRepository = DataRepository.getInstance(mContext.getApplicationContext());
        // The subscriber expects WeatherInfo objects; onError only logs, so the view gets no
        // callback when the request itself fails.
        dataRepository.fetchWeatherByType(accessToken, "all", cityName, 0, 5, 0, 1, new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleWeather((WeatherInfo) o);
            }

            @Override
            public void onCompleted() {
                LogUtil2.debug(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.debug(TAG, "onError: " + e.getMessage());
            }

            public void handleWeather(WeatherInfo weather) {
                int respError = weather.getError();
                LogUtil2.debug(TAG, "error = " + respError + ",isCity = " + filterCityError);

                // Error 0 means success: the view gets the data and a true result. Otherwise,
                // filterCityError chooses between a false result for the view and a toast that
                // leaves the view uncalled.
                if (respError == 0) {
                  view.onWeatherInfo(weather);
                  view.onAnalyticResult(true);
                    LogUtil2.debug(TAG, "onNext: 城市:" + weather.getData().getName() + ",最低温度:" + weather.getData().getDaily().get(0).getLow() + "°,最高温度:" + weather.getData().getDaily().get(0).getHigh() + "°");
                } else {
                    if (!filterCityError) {
                        view.onAnalyticResult(false);
                    }else{
                        ToastHelper.showToastRes(R.string.weather_data_error);

                    }

                }
            }
        });
    }


    public void requestForecast(String cityName, boolean filterCityError) {
    }


    public void onResume() {

    }

    /**
     * An RxJava 1 CompositeSubscription cannot be reused after unsubscribe; anything added later
     * is unsubscribed at once.
     */
    public void unsubscribeWeather() {
        if (subscription.hasSubscriptions()) {
            subscription.unsubscribe();

        }
    }
}
