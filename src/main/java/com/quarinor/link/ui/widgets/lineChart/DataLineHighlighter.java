package com.quarinor.link.ui.widgets.lineChart;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * A highlight of a data line's extreme value. The min flag makes {@link BalloonMarkerView} draw
 * its balloon below the point instead of above it.
 */
public class DataLineHighlighter extends Highlight {

    private boolean mMinValue;

    public DataLineHighlighter(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }

    public void setMinValue(boolean minValue) {
        mMinValue = minValue;
    }

    public boolean isMinValue() {
        return mMinValue;
    }
}
