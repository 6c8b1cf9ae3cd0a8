/*
 * Shows the about screen: the app version, plus a contact phone number and website chosen by
 * device language, which open the dialer or a browser when tapped. In non-release builds, five
 * quick taps on the icon reveal a debug panel. The panel shows band connection state, bind result
 * and scan status, kept current by connectListener, which is registered with DataRepository in
 * onCreate and removed in onDestroy. From the panel a tester can toggle band debug mode with a
 * mask of data streams, read incoming debug data in a popup console, import a picked sensor file,
 * and check the notification listener and NotifyService state. Callback text updates are posted to
 * the main thread.
 */
package com.quarinor.link.ui.me;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.debug.DebugMode;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppController;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppService;
import com.quarinor.link.transaction.bluetooth.exspp.SensorCallback;
import com.quarinor.link.transaction.notification.NotifyService;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * About page with contact info and hidden debug tools.
 */
public class AboutActivity extends BaseActivity implements OnClickListener {

    /**
     * Request code used to match the file picker's answer in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_FILE = 1002;

    public static final String TAG = "AboutActivity";
    public View iconImage;
    public View debugLayout;
    public TextView connectStatusText;
    public Switch debugSwitch;
    public TextView connectInfoText;
    public TextView scanResultText;
    TextView nlsStateView;
    public Switch pdrSwitch;
    public Button browserButton;

    /**
     * Main-looper handler that connectListener posts its view updates through. It is created in
     * onCreate before the listener is registered.
     */
    private Handler mHandler;

    public PopupWindow debugLogPopup;
    public TextView logConsole;

