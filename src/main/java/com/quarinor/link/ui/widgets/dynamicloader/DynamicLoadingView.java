/*
 * A horizontal RecyclerView in reverse layout, so position 0 sits at the right edge and higher
 * positions extend to the left. When scrolling goes idle, it picks the visible item whose center
 * is closest to a target x and smooth-scrolls that item to the middle, optionally marking it
 * focused. Touch dispatch records whether the latest drag went right, and fling either scrolls
 * with a halved velocity or sets a one-step adjust mode that the idle callback carries out. Near
 * the end of the data, loadMore posts a task that hands the last item to the OnLoadingListener.
 * The registered data observer ends the load, decides whether it added anything, and focuses
 * showPosition on the first data; the focused position itself lives in LoadingViewAdapter.
 */
package com.quarinor.link.ui.widgets.dynamicloader;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quarinor.link.util.LogUtil2;

/**
 * 该类是通过RecyclerView实现的容器，限制该View只能使用水平布局，Item通过Adapter实现统一的View处理，
 * 在手指滑动的过程中，该View不会进行立即对齐，
 * 只在滚动停止时才会将目标Item调整到中间位置。
 */
public class DynamicLoadingView extends RecyclerView {
    public interface OnLoadingListener<T> {
        void onLoading(T lastData);
    }

    public enum AdjustMode {
        NORMAL, PREVIOUS_ITEM, NEXT_ITEM
    }

    private static final String TAG = "DynamicLoadingView";
    /**
     * Set while a centering smoothScrollBy is running, so scrollToCenter starts no second one; it
     * is cleared on touch down, in setItemFocusedCenter, when the target is missing, or once the
     * item is within 3 px of center.
     */
    private boolean mIsAdjusting = false; // 表明View是否正在调整
    private LinearLayoutManager mLayoutManager;
    /**
     * Half the gap between neighbors, because each item gets this offset on the side facing its
     * neighbor, which makes the visible gap twice this value.
     */
    private int mItemSpace;
    /**
     * Item count recorded when the latest loadMore ran; onChanged compares the new count with it,
     * and onScrolled loads again only after the count has grown past it.
     */
    private int mLastLoadedCount = 0;
    private SingleLoadingTask mLoadingTask;
    /**
     * Set when the load task is posted and cleared only in the data observer's onChanged.
     */
    private boolean mIsLoading;
    private OnLoadingListener mLoadingListener;
    private boolean mIsFlingEnabled;
    private boolean mIsAutoFocused = false; // 标记居中后是否自动设置焦点，默认不设置。
    /**
     * Set by fling only while fling is disabled; it is read on the next idle state and reset to
     * NORMAL there and on every drag.
     */
    private AdjustMode mAdjustMode = AdjustMode.NORMAL;
    /**
     * Holder last shown as focused, kept so that setItemFocused can still unfocus it when the
     * adapter's focused position has no laid-out holder.
     */
    private RecyclerView.ViewHolder mPrevFocusedHolder;
    private int mScaledTouchSlop;
    /**
     * A quarter of the system maximum fling velocity; while fling is disabled, a faster horizontal
     * fling moves focus by one item.
     */
    private int mScaledFlingVelocity;
    /**
     * True when the latest move event is more than the touch slop to the right of the down point;
     * with reverse layout, that drag reveals higher positions.
     */
    private boolean mIsScaleRight;
    private float mLastDownX;
    private int mHeaderFooterSpace = 0;
    private float mScaledViewSwitch = 0.5f;
    /**
     * True when the latest load left the item count unchanged; after that, loadMore proceeds only
     * while the last item is focused.
     */
    private volatile boolean mIsLoadingCompleted = false;
    /**
     * Records that the observer was removed on detach, so that attach registers it again exactly
     * once.
     */
    private boolean mIsObserverDetached = false;
    /**
     * Position focused when data first arrives, and the scroll target when setItemFocused finds no
     * holder.
     */
    public int showPosition = 0;

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public DynamicLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造时调用，
     * 初始化界面，包括设置布局，Item间距，加载任务及滑动参数等
     */
    private void init(Context context) {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Reverse layout puts position 0 at the right, which is why "previous" means position + 1
        // and the decoration swaps left and right.
        mLayoutManager.setReverseLayout(true);
        setLayoutManager(mLayoutManager);
        addItemDecoration(mSpaceDecoration);
        mLoadingTask = new SingleLoadingTask();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mScaledTouchSlop = configuration.getScaledTouchSlop();
        // For example, a maximum fling velocity of 8000 px/s gives a one-step threshold of 2000
        // px/s.
        mScaledFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 4;
        setFlingEnabled(true);
    }

