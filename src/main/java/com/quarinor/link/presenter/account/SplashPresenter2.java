/*
 * Shows the splash background and, after a short countdown on a background thread, routes the view
 * by login state. startCountdown puts its subscription into the composite from setSubscription,
 * which must be set first. The completion handler runs on the main thread and asks AccountManager
 * whether an account is logged in.
 */
package com.quarinor.link.presenter.account;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.me.LoadingActivity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 启动界面
 */
public class SplashPresenter2 implements SplashContract.Presenter {

    SplashContract.View2 view;

    DataRepository mDataRepository = DataRepository.peekInstance();

    CompositeSubscription subscriptions;

    public SplashPresenter2(SplashContract.View2 view) {
        this.view = view;
    }

    @Override
    public void startCountdown() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            // With a start of 2, the loop emits 1 and then 0, one second apart, so completion
            // comes after about two seconds. Each step added to this value lengthens the wait by a
            // second.
            int countdownStart = 2;

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onStart();
                for (int i = countdownStart - 1; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                        subscriber.onNext(i);
                    } catch (InterruptedException e) {
                        // Interruption restores the flag and logs, but the loop goes on. With the
                        // flag set, the next sleep throws at once, and completion is still sent.
                        Thread.currentThread().interrupt();
                        Log.e("jdoe", "jdoe countdown InterruptedException");
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // Login state is read at completion, not at start, so a login that finishes during
                // the countdown still counts.
                if (AccountManager.getInstance().isLoggedIn()) {
                    view.onLoggedIn();
                } else {
                    view.onLoggedOut();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                // Ticks reach onCountTick, which does nothing here, so the view gets no countdown
                // text.
                onCountTick(integer);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            public void onCountTick(Integer integer) {

            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void loadSplashImage(ImageView background) {
        // The view is cast to LoadingActivity for Glide, so the view must be that activity.
        Glide.with((LoadingActivity) view).load(R.drawable.splash_bg).into(background);
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }
}
