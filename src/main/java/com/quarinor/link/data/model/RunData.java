package com.quarinor.link.data.model;

/**
 * One sample of a run as the watch sends it (time in seconds, position in the watch's units); ordered by time.
 */
public class RunData implements Comparable<RunData> {
    private String sportId;
    private byte type;
    private int time;
    private int longitude;
    private int latitude;
    private int elevation;
    private int speed;
    private int angle;
    private int distance;
    private short heartRate;
    private short step;
    private int cadence;
    private int strokesNumber;
    private int reentryNumber;
    private boolean pause;

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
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

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public short getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(short heartRate) {
        this.heartRate = heartRate;
    }

    public short getStep() {
        return step;
    }

    public void setStep(short step) {
        this.step = step;
    }

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public int getStrokesNumber() {
        return strokesNumber;
    }

    public void setStrokesNumber(int strokesNumber) {
        this.strokesNumber = strokesNumber;
    }

    public int getReentryNumber() {
        return reentryNumber;
    }

    public void setReentryNumber(int reentryNumber) {
        this.reentryNumber = reentryNumber;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    @Override
    public int compareTo(RunData other) {
        return time < other.time ? -1 : (time == other.time ? 0 : 1);
    }

    @Override
    public String toString() {
        return "RunData{" +
                "sportId=" + sportId +
                ", type=" + type +
                ", time=" + time +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", elevation=" + elevation +
                ", speed=" + speed +
                ", angle=" + angle +
                ", distance=" + distance +
                ", heartRate=" + heartRate +
                ", step=" + step +
                ", cadence=" + cadence +
                ", strokesNumber=" + strokesNumber +
                ", reentryNumber=" + reentryNumber +
                ", pause=" + pause +
                '}';
    }
}
