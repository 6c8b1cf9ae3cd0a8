/*
 * Holds one sleep record: the sample date and time as strings, the start and end as longs, and the
 * time spent in deep, light and weak sleep. It also carries a creation date, a sync flag and a
 * device identity. It is a plain bean that neither computes the phase times nor checks them
 * against the start-to-end span. Defaults on deviceDataType, mac and fusion apply only through the
 * no-argument constructor.
 */
package com.quarinor.link.data.model;

import java.util.Date;

/*
* 睡眠参数定义
*/
public class Sleep {
    private String id;
    /**
     * Both sample fields are free-form strings, unlike the long start and end times, so their
     * format is set by whoever fills them.
     */
    private String sampleDate;
    private String sampleTime;
    private long startTime;
    private long endTime;
    /**
     * The three phase durations are stored independently. Nothing checks that their sum matches
     * endTime minus startTime.
     */
    private long deepTime;
    private long lightTime;
    private long weakTime;
    private Date createTime;
    private boolean isSync;
    private String deviceDataType = "w1";
    private String mac = "";
    /**
     * Boxed, while getFusion returns int, so a null set here makes getFusion throw
     * NullPointerException.
     */
    private Integer fusion = 1;

    public Sleep() {
    }

    /**
     * Takes 13 arguments by position. The five adjacent longs from startTime through weakTime
     * share a type, so a misordered call compiles silently.
     */
    public Sleep(String id, String sampleDate,
                 String sampleTime, long startTime, long endTime, long deepTime,
                 long lightTime, long weakTime, Date createTime, boolean isSync,
                 String deviceDataType, String mac, Integer fusion) {
        this.id = id;
        this.sampleDate = sampleDate;
        this.sampleTime = sampleTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        this.weakTime = weakTime;
        this.createTime = createTime;
        this.isSync = isSync;
        this.deviceDataType = deviceDataType;
        this.mac = mac;
        this.fusion = fusion;
    }

    @Override
    public String toString() {
        // The labels carry an "m" prefix that the field names lack, and deviceDataType appears
        // before isSync. Search logs by these labels, not by field names.
        return "Sleep{" +
                "mId='" + id + '\'' +
                ", mSampleDate='" + sampleDate + '\'' +
                ", mSampleTime='" + sampleTime + '\'' +
                ", mStartTime=" + startTime +
                ", mEndTime=" + endTime +
                ", mDeepTime=" + deepTime +
                ", mLightTime=" + lightTime +
                ", mWeakTime=" + weakTime +
                ", mCreateTime=" + createTime +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", isSync=" + isSync +
                ", mac='" + mac + '\'' +
                ", fusion=" + fusion +
                '}';
    }

    public String getId() {
        return id;
    }

    /**
     * The setter parameters use m-prefixed names but assign the unprefixed fields.
     */
    public void setId(String mId) {
        this.id = mId;
    }

    public String getSampleDate() {
        return sampleDate;
    }

    public void setSampleDate(String mSample_date) {
        this.sampleDate = mSample_date;
    }

    public String getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(String mSample_time) {
        this.sampleTime = mSample_time;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long mStart_time) {
        this.startTime = mStart_time;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long mEnd_time) {
        this.endTime = mEnd_time;
    }

    public long getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(long mDeep_time) {
        this.deepTime = mDeep_time;
    }

    public long getLightTime() {
        return lightTime;
    }

    public void setLightTime(long mLight_time) {
        this.lightTime = mLight_time;
    }

    public long getWeakTime() {
        return weakTime;
    }

    public void setWeakTime(long mWeak_time) {
        this.weakTime = mWeak_time;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date mCreateTime) {
        this.createTime = mCreateTime;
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

    public int getFusion() {
        return fusion;
    }

    public void setFusion(Integer fusion) {
        this.fusion = fusion;
    }
}
