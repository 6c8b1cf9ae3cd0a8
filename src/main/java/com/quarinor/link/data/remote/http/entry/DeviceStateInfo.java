/*
 * Records one device's type, MAC address, connection status code and whether it is bonded; each
 * field starts at its Java default (0, null or false) until set.
 */
package com.quarinor.link.data.remote.http.entry;

public class DeviceStateInfo {

    private int deviceType;

    private String deviceMac;

    private int deviceConnectStatus;

    private boolean isBond;

    public boolean isBond() {
        return isBond;
    }

    public void setBond(boolean bond) {
        isBond = bond;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDeviceConnectStatus() {
        return deviceConnectStatus;
    }

    public void setDeviceConnectStatus(int deviceConnectStatus) {
        this.deviceConnectStatus = deviceConnectStatus;
    }

    /**
     * Prints all four fields with the MAC in quotes; an unset MAC prints as deviceMac='null'.
     */
    @Override
    public String toString() {
        return "DeviceStateInfo{" +
                "deviceType=" + deviceType +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceConnectStatus=" + deviceConnectStatus +
                ", isBond=" + isBond +
                '}';
    }
}
