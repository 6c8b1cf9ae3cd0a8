package com.quarinor.link.data.remote.http.entry;

/**
 * A training template: its kind and the day-by-day content (JSON text).
 */
public class SportTempleteResponse {
    private String parent_type;
    private String type;
    private String sport_content;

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

    public String getSport_content() {
        return sport_content;
    }

    public void setSport_content(String sport_content) {
        this.sport_content = sport_content;
    }

    @Override
    public String toString() {
        return "SportTempleteResponse{" +
                "parent_type=" + parent_type +
                ", type=" + type +
                ", sport_content=" + sport_content +
                '}';
    }
}
