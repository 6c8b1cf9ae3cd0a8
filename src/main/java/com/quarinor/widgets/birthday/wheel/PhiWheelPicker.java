package com.quarinor.widgets.birthday.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item under the centre line is the current one; a drag or a
 * fling ends snapped onto an item, which is then reported as selected. Setting the position from
 * code reports nothing.
 */
public class PhiWheelPicker extends View implements WheelPickerControls {
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private static final int VISIBLE_ITEM_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    private List mData = new ArrayList();
    private int mSelectedItemPosition;
    /**
     * Scroll of the wheel in pixels: item i is under the centre line at i times the item height.
     */
    private int mScrollY;
    private int mDownY;
    private int mLastY;
    private boolean mDragging;
    private boolean mScrolling;

    private int mItemTextColor = 0xFF999999;
    private int mSelectedItemTextColor = 0xFF333333;
    private int mItemHintTextColor = 0xFF333333;
    private int mItemTextSize;
    private int mItemSpace;
    private Typeface mTypeface;
    private float mFarthestItemAlpha = 0.3f;
    private boolean mSameWidth;
    private String mMaximumWidthText;
    private int mMaximumWidthTextPosition = -1;
    private boolean mIndicator;
    private int mIndicatorSize;
    private int mIndicatorColor = 0xFFDDDDDD;
    private boolean mCyclic;
    private int mItemAlign = ALIGN_CENTER;
    private String mTextHint;

    private OnItemSelectedListener mOnItemSelectedListener;
    private OnWheelChangeListener mOnWheelChangeListener;

    public PhiWheelPicker(Context context) {
        this(context, null);
    }

