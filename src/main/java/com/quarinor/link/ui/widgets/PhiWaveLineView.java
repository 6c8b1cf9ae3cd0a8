/*
 * Draws a circular gauge on the surface that PhiRenderView supplies: a white progress ring over a
 * translucent ring, and inside it a translucent liquid whose level follows the fill fraction
 * mProgress and whose surface is a moving sine wave. initDraw1 derives all geometry and the wave
 * sample positions from the measured size and mProgress. Each frame, onRender uses them with the
 * elapsed time to rebuild one Path. volume eases toward targetVolume by mPerVolume per frame and
 * scales the wave height. startAnim stores a new fill and clears mSamplingX, so the next frame
 * recomputes the geometry before drawing.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.quarinor.link.R;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

/**
 * 正弦曲线 水位波动
 */

public class PhiWaveLineView extends PhiRenderView {

    /**
     * Stroke width shared by both rings, converted to pixels in initDraw1.
     */
    private static final int DEFAULT_CIRCLE_STROKE_WIDTH_DP = 4;

    /**
     * 外圆与控件的间距
     */
    private static final int DEFAULT_OUTER_SPACING_DP = 10;
    /**
     * 内圆与控件的间距
     */
    private static final int DEFAULT_INNER_SPACING_DP = 20;
    /**
     * White at alpha 0x55, a third opaque; used for the inner ring and for the liquid.
     */
    private static final int DEFAULT_WAVE_COLOR = 0x55FFFFFF;

    /**
     * Used for both the white progress arc and the translucent ring; onRender switches its colour
     * between the two draws.
     */
    private final Paint mCirclePaint;
    /**
     * Left at Paint's default fill style, so the closed liquid path is drawn filled.
     */
    private final Paint mWavePaint;
    final int DEFAULT_SAMPLING_SIZE = 64;         // 曲线采样大小
    /** 线条 宽度 **/
    private int fineLineWidth;
    /** 线条 颜色 **/
    private int lineColor;
    /** 声音 **/
    private float volume = 0;
    final float DEFAULT_OFFSET_SPEED = 600; // 曲线整体移动速度(值越大越慢)
    final int DEFAULT_SENSIBILITY = 5;            // 默认灵敏度(1-10)
    private int samplingSize;            // 曲线采样大小
    private float offsetSpeed;          // 曲线整体移动速度(值越大越慢)
    /**
     * Capped at 100 by checkVolumeValue; volume moves toward it frame by frame, so from 0 with a
     * step of 1.75 it takes 28 steps to reach 49 and snaps to 50 on the 29th frame.
     */
    private int targetVolume = 50;           // 曲线目标振幅, 通过控制它来达到控制曲率的目的
    private int backGroundColor = -1;          // 背景色
    /**
     * Clamped to 1..10; initDraw1 turns it into mPerVolume = sensibility × 0.35, so the default 5
     * gives a step of 1.75 volume units per frame.
     */
    private int sensibility;            // 灵敏度(1-10)
    /**
     * Content size taken from the measure spec minus padding; initDraw1 bases every coordinate on
     * mWidth and mHeight.
     */
    private int mWidth;                 // 控件宽
    private int mHeight;                // 控件高
    /**
     * Rebuilt every frame: resetPaths rewinds it, then the arc and the surface samples are
     * appended.
     */
    private Path mWavePath = new Path();
    /**
     * 进度值
     */
    private float mProgress = 0.73f;
    /**
     * 每一采样点的X坐标
     */
    private float[] mSamplingX;
    /**
     * 波形振幅缩放系数
     */
    private float mPathFunc = 0.1f;
    private float[] mMapX;                // 每一采样点映射的X坐标
    /**
     * Caches the decay factor per mapX, keyed by mapX × 1000 truncated to int (−1.2345 gives
     * −1234); mapX depends only on the sample layout, so the entries are reused across frames.
     */
    private SparseArray<Double> mRrecessionFuncs = new SparseArray<>();

