// Stand-in for MPAndroidChart 3.0.x ChartData: the data sets of one chart and their joint bounds
// (overall and per y axis).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;
    protected float mLeftAxisMax = -Float.MAX_VALUE;
    protected float mLeftAxisMin = Float.MAX_VALUE;
    protected float mRightAxisMax = -Float.MAX_VALUE;
    protected float mRightAxisMin = Float.MAX_VALUE;
    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public ChartData(List<T> sets) {
        mDataSets = sets != null ? sets : new ArrayList<T>();
        notifyDataChanged();
    }

    /** Recomputes the bounds after entries or data sets changed. */
    public void notifyDataChanged() {
        mYMax = mLeftAxisMax = mRightAxisMax = mXMax = -Float.MAX_VALUE;
        mYMin = mLeftAxisMin = mRightAxisMin = mXMin = Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            mYMax = Math.max(mYMax, set.getYMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mXMin = Math.min(mXMin, set.getXMin());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMax = Math.max(mLeftAxisMax, set.getYMax());
                mLeftAxisMin = Math.min(mLeftAxisMin, set.getYMin());
            } else {
                mRightAxisMax = Math.max(mRightAxisMax, set.getYMax());
                mRightAxisMin = Math.min(mRightAxisMin, set.getYMin());
            }
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public void addDataSet(T set) {
        if (set != null) {
            mDataSets.add(set);
            notifyDataChanged();
        }
    }

    /** The entry that the highlight points at, or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : set.getEntriesForXValue(highlight.getX())) {
            if (e.getY() == highlight.getY() || Float.isNaN(highlight.getY())) {
                return e;
            }
        }
        return null;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** Bounds of one axis; an axis without data sets takes the other's. */
    public float getYMin(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return mLeftAxisMin == Float.MAX_VALUE ? mRightAxisMin : mLeftAxisMin;
        }
        return mRightAxisMin == Float.MAX_VALUE ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return mLeftAxisMax == -Float.MAX_VALUE ? mRightAxisMax : mLeftAxisMax;
        }
        return mRightAxisMax == -Float.MAX_VALUE ? mLeftAxisMax : mRightAxisMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }
}
