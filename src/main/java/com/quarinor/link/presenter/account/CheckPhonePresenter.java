/*
 * Drives the mail-code screens. It sends a code, runs a 60-second resend countdown that disables
 * the button, checks a code for an account, binds a new mail address, and exchanges a mail code
 * for a token. Each server call reports through a ResultCallback, whose failure code is turned
 * into a matching toast. Every request except sendMailCode adds its subscription to the set from
 * setSubscription, so that must be called first. The casts in verifyAccountCode and bindMail tie
 * those calls to specific activities.
 */
package com.quarinor.link.presenter.account;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.AccountMailApi;
import com.quarinor.account.request.AuthorizationTokenApi;
import com.quarinor.account.request.MailCodeRequester;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.me.AddPhoneActivity;
import com.quarinor.link.ui.me.CheckPhoneActivity;
import com.quarinor.link.ui.me.LoginActivity;
import com.quarinor.link.ui.me.LoginRigisterActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ToastHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The presenter of the CheckPhoneActivity
 */
public class CheckPhonePresenter implements CheckPhoneContract.Presenter {
    private static final String TAG = "CheckPhone";
    CompositeSubscription subscriptions;
    DataRepository mDataRepository;
    CheckPhoneContract.View2 view;

    public CheckPhonePresenter(CheckPhoneContract.View2 view) {
        this.view = view;
        mDataRepository = DataRepository.peekInstance();
    }

    @Override
    public void sendMailCode(String account) {

        // This request is not added to the subscription set, and its result is shown only as a
        // toast.
        MailCodeRequester requester = new MailCodeRequester();
        requester.requestMailCode(account, new ResultCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showToastRes(R.string.mail_code_send);
            }

            @Override
            public void onFailure(int code) {
                ToastHelper.showToastRes(R.string.mail_code_fail);
            }
        });

    }

    @Override
    public void countDown() {
        Subscription sub = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> observer) {

                observer.onStart();
                // Emits 59 down to 0, one second apart, after onStart has shown 60, so the display
                // covers 60 ticks. If the thread is interrupted, the flag is restored and every
                // later sleep throws at once. The remaining numbers are then skipped and the loop
                // ends fast.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000L);
                        observer.onNext(i);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }

                }
                observer.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // Re-enabling happens only here, after the whole countdown, so the button stays
                // off for the full minute.
                view.setButtonEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                showCountdown(integer);
            }

            /**
             * Called onStart of observable.
             */
            @Override
            public void onStart() {
                super.onStart();
                view.setButtonEnabled(false);
                view.showCountDown(String.valueOf(60));
            }

            private void showCountdown(Integer count) {
                view.showCountDown(String.valueOf(count));
            }

        });

        subscriptions.add(sub);

    }

    @Override
    public void verifyAccountCode(String authorizationCode, String mail) {

        // The progress dialog is opened on the view as a CheckPhoneActivity, so this call requires
        // that activity.
        AppUtils.showProgressDialog((CheckPhoneActivity) view, "", "");

        AccountMailApi api = new AccountMailApi();

        Subscription sub = api.verifyMailCode(authorizationCode, mail, new ResultCallback() {
            @Override
            public void onSuccess() {
                CheckPhonePresenter.this.view.onCodeVerified();
                AppUtils.dismissDialog();
            }

            @Override
            public void onFailure(int code) {
                // Maps server failure codes to messages: 1 wrong code, 2 expired, 5 login invalid,
                // 6 bad token (also opens login), 23 code already used. Anything else shows a
                // generic server error.
                if (code == 1) {
                    ToastHelper.showToastRes(R.string.mail_code_error);
                } else if (code == 2) {
                    ToastHelper.showToastRes(R.string.mail_code_expire);
                } else if (code == 5) {
                    ToastHelper.showToastRes(R.string.user_logined_invalid);
                } else if (code == 6) {
                    ToastHelper.showToastRes(R.string.token_invalid);
                    AppUtils.jumpToActivity((CheckPhoneActivity) CheckPhonePresenter.this.view, LoginActivity.class);
                } else if (code == 23) {
                    ToastHelper.showToastRes(R.string.smscode_used);
                } else {
                    ToastHelper.showToastRes(R.string.status_server_error);
                }
                // The dialog is dismissed in both callbacks, so it closes whatever the result.
                AppUtils.dismissDialog();
            }
        });
        subscriptions.add(sub);
    }

    @Override
    public void bindMail(String mail, String mailCode) {

        // The view must be an AddPhoneActivity here, unlike in verifyAccountCode.
        AppUtils.showProgressDialog((AddPhoneActivity) view, "", "");
        AccountMailApi acApi = new AccountMailApi();

        Subscription sub = acApi.changeMail(mail, mailCode, new ResultCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showToastRes(R.string.add_mail_success);
                AppUtils.dismissDialog();

                // The success path closes the screen only when the view really is that activity.
                if (view instanceof AddPhoneActivity) {
                    ((AddPhoneActivity) view).finish();
                }
            }

            @Override
            public void onFailure(int code) {
                if (code == 1) {
                    ToastHelper.showToastRes(R.string.mail_code_error);
                } else if (code == 2) {
                    ToastHelper.showToastRes(R.string.mail_code_expire);
                } else if (code == 3) {
                    ToastHelper.showToastRes(R.string.please_check_old_mail);
                } else if (code == 5) {
                    ToastHelper.showToastRes(R.string.user_logined_invalid);
                } else if (code == 14) {
                    ToastHelper.showToastRes(R.string.mail_already_use);
                } else if (code == 6) {
                    ToastHelper.showToastRes(R.string.login_invalid);
                    AppUtils.jumpToActivity(PhiLinkApp.getContext(), LoginRigisterActivity.class);
                } else if (code == 23) {
                    ToastHelper.showToastRes(R.string.smscode_used);
                } else if (code == 25) {
                    ToastHelper.showToastRes(R.string.mail_address_same);
                } else {
                    ToastHelper.showToastRes(R.string.status_server_error);
                }
                AppUtils.dismissDialog();
            }
        });

        subscriptions.add(sub);
    }

    @Override
    public void verifyMailCode(String mailCode) {

        // The button stays disabled while the exchange is pending and is enabled again only on
        // failure. On success the view's onMailVerified decides what happens next.
        view.setButtonEnabled(false);
        AuthorizationTokenApi api = new AuthorizationTokenApi();
        Subscription sub = api.exchangeToken(mailCode, new ResultCallback() {
            @Override
            public void onSuccess() {
                view.onMailVerified();
            }

            @Override
            public void onFailure(int code) {

                view.setButtonEnabled(true);
                switch (code) {
                case 1:
                    ToastHelper.showToastRes(R.string.mail_code_error);
                    break;

                case 2:
                    ToastHelper.showToastRes(R.string.mail_code_expire);
                    break;

                case 23:
                    ToastHelper.showToastRes(R.string.mail_code_used);
                    break;

                // Both 14 and 25 mean the address already belongs to a registered user.
                case 14:
                case 25:
                    ToastHelper.showToastRes(R.string.user_already_register);
                    break;

                default:
                    ToastHelper.showToastRes(R.string.status_server_error);
                    break;
                }
            }
        });

        subscriptions.add(sub);
    }

    @Override
    public void setSubscription(CompositeSubscription subscriptions) {
        // Must be called before any request that adds its subscription to this set.
        this.subscriptions = subscriptions;
    }

}
