/*
 * Holds a plain running summary of exercise totals: summed distance, count, time and calories,
 * plus a maximum distance, a maximum time and a minimum pace. It has no logic of its own. Callers
 * fill it through the setters and read it back through the getters, and every field starts at the
 * Java default except the minimum pace.
 */
package com.quarinor.link.data.remote.http.entry;

public class SportTotal {
    private double total_distance;

    private int total_num;

    private long total_time;

    private double total_cal;

    private double max_distance;

    private long max_time;

    /**
     * Starts at Long.MAX_VALUE rather than 0, so until it is set it reads as the largest long, and
     * any caller taking a minimum against it keeps the other value.
     */
    private long min_pace = Long.MAX_VALUE;

    public double getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(double total_distance) {
        this.total_distance = total_distance;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public double getTotal_cal() {
        return total_cal;
    }

    public void setTotal_cal(double total_cal) {
        this.total_cal = total_cal;
    }

    public double getMax_distance() {
        return max_distance;
    }

    public void setMax_distance(double max_distance) {
        this.max_distance = max_distance;
    }

    public long getMax_time() {
        return max_time;
    }

    public void setMax_time(long max_time) {
        this.max_time = max_time;
    }

    public long getMin_pace() {
        return min_pace;
    }

    public void setMin_pace(long min_pace) {
        this.min_pace = min_pace;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, including the numeric ones, so the log text looks
        // like strings even though each field is a double, int or long.
        return "SportTotal{"
                + "total_distance='" + total_distance + '\''
                + ", total_num='" + total_num + '\''
                + ", total_time='" + total_time + '\''
                + ", total_cal='" + total_cal + '\''
                + ", max_distance='" + max_distance + '\''
                + ", max_time='" + max_time + '\''
                + ", min_pace='" + min_pace + '\''
                + '}';
    }
}
