/*
 * Base for ruler-style views. It converts the default tick spacing (6.4 dp) and tick height (24
 * dp) to pixels, creates a Scroller, and only then calls the subclass's initVar, so subclasses can
 * derive sizes inside the super constructor. Drawing runs onDrawLine, onDrawScale and
 * onDrawPointer in that order on one shared Paint, so settings left by one step carry into the
 * next. The Scroller drives all scrolling: smoothScrollBy starts from its final position, and
 * computeScroll copies each animated offset into the view's scroll.
 */
package com.quarinor.widgets.scale;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Scroller;

public abstract class AnotherBaseScaleView extends View {
    /**
     * Scale bounds in tick units; the selected range below is kept inside them.
     */
    protected int mMax;
    protected int mMin;
    protected int mMinSelected;
    protected int mMaxSelected;
    protected int mRectWidth;
    protected int mRectHeight;
    protected int mScaleMargin;
    protected int mScaleMaxHeight;
    protected int mScaleHeight;

    protected int mScrollLastX;
    protected int mCountScale;
    protected int mScaleScrollViewRange;
    protected int mTempScale;
    protected int mMidCountScale;
    /**
     * Spacing unit, in pixels, for the vertical offsets that subclasses compute.
     */
    protected int mDetal = 10;
    protected boolean mIsInit = true;

    protected Scroller mScroller;
    protected BaseScaleView.ScrollListener mScrollListener;


    public AnotherBaseScaleView(Context context) {
        super(context);
        init(null);
    }

    public AnotherBaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AnotherBaseScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnotherBaseScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    protected abstract void initVar();

    protected abstract void onDrawScale(Canvas canvas, Paint paint);

    protected abstract void onDrawLine(Canvas canvas, Paint paint);

    protected abstract void onDrawPointer(Canvas canvas, Paint paint);

    public abstract void scrollToScale(int scale);

    public void setScaleMargin(int mScaleMargin) {
        // Stores only the converted pixel value; any sizes a subclass already derived from the old
        // value stay unchanged until recomputed.
        this.mScaleMargin = (int) dp2px(mScaleMargin);
    }

    public void setScaleHeight(int mScaleHeight) {
        this.mScaleHeight = (int) dp2px(mScaleHeight);
    }

    protected void init(AttributeSet attrs) {
        // At density 2.0, 6.4 dp becomes 12.8 px, truncated to 12, and 24 dp becomes 48 px.
        this.mScaleMargin = (int) dp2px(6.4F);
        this.mScaleHeight = (int) dp2px(24F);
        Log.d("scaledev", "mScaleMargin  = " + mScaleMargin + "mScaleHeight  = " + mScaleHeight);
        mScroller = new Scroller(getContext());
        // initVar runs last because the subclass version reads the margin and height set above.
        initVar();
    }

    private float dp2px(float dpVal) {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, this.getContext().getResources().getDisplayMetrics()));
    }

    /**
     * 在onDraw中去实现绘制刻度和显示操作
     *
     * @param canvas Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // A new Paint is made each frame, and the pointer step runs last, so it draws on top.
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        onDrawLine(canvas, paint);

        onDrawScale(canvas, paint);
        onDrawPointer(canvas, paint);

        super.onDraw(canvas);
    }

    @Deprecated
    public void setCurScale(int mCurScale) {
        // Values outside the scale bounds are ignored without any feedback.
        if (mCurScale >= this.mMin && mCurScale <= this.mMax) {
            scrollToScale(mCurScale);
            postInvalidate();
        }
    }

    public void setSelectedScaleRange(int mMinScale, int mMaxScale) {
        // Clamps into the full range: with range 1..999, (0, 2000) becomes 1..999. The minimum is
        // not checked against the maximum.
        this.mMinSelected = Math.max(mMinScale, mMin);
        this.mMaxSelected = Math.min(mMaxScale, mMax);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The framework calls this during drawing. While the Scroller runs, each call moves the
        // view and invalidates, which requests the next frame until the scroll finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starts from the Scroller's final X, not the current scroll, so back-to-back calls
        // accumulate: a final X of 100 plus dx 30 animates from 100 to 130 over the Scroller's
        // default duration.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
    }

    public void smoothScrollTo(int x, int y) {
        // Converts an absolute target into a delta against the final position, so the scroll ends
        // exactly at (x, y).
        smoothScrollBy(x - mScroller.getFinalX(), y - mScroller.getFinalY());
    }

    /**
     * BaseScaleView.ScrollListener is the nested ScrollListener below, which BaseScaleView inherits.
     */
    public void setOnScrollListener(BaseScaleView.ScrollListener listener) {
        this.mScrollListener = listener;
    }

    public interface ScrollListener {

        /**
         * In the horizontal subclass the flag is true only on the first report, and scale is the
         * tick value times 100.
         */
        void onScaleChanged(boolean vaule, int scale);
    }
}
