/*
 * Exchanges sensor messages over the link. Connection changes and non-empty incoming payloads go
 * to a SensorCallback, and ACKs and empty results are only logged. sendStatusRequest and
 * sendParameter build short payloads that start with a type byte and pass them straight to
 * ExSppService.queuePacket, tagged with mType. sendData delegates to ExSppApp.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import com.quarinor.link.util.LogUtil2;

public class SensorApp extends ExSppApp {
    private static final String TAG = "[ExSPP]SensorApp";
    private SensorCallback listener;

    /**
     * Values for the first payload byte; TWO marks a status request and THREE a parameter update.
     */
    static final byte TYPE_ZERO = 0X00;
    static final byte TYPE_ONE = 0X01;
    static final byte TYPE_TWO = 0X02;
    static final byte TYPE_THREE = 0X03;

    public SensorApp(SensorCallback cb) {
        super(ExSppPacket.TYPE_SENSOR);
        listener = cb;
    }

    @Override
    protected void onStateChanged(int oldState, int newState) {
        LogUtil2.debug(TAG, "onConnectionStateChange, " + oldState + "->" + newState);
        listener.onConnectionStateChanged(oldState, newState);
    }

    @Override
    protected void onPacketResult(boolean isAckResult, byte[] result) {
        if (isAckResult) {
            LogUtil2.debug(TAG, "onReceive, ACK");
        } else if (result != null && result.length > 0) {
            LogUtil2.debug(TAG, "onReceive, data size=" + result.length);
            listener.onDataReceived(result);
        } else {
            LogUtil2.error(TAG, "onReceive, null data");
        }
    }

    @Override
    public void sendData(byte[] data) {
        super.sendData(data);
    }

    public void sendStatusRequest() {
        // A one-byte payload that holds only the type byte.
        byte data[] = new byte[1];
        data[0] = TYPE_TWO;
        ExSppPacket packet = new ExSppPacket(mType, data);
        ExSppService.getInstance().queuePacket(packet);
    }

    public void sendParameter(int value){
        byte sendData[] = new byte[2];
        sendData[0] = TYPE_THREE;
        // Only the low 8 bits of value are sent. Example: 300 (0x12C) is sent as 0x2C, which is
        // 44.
        sendData[1] = (byte) (value & 0XFF);
        ExSppPacket packet = new ExSppPacket(mType, sendData);
        ExSppService.getInstance().queuePacket(packet);
    }
}
