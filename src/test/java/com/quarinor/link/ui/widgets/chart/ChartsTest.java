package com.quarinor.link.ui.widgets.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.quarinor.link.R;
import com.quarinor.link.ui.training.heartrate.ChartMarkerView;
import com.quarinor.link.ui.widgets.chart.lineChart.GradientColorLineChart;
import com.quarinor.link.ui.widgets.lineChart.DataLine;
import com.quarinor.link.ui.widgets.lineChart.DataLineChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsTest {

    private static final int W = 400;
    private static final int H = 300;

    private static void layout(View chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, W, H);
    }

    private static Bitmap draw(View chart) {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < W; x++) {
            for (int y = 0; y < H; y++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    private static void tap(Chart chart, float x, float y) {
        MPPointD p = ((com.github.mikephil.charting.charts.BarLineChartBase) chart).getPixelForValues(x, y, YAxis.AxisDependency.LEFT);
        long t = SystemClock.uptimeMillis();
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) p.x, (float) p.y, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) p.x, (float) p.y, 0));
    }

    /** Four weeks of days (17000 = 2016-07-18 .. 17027 = 2016-08-14); 70 on day 17010, 50 on day 17020. */
    private static List<Entry> monthOfDays() {
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            values.add(new Entry(17000 + i, i == 10 ? 70 : i == 20 ? 50 : 60 + i % 3));
        }
        return values;
    }

    private static DataLineChart dataLineChart(List<Entry> values) {
        DataLineChart chart = new DataLineChart(RuntimeEnvironment.getApplication());
        chart.customChartFeature();
        chart.setDataRange(DataLine.Range.MONTH);
        LineDataSet set = new LineDataSet(values, "weight");
        chart.customLineFeature(set);
        chart.setData(new LineData(set));
        layout(chart);
        return chart;
    }

    /** Draws the chart and gives the values its own balloon marker shows, in drawing order. */
    private static List<Float> balloons(DataLineChart chart) {
        List<Float> shown = new ArrayList<>();
        chart.setMarkerValueFormatter((value, axis) -> {
            shown.add(value);
            return "";
        });
        draw(chart);
        return shown;
    }

    @Test
    public void dataLineShowsWeeklyDayLabelsMarksExtremesAndMovesTheMarkOnTap() {
        List<Entry> values = monthOfDays();
        DataLineChart chart = dataLineChart(values);
        // A month shows five labels a week apart ending on the latest day, as month/day.
        assertEquals("8/14", chart.getXAxis().getFormattedLabel(4));
        assertEquals("8/7", chart.getXAxis().getFormattedLabel(3));
        assertEquals("7/24", chart.getXAxis().getFormattedLabel(1));

        // The chart's balloon marker shows the highest value and the lowest.
        chart.highlightMaxMinValues(values, 0);
        assertEquals(Arrays.asList(70f, 50f), balloons(chart));

        // Tapping a marked extreme keeps both marks; tapping another day marks that day alone.
        tap(chart, 17010, 70);
        assertEquals(Arrays.asList(70f, 50f), balloons(chart));
        tap(chart, 17015, 60);
        assertEquals(Arrays.asList(60f), balloons(chart));
    }

    @Test
    public void dataLineDrawsItsLineAndABalloonAtEachExtreme() {
        List<Entry> values = monthOfDays();
        DataLineChart chart = dataLineChart(values);
        int balloon = 0xFFFF8A00;
        Bitmap plain = draw(chart);
        // The line with its fill covers much of the chart.
        assertTrue(W * H - count(plain, Color.WHITE) > W * H / 4);
        assertEquals(0, count(plain, balloon));

        chart.highlightMaxMinValues(values, 0);
        Bitmap marked = draw(chart);
        // Two balloons of at least 40 x 24 dp, the lowest value's below its point.
        assertTrue(count(marked, balloon) > 2 * 30 * 20);
        int belowLowest = 0;
        for (int x = 0; x < W; x++) {
            for (int y = (int) chart.getPixelForValues(17020, 50, YAxis.AxisDependency.LEFT).y + 14; y < H; y++) {
                belowLowest += marked.getPixel(x, y) == balloon ? 1 : 0;
            }
        }
        assertTrue(belowLowest > 30 * 20);
    }

    @Test
    public void statisticsChartBlanksTheFirstXLabelAndRangesOverItsData() {
        PhiStatisticsChart chart = new PhiStatisticsChart(RuntimeEnvironment.getApplication());
        assertTrue(chart.getDataSetYMin() > chart.getDataSetYMax());
        List<PhiStatisticsChart.ChartEntry> data = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            data.add(new PhiStatisticsChart.ChartEntry(i * 400, 90 + i * i));
        }
        chart.updateChart(data);
        layout(chart);
        // Ten labels spread evenly from the first x to the last, the first one left blank.
        assertEquals(10, chart.getXAxis().mEntryCount);
        assertEquals("", chart.getXAxis().getFormattedLabel(0));
        assertEquals("400", chart.getXAxis().getFormattedLabel(1));
        assertEquals("3,600", chart.getXAxis().getFormattedLabel(9));
        assertEquals(90f, chart.getDataSetYMin(), 0f);
        assertEquals(171f, chart.getDataSetYMax(), 0f);

        chart.updateChart(new ArrayList<PhiStatisticsChart.ChartEntry>());
        assertNull(chart.getData());
    }

    @Test
    public void gradientChartStrokesItsLineFromTheFirstColourToTheSecondAndMarksTheValue() {
        GradientColorLineChart chart = new GradientColorLineChart(RuntimeEnvironment.getApplication());
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i <= 40; i++) {
            values.add(new Entry(i, 50 + (i % 7) * 1.25f));
        }
        LineDataSet set = new LineDataSet(values, "pace");
        set.setColors(Color.RED, Color.BLUE);
        set.setLineWidth(3f);
        chart.setData(new LineData(set));
        ChartMarkerView marker = new ChartMarkerView(RuntimeEnvironment.getApplication());
        marker.setChartView(chart);
        chart.setMarker(marker);
        layout(chart);
        chart.highlightValue(new Highlight(20, 57.5f, 0));
        Bitmap bitmap = draw(chart);
        int reddish = 0;
        int bluish = 0;
        for (int x = 0; x < W; x++) {
            for (int y = 0; y < H; y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) > 150 && Color.blue(c) < 100 && Color.green(c) < 100) {
                    reddish++;
                } else if (Color.blue(c) > 150 && Color.red(c) < 100 && Color.green(c) < 100) {
                    bluish++;
                }
            }
        }
        assertTrue("red part of the line: " + reddish, reddish > 50);
        assertTrue("blue part of the line: " + bluish, bluish > 50);
        assertEquals("y: 57.5", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void entryIndexForValueFollowsItsRounding() {
        List<Entry> entries = Arrays.asList(new Entry(1, 0), new Entry(3, 0), new Entry(6, 0));
        assertEquals(-1, LineChartUtils.getEntryIndexForValue(new ArrayList<Entry>(), 2, DataSet.Rounding.CLOSEST));
        // A tie between x 1 and x 3 goes to the later entry.
        assertEquals(1, LineChartUtils.getEntryIndexForValue(entries, 2, DataSet.Rounding.CLOSEST));
        assertEquals(2, LineChartUtils.getEntryIndexForValue(entries, 4, DataSet.Rounding.UP));
        assertEquals(1, LineChartUtils.getEntryIndexForValue(entries, 4, DataSet.Rounding.CLOSEST));
        assertEquals(-2, LineChartUtils.getEntryIndexForValue(entries, 7, DataSet.Rounding.UP));
        assertEquals(-2, LineChartUtils.getEntryIndexForValue(entries, 0, DataSet.Rounding.DOWN));
    }
}
