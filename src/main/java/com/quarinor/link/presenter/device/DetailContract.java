/*
 * Declares the contract between a device binding screen and its presenter, covering code scanning,
 * Bluetooth and location checks, pairing, binding or unbinding, and switching pages under a title
 * bar. Many calls appear in both interfaces under the same name, such as showPage,
 * setTitleBarColor, startScan and connectDevice.
 */
package com.quarinor.link.presenter.device;

import android.view.View;

import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.ui.device.flow.PageManager;

public class DetailContract {

    public interface DetailView{
        /**
         * Dialogs, a beep and checks the presenter can ask the view to run.
         */
        public void showCameraDeniedDialog();
        public void checkLocationAndScan();
        public void playScanBeep();
        public void showBoundByOtherDialog();
        /**
         * Lets the presenter ask whether the view takes a scanned code before it acts on one.
         */
        public boolean isReadyForCode();

        /**
         * Controls for loading, the page container, the close action and the title bar.
         */
        public void showLoading();
        public void hideLoading();
        public void clearPageContainer();
        public void showCloseAction();
        public void hideCloseAction();
        public void hideTitleBar();
        public void showTitleBar();

        /**
         * Takes a string resource id.
         */
        public void showToastRes(int resId);

        /**
         * Bluetooth, permission, scan and connect steps that the view carries out.
         */
        public void askToEnableBluetooth();
        public void handleScannedCode(String code);

        public void requestLocationPermission();

        public void finishBinding();


        public void startScan();

        public void connectDevice();

        /**
         * Shows the given page view and records its page id.
         */
        public void showPage(View view, int pageId);

        /**
         * Takes a colour value, not a resource id.
         */
        public void setTitleBarColor(int color);
    }

    /**
     * Extends SubscriptionAware, so the presenter carries its subscription handling alongside
     * these screen actions.
     */
    public interface DetailPresenterActions extends SubscriptionAware {
        public void setPageManager(PageManager pageManager);
        public void retryPairing();
        public void finishBinding();
        public void requestLocationPermission();
        public void checkLocationAndScan();
        public void showCameraDeniedDialog();
        public void showTitleBar();
        public void startScan();
        public void showReadyPage();
        public void askToEnableBluetooth();
        public void startPairing();
        public void connectDevice();
        public void hideTitleBar();
        public void showBluetoothOffPage();
        public void requestBind();
        public void requestUnbind();
        public void onPageSwitchStart();
        public void onShareClick();
        public void cancelRequests();
        public void setMacAddress(String macAddress);
        public void showDeviceFound(String shortAddress);
        public void onCodeScanned(String code);

        public void setTitleBarColor(int color);

        public void syncWearMode(int wearMode);

        public void showToastRes(int resId);

        public void showWearModePage();

        public void showPage(View view, int pageId);

        public void showDeviceNotFound();

        public void showBindSuccess();

        public void showBindFailed();

        public void stopReadyAnimation();

        /**
         * Lifecycle hooks named after the host's resume, pause and destroy steps.
         */
        public void onResume();

        public void onPause();

        public void onDestroy();
    }

}
