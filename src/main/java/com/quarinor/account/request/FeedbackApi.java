/*
 * Submits user feedback. The app id, the text, a list of picture entries and the current
 * AccountManager user id are packed into a Feedback object, serialized with AccountUtils.toJson,
 * and sent through CloudApiClient.feedback. FeedbackCallback reads the numeric status from the
 * MobileServerRespond. When the stream ends, it calls onSuccess for status 0 and onFailure with
 * the status otherwise.
 */
package com.quarinor.account.request;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.Feedback;
import com.quarinor.account.data.remote.entry.MobileServerRespond;

import java.util.List;

import rx.Subscription;

public class FeedbackApi {

    public FeedbackApi() {

    }

    public Subscription submitFeedback(String appId, String feedback, List<String> picture, ResultCallback callback) {
        Feedback feedbackMQ = new Feedback();
        feedbackMQ.setAppId(appId);
        feedbackMQ.setFeedback(feedback);
        feedbackMQ.setPicture(picture);
        feedbackMQ.setUserId(AccountManager.getInstance().getId());

        final String json = AccountUtils.toJson(feedbackMQ);
        FeedbackCallback feedbackCallback = new FeedbackCallback(callback);
        return CloudApiClient.peekInstance().feedback(json,feedbackCallback);
    }

    class FeedbackCallback extends AccountRequestCallback {
        private boolean isSuccess = false;

        @Override
        public void onNext(Object o) {
            handleResponse((MobileServerRespond) o);
        }

        public FeedbackCallback(ResultCallback callback) {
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
            // A transport error also ends in onCompleted. If no response arrived, isSuccess is
            // still false and onFailure receives the inherited errorCode unchanged.
            onCompleted();
        }

        public void handleResponse(MobileServerRespond respond) {

            // Example: status 7 leaves isSuccess false and gives onFailure(7).
            errorCode = respond.getStatus();
            if (errorCode == 0) {
                isSuccess = true;
            }
        }
    }

}
