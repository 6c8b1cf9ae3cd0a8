/*
 * Adapts page callbacks to the binding presenter. PageManager hands this one wrapper to every page
 * it builds, and each event a page raises goes straight to the presenter in target. The wrapper
 * adds no state, checks or ordering of its own.
 */
package com.quarinor.link.ui.device.callback;

import android.view.View;

import com.quarinor.link.presenter.device.DetailContract;

/**
 * Forwards every page callback to one presenter action each. Some names differ, for example
 * onRetry calls showReadyPage and startBleScan calls requestLocationPermission, so follow the
 * mapping here rather than the names.
 */
public class PresenterCallbackWrapper extends EmptyPageCallback {
    /**
     * Set only by the constructor and never replaced, so all pages that share this wrapper reach
     * the same presenter.
     */
    private DetailContract.DetailPresenterActions target;

    public PresenterCallbackWrapper(DetailContract.DetailPresenterActions presenter) {
        this.target = presenter;
    }

    @Override
    public void onSwitchStart() {
        target.onPageSwitchStart();
    }

    @Override
    public void showPage(View pageView, int pageId) {
        target.showPage(pageView, pageId);
    }

    @Override
    public void hideTitleBar() {
        target.hideTitleBar();
    }

    @Override
    public void showTitleBar() {
        target.showTitleBar();
    }

    @Override
    public void askToEnableBluetooth() {
        target.askToEnableBluetooth();
    }

    @Override
    public void onRetry() {
        // A retry returns the flow to the ready page; retryPairing is the separate path that
        // repeats pairing.
        target.showReadyPage();
    }

    @Override
    public void onConfirm() {
        target.startPairing();
    }

    @Override
    public void showWearModePage() {
        target.showWearModePage();
    }

    @Override
    public void retryPairing() {
        target.retryPairing();
    }

    @Override
    public void onSelectHand(int hand) {
        // The hand index from WearModePage, 0 for left and 1 for right, is passed on unchanged as
        // the wear mode.
        target.syncWearMode(hand);
    }

    @Override
    public void setTitleBarColor(int color) {
        target.setTitleBarColor(color);
    }

    @Override
    public void finishBinding() {
        target.finishBinding();
    }

    @Override
    public void startBleScan() {
        // On API 23 and later, SearchPage.onUpdate calls startBleScan, so on that path this
        // requests location permission; it does not start a scan here.
        target.requestLocationPermission();
    }

    @Override
    public void startLegacyScan() {
        target.checkLocationAndScan();
    }

    @Override
    public void onCameraError() {
        target.showCameraDeniedDialog();
    }

    @Override
    public void showToast(int resId) {
        target.showToastRes(resId);
    }

    @Override
    public void onBluetoothOff() {
        target.showBluetoothOffPage();
    }

    @Override
    public void onCodeScanned(String code) {
        target.onCodeScanned(code);
    }
}
