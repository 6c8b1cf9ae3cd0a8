/*
 * Declares the forgot-password screen contract. View2 receives button state, countdown text, the
 * reset result and messages, while Presenter sends email or SMS codes, resets the password and
 * runs the resend countdown.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.link.presenter.SubscriptionAware;

/**
 * 忘记密码界面
 */
public interface ForgetContract {

    interface View2 {

        void setButtonEnabled(boolean enable);

        void setCountdownText(String count);

        void onResetSuccess();

        void showMessage(int resId);
        
        void onAccountNotFound();
    }

    interface Presenter extends SubscriptionAware {
        void sendSmsCode(String phoneNumber);

        void sendEmailCode(String mail);

        void resetPassword(String account, String password, String code);

        void countDown();
    }
}
