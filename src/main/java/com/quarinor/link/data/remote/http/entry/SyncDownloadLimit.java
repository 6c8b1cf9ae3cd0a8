package com.quarinor.link.data.remote.http.entry;

/**
 * A request for at most limit records of one table up to endTime.
 */
public class SyncDownloadLimit {
    private String userId;
    private String type;
    private String endTime;
    private int limit;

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public String toString() {
        return "SyncDownloadLimit{" +
                "userId=" + userId +
                ", type=" + type +
                ", endTime=" + endTime +
                ", limit=" + limit +
                '}';
    }
}
