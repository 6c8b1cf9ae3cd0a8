/*
 * Carries one record of a sport session as a mutable bean of thirteen fields, each with a getter
 * and setter that only store and return it. sample_time, type, distance_number and speed are
 * primitives that read 0 when unset, while para and pause_time are boxed and read null. client is
 * the only field with a preset value, "0". toString prints all thirteen fields for logging.
 */
package com.quarinor.link.data.remote.http.entry;

public class SportRecordSyncUpload {

    private String id;
    private String user_id;
    private String sport_id;
    private String create_time;
    private long sample_time;
    /**
     * A byte, so only -128 to 127 fit. An unset type reads 0, which a reader cannot tell apart
     * from an explicit 0.
     */
    private byte type;
    /**
     * Primitive int that reads 0 when unset.
     */
    private int distance_number;
    private String check_id;
    /**
     * A Short object that stays null until set, and unboxing it while it is null throws
     * NullPointerException.
     */
    private Short para;
    private String device_data_type;
    /**
     * An int here, while SportSyncUpload keeps speed as a Double, so a fractional speed cannot be
     * stored here as it is.
     */
    private int speed;//当前速度
    /**
     * Boxed Long, so an unset pause time is null rather than 0, unlike the primitive fields above.
     */
    private Long pause_time;//暂停时间
    private String client = "0";

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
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

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getSample_time() {
        return sample_time;
    }

    public void setSample_time(long sample_time) {
        this.sample_time = sample_time;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getDistance_number() {
        return distance_number;
    }

    public void setDistance_number(int distance_number) {
        this.distance_number = distance_number;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public Short getPara() {
        return para;
    }

    public void setPara(Short para) {
        this.para = para;
    }

    public String getDevice_data_type() {
        return device_data_type;
    }

    public void setDevice_data_type(String device_data_type) {
        this.device_data_type = device_data_type;
    }

    public Long getPause_time() {
        return pause_time;
    }

    public void setPause_time(Long pause_time) {
        this.pause_time = pause_time;
    }

    @Override
    public String toString() {
        // Places pause_time before speed and client last, an order unlike the declarations. A
        // fresh object prints type=0, para=null, pause_time=null, speed=0, client='0'.
        return "SportRecordSyncUpload{"
                + "id='" + id + '\''
                + ", user_id='" + user_id + '\''
                + ", sport_id='" + sport_id + '\''
                + ", create_time='" + create_time + '\''
                + ", sample_time=" + sample_time
                + ", type=" + type
                + ", distance_number=" + distance_number
                + ", check_id='" + check_id + '\''
                + ", para=" + para
                + ", device_data_type='" + device_data_type + '\''
                + ", pause_time=" + pause_time
                + ", speed=" + speed
                + ", client='" + client + '\''
                + '}';
    }
}
