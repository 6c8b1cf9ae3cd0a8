package com.quarinor.account.data.remote.entry;

import java.util.List;

/**
 * Reply of the app server with a list.
 */
public class BaseListResponse {
    private String status;
    private List data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }
}
