package com.quarinor.link.data.remote.http.entry;

/**
 * The answer to a WeChat login on the sport server.
 */
public class PersonInfoResponse {
    private String code;
    private String msg;
    private String user_id;
    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "PersonInfoResponse{" +
                "code=" + code +
                ", msg=" + msg +
                ", user_id=" + user_id +
                ", token=" + token +
                '}';
    }
}
