package com.quarinor.link.data.remote.http.entry;

/**
 * A training template asked for by its kind (parent_type, type) and the server's answer.
 */
public class TrainTempletDownloadResponse {
    private String code;
    private String msg;
    private String parent_type;
    private String type;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getParent_type() {
        return parent_type;
    }

    public void setParent_type(String parent_type) {
        this.parent_type = parent_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TrainTempletDownloadResponse{" +
                "code=" + code +
                ", msg=" + msg +
                ", parent_type=" + parent_type +
                ", type=" + type +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private String sport_content;

        public String getSport_content() {
            return sport_content;
        }

        public void setSport_content(String sport_content) {
            this.sport_content = sport_content;
        }
    }
}
