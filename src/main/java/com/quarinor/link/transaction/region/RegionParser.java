/*
 * Loads a pipe-delimited region list from the app's assets into lookup tables and answers
 * province, city, district and full-name queries from them. parse must run before any getter
 * returns data. It empties every table first, so a second call replaces the earlier load instead
 * of adding to it. release nulls every table, so it must be the last call made on the parser.
 */
package com.quarinor.link.transaction.region;

import android.content.Context;
import android.content.res.AssetManager;

import com.quarinor.link.util.LogUtil2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionParser {
    private static final String TAG = "RegionParser";
    /**
     * Province code to its Region; only one-part codes are stored here.
     */
    private Map<String, Region> codeIndex;
    /**
     * Keyed by a two-part "province_city" code such as "11_01", holding that city's districts in
     * file order.
     */
    private Map<String, List<Region>> districtsByCity;
    /**
     * Keyed by the one-part province code, holding that province's cities in file order.
     */
    private Map<String, List<Region>> citiesByProvince;
    private AssetManager assetManager;
    private List<Region> rootRegions;
    /**
     * Every parsed code, of any level, to its display name; getRegionName reads only this map.
     */
    private Map<String, String> namesByCode;

    public RegionParser(Context context) {
        assetManager = context.getAssets();
        codeIndex = new HashMap<>();
        rootRegions = new ArrayList<>();
        citiesByProvince = new HashMap<>();
        districtsByCity = new HashMap<>();
        namesByCode = new HashMap<>();
    }

    /**
     * Reads an asset file of "code|name" lines; the number of "_"-separated
     * parts in a code gives its level (province, city, district).
     */
    public boolean parse(String file) {
        // clear runs outside the try, so after release it throws a NullPointerException rather
        // than returning false.
        clear();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(file),
                    StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // A line without "|" gives a one-element array, so arr[1] throws; the catch below
                // then returns false and keeps the lines read before it.
                String[] arr = line.split("\\|");
                String code = arr[0];
                String regionName = arr[1];
                namesByCode.put(code, regionName);
                String[] codeSeq = code.split("_");
                Region region;
                // A province listed twice reuses its existing Region and only overwrites the name,
                // so rootRegions holds each province once.
                if (codeSeq.length == 1) {
                    region = codeIndex.get(code);
                    if (region == null) {
                        region = new Region();
                        rootRegions.add(region);
                    }
                    region.code = code;
                    region.name = regionName;
                    codeIndex.put(code, region);
                } else if (codeSeq.length == 2) {
                    // "11_01|Name" goes into the list under "11"; a repeated city line adds a
                    // second entry.
                    addEntry(citiesByProvince, codeSeq[0], code, regionName);
                } else if (codeSeq.length == 3) {
                    // "11_01_02|Name" goes under "11_01"; codes with four or more parts are kept
                    // only in namesByCode.
                    addEntry(districtsByCity, codeSeq[0] + "_"
                            + codeSeq[1], code, regionName);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil2.e(TAG, "parse error : " + e.toString());
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Appends a new Region under key, creating the list on first use.
     */
    private void addEntry(Map<String, List<Region>> dataSet,
                          String key, String code, String regionName) {
        List<Region> items = dataSet.get(key);
        if (items == null) {
            items = new ArrayList<>();
            dataSet.put(key, items);
        }
        Region item = new Region();
        item.code = code;
        item.name = regionName;
        items.add(item);
    }

    public List<Region> getRootRegions() {
        return rootRegions;
    }

    /**
     * Returns null, not an empty list, for an unknown province code or one with no cities.
     */
    public List<Region> getCities(String code) {
        return citiesByProvince.get(code);
    }

    public List<Region> getDistricts(String code) {
        return districtsByCity.get(code);
    }

    /**
     * Joins the names of each code prefix with "_": for "11_01_02" it looks up "11", "11_01" and
     * "11_01_02". A missing prefix adds the text "null", and an unknown one-part code returns null
     * itself.
     */
    public String getRegionName(String regionCode) {
        String regionName = "";
        // Null, empty or blank input returns "".
        if (regionCode == null || "".equals(regionCode.trim())) {
            return regionName;
        }
        String[] codeSeq = regionCode.split("_");
        String currentCode = codeSeq[0];
        regionName = namesByCode.get(currentCode);
        for (int i = 1; i < codeSeq.length; i++) {
            String subCode = codeSeq[i];
            currentCode += "_" + subCode;
            regionName += ("_" + namesByCode.get(currentCode));
        }
        return regionName;
    }

    public void release() {
        clear();
        codeIndex = null;
        citiesByProvince = null;
        districtsByCity = null;
        rootRegions = null;
        namesByCode = null;
    }

    private void clear() {
        codeIndex.clear();
        citiesByProvince.clear();
        districtsByCity.clear();
        rootRegions.clear();
        namesByCode.clear();
    }
}
