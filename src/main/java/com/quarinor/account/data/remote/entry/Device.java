package com.quarinor.account.data.remote.entry;

/**
 * Who a device belongs to.
 */
public class Device {
    private String deviceId;
    private boolean own;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
