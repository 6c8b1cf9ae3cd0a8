/*
 * Runs the weather settings screen: it picks a city, fetches that city's weather through
 * WeatherPresenter and pushes the resulting command bytes to the connected device over Bluetooth.
 * On start, with network, it either asks the presenter to locate the user or loads weather for the
 * stored city; later city picks come back from WeatherSelectCityActivity in onActivityResult or
 * from the presenter through the WeatherCallback methods. Each weather answer reaches
 * onWeatherInfo, which builds a command in the shown unit and sends it; WeatherSyncCallback then
 * stores the push time on success and toasts the outcome. The chosen city is kept in
 * DataRepository, with a final save on destroy.
 */
package com.quarinor.link.ui.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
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
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.link.util.WeatherUtils;
import com.quarinor.widgets.PhiSwitchButton;
import com.quarinor.widgets.PhiTitleBar;

import java.util.Date;

/**
 * 天气设置
 */
public class WeatherSettingsActivity extends DeviceAutoReturnBaseActivity implements OnClickListener, WeatherCallback {
    private static final int CITY_REQUEST_CODE = 100;
    private TextView cityText;
    /**
     * Current city and the pinyin form passed to WeatherUtils.init with each weather answer; the
     * pinyin comes either from the picker's extras or from WeatherUtils.getCityPhone.
     */
    private String cityName = "";
    private String cityPinyin = "";
    private PhiSwitchButton pushSwitch;
    private TextView temperatureText;
    /**
     * Fallback city that onAnalyticResult shows, requests and stores when the chosen city cannot
     * be resolved.
     */
    private String upperCity = "";
    private DataRepository mDataRepository;
    private static final String TAG = "WeatherSettingsActivity";
    private WeatherPresenter weatherPresenter;
    private String savedCity = "";
    /**
     * Extra keys under which the city picker returns the city name, its pinyin and its upper city.
     */
    public static final String RESPONSE_CHARACTER = "respone_character";
    public static final String RESPONSE_PINYIN = "respone_pinyin";
    public static final String RESPONSE_UPPER_CITY = "respone_upper_city";
    public static final String RESPONSE_IS_LOCATION_CITY = "respone_is_location_city";
    /**
     * Outcome of the last weather push, written by WeatherSyncCallback and read by the runnable it
     * posts.
     */
    private boolean syncResult = false;
    private String temperatureType = "temperature";

