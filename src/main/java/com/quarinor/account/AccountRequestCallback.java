/*
 * An RxJava Subscriber that holds a ResultCallback and an errorCode starting at -1 for subclasses;
 * its own callbacks do nothing.
 */
package com.quarinor.account;

import rx.Subscriber;

public class AccountRequestCallback<T> extends Subscriber<T> {

    protected int errorCode = -1;

    protected ResultCallback callback;

    public AccountRequestCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
