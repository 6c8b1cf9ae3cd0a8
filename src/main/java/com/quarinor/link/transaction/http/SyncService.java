/*
 * Runs the Android service that syncs health data between the device and the server. Each start
 * command either only registers upload types and syncs training plans, or does that and also
 * downloads every type from the server through a completion listener. For run, resting heart rate,
 * sleep and walk, that listener then requests the range between the server's earliest time and the
 * earliest local row. Bound clients use the binder to upload one data type with their own result
 * listener. When the user is logged in, each start command also starts the push service. onDestroy
 * cancels pending uploads and downloads.
 */
package com.quarinor.link.transaction.http;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quarinor.account.AccountManager;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.presenter.training.ResultListener;
import com.quarinor.link.transaction.push.PushService;
import com.quarinor.link.transaction.sync.PlanProgressSync;
import com.quarinor.link.util.LogUtil2;

/**
 * 同步服务，用于上传和下载数据
 */
public class SyncService extends Service {
    private static final String TAG = "SyncService";

    /**
     * 是否为只上传的标记
     */
    public static final String UPLOAD_ONLY = "upload_only";

    /**
     * The same binder instance is handed to every client in onBind.
     */
    private SyncBinder binder = new SyncBinder();

    /**
     * Set to the service itself in onCreate; onStartCommand uses it to start the push service.
     */
    private Context context;

    /**
     * Each method forwards the caller's listener to DataUploader together with a server-side name
     * and a bean type, using the same name and type pairs that registerUploadTypes registers.
     */
    public class SyncBinder extends Binder {

        public void bindStepListener(ResultListener callBack) {
            DataUploader.getInstance().uploadWithCallback(callBack, "step", "WalkBean");
        }

        public void bindSportListener(ResultListener callBack) {
            DataUploader.getInstance().uploadWithCallback(callBack, "sport", "RunBean");
        }

        public void bindSportRecordListener(ResultListener callBack) {
            DataUploader.getInstance().uploadWithCallback(callBack, "sport_record", "RunRecordBean");
        }

        public void bindRunIndoorListener(ResultListener callBack) {
            DataUploader.getInstance().uploadWithCallback(callBack, "run_indoor", "RunIndoorBean");
        }

