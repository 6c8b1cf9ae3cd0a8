/*
 * Carries one indoor sport sample as a mutable bean of sixteen fields, each with a getter and
 * setter that only store and return the value. It has no longitude, latitude or altitude fields;
 * it holds time, heart rate, steps, distance, cadence, step frequency, pause state, strokes_number
 * and reentry_number. client starts at "0" and the primitive sample_time at 0, while every other
 * field starts as null. toString prints all sixteen fields.
 */
package com.quarinor.link.data.remote.http.entry;

public class RunIndoorSyncUpload {

    private String id;
    private String user_id;
    private String sport_id;
    private String create_time;
    /**
     * Primitive long, so it is never null and reads 0 until set.
     */
    private long sample_time;
    /**
     * A Short that stays null until set. Values outside -32768 to 32767 cannot be stored, and
     * narrowing an int with a cast wraps around, so (short) 40000 becomes -25536.
     */
    private Short heart_rate;
    private Long steps;
    private Long distance;
    private Integer cadence;
    private Integer step_freq;//步频
    private String check_id;
    private String device_data_type;
    /**
     * Three-valued: true, false, or null when the caller never set it. Unboxing a null with a
     * plain if (getIs_pause()) throws NullPointerException.
     */
    private Boolean is_pause;
    private Integer strokes_number;//划桨次数
    private Integer reentry_number;
    /**
     * Preset to the text "0", and the only field with a starting value.
     */
    private String client = "0";

    public Integer getStrokes_number() {
        return strokes_number;
    }

    public void setStrokes_number(Integer strokes_number) {
        this.strokes_number = strokes_number;
    }

    public Integer getReentry_number() {
        return reentry_number;
    }

    public void setReentry_number(Integer reentry_number) {
        this.reentry_number = reentry_number;
    }

    public Integer getStep_freq() {
        return step_freq;
    }

    public void setStep_freq(Integer step_freq) {
        this.step_freq = step_freq;
    }

    /**
     * Returns "0" until setClient replaces it.
     */
    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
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

    public Short getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(Short heart_rate) {
        this.heart_rate = heart_rate;
    }

    public Long getSteps() {
        return steps;
    }

    public void setSteps(Long steps) {
        this.steps = steps;
    }

    public Long getDistance() {
        return distance;
    }

    public void setDistance(Long distance) {
        this.distance = distance;
    }

    public Integer getCadence() {
        return cadence;
    }

    public void setCadence(Integer cadence) {
        this.cadence = cadence;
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

    public Boolean getIs_pause() {
        return is_pause;
    }

    public void setIs_pause(Boolean is_pause) {
        this.is_pause = is_pause;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from the declarations, with client followed by
        // step_freq, strokes_number and reentry_number. Strings are quoted and numbers are not, so
        // an unset id prints as id='null' and an unset heart_rate as heart_rate=null.
        return "RunIndoorSyncUpload{"
                + "id='" + id + '\''
                + ", user_id='" + user_id + '\''
                + ", sport_id='" + sport_id + '\''
                + ", create_time='" + create_time + '\''
                + ", sample_time=" + sample_time
                + ", heart_rate=" + heart_rate
                + ", steps=" + steps
                + ", distance=" + distance
                + ", cadence=" + cadence
                + ", check_id='" + check_id + '\''
                + ", device_data_type='" + device_data_type + '\''
                + ", is_pause=" + is_pause
                + ", client='" + client + '\''
                + ", step_freq=" + step_freq
                + ", strokes_number=" + strokes_number
                + ", reentry_number=" + reentry_number
                + '}';
    }
}
