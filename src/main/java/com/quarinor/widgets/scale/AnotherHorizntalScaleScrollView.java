/*
 * Horizontal ruler from 1 to 999 with ticks mScaleMargin pixels apart; every tenth tick is
 * labelled with its value times 100, and a pointer marks the view's horizontal center. The
 * Scroller's final X is the single source of position. onDrawPointer turns it into the current
 * scale, stores that in mCountScale and reports it on every draw; touch handling and
 * setCurrentValue both work by changing that final X. Dragging scrolls by the finger's movement,
 * and lifting the finger snaps to a whole tick inside the selected range.
 */
package com.quarinor.widgets.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AnotherHorizntalScaleScrollView extends AnotherBaseScaleView {
    public AnotherHorizntalScaleScrollView(Context context) {
        super(context);
    }

    public AnotherHorizntalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnotherHorizntalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnotherHorizntalScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initVar() {
        // Runs inside the base constructor after the default margin and height are set, so the
        // derived sizes use those defaults.
        this.setScaleRange(1, 999);
    }

    @Override
    protected void onDrawLine(Canvas canvas, Paint paint) {
        // NOTHING TODO HERE
    }

    @Override
    protected void onDrawScale(Canvas canvas, Paint paint) {
        // With the default 48 px tick height the ruler is 192 px tall, giving text size 27 by
        // integer division.
        paint.setTextSize(this.mRectHeight / 7);
        int max = this.mMax - this.mMin;
        int idx = this.mMin;
        // i counts tick columns from the left edge and idx holds the scale value; both advance
        // together, and the inclusive bound draws both end ticks.
        for (int i = 0; i <= max; i++) {
            // With a 192 px ruler the tick base is at y 116 (192 - 40 - 36). A major tick reaches
            // y 44, a mid tick y 46 and a minor tick y 58, and labels sit at y 189.
            if (idx % 10 == 0) {
                paint.setStrokeWidth(9.0F);
                canvas.drawLine(i * this.mScaleMargin, this.mRectHeight - this.mDetal * 4 - 36, i * this.mScaleMargin, this.mRectHeight - this.mDetal * 4 - 36 - this.mScaleMaxHeight, paint);

                // Width 0 is a hairline stroke, so label outlines are drawn thin.
                paint.setStrokeWidth(0.0F);
                canvas.drawText(String.valueOf(idx * 100), i * this.mScaleMargin, this.mRectHeight - 3, paint);
            } else if (idx % 5 == 0) {
                paint.setStrokeWidth(3.0F);
                canvas.drawLine(i * this.mScaleMargin, this.mRectHeight - this.mDetal * 4 - 36, i * this.mScaleMargin, this.mRectHeight - this.mDetal * 5 - 36 - this.mScaleHeight - (this.mScaleMaxHeight - this.mScaleHeight) / 2, paint);
            } else {
                paint.setStrokeWidth(3.0F);
                canvas.drawLine(i * this.mScaleMargin, this.mRectHeight - this.mDetal * 4 - 36, i * this.mScaleMargin, this.mRectHeight - this.mDetal * 5 - 36 - this.mScaleHeight, paint);
            }
            idx++;
        }
    }

    @Override
    protected void onDrawPointer(Canvas canvas, Paint paint) {
        // The color literal has a zero alpha byte, so setAlpha(255) is what makes the pointer
        // visible.
        paint.setColor(0x32D087);
        paint.setAlpha(255);
        paint.setStrokeWidth(9.0F);
        // Number of ticks from the left edge to the center: a 1080 px width with 12 px ticks gives
        // 45.
        int halfRange = this.mScaleScrollViewRange / this.mScaleMargin / 2;
        int finalX = this.mScroller.getFinalX();
        // Rounds the scroll to whole ticks and adds the center offset: final X 120 gives 10 + 45 +
        // 1 = 56, reported as 5600. Math.rint rounds halves to the even neighbor.
        this.mCountScale = (int) Math.rint((double) finalX / this.mScaleMargin) + halfRange + mMin;
        // Runs on every draw, so the listener hears repeated values. The flag is true only on the
        // first report made while a listener is set.
        if (this.mScrollListener != null) {
            this.mScrollListener.onScaleChanged(this.mIsInit, this.mCountScale * 100);
            this.mIsInit = false;
        }
        // Content is drawn in scrolled coordinates, so adding final X keeps the 144 px pointer at
        // the view's center.
        canvas.drawLine(halfRange * this.mScaleMargin + finalX, this.mRectHeight - this.mDetal * 4 - 36, halfRange * this.mScaleMargin + finalX, this.mRectHeight - this.mDetal * 4 - 36 - 144, paint);
    }

    public void setCurrentValue(final int state) {
        // Accepted only inside the selected range. The work is posted so that the measured width
        // is known when it runs.
        if (state >= this.mMinSelected && state <= this.mMaxSelected) {
            post(new Runnable() {
                @Override
                public void run() {
                    int scaleNumber = getMeasuredWidth() / mScaleMargin / 2;
                    // Places state at the center: state 100, 45 ticks to center and mMin 1 give
                    // (100 - 45 - 1) * 12 = 648, and onDrawPointer computes 648 / 12 + 45 + 1 =
                    // 100.
                    int currentScala = (state - scaleNumber - mMin) * mScaleMargin;
                    mScroller.setFinalX(currentScala);
                    postInvalidate();
                }
            });
        }
    }

    @Override
    public void scrollToScale(int targetScale) {
        // Animates by the tick difference from the last drawn scale: moving from 56 to 60 with 12
        // px ticks scrolls 48 px.
        if (targetScale >= this.mMin && targetScale <= this.mMax) {
            this.smoothScrollBy((targetScale - this.mCountScale) * this.mScaleMargin, 0);
        }
    }

    public void setScaleRange(int startScale, int maxScale) {
        // Resets the selected range to the whole range, so setSelectedScaleRange must come after
        // this call to narrow it.
        this.mMax = maxScale;
        this.mMin = startScale;
        this.mMinSelected = this.mMin;
        this.mMaxSelected = this.mMax;
        this.mRectWidth = (this.mMax - this.mMin) * this.mScaleMargin;
        // Ruler height is four tick heights and a major tick is one and a half; with 48 px ticks
        // these are 192 and 72.
        this.mRectHeight = this.mScaleHeight * 4;
        this.mScaleMaxHeight = this.mScaleHeight * 3 / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is capped at the ruler height; the width follows the parent's spec and becomes
        // the visible range.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.mRectHeight, MeasureSpec.AT_MOST));
        this.mScaleScrollViewRange = this.getMeasuredWidth();
        // Both hold the scale at the center when the scroll is zero; mTempScale later tracks the
        // last scale seen while dragging.
        this.mTempScale = this.mScaleScrollViewRange / this.mScaleMargin / 2 + this.mMin;
        this.mMidCountScale = this.mScaleScrollViewRange / this.mScaleMargin / 2 + this.mMin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running scroll so the finger takes over from the current
                // position.
                if (this.mScroller != null && !this.mScroller.isFinished()) {
                    this.mScroller.abortAnimation();
                }
                this.mScrollLastX = x;
                break;
            case MotionEvent.ACTION_UP:
                // Clamps into the selected range, then snaps to that whole tick: scale 56 with a
                // center scale of 46 sets final X to (56 - 46) * 12 = 120.
                if (this.mCountScale < this.mMinSelected) {
                    this.mCountScale = this.mMinSelected;
                }
                if (this.mCountScale > this.mMaxSelected) {
                    this.mCountScale = this.mMaxSelected;
                }
                int dx = (this.mCountScale - this.mMidCountScale) * this.mScaleMargin;
                this.mScroller.setFinalX(dx);
                this.postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls the content toward higher
                // values.
                int scrollX = this.mScrollLastX - x;
                // The current scale is compared with the scale at the last handled move. If it has
                // fallen to or below the selected minimum and the finger is not moving left by
                // more than 10 px, the move goes to the default handler without scrolling. The
                // mirror check does the same at the maximum.
                if (this.mCountScale - this.mTempScale < 0) {
                    if (this.mCountScale <= this.mMinSelected && scrollX <= 10) {
                        handled = super.onTouchEvent(event);
                        break;
                    }
                } else if (this.mCountScale - this.mTempScale > 0 && this.mCountScale >= this.mMaxSelected && scrollX >= 0) {
                    handled = super.onTouchEvent(event);
                    break;
                }
                // Scrolls from the final position by the finger delta, then remembers x and the
                // scale for the next move.
                this.smoothScrollBy(scrollX, 0);
                this.mScrollLastX = x;
                this.postInvalidate();
                this.mTempScale = this.mCountScale;
                break;
            default:
                // Other actions, such as cancel, go to the default View handling.
                handled = super.onTouchEvent(event);
                break;
        }
        return handled;
    }
}
