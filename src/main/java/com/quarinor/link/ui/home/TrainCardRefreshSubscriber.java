/*
 * Receives the loader's events for one card: completion redraws it through updateUI(), errors are
 * only logged and printed, and the null item is ignored.
 */
package com.quarinor.link.ui.home;

import com.quarinor.link.util.LogUtil2;

import rx.Subscriber;

class TrainCardRefreshSubscriber extends Subscriber<Object> {
    TrainCardRefreshSubscriber( HomeTrainCard trainCard) {
        card = trainCard;
    }

    final HomeTrainCard card;

    @Override
    public void onCompleted() {
        card.updateUI();
    }

    @Override
    public void onError(Throwable e) {
        LogUtil2.debug(HomeTrainCard.TAG, e.toString());
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {

    }
}
