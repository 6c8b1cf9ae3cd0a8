// Stand-in for the MediaTek GATT helper's read/write operator. The stand-in watch offers the
// characteristics the app uses and keeps each one's value: a write stores it, a read answers with
// what was stored, a packet at a time when it is longer than one.
package com.mediatek.b;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.mediatek.wearable.WearableManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GattOperator {

    private static final GattOperator sInstance = new GattOperator();

    /** Battery level (in the battery service 180F); sync flag, sport summary and sleep summary (3B00). */
    private static final int[][] SERVICES = {{0x180F, 0x2A19}, {0x3B00, 0x3B03, 0x3B05, 0x3B07}};

    private final Map<UUID, byte[]> values = new ConcurrentHashMap<>();
    /** Where the next read of a value longer than a packet goes on. */
    private final Map<UUID, Integer> readOffsets = new ConcurrentHashMap<>();

    public static GattOperator getInstance() {
        return sInstance;
    }

    private static UUID uuid(int shortUuid) {
        return UUID.fromString(String.format("%08X-0000-1000-8000-00805F9B34FB", shortUuid));
    }

    /**
     * Offers the watch's services to the GATT client for its discovery. The host here is
     * Robolectric, whose GATT client (its shadow) discovers the services a remote device offers it.
     */
    void offerServices(BluetoothGatt gatt) {
        try {
            Object host = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, gatt);
            Method offer = host.getClass().getMethod("addDiscoverableService", BluetoothGattService.class);
            Method allowNotify = host.getClass().getMethod("allowCharacteristicNotification",
                    BluetoothGattCharacteristic.class);
            for (int[] ids : SERVICES) {
                BluetoothGattService service = new BluetoothGattService(uuid(ids[0]),
                        BluetoothGattService.SERVICE_TYPE_PRIMARY);
                for (int i = 1; i < ids.length; i++) {
                    BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(ids[i]),
                            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                                    | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                            BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
                    // The client characteristic configuration, where notifications are switched on.
                    characteristic.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902),
                            BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
                    service.addCharacteristic(characteristic);
                    allowNotify.invoke(host, characteristic);
                }
                offer.invoke(host, service);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no host GATT client to offer the watch's services to", e);
        }
    }

    void store(UUID uuid, byte[] value) {
        values.put(uuid, value.clone());
        readOffsets.remove(uuid);
    }

    /** False when there is no characteristic to read. */
    public boolean readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return false;
        }
        UUID uuid = characteristic.getUuid();
        byte[] value = values.get(uuid);
        if (value != null) {
            // A packet is the link's MTU less the 3-byte ATT header; after the last packet the
            // next read starts again from the first.
            Integer from = readOffsets.get(uuid);
            int start = from == null ? 0 : from;
            int end = Math.min(value.length, start + WearableManager.getInstance().getMtu() - 3);
            characteristic.setValue(Arrays.copyOfRange(value, start, end));
            readOffsets.put(uuid, end < value.length ? end : 0);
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
