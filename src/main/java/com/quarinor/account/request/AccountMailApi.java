/*
 * Wraps two mail requests on the shared CloudApiClient: checking a verification code sent to a
 * mail address, and replacing the account's mail address. Each request gets a one-shot inner
 * subscriber that records the server's error string in onNext and reports to the ResultCallback
 * once the stream ends. onError takes the same reporting route. A mail change is also copied into
 * AccountManager, but only after the server answers with error "0".
 */
package com.quarinor.account.request;

import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudResponse;

import rx.Subscription;

/**
 * 更换邮箱api
 */
public class AccountMailApi {

    private CloudApiClient remoteApi;
    /**
     * Set by changeMail and read by MailChangeCallback only when an answer arrives, so it holds
     * whichever address was passed to the latest changeMail call.
     */
    private String newMailAddress;

    public AccountMailApi() {
        remoteApi = CloudApiClient.peekInstance();
    }

    public Subscription verifyMailCode(String mail, String vCode, ResultCallback callback) {
        MailCodeCallback mailCodeCallback = new MailCodeCallback(callback);
        return remoteApi.verifyEmail(mail, vCode, mailCodeCallback);
    }

    class MailCodeCallback extends AccountRequestCallback {
        /**
         * Turns true only when a response's error string is "0"; onCompleted reads it to choose
         * between onSuccess and onFailure.
         */
        private boolean isSuccess = false;

        @Override
        public void onNext(Object o) {
            handleResponse((CloudResponse) o);
        }

        public MailCodeCallback(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.d("AccountChangeMail", "error: " + e.getMessage());
            // Errors end in the same report as a normal finish. An Rx stream ends with either
            // onError or onCompleted, so the ResultCallback is told once, with whatever errorCode
            // was stored before the failure.
            onCompleted();
        }

        public void handleResponse(CloudResponse response) {
            if (response != null) {
                // errorCode is stored before the success test, so an answer of "3" reaches
                // onFailure(3).
                errorCode = Integer.parseInt(response.getError());
                if ("0".equals(response.getError())) {
                    isSuccess = true;
                }
            }
        }
    }

    public Subscription changeMail(String newMail, String passwordMD5, ResultCallback callback) {
        this.newMailAddress = newMail;
        MailChangeCallback mailChangeCallback = new MailChangeCallback(callback);
        return remoteApi.modifyEmail(newMail, passwordMD5, mailChangeCallback);
    }

    class MailChangeCallback extends AccountRequestCallback {
        private boolean isSuccess = false;

        @Override
        public void onNext(Object o) {
            handleResponse((CloudResponse) o);
        }

        public MailChangeCallback(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.d("AccountChangeMail", "error: " + e.getMessage());
            onCompleted();
        }

        public void handleResponse(CloudResponse response) {
            if (response != null) {
                errorCode = Integer.parseInt(response.getError());
                if ("0".equals(response.getError())) {
                    AccountManager.getInstance().setMailAddress(newMailAddress);
                    isSuccess = true;
                }
            }
        }
    }
}
