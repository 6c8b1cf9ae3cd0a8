/*
 * Shows months for picking days as a vertical RecyclerView backed by SimpleMonthAdapter. The
 * constructor reads the styled attributes, installs a plain LinearLayoutManager and a scroll
 * listener. setParams must be called before anything is shown: it creates the adapter from those
 * attributes, the params and the controller, swaps in a manager with scrolling turned off, and
 * jumps to the month of the first selected day.
 */
package com.quarinor.link.ui.training.traincalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.quarinor.link.R;

import java.io.Serializable;
import java.util.List;

/**
 * A vertical list of month views for picking days.
 */
public class DayPickerView extends RecyclerView {
    protected Context mContext;
    protected SimpleMonthAdapter adapter;
    protected int scrollState = SCROLL_STATE_IDLE;
    protected int mPreviousScrollState = SCROLL_STATE_IDLE;
    /**
     * Last vertical scroll delta reported to onScrolled, not a running offset.
     */
    protected long scrollY;
    /**
     * Styled attributes read once in the constructor and handed to the adapter when it is first
     * created.
     */
    private TypedArray typedArray;
    private OnScrollListener scrollListener;
    private DatePickerController controller;
    private Params params;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        init(context);
    }

    public void init(Context context) {

        // Temporary manager; setParams replaces it with one that has scrolling turned off.
        setLayoutManager(new LinearLayoutManager(context));

        mContext = context;
        scrollListener = new OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Treats the first child as a MonthView; with no children yet, the callback
                // records nothing.
                MonthView monthView = (MonthView) recyclerView.getChildAt(0);// child 是月份view
                if (monthView == null) {
                    return;
                }
                scrollY = dy;
                mPreviousScrollState = scrollState;
            }
        };
        setupScrolling();
    }

    protected void ensureAdapter() {
        // The adapter is built once, with the params and controller of the first setParams. Later
        // calls only refresh it and do not pass new params or controller to it.
        if (adapter == null) {
            adapter = new SimpleMonthAdapter(getContext(), typedArray, controller, params);
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    protected void setupLayoutManager() {
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getContext());
        // Turning scrolling off stops the user from dragging the list; scrollToMonth moves it by
        // position instead.
        manager.setScrollEnabled(false);
        setLayoutManager(manager);
    }

    protected void setupScrolling() {
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(scrollListener);
        setFadingEdgeLength(0);
    }

    /**
     * Sets all the required fields for the list view.
     */
    public void setParams(Params params, DatePickerController controller) {
        // With null params nothing is set up: no adapter exists and the list stays empty.
        if (params == null) {
            Log.e("crash", "请设置参数");
            return;
        }
        this.params = params;
        this.controller = controller;
        ensureAdapter();
        setupLayoutManager();
        // Runs after the new layout manager is set, so the jump applies to that manager.
        scrollToMonth(params.selectedRange, params.startMonth);
    }

    private void scrollToMonth(SimpleMonthAdapter.DayRange<SimpleMonthAdapter.DayItem> selectedRange, int startMonth) {
        if (selectedRange != null && selectedRange.getFirst() != null) {
            // The position counts months from the start month across years. For example,
            // startMonth 3 with the first selected day in month 5 of the same year scrolls to
            // position 2, and startMonth 10 with month 1 of the next year to position 3.
            int months = (selectedRange.getFirst().year - params.startYear) * 12
                    + selectedRange.getFirst().month - startMonth;
            // A first selected day in the start month or earlier gives 0 or less and leaves the
            // scroll position unchanged.
            if (months > 0) {
                scrollToPosition(months);
            }
        }
    }

    /**
     * startYear and startMonth mark list position 0 for scrollToMonth.
     */
    public static class Params implements Serializable {

        public String title;
        public int startMonth;
        public int startYear;
        public int monthCount;
        public List<SimpleMonthAdapter.DayItem> disabledDays;
        public List<SimpleMonthAdapter.DayItem> holidays;
        public List<SimpleMonthAdapter.DayItem> selectedDays;
        public List<SimpleMonthAdapter.DayItem> minDays;
        public int maxDays;
        public SimpleMonthAdapter.DayRange<SimpleMonthAdapter.DayItem> selectedRange;
        public int endMonthIndex;
    }

    public class CustomLinearLayoutManager extends LinearLayoutManager {
        private boolean scrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return scrollEnabled && super.canScrollVertically();
        }
    }
}
