package com.quarinor.widgets.swipeRecyclerView;

import android.view.View;

/**
 * Told when a row of a SwipeMenuRecyclerView is clicked, with the row's adapter position.
 */
public interface OnSwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
