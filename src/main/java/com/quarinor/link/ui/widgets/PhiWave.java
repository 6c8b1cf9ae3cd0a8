/*
 * Fills an inner circle with a sine wave whose level follows a progress value in [0, 1], inside an
 * outer ring and under a white arc whose sweep shows the same progress. setProgress clamps the
 * target, picks a step size, precomputes the resting wave and restarts a Handler loop that runs
 * this Runnable. While the progress is moving, run steps it every 25 ms and rebuilds the wave;
 * once it is within 0.001 of the target, run shifts the wave phase every 60 ms. onDraw pairs each
 * wave point with the circle's lower edge at the same x.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.util.AppUtils;

import java.util.ArrayList;

/**
 * 波表盘.
 */

public class PhiWave extends View implements Runnable {
    /**
     * Values of mWaveState; run picks one on each tick from the distance to the target.
     */
    private static final int WAVE_VERTICAL_VERIFY_STATE = 0;
    private static final int WAVE_HORIZONTAL_VERIFY_STATE = 1;
    private static final int DEFAULT_CIRCLE_STROKE_WIDTH_DP = 4;
    private static final int DEFAULT_OUTER_SPACING_DP = 10;
    /**
     * 内圆直径比视图短边少的距离.
     */
    private static final int DEFAULT_INNER_SPACING_DP = 20;
    private static final int DEFAULT_WAVE_COLOR = 0x55FFFFFF;
    /**
     * Phase scale: the wave phase is this times progress times 2.5, so it runs from 0 to 2.5π as
     * progress goes from 0 to 1.
     */
    private static final float DEFAULT_FINISH_INITIAL_PHASE = (float) Math.PI;

    private int mWidth;
    private int mHeight;
    private int mOuterRadius;
    private int mInnerRadius;
    private int mInnerSideLength;
    private float mOmega;
    private int mStartX;
    private int mEndX;
    /**
     * The mStable fields describe the wave at the target progress. Only setProgress and
     * onSizeChanged write them, and only the settled state reads them.
     */
    private int mStableOffset;
    private float mStableAmplitude;
    private float mStableInitialPhase;
    /**
     * 波浪画笔.
     */
    private Paint mWavePaint;
    /**
     * 白色圆弧画笔.
     */
    private Paint mArcPaint;
    /**
     * 最外层背景画笔.
     */
    private Paint mCirclePaint;

    /**
     * 表盘原型圆（即白色边）的尺寸.
     */
    private RectF ovalRect;
    /**
     * 表盘背景圆（即最外层背景）的中心点.
     */
    private Point mCenterPoint;

    /**
     * x取值范围在[-innerRadius,innerRadius]内扫描的点列表，存储数学意义上的y值.
     */
    private ArrayList<Point> mCircularFunctionPoints;
    /**
     * 用于存储波函数上的所有点.
     */
    private ArrayList<Point> mWaveFunctionPoints;

    /**
     * 当前的百分比.
     */
    private float mProgress;
    /**
     * 目标百分比.
     */
    private float mTargetProgress;
    /**
     * 当前百分比和目标百分比每次运行的差值，即每次增加的加速度.
     */
    private float mPace;
    /**
     * 当前波考验状态.
     */
    private int mWaveState;
    /**
     * Tick counter that cycles from 0 to 19; each step adds 0.1π to the wave phase, so 20 ticks
     * make one full period.
     */
    private int mVerifyPhase;
    private Path mPath;
    private Handler mHandler;

    public PhiWave(Context context) {
        this(context, null);
    }

