/*
 * Uploads the user's body profile (height, weight, gender, birthday) plus nickname and avatar as a
 * JSON body, and on a successful reply copies the same values into AccountManager. updateSportInfo
 * stores its arguments in fields before posting, because SportInfoSubscriber reads those fields
 * when the stream ends. A second call on the same instance before the first finishes therefore
 * replaces them. The callback fires once, after the local store has been updated.
 */
package com.quarinor.account.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinor.account.AccountManager;
import com.quarinor.account.AccountRequestCallback;
import com.quarinor.account.ResultCallback;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.account.data.remote.entry.ServiceResponse;
import com.quarinor.account.data.remote.entry.SportInfo;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import rx.Subscription;

public class SportInfoUploader {

    AccountManager userStore;
    private double height;
    private double weight;
    private int gender;
    private String birthday;
    private String nickname;
    private String avatar;
    private String userId;

    public SportInfoUploader() {
        this.userStore = AccountManager.getInstance();
    }

    public Subscription updateSportInfo(String userId, double height, double weight, int gender, String birthday,
                                        String nickname, String avatar, ResultCallback callback) {
        this.userId = userId;
        this.height = height;
        this.weight = weight;
        this.gender = gender;
        this.birthday = birthday;
        this.nickname = nickname;
        this.avatar = avatar;

        SportInfo info = new SportInfo();
        info.setUserId(userId);
        info.setHeight(height);
        info.setWeight(weight);
        info.setGender(gender);
        info.setBirthday(birthday);
        info.setNickname(nickname);
        // An empty avatar argument is replaced by the avatar AccountManager already holds, so the
        // server keeps the current picture. The field keeps the empty value, so onCompleted does
        // not overwrite the stored avatar.
        info.setHeadPictureUrl(TextUtils.isEmpty(avatar) ? AccountManager.getInstance().getAvatar() : avatar);
        String json = new Gson().toJson(info);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        SportInfoSubscriber subscriber = new SportInfoSubscriber(callback);
        return CloudApiClient.peekInstance().postSportInfo(body, subscriber);
    }

    class SportInfoSubscriber extends AccountRequestCallback<ServiceResponse> {

        boolean isSuccess = false;

        public SportInfoSubscriber(ResultCallback callback) {
            super(callback);
        }

        @Override
        public void onCompleted() {
            if (isSuccess) {
                // Numbers are stored as strings: a height of 175.5 becomes "175.5", and 175
                // becomes "175.0" because the field is a double.
                userStore.setGender(String.valueOf(gender));
                userStore.setHeight(String.valueOf(height));
                userStore.setWeight(String.valueOf(weight));
                userStore.setBirthday(birthday);
                userStore.setHasBasicInfo(true);
                // An empty nickname or avatar leaves the stored one unchanged, although the empty
                // nickname was still sent to the server.
                if (!TextUtils.isEmpty(nickname)) {
                    userStore.setNickname(nickname);
                }
                if (!TextUtils.isEmpty(avatar)) {
                    userStore.setAvatar(avatar);
                }
                callback.onSuccess();
            } else {
                callback.onFailure(errorCode);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Clearing the flag makes an error that follows a successful onNext still report
            // failure and skip the local update.
            isSuccess = false;
            onCompleted();
        }

        @Override
        public void onNext(ServiceResponse serviceResponse) {
            handleSportResponse(serviceResponse);
        }

        public void handleSportResponse(ServiceResponse response) {
            if (response != null) {
                errorCode = Integer.parseInt(response.getStatus());
                // The status arrives as text. It is parsed into errorCode on every reply, and only
                // "0" marks success.
                if ("0".equals(response.getStatus())) {
                    isSuccess = true;
                }
            }
        }
    }


}
