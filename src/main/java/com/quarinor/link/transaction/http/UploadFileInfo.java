/*
 * Mutable holder linking an upload file to a device type and a device MAC string; the fields start
 * null, are set only through the setters, and are never checked.
 */
package com.quarinor.link.transaction.http;

import java.io.File;

public class UploadFileInfo {

    private File file;
    private String deviceType;
    private String deviceMac;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
}
