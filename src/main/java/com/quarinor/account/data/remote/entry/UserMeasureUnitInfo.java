package com.quarinor.account.data.remote.entry;

/**
 * The units a user reads heights and weights in.
 */
public class UserMeasureUnitInfo {
    private String userId;
    private String heightUnit;
    private String weightUnit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
