package com.quarinor.link.data.model;

/**
 * A training plan as the server returns it after a rebind.
 */
public class TrainPlanData {
    private String id;
    private String name;
    private String type;
    private String parent_type;
    private String start_date;
    private java.util.List<SportTemplateData> sport_template_json;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParent_type() {
        return parent_type;
    }

    public void setParent_type(String parent_type) {
        this.parent_type = parent_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public java.util.List<SportTemplateData> getSport_template_json() {
        return sport_template_json;
    }

    public void setSport_template_json(java.util.List<SportTemplateData> sport_template_json) {
        this.sport_template_json = sport_template_json;
    }

    @Override
    public String toString() {
        return "TrainPlanData{" +
                "id=" + id +
                ", name=" + name +
                ", type=" + type +
                ", parent_type=" + parent_type +
                ", start_date=" + start_date +
                ", sport_template_json=" + sport_template_json +
                '}';
    }
}
