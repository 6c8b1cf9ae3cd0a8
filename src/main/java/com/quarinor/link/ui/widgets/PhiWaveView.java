/*
 * Shows a percentage as a wave gauge with a percent label. setPowerValue passes the new level to
 * the PhiWave view at once and animates the label's number from the last shown value to the new
 * one. mCurPowerValue tracks the number on screen, so a cancelled run is picked up from there.
 */
package com.quarinor.link.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarinor.link.R;

/**
 * 水波动画
 */

public class PhiWaveView extends FrameLayout {

    private PhiWave mPhiWave;
    private TextView mBandSOCPercent;
    private ValueAnimator mAnimator;
    private int mCurPowerValue;

    public PhiWaveView(Context context) {
        super(context);
        initView(context, null);
    }

    public PhiWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PhiWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // A placeholder animator, so the first setPowerValue can call isRunning without a null
        // check.
        mAnimator = ValueAnimator.ofInt(0, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.device_power_wave_view, this,
                true);
        mPhiWave = (PhiWave) view.findViewById(R.id.circle_view);
        mBandSOCPercent = (TextView) view.findViewById(R.id.bracelet_state_of_charge_percent);
        String value = String.format(getResources().getString(R.string.bracelet_state_of_charge_percent), 0);
        mBandSOCPercent.setText(value);
    }

    public void setPowerValue(String percent) {
        // Empty or null text becomes 0; non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        setPowerValue(TextUtils.isEmpty(percent) ? 0 : Integer.valueOf(percent));
    }

    public void setPowerValue(int percent) {
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
            mPhiWave.clearAnimation();
        }

        long duration = 500;
        // Only rises lengthen the run: 20 → 90 (70 points) takes 1200 ms, 20 → 60 takes 800 ms,
        // and any fall, such as 90 → 10, takes 500 ms.
        if (percent - mCurPowerValue >= 60) {
            duration = 1200;
        } else if (percent - mCurPowerValue >= 30) {
            duration = 800;
        }
        mAnimator = ValueAnimator.ofInt(mCurPowerValue, percent);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Keeps the number on screen so a later call starts its animation from it.
                mCurPowerValue = value;
                String percent = String.format(getResources()
                        .getString(R.string.bracelet_state_of_charge_percent), value);
                mBandSOCPercent.setText(percent);
            }
        });
        mAnimator.start();
        // The gauge jumps at once to the fraction (75 becomes 0.75) while only the label animates.
        mPhiWave.setProgress(percent * 0.01f);
    }
}
