/*
 * Keeps the four per-slot device ids in DataRepository in step with the server's device list, and
 * turns those slots back into JSON online reports. saveDevices either blanks every slot or syncs
 * the slots from the list. It writes an id only when it differs from the stored one, and sets the
 * saved device type when exactly one type remains. buildOnlineJson and buildOnlineJsonWithId read
 * slots 0 to 3 and mark one slot online and the rest offline. The Bluetooth methods reduce a pair
 * of ids from BluetoothManager to a small state code.
 */
package com.quarinor.link.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.Device;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备相关工具类
 */
public class DeviceUtils {
    public static final int SLOT_ZERO = 0;
    public static final int SLOT_ONE = 1;
    public static final int SLOT_TWO = 2;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PRIMARY = 1;
	public static final int TYPE_SECONDARY = 1;
	public static final int SLOT_COUNT_MAX_INDEX = 3;
	public static final int CODE_NORMAL = 0;
	public static final int CODE_ACTIVE = 1;
	public static final int MAX_COUNT = 10;

    /**
     * Returns 0 only when the ids are exactly 3 then 5, because that pair already makes the first
     * clause true. {4, 5}, {3, 6} and every other pair give 1.
     */
    public static int getConnectionFlag(BluetoothManager bluetoothManager) {
        return (bluetoothManager.getSupportedIds()[0] != 4 || bluetoothManager.getSupportedIds()[1] != 5)
                && bluetoothManager.getSupportedIds()[0] == 3 && bluetoothManager.getSupportedIds()[1] == 5 ? 0 : 1;
    }

    public static int getBluetoothStateCode(Context context) {
        BluetoothManager bm = BluetoothManager.getInstance(context);
        int[] ids = bm.getSupportedIds();
        // ids[0] is passed as the old state and ids[1] as the new one.
        return computeBluetoothState(ids[0],ids[1]);
    }

    /**
     * Always returns 0 while Bluetooth is off. Otherwise it returns 2 for new state 9, and 1 for
     * new states 3, 1, 11 or 4, or for any nonzero new state after old state 11; anything else
     * gives 0. For example, old 11 and new 7 give 1, while old 2 and new 7 give 0.
     */
    public static int computeBluetoothState(int oldState, int newState) {
        int state = 0;
        LogUtil2.debug("[Bluefly", "DeviceUtils****获取到状态 newState = "+newState +", oldState = "+oldState+", 蓝牙开关状态 = "+BluetoothUtils.isBluetoothEnabled());
        if (BluetoothUtils.isBluetoothEnabled()) {
            if (newState == 9) {
                state = 2;
            } else if (newState == 3 || newState == 1
                    || newState == 11 || newState == 4
                    || (newState != 0 && oldState == 11)) {
                state = 1;
            }
        }
        return state;
    }

    public static void saveDevices(List<Device> deviceList, DataRepository dataRepository) {
        // A null or empty list blanks every slot instead of syncing.
        if (deviceList == null || deviceList.size() <= 0) {
            clearDeviceSlots(dataRepository);
        } else {
            syncDeviceSlots(deviceList, dataRepository);
        }
    }

    private static void syncDeviceSlots(List<Device> deviceList, DataRepository dataRepository) {
        // Devices are keyed by type code, so a later device with the same code replaces an earlier
        // one and each code keeps at most one device.
        SparseArray<Device> devicesByType = new SparseArray<>();
        int index = 0;
        for (final Device device : deviceList) {
            LogUtil2.debug("fly","获取到服务端设备信息*************device = "+device.toString());
            int typeCode = DeviceInfo.typeCodeOf(device.getType());
            // Kicked devices are dropped only for type codes 1 and 2; a kicked device with any
            // other code is still kept.
            boolean needIgnore = device.getIs_kicked() && (typeCode == 1 || typeCode == 2);
            if (!needIgnore) {
                devicesByType.put(typeCode, device);
                // index ends as the type code of the last kept device, which is used below when
                // only one type remains.
                index = typeCode;
            }
        }
        // Only codes 0 to 3 reach a slot. A slot with no device gets an empty string, which
        // unbinds it.
        for (int i = 0; i < 4; i++) {
            Device slotDevice = devicesByType.get(i);
            LogUtil2.debug("fly","获取到要保存的设备信息*************device["+i+"]  = "+slotDevice);
            String deviceId = slotDevice == null ? "" : DeviceInfo.formatAddress(slotDevice.getDevice_id());
            String previousId = dataRepository.getDeviceGattMac(i);
            // A slot whose stored id already matches is not rewritten.
            if (!deviceId.equals(previousId)) {
                dataRepository.setDeviceGattMac(i, deviceId);
            }
        }
        // When exactly one type code is kept, the saved device type is set to it; several devices
        // sharing that code still count as one. With two or more codes, the saved type is left
        // unchanged.
        if (devicesByType.size() == 1) {
            int localSlot = dataRepository.getDeviceType();
            LogUtil2.debug("fly","获取到服务端设备信息*************只绑定了一个设备类型 = "+deviceList.get(0).getType()+", 本地已保存的deviceType = "+localSlot+", index = "+index);
            if (localSlot != index) {
                dataRepository.setDeviceType(index);
            }
        }
    }

