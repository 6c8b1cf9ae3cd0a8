package com.quarinor.link.ui.widgets.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Holds a map inside a ScrollView: while a finger is on the map, the ScrollView is kept from
 * taking the drag, so the map pans instead of the page scrolling.
 */
public class MapViewContainer extends FrameLayout {
    private ScrollView scrollView;

    public MapViewContainer(Context context) {
        super(context);
    }

    public MapViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }
}
