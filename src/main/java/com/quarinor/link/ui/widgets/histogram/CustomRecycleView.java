package com.quarinor.link.ui.widgets.histogram;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal histogram list that can bring a bar to its middle.
 */
public class CustomRecycleView extends RecyclerView {

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls smoothly until the item at position sits in the middle of the list. An item that
     * is not laid out yet is first scrolled into view, then centred.
     */
    public void smoothToCenter(final int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View child = layoutManager.findViewByPosition(position);
        if (child == null) {
            smoothToCenterDouble(position);
            return;
        }
        int childCenter = (child.getLeft() + child.getRight()) / 2;
        int center = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2;
        smoothScrollBy(childCenter - center, 0);
    }

    /**
     * Centres the item in two steps: jumps so that it is laid out, then scrolls smoothly to put
     * it in the middle once the list has laid it out.
     */
    public void smoothToCenterDouble(final int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || position < 0 || getAdapter() == null
                || position >= getAdapter().getItemCount()) {
            return;
        }
        if (layoutManager.findViewByPosition(position) == null) {
            scrollToPosition(position);
        }
        post(new Runnable() {
            @Override
            public void run() {
                View child = getLayoutManager() == null ? null
                        : getLayoutManager().findViewByPosition(position);
                if (child != null) {
                    smoothToCenter(position);
                }
            }
        });
    }
}
