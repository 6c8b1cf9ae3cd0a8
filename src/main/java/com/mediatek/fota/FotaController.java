/*
 * Wraps the BLE sender for firmware-update traffic and reports back through the one
 * FotaDataListener given at construction: send progress, state changes and tag-matched responses
 * all go to it. Outgoing data goes through the sendData overloads, which print and swallow any
 * exception so callers never see a failed send. Incoming responses first reach the base class,
 * then are filtered by the receiver tags set in the constructor.
 */
package com.mediatek.fota;

import com.mediatek.wearable.BleSender;
import java.util.HashSet;

class FotaController extends BleSender {

    private FotaDataListener listener;

    interface FotaDataListener {
        void onDataReceived(byte[] data);

        void onProgressValue(float progress);

        void onStatusCode(int state);
    }

    FotaController(HashSet<String> receiverTags, FotaDataListener listener) {
        super("[FOTA_UPDATE][FotaController]", 9);
        // Tags must be set before any response arrives, since onResponse filters against them.
        setReceiverTags(receiverTags);
        this.listener = listener;
    }

    @Override
    protected void updateProgress(float progress) {
        listener.onProgressValue(progress);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onStateChanged(int state) {
        // The base class handles the new state before the listener hears of it.
        super.onStateChanged(state);
        listener.onStatusCode(state);
    }

    @Override
    public void tearDown() {
        super.tearDown();
    }

    public void sendData(String receiverTag, byte[] data, boolean reliable) {
        try {
            // Short form: no sub-TLV and zero retries.
            super.sendData(receiverTag, data, false, reliable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendData(String receiverTag, byte[] data, boolean subTlv, boolean reliable, int retryCount) {
        try {
            super.sendData(receiverTag, data, subTlv, reliable, retryCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the raw bytes, not the token, only when the second space-separated token is a
     * registered receiver tag. Responses with fewer than two tokens are ignored.
     */
    @Override
    public void onResponse(byte[] data) {
        // The base class sees every response, including those later dropped here.
        super.onResponse(data);
        // Decoded with the platform default charset.
        String message = new String(data);
        String[] parts = message.split(" ");
        if (parts.length < 2) {
            return;
        }
        // For example "ack fota_file 12" splits into three tokens and parts[1] is "fota_file".
        String statusCode = parts[1];
        if (getReceiverTags().contains(statusCode)) {
            listener.onDataReceived(data);
        }
    }
}
