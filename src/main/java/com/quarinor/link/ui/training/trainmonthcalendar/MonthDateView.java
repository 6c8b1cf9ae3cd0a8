package com.quarinor.link.ui.training.trainmonthcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.quarinor.link.ui.training.trainweekcalendar.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month grid (Sunday first, six rows) with one selected day. Months are zero-based, as in
 * Calendar. Days listed by setDaysHasThingList get a dot; a tap on a day of the shown month selects
 * it and calls the OnDateClickListener.
 */
public class MonthDateView extends View {
    private static final int NUM_COLUMNS = 7;
    private static final int NUM_ROWS = 6;

    private int mSelYear, mSelMonth, mSelDay;
    private int mCurrYear, mCurrMonth, mCurrDay;
    private int mColumnSize, mRowSize;
    private int touchSlop;
    private float downX, downY;
    private TextView textView;
    private OnDateClickListener dateClick;
    private List<Integer> daysHasThingList = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnDateClickListener {
        void onDateClick();
    }

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        selectPaint.setColor(Color.parseColor("#32d087"));
        dotPaint.setColor(Color.parseColor("#f5ad47"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mColumnSize = getWidth() / NUM_COLUMNS;
        mRowSize = getHeight() / NUM_ROWS;
        textPaint.setTextSize(Math.max(1, Math.min(mColumnSize, mRowSize) / 3f));
        int firstColumn = CalendarUtils.getFirstDayOfWeekOfMonth(mSelYear, mSelMonth) - 1;
        int days = CalendarUtils.monthDays(mSelYear, mSelMonth);
        for (int day = 1; day <= days; day++) {
            int cell = firstColumn + day - 1;
            float cx = (cell % NUM_COLUMNS + 0.5f) * mColumnSize;
            float cy = (cell / NUM_COLUMNS + 0.5f) * mRowSize;
            boolean isToday = mSelYear == mCurrYear && mSelMonth == mCurrMonth && day == mCurrDay;
            if (day == mSelDay) {
                canvas.drawCircle(cx, cy, Math.min(mColumnSize, mRowSize) / 2.5f, selectPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(isToday ? Color.parseColor("#32d087") : Color.BLACK);
            }
            String text = String.valueOf(day);
            canvas.drawText(text, cx - textPaint.measureText(text) / 2, cy + textPaint.getTextSize() / 3, textPaint);
            if (daysHasThingList != null && daysHasThingList.contains(day)) {
                canvas.drawCircle(cx, cy + mRowSize / 3f, Math.max(2, mRowSize / 16f), dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    doClickAction((int) event.getX(), (int) event.getY());
                }
                break;
        }
        return true;
    }

    private void doClickAction(int x, int y) {
        if (mColumnSize == 0 || mRowSize == 0) {
            return;
        }
        int cell = (y / mRowSize) * NUM_COLUMNS + x / mColumnSize;
        int day = cell - (CalendarUtils.getFirstDayOfWeekOfMonth(mSelYear, mSelMonth) - 1) + 1;
        if (day < 1 || day > CalendarUtils.monthDays(mSelYear, mSelMonth)) {
            return;
        }
        setSelectYearMonth(mSelYear, mSelMonth, day);
        invalidate();
        if (dateClick != null) {
            dateClick.onDateClick();
        }
    }

    private void setSelectYearMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = Math.min(day, CalendarUtils.monthDays(year, month));
        if (textView != null) {
            textView.setText(String.format(Locale.US, "%04d-%02d", mSelYear, mSelMonth + 1));
        }
    }

    /**
     * Shows the month before; the selected day is kept, or the month's last day if it is shorter.
     */
    public void previousMonth() {
        if (mSelMonth == 0) {
            setSelectYearMonth(mSelYear - 1, 11, mSelDay);
        } else {
            setSelectYearMonth(mSelYear, mSelMonth - 1, mSelDay);
        }
        invalidate();
    }

    public void nextMonth() {
        if (mSelMonth == 11) {
            setSelectYearMonth(mSelYear + 1, 0, mSelDay);
        } else {
            setSelectYearMonth(mSelYear, mSelMonth + 1, mSelDay);
        }
        invalidate();
    }

    public void backToToday() {
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
        invalidate();
    }

    /**
     * The text view shows the selected month as "yyyy-MM".
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
        setSelectYearMonth(mSelYear, mSelMonth, mSelDay);
    }

    public void setDateClick(OnDateClickListener dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * Days of the shown month that get a dot.
     */
    public void setDaysHasThingList(List<Integer> daysHasThingList) {
        this.daysHasThingList = daysHasThingList;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public int getCurrentYear() {
        return mCurrYear;
    }

    public int getCurrentMonth() {
        return mCurrMonth;
    }

    public int getCurrentDay() {
        return mCurrDay;
    }
}
