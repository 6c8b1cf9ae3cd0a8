package com.quarinor.link.transaction.bluetooth.exspp;

/**
 * Reports link state, start and end results, final outcome and percentage progress.
 */
public interface FotaCallback {
    void onConnectionStateChanged(int oldState, int newState);

    void onStartResult(boolean success);
    void onEndResult(boolean success);

    /**
     * normal is true with result 0 on completion, and false with the device error byte otherwise.
     */
    void onFinished(boolean normal, int result);

    void onProgress(int percent);
}