    /**
     * Starts true; onAnalyticResult stores the reported value and sets it back to true after a
     * fallback.
     */
    private boolean upperCityResolved = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_settings);
        PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleResWithColor(this, titleBar, R.string.weather_setting,
                Color.BLACK);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // initView must come first, because the later steps use mDataRepository and
        // weatherPresenter, which it creates. initSwitchState runs before any checked-change
        // listener exists, so restoring the saved state neither writes it back nor starts
        // location.
        initView();
        initPushSwitch();
        initSwitchState();
        initPlaceholder();
        initData();
    }

    private void initView() {
        findViewById(R.id.city_layout).setOnClickListener(this);
        findViewById(R.id.temperature_layout).setOnClickListener(this);
        weatherPresenter = new WeatherPresenter(this, this);
        cityText = (TextView) findViewById(R.id.city_tv);
        temperatureText = (TextView) findViewById(R.id.temperature_tv);
        mDataRepository = DataRepository.peekInstance();
    }

    private void initPushSwitch() {
        pushSwitch = (PhiSwitchButton) findViewById(R.id.weather_location_push_switch_button);
        pushSwitch.setBitmapOn(ContextCompat.getDrawable(this, R.drawable.btn_swi_open));
        pushSwitch.setBitmapOff(ContextCompat.getDrawable(this, R.drawable.btn_swi_close));
        pushSwitch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil2.debug(TAG, "onClick");
                // The checked-change listener is attached only on a click and is set again on
                // every click, so only user toggles store the preference; switching on also starts
                // location at once.
                pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton pivView, boolean isChecked) {
                        if (isChecked) {
                            LogUtil2.debug(TAG, "if,isChecked");
                            mDataRepository.setLocationPushEnabled(true);
                            weatherPresenter.startLocation();
                        } else {
                            LogUtil2.debug(TAG, "else,isChecked");
                            mDataRepository.setLocationPushEnabled(false);
                        }
                    }
                });
            }
        });
    }

    private void initSwitchState() {
        pushSwitch.setChecked(mDataRepository.isLocationPushEnabled());
    }

    private void initPlaceholder() {
    }

    private void initData() {
        savedCity = mDataRepository.getWeatherCityName();
        LogUtil2.debug(TAG, "city = " + savedCity);

        // Location is used when no city is stored or location push is on; otherwise the stored
        // city fills name, pinyin and upper city alike and its weather is requested. Without
        // network only a toast is shown.
        if (AppUtils.isNetworkAvailable()) {
            if (TextUtils.isEmpty(savedCity) || mDataRepository.isLocationPushEnabled()) {
                weatherPresenter.startLocation();
            } else {
                setCityText(savedCity);
                weatherPresenter.requestWeather(savedCity, false);
                cityName = savedCity;
                cityPinyin = WeatherUtils.getCityPhone(this, savedCity);
                upperCity = savedCity;
            }
        } else {
            ToastHelper.showToastRes(R.string.weather_network_disconnect);
        }
    }

    /**
     * W3 devices take the weather bytes through sendW3Weather and all others through sendWeather. Both report
     * back through WeatherSyncCallback. The sender's result is returned unchanged.
     */
    private int sendWeatherData(byte[] bytes) {
        int result;

        if (BluetoothConfig.isW3Device()) {
            LogUtil2.debug(TAG, "W3 sendWeatherData");
            result = BluetoothCommandSender.getInstance().sendW3Weather(bytes, new WeatherSyncCallback());
        } else {
            LogUtil2.debug(TAG, "W2 sendWeatherData");
            result = BluetoothCommandSender.getInstance().sendWeather(bytes, new WeatherSyncCallback());
        }
        return result;
    }

    @Override
    public void onWeatherInfo(WeatherInfo weatherInfo) {

        // WeatherUtils.init receives this answer and the current pinyin before any command bytes
        // are built.
        WeatherUtils.init(WeatherSettingsActivity.this, weatherInfo,
                cityPinyin);
        LogUtil2.debug(TAG, TAG + ",data=" + weatherInfo.getData().getName());
        setCityText(weatherInfo.getData().getName());
        // 温度
        String temperature = temperatureText.getText().toString();

        // The unit follows the label in temperatureText: only an exact match with the Fahrenheit
        // string passes true as the first argument, and any other text passes false. The send
        // result is not used; the outcome arrives in WeatherSyncCallback.
        if (isFahrenheit(temperature)) {
            sendWeatherData(WeatherUtils.getWeatherCommand(true, false));
        } else {
            sendWeatherData(WeatherUtils.getWeatherCommand(false, false));
        }
    }

    @Override
    public void onCitySelected(String cityName, String upperCity) {
        Log.i(TAG, "cityName-->" + cityName + ",upperCity=" + upperCity);
        weatherPresenter.requestWeather(cityName, false);
        this.cityName = cityName;
        // The pinyin is derived from the city name, while the upper city is kept for the fallback
        // in onAnalyticResult.
        cityPinyin = WeatherUtils.getCityPhone(this, cityName);
        this.upperCity = upperCity;
    }

    @Override
    public void loadAccountCity() {
        String city = AccountManager.getInstance().getCity();
        // An empty or null account city requests nothing.
        if (!TextUtils.isEmpty(city)) {
            weatherPresenter.requestWeather(city, false);
        }
    }

    @Override
    public void onAnalyticResult(boolean upperCityResolved) {
        this.upperCityResolved = upperCityResolved;
        // On a failed resolution the upper city replaces the chosen one: it is shown, requested
        // with true as the second argument, stored as the weather city and announced through
        // notifyWeatherCityChanged. A true result is only recorded.
        if (!this.upperCityResolved) {
            LogUtil2.debug(TAG, "setAnalyticResult, mUpperCity=" + upperCity);
            setCityText(upperCity);
            weatherPresenter.requestWeather(upperCity, true);
            this.upperCityResolved = true;
            mDataRepository.setWeatherCityName(upperCity);
            DataRepository.peekInstance().notifyWeatherCityChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the city picker with the shown city as city_name; the answer returns in
            // onActivityResult.
            case R.id.city_layout:
                Intent intent = new Intent(WeatherSettingsActivity.this,
                        WeatherSelectCityActivity.class);
                intent.putExtra("city_name", cityText.getText().toString());
                startActivityForResult(intent, CITY_REQUEST_CODE);
                break;

            default:
                break;
        }
    }

    private boolean isFahrenheit(String temperature) {
        return getResources().getString(R.string.weather_fahrenhei).equals(
                temperature);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-null intent is read as a city answer, whatever the request or result code. The
        // city is stored before the network check, so it is kept even offline, but its weather is
        // only requested with network.
        if (intent != null) {
            cityName = intent.getExtras().getString(RESPONSE_CHARACTER);
            cityPinyin = intent.getExtras().getString(RESPONSE_PINYIN);
            upperCity = intent.getExtras().getString(RESPONSE_UPPER_CITY);
            Log.d(TAG, "mCityName=" + cityName + ",mCityPinYinName="
                    + cityPinyin + ",mUpperCity=" + upperCity);
            mDataRepository.setWeatherCityName(cityName);
            if (AppUtils.isNetworkAvailable()) {
                weatherPresenter.requestWeather(cityName, false);
            } else {
                ToastHelper.showToastRes(R.string.weather_network_disconnect);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil2.debug(TAG, TAG + " onResume!!");
        // Offline, the city row reverts to the select-your-city prompt, which setCityText colours
        // as a hint.
        if (!AppUtils.isNetworkAvailable()) {
            setCityText(getResources().getString(
                    R.string.weather_select_your_city));
        }
    }

    /**
     * Compares the text already in cityText, so setCityText must set the text before asking for
     * the colour.
     */
    private int getCityColor() {
        return getResources().getString(R.string.weather_select_your_city)
                .equals(cityText.getText().toString()) ? getResources()
                .getColor(R.color.hint_color) : Color.BLACK;
    }

    private void setCityText(String city) {
        cityText.setText(city);
        cityText.setTextColor(getCityColor());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.debug(TAG, TAG + ", onDestroy!");
        cityName = "";
        cityPinyin = "";
        upperCity = "";
        savedCity = "";
        weatherPresenter.unsubscribeWeather();
        // The displayed city is kept only when it is non-empty, is not the prompt and differs from
        // the stored one.
        String city = cityText.getText().toString();
        if (!TextUtils.isEmpty(city)
                && !city.equals(getResources().getString(R.string.weather_select_your_city))
                && !city.equals(mDataRepository.getWeatherCityName())) {
            mDataRepository.setWeatherCityName(city);
        }
    }

    @Override
    public DeviceBaseActivity.WeakHandler2 createHandler() {
        return new DeviceBaseActivity.WeakHandler2<>(this);
    }

    public class WeatherSyncCallback implements TransactionCallback {
        @Override
        public void onResult(Transaction transaction, final int responseCode, byte[] payload) {
            // Success needs response code 0 and a first payload byte of 0; with any other code the
            // payload is not read, because of the short-circuit.
            syncResult = (responseCode == 0 && payload[0] == 0);

            // The stored time and the toast run on the handler's thread. The runnable reads the
            // syncResult field when it runs, not when it is posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (syncResult) {
                        // The time of the last successful push is stored through setUpdateSyncTime. A
                        // failure leaves it unchanged.
                        String pushTime = DateUtils.formatDateTimeFull(new Date(System.currentTimeMillis()));
                        mDataRepository.setUpdateSyncTime(pushTime);
                        LogUtil2.debug(TAG, "手动天气推送，结果："
                                + (syncResult ? "成功" : "失败") + " 保存上一次的时间！！");
                        ToastHelper.showToastRes(R.string.weather_sync_success);
                    } else {
                        ToastHelper.showToastRes(R.string.weather_sync_fail);
                    }
                }
            });
            LogUtil2.debug(TAG, "天气预报数据同步完成，结果：" + (syncResult ? "成功" : "失败"));
        }

    }

}
