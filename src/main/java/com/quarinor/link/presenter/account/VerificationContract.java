package com.quarinor.link.presenter.account;

import rx.subscriptions.CompositeSubscription;

public interface VerificationContract {

    /**
     * The view which will interact with the user.
     */
    interface VerificationView {
        boolean isVerifying();

        void setSendEnabled(boolean enabled);

        void setCountdownText(String text);

        void resetCountdown();

        void onVerifySuccess();

        void finish();

        void showStatusCode(int resultCode);
    }

    /**
     * Responsible to do the task that
     * a presenter should do. Work as an intermedium
     * between view and repository
     */
    interface VerificationPresenter {

        void countDown();

        /**
         * @param mail The e-mail address
         */
        void sendMailCode(String mail);

        /**
         * @param account  phone number or the email address of the account
         * @param password The password to log in
         */
        void registerWithCode(String account, String code, String password);

        /**
         * @param phone phone number
         */
        void verifyPhoneCode(String phone);

        /**
         * This presenter does not extend SubscriptionAware. Its subscription container is passed
         * in through this method instead of setSubscription.
         */
        void setSubscriptions(CompositeSubscription subscriptions);
    }
}
