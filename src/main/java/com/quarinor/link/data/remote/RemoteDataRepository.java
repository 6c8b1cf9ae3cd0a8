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

import okhttp3.ac;

import rx.e_2;
import rx.f_2;
import rx.functions.c_2;
import rx.l;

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

    public l requestByKeyAndIndex(String id, String hash, int count,
        f_2 subscriber) {
        return httpService.loadSportRecords(id, hash, count, subscriber);
    }

    public l requestByKeyIndexAndTag(String id, String hash, int count,
        String target, f_2 subscriber) {
        return httpService.loadSportRecordsWithExtra(id, hash, count, target, subscriber);
    }

    public l fetchItem(String id, f_2 subscriber) {
        return httpService.fetchAccountInfo(id, subscriber);
    }

    public l requestByPair(String id, String hash, String auth,
        f_2 subscriber) {
        return httpService.loginWithAuthCode(id, hash, auth, subscriber);
    }

    public l fetchByKey(String id, f_2 subscriber) {
        return httpService.postJsonBody(id, subscriber);
    }

    public l fetchByKeyAndValue(String id, String hash,
        f_2 subscriber) {
        return httpService.queryAccountInfo(id, hash, subscriber);
    }

    public l uploadFile(File file, f_2 subscriber) {
        return httpService.uploadFile(file, subscriber);
    }

    /**
     * These three neither save, remove nor clear anything. Each hands the string to a different
     * device send: plan status, plan schedule or plan result.
     */
    public void saveSetting(String str, TransactionCallback callback) {
        localService.sendPlanStatus(str, callback);
    }

    public void removeSetting(String str, TransactionCallback callback) {
        localService.sendPlanSchedule(str, callback);
    }

    public void clearSetting(String str, TransactionCallback callback) {
        localService.sendPlanResult(str, callback);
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
        localService.sendSportRecord(id, hash, count, target, finished, callback);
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

    public l updateTarget(UpdateTarget updateTarget, f_2 subscriber) {
        return httpService.updateTargetSettings(updateTarget, subscriber);
    }

    /**
     * The same SyncUpload and file go to three different delegate calls. This one also takes an
     * action and a subscriber. prepareSyncUpload and submitSyncUpload take no subscriber and
     * return the delegate's result to the caller.
     */
    public l uploadSyncData(SyncUpload syncUpload, File file, c_2 action,
        f_2 subscriber) {
        return httpService.uploadSyncDataWithCallback(syncUpload, file, action, subscriber);
    }

    public e_2<CommonResponse> prepareSyncUpload(SyncUpload syncUpload, File file) {
        return httpService.uploadSyncData(syncUpload, file);
    }

    public e_2<CommonResponse<UploadDataResult>> submitSyncUpload(SyncUpload syncUpload,
        File file) {
        return httpService.uploadSyncResult(syncUpload, file);
    }

    public e_2<CommonResponse<UploadDataResult>> uploadMacSync(SyncUploadMac syncUploadMac,
        File file) {
        return httpService.uploadSyncMacData(syncUploadMac, file);
    }

    public l downloadSyncData(SyncDownload syncDownload,
        f_2 subscriber) {
        return httpService.downloadSyncData(syncDownload, subscriber);
    }

    public l downloadLimitedSync(SyncDownloadLimit syncDownloadLimit,
        f_2 subscriber) {
        return httpService.downloadLimitedSyncData(syncDownloadLimit, subscriber);
    }

    public e_2<CommonResponse> prepareLimitedDownload(SyncDownloadLimit syncDownloadLimit) {
        return httpService.querySyncLimit(syncDownloadLimit);
    }

    public e_2<CommonResponse<List<UpdateTarget>>> getUpdateTargets() {
        return httpService.listUpdateTargets();
    }

    public l fetchPlans(f_2 subscriber) {
        return httpService.fetchDefaultConfig(subscriber);
    }

    public l fetchByToken(String token,
        f_2 subscriber) {
        return httpService.fetchByType(token, subscriber);
    }

    public l fetchSettings(f_2 subscriber) {
        return httpService.fetchUserInfo(subscriber);
    }

    /**
     * This and the next method return the same response type but reach different delegate calls:
     * queryServerTableTimes and queryServerTableTimeList.
     */
    public e_2<CommonResponse<List<ServerTableTimeResponse>>> getServerTableTimes() {
        return httpService.queryServerTableTimes();
    }

    public e_2<CommonResponse<List<ServerTableTimeResponse>>> getServerTableTimesAlt() {
        return httpService.queryServerTableTimeList();
    }

    public l fetchProfile(f_2 subscriber) {
        return httpService.fetchSportPlans(subscriber);
    }

    /**
     * Calls setWristSide with the id, so despite the fetch name this reaches a settings call.
     */
    public l fetchByDeviceId(String deviceId,
        f_2 subscriber) {
        return httpService.setWristSide(deviceId, subscriber);
    }

    public l fetchAlarms(f_2 subscriber) {
        return httpService.fetchUserSettings(subscriber);
    }

    public e_2<CommonResponse<UserSetting>> getUserSetting() {
        return httpService.queryUserSettings();
    }

    /**
     * Reaches checkAppVersion with the three strings in the same order: phone identity, mac, type.
     */
    public l fetchByThreeKeys(String phoneIdentity, String mac,
        String type, f_2 subscriber) {
        return httpService.checkAppVersion(phoneIdentity, mac, type, subscriber);
    }

    public l fetchStatistics(f_2 subscriber) {
        return httpService.fetchDeviceList(subscriber);
    }

    public e_2<CommonResponse<List<Device>>> getDeviceList() {
        return httpService.queryDeviceList();
    }

    /**
     * The subscriber sits between the two strings, and this order is passed through unchanged.
     * Swapping id and key at a call site still compiles.
     */
    public l fetchByKeyAndSuffix(String id, f_2 subscriber, String key) {
        return httpService.fetchDeviceDetail(id, subscriber, key);
    }

    /**
     * Reaches uploadFeedback, not a plan lookup.
     */
    public l fetchByPlanId(String planId, f_2 subscriber) {
        return httpService.uploadFeedback(planId, subscriber);
    }

    public l submitByKeyAndSuffix(String key, f_2 subscriber,
        String deviceId) {
        return httpService.fetchDeviceInfoByType(key, subscriber, deviceId);
    }

    public e_2<CommonResponse<Device>> getDeviceDetail(String id, String deviceType) {
        return httpService.queryDeviceDetail(id, deviceType);
    }

    public l fetchSyncStatus(f_2 subscriber) {
        return httpService.fetchUserTimestamp(subscriber);
    }

    public l fetchByKeyAndCount(String phoneIdentify, int planCount,
        f_2 subscriber) {
        return httpService.fetchPlanCategory(phoneIdentify, planCount, subscriber);
    }

    public l fetchByDate(String date, f_2 subscriber) {
        return httpService.postJsonParams(date, subscriber);
    }

    public l fetchByMonth(String month,
        f_2 subscriber) {
        return httpService.postJsonPlanParams(month, subscriber);
    }

    public l fetchUserPlanProgress(f_2 subscriber) {
        return httpService.fetchUserPlanProgress(subscriber);
    }

    public l fetchRemoteAlarms(f_2 subscriber) {
        return httpService.fetchTargetSettings(subscriber);
    }

    public l fetchByLabel(String token,
        f_2 subscriber) {
        return httpService.fetchSportDataByDate(token, subscriber);
    }

    public l uploadPlanProgress(PlanProgressRequest planProgressRequest,
        f_2 subscriber) {
        return httpService.submitPlanProgress(planProgressRequest, subscriber);
    }

    /**
     * Takes the same request type as uploadPlanProgress but reaches a different delegate call,
     * submitPlanProgressDetail.
     */
    public l submitPlanProgress(PlanProgressRequest request,
        f_2 subscriber) {
        return httpService.submitPlanProgressDetail(request, subscriber);
    }

    public l fetchPlanProgress(String planId, f_2 subscriber) {
        return httpService.fetchPlanChildren(planId, subscriber);
    }

    public l rebindTrainPlan(RebindTrainPlanData rebindTrainPlanData,
        c_2 action, f_2 subscriber) {
        return httpService.rebindTrainPlan(rebindTrainPlanData, action, subscriber);
    }

    public e_2<CommonResponse<SportTotal>> getSportTotal() {
        return httpService.queryTotalSport();
    }

    public l fetchTargetPlans(f_2 subscriber) {
        return httpService.fetchSportStatistics(subscriber);
    }

    public e_2<CommonResponse<List<StatisticalSport>>> getStatisticalSports() {
        return httpService.queryStatisticalSport();
    }

    public l fetchByDeviceMac(String mac, f_2 subscriber) {
        return httpService.fetchAppUpdate(mac, subscriber);
    }

    public l fetchSyncDownload(SyncDownload syncDownload,
        f_2 subscriber) {
        return httpService.fetchSyncSelectTest(syncDownload, subscriber);
    }

    public e_2<ac> prepareSyncDownload(SyncDownload syncDownload) {
        return httpService.querySyncSelectTest(syncDownload);
    }

    public l fetchDeviceStatus(f_2 subscriber) {
        return httpService.fetchSportRecords(subscriber);
    }

    public l fetchByPairKey(String token, String signature,
        f_2 subscriber) {
        return httpService.fetchBestRecords(token, signature, subscriber);
    }

    public l fetchPlanList(f_2 subscriber) {
        return httpService.fetchSyncConfig(subscriber);
    }

    public l fetchByUserId(String userId, f_2 subscriber) {
        return httpService.fetchTargetDateData(userId, subscriber);
    }

    public l uploadTargetProgress(
        TargetTrainPlanProgress targetTrainPlanProgress,
        f_2 subscriber) {
        return httpService.submitTargetPlanProgress(targetTrainPlanProgress, subscriber);
    }

    public l fetchByTimestamp(long timestamp, f_2 subscriber) {
        return httpService.fetchDataSinceStamp(timestamp, subscriber);
    }

    public l fetchByTag(String tag, f_2 subscriber) {
        return httpService.fetchPlanDetail(tag, subscriber);
    }

    public l fetchPairSettings(String month, String timestamp,
        f_2 subscriber) {
        return httpService.fetchSportByDateRange(month, timestamp, subscriber);
    }

    public l fetchUpdates(f_2 subscriber) {
        return httpService.fetchSportSummary(subscriber);
    }

    /**
     * Despite the read names, these two reach the delegate's deleteDeviceTrainPlan and
     * deleteDeviceTargetPlan. The int is whatever the delegate returns, passed through unchanged.
     */
    public int readSettingInt(String str, TransactionCallback callback) {
        return localService.deleteDeviceTrainPlan(str, callback);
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

    public l fetchPlanByKeys(String key1, String key2,
        f_2 subscriber) {
        return httpService.fetchPlanFile(key1, key2, subscriber);
    }

    public l fetchByKeyFlag(String id, f_2 subscriber) {
        return httpService.fetchDownloadInfo(id, subscriber);
    }

    /**
     * Passes the names array unchanged to uploadImages. An empty or null array is not checked
     * here.
     */
    public l fetchByNames(String[] names, f_2 subscriber) {
        return httpService.uploadImages(names, subscriber);
    }

    public l fetchDetails(f_2 subscriber) {
        return httpService.fetchUserPlanList(subscriber);
    }

    public l fetchLatestPlan(f_2 subscriber) {
        return httpService.fetchUserPlanHistory(subscriber);
    }

    /**
     * Reaches submitTargetStep despite the fetch name.
     */
    public l fetchByKeyAndTime(String phoneId, long timestamp,
        f_2 subscriber) {
        return httpService.submitTargetStep(phoneId, timestamp, subscriber);
    }

    public l fetchPrograms(f_2 subscriber) {
        return httpService.fetchDeviceByMac(subscriber);
    }

    public l fetchByCodeAndType(String version, String firmwareId,
        f_2 subscriber) {
        return httpService.fetchFirmwareUpdate(version, firmwareId, subscriber);
    }

    public l fetchByTriple(String os, String version, String model,
        f_2 subscriber) {
        return httpService.fetchFirmwareByMethod(os, version, model, subscriber);
    }

    /**
     * This method and the next pass seven and six positional arguments in the same order. The
     * strings share one type and the ints another, so a swapped pair at a call site compiles
     * without warning.
     */
    public l fetchByStringsAndRange(String param1, String param2, String param3,
        int param4, int param5, int param6, int param7, f_2 subscriber) {
        return httpService.uploadSyncDataBatch(param1, param2, param3, param4, param5, param6,
            param7, subscriber);
    }

    public l fetchByStringsAndIntRange(String param1, String param2, int param3,
        int param4, int param5, int param6, f_2 subscriber) {
        return httpService.uploadSyncDataShort(param1, param2, param3, param4, param5, param6,
            subscriber);
    }

    public l fetchByCategory(String method, String token, f_2 subscriber) {
        return httpService.querySyncRange(method, token, subscriber);
    }

    public l fetchByPeriod(String authority, String phoneHash,
        f_2 subscriber) {
        return httpService.querySyncDetails(authority, phoneHash, subscriber);
    }
}
