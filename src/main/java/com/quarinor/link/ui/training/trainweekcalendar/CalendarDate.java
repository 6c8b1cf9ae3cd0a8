package com.quarinor.link.ui.training.trainweekcalendar;

import java.io.Serializable;
import java.util.Locale;

/**
 * A calendar day: year, one-based month and day of month, plus the column (week) it is shown in.
 * toString gives "yyyy-MM-dd", the form of the plan's schedule days.
 */
public class CalendarDate implements Serializable {
    public int year;
    public int month;
    public int day;
    public int week;

    /**
     * Today.
     */
    public CalendarDate() {
        this(CalendarUtils.getYear(), CalendarUtils.getMonth(), CalendarUtils.getDayOfMonth());
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The same year and month as date, on the given day.
     */
    public static CalendarDate withDay(CalendarDate date, int day) {
        return new CalendarDate(date.year, date.month, day);
    }

    /**
     * Month 0 moves to December of the year before and month 13 to January of the year after.
     */
    public void setMonth(int month) {
        if (month < 1) {
            year -= 1;
            month = 12;
        } else if (month > 12) {
            year += 1;
            month = 1;
        }
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
