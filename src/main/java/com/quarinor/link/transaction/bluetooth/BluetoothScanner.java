/*
 * Runs a Bluetooth device scan in timed rounds through the wearable library's WearableManager and
 * reports to a ScanCallback. startScan clears the per-session device map, marks the scan active
 * and posts scanTimeoutTask on a private HandlerThread. Each time that task fires it stops and
 * restarts the underlying scan, until the round counter passes MAX_SCAN_ROUNDS and onScanTimeout
 * is sent. deviceCallback reports each new address once per session, and stopScan or a
 * Bluetooth-off broadcast ends the session with onScanStopped. onDestroy must be called to
 * unregister the broadcast receiver and the wearable callback.
 */
package com.quarinor.link.transaction.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.quarinor.link.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

public class BluetoothScanner {
    public static final String TAG = "[Bluetooth]Scanner";

    /** 每次扫描的最长时长，单位毫秒 */
    public static final long SCAN_ROUND_MILLIS = 13000;
    /** 最大扫描轮次，扫描时长约为：MAX_SCAN_ROUNDS * SCAN_ROUND_MILLIS / 1000s */
    public static final int MAX_SCAN_ROUNDS = 5;

    private Context mContext;
    private Handler mHandler;
    /** 当前扫描轮次，超过MAX_SCAN_ROUNDS后停止扫描并发出onScanTimeout回调 */
    private int scanRound = 0;
    /**
     * Keeps startScan from starting twice and tells scanTimeoutTask whether to go on; it is set
     * true only in startScan and cleared on stop, timeout or Bluetooth off.
     */
    private boolean scanning;
    /**
     * Belongs to the current session and is nulled right after a timeout or stop notification, so
     * it gets no further end-of-session events.
     */
    private ScanCallback callback;
    /** 一共找到的设备, key:Address, value:Name */
    private Map<String, String> discoveredDevices;

    public BluetoothScanner(Context context) {
        this.mContext = context.getApplicationContext();
        this.discoveredDevices = new HashMap<>();

        HandlerThread scanThread = new HandlerThread("Scanner");
        scanThread.start();
        this.mHandler = new Handler(scanThread.getLooper());

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.mContext.registerReceiver(stateReceiver, filter);

        com.mediatek.wearable.WearableManager.getInstance().registerCallback(deviceCallback);
    }

    private com.mediatek.wearable.WearableCallback deviceCallback = new com.mediatek.wearable.WearableCallback() {

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
        }

        @Override
        public void onDeviceScanned(BluetoothDevice device) {
            // Addresses already seen in this session are ignored, so onDeviceFound fires once per
            // device per session; the map is emptied on every start and stop.
            if (discoveredDevices.containsKey(device.getAddress())) {
                return;
            }
            String transport = BluetoothUtils.getTransportName();
            // A null device name is stored and logged as a fixed placeholder.
            String name = (device.getName() == null ? "未知设备" : device.getName());
            LogUtil2.debug(TAG, "扫描到" + transport + "设备：" + name + "\t\tAddress:" + device.getAddress());
            discoveredDevices.put(device.getAddress(), name);
            if (callback != null) {
                callback.onDeviceFound(device);
            }
        }

        @Override
        public void onWearableStateChanged(int mode) {
        }

