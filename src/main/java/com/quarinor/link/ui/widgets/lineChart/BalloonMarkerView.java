/*
 * Draws a chart marker made of a point bitmap centred on the highlighted position and a label
 * balloon showing the formatted value, above the point by default or below it for a minimum-value
 * highlight. refreshContent must run before draw, because it sets the text and the signed gap that
 * draw reads. Both the point and the label are shifted by a clamping step so they stay inside the
 * chart's width and height. That step reuses the single mOffset object and overwrites it on each
 * call. The point paint uses DST_OVER, so the point bitmap only shows where earlier drawing in the
 * current layer left pixels transparent.
 */
package com.quarinor.link.ui.widgets.lineChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.text.TextPaint;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quarinor.link.R;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.LogUtil2;

import java.lang.ref.WeakReference;

/**
 * Balloon markerview
 */
public class BalloonMarkerView implements IMarker {

    /**
     * All resource ids passed to the setters are resolved through this context, in pixels for
     * dimensions.
     */
    private Context mContext;

    private TextPaint mTextPaint;
    private Paint mPointPaint;
    private MPPointF mOffset;

    /**
     * Held weakly so the marker does not keep the chart alive; while it is unset or collected,
     * only the left and top edges are clamped.
     */
    private WeakReference<Chart> mWeakChart;

    private IAxisValueFormatter mAxisValueFormatter;

    private Drawable mLabelDrawable;
    private Bitmap mPointBitmap;

    /**
     * Configured distance in pixels between point and label; mGap below is its signed copy, chosen
     * per highlight by refreshContent.
     */
    private float mAbsGap;
    private float mGap;
    private float mLabelHeight;
    private float mLabelMinWidth;
    private float mHorizontalPadding;
    /**
     * Set by refreshContent and measured by draw, so it is null until the first refresh.
     */
    private String mText;

    public BalloonMarkerView(Context context, @DrawableRes int labelRes, @DrawableRes int pointRes) {
        mContext = context;

        // Zero decimal digits by default, e.g. 12.6 is shown as "13"; setValueFormatter can
        // replace it.
        mAxisValueFormatter = new DefaultAxisValueFormatter(0);

        mLabelDrawable = mContext.getResources().getDrawable(labelRes);
        // Converted once, so the point's size is fixed for getMarkerHeight and draw.
        mPointBitmap = BitmapUtils.drawableToBitmap(
                mContext.getResources().getDrawable(pointRes));
        mTextPaint = new TextPaint();

        mPointPaint = new Paint();
        mPointPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        mOffset = new MPPointF();

        // Resource defaults; the public setters can override any of them after construction.
        setDefaultValue();
    }

    private void setDefaultValue() {
        setTextSize(R.dimen.text_size_12sp);
        setTextColor(R.color.white);
        setGap(R.dimen.balloon_marker_gap);
        setTextPadding(R.dimen.balloon_marker_text_padding);
        setLabelHeight(R.dimen.balloon_marker_label_height);
        setLabelMinWidth(R.dimen.balloon_marker_label_min_width);
    }

    public float getMarkerHeight() {
        // Uses the whole point bitmap height, not half, even though draw centres the point on the
        // position.
        return mLabelHeight + mAbsGap + mPointBitmap.getHeight();
    }

    public void setGap(@DimenRes int gap) {
        mAbsGap = mContext.getResources().getDimension(gap);
    }

    public void setLabelHeight(@DimenRes int height) {
        mLabelHeight = mContext.getResources().getDimension(height);
    }

    public void setLabelMinWidth(@DimenRes int width) {
        mLabelMinWidth = mContext.getResources().getDimension(width);
    }

    public void setTextPadding(@DimenRes int padding) {
        mHorizontalPadding = mContext.getResources().getDimension(padding);
    }

    public void setTextSize(@DimenRes int size) {
        float sizePixels = mContext.getResources().getDimension(size);
        mTextPaint.setTextSize(sizePixels);
    }

    public void setTextColor(@ColorRes int colorRes) {
        int color = mContext.getResources().getColor(colorRes);
        mTextPaint.setColor(color);
    }

    /**
     * @param chart the chart this marker is drawn on, kept as a weak reference
     */
    public void setChartView(Chart chart) {
        mWeakChart = new WeakReference<Chart>(chart);
    }

    @Override
    public MPPointF getOffset() {
        return mOffset;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return null;
    }

