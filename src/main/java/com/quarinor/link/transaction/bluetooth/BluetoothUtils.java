/*
 * Static Bluetooth helpers built on the Android adapter, a wearable connection manager and the
 * stored device settings in DataRepository. The time-zone offsets are cached in seconds when the
 * class loads. Environment checks cover BLE support, adapter power, GPS and stored device
 * addresses. Unbinding stops scanning, then either disconnects or resets the status, schedules a
 * reconnect and clears the stored address. Other helpers remove or test bonds, map numeric states
 * to status codes and labels, and import sensor files whose name selects one of three parsers.
 */
package com.quarinor.link.transaction.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;

import com.mediatek.wearable.WearableManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.parser.SportDataParser;
import com.quarinor.link.transaction.bluetooth.parser.WatchDataParser;
import com.quarinor.link.transaction.bluetooth.parser.W3DataParser;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * Description: Bluetooth utils
 */
public class BluetoothUtils {
    public static final String TAG = "[Bluetooth]BluetoothUtils";

    /**
     * Time zone offset, in second, from GMT/UTC, not include DST
     */
    public static int ZONE_OFFSET = 0;

    /**
     * Daylight-saving offset in seconds, 0 outside DST; added to ZONE_OFFSET by getTotalOffset.
     */
    public static int DST_OFFSET = 0;

    public static final int STATE_BOND_NONE = 1;
    public static final int STATE_CONNECTED_TYPE2 = 2;

    public static final int STATUS_NONE = 0;
    public static final int STATUS_FAIL = 6;

    public static final int MODE_8 = 8;
    public static final int MODE_10 = 10;
    public static final int MODE_7 = 7;
    public static final int MODE_11 = 11;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_9 = 9;
    public static final int MODE_12 = 12;
    public static final int MODE_5 = 5;

    public static final int SYNC_W_0 = 0;
    public static final int SYNC_W_1 = 1;
    public static final int SYNC_W_2 = 2;
    public static final int SYNC_W_3 = 3;
    public static final int SYNC_W_4 = 4;
    public static final int SYNC_W_5 = 5;
    public static final int SYNC_W_6 = 6;
    public static final int SYNC_W_7 = 7;

    static {
        // Offsets are set once at class load; call initTimeZone again if the system time zone
        // changes, since the values are cached.
        initTimeZone();
    }

