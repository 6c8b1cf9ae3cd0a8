/*
 * Debug serial channel on the extended SPP link: it logs each outgoing frame and each received
 * result as a hex dump, then hands connection changes and non-ACK payloads to one SensorCallback.
 */
package com.quarinor.link.transaction.bluetooth.debug;

import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppApp;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppPacket;
import com.quarinor.link.transaction.bluetooth.exspp.SensorCallback;
import com.quarinor.link.util.LogUtil2;

/**
 * 调试串口，用于提取手环日志
 */
public class DebugApp extends ExSppApp{

    public static final String TAG = "[Bluetooth]DebugApp";

    private SensorCallback listener;

    /**
     * The listener must be non-null, because state changes and received data are passed to it
     * without a check; the base class is bound to the debug packet type.
     */
    public DebugApp(SensorCallback listener){
        super(ExSppPacket.TYPE_DEBUG);

        this.listener = listener;
    }

    @Override
    protected void onStateChanged(int oldState, int newState) {
        LogUtil2.d(TAG, "onConnectionStateChange, "+oldState+"->"+newState);
        listener.onConnectionStateChanged(oldState, newState);
    }

    @Override
    public void sendData(byte[] data) {
        LogUtil2.d(TAG, "发送数据："+ByteUtils.bytesToHexDump(data));
        super.sendData(data);
    }

    @Override
    public void sendPacket(ExSppPacket packet) {
        LogUtil2.d(TAG, "发送数据："+ ByteUtils.bytesToHexDump(packet.toBytes()));
        super.sendPacket(packet);
    }

    @Override
    protected void onPacketResult(boolean isAck, byte[] data) {
        LogUtil2.d(TAG, "接收数据："+ ByteUtils.bytesToHexDump(data));
        // ACK results are only logged and never reach the listener; non-ACK data reaches it only
        // when it holds at least one byte.
        if(isAck){
            LogUtil2.d(TAG, "onReceive, ACK");
        }else{
            if(data != null && data.length > 0){
                LogUtil2.d(TAG, "onReceive, data size="+data.length);
                listener.onDataReceived(data);
            }else{
                LogUtil2.e(TAG, "onReceive, null data");
            }
        }
    }
}
