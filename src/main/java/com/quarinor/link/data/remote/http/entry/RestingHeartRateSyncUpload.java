/*
 * Holds one resting heart rate record as a mutable bean with a getter and setter per field and no
 * logic of its own, so callers can fill and read it in any order. Three fields start with preset
 * values (fusion 1, mac empty, client "0"), and every other field starts as null or 0 until it is
 * set. toString prints all eleven fields for logging.
 */
package com.quarinor.link.data.remote.http.entry;

public class RestingHeartRateSyncUpload {

    /**
     * A primitive int, so an object that is never given a value reports 0 here rather than null,
     * and a reader cannot tell an unset value from a real 0.
     */
    private int morningHr;
    /**
     * Starts at 1 rather than the int default of 0, so a caller that wants another value must call
     * setFusion.
     */
    private int fusion = 1;
    private String sample_date;
    /**
     * Also a primitive, with the same 0-when-unset behavior as morningHr; the two are stored
     * separately and neither setter touches the other.
     */
    private int resting_hr;
    private String user_id;
    private String device_data_type;
    /**
     * Starts as the empty string, so getMac returns "" rather than null until setMac is called;
     * setMac(null) still stores null.
     */
    private String mac = "";
    private String create_time;
    private String check_id;
    /**
     * Stored as text rather than a number and preset to "0".
     */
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

    public int getFusion() {
        return fusion;
    }

    public void setFusion(int fusion) {
        this.fusion = fusion;
    }

    public int getMorningHr() {
        return morningHr;
    }

    public void setMorningHr(int morningHr) {
        this.morningHr = morningHr;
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

    public String getSample_date() {
        return sample_date;
    }

    public void setSample_date(String sample_date) {
        this.sample_date = sample_date;
    }

    public int getResting_hr() {
        return resting_hr;
    }

    public void setResting_hr(int resting_hr) {
        this.resting_hr = resting_hr;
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

    @Override
    public String toString() {
        // Builds the text by plain concatenation: strings are wrapped in single quotes and numbers
        // are not, and a null string prints as 'null'. For a fresh object the tail reads mac='',
        // fusion=1, morningHr=0, client='0', create_document_time='null'. The field order here
        // differs from the declaration order.
        return "RestingHeartRateSyncUpload{"
                + "create_time='" + create_time + '\''
                + ", check_id='" + check_id + '\''
                + ", sample_date='" + sample_date + '\''
                + ", resting_hr=" + resting_hr
                + ", user_id='" + user_id + '\''
                + ", device_data_type='" + device_data_type + '\''
                + ", mac='" + mac + '\''
                + ", fusion=" + fusion
                + ", morningHr=" + morningHr
                + ", client='" + client + '\''
                + ", create_document_time='" + create_document_time + '\''
                + '}';
    }
}
