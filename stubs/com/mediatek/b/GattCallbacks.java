// Stand-in for the MediaTek GATT helper's callback registry: the stand-in watch link reports its
// connection here (with a GATT client to the watch, whose services it discovers), and a run feeds
// the watch's characteristic notifications.
package com.mediatek.b;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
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

    /** The GATT client of the connected link; null while disconnected. */
    private static BluetoothGatt gatt;

    /** Hands the GATT client's discovery on to the callbacks. */
    private static final BluetoothGattCallback relay = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            each(new Call() {
                @Override
                public void on(LeGattCallback callback) {
                    callback.onServicesDiscovered(gatt, status);
                }
            });
        }
    };

    /**
     * The link connected to device or disconnected (BluetoothProfile.STATE_*). On connecting a GATT
     * client to the watch is opened and reported, then the services the watch offers are discovered.
     */
    public static void reportConnection(BluetoothDevice device, final int newState) {
        boolean connected = newState == BluetoothProfile.STATE_CONNECTED;
        final BluetoothGatt client = connected ? device.connectGatt(null, false, relay) : gatt;
        gatt = connected ? client : null;
        each(new Call() {
            @Override
            public void on(LeGattCallback callback) {
                callback.onConnectionStateChange(client, 0, newState);
            }
        });
        if (client == null) {
            return;
        }
        if (connected) {
            GattOperator.getInstance().offerServices(client);
            client.discoverServices();
        } else {
            client.close();
        }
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
