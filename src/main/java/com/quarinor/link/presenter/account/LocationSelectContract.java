/*
 * Declares the login-location chooser: the presenter offers a default region key, europe or
 * america, and stores the one chosen, and the view is then told it is set.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.link.presenter.SubscriptionAware;

public interface LocationSelectContract {

    String REGION_EUROPE = "europe";
    String REGION_AMERICA = "america";

    interface View2 {

        void showDefaultLocation(String sleepInfo);

        void onLocationSet();
    }

    interface Presenter extends SubscriptionAware {

        void loadDefaultLocation();

        void setLocation(String sleepInfo);
    }

}
