/*
 * Resets a password using a mail address and the code the server sent to it. resetPassword hashes
 * the new password with MD5 and sends it with the plain address, the code and the authorization
 * code. PasswordResetSubscriber then reports once to the callback: success when the reply's error
 * is "0", otherwise onFailure with that code parsed as an int.
 */
package com.quarinor.account.request;

import com.quarinor.account.AccountUtils;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudResponse;

import rx.Subscription;

public class PasswordResetRequester {

    private CloudApiClient remoteApi;

    public PasswordResetRequester() {
        this.remoteApi = CloudApiClient.peekInstance();
    }

    public Subscription resetPassword(String address, String code, String newPwd, ResultCallback callback) {
        PasswordResetSubscriber subscriber = new PasswordResetSubscriber(callback);
        return remoteApi.resetPassword(AccountUtils.getAuthorizationCode(), address, code,
                AccountUtils.getMD5(newPwd), subscriber);
    }

    class PasswordResetSubscriber extends AccountRequestCallback<CloudResponse> {

        boolean isSuccess = false;

        public PasswordResetSubscriber(ResultCallback callback) {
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
            // A transport error skips onNext, so isSuccess is still false and the previous
            // errorCode is reported.
            onCompleted();
        }

        @Override
        public void onNext(CloudResponse cloudResponse) {
            handleResetResponse(cloudResponse);
        }

        public void handleResetResponse(CloudResponse response) {
            if (response != null) {
                // For example, error "3" leads to onFailure(3).
                errorCode = Integer.parseInt(response.getError());
                if ("0".equals(response.getError())) {
                    isSuccess = true;
                }
            }
        }
    }
}
