/*
 * A line chart widget that shows a single filled series with a fixed look: no legend, description,
 * drag, zoom or right axis, an x-axis at the bottom and a left y-axis. Both constructors swap in
 * the two inner renderers and then apply the style, so callers only feed data through updateChart,
 * which rebuilds the data set from ChartEntry pairs on each call. The x-axis renderer never draws
 * the first label, and the y-axis renderer prints the unit string in place of the bottom label.
 */
package com.quarinor.link.ui.widgets.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.quarinor.link.R;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link LineChart} 修改后的代码，{@code XAxis.XAxisPosition.BOTTOM}
 */
public class PhiStatisticsChart extends LineChart {
    private static final String TAG = "PhiStatisticsChart";
    /**
     * Set only by updateChart and read by the y min/max getters; it stays null until the first
     * non-empty update, and an empty update leaves the previous set in place.
     */
    private LineDataSet mDataSet;
    private List<Entry> yVals;
    private IAxisValueFormatter mIAxisValueFormatter;
    private LineDataSet.Mode mMode;
    private String unit = "km";
    private String label = "";
    private int mLabelCount = 10;

    public PhiStatisticsChart(Context context) {
        super(context);
        initChart();
    }

    public PhiStatisticsChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    /**
     * Renderers are replaced before the style is applied; the x renderer maps values to pixels
     * with the left axis transformer.
     */
    private void initChart() {
        mAxisRendererLeft = new StatisticYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mXAxisRenderer = new StatisticXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        configChartCustom(this);
    }

    public void setMode(LineDataSet.Mode mode) {
        mMode = mode;
    }

    public void updateChart(List<ChartEntry> datas) {

        // Clearing first means a null or empty list leaves the chart with no data, so the redraw
        // shows the no-data text.
        clear();
        if (datas == null || datas.size() == 0) {
            invalidate();
            return;
        }

        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            values.add(new Entry(datas.get(i).x, datas.get(i).y));
        }
        yVals = values;

        mDataSet = new LineDataSet(values, label);
        // Overrides the 9 sp x text size set in configChartCustom on every non-empty update.
        setXAxisTextSize(datas);

        // Reads mMode now, so a setMode call made after this has no effect until the next
        // updateChart.
        setFeatureChart(mDataSet);

        LineData lineData = new LineData(mDataSet);
        setData(lineData);

