package com.quarinor.account.data.remote.entry;

/**
 * Reply of the app server with a text status ("0" means OK) and its data.
 */
public class BaseResponse<T> {
    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
