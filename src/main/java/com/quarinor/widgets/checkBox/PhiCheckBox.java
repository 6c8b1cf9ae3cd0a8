/*
 * Draws a square animated check box whose rounded border, two inner fills and two-stroke check
 * mark are all laid out from one side length and one progress value between 0 and 1. onMeasure
 * fixes the side length, onSizeChanged derives the border rect and check-mark points from it, and
 * onDraw paints the layers from the current progress. Clicks start a show or dismiss
 * ObjectAnimator on that progress. The animator's listener settles the checked flag and calls
 * setChecked at the end, which notifies the OnCheckedChangeListener. The checked flag is saved and
 * restored through a Bundle.
 */
package com.quarinor.widgets.checkBox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.widgets.R;

/**
 * 可对勾动画特效的CheckBox
 *
 */
public class PhiCheckBox extends View {
    private final
    static String STATE_IS_CHECKED = "IS_CHECKED";
    /**
     * check mark stroke width
     */
    private float checkMarkWidth;
    /**
     * check mark paint
     */
    private Paint checkMarkPaint;
    /**
     * check mark point array
     */
    private float[] checkMarkPoints;
    /**
     * check mark progress
     */
    private float checkMarkerProgress;

    /**
     * 当前view的checked状态
     */
    public boolean checked;
    /**
     * default size
     */
    private int defaultSizeDp = 40;

    /**
     * Side length in pixels of the square content, set in onMeasure and read by onSizeChanged and
     * all drawing. It is 0 until the first measure.
     */
    private int size;

    /**
     * 变换动画
     */
    private ObjectAnimator checkMarkerShowAnimator;
    /**
     * 恢复动画
     */
    private ObjectAnimator checkMarkerDismissAnimator;

    /**
     * 动画持续时间
     */
    private int checkMarkerDuration;
    /**
     * 点击监听器
     */
    private OnCheckedChangeListener checkedChangeListener;

    /**
     * check mark color
     */
    private int checkMarkColor;
    /**
     * inner checked color, if checked, this will be visible at the end of animation
     */
    private int innerCheckedColor;
    /**
     * inner normal color, if unchecked, this will be visible at the end of animation
     */
    private int innerNormalColor;
    /**
     * outer border stroke color
     */
    private int outBorderColor;
    /**
     * outer border stroke width
     */
    private float outBorderWidth;
    /**
     * outer border paint
     */
    private Paint outBorderPaint;
    /**
     * outer border round rect
     */
    private RectF outBorderRect;
    /**
     * outer border corner radius
     */
    private float outBorderRadius;
    /**
     * inner checked paint
     */
    private Paint innerCheckedPaint;
    /**
     * inner checked round rect
     */
    private RectF innerCheckedRect;

    /**
     * Fill drawn under everything else, shrinking as progress rises.
     */
    private Paint innerNormalPaint;

    /**
     * Recomputed on every draw from size and progress.
     */
    private RectF innerNormalRect;

