/*
 * Result holder for a step query: total steps, average steps, total distance and total calories.
 * Each value is set and read through plain accessors, with no computation here.
 */
package com.quarinor.link.data.model;

/**
 * 步数查询结果
 */
public class StepQueryResult {
    private long totalStep;
    /**
     * This is the only fractional field, so an average such as 1500.5 keeps its fraction while the
     * totals stay whole longs.
     */
    private double avgStep;
    private long totalDistance;
    private long totalCalory;

    public long getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(long totalStep) {
        this.totalStep = totalStep;
    }

    public double getAvgStep() {
        return avgStep;
    }

    public void setAvgStep(double avgStep) {
        this.avgStep = avgStep;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalCalory() {
        return totalCalory;
    }

    public void setTotalCalory(long totalCalory) {
        this.totalCalory = totalCalory;
    }
}
