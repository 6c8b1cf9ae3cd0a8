/*
 * Declares the view and presenter interfaces for a wear-mode screen. The view shows messages, a
 * loading indicator, the wear-mode state, success and device info. The presenter loads, saves and
 * syncs the mode, formats a charge time, takes a BluetoothManager and can unsubscribe.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.transaction.bluetooth.BluetoothManager;

public interface WearModeContract {

    interface WearModeView {

        void showMessage(int resId);

        void showLoading();

        void hideLoading();

        void showWearModeState(int resId);

        void setWearModeEnabled(boolean enabled);

        void showWearModeSuccess();

        void showDeviceInfo(String info);
    }


    interface WearModePresenter {
        void loadWearMode();

        void saveWearMode();

        boolean isWearModeEnabled();

        void setWearModeListener(BluetoothManager bluetoothManager);

        void syncWearMode(int endTime);

        void startSync();

        void stopSync();

        void showSyncing();

        void hideSyncing();

        String formatChargeTime(String chargeTime);

        void unsubscribe();
    }
}
