/*
 * Snapshot of one sync update: the sport data received so far, the total expected, and a
 * SyncTaskHelper status code.
 */
package com.quarinor.link.ui.widgets.headerProgressBar;

/**
 * 同步任务
 */

public class SyncTask {
    private float receivedSportDataSize;
    private float totalSportDataSize;
    private int dataSyncStatus;

    public SyncTask(float receivedSportDataSize, float totalSportDataSize, int dataSyncStatus) {
        this.receivedSportDataSize = receivedSportDataSize;
        this.totalSportDataSize = totalSportDataSize;
        this.dataSyncStatus = dataSyncStatus;
    }

    /**
     * Package-private getters, read by the progress view in this package.
     */
    int getDataSyncStatus() {
        return dataSyncStatus;
    }


    float getReceivedSportDataSize() {
        return receivedSportDataSize;
    }


    float getTotalSportDataSize() {
        return totalSportDataSize;
    }
}
