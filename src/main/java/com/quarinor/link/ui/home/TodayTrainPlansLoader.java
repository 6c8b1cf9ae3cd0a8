/*
 * Loads today's training plans when subscribed: it formats the current date as yyyy-MM-dd in the
 * default time zone and stores the result straight into card.data. It then emits one null item and
 * completes. On an exception it calls onError, and card.data keeps its previous value.
 */
package com.quarinor.link.ui.home;

import java.text.SimpleDateFormat;

import rx.Observable;
import rx.Subscriber;

class TodayTrainPlansLoader implements Observable.OnSubscribe<Object> {
    TodayTrainPlansLoader( HomeTrainCard trainCard) {
        card = trainCard;
    }

    final HomeTrainCard card;

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(System.currentTimeMillis());
            card.data = card.dataManager.getTodayTrainPlans(date);

            // The item is null; the actual result travels through card.data.
            subscriber.onNext(null);
            subscriber.onCompleted();
            return;
        } catch (Exception ex) {
            subscriber.onError(ex);
        }
    }
}
