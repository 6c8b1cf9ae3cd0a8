/*
 * Holds a device version string and a dial index; both fields are package-private, so classes in
 * this package can also read them without the accessors.
 */
package com.quarinor.link.data.remote.http.entry;

public class DeviceDialInfo {

    String DeviceVersion;
    int dialIndex;

    public String getDeviceVersion() {
        return DeviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.DeviceVersion = deviceVersion;
    }

    public int getDialIndex() {
        return dialIndex;
    }

    public void setDialIndex(int dialIndex) {
        this.dialIndex = dialIndex;
    }
}
