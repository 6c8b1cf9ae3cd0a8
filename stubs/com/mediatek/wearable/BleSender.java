// Stand-in for the MediaTek wearable SDK's controller base: one named channel over the watch link.
// A frame sent is the ASCII header followed by the data; the link hands a controller each frame
// from the watch whose first or second header word is one of its receiver tags.
package com.mediatek.wearable;

import android.os.Handler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BleSender {

    private final String name;
    private Set<String> receiverTags = Collections.emptySet();
    /** Sends wait here on the link thread; removing its messages drops the sends not yet written. */
    protected Handler mHandler;

    /** cmdType is the SDK's command class; the app's controllers all use 9 and the link needs none. */
    public BleSender(String name, int cmdType) {
        this.name = name;
        mHandler = new Handler(WearableManager.getInstance().getLinkLooper());
        WearableManager.getInstance().addController(this);
    }

    public String getName() {
        return name;
    }

    public void init() {
        WearableManager.getInstance().addController(this);
    }

    public void tearDown() {
        WearableManager.getInstance().removeController(this);
    }

    public void setReceiverTags(HashSet<String> tags) {
        receiverTags = new HashSet<>(tags);
    }

    public Set<String> getReceiverTags() {
        return receiverTags;
    }

    /**
     * Queues header + data for the watch. subTlv, reliable and retryCount are the SDK's transport
     * options; the loopback link delivers every frame once, whole and in order.
     *
     * @throws IllegalStateException when the link is not connected
     */
    public void sendData(String header, byte[] data, boolean subTlv, boolean reliable, int retryCount) {
        final WearableManager manager = WearableManager.getInstance();
        if (manager.getConnectState() != WearableManager.STATE_CONNECTED) {
            throw new IllegalStateException(name + ": link not connected");
        }
        byte[] head = header.getBytes();
        int length = data == null ? 0 : data.length;
        final byte[] frame = new byte[head.length + length];
        System.arraycopy(head, 0, frame, 0, head.length);
        if (length > 0) {
            System.arraycopy(data, 0, frame, head.length, length);
        }
        if (mHandler.getLooper() != manager.getLinkLooper()) {
            mHandler = new Handler(manager.getLinkLooper());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.write(frame);
                updateProgress(1f);
            }
        });
    }

    /** Share of the last send written to the watch. */
    protected void updateProgress(float progress) {
    }

    /** A WearableManager.STATE_* change of the link. */
    protected void onStateChanged(int state) {
    }

    /** A frame from the watch addressed to one of the receiver tags. */
    protected void onResponse(byte[] data) {
    }
}
