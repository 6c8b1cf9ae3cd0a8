package com.quarinor.link.ui.widgets.lineChart;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer of the data lines, whose x values are day counts. With a {@link DataLine.Range}
 * set, the labels are range.labelCount days spread evenly over range.maxDayCount days and ending
 * on the latest day of the chart's first data set (for example the last day and every 7th day
 * before it for a month); without one, the labels are placed as usual.
 */
public class DataLineXAxisRenderer extends XAxisRenderer {

    private LineDataProvider mLineChart;

    private DataLine.Range mDataRange;

    public DataLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void setLineChart(LineDataProvider lineChart) {
        mLineChart = lineChart;
    }

    public void setDataRange(DataLine.Range range) {
        mDataRange = range;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        if (mDataRange == null || mDataRange.labelCount < 2) {
            super.computeAxisValues(min, max);
            return;
        }
        float lastDay = max;
        LineData data = mLineChart != null ? mLineChart.getLineData() : null;
        if (data != null && data.getDataSetCount() > 0) {
            ILineDataSet dataSet = data.getDataSetByIndex(0);
            if (dataSet.getEntryCount() > 0) {
                lastDay = dataSet.getXMax();
            }
        }
        float step = (float) mDataRange.maxDayCount / (mDataRange.labelCount - 1);
        int count = mDataRange.labelCount;
        mXAxis.mEntries = new float[count];
        mXAxis.mCenteredEntries = new float[count];
        for (int i = 0; i < count; i++) {
            // Whole days only, the earliest label first.
            mXAxis.mEntries[i] = Math.round(lastDay - (count - 1 - i) * step);
            mXAxis.mCenteredEntries[i] = mXAxis.mEntries[i];
        }
        mXAxis.mEntryCount = count;
        mXAxis.mDecimals = 0;
    }
}
