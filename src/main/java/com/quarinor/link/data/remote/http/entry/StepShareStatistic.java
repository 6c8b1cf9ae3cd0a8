package com.quarinor.link.data.remote.http.entry;

/**
 * The figures of a step share card: its date label, step count, distance and calories.
 */
public class StepShareStatistic {
    private String date;
    private int stepNum;
    private double distance;
    private int calory;

    public void setDate(String date) {
        this.date = date;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

}
