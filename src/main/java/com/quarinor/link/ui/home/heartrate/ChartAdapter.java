/*
 * Adapter and tab provider for per-day heart-rate charts, where position n means n days before
 * today. Each position looks up its chart data in dataMap; a missing key shows a progress bar
 * instead of the chart. Tab titles use the same date arithmetic as binding, so tabs and pages line
 * up. The item count and the current tab are set from outside.
 */
package com.quarinor.link.ui.home.heartrate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quarinor.link.R;
import com.quarinor.link.ui.widgets.RecyclerTabLayout;
import com.quarinor.link.util.LogUtil2;

import java.util.Calendar;
import java.util.Map;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ChartViewHolder> implements RecyclerTabLayout
        .TabProvider {

    private static final String TAG = ChartAdapter.class.getSimpleName();

    private Context      mContext;
    /**
     * Raw map keyed by position. containsKey(position) boxes the int to Integer, so keys must be
     * Integer; values are cast to HeartrateEnhanceBean.
     */
    private Map          dataMap;
    private int          currentItem = 0;
    private int          startPosition =0;
    /**
     * Starts at 1; setItemCount does not notify the adapter, so callers must do that after
     * changing it.
     */
    private int          itemCount = 1;

    private LayoutInflater mLayoutInflater;

    public ChartAdapter(Context context, Map dataMap) {
        mContext = context;
        this.dataMap = dataMap;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public ChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.heartrate_chart, parent,
                false);
        // Each page is at least as wide as the RecyclerView.
        view.setMinimumWidth(parent.getWidth());
        return new ChartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChartViewHolder holder, int position) {

        LogUtil2.debug(TAG, "onBindViewHolder position=" + position);
        LogUtil2.debug(TAG, "data.containsKey(position)=" + dataMap.containsKey(position));
        Calendar calendar = Calendar.getInstance();
        // Position 0 is today and position 3 is three days back. MONTH is zero-based, hence the +1
        // below, so the 5th of March gives "3/5".
        calendar.add(Calendar.DAY_OF_MONTH, -position);
        // The text reads "no data on this day" and is set in both branches, ready for a chart that
        // ends up empty.
        holder.chart.setNoDataText((calendar.get(Calendar.MONTH) + 1) + "/" +
                calendar.get(Calendar.DAY_OF_MONTH) + "这天没有数据");
        // A missing key is treated as still loading; the adapter does not fetch anything itself,
        // so the caller must fill dataMap and notify.
        if (dataMap.containsKey(position)) {
            holder.progressBar.setVisibility(View.GONE);
            holder.chart.setVisibility(View.VISIBLE);
            holder.chart.setCurrentDate(calendar.getTime());
            HeartrateEnhanceBean rateChartEntry = (HeartrateEnhanceBean) dataMap
                    .get(position);
            holder.chart.setData(rateChartEntry);
            // The X factor is the reciprocal of the chart's current scaleX, e.g. 0.5 when it is 2,
            // while Y stays at 1.
            holder.chart.zoom(1 / holder.chart.getScaleX(), 1f, 0f, 0f);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.chart.setVisibility(View.GONE);
        }
    }

    @Override
    public String provideTabTitle(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -position);
        return (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get
                (Calendar.DAY_OF_MONTH);
    }

    @Override
    public int provideTabCount() {
        return getItemCount();
    }

    @Override
    public int provideCurrentItem() {
        return currentItem;
    }

    /**
     * Only stored for provideCurrentItem; nothing is notified.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ChartViewHolder extends RecyclerView.ViewHolder {

        public HeartrateChart chart;
        public ProgressBar     progressBar;

        public ChartViewHolder(View itemView) {
            super(itemView);
            chart = (HeartrateChart) itemView.findViewById(R.id
                    .heartrate_chart);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }
}