    @SuppressWarnings("unused")
    private static void syncDeviceSlotsAndType(List<Device> deviceList, DataRepository dataRepository) {
        SparseArray<Device> devices = new SparseArray<>();
        int index = 0;
        for (final Device device : deviceList) {
            LogUtil2.debug("fly","获取到服务端设备信息*************device = "+device.toString());
            int typeCode = DeviceInfo.typeCodeOf(device.getType());
            boolean needIgnore = device.getIs_kicked() && (typeCode == 1);
            if (!needIgnore) {
                if (dataRepository.getDeviceType() == -1) {
                    boolean isOnline = "1".equals(device.getOnline());
                    if (isOnline) {
                        dataRepository.setDeviceType(typeCode);
                    }
                }
                devices.put(typeCode, device);
                index = typeCode;
            }

        }
        for (int i = 0; i < 4; i++) {
            Device device = devices.get(i);
            String deviceId = device == null ? "" : DeviceInfo.formatAddress(device.getDevice_id());
            String previousId = dataRepository.getDeviceGattMac(i);
            if (!deviceId.equals(previousId)) {
                dataRepository.setDeviceGattMac(i, deviceId);
            }
        }
        if (devices.size() == 1) {
            int localSlot = dataRepository.getDeviceType();
            if (localSlot == -1) {
                dataRepository.setDeviceType(index);
            }
        }
    }

    private static void clearDeviceSlots(DataRepository dataRepository) {
        for (int i = 0; i < 4; i++) {
            String deviceId = dataRepository.getDeviceGattMac(i);
            // Only slots that hold a non-empty id are rewritten, to an empty string.
            if (!TextUtils.isEmpty(deviceId)) {
                dataRepository.setDeviceGattMac(i, "");
            }
        }
    }

    /**
     * Values for the online field in the reported JSON: "1" means online and "0" means offline.
     */
    private static final String ONLINE_FLAG = "1";
    private static final String OFFLINE_FLAG = "0";

    /**
     * Builds a JSON array ordered by slot. Slot index uses value as its id and is marked online;
     * every other slot uses its stored id with colons stripped and is marked offline. Empty ids
     * are left out, and value is not passed through stripColons. For example, index 1 with a value
     * and only slot 0 stored gives slot 0 offline, then slot 1 online. An index outside 0 to 3
     * gives only offline entries.
     */
    public static String buildOnlineJsonWithId(int index, String value, DataRepository dataRepository) {
        List<Device> deviceInfoList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Device deviceOnlineInfo;
            if (index == i) {
                if (!TextUtils.isEmpty(value)) {
                    deviceOnlineInfo = new Device();
                    deviceOnlineInfo.setDevice_id(value);
                    deviceOnlineInfo.setType(DeviceInfo.productNameOf(index));
                    deviceOnlineInfo.setOnline(ONLINE_FLAG);
                    deviceInfoList.add(deviceOnlineInfo);
                }
            } else {
                String id = dataRepository.getDeviceGattMac(i);
                id = DeviceInfo.stripColons(id);
                if (!TextUtils.isEmpty(id)) {
                    deviceOnlineInfo = new Device();
                    deviceOnlineInfo.setDevice_id(id);
                    deviceOnlineInfo.setType(DeviceInfo.productNameOf(i));
                    deviceOnlineInfo.setOnline(OFFLINE_FLAG);
                    deviceInfoList.add(deviceOnlineInfo);
                }
            }
        }
        return new Gson().toJson(deviceInfoList);
    }

    /**
     * Works like buildOnlineJsonWithId except that the target slot's id also comes from storage.
     * If that slot is empty, it is omitted and no entry is marked online.
     */
    public static String buildOnlineJson(int targetIndex, DataRepository dataRepository) {
        List<Device> deviceInfoList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Device deviceOnlineInfo;
            if (targetIndex == i) {
                String targetMac = dataRepository.getDeviceGattMac(targetIndex);
                targetMac = DeviceInfo.stripColons(targetMac);
                if (!TextUtils.isEmpty(targetMac)) {
                    deviceOnlineInfo = new Device();
                    deviceOnlineInfo.setDevice_id(targetMac);
                    deviceOnlineInfo.setType(DeviceInfo.productNameOf(targetIndex));
                    deviceOnlineInfo.setOnline(ONLINE_FLAG);
                    deviceInfoList.add(deviceOnlineInfo);
                }
            } else {
                String id = dataRepository.getDeviceGattMac(i);
                id = DeviceInfo.stripColons(id);
                if (!TextUtils.isEmpty(id)) {
                    deviceOnlineInfo = new Device();
                    deviceOnlineInfo.setDevice_id(id);
                    deviceOnlineInfo.setType(DeviceInfo.productNameOf(i));
                    deviceOnlineInfo.setOnline(OFFLINE_FLAG);
                    deviceInfoList.add(deviceOnlineInfo);
                }
            }
        }
        return new Gson().toJson(deviceInfoList);
    }

    public static boolean isSpecialType(int deviceType) {
        // Returns true only for 5 and 6.
        switch (deviceType) {
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

	/**
	 * 返回设备id中以"-"分隔的第二段，id为空、长度小于13或不含"-"时返回空串
	 */
	public static String extractDeviceSuffix(String ws_device_id) {
		if(TextUtils.isEmpty(ws_device_id) || ws_device_id.length() < 13 || !ws_device_id.contains("-")) {
			return "";
		} else {
			// The limit -1 keeps a trailing empty segment, so an id of 13 or more characters that
			// ends in its only "-" returns an empty string. With more dashes, only the second
			// segment is returned: "AAAAAA-BBBB-CC" gives "BBBB".
			return ws_device_id.split("-", -1)[1];
		}
	}

	/**
	 *   查找第一个已保存设备id的槽位，都没有时返回-1
	 */
	public static int findFirstBoundSlot(DataRepository dataRepository){
		// Slots are checked from 0 upward, so the lowest bound slot is returned.
		for(int i = 0; i < 4; i++){
			String id = dataRepository.getDeviceGattMac(i);
			if(!TextUtils.isEmpty(id)){
				return i;
			}
		}
		return -1;
	}
}
