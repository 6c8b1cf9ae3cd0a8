/*
 * Holds one resting heart-rate record together with a morning heart rate, the day it belongs to, a
 * creation date, a sync flag and a device identity. It is a plain bean with accessors and a
 * log-friendly toString.
 */
package com.quarinor.link.data.model;

import java.util.Date;

public class RestingHeartRate {

    private String deviceDataType;
    private String simpleDate;
    private int restingHr;
    private Date createTime;
    private boolean isSync;
    private int morningHr;
    /**
     * These defaults apply only through the no-argument constructor. The full constructor replaces
     * them with whatever it is passed, null included.
     */
    private String mac = "";
    /**
     * Boxed, but getFusion returns int, so a null stored here by the setter or constructor makes
     * getFusion throw NullPointerException on unboxing.
     */
    private Integer fusion = 1;

    public RestingHeartRate() {

    }

    /**
     * Arguments are positional. restingHr and morningHr are both int, so passing one in the
     * other's place still compiles.
     */
    public RestingHeartRate(String deviceDataType,
                            String simpleDate, int restingHr, Date createTime, boolean isSync,
                            int morningHr, String mac, Integer fusion) {
        this.deviceDataType = deviceDataType;
        this.simpleDate = simpleDate;
        this.restingHr = restingHr;
        this.createTime = createTime;
        this.isSync = isSync;
        this.morningHr = morningHr;
        this.mac = mac;
        this.fusion = fusion;
    }

    @Override
    public String toString() {
        return "RestingHeartRate{" +
                "deviceDataType='" + deviceDataType + '\'' +
                ", simpleDate='" + simpleDate + '\'' +
                ", restingHr=" + restingHr +
                ", createTime=" + createTime +
                ", isSync=" + isSync +
                ", morningHr=" + morningHr +
                ", mac='" + mac + '\'' +
                ", fusion=" + fusion +
                '}';
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }

    public String getSimpleDate() {
        return simpleDate;
    }

    public void setSimpleDate(String simpleDate) {
        this.simpleDate = simpleDate;
    }

    public int getRestingHr() {
        return restingHr;
    }

    public void setRestingHr(int restingHr) {
        this.restingHr = restingHr;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * The flag is read through getIsSync and written through setIsSync rather than an is-prefixed
     * accessor.
     */
    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public int getMorningHr() {
        return morningHr;
    }

    public void setMorningHr(int morningHr) {
        this.morningHr = morningHr;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getFusion() {
        return fusion;
    }

    public void setFusion(Integer fusion) {
        this.fusion = fusion;
    }
}
