/*
 * Holds one sleep-status sample from a device: a record id, a creation date, the device-side
 * sample time, a status byte, the id of the sleep it is linked to, an upload flag, and the source
 * type and MAC. It is a plain mutable bean with no logic beyond toString; the no-argument
 * constructor keeps the defaults "w1" and "", while the full constructor overwrites both with
 * whatever it is given, null included.
 */
package com.quarinor.link.data.model;

import java.util.Date;

public class SleepDetail {

    private String id;

    /**
     * date
     */
    private Date createTime;

    /**
     * on device data time
     */
    private long sampleTime;

    /**
     * sleep status
     */
    private byte sleepStatus;

    private String sleepId;

    /**
     * is upload to cloud
     */
    private boolean isSync;

    /**
     * device data type, e.g. w1
     */
    private String deviceDataType = "w1";

    /**
     * device or phone mac
     */
    private String mac = "";

    /**
     * Leaves id, createTime and sleepId null, sampleTime and sleepStatus at 0 and isSync false;
     * only deviceDataType and mac start non-null.
     */
    public SleepDetail() {
    }

    public SleepDetail(String id, Date createTime, long sampleTime,
            byte sleepStatus, String sleepId, boolean isSync,
            String deviceDataType, String mac) {
        super();
        // Every argument is stored as given, with no checks, so a null mac or deviceDataType
        // replaces the field defaults.
        this.id = id;
        this.createTime = createTime;
        this.sampleTime = sampleTime;
        this.sleepStatus = sleepStatus;
        this.sleepId = sleepId;
        this.isSync = isSync;
        this.deviceDataType = deviceDataType;
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Prints only sampleTime, status, sleepId and mac, and ends with CR LF, so joining the
        // strings of several samples gives one sample per line.
        return "SleepDetail" + "{ mSampleTime=" + sampleTime + ", mSleepStatus=" + sleepStatus + ", mSleepId='"
                + sleepId + '\'' + ", mac='" + mac + "'}\r\n";
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getSampleTime() {
        return this.sampleTime;
    }

    public void setSampleTime(long sampleTime) {
        this.sampleTime = sampleTime;
    }

    public byte getSleepStatus() {
        return this.sleepStatus;
    }

    public void setSleepStatus(byte sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public String getSleepId() {
        return this.sleepId;
    }

    public void setSleepId(String sleepId) {
        this.sleepId = sleepId;
    }

    public boolean getIsSync() {
        return this.isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
