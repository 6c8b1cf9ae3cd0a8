/*
 * Draws a stroked circle centred in the padded content area, an optional bitmap centred inside it,
 * and an optional indicator bitmap that travels around the circle. The constructor reads the
 * attributes before building the paints, so initPaint already has the colour and stroke width.
 * onMeasure stores the content size, onSizeChanged turns it into the centre and radius, and onDraw
 * reads those values. An endlessly repeating linear animator writes mAngle and invalidates the
 * view, and each draw places the indicator from that angle.
 */
package com.quarinor.link.ui.widgets;

import com.quarinor.link.util.AppUtils;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quarinor.link.R;
import com.quarinor.link.util.BitmapUtils;

/**
 * 自定义公转视图.
 */
public class PhiRevolutionView extends View {
    private static final int DEFAULT_ROUND_COLOR = 0xFFF7F9FD;
    /**
     * Stroke width and padding defaults are in dp and are converted to pixels through
     * AppUtils.dip2px when the style gives no value.
     */
    private static final int DEFAULT_ROUND_STROKE_WIDTH = 8;
    private static final int DEFAULT_ANIMATION_DURATION = 3000;
    private static final int DEFAULT_ROUND_PADDING = 4;
    private Paint mRoundPaint;
    private Paint mBitmapPaint;
    private Bitmap mMiddleBitmap;
    private Bitmap mIndicatorBitmap;
    private Rect mMiddleBitSrcRect;
    private Rect mIndicatorBitSrcRect;
    private RectF mMiddleBitDistRect;
    private RectF mIndicatorBitDistRect;
    /**
     * Scratch edges shared by both draw helpers to recentre a destination rectangle; they carry
     * nothing from one draw to the next.
     */
    private int mLeft, mTop, mBottom, mRight;
    private int mWidth, mHeight;
    private int mCenterX, mCenterY;
    private int mRoundStrokeWidth;
    private int mRoundColor;
    private int mRoundPadding;
    private boolean mIndicatorShown;
    private int mRoundRadius;
    private float mAngle;
    private ValueAnimator mIndicatorAnimator;

    public PhiRevolutionView(Context context) {
        this(context, null);
    }

