/*
 * Declares the view for this login screen, which shows an error by resource id and is told when
 * login ends, and a presenter that logs in with a code.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.link.presenter.SubscriptionAware;

/**
 * Contract of WXEntry.
 */

public interface WXEntryContract {

    interface View2 {

        void showErrorMessage(int msgId);

        void onLoginFinished();
    }

    interface Presenter extends SubscriptionAware {
        void loginWithCode(String wxCode);
    }
}
