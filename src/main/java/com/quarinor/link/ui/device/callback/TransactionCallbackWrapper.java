package com.quarinor.link.ui.device.callback;

import android.view.View;

import com.quarinor.link.presenter.device.GeneralSettingContract;

/**
 * Only these five callbacks reach the presenter; all others, such as startBleScan or
 * setTitleBarColor, fall through to the empty base and do nothing.
 */
public class TransactionCallbackWrapper extends EmptyPageCallback {

    private GeneralSettingContract.GeneralSettingPresenterView target;

    public TransactionCallbackWrapper(GeneralSettingContract.GeneralSettingPresenterView presenter) {
        this.target = presenter;
    }

    @Override
    public void onSwitchStart() {
        target.onPageSwitchStart();
    }

    @Override
    public void showPage(View pageView, int pageId) {
        target.showPage(pageView, pageId);
    }

    @Override
    public void onSelectHand(int handId) {
        target.syncWearMode(handId);
    }

    @Override
    public void showWearModePage() {
        target.showWearModePage();
    }

    @Override
    public void showTitleBar() {
        target.showTitleBar();
    }

}
