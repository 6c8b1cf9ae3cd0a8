/*
 * Reads and updates the user's bfr and weight targets on the cloud service for the current
 * AccountManager user. fetchTarget sends a hand-built userId JSON and delivers the returned
 * UserTargetInfo to a ValueCallback2. updateTarget serialises a UserTargetRequest and reports to a
 * ResultCallback. Both subscribers record the status, and for a fetch the data, in onNext, then
 * report once in onCompleted; onError also calls onCompleted, so errors come back as failures.
 */
package com.quarinor.account.request;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.ValueCallback2;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.BaseResponse;
import com.quarinor.account.data.remote.entry.UserTargetInfo;
import com.quarinor.account.data.remote.entry.UserTargetRequest;

import rx.Subscriber;
import rx.Subscription;

public class UserTargetApi {
    private CloudApiClient remoteService;
    private AccountManager user;

    public UserTargetApi() {
        remoteService = CloudApiClient.peekInstance();
        user = AccountManager.getInstance();
    }

    public Subscription fetchTarget(ValueCallback2<UserTargetInfo> cal) {
        TargetDataSubscriber subscriber = new TargetDataSubscriber(cal);
        // Builds the JSON by string formatting, so the id is always quoted: an id of 42 gives
        // {"userId":"42"}.
        String jsonString = String.format("{\"%s\":\"%s\"}", "userId", user.getId());
        return CloudApiClient.peekInstance().getUserTarget(jsonString, subscriber);
    }

    public Subscription updateTarget(float bfrTarget, double weightTarget, ResultCallback callback) {
        UserTargetRequest target = new UserTargetRequest();
        target.setUserId(user.getId());
        target.setBfrTarget(bfrTarget);
        target.setWeightTarget(weightTarget);
        String jsonString = AccountUtils.toJson(target);
        TargetSubscriber subscriber = new TargetSubscriber(callback);
        return CloudApiClient.peekInstance().updateUserTarget(jsonString, subscriber);
    }

    class TargetSubscriber extends AccountRequestCallback {
        private boolean isSuccess = false;

        @Override
        public void onNext(Object t) {
            handleResponse((BaseResponse<String>) t);
        }

        public TargetSubscriber(ResultCallback callback) {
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

        public void handleResponse(BaseResponse response) {
            if (response != null) {
                // Status "0" sets errorCode 0 and success; any other numeric status is kept in
                // errorCode and passed to onFailure.
                errorCode = Integer.parseInt(response.getStatus());
                if ("0".equals(response.getStatus())) {
                    isSuccess = true;
                }
            }
        }
    }

    /**
     * Extends plain Subscriber rather than AccountRequestCallback, so it keeps its own callback
     * and errorCode.
     */
    class TargetDataSubscriber extends Subscriber {
        private boolean isSuccess = false;
        /**
         * Remains -1 if no reply arrives, so an error before onNext reports failure code -1.
         */
        private int errorCode = -1;
        private ValueCallback2<UserTargetInfo> callback;
        private UserTargetInfo target;

        @Override
        public void onNext(Object t) {
            handleTargetResponse((BaseResponse<UserTargetInfo>) t);
        }

        public TargetDataSubscriber(ValueCallback2<UserTargetInfo> cal) {
            this.callback = cal;
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                // Passes whatever getData returned for the successful reply.
                callback.onSuccess(target);
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
        }

        public void handleTargetResponse(BaseResponse<UserTargetInfo> response) {
            if (response != null) {
                // The status is parsed into errorCode first; target is filled in only when the
                // status is "0", so a failed reply leaves it null.
                errorCode = Integer.parseInt(response.getStatus());
                if ("0".equals(response.getStatus())) {
                    isSuccess = true;
                    target = response.getData();
                }
            }
        }
    }
}
