/*
 * Turns an advertised Bluetooth device name into a DeviceInfo holding its addresses, type code,
 * product name and preferences file name, and keeps each valid result in a static cache keyed by
 * name. fromDevice accepts the short W1 form and takes the address from the device itself. It
 * hands any other name to fromName, which parses the long form with the address embedded in the
 * name. Static tables tie the symbols W1, W2, W3 and W6 to type codes 0 to 3, and those codes to
 * product and file names. The remaining helpers reformat and compare address strings.
 */
package com.quarinor.link.transaction.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.SparseArray;

import com.quarinor.link.data.DataRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用过程，首先使用fromDevice(BluetoothDevice device)查询，
 * 如果能查询到合法的设备信息，那么可以进行下一步操作；如果不能，则直接返回
 */
public class DeviceInfo {
    public static final String TAG = "[Bluetooth]DeviceInfo";
    public String deviceName;
    public boolean valid;    //deviceName是否合法
    private String symbol;  // W1, W2, W3, W6
    public String address; // BLE address, colon separated
    public String leAddress;  //经过LEAddress转换之后的地址，以第一位为CO，打头
    public String shortAddress; // address without colons
    public String productName;
    public int deviceType;  //定义程序内设备的类型
    /**
     * Preferences file name from prefFileMap, for example "watch_info" for type 1.
     */
    public String prefFile;

    /**
     * Only valid results are stored here, so an invalid name is parsed again on every lookup.
     */
    private static Map<String, DeviceInfo> deviceInfoCache = new HashMap<String, DeviceInfo>();
    private static Map<String, Integer> typeCodeMap = new HashMap<String, Integer>();
    private static SparseArray<String> productNameMap = new SparseArray<String>();
    private static SparseArray<String> prefFileMap = new SparseArray<String>();

    static {
        typeCodeMap.put("W1", 0);
        typeCodeMap.put("W2", 1);
        typeCodeMap.put("W3", 2);
        typeCodeMap.put("W6", 3);

        productNameMap.put(0, "w1");
        productNameMap.put(1, "w2");
        productNameMap.put(2, "w3");
        productNameMap.put(3, "w6");

        prefFileMap.put(0, "band_info");
        prefFileMap.put(1, "watch_info");
        prefFileMap.put(2, "w3_info");
        prefFileMap.put(3, "w6_info");
    }

    private DeviceInfo() {
    }

    public static DeviceInfo fromDevice(BluetoothDevice device) {
        DeviceInfo deviceInfo;
        String name = device.getName();
        // A cached entry is returned exactly as first built, so a later device with the same name
        // gets the earlier address.
        if (deviceInfoCache.containsKey(name)) {
            deviceInfo = deviceInfoCache.get(name);
        } else if (name != null
                && name.matches("QuarinorW1-\\([0-9a-fA-F]{4}\\)")) {
            deviceInfo = new DeviceInfo();
            deviceInfo.deviceName = name;
            deviceInfo.valid = true;
            deviceInfo.address = device.getAddress();
            deviceInfo.leAddress = device.getAddress();
            deviceInfo.shortAddress = deviceInfo.address.replaceAll(":", "");
            deviceInfo.symbol = "W1";
            // The symbol is fixed to W1 just above, so this yields type code 0, product "w1" and
            // file "band_info".
            deviceInfo.deviceType = typeCodeMap.get(deviceInfo.symbol);
            deviceInfo.productName = productNameMap.get(deviceInfo.deviceType);
            deviceInfo.prefFile = prefFileMap.get(deviceInfo.deviceType);
            deviceInfoCache.put(deviceInfo.deviceName, deviceInfo);
        } else {
            deviceInfo = fromName(name);
        }
        return deviceInfo;
    }

    //device's name from bluetooth
    public static DeviceInfo fromName(String name) {
        DeviceInfo deviceInfo = null;
        if (deviceInfoCache.containsKey(name)) {
            deviceInfo = deviceInfoCache.get(name);
        } else {
            // When the match fails, this object is returned uncached with valid false, null
            // strings and deviceType 0.
            deviceInfo = new DeviceInfo();  //empty object
            //regex judge
            if (name != null && name.matches("(Quarinor)?W(1|2|3|6)-[0-9a-fA-F]{12}")) {
                // The hex part holds no dash, so the split yields exactly the symbol part and the
                // 12 digits. Example: "W3-A1B2C3D4E5F6" gives symbol "W3", type 2, address
                // "A1:B2:C3:D4:E5:F6" and leAddress "E1:B2:C3:D4:E5:F6".
                String[] a = name.split("-");   //截取字符串
                deviceInfo.deviceName = name;
                deviceInfo.shortAddress = a[1];
                deviceInfo.valid = true;
                deviceInfo.address = formatAddress(deviceInfo.shortAddress);
                deviceInfo.leAddress = toLeAddress(deviceInfo.address);
                deviceInfo.symbol = a[0].replace("Quarinor", "");
                deviceInfo.deviceType = typeCodeMap.get(deviceInfo.symbol);
                deviceInfo.productName = productNameMap.get(deviceInfo.deviceType);
                deviceInfo.prefFile = prefFileMap.get(deviceInfo.deviceType);
                deviceInfoCache.put(deviceInfo.deviceName, deviceInfo);
            } else {
                deviceInfo.valid = false;
            }
        }
        return deviceInfo;
    }