    private boolean isPrepareLineAnimEnd = false;
    private int lineAnimX = 0;
    private boolean isPrepareAlphaAnimEnd = false;
    private float prepareAlpha = 0;
    private boolean isOpenPrepareAnim = false;   // 是否开启准备动画

    /**
     * 控件 几何中心Y，对应Y轴
     */
    private int mCenterHeight;
    /**
     * 控件 几何中心X，对应X轴
     */
    private int mCenterWidth;
    /**
     * 外圆半径
     */
    private int mOuterRadius;
    /**
     * 内圆直径
     */
    private int mInnerDiameter;
    /*
     * 整体的振幅
     */
    private float mAmplitude;

    /** 一次最多变化的音量 **/
    private float mPerVolume;
    /**
     * Square bounding the outer ring, mOuterRadius around the centre; set in initDraw1.
     */
    private RectF ovalRect = new RectF();
    /**
     * 内圆矩阵对象边界
     */
    RectF mRectF;
    /**
     * 球状液体高度（在竖直方向上的偏移量）
     */
    float mOffsetY;
    /**
     * 当前采样点的波形Y偏移
     */
    float mCurY;

    public PhiWaveLineView(Context context) {
        this(context, null);
    }

    public PhiWaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only dither and anti-alias are set here; colours, widths and the stroke style come later in
     * initDraw1.
     */
    public PhiWaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint = new Paint();
        mCirclePaint.setDither(true);
        mCirclePaint.setAntiAlias(true);

        mWavePaint = new Paint();
        mWavePaint.setDither(true);
        mWavePaint.setAntiAlias(true);

