package com.quarinor.link.presenter.account;

import android.content.Intent;

import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.ui.BaseFragmentActivity;

public interface RegisterContract {

    /**
     * The view which will interact with user.
     */
    interface RegisterView {

        void onVerifySuccess();

        void onAccountExists();

        void onMailRegistered();

        /**
         * The presenter uses this activity to initialise third-party login and to show dialogs.
         */
        BaseFragmentActivity getActivity();

        void setSendEnabled(boolean enabled);

        void setCountdownText(String text);

        void showStatusCode(int resultCode);
    }

    /**
     * Responsible to do the task that
     * a presenter should do. Work as an intermedium
     * between view and repository
     */
    interface RegisterPresenter extends SubscriptionAware {

        /**
         * Initializes the third party login handlers
         */
        void initThirdPartyLogin();

        void loginWithGoogle();

        void loginWithFacebook();

        /**
         * Must be forwarded from the activity so the Google and Facebook login handlers receive
         * their results.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Start a countdown timer
         */
        void countDown();

        /**
         * Send verification code to the e-mail address
         *
         * @param mail The e-mail address which recieve the code
         */
        void sendMailCode(String mail);

        /**
         * Register with the account and password provided from the view
         *
         * @param mail     The e-mail address of the account
         * @param password The password to log in
         */
        void registerByMail(String mail, String password, String code);

        /**
         * @param phone phone number
         */
        void sendPhoneCode(String phone);

    }

}
