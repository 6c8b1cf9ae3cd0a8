/*
 * Draws a vertical, scrollable ruler that runs from mMax at the top down to mMin, with a pointer
 * line whose position on the ruler selects a tick value. setScaleRange fixes the bounds and sizes.
 * onMeasure works out which value sits at the pointer when the scroll is 0. onDrawPointer turns
 * the scroller's final Y back into mCountScale and reports it to the scroll listener. Dragging and
 * scrollToScale move the scroller, and releasing a drag snaps the final Y to a whole tick,
 * measured from the mMidCountScale value set in onMeasure.
 */
package com.quarinor.widgets.scale;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhiVerticalScaleView_height extends BaseScaleView {
  /**
   * X position of the value labels, one 14sp text size from the left edge; the tick lines start at
   * twice that width.
   */
  private int labelX;

  public PhiVerticalScaleView_height(final Context context) {
    super(context);
  }

  public PhiVerticalScaleView_height(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public PhiVerticalScaleView_height(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PhiVerticalScaleView_height(final Context context, final AttributeSet attrs,
      final int defStyleAttr, final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Resets both the full range and the selected range to min..max, so setCurrentValue then accepts
   * any value in the new range. mRectHeight is the full ruler length: with 30..240 and a margin of
   * 5 it would be 210 * 5 = 1050 px.
   */
  public void setScaleRange(int min, int max) {

    mMax = max;
    mMin = min;
    mMaxSelected = max;
    mMinSelected = min;

    mScaleLineWidth = (int)dp2px(1);
    mMainScaleLineWidth = (int)dp2px(1);
    mScaleSpacing = (int)dp2px(6);

    labelX = sp2px(getContext(), 14);
    
    setScaleMargin(5);
    setScaleHeight(5);

    mRectHeight = (mMax - mMin) * mScaleMargin;
    mRectWidth = mScaleHeight * 80 / 14 + 8;
    mScaleMaxHeight = mScaleHeight * 2;

    mRectHeight = (mMax - mMin) * mScaleMargin;
    mRectWidth = mScaleHeight * 80 / 14 + 8;
    mScaleMaxHeight = mScaleHeight * 2;
  }

  public void setCurrentValue(final int value) {
    if (value >= mMinSelected && value <= mMaxSelected) {
      // Deferred with post so that getMeasuredHeight, read inside the runnable, reflects the
      // laid-out view.
      post(new Runnable() {
        @Override
        public void run() {
          // scaleCount is the number of ticks in half the view, and y places value at that
          // midpoint. With a height of 500 and a margin of 5, scaleCount = 50, so value 170 with
          // mMax 240 gives y = (240 - 50 - 170) * 5 = 100, which onDrawPointer reads back as 240 -
          // (100 / 5 + 50) = 170.
          int scaleCount = getMeasuredHeight() / mScaleMargin / 2;
          int y = (mMax - scaleCount - value) * mScaleMargin;
          mScroller.setFinalY(y);
          postInvalidate();
        }
      });
    }
  }

  @Override
  protected void initVar() {
    setScaleRange(30, 240);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    mScaleScrollViewRange = getMeasuredHeight();
    // Value under the pointer when scrollY is 0, for example 240 - 500 / 5 / 2 = 190. mTempScale
    // starts from it for the drag-limit check, and mMidCountScale stays as the fixed reference for
    // snapping on release.
    mTempScale = mMax - mScaleScrollViewRange / mScaleMargin / 2;
    mMidCountScale = mMax - mScaleScrollViewRange / mScaleMargin / 2;
  }

  @Override
  protected void onDrawLine(Canvas canvas, Paint paint) {

  }

  @Override
  protected void onDrawScale(Canvas canvas, Paint paint) {

    paint.setTextSize(sp2px(getContext(), 14));
    int kg = mMax;
    // Tick i lies i * mScaleMargin px below the top and stands for mMax - i, so values fall
    // downwards. Multiples of 10 get the longest line, from 20dp past the label column, plus a
    // label. Multiples of 5 start at 30dp and all other ticks at 35dp, and every tick line ends at
    // the same x.
    for (int i = 0; i <= mMax - mMin; i++) {
      if (i % 10 == 0) {
        paint.setStrokeWidth(mMainScaleLineWidth);
        canvas.drawLine(sp2px(getContext(), 14) * 2 + (int) dp2px(20), i * mScaleMargin,
            sp2px(getContext(), 14) * 2 + (int) dp2px(40), i * mScaleMargin, paint);
        paint.setStrokeWidth(0);
        // Adding a third of the text size to the baseline roughly centres the label on its tick.
        // kg drops by 10 per label, so a 30..240 range reads 240, 230, down to 30.
        canvas.drawText(String.valueOf(kg), labelX, i * mScaleMargin + paint.getTextSize() / 3,
            paint);
        kg -= 10;
      } else if (i % 5 == 0) {
        paint.setStrokeWidth(mScaleLineWidth);
        canvas.drawLine(sp2px(getContext(), 14) * 2 + (int) dp2px(30), i * mScaleMargin,
            sp2px(getContext(), 14) * 2 + (int) dp2px(40), i * mScaleMargin, paint);
      } else {
        paint.setStrokeWidth(mScaleLineWidth);
        canvas.drawLine(sp2px(getContext(), 14) * 2 + (int) dp2px(35), i * mScaleMargin,
            sp2px(getContext(), 14) * 2 + (int) dp2px(40), i * mScaleMargin, paint);

      }
    }

  }

  @Override
  protected void onDrawPointer(Canvas canvas, Paint paint) {
    paint.setColor(0xffe64538);
    paint.setStrokeWidth(dp2px(1));
    int scaleHidenCount =
        mScaleScrollViewRange / mScaleMargin / 2;
    int scrollY = mScroller.getFinalY();
    // Rounds to the nearest tick, so a scrollY of 102 with a margin of 5 gives an offset of 20.
    int offset = (int) Math.rint((double) scrollY / mScaleMargin);
    mCountScale = mMax - (offset + scaleHidenCount);
    if (mScrollListener != null) {
      // mIsInit goes to the listener as true once and is then cleared, so the listener can tell
      // the first report from later ones.
      mScrollListener.onScaleChanged(mIsInit, mCountScale);
      mIsInit = false;
    }

    // Drawn half the view height below scrollY, spanning 10dp to 40dp past the label column, so it
    // moves with the scroll position.
    canvas.drawLine(sp2px(getContext(), 14) * 2 + (int) dp2px(10),
        0 + scaleHidenCount * mScaleMargin + scrollY, sp2px(getContext(), 14) * 2 + (int) dp2px(40),
        0 + scaleHidenCount * mScaleMargin + scrollY, paint);
  }

  @Override
  public void scrollToScale(int suggestCountScale) {
    // 是否范围内
    if (suggestCountScale >= mMin && suggestCountScale <= mMax) {
      // A positive offset raises scrollY and lowers the value: moving from 170 to 160 scrolls by
      // 10 * mScaleMargin px.
      int offset = mCountScale - suggestCountScale;
      smoothScrollBy(0, offset * mScaleMargin);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = true;
    // Holds the touch Y, because the ruler scrolls vertically.
    int scrollX_C = (int) event.getY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A new touch stops any running scroll where it is.
        if (mScroller != null && !mScroller.isFinished()) {
          mScroller.abortAnimation();
        }
        mScrollLastX = scrollX_C;
        break;
      case MotionEvent.ACTION_MOVE:
        // dx is positive when the finger moves up, which raises scrollY and lowers the value.
        int dx = mScrollLastX - scrollX_C;
        // Stop scrolling past either end of the scale
        if (mCountScale - mTempScale > 0) {
          // mTempScale holds the value after the previous move. If the value has risen to mMax or
          // beyond while the finger keeps moving down, or has fallen to mMin or below while it
          // keeps moving up, the event goes to the superclass and is not scrolled.
          if (mCountScale >= mMax && dx <= 0) {
            result = super.onTouchEvent(event);
            break;
          }
        } else if (mCountScale - mTempScale < 0) {
          if (mCountScale <= mMin && dx >= 0) {
            result = super.onTouchEvent(event);
            break;
          }
        }

        smoothScrollBy(0, dx);
        mScrollLastX = scrollX_C;
        postInvalidate();
        // mCountScale is the value from the last draw, because onDrawPointer recomputes it; the
        // effect of this scroll only appears after the invalidate.
        mTempScale = mCountScale;
        break;

      case MotionEvent.ACTION_UP:
        if (mCountScale < mMin) {
          mCountScale = mMin;
        }
        if (mCountScale > mMax) {
          mCountScale = mMax;
        }

        // Snaps to a whole tick with the inverse of onDrawPointer's mapping: with a mid value of
        // 190 and a value of 170, finalY = (190 - 170) * 5 = 100.
        int finalY = (mMidCountScale - mCountScale) * mScaleMargin;
        mScroller.setFinalY(finalY);
        postInvalidate();
        break;
      default:
        result = super.onTouchEvent(event);
        break;
    }
    return result;
  }

  /**
   * Scales sp by the font scale and rounds half up: 14sp at a scale of 2.0 gives (int) 28.5 = 28.
   */
  public static int sp2px(Context context, float spValue) {
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * fontScale + 0.5f);
  }

}