    /**
     * Registered in onCreate only when not in release mode, and removed in onDestroy. Each
     * callback posts its setText through mHandler, so it is fine if the callback arrives on a
     * worker thread.
     */
    private DeviceCallback.DeviceCallbackAdapter connectListener = new DeviceCallback.DeviceCallbackAdapter() {
        @Override
        public void onDeviceNotFound(boolean notFound) {
            // These views are assigned in onCreate; the check skips the update if a callback comes
            // before that.
            if (scanResultText != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scanResultText.setText(notFound ? "未扫描到设备" : "");
                    }
                });
            }
        }

        @Override
        public void onConnectResult(int statusCode) {
            // The text is computed on the calling thread; only setText is posted to the main
            // thread.
            final String statusText = BluetoothUtils.getBindResultText(statusCode);
            LogUtil2.d(TAG, "AboutActivity onConnectResult:" + statusCode);
            if (connectInfoText != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        connectInfoText.setText(statusText);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        TitleBarHelper.setupTitleBarWithBackColor(this, R.string.about, Color.BLACK);
        View visitWebsiteLayout = findViewById(R.id.visit_website);
        View dialPhoneLayout = findViewById(R.id.dial_phone);
        TextView version = (TextView) findViewById(R.id.about_version);
        TextView phone = (TextView) findViewById(R.id.phoneNum);
        TextView email = (TextView) findViewById(R.id.email_tv);
        // The language code picks one of three contact sets. Both Chinese locales have language
        // "zh", German is "de", and any other code, such as "fr", falls through to the third set.
        // onClick repeats the same branching so the tapped action matches the shown text.
        String language = LocationUtil.getCurrentLanguage();
        if ((language.equals(Locale.CHINA.getLanguage()))
                || (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()))) {
            phone.setText(R.string.quarinor_hotline);
            email.setText(R.string.quarinor_website);
        } else if (language.equals(Locale.GERMANY.getLanguage())) {
            phone.setText(R.string.quarinor_hotline_europe);
            email.setText(R.string.quarinor_website_europe);
        } else {
            phone.setText(R.string.quarinor_hotline_america);
            email.setText(R.string.quarinor_website_america);
        }

        visitWebsiteLayout.setOnClickListener(this);
        dialPhoneLayout.setOnClickListener(this);

        // Gives the app name, a dash, then the version name, for example name "-" followed by
        // "2.1.0".
        version.setText(getString(R.string.quarinor_app) + "-" + AppUtils.getVersionName());

        Log.d("PhiLink", "PhiLink user_id:" + AccountManager.getInstance().getId());

        iconImage = findViewById(R.id.icon_image);
        debugLayout = findViewById(R.id.debug_layout);
        debugLabel = (TextView) findViewById(R.id.debug_label);
        connectStatusText = (TextView) findViewById(R.id.connect_status_text);
        debugSwitch = (Switch) findViewById(R.id.debug_switch);
        connectInfoText = (TextView) findViewById(R.id.connect_info_text);
        scanResultText = (TextView) findViewById(R.id.scan_result_text);
        nlsStateView = (TextView) findViewById(R.id.nls_state_view);
        // Each tap stamps the current time and then two states: whether this package is an enabled
        // notification listener, and whether NotifyService runs in this process.
        findViewById(R.id.check_nls_view).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String formatStr = DateUtils
                        .formatWithZone(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                String state = isNotificationListenerEnabled() ? "已开" : "未开";
                state += isNotifyServiceRunning() ? "已唤醒" : "未唤醒";
                formatStr += "  " + state;
                nlsStateView.setText(formatStr);
            }
        });

        pdrSwitch = (Switch) findViewById(R.id.pdr_switch);
        browserButton = (Button) findViewById(R.id.browser_btn);
        // Writes the global analytics flag and the repository's PDR setting together. Opening the
        // panel later syncs the switch back from the flag.
        pdrSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.sAnalyticsEnabled = isChecked;
                DataRepository.peekInstance().setPdrSupported(isChecked);
            }
        });
        // Opens the system picker for any openable file; the chosen URI comes back in
        // onActivityResult under REQUEST_CODE_PICK_FILE.
        browserButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
            }
        });

        mHandler = new Handler(Looper.getMainLooper());
        // Stream mask starts empty; only the confirm button of the selection popup fills it.
        debugFlags = 0;

        if (!AppUtils.isReleaseMode()) {
            // Five taps on the icon within 1.5 s toggle the debug panel.
            final long[] clickTimes = new long[5];
            iconImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sliding window of the last five tap times: drop the oldest, append the
                    // newest, so clickTimes[0] holds the fifth-to-last tap. Taps at 0, 300, 600,
                    // 900 and 1200 ms give 1200 - 0 < 1500, so the panel toggles.
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - clickTimes[0] < 1500L) {
                        // Clearing the window means the next toggle needs five fresh taps rather
                        // than one more.
                        Arrays.fill(clickTimes, 0);
                        if (debugLayout.getVisibility() == View.GONE) {
                            debugLayout.setVisibility(View.VISIBLE);
                            // Showing the panel syncs the debug switch, connection text and PDR
                            // switch with the current state. These setChecked calls are not
                            // presses, so the debug switch listener ignores them.
                            debugSwitch.setChecked(DebugMode.getInstance().enabled);
                            String statusText = BluetoothUtils.getConnectionStateText(
                                    ExSppService.getInstance().getConnectState());
                            connectStatusText.setText(statusText);
                            pdrSwitch.setChecked(AppConfig.sAnalyticsEnabled);
                        } else {
                            debugLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Initial bind result and scan state are read from BluetoothManager so the panel is
            // correct before connectListener fires for the first time.
            setupDebugViews();
            int connectInfo = BluetoothManager.getInstance().getStatusCode();
            boolean notFound = BluetoothManager.getInstance().isDeviceNotFound();
            LogUtil2.d(TAG, "获取到的连接信息为：" + connectInfo);
            connectInfoText.setText(BluetoothUtils.getBindResultText(connectInfo));
            scanResultText.setText(notFound ? "未扫描到设备" : "");
            DataRepository.peekInstance().addPreferenceListener(connectListener);
        }
    }

    public TextView debugLabel;
    public PopupWindow debugSelectPopup;
    /**
     * Bit mask of requested debug streams: 0x01 GPS, 0x02 heart rate, 0x04 sensor, 0x08 PDR. It is
     * sent to the band as one byte once the connection reaches STATE_CONNECTED.
     */
    private int debugFlags;

    /**
     * Wires the panel's three controls. The label and status text only act while debugSwitch is
     * on; the switch handles enabling and disabling debug mode.
     */
    public void setupDebugViews() {
        debugLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (debugSwitch.isChecked()) {
                    // Opens the log console popup. Its logConsole field is where onDataReceived in
                    // setDebugMode writes incoming band data.
                    debugLogPopup = showPopup(debugLabel, R.layout.debug_log_console);
                    View popupView = debugLogPopup.getContentView();
                    logConsole = (TextView) popupView.findViewById(R.id.log_console);
                    Button backButton = (Button) popupView.findViewById(R.id.back_btn);
                    backButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            debugLogPopup.dismiss();
                            debugLogPopup = null;
                        }
                    });
                }
            }
        });
        connectStatusText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (debugSwitch.isChecked()) {
                    ExSppService service = ExSppService.getInstance();
                    // 2 means already connected
                    if (service.getConnectState() != ExSppService.STATE_CONNECTED) {
                        // Tapping the status text with debug on starts a connection attempt, but
                        // only if one is not already connected.
                        ExSppController.getInstance().startExSpp();
                    }
                }
            }
        });
        debugSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed tells a user tap apart from setChecked calls made in code, such as the
                // sync when the panel opens, so only real taps change debug mode.
                if (buttonView.isPressed()) {
                    // Blocks further taps for 2000 ms so debug mode is not toggled on and off in
                    // quick succession.
                    debugSwitch.setClickable(false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            debugSwitch.setClickable(true);
                        }
                    }, 2000);
                    DebugMode.getInstance().enabled = isChecked;
                    LogUtil2.d(TAG, String.format("已%s手环调试模式", isChecked ? "开启" : "关闭"));
                    ToastHelper.showToastText(String.format("已%s手环调试模式",
                            isChecked ? "开启" : "关闭"));
                    if (isChecked) {
                        // The stream selection popup only opens when Bluetooth is enabled and the
                        // device is not a watch. Otherwise the user gets a toast and the switch is
                        // set back off.
                        if (BluetoothConfig.enabled && !BluetoothConfig.isWatchDevice()) {
                            debugSelectPopup = showPopup(debugSwitch, R.layout.debug_log_select);
                            View popupView = debugSelectPopup.getContentView();
                            gpsCheckBox = (CheckBox) popupView.findViewById(R.id.gps_checkbox);
                            heartRateCheckBox = (CheckBox) popupView.findViewById(R.id.heart_rate_checkbox);
                            sensorCheckBox = (CheckBox) popupView.findViewById(R.id.sensor_checkbox);
                            pdrCheckBox = (CheckBox) popupView.findViewById(R.id.pdr_checkbox);
                            Button positiveButton = (Button) popupView.findViewById(R.id.positive_btn);

                            positiveButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The mask is rebuilt from zero on each confirm. For example,
                                    // GPS and sensor checked gives 0x01 | 0x04 = 0x05.
                                    debugFlags = 0;
                                    if (debugSelectPopup != null) {
                                        if (gpsCheckBox != null && gpsCheckBox.isChecked()) {
                                            debugFlags |= 0x01;
                                        }
                                        if (heartRateCheckBox != null && heartRateCheckBox.isChecked()) {
                                            debugFlags |= 0x02;
                                        }
                                        if (sensorCheckBox != null && sensorCheckBox.isChecked()) {
                                            debugFlags |= 0x04;
                                        }
                                        if (pdrCheckBox != null && pdrCheckBox.isChecked()) {
                                            debugFlags |= 0x08;
                                        }
                                        debugSelectPopup.dismiss();
                                        debugSelectPopup = null;
                                    }
                                    // Runs even if the popup reference was already cleared, in
                                    // which case debugFlags stays 0.
                                    setDebugMode(true);
                                }
                            });
                        } else {
                            ToastHelper.showToastText("请先连接手环BLE再打开调试开关");
                            DebugMode.getInstance().enabled = isChecked;
                            debugSwitch.setChecked(false);
                        }
                    } else {
                        setDebugMode(false);
                    }
                }
            }
        });
    }

    public CheckBox gpsCheckBox;
    public CheckBox heartRateCheckBox;
    public CheckBox sensorCheckBox;
    public CheckBox pdrCheckBox;

    /**
     * Passes the on/off state to DebugMode along with a callback. The callback shows each
     * connection state change on the UI thread, sends debugFlags once the state is
     * STATE_CONNECTED, and prints incoming data to the console if it is open.
     */
    public void setDebugMode(boolean enable) {
        DebugMode.getInstance().enableDebug(enable, new SensorCallback() {
            @Override
            public void onConnectionStateChanged(int prevState, final int newState) {
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String statusText = BluetoothUtils.getConnectionStateText(newState);
                        connectStatusText.setText(statusText);
                        if (newState == ExSppService.STATE_CONNECTED) {
                            // The byte cast keeps the low 8 bits; the mask only uses the low 4.
                            DebugMode.getInstance().sendCommand((byte) debugFlags);
                        }
                    }
                });
            }

            @Override
            public void onDataReceived(final byte[] data) {
                // logConsole is null until the console popup has been opened. Each packet replaces
                // the previous text, prefixed with the time and "@", and the bytes are decoded
                // with the platform default charset.
                if (logConsole != null) {
                    final String dateText =
                            DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    logConsole.post(new Runnable() {
                        @Override
                        public void run() {
                            logConsole.setText(dateText + "@" + new String(data));
                        }
                    });
                }
            }
        });
    }

    /**
     * Inflates the layout into a full-width, content-height popup that is focusable and closes on
     * an outside touch. It is shown under the anchor, raised 100 px, and returned so the caller
     * can keep it and dismiss it later.
     */
    public PopupWindow showPopup(View anchor, int layoutResId) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(layoutResId, null);
        PopupWindow popup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(null);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.anim_popup_bottombar);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAsDropDown(anchor, 0, -100, Gravity.BOTTOM);
        return popup;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only document URIs whose id starts with "primary" resolve to a path. For
                // example, id "primary:Download/a.txt" becomes the external storage directory +
                // "/Download/a.txt". A non-document URI gives an empty id, so type is "", path
                // stays null and the failure toast shows.
                Uri uri = data.getData();
                String path = null;
                String documentId = DocumentsContract.isDocumentUri(this, uri)
                        ? DocumentsContract.getDocumentId(uri) : "";
                String[] split = documentId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                if (path != null) {
                    ToastHelper.showToastText("获取文件路径成功：" + path);
                    BluetoothUtils.importSensorData(path);
                } else {
                    ToastHelper.showToastText("获取文件路径失败");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the two contact rows registered in onCreate; any other id is ignored.
        switch (view.getId()) {
            case R.id.visit_website:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    String url = "";
                    String language = LocationUtil.getCurrentLanguage();
                    if ((language.equals(Locale.CHINA.getLanguage()))
                            || (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()))) {
                        url = getResources().getString(R.string.quarinor_website);
                    } else if (language.equals(Locale.GERMANY.getLanguage())) {
                        url = getResources().getString(R.string.quarinor_website_europe);
                    } else {
                        url = getResources().getString(R.string.quarinor_website_america);
                    }

                    Uri uri = Uri.parse("http://" + url);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    LogUtil2.e(TAG, "Activity not found");
                }
                break;
            case R.id.dial_phone:
                // This first value is always replaced by one of the language branches below.
                String number = getString(R.string.quarinor_hotline);
                String language = LocationUtil.getCurrentLanguage();
                if ((language.equals(Locale.CHINA.getLanguage()))
                        || (language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()))) {
                    number = getResources().getString(R.string.quarinor_hotline);
                } else if (language.equals(Locale.GERMANY.getLanguage())) {
                    number = getResources().getString(R.string.quarinor_hotline_europe);
                } else {
                    number = getResources().getString(R.string.quarinor_hotline_america);
                }
                // Dashes are removed before building the tel: URI, so "12-34-56" becomes "123456".
                number = number.replace("-", "");
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent("android.intent.action.DIAL");
                Uri data = Uri.parse("tel:" + number);
                intent.setData(data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the repository stops calling back into this
        // finished activity.
        DataRepository.peekInstance().removePreferenceListener(connectListener);
        super.onDestroy();
    }

    /**
     * Scans the running services reported by ActivityManager. The result is true when an entry's
     * component equals NotifyService and its pid equals this process; a copy in another process
     * does not count. Every entry is logged, and the loop keeps going after a match.
     */
    private boolean isNotifyServiceRunning() {
        boolean isRunning = false;
        ComponentName collectorComponent = new ComponentName(getApplicationContext(),
                NotifyService.class);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        List<RunningServiceInfo> infos = null;
        if (am != null) {
            infos = am.getRunningServices(Integer.MAX_VALUE);
        }

        if (infos != null) {
            for (RunningServiceInfo info : infos) {
                LogUtil2.d("fly", "关于页面 检测消息服务 RunningServiceInfo ======== "
                        + info.service.getClassName() + ", service.service = " + info.service
                        + ", collectorComponent = " + collectorComponent);
                if (info.service.equals(collectorComponent)
                        && info.pid == Process.myPid()) {
                    isRunning = true;
                    LogUtil2.d("fly", "关于页面 消息服务 要启动的服务已经启动了");
                }
            }
        }

        return isRunning;
    }

    /**
     * Reads the secure setting enabled_notification_listeners, a colon-separated list of flattened
     * component names. The result is true as soon as one entry belongs to this package. A null or
     * empty setting gives false, and entries that do not parse are skipped.
     */
    private boolean isNotificationListenerEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
