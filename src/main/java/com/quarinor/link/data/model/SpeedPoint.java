package com.quarinor.link.data.model;

/**
 * Highest and lowest speed of a sport.
 */
public class SpeedPoint {
    private int maxSpeed;
    private int minSpeed;

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

}
