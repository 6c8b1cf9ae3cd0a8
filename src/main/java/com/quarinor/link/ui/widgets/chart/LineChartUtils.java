package com.quarinor.link.ui.widgets.chart;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class LineChartUtils {

    /**
     * Returns the index of the entry that is closest to the given x-value
     * according to the rounding, using a binary search. Returns -1 for a
     * null or empty list and -2 if no entry satisfies the rounding.
     *
     * @param mListEntry entries sorted by x
     * @param xValue the x-value to look for
     * @param rounding the rounding to apply to the closest entry
     */
    public static int getEntryIndexForValue(List<Entry> mListEntry, float xValue, DataSet.Rounding rounding) {
        if (mListEntry == null || mListEntry.isEmpty()) {
            return -1;
        }
        // With a single entry the loop never runs and index stays 0.
        int index = mListEntry.size() - 1;
        int low = 0;
        int entryLength = mListEntry.size();
        int high = entryLength - 1;

        // Assumes entries are sorted by x, so the distance to xValue falls and then rises. Each
        // step keeps the half holding the nearer of two neighbours.
        while (low < high) {
            int m = (low + high) / 2;
            Entry e = mListEntry.get(m);
            float curX = e.getX() - xValue;

            Entry nextEntry = mListEntry.get(m + 1);
            float nextX = nextEntry.getX() - xValue;

            float absXQueuedValue = Math.abs(curX);
            float absNextX = Math.abs(nextX);

            if (absNextX < absXQueuedValue) {
                low = m + 1;
            } else if (absXQueuedValue < absNextX) {
                high = m;
            } else {
                // On a tie the later entry wins. With entries at 1 and 3 and xValue 2, index ends
                // on x = 3.
                if (curX < 0.0f) {
                    low = m + 1;
                } else if (curX >= 0.0f) {
                    high = m;
                }
            }
            index = high;

        }

        if (index != -1) {
            Entry r = mListEntry.get(index);
            float xIndex = r.getX();
            // UP moves one step right when the closest entry is below xValue. It gives -2 when
            // that entry is already the last. DOWN mirrors this to the left.
            if (rounding == DataSet.Rounding.UP) {
                if (xIndex < xValue && index < entryLength - 1) {
                    ++index;
                } else if (xIndex < xValue) {
                    index = -2;
                }
            } else if (rounding == DataSet.Rounding.DOWN) {
                if (xIndex > xValue && index > 0) {
                    --index;
                } else if (xIndex > xValue) {
                    index = -2;
                }
            }
        }
        return index;
    }
}
