package com.quarinor.link.ui.device.flow;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.quarinor.link.presenter.device.GeneralSettingContract;
import com.quarinor.link.ui.device.page.BindSuccessPage;
import com.quarinor.link.ui.device.page.DevicePage;
import com.quarinor.link.ui.device.page.PairingPage;
import com.quarinor.link.ui.device.page.WearModePage;
import com.quarinor.link.ui.device.callback.TransactionCallbackWrapper;

/**
 * The general page manager of transaction.
 */
public class SimplePageManager {
    private Context mContext;
    private TransactionCallbackWrapper callback;
    /**
     * Keyed by the same ids as PageManager so showPage ids agree. Only 4, 5 and 7 exist; any other
     * id gets null from the array and fails in switchPage.
     */
    private SparseArray<DevicePage> pages;

    public SimplePageManager(Context context) {
        this.mContext = context;
    }

    /**
     * init view.
     */
    public void start(GeneralSettingContract.GeneralSettingPresenterView presenter, int mode) {
        // The mode only goes to the pages; this manager never branches on it.
        this.callback = new TransactionCallbackWrapper(presenter);
        pages = new SparseArray<>();
        pages.put(4, new PairingPage(mContext, callback, mode));
        pages.put(5, new BindSuccessPage(mContext, callback, mode));
        pages.put(7, new WearModePage(mContext, callback, mode));
        initView();
    }

    public void initView() {
        startScanning();
    }

    private void startScanning() {
        // The title bar is shown before the first switch, unlike PageManager.showScanning, which
        // switches first.
        callback.showTitleBar();

        int id = 4;
        switchPage(id);
        pages.get(id).onAnimationStart();
    }

    /**
     * switch to bind success page.
     */
    public void showConnected() {
        pages.get(4).onAnimationStop();
        switchPage(5);
    }

    /**
     * switch to wear mode page.
     */
    public void showFinished() {
        switchPage(7);
    }

    /**
     * switch page with specified id.
     *
     * @param id is keyword of page.
     */
    private void switchPage(int id) {
        callback.onSwitchStart();
        View rootView = pages.get(id).getRootView();
        callback.showPage(rootView, id);
    }

}
