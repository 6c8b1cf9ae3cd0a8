/*
 * Day view of the sport data screen: initData sets the date cycle to DAY, and showDetail defers
 * entirely to the base class.
 */
package com.quarinor.link.ui.training;

import com.quarinor.link.data.model.HistogramSportList;
import com.quarinor.link.data.model.SportQueryResult;

public class SportDayFragment extends SportDataAbsFragment {
  private static final String TAG = "SportDayFragment";

  @Override protected void initData() {
    mDateCycle = DateCycle.DAY;
  }

  @Override protected void showDetail(SportQueryResult result, HistogramSportList sportList, int sportType) {
    super.showDetail(result, sportList, sportType);
  }
}
