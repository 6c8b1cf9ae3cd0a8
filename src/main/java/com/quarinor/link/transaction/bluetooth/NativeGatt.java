/*
 * Singleton bridge between the app and one connected GATT peripheral. A private GattCallback,
 * registered with GattCallbacks when the instance is built, stores the connected BluetoothGatt and
 * caches its characteristics once services are discovered. It then routes read and write
 * completions to callbacks waiting per UUID, and change notifications to listener lists.
 * writeCharacteristic and readCharacteristic depend on that state, so they only reach the device
 * after connection and service discovery have filled the gatt field and the characteristic cache.
 * Listener registrations live independently of the connection.
 */
package com.quarinor.link.transaction.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * 本地GATT的方法类
 */
public class NativeGatt {

    public static final String TAG = "[Bluetooth]NativeGatt";

    public final static UUID uuid2AA0 = UUID.fromString("00002AA0-0000-1000-8000-00805F9B34FB");
    public final static UUID uuid2AA1 = UUID.fromString("00002AA1-0000-1000-8000-00805F9B34FB");

    // 以下特征变化时会打印日志
    public final static UUID batteryLevelUuid = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    public final static UUID vendorUuid3B00 = UUID.fromString("00003B00-0000-1000-8000-00805F9B34FB");
    public final static UUID vendorUuid3B01 = UUID.fromString("00003B01-0000-1000-8000-00805F9B34FB");
    public final static UUID vendorUuid3B02 = UUID.fromString("00003B02-0000-1000-8000-00805F9B34FB");
    public final static UUID notifyUuid3B03 = UUID.fromString("00003B03-0000-1000-8000-00805F9B34FB");
    public final static UUID vendorUuid3B04 = UUID.fromString("00003B04-0000-1000-8000-00805F9B34FB");
    public final static UUID vendorUuid3B05 = UUID.fromString("00003B05-0000-1000-8000-00805F9B34FB");
    public final static UUID vendorUuid3B06 = UUID.fromString("00003B06-0000-1000-8000-00805F9B34FB");
    public final static UUID vendorUuid3B07 = UUID.fromString("00003B07-0000-1000-8000-00805F9B34FB");
    public final static UUID heartRateMeasurementUuid = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");
    public final static UUID alertLevelUuid = UUID.fromString("00002A06-0000-1000-8000-00805F9B34FB");

    private GattCallback gattCallback = null;
    /**
     * These UUIDs only decide which characteristic changes are logged. Listener dispatch in
     * onCharacteristicChanged is not filtered by this set.
     */
    TreeSet<UUID> notifyUuids = new TreeSet<>();

    /**
     * This field is set on connect and nulled on disconnect by GattCallback. It is the handle used
     * for reads, writes and enabling notifications.
     */
    private BluetoothGatt gatt = null;

    // 缓存的特征，按UUID索引
    private Map<UUID, BluetoothGattCharacteristic> characteristicMap;

    // 读写操作的回调，按特征UUID缓存，回调一次后移除
    private Map<UUID, TransactionCallback> pendingCallbacks;
    // 特征变化的监听
    private Map<UUID, List<TransactionCallback>> notifyListeners;


    private static NativeGatt instance;

    private NativeGatt() {
        // The callback receives the set before registration, and the maps are created right after
        // it.
        gattCallback = new GattCallback();
        notifyUuids.add(batteryLevelUuid);
        notifyUuids.add(vendorUuid3B00);
        notifyUuids.add(vendorUuid3B01);
        notifyUuids.add(vendorUuid3B02);
        notifyUuids.add(notifyUuid3B03);
        notifyUuids.add(vendorUuid3B04);
        notifyUuids.add(vendorUuid3B05);
        notifyUuids.add(vendorUuid3B06);
        notifyUuids.add(vendorUuid3B07);
        notifyUuids.add(heartRateMeasurementUuid);
        notifyUuids.add(alertLevelUuid);

        gattCallback.setNotifyUuids(notifyUuids);
        com.mediatek.b.GattCallbacks.register(gattCallback, null);
        characteristicMap = new HashMap<>();
        pendingCallbacks = new HashMap<>();
        notifyListeners = new HashMap<>();
    }

    /**
     * Double-checked locking creates the single instance lazily on first use.
     */
    public static NativeGatt getInstance() {
        if (instance == null) {
            synchronized (NativeGatt.class) {
                if (instance == null) {
                    instance = new NativeGatt();
                }
            }
        }
        return instance;
    }

    /**
     * 对UUID为uuid的特征写入字段值
     * @param uuid 16位或32位UUID
     * @param data 待写入数据
     * @param callback 当外围设备响应写操作时回调的函数
     */
    public void writeCharacteristic(UUID uuid, byte[] data, TransactionCallback callback) {
        // A null UUID or null data returns without invoking the callback.
        if (uuid == null || data == null) {
            return;
        }

        // Only one callback is held per UUID. A second write or read on the same characteristic
        // before the first completes replaces the earlier callback, which then never fires.
        pendingCallbacks.put(uuid, callback);
        BluetoothGattCharacteristic characteristic = characteristicMap.get(uuid);
        // If services have not been discovered or the UUID is unknown, the pending entry is
        // dropped and the callback is never called.
        if (characteristic == null) {
            pendingCallbacks.remove(uuid);
            return;
        }
        characteristic.setValue(data);
        com.mediatek.b.GattOperator.getInstance().writeCharacteristic(gatt, characteristic);
    }

