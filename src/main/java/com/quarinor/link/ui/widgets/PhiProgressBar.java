package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.R;

/**
 * Progress from 0 to 100, drawn as a ring (style circle) or a rounded bar (style line) whose
 * filled part shades from the start colour to the end colour. The ring shows the text set by
 * setProgressTextFormatPattern in its middle, or the percentage when none is set.
 */
public class PhiProgressBar extends View {
    public static final int STYLE_LINE = 0;
    public static final int STYLE_CIRCLE = 1;
    private static final int MAX = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int style;
    private int progress;
    private int startColor;
    private int endColor;
    private float strokeWidth;
    private String textPattern;

    public PhiProgressBar(Context context) {
        this(context, null);
    }

    public PhiProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhiProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhiProgressBar);
        style = a.getInt(R.styleable.PhiProgressBar_ppb_style, STYLE_LINE);
        startColor = a.getColor(R.styleable.PhiProgressBar_ppb_startColor,
                Color.parseColor("#FF8A3C"));
        endColor = a.getColor(R.styleable.PhiProgressBar_ppb_endColor, Color.parseColor("#E64538"));
        strokeWidth = a.getDimension(R.styleable.PhiProgressBar_ppb_strokeWidth,
                4 * getResources().getDisplayMetrics().density);
        a.recycle();
        backgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setProgressStartColor(@ColorInt int color) {
        startColor = color;
        invalidate();
    }

    public void setProgressEndColor(@ColorInt int color) {
        endColor = color;
        invalidate();
    }

    /**
     * The text drawn in the ring; null or empty shows the percentage.
     */
    public void setProgressTextFormatPattern(String pattern) {
        textPattern = pattern;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (style == STYLE_CIRCLE) {
            float size = Math.min(right - left, bottom - top) - strokeWidth;
            float cx = (left + right) / 2;
            float cy = (top + bottom) / 2;
            rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(strokeWidth);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);
            progressPaint.setShader(new SweepGradient(cx, cy, new int[]{startColor, endColor,
                    startColor}, null));
            canvas.drawArc(rect, 0, 360, false, backgroundPaint);
            canvas.save();
            canvas.rotate(-90, cx, cy);
            canvas.drawArc(rect, 0, 360f * progress / MAX, false, progressPaint);
            canvas.restore();
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(TextUtils.isEmpty(textPattern) ? progress + "%" : textPattern, cx,
                    baseline, textPaint);
        } else {
            float height = Math.min(strokeWidth, bottom - top);
            float cy = (top + bottom) / 2;
            float radius = height / 2;
            backgroundPaint.setStyle(Paint.Style.FILL);
            progressPaint.setStyle(Paint.Style.FILL);
            rect.set(left, cy - radius, right, cy + radius);
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
            float end = left + (right - left) * progress / MAX;
            if (progress > 0) {
                progressPaint.setShader(new LinearGradient(left, 0, Math.max(end, left + 1), 0,
                        startColor, endColor, Shader.TileMode.CLAMP));
                rect.set(left, cy - radius, end, cy + radius);
                canvas.drawRoundRect(rect, radius, radius, progressPaint);
            }
        }
    }
}
