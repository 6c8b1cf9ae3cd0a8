package com.quarinor.link.ui.widgets.lineChart;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * Touch listener of {@link DataLineChart2}. While a fling keeps the chart moving it reports a
 * translation ({@link #isTranslate()}); when the fling has run out it tells the scroll listener the
 * x value now at the centre of the chart, so the chart can snap to that entry.
 */
public class DataLineChartTouchListener extends BarLineChartTouchListener {

    public interface IScrollListener {
        void onStopDeceleration(float x);
    }

    private IScrollListener mScrollListener;

    public DataLineChartTouchListener(
            BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
            Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }

    public void setScrollListener(IScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    /**
     * True while the chart is still moving after a fling.
     */
    public boolean isTranslate() {
        return mDecelerationVelocity.x != 0f || mDecelerationVelocity.y != 0f;
    }

    @Override
    public void computeScroll() {
        if (!isTranslate()) {
            return;
        }
        super.computeScroll();
        if (!isTranslate() && mScrollListener != null) {
            mScrollListener.onStopDeceleration((mChart.getLowestVisibleX() + mChart.getHighestVisibleX()) / 2f);
        }
    }
}
