/*
 * Draws a ring-shaped progress indicator: a full background circle plus a gradient-coloured arc
 * whose length follows the current value, animated toward each new target. Construction reads
 * styled attributes, builds both paints and starts an animation from 0 to the initial value.
 * onSizeChanged then fixes the radius, center and bounding rectangle, and rebuilds the sweep
 * gradient around that center. Progress is kept as a fraction in mPercent, which each animation
 * frame turns into mValue before invalidating, and onDraw converts mValue into a sweep angle.
 * setValue and reset both start a fresh animator from the current fraction.
 */
package com.quarinor.link.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.PhiCircleProgress.CircleProgressUtils;
import com.quarinor.widgets.R;

public class RingProgressBar extends View {

  private static final String TAG = RingProgressBar.class.getSimpleName();

  // 控件默认尺寸
  private int mDefaultSize;

  // 起始角度
  private float mStartAngle;

  // 控件中心点
  private Point mCenterPoint;

  // 绘制的矩形
  private RectF mRectF;

  // 当前进度
  private float mValue;

  // 最大进度
  private float mMaxValue = 100;

  // 进度百分比
  private float mPercent;

  // 动画时间
  private long mAnimTime;

  // 进度条宽度
  private float mArcWidth;

  // 背景进度条色
  private int mBgArcColor;

  // 背景进度条宽度
  private float mBgArcWidth;

  // 渐变颜色数组
  private int[] mGradientColors = new int[]{0, 0};

  // 进度条画笔
  private Paint mArcPaint;

  // 背景进度条画笔
  private Paint mBgArcPaint;

  // 圆半径
  private float mRadius;

  // 进度动画
  private ValueAnimator mAnimator;

  /**
   * Kept for the resource lookups in init and initAttrs.
   */
  private Context mContext;

  public RingProgressBar(Context context) {
    super(context);
    init(context, null);
  }

  public RingProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  /*
   * 初始化
   */
  private void init(Context context, AttributeSet attrs) {
    mContext = context;

    // 控制大小
    mDefaultSize = CircleProgressUtils.dp2px(mContext, 150);

    // 绘制圆形的矩形
    mRectF = new RectF();

    mCenterPoint = new Point();
    // mPercent is still 0 when the setValue at the end of init runs, so the first animation always
    // starts from an empty ring and runs to the attribute value.
    mAnimator = new ValueAnimator();

    // Attributes must be read before initPaint, because the paints copy the widths and the
    // background colour at creation; later changes to those fields do not reach the paints.
    initAttrs(attrs);
    initPaint();
    // 设置进度值，默认从0到value的进度
    setValue(mValue);
  }

  /**
   * Each attribute is read by raw index into the CircleProgressBar styleable. The value and the
   * maximum are cast to int, so 12.7 becomes 12. With no attributes every field keeps its Java
   * default: mStartAngle, both widths and mAnimTime stay 0 and mMaxValue stays 100.
   */
  private void initAttrs(AttributeSet attrs) {
    if (attrs == null) {
      return;
    }

    TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
    // 绘制进度值
    mValue = (int) typedArray.getFloat(22, 90);
    // 绘制最大进度值
    mMaxValue = (int) typedArray.getFloat(11, 100);
    // 进度宽度
    mArcWidth = typedArray.getDimension(6, 15);
    // 起始角度
    mStartAngle = typedArray.getFloat(16, -90);
    // 背景进度条色
    mBgArcColor = typedArray.getColor(7, Color.parseColor("#F5F5F5"));
    // 背景进度宽度
    mBgArcWidth = typedArray.getDimension(25, 15);
    // 动画时间
    mAnimTime = typedArray.getInt(0, 1000);
    // 渐变器指定多少种颜色
    int arcColorsId = typedArray.getResourceId(5, 0);
    // A zero id means no colour resource was given, so the initial two-entry array is kept.
    if (arcColorsId != 0) {
      try {
        int[] colors = getResources().getIntArray(arcColorsId);
        // An empty array makes the same id be read as a single colour. A single colour is doubled,
        // because a SweepGradient needs at least two colours; longer arrays are used as they are.
        if (colors.length == 0) {
          int color = getResources().getColor(arcColorsId);
          mGradientColors = new int[]{color, color};
        } else if (colors.length == 1) {
          mGradientColors = new int[]{colors[0], colors[0]};
        } else {
          mGradientColors = colors;
        }
      } catch (Resources.NotFoundException e) {
        // A missing resource is rethrown with a generic message, and the original exception is not
        // attached.
        throw new Resources.NotFoundException("the give resource not found.");
      }
    }
    // 一定要recycle
    typedArray.recycle();
  }

