/*
 * Horizontal ruler on top of AnotherBaseScaleView. Ticks run from mMin to mMax, one per
 * mScaleMargin pixels, and the base class's scroller offset decides which tick sits under a fixed
 * pointer at the view's horizontal middle. onDrawPointer derives mCountScale from the scroller's
 * final x on every draw and reports it, times 100, to the scroll listener. Touch moves scroll the
 * ruler. On release, the value is clamped to the selectable range and the scroller is set to the
 * offset that centres that value. setCurrentValue and scrollToScale move the ruler from code.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarinor.widgets.scale.AnotherBaseScaleView;

/**
 * 带刻度尺的HorizontalScrollView.
 */
public class NewHorizntalScaleScrollView extends AnotherBaseScaleView {
  /**
   * Pixel distance between neighbouring ticks; every offset and scale conversion divides or
   * multiplies by it.
   */
  private int mScaleMargin = ((int) dp2px(6));

  public NewHorizntalScaleScrollView(Context context) {
    super(context);
  }

  public NewHorizntalScaleScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NewHorizntalScaleScrollView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
    super(context, attrs, defStyleAttr);

  }

  public NewHorizntalScaleScrollView(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void initVar() {
    setScaleRange(1, 999);
  }

  public void setCurrentValue(final int value) {
    if (value >= mMinSelected && value <= mMaxSelected) {
      // Posted so getMeasuredWidth is read after layout rather than possibly being zero.
      post(new Runnable() {
        @Override
        public void run() {
          // Uses the same centring formula as release: with width 600 and margin 6, half is 50, so
          // value 200 with mMin 1 gives x = (200 - 50 - 1) * 6 = 894.
          int halfMany = getMeasuredWidth() / mScaleMargin / 2;
          int x = (value - halfMany - mMin) * mScaleMargin;
          mScroller.setFinalX(x);
          NewHorizntalScaleScrollView.this.postInvalidate();
        }
      });

    }
  }

  /**
   * set the scale range
   *
   * @param min min int
   * @param max max int
   */
  public void setScaleRange(int min, int max) {
    this.mMax = max;
    this.mMin = min;
    mMinSelected = mMin;
    mMaxSelected = mMax;
    // Total ruler length in pixels, one margin per step between min and max.
    mRectWidth = (mMax - mMin) * mScaleMargin;
    mRectHeight = mScaleHeight * 4;
    mScaleMaxHeight = mScaleHeight;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is capped at mRectHeight while the width spec passes through unchanged.
    super.onMeasure(widthMeasureSpec,
        View.MeasureSpec.makeMeasureSpec(mRectHeight, View.MeasureSpec.AT_MOST));
    mScaleScrollViewRange = getMeasuredWidth();
    // Scale shown under the pointer when the scroll offset is zero; it is both the reference for
    // centring and the initial previous value for move handling.
    mTempScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
    mMidCountScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
  }

  @Override
  protected void onDrawLine(Canvas canvas, Paint paint) {
    // ONLY IMPL ON onDrawScale
  }

  @Override
  protected void onDrawScale(Canvas canvas, Paint paint) {
    // Every tenth value gets a full-height tick and a label of value * 100, every fifth a
    // half-height tick, and the rest a quarter-height tick.
    paint.setTextSize(mRectHeight / 7);
    for (int i = 0, num = mMin; i <= mMax - mMin; i++, num++) {
      if (num % 10 == 0) {
        paint.setStrokeWidth(5);
        canvas.drawLine(mScaleMargin * i,
            (mRectHeight - mDetal * 4),
            mScaleMargin * i,
            (mRectHeight - mDetal * 4) - mScaleMaxHeight,
            paint);
        paint.setStrokeWidth(0);
        canvas.drawText(String.valueOf(num * 100),
            mScaleMargin * i,
            (mRectHeight - mDetal * 4) - mScaleMaxHeight * 2 - dp2px(5),
            paint);
      } else if (num % 5 == 0) {
        paint.setStrokeWidth(5);
        canvas.drawLine(mScaleMargin * i,
            (mRectHeight - mDetal * 4),
            mScaleMargin * i,
            ((mRectHeight - mDetal * 4) - mScaleHeight / 2),
            paint);

      } else {
        paint.setStrokeWidth(5);
        canvas.drawLine(mScaleMargin * i,
            mRectHeight - mDetal * 4,
            mScaleMargin * i,
            ((mRectHeight - mDetal * 4) - mScaleHeight / 4),
            paint);
      }
    }
  }

  @Override
  protected void onDrawPointer(Canvas canvas, Paint paint) {
    // The colour has no alpha byte, so setAlpha is what makes the pointer opaque.
    paint.setColor(0xe64538);
    paint.setAlpha(0xff);
    paint.setStrokeWidth(5);
    int half = mScaleScrollViewRange / mScaleMargin / 2;
    int x = mScroller.getFinalX();
    // Inverse of the centring formula: x 894 with margin 6, half 50 and min 1 gives rint(149) + 50
    // + 1 = 200.
    mCountScale = (int) Math.rint((double) x / mScaleMargin) + half + mMin;
    if (mScrollListener != null) {
      // mIsInit is true only on the first callback after it is set; later draws report false.
      mScrollListener.onScaleChanged(mIsInit, mCountScale * 100);
      mIsInit = false;
    }
    canvas.drawLine(
        x + half * mScaleMargin,
        (mRectHeight - mDetal * 4),
        x + half * mScaleMargin,
        mRectHeight - mDetal * 4 - dp2px(35),
        paint);
  }

  @Override
  public void scrollToScale(int scale) {
    if (scale >= mMin && scale <= mMax) {
      // Scrolls by the difference from the value now under the pointer; moving from 200 to 210
      // with margin 6 scrolls 60px.
      smoothScrollBy((scale - mCountScale) * mScaleMargin, 0);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int x = (int) event.getX();
    int deltaX;
    boolean r = true;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (mScroller != null && !mScroller.isFinished()) {
          mScroller.abortAnimation();
        }
        mScrollLastX = x;
        break;
      case MotionEvent.ACTION_MOVE:
        deltaX = mScrollLastX - x;
        // Compares against the value from the previous move to tell direction; past the minimum
        // while moving left, or past the maximum while moving right, the event goes to the base
        // class instead of scrolling further.
        if (mCountScale - mTempScale < 0) {
          if (mCountScale <= mMinSelected && deltaX <= 10) {
            r = super.onTouchEvent(event);
            break;
          } else {
            smoothScrollBy(deltaX, 0);
          }
        } else if (mCountScale - mTempScale > 0) {
          if (mCountScale >= mMaxSelected && deltaX >= 0) {
            r = super.onTouchEvent(event);
            break;
          } else {
            smoothScrollBy(deltaX, 0);
          }
        } else {
          smoothScrollBy(deltaX, 0);
        }
        mScrollLastX = x;
        postInvalidate();
        mTempScale = mCountScale;
        break;
      case MotionEvent.ACTION_UP:
        if (mCountScale < mMinSelected) {
          mCountScale = mMinSelected;
        }
        if (mCountScale > mMaxSelected) {
          mCountScale = mMaxSelected;
        }
        // Snaps to the exact offset of the clamped value, measured from mMidCountScale, which is
        // the value under the pointer at zero offset.
        deltaX = (mCountScale - mMidCountScale) * mScaleMargin;
        mScroller.setFinalX(deltaX);
        postInvalidate();
        break;
      default:
        r = super.onTouchEvent(event);
    }
    return r;
  }

  private float dp2px(float dp) {
    return dp * getContext().getResources().getDisplayMetrics().density;
  }
}
