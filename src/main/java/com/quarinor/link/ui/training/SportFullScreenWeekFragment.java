/*
 * Full-screen sport histogram fixed to the weekly cycle by setting mDateCycle to WEEK.
 */
package com.quarinor.link.ui.training;

public class SportFullScreenWeekFragment extends SportFullScreenFragment {

    private static final String TAG = SportFullScreenWeekFragment.class.getSimpleName();

    @Override
    protected void initDateCycle() {
        mDateCycle = SportDataAbsFragment.DateCycle.WEEK;
    }
}
