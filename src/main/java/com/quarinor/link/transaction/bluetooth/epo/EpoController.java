/*
 * Pushes an EPO data file from the app's files directory to a connected wearable when the file
 * stored locally is newer than the one on the band. syncEpoIfNeeded asks the band for its EPO time
 * and compares it with the stored download time. If the device is a watch, it sends a FOTA packet
 * and then bonds and streams the file over classic Bluetooth through ExSppFotaSender. Otherwise
 * sendEpo streams the file itself with sendData. Replies come back through onResponse, which
 * completes, retries or fails the shared Transaction. The sending flag, BluetoothConfig.connected,
 * retryCount, lastSendTime and the timeout handler are shared by all of these paths, and callers
 * reach them through the singleton from getInstance.
 */
package com.quarinor.link.transaction.bluetooth.epo;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.mediatek.wearable.BleSender;
import com.mediatek.wearable.WearableManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.presenter.device.DeviceFotaPresenter;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppFotaSender;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class EpoController extends BleSender {
    private static final String TAG = "EpoController";
    private static final String EPO_LINK_NAME = "epo_link";
    private static final String EPO_LINK_KEY = "epo_link";
    private static final String QEPO_LINK_NAME = "qepo_link";
    private static final String QEPO_LINK_KEY = "qepo_link";

    /**
     * Created on the first getInstance call, so that first call runs the constructor, which starts
     * the timeout thread and needs the PhiLinkApp context.
     */
    private static EpoController instance;

    /**
     * Counts sendEpo calls since the last call with a non-null callback. onResponse retries only
     * while this is below 2.
     */
    private int retryCount;
    /**
     * Stamped on every sendEpo call. A retry is allowed only within 60 seconds of this time.
     */
    private long lastSendTime;
    /**
     * Set while a file is being streamed or handed to the classic transfer. syncEpoIfNeeded and
     * sendEpo both refuse to start while it is set. Completion, timeout, failure and state 5 clear
     * it.
     */
    private AtomicBoolean sending = new AtomicBoolean(false);
    /**
     * A one-element array because both ExSppFotaSender and DeviceFotaPresenter.buildFotaPacket
     * take a collection of files.
     */
    File[] epoFiles = new File[1];
    /**
     * For a 2500-byte file this gives two full chunks plus a 452-byte tail, so three packages are
     * announced.
     */
    private static final int CHUNK_SIZE = 1024;
    /**
     * Written by onResponse before it starts the worker thread that reads these fields.
     */
    private String[] commandParts;
    private boolean responseFlag = false;
    private HandlerThread timeoutThread;
    private Handler timeoutHandler;
    /**
     * Holds only the caller's callback. complete() reports -1 on state 5, -2 on timeout, or 0 with
     * a one-byte payload: {1} for success, {-1} for final failure, {2} for a read or send error.
     */
    private Transaction packetSender;
    /**
     * Result type 103 ends the classic transfer whatever its code. Types 100 and 105 end it only
     * on negative codes, and 101 is ignored. Each end clears both flags and stops the
     * WearableManager task named TAG.
     */
    ExSppFotaSender.ExSppListener transferListener = new ExSppFotaSender.ExSppListener() {
        @Override
        public void onResult(ExSppFotaSender.ExSppEvent event) {
            if (event.getResultType() == 101) {
            } else if (event.getResultType() == 103) {
                if (event.getResultCode() == 0) {
                    LogUtil2.debug(TAG, "传输成功");
                } else {
                    LogUtil2.debug(TAG, "传输失败");
                }
                // Clearing both flags is what lets the next syncEpoIfNeeded call start a transfer
                // again.
                sending.set(false);
                BluetoothConfig.connected = false;
                WearableManager.getInstance().stopTask(TAG);
                LogUtil2.debug(TAG, "EPO同步完成");
            } else if (event.getResultType() == 100) {
                if (event.getResultCode() == -1) {
                    sending.set(false);
                    BluetoothConfig.connected = false;
                    WearableManager.getInstance().stopTask(TAG);
                    LogUtil2.debug(TAG, "EPO同步完成");
                }
            } else if (event.getResultType() == 105) {
                if (event.getResultCode() == -1) {
                    LogUtil2.debug(TAG, "绑定计时器 TIME OUT!!");
                    sending.set(false);
                    BluetoothConfig.connected = false;
                    WearableManager.getInstance().stopTask(TAG);
                    LogUtil2.debug(TAG, "EPO同步完成");
                } else if (event.getResultCode() == -2) {
                    LogUtil2.debug(TAG, "绑定计时器 出错!!");
                    sending.set(false);
                    BluetoothConfig.connected = false;
                    WearableManager.getInstance().stopTask(TAG);
                    LogUtil2.debug(TAG, "EPO同步完成");
                }
            }

        }
    };
    ExSppFotaSender fileTransfer;

    private EpoController() {
        // The 9 passed here is the same value syncEpoIfNeeded compares with getSupportedIds()[1].
        super(TAG, 9);
        HashSet<String> command = new HashSet<>();
        command.add(EPO_LINK_NAME);
        command.add(QEPO_LINK_NAME);
        // The two tags are the link names that onResponse compares against the first fields of
        // each reply.
        super.setReceiverTags(command);

        // A dedicated looper thread lets the transfer timeout fire no matter which thread called
        // sendEpo.
        timeoutThread = new HandlerThread("EpoTimeoutThread");
        timeoutThread.start();
        timeoutHandler = new Handler(timeoutThread.getLooper());

        packetSender = new Transaction.Builder().setData(new byte[0]).build();

        // This is the same file that sendEpo reads through EpoFilesHelper under the name EPO_GR_9.
        epoFiles[0] = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir(), "EPO_GR_9.DAT");
        fileTransfer = new ExSppFotaSender(PhiLinkApp.getContext(), epoFiles, transferListener);
    }

    public static EpoController getInstance() {
        if (null != instance) {
            return instance;
        } else {
            instance = new EpoController();
            return instance;
        }
    }

    @Override
    protected void onStateChanged(int state) {
        // State 5 aborts any transfer in flight: it cancels the timeout, resets the counters and
        // reports -1 to the stored callback.
        if (state == 5) {
            timeoutHandler.removeCallbacksAndMessages(null);
            sending.set(false);
            retryCount = 0;
            packetSender.complete(-1, null);
        }
    }

    /**
     * For example, ("epo_link", "epo_link", "1", 0, 1024) yields "epo_link epo_link 1 0 1024 ",
     * which keeps the trailing space before the payload.
     */
    private String buildHeader(String from, String to, String cmd, int result, int len) {
        StringBuilder header = new StringBuilder();
        header.append(from)
                .append(" ")
                .append(to)
                .append(" ")
                .append(cmd)
                .append(" ")
                .append(Integer.toString(result))
                .append(" ")
                .append(Integer.toString(len))
                .append(" ");
        return header.toString();
    }

    /**
     * For 2500 bytes the loop sends offsets 0 and 1024, then the tail copies 452 bytes from offset
     * 2048. A length of exactly 2048 sends no tail, and an empty array sends nothing.
     */
    private void sendChunks(byte[] epoBytes) throws Exception {
        LogUtil2.debug(TAG, "[sendContent] send data content begin");
        for (int i = 0; i < epoBytes.length / CHUNK_SIZE; i++) {
            byte[] chunk = new byte[CHUNK_SIZE];
            System.arraycopy(epoBytes, i * CHUNK_SIZE, chunk, 0, CHUNK_SIZE);
            sendData(buildHeader(EPO_LINK_NAME, EPO_LINK_KEY, "1", 0, chunk.length), chunk, false, false, 0);
        }
        if (epoBytes.length % CHUNK_SIZE != 0) {
            byte[] lastChunk = new byte[epoBytes.length % CHUNK_SIZE];
            System.arraycopy(epoBytes, epoBytes.length - epoBytes.length % CHUNK_SIZE, lastChunk, 0, epoBytes.length % CHUNK_SIZE);
            sendData(buildHeader(EPO_LINK_NAME, EPO_LINK_KEY, "1", 0, lastChunk.length), lastChunk, false, false, 0);
        }
        LogUtil2.debug(TAG, "[sendContent] send data content end");
    }

    /**
     * Returns at once if the wearable is unavailable or the supported id does not match.
     * Everything else runs later, inside the query callback.
     */
    public void syncEpoIfNeeded() {

        if (!WearableManager.getInstance().isAvailable()) {
            return;
        }

        // epo
        if (BluetoothManager.getInstance(PhiLinkApp.getContext()).getSupportedIds()[1] == 9) {
            BluetoothCommandSender.getInstance().sendEpoTimeQuery(new TransactionCallback() {
                @Override
                public void onResult(Transaction transaction, int code, byte[] response) {
                    boolean result = (code == 0);
                    LogUtil2.debug(TAG, "请求手环Epo时间完成，结果：" + (result ? "成功" : "失败"));
                    if (result) {
                        int time = ByteUtils.readInt(response, 0);

                        // Packs time into a byte array least significant byte first and decodes it
                        // again with readInt. The result is the band's EPO time used in the
                        // comparison below.
                        int epoTiem = ByteUtils.readInt(new byte[]{
                                (byte) (time & 0xFF),
                                (byte) ((time >> 8) & 0xFF),
                                (byte) ((time >> 16) & 0xFF),
                                (byte) ((time >> 24) & 0xFF)}, 0);
                        LogUtil2.debug(TAG, "real band Epo时间 " + epoTiem);

                        String locaEpoTime = DataRepository.peekInstance().getEpoDownloadTime("utc_EPO_GR_9");
                        LogUtil2.debug(TAG, "real local Epo时间 " + locaEpoTime);
                        // Integer.parseInt throws if the stored time is missing or not a number,
                        // and the callback then returns without syncing.
                        int local_epo_time;
                        try {
                            local_epo_time = Integer.parseInt(locaEpoTime);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        LogUtil2.debug(TAG, "real loacl band Epo时间 " + local_epo_time);

                        // A transfer starts only if the local file is strictly newer. Equal times
                        // do nothing. The supported id is checked again because the device may
                        // have changed before this reply arrived.
                        if (local_epo_time > epoTiem) {
                            if (!BluetoothConfig.connected && !sending.get()) {
                                if (BluetoothManager
                                        .getInstance(PhiLinkApp.getContext())
                                        .getSupportedIds()[1] == 9) {
                                    // Watches take the classic Bluetooth route. Other devices
                                    // stream the file over sendData through sendEpo.
                                    if (BluetoothConfig.isWatchDevice()) {
                                        LogUtil2.debug(TAG, "通过经典蓝牙传输EPO文件！！");
                                        byte[] fotaPacket = DeviceFotaPresenter.buildFotaPacket(Arrays.asList(epoFiles), (byte) 2);
                                        BluetoothCommandSender.getInstance().sendFotaPacket(fotaPacket, new TransactionCallback() {
                                            @Override
                                            public void onResult(Transaction transaction, int rspCode, byte[] data) {
                                                if (rspCode == 0) {
                                                    if (data != null) {
                                                        LogUtil2.debug(TAG, "rspCode:" + rspCode
                                                                + ", data:" + ByteUtils.bytesToHexDump(data));
                                                        // The reply carries a status in byte 0 and a
                                                        // sub-status in byte 1, followed by address bytes.
                                                        // Only status 0 goes on to bonding.
                                                        int status = data[0] & 0xFF;
                                                        int subStatus = data[1] & 0xFF;
                                                        if (status == 0) {
                                                            StringBuilder sb = new StringBuilder();
                                                            for (int i = 2; i < data.length; i++) {
                                                                sb.append(String.format("%02x", data[i]));
                                                                if (i < data.length - 1) {
                                                                    sb.append(":");
                                                                }
                                                            }
                                                            // address bytes in reverse order, colon separated
                                                            StringBuilder stringBuilder = new StringBuilder();
                                                            // Walks from the last byte down to index 2. For
                                                            // example, data {0, 0, 0x11, 0x22, 0xAB} gives
                                                            // "ab:22:11", and upper-casing it gives "AB:22:11".
                                                            for (int i = data.length - 1; i > 1; i--) {
                                                                int unsignedByte = data[i] & 0xFF;
                                                                String hex = Integer.toHexString(unsignedByte);
                                                                if (hex.length() < 2) {
                                                                    stringBuilder.append(0);
                                                                }
                                                                stringBuilder.append(hex);
                                                                if (i > 2) {
                                                                    stringBuilder.append(":");
                                                                }
                                                            }
                                                            LogUtil2.warn(TAG, "add:" + stringBuilder.toString());
                                                            String address = stringBuilder.toString().toUpperCase();
                                                            LogUtil2.warn(TAG, "add 1" + ":" + address);

                                                            // If data has only two bytes, address is empty: no
                                                            // transfer starts and connected stays false.
                                                            if (!TextUtils.isEmpty(address)) {
                                                                // The flag is set before bonding starts so that a
                                                                // second sync cannot begin. transferListener clears
                                                                // it when the transfer ends.
                                                                BluetoothConfig.connected = true;
                                                                fileTransfer.startBondAndConnect(address);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    LogUtil2.warn(TAG, "rspCode:" + rspCode);
                                                }
                                            }
                                        });
                                    } else {
                                        // The callback clears both flags and stops the task
                                        // whatever resultCode reports, so success, timeout and
                                        // failure all release the device.
                                        BluetoothConfig.connected = true;
                                        sendEpo(new TransactionCallback() {
                                            @Override
                                            public void onResult(Transaction transaction, int resultCode, byte[] data) {
                                                sending.set(false);
                                                BluetoothConfig.connected = false;
                                                WearableManager.getInstance().stopTask(TAG);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A non-null callback starts a new request: it stores the callback, resets the retry count and
     * arms a timeout of getEpoTransferTimeout(0) seconds (30 gives 30000 ms). A null callback is a
     * retry and touches none of these.
     */
    public void sendEpo(TransactionCallback callback) {
        if (null != callback) {
            packetSender.setCallback(callback);
            retryCount = 0;
            // Pending messages on the inherited mHandler are dropped when that handler exists, so
            // that a new request starts clean.
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sending.set(false);
                    retryCount = 0;
                    packetSender.complete(-2, null);
                    LogUtil2.debug(TAG, "Epo超时");
                }
            }, DataRepository.peekInstance().getEpoTransferTimeout(0) * 1000);
        }
        // Retries increment the count too. A new request sets it to 1 and a retry raises it to 2,
        // after which onResponse stops retrying. A duplicate call rejected below still increments
        // it.
        lastSendTime = System.currentTimeMillis();
        retryCount++;
        if (sending.get()) {
            LogUtil2.debug(TAG, "Epo已经在发送，任务重复");
            return;
        }


        // Reading the file and the series of sendData calls run off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!sending.get()) {
                        sending.compareAndSet(false, true);
                        byte[] epoBytes = EpoFilesHelper.readEpoFile(
                                PhiLinkApp.getContext(), "EPO_GR_9");
                        // Rounds up: 2500 bytes gives 2 + 1 = 3, which is sent as the ASCII text
                        // "3".
                        int totalPackageNumber = (int) (epoBytes.length / CHUNK_SIZE + (epoBytes.length % CHUNK_SIZE == 0 ? 0 : 1));
                        String pageCount = String.valueOf(totalPackageNumber);
                        final byte[] tBytes = pageCount.getBytes();

                        LogUtil2.debug(TAG, "开始发送包数" + pageCount);

                        // send the package count first
                        sendData(buildHeader(EPO_LINK_NAME, EPO_LINK_KEY, "0", 0, tBytes.length), tBytes, false, false, 0);

                        LogUtil2.debug(TAG, "开始发送数据");

                        LogUtil2.debug(TAG, "开始" + buildHeader(EPO_LINK_NAME, EPO_LINK_KEY, "0", 0, tBytes.length));

                        sendChunks(epoBytes);

                        // send the end marker
                        LogUtil2.debug(TAG, "开始发送结束标志");
                        sendData(buildHeader(EPO_LINK_NAME, EPO_LINK_KEY, "2", 0, 0), null, false, false, 0);

                        LogUtil2.debug(TAG, "结束" + buildHeader(EPO_LINK_NAME, EPO_LINK_KEY, "2", 0, 0));

                        LogUtil2.debug(TAG, "开始发送md5");
                        // The MD5 covers the whole file as read, and its string form is sent as
                        // the payload.
                        final String epoMD5 = Md5Util.bytesMd5(epoBytes);
                        // send the md5 of the file
                        sendData(buildHeader(EPO_LINK_NAME + "_md5", EPO_LINK_KEY + "_md5", "1", 0, epoMD5.getBytes().length),
                                epoMD5.getBytes(), false, false, 0);
                        LogUtil2.debug(TAG, "发送结束: " + epoMD5);
                        LogUtil2.debug(TAG, "发送结束: " + buildHeader(EPO_LINK_NAME + "_md5", EPO_LINK_KEY + "_md5", "1", 0, epoMD5.getBytes().length));
                    }
                } catch (FileNotFoundException fe) {
                    fe.printStackTrace();
                    LogUtil2.debug(TAG, "文件找不到...");
                    packetSender.complete(0, new byte[]{2});
                } catch (IOException ie) {
                    LogUtil2.debug(TAG, ie.getMessage());
                    packetSender.complete(0, new byte[]{2});
                } catch (Exception e) {
                    e.printStackTrace();
                    packetSender.complete(0, new byte[]{2});
                }
            }
        }).start();
    }

    @Override
    protected void onResponse(byte[] data) {
        super.onResponse(data);
        // Replies are space-separated, and fewer than five fields are ignored. For example,
        // "epo_link epo_link true 0 transfer_success" has its tags in fields 0 and 1, a boolean in
        // field 2 and the event in field 4.
        String command = new String(data);
        commandParts = command.split(" ");
        LogUtil2.debug(TAG, "onReceive, command=" + command);
        if (commandParts.length < 5) {
            return;
        }

        // Handling runs on a new thread because transfer_failed may call sendEpo again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (commandParts[0].equals(EPO_LINK_KEY) && commandParts[1].equals(EPO_LINK_KEY)) {
                    responseFlag = Boolean.parseBoolean(commandParts[2]);
                    if (commandParts[4].equals("epo_download")) {
                        // nothing to do for a download request
                    } else if (commandParts[4].equals("transfer_success")) {
                        LogUtil2.debug(TAG, "App发起Epo，传输成功");
                        sending.set(false);
                        timeoutHandler.removeCallbacksAndMessages(null);
                        // Success cancels the timeout before the caller is told, so the -2 timeout
                        // cannot follow a success.
                        packetSender.complete(0, new byte[]{1});
                    } else if (commandParts[4].equals("transfer_failed")) {
                        LogUtil2.debug(TAG, "App发起Epo，传输失败");
                        sending.set(false);
                        // One retry is allowed while retryCount is below 2 and less than 60
                        // seconds have passed since the last send. Otherwise the request fails
                        // with the payload {-1}.
                        if (retryCount < 2 && System.currentTimeMillis() - lastSendTime < 60 * 1000) {
                            sendEpo(null);
                        } else {
                            retryCount = 0;
                            timeoutHandler.removeCallbacksAndMessages(null);
                            packetSender.complete(0, new byte[]{-1});
                        }
                    }
                } else if (commandParts[0].equals(QEPO_LINK_KEY) && commandParts[1].equals(QEPO_LINK_KEY)) {
                    responseFlag = Boolean.parseBoolean(commandParts[2]);
                    // A band-started QEPO request is only logged, and no transfer starts here.
                    if (commandParts[4].equals("qepo_download")) {
                        LogUtil2.debug(TAG, "手环主动发起Qepo，开始传输Qepo");
                    }
                }
            }
        }).start();
    }
}
