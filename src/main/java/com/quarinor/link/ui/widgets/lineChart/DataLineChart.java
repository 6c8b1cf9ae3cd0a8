package com.quarinor.link.ui.widgets.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.quarinor.link.R;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Line chart that installs its own x-axis renderer, a touch listener that keeps one tapped
 * highlight, and a balloon marker drawn in its own layer. customChartFeature and customLineFeature
 * apply the fixed styling, and setDataRange forwards the range to the renderer. mLastHighlights is
 * shared: highlightMaxMinValues fills it with max/min highlights, and the touch listener ignores
 * taps on any point already in it.
 */
public class DataLineChart extends LineChart {

    public static final String TAG = "DataLineChart";

    /**
     * Kept as a typed field so setDataRange can forward the range to it.
     */
    private DataLineXAxisRenderer mDateLineXAxisRenderer;

    private Drawable mExtremeCircle;

    private List<Highlight> mLastHighlights;

    private DataLine.Range mRange;

    private BalloonMarkerView mMarkerView;

    public DataLineChart(Context context) {
        super(context);
    }

    public DataLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Runs first because it creates the view-port handler, x-axis and transformer used below.
        super.init();

        mDateLineXAxisRenderer = new DataLineXAxisRenderer(mViewPortHandler,
                mXAxis, mLeftAxisTransformer);
        mDateLineXAxisRenderer.setLineChart(this);
        mXAxisRenderer = mDateLineXAxisRenderer;

        mLastHighlights = new ArrayList<>();

        setOnTouchListener(new LineTouchListener(this, getViewPortHandler().getMatrixTouch(), 3f));

        // Created during init, so setMarkerValueFormatter works right after construction.
        mMarkerView = new BalloonMarkerView(getContext(),
                R.drawable.line_chart_label_orange, R.drawable.line_chart_point_orange);
        mMarkerView.setChartView(this);

        setMarker(mMarkerView);
    }

    public void customChartFeature() {
        clear();
        setNoDataText("");
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);

        setDragEnabled(false);
        setScaleYEnabled(false);
        setScaleXEnabled(false);
        setDoubleTapToZoomEnabled(false);
        setBackgroundColor(Color.WHITE);

        YAxis leftAxis = getAxisLeft();
        leftAxis.setEnabled(false);
        // Extra room above the highest and below the lowest value, leaving space for the balloon
        // labels.
        leftAxis.setSpaceTop(63);
        leftAxis.setSpaceBottom(79);

        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setGridDashedLine(new DashPathEffect(new float[] { 2f, 2f }, 0f));
        xAxis.setGridLineWidth(0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(0f);
        xAxis.setAxisLineColor(getResources().getColor(R.color.transparent));
        xAxis.setTextSize(AppUtils.sp2px(getContext(), 10));
        xAxis.setTextColor(getResources().getColor(R.color.chart_x_axis_text));
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis values are day counts; ceil rounds fractions up, e.g. 17000.2 becomes day
                // 17001, shown as month/day without zero padding such as "3/7".
                long day = (long) Math.ceil(value);
                DateTime dateTime = new DateTime(DateUtils.daysToMillis(day));
                LogUtil2.debug(TAG,
                        "getFormattedValue:" + value + " date:" + dateTime.toString("yyyy-MM-dd"));
                return dateTime.getMonthOfYear() + "/" + dateTime.getDayOfMonth();
            }
        });
    }

    public void customLineFeature(LineDataSet dataSet) {
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(getResources().getColor(R.color.line_chart_color));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleRadius(2.5f);
        dataSet.setCircleColor(getResources().getColor(R.color.line_chart_color));
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.line_chart_fade_color));

        dataSet.setHighlightEnabled(true);
        // Highlighting stays on for the marker, but the highlight line itself is invisible.
        dataSet.setHighLightColor(Color.TRANSPARENT);

        dataSet.setDrawValues(false);
        dataSet.setValueTextSize(AppUtils.sp2px(getContext(), 10));
        dataSet.setValueTextColor(getResources().getColor(R.color.chart_x_axis_text));
        dataSet.setValueFormatter(new DefaultValueFormatter(1));

        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    }

    public void setMarkerValueFormatter(IAxisValueFormatter formatter) {
        if (mMarkerView != null) {
            mMarkerView.setValueFormatter(formatter);
        }
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // Markers are drawn into a separate layer so the point's DST_OVER blending only combines
        // with other marker pixels, not with the line and fill already on the canvas.
        int saved = canvas.saveLayer(0, 0,
                mViewPortHandler.getChartWidth(),
                mViewPortHandler.getChartHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        super.drawMarkers(canvas);

        canvas.restoreToCount(saved);
    }

    public Drawable getExtremeCircle() {
        return mExtremeCircle;
    }

    public void setDataRange(DataLine.Range range) {
        mRange = range;
        mDateLineXAxisRenderer.setDataRange(mRange);
    }

    /**
     * Scans from displayIndex to the end; ties go to the later entry, e.g. y values [3,5,1,5,1]
     * from index 0 give max index 3 and min index 4.
     */
    public void highlightMaxMinValues(List<Entry> values, int displayIndex) {
        if (values == null || values.size() == 0) {
            return;
        }
        // An out-of-range index returns without changing the existing highlights.
        if (displayIndex < 0 || displayIndex >= values.size()) {
            return;
        }
        float maxValue = values.get(displayIndex).getY();
        float minValue = maxValue;
        int maxIndex = displayIndex;
        int minIndex = displayIndex;
        for (int i = displayIndex + 1; i < values.size(); i++) {
            float value = values.get(i).getY();
            if (value >= maxValue) {
                maxValue = value;
                maxIndex = i;
            } else if (value <= minValue) {
                minValue = value;
                minIndex = i;
            }
        }
        mLastHighlights.clear();
        // Highlights always refer to data set index 0.
        DataLineHighlighter maxhighlight = new DataLineHighlighter(values.get(maxIndex).getX(),
                values.get(maxIndex).getY(), 0);
        mLastHighlights.add(maxhighlight);
        // When every scanned value is equal, only the max highlight is added.
        if (minValue != maxValue) {
            DataLineHighlighter minhighlight = new DataLineHighlighter(values.get(minIndex).getX(),
                    values.get(minIndex).getY(), 0);
            minhighlight.setMinValue(true);
            mLastHighlights.add(minhighlight);
        }
        DataLineHighlighter[] np = new DataLineHighlighter[mLastHighlights.size()];
        mLastHighlights.toArray(np);

        highlightValues(np);
    }

    class LineTouchListener extends BarLineChartTouchListener {

        public LineTouchListener(
                BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
                Matrix touchMatrix, float dragTriggerDistance) {
            super(chart, touchMatrix, dragTriggerDistance);
        }

        @Override
        protected void performHighlight(Highlight highlight, MotionEvent e) {
            // A tap on a point already highlighted does nothing; any other tap replaces all
            // highlights with this one and notifies the chart's listener.
            if (highlight != null && !containsHighlight(highlight)) {
                ((BarLineChartBase) mChart).highlightValue(highlight, true);
                mLastHighlights.clear();
                mLastHighlights.add(highlight);
            }
        }

        /**
         * Matches on exact float equality of x and y only; the data set index is not compared.
         */
        private boolean containsHighlight(Highlight highlight) {
            boolean result = false;
            for (Highlight lastHighlight : mLastHighlights) {
                if (lastHighlight.getX() == highlight.getX()
                        && lastHighlight.getY() == highlight.getY()) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    };
}