  /**
   * The background paint draws a plain stroked circle. The progress paint gets round caps and
   * receives its gradient shader later, in updateArcPaint, once the center is known.
   */
  private void initPaint() {
    // 背景进度条画笔
    mBgArcPaint = new Paint();
    // 画笔大小
    mBgArcPaint.setStrokeWidth(mBgArcWidth);
    // 空心
    mBgArcPaint.setStyle(Paint.Style.STROKE);
    mBgArcPaint.setAntiAlias(true);
    mBgArcPaint.setColor(mBgArcColor);
    mArcPaint = new Paint();
    mArcPaint.setAntiAlias(true);
    mArcPaint.setStrokeWidth(mArcWidth);
    mArcPaint.setStyle(Paint.Style.STROKE);
    mArcPaint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Both dimensions are resolved by CircleProgressUtils.measure against mDefaultSize (150 passed
    // through dp2px in init), replacing what super.onMeasure set.
    setMeasuredDimension(CircleProgressUtils.measure(widthMeasureSpec, mDefaultSize),
        CircleProgressUtils.measure(heightMeasureSpec, mDefaultSize));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    LogUtil2.d("TestStepTag",
        "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);

    // The wider of the two strokes is reserved twice in each direction, so neither ring is
    // clipped. Example: 400x300 with no padding and 15 px strokes gives min(370, 270) / 2 in
    // integer arithmetic, so the radius is 135.
    float viewSize = Math.max(mArcWidth, mBgArcWidth);
    mRadius = Math.min(
        w - getPaddingLeft() - getPaddingRight() - (int) viewSize * 2,
        h - getPaddingTop() - getPaddingBottom() - (int) viewSize * 2)
        / 2;

    // 控件中心点
    mCenterPoint.x = w / 2;
    mCenterPoint.y = h / 2;

    // 圆大小
    mRectF.left = mCenterPoint.x - mRadius - viewSize / 2;
    // The rectangle extends half a stroke beyond the radius. Continuing the example, center (200,
    // 150) gives left 57.5, top 7.5, right 342.5 and bottom 292.5, so the outer edge of the stroke
    // just reaches the top at 0.
    mRectF.top = mCenterPoint.y - mRadius - viewSize / 2;
    mRectF.right = mCenterPoint.x + mRadius + viewSize / 2;
    mRectF.bottom = mCenterPoint.y + mRadius + viewSize / 2;

    // The gradient is anchored at mCenterPoint, so it has to be rebuilt whenever the center moves.
    updateArcPaint();

    LogUtil2.d(TAG, "onSizeChanged: "
        + "控件大小 = (" + w + ", " + h + ")"
        + "圆心坐标 = " + mCenterPoint.toString()
        + ";圆半径 = " + mRadius
        + ";圆的外接矩形 = " + mRectF.toString());
  }


  @Override
  protected void onDraw(Canvas canvas) {
    // The background circle is drawn before the canvas is rotated, so only the progress arc is
    // turned by mStartAngle. The sweep is 360 * mValue / mMaxValue, so 45 of 100 gives 162
    // degrees, and it is passed negated.
    super.onDraw(canvas);
    // 画笔进度条-背景色
    canvas.drawArc(mRectF, 0, 360, false, mBgArcPaint);

    // 旋转画布，旋转开始角度
    canvas.rotate(mStartAngle, mCenterPoint.x, mCenterPoint.y);
    // 根据进度画圆弧，顺时针的角度为正
    float sweepAngle = 360 * mValue / mMaxValue;
    // 旋转时取反值，保证总是从0开始，顺时针旋转
    canvas.drawArc(mRectF, -mArcWidth / 2, -sweepAngle, false, mArcPaint);
  }

  /*
   * 根据提供的参数执行动画
   */
  private void startAnimator(float startValue, float endValue, long animTime) {
    // Each call builds a new animator over fractions of mMaxValue, not over raw values.
    mAnimator = ValueAnimator.ofFloat(startValue, endValue);
    mAnimator.setDuration(animTime);

    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // The animated fraction is scaled back by mMaxValue; for example, 0.45 with a maximum of
        // 100 sets mValue to 45.
        mPercent = (float) (animation.getAnimatedValue());

        mValue = mPercent * mMaxValue;
        invalidate();
      }
    });
    mAnimator.start();
  }

  /*
   * 更新进度条画笔
   */
  private void updateArcPaint() {
    // A null positions array spreads the colours evenly around the center.
    SweepGradient axisGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y,
        mGradientColors, null);
    mArcPaint.setShader(axisGradient);
  }


  /*
   * 提供设置渐变颜色的方法
   */
  public void setArcColors(int[] colors) {
    // A single colour is doubled for the same reason as in initAttrs, and colors must be non-null.
    // The shader is replaced, but no redraw is requested here.
    if (colors.length == 1) {
      mGradientColors = new int[]{colors[0], colors[0]};
    } else {
      mGradientColors = colors;
    }
    updateArcPaint();
  }

  /*
   * 设置当前值
   */
  public void setValue(float value) {
    // Only values above mMaxValue are clamped. For example, 150 with a maximum of 100 becomes 1.0,
    // and the animation runs from the current fraction to it over mAnimTime.
    float endValue = value > mMaxValue ? mMaxValue : value;
    startAnimator(mPercent, endValue / mMaxValue, mAnimTime);
  }

  /*
   * 提供设置最大进度的方法
   */
  public void setMaxValue(float maxValue) {
    // Nothing is recomputed here; onDraw divides the stored mValue by the new maximum on its next
    // pass.
    this.mMaxValue = maxValue;
  }

  /*
   * 提供获取动画时间的方法
   */
  public long getAnimTime() {
    return mAnimTime;
  }

  /*
   * 提供设置动画时间的方法
   */
  public void setAnimTime(long animTime) {
    // Applies only to later setValue calls; a running animator keeps the duration it was given.
    this.mAnimTime = animTime;
  }

  /*
   * 恢复到初始状态
   */
  public void reset() {
    // Animates back to zero over a fixed 1000 ms, regardless of mAnimTime.
    startAnimator(mPercent, 0f, 1000);
  }
}
