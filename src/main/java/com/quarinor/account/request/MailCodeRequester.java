/*
 * Asks the cloud service to send a verification code to a mail address and reports the outcome
 * once through a ResultCallback. requestMailCode passes a MailCodeSubscriber and the authorization
 * code to the client. The subscriber marks success when the reply's error text is "0".
 */
package com.quarinor.account.request;

import android.util.Log;

import com.quarinor.account.AccountUtils;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudResponse;

import rx.Subscription;

public class MailCodeRequester {
    public Subscription requestMailCode(String address, ResultCallback callback) {
        MailCodeSubscriber subscriber = new MailCodeSubscriber(callback);
        CloudApiClient remoteApi = CloudApiClient.peekInstance();
        // Always the literal "0"; callers cannot choose another value.
        String returnType = "0";
        return remoteApi.sendMailCode(AccountUtils.getAuthorizationCode(), address, returnType, subscriber);
    }

    class MailCodeSubscriber extends AccountRequestCallback<CloudResponse> {

        boolean isSuccess = false;

        public MailCodeSubscriber(ResultCallback callback) {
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
            onCompleted();
        }

        @Override
        public void onNext(CloudResponse o) {
            handleMailCodeResponse(o);
        }

        /**
         * Unlike the other requesters, this handler never assigns errorCode, so a failure reports
         * whatever the inherited field already held.
         */
        public void handleMailCodeResponse(CloudResponse response) {
            Log.e("account", "get mail code " + response.getError());
            if ("0".equals(response.getError())) {
                isSuccess = true;
            }
        }
    }
}
