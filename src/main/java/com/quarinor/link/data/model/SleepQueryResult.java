/*
 * Carries the result of a sleep query over a time range: the Sleep records found, the range
 * bounds, and averages of total, deep, light and wake durations and of sleep start and end times.
 * It computes nothing itself. Whoever builds it fills each field through a setter, so each average
 * stays 0 and the list stays null until it is set.
 */
package com.quarinor.link.data.model;

import java.util.List;

/**
 * sleep query result, contains all sleeps and statist information
 */

public class SleepQueryResult {

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getSleepList.
     */
    private List<Sleep> sleepList;

    /**
     * The range bounds are not part of toString, so log output shows only the averages.
     */
    private long startTime;
    private long endTime;

    private long avgSleepTime;
    private long avgDeepSleepTime;
    private long avgLightSleepTime;
    private long avgWakeTime;

    private long avgStartSleepTime;
    private long avgEndSleepTime;

    public List<Sleep> getSleepList() {
        return sleepList;
    }

    public void setSleepList(List<Sleep> sleepList) {
        this.sleepList = sleepList;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /* avg sleep time */
    public long getAvgSleepTime() {
        return avgSleepTime;
    }

    public void setAvgSleepTime(long avgSleepTime) {
        this.avgSleepTime = avgSleepTime;
    }

    /* avg deep sleep time */
    public long getAvgDeepSleepTime() {
        return avgDeepSleepTime;
    }

    public void setAvgDeepSleepTime(long avgDeepSleepTime) {
        this.avgDeepSleepTime = avgDeepSleepTime;
    }

    /* avg light sleep time */
    public long getAvgLightSleepTime() {
        return avgLightSleepTime;
    }

    public void setAvgLightSleepTime(long avgLightSleepTime) {
        this.avgLightSleepTime = avgLightSleepTime;
    }

    /* avg start sleep time */
    public long getAvgStartSleepTime() {
        return avgStartSleepTime;
    }

    public void setAvgStartSleepTime(long avgStartSleepTime) {
        this.avgStartSleepTime = avgStartSleepTime;
    }

    /**
     * Holds whatever the builder set and is never derived from sleepList here.
     */
    public long getAvgEndSleepTime() {
        return avgEndSleepTime;
    }

    public void setAvgEndSleepTime(long avgEndSleepTime) {
        this.avgEndSleepTime = avgEndSleepTime;
    }

    /* avg wake time */
    public long getAvgWakeTime() {
        return avgWakeTime;
    }

    public void setAvgWakeTime(long avgWakeTime) {
        this.avgWakeTime = avgWakeTime;
    }

    @Override
    public String toString() {
        // Leaves out the list and the range, so the log line stays the same length however many
        // records were found.
        return "SleepQueryResult"
                + "{avgSleepTime=" + avgSleepTime
                + ", avgDeepSleepTime=" + avgDeepSleepTime
                + ", avgLightSleepTime=" + avgLightSleepTime
                + ", avgWakeTime=" + avgWakeTime
                + ", avgStartSleepTime=" + avgStartSleepTime
                + ", avgEndSleepTime=" + avgEndSleepTime
                + '}';
    }
}
