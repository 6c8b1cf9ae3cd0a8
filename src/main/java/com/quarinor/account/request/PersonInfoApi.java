/*
 * Loads the user's profile from the cloud and merges it into the AccountManager session.
 * fetchPersonInfo sends the configured app id and the current user id as JSON, while the
 * deprecated fetchPersonInfoByUserId builds a JSON body for any given id. Both share
 * PersonInfoCallback. The callback copies into the session each profile field that differs from
 * the stored value. It reports onSuccess only if at least one field changed, and onFailure with
 * the response status otherwise.
 */
package com.quarinor.account.request;

import android.text.TextUtils;

import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.AccountUtils;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.MobileServerRespond;
import com.quarinor.account.data.remote.entry.PersonInfo;
import com.quarinor.account.data.remote.entry.PersonInfoResponse;

import rx.Subscription;

/**
 * 查询用户信息
 */
public class PersonInfoApi {
    /**
     * Session singleton captured once in the constructor; PersonInfoCallback reads and writes the
     * stored profile through it.
     */
    AccountManager userSession ;

    public PersonInfoApi() {
        this.userSession = AccountManager.getInstance();
    }

    @Deprecated
    public Subscription fetchPersonInfoByUserId(String userId, ResultCallback callback) {
        PersonInfoCallback personInfoCallback = new PersonInfoCallback(callback);

        // Built by concatenation: id 42 gives { "userId":"42"}, with no app id, unlike
        // fetchPersonInfo.
        String json = "{ \"userId\":\"" + userId + "\"}";
        return CloudApiClient.peekInstance().getUserInfo(json, personInfoCallback);
    }

    public Subscription fetchPersonInfo(ResultCallback callback) {
        PersonInfoCallback personInfoCallback = new PersonInfoCallback(callback);
        PersonInfo info = new PersonInfo();
        info.setAppId(AccountConfig.getAppId());
        info.setUserId(AccountManager.getInstance().getId());
        final String json = AccountUtils.toJson(info);
        return CloudApiClient.peekInstance().getUserInfo(json, personInfoCallback);
    }

    class PersonInfoCallback extends AccountRequestCallback {

        /**
         * Means "the session changed", not "the request succeeded". A status-0 answer whose fields
         * all match the session leaves it false, so onCompleted calls onFailure(0).
         */
        boolean isSuccess = false;

        @Override
        public void onNext(Object o) {
            handleResponse((MobileServerRespond) o);
        }

        public PersonInfoCallback(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            // The inherited handling runs first, then the ResultCallback is told the outcome.
            super.onCompleted();
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A stream error is reported through the same onCompleted path as a normal end, so
            // onFailure gets the last stored errorCode.
            onCompleted();
        }

        public void handleResponse(MobileServerRespond<PersonInfoResponse> respond) {
            // The raw response is passed to the inherited onNext before any merging.
            super.onNext(respond);
            if (respond != null) {
                errorCode = respond.getStatus();
                PersonInfoResponse data =  respond.getData();
                if (data != null) {
                    String nickname = data.getNickname();
                    // Empty or null text fields from the server never clear stored values, because
                    // TextUtils.isEmpty skips them.
                    if (!TextUtils.isEmpty(nickname) && !nickname.equals(userSession.getNickName())) {
                        userSession.setNickname(nickname);
                        isSuccess = true;
                    }
                    int gender = data.getGender();
                    // The stored gender is a string parsed to int for the comparison, so server 1
                    // against stored "2" stores "1". Gender 0 is not skipped, unlike height and
                    // weight.
                    if (gender != Integer.parseInt(userSession.getGender())) {
                        userSession.setGender(String.valueOf(gender));
                        isSuccess = true;
                    }
                    double height = data.getHeight();
                    // A height of 0 is treated as absent and skipped. Otherwise the stored string
                    // is parsed, so 172.5 against stored "170.0" writes "172.5", while against
                    // "172.5" nothing changes.
                    if ((height != 0) && (Double.parseDouble(userSession.getHeight()) != height)) {
                        userSession.setHeight(String.valueOf(height));
                        isSuccess = true;
                    }
                    double weight = data.getWeight();
                    if ((weight != 0) && (Double.parseDouble(userSession.getWeight()) != weight)) {
                        userSession.setWeight(String.valueOf(weight));
                        isSuccess = true;
                    }
                    String birthday = data.getBirthday();
                    // The comparison uses the formatted birthday, so a raw server value that
                    // formats to the stored string counts as unchanged.
                    if (!TextUtils.isEmpty(birthday) && !AccountUtils.formatBirthday(birthday).equals(userSession.getBirthday())) {
                        userSession.setBirthday(AccountUtils.formatBirthday(birthday));
                        isSuccess = true;
                    }
                    String headImgUrl = data.getHeadPictureUrl();
                    if (!TextUtils.isEmpty(headImgUrl) && !headImgUrl.equals(userSession.getAvatar())) {
                        userSession.setAvatar(headImgUrl);
                        isSuccess = true;
                    }
                    String description = data.getIntroduction();
                    if (!TextUtils.isEmpty(description) && !description.equals(userSession.getDescription())) {
                        userSession.setDescription(description);
                        isSuccess = true;
                    }
                    String province = data.getProvince();
                    if (!TextUtils.isEmpty(province) && !province.equals(userSession.getProvince())) {
                        userSession.setProvince(province);
                        isSuccess = true;
                    }
                    String city = data.getCity();
                    if (!TextUtils.isEmpty(city) && !city.equals(userSession.getCity())) {
                        userSession.setCity(city);
                        isSuccess = true;
                    }
                    String county = data.getCounty();
                    // The server's county field is kept in the session's area slot.
                    if (!TextUtils.isEmpty(county) && !county.equals(userSession.getArea())) {
                        userSession.setArea(county);
                        isSuccess = true;
                    }
                    String country = data.getCountry();
                    if (!TextUtils.isEmpty(country) && !country.equals(userSession.getCountry())) {
                        userSession.setCountry(country);
                        isSuccess = true;
                    }
                    String locationCode = data.getLocationCode();
                    if (!TextUtils.isEmpty(locationCode) && !locationCode.equals(userSession.getLocationCode())) {
                        userSession.setLocationCode(locationCode);
                        isSuccess = true;
                    }
                }

            }
        }
    }
}
