// Stand-in for MPAndroidChart 3.0.x BarLineScatterCandleBubbleDataProvider: what highlighters and
// renderers read from an axis chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);

    BarLineScatterCandleBubbleData getData();

    float getLowestVisibleX();

    float getHighestVisibleX();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();
}
