// Stand-in for MPAndroidChart 3.0.x YAxisRenderer: draws a y axis' labels (through its value
// formatter), axis line, horizontal grid lines, zero line and limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler.contentHeight() > 10 && mViewPortHandler.getScaleY() > 1f) {
            MPPointD top = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD bottom = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
            min = (float) Math.min(top.y, bottom.y);
            max = (float) Math.max(top.y, bottom.y);
        }
        computeAxisValues(min, max);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = getTransformedPositions();
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        float xOffset = mYAxis.getXOffset();
        float yOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        boolean outside = mYAxis.getLabelPosition() == YAxisLabelPosition.OUTSIDE_CHART;
        float xPos;
        if (mYAxis.getAxisDependency() == AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            xPos = outside ? mViewPortHandler.offsetLeft() - xOffset : mViewPortHandler.offsetLeft() + xOffset;
        } else {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            xPos = outside ? mViewPortHandler.contentRight() + xOffset : mViewPortHandler.contentRight() - xOffset;
        }
        drawYLabels(c, xPos, positions, yOffset);
    }

    /** Pixel (x, y) pairs of the label values; only y is meaningful. */
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = mYAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        int count = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;
        for (int i = 0; i < count; i++) {
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyLineStyle(mAxisLinePaint, mYAxis.getAxisLineColor(), mYAxis.getAxisLineWidth(), mYAxis.getAxisLineDashPathEffect());
        float x = mYAxis.getAxisDependency() == AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        int saved = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        if (mYAxis.isDrawGridLinesEnabled()) {
            float[] positions = getTransformedPositions();
            applyLineStyle(mGridPaint, mYAxis.getGridColor(), mYAxis.getGridLineWidth(), mYAxis.getGridDashPathEffect());
            for (int i = 0; i < positions.length; i += 2) {
                Path path = new Path();
                path.moveTo(mViewPortHandler.contentLeft(), positions[i + 1]);
                path.lineTo(mViewPortHandler.contentRight(), positions[i + 1]);
                c.drawPath(path, mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            MPPointD zero = mTrans.getPixelForValues(0f, 0f);
            applyLineStyle(mGridPaint, mYAxis.getZeroLineColor(), mYAxis.getZeroLineWidth(), null);
            c.drawLine(mViewPortHandler.contentLeft(), (float) zero.y, mViewPortHandler.contentRight(), (float) zero.y, mGridPaint);
        }
        c.restoreToCount(saved);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        for (LimitLine l : mYAxis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float[] pts = {0f, l.getLimit()};
            mTrans.pointValuesToPixel(pts);
            int saved = c.save();
            c.clipRect(mViewPortHandler.getContentRect());
            applyLineStyle(mLimitLinePaint, l.getLineColor(), l.getLineWidth(), l.getDashPathEffect());
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            path.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            path.lineTo(mViewPortHandler.contentRight(), pts[1]);
            c.drawPath(path, mLimitLinePaint);
            c.restoreToCount(saved);
            String label = l.getLabel();
            if (label != null && label.length() > 0) {
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextSize(l.getTextSize());
                boolean left = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                boolean top = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                mLimitLinePaint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float x = left ? mViewPortHandler.contentLeft() + l.getXOffset() : mViewPortHandler.contentRight() - l.getXOffset();
                float y = top ? pts[1] - l.getYOffset() - l.getLineWidth() : pts[1] + l.getYOffset() + l.getLineWidth() + l.getTextSize();
                c.drawText(label, x, y, mLimitLinePaint);
            }
        }
    }
}
