/*
 * Holds aggregate figures for a sport query: a sport count, totals and maxima for distance and
 * used time, total calories, a minimum pace, a list of SportQueryDistance rows, and a time label
 * with its Date. It does no computation, and nothing here checks that the totals agree with
 * results.
 */
package com.quarinor.link.data.model;

import java.util.Date;
import java.util.List;

public class SportQueryResult {
    /**
     * Package-private and null until set, so getResults() can return null.
     */
    List<SportQueryDistance> results;
    /**
     * time and date are public fields as well as having accessors; either way of writing reaches
     * the same value.
     */
    public String time;
    public Date date;
    private int sportNumber;
    private double totalDistance;
    private long totalUsedTime;
    private double totalCalory;
    private double maxDistance;
    private long maxUsedTime;
    /**
     * Like every numeric field it starts at 0, so an instance that was never filled reports 0 as
     * its minimum pace.
     */
    private long minPace;

    public List<SportQueryDistance> getResults() {
        return results;
    }

    public void setResults(List<SportQueryDistance> results) {
        this.results = results;
    }

    public int getSportNumber() {
        return sportNumber;
    }

    public void setSportNumber(int sportNumber) {
        this.sportNumber = sportNumber;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalUsedTime() {
        return totalUsedTime;
    }

    public void setTotalUsedTime(long totalUsedTime) {
        this.totalUsedTime = totalUsedTime;
    }

    public double getTotalCalory() {
        return totalCalory;
    }

    public void setTotalCalory(double totalCalory) {
        this.totalCalory = totalCalory;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public long getMaxUsedTime() {
        return maxUsedTime;
    }

    public void setMaxUsedTime(long maxUsedTime) {
        this.maxUsedTime = maxUsedTime;
    }

    public long getMinPace() {
        return minPace;
    }

    public void setMinPace(long minPace) {
        this.minPace = minPace;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Concatenates results whole, so the string grows with the list and shows null while it is
        // unset.
        return "SportQueryResult{" +
                "sportNumber=" + sportNumber +
                ", totalDistance=" + totalDistance +
                ", totalUsedTime=" + totalUsedTime +
                ", totalCalory=" + totalCalory +
                ", maxDistance=" + maxDistance +
                ", maxUsedTime=" + maxUsedTime +
                ", minPace=" + minPace +
                ", results=" + results +
                ", time='" + time + '\'' +
                ", date=" + date +
                '}';
    }
}
