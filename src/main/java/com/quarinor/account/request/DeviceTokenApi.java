/*
 * Registers a push device token for a given user with the cloud, tagged with app type "android"
 * and the configured app id. The callback only logs when the response status is "0". onCompleted
 * and onError are empty, so these overrides never call the ResultCallback handed to
 * registerDeviceToken, and errors produce no report.
 */
package com.quarinor.account.request;

import android.util.Log;

import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.DeviceTokenRequest;
import com.quarinor.account.data.remote.entry.ServiceResponse;

import rx.Subscription;

/**
 * 注册设备deviceToken
 */
public class DeviceTokenApi {
    public DeviceTokenApi() {
    }

    /**
     * Unlike most request classes here, the user id comes from the argument rather than from
     * AccountManager.
     */
    public Subscription registerDeviceToken(String userId, String deviceToken, ResultCallback callback) {
        DeviceTokenRequest request = new DeviceTokenRequest();
        request.setUserId(userId);
        request.setDeviceToken(deviceToken);
        // Fixed value: every registration from this client reports the android app type.
        request.setAppType("android");
        request.setAppId(AccountConfig.getAppId());
        final String json = AccountUtils.toJson(request);

        DeviceTokenCallback deviceTokenCallback = new DeviceTokenCallback(callback);
        return CloudApiClient.peekInstance().uploadDeviceToken(json, deviceTokenCallback);
    }

    class DeviceTokenCallback extends AccountRequestCallback {
        public DeviceTokenCallback(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onNext(Object o) {
            handleResponse((ServiceResponse) o);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        public void handleResponse(ServiceResponse response) {
            if ("0".equals(response.getStatus())) {
                Log.d("account", "app deviceToken write");
            }
        }
    }

}
