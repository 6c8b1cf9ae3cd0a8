/*
 * Singleton BLE sender that wraps outgoing bytes in a text header and unwraps incoming responses.
 * Outgoing bytes get a header naming the sender and receiver tags and the payload length. For each
 * incoming response, extractPayload takes the payload after the header, and the packet parser is
 * handed it on a dedicated HandlerThread. That thread is created and started in the constructor,
 * so it exists from the first getInstance call.
 */
package com.quarinor.link.transaction.bluetooth;

import android.os.Handler;
import android.os.HandlerThread;

import com.mediatek.wearable.BleSender;
import com.quarinor.link.util.LogUtil2;

import java.util.HashSet;

public class BandController extends BleSender {
    private static final String TAG = "[Bluetooth]BandController";
    private static final String controllerName = "BandController";
    public static final String BAND_SENDER = "band_sender";
    public static final String BAND_RECEIVER = "band_receiver";

    private static BandController instance;
    public PacketParser bandParser = PacketParser.getInstance();
    private HandlerThread parseThread;
    private Handler parseHandler;

    private BandController() {
        super(controllerName, 9);
        HashSet<String> receiverTags = new HashSet<>();
        receiverTags.add(BAND_RECEIVER);
        // Passes a one-element tag set holding BAND_RECEIVER to the base sender.
        super.setReceiverTags(receiverTags);
        //init parse thread
        parseThread = new HandlerThread("ParseThread");
        // The thread must be started before getLooper, because a HandlerThread that is not yet
        // running has no looper to give.
        parseThread.start();
        parseHandler = new Handler(parseThread.getLooper());
    }

    public static BandController getInstance() {
        if (instance == null) {
            // The first call builds the instance and starts its parse thread; later calls return
            // the same object.
            instance = new BandController();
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

    public void send(byte[] data) {
        LogUtil2.debug(TAG, String.format("发送数据：\t%s", ByteUtils.bytesToHexDump(data)));
        try {
            // For a 3-byte array the header is "band_sender band_receiver 0 0 3 ", followed by the
            // raw bytes.
            super.sendData(BAND_SENDER + " " + BAND_RECEIVER + " 0 0 " + data.length + " ", data, true, false, 0);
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
        new String(data).toLowerCase();
        final byte[] packet = extractPayload(data);
        LogUtil2.debug(TAG, String.format("收到数据：\t%s", ByteUtils.bytesToHexDump(packet)));
        // Parsing runs on parseThread, one packet at a time in arrival order, off the callback
        // thread; a null packet from a bad header is passed on as is.
        parseHandler.post(new Runnable() {
            @Override
            public void run() {
                bandParser.processPacket(packet);
            }
        });
    }

    /**
     * Reads the payload length from the fourth space-separated header field
     * and returns that many trailing bytes.
     */
    public byte[] extractPayload(byte[] data) {
        int start = 0;
        int i = 0;
        int count = 0;
        // Start is set just after the third space, and the loop stops on the fourth. In "s r x 5
        // hello" that gives start 6 and i 7.
        for (; i < data.length; i++) {
            if (data[i] == ' ') {
                count++;
                if (count == 3) {
                    start = i + 1;
                } else if (count == 4) {
                    break;
                }
            }
        }
        // fewer than four separators: no length field
        if (i >= data.length) {
            i = 0;
        }
        // An empty field, or one reset by the check above, returns null.
        if (i - start > 0) {
            int length;
            try {
                // Non-numeric text such as "x" makes valueOf throw, giving null.
                length = Integer.valueOf(new String(data, start, i - start));
            } catch (NumberFormatException e) {
                return null;
            }
            // The length must fit in the bytes after the fourth space. The payload is copied from
            // the end of the array, so in the example 5 <= 13 - 8 and "hello" is returned.
            if (length > 0 && length <= data.length - (i + 1)) {
                byte[] packet = new byte[length];
                System.arraycopy(data, data.length - length, packet, 0, length);
                return packet;
            }
        }
        return null;
    }


}
