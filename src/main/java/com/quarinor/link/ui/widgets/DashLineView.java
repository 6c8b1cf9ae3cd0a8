/*
 * Draws evenly spaced dashed lines across the view, either horizontal lines stacked top to bottom
 * or vertical lines left to right. Count, orientation, dash size, line width and color come from
 * XML attributes or defaults and are set into one Paint in initData. onLayout computes the spacing
 * and starting offset from the padded size, and onDraw places lines at those steps, with the last
 * line pinned to the far padded edge. Setters change the Paint directly, while count and
 * orientation only affect spacing after the next layout pass.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quarinor.link.R;

/**
 * Draw dash line horizontal or vertical
 */
public class DashLineView extends AppCompatImageView {
    private float mStartX;
    private float mStartY;
    private float mScale;
    /**
     * Number of lines; 0 draws nothing, 1 draws one centered line.
     */
    private int mCount;
    private Orientation mOrientation;
    private Paint mDashedPaint = new Paint();
    /*start:params for attributes in xml file*/
    private int mDashWidth;
    private int mDashGap;
    private int mLineWidth;
    private int mLineColor;
    /*end:params for attributes in xml file*/

    public DashLineView(Context context) {
        super(context);
        mCount = 0;
        mOrientation = Orientation.HORIZONTAL;
        mDashWidth = 4;
        mDashGap = 9;
        mLineWidth = 1;
        mLineColor = 0xff58616b;// this is default color
        initData();
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCount = 0;
        mOrientation = Orientation.HORIZONTAL;
        mDashWidth = 4;
        mDashGap = 9;
        mLineWidth = 1;
        mLineColor = 0xff58616b;// this is default color
        // Attributes are read by index, and each default is kept when its attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
        // indices into R.styleable.DashLineView
        mCount = typedArray.getInt(0, 0);
        // Any value other than 0 gives VERTICAL.
        mOrientation = Orientation.valueOf(typedArray.getInt(1, 0));
        mDashWidth = typedArray.getDimensionPixelSize(2, mDashWidth);
        mDashGap = typedArray.getDimensionPixelSize(3, mDashGap);
        mLineWidth = typedArray.getDimensionPixelSize(5, mLineWidth);
        mLineColor = typedArray.getColor(4, mLineColor);
        typedArray.recycle();
        initData();
    }

    private void initData() {
        // Built from the fields after attributes are read; the setters below write to this paint
        // rather than to the fields.
        mDashedPaint = new Paint();
        mDashedPaint.setStyle(Paint.Style.STROKE);
        mDashedPaint.setStrokeWidth(mLineWidth);
        mDashedPaint.setColor(mLineColor);
        mDashedPaint.setPathEffect(new DashPathEffect(new float[]{mDashWidth, mDashGap}, 0));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - (getPaddingLeft() + getPaddingRight());
        int height = getHeight() - (getPaddingTop() + getPaddingBottom());


        mStartX = getPaddingLeft();
        mStartY = getPaddingTop();
        if (mOrientation == Orientation.HORIZONTAL) {
            if (mCount > 1) {
                // Integer division, so the leftover becomes a top offset: height 100 with 4 lines
                // gives spacing 33 and a start 0.5 px lower. With one line or none, mScale keeps
                // its old value.
                mScale = (height / (mCount - 1));
                mStartY += (height - mScale * (mCount - 1)) / 2f;
            }
        } else if (mOrientation == Orientation.VERTICAL) {
            if (mCount > 1) {
                mScale = (width / (mCount - 1));
                mStartX += (width - mScale * (mCount - 1)) / 2f;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX = mStartX;
        float startY = mStartY;
        Path path = new Path();
        if (mOrientation == Orientation.HORIZONTAL) {
            int stopX = getWidth() - getPaddingRight();
            if (mCount == 1) { // one line
                // getHeight() / 2 is integer division before widening to float.
                float mY = getHeight() / 2;
                path.reset();
                path.moveTo(startX, mY);
                path.lineTo(stopX, mY);
                canvas.drawPath(path, mDashedPaint);
            } else if (mCount > 1) {
                // Draws all lines but the last at the start plus i steps; e.g. spacing 33 and
                // start 0.5 gives 0.5, 33.5 and 66.5.
                for (int i = 0; i < mCount - 1; i++) {
                    path.reset();
                    path.moveTo(startX, startY);
                    path.lineTo(stopX, startY);
                    startY = mStartY + mScale * (i + 1);
                    canvas.drawPath(path, mDashedPaint);
                }
                // draw last one line
                path.reset();
                // The last line sits at the bottom padded edge, moved up by the stroke width,
                // rather than at the next step.
                float mY = getHeight() - getPaddingBottom() - mDashedPaint.getStrokeWidth();
                path.moveTo(startX, mY);
                path.lineTo(stopX, mY);
                canvas.drawPath(path, mDashedPaint);
            }
        } else {
            int stopY = getHeight() - getPaddingBottom();
            if (mCount == 1) { // one line
                float mX = getWidth() / 2;
                path.reset();
                path.moveTo(mX, startY);
                path.lineTo(mX, stopY);
                canvas.drawPath(path, mDashedPaint);
            } else if (mCount > 1) {
                for (int i = 0; i < mCount - 1; i++) {
                    path.reset();
                    path.moveTo(startX, startY);
                    path.lineTo(startX, stopY);
                    startX = mStartX + mScale * (i + 1);
                    canvas.drawPath(path, mDashedPaint);
                }
                // draw last one line
                path.reset();
                // The last line sits at the right padded edge, moved left by the stroke width,
                // rather than at the next step.
                float mX = getWidth() - getPaddingRight() - mDashedPaint.getStrokeWidth();
                path.moveTo(mX, startY);
                path.lineTo(mX, stopY);
                canvas.drawPath(path, mDashedPaint);
            }
        }

    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        // Spacing is computed in onLayout, so call this before layout or request a layout
        // afterwards.
        this.mCount = count;
    }

    public Orientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(Orientation orientation) {
        if (orientation != null) {
            this.mOrientation = orientation;
        }
    }

    public float getLineWidth() {
        return mDashedPaint.getStrokeWidth();
    }

    public void setLineWidth(float lineWidth) {
        mDashedPaint.setStrokeWidth(lineWidth);
    }

    public int getLineColor() {
        return mDashedPaint.getColor();
    }

    public void setColor(int lineColor) {
        mDashedPaint.setColor(lineColor);
    }

    public void setLineEffect(DashPathEffect dashPathEffect) {
        mDashedPaint.setPathEffect(dashPathEffect);
    }

    public PathEffect getLineEffect() {
        return mDashedPaint.getPathEffect();
    }

    public enum Orientation {
        HORIZONTAL(0),
        VERTICAL(1);
        private int mValue;

        Orientation(int value) {
            this.mValue = value;
        }

        public static Orientation valueOf(int id) {
            // Maps the XML integer: 0 is HORIZONTAL, every other value VERTICAL.
            return id == 0 ? HORIZONTAL : VERTICAL;
        }

        public int getValue() {
            return mValue;
        }
    }
}
