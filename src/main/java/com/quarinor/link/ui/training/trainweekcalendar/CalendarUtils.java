/*
 * Static date helpers on java.util.Calendar and SimpleDateFormat: month lengths with leap-year
 * handling, today's year, month and day, the Sunday that starts next week, day offsets, and the
 * weekday of a month's first day. Month conventions differ: normalizedMonthDays, getWeekdayIndex,
 * buildFirstDayDate and the CalendarDate checks take 1-based months, while addDaysTo, monthDays
 * and getFirstDayOfWeekOfMonth treat the month as Calendar's 0-based value.
 */
package com.quarinor.link.ui.training.trainweekcalendar;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历计算器
 *
 */
 public class CalendarUtils {
 
     /**
      * Indexed 0 for Sunday to 6 for Saturday, matching the DAY_OF_WEEK minus 1 that
      * getWeekdayIndex returns.
      */
     public static String[] weekDayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
 
     /**
      * 把不正常的月份处理成正常的, 并返回该月的天数
      *
      * @param year
      * @param month 1-12
      * @return
      */
     public static int normalizedMonthDays(int year, int month) {
         // Any month above 12 becomes January of the next year and any month below 1 becomes
         // December of the previous year, so 14 also maps to January.
         if (month > 12) {
             year += 1;
             month = 1;
         } else if (month < 1) {
             year -= 1;
             month = 12;
         }
 
         int[] dayArr = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
 
         // Leap years are divisible by 4 but not by 100, or by 400: 2000 and 2024 qualify, 1900
         // does not.
         if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
             dayArr[1] = 29; // 闰年2月29天
         }
         try {
             return dayArr[month - 1];
         } catch (Exception e) {
             e.getStackTrace();
         }
         return 0;
     }
 
     /**
      * 获得当前年
      *
      * @return
      */
     public static int getYear() {
         return Calendar.getInstance().get(Calendar.YEAR);
     }
 
     /**
      * 获得当前月
      *
      * @return
      */
     public static int getMonth() {
         // Calendar.MONTH is 0-based; adding 1 yields 1 for January to 12 for December.
         return Calendar.getInstance().get(Calendar.MONTH) + 1;
     }
 
     /**
      * 获得当前日
      *
      * @return
      */
     public static int getDayOfMonth() {
         return Calendar.getInstance().get(Calendar.DATE);
     }
 
     /**
      * 获得周几
      *
      * @return
      */
     public static int getDayOfWeek() {
         // Raw Calendar value from 1 for Sunday to 7 for Saturday, not the 0-based index used
         // elsewhere.
         return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
     }
 
     public static CalendarDate getNextWeekStart() {
         Calendar calendar = Calendar.getInstance();
         // Adds 8 minus the weekday, landing on the following Sunday: from Sunday (1) it moves 7
         // days, from Saturday (7) one day.
         calendar.add(Calendar.DATE, 7 - getDayOfWeek() + 1);
         int[] dateArr = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
         return new CalendarDate(dateArr[0], dateArr[1], dateArr[2]);
     }
 
 
     /**
      * The month argument goes straight into Calendar.MONTH and is read as 0-based, while the
      * returned month is 1-based: addDaysTo(2024, 0, 31, 1) gives {2024, 2, 1}, the rollover done
      * by Calendar.add.
      */
     public static int[] addDaysTo(int year, int month, int day, int days) {
         int[] date = new int[3];
         Calendar c = Calendar.getInstance();
         c.set(Calendar.YEAR, year);
         c.set(Calendar.MONTH, month);
         c.set(Calendar.DAY_OF_MONTH, day);
         c.add(Calendar.DATE, days);  // number of days to add
         date[0] = c.get(Calendar.YEAR);
         date[1] = c.get(Calendar.MONTH) + 1;
         date[2] = c.get(Calendar.DAY_OF_MONTH);
         return date;
     }
 
     /**
      * 获取月份中的第一天在一周中是周几, 返回时已经减1处理
      *
      * @param year
      * @param month 此月份是单纯的月份, 不需要减1
      * @return week
      */
     public static int getWeekdayIndex(int year, int month) {
         int week;
         Calendar cal = Calendar.getInstance();
 
         // buildFirstDayDate takes the 1-based month and yields local midnight on the 1st, or null
         // when parsing fails.
         cal.setTime(buildFirstDayDate(year, month));
 
         // 星期几是从1开始（sunday）, 所以下面的结果需要减1
         week = cal.get(Calendar.DAY_OF_WEEK) - 1;
 
         if (week < 0) {
             return 0;
         }
         return week;
     }
 
     @SuppressLint("SimpleDateFormat")
     public static Date buildFirstDayDate(int year, int month) {
         // The month is zero-padded to two digits, so 2024 and 3 give 2024-03-01.
         String formatDateString = year + "-" + (month > 9 ? month : "0" + month) + "-01";
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
         Date date = null;
         try {
             date = simpleDateFormat.parse(formatDateString);
         } catch (ParseException e) {
             System.out.println(e.getMessage());
         }
         return date;
     }
 
     /**
      * 是否是今天
      *
      * @param calendarDate
      * @return
      */
     public static boolean isToday(CalendarDate calendarDate) {
         // Compares against the 1-based month from getMonth, so calendarDate.month must be 1-based
         // too.
         return calendarDate.year == getYear()
                 && calendarDate.month == getMonth()
                 && calendarDate.day == getDayOfMonth();
     }
 
     /**
      * 是否是当月
      *
      * @param calendarDate
      * @return
      */
     public static boolean isCurrentMonth(CalendarDate calendarDate) {
         return calendarDate.year == getYear()
                 && calendarDate.month == getMonth();
     }
 
     /**
      * Switches on m + 1, so m is 0-based: monthDays(2024, 1) is February of a leap year and
      * returns 29; values outside 0 to 11 return -1.
      */
     public static int monthDays(int y, int m) {
         int days = 0;
         switch (m + 1) {
             case 1:
             case 3:
             case 5:
             case 7:
             case 8:
             case 10:
             case 12:
                 days = 31;
                 break;
             case 4:
             case 6:
             case 9:
             case 11:
                 days = 30;
                 break;
             case 2:
                 if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0)
                     days = 29;
                 else
                     days = 28;
                 break;
             default:
                 days = -1;
                 break;
         }
         return days;
     }
 
     /**
      * 某年某月第一天所在周的周几（星期一 周二……）
      *
      * @param y
      * @param m
      * @return
      */
     public static int getFirstDayOfWeekOfMonth(final int y, final int m) {
         // m goes to Calendar.set as a 0-based month; the result is the raw DAY_OF_WEEK from 1 for
         // Sunday to 7, and the logged first-day-of-week setting does not affect it.
         Calendar cal = Calendar.getInstance();
         cal.set(y, m, 1);
         Log.d("DateView", "DateView:First:" + cal.getFirstDayOfWeek());
         return cal.get(Calendar.DAY_OF_WEEK);
     }
 }
