/*
 * Carries the smallest and largest of a set of sample times as plain longs that default to 0.
 * Nothing checks that the minimum is not above the maximum, and toString prints the maximum first.
 */
package com.quarinor.link.data.model;

public class SampleTimePoint {

    private long minSampleTime;
    private long maxSampleTime;

    public long getMaxSampleTime() {
        return maxSampleTime;
    }

    public void setMaxSampleTime(long maxSampleTime) {
        this.maxSampleTime = maxSampleTime;
    }

    public long getMinSampleTime() {
        return minSampleTime;
    }

    public void setMinSampleTime(long minSampleTime) {
        this.minSampleTime = minSampleTime;
    }

    @Override
    public String toString() {
        return "SampleTimePoint{" +
                "maxSampleTime=" + maxSampleTime +
                ", minSampleTime=" + minSampleTime +
                '}';
    }
}
