/*
 * Holds one heart-rate sample for upload: the value and its sample time, ids for the record, user
 * and check, the device data type, MAC, creation times, and fusion and client markers. Three
 * fields start set: mac is "", fusion is 1 and client is "0", so an instance never passed to those
 * setters still carries these values. Every other string starts null and every other number at 0.
 */
package com.quarinor.link.data.remote.http.entry;

public class HeartRateTableSyncUpload {
    private String check_id;
    private String create_document_time;
    private String create_time;
    private String device_data_type;
    private int heart_rate_value;
    private String id;
    /**
     * An empty string rather than null, so a MAC that is never set prints as mac='' instead of
     * mac='null'.
     */
    private String mac = "";
    private String user_id;
    /**
     * sample_time is a long while create_time and create_document_time are strings, so the two
     * kinds of time are stored in different forms.
     */
    private long sample_time;
    private int fusion = 1;
    private String client = "0";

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

    public int getFusion() {
        return fusion;
    }

    public void setFusion(int fusion) {
        this.fusion = fusion;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public long getSample_time() {
        return sample_time;
    }

    public void setSample_time(long sample_time) {
        this.sample_time = sample_time;
    }

    public int getHeart_rate_value() {
        return heart_rate_value;
    }

    public void setHeart_rate_value(int heart_rate_value) {
        this.heart_rate_value = heart_rate_value;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_data_type() {
        return device_data_type;
    }

    public void setDevice_data_type(String device_data_type) {
        this.device_data_type = device_data_type;
    }

    /**
     * Prints every field under its snake-case name, with create_document_time last even though its
     * getter is declared first.
     */
    @Override
    public String toString() {
        return "HeartRateTableSyncUpload{" +
                "id='" + id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", check_id='" + check_id + '\'' +
                ", sample_time=" + sample_time +
                ", heart_rate_value=" + heart_rate_value +
                ", user_id='" + user_id + '\'' +
                ", device_data_type='" + device_data_type + '\'' +
                ", mac='" + mac + '\'' +
                ", fusion=" + fusion +
                ", client='" + client + '\'' +
                ", create_document_time='" + create_document_time + '\'' +
                '}';
    }
}
