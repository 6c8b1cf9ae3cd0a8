/*
 * Binds the heart-rate card of a sport detail list: it turns per-sample heart rates into chart
 * points, plots them and writes the highest and average rate into two labels. Each fill call takes
 * either the outdoor or the indoor sample list, keeps the samples whose heart rate lies in the
 * accepted range, and uses each sample's time offset from the first sample as the x value. After
 * the chart is updated, the labels are filled from the chart's own y minimum and maximum. The
 * number inside a label is then colored through setTextForeground.
 */
package com.quarinor.link.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.quarinor.link.R;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportHeartRateHelp;
import com.quarinor.link.ui.widgets.chart.PhiStatisticsChart;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * Fill sport detail data.
 */
public class SportDetailHeartHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "SportDetailHeartHolder";
    private PhiStatisticsChart chartView;
    private TextView maxHeartRateView;
    private TextView averageHeartRateView;

    /**
     * Both labels start with "- -" in their format strings, so a card that never gets a valid
     * sample still shows placeholders.
     */
    public SportDetailHeartHolder(View itemView) {
        super(itemView);
        chartView = (PhiStatisticsChart) itemView.findViewById(R.id.lcv_heart_rate);
        maxHeartRateView = (TextView) itemView.findViewById(R.id.heart_rate_max_tv);
        averageHeartRateView = (TextView) itemView.findViewById(R.id.heart_rate_average_tv);
        maxHeartRateView.setText(String.format(AppUtils.getResources()
                .getString(R.string.highest_heart_rate), "- -"));
        averageHeartRateView.setText(String.format(AppUtils.getResources()
                .getString(R.string.average_heart_rate_ex), "- -"));
    }

    /**
     * This overload fills only the chart and the highest-rate label; the average label keeps
     * whatever text it already had.
     */
    public void fillHeartRateCard(boolean isOutdoors, List<RunGps> mRunGpsList,
            List<RunIndoor> mRunIndoorsList) {
        Log.d(TAG, "fillHeartRateCard: ");
        List<PhiStatisticsChart.ChartEntry> heartList = new ArrayList<>();
        LogUtil2.d(TAG, "fillHeartRateCard:  isOutdoors " + isOutdoors);
        // Only one list is read, chosen by isOutdoors; the other may be null.
        if (isOutdoors) {
            // Returning here leaves the chart and both labels exactly as they were.
            if (mRunGpsList == null || mRunGpsList.size() == 0) {
                Log.w(TAG, "fillHeartRateCard: run gps is empty");
                return;
            }
            // The x origin is the first sample in the list even if that sample fails the range
            // check below, so the first plotted offset can be above zero.
            long startTime = mRunGpsList.get(0).getSampleTime();
            for (int i = 0; i < mRunGpsList.size(); i++) {
                RunGps gpsPoint = mRunGpsList.get(i);
                // A rate is kept when minHR <= rate < 255, so a rate of exactly 255 is dropped
                // along with anything below minHR.
                if (gpsPoint.getHeartRate() >= SportHeartRateHelp.minHR &&
                        gpsPoint.getHeartRate() < 255) {
                    // Example: first sample time 1000 and this sample's time 1060 give an x value
                    // of 60.
                    long offset = gpsPoint.getSampleTime() - startTime;
                    heartList.add(new PhiStatisticsChart.ChartEntry(offset, gpsPoint.getHeartRate()));
                    LogUtil2.d(TAG, "fillHeartRateCard add outdoor: "
                            + gpsPoint.getHeartRate() + "    " + gpsPoint.getCreateTime() + "   " + offset);
                }
            }
        } else {
            if (mRunIndoorsList == null || mRunIndoorsList.size() == 0) {
                Log.w(TAG, "fillHeartRateCard: mRunIndoorsList point is null");
                return;
            }
            long startTime = mRunIndoorsList.get(0).getSampleTime();
            for (int i = 0; i < mRunIndoorsList.size(); i++) {
                RunIndoor pdrPoint = mRunIndoorsList.get(i);
                if (pdrPoint.getHeartRate() >= SportHeartRateHelp.minHR &&
                        pdrPoint.getHeartRate() < 255) {
                    long offset = pdrPoint.getSampleTime() - startTime;
                    heartList.add(new PhiStatisticsChart.ChartEntry(offset, pdrPoint.getHeartRate()));
                    LogUtil2.d(TAG, "fillHeartRateCard add runIndoor: "
                            + pdrPoint.getHeartRate() + "    " + pdrPoint.getCreateTime() + "   " + offset);
                }
            }
        }

        // The chart is updated even with an empty list, and the y minimum and maximum read below
        // come from this update, so they must be read after it.
        chartView.setUnit(AppUtils.getResources().getString(R.string.heart_times));
        chartView.updateChart(heartList);
        if (heartList.isEmpty()) {
            Log.d(TAG, "fillHeartRateCard: heartList is isEmpty");
        } else {
            // A flat series would give a zero-height y range, so it is widened by 20 below and
            // above the value truncated to tens; a constant 87 gives 87/10 = 8.7, cast to 8, so
            // the range is 60 to 100.
            if (chartView.getDataSetYMin() == chartView.getDataSetYMax()) {
                int ceilYMin = (int) (chartView.getDataSetYMin() / 10.0f) * 10 - 20;
                int ceilYMax = (int) (chartView.getDataSetYMax() / 10.0f) * 10 + 20;
                chartView.setMaxMinY(ceilYMin, ceilYMax);
            }
            // Sets a minimum step of 10 between values on the left axis.
            chartView.getAxisLeft().setGranularity(10);
            // The x axis shows each offset as text from AppUtils.formatTime, after the float value
            // is truncated to long.
            chartView.setIAxisValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return AppUtils.formatTime((long) value);
                }
            });
            // The cast truncates, so a y maximum of 150.0 becomes "150".
            String highLightValueMax = (int) chartView.getDataSetYMax() + "";
            String highLightValueMin = (int) chartView.getDataSetYMin() + "";
            maxHeartRateView.setText(String.format(AppUtils.getResources()
                    .getString(R.string.highest_heart_rate), highLightValueMax));
            // The highlighted part is searched for in the text that was actually set, so the span
            // covers the number as it appears after formatting.
            setTextForeground(maxHeartRateView, maxHeartRateView.getText().toString(),
                    highLightValueMax, AppUtils.getResources().getColor(R.color.green_color));
        }
    }

    /**
     * Same chart and highest-rate logic as the other overload, plus the average label; the average
     * comes from the Sport record, not from the plotted points, so it can differ from what the
     * chart shows.
     */
    public void fillHeartRateCard(boolean isOutdoors, List<RunGps> mRunGpsList,
            List<RunIndoor> mRunIndoorsList, Sport sport) {
        Log.d(TAG, "fillHeartRateCard: ");
        List<PhiStatisticsChart.ChartEntry> heartList = new ArrayList<>();
        LogUtil2.d(TAG, "fillHeartRateCard:  isOutdoors " + isOutdoors);
        if (isOutdoors) {
            if (mRunGpsList == null || mRunGpsList.size() == 0) {
                Log.w(TAG, "fillHeartRateCard: run gps is empty");
                return;
            }
            long startTime = mRunGpsList.get(0).getSampleTime();
            for (int i = 0; i < mRunGpsList.size(); i++) {
                RunGps gpsPoint = mRunGpsList.get(i);
                if (gpsPoint.getHeartRate() >= SportHeartRateHelp.minHR &&
                        gpsPoint.getHeartRate() < 255) {
                    long offset = gpsPoint.getSampleTime() - startTime;
                    heartList.add(new PhiStatisticsChart.ChartEntry(offset, gpsPoint.getHeartRate()));
                    LogUtil2.d(TAG, "fillHeartRateCard add outdoor: "
                            + gpsPoint.getHeartRate() + "    " + gpsPoint.getCreateTime() + "   " + offset);
                }
            }
        } else {
            if (mRunIndoorsList == null || mRunIndoorsList.size() == 0) {
                Log.w(TAG, "fillHeartRateCard: mRunIndoorsList point is null");
                return;
            }
            long startTime = mRunIndoorsList.get(0).getSampleTime();
            for (int i = 0; i < mRunIndoorsList.size(); i++) {
                RunIndoor pdrPoint = mRunIndoorsList.get(i);
                if (pdrPoint.getHeartRate() >= SportHeartRateHelp.minHR &&
                        pdrPoint.getHeartRate() < 255) {
                    long offset = pdrPoint.getSampleTime() - startTime;
                    heartList.add(new PhiStatisticsChart.ChartEntry(offset, pdrPoint.getHeartRate()));
                    LogUtil2.d(TAG, "fillHeartRateCard add runIndoor: "
                            + pdrPoint.getHeartRate() + "    " + pdrPoint.getCreateTime() + "   " + offset);
                }
            }
        }

        int avgHeartRate;
        // A device data type of "w1" takes the average from the heart-rate point in the sport
        // details; any other type uses the Sport's own average field.
        if (sport.getDeviceDataType().equals("w1")) {
            avgHeartRate = sport.getSportDetails().getHeartRatePoint().getAvgHeartRate();
        } else {
            avgHeartRate = sport.getAvgHeartRate();
        }

        chartView.setUnit(AppUtils.getResources().getString(R.string.heart_times));
        chartView.updateChart(heartList);
        if (heartList.isEmpty()) {
            Log.d(TAG, "fillHeartRateCard: heartList is isEmpty");
        } else {
            if (chartView.getDataSetYMin() == chartView.getDataSetYMax()) {
                int ceilYMin = (int) (chartView.getDataSetYMin() / 10.0f) * 10 - 20;
                int ceilYMax = (int) (chartView.getDataSetYMax() / 10.0f) * 10 + 20;
                chartView.setMaxMinY(ceilYMin, ceilYMax);
            }
            chartView.getAxisLeft().setGranularity(10);
            chartView.setIAxisValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return AppUtils.formatTime((long) value);
                }
            });
            String highLightValueMax = (int) chartView.getDataSetYMax() + "";
            String highLightValueMin = (int) chartView.getDataSetYMin() + "";
            String highLightValueAvg = avgHeartRate + "";
            maxHeartRateView.setText(String.format(AppUtils.getResources()
                    .getString(R.string.highest_heart_rate), highLightValueMax));
            // The average is passed to the format string as an int, while highLightValueAvg is the
            // same number as text so that it can be found again for coloring.
            averageHeartRateView.setText(String.format(AppUtils.getResources()
                    .getString(R.string.average_heart_rate_ex), avgHeartRate));
            setTextForeground(maxHeartRateView, maxHeartRateView.getText().toString(),
                    highLightValueMax, AppUtils.getResources().getColor(R.color.green_color));
            setTextForeground(averageHeartRateView, averageHeartRateView.getText().toString(),
                    highLightValueAvg, AppUtils.getResources().getColor(R.color.green_color));
        }
    }

    /**
     * Colors the first occurrence of part inside whole; if part is absent, the error is logged and
     * the span starts at index 0 and covers part.length characters. Example: whole "Max 150", part
     * "150" gives start 4 and a span from 4 to 7.
     */
    private void setTextForeground(TextView textView, String whole, String part, int highLightColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(whole);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(highLightColor);
        int start = whole.indexOf(part);
        if (start < 0) {
            Log.e(TAG, "setTextForeground error: start " + start + "  string    " + whole + "    highLightStr:" + part);
            start = 0;
        }
        builder.setSpan(redSpan, start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
