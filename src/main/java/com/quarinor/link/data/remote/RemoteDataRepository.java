/*
 * Gives callers one object for both server and device work and routes each call by kind. Server
 * calls go to an HttpRemoteRepository and return a Subscription when an Observer is given, or an
 * Observable the caller subscribes to itself. Device sends and queries go to a
 * BluetoothRemoteDataRepository, take a TransactionCallback and return nothing or an int. The two
 * delegates, made in the constructor, are the only state, so this class imposes no call order of
 * its own.
 */
package com.quarinor.link.data.remote;

import android.content.Context;

import com.quarinor.link.data.model.RebindTrainPlanData;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.bluetooth.BluetoothRemoteDataRepository;
import com.quarinor.link.data.remote.http.HttpRemoteRepository;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.Device;
import com.quarinor.link.data.remote.http.entry.PlanProgressRequest;
import com.quarinor.link.data.remote.http.entry.ServerTableTimeResponse;
import com.quarinor.link.data.remote.http.entry.SportTotal;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.data.remote.http.entry.SyncDownload;
import com.quarinor.link.data.remote.http.entry.SyncDownloadLimit;
import com.quarinor.link.data.remote.http.entry.SyncUpload;
import com.quarinor.link.data.remote.http.entry.SyncUploadMac;
import com.quarinor.link.data.remote.http.entry.TargetTrainPlanProgress;
import com.quarinor.link.data.remote.http.entry.UpdateTarget;
import com.quarinor.link.data.remote.http.entry.UploadDataResult;
import com.quarinor.link.data.remote.http.entry.UserSetting;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

/**
 * remote data
 */

public class RemoteDataRepository {
    /**
     * Passes every call straight to one of two delegates: httpService for server requests,
     * localService for sends and queries to the device. Nothing here adds checks, retries, caching
     * or threading, and no argument is changed on the way through. Each method carries the name of
     * the delegate method it reaches.
     */
    private static final String TAG = "RemoteDataRepository";
    /**
     * Assigned once in the constructor and never reassigned in this class; every method returning
     * a Subscription or Observable goes through it.
     */
    private HttpRemoteRepository httpService;
    /**
     * Assigned once in the constructor; every method taking a TransactionCallback goes through it.
     */
    private BluetoothRemoteDataRepository localService;

    /**
     * Each repository builds its own pair of delegates, so whatever state they hold is not shared
     * with another RemoteDataRepository instance.
     */
    public RemoteDataRepository(Context context) {
        httpService = new HttpRemoteRepository();
        localService = new BluetoothRemoteDataRepository();
    }

    /**
     * Same call as checkVersion without the userId, for callers that have no signed-in user. The
     * Observer is a raw type, so the compiler does not check its item type against what the
     * delegate emits.
     */
    public Subscription checkVersionWithoutUser(String appId, String channel, int versionCode,
        Observer subscriber) {
        return httpService.checkVersionWithoutUser(appId, channel, versionCode, subscriber);
    }

    public Subscription checkVersion(String appId, String channel, int versionCode,
        String userId, Observer subscriber) {
        return httpService.checkVersion(appId, channel, versionCode, userId, subscriber);
    }

    public Subscription fetchHomepageOfUser(String userId, Observer subscriber) {
        return httpService.fetchHomepageOfUser(userId, subscriber);
    }

    /**
     * appId, secret and code are all Strings in that order, so a swapped order at a call site
     * still compiles.
     */
    public Subscription getWeChatAccessToken(String appId, String secret, String code,
        Observer subscriber) {
        return httpService.getWeChatAccessToken(appId, secret, code, subscriber);
    }

    /**
     * The json string must already be serialized by the caller; nothing is parsed or validated
     * here.
     */
    public Subscription loginWithWeChat(String json, Observer subscriber) {
        return httpService.loginWithWeChat(json, subscriber);
    }

    public Subscription getWeChatUserInfo(String accessToken, String openId,
        Observer subscriber) {
        return httpService.getWeChatUserInfo(accessToken, openId, subscriber);
    }

    /**
     * Whether the file exists or is readable is not checked before the delegate gets it.
     */
    public Subscription uploadFile(File file, Observer subscriber) {
        return httpService.uploadFile(file, subscriber);
    }

    /**
     * Each of these three hands the string to a different device send: device name, pair request
     * or device model info.
     */
    public void sendDeviceName(String str, TransactionCallback callback) {
        localService.sendDeviceName(str, callback);
    }

