/*
 * Defines a view and presenter pair for a watch-face screen. View2 receives loading state, toasts,
 * handler messages, face path, connection, device and version status, and failures. Presenter adds
 * start and requestDialInfo to SubscriptionAware.
 */
package com.quarinor.link.presenter.device;

import android.os.Message;

import com.quarinor.link.presenter.SubscriptionAware;

public interface DialContract {
    interface View2 {
        void setLoading(boolean pullToRefresh);

        void showToast(String msg);

        void handleMessage2(Message msg);

        void showDialPath(String dialPath);

        void showDialFailed();

        void showConnectionState(int stateId);

        void showDialVersion(String dialVersion);

        void showDeviceStatus(String deviceState);

        void showTipResource(int tipResId);

        void showDialListFailed(int errorCode);
    }

    interface Presenter extends SubscriptionAware {

        void start();

        void requestDialInfo();

    }

}
