// Stand-in for MPAndroidChart 3.0.x OnChartValueSelectedListener: told when a value is
// highlighted by touch or the highlight is cleared.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
