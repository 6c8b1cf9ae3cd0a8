/*
 * Sends avatar requests through CloudApiClient, using RxJava subscribers that turn the server
 * reply into a ResultCallback success or failure. uploadAvatar uploads the file and, when the
 * reply status is "0", writes the returned URL into the UploadInfo that was passed in.
 * updateAvatarUrl posts a JSON PersonAvatar built from the current account id and an image path.
 * Each subscriber records the outcome in onNext and reports only from onCompleted; onError also
 * goes to onCompleted, so a failed request reports failure with the errorCode held by
 * AccountRequestCallback.
 */
package com.quarinor.account.request;

import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.api.UploadInfo;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.BaseResponse;
import com.quarinor.account.data.remote.entry.PersonAvatar;
import com.quarinor.account.data.remote.entry.ServiceResponse;

import java.io.File;

import rx.Subscription;

public class AvatarUploader {
    /**
     * Holds the UploadInfo of the latest uploadAvatar call, and AvatarUrlSubscriber writes the URL
     * into it; a second call replaces it.
     */
    private UploadInfo profile;

    public Subscription uploadAvatar(UploadInfo profile, File file, ResultCallback callback) {
        // Must be set before the upload is subscribed, because handleUploadResponse writes the URL
        // into this object.
        this.profile = profile;
        AvatarUrlSubscriber subscriber = new AvatarUrlSubscriber(callback);
        return CloudApiClient.peekInstance().uploadFile(file, subscriber);
    }

    public Subscription updateAvatarUrl(String imagePath, ResultCallback callback) {
        PersonAvatar personAvatar = new PersonAvatar();
        personAvatar.setUserId(AccountManager.getInstance().getId());
        personAvatar.setHeadImageUrl(imagePath);
        String jsonString = AccountUtils.toJson(personAvatar);
        ResponseSubscriber subscriber = new ResponseSubscriber(callback);
        return CloudApiClient.peekInstance().updateAvatar(jsonString, subscriber);
    }

    class ResponseSubscriber extends AccountRequestCallback {
        /**
         * Stays -1 until a reply is parsed, so an error before onNext reports failure.
         */
        int status = -1;

        @Override
        public void onNext(Object t) {
            handleResponse((ServiceResponse) t);
        }

        public ResponseSubscriber(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            // Success needs a parsed status of 0; errorCode is not updated from the reply here, so
            // onFailure gets whatever AccountRequestCallback holds.
            if (status == 0) {
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
        }

        public void handleResponse(ServiceResponse response) {
            status = Integer.parseInt(response.getStatus());
        }
    }


    class AvatarUrlSubscriber extends AccountRequestCallback {
        private String url = "";
        /**
         * Set only by a reply with status "0"; without one, onCompleted reports failure.
         */
        private boolean isSuccess = false;

        @Override
        public void onNext(Object t) {
            handleUploadResponse((BaseResponse<String>) t);
        }

        public AvatarUrlSubscriber(ResultCallback callback) {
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

        public void handleUploadResponse(BaseResponse<String> response) {
            // Any other status, for example "1", leaves profile untouched and isSuccess false.
            if ("0".equals(response.getStatus())) {
                String data = response.getData();
                Log.d("AccountUploadAvatar", "url =" + data);
                profile.setUrl(data);
                isSuccess = true;
            }
        }
    }
}
