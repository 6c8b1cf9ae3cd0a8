/*
 * Draws one day's training-plan card from a TrainPlanToday. A header bar is split into two colours
 * at the plan's completion percentage, then a row of equal-width columns follows, one per entry of
 * getValues(), each holding a value line and a description line centred horizontally. Sizes and
 * colours are loaded once from resources in init. setData stores the model and calls
 * postInvalidate, which also works from a non-UI thread. onDraw reads mTrainPlanToday without a
 * check, so setData has to run before the view is first drawn.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.data.model.TrainPlanToday;

public class TargetTrainChildView extends View {

  private Context mContext;

  private Paint mPaint;
  private Rect mTextValueBound, mTextDescBound;

  /**
   * Pixel sizes and colours read in init; the dimensions are truncated to int.
   */
  private int title_bg_height, title_bg_color1, title_bg_color2, tv_value_margin_top,
      tv_value_text_color, tv_value_text_size, tv_desc_margin_top, tv_desc_text_color,
      tv_desc_text_size;

  private TrainPlanToday mTrainPlanToday;

  public TargetTrainChildView(Context context) {
    super(context);
    init(context);
  }

  public TargetTrainChildView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TargetTrainChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mTextValueBound = new Rect();
    mTextDescBound = new Rect();
    title_bg_height = (int) mContext.getResources().getDimension(R.dimen.title_bg_height);
    title_bg_color1 = mContext.getResources().getColor(R.color.train_item_title_bg1);
    title_bg_color2 = mContext.getResources().getColor(R.color.train_item_title_bg2);
    tv_value_margin_top = (int) mContext.getResources().getDimension(R.dimen.tv_value_margin_top);
    tv_value_text_color = mContext.getResources().getColor(R.color.tv_value_text_color);
    tv_value_text_size = (int) mContext.getResources().getDimension(R.dimen.tv_value_text_size);
    tv_desc_margin_top = (int) mContext.getResources().getDimension(R.dimen.tv_desc_margin_top);
    tv_desc_text_color = mContext.getResources().getColor(R.color.tv_desc_text_color);
    tv_desc_text_size = (int) mContext.getResources().getDimension(R.dimen.tv_desc_text_size);

  }

  public void setData(TrainPlanToday trainPlanToday) {
    mTrainPlanToday = trainPlanToday;
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    String[][] values = mTrainPlanToday.getValues();

    mPaint.setColor(title_bg_color1);
    // getPercentage is scaled by the width. For example, 0.4 of 500 px fills 200 px with the first
    // colour and the remaining 300 px with the second.
    int percentWidth = (int) (mTrainPlanToday.getPercentage() * getMeasuredWidth());
    canvas.drawRect(0, 0, percentWidth, title_bg_height, mPaint);

    mPaint.setColor(title_bg_color2);
    canvas.drawRect(percentWidth, 0, getMeasuredWidth(), title_bg_height, mPaint);

    // Each row holds the value text at [0] and the description at [1]. A null array draws only the
    // header.
    for (int i = 0; values != null && i < values.length; i++) {
      mPaint.setColor(tv_value_text_color);
      mPaint.setTextSize(tv_value_text_size);
      mPaint.getTextBounds(values[i][0], 0, values[i][0].length(), mTextValueBound);

      // 文字超出每格宽度时逐字截短
      int index = values[i][0].length();
      // The column width is the integer width divided by the column count, so 300 px over 3 gives
      // 100. While the measured text is wider than that, one more trailing character is dropped
      // and the text is measured again, and index ends as the number of characters kept.
      while (getMeasuredWidth() / values.length < mTextValueBound.width()) {
        mPaint.getTextBounds(values[i][0].substring(0, --index), 0, index, mTextValueBound);
      }

      // x centres the kept text in column i, as 100 * i + (100 - textWidth) / 2 for the example
      // above. y places it below the header by the margin plus half the text height.
      canvas.drawText(values[i][0].substring(0, index),
          getMeasuredWidth() / values.length * i + (getMeasuredWidth() / values.length
              - mTextValueBound.width()) / 2,
          title_bg_height + tv_value_margin_top + mTextValueBound.height() / 2, mPaint);

      mPaint.setColor(tv_desc_text_color);
      mPaint.setTextSize(tv_desc_text_size);
      // The description is not shortened. It sits below the value line, offset by both margins and
      // by the full height of the value text.
      mPaint.getTextBounds(values[i][1], 0, values[i][1].length(), mTextDescBound);
      canvas.drawText(values[i][1],
          getMeasuredWidth() / values.length * i + (getMeasuredWidth() / values.length
              - mTextDescBound.width()) / 2,
          title_bg_height + tv_desc_margin_top + tv_value_margin_top + mTextValueBound.height()
              + mTextDescBound.height() / 2,
          mPaint);

    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Calls the static getDefaultSize below, which hides View's method of the same name.
    setMeasuredDimension(TargetTrainChildView.getDefaultSize(getSuggestedMinimumWidth(),
        widthMeasureSpec),
        TargetTrainChildView.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
  }

  /**
   * AT_MOST and EXACTLY both take the spec size, so wrap_content fills the available space;
   * UNSPECIFIED falls back to the suggested minimum.
   */
  public static int getDefaultSize(int size, int measureSpec) {
    int result = size;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);

    switch (specMode) {
      case MeasureSpec.UNSPECIFIED:
        result = size;
        break;
      case MeasureSpec.AT_MOST:
      case MeasureSpec.EXACTLY:
        result = specSize;
        break;
      default:
        break;
    }

    return result;
  }

}
