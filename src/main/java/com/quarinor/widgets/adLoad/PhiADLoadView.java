/*
 * Shows a full-size ad image with a skip-button countdown in its top-right corner, and reports to
 * a listener how the ad ended. Style attributes fill the countdown size, margins, colors,
 * background, label and image scale type; `showAd` applies them to the inflated image and text
 * views, then starts a per-second timer. The timer ending, a tap on the image or a tap on the
 * countdown each hide the view and fire one listener callback. A non-positive show time fires the
 * failure callback instead.
 */
package com.quarinor.widgets.adLoad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.quarinor.widgets.R;
import com.quarinor.widgets.utils.DensityUtils;

/**
 * The host registers an `AdLoadViewListener`, then calls `showAd` with a decoded bitmap. Layout
 * and style fields set through the setters are applied only when `showAd` next runs.
 */
public class PhiADLoadView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "PhiADLoadView";

    private ImageView adImage;
    private TextView countDownView;
    private View adView;
    private ScaleType adImageScaleType = ScaleType.CENTER_CROP;
    private int mLayoutResId = R.layout.phiwidget_ad_load_view_layout;

    private int countDownWidth;
    private int countDownHeight;
    private int countDownMarginTop;
    private int countDownMarginRight;
    private int countDownTextSize;
    private int countDownTextColor;
    private int countDownNumberColor;
    private Drawable countDownBackground;
    private String countDownText = "";

    private AdLoadViewListener listener;
    private CountDownTimer countDownTimer;

    public PhiADLoadView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the style attributes and inflates the child views, so `showAd`
     * and `onClick` rely on it having run.
     */
    public PhiADLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        readStyleAttributes(context, attrs);
        initView(context);
    }

    public PhiADLoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdLoadViewListener(@NonNull AdLoadViewListener listener) {
        this.listener = listener;
    }

    /**
     * Clicks do nothing until a listener is set. Cancelling the timer first keeps
     * `onCountDownFinish` from firing later for an ad the user has already dismissed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (listener != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            adView.setVisibility(GONE);
            if (R.id.phi_ad_img == id) {
                listener.onImageClick();
            } else if (R.id.phi_ad_count_down_tv == id) {
                listener.onSkipClick();
            }
        }
    }

    public interface AdLoadViewListener {
        void onSkipClick();
        void onImageClick();
        void onLoadFailed();
        void onCountDownFinish();
    }

    /**
     * Explicit XML attributes override `PhiADLoadDefaultStyle`, which overrides the code defaults
     * here. Dimension defaults are converted from dp to pixels, so every size field holds pixels.
     */
    private void readStyleAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhiADLoadViewStyleable, 0, R.style.PhiADLoadDefaultStyle);
        this.countDownWidth = (int) typedArray.getDimension(R.styleable.PhiADLoadViewStyleable_count_down_width, DensityUtils.dpToPx(91.0f, context));
        this.countDownHeight = (int) typedArray.getDimension(R.styleable.PhiADLoadViewStyleable_count_down_height, DensityUtils.dpToPx(26.0f, context));
        this.countDownMarginTop = (int) typedArray.getDimension(R.styleable.PhiADLoadViewStyleable_count_down_margin_top, DensityUtils.dpToPx(42.0f, context));
        this.countDownMarginRight = (int) typedArray.getDimension(R.styleable.PhiADLoadViewStyleable_count_down_margin_right, DensityUtils.dpToPx(21.0f, context));
        // The 42 fallback is not converted from dp, so it is taken as 42 raw pixels.
        this.countDownTextSize = (int) typedArray.getDimension(R.styleable.PhiADLoadViewStyleable_count_down_text_size, 42.0f);
        this.countDownTextColor = typedArray.getColor(R.styleable.PhiADLoadViewStyleable_count_down_text_color, ContextCompat.getColor(context, R.color.white));

        this.countDownNumberColor = typedArray.getColor(R.styleable.PhiADLoadViewStyleable_count_down_number_highlight_color, ContextCompat.getColor(context, R.color.phi_ad_load_count_down_number_highlight_default_color));

        this.countDownBackground = typedArray.getDrawable(R.styleable.PhiADLoadViewStyleable_count_down_background);
        this.countDownText = typedArray.getString(R.styleable.PhiADLoadViewStyleable_count_down_text);
        // The attribute's integer is used as an ordinal into `ScaleType.values()`, so the XML enum
        // values must follow that declaration order; any out-of-range value throws
        // `ArrayIndexOutOfBoundsException`.
        int index = typedArray.getInt(R.styleable.PhiADLoadViewStyleable_phi_ad_image_scale_type, 6);
        adImageScaleType = ScaleType.values()[index];
        typedArray.recycle();
    }

    private void initView(Context context) {
        // With attachToRoot true, `inflate` returns the root, so `adView` is this view itself and
        // hiding it hides the whole widget until `showAd` runs.
        adView = LayoutInflater.from(context).inflate(mLayoutResId, this, true);
        adView.setVisibility(GONE);

        adImage = (ImageView) adView.findViewById(R.id.phi_ad_img);
        adImage.setOnClickListener(this);

        countDownView = (TextView) adView.findViewById(R.id.phi_ad_count_down_tv);
        countDownView.setOnClickListener(this);
    }

    private void onError() {
        adView.setVisibility(GONE);
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    /**
     * A zero or negative duration is treated as a load failure: the view stays hidden and only
     * `onLoadFailed` fires.
     */
    public void showAd(@NonNull Bitmap bitmap, int showSeconds) {
        if (showSeconds <= 0) {
            onError();
        } else {
            adView.setVisibility(VISIBLE);
            adImage.setImageBitmap(bitmap);
            // `layoutCountDownView` must run before the timer starts, because it swaps an empty
            // label for the default string that `onTick` formats.
            layoutAdImage();
            layoutCountDownView();
            startCountDown(showSeconds);
        }
    }

    /**
     * A running timer is cancelled first, so calling `showAd` again restarts the countdown instead
     * of running two timers.
     */
    private void startCountDown(int showTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The span is one second longer than requested, with a tick every second. Its ticks show
        // the whole seconds left, and its `onFinish` hides the view.
        countDownTimer = new CountDownTimer((long) (showTime + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String format = "%s " + countDownText;
                // Integer division drops the fraction, so 2500 ms left is shown as 2 followed by
                // the label.
                String cdText = String.format(format, millisUntilFinished / 1000);
                SpannableString spannableString = new SpannableString(cdText);

                // highlight the first character of the remaining seconds
                ForegroundColorSpan span = new ForegroundColorSpan(countDownNumberColor);
                spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                countDownView.setText(spannableString);
            }

            @Override
            public void onFinish() {
                adView.setVisibility(GONE);
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        };
        countDownTimer.start();
    }

    private void layoutCountDownView() {
        // Width and height are fixed pixel values, and RIGHT gravity with the top and right
        // margins puts the countdown in the top-right corner of the frame.
        LayoutParams layoutParams = new LayoutParams(countDownWidth, countDownHeight);
        layoutParams.topMargin = countDownMarginTop;
        layoutParams.rightMargin = countDownMarginRight;
        layoutParams.gravity = Gravity.RIGHT;
        countDownView.setLayoutParams(layoutParams);
        countDownView.setBackground(countDownBackground);

        if (TextUtils.isEmpty(countDownText)) {
            countDownText = getContext().getString(R.string.skip_ad);
        }
        // This plain label shows until the timer's first tick replaces it with the
        // seconds-prefixed text.
        countDownView.setText(countDownText);

        // The unit is set to pixels because `countDownTextSize` already holds a pixel value from
        // the style attributes.
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTextSize);
        countDownView.setTextColor(countDownTextColor);
    }

    private void layoutAdImage() {
        // The image always fills the whole frame, and the scale type decides how the bitmap is
        // cropped or fitted inside it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adImage.setLayoutParams(layoutParams);
        adImage.setScaleType(adImageScaleType);
    }

    /**
     * Like the setters below, this only stores the value, which takes effect the next time
     * `showAd` lays out the views.
     */
    public void setCountDownWidth(int countDownWidth) {
        this.countDownWidth = countDownWidth;
    }

    public void setCountDownHeight(int countDownHeight) {
        this.countDownHeight = countDownHeight;
    }

    public void setCountDownMarginTop(int countDownMarginTop) {
        this.countDownMarginTop = countDownMarginTop;
    }

    public void setCountDownMarginRight(int countDownMarginRight) {
        this.countDownMarginRight = countDownMarginRight;
    }

    public void setCountDownTextSize(int countDownTextSize) {
        this.countDownTextSize = countDownTextSize;
    }

    public void setCountDownTextColor(int countDownTextColor) {
        this.countDownTextColor = countDownTextColor;
    }

    public void setCountDownNumberColor(int countDownNumberColor) {
        this.countDownNumberColor = countDownNumberColor;
    }

    public void setCountDownBackgroundDrawable(Drawable countDownBackground) {
        this.countDownBackground = countDownBackground;
    }

    public void setAdImageScaleType(ScaleType adImageScaleType) {
        this.adImageScaleType = adImageScaleType;
    }

    /**
     * A null or empty value is replaced by the default skip string when the countdown is next laid
     * out.
     */
    public void setCountDownText(String countDownText) {
        this.countDownText = countDownText;
    }
}
