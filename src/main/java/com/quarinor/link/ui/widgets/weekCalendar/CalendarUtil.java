/*
 * Builds the seven timestamps of the Sunday-to-Saturday week holding a given date. Each one keeps
 * that date's time of day.
 */
package com.quarinor.link.ui.widgets.weekCalendar;

import java.util.Calendar;

public class CalendarUtil {

  public static long[] getWeekData(Calendar calendar) {
    long[] weekDate = new long[7];
    //现在是第几天,周日第一天
    int currentDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    Calendar currentWeekCalendar = (Calendar) calendar.clone();
    // Stepping back DAY_OF_WEEK - 1 days reaches Sunday: for a Wednesday, 4 - 1 = 3. A lenient
    // Calendar rolls day values below 1 into the previous month.
    currentWeekCalendar
        .set(Calendar.DAY_OF_MONTH, currentWeekCalendar.get(Calendar.DAY_OF_MONTH) - 1 * currentDayIndex);
    for (int i = 0; i < weekDate.length; i++) {
      weekDate[i] = currentWeekCalendar.getTimeInMillis();
      currentWeekCalendar
          .set(Calendar.DAY_OF_MONTH, currentWeekCalendar.get(Calendar.DAY_OF_MONTH) + 1);
    }
    return weekDate;
  }
}
