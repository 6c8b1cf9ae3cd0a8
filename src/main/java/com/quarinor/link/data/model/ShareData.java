/*
 * Holds the values for a shareable activity summary: a time range, the current time, a session
 * count, totals for distance, steps, time and calories, and the best distance, time and pace.
 * Every field is a String, so callers must format numbers and times before setting them and parse
 * them back for any arithmetic. No constructor or toString is declared, so a new instance has
 * every field null. Nothing here checks that the strings agree with each other, for example that
 * startTime comes before endTime.
 */
package com.quarinor.link.data.model;

public class ShareData {
    private String startTime;
    private String endTime;
    private String nowTime;
    private String sportNumber;
    private String totalDistance;
    /**
     * Declared with the other totals, although its accessors come last in the class.
     */
    private String totalStep;
    private String totalUsedTime;
    private String totalCalory;
    private String bestDistance;
    private String bestTime;
    private String bestPace;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getSportNumber() {
        return sportNumber;
    }

    public void setSportNumber(String sportNumber) {
        this.sportNumber = sportNumber;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalUsedTime() {
        return totalUsedTime;
    }

    public void setTotalUsedTime(String totalUsedTime) {
        this.totalUsedTime = totalUsedTime;
    }

    public String getTotalCalory() {
        return totalCalory;
    }

    public void setTotalCalory(String totalCalory) {
        this.totalCalory = totalCalory;
    }

    public String getBestDistance() {
        return bestDistance;
    }

    public void setBestDistance(String bestDistance) {
        this.bestDistance = bestDistance;
    }

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(String bestTime) {
        this.bestTime = bestTime;
    }

    public String getBestPace() {
        return bestPace;
    }

    public void setBestPace(String bestPace) {
        this.bestPace = bestPace;
    }

    public String getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(String totalStep) {
        this.totalStep = totalStep;
    }
}
