package com.quarinor.link.data.model;

/**
 * A point in plane coordinates (x, y).
 */
public class CoordinatePoint {
    private double px;
    private double py;

    public double getPx() {
        return px;
    }

    public void setPx(double px) {
        this.px = px;
    }

    public double getPy() {
        return py;
    }

    public void setPy(double py) {
        this.py = py;
    }

    @Override
    public String toString() {
        return "CoordinatePoint{" +
                "px=" + px +
                ", py=" + py +
                '}';
    }
}
