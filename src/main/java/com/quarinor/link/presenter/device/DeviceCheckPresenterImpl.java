/*
 * Answers whether a GATT MAC address is stored in DataRepository for a device type, and makes no
 * asynchronous calls.
 */
package com.quarinor.link.presenter.device;

import android.text.TextUtils;

import com.quarinor.link.data.DataRepository;

import rx.subscriptions.CompositeSubscription;

public class DeviceCheckPresenterImpl implements DeviceCheckContract.DeviceCheckPresenter {

    private DataRepository mDataRepository;
    public DeviceCheckPresenterImpl(DataRepository dataRepository) {
        mDataRepository = dataRepository;
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {

    }

    @Override
    public boolean isAddressSet(int deviceType) {
        String address = mDataRepository.getDeviceGattMac(deviceType);
        // A null or empty stored address counts as not set.
        return !TextUtils.isEmpty(address);
    }
}
