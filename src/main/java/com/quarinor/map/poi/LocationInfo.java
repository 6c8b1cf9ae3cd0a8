package com.quarinor.map.poi;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 位置信息：地区编码、国家、省、市、区，以及定位得到的经纬度和海拔
 */
public class LocationInfo implements Serializable {
    private String code;
    private String country;
    private String province;
    private String city;
    private String district;
    private double latitude;
    private double longitude;
    private double altitude;

    public LocationInfo() {
    }

    public LocationInfo(String code, String country, String province, String city, String district) {
        this.code = code;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    /**
     * A region picked from the region list: name holds "country_province_city" and each level
     * after the first is optional. An empty code or name, or a name containing "null", gives an
     * empty LocationInfo.
     */
    public static LocationInfo of(String code, String name) {
        LocationInfo info = new LocationInfo();
        if (!(TextUtils.isEmpty(code) || TextUtils.isEmpty(name) || name.contains("null"))) {
            String[] names = name.split("_");
            info.setCode(code);
            info.setCountry(names[0]);
            if (names.length > 1) {
                info.setProvince(names[1]);
            }
            if (names.length > 2) {
                info.setCity(names[2]);
            }
        }
        return info;
    }

    /**
     * The place as text, district.city.province.country, leaving out empty parts and a province
     * equal to the city; "" when none is known.
     */
    public String getLocationText() {
        StringBuilder sb = new StringBuilder();
        appendPart(sb, district);
        appendPart(sb, city);
        if (province == null || !province.equals(city)) {
            appendPart(sb, province);
        }
        appendPart(sb, country);
        return sb.toString();
    }

    private static void appendPart(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append(".");
            }
            sb.append(part);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public String toString() {
        return "LocationInfo{code='" + code + "', country='" + country + "', province='" + province
                + "', city='" + city + "', district='" + district + "', latitude=" + latitude
                + ", longitude=" + longitude + ", altitude=" + altitude + "}";
    }
}
