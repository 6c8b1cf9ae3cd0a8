/*
 * Icon-font text view that can spin its glyph and show a red dot. startSync runs an endlessly
 * repeating animator that drives the degress property from 0 to 360 every two seconds, and each
 * setDegress call triggers a redraw. onDraw rotates only the inherited text drawing around the
 * content centre, then draws the dot unrotated when hasNews is set. finishedSync clears the dot,
 * ends the animation and allows startSync to run again.
 */
package com.quarinor.link.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.quarinor.link.R;
import com.quarinor.link.util.AppUtils;

public class NewsIconFontTextView extends IconFontTextView {
  private static final String TAG = NewsIconFontTextView.class.getSimpleName();

  private static final float DEFAULT_TIP_RADIUS_SIZE = 3.0f;
  private boolean hasNews = false;

  private boolean inSyncing = false;
  private float tipRadiusSize;
  private float degress;
  private ObjectAnimator degressAnim;

  public NewsIconFontTextView(Context context) {
    this(context, null);
  }

  public NewsIconFontTextView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NewsIconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewsIconFontTextView);
    // Index 0 is the first attribute of the NewsIconFontTextView styleable; without it the dot
    // radius defaults to 3dp.
    tipRadiusSize = typedArray.getDimensionPixelSize(0,
        AppUtils.dip2px(getContext(), DEFAULT_TIP_RADIUS_SIZE));
    typedArray.recycle();
    // The animator finds its target through the property name, so getDegress and setDegress must
    // keep that exact spelling.
    degressAnim = ObjectAnimator.ofFloat(this, "degress", 0, 90, 180, 270, 360);
    degressAnim.setDuration(2000);
    degressAnim.setRepeatCount(ObjectAnimator.INFINITE);
    degressAnim.setRepeatMode(ObjectAnimator.RESTART);
  }

  public boolean isHasNews() {
    return hasNews;
  }

  public boolean isInSyncing() {
    return inSyncing;
  }

  public float getDegress() {
    return degress;
  }

  public void setDegress(float degress) {
    this.degress = degress;
    invalidate();
  }

  public void setHasNews(boolean hasNews) {
    this.hasNews = hasNews;
    invalidate();
  }

  /**
   * 开始同步ui build
   */
  public void startSync() {
    // The flag stops a second start from restarting the animation mid-turn.
    if (!inSyncing) {
      inSyncing = true;
      degressAnim.start();
    }
  }

  /**
   * 结束同步ui build
   */
  public void finishedSync() {
    setHasNews(false);
    // end() jumps to the final value 360, a full turn, so the icon is left looking unrotated.
    degressAnim.end();
    inSyncing = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save();
    // Negative angle turns the glyph counter-clockwise; save and restore keep the rotation from
    // affecting the dot.
    canvas.rotate(-degress,
        getPaddingLeft() + ((getWidth() - getPaddingRight() - getPaddingLeft()) / 2f),
        getPaddingTop() + ((getHeight() - getPaddingBottom() - getPaddingTop()) / 2f));
    super.onDraw(canvas);
    canvas.restore();
    if (hasNews) {
      // 绘制提示有消息的红点
      float r = tipRadiusSize;
      // The dot's right edge touches the right padding, and its centre is a quarter of the way
      // down.
      float cX = getMeasuredWidth() - getPaddingRight() - r;
      float cY = (getHeight() / 4);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.RED);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawCircle(cX, cY, r, paint);
    }

  }
}
