/*
 * Declares the two sides of the device connect screen: ConnectListView receives connect progress,
 * toasts and list item clicks. ConnectView, which DevicePresenter implements, owns the connecting
 * flag, the ROM version upload, scanning and the connect call.
 */
package com.quarinor.link.presenter.device;

import android.widget.AdapterView;

import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;

public interface DeviceConnectContract {
    interface ConnectListView extends AdapterView.OnItemClickListener {

        void showToast(int textId);

        void onDeviceConnecting();

        void onDeviceConnectSuccess();

        void onDeviceConnectFail();

        void startScan();

        void onConnectRequested();
    }

    interface ConnectView extends SubscriptionAware {

        boolean isConnecting();

        void setConnecting(boolean isConnecting);

        void uploadDeviceVersion();

        void cancelUpload();

        void startScan();

        void connectDevice(BluetoothManager bluetoothManager, String address);

        void stopScan();
    }

}