    public void sendPairRequest(String str, TransactionCallback callback) {
        localService.sendPairRequest(str, callback);
    }

    public void sendDeviceModelInfo(String mac, TransactionCallback callback) {
        localService.sendDeviceModelInfo(mac, callback);
    }

    /**
     * The array reference is handed on without a copy, so the delegate sees the caller's array
     * itself.
     */
    public void sendRawData(byte[] data, TransactionCallback callback) {
        localService.sendRawData(data, callback);
    }

    /**
     * The list is handed on as the same object; a null or empty list is not checked here.
     */
    public void sendAlarms(List<Alarm> alarms, TransactionCallback callback) {
        localService.sendAlarms(alarms, callback);
    }

    /**
     * startTime is a bit string of 0s and 1s split by colons; each entry goes into bit 0 of the
     * first byte sent, which is then shifted left, so 7 entries fill bits 7 to 1 and an 8th pushes
     * the first out.
     */
    public void sendSleepSettings(String startTime, int week, int weeks, int holiday,
        boolean alarm, TransactionCallback callback) {
        localService.sendSleepSettings(startTime, week, weeks, holiday, alarm, callback);
    }

    /**
     * Both send the array. sendBodyData sends it as body data and sendStepGoal as the step
     * goal.
     */
    public void sendBodyData(byte[] data, TransactionCallback callback) {
        localService.sendBodyData(data, callback);
    }

    public void sendStepGoal(byte[] data, TransactionCallback callback) {
        localService.sendStepGoal(data, callback);
    }

    /**
     * types and counts are two separate lists passed on as they are; this method does not check
     * that their lengths match.
     */
    public void sendNotificationCounts(List<Byte> types, List<Short> counts,
        TransactionCallback callback) {
        localService.sendNotificationCounts(types, counts, callback);
    }

    public void setSwitch(boolean flag, TransactionCallback callback) {
        localService.setSwitch(flag, callback);
    }

    /**
     * The five methods below each run one device query: version, battery level, train status,
     * state and time. The answer arrives only through the callback.
     */
    public void queryDeviceVersion(TransactionCallback callback) {
        localService.queryDeviceVersion(callback);
    }

    public void queryBatteryLevel(TransactionCallback callback) {
        localService.queryBatteryLevel(callback);
    }

    public void queryTrainStatus(TransactionCallback callback) {
        localService.queryTrainStatus(callback);
    }

    public void queryDeviceState(TransactionCallback callback) {
        localService.queryDeviceState(callback);
    }

    public void queryDeviceTime(TransactionCallback callback) {
        localService.queryDeviceTime(callback);
    }

    /**
     * The Subscription returned can be unsubscribed by the caller to stop receiving results for
     * this update.
     */
    public Subscription updateTargetSettings(UpdateTarget updateTarget, Observer subscriber) {
        return httpService.updateTargetSettings(updateTarget, subscriber);
    }

    /**
     * The same SyncUpload and file go to three different delegate calls. This one also takes an
     * action and a subscriber. uploadSyncData and uploadSyncResult take no subscriber and
     * return the delegate's result to the caller.
     */
    public Subscription uploadSyncDataWithCallback(SyncUpload syncUpload, File file, Action1 action,
        Observer subscriber) {
        return httpService.uploadSyncDataWithCallback(syncUpload, file, action, subscriber);
    }

    public Observable<CommonResponse> uploadSyncData(SyncUpload syncUpload, File file) {
        return httpService.uploadSyncData(syncUpload, file);
    }

    public Observable<CommonResponse<UploadDataResult>> uploadSyncResult(SyncUpload syncUpload,
        File file) {
        return httpService.uploadSyncResult(syncUpload, file);
    }

    /**
     * Variant of uploadSyncResult taking a SyncUploadMac instead of a SyncUpload; nothing is
     * subscribed here, so the caller must subscribe to get the response.
     */
    public Observable<CommonResponse<UploadDataResult>> uploadSyncMacData(SyncUploadMac syncUploadMac,
        File file) {
        return httpService.uploadSyncMacData(syncUploadMac, file);
    }

    public Subscription downloadSyncData(SyncDownload syncDownload,
        Observer subscriber) {
        return httpService.downloadSyncData(syncDownload, subscriber);
    }

