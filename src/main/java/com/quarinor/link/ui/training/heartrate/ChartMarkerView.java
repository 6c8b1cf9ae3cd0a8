/*
 * Chart marker for MPAndroidChart that inflates a small layout. Each time a value is highlighted,
 * it shows that value's y to one decimal place, centered above the touched point.
 */
package com.quarinor.link.ui.training.heartrate;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quarinor.link.R;

import java.text.DecimalFormat;

public class ChartMarkerView extends MarkerView {
    private TextView contentView;

    private IAxisValueFormatter valueFormatter;

    private DecimalFormat decimalFormat;

    /**
     * Keeps the axis formatter. Both constructors look up tvContent once and reuse it on every
     * refresh.
     */
    public ChartMarkerView(Context context, IAxisValueFormatter valueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.valueFormatter = valueFormatter;
        contentView = (TextView) findViewById(R.id.tvContent);
        // With "###.0" the integer digits are optional and exactly one fraction digit is printed:
        // 72.46 gives "72.5" and 0.5 gives ".5".
        decimalFormat = new DecimalFormat("###.0");
    }

    /**
     * Same layout, view lookup and number format as the two-argument constructor, for callers
     * without an axis formatter.
     */
    public ChartMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        valueFormatter = valueFormatter;
        contentView = (TextView) findViewById(R.id.tvContent);
        decimalFormat = new DecimalFormat("###.0");
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent, which measures and lays out the marker, so
        // the marker's size fits the new text.
        contentView.setText("y: " + decimalFormat.format(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A negative half width and a negative full height center the marker above the point: a
        // 100 by 40 pixel marker is shifted 50 left and 40 up.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
