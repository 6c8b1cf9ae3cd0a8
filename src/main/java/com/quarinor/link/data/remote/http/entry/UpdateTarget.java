/*
 * Request body, built on CommonRequest, for a user's step, sleep and wake targets and their
 * creation time. Every field starts as an empty string, so unset values read as empty rather than
 * null. The presenter parses step_num as an integer and stores sleep_num and wake_num as
 * preference strings.
 */
package com.quarinor.link.data.remote.http.entry;

public class UpdateTarget extends CommonRequest {

    private String user_id = "";
    private String step_num = "";
    private String sleep_num = "";
    private String wake_num = "";
    private String create_time = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStep_num() {
        return step_num;
    }

    public void setStep_num(String step_num) {
        this.step_num = step_num;
    }

    public String getSleep_num() {
        return sleep_num;
    }

    public void setSleep_num(String sleep_num) {
        this.sleep_num = sleep_num;
    }

    public String getWake_num() {
        return wake_num;
    }

    public void setWake_num(String wake_num) {
        this.wake_num = wake_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
