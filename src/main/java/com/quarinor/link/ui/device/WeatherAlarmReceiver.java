/*
 * Fetches a weather forecast on broadcast and pushes it to the paired Bluetooth device. onReceive
 * reacts to three actions. The alarm action requests with alarmMode true. The sync action requests
 * only when no sync time is stored or the stored one is over ten minutes old. The manual-trigger
 * action always requests. WeatherSyncCallback either asks WeatherPresenter for the saved city
 * directly or starts location, whose onCitySelected callback then requests the forecast.
 * onWeatherInfo builds a command through WeatherUtils and sends it, and a successful device reply
 * refreshes the stored sync time that the ten-minute check reads.
 */
package com.quarinor.link.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quarinor.account.AccountManager;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.presenter.device.WeatherPresenter;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/****
 * 定时器获取天气信息，以及让后将天气数据同步至设备
 * **/
public class WeatherAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "WeatherAlarmReceiver";

    private DataRepository dataStore;

    /**
     * Default pinyin name passed to WeatherUtils.init until onCitySelected replaces it; a forecast
     * requested straight for the saved city keeps this value.
     */
    private String cityPinyinName = "ShangHai";

    /**
     * Parent city from the last onCitySelected; onAnalyticResult(false) requests the forecast for
     * it, so it is still empty if location never reported a city.
     */
    private String upperCityName = "";

    private WeatherPresenter weatherPresenter;

    private Context mContext;
    private boolean sendSuccess = false;
    private boolean autoLocate = true;
    private String savedCity = "";

    private static final int syncIntervalSeconds = 3600;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.e(TAG, "WeatherAlarmReceiver,start!!!");
        mContext = context;

        // The fields the callbacks read later (mContext, dataStore, savedCity) are all set here,
        // before any WeatherSyncCallback is created.
        dataStore = DataRepository.peekInstance();
        savedCity = dataStore.getWeatherCityName();
        if ("com.quarinor.link.ui.device.WEATHER_ALARM"
                .equals(intent.getAction())) {
            LogUtil2.d(TAG, "alarm start!");
            new WeatherSyncCallback(true, true).requestWeather();
        } else if (("com.quarinor.link.util.WeatherDataUtils.WEATHER_SYNC"
        ).equals(intent.getAction())) {
            LogUtil2.d(TAG, "sync start by new method!");

            String Ctime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                    .format(new Date(System.currentTimeMillis()));

            String oldTimeStr = dataStore.getUpdateSyncTime();

            if (TextUtils.isEmpty(oldTimeStr)) {
                LogUtil2.d(TAG, "之前未同步过天气数据，现在同步！" + " currentTime:" + System.currentTimeMillis());
                // The sync time is stored before the request, so another WEATHER_SYNC within ten
                // minutes is skipped even if this send later fails.
                dataStore.setUpdateSyncTime(DateUtils.formatDateTimeFull(new Date(System.currentTimeMillis())));
                new WeatherSyncCallback(true, false).requestWeather();
            } else {
                long oldTime = DateUtils.parseDateTimeToMillis(oldTimeStr);
                long timeOffset = System.currentTimeMillis() - oldTime;
                LogUtil2.d(TAG, "oldTime:" + DateUtils.formatMillis(oldTime, "yyyy-MM-dd HH:mm:ss")
                        + " timeOffset:" + timeOffset + " currentTime:" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                        );
                // 10 * 60 * 1000 = 600000 ms; a last sync 9 minutes ago gives about 540000 and is
                // skipped, while 11 minutes ago gives about 660000 and syncs.
                if (timeOffset > 10 * 60 * 1000) {
                    LogUtil2.d(TAG, "同步时间超过10min,同步天气!!");
                    new WeatherSyncCallback(true, false).requestWeather();
                } else {
                    LogUtil2.d(TAG, "同步时间没有超过10min,不同步天气!!");
                }
            }

        } else if (("com.quarinor.link.util.WeatherDataUtils.WEATHER_SYNC_MANUAL_TRIGGER"
        ).equals(intent.getAction())) {
            LogUtil2.d(TAG, "Weather sync manual trigger!");
            new WeatherSyncCallback(true, false).requestWeather();
        } else {
            LogUtil2.d(TAG, "nothing!");
        }

    }

    /**
     * sendEnabled gates the Bluetooth send in onWeatherInfo and alarmMode picks the second
     * argument of getWeatherCommand; each request builds a new instance, so these flags are not
     * shared between requests.
     */
    class WeatherSyncCallback implements WeatherCallback {
        private boolean sendEnabled = true;
        private boolean alarmMode = false;

        public WeatherSyncCallback(boolean sendEnabled, boolean alarmMode) {
            this.sendEnabled = sendEnabled;
            this.alarmMode = alarmMode;
        }

        private void requestWeather() {
            weatherPresenter = new WeatherPresenter(mContext, this);
            // With location services off nothing is requested, so no callback below runs and
            // nothing is sent.
            if (AppUtils.isLocationServiceEnabled()) {
                // With a saved city and weather not enabled, the forecast is asked for directly.
                // Otherwise location runs first and onCitySelected requests the forecast.
                if (!"".equals(savedCity) && !dataStore.isLocationPushEnabled()) {
                    weatherPresenter.requestWeather(savedCity, false);
                } else {
                    weatherPresenter.startLocation();
                }
            }
        }

        @Override
        public void onWeatherInfo(WeatherInfo weatherInfo) {
            // WeatherUtils is initialised with this forecast and the current pinyin name before
            // the command is built.
            WeatherUtils.init(mContext, weatherInfo, cityPinyinName);
            LogUtil2.d(TAG, "WeatherAlarmReceiver,data=" + weatherInfo.getData().getName());
            if (sendEnabled) {
                if (alarmMode) {
                    sendWeatherToDevice(WeatherUtils.getWeatherCommand(WeatherUtils.isFahrenheitUnit(), true));
                } else {
                    sendWeatherToDevice(WeatherUtils.getWeatherCommand(WeatherUtils.isFahrenheitUnit(), false));
                }
            }

            // The subscription is ended after every forecast, whether or not a send was made.
            weatherPresenter.unsubscribeWeather();
        }

        @Override
        public void onCitySelected(String city, String upperCity) {
            cityPinyinName = WeatherUtils.getCityPhone(mContext, city);
            upperCityName = upperCity;
            LogUtil2.d(TAG, "_mCityPinYinName=" + cityPinyinName + "," + "_mUpperCity=" + upperCityName);
            weatherPresenter.requestWeather(city, false);
        }

        @Override
        public void loadAccountCity() {
            String cityName = AccountManager.getInstance().getCity();
            if (!TextUtils.isEmpty(cityName)) {
                weatherPresenter.requestWeather(cityName, false);
            }
        }

        @Override
        public void onAnalyticResult(boolean result) {
            // On false the forecast is asked for the parent city with the second argument true,
            // and autoLocate is set back to true straight away.
            autoLocate = result;
            if (!autoLocate) {
                weatherPresenter.requestWeather(upperCityName, true);
                autoLocate = true;
            }
        }

        /***发送数据给硬件**/
        private int sendWeatherToDevice(byte[] value) {
            int result;
            // W3 devices get sendW3Weather; all others get sendWeather.
            if (BluetoothConfig.isW3Device()) {
                LogUtil2.d(TAG, "WeatherAlarmReceiver,W3 sendWeatherData");
                result = BluetoothCommandSender.getInstance().sendW3Weather(value, new WeatherSendCallback());
            } else {
                LogUtil2.d(TAG, "WeatherAlarmReceiver,W2 sendWeatherData");
                result = BluetoothCommandSender.getInstance().sendWeather(value, new WeatherSendCallback());
            }
            return result;
        }

        /***
         * 发送天气数据给硬件的回调。
         * */
        class WeatherSendCallback implements TransactionCallback {

            @Override
            public void onResult(Transaction transaction, int status, byte[] value) {
                // Success needs status 0 and a first reply byte of 0x00; only then is the sync
                // time refreshed for the ten-minute check in onReceive.
                sendSuccess = (status == 0
                        && value[0] == 0x00);

                if (sendSuccess) {
                    dataStore.setUpdateSyncTime(DateUtils.formatDateTimeFull(new Date(System.currentTimeMillis())));
                    LogUtil2.e(TAG, "WeatherAlarmReceiver,天气推送，结果：" + (sendSuccess ? "成功" : "失败") + " 保存上一次的时间！！");
                }
                LogUtil2.e(TAG, "WeatherAlarmReceiver,天气推送，结果：" + (sendSuccess ? "成功" : "失败"));
            }
        }
    }
}
