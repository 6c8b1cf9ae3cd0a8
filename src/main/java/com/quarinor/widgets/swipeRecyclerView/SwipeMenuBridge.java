package com.quarinor.widgets.swipeRecyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * What a menu item click tells: the row, the item's place in its menu, and a way to close the
 * row's menu.
 */
public class SwipeMenuBridge {
    private final SwipeMenuLayout mMenuLayout;
    private final int mPosition;
    private final RecyclerView.ViewHolder mViewHolder;

    SwipeMenuBridge(SwipeMenuLayout menuLayout, int position,
            RecyclerView.ViewHolder viewHolder) {
        mMenuLayout = menuLayout;
        mPosition = position;
        mViewHolder = viewHolder;
    }

    /**
     * The row's position in the RecyclerView's adapter.
     */
    public int getAdapterPosition() {
        return mViewHolder.getAdapterPosition();
    }

    /**
     * The clicked item's position in its menu.
     */
    public int getPosition() {
        return mPosition;
    }

    public void closeMenu() {
        mMenuLayout.smoothCloseMenu();
    }
}
