/*
 * Tracks which Wi-Fi network the phone is on and shows its name in the view. It keeps the SSID,
 * the BSSID and a password set by the caller. The constructor registers a receiver for Wi-Fi and
 * network state changes, and each such broadcast calls refreshWifiInfo, which reads the connection
 * info and pushes it to the view. exit unregisters that receiver and must be called once the
 * presenter is no longer needed.
 */
package com.quarinor.link.presenter.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

public class ObtainWifiPasswdPresenter implements WifiPasswordContract.WifiPasswordPresenter {

    public static final String TAG = "ObtainWifiPasswdPresenter";
    private WifiPasswordContract.WifiPasswordView view;
    private rx.subscriptions.CompositeSubscription subscription;
    private final Context mContext;
    private String ssid;
    private String bssid;
    private String password;

    public ObtainWifiPasswdPresenter(Context context, WifiPasswordContract.WifiPasswordView view) {
        mContext = context;
        this.view = view;

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // wifiReceiver is a field initializer, so it already exists when the constructor body
        // registers it.
        mContext.registerReceiver(wifiReceiver, filter);
    }

    @Override
    public void setSubscription(rx.subscriptions.CompositeSubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions lead to the same refresh, so the view updates whether the adapter is
            // toggled or the connected network changes.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
              refreshWifiInfo();
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                refreshWifiInfo();
            }
        }
    };

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public void refreshWifiInfo() {
        if (!AppUtils.isWifiConnected(mContext)) {
          // Clears the shown name before showing the no-Wi-Fi state; the ssid and bssid fields
          // keep their last values.
          view.showSsid("");
            view.showNoWifi();
            LogUtil2.warn(TAG, "no wifi connected");
        } else {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            int wifiState = wifiManager.getWifiState();
            WifiInfo info = wifiManager.getConnectionInfo();
            // A disabled adapter or missing connection info shows the no-Wi-Fi state but leaves
            // the previous ssid and bssid in place.
            if (info != null && wifiState != WifiManager.WIFI_STATE_DISABLED) {
                // 连接的 wifi 名称，去掉两端的引号
                ssid = info.getSSID();
                String name = ssid;
                // Android wraps a UTF-8 SSID in double quotes. For example, "Home" with quotes is
                // 6 chars, giving firstPos 0, lastPos 5 and substring(1, 5) = Home. Names without
                // both quotes are kept as given.
                if (!TextUtils.isEmpty(name) && name.startsWith("\"") && name.endsWith("\"")) {
                    int firstPos = name.indexOf("\"");
                    int lastPos = name.lastIndexOf("\"");

                    ssid = name.substring(firstPos + 1, lastPos);
                    LogUtil2.warn(TAG, "current wifi:" + name);
                }
              view.showSsid(ssid);
                bssid = info.getBSSID();
            } else {
                view.showNoWifi();
                LogUtil2.warn(TAG, "current wifi info == null");
            }
            LogUtil2.warn(TAG, "wifi:" + ssid + ",mac:" + bssid);
        }
    }

    @Override
    public void exit() {
        try {
            // Unregistering a receiver that is not registered throws, for example on a second exit
            // call; the exception is caught and only printed.
            mContext.unregisterReceiver(wifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
