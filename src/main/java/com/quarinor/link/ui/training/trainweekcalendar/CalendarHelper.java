/*
 * Computes calendar facts for a 1-based month: whether a year is a leap year, how many days a
 * month has, and on which weekday a date falls, counted 0 for Sunday to 6 for Saturday through
 * java.util.Calendar. Each method also stores its result in a field, so the object keeps the value
 * from its latest call.
 */
package com.quarinor.link.ui.training.trainweekcalendar;

import java.util.Calendar;

/**
 * Calendar helper that provides common date calculations.
 *
 */
public class CalendarHelper {
    private int daysInMonth = 0;
    private int firstWeekday = 0;
    private int weekdayOf = 0;

    public boolean isLeapYear(int year) {
        // Gregorian rule: 2000 passes the first test and 2024 the second, while 1900 is divisible
        // by 100 but not by 400 and fails both.
        if ((year % 100 == 0) && (year % 400 == 0)) {
            return true;
        } else if ((year % 100 != 0) && (year % 4 == 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Months outside 1 to 12 match no case and return whatever the previous call stored.
     */
    public int getDaysInMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 1:
            case 3:
                //闰年和非闰年都是31天
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 2:
                //闰年是29天,非闰年是28天
                if (isLeapYear) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            default:
                break;
        }
        return daysInMonth;
    }

    public int getFirstWeekdayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; DAY_OF_WEEK runs from 1 for Sunday to 7,
        // so subtracting 1 yields 0 to 6.
        c.set(year, month - 1, 1);
        firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    public int getWeekdayOf(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, dayOfMonth);
        weekdayOf = c.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdayOf;
    }
}
