/*
 * Runs a full data sync between the phone and a connected wearable over Bluetooth. syncData checks
 * binding, connection, login and the interval, may first read the sport and sleep summaries, and
 * then runSyncFlow sends settings and requests history or sensor files according to the device
 * type. Progress is passed through the repository's current/max progress string, and the listener
 * registered in the constructor reacts to its completion value by sending the EPO file and then
 * calling finishSync. A static flag shares the EPO download state with a waiting thread. Static
 * builders encode settings into byte arrays, and static parsers store the alarms and resting heart
 * rates the device returns.
 */
package com.quarinor.link.transaction.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.device.AlarmEditPresenter;
import com.quarinor.link.presenter.device.DeviceFotaPresenter;
import com.quarinor.link.transaction.bluetooth.download.FotaFilesHelper;
import com.quarinor.link.transaction.bluetooth.epo.EpoController;
import com.quarinor.link.transaction.bluetooth.epo.EpoFilesHelper;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppFotaSender;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.WeatherUtils;
import com.quarinor.map.location.LocationService;
import com.quarinor.map.poi.LocationInfo;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The constructor is private, so the single instance comes only from getInstance; the static
 * builders and parsers below need no instance.
 */
public class AutomaticSyncManager {

    public static final String TAG = "[Bluetooth]AutomaticSynchro";
    private static final long zeroTime = 0;
    private static AutomaticSyncManager instance;
    /**
     * Static, so the static checkEpoDownload and the instance's waiting thread read and write the
     * same value. It is true from the start of an EPO download until that download's completion
     * callback runs.
     */
    private static boolean epoDownloading = false;
    /**
     * Return codes of syncData: 1 when no sync can run (no bound address, no connection or not
     * enabled), 2 when a sync is already marked as running, 3 when the version check refuses, 4
     * when the interval check skips the sync but device info is still refreshed, and
     * RESULT_SUCCESS (0) once the flow has been started.
     */
    public static final int stateOne = 1; // 不同步数据
    public static final int stateTwoCode = 2; // 同步数据中
    public static final int stateThree = 3; // 不同步数据
    public static final int stateFour = 4;
    public static final int stateFive = 5;
    public static final int RESULT_SUCCESS = 0;
    /**
     * Same value as stateTwoCode, visible only inside the package.
     */
    static final int stateTwo = 2;

    /**
     * Holds the single EPO file in the app's private files directory. The same array is handed to
     * epoSender at construction, passed again to startDataTransaction, and turned into a list for
     * the packet that uploadEpoFile builds.
     */
    File[] epoFiles = new File[1];
    /**
     * Built at the end of the constructor with epoListener, so each classic-Bluetooth EPO result
     * comes back through that listener and not through a per-call callback.
     */
    ExSppFotaSender epoSender;
    ExSppFotaSender.ExSppListener epoListener;
    /**
     * Argument that finishSync receives when a classic-Bluetooth EPO transfer ends. syncEpo stores
     * it before it starts the transfer, and epoListener reads it when the result event arrives.
     */
    boolean epoPending = false; // Epo同步结束后执行低速探测？
    /**
     * Copied from firstBind by syncData and again by runSyncFlow. It is read when the history sync
     * reports completion, and it decides whether finishSync runs the slow-speed probe or only
     * sends the mode switch.
     */
    private boolean forceSync; // 获取完历史数据后同步EPO强制低速？
    /**
     * Keyed by model class, so it holds at most one list for Sport and one for Sleep.
     * readLittleData clears it first, so a size of 2 means both reads of the current round have
     * reported.
     */
    private Map<Class, List> syncDataMap = new HashMap<>(); // 小数据缓存空间
    /**
     * Set to wall-clock milliseconds each time a small-data result is stored.
     */
    private long lastReadTime = zeroTime; // 小数据上次同步时间
    /**
     * Monitor that the EPO wait thread in onSyncProgressModified waits on with a one-second
     * timeout. No code in this class calls notify on it, so each wait ends when its timeout runs
     * out.
     */
    private Object mLock = new Object();
    /**
     * One-element flag that stops readLittleData from starting a second round while one is
     * running. It is set at the start of a round and cleared once both results are stored, on
     * Bluetooth states 5 and 6, and when the history sync reports failure.
     */
    boolean[] readingLittleData = new boolean[1]; // 是否在读取小数据
    /**
     * Set only by syncData when small data is supported. It is set to null just before it starts
     * runSyncFlow, so one listener starts the flow at most once.
     */
    private ReadProgressListener readListener; // 小数据同步监听
    /**
     * Captured once at construction through peekInstance; the rest of the class mostly calls
     * peekInstance again each time it needs the repository.
     */
    private DataRepository mDataRepository;
    /**
     * True from Bluetooth state 10 until the next state 9, 5 or 6. While true, the next state 9
     * does not start an automatic sync.
     */
    private boolean reconnecting = false;
    /**
     * Copied from fotaEnter in syncData. While it is true, history completion skips the EPO step
     * and uploadEpoFile sends nothing. It is cleared when the history sync completes or fails.
     */
    private boolean fotaMode = false;

    /**
     * Registers one Bluetooth state listener and one repository listener and builds the
     * classic-Bluetooth EPO sender. Since getInstance builds only one instance, each of these
     * registrations happens once per process.
     */
    private AutomaticSyncManager() {
        mDataRepository = DataRepository.peekInstance();
        // 监听蓝牙状态，重连状态监听，以便进行数据同步
        BluetoothManager.getInstance(PhiLinkApp.getContext()).addStateListener(
                new BluetoothManager.BluetoothStateListener() {

                    @Override
                    public void onStateChanged(int oldState, int newState) {
                        // 监听蓝牙重连的结果
                        switch (newState) {
                        // State 10 only records that a reconnect is under way, so the state 9 that
                        // follows it does not start a sync.
                        case 10:
                            reconnecting = true;
                            break;
                        // On state 9 a sync starts with firstBind, autoSync and fotaEnter all
                        // false, but only when no state 10 came before it. In both cases the flag
                        // is then reset for the next transition.
                        case 9:
                            if (!reconnecting) {
                                syncData(reconnecting, false, false);
                            }
                            reconnecting = false;
                            break;
                        // States 5 and 6 clear both flags, so a small-data round left unfinished
                        // by the link change cannot block the next readLittleData call.
                        case 5:
                        case 6:
                            reconnecting = false;
                            // 重置小数据是否读取中标记
                            readingLittleData[0] = false;
                            break;
                        default:
                            break;
                        }
                    }
                });
        // 监听内部轮询同步进度
        DataRepository.peekInstance().addPreferenceListener(
                new DeviceCallback.DeviceCallbackAdapter() {
                    @Override
                    public void onSyncProgressModified() {
                        // The progress string has the form current/max. For example 3/10 matches
                        // neither branch below and is ignored. Integer.MAX_VALUE on both sides
                        // means the history sync finished, and a current value of -1 means it
                        // failed. Empty or null strings return before parsing.
                        String progress = DataRepository.peekInstance().getSyncProgress();
                        if (progress == null || progress.length() == 0) {
                            return;
                        }
                        String[] result = progress.split("/");
                        int current = Integer.parseInt(result[0]);
                        int max = Integer.parseInt(result[1]);
                        if (current == Integer.MAX_VALUE && max == Integer.MAX_VALUE) {
                            // 历史数据同步完成
                            LogUtil2.debug(TAG, "历史数据同步完成，结果：成功");
                            // A sync entered for a firmware update skips the EPO step and goes
                            // straight to finishSync. fotaMode is cleared here so the next normal
                            // sync sends EPO again.
                            if (fotaMode) {
                                fotaMode = false;
                                LogUtil2.debug(TAG, "FOTA升级时的同步,不同步EPO");
                                finishSync(forceSync);
                            } else if (epoDownloading) {
                                // EPO 正在下载，等待下载完毕
                                LogUtil2.debug(TAG, "Epo 正在下载，开启线程等待EPO下载完毕");
                                // Waits on a separate thread so this callback returns at once. It
                                // does up to 30 one-second waits (about 30 seconds), checking the
                                // static flag that the download's completion callback clears.
                                // syncEpo then runs even if the download has not finished, but
                                // only while BluetoothConfig.enabled still holds.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int waitCount = 0;
                                        try {
                                            synchronized (mLock) {
                                                while (epoDownloading && waitCount < 30) {
                                                    mLock.wait(1000);
                                                    waitCount++;
                                                }
                                                LogUtil2.debug(TAG,
                                                        "Epo " + "mEpoDownloading:"
                                                                + epoDownloading + " waitCount:"
                                                                + waitCount);
                                                if (BluetoothConfig.enabled) {
                                                    syncEpo(forceSync);
                                                }
                                            }
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                LogUtil2.debug(TAG, "Epo " + "已经下载，直接同步");
                                // No download is pending, so the transfer, or finishSync when
                                // nothing is to be sent, starts at once on the callback thread.
                                syncEpo(forceSync);
                            }
                        } else if (current == -1) {
                            // Failure path: both flags are cleared and the transport is told the
                            // transfer has ended. No EPO step and no finishSync follow, so neither
                            // the probe nor the mode switch is sent.
                            LogUtil2.debug(TAG, "历史数据同步完成，结果：失败");
                            fotaMode = false;
                            readingLittleData[0] = false;
                            BluetoothConfig.transport.onCompleted();
                        }
                    }

                    @Override
                    public void onEpoDownloaded(boolean success) {
                        // Stores the time of the last sync as yyyy-MM-dd HH:mm:ss, whether success
                        // is true or false. isDueForSync parses this value with the same pattern
                        // to apply its six-hour interval.
                        DataRepository.peekInstance().setDeviceLastSyncTime(
                                DateUtils.formatWithZone(System.currentTimeMillis(),
                                        "yyyy-MM-dd HH:mm:ss"), BluetoothConfig.deviceType);
                    }
                });
        // Receives the outcome of the classic-Bluetooth EPO transfer started by syncEpo. Result
        // type 105, type 100 with code -1, and type 103 each stop the EpoController task, resume
        // the command queue that syncEpo paused and call finishSync with epoPending. Only type 103
        // with code 0 reports success. A type 100 event with any other code changes nothing, and
        // the queue stays paused until a later event.
        epoListener = new ExSppFotaSender.ExSppListener() {
            @Override
            public void onResult(ExSppFotaSender.ExSppEvent event) {
                if (event.getResultType() == 105) {
                    if (event.getResultCode() == -1) {
                        LogUtil2.debug(TAG, "绑定计时器 TIME OUT!!");
                    } else if (event.getResultCode() == -2) {
                        LogUtil2.debug(TAG, "绑定计时器 出错!!");
                    }
                    com.mediatek.wearable.WearableManager.getInstance().stopTask("EpoController");
                    BluetoothCommandSender.getInstance().resumeSending();
                    finishSync(epoPending);
                    // 通知EPO同步完成
                    DataRepository.peekInstance().notifyEpoDownloaded(false);
                } else if (event.getResultType() == 100) {
                    if (event.getResultCode() == -1) {
                        LogUtil2.debug(TAG, "绑定失败");
                        com.mediatek.wearable.WearableManager.getInstance().stopTask("EpoController");
                        BluetoothCommandSender.getInstance().resumeSending();
                        finishSync(epoPending);
                        // 通知EPO同步完成
                        DataRepository.peekInstance().notifyEpoDownloaded(false);
                    }
                } else if (event.getResultType() == 103) {
                    com.mediatek.wearable.WearableManager.getInstance().stopTask("EpoController");
                    BluetoothCommandSender.getInstance().resumeSending();
                    LogUtil2.debug(TAG, "EPO同步完成");
                    // epo 同步完成后
                    finishSync(epoPending);
                    if (event.getResultCode() == 0) {
                        LogUtil2.debug(TAG, "传输成功");
                        // 通知EPO同步完成
                        DataRepository.peekInstance().notifyEpoDownloaded(true);
                    } else {
                        LogUtil2.debug(TAG, "传输失败!!");
                        // 通知EPO同步完成
                        DataRepository.peekInstance().notifyEpoDownloaded(false);
                    }
                }
            }
        };
        // The file sits in the app's private files directory. Only the File object is built here;
        // nothing checks whether the file exists.
        epoFiles[0] = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir(),
                "EPO_GR_9.DAT");
        epoSender = new ExSppFotaSender(PhiLinkApp.getContext(), epoFiles, epoListener);
    }

