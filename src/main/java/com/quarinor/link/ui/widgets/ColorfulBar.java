/*
 * Draws a strip of colored bars from a list of Entry points, each bar spanning from one entry to
 * the next along the chosen orientation. setData stores a BarData, and notifyDataChange sorts its
 * entries by x or y, depending on the orientation at that moment. It then records their min and
 * max, copies them into mEntries and requests layout. onLayout calls computeParams, which turns
 * the padded size into a scale and start offset per axis, and onDraw uses those values to draw
 * optional dashed guide lines and then the bars. Orientation and dashed-line settings should be
 * set before setData, since both sorting and padding depend on them.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Widget that draws consecutive colored bars from a list of entries, horizontally
 * or vertically, with optional dashed guide lines.
 */
public class ColorfulBar extends AppCompatImageView implements View.OnFocusChangeListener {
    private static final String TAG = "ColorfulBar";
    private BarData mBarData;

    /**
     * -1 means vertical bars use the full padded height; any other value is the pixel height the y
     * range is scaled into.
     */
    private int mVerticalBarHeight = -1;
    /**
     * Sorted copy of the BarData entries that drawing reads; when it is empty onDraw draws
     * nothing.
     */
    private List<Entry> mEntries;
    private Orientation mOrientation;
    /**
     * Read by drawBars only in horizontal mode.
     */
    private boolean isHorizontalBarSeparated; //bar之间是否被分割
    /*start:params for DashedLine*/
    private boolean mDashedLineEnabled;
    /**
     * Values in entry y units for horizontal guide lines; null means use the y of every entry but
     * the last. Ignored in vertical mode.
     */
    private double[] mDashedLineYAxis;
    private Paint mDashedPaint;
    /*end:params for DashedLine*/
    private Paint mColorPaint;

    /**
     * Data bounds found by setMinMax over the sorted entries.
     */
    private double mMinX;
    private double mMaxX;
    private double mMinY;
    private double mMaxY;
    /**
     * Y range set by the caller for horizontal mode; both default to zero, in which case the
     * data's max y is used as the range.
     */
    private double mYAxisMax;
    private double mYAxisMin;

    /**
     * Pixel origin for x, pixel baseline for y, and pixels per data unit on each axis, all
     * recomputed on each layout.
     */
    private float mStartX;
    private float mEndY;
    private float mScaleX;
    private float mScaleY;

    public ColorfulBar(Context context) {
        this(context, null);
    }

    public ColorfulBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData() {
        mEntries = new ArrayList<>(20);
        mOrientation = Orientation.HORIZONTAL;
        mColorPaint = new Paint();
        mColorPaint.setAntiAlias(true);
        mDashedPaint = new Paint();
        mDashedPaint.setStyle(Paint.Style.STROKE);
        mDashedPaint.setStrokeWidth(1f);
        mDashedPaint.setColor(0xff58616b);
        // Default grey dash of 4 px on and 9 px off, replaced by setDashedLine(DashedLine).
        mDashedPaint.setPathEffect(new DashPathEffect(new float[]{4, 9}, 0));
        // Focus changes dim or restore the whole view through onFocusChange.
        setOnFocusChangeListener(this);
    }

    /**
     * 设置坐标的方向
     */
    public void setOrientation(Orientation orientation) {
        if (orientation != null) {
            this.mOrientation = orientation;
        }
    }

    public boolean isHorizontalBarSeparated() {
        return isHorizontalBarSeparated;
    }

    public void setHorizontalBarSeparated(boolean _isHorizontalBarSeparated) {
        this.isHorizontalBarSeparated = _isHorizontalBarSeparated;
    }

    /**
     * Used to sort entries by x for horizontal bars and by y for vertical bars.
     */
    private Comparator<Entry> mEntryComparatorX = new Comparator<Entry>() {
        @Override
        public int compare(Entry lhs, Entry rhs) {
            return Double.compare(lhs.x, rhs.x);
        }
    };
    private Comparator<Entry> mEntryComparatorY = new Comparator<Entry>() {
        @Override
        public int compare(Entry lhs, Entry rhs) {
            return Double.compare(lhs.y, rhs.y);
        }
    };

    /*start:methods for DashedLine*/
    public void setDashedLine(DashedLine dashedLine) {
        if (dashedLine != null) {
            mDashedPaint.setColor(dashedLine.color);
            mDashedPaint.setStrokeWidth(dashedLine.width);
            // A DashedLine whose effect was never set yields null here, which clears the dash so
            // the guide lines draw solid.
            mDashedPaint.setPathEffect(dashedLine.getPathEffect());
        }
    }

