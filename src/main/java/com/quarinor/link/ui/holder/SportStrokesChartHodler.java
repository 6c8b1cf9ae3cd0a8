/*
 * Builds a strokes-per-minute chart for one sport session: type 5 reads the GPS samples and type 6
 * the indoor samples, turning cumulative stroke counts into rates over a sliding window. The kept
 * entries set the y range through updateMinMax, the peak rate fills the fast label and the
 * session's speed value fills the average label. strokeEntries and the min/max fields live on the
 * holder and are cleared or overwritten on each fillStrokesChart, so one holder can be rebound.
 */
package com.quarinor.link.ui.holder;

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
import com.quarinor.link.ui.training.PhiChartView;

import java.util.ArrayList;
import java.util.List;

public class SportStrokesChartHodler extends RecyclerView.ViewHolder {
    private static final String TAG = "SportStrokesChartHodler";
    /**
     * Reused across binds and cleared at the start of each fill.
     */
    ArrayList<Entry> strokeEntries = new ArrayList<>();
    /**
     * updateMinMax leaves these unchanged for an empty list, so they can carry values from an
     * earlier bind until the fallback overwrites them.
     */
    int maxStrokes;
    int minStrokes;
    int avgStrokes;
    TextView fastStrokesView;
    TextView avgStrokesView;
    PhiChartView strokesChart;

    public SportStrokesChartHodler(View itemView) {
        super(itemView);
        fastStrokesView = (TextView) itemView.findViewById(R.id.tv_fast_strokes_value);
        avgStrokesView = (TextView) itemView.findViewById(R.id.tv_avg_strokes_value);
        strokesChart = (PhiChartView) itemView.findViewById(R.id.chart_strokes);
        strokesChart.setDrawable(ContextCompat.getDrawable(PhiLinkApp.getContext(), R.drawable.step_chart_gradient));
        strokesChart.setDrawGridBackground(false);
        strokesChart.setTvDesc(PhiLinkApp.getContext().getResources().getString(R.string.unit_time_per_min));
    }

    public void fillStrokesChart(Sport sport, List<RunGps> runGps, List<RunIndoor> runIndoors) {
        strokeEntries.clear();
        boolean hasValidValues = false;
        // Rates start at index 10, each sample compared with the one 9 places back.
        int strokesWindow = 9;
        // A null sport leaves the chart and labels as they were.
        if (null != sport) {
            if (sport.getSportType() == 5 && null != runGps && runGps.size() > 0) {
                long startTime = runGps.get(0).getSampleTime();
                for (int time = 0; time < runGps.size(); time++) {
                    if (time > strokesWindow) {
                        // Stroke counts are cumulative, so their difference over the window
                        // divided by its span gives the rate; the division is integral before the
                        // float conversion, e.g. 60 × 20 / 40 = 30.
                        long timeSecond = runGps.get(time).getSampleTime() - runGps.get(time - strokesWindow).getSampleTime();
                        int strokesNumber = runGps.get(time).getStrokesNumber() - runGps.get(time - strokesWindow).getStrokesNumber();
                        // Non-positive spans, such as repeated or out-of-order timestamps, are
                        // skipped.
                        if (timeSecond > 0) {
                            float strokesTemp = ((strokesNumber) * 60) / timeSecond;
                            Log.d(TAG, "i = " + time + " timesecond = " + (runGps.get(time).getSampleTime() - startTime) + "strokesTemp = " + strokesTemp);
                            // Rates of 60 or more are left out as outliers; each kept point marks
                            // the data as valid.
                            if (strokesTemp < 60) {
                                hasValidValues = true;
                                strokeEntries.add(new Entry(runGps.get(time).getSampleTime() - startTime, strokesTemp));
                            }
                        }
                    }
                }
            }
            // A type cannot be both 5 and 6, so at most one of the two branches runs.
            if (sport.getSportType() == 6 && null != runIndoors && runIndoors.size() > 0) {
                long startTime = runIndoors.get(0).getSampleTime();
                for (int time = 0; time < runIndoors.size(); time++) {
                    if (time > strokesWindow) {
                        long timeSecond = runIndoors.get(time).getSampleTime() - runIndoors.get(time - strokesWindow).getSampleTime();
                        int strokesNumber = runIndoors.get(time).getStrokesNumber() - runIndoors.get(time - strokesWindow).getStrokesNumber();
                        if (timeSecond > 0) {
                            float strokesTemp = ((strokesNumber) * 60) / timeSecond;
                            Log.d(TAG, "i = " + time + " timesecond = " + (runIndoors.get(time).getSampleTime() - startTime) + "strokesTemp = " + strokesTemp);
                            if (strokesTemp < 60) {
                                hasValidValues = true;
                                strokeEntries.add(new Entry(runIndoors.get(time).getSampleTime() - startTime, strokesTemp));
                            }
                        }
                    }
                }
            }
            // Runs before the fallback so the fallback's fixed bounds win when nothing was kept.
            updateMinMax(strokeEntries);
            strokesChart.setAxissMaxminnumX(sport.getEndTime() - sport.getStartTime());
            // Without a single kept point the chart uses a fixed 100–205 range and an empty
            // series.
            if (!hasValidValues) {
                maxStrokes = 205;
                minStrokes = 100;
                strokeEntries.clear();
            }
            // The lower bound sits one below the smallest value, and stays at 0 when that minimum
            // is 0.
            strokesChart.setYAxisRange(maxStrokes, minStrokes > 0 ? minStrokes - 1 : 0, true);
            strokesChart.setValues(strokeEntries);
            // The fast label reads 0 when nothing was plotted, even though maxStrokes then holds
            // 205.
            fastStrokesView.setText(hasValidValues ? (maxStrokes + "") : "" + 0);
            // The average label shows the session's speed value truncated to int, not a mean of
            // the entries.
            avgStrokesView.setText("" + (int) sport.getSpeed());
        }
    }

    /**
     * Both extremes start at 0, so max is at least 0 and min at most 0; for positive rates min
     * stays 0, giving a chart lower bound of 0.
     */
    private void updateMinMax(List<Entry> entries) {
        if (null != entries && entries.size() > 0) {
            int max = 0, min = 0;
            int total = 0;
            for (Entry entry : entries) {
                max = (max < entry.getY()) ? (int) entry.getY() : max;
                min = (min > entry.getY()) ? (int) entry.getY() : min;
                total += entry.getY();
            }
            maxStrokes = max;
            minStrokes = min;
        }
    }
}
