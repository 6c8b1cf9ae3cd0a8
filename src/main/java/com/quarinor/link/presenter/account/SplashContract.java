/*
 * Declares the splash screen contract: the presenter loads the background image and runs a
 * countdown, after which the view is told whether an account is logged in.
 */
package com.quarinor.link.presenter.account;

import android.widget.ImageView;

import com.quarinor.link.presenter.SubscriptionAware;

/**
 * 启动界面
 */
public interface SplashContract {

    interface View2 {

        void onLoggedIn();

        void onLoggedOut();
    }

    interface Presenter extends SubscriptionAware{

        void loadSplashImage(ImageView background);

        void startCountdown();
    }

}
