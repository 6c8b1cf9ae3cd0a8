package com.quarinor.link.data.remote.http.entry;

/**
 * A request for one table's records between two times, newer than an upload version.
 */
public class SyncDownload {
    private String userId;
    private String type;
    private String deviceType;
    private String startTime;
    private String endTime;
    private String create_document_time;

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

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreate_document_time() {
        return create_document_time;
    }

    public void setCreate_document_time(String create_document_time) {
        this.create_document_time = create_document_time;
    }

    @Override
    public String toString() {
        return "SyncDownload{" +
                "userId=" + userId +
                ", type=" + type +
                ", deviceType=" + deviceType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", create_document_time=" + create_document_time +
                '}';
    }
}
