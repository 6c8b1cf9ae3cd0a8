/*
 * Declares a bind presenter that takes a bind state and can unsubscribe, and a view that shows a
 * message for a bind state.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.presenter.SubscriptionAware;

public interface DeviceBindContract {
    interface BindPresenterContract extends SubscriptionAware {
        void setBindState(int bindState);

        void unsubscribe();
    }

    interface BindView {
        void showMessage(int bindState);
    }
}
