/*
 * Base class for an app on the ExSPP link: it holds the packet type, gets state and packet
 * callbacks from ExSppService (empty by default), and queues outgoing packets there.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

/**
 * [ExSPP] Service Provider Application.
 */
public abstract class ExSppApp {

    private static final String TAG = "[ExSPP]ExSPPApp";

    protected int mType;

    protected ExSppApp(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    protected void onStateChanged(int oldState, int newState) {

    }

    protected void onPacketResult(boolean timeout, byte[] data) {

    }

    protected void sendData(byte[] data) {
        // sendData wraps bytes with this app's own type; sendPacket leaves the type to the caller.
        ExSppPacket packet = new ExSppPacket(mType, data);
        ExSppService.getInstance().queuePacket(packet);
    }

    protected void sendPacket(ExSppPacket packet) {
        ExSppService.getInstance().queuePacket(packet);
    }

}
