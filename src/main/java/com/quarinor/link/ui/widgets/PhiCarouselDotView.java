/*
 * Draws a fixed row of filled dots and highlights one of them in turn, looping endlessly while the
 * view is attached and visible. init fixes the dot count, colors and pixel sizes, onMeasure
 * reports the size init computed, and onSizeChanged lays out the dot centres. An infinite
 * ValueAnimator's update listener writes the highlighted index and invalidates, so onDraw repaints
 * with the new highlight. Window attach and visibility changes drive start and stop, and stop
 * discards the animator so the next start builds a fresh one beginning at index 0.
 */
package com.quarinor.link.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quarinor.link.util.AppUtils;

import java.util.ArrayList;

public class PhiCarouselDotView extends View {
    private static final int DEFAULT_DOT_SIZE = 3;
    /**
     * Color given to the dot at mCurIndex; every other dot uses DEFAULT_DOT_NORMAL_COLOR.
     */
    private static final int DEFAULT_DOT_DISPLAY_COLOR = 0xffffffff;
    private static final int DEFAULT_DOT_NORMAL_COLOR = 0xffe64538;
    // canvas.drawCircle() radius ,in Dp
    private static final int DEFAULT_DOT_RADIUS_DP = 3;
    // padding between two dot ,in Dp
    private static final int DEFAULT_DOT_PADDING_DP = 3;
    private Paint mPaint;
    private ValueAnimator mAnimator;
    private int mDotNormalColor;
    private int mDotDisplayColor;
    private int mDotSize;
    private int mDotRadius;
    private int mDotPadding;
    /**
     * Index of the highlighted dot, written by the animator; a value outside 0 to mDotSize - 1
     * highlights no dot.
     */
    private int mCurIndex;
    private int mWidth;
    private int mHeight;
    /**
     * Dot centres in pixels, null until onSizeChanged first runs, which drawDots relies on.
     */
    private ArrayList<Point> mPoints;
    private boolean isStarted;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator
            .AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mCurIndex = (int) animation.getAnimatedValue();
            invalidate();
        }
    };


    public PhiCarouselDotView(Context context) {
        this(context, null);
    }

    public PhiCarouselDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhiCarouselDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mDotSize = DEFAULT_DOT_SIZE;
        this.mDotDisplayColor = DEFAULT_DOT_DISPLAY_COLOR;
        this.mDotNormalColor = DEFAULT_DOT_NORMAL_COLOR;
        this.mDotRadius = AppUtils.dip2px(getContext(), DEFAULT_DOT_RADIUS_DP);
        this.mDotPadding = AppUtils.dip2px(getContext(), DEFAULT_DOT_PADDING_DP);
        // Row width is every diameter plus one gap between neighbours: if dip2px returns 6 for
        // both radius and padding, width = 3 * 6 * 2 + 6 * 2 = 48 px and height = 12 px.
        this.mWidth = mDotSize * mDotRadius * 2 + mDotPadding * (mDotSize - 1);
        this.mHeight = mDotRadius * 2;
    }

    /**
     * start the dot animation
     */
    public void start() {
        if (mAnimator == null) {
            // Values run from 0 to mDotSize inclusive over 1.5 s, so each dot is highlighted in
            // turn and, at the final value, none is before the cycle restarts.
            mAnimator = ValueAnimator.ofInt(0, mDotSize);
            mAnimator.addUpdateListener(mUpdateListener);
            mAnimator.setDuration(1500);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.start();
        } else {
            // Reached when start is called again before stop, for example from both
            // onAttachedToWindow and onVisibilityChanged.
            if (!mAnimator.isStarted()) {
                mAnimator.start();
            }
        }
    }


    public void stop() {
        if (mAnimator != null) {
            mAnimator.removeUpdateListener(mUpdateListener);
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void changeCurIndex() {
        mCurIndex = (mCurIndex + 1) % mDotSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports the fixed size from init.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mPoints = new ArrayList<>();
        int sizeDouble = mDotRadius * 2;
        int interval = sizeDouble + mDotPadding;
        for (int i = 0; i < mDotSize; i++) {
            // Centres step by one diameter plus padding: with radius 6 and padding 6 they fall at
            // x = 6, 24, 42, all at y = 6.
            Point point = new Point(mDotRadius + (interval * i), mDotRadius);
            mPoints.add(point);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < mDotSize; i++) {
            Point point = mPoints.get(i);
            if (mCurIndex == i) {
                mPaint.setColor(mDotDisplayColor);
            } else {
                mPaint.setColor(mDotNormalColor);
            }
            canvas.drawCircle(point.x, point.y, mDotRadius, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE, including INVISIBLE, stops the animation and releases the
        // animator.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    class Point {
        int x, y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
