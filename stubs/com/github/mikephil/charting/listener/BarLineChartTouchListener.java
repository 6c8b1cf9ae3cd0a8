// Stand-in for MPAndroidChart 3.0.x BarLineChartTouchListener: taps highlight, drags pan, two
// fingers zoom and a fling keeps panning with friction (computeScroll) on an axis chart.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>> {

    protected Matrix mMatrix;
    protected Matrix mSavedMatrix = new Matrix();
    protected MPPointF mTouchStartPoint = new MPPointF();
    protected MPPointF mTouchPointCenter = new MPPointF();
    protected float mSavedXDist = 1f;
    protected float mSavedYDist = 1f;
    protected float mDragTriggerDist;
    protected VelocityTracker mVelocityTracker;
    protected long mDecelerationLastTime;
    protected MPPointF mDecelerationCurrentPoint = new MPPointF();
    protected MPPointF mDecelerationVelocity = new MPPointF();

    public BarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
            Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        if (mTouchMode == NONE) {
            mGestureDetector.onTouchEvent(event);
        }
        boolean canMove = mChart.isDragEnabled() || mChart.isScaleXEnabled() || mChart.isScaleYEnabled();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                stopDeceleration();
                saveTouchStart(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())) {
                    mChart.disableScroll();
                    saveTouchStart(event);
                    mSavedXDist = Math.max(1f, Math.abs(event.getX(0) - event.getX(1)));
                    mSavedYDist = Math.max(1f, Math.abs(event.getY(0) - event.getY(1)));
                    mTouchPointCenter.x = (event.getX(0) + event.getX(1)) / 2f;
                    mTouchPointCenter.y = (event.getY(0) + event.getY(1)) / 2f;
                    mTouchMode = PINCH_ZOOM;
                    mLastGesture = ChartGesture.PINCH_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    mChart.disableScroll();
                    performDrag(event);
                } else if (mTouchMode == PINCH_ZOOM && event.getPointerCount() >= 2) {
                    performZoom(event);
                } else if (mTouchMode == NONE && canMove
                        && Math.hypot(event.getX() - mTouchStartPoint.x, event.getY() - mTouchStartPoint.y) > mDragTriggerDist) {
                    if (mChart.isDragEnabled()) {
                        mLastGesture = ChartGesture.DRAG;
                        mTouchMode = DRAG;
                    } else if (mChart.isHighlightPerDragEnabled()) {
                        mLastGesture = ChartGesture.DRAG;
                        mChart.highlightValue(mChart.getHighlightByTouchPoint(event.getX(), event.getY()), true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(mChart.getContext()).getScaledMaximumFlingVelocity());
                float velocityX = mVelocityTracker.getXVelocity();
                float velocityY = mVelocityTracker.getYVelocity();
                int minFling = ViewConfiguration.get(mChart.getContext()).getScaledMinimumFlingVelocity();
                if (mTouchMode == DRAG && mChart.isDragDecelerationEnabled()
                        && (Math.abs(velocityX) > minFling || Math.abs(velocityY) > minFling)) {
                    mDecelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                    mDecelerationCurrentPoint.x = event.getX();
                    mDecelerationCurrentPoint.y = event.getY();
                    mDecelerationVelocity.x = velocityX;
                    mDecelerationVelocity.y = velocityY;
                    mChart.postInvalidateOnAnimation();
                }
                mTouchMode = NONE;
                mChart.enableScroll();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                endAction(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = POST_ZOOM;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                mChart.enableScroll();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                endAction(event);
                break;
            default:
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    private void saveTouchStart(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mTouchStartPoint.x = event.getX();
        mTouchStartPoint.y = event.getY();
    }

    protected void performDrag(MotionEvent event) {
        mMatrix.set(mSavedMatrix);
        float dX = event.getX() - mTouchStartPoint.x;
        float dY = event.getY() - mTouchStartPoint.y;
        mMatrix.postTranslate(dX, dY);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartTranslate(event, dX, dY);
        }
    }

    /** Scales about the fingers' starting centre by how far apart they are now. */
    protected void performZoom(MotionEvent event) {
        float scaleX = mChart.isScaleXEnabled() ? Math.abs(event.getX(0) - event.getX(1)) / mSavedXDist : 1f;
        float scaleY = mChart.isScaleYEnabled() ? Math.abs(event.getY(0) - event.getY(1)) / mSavedYDist : 1f;
        if (mChart.isPinchZoomEnabled()) {
            scaleX = scaleY = (float) (Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                    / Math.hypot(mSavedXDist, mSavedYDist));
        }
        float pivotX = mTouchPointCenter.x - mChart.getViewPortHandler().offsetLeft();
        float pivotY = mTouchPointCenter.y - mChart.getViewPortHandler().contentBottom();
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scaleX, scaleY, pivotX, pivotY);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartScale(event, scaleX, scaleY);
        }
    }

    public void stopDeceleration() {
        mDecelerationVelocity.x = 0f;
        mDecelerationVelocity.y = 0f;
    }

    /** One step of the fling: moves on by the velocity, which the friction then reduces. */
    public void computeScroll() {
        if (mDecelerationVelocity.x == 0f && mDecelerationVelocity.y == 0f) {
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        mDecelerationVelocity.x *= mChart.getDragDecelerationFrictionCoef();
        mDecelerationVelocity.y *= mChart.getDragDecelerationFrictionCoef();
        float timeInterval = (now - mDecelerationLastTime) / 1000f;
        mDecelerationCurrentPoint.x += mDecelerationVelocity.x * timeInterval;
        mDecelerationCurrentPoint.y += mDecelerationVelocity.y * timeInterval;
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, mDecelerationCurrentPoint.x, mDecelerationCurrentPoint.y, 0);
        performDrag(event);
        event.recycle();
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
        mDecelerationLastTime = now;
        if (Math.abs(mDecelerationVelocity.x) >= 0.01f || Math.abs(mDecelerationVelocity.y) >= 0.01f) {
            mChart.postInvalidateOnAnimation();
        } else {
            mChart.postInvalidate();
            stopDeceleration();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }
        if (mChart.isHighlightPerTapEnabled()) {
            performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null) {
            mMatrix.postScale(mChart.isScaleXEnabled() ? 1.4f : 1f, mChart.isScaleYEnabled() ? 1.4f : 1f,
                    e.getX() - mChart.getViewPortHandler().offsetLeft(), e.getY() - mChart.getViewPortHandler().contentBottom());
            mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
