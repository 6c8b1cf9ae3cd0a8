package com.quarinor.link.ui.widgets.chart.lineChart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Line renderer for {@link GradientColorLineChart}: each line is stroked with a vertical gradient
 * through the data set's colours (top of the content to its bottom; a single colour fades into the
 * fill colour). The data is drawn into a chart-sized bitmap that is kept between frames and freed
 * by {@link #releaseBitmap()}.
 */
public class GradientColorLineChartRenderer extends LineChartRenderer {

    private Bitmap mDrawBitmap;
    private Canvas mBitmapCanvas;

    public GradientColorLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            releaseBitmap();
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        super.drawData(mBitmapCanvas);
        c.drawBitmap(mDrawBitmap, 0, 0, mDrawPaint);
    }

    @Override
    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mXBounds.set(mChart, dataSet);
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float[] points = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(),
                mXBounds.min, mXBounds.max);
        if (points.length < 4) {
            return;
        }
        Path line = buildLinePath(dataSet, points);
        if (dataSet.isDrawFilledEnabled()) {
            drawFill(c, dataSet, line, points, trans);
        }
        List<Integer> colors = dataSet.getColors();
        int[] gradient = new int[Math.max(2, colors.size())];
        for (int i = 0; i < colors.size(); i++) {
            gradient[i] = colors.get(i);
        }
        if (colors.size() < 2) {
            gradient[1] = dataSet.getFillColor();
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        mRenderPaint.setShader(new LinearGradient(0, mViewPortHandler.contentTop(), 0, mViewPortHandler.contentBottom(),
                gradient, null, Shader.TileMode.CLAMP));
        c.drawPath(line, mRenderPaint);
        mRenderPaint.setShader(null);
        mRenderPaint.setPathEffect(null);
    }

    /**
     * Frees the bitmap the data is drawn into; the next draw makes a new one.
     */
    public void releaseBitmap() {
        if (mBitmapCanvas != null) {
            mBitmapCanvas.setBitmap(null);
            mBitmapCanvas = null;
        }
        if (mDrawBitmap != null) {
            mDrawBitmap.recycle();
            mDrawBitmap = null;
        }
    }
}
