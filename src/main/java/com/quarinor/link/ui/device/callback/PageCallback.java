/*
 * Declares the events that device-binding pages raise toward their host: page switches, title-bar
 * changes, Bluetooth and scan requests, pairing steps, hand selection and scanned codes.
 */
package com.quarinor.link.ui.device.callback;

import android.view.View;

public interface PageCallback {

    void onSwitchStart();

    void hideTitleBar();

    void showTitleBar();

    void askToEnableBluetooth();

    void onRetry();

    void onConfirm();

    void showWearModePage();

    void retryPairing();

    void finishBinding();

    void startBleScan();

    void startLegacyScan();

    void onCameraError();

    void onBluetoothOff();

    void onCodeScanned(String code);

    void setTitleBarColor(int color);

    void onSelectHand(int hand);

    void showToast(int resId);

    /**
     * id is the index that the page manager uses for the page, sent together with that page's root
     * view.
     */
    void showPage(View view, int id);

}