    /**
     * The array is kept by reference; values are in entry y units and mapped with the same scale
     * as the bars.
     */
    public void setDashedLineYAxis(double... dashedLineYAxis) {
        this.mDashedLineYAxis = dashedLineYAxis;
    }

    /**
     * Only affects the next layout and draw; enabling it also widens padding in computeParams.
     */
    public void setDashedLine(boolean enabled) {
        this.mDashedLineEnabled = enabled;
    }

    /*end:methods for DashedLine*/

    /**
     * set bar data
     */
    public void setData(BarData data) {
        // Sorting happens at once, so setOrientation must be called first for the order to match
        // the axis.
        this.mBarData = data;
        notifyDataChange();
    }

    public int getEntrySize() {
        return mEntries.size();
    }

    public BarData getData() {
        return mBarData;
    }

    public void notifyDataChange() {
        mEntries.clear();
        if (mBarData != null && mBarData.entries != null && mBarData.entries.size() > 0) {
            // The caller's list is sorted in place, so the BarData's own order changes too.
            List<Entry> list = (List<Entry>) mBarData.entries;
            if (mOrientation == Orientation.HORIZONTAL) {
                Collections.sort(list, mEntryComparatorX);
            } else if (mOrientation == Orientation.VERTICAL) {
                Collections.sort(list, mEntryComparatorY);
            }
            // Bounds come from the sorted list before it is copied; with a single entry min equals
            // max on both axes.
            setMinMax(list);
            for (Entry entry : list) {
                mEntries.add(entry);
            }
        }
        // Leads to onLayout, where computeParams rescales for the new bounds.
        requestLayout();
    }

    private void setMinMax(List<Entry> list) {
        // Seeding with the first entry lets the else-if work, since a value can't be both below
        // the min and above the max.
        mMinX = mMaxX = list.get(0).x;
        mMinY = mMaxY = list.get(0).y;
        for (Entry entry : list) {
            if (entry.x < mMinX) {
                mMinX = entry.x;
            } else if (entry.x > mMaxX) {
                mMaxX = entry.x;
            }
            if (entry.y < mMinY) {
                mMinY = entry.y;
            } else if (entry.y > mMaxY) {
                mMaxY = entry.y;
            }
        }
    }

    public double getMinX() {
        return mMinX;
    }

    public double getMaxX() {
        return mMaxX;
    }

    public void setYAxisMax(float yAxis) {
        mYAxisMax = yAxis;
    }

    public void setYAxisMin(float yAxis) {
        mYAxisMin = yAxis;
    }

    public void setVerticalBarHeight(int verticalBarHeight) {
        mVerticalBarHeight = verticalBarHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeParams();
    }