    public PhiWave(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhiWave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The Handler is bound to the looper of the thread that builds the view, and this view
        // posts run only through it.
        mHandler = new Handler();
        //波浪
        mWavePaint = new Paint();
        mWavePaint.setColor(DEFAULT_WAVE_COLOR);
        //最外层背景paint
        mCirclePaint = new Paint();
        mCirclePaint.setColor(DEFAULT_WAVE_COLOR);
        mCirclePaint.setStyle(Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(AppUtils.dip2px(getContext(), DEFAULT_CIRCLE_STROKE_WIDTH_DP));
        //白色圆弧paint
        mArcPaint = new Paint();
        mArcPaint.setColor(Color.WHITE);
        mArcPaint.setStrokeWidth(AppUtils.dip2px(getContext(), DEFAULT_CIRCLE_STROKE_WIDTH_DP));
        mArcPaint.setStyle(Style.STROKE);
        mArcPaint.setStrokeCap(Cap.ROUND);
        mArcPaint.setAntiAlias(true);
        ovalRect = new RectF();
        mPath = new Path();
        mCircularFunctionPoints = new ArrayList<>();
        mWaveFunctionPoints = new ArrayList<>();
        mWaveState = 0;
        mCenterPoint = new Point(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingEnd();
        mHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterPoint.setX(mWidth >> 1);
        mCenterPoint.setY(mHeight >> 1);
        // Outer radius is half of the shorter side less 10 dp; for example, a 300 px side at
        // density 2 gives (300 - 20) >> 1 = 140.
        mOuterRadius = (Math.min(mWidth, mHeight) - AppUtils.dip2px(getContext(), DEFAULT_OUTER_SPACING_DP)) >> 1;
        ovalRect.set(mCenterPoint.x - mOuterRadius, mCenterPoint.y - mOuterRadius, mCenterPoint.x + mOuterRadius,
                mCenterPoint.y + mOuterRadius);

        // Inner side is the shorter side less 20 dp, so at density 2 a 300 px side gives 260 px
        // and an inner radius of 130.
        mInnerSideLength = Math.min(mWidth, mHeight) - (AppUtils.dip2px(getContext(), DEFAULT_INNER_SPACING_DP));
        mInnerRadius = mInnerSideLength >> 1;
        // One wave period spans three inner radii, so about two thirds of a period shows across
        // the circle.
        mOmega = (float) (2 * Math.PI / (mInnerRadius * 3));
        mStartX = mCenterPoint.x - mInnerRadius;
        mEndX = mStartX + mInnerSideLength;
        mCircularFunctionPoints.clear();
        // Stores one point per pixel column across the inner diameter. Each y is the centre plus
        // the half-chord, which is the circle's lower edge because screen y grows downward.
        for (int i = mStartX; i < mEndX; i++) {
            int y = (int) Math.sqrt(mInnerRadius * mInnerRadius - (i - mCenterPoint.x) * (i - mCenterPoint.x))
                    + mCenterPoint.y;
            mCircularFunctionPoints.add(new Point(i, y));
        }
        mPath.reset();
        // Clip shape for the wave; onDraw clips to it so the lines stay inside the circle.
        mPath.addCircle(mCenterPoint.x, mCenterPoint.y, mInnerRadius, Direction.CW);
        // The stable wave depends on the sizes above, so it is rebuilt for the current target.
        mStableAmplitude = mInnerSideLength * (mTargetProgress < 0.5 ? mTargetProgress : 1 - mTargetProgress) / 14f;
        mStableInitialPhase = DEFAULT_FINISH_INITIAL_PHASE * mTargetProgress * 2.5f;
        // Resting level: progress 0 puts it at the circle bottom and progress 1 near the top. With
        // centre y 150, radius 130 and side 260, progress 0.25 gives 150 + 130 - 65 = 215.
        mStableOffset = (int) (mCenterPoint.y + mInnerRadius - mInnerSideLength * mTargetProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制最外层边界
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mOuterRadius, mCirclePaint);
        // 绘制圆弧
        canvas.save();
        canvas.rotate(-90, mCenterPoint.x, mCenterPoint.y);
        // The sweep is 360 degrees times the current progress, and the -90 rotation starts it at
        // the top, going clockwise.
        canvas.drawArc(ovalRect, 0, 360 * mProgress, false, mArcPaint);
        canvas.restore();
        // 绘制波浪
        canvas.save();
        canvas.rotate(0, mCenterPoint.x, mCenterPoint.y);
        canvas.clipPath(mPath);
        // The sizes differ before the first tick, when the wave list is empty, and after a resize
        // until the next tick rebuilds the list; the wave is skipped then rather than pairing
        // mismatched points.
        if (mWaveFunctionPoints.size() == mCircularFunctionPoints.size()) {
            for (int i = 0; i < mCircularFunctionPoints.size(); i++) {
                Point wp = mWaveFunctionPoints.get(i);
                Point cp = mCircularFunctionPoints.get(i);
                // Fills only columns where the wave sits at or above the circle's lower edge,
                // drawing from the wave down to that edge.
                if ((cp.y - wp.y) >= 0) {
                    canvas.drawLine(wp.x, wp.y, cp.x, cp.y, mWavePaint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing every pending callback ends the self-reposting loop, which has no other stop.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setProgress(float progress) {
        mTargetProgress = progress < 0 ? 0 : progress;
        mTargetProgress = mTargetProgress > 1 ? 1 : mTargetProgress;
        float absValue = Math.abs(mTargetProgress - mProgress);
        // Larger jumps take more steps: a distance of at least 0.6 takes 48 ticks, at least 0.3
        // takes 32, and anything smaller takes 20. Going from 0 to 0.8 gives a pace of about
        // 0.0167, which reaches the target in about 1.2 s at 25 ms per tick.
        if (absValue >= 0.6) {
            mPace = (mTargetProgress - mProgress) / 48f;
        } else if (absValue >= 0.3) {
            mPace = (mTargetProgress - mProgress) / 32f;
        } else {
            mPace = (mTargetProgress - mProgress) / 20f;
        }
        // The amplitude is zero at 0 and 1 and peaks at half: a 260 px inner side at 0.5 gives 260
        // * 0.5 / 14, about 9.3 px. These values depend on sizes from onSizeChanged, which
        // recomputes them after layout or a resize.
        mStableAmplitude = mInnerSideLength * (mTargetProgress < 0.5 ? mTargetProgress : 1 - mTargetProgress) / 14f;
        mStableInitialPhase = DEFAULT_FINISH_INITIAL_PHASE * mTargetProgress * 2.5f;
        mStableOffset = (int) (mCenterPoint.y + mInnerRadius - mInnerSideLength * mTargetProgress);

        // Any pending tick is dropped before one is posted right away, so repeated calls never run
        // two loops.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(this);
    }

    public void onDestroy() {
        // Resets the shown progress and stops the loop; the target progress keeps its value.
        mProgress = 0;
        mWaveState = 0;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void setHorizontalVerifyWavePoints() {
        mWaveFunctionPoints.clear();
        int y;
        // 到达目标进度后，随相位推移使波浪左右流动
        int offset = mStableOffset;
        float initialPhase = mStableInitialPhase;
        float amp = mStableAmplitude;
        for (int i = mStartX; i < mEndX; i++) {
            // Same curve as the resting wave, shifted by mVerifyPhase so the crests drift sideways
            // on each tick.
            y = (int) (amp * Math.sin(mOmega * i + initialPhase + mVerifyPhase * 0.1 * Math.PI) + offset);
            mWaveFunctionPoints.add(new Point(i, y));
        }
    }

    private void setVerticalVerifyWavePoints() {
        mWaveFunctionPoints.clear();
        int y;
        // Phase, level and amplitude use the same formulas as the mStable fields but take the
        // moving mProgress, so the wave rises and reshapes as the progress steps.
        float initialPhase = 2.5f * (DEFAULT_FINISH_INITIAL_PHASE * mProgress);
        int offset = (int) (mCenterPoint.y + mInnerRadius - mInnerSideLength * mProgress);
        float amp = mInnerSideLength * (mProgress < 0.5 ? mProgress : 1 - mProgress) / 14f;
        for (int i = mStartX; i < mEndX; i++) {
            y = (int) (amp * Math.sin(mOmega * i + initialPhase) + offset);
            mWaveFunctionPoints.add(new Point(i, y));
        }
    }

    @Override
    public void run() {
        // Within 0.001 the progress snaps to the target, so the arc ends exactly at it and the
        // settled state takes over.
        if (Math.abs(mProgress - mTargetProgress) < 0.001) {
            mProgress = mTargetProgress;
            mWaveState = WAVE_HORIZONTAL_VERIFY_STATE;
        } else {
            mWaveState = WAVE_VERTICAL_VERIFY_STATE;
        }
        switch (mWaveState) {
            case WAVE_VERTICAL_VERIFY_STATE:
                // Progress advances before the points are built, so each 25 ms tick draws the new
                // level.
                mProgress += mPace;
                setVerticalVerifyWavePoints();
                postInvalidate();
                mHandler.postDelayed(this, 25);
                break;
            case WAVE_HORIZONTAL_VERIFY_STATE:
                setHorizontalVerifyWavePoints();
                postInvalidate();
                // The counter advances after the points are built, so the next 60 ms tick shows
                // the wave shifted by 0.1π.
                mVerifyPhase = (mVerifyPhase + 1) % 20;
                mHandler.postDelayed(this, 60);
                break;
            default:
                break;
        }
    }

    /**
     * Mutable integer pair used for the pixel coordinates of each column and for the centre; only
     * onSizeChanged calls the setters, on mCenterPoint.
     */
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
