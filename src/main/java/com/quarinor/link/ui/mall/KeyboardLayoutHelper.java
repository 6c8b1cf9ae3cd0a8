/*
 * Resizes one content view so it fits above the soft keyboard. Construction binds either the first
 * child of an activity's content frame or a given view, and caches its view tree observer and
 * frame layout params. attach() registers a global-layout listener that measures the window's
 * visible frame on each layout pass. When the hidden part is large enough to be a keyboard, the
 * listener sets the view's height to the visible height. destroy() removes that same listener, so
 * each attach should be paired with a destroy.
 */
package com.quarinor.link.ui.mall;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quarinor.link.PhiLinkApp;

/**
 * Helper class used to calculate keyboard visibility using layout listener to adjust content height
 */
public class KeyboardLayoutHelper {

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private ViewTreeObserver viewTreeObserver;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Visible frame height from the last adjustment; it starts at 0, so the first layout pass
     * always runs an adjustment.
     */
    private int lastVisibleHeight;
    /**
     * Display height in pixels, used as the visible height only when no view is bound.
     */
    private int screenHeight;

    public KeyboardLayoutHelper(Activity activity) {
        // The content frame's first child is the activity's own root layout, and its parent is
        // this FrameLayout, which is why bindView can cast its params to FrameLayout.LayoutParams.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content != null) {
            bindView(content.getChildAt(0));
        }
    }

    public KeyboardLayoutHelper(View view) {
        bindView(view);
    }

    private void bindView(View contentView) {
        this.contentView = contentView;
        if (this.contentView != null) {
            viewTreeObserver = this.contentView.getViewTreeObserver();
            contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        }

        screenHeight = PhiLinkApp.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // Acts only when the visible height changed since the last pass, so the requestLayout
        // below, which causes another layout pass, does not adjust again in a loop.
        if (visibleHeight != lastVisibleHeight && contentView != null && contentLayoutParams != null) {
            int height = contentView.getRootView().getHeight();
            int contentHeight = height - visibleHeight;
            // Example: a root height of 2000 and a visible height of 1200 give a hidden part of
            // 800, which is above 2000 / 4 = 500, so the height becomes 1200; a hidden part of 100
            // restores the full 2000.
            if (contentHeight > (height / 4)) {
                // if more than 1/4 of the screen, its probably a keyboard
                contentLayoutParams.height = height - contentHeight;
            } else {
                // keyboard probably hidden
                contentLayoutParams.height = height;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        int visibleHeight;
        if (contentView != null) {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            // Height of the window area not covered by system decorations or the keyboard.
            visibleHeight = r.bottom - r.top;
        } else {
            visibleHeight = screenHeight;
        }

        return visibleHeight;
    }

    public void attach() {
        if (viewTreeObserver != null) {
            if (layoutListener == null) {
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustContentHeight();
                    }
                };
            }
            // The listener is created once and reused, so destroy removes the same instance that
            // was registered.
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void destroy() {
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
