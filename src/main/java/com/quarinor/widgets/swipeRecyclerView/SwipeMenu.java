package com.quarinor.widgets.swipeRecyclerView;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu of a row, laid side by side.
 */
public class SwipeMenu {
    private final SwipeMenuLayout mMenuLayout;
    private final int mViewType;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(SwipeMenuLayout menuLayout, int viewType) {
        mMenuLayout = menuLayout;
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public int getOrientation() {
        return LinearLayout.HORIZONTAL;
    }
}
