/*
 * Serves as the header view for PullToRefreshLayout by inflating its layout into itself and
 * returning itself from getView(). The pull, release, loading and reset callbacks are all empty,
 * so the header shows its inflated layout with no animation or state changes.
 */
package com.quarinor.link.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarinor.link.R;
import com.quarinor.link.ui.device.PullToRefreshLayout;

public class HomeRefreshHeadView extends RelativeLayout implements PullToRefreshLayout.PullCallback {
    private View headView;

    public HomeRefreshHeadView(@NonNull Context context) {
        this(context, null);
    }

    public HomeRefreshHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRefreshHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this view as the root, inflate attaches the layout and returns this view, so
        // headView refers to the header itself.
        this.headView = inflate(context, R.layout.home_refresh_head, this);
    }

    @Override // com.quarinor.link.ui.device.PullToRefreshLayout.PullCallback
    public View getView() {
        // The refresh layout places this view as the header.
        return this;
    }

    @Override // com.quarinor.link.ui.device.PullToRefreshLayout.PullCallback
    public void onPulling(float overPullPercent, float pullDelta) {
    }

    @Override // com.quarinor.link.ui.device.PullToRefreshLayout.PullCallback
    public void begin() {
    }

    @Override // com.quarinor.link.ui.device.PullToRefreshLayout.PullCallback
    public void onReleased(float overPullPercent, float pullDelta) {
    }

    @Override // com.quarinor.link.ui.device.PullToRefreshLayout.PullCallback
    public void showLoading() {
    }

    @Override // com.quarinor.link.ui.device.PullToRefreshLayout.PullCallback
    public void resetHeader() {
    }
}
