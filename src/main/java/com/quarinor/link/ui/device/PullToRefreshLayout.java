package com.quarinor.link.ui.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout with a pull-to-refresh header; the header reports the pull through PullCallback.
 */
public class PullToRefreshLayout extends FrameLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A refresh header: follows the pull, the release, the loading state and the reset.
     */
    public interface PullCallback {
        View getView();

        void begin();

        void onPulling(float offset, float pullRefreshHeight);

        void onReleased(float offset, float pullRefreshHeight);

        void showLoading();

        void resetHeader();
    }
}