    /**
     * Takes the same SyncDownloadLimit as querySyncLimit below; this form subscribes the given
     * Observer, the other returns an Observable of a list of string maps.
     */
    public Subscription downloadLimitedSyncData(SyncDownloadLimit syncDownloadLimit,
        Observer subscriber) {
        return httpService.downloadLimitedSyncData(syncDownloadLimit, subscriber);
    }

    public Observable<CommonResponse<List<Map<String, String>>>> querySyncLimit(SyncDownloadLimit syncDownloadLimit) {
        return httpService.querySyncLimit(syncDownloadLimit);
    }

    /**
     * Takes no arguments; the request carries only what the delegate adds itself.
     */
    public Observable<CommonResponse<List<UpdateTarget>>> listUpdateTargets() {
        return httpService.listUpdateTargets();
    }

    /**
     * Subscriber form of the server table time request; queryAllServerTableTimes and
     * queryFusionServerTableTimes below return Observables instead.
     */
    public Subscription fetchServerTableTime(Observer subscriber) {
        return httpService.fetchServerTableTime(subscriber);
    }

    public Subscription fetchDeviceInfoList(String userId,
        Observer subscriber) {
        return httpService.fetchDeviceInfoList(userId, subscriber);
    }

    public Subscription fetchHomepage(Observer subscriber) {
        return httpService.fetchHomepage(subscriber);
    }

    /**
     * This and the next method return the same response type but reach different delegate calls:
     * queryAllServerTableTimes and queryFusionServerTableTimes.
     */
    public Observable<CommonResponse<List<ServerTableTimeResponse>>> queryAllServerTableTimes() {
        return httpService.queryAllServerTableTimes();
    }

    public Observable<CommonResponse<List<ServerTableTimeResponse>>> queryFusionServerTableTimes() {
        return httpService.queryFusionServerTableTimes();
    }

    public Subscription fetchSportPlans(Observer subscriber) {
        return httpService.fetchSportPlans(subscriber);
    }

    /**
     * Calls setWristSide with the hand, a settings call.
     */
    public Subscription setWristSide(String hand,
        Observer subscriber) {
        return httpService.setWristSide(hand, subscriber);
    }

    /**
     * Paired with queryUserSettings: this one subscribes the given Observer, the other returns an
     * Observable typed as CommonResponse of UserSetting.
     */
    public Subscription fetchUserSettings(Observer subscriber) {
        return httpService.fetchUserSettings(subscriber);
    }

    public Observable<CommonResponse<UserSetting>> queryUserSettings() {
        return httpService.queryUserSettings();
    }

    /**
     * Reaches updateRomVersion with the three strings in the same order: user id, ROM version, type.
     */
    public Subscription updateRomVersion(String userId, String romVersion,
        String type, Observer subscriber) {
        return httpService.updateRomVersion(userId, romVersion, type, subscriber);
    }

    /**
     * Paired with queryDeviceList below, which returns the typed Observable of a Device list
     * instead of taking an Observer.
     */
    public Subscription fetchDeviceList(Observer subscriber) {
        return httpService.fetchDeviceList(subscriber);
    }

    public Observable<CommonResponse<List<Device>>> queryDeviceList() {
        return httpService.queryDeviceList();
    }

    /**
     * The subscriber sits between the two strings, and this order is passed through unchanged.
     * Swapping deviceId and type at a call site still compiles.
     */
    public Subscription bindDevice(String deviceId, Observer subscriber, String type) {
        return httpService.bindDevice(deviceId, subscriber, type);
    }

    public Subscription updateDeviceState(String onlineJson, Observer subscriber) {
        return httpService.updateDeviceState(onlineJson, subscriber);
    }

    /**
     * Keeps the same argument order as bindDevice, with the subscriber between deviceId and types.
     */
    public Subscription unbindDevice(String deviceId, Observer subscriber,
        String types) {
        return httpService.unbindDevice(deviceId, subscriber, types);
    }

    /**
     * deviceId comes before type; both are Strings, so the compiler will not catch them swapped.
     */
    public Observable<CommonResponse<Device>> queryDeviceDetail(String deviceId, String type) {
        return httpService.queryDeviceDetail(deviceId, type);
    }

    public Subscription fetchTrainPlan(Observer subscriber) {
        return httpService.fetchTrainPlan(subscriber);
    }

    /**
     * The plan id is a String and the type an int; both reach the delegate unchanged.
     */
    public Subscription deleteTrainPlanById(String planId, int type,
        Observer subscriber) {
        return httpService.deleteTrainPlanById(planId, type, subscriber);
    }

