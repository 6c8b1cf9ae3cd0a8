// Stand-in for the MediaTek GATT helper's callback registry: the stand-in watch link reports its
// connection here, and a run feeds the watch's characteristic notifications.
package com.mediatek.b;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GattCallbacks {

    /** Each callback with the handler it runs on (null: the reporting thread). */
    private static final Map<LeGattCallback, Handler> callbacks = new LinkedHashMap<>();

    public static synchronized void register(LeGattCallback callback, Handler handler) {
        callbacks.put(callback, handler);
    }

    private interface Call {
        void on(LeGattCallback callback);
    }

    private static synchronized void each(final Call call) {
        for (final Map.Entry<LeGattCallback, Handler> entry : callbacks.entrySet()) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    call.on(entry.getKey());
                }
            };
            if (entry.getValue() == null) {
                task.run();
            } else {
                entry.getValue().post(task);
            }
        }
    }

    /** The link connected or disconnected (BluetoothProfile.STATE_*); there is no GATT object. */
    public static void reportConnection(final int newState) {
        each(new Call() {
            @Override
            public void on(LeGattCallback callback) {
                callback.onConnectionStateChange(null, 0, newState);
            }
        });
    }

    /** The watch notifies a new value of the characteristic uuid to the callbacks that asked for it. */
    public static void feedNotification(final UUID uuid, byte[] value) {
        GattOperator.getInstance().store(uuid, value);
        final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(value);
        each(new Call() {
            @Override
            public void on(LeGattCallback callback) {
                if (callback.getNotifyUuids().contains(uuid)) {
                    callback.onCharacteristicChanged(null, characteristic);
                }
            }
        });
    }

    /** The watch answers a read or acknowledges a write of characteristic. */
    static void answer(final BluetoothGattCharacteristic characteristic, final boolean write) {
        each(new Call() {
            @Override
            public void on(LeGattCallback callback) {
                if (write) {
                    callback.onCharacteristicWrite(null, characteristic, 0);
                } else {
                    callback.onCharacteristicRead(null, characteristic, 0);
                }
            }
        });
    }
}
