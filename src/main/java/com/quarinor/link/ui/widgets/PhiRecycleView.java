package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView for the list inside a sliding panel: while the list can still scroll up, it keeps
 * the touch so the panel does not take the drag.
 */
public class PhiRecycleView extends RecyclerView {

    public PhiRecycleView(Context context) {
        super(context);
    }

    public PhiRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhiRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && canScrollVertically(-1)
                && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(e);
    }
}
