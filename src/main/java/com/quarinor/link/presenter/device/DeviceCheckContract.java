/*
 * Pairs a view that can only show toasts with a presenter that reports whether a device type has a
 * stored address.
 */
package com.quarinor.link.presenter.device;

import com.quarinor.link.presenter.SubscriptionAware;

public interface DeviceCheckContract {
    interface DeviceCheckView {

        void showToast(int messageId);
    }

    interface DeviceCheckPresenter extends SubscriptionAware{

        boolean isAddressSet(int deviceType);
    }
}
