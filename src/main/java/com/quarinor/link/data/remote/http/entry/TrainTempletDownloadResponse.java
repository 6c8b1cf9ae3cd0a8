package com.quarinor.link.data.remote.http.entry;

/**
 * A training template asked for by its kind (parent_type, type) and the server's answer.
 */
public class TrainTempletDownloadResponse extends CommonResponse<TrainTempletDownloadResponse.DataBean> {
    private String parent_type;
    private String type;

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
