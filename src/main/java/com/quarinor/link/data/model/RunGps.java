/*
 * Holds one outdoor sample from a sport session: position, heading, elevation and altitude, heart
 * rate, steps, distance, speed, cadence and several counters. It is linked to its session by
 * sportId and stamped with a sample time and a creation date. It carries no logic, and
 * QuarinorTrainArgs.parseArgs reads only its cadence. Field defaults survive only the no-argument
 * constructor.
 */
package com.quarinor.link.data.model;

import java.util.Date;

/*
* 户外数据定义
*/
public class RunGps {

    private String id;
    /**
     * Ties the sample to its parent session. Nothing here checks that the id exists.
     */
    private String sportId;
    private Date createTime;
    /**
     * A plain long kept separately from createTime. The two are set independently and never
     * compared here.
     */
    private long sampleTime;
    /**
     * Longitude and latitude are both int and sit next to each other in the constructor, so
     * swapping them compiles without error.
     */
    private int longitude;
    private int latitude;
    private short heartRate;
    private long steps;
    /**
     * Independent of altitude below; setting one never updates the other.
     */
    private int elevation;
    private long distance;
    /**
     * QuarinorTrainArgs.parseArgs reads this for best and average cadence.
     */
    private int cadence;
    private boolean isSync;
    private int angle;
    private int speed;
    /**
     * Kept only when the no-argument constructor runs. The full constructor overwrites it, so
     * passing null there leaves it null.
     */
    private String deviceDataType = "w1";
    /**
     * Both flags start false. Cadence aggregation in QuarinorTrainArgs does not look at either
     * flag.
     */
    private boolean isPause = false;
    private boolean isSkip = false;
    /**
     * These boxed counters start at 0 but accept null, after which their getters return null and
     * any caller that unboxes them throws NullPointerException. stepFreq is a separate field from
     * cadence and is not read by the cadence aggregation.
     */
    private Integer stepFreq = 0;
    private Integer altitude = 0;
    private Integer strokesNumber = 0;
    private Integer reentryNumber = 0;

    /**
     * Keeps the field defaults for deviceDataType, the two flags and the four boxed counters. id,
     * sportId and createTime stay null and every primitive stays 0.
     */
    public RunGps() {

    }

    /**
     * Takes 21 arguments by position and assigns each to its field without checks, storing the
     * createTime reference as given. Several neighbours share a type, such as longitude and
     * latitude or the four Integers, so misordered arguments compile silently.
     */
    public RunGps(String id,
                  String sportId, Date createTime,
                  long sampleTime, int longitude, int latitude,
                  short heartRate, long steps, int elevation,
                  long distance, int cadence, boolean isSync, int angle,
                  int speed, String deviceDataType,
                  boolean isPause, boolean isSkip, Integer stepFreq, Integer altitude,
                  Integer strokesNumber, Integer reentryNumber) {
        this.id = id;
        this.sportId = sportId;
        this.createTime = createTime;
        this.sampleTime = sampleTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.heartRate = heartRate;
        this.steps = steps;
        this.elevation = elevation;
        this.distance = distance;
        this.cadence = cadence;
        this.isSync = isSync;
        this.angle = angle;
        this.speed = speed;
        this.deviceDataType = deviceDataType;
        this.isPause = isPause;
        this.isSkip = isSkip;
        this.stepFreq = stepFreq;
        this.altitude = altitude;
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

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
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

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    /**
     * Returns the raw int. The aggregator keeps a running maximum starting from 0 and a sum over
     * all samples, so a negative value lowers the average but never becomes the best.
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

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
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

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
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
     * Lists all 21 fields in declaration order for logging. createTime prints through
     * Date.toString.
     */
    @Override
    public String toString() {
        return "RunGps{" +
                "id='" + id + '\'' +
                ", sportId='" + sportId + '\'' +
                ", createTime=" + createTime +
                ", sampleTime=" + sampleTime +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", heartRate=" + heartRate +
                ", steps=" + steps +
                ", elevation=" + elevation +
                ", distance=" + distance +
                ", cadence=" + cadence +
                ", isSync=" + isSync +
                ", angle=" + angle +
                ", speed=" + speed +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", isPause=" + isPause +
                ", isSkip=" + isSkip +
                ", stepFreq=" + stepFreq +
                ", altitude=" + altitude +
                ", strokesNumber=" + strokesNumber +
                ", reentryNumber=" + reentryNumber +
                '}';
    }
}
