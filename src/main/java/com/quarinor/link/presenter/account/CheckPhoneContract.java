/*
 * Defines the calls between the mail code screen and its presenter: sending and verifying codes,
 * binding a mail address, and driving a resend countdown.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.link.presenter.SubscriptionAware;

/**
 * Check phone contract.
 */
public interface CheckPhoneContract {


    interface View2 {
        void showMessage(int strResId);

        void showCountDown(String showText);

        void setButtonEnabled(boolean isEnabled);

        void onMailVerified();

        void onCodeVerified();
    }

    /**
     * Gets its subscription set through SubscriptionAware, and each tracked request is added to
     * it.
     */
    interface Presenter extends SubscriptionAware {
        void sendMailCode(String account);

        void countDown();

        void verifyAccountCode(String authorizationCode, String account);

        void bindMail(String mail, String mailCode);

        void verifyMailCode(String mailCode);
    }
}