    public PhiWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mItemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        mIndicatorSize = Math.max(1, mItemSpace / 14);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int getItemHeight() {
        mPaint.setTextSize(mItemTextSize);
        mPaint.setTypeface(mTypeface);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent) + mItemSpace);
    }

    private int getMinScrollY() {
        return mCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int getMaxScrollY() {
        return mCyclic ? Integer.MAX_VALUE / 2 : Math.max(0, mData.size() - 1) * getItemHeight();
    }

    /**
     * The data index shown at the given wheel index; cyclic wheels wrap around.
     */
    private int toDataIndex(int wheelIndex) {
        int size = mData.size();
        if (size == 0) {
            return -1;
        }
        if (mCyclic) {
            return ((wheelIndex % size) + size) % size;
        }
        return wheelIndex < 0 || wheelIndex >= size ? -1 : wheelIndex;
    }

    private int getCenterWheelIndex() {
        return Math.round((float) mScrollY / getItemHeight());
    }

    @Override
    public int getCurrentItemPosition() {
        int size = mData.size();
        if (size == 0) {
            return 0;
        }
        int position = toDataIndex(getCenterWheelIndex());
        // A list that shrank under the wheel leaves it past the end.
        return position < 0 ? Math.min(Math.max(getCenterWheelIndex(), 0), size - 1) : position;
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    /**
     * Positions outside the data are brought to its first or last item.
     */
    @Override
    public void setSelectedItemPosition(int position) {
        position = Math.min(position, mData.size() - 1);
        position = Math.max(position, 0);
        mSelectedItemPosition = position;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScrolling = false;
        mScrollY = position * getItemHeight();
        invalidate();
    }

    @Override
    public List getData() {
        return mData;
    }

    @Override
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        setSelectedItemPosition(mSelectedItemPosition);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(mItemTextSize);
        mPaint.setTypeface(mTypeface);
        int textWidth;
        if (mMaximumWidthText != null) {
            textWidth = (int) mPaint.measureText(mMaximumWidthText);
        } else if (mMaximumWidthTextPosition >= 0 && mMaximumWidthTextPosition < mData.size()) {
            textWidth = (int) mPaint.measureText(String.valueOf(mData.get(mMaximumWidthTextPosition)));
        } else if (mSameWidth && !mData.isEmpty()) {
            textWidth = (int) mPaint.measureText(String.valueOf(mData.get(0)));
        } else {
            textWidth = 0;
            for (Object item : mData) {
                textWidth = Math.max(textWidth, (int) mPaint.measureText(String.valueOf(item)));
            }
        }
        if (mTextHint != null) {
            textWidth += 2 * (int) mPaint.measureText(mTextHint);
        }
        int width = textWidth + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        mPaint.setTextSize(mItemTextSize);
        mPaint.setTypeface(mTypeface);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float x;
        if (mItemAlign == ALIGN_LEFT) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            x = left;
        } else if (mItemAlign == ALIGN_RIGHT) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            x = right;
        } else {
            mPaint.setTextAlign(Paint.Align.CENTER);
            x = (left + right) / 2f;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int centerIndex = getCenterWheelIndex();
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        float farthest = half * itemHeight;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            int dataIndex = toDataIndex(i);
            if (dataIndex < 0) {
                continue;
            }
            float dy = i * itemHeight - mScrollY;
            float ratio = Math.min(1f, Math.abs(dy) / farthest);
            boolean selected = Math.abs(dy) < itemHeight / 2f;
            mPaint.setColor(selected ? mSelectedItemTextColor : mItemTextColor);
            mPaint.setAlpha((int) (255 * (1f - (1f - mFarthestItemAlpha) * ratio)));
            String text = String.valueOf(mData.get(dataIndex));
            canvas.drawText(text, x, centerY + dy + baselineOffset, mPaint);
            if (selected && mTextHint != null) {
                mPaint.setColor(mItemHintTextColor);
                Paint.Align align = mPaint.getTextAlign();
                mPaint.setTextAlign(Paint.Align.LEFT);
                float textRight = align == Paint.Align.LEFT ? x + mPaint.measureText(text)
                        : align == Paint.Align.RIGHT ? x : x + mPaint.measureText(text) / 2;
                canvas.drawText(mTextHint, textRight + mItemSpace / 2f, centerY + baselineOffset, mPaint);
                mPaint.setTextAlign(align);
            }
        }
        if (mIndicator) {
            mPaint.setColor(mIndicatorColor);
            mPaint.setStrokeWidth(mIndicatorSize);
            canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, mPaint);
            canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrolling = false;
                mDownY = y;
                mLastY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    notifyScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    mScrollY = Math.max(getMinScrollY(), Math.min(getMaxScrollY(), mScrollY + mLastY - y));
                    if (mOnWheelChangeListener != null) {
                        mOnWheelChangeListener.onWheelScrolled(mScrollY);
                    }
                    invalidate();
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, getMinScrollY(), getMaxScrollY());
                    mScroller.setFinalY(snap(mScroller.getFinalY()));
                } else {
                    mScroller.startScroll(0, mScrollY, 0, snap(mScrollY) - mScrollY);
                }
                startScrolling();
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                mScroller.startScroll(0, mScrollY, 0, snap(mScrollY) - mScrollY);
                startScrolling();
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int snap(int scrollY) {
        int itemHeight = getItemHeight();
        int snapped = Math.round((float) scrollY / itemHeight) * itemHeight;
        return Math.max(getMinScrollY(), Math.min(getMaxScrollY(), snapped));
    }

    private void startScrolling() {
        mScrolling = true;
        notifyScrollState(SCROLL_STATE_SCROLLING);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!mScrolling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            if (mOnWheelChangeListener != null) {
                mOnWheelChangeListener.onWheelScrolled(mScrollY);
            }
            postInvalidate();
        }
        if (mScroller.isFinished()) {
            mScrolling = false;
            onScrollFinished();
        }
    }

    private void onScrollFinished() {
        int position = getCurrentItemPosition();
        mSelectedItemPosition = position;
        notifyScrollState(SCROLL_STATE_IDLE);
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelSelected(position);
        }
        if (mOnItemSelectedListener != null && position < mData.size()) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
    }

    private void notifyScrollState(int state) {
        if (mOnWheelChangeListener != null) {
            mOnWheelChangeListener.onWheelScrollStateChanged(state);
        }
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mOnWheelChangeListener = listener;
    }

    /**
     * A unit shown right of the current item, such as "cm".
     */
    @Override
    public void setTextHint(String hint) {
        mTextHint = hint;
        requestLayout();
        invalidate();
    }

    public void setItemHintTextColor(int color) {
        mItemHintTextColor = color;
        invalidate();
    }

    @Override
    public String getMaximumWidthText() {
        return mMaximumWidthText;
    }

    @Override
    public void setMaximumWidthText(String text) {
        mMaximumWidthText = text;
        requestLayout();
    }

    @Override
    public int getMaximumWidthTextPosition() {
        return mMaximumWidthTextPosition;
    }

    @Override
    public void setMaximumWidthTextPosition(int position) {
        mMaximumWidthTextPosition = position;
        requestLayout();
    }

    @Override
    public int getSelectedItemTextColor() {
        return mSelectedItemTextColor;
    }

    @Override
    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    @Override
    public int getItemTextColor() {
        return mItemTextColor;
    }

    @Override
    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    @Override
    public int getItemTextSize() {
        return mItemTextSize;
    }

    /**
     * In pixels; the wheel keeps its current item.
     */
    @Override
    public void setItemTextSize(int size) {
        int position = getCurrentItemPosition();
        mItemTextSize = size;
        mScrollY = position * getItemHeight();
        requestLayout();
        invalidate();
    }

    @Override
    public Typeface getTypeface() {
        return mTypeface;
    }

    @Override
    public void setTypeface(Typeface font) {
        int position = getCurrentItemPosition();
        mTypeface = font;
        mScrollY = position * getItemHeight();
        requestLayout();
        invalidate();
    }

    @Override
    public int getItemSpace() {
        return mItemSpace;
    }

    @Override
    public void setItemSpace(int space) {
        int position = getCurrentItemPosition();
        mItemSpace = space;
        mScrollY = position * getItemHeight();
        requestLayout();
        invalidate();
    }

    @Override
    public float getFarthestItemAlpha() {
        return mFarthestItemAlpha;
    }

    @Override
    public void setFarthestItemAlpha(float farthestItemAlpha) {
        mFarthestItemAlpha = farthestItemAlpha;
        invalidate();
    }

    @Override
    public boolean isSameWidth() {
        return mSameWidth;
    }

    @Override
    public void setSameWidth(boolean sameWidth) {
        mSameWidth = sameWidth;
        requestLayout();
    }

    @Override
    public boolean isIndicator() {
        return mIndicator;
    }

    @Override
    public void setIndicator(boolean indicator) {
        mIndicator = indicator;
        invalidate();
    }

    @Override
    public int getIndicatorSize() {
        return mIndicatorSize;
    }

    @Override
    public void setIndicatorSize(int indicatorSize) {
        mIndicatorSize = indicatorSize;
        invalidate();
    }

    @Override
    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    @Override
    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    @Override
    public boolean isCyclic() {
        return mCyclic;
    }

    @Override
    public void setCyclic(boolean cyclic) {
        int position = getCurrentItemPosition();
        mCyclic = cyclic;
        mScrollY = position * getItemHeight();
        invalidate();
    }

    @Override
    public int getItemAlign() {
        return mItemAlign;
    }

    /**
     * ALIGN_CENTER, ALIGN_LEFT or ALIGN_RIGHT.
     */
    @Override
    public void setItemAlign(int align) {
        mItemAlign = align;
        invalidate();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PhiWheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        /**
         * SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SCROLLING.
         */
        void onWheelScrollStateChanged(int state);
    }
}
