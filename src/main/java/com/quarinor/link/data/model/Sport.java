/*
 * Holds one workout session from a device: times, pace, speed, distance, calories, a type byte,
 * heart rate, altitude, step, cadence and swim counts, sync state, source type and MAC, plus an
 * attached SportDetails. As a Parcelable, writeToParcel writes a fixed sequence of fields and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. createTime,
 * isSkip, mac, isLittleData and sportDetails are not written. A copy rebuilt from a parcel
 * therefore has createTime null, isSkip false, mac "", isLittleData false and a new empty
 * SportDetails.
 */
package com.quarinor.link.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Sport data model
 */

public class Sport implements Parcelable {

    /**
     * Written with writeString, which accepts null, so a null id survives the parcel round trip as
     * null.
     */
    private String id;

    private Date createTime;

    /**
     * on device data start time
     */
    private long startTime;

    /**
     * on device data end time
     */
    private long endTime;

    /**
     * used time
     */
    private long usedTime;

    /**
     * Start Point DataTime
     */
    private long startPointTime;

    private long pace;

    private double speed;

    private double distance;

    private double calory;

    /**
     * sport type
     */
    private byte sportType;

    private long para;
    /**
     * Crosses the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isSync;

    /**
     * device data type, e.g. w1
     */
    private String deviceDataType = "w1";

    /**
     * Resting heart rate
     */
    private int restingHeartRate = 0;

    /**
     * Not written to the parcel, so it resets to false on any copy rebuilt from one.
     */
    private boolean isSkip = false;

    /**
     * Average heart rate
     */
    private int avgHeartRate = 0;

    /**
     * Climb up altitude
     */
    private int altitudeDiff = 0;

    /**
     * Climb down altitude
     */
    private Integer altitudeDiffDown = 0;

    /**
     * Average step frequency
     */
    private Integer avgStepFreq = 0;

    /**
     * Total Step
     */
    private Integer totalStep = 0;

    /**
     * Max cadence
     */
    private Integer maxCadence = 0;

    /**
     * Lane length
     */
    private Integer laneLength = 0;

    /**
     * Total circle number
     */
    private Integer totalCircleNumber = 0;

    /**
     * Total stroke number
     */
    private Integer  totalStrokesNumber = 0;

    /**
     * device mac address
     */
    private String mac = "";

    /**
     * if little data
     */
    private boolean isLittleData;

    /**
     *get sportDetails
     */
    private SportDetails sportDetails = new SportDetails<>();

    /**
     * This flag is set only through setLittleData; neither constructor nor the parcel nor toString
     * touches it.
     */
    public boolean isLittleData() {
        return isLittleData;
    }

    public void setLittleData(boolean littleData) {
        isLittleData = littleData;
    }
    /**
     * Returns the held instance itself, so changes made through it affect this Sport.
     */
    public SportDetails getSportDetails() {
        return sportDetails;
    }

    /**
     * The full constructor never sets this, so a new Sport always starts with its own empty
     * SportDetails until replaced here.
     */
    public void setSportDetails(SportDetails sportDetails) {
        this.sportDetails = sportDetails;
    }


    /**
     * Fields keep their declared defaults: "w1" for deviceDataType, "" for mac, 0 for every
     * number, and 0 rather than null for the Integer fields.
     */
    public Sport() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping any two reads, for
     * example the sportType byte and the deviceDataType string, would shift every later value. The
     * readInt results are autoboxed into the Integer fields.
     */
    protected Sport(Parcel in) {
        id = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        usedTime = in.readLong();
        startPointTime = in.readLong();
        pace = in.readLong();
        speed = in.readDouble();
        distance = in.readDouble();
        calory = in.readDouble();
        sportType = in.readByte();
        deviceDataType = in.readString();
        para = in.readLong();
        restingHeartRate = in.readInt();
        avgHeartRate = in.readInt();
        altitudeDiff = in.readInt();
        altitudeDiffDown = in.readInt();
        avgStepFreq = in.readInt();
        totalStep = in.readInt();
        maxCadence = in.readInt();
        laneLength = in.readInt();
        totalCircleNumber = in.readInt();
        totalStrokesNumber = in.readInt();
        // Any non-zero byte counts as true, matching the 1 or 0 written by writeToParcel.
        isSync = in.readByte() != 0;
    }

    /**
     * Stores each argument as given, including null for the boxed Integer parameters; isLittleData
     * and sportDetails are not parameters and keep their defaults.
     */
    public Sport(String id, Date createTime, long startTime, long endTime, long usedTime, long startPointTime,
            long pace, double speed, double distance, double calory, byte sportType, long para, boolean isSync,
            String deviceDataType, int restingHeartRate, boolean isSkip, int avgHeartRate, int altitudeDiff,
            Integer altitudeDiffDown, Integer avgStepFreq, Integer totalStep, Integer maxCadence, Integer laneLength,
            Integer totalCircleNumber, Integer totalStrokesNumber, String mac) {
        this.id = id;
        this.createTime = createTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.usedTime = usedTime;
        this.startPointTime = startPointTime;
        this.pace = pace;
        this.speed = speed;
        this.distance = distance;
        this.calory = calory;
        this.sportType = sportType;
        this.para = para;
        this.isSync = isSync;
        this.deviceDataType = deviceDataType;
        this.restingHeartRate = restingHeartRate;
        this.isSkip = isSkip;
        this.avgHeartRate = avgHeartRate;
        this.altitudeDiff = altitudeDiff;
        this.altitudeDiffDown = altitudeDiffDown;
        this.avgStepFreq = avgStepFreq;
        this.totalStep = totalStep;
        this.maxCadence = maxCadence;
        this.laneLength = laneLength;
        this.totalCircleNumber = totalCircleNumber;
        this.totalStrokesNumber = totalStrokesNumber;
        this.mac = mac;
    }

