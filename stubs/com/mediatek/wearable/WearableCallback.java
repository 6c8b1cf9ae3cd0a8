// Stand-in for the MediaTek wearable SDK's link listener: what WearableManager reports.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

public interface WearableCallback {

    /** A WearableManager.STATE_* change of the watch link. */
    void onConnectionStateChange(int oldState, int newState);

    /** The working mode changed (WearableManager.MODE_*). */
    void onWearableStateChanged(int mode);

    /** The remote device is connected. */
    void onDeviceConnected(BluetoothDevice device);

    /** A scan found this device. */
    void onDeviceScanned(BluetoothDevice device);
}