    public static void initTimeZone() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar gives milliseconds; for UTC+8, 28800000 / 1000 = 28800 seconds.
        ZONE_OFFSET = calendar.get(Calendar.ZONE_OFFSET) / 1000;
        DST_OFFSET = calendar.get(Calendar.DST_OFFSET) / 1000;
    }

    public static int getTotalOffset() {
        // UTC+1 during DST gives 3600 + 3600 = 7200 seconds.
        return ZONE_OFFSET + DST_OFFSET;
    }

    public static boolean isBleSupported(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Use this check to determine whether BLE is supported on the device.  Then
        // you can selectively disable BLE-related features.
        if (adapter == null) {
            ToastHelper.showToastText("该设备不支持蓝牙");
            return false;
        }
        // Reached only when an adapter exists; each failing check shows its own toast before
        // returning false.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastHelper.showToastText("该设备不支持蓝牙BLE");
            return false;
        }
        return true;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isGpsEnabled(Context context) {
        // Only the GPS provider is checked, so network-based location being on does not count.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return isGPSEnabled;
    }

    public static String getLocalName(String defaultName) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String name = "";
        if (null != adapter) {
            name = adapter.getName();
        }
        // Covers both a missing adapter and a null or empty adapter name.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return defaultName;
    }

    /**
     * Whether the stored address of the given device type is a valid Bluetooth address
     *
     * @param deviceType Device type
     * @return True if valid, else invalid
     */
    public static boolean isValidDeviceAddress(int deviceType) {
        // checkBluetoothAddress accepts only 17-character uppercase "XX:XX:XX:XX:XX:XX" strings,
        // so the empty address stored by unbind reads as invalid.
        return BluetoothAdapter.checkBluetoothAddress(DataRepository.peekInstance().getDeviceGattMac(deviceType));
    }

    /**
     * Whether the stored address of the current device type is a valid Bluetooth address
     *
     * @return True if valid, else invalid
     */
    public static boolean isCurrentDeviceAddressValid() {
        int type = DataRepository.peekInstance().getDeviceType();
        return isValidDeviceAddress(type);
    }

    /**
     * Handle unbind event
     */
    public static void unbind() {
        LogUtil2.debug(TAG, "解绑中，关闭扫描");
        // Scanning is turned off before the connection is touched.
        BluetoothManager.getInstance(PhiLinkApp.getContext()).setScanning(false, null);
        // Reconnect scheduling and the status clear below run even when WearableManager.getInstance() returns null.
        if (null != WearableManager.getInstance()) {
            int state = WearableManager.getInstance().getConnectState();
            // In states 2 or 3 the link is dropped and the remote device cleared; in any other
            // state status 0 is pushed for the current device type.
            if (state == 2 || state == 3) {
                LogUtil2.debug(TAG, "解绑中，断开连接");
                WearableManager.getInstance().disconnect();
                WearableManager.getInstance().setRemoteDevice(null);
            } else {
                LogUtil2.debug(TAG, "解绑中，重置设备状态");
                BluetoothManager.getInstance().notifyState(DataRepository.peekInstance().getDeviceType(),
                        0);
            }
        }

        // Runs whether or not the manager exists. Once the address is cleared below,
        // isCurrentDeviceAddressValid returns false.
        AutoConnect.scheduleReconnect();

        int deviceType = DataRepository.peekInstance().getDeviceType();
        DataRepository.peekInstance().setDeviceGattMac(deviceType, "");
    }

    public static void removeBond(String deviceAddr) {
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddr)) {
            return;
        }
        // Matching is exact string equality with getAddress, so the argument must use the same
        // uppercase form.
        Set<BluetoothDevice> rmbondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        Method removeBondMethod;
        for (BluetoothDevice bonddevice : rmbondedDevices) {
            if (deviceAddr.equals(bonddevice.getAddress())) {
                try {
                    // removeBond is looked up by name through reflection. Reflection errors are
                    // only printed, and the loop goes on to any other matching device.
                    removeBondMethod = bonddevice.getClass().getMethod("removeBond");
                    removeBondMethod.invoke(bonddevice);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isBonded(String deviceAddress) {
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            return false;
        }
        Set<BluetoothDevice> rmbondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();

        // A null or empty bonded set means not bonded.
        if (rmbondedDevices == null || rmbondedDevices.size() <= 0) {
            return false;
        }
        for (BluetoothDevice bonddevice : rmbondedDevices) {
            if (deviceAddress.equals(bonddevice.getAddress())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps the given states to a device status code.
     */
    public static int mapStatus(boolean historyUpdateCheck, int bleType, int connectionState, int transportState) {
        // When true: transport 0→0, 2→3, 3→4, 6→12, 4→6, 5→5. Unlisted values fall through to 0.
        if (historyUpdateCheck) {
            if (transportState == 0) {
                return 0;
            }
            if (transportState == 2) {
                return 3;
            }
            if (transportState == 3) {
                return 4;
            }
            if (transportState == 6) {
                return 12;
            }
            if (transportState == 4) {
                return 6;
            }
            if (transportState == 5) {
                return 5;
            }
        } else {
            // When false: transport 2→1 and 3→2. The connection-state check must come before the
            // plain transport-4 case, so (conn 2, transport 4) gives 8 while (conn 1, transport 4)
            // gives 6.
            if (transportState == 2) {
                return 1;
            }
            if (transportState == 3) {
                return 2;
            }
            if (connectionState == 2 && transportState == 4) {
                return 8;
            }
            if (transportState == 6) {
                return 12;
            }
            if (transportState == 4) {
                return 6;
            }
            if (transportState == 5) {
                return 5;
            }
        }
        return 0;
    }

    public static boolean isTransportType(int type) {
        return type == WearableManager.getInstance().getWorkingMode();
    }

    public static String getTransportName() {
        // Working mode 0 reads as "SPP"; every other mode reads as "GATT".
        return isTransportType(0) ? "SPP" : "GATT";
    }

    public static String getDeviceTypeName(BluetoothDevice device) {
        String type = "OTHER";
        // Values outside the four known device types keep "OTHER".
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            type = "UNKNOWN";
        } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            type = "LE";
        } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
            type = "DUAL";
        } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            type = "CLASSIC";
        }
        return type;
    }

    public static String getConnectionStateText(int connectionState) {
        String text = "未知状态";
        // Values outside the four BluetoothProfile states keep the default unknown label.
        if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            text = "未连接";
        } else if (connectionState == BluetoothProfile.STATE_CONNECTING) {
            text = "连接中";
        } else if (connectionState == BluetoothProfile.STATE_CONNECTED) {
            text = "已连接";
        } else if (connectionState == BluetoothProfile.STATE_DISCONNECTING) {
            text = "连接断开";
        }
        return text;
    }

    public static String getBindResultText(int bindResult) {
        String text = "未知状态";
        // Codes 0–3 and 5–7 have labels; 4 and any others keep the default. Code 2 also logs under
        // the DevicePresenter tag.
        if (bindResult == 0) {
            text = "连接成功";
        } else if (bindResult == 1) {
            text = "底层连接失败";
        } else if (bindResult == 2) {
            text = "手环未绑定";
            LogUtil2.debug("[Bluetooth]DevicePresenter", "手环未绑定");
        } else if (bindResult == 3) {
            text = "手环被其他用户绑定";
        } else if (bindResult == 5) {
            text = "扫描不到手环，可能原因：不在附近、关机、或已被其他用户连接";
        } else if (bindResult == 6) {
            text = "连接断开";
        } else if (bindResult == 7) {
            text = "初始状态";
        }
        return text;
    }

    // File name format: sync_w<type>_v<version>[_t<subType>]_<4 digits>_<6 digits>.data
    public static void importSensorData(String filePath) {
        File file = new File(filePath);
        LogUtil2.debug(TAG, "本地导入Sensor数据，路径：" + filePath);
        if (!file.exists()) {
            LogUtil2.error(TAG, "本地导入Sensor数据，文件不存在");
            return;
        }
        final String nameRegex = "sync_w(1|2|3)_v(\\d+)(_t(\\d+))?_(\\d){4}_(\\d){6}.data";
        // The file must exist and fully match the pattern, else the import logs an error and
        // stops.
        if (!file.getName().matches(nameRegex)) {
            LogUtil2.error(TAG, "本地导入Sensor数据，不支持的文件类型");
            return;
        }
        // "sync_w2_v3_t5_1234_567890.data" splits into sync, w2, v3, t5, 1234 and 567890.data,
        // giving type w2, version 3 and subtype 5.
        String[] names = file.getName().split("_");
        String type = names[1];
        // Drops the leading 'v'. The regex guarantees digits, but a value too large for int makes
        // parseInt throw NumberFormatException, which is not caught here.
        int version = Integer.parseInt(names[2].substring(1));
        if (type.equals("w1")) {
            // w1 files are parsed whole, and then all parsed data is saved.
            SportDataParser sportDataParser = new SportDataParser(version);
            sportDataParser.parseHistoryFile(null, filePath);
            sportDataParser.saveAllData();
        } else if (type.equals("w2")) {
            // Without the optional _t part, names[3] is the four-digit field, so w2 files lacking
            // a subtype are rejected.
            if (!names[3].startsWith("t")) {
                LogUtil2.error(TAG, "本地导入Sensor数据，不支持的文件类型");
                return;
            }
            int subType = Integer.parseInt(names[3].substring(1));
            WatchDataParser watchDataParser = new WatchDataParser(
                    version);
            watchDataParser.parseByType(subType, filePath);
        } else if (type.equals("w3")) {
            // w3 files are parsed and then their pending data saved, the same two steps as w1.
            W3DataParser w3DataParser = new W3DataParser(version);
            w3DataParser.parseFile(null, filePath);
            w3DataParser.saveAllPending();
        } else {
            LogUtil2.error(TAG, "本地导入Sensor数据，不识别的设备类型");
        }
    }
}
