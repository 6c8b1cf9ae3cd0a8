/*
 * Implements every PageCallback method with an empty body, so a subclass overrides only the events
 * it handles and every other call is silently dropped. Pages can therefore call any callback
 * without checking whether the current host supports it.
 */
package com.quarinor.link.ui.device.callback;

import android.view.View;

public class EmptyPageCallback implements PageCallback {

    @Override
    public void onSwitchStart() {
    }

    /**
     * Both the view and the id are ignored here; a subclass that forwards this call should pass
     * the id unchanged, because the page managers use it as the page's index.
     */
    @Override
    public void showPage(View view, int id) {
    }

    @Override
    public void hideTitleBar() {

    }

    @Override
    public void showTitleBar() {

    }

    @Override
    public void askToEnableBluetooth() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void showWearModePage() {

    }

    @Override
    public void retryPairing() {

    }

    @Override
    public void onSelectHand(int hand) {

    }

    @Override
    public void setTitleBarColor(int color) {

    }

    @Override
    public void finishBinding() {
    }

    @Override
    public void startBleScan() {
    }

    @Override
    public void startLegacyScan() {
    }

    @Override
    public void onCameraError() {
    }

    @Override
    public void showToast(int resId) {
    }

    @Override
    public void onBluetoothOff() {
    }

    @Override
    public void onCodeScanned(String code) {
    }
}
