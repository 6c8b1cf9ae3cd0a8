// Stand-in for MPAndroidChart 3.0.x ViewPortHandler: the content rectangle inside the chart view
// and the touch matrix (zoom and pan, in content pixels) with its limits.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public MPPointF getContentCenter() {
        return new MPPointF(mContentRect.centerX(), mContentRect.centerY());
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    // Half a pixel of tolerance keeps points on the content edge inside.
    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 0.5f;
    }

    public boolean isInBoundsRight(float x) {
        return x - 0.5f <= mContentRect.right;
    }

    public boolean isInBoundsTop(float y) {
        return mContentRect.top <= y + 0.5f;
    }

    public boolean isInBoundsBottom(float y) {
        return y - 0.5f <= mContentRect.bottom;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    /** Takes the new touch matrix, keeps it within the limits and hands the result back. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /**
     * Scale stays within its limits; translation keeps the zoomed data covering the whole
     * content area (data x spans [0, width] and y spans [-height, 0] before the touch matrix).
     */
    private void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        float scaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float scaleY = Math.min(Math.max(mMinScaleY, mValues[Matrix.MSCALE_Y]), mMaxScaleY);
        float width = mContentRect.width();
        float height = mContentRect.height();
        float transX = Math.min(Math.max(mValues[Matrix.MTRANS_X], -width * (scaleX - 1f)), 0f);
        float transY = Math.max(Math.min(mValues[Matrix.MTRANS_Y], height * (scaleY - 1f)), 0f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MSCALE_Y] = scaleY;
        mValues[Matrix.MTRANS_X] = transX;
        mValues[Matrix.MTRANS_Y] = transY;
        mValues[Matrix.MSKEW_X] = 0f;
        mValues[Matrix.MSKEW_Y] = 0f;
        matrix.setValues(mValues);
    }

    /** Moves the view so that the given pixel position comes to the content centre. */
    public void centerViewPort(float[] pixels, View view) {
        Matrix save = new Matrix(mMatrixTouch);
        save.postTranslate(mContentRect.centerX() - pixels[0], mContentRect.centerY() - pixels[1]);
        refresh(save, view, true);
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        mMaxScaleX = Math.max(mMinScaleX, maxScaleX);
        limitTransAndScale(mMatrixTouch);
    }

    public void setMaximumScaleX(float xScale) {
        setMinMaxScaleX(mMinScaleX, xScale == 0f ? Float.MAX_VALUE : xScale);
    }

    public void setMaximumScaleY(float yScale) {
        mMaxScaleY = yScale == 0f ? Float.MAX_VALUE : Math.max(mMinScaleY, yScale);
        limitTransAndScale(mMatrixTouch);
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_Y];
    }

}
