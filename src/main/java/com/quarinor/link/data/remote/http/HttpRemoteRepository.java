package com.quarinor.link.data.remote.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarinor.account.AccountManager;
import com.quarinor.link.data.model.RebindTrainPlanData;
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
import com.quarinor.link.util.RemoteUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The HTTP side of RemoteDataRepository: each call goes to the sport server (HttpUrls.BASE_URL),
 * the weather server, the EPO host, the update server or the file server through the Retrofit
 * interfaces beside this class, on the clients RemoteUrls makes (short timeouts; uploads and
 * downloads long). Calls given an Observer run on the io scheduler and report on the
 * main thread; the others return the request for the caller to run. Form fields carry the
 * account id as user_id.
 */
public class HttpRemoteRepository {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final QuarinorApi quarinorApi;
    private final SyncApi syncApi;
    private final FileUploadApi sportFileApi;
    private final FileUploadApi fileUploadApi;
    private final EpoFileApi epoFileApi;
    private final EpoFileApi mediatekEpoApi;
    private final WatchPlateApi watchPlateApi;
    private final VersionApi versionApi;
    private final WeatherApi weatherApi;

    public HttpRemoteRepository() {
        Retrofit sport = RemoteUrls.createShortTimeoutRetrofit(HttpUrls.BASE_URL, null);
        Retrofit upload = RemoteUrls.createUploadRetrofit(HttpUrls.BASE_URL, null);
        quarinorApi = sport.create(QuarinorApi.class);
        syncApi = upload.create(SyncApi.class);
        sportFileApi = upload.create(FileUploadApi.class);
        epoFileApi = sport.create(EpoFileApi.class);
        watchPlateApi = sport.create(WatchPlateApi.class);
        fileUploadApi = RemoteUrls.createUploadRetrofit(HttpUrls.ACCOUNT_BASE_URL, null).create(FileUploadApi.class);
        mediatekEpoApi = RemoteUrls.createUploadRetrofit(HttpUrls.MEDIATEK_DOWNLOAD_URL, null).create(EpoFileApi.class);
        versionApi = RemoteUrls.createShortTimeoutRetrofit(HttpUrls.OTA_URL, null).create(VersionApi.class);
        weatherApi = RemoteUrls.createShortTimeoutRetrofit(HttpUrls.WEATHER_URL, null).create(WeatherApi.class);
    }