    public Chart getChartView() {
        return mWeakChart == null ? null : mWeakChart.get();
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Candle entries are labelled with their high value; every other entry uses its y value.
        float y;
        if (entry instanceof CandleEntry) {
            y = ((CandleEntry) entry).getHigh();
        } else {
            y = entry.getY();
        }

        // Negative places the label above the point; only a DataLineHighlighter flagged as a
        // minimum gets a positive gap and a label below.
        mGap = -mAbsGap;
        if (highlight instanceof DataLineHighlighter && ((DataLineHighlighter) highlight).isMinValue()) {
            mGap = mAbsGap;
        }

        // The formatter is given a null axis; an empty or null result falls back to the raw float,
        // e.g. "12.5".
        mText = mAxisValueFormatter.getFormattedValue(y, null);
        if (mText == null || mText.length() == 0) {
            mText = String.valueOf(y);
        }

        LogUtil2.error("BalloonMarkerView", "refreshContent");
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        if (formatter != null) {
            mAxisValueFormatter = formatter;
        }
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        float pointWidth = mPointBitmap.getWidth();
        float pointHeight = mPointBitmap.getHeight();

        // Centres the bitmap on the position, e.g. a 20px bitmap at (100, 50) starts at (90, 40)
        // before clamping.
        float pointLeft = posX - pointWidth / 2;
        float pointTop = posY - pointHeight / 2;
        MPPointF pointOffset = getOffsetForDrawingAtPoint(pointWidth, pointHeight, pointLeft, pointTop);
        float pointWithOffsetX = pointLeft + pointOffset.x;
        float pointWithOffsetY = pointTop + pointOffset.y;

        canvas.save();
        canvas.translate(pointWithOffsetX, pointWithOffsetY);

        canvas.drawBitmap(mPointBitmap, 0, 0, mPointPaint);

        canvas.restore();

        // The label is at least mLabelMinWidth wide; if the minimum wins, the padding is
        // recomputed to centre the text, e.g. text 30 with padding 8 gives 46, so a 60 minimum
        // yields padding 15.
        float textWidth = mTextPaint.measureText(mText);
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        float horizontalPadding = mHorizontalPadding;
        float width = textWidth + horizontalPadding * 2;
        if (width < mLabelMinWidth) {
            width = mLabelMinWidth;
            horizontalPadding = (width - textWidth) / 2;
        }
        float height = mLabelHeight;

        // Centred on posX itself, not on the clamped point, so near an edge the label's own
        // clamping may move it differently.
        float labelLeft = posX - width / 2;
        // label goes below the point for a minimum value, above it otherwise
        float labelTop = mGap > 0 ? (pointWithOffsetY + pointHeight)
                : (pointWithOffsetY - height);
        labelTop += mGap;
        drawDrawable(canvas, mLabelDrawable, width, height, labelLeft, labelTop);

        canvas.save();

        // Recomputes the same clamp as drawDrawable so the text moves with the balloon; the result
        // is the shared offset, read at once.
        MPPointF labelOffset = getOffsetForDrawingAtPoint(width, height, labelLeft, labelTop);
        float textLeft = labelLeft + labelOffset.x + horizontalPadding;
        // Baseline for vertical centring; ascent is negative, so a 40px label with 16px text
        // height and ascent -12 puts the baseline 24px below the label top.
        float textY = labelTop + labelOffset.y + (height - textHeight) / 2 - mTextPaint.ascent();
        canvas.drawText(mText, textLeft, textY, mTextPaint);

        canvas.restore();
    }

    private void drawDrawable(Canvas canvas, Drawable drawable, float width,
            float height, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(width, height, posX, posY);
        float offsetX = posX + offset.x;
        float offsetY = posY + offset.y;

        canvas.save();
        canvas.translate(offsetX, offsetY);
        // Bounds are truncated to whole pixels.
        drawable.setBounds(0, 0, (int) width, (int) height);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Shifts a rectangle back inside the chart: a left of -5 gives offset.x 5, and a 20px-wide
     * rectangle at 290 on a 300px chart gives offset.x -10; y is handled the same way.
     */
    private MPPointF getOffsetForDrawingAtPoint(float markerWidth, float markerHeight, float posX, float posY) {
        MPPointF offset = getOffset();
        offset.x = 0f;
        offset.y = 0f;

        Chart chart = getChartView();

        if (offset.x + posX < 0.f) {
            offset.x = -posX;
        } else if (chart != null && posX + markerWidth + offset.x > chart.getWidth()) {
            offset.x = chart.getWidth() - posX - markerWidth;
        }

        if (offset.y + posY < 0) {
            offset.y = -posY;
        } else if (chart != null && posY + markerHeight + offset.y > chart.getHeight()) {
            offset.y = chart.getHeight() - posY - markerHeight;
        }

        return offset;
    }
}
