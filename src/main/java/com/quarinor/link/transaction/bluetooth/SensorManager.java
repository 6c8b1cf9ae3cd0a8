/*
 * Connects a SensorApp transport on the extended SPP service to one listener and a background
 * parser. Each received packet goes raw to the listener and is then queued on a single-thread
 * executor that checks its checksum. Connection-state changes are logged and forwarded. start
 * registers the transport with ExSppService before starting the SPP controller, and stop
 * unregisters it.
 */
package com.quarinor.link.transaction.bluetooth;

import android.os.Handler;
import android.os.HandlerThread;

import com.quarinor.link.transaction.bluetooth.debug.DebugMode;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppController;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppService;
import com.quarinor.link.transaction.bluetooth.exspp.SensorApp;
import com.quarinor.link.transaction.bluetooth.exspp.SensorCallback;
import com.quarinor.link.util.LogUtil2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SensorManager {
    public static final String TAG = "[Bluetooth]SensorManager";
    private static SensorManager instance;
    private HandlerThread sensorThread;

    private SensorApp transport;
    private Handler mHandler;
    /**
     * Read when each event arrives, so setListener affects only later events; while it is null,
     * events are still logged and packets still parsed.
     */
    private SensorCallback listener;
    /**
     * One worker thread means packets are parsed one at a time in arrival order, away from the
     * transport's callback thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SensorManager getInstance() {
        if (instance == null) {
            synchronized (DebugMode.class) {
                if (instance == null) {
                    instance = new SensorManager();
                }
            }
        }
        return instance;
    }

    public SensorManager() {
        sensorThread = new HandlerThread("SensorThread");
        sensorThread.start();
        mHandler = new Handler(sensorThread.getLooper());

        transport = new SensorApp(new SensorCallback() {
            @Override
            public void onConnectionStateChanged(int oldState, int state) {
                LogUtil2.debug(TAG, "onConnectionStateChange, " + oldState + "->" + state);
                if (listener != null) {
                    listener.onConnectionStateChanged(oldState, state);
                }
            }

            @Override
            public void onDataReceived(final byte[] data) {
                LogUtil2.debug(TAG, "收到手环日志数据：" + ByteUtils.bytesToHexDump(data));
                if (listener != null) {
                    listener.onDataReceived(data);
                }

                // 解析
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handlePacket(data);
                    }
                });
            }
        });
    }

    public void setListener(SensorCallback listener) {
        this.listener = listener;
    }

    public void start() {
        // When registration returns false the controller is not started, and only a log entry
        // records it, naming a running Fota or GNSS update as the cause to clear.
        if (ExSppService.getInstance().registerApp(transport)) {
            ExSppController.getInstance().startExSpp();
        } else {
            LogUtil2.debug(TAG, "registerApp失败，请先停止Fota或GNSS的升级");
        }
    }

    public void stop() {
        ExSppService.getInstance().unregisterApp(transport);
    }

    public void send(byte[] data) {
        transport.sendData(data);
    }

    private void handlePacket(byte[] packet) {
        // A packet that fails the checksum is logged and dropped.
        boolean valid = ByteUtils.verifyChecksum(packet);
        if (!valid) {
            LogUtil2.debug(TAG, "有校验和错误");
            return;
        }

        ByteBuffer buffer = ByteBuffer.wrap(packet);
        buffer.order(ByteOrder.BIG_ENDIAN);

    }
}
