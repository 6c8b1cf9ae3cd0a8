/*
 * Sends a firmware file to the device as a chain of packets, each sent only after the previous one
 * is acknowledged. sendFirmware opens the file, buildSendData fills packets with a header packet
 * followed by data chunks, and startSending writes the first one. From then on, each ACK delivered
 * to onPacketResult reports progress and sends the packet at the next packetIndex. Non-ACK results
 * report the start response or the final outcome through the FotaCallback. A failed connection
 * empties the shared packets list and index.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import android.text.TextUtils;

import com.quarinor.link.util.LogUtil2;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class FotaApp extends ExSppApp {
    private static final String TAG = "[ExSPP]FotaApp";

    public static final String FILE_PATH_KEY = "file_path_key";

    private FotaCallback callback;

    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_CHECKSUM = -3;
    public static final int ERROR_SEND = -4;
    public static final int ERROR_RECEIVE = -5;
    public static final int ERROR_STATE = -6;
    public static final int ERROR_FILE = -7;


    /**
     * Index of the packet sent last and awaiting its ACK; packets holds the header at index 0,
     * then the data chunks in file order.
     */
    private int packetIndex = 0;
    private ArrayList<ExSppPacket> packets = new ArrayList<>();


    /**
     * Largest payload per data packet, so a data packet carries at most 601 bytes including its
     * type byte.
     */
    private static final int BUFFER_SIZE = 600;

    /**
     * First byte of each payload: HEADER and DATA go out to the device; COMPLETE, FAILED and
     * START_ACK come back in results.
     */
    private static final byte TYPE_HEADER = 0x00;
    private static final byte TYPE_DATA = 0x01;
    private static final byte TYPE_COMPLETE = 0x02;
    private static final byte TYPE_FAILED = 0x03;
    private static final byte TYPE_START_ACK = 0x04;

    public FotaApp(FotaCallback cb) {
        super(ExSppPacket.TYPE_FOTA);
        packetIndex = 0;
        callback = cb;
    }

    @Override
    protected void onStateChanged(int oldState, int newState) {
        LogUtil2.debug(TAG, "onConnectionStateChange, " + oldState + "->" + newState);
        // STATE_FAILED drops any queued transfer, so the next send starts again from the header
        // packet.
        if (newState == ExSppService.STATE_FAILED) {
            packets.clear();
            packetIndex = 0;
        }
        callback.onConnectionStateChanged(oldState, newState);
    }

    @Override
    protected void onPacketResult(boolean isAckResult, byte[] result) {
        if (isAckResult) {
            LogUtil2.debug(TAG, "onReceive, ACK");
            int size = packets.size();
            // Progress counts the header too. With 10 packets, the first ACK gives (0+1)*100/10 =
            // 10 and the ACK for index 9 gives 100.
            int percent = (packetIndex + 1) * 100 / size;
            callback.onProgress(percent);
            // The index moves on before the bound check, so the ACK for the last packet sends
            // nothing further.
            packetIndex++;
            if (packetIndex < size) {
                super.sendPacket(packets.get(packetIndex));
            }
        } else if (result != null) {
            LogUtil2.debug(TAG, "onReceive, data lengt=" + result.length);
            if (result.length == 1 && result[0] == TYPE_COMPLETE ) {
                //传输结束响应
                callback.onFinished(true, 0);
            } else if (result.length == 2 && result[0] == TYPE_FAILED) {
                // The signed error byte widens to int, so a device byte of 0xFF is reported as -1.
                byte err = result[1];
                callback.onFinished(false, err);
            } else if (result.length == 2 && result[0] == TYPE_START_ACK) {
                //开始传输输响应
                byte err = result[1];
                // The start counts as accepted only when the device's error byte is zero.
                callback.onStartResult(err == 0);
            }
        }
    }

    /**
     * An empty or null path, or a file that cannot be opened, only logs and returns; no callback
     * is made in either case. md5 is decoded from hex for the header checksum.
     */
    public void sendFirmware(String path, String md5) throws NullPointerException {
        if (TextUtils.isEmpty(path)) {
            LogUtil2.error(TAG, "SendFirmware, empty filePath");
            return;
        }

        InputStream ins = null;
        try {
            ins = new FileInputStream(path);
        } catch (Exception e) {
            LogUtil2.error(TAG, "sendFirmware, exception " + e.getMessage());
            return;
        }
        // buildSendData closes the stream itself, so the stream is not used after this call.
        buildSendData(ins, md5);
        startSending();
    }

    /*
     * Splits the stream into data packets (type byte + up to BUFFER_SIZE bytes)
     * and puts a header packet first: type byte, 4-byte file size, 16-byte checksum.
     */
    private void buildSendData(InputStream ins, String md5) {
        if (ins == null) {
            LogUtil2.error(TAG, "buildSendData, ins is null");
            return;
        }

        packets.clear();
        packetIndex = 0;

        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        int fileSize = 0;
        try {
            // Each chunk is copied out because buffer is reused on every read; the loop ends when
            // read returns -1 at end of file.
            while ((len = ins.read(buffer)) > 0) {
                byte[] data = new byte[1 + len];
                data[0] = TYPE_DATA;
                // A 1500-byte file read in full chunks gives data packets of 600, 600 and 300
                // bytes and a header size of 1500.
                fileSize += len;
                System.arraycopy(buffer, 0, data, 1, len);
                ExSppPacket packet = new ExSppPacket(ExSppPacket.TYPE_FOTA, data);
                packets.add(packet);
            }

            byte[] dataHead = new byte[1 + 4 + 16];
            dataHead[0] = TYPE_HEADER;
            System.arraycopy(ByteUtils.intToBytes(fileSize), 0, dataHead, 1, 4);
            // If the decoded checksum is shorter than 16 bytes, arraycopy throws. The catch then
            // leaves the data packets queued without a header.
            byte[] checksum = com.quarinor.link.transaction.bluetooth.ByteUtils.hexToBytes(md5);
            System.arraycopy(checksum, 0, dataHead, 1 + 4, 16);

            ExSppPacket packetHead = new ExSppPacket(ExSppPacket.TYPE_FOTA, dataHead);
            // The header is inserted last, at index 0, because the file size is known only after
            // the whole stream is read.
            packets.add(0, packetHead);
        } catch (Exception e) {
            LogUtil2.error(TAG, "buildSendData, exception " + e.getMessage());
        } finally {
            try {
                ins.close();
            } catch (Exception e) {
                LogUtil2.error(TAG, "buildSendData, exception " + e.getMessage());
            }
        }
    }

    private void startSending() {
        // If the service is unavailable, nothing is written and the packets stay queued. The ACK
        // chain starts only from this first write.
        if (packets.size() > 0 && ExSppService.getInstance().isAvailable()) {
            packetIndex = 0;
            super.sendPacket(packets.get(packetIndex));
        }
    }
}
