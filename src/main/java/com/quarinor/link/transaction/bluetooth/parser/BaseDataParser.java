/*
 * Abstract base for parsers of Bluetooth sync frames: subclasses implement parseData, and
 * parseAsync and parseSync call it only while isSaveEnabled passes, meaning stop has not been
 * called, an account is logged in and its id equals the stored userId. parseAsync queues each
 * frame on one single-thread executor, so frames are parsed one at a time in submission order.
 * setTotalCount, addReceivedBytes and the other counters track saved bytes against an expected
 * total and report progress to the repository. The constructor also prunes old sync files whose
 * names follow the buildFileName pattern.
 */
package com.quarinor.link.transaction.bluetooth.parser;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.FileUtils;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseDataParser {
    public static final String TAG = "[Bluetooth]DataParser";
    public static final String currentFilePath = AppConfig.SENSOR_DIR + "/sensor_data_file";

    /**
     * Produces the MMdd_HHmmss suffix of buildFileName, which is the four-digit, underscore,
     * six-digit tail that the constructor's file filter expects.
     */
    protected static String fileDateFormat = "MMdd_HHmmss";
    protected int protocolVersion;

    private int processedCount;
    private int totalCount;
    private boolean running;
    private ExecutorService executor;
    private String userId;

    protected int timeOffset;    // 总时间偏移量

    public BaseDataParser(int type) {
        protocolVersion = type;
        executor = Executors.newSingleThreadExecutor();
        running = true;
        totalCount = 0;
        processedCount = 0;
        timeOffset = 0;
        userId = AccountManager.getInstance().getId();
        // Passes 10 to FileUtils.deleteOldFiles, restricted by the filter to names shaped like
        // buildFileName output, with or without the _t part.
        FileUtils.deleteOldFiles(AppConfig.SENSOR_DIR, 10, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().matches("sync_w(\\d+)_v(\\d+)(_t(\\d+))?_(\\d){4}_(\\d){6}.data");
            }
        });
    }

    public void setTotalCount(int total) {
        totalCount = total;
        processedCount = 0;
    }

    public final void parseAsync(final Transaction trans, final byte[] frame) {
        // userId is re-read just before isSaveEnabled, so the check below rejects only a stopped
        // parser or a logged-out state.
        userId = AccountManager.getInstance().getId();
        // timeOffset is captured on the calling thread before the task is queued.
        final int offset = BluetoothUtils.getTotalOffset();
        // The field is set here for code running before the task starts.
        timeOffset = offset;
        if (isSaveEnabled()) {
            // 创建独立子线程进行解析
            LogUtil2.debug(TAG, "开始创建线程解析(startParse)");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Restored inside the task because later parseAsync calls overwrite the
                        // field; each queued frame is parsed with the offset taken when it was
                        // submitted.
                        timeOffset = offset;
                        parseData(trans, frame);
                    } catch (IOException e) {
                        // The exception is only printed, so the executor stays alive for the next
                        // queued frame.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread and, unlike parseAsync, keeps the previous timeOffset.
     */
    public final void parseSync(final Transaction trans, final byte[] frame) {
        userId = AccountManager.getInstance().getId();
        if (isSaveEnabled()) {
            try {
                parseData(trans, frame);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void parseData(Transaction trans, byte[] frame) throws IOException;

    public final void stop() {
        // After this, isSaveEnabled always fails, so later parse calls do nothing. Tasks already
        // queued still run parseData.
        running = false;
        // Counters go back to 0, so isReceivedExpected reports true until setTotalCount is called
        // again.
        onCompleted();
    }

    public void onCompleted() {
        totalCount = 0;
        processedCount = 0;
    }

    /**
     * Synchronized so concurrent callers add to processedCount without losing updates. With total
     * 1000, adding 400 returns false and then adding 600 returns true; with total 0 the first call
     * already returns true.
     */
    public synchronized boolean addReceivedBytes(int offset) {
        processedCount += offset;
        LogUtil2.debug(TAG, String.format("当前数据保存进度：%d/%d", processedCount, totalCount));
        DataRepository.peekInstance().updateSyncProgress(processedCount);
        return processedCount >= totalCount;
    }

    public int[] getReceiveCounts() {
        return new int[]{processedCount, totalCount};
    }

    public boolean isReceivedExpected() {
        return processedCount >= totalCount;
    }

    /// 检验当前登陆用户与数据解析时用户是否一致
    public final boolean isSaveEnabled() {
        boolean flag = false;
        if (!running) {
            LogUtil2.error(TAG, "DataParser非法，调用了stopParser");
        } else if (!AccountManager.getInstance().isLoggedIn()) {
            LogUtil2.error(TAG, "DataParser非法，当前未登录");
        } else {
            flag = userId.equals(AccountManager.getInstance().getId());
            if (!flag) {
                LogUtil2.error(TAG, "DataParser非法，解析前后用户不一致");
            }
        }
        return flag;
    }

    /**
     * 创建本地文件名
     * @param deviceDataType 数据类型
     * @param version 版本号
     * @param times 第一个值(如果有)作为文件名中的_t部分
     * @return 文件名
     */
    public static String buildFileName(String deviceDataType, int version, String... times) {
        String timestamp = DateUtils.formatMillis(System.currentTimeMillis(), fileDateFormat);
        // Only the first extra argument is used; with "w1", 3 and "2" the name is sync_w1_v3_t2_
        // followed by the timestamp and .data.
        String t = times.length > 0 ? "_t" + times[0] : "";
        return String.format("sync_%s_v%s%s_%s.data", deviceDataType, version, t, timestamp);
    }

    public static String getUnpackedFilePath(String origin) {
        // Appends a suffix, so "a.data" becomes "a.data_decode".
        return origin + "_decode";
    }
}