    /**
     * The first call builds the instance and registers all listeners, so DataRepository and
     * BluetoothManager must already exist.
     */
    public static AutomaticSyncManager getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops a thread that waited for the lock from building a second instance
        // and registering its listeners again.
        if (null == instance) {
            synchronized (AutomaticSyncManager.class) {
                if (null == instance) {
                    instance = new AutomaticSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 同步数据
     */
    public int syncData(final boolean firstBind, final boolean autoSync, final boolean fotaEnter) {
        // Checked in order: a valid bound device address, a live connection, then
        // BluetoothConfig.enabled. Failing any of them returns stateOne without touching
        // forceSync, fotaMode or the progress string.
        if (!BluetoothUtils.isCurrentDeviceAddressValid()) {
            LogUtil2.debug(TAG, "当前处于未绑定状态，不同步数据");
            return stateOne;
        }
        if (!BluetoothManager.getInstance().isConnected()) {
            LogUtil2.debug(TAG, "当前处于未连接状态，不同步数据");
            return stateOne;
        }
        if (!BluetoothConfig.enabled) {
            LogUtil2.debug(TAG, "当前处于未登录状态，不同步数据");
            return stateOne;
        }
        // BluetoothConfig.connected is treated as a sync already running, so a second call returns
        // stateTwoCode and does not start a parallel flow.
        if (BluetoothConfig.connected) {
            // 当前已经处于同步数据的状态
            LogUtil2.debug(TAG, "当前已经处于同步数据的状态...");
            return stateTwoCode;
            // 非强制同步且未达到自动同步的间隔时间，不触发同步
        } else if (!autoSync && !isDueForSync() && !BluetoothConfig.supportsFeature()) {
            // Reached only when autoSync is false, the last sync is less than six hours old and
            // small data is not supported. Device info is still read: watch and W6 devices, and
            // band devices at protocol 2 or lower, get separate battery and version queries, while
            // every other device gets the single readBandInfo query.
            LogUtil2.debug(TAG, String.format("触发自动同步，%d小时内同步过，本次不同步", 6));
            // 即使不同步數據，也要獲取電量及固件版本信息
            if (!(BluetoothConfig.isWatchDevice() || BluetoothConfig.isW6Device())) {
                if ((!(BluetoothConfig.isBandDevice())) || BluetoothConfig.protocolVersion > 2) {
                    readBandInfo();
                } else {
                    syncBattery();
                    // 獲取設備軟件版本和軟件固件信息
                    syncDeviceVersion();
                }
            } else {
                // 獲取手錶電量
                syncBattery();
                // 獲取設備軟件版本和軟件固件信息
                syncDeviceVersion();
            }
            return stateFour;
        } else {
            // fotaMode is set before the version check so the history-completion handler knows
            // whether to skip EPO. When fotaEnter is true the version check is skipped.
            this.fotaMode = fotaEnter;
            if (!fotaEnter) {
                // checkVersion returns 1 when the app is too old and -1 when the device is too
                // old. Either value ends the call with stateThree after a device version query,
                // which can also start the firmware-update check.
                final int version = BluetoothConfig.checkVersion();
                if (version == 1) {
                    LogUtil2.debug(TAG, "App版本太低，不同步数据");
                    syncDeviceVersion();
                    return stateThree;
                } else if (version == -1) {
                    LogUtil2.debug(TAG, "设备版本太低，不同步数据");
                    syncDeviceVersion();
                    return stateThree;
                }
            } else {
                LogUtil2.debug(TAG, "FOTA升级前的同步，强制同步");
            }
            // forceSync is set here and again by runSyncFlow with the same value. The completion
            // handler reads it later, when the history sync ends.
            forceSync = firstBind;
            LogUtil2.debug(TAG, "开始同步数据");
            // Resets the progress string, so the listener sees neither the completion value nor -1
            // until the new sync writes its own progress.
            DataRepository.peekInstance().setSyncProgress("0/0");
            // 根据传输能力设置单次传输大小
            configureTransferSize();

            // With small-data support, the main flow waits until both the sport and sleep reads
            // have reported. It then starts with firstBind as its force
            // argument, which runSyncFlow writes back into forceSync.
            if (BluetoothConfig.supportsFeature()) { // 如果支持小数据，先把小数据同步一遍
                // 通过回调，告知执行流程
                readListener = new ReadProgressListener() {
                    // Called on each of the two read results, in the order their replies arrive.
                    // Clearing readListener before runSyncFlow means no later call can start the
                    // flow again.
                    @Override
                    public void onReadProgress(Map<Class, List> map, Class klass) {
                        LogUtil2.debug(TAG, String.format("onReadProcess:%s,mapSize:%d", klass,
                                syncDataMap.size()));

                        // 运动和睡眠那两个解析完后再通知同步数据
                        if (syncDataMap.size() >= 2) {
                            LogUtil2.debug(TAG, "小数据流程结束，走DOGP流程开始同步数据");
                            readListener = null;
                            runSyncFlow(firstBind, autoSync);
                        }
                    }
                };
                // If a round is already running, readLittleData returns at once. This new listener
                // is then called by that round's remaining result, which starts the flow.
                readLittleData();
            } else {
                LogUtil2.debug(TAG, "走DOGP流程开始同步数据");
                runSyncFlow(firstBind, autoSync);
            }
            // RESULT_SUCCESS only means the flow was started or is waiting for the small-data
            // reads; the outcome arrives later through the sync-progress listener.
            return RESULT_SUCCESS;
        }
    }

    /**
     * Starts two reads without waiting for either: the sport summary through readSportDescription
     * and the sleep summary from characteristic vendorUuid3B07. Each callback stores its list,
     * empty after a failure, so a failed read still counts toward the two entries that end the
     * round.
     */
    public void readLittleData() {
        // 正在读取中则不重复读取
        LogUtil2.debug(TAG, "调用小数据读取接口：readAllLittleData");
        if (readingLittleData[0]) {
            LogUtil2.debug(TAG, "当前正在读取小数据，不重复读取");
            return;
        }
        // Set before the reads are queued, so a call made while they are pending returns at the
        // check above.
        readingLittleData[0] = true;
        // 读取小数据运动
        syncDataMap.clear();
        readSportDescription(new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                List<Sport> sports = new LinkedList<>();
                if (rspCode == 0) {
                    // Each record is 21 bytes: type (1), start and end (4 each, device time minus
                    // BluetoothUtils.getTotalOffset), then distance, pace and calories (4 each).
                    // For example 42 bytes give two sports. readSportDescription passes exactly
                    // count times 21 bytes, and any trailing bytes short of a record would be
                    // ignored.
                    ByteBuffer src = ByteBuffer.wrap(data);
                    while (src.remaining() >= 21) {
                        byte sportType = src.get();
                        int startTime = src.getInt() - BluetoothUtils.getTotalOffset();
                        int endTime = src.getInt() - BluetoothUtils.getTotalOffset();
                        double distance = src.getInt();
                        // W3设备距离需要除100
                        if (BluetoothConfig.isW3Device()) {
                            // The raw value is held as a double before dividing, so on W3 devices
                            // a raw 1234 becomes 12.34 and not 12.
                            distance /= 100;
                        }
                        int pace = src.getInt();
                        int calory = src.getInt();

                        Sport sport = new Sport();
                        sport.setSportType(sportType);
                        sport.setStartTime(startTime);
                        sport.setEndTime(endTime);
                        // Used time is end minus start in the same units as the stored times;
                        // start 1000 and end 1600 give 600.
                        sport.setUsedTime(endTime - startTime);
                        sport.setDistance(distance);
                        sport.setPace(pace);
                        sport.setCalory(calory);
                        sport.setLittleData(true);
                        LogUtil2.debug(TAG, "小数据,运动：" + sport);
                        sports.add(sport);
                    }
                }
                // Stored even when empty, so the map still reaches two entries after a failed
                // read.
                syncDataMap.put(Sport.class, sports);
                lastReadTime = System.currentTimeMillis();
                if (syncDataMap.size() >= 2) {
                    readingLittleData[0] = false;
                }
                LogUtil2.debug(TAG, "小数据运动流程结束，mReadListener：" + readListener);
                if (readListener != null) {
                    readListener.onReadProgress(syncDataMap, Sport.class);
                }
                // Observers are told only when at least one sport was parsed, while the progress
                // listener above is called in every case.
                if (sports.size() > 0) {
                    DataRepository.peekInstance().notifyDataLoaded(syncDataMap, Sport.class);
                }
            }
        });
        // 读取小数据睡眠
        BluetoothCommandSender.getInstance().sendGattRead(NativeGatt.vendorUuid3B07,
                new TransactionCallback() {
                    @Override
                    public void onResult(Transaction transaction, int rspCode, byte[] data) {
                        List<Sleep> sleeps = new ArrayList<Sleep>();
                        if (rspCode == 0) {
                            LogUtil2.debug(TAG,
                                    "睡眠小数据内容：" + (data == null ? "null" : ByteUtils.bytesToHexDump(data)));
                            // 数据不少于20字节且不全为0时才解析
                            if (!ByteUtils.hasNonZero(data) || data.length < 20) {
                                LogUtil2.debug(TAG, "无有效睡眠小数据");
                            } else {
                                // The buffer is read as five ints in ByteBuffer's default
                                // big-endian order: start and end, both shifted by getTotalOffset
                                // like the sport times, then the deep, light and wake durations.
                                // Bytes after the 20th are not read.
                                ByteBuffer sleepSrc = ByteBuffer.wrap(data);
                                int sleepStartTime = sleepSrc.getInt()
                                        - BluetoothUtils.getTotalOffset();
                                int sleepEndTime = sleepSrc.getInt()
                                        - BluetoothUtils.getTotalOffset();
                                int sleepDeep = sleepSrc.getInt();
                                int sleepLight = sleepSrc.getInt();
                                int sleepWake = sleepSrc.getInt();
                                LogUtil2.debug(
                                        TAG,
                                        String.format("小数据，睡眠。入睡时间：%d," + "起床时间：%d Deep：%d light：%d wake：%d",
                                                sleepStartTime, sleepEndTime, sleepDeep, sleepLight,
                                                sleepWake));

                                Sleep sleep = new Sleep();
                                String date;
                                // A sleep that starts before the evening boundary that
                                // getEveningTimestamp returns for its start time is dated on that
                                // day; one that starts at or after that boundary is dated on the
                                // next day.
                                if (DateUtils.getEveningTimestamp(sleepStartTime) > sleepStartTime) {
                                    date = DateUtils.formatDateMillis((long) sleepStartTime * 1000);
                                } else {
                                    date = DateUtils.getNextDayString(sleepStartTime);
                                }
                                // The chosen day string is parsed back with the yyyy-MM-dd
                                // pattern. The sample time is that value divided by 1000 and
                                // stored as a string.
                                long timestamp = DateUtils.parseWithPattern(date, "yyyy-MM-dd");
                                sleep.setCreateTime(new Date(timestamp));
                                sleep.setSampleDate(date);
                                sleep.setSampleTime("" + timestamp / 1000);
                                sleep.setStartTime(sleepStartTime);
                                sleep.setEndTime(sleepEndTime);
                                sleep.setDeepTime(sleepDeep);
                                sleep.setLightTime(sleepLight);
                                sleep.setWeakTime(sleepWake);
                                sleeps.add(sleep);
                            }
                        }
                        syncDataMap.put(Sleep.class, sleeps);
                        lastReadTime = System.currentTimeMillis();

                        LogUtil2
                                .debug(TAG, "小数据睡眠流程结束，mReadListener：" + String.valueOf(readListener));
                        // Only the second result of a round finds two entries, because the map is
                        // cleared when the round starts; that result clears the reading flag.
                        if (syncDataMap.size() >= 2) {
                            readingLittleData[0] = false;
                        }
                        if (readListener != null) {
                            readListener.onReadProgress(syncDataMap, Sleep.class);
                        }
                        if (sleeps.size() > 0) {
                            DataRepository.peekInstance()
                                    .notifyDataLoaded(syncDataMap, Sleep.class);
                        }
                    }
                });
    }

    /**
     * 读取手环运动描述
     */
    public void readSportDescription(final TransactionCallback callback) {
        // Byte 0 of the first reply is the record count. The rest of that reply and any follow-up
        // reads of the same characteristic are collected into one buffer, and the callback
        // receives exactly count times 21 bytes, or -3 with null data.
        BluetoothCommandSender.getInstance().sendGattRead(NativeGatt.vendorUuid3B05,
                new TransactionCallback() {
                    @Override
                    public void onResult(Transaction transaction, final int rspCode, byte[] data) {
                        if (rspCode == 0 && data != null && data.length > 0) {
                            LogUtil2.debug(TAG, "运动描述收到的数据："
                                    + ByteUtils.bytesToHexDump(data));
                            final int count = ByteUtils.readByte(data, 0) & 0xff;
                            // Reads needed, assuming 20-byte packets that include the count byte:
                            // count 3 gives ceil((63 + 1) / 20) = ceil(3.2) = 4 reads and an
                            // 80-byte buffer. Count 1 gives 2 reads, and count 0 gives 1 read.
                            int realSize = (int) Math.ceil((count
                                    * 21 + 1) / 20D);
                            LogUtil2.error(TAG, String.format("运动总共读取次数(%d)", realSize));
                            final ByteBuffer buffer = ByteBuffer.allocate(20 * (realSize));
                            // Copies from index 1, skipping the count byte; Math.min keeps the
                            // copy within the buffer when the first reply is longer than expected.
                            buffer.put(data, 1, Math.min(data.length - 1, buffer.remaining()));
                            LogUtil2.debug(TAG,
                                    "写入第一包运动后Buffer状态：" + String.valueOf(buffer));
                            // All follow-up reads are queued together in this loop. Each reply
                            // appends to the shared buffer in the order the callbacks run, and the
                            // result is handed on once the position reaches count times 21 bytes.
                            if (realSize > 1) {
                                for (int i = 0; i < realSize - 1; i++) {
                                    BluetoothCommandSender.getInstance().sendGattRead(
                                            NativeGatt.vendorUuid3B05, new TransactionCallback() {
                                                @Override
                                                public void onResult(
                                                        Transaction childTransaction,
                                                        int childRspCode, byte[] data) {
                                                    if (childRspCode == 0 && data != null) {
                                                        LogUtil2.debug(TAG, "buffer:"
                                                                + String.valueOf(buffer)
                                                                + " data len:" + data.length);
                                                        buffer.put(data, 0, Math.min(data.length,
                                                                buffer.remaining()));
                                                        // 一条记录21字节，多条记录读完后交给回调处理
                                                        if (buffer.position() >= count
                                                                * 21) {
                                                            LogUtil2.debug(TAG, "所有跑步描述信息："
                                                                    + ByteUtils
                                                                            .bytesToHexDump(buffer
                                                                                    .array()));
                                                            if (callback != null) {
                                                                byte[] returnData = new byte[count
                                                                        * 21];
                                                                ((Buffer) buffer).flip();
                                                                buffer.get(returnData);
                                                                callback.onResult(
                                                                        childTransaction,
                                                                        childRspCode, returnData);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                }
                            } else {
                                // Only a count of 0 reaches this branch, because any count of 1 or
                                // more needs at least two reads. The caller then gets -3 and null,
                                // the same as for a failed read.
                                LogUtil2.debug(TAG, "小数据跑步描述信息：无");
                                if (callback != null) {
                                    callback.onResult(transaction, -3, null);
                                }
                            }
                        } else {
                            // 处理失败
                            if (callback != null) {
                                LogUtil2.debug(TAG, "运动小数据读取超时");
                                // The caller gets -3 with null data, and readLittleData's callback
                                // then stores an empty sport list.
                                callback.onResult(transaction, -3, null);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the live map and not a copy; readLittleData clears and refills it in place.
     */
    public Map<Class, List> getSyncDataMap() {
        return syncDataMap;
    }

    /**
     * 开始同步流程
     */
    private void runSyncFlow(boolean force, boolean autoSync) {
        // force is written to forceSync before any command is sent, so the history-completion
        // handler reads the value of this call.
        forceSync = force;
        // Watch and W6 devices, and any device at protocol 2 or lower, get one command per setting
        // plus separate battery, charge-time, version and EPO-time queries. Newer protocols get
        // the 37-byte combined settings and one combined info query.
        if ((BluetoothConfig.isWatchDevice() || BluetoothConfig.isW6Device())
                || BluetoothConfig.protocolVersion <= 2) {
            syncSystemTime();
            sendBodyData();
            syncStepTarget();
            syncWearMode();
            syncBattery();
            syncLastChargeTime();
            // 獲取設備軟件版本和軟件固件信息
            syncDeviceVersion();
            syncEpoTime();
        } else {
            sendAllSettings();
            readBandInfo();
        }
        // The time zone goes to W6 devices always, to watches only above protocol 3, and to W3
        // devices from protocol 2; other devices do not get it.
        if (BluetoothConfig.isW6Device()) {
            setTimeZone();
        } else if (BluetoothConfig.isWatchDevice() && BluetoothConfig.protocolVersion > 3) {
            setTimeZone();
        } else if (BluetoothConfig.isW3Device() && BluetoothConfig.protocolVersion >= 2) {
            setTimeZone();
        }

        // force, which comes from firstBind, picks the direction: true pushes the stored alarms to
        // the device, and false reads the device's alarms and replaces the stored ones.
        syncWatchAlarms(force);
        // Band devices read history through readHistoryData, watch and W6 devices read the
        // sensor-data files, and W3 devices read history after the optional SDK setup. Any other
        // device type stops after settings and alarms, so its progress string stays at 0/0.
        if (BluetoothConfig.isBandDevice()) {
            syncTrainPlan();
            // 最后同步定位信息
            syncLastLocation();
            readHistoryData(force, autoSync);
            onSyncEnd();
        } else {
            if (BluetoothConfig.isWatchDevice() || BluetoothConfig.isW6Device()) {
                syncCustomTrainPlan();
                syncTargetTrainPlans();
                syncSportReminder();
                readSensorData(force, autoSync);
            } else {
                if (BluetoothConfig.isW3Device()) { // 千寻Sdk 初始化
                    if (BluetoothConfig.protocolVersion >= 3 && AppConfig.sAnalyticsEnabled) {
                        // The callback ignores rspCode, so the train plan, location and history
                        // steps follow whether the SDK setup succeeded or not. The setup runs only
                        // from protocol 3 and when AppConfig.sAnalyticsEnabled is true.
                        initQxSdk(new TransactionCallback() {
                            @Override
                            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                                syncTrainPlan();
                                syncLastLocation();
                                readHistoryData(force, autoSync);
                            }
                        });
                    } else {
                        syncTrainPlan();
                        syncLastLocation();
                        readHistoryData(force, autoSync);
                    }
                }
            }
        }
    }

    /**
     * Reads the link's MTU and write type from WearableManager. Only MTU 23 with write type 2 sets
     * the EPO transfer timeout to 480; any other pair sets 240. The value is stored for the
     * current device type.
     */
    private void configureTransferSize() {
        int mMaxTransferMTU = com.mediatek.wearable.WearableManager.getInstance().getMtu();
        int mMaxTransferWCount = com.mediatek.wearable.WearableManager.getInstance().getWriteType();
        LogUtil2.debug(TAG, "transferMtu" + mMaxTransferMTU);
        LogUtil2.debug(TAG, "transferWriteType" + mMaxTransferWCount);
        if (mMaxTransferMTU == 23
                && mMaxTransferWCount == 2) {
            DataRepository.peekInstance().setEpoTransferTimeout(480,
                    mDataRepository.getDeviceType());
        } else {
            DataRepository.peekInstance().setEpoTransferTimeout(240,
                    mDataRepository.getDeviceType());
        }
    }

    private void sendBodyData() {// 发送身体数据
        // Sends the 10-byte user profile built by buildUserInfo.
        byte[] value = buildUserInfo();
        LogUtil2.debug(TAG, "发送身体数据");
        BluetoothCommandSender.getInstance().sendBodyData(value, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                // rspCode is checked first, so data[0] is read only when the reply succeeded; a
                // first byte of 0 counts as accepted.
                boolean succ = rspCode == 0 && data[0] == 0;
                LogUtil2.debug(TAG, "身体数据同步完成，结果：" + ((succ) ? "成功" : "失败"));
            }
        });
    }

    /**
     * 同步训练计划
     */
    public void syncTrainPlan() {
        // Sends either a deletion, which is just the plan id, or the current plan: its id, its
        // name, the dates of its non-rest days and the times of the open training alarms.
        List<Date> datesList = new ArrayList<Date>();
        List<String> timeList = new ArrayList<String>();
        // 获取已开启的训练提醒时间
        List<TrainAlarm> trainAlarms = DataRepository.peekInstance().getTrainAlarms();
        if (null != trainAlarms && 0 < trainAlarms.size()) {
            for (int i = 0; i < trainAlarms.size(); i++) {
                // Only open alarms are collected, and their time strings are passed on unchanged.
                if (trainAlarms.get(i).getIsOpen()) {
                    String date = trainAlarms.get(i).getTime();
                    timeList.add(date);
                }
            }
        }
        LogUtil2.debug("mira", "sychroTrainPlan: " + timeList);

        String planId = DataRepository.peekInstance().getCurrentPlanId();
        // 如果删除了训练计划，则同步数据时发送计划ID过去
        if (DataRepository.peekInstance().isTrainPlanDeleted()
                .equals("true")) {
            // isTrainPlanDeleted returns a string, compared here with "true". This branch sends
            // only the id and changes nothing locally.
            BluetoothCommandSender.getInstance().sendPlanId(planId, new TransactionCallback() {
                @Override
                public void onResult(Transaction transaction, int rspCode, byte[] data) {
                    boolean succ = rspCode == 0 && data[0] == 0;
                    LogUtil2.debug(TAG, "删除训练计划数据-同步完成，结果：" + ((succ) ? "成功" : "失败"));

                    if (succ) {
                        LogUtil2.debug(TAG, "onResponse: 删除训练计划成功！！！");
                    }
                }
            });
        } else {
            TrainPlan trainPlan = DataRepository.peekInstance().getTrainPlan(planId);
            LogUtil2.debug(TAG, "sychroTrainPlan " + "trainPlan: " + trainPlan);

            if (trainPlan == null) {
                LogUtil2.debug(TAG, "训练计划为null,不用同步");
                return;
            }
            final String plnaName = trainPlan.getName();
            List<TrainPlanDetail> list = DataRepository.peekInstance()
                    .getTrainPlanDetails(planId);
            for (int i = 0; i < list.size(); i++) {
                // Days whose description is 休息 are left out, ignoring case, so only workout days
                // become dates for the device.
                if (!"休息".equalsIgnoreCase(list.get(i).getDescribe())) {
                    LogUtil2.debug(TAG, "sychroTrainPlan " + "i: " + i + " --trainPlanDetail: "
                            + list.get(i));
                    Date xxDate = DateUtils.parseDate(list.get(i).getScheduleDay());
                    datesList.add(xxDate);
                }
            }

            LogUtil2.debug(TAG, "sychroTrainPlan: " + "alarmList = " + timeList);
            BluetoothCommandSender.getInstance().sendTrainPlan(planId, plnaName, datesList,
                    timeList, new TransactionCallback() {
                        @Override
                        public void onResult(Transaction transaction, int rspCode, byte[] data) {
                            boolean succ = rspCode == 0 && data[0] == 0;
                            LogUtil2.debug(TAG, "训练计划数据同步完成，结果：" + ((succ) ? "成功" : "失败"));
                        }
                    });
        }
    }

    /**
     * 同步训练计划（手表）
     */
    public void syncCustomTrainPlan() {
        // Unlike syncTrainPlan, a deletion is confirmed by the device before local plan data is
        // cleared, and each successful step is followed by syncSportReminder.
        String planId = DataRepository.peekInstance().getCurrentPlanIdOrDefault();
        // 如果删除了训练计划，则同步数据时发送计划ID过去
        final String deleteStatus = DataRepository.peekInstance().isTrainPlanDeleted();
        // default_none, the value getCurrentPlanIdOrDefault returns here when there is no plan,
        // means nothing is sent.
        if ("default_none".equals(planId)) {
            LogUtil2.debug(TAG, "无Acme训练计划需同步");
        } else if (deleteStatus.equals("true")) {
            LogUtil2.debug(TAG, "删除Acme训练计划：" + planId);
            final String deletePlanId = planId;
            // Once the device confirms the deletion, local plan info is cleared only if the
            // current plan id still equals the deleted one. The reminder sync then runs.
            DataRepository.peekInstance().deleteDeviceQuarinorPlan(planId,
                    new TransactionCallback() {
                        @Override
                        public void onResult(Transaction transaction, int rspCode, byte[] data) {
                            boolean succ = rspCode == 0 && data[0] == 0;
                            LogUtil2.debug(TAG, "删除Acme训练计划数据-同步完成，结果：" + ((succ) ? "成功" : "失败"));
                            if (succ) {
                                LogUtil2.debug("QuarinorPlanParser", "AutomaticSynchro--cleanQuarinorPlanPre");
                                if (DataRepository.peekInstance().getCurrentPlanIdOrDefault()
                                        .equals(deletePlanId)) {
                                    DataRepository.peekInstance().clearTrainPlanInfo();
                                }
                                // 删除计划成功之后，需要检查是否需要清掉运动提醒
                                LogUtil2.debug(TAG, "onResponse: 删除训练计划数据同步完成！！！");
                                syncSportReminder();
                            }
                        }
                    });
        } else {// 同步训练计划
            // 获取当前时间训练计划相关信息
            String simpleDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // The lookup uses getCurrentPlanId rather than the defaulted id checked above.
            planId = DataRepository.peekInstance().getCurrentPlanId();
            TrainPlan trainPlan = DataRepository.peekInstance().getTrainPlan(planId);
            if (trainPlan == null && !deleteStatus.equals("true")) {
                LogUtil2.debug(TAG, "Acme训练计划为null,不用同步");
                return;
            }
            LogUtil2.debug(TAG, "Acme训练计划同步--trainPlan=" + trainPlan);
            // Today's detail is looked up by the yyyy-MM-dd date string. A missing detail (null)
            // is still passed to sendTrainPlanDetail; only a detail marked complete is skipped.
            TrainPlanDetail detail = DataRepository.peekInstance().getTrainPlanDetail(simpleDate,
                    planId);
            // 如果当天计划已经完成,则不发送计划
            if ((detail != null) && detail.getComplete()) {
                LogUtil2.debug(TAG, "当天Acme训练计划已完成,不用同步");
                return;
            }
            // The reminder sync runs only after the device accepts the detail.
            DataRepository.peekInstance().sendTrainPlanDetail(detail,
                    new TransactionCallback() {
                        @Override
                        public void onResult(Transaction transaction, int rspCode, byte[] data) {
                            boolean succ = rspCode == 0 && data[0] == 0;
                            LogUtil2.debug(TAG, "训练计划数据-同步完成，结果：" + ((succ) ? "成功" : "失败"));
                            if (succ) {
                                LogUtil2.debug(TAG, "onResponse: 训练计划数据同步完成！！！");
                                // 发送成功之后，需要检查是否需要发送训练提醒
                                syncSportReminder();
                            }
                        }
                    });
        }
    }

    /**
     * 同步目标训练计划
     */
    public void syncTargetTrainPlans() {
        // Every target plan not yet completed as of today is handled separately. Deleted plans are
        // removed from the device and then from the database, and the others are sent and then
        // marked as synced. Each success calls syncSportReminder, so n plans can start n reminder
        // updates.
        String simpleDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<TargetTrainPlan> targetTrainPlans = DataRepository.peekInstance()
                .getNeverCompletedTargetTrainPlans(simpleDate);
        LogUtil2.debug(TAG, "开始同步目标训练计划");
        if (targetTrainPlans == null || targetTrainPlans.size() == 0) {
            LogUtil2.debug(TAG, "没有目标训练计划需同步");
        } else {
            LogUtil2.debug(TAG, "需同步目标训练计划数量：" + targetTrainPlans.size());
            for (final TargetTrainPlan targetPlan : targetTrainPlans) {
                if (targetPlan.getIsDeleted()) {
                    LogUtil2.debug(TAG, "删除目标训练--" + targetPlan);
                    DataRepository.peekInstance().deleteDeviceTargetPlan(targetPlan.getPlanId(),
                            new TransactionCallback() {
                                @Override
                                public void onResult(Transaction transaction, int rspCode,
                                                     byte[] data) {
                                    boolean succ = rspCode == 0
                                            && data[0] == 0;
                                    String msg = "删除目标训练计划数据-同步完成，结果：" + ((succ) ? "成功" : "失败");
                                    LogUtil2.debug(TAG, msg);
                                    if (succ) {
                                        DataRepository.peekInstance().deleteTargetTrainPlan(
                                                targetPlan.getPlanId());
                                        LogUtil2.debug(TAG, "onResponse: 删除目标训练计划数据同步完成！！！");
                                        syncSportReminder();
                                    }
                                }
                            });
                } else {
                    LogUtil2.debug(TAG, "同步目标训练--" + targetPlan);
                    DataRepository.peekInstance().sendTargetTrainPlan(targetPlan,
                            new TransactionCallback() {
                                @Override
                                public void onResult(Transaction transaction, int rspCode,
                                        byte[] data) {
                                    boolean succ = rspCode == 0
                                            && data[0] == 0;
                                    String msg = "目标训练计划-" + targetPlan + "--同步完成，结果："
                                            + ((succ) ? "成功" : "失败");
                                    LogUtil2.debug(TAG, msg);
                                    if (succ) {
                                        // The plan is marked as synced only after the device
                                        // confirms. A failed send leaves the flag as it was, so
                                        // the plan is sent again next time.
                                        targetPlan.setHasSyncedToDevice(true);
                                        DataRepository.peekInstance()
                                                .updateTargetTrainPlan(targetPlan);
                                        LogUtil2.debug(TAG, "onResponse: 目标训练计划数据同步完成！！！");

                                        // 发送成功之后，需要检查是否需要更新训练提醒
                                        syncSportReminder();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * 同步步数目标及作息时间
     */
    private void syncStepTarget() {
        // Sends the 8-byte step goal and sleep/wake schedule built by buildStepGoal.
        byte[] value = buildStepGoal();
        BluetoothCommandSender.getInstance().sendStepGoal(value, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                boolean succ = rspCode == 0 && data[0] == 0;
                LogUtil2.debug(TAG, "步数目标同步完成，结果：" + ((succ) ? "成功" : "失败"));
            }
        });
    }

    /**
     * 同步佩戴方式
     */
    private void syncWearMode() {
        // A stored wear mode of "0" sends isHead true. buildWearModeFlag maps the same value to 1
        // for the combined settings.
        String headWare = mDataRepository.getDeviceWearMode(mDataRepository.getDeviceType());
        boolean isHead = headWare.equals("0");
        BluetoothCommandSender.getInstance().sendWearMode(isHead, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                boolean succ = rspCode == 0 && data[0] == 0;
                LogUtil2.debug(TAG, "佩戴方式同步完成，结果：" + ((succ) ? "成功" : "失败"));
            }
        });
    }


    /**
     * 新绑定手环时，回传当天上次计步数据给手环
     */
    private void syncLastStepOnBind() {
        // Sends anything only while BluetoothConfig.scanning is true and the latest stored step
        // sample is from today. The sample time is in seconds, so it is multiplied by 1000 for the
        // day comparison.
        if (BluetoothConfig.scanning) {
            Step step = DataRepository.peekInstance().getLatestStep();
            if (step != null) {
                // 同步当天步数
                if (DateUtils
                        .isSameDay(step.getSampleTime() * 1000L, System.currentTimeMillis())) {
                    BluetoothCommandSender.getInstance().sendStep(step,
                            new TransactionCallback() {
                                @Override
                                public void onResult(Transaction transaction, int rspCode,
                                        byte[] data) {
                                    boolean succ = rspCode == 0
                                            && data[0] == 0;
                                    LogUtil2.debug(TAG,
                                            "新绑定手环，回传上次计步步数给手环，结果：" + succ);
                                }
                            });
                }
            }
        }
    }

    /**
     * 同步经纬度位置信息
     */
    private void syncLastLocation() {
        LocationService locationService = PhiLinkApp.getMapManager();
        // When a current location exists, it is sent as latitude,longitude,altitude. Without one,
        // a location request starts and nothing is sent in this round.
        if (locationService.getCurrentLocation() != null) {
            LocationInfo locationInfo = locationService.getCurrentLocation();
            String longitude = String.valueOf(locationInfo.getLongitude());
            String latitude = String.valueOf(locationInfo.getLatitude());
            String altitude = String.valueOf(locationInfo.getAltitude());
            // 海拔为Double.MIN_VALUE时视为无效，发送0
            String location = latitude + "," + longitude + ","
                    + (altitude.equals("4.9E-324") ? "0" : altitude);
            LogUtil2.debug(TAG, "发送位置信息");
            BluetoothCommandSender.getInstance().sendDeviceModelInfo(location,
                    new TransactionCallback() {
                        @Override
                        public void onResult(Transaction transaction, int rspCode, byte[] data) {
                            boolean succ = rspCode == 0 && data[0] == 0;
                            LogUtil2.debug(TAG, "最近位置信息同步完成，结果：" + ((succ) ? "成功" : "失败"));
                        }
                    });
        } else {// 没有位置信息时请求定位
            LocationUtil.requestLocation(null, null, true);
        }
    }

    /**
     * 同步手机所在地时区给设备
     */
    private void setTimeZone() {
        // The offset from getTotalOffset is divided by 3600, multiplied by 100 and truncated:
        // 28800 gives 800, and 19800 gives 550. Double arithmetic keeps half and quarter hours.
        short timeZone = (short) (int) (BluetoothUtils.getTotalOffset() / 3600.0 * 100.0);
        // timeZone(100,200) = 为东一区到东二区
        LogUtil2.debug(TAG, "尝试设置时区，当前时区：" + (int) timeZone);
        BluetoothCommandSender.getInstance().sendTimeZone(timeZone,
                new TransactionCallback() {
                    @Override
                    public void onResult(Transaction transaction, int rspCode, byte[] data) {
                        boolean succ = rspCode == 0 && data[0] == 0;
                        LogUtil2.debug(TAG, "设置时区完成，结果：" + ((succ) ? "成功" : "失败"));
                    }
                });
    }


    /**
     * 同步系统时间
     */
    private void syncSystemTime() {
        // Sends the local time as the six bytes built by buildDateTime.
        byte[] value = buildDateTime();
        BluetoothCommandSender.getInstance().sendSystemTime(value, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                boolean succ = rspCode == 0 && data[0] == 0;
                LogUtil2.debug(TAG, "系统时间同步完成，结果：" + ((succ) ? "成功" : "失败"));
            }
        });
    }

    /**
     * 闹钟同步：为false时读取手环闹钟并保存到数据库，为true时把数据库中的闹钟发送给手环
     */
    private void syncWatchAlarms(boolean claerAlarm) {
        if (!claerAlarm) { // 要求手环发送闹钟数据
            BluetoothCommandSender.getInstance().sendAlarmsQuery(new TransactionCallback() {
                public void onResult(Transaction transactions, int rspCode, byte[] data) {
                    boolean succ = (rspCode == 0);
                    LogUtil2.debug(TAG, "获取手环闹钟完成，结果：" + ((succ) ? "成功" : "失败"));
                    // The reply is saved only on success. saveAlarms first deletes the stored
                    // alarms of this device type, so afterwards the database matches the device.
                    if (succ) {
                        saveAlarms(data);
                    }
                }
            });
        } else { // 发送数据库闹钟数据给手环
            // Sends the stored alarms of the current device type. The device's own list is not
            // read in this direction.
            BluetoothCommandSender.getInstance().sendAlarms(
                    DataRepository.peekInstance().getAlarms(DataRepository.peekInstance().getDeviceType()),
                    new TransactionCallback() {
                        @Override
                        public void onResult(Transaction transaction, int rspCode, byte[] data) {
                            boolean succ = rspCode == 0 && data[0] == 0;
                            LogUtil2.debug(TAG, "设置手环闹钟完成，结果：" + ((succ) ? "成功" : "失败"));
                        }
                    });
        }
    }

    /**
     * 同步手表运动提醒
     */
    public void syncSportReminder() {
        // When today has no unfinished plan, null is sent, which the log describes as clearing the
        // device's reminders. Otherwise the whole list from getTrainAlarms is sent.
        List<TrainAlarm> trainAlarms = null;
        // 今日若有未完成的训练计划则设置训练提醒
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());

        if (DataRepository.peekInstance().hasPreviousTrainPlanAny(curDate)) {
            trainAlarms = DataRepository.peekInstance().getTrainAlarms();
        } else {
            LogUtil2.debug(TAG, "今日没有未完成训练，清除设备运动提醒");
        }
        BluetoothCommandSender.getInstance().sendTrainAlarms(trainAlarms,
                new TransactionCallback() {
                    @Override
                    public void onResult(Transaction transaction, int rspCode, byte[] data) {
                        boolean succ = rspCode == 0 && data[0] == 0;
                        LogUtil2.debug(TAG, "设置手表运动提醒完成，结果：" + ((succ) ? "成功" : "失败"));
                    }
                });
    }

    /**
     * 同步上次充电时间
     */
    private void syncLastChargeTime() {
        // 请求设备上次充电时间
        BluetoothCommandSender.getInstance().sendLastChargeTimeQuery(new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                boolean succ = (rspCode == 0);
                LogUtil2.debug(TAG, "上次充电时间同步完成，结果：" + ((succ) ? "成功" : "失败"));
                if (succ) {
                    // Four bytes from offset 0, read with readIntAdjusted, are seconds; the Date
                    // is built only for the log, and the raw seconds are stored as a decimal
                    // string.
                    int intTime = ByteUtils.readIntAdjusted(data, 0);
                    Date date = new Date(intTime * 1000L);
                    LogUtil2.debug(TAG, "上次充电时间：" + date);
                    DataRepository.peekInstance().setDeviceLastChargeTime("" + intTime,
                            mDataRepository.getDeviceType());
                }
            }
        });
    }

    /**
     * 同步设备软件版本
     */
    private void syncDeviceVersion() {
        BluetoothCommandSender.getInstance().sendVersionQuery(new TransactionCallback() {
            public void onResult(Transaction transactions, int rspCode, byte[] data) {
                boolean succ = (rspCode == 0);
                LogUtil2.debug(TAG, "获取设备版本信息完成，结果：" + ((succ) ? "成功" : "失败"));
                if (succ) {
                    // The whole reply is decoded with the platform's default charset. Unlike
                    // readBandInfo, nothing is cut at a zero byte.
                    String version = new String(data);
                    LogUtil2.debug(TAG, String.format("设备软件版本：%s\n", version));
                    // 先修改软件版本
                    BluetoothConfig.VERSION = version;
                    DataRepository.peekInstance().setDeviceRom("" + version,
                            mDataRepository.getDeviceType());
                    // 检查此设备是否有固件升级
                    FotaFilesHelper.checkFotaUpdate(BluetoothConfig.deviceType);
                }
            }
        });
    }

    /**
     * 同步电池电量
     */
    private void syncBattery() {
        BluetoothCommandSender.getInstance().sendBatteryQuery(new TransactionCallback() {
            public void onResult(Transaction transactions, int rspCode, byte[] data) {
                boolean succ = (rspCode == 0);
                LogUtil2.debug(TAG, "电量获取完成，结果：" + ((succ) ? "成功" : "失败"));
                if (succ) {
                    // Byte 0 is the battery level, stored as the decimal string of the signed
                    // byte.
                    DataRepository.peekInstance().saveDevicePower("" + data[0],
                            mDataRepository.getDeviceType());
                }
            }
        });
    }

    /**
     * 发送请求，询问手环EPO时间
     */
    private void syncEpoTime() {
        // On success the reply goes to checkEpoDownload, which may start a download and sets the
        // transfer flag. For device type 1, uploadEpoFile then runs, and it sends the EPO packet
        // only when a transfer is pending.
        BluetoothCommandSender.getInstance().sendEpoTimeQuery(new TransactionCallback() {
            public void onResult(Transaction transactions, int rspCode, byte[] data) {
                boolean succ = (rspCode == 0);
                LogUtil2.debug(TAG, "请求手环Epo时间完成，结果：" + ((succ) ? "成功" : "失败"));
                if (succ) {
                    checkEpoDownload(data);
                    if (BluetoothConfig.deviceType == 1) {
                        uploadEpoFile();
                    }
                }
            }
        });
    }

    /**
     * 读取历史数据及准备工作
     */
    public void readHistoryData(boolean force, boolean isS2) {
        // After parseSync the progress string is read back. 0/n with n above 0 sets the total and
        // requests the data, Integer.MAX_VALUE on both sides means there is nothing to fetch, and
        // any other value is only logged.
        BluetoothCommandSender.getInstance().sendHistoryDataRequest(isS2, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                boolean succ = (rspCode == 0);
                if (succ) {
                    BluetoothConfig.transport.parseSync(transaction, data);
                    String progress = DataRepository.peekInstance().getSyncProgress();
                    if (progress == null || progress.length() == 0) {
                        LogUtil2.error(TAG, "获取历史数据大小时发现progress为空，可能是XML数据被清除");
                    } else {
                        String[] result = progress.split("/");

                        int current = Integer.parseInt(result[0]);
                        int max = Integer.parseInt(result[1]);
                        if (current == 0 && max > 0) {
                            // 有数据，继续执行
                            BluetoothConfig.transport.setTotalCount(max);
                            // The reply to this request is handed to parseAsync, and only a zero
                            // rspCode is parsed.
                            BluetoothCommandSender.getInstance().sendWakeMode7(isS2,
                                    new TransactionCallback() {
                                        @Override
                                        public void onResult(Transaction transaction,
                                                int rspCode, byte[] data) {
                                            if (rspCode == 0) {
                                                BluetoothConfig.transport.parseAsync(transaction,
                                                        data);
                                            }
                                        }
                                    });
                        } else if (current == Integer.MAX_VALUE && max == Integer.MAX_VALUE) {
                            // Nothing is sent here; the completion value already in the progress
                            // string is left for onSyncProgressModified to act on.
                            LogUtil2.debug(TAG, "获取到的历史数据大小为0，不同步");
                            // 没有数据，表示同步结束
                        } else {
                            LogUtil2.debug(TAG,
                                    String.format("获取历史数据大小异常：%d/%d", current, max));
                        }
                    }
                } else {
                    LogUtil2.debug(TAG, "获取到历史数据的大小为失败");
                    // -1/1 is the failure value that onSyncProgressModified acts on, which ends
                    // this sync without EPO and without finishSync.
                    DataRepository.peekInstance().setSyncProgress("-1/1");
                }
            }
        });
    }

    /**
     * Makes the same call as requestManualWeatherSync.
     */
    public void triggerManualWeatherSync() {
        // 请求同步天气
        WeatherUtils.requestManualWeatherSync(PhiLinkApp.getContext());
    }

    public void requestManualWeatherSync() {
        // 请求同步天气
        WeatherUtils.requestManualWeatherSync(PhiLinkApp.getContext());
    }

    /**
     * 读取Sensor数据
     */
    private void readSensorData(boolean force, boolean isS2) {
        // The header reply: byte 0 is read and then replaced by the int at 1, an int at 5, a
        // packet count at 9, a short total at 10, an int size at 12, and bytes 16 to 21 give file
        // counts per kind. The fields span 22 bytes.
        BluetoothCommandSender.getInstance().sendSensorDataRequest(isS2, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                boolean succ = (rspCode == 0 && data != null);
                if (succ) {
                    int scheme = ByteUtils.readByte(data, 0);
                    scheme = ByteUtils.readInt(data, 1);
                    int lastUpdateTime = ByteUtils.readInt(data, 5);
                    int totalPackets = ByteUtils.readByte(data, 9) & 0xff;
                    // 数据总条数
                    int total = ByteUtils.readShort(data, 10);
                    int totalSize = ByteUtils.readInt(data, 12);
                    // 跑步数据文件数
                    int exerciseCount = ByteUtils.readByte(data, 16);
                    // 训练结果数据文件数
                    int sportsCount = ByteUtils.readByte(data, 17);
                    // 心率数据文件数
                    int heartRateCount = ByteUtils.readByte(data, 18);
                    // 睡眠数据文件数
                    int sleepCount = ByteUtils.readByte(data, 19);
                    // 统计数据文件数
                    int statisticsCount = ByteUtils.readByte(data, 20);
                    // 计步详情数据文件数
                    int stepsCount = ByteUtils.readByte(data, 21);
                    LogUtil2.debug(TAG,
                            String.format("各类数据文件数，跑步：%d,训练结果：%d," + "心率：%d,睡眠：%d,统计：%d，计步详情：%d",
                                    exerciseCount, sportsCount, heartRateCount, sleepCount,
                                    statisticsCount, stepsCount));
                    // 如果有总数，则设置进度，否则直接赋值同步完成
                    if (total > 0) {
                        LogUtil2.debug(TAG, "总条数大于0，开始同步Sensor数据");
                        BluetoothConfig.transport.setTotalCount(total);
                        DataRepository.peekInstance().setSyncProgress("0/" + total);
                        // 请求所有跑步数据
                        for (int i = 0; i < exerciseCount; i++) {
                            LogUtil2.debug(TAG, "入队手表跑步数据请求，请求号：" + (i + 1));
                            requestSportData(isS2);
                        }
                        // 心率数据
                        for (int i = 0; i < heartRateCount; i++) {
                            LogUtil2.debug(TAG, "入队手表心率数据请求，请求号：" + (i + 1));
                            requestHeartRate(isS2);
                        }
                        // 统计数据
                        for (int i = 0; i < statisticsCount; i++) {
                            LogUtil2.debug(TAG, "入队手表统计数据请求，请求号：" + (i + 1));
                            requestStatistics(isS2);
                        }
                        // 睡眠数据
                        for (int i = 0; i < sleepCount; i++) {
                            LogUtil2.debug(TAG, "入队手表睡眠数据请求，请求号：" + (i + 1));
                            requestSleep(isS2);
                        }
                        // 训练结果数据
                        for (int i = 0; i < sportsCount; i++) {
                            LogUtil2.debug(TAG, "入队手表训练结果数据请求，请求号：" + (i + 1));
                            requestTrainResult(isS2);
                        }
                        // 计步详情数据
                        for (int i = 0; i < stepsCount; i++) {
                            LogUtil2.debug(TAG, "入队手表计步详情数据请求，请求号：" + (i + 1));
                            requestStepDetail(isS2);
                        }
                    } else { // 0,完成同步
                        LogUtil2.debug(TAG, "数据总条数为0，没有Sensor数据需要同步");
                        // Integer.MAX_VALUE on both sides, the same completion value the history
                        // sync uses, so the EPO step and finishSync still follow.
                        DataRepository.peekInstance().setSyncProgress("2147483647/2147483647");
                    }
                } else {
                    LogUtil2.debug(TAG, "获取手表运动数据大小失败");
                    // A failed header read marks the whole sync as failed through the -1 value.
                    DataRepository.peekInstance().setSyncProgress("-1/1");
                }
            }
        });
    }

    /**
     * 运动数据
     */
    private void requestSportData(boolean force) {
        // Unlike the other file requests, a failure here is only logged and does not write -1/1,
        // so the sync is not marked as failed.
        BluetoothCommandSender.getInstance().sendSportDataRequest(force, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                boolean succ = (rspCode == 0);
                LogUtil2.debug(TAG, "请求手表运动数据，结果：" + ((succ) ? "成功" : "失败"));
                if (succ) {
                    BluetoothConfig.transport.parseAsync(transaction, data);
                }
            }
        });
    }

    /**
     * 心率
     */
    private void requestHeartRate(boolean force) {
        // A good reply is handed to parseAsync. A failed one writes -1/1, which makes
        // onSyncProgressModified end the whole sync as failed.
        BluetoothCommandSender.getInstance().sendHeartRateRequest(force, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                if (rspCode == 0 && data != null) {
                    BluetoothConfig.transport.parseAsync(transaction, data);
                } else {
                    LogUtil2.debug(TAG, "获取手表心率数据失败");
                    DataRepository.peekInstance().setSyncProgress("-1/1");
                }
            }
        });
    }

    /**
     * 统计
     */
    private void requestStatistics(boolean force) {
        // Same handling as requestHeartRate: parseAsync on a good reply, and -1/1 on failure or
        // null data.
        BluetoothCommandSender.getInstance().sendStatisticsRequest(force, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                if (rspCode == 0 && data != null) {
                    BluetoothConfig.transport.parseAsync(transaction, data);
                } else {
                    LogUtil2.debug(TAG, "获取手表统计数据失败");
                    DataRepository.peekInstance().setSyncProgress("-1/1");
                }
            }
        });
    }

    /**
     * 睡眠
     */
    private void requestSleep(boolean force) {
        // Same handling as requestHeartRate, for sleep files.
        BluetoothCommandSender.getInstance().sendSleepRequest(force, new TransactionCallback() {
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                if (rspCode == 0 && data != null) {
                    BluetoothConfig.transport.parseAsync(transaction, data);
                } else {
                    LogUtil2.debug(TAG, "获取手表睡眠数据大小失败");
                    DataRepository.peekInstance().setSyncProgress("-1/1");
                }
            }
        });
    }

    /**
     * 训练结果
     */
    private void requestTrainResult(boolean force) {
        // Same handling as requestHeartRate, for training-result files.
        BluetoothCommandSender.getInstance().sendTrainResultRequest(force, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                if (rspCode == 0 && data != null) {
                    BluetoothConfig.transport.parseAsync(transaction, data);
                } else {
                    LogUtil2.debug(TAG, "获取手表训练结果数据失败");
                    DataRepository.peekInstance().setSyncProgress("-1/1");
                }
            }
        });
    }

    /**
     * 计步详情
     */
    private void requestStepDetail(boolean force) {
        // Same handling as requestHeartRate, for step-detail files.
        BluetoothCommandSender.getInstance().sendStepDetailRequest(force, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                if (rspCode == 0 && data != null) {
                    BluetoothConfig.transport.parseAsync(transaction, data);
                } else {
                    LogUtil2.debug(TAG, "获取手表计步详情数据失败");
                    DataRepository.peekInstance().setSyncProgress("-1/1");
                }
            }
        });
    }

    /**
     * 同步GPS星历
     */
    private void syncEpo(final boolean pending) {
        // isEpoWillTransfer, set by checkEpoDownload, decides whether any EPO is sent. When it is
        // false, finishSync runs at once with pending.
        LogUtil2.debug(TAG, "是否需要同步Epo:"
                + DataRepository.peekInstance().isEpoWillTransfer(mDataRepository.getDeviceType()));
        if (DataRepository.peekInstance().isEpoWillTransfer(mDataRepository.getDeviceType())) {
            final long now = System.currentTimeMillis();
            // Device type 1 uses the classic-Bluetooth sender. The command queue is paused here,
            // and epoListener later resumes it and calls finishSync with epoPending. Other device
            // types use EpoController, whose callback does the same with pending.
            if (mDataRepository.getDeviceType() == 1) {
                LogUtil2.debug(TAG, "通过经典蓝牙传输EPO文件！！");
                epoPending = pending;
                BluetoothCommandSender.getInstance().pauseSending(); // 停止命令下发
                epoSender.startDataTransaction(epoFiles);
            } else {
                EpoController.getInstance().sendEpo(new TransactionCallback() {
                    @Override
                    public void onResult(Transaction transaction, int rspCode, byte[] data) {
                        // For -1 and -2, only rspCode is logged and data is not read; for other
                        // codes data[0] is logged as the status.
                        if (rspCode == -1
                                || rspCode == -2) {
                            LogUtil2.debug(TAG, "EPO传输超时或断连，rspCode:" + rspCode);
                        } else {
                            LogUtil2.debug(TAG, "EPO传输结束，状态:" + data[0]);
                        }
                        LogUtil2.debug(TAG, "恢复传输队列的发送");
                        LogUtil2.debug(TAG, "花费的时间" + (System.currentTimeMillis() - now));
                        com.mediatek.wearable.WearableManager.getInstance().stopTask("EpoController");
                        BluetoothCommandSender.getInstance().resumeSending();
                        LogUtil2.debug(TAG, "EPO同步完成");
                        // epo 同步完成后
                        finishSync(pending);
                    }
                });
            }
        } else {
            LogUtil2.debug(TAG, "无EPO同步");
            finishSync(pending);
        }
    }

    /**
     * forceSetting true sends sendLowSpeedProbe and reports completion from its reply. Only bands change
     * auto-reconnect from that reply. false sends sendLowSpeedModeSwitch and reports completion immediately.
     */
    private void finishSync(boolean forceSetting) {
        if (forceSetting) {
            LogUtil2.debug(TAG, "数据同步完成，第一次绑定需要大约20-45S的低速探测");
            final long now = System.currentTimeMillis();
            BluetoothCommandSender.getInstance().sendLowSpeedProbe(new TransactionCallback() {
                @Override
                public void onResult(Transaction transaction, int rspCode, byte[] data) {
                    boolean enableAutoReConn = (rspCode == 0);
                    LogUtil2.debug(
                            TAG,
                            String.format("当前手机%s支持切换到低速，%s自动回连",
                                    (enableAutoReConn) ? "" : "不", (enableAutoReConn) ? "开启"
                                            : "关闭"));
                    if (BluetoothConfig.isBandDevice()) {
                        BluetoothManager.getInstance().setAutoConnectEnabled(
                                rspCode == 0);
                    } else {
                        LogUtil2.debug(TAG, "当前设备为手表，尚未导入低速探测，暂不关闭自动回连");
                    }
                    LogUtil2.debug(TAG,
                            "探测完成(耗时：" + (System.currentTimeMillis() - now) + ")，同步流程全部结束,"
                                    + "通知上层传输结束");
                    // Reported as true whatever the probe result, and reported only after the
                    // probe reply arrives.
                    DataRepository.peekInstance().notifyEpoDownloaded(true);
                }
            });
        } else {
            LogUtil2.debug(TAG, "数据同步完成，常规登录，不需要低速探测，发送低速模式切换指令");
            BluetoothCommandSender.getInstance().sendLowSpeedModeSwitch();
            // 通知上层
            DataRepository.peekInstance().notifyEpoDownloaded(true);
        }
    }

    /**
     * 一次性发送全部设置数据
     */
    public void sendAllSettings() {
        // Packs 37 bytes: time at 0 to 5, flags at 6 to 10, user info at 11 to 20, step goal and
        // schedule at 21 to 28, bytes 29 to 32 left at zero, two placeholder zeros at 33 and 34,
        // wear mode at 35 and the wrist switch at 36.
        byte[] sysTime = buildDateTime();
        byte[] boolFlags = buildDeviceFlags();
        byte[] bodyData = buildUserInfo();
        byte[] stepGoal = buildStepGoal();
        byte[] placeholder = new byte[2]; // 留白数据
        byte[] wearMode = buildWearModeFlag();
        byte[] wearWay = buildSwitchFlag();
        byte[] value = new byte[37];
        ByteUtils.writeBytes(value, 0, sysTime);
        ByteUtils.writeBytes(value, 6, boolFlags);
        ByteUtils.writeBytes(value, 11, bodyData);
        ByteUtils.writeBytes(value, 21, stepGoal);
        ByteUtils.writeBytes(value, 33, placeholder);
        ByteUtils.writeBytes(value, 35, wearMode);
        ByteUtils.writeBytes(value, 36, wearWay);
        BluetoothCommandSender.getInstance().sendAllSettings(value, new TransactionCallback() {
            @Override
            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                boolean succ = rspCode == 0 && data[0] == 0;
                LogUtil2.debug(TAG, "设置数据(集合式，一次性)同步完成，结果：" + ((succ) ? "成功" : "失败"));
            }
        });
    }

    public void readBandInfo() {
        // Reply layout: battery in byte 0, charge-time seconds in bytes 1 to 4, version text in
        // bytes 5 to 34, EPO time in bytes 35 to 38 and resting heart rates in bytes 39 to 45. One
        // reply replaces the separate battery, charge-time, version and EPO-time queries.
        BluetoothCommandSender.getInstance().sendBandInfoQuery(new TransactionCallback() {
            public void onResult(Transaction transactions, int rspCode, byte[] data) {
                boolean succ = (rspCode == 0 && data != null);
                if (succ) {
                    byte battery = ByteUtils.readByte(data, 0); // 电量
                    int lastChargeTime = ByteUtils.readIntAdjusted(data, 1); // 上次充电时间
                    byte[] softwareVer = ByteUtils.copyRange(data, 5, 30); // 固件版本号
                    byte[] epo = ByteUtils.copyRange(data, 35, 4); // EPO
                    byte[] alarm = ByteUtils.copyRange(data, 39, 7); // 安静心率
                    DataRepository.peekInstance().saveDevicePower("" + battery,
                            BluetoothConfig.deviceType);
                    // The charge time is stored through setDeviceLastChargeTime, the same slot
                    // syncLastChargeTime writes.
                    DataRepository.peekInstance().setDeviceLastChargeTime(
                            "" + lastChargeTime, BluetoothConfig.deviceType);
                    // The version is cut at the first zero byte, so padding after the text is
                    // dropped before the string is built.
                    int realIndex = 0;
                    for (int i = 0; i < softwareVer.length; i++) {
                        if (softwareVer[i] == 0) {
                            realIndex = i;
                            break;
                        }
                    }
                    softwareVer = Arrays.copyOfRange(softwareVer, 0, realIndex);
                    String VERSION = new String(softwareVer);
                    BluetoothConfig.VERSION = VERSION;
                    DataRepository.peekInstance().setDeviceRom(VERSION,
                            BluetoothConfig.deviceType);
                    FotaFilesHelper.checkFotaUpdate(BluetoothConfig.deviceType);
                    LogUtil2.debug(TAG, String.format("集合获取，电量：%d, 上次充电时间：%d" + ", 版本号：%s",
                            battery, lastChargeTime, VERSION));
                    // checkEpoDownload decides whether a transfer is pending; uploadEpoFile then
                    // acts only for device type 1 outside firmware-update mode.
                    checkEpoDownload(epo);
                    uploadEpoFile();
                    // The resting heart-rate bytes are parsed only below protocol 10.
                    if (BluetoothConfig.protocolVersion < 10) {
                        // 保存安静心率
                        saveRestingHeartRates(alarm);
                    }
                } else {
                    LogUtil2.error(TAG, "一次性获取手环信息失败");
                }
            }
        });
    }

    /**
     * Six bytes of local time: year minus 2000, month from 1 to 12 (Calendar months start at 0),
     * day, hour in 24-hour form, minute and second.
     */
    public static byte[] buildDateTime() { // 6byte
        Calendar rightNow = Calendar.getInstance();
        int year = rightNow.get(Calendar.YEAR);
        int month = rightNow.get(Calendar.MONTH) + 1;
        int day = rightNow.get(Calendar.DATE);
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        int minute = rightNow.get(Calendar.MINUTE);
        int second = rightNow.get(Calendar.SECOND);
        byte[] datetime = new byte[6];
        ByteUtils.writeByte(datetime, 0, (byte) (year - 2000));
        ByteUtils.writeByte(datetime, 1, (byte) month);
        ByteUtils.writeByte(datetime, 2, (byte) day);
        ByteUtils.writeByte(datetime, 3, (byte) hour);
        ByteUtils.writeByte(datetime, 4, (byte) minute);
        ByteUtils.writeByte(datetime, 5, (byte) second);
        return datetime;
    }

    /**
     * Five bytes: byte 0 from powerStr, bytes 1 to 3 zero, and byte 4 set to 1 when the sedentary
     * reminder is on for the current device type.
     */
    public static byte[] buildDeviceFlags() { // 5byte
        byte[] deviceFlags = new byte[5];
        boolean isEnabled = DataRepository.getInstance(PhiLinkApp.getInstance())
                .isSedentaryReminder(BluetoothConfig.deviceType);
        String powerStr = "0:0:0:0:0:0:0:0";
        byte power = 0;
        // Reads indexes 0, 2, up to 14. Each '1' sets the low bit before the left shift, and with
        // this string every such character is '0', so power stays 0.
        for (int i = 0; i < powerStr.length(); i += 2) {
            if (powerStr.charAt(i) == '1') {
                power |= 0x1;
            }
            power = (byte) (power << 1);
        }
        int left = 0;
        if (isEnabled) {
            left = 1;
        }
        int visible = 0;
        ByteUtils.writeByte(deviceFlags, 0, power);
        ByteUtils.writeByte(deviceFlags, 1, (byte) visible);
        ByteUtils.writeByte(deviceFlags, 2, (byte) 0);
        ByteUtils.writeByte(deviceFlags, 3, (byte) 0);
        ByteUtils.writeByte(deviceFlags, 4, (byte) left);
        return deviceFlags;
    }

    /**
     * Height and weight are truncated to whole numbers, so 172.8 becomes 172. The date part of the
     * birthday loses its dashes and is read as one number. Empty fields become 0, and a gender of
     * 0 or empty is sent as 1.
     */
    public static byte[] buildUserInfo() { // 10byte
        String heightStr = AccountManager.getInstance().getHeight();
        String weightStr = AccountManager.getInstance().getWeight();
        String birthStr = AccountManager.getInstance().getBirthday().split(" ")[0].replace("-", "");
        String gender = AccountManager.getInstance().getGender();
        int height = (int) Double.parseDouble(TextUtils.isEmpty(heightStr) ? "0" : heightStr);
        int weight = (int) Double.parseDouble(TextUtils.isEmpty(weightStr) ? "0" : weightStr);
        int birthday = Integer.parseInt(TextUtils.isEmpty(birthStr) ? "0" : birthStr);
        // 服务器 0-女 1-男，手环 1-女 0-男
        int sex = Byte.parseByte(TextUtils.isEmpty(gender) ? "0" : gender) == 0 ? 1 : 0;
        // Layout: weight (2 bytes), height (2), birthday (4), sex (1), then a zero byte.
        byte[] user = new byte[2 + 2 + 4 + 1 + 1];
        ByteUtils.writeShort(user, 0, (short) weight);
        ByteUtils.writeShort(user, 2, (short) height);
        ByteUtils.writeInt(user, 4, birthday);
        ByteUtils.writeByte(user, 8, (byte) sex);
        ByteUtils.writeByte(user, 9, (byte) 0);
        return user;
    }

    public static byte[] buildStepGoal() { // 8byte
        // 8000 is used when no target-step record exists.
        int targetStep = 8000;
        TargetStep target = DataRepository.getInstance(PhiLinkApp.getContext())
                .getLatestTargetStep();
        if (null != target) {
            targetStep = target.getStepValue();
        }
        // 获取作息时间
        SharedPreferences preferences = PhiLinkApp.getContext().getSharedPreferences("setting_time",
                Context.MODE_PRIVATE);
        // Bytes 4–5 carry the hour and minute of "sleep_str" (default 22:00). Bytes 6–7 carry
        // those of "wakeup_str" (default 06:00).
        String sleepStr = preferences.getString("sleep_str", "22:00");
        String wakeupStr = preferences.getString("wakeup_str", "06:00");
        // Each time is split on the colon and both parts are parsed as integers; 06:00 gives hour
        // 6 and minute 0.
        String wakeupWords[] = wakeupStr.split(":");
        String sleepWords[] = sleepStr.split(":");
        int wakeupHour = Integer.parseInt(wakeupWords[0]);
        int wakeupMinutes = Integer.parseInt(wakeupWords[1]);
        int sleepHour = Integer.parseInt(sleepWords[0]);
        int sleepMinutes = Integer.parseInt(sleepWords[1]);

        byte[] value = new byte[4 + 1 + 1 + 1 + 1];
        ByteUtils.writeInt(value, 0, targetStep);

        ByteUtils.writeByte(value, 4, (byte) sleepHour);
        ByteUtils.writeByte(value, 5, (byte) sleepMinutes);

        ByteUtils.writeByte(value, 6, (byte) wakeupHour);
        ByteUtils.writeByte(value, 7, (byte) wakeupMinutes);
        return value;
    }

    public static byte[] buildWearModeFlag() {
        String wearMode = DataRepository.getInstance(PhiLinkApp.getInstance())
                .getDeviceWearMode(BluetoothConfig.deviceType);
        // A wear-mode value of "0" gives 1, and any other value gives 2. syncWearMode reads
        // the same value.
        byte value = "0".equals(wearMode) ? (byte) 1 : (byte) 2;
        return new byte[] { value };
    }

    /**
     * One byte: 1 when lift-the-wrist is on for the current device type, and 0 otherwise.
     */
    public static byte[] buildSwitchFlag() {
        boolean isWrist = DataRepository.getInstance(PhiLinkApp.getInstance()).isLiftTheWrist(
                BluetoothConfig.deviceType);
        int wearWay = 0;
        if (isWrist) {
            wearWay = 1;
        }
        byte[] value = new byte[1];
        if (wearWay == 1) {
            value[0] = (byte) 1;
        }
        return value;
    }

    /**
     * 检查手环EPO时间，判断是否需要下载新的EPO文件
     */
    public static void checkEpoDownload(byte[] epoTime) {
        // The four bytes of the first read are written out lowest byte first and read again, so
        // the value's byte order is swapped before it is compared.
        int time = ByteUtils.readInt(epoTime, 0);
        // 按字节重新排列后再读取
        int realTime = ByteUtils.readInt(new byte[] { (byte) ((time) & 0xFF),
                (byte) ((time >> 8) & 0xFF), (byte) ((time >> 16) & 0xFF),
                (byte) ((time >> 24) & 0xFF) }, 0);
        LogUtil2.debug(TAG, "real band Epo时间 " + realTime);
        String times = DataRepository.peekInstance().getEpoDownloadTime("utc_EPO_GR_9");
        LogUtil2.debug(TAG, "real local Epo时间 " + times);
        // With no local EPO time stored, a download starts but no transfer is marked, so this sync
        // sends no EPO.
        if (times.equals("")) {// 手机里不存在，下载
            DataRepository.peekInstance().setEpoWillTransfer(false,
                    DataRepository.peekInstance().getDeviceType());
            epoDownloading = true;
            EpoFilesHelper.downloadEpo(new EpoFilesHelper.EpoCompletionCallback() {
                @Override
                public void onFinished() {
                    epoDownloading = false;
                }
            });
        } else {
            LogUtil2.debug(TAG, "real local band Epo时间 " + Integer.parseInt(times));
            // needsEpoDownload judges the device's EPO time. When it returns true, a download
            // starts and a transfer is marked as pending; otherwise neither happens and the
            // download flag is cleared.
            if (EpoFilesHelper.needsEpoDownload(realTime)) {
                DataRepository.peekInstance().setEpoWillTransfer(true,
                        DataRepository.peekInstance().getDeviceType());
                epoDownloading = true; // 下载没完成
                EpoFilesHelper.downloadEpo(new EpoFilesHelper.EpoCompletionCallback() {
                    @Override
                    public void onFinished() {
                        epoDownloading = false;
                    }
                });
            } else {
                DataRepository.peekInstance().setEpoWillTransfer(false,
                        DataRepository.peekInstance().getDeviceType());
                epoDownloading = false;
            }
            // Band devices below protocol 7 override the result above: no transfer is marked, but
            // a download starts in every case.
            if (BluetoothConfig.isBandDevice()
                    && BluetoothConfig.protocolVersion < 7) {
                DataRepository.peekInstance().setEpoWillTransfer(false,
                        DataRepository.peekInstance().getDeviceType());
                epoDownloading = true; // 下载没完成
                EpoFilesHelper.downloadEpo(new EpoFilesHelper.EpoCompletionCallback() {
                    @Override
                    public void onFinished() {
                        epoDownloading = false;
                    }
                });
            }
        }
    }

    /**
     * 初始化上传Epo文件
     */
    public void uploadEpoFile() {
        // Runs only for device type 1, outside firmware-update mode, and when an EPO transfer is
        // pending.
        if (DataRepository.peekInstance().getDeviceType() == 1
                && !fotaMode // FOTA模式关闭
                && DataRepository.peekInstance().isEpoWillTransfer(1)) {
            List<File> fileList = Arrays.asList(epoFiles);
            // The packet comes from DeviceFotaPresenter.buildFotaPacket, with the EPO file list
            // and type 2.
            final byte[] packet = DeviceFotaPresenter.buildFotaPacket(fileList, (byte) 2); // 打包
            BluetoothCommandSender.getInstance().sendFotaPacket(packet,
                    new TransactionCallback() {
                        @Override
                        public void onResult(Transaction transaction, int rspCode, byte[] data) {
                            if (rspCode == 0) {
                                if (data != null) {
                                    LogUtil2.debug(TAG, "rspCode:" + rspCode + ", data:"
                                            + ByteUtils.bytesToHexDump(data));
                                    // Reply layout: byte 0 must be 0 to go on, byte 1 is read into
                                    // open, and bytes 2 onward form an address stored lowest byte
                                    // first. Reading them backwards turns reply bytes 00 01 11 22
                                    // 33 44 55 66 into 66:55:44:33:22:11, which is upper-cased and
                                    // passed to startBondBt.
                                    int count = data[0] & 0xFF;
                                    int open = data[1] & 0xFF;
                                    if (count == 0) {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int i = 2; i < data.length; i++) {
                                            stringBuilder.append(String.format("%02x", data[i]));
                                            if (i < data.length - 1) {
                                                stringBuilder.append(":");
                                            }
                                        }
                                        // 倒序拼接成MAC地址
                                        StringBuilder reversedMac = new StringBuilder("");
                                        for (int i = data.length - 1; i > 1; i--) {
                                            String hex = Integer.toHexString(data[i] & 0xFF);
                                            // A single hex digit gets a leading zero, so each part
                                            // of the address has two characters.
                                            if (hex.length() < 2) {
                                                reversedMac.append(0);
                                            }
                                            reversedMac.append(hex);
                                            if (i > 2) {
                                                reversedMac.append(":");
                                            }
                                        }
                                        LogUtil2.warn(TAG,
                                                "add:" + reversedMac.toString());
                                        String address = reversedMac.toString().toUpperCase();
                                        LogUtil2.warn(TAG, "add 1:" + address);
                                        if (!TextUtils.isEmpty(address)) {
                                            epoSender.startBondBt(address);
                                        }
                                    }
                                }
                            } else {
                                LogUtil2.warn(TAG, "今天蓝牙打开失败！");
                            }
                        }
                    });
        }
    }

    /**
     * 解析安静心率
     */
    public static void saveRestingHeartRates(byte[] alarmAll) {
        // Bytes 2 to 6 become the five daily values passed on, today first. A shorter array ends
        // the loop at the first missing byte and passes fewer values.
        int lastYesterday = ByteUtils.readByte(alarmAll, 0) & 0xFF;
        int yesterday = ByteUtils.readByte(alarmAll, 1) & 0xFF;
        List<Integer> alarmDays = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            try {
                alarmDays.add(ByteUtils.readByte(alarmAll, i + 2) & 0xFF);
            } catch (Exception e) {
                LogUtil2.error(TAG, "老版本手环协议不支持");
                break;
            }
        }
        // 存入时会自动判断，如果有对应数据则更新
        saveRestingHeartRates(alarmDays);
    }

    /**
     * Compares the device's daily values, today first, with the stored values for the last five
     * days and saves only the new or changed positive values.
     */
    public static void saveRestingHeartRates(List<Integer> hrs) {
        List<RestingHeartRate> rests = new ArrayList<>();
        // The window starts at the beginning of the day four days ago and ends now, covering the
        // five days in the map.
        long time = DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(4));
        Date windowStart = new Date(time * 1000);
        Date windowEnd = new Date(System.currentTimeMillis());
        // LinkedTreeMap keeps insertion order, so position i in storedValues is the value for the
        // day i days ago (0 is today). This holds only while the stored dates match those five
        // keys.
        Map<String, Integer> maps = new LinkedTreeMap<>();
        // Keys run from today back to four days ago, each starting at 0, so a day with nothing
        // stored compares as 0.
        for (int i = 0; i < 5; i++) {
            Date date = DateUtils.getDateDaysAgo(i);
            String dateStr = DateUtils.formatDateMillis(date.getTime());
            maps.put(dateStr, 0);
        }
        List<RestingHeartRate> datas = DataRepository.peekInstance().getRestingHeartRates(
                windowStart, windowEnd);
        if (null != datas && datas.size() > 0) {
            for (RestingHeartRate rhr : datas) {
                if (rhr.getCreateTime() != null) {
                    String createDate = DateUtils.formatDateMillis(rhr.getCreateTime().getTime());
                    maps.put(createDate, rhr.getRestingHr());
                }
            }
            List<Integer> storedValues = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : maps.entrySet()) {
                storedValues.add(entry.getValue());
            }
            // Values are compared by position. For example, hrs 60,0,58,0,0 against stored
            // 60,0,0,0,0 saves only 58, for two days ago. A zero never produces a record, because
            // buildRestingHeartRate returns null for it, and the changed records are saved in one
            // batch.
            if (hrs.size() == storedValues.size()) {
                for (int i = 0; i < hrs.size(); i++) {
                    int restingHr = hrs.get(i);
                    if (restingHr == storedValues.get(i)) {
                        // 相同则不存
                        continue;
                    }
                    RestingHeartRate rhr = buildRestingHeartRate(i, restingHr);
                    if (null != rhr) {
                        rhr.setFusion(0);
                        rests.add(rhr);
                    }
                }
                boolean saved = DataRepository.peekInstance().saveRestingHeartRatesNotify(rests,
                        true);
                rests.clear();
                LogUtil2.debug(TAG, "noor Resting heart rate 写入 : " + ((saved) ? "成功" : "失败"));
            }
        } else {
            // With nothing stored in the window, each positive value is built and saved, with one
            // save call per element.
            for (int i = 0; i < hrs.size(); i++) {
                int restingHr = hrs.get(i);
                RestingHeartRate rhr = buildRestingHeartRate(i, restingHr);
                if (null != rhr) {
                    rhr.setFusion(0);
                    rests.add(rhr);
                }
                boolean saved = DataRepository.peekInstance().saveRestingHeartRatesNotify(rests,
                        true);
                rests.clear();
                LogUtil2.debug(TAG, "noor Resting heart rate 写入 : " + ((saved) ? "成功" : "失败"));
            }
        }
    }

    /**
     * Returns null for an hr of 0 or less. createTime is finally set to the formatted date parsed
     * back by DateUtils.parseDate, and the record is marked as not synced, tagged w1 and given the
     * MAC from getDeviceGattMac(0).
     */
    public static RestingHeartRate buildRestingHeartRate(int daysAgo, int hr) {
        RestingHeartRate restingHeartRate = null;
        if (hr > 0) {
            Date date = DateUtils.getDateDaysAgo(daysAgo);
            restingHeartRate = new RestingHeartRate();
            restingHeartRate.setDeviceDataType("w1");
            restingHeartRate.setCreateTime(date);
            restingHeartRate.setSimpleDate(DateUtils.formatDateMillis(date.getTime()));
            restingHeartRate.setCreateTime(DateUtils.parseDate(restingHeartRate.getSimpleDate()));
            restingHeartRate.setRestingHr(hr);
            restingHeartRate.setIsSync(false);
            String mac = DataRepository.peekInstance().getDeviceGattMac(0);
            restingHeartRate.setMac(mac);
        }
        return restingHeartRate;
    }

    /**
     * 保存闹钟信息到数据库
     * 
     * @param data 闹钟数据包
     */
    public static void saveAlarms(byte[] data) {
        // Byte 0 is the alarm count. Each alarm then takes seven bytes: year minus 2000, month,
        // day, hour, minute, a flags byte and the device's slot index, so two alarms need 15
        // bytes.
        byte count = ByteUtils.readByte(data, 0);
        // 先清掉手环闹钟表
        DataRepository.peekInstance().deleteAlarmsByType(DataRepository.peekInstance().getDeviceType());
        int index = 1; // 第一个字节代表闹钟个数
        for (byte i = 0; i < count; i++) {
            int year = 2000 + ByteUtils.readByte(data, index);
            index++;
            byte month = ByteUtils.readByte(data, index);
            index++;
            byte day = ByteUtils.readByte(data, index);
            index++;
            byte hour = ByteUtils.readByte(data, index);
            index++;
            byte minute = ByteUtils.readByte(data, index);
            index++;
            byte flags = ByteUtils.readByte(data, index);
            index++;
            byte orderIndex = ByteUtils.readByte(data, index);
            index++;
            Alarm alarm = new Alarm();
            String sHour = "" + hour;
            String sMinute = "" + minute;
            // Single digits get a leading zero, so hour 7 and minute 5 become 07:05.
            if (hour < 10) {
                sHour = "0" + sHour;
            }
            if (minute < 10) {
                sMinute = "0" + sMinute;
            }
            // The flags byte gives both the weekday string from bitsToString and the on/off state
            // in bit 7.
            String weekDays = ByteUtils.bitsToString(flags);
            boolean isOpen = (flags & 0x80) != 0; // 7bit 是否开启
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, hence month - 1, and seconds are set to 0 before the
            // date is formatted.
            calendar.set(year, month - 1, day, hour, minute, 0);
            alarm.setTime(sHour + ":" + sMinute);
            alarm.setWeekdays(weekDays);
            alarm.setDate(DateUtils.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
            long createTime = DateUtils.getTimeWithoutSecond(new Date());
            alarm.setCreateTime(createTime);
            alarm.setIsOpen(isOpen);
            // The reminder type comes from AlarmEditPresenter.indexOfDay on the weekday string,
            // using a presenter built with null arguments.
            alarm.setReminderType(new AlarmEditPresenter(null, null, null, null).indexOfDay(weekDays));
            alarm.setAlarmIndex(orderIndex);
            alarm.setDeviceDataType(DeviceInfo.productNameOf(DataRepository.peekInstance().getDeviceType()));
            DataRepository.peekInstance().saveAlarm(alarm);
        }
    }

    private void onSyncEnd() {
    }

    /**
     * Sends command 0x06/0x14 with a single zero byte. The callback is reached with 0 when the SDK
     * reports ready, or with -3 when the device query or initProxy fails.
     */
    public void initQxSdk(final TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendCommand(0x06, 0x14, new byte[] {0},
                new TransactionCallback() {
                    @Override
                    public void onResult(Transaction transaction, int rspCode, byte[] data) {
                        if (rspCode == 0 && data != null
                                && data.length != 0) {
                            LogUtil2.debug(TAG,
                                    "请求设备信息(千寻SDK)成功，内容：" + ByteUtils.bytesToHexDump(data));
                            // The reply holds seven fields, each a length byte followed by that
                            // many bytes, then a flag byte and, when the flag is 1, a checksum
                            // byte that fillDRConfig reads later from the same buffer.
                            final ByteBuffer buffer = ByteBuffer.wrap(data);
                            byte[] imei = new byte[buffer.get() & 0xff];
                            buffer.get(imei, 0, imei.length);
                            byte[] sake = new byte[buffer.get() & 0xff];
                            buffer.get(sake, 0, sake.length);
                            byte[] deviceInfo = new byte[buffer.get() & 0xff];
                            buffer.get(deviceInfo, 0, deviceInfo.length);
                            byte[] token = new byte[buffer.get() & 0xff];
                            buffer.get(token, 0, token.length);
                            byte[] appId = new byte[buffer.get() & 0xff];
                            buffer.get(appId, 0, appId.length);
                            byte[] appKey = new byte[buffer.get() & 0xff];
                            buffer.get(appKey, 0, appKey.length);
                            byte[] accessKey = new byte[buffer.get() & 0xff];
                            buffer.get(accessKey, 0, accessKey.length);
                            String height = AccountManager.getInstance().getHeight();
                            String weight = AccountManager.getInstance().getWeight();
                            String gender = AccountManager.getInstance().getGender();
                            // The profile values are truncated like in buildUserInfo; unlike
                            // there, the gender is passed as the parsed number.
                            int heightValue = (int) Double.parseDouble(TextUtils.isEmpty(height) ? "0" : height);
                            int weightValue = (int) Double.parseDouble(TextUtils.isEmpty(weight) ? "0" : weight);
                            int genderValue = Integer.parseInt(TextUtils.isEmpty(gender) ? "0" : gender);
                            final byte drFlag = buffer.get(); // 0 不存在
                                                              // 1 存在
                            final int forceInit = drFlag == 0 ? 1 : 0;
                            // forceInit is 1 when the device reports no stored config.
                            // statusCounter is a one-element array so the callback below can count
                            // status updates.
                            final int[] statusCounter = new int[1];
                            LogUtil2.debug(TAG, "调用千寻SDK init,force:" + forceInit);
                            int result = QXSDKInterface.getInstance().initProxy(imei, sake,
                                    deviceInfo, token, appId, appKey, accessKey, heightValue, weightValue, (byte) genderValue,
                                    forceInit, new QXSDKInterface.QXSDKCallbacks() {

                                        @Override
                                        public int fillDRConfig(byte[] drConfig, int length) {
                                            // 不存在则更新 存在则需要比对
                                            LogUtil2.debug(TAG, "从fillDRConfig获取到drConfig内容："
                                                    + ByteUtils.bytesToHexDump(drConfig));
                                            // The local checksum is the byte sum of drConfig,
                                            // wrapping at 8 bits: 0x80 plus 0x90 gives 0x10. Equal
                                            // sums skip the send. A different sum, or no stored
                                            // config on the device, sends the new config.
                                            if (drFlag == 1) {
                                                LogUtil2.debug(TAG, "设备端已存在drConfig,"
                                                        + "千寻SDK已初始化,判断是否需要更新");
                                                byte checksumDeviceValue = buffer.get(); // 设备端Checksum值
                                                // 计算当前drConfig的Checksum值
                                                byte checksumLocalValue = 0;
                                                for (int i = 0; i < drConfig.length; i++) {
                                                    checksumLocalValue += drConfig[i];
                                                }
                                                if (checksumLocalValue == checksumDeviceValue) {
                                                    LogUtil2.debug(TAG, "设备端drConfig与本地一致，不更新");
                                                    return 0;
                                                } else {
                                                    LogUtil2.debug(TAG, "设备端drConfig与本地不一致，开始更新");
                                                }
                                            }
                                            sendDrConfig(drConfig);
                                            return 0;
                                        }

                                        @Override
                                        public void sdkStatusUpdate(int newStatus) {
                                            // The callback fires on status 8016, or on any update
                                            // once two 8017 updates have been counted; the counter
                                            // is then reset.
                                            if (newStatus == 8016
                                                    || statusCounter[0] == 2) {
                                                statusCounter[0] = 0;
                                                if (callback != null) {
                                                    callback.onResult(null,
                                                            0, null);
                                                }
                                            } else if (newStatus == 8017) {
                                                statusCounter[0]++;
                                            }
                                        }
                                    });
                            // -1 from initProxy reports -3 at once. Any other result leaves the
                            // callback to sdkStatusUpdate.
                            if (result == -1) {
                                LogUtil2.debug(TAG, "QX SDK init()调用失败，直接走之后的流程");
                                if (callback != null) {
                                    callback.onResult(null, -3, null);
                                }
                            } else {
                                LogUtil2.debug(TAG, "QX SDK init()调用成功，等待函数回调");
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null, -3, null);
                            }
                            LogUtil2.debug(TAG, "请求设备信息(千寻SDK)失败");
                        }
                    }
                });
    }

    /**
     * Sends the config through sendChecksummedData. A first reply byte of 0 is logged as success,
     * and nothing is retried on failure.
     */
    public void sendDrConfig(byte[] data) {
        LogUtil2.debug(TAG, "开始发送drconfig:" + ByteUtils.bytesToHexDump(data));
        BluetoothCommandSender.getInstance().sendChecksummedData(data,
                new TransactionCallback() {
                    @Override
                    public void onResult(Transaction transaction, int rspCode, byte[] data) {
                        if (rspCode == 0 && data != null)
                            LogUtil2.debug(TAG, "发送千寻drConfig完成，结果：" + (data[0] == 0));
                        else {
                            LogUtil2.debug(TAG, "发送千寻drConfig指令失败");
                        }
                    }
                });
    }

    /**
     * 距离上次同步时间间距
     * 
     * @return TRUE =超过了同步间隔
     */
    public static boolean isDueForSync() {
        // An empty or unparseable time leaves lastSyncTime at 0, which makes the gap very large,
        // so a sync is due. Otherwise a sync is due after 360 minutes, the six hours that syncData
        // logs.
        String devStatus = DataRepository.peekInstance().getDeviceLastSyncTime(
                BluetoothConfig.deviceType);
        long lastSyncTime = 0;
        if (!TextUtils.isEmpty(devStatus)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                lastSyncTime = formatter.parse(devStatus).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        long diffMinutes = DateUtils.getMinutesBetween(lastSyncTime, System.currentTimeMillis());
        return diffMinutes >= 360;
    }

    public void onDestroy() {
        // Clears the shared cache map in place, so callers that hold it from getSyncDataMap see it
        // empty.
        syncDataMap.clear();
    }

    /**
     * Receives the shared cache map and the class whose list was just stored, once for Sport and
     * once for Sleep in each round.
     */
    public interface ReadProgressListener {
        void onReadProgress(Map<Class, List> data, Class clazz);
    }
}
