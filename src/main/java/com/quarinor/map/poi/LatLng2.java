package com.quarinor.map.poi;

/**
 * 经纬度点（度），坐标系由使用者决定
 */
public class LatLng2 {
    private final double latitude;
    private final double longitude;

    public LatLng2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LatLng2{" + latitude + "," + longitude + "}";
    }
}
