/*
 * Carries one row of the lists returned by QuarinorApi's getEarliestTimeByDeviceType and
 * getEarliestTimeByMac: a data type, its first stamp and a MAC, all kept as strings.
 */
package com.quarinor.link.data.remote.http.entry;

public class EarliestTime {
    private String data_type;
    /**
     * first_stamp is a string, so the caller must parse it before any ordering or arithmetic.
     */
    private String first_stamp;
    private String mac;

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "EarliestTime{" +
                "data_type='" + data_type + '\'' +
                ", first_stamp='" + first_stamp + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
