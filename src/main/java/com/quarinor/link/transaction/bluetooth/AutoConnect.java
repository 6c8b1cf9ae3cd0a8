package com.quarinor.link.transaction.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.quarinor.link.util.LogUtil2;

/**
 * 自动回连：已绑定的设备断开或连接失败后，按递增的间隔重新扫描并连接
 */
class AutoConnect {
    public static final String TAG = "[Bluetooth]AutoConnect";

    /** 回连间隔，超过次数后保持最后一个间隔 */
    private static final long[] RETRY_DELAYS = {3000, 10000, 30000, 60000};

    private static boolean sEnable = true;
    private static int sRetryCount = 0;

    private final BluetoothManager mLink;
    private final Handler mHandler;

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (!sEnable || !mLink.isBond() || mLink.isConnected()) {
                return;
            }
            LogUtil2.debug(TAG, "尝试回连，第" + sRetryCount + "次");
            mLink.setListener(null);
        }
    };

    private final BluetoothManager.BluetoothStateListener stateListener =
            new BluetoothManager.BluetoothStateListener() {
                @Override
                public void onStateChanged(int deviceType, int status) {
                    if (status == 9) {
                        // 登录成功，重置回连计数
                        sRetryCount = 0;
                    } else if (status == 5 || status == 6) {
                        tryReconnect();
                    }
                }
            };

    AutoConnect(Context context, BluetoothManager link) {
        mLink = link;
        HandlerThread thread = new HandlerThread("AutoConnect");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        mLink.addStateListener(stateListener);
    }

    static void setEnable(boolean enable) {
        sEnable = enable;
    }

    /**
     * 下一次回连从第一个间隔开始
     */
    static void scheduleReconnect() {
        sRetryCount = 0;
    }

    void tryReconnect() {
        if (!sEnable || !mLink.isBond()) {
            LogUtil2.debug(TAG, "自动回连已关闭或未绑定设备，不回连");
            return;
        }
        long delay = RETRY_DELAYS[Math.min(sRetryCount, RETRY_DELAYS.length - 1)];
        sRetryCount++;
        mHandler.removeCallbacks(reconnectTask);
        mHandler.postDelayed(reconnectTask, delay);
    }

    void onDestroy() {
        mHandler.removeCallbacks(reconnectTask);
        mLink.removeStateListener(stateListener);
        mHandler.getLooper().quit();
    }
}
