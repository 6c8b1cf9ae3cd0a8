/*
 * Holds the summary of one sport session as a mutable bean of twenty-eight fields, each with a
 * getter and setter that store and return values unchanged, with no checks and no derived values.
 * Only start_time, end_time and sport_type are primitives. Every other number is a boxed Long,
 * Integer or Double that stays null until set, so callers can leave a metric out. client is the
 * only field with a preset value, "0"; mac has no preset and starts as null. toString builds a log
 * line in its own field order.
 */
package com.quarinor.link.data.remote.http.entry;

public class SportSyncUpload {

    private String id;
    private String create_time;
    private String check_id;
    /**
     * Primitive longs that read 0 until set; nothing checks that end_time is not before
     * start_time.
     */
    private long start_time;
    private long end_time;
    /**
     * Stored as given: nothing here derives used_time from start_time and end_time, so the values
     * can disagree.
     */
    private Long used_time;
    private Long start_point_time;
    /**
     * pace is a Long while speed and distance are Doubles. None of them is computed from the
     * others, so a caller must set each one.
     */
    private Long pace;
    /**
     * Double objects that stay null until set. They can also hold NaN or infinity, which toString
     * prints as NaN or Infinity.
     */
    private Double speed;
    private Double distance;
    private Double calory;
    /**
     * Primitive byte that holds -128 to 127 and reads 0 when unset.
     */
    private byte sport_type;
    private Integer run_point_count;
    private String user_id;
    private String device_data_type;
    /**
     * A boxed Integer like the other summary metrics, so null marks a value the caller never set.
     */
    private Integer resting_heart_rate;
    private Integer altitude_diff;
    private Integer avg_heart_rate;
    private Integer avg_step_freq;
    private Integer total_step;
    private Integer max_cadence;
    private Integer altitude_diff_down;
    /**
     * Has no initializer, so getMac returns null until setMac is called, whereas
     * RestingHeartRateSyncUpload, SleepDetailSyncUpload and SleepSyncUpload preset mac to "".
     */
    private String mac;
    private String create_document_time;
    /**
     * Boxed and null until set, like the two counts below it.
     */
    private Integer lane_length;//跑道长度
    private Integer total_circle_number;//总圈数
    private Integer total_strokes_number;//总划浆数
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getLane_length() {
        return lane_length;
    }

    public void setLane_length(Integer lane_length) {
        this.lane_length = lane_length;
    }

    public Integer getTotal_circle_number() {
        return total_circle_number;
    }

    public void setTotal_circle_number(Integer total_circle_number) {
        this.total_circle_number = total_circle_number;
    }

    public Integer getTotal_strokes_number() {
        return total_strokes_number;
    }

    public void setTotal_strokes_number(Integer total_strokes_number) {
        this.total_strokes_number = total_strokes_number;
    }

    public Integer getMax_cadence() {
        return max_cadence;
    }

    public void setMax_cadence(Integer max_cadence) {
        this.max_cadence = max_cadence;
    }

    public Integer getAvg_step_freq() {
        return avg_step_freq;
    }

    public void setAvg_step_freq(Integer avg_step_freq) {
        this.avg_step_freq = avg_step_freq;
    }

    public Integer getTotal_step() {
        return total_step;
    }

    public void setTotal_step(Integer total_step) {
        this.total_step = total_step;
    }

    public Integer getAltitude_diff_down() {
        return altitude_diff_down;
    }

    public void setAltitude_diff_down(Integer altitude_diff_down) {
        this.altitude_diff_down = altitude_diff_down;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public Integer getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(Integer avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    public Integer getAltitude_diff() {
        return altitude_diff;
    }

    public void setAltitude_diff(Integer altitude_diff) {
        this.altitude_diff = altitude_diff;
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

    /**
     * Returns null when never set, so auto-unboxing into a long at the call site would throw
     * NullPointerException.
     */
    public Long getUsed_time() {
        return used_time;
    }

    public void setUsed_time(Long used_time) {
        this.used_time = used_time;
    }

    public Long getStart_point_time() {
        return start_point_time;
    }

    public void setStart_point_time(Long start_point_time) {
        this.start_point_time = start_point_time;
    }

    public Long getPace() {
        return pace;
    }

    public void setPace(Long pace) {
        this.pace = pace;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getCalory() {
        return calory;
    }

    public void setCalory(Double calory) {
        this.calory = calory;
    }

    /**
     * Returns the raw byte; widening it to int keeps the sign, so a stored -1 becomes -1, not 255.
     */
    public byte getSport_type() {
        return sport_type;
    }

    public void setSport_type(byte sport_type) {
        this.sport_type = sport_type;
    }

    /**
     * Null until set; unlike start_time, it has no 0 default.
     */
    public Integer getRun_point_count() {
        return run_point_count;
    }

    public void setRun_point_count(Integer run_point_count) {
        this.run_point_count = run_point_count;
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

    public Integer getResting_heart_rate() {
        return resting_heart_rate;
    }

    public void setResting_heart_rate(Integer resting_heart_rate) {
        this.resting_heart_rate = resting_heart_rate;
    }

    @Override
    public String toString() {
        // Builds the log text by concatenation in its own order: lane_length, total_circle_number
        // and create_document_time follow altitude_diff_down, and client comes last. A fresh
        // object shows start_time=0, speed=null, sport_type=0 and client='0'.
        return "SportSyncUpload{"
                + "id='" + id + '\''
                + ", create_time='" + create_time + '\''
                + ", check_id='" + check_id + '\''
                + ", start_time=" + start_time
                + ", end_time=" + end_time
                + ", used_time=" + used_time
                + ", start_point_time=" + start_point_time
                + ", pace=" + pace
                + ", speed=" + speed
                + ", distance=" + distance
                + ", calory=" + calory
                + ", sport_type=" + sport_type
                + ", run_point_count=" + run_point_count
                + ", user_id='" + user_id + '\''
                + ", device_data_type='" + device_data_type + '\''
                + ", resting_heart_rate=" + resting_heart_rate
                + ", altitude_diff=" + altitude_diff
                + ", avg_heart_rate=" + avg_heart_rate
                + ", avg_step_freq=" + avg_step_freq
                + ", total_step=" + total_step
                + ", max_cadence=" + max_cadence
                + ", altitude_diff_down=" + altitude_diff_down
                + ", lane_length=" + lane_length
                + ", total_circle_number=" + total_circle_number
                + ", create_document_time='" + create_document_time + '\''
                + ", total_strokes_number=" + total_strokes_number
                + ", client='" + client + '\''
                + '}';
    }
}
