/*
 * Couples the Wi-Fi screen's presenter, which refreshes connection info, holds the SSID, BSSID and
 * password, and has an exit hook, with a view that shows the SSID, BSSID or a no-Wi-Fi state.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.presenter.SubscriptionAware;

public interface WifiPasswordContract {

  interface WifiPasswordPresenter extends SubscriptionAware {
    void refreshWifiInfo();

    void exit();

    void setPassword(String password);

    String getPassword();

    void setSsid(String ssid);

    String getSsid();

    String getBssid();
  }

  interface WifiPasswordView {

    void showNoWifi();

    void showSsid(String ssid);

    void showBssid(String bssid);
  }

}
