package com.quarinor.link.data.remote.http.entry;

/**
 * The dates that hold finished target plans.
 */
public class TargetTrainDateDataResponse {
    private String code;
    private String msg;
    private java.util.List<String> data;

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

    public java.util.List<String> getData() {
        return data;
    }

    public void setData(java.util.List<String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TargetTrainDateDataResponse{" +
                "code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }
}
