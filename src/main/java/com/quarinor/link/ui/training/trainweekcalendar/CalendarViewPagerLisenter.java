/*
 * Turns ViewPager page changes into week moves. It compares each selected position with the
 * previous one and tells the CalendarView recycled at that position to move to the next or the
 * previous week.
 */
package com.quarinor.link.ui.training.trainweekcalendar;

import android.support.v4.view.ViewPager;

public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {

    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE
    }

    private CalendarView[] calendarViews;

    private SildeDirection slideDirection = SildeDirection.NO_SILDE;

    /**
     * Initial position used for the first comparison, so a first selection of 499 counts as a move
     * right and 497 as a move left.
     */
    int lastPage = 498;

    public CalendarViewPagerLisenter(CustomViewPagerAdapter<CalendarView> adapter) {
        calendarViews = adapter.getViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateDirection(position);
        applySlide(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The view is chosen by position modulo the array length; with three views, position 499 picks
     * view 1. The direction is cleared afterwards, so a repeat of the same position moves nothing.
     */
    private void applySlide(int position) {
        if (slideDirection == SildeDirection.RIGHT) {
            calendarViews[position % calendarViews.length].moveToNextWeek();
        } else if (slideDirection == SildeDirection.LEFT) {
            calendarViews[position % calendarViews.length].moveToPreviousWeek();
        }
        slideDirection = SildeDirection.NO_SILDE;
    }

    private void updateDirection(int position) {
        if (position > lastPage) {
            slideDirection = SildeDirection.RIGHT;
        } else if (position < lastPage) {
            slideDirection = SildeDirection.LEFT;
        }
        lastPage = position;
    }
}
