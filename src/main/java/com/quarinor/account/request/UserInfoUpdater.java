/*
 * Sends the editable profile (location, nickname, birthday, height, weight, introduction) to the
 * cloud service. Once the service answers with status "0", the same values are copied into
 * AccountManager. updateUserInfo builds the UserInfo payload and also stores each value in a
 * field, because UserInfoSubscriber reads the fields when the stream ends, so calls must not
 * overlap on one instance. The callback fires once, after the store is updated on success.
 */
package com.quarinor.account.request;

import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.ServiceResponse;
import com.quarinor.account.data.remote.entry.UserInfo;

import rx.Subscription;

public class UserInfoUpdater {
    AccountManager userStore;
    private String city;
    private double height;
    private double weight;
    private String introduction;
    private String nickname;
    private String province;
    private String county;
    private String birthday;
    private String locationCode;
    private String country;

    public UserInfoUpdater() {
        this.userStore = AccountManager.getInstance();
    }

    public Subscription updateUserInfo(String userId, String county, String city, String province,
                                       String country, String locationCode, String nickname, String birthday, double height, double weight,
                                       String introduction, ResultCallback callback) {
        // userId is sent but not kept in a field, so onCompleted never writes it to the store.
        UserInfo userData = new UserInfo();
        userData.setUserId(userId);
        userData.setCounty(county);
        userData.setCity(city);
        userData.setCountry(country);
        userData.setLocationCode(locationCode);
        userData.setProvince(province);
        userData.setNickName(nickname);
        userData.setIntroduction(introduction);
        userData.setHeight(height);
        userData.setWeight(weight);
        userData.setBirthday(birthday);
        this.city = city;
        this.province = province;
        this.county = county;
        this.nickname = nickname;
        this.introduction = introduction;
        this.height = height;
        this.weight = weight;
        this.locationCode = locationCode;
        this.country = country;
        this.birthday = birthday;
        // Serialised with AccountUtils.toJson and passed as a String, unlike SportInfoUploader,
        // which builds an OkHttp body.
        String info = AccountUtils.toJson(userData);

        UserInfoSubscriber subscriber = new UserInfoSubscriber(callback);
        return CloudApiClient.peekInstance().updateUserInfo(info, subscriber);
    }


    class UserInfoSubscriber extends AccountRequestCallback<ServiceResponse> {

        boolean isSuccess = false;

        public UserInfoSubscriber(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            // Every value is passed to the store as it is, including empty ones. county goes
            // through setArea and introduction through setDescription.
            if (isSuccess) {
                userStore.setCity(city);
                userStore.setBirthday(birthday);
                userStore.setProvince(province);
                userStore.setArea(county);
                userStore.setNickname(nickname);
                userStore.setDescription(introduction);
                // Height and weight are stored in their double string form; for example, 60
                // becomes "60.0".
                userStore.setHeight(String.valueOf(height));
                userStore.setWeight(String.valueOf(weight));
                userStore.setLocationCode(locationCode);
                userStore.setCountry(country);
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The throwable is dropped, and isSuccess keeps whatever onNext set before the error.
            onCompleted();
        }

        @Override
        public void onNext(ServiceResponse serviceResponse) {
            handleUserInfoResponse(serviceResponse);
        }

        public void handleUserInfoResponse(ServiceResponse response) {
            if (response != null) {
                // Any non-zero status, for example "4", reaches onFailure as 4 and leaves the
                // store untouched.
                errorCode = Integer.parseInt(response.getStatus());
                if ("0".equals(response.getStatus())) {
                    isSuccess = true;
                }
            }
        }
    }

}
