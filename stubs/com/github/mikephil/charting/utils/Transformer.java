// Stand-in for MPAndroidChart 3.0.x Transformer: maps chart values to view pixels and back
// (value matrix, then the touch matrix, then the content offset).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class Transformer {

    protected Matrix mMatrixValueToPx = new Matrix();
    protected Matrix mMatrixOffset = new Matrix();
    protected ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Value space [xChartMin, +deltaX] x [yChartMin, +deltaY] onto the content size (y up). */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX > 0 && !Float.isInfinite(deltaX) ? mViewPortHandler.contentWidth() / deltaX : 0f;
        float scaleY = deltaY > 0 && !Float.isInfinite(deltaY) ? mViewPortHandler.contentHeight() / deltaY : 0f;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (!inverted) {
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                    mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        } else {
            mMatrixOffset.setTranslate(mViewPortHandler.offsetLeft(), -mViewPortHandler.offsetTop());
            mMatrixOffset.postScale(1f, -1f);
        }
    }

    public Matrix getValueToPixelMatrix() {
        Matrix m = new Matrix(mMatrixValueToPx);
        m.postConcat(mViewPortHandler.getMatrixTouch());
        m.postConcat(mMatrixOffset);
        return m;
    }

    public void pointValuesToPixel(float[] pts) {
        getValueToPixelMatrix().mapPoints(pts);
    }

    public void rectValueToPixel(RectF r) {
        getValueToPixelMatrix().mapRect(r);
    }

    public void pixelsToValue(float[] pixels) {
        Matrix inverse = new Matrix();
        getValueToPixelMatrix().invert(inverse);
        inverse.mapPoints(pixels);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        pixelsToValue(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    /** Pixel pairs of the entries from..to (y scaled by phaseY, count by phaseX). */
    public float[] generateTransformedValuesLine(ILineDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, (int) ((to - from) * phaseX) + 1);
        float[] values = new float[count * 2];
        for (int j = 0; j < count; j++) {
            Entry e = data.getEntryForIndex(j + from);
            if (e != null) {
                values[j * 2] = e.getX();
                values[j * 2 + 1] = e.getY() * phaseY;
            }
        }
        pointValuesToPixel(values);
        return values;
    }
}
