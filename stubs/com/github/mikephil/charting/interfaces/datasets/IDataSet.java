// Stand-in for MPAndroidChart 3.0.x IDataSet: what charts and renderers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public interface IDataSet<T extends Entry> {
    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    void calcMinMax();

    int getEntryCount();

    T getEntryForIndex(int index);

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    T getEntryForXValue(float xValue, float closestToY);

    List<T> getEntriesForXValue(float xValue);

    int getEntryIndex(float xValue, float closestToY, DataSet.Rounding rounding);

    int getEntryIndex(T e);

    boolean addEntry(T e);

    String getLabel();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    YAxis.AxisDependency getAxisDependency();

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();

    void setValueFormatter(IValueFormatter formatter);

    IValueFormatter getValueFormatter();

    int getValueTextColor();

    int getValueTextColor(int index);

    void setValueTextSize(float size);

    float getValueTextSize();

    Typeface getValueTypeface();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    boolean isDrawIconsEnabled();

    MPPointF getIconsOffset();

    boolean isVisible();
}
