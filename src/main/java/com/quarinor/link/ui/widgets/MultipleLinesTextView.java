/*
 * Draws a list of strings as horizontally centred lines stacked from the top, and sizes the view
 * to fit them. setSingleText and setTexts replace the list and go through reMeasureViewSize, which
 * picks the text with the most characters, measures it with the shared paint and requests layout.
 * onMeasure turns the stored text width and line height into a size. onSizeChanged turns the size
 * into one anchor point per line, and onDraw draws each string at its point.
 */
package com.quarinor.link.ui.widgets;

import com.quarinor.link.util.AppUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.util.BitmapUtils;

import java.util.ArrayList;

/**
 * The measured text width, line height and per-line points must be recomputed whenever the text
 * list changes, or drawing uses stale positions.
 */
public class MultipleLinesTextView extends View {

  private int mLeftPadding;
  private int mRightPadding;
  private int mTopPadding;
  private int mBottomPadding;
  private int mLineSpacing;
  private String mMaxWidthText;
  /**
   * Pixel width of mMaxWidthText in the current paint, set by computeMaxTextSize.
   */
  private float mMaxTextWidth;
  /**
   * Line height taken from font metrics (bottom minus top), truncated to a whole pixel.
   */
  private float mTextHeight;
  private Paint mTextPaint;
  /**
   * One drawing anchor per entry of mTexts, in the same order; x is the content centre, y the text
   * baseline.
   */
  private ArrayList<Point> mTextCenterPoints;

  private ArrayList<String> mTexts;


  public MultipleLinesTextView(Context context) {
    this(context, null);
  }

  public MultipleLinesTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MultipleLinesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    mMaxWidthText = "";
    mLeftPadding = AppUtils.dip2px(getContext(), 10);
    mRightPadding = AppUtils.dip2px(getContext(), 10);
    mTopPadding = AppUtils.dip2px(getContext(), 33);
    mBottomPadding = AppUtils.dip2px(getContext(), 33);
    mLineSpacing = AppUtils.dip2px(getContext(), 4);
    mTextPaint = new Paint();
    mTextPaint.setAntiAlias(true);
    mTextPaint.setColor(Color.BLACK);
    mTextPaint.setTextSize(AppUtils.sp2px(getContext(), 16));
    // Centre alignment makes the x of each point the horizontal middle of the drawn string.
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mTextCenterPoints = new ArrayList<>();
    mTexts = new ArrayList<>();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    // Natural size is padding plus the widest text, and padding plus all line heights plus spacing
    // between lines; for example, three lines of height 20 with 33px top and bottom padding and
    // 4px spacing give 66 + 60 + 8 = 134.
    int width = (int) (mLeftPadding + mRightPadding + mMaxTextWidth);
    int height = (int) (mTopPadding + mBottomPadding + (mTextHeight * mTexts.size()));
    if (mTexts.size() >= 1) {
      height = height + mLineSpacing * (mTexts.size() - 1);
    }
    width = measureSize(widthSpecMode, widthSpecSize, width);
    height = measureSize(heightSpecMode, heightSpecSize, height);
    setMeasuredDimension(width, height);
  }

  /**
   * EXACTLY takes the parent's size, AT_MOST caps the natural size at it, and UNSPECIFIED keeps
   * the natural size.
   */
  private int measureSize(int specMode, int specSize, int defaultSize) {
    int result = defaultSize;
    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else if (specMode == MeasureSpec.AT_MOST) {
      result = Math.min(defaultSize, specSize);
    }
    return result;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // positions are recomputed for the new size
    mTextCenterPoints.clear();
    if (mTexts.size() > 0) {
      Rect rect = new Rect(getPaddingLeft(),
          getPaddingTop(),
          getWidth() - getPaddingRight(),
          getHeight() - getPaddingBottom());
      // x comes from the view's own padding, but y uses mTopPadding, so the first baseline sits a
      // quarter line below the first line's top edge.
      int mx = rect.centerX();
      // With mTopPadding 33 and mTextHeight 20, the first baseline is 33 + 25 = 58 and the second
      // is 58 + 24 = 82.
      int fristLinePy = (int) (mTopPadding + mTextHeight * 5f / 4);
      for (int i = 0; i < mTexts.size(); i++) {
        int py = (int) (fristLinePy + (mLineSpacing + mTextHeight) * i);
        Point point = new Point(mx, py);
        mTextCenterPoints.add(point);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // setTexts can change the count without a size change, so points are rebuilt here before
    // indexing into them.
    if (mTextCenterPoints.size() != mTexts.size()) {
      onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }
    if (mTexts.size() > 0) {
      for (int i = 0; i < mTexts.size(); i++) {
        String text = mTexts.get(i);
        // Needs one point per text; points are rebuilt when the text count no longer matches.
        Point point = mTextCenterPoints.get(i);
        canvas.drawText(text, point.x, point.y, mTextPaint);
      }
    }

  }

  public void setSingleText(String singleText) {
    mTexts = new ArrayList<>();
    mTexts.add(singleText);
    reMeasureViewSize();
  }

  public void setTexts(ArrayList<String> texts) {
    this.mTexts = texts != null ? texts : new ArrayList<String>();
    reMeasureViewSize();

  }

  private void reMeasureViewSize() {
    if (mTexts != null && mTexts.size() > 0) {
      for (String item : mTexts) {
        // Keeps whichever string has more characters than the current mMaxWidthText; character
        // count stands in for drawn width.
        mMaxWidthText = item.length() > mMaxWidthText.length() ? item : mMaxWidthText;
      }
      // Layout is only requested when some text is non-empty, so a list of empty strings leaves
      // the old size in place.
      if (!TextUtils.isEmpty(mMaxWidthText)) {
        computeMaxTextSize();
        requestLayout();
        invalidate();
      }
    }
  }

  private void computeMaxTextSize() {
    mMaxTextWidth = mTextPaint.measureText(mMaxWidthText);
    Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
    mTextHeight = (int) (fontMetrics.bottom - fontMetrics.top);
  }

  class Point {

    int x;
    int y;

    Point(int x, int y) {
      this.x = x;
      this.y = y;
    }

    private void setX(int x) {
      this.x = x;
    }

    private void setY(int y) {
      this.y = y;
    }
  }
}