    /**
     * 该参数用来设置目标位置的比例，默认为0.5，
     * 表示目标位置到右侧或左侧的距离为View宽度的50%，中心点距离这个位置最近的Item会被作为目标Item
     *
     * @param viewSwitch 取值范围为(0, 1)，范围外的值会被忽略
     */
    public void setScaledViewSwitch(float viewSwitch) {
        // Both 0 and 1 are excluded, so the target point always lies strictly inside the view.
        if (viewSwitch > 0 && viewSwitch < 1) {
            mScaledViewSwitch = viewSwitch;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Adapter adapter = getAdapter();
        // Unregistering here and re-registering in onAttachedToWindow keeps the observer from
        // receiving callbacks while the view is detached.
        if (adapter != null && adapter instanceof LoadingViewAdapter) {
            adapter.unregisterAdapterDataObserver(mDataObserver);
            mIsObserverDetached = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Adapter adapter = getAdapter();
        if (mIsObserverDetached && adapter instanceof LoadingViewAdapter) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        mIsObserverDetached = false;
    }

    /**
     * 设置当前对应的适配器，该适配器必须是： {@link LoadingViewAdapter}
     */
    public void setAdapter(LoadingViewAdapter adapter) {
        super.setAdapter(adapter);
        mIsObserverDetached = false;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    public void setItemSpace(@DimenRes int itemSpaceRes) {
        // An odd pixel size loses one pixel; for example, 9 px is stored as 4, which gives an 8 px
        // gap.
        mItemSpace = getResources().getDimensionPixelOffset(itemSpaceRes) / 2;
    }

    public boolean isAutoFocused() {
        return mIsAutoFocused;
    }

    public void setAutoFocused(boolean autoFocused) {
        mIsAutoFocused = autoFocused;
    }

    /**
     * 设置每个Item之间的间隔
     *
     * @param itemSpace 间隔的距离
     */
    public void setItemSpace(float itemSpace) {
        // The half is rounded, so 9f is stored as 5 (from 4.5), which gives a 10 px gap.
        mItemSpace = Math.round(itemSpace / 2);
    }

    public int getItemSpace() {
        return mItemSpace * 2;
    }

    /**
     * 设置开始和结束时候两端的间隔
     *
     * @param space 两端间隔的距离
     */
    public void setHeaderFooterSpace(int space) {
        mHeaderFooterSpace = space;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * 这里的监听一般是界面数据分页加载的监听类
     *
     * @param loadingListener 监听者
     */
    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    public boolean isFlingEnabled() {
        return mIsFlingEnabled;
    }

    public boolean isLastItemVisible() {
        // If no view is visible, the layout manager returns -1, which matches an empty adapter's
        // count - 1.
        return mLayoutManager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1;
    }

    /**
     * 判断最后的item是否获得焦点，适配器不是 {@link LoadingViewAdapter} 时返回true
     */
    public boolean isLastItemFocused() {
        boolean result = true;
        if (getAdapter() instanceof LoadingViewAdapter) {
            LoadingViewAdapter adapter = (LoadingViewAdapter) getAdapter();
            result = adapter.getFocusedPosition() == adapter.getItemCount() - 1;
        }
        return result;
    }

    public void setFlingEnabled(boolean flingEnabled) {
        mIsFlingEnabled = flingEnabled;
    }

    /**
     * 选择前一个，即左边下一个水平View，已是最后一项时加载更多
     */
    public boolean focusPreviousItem() {
        LogUtil2.d(TAG, "focusPreviousItem()");
        if (getAdapter() instanceof LoadingViewAdapter) {
            LoadingViewAdapter adapter = ((LoadingViewAdapter) getAdapter());
            // In reverse layout, position + 1 lies to the left. When the focus is already on the
            // last item, this returns false and starts a load unless one is running.
            int position = adapter.getFocusedPosition() + 1;
            if (position < adapter.getItemCount()) {
                smoothScrollToPosition(position);
                return true;
            }
            if (!mIsLoading) {
                loadMore();
            }
        }
        return false;
    }

    /**
     * 选择后一个，即右边下一个水平View，和上一个方法的方向相反
     */
    public boolean focusNextItem() {
        LogUtil2.d(TAG, "focusNextItem()");
        if (getAdapter() instanceof LoadingViewAdapter) {
            LoadingViewAdapter adapter = ((LoadingViewAdapter) getAdapter());
            // Position - 1 lies to the right. At position 0 this returns false and loads nothing.
            int position = adapter.getFocusedPosition() - 1;
            if (position >= 0) {
                smoothScrollToPosition(position);
                return true;
            }

        }
        return false;
    }

    /**
     * 设置指定位置的View为当前焦点View，取消之前焦点View的焦点状态，
     * 若该位置的ViewHolder不存在，则滑动到显示位置
     *
     * @param position 数据列表的位置，而不是当前可视界面的View位置
     */
    public void setItemFocused(final int position) {
        // Deferred through the message queue, so it runs after work already queued, such as a
        // pending layout of new data.
        post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.d(TAG, "setItemFocused() position:" + position);
                if (getAdapter() instanceof LoadingViewAdapter) {
                    LoadingViewAdapter adapter = ((LoadingViewAdapter) getAdapter());
                    int lastFocused = adapter.getFocusedPosition();
                    LogUtil2.d(TAG, "lastFocused:" + lastFocused + " position:" + position);
                    RecyclerView.ViewHolder curHolder = findViewHolderForAdapterPosition(lastFocused);
                    LogUtil2.d(TAG, "one,mPrevFocusedHolder="
                            + mPrevFocusedHolder + ",curHolder=" + curHolder);
                    LogUtil2.d(TAG, "ViewHolder=" + curHolder);
                    // If the adapter's focused position is off screen, the remembered holder is
                    // used instead, so the old highlight is still cleared.
                    if (curHolder != null) {
                        mPrevFocusedHolder = curHolder;
                    }
                    if (mPrevFocusedHolder != null && mPrevFocusedHolder.getAdapterPosition() != position) {
                        ((LoadingViewHolder) mPrevFocusedHolder).onFocusChanged(false);
                    }
                    curHolder = findViewHolderForAdapterPosition(position);
                    LogUtil2.d(TAG, "two,mPrevFocusedHolder="
                            + mPrevFocusedHolder + ",curHolder=" + curHolder);
                    // A target without a laid-out holder is not highlighted here; onBindViewHolder
                    // highlights it later from the adapter's focused position.
                    if (curHolder != null && (curHolder instanceof LoadingViewHolder)) {
                        ((LoadingViewHolder) curHolder).onFocusChanged(true);
                    } else {
                        LogUtil2.e(TAG, "holder =" + curHolder);
                        smoothScrollToPosition(getShowPosition());
                    }
                    // Stored even when no holder was found, so the next bind of that position
                    // shows focus; mPrevFocusedHolder may become null here.
                    adapter.setFocusedPosition(position);
                    mPrevFocusedHolder = curHolder;
                    LogUtil2.d(TAG, "setFocusedPosition() :" + position);
                }
            }
        });
    }

    /**
     * 控制View的移动直到当前选中的View的位置位于列表的正中间，
     * 若正在调整，则先停止当前的滚动
     *
     * @param position 选中的Item索引
     */
    public void setItemFocusedCenter(int position) {
        // Without stopping first, the mIsAdjusting guard would keep scrollToCenter from starting a
        // new scroll.
        if (mIsAdjusting) {
            stopScroll();
            mIsAdjusting = false;
        }
        scrollToCenter(position);
    }

    /**
     * 重写了事件分发： 1.遇到down事件时重置调整状态并记录按下位置 2.遇到move事件时判断是否向右滑动超过阈值
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch cancels the pending centering state, so the idle state after this
            // gesture can center again.
            mIsAdjusting = false;
            mLastDownX = ev.getX();
            LogUtil2.d(TAG, "dispatchTouchEvent event down : x=" + mLastDownX);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float offset = ev.getX() - mLastDownX;
            // Recomputed on every move, so the last move decides. For example, with a slop of 24,
            // a down at x=100 and a move to x=130 gives 30 > 24, which is true; any leftward or
            // smaller move gives false.
            mIsScaleRight = offset > mScaledTouchSlop;  // 滑动的临界值即阈值
            LogUtil2.d(TAG, "dispatchTouchEvent event move : x=" + ev.getX() + ",IsScaleRight=" + mIsScaleRight);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 允许快速滑动时将水平速率减半后交给RecyclerView处理；
     * 禁止快速滑动时不进行滑动，只根据速率决定滚动停止后切换到前一个或后一个Item
     *
     * @param velocityX 表示X轴方向的手势速率
     * @param velocityY 表示Y轴方向的手势速率
     * @return 是否进行了快速滑动
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        LogUtil2.d(TAG, "fling:" + velocityX + "," + velocityY
                        + " FlingVelocity=" + mScaledFlingVelocity);
        boolean result = false;
        if (mIsFlingEnabled) {  // 允许快速滑动时速率减半
            // An arithmetic shift halves the speed; for example, 3000 becomes 1500 and -3001
            // becomes -1501.
            result = super.fling(velocityX >> 1, velocityY);
        } else {
            // No fling is started and false is returned, so the gesture ends in the idle state
            // where the mode is applied. With a threshold of 2000, 2500 selects NEXT_ITEM, -2500
            // selects PREVIOUS_ITEM, and 1500 leaves NORMAL centering.
            if (Math.abs(velocityX) > mScaledFlingVelocity) {
                if (velocityX > 0) {
                    mAdjustMode = AdjustMode.NEXT_ITEM;
                } else {
                    mAdjustMode = AdjustMode.PREVIOUS_ITEM;
                }
            }
        }
        return result;
    }

    private void loadMore() {
        if (getAdapter() instanceof LoadingViewAdapter) {
            LogUtil2.d(TAG, "--------- loading start -------------");
            LoadingViewAdapter adapter = ((LoadingViewAdapter) getAdapter());
            int count = adapter.getItemCount();
            boolean checked = isLastItemFocused();
            // Stays null for an empty adapter, so the listener then receives null.
            Object lastData = null;
            if (count > 0) {
                lastData = adapter.getItem(adapter.getItemCount() - 1);
            }
            mLastLoadedCount = count;
            LogUtil2.d(TAG, " loading -- isLoadingCompleted:"
                    + mIsLoadingCompleted + ",isLastItemFocused:" + checked);
            // A load that added nothing blocks further loads until the last item is focused; for
            // example, 20 items before and after a load block the next one.
            if (!mIsLoadingCompleted || checked) {
                mIsLoading = true;
                mLoadingTask.setLastData(lastData);
                // Posted rather than called directly, so the listener runs later on the UI thread;
                // onChanged removes it if data arrives first.
                post(mLoadingTask);
            }
        }
    }

    /**
     * 主要用来完成滑动完成后的流程控制，即对齐Item和拖动到末尾时加载更多
     *
     * @param state 为状态值
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            LogUtil2.d(TAG, "SCROLL_STATE_IDLE");
            // NORMAL centers the nearest item. The other two modes, set by a fast fling while
            // fling is disabled, move focus one item instead.
            switch (mAdjustMode) {
                case NORMAL:
                    adjustToCenter();
                    break;
                case PREVIOUS_ITEM:
                    focusPreviousItem();
                    break;
                case NEXT_ITEM:
                    focusNextItem();
                    break;
                default:
                    break;
            }
            mAdjustMode = AdjustMode.NORMAL;
        } else if (state == SCROLL_STATE_DRAGGING) {
            LogUtil2.d(TAG, "SCROLL_STATE_DRAGGING");
            // Clears any mode left by an earlier fling, so a new drag ends in normal centering.
            mAdjustMode = AdjustMode.NORMAL;
            int lastIndex = mLayoutManager.findLastVisibleItemPosition();
            int maxIndex = getAdapter().getItemCount() - 1;
            // Loads when the last item is visible, the drag goes right (revealing higher
            // positions), and no load is running.
            if (!mIsLoading && lastIndex == maxIndex && mIsScaleRight) {
                LogUtil2.d(TAG, "SCROLL_STATE_DRAGGING --- loading --");
                loadMore();
            } else {
                LogUtil2.d(TAG, "--------- on loading -------------");
            }
        } else if (state == SCROLL_STATE_SETTLING) {
            LogUtil2.d(TAG, "SCROLL_STATE_SETTLING");
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        int index = mLayoutManager.findLastVisibleItemPosition();
        int count = getAdapter().getItemCount();
        int lastLoadValidCount = getChildCount();
        // This sets the last-visible index that triggers loading. For example, 20 items and 5
        // children give max(14, 4) = 14, so indexes 15 to 19 trigger it; 6 items and 5 children
        // give 4, so only index 5 does.
        int loadCount = Math.max(count - lastLoadValidCount - 1, lastLoadValidCount - 1);
        LogUtil2.d(TAG, "--------- onScrolled --" + count + ","
                + mLastLoadedCount + "," + index + "," + loadCount + "," + lastLoadValidCount);
        // Requiring count > mLastLoadedCount means that one load per data growth can start from
        // scrolling; the first scroll after data arrives qualifies because the field starts at 0.
        if (count > mLastLoadedCount && index > loadCount) {
            loadMore();
        }
    }

    /**
     * 将界面调整到指定的View位于中间位置
     *
     * @param position 调整的ViewHolder位置
     */
    private void scrollToCenter(int position) {
        View targetView = mLayoutManager.findViewByPosition(position);
        // A position with no laid-out view cannot be measured, so centering is abandoned.
        if (targetView == null) {
            mIsAdjusting = false;
            return;
        }
        int left = targetView.getLeft();
        int right = targetView.getRight();
        int centerX = (left + right) / 2;
        int centerScreen = mLayoutManager.getWidth() / 2;
        // For example, a view spanning 300 to 500 has center 400; in a 1080 px view the middle is
        // 540, so offsetX = -140 scrolls the content 140 px to the right.
        int offsetX = centerX - centerScreen;
        LogUtil2.d(TAG, "setItemFocusedCenter(" + mIsAdjusting + ") position=" + position
                + ",offsetX =" + offsetX + ",midPos=" + centerScreen);
        // Within 3 px counts as centered. Otherwise, one smooth scroll is started, and the idle
        // state it ends in runs adjustToCenter again, which then lands in this branch and applies
        // auto focus.
        if (Math.abs(offsetX) <= 3) {
            mIsAdjusting = false;
            if (mIsAutoFocused) {
                setItemFocused(position);
            }
        } else if (!mIsAdjusting) {
            mIsAdjusting = true;
            smoothScrollBy(offsetX, 0);
        }
    }

    /**
     * 动态计算需要调整到界面中心的View以便于调用 scrollToCenter(int)
     * 算法只是简单的遍历可见的View，找到中心点与目标位置差值最小的View
     */
    private int getTargetViewPosition() {
        int index = mLayoutManager.findFirstVisibleItemPosition();
        int lastIndex = mLayoutManager.findLastVisibleItemPosition();
        if (index == -1 || lastIndex == -1) {
            return -1;
        }
        int scaledDestPos = (int) (mLayoutManager.getWidth() * mScaledViewSwitch);  // 按比例计算的目标位置
        // For example, with width 1000 and ratio 0.3, the target is x=300 after a rightward drag
        // and x=700 otherwise; at 0.5 both are 500.
        if (!mIsScaleRight) {
            scaledDestPos = mLayoutManager.getWidth() - scaledDestPos;
        }
        // Starting at the full width means any visible item nearer than one width can win. On a
        // tie, the lower position is kept because only a strictly smaller offset replaces it.
        int sub = mLayoutManager.getWidth();
        int centerPosition = index;
        int indexOri = index;
        while (index <= lastIndex) {
            View view = mLayoutManager.findViewByPosition(index);
            if (view == null) {
                // A gap in the visible range aborts the search, so no centering happens for this
                // idle state.
                return -1;
            }
            int left = view.getLeft();
            int right = view.getRight();
            int centerX = (left + right) / 2;
            int offset = Math.abs(centerX - scaledDestPos);
            if (offset < sub) {
                sub = offset;
                centerPosition = index;
            }
            index++;
        }
        LogUtil2.d(TAG, "getCenterViewPosition() index=" + indexOri
                + ",lastIndex=" + lastIndex + ",centerPosition=" + centerPosition);
        return centerPosition;
    }

    /**
     * 计算目标View的位置，并调用 scrollToCenter(int) 将其调整到界面中心
     */
    private void adjustToCenter() {
        int index = getTargetViewPosition();
        LogUtil2.d(TAG, "adjustToCenter() index=" + index);
        // -1 means nothing is visible or a view was missing.
        if (index == -1) {
            return;
        }
        scrollToCenter(index);
    }

    /**
     * 将最后一条数据传给加载监听者的任务
     */
    class SingleLoadingTask implements Runnable {
        private Object mLastData;

        public void setLastData(Object data) {
            mLastData = data;
        }

        @Override
        public void run() {
            if (mLoadingListener != null) {
                mLoadingListener.onLoading(mLastData);
            }
        }
    }

    private ItemDecoration mSpaceDecoration = new ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int index = parent.getChildAdapterPosition(view);
            LogUtil2.d("DynamicLoadingView", view.getWidth() + ","
                    + parent.getWidth());
            // In reverse layout, position 0 is the rightmost item, so its outer (right) side gets
            // the header/footer space and its inner side gets the half gap. The last position is
            // leftmost and is mirrored. With a single item, only the first branch applies.
            if (index == 0) {
                outRect.right = mHeaderFooterSpace;
                outRect.left = mItemSpace;
            } else if (index == parent.getAdapter().getItemCount() - 1) {
                outRect.left = mHeaderFooterSpace;
                outRect.right = mItemSpace;
            } else {
                outRect.left = mItemSpace;
                outRect.right = mItemSpace;
            }
        }
    };

    private AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Cancels a load task that was queued but has not run, because data has already
            // arrived.
            removeCallbacks(mLoadingTask);
            mIsLoading = false;
            LogUtil2.d(TAG, "--------- loading end -------------");
            if (getAdapter() != null && getAdapter() instanceof LoadingViewAdapter) {
                LoadingViewAdapter adapter = (LoadingViewAdapter) getAdapter();
                // For example, 20 items before the load and 20 after mark loading as completed; 20
                // then 30 keeps it open.
                mIsLoadingCompleted = mLastLoadedCount == adapter.getItemCount();
                // A focused position of -1 means nothing has been focused yet, so the first
                // non-empty data focuses showPosition.
                if (adapter.getFocusedPosition() == -1
                        && adapter.getItemCount() > 0) {
                    LogUtil2.d(TAG, "首次加载数据，默认高亮第 "
                            + (getShowPosition()) + " 项");
                    setItemFocused(getShowPosition());
                }
            }
        }
    };
}
