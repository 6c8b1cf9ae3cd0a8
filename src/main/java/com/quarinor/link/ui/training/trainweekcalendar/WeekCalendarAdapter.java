/*
 * Feeds the seven day cells of one week row to an Android adapter view. The full constructor
 * records today's date and uses updateMonthInfo to get the shown month's length, first weekday and
 * neighbouring month lengths from CalendarHelper. It then fills that week's day-number labels in
 * fillDayLabels and copies marked and passed dates and a start and end date from a
 * CalendarDataProvider. fillDayLabels and computeWeekCount read fields set by updateMonthInfo, so
 * it must run first. getView rebuilds each cell's yyyy-MM-dd key, greys it against the start and
 * end dates and draws markers on marked days.
 */
package com.quarinor.link.ui.training.trainweekcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter responsible for rendering a single week row in the calendar.
 */
public class WeekCalendarAdapter extends BaseAdapter {
    private static String TAG = "ZzL";
    private boolean leapYear = false;
    private int weekCount;
    private int daysInMonth = 0;
    private int firstWeekday = 0;
    private int weekdayOf = 0;
    private int prevMonthDays = 0;
    private int nextMonthDays = 0;
    private int startOffset;
    private boolean weekMode;
    private CalendarHelper calendarHelper = null;
    private Resources resources = null;
    private Drawable drawable = null;
    /**
     * Day-of-month numbers for the week's columns, index 0 being Sunday; getView parses them back
     * to int.
     */
    private String[] dayLabels = new String[7];
    /**
     * The unpadded pattern gives strings such as 2024-3-5, which the no-arg constructor splits on
     * '-' into year, month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    private int pendingIndex = -1;
    private String todayString = "";
    private String todayYear = "";
    private String todayMonth = "";
    private String todayDay = "";
    private String yearText = "";
    private String monthText = "";
    private String weekText = "";
    private String dayText = "";
    private int todayIndex = -1;
    private String dateText;
    private int tempValue = 0;
    private int weekNumber = 0;
    private Context context;
    private int month = 0;
    private int extraCount = 0;
    private int spareIndexA = 0;
    private int spareIndexB = 0;
    private int spareIndexC = 0;
    private int spareIndexD = 0;
    /**
     * Matched with contains against formatDate output, so entries must be zero-padded yyyy-MM-dd
     * strings to match.
     */
    private List<String> markedDates = new ArrayList<>();
    private List<String> passedDates = new ArrayList<>();
    /**
     * startDate and endDate stay null unless the provider supplies them.
     */
    private String startDate;
    private String endDate;

    /**
     * A getter returning null keeps the field's default, an empty list or null; applyProvider
     * calls each getter twice.
     */
    public interface CalendarDataProvider {
        List<String> getMarkedDates();
        List<String> getPassedDates();
        String getStartDate();
        String getEndDate();
    }

    public void setTodayIndex(int todayIndex) {
        this.todayIndex = todayIndex;
    }

    public WeekCalendarAdapter() {
        this.todayString = this.dateFormat.format(new Date());
        this.todayYear = this.todayString.split("-")[0];
        this.todayMonth = this.todayString.split("-")[1];
        this.todayDay = this.todayString.split("-")[2];
        this.month = Integer.parseInt(this.todayMonth);
    }

    /**
     * currentMonth is 1-based and currentWeek counts the month's week rows from 1. The provider is
     * dereferenced without a null check, so it must not be null.
     */
    public WeekCalendarAdapter(Context context, Resources resources, int currentYear, int currentMonth, int currentWeek, int pendingEntry, int startOffset, boolean weekMode, CalendarDataProvider calendarDataProvider) {
        this();
        this.context = context;
        this.resources = resources;
        this.startOffset = startOffset;
        this.weekNumber = currentWeek;
        this.weekMode = weekMode;
        this.calendarHelper = new CalendarHelper();
        // Weekday, 0 for Sunday to 6, of the month's last day.
        this.spareIndexA = this.calendarHelper.getWeekdayOf(currentYear, currentMonth, this.calendarHelper.getDaysInMonth(this.calendarHelper.isLeapYear(currentYear), currentMonth));
        Log.i(TAG, "week_c:" + currentWeek);
        this.yearText = String.valueOf(currentYear);
        this.monthText = String.valueOf(currentMonth);
        this.dayText = String.valueOf(this.todayDay);
        // Must precede fillDayLabels, which reads the firstWeekday and prevMonthDays set here.
        updateMonthInfo(Integer.parseInt(this.yearText), Integer.parseInt(this.monthText));
        this.weekText = String.valueOf(currentWeek);
        fillDayLabels(Integer.parseInt(this.yearText), Integer.parseInt(this.monthText), Integer.parseInt(this.weekText));
        applyProvider(calendarDataProvider);
    }