    /**
     * The only constructor, taking the attribute set. All paints, animators and the click listener
     * are set up from those attributes here.
     */
    public PhiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);//readAttributes，初始化变量值
    }

    /**
     * 读取布局配置信息并初始化其他配置信息
     */
    private void readAttributes(AttributeSet attrs) {
        //obtainStyledAttributes获得已经声明的属性，其数据存放在TypedArray里面
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PhiCheckBox);
        //如果没有配置就用默认值配置

        // 外围边框设置
        outBorderColor = ta.getColor(R.styleable.PhiCheckBox_cb_outBorderColor, Color.parseColor("#CCCCCC"));
        // getDimension returns pixels, so the dp defaults are converted to match; a 4dp default at
        // density 2.0 becomes 8px.
        outBorderWidth = ta.getDimension(R.styleable.PhiCheckBox_cb_outBorderWidth, dpToPx(4));
        outBorderRadius = ta.getDimension(R.styleable.PhiCheckBox_cb_outBorderRadius, dpToPx(8));
        //内部颜色填充
        innerNormalColor = ta.getColor(R.styleable.PhiCheckBox_cb_innerNormalColor, Color.parseColor("#FFFFFF"));
        innerCheckedColor = ta.getColor(R.styleable.PhiCheckBox_cb_innerCheckedColor, Color.parseColor("#CCCCCC"));
        //勾的配置
        checkMarkColor = ta.getColor(R.styleable.PhiCheckBox_cb_checkMarkColor, Color.parseColor("#FF5722"));
        checkMarkWidth = ta.getDimension(R.styleable.PhiCheckBox_cb_checkMarkWidth, dpToPx(4));
        //check state
        checked = ta.getBoolean(R.styleable.PhiCheckBox_cb_isChecked, false);

        // Animation length in milliseconds, used by both animators.
        checkMarkerDuration = ta.getInteger(R.styleable.PhiCheckBox_cb_checkMarkerDuration, 400);
        //释放typedArray
        ta.recycle();

        // Replaces the field's initial 40, so wrap-content measuring starts from 48dp.
        defaultSizeDp = 48;

        outBorderRect = new RectF();
        outBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//ANTI_ALIAS_FLAG，图像的抗锯齿，将会变得比较平滑
        outBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        outBorderPaint.setColor(outBorderColor);//设置颜色
        outBorderPaint.setStrokeWidth(outBorderWidth);//设置画笔宽度
        outBorderPaint.setStyle(Paint.Style.STROKE);

        //innerCheckedRect定义的就是实际内容大小，这是一个矩形RectF
        innerCheckedRect = new RectF();
        innerCheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCheckedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        innerCheckedPaint.setColor(innerCheckedColor);
        innerCheckedPaint.setStrokeWidth(outBorderWidth);
        innerCheckedPaint.setStyle(Paint.Style.FILL);
        //正常状态显示样式
        innerNormalRect = new RectF();
        innerNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerNormalPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        innerNormalPaint.setColor(innerNormalColor);//填充颜色
        innerNormalPaint.setStrokeWidth(outBorderWidth);//线宽
        innerNormalPaint.setStyle(Paint.Style.FILL);//填充内容,外框还是内容

        checkMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkMarkPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        checkMarkPaint.setColor(checkMarkColor);
        checkMarkPaint.setStrokeWidth(checkMarkWidth);
        checkMarkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkMarkPaint.setStyle(Paint.Style.STROKE);

        checkMarkPoints = new float[8];
        // Matching progress to the initial state makes a box declared checked draw fully checked
        // with no animation.
        checkMarkerProgress = checked ? 1.0f : 0.0f;

        //动画
        checkMarkerShowAnimator = ObjectAnimator.ofFloat(this, "checkMarkerProgress", 0.0f, 1.0f);
        // The animator above drives the property named checkMarkerProgress through the public
        // setCheckMarkerProgress, so renaming that setter breaks both animators. Each animator
        // starts from its fixed start value, not from the current progress.
        checkMarkerShowAnimator.setDuration(checkMarkerDuration);//动画时间
        // The string given to each listener picks its branch and must match the literals tested in
        // CheckMarkerAnimatorListener.
        checkMarkerShowAnimator.addListener(new CheckMarkerAnimatorListener("checkMarkerShowAnimator"));
        checkMarkerDismissAnimator = ObjectAnimator.ofFloat(this, "checkMarkerProgress", 1.0f, 0.0f);
        checkMarkerDismissAnimator.setDuration(checkMarkerDuration);//动画时间
        checkMarkerDismissAnimator.addListener(new CheckMarkerAnimatorListener("checkMarkerDismissAnimator"));

        this.setOnClickListener(new CheckBoxClickListener());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // Order matters: the checked fill covers the normal fill, the border is stroked over both,
        // and the check mark comes last so nothing hides it.
        drawInnerNormal(canvas);
        drawInnerChecked(canvas);
        canvas.drawRoundRect(outBorderRect, outBorderRadius, outBorderRadius, outBorderPaint);
        drawCheckMark(canvas);
    }

    /**
     * 通过编码方式设置CheckBox点击默认状态
     */
    public PhiCheckBox setChecked(boolean checked) {
        // Sets state and progress and notifies the listener without animating.
        return setCheckedWithAnimation(checked, false);
    }

    /**
     * 设置CheckBox状态,并且动画
     */
    public PhiCheckBox setCheckedWithAnimation(boolean checked, boolean animate) {
        // The listener is called on every call, even when the state does not change, and before
        // any animation starts.
        this.checked = checked;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(checked, this);
        }
        // Without animation, progress jumps to its end value. With animation, the animator moves
        // it from its start value instead.
        if (!animate)
            checkMarkerProgress = checked ? 1.0f : 0.0f;
        invalidate();
        // An animated change reaches setChecked again from the animator listener, so
        // onCheckedChanged fires again from there.
        if (animate) {//动画
            if (checked)
                checkMarkerShowAnimator.start();
            else
                checkMarkerDismissAnimator.start();
        }
        return this;
    }

    /**
     * 切换状态
     */
    public PhiCheckBox toggle() {
        toggleChecked(false);
        return this;
    }

    /**
     * 切换checked状态
     */
    public PhiCheckBox toggleChecked(boolean animate) {
        // The field is flipped here and the new value passed on, so setCheckedWithAnimation sees
        // the toggled state.
        checked = !checked;
        setCheckedWithAnimation(checked, animate);
        return this;
    }

    public PhiCheckBox setOnCheckedChangeListener(final OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
        return this;
    }

    private void drawInnerNormal(Canvas canvas){
        // Each edge sits half the border width inside its place so the fill meets the middle of
        // the stroked border. Left and top move in by half of size times progress, while right and
        // bottom move in by the whole of it. For size 100 and border 8, p=0 spans 4 to 96, p=0.5
        // spans 29 to 46, and the edges cross near p=0.61.
        float strokeMidOffset = outBorderWidth * 0.5f;
        float checkedAlphaProgress = checkMarkerProgress;
        innerNormalRect.left = size * 0.5f * checkedAlphaProgress + strokeMidOffset;
        innerNormalRect.right = size * (1.0f - checkedAlphaProgress) - strokeMidOffset;
        innerNormalRect.top = size * 0.5f * checkedAlphaProgress + strokeMidOffset;
        innerNormalRect.bottom = (1.0f - checkedAlphaProgress) * size - strokeMidOffset;
        canvas.drawRoundRect(innerNormalRect, outBorderRadius, outBorderRadius, innerNormalPaint);
    }

    private void drawInnerChecked(Canvas canvas) {
        float strokeMidOffset = outBorderWidth * 0.5f;
        float checkedAlphaProgress = checkMarkerProgress;
        // Caps progress at 1 so the checked fill never grows past the border.
        checkedAlphaProgress = (checkedAlphaProgress >= 1.0f) ? 1.0f : checkedAlphaProgress;
        // Nothing is drawn while the rect is not wider than the border, e.g. at p=0, where the
        // inverted rect would be drawn as a dot.
        if (size * checkedAlphaProgress <= outBorderWidth) {
            // For size 100 and border 8, this returns for every p up to 0.08.
            return;
        }

        // A square centered in the view whose side grows with progress. For size 100, border 8 and
        // p=0.5 it spans 29 to 71 on each axis, and at p=1 it reaches the border at 4 to 96.
        innerCheckedRect.left = strokeMidOffset + (0.5f * (size - (size * checkedAlphaProgress)));
        innerCheckedRect.right = (0.5f * (size + (size * checkedAlphaProgress))) - strokeMidOffset;
        innerCheckedRect.top = strokeMidOffset + (0.5f * (size - (size * checkedAlphaProgress)));
        innerCheckedRect.bottom = (0.5f * (size + (size * checkedAlphaProgress))) - strokeMidOffset;

        canvas.drawRoundRect(innerCheckedRect, outBorderRadius, outBorderRadius, innerCheckedPaint);
    }

    /**
     * draw check mark 画对勾线
     */
    private void drawCheckMark(Canvas canvas) {
        // Two strokes: points 0-1 to 2-3, then 4-5 to 6-7. At p=0.4 the first stroke is 80% drawn.
        // From p=0.5 the first stroke is full and the second is drawn to fraction (p-0.5)*2.
        // Nothing is drawn at p=0.
        if (checkMarkerProgress <= 0.0f) {
            return;
        }
        if (checkMarkerProgress < 0.5f) {
            float fraction = checkMarkerProgress * 2.0f;
            float stopX = checkMarkPoints[0] + (checkMarkPoints[2] - checkMarkPoints[0]) * fraction;
            float stopY = checkMarkPoints[1] + (checkMarkPoints[3] - checkMarkPoints[1]) * fraction;
            canvas.drawLine(checkMarkPoints[0], checkMarkPoints[1], stopX, stopY, checkMarkPaint);
        } else {
            // At p=0.75 the second stroke is half drawn, and at p=1 it reaches points 6-7.
            float fraction = (checkMarkerProgress - 0.5f) * 2.0f;
            float stopX = checkMarkPoints[4] + (checkMarkPoints[6] - checkMarkPoints[4]) * fraction;
            float stopY = checkMarkPoints[5] + (checkMarkPoints[7] - checkMarkPoints[5]) * fraction;
            // The second stroke starts at points 4-5, which onSizeChanged sets equal to points
            // 2-3, so the two lines join.
            canvas.drawLine(checkMarkPoints[0], checkMarkPoints[1], checkMarkPoints[2], checkMarkPoints[3], checkMarkPaint);
            canvas.drawLine(checkMarkPoints[4], checkMarkPoints[5], stopX, stopY, checkMarkPaint);
        }
    }

    /**
     * this is needed for objectAnimator
     */
    public void setCheckMarkerProgress(float checkMarkerProgress) {
        // No clamping: every value the animator sets is stored, and a redraw is requested.
        this.checkMarkerProgress = checkMarkerProgress;
        invalidate();
    }

    // property setters
    public PhiCheckBox setOutBorderWidth(float width) {
        // Takes dp and converts it, unlike the attribute value read in readAttributes, which is
        // already in pixels.
        this.outBorderWidth = dpToPx(width);
        invalidate();
        return this;
    }

    public PhiCheckBox setOutBorderColor(int outBorderColor) {
        this.outBorderColor = outBorderColor;
        this.outBorderPaint.setColor(this.outBorderColor);
        invalidate();
        return this;
    }

    public PhiCheckBox setOutBorderColor(String outBorderColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        this.outBorderColor = Color.parseColor(outBorderColor);
        this.outBorderPaint.setColor(this.outBorderColor);
        invalidate();
        return this;
    }

    public PhiCheckBox setOutBorderRadius(float outBorderRadius) {
        // Also takes dp, converted here.
        this.outBorderRadius = dpToPx(outBorderRadius);
        invalidate();
        return this;
    }

    public PhiCheckBox setInnerNormalColor(int innerNormalColor) {
        this.innerNormalColor = innerNormalColor;
        this.innerNormalPaint.setColor(this.innerNormalColor);
        invalidate();
        return this;
    }

    public PhiCheckBox setInnerNormalColor(String innerNormalColor) {
        this.innerNormalColor = Color.parseColor(innerNormalColor);
        this.innerNormalPaint.setColor(this.innerNormalColor);
        invalidate();
        return this;
    }

    public PhiCheckBox setInnerCheckedColor(int innerCheckedColor) {
        this.innerCheckedColor = innerCheckedColor;
        this.innerCheckedPaint.setColor(this.innerCheckedColor);
        invalidate();
        return this;
    }

    public PhiCheckBox setInnerCheckedColor(String innerCheckedColor) {
        this.innerCheckedColor = Color.parseColor(innerCheckedColor);
        this.innerCheckedPaint.setColor(this.innerCheckedColor);
        invalidate();
        return this;
    }

    public PhiCheckBox setCheckMarkWidth(float checkMarkWidth) {
        // Takes dp and updates the paint, so the next draw uses the new width.
        this.checkMarkWidth = dpToPx(checkMarkWidth);
        this.checkMarkPaint.setStrokeWidth(this.checkMarkWidth);
        invalidate();
        return this;
    }

    /**
     * Same effect as setInnerCheckedColor(int).
     */
    public PhiCheckBox setInnerCheckedColorAlt(int innerCheckedColor) {
        this.innerCheckedColor = innerCheckedColor;
        this.innerCheckedPaint.setColor(this.innerCheckedColor);
        invalidate();
        return this;
    }

    public PhiCheckBox setInnerCheckedColorAlt(String innerCheckedColor) {
        this.innerCheckedColor = Color.parseColor(innerCheckedColor);
        this.innerCheckedPaint.setColor(this.innerCheckedColor);
        invalidate();
        return this;
    }

    public PhiCheckBox setCheckMarkerDuration(int duration) {
        this.checkMarkerDuration = duration;
        invalidate();
        return this;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_IS_CHECKED, super.onSaveInstanceState());
        bundle.putBoolean(STATE_IS_CHECKED, checked);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restoring goes through setChecked, so the listener is notified, with no animation.
            setChecked(bundle.getBoolean(STATE_IS_CHECKED));
            super.onRestoreInstanceState(bundle.getParcelable(STATE_IS_CHECKED));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    //测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // get mode, size from layout params
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//getMode : UNSPECIFIED, EXACTLY, AT_MOST,视图树递归的过程中决定
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // if it is wrap content, specify default size
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // Only when both sides are wrap content, the default size minus the margins is taken
            // on each axis and the smaller one used for both. At density 2.0 with 4px margins all
            // round, 96 - 8 gives 88. The cast assumes the parent supplies MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();//LayoutParams定义了视图的高度与宽度
            //AT_MOST表示子布局被限制为一个大小，一般为parent布局的大小
            // use minimum size, instead of default size
            height = width = (int) Math.min(dpToPx(defaultSizeDp) - params.leftMargin - params.rightMargin,
                    dpToPx(defaultSizeDp) - params.bottomMargin - params.topMargin);
        }

        //this is a perfect square(正方形) view
        int finalSize = Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingBottom() - getPaddingTop());
        //setMeasuredDimension，该值作为父view的子view的参数，因此这个值要加上父view的限制值，并且不能超过去父view的限制。定义为protected final
        setMeasuredDimension(finalSize, finalSize);
        // finalSize is the smaller side after padding; for example, 120 by 100 with 10px padding
        // gives min(100, 80) = 80. That value is both the measured size and the drawing side.
        this.size = finalSize;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry uses size from onMeasure rather than w and h, so it relies on onMeasure having
        // run first. The two agree because the measured dimensions are set to size.
        float strokeMidOffset = outBorderWidth * 0.5f;
        //外框的范围
        outBorderRect.left = 0.0f + strokeMidOffset;
        outBorderRect.right = size - strokeMidOffset;
        outBorderRect.top = 0.0f + strokeMidOffset;
        outBorderRect.bottom = size - strokeMidOffset;
        //CheckMark的位置
        checkMarkPoints[0] = 0.12f * size;
        checkMarkPoints[1] = 0.525f * size;
        checkMarkPoints[2] = 0.37f * size;
        checkMarkPoints[3] = 0.725f * size;
        checkMarkPoints[4] = 0.37f * size;
        checkMarkPoints[5] = 0.725f * size;
        checkMarkPoints[6] = 0.80833334f * size;
        checkMarkPoints[7] = 0.25666666f * size;
    }

    /**
     * Scales by screen density, so 4dp at density 2.0 gives 8px.
     */
    private float dpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * 动画事件监听适配器，从去可对勾监听类
     */
    private final class CheckMarkerAnimatorListener extends AnimatorListenerAdapter {
        /**
         * Selects the branch in both callbacks; only the two animator names given in
         * readAttributes match.
         */
        private String type;

        public CheckMarkerAnimatorListener(String type) {
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if ("checkMarkerShowAnimator".equals(type)) {
                // Sets the flag only, without notifying the listener or touching progress, so
                // clicks during the show animation see the box as checked.
                checked = true;
            } else if ("checkMarkerDismissAnimator".equals(type)) {
                // Dismiss updates both at start: setChecked(false) also notifies the listener and
                // pins progress to 0 at that moment.
                checked = false;
                setChecked(false);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if ("checkMarkerShowAnimator".equals(type)) {
                // At the end, setChecked pins progress to the exact end value and notifies the
                // listener.
                setChecked(true);
            } else if ("checkMarkerDismissAnimator".equals(type)) {
                setChecked(false);
            }
        }
    }

    /**
     * 可对勾点击效果
     */
    private final class CheckBoxClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Starts the animator for the opposite state; the checked flag changes in the animator
            // listener, not here.
            if (checked) {
                checkMarkerDismissAnimator.start();
            } else {
                checkMarkerShowAnimator.start();
            }
        }
    }
}
