/*
 * Supplies one BodyDataCard per BodyData entry to a list, reusing cards across positions and
 * refreshing each one from its entry. setContext must be called before the first getView, because
 * new cards are built with the stored context. setData and addData change the internal list and
 * trigger a redraw. computeWindowStart works from the same list and the range given to setRange to
 * find where a window of maxDayCount days ending at the latest entry begins.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.quarinor.link.data.model.BodyData;
import com.quarinor.link.ui.widgets.cardwidgets.BodyDataCard;
import com.quarinor.link.ui.widgets.chart.LineChartUtils;
import com.quarinor.link.ui.widgets.lineChart.DataLine;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class BodyDataAdapter extends BaseAdapter {
    private static final String TAG = "BodyDataAdapter";
    /**
     * Created in the instance initializer, so setData and addData work without a constructor.
     * getData returns this live list.
     */
    private List<BodyData> mData;
    private Context mContext;

    private DataLine.Range mRange;
    private float windowStart;

    {
        mData = new ArrayList<>();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setRange(DataLine.Range range) {
        mRange = range;
    }

    public DataLine.Range getRange() {
        return mRange;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public List<BodyData> getData() {
        return mData;
    }

    /**
     * Copies the entries into the owned list; a null argument just empties it.
     */
    public void setData(List<BodyData> data) {
        mData.clear();
        if (data != null) {
            for (BodyData item : data) {
                mData.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(BodyData body) {
        mData.add(body);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            BodyDataCard card = new BodyDataCard(mContext);
            convertView = card;
            // setAxisLeftEnabled hides the left axis; it runs only when a card is created, and
            // recycled cards keep that setting.
            card.setAxisLeftEnabled();
        }
        BodyDataCard card = (BodyDataCard) convertView;
        // Guards against positions past the current list; in that case the card is returned
        // unchanged.
        if (position < mData.size()) {
            card.updateView(mData.get(position));
        }

        LogUtil2.debug(TAG, "getview position :" + position);
        return convertView;
    }

    /**
     * Finds the latest x across all series and steps back mRange.maxDayCount. For each series it
     * takes the first entry at or after that point (rounding UP), and the smallest such x becomes
     * windowStart. Example: last xs of 30 and 28 with maxDayCount 7 give 23; if the first entries
     * from 23 are at 24 and 23, windowStart is 23. Needs mRange set, and returns early on an empty
     * list.
     */
    private void computeWindowStart() {
        List<BodyData> valList = mData;
        if (valList == null || valList.size() == 0) {
            return;
        }

        float end = 0f;
        for (BodyData bodyData : valList) {
            List<Entry> data = bodyData.getData();
            if (data != null && data.size() > 0) {
                float lastX = data.get(data.size() - 1).getX();
                if (lastX > end) {
                    end = lastX;
                }
            }
        }
        // This local variable shadows the field, which is assigned only at the end.
        float windowStart = end - mRange.maxDayCount;
        float startMin = Float.MAX_VALUE;
        float firstX;

        for (BodyData bodyData : valList) {
            List<Entry> data = bodyData.getData();
            int index = LineChartUtils.getEntryIndexForValue(data, windowStart, DataSet.Rounding.UP);
            if (index >= 0) {
                firstX = data.get(index).getX();
                if (firstX < startMin) {
                    startMin = firstX;
                }
            }
        }
        // If no series had an entry at or after the start, the field becomes Float.MAX_VALUE.
        this.windowStart = startMin;
    }

    public static class BodyDataCardHolder {
        BodyDataCard card;
    }
}
