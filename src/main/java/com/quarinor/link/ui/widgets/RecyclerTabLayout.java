/*
 * Horizontal tab strip built on a RecyclerView. An inner adapter wraps a TabProvider and puts a
 * blank spacer item before and after the tabs, so adapter position n shows provider tab n - 1, and
 * indices are shifted by one on the way in (setCurrent) and on the way out
 * (OnTabSelectedListener). A tab is chosen by a click, by setCurrent or by auto-selection after a
 * scroll, and each of these goes through setCurrentItem. setCurrentItem either jumps with
 * scrollToTab or animates an offset down to 0, calling scrollToTab on each frame; scrollToTab
 * centers the tab, stores the indicator's position, shift and widening, and updates the adapter's
 * selected position, which rebinds every tab's selected state. onDraw paints the indicator under
 * the view at mIndicatorPosition, narrowed to its text, and retries the scroll when scrollToTab
 * could not find the view.
 */
package com.quarinor.link.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.util.LogUtil2;

public class RecyclerTabLayout extends RecyclerView {

    private static final String TAG = "RecyclerTabLayout";
    /**
     * Fraction of the way toward the next tab at which the highlighted tab switches; with 0.6,
     * forward movement switches at 0.6 and backward movement at 0.4, as worked out in
     * updateCurrentIndicatorPosition.
     */
    protected static final float DEFAULT_POSITION_THRESHOLD = 0.6f;
    protected static final long DEFAULT_SCROLL_DURATION = 200L;
    /**
     * Tolerance for the float comparisons against the threshold, so an offset such as 0.5999 still
     * counts as reaching 0.6.
     */
    protected static final float POSITION_THRESHOLD_ALLOWABLE = 0.001f;
    protected LinearLayoutManager mLinearLayoutManager;
    protected Paint mIndicatorPaint;
    protected int mTabMaxWidth;
    protected int mTabMinWidth;
    protected int mTabPaddingStart;
    protected int mTabPaddingTop;
    protected int mTabPaddingEnd;
    protected int mTabPaddingBottom;
    protected int mTabSelectedTextColor;
    /**
     * True only when the attribute is present; otherwise tabs keep their text appearance color and
     * no selected-state color list is built.
     */
    protected boolean mTabSelectedTextColorSet;
    protected int mTabBackgroundResId;
    protected int mTabTextAppearance;
    protected RecyclerOnScrollListener mRecyclerOnScrollListener;

    /**
     * The initial 3 is replaced in the constructor, because getAttributes reads the attribute with
     * a default of 0; a value above 0 gives each tab the parent width divided by this count and
     * ignores the min and max widths.
     */
    protected int mTabOnScreenLimit = 3;

    protected int mIndicatorHeight;
    /**
     * Adapter position, not provider index, of the tab the indicator is drawn under; 1 is the
     * first real tab because position 0 is a spacer.
     */
    protected int mIndicatorPosition = 1;
    /**
     * Offset passed to the previous scrollToTab call; its difference from the new offset tells
     * updateCurrentIndicatorPosition which way the movement goes.
     */
    protected float mOldPositionOffset;
    protected boolean mScrollEanbled = true;
    /**
     * Set when scrollToTab cannot find the tab view; onDraw then retries with the adapter's
     * current item.
     */
    protected boolean mRequestScrollToTab;
    protected float mPositionThreshold;
    protected WithRecyclerViewAdap mAdapter;
    private OnTabSelectedListener mTabSelectedListener;

