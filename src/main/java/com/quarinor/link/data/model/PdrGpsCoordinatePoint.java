package com.quarinor.link.data.model;

/**
 * A run sample placed on a plane around an origin (px/py in metres), with its position; ordered by time.
 */
public class PdrGpsCoordinatePoint extends CoordinatePoint implements Comparable<PdrGpsCoordinatePoint> {
    private String sportId;
    private byte type;
    private int time;
    private int longitude;
    private int latitude;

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

    @Override
    public int compareTo(PdrGpsCoordinatePoint other) {
        return time < other.time ? -1 : (time == other.time ? 0 : 1);
    }

    @Override
    public String toString() {
        return "PdrGpsCoordinatePoint{" +
                "sportId=" + sportId +
                ", type=" + type +
                ", time=" + time +
                ", px=" + getPx() +
                ", py=" + getPy() +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
