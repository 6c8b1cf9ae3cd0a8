/*
 * Drives the phone-binding verification screen: a 60-second resend countdown, sending a mail code,
 * exchanging a phone code for a token, and binding mail, mail code and phone together. Every
 * request's Subscription goes into the CompositeSubscription handed in through setSubscriptions,
 * so that method must be called first. Until then the field is null and each add would throw
 * NullPointerException. Results reach the user through the view, toasts and, for binding, a
 * progress dialog that is shown before the request and dismissed on either outcome.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.account.AccountManager;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.AuthorizationTokenApi;
import com.quarinor.account.request.BindMailApi;
import com.quarinor.account.request.MailCodeRequester;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.me.BindPhoneActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ToastHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BindPhonePresenter implements VerificationContract.VerificationPresenter {

    private static final String TAG = "BindPhone";
    private AccountManager accountManager = AccountManager.getInstance();
    private DataRepository mDataRepository = DataRepository.peekInstance();
    String phone;
    /**
     * Shared with the caller, who owns its lifetime; null until setSubscriptions runs.
     */
    CompositeSubscription subscriptions;
    private VerificationContract.VerificationView view;

    public BindPhonePresenter(VerificationContract.VerificationView registerActivity) {
        this.view = registerActivity;

    }

    @Override
    public void countDown() {
        // Emits 59 down to 0, sleeping one second before each value. Because onStart already shows
        // 60, the label reads 60 at once, 59 after 1 s and 0 after 60 s, and then completion
        // re-enables sending.
        Observable<Integer> observable = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onStart();
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                        subscriber.onNext(i);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and stops without onCompleted, so the
                        // re-enable in onCompleted is not reached on this path.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }

                subscriber.onCompleted();
            }
        });
        // The sleeping loop runs on an io thread so the main thread never blocks; each value is
        // delivered on the main thread because it touches the view.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {
                        view.setSendEnabled(true);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Sending is locked before the first tick so the code cannot be requested
                        // again while the countdown runs.
                        view.setSendEnabled(false);
                        view.setCountdownText(String.valueOf(60));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer number) {
                        view.setCountdownText(String.valueOf(number));
                    }

                });
        subscriptions.add(subscription);
    }

    @Override
    public void sendMailCode(String mail) {
        // Only toasts the result; starting the countdown is left to whoever calls countDown.
        Subscription subscription = new MailCodeRequester().requestMailCode(mail, new ResultCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showToastRes(R.string.mail_code_send);
            }

            @Override
            public void onFailure(int errorCode) {
                ToastHelper.showToastRes(R.string.smscode_fail);
            }
        });
        subscriptions.add(subscription);

    }

    @Override
    public void setSubscriptions(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void verifyPhoneCode(String phoneCode) {
        // Sending stays disabled while the code is checked. Failure turns it back on, while
        // success hands control to the view and leaves it off.
        view.setSendEnabled(false);
        Subscription subscription = new AuthorizationTokenApi().exchangeToken(phoneCode, new ResultCallback() {
            @Override
            public void onSuccess() {
                view.onVerifySuccess();
            }

            @Override
            public void onFailure(int errorCode) {
                view.setSendEnabled(true);
                // Error code 25 gets its own message; every other code falls back to the generic
                // server error.
                if (errorCode == 25) {
                    ToastHelper.showToastRes(R.string.user_already_register);
                } else {
                    ToastHelper.showToastRes(R.string.status_server_error);
                }
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void registerWithCode(String mail, String mailCode, String regPhone) {
        // The view must actually be a BindPhoneActivity, or this cast throws ClassCastException.
        AppUtils.showProgressDialog((BindPhoneActivity)view, "", "");
        Subscription subscription = new BindMailApi().bindMail(mail, mailCode, regPhone, new ResultCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showToastRes(R.string.bind_phone_success);
                AppUtils.dismissDialog();
                // The screen closes only after a successful bind.
                view.finish();
            }

            @Override
            public void onFailure(int errorCode) {
                // Codes 1 and 14 get specific messages and any other code gets the generic one;
                // the dialog is dismissed whatever the code.
                if (errorCode == 1) {
                    ToastHelper.showToastRes(R.string.smscode_error);
                } else if (errorCode == 14) {
                    ToastHelper.showToastRes(R.string.phone_already_use);
                } else {
                    ToastHelper.showToastRes(R.string.status_server_error);
                }
                AppUtils.dismissDialog();
            }
        });
        subscriptions.add(subscription);

    }

}
