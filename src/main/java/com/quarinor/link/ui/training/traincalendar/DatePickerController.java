/*
 * Interface through which the day picker reports one picked day, a list of picked days, or a
 * failure kind from FailEven.
 */
package com.quarinor.link.ui.training.traincalendar;

import java.util.List;

/**
 * Callbacks for the results of picking days.
 */
public interface DatePickerController {

    void onDaySelected(SimpleMonthAdapter.DayItem day);

    void onDaysSelected(List<SimpleMonthAdapter.DayItem> days);

    void onFail(FailEven event);

    enum FailEven {
        CONTAIN_NO_SELECTED, CONTAIN_INVALID, NO_REACH_LEAST_DAYS, NO_REACH_MOST_DAYS, END_MT_START
    }
}
