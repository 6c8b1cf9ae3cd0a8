/*
 * Facade over one RegionParser that chooses the region asset for the device's default locale and
 * forwards every lookup to the parser. loadRegion must run before the getters return data.
 */
package com.quarinor.link.transaction.region;

import android.content.Context;

import java.util.List;
import java.util.Locale;

/**
 * 地区数据提供接口
 *
 */
public class RegionService {
    public static final String TAG = "AcmeRegionService";
    private RegionParser regionParser = null;

    public RegionService(Context context) {
        regionParser = new RegionParser(context);
    }

    /**
     * 加载当前本地语言的地区数据
     */
    public void loadRegion() {
        String regionPath = RegionLocale.getRegionPath(Locale.getDefault());
        // The boolean from parse is dropped, so after a failed load the getters return empty or
        // partial data.
        regionParser.parse(regionPath);
    }

    public List<Region> getRootRegions() {
        return regionParser.getRootRegions();
    }

    public List<Region> getDistricts(String fatherCode) {
        return regionParser.getDistricts(fatherCode);
    }

    public List<Region> getCities(String fatherCode) {
        return regionParser.getCities(fatherCode);
    }

    public String getRegionName(String regionCode) {
        return regionParser.getRegionName(regionCode);
    }
}
