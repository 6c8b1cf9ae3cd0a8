/*
 * Exchanges an authorization code plus a client secret for a cloud token. The code is not passed
 * in; it is read from AccountUtils when exchangeToken runs, so it must be available there before
 * the call. TokenCallback reports onSuccess only when the response's error string is "0". Any
 * other answer, and any stream error, reports onFailure with the last parsed error code.
 */
package com.quarinor.account.request;

import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudTokenResponse;

import rx.Subscription;

public class AuthorizationTokenApi {


    public AuthorizationTokenApi() {
    }

    public Subscription exchangeToken(String clientSecret, ResultCallback callback) {

        final String authCode = AccountUtils.getAuthorizationCode();
        TokenCallback tokenCallback = new TokenCallback(callback);
        // The client instance is looked up on each call rather than held in a field.
        return CloudApiClient.peekInstance().getCloudToken(authCode, clientSecret, tokenCallback);
    }

    class TokenCallback extends AccountRequestCallback {
        private boolean isSuccess = false;

        @Override
        public void onNext(Object o) {
            handleResponse((CloudTokenResponse) o);
        }

        public TokenCallback(ResultCallback callback) {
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

        public void handleResponse(CloudTokenResponse response) {
            if (response != null) {
                errorCode = Integer.parseInt(response.getError());
                if ("0".equals(response.getError())) {
                    isSuccess = true;
                }
            }
        }
    }
}
