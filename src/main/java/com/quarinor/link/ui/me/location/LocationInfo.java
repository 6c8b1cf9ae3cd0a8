/*
 * Adds formatting and parsing on top of the map module's location record. parse fills country,
 * province and city from one underscore-joined string, and both format methods join the parts from
 * smallest to largest with dots.
 */
package com.quarinor.link.ui.me.location;

import android.text.TextUtils;

import com.quarinor.link.util.LogUtil2;

/**
 * The account's place as the "Me" page shows it; the fields and coordinates are those of
 * com.quarinor.map.poi.LocationInfo.
 */
public class LocationInfo extends com.quarinor.map.poi.LocationInfo {

    private static final String TAG = "GoogleLocationModel";

    public LocationInfo() {
    }

    public LocationInfo(String code, String country, String province, String city, String district) {
        super(code, country, province, city, district);
    }

    /**
     * Blank, null and any value containing the text "null" count as empty, so a value such as
     * "nullx" is dropped as well.
     */
    public boolean isEmpty(String param) {
        return param == null || "".equals(param.trim()) || param.contains("null");
    }

    /**
     * Example: district "A", city "B", province "B" and country "C" give "A.B.C", with the
     * province skipped because it equals the city; without a country, city "B" alone gives "B.".
     */
    public String formatAddress() {
        LogUtil2.debug(TAG, this.toString());
        StringBuilder sb = new StringBuilder("");
        if (!isEmpty(getDistrict())) {
            sb.append(getDistrict()).append(".");
        }
        if (!isEmpty(getCity())) {
            sb.append(getCity()).append(".");
            if (!isEmpty(getProvince()) && !getCity().equals(getProvince())) {
                sb.append(getProvince()).append(".");
            }
        } else if (!isEmpty(getProvince())) {
            sb.append(getProvince()).append(".");
        }
        if (!isEmpty(getCountry())) {
            sb.append(getCountry());
        }
        return sb.toString();
    }

    public static LocationInfo parse(String code, String country) {
        LocationInfo info = new LocationInfo();
        // With no code, no country, or a country containing "null", the returned record has no
        // field set. Example: code "1" and country "X_Y_Z" give country X, province Y and city Z;
        // any parts after the third are ignored.
        if (!(TextUtils.isEmpty(code) || TextUtils.isEmpty(country) || country.contains("null"))) {
            info.setCode(code);
            // country, province and city separated by "_"
            String[] countrys = country.split("_");
            info.setCountry(countrys[0]);
            if (countrys.length > 1) {
                info.setProvince(countrys[1]);
            }
            if (countrys.length > 2) {
                info.setCity(countrys[2]);
            }
        }
        return info;
    }

    /**
     * Formats the given record, not this one. TextUtils.isEmpty is used, so a value containing
     * "null" is kept here, and dots go only between parts: city "B" alone gives "B".
     */
    public String formatInfo(LocationInfo info) {
        LogUtil2.debug(TAG, this.toString());
        StringBuilder sb = new StringBuilder("");
        if (!TextUtils.isEmpty(info.getDistrict())) {
            sb.append(info.getDistrict());
        }
        if (!TextUtils.isEmpty(info.getCity())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(".");
            }
            sb.append(info.getCity());
        }
        if (!TextUtils.isEmpty(info.getProvince()) && !info.getProvince().equals(info.getCity())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(".");
            }
            sb.append(info.getProvince());
        }
        if (!TextUtils.isEmpty(info.getCountry())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(".");
            }
            sb.append(info.getCountry());
        }

        return sb.toString();
    }

}
