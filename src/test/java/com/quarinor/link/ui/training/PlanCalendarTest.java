package com.quarinor.link.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quarinor.link.ui.training.traincalendar.DatePickerController;
import com.quarinor.link.ui.training.traincalendar.DayPickerView;
import com.quarinor.link.ui.training.traincalendar.SimpleMonthAdapter.DayItem;
import com.quarinor.link.ui.training.traincalendar.SimpleMonthAdapter.DayRange;
import com.quarinor.link.ui.training.trainmonthcalendar.MonthDateView;
import com.quarinor.link.ui.training.trainweekcalendar.CalendarDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlanCalendarTest {

    /**
     * A plan from 2016-08-30 to 2016-10-02, set up as TrainDetailActivity does: months are
     * zero-based and the first month starts at the plan's first day, so a tap on its first cell is
     * reported as day 1 and the screen adds startDay - 1.
     */
    @Test
    public void planMonthsReportTheTappedDayOfThePlan() {
        DayPickerView picker = new DayPickerView(RuntimeEnvironment.getApplication());
        DayPickerView.Params params = new DayPickerView.Params();
        params.startYear = 2016;
        params.startMonth = 7;
        params.monthCount = 10 - 8 + 1;
        params.selectedRange = new DayRange<>(new DayItem(2016, 7, 30), new DayItem(2016, 9, 2));
        List<DayItem> busyDays = new ArrayList<>(Arrays.asList(new DayItem(2016, 7, 30), new DayItem(2016, 8, 1)));
        params.minDays = busyDays;
        params.disabledDays = Arrays.asList(new DayItem(2016, 8, 1));
        final List<Object> picked = new ArrayList<>();
        picker.setParams(params, new DatePickerController() {
            @Override
            public void onDaySelected(DayItem day) {
                picked.add(day);
            }

            @Override
            public void onDaysSelected(List<DayItem> days) {
            }

            @Override
            public void onFail(FailEven event) {
                picked.add(event);
            }
        });
        picker.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 700, 3000);
        assertEquals(3, picker.getAdapter().getItemCount());

        // 2016-08-30 is a Tuesday: row 0 below the title, column 2 of cells 100 px wide
        tap(picker.getChildAt(0), 250, 150);
        DayItem day = (DayItem) picked.get(0);
        assertEquals(7, day.month);
        day.day = day.day + 30 - 1;
        assertTrue(busyDays.contains(day));

        // 2016-09-01 is a Thursday: the second month's first row, column 4
        tap(picker.getChildAt(1), 450, 150);
        assertEquals(DatePickerController.FailEven.CONTAIN_INVALID, picked.get(1));
    }

    /**
     * A plan from 2016-11-20 whose selection starts on 2017-02-06 opens on February, the fourth
     * month of the picker.
     */
    @Test
    public void theCalendarOpensOnTheSelectedMonthOfTheNextYear() {
        DayPickerView.Params params = new DayPickerView.Params();
        params.selectedRange = new DayRange<>(new DayItem(2017, 1, 6), new DayItem(2017, 1, 20));
        params.startYear = 2016;
        params.startMonth = 10;
        params.monthCount = 4;
        DayPickerView picker = new DayPickerView(RuntimeEnvironment.getApplication());
        picker.setParams(params, null);
        picker.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 700, 400);
        assertEquals(3, picker.getChildAdapterPosition(picker.getChildAt(0)));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The history calendar keeps the selected day when it moves a month, cut to the month's
     * length, and wraps the year; months stay zero-based for TrainHistoryActivity.
     */
    @Test
    public void historyMonthsMoveAndClampTheSelectedDay() {
        MonthDateView view = new MonthDateView(RuntimeEnvironment.getApplication());
        view.backToToday();
        while (view.getmSelMonth() != 0) {
            view.previousMonth();
        }
        int year = view.getmSelYear();
        view.previousMonth();
        assertEquals(11, view.getmSelMonth());
        assertEquals(year - 1, view.getmSelYear());
        view.nextMonth();
        view.nextMonth();
        assertEquals(1, view.getmSelMonth());
        assertTrue(view.getmSelDay() <= 29);
    }

    /**
     * The week strip walks back across a month end with setMonth and gives dates in the form of
     * the plan's schedule days.
     */
    @Test
    public void weekDatesCrossMonthAndYearEnds() {
        CalendarDate date = new CalendarDate(2017, 1, 3);
        date.setMonth(date.month - 1);
        assertEquals(2016, date.year);
        assertEquals(12, date.month);
        assertEquals("2016-12-31", CalendarDate.withDay(date, 31).toString());
        date.setMonth(date.month + 1);
        assertEquals("2017-01-03", date.toString());
    }
}
