// Stand-in for the MediaTek wearable SDK's link manager: a loopback watch. Connecting and
// disconnecting are reported to the WearableCallbacks, the controllers and the GATT callbacks;
// every frame the app's controllers send is kept for a run to read (pollSent), and the frames a
// run feeds (feed) reach the controllers as the watch's answers.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.mediatek.b.GattCallbacks;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class WearableManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECT_LOST = 5;
    public static final int STATE_DISCONNECTING = 6;

    public static final int MODE_GATT = 1;

    /** The stand-in watch speaks the notification format with pages. */
    private static final int PROTOCOL_VERSION = 340;
    /** The default BLE ATT MTU. */
    private static final int MTU = 23;

    private static final WearableManager sInstance = new WearableManager();

    private final List<WearableCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<BleSender> controllers = new CopyOnWriteArrayList<>();
    private final List<BluetoothDevice> nearbyDevices = new CopyOnWriteArrayList<>();
    private final BlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();
    private HandlerThread linkThread;
    private volatile int state = STATE_NONE;
    private volatile int mode = MODE_GATT;
    private volatile BluetoothDevice remoteDevice;
    private volatile boolean scanning;

    public static WearableManager getInstance() {
        return sInstance;
    }

    synchronized Looper getLinkLooper() {
        if (linkThread == null || !linkThread.isAlive()) {
            linkThread = new HandlerThread("WearableLink");
            linkThread.start();
        }
        return linkThread.getLooper();
    }

    private void post(Runnable task) {
        new Handler(getLinkLooper()).post(task);
    }

    void addController(BleSender controller) {
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    void removeController(BleSender controller) {
        controllers.remove(controller);
    }

    public void registerCallback(WearableCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(WearableCallback callback) {
        callbacks.remove(callback);
    }

    public int getConnectState() {
        return state;
    }

    public boolean isAvailable() {
        return state == STATE_CONNECTED;
    }

    public int getWorkingMode() {
        return mode;
    }

    /** Switches the link to GATT, the mode the app works in. */
    public void switchMode() {
        post(new Runnable() {
            @Override
            public void run() {
                mode = MODE_GATT;
                for (WearableCallback callback : callbacks) {
                    callback.onWearableStateChanged(mode);
                }
            }
        });
    }

    public int getProtocolVersion() {
        return PROTOCOL_VERSION;
    }

    public int getMtu() {
        return MTU;
    }

    public int getWriteType() {
        return BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
    }

    public void setRemoteDevice(BluetoothDevice device) {
        remoteDevice = device;
    }

    public BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }

    /** Starts or stops a scan; a started scan reports each device in range. */
    public void scanDevice(boolean start) {
        scanning = start;
        if (start) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (BluetoothDevice device : nearbyDevices) {
                        for (WearableCallback callback : callbacks) {
                            if (scanning) {
                                callback.onDeviceScanned(device);
                            }
                        }
                    }
                }
            });
        }
    }

    /** Connects to the remote device: the stand-in watch accepts at once. */
    public void connect() {
        post(new Runnable() {
            @Override
            public void run() {
                if (remoteDevice == null || state == STATE_CONNECTING || state == STATE_CONNECTED) {
                    return;
                }
                setState(STATE_CONNECTING);
                setState(STATE_CONNECTED);
                GattCallbacks.reportConnection(remoteDevice, BluetoothProfile.STATE_CONNECTED);
                for (WearableCallback callback : callbacks) {
                    callback.onDeviceConnected(remoteDevice);
                }
            }
        });
    }

    public void disconnect() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_CONNECTING && state != STATE_CONNECTED) {
                    return;
                }
                setState(STATE_DISCONNECTING);
                setState(STATE_CONNECT_LOST);
                GattCallbacks.reportConnection(remoteDevice, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    /** Drops the frames of the named controller that are not written yet. */
    public void stopTask(String name) {
        for (BleSender controller : controllers) {
            if (controller.getName().equals(name)) {
                controller.mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    private void setState(int newState) {
        int oldState = state;
        state = newState;
        for (WearableCallback callback : callbacks) {
            callback.onConnectionStateChange(oldState, newState);
        }
        for (BleSender controller : controllers) {
            controller.onStateChanged(newState);
        }
    }

    void write(byte[] frame) {
        if (state == STATE_CONNECTED && !ExSppLink.answer(frame, remoteDevice)) {
            sent.add(frame);
        }
    }

    // ---- the watch's side, for a run ----

    /** Puts a device in range of scans. */
    public void addNearbyDevice(BluetoothDevice device) {
        nearbyDevices.add(device);
    }

    /** The next frame the app sent (header and data), waiting up to timeoutMillis; or null. */
    public byte[] pollSent(long timeoutMillis) throws InterruptedException {
        return sent.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The watch answers with frame, as the controllers read it: "from to cmd length " and the data
     * (e.g. "s r 0 3 " + 3 bytes for W3Controller). Each controller whose receiver tags hold the
     * first or second word gets it on the link thread.
     */
    public void feed(final byte[] frame) {
        String text = new String(frame, 0, Math.min(frame.length, 64));
        String[] words = text.split(" ", 3);
        final String first = words[0];
        final String second = words.length > 1 ? words[1] : "";
        post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_CONNECTED) {
                    return;
                }
                for (BleSender controller : controllers) {
                    if (controller.getReceiverTags().contains(first)
                            || controller.getReceiverTags().contains(second)) {
                        controller.onResponse(frame);
                    }
                }
            }
        });
    }
}
