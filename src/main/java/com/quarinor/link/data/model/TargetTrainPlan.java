/*
 * Plain holder for one target-based training plan. It records what is aimed at (targetCount,
 * targetType, targetDate), how much is done, and flags for completion, deletion and sync with a
 * device and a server. It has no logic of its own: callers set and read fields through the
 * constructor and accessors. No code here ties completionCount to targetCount or to isComplete, so
 * callers must keep them consistent.
 */
package com.quarinor.link.data.model;

public class TargetTrainPlan {
    private String planId;   // 计划的id
    private String trainName; //计划名称
    private int trainType;
    private double targetCount;
    private int targetType;
    private String targetDate;
    private double completionCount; // 已经完成的多少
    /**
     * These four flag defaults apply only through the no-argument constructor: not complete, not
     * synced to the device, synced to the server, not deleted. The full constructor overwrites all
     * four.
     */
    private boolean isComplete = false;
    private boolean hasSyncedToDevice = false;
    private boolean hasSyncedToServer = true;
    private boolean isDeleted = false;
    /**
     * Distance is a double while calories are kept as a String, so any arithmetic on calories
     * needs parsing by the caller.
     */
    private double completeDistance;//公里数
    private String completeCalory;//卡路里
    private String sportId;
    private long usedTime;//用时间
    private String createTime;

    public TargetTrainPlan() {
    }


    @Override
    public String toString() {
        // Labels carry an m prefix and one reads mCreatTime, so they do not match the field names
        // when searching logs.
        return "TargetTrainPlan{" +
                "mPlanId='" + planId + '\'' +
                ", mTrainName='" + trainName + '\'' +
                ", mTrainType=" + trainType +
                ", mTargetCount=" + targetCount +
                ", mTargetType=" + targetType +
                ", mTargetDate='" + targetDate + '\'' +
                ", mCompletionCount=" + completionCount +
                ", isComplete=" + isComplete +
                ", hasSyncedToDevice=" + hasSyncedToDevice +
                ", hasSyncedToServer=" + hasSyncedToServer +
                ", isDeleted=" + isDeleted +
                ", mCompleteCalory='" + completeCalory + '\'' +
                ", mSportId='" + sportId + '\'' +
                ", mUsedTime=" + usedTime +
                ", mCreatTime=" + createTime +
                ", mCompleteDistance=" + completeDistance +
                '}';
    }

    /**
     * Parameters follow field order up to isDeleted, then continue with completeCalory, sportId,
     * usedTime and creatTime, with completeDistance last. Positional callers must follow this
     * order, because swapping arguments of the same type still compiles.
     */
    public TargetTrainPlan(String planId, String trainName, int trainType, double targetCount, int targetType, String targetDate, double completionCount, boolean isComplete, boolean hasSyncedToDevice, boolean hasSyncedToServer, boolean isDeleted, String completeCalory, String sportId, long usedTime, String creatTime, double completeDistance) {
        this.planId = planId;
        this.trainName = trainName;
        this.trainType = trainType;
        this.targetCount = targetCount;
        this.targetType = targetType;
        this.targetDate = targetDate;
        this.completionCount = completionCount;
        this.isComplete = isComplete;
        this.hasSyncedToDevice = hasSyncedToDevice;
        this.hasSyncedToServer = hasSyncedToServer;
        this.isDeleted = isDeleted;
        this.completeCalory = completeCalory;
        this.sportId = sportId;
        this.usedTime = usedTime;
        this.createTime = creatTime;
        this.completeDistance = completeDistance;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    /**
     * targetCount is a double, so fractional targets are allowed. targetType is an int code whose
     * values this class does not define.
     */
    public double getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(double targetCount) {
        this.targetCount = targetCount;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public double getCompletionCount() {
        return completionCount;
    }

    public void setCompletionCount(double completionCount) {
        this.completionCount = completionCount;
    }

    /**
     * Boolean accessors use a get prefix rather than is, for example getIsComplete.
     */
    public boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public boolean getHasSyncedToDevice() {
        return hasSyncedToDevice;
    }

    public void setHasSyncedToDevice(boolean hasSyncedToDevice) {
        this.hasSyncedToDevice = hasSyncedToDevice;
    }

    public boolean getHasSyncedToServer() {
        return hasSyncedToServer;
    }

    public void setHasSyncedToServer(boolean hasSyncedToServer) {
        this.hasSyncedToServer = hasSyncedToServer;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCompleteCalory() {
        return completeCalory;
    }

    public void setCompleteCalory(String completeCalory) {
        this.completeCalory = completeCalory;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String creatTime) {
        this.createTime = creatTime;
    }

    public double getCompleteDistance() {
        return completeDistance;
    }

    public void setCompleteDistance(double completeDistance) {
        this.completeDistance = completeDistance;
    }
}
