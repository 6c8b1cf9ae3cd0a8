package com.quarinor.account.data.remote;

import com.quarinor.account.data.remote.entry.BaseListResponse;
import com.quarinor.account.data.remote.entry.BaseResponse;
import com.quarinor.account.data.remote.entry.BodyDataServer;
import com.quarinor.account.data.remote.entry.Device;
import com.quarinor.account.data.remote.entry.MobileServerRespond;
import com.quarinor.account.data.remote.entry.PersonInfoResponse;
import com.quarinor.account.data.remote.entry.ServiceResponse;
import com.quarinor.account.data.remote.entry.UpBodyDataResponse;
import com.quarinor.account.data.remote.entry.UserTargetInfo;
import com.quarinor.account.data.remote.entry.WeightAndHeight;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app account server at AccountConfig.BASE_URL: JSON bodies, answered with a status (0 is OK).
 * Every call carries the quarinor-* headers of CloudApiClient's interceptor.
 */
public interface AccountApi {

    @POST("login/step1")
    Observable<ServiceResponse> loginStepOne(@Body RequestBody body);

    @POST("authorization/code")
    Observable<ServiceResponse> getAuthorizationCode(@Body RequestBody body);

    @POST("verification/get")
    Observable<ServiceResponse> getVerificationCode(@Body RequestBody body);

    @POST("verification/request")
    Observable<ServiceResponse> requestVerificationCode(@Body RequestBody body);

    @POST("account/check")
    Observable<ServiceResponse> checkAccount(@Body RequestBody body);

    @POST("phone/check")
    Observable<ServiceResponse> checkPhoneNumber(@Body RequestBody body);

    @POST("password/set")
    Observable<ServiceResponse> setPassword(@Body RequestBody body);

    @POST("password/forget")
    Observable<ServiceResponse> forgetPassword(@Body RequestBody body);

    @POST("verification/check")
    Observable<ServiceResponse> checkVerificationCode(@Body RequestBody body);

    @POST("person/info/get")
    Observable<MobileServerRespond<PersonInfoResponse>> getUserInfo(@Body RequestBody body);

    @POST("person/info/update")
    Observable<ServiceResponse> updateUserInfo(@Body RequestBody body);

    @POST("phone/bind")
    Observable<ServiceResponse> bindPhone(@Body RequestBody body);

    @POST("phone/unbind")
    Observable<ServiceResponse> unbindPhone(@Body RequestBody body);

    @POST("mail/bind")
    Observable<ServiceResponse> bindEmail(@Body RequestBody body);

    @POST("mail/unbind")
    Observable<ServiceResponse> unbindEmail(@Body RequestBody body);

    @POST("bind/info")
    Observable<ServiceResponse> getBindInfo(@Body RequestBody body);

    @POST("social/bind")
    Observable<ServiceResponse> bindSocialAccount(@Body RequestBody body);

    @POST("social/unbind")
    Observable<ServiceResponse> unbindSocialAccount(@Body RequestBody body);

    @POST("logout")
    Observable<ServiceResponse> logout(@Body RequestBody body);

    @POST("person/avatar/update")
    Observable<ServiceResponse> updateAvatar(@Body RequestBody body);

    @POST("feedback")
    Observable<MobileServerRespond<Object>> feedback(@Body RequestBody body);

    @POST("login/mail")
    Observable<MobileServerRespond<PersonInfoResponse>> loginMail(@Body RequestBody body);

    @POST("login/google")
    Observable<MobileServerRespond<PersonInfoResponse>> loginGoogle(@Body RequestBody body);

    @POST("login/facebook")
    Observable<MobileServerRespond<PersonInfoResponse>> loginFacebook(@Body RequestBody body);

    @POST("login/qq")
    Observable<MobileServerRespond<PersonInfoResponse>> loginQq(@Body RequestBody body);

    @POST("login/wechat")
    Observable<MobileServerRespond<PersonInfoResponse>> loginWechat(@Body RequestBody body);

    @POST("person/sportinfo")
    Observable<ServiceResponse> postSportInfo(@Body RequestBody body);

    @POST("person/location")
    Observable<ServiceResponse> postLocation(@Body RequestBody body);

    @POST("person/unit")
    Observable<BaseResponse<String>> updateMeasureUnit(@Body RequestBody body);

    @POST("target/get")
    Observable<BaseResponse<UserTargetInfo>> getUserTarget(@Body RequestBody body);

    @POST("target/update")
    Observable<BaseResponse<String>> updateUserTarget(@Body RequestBody body);

    @POST("bodydata/list")
    Observable<BaseListResponse> getBodyData(@Body RequestBody body);

    @POST("bodydata/get")
    Observable<BodyDataServer> fetchBodyData(@Body RequestBody body);

    @POST("bodydata/update")
    Observable<UpBodyDataResponse> updateBodyData(@Body RequestBody body);

    @POST("bodydata/latest")
    Observable<BaseResponse<WeightAndHeight>> getWeightAndHeight(@Body RequestBody body);

    @POST("device/ownership")
    Observable<MobileServerRespond<Device>> checkDeviceOwnership(@Body RequestBody body);

    @POST("device/token")
    Observable<ServiceResponse> uploadDeviceToken(@Body RequestBody body);

    @FormUrlEncoded
    @POST("login/step2")
    Observable<ServiceResponse> loginStepTwo(@Field("authorization_code") String authorizationCode,
                                             @Field("social_authorization_code") String socialAuthorizationCode,
                                             @Field("social_code_url") String socialCodeUrl,
                                             @Field("grant_type") String grantType);

    @FormUrlEncoded
    @POST("login")
    Observable<ServiceResponse> accountLogin(@Field("account") String account, @Field("password") String password);
}
