// Stand-in for MPAndroidChart 3.0.x LineChartRenderer: draws each line data set (linear, stepped
// or bezier, with its fill), its circles, value labels and icons, and the highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mXBounds.set(mChart, dataSet);
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float[] points = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
        if (points.length < 2) {
            return;
        }
        Path line = buildLinePath(dataSet, points);
        if (dataSet.isDrawFilledEnabled() && points.length >= 4) {
            drawFill(c, dataSet, line, points, trans);
        }
        if (dataSet.getLineWidth() > 0f && points.length >= 4) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(dataSet.getColor());
            mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
            mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
            c.drawPath(line, mRenderPaint);
            mRenderPaint.setPathEffect(null);
        }
    }

    /** The path through the pixel points, shaped by the data set's mode. */
    protected Path buildLinePath(ILineDataSet dataSet, float[] p) {
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        float intensity = dataSet.getCubicIntensity();
        for (int i = 2; i < p.length; i += 2) {
            float prevX = p[i - 2], prevY = p[i - 1], x = p[i], y = p[i + 1];
            switch (dataSet.getMode()) {
                case STEPPED:
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                    break;
                case HORIZONTAL_BEZIER:
                    float midX = prevX + (x - prevX) / 2f;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                    break;
                case CUBIC_BEZIER:
                    int before = Math.max(0, i - 4);
                    int after = Math.min(p.length - 2, i + 2);
                    path.cubicTo(prevX + (x - p[before]) * intensity, prevY + (y - p[before + 1]) * intensity,
                            x - (p[after] - prevX) * intensity, y - (p[after + 1] - prevY) * intensity, x, y);
                    break;
                default:
                    path.lineTo(x, y);
                    break;
            }
        }
        return path;
    }

    /** Fills between the line and the fill position (the formatter's, else the axis' zero or edge). */
    protected void drawFill(Canvas c, ILineDataSet dataSet, Path line, float[] points, Transformer trans) {
        float fillValue;
        if (dataSet.getFillFormatter() != null) {
            fillValue = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
        } else {
            YAxis axis = mChart.getAxis(dataSet.getAxisDependency());
            fillValue = axis.getAxisMinimum() > 0 ? axis.getAxisMinimum() : axis.getAxisMaximum() < 0 ? axis.getAxisMaximum() : 0f;
        }
        float fillY = (float) trans.getPixelForValues(0f, fillValue).y;
        Path fill = new Path(line);
        fill.lineTo(points[points.length - 2], fillY);
        fill.lineTo(points[0], fillY);
        fill.close();
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            int saved = c.save();
            c.clipPath(fill);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(saved);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor((dataSet.getFillAlpha() << 24) | (dataSet.getFillColor() & 0xffffff));
            c.drawPath(fill, mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ILineDataSet> dataSets = lineData.getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1) {
                continue;
            }
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) {
                valOffset = valOffset / 2;
            }
            mXBounds.set(mChart, dataSet);
            float[] positions = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            MPPointF iconsOffset = dataSet.getIconsOffset();
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                Entry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                if (dataSet.isDrawValuesEnabled()) {
                    drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, x, y - valOffset, dataSet.getValueTextColor(j / 2));
                }
                Drawable icon = entry.getIcon();
                if (icon != null && dataSet.isDrawIconsEnabled()) {
                    Utils.drawImage(c, icon, (int) (x + Utils.convertDpToPixel(iconsOffset.x)), (int) (y + Utils.convertDpToPixel(iconsOffset.y)),
                            icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                }
            }
        }
    }

    /** The circles (and their holes) on the visible points. */
    @Override
    public void drawExtras(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet dataSet : lineData.getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) {
                continue;
            }
            mXBounds.set(mChart, dataSet);
            float[] positions = mChart.getTransformer(dataSet.getAxisDependency()).generateTransformedValuesLine(
                    dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            float radius = dataSet.getCircleRadius();
            float holeRadius = dataSet.getCircleHoleRadius();
            boolean hole = dataSet.isDrawCircleHoleEnabled() && holeRadius < radius && holeRadius > 0f;
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j], y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                mRenderPaint.setColor(dataSet.getCircleColor(j / 2 + mXBounds.min));
                c.drawCircle(x, y, radius, mRenderPaint);
                if (hole) {
                    c.drawCircle(x, y, holeRadius, mCirclePaintInner);
                }
            }
        }
    }

    /** Vertical and horizontal lines through each highlighted value. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) {
                continue;
            }
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            float x = (float) pix.x, y = (float) pix.y;
            high.setDraw(x, y);
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                Path path = new Path();
                path.moveTo(x, mViewPortHandler.contentTop());
                path.lineTo(x, mViewPortHandler.contentBottom());
                c.drawPath(path, mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                Path path = new Path();
                path.moveTo(mViewPortHandler.contentLeft(), y);
                path.lineTo(mViewPortHandler.contentRight(), y);
                c.drawPath(path, mHighlightPaint);
            }
        }
    }
}