    /**
     * compute scale, start and end positions for drawing
     */
    private void computeParams() {
        int padding_different = 0;
        if (mDashedLineEnabled) {
            // Half the stroke width rounded up, e.g. 1f gives 1, so a line drawn on the edge keeps
            // room inside the padding.
            padding_different = (int) Math.ceil(mDashedPaint.getStrokeWidth() / 2f);
            if (mOrientation == Orientation.HORIZONTAL) {
                // Top and bottom padding both become the larger of that margin and the current top
                // padding.
                int paddingTop = Math.max(padding_different, getPaddingTop());
                setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingTop);
            } else {
                // Vertical guide lines are what reach the right edge, so only right padding is
                // widened.
                int paddingRight = Math.max(padding_different, getPaddingRight());
                setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
            }
        }
        LogUtil2.debug(TAG, "padding:" + getPaddingLeft() + "," + getPaddingTop() + "," + getPaddingRight() + "," + getPaddingBottom());
        LogUtil2.debug(TAG, "size:" + getWidth() + "," + getHeight());
        // Padded drawing area; the scales below map data ranges into it.
        int live_area_width = getWidth() - (getPaddingLeft() + getPaddingRight());
        int live_area_height = getHeight() - (getPaddingTop() + getPaddingBottom());
        LogUtil2.debug(TAG, "width:" + live_area_width + "," + "height:" + live_area_height);
        if (mOrientation == Orientation.HORIZONTAL) {
            // Horizontal: x spans minX..maxX across the width, and y is measured from zero up to
            // the y range.
            computeX(mMaxX - mMinX, live_area_width);
            double yAxisHeight = mYAxisMax - mYAxisMin;
            // If the caller range is smaller than the tallest entry, the tallest entry wins; e.g.
            // with both limits left at 0 and maxY 50 on a 200 px area the scale is 4 px per unit.
            if (yAxisHeight < mMaxY) {
                yAxisHeight = mMaxY;
            }
            computeY(yAxisHeight, live_area_height);
        } else if (mOrientation == Orientation.VERTICAL) {
            // Vertical: y spans minY..maxY over the chosen height, while x is measured from zero
            // up to maxX across the width.
            int drawHeight = mVerticalBarHeight != -1 ? mVerticalBarHeight : live_area_height;
            computeY(mMaxY - mMinY, drawHeight);
            computeX(mMaxX, live_area_width);
        }
        LogUtil2.debug(TAG, "mMinX:" + mMinX + "," + "mMaxX:" + mMaxX + "," + "mScaleX:" + mScaleX);
        LogUtil2.debug(TAG, "mMinY:" + mMinY + "," + "mMaxY:" + mMaxY + "," + "mScaleY:" + mScaleY);
    }

    /**
     * compute scale value according to diff(X) and max width
     */
    private void computeX(double diff, int width) {
        mScaleX = 0;
        mStartX = getPaddingLeft();
        // A zero range, as with one entry or all-equal values, leaves scale 0, so every position
        // collapses to mStartX.
        if (diff > 0) {
            // Pixels per unit, e.g. width 300 over diff 50 gives 6; the start shifts by half of
            // whatever width the float scale leaves unused.
            mScaleX = (float) (width / diff);
            mStartX += (float) ((width - mScaleX * diff) / 2.0);
        }
    }

    /**
     * compute scale value according to diff(Y) and max height
     */
    private void computeY(double diff, int height) {
        mScaleY = 0;
        // mEndY is the pixel baseline for value zero; y values are subtracted from it because
        // screen y grows downward.
        mEndY = getHeight() - getPaddingBottom();
        if (diff > 0) {
            mScaleY = (float) (height / diff);
            mEndY -= (float) ((height - mScaleY * diff) / 2.0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no entries nothing is drawn, not even guide lines.
        if (mEntries.size() == 0) {
            return;
        }
        // draw DashedLine if it is enabled
        if (mDashedLineEnabled) {
            // Guides are drawn first so the bars paint over them.
            drawDashedLines(canvas);
        }
        // draw colorful bars according to value
        drawBars(canvas);
    }

    /**
     * draw horizontal or vertical lines in dash
     */
    private void drawDashedLines(Canvas canvas) {
        final int dataSize = mEntries.size();
        int paddingLeft, paddingRight;
        Path path = new Path();
        if (mOrientation == Orientation.HORIZONTAL) {
            paddingLeft = getPaddingLeft();
            paddingRight = getWidth() - getPaddingRight();
            double[] yAxisPositions = mDashedLineYAxis;
            if (mDashedLineYAxis == null) {
                // Default guides sit at the y of each entry except the last, whose y the
                // horizontal bars never use.
                yAxisPositions = new double[mEntries.size() - 1];
                // count:0..yaxis.length => mEntries[0..n-1]
                for (int i = 0; i < dataSize - 1; i++) {
                    yAxisPositions[i] = mEntries.get(i).y;
                }
            }
            for (int i = 0; i < yAxisPositions.length; i++) {
                // Same mapping as bar tops: value 25 with scale 4 lands 100 px above mEndY.
                float y = (float) (mEndY - yAxisPositions[i] * mScaleY);
                path.reset();
                path.moveTo(paddingLeft, y);
                path.lineTo(paddingRight, y);
                canvas.drawPath(path, mDashedPaint);
            }
        } else if (mOrientation == Orientation.VERTICAL) {
            int paddingTop = getPaddingTop();
            int paddingBottom = getHeight() - getPaddingBottom();
            // One vertical guide at the x of each entry but the last, i.e. at the right edge of
            // each vertical bar.
            for (int i = 0; i < dataSize - 1; i++) {
                float x = (float) (mStartX + mEntries.get(i).x * mScaleX);
                path.reset();
                path.moveTo(x, paddingTop);
                path.lineTo(x, paddingBottom);
                LogUtil2.debug(TAG, "drawDashedLines:" + x + "," + paddingTop + "," + x + "," + paddingBottom);
                canvas.drawPath(path, mDashedPaint);
            }
        }
    }

    /**
     * draw vertical or horizontal bars
     */
    private void drawBars(Canvas canvas) {
        final int dataSize = mEntries.size();
        float x, y, top, bottom;
        // A single entry can't bound a bar, so its color fills the whole padded area.
        if (dataSize == 1) {
            int right = getWidth() - getPaddingRight();
            int bottom2 = getHeight() - getPaddingBottom();
            mColorPaint.setColor(mEntries.get(0).color);
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), right, (float) bottom2, mColorPaint);
        } else if (dataSize > 1) {
            // n points define n-1 bars
            Entry entry = mEntries.get(0);
            // Horizontal x positions are offsets from this first, smallest x, matching computeX's
            // minX..maxX range; vertical y positions are offsets from the first, smallest y.
            double preX = entry.x;
            double preY = entry.y;
            float paddingLeft = mStartX;
            float paddingBottom = mEndY;
            if (mOrientation == Orientation.HORIZONTAL) {
                // Each bar runs from the previous right edge to the next entry's x and takes the
                // left entry's color and height; e.g. x 0, 10, 30 with scale 2 and start 0 gives
                // bars 0-20 and 20-60.
                for (int i = 1; i < dataSize; i++) {
                    Entry nextEntry = mEntries.get(i);
                    x = (float) (mStartX + (nextEntry.x - preX) * mScaleX);
                    top = (float) (mEndY - entry.y * mScaleY);
                    mColorPaint.setColor(entry.color);
                    if (isHorizontalBarSeparated()) {
                        // Separated bars are one data unit tall (mScaleY px) instead of reaching
                        // the baseline.
                        bottom = top + (1f * mScaleY);//bars are not connected with each other
                    } else {
                        bottom = mEndY;
                    }
                    canvas.drawRect(paddingLeft, top, x, bottom, mColorPaint);
                    paddingLeft = x;
                    entry = nextEntry;
                }
            } else if (mOrientation == Orientation.VERTICAL) {
                // Bars stack upward: each starts where the previous top was, ends at the next
                // entry's y, and its right edge is the current entry's x while the left edge stays
                // at mStartX.
                for (int i = 1; i < dataSize; i++) {
                    Entry nextEntry = mEntries.get(i);
                    // y轴是倒序的
                    y = (float) (mEndY - (nextEntry.y - preY) * mScaleY);
                    x = (float) (mStartX + entry.x * mScaleX);
                    mColorPaint.setColor(entry.color);
                    LogUtil2.debug(TAG, "drawBars:" + paddingLeft + "," + y + "," + x + "," + paddingBottom);
                    canvas.drawRect(paddingLeft, y, x, paddingBottom, mColorPaint);
                    // The top of this bar becomes the bottom of the next.
                    paddingBottom = y;
                    entry = nextEntry;
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil2.debug(TAG, "onFocusChange() focus =" + hasFocus);
        // Full opacity when focused, 70% when not.
        if (hasFocus) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.7f);
        }
    }

    /**
     * Bar ENTRY
     */
    public static class Entry {

        /**
         * x axis value
         */
        public double x;

        /**
         * y axis value(length)
         */
        public double y;

        /**
         * color value that set to this bar
         */
        public int color;

        public Entry(double x, double y, @ColorInt int color) {
            // Negative inputs are stored as their absolute values, so all coordinates are
            // non-negative.
            this.x = Math.abs(x);
            this.y = Math.abs(y);
            this.color = color;
        }


        @Override
        public String toString() {
            return "Entry{" +
                    "x=" + x +
                    ", y=" + y +
                    ", color=" + color +
                    '}';
        }
    }

    public static class BarData {
        /**
         * Kept by reference; ColorfulBar.notifyDataChange sorts this list in place.
         */
        protected List<Entry> entries;
        protected Object extra;

        public BarData() {
        }

        public void setEntries(List<Entry> entries) {
            this.entries = entries;
        }

        public void addEntry(Entry barEntry) {
            if (entries == null) {
                // Created on the first add.
                entries = new ArrayList<>(20);
            }
            entries.add(barEntry);
        }

        public List<Entry> getEntries() {
            return entries;
        }

        public boolean isEmpty() {
            // True when the list is null or has no entries.
            return !(entries != null && entries.size() != 0);
        }

        public void putExtra(Object extra) {
            this.extra = extra;
        }

        public Object getExtra() {
            return extra;
        }

        public void clearEntries() {
            if (entries != null) {
                entries.clear();
            }
        }
    }

    public static class DashedLine {
        protected float width;
        protected int color;
        /**
         * Null until setPathEffect is called.
         */
        protected DashPathEffect effect;

        public DashedLine(float width, int color) {
            this.width = width;
            this.color = color;
        }

        public DashPathEffect getPathEffect() {
            return effect;
        }

        public void setPathEffect(DashPathEffect pathEffect) {
            this.effect = pathEffect;
        }
    }

    /**
     * HORIZONTAL lays bars left to right with height from y; VERTICAL stacks them bottom to top
     * with width from x.
     */
    public enum Orientation {
        HORIZONTAL, // x axis value map to width, y axis value map to height
        VERTICAL
    }

}