    /**
     * 从外围设备中读取一个具有指定的UUID的特征的值
     * @param uuid 16位或32位UUID
     * @param callback 当外围设备返回读到的数据后，该回调函数被调用，传入读到的数据
     */
    public void readCharacteristic(UUID uuid, TransactionCallback callback) {
        if (uuid == null) {
            return;
        }
        // The callback is stored before the read is issued, so the completion in
        // onCharacteristicRead can find it.
        pendingCallbacks.put(uuid, callback);
        BluetoothGattCharacteristic characteristic = characteristicMap.get(uuid);
        com.mediatek.b.GattOperator.getInstance().readCharacteristic(gatt, characteristic);
    }

    /**
     * 添加对外围设备上某一个特征变化的监测
     * @param uuid 16位或32位UUID
     * @param callback 当监测到字段变化时，调用传入的回调函数传入新的字段值
     */
    public void addListener(UUID uuid, TransactionCallback callback) {
        if (uuid == null) {
            return;
        }

        // The list is created even when callback is null, so a null callback leaves an empty list
        // for the UUID.
        if (notifyListeners.get(uuid) == null) {
            notifyListeners.put(uuid, new ArrayList<TransactionCallback>());
        }
        if (callback != null) {
            notifyListeners.get(uuid).add(callback);
        }
    }

    /**
     * 取消对外围设备上某一个特征变化的监测
     * @param uuid 16位或32位UUID
     * @param callback 需要取消的监听函数
     */
    public void removeListener(UUID uuid, TransactionCallback callback) {
        if (uuid == null || callback == null) {
            return;
        }

        // Removal leaves the UUID's list in place, possibly empty. Removing a callback that was
        // never added changes nothing.
        if (notifyListeners.containsKey(uuid)) {
            notifyListeners.get(uuid).remove(callback);
        }
    }

    /**
     * 缓存远程GATT中所有服务的特征，并为3B03特征打开通知
     * @param gatt 已发现服务的远程GATT
     */
    public void cacheCharacteristics(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }

        // The cache is rebuilt from scratch on each discovery, so characteristics of an earlier
        // connection do not linger.
        characteristicMap.clear();
        List<BluetoothGattService> services = gatt.getServices();
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // If two services expose the same characteristic UUID, the one visited last wins.
                characteristicMap.put(characteristic.getUuid(), characteristic);
                if (characteristic.getUuid().toString().equalsIgnoreCase(notifyUuid3B03.toString())) {
                    // Notification is enabled through the gatt stored at connection time, not the
                    // parameter. Each descriptor of the 3B03 characteristic is then written with
                    // ENABLE_NOTIFICATION_VALUE.
                    if (this.gatt.setCharacteristicNotification(characteristic, true)) {
                        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                        if (null != descriptors && descriptors.size() > 0) {
                            for (BluetoothGattDescriptor descriptor : descriptors) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                this.gatt.writeDescriptor(descriptor);
                            }
                        }
                    }
                    LogUtil2.debug(TAG, "有该服务");
                }
            }
        }
    }

    /**
     * GATT的回调类
     */
    private class GattCallback extends com.mediatek.b.LeGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only the connected and disconnected states change anything; other states leave the
            // stored gatt as is.
            if (BluetoothProfile.STATE_CONNECTED == newState) {
                NativeGatt.this.gatt = gatt;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED){
                NativeGatt.this.gatt = null;
                // A disconnect drops cached characteristics and pending read/write callbacks
                // without invoking them. Change listeners are kept, so they resume after
                // reconnection and rediscovery.
                characteristicMap.clear();
                pendingCallbacks.clear();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            cacheCharacteristics(gatt);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID characterId = characteristic.getUuid();
            byte[] values = characteristic.getValue();
            // A null value is logged as the text "null" instead of a hex dump.
            String content = values == null ? "null" : ByteUtils.bytesToHexDump(values);
            LogUtil2.debug(TAG, "onCharacteristicRead ID = " + characteristic.getUuid() + " value:" + content);

            // The entry is removed before the callback runs, so a callback that issues a new read
            // on the same UUID keeps its newly registered callback. The GATT status is passed
            // on to the callback.
            if (pendingCallbacks.containsKey(characterId)) {
                TransactionCallback callback = pendingCallbacks.get(characterId);
                pendingCallbacks.remove(characterId);
                callback.onResult(null, status, values);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // 写入特征时回调，如果存在对应的回调，就回调相应数据
            UUID id = characteristic.getUuid();
            byte[] value = characteristic.getValue();
            // As with reads, the pending entry is removed before the callback runs. The callback
            // gets the GATT status and the value held by the characteristic.
            if (pendingCallbacks.containsKey(id)) {
                TransactionCallback callback = pendingCallbacks.get(id);
                pendingCallbacks.remove(id);
                callback.onResult(null, status, value);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // This check only gates logging. The dispatch below runs for every changed
            // characteristic.
            if (characteristic != null && notifyUuids.contains(characteristic.getUuid())) {
                byte[] value = characteristic.getValue();
                String content = value == null ? "null" : ByteUtils.bytesToHexDump(value);
                LogUtil2.debug(TAG, "onCharacteristicChanged ID = " + characteristic.getUuid() + " value:" + content);
            }

            UUID id = characteristic.getUuid();
            byte[] value = characteristic.getValue();
            if (notifyListeners.containsKey(id)) {
                // The listener list is copied, so a callback that adds or removes listeners during
                // dispatch does not disturb this loop.
                for (TransactionCallback callback : new ArrayList<>(notifyListeners.get(id))) {
                    // Notifications carry no GATT status, so listeners always receive 0.
                    callback.onResult(null, 0, value);
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {}

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {}

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {}

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {}
    }
}
