package com.quarinor.link.data.remote.http.entry;

/**
 * The sport server's reply: a code ("0" for success), a message and the data.
 */
public class CommonResponse<T> {
    private String code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonResponse{code=" + code + ", msg=" + msg + ", data=" + data + '}';
    }
}
