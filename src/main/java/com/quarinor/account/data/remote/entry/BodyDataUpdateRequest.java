package com.quarinor.account.data.remote.entry;

/**
 * One changed body value.
 */
public class BodyDataUpdateRequest {
    private String userId;
    private String field;
    private float value;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
