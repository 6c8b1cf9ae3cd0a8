/*
 * Declares the two halves of the binding and general setting flow. GeneralSettingView holds the
 * screen commands for pages, the title bar, the close action, dialogs, progress and toasts, while
 * GeneralSettingPresenterView is the presenter side. Neither interface defines behaviour;
 * implementers decide how page switching, binding and wear mode sync happen.
 */
package com.quarinor.link.presenter.device;

import android.view.View;

import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.ui.device.flow.SimplePageManager;

public interface GeneralSettingContract {
    /**
     * Both interfaces declare showToast, showPage, showTitleBar and finishBinding, so a presenter
     * can forward these directly to the screen.
     */
    interface GeneralSettingView {

        void hideCloseAction();

        void clearPageContainer();

        void showCloseAction();

        void showTitleBar();

        void finishBinding();

        void connectDevice();

        void showPage(View view, int pageId);

        void showBindFailedDialog(boolean isServerError);

        void showLoading();

        void showBoundByOtherDialog();

        void hideProgress();

        void showToast(int strId);
    }

    /**
     * The presenter side. It gets its subscription container through SubscriptionAware, lifecycle
     * calls and bind steps from the screen, and page steps from the page manager.
     */
    interface GeneralSettingPresenterView extends SubscriptionAware {

        void setPageManager(SimplePageManager pageManager);

        void syncWearMode(int wearMode);

        void showToast(int resId);

        void showPage(View view, int pageId);

        void checkDeviceOwner();

        void requestBind();

        void requestUnbind();

        void onDestroy();

        void showBindSuccess();

        void showWearModePage();

        void showTitleBar();

        void finishBinding();

        void onPageSwitchStart();

    }
}
