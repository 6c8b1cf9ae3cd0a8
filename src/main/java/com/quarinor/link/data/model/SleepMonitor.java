package com.quarinor.link.data.model;

/**
 * One sleep-monitor sample: minute offset and the three acceleration values.
 */
public class SleepMonitor {
    private int minuteOffset;
    private int accX;
    private int accY;
    private int accZ;

    public int getMinuteOffset() {
        return minuteOffset;
    }

    public void setMinuteOffset(int minuteOffset) {
        this.minuteOffset = minuteOffset;
    }

    public int getAccX() {
        return accX;
    }

    public void setAccX(int accX) {
        this.accX = accX;
    }

    public int getAccY() {
        return accY;
    }

    public void setAccY(int accY) {
        this.accY = accY;
    }

    public int getAccZ() {
        return accZ;
    }

    public void setAccZ(int accZ) {
        this.accZ = accZ;
    }

    @Override
    public String toString() {
        return "SleepMonitor{" +
                "minuteOffset=" + minuteOffset +
                ", accX=" + accX +
                ", accY=" + accY +
                ", accZ=" + accZ +
                '}';
    }
}
