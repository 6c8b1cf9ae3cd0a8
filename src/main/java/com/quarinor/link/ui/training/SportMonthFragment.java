/*
 * Month page of the sport trend pager. It only sets the base fragment's date cycle to MONTH, and
 * all display is left to the base class.
 */
package com.quarinor.link.ui.training;

import com.quarinor.link.data.model.HistogramSportList;
import com.quarinor.link.data.model.SportQueryResult;

public class SportMonthFragment extends SportDataAbsFragment {

    private static final String TAG = "SportMonthFragment";

    @Override
    protected void initData() {
        mDateCycle = DateCycle.MONTH;
    }

    @Override
    protected void showDetail(SportQueryResult result, HistogramSportList data,
            int sportType) {
        super.showDetail(result, data, sportType);
    }

}
