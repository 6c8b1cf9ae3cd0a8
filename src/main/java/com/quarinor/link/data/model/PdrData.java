package com.quarinor.link.data.model;

/**
 * One pedestrian dead-reckoning sample: time in seconds, offsets px/py and heading.
 */
public class PdrData {
    private int time;
    private double px;
    private double py;
    private int angle;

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
                ", px=" + px +
                ", py=" + py +
                ", angle=" + angle +
                '}';
    }
}
