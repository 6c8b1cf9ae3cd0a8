/*
 * Walks a three-level region tree from RegionService (country, then state, then city) for the
 * picker view. loadRegions records which level is shown and lists that level without the user's
 * current region, which is shown separately and remembered. onRegionClick then either opens the
 * next level or, when that level is empty, reports a LocationInfo. setView and setLocation should
 * come before loadRegions, since filtering reads location and calls the view.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.transaction.region.Region;
import com.quarinor.link.transaction.region.RegionService;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.map.poi.LocationInfo;

import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenter implements LocationContract.Presenter {

    private static final String TAG = "LocationPresenter";

    public static final String KEY_COUNTRY = "region_country";
    public static final String KEY_STATE = "region_state";
    public static final String KEY_CITY = "region_city";

    private LocationContract.View2 view;

    private RegionService regionStore;

    private LocationInfo location;

    /**
     * Set by each loadRegions call and read by onRegionClick to decide what a click means. Null or
     * an unknown key makes a click select the region directly.
     */
    private String currentLevel;

    /**
     * The last region matched against the user's location during filtering; restoreSelection
     * replays a click on it.
     */
    private Region selectedRegion;

    public LocationPresenter() {
        regionStore = PhiLinkApp.getRegionService();
    }

    @Override
    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    @Override
    public void loadRegionData() {
        regionStore.loadRegion();
    }

    /**
     * This presenter keeps no subscriptions, so the composite is ignored.
     */
    @Override
    public void setSubscription(CompositeSubscription subscription) {

    }

    @Override
    public void setView(LocationContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadRegions(String region, String code) {
        List<Region> data;
        currentLevel = region;
        // The country level lists the root regions, the state level lists getCities of the parent
        // code, and the city level lists getDistricts.
        if (KEY_COUNTRY.equals(region)) {
            data = filterCurrentRegion(regionStore.getRootRegions());
        } else if (KEY_STATE.equals(region)) {
            data = filterCurrentRegion(regionStore.getCities(code));
        } else if (KEY_CITY.equals(region)) {
            data = filterCurrentRegion(regionStore.getDistricts(code));
        } else {
            data = null;
        }
        view.showRegions(data);
        LogUtil2.debug(TAG, "loadRegions() = " + data.size());
    }

    @Override
    public void onRegionClick(Region r) {
        if (r != null) {
            LogUtil2.debug(TAG, "onRegionItemClick() = " + r.name);
            if (KEY_COUNTRY.equals(currentLevel)) {
                // 点击国家
                List<Region> states = regionStore.getCities(r.code);
                // A country with no states is selected directly, named by getRegionName. Otherwise
                // the state level opens for that country's code.
                if (states == null || states.size() <= 0) {
                    // 没有省
                    String countryName = regionStore.getRegionName(r.code);
                    LocationInfo area = LocationInfo.of(r.code, countryName);
                    view.onLocationSelected(area);
                } else {
                    view.showRegionLevel(KEY_STATE, r.code);
                }
            } else if (KEY_STATE.equals(currentLevel)) {
                // 点击省
                List<Region> cities = regionStore.getDistricts(r.code);
                if (cities == null || cities.size() <= 0) {
                    // 没有市
                    String countryName = regionStore.getRegionName(r.code);
                    LocationInfo area = LocationInfo.of(r.code, countryName);
                    view.onLocationSelected(area);
                } else {
                    view.showRegionLevel(KEY_CITY, r.code);
                }
            } else {
                // 点击区
                String cityName = regionStore.getRegionName(r.code);
                // Any click outside the country and state levels ends the walk with that region.
                LocationInfo area = LocationInfo.of(r.code, cityName);
                view.onLocationSelected(area);
            }
        }
    }

    @Override
    public void restoreSelection() {
        if (selectedRegion != null) {
            onRegionClick(selectedRegion);
        }
    }

    private List<Region> filterCurrentRegion(List<Region> data) {
        List<Region> result = new ArrayList<>();
        if (data != null) {
            // Without a location, no region is filtered out and none is remembered.
            String code = location == null ? null : location.getCode();
            for (Region r : data) {
                // Matching is by substring. With location code CN11 and region codes CN and US, CN
                // is removed, shown as current and kept in selectedRegion, so only US is returned.
                if (code != null && code.contains(r.code)) {
                    // filter current user region
                    selectedRegion = r;
                    view.showCurrentRegion(r.name);
                    continue;
                }
                result.add(r);
            }
        }
        return result;
    }
}
