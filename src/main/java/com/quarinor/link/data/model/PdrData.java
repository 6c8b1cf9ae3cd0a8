package com.quarinor.link.data.model;

/**
 * One pedestrian dead-reckoning sample: time in seconds, offsets px/py and heading.
 */
public class PdrData extends CoordinatePoint {
    private int time;
    private int angle;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    @Override
    public String toString() {
        return "PdrData{" +
                "time=" + time +
                ", px=" + getPx() +
                ", py=" + getPy() +
                ", angle=" + angle +
                '}';
    }
}
