/*
 * Shared base for the device-flow pages. It fixes the presenter type to PageCallback and gives the
 * page hooks empty defaults, so subclasses override only what they use. It also implements
 * Destroyable by ending the flow through the presenter.
 */
package com.quarinor.link.ui.device.page;

import android.content.Context;

import com.quarinor.link.ui.device.callback.PageCallback;

public abstract class DevicePage extends BasePage<PageCallback> implements BasePage.Destroyable {

    public DevicePage(Context mContext, PageCallback presenter, int deviceType) {
        super(mContext, presenter, deviceType);
    }

    /**
     * Runs during construction from BasePage. It is left empty so pages that do all their setup in
     * initViews need not override it.
     */
    @Override
    public void initData() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void releaseCamera() {
    }

    public void refreshState() {
    }

    public void onUpdate() {
    }

    public void onAnimationStart() {}

    public void onAnimationStop() {}

    public void setMacLastFour(String lastFour) {
    }

    /**
     * Destroying a page reports back through presenter.finishBinding().
     */
    @Override
    public void onDestroy() {
        presenter.finishBinding();
    }
}
