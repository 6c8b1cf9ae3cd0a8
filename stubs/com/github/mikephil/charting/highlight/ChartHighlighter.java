// Stand-in for MPAndroidChart 3.0.x ChartHighlighter: finds the value to highlight under a touch
// (the entries nearest in x, then the one nearest in pixels within the chart's maximum distance).
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {

    protected T mChart;
    protected List<Highlight> mHighlightBuffer = new ArrayList<>();

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /** The highlight for the touch at (x, y) in pixels, or null. */
    public Highlight getHighlight(float x, float y) {
        MPPointD values = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        List<Highlight> highlights = getHighlightsAtXValue((float) values.x, x, y);
        Highlight closest = null;
        float distance = mChart.getMaxHighlightDistance();
        for (Highlight h : highlights) {
            float d = getDistance(x, y, h.getXPx(), h.getYPx());
            if (d < distance) {
                closest = h;
                distance = d;
            }
        }
        return closest;
    }

    /** One highlight per highlightable data set, at its entries nearest to xVal. */
    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        mHighlightBuffer.clear();
        BarLineScatterCandleBubbleData data = getData();
        if (data == null) {
            return mHighlightBuffer;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet set = data.getDataSetByIndex(i);
            if (set.isHighlightEnabled()) {
                mHighlightBuffer.addAll(buildHighlights(set, i, xVal, DataSet.Rounding.CLOSEST));
            }
        }
        return mHighlightBuffer;
    }

    protected List<Highlight> buildHighlights(IDataSet<? extends Entry> set, int dataSetIndex, float xVal, DataSet.Rounding rounding) {
        List<Highlight> highlights = new ArrayList<>();
        List<? extends Entry> entries = set.getEntriesForXValue(xVal);
        if (entries.isEmpty()) {
            Entry closest = set.getEntryForXValue(xVal, Float.NaN, rounding);
            if (closest != null) {
                entries = set.getEntriesForXValue(closest.getX());
            }
        }
        for (Entry e : entries) {
            MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            highlights.add(new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, dataSetIndex, set.getAxisDependency()));
        }
        return highlights;
    }

    protected float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    protected BarLineScatterCandleBubbleData getData() {
        return mChart.getData();
    }
}
