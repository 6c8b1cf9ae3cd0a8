package com.quarinor.account.request;

import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.CloudThirdPartyBindResponse;

import okhttp3.r;
import rx.Subscription;

/**
 * 绑定邮箱api
 */
public class BindMailApi {
    String mailAddress = "";

    public BindMailApi() {
    }

    public Subscription bindMail(String mail, String vCode, String password, ResultCallback callback) {
        this.mailAddress = mail;
        r body = new r.a_2()
                .cn("mailaddress", mail)
                .cn("password", AccountUtils.getMD5(password))
                .cn("verification_code", vCode)
                .cn("uid", AccountManager.getInstance().getId())
                .awO();

        BindMailCallback bindMailCallback = new BindMailCallback(callback);
        return CloudApiClient.peekInstance().bindMail(body, bindMailCallback);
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
            Log.e("bindMail", e.getMessage());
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
