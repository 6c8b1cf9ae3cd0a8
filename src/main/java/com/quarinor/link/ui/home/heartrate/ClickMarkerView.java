/*
 * Marker view that shows the time and value of a tapped chart entry in two text views from the
 * given layout; the value is printed with two decimals or as a whole number, depending on a flag
 * set by the caller.
 */
package com.quarinor.link.ui.home.heartrate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.quarinor.link.R;
import com.quarinor.link.util.AppUtils;

import java.text.DecimalFormat;

public class ClickMarkerView extends MarkerView {

    TextView clickValueText;
    TextView clickTimeText;

    // true则用浮点数显示
    boolean mFormatFlag;

    public void setmFormatFlag(boolean flag) {
        this.mFormatFlag = flag;
    }

    public ClickMarkerView(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        View marker = this;
        clickValueText = (TextView) marker.findViewById(R.id.tv_click_value);
        clickTimeText = (TextView) marker.findViewById(R.id.tv_click_time);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String clickTimeStr = AppUtils.formatTime((long) e.getX());
        // With the flag set, 72.456 becomes "72.46"; otherwise the value is formatted with no
        // decimals and with grouping separators.
        String clickValueStr = mFormatFlag ? new DecimalFormat("0.00").format(e.getY()) : Utils.formatNumber(e.getY(), 0, true);
        clickTimeText.setText(clickTimeStr);
        clickValueText.setText(clickValueStr);
        // Called after the text is set so the base marker measures and lays out the updated
        // content.
        super.refreshContent(e, highlight);
    }

}
