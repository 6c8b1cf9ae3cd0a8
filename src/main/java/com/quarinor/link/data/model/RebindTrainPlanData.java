package com.quarinor.link.data.model;

/**
 * What a rebind of the current training plan sends: the plan, its kind and the new level.
 */
public class RebindTrainPlanData {
    private String id;
    private String parent_type;
    private String type;
    private String new_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNew_type() {
        return new_type;
    }

    public void setNew_type(String new_type) {
        this.new_type = new_type;
    }

    @Override
    public String toString() {
        return "RebindTrainPlanData{" +
                "id=" + id +
                ", parent_type=" + parent_type +
                ", type=" + type +
                ", new_type=" + new_type +
                '}';
    }
}
