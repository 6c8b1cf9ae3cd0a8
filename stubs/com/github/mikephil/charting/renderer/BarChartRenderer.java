// Stand-in for MPAndroidChart 3.0.x BarChartRenderer: draws each bar (with its shadow and
// border), the value labels and the highlighted bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected BarDataProvider mChart;
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStyle(Paint.Style.FILL);
    }

    /** The bar of the entry in pixels. */
    protected RectF barRect(BarEntry e, float barWidth, Transformer trans) {
        RectF r = new RectF(e.getX() - barWidth / 2f, e.getY() * mAnimator.getPhaseY(), e.getX() + barWidth / 2f, 0f);
        trans.rectValueToPixel(r);
        return r;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mBarBorderPaint.setColor(set.getBarBorderColor());
            mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getBarBorderWidth()));
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int j = 0; j < count; j++) {
                RectF r = barRect(set.getEntryForIndex(j), data.getBarWidth(), trans);
                if (!mViewPortHandler.isInBoundsLeft(r.right)) {
                    continue;
                }
                if (!mViewPortHandler.isInBoundsRight(r.left)) {
                    break;
                }
                if (mChart.isDrawBarShadowEnabled()) {
                    c.drawRect(r.left, mViewPortHandler.contentTop(), r.right, mViewPortHandler.contentBottom(), mShadowPaint);
                }
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(r, mRenderPaint);
                if (set.getBarBorderWidth() > 0f) {
                    c.drawRect(r, mBarBorderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                RectF r = barRect(e, data.getBarWidth(), trans);
                if (!mViewPortHandler.isInBoundsX(r.centerX())) {
                    continue;
                }
                boolean up = e.getY() >= 0;
                float y = mChart.isDrawValueAboveBarEnabled() == up ? r.top - offset : r.top + offset + textHeight;
                if (!up) {
                    y = mChart.isDrawValueAboveBarEnabled() ? r.bottom + offset + textHeight : r.bottom - offset;
                }
                drawValue(c, set.getValueFormatter(), e.getY(), e, i, r.centerX(), y, set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) {
                continue;
            }
            RectF r = barRect(e, data.getBarWidth(), mChart.getTransformer(set.getAxisDependency()));
            high.setDraw(r.centerX(), r.top);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(r, mHighlightPaint);
        }
    }
}
