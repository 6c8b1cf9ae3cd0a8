/*
 * Holds one step sample for upload: ids, creation times, a step count, sample time, calories,
 * distance and device details. It is a mutable bean with a setter and a getter for each field and
 * no checks. Three fields come preset, so a caller that never sets them still sends a non-null mac
 * and fixed fusion and client values, while every other object field starts null.
 */
package com.quarinor.link.data.remote.http.entry;

public class StepDetailSyncUpload {
    private String id;
    private String user_id;
    private String create_time;
    /**
     * Boxed Long, so the step count can be null when unset, unlike calory and distance, which are
     * primitive longs that read as 0.
     */
    private Long steps;
    private long sample_time;
    private String check_id;
    private String device_data_type;
    /**
     * Preset to an empty string instead of null, so toString and any reader of getMac see a string
     * even when no device is known.
     */
    private String mac = "";
    private long calory;
    private long distance;
    /**
     * Both have fixed starting values (1 and "0") that hold until a setter changes them.
     */
    private int fusion = 1;
    private String client = "0";
    /**
     * A plain string with no format checks, left null until set.
     */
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

    public long getCalory() {
        return calory;
    }

    public void setCalory(long calory) {
        this.calory = calory;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getFusion() {
        return fusion;
    }

    public void setFusion(int fusion) {
        this.fusion = fusion;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Long getSteps() {
        return steps;
    }

    public void setSteps(Long steps) {
        this.steps = steps;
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

    public String getDevice_data_type() {
        return device_data_type;
    }

    public void setDevice_data_type(String device_data_type) {
        this.device_data_type = device_data_type;
    }

    /**
     * Quotes the string fields but not the numeric ones, so a null string prints as 'null' inside
     * quotes, and a null steps prints as bare null.
     */
    @Override
    public String toString() {
        return "StepDetailSyncUpload{"
                + "id='" + id + '\''
                + ", user_id='" + user_id + '\''
                + ", create_time='" + create_time + '\''
                + ", steps=" + steps
                + ", sample_time=" + sample_time
                + ", check_id='" + check_id + '\''
                + ", device_data_type='" + device_data_type + '\''
                + ", mac='" + mac + '\''
                + ", calory=" + calory
                + ", distance=" + distance
                + ", fusion=" + fusion
                + ", client='" + client + '\''
                + ", create_document_time='" + create_document_time + '\''
                + '}';
    }
}
