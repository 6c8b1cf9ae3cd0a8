/*
 * Turns a parsed weather response held in static fields into compact byte commands for a Bluetooth
 * device, and looks up city rows in a SQLite database shipped as an app asset. init must run
 * first: it stores the context, the WeatherInfo and a preferences helper, and every byte getter
 * dereferences weatherInfo without null checks, so calling them without data throws.
 * getWeatherCommand picks one of two layouts by device type. Both layouts build their bytes from
 * the getters, turning text fields into table indexes and numbers into single bytes or
 * little-endian pairs. The database is opened once and cached for all later queries, while the two
 * sync methods only post local broadcasts when the network is up.
 */
package com.quarinor.link.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.quarinor.link.R;
import com.quarinor.link.data.local.preference.SharedPreferencesHelper;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.data.remote.http.entry.WeatherInfo.DataBean;
import com.quarinor.link.data.remote.http.entry.WeatherInfo.DataBean.DailyBean;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.ByteUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public class WeatherUtils {

    public static final String TAG = "WeatherUtils";
    /**
     * Context from init, read only by isFahrenheitUnit to load the centigrade resource string.
     */
    private static Context mContext;
    /**
     * Shared weather response that hasWeatherData and every byte getter read; it is public, so
     * other code may read or replace it between init calls.
     */
    public static WeatherInfo weatherInfo;
    private static String cityName;
    /**
     * Preferences helper created in init; isFahrenheitUnit reads the unit choice through it.
     */
    private static SharedPreferencesHelper preferenceStore;
    /**
     * Cached handle from openWeatherDatabase; once set, every later open call returns it without
     * touching the file.
     */
    private static SQLiteDatabase database = null;

    public static final String DB_NAME = "WeatherCity.db";

    /**
     * Position in this table is the weather code sent to the device, so the order must not change;
     * the last entry, index 34, is also the fallback for unmatched text in getWeatherCode.
     */
    private static String[] weatherDescriptions = {"晴", "多云", "晴间多云", "大部多云", "阴", "阵雨", "雷阵雨",
            "雷阵雨伴有冰雹", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "冻雨", "雨夹雪", "阵雪", "小雪",
            "中雪", "大雪", "暴雪", "浮尘", "扬沙", "沙尘暴", "强沙尘暴", "雾", "霾", "风", "大风",
            "飓风", "热带风暴", "龙卷风", "冷", "热", "未知"};

    /**
     * Index 0 to 7 becomes the 3-bit direction field in getWindByte, so this table can hold at
     * most eight entries.
     */
    private static String[] windDirections = {"东北", "东南", "西北", "西南", "东", "南",
            "西", "北"};

    /**
     * Index is the air-quality level byte in the V2 command; getAirQualityLevel returns 1 for text
     * not found here.
     */
    private static String[] airQualityLevels = {"优", "良", "轻度污染", "中度污染",
            "重度污染", "严重污染"};

    /**
     * function:initialize
     */
    public static void init(Context context, WeatherInfo weather, String city) {
        // Must run before any getter or isFahrenheitUnit, since those read these static fields
        // without null checks; a second call replaces all four.
        mContext = context;
        weatherInfo = weather;
        cityName = city;
        preferenceStore = new SharedPreferencesHelper(context);
    }

    /**
     * Returns true only when data exists and its name is non-empty; catching NullPointerException
     * covers a null weatherInfo, and getCityName relies on this check before dereferencing.
     */
    public static boolean hasWeatherData() {
        boolean isHasWeatherData = false;
        try {
            DataBean dataTemp = weatherInfo.getData();
            if (dataTemp != null && !TextUtils.isEmpty(dataTemp.getName())) {
                isHasWeatherData = true;
            }
        } catch (NullPointerException e) {
            isHasWeatherData = false;
        }
        LogUtil2.debug(TAG, "isHasWeatherData=" + isHasWeatherData);
        return isHasWeatherData;
    }

    public static String getCityName() {
        // Returns an empty string rather than null when hasWeatherData is false.
        return hasWeatherData() ? weatherInfo.getData().getName().toString() : "";
    }

    public static void requestWeatherSync(Context context) {
        // Without a network nothing is sent and nothing is queued for later; the call only logs.
        if (AppUtils.isNetworkAvailable()) {
            LogUtil2.error(TAG, "preparWeatherData->netWork is available!!");
            // Receivers registered with LocalBroadcastManager for this action get it in-process;
            // the manual variant below uses a distinct action string.
            Intent intent = new Intent("com.quarinor.link.util.WeatherDataUtils.WEATHER_SYNC");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            LogUtil2.debug(TAG, "preparWeatherData->netWork is not available!!");
        }
    }

    public static void requestManualWeatherSync(Context context) {
        if (AppUtils.isNetworkAvailable()) {
            LogUtil2.error(TAG, "preparWeatherDataForManualTrigger->netWork is available!!");
            Intent intent = new Intent("com.quarinor.link.util.WeatherDataUtils.WEATHER_SYNC_MANUAL_TRIGGER");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            LogUtil2.error(TAG, "preparWeatherDataForManualTrigger->netWork is not available!!");
        }
    }

    /**
     * True whenever the stored weather/temperature value differs from the centigrade resource
     * string, including any unexpected stored value; when nothing is stored, the default is that
     * string, so the result is false.
     */
    public static boolean isFahrenheitUnit() {
        final String triggerValue = mContext.getResources().getString(R.string.weather_centigrade);
        String defaultValue = triggerValue;
        String userSelectedValue = (String) preferenceStore.getValue("weather",
                "temperature", defaultValue);
        return !triggerValue.equals(userSelectedValue);
    }

    /**
     * Returns null for null or empty input; otherwise it gives two lowercase hex digits per byte,
     * e.g. {0x0a, 0xff} gives 0aff.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        String result = null;
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; i++) {
                // Masking with 0xFF maps negative bytes to 0 to 255, so toHexString never yields a
                // sign-extended ffffffxx form.
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                // Single-digit values get a leading zero to keep each byte exactly two characters.
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(hv);
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    /**
     * Packs today's wind into one byte, with the scale in the low five bits and the direction code
     * in the top three.
     */
    public static byte getWindByte() {
        int WindDirection;
        int StrongWind;

        WindDirection = getWindDirectionCode();
        LogUtil2.debug(TAG, "WindDirection=" + WindDirection);

        DailyBean dailyBean = weatherInfo.getData().getDaily().get(0);

        // Throws NumberFormatException if wind_scale is not an integer; a scale above 31 would
        // overlap the direction bits.
        StrongWind = Integer.parseInt(dailyBean.getWind_scale());

        // Example: direction index 5 and scale 3 give (5 << 5) | 3 = 160 + 3 = 163, sent as 0xa3.
        int temp = (int) (StrongWind | (WindDirection << 5));
        byte[] wind = new byte[1];
        temp = temp & 0xff;
        wind[0] = (byte) temp;

        LogUtil2.debug(TAG, "wind,result=" + bytesToHexString(wind));

        return wind[0];
    }

    public static int getHumidity() {
        String humidity = weatherInfo.getData().getNow().getHumidity();
        // Non-numeric humidity text throws NumberFormatException; the V2 builder narrows the
        // result to one byte.
        return Integer.parseInt(humidity);
    }

    /**
     * Low byte first: a pm25 of 300 (0x012C) gives {0x2C, 0x01}, and bits above the sixteenth are
     * dropped.
     */
    public static byte[] getPm25Bytes() {
        int pm25;
        String aQI = weatherInfo.getData().getAir().getPm25();
        byte[] pm25Byte = new byte[2];
        pm25 = Integer.parseInt(aQI);
        pm25Byte[0] = (byte) pm25;
        pm25Byte[1] = (byte) ((pm25 & 0xff00) >> 8);

        return pm25Byte;
    }

    /**
     * day indexes the daily forecast list from 0; an index past the list end throws
     * IndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
     */
    public static int getHighTemp(int day) {
        DailyBean dailyBean = weatherInfo.getData().getDaily().get(day);
        return Integer.parseInt(dailyBean.getHigh());
    }

    public static int getLowTemp(int day) {
        DailyBean dailyBean = weatherInfo.getData().getDaily().get(day);
        return Integer.parseInt(dailyBean.getLow());
    }

    public static int getZeroValue() {
        return 0;
    }

    /**
     * Encoding and length come from ByteUtils.stringToBytes; buildCommandV2 sizes its array from
     * the returned length.
     */
    public static byte[] getCityNameBytes() {
        String name = weatherInfo.getData().getName();

        return ByteUtils.stringToBytes(name);
    }

    public static byte[] getCityPinyinBytes(String cityPinyin) {
        LogUtil2.debug(TAG, "city pinyin = " + cityPinyin);
        return ByteUtils.stringToBytes(cityPinyin);
    }

    /**
     * Exact-match lookup of the day's text_day in weatherDescriptions; text with no match keeps
     * res at 34.
     */
    public static int getWeatherCode(final int day) {

        int i = 0;
        int res = 34;

        DailyBean dailyBean = weatherInfo.getData().getDaily().get(day);
        String textDay = dailyBean.getText_day();
        LogUtil2.debug(TAG, "textDay = " + textDay);
        for (i = 0; i < weatherDescriptions.length; i++) {
            if (weatherDescriptions[i].equals(textDay)) {
                res = i;
                break;
            }
        }
        return res;
    }

    /**
     * Collapses the 35 weather codes into icon values 0 to 8 for the V3 layout. For example, code
     * 8 falls in the 5 to 15 group and gives 3, codes 0 and 33 both give 1, code 32 joins the 1 to
     * 4 group, and unmatched text (34) gives 0.
     */
    private static int getWeatherIconCode(final int day) {
        int res = 0;

        switch (getWeatherCode(day)) {
            case 0:
                res = 1;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 32:
                res = 2;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                res = 3;
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                res = 4;
                break;
            case 21:
            case 22:
            case 26:
                res = 7;
                break;
            case 23:
            case 24:
                res = 6;
                break;
            case 25:
                res = 5;
                break;
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                res = 8;
                break;
            case 33:
                res = 1;
                break;
            case 34:
                res = 0;
                break;
            default:
                break;
        }

        LogUtil2.debug(TAG, "W3,res = " + res);
        return res;
    }

    /**
     * Always reads day 0; a wind_direction not in windDirections returns 0, the same code as the
     * first entry.
     */
    public static int getWindDirectionCode() {
        int i = 0;
        int code = 0;

        DailyBean dailyBean = weatherInfo.getData().getDaily().get(0);

        String windDirection = dailyBean.getWind_direction();
        LogUtil2.debug(TAG, "windDirection = " + windDirection);
        for (i = 0; i < windDirections.length; i++) {
            if (windDirections[i].equals(windDirection)) {
                code = i;
                break;
            }
        }
        return code;
    }

    /**
     * Starts at 1, so air-quality text not in airQualityLevels is reported as the second level
     * rather than signalled as a miss.
     */
    public static int getAirQualityLevel() {
        int i = 0;
        int level = 1;

        String quality = weatherInfo.getData().getAir().getQuality();
        LogUtil2.debug(TAG, "quality = " + quality);
        for (i = 0; i < airQualityLevels.length; i++) {
            if (airQualityLevels[i].equals(quality)) {
                level = i;
                break;
            }
        }
        return level;
    }

    /**
     * Same low-byte-first two-byte packing as getPm25Bytes, but from the aqi field; both command
     * builders send this pair.
     */
    public static byte[] getAqiBytes() {

        int aqi_data;

        String quality = weatherInfo.getData().getAir().getAqi();
        byte[] aqiBytes = new byte[2];
        aqi_data = Integer.parseInt(quality);
        LogUtil2.debug(TAG, "aqi_data=" + aqi_data);
        aqiBytes[0] = (byte) aqi_data;
        aqiBytes[1] = (byte) ((aqi_data & 0xff00) >> 8);

        return aqiBytes;
    }

    /**
     * Four bytes from the device clock: year low byte, year high byte, month, day. Calendar.MONTH
     * is zero-based, hence the +1 so that January is 1.
     */
    public static byte[] getDateBytes() {
        int year, month, day;

        byte[] res = new byte[4];
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        res[0] = (byte) year;
        res[1] = (byte) ((year & 0xff00) >> 8);
        res[2] = (byte) month;
        res[3] = (byte) day;

        return res;
    }

    /**
     * The cast truncates toward zero: 21 gives 69.8 and then 69, while -18 gives -0.4 and then 0.
     */
    public static int celsiusToFahrenheit(final int celsius) {
        return ((int) (celsius * 1.8 + 32));
    }

    /**
     * openWeatherDatabase 打开存在的或者自动创建指定名字的数据库
     * <p>
     * 如果assets资源中存在{@code dbName}，且数据库文件不存在将创建，然后打开
     *
     * @param context 上下文对象
     * @param dbName  要打开的数据库名
     * @return 返回已经打开的数据库实例，如果数据库打开失败，将引发异常
     */
    public static SQLiteDatabase openWeatherDatabase(final Context context, final String dbName) {

        // After the first call this returns the cached handle, even if a different dbName is
        // passed.
        if (database != null) {
            return database;
        }

        final String dbPath = context.getDatabasePath(dbName).getPath();
        LogUtil2.debug(TAG, "dbPath = " + dbPath);
        File dbFile = new File(dbPath);
        // The asset is copied only when no file exists at the path, so an existing database is
        // opened as it is and never refreshed from the asset.
        if (!dbFile.exists()) {
            try {
                LogUtil2.debug(TAG, "WeatherCity.db is not exist!!");
                InputStream is;
                FileOutputStream fos;
                is = context.getAssets().open(dbName);
                fos = new FileOutputStream(dbPath);
                // Copies in 1 KB chunks; read returns -1 at end of stream, and only byteCount
                // bytes of each chunk are written.
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                is.close();
                fos.close();
            } catch (IOException e) {
                LogUtil2.debug(TAG, e.toString());
                e.printStackTrace();
                // Deleting the partial file makes the next call retry the copy instead of opening
                // a truncated database; the IOException is rethrown as an unchecked
                // SQLiteException.
                dbFile.delete();
                throw new SQLiteException("copy " + dbName + " failed: " + e);
            }
        }
        database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        return database;
    }

    /**
     * 获取城市对应的ph字段
     *
     * @param context
     * @param cityName
     * @return ph字段
     */
    public static String getCityPhone(Context context, String cityName) {
        String ph = "";
        // Uses the shared cached handle and does not close it; only the cursor is closed.
        SQLiteDatabase database = openWeatherDatabase(context, DB_NAME);
        Cursor cursor = null;
        try {
            cursor = database.query("CITY", new String[]{"name", "ph"}, "name=?",
                    new String[]{cityName}, null, null, null);
            // When several rows share the name, the ph of the last row wins; with no rows the
            // empty string is returned.
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                ph = cursor.getString(1);
                LogUtil2.debug(TAG, " name=" + name + " ph=" + ph);
            }
            return ph;
        } finally {
            if (cursor != null) {

                cursor.close();
            }
        }
    }

    /**
     * 获取城市信息
     *
     * @param context
     * @param cityName
     * @param cities:返回城市信息
     * @return city 城市
     */
    public static String queryCities(Context context, String cityName, List<Object> cities) {
        // A non-null cities list switches to a prefix match (name LIKE cityName%) and receives one
        // comma-joined name, city, province, country string per row; a null list means an exact
        // match, and nothing is collected.
        String city = "";
        SQLiteDatabase database = openWeatherDatabase(context, DB_NAME);
        Cursor cursor = null;
        try {
            if (cities != null) {
                cursor = database.query("CITY", new String[]{"name", "city", "province", "country"},
                        "name like ?", new String[]{cityName + "%"}, null, null, null);
            } else {
                cursor = database.query("CITY", new String[]{"name", "city", "province", "country"},
                        "name=?", new String[]{cityName}, null, null, null);
            }
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                city = cursor.getString(1);
                String province = cursor.getString(2);
                String country = cursor.getString(3);
                String nameTemp = name + ",  " + city + ",  " + province + ",  " + country;
                if (cities != null) {
                    cities.add(nameTemp);
                }
                LogUtil2.debug(TAG, " name=" + name + " city=" + city + " province=" + province
                        + " country=" + country);
            }
            // Returns the city column of the last row read, or an empty string when no row
            // matched; the finally block still closes the cursor.
            return city;
        } finally {
            if (cursor != null) {

                cursor.close();
            }
        }
    }

    /**
     * Exact-name lookup returning only the city column, through the null-list path of queryCities.
     */
    public static String getCityInfo(Context context, String name) {
        return queryCities(context, name, null);
    }

    /**
     * 获取天气预报的命令数据
     *
     * @param isFahrenheit
     *            是否使用华氏温度
     * @param isContainCityNameAndPinyin
     *            标志位选项
     * @return 发送的数据
     */
    public static byte[] getWeatherCommand(boolean isFahrenheit, boolean isContainCityNameAndPinyin) {
        // Device type alone chooses the layout, and the two layouts return arrays of different
        // lengths, so callers cannot assume a fixed size.
        if (BluetoothConfig.isW3Device()) {
            return buildCommandV3(isFahrenheit, isContainCityNameAndPinyin);
        }
        else {
            return buildCommandV2(isFahrenheit, isContainCityNameAndPinyin);
        }
    }

    /**
     * Layout: 0 wind, 1 humidity, 2 air level, 3 flags, 4 to 5 AQI, then five 4-byte day blocks
     * (code, day index, low, high) at 6 to 25, the date at 26 to 29, a fixed 16 at 30, the city
     * length at 31, the city bytes, and 0xa5 last. The total is 33 plus the city length, e.g. 39
     * bytes for a 6-byte name.
     */
    private static byte[] buildCommandV2(boolean isFahrenheit, boolean isContainCityNameAndPinyin) {
        final int length = 26;
        byte[] pm25 = getAqiBytes();
        byte[] dateBuffer = getDateBytes();
        int offset = 0;
        byte[] cityBuffer = getCityNameBytes();
        int cityBufferLength = cityBuffer.length;
        byte[] result = new byte[length + 2 + cityBufferLength + 1 + dateBuffer.length];
        ByteUtils.writeByte(result, offset, getWindByte());
        ByteUtils.writeByte(result, offset + 1, (byte) getHumidity());
        ByteUtils.writeByte(result, offset + 2, (byte) getAirQualityLevel());
        // Bit 0 marks Fahrenheit and 0x10 marks the city-name-and-pinyin option, giving 0, 1, 16
        // or 17.
        if (isContainCityNameAndPinyin) {
            if (isFahrenheit) {
                ByteUtils.writeByte(result, offset + 3, (byte) 17);
            } else {
                ByteUtils.writeByte(result, offset + 3, (byte) 16);
            }
        } else {
            if (isFahrenheit) {
                ByteUtils.writeByte(result, offset + 3, (byte) (0x01));
            } else {
                ByteUtils.writeByte(result, offset + 3, (byte) (0x00));
            }
        }
        // These two writes land at indexes 4 and 5 while offset rises to 2, so the pre-increment
        // writes below continue at 6 through ++offset + 3.
        for (byte pm25Temp : pm25) {
            ByteUtils.writeByte(result, offset + 4, pm25Temp);
            offset++;
        }
        LogUtil2.debug(TAG, "W2,Command,weather,aqi=" + bytesToHexString(pm25));

        // The five day blocks need five forecast days, so a daily list shorter than five throws
        // before anything is returned.
        ByteUtils.writeByte(result, ++offset + 3, (byte) getWeatherCode(0));
        ByteUtils.writeByte(result, ++offset + 3, (byte) 0);
        if (isFahrenheit) {
            // Conversion happens before the byte cast, so only the low 8 bits of the converted
            // value are sent.
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getLowTemp(0)));
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getHighTemp(0)));
        } else {
            ByteUtils.writeByte(result, ++offset + 3, (byte) getLowTemp(0));
            ByteUtils.writeByte(result, ++offset + 3, (byte) getHighTemp(0));
        }
        ByteUtils.writeByte(result, ++offset + 3, (byte) getWeatherCode(1));
        ByteUtils.writeByte(result, ++offset + 3, (byte) (1));
        if (isFahrenheit) {
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getLowTemp(1)));
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getHighTemp(1)));
        } else {
            ByteUtils.writeByte(result, ++offset + 3, (byte) getLowTemp(1));
            ByteUtils.writeByte(result, ++offset + 3, (byte) getHighTemp(1));
        }
        ByteUtils.writeByte(result, ++offset + 3, (byte) getWeatherCode(2));
        ByteUtils.writeByte(result, ++offset + 3, (byte) (2));
        if (isFahrenheit) {
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getLowTemp(2)));
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getHighTemp(2)));
        } else {
            ByteUtils.writeByte(result, ++offset + 3, (byte) getLowTemp(2));
            ByteUtils.writeByte(result, ++offset + 3, (byte) getHighTemp(2));
        }
        ByteUtils.writeByte(result, ++offset + 3, (byte) getWeatherCode(3));
        ByteUtils.writeByte(result, ++offset + 3, (byte) (3));
        if (isFahrenheit) {
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getLowTemp(3)));
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getHighTemp(3)));
        } else {
            ByteUtils.writeByte(result, ++offset + 3, (byte) getLowTemp(3));
            ByteUtils.writeByte(result, ++offset + 3, (byte) getHighTemp(3));
        }
        ByteUtils.writeByte(result, ++offset + 3, (byte) getWeatherCode(4));
        ByteUtils.writeByte(result, ++offset + 3, (byte) (4));
        if (isFahrenheit) {
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getLowTemp(4)));
            ByteUtils.writeByte(result, ++offset + 3, (byte) celsiusToFahrenheit(getHighTemp(4)));
        } else {
            ByteUtils.writeByte(result, ++offset + 3, (byte) getLowTemp(4));
            ByteUtils.writeByte(result, ++offset + 3, (byte) getHighTemp(4));
        }
        for (byte stYearmonthday : dateBuffer) {
            ByteUtils.writeByte(result, ++offset + 3, stYearmonthday);
        }
        LogUtil2.debug(TAG, "W2,Command,weather,YearMonthDay=" + bytesToHexString(dateBuffer));
        // Index 30 holds a fixed 16 and index 31 holds the city byte count, narrowed to one byte.
        ByteUtils.writeByte(result, ++offset + 3, (byte) 16);
        ByteUtils.writeByte(result, ++offset + 3, (byte) cityBufferLength);
        for (byte buffer : cityBuffer) {
            ByteUtils.writeByte(result, ++offset + 3, buffer);
        }
        // 0xa5 fills the last slot, index 32 plus the city length, which matches the array size of
        // 33 plus that length.
        ByteUtils.writeByte(result, ++offset + 3, (byte) 0xa5);

        LogUtil2.debug(TAG, "W2,Command,weather,cityBuffer=" + bytesToHexString(cityBuffer));

        LogUtil2.error(TAG, "W2,Command,weather,result=" + bytesToHexString(result));
        return result;
    }

    /**
     * Fixed 16-byte layout: 0 icon, 1 low, 2 high and 3 to 4 AQI for day 0; 5 to 7 and 10 to 12
     * hold icon, low and high for days 1 and 2; 8 to 9 and 13 to 14 hold 0xff; 15 is 0xa5.
     * Temperatures are written without conversion, and only three forecast days are read.
     */
    private static byte[] buildCommandV3(boolean isFahrenheit, boolean isContainCityNameAndPinyin) {
        int length = 16;
        byte[] pm25 = getAqiBytes();
        byte[] commandBytes = new byte[length];
        int offset = 0;
        ByteUtils.writeByte(commandBytes, offset, (byte)getWeatherIconCode(0));
        ByteUtils.writeByte(commandBytes, ++offset, (byte)getLowTemp(0));
        ByteUtils.writeByte(commandBytes, ++offset, (byte)getHighTemp(0));
        for (byte pm25Unit: pm25) {
            ByteUtils.writeByte(commandBytes, ++offset, pm25Unit);
        }
        LogUtil2.debug(TAG, "W3,Low = " + getLowTemp(0) + ",High = " + getHighTemp(0));
        LogUtil2.debug(TAG, "W3,Command,weather,aqi=" + bytesToHexString(pm25));
        ByteUtils.writeByte(commandBytes, ++offset, (byte)getWeatherIconCode(1));
        ByteUtils.writeByte(commandBytes, ++offset, (byte)getLowTemp(1));
        ByteUtils.writeByte(commandBytes, ++offset, (byte)getHighTemp(1));
        // The 0xff pairs sit where day 0 carries its AQI bytes, keeping each day block five bytes
        // long.
        ByteUtils.writeByte(commandBytes, ++offset, (byte)0xff);
        ByteUtils.writeByte(commandBytes, ++offset, (byte)0xff);
        ByteUtils.writeByte(commandBytes, ++offset, (byte)getWeatherIconCode(2));
        ByteUtils.writeByte(commandBytes, ++offset, (byte)getLowTemp(2));
        ByteUtils.writeByte(commandBytes, ++offset, (byte)getHighTemp(2));
        ByteUtils.writeByte(commandBytes, ++offset, (byte)0xff);
        ByteUtils.writeByte(commandBytes, ++offset, (byte)0xff);
        // The trailer lands at index 15, where offset ends exactly, so any added field needs
        // length raised to match.
        ByteUtils.writeByte(commandBytes, ++offset, (byte)0xa5);
        LogUtil2.error(TAG, "W3,Command,weather,result=" + bytesToHexString(commandBytes));
        return commandBytes;
    }
}