        initAttr(attrs);
    }

    private void initAttr(AttributeSet attrs) {
        // Attributes are read by position 0–5 in the PhiWaveLineView styleable array, so these
        // indexes must follow the order declared there.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PhiWaveLineView);
        backGroundColor = array.getColor(0,
                Color.parseColor("#32D087"));
        samplingSize = array.getInt(4,
                DEFAULT_SAMPLING_SIZE);
        lineColor = array.getColor(1,
                Color.parseColor("#ff0000"));
        // The default 2 is in pixels, since getDimension returns pixels.
        fineLineWidth = (int) array.getDimension(2, 2);
        offsetSpeed = array.getFloat(3,
                DEFAULT_OFFSET_SPEED);
        sensibility = array.getInt(5, DEFAULT_SENSIBILITY);
        array.recycle();
        // Caps targetVolume at 100 and keeps sensibility in 1..10 before any frame uses them.
        checkVolumeValue();
        checkSensibilityValue();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil2.d("fly", "PhiWaveLineView****onMeasure****");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size minus padding: a 300 px spec with 10 px left and end padding gives
        // mWidth 280.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingEnd();
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil2.d("fly", "PhiWaveLineView****onSizeChanged****");
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after measurement, so initDraw1 sees the current mWidth and mHeight.
        initDraw1();
    }

    @Override
    protected void doDrawBackground(Canvas canvas) {
        LogUtil2.d("fly", "PhiWaveLineView****doDrawBackground****");
        canvas.drawColor(backGroundColor);
    }


    @Override
    protected void onRender(Canvas canvas, long millisPassed) {
        // With the default offsetSpeed of 600, 1200 ms of millisPassed shifts the wave phase in
        // calcValue by a full 2π; a larger value slows the wave.
        float offset = millisPassed / offsetSpeed;
        LogUtil2.d("fly", "PhiWaveLineView****onRender****mSamplingX = " + mSamplingX
                + ", millisPassed = " + millisPassed + ", offset = " + offset);
        // startAnim nulls mSamplingX, so the first frame after it recomputes geometry for the new
        // mProgress.
        if (mSamplingX == null || mSamplingX.length <= 0) {
            initDraw1();
        }
        resetPaths();

        /* 振幅持续变化 */
        softerChangeVolume();

        /* 外圈圆弧 */
        mCirclePaint.setColor(Color.WHITE);
        // Starts at 12 o'clock (−90°) and sweeps clockwise 360 × mProgress.
        canvas.drawArc(ovalRect, -90, 360 * mProgress, false, mCirclePaint);

        /* 画内圆 */
        mCirclePaint.setColor(DEFAULT_WAVE_COLOR);
        // Drawn after the white arc with the same stroke and radius, so translucent white covers
        // the whole ring, progress arc included.
        canvas.drawCircle(mCenterWidth, mCenterHeight, mOuterRadius, mCirclePaint);

        /* 开口圆弧起始角度 */
        float startAngle = (0.5f - mProgress) * 180;
        /* 开口圆弧扫过角度 */
        float sweepAngle = mProgress * 180 / 0.5f;

        // The arc is centred on the bottom of the inner circle, because startAngle + sweepAngle /
        // 2 = 90°. Its ends sit at 90 ± 180p degrees, on the chord at mOffsetY. For p = 0.73 it
        // runs clockwise from −41.4° to 221.4° and ends at the chord's left end.
        mWavePath.addArc(mRectF, startAngle, sweepAngle);

        /** 画曲线 */
        for (int i = 0; i <= samplingSize; i++) {
            float x = mSamplingX[i];
            // calcValue stays within ±1, so mCurY stays within ±mAmplitude.
            mCurY = (float) (mAmplitude * calcValue(mMapX[i], offset));
            // With mHeight 300 (mAmplitude 75), mPathFunc 0.1 and volume 50, the surface moves at
            // most 75 × 0.1 × 0.5 = 3.75 px from the chord.
            float y = mCenterHeight + mCurY * mPathFunc * volume * 0.01f + mOffsetY; // 音量影响振幅
            LogUtil2.d("fly", "波形线 i = " + i + ", x = " + x
                    + ", y = " + y
                    + ", mCenterHeight = " + mCenterHeight);
            mWavePath.lineTo(x, y);
        }
        canvas.drawPath(mWavePath, mWavePaint);
    }

    private void checkVolumeValue() {
        // Only the upper bound is enforced here.
        if (targetVolume > 100) {
            targetVolume = 100;
        }
    }

    private void checkSensibilityValue() {
        if (sensibility > 10) {
            sensibility = 10;
        }
        if (sensibility < 1) {
            sensibility = 1;
        }
    }

    /** 逐步改变音量 **/
    private void softerChangeVolume() {
        // Steps volume toward targetVolume by mPerVolume and snaps to the target once within one
        // step. When lowering, a volume under 2 × mPerVolume is set to 2 × mPerVolume: with target
        // 0, step 1.75 and volume 3, successive frames give 3.5, 1.75, then 0.
        if (volume < (targetVolume - mPerVolume)) {
            volume += mPerVolume;
        } else if (volume > targetVolume + mPerVolume) {
            if (volume < (mPerVolume * 2)) {
                volume = mPerVolume * 2;
            } else {
                volume -= mPerVolume;
            }
        } else {
            volume = targetVolume;
        }
    }

    /**
     * 控制液体表面波浪 透明度
     */
    private float alphaInAnim() {
        // When isOpenPrepareAnim is set, each call raises prepareAlpha by 0.02, so it reaches 1
        // after 50 calls; otherwise the alpha is 1.
        if (isOpenPrepareAnim) {
            if (prepareAlpha < 1) {
                prepareAlpha += 0.02f;
            } else {
                prepareAlpha = 1;
            }
            return prepareAlpha;
        } else {
            return 1;
        }
    }

    private void resetPaths() {
        // rewind clears the path but keeps its storage; moveTo starts a contour at the left edge,
        // and addArc later begins its own contour.
        mWavePath.rewind();
        mWavePath.moveTo(0, mCenterHeight);
    }

    /**
     * Resets the prepare-animation state, stores the new fill and nulls mSamplingX, so onRender
     * rebuilds the geometry on its next frame.
     */
    private void initParameters(float fullness) {
        lineAnimX = 0;
        prepareAlpha = 0;
        isPrepareLineAnimEnd = false;
        isPrepareAlphaAnimEnd = false;
        mSamplingX = null;
        this.mProgress = fullness;
    }

    public void startAnim(float fullness) {
        // The fill is stored before the base animation starts, so the first frame already uses it.
        initParameters(fullness);
        super.startAnim();
    }

    @Override
    public void stopAnim() {
        super.stopAnim();
        // After the base stop, paints a single frame of plain background.
        clearDraw();
    }

    /**
     * 清除画面
     */
    public void clearDraw() {
        Canvas canvas = null;
        try {
            // lockCanvas can return null when the surface isn't ready; drawColor then throws, the
            // catch logs it and the unlock is skipped.
            canvas = getHolder().lockCanvas(null);
            canvas.drawColor(backGroundColor);
            // The freshly reset path holds only a moveTo, so drawing it adds nothing visible.
            resetPaths();
            canvas.drawPath(mWavePath, mWavePaint);
        } catch (Exception e) {
            LogUtil2.e("fly", e.toString());
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Computes the centre, the outer ring rect and the inner rect as initDraw1 does, without the
     * amplitude, volume step, wave samples or paint setup.
     */
    private void intDraw() {

        // 控件中心点坐标
        mCenterHeight = mHeight >> 1;
        mCenterWidth = mWidth >> 1;
        // 外圆半径
        mOuterRadius = (Math.min(mWidth, mHeight) - AppUtils.dip2px(getContext(),
                DEFAULT_OUTER_SPACING_DP)) >> 1;
        // 此处是为了画开圈圆弧
        ovalRect.set(mCenterWidth
                        - mOuterRadius,
                mCenterHeight
                        - mOuterRadius,
                mCenterWidth
                        + mOuterRadius,
                mCenterHeight
                        + mOuterRadius);

        /* 内圆直径 */
        mInnerDiameter = Math.min(mWidth, mHeight)
                - AppUtils.dip2px(getContext(), DEFAULT_INNER_SPACING_DP);
        int mInnerRadius = mInnerDiameter >> 1;

        // 此处是添加rect
		mRectF = new RectF(mCenterWidth - mInnerRadius, mCenterHeight - mInnerRadius,
                           mCenterWidth + mInnerRadius, mCenterHeight + mInnerRadius);
        LogUtil2.d("fly",
                "mRectF: mRectF.left = " + mRectF.left
                        + ", mRectF.top = " + mRectF.top
                        + ", mRectF.right = " + mRectF.right
                        + ", mRectF.bottom = " + mRectF.bottom);
    }

    /**
     * In a 300×300 view where dip2px turns 10 dp into 30 px and 20 dp into 60 px, this gives
     * centre (150,150), outer radius (300 − 30) >> 1 = 135 and inner diameter 240.
     */
    private void initDraw1() {
        // 控件中心点坐标
        mCenterHeight = mHeight >> 1;
        mCenterWidth = mWidth >> 1;
        // 外圆半径
        mOuterRadius = (Math.min(mWidth, mHeight) - AppUtils.dip2px(getContext(),
                DEFAULT_OUTER_SPACING_DP)) >> 1;
        // 此处是为了画开圈圆弧
        ovalRect.set(mCenterWidth
                        - mOuterRadius,
                mCenterHeight
                        - mOuterRadius,
                mCenterWidth
                        + mOuterRadius,
                mCenterHeight
                        + mOuterRadius);

        /* 内圆直径 */
        mInnerDiameter = Math.min(mWidth, mHeight)
                - AppUtils.dip2px(getContext(), DEFAULT_INNER_SPACING_DP);
        int mInnerRadius = mInnerDiameter >> 1;

        // 此处是添加rect
        mRectF = new RectF(mCenterWidth - mInnerRadius, mCenterHeight - mInnerRadius,
                           mCenterWidth + mInnerRadius, mCenterHeight + mInnerRadius);
        LogUtil2.d("fly",
                "mRectF: mRectF.left = " + mRectF.left
                        + ", mRectF.top = " + mRectF.top
                        + ", mRectF.right = " + mRectF.right
                        + ", mRectF.bottom = " + mRectF.bottom);

        // The wave amplitude is a quarter of the height; the volume step scales with sensibility.
        mAmplitude = mHeight / 4.0f;
        mPerVolume = sensibility * 0.35f;
        // 液面在内圆中的弦长
        float m = (float) (mInnerDiameter * Math.sin(mProgress * Math.PI));
        // 液面相对圆心的竖直偏移
        mOffsetY = (float) (Math.cos(mProgress * Math.PI) * mInnerRadius);
        // 弦两端到内圆边界的水平距离
        float distance = (mInnerDiameter - m) / 2f;
        // The surface is the chord at fill level p. For p = 0.73 and a diameter of 260, the chord
        // is about 195 px and mOffsetY is about -86, which is above the centre. Samples are capped
        // at 64, and a chord shorter than 64 px gets one per whole pixel, but at least one. This
        // overwrites any samplingSize read from attributes.
        samplingSize = m > DEFAULT_SAMPLING_SIZE ? DEFAULT_SAMPLING_SIZE : Math.max(1, (int) m);
        // Each array holds samplingSize + 1 points, so the first and last samples sit on the two
        // chord ends; onRender indexes them up to samplingSize.
        mSamplingX = new float[samplingSize + 1];
        mMapX = new float[samplingSize + 1];
        // x步长
        float dx = m / samplingSize;

        for (int i = 0; i <= samplingSize; i++) {
            float x = i * dx;
            // Adding distance centres the chord in mRectF, so x runs from mRectF.left + distance
            // to mRectF.right − distance.
            mSamplingX[i] = mRectF.left + x + distance;
            // Rescales x over the full diameter to start at −2; at p = 0.5 the chord equals the
            // diameter and mapX spans −2..2, while a shorter chord ends below 2.
            mMapX[i] = x / mInnerDiameter * 4.0f - 2.0f;
        }
        mWavePaint.setColor(DEFAULT_WAVE_COLOR);
        mWavePaint.setStrokeWidth(fineLineWidth);

        // 画笔宽度
        mCirclePaint.setStrokeWidth(AppUtils.dip2px(getContext(), DEFAULT_CIRCLE_STROKE_WIDTH_DP));

        // 设置画笔样式为描边
        mCirclePaint.setStyle(Paint.Style.STROKE);

        // 设置笔触为圆形
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Returns sin(π·mapX/2 − π·(offset mod 2)) times the decay 4 / (mapX² + 4). The decay is 1 at
     * mapX 0 and 0.5 at ±2, so the wave is tallest mid-range. offset % 2 is evaluated before the
     * multiplication by π.
     */
    private double calcValue(float mapX, float offset) {
        int key = (int) (mapX * 1000);
        double endY = 0.5 * mapX * Math.PI - offset % 2 * Math.PI; // 右端点固定波形
        endY = Math.sin(endY);
        double recession;
        // Nearby mapX values that truncate to the same key share one cached decay.
        if (mRrecessionFuncs.indexOfKey(key) >= 0) {
            recession = mRrecessionFuncs.get(key);
        } else {
            recession = 4.0 / (Math.pow(mapX, 2) + 4.0);
            mRrecessionFuncs.put(key, recession);
        }
        return endY * recession;
    }

    public void setMoveSpeed(float speed) {
        // onRender divides millisPassed by this on every frame, so it applies from the next frame;
        // 0 turns offset into Infinity or NaN.
        this.offsetSpeed = speed;
    }

    /**
     * 设置当前音量
     *
     * @param volume 音量
     */
    public void setVolume(int volume) {
        // Changes no larger than mPerVolume are ignored. mPerVolume stays 0 until initDraw1 runs,
        // so before that any different value is taken.
        if (Math.abs(targetVolume - volume) > mPerVolume) {
            this.targetVolume = volume;
            checkVolumeValue();
        }
    }

    public void setBackGroundColor(int backGroundColor) {
        // Read by doDrawBackground and clearDraw on their next call.
        this.backGroundColor = backGroundColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setSensibility(int sensibility) {
        // mPerVolume is derived from sensibility only in initDraw1, so the volume step changes
        // after the next geometry rebuild.
        this.sensibility = sensibility;
        checkSensibilityValue();
    }
}
