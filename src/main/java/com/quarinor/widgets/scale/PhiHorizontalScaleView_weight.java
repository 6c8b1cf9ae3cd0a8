/*
 * Draws a horizontal ruler with a pointer at the centre of the view for picking a value in
 * mMin..mMax; the listener call site is marked as body weight. The scroller's final X offset links
 * the pieces. setCurrentValue and ACTION_UP set it. onDrawPointer converts it to the centred value
 * mCountScale and reports that to mScrollListener. ACTION_MOVE uses mCountScale against mTempScale
 * to stop drags at the selected bounds. The geometry is smaller than a margin-6 layout: 5 px
 * ticks, a fixed dp height, labels at a fixed sp baseline, and a thin pointer.
 */
package com.quarinor.widgets.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhiHorizontalScaleView_weight extends BaseScaleView {

    public PhiHorizontalScaleView_weight(Context context) {
        super(context);
    }

    public PhiHorizontalScaleView_weight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhiHorizontalScaleView_weight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhiHorizontalScaleView_weight(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initVar() {
        setScaleRange(3, 150);
    }

    /**
     * Ignored outside the selected range, and posted so the measured width is known. Example:
     * width 600 with margin 5 gives half 60, so value 70 with mMin 3 gives offset (70-60-3)*5 =
     * 35. That reads back as 3+60+7 = 70.
     */
    public void setCurrentValue(final int value) {
        if (value < mMinSelected || value > mMaxSelected) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int halfCountScale = getMeasuredWidth() / mScaleMargin / 2;
                int offset = (value - halfCountScale - mMin) * mScaleMargin;
                mScroller.setFinalX(offset);
                postInvalidate();

            }
        });
    }

    /**
     * Resets the selected bounds to the full range. Margin and height must be set before
     * mRectWidth, which is (150-3)*5 = 735. The label baseline is 14sp from the top, and the thick
     * stroke equals the thin one.
     */
    public void setScaleRange(int min, int max) {
        mMax = max;
        mMin = min;
        mMinSelected = mMin;
        mMaxSelected = mMax;
        setScaleMargin(5);
        setScaleHeight(5);
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = (int) dp2px(55.5f);
        mScaleMaxHeight = mScaleHeight * 2;
        mTextOffset = sp2px(getContext(), 14);
        mThinStrokeWidth = (int) dp2px(1);
        mThickStrokeWidth = (int) dp2px(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped at mRectHeight. mTempScale and mMidCountScale become the centred value
        // at zero offset, for example 3 + 600/5/2 = 63.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST));
        mScaleScrollViewRange = getMeasuredWidth();
        mTempScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
        mMidCountScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
    }

    @Override
    protected void onDrawLine(Canvas canvas, Paint paint) {

    }

    @Override
    protected void onDrawScale(Canvas canvas, Paint paint) {
        paint.setTextSize(sp2px(getContext(), 14));
        // Tick lengths from the bottom edge are mScaleMaxHeight*2 = 20 for multiples of 10, which
        // also get a label; 10 for multiples of 5; and 5 otherwise.
        for (int i = 0, len = mMax - mMin, scale = mMin; i <= len; i++, scale++) {
            if (scale % 10 == 0) {
                paint.setStrokeWidth(mThickStrokeWidth);
                canvas.drawLine(i * mScaleMargin, mRectHeight, i * mScaleMargin,
                        mRectHeight - mScaleMaxHeight * 2, paint);
                // The stroke is set to 0 (hairline) before the label is drawn.
                paint.setStrokeWidth(0);
                canvas.drawText(String.valueOf(scale), i * mScaleMargin, mTextOffset, paint);
            } else if (scale % 5 == 0) {
                paint.setStrokeWidth(mThinStrokeWidth);
                canvas.drawLine(i * mScaleMargin, mRectHeight, i * mScaleMargin,
                        mRectHeight - mScaleHeight * 2, paint);
            } else {

                paint.setStrokeWidth(mThinStrokeWidth);
                canvas.drawLine(i * mScaleMargin, mRectHeight, i * mScaleMargin,
                        mRectHeight - mScaleHeight, paint);
            }
        }
    }

    @Override
    protected void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(0xFFE64538);
        paint.setStrokeWidth(dp2px(1));

        // The value is the centre tick count plus the offset rounded to the nearest tick, with
        // halves going to the even number. Example: dx 37 with margin 5 is 7.4, which becomes 7.
        final int tempCountScalePosition = mScaleScrollViewRange / mScaleMargin / 2;
        int dx = mScroller.getFinalX();
        final int countScalePerPix = (int) Math.rint((double) (dx) / (mScaleMargin));
        mCountScale = mMin + tempCountScalePosition + countScalePerPix;

        if (mScrollListener != null) {
            // 体重
            mScrollListener.onScaleChanged(mIsInit, mCountScale);
            mIsInit = false;
        }

        // The pointer rises dp2px(30) from the bottom, at the x of the centred tick.
        canvas.drawLine(dx + tempCountScalePosition * mScaleMargin, mRectHeight,
                dx + tempCountScalePosition * mScaleMargin,
                mRectHeight - dp2px(30), paint);
    }

    @Override
    public void scrollToScale(int scale) {
        if (scale < mMin || scale > mMax) {
            return;
        }
        // The target is checked against mMin..mMax, not the selected range. Example: from 70 to 80
        // scrolls 50 px.
        smoothScrollBy((scale - mCountScale) * mScaleMargin, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        boolean eventConsumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eventConsumed = true;
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // dX is positive for a leftward finger, which raises the value. If the value was
                // falling and sits at or below mMinSelected with dX at most 10, or was rising and
                // sits at or above mMaxSelected with dX 0 or more, the event goes to super instead
                // of scrolling.
                int dX = mScrollLastX - x;
                int nCountScale = mCountScale - mTempScale;
                if (nCountScale < 0) {
                    if (mCountScale <= mMinSelected && dX <= 10) {
                        eventConsumed = super.onTouchEvent(event);
                        break;
                    }
                } else {
                    if (nCountScale > 0) {
                        if (mCountScale >= mMaxSelected && dX >= 0) {
                            eventConsumed = super.onTouchEvent(event);
                            break;
                        }
                    }
                }
                eventConsumed = true;
                smoothScrollBy(dX, 0);
                mScrollLastX = x;
                postInvalidate();
                // mCountScale is only refreshed by a pointer draw, so this stores the last drawn
                // value for the next move.
                mTempScale = mCountScale;
                break;
            case MotionEvent.ACTION_UP:
                eventConsumed = true;
                // Clamps to the selected range, then snaps to a whole tick. Example: 70 with mid
                // 63 gives (70-63)*5 = 35.
                if (mCountScale < mMinSelected) {
                    mCountScale = mMinSelected;
                }
                if (mCountScale > mMaxSelected) {
                    mCountScale = mMaxSelected;
                }
                int dx = (mCountScale - mMidCountScale) * mScaleMargin;
                mScroller.setFinalX(dx);
                postInvalidate();
                break;
            default:
                eventConsumed = super.onTouchEvent(event);
        }
        return eventConsumed;
    }

    /**
     * Converts sp to whole pixels using scaledDensity, rounding by adding 0.5. Example: 14sp at
     * scaledDensity 2 is 28.5, which becomes 28.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
