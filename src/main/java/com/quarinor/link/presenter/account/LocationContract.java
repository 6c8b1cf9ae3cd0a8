/*
 * Defines how the region picker's view and presenter talk to each other. The presenter loads
 * region lists level by level and reports the current region, a new level to show or a final
 * LocationInfo. The view supplies its Activity and displays these results.
 */
package com.quarinor.link.presenter.account;

import android.app.Activity;

import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.transaction.region.Region;
import com.quarinor.map.poi.LocationInfo;

import java.util.List;

public class LocationContract {

    public interface View2 {

        Activity getActivity();

        void showRegions(List<Region> arrayList);

        void showCurrentRegion(String name);

        void showRegionLevel(String regionLevel, String code);

        void onLocationSelected(LocationInfo locationInfo);

        void showMessage(int resId);
    }

    public interface Presenter extends SubscriptionAware {

        void setView(View2 view);

        void setLocation(LocationInfo location);

        void loadRegionData();

        /**
         * regionLevel is one of the level keys the presenter checks, and code is the parent region
         * whose children are listed.
         */
        void loadRegions(String regionLevel, String code);

        void restoreSelection();

        /**
         * 选中地区节点
         *
         * @param region
         */
        void onRegionClick(Region region);

    }
}
