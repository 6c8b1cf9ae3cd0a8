/*
 * Maps the sport data sizes reported by a sync to one of the status codes below and stores it in
 * DataRepository for the current device type.
 */
package com.quarinor.link.ui.widgets.headerProgressBar;

import com.quarinor.link.data.DataRepository;

/**
 * 同步任务帮助类
 */

public class SyncTaskHelper {
    public static final int BAND_DATA_SYNC_IDLE = 0; // 同步未开始
    public static final int BAND_SETTING_DATA_SYNC_START = 1; // 设置数据同步开始
    public static final int BAND_SPORT_DATA_SYNC_START = 2; // 运动数据同步开始
    public static final int BAND_SPORT_DATA_SYNCING = 3; // 运动数据同步中
    public static final int BAND_EPO_DATA_SYNC_START = 4; // 星历预测数据下发
    public static final int BAND_DATA_SYNC_SUCCESS = 5; // 数据同步成功
    public static final int BAND_DATA_SYNC_FAIL = - 1; // 数据同步失败

    /**
     * Branches are tried in order: (0,0) gives 1, (0,500) gives 2, (100,500) gives 3, received -1
     * gives -1, both Integer.MAX_VALUE gives 4, and anything else, such as (-5,0), stays idle.
     */
    public static int getDataSyncStatus(float receivedSportDataSize, float totalSportDataSize) {
        int flag = BAND_DATA_SYNC_IDLE;
        if (receivedSportDataSize == 0 && totalSportDataSize == 0) {
            flag = BAND_SETTING_DATA_SYNC_START;
        } else if (receivedSportDataSize == 0 && totalSportDataSize > 0) {
            flag = BAND_SPORT_DATA_SYNC_START;
        } else if (receivedSportDataSize > 0 && totalSportDataSize > 0 && receivedSportDataSize != Integer.MAX_VALUE) {
            flag = BAND_SPORT_DATA_SYNCING;
        } else if(receivedSportDataSize == -1){
            flag = BAND_DATA_SYNC_FAIL;
        }else if(receivedSportDataSize == Integer.MAX_VALUE && totalSportDataSize == Integer.MAX_VALUE){
            flag = BAND_EPO_DATA_SYNC_START;
        }
        // Stored on every call, including idle results.
        DataRepository.peekInstance().setDeviceDataSyncStatus(flag, DataRepository.peekInstance().getDeviceType());
        return flag;
    }

    static void recoverBandDataSyncStatus() {
        DataRepository.peekInstance().setDeviceDataSyncStatus(BAND_DATA_SYNC_IDLE, DataRepository.peekInstance().getDeviceType());
    }
}
