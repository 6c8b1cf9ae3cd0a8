/*
 * Holds one timed sleep status sample as a mutable bean of eleven fields, each with a getter and
 * setter that store or return it unchanged. sleep_id is plain text beside check_id and user_id,
 * and no method checks or relates any of them. mac starts empty and client starts as "0"; the rest
 * start as null or 0. toString prints all eleven fields.
 */
package com.quarinor.link.data.remote.http.entry;

public class SleepDetailSyncUpload {

    private String id;
    private String user_id;
    private String check_id;
    /**
     * Primitive long, so it reads 0 until set.
     */
    private long sample_time;
    /**
     * A primitive byte that holds values from -128 to 127 and reads 0 when unset, so an unset
     * status cannot be told apart from status 0. Callers passing an int must cast, and (byte) 200
     * stores -56.
     */
    private byte sleep_status;
    /**
     * Preset to the empty string, so getMac returns "" rather than null until setMac is called.
     */
    private String mac = "";
    private String create_time;
    private String sleep_id;
    private String device_data_type;
    private String create_document_time;
    private String client="0";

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

    /**
     * Returns the signed byte; widening it to int keeps the sign, so a stored -56 stays -56.
     */
    public byte getSleep_status() {
        return sleep_status;
    }

    public void setSleep_status(byte sleep_status) {
        this.sleep_status = sleep_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSleep_id() {
        return sleep_id;
    }

    public void setSleep_id(String sleep_id) {
        this.sleep_id = sleep_id;
    }

    public String getDevice_data_type() {
        return device_data_type;
    }

    public void setDevice_data_type(String device_data_type) {
        this.device_data_type = device_data_type;
    }

    @Override
    public String toString() {
        // Prints sleep_status as a signed number, so a stored byte of -56 shows as
        // sleep_status=-56. Strings are quoted, and an unset one shows as 'null'.
        return "SleepDetailSyncUpload{"
                + "id='" + id + '\''
                + ", user_id='" + user_id + '\''
                + ", check_id='" + check_id + '\''
                + ", sample_time=" + sample_time
                + ", sleep_status=" + sleep_status
                + ", create_time='" + create_time + '\''
                + ", sleep_id='" + sleep_id + '\''
                + ", device_data_type='" + device_data_type + '\''
                + ", mac='" + mac + '\''
                + ", client='" + client + '\''
                + ", create_document_time='" + create_document_time + '\''
                + '}';
    }
}
