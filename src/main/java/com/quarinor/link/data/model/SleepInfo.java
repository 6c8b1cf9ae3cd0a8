/*
 * Holds a daily sleep summary keyed by the date given at construction. It carries start and end
 * times, total, light, deep and awake durations, and sleep and get-up times, all filled in through
 * setters. isDataValidate checks that these parts fit together before the summary is used.
 */
package com.quarinor.link.data.model;

/**
 * 睡眠数据Model
 */

public class SleepInfo {
    private long startTime;
    private long endTime;

    /**
     * This is the only constructor, so every other field starts at zero; a freshly built summary
     * therefore fails isDataValidate, because lightDuration must be above zero.
     */
    public SleepInfo(long date) {
        this.date = date;
    }

    /**
     * The durations and the sleep and get-up times are int, while startTime, endTime and date are
     * long.
     */
    private int totalDuration;
    private int lightDuration;
    private int deepDuration;
    private int sleepTime;
    private int getupTime;

    private int awakeTime;
    private long date;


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

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(int lightDuration) {
        this.lightDuration = lightDuration;
    }

    public int getDeepDuration() {
        return deepDuration;
    }

    public void setDeepDuration(int deepDuration) {
        this.deepDuration = deepDuration;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getGetupTime() {
        return getupTime;
    }

    public void setGetupTime(int getupTime) {
        this.getupTime = getupTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Passes only if light sleep is positive, the other parts are not negative, and total equals
     * light plus deep plus awake; for example, light 300, deep 120 and awake 30 pass with total
     * 450 but fail with 440. sleepTime and getupTime are only checked for being non-negative and
     * take no part in the sum.
     */
    public boolean isDataValidate() {
        boolean isTimevalidate = (this.lightDuration > 0 && this.deepDuration >= 0 && this.awakeTime >= 0
                && this.getupTime >= 0 && this.sleepTime >= 0);
        boolean isTotalOk = (this.totalDuration == this.lightDuration + this.deepDuration + this.awakeTime);

        return isTimevalidate && isTotalOk;
    }

    @Override
    public String toString() {
        // startTime and endTime are left out of this text.
        return "SleepInfo{"
                + "date=" + date
                + ", totalDuration=" + totalDuration
                + ", lightDuration=" + lightDuration
                + ", deepDuration=" + deepDuration
                + ", sleepTime=" + sleepTime
                + ", getupTime=" + getupTime
                + ", awakeTime=" + awakeTime
                + '}';
    }
}
