/*
 * Holds one card: a type string that CardAdapter hashes into a view type, the class name of the
 * view to instantiate, and a JSON string that CardViewHolder hands unchanged to the card view's
 * fillContent.
 */
package com.quarinor.widgets.card;

public class CardData {
    private String type;
    private String classname;
    private String json;

    public CardData() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "CardData{" +
                "type='" + type + '\'' +
                ", classname='" + classname + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
