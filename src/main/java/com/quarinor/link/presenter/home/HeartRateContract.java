/*
 * Contract for the resting heart rate screen: the view declares no methods, and the presenter
 * returns resting heart rate readings and receives a subscription container.
 */
package com.quarinor.link.presenter.home;

import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.presenter.SubscriptionAware;

import java.util.List;

public interface HeartRateContract {

    interface RestingHeartRateView {

    }

    /**
     * Interface which need to be implemented by RestingHeartRatePresenterImpl.
     */
    interface RestingHeartRatePresenter extends SubscriptionAware {

        List<RestingHeartRate> getRestingHeartRates();
    }
}
