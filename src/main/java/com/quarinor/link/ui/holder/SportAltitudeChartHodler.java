package com.quarinor.link.ui.holder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.training.PhiChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * View holder for the altitude card. It shows the climb up and down of the sport and charts each
 * GPS sample's altitude (metres) against the seconds since the first sample.
 */
public class SportAltitudeChartHodler extends RecyclerView.ViewHolder {
    private TextView altitudeUpText;
    private TextView altitudeDownText;
    private PhiChartView altitudeChart;

    public SportAltitudeChartHodler(View itemView) {
        super(itemView);
        altitudeUpText = (TextView) itemView.findViewById(R.id.tv_altitude_up_value);
        altitudeDownText = (TextView) itemView.findViewById(R.id.tv_altitude_down_value);
        altitudeChart = (PhiChartView) itemView.findViewById(R.id.chart_altitude);

        Drawable drawable = ContextCompat.getDrawable(PhiLinkApp.getContext(), R.drawable.altitude_chart_gradient);
        altitudeChart.setDrawable(drawable);
        altitudeChart.setDrawGridBackground(false);
        altitudeChart.setYAxisRange(100, 0, true);
        altitudeChart.setTvDesc(PhiLinkApp.getContext().getResources().getString(R.string.unit_meters));
    }

    public void fillAltitudeChart(Sport sport, List<RunGps> gps) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        float max = 0;
        float min = 0;
        if (gps != null && gps.size() > 0) {
            long startTime = gps.get(0).getSampleTime();
            max = -Float.MAX_VALUE;
            min = Float.MAX_VALUE;
            for (RunGps item : gps) {
                float altitude = item.getAltitude() == null ? 0 : item.getAltitude();
                values.add(new Entry(item.getSampleTime() - startTime, altitude));
                max = Math.max(max, altitude);
                min = Math.min(min, altitude);
            }
        }
        altitudeUpText.setText("" + sport.getAltitudeDiff());
        altitudeDownText.setText("" + (sport.getAltitudeDiffDown() == null ? 0 : sport.getAltitudeDiffDown()));
        // The range leaves a metre of room on each side; a flat track still gets a visible band.
        altitudeChart.setYAxisRange(max + 1, min - 1, false);
        altitudeChart.setAxissMaxminnumX(sport.getEndTime() - sport.getStartTime());
        altitudeChart.setValues(values);
        altitudeChart.invalidate();
    }
}
