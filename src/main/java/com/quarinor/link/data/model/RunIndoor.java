/*
 * Holds one indoor sample of a sport session: heart rate, steps, distance, cadence and a few
 * counters, keyed to its session by sportId. It has no position, speed or elevation fields. It is
 * a plain bean, and QuarinorTrainArgs.parseArgs pools its cadence with the outdoor samples. Field
 * defaults hold only when the no-argument constructor is used.
 */
package com.quarinor.link.data.model;

import java.util.Date;

/*
* 户内数据定义
*/
public class RunIndoor {

    private String id;
    /**
     * Links the sample to its session record; nothing here validates it.
     */
    private String sportId;
    private Date createTime;
    /**
     * Kept separately from createTime; neither is derived from the other.
     */
    private long sampleTime;
    private short heartRate;
    private long steps;
    private long distance;
    /**
     * QuarinorTrainArgs.parseArgs pools this with outdoor cadence for best and average.
     */
    private int cadence;
    private boolean isSync;
    /**
     * Shares the "w1" default with RunGps. The full constructor replaces it with whatever is
     * passed, null included.
     */
    private String deviceDataType = "w1";
    /**
     * Both flags start false. Cadence aggregation in QuarinorTrainArgs ignores them.
     */
    private boolean isPause = false;
    private boolean isSkip = false;
    /**
     * These boxed counters start at 0 but accept null, after which their getters return null and
     * callers that unbox them throw NullPointerException. stepFreq is distinct from cadence.
     */
    private Integer stepFreq = 0;
    private Integer strokesNumber = 0;
    private Integer reentryNumber = 0;

    /**
     * Keeps the field defaults for deviceDataType, the flags and the counters. id, sportId and
     * createTime stay null and the primitives stay 0.
     */
    public RunIndoor() {
    }

    /**
     * Takes 15 arguments by position and assigns each to its field without checks, storing the
     * createTime reference as given. steps and distance are adjacent longs, so passing them
     * swapped still compiles.
     */
    public RunIndoor(String id,
                     String sportId, Date createTime, long sampleTime, short heartRate,
                     long steps, long distance, int cadence, boolean isSync, String deviceDataType,
                     boolean isPause, boolean isSkip, Integer stepFreq, Integer strokesNumber,
                     Integer reentryNumber) {
        this.id = id;
        this.sportId = sportId;
        this.createTime = createTime;
        this.sampleTime = sampleTime;
        this.heartRate = heartRate;
        this.steps = steps;
        this.distance = distance;
        this.cadence = cadence;
        this.isSync = isSync;
        this.deviceDataType = deviceDataType;
        this.isPause = isPause;
        this.isSkip = isSkip;
        this.stepFreq = stepFreq;
        this.strokesNumber = strokesNumber;
        this.reentryNumber = reentryNumber;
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

    public short getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(short heartRate) {
        this.heartRate = heartRate;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    /**
     * A zero cadence still counts as a sample in the pooled average, so it pulls the mean down:
     * 180 and 0 average to 90.
     */
    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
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

    public boolean getIsPause() {
        return isPause;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    public boolean getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public Integer getStepFreq() {
        return stepFreq;
    }

    public void setStepFreq(Integer stepFreq) {
        this.stepFreq = stepFreq;
    }

    public Integer getStrokesNumber() {
        return strokesNumber;
    }

    public void setStrokesNumber(Integer strokesNumber) {
        this.strokesNumber = strokesNumber;
    }

    public Integer getReentryNumber() {
        return reentryNumber;
    }

    public void setReentryNumber(Integer reentryNumber) {
        this.reentryNumber = reentryNumber;
    }

    /**
     * Prints all 15 fields in declaration order for logging.
     */
    @Override
    public String toString() {
        return "RunIndoor{" +
                "id='" + id + '\'' +
                ", sportId='" + sportId + '\'' +
                ", createTime=" + createTime +
                ", sampleTime=" + sampleTime +
                ", heartRate=" + heartRate +
                ", steps=" + steps +
                ", distance=" + distance +
                ", cadence=" + cadence +
                ", isSync=" + isSync +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", isPause=" + isPause +
                ", isSkip=" + isSkip +
                ", stepFreq=" + stepFreq +
                ", strokesNumber=" + strokesNumber +
                ", reentryNumber=" + reentryNumber +
                '}';
    }
}