        invalidate();
    }

    private void setXAxisTextSize(List<ChartEntry> datas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }

        // Only the last entry's x is tested, so this sees the largest x only when the list is
        // sorted by x; above 3600 the labels drop to 5 sp, otherwise they use 7 sp.
        if (datas.get(datas.size() - 1).x > 3600) {
            // Converts sp to pixels and then to dip because the axis text size is given in dip.
            getXAxis().setTextSize(AppUtils.px2dip(getContext(), AppUtils.sp2px(getContext(), 5)));
            return;
        }
        getXAxis().setTextSize(AppUtils.px2dip(getContext(), AppUtils.sp2px(getContext(), 7)));
        return;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Fixes both ends of the left axis to the given values instead of letting the chart derive
     * them from the data.
     */
    public void setMaxMinY(float min, float max) {
        Log.d(TAG, "setRangeY() called with: min = [" + min + "], max = [" + max + "]");
        YAxis yAxis = getAxisLeft();
        yAxis.setAxisMinimum(min);
        yAxis.setAxisMaximum(max);

        invalidate();
    }

    /**
     * Takes effect immediately by replacing the x formatter; passing null restores the default
     * formatter.
     */
    public void setIAxisValueFormatter(IAxisValueFormatter iAxisValueFormatter) {
        mIAxisValueFormatter = iAxisValueFormatter;
        setValuerFormat();
    }

    public float getDataSetYMin() {
        // With no data set, the min is Integer.MAX_VALUE and the max is Integer.MIN_VALUE, so any
        // real value wins a comparison against them.
        return mDataSet != null ? mDataSet.getYMin() : Integer.MAX_VALUE;
    }

    public float getDataSetYMax() {
        return mDataSet != null ? mDataSet.getYMax() : Integer.MIN_VALUE;
    }

    /**
     * This method is used to configurate the custom training chart's style.
     *
     * @param chart to configure【Optional】
     */
    private void configChartCustom(LineChart chart) {
        chart.clear();
        chart.setNoDataText(getResources().getString(R.string.no_data));
        chart.setNoDataTextColor(getResources().getColor(R.color.text_normal_hint));

        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);
        // Disable double-tap zoom.
        chart.setDoubleTapToZoomEnabled(false);
        chart.setBackgroundColor(Color.WHITE);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setGranularity(1f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(AppUtils.px2dip(getContext(), AppUtils.sp2px(getContext(), 9)));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.chart_x_axis_text));
        leftAxis.setTextColor(getResources().getColor(R.color.chart_x_axis_text));
        leftAxis.setAxisLineWidth(0.5f);
        // Pads the auto-computed y range by 20 percent of its span at the top and bottom;
        // setMaxMinY fixes the ends instead.
        leftAxis.setSpaceTop(20f);
        leftAxis.setSpaceBottom(20f);
        leftAxis.setValueFormatter(new DefaultAxisValueFormatter(0) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.d(TAG, "getFormattedValue value : " + value);
                return super.getFormattedValue(value, axis);
            };
        });

        chart.getAxisRight().setEnabled(false);

        XAxis xAxisChart = chart.getXAxis();
        xAxisChart.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forcing the count spreads exactly mLabelCount labels evenly from the axis minimum to its
        // maximum; for example, 10 labels on a 0 to 90 axis fall at 0, 10, and so on up to 90.
        xAxisChart.setLabelCount(mLabelCount, true);
        xAxisChart.setTextSize(AppUtils.px2dip(getContext(), AppUtils.sp2px(getContext(), 9)));
        xAxisChart.setAxisLineColor(getResources().getColor(R.color.chart_x_axis_text));
        xAxisChart.setTextColor(getResources().getColor(R.color.chart_x_axis_text));
        xAxisChart.setAxisLineWidth(0.5f);
        // Draw the Xaxis label.
        xAxisChart.setDrawLabels(true);
        xAxisChart.setDrawGridLines(false);
        xAxisChart.setYOffset(5f);
        xAxisChart.setGranularity(1f);

        // mIAxisValueFormatter is still null here, so the default x formatter is installed.
        setValuerFormat();
    }

    private void setValuerFormat() {
        getXAxis().setValueFormatter(mIAxisValueFormatter != null ? mIAxisValueFormatter : new DefaultAxisValueFormatter(0) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                Log.d(TAG, "xAxis_getFormattedValue getAxisMinimum: " + axis.getAxisMinimum() + "  value = " + value
                        + "   isMin     " + (axis.getAxisMinimum() == value));

                // The label equal to the axis minimum is returned empty; with forced labels that
                // is the first one, for example 0 on a 0 to 90 axis.
                return axis.getAxisMinimum() == value ? "" : mFormat.format(value);
            }

        });
    }

    /**
     * This method is used to configurate the training datasets' style.
     *
     * @param dataSet to configure 【Optional】
     */
    private void setFeatureChart(LineDataSet dataSet) {
        Log.d(TAG, "setFeatureChart: ");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setLineWidth(0.8f);
        // line color
        dataSet.setColor(Color.parseColor("#a0d3be"));
        dataSet.setHighLightColor(Color.TRANSPARENT);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(ContextCompat.getColor(getContext(), R.color.progress_start));
        // Falls back to straight segments when no mode was set.
        dataSet.setMode(mMode != null ? mMode : LineDataSet.Mode.LINEAR);
    }

    /**
     * Plain x/y pair handed to updateChart, which turns each one into a chart Entry in the given
     * order.
     */
    public static class ChartEntry {
        public float x; // 记录x轴数据
        public float y; // 记录y轴数据

        public ChartEntry(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "ChartEntry{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    public class StatisticXAxisRenderer extends XAxisRenderer {

        public StatisticXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
            float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
            boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();
            // Holds x,y pairs for the transformer; only the x slots are filled, and the y slots
            // stay zero.
            float[] positions = new float[mXAxis.mEntryCount * 2];

            for (int i = 0; i < positions.length; i += 2) {
                // only fill x values
                if (centeringEnabled) {
                    // With centered labels, the drawing position is the centered entry, but the
                    // label text below still comes from the uncentered entry value.
                    positions[i] = mXAxis.mCenteredEntries[i / 2];
                } else {
                    positions[i] = mXAxis.mEntries[i / 2];
                }
            }

            mTrans.pointValuesToPixel(positions);

            for (int i = 0; i < positions.length; i += 2) {
                float x = positions[i];

                if (mViewPortHandler.isInBoundsX(x)) {
                    String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);

                    if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                        // avoid clipping of the last
                        if (i == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                            float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                            if (width > mViewPortHandler.offsetRight() * 2 && x + width > mViewPortHandler.getChartWidth()) {
                                x -= width / 2;
                            }
                        } else if (i == 0) { // avoid clipping of the first
                            float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                            x += width / 2;
                        }
                    }

                    // The first label is never drawn, matching the blank text the default
                    // formatter gives the axis minimum.
                    if (i != 0) {
                        drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
                    }
                }
            }
        }

    }

    /**
     * Reads the chart's unit field at draw time, so setUnit shows on the next redraw.
     */
    class StatisticYAxisRenderer extends YAxisRenderer {

        public StatisticYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
            super(viewPortHandler, yAxis, trans);
        }

        @Override
        protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                String text = mYAxis.getFormattedLabel(i);

                // The top label is dropped unless the axis is set to draw it.
                if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) {
                    break;
                }
                // The bottom label is replaced by the unit string.
                if (i == 0) {
                    text = unit;
                }

                LogUtil2.d(TAG, "drawYLabels text : " + text);

                // The y pixel comes from the odd slots of positions, one pair per label.
                c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
            }
        }
    }
}
