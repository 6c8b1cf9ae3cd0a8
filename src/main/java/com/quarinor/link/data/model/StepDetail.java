/*
 * One timed step sample with its calories, distance, fusion value, sync flag, and source device
 * type and mac. The no-argument constructor keeps the field defaults (0L, 0L, 1, "w1", ""). The
 * full constructor overwrites every field with what the caller passes, nulls included. toString
 * ends each record with CRLF, so a list of them prints one record per line.
 */
package com.quarinor.link.data.model;

import java.util.Date;

/**
 * 步行运动数据
 */
public class StepDetail {
    private Date createTime;
    private long sampleTime;
    private long steps;
    /**
     * These fields are boxed Long rather than long, so they can hold null when set that way;
     * getCalory and getDistance return the boxed value unchanged.
     */
    private Long calory = 0L;
    private Long distance = 0L;
    private Integer fusion = 1;

    private String deviceDataType = "w1";
    private String mac = "";
    private boolean isSync; //客户端标识


    public StepDetail() {

    }

    public StepDetail(long sampleTime, Date createTime, long steps, boolean isSync, String deviceDataType, String mac,Long calory,Long distance,Integer fusion) {
        this.sampleTime = sampleTime;
        // Stored by reference, so later changes to the caller's Date show through getCreateTime.
        this.createTime = createTime;
        this.steps = steps;
        this.isSync = isSync;
        this.deviceDataType = deviceDataType;
        this.mac = mac;
        this.calory = calory;
        this.distance = distance;
        this.fusion = fusion;

    }

    @Override
    public String toString() {
        // Numeric and boolean values are printed inside single quotes, the same way as the
        // strings.
        return "StepDetail{" +
                " sampleTime=" + sampleTime +
                ", createTime=" + createTime +
                ", steps='" + steps + '\'' +
                ", isSync='" + isSync + '\'' +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", mac='" + mac + '\'' +
                ", calory='" + calory + '\'' +
                ", distance='" + distance + '\'' +
                ", fusion='" + fusion + '\'' +
                '}' + "\r\n";
    }

    public long getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(long sampleTime) {
        this.sampleTime = sampleTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Unboxes the Integer, so fusion must be non-null here or the call throws
     * NullPointerException.
     */
    public int getFusion() {
        return fusion;
    }

    public void setFusion(Integer fusion) {
        this.fusion = fusion;
    }

    public Long getCalory() {
        return calory;
    }

    public void setCalory(Long calory) {
        this.calory = calory;
    }

    public Long  getDistance() {
        return distance;
    }

    public void setDistance(Long distance) {
        this.distance = distance;
    }

}