    /*convert mac address to LEAddress, setting the two top bits of the first byte*/
    public static String toLeAddress(String address) {
        String ret = address;

        // An address that fails the platform check comes back unchanged.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            int temp = Integer.parseInt(address.substring(0, 2), 16);
            // Example: a first byte of 21 or A1 both become E1, because 0xC0 sets the two top
            // bits.
            temp |= 0xC0;
            ret = String.format("%02x", temp) + address.substring(2);
            ret = ret.toUpperCase();
        }
        return ret;
    }

    public static boolean sameAddress(String address1, String address2) {
        boolean isSame = false;

        // Both sides get the top bits set first, so addresses that differ only there, such as
        // 21:... and E1:..., compare equal. Any invalid input gives false.
        if (BluetoothAdapter.checkBluetoothAddress(address1)
                && BluetoothAdapter.checkBluetoothAddress(address2)) {
            String leAddress1 = toLeAddress(address1);
            String leAddress2 = toLeAddress(address2);
            isSame = leAddress1.equalsIgnoreCase(leAddress2);
        }
        return isSame;
    }

    /*convert raw address to mac address format*/
    public static String formatAddress(String strAddress) {
        String ret = "";
        if (strAddress != null && strAddress.length() >= 12) {
            StringBuilder sb = new StringBuilder(strAddress);
            // Inserting from the right end keeps the lower indices valid: A1B2C3D4E5F6 becomes
            // A1:B2:C3:D4:E5:F6, and any characters past the twelfth stay after the last pair.
            sb.insert(10, ":");
            sb.insert(8, ":");
            sb.insert(6, ":");
            sb.insert(4, ":");
            sb.insert(2, ":");
            ret = sb.toString();
        }
        return ret;
    }

    public static String stripColons(String address) {
        String result = "";
        // Anything shorter than the 17 characters of a colon-separated address gives an empty
        // string.
        if (!(TextUtils.isEmpty(address) || address.length() < 17)) {
            result = address.replace(":", "");
        }
        return result;
    }

    public static boolean isDeviceType(String name, int deviceType) {
        if (!TextUtils.isEmpty(name)) {
            DeviceInfo info = fromName(name);
            // The W1 short form that fromDevice takes is not known to fromName; it is a W1 (0).
            return (info.valid || name.matches("QuarinorW1-\\([0-9a-fA-F]{4}\\)"))
                    && info.deviceType == deviceType;
        }
        return false;
    }

    public static String shortAddressOf(String address) {
        String ret = "";
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return ret;
        }
        // Keeps the last four hex digits in parentheses, "(E5F6)" for "A1:B2:C3:D4:E5:F6", the
        // same tail form as the QuarinorW1 name pattern.
        address = address.replaceAll(":", "");
        ret = String.format("(%s)", address.substring(address.length() - 4));
        return ret;
    }

    public static String prefFileOf(int deviceType) {
        // An unknown type code gives an empty string rather than null, and productNameOf does the
        // same.
        return prefFileMap.get(deviceType, "");
    }

    public static String productNameOf(int deviceType) {
        return productNameMap.get(deviceType, "");
    }

    public static int typeCodeOf(String symbol) {
        // Matching ignores case, so "w3" gives 2, and an unknown symbol gives -1.
        return typeCodeMap.get(symbol.toUpperCase()) == null ? -1 : typeCodeMap.get(symbol.toUpperCase());
    }

    public static boolean matchesType(DataRepository dataRepo, int deviceType){
        // Compares against the type stored in the repository, not against any DeviceInfo.
        return dataRepo.getDeviceType() == deviceType;
    }

    public static String typeDisplayName(int deviceType) {
        // Codes outside 0..3 keep this default label.
        String devName = "未知";
        if(deviceType == 0) {
            devName = "手环W1";
        }
        else if(deviceType == 1) {
            devName = "手表W2";
        }
        else if(deviceType == 2) {
            devName = "手环W3";
        }
        else if(deviceType == 3) {
            devName = "手表W6";
        }
        return devName;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceName='" + deviceName + '\'' +
                ", isValidate=" + valid +
                ", symbol='" + symbol + '\'' +
                ", address='" + address + '\'' +
                ", leAddress='" + leAddress + '\'' +
                ", shortAddress='" + shortAddress + '\'' +
                ", productName='" + productName + '\'' +
                ", deviceType=" + deviceType +
                ", prefFile='" + prefFile + '\'' +
                '}';
    }
}