    public Subscription addTrainAlarm(String alarmJson, Observer subscriber) {
        return httpService.addTrainAlarm(alarmJson, subscriber);
    }

    public Subscription downloadTrainTemplate(String templateJson,
        Observer subscriber) {
        return httpService.downloadTrainTemplate(templateJson, subscriber);
    }

    public Subscription fetchUserPlanProgress(Observer subscriber) {
        return httpService.fetchUserPlanProgress(subscriber);
    }

    public Subscription fetchCurrentTrainPlanComplete(Observer subscriber) {
        return httpService.fetchCurrentTrainPlanComplete(subscriber);
    }

    public Subscription fetchTrainAlarm(String planId,
        Observer subscriber) {
        return httpService.fetchTrainAlarm(planId, subscriber);
    }

    public Subscription submitPlanProgress(PlanProgressRequest request,
        Observer subscriber) {
        return httpService.submitPlanProgress(request, subscriber);
    }

    /**
     * Takes the same request type as submitPlanProgress but reaches a different delegate call,
     * updatePhiPlanProgress.
     */
    public Subscription updatePhiPlanProgress(PlanProgressRequest request,
        Observer subscriber) {
        return httpService.updatePhiPlanProgress(request, subscriber);
    }

    public Subscription fetchSportTemplate(String parentType, Observer subscriber) {
        return httpService.fetchSportTemplate(parentType, subscriber);
    }

    /**
     * The action and the subscriber go to the delegate in that order, next to the
     * RebindTrainPlanData.
     */
    public Subscription rebindTrainPlan(RebindTrainPlanData rebindTrainPlanData,
        Action1 action, Observer subscriber) {
        return httpService.rebindTrainPlan(rebindTrainPlanData, action, subscriber);
    }

    public Observable<CommonResponse<SportTotal>> queryTotalSport() {
        return httpService.queryTotalSport();
    }

    public Subscription fetchHistoryStatistics(Observer subscriber) {
        return httpService.fetchHistoryStatistics(subscriber);
    }

    public Observable<CommonResponse<List<StatisticalSport>>> queryStatisticalSport() {
        return httpService.queryStatisticalSport();
    }

    public Subscription fetchFotaUrl(String device, Observer subscriber) {
        return httpService.fetchFotaUrl(device, subscriber);
    }

    public Subscription fetchSyncSelectTest(SyncDownload syncDownload,
        Observer subscriber) {
        return httpService.fetchSyncSelectTest(syncDownload, subscriber);
    }

    /**
     * Returns the raw OkHttp ResponseBody rather than a parsed CommonResponse; OkHttp expects such
     * a body to be closed once read.
     */
    public Observable<ResponseBody> querySyncSelectTest(SyncDownload syncDownload) {
        return httpService.querySyncSelectTest(syncDownload);
    }

    public Subscription fetchBestSportProjects(Observer subscriber) {
        return httpService.fetchBestSportProjects(subscriber);
    }

    /**
     * startTime and endTime are Strings passed as given; no format or order between them is
     * checked here.
     */
    public Subscription fetchRunDetail(String startTime, String endTime,
        Observer subscriber) {
        return httpService.fetchRunDetail(startTime, endTime, subscriber);
    }

    public Subscription fetchUserSportLevel(Observer subscriber) {
        return httpService.fetchUserSportLevel(subscriber);
    }

    public Subscription fetchTargetTrainPlan(String date, Observer subscriber) {
        return httpService.fetchTargetTrainPlan(date, subscriber);
    }

    public Subscription submitTargetPlanProgress(
        TargetTrainPlanProgress progress,
        Observer subscriber) {
        return httpService.submitTargetPlanProgress(progress, subscriber);
    }

    /**
     * The long stamp goes through untouched; no unit or range is checked here.
     */
    public Subscription syncTargetTrainPlan(long stamp, Observer subscriber) {
        return httpService.syncTargetTrainPlan(stamp, subscriber);
    }

    public Subscription deleteTargetTrainPlan(String planId, Observer subscriber) {
        return httpService.deleteTargetTrainPlan(planId, subscriber);
    }

    /**
     * startDate and endDate are plain Strings in that order; an end before the start is not
     * rejected here.
     */
    public Subscription fetchSportGrade(String startDate, String endDate,
        Observer subscriber) {
        return httpService.fetchSportGrade(startDate, endDate, subscriber);
    }

