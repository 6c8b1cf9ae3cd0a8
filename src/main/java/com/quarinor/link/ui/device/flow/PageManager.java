/*
 * Builds the binding flow's pages once in start, storing them in a list whose index is the page
 * id. Each show method calls switchPage, which raises onSwitchStart and then showPage with that
 * page's root view and index. The presenter drives the flow by calling these show methods. start
 * must run before any other method, because pages and callback stay null until it does.
 */
package com.quarinor.link.ui.device.flow;

import android.content.Context;
import android.view.View;

import com.quarinor.link.presenter.device.DetailContract;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.ui.device.page.BindFailPage;
import com.quarinor.link.ui.device.page.BindSuccessPage;
import com.quarinor.link.ui.device.page.BluetoothOffPage;
import com.quarinor.link.ui.device.page.CapturePage;
import com.quarinor.link.ui.device.page.DeviceFoundPage;
import com.quarinor.link.ui.device.page.DeviceNotFoundPage;
import com.quarinor.link.ui.device.page.DevicePage;
import com.quarinor.link.ui.device.page.PairingPage;
import com.quarinor.link.ui.device.page.SearchPage;
import com.quarinor.link.ui.device.page.WearModePage;
import com.quarinor.link.ui.device.callback.PresenterCallbackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The page manager of bind flow.
 */
public class PageManager {

    private Context mContext;
    private List<DevicePage> pages;
    private PresenterCallbackWrapper callback;
    /**
     * The bind mode passed to start. Mode 0 puts SearchPage in slot 1, and modes 1 to 3 put
     * CapturePage there.
     */
    private int mode;

    public PageManager(Context context) {
        this.mContext = context;
    }

    /**
     * init view.
     */
    public void start(DetailContract.DetailPresenterActions presenter, int mode) {
        this.callback = new PresenterCallbackWrapper(presenter);
        this.mode = mode;
        // Insertion order defines the ids and matches PageState: BluetoothOffPage is 0, the ready
        // page is 1, and WearModePage ends up at 7. For a mode outside 0 to 3, no ready page is
        // added, so every later page shifts down one index.
        pages = new ArrayList<DevicePage>();
        pages.add(new BluetoothOffPage(mContext, callback, mode));
        if (mode == 0) {
            pages.add(new SearchPage(mContext, callback, mode));
        } else if (mode == 1) {
            pages.add(new CapturePage(mContext, callback, mode));
        } else if (mode == 2) {
            pages.add(new CapturePage(mContext, callback, mode));
        } else if (mode == 3) {
            pages.add(new CapturePage(mContext, callback, mode));
        }
        pages.add(new DeviceFoundPage(mContext, callback, mode));
        pages.add(new DeviceNotFoundPage(mContext, callback, mode));
        pages.add(new PairingPage(mContext, callback, mode));
        pages.add(new BindSuccessPage(mContext, callback, mode));
        pages.add(new BindFailPage(mContext, callback, mode));
        pages.add(new WearModePage(mContext, callback, mode));
        initView();
    }

    public void initView() {
        // The flow starts on page 0 (Bluetooth off) when Bluetooth is disabled, and on page 1
        // (ready) otherwise. refreshState runs before the switch, for example to set the title bar
        // colour.
        int first = BluetoothUtils.isBluetoothEnabled() ? 1 : 0;
        pages.get(first).refreshState();
        switchPage(first);
        // onUpdate runs only when mode 0 shows page 1, where SearchPage starts its indicator and a
        // device scan.
        if (1 == first && 0 == this.mode) {
            pages.get(first).onUpdate();
        }
    }

    /**
     * switch to bluetooth off page.
     */
    public void showIdle() {
        switchPage(0);

        // The title bar is shown after the switch, and the idle page is refreshed last.
        callback.showTitleBar();
        pages.get(0).refreshState();
    }

    /**
     * switch to to ready page.
     */
    public void showReady() {
        switchPage(1);
        pages.get(1).refreshState();
        if (0 == this.mode) {
            pages.get(1).onUpdate();
        }
    }

    /**
     * switch to device detail page.
     */
    public void showDetail(String deviceMac) {
        // The MAC is handed to the found page before it is shown, so the page already has it when
        // it appears.
        pages.get(2).setMacLastFour(deviceMac);
        switchPage(2);
    }

    /**
     * switch to device not found page.
     */
    public void showWaiting() {
        switchPage(3);
    }

    /**
     * switch to pairing page and start its animation.
     */
    public void showScanning() {
        switchPage(4);

        callback.showTitleBar();
        // The pairing animation started here is stopped by showConnected or showFailed before they
        // leave page 4.
        pages.get(4).onAnimationStart();
    }

    /**
     * switch to bind success page.
     */
    public void showConnected() {
        pages.get(4).onAnimationStop();
        switchPage(5);
    }

    /**
     * switch to bind fail page.
     */
    public void showFailed() {
        pages.get(4).onAnimationStop();
        switchPage(6);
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
        // Every switch follows this order: onSwitchStart first, then showPage with the page's root
        // view and its index as the id.
        callback.onSwitchStart();
        View rootView = pages.get(id).getRootView();
        callback.showPage(rootView, id);
    }

    /**
     * This and the three lifecycle methods below act only on page 1, the ready page (SearchPage or
     * CapturePage); no other page gets a resume, pause or camera release.
     */
    public void stopReadyAnimation() {
        pages.get(1).onAnimationStop();
    }

    public void resumePage() {
        pages.get(1).onResume();
    }

    public void pausePage() {
        pages.get(1).onPause();
    }

    public void resetPage() {
        pages.get(1).releaseCamera();
    }
}
