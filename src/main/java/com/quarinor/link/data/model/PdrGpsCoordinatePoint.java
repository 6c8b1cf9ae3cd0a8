package com.quarinor.link.data.model;

/**
 * A run sample placed on a plane around an origin (px/py in metres), with its position; ordered by time.
 */
public class PdrGpsCoordinatePoint implements Comparable<PdrGpsCoordinatePoint> {
    private String sportId;
    private byte type;
    private int time;
    private double px;
    private double py;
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

    public double getPx() {
        return px;
    }

    public void setPx(double px) {
        this.px = px;
    }

    public double getPy() {
        return py;
    }

    public void setPy(double py) {
        this.py = py;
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
                ", px=" + px +
                ", py=" + py +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
