/*
 * Builds a cadence chart for one sport session from indoor or GPS samples. When any sample carries
 * a positive recorded frequency, those values are plotted directly. Otherwise cadence is derived
 * from per-sample step counts: they are low-pass filtered, summed into running totals, and turned
 * into per-minute rates over a sliding window. The series then sets the chart's y range and the
 * fast label, while the slow label shows the session's average cadence. The sport, bounds and
 * average are kept in fields and overwritten on each fillStepChart, so one holder can be rebound.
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
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class SportStepChartHolder extends RecyclerView.ViewHolder {
    private final String TAG = "SportStepChartHolder";
    Sport sport;
    TextView fastValueView;
    TextView slowValueView;
    PhiChartView stepChart;
    int maxStep = 0;
    int minStep = 0;
    /**
     * Replaced on every fill, so the starting 9 is shown only if no fill has run.
     */
    int avgStepFreq = 9;
    /**
     * Number of samples the sliding cadence window spans; below this index the rate is measured
     * from the first sample instead.
     */
    int stepWindow = 20;

    public SportStepChartHolder(View itemView) {
        super(itemView);
        fastValueView = (TextView) itemView.findViewById(R.id.tv_step_fast_value);
        slowValueView = (TextView) itemView.findViewById(R.id.tv_step_slow_value);
        stepChart = (PhiChartView) itemView.findViewById(R.id.chart_step);
        stepChart.setDrawable(ContextCompat.getDrawable(PhiLinkApp.getContext(), R.drawable.step_chart_gradient));
        stepChart.setDrawGridBackground(false);
        stepChart.setTvDesc(PhiLinkApp.getContext().getResources().getString(R.string.unit_step_per_min));
    }

    public void fillStepChart(Sport sport, List<RunGps> runGps, List<RunIndoor> runIndoors) {
        ArrayList<Entry> yStepArray = new ArrayList<>();
        boolean hasValidValues = false;
        this.sport = sport;
        // Prefers the stored average cadence; only when that is zero or negative is it rebuilt
        // from the raw step counts.
        avgStepFreq = (int) (this.sport.getAvgStepFreq() > 0 ? this.sport.getAvgStepFreq() : computeAvgStepFreq(sport, runGps, runIndoors));
        // One positive recorded frequency in either list is enough to plot recorded values;
        // otherwise the step-count branch derives them.
        if (hasStepFreq(runGps, runIndoors)) {// has frequency
            // Type 0 reads the indoor samples; every type other than 0 and 4 reads the GPS
            // samples; type 4 plots nothing.
            if (sport.getSportType() == 0) {
                if (null != runIndoors && runIndoors.size() > 0) {
                    // X values are offsets from the first sample's time, so the curve starts at 0.
                    long startTime = runIndoors.get(0).getSampleTime();
                    for (RunIndoor runIndoor : runIndoors) {
                        Log.d("SportStepChartHolder", "Indoor time = " + (runIndoor.getSampleTime() - startTime) + " Freq = " + runIndoor.getStepFreq());
                        if (!hasValidValues && runIndoor.getStepFreq() > 0) {
                            hasValidValues = true;
                        }
                        // Samples with zero frequency are added as well, so the series keeps one
                        // point per sample.
                        yStepArray.add(new Entry(runIndoor.getSampleTime() - startTime, runIndoor.getStepFreq()));
                    }
                }
            } else if (sport.getSportType() != 4 && null != runGps && runGps.size() > 0) {
                long startTime = runGps.get(0).getSampleTime();
                for (RunGps gps : runGps) {
                    Log.d("SportStepChartHolder", "GPS time = " + (gps.getSampleTime() - startTime) + " Freq = " + gps.getStepFreq());
                    if (!hasValidValues && gps.getStepFreq() > 0) {
                        hasValidValues = true;
                    }
                    yStepArray.add(new Entry(gps.getSampleTime() - startTime, gps.getStepFreq()));
                }
            }
        } else {
            if (sport.getSportType() == 0) {
                if (null != runIndoors && runIndoors.size() > 0) {
                    // lowfilteredSteps is an exponential low-pass where each new count weighs 0.2
                    // and the previous output 0.8; allFilteredSteps is its running total, stored
                    // per index so window differences can be taken. E.g. counts of 10 at every
                    // sample give filtered 0, 2, 3.6 and totals 0, 2, 5.6.
                    double lowfilteredSteps = 0;
                    double allFilteredSteps = 0;
                    ArrayList<Double> filterIndoorSteps = new ArrayList<>();
                    long startTime = runIndoors.get(0).getSampleTime();
                    for (int i = 0; i < runIndoors.size(); i++) {
                        // Index 0 is not filtered, so the filter starts from 0 and the first total
                        // is 0.
                        if (i > 0) {
                            lowfilteredSteps = 0.8 * lowfilteredSteps + 0.2 * runIndoors.get(i).getSteps();
                        }
                        allFilteredSteps = allFilteredSteps + lowfilteredSteps;
                        filterIndoorSteps.add(allFilteredSteps);
                        if (i > 0) {
                            // For the first stepWindow samples the rate covers everything since
                            // the first sample: 60 × total / elapsed, e.g. 60 × 45 / 20 = 135.
                            if (i < stepWindow) {//calculate the instantaneous frequency
                                long timeSpan = runIndoors.get(i).getSampleTime() - startTime;
                                int step_freq = 0;
                                // Equal timestamps would divide by zero, so such samples are
                                // skipped.
                                if (timeSpan != 0) {
                                    step_freq = (int) (60 * filterIndoorSteps.get(i) / timeSpan);
                                    // Rates above 300 are treated as outliers and left out of the
                                    // series.
                                    if (step_freq <= 300) {//remove offset frequency
                                        yStepArray.add(new Entry(runIndoors.get(i).getSampleTime() - startTime, step_freq));
                                    }
                                }
                            } else {//calculate the step frequency in stepwindow
                                // From index stepWindow on, the rate covers only the last
                                // stepWindow samples: the difference of running totals over the
                                // time between them, e.g. totals 300 and 180 over 60 give 60 × 120
                                // / 60 = 120.
                                long timeSpan = runIndoors.get(i).getSampleTime() - runIndoors.get(i - stepWindow).getSampleTime();
                                int step_freq = 0;
                                if (0 != timeSpan) {
                                    step_freq = (int) (60 * (filterIndoorSteps.get(i) - filterIndoorSteps.get(i - stepWindow)) / timeSpan);
                                    if (step_freq <= 300) {//remove offset frequency
                                        Log.d("SportStepChartHolder", "w1设备Indoor步频图表  time = " + (runIndoors.get(i).getSampleTime() - startTime) + " step_freq = " + step_freq);
                                        yStepArray.add(new Entry(runIndoors.get(i).getSampleTime() - startTime, step_freq));
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (sport.getSportType() != 4 && null != runGps && runGps.size() > 0) {
                // Same filter, window and outlier rules as the indoor branch, applied to the GPS
                // samples.
                long startTime = runGps.get(0).getSampleTime();
                double lowfilteredSteps = 0;
                double allFilteredSteps = 0;
                ArrayList<Double> filteredSteps = new ArrayList<>();
                for (int i = 0; i < runGps.size(); i++) {//The original step number is low-pass filtered
                    Log.d("SportStepChartHolder", " 原始步数 = " + runGps.get(i).getSteps());
                    if (i > 0) {
                        lowfilteredSteps = 0.8 * lowfilteredSteps + 0.2 * runGps.get(i).getSteps();
                    }
                    Log.d("SportStepChartHolder", " 低通滤波步数 = " + lowfilteredSteps);
                    allFilteredSteps = allFilteredSteps + lowfilteredSteps;
                    filteredSteps.add(allFilteredSteps);
                    if (i > 0) {
                        Log.d("SportStepChartHolder", "111" + "   i = " + i + " 累计滤波步数 = " + filteredSteps.get(i));
                        if (i < stepWindow) {//calculate the instantaneous frequency
                            long timeSpan = runGps.get(i).getSampleTime() - startTime;
                            int step_freq = 0;
                            if (timeSpan != 0) {
                                step_freq = (int) (60 * filteredSteps.get(i) / timeSpan);
                                if (step_freq <= 300) {//remove offset frequency
                                    Log.d("SportStepChartHolder", "w1设备GPS步频图表  time = " + (runGps.get(i).getSampleTime() - startTime) + " step_freq = " + step_freq);
                                    yStepArray.add(new Entry(runGps.get(i).getSampleTime() - startTime, step_freq));
                                }
                            }
                        } else {//calculate the step frequency in stepwindow
                            long timeSpan = runGps.get(i).getSampleTime() - runGps.get(i - stepWindow).getSampleTime();
                            int step_freq = 0;
                            if (0 != timeSpan) {
                                step_freq = (int) (60 * (filteredSteps.get(i) - filteredSteps.get(i - stepWindow)) / timeSpan);
                                if (step_freq <= 300) {//remove offset frequency
                                    Log.d("SportStepChartHolder", "w1设备GPS步频图表  time = " + (runGps.get(i).getSampleTime()) + " step_freq = " + step_freq);
                                    yStepArray.add(new Entry(runGps.get(i).getSampleTime() - startTime, step_freq));
                                }
                            }
                        }
                    }
                }
            }
        }
        minStep = minStepOf(yStepArray);
        if (!this.sport.getDeviceDataType().equals("w2")) {
            maxStep = maxStepOf(yStepArray);
        }
        // A positive stored maximum cadence takes precedence over the largest plotted value; this
        // assignment is what decides maxStep.
        maxStep = this.sport.getMaxCadence() > 0 ? (int) this.sport.getMaxCadence() : maxStepOf(yStepArray);
        Log.d("SportStepChartHolder", "步频图表最值  mMinStep = " + minStep + " mMaxStep = " + maxStep);
        // The slow label shows the average cadence, not the chart minimum.
        slowValueView.setText(String.valueOf(avgStepFreq));
        fastValueView.setText(String.valueOf(maxStep));
        // The x axis spans the whole session, matching the sample offsets used as x values.
        stepChart.setAxissMaxminnumX(this.sport.getEndTime() - this.sport.getStartTime());
        // With no points or only zero points the chart falls back to a fixed 101–203 range and an
        // empty series; the labels set above keep their computed values.
        if (this.isEmptyOrZero(yStepArray)) {
            LogUtil2.warn("SportStepChartHolder", "fillStepChartView, does not has valid value!");
            maxStep = 203;
            minStep = 101;
            yStepArray.clear();
        }
        // The lower bound sits one below the smallest value, e.g. 101 gives 100; a minimum of 0
        // keeps the bound at 0.
        stepChart.setYAxisRange(maxStep, minStep > 0 ? minStep - 1 : 0, true);
        stepChart.setValues(yStepArray);
    }

    /**
     * Null, empty and all-zero lists all count as having nothing to draw; a single non-zero y
     * returns false.
     */
    private boolean isEmptyOrZero(ArrayList<Entry> yStepArray) {
        if (null != yStepArray && yStepArray.size() > 0) {
            for (Entry entry : yStepArray) {
                if (0 != entry.getY()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * GPS samples are checked before indoor ones; the first positive recorded frequency in either
     * list returns true.
     */
    private boolean hasStepFreq(List<RunGps> runGps, List<RunIndoor> runIndoors) {
        if (null != runGps && runGps.size() > 0) {
            for (RunGps gps : runGps) {
                if (gps.getStepFreq() > 0) {
                    return true;
                }
            }
        }
        if (null != runIndoors && runIndoors.size() > 0) {
            for (RunIndoor indoor : runIndoors) {
                if (indoor.getStepFreq() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts from 0, so an empty list or one with only negative values gives 0.
     */
    private int maxStepOf(ArrayList<Entry> yStepArray) {
        int max = 0;
        for (Entry entry : yStepArray) {
            max = (max > (int) entry.getY()) ? max : (int) entry.getY();
        }
        return max;
    }

    /**
     * Begins at 0 and only moves down, so it returns the lowest value at or below zero, and 0 for
     * empty or all-positive lists.
     */
    private int minStepOf(ArrayList<Entry> yStepArray) {
        int min = 0;
        if (null != yStepArray && yStepArray.size() > 0) {
            for (Entry entry : yStepArray) {
                min = (min > (int) entry.getY()) ? (int) entry.getY() : min;
            }
        }
        return min;
    }

    /**
     * GPS: 60 * total steps / used time, e.g. 3000 * 60 / 1200 = 150. Indoor: the same rate from
     * the indoor steps, which replaces the GPS result.
     */
    private int computeAvgStepFreq(Sport sport, List<RunGps> runGps, List<RunIndoor> runIndoors) {
        int totalSteps = 0;
        int resultAvgStepFreq = 0;
        if (null != runGps && runGps.size() > 0) {
            for (RunGps gps : runGps) {
                totalSteps += gps.getSteps();
            }
            // The result is truncated to int, e.g. 3010 × 60 / 1200 = 150.5 becomes 150.
            resultAvgStepFreq = (int) (totalSteps * 60 / sport.getUsedTime());
        }
        if (null != runIndoors && runIndoors.size() > 0) {
            // indoor steps replace the GPS result
            totalSteps = 0;
            for (RunIndoor indoor : runIndoors) {
                totalSteps += indoor.getSteps();
            }
            resultAvgStepFreq = (int) (totalSteps * 60 / sport.getUsedTime());
        }
        return resultAvgStepFreq;
    }

    public void fillMockEntries(int count, float range) {
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i <= 15; i++) {
            int val = 100 + (int) (Math.random() * 100);
            yVals.add(new Entry(i * 5, val));
        }
    }
}
