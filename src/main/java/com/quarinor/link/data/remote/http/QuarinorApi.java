/*
 * Declares the app's server calls as a Retrofit interface. Retrofit builds the implementation, and
 * each method returns an RxJava 1 Observable that sends its request only when subscribed. Nearly
 * every call is a form-encoded POST to a path relative to the configured base URL, and its single
 * map argument becomes the body, one field per entry. Replies come back either in the generic
 * CommonResponse, typed by its parameter where one is given, or in a dedicated response class. The
 * two WeChat GETs use absolute URLs, which Retrofit sends as given instead of joining them to the
 * base URL.
 */
package com.quarinor.link.data.remote.http;

import com.quarinor.link.data.model.TrainPlanData;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.Device;
import com.quarinor.link.data.remote.http.entry.EarliestTime;
import com.quarinor.link.data.remote.http.entry.FotaUrlResponse;
import com.quarinor.link.data.remote.http.entry.PersonInfoResponse;
import com.quarinor.link.data.remote.http.entry.PlanProgressResponse;
import com.quarinor.link.data.remote.http.entry.ServerTableTimeResponse;
import com.quarinor.link.data.remote.http.entry.SportLevelResponse;
import com.quarinor.link.data.remote.http.entry.SportSyncUpload;
import com.quarinor.link.data.remote.http.entry.SportTempleteResponse;
import com.quarinor.link.data.remote.http.entry.SportTotal;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.data.remote.http.entry.TargetTrainAllDateDataResponse;
import com.quarinor.link.data.remote.http.entry.TargetTrainDateDataResponse;
import com.quarinor.link.data.remote.http.entry.TargetTrainPlanDataResponse;
import com.quarinor.link.data.remote.http.entry.TrainAlarmResponse;
import com.quarinor.link.data.remote.http.entry.TrainAlarmUpLoadResponse;
import com.quarinor.link.data.remote.http.entry.TrainPlanComplete;
import com.quarinor.link.data.remote.http.entry.TrainPlanDataResponse;
import com.quarinor.link.data.remote.http.entry.TrainTempletDownloadResponse;
import com.quarinor.link.data.remote.http.entry.UpdateTarget;
import com.quarinor.link.data.remote.http.entry.UserSetting;
import com.quarinor.link.data.remote.http.entry.WXResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface QuarinorApi {

    /***
     * User Service
     */

    @FormUrlEncoded
    @POST("device/bind/hand")
    Observable<CommonResponse> bindHandDevice(@FieldMap Map<String, String> map);

    /**
     * As with every map-based call here, Retrofit rejects a null map, or a null key or value
     * inside it, with an IllegalArgumentException before any request goes out; the reply's data is
     * parsed as UserSetting.
     */
    @FormUrlEncoded
    @POST("device/get/bind/hand")
    Observable<CommonResponse<UserSetting>> getBindHandSetting(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("info/update")
    Observable<CommonResponse> updatePersonInfo(@FieldMap Map<String, String> map);

    /**
     * Posts to the same info/update path with the same encoding and raw CommonResponse as
     * updatePersonInfo, so for the same map both methods send the same request.
     */
    @FormUrlEncoded
    @POST("info/update")
    Observable<CommonResponse> updatePersonInfoAlt(@FieldMap Map<String, String> map);

    /**
     * Both this call and getDeviceList parse the data as a list of Device, while getDeviceById
     * below expects a single Device; which devices come back depends only on the fields the caller
     * puts in the map.
     */
    @FormUrlEncoded
    @POST("device/get/device/info")
    Observable<CommonResponse<List<Device>>> getDeviceInfoList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("device/get")
    Observable<CommonResponse<List<Device>>> getDeviceList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("device/get/device_id")
    Observable<CommonResponse<Device>> getDeviceById(@FieldMap Map<String, String> map);

    /**
     * bindDevice, updateDeviceState and unbindDevice declare a raw CommonResponse, so no type is
     * bound to the data part of their replies.
     */
    @FormUrlEncoded
    @POST("device/bind")
    Observable<CommonResponse> bindDevice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("device/update/state")
    Observable<CommonResponse> updateDeviceState(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("device/delete/bind")
    Observable<CommonResponse> unbindDevice(@FieldMap Map<String, String> map);

    /***
     * Sport Service
     */

    @FormUrlEncoded
    @POST("web/sport/usertemplate/get")
    Observable<TrainPlanDataResponse> getTrainPlan(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("web/sport/usertemplate/delete/byid")
    Observable<CommonResponse> deleteTrainPlanById(@FieldMap Map<String, String> map);

    /**
     * The upload reply is a TrainAlarmUpLoadResponse, while reading alarms back through
     * getTrainAlarm yields a TrainAlarmResponse, so the two directions use different classes.
     */
    @FormUrlEncoded
    @POST("web/sport/usertemplate/add/sport/alarm/clock")
    Observable<TrainAlarmUpLoadResponse> addTrainAlarm(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("web/sport/usertemplate/gettemplate")
    Observable<TrainTempletDownloadResponse> downloadTrainTemplate(@FieldMap Map<String, String> map);

    /**
     * Reads the same TrainPlanComplete shape that getUpdatePhiPlanComplete returns, but from a
     * different server path.
     */
    @FormUrlEncoded
    @POST("web/sport/usertemplate/get/current/complete")
    Observable<CommonResponse<TrainPlanComplete>> getCurrentTrainPlanComplete(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("web/sport/usertemplate/get/sport/alarm/clock")
    Observable<TrainAlarmResponse> getTrainAlarm(@FieldMap Map<String, String> map);

    /**
     * Completing a plan by id and updatePhiPlanProgress both answer with a PlanProgressResponse
     * holding changeplan and tip strings.
     */
    @FormUrlEncoded
    @POST("web/sport/usertemplate/complete/byid")
    Observable<CommonResponse<PlanProgressResponse>> completeTrainPlanById(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("web/sport/usertemplate/complete/updatephiplan/get")
    Observable<CommonResponse<TrainPlanComplete>> getUpdatePhiPlanComplete(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("web/sport/usertemplate/complete/updatephiplan")
    Observable<CommonResponse<PlanProgressResponse>> updatePhiPlanProgress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("web/sport/grade/get")
    Observable<CommonResponse> getSportGrade(@FieldMap Map<String, String> map);

    /**
     * Same web/sport/usertemplate/get path as getTrainPlan, but the reply is parsed as
     * CommonResponse<SportTempleteResponse> instead of TrainPlanDataResponse, so the caller picks
     * the parsed shape by picking the method.
     */
    @FormUrlEncoded
    @POST("web/sport/usertemplate/get")
    Observable<CommonResponse<SportTempleteResponse>> getSportTemplate(@FieldMap Map<String, String> map);

    /***
     * Share Service
     */
    @FormUrlEncoded
    @POST("share/get")
    Observable<CommonResponse<SportTotal>> getSportTotal(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("share/get/all/sport/detail")
    Observable<CommonResponse<List<StatisticalSport>>> getAllSportDetails(@FieldMap Map<String, String> map);

    /**
     * The reply is a FotaUrlResponse, whose getters fall back to null, 0 or false when its data
     * part is missing.
     */
    @FormUrlEncoded
    @POST("device/get/fota/test")
    Observable<FotaUrlResponse> getFotaUrl(@FieldMap Map<String, String> map);

    /**
     * Unlike the other calls, the data type here is TrainPlanData from the model package, not an
     * entry class.
     */
    @FormUrlEncoded
    @POST("web/sport/usertemplate/rebind/manual")
    Observable<CommonResponse<TrainPlanData>> rebindTrainPlanManual(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("share/get/run/detail")
    Observable<CommonResponse> getRunDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("web/user/grade/get")
    Observable<CommonResponse<SportLevelResponse>> getUserSportLevel(@FieldMap Map<String, String> map);


    /**
     * This call and syncTargetTrainPlan both parse into TargetTrainPlanDataResponse, while update
     * and delete return a raw CommonResponse.
     */
    @FormUrlEncoded
    @POST("app/trainplan/get")
    Observable<TargetTrainPlanDataResponse> getTargetTrainPlan(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("app/trainplan/update")
    Observable<CommonResponse> updateTargetTrainPlan(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("app/trainplan/sync")
    Observable<TargetTrainPlanDataResponse> syncTargetTrainPlan(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("app/trainplan/delete")
    Observable<CommonResponse> deleteTargetTrainPlan(@FieldMap Map<String, String> map);

    /**
     * The history call parses into TargetTrainDateDataResponse, and the get/all call below parses
     * into TargetTrainAllDateDataResponse.
     */
    @FormUrlEncoded
    @POST("app/trainplan/get/history")
    Observable<TargetTrainDateDataResponse> getTargetTrainHistory(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("app/trainplan/get/all")
    Observable<TargetTrainAllDateDataResponse> getAllTargetTrainData(@FieldMap Map<String, String> map);
    /**
     * This call and getEarliestTimeByMac both return lists of EarliestTime rows; only the server
     * path differs.
     */
    @FormUrlEncoded
    @POST("sync/stamp/get/device/type/all")
    Observable<CommonResponse<List<EarliestTime>>> getEarliestTimeByDeviceType(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sync/stamp/get/mac/stamp")
    Observable<CommonResponse<List<EarliestTime>>> getEarliestTimeByMac(@FieldMap Map<String, String> map);

    /**
     * The best projects come back as SportSyncUpload objects, the same class used for sport sync
     * uploads.
     */
    @FormUrlEncoded
    @POST("share/get/best/sport/project")
    Observable<CommonResponse<List<SportSyncUpload>>> getBestSportProjects(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("share/get/target/number")
    Observable<CommonResponse> getTargetNumber(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("share/get/history/statistics")
    Observable<CommonResponse> getHistoryStatistics(@FieldMap Map<String, String> map);

    /***
     * WX Service
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WXResponse> getWeChatUserInfo(@Query("access_token") String accessToken,
                                             @Query("openid") String openid);

    /**
     * Exchanges an authorization code at WeChat's OAuth endpoint; each argument fills the query
     * parameter named beside it. The access_token and openid in this reply are what
     * getWeChatUserInfo takes, and both calls share the WXResponse type.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXResponse> getWeChatAccessToken(@Query("appid") String appId, @Query("secret") String secret,
                                                @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * The RequestBody is sent unchanged, so the caller must serialise the login payload to JSON
     * itself. The fixed headers ask for JSON in both directions, and the reply is parsed as
     * PersonInfoResponse rather than a CommonResponse.
     */
    @POST("login/wechat")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<PersonInfoResponse> loginWithWeChat(@Body RequestBody requestBody);

    /**
     * update user target
     */

    @FormUrlEncoded
    @POST("user/target/update")
    Observable<CommonResponse> updateUserTarget(@FieldMap Map<String, String> map);

    /**
     * Reads the targets back as a list of UpdateTarget, the counterpart of updateUserTarget above.
     */
    @FormUrlEncoded
    @POST("user/target/get")
    Observable<CommonResponse<List<UpdateTarget>>> getUserTarget(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sync/select")
    Observable<CommonResponse> selectSyncData(@FieldMap Map<String, String> map);

    /**
     * Each returned row is a map of string keys to string values, unlike selectSyncData, which
     * leaves its data untyped.
     */
    @FormUrlEncoded
    @POST("sync/select/limit")
    Observable<CommonResponse<List<Map<String, String>>>> selectSyncDataLimited(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("homepage/get")
    Observable<CommonResponse> getHomepage(@FieldMap Map<String, String> map);

    /**
     * Returns a single ServerTableTimeResponse, while the fusion and all-stamps calls below return
     * lists of the same type.
     */
    @FormUrlEncoded
    @POST("sync/stamp/get")
    Observable<CommonResponse<ServerTableTimeResponse>> getServerTableTime(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sync/stamp/get/fusion/stamp")
    Observable<CommonResponse<List<ServerTableTimeResponse>>> getFusionStamps(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sync/stamp/get/all")
    Observable<CommonResponse<List<ServerTableTimeResponse>>> getAllStamps(@FieldMap Map<String, String> map);
}
