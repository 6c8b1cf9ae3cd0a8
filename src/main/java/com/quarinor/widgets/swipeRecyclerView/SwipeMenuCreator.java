package com.quarinor.widgets.swipeRecyclerView;

/**
 * Fills the left and right menus of each new row of the given view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
