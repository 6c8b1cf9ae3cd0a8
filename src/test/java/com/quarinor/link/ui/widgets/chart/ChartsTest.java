package com.quarinor.link.ui.widgets.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import com.quarinor.link.ui.widgets.lineChart.DataLineXAxisRenderer;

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

    /** A month of day counts (x 100..140) on the gradient line chart, laid out at 400 x 300. */
    private GradientColorLineChart monthChart() {
        GradientColorLineChart chart = new GradientColorLineChart(RuntimeEnvironment.getApplication());
        DataLineXAxisRenderer xRenderer = new DataLineXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT));
        xRenderer.setLineChart(chart);
        xRenderer.setDataRange(DataLine.Range.MONTH);
        chart.setXAxisRenderer(xRenderer);
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i <= 40; i++) {
            values.add(new Entry(100 + i, 50 + (i % 7) * 1.25f));
        }
        LineDataSet set = new LineDataSet(values, "weight");
        set.setColors(Color.RED, Color.BLUE);
        set.setLineWidth(3f);
        chart.setData(new LineData(set));
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        return chart;
    }

    @Test
    public void monthAxisLabelsEndOnLatestDayAndTapHighlightsTheMarkedEntry() {
        GradientColorLineChart chart = monthChart();
        // Five labels a week apart, ending on the last day of the data.
        assertArrayEquals(new float[]{112, 119, 126, 133, 140}, chart.getXAxis().mEntries, 0f);

        ChartMarkerView marker = new ChartMarkerView(RuntimeEnvironment.getApplication());
        marker.setChartView(chart);
        chart.setMarker(marker);
        MPPointD p = chart.getPixelForValues(120, 57.5f, YAxis.AxisDependency.LEFT);
        long t = SystemClock.uptimeMillis();
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) p.x, (float) p.y, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) p.x, (float) p.y, 0));
        Highlight h = chart.getHighlighted()[0];
        assertEquals(120f, h.getX(), 0f);
        assertEquals(57.5f, h.getY(), 0f);

        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        assertEquals("y: 57.5", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void gradientChartDrawsItsLine() {
        GradientColorLineChart chart = monthChart();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        chart.draw(new Canvas(bitmap));
        int reddish = 0;
        int bluish = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) > 150 && Color.blue(c) < 100 && Color.green(c) < 100) {
                    reddish++;
                } else if (Color.blue(c) > 150 && Color.red(c) < 100 && Color.green(c) < 100) {
                    bluish++;
                }
            }
        }
        // The line runs from red at the top of the content to blue at its bottom.
        assertTrue("red part of the line: " + reddish, reddish > 50);
        assertTrue("blue part of the line: " + bluish, bluish > 50);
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
