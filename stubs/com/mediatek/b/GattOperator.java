// Stand-in for the MediaTek GATT helper's read/write operator. The stand-in watch keeps each
// characteristic's value: a write stores it, a read answers with what was stored.
package com.mediatek.b;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GattOperator {

    private static final GattOperator sInstance = new GattOperator();

    private final Map<UUID, byte[]> values = new ConcurrentHashMap<>();

    public static GattOperator getInstance() {
        return sInstance;
    }

    void store(UUID uuid, byte[] value) {
        values.put(uuid, value.clone());
    }

    /** False when there is no characteristic to read. */
    public boolean readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return false;
        }
        byte[] value = values.get(characteristic.getUuid());
        if (value != null) {
            characteristic.setValue(value);
        }
        GattCallbacks.answer(characteristic, false);
        return true;
    }

    /** False when there is no characteristic to write. */
    public boolean writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic == null || characteristic.getValue() == null) {
            return false;
        }
        store(characteristic.getUuid(), characteristic.getValue());
        GattCallbacks.answer(characteristic, true);
        return true;
    }
}
