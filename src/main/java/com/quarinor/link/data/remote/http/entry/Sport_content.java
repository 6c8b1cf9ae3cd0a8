/*
 * Carries two strings, a sport and a detail, through a pair of plain setters and getters, with no
 * checks and null defaults.
 */
package com.quarinor.link.data.remote.http.entry;

public class Sport_content {
    private String sport;
    private String datail;

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getSport() {
        return sport;
    }

    public void setDatail(String datail) {
        this.datail = datail;
    }

    public String getDatail() {
        return datail;
    }
}
