package com.quarinor.widgets.swipeRecyclerView;

/**
 * Told when an item of a row's swipe menu is clicked.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
