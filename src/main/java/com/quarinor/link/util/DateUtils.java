/*
 * Static date and time helpers that parse and format strings in a fixed set of patterns, shift and
 * compare timestamps, find day, week and month boundaries and counts, and build labels and a
 * per-day bitmap. Two date APIs are mixed: java.util Calendar and SimpleDateFormat in most
 * methods, and Joda-Time LocalDate and LocalDateTime in the shift, week and Joda parse methods. No
 * state lives in fields besides constants, since formatters and calendars are created per call, so
 * the methods can be called in any order. Parse helpers report failure differently: null, -1, 0,
 * the input text, the pattern or the current time, depending on the method.
 */
package com.quarinor.link.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.format.DateTimeFormatterBuilder;

public class DateUtils {
    /**
     * Shared patterns: HH is the 24-hour clock and hh the 12-hour clock with no AM/PM marker;
     * every formatter built from them uses the default time zone.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_FORMAT_CHINESE = "yyyy年M月d日";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_NO_SECOND_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String TIME_FORMAT_12 = "hh:mm";
    public static final String MONTH_DAY_FORMAT = "MM-dd";
    public static final String YEAR_MONTH_FORMAT = "yyyy-MM";
    /**
     * A fixed 86,400,000 ms; methods that divide by it count 24-hour spans rather than calendar
     * days, so a 23-hour daylight-saving day counts as 0 whole days.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;

    private static final int INVALID_VALUE = -1;
    /**
     * Four bytes hold 32 bits, enough for one bit per day of a 31-day month, and the lowest bit of
     * each block is never set.
     */
    private static final int BYTES_PER_MONTH = 4;

    public static String getYearWeek() {
        // Joins the calendar year with the Locale.CHINA week-of-year padded to two digits: year
        // 2020 week 7 gives "202007", week 12 gives "202012".
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String weekOfYear = Integer.toString(calendar.get(Calendar.WEEK_OF_YEAR));
        if (weekOfYear.length() == 1) {
            weekOfYear = "0" + weekOfYear;
        }
        return Integer.toString(calendar.get(Calendar.YEAR)) + weekOfYear;
    }

