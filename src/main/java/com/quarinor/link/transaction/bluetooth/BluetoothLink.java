/*
 * Contract for a Bluetooth link that reports changes as int codes to one listener.
 */
package com.quarinor.link.transaction.bluetooth;

public interface BluetoothLink {
    interface Listener {
        void onChanged(int what);
    }

    void setListener(Listener listener);

    boolean isConnected();

    int[] getSupportedIds();
}
