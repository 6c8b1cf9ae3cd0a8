/*
 * Stores one split row for a sport: ids, a creation Date and a sample time, a distance, pause
 * time, sync and skip flags, and speed fields, all behind plain accessors. SportRecordParser fills
 * only id, distanceNumber, pauseTime, sampleTime and createTime, building createTime from
 * sampleTime times 1000 as milliseconds. The other fields keep their defaults unless a caller sets
 * them.
 */
package com.quarinor.link.data.model;

import java.util.Date;

/**
 * Describe: 跑步分段成绩实体类
 */
public class SportRecord {
    private String id;
    private String sportId;
    private Date createTime;
    private long sampleTime;
    private byte type;
    private int distanceNumber;
    private short para;
    private boolean isSync;
    /**
     * These defaults hold only for the no-argument constructor; the full constructor overwrites
     * deviceDataType, pauseTime, isSkip, speed and recordType with whatever it is given, null
     * included.
     */
    private String deviceDataType = "w1";
    private long pauseTime = 0;
    private boolean isSkip = false;
    /**
     * usedTime and speedTime have no constructor parameter and start at 0 and null; only their
     * setters change them.
     */
    private long usedTime;
    private String speedTime;//配速
    private int speed = 0;
    private int recordType = 0;

    public SportRecord() {
    }

    /**
     * Copies each argument into the field of the same name; usedTime and speedTime stay unset.
     */
    public SportRecord(String id, String sportId, Date createTime, long sampleTime, byte type,
                       int distanceNumber, short para, boolean isSync, String deviceDataType,
                       long pauseTime, boolean isSkip, int speed, int recordType) {
        this.id = id;
        this.sportId = sportId;
        this.createTime = createTime;
        this.sampleTime = sampleTime;
        this.type = type;
        this.distanceNumber = distanceNumber;
        this.para = para;
        this.isSync = isSync;
        this.deviceDataType = deviceDataType;
        this.pauseTime = pauseTime;
        this.isSkip = isSkip;
        this.speed = speed;
        this.recordType = recordType;
    }

    @Override
    public String toString() {
        // The labels carry an m prefix that the fields lack, speed is wrapped in quotes like text,
        // and recordType is not printed.
        return "SportRecord{" +
                "mId='" + id + '\'' +
                ", mSportId='" + sportId + '\'' +
                ", mCreateTime=" + createTime +
                ", mSampleTime=" + sampleTime +
                ", mType=" + type +
                ", mDistanceNumber=" + distanceNumber +
                ", mPara=" + para +
                ", isSync=" + isSync +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", pauseTime=" + pauseTime +
                ", isSkip=" + isSkip +
                ", usedTime=" + usedTime +
                ", speedTime='" + speedTime + '\'' +
                ", speed='" + speed + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(long sampleTime) {
        this.sampleTime = sampleTime;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getDistanceNumber() {
        return distanceNumber;
    }

    public void setDistanceNumber(int distanceNumber) {
        this.distanceNumber = distanceNumber;
    }

    public short getPara() {
        return para;
    }

    public void setPara(short para) {
        this.para = para;
    }

    /**
     * The boolean accessors are named getIsSync and setIsSync, and likewise getIsSkip and
     * setIsSkip, rather than using an is prefix.
     */
    public boolean getIsSync() {
        return isSync;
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

    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public boolean getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public String getSpeedTime() {
        return speedTime;
    }

    public void setSpeedTime(String speedTime) {
        this.speedTime = speedTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }
}
