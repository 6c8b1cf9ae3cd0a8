/*
 * Sends and queries body data, such as weight and height values, for the current AccountManager
 * user. The typed calls build a request object, serialize it to JSON with AccountUtils.toJson, and
 * pass it with a dedicated Subscriber to CloudApiClient. fetchByJson and updateByJson skip that
 * step and hand a caller-built JSON and Observer straight through. Each subscriber keeps the
 * response status in onNext. When the stream ends, it gives the ValueCallback2 either the response
 * data or a numeric failure code, and onError takes the same route.
 */
package com.quarinor.account.request;

import android.text.TextUtils;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ValueCallback2;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.BaseListResponse;
import com.quarinor.account.data.remote.entry.BaseResponse;
import com.quarinor.account.data.remote.entry.BodyDataGetRequest;
import com.quarinor.account.data.remote.entry.BodyDataUpdateRequest;
import com.quarinor.account.data.remote.entry.WeightAndHeight;

import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

/**
 * 体重身高侠提交&查询接口
 */
public class BodyDataApi {

    /**
     * 体重体高数据更新
     * @param field 字段名
     * @param value 字段值
     * @param callback 回调
     * @return subscription
     */
    public Subscription updateBodyData(String field, float value, ValueCallback2 callback) {
        // The user id is read from AccountManager at call time, so the request targets whichever
        // account is current at that moment.
        String userId = AccountManager.getInstance().getId();
        BodyDataUpdateRequest request = new BodyDataUpdateRequest();
        request.setUserId(userId);
        request.setField(field);
        request.setValue(value);
        String json = AccountUtils.toJson(request);

        BodyDataCallback bodyDataCallback = new BodyDataCallback(callback);
        return CloudApiClient.peekInstance().updateBodyData(json,bodyDataCallback);
    }

    /**
     * 体重体高数据查询
     * @param fields 字段名
     * @param month 月份
     * @param callback 回调
     * @return subscription
     */
    public Subscription getBodyData(List<String> fields, int month, ValueCallback2 callback){
        String userId = AccountManager.getInstance().getId();
        BodyDataGetRequest request = new BodyDataGetRequest();
        request.setUserId(userId);
        request.setMonth(month);
        request.setFields(fields);
        String json = AccountUtils.toJson(request);

        BodyListCallback bodyListCallback = new BodyListCallback(callback);
        return CloudApiClient.peekInstance().getBodyData(json,bodyListCallback);

    }

    /**
     * No status parsing happens here; the observer receives the raw responses and handles errors
     * itself.
     */
    public Subscription fetchByJson(String json, Observer observer) {
        return CloudApiClient.peekInstance().fetchBodyData(json, observer);
    }

    public Subscription updateByJson(String json, Observer observer) {
        return CloudApiClient.peekInstance().updateBodyData(json, observer);
    }


    public Subscription getWeightAndHeight(ValueCallback2 callback) {
        // The JSON is assembled by concatenation; for user id u1 the body is {"userId":"u1"}.
        final String json = "{\"userId\":\""
                + AccountManager.getInstance().getId()
                + "\"}";

        WeightAndHeightCallback weightAndHeightCallback = new WeightAndHeightCallback(callback);
        return CloudApiClient.peekInstance().getWeightAndHeight(json,weightAndHeightCallback);
    }


    /**
     * 体重体高回调
     */
    class WeightAndHeightCallback extends Subscriber {
        /**
         * Set only when status is "0". onCompleted then passes weightAndHeight; otherwise it
         * passes a code parsed from status.
         */
        private boolean isSuccess = false;
        /**
         * Starts empty, so a stream that fails before any response makes onCompleted report code 0
         * instead of parsing an empty string.
         */
        String status = "";
        ValueCallback2 callback;
        WeightAndHeight weightAndHeight;

        @Override
        public void onNext(Object o) {
            handleResponse((BaseResponse) o);
        }

        public WeightAndHeightCallback(ValueCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                callback.onSuccess(weightAndHeight);
            } else {
                // Worked case: status "5" gives onFailure(5), while no response at all leaves
                // status empty and gives onFailure(0).
                if (!TextUtils.isEmpty(status)) {
                    callback.onFailure(Integer.parseInt(status));
                } else {
                    callback.onFailure(0);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
        }

        public void handleResponse(BaseResponse<WeightAndHeight> response) {
            status = response.getStatus();
            if ("0".equals(status)) {
                isSuccess = true;
                weightAndHeight = response.getData();
            }
        }
    }

    /**
     * 体重体高记录回调
     */
    class BodyListCallback extends Subscriber {
        private boolean isSuccess = false;
        /**
         * There is no empty-status fallback here. Status is parsed as soon as a response arrives,
         * and if none arrives, onFailure receives this field's default of 0.
         */
        int errorCode;
        ValueCallback2 callback;
        /**
         * Raw list from BaseListResponse.getData, handed unchanged to onSuccess.
         */
        List data;

        @Override
        public void onNext(Object o) {
            handleResponse((BaseListResponse) o);
        }

        public BodyListCallback(ValueCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                callback.onSuccess(data);
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            // onError falls through to onCompleted, so the caller hears about a transport failure
            // as onFailure with the last code seen, or 0 when nothing arrived.
            onCompleted();
        }

        public void handleResponse(BaseListResponse response) {
            String status = response.getStatus();
            errorCode = Integer.parseInt(status);
            if ("0".equals(status)) {
                data = response.getData();
                isSuccess = true;
            }
        }
    }
    /**
     * 体重体高回调
     */
    private class BodyDataCallback extends Subscriber {
        /**
         * Same flow as BodyListCallback, but for a single object payload; data stays null if the
         * success response's getData returns null.
         */
        private boolean isSuccess = false;
        private int errorCode;
        ValueCallback2 callback;
        Object data;

        @Override
        public void onNext(Object o) {
            handleResponse((BaseResponse) o);
        }

        public BodyDataCallback(ValueCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onCompleted() {
            if (isSuccess){
                callback.onSuccess(data);
            }else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
        }

        public void handleResponse(BaseResponse response) {
            String status = response.getStatus();
            errorCode = Integer.parseInt(status);
            if ("0".equals(status)) {
                isSuccess = true;
                data = response.getData();
            }
        }
    }

}
