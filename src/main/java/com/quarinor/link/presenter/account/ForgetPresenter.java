/*
 * Drives the forgot-password screen by calling the account requesters and mapping their results to
 * toasts or view calls. resetPassword and sendSmsCode return subscriptions and countDown builds
 * one; each is added to the composite given by setSubscription, so that must be set first.
 * sendEmailCode keeps no subscription. countDown is the resend timer: it disables the button,
 * shows 60 and counts down once a second off the main thread.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.AuthorizationTokenApi;
import com.quarinor.account.request.MailCodeRequester;
import com.quarinor.account.request.PasswordResetRequester;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.me.ForgetPasswordActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ToastHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 忘记密码界面
 */
public class ForgetPresenter implements ForgetContract.Presenter {

    private static final String TAG = "Forget";

    private ForgetContract.View2 view;

    private DataRepository mDataRepository;

    CompositeSubscription subscriptions;

    public ForgetPresenter(ForgetContract.View2 view) {
        this.view = view;
        mDataRepository = DataRepository.peekInstance();
    }

    @Override
    public void sendEmailCode(String mail) {
        final MailCodeRequester requester = new MailCodeRequester();
        requester.requestMailCode(mail, new ResultCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showToastRes(R.string.mail_code_send);
            }

            @Override
            public void onFailure(int errorCode) {
                ToastHelper.showToastRes(R.string.smscode_fail);
            }
        });
    }

    @Override
    public void resetPassword(String account, String code, String password) {
        // The view must be a ForgetPasswordActivity for this cast. The dialog is dismissed in both
        // callbacks, so every reply closes it.
        AppUtils.showProgressDialog((ForgetPasswordActivity) view, "", "");
        PasswordResetRequester requester = new PasswordResetRequester();
        Subscription subscription = requester.resetPassword(account, code, password, new ResultCallback() {
            @Override
            public void onSuccess() {
                view.onResetSuccess();
                ToastHelper.showToastRes(R.string.reset_password_success);
                AppUtils.dismissDialog();
            }

            @Override
            public void onFailure(int errorCode) {
                // error codes returned by the account server
                if (errorCode == 2) {
                    ToastHelper.showToastRes(R.string.smscode_expire);
                } else if (errorCode == 1) {
                    ToastHelper.showToastRes(R.string.smscode_error);
                } else if (errorCode == 7) {
                    ToastHelper.showToastRes(R.string.user_not_exist);
                } else if (errorCode == 23) {
                    ToastHelper.showToastRes(R.string.smscode_used);
                } else {
                    ToastHelper.showToastRes(R.string.status_server_error);
                }
                AppUtils.dismissDialog();
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    @Override
    public void countDown() {
        // The emitter runs on an io thread and sleeps between items, while the subscriber runs on
        // the main thread, so the view calls stay on the UI thread.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onStart();
                // Emits 59 down to 0 one second apart: 60 items over about 60 seconds, following
                // the 60 shown in onStart. It then completes, which re-enables the button.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                        subscriber.onNext(i);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and stops emitting. onCompleted is not sent,
                        // so the button stays as onStart left it.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                view.setButtonEnabled(true);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                view.setCountdownText(String.valueOf(integer));
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs on subscribe, before the first one-second item, so the button is
                // disabled and 60 is shown at once.
                view.setButtonEnabled(false);
                view.setCountdownText(String.valueOf(60));
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void sendSmsCode(String phoneNumber) {
        // The button stays disabled during the request and is re-enabled only on a failure whose
        // code is not 25; code 25 goes to onAccountNotFound instead.
        view.setButtonEnabled(false);
        AuthorizationTokenApi token = new AuthorizationTokenApi();
        Subscription subscription = token.exchangeToken(phoneNumber, new ResultCallback() {
            @Override
            public void onSuccess() {
                view.showMessage(R.string.user_not_exist);
            }

            @Override
            public void onFailure(int errorCode) {
                if (errorCode == 25) {
                    view.onAccountNotFound();
                } else {
                    view.setButtonEnabled(true);
                    ToastHelper.showToastRes(R.string.status_server_error);
                }
            }
        });
        subscriptions.add(subscription);
    }

}
