/*
 * Posts the user's location (county, city, province, country and location code) to the cloud
 * service. When the reply's status is "0", the same values are written into AccountManager before
 * onSuccess is called. updateLocation keeps the arguments in fields for UserLocationSubscriber to
 * read at completion. A second call on the same instance before the first ends therefore replaces
 * what the first one stores.
 */
package com.quarinor.account.request;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.ServiceResponse;
import com.quarinor.account.data.remote.entry.UserLocation;

import rx.Subscription;

public class UserLocationUpdater {

    //记录添加值，onCompleted线程中使用
    AccountManager userStore;
    private String province;
    private String country;
    private String city;
    private String county;
    private String locationCode;

    public UserLocationUpdater() {
        this.userStore = AccountManager.getInstance();
    }

    public Subscription updateLocation(String userId, String county, String city,
                                       String province, String country, String locationCode, ResultCallback callback) {
        // Only postLocation assigns this, so the method always returns the client's subscription.
        Subscription subscription = null;
        UserLocation location = new UserLocation();
        location.setUserId(userId);
        location.setCounty(county);
        location.setCity(city);
        location.setProvince(province);
        location.setCountry(country);
        location.setLocationCode(locationCode);
        this.county = county;
        this.city = city;
        this.province = province;
        this.country = country;
        this.locationCode = locationCode;
        // The payload is sent as a JSON String from AccountUtils.toJson. userId travels only in it
        // and is not kept.
        String data = AccountUtils.toJson(location);
        UserLocationSubscriber subscriber = new UserLocationSubscriber(callback);
        subscription = CloudApiClient.peekInstance().postLocation(data, subscriber);
        return subscription;
    }

    class UserLocationSubscriber extends AccountRequestCallback<ServiceResponse> {

        boolean isSuccess = false;

        public UserLocationSubscriber(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                // County is stored through setArea, the same way UserInfoUpdater and the login
                // profile reply map it.
                userStore.setArea(county);
                userStore.setCity(city);
                userStore.setProvince(province);
                userStore.setCountry(country);
                userStore.setLocationCode(locationCode);
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error before any reply leaves isSuccess false, so nothing is written locally and
            // the prior errorCode is reported.
            onCompleted();
        }

        @Override
        public void onNext(ServiceResponse serviceResponse) {
            handleLocationResponse(serviceResponse);
        }

        public void handleLocationResponse(ServiceResponse response) {
            if (response != null) {
                // For example, status "5" reaches onFailure as 5 and leaves the store untouched.
                errorCode = Integer.parseInt(response.getStatus());
                if ("0".equals(response.getStatus())) {
                    isSuccess = true;
                }
            }
        }
    }


}
