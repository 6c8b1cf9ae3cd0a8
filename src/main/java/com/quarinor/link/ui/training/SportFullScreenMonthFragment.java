/*
 * Full-screen sport histogram fixed to the monthly cycle by setting mDateCycle to MONTH.
 */
package com.quarinor.link.ui.training;

public class SportFullScreenMonthFragment extends SportFullScreenFragment {

    private static final String TAG = SportFullScreenMonthFragment.class.getSimpleName();

    @Override
    protected void initDateCycle() {
        mDateCycle = SportDataAbsFragment.DateCycle.MONTH;
    }
}
