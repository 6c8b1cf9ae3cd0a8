// Stand-in for MPAndroidChart 3.0.x BarLineChartBase: a chart with an x axis and two y axes. Works
// out the axis ranges and content offsets, draws grid, axes, data, highlights, values and
// markers, and pans, zooms and centres the view.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    protected int mMaxVisibleCount = 100;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected float mMinOffset = 15f;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    private ValueAnimator mCenterAnimator;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        setHighlighter(new ChartHighlighter<>(this));
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mMinOffset = Utils.convertDpToPixel(15f);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        computeAxes();
        calculateOffsets();
        computeAxes();
    }

    private void computeAxes() {
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
    }

    @Override
    protected void calcMinMax() {
        if (mData.getEntryCount() == 0) {
            mXAxis.calculate(0f, 0f);
            mAxisLeft.calculate(0f, 0f);
            mAxisRight.calculate(0f, 0f);
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    /** Room for the axis labels, legend and extra offsets, at least the minimum offset. */
    @Override
    protected void calculateOffsets() {
        float left = 0f, top = getExtraTopOffset(), right = 0f, bottom = 0f;
        float legendHeight = getLegendHeight();
        if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP) {
            top += legendHeight;
        } else {
            bottom += legendHeight;
        }
        if (mAxisLeft.needsOffset()) {
            left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        }
        if (mAxisRight.needsOffset()) {
            right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelHeight = mXAxis.mLabelHeight + mXAxis.getYOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        mViewPortHandler.restrainViewPort(Math.max(mMinOffset, left), Math.max(mMinOffset, top),
                Math.max(mMinOffset, right), Math.max(mMinOffset, bottom));
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        notifyDataSetChanged();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        renderLimitLines(canvas, true);
        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(clip);
        mRenderer.drawExtras(canvas);
        renderLimitLines(canvas, false);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void renderLimitLines(Canvas canvas, boolean behindData) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled() == behindData) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled() == behindData) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled() == behindData) {
            mAxisRendererRight.renderLimitLines(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

    /** Runs the job now if the chart has a size, else once it gets one. */
    protected void runWhenSized(Runnable job) {
        if (mViewPortHandler.hasChartDimens()) {
            job.run();
        } else {
            mJobs.add(job);
        }
    }

    /** Pans so that the given x value is at the left edge of the content. */
    public void moveViewToX(final float xValue) {
        runWhenSized(new Runnable() {
            @Override
            public void run() {
                float[] pts = {xValue, 0f};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                android.graphics.Matrix save = new android.graphics.Matrix(mViewPortHandler.getMatrixTouch());
                save.postTranslate(mViewPortHandler.contentLeft() - pts[0], 0f);
                mViewPortHandler.refresh(save, BarLineChartBase.this, true);
            }
        });
    }

    /** Pans so that the given value comes to the centre of the content. */
    public void centerViewTo(final float xValue, final float yValue, final AxisDependency axis) {
        runWhenSized(new Runnable() {
            @Override
            public void run() {
                float[] pts = {xValue, yValue};
                getTransformer(axis).pointValuesToPixel(pts);
                mViewPortHandler.centerViewPort(pts, BarLineChartBase.this);
            }
        });
    }

    /** Like centerViewTo, moving there over the given time. */
    public void centerViewToAnimated(final float xValue, final float yValue, final AxisDependency axis, long duration) {
        if (!mViewPortHandler.hasChartDimens()) {
            centerViewTo(xValue, yValue, axis);
            return;
        }
        if (mCenterAnimator != null) {
            mCenterAnimator.cancel();
        }
        MPPointF center = mViewPortHandler.getContentCenter();
        MPPointD from = getValuesByTouchPoint(center.x, center.y, axis);
        final float fromX = (float) from.x;
        final float fromY = (float) from.y;
        mCenterAnimator = ValueAnimator.ofFloat(0f, 1f);
        mCenterAnimator.setDuration(duration);
        mCenterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                centerViewTo(fromX + (xValue - fromX) * f, fromY + (yValue - fromY) * f, axis);
            }
        });
        mCenterAnimator.start();
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxis(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** The x value at the content's left edge (not below the axis minimum). */
    @Override
    public float getLowestVisibleX() {
        MPPointD p = getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), AxisDependency.LEFT);
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    /** The x value at the content's right edge (not above the axis maximum). */
    @Override
    public float getHighestVisibleX() {
        MPPointD p = getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), AxisDependency.LEFT);
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    public MPPointD getValuesByTouchPoint(float x, float y, AxisDependency axis) {
        return getTransformer(axis).getValuesByTouchPoint(x, y);
    }

    public MPPointD getPixelForValues(float x, float y, AxisDependency axis) {
        return getTransformer(axis).getPixelForValues(x, y);
    }

    /** Pixel position of the entry. */
    public MPPointF getPosition(Entry e, AxisDependency axis) {
        if (e == null) {
            return null;
        }
        MPPointD p = getPixelForValues(e.getX(), e.getY(), axis);
        return MPPointF.getInstance((float) p.x, (float) p.y);
    }

    /** The entry under a touch at (x, y) in pixels, or null. */
    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : mData.getEntryForHighlight(h);
    }

    /** Zooms by the given factors about the point (x, y) in chart pixels. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix(mViewPortHandler.getMatrixTouch());
        save.postScale(scaleX, scaleY, x, y);
        mViewPortHandler.refresh(save, this, false);
        postInvalidate();
    }

    @Override
    public float getScaleX() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleX();
    }

    @Override
    public float getScaleY() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleY();
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

}
