package com.quarinor.account.data.remote.entry;

/**
 * A user's body targets as the server keeps them.
 */
public class UserTargetInfo {
    private float bfrTarget;
    private double weightTarget;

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
