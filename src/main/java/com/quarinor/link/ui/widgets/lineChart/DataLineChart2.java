/*
 * Turns an MPAndroidChart line chart into a drag-only trend chart that snaps to and highlights the
 * data point nearest the center of the viewport. init swaps in a custom X axis renderer and a
 * custom touch listener, and wires inner listeners for gestures, scroll deceleration and value
 * selection. These listeners share the isClickPoint, moveDX and mLoadMoreEnable fields to decide
 * whether a finished gesture should re-center the chart and whether reaching the left edge should
 * ask for more data. Callers are expected to run configChartCustom, then set data, then call
 * scaleToLarge or scaleToLittle to fix the zoom level. The inner listeners treat an entry's x
 * value as its index in the first data set.
 */
package com.quarinor.link.ui.widgets.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quarinor.link.R;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class DataLineChart2 extends LineChart {
    public static final String TAG = "DataTrendsLineChart";
    /**
     * Number of x units visible when zoomed in (scaleToLarge); VISIBLE_X_MAX is the count for the
     * zoomed-out view (scaleToLittle).
     */
    public final int VISIBLE_X_MIN = 10;
    public final int VISIBLE_X_MAX = 30;
    public YAxis mLeftYAxis;
    private DataLineXAxisRenderer mDateLineXAxisRenderer;
    private List<Highlight> mLastHighlights;
    private DataLineChartTouchListener mLineTouchListener;
    private DataLineMarkerView mMarkerView;
    private LoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    /**
     * Duration in milliseconds of the animated re-centering used by moveChart and
     * onStopDeceleration.
     */
    private final int ANIMATE_DURATION = 230;
    /**
     * Set when the user taps a point, so the next gesture end skips snapping the chart away from
     * that point.
     */
    private boolean isClickPoint = false;
    /**
     * Absolute horizontal delta of the most recent translate event; it is reset to 0 when a value
     * is selected.
     */
    private float moveDX;

    public DataLineChart2(Context context) {
        super(context);
    }

    public DataLineChart2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataLineChart2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // The custom renderer replaces the default X axis renderer built by super.init, so
        // super.init must run first.
        mDateLineXAxisRenderer =
                new DataLineXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mDateLineXAxisRenderer.setLineChart(this);
        mXAxisRenderer = mDateLineXAxisRenderer;

        mLastHighlights = new ArrayList<>();

        // Drives dragging and deceleration through the viewport's touch matrix; its scroll
        // callbacks feed ScrollListenerImp.
        mLineTouchListener =
                new DataLineChartTouchListener(this, getViewPortHandler().getMatrixTouch(), 3f);
        mLineTouchListener.setScrollListener(new ScrollListenerImp());
        setOnTouchListener(mLineTouchListener);
        setOnChartValueSelectedListener(new ChartValueSelectedListener());

        setOnChartGestureListener(new ChartGestureListener());
    }

    @Override
    public void computeScroll() {
        // Deceleration of a fling is advanced from View.computeScroll, so the custom listener
        // installed in init has to be stepped here each frame.
        if (mChartTouchListener instanceof DataLineChartTouchListener) {
            ((DataLineChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

    public void configChartCustom() {
        // Clears any existing data before restyling, so data must be set again after this call.
        clear();
        setNoDataText("");
        getDescription().setEnabled(false);

        Legend mLegend = getLegend();

        mLegend.setEnabled(false);

        // Only dragging is allowed: X and Y scaling and double-tap zoom are off, so zoom changes
        // only through scaleToLarge or scaleToLittle.
        setDragEnabled(true);
        setScaleYEnabled(false);
        setScaleXEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setBackgroundColor(Color.TRANSPARENT);
        mLeftYAxis = getAxisLeft();
        mLeftYAxis.setSpaceTop(15f);
        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(Color.parseColor("#E6E6E6"));
        // A granularity of 1 keeps the axis steps at whole x units, which matches x values being
        // used as entry indices.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Empty labels hide the X axis text while the axis line stays drawn.
                return "";
            }
        });
        setDragDecelerationEnabled(true);
        setDragDecelerationFrictionCoef(0.8f);
    }

    public void setSpaceTopBottom() {
        Log.d(TAG, "setSpaceTopBottom: ");
        getAxisLeft().setSpaceTop(40f);
        getAxisLeft().setSpaceBottom(40f);
    }

    public void setAxisLeftEnabled() {
        // Hides the left axis, despite the method name.
        getAxisLeft().setEnabled(false);
    }

    public void setLeftYAxis(){
        // Resetting the bounds lets the axis range be computed from the data again.
        mLeftYAxis.resetAxisMaximum();
        mLeftYAxis.resetAxisMinimum();
        // Forces exactly five evenly spaced labels.
        mLeftYAxis.setLabelCount(5, true);
        mLeftYAxis.setAxisLineColor(Color.TRANSPARENT);
        mLeftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mLeftYAxis.setYOffset(-5f);
        mLeftYAxis.setGridColor(getResources().getColor(R.color.chart_x_axis_line_color));
        mLeftYAxis.setTextColor(getResources().getColor(R.color.chart_x_axis_line_color));
    }

    public void customLineFeature(LineDataSet lineDataSet) {
        lineDataSet.setColor(getResources().getColor(R.color.weight_line_color));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawHighlightIndicators(false);

        lineDataSet.setCircleColor(Color.WHITE);
        int circleRadius = 4;
        lineDataSet.setCircleRadius(circleRadius);
        // Integer division gives a hole radius of 4 / 2 = 2.
        lineDataSet.setCircleHoleRadius((float) (circleRadius / 2));
        lineDataSet.setCircleColorHole(getResources().getColor(R.color.weight_line_color));
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }


    private void moveChart() {
        // Returns null when the rounded viewport center lies past the last index of the first data
        // set, and then nothing is scheduled.
        final Entry entry = findCenterEntry();
        if (entry != null) {
            // The snap runs 500 ms later, then animates the center onto the entry and highlights
            // it in data set 0.
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    centerViewToAnimated(entry.getX(), entry.getY(), YAxis.AxisDependency.LEFT, ANIMATE_DURATION);
                    Log.d(TAG, "onChartGestureEnd: " + entry.getX() + "     " + entry);
                    invalidate();
                    highlightValue(entry.getX(), entry.getY(), 0);
                }
            }, 500);

        }
    }

    public void scaleToLarge() {
        if (getLineData() != null) {
            LineDataSet oneYearLineDataSet = (LineDataSet) getLineData().getDataSetByIndex(0);
            Log.d("robin", "scaleToLarge: dataSetByIndex = " + oneYearLineDataSet.getEntryCount());
            // Does nothing when the first data set is empty; the outer check only skips the case
            // with no line data.
            if (oneYearLineDataSet.getEntryCount() > 0) {
                Entry ent = oneYearLineDataSet.getEntryForIndex(oneYearLineDataSet.getEntryCount() - 1);

                setAxisMinMax(VISIBLE_X_MIN);

                // With entries at x 0..49, setAxisMinMax(10) gives an axis of -5..54, so the range
                // is 59 and scaleX is 59 / 10 = 5.9, which shows about 10 units. Setting the same
                // minimum and maximum scale locks the zoom at that value.
                float scaleX = getXAxis().mAxisRange / VISIBLE_X_MIN;
                getViewPortHandler().setMinMaxScaleX(scaleX, scaleX);
                getData().notifyDataChanged();
                invalidate();
                // Scrolls so the last entry is centered, then highlights it.
                centerViewTo(ent.getX(), 0f, YAxis.AxisDependency.LEFT);
                highlightValue(ent.getX(), ent.getY(), 0);
            }
        }
    }

    public void scaleToLittle() {
        // Unlike scaleToLarge, it does no check for empty data, so the first data set must have at
        // least one entry.
        LineDataSet lineDataSetNormal = (LineDataSet) getLineData().getDataSetByIndex(0);
        Entry lastEnt = lineDataSetNormal.getEntryForIndex(lineDataSetNormal.getEntryCount() - 1);
        setAxisMinMax(VISIBLE_X_MAX);
        // Same derivation as scaleToLarge with 30 visible units, for example a range of 79 for
        // entries at 0..49, giving a scale of 79 / 30, about 2.63.
        float scaleX = getXAxis().mAxisRange / VISIBLE_X_MAX;
        getViewPortHandler().setMinMaxScaleX(scaleX, scaleX);
        getData().notifyDataChanged();
        invalidate();
        centerViewTo(lastEnt.getX(), 0f, YAxis.AxisDependency.LEFT);
        highlightValue(lastEnt.getX(), lastEnt.getY(), 0);
    }

    public void setAxisMinMax(int rangeCount) {
        int entryCount = getLineData().getDataSetByIndex(0).getEntryCount();
        float XMax = getLineData().getDataSetByIndex(0).getXMax();
        float XMin = getLineData().getDataSetByIndex(0).getXMin();
        Log.d(TAG, "setAxisMinMaxmun: " + XMin + "  " + XMax);
        // rangeCount / 2 is integer division, so 10 pads by 5 on each side and an odd count such
        // as 15 pads by 7. The padding lets the first and last entries reach the viewport center.
        getXAxis().setAxisMinimum(XMin - rangeCount / 2);
        getXAxis().setAxisMaximum(XMax + rangeCount / 2);
        notifyDataSetChanged();
    }

    public void setHighLightDrawable(DataLineMarkerView.IHighLightProvide highLightDrawable) {
        if (mMarkerView != null) {
            mMarkerView.setHighLightProvide(highLightDrawable);
        }
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
            // Markers are drawn into an offscreen layer covering the whole chart; restoring to the
            // saved count discards the layer state afterwards.
            int restoreCount = canvas.saveLayer(0f, 0f, mViewPortHandler.getChartWidth(),
                    mViewPortHandler.getChartHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.drawMarkers(canvas);
            canvas.restoreToCount(restoreCount);
    }


    class ChartGestureListener implements OnChartGestureListener {
        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            // Each new gesture re-arms load-more, even if the chart is already at its left edge.
            mLoadMoreEnable = true;
        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            //手势结束
            LogUtil2.debug(TAG, "alex 图表onChartGestureEnd");
            // A gesture that follows a point tap only clears the flag, which keeps the tapped
            // point centered. Otherwise the chart snaps to the center entry unless the touch
            // listener still reports that a translation is in progress.
            if (!isClickPoint) {
                if (!mLineTouchListener.isTranslate()) {
                    moveChart();
                }
                LogUtil2.debug(TAG, "alex 图表滑动偏移");
            } else {
                isClickPoint = false;
                LogUtil2.debug(TAG, "alex  图表屏蔽滑动");
            }

            //平移小于10个零点不以平均值位移
            if (moveDX >= 10) {
                moveChart();
            }
        }

        @Override
        public void onChartLongPressed(MotionEvent me) {
            //长按
        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {
            //双击
        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {
            //单击
        }

        @Override
        public void onChartFling(
                MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            //抛
            LogUtil2.debug(TAG, "onChartFling  me1 :" + me1 + "   velocityX  :" + velocityX);
            LogUtil2.debug(TAG, "onChartFling  me2 :" + me2 + "   velocityY  :" + velocityY);
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            //平移
            LogUtil2.debug(TAG, "onChartTranslate  dx : " + dX + "   dy : " + dY);
            moveDX = Math.abs(dX);
            // Load-more fires only when the lowest visible x equals the axis minimum exactly,
            // which is the left edge. The flag is then cleared so further translate events at the
            // edge do not fire again until the user scrolls away or starts a new gesture.
            if (Math.abs(getXAxis().getAxisMinimum() - getLowestVisibleX()) == 0) {
                if (mLoadMoreListener != null && mLoadMoreEnable) {
                    mLoadMoreListener.loadMore();
                    Log.d(TAG, "onChartTranslate loadMore");
                }

                mLoadMoreEnable = false;
            } else {
                mLoadMoreEnable = true;
            }
        }
    }

    //滚动监听
    class ScrollListenerImp implements DataLineChartTouchListener.IScrollListener {
        @Override
        public void onStopDeceleration(float x) {
            // The final x is rounded and used as an entry index, so for x = 12.6 entry 12...
            // rounded gives 13, which is centered and highlighted if the first data set has more
            // than 13 entries.
            int straightEndX = Math.round(x);
            Log.d(TAG, "OnStopDeceleration: " + x + "     " + getLineData().getDataSetByIndex(0).getEntryCount());
            if (straightEndX < getLineData().getDataSetByIndex(0).getEntryCount()) {
                Entry entry = getLineData().getDataSetByIndex(0).getEntryForIndex(straightEndX);
                centerViewToAnimated(entry.getX(), entry.getY(), YAxis.AxisDependency.LEFT, ANIMATE_DURATION);
                Log.d(TAG, "OnStopDeceleration: " + x + "     " + entry);
                invalidate();
                highlightValue(entry.getX(), entry.getY(), 0);
            }
        }
    }

    //可以点击的区域被选中
    class ChartValueSelectedListener implements OnChartValueSelectedListener {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            Log.d(TAG, "onValueSelected: ");
            // Centers on the tapped point.
            centerViewTo(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
            // With two or more data sets, the same x is highlighted in sets 0 and 1. x truncated
            // to an int serves as the entry index in each set, so both sets need an entry at that
            // index.
            if (getData().getDataSetCount() > 1) {
                Entry entry1 = getData().getDataSetByIndex(0).getEntryForIndex((int) e.getX());
                Entry entry2 = getData().getDataSetByIndex(1).getEntryForIndex((int) e.getX());
                Highlight[] highlights = {
                        new Highlight(e.getX(), entry1.getY(), 0),
                        new Highlight(e.getX(), entry2.getY(), 1)
                };
                highlightValues(highlights);
                isClickPoint = true;
            } else {
                highlightValue(h);
                isClickPoint = true;
            }
            moveDX = 0;
        }

        @Override
        public void onNothingSelected() {
        }
    }



    //找到中心点x轴的Entry
    public Entry findCenterEntry() {
        Entry centerEntry;
        // Despite its name, this holds the midpoint of the visible x range, not its width. For
        // example, visible 10.2..19.6 gives 14.9, which rounds to index 15.
        float mVisibleRange = (getHighestVisibleX() + getLowestVisibleX()) / 2;
        int center = Math.round(mVisibleRange);
        if (center < getLineData().getDataSetByIndex(0).getEntryCount()) {
            centerEntry = getLineData().getDataSetByIndex(0).getEntryForIndex(center);
            return centerEntry;
        }
        return null;
    }

    /**
     * Implemented by callers to fetch older data when a drag reaches the left edge of the X axis;
     * see onChartTranslate.
     */
    public interface LoadMoreListener {
        void loadMore();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }
}
