/*
 * Generic holder that pairs a sport string with a payload of caller-chosen type T; toString prints
 * both, using the payload's own toString.
 */
package com.quarinor.link.data.model;

/**
 * SportTemplate
 */
public class SportTemplateData<T> {

    private String sport;
    /**
     * Payload of type T; it is null until setDatail is called.
     */
    private T datail;

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public T getDatail() {
        return datail;
    }

    public void setDatail(T datail) {
        this.datail = datail;
    }

    @Override
    public String toString() {
        return "Sport_template{" +
                "sport='" + sport + '\'' +
                ", datail=" + datail +
                '}';
    }


}
