package com.quarinor.account.data.remote.entry;

/**
 * Reply of the app server with an int status (0 means OK) and its data.
 */
public class MobileServerRespond<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
