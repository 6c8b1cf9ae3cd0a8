/*
 * Splits its area into mDivideNumber equal strips, laid side by side or stacked, and fills each
 * strip with the colour at the same position in the list given to setRectColors. The direction and
 * the strip count come from styled attributes read by index, defaulting to horizontal and three.
 * onMeasure stores the full spec sizes and the per-strip size that onDraw uses, and nothing is
 * painted until colours are set.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.R;

import java.util.List;

public class TricolorRectView extends View {

  private static final int LAYOUT_HORIZONTAL = 0;
  private static final int LAYOUT_VERTICAL = 1;
  private static final int DEFAULT_DIVIDE_NUMBER = 3;
  private int mTotalWidth, mTotalHeight, mPerRectSize;
  //均分的份数，默认分为三份
  private int mDivideNumber;
  //横向或纵向绘制
  private int mLayoutAlign;
  private List<Integer> mRectColors;
  private Paint mPaint;
  private Rect mRect;

  public TricolorRectView(Context context) {
    this(context, null);
  }

  public TricolorRectView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TricolorRectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TricolorRectView);
    mLayoutAlign = a.getInt(1, LAYOUT_HORIZONTAL);
    mDivideNumber = a.getInt(0, DEFAULT_DIVIDE_NUMBER);
    initView();
  }

  private void initView() {
    mPaint = new Paint();
    mRect = new Rect();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    mTotalWidth = MeasureSpec.getSize(widthMeasureSpec);
    mTotalHeight = MeasureSpec.getSize(heightMeasureSpec);
    // Integer division drops the remainder, so 100 px over 3 gives 33 px strips and leaves 1 px
    // unpainted at the end.
    if (mLayoutAlign == LAYOUT_HORIZONTAL) {
      mPerRectSize = mTotalWidth / mDivideNumber;
    } else {
      mPerRectSize = mTotalHeight / mDivideNumber;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    for (int i = 0; i < mDivideNumber; i++) {
      if (mLayoutAlign == LAYOUT_HORIZONTAL) {
        mRect.set(mPerRectSize * i, 0, (i + 1) * mPerRectSize, mTotalHeight);
      } else {
        mRect.set(0, mPerRectSize * i, mTotalWidth, (i + 1) * mPerRectSize);
      }
      if (mRectColors != null) {
        mPaint.setColor(mRectColors.get(i));
        canvas.drawRect(mRect, mPaint);
      }
    }
  }

  public void setRectColors(List<Integer> rectColors) {
    if (rectColors == null) {
      throw new NullPointerException("rectColors cannot be null!");
    }
    // The list must match the strip count exactly, because onDraw indexes it by strip number.
    // Setting it does not request a redraw.
    if (rectColors.size() != mDivideNumber) {
      throw new ArithmeticException(
          "the size of rectColors should be equals to mDivideNumber!");
    }
    this.mRectColors = rectColors;
  }
}
