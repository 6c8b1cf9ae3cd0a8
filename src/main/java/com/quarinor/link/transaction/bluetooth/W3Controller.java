/*
 * Sends data over the wearable library's BLE channel and hands received payloads to PacketParser.
 * Outgoing bytes get a text header that ends in their length, and only "r" is registered as a
 * receiver tag. For each response, the payload is cut from its end using the header's length
 * field, then parsed in order on a private HandlerThread. getInstance creates and shares a single
 * instance on first use.
 */
package com.quarinor.link.transaction.bluetooth;

import android.os.Handler;
import android.os.HandlerThread;

import com.quarinor.link.util.LogUtil2;

import java.util.Arrays;
import java.util.HashSet;

public class W3Controller extends com.mediatek.wearable.BleSender {
    private static final String NAME = "W3Controller";
    private static final String TAG = "[Bluetooth]" + NAME;
    public static final String TYPE_RECEIVE = "r";
    public static final String TYPE_SEND = "s";

    private static W3Controller instance;
    public PacketParser packetReceiver;
    private HandlerThread parseThread;
    private Handler parseHandler;

    private W3Controller() {
        super(NAME, 9);
        this.packetReceiver = PacketParser.getInstance();

        HashSet<String> typeSet = new HashSet<>();
        typeSet.add(TYPE_RECEIVE);
        super.setReceiverTags(typeSet);

        parseThread = new HandlerThread("ParseThread");
        parseThread.start();
        parseHandler = new Handler(parseThread.getLooper());
    }

    public static W3Controller getInstance() {
        if (instance == null) {
            instance = new W3Controller();
        }
        return instance;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void tearDown() {
        super.tearDown();
    }

    public void sendData(byte[] data) {
        LogUtil2.debug(TAG, String.format("发送数据：\t%s", ByteUtils.bytesToHexDump(data)));
        try {
            // The header is the send tag, the receive tag, two zero fields and the length, each
            // followed by a space, so 5 bytes give "s r 0 0 5 ". Exceptions are printed and
            // swallowed, so callers get no failure signal.
            super.sendData(TYPE_SEND + " " + TYPE_RECEIVE + " 0 0 " + data.length + " ", data, true, false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        LogUtil2.debug(TAG, "onConnectionStateChange, state = " + state);
    }

    @Override
    protected void onResponse(byte[] data) {
        super.onResponse(data);
        String rcvType = new String(data).toLowerCase();

        final byte[] payload = extractPayload(data);
        if (payload == null) {
            LogUtil2.error(TAG, "Controller获取到空的packet内容");
            return;
        }
        LogUtil2.debug(TAG, String.format("收到数据：\t%s", ByteUtils.bytesToHexDump(payload)));
        // Parsing is queued on ParseThread, so payloads are processed one at a time in the order
        // they arrived.
        parseHandler.post(new Runnable() {
            @Override
            public void run() {
                packetReceiver.processPacket(payload);
            }
        });
    }

    /**
     * 第3个与第4个空格之间为数据长度，数据位于包尾
     */
    public byte[] extractPayload(byte[] data) {
        int pos1 = 0;
        int pos2 = 0;
        int spaceCount = 0;
        int i;
        for (i = 0; i < data.length; i++) {
            if (data[i] != ' ') {
                continue;
            }
            spaceCount += 1;
            if (spaceCount == 3) {
                pos1 = i + 1;
            } else if (spaceCount == 4) {
                pos2 = i;
                break;
            }
        }
        // The field between the third and fourth spaces is read as the length, and that many bytes
        // are taken from the end of the packet; "a b c 4 " followed by 4 bytes gives length 4 and
        // returns those last 4 bytes.
        pos2 = pos2 - pos1;
        int payloadLen = 0;
        // Fewer than four spaces leave this span at 0 or below, so no length is read; a
        // non-numeric span is logged and counted as 0.
        if (pos2 > 0) {
            try {
                payloadLen = Integer.valueOf(new String(data, pos1, pos2));
            } catch (NumberFormatException e) {
                LogUtil2.error(TAG, Arrays.toString(e.getStackTrace()).replaceAll(",", "\n"));
                payloadLen = 0;
            }
        }
        // Null is returned when the length is 0 or less or longer than the whole packet.
        if (payloadLen > 0 && payloadLen <= data.length) {
            byte[] newData = new byte[payloadLen];
            System.arraycopy(data, data.length - payloadLen, newData, 0, payloadLen);
            return newData;

        }
        return null;
    }

}