    /**
     * Android finds this public static CREATOR field to rebuild Sport objects from a parcel;
     * newArray lets the framework make typed arrays for lists of them.
     */
    public static final Creator<Sport> CREATOR = new Creator<Sport>() {
        @Override
        public Sport createFromParcel(Parcel in) {
            return new Sport(in);
        }

        @Override
        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };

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

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /* get sport total time */
    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    /* get sport start point time */
    public long getStartPointTime() {
        return startPointTime;
    }

    public void setStartPointTime(long startPointTime) {
        this.startPointTime = startPointTime;
    }

    /* get sport pace */
    public long getPace() {
        return pace;
    }

    public void setPace(long pace) {
        this.pace = pace;
    }

    /* get sport speed */
    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /* get sport distance */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /* get sport calory */
    public double getCalory() {
        return calory;
    }

    public void setCalory(double calory) {
        this.calory = calory;
    }

    /* get sport style */
    public byte getSportType() {
        return sportType;
    }

    public void setSportType(byte sportType) {
        this.sportType = sportType;
    }

    public long getPara() {
        return para;
    }

    public void setPara(long para) {
        this.para = para;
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

    /* get Resting heart rate */
    public int getRestingHeartRate() {
        return restingHeartRate;
    }

    public void setRestingHeartRate(int restingHeartRate) {
        this.restingHeartRate = restingHeartRate;
    }

    /* get isSkip */
    public boolean getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    /* get Average heart rate */
    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    /* get Climb up altitude */
    public int getAltitudeDiff() {
        return altitudeDiff;
    }

    public void setAltitudeDiff(int altitudeDiff) {
        this.altitudeDiff = altitudeDiff;
    }

    /* get Climb down altitude */
    public Integer getAltitudeDiffDown() {
        return altitudeDiffDown;
    }

    public void setAltitudeDiffDown(Integer altitudeDiffDown) {
        this.altitudeDiffDown = altitudeDiffDown;
    }

    /* get Average step frequency */
    public Integer getAvgStepFreq() {
        return avgStepFreq;
    }

    public void setAvgStepFreq(Integer avgStepFreq) {
        this.avgStepFreq = avgStepFreq;
    }

    /* get Total Step */
    public Integer getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(Integer totalStep) {
        this.totalStep = totalStep;
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format; any field added or moved must be matched in the
     * Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(usedTime);
        dest.writeLong(startPointTime);
        dest.writeLong(pace);
        dest.writeDouble(speed);
        dest.writeDouble(distance);
        dest.writeDouble(calory);
        // sportType and deviceDataType sit between calory and para in the stream, so their
        // position matters for everything read after them.
        dest.writeByte(sportType);
        dest.writeString(deviceDataType);
        dest.writeLong(para);
        dest.writeInt(restingHeartRate);
        dest.writeInt(avgHeartRate);
        dest.writeInt(altitudeDiff);
        // The Integer fields are unboxed by writeInt, so each must be non-null when the object is
        // parcelled or this line and the ones after it throw NullPointerException.
        dest.writeInt(altitudeDiffDown);
        dest.writeInt(avgStepFreq);
        dest.writeInt(totalStep);
        dest.writeInt(maxCadence);
        dest.writeInt(laneLength);
        dest.writeInt(totalCircleNumber);
        dest.writeInt(totalStrokesNumber);
        // Written last, as 1 or 0, and read back last by the Parcel constructor.
        dest.writeByte((byte) (isSync ? 1 : 0));
    }

    /* get Max cadence */
    public Integer getMaxCadence() {
        return maxCadence;
    }

    public void setMaxCadence(Integer maxCadence) {
        this.maxCadence = maxCadence;
    }

    /* get Lane length */
    public Integer getLaneLength() {
        return laneLength;
    }

    public void setLaneLength(Integer laneLength) {
        this.laneLength = laneLength;
    }

    /* get Total circle number */
    public Integer getTotalCircleNumber() {
        return totalCircleNumber;
    }

    public void setTotalCircleNumber(Integer totalCircleNumber) {
        this.totalCircleNumber = totalCircleNumber;
    }

    /* get Total stroke number */
    public Integer getTotalStrokesNumber() {
        return totalStrokesNumber;
    }

    public void setTotalStrokesNumber(Integer totalStrokesNumber) {
        this.totalStrokesNumber = totalStrokesNumber;
    }

    /* get device mac address */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Unlike the parcel, this includes createTime, isSkip and mac, but it still leaves out
        // isLittleData and sportDetails.
        return "Sport{"
                + "id='" + id + '\''
                + ", createTime=" + createTime
                + ", startTime=" + startTime
                + ", endTime=" + endTime
                + ", usedTime=" + usedTime
                + ", startPointTime=" + startPointTime
                + ", pace=" + pace
                + ", speed=" + speed
                + ", distance=" + distance
                + ", calory=" + calory
                + ", sportType=" + sportType
                + ", para=" + para
                + ", isSync=" + isSync
                + ", deviceDataType='" + deviceDataType + '\''
                + ", restingHeartRate=" + restingHeartRate
                + ", isSkip=" + isSkip
                + ", avgHeartRate=" + avgHeartRate
                + ", altitudeDiff=" + altitudeDiff
                + ", altitudeDiffDown=" + altitudeDiffDown
                + ", avgStepFreq=" + avgStepFreq
                + ", totalStep=" + totalStep
                + ", maxCadence=" + maxCadence
                + ", laneLength=" + laneLength
                + ", totalCircleNumber=" + totalCircleNumber
                + ", totalStrokesNumber=" + totalStrokesNumber
                + ", mac=" + mac
                + '}';
    }
}
