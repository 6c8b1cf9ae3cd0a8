/*
 * Works out how far a scrollable child view can still scroll: with isSlidingUp set it returns the
 * distance already scrolled from the top, otherwise the distance left to the bottom. ScrollView
 * values come from real scroll offsets, while ListView and RecyclerView values are estimates that
 * take every row to be as tall as one visible row. A null view, an unsupported type, a list with
 * no attached children or a null adapter all give 0.
 */
package com.quarinor.link.ui.widgets.SlidingUpPanel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollableViewHelper {
    public int getScrollableViewScrollPosition(View view, boolean isSlidingUp) {
        if (view == null)
            return 0;
        if (view instanceof ScrollView) {
            if (isSlidingUp) {
                return view.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) view;
                // Space below the viewport; for example a child bottom of 2000, a height of 800
                // and a scrollY of 300 give 2000 - 1100 = 900.
                return (scrollView.getChildAt(0).getBottom() - (view.getHeight() + view.getScrollY()));
            }
        } else if (view instanceof ListView && ((ListView) view).getChildCount() > 0) {
            ListView listView = (ListView) view;
            if (listView.getAdapter() == null)
                return 0;
            if (isSlidingUp) {
                View top = listView.getChildAt(0);

                // Rows above the first visible one times that row's height, plus the part of it
                // scrolled off; for example position 3, height 100 and top -40 give 300 + 40 =
                // 340.
                return (listView.getFirstVisiblePosition() * top.getHeight()) - top.getTop();
            } else {
                View bottom = listView.getChildAt(listView.getChildCount() - 1);
                // Number of adapter items after the last visible one; for example 20 items with
                // last visible 15 leave 4.
                int lastItemPosition = listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1;

                return ((lastItemPosition * bottom.getHeight()) + bottom.getBottom() - listView.getBottom());
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) view;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() == null)
                return 0;
            if (isSlidingUp) {
                View mostTopChild = recyclerView.getChildAt(0);
                int firstVisElemPosition = recyclerView.getChildLayoutPosition(mostTopChild);

                // Same estimate as the ListView branch, but it uses the layout manager's decorated
                // sizes so item decorations are counted.
                return firstVisElemPosition * layoutManager.getDecoratedMeasuredHeight(mostTopChild) - layoutManager.getDecoratedTop
                        (mostTopChild);
            } else {
                View bottom = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int itemPosition = recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(bottom) - 1;

                return (itemPosition * layoutManager.getDecoratedMeasuredHeight(bottom)) + layoutManager.getDecoratedBottom(bottom) -
                        recyclerView.getBottom();
            }
        } else
            return 0;
    }
}
