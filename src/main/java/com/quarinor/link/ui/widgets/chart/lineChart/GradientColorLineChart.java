/*
 * A line chart view built on MPAndroidChart's bar/line base. It swaps in
 * GradientColorLineChartRenderer during init, exposes its LineData through LineDataProvider, and
 * on detach calls the renderer's releaseBitmap before the base class tears down.
 */
package com.quarinor.link.ui.widgets.chart.lineChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

public class GradientColorLineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    public GradientColorLineChart(Context context) {
        super(context);
    }

    public GradientColorLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Assigned after super.init() so that it takes the animator and viewport handler fields as
        // they stand after the base setup, and replaces whatever renderer the base assigned.
        mRenderer = new GradientColorLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the gradient renderer has releaseBitmap, so a renderer of any other type is left
        // alone.
        if (null != mRenderer && mRenderer instanceof GradientColorLineChartRenderer) {
            ((GradientColorLineChartRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }
}
