package com.quarinor.link.data.remote.http.entry;

/**
 * The form fields sent with a sync file uploaded per watch: MACs and earliest times joined by "_".
 */
public class SyncUploadMac {
    private String userId;
    private String type;
    private String md5;
    private String mac;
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getThis_earliest_time() {
        return this_earliest_time;
    }

    public void setThis_earliest_time(String this_earliest_time) {
        this.this_earliest_time = this_earliest_time;
    }

    @Override
    public String toString() {
        return "SyncUploadMac{" +
                "userId=" + userId +
                ", type=" + type +
                ", md5=" + md5 +
                ", mac=" + mac +
                ", this_earliest_time=" + this_earliest_time +
                '}';
    }
}
