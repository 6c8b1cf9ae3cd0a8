/*
 * Asks the cloud about a device's ownership, sending the current user id, the device id and the
 * configured app id as JSON. DeviceOwnershipCallback reads the numeric status and the Device
 * payload. onSuccess is reported only when the status is 0 and Device.isOwn() is false. Every
 * other outcome, including a stream error, reports onFailure with the status.
 */
package com.quarinor.account.request;

import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.Device;
import com.quarinor.account.data.remote.entry.MobileServerRespond;
import com.quarinor.account.data.remote.entry.SingleAccount;

import rx.Subscription;

/**
 * 设备绑定查询
 */
public class DeviceOwnershipApi {

    public DeviceOwnershipApi(){
    }

    public Subscription checkDeviceOwnership(String deviceId,ResultCallback callback) {
        SingleAccount singleAccount = new SingleAccount();
        singleAccount.setUserId(AccountManager.getInstance().getId());
        singleAccount.setDeviceId(deviceId);
        singleAccount.setAppId(AccountConfig.getAppId());
        String json = AccountUtils.toJson(singleAccount);
        DeviceOwnershipCallback deviceOwnershipCallback = new DeviceOwnershipCallback(callback);
        return CloudApiClient.peekInstance().checkDeviceOwnership(json, deviceOwnershipCallback);
    }

    class DeviceOwnershipCallback extends AccountRequestCallback {
        /**
         * True only for status 0 with isOwn() false. For status 0 with isOwn() true, onCompleted
         * calls onFailure(0), so callers get code 0 on that path.
         */
        boolean isBoundToOther = false;

        @Override
        public void onNext(Object o) {
            handleResponse((MobileServerRespond) o);
        }

        public DeviceOwnershipCallback(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (!isBoundToOther){
                callback.onFailure(errorCode);
            }else {
                callback.onSuccess();
            }
        }

        @Override
        public void onError(Throwable e) {
            onCompleted();
        }

        public void handleResponse(MobileServerRespond<Device> respond) {
            // The status is stored first, so any non-zero status, such as 2, reaches onFailure(2)
            // without the payload being read.
            errorCode = respond.getStatus();
            if (errorCode == 0) {
                if(!respond.getData().isOwn()){
                    isBoundToOther = true;
                }
            }
        }
    }
}
