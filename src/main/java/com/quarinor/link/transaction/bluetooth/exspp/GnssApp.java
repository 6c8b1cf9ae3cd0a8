/*
 * Transfers a GNSS data file to the device using the same ACK-paced packet chain as the firmware
 * sender, tagged with the GNSS packet type. sendFirmware opens the file, buildSendData queues a
 * header packet followed by data chunks, and startSending writes the first one. Each ACK in
 * onPacketResult reports progress and sends the packet at the next packetIndex. Other results
 * report start, end and final outcome through FotaCallback, including onEndResult, which only this
 * class calls. A failed connection empties the shared packets list and index.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import android.text.TextUtils;

import com.quarinor.link.util.LogUtil2;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class GnssApp extends ExSppApp {
    private static final String TAG = "[ExSPP]GnssApp";

    public static final String FILE_PATH_KEY = "file_path_key";

    private FotaCallback callback;


    /**
     * Index of the packet sent last and awaiting its ACK; packets keeps the header at index 0,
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
     * First byte of each payload. HEADER and DATA go out to the device; the rest identify results
     * coming back, and EXTRA_ACK carries the end response.
     */
    private static final byte TYPE_HEADER = 0x00;
    private static final byte TYPE_DATA = 0x01;
    private static final byte TYPE_COMPLETE = 0x02;
    private static final byte TYPE_FAILED = 0x03;
    private static final byte TYPE_START_ACK = 0x04;
    private static final byte TYPE_EXTRA_ACK = 0x05;

    public GnssApp(FotaCallback cb) {
        super(ExSppPacket.TYPE_GNSS);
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
            // The header counts toward progress. With 4 packets, successive ACKs report 25, 50, 75
            // and 100.
            int percent = (packetIndex + 1) * 100 / size;
            callback.onProgress(percent);
            // The index moves on before the bound check, so the last packet's ACK sends nothing
            // more.
            packetIndex++;
            if (packetIndex < size) {
                super.sendPacket(packets.get(packetIndex));
            }
        } else if (result != null) {
            LogUtil2.debug(TAG, "onReceive, data lengt=" + result.length + " data[0]" + result[0]);
            // A one-byte COMPLETE result is the normal end. Every other result must be two bytes,
            // a type followed by an error byte.
            if (result.length == 1 && result[0] == TYPE_COMPLETE ) {
                //传输结束响应
                callback.onFinished(true, 0);
            } else if (result.length == 2 && result[0] == TYPE_FAILED) {
                LogUtil2.debug(TAG, "onReceive, data lengt=" + result.length + " data[1]" + result[1]);
                // The signed error byte widens to int, so a device byte of 0xFF reaches the
                // callback as -1.
                byte err = result[1];
                callback.onFinished(false, err);
            } else if (result.length == 2 && result[0] == TYPE_START_ACK) {
                LogUtil2.debug(TAG, "onReceive, data lengt=" + result.length + " data[1]" + result[1]);
                //开始传输输响应
                byte err = result[1];
                // The start counts as accepted only when the error byte is zero.
                callback.onStartResult(err == 0);
            }else if (result.length == 2 && result[0] == TYPE_EXTRA_ACK) {
                LogUtil2.debug(TAG, "onReceive, data lengt=" + result.length + " data[1]" + result[1]);
                //传输结束响应
                byte err = result[1];
                // The end response counts as success only when the error byte is zero; it is
                // reported separately from onFinished.
                callback.onEndResult(err == 0);

            }
        }
    }

    /**
     * An empty or null path, or a file that cannot be opened, only logs and returns, with no
     * callback. md5 is decoded from hex for the header checksum.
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
        // buildSendData closes the stream in its finally block.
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
            // Each chunk is copied into its own array because buffer is reused; read returns -1 at
            // end of file and ends the loop.
            while ((len = ins.read(buffer)) > 0) {
                byte[] data = new byte[1 + len];
                data[0] = TYPE_DATA;
                // A 1300-byte file read in full chunks gives data packets of 600, 600 and 100
                // bytes and a header size of 1300.
                fileSize += len;
                System.arraycopy(buffer, 0, data, 1, len);
                ExSppPacket packet = new ExSppPacket(ExSppPacket.TYPE_GNSS, data);
                packets.add(packet);
            }

            byte[] dataHead = new byte[1 + 4 + 16];
            dataHead[0] = TYPE_HEADER;
            // The size is written little-endian, for example 1300 (0x514) as {0x14, 0x05, 0x00,
            // 0x00}.
            System.arraycopy(ByteUtils.intToBytes(fileSize), 0, dataHead, 1, 4);
            // A decoded checksum shorter than 16 bytes makes arraycopy throw, and the catch leaves
            // the data packets queued without a header.
            byte[] checksum = com.quarinor.link.transaction.bluetooth.ByteUtils.hexToBytes(md5);
            System.arraycopy(checksum, 0, dataHead, 1 + 4, 16);

            ExSppPacket packetHead = new ExSppPacket(ExSppPacket.TYPE_GNSS, dataHead);
            // The header is inserted last, at index 0, because the total size is known only after
            // the stream is read to the end.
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
        // If the service is unavailable, nothing is written and the packets stay queued; only this
        // first write starts the ACK chain.
        if (packets.size() > 0 && ExSppService.getInstance().isAvailable()) {
            packetIndex = 0;
            super.sendPacket(packets.get(packetIndex));
        }
    }
}
