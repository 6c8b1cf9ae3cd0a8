// Stand-in for MPAndroidChart 3.0.x DefaultValueFormatter: grouped digits with fixed decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DefaultValueFormatter implements IValueFormatter {

    private final DefaultAxisValueFormatter mFormat;

    public DefaultValueFormatter(int digits) {
        mFormat = new DefaultAxisValueFormatter(digits);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.getFormattedValue(value, null);
    }
}
