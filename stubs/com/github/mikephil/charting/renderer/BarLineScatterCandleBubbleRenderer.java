// Stand-in for MPAndroidChart 3.0.x BarLineScatterCandleBubbleRenderer: the range of entries that
// lies in the visible x range.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {

    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** Indices min..max of the entries from the last one left of the view to the first one right of it. */
    protected class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet dataSet) {
            float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
            int from = dataSet.getEntryIndex(chart.getLowestVisibleX(), Float.NaN, DataSet.Rounding.DOWN);
            int to = dataSet.getEntryIndex(chart.getHighestVisibleX(), Float.NaN, DataSet.Rounding.UP);
            min = Math.max(0, from);
            max = to < 0 ? dataSet.getEntryCount() - 1 : to;
            range = (int) ((max - min) * phaseX);
        }
    }
}
