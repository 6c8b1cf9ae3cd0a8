package com.quarinor.account.data.remote.entry;

/**
 * A user's latest height and weight.
 */
public class WeightAndHeight {
    private double height;
    private double weight;

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
