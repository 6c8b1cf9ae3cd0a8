package com.quarinor.link.transaction.bluetooth.exspp;

/**
 * Receives connection state changes and each non-empty data payload from SensorApp.
 */
public interface SensorCallback {

    void onConnectionStateChanged(int oldState, int newState);

	void onDataReceived(byte[] Data);
}
