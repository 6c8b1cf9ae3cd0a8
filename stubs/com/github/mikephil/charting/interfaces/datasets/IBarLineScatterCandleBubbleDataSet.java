// Stand-in for MPAndroidChart 3.0.x IBarLineScatterCandleBubbleDataSet: data sets of axis charts.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
    int getHighLightColor();
}
