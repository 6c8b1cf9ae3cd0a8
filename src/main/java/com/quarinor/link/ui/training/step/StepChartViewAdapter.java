/*
 * Sets up an MPAndroidChart BarChart to show step counts at one of four period sizes, and turns
 * touches on it into callbacks. The private constructor, reached through create, picks the bar
 * count, bar width, label counts, colours and legend settings for the chosen DateUnit. initChart
 * then applies these to the chart and installs three inner classes: a y-axis renderer, a dashed
 * x-axis-line renderer used only for HOUR, and a rectangle-based highlighter. These classes read
 * the adapter's visibleBarCount and mBarWidth and the chart's current y maximum while drawing, so
 * initChart must follow create. Chart data must be set before the x labels for DAY, WEEK and MONTH
 * are formatted, because the formatter reads Step objects from the first data set.
 */
package com.quarinor.link.ui.training.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quarinor.link.R;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StepChartViewAdapter {



    private static final String TAG = StepChartViewAdapter.class.getSimpleName();
    private Context mContext;
    private BarChart barChart;
    private DateUnit dateUnit;
    /**
     * Number of bar slots across the content width. StepXAxisRenderer divides the content width by
     * it so that its dashes line up with the bars.
     */
    private int visibleBarCount;
    private int yAxisLabelCount;
    private int xAxisLabelCount;
    private int xAxisTextColor;
    private int yAxisTextColor;
    private String legendLabel;
    private int legendTextColor;
    private float legendTextSize;
    private int legendXOffset;
    private int legendYOffset;
    /**
     * Bar width as a fraction of one x unit: 0.85 for HOUR and 0.65 otherwise. StepXAxisRenderer
     * uses it for dash lengths and StepHighlighter uses it for hit rectangles.
     */
    private float mBarWidth;
    private int[] chartOffsets = new int[4];
    /**
     * Receives the entry-selection, release and period-swipe events produced by the listeners
     * installed in initChart.
     */
    private StepChartCallback callback;

    /**
     * Flings call onPreviousPeriod and onNextPeriod. A press calls onEntrySelected with the data
     * object of the touched Entry, or onEmptyTouch if no bar is hit. Lifting the finger or a
     * cancel calls onTouchRelease. The x formatter treats that data object as a Step.
     */
    public interface StepChartCallback{
        void onPreviousPeriod();
        void onNextPeriod();
        void onEmptyTouch();
        void onTouchRelease();
        void onEntrySelected(Object data);
    }

    /**
     * Period represented by one bar. HOUR uses 24 bars with hour labels; the other units use 12
     * bars labelled from each Step's sample date.
     */
    public enum DateUnit {
        HOUR, DAY, WEEK, MONTH
    }

    /**
     * The only way to build an adapter, since the constructor is private. Nothing is drawn or
     * wired until initChart is called on the result.
     */
    public static StepChartViewAdapter create(Context context, BarChart barChart, DateUnit unit, StepChartCallback callback){
        return new StepChartViewAdapter(context, barChart, unit, callback);
    }

    /**
     * Only fills fields; the chart itself is untouched until initChart. DAY, WEEK and MONTH get
     * identical settings. HOUR differs: 24 bars, wider 0.85 bars, a smaller fourth offset, eight x
     * labels, five y labels, and black legend text at size 14.
     */
    private StepChartViewAdapter(Context context, BarChart barChart, DateUnit unit, StepChartCallback c){
        mContext = context;
        this.barChart = barChart;
        dateUnit = unit;
        callback = c;
        LogUtil2.d(TAG, "StepChartViewAdapter  mDateUnit:" + dateUnit);
        switch (dateUnit) {
            case HOUR:
                visibleBarCount = 24;
                mBarWidth = 0.85f;
                chartOffsets = new int[]{43, 10, 15, 15};
                xAxisLabelCount = 8;
                xAxisTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                yAxisLabelCount = 5;
                yAxisTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                legendLabel = mContext.getResources().getString(R.string.step_detail_label);
                legendLabel = "";
                legendTextColor = Color.BLACK;
                legendTextSize = 14;
                legendXOffset = 0;
                legendYOffset = 20;
            break;
            case DAY:
                visibleBarCount = 12;
                mBarWidth = 0.65f;
                chartOffsets = new int[]{43, 10, 15, 40};
                // Matches the twelve bars; the x formatter leaves every label blank except those
                // at indices 2, 5, 8 and 11.
                xAxisLabelCount = visibleBarCount;
                xAxisTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                yAxisLabelCount = 7;
                yAxisTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                legendLabel = mContext.getResources().getString(R.string.step_fullscreen_label);
                legendTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                legendTextSize = 12;
                legendXOffset = 0;
                legendYOffset = 20;
                break;
            case WEEK:
                visibleBarCount = 12;
                mBarWidth = 0.65f;
                chartOffsets = new int[]{43, 10, 15, 40};
                xAxisLabelCount = visibleBarCount;
                xAxisTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                yAxisLabelCount = 7;
                yAxisTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                legendLabel = mContext.getResources().getString(R.string.step_fullscreen_label);
                legendTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                legendTextSize = 12;
                legendXOffset = 0;
                legendYOffset = 20;
                break;
            case MONTH:
                visibleBarCount = 12;
                mBarWidth = 0.65f;
                chartOffsets = new int[]{43, 10, 15, 40};
                xAxisLabelCount = visibleBarCount;
                xAxisTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                yAxisLabelCount = 7;
                yAxisTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                legendLabel = mContext.getResources().getString(R.string.step_fullscreen_label);
                legendTextColor = Color.parseColor(StepChartConstants.GRAY_COLOR);
                legendTextSize = 12;
                legendXOffset = 0;
                legendYOffset = 20;
                break;
            default:
                break;
        }
    }

    /**
     * Wires highlighting, touch and gesture handling, then styles both axes, the legend and the
     * description. The axis settings read the per-unit fields filled by the constructor, so this
     * must run after create.
     */
    public void initChart() {

        barChart.setTouchEnabled(true);

        // Replaces the library's default hit test with StepHighlighter, which selects a bar only
        // when the touch falls inside that bar's drawn rectangle.
        barChart.setHighlighter(new StepHighlighter(barChart));

        // An empty no-data text makes a chart without data draw nothing instead of a message.
        barChart.setNoDataText("");

        barChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On press, getEntryByTouchPoint goes through the highlighter installed above. A
                // hit therefore means the finger is inside a bar's rectangle, and anything else is
                // reported as an empty touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    LogUtil2.d(TAG, "--onTouch--ACTION_DOWN=");
                    Entry entry = barChart.getEntryByTouchPoint(event.getX(), event.getY());
                    LogUtil2.d(TAG, "--onTouch--entry=" + entry);
                    // The callback is called here without a null check, so create must be given a
                    // non-null callback for touches to work.
                    if(entry != null) {
                        callback.onEntrySelected(entry.getData());
                    }else {
                        callback.onEmptyTouch();
                    }


                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() ==

                        MotionEvent.ACTION_CANCEL){
                    // Up and cancel are both reported as a release, so an interrupted gesture
                    // still ends with onTouchRelease.
                    callback.onTouchRelease();

                }
                return false; // 返回 false 图表的手势处理才会继续执行；返回 true 则所有事件和手势都不会执行
            }
        });

        barChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                LogUtil2.d(TAG, "--onChartGestureStart");
                // Only looks up the touched entry and logs its x value; no callback is made here.
                Entry entry = barChart.getEntryByTouchPoint(me.getX(), me.getY());
                if (entry != null) {
                    LogUtil2.d(TAG, "-- entry.getX()==" + entry.getX());
                }

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                // A fling counts only if the finger travelled more than 200 px horizontally and
                // the horizontal speed exceeded 200. For example, moving from x=100 to x=400 gives
                // x1-x2 = -300, a left-to-right swipe, which requests the next period; the
                // opposite direction requests the previous one.
                float x1 = me1.getX();
                float x2 = me2.getX();
                if(Math.abs(x1-x2) > 200.f && Math.abs(velocityX) > 200.f){
                    if (x1-x2 < 0.f) {
                        if(callback != null){
                            callback.onNextPeriod();
                        }
                    } else if (x1-x2 > 0.f) {
                        if(callback != null){
                            callback.onPreviousPeriod();
                        }
                    }
                }
                LogUtil2.d(TAG, "onChartFling");
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });

        // With dragging and scaling off, the chart never pans or zooms itself, so the fling above
        // is the only horizontal navigation.
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);

        // x axis initial
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);

        // Only HOUR draws the axis line; StepXAxisRenderer turns it into dashes under each bar.
        xAxis.setDrawAxisLine(dateUnit == DateUnit.HOUR);
        xAxis.setAxisLineWidth(AppUtils.dp2px(1f));
        xAxis.setAxisLineColor(Color.parseColor("#E1E1E1"));
        // The false flag lets the library choose label positions near this count instead of
        // forcing exactly this many.
        xAxis.setLabelCount(xAxisLabelCount, false);

        // Other units keep the library's default x renderer.
        if (dateUnit == DateUnit.HOUR) {
            barChart.setXAxisRenderer(new StepXAxisRenderer(barChart.getViewPortHandler(), xAxis, barChart.getTransformer(YAxis.AxisDependency.LEFT)));
        }

        xAxis.setTextColor(xAxisTextColor);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an int. In HOUR it becomes an hour label, so 7.0
                // gives "7:00".
                int intValue = (int) value;
                String xLabel = "";
                if (dateUnit == DateUnit.HOUR) {
                    xLabel = intValue + ":00";
                } else {
                    // Only four of the twelve positions get text, one every three bars; all other
                    // positions return an empty label.
                    if (intValue == 2 || intValue == 5 || intValue == 8 || intValue == 11) {
                        // Reads the Step attached to the entry at this index in the first data
                        // set. That data set must hold at least intValue+1 entries, and each entry
                        // must carry a Step.
                        Step step = (Step) barChart.getData().getDataSetByIndex(0).getEntryForIndex(intValue).getData();
                        LogUtil2.d(TAG, "xAxis getFormattedValue step.getSampleDate() -- " + step.getSampleDate());
                        if (dateUnit == DateUnit.DAY) {
                            // The current day is detected by comparing against today formatted as
                            // "yyyy/M/d", so sample dates must use that same pattern to match.
                            // Otherwise substring(5) drops the first five characters, such as a
                            // four-digit year and its slash.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d");
                            if (step.getSampleDate().equals(format.format(System.currentTimeMillis()))) {
                                xLabel = mContext.getString(R.string.current_day);
                            } else {
                                xLabel = step.getSampleDate().substring(5);
                            }
                        } else if (dateUnit == DateUnit.WEEK) {
                            // A week's sample date is a "start-end" range compared with
                            // DateUtils.getWeekRangeLabel(0). Splitting on "-" needs exactly that
                            // separator with none inside the dates; each half then loses its first
                            // five characters before the halves are rejoined.
                            boolean isCurrentWeek = DateUtils.getWeekRangeLabel(0).equals(step.getSampleDate());
                            String[] splitedRange = step.getSampleDate().split("-");
                            splitedRange[0] = splitedRange[0].substring(5);
                            splitedRange[1] = splitedRange[1].substring(5);
                            if (isCurrentWeek) {
                                xLabel = mContext.getString(R.string.current_week);
                            } else {
                                xLabel = splitedRange[0] + "-" + splitedRange[1];
                            }
                        } else if (dateUnit == DateUnit.MONTH) {
                            // A month whose sample date equals DateUtils.getMonthLabel(0) shows
                            // the current-month string; any other month shows its raw sample date.
                            boolean isCurrentMonth = (DateUtils.getMonthLabel(0).equals(step.getSampleDate()));
                            if (isCurrentMonth) {
                                xLabel = mContext.getString(R.string.current_month);
                            } else {
                                xLabel = step.getSampleDate();
                            }
                        }
                    }
                }

                return xLabel;
            }
        });


        // left axis initial
        YAxis yAxisLeft = barChart.getAxisLeft();

        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {

            // "##0" prints whole numbers without grouping, so fractional tick values are rounded
            // by DecimalFormat's default half-even mode.
            private DecimalFormat mFormat = new DecimalFormat("##0");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                LogUtil2.d(TAG, "axisLeft getFormattedValue value -- " + value);
                return mFormat.format(value);
            }
        });

        // A fixed baseline of 0 keeps bars anchored at the bottom. StepHighlighter also assumes 0
        // as the bottom of every bar.
        yAxisLeft.setAxisMinimum(0f);

        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setGridColor(Color.parseColor("#F5F5F5"));
        // Grid lines are drawn as 5-unit dashes separated by 5-unit gaps.
        yAxisLeft.setGridDashedLine(new DashPathEffect(new float[]{5, 5}, 0));
        // Forcing the count sends StepYAxisRenderer.computeAxisValues down its forced branch,
        // which spreads exactly yAxisLabelCount labels evenly from the axis minimum to its
        // maximum.
        yAxisLeft.setLabelCount(yAxisLabelCount, true);
        yAxisLeft.setTextColor(yAxisTextColor);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setDrawAxisLine(false);
        // The custom renderer draws the left labels; the colour set just above is replaced at draw
        // time.
        barChart.setRendererLeftYAxis(new StepYAxisRenderer(barChart.getViewPortHandler(), yAxisLeft, barChart.getTransformer(YAxis.AxisDependency.LEFT)));


        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setEnabled(false);

        Legend legend_detail = barChart.getLegend();
        // The legend is disabled, so the extra entry and the styling below only show if the legend
        // is enabled again.
        legend_detail.setEnabled(false);

        LegendEntry legendEntry = new LegendEntry();
        legendEntry.label = legendLabel;
        List<LegendEntry> extras = new ArrayList<>();
        extras.add(legendEntry);
        legend_detail.setExtra(extras);

        legend_detail.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend_detail.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend_detail.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend_detail.setDrawInside(false);
        legend_detail.setForm(Legend.LegendForm.NONE);
        legend_detail.setTextColor(legendTextColor);
        legend_detail.setTextSize(legendTextSize);
        legend_detail.setXOffset(AppUtils.dp2px(legendXOffset));
        // Both offsets are converted from dp to pixels, and the vertical offset is negated before
        // it is applied.
        legend_detail.setYOffset(-AppUtils.dp2px(legendYOffset));


        Description description = barChart.getDescription();
        description.setEnabled(false);

    }


    /**
     * Left y-axis renderer that reads the enclosing adapter's barChart on every draw, both for the
     * y maximum and for the tick computation.
     */
    class StepYAxisRenderer extends YAxisRenderer {

        public StepYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
            super(viewPortHandler, yAxis, trans);
        }

        /**
         * draws the y-labels; they are hidden while the chart has no positive value
         */
        @Override
        public void renderAxisLabels(Canvas c) {
            LogUtil2.d(TAG, "MyYAxisRenderer  renderAxisLabels isEnabled(): " + mYAxis.isEnabled() + " isDrawLabelsEnabled():" + mYAxis.isDrawLabelsEnabled());
            if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled())
                return;

            float[] positions = getTransformedPositions();
            LogUtil2.d(TAG, "MyYAxisRenderer  renderAxisLabels -- barChart.getYMax() " + barChart.getYMax());

            mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
            mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
            // The colour is chosen on every draw from the data maximum, overriding the text colour
            // configured on the axis in initChart.
            mAxisLabelPaint.setColor(barChart.getYMax() > 0 ? Color.parseColor(StepChartConstants.GRAY_COLOR) : Color.TRANSPARENT);

            float fixedPosition = mYAxis.getXOffset();

            float xPos = 0;

            float yPos = 0;

            // Shifts each label down by the height of "A" divided by 2.5, plus the axis y offset,
            // so the text sits vertically around its grid line. A text height of 10 px gives a 4
            // px shift.
            yPos = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();

            YAxis.AxisDependency dependency = mYAxis.getAxisDependency();
            YAxis.YAxisLabelPosition labelPosition = mYAxis.getLabelPosition();

            LogUtil2.d(TAG, "MyYAxisRenderer renderAxisLabels getLongestLabel=" + mYAxis.getLongestLabel());
            // The width of the widest label fixes the left edge shared by all left-aligned outside
            // labels.
            float longestLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, mYAxis.getLongestLabel());

            if (dependency == YAxis.AxisDependency.LEFT) {

                if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {

                    mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                    // The text starts the width of the longest label to the left of the content
                    // edge, so that label ends fixedPosition before the content. For example,
                    // offsetLeft 120, xOffset 5 and a longest width of 40 give xPos 75, and the
                    // longest label ends at 115.
                    xPos = mViewPortHandler.offsetLeft() - fixedPosition - longestLabelWidth;

                } else {
                    mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                    xPos = mViewPortHandler.offsetLeft() + fixedPosition;
                }

            } else {

                if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {

                    mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                    xPos = mViewPortHandler.contentRight() + fixedPosition;

                } else {
                    mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                    xPos = mViewPortHandler.contentRight() - fixedPosition;
                }
            }

            drawYLabels(c, xPos, positions, yPos);
        }


        @Override
        protected void computeAxisValues(float min, float max) {

            int labelCount = mAxis.getLabelCount();
            double range = Math.abs(max - min);

            if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
                mAxis.mEntries = new float[]{};
                mAxis.mCenteredEntries = new float[]{};
                mAxis.mEntryCount = 0;
                return;
            }

            // Find out how much spacing (in y value space) between axis values
            double rawInterval = range / labelCount;

            // Rounds the raw spacing to one significant digit. For range 6000 and 7 labels, 857.14
            // becomes 900.
            double interval = Utils.roundToNextSignificant(rawInterval);
            if (mAxis.isGranularityEnabled()) {
                interval = interval < mAxis.getGranularity() ? mAxis.getGranularity() : interval;
            }

            // Normalize interval
            double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
            // The leading digit of the interval: 900 divided by its magnitude 100 gives 9.
            // Anything above 5 is pushed to the next power of ten, so 900 becomes 1000.
            int intervalSigDigit = (int) (interval / intervalMagnitude);
            if (intervalSigDigit > 5) {
                // Use one order of magnitude higher, to avoid intervals like
                // 0.9 or
                // 90
                interval = Math.floor(10 * intervalMagnitude);
            }

            final boolean centeringEnabled = mAxis.isCenterAxisLabelsEnabled();
            int n = centeringEnabled ? 1 : 0;

            // force label count

            if (mAxis.isForceLabelsEnabled()) {

                // In the forced branch the rounded interval is discarded. Range 6000 with 7 labels
                // gives 6000/6 = 1000, and ticks 0, 1000, … 6000 starting at min.
                interval = (float) range / (labelCount - 1);
                mAxis.mEntryCount = labelCount;

                // The arrays are only grown, never shrunk, so mEntryCount rather than the array
                // length gives the number of valid ticks.
                if (mAxis.mEntries.length < labelCount) {
                    // Ensure stops contains at least numStops elements.
                    mAxis.mEntries = new float[labelCount];
                }

                float v = min;

                for (int i = 0; i < labelCount; i++) {
                    mAxis.mEntries[i] = v;
                    v += interval;
                }

                n = labelCount;

                // no forced count
            } else {

                // In the unforced branch, ticks start at the first multiple of the interval at or
                // above min and end at the last multiple at or below max. With min 0, max 6000 and
                // interval 1000 this gives first 0, last 6000, and seven ticks.
                double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
                if (centeringEnabled) {
                    first -= interval;
                }

                // nextUp nudges last up by one ulp so the counting loop does not miss the final
                // tick to rounding error.
                double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);


                if (last < barChart.getYMax()){
                }

                double f;
                int i;

                if (interval != 0.0) {
                    for (f = first; f <= last; f += interval) {
                        ++n;
                    }
                }

                if(n<4){
                    LogUtil2.d(TAG, "MyYAxisRenderer computeAxisValues n=" + n );
                }

                mAxis.mEntryCount = n;

                if (mAxis.mEntries.length < n) {
                    // Ensure stops contains at least numStops elements.
                    mAxis.mEntries = new float[n];
                }

                for (f = first, i = 0; i < n; f += interval, ++i) {

                    if (f == 0.0)// Fix for negative zero case (Where value ==
                        // -0.0, and 0.0 == -0.0)
                        f = 0.0;

                    mAxis.mEntries[i] = (float) f;
                }
            }

            // set decimals
            if (interval < 1) {
                // Decimals are set for intervals below 1; for example 0.25 gives ceil(0.60) = 1.
                // The formatter set in initChart always prints whole numbers, whatever this value
                // is.
                mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
            } else {
                mAxis.mDecimals = 0;
            }

            if (centeringEnabled) {

                if (mAxis.mCenteredEntries.length < n) {
                    mAxis.mCenteredEntries = new float[n];
                }

                // With centering on, each label is moved half an interval up, between two ticks.
                float offset = (float) interval / 2f;

                for (int i = 0; i < n; i++) {
                    mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
                }
            }
        }

    }

    /**
     * Installed only for HOUR. Labels are drawn by the superclass unchanged, and the axis line is
     * drawn as dashes under the bars.
     */
    class StepXAxisRenderer extends XAxisRenderer {

        public StepXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        public void renderAxisLabels(Canvas c) {
            super.renderAxisLabels(c);
            LogUtil2.d(TAG, "MyXAxisRenderer  renderAxisLabels  isEnabled(): " + mXAxis.isEnabled() + " isDrawLabelsEnabled():" + mXAxis.isDrawLabelsEnabled());
        }

        @Override
        public void renderAxisLine(Canvas c) {
            LogUtil2.d(TAG, "MyXAxisRenderer  renderAxisLabels  isEnabled(): " + mXAxis.isEnabled() + " isDrawAxisLineEnabled():" + mXAxis.isDrawAxisLineEnabled());
            if (mXAxis.isDrawAxisLineEnabled() && mXAxis.isEnabled()) {

                // The line is transparent while the chart holds no positive value, matching the
                // hidden y labels.
                mAxisLinePaint.setColor(barChart.getYMax() > 0 ? mXAxis.getAxisLineColor() : Color.TRANSPARENT);
                mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());

                LogUtil2.d(TAG, "MyXAxisRenderer  renderAxisLine -- barChart.getYMax() " + barChart.getYMax());

                // Despite its name, this holds the full width of the content area, not the width
                // of one bar.
                float barWidth = mViewPortHandler.contentRight() - mViewPortHandler.contentLeft();

                // dash segments line up with the bars, gaps fall between them
                float unitLength = barWidth / visibleBarCount;
                // With a 960 px content width and 24 bars, each slot is 40 px, giving a 34 px
                // dash, a 6 px gap and a phase of -3. The pattern therefore starts 3 px into a
                // gap, which centres each dash within its slot.
                DashPathEffect dashPathEffect = new DashPathEffect(new float[]{unitLength * mBarWidth, unitLength * (1 - mBarWidth)}, -unitLength * ((1 - mBarWidth) / 2));
                mAxisLinePaint.setPathEffect(dashPathEffect);

                if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                        || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                        || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {

                    Path linePath = new Path();
                    linePath.moveTo(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
                    linePath.lineTo(mViewPortHandler.contentRight(), mViewPortHandler.contentTop());
                    c.drawPath(linePath, mAxisLinePaint);

                }

                // initChart places the axis at BOTTOM, so in practice only this branch draws.
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                        || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE
                        || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {

                    Path linePath = new Path();
                    linePath.moveTo(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
                    linePath.lineTo(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
                    c.drawPath(linePath, mAxisLinePaint);

                }

            }
        }

    }



    /**
     * Hit-tests touches against each bar's rectangle rather than picking the nearest x value.
     */
    class StepHighlighter extends ChartHighlighter {

        public StepHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
            super(chart);
        }

        @Override
        protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {

            // The buffer is shared across calls and cleared first, so earlier results never carry
            // over.
            mHighlightBuffer.clear();

            BarLineScatterCandleBubbleData data = getData();

            if (data == null) return mHighlightBuffer;

            LogUtil2.d(TAG, "getHighlightsAtXValue getDataSetCount=" + data.getDataSetCount());
            int dataSetCount = data.getDataSetCount();
            for (int i = 0; i < dataSetCount; i++) {
                IDataSet dataSet = data.getDataSetByIndex(i);

                // don't include DataSets that cannot be highlighted
                if (!dataSet.isHighlightEnabled())
                    continue;

                // highlight the entry whose bar rectangle contains the touch point
                for (int j = 0; j < dataSet.getEntryCount(); j++) {

                    Entry entry = dataSet.getEntryForIndex(j);

                    RectF rectF = new RectF();
                    // With x=5 and mBarWidth 0.65, the bar spans 4.675 to 5.325 in x units.
                    rectF.left = entry.getX() - mBarWidth / 2f;
                    rectF.top = entry.getY();
                    rectF.right = entry.getX() + mBarWidth / 2f;
                    rectF.bottom = 0;
                    // Converts the rectangle to screen pixels, where larger y values have smaller
                    // pixel y. An entry with y of 0 produces a zero-height rectangle, which
                    // RectF.contains never matches, so such bars cannot be selected.
                    mChart.getTransformer(YAxis.AxisDependency.LEFT).rectValueToPixel(rectF);

                    if (rectF.contains(x, y)) {

                        LogUtil2.d(TAG, "--getHighlightsAtXValue--rectF=" + rectF);
                        LogUtil2.d(TAG, "--getHighlightsAtXValue--x="+x+"--y="+y);
                        // Builds highlights for the entries nearest xVal in this data set, then
                        // stops checking further entries of the same set.
                        mHighlightBuffer.addAll(buildHighlights(dataSet, i, xVal, DataSet.Rounding.CLOSEST));

                        break;
                    }
                }
            }

            return mHighlightBuffer;
        }
    }

}
