/*
 * Draws a vertical ruler whose values fall from mMax at the top to mMin at the bottom, with a
 * horizontal pointer at the vertical centre. The scroller's final Y offset is the shared state.
 * setCurrentValue and ACTION_UP set it. onDrawPointer converts it to mCountScale as mMax minus the
 * centred tick count and reports it to mScrollListener. onTouchEvent drags it. Touch limits use
 * mMin and mMax, while setCurrentValue checks mMinSelected and mMaxSelected. onMeasure must run
 * first, since the centre comes from the measured height.
 */
package com.quarinor.widgets.scale;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhiVerticalScaleView extends BaseScaleView {

    /**
     * Left x of the labels, set in initVar from the tick widths.
     */
    private int labelX;

    public PhiVerticalScaleView(Context context) {
        super(context);
    }

    public PhiVerticalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhiVerticalScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhiVerticalScaleView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Uses the current mScaleMargin and mScaleHeight, so those must be set first. It does not
     * touch the selected bounds or labelX.
     */
    public void setScaleRange(int min, int max) {
        mMax = max;
        mMin = min;
        mRectHeight = (mMax - mMin) * mScaleMargin;
        mRectWidth = mScaleHeight * 80 / 14 + 8;
        mScaleMaxHeight = mScaleHeight * 2;
    }

    /**
     * Posted so the measured height is known. Example: height 600 with margin 6 gives half 50, so
     * value 200 gives offset (240-50-200)*6 = -60. The pointer draw reads this back as
     * 240-(-10+50) = 200.
     */
    public void setCurrentValue(final int currentValue) {
        if (currentValue < mMinSelected || currentValue > mMaxSelected) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int halfCountScale = getMeasuredHeight() / mScaleMargin / 2;
                int offset = (mMax - halfCountScale - currentValue) * mScaleMargin;
                mScroller.setFinalY(offset);
                postInvalidate();
            }
        });
    }

    @Override
    protected void initVar() {
        // With range 30..240 and margin 6, mRectHeight is 210*6 = 1260. With height 14, mRectWidth
        // is 14*80/14+8 = 88 and mScaleMaxHeight is 28.
        super.mMax = 240;
        super.mMin = 30;
        setScaleMargin(6);
        setScaleHeight(14);
        mRectHeight = (mMax - mMin) * mScaleMargin;
        mRectWidth = mScaleHeight * 80 / 14 + 8;
        mScaleMaxHeight = mScaleHeight * 2;
        mThinStrokeWidth = (int) dp2px(1);
        mThickStrokeWidth = (int) dp2px(3);
        mTextOffset = (int) dp2px(6);
        labelX = mRectWidth - mScaleMaxHeight - mScaleHeight - mDetal - (int) dp2px(12);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike the horizontal views, the height is not capped. mTempScale and mMidCountScale
        // become mMax minus the centred ticks, for example 240-50 = 190.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mScaleScrollViewRange = getMeasuredHeight();
        mTempScale = mMax - mScaleScrollViewRange / mScaleMargin / 2;
        mMidCountScale = mMax - mScaleScrollViewRange / mScaleMargin / 2;
    }

    @Override
    protected void onDrawLine(Canvas canvas, Paint paint) {

    }

    @Override
    protected void onDrawScale(Canvas canvas, Paint paint) {
        // 刻度数字大小是刻度条宽度(mRectWidth)的1/5
        paint.setTextSize(mRectWidth / 5);
        int j = 0;
        // j counts with i. Every tenth position from the top gets a thick tick and a label, and
        // the label value drops by 10 each time, so 240 is at i=0 and 230 at i=10. Labels follow
        // the position from the top, not whether the value divides by 10. Text y adds a third of
        // the text size to set the baseline below the tick line.
        for (int i = 0, len = mMax - mMin, scale = mMax; i <= len; i++, j++) {
            if (j % 10 == 0) {
                paint.setStrokeWidth(mThickStrokeWidth);
                canvas.drawLine(mRectWidth - mScaleMaxHeight - mDetal, i * mScaleMargin,
                        mRectWidth, i * mScaleMargin, paint);
                paint.setStrokeWidth(0);
                canvas.drawText(String.valueOf(scale), labelX, i * mScaleMargin + paint.getTextSize() / 3, paint);
                scale -= 10;
            } else if (j % 5 == 0) {
                paint.setStrokeWidth(mThinStrokeWidth);
                canvas.drawLine(mRectWidth - mScaleHeight - (mScaleMaxHeight - mScaleHeight)
                                / 2 - mDetal,
                        i * mScaleMargin, mRectWidth, i * mScaleMargin,
                        paint);
            } else {
                paint.setStrokeWidth(mThinStrokeWidth);
                canvas.drawLine(mRectWidth - mScaleHeight - mDetal, i * mScaleMargin,
                        mRectWidth, i * mScaleMargin,
                        paint);
            }
        }

    }

    @Override
    protected void onDrawPointer(Canvas canvas, Paint paint) {
        paint.setColor(0xFFF39800);
        paint.setStrokeWidth(8);

        int halfCountScale = mScaleScrollViewRange / mScaleMargin / 2;

        int offset = mScroller.getFinalY();
        // Rounds to the nearest tick, with halves going to the even number. The value falls as the
        // offset grows.
        int per = (int) Math.rint((double) (offset) / (mScaleMargin));
        mCountScale = mMax - (per + halfCountScale);
        if (mScrollListener != null) {
            mScrollListener.onScaleChanged(mIsInit, mCountScale);
            mIsInit = false;
        }
        // A horizontal line from mRectWidth-42 to the right edge, at the y of the centred tick.
        canvas.drawLine(mRectWidth - mScaleMaxHeight - mScaleHeight, offset
                        + halfCountScale * mScaleMargin,
                mRectWidth,
                offset + halfCountScale * mScaleMargin, paint);
    }

    @Override
    public void scrollToScale(int scale) {
        if (scale < mMin || scale > mMax) {
            return;
        }
        // Moving to a lower value scrolls down by a positive distance. Example: from 200 to 190 is
        // 60 px.
        smoothScrollBy(0, (mCountScale - scale) * mScaleMargin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        boolean eventConsumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                eventConsumed = true;
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // The shared field mScrollLastX holds the last Y here.
                mScrollLastX = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // dY is positive when the finger moves up, which lowers the value. If the value
                // was rising and is at or above mMax while the drag pushes it higher, or falling
                // and at or below mMin while the drag pushes it lower, the event goes to super.
                int dY = mScrollLastX - y;
                int nCountScale = mCountScale - mTempScale;
                if (nCountScale > 0) {
                    if (mCountScale >= mMax && dY <= 0) {
                        eventConsumed = super.onTouchEvent(event);
                        break;
                    }
                } else if (nCountScale < 0) {
                    if (mCountScale <= mMin && dY >= 0) {
                        eventConsumed = super.onTouchEvent(event);
                        break;
                    }
                }

                eventConsumed = true;
                smoothScrollBy(0, dY);
                mScrollLastX = y;
                postInvalidate();
                mTempScale = mCountScale;
                break;
            case MotionEvent.ACTION_UP:
                eventConsumed = true;
                // Clamps to mMin..mMax and snaps to a whole tick. Example: mid 190 with value 200
                // gives (190-200)*6 = -60, the same offset setCurrentValue would set.
                if (mCountScale < mMin) {
                    mCountScale = mMin;
                }
                if (mCountScale > mMax) {
                    mCountScale = mMax;
                }
                int tempDy = (mMidCountScale - mCountScale) * mScaleMargin;
                mScroller.setFinalY(tempDy);
                postInvalidate();
                break;
            default:
                eventConsumed = super.onTouchEvent(event);
                break;
        }
        return eventConsumed;
    }

}
