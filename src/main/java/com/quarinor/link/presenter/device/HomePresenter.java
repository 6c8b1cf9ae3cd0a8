/*
 * Records the device type the user switched to and reports that device as online to the server
 * through an rx request whose reply is only logged. setSubscription must supply the container
 * before setBindState is called, and unsubscribe cancels only the most recent report.
 */
package com.quarinor.link.presenter.device;

import android.text.TextUtils;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.ResponseSubscriber;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.LogUtil2;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements DeviceBindContract.BindPresenterContract {

    private CompositeSubscription subscriptions;

    /**
     * Replaced on every upload, so it refers only to the latest request.
     */
    private SwitchUploadSubscriber subscriber;
    private DataRepository mDataRepository;

    public HomePresenter(DataRepository dataRepository) {
        mDataRepository = dataRepository;
    }

    @Override
    public void setSubscription(CompositeSubscription compositeSubscription) {
        subscriptions = compositeSubscription;
    }

    @Override
    public void unsubscribe() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    @Override
    public void setBindState(int type) {
        // Stores the type, then tells the server which device is now the online one.
        mDataRepository.setDeviceType(type);
        uploadDeviceInfo(type);
    }

    /**
     * Builds the online JSON from the type and the repository's stored values, then sends it
     * through updateDeviceState.
     */
    private void uploadDeviceInfo(int type) {
        // 1.上传切换连接的信息到服务端
        String deviceInfo = DeviceUtils.buildOnlineJson(type, mDataRepository);
        LogUtil2.debug("[Bluefly", "设备主页，上传给服务端的设备信息 = " + deviceInfo);
        // An empty JSON skips the request entirely, leaving the previous subscriber as the one
        // unsubscribe would cancel.
        if (!TextUtils.isEmpty(deviceInfo)) {
            subscriber = new SwitchUploadSubscriber();
            Subscription subscription = mDataRepository.updateDeviceState(deviceInfo, subscriber);
            subscriptions.add(subscription);
        }
    }


    private class SwitchUploadSubscriber extends ResponseSubscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Leaves error handling to ResponseSubscriber; nothing is retried or stored.
            super.onError(e);
        }

        @Override
        public void onNext(Object o) {
            handleSwitchResponse((CommonResponse) o);
        }

        public void handleSwitchResponse(CommonResponse commonResponse) {
            // The response is only logged as a true or false for the code "0", and no state
            // changes either way.
            LogUtil2.debug("fly", "设备主页 切换连接上传服务端是否成功 = " + commonResponse.getCode().equals("0"));
        }
    }

}
