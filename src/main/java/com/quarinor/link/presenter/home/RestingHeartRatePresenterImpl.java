/*
 * Presenter that fetches recent resting heart rates from the shared DataRepository each time they
 * are requested. It keeps the view until destroy clears it, and it stores the subscription
 * container it is given.
 */
package com.quarinor.link.presenter.home;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.RestingHeartRate;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class RestingHeartRatePresenterImpl implements HeartRateContract.RestingHeartRatePresenter {

    private HeartRateContract.RestingHeartRateView view;
    private DataRepository dataRepository;
    private CompositeSubscription subscriptions;

    public RestingHeartRatePresenterImpl(HeartRateContract.RestingHeartRateView view) {
        this.view = view;
        this.dataRepository = DataRepository.peekInstance();
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    /**
     * Not part of the contract interface, so callers need the concrete type to release the view.
     */
    public void destroy() {
        this.view = null;
    }

    @Override
    public List<RestingHeartRate> getRestingHeartRates() {
        // Reads the repository on every call and caches nothing here.
        return dataRepository.getRecentRestingHeartRates();
    }
}