        @Override
        public void onConnectionStateChange(int oldState, int newState) {
        }
    };

    /** 定时任务 */
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            synchronized (BluetoothScanner.this) {
                // A stop or Bluetooth-off may have ended the session after this run was queued;
                // returning here keeps the scan from being restarted.
                if (!scanning) {
                    return;
                }
                // Traced from startScan (round 1, firings every 13000 ms): the firings at 13, 26,
                // 39, 52 and 65 s see rounds 1 to 5, restart the scan and count up to 6; the
                // firing at 78 s sees 6 and ends with onScanTimeout.
                if (scanRound <= MAX_SCAN_ROUNDS) {
                    scanRound++;
                    mHandler.postDelayed(scanTimeoutTask, SCAN_ROUND_MILLIS);
                    com.mediatek.wearable.WearableManager.getInstance().scanDevice(false);
                    com.mediatek.wearable.WearableManager.getInstance().scanDevice(true);
                } else {
                    scanning = false;
                    com.mediatek.wearable.WearableManager.getInstance().scanDevice(false);
                    if (callback != null) {
                        callback.onScanTimeout();
                        callback = null;
                    }
                }
            }
        }
    };

    /**
     * Returns without effect when the Bluetooth service is not running, the manager is null or a
     * session is already active; in the last case the passed callback is dropped and the old one
     * keeps receiving events.
     */
    public void startScan(ScanCallback callback) {
        com.mediatek.wearable.WearableManager manager = com.mediatek.wearable.WearableManager.getInstance();
        if (!BluetoothService.isRunning() || manager == null) {
            return;
        }
        if (scanning) {
            return;
        }
        
        LogUtil2.debug(TAG, "开始扫描设备,所在线程：" + Thread.currentThread().getName());
        discoveredDevices.clear();
        scanRound = 1;
        scanning = true;
        this.callback = callback;
        // Clearing any leftover round first keeps a single timeout chain per session.
        mHandler.removeCallbacks(scanTimeoutTask);
        mHandler.postDelayed(scanTimeoutTask, SCAN_ROUND_MILLIS);

        LogUtil2.verbose(TAG, "调用底层扫描接口：scanDevice(true)");
        long t = System.currentTimeMillis();
        com.mediatek.wearable.WearableManager.getInstance().scanDevice(true);
        LogUtil2.error(TAG, "调用底层扫描接口完成,耗时：" + (System.currentTimeMillis() - t) + "ms");
        if (this.callback != null) {
            this.callback.onScanStarted();
        }
    }

    /**
     * Resumes with a shortened budget by overwriting scanRound after startScan. For example,
     * failedCount 2 gives round 4, so rounds 4 and 5 restart the scan and the third firing, about
     * 39 s in, times out. The overwrite also runs when startScan returned without starting.
     */
    public void restartScan(int failedCount, ScanCallback callback) {
        startScan(callback);
        scanRound = MAX_SCAN_ROUNDS - failedCount + 1;
    }

    /**
     * 停止扫描
     */
    public synchronized void stopScan() {
        com.mediatek.wearable.WearableManager manager = com.mediatek.wearable.WearableManager.getInstance();
        if (!BluetoothService.isRunning() || manager == null) {
            return;
        }
        if (!scanning) {
            return;
        }

        LogUtil2.debug(TAG, "结束扫描设备");
        discoveredDevices.clear();
        scanRound = MAX_SCAN_ROUNDS;
        scanning = false;
        mHandler.removeCallbacks(scanTimeoutTask);

        LogUtil2.verbose(TAG, "调用底层扫描接口：scanDevice(false)");
        long t = System.currentTimeMillis();
        com.mediatek.wearable.WearableManager.getInstance().scanDevice(false);
        LogUtil2.error(TAG, "调用底层扫描接口完成,耗时：" + (System.currentTimeMillis() - t) + "ms");
        if (this.callback != null) {
            this.callback.onScanStopped();
            this.callback = null;
        }
    }

    /** 是否正在扫描 */
    public boolean isScanning() {
        return scanning;
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        stopScan();
        mContext.unregisterReceiver(stateReceiver);
        com.mediatek.wearable.WearableManager.getInstance().unregisterCallback(deviceCallback);
    }

    /** 监听蓝牙状态 */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF) {
                    LogUtil2.debug(TAG, "收到蓝牙关闭广播");
                    // The pending round is removed here directly because stopScan returns early
                    // once the Bluetooth service is no longer running.
                    mHandler.removeCallbacks(scanTimeoutTask);
                    stopScan();
                    // Covers that early return: a session still marked active is ended here and
                    // its callback gets onScanStopped once.
                    synchronized (BluetoothScanner.this) {
                        if (scanning) {
                            scanning = false;
                            if (callback != null) {
                                callback.onScanStopped();
                                callback = null;
                            }
                        }
                    }
                } else if (state == BluetoothAdapter.STATE_ON) {
                    LogUtil2.debug(TAG, "收到蓝牙开启广播");
                }
            }
        }
    };

    /**
     * Every method has an empty default, so callers override only what they need; onScanTimeout
     * and onScanStopped each end a session.
     */
    public static abstract class ScanCallback {
        public void onScanStarted() {
        }

        public void onDeviceFound(BluetoothDevice device) {
        }

        public void onScanTimeout() {
        }

        public void onScanStopped() {
        }
    }
}
