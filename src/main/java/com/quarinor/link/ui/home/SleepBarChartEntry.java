/*
 * Plain pair of an int ratio and an int color in public mutable fields; the no-argument
 * constructor leaves both at zero.
 */
package com.quarinor.link.ui.home;

public class SleepBarChartEntry {

    public int ratio;
    public int color;

    public SleepBarChartEntry() {

    }

    public SleepBarChartEntry(int ratio, int color) {
        this.ratio = ratio;
        this.color = color;
    }

    @Override
    public String toString() {
        return "SleepBarChartEntry{" +
                "ratio=" + ratio +
                ", color=" + color +
                '}';
    }
}
