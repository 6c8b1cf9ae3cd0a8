/*
 * Draws a four-hour window of heart-rate samples as smooth line segments and marks one maximum and
 * one minimum point with labels. setData stores the samples, and initData first picks the newest
 * legal sample time as the right edge of the window. It then collects the extreme values and thins
 * the samples into data before invalidating. onDraw maps time to x and rate to y, splits data into
 * separate paths wherever two neighbours are far apart in time, and draws a lone point as a dot.
 * maxPoints and minPoints hold every sample sharing the extreme value, but only their first
 * entries are drawn.
 */
package com.quarinor.link.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class HomeHeartRateLineChart extends View {
    /**
     * 14400 s is 4 h.
     */
    private static final long WINDOW_SECONDS = 14400;
    /**
     * Samples closer than this to the last kept one are dropped unless they equal the maximum or
     * the minimum.
     */
    private static final int MERGE_THRESHOLD_SECONDS = 450;
    private static final String TAG = HomeHeartRateLineChart.class.getSimpleName();
    /**
     * Vertical margin in dp kept above and below the plot band, converted once into paddingPx.
     */
    private static final float PADDING_DP = 16.0f;
    private List<HeartRateTable> heartRates;
    private List<HeartRateEntry> data;
    private List<HeartRateEntry> maxPoints;
    private List<HeartRateEntry> minPoints;
    /**
     * Rebuilt on every draw; each inner list becomes one path or dot.
     */
    private List<List<HeartRateEntry>> pathPoints;
    private Paint pointPaint;
    private Paint linePaint;
    private LinearGradient lineGradient;
    /**
     * Time of the first legal sample, used as the right edge of the window; stays -1 if none is
     * legal.
     */
    private long recentTime;
    private int paddingPx;

    public HomeHeartRateLineChart(Context context) {
        this(context, null);
    }

    public HomeHeartRateLineChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeartRateLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        this.paddingPx = AppUtils.dip2px(context, PADDING_DP);
        this.maxPoints = new ArrayList();
        this.minPoints = new ArrayList();
        this.data = new ArrayList();
        this.pathPoints = new ArrayList();
    }

    private void initPaint() {
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pointPaint.setColor(Color.RED);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Rebuilds the derived lists immediately and then requests a redraw, so onDraw never works
     * from stale extremes.
     */
    public void setData(List<HeartRateTable> heartRates) {
        this.heartRates = heartRates;
        initData();
        invalidate();
    }

    private void initData() {
        // On null or empty input, the previous entries are cleared and nothing is drawn.
        if (this.heartRates == null || this.heartRates.isEmpty()) {
            LogUtil2.d(TAG, "heartRates is null or empty ");
            this.maxPoints.clear();
            this.minPoints.clear();
            this.data.clear();
            return;
        }
        LogUtil2.d(TAG, "heartRates.size()=" + this.heartRates.size());
        // The first legal entry in list order is taken as the newest, so the list is expected to
        // run from newest to oldest.
        this.recentTime = -1;
        int i = 0;
        while (true) {
            if (i >= this.heartRates.size()) {
                break;
            } else if (this.heartRates.get(i).isLegal()) {
                this.recentTime = this.heartRates.get(i).getSampleTime();
                break;
            } else {
                i++;
            }
        }
        LogUtil2.d(TAG, "rencentTime = " + this.recentTime);
        this.maxPoints.clear();
        this.minPoints.clear();
        this.data.clear();
        for (HeartRateTable mHeartRate : this.heartRates) {
            // Only legal samples inside the window [recentTime - 14400, recentTime] can become an
            // extreme. A value equal to the current extreme is appended, and a stronger value
            // replaces the whole list.
            if (mHeartRate.getSampleTime() >= this.recentTime - WINDOW_SECONDS && mHeartRate.getSampleTime() <= this.recentTime && mHeartRate.isLegal()) {
                if (this.maxPoints.isEmpty()) {
                    this.maxPoints.add(new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate()));
                } else if (this.maxPoints.get(0).y == mHeartRate.getHeartRate()) {
                    this.maxPoints.add(new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate()));
                } else if (this.maxPoints.get(0).y < mHeartRate.getHeartRate()) {
                    this.maxPoints.clear();
                    this.maxPoints.add(new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate()));
                }
                if (this.minPoints.isEmpty()) {
                    this.minPoints.add(new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate()));
                } else if (this.minPoints.get(0).y == mHeartRate.getHeartRate()) {
                    this.minPoints.add(new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate()));
                } else if (this.minPoints.get(0).y > mHeartRate.getHeartRate()) {
                    this.minPoints.clear();
                    this.minPoints.add(new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate()));
                }
            }
        }
        // If the window held no legal sample, data stays empty and onDraw draws nothing.
        if (!this.maxPoints.isEmpty() && !this.minPoints.isEmpty()) {
            long timeStampRecord = -1;
            // This pass does not check isLegal, so illegal samples can enter data; onDraw skips
            // them when building paths.
            for (HeartRateTable mHeartRate : this.heartRates) {
                if (mHeartRate.getSampleTime() >= this.recentTime - WINDOW_SECONDS && mHeartRate.getSampleTime() <= this.recentTime) {
                    // The first in-window sample is always kept and becomes the reference time for
                    // thinning.
                    if (timeStampRecord == -1) {
                        HeartRateEntry entry = new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate());
                        this.data.add(entry);
                        timeStampRecord = mHeartRate.getSampleTime();
                    }
                    // Example: with the last kept sample at 10000, one at 9800 (200 apart) is kept
                    // only if it equals the max or min, while one at 9500 (500 apart) is always
                    // kept and becomes the new reference.
                    if (timeStampRecord - mHeartRate.getSampleTime() < MERGE_THRESHOLD_SECONDS) {
                        if (mHeartRate.getHeartRate() == this.maxPoints.get(0).y || mHeartRate.getHeartRate() == this.minPoints.get(0).y) {
                            HeartRateEntry entry = new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate());
                            this.data.add(entry);
                            timeStampRecord = mHeartRate.getSampleTime();
                        }
                    } else {
                        HeartRateEntry entry = new HeartRateEntry(mHeartRate.getSampleTime(), mHeartRate.getHeartRate());
                        this.data.add(entry);
                        timeStampRecord = mHeartRate.getSampleTime();
                    }
                }
            }
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil2.d(TAG, "onDraw");
        if (!this.data.isEmpty()) {
            float x1 = (float) getPaddingLeft();
            // The plot band starts paddingPx below the top padding and has paddingPx removed at
            // both ends of its height.
            float y1 = ((float) getPaddingTop()) + ((float) this.paddingPx);
            float viewWidth = (((float) getMeasuredWidth()) - ((float) getPaddingLeft())) - ((float) getPaddingRight());
            float viewHeight = ((((float) getMeasuredHeight()) - ((float) getPaddingTop())) - ((float) getPaddingBottom())) - ((float) (this.paddingPx * 2));
            // The multiplications by 100 cancel, so xScale is pixels per second. For example, a
            // width of 720 px gives 0.05, and a sample 3600 s before recentTime lands at x1 +
            // 10800 * 0.05 = x1 + 540.
            float xScale = (100.0f * viewWidth) / WINDOW_SECONDS / 100.0f;
            float yScale;
            if (this.data.size() != 1 && this.maxPoints.get(0).y - this.minPoints.get(0).y != 0) {
                // Maps the max-to-min range onto the band height. For example, a height of 200 px
                // with max 120 and min 60 gives about 3.33 px per beat, so a rate of 90 sits about
                // 100 px above y2.
                yScale = (viewHeight * 100.0f) / ((float) (this.maxPoints.get(0).y - this.minPoints.get(0).y)) / 100.0f;
            } else {
                // flat or single-point data: no vertical scale, draw in the upper third
                yScale = 0.0f;
                viewHeight /= 3.0f;
            }
            // y2 is the bottom of the band, where the minimum value is drawn; higher rates move
            // upward from it.
            float y2 = viewHeight + y1;
            int minYCopy = this.minPoints.get(0).y;
            // The gradient runs vertically from the top to the bottom of the band, so the line
            // color depends on height, not on time.
            this.lineGradient = new LinearGradient(0.0f, y1, 0.0f, y2, new int[]{Color.parseColor("#FFFA251C"), Color.parseColor("#FFFB2B77"), Color.parseColor("#FFFED633")}, (float[]) null, Shader.TileMode.CLAMP);
            this.linePaint.setShader(this.lineGradient);
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.heartrate_chart_line_width));
            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStrokeWidth(2.0f);
            textPaint.setTextSize((float) getContext().getResources().getDimensionPixelSize(R.dimen.heartrate_chart_min_max_size));
            textPaint.setAntiAlias(true);
            textPaint.setColor(getResources().getColor(R.color.home_card_gray));
            this.pathPoints.clear();
            int i = 0;
            // Splits data into segments; a new segment starts whenever two neighbours are more
            // than 1800 seconds apart. Illegal entries are left out but still count for the gap
            // test.
            while (i < this.data.size()) {
                if (i == 0) {
                    this.pathPoints.add(new ArrayList());
                    if (this.data.get(i).isLegal()) {
                        this.pathPoints.get(this.pathPoints.size() - 1).add(this.data.get(i));
                    }
                } else {
                    if (this.data.get(i - 1).x - this.data.get(i).x > 1800) {
                        this.pathPoints.add(new ArrayList());
                    }
                    if (this.data.get(i).isLegal()) {
                        this.pathPoints.get(this.pathPoints.size() - 1).add(this.data.get(i));
                    }
                }
                i++;
            }
            LogUtil2.d(TAG, "pathPoints.size()=" + this.pathPoints.size());
            for (List<HeartRateEntry> entryList : this.pathPoints) {
                if (entryList.size() == 1) {
                    // x maps recentTime to the right edge and recentTime - WINDOW_SECONDS to the left edge.
                    // A segment with one point is drawn as a dot.
                    canvas.drawCircle((((float) ((entryList.get(0).x + WINDOW_SECONDS) - this.recentTime)) * xScale) + x1, y2 - (((float) (entryList.get(0).y - minYCopy)) * yScale), (float) AppUtils.dip2px(getContext(), 2.2f), this.pointPaint);
                } else if (entryList.size() > 1) {
                    Path path = new Path();
                    // Each segment starts at its first point before the curves are added.
                    float x2 = x1 + (((float) ((entryList.get(0).x + WINDOW_SECONDS) - this.recentTime)) * xScale);
                    float y3 = y2 - (((float) (entryList.get(0).y - minYCopy)) * yScale);
                    path.moveTo(x2, y3);
                    float oldX = x2;
                    float oldY = y3;
                    for (int i2 = 0; i2 < entryList.size(); i2++) {
                        float newX = x1 + (((float) ((entryList.get(i2).x + WINDOW_SECONDS) - this.recentTime)) * xScale);
                        float newY = y2 - (((float) (entryList.get(i2).y - minYCopy)) * yScale);
                        float midX = (newX + oldX) / 2.0f;
                        // Both control points sit at the horizontal midpoint at the old and new
                        // heights, so each curve leaves and reaches its points level and the line
                        // has no sharp corners.
                        path.cubicTo(midX, oldY, midX, newY, newX, newY);
                        oldX = newX;
                        oldY = newY;
                    }
                    canvas.drawPath(path, this.linePaint);
                }
            }
            // Only the first entry of maxPoints is drawn, even when several samples share the
            // maximum.
            for (int i3 = 0; i3 < this.maxPoints.size(); i3++) {
                if (i3 <= 0) {
                    float pointX = x1 + (((float) ((this.maxPoints.get(i3).x + WINDOW_SECONDS) - this.recentTime)) * xScale);
                    float pointY = y2 - (((float) (this.maxPoints.get(i3).y - minYCopy)) * yScale);
                    // A larger white circle is drawn under a red one to give a halo. The paint
                    // goes back to red because single-point segments drawn on later redraws expect
                    // red.
                    this.pointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(pointX, pointY, (float) AppUtils.dip2px(getContext(), 3.0f), this.pointPaint);
                    this.pointPaint.setColor(Color.RED);
                    canvas.drawCircle(pointX, pointY, (float) AppUtils.dip2px(getContext(), 2.2f), this.pointPaint);
                    String maxStr = getContext().getString(R.string.maximum) + this.maxPoints.get(i3).y;
                    float maxStrWidth = textPaint.measureText(maxStr);
                    // Keeps the label inside the view. A point too close to the left edge has its
                    // label centered at x1 plus half the text width, and one near the right edge
                    // has its label pulled back from the right side.
                    if (pointX - ((float) getPaddingLeft()) < maxStrWidth) {
                        pointX = (maxStrWidth / 2.0f) + x1;
                    } else if (pointX + maxStrWidth > ((float) getWidth()) - ((float) getPaddingRight())) {
                        pointX = (x1 + viewWidth) - (maxStrWidth / 2.0f);
                    }
                    // The max label sits one third of paddingPx above the point, and the min label
                    // below sits three quarters of paddingPx below its point.
                    canvas.drawText(maxStr, pointX, pointY - ((float) (this.paddingPx / 3)), textPaint);
                }
            }
            // As for the maximum, only the first entry of minPoints is marked and labelled.
            for (int i4 = 0; i4 < this.minPoints.size(); i4++) {
                if (i4 <= 0) {
                    float pointX2 = x1 + (((float) ((this.minPoints.get(i4).x + WINDOW_SECONDS) - this.recentTime)) * xScale);
                    float pointY2 = y2 - (((float) (this.minPoints.get(i4).y - minYCopy)) * yScale);
                    String minStr = getContext().getString(R.string.minimum) + this.minPoints.get(i4).y;
                    this.pointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(pointX2, pointY2, (float) AppUtils.dip2px(getContext(), 3.0f), this.pointPaint);
                    this.pointPaint.setColor(Color.RED);
                    canvas.drawCircle(pointX2, pointY2, (float) AppUtils.dip2px(getContext(), 2.2f), this.pointPaint);
                    float minStrWidth = textPaint.measureText(minStr);
                    LogUtil2.d(TAG, "minStrWidth = " + minStrWidth);
                    if (pointX2 - ((float) getPaddingLeft()) < minStrWidth) {
                        pointX2 = (minStrWidth / 2.0f) + x1;
                    } else if (pointX2 + minStrWidth > ((float) getWidth()) - ((float) getPaddingRight())) {
                        pointX2 = (x1 + viewWidth) - (minStrWidth / 2.0f);
                    }
                    canvas.drawText(minStr, pointX2, pointY2 + ((float) ((this.paddingPx * 3) / 4)), textPaint);
                }
            }
        }
    }

    /**
     * x is the sample time in the same units as recentTime, and y is the heart rate.
     */
    private class HeartRateEntry {
        public long x;
        public int y;

        public HeartRateEntry(long x, int y) {
            this.x = x;
            this.y = y;
        }

        public boolean isLegal() {
            // A rate is legal only in the range 1 to 254.
            return this.y > 0 && this.y < 255;
        }

        @Override
        public String toString() {
            return "Entry{x=" + this.x + ", y=" + this.y + '}';
        }
    }
}
