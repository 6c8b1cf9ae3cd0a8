/*
 * Draws a tappable grid of day numbers: either a month of up to six rows or a single week row,
 * with coloured circles on training days and grey text for days outside the selected plan's range.
 * Construction runs init and prepareDates, which set the shared showDate and rowCount and fill
 * WeekRow and DayItem cells; onSizeChanged derives cellSize, onDraw paints each filled row, and a
 * tap maps back to a cell through the same cellSize. moveToNextWeek and moveToPreviousWeek shift
 * showDate and refill through update. showDate, rowCount, style and crossedMonth are static, so
 * every instance reads and changes the same date and layout.
 */
package com.quarinor.link.ui.training.trainweekcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends View {
    private static final String TAG = "CalendarView";

    public static int style = 1;
    public static final int STYLE_MONTH = 0;
    public static final int STYLE_WEEK = 1;
    /**
     * Shared by all instances; every constructor resets it through prepareDates, so the most
     * recently created view decides its starting value.
     */
    private static CalendarDate showDate;
    private static int columnCount = 7;
    private static int rowCount = 6;
    private static final int DAYS_IN_WEEK = 7;
    /**
     * Set when fillWeekDates steps showDate into the previous month; fillCalendar and both move
     * methods step the month forward again and clear the flag before doing anything else.
     */
    private static boolean crossedMonth = false;

    private int viewWidth;
    private int viewHeight;

    /**
     * Side length of one square cell in pixels; drawing and tap hit-testing both divide or
     * multiply by it.
     */
    private int cellSize;
    private Paint mTextPaint;
    private Paint mCirclePaint;
    private int mCircleColor = Color.RED;
    /**
     * In month style this holds today's cell, which fillMonthDays keeps out of weekRows, so that
     * cell is not drawn until selectCell puts it back.
     */
    private DayItem selectedDay;
    private int touchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Makes onCellSizeChanged fire at most once per instance, even if the view is resized again.
     */
    private boolean cellSizeReported;
    private CalendarListener listener;
    private List<Integer> daysWithThings;

    private int defaultRowCount = 6;

    private String startDate;
    private String endDate;
    private String totalExerciseDays;

    /**
     * Callbacks reach only views built with the three-argument constructor, because no other path
     * sets listener.
     */
    public interface CalendarListener {
        void onWeekDatesFilled(List<String> list);

        void onDaySelected(CalendarDate date, int week);

        void onCellSizeChanged(int cellSize);
    }

    enum State {
        CURRENT_MONTH_DAY,
        PAST_MONTH_DAY,
        NEXT_MONTH_DAY,
        UN_CLICK,
        PAST_TRAIN_DAY,
        NEXT_TRAIN_DAY
    }


    /**
     * Sized for the largest row count when the instance is created. In week style only row 0 is filled.
     */
    private WeekRow[] weekRows = new WeekRow[defaultRowCount];

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * This is the only constructor that sets the listener; without one, no listener call is made.
     * Assigning style here changes it for all instances.
     */
    public CalendarView(Context context, int style, CalendarListener listener) {
        super(context);

        this.style = style;
        this.listener = listener;
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setDaysHasThingList(List<Integer> hasThingList) {
        this.daysWithThings = hasThingList;
    }

    /**
     * Only the first rowCount rows are drawn, so in week style any month rows left in the array
     * are skipped; empty slots are skipped as well.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < rowCount; i++) {
            if (weekRows[i] != null) {
                weekRows[i].draw(canvas);
            }
        }
    }

    private void init(Context context) {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.parseColor("#F24949"));

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        prepareDates();
    }

    /**
     * Week style loads the plan range first because fillWeekDates compares each day against
     * startDate and endDate.
     */
    private void prepareDates() {
        if (style == STYLE_MONTH) {
            showDate = new CalendarDate();
            rowCount = 6;
        } else if (style == STYLE_WEEK) {
            loadTrainRange();
            showDate = CalendarUtils.getNextWeekStart();
            rowCount = 1;
        }
        crossedMonth = false;
        fillCalendar();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil2.error("pd", "width=" + w + ",height=" + h);
        viewWidth = w;
        viewHeight = h;
        // Cells stay square and fit both ways; for example, a width of 700 and height of 120 with
        // one row give min(120, 100) = 100.
        cellSize = Math.min(viewHeight / rowCount, viewWidth / columnCount);
        if (!cellSizeReported && listener != null) {
            listener.onCellSizeChanged(cellSize);
            cellSizeReported = true;
        }

        // Integer division, so a cell of 100 gives text size 33.
        mTextPaint.setTextSize(cellSize / 3);
        mTextPaint.setColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float diffX = event.getX() - mDownX;
                float diffY = event.getY() - mDownY;
                // A tap counts only if the finger moved less than the touch slop on both axes. The
                // cell comes from the down position, so with cellSize 100 a press at (250, 40)
                // selects column 2, row 0.
                if (Math.abs(diffX) < touchSlop && Math.abs(diffY) < touchSlop) {
                    int column = (int) (mDownX / cellSize);
                    int row = (int) (mDownY / cellSize);
                    selectCell(column, row);
                }
                break;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void selectCell(int column, int row) {
        DayItem newDay;
        if (column < columnCount && row < rowCount) {
            if (selectedDay != null) {
                // Puts the previously selected item back into its own cell before a new one is
                // chosen.
                weekRows[selectedDay.row].days[selectedDay.column] = selectedDay;
            }

            if (weekRows[row] != null) {
                DayItem condition = weekRows[row].days[column];
                // The copy shares the tapped cell's CalendarDate, so setting week on it also
                // changes the date held by that cell and the date passed to the listener.
                newDay = new DayItem(condition.date, condition.state, condition.column, condition.row);
                selectedDay = newDay;
                newDay.date.week = column;
                if (listener != null) {
                    listener.onDaySelected(weekRows[row].days[column].date, weekRows[row].days[column].date.week);
                }
                invalidate();
            }
        }
    }

    private void fillCalendar() {
        // Undoes the month step left by an earlier week fill, so showDate refers to its own month
        // again before filling.
        if (crossedMonth) {
            showDate.setMonth(showDate.month + 1);
            crossedMonth = false;
        }
        if (style == STYLE_MONTH) {
            fillMonthDays();
        } else {
            fillWeekDates();
        }
    }

    /**
     * Fills row 0 with the seven days before showDate.day, placing the latest at column 6, and
     * reports their strings in that latest-first order. For example, with day 3 and a 30-day
     * previous month, columns 6 and 5 get 2 and 1, then column 4 moves showDate back a month and
     * gets 30, and column 3 gets 29.
     */
    private void fillWeekDates() {
        LogUtil2.debug(TAG, " fillWeekDate()   mShowDate =  " + showDate);
        List<String> list = new ArrayList<>();
        // Computed once before the loop, so it is the day count used when the walk wraps into the
        // previous month.
        int monthDays = CalendarUtils.normalizedMonthDays(showDate.year, showDate.month - 1);
        weekRows[0] = new WeekRow(0);
        int startDay = showDate.day;
        // walk back from the shown day, stepping into the previous month if needed
        for (int column = columnCount - 1; column >= 0; column--) {
            startDay--;
            if (startDay < 1) {
                showDate.setMonth(showDate.month - 1);
                startDay = monthDays;
                crossedMonth = true;
                LogUtil2.debug(TAG, " fillWeekDate()   mShowDate.month(***true***)  =  " + showDate.month);
            }

            CalendarDate calendarDate = CalendarDate.withDay(showDate, startDay);
            list.add(calendarDate.toString());

            //judge weekday is past ,today, future
            if (!(daysBetween(startDate, calendarDate.toString()) >= 0 && daysBetween(endDate, calendarDate.toString()) <= 0)) {
                calendarDate.week = column;
                weekRows[0].days[column] = new DayItem(calendarDate, State.UN_CLICK, column, 0);
            } else {
                if (DateUtils.parseDateToMillis(calendarDate.toString()) < System.currentTimeMillis() && hasTrainPlan(calendarDate)) {
                    weekRows[0].days[column] = new DayItem(calendarDate, State.PAST_TRAIN_DAY, column, 0);
                } else if (DateUtils.parseDateToMillis(calendarDate.toString()) > System.currentTimeMillis() && hasTrainPlan(calendarDate)) {
                    weekRows[0].days[column] = new DayItem(calendarDate, State.NEXT_TRAIN_DAY, column, 0);
                } else {
                    weekRows[0].days[column] = new DayItem(calendarDate, State.CURRENT_MONTH_DAY, column, 0);
                }
            }
        }

        if (listener != null) {
            listener.onWeekDatesFilled(list);
        }
    }

    /**
     * When strdate is "-1" nothing else is read, so startDate stays "-1" and endDate keeps its
     * earlier value. Otherwise endDate = start + total − 1 days: 30 exercise days give start + 29,
     * and a missing total becomes 0, which gives start − 1.
     */
    private void loadTrainRange() {
        startDate = DataRepository.peekInstance().getPlanSelectInfo("strdate", "-1");
        if (!"-1".equals(startDate)) {
            totalExerciseDays = DataRepository.peekInstance().getPlanSelectInfo("total_exercise_days", "-1");
            if (totalExerciseDays.equals("-1")) {
                totalExerciseDays = "0";
            }
            endDate = DateUtils.addDaysToString(startDate, Integer.parseInt(totalExerciseDays) - 1);
        }
    }

    /**
     * Re-reads the current plan's details on every call. This happens for each in-range day of a
     * week fill.
     */
    private boolean hasTrainPlan(CalendarDate date) {
        boolean hasPlan = false;
        String planId = DataRepository.peekInstance().getCurrentPlanId();
        List<TrainPlanDetail> schedules = DataRepository.peekInstance().getTrainPlanDetails(planId);
        for (int i = 0; i < schedules.size(); i++) {
            // Dates are compared by their string forms. Entries whose describe equals the fixed
            // string do not count as training.
            if (schedules.get(i).getScheduleDay().toString().equals(date.toString())
                    && !schedules.get(i).getDescribe().equals("\u4f11\u606f")) {
                hasPlan = true;
                break;
            }
        }

        return hasPlan;
    }

    /**
     * Cell index row * 7 + column holds a day of the shown month when it falls in [firstWeekday,
     * firstWeekday + currentMonthDays). With firstWeekday 3 and 31 days, indexes 3 to 33 hold days
     * 1 to 31. Cells outside that range stay null and are not drawn.
     */
    private void fillMonthDays() {
        int startDay = CalendarUtils.getDayOfMonth();
        int lastMonthDays = CalendarUtils.normalizedMonthDays(showDate.year,
                showDate.month - 1);
        int currentMonthDays = CalendarUtils.normalizedMonthDays(showDate.year,
                showDate.month);
        int firstWeekday = CalendarUtils.getWeekdayIndex(showDate.year,
                showDate.month);


        int day = 0;
        boolean needMark = CalendarUtils.isCurrentMonth(showDate);
        for (int row = 0; row < rowCount; row++) {
            weekRows[row] = new WeekRow(row);
            for (int column = 0; column < columnCount; column++) {
                int  count = row * columnCount + column;
                if (count >= firstWeekday && count < firstWeekday + currentMonthDays) {
                    day++;
                    // When the shown month matches the check in isCurrentMonth, the day equal to
                    // getDayOfMonth becomes selectedDay and is reported to the listener instead of
                    // being stored in its cell.
                    if (needMark && day == startDay) {
                        CalendarDate date = CalendarDate.withDay(showDate, day);
                        selectedDay = new DayItem(date, State.UN_CLICK, column, row);
                        date.week = column;
                        if (listener != null) {
                            listener.onDaySelected(date, date.week);
                        }
                    } else {
                        weekRows[row].days[column] = new DayItem(CalendarDate.withDay(showDate, day), State.CURRENT_MONTH_DAY, column, row);
                    }
                }
            }
        }
    }

    /**
     * Refills from the current showDate and redraws. reload instead resets showDate and rowCount
     * from style first.
     */
    public void update() {
        fillCalendar();
        invalidate();
    }

    public void reload() {
        prepareDates();
        invalidate();
    }

    /**
     * One row of cells, one slot per column; null slots are skipped when drawing.
     */
    class WeekRow {
        public DayItem[] days = new DayItem[columnCount];
        public int row;

        WeekRow(int row) {
            this.row = row;
        }

        public void draw(Canvas canvas) {
            for (int i = 0; i < days.length; i++) {
                if (days[i] != null) {
                    days[i].draw(canvas);
                }
            }

        }
    }

    class DayItem {
        public CalendarDate date;
        public State state;
        public int column;
        public int row;

        public DayItem(CalendarDate date, State state, int column, int row) {
            this.date = date;
            this.state = state;
            this.column = column;
            this.row = row;
        }

        /**
         * mTextPaint is shared between items. UN_CLICK greys it; states with no case keep whatever
         * colour the previous item left. Training states add a circle of radius cellSize / 4
         * around the cell centre.
         */
        public void draw(Canvas canvas) {
            switch (state) {
                case CURRENT_MONTH_DAY:
                    mTextPaint.setColor(Color.BLACK);
                    break;
                case PAST_TRAIN_DAY:
                    mTextPaint.setColor(Color.BLACK);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3);
                    paint.setColor(Color.parseColor("#32d087"));
                    canvas.drawCircle((float) ((column + 0.5) * cellSize), (float) ((row + 0.5) * cellSize), (cellSize) / 4, paint);
                    break;
                case NEXT_TRAIN_DAY:
                    mTextPaint.setColor(Color.BLACK);
                    Paint orangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    orangePaint.setStyle(Paint.Style.STROKE);
                    orangePaint.setStrokeWidth(3);
                    orangePaint.setColor(Color.parseColor("#f5ad47"));
                    canvas.drawCircle((float) ((column + 0.5) * cellSize), (float) ((row + 0.5) * cellSize), (cellSize) / 4, orangePaint);
                    break;
                case UN_CLICK:
                    mTextPaint.setColor(Color.parseColor("#c0c0c0"));
                default:
                    break;
            }
            String day = date.day + "";
            // The number is centred horizontally. Its baseline sits at 0.7 of the cell height,
            // less half the width of the first character.
            canvas.drawText(day, (float) ((column + 0.5) * cellSize - mTextPaint.measureText(day) / 2),
                    (float) ((row + 0.7) * cellSize - mTextPaint.measureText(day, 0, 1) / 2), mTextPaint);
        }
    }

    /**
     * In week style, showDate.day becomes 8 minus getWeekdayIndex for the shown month; for
     * example, an index of 3 gives day 5.
     */
    public void setDisplayStyle(int style) {
        this.style = style;
        if (this.style == STYLE_MONTH) {
            update();
        } else if (style == STYLE_WEEK) {

            int dayOfWeek = CalendarUtils.getWeekdayIndex(showDate.year,
                    showDate.month);
            int weekStartDay = DAYS_IN_WEEK + 1 - dayOfWeek;

            showDate.day = weekStartDay;
            update();
        }
    }

    /**
     * Month style moves one month forward, rolling December into January of the next year. Week
     * style adds seven days and wraps past the month end: day 28 in a 30-day month becomes day 28
     * + 7 − 30 = 5 of the next month.
     */
    public void moveToNextWeek() {
        LogUtil2.debug(TAG, " rightSilde()   flag =  " + crossedMonth + " mShowDate = " + showDate);
        if (style == STYLE_MONTH) {
            if (showDate.month == 12) {
                showDate.month = 1;
                showDate.year += 1;
            } else {
                showDate.month += 1;
            }
        } else if (style == STYLE_WEEK) {
            if (crossedMonth) {
                showDate.setMonth(showDate.month + 1);
                crossedMonth = false;
                LogUtil2.debug(TAG, " rightSilde()   mShowDate.month111 =  " + showDate.month);
            }
            int monthDays = CalendarUtils.normalizedMonthDays(showDate.year, showDate.month);
            if (showDate.day + DAYS_IN_WEEK > monthDays) {
                if (showDate.month == 12) {
                    showDate.month = 1;
                    showDate.year += 1;
                } else {
                    showDate.month += 1;
                }
                showDate.day = DAYS_IN_WEEK - monthDays + showDate.day;
            } else {
                showDate.day += DAYS_IN_WEEK;
            }
        }
        update();
    }

    /**
     * Week style subtracts seven days and wraps before day 1 using the previous month's length:
     * day 3 with a 31-day previous month becomes 31 − 7 + 3 = 27.
     */
    public void moveToPreviousWeek() {

        LogUtil2.debug(TAG, " leftSilde()   mShowDate.month222 =  " + showDate.month);
        if (style == STYLE_MONTH) {
            if (showDate.month == 1) {
                showDate.month = 12;
                showDate.year -= 1;
            } else {
                showDate.month -= 1;
            }
        } else if (style == STYLE_WEEK) {
            // The month is stepped forward here just as when moving forward, because crossedMonth
            // only ever records a backward step.
            if (crossedMonth) {
                showDate.setMonth(showDate.month + 1);
                crossedMonth = false;
                LogUtil2.debug(TAG, " leftSilde()   mShowDate333 =  " + showDate);
            }
            int monthDays = CalendarUtils.normalizedMonthDays(showDate.year, showDate.month - 1);
            if (showDate.day - DAYS_IN_WEEK < 1) {
                if (showDate.month == 1) {
                    showDate.month = 12;
                    showDate.year -= 1;
                } else {
                    showDate.month -= 1;
                }
                showDate.day = monthDays - DAYS_IN_WEEK + showDate.day;
            } else {
                showDate.day -= DAYS_IN_WEEK;

            }
            Log.i(TAG, "leftSilde" + showDate.toString());

        }
        update();
    }

    /**
     * Returns late minus early in days: the day-of-year difference plus the length of each whole
     * year from early's year up to late's. For example, early on day 364 of a 365-day year and
     * late on day 2 of the next year give 365 + 2 − 364 = 3. The result is negative when late
     * comes first within the same year.
     */
    private int daysBetween(String early, String late) {

        java.util.Date date = new Date();
        java.util.Date mydate = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(early);
            mydate = new SimpleDateFormat("yyyy-MM-dd").parse(late);
        } catch (Exception e) {
            System.out.println(e);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(mydate);

        int startDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        int endDayOfYear = cal1.get(Calendar.DAY_OF_YEAR);
        int startYear = cal.get(Calendar.YEAR);
        int endYear = cal1.get(Calendar.YEAR);
        if (startYear != endYear) {
            int timeDistance = 0;
            for (int i = startYear; i < endYear; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (endDayOfYear - startDayOfYear);
        } else {
            return endDayOfYear - startDayOfYear;
        }
    }
}
