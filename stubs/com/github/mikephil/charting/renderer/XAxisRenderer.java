// Stand-in for MPAndroidChart 3.0.x XAxisRenderer: draws the x axis' labels (through its value
// formatter), axis line, vertical grid lines and limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler.contentWidth() > 10 && mViewPortHandler.getScaleX() > 1f) {
            MPPointD left = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD right = mTrans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentTop());
            min = (float) Math.min(left.x, right.x);
            max = (float) Math.max(left.x, right.x);
        }
        computeAxisValues(min, max);
        applyLabelStyle();
        mXAxis.mLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, mXAxis.getLongestLabel());
        mXAxis.mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
    }

    private void applyLabelStyle() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float yOffset = mXAxis.getYOffset();
        applyLabelStyle();
        XAxisPosition position = mXAxis.getPosition();
        if (position == XAxisPosition.TOP || position == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentTop() - yOffset, new MPPointF(0.5f, 1f));
        }
        if (position == XAxisPosition.TOP_INSIDE) {
            drawLabels(c, mViewPortHandler.contentTop() + yOffset + mXAxis.mLabelHeight, new MPPointF(0.5f, 1f));
        }
        if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentBottom() + yOffset, new MPPointF(0.5f, 0f));
        }
        if (position == XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, mViewPortHandler.contentBottom() - yOffset - mXAxis.mLabelHeight, new MPPointF(0.5f, 0f));
        }
    }

    /** Draws each label inside the content width at height pos; the first and last may move in. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        boolean centering = mXAxis.isCenterAxisLabelsEnabled();
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = centering ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1 && x + width / 2 > mViewPortHandler.getChartWidth()) {
                    x = mViewPortHandler.getChartWidth() - width / 2;
                } else if (i == 0 && x - width / 2 < 0) {
                    x = width / 2;
                }
            }
            drawLabel(c, label, x, pos, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    /** Draws the text so that its anchor (fractions of its width and height) lies on (x, y). */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel == null) {
            return;
        }
        Paint.Align saved = mAxisLabelPaint.getTextAlign();
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float drawX = x - width * anchor.x;
        float drawY = y - fm.ascent - (fm.descent - fm.ascent) * anchor.y;
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(formattedLabel, drawX, drawY, mAxisLabelPaint);
            c.restore();
        } else {
            c.drawText(formattedLabel, drawX, drawY, mAxisLabelPaint);
        }
        mAxisLabelPaint.setTextAlign(saved);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        applyLineStyle(mAxisLinePaint, mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), mXAxis.getAxisLineDashPathEffect());
        XAxisPosition position = mXAxis.getPosition();
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        if (position == XAxisPosition.TOP || position == XAxisPosition.TOP_INSIDE || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTTOM_INSIDE || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(left, mViewPortHandler.contentBottom(), right, mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        applyLineStyle(mGridPaint, mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis.getGridDashPathEffect());
        int saved = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        for (int i = 0; i < positions.length; i += 2) {
            Path path = new Path();
            path.moveTo(positions[i], mViewPortHandler.contentBottom());
            path.lineTo(positions[i], mViewPortHandler.contentTop());
            c.drawPath(path, mGridPaint);
        }
        c.restoreToCount(saved);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        for (LimitLine l : mXAxis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float[] pts = {l.getLimit(), 0f};
            mTrans.pointValuesToPixel(pts);
            applyLineStyle(mLimitLinePaint, l.getLineColor(), l.getLineWidth(), l.getDashPathEffect());
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mLimitLinePaint);
            if (l.getLabel() != null && l.getLabel().length() > 0) {
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextSize(l.getTextSize());
                c.drawText(l.getLabel(), pts[0] + l.getXOffset(), mViewPortHandler.contentTop() + l.getTextSize(), mLimitLinePaint);
            }
        }
    }
}
