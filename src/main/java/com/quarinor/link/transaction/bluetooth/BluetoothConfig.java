/*
 * Holds the process-wide Bluetooth state as static fields: the current device's type code, its
 * protocol version and the connection flags. Callers set deviceType and protocolVersion first,
 * then call setEnabled(true) to build the matching parser into transport. checkVersion and
 * supportsFeature read those same two fields.
 */
package com.quarinor.link.transaction.bluetooth;

import com.quarinor.link.transaction.bluetooth.parser.BaseDataParser;
import com.quarinor.link.transaction.bluetooth.parser.SportDataParser;
import com.quarinor.link.transaction.bluetooth.parser.W3DataParser;
import com.quarinor.link.transaction.bluetooth.parser.WatchDataParser;

public class BluetoothConfig {
    public static boolean enabled = false;
    public static String address;
    public static int deviceType;
    public static int connectState;
    public static int protocolVersion = 1; //协议版本
    public static String VERSION;

    public static final int protocolVersionW1Min = 9;
    public static final int protocolVersionW1Max = 11;

    public static boolean scanning = false; //搜索
    public static boolean connected = false; //是否连接

    public static BaseDataParser transport;

    /**
     * Type codes 0 and 1 get SportDataParser and WatchDataParser, 2 gets W3DataParser and 3 reuses
     * WatchDataParser. Any other code leaves transport as it was, and disabling does not clear it.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
        if (enabled) {
            if (isBandDevice()) {
                transport = new SportDataParser(protocolVersion);
            } else if (isWatchDevice()) {
                transport = new WatchDataParser(protocolVersion);
            } else if (isW3Device()) {
                transport = new W3DataParser(protocolVersion);
            } else if(isW6Device()){
                transport = new WatchDataParser(protocolVersion);
            }
        }
    }

    public static boolean isBandDevice() {
            return deviceType == 0;
    }

    public static boolean isWatchDevice() {
            return deviceType == 1;
    }

    public static boolean isW3Device(){
        return deviceType == 2;
    }

    public static boolean isW6Device(){
        return deviceType == 3;
    }

    //晨脉: the morning heart-rate row is shown for watch devices (as in AllDayHeartRateFragment)
    public static boolean isMorningHeartRateSupported() {
        return isWatchDevice();
    }

    //protocol version check for the current device type
    //-1-对比低版本 0-版本可用 1-对比高版本
    public static int checkVersion() {
        // Worked case: a band (0) reporting version 12 is above its 9..11 range and returns 1, and
        // version 8 returns -1. A watch accepts 3..6 and a W3 accepts 2..3. W6 (3) and unknown
        // types skip every check and return 0.
        if(deviceType == 0){
            if (protocolVersion > protocolVersionW1Max) {
                return 1;
            } else if (protocolVersion < protocolVersionW1Min) {
                return -1;
            }
        } else if(deviceType == 1){
            if (protocolVersion > 6) {
                return 1;
            } else if (protocolVersion < 3) {
                return -1;
            }
        } else if(deviceType == 2){
            if (protocolVersion > 3) {
                return 1;
            } else if (protocolVersion < 2) {
                return -1;
            }
        }
        return 0;
    }

    //相应的协议更新
    public static boolean supportsFeature() {
        // A W3 qualifies at any version, a band needs 11 or more, a watch needs 6 or more, and a
        // W6 never qualifies.
        if (isW3Device() || (isBandDevice() && protocolVersion >= 11) || (isWatchDevice() && protocolVersion >= 6)) {
            return true;
        } else {
            return false;
        }
    }

}
