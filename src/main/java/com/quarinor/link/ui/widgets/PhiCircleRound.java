/*
 * Draws a progress ring: a background arc covering the whole rotate span, a foreground arc up to
 * the current angle, an optional faint inner arc and an optional bitmap marker at the foreground
 * arc's end. Setters store configuration and update the matching Paint, onMeasure derives the
 * radius and centre, and setAngle only stores the angle. Repainting comes from a java.util.Timer
 * whose task posts a message every 20 ms to a Handler that calls invalidate, so the drawing
 * follows the angle while the window has focus. Focus changes start and stop that task, and
 * detaching cancels the timer and drops pending messages.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.util.LogUtil2;

import java.util.Timer;
import java.util.TimerTask;

public class PhiCircleRound extends View {
    /*默认属性值*/
    public static final int DEFAULT_ROUND_STROKE_WIDTH = 20;
    public static final int DEFAULT_ROUND_COLOR = 0xFFFFFFFF;
    public static final int DEFAULT_INNER_CIRCLE_STROKE_WIDTH = 4;
    public static final int DEFAULT_INNER_CIRCLE_PADDING = 20;
    public static final int DEFAULT_ROUND_PADDING = 20;
    public static final boolean DEFAULT_INNER_CIRCLE_SHOWN = false;
    public static final boolean DEFAULT_INDICATOR_SHOWN = false;
    /*底层环旋转角度初始值*/
    public static final int ANGLE_MIN_VALUE = 0;
    public static final int ANGLE_MAX_VALUE = 360;
    private int mWidth;
    private int mHeight;
    /*圆环半径*/
    private int mRoundRadius;
    /*圆环线宽*/
    protected int mRoundStrokeWidth = DEFAULT_ROUND_STROKE_WIDTH;
    /*圆环颜色*/
    protected int mRoundColor = DEFAULT_ROUND_COLOR;
    /*圆环外边距*/
    protected int mRoundPadding = DEFAULT_ROUND_PADDING;
    /*圆弧线宽*/
    protected int mInnerCircleStrokeWidth = DEFAULT_INNER_CIRCLE_STROKE_WIDTH;
    /*圆弧大小按圆环半径自动缩放*/
    protected int mInnerCirclePadding = DEFAULT_INNER_CIRCLE_PADDING;
    /*是否显示旋转指示点*/
    protected boolean mIsIndicatorShown = DEFAULT_INDICATOR_SHOWN;
    /*默认不显示圆弧*/
    protected boolean mIsInnerCircleShown = DEFAULT_INNER_CIRCLE_SHOWN;
    /*圆环指示图标*/
    private Bitmap indicatorBitmap;
    /*图源矩形*/
    private Rect mBitSrcRect;
    /*绘制位图矩形*/
    private RectF mBitDistRect;
    /*旋转初始值*/
    protected int mStartRotateAngle = 0;
    /*旋转范围值*/
    protected int mAngleRotateSpan = ANGLE_MAX_VALUE;
    private Paint mRoundPaint = new Paint();
    private Paint mBottomCirclePaint = new Paint();
    private Paint mInnerCirclePaint = new Paint();
    private int centerX, centerY;
    /**
     * Recreated in start after onDetachedFromWindow cancels it, because a cancelled Timer cannot
     * schedule new tasks.
     */
    private Timer timer;
    private MyTimerTask mTask;
    private RectF ovalRect = new RectF();
    private RectF tempRect = new RectF();
    /**
     * Current progress angle in degrees, clamped by setAngle to at most mAngleRotateSpan.
     */
    private float angle = 0f;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so
     * invalidate runs there rather than on the Timer thread.
     */
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            invalidate();
        }
    };
    private Context mContext;

    public PhiCircleRound(Context context) {
        super(context);
        initView(context, null);
    }

    public PhiCircleRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PhiCircleRound(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 测量控件宽高,同时将圆中点坐标存放在centerX,centerY中
     *
     * @param widthMeasureSpec  宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Radius is half the smaller content side minus the round padding and half the stroke,
        // keeping the stroke inside: 300 by 300 with padding 20 and stroke 20 gives 150 - 20 - 10
        // = 120.
        mWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        mHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        /*默认取长宽中较小一个为标准*/
        mRoundRadius = (Math.min(mWidth, mHeight) >> 1)
                - mRoundPadding - (mRoundStrokeWidth >> 1);
        centerX = mWidth >> 1;
        centerY = mHeight >> 1;
    }

    /**
     * 绘制圆环及圆点
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating by mStartRotateAngle - 90 moves canvas angle 0 from the 3 o'clock position to
        // 12 o'clock plus the start angle, so every arc and the marker below measure their angles
        // from the start point.
        super.onDraw(canvas);
        /*保存画布状态，当画布因旋转而改变时，画图后需要复原画布以防坐标系统改变*/
        canvas.save();
        /*初始化画布旋转角度，使圆环以(centerX,centerY)为中心点旋转*/
        canvas.rotate(mStartRotateAngle - 90, centerX, centerY);
        /*绘制圆环背景(底层环)*/
        int ovalLeft = centerX - mRoundRadius;
        int ovalTop = centerY - mRoundRadius;
        // The oval is the square bounding the ring around (centerX, centerY); both arcs share it
        // so the foreground arc overlays the background exactly.
        ovalRect.set(ovalLeft, ovalTop,
                ovalLeft + (mRoundRadius << 1), ovalTop + (mRoundRadius << 1));
        canvas.drawArc(ovalRect, 0,
                mAngleRotateSpan, false, mBottomCirclePaint);
        // Drawn after the background arc so it paints on top; with a span of 360 and angle 90 it
        // covers the first quarter from the start point.
        canvas.drawArc(ovalRect, 0, angle, false, mRoundPaint);
        /*绘制上层圆弧*/
        if (mIsInnerCircleShown) {
            // The inner arc sits inside the ring's inner edge: radius 120, stroke 20 and padding
            // 20 give 120 - 10 - 20 = 90.
            int innerRadius = mRoundRadius
                    - (mRoundStrokeWidth >> 1) - mInnerCirclePadding;
            tempRect.set(centerX - innerRadius, centerY - innerRadius,
                    centerX + innerRadius, centerY + innerRadius);
            canvas.drawArc(tempRect, 0, mAngleRotateSpan,
                    false, mInnerCirclePaint);
        }
        /*绘制旋转指示点*/
        if (indicatorBitmap != null) {
            // Because the canvas is already rotated, cos and sin of angle put the marker centre on
            // the ring at the foreground arc's end; angle 0 gives (centerX + radius, centerY) in
            // rotated coordinates, the start point.
            double radius = Math.toRadians(angle);
            int dstLeft = centerX + (int) (mRoundRadius * Math.cos(radius))
                    - (int) (mBitDistRect.width() / 2);
            int dstTop = centerY + (int) (mRoundRadius * Math.sin(radius))
                    - (int) (mBitDistRect.height() / 2);
            // Only the position changes; width and height keep the bitmap's pixel size set in
            // setIndicatorBit.
            mBitDistRect.set(dstLeft, dstTop,
                    dstLeft + mBitDistRect.width(), dstTop + mBitDistRect.height());
            canvas.drawBitmap(indicatorBitmap, mBitSrcRect, mBitDistRect, null);
        }
        canvas.restore();
    }

    /**
     * initView 初始化控件属性
     *
     * @param attrs 属性集合
     */
    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        mRoundPaint.setColor(mRoundColor);
        mRoundPaint.setStyle(Paint.Style.STROKE);
        mRoundPaint.setStrokeWidth(mRoundStrokeWidth);
        mRoundPaint.setStrokeCap(Paint.Cap.ROUND);
        mRoundPaint.setAntiAlias(true);
        mBottomCirclePaint.setStyle(Paint.Style.STROKE);
        mBottomCirclePaint.setStrokeWidth(mRoundStrokeWidth);
        mBottomCirclePaint.setAntiAlias(true);
        mInnerCirclePaint.setColor(mRoundColor);
        mInnerCirclePaint.setStyle(Paint.Style.STROKE);
        mInnerCirclePaint.setStrokeWidth(mInnerCircleStrokeWidth);
        mInnerCirclePaint.setAntiAlias(true);
        // setAlpha must follow setColor, because setColor replaces the alpha along with the color.
        mInnerCirclePaint.setAlpha(0x33);
        timer = new Timer();
    }

    /**
     * setInnerCircle 设置内层圆环（即白色鼓包）显示与否
     *
     * @param isInnerCircleShown 显示与否
     */
    protected void setInnerCircle(boolean isInnerCircleShown) {
        setInnerCircle(isInnerCircleShown, DEFAULT_INNER_CIRCLE_PADDING);
    }

    /**
     * setInnerCircle 设置内层圆环（即白色鼓包）显示及缩放
     *
     * @param isInnerCircleShown 显示与否
     * @param innerCirclePadding 鼓包所属圆环半径的缩放值
     */
    protected void setInnerCircle(boolean isInnerCircleShown,
                                  int innerCirclePadding) {
        this.mIsInnerCircleShown = isInnerCircleShown;
        // Padding is forced to 0 when the inner circle is hidden; it is only read when drawing
        // that arc.
        this.mInnerCirclePadding = !mIsInnerCircleShown ? 0 : innerCirclePadding;
    }


    /**
     * isIndicatorShown 设置是否显示旋转指示点
     */
    protected void isIndicatorShown(boolean isShown) {
        this.mIsIndicatorShown = isShown;
        // Must follow setRoundColor: the bottom ring takes the round paint's current color at
        // alpha 0x33, replacing any bottom color set earlier.
        if (mIsIndicatorShown) {
            mBottomCirclePaint.setColor(mRoundPaint.getColor());
            mBottomCirclePaint.setAlpha(0x33);
        }
    }


    /**
     * setIndicatorBit 设置白点图标对应Bitmap
     *
     * @param indicatorBit 图标
     */
    protected void setIndicatorBit(Bitmap indicatorBit) {
        this.indicatorBitmap = indicatorBit;
        if (indicatorBitmap != null) {
            // The source rect covers the whole bitmap and the destination starts at the same size,
            // so the marker is drawn unscaled.
            mBitSrcRect = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
            mBitDistRect = new RectF(0, 0, mBitSrcRect.width(), mBitSrcRect.height());
        }
    }

    /**
     * setRoundColor 设定圆环主体颜色
     *
     * @param roundColor 颜色值
     */
    protected void setRoundColor(int roundColor) {
        this.mRoundColor = roundColor;
        mRoundPaint.setColor(mRoundColor);
    }


    /**
     * setRoundBottomColor 设定圆环底色
     *
     * @param roundColor 颜色值
     */
    protected void setRoundBottomColor(int roundColor) {
        mBottomCirclePaint.setColor(roundColor);
    }

    /**
     * setRoundStrokeWidth 设定主体圆环线宽
     *
     * @param width 线宽
     */
    protected void setRoundStrokeWidth(int width) {
        // Rejects zero and negative widths before either paint is changed.
        if (width <= 0) {
            throw new IllegalStateException("size can not be zero or -1");
        } else {
            this.mRoundStrokeWidth = width;
            mRoundPaint.setStrokeWidth(mRoundStrokeWidth);
            mBottomCirclePaint.setStrokeWidth(mRoundStrokeWidth);
        }
    }


    /**
     * getStartRotateAngle 获得圆环起始角度
     *
     * @return 起始角度
     */
    protected int getStartRotateAngle() {
        return mStartRotateAngle;
    }

    /**
     * setStartRotateAngle 设定圆环起始角度
     *
     * @param startAngle 起始角度
     */
    protected void setStartRotateAngle(int startAngle) {
        this.mStartRotateAngle = startAngle;
    }

    /**
     * getAngleRotateSpan 获得圆环可滑动的最大角度值
     *
     * @return 圆环最大角度值（默认360）
     */
    protected int getAngleRotateSpan() {
        return mAngleRotateSpan;
    }


    /**
     * setAngleRotateSpan 设定圆环可滑动的最大角度值
     *
     * @param angle 圆环最大角度值（默认360）
     */
    protected void setAngleRotateSpan(int angle) {
        this.mAngleRotateSpan = angle;
    }


    /**
     * setAngle 设置圆环的旋转指示点角度值
     *
     * @param angle 指示点角度值
     */
    protected void setAngle(int angle) {
        // Clamps to the span so the foreground arc never exceeds the background: span 360 with 396
        // stores 360.
        this.angle = Math.min(angle, mAngleRotateSpan);
    }

    /**
     * setAngle 设置圆环的旋转指示点角度值
     *
     * @param angle 指示点角度值
     */
    protected void setAngle(float angle) {
        this.angle = Math.min(angle, mAngleRotateSpan);
    }

    /**
     * setRoundPadding 设置圆环的外边距
     *
     * @param roundPadding 外边距
     */
    public void setRoundPadding(int roundPadding) {
        // Read only in onMeasure, so a new value affects the radius at the next measure pass.
        this.mRoundPadding = roundPadding;
    }


    /**
     * setInnerCircleStrokeWidth 设置内层圆环（即白色鼓包）线宽
     *
     * @param innerCircleStrokeWidth 线宽
     */
    public void setInnerCircleStrokeWidth(int innerCircleStrokeWidth) {
        this.mInnerCircleStrokeWidth = innerCircleStrokeWidth;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtil2.e("Phicircle", "onWindowFocusChanged  = = = hasWindowFocus == " + hasWindowFocus);
        // start cancels any existing task and schedules a new one, and on focus loss stop cancels
        // it straight away, so gaining focus restarts the 20 ms refresh and losing it leaves none
        // running.
        start();
        if (!hasWindowFocus) {
            stop();
        }
    }

    private void stop() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    private void start() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mTask = new MyTimerTask(updateHandler);
        if (timer == null) {
            timer = new Timer();
        }
        // First tick at once, then every 20 ms, about 50 invalidations per second.
        timer.schedule(mTask, 0, 20);
    }

    /**
     * pause and resume expose stop and start publicly; resume while a task is running replaces it
     * with a new one.
     */
    public void pause() {
        stop();
    }

    public void resume() {
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clears ticks already queued by the cancelled task so none invalidates a detached view.
        updateHandler.removeCallbacksAndMessages(null);
    }


    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts an empty message; the view itself is touched
            // on the handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
