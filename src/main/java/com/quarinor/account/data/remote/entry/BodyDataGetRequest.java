package com.quarinor.account.data.remote.entry;

import java.util.List;

/**
 * Body data query: the fields wanted, for a number of months back.
 */
public class BodyDataGetRequest {
    private String userId;
    private int month;
    private List<String> fields;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<String> getFields() {
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }
}
