/*
 * Registers a new mail account. The password is MD5-hashed and sent with the address, nickname,
 * verification code and authorization code, and RegisterSubscriber calls the callback once when
 * the stream ends.
 */
package com.quarinor.account.request;

import android.text.TextUtils;

import com.quarinor.account.AccountUtils;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudResponse;

import rx.Subscription;

public class RegisterRequester {
    public Subscription register(String address, String passwd, String code, String nickName,
                                 ResultCallback callback) {
        RegisterSubscriber subscriber = new RegisterSubscriber(callback);
        CloudApiClient remoteApi = CloudApiClient.peekInstance();
        // The client receives nickName before code, the opposite of register's own parameter
        // order.
        return remoteApi.register(AccountUtils.getAuthorizationCode(), address, AccountUtils.getMD5(passwd),
                nickName, code, subscriber);
    }

    class RegisterSubscriber extends AccountRequestCallback<CloudResponse> {

        boolean isSuccess = false;

        public RegisterSubscriber(ResultCallback callback) {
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
            // The throwable is dropped, and the callback reports whatever isSuccess and errorCode
            // hold at that point.
            onCompleted();
        }

        @Override
        public void onNext(CloudResponse cloudResponse) {
            handleRegisterResponse(cloudResponse);
        }

        public void handleRegisterResponse(CloudResponse response) {
            if (response != null) {
                errorCode = Integer.parseInt(response.getError());
                // A non-empty uid in the reply decides success, not the error value. The error
                // value is still parsed into errorCode and is reported if no uid comes back.
                if (!TextUtils.isEmpty(response.getUid())) {
                    isSuccess = true;
                }
            }
        }
    }
}