    public Subscription fetchAllTargetTrainData(Observer subscriber) {
        return httpService.fetchAllTargetTrainData(subscriber);
    }

    /**
     * These two reach the delegate's deleteDeviceQuarinorPlan and
     * deleteDeviceTargetPlan. The int is whatever the delegate returns, passed through unchanged.
     */
    public int deleteDeviceQuarinorPlan(String planId, TransactionCallback callback) {
        return localService.deleteDeviceQuarinorPlan(planId, callback);
    }

    public int deleteDeviceTargetPlan(String planId, TransactionCallback callback) {
        return localService.deleteDeviceTargetPlan(planId, callback);
    }

    /**
     * The int from the delegate's sendTrainPlan is returned as is; this class gives it no meaning.
     */
    public int sendTrainPlan(TrainPlanDetail planDetail,
        TransactionCallback callback) {
        return localService.sendTrainPlan(planDetail, callback);
    }

    /**
     * Same pattern as sendTrainPlan for a TargetTrainPlan: the delegate's int comes back
     * unchanged.
     */
    public int sendTargetTrainPlan(TargetTrainPlan targetPlan,
        TransactionCallback callback) {
        return localService.sendTargetTrainPlan(targetPlan, callback);
    }

    /**
     * version and resolution are both Strings in that order, so a swap still compiles.
     */
    public Subscription fetchWatchPlateDetails(String version, String resolution,
        Observer subscriber) {
        return httpService.fetchWatchPlateDetails(version, resolution, subscriber);
    }

    public Subscription downloadWatchPlate(String version, Observer subscriber) {
        return httpService.downloadWatchPlate(version, subscriber);
    }

    /**
     * Passes the paths array unchanged to uploadImages. An empty or null array is not checked
     * here.
     */
    public Subscription uploadImages(String[] paths, Observer subscriber) {
        return httpService.uploadImages(paths, subscriber);
    }

    public Subscription fetchUserPlanList(Observer subscriber) {
        return httpService.fetchUserPlanList(subscriber);
    }

    public Subscription fetchEarliestTimeByDeviceType(Observer subscriber) {
        return httpService.fetchEarliestTimeByDeviceType(subscriber);
    }

    /**
     * type is a String and since a long; both are passed on without any check.
     */
    public Subscription fetchTargetNumber(String type, long since,
        Observer subscriber) {
        return httpService.fetchTargetNumber(type, since, subscriber);
    }

    public Subscription fetchEarliestTimeByMac(Observer subscriber) {
        return httpService.fetchEarliestTimeByMac(subscriber);
    }

    /**
     * fileName then token, both Strings, reach the delegate in this order.
     */
    public Subscription downloadEpoFile(String fileName, String token,
        Observer subscriber) {
        return httpService.downloadEpoFile(fileName, token, subscriber);
    }

    /**
     * method, id and token are three Strings in a row; the order here must match the delegate's,
     * since the compiler cannot tell them apart.
     */
    public Subscription fetchEpoByMethod(String method, String id, String token,
        Observer subscriber) {
        return httpService.fetchEpoByMethod(method, id, token, subscriber);
    }

    /**
     * Eight arguments go through in order. dailyStart and days bound the daily part and
     * hourlyStart and hours the hourly part; none of the ints is range-checked here.
     */
    public Subscription fetchWeatherByType(String authorization, String type, String city,
        int dailyStart, int days, int hourlyStart, int hours, Observer subscriber) {
        return httpService.fetchWeatherByType(authorization, type, city, dailyStart, days, hourlyStart,
            hours, subscriber);
    }

    /**
     * Same as fetchWeatherByType without the type argument; the remaining arguments keep their
     * relative order.
     */
    public Subscription fetchAllWeather(String authorization, String city, int dailyStart,
        int days, int hourlyStart, int hours, Observer subscriber) {
        return httpService.fetchAllWeather(authorization, city, dailyStart, days, hourlyStart, hours,
            subscriber);
    }

    /**
     * Takes only authorization and city, with no day or hour range.
     */
    public Subscription fetchNowWeather(String authorization, String city, Observer subscriber) {
        return httpService.fetchNowWeather(authorization, city, subscriber);
    }

    /**
     * Same two arguments as fetchNowWeather but reaches the delegate's fetchAirNowWeather.
     */
    public Subscription fetchAirNowWeather(String authorization, String city,
        Observer subscriber) {
        return httpService.fetchAirNowWeather(authorization, city, subscriber);
    }
}
