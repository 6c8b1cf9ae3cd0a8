/*
 * Binds a mail address to the current account by posting a form to CloudApiClient.thirdPartyBind.
 * The form carries the address, the MD5 of the plain password, the verification code and the
 * current user id from AccountManager. When the server answers with error "0", BindMailCallback
 * stores the address in AccountManager and reports success. Any other answer, or a stream error,
 * reports onFailure with the stored error code.
 */
package com.quarinor.account.request;

import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudThirdPartyBindResponse;

import okhttp3.FormBody;
import rx.Subscription;

/**
 * 绑定邮箱api
 */
public class BindMailApi {
    /**
     * Holds the address from the latest bindMail call; the callback reads it only after a
     * successful answer.
     */
    String mailAddress = "";

    public BindMailApi() {
    }

    public Subscription bindMail(String mail, String vCode, String password, ResultCallback callback) {
        this.mailAddress = mail;
        FormBody body = new FormBody.Builder()
                .add("mailaddress", mail)
                .add("password", AccountUtils.getMD5(password))
                .add("verification_code", vCode)
                .add("uid", AccountManager.getInstance().getId())
                .build();

        BindMailCallback bindMailCallback = new BindMailCallback(callback);
        return CloudApiClient.peekInstance().thirdPartyBind(body, bindMailCallback);
    }

    class BindMailCallback extends AccountRequestCallback {
        private boolean isSuccess = false;

        @Override
        public void onNext(Object o) {
            handleResponse((CloudThirdPartyBindResponse) o);
        }

        public BindMailCallback(ResultCallback callback) {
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
            Log.e("bindMail", String.valueOf(e.getMessage()));
            // Routed to onCompleted so that a failed stream is reported as a failure, carrying
            // whatever errorCode was already set.
            onCompleted();
        }

        public void handleResponse(CloudThirdPartyBindResponse response) {
            if (response != null) {
                errorCode = Integer.parseInt(response.error);
            }
            if ("0".equals(response.error)) {
                AccountManager.getInstance().setMailAddress(mailAddress);
                isSuccess = true;
            }
        }
    }
}
