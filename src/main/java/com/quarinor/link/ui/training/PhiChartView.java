/*
 * Draws one filled cubic line with the MPAndroidChart LineChart, and shows a marker only in its
 * own long-press mode. Callers pass data to setValues and set the axes with setAxissMaxminnumX and
 * setYAxisRange. The fill comes from setDrawable, which must be called before the first setValues,
 * because the drawable is read only when the data set is built. The library's highlightValue is
 * overridden to do nothing, so only onTouchEvent and LongPressRunnable highlight, through
 * setHighlight. drawMarkers then draws ClickMarkerView at the top for that highlight. The touch
 * handler and the runnable share touchDownPoint, inLongPress, longPressArmed and mLastHighlighted.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.quarinor.link.R;
import com.quarinor.link.ui.home.heartrate.CenteredXAxisRenderer;
import com.quarinor.link.ui.home.heartrate.ClickMarkerView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;

public class PhiChartView extends LineChart {

    String descText;
    ClickMarkerView markerView;
    ArrayList<Entry> values;
    float axisMaxX;
    Drawable mDrawable;
    /**
     * Passed to the marker before every refreshContent in drawMarkers.
     */
    boolean formatFlag = false;

    private final String TAG = "PhiChartView";

    /**
     * Where the finger went down; all move thresholds are measured from it.
     */
    private PointF touchDownPoint = new PointF();
    /**
     * While true, horizontal moves beyond touchSlop move the highlight and the parent is kept from
     * intercepting.
     */
    boolean inLongPress = false;
    /**
     * Cleared once the finger drifts more than touchSlop horizontally and set again on up or
     * cancel. While set, a move after 1 second still enters long-press.
     */
    boolean longPressArmed = true;
    Highlight mLastHighlighted = null;

    long lastTouchTime = 0;

    LongPressRunnable longPressRunnable = new LongPressRunnable();
    /**
     * touchSlop is 5 dp of horizontal tolerance; cancelDistance is 20 dp of vertical drift before
     * the gesture goes back to the parent.
     */
    int touchSlop;
    int cancelDistance;

    /**
     * Each constructor computes both thresholds before initChart, so they are ready before any
     * touch arrives.
     */
    public PhiChartView(Context context) {
        super(context);
        touchSlop = AppUtils.dip2px(getContext(), 5);
        cancelDistance = AppUtils.dip2px(getContext(), 20);
        initChart();
    }

    public PhiChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = AppUtils.dip2px(getContext(), 5);
        cancelDistance = AppUtils.dip2px(getContext(), 20);
        initChart();
    }

    public PhiChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = AppUtils.dip2px(getContext(), 5);
        cancelDistance = AppUtils.dip2px(getContext(), 20);
        initChart();
    }

    private void initChart() {
        this.setTouchEnabled(true);
        this.setDragEnabled(true);
        // Dragging stays on while scaling and pinch zoom are off; drag highlighting is switched
        // off on every touch in onTouchEvent.
        this.setScaleEnabled(false);
        this.setDrawBorders(false);
        this.setPinchZoom(false);
        // Leaves room above the plot; drawMarkers draws the marker at y 0.
        this.setExtraTopOffset(40f);

        // legend
        Legend l = this.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);//在右下角
        l.setTextSize(10f);
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.parseColor("#727272"));
        l.setFormSize(10f);
        l.setWordWrapEnabled(true);
        l.setFormLineWidth(10f);


        // Replaces the library's x-axis renderer, reusing the chart's view port, x axis and
        // left-axis transformer.
        this.mXAxisRenderer = new CenteredXAxisRenderer(mViewPortHandler, mXAxis,
                mLeftAxisTransformer); //设置X轴

        // The marker is registered through both setMarkerView and setMarker, and gets a reference
        // to this chart.
        markerView = new ClickMarkerView(getContext(), R.layout.chart_click_marker);
        this.setMarkerView(markerView);
        markerView.setChartView(this);
        this.setMarker(markerView);
    }


    public void setTvDesc(String desc) {
        descText = desc;
        this.getDescription().setEnabled(true);
        Description description = new Description();
        description.setText(descText);
        description.setTextColor(Color.parseColor("#727272"));
        description.setTextSize(10f);
        description.setTextAlign(Paint.Align.LEFT);
        // Description coordinates are absolute pixels: 6 dp from the left and 20 dp from the top,
        // with left-aligned text.
        description.setPosition(Utils.convertDpToPixel(6f), Utils.convertDpToPixel(20f));
        this.setDescription(description);
    }

    public void setFormatFlag(boolean formatFlag) {
        this.formatFlag = formatFlag;
    }

    @Override
    protected void drawDescription(Canvas c) {
        super.drawDescription(c);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawEmptyHint(canvas);
    }


    private void drawEmptyHint(Canvas canvas) {
        // The hint appears only for an empty list that has been set; before setValues is called,
        // values is null and nothing is drawn. It runs after super.onDraw, so the text lies on top
        // of the chart.
        if (values != null && values.size() < 1) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(24f);
            paint.setColor(Color.parseColor("#727272"));
            paint.setTextAlign(Paint.Align.CENTER);

            String text = getResources().getString(R.string.device_data_is_empty);

            MPPointF center = this.getCenter();

            canvas.drawText(text, center.x, center.y, paint);
        }
    }

    /**
     * Replaces the library's marker drawing: the marker goes at the entry's x but always at y 0.
     */
    @Override
    public void drawMarkers(Canvas canvas) {
        // if there is no marker view or drawing marker is disabled
        if (markerView == null || !isDrawMarkersEnabled() || !valuesToHighlight())
            return;


        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];

            IDataSet set = ((LineData) mData).getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

            final int entryIndex = set.getEntryIndex(e);

            // Skips entries not yet revealed by the x animation; for example, with 100 entries at
            // phase 0.5, entries past index 50 are skipped.
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
                continue;

            float[] pos = getMarkerPosition(highlight);

            // Points scrolled outside the content area get no marker.
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            markerView.setmFormatFlag(formatFlag);
            markerView.refreshContent(e, highlight);
            markerView.draw(canvas, pos[0], 0);
        }
    }


    /**
     * The first call builds and styles the data set; later calls only swap entries and notify, so
     * the styling below is applied once.
     */
    public void setValues(ArrayList<Entry> values) {
        this.values = values;

        if (getData() != null && getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            getData().notifyDataChanged();
            notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set1.enableDashedHighlightLine(10f, 5f, 0f);

            set1.setColor(Color.WHITE);
            // A near-zero width hides the stroke, so mainly the fill is seen.
            set1.setLineWidth(0.01f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawValues(false);
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);

            set1.setDrawHighlightIndicators(true);

            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighLightColor(Color.parseColor("#E64538"));


            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill runs from the curve down to y -1000 in data units, so it reaches
                    // the bottom for any axis minimum above that.
                    return -1000;
                }
            });
            set1.setCubicIntensity(0.05f);

            // A drawable fill is used on API 18 and above; older devices get plain black.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(mDrawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            this.setData(data);
        }
    }


    public void setAxissMaxminnumX(float axisMaxx) {
        this.axisMaxX = axisMaxx;

        XAxis xAxis = this.getXAxis();

        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#727272"));
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(this.axisMaxX);
        // Forces 5 evenly spaced labels including both ends; for a maximum of 100 that gives 0,
        // 25, 50, 75 and 100.
        xAxis.setLabelCount(5, true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values are cast to long and formatted by AppUtils.formatDuration, except 0,
                // which prints as "0".
                String time = AppUtils.formatDuration((long) value);

                if (value == 0) {
                    return "0";
                }

                return time;
            }
        });

    }

    public void setYAxisRange(float axisMax, float axisMin, boolean isZero) {
        // For example, a max of 10.2 and a min of 3.7 become 11 and 3, so delta is 8 and remainder
        // is 2.
        int max = (int) Math.ceil(axisMax);
        int min = (int) Math.floor(axisMin);

        int delta = max - min;


        // widen the range to a multiple of 3 so the 4 labels fall on whole numbers
        int remainder = delta % 3;
        // In the example, 3 - remainder is 1. With isZero true the range becomes 3 to 12 (labels
        // 3, 6, 9, 12); with false it becomes 2 to 11. A delta that is already a multiple of 3,
        // including 0, is left as is.
        if (remainder != 0) {
            if (isZero) {
                max = max + (3 - remainder);
            } else {
                min = min - (3 - remainder);
            }
        }

        YAxis leftAxis = this.getAxisLeft();

        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setAxisLineColor(Color.WHITE);
        // Forced labels include both ends, so the step is delta / 3.
        leftAxis.setLabelCount(4, true);

        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(Color.parseColor("#727272"));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#f5f5f5"));
        leftAxis.setGridLineWidth(1f);
        leftAxis.enableGridDashedLine(10f, 5f, 0f);

        leftAxis.setDrawZeroLine(false);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" + (int) value;
            }
        });

        YAxis rightAxis = this.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * Read only when setValues first builds the data set, and only on API 18 and above.
     */
    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    /**
     * This inhibit drag highlight。
     */
    @Override
    public void highlightValue(Highlight h, boolean callListener) {
    }

    /**
     * Holds at most one highlight. A highlight whose entry cannot be found is treated as cleared,
     * the listener is called only when callListener is true, and invalidate redraws the markers.
     */
    public void setHighlight(Highlight highlight, boolean callListener) {

        Entry e = null;

        if (highlight == null)
            mIndicesToHighlight = null;

        else {

            Log.d("PhiChartView", "Highlighted: " + highlight.toString());

            e = mData.getEntryForHighlight(highlight);
            if (e == null) {
                mIndicesToHighlight = null;
                highlight = null;
            } else {

                // set the indices to highlight
                mIndicesToHighlight = new Highlight[]{
                        highlight
                };
            }
        }

        setLastHighlighted(mIndicesToHighlight);

        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight()) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, highlight);
            }
        }

        // redraw the chart
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Library drag highlighting is disabled on every event, so moves highlight only through
        // the code below.
        setHighlightPerDragEnabled(false);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inLongPress = false;
                touchDownPoint.x = event.getX();
                touchDownPoint.y = event.getY();
                longPressRunnable.setEvent(event);
                // If no move, up or cancel arrives within 2000 ms, the runnable enters long-press
                // at the down position.
                this.postDelayed(longPressRunnable, 2000);
                Log.d(TAG, "按下   inLongPress = " + inLongPress);
                break;
            // There is no break here, so up falls through and shares cancel's reset of highlight,
            // armed state, parent interception and the pending runnable.
            case MotionEvent.ACTION_UP:
                inLongPress = false;
            case MotionEvent.ACTION_CANCEL:
                inLongPress = false;
                setHighlight(null, false);
                mLastHighlighted = null;
                longPressArmed = true;
                ViewParent p = getParent();
                p.requestDisallowInterceptTouchEvent(false);
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                ViewParent parent = getParent();
                Log.d(TAG, "移动  inLongPress = " + inLongPress);
                // Any move cancels the pending timed long-press.
                removeCallbacks(longPressRunnable);
                // Vertical drift over 20 dp leaves long-press and lets the parent, such as a
                // scrolling list, take the gesture.
                if (Math.abs(event.getY() - touchDownPoint.y) > cancelDistance) {
                    inLongPress = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Within the vertical limit, long-press mode starts after more than 1 second while
                // still armed, or while horizontal movement is within the slop.
                if (Math.abs(event.getY() - touchDownPoint.y) <= cancelDistance && ((((event.getEventTime() - event.getDownTime()) > 1000) && longPressArmed) || (Math.abs(event.getX() - touchDownPoint.x) < touchSlop))) {
                    inLongPress = true;
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (Math.abs(event.getX() - touchDownPoint.x) > touchSlop) {
                    longPressArmed = false;
                }
                // The highlight follows the finger only after it moves more than 5 dp sideways.
                // Returning true keeps the library from also dragging the chart.
                if (inLongPress && Math.abs(event.getX() - touchDownPoint.x) > touchSlop) {
                    Highlight highlight = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (highlight != null) {
                        setHighlight(highlight, false);
                    }
                    return true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * Posted from ACTION_DOWN with that down event. When it runs, it enters long-press, blocks the
     * parent from intercepting and highlights the entry under the down position.
     */
    class LongPressRunnable implements Runnable {
        MotionEvent event;

        public MotionEvent getEvent() {
            return event;
        }

        public void setEvent(MotionEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            LogUtil2.debug(TAG, "LongPressRunnable run");
            inLongPress = true;
            ViewParent parent = getParent();
            parent.requestDisallowInterceptTouchEvent(true);
            Highlight highlight = getHighlightByTouchPoint(event.getX(), event.getY());
            // Skips re-highlighting the same point. mLastHighlighted is set here and reset on up or cancel.
            if (highlight != null && !highlight.equalTo(mLastHighlighted)) {
                mLastHighlighted = highlight;
                setHighlight(highlight, false);
            }
        }
    }
}
