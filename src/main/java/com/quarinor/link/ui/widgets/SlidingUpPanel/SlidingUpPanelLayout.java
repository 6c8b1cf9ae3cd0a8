package com.quarinor.link.ui.widgets.SlidingUpPanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two children: the main content, and a panel that lies over its bottom. Collapsed, the panel
 * shows its top panelHeight pixels; dragged or set EXPANDED it covers the whole layout. While
 * the panel is expanded and its scrollable view (attribute scrollableView) is scrolled down, a
 * drag scrolls that view instead of moving the panel.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private final ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();
    private final ViewDragHelper dragHelper;
    private int panelHeight;
    private int scrollableViewResId;
    private View scrollableView;
    private View mainView;
    private View slideableView;
    private PanelState slideState = PanelState.COLLAPSED;
    private float slideOffset;
    private int slideRange;
    private boolean touchEnabled = true;
    private boolean firstLayout = true;
    private OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
        panelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_supl_panelHeight,
                (int) (68 * getResources().getDisplayMetrics().density));
        scrollableViewResId = a.getResourceId(
                R.styleable.SlidingUpPanelLayout_supl_scrollableView, -1);
        a.recycle();
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    /**
     * A click on the main content while the panel covers it.
     */
    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    private boolean isTouchEnabled() {
        return touchEnabled && slideableView != null;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (firstLayout || slideableView == null) {
            setPanelStateInternal(state);
            requestLayout();
            return;
        }
        if (state == slideState) {
            return;
        }
        float offset = state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? 0.5f
                : 0f;
        int top = computePanelTop(offset);
        if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), top)) {
            setPanelStateInternal(PanelState.DRAGGING);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            this.slideOffset = offset;
            setPanelStateInternal(state);
            requestLayout();
        }
    }

    private void setPanelStateInternal(PanelState state) {
        if (slideState == state) {
            return;
        }
        PanelState oldState = slideState;
        slideState = state;
        if (state == PanelState.EXPANDED) {
            slideOffset = 1f;
        } else if (state == PanelState.COLLAPSED) {
            slideOffset = 0f;
        } else if (state == PanelState.ANCHORED) {
            slideOffset = 0.5f;
        }
        for (PanelSlideListener l : panelSlideListeners) {
            l.onPanelStateChanged(slideableView, oldState, state);
        }
    }

    private int computePanelTop(float offset) {
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        return (int) (collapsedTop - offset * slideRange);
    }

    private float computeSlideOffset(int top) {
        int collapsedTop = computePanelTop(0);
        return slideRange == 0 ? 0 : (float) (collapsedTop - top) / slideRange;
    }

    private void onPanelDragged(int newTop) {
        slideOffset = computeSlideOffset(newTop);
        for (PanelSlideListener l : panelSlideListeners) {
            l.onPanelSlide(slideableView, slideOffset);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (scrollableViewResId != -1) {
            scrollableView = findViewById(scrollableViewResId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childCount = getChildCount();
        mainView = childCount > 0 ? getChildAt(0) : null;
        slideableView = childCount > 1 ? getChildAt(1) : null;
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeight = child == mainView ? innerHeight - panelHeight : innerHeight;
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
        slideRange = Math.max(0, innerHeight - panelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (firstLayout) {
            firstLayout = false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = getPaddingTop();
            if (child == slideableView) {
                top = computePanelTop(slideOffset);
            }
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled() || dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
            dragHelper.abort();
            return false;
        }
        if (slideState == PanelState.EXPANDED && scrollableView != null
                && scrollableViewHelper.getScrollableViewScrollPosition(scrollableView, true) > 0) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && fadeOnClickListener != null
                && slideOffset > 0 && slideableView != null && ev.getY() < slideableView.getTop()
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            fadeOnClickListener.onClick(this);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == slideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && slideableView != null) {
                slideOffset = computeSlideOffset(slideableView.getTop());
                if (slideOffset >= 1f) {
                    setPanelStateInternal(PanelState.EXPANDED);
                } else if (slideOffset <= 0f) {
                    setPanelStateInternal(PanelState.COLLAPSED);
                } else {
                    setPanelStateInternal(PanelState.ANCHORED);
                }
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            setPanelStateInternal(PanelState.DRAGGING);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int target = yvel < 0 || (yvel == 0 && slideOffset >= 0.5f) ? computePanelTop(1f)
                    : computePanelTop(0f);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int collapsedTop = computePanelTop(0f);
            int expandedTop = computePanelTop(1f);
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
