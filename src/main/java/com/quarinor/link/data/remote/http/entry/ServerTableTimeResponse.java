package com.quarinor.link.data.remote.http.entry;

/**
 * The server's stamps of one table: earliest and latest record time (seconds) and the newest upload version.
 */
public class ServerTableTimeResponse {
    private String data_type;
    private String first_stamp;
    private String stamp;
    private String fusion_new_stamp;

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getFirst_stamp() {
        return first_stamp;
    }

    public void setFirst_stamp(String first_stamp) {
        this.first_stamp = first_stamp;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public String getFusion_new_stamp() {
        return fusion_new_stamp;
    }

    public void setFusion_new_stamp(String fusion_new_stamp) {
        this.fusion_new_stamp = fusion_new_stamp;
    }

    @Override
    public String toString() {
        return "ServerTableTimeResponse{" +
                "data_type=" + data_type +
                ", first_stamp=" + first_stamp +
                ", stamp=" + stamp +
                ", fusion_new_stamp=" + fusion_new_stamp +
                '}';
    }
}
