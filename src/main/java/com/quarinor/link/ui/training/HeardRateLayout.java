/*
 * Inflates a heart-rate card and fills its chart from one run's samples. setData uses the GPS
 * samples when that list has entries and otherwise the indoor samples. Each sample with a positive
 * heart rate becomes a point whose x is its time since the run's first sample and whose y is the
 * heart rate. The chart then gets a unit label, a smoothed curve and duration-formatted x labels,
 * and a flat series gets a widened y range so the line isn't squeezed against the axis.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.quarinor.link.R;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.ui.widgets.chart.PhiStatisticsChart;
import com.quarinor.link.ui.widgets.chart.PhiStatisticsChart.ChartEntry;
import com.quarinor.link.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :心率界面
 */
public class HeardRateLayout extends FrameLayout {
    private static final String TAG = "HeardRateLayout";

    private Context mContext;
    private PhiStatisticsChart chartView;
    private TextView maxHeartRateView;

    public HeardRateLayout(@NonNull Context context) {
        super(context);
        init(context);
    }


    public HeardRateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeardRateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_heart_rate_card_chart_item, this);
        chartView = (PhiStatisticsChart) findViewById(R.id.lcv_heart_rate);
        maxHeartRateView = (TextView) findViewById(R.id.heart_rate_max_tv);
    }

    public void setData(List<RunGps> runGpsList,List<RunIndoor> runIndoorList) {
        // An empty or null GPS list falls back to the indoor list, even if that list is null too.
        updateChart(runGpsList!=null && runGpsList.size()>0,runGpsList,runIndoorList);
    }

    private void updateChart(boolean useGps,List<RunGps> runGpsList,List<RunIndoor> runIndoorList) {
        List<ChartEntry> entries = new ArrayList<>();
        long startTime = 0;
        if(useGps){
            // Empty input returns before the chart is touched, leaving whatever it last showed.
            if(runGpsList==null || runGpsList.size()==0){
                return;
            }
            // Offsets are measured from the first sample even if its heart rate is 0; samples at
            // 1000 and 2000 with rates 0 and 130 give one point at x = 1000.
            startTime = runGpsList.get(0).getSampleTime();
            for (int i = 0; i < runGpsList.size(); i++) {
                RunGps gps = runGpsList.get(i);
                if(gps.getHeartRate()>0){
                    long timeGap = (runGpsList.get(i).getSampleTime() - startTime);
                    entries.add(new ChartEntry(timeGap, gps.getHeartRate()));
                }
            }
        }else{
            if(runIndoorList==null || runIndoorList.size()==0){
                return;
            }
            startTime = runIndoorList.get(0).getSampleTime();
            for (int i = 0; i < runIndoorList.size(); i++) {
                RunIndoor indoor = runIndoorList.get(i);
                if(indoor.getHeartRate()>0){
                    long timeGap = (indoor.getSampleTime() - startTime);
                    entries.add(new ChartEntry(timeGap, indoor.getHeartRate()));
                }
            }
        }

        chartView.setUnit("次");
        chartView.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // The chart receives the list even when it is empty; the axis setup below runs only when
        // there is at least one point.
        chartView.updateChart(entries);
        if(entries.isEmpty()){
            return;
        }
        // When every point has the same value, the range is rounded down to a multiple of 10 and
        // padded by 20; for 72 that is 70 − 20 = 50 up to 70 + 20 = 90.
        if(chartView.getDataSetYMin() == chartView.getDataSetYMax()) {
            chartView.setMaxMinY(
                    (int)(chartView.getDataSetYMin()/10.0f) * 10 -20,
                    (int)(chartView.getDataSetYMax()/10.0f) * 10 + 20);
        }
        // Left-axis labels are kept at least 10 apart.
        chartView.getAxisLeft().setGranularity(10);
        chartView.setIAxisValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are sample-time differences, cast back to long and shown as durations.
                return AppUtils.formatDuration((long) value);
            }
        });
        chartView.invalidate();
    }

}