    private void applyProvider(CalendarDataProvider calendarDataProvider) {
        if (calendarDataProvider.getMarkedDates() != null) {
            this.markedDates = calendarDataProvider.getMarkedDates();
        }
        if (calendarDataProvider.getPassedDates() != null) {
            this.passedDates = calendarDataProvider.getPassedDates();
        }
        if (calendarDataProvider.getStartDate() != null) {
            this.startDate = calendarDataProvider.getStartDate();
        }
        if (calendarDataProvider.getEndDate() != null) {
            this.endDate = calendarDataProvider.getEndDate();
        }
    }

    public void notifyMonthChange(int year, int month) {
    }

    public int computeTodayIndex() {
        // Gives today's column, 0 for Sunday to 6 for Saturday, and stores it in todayIndex.
        int weekdayOf = this.calendarHelper.getWeekdayOf(Integer.parseInt(this.todayYear), Integer.parseInt(this.todayMonth), Integer.parseInt(this.todayDay));
        if (weekdayOf == 7) {
            this.todayIndex = 0;
        } else {
            this.todayIndex = weekdayOf;
        }
        return this.todayIndex;
    }

    public int getCellMonth(int position) {
        // In week mode, columns left of the month's first weekday are assigned to the previous
        // month, with January wrapping to 12. January 2025 starts on a Wednesday (3), so position
        // 1 yields month 12 here and 2024 from getCellYear. The first weekday is recomputed on
        // each call, not read from the field.
        int firstWeekdayOfMonth = this.calendarHelper.getFirstWeekdayOfMonth(Integer.parseInt(this.yearText), Integer.parseInt(this.monthText));
        return this.weekMode
                ? firstWeekdayOfMonth == 7
                        ? Integer.parseInt(this.monthText)
                        : position < firstWeekdayOfMonth
                                ? Integer.parseInt(this.monthText) - 1 == 0 ? 12 : Integer.parseInt(this.monthText) - 1
                                : Integer.parseInt(this.monthText)
                : Integer.parseInt(this.monthText);
    }

    public int getCellYear(int position) {
        int firstWeekdayOfMonth = this.calendarHelper.getFirstWeekdayOfMonth(Integer.parseInt(this.yearText), Integer.parseInt(this.monthText));
        return this.weekMode
                ? firstWeekdayOfMonth == 7
                        ? Integer.parseInt(this.yearText)
                        : position < firstWeekdayOfMonth
                                ? Integer.parseInt(this.monthText) - 1 == 0
                                        ? Integer.parseInt(this.yearText) - 1
                                        : Integer.parseInt(this.yearText)
                                : Integer.parseInt(this.yearText)
                : Integer.parseInt(this.yearText);
    }

    public void updateMonthInfo(int year, int month) {
        // Previous and next month lengths use this year's leap flag. For January, month 0 hits
        // getDaysInMonth's default and returns the 31 just stored; for December, month 13 returns
        // the 30 just stored for November.
        this.leapYear = this.calendarHelper.isLeapYear(year);
        this.daysInMonth = this.calendarHelper.getDaysInMonth(this.leapYear, month);
        this.firstWeekday = this.calendarHelper.getFirstWeekdayOfMonth(year, month);
        this.prevMonthDays = this.calendarHelper.getDaysInMonth(this.leapYear, month - 1);
        this.nextMonthDays = this.calendarHelper.getDaysInMonth(this.leapYear, month + 1);
    }