        public void bindRunGpsListener(ResultListener callBack) {
            DataUploader.getInstance().uploadWithCallback(callBack, "run_gps", "RunGpsBean");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LogUtil2.debug(TAG, "onCreate service ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent can be null, as when the system restarts a START_STICKY service with no
        // pending command; that case falls through to a full sync.
        boolean isOnlyUpload = false;
        if (intent != null) {
            isOnlyUpload = intent.getBooleanExtra(UPLOAD_ONLY, false);
        }
        LogUtil2.debug(TAG, "start sync service isOnlyUpload:" + isOnlyUpload);
        if (isOnlyUpload) {
            registerUploadTypes();
            syncTrainPlans();
        } else {
            sync();
        }
        // The login check runs on every start command, so the push service is only requested while
        // an account is logged in.
        if (AccountManager.getInstance().isLoggedIn()) {
            Intent intentStartPush = new Intent(context, PushService.class);
            context.startService(intentStartPush);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and the restart
        // arrives here with a null intent.
        return START_STICKY;
    }

    /**
     * 同步训练计划
     */
    private void syncTrainPlans() {
        PlanProgressSync.getInstance().syncTrainPlans();
    }

    /**
     * 注册运动内容
     */
    private void registerUploadTypes() {
        // When isDownloadRegionFile() is false nothing is registered, but the callers still run
        // syncTrainPlans afterwards.
        if (!DataRepository.peekInstance().isDownloadRegionFile()) {
            LogUtil2.error(TAG, "download is disable,cancel upload!!");
            return;
        }
        // Registers each data group as a pair of server-side name and local bean type: run
        // records, indoor runs, GPS, runs, then step, sleep and heart rate, with the detail type
        // ahead of its summary in each group.
        DataUploader uploader = DataUploader.getInstance();
        uploader.updateDataWithMac("sport_record", "RunRecordBean");
        uploader.updateDataWithMac("run_indoor", "RunIndoorBean");
        uploader.updateDataWithMac("run_gps", "RunGpsBean");

        uploader.updateDataWithMac("sport", "RunBean");

        uploader.updateDataWithMac("step_detail", "WalkDetailBean");
        uploader.updateDataWithMac("step", "WalkBean");

        uploader.updateDataWithMac("sleep_detail", "SleepDetailBean");
        uploader.updateDataWithMac("sleep", "SleepBean");

        uploader.updateDataWithMac("reseting_heart_rate", "RestingHeartRateBean");
        uploader.updateDataWithMac("heart_rate", "HeartRateBean");
    }

    /**
     * 重新标记上传数据
     */
    private void markDownloadingTypes() {
        // Runs the same groups as registerUploadTypes through updateFusionData instead, and calls
        // FusionData.fuseByType once for the step, sleep, resting heart rate and heart rate groups
        // before that group's updates.
        if (!DataRepository.peekInstance().isDownloadRegionFile()) {
            LogUtil2.error(TAG, "download is disable,cancel upload!!");
            return;
        }

        DataUploader uploader = DataUploader.getInstance();
        uploader.updateFusionData("sport_record", "RunRecordBean");
        uploader.updateFusionData("run_indoor", "RunIndoorBean");
        uploader.updateFusionData("run_gps", "RunGpsBean");

        uploader.updateFusionData("sport", "RunBean");

        // For the step and sleep groups, one fuseByType call is followed by updates for both the
        // detail and the summary type.
        FusionData.getInstance().fuseByType("WalkDetailBean");
        uploader.updateFusionData("step_detail", "WalkDetailBean");
        uploader.updateFusionData("step", "WalkBean");

        FusionData.getInstance().fuseByType("SleepBean");
        uploader.updateFusionData("sleep_detail", "SleepDetailBean");
        uploader.updateFusionData("sleep", "SleepBean");

        FusionData.getInstance().fuseByType("RestingHeartRateBean");
        uploader.updateFusionData("reseting_heart_rate", "RestingHeartRateBean");

        FusionData.getInstance().fuseByType("HeartRateBean");
        uploader.updateFusionData("heart_rate", "HeartRateBean");
    }

    /**
     * Only eight type names are matched: WalkDetailBean and SleepBean update both types of their
     * group, while WalkBean, SleepDetailBean or any other name does nothing.
     */
    private void uploadType(String type) {
        if (!DataRepository.peekInstance().isDownloadRegionFile()) {
            LogUtil2.error(TAG, "download is disable,so upload disabled");
            return;
        }
        DataUploader uploader = DataUploader.getInstance();
        if (type.equals("RunRecordBean")) {
            uploader.updateFusionData("sport_record", "RunRecordBean");
        } else if (type.equals("RunIndoorBean")) {
            uploader.updateFusionData("run_indoor", "RunIndoorBean");
        } else if (type.equals("RunGpsBean")) {
            uploader.updateFusionData("run_gps", "RunGpsBean");
        } else if (type.equals("RunBean")) {
            uploader.updateFusionData("sport", "RunBean");
        } else if (type.equals("WalkDetailBean")) {
            FusionData.getInstance().fuseByType("WalkDetailBean");
            uploader.updateFusionData("step_detail", "WalkDetailBean");
            uploader.updateFusionData("step", "WalkBean");
        } else if (type.equals("SleepBean")) {
            FusionData.getInstance().fuseByType("SleepBean");
            uploader.updateFusionData("sleep_detail", "SleepDetailBean");
            uploader.updateFusionData("sleep", "SleepBean");
        } else if (type.equals("RestingHeartRateBean")) {
            FusionData.getInstance().fuseByType("RestingHeartRateBean");
            uploader.updateFusionData("reseting_heart_rate", "RestingHeartRateBean");
        } else if (type.equals("HeartRateBean")) {
            FusionData.getInstance().fuseByType("HeartRateBean");
            uploader.updateFusionData("heart_rate", "HeartRateBean");
        }
    }

    /**
     * 同时进行服务器到本地同步和上传对应的本地数据到服务器&同步本地数据和服务器
     */
    private void sync() {
        // Registers uploads and starts the training plan sync before the download, and the
        // listener passed here handles each type as its download completes.
        registerUploadTypes();
        syncTrainPlans();
        DownloadToClient.getInstance().downloadAll(new DownloadCompleteListener());
    }

    /**
     * 监听下载完成
     */
    class DownloadCompleteListener implements DownloadToClient.DownloadCallback {

        @Override
        public void onDownloadComplete(String type, boolean isSuccess) {
            LogUtil2.debug(TAG, "onDownLoadComplete type:" + type + " success:" + isSuccess);
            // A completion arriving after logout is dropped, so no further range is requested for
            // a user who is no longer logged in.
            if (!AccountManager.getInstance().isLoggedIn()) {
                LogUtil2.debug(TAG, "onDownLoadComplete,but user is null,return!!");
                return;
            }
            // Only these four summary types trigger a second, range-limited download; detail,
            // record, GPS and plain heart rate completions are only logged.
            if (type.equals("RunBean") || type.equals("RestingHeartRateBean") || type.equals("SleepBean") || type.equals("WalkBean")) {
                // The server's earliest time arrives as a string; unparseable text falls back to
                // 0, which makes the range reach back to the epoch.
                String startTimeStr = DataRepository.peekInstance().getEarliestTime(BeanTableNames.beanTableNames.get(type));
                long startTime = 0;
                try {
                    startTime = Long.parseLong(startTimeStr);
                } catch (NumberFormatException exception) {
                    LogUtil2.error(TAG, "server earliest time error:" + startTimeStr);
                    startTime = 0;
                }
                long endTime = DataRepository.peekInstance().getEarliestTimeOfTable(BeanTableNames.beanTableNames.get(type));
                // When the server's earliest time equals the earliest local time, no older data is
                // missing, so nothing more is downloaded.
                if (startTime == endTime) {
                    LogUtil2.debug(TAG, "data all complete! no need download! type:" + type);
                    return;
                }
                // A local earliest time of 0 is replaced by the current time in seconds, so the
                // range runs up to now.
                if (endTime == 0) {
                    endTime = System.currentTimeMillis() / 1000;
                }
                // The DownLoadStatus flag is only logged here; it does not stop the range download
                // from starting.
                LogUtil2.debug(TAG, "all data startTime:" + startTime + " endTime:" + endTime + " type:" + type + " downloading:" + DownLoadStatus.isDownloading(type));

                // Times are converted from seconds to milliseconds with a small margin: for
                // startTime 1000 and endTime 5000 the requested range is 998000 to 4999000 ms.
                DownloadToClient.getInstance().downloadTypeOptional(type, false, (startTime - 2) * 1000, (endTime - 1) * 1000, null);
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.debug("wen", "wen stop sync service");
        // Cancels pending uploader subscriptions and all downloads so no callback runs after the
        // service is gone.
        DataUploader.getInstance().cancelSubscriptions();
        DownloadToClient.getInstance().cancelAll();
        stopSelf();
    }
}
