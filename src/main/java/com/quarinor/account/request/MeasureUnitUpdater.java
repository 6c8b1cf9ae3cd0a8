/*
 * Sends the user's height and weight unit choices, with the current account id, to the cloud
 * service as JSON, and reports the outcome through a ResultCallback. MeasureUnitSubscriber stores
 * the reply's status in onNext and calls back once from onCompleted. onError prints the stack
 * trace and takes the same path, so an error with no reply reports failure with errorCode as it
 * was before.
 */
package com.quarinor.account.request;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.BaseResponse;
import com.quarinor.account.data.remote.entry.UserMeasureUnitInfo;

import rx.Subscription;

public class MeasureUnitUpdater {
    private AccountManager user;

    public MeasureUnitUpdater() {
        // The AccountManager is taken once, but getId is read on each update, so the id is current
        // at request time.
        user = AccountManager.getInstance();
    }

    public Subscription updateMeasureUnits(String heightUnit, String weightUnit,
                                           ResultCallback callback) {
        UserMeasureUnitInfo unit = new UserMeasureUnitInfo();
        unit.setUserId(user.getId());
        unit.setHeightUnit(heightUnit);
        unit.setWeightUnit(weightUnit);
        String jsonString = AccountUtils.toJson(unit);
        MeasureUnitSubscriber subscriber = new MeasureUnitSubscriber(callback);
        return CloudApiClient.peekInstance().updateMeasureUnit(jsonString, subscriber);
    }

    private class MeasureUnitSubscriber extends AccountRequestCallback {
        private boolean isSuccess = false;

        @Override
        public void onNext(Object t) {
            handleResponse((BaseResponse<String>) t);
        }

        public MeasureUnitSubscriber(ResultCallback callback) {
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
            e.printStackTrace();
            onCompleted();
        }

        public void handleResponse(BaseResponse response) {
            if (response != null) {
                // errorCode is set before the check: status "0" gives errorCode 0 and success,
                // while "1001" gives 1001, passed to onFailure. A null reply changes neither.
                errorCode = Integer.parseInt(response.getStatus());
                if ("0".equals(response.getStatus())) {
                    isSuccess = true;
                }
            }
        }
    }
}
