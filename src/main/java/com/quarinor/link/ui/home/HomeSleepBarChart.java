/*
 * Draws a pie chart of labelled percentages, with an optional legend of coloured dots and "label
 * N%" lines to its left, optional leader-line labels, and a white disc over the centre. setData
 * takes a map of label to SleepBarChartEntry, tops its ratios up toward 100 with a grey entry and
 * requests a redraw. onDraw sizes the pie from the view's padded bounds on every pass and walks
 * the entries clockwise from 12 o'clock. The map given to setData is kept by reference and may
 * gain an entry, which is why HomeSleepCard passes it a copy.
 */
package com.quarinor.link.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

public class HomeSleepBarChart extends View {

    private static final String TAG = HomeSleepBarChart.class.getSimpleName();

    /**
     * Pie centre, recomputed on every draw; it is pushed to the right edge when the legend is
     * shown so the legend has room on the left.
     */
    private Point center;

    /**
     * Pie radius in pixels; the initial 100 is replaced in onDraw by half the smaller padded
     * dimension.
     */
    private int radius = 100;
    /**
     * Label to slice, with ratios as whole percentages.
     */
    private Map<String, SleepBarChartEntry> data;
    private boolean showLabels = false;
    private boolean showLegend = true;

    public HomeSleepBarChart(Context context) {
        this(context, null);
    }

    public HomeSleepBarChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSleepBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the caller's map itself, not a copy, and may add to it.
     */
    public void setData(Map<String, SleepBarChartEntry> data) {
        this.data = data;
        LogUtil2.d(TAG, data == null ? "data is null" : "data.size() = " + data.size());
        // Example: ratios 27 and 60 sum to 87, so a grey entry of 13 is put under "未知". A sum of
        // 99 or more gets no filler, so a sum of exactly 99 leaves 3.6 degrees unpainted.
        int totalRatio = 0;
        for (Map.Entry<String, SleepBarChartEntry> entry : data.entrySet()) {
            totalRatio = totalRatio + entry.getValue().ratio;
        }
        // 不足100%的部分以灰色补齐
        if (totalRatio < 99) {
            SleepBarChartEntry entry = new SleepBarChartEntry();
            entry.ratio = 100 - totalRatio;
            entry.color = Color.parseColor("#FFE8E4E4");
            data.put("未知", entry);
        }

        // Only schedules onDraw; nothing is drawn here.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) {
            LogUtil2.d(TAG, "data is null or empty");
            return;
        }
        // Iterates a HashMap copy of the data, so slice and legend order follow that copy's
        // iteration order.
        final Map<String, SleepBarChartEntry> tempData = new HashMap<>();
        tempData.putAll(data);
        // Angular gap between slices in degrees; at 0 every slice spans its full share and every
        // margin term below drops out.
        float margin = 0;

        // Vertical step between legend rows: twice the padded height divided by 2n+1, in integer
        // arithmetic. For a 200 px content height and 3 entries, 400 / 7 gives 57.
        float delta = (getHeight() - getPaddingTop() - getPaddingBottom()) * 2 / (tempData.size() * 2 + 1);

