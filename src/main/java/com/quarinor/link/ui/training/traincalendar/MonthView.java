package com.quarinor.link.ui.training.traincalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.ui.training.trainweekcalendar.CalendarUtils;

import java.util.List;
import java.util.Locale;

/**
 * One month of DayPickerView: a title line, then the days in rows of seven (Sunday first), from
 * firstDay to the month's end. Days in params.minDays get a ring, days in params.holidays a filled
 * circle, days inside params.selectedRange a band, and tagged params.selectedDays their tag. A tap
 * reports DayItem(year, month, n) where n counts the shown days from 1.
 */
public class MonthView extends View {
    private static final int COLUMNS = 7;

    public interface OnDayClickListener {
        void onDayClick(MonthView view, SimpleMonthAdapter.DayItem day);
    }

    private final DayPickerView.Params params;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int busyColor;
    private final int doneColor;
    private final int rangeColor;
    private OnDayClickListener listener;
    private int year;
    private int month;
    private int firstDay = 1;
    private int cellSize;
    private int titleHeight;

    public MonthView(Context context, TypedArray typedArray, DayPickerView.Params params) {
        super(context);
        this.params = params;
        textColor = color(typedArray, R.styleable.DayPickerView_dayPickerTextColor, Color.BLACK);
        busyColor = color(typedArray, R.styleable.DayPickerView_dayPickerBusyColor, Color.parseColor("#f5ad47"));
        doneColor = color(typedArray, R.styleable.DayPickerView_dayPickerDoneColor, Color.parseColor("#32d087"));
        rangeColor = color(typedArray, R.styleable.DayPickerView_dayPickerRangeColor, Color.parseColor("#e8f8f0"));
        markPaint.setStrokeWidth(3);
    }

    private static int color(TypedArray typedArray, int index, int defaultColor) {
        return typedArray == null ? defaultColor : typedArray.getColor(index, defaultColor);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    /**
     * month is zero-based; firstDay is the first day shown.
     */
    public void setMonth(int year, int month, int firstDay) {
        this.year = year;
        this.month = month;
        this.firstDay = firstDay;
        requestLayout();
        invalidate();
    }

    /**
     * The calendar day of a reported day.
     */
    public SimpleMonthAdapter.DayItem toDate(SimpleMonthAdapter.DayItem reported) {
        return new SimpleMonthAdapter.DayItem(reported.year, reported.month, reported.day + firstDay - 1);
    }

    /** The column (0 for Sunday) of firstDay. */
    private int firstColumn() {
        return (CalendarUtils.getFirstDayOfWeekOfMonth(year, month) - 1 + firstDay - 1) % COLUMNS;
    }

    private int rows() {
        int cells = firstColumn() + CalendarUtils.monthDays(year, month) - firstDay + 1;
        return (cells + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        cellSize = width / COLUMNS;
        titleHeight = cellSize;
        setMeasuredDimension(width, titleHeight + rows() * cellSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cellSize == 0) {
            return;
        }
        textPaint.setTextSize(cellSize / 3f);
        textPaint.setColor(textColor);
        String title = (params.title == null ? "" : params.title)
                + String.format(Locale.US, "%04d-%02d", year, month + 1);
        canvas.drawText(title, cellSize / 4f, titleHeight * 0.6f, textPaint);
        int column = firstColumn();
        int row = 0;
        for (int day = firstDay; day <= CalendarUtils.monthDays(year, month); day++) {
            SimpleMonthAdapter.DayItem date = new SimpleMonthAdapter.DayItem(year, month, day);
            float cx = (column + 0.5f) * cellSize;
            float cy = titleHeight + (row + 0.5f) * cellSize;
            float radius = cellSize / 3f;
            if (inRange(date)) {
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setColor(rangeColor);
                canvas.drawRect(column * cellSize, cy - radius, (column + 1) * cellSize, cy + radius, markPaint);
            }
            if (contains(params.holidays, date)) {
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setColor(doneColor);
                canvas.drawCircle(cx, cy, radius, markPaint);
            } else if (contains(params.minDays, date)) {
                markPaint.setStyle(Paint.Style.STROKE);
                markPaint.setColor(busyColor);
                canvas.drawCircle(cx, cy, radius, markPaint);
            }
            boolean disabled = contains(params.disabledDays, date);
            textPaint.setColor(disabled ? Color.LTGRAY : textColor);
            String text = String.valueOf(day);
            canvas.drawText(text, cx - textPaint.measureText(text) / 2, cy + textPaint.getTextSize() / 3, textPaint);
            String tag = tagOf(date);
            if (tag != null) {
                textPaint.setTextSize(cellSize / 5f);
                canvas.drawText(tag, cx - textPaint.measureText(tag) / 2, cy + radius + textPaint.getTextSize() / 2, textPaint);
                textPaint.setTextSize(cellSize / 3f);
            }
            if (++column == COLUMNS) {
                column = 0;
                row++;
            }
        }
    }

    private static boolean contains(List<SimpleMonthAdapter.DayItem> days, SimpleMonthAdapter.DayItem date) {
        return days != null && days.contains(date);
    }

    private String tagOf(SimpleMonthAdapter.DayItem date) {
        if (params.selectedDays != null) {
            for (SimpleMonthAdapter.DayItem item : params.selectedDays) {
                if (item.equals(date)) {
                    return item.getTag();
                }
            }
        }
        return null;
    }

    private boolean inRange(SimpleMonthAdapter.DayItem date) {
        SimpleMonthAdapter.DayRange<SimpleMonthAdapter.DayItem> range = params.selectedRange;
        if (range == null || range.getFirst() == null || range.getLast() == null) {
            return false;
        }
        long value = key(date);
        return value >= key(range.getFirst()) && value <= key(range.getLast());
    }

    private static long key(SimpleMonthAdapter.DayItem item) {
        return (item.year * 12L + item.month) * 32 + item.day;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && cellSize > 0 && event.getY() > titleHeight) {
            int cell = ((int) (event.getY() - titleHeight) / cellSize) * COLUMNS + (int) event.getX() / cellSize;
            int shown = cell - firstColumn() + 1;
            int shownDays = CalendarUtils.monthDays(year, month) - firstDay + 1;
            if (shown >= 1 && shown <= shownDays && listener != null) {
                listener.onDayClick(this, new SimpleMonthAdapter.DayItem(year, month, shown));
            }
        }
        return true;
    }
}
