/*
 * Carries one GPS sample of a sport session as a plain mutable bean: each of its twenty-two fields
 * has a getter and setter pair that only stores or returns the value, with no checks or
 * conversions. Most numeric fields are boxed (Integer, Long, Short, Boolean), so they stay null
 * until set and a caller can tell a missing reading from a zero. Only sample_time is a primitive
 * long, and it reads 0 when unset. client is the only field with a preset value, and toString
 * prints every field for logging.
 */
package com.quarinor.link.data.remote.http.entry;

public class RunGpsSyncUpLoad {

    private String id;
    private String sport_id;
    private String create_time;
    private String check_id;
    /**
     * The one primitive number here, so it cannot hold null and an unset sample time reads as 0.
     */
    private long sample_time;
    /**
     * Boxed like the other position and motion readings, so unboxing a null one into an int, as in
     * int x = getLongitude(), throws NullPointerException; check for null first.
     */
    private Integer longitude;
    private Integer latitude;
    private Integer altitude;
    private Integer step_freq;
    /**
     * A Short, so values must already fit between -32768 and 32767 before they reach the setter,
     * which does no range check.
     */
    private Short heart_rate;
    /**
     * Long rather than Integer, as with distance below, so these counters are not capped at the
     * int maximum of 2147483647.
     */
    private Long steps;
    private Integer elevation;
    private Long distance;
    private Integer cadence;
    private Integer speed;
    private Integer angle;
    private String user_id;
    private String device_data_type;
    /**
     * A Boolean object with three states: true, false, and null when it was never set.
     */
    private Boolean is_pause;
    /**
     * Text preset to "0", and the only field that starts with a value.
     */
    private String client = "0";
    /**
     * Boxed, so it stays null until set; toString prints it and reentry_number last.
     */
    private Integer strokes_number;//划桨次数
    private Integer reentry_number;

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

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public Integer getStep_freq() {
        return step_freq;
    }

    public void setStep_freq(Integer step_freq) {
        this.step_freq = step_freq;
    }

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

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    /**
     * Cannot return null, so 0 means either unset or a real zero.
     */
    public long getSample_time() {
        return sample_time;
    }

    public void setSample_time(long sample_time) {
        this.sample_time = sample_time;
    }

    public Integer getLongitude() {
        return longitude;
    }

    public void setLongitude(Integer longitude) {
        this.longitude = longitude;
    }

    public Integer getLatitude() {
        return latitude;
    }

    public void setLatitude(Integer latitude) {
        this.latitude = latitude;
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

    public Integer getElevation() {
        return elevation;
    }

    public void setElevation(Integer elevation) {
        this.elevation = elevation;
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

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Integer getAngle() {
        return angle;
    }

    public void setAngle(Integer angle) {
        this.angle = angle;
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
     * May return null; Boolean.TRUE.equals(getIs_pause()) tests it without unboxing a null.
     */
    public Boolean getIs_pause() {
        return is_pause;
    }

    public void setIs_pause(Boolean is_pause) {
        this.is_pause = is_pause;
    }

    @Override
    public String toString() {
        // Concatenates the fields in an order unlike the declarations, with step_freq, altitude,
        // strokes_number and reentry_number after client. Null boxed values print as null without
        // quotes, while null strings print as 'null' inside quotes, so id='null' means id was
        // never set. For example, a sample with only sample_time 1000 and is_pause true set shows
        // sample_time=1000, longitude=null, is_pause=true.
        return "RunGpsSyncUpLoad{"
                + "id='" + id + '\''
                + ", sport_id='" + sport_id + '\''
                + ", create_time='" + create_time + '\''
                + ", check_id='" + check_id + '\''
                + ", sample_time=" + sample_time
                + ", longitude=" + longitude
                + ", latitude=" + latitude
                + ", heart_rate=" + heart_rate
                + ", steps=" + steps
                + ", elevation=" + elevation
                + ", distance=" + distance
                + ", cadence=" + cadence
                + ", speed=" + speed
                + ", angle=" + angle
                + ", user_id='" + user_id + '\''
                + ", device_data_type='" + device_data_type + '\''
                + ", is_pause=" + is_pause
                + ", client='" + client + '\''
                + ", step_freq=" + step_freq
                + ", altitude=" + altitude
                + ", strokes_number=" + strokes_number
                + ", reentry_number=" + reentry_number
                + '}';
    }
}
