/*
 * Declares the login screen contract. The presenter handles mail, Google and Facebook sign-in,
 * forwards activity results and reads stored account details. The view shows loading and messages
 * and hears of success.
 */
package com.quarinor.link.presenter.account;

import android.content.Intent;

import com.quarinor.link.presenter.SubscriptionAware;
import com.quarinor.link.ui.BaseFragmentActivity;

/**
 * 登录界面
 */
public interface LoginContract {

    interface View2 {

        void onLoginSuccess();

        BaseFragmentActivity getBaseActivity();

        void showMessage(int resId);

        void showLoadingDialog();

        void dismissLoading();
    }

    interface Presenter extends SubscriptionAware {

        void initThirdPartyLogin();

        void loginWithMail(boolean agree, String mail, String password);

        void loginGoogle();

        void loginFacebook();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        String getPhoneNumber();
        
        String getMailAddress();

        boolean isPhoneBound();
    }
}
