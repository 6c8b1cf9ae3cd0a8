/*
 * Fills a RecyclerView with bar-chart rows for all-day heart rate. Every row uses the same chart
 * view type; the chart's look is set once when the holder is created, and binding only sets
 * per-row "no data" text. The row count is a fixed number and does not depend on the list passed
 * in.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.quarinor.link.R;

import java.util.List;

public class AllDayHeartRateAdapter extends RecyclerView.Adapter {
    private static final String TAG = AllDayHeartRateAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<String> data;

    public static final int VIEW_TYPE_CHART = 0;

    /**
     * Takes a raw List, which is stored unchecked as List<String>.
     */
    public AllDayHeartRateAdapter(Context context, List data) {
        inflater = LayoutInflater.from(context);
        this.data = data;

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports VIEW_TYPE_CHART, so onCreateViewHolder always takes its chart
        // branch.
        return VIEW_TYPE_CHART;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ChartViewHolder(inflater.inflate(R.layout.all_day_heart_rate_item, parent, false));

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ChartViewHolder vh = (ChartViewHolder) holder;
            // Each row gets its own placeholder, for example "No Data position=3" for the fourth
            // row.
            vh.barChart.setNoDataText("No Data position=" + position);
        }
    }

    @Override
    public int getItemCount() {
        // Always reports 1000 rows, whatever the data holds.
        return 1000;
    }

    class ChartViewHolder extends RecyclerView.ViewHolder {

        public BarChart barChart;

        public ChartViewHolder(View itemView) {
            super(itemView);
            barChart = (BarChart) itemView.findViewById(R.id.bar_chart);
            configureChart(barChart);
        }

        /**
         * Puts the x axis at the bottom without grid lines, puts left-axis labels outside the
         * chart without the top label, turns off the right axis, and removes the description and
         * the legend.
         */
        private void configureChart(BarChart chart) {
            chart.setNoDataText("No data");
            XAxis xAxis = chart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            YAxis yAxis = chart.getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawTopYLabelEntry(false);

            YAxis axisRight = chart.getAxisRight();
            axisRight.setDrawGridLines(false);
            axisRight.setEnabled(false);

            chart.setDescription(null);
            chart.getLegend().setEnabled(false);

        }
    }
}
