/*
 * Static helpers for the account code. They cover JSON conversion with one shared Gson, a static
 * list of open activities that finishAll closes, connectivity checks through ConnectivityManager,
 * an uppercase hex MD5 digest, and lookup of the stored authorization code. They also convert
 * between server times, clock offsets and formatted dates. All time helpers use epoch milliseconds
 * measured against System.currentTimeMillis.
 */
package com.quarinor.account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountUtils {
    // 初始化Gson,一个应用一个
    private static Gson gson = new Gson();
    /**
     * Holds strong references until removeActivity is called, so an activity must be removed when
     * it is destroyed or it stays in the list.
     */
    public static final List<Activity> activities = new ArrayList<Activity>();

    public static <T> T fromJson(String json, Class<T> t) {
        return gson.fromJson(json, t);
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> T fromJsonType(String json, Type t) {
        return gson.fromJson(json, t);
    }

    /**
     * Calls finish on each registered activity but does not empty the list; entries leave only
     * through removeActivity.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns true if any network of any type reports CONNECTED. It returns false when there is no
     * ConnectivityManager or no network entries.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null && infos.length > 0) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Returns true only when the active network is connected and is of mobile type. A null
     * context, no active network or a Wi-Fi connection all give false.
     */
    public static boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mobileNetworkInfo != null) {
                return mobileNetworkInfo.isConnected() && mobileNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return false;
    }

    /**
     * Each of the 16 digest bytes becomes two hex characters, high nibble first, giving 32
     * uppercase characters. The & 0xf keeps the nibble after sign extension: byte -1 gives
     * 0x0FFFFFFF after >>> 4, then F, so the byte becomes "FF". Any exception, such as one from a
     * null input, makes it return null.
     */
    public static String getMD5(String input) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on devices with different defaults.
            byte[] btInput = input.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取授权码
     */
    public static String getAuthorizationCode() {
        // Builds a new store on every call. Its authorization code field starts null, so the code
        // is read from preferences each time, and a missing code comes back as "".
        AuthorizationCodeStore mAuthorizationCodeStore = new AuthorizationCodeStore(AccountConfig.getContext());
        return mAuthorizationCodeStore.getAuthorizationCode();
    }

    /**
     * A negative result means the expiry time has already passed.
     */
    public static long getRemainingMillis(long expireMillis) {
        return expireMillis - System.currentTimeMillis();
    }

    /**
     * For example, a needTime of 5000 gives an absolute time five seconds from now.
     */
    public static long getExpireTimeMillis(long needTime) {
        return System.currentTimeMillis() + needTime;
    }

    public static String formatTime(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        } else {
            // createTime must be epoch milliseconds as text, formatted in the device's default
            // time zone. Non-numeric text throws NumberFormatException.
            long time = Long.parseLong(createTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.format(time);
        }
    }

    /**
     * The server clock minus the local clock, in milliseconds.
     */
    public static long calculateTimeOffset(long serverTime) {
        // For example, if the server clock is 10000 ms ahead, the result is 10000. Adding it to
        // local time gives server time.
        return serverTime - System.currentTimeMillis();
    }

    /**
     * The same offset from the server time sent as text (epoch milliseconds); none gives 0.
     */
    public static long parseServerTime(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return 0;
        }
        return calculateTimeOffset(Long.parseLong(serverTime));
    }

    /**
     * A birthday as the server sends it (epoch milliseconds, yyyy-MM-dd, or yyyy-MM-dd HH:mm:ss)
     * in the stored form yyyy-MM-dd HH:mm:ss.
     */
    public static String formatBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        // A digits-only value is taken as epoch milliseconds and formatted in the default time
        // zone.
        if (TextUtils.isDigitsOnly(birthday)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(birthday));
        }
        // A 10-character yyyy-MM-dd date gets " 00:00:00" appended; any other text is returned as
        // it is.
        return birthday.length() == 10 ? birthday + " 00:00:00" : birthday;
    }
}
