/*
 * Marker view for the heart-rate chart that shows one line of text above the highlighted point.
 * The line holds the time, an activity label, the whole-number bpm and the device type, all taken
 * from the entry and the HeartrateChart.HeartRateEntryData attached to it. The marker centers
 * itself over the point and draws through the base class's offset adjustment.
 */
package com.quarinor.link.ui.home.heartrate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quarinor.link.R;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

public class HeartrateMarkerView extends MarkerView {

    private TextView upTextView;
    private HeartrateChart.HeartRateEntryData heartrateData;

    public HeartrateMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        upTextView = (TextView) findViewById(R.id.heartrate_up_textView);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Any failure, such as entry data that is missing or of another type, is logged and the
        // text keeps its previous value, but the base refresh still runs.
        try {
            heartrateData = (HeartrateChart.HeartRateEntryData) e.getData();
            Log.d("heartrate_up_markerView", String.valueOf(heartrateData.getSportType()));
            // A sport type of -1 stands for no sport or sleep state, as the log message says, and
            // shows a fixed label instead of a looked-up name.
            if (-1 == heartrateData.getSportType()) {
                LogUtil2.debug("heartrate_up_markerView", "没有运动和睡眠状态");
                // The y value is cast to int, so 72.9 bpm shows as 72.
                String detailStr = DateUtils.formatHms((long) e.getX()) + " 清醒 " + (int) e.getY() + "bpm "
                        + heartrateData.getDeviceType();
                upTextView.setText(detailStr);
            } else {
                LogUtil2.debug("heartrate_up_markerView", "有运动和睡眠状态");
                String detailStr2 = DateUtils.formatHms((long) e.getX()) + " " + getSportTypeName(heartrateData.getSportType())
                        + " " + (int) e.getY() + "bpm " + heartrateData.getDeviceType();
                upTextView.setText(detailStr2);
            }
        } catch (Exception e2) {
            LogUtil2.debug("heartrate_up_markerView", "exception");
            e2.printStackTrace();
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        Log.d("heartrate_up_markerView", "width" + String.valueOf(getWidth()) + "height" + String.valueOf(getHeight()));
        // Half the width to the left and the full height up places the marker centered above the
        // point; the halving is integer division, so a width of 101 gives -50.
        return new MPPointF(-getWidth() / 2, -getHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        // Lets the base marker adjust the offset for this point before the canvas is translated.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * Maps a sport code to its display label; codes 1 and 100 share the same label, 88 is sleep,
     * and any unknown code yields an empty string.
     */
    public String getSportTypeName(int sportTypeCode) {

        String type;

        if (1 == sportTypeCode) {
            type = "户外跑步";
        } else if (2 == sportTypeCode) {
            type = "户外徒步";
        } else if (3 == sportTypeCode) {
            type = "越野";
        } else if (4 == sportTypeCode) {
            type = "户外骑行";
        } else if (5 == sportTypeCode) {
            type = "游泳";
        } else if (6 == sportTypeCode) {
            type = "室内游泳";
        } else if (7 == sportTypeCode) {
            type = "爬山";
        }else if(100 == sportTypeCode){
            type = "户外跑步";
        }else if (88 == sportTypeCode) {
            type = "睡眠";
        } else {
            type = "";
        }
        return type;
    }
}
