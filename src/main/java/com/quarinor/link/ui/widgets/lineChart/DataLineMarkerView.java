package com.quarinor.link.ui.widgets.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Marker of the data lines. The selected value and its date are shown in two text views outside
 * the chart; on the chart the point of the first data set is marked with the provider's highlight
 * drawable and that of the second data set with its second drawable.
 */
public class DataLineMarkerView extends MarkerView {

    /**
     * Gives the highlight drawables and the value text.
     */
    public interface IHighLightProvide {
        Drawable getHighLightDrawable();

        Drawable getHighLightDrawable2();

        String getValues(float value);
    }

    private TextView mValueView;
    private TextView mDateView;
    private IHighLightProvide mHighLightProvide;
    private int mDataSetIndex;
    private DecimalFormat mValueFormat = new DecimalFormat("0.#");

    public DataLineMarkerView(Context context, TextView valueView, TextView dateView, int layoutResource) {
        super(context, layoutResource);
        mValueView = valueView;
        mDateView = dateView;
    }

    public void setHighLightProvide(IHighLightProvide highLightProvide) {
        mHighLightProvide = highLightProvide;
    }

    /**
     * The first data set's highlight fills the text views: the provider's text for the value (the
     * value itself when it gives none) and the entry's data as a date (a time in milliseconds) or
     * as it is.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        mDataSetIndex = highlight.getDataSetIndex();
        if (mDataSetIndex == 0) {
            String value = mHighLightProvide != null ? mHighLightProvide.getValues(e.getY()) : null;
            if (mValueView != null) {
                mValueView.setText(TextUtils.isEmpty(value) ? mValueFormat.format(e.getY()) : value);
            }
            if (mDateView != null) {
                Object data = e.getData();
                if (data instanceof Number) {
                    mDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            .format(new Date(((Number) data).longValue())));
                } else {
                    mDateView.setText(data == null ? "" : data.toString());
                }
            }
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (mHighLightProvide != null) {
            Drawable drawable = mDataSetIndex == 0 ? mHighLightProvide.getHighLightDrawable()
                    : mHighLightProvide.getHighLightDrawable2();
            if (drawable != null) {
                int halfWidth = drawable.getIntrinsicWidth() / 2;
                int halfHeight = drawable.getIntrinsicHeight() / 2;
                drawable.setBounds((int) posX - halfWidth, (int) posY - halfHeight,
                        (int) posX + halfWidth, (int) posY + halfHeight);
                drawable.draw(canvas);
            }
        }
        super.draw(canvas, posX, posY);
    }
}
