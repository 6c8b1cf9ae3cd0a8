package com.quarinor.link.transaction.http;

/**
 * One watch's step, calorie and distance totals for a day, while the day's details are fused.
 */
public class MacStepSum {
    private String mac;
    private String deviceType;
    private long steps;
    private long calory;
    private long distance;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public long getCalory() {
        return calory;
    }

    public void setCalory(long calory) {
        this.calory = calory;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "MacStepSum{" +
                "mac=" + mac +
                ", deviceType=" + deviceType +
                ", steps=" + steps +
                ", calory=" + calory +
                ", distance=" + distance +
                '}';
    }
}
