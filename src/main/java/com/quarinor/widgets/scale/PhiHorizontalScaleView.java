/*
 * Draws a horizontal ruler with one tick per value from mMin to mMax, spaced mScaleMargin pixels
 * apart, plus a pointer at the centre of the view that marks the selected value. The scroller's
 * final X offset is the shared state. setCurrentValue and ACTION_UP write it. onDrawPointer turns
 * it back into the centred value mCountScale and reports that value to mScrollListener.
 * ACTION_MOVE compares mCountScale with mTempScale to stop drags at the selected bounds. onMeasure
 * must run before drawing or touch handling, because the centre position comes from the measured
 * width.
 */
package com.quarinor.widgets.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhiHorizontalScaleView extends BaseScaleView {

    public PhiHorizontalScaleView(Context context) {
        super(context);
    }

    public PhiHorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhiHorizontalScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhiHorizontalScaleView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initVar() {
        setScaleRange(3, 150);
    }

    /**
     * Values outside mMinSelected..mMaxSelected are ignored. The work is posted so it runs after
     * layout, when getMeasuredWidth is known. Example: width 600 and margin 6 give halfCountScale
     * 50, so value 60 with mMin 3 gives offset (60-50-3)*6 = 42. The pointer draw then reads this
     * back as 3+50+7 = 60.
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
     * Resets the selected bounds to the full range and fixes the geometry. Margin and height must
     * be set before the sizes derived from them. For 3..150 this gives mRectWidth 147*6 = 882,
     * mRectHeight 12*70/12 = 70 and mScaleMaxHeight 24.
     */
    public void setScaleRange(int min, int max) {
        mMax = max;
        mMin = min;
        mMinSelected = mMin;
        mMaxSelected = mMax;
        setScaleMargin(6);
        setScaleHeight(12);
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = mScaleHeight * 70 / 12;
        mScaleMaxHeight = mScaleHeight * 2;
        mTextOffset = mRectHeight - mScaleMaxHeight - mScaleHeight - mDetal - (int) dp2px(6);
        mThinStrokeWidth = (int) dp2px(1);
        mThickStrokeWidth = (int) dp2px(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is never taller than mRectHeight, whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST));
        mScaleScrollViewRange = getMeasuredWidth();
        // This is the value under the centre at zero offset. Example: width 600 gives 3 + 600/6/2
        // = 53. Each measure also resets mTempScale to it.
        mTempScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
        mMidCountScale = mMin + mScaleScrollViewRange / mScaleMargin / 2;
    }

    @Override
    protected void onDrawLine(Canvas canvas, Paint paint) {

    }

    @Override
    protected void onDrawScale(Canvas canvas, Paint paint) {
        paint.setTextSize(mRectHeight / 4);
        // i is the tick position and scale is its value. Multiples of 10 get the longest, thick
        // tick and a label. Multiples of 5 get a tick of mid length: mScaleHeight plus half the
        // gap to mScaleMaxHeight, which is 12+6 = 18 plus mDetal. All other values get the short
        // tick.
        for (int i = 0, len = mMax - mMin, scale = mMin; i <= len; i++, scale++) {
            if (scale % 10 == 0) {
                paint.setStrokeWidth(mThickStrokeWidth);
                canvas.drawLine(i * mScaleMargin, mRectHeight, i * mScaleMargin,
                        mRectHeight - mScaleMaxHeight - mDetal, paint);
                paint.setStrokeWidth(0);
                canvas.drawText(String.valueOf(scale), i * mScaleMargin,
                        mTextOffset, paint);
            } else if (scale % 5 == 0) {
                paint.setStrokeWidth(mThinStrokeWidth);
                canvas.drawLine(i * mScaleMargin, mRectHeight, i * mScaleMargin,
                        mRectHeight - mScaleHeight - (mScaleMaxHeight - mScaleHeight) / 2 - mDetal, paint);
            } else {
                paint.setStrokeWidth(mThinStrokeWidth);
                canvas.drawLine(i * mScaleMargin, mRectHeight, i * mScaleMargin,
                        mRectHeight - mScaleHeight - mDetal, paint);
            }
        }
    }

    @Override
    protected void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(0xFFF39800);
        paint.setStrokeWidth(8);

        // Math.rint rounds the offset to the nearest tick, with halves going to the even number.
        // Example: offset 45 with margin 6 is 7.5, which becomes 8, so mCountScale = 3+50+8 = 61.
        int halfCountScale = mScaleScrollViewRange / mScaleMargin / 2;
        int offset = mScroller.getFinalX();
        int per = (int) Math.rint((double) (offset) / (mScaleMargin));
        mCountScale = mMin + halfCountScale + per;

        // The listener is called on every pointer draw. mIsInit is passed as true only on the
        // first call.
        if (mScrollListener != null) {
            mScrollListener.onScaleChanged(mIsInit, mCountScale);
            mIsInit = false;
        }

        // The x position is offset plus halfCountScale ticks, which is the same tick that
        // mCountScale names.
        canvas.drawLine(offset + halfCountScale * mScaleMargin, mRectHeight,
                offset + halfCountScale * mScaleMargin,
                mRectHeight - mScaleMaxHeight - mScaleHeight - mDetal, paint);
    }

    @Override
    public void scrollToScale(int scale) {
        if (scale < mMin || scale > mMax) {
            return;
        }
        // Checks against the full range, not the selected one. The pixel distance is taken from
        // the current centred value. Example: mCountScale 60 to scale 70 is 60 px.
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
                // dX is positive when the finger moves left, which raises the value. diff shows
                // whether the last drawn value went down or up. At the lower selected bound, with
                // dX at most 10, the event goes to super instead of scrolling. At the upper bound,
                // with dX 0 or more, it does the same.
                int dX = mScrollLastX - x;
                int diff = mCountScale - mTempScale;
                if (diff < 0) {
                    if (mCountScale <= mMinSelected && dX <= 10) {
                        eventConsumed = super.onTouchEvent(event);
                        break;
                    }
                } else if (diff > 0) {
                    if (mCountScale >= mMaxSelected && dX >= 0) {
                        eventConsumed = super.onTouchEvent(event);
                        break;
                    }
                }
                eventConsumed = true;
                smoothScrollBy(dX, 0);
                mScrollLastX = x;
                postInvalidate();
                // mCountScale changes only when the pointer is drawn, so the next move compares
                // against the last drawn value.
                mTempScale = mCountScale;
                break;
            case MotionEvent.ACTION_UP:
                eventConsumed = true;
                // Clamps the value into the selected range, then snaps the offset to that whole
                // tick. Example: value 61 with mMidCountScale 53 gives (61-53)*6 = 48.
                if (mCountScale < mMinSelected) {
                    mCountScale = mMinSelected;
                }
                if (mCountScale > mMaxSelected) {
                    mCountScale = mMaxSelected;
                }
                int tempDx = (mCountScale - mMidCountScale) * mScaleMargin;
                mScroller.setFinalX(tempDx);
                postInvalidate();
                break;
            default:
                eventConsumed = super.onTouchEvent(event);
        }
        return eventConsumed;
    }
}
