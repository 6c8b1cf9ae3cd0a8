/*
 * Fragment that shows sport statistics over a weekly cycle by setting the inherited date cycle to
 * WEEK and otherwise using its base class.
 */
package com.quarinor.link.ui.training;

import com.quarinor.link.data.model.HistogramSportList;
import com.quarinor.link.data.model.SportQueryResult;

/**
 * Week data fragment.
 */

public class SportWeekFragment extends SportDataAbsFragment {

    private static final String TAG = "SportWeekFragment";

    @Override
    protected void initData() {
        mDateCycle = DateCycle.WEEK;
    }

    @Override
    protected void showDetail(SportQueryResult result, HistogramSportList list, int sportType) {
        super.showDetail(result, list, sportType);
    }
}
