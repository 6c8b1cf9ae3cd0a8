/*
 * Holds one sleep summary as a mutable bean of fourteen fields, with getter and setter pairs that
 * store and return values unchanged. start_time, end_time, deep_time, light_time and weak_time are
 * primitive longs that read 0 until set. The date, time and identifier fields are strings that
 * stay null until set. fusion starts at 1, mac at the empty string and client at "0", and toString
 * prints every field for logging.
 */
package com.quarinor.link.data.remote.http.entry;

public class SleepSyncUpload {

    /**
     * Preset to 1, not the int default of 0.
     */
    private int fusion = 1;
    private String sample_date;
    /**
     * No setter checks that start_time is not after end_time, or that deep_time, light_time and
     * weak_time fit between them; each setter stores what it is given.
     */
    private long start_time;
    private long end_time;
    private long deep_time;
    private long light_time;
    private long weak_time;
    private String check_id;
    private String create_time;
    /**
     * Starts as "" rather than null.
     */
    private String mac = "";
    private String device_data_type;
    /**
     * A String here, unlike the long sample_time in the sample-level beans, so callers must pass
     * text, and toString quotes it.
     */
    private String sample_time;
    private String create_document_time;
    /**
     * Text preset to "0".
     */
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getFusion() {
        return fusion;
    }

    public void setFusion(int fusion) {
        this.fusion = fusion;
    }

    public String getSample_date() {
        return sample_date;
    }

    public void setSample_date(String sample_date) {
        this.sample_date = sample_date;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getDeep_time() {
        return deep_time;
    }

    public void setDeep_time(long deep_time) {
        this.deep_time = deep_time;
    }

    public long getLight_time() {
        return light_time;
    }

    public void setLight_time(long light_time) {
        this.light_time = light_time;
    }

    public long getWeak_time() {
        return weak_time;
    }

    public void setWeak_time(long weak_time) {
        this.weak_time = weak_time;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSample_time() {
        return sample_time;
    }

    public void setSample_time(String sample_time) {
        this.sample_time = sample_time;
    }

    public String getDevice_data_type() {
        return device_data_type;
    }

    public void setDevice_data_type(String device_data_type) {
        this.device_data_type = device_data_type;
    }

    @Override
    public String toString() {
        // Prints sample_date first and fusion, client and create_document_time near the end, which
        // differs from the declaration order. A fresh object shows start_time=0,
        // sample_time='null', mac='' and fusion=1.
        return "SleepSyncUpload{"
                + "sample_date='" + sample_date + '\''
                + ", start_time=" + start_time
                + ", end_time=" + end_time
                + ", deep_time=" + deep_time
                + ", light_time=" + light_time
                + ", weak_time=" + weak_time
                + ", check_id='" + check_id + '\''
                + ", create_time='" + create_time + '\''
                + ", sample_time='" + sample_time + '\''
                + ", device_data_type='" + device_data_type + '\''
                + ", mac='" + mac + '\''
                + ", fusion=" + fusion
                + ", client='" + client + '\''
                + ", create_document_time='" + create_document_time + '\''
                + '}';
    }
}
