/*
 * Draws one sport session's speed curve with fastest and average speed labels inside a
 * RecyclerView row. The constructor styles the chart with a gradient, no grid and a starting Y
 * range of 70 down to 0. fillChart builds entries of time since the first GPS sample against
 * speed, tracking fastest and slowest values in fields, then formats the labels, sets the Y range
 * and hands the entries to setChartValues. With "w2" as the device data type each sample's own
 * speed is used; any other value derives speed from distance and time over a window of samples.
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
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.training.PhiChartView;
import com.quarinor.link.util.LogUtil2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SportSpeedChartHodler extends RecyclerView.ViewHolder {
    private String TAG = "SportSpeedChartHodle";
    Sport sport;
    /**
     * These extremes persist between fillChart calls; each branch resets fastestSpeed, but the
     * "w2" branch sets slowestSpeed only when samples exist.
     */
    private float fastestSpeed = -1;
    private float slowestSpeed = -1;
    private long lastSampleTime = 0;
    private PhiChartView speedChart;
    private TextView fastSpeedText;
    private TextView avgSpeedText;

    public SportSpeedChartHodler(View itemView) {
        super(itemView);
        fastSpeedText = (TextView) itemView.findViewById(R.id.tv_speed_fast_value);
        avgSpeedText = (TextView) itemView.findViewById(R.id.tv_speed_avg_value);
        speedChart = (PhiChartView) itemView.findViewById(R.id.chart_speed);

        Drawable drawable = ContextCompat
                .getDrawable(PhiLinkApp.getContext(), R.drawable.speed_chart_gradient);
        speedChart.setDrawable(drawable);
        speedChart.setDrawGridBackground(false);
        speedChart.setYAxisRange(70, 0, true);
        speedChart.setTvDesc(
                PhiLinkApp.getContext().getResources().getString(R.string.unit_km_per_hour));
    }

    public void fillChart(Sport sport, List<RunGps> gps) {
        ArrayList<Entry> values = new ArrayList<Entry>();

        this.sport = sport;
        if (this.sport.getDeviceDataType().equals("w2")) {
            fastestSpeed = 0;
            if (gps != null && gps.size() > 0) {

                long startTime = gps.get(0).getSampleTime();
                long timeSeconds = 0;

                float realSpeed;
                // Both extremes start from the first sample, which the loop then visits again;
                // each speed is the raw value divided by 10000.
                fastestSpeed = gps.get(0).getSpeed() / 10000f;
                slowestSpeed = gps.get(0).getSpeed() / 10000f;
                for (RunGps item : gps) {
                    // x is the time since the first sample, e.g. samples at 500 and 530 give 0 and
                    // 30.
                    timeSeconds = item.getSampleTime() - startTime;
                    realSpeed = item.getSpeed() / 10000f;
                    if (realSpeed >= fastestSpeed) {
                        fastestSpeed = realSpeed;
                    } else if (realSpeed < slowestSpeed) {
                        slowestSpeed = realSpeed;
                    }

                    values.add(new Entry(timeSeconds, realSpeed));

                    LogUtil2.debug(TAG, "fillSportSpeedChartCard add: realSpeed:" + realSpeed + "   getCreateTime: "
                            + item.getCreateTime() + "   timeSeconds:" + timeSeconds);
                }
            }
        } else {
            fastestSpeed = 0;
            // Starting at Float.MAX_VALUE lets the first speed added replace it.
            slowestSpeed = Float.MAX_VALUE;
            if (gps != null && gps.size() > 0) {
                long startTime = gps.get(0).getSampleTime();
                for (int i = 0; i < gps.size(); i++) {
                    // The first 8 samples use the sport's overall speed; later ones are computed over the last 8 samples
                    if (i < 8) {
                        // Each of these first points uses the sport's stored speed divided by
                        // 1000, so the start of the curve is flat.
                        float speed = (float) (sport.getSpeed() / 1000.0);
                        Log.d(TAG, "i = " + i + " timesecond = " + (gps.get(i).getSampleTime() - startTime)
                                + "speed = " + speed);
                        values.add(new Entry(gps.get(i).getSampleTime() - startTime, speed));
                        if (fastestSpeed < speed) {
                            fastestSpeed = speed;
                        }
                        if (slowestSpeed >= speed) {
                            slowestSpeed = speed;
                        }
                    } else {
                        // Window reaches 8 samples back: e.g. a distance rising by 100 over a time
                        // of 20 gives 100 * 3.6 / 20 = 18.
                        long time = gps.get(i).getSampleTime() - gps.get(i - 8).getSampleTime();
                        long distance = gps.get(i).getDistance() - gps.get(i - 8).getDistance();
                        // A window with zero or negative elapsed time adds no point, so equal
                        // timestamps never produce an infinite speed.
                        if (time > 0) {//Km/h
                            float speed = (float) (distance * 3.6 / time);
                            Log.d(TAG, "i = " + i + " timesecond = " + (gps.get(i).getSampleTime() - startTime)
                                    + "speed = " + speed);
                            values.add(new Entry(gps.get(i).getSampleTime() - startTime, speed));
                            if (fastestSpeed < speed) {
                                fastestSpeed = speed;
                            }
                            if (slowestSpeed >= speed) {
                                slowestSpeed = speed;
                            }
                        }

                    }
                }
            }
        }
        // The "0.00" pattern always keeps two decimals but uses the default locale's decimal
        // separator, so a result such as "12,50" is rewritten to "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        String speed = "" + df.format(fastestSpeed);
        speed = speed.replace(",", ".");
        fastSpeedText.setText(speed);

        // The average comes from the sport record, not the plotted entries, divided by 10000 for
        // "w2" and by 1000 otherwise, matching the per-sample scaling above.
        String speedaverage = "" + df
                .format(sport.getSpeed() / (sport.getDeviceDataType().equals("w2") ? 10000 : 1000));

        speedaverage = speedaverage.replace(",", ".");
        avgSpeedText.setText(speedaverage);

        // No usable samples: show a fixed default range with an empty chart
        if (hasNoData(values)) {
            fastestSpeed = 203;
            slowestSpeed = 101;
            values.clear();
        }
        // The lower bound is one below the slowest speed, or 0 when the slowest is 0 or below;
        // e.g. a slowest speed of 8.4 gives 7.4.
        speedChart.setYAxisRange(fastestSpeed, slowestSpeed <= 0 ? 0 : slowestSpeed - 1, true);
        speedChart.setAxissMaxminnumX((sport.getEndTime() - sport.getStartTime()));
        speedChart.setFormatFlag(true);
        setChartValues(values);
    }

    /**
     * True for a null or empty list and also when every entry's y is 0, such as a session whose
     * speeds were all zero.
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
     * Records the time and returns true when it differs from the last recorded one; the same time
     * again returns false.
     */
    private boolean updateSampleTime(long sampleTime) {
        if (sampleTime != lastSampleTime) {
            lastSampleTime = sampleTime;
            return true;
        }
        return false;
    }

    /**
     * Largest y value truncated to int, or 0 for a null or empty list.
     */
    private int maxValue(ArrayList<Entry> values) {
        int maxSpeed = 0;
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                if (maxSpeed < values.get(i).getY()) {
                    maxSpeed = (int) values.get(i).getY();
                }
            }
        }
        return maxSpeed;
    }

    /**
     * The chart receives the given entries exactly as passed in.
     */
    public void setChartValues(ArrayList<Entry> values) {
        ArrayList<Entry> speedEntries = new ArrayList<Entry>();

        for (int i = 0; i <= 15; i++) {
            int val = (int) (Math.random() * 100) + 100;

            speedEntries.add(new Entry(i * 5, val));
        }
        speedChart.setValues(values);
    }
}
