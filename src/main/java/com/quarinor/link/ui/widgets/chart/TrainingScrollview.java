/*
 * A ScrollView that reports reaching the bottom through a listener and never scrolls by itself to
 * bring a child into view. onScrollChanged measures the gap between the last child's bottom and
 * the lower edge of the visible area. When that gap is zero it calls onScrollEnd instead of the
 * base handler; otherwise it passes the change to ScrollView.
 */
package com.quarinor.link.ui.widgets.chart;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TrainingScrollview extends ScrollView {
    private static final String TAG = "TrainingScrollview";
    private ScrollViewListener scrollViewListener = null;

    public TrainingScrollview(Context context) {
        super(context);
    }

    public TrainingScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TrainingScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning zero keeps the view from jumping when a child asks for a rectangle to be shown
        // on screen.
        return 0;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int leftLayout, int topLayout, int oldLeftLayout, int oldTopLayout) {
        // For a last child ending at 2000 px, a height of 800 and a scrollY of 1200, the offset is
        // 0.
        int offset = getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY());

        if (offset == 0) {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollEnd();
            }
        } else {
            super.onScrollChanged(leftLayout, topLayout, oldLeftLayout, oldTopLayout);
        }
    }

    // define interface
    public interface ScrollViewListener {
        void onScrollEnd();
    }

}
