/*
 * Drives the sign-up screen: registration by mail with an emailed code, a phone-number token
 * exchange, Google and Facebook sign-in through Firebase, and a 60-second countdown that disables
 * sending while it runs. A successful mail registration or third-party sign-in fills the shared
 * accountUser and hands it to AccountLoginHandler to log in. initThirdPartyLogin must run before
 * either social login, the activity must forward onActivityResult here, and setSubscription must
 * be called before any request or countdown. Outcomes reach the user through view callbacks or
 * toasts, and progress dialogs are closed in those callbacks.
 */
package com.quarinor.link.presenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.AuthorizationTokenApi;
import com.quarinor.account.request.MailCodeRequester;
import com.quarinor.account.request.RegisterRequester;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.jni.MobileAuthorization;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.login.AccountLoginHandler;
import com.quarinor.link.transaction.login.firebase.FirebaseAgent;
import com.quarinor.link.transaction.login.firebase.ThirdPartyLoginHandler;
import com.quarinor.link.ui.me.register.RegisterActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ToastHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    private static final String TAG = "Register";
    /**
     * Supplied by setSubscription; the countdown and each request add to it.
     */
    CompositeSubscription subscriptions;
    private RegisterContract.RegisterView view;
    private ThirdPartyLoginHandler googleLogin;
    private ThirdPartyLoginHandler facebookLogin;
    private String mailAddress;
    private String phoneNumber;
    private String nickname;
    private String password;
    /**
     * Shared by the mail path and the third-party listener, so values set by an earlier attempt
     * remain unless they are overwritten.
     */
    private AccountUser accountUser = new AccountUser();
    /**
     * Starting value of the countdown: the view shows "60" at once, then 59 down to 0, one step
     * per second.
     */
    private int countdownSeconds = 60;
    private DataRepository mDataRepository;
    private String avatarUrl = "";

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
        this.mDataRepository = DataRepository.peekInstance();
        // Each handler gets its own listener tagged with its type string, and that string later
        // becomes accountUser's type on success.
        this.googleLogin = FirebaseAgent.createLoginHandler("google", new ThirdPartyLoginListener("google"));
        this.facebookLogin = FirebaseAgent.createLoginHandler("facebook", new ThirdPartyLoginListener("facebook"));

    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    @Override
    public void initThirdPartyLogin() {
        Bundle args = new Bundle();
        // putInt stores the resource id of the client id string, not the string itself.
        args.putInt("google_client_id", R.string.default_web_client_id);
        googleLogin.initialize(view.getActivity(), args);
        facebookLogin.initialize(view.getActivity(), args);
    }

    @Override
    public void loginWithGoogle() {
        AppUtils.showProgressDialog(view.getActivity());
        googleLogin.login();
    }

    @Override
    public void loginWithFacebook() {
        AppUtils.showProgressDialog(view.getActivity());
        facebookLogin.login();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to both handlers.
        googleLogin.onActivityResult(requestCode, resultCode, data);
        facebookLogin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void countDown() {

        // The loop sleeps on an io thread and the view is updated on the main thread. With 60
        // seconds, onStart disables sending and shows "60", then 59, 58, …, 0 arrive one second
        // apart, and onCompleted enables sending again.
        Subscription subscription = Observable.create(new Observable
                .OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onStart();
                for (int i = (countdownSeconds - 1); i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                        subscriber.onNext(i);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and ends the loop without calling
                        // onCompleted, so sending is not enabled again by this path.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        view.setSendEnabled(true);
                    }

                    @Override
                    public void onNext(Integer i) {
                        updateCountdown(i);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.setSendEnabled(false);
                        view.setCountdownText(String.valueOf
                                (countdownSeconds));
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void updateCountdown(Integer i) {
                        view.setCountdownText(String.valueOf
                                (i));
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void registerByMail(String mail, String password, String code) {
        accountUser.setMailAddress(mail);
        accountUser.setPassword(password);
        // Requires the view to be a RegisterActivity, or the cast throws ClassCastException.
        AppUtils.showProgressDialog((RegisterActivity) view, "", "");
        Subscription subscription = new RegisterRequester().register(mail, password, code, MobileAuthorization.getCloudAccountClientId(),
                new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        ToastHelper.showToastRes(R.string.register_done);
                        // The dialog is not closed here; control passes on to the login through
                        // registerAccount.
                        registerAccount();
                    }

                    @Override
                    public void onFailure(int code) {
                        // Code 14 goes to the view, the listed codes get their own toast, and any
                        // other code shows the server-error toast; the dialog is closed after each
                        // one.
                        if (code == 14) {
                            view.onAccountExists();
                        } else if (code == 1) {
                            ToastHelper.showToastRes(R.string.mail_code_error);
                        } else if (code == 2) {
                            ToastHelper.showToastRes(R.string.mail_code_expire);
                        } else if (code == 23) {
                            ToastHelper.showToastRes(R.string.mail_code_used);
                        } else if (code == 12) {
                            ToastHelper.showToastRes(R.string.data_format_error);
                        } else if (code == 11) {
                            ToastHelper.showToastRes(R.string.authorization_code_error);
                        } else if (code == 32) {
                            ToastHelper.showToastRes(R.string.password_format_error);
                        } else if (code == 25) {
                            ToastHelper.showToastRes(R.string.mail_already_use);
                        } else {
                            ToastHelper.showToastRes(R.string.status_server_error);
                        }
                        AppUtils.dismissDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void sendMailCode(String mail) {
        // No dialog is shown, and the outcome reaches the user only as a toast.
        Subscription subscription = new MailCodeRequester().requestMailCode(mail, new ResultCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showToastRes(R.string.mail_code_send);
            }

            @Override
            public void onFailure(int code) {
                ToastHelper.showToastRes(R.string.smscode_fail);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void sendPhoneCode(String phone) {
        // Sending stays disabled on success, when the view moves on through onVerifySuccess, and
        // is enabled again only on failure, where code 25 is reported as an existing account.
        view.setSendEnabled(false);
        Subscription subscription = new AuthorizationTokenApi().exchangeToken(phone,
                new ResultCallback() {

                    @Override
                    public void onSuccess() {
                        view.onVerifySuccess();
                    }

                    @Override
                    public void onFailure(int code) {
                        view.setSendEnabled(true);
                        if (code == 25) {
                            view.onAccountExists();
                        } else {
                            ToastHelper.showToastRes(R.string.status_server_error);
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Marks the mail address and password from registerByMail as a "mail" registration before
     * logging in with them.
     */
    private void registerAccount() {
        accountUser.setType("mail");
        accountUser.setAppId(PhiLinkApp.APP_ID);
        accountUser.setRegistering(true);
        new AccountLoginHandler().login(accountUser, false, view.getActivity());
    }

    /**
     * Turns Firebase sign-in events into progress-dialog changes, toasts and, on success, a login
     * with the shared accountUser.
     */
    private class ThirdPartyLoginListener implements ThirdPartyLoginHandler.LoginCallbacks {
        private String mType;

        ThirdPartyLoginListener(String type) {
            mType = type;
        }

        @Override
        public void onConnectionFailed() {
            Log.d(TAG, "onConnectionFailed");
        }

        @Override
        public void onLoginStart() {
            Log.d(TAG, "onLoginStart");
        }

        @Override
        public void onLoginEnd() {
            AppUtils.dismissDialog();
            Log.d(TAG, "onLoginEnd");
        }

        @Override
        public void onLoginSuccess(FirebaseUser firebaseUser, String token) {
            Log.d(TAG, "onLoginSuccess");
            // mType is the "google" or "facebook" string given when the handler was created in the
            // constructor.
            accountUser.setType(mType);
            accountUser.setAppId(PhiLinkApp.APP_ID);
            accountUser.setCloudAppId(MobileAuthorization.getCloudAccountClientId());
            accountUser.setFirebaseToken(token);
            accountUser.setFirebaseUid(firebaseUser.getUid());
            accountUser.setFirebaseName(firebaseUser.getEmail());
            // Only the first provider is kept, and only when the list is present and not empty.
            if (null != firebaseUser.getProviders() && !(firebaseUser.getProviders().isEmpty())) {
                accountUser.setFirebaseProvider(firebaseUser.getProviders().get(0));
            }
            accountUser.setNickname(firebaseUser.getDisplayName());
            accountUser.setPhoneNumber(firebaseUser.getPhoneNumber());
            // The avatar is set only when Firebase has a photo URL; otherwise any earlier value
            // stays.
            if (null != firebaseUser.getPhotoUrl()) {
                accountUser.setAvatar(firebaseUser.getPhotoUrl().toString());
            }
            new AccountLoginHandler().login(accountUser, false, view.getActivity());
        }

        @Override
        public void showError(int errorId) {
            AppUtils.dismissDialog();
            Log.e(TAG, "onLoginFailed");
            // errorId is a string resource id, shown as a long toast over the activity.
            Toast.makeText(view.getActivity(), errorId, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onLoginCancel() {
            AppUtils.dismissDialog();
            Log.e(TAG, "onLoginCancel");
        }

        @Override
        public void onLogoutDone() {
            Log.d(TAG, "onLogoutSuccess");
        }
    }

}
