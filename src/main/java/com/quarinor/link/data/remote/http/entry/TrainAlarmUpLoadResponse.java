package com.quarinor.link.data.remote.http.entry;

/**
 * The training alarms sent to the server, and its answer code.
 */
public class TrainAlarmUpLoadResponse {
    private String code;
    private String msg;
    private String user_id;
    private String alarm_clock;
    private String alarm_clock_OnOrOff;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAlarm_clock() {
        return alarm_clock;
    }

    public void setAlarm_clock(String alarm_clock) {
        this.alarm_clock = alarm_clock;
    }

    public String getAlarm_clock_OnOrOff() {
        return alarm_clock_OnOrOff;
    }

    public void setAlarm_clock_OnOrOff(String alarm_clock_OnOrOff) {
        this.alarm_clock_OnOrOff = alarm_clock_OnOrOff;
    }

    @Override
    public String toString() {
        return "TrainAlarmUpLoadResponse{" +
                "code=" + code +
                ", msg=" + msg +
                ", user_id=" + user_id +
                ", alarm_clock=" + alarm_clock +
                ", alarm_clock_OnOrOff=" + alarm_clock_OnOrOff +
                '}';
    }
}
