package com.mediatek.fota;

/**
 * Receiver of update events; the int codes and progress values carry no ranges defined here.
 */
public interface FotaCallback {

    /**
     * Error callback
     */
    void onError(int errorCode);

    /**
     * Status change callback
     */
    void onStateChanged(int status);

    /**
     * File ready callback
     */
    void onFileReady(String fileName);

    /**
     * Download progress callback
     */
    void onProgress(int progress);

    /**
     * Notifies update info
     */
    void onFotaInfo(FotaUpdateInfo info);
}
