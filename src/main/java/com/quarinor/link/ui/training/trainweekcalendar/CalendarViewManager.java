/*
 * Creates and holds a fixed set of CalendarView pages sharing one style and one listener, and
 * applies a style change or a reload to each of them in array order. Because the views share
 * static date state, each construction, style change or reload also moves the date seen by every
 * view.
 */
package com.quarinor.link.ui.training.trainweekcalendar;

import android.content.Context;

public class CalendarViewManager {
    private CalendarView[] calendarViews;

    public CalendarViewManager() {
    }

    /**
     * Replaces any earlier array. Each new view re-runs prepareDates, so the shared showDate ends
     * up as set by the last one.
     */
    public CalendarView[] createViews(Context context, int count, int style, CalendarView.CalendarListener calendarListener) {
        calendarViews = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            calendarViews[i] = new CalendarView(context, style, calendarListener);
        }
        return calendarViews;
    }

    public CalendarView[] createDefaultViews(Context context, int count, CalendarView.CalendarListener calendarListener) {
        return createViews(context, count, CalendarView.STYLE_MONTH, calendarListener);
    }

    /**
     * Does nothing before createViews has been called. In week style each view's setDisplayStyle
     * call rewrites the shared showDate.day again.
     */
    public void setStyleForAll(int style) {
        if (calendarViews != null) {
            for (int i = 0; i < calendarViews.length; i++) {
                calendarViews[i].setDisplayStyle(style);
            }
        }

    }

    public void refreshAll() {
        if (calendarViews != null) {
            for (int i = 0; i < calendarViews.length; i++) {
                calendarViews[i].reload();
            }
        }
    }

}
