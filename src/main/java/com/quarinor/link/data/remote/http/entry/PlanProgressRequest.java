package com.quarinor.link.data.remote.http.entry;

/**
 * The progress of a training plan day sent to the server.
 */
public class PlanProgressRequest {
    private String id;
    private String calory;
    private String complete_rate;
    private String count;
    private String distance;
    private String date;
    private String complete_date;
    private int plan_category_code;
    private long used_time;
    private double complete_distance;
    private double complete_calory;
    private String items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public String getComplete_rate() {
        return complete_rate;
    }

    public void setComplete_rate(String complete_rate) {
        this.complete_rate = complete_rate;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComplete_date() {
        return complete_date;
    }

    public void setComplete_date(String complete_date) {
        this.complete_date = complete_date;
    }

    public int getPlan_category_code() {
        return plan_category_code;
    }

    public void setPlan_category_code(int plan_category_code) {
        this.plan_category_code = plan_category_code;
    }

    public long getUsed_time() {
        return used_time;
    }

    public void setUsed_time(long used_time) {
        this.used_time = used_time;
    }

    public double getComplete_distance() {
        return complete_distance;
    }

    public void setComplete_distance(double complete_distance) {
        this.complete_distance = complete_distance;
    }

    public double getComplete_calory() {
        return complete_calory;
    }

    public void setComplete_calory(double complete_calory) {
        this.complete_calory = complete_calory;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "PlanProgressRequest{" +
                "id=" + id +
                ", calory=" + calory +
                ", complete_rate=" + complete_rate +
                ", count=" + count +
                ", distance=" + distance +
                ", date=" + date +
                ", complete_date=" + complete_date +
                ", plan_category_code=" + plan_category_code +
                ", used_time=" + used_time +
                ", complete_distance=" + complete_distance +
                ", complete_calory=" + complete_calory +
                ", items=" + items +
                '}';
    }
}
