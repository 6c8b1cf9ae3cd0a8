/*
 * Plain holder for a multi-day training plan. It holds identity (planId and planIdNew), name,
 * sport, type and parent type, day counts, completion figures, reminder, start date and a device
 * data type. It carries no logic: the full constructor takes every field in declaration order, and
 * the accessors read and write them one by one. Nothing here recomputes completionPercentage from
 * completionDays and totalDays.
 */
package com.quarinor.link.data.model;

public class TrainPlan {

    private String planId;   // 唯一id
    /**
     * A second identifier alongside planId; this class keeps the two independent and never derives
     * one from the other.
     */
    private String planIdNew;
    private String name; //训练名称
    private String sportId;
    private String type; //类型
    private String parentType;  //父类型
    /**
     * Day counts are shorts, so they hold at most 32767. The setters do not check that
     * completionDays stays within totalDays.
     */
    private short totalDays;  //总天数
    private short completionDays; // 已完成多少天
    /**
     * Percentage, calories and distance are stored as text, so any arithmetic on them needs
     * parsing by the caller. The class accepts any string, null included.
     */
    private String completionPercentage; // 完成百分比
    private String completionCalorie; // 完成的卡路里数
    private String completionDistance;//完成的公里数
    private String alarm;  // 提醒
    private String startDate; // 开始时期
    /**
     * Defaults to "w1" only through the no-argument constructor; the full constructor replaces it
     * with its last argument.
     */
    private String deviceDataType = "w1";

    public TrainPlan() {
    }

    /**
     * Parameter order matches field order and ends with deviceDataType. Many parameters are
     * Strings, so swapped arguments still compile.
     */
    public TrainPlan(String planId, String planIdNew, String name, String sportId, String type, String parentType, short totalDays, short completionDays, String completionPercentage, String completionCalorie, String completionDistance, String alarm, String startDate, String deviceDataType) {
        this.planId = planId;
        this.planIdNew = planIdNew;
        this.name = name;
        this.sportId = sportId;
        this.type = type;
        this.parentType = parentType;
        this.totalDays = totalDays;
        this.completionDays = completionDays;
        this.completionPercentage = completionPercentage;
        this.completionCalorie = completionCalorie;
        this.completionDistance = completionDistance;
        this.alarm = alarm;
        this.startDate = startDate;
        this.deviceDataType = deviceDataType;
    }

    @Override
    public String toString() {
        // Lists every field and wraps String values in single quotes, so a null prints as 'null'.
        return "TrainPlan{" +
                "mPlanId='" + planId + '\'' +
                ", mPlanIdNew='" + planIdNew + '\'' +
                ", mName='" + name + '\'' +
                ", mSportId='" + sportId + '\'' +
                ", mType='" + type + '\'' +
                ", mParentType='" + parentType + '\'' +
                ", mTotalDays=" + totalDays +
                ", mCompletionDays=" + completionDays +
                ", mCompletionPercentage='" + completionPercentage + '\'' +
                ", mCompletionCalorie='" + completionCalorie + '\'' +
                ", mCompletionDistance='" + completionDistance + '\'' +
                ", mAlarm='" + alarm + '\'' +
                ", mStartDate='" + startDate + '\'' +
                ", deviceDataType='" + deviceDataType + '\'' +
                '}';
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanIdNew() {
        return planIdNew;
    }

    public void setPlanIdNew(String planIdNew) {
        this.planIdNew = planIdNew;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public short getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(short totalDays) {
        this.totalDays = totalDays;
    }

    public short getCompletionDays() {
        return completionDays;
    }

    public void setCompletionDays(short completionDays) {
        this.completionDays = completionDays;
    }

    public String getCompletionPercentage() {
        return completionPercentage;
    }

    public void setCompletionPercentage(String completionPercentage) {
        this.completionPercentage = completionPercentage;
    }

    public String getCompletionCalorie() {
        return completionCalorie;
    }

    public void setCompletionCalorie(String completionCalorie) {
        this.completionCalorie = completionCalorie;
    }

    public String getCompletionDistance() {
        return completionDistance;
    }

    public void setCompletionDistance(String completionDistance) {
        this.completionDistance = completionDistance;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }
}
