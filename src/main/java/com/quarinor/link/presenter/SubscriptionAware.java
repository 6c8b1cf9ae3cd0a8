package com.quarinor.link.presenter;

import rx.subscriptions.CompositeSubscription;

/**
 * just a interface for presenter who will use CompositeSubscription.
 */
public interface SubscriptionAware {
    /**
     * Implementations keep this container and add their subscriptions to it, so it must be set
     * before they subscribe.
     */
    void setSubscription(CompositeSubscription subscription);
}
