/*
 * Turns one sport session's heart-rate samples into a chart plus maximum and average labels inside
 * a RecyclerView row. The constructor styles the chart once with a gradient, no grid and a
 * starting Y range of 210 down to 30. fillChart then picks indoor or GPS samples by sport type and
 * filters them. It plots each kept sample against the time since the first sample and sets the Y
 * range from the plotted extremes. The max, min, average and empty-data helpers all read the same
 * entry list that fillChart builds.
 */
package com.quarinor.link.ui.holder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportHeartRateHelp;
import com.quarinor.link.ui.training.PhiChartView;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SportHeartRateChartHodler extends RecyclerView.ViewHolder {

    private String TAG = "SportHeartRateChartHodler";
    TextView maxHeartRateText;
    TextView avgHeartRateText;
    PhiChartView heartRateChart;
    Sport sport;
    /**
     * Last time recorded by updateSampleTime; starts at 0 and changes only through that method.
     */
    private long lastSampleTime = 0;

    public SportHeartRateChartHodler(View itemView) {
        super(itemView);

        maxHeartRateText = (TextView) itemView.findViewById(R.id.tv_heart_high_value);
        avgHeartRateText = (TextView) itemView.findViewById(R.id.tv_heart_avg_value);
        heartRateChart = (PhiChartView) itemView.findViewById(R.id.chart_heartrate);

        Drawable drawable = ContextCompat.getDrawable(PhiLinkApp.getContext(), R.drawable.heartrate_chart_gradient);
        heartRateChart.setDrawable(drawable);
        heartRateChart.setDrawGridBackground(false);
        heartRateChart.setYAxisRange(210, 30, true);
        heartRateChart.setTvDesc(
                PhiLinkApp.getContext().getResources().getString(R.string.unit_time_per_min));
    }

    /**
     * Type 0 reads the indoor list and every other type reads the GPS list, so the list not chosen
     * is ignored and may be null. A null or empty chosen list leaves the entry list empty.
     */
    public void fillChart(Sport sport, List<RunGps> gps, List<RunIndoor> indoors) {
        LogUtil2.debug(TAG, "fillHeaterateChartView");

        ArrayList<Entry> values = new ArrayList<Entry>();
        this.sport = sport;
        byte sportType = sport.getSportType();
        if (sportType == 0) {
            if (indoors != null && indoors.size() > 0) {
                // The time origin is the first sample even when the range filter skips that
                // sample, so the first plotted x can be above zero.
                long startTime = indoors.get(0).getSampleTime();
                long timeSeconds = 0;
                for (int i = 0; i < indoors.size(); i++) {
                    RunIndoor item = indoors.get(i);
                    // Skip samples outside the valid heart rate range
                    if (item.getHeartRate() < SportHeartRateHelp.minHR
                            || item.getHeartRate() >= 255) {
                        continue;
                    }
                    // Example: samples at 1000, 1005 and 1012 give x values 0, 5 and 12.
                    timeSeconds = item.getSampleTime() - startTime;
                    values.add(new Entry(timeSeconds, item.getHeartRate()));

                    LogUtil2.debug(TAG, "fillHeartRateCard add runIndoor: " + (int) item.getHeartRate() + "    "
                            + item.getCreateTime() + "   " + timeSeconds);
                }
            }
        } else {
            if (gps != null && gps.size() > 0) {
                long startTime = gps.get(0).getSampleTime();
                long timeSeconds = 0;
                for (int i = 0; i < gps.size(); i++) {
                    RunGps item = gps.get(i);
                    if (item.getHeartRate() < SportHeartRateHelp.minHR
                            || item.getHeartRate() >= 255) {
                        continue;
                    }
                    timeSeconds = item.getSampleTime() - startTime;
                    values.add(new Entry(timeSeconds, item.getHeartRate()));
                    LogUtil2.debug(TAG, "fillHeartRateCard add outdoor: " + (int) item.getHeartRate() + "    "
                            + item.getCreateTime() + "   " + timeSeconds);
                }
            }
        }

        maxHeartRateText.setText("" + maxHeartRate(values));
        // For "w1" the average is recomputed from the plotted samples; any other value shows the
        // sport's stored average as is.
        if (sport.getDeviceDataType().equals("w1")) {
            avgHeartRateText.setText(formatAverage(values));
        } else {
            avgHeartRateText.setText("" + sport.getAvgHeartRate());
        }
        // With no entries minHeartRate returns Integer.MAX_VALUE, which the empty-data branch
        // below replaces.
        int maxHR = maxHeartRate(values);
        int minHR = minHeartRate(values);
        // No usable samples: show a fixed default range with an empty chart
        if (hasNoData(values)) {
            maxHR = 203;
            minHR = 101;
            values.clear();
        }
        // The lower bound sits one below the lowest sample, e.g. a minimum of 62 gives a range
        // from 61 up to the maximum.
        heartRateChart.setYAxisRange(maxHR, minHR <= 0 ? 0 : minHR - 1, true);
        // The x axis spans the whole session duration, not only the time covered by plotted
        // samples.
        heartRateChart.setAxissMaxminnumX((sport.getEndTime() - sport.getStartTime()));
        heartRateChart.setValues(values);
        heartRateChart.invalidate();

    }

    /**
     * True for a null or empty list, and also when every entry's y value is 0.
     */
    private boolean hasNoData(ArrayList<Entry> values) {
        if (values != null && values.size() > 0) {
            for (Entry e : values) {
                if (e.getY() != 0) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Records the time and returns true when it differs from the last recorded one; a repeat of
     * the same time returns false.
     */
    private boolean updateSampleTime(long sampleTime) {
        if (sampleTime != lastSampleTime) {
            lastSampleTime = sampleTime;
            return true;
        }
        return false;
    }

    /**
     * Truncates the mean toward zero: 120, 125 and 131 sum to 376, and 376 / 3 = 125.33 shows as
     * "125". An empty list gives "0".
     */
    private String formatAverage(ArrayList<Entry> values) {
        int averageVal = 0;
        if (values != null && values.size() > 0) {
            double sum = 0;
            for (int i = 0; i < values.size(); i++) {
                sum += values.get(i).getY();
            }
            averageVal = (int) (sum / (values.size()));
        }
        return "" + averageVal;
    }

    /**
     * Starts at 0, so only positive y values can raise it; fractions are truncated when stored.
     */
    private int maxHeartRate(ArrayList<Entry> values) {
        int maxHR = 0;
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                if (maxHR < values.get(i).getY()) {
                    maxHR = (int) values.get(i).getY();
                }
            }
        }
        Log.d(TAG, " getMaxHeartRate()   MinHeartRate = " + maxHR);
        return maxHR;
    }

    /**
     * Uses >= so ties still overwrite; the result stays Integer.MAX_VALUE for a null or empty
     * list.
     */
    private int minHeartRate(ArrayList<Entry> values) {
        int minHR = Integer.MAX_VALUE;
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                if (minHR >= values.get(i).getY()) {
                    minHR = (int) (values.get(i).getY());
                }
            }
        }
        Log.d(TAG, " getMinHeartRate()   MinHeartRate = " + minHR);
        return minHR;
    }
}
