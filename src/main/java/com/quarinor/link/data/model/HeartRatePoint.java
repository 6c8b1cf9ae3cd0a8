package com.quarinor.link.data.model;

/**
 * Highest and average heart rate of a sport.
 */
public class HeartRatePoint {
    private int maxHeartRate;
    private int avgHeartRate;

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

}