    public void fillDayLabels(int year, int month, int week) {
        for (int index = 0; index < this.dayLabels.length; index++) {
            if (this.firstWeekday == 7) {
                this.dayLabels[index] = String.valueOf((index + 1) + ((week - 1) * 7));
            } else if (week == 1) {
                // Week 1 leads with the tail of the previous month: with firstWeekday 3 and a
                // 31-day previous month, indices 0 to 2 get 29, 30 and 31, and index 3 gets 1.
                if (index < this.firstWeekday) {
                    this.dayLabels[index] = String.valueOf(this.prevMonthDays - (this.firstWeekday - (index + 1)));
                } else {
                    this.dayLabels[index] = String.valueOf((index - this.firstWeekday) + 1);
                }
            } else {
                // Week 2 starts at 8 minus firstWeekday and each later week is 7 higher:
                // firstWeekday 3, week 2, index 0 gives 5. Numbers are not capped at daysInMonth.
                this.dayLabels[index] = String.valueOf(((7 - this.firstWeekday) + 1) + index + ((week - 2) * 7));
            }
        }
    }

    public String[] getDayLabels() {
        // Returns the internal array itself, so changes by the caller show up in getView.
        return this.dayLabels;
    }

    public int computeWeekCount() {
        // Rounds (lead-in days + month length) / 7 up: a 31-day month starting on Friday (5) needs
        // 36 cells, so 6 rows.
        int offset = this.firstWeekday != 7 ? this.firstWeekday : 0;
        this.weekCount = (offset + this.daysInMonth) % 7 == 0 ? (offset + this.daysInMonth) / 7 : ((offset + this.daysInMonth) / 7) + 1;
        return this.weekCount;
    }

    @Override
    public int getCount() {
        // Always 7, one cell per weekday.
        return this.dayLabels.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View convertView = view;

        if (convertView == null) {
            // Inflates the cell layout only when no recycled view is passed in.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_calendar, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_calendar);
        // Builds the cell's yyyy-MM-dd key, the same format as the markedDates and passedDates
        // entries.
        String strData = formatDate(getCellYear(position), getCellMonth(position), Integer.parseInt(this.dayLabels[position]));
        // Greyed when DateUtils reports a negative difference from startDate or a positive one
        // from endDate; the marker test below uses the complementary bounds, so only non-grey days
        // get a background.
        if (DateUtils.getDaysBetweenStrings(this.startDate, strData) < 0 || DateUtils.getDaysBetweenStrings(this.endDate, strData) > 0) {
            tv.setTextColor(Color.parseColor("#c0c0c0"));
        } else {
            tv.setTextColor(Color.BLACK);
        }

        tv.setText(this.dayLabels[position]);
        if (this.markedDates.contains(strData) && DateUtils.getDaysBetweenStrings(this.startDate, strData) >= 0
                && DateUtils.getDaysBetweenStrings(this.endDate, strData) <= 0) {
            // A positive difference from today gives the plain marker; otherwise passed dates get
            // the completed style, and the rest, or all when passedDates is empty, the plain
            // marker.
            if ((DateUtils.getDaysBetweenStrings(DateUtils.formatDateMillis(System.currentTimeMillis()), strData)) > 0) {
                tv.setBackgroundResource(R.drawable.circle_message);
            } else {
                if (!this.passedDates.isEmpty()) {
                    if (this.passedDates.contains(strData)) {
                        //完成的日期打卡
                        tv.setBackgroundResource(R.drawable.circle_message_pass);
                    } else {
                        //未完成的日期打卡
                        tv.setBackgroundResource(R.drawable.circle_message);
                    }
                } else {
                    tv.setBackgroundResource(R.drawable.circle_message);
                }
            }
        }
        return convertView;
    }

    /**
     * Zero-pads month and day to two digits: (2024, 3, 5) gives 2024-03-05.
     */
    public String formatDate(int y, int m, int d) {
        String monthString;
        String dayInMonth;
        String str = String.valueOf(m);
        String day = String.valueOf(d);

        String year = String.valueOf(y);
        if (m < 10) {
            monthString = "0" + m;
        } else {
            monthString = str;
        }
        if (d < 10) {
            dayInMonth = "0" + d;
        } else {
            dayInMonth = day;
        }
        return (year+"-"+ monthString + "-" + dayInMonth).toString();

    }
}
