package com.quarinor.link.data.remote.http.entry;

/**
 * The form fields sent with an uploaded sync file.
 */
public class SyncUpload {
    private String userId;
    private String type;
    private String md5;
    private String device_type;
    private String this_earliest_time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getThis_earliest_time() {
        return this_earliest_time;
    }

    public void setThis_earliest_time(String this_earliest_time) {
        this.this_earliest_time = this_earliest_time;
    }

    @Override
    public String toString() {
        return "SyncUpload{" +
                "userId=" + userId +
                ", type=" + type +
                ", md5=" + md5 +
                ", device_type=" + device_type +
                ", this_earliest_time=" + this_earliest_time +
                '}';
    }
}
