/*
 * Holds one step count for a date, tagged with a device data type.
 */
package com.quarinor.link.data.model;

public class TargetStep {
    private String date;
    private int stepValue;
    /**
     * Defaults to "w1" through the no-argument constructor. The three-argument constructor
     * replaces it with whatever is passed, null included.
     */
    private String deviceDataType = "w1";

    public TargetStep() {
    }

    public TargetStep(String date, int stepValue, String deviceDataType) {
        this.date = date;
        this.stepValue = stepValue;
        this.deviceDataType = deviceDataType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }


}
