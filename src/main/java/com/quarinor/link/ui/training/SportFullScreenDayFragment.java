/*
 * Day page of the full-screen sport view; initDateCycle sets the inherited date cycle to DAY.
 */
package com.quarinor.link.ui.training;

public class SportFullScreenDayFragment extends SportFullScreenFragment {
    private static final String TAG = "SportFullScreenDayFragment";
    @Override
    protected void initDateCycle() {
        mDateCycle = SportDataAbsFragment.DateCycle.DAY;
    }
}
