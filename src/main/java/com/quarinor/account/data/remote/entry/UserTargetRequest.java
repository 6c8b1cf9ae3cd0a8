package com.quarinor.account.data.remote.entry;

/**
 * A user's new body targets.
 */
public class UserTargetRequest {
    private String userId;
    private float bfrTarget;
    private double weightTarget;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public float getBfrTarget() {
        return bfrTarget;
    }

    public void setBfrTarget(float bfrTarget) {
        this.bfrTarget = bfrTarget;
    }

    public double getWeightTarget() {
        return weightTarget;
    }

    public void setWeightTarget(double weightTarget) {
        this.weightTarget = weightTarget;
    }
}
