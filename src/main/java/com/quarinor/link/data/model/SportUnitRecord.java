package com.quarinor.link.data.model;

/**
 * One kilometre or lap of a sport: pace, distance, time used and time paused.
 */
public class SportUnitRecord {
    private int speed;
    private int distance;
    private int usedTime;
    private int pauseTime;

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    @Override
    public String toString() {
        return "SportUnitRecord{" +
                "speed=" + speed +
                ", distance=" + distance +
                ", usedTime=" + usedTime +
                ", pauseTime=" + pauseTime +
                '}';
    }
}
