package com.quarinor.link.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quarinor.account.data.prefs.AccountPreferences;
import com.quarinor.link.AppConfig;
import com.quarinor.link.data.remote.http.entry.UpushCustom;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * App-wide helpers: units and formatting of sport values, input checks, the shared progress
 * dialog, window styling, the activity stack, network and environment checks, and logout.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /** Every created BaseActivity, oldest first. */
    public static final Stack<Activity> activityStack = new Stack<>();

    private static final Pattern MAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** Letters of any script, digits, underscores and inner spaces; the length is the caller's. */
    private static final Pattern NICKNAME_PATTERN = Pattern.compile("^[\\p{L}\\p{N}_ ]+$");
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 16;

    private static Context sContext;
    private static Dialog sDialog;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORK_EXECUTOR = Executors.newSingleThreadExecutor();

    /** Keeps the application context that the context-free helpers use. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Resources getResources() {
        return sContext.getResources();
    }

    // ---- units and screen

    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(float dpValue) {
        return dip2px(sContext, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        return Math.round(pxValue / context.getResources().getDisplayMetrics().density);
    }

    public static int sp2px(Context context, float spValue) {
        return Math.round(spValue * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A copy of the app's configuration with font scale 1, so system font size never scales text.
     */
    public static Configuration getNormalizedConfiguration() {
        Configuration config = new Configuration(getResources().getConfiguration());
        config.fontScale = 1.0f;
        return config;
    }

    // ---- sport values

    private static String format(String pattern, RoundingMode mode, double value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(mode);
        return format.format(value);
    }

    /** Up to two decimals, trailing zeros dropped, '.' as separator: 25.0 gives "25", 2.5 "2.5". */
    public static String formatDecimal(double value) {
        return format("0.##", RoundingMode.HALF_UP, value);
    }

    /** Kilometres with two decimals, '.' as separator: 5.23 gives "5.23", 3 gives "3.00". */
    public static String formatDistance(double km) {
        return format("0.00", RoundingMode.HALF_UP, km);
    }

    /** Speed in km/h, one or two decimals: 25.0 gives "25.0", 25.34 "25.34". */
    public static String formatSpeed(double kmPerHour) {
        return format("0.0#", RoundingMode.HALF_UP, kmPerHour);
    }

    /** Pace in seconds per kilometre as minutes and seconds: 330 gives 05'30". */
    public static String formatPace(long secondsPerKm) {
        return String.format(Locale.US, "%02d'%02d\"", secondsPerKm / 60, secondsPerKm % 60);
    }

    /** A duration in seconds as HH:mm:ss: 3725 gives "01:02:05". */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Elapsed seconds as mm:ss, or H:mm:ss from one hour on: 163 gives "02:43". */
    public static String formatTime(long seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Week labels "yyyy/M/d-yyyy/M/d" (Monday to Sunday), the week holding date first, then
     * count - 1 weeks before it (after it when isBefore is false).
     */
    public static String[] getWeekLabels(Date date, int count, boolean isBefore) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DATE, -fromMonday);
        String[] labels = new String[Math.max(count, 0)];
        for (int i = 0; i < labels.length; i++) {
            String monday = format.format(calendar.getTime());
            calendar.add(Calendar.DATE, 6);
            labels[i] = monday + "-" + format.format(calendar.getTime());
            calendar.add(Calendar.DATE, isBefore ? -13 : 1);
        }
        return labels;
    }

    /** Day labels "yyyy/M/d": date first, then count - 1 days before it (after it if !isBefore). */
    public static String[] getDayLabels(Date date, int count, boolean isBefore) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] labels = new String[Math.max(count, 0)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = format.format(calendar.getTime());
            calendar.add(Calendar.DATE, isBefore ? -1 : 1);
        }
        return labels;
    }

    /** Upper-case MAC with colons: "aabbccddeeff" and "aa:bb:cc:dd:ee:ff" give "AA:BB:CC:DD:EE:FF". */
    public static String formatMac(String mac) {
        if (mac == null) {
            return null;
        }
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.US);
        if (hex.length() != 12) {
            return mac.trim().toUpperCase(Locale.US);
        }
        StringBuilder builder = new StringBuilder(hex.substring(0, 2));
        for (int i = 2; i < 12; i += 2) {
            builder.append(':').append(hex, i, i + 2);
        }
        return builder.toString();
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** A new id for a locally created record. */
    public static String getId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- input checks

    public static boolean isMailValid(String mail) {
        return mail != null && MAIL_PATTERN.matcher(mail.trim()).matches();
    }

    /** 6 to 16 characters without spaces. */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= PASSWORD_MIN_LENGTH
                && password.length() <= PASSWORD_MAX_LENGTH && !password.contains(" ");
    }

    /**
     * 0 for an empty password; otherwise 1, 2 or 3 by how many of digits, letters and other
     * characters it mixes.
     */
    public static int getPasswordStrength(String password) {
        if (TextUtils.isEmpty(password)) {
            return 0;
        }
        return (password.matches(".*[0-9].*") ? 1 : 0)
                + (password.matches(".*[A-Za-z].*") ? 1 : 0)
                + (password.matches(".*[^0-9A-Za-z].*") ? 1 : 0);
    }

    public static boolean isNicknameValid(String nickname) {
        return nickname != null && NICKNAME_PATTERN.matcher(nickname.trim()).matches();
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static void showSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---- the shared progress dialog

    /** Shows the one progress dialog (replacing any shown); dismissDialog closes it. */
    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "", "");
    }

    public static void showProgressDialog(Context context, String title, String message) {
        dismissDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        sDialog = dialog;
        dialog.show();
    }

    /**
     * Shows the dialog moved by x and y pixels from the centre, and closes it after
     * timeoutMillis unless dismissDialog came first.
     */
    public static void showProgressDialog(Context context, int x, int y, long timeoutMillis) {
        showProgressDialog(context);
        final Dialog shown = sDialog;
        WindowManager.LayoutParams params = shown.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.x = x;
        params.y = y;
        shown.getWindow().setAttributes(params);
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sDialog == shown) {
                    dismissDialog();
                }
            }
        }, timeoutMillis);
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (Exception e) {
                // The dialog's activity is already gone.
                LogUtil2.warn(TAG, "dismissDialog: " + e);
            }
            sDialog = null;
        }
    }

    // ---- window

    /** Lets the content draw under a transparent status bar (KitKat: translucent). */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORK_EXECUTOR.execute(runnable);
    }

    // ---- activity stack and account

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Forgets the signed-in account: the account store that AccountManager reads is cleared. */
    public static void logout() {
        AccountPreferences.getInstance(sContext).clearUserInfo();
    }

    /** Signs out, closes every open activity and starts target as a new task. */
    public static void jumpToActivity(Context context, Class<?> target) {
        logout();
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            activity.finish();
        }
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands a link to another host than pageUrl's to the system browser, so that no other site
     * runs in a web view carrying the app's JS bridge. Returns false when the web view may load it.
     */
    public static boolean openOtherHostInBrowser(Context context, String pageUrl, String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil2.warn(TAG, "no app opens " + url);
        }
        return true;
    }

    /**
     * The server no longer accepts the login: tells every open activity, whose logout receiver
     * shows the kick dialog (its OK signs out); with no activity open it signs out here.
     */
    public static void handleLoginInvalid() {
        if (activityStack.isEmpty()) {
            logout();
        }
        sContext.sendBroadcast(new Intent(UpushCustom.ACTION_UPUSH_LOGIN_OUT));
    }

    /** Deletes the files kept for the previous account: sync files, images and cached data. */
    public static void cleanUserCache() {
        deleteContents(new File(AppConfig.SYNC_CACHE_DIR));
        deleteContents(new File(AppConfig.IMAGE_DIR));
        deleteContents(sContext.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    // ---- files

    /** Creates the folder when missing and returns its path ending with a separator. */
    public static String getDirPath(String dir) {
        File file = new File(dir);
        if (!file.exists() && !file.mkdirs()) {
            LogUtil2.warn(TAG, "cannot create " + dir);
        }
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        deleteContents(file);
        return file.delete();
    }

    public static void writeLines(String path, List<String> lines, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            getDirPath(file.getParentFile().getPath());
        }
        try (FileWriter writer = new FileWriter(file, append)) {
            for (String line : lines) {
                writer.write(line);
                writer.write("\n");
            }
        } catch (IOException e) {
            LogUtil2.error(TAG, "writeLines " + path + ": " + e);
        }
    }

    /** The file's MD5 in lower-case hex, or null when it cannot be read. */
    public static String getFileMD5(File file) {
        try {
            return Md5Util.fileMd5(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    // ---- device, network and environment

    public static String getDeviceId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork(sContext);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isLocationServiceEnabled() {
        LocationManager manager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** True when none of this app's processes is in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The distribution channel: the manifest's UMENG_CHANNEL meta-data, "" when absent. */
    public static String getAppChannel() {
        try {
            Bundle metaData = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String channel = metaData == null ? null : metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A release build is one that is not debuggable; sensor dumps are kept only outside it. */
    public static boolean isReleaseMode() {
        return (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isDevEnvironment() {
        return "dev".equals(AppConfig.SERVER_ENV);
    }

    public static boolean isProductEnvironment() {
        return "product".equals(AppConfig.SERVER_ENV);
    }
}