    public RecyclerTabLayout(final Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Makes sure onDraw is called so the indicator gets painted.
        setWillNotDraw(false);
        // Must exist before getAttributes runs, because that method calls setIndicatorColor on it.
        mIndicatorPaint = new Paint();
        getAttributes(context, attrs, defStyle);
        // The third argument is reverseLayout = true, so items are laid out starting from the side
        // opposite the default.
        mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, true) {


            @Override
            public boolean canScrollHorizontally() {
                // Read on every call, so changing mScrollEanbled takes effect without rebuilding
                // the layout manager.
                return mScrollEanbled;
            }
        };
        setLayoutManager(mLinearLayoutManager);
        // No item animator, so the full rebinds triggered by setCurrentIndicatorPosition swap
        // views without change animations.
        setItemAnimator(null);
        mPositionThreshold = DEFAULT_POSITION_THRESHOLD;
    }

    private void getAttributes(Context context, AttributeSet attributeSet, int defStyle) {
        // Falls back to the library style for defaults; rtl_tabPadding sets every side first, then
        // each side-specific attribute replaces its own side only when present.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable
                .rtl_RecyclerTabLayout, defStyle, R.style
                .rtl_RecyclerTabLayout);
        setIndicatorColor(typedArray.getColor(R.styleable.rtl_RecyclerTabLayout_rtl_tabIndicatorColor, 0));
        setIndicatorHeight(typedArray.getDimensionPixelSize(R.styleable
                .rtl_RecyclerTabLayout_rtl_tabIndicatorHeight, 0));
        mTabTextAppearance = typedArray.getResourceId(R.styleable.rtl_RecyclerTabLayout_rtl_tabTextAppearance, R.style
                .rtl_RecyclerTabLayout_Tab);
        int textPaddingAll = typedArray.getDimensionPixelSize(R.styleable.rtl_RecyclerTabLayout_rtl_tabPadding, 0);
        mTabPaddingBottom = mTabPaddingEnd = mTabPaddingTop = mTabPaddingStart = textPaddingAll;
        mTabPaddingStart = typedArray.getDimensionPixelSize(R.styleable.rtl_RecyclerTabLayout_rtl_tabPaddingStart,
                mTabPaddingStart);
        mTabPaddingTop = typedArray.getDimensionPixelSize(R.styleable.rtl_RecyclerTabLayout_rtl_tabPaddingTop,
                mTabPaddingTop);
        mTabPaddingEnd = typedArray.getDimensionPixelSize(R.styleable.rtl_RecyclerTabLayout_rtl_tabPaddingEnd,
                mTabPaddingEnd);
        mTabPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.rtl_RecyclerTabLayout_rtl_tabPaddingBottom,
                mTabPaddingBottom);
        if (typedArray.hasValue(R.styleable.rtl_RecyclerTabLayout_rtl_tabSelectedTextColor)) {
            mTabSelectedTextColor = typedArray.getColor(R.styleable.rtl_RecyclerTabLayout_rtl_tabSelectedTextColor, 0);
            mTabSelectedTextColorSet = true;
        }

        mTabOnScreenLimit = typedArray.getInteger(R.styleable.rtl_RecyclerTabLayout_rtl_tabOnScreenLimit, 0);
        // Min and max width are read only when no on-screen limit is given; with a limit they stay
        // 0, and onCreateViewHolder sizes tabs from the parent width instead.
        if (mTabOnScreenLimit == 0) {
            mTabMinWidth = typedArray.getDimensionPixelSize(R.styleable.rtl_RecyclerTabLayout_rtl_tabMinWidth, 0);
            mTabMaxWidth = typedArray.getDimensionPixelSize(R.styleable.rtl_RecyclerTabLayout_rtl_tabMaxWidth, 0);
        }

        mTabBackgroundResId = typedArray.getResourceId(R.styleable.rtl_RecyclerTabLayout_rtl_tabBackground, 0);
        mScrollEanbled = typedArray.getBoolean(R.styleable.rtl_RecyclerTabLayout_rtl_tabScrollEnable, true);

        typedArray.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed and nulled, so setAutoSelectionMode(true) must be called again
        // after reattaching to get auto-selection back.
        if (mRecyclerOnScrollListener != null) {
            removeOnScrollListener(mRecyclerOnScrollListener);
            mRecyclerOnScrollListener = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets indicator color
     *
     * @param color
     */
    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
    }

    /**
     * Sets indicator height
     *
     * @param height
     */
    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
    }

    /**
     * When enabled, the tab closest to the center is selected once scrolling stops.
     *
     * @param autoSelection boolean
     */
    public void setAutoSelectionMode(boolean autoSelection) {
        // Removing any existing listener first keeps repeated calls from stacking several
        // listeners.
        if (mRecyclerOnScrollListener != null) {
            removeOnScrollListener(mRecyclerOnScrollListener);
            mRecyclerOnScrollListener = null;
        }
        if (autoSelection) {
            mRecyclerOnScrollListener = new RecyclerOnScrollListener(this, mLinearLayoutManager);
            addOnScrollListener(mRecyclerOnScrollListener);
        }
    }

    /**
     * Sets position threshold
     *
     * @param positionThreshold
     */
    public void setPositionThreshold(float positionThreshold) {
        // Compared against positionOffset values between 0 and 1 in
        // updateCurrentIndicatorPosition.
        mPositionThreshold = positionThreshold;
    }

    /**
     * Sets up the tabs for the given RecyclerView
     *
     * @param recyclerView
     * @param tabProvider
     */
    public void setUpWithRecyclerView(RecyclerView recyclerView, @NonNull TabProvider tabProvider, OnTabSelectedListener onTabSelectedListener) {
        mTabSelectedListener = onTabSelectedListener;
        // Layout settings are copied into the adapter before setAdapter because onCreateViewHolder
        // reads them when it creates each tab view; changing the layout's fields later does not
        // reach an adapter that already exists.
        WithRecyclerViewAdap withRecyclerViewAdap = new WithRecyclerViewAdap(recyclerView, tabProvider);
        withRecyclerViewAdap.setTabPadding(mTabPaddingStart, mTabPaddingTop, mTabPaddingEnd,
                mTabPaddingBottom);
        withRecyclerViewAdap.setTabTextAppearance(mTabTextAppearance);
        withRecyclerViewAdap.setTabSelectedTextColor(mTabSelectedTextColorSet, mTabSelectedTextColor);

        withRecyclerViewAdap.setTabMaxWidth(mTabMaxWidth);
        withRecyclerViewAdap.setTabMinWidth(mTabMinWidth);
        withRecyclerViewAdap.setTabBackgroundResId(mTabBackgroundResId);
        withRecyclerViewAdap.setTabOnScreenLimit(mTabOnScreenLimit);
        mAdapter = withRecyclerViewAdap;
        setAdapter(mAdapter);
    }

    /**
     * Takes an adapter position. It animates only for a smooth move to a different tab; in every
     * other case, including re-selecting the current tab, it jumps with offset 0.
     */
    private void setCurrentItem(int pos, boolean smoothScroll) {
        if (smoothScroll && (pos != mIndicatorPosition)) {
            LogUtil2.debug(TAG, "startAnimation:" + pos);
            startAnimation(pos);
        } else {
            LogUtil2.debug(TAG, "scrollToTab:" + pos);
            scrollToTab(pos);
        }
    }


    public void setCurrent(int pos, boolean smoothScroll) {
        // Converts a provider index to an adapter position by skipping the leading spacer; for
        // example, provider tab 0 becomes position 1.
        setCurrentItem(pos + 1, smoothScroll);
    }

    public WithRecyclerViewAdap getmAdapter() {
        return mAdapter;
    }

    /**
     * 移向较小位置时动画起始值为正, 移向较大位置时为负
     *
     * @param position
     */
    protected void startAnimation(final int position) {
        final View view = mLinearLayoutManager.findViewByPosition(position);
        // The start value is the distance from the target view's center to the layout's center,
        // measured in view widths. For example, with a layout 1080 wide and a view at x 740 that
        // is 200 wide, the center is at 840, giving |540 - 840| / 200 = 1.5. If the view is not
        // laid out, the value stays 1.
        float startValue = 1f;
        if (view != null) {
            float centerStartPosition = view.getX() + view.getMeasuredWidth() / 2f;
            startValue = Math.abs(getMeasuredWidth() / 2f - centerStartPosition) / (float) view.getMeasuredWidth();
        } else {
            LogUtil2.warn(TAG, "startAnimation can't found view:" + position);
        }

        ValueAnimator valueAnimator = null;
        // Moving to a lower position animates from +start to 0, and moving to a higher one
        // animates from -start to 0.
        if (position < mIndicatorPosition) {
            valueAnimator = ValueAnimator.ofFloat(startValue, 0);
        } else if (position > mIndicatorPosition) {
            startValue = -startValue;
            valueAnimator = ValueAnimator.ofFloat(startValue, 0);
        } else {
            LogUtil2.warn(TAG, "startAnimation position == mIndicatorPosition:return " + position);
            return;
        }
        valueAnimator.setDuration(DEFAULT_SCROLL_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LogUtil2.warn(TAG, position + ":startAnimation onAnimationUpdate: " + valueAnimator.getAnimatedValue());
                float value = (float) valueAnimator.getAnimatedValue();
                // Each frame repositions the list with animate true, which zeroes the indicator
                // shift and gap so the indicator stays under the target view.
                scrollToTab(position, value, true);
                // The last frame reaches 0 and commits the adapter's selected position; when the
                // animation starts from a negative value, every frame passes this check.
                if (value <= 0) {
                    mAdapter.setCurrentIndicatorPosition(position);
                }
            }
        });
        valueAnimator.start();


    }

    /**
     * Jumps straight to a tab with no offset, then commits it as the adapter's selected tab, which
     * rebinds all items.
     */
    protected void scrollToTab(int tabPosition) {
        LogUtil2.debug(TAG, "scrollToTab :" + tabPosition);
        scrollToTab(tabPosition, 0, false);
        LogUtil2.debug(TAG, "after scrollToTab setCurrentIndicatorPosition:" + tabPosition);
        mAdapter.setCurrentIndicatorPosition(tabPosition);
    }

    public void scrollToTab(int tabPosition, float positionOffset, boolean animate) {
        // Needs both the tab and the one after it to interpolate between them as positionOffset
        // moves from 0 to 1.
        final View selectedView = mLinearLayoutManager.findViewByPosition(tabPosition);
        final View nextView = mLinearLayoutManager.findViewByPosition(tabPosition + 1);
        int scrollOffset;
        if (selectedView != null) {
            int layoutStart = getMeasuredWidth();
            float start;
            // start is the offset that centers the selected tab, while position 0, the leading
            // spacer, sits flush at 0. For example, with width 1080 and a tab 200 wide, start is
            // 440 and end is 640.
            if (tabPosition == 0) {
                start = 0;

            } else {
                start = layoutStart / 2f - selectedView.getMeasuredWidth() / 2f;
            }
            float end = start + selectedView.getMeasuredWidth();
            float nextTabStart = 0;
            if (nextView != null) {
                nextTabStart = layoutStart / 2f - nextView.getMeasuredWidth() / 2f;
                // nextOffset is how far to move toward centering the next tab. For example, with a
                // next tab 200 wide, nextTabStart is 440, and at offset 0.5 this gives (640 - 440)
                // * 0.5 = 100, so scrollOffset is 340.
                float nextOffset = (end - nextTabStart) * positionOffset;
                scrollOffset = (int) (start - nextOffset);
                if (tabPosition == 0) {
                    // gap is half the width difference between the next and current tab, using
                    // integer division; scaled by the offset, it widens the indicator on both
                    // sides while mIndicatorScroll shifts it. For example, widths 200 and 300 at
                    // offset 0.5 give a gap of 25.
                    float gap = (nextView.getMeasuredWidth() - selectedView.getMeasuredWidth()) / 2;
                    mIndicatorGap = (int) (gap * positionOffset);
                    mIndicatorScroll = (int) ((selectedView.getMeasuredWidth() + gap) * positionOffset);

                } else {
                    mIndicatorGap = (int) (((nextView.getMeasuredWidth() - selectedView.getMeasuredWidth()) / 2) * positionOffset);
                    mIndicatorScroll = (int) nextOffset;
                }
            } else {
                scrollOffset = (int) start;
                mIndicatorScroll = 0;
                mIndicatorGap = 0;
            }

            // During animation the indicator sits exactly on its view, with no interpolated shift
            // or widening.
            if (animate) {
                mIndicatorScroll = 0;
                mIndicatorGap = 0;
            }
        } else {
            // Without the selected view the offset is estimated. With fixed tab widths (min equal
            // to max) it centers one tab, for example (1080 - 200) / 2 = 440, then subtracts the
            // tab width times the offset.
            scrollOffset = 0;
            LogUtil2.warn(TAG, "selectedView == null");
            if (getMeasuredWidth() > 0 && mTabMaxWidth > 0 && mTabMinWidth == mTabMaxWidth) {
                int averageTabWidth = (int) ((getMeasuredWidth() - mTabMinWidth) / 2f);
                scrollOffset = averageTabWidth + (int) (-mTabMinWidth * positionOffset);
            }
            // selectedView is always null in this branch, so this applies whenever the next view
            // is also missing, and it replaces the estimate with a third of the width.
            if (selectedView == null && nextView == null) {
                scrollOffset = getWidth() / 3;
            }

            // recalculate start offset in onDraw() call
            mRequestScrollToTab = true;
        }
        // Runs before mIndicatorPosition and mOldPositionOffset are updated, so the difference
        // reflects the direction since the previous call.
        updateCurrentIndicatorPosition(tabPosition, positionOffset - mOldPositionOffset, positionOffset);
        mIndicatorPosition = tabPosition;
        // Stops any ongoing fling so it does not move the list away from the explicit position.
        stopScroll();
        // Skips the scroll request when neither the position nor the offset has changed since the
        // last call.
        if (mIndicatorPosition != mOldPosition || scrollOffset != mOldScrollOffset) {
            LogUtil2.warn(TAG, mIndicatorPosition + ":scrollToPositionWithOffset:" + scrollOffset);
            mLinearLayoutManager.scrollToPositionWithOffset(mIndicatorPosition, scrollOffset);
        }

        // With no indicator height there is nothing to redraw.
        if (mIndicatorHeight > 0) {
            invalidate();
        }
        mOldPosition = mIndicatorPosition;
        mOldScrollOffset = scrollOffset;
        mOldPositionOffset = positionOffset;
    }

    /**
     * Position and offset last sent to scrollToPositionWithOffset, used to skip repeated requests.
     */
    private int mOldPosition;
    private int mOldScrollOffset;
    /**
     * Horizontal shift and per-side widening of the indicator, in pixels, while moving toward the
     * next tab; both are zero once settled or while animating.
     */
    protected int mIndicatorGap;
    protected int mIndicatorScroll;

    /**
     * Updates the adapter's indicator position once the offset crosses mPositionThreshold.
     *
     * @param position
     * @param positionOffsetDiff
     * @param positionOffset
     */
    protected void updateCurrentIndicatorPosition(int position, float positionOffsetDiff,
                                                  float positionOffset) {
        if (mAdapter != null) {
            // With threshold 0.6, moving forward (diff > 0) at offset 0.6 or more highlights
            // position + 1, and moving back (diff < 0) at 0.4 or less highlights position; a zero
            // diff, or an offset in between, leaves the highlight unchanged.
            int currentIndicatorPosition = -1;
            if (positionOffsetDiff > 0 && positionOffset >= mPositionThreshold - POSITION_THRESHOLD_ALLOWABLE) {
                currentIndicatorPosition = position + 1;
            } else if (positionOffsetDiff < 0 && positionOffset <= 1 - mPositionThreshold + POSITION_THRESHOLD_ALLOWABLE) {
                currentIndicatorPosition = position;
            }
            // Only a change is pushed, because each set triggers notifyDataSetChanged.
            if (currentIndicatorPosition >= 0 && currentIndicatorPosition != mAdapter.getCurrentIndicatorPosition()) {
                mAdapter.setCurrentIndicatorPosition(currentIndicatorPosition);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Passes touches through unchanged; horizontal dragging is still limited by
        // canScrollHorizontally.
        return super.onTouchEvent(e);
    }


    @Override
    public void onDraw(Canvas canvas) {
        View currentIndicatorView = mLinearLayoutManager.findViewByPosition(mIndicatorPosition);
        if (currentIndicatorView == null) {
            LogUtil2.warn(TAG, "view == null:" + mIndicatorPosition);
            // Retries the scroll that scrollToTab could not finish. The flag is cleared first, and
            // scrollToTab sets it again if the view is still missing.
            if (mRequestScrollToTab) {
                mRequestScrollToTab = false;
                scrollToTab(mAdapter.getRecyclerViewCurrentItem());
            }
        } else {
            mRequestScrollToTab = false;
            float textWidth = 0;
            if (currentIndicatorView instanceof TextView) {
                TextView indicatorTextView = (TextView) currentIndicatorView;
                final TextPaint paint = indicatorTextView.getPaint();
                // The text size is applied to the paint before measuring so the measured width
                // matches the drawn text.
                paint.setTextSize(indicatorTextView.getTextSize());
                textWidth = paint.measureText(indicatorTextView.getText().toString());
            }


            float indicatorStart;
            float indicatorEnd;
            // In RTL the shift is subtracted so the indicator moves the other way; the gap widens
            // both edges in either direction.
            if (isLayoutRtl()) {
                indicatorStart = currentIndicatorView.getLeft() - mIndicatorScroll - mIndicatorGap;
                indicatorEnd = currentIndicatorView.getRight() - mIndicatorScroll + mIndicatorGap;
            } else {
                indicatorStart = currentIndicatorView.getLeft() + mIndicatorScroll - mIndicatorGap;
                indicatorEnd = currentIndicatorView.getRight() + mIndicatorScroll + mIndicatorGap;
            }

            if (textWidth > 0) {
                // Narrows the indicator to the text width, centered on the view, while keeping any
                // shift and gap. For example, a view from 440 to 640 with text 120 wide gives 440
                // + 100 - 60 = 480 and 640 - 100 + 60 = 600.
                indicatorStart = indicatorStart + (currentIndicatorView.getWidth() / 2) - (textWidth / 2);
                indicatorEnd = indicatorEnd - (currentIndicatorView.getWidth() / 2) + (textWidth / 2);
            }

            // A strip mIndicatorHeight pixels tall along the bottom edge of the layout.
            canvas.drawRect(indicatorStart, getHeight() - mIndicatorHeight, indicatorEnd, getHeight(), mIndicatorPaint);
        }
    }

    @Override
    public boolean isLayoutRtl() {
        // ViewCompat reports the layout direction on all API levels.
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Selects a tab after a scroll settles: dx values are summed while scrolling, and at idle the
     * sign of the total decides how the middle of the visible range is rounded.
     */
    protected class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        protected RecyclerTabLayout mRecyclerTabLayout;
        protected LinearLayoutManager layoutManager;
        int lastX;

        public RecyclerOnScrollListener(RecyclerTabLayout layout, LinearLayoutManager layoutManager) {
            mRecyclerTabLayout = layout;
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LogUtil2.debug(TAG, lastX + ":滚动到:" + dx);
            lastX += dx;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                // Only the idle state is handled; a zero total selects nothing, and the total is
                // reset for the next gesture.
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (lastX > 0) {
                        selectCenterTabForRightScroll();
                    } else if (lastX < 0) {
                        selectCenterTabForLeftScroll();
                    }
                    lastX = 0;
                    break;
            }
        }

        protected void selectCenterTabForRightScroll() {
            int firstVisibleView = mLinearLayoutManager.findFirstVisibleItemPosition();
            // Middle of the visible range rounded toward the first item; for example, visible
            // items 2 to 5 give 2 + 3 / 2 = 3.
            int currentItem = firstVisibleView + (mLinearLayoutManager.findLastVisibleItemPosition() - firstVisibleView) / 2;
            LogUtil2.warn(TAG, "selectCenterTabForRightScroll currentItem:" + currentItem);
            mRecyclerTabLayout.setCurrentItem(currentItem, true);
            if (mTabSelectedListener != null) {
                // Reported as a provider index, so if the middle item is the leading spacer the
                // listener receives -1.
                mTabSelectedListener.onTabSelected(currentItem - 1);
            }
        }

        protected void selectCenterTabForLeftScroll() {
            int firstVisibleView = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleView = mLinearLayoutManager.findLastVisibleItemPosition();
            // Middle of the visible range rounded toward the last item; for example, visible items
            // 2 to 5 give 5 - 3 / 2 = 4.
            int currentItem = lastVisibleView - (lastVisibleView - firstVisibleView) / 2;
            LogUtil2.warn(TAG, "selectCenterTabForLeftScroll currentItem:" + currentItem);
            mRecyclerTabLayout.setCurrentItem(currentItem, true);
            if (mTabSelectedListener != null) {
                mTabSelectedListener.onTabSelected(currentItem - 1);
            }
        }
    }


    public static class TabTextView extends AppCompatTextView {

        public TabTextView(final Context context) {
            super(context);
        }

        public ColorStateList createColorStateList(int defaultColor, int selectedColor) {
            final int[][] states = new int[2][];
            final int[] colors = new int[2];
            int i = 0;

            // The selected entry must come before EMPTY_STATE_SET, because a ColorStateList uses
            // the first entry whose states match and the empty set matches every state.
            states[i] = SELECTED_STATE_SET;
            colors[i] = selectedColor;
            i++;

            // Default state
            states[i] = EMPTY_STATE_SET;
            colors[i] = defaultColor;
            i++;

            return new ColorStateList(states, colors);
        }

    }

    /**
     * Holds the selected adapter position shared with the layout; it starts at 1, the first real
     * tab after the leading spacer.
     */
    public abstract class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        protected RecyclerView recyclerView;
        protected int indicatorPosition = 1;


        public Adapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public RecyclerView getRecyclerView() {
            return this.recyclerView;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
            LogUtil2.debug(TAG, "setCurrentIndicatorPosition:" + indicatorPosition);
            // Rebinds all items so onBindViewHolder can refresh each tab's selected state.
            notifyDataSetChanged();
        }

        public int getCurrentIndicatorPosition() {
            return indicatorPosition;
        }
    }

    public class WithRecyclerViewAdap extends Adapter<WithRecyclerViewAdap.ViewHolder> {

        protected static final int MAX_TAB_TEXT_LINES = 1;
        private final int VIEW_TYPE_TAB = 0;
        private final int VIEW_TYPE_END = 1;
        protected int tabPaddingStart;
        protected int tabPaddingTop;
        protected int tabPaddingEnd;
        protected int tabPaddingBottom;
        protected int tabTextAppearance;

        private int tabMinWidth;
        private int tabMaxWidth;
        private int tabOnScreenLimit;
        private int tabBackgroundResId;
        protected boolean tabSelectedTextColorSet;
        protected int tabSelectedTextColor;

        private TabProvider tabProvider;

        public WithRecyclerViewAdap(RecyclerView recyclerView, @NonNull TabProvider tabProvider) {
            super(recyclerView);
            this.tabProvider = tabProvider;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 and count + 1 are blank spacers; with 3 tabs the item count is 5,
            // positions 0 and 4 are spacers, and positions 1 to 3 show provider tabs 0 to 2.
            if (position == 0 || position == getItemCount() - 1) {
                return VIEW_TYPE_END;
            }
            return VIEW_TYPE_TAB;
        }

        @Override
        public WithRecyclerViewAdap.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                                  int viewType) {
            // Spacers and tabs share the same view and width rules, so when widths are fixed a
            // spacer is as wide as a tab.
            final TabTextView textView = new TabTextView(parent.getContext());
            if (tabSelectedTextColorSet) {
                textView.setTextColor(textView.createColorStateList(textView.getCurrentTextColor(),
                        tabSelectedTextColor));
            }
            ViewCompat.setPaddingRelative(textView, tabPaddingStart, tabPaddingTop, tabPaddingEnd, tabPaddingBottom);
            textView.setTextAppearance(parent.getContext(), tabTextAppearance);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(MAX_TAB_TEXT_LINES);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (tabOnScreenLimit > 0) {
                // Each tab gets exactly the parent width divided by the limit, for example 1080 /
                // 3 = 360; this reads the parent's current measured width.
                int tabWidth = parent.getMeasuredWidth() / tabOnScreenLimit;
                textView.setMaxWidth(tabWidth);
                textView.setMinWidth(tabWidth);
            } else {
                if (tabMaxWidth > 0) {
                    textView.setMaxWidth(tabMaxWidth);
                }
                textView.setMinWidth(tabMinWidth);
            }
            textView.setTextAppearance(textView.getContext(), tabTextAppearance);
            // The color list is rebuilt after the text appearance is applied, which can replace
            // the text color, so the appearance's color becomes the unselected color.
            if (tabSelectedTextColorSet) {
                textView.setTextColor(textView.createColorStateList(textView.getCurrentTextColor(),
                        tabSelectedTextColor));
            }
            if (tabBackgroundResId != 0) {
                textView.setBackgroundDrawable(AppCompatResources.getDrawable(textView.getContext(), tabBackgroundResId));
            }
            textView.setLayoutParams(createLayoutParamsForTabs());
            // Only tab holders get a click listener; spacers use the plain holder.
            if (viewType == VIEW_TYPE_END) {
                return new ViewHolder(textView);
            }
            return new TabViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(final WithRecyclerViewAdap.ViewHolder holderEx, int position) {
            if (holderEx instanceof TabViewHolder) {
                // The adapter position minus one gives the provider index; a tab is shown as
                // selected exactly when its position equals the adapter's indicator position.
                holderEx.title.setText(tabProvider.provideTabTitle(position - 1));
                boolean checked = getCurrentIndicatorPosition() == position;
                LogUtil2.debug(TAG, position + "position checked:" + checked);
                holderEx.title.setSelected(checked);
            } else {
                holderEx.title.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // Two extra items for the leading and trailing spacers; with zero tabs, only the two
            // spacers remain.
            int adapter = tabProvider.provideTabCount();
            return adapter + 2;
        }

        public int getRecyclerViewCurrentItem() {
            // The provider's current index shifted past the leading spacer, used by onDraw's
            // retry.
            return tabProvider.provideCurrentItem() + 1;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            protected TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                // Every view created by onCreateViewHolder is a TabTextView, so this cast holds.
                title = (TextView) itemView;
            }
        }

        public class TabViewHolder extends ViewHolder {

            public TabViewHolder(final View itemView) {
                super(itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION occurs while the item is being removed or a layout is
                        // pending, and such clicks are ignored; otherwise the selection animates
                        // and the listener receives the provider index.
                        int position = getAdapterPosition();
                        if (position == NO_POSITION) {
                            return;
                        }
                        setCurrentItem(position, true);
                        if (mTabSelectedListener != null) {
                            mTabSelectedListener.onTabSelected(position - 1);
                        }
                    }
                });
            }
        }

        /**
         * These setters are read in onCreateViewHolder, so they only affect views created
         * afterwards.
         */
        public void setTabPadding(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
            tabPaddingStart = paddingStart;
            tabPaddingTop = paddingTop;
            tabPaddingEnd = paddingEnd;
            tabPaddingBottom = paddingBottom;
        }

        public void setTabTextAppearance(int tabTextAppearance) {
            this.tabTextAppearance = tabTextAppearance;
        }

        public void setTabSelectedTextColor(boolean tabSelectedTextColorSet, int tabSelectedTextColor) {
            this.tabSelectedTextColorSet = tabSelectedTextColorSet;
            this.tabSelectedTextColor = tabSelectedTextColor;
        }

        public void setTabMaxWidth(int tabMaxWidth) {
            this.tabMaxWidth = tabMaxWidth;
        }

        public void setTabMinWidth(int tabMinWidth) {
            this.tabMinWidth = tabMinWidth;
        }

        public void setTabBackgroundResId(int tabBackgroundResId) {
            this.tabBackgroundResId = tabBackgroundResId;
        }

        public void setTabOnScreenLimit(int tabOnScreenLimit) {
            this.tabOnScreenLimit = tabOnScreenLimit;
        }

        protected LayoutParams createLayoutParamsForTabs() {
            // The width wraps the text, bounded by the min and max widths set on the view; the
            // height fills the strip so the indicator lines up at the bottom.
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }

    }


    /**
     * Indices here are provider indices starting at 0, without the spacer offset.
     */
    public interface TabProvider {
        /**
         * @return title for the tab at the given position
         */
        String provideTabTitle(int position);

        /**
         * @return number of tabs
         */
        int provideTabCount();

        /**
         * @return index of the current item
         */

        int provideCurrentItem();

    }



    public interface OnTabSelectedListener {
        /**
         * Receives provider indices, which are adapter positions minus one.
         */
        void onTabSelected(int index);
    }
}
