/*
 * Holds one place as plain string fields (address, detail address, city, latitude, longitude) with
 * getters and setters, and is Serializable so a whole entry can be stored or passed along.
 * Equality uses only the two address fields.
 */
package com.quarinor.map.poi;

import java.io.Serializable;

public class LocationPoiInfo implements Serializable {
    private String address;
    private String city;
    private String detailAddress;
    private String latitude;
    private String longitude;

    public String getDetailAddress() {
        return this.detailAddress;
    }

    /**
     * Two entries with the same detail address and address are equal even if city or coordinates
     * differ. This object's detailAddress and address must be non-null or the comparison throws
     * NullPointerException; any other argument type falls back to identity comparison.
     */
    public boolean equals(Object obj) {
        if (obj instanceof LocationPoiInfo) {
            return this.detailAddress.equals(((LocationPoiInfo) obj).getDetailAddress()) && this.address.equals(((LocationPoiInfo) obj).getAddress());
        } else {
            return super.equals(obj);
        }
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String toString() {
        return "LocationPOIInfo: address: " + getAddress() + ", detailAddress: " + getDetailAddress() + ", latitude: " + getLatitude() + ", longitude: " + getLongitude() + ", city: " + getCity();
    }
}