    /**
     * 获取本周某一天的日期
     *
     * @param dayOfWeek 1 星期一 2 星期二 3星期三 4 星期四 5 星期五 6星期六 0 星期日
     */
    public static String getWeekdayDate(String ondate, String dayOfWeek) {
        // parseDate returns null for text not in yyyy-MM-dd form, and setTime then throws a
        // NullPointerException.
        Date date = parseDate(ondate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Codes "1" to "6" pick Monday to Saturday and "0" picks Sunday, because each constant
        // minus one is the weekday before it, e.g. TUESDAY - 1 is MONDAY; any other code leaves
        // the parsed date as is.
        if (dayOfWeek.equals("1")) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY - 1);
        } else if (dayOfWeek.equals("2")) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY - 1);
        } else if (dayOfWeek.equals("3")) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY - 1);
        } else if (dayOfWeek.equals("4")) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY - 1);
        } else if (dayOfWeek.equals("5")) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY - 1);
        } else if (dayOfWeek.equals("6")) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        } else if (dayOfWeek.equals("0")) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY - 1);
        }
        SimpleDateFormat d = new SimpleDateFormat(DATE_FORMAT);
        return d.format(calendar.getTime());
    }

    /**
     * The ParsePosition overload returns null instead of throwing when the text does not match,
     * and it stops after the matched prefix, so "2020-05-06 08:30" still gives May 6 at local
     * midnight.
     */
    public static Date parseDate(final String src) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        ParsePosition pos = new ParsePosition(0);

        return dateFormat.parse(src, pos);
    }


    public static String toChineseDate(String date) {
        // Each part is kept exactly as written, so "2020-05-06" becomes "2020年05月06日" with the
        // zero padding; fewer than three hyphen-separated parts throws
        // ArrayIndexOutOfBoundsException.
        String[] dateStr = date.split("-");
        return dateStr[0] + "年" + dateStr[1] + "月" + dateStr[2] + "日";
    }

    public static Date parseDateTime(final String src) {
        // Needs the full date and time with seconds; text that does not match gives null, not an
        // exception.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        ParsePosition pos = new ParsePosition(0);

        return dateFormat.parse(src, pos);
    }

    public static String getCurrentDateTime() {
        // The current-time helpers below each format a new Date in the default time zone and
        // locale, differing only in pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static String getCurrentChineseDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_CHINESE, Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static String getCurrentDateTimeNoSecond() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_NO_SECOND_FORMAT, Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static String formatMillisString(String millisString) {
        // Long.parseLong throws NumberFormatException for empty or non-numeric text; the value is
        // read as epoch milliseconds.
        long millis = Long.parseLong(millisString);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        return dateFormat.format(millis);
    }

    public static String formatDateTime(final long when) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        return dateFormat.format(when);
    }

    public static String shiftDateString(String originalFormat, String src, int field, String newFormat) {
        // The value passed as field is added as a number of days: ("yyyy-MM-dd", "2020-02-28", 2,
        // "MM-dd") gives "03-01"; unparseable src leaves date null and setTime then throws.
        SimpleDateFormat dateFormat = new SimpleDateFormat(originalFormat);
        ParsePosition pos = new ParsePosition(0);
        Date date = dateFormat.parse(src, pos);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, field);

        SimpleDateFormat d = new SimpleDateFormat(newFormat);
        return d.format(calendar.getTime());
    }

    public static long parseDateTimeToMillis(final String src) {
        // Returns -1 when the text does not parse, which differs from the 0 returned by
        // parseWithPattern and parseJodaDateTime.
        long time = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
            Date date = dateFormat.parse(src);
            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static long parseDateTimeNoSecondToMillis(final String src) {
        // parse(String) reads from the start and may leave trailing text unused, so "2020-05-06
        // 08:30:15" is accepted as 08:30; -1 on failure.
        long time = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_NO_SECOND_FORMAT, Locale.getDefault());
            Date date = dateFormat.parse(src);
            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String[] getRecentDaysLabels(int recentDays) {
        String[] labels;
        // A negative count gives an empty array; zero also gives an empty array through the
        // allocation below.
        if (recentDays < 0) {
            labels = new String[0];
            return labels;
        }
        labels = new String[recentDays];

        // 以今天为基准向前计算前N天
        Calendar calendar = new GregorianCalendar();
        // Stepping back N days and advancing one day before each label makes the last label today:
        // N = 3 on May 10 gives "5/8", "5/9", "5/10".
        calendar.add(Calendar.DATE, -recentDays); // 向前推N天
        for (int i = 0; i < recentDays; i++) {
            calendar.add(Calendar.DATE, 1);
            labels[i] = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        return labels;
    }

    public static String getCurrentYear() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        /**
         * 获取当前年份
         */
        return dateFormat.format(date);
    }

    public static org.joda.time.LocalDate getWeekStart(org.joda.time.LocalDate time) {
        // Joda numbers Monday 1 through Sunday 7, so going back dayOfWeek - 1 days lands on
        // Monday: a Wednesday (3) moves back 2 days; null gives null.
        if (null == time) {
            return null;
        } else {
            return time.minusDays(time.getDayOfWeek() - 1);
        }
    }

    public static org.joda.time.LocalDate getWeekEnd(org.joda.time.LocalDate time) {
        // Going forward 7 - dayOfWeek days lands on Sunday: a Wednesday moves forward 4 days and a
        // Sunday returns itself; null gives null.
        if (null == time) {
            return null;
        } else {
            return time.plusDays(7 - time.getDayOfWeek());
        }
    }

    /**
     * 获取时间戳
     */
    public static long getMillis(Date date) {
        return date.getTime();
    }

    /**
     * 获取去除秒的时间戳
     */
    public static long getTimeWithoutSecond(Date date) {
        // Formatting to minute precision and parsing back drops seconds and milliseconds:
        // 10:48:37.512 becomes 10:48:00.000 in the default zone; 0 is returned if the parse fails.
        long timeLongWithNoSecond = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_NO_SECOND_FORMAT, Locale.getDefault());
            String dateText = simpleDateFormat.format(date);
            Date dateWithNoSecond = new SimpleDateFormat(DATE_TIME_NO_SECOND_FORMAT, Locale.getDefault()).parse(dateText);
            LogUtil2.d("fly", "getTimeLongWithNoSecond****date.getTime() = " + date.getTime()
                    + ", dateWithNoSecond.getTime() = " + dateWithNoSecond.getTime());
            timeLongWithNoSecond = dateWithNoSecond.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeLongWithNoSecond;
    }

    /**
     * Set time to date
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateWithTime(Date date, String time) {
        // time is appended unchecked and is expected as "HH:mm": May 6 with "08:30" gives
        // "2020-05-06 08:30:00".
        StringBuilder builder = new StringBuilder();
        builder.append(formatDate(date)).append(" ").append(time).append(":00");
        return builder.toString();
    }

    /**
     * Format a date of type yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        return dateFormat.format(date);
    }

    /**
     * 格式化为当地设置的时间，由当地本身配置的 是否24小时格式决定
     */
    public static String formatTimeByLocale(Context context, final long time) {
        SimpleDateFormat simpleDateFormat;
        // The pattern follows the device's 24-hour setting; "hh:mm" carries no AM/PM marker, so
        // 22:05 and 10:05 both show "10:05".
        boolean is24Hour = DateFormat.is24HourFormat(context);
        if (is24Hour) {
            simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
        } else {
            simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_12);
        }
        return simpleDateFormat.format(time);
    }

    /**
     * 格式化为当地设置的时间，由当地本身配置的 是否24小时格式决定
     */
    public static String formatTimeWithAmPm(Context context, final long time) {
        SimpleDateFormat simpleDateFormat;
        // The 24-hour pattern leaves single-digit hours unpadded ("9:05"), and the 12-hour one
        // puts the locale's AM/PM marker before the hour with no space.
        boolean is24Hour = DateFormat.is24HourFormat(context);
        if (is24Hour) {
            simpleDateFormat = new SimpleDateFormat("H:mm");
        } else {
            simpleDateFormat = new SimpleDateFormat("ah:mm");
        }
        return simpleDateFormat.format(time);
    }

    public static int getAmPm(long timeMillis) {
        // Returns Calendar.AM (0) or Calendar.PM (1) for the instant in the default time zone.
        Date date = new Date(timeMillis);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        return calendar.get(Calendar.AM_PM);
    }

    /**
     * 获取当前系统时间 格式为 HH:mm
     */
    public static String getCurrentTime() {
        // The "HH:mm" output is the form parseHourMinuteToSeconds accepts.
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        return sdf.format(now);
    }

    /**
     * 将毫秒时间戳转换为天数，不满一天的直接按一天处理
     */
    public static long ceilDays(long timeMillis) {

        // Division truncates toward zero and the check adds one when a remainder is left: 1.5 days
        // (129,600,000 ms) gives 1, then 2; exactly 2 days stays 2; for negative spans the check
        // never fires, so -1.5 days gives -1.
        long days = timeMillis / MILLIS_PER_DAY;
        if (days * MILLIS_PER_DAY < timeMillis) {
            ++days;
        }
        return days;
    }

    public static long daysToMillis(long days) {
        return days * MILLIS_PER_DAY;
    }

    /**
     * 根据指定的时间格式，解析字符串的时间，返回对应的毫秒时间
     *
     * @param dateText  时间字符串
     * @param pattern   时间格式
     */
    public static long parseWithPattern(String dateText, String pattern) {
        long millis = 0;
        try {
            // Joda parses with the given pattern into a zone-less LocalDateTime, and toDate reads
            // it in the default zone; any failure returns 0.
            org.joda.time.LocalDateTime dateTime = org.joda.time.LocalDateTime.parse(dateText, new DateTimeFormatterBuilder()
                    .appendPattern(pattern).toFormatter());
            millis = dateTime.toDate().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 解析时间字符串转换为毫秒数
     */
    public static long parseJodaDateTime(String dateText) {
        long millis = 0;
        try {
            // LocalDate.parse expects ISO text such as "2020-05-06"; the result is local midnight
            // in milliseconds, or 0 on failure.
            org.joda.time.LocalDate dateTime = org.joda.time.LocalDate.parse(dateText);
            millis = dateTime.toDate().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 将毫秒时间，根据给定的时间格式进行格式化，失败时返回给定的时间格式
     */
    public static String formatMillis(long millis, String pattern) {
        String formatText = pattern;
        try {
            // The pattern text itself comes back when formatting fails, so callers can get the
            // pattern instead of a date; isSameDay(long, long) builds on this method.
            formatText = new org.joda.time.LocalDateTime(millis).toString(pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatText;
    }

    public static String reformatDate(String date, String format) {
        String newDate = date;
        try {
            // LocalDateTime.parse reads ISO text such as "2020-05-06T08:30:00"; on failure the
            // input is returned unchanged.
            org.joda.time.LocalDateTime dateTime = org.joda.time.LocalDateTime.parse(date);
            newDate = dateTime.toString(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * 转化为默认时区
     */
    public static String formatWithZone(long millis, String pattern) {
        String text = pattern;
        try {
            // The java.util default zone is converted to a Joda zone and passed in explicitly; the
            // pattern comes back on failure.
            TimeZone timeZone = TimeZone.getDefault();

            LogUtil2.d("fly", "当前系统的时区为: " + timeZone.getDisplayName());

            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis,
                    org.joda.time.DateTimeZone.forTimeZone(timeZone));
            text = dateTime.toString(pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    // 获取时区的偏差秒数
    public static long getTimezoneOffsetSeconds() {
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving, so UTC+8 gives 28,800 in any season.
        int offsetInSeconds = timeZone.getRawOffset() / 1000;
        LogUtil2.d("fly", "当前系统的时区偏移为: " + offsetInSeconds);
        return offsetInSeconds;
    }

    /**
     * 判断两个时间戳是否为同一天
     */
    public static boolean isSameDay(long millis1, long millis2) {
        boolean isSame = false;
        // Compares yyyy-MM-dd strings in the default zone, so two instants five minutes apart on
        // either side of local midnight are different days.
        String date1 = formatMillis(millis1, DATE_FORMAT);
        String date2 = formatMillis(millis2, DATE_FORMAT);
        if (date1.equals(date2)) {
            isSame = true;
        }
        return isSame;
    }

    /**
     * 根据给定的偏差值，移动毫秒时间
     */
    public static long shiftMonths(long millis, int months) {
        long newMillis = millis;
        try {
            // Arithmetic runs on local wall-clock fields and is converted back: Jan 31 plus one
            // month clamps to Feb 28 or 29, and the time of day is kept; a zero offset or any
            // failure returns the input.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            int absMonths = Math.abs(months);
            if (months < 0) {
                newMillis = dateTime.minusMonths(absMonths).toDate().getTime();
            } else if (months > 0) {
                newMillis = dateTime.plusMonths(absMonths).toDate().getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newMillis;
    }

    /**
     * 根据给定的偏差值，移动毫秒时间
     */
    public static long shiftWeeks(long millis, int weeks) {
        long newMillis = millis;
        try {
            // Whole weeks are added on the wall clock, so the time of day is kept; across a
            // daylight-saving change the millisecond gap is not exactly 7 × MILLIS_PER_DAY.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            int absWeeks = Math.abs(weeks);
            if (weeks < 0) {
                newMillis = dateTime.minusWeeks(absWeeks).toDate().getTime();
            } else if (weeks > 0) {
                newMillis = dateTime.plusWeeks(absWeeks).toDate().getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newMillis;
    }

    /**
     * 根据给定的偏差值，移动毫秒时间
     */
    public static long shiftDays(long millis, int days) {
        long newMillis = millis;
        try {
            // Days are added on the wall clock, so shiftDays(t, 1) keeps the clock time rather
            // than adding a fixed 86,400,000 ms; zero or failure returns the input.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            int absDays = Math.abs(days);
            if (days < 0) {
                newMillis = dateTime.minusDays(absDays).toDate().getTime();
            } else if (days > 0) {
                newMillis = dateTime.plusDays(absDays).toDate().getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newMillis;
    }

    /**
     * 根据给定的偏差值，移动毫秒时间
     */
    public static long shiftHours(long millis, int hours) {
        long newMillis = millis;
        try {
            // The sign of hours picks minusHours or plusHours with its absolute value; zero or
            // failure returns the input.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            int absHours = Math.abs(hours);
            if (hours < 0) {
                newMillis = dateTime.minusHours(absHours).toDate().getTime();
            } else if (hours > 0) {
                newMillis = dateTime.plusHours(absHours).toDate().getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newMillis;
    }

    /**
     * 根据给定的偏差值，移动毫秒时间
     */
    public static long shiftMinutes(long millis, int minutes) {
        long newMillis = millis;
        try {
            // shiftMinutes(t, -90) takes the minus branch with 90; zero or failure returns the
            // input.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            int absMinutes = Math.abs(minutes);
            if (minutes < 0) {
                newMillis = dateTime.minusMinutes(absMinutes).toDate().getTime();
            } else if (minutes > 0) {
                newMillis = dateTime.plusMinutes(absMinutes).toDate().getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newMillis;
    }

    /**
     * 获取明天的时间戳
     */
    public static long getTomorrowMillis(long millis) {
        long tomorrowMillis = 0;
        try {
            // Adds one wall-clock day like shiftDays(millis, 1), but a failure gives 0 instead of
            // the input.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            org.joda.time.LocalDateTime tomorrow = dateTime.plusDays(1);
            tomorrowMillis = tomorrow.toDate().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tomorrowMillis;
    }

    /**
     * 将时间戳格式转化为明天的字符串
     */
    public static String formatTomorrow(long millis, String pattern) {
        String formatTime = pattern;
        try {
            // Formats the same clock time one day later; the pattern text comes back on failure.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            org.joda.time.LocalDateTime tomorrow = dateTime.plusDays(1);
            formatTime = tomorrow.toString(pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * 将时间戳格式转化为下周同一天的字符串
     */
    public static String formatNextWeek(long millis, String pattern) {
        String formatTime = pattern;
        try {
            // Seven wall-clock days later, so the same weekday and clock time; the pattern comes
            // back on failure.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            org.joda.time.LocalDateTime tomorrow = dateTime.plusDays(7);
            formatTime = tomorrow.toString(pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * 获取昨天的时间戳
     */
    public static long getYesterdayMillis(long millis) {
        long yesterdayMillis = 0;
        try {
            // One wall-clock day earlier; a failure gives 0, not the input.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            org.joda.time.LocalDateTime yesterday = dateTime.minusDays(1);
            yesterdayMillis = yesterday.toDate().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yesterdayMillis;
    }

    /**
     * 将时间戳格式转化为昨天的字符串
     */
    public static String formatYesterday(long millis, String pattern) {
        String formatTime = pattern;
        try {
            // Formats the same clock time one day earlier; the pattern comes back on failure.
            org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
            org.joda.time.LocalDateTime yesterday = dateTime.minusDays(1);
            formatTime = yesterday.toString(pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * 获取两个时间戳之间差了多少分钟，向上取整
     */
    public static int getMinutesBetween(long millis1, long millis2) {

        //定义一个距离值
        int distance = (int) Math.ceil(Math.abs(millis2 - millis1) / 60000F);
        // The order of the arguments does not matter and any partial minute rounds up: 61,000 ms
        // gives 2, 60,000 ms gives 1, equal timestamps give 0.
        return distance;
    }

    /**
     * calculate weeks between two dates
     *
     * @param millis1 long type
     * @param millis2 long type
     * @return weeks
     */
    public static int getWeeksBetween(long millis1, long millis2) {
        int week = 0;
        try {
            org.joda.time.LocalDate dateTime1 = new org.joda.time.LocalDate(millis1);
            // Both dates move to their ISO Monday before subtracting, so two dates in the same
            // week give 0 and a Sunday to the next day's Monday gives 1.
            org.joda.time.LocalDate weekStart1 = dateTime1.withDayOfWeek(1);
            long time1 = weekStart1.toDate().getTime();
            org.joda.time.LocalDate dateTime2 = new org.joda.time.LocalDate(millis2);
            org.joda.time.LocalDate weekStart2 = dateTime2.withDayOfWeek(1);
            long time2 = weekStart2.toDate().getTime();

            // ceilDays turns a span shortened by a daylight-saving hour, such as 6 days 23 hours,
            // into 7 days and so one week; a millis2 in an earlier week gives a negative count.
            long days = DateUtils.ceilDays(time2 - time1);
            week = (int) (days / 7L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * 获取两个时间戳之间差了多少月份
     */
    public static int getMonthsBetween(long millis1, long millis2) {
        //定义一个距离值
        int distance = 0;
        try {
            org.joda.time.LocalDate dateTime1 = new org.joda.time.LocalDate(millis1);
            org.joda.time.LocalDate dateTime2 = new org.joda.time.LocalDate(millis2);
            int year1 = dateTime1.getYear();
            int month1 = dateTime1.getMonthOfYear();
            int year2 = dateTime2.getYear();
            int month2 = dateTime2.getMonthOfYear();

            // Counting months as year × 12 + month ignores the day: Jan 31 to Feb 1 is 1, Feb 1 to
            // Feb 28 is 0, and an earlier millis2 gives a negative value.
            distance = (year2 * 12 + month2) - (year1 * 12 + month1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    public static int getMinutesOfDay(long millis) {
        // Minutes since local midnight, 0 to 1439: 10:48 gives 648.
        org.joda.time.LocalDateTime dateTime = new org.joda.time.LocalDateTime(millis);
        int hours = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();

        return hours * 60 + minute;
    }

    public static int getDayOfWeekIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday 1 to Saturday 7, so one less gives Sunday 0 to Saturday 6,
        // unlike the Week enum, which starts at Monday.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (--dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return dayOfWeek;
    }

    public static int getYear(Date date) {
        // Takes the first four characters of the yyyy-MM-dd text as the year.
        String dateString = formatDate(date);
        String yearString = dateString.substring(0, "yyyy".length());
        return Integer.valueOf(yearString);
    }

    /**
     * 格式化电量更新时间
     */
    public static String formatTimeSinceCharge(long timeSec) {
        String timehintText = "";
        // timeSec is in epoch seconds; the result stays empty unless it is positive, in the past,
        // and falls in 2017 or later in the default zone.
        long curTime = (System.currentTimeMillis()) / 1000;
        long intervalTime = curTime - timeSec;
        LogUtil2.d("fly", "requestGetBandLastChargeTime *****time = "
                + timeSec + ", intervalTime = " + intervalTime + ", curTime = " + curTime);
        if ((intervalTime > 0) && (timeSec > 0)) {
            LogUtil2.d("fly", ", getTimeYear(time) = " + getYear(new Date(timeSec * 1000)));

            // 2017年之前的时间视为无效
            if (getYear(new Date(timeSec * 1000)) < 2017) {
                timehintText = "";
            } else {
                StringBuilder builder = new StringBuilder();

                // Elapsed seconds split into parts, and zero parts are left out: 3,725 gives
                // "1小时2分5秒", 3,600 gives "1小时".
                int nHour = (int) (intervalTime / 3600);
                int nMinute = (int) ((intervalTime % 3600) / 60);
                int nSecond = (int) (intervalTime % 60);
                if (nHour > 0) {
                    builder.append(nHour).append("小时");
                }

                if (nMinute > 0) {
                    builder.append(nMinute).append("分");
                }

                if (nSecond > 0) {
                    builder.append(nSecond).append("秒");
                }
                builder.append("");

                timehintText = builder.toString();
            }
        }
        return timehintText;
    }


    /**
     * 格式化距今经过的时间
     *
     * @param timeSec 秒级时间戳
     */
    public static String formatElapsedTime(long timeSec) {

        String timehintText = "";
        // Uses the same guards as formatTimeSinceCharge: not positive, not in the past, or before
        // 2017 gives an empty string.
        long curTime = (System.currentTimeMillis()) / 1000;
        long intervalTime = curTime - timeSec;
        LogUtil2.d("fly", "requestGetBandLastChargeTime *****time = "
                + timeSec + ", intervalTime = " + intervalTime + ", curTime = " + curTime);
        if ((intervalTime > 0) && (timeSec > 0)) {
            LogUtil2.d("fly", ", getTimeYear(time) = " + getYear(new Date(timeSec * 1000)));

            // 2017年之前的时间视为无效
            if (getYear(new Date(timeSec * 1000)) < 2017) {
                timehintText = "";
            } else {
                // Up to 60 seconds gives "0" with no unit; up to six minutes gives whole minutes,
                // so 300 seconds is "5分钟".
                if (intervalTime <= (1 * 60)) {
                    timehintText = "0";
                } else {
                    double time = 0;
                    if (intervalTime <= (6 * 60)) {//6分钟以内
                        timehintText = intervalTime / 60 + "分钟";
                    } else if (intervalTime < 24 * 60 * 60) {//小于1天
                        // Hours are cut to one decimal through st: 5,400 s is 1.5 h, st 15,
                        // "1.5小时"; 7,200 s gives st 20 and "2小时" with no ".0"; 600 s gives st 1
                        // and "0.1小时".
                        time = intervalTime * 1.0 / (60 * 60);
                        int st = (int) (10 * time);
                        if (st % 10 == 0) {
                            timehintText = st / 10 + "小时";
                        } else {
                            timehintText = st * 1.0 / 10 + "小时";
                        }
                    } else if (intervalTime >= 24 * 60 * 60) {//大于等于一天
                        // Whole days, truncated, so 1.9 days shows "1天".
                        timehintText = intervalTime / (24 * 60 * 60) + "天";
                    }
                }
            }
        }
        return timehintText;
    }

    public static String formatElapsedTimeLocalized(long timeSec) {

        // Follows the thresholds of formatElapsedTime, with units read from string resources
        // through the context from PhiLinkApp.getContext and joined to the number with no space.
        Context context = PhiLinkApp.getContext();
        String timehintText = "";
        String hrString = context.getResources().getString(R.string.hr);
        String minString = context.getResources().getString(R.string.min);
        context.getResources().getString(R.string.sec);
        String dayString = context.getResources().getString(R.string.days);

        long curTime = (System.currentTimeMillis()) / 1000;
        long intervalTime = curTime - timeSec;
        LogUtil2.d("fly", "requestGetBandLastChargeTime *****time = "
                + timeSec + ", intervalTime = " + intervalTime + ", curTime = " + curTime);
        if ((intervalTime > 0) && (timeSec > 0)) {
            LogUtil2.d("fly", ", getTimeYear(time) = " + getYear(new Date(timeSec * 1000)));

            // 2017年之前的时间视为无效
            if (getYear(new Date(timeSec * 1000)) < 2017) {
                timehintText = "";
            } else {
                if (intervalTime <= (1 * 60)) {
                    timehintText = "0";
                } else {
                    double time = 0;
                    if (intervalTime <= (6 * 60)) {//6分钟以内
                        timehintText = intervalTime / 60 + minString;
                    } else if (intervalTime < 24 * 60 * 60) {//小于1天
                        time = intervalTime * 1.0 / (60 * 60);
                        int st = (int) (10 * time);
                        if (st % 10 == 0) {
                            timehintText = st / 10 + hrString;
                        } else {
                            timehintText = st * 1.0 / 10 + hrString;
                        }
                    } else if (intervalTime >= 24 * 60 * 60) {//大于等于一天
                        timehintText = intervalTime / (24 * 60 * 60) + dayString;
                    }
                }
            }
        }
        return timehintText;
    }


    /**
     * 计算一共有多少天多少时多少分钟，返回字符串eg. 1:1:1  表示相应的天:时:分钟
     *
     * @return 返回具体天, 时, 分等
     */
    public static String formatDurationDHM(long time) {
        String durationStr = "";
        // time is read as minutes: 1,500 gives 1 day, 25 % 24 = 1 hour and 0 minutes, so "1:1:0";
        // no part is zero-padded.
        int dd = (int) ((time / 60) / 24);
        int hh = (int) ((time / 60) % 24);
        int mm = (int) (time % 60);
        durationStr = dd + ":" + hh + ":" + mm;
        return durationStr;
    }


    /**
     * 格式化，使signedSecond合理显示，eg. 1:23，表示1小时23分
     */
    public static String formatHourMinute(long signedSecond) {
        long minutes = signedSecond / 60;
        int hour = (int) ((minutes) % 24);
        int minute = (int) (signedSecond % 60);
        DecimalFormat df = new DecimalFormat("00");
        return hour + ":" + df.format(minute);
    }

    /**
     * 格式化，使signedSecond合理显示，eg. 09:00:00
     */
    public static String formatHms(long signedSecond) {
        StringBuilder builder = new StringBuilder();
        int hour = (int) ((signedSecond / 3600) % 25);
        int minute = (int) ((signedSecond % 3600) / 60);
        int second = (int) ((signedSecond % 3600) % 60);

        // Each part is padded to two digits: 3,725 seconds gives "01:02:05".
        if (hour < 10) {
            builder.append("0").append(hour).append(":");
        } else {
            builder.append(hour).append(":");
        }

        if (minute < 10) {
            builder.append("0").append(minute).append(":");
        } else {
            builder.append(minute).append(":");
        }

        if (second < 10) {
            builder.append("0").append(second);
        } else {
            builder.append(second);
        }
        return builder.toString();
    }

    public static String formatHoursMinutes(long signedSecond) {
        StringBuilder builder = new StringBuilder();
        int hour = (int) ((signedSecond / 3600) % 25);
        int minute = (int) ((signedSecond % 3600) / 60);

        // The minute part is left out when it is zero: 3,600 gives "1h" and 5,400 gives "1h30m".
        builder.append(hour).append("h");
        if (minute > 0) {
            builder.append(minute).append("m");
        }

        return builder.toString();
    }

    /**
     * 获取当前系统时间对应的当天分钟数
     */
    public static long getCurrentTimeSeconds() {
        // The result is hour × 60 + minute of the current clock time, so 08:30 gives 510.
        return parseHourMinuteToSeconds(getCurrentTime());
    }

    public static long parseHourMinuteToSeconds(String time) {
        // Null throws NullPointerException, and text that does not split into exactly two parts on
        // ':' throws IllegalArgumentException, so "08:30:00" is rejected.
        if (null == time) {
            throw new NullPointerException("time cannot be null!");
        }
        String[] timeArr = time.split(":");
        if (timeArr.length != 2) {
            throw new IllegalArgumentException("the size of timeArr should be 2!");
        }
        long seconds = 0;
        try {
            long hourTime = Long.valueOf(timeArr[0]);
            long minuteTime = Long.valueOf(timeArr[1]);
            // Gives hour × 60 + minute: "08:30" gives 510; a non-numeric part is only printed and
            // leaves the result at 0.
            seconds = hourTime * 60 + minuteTime;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return seconds;
    }


    /**
     * 显示所选星期
     *
     * @param selectedWeeks eg. "1:0:0:1:1:1:0"
     * @return 星期描述
     */
    public static String getRepeatDescription(String selectedWeeks, String[] weekArray) {
        // The flags split on ':' line up by index with weekArray.
        String[] selectedCharArray = selectedWeeks.split(":");

        return joinSelectedWeekdays(selectedCharArray, weekArray);
    }

    private static String joinSelectedWeekdays(String[] selectedCharArray,
                                               String[] weekArray) {
        // Each "1" at index i appends weekArray[i] and ", ", and the trailing ", " is cut at the
        // end: flags "1:0:1" with names A, B, C give "A, C"; no selected flag throws
        // IllegalArgumentException.
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String selected : selectedCharArray) {
            if (selected.equals("1")) {
                builder.append(weekArray[i]).append(", ");
            }
            i++;
        }
        String result = builder.toString();
        if (TextUtils.isEmpty(result)) {
            throw new IllegalArgumentException("result cannot be empty!");
        }
        result = result.substring(0, result.length() - 2);
        return result;
    }

    /**
     * 得到显示的重复周文字。
     *
     * @param flag  保存的格式如：0:1:1:1:1:0:0
     */
    public static String getRepeatText(String flag, Context context) {
        String[] strBools = flag.split(":");
        // Seven "1" flags give the everyday text and none the only-once text; exactly five with
        // positions 0 and 6 both "0", as in "0:1:1:1:1:1:0", give the working-days text; any other
        // mix lists names from R.array.weeks.
        int dayCount = 0;
        for (int i = 0; i < strBools.length; i++) {
            if (strBools[i].equals("1")) {
                dayCount++;
            }
        }
        String repeatString = "";
        if (dayCount == 7) {
            repeatString = context.getResources().getString(R.string.everyday);
        } else if (dayCount == 0) {
            return context.getResources().getString(R.string.remind_only_once);
        } else if (dayCount == 5 && (strBools[0].equals("0") && strBools[6].equals("0"))) {
            return context.getResources().getString(R.string.working_days);
        } else {
            repeatString = joinSelectedWeekdays(strBools,
                    context.getResources().getStringArray(R.array.weeks));
        }
        return repeatString;
    }

    /**
     * 获取指定天的开始时间
     */
    public static long getDayStartSeconds(Date day) {
        // Seconds of the start computed by getDayStart, so any milliseconds it keeps are dropped
        // by the division.
        Date start = getDayStart(day);
        return start.getTime() / 1000;
    }

    public static Date getDayStart(Date day) {
        // Hour, minute and second are zeroed but MILLISECOND keeps the input's value, unlike
        // getDayStartOf, so the result can be up to 999 ms after midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获取指定天的结束时间
     */
    public static long getDayEndSeconds(Date day) {
        return getDayEnd(day).getTime() / 1000;
    }

    public static Date getDayEnd(Date day) {
        // Midnight plus one day minus one second gives 23:59:59 of the same day, and going through
        // the next midnight lets the calendar handle month and year ends; milliseconds carry over
        // from the input.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.SECOND, -1);
        return calendar.getTime();
    }

    public static Date parseDateStart(String day) {
        // The calendar round trip returns the parsed local midnight; null when the text does not
        // parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        Date dateStart = null;
        try {
            Date parseDate = dateFormat.parse(day);
            calendar.setTimeInMillis(parseDate.getTime());
            dateStart = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStart;
    }

    public static int getDaysBetween(Date dateStart, Date dateEnd) {
        // Integer division of the millisecond gap truncates: 47 hours gives 1 and a 23-hour span
        // gives 0; an end before the start gives a negative count.
        long timeLeft = dateEnd.getTime() - dateStart.getTime();
        long days = timeLeft / MILLIS_PER_DAY;
        return (int) days;
    }

    public static Date parseDateEnd(String day) {
        // Sets 23:59:59.999 of the parsed day; null when the text does not parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Date dateEnd = null;
        try {

            Date date = dateFormat.parse(day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            dateEnd = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateEnd;
    }


    public static Date getDayEndOf(Date day) {
        // All four time fields are set, milliseconds included, so the result is exactly
        // 23:59:59.999 local.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Date getDayStartOf(Date day) {
        // All four time fields are cleared, so the result is exactly local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 格式化日期毫秒值
     */
    public static String formatDateMillis(long dateMillis) {
        Date date = new Date(dateMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        return dateFormat.format(date);
    }

    /**
     * 格式化日期毫秒值，无零格式化，即，月，日没有0补齐，比如2018-4-6的格式
     */
    public static String formatDateNoPadding(long dateMillis) {
        Date date = new Date(dateMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        return dateFormat.format(date);
    }

    /**
     * 格式化毫秒值为日期格式,如：2018-04
     */
    public static String formatYearMonth(long dateMillis) {
        Date date = new Date(dateMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(YEAR_MONTH_FORMAT);
        return dateFormat.format(date);
    }

    /**
     * 格式化毫秒值为日期格式,如：2018-4
     */
    public static String formatYearMonthNoPadding(long dateMillis) {
        Date date = new Date(dateMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M");
        return dateFormat.format(date);
    }

    /**
     * 解析日期为毫秒
     */
    public static long parseDateToMillis(String date) {
        // Returns 0 when the text does not parse, otherwise local midnight in milliseconds.
        long dateMillis = 0;
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        Date d = null;
        try {
            d = format.parse(date);
            if (d == null) {
                return dateMillis;
            }
            dateMillis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateMillis;
    }

    /**
     * 获取前一天中午12点的时间戳
     */
    public static long getPreviousDayNoon(Date date) {
        // Steps back a day before setting 12:00:00, so March 1 gives noon of Feb 28 or 29;
        // milliseconds are kept from the input.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 获取后一天中午12点的时间戳
     */
    public static long getNextDayNoon(Date date) {
        // Steps forward a day before setting 12:00:00, so Dec 31 gives noon of Jan 1; milliseconds
        // are kept from the input.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime().getTime();
    }

    public static long getDayNoon(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 显示如：2月17日
     */
    public static String formatMonthDayChinese(Date date) {

        SimpleDateFormat simpleDateFormat = null;

        simpleDateFormat = new SimpleDateFormat("M月d日");
        String dayStr = simpleDateFormat.format(date);
        if ("0".equals(String.valueOf(dayStr.charAt(0)))) {
            //去掉第一个0
            dayStr = dayStr.substring(1, dayStr.length());
        }

        return dayStr;
    }

    /**
     * 格式化日期格式，规则:20140428
     */
    public static String formatYearMonthDayCompact(Date date) {

        SimpleDateFormat dotSimp = null;

        dotSimp = new SimpleDateFormat("yyyyMMdd");

        String dayStr = dotSimp.format(date);
        if ("0".equals(String.valueOf(dayStr.charAt(0)))) {
            dayStr = dayStr.substring(1, dayStr.length());
        }
        return dayStr;
    }

    /**
     * 格式化月，规则:201406
     */
    public static String formatYearMonthCompact(Date date) {

        SimpleDateFormat dotSimp = null;

        dotSimp = new SimpleDateFormat("yyyyMM");

        String dayStr = dotSimp.format(date);
        if ("0".equals(String.valueOf(dayStr.charAt(0)))) {
            dayStr = dayStr.substring(1, dayStr.length());
        }
        return dayStr;
    }

    /**
     * 显示2013年3月31日
     */
    public static String formatChineseFullDate(Date date) {

        SimpleDateFormat simpleDateFormat = null;

        simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_CHINESE);
        String dayStr = simpleDateFormat.format(date);
        //去掉第一个0
        if ("0".equals(String.valueOf(dayStr.charAt(0)))) {
            dayStr = dayStr.substring(1, dayStr.length());
        }
        return dayStr;
    }


    /**
     * 将日期转换为 月 日 时间 格式，前边的零去掉，固定按24小时格式显示
     *
     * 显示如：7月02日 10:48
     */
    public static String formatMonthDayTime(Date date) {
        SimpleDateFormat hourSimp = null;
        SimpleDateFormat nonhourSimp = null;

        String dateStr = "";
        // "MM" pads the month, and the leading-zero strip turns "07月02日 10:48" into "7月02日 10:48";
        // the day stays padded and the clock is always 24-hour.
        hourSimp = new SimpleDateFormat("MM月dd日 HH:mm");
        nonhourSimp = new SimpleDateFormat("MM月dd日 hh:mm");

        dateStr = hourSimp.format(date);
        if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
            dateStr = dateStr.substring(1, dateStr.length());
        }

        return dateStr;
    }

    /**
     * 将毫秒值转换为 月 日 时间 格式，前边的零去掉
     * 以系统设置的24小时，或者 12小时格式显示
     *
     * 显示如：7月02日 10:48
     */
    public static String formatMonthDayTimeLocale(Context context, long date) {
        SimpleDateFormat hourSimp = null;
        SimpleDateFormat nonhourSimp = null;

        String dateStr = "";
        hourSimp = new SimpleDateFormat("MM月dd日 HH:mm");
        nonhourSimp = new SimpleDateFormat("MM月dd日 hh:mm");

        //是否24小时显示
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        if (is24HourFormat) {
            dateStr = hourSimp.format(date);
            if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
                dateStr = dateStr.substring(1, dateStr.length());
            }
        } else {
            dateStr = nonhourSimp.format(date);
            if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
                dateStr = dateStr.substring(1, dateStr.length());
            }
        }

        return dateStr;
    }

    /**
     * 将毫秒值转换为 月 日 时间 格式，前边的零去掉
     *
     * 显示如：7月2日 10:48
     */
    public static String formatMonthDayTimeAmPm(Context context, long date) {
        SimpleDateFormat hourSimp = null;
        SimpleDateFormat nonhourSimp = null;

        String dateStr = "";
        hourSimp = new SimpleDateFormat("M月d日 H:mm");
        nonhourSimp = new SimpleDateFormat("M月d日ah:mm");

        //是否24小时显示
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        if (is24HourFormat) {
            dateStr = hourSimp.format(date);
            if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
                dateStr = dateStr.substring(1, dateStr.length());
            }
        } else {
            dateStr = nonhourSimp.format(date);
            if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
                dateStr = dateStr.substring(1, dateStr.length());
            }
        }

        return dateStr;
    }

    /**
     * 格式化 日期  时间 格式，前边的零去掉
     *
     * 显示如：2014-2-17 13:28
     */
    public static String formatDateTimeLocale(Context context, long date) {
        SimpleDateFormat hourSimp = null;
        SimpleDateFormat nonhourSimp = null;

        String dateStr = "";
        hourSimp = new SimpleDateFormat("yyyy-M-d H:mm");
        nonhourSimp = new SimpleDateFormat("yyyy-M-dah:mm");

        //是否24小时显示
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        if (is24HourFormat) {
            dateStr = hourSimp.format(date);
            if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
                dateStr = dateStr.substring(1, dateStr.length());
            }
        } else {
            dateStr = nonhourSimp.format(date);
            if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
                dateStr = dateStr.substring(1, dateStr.length());
            }
        }

        return dateStr;
    }


    /**
     * 返回当前日期 agoNum 天前的日期，格式为 M/d
     */
    public static String getDayLabelBefore(int agoNum) {
        Calendar calendar = Calendar.getInstance();
        // A DAY_OF_YEAR below 1 is resolved by the calendar's default lenient mode into the
        // previous year, so counts reaching past January 1 still give a real date.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - agoNum);
        Date date = calendar.getTime();
        String dateStr = new SimpleDateFormat("M/d").format(date);
        if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
            dateStr = dateStr.substring(1, dateStr.length());
        }
        LogUtil2.e(null, dateStr);
        return dateStr;
    }


   public static Date getHoursAgo(int agoNum) {
        // A negative hour of day is carried into the previous day: at 02:15, agoNum 3 gives 23:15
        // yesterday; minutes and seconds are kept.
        Calendar calendar = Calendar.getInstance();
        // 获取当前时间前几个小时
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - agoNum);
        return calendar.getTime();
    }
   public static Date subtractHours(Date time, final int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - hours);
        return calendar.getTime();
    }
    public static Date subtractMinutes(Date time, final int minutes, final int factor) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // Moves back minutes × factor minutes: (t, 15, 2) goes back 30 minutes, and a negative
        // minute field carries into the hour and day.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - minutes * factor);
        return calendar.getTime();
    }

    public static Date subtractDays(Date time, final int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // A DAY_OF_YEAR below 1 carries into the previous year; the time of day is kept.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - days);
        return calendar.getTime();
    }

    /**
     * 获取前几天的日期
     */
    public static Date getDateDaysAgo(int agoNum) {
        // Keeps the current time of day; agoNum 0 is now and negative values move forward.
        Calendar calendar = Calendar.getInstance();
        // 获取当前时间前 agoNum 天
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - agoNum);
        return calendar.getTime();
    }

    /**
     * 返回当前日期 afterNum 天后的日期，格式为 M/d
     */
    public static String getDayLabelAfter(int afterNum) {
        Calendar calendar = Calendar.getInstance();
        // A DAY_OF_YEAR past the year's last day carries into the next year.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + afterNum);
        Date date = calendar.getTime();
        String dateStr = new SimpleDateFormat("M/d").format(date);
        if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
            dateStr = dateStr.substring(1, dateStr.length());
        }
        LogUtil2.e(null, dateStr);
        return dateStr;
    }

    /**
     * 获取系统当前时间的前几天或后几天的日期描述。
     * 描述格式：每天对应的日期都以1/4 ,2/5,3/6这样的格式
     *
     * @param labelAmount 显示的天数
     */
    public static ArrayList<String> getWeekLabels(int labelAmount, boolean isBefore) {
        ArrayList<String> labelDateListBefore = new ArrayList<>();
        ArrayList<String> labelDateListAfter = new ArrayList<>();

        // Both lists are filled and only one is returned; index 0 in each is today, and later
        // indexes move back or forward one day each.
        for (int i = 0; i < labelAmount; i++) {
            labelDateListBefore.add(getDayLabelBefore(i));
            labelDateListAfter.add(getDayLabelAfter(i));
        }

        if (isBefore) {
            return labelDateListBefore;
        } else {
            return labelDateListAfter;
        }
    }

    /**
     * 获取系统当前时间的前几天的日期
     */
    public static ArrayList<Date> getDatesBeforeToday(int labelAmount) {
        ArrayList<Date> labelDateListBefore = new ArrayList<>();

        // Index i holds the date i days ago at the current time of day.
        for (int i = 0; i < labelAmount; i++) {
            labelDateListBefore.add(getDateDaysAgo(i));
        }

        return labelDateListBefore;
    }

    /**
     * 获取从当前时间前 start 天起，继续往前的 labelAmount 天的日期
     *
     * @param start       即与当前天数的偏差，0表示从当前天开始
     * @param labelAmount 要显示的天数
     */
    public static ArrayList<Date> getDatesFromOffset(int start, int labelAmount) {
        ArrayList<Date> labelDateListBefore = new ArrayList<>();

        for (int i = 0; i < labelAmount; i++) {
            // Dates step back from offset start: start 2 with amount 3 gives 2, 3 and 4 days ago.
            labelDateListBefore.add(getDateDaysAgo(i + start));
        }

        return labelDateListBefore;
    }

    /**
     * 获取从当前时间前 start 天起，往前共 |end - start| + 1 天的日期
     *
     * @param start 即与当前天数的偏差，0表示从当前天开始
     * @param end 要显示的结束
     */
    public static ArrayList<Date> getDatesBetweenOffsets(int start, int end) {
        ArrayList<Date> labelDateListBefore = new ArrayList<>();

        // The count is |end - start| + 1, but dates always step back from start: (2, 5) gives 2 to
        // 5 days ago, and (5, 2) gives 5 to 8 days ago.
        int days = Math.abs(end-start);
        for (int i = 0; i <= days; i++) {
            labelDateListBefore.add(getDateDaysAgo(i + start));
        }

        return labelDateListBefore;
    }

    /**
     * 获取系统当前时间的前几周的周一，周日，返回 yyyy/M/d-yyyy/M/d 格式
     *
     * @param weeksBefore 显示往前几周的星期
     */
    public static String getWeekRangeLabel(int weeksBefore) {
        Map<String, Date> mondaySundayObjMap = new HashMap<>();
        Calendar cal = Calendar.getInstance();

        // 获取本周几
        int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar's Sunday 1 becomes 0 after the subtraction and is set to 7, so Monday is 1
        // through Sunday 7.
        if (weekday == 0) {
            weekday = 7;
        }
        // 获得本周一与当前日期相差的天数
        int monday = weekday - 1 + 7 * weeksBefore;

        // Going back weekday - 1 days reaches this week's Monday, plus 7 per earlier week: on a
        // Wednesday with weeksBefore 1 that is 2 + 7 = 9 days; six days forward then gives that
        // week's Sunday, e.g. "2020/5/4-2020/5/10".
        cal.add(Calendar.DATE, -monday);

        Date dateMonday = cal.getTime();
        mondaySundayObjMap.put("monday", dateMonday);

        String dayStrMonday = new SimpleDateFormat("yyyy/M/d").format(dateMonday);
        if ("0".equals(String.valueOf(dayStrMonday.charAt(0)))) {
            dayStrMonday = dayStrMonday.substring(1, dayStrMonday.length());
        }

        // 星期天
        cal.add(java.util.Calendar.DATE, 7 - 1);
        Date dateSunday = cal.getTime();
        mondaySundayObjMap.put("sunday", dateSunday);

        String dayStrSunday = new SimpleDateFormat("yyyy/M/d").format(dateSunday);
        if ("0".equals(String.valueOf(dayStrSunday.charAt(0)))) {
            dayStrSunday = dayStrSunday.substring(1, dayStrSunday.length());
        }

        return dayStrMonday + "-" + dayStrSunday;
    }

    public static Date getWeekStartDate(int weeksBefore) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(DATE_FORMAT);
        Calendar cal = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // Goes back whole 7-day blocks of milliseconds from now, so the time of day is kept.
        Date lastWeekDate = new Date(currentTimeMillis - 7 * MILLIS_PER_DAY * weeksBefore);
        cal.setTime(lastWeekDate);
        // With Monday as first day, Sunday still has DAY_OF_WEEK 1, and MONDAY - SUNDAY would move
        // it forward to the next Monday; stepping a Sunday back to Saturday first gives 2 - 7 = -5
        // and lands on the Monday of its own week.
        if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpledateformat.format(cal.getTime())); //输出要计算日期
        // 设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        // 获得当前日期是一个星期的第几天
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day_of_week);

        return cal.getTime();
    }

    public static Date getWeekEndDate(int weeksBefore) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(DATE_FORMAT);
        Calendar cal = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // Finds the Monday as getWeekStartDate does, then adds six fixed days of milliseconds to
        // reach that week's Sunday at the current time of day.
        Date lastWeekDate = new Date(currentTimeMillis - 7 * MILLIS_PER_DAY * weeksBefore);
        cal.setTime(lastWeekDate);
        if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println("要计算日期为:" + simpledateformat.format(cal.getTime())); //输出要计算日期
        // 设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        // 获得当前日期是一个星期的第几天
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day_of_week);
        Date time = cal.getTime();

        return new Date(time.getTime() + 6 * DateUtils.MILLIS_PER_DAY);
    }


    public static Date getWeekDayDateOf(int weeksBefore, int daysAfter) {
        Calendar cal = Calendar.getInstance();

        long currentTimeMillis = System.currentTimeMillis();
        Date lastWeekDate = new Date(currentTimeMillis - 7 * MILLIS_PER_DAY * weeksBefore);
        cal.setTime(lastWeekDate);

        // Monday is set as the first day so the weekday below is chosen within a Monday-to-Sunday
        // week; daysAfter 0 to 6 pick Monday to Sunday at 23:59:59, other values keep the weekday,
        // and milliseconds are kept.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        switch (daysAfter) {
            case 0:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                break;
            case 1:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                break;
            case 2:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                break;
            case 3:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                break;
            case 4:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                break;
            case 5:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                break;
            case 6:
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                break;
            default:
                break;
        }

        return cal.getTime();
    }

    public static int getWeeksBetweenDates(Date dateStart, Date dateNow) {
        Calendar cal = Calendar.getInstance();
        // Each date moves to its week's Monday, with Sundays handled as in getWeekStartDate, and
        // the calendar-day gap is divided by 7; getDaysBetweenInYear returns an absolute value, so
        // the count is never negative.
        cal.setTime(dateStart);
        if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 星期一设为一个星期的第一天
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        // 移到所在周的星期一
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day_of_week);
        Date time = cal.getTime();

        cal = Calendar.getInstance();
        cal.setTime(dateNow);
        if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 星期一设为一个星期的第一天
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        // 移到所在周的星期一
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day_of_week);
        Date time2 = cal.getTime();

        int daysBetweenInYear = getDaysBetweenInYear(time, time2);
        return daysBetweenInYear/7;
    }

    /**
     * 获取两个日期相差月数
     *
     * @param dateStart 开始日期
     * @param dateNow   结束日期
     * @return 相差月数
     */
    public static int getMonthsBetweenDates(Date dateStart, Date dateNow) {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        end.setTime(dateStart);
        start.setTime(dateNow);
        // Only year and month fields count and the sign is dropped: May 31 and June 1 differ by 1
        // in either order.
        int month = (end.get(Calendar.MONTH) - start.get(Calendar.MONTH));
        int year = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12;
        return Math.abs(year + month);
    }

    /**
     * 获取两个日期相差的天数
     *
     * @param dateStart 开始日期
     * @param dateNow   结束日期
     * @return 相差天数
     */
    public static int getDaysBetweenInYear(Date dateStart, Date dateNow) {
        Calendar fromCalendar = new GregorianCalendar();
        // The earlier date becomes from and the later becomes to, so the order of the arguments
        // does not matter and time of day is ignored.
        fromCalendar.setTime(dateNow.before(dateStart) ? dateNow : dateStart);

        Calendar toCalendar = new GregorianCalendar();
        toCalendar.setTime(dateNow.before(dateStart) ? dateStart : dateNow);

        int fromDay = fromCalendar.get(Calendar.DAY_OF_YEAR);
        int toDay = toCalendar.get(Calendar.DAY_OF_YEAR);
        int days = toDay - fromDay;

        System.out.println("days=" + days);

        int toYear = toCalendar.get(Calendar.YEAR);
        // Crossing years adds the full length of each earlier year: Dec 30, 2019 to Jan 2, 2020 is
        // 2 - 364 = -362, plus 365, so 3.
        if (fromCalendar.get(Calendar.YEAR) != toYear) {
            do {
                days += fromCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);//得到当年的实际天数
                fromCalendar.add(Calendar.YEAR, 1);
            } while (fromCalendar.get(Calendar.YEAR) != toYear);
        }

        return Math.abs(days);
    }

    public static List<String> getWeekRangeLabels(int labelAmount) {
        List<String> weekRangeLabels = new ArrayList<>();

        // Index 0 is the current week's range, and each later index is one week earlier.
        for (int i = 0; i < labelAmount; i++) {
            weekRangeLabels.add(getWeekRangeLabel(i));
        }

        return weekRangeLabels;
    }

    public static Date getMonthStart(int agoMonth) {
        Calendar startDate = Calendar.getInstance();
        //startDate为当前月的第一天;
        startDate.add(Calendar.MONTH, -agoMonth);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        return startDate.getTime();
    }

    public static Date getMonthEnd(int agoMonth) {
        Calendar endDate = Calendar.getInstance();
        // Moves to the month after the target and sets day 0, which the lenient calendar resolves
        // to the target's last day: in May with agoMonth 1 the month stays May and day 0 becomes
        // April 30; on March 31 with agoMonth 0, April 30 then day 0 gives March 31.
        endDate.add(Calendar.MONTH, -agoMonth + 1);
        endDate.set(Calendar.DAY_OF_MONTH, 0);
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);
        endDate.set(Calendar.MILLISECOND, 999);

        return endDate.getTime();
    }

    /**
     * 获取月份标签
     *
     * @param agoMonth 前几月
     */
    public static String getMonthLabel(int agoMonth) {
        Calendar labelDate = Calendar.getInstance();
        labelDate.add(Calendar.MONTH, -agoMonth);
        Date date = labelDate.getTime();
        // Formats as unpadded year/month, e.g. "2020/5".
        String dateStr = new SimpleDateFormat("yyyy/M").format(date);
        if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
            dateStr = dateStr.substring(1, dateStr.length());
        }
        return dateStr;
    }

    /**
     * 获取几个月之前的秒数
     */
    public static long getMonthsAgoSeconds(int agoMonthNum) {
        Calendar labelDate = Calendar.getInstance();
        // Moves back by calendar months from now, clamping the day of month, and returns epoch
        // seconds.
        labelDate.add(Calendar.MONTH, -agoMonthNum);
        Date date = labelDate.getTime();

        return date.getTime() / 1000L;
    }

    /**
     * 获取指定月份的day最大的天数
     */
    public static int getMonthMaxDay(int labelMonth) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // Moving back from today clamps the day: March 31, 2020 back one month is Feb 29, and
        // getActualMaximum then gives that month's length, 29.
        cal.add(Calendar.MONTH, -labelMonth);

        // 获取某月最大天数
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return lastDay;
    }

    /**
     * 返回 7/4的格式（即月，日）
     */
    public static String formatMonthDaySlash(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return month + "/" + day;
    }

    /**
     * 传入的时间点是某月，返回当前月的第一天的0点时间
     */
    public static Date parseMonthStart(String date) {

        Date d;
        // On a parse failure the current time is returned instead of null, so a failure looks like
        // a valid date to the caller.
        SimpleDateFormat format = new SimpleDateFormat(YEAR_MONTH_FORMAT);
        try {
            d = format.parse(date);
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            //startDate为当前月的第一天;
            cal.setTimeInMillis(d.getTime());

            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * 传入的时间点是某月，返回当前月的最后一天的23:59:59的时间
     */
    public static Date parseMonthEnd(String date) {

        Date d;
        SimpleDateFormat format = new SimpleDateFormat(YEAR_MONTH_FORMAT);
        try {
            // "2020-05" parses to May 1, getActualMaximum(DATE) gives 31, and the result is May 31
            // 23:59:59.999; the current time comes back on failure.
            d = format.parse(date);

            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTimeInMillis(d.getTime());
            // 获取当月最后一天
            int lastDate = calendar.getActualMaximum(Calendar.DATE);
            calendar.set(Calendar.DAY_OF_MONTH, lastDate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);

            return calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * 得到某一月的日最大值
     */
    public static int getMonthDaysCount(int year, int month) {
        // month is 1-based here. Calendar applies set fields only when next read, so setting DATE
        // to 1 keeps today's day from overflowing the chosen month; roll(-1) then wraps from the
        // 1st to the last day without changing the month: (2020, 2) gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 得到某一个日期的日部分值，即dd中的值，比如2-4 得到4
     */
    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 格式化全日期 2014-02-11 09:53:55
     */
    public static String formatDateTimeFull(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        return dateFormat.format(date);
    }

    /**
     * 格式化为 MM-dd HH，如 07-14 15
     */
    public static String formatMonthDayHour(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH");
        return dateFormat.format(date);
    }

    /**
     * 传入一个日期格式，将时间字符串解析为一个日期对象
     */
    public static Date parseWithFormat(String dateStr, String dateFormat) throws ParseException {
        // ParseException is declared but caught inside, so a failed parse returns null.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        Date d = null;
        try {
            d = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * 格式化日期 2014-02-11
     * 格式化： 2/11
     */
    public static String formatMonthDaySlashFromString(String dateStr) {
        // "2014-02-11" gives "2/11"; the input comes back unchanged when it does not parse.
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        Date parsedDate = null;
        try {
            parsedDate = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("M/d");
        String date = dateFormat.format(parsedDate);
        if ("0".equals(String.valueOf(date.charAt(0)))) {
            date = date.substring(1, date.length());
        }
        return date;
    }


    /**
     * 格式化秒级时间戳
     * 格式化： 7/3
     */
    public static String formatMonthDaySlashMillis(long seconds) {
        // The argument is multiplied by 1000, so it is read as epoch seconds, and the output is
        // unpadded month/day.
        Date date = new Date(seconds * 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("M/d");
        String dateStr = dateFormat.format(date);
        if ("0".equals(String.valueOf(dateStr.charAt(0)))) {
            dateStr = dateStr.substring(1, dateStr.length());
        }
        return dateStr;
    }


    /**
     * 获取两个日期之间的天数，从开始日期逐天累加直到不早于结束日期
     */
    public static int getDaysCountBetween(Date dateStart, Date dateEnd) {

        // Counts one-day steps until the start is no longer before the end, so a partial day
        // counts whole: 10:00 to 09:00 the next day gives 1, to 11:00 the next day gives 2; an end
        // not after the start gives 0, and the loop runs once per day.
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        calendarStart.setTime(dateStart);
        calendarEnd.setTime(dateEnd);
        int i = 0;
        while (calendarStart.before(calendarEnd)) {
            calendarStart.add(Calendar.DAY_OF_YEAR, 1);
            i++;
        }

        return i;
    }

    /**
     * 获取两个日期跨越的月数（包含首尾月份）
     */
    public static int getMonthsInclusive(Date startDate, Date endDate) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        endCalendar.setTime(endDate);
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH);
        // Jan to Mar of one year gives 3, the same month 1, and Dec 2019 to Jan 2020 gives 12 - 11
        // + 0 + 1 = 2.
        return (endYear - startYear) * 12 - startMonth + endMonth + 1;
    }

    /**
     * 将所给的日期列表，按照位图的规则进行转化,一个位代表一天，传入的日期时间参数对应bit就会置1
     */
    public static byte[] encodeDatesBitmap(List<Date> dates) {
        byte[] bitmapArray;
        // A null list gives null and an empty list gives an empty array.
        if (dates == null) {
            bitmapArray = null;
        } else if (dates.size() == 0) {
            bitmapArray = new byte[0];
        } else {
            // The block count comes from the first and last entries, so the list is expected in
            // ascending date order.
            int monthNum = getMonthsInclusive(dates.get(0), dates.get(dates.size() - 1));
            // 一个月最多31天，需要4个字节，数组长度就是月份数*4
            bitmapArray = new byte[monthNum * BYTES_PER_MONTH];

            // 记录正在处理的月份，初始是正在处理第一个时间
            int lastMonth = 0;
            // 表示前面已经写入了几个月，第一个记为0
            int monthsWrote = 0;

            Calendar calendar = Calendar.getInstance();

            // Days are packed from the high bit down within each 4-byte block: day 1 sets 0x80 of
            // byte 0, day 10 sets 0x40 of byte 1, day 31 sets 0x02 of byte 3; a repeated date sets
            // the same bit again.
            for (int i = 0; i < dates.size(); ++i) {
                calendar.setTime(dates.get(i));
                int currentMonth = calendar.get(Calendar.MONTH);

                // 换下一个月的时候，月份的偏移值改变
                if (i == 0) {
                    lastMonth = currentMonth;
                }
                // Each change of month between consecutive entries moves the write position
                // forward one 4-byte block.
                if (currentMonth != lastMonth) {
                    ++monthsWrote;
                    lastMonth = currentMonth;
                }

                // 日期值减去1，得到位偏移值，从0到30，比如，1号是0偏移，所以减一
                int bitMonthOffset = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                // 计算相对于对应月份的字节偏移
                int byteOffset = bitMonthOffset / 8 + monthsWrote * BYTES_PER_MONTH;
                // 即如果映射的比特位是6， 那么置位是00000010
                int bitValue = 1 << (7 - bitMonthOffset % 8);
                // 置一对应的字节的位
                bitmapArray[byteOffset] |= bitValue;
            }
        }
        return bitmapArray;
    }


    /**
     * 规范化日期格式，转化为json数据中时间需要的格式
     * <p>
     * eg. "2012-11-12" -> "2012-11-12"
     *
     * @param date 输入日期格式为yyyy-MM-dd
     * @return 返回输入日期格式为yyyy-MM-dd
     */
    public static String normalizeDate(String date) {
        // A parse-and-format round trip: "2012-1-5" comes back as "2012-01-05", and unparseable
        // text as "".
        return reformatDateWithPatterns(date, DATE_FORMAT, DATE_FORMAT);
    }

    /**
     * 从a格式转化为b格式
     */
    public static String reformatDateWithPatterns(String sourceString, String originFormat, String destFormat) {
        String date = "";
        SimpleDateFormat formatter = new SimpleDateFormat(originFormat);
        Date parsedDate = null;
        try {
            // Returns "" when the text does not match originFormat.
            parsedDate = formatter.parse(sourceString);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(destFormat);
        date = dateFormat.format(parsedDate);
        return date;
    }

    public static String addDaysToString(String dateString, int addDays) {
        // Adds fixed 24-hour steps of milliseconds, with addDays × 24L widened to long before the
        // other factors: "2020-02-28" plus 1 gives "2020-02-29"; unparseable text leaves date
        // null, and getTime then throws.
        String newDateString = "";
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);

        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long shiftedMillis = date.getTime() + addDays * 24L * 60L * 60L * 1000L;
        newDateString = format.format(new Date(shiftedMillis));
        return newDateString;
    }

    /**
     * 获取年份差
     *
     * @param startDate 起始日期
     * @param endDate   结束日期
     */
    public static int getYearsBetween(Date startDate, Date endDate) {
        try {
            // Year difference, plus one when the end's day of year is later than the start's: Feb
            // 1, 2009 to Dec 31, 2010 gives 1 + 1 = 2, while Dec 31, 2009 to Feb 1, 2010 gives 1;
            // a start after the end or any exception gives 0.
            Calendar myCalendar = Calendar.getInstance();
            /**
             * 先获取结束日期的年月日,即右侧时间
             */
            myCalendar.setTime(endDate);
            /**
             * 左侧时间
             */
            Calendar yearC = Calendar.getInstance();
            yearC.setTime(startDate);

            /**
             * 如果左侧时间比右侧时间大,则返回0
             */
            if (yearC.after(myCalendar)) {
                return 0;
            }
            /**
             * 然后根据日期的年份进行相减,比如结束时间20101231,起始时间20090201.则为两年.
             */
            int yearT = myCalendar.get(Calendar.YEAR) - yearC.get(Calendar.YEAR);

            int leftDay = myCalendar.get(Calendar.DAY_OF_YEAR);
            int rightDay = yearC.get(Calendar.DAY_OF_YEAR);

            if (leftDay > rightDay) {
                return yearT + 1;
            } else {
                return yearT;
            }
        } catch (Exception e) {
            return 0;
        }

    }

    public static String formatDateWithPattern(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /**
     * 获取指定日期所在周的周日零点，再往前推 weeksBefore 周
     */
    public static Date getSundayWeeksBefore(Date date, int weeksBefore) {
        // Which Sunday DAY_OF_WEEK picks depends on the default locale's first day of week; the
        // result is that Sunday's midnight moved back weeksBefore weeks.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.WEEK_OF_YEAR, -weeksBefore);
        return calendar.getTime();
    }

    /**
     * 从 date 所在周的周日起逐周往前，计算早于 limitDate 时经过的周数，最多 maxWeeks；
     * date 早于 limitDate 时返回0
     */
    public static int getWeekCountUntil(Date date, Date limitDate, int maxWeeks) {
        // With date's Sunday 10 days after limitDate and maxWeeks 4, the loop sees that Sunday,
        // then 3 days after the limit, then 4 days before it, and returns 3; maxWeeks comes back
        // if no checked Sunday is earlier.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        if (date.getTime() < limitDate.getTime()) {
            return 0;
        }
        for (int i = 0; i < maxWeeks; i++) {
            if (calendar.getTime().getTime() < limitDate.getTime()) {
                return i + 1;
            }
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        }
        return maxWeeks;
    }

    /**
     * 判断两个日期是否为同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Same local day in the default zone, compared as yyyy-MM-dd strings.
        java.text.DateFormat format = new SimpleDateFormat(DATE_FORMAT);
        String dateString1 = format.format(date1);
        String dateString2 = format.format(date2);
        return dateString2 != null && dateString1 != null && dateString1.equals(dateString2);
    }

    public static String formatMonthDayTimeChinese(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日 HH:mm");
        return dateFormat.format(millis);
    }


    public static int getYearsSince(Date startDate) {
        try {
            // Same rule as getYearsBetween with the current time as end: a start later than now or
            // any exception gives 0.
            Calendar endC = Calendar.getInstance();
            endC.setTime(new Date());

            Calendar yearC = Calendar.getInstance();
            yearC.setTime(startDate);

            /**
             * 如果左侧时间比右侧时间大,则返回0
             */
            if (yearC.after(endC)) {
                return 0;
            }
            /**
             * 然后根据日期的年份进行相减,比如结束时间20101231,起始时间20090201.则为两年.
             */
            int yearT = endC.get(Calendar.YEAR) - yearC.get(Calendar.YEAR);

            int leftDay = endC.get(Calendar.DAY_OF_YEAR);
            int rightDay = yearC.get(Calendar.DAY_OF_YEAR);

            if (leftDay > rightDay) {
                return yearT + 1;
            } else {
                return yearT;
            }
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 获取两个日期字符串（格式为yyyy-MM-dd）之间的天数
     */
    public static int getDaysBetweenStrings(String start, String end) {
        // Both dates start as now, so a string that fails to parse is treated as today.
        Date starDate = new Date();
        Date endDate = new Date();
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_FORMAT);
            starDate = sdf1.parse(start);
            endDate = sdf1.parse(end);
        } catch (Exception e) {
            System.out.println(e);
        }

        Calendar starCal = Calendar.getInstance();
        starCal.setTime(starDate);
        int starDay = starCal.get(Calendar.DAY_OF_YEAR);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);

        int endDay = endCal.get(Calendar.DAY_OF_YEAR);
        int starYear = starCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);
        int days;
        // The same year gives the day-of-year difference; otherwise whole years are added or
        // subtracted with the Gregorian leap rule: 2019-12-31 to 2020-01-01 is 365 + (1 - 365) =
        // 1, and the reverse order is -365 + (365 - 1) = -1.
        if (starYear == endYear) {
            days = endDay - starDay;

        } else {
            int tempDays = 0;
            if (endYear >= starYear) {
                for (int i = starYear; i < endYear; i++) {
                    if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                        tempDays += 366;
                    } else {
                        tempDays += 365;
                    }
                }
                tempDays += endDay - starDay;
                days = tempDays;
            } else {
                for (int i = endYear; i < starYear; i++) {
                    if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                        tempDays -= 366;
                    } else {
                        tempDays -= 365;
                    }

                }
                tempDays += endDay - starDay;
                days = tempDays;
            }
        }
        return days;
    }

    public static int getEveningTimestamp(int peopleItemTime) {
        // The int seconds are widened to long before × 1000; the result is 20:00:00 on the same
        // local day, cast back to int seconds.
        Date date = new Date(peopleItemTime * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return (int) (calendar.getTime().getTime() / 1000L);
    }

    /**
     * 获取给定时间戳的第二天日期
     */
    public static String getNextDayString(int peopleItemTime) {
        String nextDayString;
        // Epoch seconds moved one calendar day forward and formatted as yyyy-MM-dd.
        Date date = new Date(peopleItemTime * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        long nextDayMills = calendar.getTime().getTime();
        nextDayString = formatDateMillis(nextDayMills);
        return nextDayString;
    }

    /**
     * 传入参数格式为yyyy-MM-dd，返回格式为 yyyy/M/d，解析失败时返回原字符串
     */
    public static String getMonthDayOne(String yearMonthDay) {
        Date date;
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        try {
            // "2020-05-06" gives "2020/5/6"; the input comes back unchanged when it does not
            // parse.
            date = format.parse(yearMonthDay);
            calendar.setTime(date);
            yearMonthDay = builder.append(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1)
                     + "/" + calendar.get(Calendar.DAY_OF_MONTH)).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yearMonthDay;
    }

    /**
     * 传入参数格式为yyyy-MM，返回格式为 yyyy/M，解析失败时返回原字符串
     */
    public static String formatYearMonthSlash(String yearMonthDay) {
        Date date;
        SimpleDateFormat format = new SimpleDateFormat(YEAR_MONTH_FORMAT);
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        try {
            // "2020-05" gives "2020/5"; the input comes back unchanged when it does not parse.
            date = format.parse(yearMonthDay);
            calendar.setTime(date);
            yearMonthDay = builder.append(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1)).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yearMonthDay;

    }

    /**
     * 传入参数格式为yyyy/MM/dd-yyyy/MM/dd，返回格式为 M月d日～M月d日
     */
    public static String getMonthDayTwo(String dateStr) {
        Date date;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // Splitting on '-' expects one hyphen between start and end: "2020/05/04-2020/05/10" gives
        // "5月4日～5月10日"; on a parse failure the input comes back unchanged.
        String[] startEndStrArr = dateStr.split("-");
        Calendar calendar = Calendar.getInstance();
        StringBuilder builder = new StringBuilder();
        try {
            date = format.parse(startEndStrArr[0]);
            calendar.setTime(date);

            builder.append(
                    (calendar.get(Calendar.MONTH) + 1) + "月"
                            + calendar.get(Calendar.DAY_OF_MONTH) + "日")
                    .append("～");
            date = format.parse(startEndStrArr[1]);
            calendar.setTime(date);
            dateStr = builder.append((calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日"
            ).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    // 将"yyyy-MM-dd HH:mm..." -> "yyyy年MM月dd日 HH:mm"
    public static String formatChineseDateTime(String date) {
        //解析时间
        String monthStr = date.replaceFirst("-", "年");
        // The first two hyphens become 年 and 月, the text is cut to 16 characters and 日 goes before
        // the time: "2020-05-06 08:30:00" gives "2020年05月06日 08:30"; shorter input throws.
        String dayStr = monthStr.replaceFirst("-", "月");
        String dateMinuteStr = dayStr.substring(0, 16);

        String[] arr = dateMinuteStr.split(" ");
        StringBuffer dateBuffer = new StringBuffer();
        dateBuffer.append(arr[0])
                .append("日")
                .append(" ")
                .append(arr[1]);
        return dateBuffer.toString();
    }

    /**
     * 将秒转化为当天23:59:59.999的millis形式
     */
    public static long getEndOfDayMillis(long seconds) {
        // The seconds are multiplied by 1000 before setting 23:59:59.999 of that local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime();
    }

    /**
     * 将毫秒时间戳的分和秒清零（毫秒不变）
     */
    public static long getStartOfMinute(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 判断当前时区的原始偏移是否在 UTC-1 到 UTC+4 之间
     */
    public static boolean isInChinaTimezone()
    {
        TimeZone timeZone = TimeZone.getDefault();
        // Integer division truncates toward zero: UTC+5:30 gives 5 and is outside, UTC-1:30 gives
        // -1 and is inside; the raw offset leaves out daylight saving.
        int offsetInHours = timeZone.getRawOffset()/(3600 * 1000);

        if (offsetInHours >= -1 && offsetInHours <= 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ordinals run Monday 0 to Sunday 6, unlike getDayOfWeekIndex, which gives Sunday 0.
     */
    public enum Week {
        MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
    }
}
