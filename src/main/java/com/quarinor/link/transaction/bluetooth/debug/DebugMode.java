/*
 * Turns band log extraction on and off and stores the log records the band sends. One shared
 * instance owns a DebugApp whose callback forwards events to an optional caller listener and
 * queues each received frame on a single-thread executor, where onLogData checks it, parses its
 * header and appends the payload to a per-device file under the debug directory. File names end in
 * a session timestamp that is renewed on every connect, so each connection starts new files.
 * enableDebug registers or unregisters the DebugApp with ExSppService, and sendCommand sends
 * one-byte commands over it.
 */
package com.quarinor.link.transaction.bluetooth.debug;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.quarinor.link.AppConfig;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppController;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppPacket;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppService;
import com.quarinor.link.transaction.bluetooth.exspp.SensorCallback;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 调试模式，用于提取手环日志
 */
public class DebugMode {

    public static final String TAG = "DebugMode";

    private static DebugMode instance;

    public boolean enabled = false;

    /**
     * Lazy singleton with double-checked locking; the first call starts the handler thread and
     * builds the DebugApp.
     */
    public static DebugMode getInstance() {
        if(instance == null) {
            synchronized(DebugMode.class) {
                if (instance == null) {
                    instance = new DebugMode();
                }
            }
        }
        return instance;
    }

    private SensorCallback listener;

    private DebugApp debugApp;

    private ExecutorService workerExecutor = Executors.newSingleThreadExecutor();

    private HandlerThread handlerThread;

    private Handler mHandler;

    /**
     * Maps a device ID to a subdirectory and file prefix; IDs 1, 2, 4 and 8 are known, and any
     * other ID falls back to other/other in onLogData.
     */
    private static SparseArray<String> dataFileNames;

    private static String sessionTimestamp;

    private DebugMode(){
        dataFileNames = new SparseArray<>();
        dataFileNames.put(1, "gps/gps");
        dataFileNames.put(2, "hr/hr");
        dataFileNames.put(4, "sensor/sensor_tag");
        dataFileNames.put(8, "pdr/pdr");
        sessionTimestamp = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd_HH_mm_ss");

        handlerThread = new HandlerThread("DebugThread");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());

        debugApp = new DebugApp(new SensorCallback() {
            @Override
            public void onConnectionStateChanged(int oldState, int newState) {
                LogUtil2.d(TAG, "onConnectionStateChange, " + oldState + "->" + newState);
                // 连接成功，新建文件名时间戳
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    sessionTimestamp = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd_HH_mm_ss");
                }
                if (listener != null) {
                    listener.onConnectionStateChanged(oldState, newState);
                }
            }

            @Override
            public void onDataReceived(final byte[] data) {
                LogUtil2.d(TAG, "收到手环日志数据：" + ByteUtils.bytesToHexDump(data));
                if (listener != null) {
                    listener.onDataReceived(data);
                }
                // Parsing and file writing run on the single-thread executor, so frames are
                // written one at a time and in the order they arrived.
                workerExecutor.execute(new Runnable() {
                    public void run() {
                        onLogData(data);
                    }
                });
            }
        });
    }

    /**
     * 开启或关闭调试
     */
    public void enableDebug(boolean enable, SensorCallback listener){
        if(enable) {
            //     1.使之前DebugApp的实例无效
            //     2.使新建的DebugApp实例与手环建立连接
            ExSppService.getInstance().unregisterApp(debugApp);
            this.listener = listener;
            boolean result = ExSppService.getInstance().registerApp(debugApp);
            if (result) {
                ExSppController.getInstance().startExSpp();
            } else {
                LogUtil2.d(TAG, "registerApp失败，请先停止Fota或GNSS的升级");
            }
        }else{ // enable==false
            // 1.终止连接
            // 2.使DebugApp的实例无效
            ExSppService.getInstance().disconnect();
            // The listener is cleared and the app unregistered only after 30 * 60 = 1800 ms, so
            // callbacks arriving in that window, such as the disconnect's state change, still
            // reach the listener; a later enableDebug(true) does not cancel this task.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugMode.this.listener = null;
                    ExSppService.getInstance().unregisterApp(debugApp);
                }
            }, 30 * 60);
        }
    }

    /**
     * 向手环发送命令
     */
    public void sendCommand(byte cmd){
        if(debugApp != null) {
            ExSppPacket packet = new ExSppPacket(ExSppPacket.TYPE_DEBUG, new byte[]{cmd});
            debugApp.sendPacket(packet);
        }
    }

    /**
     * Data format (big-endian): 1-byte id, 4-byte time, 2-byte payload length, payload.
     */
    private void onLogData(byte[] data){
        // The checksum is checked on the whole frame before any field is read; a failing frame is
        // dropped with only a log line.
        if(!ByteUtils.verifyChecksum(data)){
            LogUtil2.d(TAG, "有校验和错误");
            return;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.BIG_ENDIAN);
        if (buffer.remaining() < 7) {
            LogUtil2.d(TAG, "数据长度不足：" + buffer.remaining());
            return;
        }
        byte deviceID = buffer.get();
        long timestamp = buffer.getInt() & 0xFFFFFFFF; // TODO 0xFFFFFFFF转为int的负数值
        short logLen = buffer.getShort();
        // The length is a signed short, so a length field above 0x7FFF reads as negative and is
        // rejected, as is a length longer than what follows the 7-byte header; bytes after the
        // payload are ignored. Example: a 12-byte frame with length 3 writes 3 bytes and ignores
        // the last 2.
        if (logLen < 0 || logLen > buffer.remaining()) {
            LogUtil2.d(TAG, "日志长度无效：" + logLen);
            return;
        }
        byte[] log = new byte[logLen];
        buffer.get(log);

        // Example: ID 2 gives hr/hr_ plus the session timestamp, resolved under the debug
        // directory; ID 3 gives other/other_ plus the timestamp.
        String filename = "other/other";
        if(dataFileNames.get(deviceID) != null){
            filename = dataFileNames.get(deviceID);
        }
        filename += "_"+sessionTimestamp;
        String filepath = AppUtils.getDirPath(AppConfig.DEBUG_DIR).concat(filename);

        // The text form, decoded with the platform default charset, is only logged; the file
        // receives the raw payload bytes.
        String text = new String(log);

        LogUtil2.v(TAG, "原始数据："+ ByteUtils.bytesToHexDump(log));
        LogUtil2.v(TAG, "转字符串："+ text);
        LogUtil2.v(TAG, "保存至文件：" + filepath);

        writeFile(filepath, log, true);
    }

    /**
     * 保存数据至日志文件
     */
    public static void writeFile(String filepath, byte[] data, boolean append) {
        // Parent directories and the file are created even when data is null or empty, so such a
        // call still leaves an empty file; I/O errors are printed and not thrown.
        File file = new File(filepath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if(!file.exists())
        {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(data == null || data.length == 0) return;
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(filepath, append);
            FileChannel fc = fos.getChannel();
            ByteBuffer buffer = ByteBuffer.wrap(data);
            fc.write(buffer);
            fc.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
