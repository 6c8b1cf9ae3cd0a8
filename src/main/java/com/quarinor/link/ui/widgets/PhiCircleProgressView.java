/*
 * Wraps an inflated layout holding a PhiCircleRound ring and a centre ImageView, configures the
 * ring from XML attributes and animates its progress angle. readAttributeAndSet reads the styled
 * attributes once at construction and pushes them into the ring through its setters.
 * setProgressValue turns a percentage into an angle and runs a linear ValueAnimator from the
 * previous angle, feeding each frame to PhiCircleRound.setAngle, while the ring's own timer does
 * the redrawing. setmCenterImage swaps the centre image between the transfer, success and failed
 * drawables read from the attributes.
 */
package com.quarinor.link.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quarinor.link.R;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.util.BitmapUtils;

public class PhiCircleProgressView extends FrameLayout {

    public static final int INDICATOR_ANIMATION_DURING = 2000;

    public static final int STATE_TRANSFER = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;

    private Drawable fotaTransView;
    private Drawable fotaSuccessView;
    private Drawable fotaFailedView;
    private Context mContext;
    private PhiCircleRound mPhiCircleRound;
    private ImageView mCenterImage;
    private ValueAnimator mAnimator;
    /**
     * Angle the next animation starts from when none is running; reset to mMinAngle once it passes
     * mMaxAngle.
     */
    private int mLastAngle;
    private int mMaxAngle;
    private int mMinAngle;

    public PhiCircleProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    public PhiCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PhiCircleProgressView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        // An empty animator so setProgressValue can call isRunning on its first call without a
        // null check.
        mAnimator = ValueAnimator.ofFloat(0, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.circle_progress_round_view,
                this, true);
        mPhiCircleRound = (PhiCircleRound) rootView.findViewById(R.id.progress_circle);
        mCenterImage = (ImageView) rootView.findViewById(R.id.progress_circle_image);
        readAttributeAndSet(context, attrs);
    }

    /**
     * 读取控件定义时设置的属性
     */
    private void readAttributeAndSet(Context context, AttributeSet attrs) {
        TypedArray mta = context.obtainStyledAttributes(attrs,
                R.styleable.PhiCircleProgressView);

        // Attributes are looked up by raw index into the R.styleable.PhiCircleProgressView array
        // rather than by generated constants, so these numbers depend on that array's order.
        int roundStrokeWidth = mta.getDimensionPixelSize(1,
                PhiCircleRound.DEFAULT_ROUND_STROKE_WIDTH);
        int roundColor = mta.getColor(2, PhiCircleRound.DEFAULT_ROUND_COLOR);
        int roundBottomColor = mta.getColor(3, Color.BLACK);
        int roundPadding = mta.getDimensionPixelSize(0,
                PhiCircleRound.DEFAULT_ROUND_PADDING);
        boolean innerCircleShown = mta.getBoolean(4,
                PhiCircleRound.DEFAULT_INNER_CIRCLE_SHOWN);
        int innerCirclePadding = mta.getDimensionPixelSize(5,
                PhiCircleRound.DEFAULT_INNER_CIRCLE_PADDING);
        int innerCircleStrokeWidth = mta.getDimensionPixelSize(6,
                PhiCircleRound.DEFAULT_INNER_CIRCLE_STROKE_WIDTH);
        boolean indicatorShown = mta.getBoolean(7,
                PhiCircleRound.DEFAULT_INDICATOR_SHOWN);

        int startRotateAngle = mta.getInteger(13, PhiCircleRound.ANGLE_MIN_VALUE);
        int angleRotateSpan = mta.getInteger(14, PhiCircleRound.ANGLE_MAX_VALUE);

        Drawable indicatorDrawable = mta.getDrawable(8);
        fotaFailedView = mta.getDrawable(12);
        fotaSuccessView = mta.getDrawable(11);
        // The transfer image comes from a different attribute depending on
        // BluetoothConfig.isW3Device, evaluated once here.
        if (BluetoothConfig.isW3Device()) {
            fotaTransView = mta.getDrawable(10);
        } else {
            fotaTransView = mta.getDrawable(9);
        }
        Bitmap indicatorBitmap = null;
        if (indicatorDrawable != null) {
            indicatorBitmap = BitmapUtils.drawableToBitmap(indicatorDrawable);
        }
        // Recycled only after every value, including the drawables, has been read.
        mta.recycle();

        mLastAngle = startRotateAngle;
        mMinAngle = startRotateAngle;
        // With the defaults of start 0 and span 360, mMaxAngle is 360.
        mMaxAngle = startRotateAngle + angleRotateSpan;
        mPhiCircleRound.setRoundPadding(roundPadding);
        mPhiCircleRound.setRoundStrokeWidth(roundStrokeWidth);
        mPhiCircleRound.setRoundColor(roundColor);
        mPhiCircleRound.setRoundBottomColor(roundBottomColor);
        mPhiCircleRound.setInnerCircle(innerCircleShown, innerCirclePadding);
        mPhiCircleRound.setInnerCircleStrokeWidth(innerCircleStrokeWidth);
        // Called after setRoundColor and setRoundBottomColor, so when shown it takes the
        // configured round color and overrides the bottom color.
        mPhiCircleRound.isIndicatorShown(indicatorShown);
        mPhiCircleRound.setIndicatorBit(indicatorBitmap);
        mPhiCircleRound.setStartRotateAngle(startRotateAngle);
        mPhiCircleRound.setAngleRotateSpan(angleRotateSpan);
    }


    /**
     * 设置圆环加载百分比及动画时间
     *
     * @param value 百分比
     */
    public void setProgressValue(int value) {
        setProgressValue(value, INDICATOR_ANIMATION_DURING);
    }

    /**
     * 设置圆环百分比
     *
     * @param value  百分比
     * @param during 动画时间，单位ms
     */
    public void setProgressValue(int value, int during) {
        float lastAngle = mLastAngle;
        // Continuing from the current animated value keeps the arc from jumping back when a new
        // value arrives mid-animation.
        if (mAnimator.isRunning()) {
            lastAngle = (float) mAnimator.getAnimatedValue();
            mAnimator.cancel();
            mPhiCircleRound.clearAnimation();
        }
        // Integer arithmetic truncates: 50 gives 180, 33 gives 118, and 110 gives 396, which
        // setAngle later clamps to the ring's span.
        int angle = 360 * value / 100;
        mAnimator = ValueAnimator.ofFloat(lastAngle, angle);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(during);
        mAnimator.start();
        // Each frame only stores the angle in the ring; the ring's timer-driven invalidate
        // repaints it.
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentAngle = (float) animation.getAnimatedValue();
                mPhiCircleRound.setAngle(currentAngle);
            }
        });
        mLastAngle = angle;
        // Example: with max 360, a value of 110 stores 396, so the next animation starts from
        // mMinAngle instead.
        if (mLastAngle > mMaxAngle) {
            mLastAngle = mMinAngle;
        }
    }

    public void setmCenterImage(int state) {
        // Unknown states leave the current image unchanged; a drawable whose attribute was not set
        // is null, which clears the image.
        switch (state) {
            case STATE_TRANSFER:
                mCenterImage.setImageDrawable(fotaTransView);
                break;
            case STATE_SUCCESS:
                mCenterImage.setImageDrawable(fotaSuccessView);
                break;
            case STATE_FAILED:
                mCenterImage.setImageDrawable(fotaFailedView);
                break;
        }
    }
}
