/*
 * Changes the signed-in account's password by sending MD5 hashes of the old and new values to the
 * cloud client. The result is reported once through a ResultCallback when the stream ends.
 */
package com.quarinor.account.request;

import android.util.Log;

import com.quarinor.account.AccountUtils;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudResponse;

import rx.Subscription;

public class PasswordUpdater {

    private CloudApiClient remoteApi;

    public PasswordUpdater() {
        this.remoteApi = CloudApiClient.peekInstance();
    }

    public Subscription updatePassword(String oldPwd, String newPwd, ResultCallback callback) {
        PasswordUpdateSubscriber subscriber = new PasswordUpdateSubscriber(callback);
        // The client takes the new hash first and the old one second, the reverse of
        // updatePassword's own parameter order.
        return remoteApi.changePassword(AccountUtils.getMD5(newPwd), AccountUtils.getMD5(oldPwd), subscriber);
    }

    class PasswordUpdateSubscriber extends AccountRequestCallback<CloudResponse> {

        boolean isSuccess = false;

        public PasswordUpdateSubscriber(ResultCallback callback) {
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
            // Only the message is logged. The error still ends in onCompleted, which reports
            // failure unless a successful reply has already set isSuccess.
            Log.d("account", "magic: " + e.getMessage());
            onCompleted();
        }

        @Override
        public void onNext(CloudResponse cloudResponse) {
            handlePasswordResponse(cloudResponse);
        }

        public void handlePasswordResponse(CloudResponse response) {
            if (response != null) {
                // Every reply sets errorCode, so a code such as "2" is what onFailure receives.
                errorCode = Integer.parseInt(response.getError());
                if ("0".equals(response.getError())) {

                    isSuccess = true;
                }
            }
        }
    }


}