        Paint paintText = new Paint();
        paintText.setStyle(Paint.Style.FILL);
        paintText.setStrokeWidth(2);
        paintText.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.sleep_barchart_legend_size));
        paintText.setAntiAlias(true);
        paintText.setColor(getContext().getResources().getColor(R.color.home_card_gray));
        paintText.setTextAlign(Paint.Align.LEFT);

        // The round cap makes drawPoint produce a round dot whose diameter is the legend width
        // dimension.
        Paint paintPoint = new Paint();
        paintPoint.setStyle(Paint.Style.STROKE);
        paintPoint.setStrokeCap(Paint.Cap.ROUND);
        paintPoint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.sleep_barchart_legend_width));

        // Canvas angles run clockwise from 3 o'clock, so -90 starts the first slice at 12 o'clock.
        float lastFromDegree = -90;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setTextSize(getResources().getDimension(R.dimen.home_sport_tip_size));
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        final Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);

        // Half the smaller padded side, integer-divided, so the pie fits in both directions;
        // 300x200 content gives 100.
        radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() -
                getPaddingBottom()) / 2;
        if (showLegend) {
            center = new Point(getWidth() - getPaddingRight() - radius, getHeight() / 2);
        } else {
            center = new Point(getWidth() / 2, getHeight() / 2);
        }

        // Widest possible legend line, measured with "100%" so the column width does not depend on
        // each entry's actual percentage; it fixes where the legend column starts.
        float width = 0;
        for (Map.Entry<String, SleepBarChartEntry> entry1 : tempData.entrySet()) {
            float width1 =
                    paintText.measureText(entry1.getKey() + " 100%");
            width = width > width1 ? width : width1;
        }

        LogUtil2.d(TAG, "tempData.size = " + tempData.size());
        int num = 0;
        for (Map.Entry<String, SleepBarChartEntry> entry : tempData.entrySet()) {
            LogUtil2.d(TAG, "entry = " + entry);
            borderPaint.setColor(entry.getValue().color);
            // With margin 0 a slice spans its ratio times 3.6 degrees, so 25% gives 90 degrees.
            float sweepAngle = entry.getValue().ratio * (360 - tempData.size() * margin) / 100;
            float margin1 = margin / 2;
            float degree = lastFromDegree + sweepAngle / 2;
            // The slice's mid-angle gives a quarter-turn index, truncated and taken modulo 4, and
            // that index picks the sign of each label offset.
            int alpha = (int) (degree / 90 % 4);
            boolean flipHorizontal = alpha == 1 || alpha == 2;
            boolean flipVertical = alpha == 2 || alpha == 3;
            int x = center.x;
            int y = center.y;
            if ("Froyo".isEmpty() && margin > 0 && "Froyo".equals(entry.getKey())) {
                y += (flipVertical ? -1 : 1) * 10;
                x += (flipHorizontal ? -1 : 1) * 10;
            }
            // useCenter true closes the arc through the centre, giving a filled wedge.
            canvas.drawArc(new RectF(x - radius, y - radius, x + radius, y + radius),
                    lastFromDegree + margin1, sweepAngle - margin, true, borderPaint);

            // Off by default. Draws a leader line from the rim out to radius + 20 along the
            // mid-angle, then a 50 px horizontal tail, then the key. Sine and cosine are used as
            // absolute values and given their signs by the flip flags.
            if (showLabels) {

                //画引出线
                float rightLine = radius + 20;
                float drawLineYStartP = (float) (y + (flipVertical ? -1 : 1) * Math.abs(Math.sin(Math
                        .toRadians
                                (degree)) * radius));
                float drawLineXStartP = (float) (x + (flipHorizontal ? -1 : 1) * Math.abs(Math.cos(Math
                        .toRadians
                                (degree)) * radius));

                float drawLineYEndP = (float) (y + (flipVertical ? -1 : 1) * Math.abs(Math.sin(Math.toRadians
                        (degree))
                        * rightLine));
                float drawLineXEndP = (float) (x + (flipHorizontal ? -1 : 1) * Math.abs(Math.cos(Math.toRadians
                        (degree)) * rightLine));
                canvas.drawLine(drawLineXStartP, drawLineYStartP, drawLineXEndP, drawLineYEndP, paint);

                //画横线
                float bottomLine = 50;
                float drawLineXBEndP = bottomLine * (flipHorizontal ? -1 : 1);
                canvas.drawLine(drawLineXEndP, drawLineYEndP, drawLineXBEndP + drawLineXEndP, drawLineYEndP, paint);
                //画标签
                float wordMargin = 10;
                canvas.drawText(entry.getKey(),
                        drawLineXEndP + (flipHorizontal ? -1 * wordMargin * 6 : wordMargin * 5),
                        drawLineYEndP,
                        paint);
            }

            if (showLegend) {
                String legendText = entry.getKey() + " " + entry.getValue().ratio + "%";

                // The dot sits at legendLeft and the text starts one dot width to its right. The
                // widest text therefore ends one dot width short of the pie's left edge.
                float legendLeft = x - radius - width - 2 * paintPoint.getStrokeWidth();
                Rect legendBoundary = new Rect(0, center.y - radius, center.x - radius, center
                        .y + radius);
                Paint.FontMetricsInt fm = paintText.getFontMetricsInt();
                // Baseline that vertically centres text on the pie's vertical span: the midpoint
                // of the span minus the midpoint of the font's top and bottom metrics.
                float baseline = (legendBoundary.bottom + legendBoundary.top - fm.bottom - fm.top) / 2;
                // Rows are delta apart and centred on the middle row; for 3 entries, num 0, 1 and
                // 2 give offsets -delta, 0 and +delta. The dot uses the same offsets from
                // center.y, so each dot lines up with its text.
                float legendPos = baseline + (num - (tempData.size() - 1) / 2F) * delta;

                float pointPos = center.y + (num - (tempData.size() - 1) / 2F) * delta;

                paintPoint.setColor(entry.getValue().color);

                canvas.drawText(legendText, legendLeft + paintPoint.getStrokeWidth(), legendPos, paintText);
                canvas.drawPoint(legendLeft, pointPos, paintPoint);
            }

            // Moves the start angle past this slice and its gap.
            lastFromDegree += sweepAngle + margin;
            num++;
        }

        // A white circle of a quarter radius turns the pie into a ring.
        borderPaint.setColor(Color.WHITE);
        canvas.drawCircle(center.x, center.y, radius / 4, borderPaint);
    }

}
