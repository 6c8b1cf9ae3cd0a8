/*
 * Requests an authorization code for an app and redirect URI through CloudApiClient.authorize.
 * Every request uses response type "code" and scope "read". AuthCodeCallback only writes the
 * response's error field, or the thrown exception, to the log; none of its overrides call the
 * ResultCallback passed to the request.
 */
package com.quarinor.account.request;

import android.util.Log;

import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudResponse;

import rx.Subscription;

public class AuthorizationCodeApi {

    private CloudApiClient remoteApi;

    public AuthorizationCodeApi() {
        remoteApi = CloudApiClient.peekInstance();
    }

    public Subscription requestAuthorizationCode(String appId, String redirectURI, ResultCallback callback) {

        // Both values are fixed, so every request asks for the same grant type and scope.
        final String responseType =  "code";
        final String scope = "read";
        AuthCodeCallback codeCallback = new AuthCodeCallback(callback);
        return remoteApi.authorize(appId, redirectURI, responseType, scope, codeCallback);

    }


    class AuthCodeCallback extends AccountRequestCallback {

        public AuthCodeCallback(ResultCallback callback) {
            super(callback);
        }
        @Override
        public void onNext(Object o) {
            handleResponse((CloudResponse) o);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
             Log.e("PhiAccount", "AuthorizationCode e:" + e);
        }

        /**
         * A null response is skipped without any log line.
         */
        public void handleResponse(CloudResponse response) {
            if (response != null) {
                Log.d("PhiAccount", "AuthorizationCode status:" + response.getError());
            }
        }
    }
}
