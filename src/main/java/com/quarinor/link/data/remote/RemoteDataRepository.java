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
     * or threading, and no argument is changed on the way through. Many method names do not match
     * the delegate they reach, so read the called method, not the name.
     */
    private static final String TAG = "RemoteDataRepository";
    private HttpRemoteRepository httpService;
    private BluetoothRemoteDataRepository localService;

    public RemoteDataRepository(Context context) {
        httpService = new HttpRemoteRepository();
        localService = new BluetoothRemoteDataRepository();
    }

    public Subscription requestByKeyAndIndex(String id, String hash, int count,
        Observer subscriber) {
        return httpService.checkVersionWithoutUser(id, hash, count, subscriber);
    }

    public Subscription requestByKeyIndexAndTag(String id, String hash, int count,
        String target, Observer subscriber) {
        return httpService.checkVersion(id, hash, count, target, subscriber);
    }

    public Subscription fetchItem(String id, Observer subscriber) {
        return httpService.fetchHomepageOfUser(id, subscriber);
    }

    public Subscription requestByPair(String id, String hash, String auth,
        Observer subscriber) {
        return httpService.getWeChatAccessToken(id, hash, auth, subscriber);
    }

    public Subscription fetchByKey(String id, Observer subscriber) {
        return httpService.loginWithWeChat(id, subscriber);
    }

    public Subscription fetchByKeyAndValue(String id, String hash,
        Observer subscriber) {
        return httpService.getWeChatUserInfo(id, hash, subscriber);
    }

    public Subscription uploadFile(File file, Observer subscriber) {
        return httpService.uploadFile(file, subscriber);
    }

    /**
     * These three neither save, remove nor clear anything. Each hands the string to a different
     * device send: device name, pair request or device model info.
     */
    public void saveSetting(String str, TransactionCallback callback) {
        localService.sendDeviceName(str, callback);
    }

    public void removeSetting(String str, TransactionCallback callback) {
        localService.sendPairRequest(str, callback);
    }

    public void clearSetting(String str, TransactionCallback callback) {
        localService.sendDeviceModelInfo(str, callback);
    }

    public void saveBytes(byte[] data, TransactionCallback callback) {
        localService.sendRawData(data, callback);
    }

    public void saveAlarms(List<Alarm> alarms, TransactionCallback callback) {
        localService.sendAlarms(alarms, callback);
    }

    /**
     * The hash is an int here, unlike the string hashes the HTTP calls take.
     */
    public void saveSportRecord(String id, int hash, int count, int target,
        boolean finished, TransactionCallback callback) {
        localService.sendSleepSettings(id, hash, count, target, finished, callback);
    }

    /**
     * Both send the array. removeBytes sends it as a data packet and clearBytes as a firmware
     * chunk; nothing is removed or cleared.
     */
    public void removeBytes(byte[] data, TransactionCallback callback) {
        localService.sendDataPacket(data, callback);
    }

    public void clearBytes(byte[] data, TransactionCallback callback) {
        localService.sendFirmwareChunk(data, callback);
    }

    public void saveBytesAndShorts(List<Byte> bytes, List<Short> shorts,
        TransactionCallback callback) {
        localService.sendSensorData(bytes, shorts, callback);
    }

    public void saveFlag(boolean flag, TransactionCallback callback) {
        localService.setSwitch(flag, callback);
    }

    /**
     * The five "All" methods below each run one device query: version, battery level, train
     * status, state and time. None loads, clears, syncs or resets, and the answer arrives only
     * through the callback.
     */
    public void loadAll(TransactionCallback callback) {
        localService.queryDeviceVersion(callback);
    }

    public void clearAll(TransactionCallback callback) {
        localService.queryBatteryLevel(callback);
    }

    public void syncAll(TransactionCallback callback) {
        localService.queryTrainStatus(callback);
    }

    public void queryAll(TransactionCallback callback) {
        localService.queryDeviceState(callback);
    }

    public void resetAll(TransactionCallback callback) {
        localService.queryDeviceTime(callback);
    }

    public Subscription updateTarget(UpdateTarget updateTarget, Observer subscriber) {
        return httpService.updateTargetSettings(updateTarget, subscriber);
    }

    /**
     * The same SyncUpload and file go to three different delegate calls. This one also takes an
     * action and a subscriber. prepareSyncUpload and submitSyncUpload take no subscriber and
     * return the delegate's result to the caller.
     */
    public Subscription uploadSyncData(SyncUpload syncUpload, File file, Action1 action,
        Observer subscriber) {
        return httpService.uploadSyncDataWithCallback(syncUpload, file, action, subscriber);
    }

    public Observable<CommonResponse> prepareSyncUpload(SyncUpload syncUpload, File file) {
        return httpService.uploadSyncData(syncUpload, file);
    }

    public Observable<CommonResponse<UploadDataResult>> submitSyncUpload(SyncUpload syncUpload,
        File file) {
        return httpService.uploadSyncResult(syncUpload, file);
    }

    public Observable<CommonResponse<UploadDataResult>> uploadMacSync(SyncUploadMac syncUploadMac,
        File file) {
        return httpService.uploadSyncMacData(syncUploadMac, file);
    }

    public Subscription downloadSyncData(SyncDownload syncDownload,
        Observer subscriber) {
        return httpService.downloadSyncData(syncDownload, subscriber);
    }

    public Subscription downloadLimitedSync(SyncDownloadLimit syncDownloadLimit,
        Observer subscriber) {
        return httpService.downloadLimitedSyncData(syncDownloadLimit, subscriber);
    }

    public Observable<CommonResponse<List<Map<String, String>>>> prepareLimitedDownload(SyncDownloadLimit syncDownloadLimit) {
        return httpService.querySyncLimit(syncDownloadLimit);
    }

    public Observable<CommonResponse<List<UpdateTarget>>> getUpdateTargets() {
        return httpService.listUpdateTargets();
    }

    public Subscription fetchPlans(Observer subscriber) {
        return httpService.fetchServerTableTime(subscriber);
    }

    public Subscription fetchByToken(String token,
        Observer subscriber) {
        return httpService.fetchDeviceInfoList(token, subscriber);
    }

    public Subscription fetchSettings(Observer subscriber) {
        return httpService.fetchHomepage(subscriber);
    }

    /**
     * This and the next method return the same response type but reach different delegate calls:
     * queryAllServerTableTimes and queryFusionServerTableTimes.
     */
    public Observable<CommonResponse<List<ServerTableTimeResponse>>> getServerTableTimes() {
        return httpService.queryAllServerTableTimes();
    }

    public Observable<CommonResponse<List<ServerTableTimeResponse>>> getServerTableTimesAlt() {
        return httpService.queryFusionServerTableTimes();
    }

    public Subscription fetchProfile(Observer subscriber) {
        return httpService.fetchSportPlans(subscriber);
    }

    /**
     * Calls setWristSide with the id, so despite the fetch name this reaches a settings call.
     */
    public Subscription fetchByDeviceId(String deviceId,
        Observer subscriber) {
        return httpService.setWristSide(deviceId, subscriber);
    }

    public Subscription fetchAlarms(Observer subscriber) {
        return httpService.fetchUserSettings(subscriber);
    }

    public Observable<CommonResponse<UserSetting>> getUserSetting() {
        return httpService.queryUserSettings();
    }

    /**
     * Reaches updateRomVersion with the three strings in the same order: phone identity, mac, type.
     */
    public Subscription fetchByThreeKeys(String phoneIdentity, String mac,
        String type, Observer subscriber) {
        return httpService.updateRomVersion(phoneIdentity, mac, type, subscriber);
    }

    public Subscription fetchStatistics(Observer subscriber) {
        return httpService.fetchDeviceList(subscriber);
    }

    public Observable<CommonResponse<List<Device>>> getDeviceList() {
        return httpService.queryDeviceList();
    }

    /**
     * The subscriber sits between the two strings, and this order is passed through unchanged.
     * Swapping id and key at a call site still compiles.
     */
    public Subscription fetchByKeyAndSuffix(String id, Observer subscriber, String key) {
        return httpService.bindDevice(id, subscriber, key);
    }

    /**
     * Reaches updateDeviceState, not a plan lookup.
     */
    public Subscription fetchByPlanId(String planId, Observer subscriber) {
        return httpService.updateDeviceState(planId, subscriber);
    }

    public Subscription submitByKeyAndSuffix(String key, Observer subscriber,
        String deviceId) {
        return httpService.unbindDevice(key, subscriber, deviceId);
    }

    public Observable<CommonResponse<Device>> getDeviceDetail(String id, String deviceType) {
        return httpService.queryDeviceDetail(id, deviceType);
    }

    public Subscription fetchSyncStatus(Observer subscriber) {
        return httpService.fetchTrainPlan(subscriber);
    }

    public Subscription fetchByKeyAndCount(String phoneIdentify, int planCount,
        Observer subscriber) {
        return httpService.deleteTrainPlanById(phoneIdentify, planCount, subscriber);
    }

    public Subscription fetchByDate(String date, Observer subscriber) {
        return httpService.addTrainAlarm(date, subscriber);
    }

    public Subscription fetchByMonth(String month,
        Observer subscriber) {
        return httpService.downloadTrainTemplate(month, subscriber);
    }

    public Subscription fetchUserPlanProgress(Observer subscriber) {
        return httpService.fetchUserPlanProgress(subscriber);
    }

    public Subscription fetchRemoteAlarms(Observer subscriber) {
        return httpService.fetchCurrentTrainPlanComplete(subscriber);
    }

    public Subscription fetchByLabel(String token,
        Observer subscriber) {
        return httpService.fetchTrainAlarm(token, subscriber);
    }

    public Subscription uploadPlanProgress(PlanProgressRequest planProgressRequest,
        Observer subscriber) {
        return httpService.submitPlanProgress(planProgressRequest, subscriber);
    }

    /**
     * Takes the same request type as uploadPlanProgress but reaches a different delegate call,
     * updatePhiPlanProgress.
     */
    public Subscription submitPlanProgress(PlanProgressRequest request,
        Observer subscriber) {
        return httpService.updatePhiPlanProgress(request, subscriber);
    }

    public Subscription fetchPlanProgress(String planId, Observer subscriber) {
        return httpService.fetchSportTemplate(planId, subscriber);
    }

    public Subscription rebindTrainPlan(RebindTrainPlanData rebindTrainPlanData,
        Action1 action, Observer subscriber) {
        return httpService.rebindTrainPlan(rebindTrainPlanData, action, subscriber);
    }

    public Observable<CommonResponse<SportTotal>> getSportTotal() {
        return httpService.queryTotalSport();
    }

    public Subscription fetchTargetPlans(Observer subscriber) {
        return httpService.fetchHistoryStatistics(subscriber);
    }

    public Observable<CommonResponse<List<StatisticalSport>>> getStatisticalSports() {
        return httpService.queryStatisticalSport();
    }

    public Subscription fetchByDeviceMac(String mac, Observer subscriber) {
        return httpService.fetchFotaUrl(mac, subscriber);
    }

    public Subscription fetchSyncDownload(SyncDownload syncDownload,
        Observer subscriber) {
        return httpService.fetchSyncSelectTest(syncDownload, subscriber);
    }

    public Observable<ResponseBody> prepareSyncDownload(SyncDownload syncDownload) {
        return httpService.querySyncSelectTest(syncDownload);
    }

    public Subscription fetchDeviceStatus(Observer subscriber) {
        return httpService.fetchBestSportProjects(subscriber);
    }

    public Subscription fetchByPairKey(String token, String signature,
        Observer subscriber) {
        return httpService.fetchRunDetail(token, signature, subscriber);
    }

    public Subscription fetchPlanList(Observer subscriber) {
        return httpService.fetchUserSportLevel(subscriber);
    }

    public Subscription fetchByUserId(String userId, Observer subscriber) {
        return httpService.fetchTargetTrainPlan(userId, subscriber);
    }

    public Subscription uploadTargetProgress(
        TargetTrainPlanProgress targetTrainPlanProgress,
        Observer subscriber) {
        return httpService.submitTargetPlanProgress(targetTrainPlanProgress, subscriber);
    }

    public Subscription fetchByTimestamp(long timestamp, Observer subscriber) {
        return httpService.syncTargetTrainPlan(timestamp, subscriber);
    }

    public Subscription fetchByTag(String tag, Observer subscriber) {
        return httpService.deleteTargetTrainPlan(tag, subscriber);
    }

    public Subscription fetchPairSettings(String month, String timestamp,
        Observer subscriber) {
        return httpService.fetchSportGrade(month, timestamp, subscriber);
    }

    public Subscription fetchUpdates(Observer subscriber) {
        return httpService.fetchAllTargetTrainData(subscriber);
    }

    /**
     * Despite the read names, these two reach the delegate's deleteDeviceTrainPlan and
     * deleteDeviceTargetPlan. The int is whatever the delegate returns, passed through unchanged.
     */
    public int readSettingInt(String str, TransactionCallback callback) {
        return localService.deleteDeviceQuarinorPlan(str, callback);
    }

    public int readCount(String str, TransactionCallback callback) {
        return localService.deleteDeviceTargetPlan(str, callback);
    }

    /**
     * Returns the delegate's int as it is, with no check made here.
     */
    public int saveTrainPlanDetail(TrainPlanDetail planDetail,
        TransactionCallback callback) {
        return localService.sendTrainPlan(planDetail, callback);
    }

    public int saveTargetPlan(TargetTrainPlan targetPlan,
        TransactionCallback callback) {
        return localService.sendTargetTrainPlan(targetPlan, callback);
    }

    public Subscription fetchPlanByKeys(String key1, String key2,
        Observer subscriber) {
        return httpService.fetchWatchPlateDetails(key1, key2, subscriber);
    }

    public Subscription fetchByKeyFlag(String id, Observer subscriber) {
        return httpService.downloadWatchPlate(id, subscriber);
    }

    /**
     * Passes the names array unchanged to uploadImages. An empty or null array is not checked
     * here.
     */
    public Subscription fetchByNames(String[] names, Observer subscriber) {
        return httpService.uploadImages(names, subscriber);
    }

    public Subscription fetchDetails(Observer subscriber) {
        return httpService.fetchUserPlanList(subscriber);
    }

    public Subscription fetchLatestPlan(Observer subscriber) {
        return httpService.fetchEarliestTimeByDeviceType(subscriber);
    }

    /**
     * Reaches fetchTargetNumber despite the fetch name.
     */
    public Subscription fetchByKeyAndTime(String phoneId, long timestamp,
        Observer subscriber) {
        return httpService.fetchTargetNumber(phoneId, timestamp, subscriber);
    }

    public Subscription fetchPrograms(Observer subscriber) {
        return httpService.fetchEarliestTimeByMac(subscriber);
    }

    public Subscription fetchByCodeAndType(String version, String firmwareId,
        Observer subscriber) {
        return httpService.downloadEpoFile(version, firmwareId, subscriber);
    }

    public Subscription fetchByTriple(String os, String version, String model,
        Observer subscriber) {
        return httpService.fetchEpoByMethod(os, version, model, subscriber);
    }

    /**
     * This method and the next pass seven and six positional arguments in the same order. The
     * strings share one type and the ints another, so a swapped pair at a call site compiles
     * without warning.
     */
    public Subscription fetchByStringsAndRange(String param1, String param2, String param3,
        int param4, int param5, int param6, int param7, Observer subscriber) {
        return httpService.fetchWeatherByType(param1, param2, param3, param4, param5, param6,
            param7, subscriber);
    }

    public Subscription fetchByStringsAndIntRange(String param1, String param2, int param3,
        int param4, int param5, int param6, Observer subscriber) {
        return httpService.fetchAllWeather(param1, param2, param3, param4, param5, param6,
            subscriber);
    }

    public Subscription fetchByCategory(String method, String token, Observer subscriber) {
        return httpService.fetchNowWeather(method, token, subscriber);
    }

    public Subscription fetchByPeriod(String authority, String phoneHash,
        Observer subscriber) {
        return httpService.fetchAirNowWeather(authority, phoneHash, subscriber);
    }
}
