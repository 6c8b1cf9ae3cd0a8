/*
 * Pairs a sport id with a finish flag stored as an int. The flag getter is named isFinish but
 * returns that int rather than a boolean, and toString labels the object Items.
 */
package com.quarinor.link.data.remote.http.entry;

public class TrainItem {
    private int isFinish;
    private String sport_id;

    public int isFinish() {
        return isFinish;
    }

    public void setFinish(int finish) {
        isFinish = finish;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    @Override
    public String toString() {
        return "Items{" +
                "isFinish=" + isFinish +
                ", sport_id='" + sport_id + '\'' +
                '}';
    }
}
