/*
 * Pairs a device MAC with its earliest time. Equality and hashing depend only on the MAC, so two
 * entries for the same MAC with different times are equal and collapse to one in sets and map
 * keys.
 */
package com.quarinor.link.transaction.http;

public class MacData {
    private String mac;
    //最早时间
    private long earliestTime;

    public MacData(String mac,long earliestTime){
        this.mac = mac;
        this.earliestTime = earliestTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getEarliestTime() {
        return earliestTime;
    }

    public void setEarliestTime(long earliestTime) {
        this.earliestTime = earliestTime;
    }

    @Override
    public String toString() {
        return "MacData{" +
                "mac='" + mac + '\'' +
                ", theEarilestTime=" + earliestTime +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } if (obj == null) {
            return false;
        } if (getClass() != obj.getClass()) {
            return false;
        } else {
            MacData macData = (MacData)obj;
            // Compares MACs through getMac().equals, so a null MAC on this side throws
            // NullPointerException.
            if (!this.getMac().equals(macData.getMac())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the MAC, matching equals; a null MAC hashes to 0.
        return mac == null ? 0 : mac.hashCode();
    }

}
