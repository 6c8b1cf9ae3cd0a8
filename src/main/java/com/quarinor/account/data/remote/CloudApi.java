package com.quarinor.account.data.remote;

import com.quarinor.account.data.remote.entry.CloudResponse;
import com.quarinor.account.data.remote.entry.CloudThirdPartyBindResponse;
import com.quarinor.account.data.remote.entry.CloudThirdPartyLoginResponse;
import com.quarinor.account.data.remote.entry.CloudTokenResponse;
import com.quarinor.account.data.remote.entry.LoginResponse;
import com.quarinor.account.data.remote.entry.TokenResponse;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The cloud account server: form posts, answered with an "error" code ("0" is OK, "5" an expired
 * access token). Calls made for a signed-in user carry the cloud access token.
 */
public interface CloudApi {

    @POST("login")
    Observable<LoginResponse> login(@Body RequestBody body);

    @POST("register")
    Observable<CloudResponse> register(@Body RequestBody body);

    @POST("password/reset")
    Observable<CloudResponse> resetPassword(@Query("access_token") String accessToken, @Body RequestBody body);

    @POST("password/change")
    Observable<CloudResponse> changePassword(@Query("access_token") String accessToken, @Body RequestBody body);

    @POST("mail/verify")
    Observable<CloudResponse> verifyEmail(@Query("access_token") String accessToken, @Body RequestBody body);

    @POST("mail/change")
    Observable<CloudResponse> modifyEmail(@Query("access_token") String accessToken, @Body RequestBody body);

    @FormUrlEncoded
    @POST("mail/code")
    Observable<CloudResponse> sendMailCode(@Field("authorization_code") String authorizationCode,
                                           @Field("mailaddress") String mailAddress,
                                           @Field("return_type") String returnType);

    @FormUrlEncoded
    @POST("token/refresh")
    Observable<TokenResponse> refreshToken(@Field("refresh_token") String refreshToken,
                                           @Field("authorization_code") String authorizationCode,
                                           @Field("grant_type") String grantType);

    @FormUrlEncoded
    @POST("token/get")
    Observable<CloudTokenResponse> getToken(@Field("authorization_code") String authorizationCode,
                                            @Field("mailaddress") String account);

    @FormUrlEncoded
    @POST("social/check")
    Observable<CloudResponse> checkSocialAccount(@Field("authorization_code") String authorizationCode,
                                                 @Field("open_id") String openId,
                                                 @Field("social_type") String socialType);

    @POST("login/thirdparty")
    Observable<CloudThirdPartyLoginResponse> thirdPartyLogin(@Body RequestBody body);

    @POST("thirdparty/bind")
    Observable<CloudThirdPartyBindResponse> thirdPartyBind(@Body RequestBody body);

    @FormUrlEncoded
    @POST("authorize")
    Observable<CloudResponse> authorize(@Field("client_id") String clientId,
                                        @Field("redirect_uri") String redirectUri,
                                        @Field("state") String state,
                                        @Field("response_type") String responseType,
                                        @Field("scope") String scope);
}
