/*
 * Pairs a presenter that takes the new password first and the old second with the view callbacks
 * it drives.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.link.presenter.SubscriptionAware;

public interface ModifyPasswordContract {
    interface Presenter extends SubscriptionAware {
        void modifyPassword(String password, String oldPassword);
    }

    interface View2 {
        void onPasswordModified();

        void showStatusCode(int resId);
    }
}
