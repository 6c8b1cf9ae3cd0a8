package com.quarinor.link.data.remote.http.entry;

/**
 * The server's record of a training plan's progress.
 */
public class TrainPlanComplete {
    private String id;
    private String type;
    private String parent_type;
    private String start_date;
    private String calory;
    private String distance;
    private String count;
    private String complete_rate;
    private String complete_date;
    private String schedule_days;
    private String changeplan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParent_type() {
        return parent_type;
    }

    public void setParent_type(String parent_type) {
        this.parent_type = parent_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getCalory() {
        return calory;
    }

    public void setCalory(String calory) {
        this.calory = calory;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getComplete_rate() {
        return complete_rate;
    }

    public void setComplete_rate(String complete_rate) {
        this.complete_rate = complete_rate;
    }

    public String getComplete_date() {
        return complete_date;
    }

    public void setComplete_date(String complete_date) {
        this.complete_date = complete_date;
    }

    public String getSchedule_days() {
        return schedule_days;
    }

    public void setSchedule_days(String schedule_days) {
        this.schedule_days = schedule_days;
    }

    public String getChangeplan() {
        return changeplan;
    }

    public void setChangeplan(String changeplan) {
        this.changeplan = changeplan;
    }

    @Override
    public String toString() {
        return "TrainPlanComplete{" +
                "id=" + id +
                ", type=" + type +
                ", parent_type=" + parent_type +
                ", start_date=" + start_date +
                ", calory=" + calory +
                ", distance=" + distance +
                ", count=" + count +
                ", complete_rate=" + complete_rate +
                ", complete_date=" + complete_date +
                ", schedule_days=" + schedule_days +
                ", changeplan=" + changeplan +
                '}';
    }
}
