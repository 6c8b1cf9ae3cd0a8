/*
 * Walking step record for one sample: id, sample date and time, day step total, distance,
 * calories, step target, sync flag, and the device type and mac it came from. The seven-argument
 * constructor stamps createTime with the current clock and leaves the sync flag, device type and
 * mac at their defaults. The eleven-argument constructor takes every field from the caller.
 * loadWebStepData starts a ranged download of "WalkBean" records through the DownloadToClient
 * singleton and hands the results to the caller's callback.
 */
package com.quarinor.link.data.model;

import com.quarinor.link.transaction.http.DownloadToClient;

import java.util.Date;

/**
 * 步行运动数据
 */
public class Step {
    private String id;
    private String sampleDate;

    private Date createTime;
    private long sampleTime;
    private long daySteps;
    private double distance;
    private double calory = 0;
    private boolean isSync; //是否同步到云， true 为是，false 为否
    private int stepTarget;

    /**
     * The defaults "w1" and "" hold unless a setter or the eleven-argument constructor replaces
     * them; that constructor can also store null here.
     */
    private String deviceDataType = "w1";
    private String mac = "";

    public Step() {
    }

    public Step(String id, String sampleDate, long sampleTime, long daySteps, double distance, double calory,
            int stepTarget) {
        this.id = id;
        this.sampleDate = sampleDate;
        // createTime is the moment this object is built, not sampleTime, so the two values can
        // differ.
        this.createTime = new Date(System.currentTimeMillis());
        this.sampleTime = sampleTime;
        this.daySteps = daySteps;
        this.distance = distance;
        this.calory = calory;
        this.stepTarget = stepTarget;
    }

    public Step(String id, String sampleDate, Date createTime, long sampleTime, long daySteps, double distance,
            double calory,
            boolean isSync, int stepTarget, String deviceDataType, String mac) {
        this.id = id;
        this.sampleDate = sampleDate;
        // The Date is stored as given, not copied, so the caller and getCreateTime share one
        // mutable object.
        this.createTime = createTime;
        this.sampleTime = sampleTime;
        this.daySteps = daySteps;
        this.distance = distance;
        this.calory = calory;
        this.isSync = isSync;
        this.stepTarget = stepTarget;
        this.deviceDataType = deviceDataType;
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "Step{" +
                "id='" + id + '\'' +
                ", sampleDate='" + sampleDate + '\'' +
                ", createTime=" + createTime +
                ", sampleTime=" + sampleTime +
                ", daySteps=" + daySteps +
                ", distance=" + distance +
                ", calory=" + calory +
                ", isSync=" + isSync +
                ", stepTarget=" + stepTarget +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }

    /**
     * Synchronized on this Step, so two calls on the same instance cannot overlap, while calls on
     * different instances can.
     */
    public synchronized void loadWebStepData(Date startDateTime, Date endDateTime,
            DownloadToClient.DownloadCallback callback) {
        // If either date is null, nothing is requested and the callback is never invoked, so
        // callers must not wait on it in that case.
        if (startDateTime != null && endDateTime != null) {
            // Both bounds are sent as epoch milliseconds from getTime(), with "WalkBean" passed as
            // the type argument.
            DownloadToClient.getInstance().downloadTypeRange("WalkBean", startDateTime.getTime(),
                    endDateTime.getTime(), callback);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSampleDate() {
        return sampleDate;
    }

    public void setSampleDate(String sampleDate) {
        this.sampleDate = sampleDate;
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

    public long getDaySteps() {
        return daySteps;
    }

    public void setDaySteps(long daySteps) {
        this.daySteps = daySteps;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getCalory() {
        return calory;
    }

    public void setCalory(double calory) {
        this.calory = calory;
    }

    public boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public int getStepTarget() {
        return stepTarget;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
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