    @SuppressWarnings("unchecked")
    private static Subscription run(Observable<?> request, Observer subscriber) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static Map<String, String> user() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getId());
        return map;
    }

    private static Map<String, String> user(String... keyValues) {
        Map<String, String> map = user();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The fields of a request object (or of a JSON object text) as form fields. */
    private static Map<String, String> fields(Object request) {
        JsonElement tree = request instanceof String ? new JsonParser().parse((String) request)
                : new Gson().toJsonTree(request);
        Map<String, String> map = new HashMap<>();
        if (tree != null && tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (!value.isJsonNull()) {
                    map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return map;
    }

    private static Map<String, String> userFields(Object request) {
        Map<String, String> map = fields(request);
        if (!map.containsKey("user_id") && !map.containsKey("userId")) {
            map.putAll(user());
        }
        return map;
    }

    /** The request's fields as form parts, followed by the file. */
    private static List<MultipartBody.Part> parts(Object request, File file) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, String> entry : fields(request).entrySet()) {
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
        }
        parts.add(filePart(file));
        return parts;
    }

    private static MultipartBody.Part filePart(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
    }

    // ---------------------------------------------------------------- update server, WeChat

    public Subscription checkVersionWithoutUser(String appId, String channel, int versionCode, Observer subscriber) {
        return run(versionApi.checkVersionWithoutUser(appId, channel, versionCode), subscriber);
    }

    public Subscription checkVersion(String appId, String channel, int versionCode, String userId,
                                                  Observer subscriber) {
        return run(versionApi.checkVersion(appId, channel, versionCode, userId), subscriber);
    }

    public Subscription getWeChatAccessToken(String appId, String secret, String code, Observer subscriber) {
        return run(quarinorApi.getWeChatAccessToken(appId, secret, code, "authorization_code"), subscriber);
    }

    public Subscription getWeChatUserInfo(String accessToken, String openId, Observer subscriber) {
        return run(quarinorApi.getWeChatUserInfo(accessToken, openId), subscriber);
    }

    public Subscription loginWithWeChat(String json, Observer subscriber) {
        return run(quarinorApi.loginWithWeChat(RequestBody.create(JSON, json)), subscriber);
    }

    public Subscription fetchHomepageOfUser(String userId, Observer subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        return run(quarinorApi.getHomepage(map), subscriber);
    }

    public Subscription fetchHomepage(Observer subscriber) {
        return run(quarinorApi.getHomepage(user()), subscriber);
    }

    // ---------------------------------------------------------------- files

    public Subscription uploadFile(File file, Observer subscriber) {
        return run(fileUploadApi.uploadFile(filePart(file)), subscriber);
    }

    public Subscription uploadImages(String[] paths, Observer subscriber) {
        return run(Observable.from(paths).flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String path) {
                return fileUploadApi.uploadFilePart(filePart(new File(path)));
            }
        }), subscriber);
    }

    // ---------------------------------------------------------------- targets and settings

    public Subscription updateTargetSettings(UpdateTarget updateTarget, Observer subscriber) {
        return run(quarinorApi.updateUserTarget(userFields(updateTarget)), subscriber);
    }

    public Observable<CommonResponse<List<UpdateTarget>>> listUpdateTargets() {
        return quarinorApi.getUserTarget(user());
    }

    public Subscription setWristSide(String hand, Observer subscriber) {
        return run(quarinorApi.bindHandDevice(user("hand", hand)), subscriber);
    }

    public Observable<CommonResponse<UserSetting>> queryUserSettings() {
        return quarinorApi.getBindHandSetting(user());
    }

    public Subscription fetchUserSettings(Observer subscriber) {
        return run(quarinorApi.getBindHandSetting(user()), subscriber);
    }

    // ---------------------------------------------------------------- sync

    public Subscription uploadSyncDataWithCallback(SyncUpload syncUpload, File file, Action1 action,
                                                   Observer subscriber) {
        @SuppressWarnings("unchecked")
        Observable<CommonResponse> request = syncApi.uploadSyncData(parts(syncUpload, file)).doOnNext(action);
        return run(request, subscriber);
    }

    public Observable<CommonResponse> uploadSyncData(SyncUpload syncUpload, File file) {
        return syncApi.uploadSyncData(parts(syncUpload, file));
    }

    public Observable<CommonResponse<UploadDataResult>> uploadSyncResult(SyncUpload syncUpload, File file) {
        return syncApi.uploadSyncDataNew(parts(syncUpload, file));
    }

    public Observable<CommonResponse<UploadDataResult>> uploadSyncMacData(SyncUploadMac syncUploadMac, File file) {
        return syncApi.uploadSyncDataByMac(parts(syncUploadMac, file));
    }

    public Subscription downloadSyncData(SyncDownload syncDownload, Observer subscriber) {
        return run(quarinorApi.selectSyncData(fields(syncDownload)), subscriber);
    }

    public Subscription fetchSyncSelectTest(SyncDownload syncDownload, Observer subscriber) {
        return run(querySyncSelectTest(syncDownload), subscriber);
    }

    /** The selected records as they come: one JSON record a line. */
    public Observable<ResponseBody> querySyncSelectTest(SyncDownload syncDownload) {
        return sportFileApi.postFormDownload(fields(syncDownload), HttpUrls.BASE_URL + "sync/select");
    }

    public Subscription downloadLimitedSyncData(SyncDownloadLimit syncDownloadLimit, Observer subscriber) {
        return run(querySyncLimit(syncDownloadLimit), subscriber);
    }

    public Observable<CommonResponse<List<Map<String, String>>>> querySyncLimit(SyncDownloadLimit syncDownloadLimit) {
        return quarinorApi.selectSyncDataLimited(fields(syncDownloadLimit));
    }

    public Subscription fetchServerTableTime(Observer subscriber) {
        return run(quarinorApi.getServerTableTime(user()), subscriber);
    }

    public Observable<CommonResponse<List<ServerTableTimeResponse>>> queryAllServerTableTimes() {
        return quarinorApi.getAllStamps(user());
    }

    public Observable<CommonResponse<List<ServerTableTimeResponse>>> queryFusionServerTableTimes() {
        return quarinorApi.getFusionStamps(user());
    }

    public Subscription fetchEarliestTimeByDeviceType(Observer subscriber) {
        return run(quarinorApi.getEarliestTimeByDeviceType(user()), subscriber);
    }

    public Subscription fetchEarliestTimeByMac(Observer subscriber) {
        return run(quarinorApi.getEarliestTimeByMac(user()), subscriber);
    }

    // ---------------------------------------------------------------- devices

    public Subscription updateRomVersion(String userId, String romVersion, String type, Observer subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("rom_version", romVersion);
        map.put("type", type);
        return run(quarinorApi.updatePersonInfoAlt(map), subscriber);
    }

    public Subscription fetchDeviceList(Observer subscriber) {
        return run(quarinorApi.getDeviceList(user()), subscriber);
    }

    public Observable<CommonResponse<List<Device>>> queryDeviceList() {
        return quarinorApi.getDeviceList(user());
    }

    public Subscription fetchDeviceInfoList(String userId, Observer subscriber) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        return run(quarinorApi.getDeviceInfoList(map), subscriber);
    }

    public Subscription bindDevice(String deviceId, Observer subscriber, String type) {
        return run(quarinorApi.bindDevice(user("device_id", deviceId, "type", type)), subscriber);
    }

    public Subscription updateDeviceState(String onlineJson, Observer subscriber) {
        return run(quarinorApi.updateDeviceState(user("device_info", onlineJson)), subscriber);
    }

    public Subscription unbindDevice(String deviceId, Observer subscriber, String types) {
        return run(quarinorApi.unbindDevice(user("device_id", deviceId, "type", types)), subscriber);
    }

    public Observable<CommonResponse<Device>> queryDeviceDetail(String deviceId, String type) {
        return quarinorApi.getDeviceById(user("device_id", deviceId, "type", type));
    }

    public Subscription fetchFotaUrl(String device, Observer subscriber) {
        return run(quarinorApi.getFotaUrl(user("device", device)), subscriber);
    }

    // ---------------------------------------------------------------- training plans

    public Subscription fetchTrainPlan(Observer subscriber) {
        return run(quarinorApi.getTrainPlan(user()), subscriber);
    }

    public Subscription fetchSportPlans(Observer subscriber) {
        return run(quarinorApi.getTrainPlan(user()), subscriber);
    }

    public Subscription fetchUserPlanList(Observer subscriber) {
        return run(quarinorApi.getTrainPlan(user()), subscriber);
    }

    public Subscription deleteTrainPlanById(String planId, int type, Observer subscriber) {
        return run(quarinorApi.deleteTrainPlanById(user("id", planId, "type", String.valueOf(type))), subscriber);
    }

    public Subscription addTrainAlarm(String alarmJson, Observer subscriber) {
        return run(quarinorApi.addTrainAlarm(userFields(alarmJson)), subscriber);
    }

    public Subscription downloadTrainTemplate(String templateJson, Observer subscriber) {
        return run(quarinorApi.downloadTrainTemplate(userFields(templateJson)), subscriber);
    }

    public Subscription fetchTrainAlarm(String planId, Observer subscriber) {
        return run(quarinorApi.getTrainAlarm(user("id", planId)), subscriber);
    }

    public Subscription fetchUserPlanProgress(Observer subscriber) {
        return run(quarinorApi.getCurrentTrainPlanComplete(user()), subscriber);
    }

    public Subscription submitPlanProgress(PlanProgressRequest request, Observer subscriber) {
        return run(quarinorApi.completeTrainPlanById(userFields(request)), subscriber);
    }

    public Subscription updatePhiPlanProgress(PlanProgressRequest request, Observer subscriber) {
        return run(quarinorApi.updatePhiPlanProgress(userFields(request)), subscriber);
    }

    public Subscription fetchSportTemplate(String parentType, Observer subscriber) {
        return run(quarinorApi.getSportTemplate(user("parent_type", parentType)), subscriber);
    }

    @SuppressWarnings("unchecked")
    public Subscription rebindTrainPlan(RebindTrainPlanData rebindTrainPlanData, Action1 action, Observer subscriber) {
        return run(quarinorApi.rebindTrainPlanManual(userFields(rebindTrainPlanData)).doOnNext(action), subscriber);
    }

    public Subscription fetchCurrentTrainPlanComplete(Observer subscriber) {
        return run(quarinorApi.getCurrentTrainPlanComplete(user()), subscriber);
    }

    public Subscription fetchTargetTrainPlan(String date, Observer subscriber) {
        return run(quarinorApi.getTargetTrainPlan(user("date", date)), subscriber);
    }

    public Subscription submitTargetPlanProgress(TargetTrainPlanProgress progress, Observer subscriber) {
        return run(quarinorApi.updateTargetTrainPlan(userFields(progress)), subscriber);
    }

    public Subscription syncTargetTrainPlan(long stamp, Observer subscriber) {
        return run(quarinorApi.syncTargetTrainPlan(user("stamp", String.valueOf(stamp))), subscriber);
    }

    public Subscription deleteTargetTrainPlan(String planId, Observer subscriber) {
        return run(quarinorApi.deleteTargetTrainPlan(user("plan_id", planId)), subscriber);
    }

    public Subscription fetchAllTargetTrainData(Observer subscriber) {
        return run(quarinorApi.getAllTargetTrainData(user()), subscriber);
    }

    // ---------------------------------------------------------------- statistics

    public Observable<CommonResponse<SportTotal>> queryTotalSport() {
        return quarinorApi.getSportTotal(user());
    }

    public Observable<CommonResponse<List<StatisticalSport>>> queryStatisticalSport() {
        return quarinorApi.getAllSportDetails(user());
    }

    public Subscription fetchHistoryStatistics(Observer subscriber) {
        return run(quarinorApi.getHistoryStatistics(user()), subscriber);
    }

    public Subscription fetchBestSportProjects(Observer subscriber) {
        return run(quarinorApi.getBestSportProjects(user()), subscriber);
    }

    public Subscription fetchRunDetail(String startTime, String endTime, Observer subscriber) {
        return run(quarinorApi.getRunDetail(user("start_time", startTime, "end_time", endTime)), subscriber);
    }

    public Subscription fetchUserSportLevel(Observer subscriber) {
        return run(quarinorApi.getUserSportLevel(user()), subscriber);
    }

    public Subscription fetchSportGrade(String startDate, String endDate, Observer subscriber) {
        return run(quarinorApi.getSportGrade(user("start_date", startDate, "end_date", endDate)), subscriber);
    }

    public Subscription fetchTargetNumber(String type, long since, Observer subscriber) {
        return run(quarinorApi.getTargetNumber(user("type", type, "start_time", String.valueOf(since))), subscriber);
    }

    // ---------------------------------------------------------------- watch faces, EPO

    public Subscription fetchWatchPlateDetails(String version, String resolution, Observer subscriber) {
        return run(watchPlateApi.getWatchPlateDetails(version, resolution), subscriber);
    }

    public Subscription downloadWatchPlate(String version, Observer subscriber) {
        return run(watchPlateApi.downloadWatchPlate(version), subscriber);
    }

    public Subscription downloadEpoFile(String fileName, String token, Observer subscriber) {
        Map<String, String> options = new HashMap<>();
        options.put("token", token);
        return run(mediatekEpoApi.downloadEpoFile(fileName, options), subscriber);
    }

    /** method "MD5" asks for the EPO file's MD5, anything else for the file itself. */
    public Subscription fetchEpoByMethod(String method, String id, String token, Observer subscriber) {
        Map<String, String> options = new HashMap<>();
        options.put("id", id);
        options.put("token", token);
        return run("MD5".equals(method) ? epoFileApi.getEpoMd5(options) : epoFileApi.downloadEpo(options), subscriber);
    }

    // ---------------------------------------------------------------- weather

    public Subscription fetchWeatherByType(String authorization, String type, String city, int dailyStart, int days,
                                            int hourlyStart, int hours, Observer subscriber) {
        return run(weatherApi.getWeatherByType(authorization, type, city, dailyStart, days, hourlyStart, hours),
                subscriber);
    }

    public Subscription fetchAllWeather(String authorization, String city, int dailyStart, int days,
                                            int hourlyStart, int hours, Observer subscriber) {
        return run(weatherApi.getAllWeather(authorization, city, dailyStart, days, hourlyStart, hours), subscriber);
    }

    public Subscription fetchNowWeather(String authorization, String city, Observer subscriber) {
        return run(weatherApi.getNowWeather(authorization, city), subscriber);
    }

    public Subscription fetchAirNowWeather(String authorization, String city, Observer subscriber) {
        return run(weatherApi.getAirNowWeather(authorization, city), subscriber);
    }
}
