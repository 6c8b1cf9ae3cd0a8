/*
 * Holds a per-day step summary for upload: ids, the sample date, creation times, the day's steps,
 * distance and calories, a step target and device details. It is a mutable bean with a setter and
 * a getter for each field and no validation. mac and client come preset so they are never null
 * unless set that way, while the other object fields start null.
 */
package com.quarinor.link.data.remote.http.entry;

public class StepSyncUpload {
    private String id;
    private String user_id;
    private String sample_date;
    private String create_time;
    /**
     * The three daily totals are boxed types, so each can be null when no value was set, and a
     * caller unboxing them must check for null first.
     */
    private Long day_steps;
    private Double day_distance;
    private Double day_calory;
    /**
     * Unlike the daily totals, sample_time is a primitive and reads as 0 when unset, never null.
     */
    private long sample_time;
    private String check_id;
    /**
     * A primitive int, so an unset target reads as 0.
     */
    private int target_step;
    private String device_data_type;
    /**
     * Preset to an empty string and "0", so an object built without these setters still carries
     * non-null values for both.
     */
    private String mac = "";
    private String client = "0";
    private String create_document_time;

    public String getCreate_document_time() {
        return create_document_time;
    }

    public void setCreate_document_time(String create_document_time) {
        this.create_document_time = create_document_time;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSample_date() {
        return sample_date;
    }

    public void setSample_date(String sample_date) {
        this.sample_date = sample_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Long getDay_steps() {
        return day_steps;
    }

    public void setDay_steps(Long day_steps) {
        this.day_steps = day_steps;
    }

    public Double getDay_distance() {
        return day_distance;
    }

    public void setDay_distance(Double day_distance) {
        this.day_distance = day_distance;
    }

    public Double getDay_calory() {
        return day_calory;
    }

    public void setDay_calory(Double day_calory) {
        this.day_calory = day_calory;
    }

    public long getSample_time() {
        return sample_time;
    }

    public void setSample_time(long sample_time) {
        this.sample_time = sample_time;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public int getTarget_step() {
        return target_step;
    }

    public void setTarget_step(int target_step) {
        this.target_step = target_step;
    }

    public String getDevice_data_type() {
        return device_data_type;
    }

    public void setDevice_data_type(String device_data_type) {
        this.device_data_type = device_data_type;
    }

    /**
     * Prints the boxed daily totals directly, so an unset one shows as null, and it quotes each
     * string field, including the preset empty mac as ''.
     */
    @Override
    public String toString() {
        return "StepSyncUpload{"
                + "id='" + id + '\''
                + ", user_id='" + user_id + '\''
                + ", sample_date='" + sample_date + '\''
                + ", create_time='" + create_time + '\''
                + ", day_steps=" + day_steps
                + ", day_distance=" + day_distance
                + ", day_calory=" + day_calory
                + ", sample_time=" + sample_time
                + ", check_id='" + check_id + '\''
                + ", target_step=" + target_step
                + ", device_data_type='" + device_data_type + '\''
                + ", mac='" + mac + '\''
                + ", client='" + client + '\''
                + ", create_document_time='" + create_document_time + '\''
                + '}';
    }
}
