/*
 * Declares an empty view type and a presenter whose single job is checking the authorization code.
 */
package com.quarinor.link.presenter.account;

/**
 * AuthCodeContract.
 */
public interface AuthCodeContract {
    interface View2 {

    }

    interface Presenter {
        void checkAuthCode();
    }
}