    public PhiRevolutionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhiRevolutionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributeAndSet(context, attrs);
        init();
    }

    private void readAttributeAndSet(Context context, AttributeSet attrs) {
        // Values are read by index within the PhiRevolutionView styleable, so each index must
        // match that styleable's attribute order. The array is recycled before the bitmaps are
        // converted because only the Drawables are needed after this point.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhiRevolutionView);
        mRoundStrokeWidth = typedArray.getDimensionPixelSize(5,
                AppUtils.dip2px(getContext(), DEFAULT_ROUND_STROKE_WIDTH));
        mRoundPadding = typedArray.getDimensionPixelSize(4,
                AppUtils.dip2px(getContext(), DEFAULT_ROUND_PADDING));
        mRoundColor = typedArray.getColor(0, DEFAULT_ROUND_COLOR);
        // No setter changes this flag, so when the attribute leaves it false,
        // startIndicatorAnimation runs but nothing is drawn.
        mIndicatorShown = typedArray.getBoolean(1, false);
        Drawable middleBitDrawable = typedArray.getDrawable(3);
        Drawable indicatorBitDrawable =
                typedArray.getDrawable(2);
        typedArray.recycle();
        // set bitmap
        setIndicatorBitmap(BitmapUtils.drawableToBitmap(indicatorBitDrawable));
        setMiddleBitmap(BitmapUtils.drawableToBitmap(middleBitDrawable));
    }

    private void init() {
        initPaint();
        initAnimator();
    }

    private void initPaint() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setStyle(Paint.Style.STROKE);
        mRoundPaint.setColor(mRoundColor);
        mRoundPaint.setStrokeWidth(mRoundStrokeWidth);
    }

    private void initAnimator() {
        // Sweeping from -1 to 359 covers a full 360-degree turn per cycle at constant speed;
        // startIndicatorAnimation sets the duration.
        mIndicatorAnimator = ValueAnimator.ofFloat(-1, 359);
        mIndicatorAnimator.setInterpolator(new LinearInterpolator());
        mIndicatorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mIndicatorAnimator.addUpdateListener(indicatorAnimatorUpdateListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content size without padding, kept for onSizeChanged, which runs after measuring during
        // layout.
        mWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingEnd();
        mHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCenterX = getPaddingLeft() + (mWidth >> 1);
        mCenterY = getPaddingTop() + (mHeight >> 1);
        // The radius is pulled in by the padding and half the stroke so the whole stroke fits
        // within the shorter half side. For example, a 200 x 200 content area at density 2, with 8
        // px padding and a 16 px stroke, gives 100 - 8 - 8 = 84 px.
        mRoundRadius = (Math.min(mWidth >> 1, mHeight >> 1) - mRoundPadding - (mRoundStrokeWidth >> 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        drawRoundPicture(canvas);
        drawMiddlePicture(canvas);
        // Restoring before the rotation confines the -90 degree turn to the indicator. With that
        // turn, angle 0 shows at the top of the circle and rising angles move clockwise.
        canvas.restore();
        canvas.rotate(-90, mCenterX, mCenterY);
        drawIndicatorPicture(canvas);
    }

    private void drawRoundPicture(Canvas canvas) {
        canvas.drawCircle(mCenterX, mCenterY, mRoundRadius, mRoundPaint);
    }

    private void drawMiddlePicture(Canvas canvas) {
        if (mMiddleBitmap != null) {
            // The destination rectangle keeps the bitmap's own size and is only moved so its
            // centre sits on the view centre; the bitmap is not scaled to the ring.
            mLeft = (int) (mCenterX - mMiddleBitDistRect.width() / 2);
            mTop = (int) (mCenterY - mMiddleBitDistRect.height() / 2);
            mRight = (int) (mLeft + mMiddleBitDistRect.width());
            mBottom = (int) (mTop + mMiddleBitDistRect.height());
            mMiddleBitDistRect.set(mLeft, mTop, mRight, mBottom);
            canvas.drawBitmap(mMiddleBitmap, mMiddleBitSrcRect, mMiddleBitDistRect, null);
        }
    }

    private void drawIndicatorPicture(Canvas canvas) {
        if (mIndicatorShown && mIndicatorBitmap != null) {
            double radian = Math.toRadians(mAngle);
            // Puts the indicator's centre on the ring at mAngle in the rotated canvas. At angle 0
            // it is centred at (mCenterX + mRoundRadius, mCenterY), which the rotation shows at
            // the top.
            mLeft = (int) (mCenterX + mRoundRadius * Math.cos(radian) - mIndicatorBitDistRect.width() / 2);
            mTop = (int) (mCenterY + mRoundRadius * Math.sin(radian) - mIndicatorBitDistRect.height() / 2);
            mRight = (int) (mLeft + mIndicatorBitDistRect.width());
            mBottom = (int) (mTop + mIndicatorBitDistRect.height());
            mIndicatorBitDistRect.set(mLeft, mTop, mRight, mBottom);
            canvas.drawBitmap(mIndicatorBitmap, mIndicatorBitSrcRect, mIndicatorBitDistRect, mBitmapPaint);
        }
    }

    /**
     * 设置中间的bitmap
     *
     * @param middleBitmap 中间bitmap
     */
    public void setMiddleBitmap(Bitmap middleBitmap) {
        mMiddleBitmap = middleBitmap;
        // The rectangles are rebuilt only for a non-null bitmap; onDraw skips a null bitmap, so
        // any old rectangles are not read.
        if (mMiddleBitmap != null) {
            mMiddleBitSrcRect = new Rect(0, 0, mMiddleBitmap.getWidth(), mMiddleBitmap.getHeight());
            mMiddleBitDistRect = new RectF(0, 0, mMiddleBitSrcRect.width(), mMiddleBitSrcRect.height());
        }
        invalidate();
    }

    /**
     * 设置沿圆周转动的指示器图片
     *
     * @param indicatorBitmap 指示器bitmap
     */
    private void setIndicatorBitmap(Bitmap indicatorBitmap) {
        mIndicatorBitmap = indicatorBitmap;
        if (mIndicatorBitmap != null) {
            mIndicatorBitSrcRect = new Rect(0, 0, mIndicatorBitmap.getWidth(), mIndicatorBitmap.getHeight());
            mIndicatorBitDistRect = new RectF(0, 0, mIndicatorBitSrcRect.width(), mIndicatorBitSrcRect.height());
        }
        invalidate();
    }

    /**
     * This is the only public way to replace the indicator bitmap, since setIndicatorBitmap is
     * private; each setter invalidates on its own.
     */
    public void setBitmap(Bitmap middleBitmap, Bitmap indicatorBitmap) {
        setMiddleBitmap(middleBitmap);
        setIndicatorBitmap(indicatorBitmap);
    }

    public void setRoundColor(int color) {
        mRoundPaint.setColor(color);
        invalidate();
    }

    /**
     * 开始指示动画.
     */
    public void startIndicatorAnimation() {
        startIndicatorAnimation(DEFAULT_ANIMATION_DURATION);
    }

    /**
     * 指定间隔时间开始指示动画.
     *
     * @param duration 时间
     */
    public void startIndicatorAnimation(int duration) {
        // The duration is applied on every call, but the animator is started only when it is not
        // already running.
        mIndicatorAnimator.setDuration(duration);
        if (!mIndicatorAnimator.isRunning()) {
            mIndicatorAnimator.start();
        }
    }

    /**
     * 停止指示动画.
     */
    public void stopIndicatorAnimation() {
        if (mIndicatorAnimator.isRunning()) {
            // cancel leaves mAngle at its last value, so a shown indicator stays where it stopped.
            mIndicatorAnimator.cancel();
        }
    }

    private ValueAnimator.AnimatorUpdateListener indicatorAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the endlessly repeating animator from invalidating a view that
        // is no longer in a window.
        stopIndicatorAnimation();
    }
}
