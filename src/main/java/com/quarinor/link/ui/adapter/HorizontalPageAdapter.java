/*
 * Shows one heart-rate bar chart per page of a horizontally scrolling RecyclerView. For each bound
 * row, bindItemView reconfigures the recycled BarChart through setupChart, hands it the item's
 * chart data and prints the item's date. It also wires the two arrow images to smooth-scroll the
 * RecyclerView passed to the constructor one page back or forward. The data list is held by
 * reference, so its size at bind and click time decides which arrows are dimmed and which clicks
 * scroll.
 */
package com.quarinor.link.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.quarinor.link.R;
import com.quarinor.link.data.model.HeartRateChartInfo;
import com.quarinor.link.ui.training.heartrate.ChartMarkerView;
import com.quarinor.link.util.DateUtils;

import java.util.List;

public class HorizontalPageAdapter extends RecyclerView.Adapter<HorizontalPageAdapter.ChartViewHolder> {

    private List<HeartRateChartInfo> mData;
    private Context mContext;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * A single RectF shared by every chart's selection listener; getBarBounds writes the selected
     * bar's rectangle into it instead of allocating a new one per selection.
     */
    protected RectF barBounds = new RectF();

    public HorizontalPageAdapter(List<HeartRateChartInfo> data, Context context, RecyclerView recyclerView,
            LinearLayoutManager layoutManager) {
        mData = data;
        mContext = context;
        this.recyclerView = recyclerView;
        mLayoutManager = layoutManager;
    }

    @Override
    public ChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChartViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public ChartViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_heart_rate_chart, parent, false);
        return new ChartViewHolder(v);
    }

    /**
     * Calls setupChart on every bind because a recycled row's chart keeps whatever listener, axis
     * and marker settings it had; setupChart overwrites them before the new data is set.
     */
    public void bindItemView(ChartViewHolder holder, int position) {
        final HeartRateChartInfo info = mData.get(position);
        setupChart(holder.mChart);
        holder.mChart.setData(info.getData());
        holder.dateText.setText(DateUtils.formatMonthDayChinese(info.getDate()));
        // Dims the "before" arrow on the first page and the "after" arrow on the last, where a
        // click does nothing; every other row, recycled ones too, gets full alpha back.
        holder.beforeDayButton.setAlpha(position == 0 ? 0.6f : 1f);
        holder.afterDayButton.setAlpha(position == (mData.size() - 1) ? 0.6f : 1f);
        // The listener captures the position this row was bound at, and the bound check repeats
        // the dimming rule, so on page 0 a click is ignored instead of scrolling to -1.
        holder.beforeDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 0) {
                    recyclerView.smoothScrollToPosition(position - 1);
                }
            }
        });
        holder.afterDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 pages, a click on page 4 fails 4 < 4 and does nothing, while a click on
                // page 3 scrolls to page 4.
                if (position < (mData.size() - 1)) {
                    recyclerView.smoothScrollToPosition(position + 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the chart, the date label and the two arrow images once, when the row view is
     * inflated, so each bind reuses them without further findViewById calls.
     */
    class ChartViewHolder extends RecyclerView.ViewHolder {
        private final BarChart mChart;
        private final TextView dateText;
        private final ImageView beforeDayButton;
        private final ImageView afterDayButton;

        public ChartViewHolder(View holder) {
            super(holder);
            mChart = (BarChart) holder.findViewById(R.id.Heart_rate_recyclerview_chart);
            dateText = (TextView) holder.findViewById(R.id.switch_date);
            beforeDayButton = (ImageView) holder.findViewById(R.id.before_day);
            afterDayButton = (ImageView) holder.findViewById(R.id.after_day);
        }
    }

    /**
     * Configures a chart for display only: no zoom, scaling or touch, no x axis, no right axis, no
     * description, a hidden legend and a left axis starting at zero.
     */
    private void setupChart(BarChart chart) {
        // The listener fills barBounds and looks up the entry's pixel position, then returns the
        // MPPointF to the library's pool with recycleInstance so the pooled object can be reused.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                RectF bounds = barBounds;
                chart.getBarBounds((BarEntry) e, bounds);
                MPPointF position = chart.getPosition(e, YAxis.AxisDependency.LEFT);
                MPPointF.recycleInstance(position);
            }

            @Override
            public void onNothingSelected() {
            }
        });

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        // MPAndroidChart draws value labels only while the number of visible entries is below this
        // count, so at the default scale up to 143 bars keep their labels.
        chart.setMaxVisibleValueCount(144);

        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        chart.setScaleEnabled(false);
        // With touch disabled, taps do not highlight bars, so the marker and the selection
        // listener respond only to highlights set from code.
        chart.setTouchEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(false);
        xAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        // Asks for about four labels; false lets the axis pick rounder steps instead of forcing
        // exactly four.
        leftAxis.setLabelCount(4, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisLineColor(Color.parseColor("#FDFDFE"));
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.tips_color));
        // Zero top space together with a zero minimum makes the axis run from 0 up to the tallest
        // bar, with no headroom above it.
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMinimum(0f);
        // Dashed grid lines with dashes 5 long, gaps 10 long and a phase of 1.
        leftAxis.enableGridDashedLine(5f, 10f, 1f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        // A new marker view is built on each bind and linked to this chart before it is set as the
        // chart's marker.
        ChartMarkerView mv = new ChartMarkerView(mContext);
        mv.setChartView(chart);
        chart.setMarker(mv);
    }
}
