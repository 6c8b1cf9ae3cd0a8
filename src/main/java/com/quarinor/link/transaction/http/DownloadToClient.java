/*
 * Pulls health records for the signed-in account from the server, one data type at a time, and
 * imports them into the local database through DataRepository. The public entry points build a
 * SyncDownload request holding a type, formatted start and end times and the stored server create
 * time, and pass it to runDownload. runDownload marks the type busy in DownLoadStatus, fetches a
 * response body, writes it to a cache file, and then parses the file one JSON object per line into
 * model objects that are saved in one batch. Several of the save methods then store the highest
 * create_document_time they read, and later requests send that value back. Subscriptions from
 * downloadAll, downloadServerTables and runDownload are kept in one list, which cancelAll
 * unsubscribes. downloadSyncLimit takes a separate path that imports sport rows straight from a
 * JSON list response, with no cache file and no busy flag.
 */
package com.quarinor.link.transaction.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.HeartRateTableSyncUpload;
import com.quarinor.link.data.remote.http.entry.RestingHeartRateSyncUpload;
import com.quarinor.link.data.remote.http.entry.RunGpsSyncUpLoad;
import com.quarinor.link.data.remote.http.entry.RunIndoorSyncUpload;
import com.quarinor.link.data.remote.http.entry.ServerTableTimeResponse;
import com.quarinor.link.data.remote.http.entry.SleepDetailSyncUpload;
import com.quarinor.link.data.remote.http.entry.SleepSyncUpload;
import com.quarinor.link.data.remote.http.entry.SportRecordSyncUpload;
import com.quarinor.link.data.remote.http.entry.SportSyncUpload;
import com.quarinor.link.data.remote.http.entry.StepDetailSyncUpload;
import com.quarinor.link.data.remote.http.entry.StepSyncUpload;
import com.quarinor.link.data.remote.http.entry.SyncDownload;
import com.quarinor.link.data.remote.http.entry.SyncDownloadLimit;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 实时同步拉取数据实现类。
 */
public class DownloadToClient {
    private static final String TAG = "DownloadToClient";
    /**
     * Holds the subscriptions started by downloadAll, downloadServerTables and runDownload. Only
     * cancelAll removes entries, so the list grows with every download until cancelAll
     * unsubscribes and clears it. Because runDownload is also called from inside the
     * downloadServerTables pipeline, entries can be added from there as well as from the caller's
     * thread.
     */
    private ArrayList<Subscription> pendingSubscriptions = new ArrayList<>();
    /**
     * Read once, when the singleton is built. Other places call DataRepository.peekInstance()
     * again at the moment of use instead of reading this field.
     */
    private DataRepository mRepository = DataRepository.peekInstance();

    /**
     * runDownload reports through this once per request it accepts: on the disabled check, on
     * completion, or on error. downloadServerTables and downloadSyncLimit also report through it,
     * and downloadServerTables can pass an empty type.
     */
    public interface DownloadCallback {
        /**
         * onDownloadComplete
         *
         * @param type type
         * @param downSuc  downSuc
         */
        void onDownloadComplete(String type, boolean downSuc);
    }

    /**
     * Returns the shared instance. The holder class delays construction until the first call, and
     * Java class initialization ensures the constructor runs only once.
     */
    public static final DownloadToClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Its static field is set when this class is first initialized, and that happens on the first
     * getInstance call.
     */
    private static final class SingletonHolder {
        private static final DownloadToClient instance = new DownloadToClient();
    }

    /**
     * 全部type
     *
     * @param callback callback
     */

    public void downloadAll(DownloadCallback callback) {
        // Requests every key of BeanTableNames.beanTableNames. Each window runs from that table's
        // newest local timestamp up to the device clock at build time. runDownload reports to the
        // callback separately for each type.
        LogUtil2.debug(TAG, "start download all file");
        // Observable.just emits the map on the calling thread during subscribe, so the loop and
        // every runDownload call begin before subscribe returns. No scheduler is set here; any
        // threading comes from runDownload's own chain.
        Subscription subscription = Observable.just(BeanTableNames.beanTableNames).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
            }

            // RxJava's safe subscriber sends an exception thrown from onNext to this method. A
            // failure while building one type therefore ends the loop, and the remaining types are
            // never requested, with no log and no callback.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives the map as Object and casts it back to the map type
                // it was emitted as.
                downloadEachType((HashMap<String, String>) o);
            }

            // A key with no table name makes buildTypeDownload return null. runDownload logs that
            // and drops it without calling back, so that key produces no callback.
            private void downloadEachType(HashMap<String, String> tableNames) {
                for (String type : tableNames.keySet()) {
                    SyncDownload syncDownload = buildTypeDownload(type);
                    runDownload(syncDownload, callback);
                }
            }
        });
        pendingSubscriptions.add(subscription);
    }

    /**
     * 使用服务器时间来做同步的方式
     *
     * @param callback callback
     */
    public void downloadServerTables(DownloadCallback callback) {
        // The server's per-table timestamps are fetched first, and each type's window is built
        // from them. The end time therefore comes from the server stamp, not from the device clock
        // as in downloadAll.
        LogUtil2.debug(TAG, "start download all file");
        Subscription subscription = mRepository.fetchServerTableTimeStamps()
                .flatMap(new Func1<CommonResponse<List<ServerTableTimeResponse>>,
                        Observable<ServerTableTimeResponse>>() {
                    @Override
                    public Observable<ServerTableTimeResponse> call(
                            CommonResponse<List<ServerTableTimeResponse>> response) {
                        Observable<ServerTableTimeResponse> responseObservable = null;
                        // A null response, a null list or an empty list ends the chain without any
                        // per-type request. The callback then receives an empty type and true.
                        if (response != null && response.getData() != null
                                && response.getData().size() > 0) {
                            List<ServerTableTimeResponse> serverTableTimeResponses =
                                    response.getData();
                            // Runs before Observable.from, so placeholders for types the server
                            // left out are emitted too and each gets its own request. The
                            // placeholders are appended to the response's own list.
                            fillMissingTables(serverTableTimeResponses);
                            responseObservable = Observable.from(serverTableTimeResponses);
                        } else {
                            LogUtil2.debug(TAG, "request server all table is null");
                            // This runs inside flatMap, upstream of observeOn, so this call is not
                            // moved to the main thread as the subscriber's calls are.
                            callback.onDownloadComplete("", true);
                            responseObservable = Observable.empty();
                        }
                        return responseObservable;
                    }
                }).flatMap(new Func1<ServerTableTimeResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(ServerTableTimeResponse response) {
                        LogUtil2.debug(TAG, "request server " + response);
                        // When logged out, no request is made for the type. The type is still
                        // emitted, though, and the subscriber logs it as a success.
                        if (AccountManager.getInstance().isLoggedIn()) {
                            // buildServerDownload returns null for a type with no table name or
                            // with an empty stamp. runDownload then logs and skips it without a
                            // callback for that type.
                            SyncDownload syncDownload = buildServerDownload(response);
                            runDownload(syncDownload, callback);
                        }
                        // The emitted type only feeds the logging in onNext. Per-type results
                        // reach the caller through runDownload's own callback, not through this
                        // chain.
                        String type = response.getData_type();
                        LogUtil2.debug(TAG, "request server " + response + " type:" + type);
                        return Observable.just(type);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "request server onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the timestamp fetch or from either flatMap end up here. The
                        // callback receives the same empty type and true as in the empty-data
                        // branch.
                        LogUtil2.error(TAG, "request server all table fail, e:" + e.getMessage());
                        // The onCompleted call here only writes a log line; it does not touch the
                        // callback or any state.
                        onCompleted();
                        callback.onDownloadComplete("", true);
                    }

                    @Override
                    public void onNext(Object o) {
                        logSuccessType((String) o);
                    }

                    private void logSuccessType(String type) {
                        LogUtil2.debug(TAG, "request server success type:" + type);
                    }
                });
        pendingSubscriptions.add(subscription);
    }

    /**
     * 下载单个type
     *
     * @param type        type
     * @param recentTime  recentTime
     * @param currentTime currentTime
     * @param callback    callback
     */

    public void downloadTypeRange(String type, long recentTime, long currentTime,
                                  DownloadCallback callback) {
        // Same as downloadTypeOptional with ignoreTag false, so this does nothing while the type
        // is marked as downloading.
        downloadTypeOptional(type, false, recentTime, currentTime, callback);
    }

    /**
     * 下载可选类型。
     *
     * @param type         type
     * @param ignoreTag    ignoreTag
     * @param startTime    startTime
     * @param endTime      endTime
     * @param downCallback downCallback
     */
    public void downloadTypeOptional(String type, boolean ignoreTag, long startTime, long endTime,
                                     DownloadCallback downCallback) {
        // When ignoreTag is true, the busy check is skipped, so a second request can start for a
        // type already in flight. When the request is skipped, the callback is not called.
        if (ignoreTag || !DownLoadStatus.isDownloading(type)) {
            SyncDownload syncDownload = new SyncDownload();
            syncDownload.setUserId(AccountManager.getInstance().getId());
            syncDownload.setType(type);
            // startTime and endTime are epoch milliseconds and are formatted as given. The build
            // methods, by contrast, start from timestamps in seconds.
            syncDownload.setStartTime(DateUtils.formatDateTime(startTime));
            syncDownload.setEndTime(DateUtils.formatDateTime(endTime));
            // The value is read using the table name mapped from the type. The save methods store
            // their highest create_document_time through saveServerCreateTime, each under its own
            // fixed table name.
            syncDownload.setCreate_document_time(mRepository
                    .getServerCreateTime(BeanTableNames.beanTableNames.get(type)));
            LogUtil2.debug(TAG, "download one type:" + type + " " + syncDownload);
            runDownload(syncDownload, downCallback);
        } else {
            LogUtil2.debug(TAG, "downloading type:" + type + " is return.");
        }
    }

    private void runDownload(final SyncDownload syncDownload, final DownloadCallback callback) {
        // A null request and the logged-out state both go to the else branch, which only logs.
        // Neither case calls the callback, and neither sets the busy flag.
        if (syncDownload != null && AccountManager.getInstance().isLoggedIn()) {
            // When isDownloadRegionFile() is false nothing is fetched and the busy mark is never set.
            // The callback hears false at once.
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                LogUtil2.error(TAG, "download is disable!!");
                if (callback != null) {
                    callback.onDownloadComplete(syncDownload.getType(), false);
                }
                return;
            }

            // The flag is set only after the enable check passes, and it is cleared in both
            // onCompleted and onError. Unsubscribing through cancelAll calls neither of those, so
            // in that case the flag stays set.
            DownLoadStatus.setDownloading(syncDownload.getType(), true);
            // subscribeOn puts the subscription on the io scheduler. observeOn moves onNext,
            // onCompleted and onError to the main thread, so the per-type hooks, the flag reset
            // and the callback all run there.
            Subscription subscription = mRepository.fetchSyncDownload(syncDownload)
                    .flatMap(new Func1<ResponseBody, Observable<String>>() {
                        @Override
                        public Observable<String> call(final ResponseBody responseBody) {
                            // Login is checked again here because it may have changed while the
                            // fetch was in flight. The type is emitted either way, so onNext and
                            // onCompleted still run and report true even when nothing was saved.
                            if (AccountManager.getInstance().isLoggedIn()) {
                                // Exceptions raised while the cache file is read and parsed are
                                // caught inside saveDownloadBody, so they still end in onCompleted
                                // with true. Only failures from the fetch, or from steps before
                                // that inner catch, reach onError.
                                saveDownloadBody(syncDownload.getType(), responseBody);
                            }
                            return Observable.just(syncDownload.getType());
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {

                        @Override
                        public void onCompleted() {
                            DownLoadStatus.setDownloading(syncDownload.getType(), false);
                            if (callback != null) {
                                callback.onDownloadComplete(syncDownload.getType(), true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil2.error(TAG, "file download fail, type:" + syncDownload.getType()
                                    + ", e:" + e.getMessage());
                            DownLoadStatus.setDownloading(syncDownload.getType(), false);
                            if (callback != null) {
                                callback.onDownloadComplete(syncDownload.getType(), false);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // onNext always comes before onCompleted. The repository hook for the
                            // type therefore runs before the busy flag is cleared and before the
                            // callback reports.
                            onTypeComplete((String) o);
                        }

                        private void onTypeComplete(String type) {
                            DataRepository instance = DataRepository.peekInstance();
                            LogUtil2.debug(TAG, "file download complete, type:" + type);
                            // Only RunBean, WalkBean, SleepBean, SleepDetailBean and HeartRateBean
                            // trigger a repository hook, and both sleep types call the same
                            // onSyncEnd. Every other type does nothing here, including types with
                            // no case of their own such as WalkDetailBean and
                            // RestingHeartRateBean.
                            switch (type) {
                                case "RunBean":
                                    instance.onSportSynced();
                                    break;
                                case "WalkBean":
                                    instance.onStepSynced();
                                    break;
                                case "SleepDetailBean":
                                    instance.onSyncEnd();
                                    break;
                                case "SleepBean":
                                    instance.onSyncEnd();
                                    break;
                                case "RunRecordBean":
                                    break;
                                case "HeartRateBean":
                                    instance.onHeartRateSynced();
                                    break;
                                case "RunGpsBean":
                                    break;
                                case "RunIndoorBean":
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            pendingSubscriptions.add(subscription);
        } else {
            LogUtil2.error(TAG, "downloadFile syncDownload is null");
        }
    }

    /**
     * Builds a request that runs from the newest local timestamp across all devices up to the
     * device clock now. Returns null when the type has no table name.
     */
    private SyncDownload buildTypeDownload(String type) {
        long recentTime;
        SyncDownload syncDownload = null;
        String tableName = BeanTableNames.beanTableNames.get(type);
        if (TextUtils.isEmpty(tableName)) {
            LogUtil2.error(TAG, "no support type " + type);
            return syncDownload;
        }
        long currentTime = System.currentTimeMillis();
        try {
            // The repository value is treated as epoch seconds, because it is multiplied by 1000
            // below.
            recentTime = mRepository.getLatestTimeOfAllDevices(tableName);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup uses the default window from calcRecentTime: one month back, or
            // three days back for heart rate.
            recentTime = calcRecentTime(type, currentTime);
        }
        // A zero result, which is what a table with no rows is expected to give, also takes the
        // default window. This differs from buildServerDownload, which keeps a zero start when the
        // server stamp is zero.
        if (recentTime == 0) {
            recentTime = calcRecentTime(type, currentTime);
        }
        LogUtil2.debug(TAG, "type:" + type + " currentTime:" + currentTime + " recentTime:"
                + recentTime);
        // Going through Date and DateTime does not change the value. recentTimeLong equals
        // recentTime times 1000; for example, 1,000 seconds becomes 1,000,000 milliseconds.
        DateTime recentDateTime = new DateTime(new Date(recentTime * 1000));
        long recentTimeLong = recentDateTime.getMillis();
        syncDownload = new SyncDownload();
        syncDownload.setUserId(AccountManager.getInstance().getId());
        syncDownload.setType(type);
        syncDownload.setStartTime(DateUtils.formatDateTime(recentTimeLong));
        // The end time comes from the device clock read at the top of this method, so data stamped
        // after that moment is left for the next run.
        syncDownload.setEndTime(DateUtils.formatDateTime(currentTime));
        syncDownload.setCreate_document_time(mRepository.getServerCreateTime(tableName));
        LogUtil2.debug(TAG, "download all type:" + type + " " + syncDownload);
        return syncDownload;
    }

    /**
     * Works like buildTypeDownload, except that the end time is the server's stamp for the type.
     * It also stores the server's first stamp and fusion stamp before it computes the window.
     */
    private SyncDownload buildServerDownload(ServerTableTimeResponse serverTableTimeResponse) {
        long recentTime;
        SyncDownload syncDownload = null;
        String firstStamp = serverTableTimeResponse.getFirst_stamp();
        String newServerTime = serverTableTimeResponse.getStamp();
        String serverVersion = serverTableTimeResponse.getFusion_new_stamp();
        String type = serverTableTimeResponse.getData_type();
        String tableName = BeanTableNames.beanTableNames.get(type);
        if (TextUtils.isEmpty(tableName)) {
            LogUtil2.error(TAG, "no support type " + type);
            return syncDownload;
        }
        // Stored for every supported type before the stamp is checked. This includes the "0"
        // carried by placeholders from fillMissingTables.
        mRepository.saveEarliestTime(tableName, firstStamp);
        // A fusion stamp is saved only when it is non-empty. The placeholder value "0" counts as
        // non-empty, so it is saved too.
        if (!TextUtils.isEmpty(serverVersion)) {
            mRepository.saveFusionNewTime(tableName, serverVersion);
        }
        // The server stamp is in seconds and is converted to milliseconds here. An empty stamp
        // gives 0, and no request is built below. A placeholder stamp of "0" is non-empty, so it
        // also gives a currentTime of 0.
        long currentTime = TextUtils.isEmpty(newServerTime) ? 0 : Long.parseLong(newServerTime) * 1000;
        try {
            recentTime = mRepository.getLatestTimeOfAllDevices(tableName);
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback is computed from currentTime, which is 0 for placeholders.
            recentTime = calcRecentTime(type, currentTime);
        }
        LogUtil2.debug(TAG, "type:" + type + " NewServerTime:" + newServerTime + " recentTime:"
                + recentTime);

        if (!TextUtils.isEmpty(newServerTime)) {
            long recentStamp = recentTime;
            // Unlike buildTypeDownload, a zero recent time is replaced only when the server stamp
            // is non-zero. For example, a placeholder has stamp "0", so currentTime is 0 and the
            // fallback is skipped. The request then runs from the stored recent time to
            // formatDateTime(0).
            if (recentTime == 0 && currentTime != 0) {
                recentStamp = calcRecentTime(type, currentTime);
            }
            DateTime recentDateTime = new DateTime(new Date(recentStamp * 1000));
            long recentTimeLong = recentDateTime.getMillis();
            syncDownload = new SyncDownload();
            syncDownload.setUserId(AccountManager.getInstance().getId());
            syncDownload.setType(type);
            syncDownload.setStartTime(DateUtils.formatDateTime(recentTimeLong));
            syncDownload.setEndTime(DateUtils.formatDateTime(currentTime));
            syncDownload.setCreate_document_time(mRepository.getServerCreateTime(tableName));
            LogUtil2.debug(TAG, "download all type:" + type + " " + syncDownload);
        }
        return syncDownload;
    }

    @Deprecated
    private SyncDownload buildWindowDownload(ServerTableTimeResponse serverTableTimeResponse) {
        long w1RecentTime;
        long w2RecentTime;
        SyncDownload syncDownload = null;
        String firstStamp = serverTableTimeResponse.getFirst_stamp();
        String newServerTime = serverTableTimeResponse.getStamp();
        String type = serverTableTimeResponse.getData_type();
        String tableName = BeanTableNames.beanTableNames.get(type);
        if (TextUtils.isEmpty(tableName)) {
            LogUtil2.error(TAG, "no support type " + type);
            return syncDownload;
        }

        mRepository.saveEarliestTime(tableName, firstStamp);
        long currentTime = Long.parseLong(newServerTime) * 1000;
        try {
            // Each device tag has its own try block, so a failed lookup for one tag falls back to
            // the default window without affecting the other.
            w1RecentTime = mRepository.getLatestTimeForCurrentDevice(tableName, "w1");
        } catch (Exception e) {
            e.printStackTrace();
            w1RecentTime = calcRecentTime(type, currentTime);
        }

        try {
            w2RecentTime = mRepository.getLatestTimeForCurrentDevice(tableName, "w2");
        } catch (Exception e) {
            e.printStackTrace();
            w2RecentTime = calcRecentTime(type, currentTime);
        }
        LogUtil2.debug(TAG, "type:" + type + " NewServerTime:" + newServerTime + " recentTime:"
                + w1RecentTime + " " + w2RecentTime);

        //server data if there is no new data, just continue
        if (!TextUtils.isEmpty(newServerTime) && (w1RecentTime < Long.parseLong(newServerTime)
                || w2RecentTime < Long.parseLong(newServerTime))) {
            // This block is reached only when at least one device's latest time, in seconds, is
            // older than the server stamp. Otherwise the method returns null.
            long w1RecentStamp = w1RecentTime;
            long w2RecentStamp = w2RecentTime;
            // A zero time falls back separately for each device. One device can therefore use the
            // default window while the other uses its stored time.
            if (w1RecentTime == 0) {
                w1RecentStamp = calcRecentTime(type, currentTime);
            }
            if (w2RecentTime == 0) {
                w2RecentStamp = calcRecentTime(type, currentTime);
            }
            DateTime w1RecentDateTime = new DateTime(new Date(w1RecentStamp * 1000));
            long w1RecentTimeLong = w1RecentDateTime.getMillis();
            DateTime w2RecentDateTime = new DateTime(new Date(w2RecentStamp * 1000));
            long w2RecentTimeLong = w2RecentDateTime.getMillis();
            String w1StartTime = DateUtils.formatDateTime(w1RecentTimeLong);
            String w2StartTime = DateUtils.formatDateTime(w2RecentTimeLong);
            String w1EndTime = DateUtils.formatDateTime(currentTime);
            String w2EndTime = DateUtils.formatDateTime(currentTime);
            syncDownload = new SyncDownload();
            syncDownload.setUserId(AccountManager.getInstance().getId());
            syncDownload.setType(type);
            syncDownload.setDeviceType("w1_w2");
            // For example, starts A and B with end E become the start "A_B" and the end "E_E".
            // Both ends are the same server time.
            syncDownload.setStartTime(w1StartTime + "_" + w2StartTime);
            syncDownload.setEndTime(w1EndTime + "_" + w2EndTime);
            LogUtil2.debug(TAG, "type:" + type + " startTime:" + syncDownload.getStartTime()
                    + " endTime:" + syncDownload.getEndTime());
        }
        return syncDownload;
    }


    /**
     * 补全不存在的表
     * @param serverTableTimeResponses serverTableTimeResponses
     */
    private void fillMissingTables(List<ServerTableTimeResponse> serverTableTimeResponses) {
        // Placeholders are added only when the server list is shorter than the type map. A list of
        // equal or greater length adds none, even if it names unknown or repeated types.
        if (serverTableTimeResponses.size() < BeanTableNames.beanTableNames.size()) {
            Set<String> beanNames = BeanTableNames.beanTableNames.keySet();
            List<String> used = new ArrayList<>(beanNames);
            List<String> serverUsed = new ArrayList<>();
            for (ServerTableTimeResponse serverTableTimeResponse : serverTableTimeResponses) {
                serverUsed.add(serverTableTimeResponse.getData_type());
            }
            // removeAll takes out every type the server named, leaving the types it omitted. For
            // example, with five mapped types and two named by the server, three placeholders are
            // appended.
            used.removeAll(serverUsed);
            for (String notUsedType : used) {
                ServerTableTimeResponse fakeServer = new ServerTableTimeResponse();
                fakeServer.setData_type(notUsedType);
                // Every placeholder stamp is "0". buildServerDownload turns that into an end time
                // of 0 milliseconds.
                fakeServer.setFirst_stamp("0");
                fakeServer.setFusion_new_stamp("0");
                fakeServer.setStamp("0");
                LogUtil2.debug(TAG, "add serverTableTimeResponse:" + fakeServer);
                serverTableTimeResponses.add(fakeServer);
            }
        }
    }

    /**
     * Returns a default start time, in epoch seconds, for a type with no usable local timestamp.
     * It counts back from currentTime, which is given in milliseconds.
     */
    private long calcRecentTime(String mType, long currentTime) {
        DateTime dateTime = new DateTime(currentTime);
        long recentTime;
        //按类型计算默认的开始时间（秒）
        if (mType.equals("HeartRateBean")) {
            // HeartRateBean goes back three days, which is 259,200 seconds before truncation to a
            // day boundary. Every other type goes back one calendar month through Joda, which
            // clamps the day of month when the earlier month is shorter.
            recentTime = dateTime.minusDays(3).getMillis() / 1000;
        } else {
            recentTime = dateTime.minusMonths(1).getMillis() / 1000;
        }
        if (mType.equals("SleepDetailBean")) {
            // SleepDetailBean snaps to the previous day's noon. The code divides that helper's
            // result by 1000, treating it as milliseconds. Every other type snaps to the start of
            // the day, and that helper's result is used as seconds without change.
            recentTime = DateUtils.getPreviousDayNoon(new Date(recentTime * 1000)) / 1000;
        } else {
            recentTime = DateUtils.getDayStartSeconds(new Date(recentTime * 1000));
        }
        return recentTime;
    }

    /**
     * 保存文件
     *
     * @param mType        类型
     * @param responseBody 数据
     */
    private void saveDownloadBody(String mType, ResponseBody responseBody) {
        // An empty body is only logged. OkHttp reports -1 when the length is unknown, and -1 is
        // not 0, so such a body goes on to be saved.
        if (responseBody.contentLength() == 0) {
            LogUtil2.debug(TAG, "服务端返回的文件为空");
        } else {
            //保存到本地
            String fileName = AppConfig.buildTransactionId() + "_" + mType + "_download";
            // The file name joins a new transaction id, the type and "_download" inside the sync
            // cache directory, so different types never share a file name.
            File file = new File(AppUtils.getDirPath(AppConfig.SYNC_CACHE_DIR), fileName);
            LogUtil2.debug(TAG, "download all ----> type:" + mType + ", file size:"
                    + responseBody.contentLength());
            // saveFile receives the declared length along with the stream. If it returns false,
            // the partial file is deleted and nothing is imported.
            if (DataRepository.peekInstance().saveFile(file, responseBody.contentLength(), responseBody.byteStream())) {
                LogUtil2.debug("nora", "nora 成功 " + file.getAbsolutePath() + " mType:" + mType);
            } else {
                LogUtil2.debug("nora", "nora 失败");
                AppUtils.deleteFile(file);
                return;
            }
            //先文件读取并存储
            BufferedReader bufferedReader = null;
            FileReader fileReader = null;
            try {
                //读取文件
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                // The elapsed time logged after the dispatch covers only the parse and database
                // import, not the file write above.
                long start = System.currentTimeMillis();
                // Login and isDownloadRegionFile() are checked again after the file is written, because
                // either may change during the write. Either one stops the database import.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    return;
                }
                if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                    LogUtil2.error(TAG, "download is disable,cancel write to dabases!!");
                    return;
                }

                //先按type解析
                if ("SleepBean".equals(mType)) {
                    // A type that matches none of these branches is written to the cache file and
                    // then deleted without any import.
                    saveSleeps(bufferedReader);
                } else if ("SleepDetailBean".equals(mType)) {
                    saveSleepDetails(bufferedReader);
                } else if ("WalkBean".equals(mType)) {
                    saveSteps(bufferedReader);
                } else if ("RunBean".equals(mType)) {
                    saveSports(bufferedReader);
                } else if ("HeartRateBean".equals(mType)) {
                    saveHeartRates(bufferedReader);
                } else if ("RunGpsBean".equals(mType)) {
                    saveRunGps(bufferedReader);
                } else if ("RunIndoorBean".equals(mType)) {
                    saveRunIndoor(bufferedReader);
                } else if ("RunRecordBean".equals(mType)) {
                    saveRunRecords(bufferedReader);
                } else if ("RestingHeartRateBean".equals(mType)) {
                    saveRestingHeartRates(bufferedReader);
                } else if ("WalkDetailBean".equals(mType)) {
                    saveStepDetails(bufferedReader);
                }
                LogUtil2.debug(TAG, "time type:" + mType + "  "
                        + (System.currentTimeMillis() - start));
            } catch (Exception e) {
                // A runtime exception thrown while parsing any line aborts the whole file. The
                // batch collected so far is not saved and the version is not advanced, because the
                // save methods catch only IOException.
                e.printStackTrace();
                LogUtil2.debug(TAG, "saveDownloadFileToDb Exception:" + e.getMessage());
            } finally {
                LogUtil2.debug(TAG, "nora finally");
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //处理完成后删除缓存文件
            AppUtils.deleteFile(file);
        }
    }

    /**
     * Reads one JSON object per line into StepDetail rows and saves them in one batch. It then
     * stores the highest create_document_time seen, starting from the value already stored for
     * "step_detail".
     */
    private void saveStepDetails(BufferedReader bufferedReader) {
        String tableName = "step_detail";
        String maxVersion = mRepository.getServerCreateTime(tableName);
        try {
            List<StepDetail> stepDetailArray = new ArrayList();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // A logout in the middle of the file stops the reading. The rows read so far are
                // still saved, and the version still advances.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    break;
                }

                StepDetail stepDetail = new StepDetail();
                StepDetailSyncUpload detailUpload = JsonUtils.fromJson(line,
                        StepDetailSyncUpload.class);
                stepDetail.setSampleTime(detailUpload.getSample_time());
                // Steps are copied only when non-null, so a missing value keeps the model's
                // default.
                if (detailUpload.getSteps() != null) {
                    stepDetail.setSteps(detailUpload.getSteps());
                }
                // Falls back to the current time when the create time cannot be parsed.
                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(detailUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Versions are compared lexicographically with String.compareTo, and empty ones
                // are skipped. maxVersion is replaced only by a larger value, so it never moves
                // backwards.
                if (!TextUtils.isEmpty(detailUpload.getCreate_document_time())
                        && detailUpload.getCreate_document_time().compareTo(maxVersion) > 0) {
                    maxVersion = detailUpload.getCreate_document_time();
                }
                stepDetail.setCreateTime(createTime);
                stepDetail.setIsSync(true);
                stepDetail.setDeviceDataType(detailUpload.getDevice_data_type());
                // The MAC address is passed through formatMac before it is stored.
                stepDetail.setMac(AppUtils.formatMac(detailUpload.getMac()));
                stepDetail.setDistance(detailUpload.getDistance());
                stepDetail.setCalory(detailUpload.getCalory());
                stepDetail.setFusion(detailUpload.getFusion());
                stepDetailArray.add(stepDetail);
            }
            // When isDownloadRegionFile() is false, the parsed records are dropped. The return also
            // skips saveServerCreateTime, so the next download asks from the old version again.
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                stepDetailArray.clear();
                return;
            }
            mRepository.saveStepDetails(stepDetailArray);
            stepDetailArray.clear();
        } catch (IOException e) {
            // An IOException skips the batch save but still reaches saveServerCreateTime with
            // whatever maxVersion the lines read so far produced.
            e.printStackTrace();
        }

        // This is reached only after a completed save or an IOException. The disable return above
        // skips it.
        mRepository.saveServerCreateTime(tableName, maxVersion);
    }

    /**
     * Follows the same pattern as saveStepDetails for "sleep" rows, including the logout check on
     * every line.
     */
    private void saveSleeps(BufferedReader bufferedReader) {
        String tableName = "sleep";
        String maxVersion = mRepository.getServerCreateTime(tableName);
        try {
            List<Sleep> sleepArray = new ArrayList<>();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // As in saveStepDetails, a logout stops reading but keeps the rows already read
                // and their version.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    break;
                }
                Sleep sleep = new Sleep();
                SleepSyncUpload sleepUpload = JsonUtils.fromJson(line, SleepSyncUpload.class);
                // The row id comes from check_id, so a downloaded sleep keeps the server's
                // identifier.
                sleep.setId(sleepUpload.getCheck_id());
                sleep.setSampleDate(sleepUpload.getSample_date());
                sleep.setStartTime(sleepUpload.getStart_time());
                sleep.setEndTime(sleepUpload.getEnd_time());
                sleep.setDeepTime(sleepUpload.getDeep_time());
                sleep.setLightTime(sleepUpload.getLight_time());
                sleep.setWeakTime(sleepUpload.getWeak_time());
                sleep.setSampleTime(sleepUpload.getSample_time());
                sleep.setMac(AppUtils.formatMac(sleepUpload.getMac()));
                sleep.setFusion(sleepUpload.getFusion());

                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(sleepUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(sleepUpload.getCreate_document_time())
                        && sleepUpload.getCreate_document_time().compareTo(maxVersion) > 0) {
                    maxVersion = sleepUpload.getCreate_document_time();
                }
                sleep.setCreateTime(createTime);
                sleep.setIsSync(true);
                sleep.setDeviceDataType(sleepUpload.getDevice_data_type());
                sleepArray.add(sleep);
            }
            // Same disable check as in the other save methods: the records are dropped and the
            // version is not stored.
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                sleepArray.clear();
                return;
            }
            mRepository.saveSleeps(sleepArray);
            sleepArray.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stored version is the largest create_document_time among the lines read, or the
        // earlier stored value if no line had a larger one.
        mRepository.saveServerCreateTime(tableName, maxVersion);
    }

    /**
     * Follows the same pattern for "sleep_detail", but without a logout check, so a logout does
     * not stop reading here.
     */
    private void saveSleepDetails(BufferedReader bufferedReader) {
        String tableName = "sleep_detail";
        String maxVersion = mRepository.getServerCreateTime(tableName);
        try {
            List<SleepDetail> sleepDetailArray = new ArrayList<>();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                SleepDetail sleepDetail = new SleepDetail();
                SleepDetailSyncUpload detailUpload = JsonUtils.fromJson(line,
                        SleepDetailSyncUpload.class);
                sleepDetail.setId(detailUpload.getCheck_id());
                // A failure while setting the sample time is logged, and the row is kept without a
                // sample time.
                try {
                    sleepDetail.setSampleTime(detailUpload.getSample_time());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sleepDetail.setSleepStatus(detailUpload.getSleep_status());

                Date createTime = new Date();
                try {

                    createTime = DateUtils.parseWithFormat(detailUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(detailUpload.getCreate_document_time())
                        && detailUpload.getCreate_document_time().compareTo(maxVersion) > 0) {
                    maxVersion = detailUpload.getCreate_document_time();
                }
                sleepDetail.setCreateTime(createTime);
                sleepDetail.setSleepId(detailUpload.getSleep_id());
                sleepDetail.setIsSync(true);
                sleepDetail.setDeviceDataType(detailUpload.getDevice_data_type());

                sleepDetail.setMac(AppUtils.formatMac(detailUpload.getMac()));
                sleepDetailArray.add(sleepDetail);
            }
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                sleepDetailArray.clear();
                return;
            }
            // The save reaches the repository in one call covering every line read from the file.
            mRepository.saveSleepDetails(sleepDetailArray);
        } catch (IOException e) {
            e.printStackTrace();
        }

        mRepository.saveServerCreateTime(tableName, maxVersion);
    }

    /**
     * Follows the same pattern for "step" rows. Day steps, distance and calories are copied only
     * when present.
     */
    private void saveSteps(BufferedReader bufferedReader) {
        String tableName = "step";
        String maxVersion = mRepository.getServerCreateTime(tableName);
        try {
            List<Step> stepArray = new ArrayList();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {

                Step step = new Step();
                StepSyncUpload stepUpload = JsonUtils.fromJson(line, StepSyncUpload.class);
                step.setId(stepUpload.getCheck_id());
                step.setSampleTime(stepUpload.getSample_time());
                step.setSampleDate(stepUpload.getSample_date());
                // Each guarded copy leaves the model's default in place when the server omits that
                // field.
                if (stepUpload.getDay_steps() != null) {
                    step.setDaySteps(stepUpload.getDay_steps());
                }
                if (stepUpload.getDay_distance() != null) {
                    step.setDistance(stepUpload.getDay_distance());
                }
                if (stepUpload.getDay_calory() != null) {
                    step.setCalory(stepUpload.getDay_calory());
                }
                step.setMac(AppUtils.formatMac(stepUpload.getMac()));
                step.setStepTarget(stepUpload.getTarget_step());

                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(stepUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(stepUpload.getCreate_document_time())
                        && stepUpload.getCreate_document_time().compareTo(maxVersion) > 0) {
                    maxVersion = stepUpload.getCreate_document_time();
                }
                step.setCreateTime(createTime);
                step.setIsSync(true);
                step.setDeviceDataType(stepUpload.getDevice_data_type());
                stepArray.add(step);
            }
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                stepArray.clear();
                return;
            }
            mRepository.saveSteps(stepArray);
            stepArray.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mRepository.saveServerCreateTime(tableName, maxVersion);
    }

    /**
     * Follows the same pattern for "sport" rows. Most numeric fields are copied only when
     * non-null, so missing fields keep the model's defaults.
     */
    private void saveSports(BufferedReader bufferedReader) {
        String tableName = "sport";
        String maxVersion = mRepository.getServerCreateTime(tableName);
        try {
            List<Sport> sportArray = new ArrayList<>();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                Sport sport = new Sport();
                SportSyncUpload sportUpload = JsonUtils.fromJson(line, SportSyncUpload.class);
                sport.setId(sportUpload.getCheck_id());
                sport.setStartTime(sportUpload.getStart_time());
                sport.setEndTime(sportUpload.getEnd_time());
                if (sportUpload.getUsed_time() != null) {
                    sport.setUsedTime(sportUpload.getUsed_time());
                }
                if (sportUpload.getStart_point_time() != null) {
                    sport.setStartPointTime(sportUpload.getStart_point_time());
                }
                if (sportUpload.getPace() != null) {
                    sport.setPace(sportUpload.getPace());
                }
                if (sportUpload.getSpeed() != null) {
                    sport.setSpeed(sportUpload.getSpeed());
                }
                if (sportUpload.getDistance() != null) {
                    sport.setDistance(sportUpload.getDistance());
                }
                if (sportUpload.getResting_heart_rate() != null) {
                    sport.setRestingHeartRate(sportUpload.getResting_heart_rate());
                }
                if (sportUpload.getCalory() != null) {
                    sport.setCalory(sportUpload.getCalory());
                }
                sport.setSportType(sportUpload.getSport_type());
                if (sportUpload.getRun_point_count() != null) {
                    // run_point_count is narrowed with intValue() and stored in para.
                    sport.setPara(sportUpload.getRun_point_count().intValue());
                }
                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(sportUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(sportUpload.getCreate_document_time())
                        && sportUpload.getCreate_document_time().compareTo(maxVersion) > 0) {
                    maxVersion = sportUpload.getCreate_document_time();
                }
                sport.setCreateTime(createTime);
                sport.setIsSync(true);
                sport.setDeviceDataType(sportUpload.getDevice_data_type());
                // Average heart rate is set without a null check, unlike most of the fields around
                // it.
                sport.setAvgHeartRate(sportUpload.getAvg_heart_rate());
                if (sportUpload.getAltitude_diff() != null) {
                    sport.setAltitudeDiff(sportUpload.getAltitude_diff());
                }
                if (sportUpload.getAltitude_diff_down() != null) {
                    sport.setAltitudeDiffDown(sportUpload.getAltitude_diff_down());
                }
                if (sportUpload.getTotal_step() != null) {
                    sport.setTotalStep(sportUpload.getTotal_step());
                }
                if (sportUpload.getMax_cadence() != null) {
                    sport.setMaxCadence(sportUpload.getMax_cadence());
                }
                if (sportUpload.getAvg_step_freq() != null) {
                    sport.setAvgStepFreq(sportUpload.getAvg_step_freq());
                }
                if (sportUpload.getLane_length() != null) {
                    sport.setLaneLength(sportUpload.getLane_length());
                }
                if (sportUpload.getTotal_circle_number() != null) {
                    sport.setTotalCircleNumber(sportUpload.getTotal_circle_number());
                }
                if (sportUpload.getTotal_strokes_number() != null) {
                    sport.setTotalStrokesNumber(sportUpload.getTotal_strokes_number());
                }
                // The MAC address is formatted only when present here, whereas the other save
                // methods pass it to formatMac without a check.
                if (sportUpload.getMac() != null) {
                    sport.setMac(AppUtils.formatMac(sportUpload.getMac()));

                }
                sportArray.add(sport);
            }
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                sportArray.clear();
                return;
            }
            // saveSports here stores the same fields that saveSportsResponse builds, plus the MAC
            // address.
            mRepository.saveSports(sportArray);
            sportArray.clear();

        } catch (IOException e) {
            e.printStackTrace();
        }

        mRepository.saveServerCreateTime(tableName, maxVersion);
    }

    /**
     * Follows the same pattern for "heart_rate", with no logout check.
     */
    private void saveHeartRates(BufferedReader bufferedReader) {
        String tableName = "heart_rate";
        String maxVersion = mRepository.getServerCreateTime(tableName);
        try {
            List<HeartRateTable> heartRateArray = new ArrayList<>();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                HeartRateTable heartRate = new HeartRateTable();
                HeartRateTableSyncUpload heartRateUpload = JsonUtils.fromJson(line,
                        HeartRateTableSyncUpload.class);
                heartRate.setId(heartRateUpload.getCheck_id());
                heartRate.setSampleTime(heartRateUpload.getSample_time());
                // The heart rate value is copied without a null check.
                heartRate.setHeartRate(heartRateUpload.getHeart_rate_value());
                heartRate.setMac(AppUtils.formatMac(heartRateUpload.getMac()));
                heartRate.setFusion(heartRateUpload.getFusion());
                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(heartRateUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(heartRateUpload.getCreate_document_time())
                        && heartRateUpload.getCreate_document_time().compareTo(maxVersion) > 0) {
                    maxVersion = heartRateUpload.getCreate_document_time();
                }
                heartRate.setCreateTime(createTime);
                heartRate.setIsSync(true);
                heartRate.setDeviceDataType(heartRateUpload.getDevice_data_type());
                heartRateArray.add(heartRate);
            }
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                heartRateArray.clear();
                return;
            }
            mRepository.saveHeartRates(heartRateArray);
            heartRateArray.clear();

        } catch (IOException e) {
            e.printStackTrace();
        }

        mRepository.saveServerCreateTime(tableName, maxVersion);
    }

    /**
     * Imports GPS points tied to sports through sport_id. This type keeps no create_document_time
     * version, so nothing is stored after the save.
     */
    private void saveRunGps(BufferedReader bufferedReader) {
        try {
            List<RunGps> runGpsArray = new ArrayList();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                RunGps runGps = new RunGps();
                RunGpsSyncUpLoad runGpsUpLoad = JsonUtils.fromJson(line, RunGpsSyncUpLoad.class);
                runGps.setId(runGpsUpLoad.getCheck_id());
                // sport_id is copied as given, which links each point to its sport row.
                runGps.setSportId(runGpsUpLoad.getSport_id());
                runGps.setSampleTime(runGpsUpLoad.getSample_time());
                if (runGpsUpLoad.getLongitude() != null) {
                    runGps.setLongitude(runGpsUpLoad.getLongitude());
                }
                if (runGpsUpLoad.getLatitude() != null) {
                    runGps.setLatitude(runGpsUpLoad.getLatitude());
                }
                if (runGpsUpLoad.getHeart_rate() != null) {
                    runGps.setHeartRate(runGpsUpLoad.getHeart_rate());
                }
                if (runGpsUpLoad.getSteps() != null) {
                    runGps.setSteps(runGpsUpLoad.getSteps());
                }
                if (runGpsUpLoad.getElevation() != null) {
                    runGps.setElevation(runGpsUpLoad.getElevation());
                }
                if (runGpsUpLoad.getDistance() != null) {
                    runGps.setDistance(runGpsUpLoad.getDistance());
                }
                if (runGpsUpLoad.getCadence() != null) {
                    runGps.setCadence(runGpsUpLoad.getCadence());
                }
                if (runGpsUpLoad.getAltitude() != null) {
                    runGps.setAltitude(runGpsUpLoad.getAltitude());
                }
                if (runGpsUpLoad.getStep_freq() != null) {
                    runGps.setStepFreq(runGpsUpLoad.getStep_freq());
                }
                if (runGpsUpLoad.getSpeed() != null) {
                    runGps.setSpeed(runGpsUpLoad.getSpeed());
                }
                if (runGpsUpLoad.getAngle() != null) {
                    runGps.setAngle(runGpsUpLoad.getAngle());
                }
                if (runGpsUpLoad.getIs_pause() != null) {
                    runGps.setIsPause(runGpsUpLoad.getIs_pause());
                }
                if (runGpsUpLoad.getStrokes_number() != null) {
                    runGps.setStrokesNumber(runGpsUpLoad.getStrokes_number());
                }
                if (runGpsUpLoad.getReentry_number() != null) {
                    runGps.setReentryNumber(runGpsUpLoad.getReentry_number());
                }
                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(runGpsUpLoad.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                runGps.setCreateTime(createTime);
                runGps.setIsSync(true);
                runGps.setDeviceDataType(runGpsUpLoad.getDevice_data_type());
                runGpsArray.add(runGps);
            }
            // Without a version to store, the disable check only decides whether the batch is
            // saved.
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                runGpsArray.clear();
                return;
            }
            mRepository.saveRunGps(runGpsArray);
            runGpsArray.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports indoor samples tied to sports through sport_id, with the same null-guarded copies as
     * saveRunGps and no version tracking.
     */
    private void saveRunIndoor(BufferedReader bufferedReader) {
        try {
            List<RunIndoor> runIndoorArray = new ArrayList();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                RunIndoor runIndoor = new RunIndoor();
                RunIndoorSyncUpload runIndoorSyncUpload = JsonUtils.fromJson(line,
                        RunIndoorSyncUpload.class);
                runIndoor.setId(runIndoorSyncUpload.getCheck_id());
                runIndoor.setSportId(runIndoorSyncUpload.getSport_id());
                runIndoor.setSampleTime(runIndoorSyncUpload.getSample_time());
                if (runIndoorSyncUpload.getHeart_rate() != null) {
                    runIndoor.setHeartRate(runIndoorSyncUpload.getHeart_rate());
                }
                if (runIndoorSyncUpload.getSteps() != null) {
                    runIndoor.setSteps(runIndoorSyncUpload.getSteps());
                }
                if (runIndoorSyncUpload.getDistance() != null) {
                    runIndoor.setDistance(runIndoorSyncUpload.getDistance());
                }
                if (runIndoorSyncUpload.getCadence() != null) {
                    runIndoor.setCadence(runIndoorSyncUpload.getCadence());
                }
                if (runIndoorSyncUpload.getStep_freq() != null) {
                    runIndoor.setStepFreq(runIndoorSyncUpload.getStep_freq());
                }
                if (runIndoorSyncUpload.getIs_pause() != null) {
                    runIndoor.setIsPause(runIndoorSyncUpload.getIs_pause());
                }
                if (runIndoorSyncUpload.getStrokes_number() != null) {
                    runIndoor.setStrokesNumber(runIndoorSyncUpload.getStrokes_number());
                }
                if (runIndoorSyncUpload.getReentry_number() != null) {
                    runIndoor.setReentryNumber(runIndoorSyncUpload.getReentry_number());
                }
                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(runIndoorSyncUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                runIndoor.setCreateTime(createTime);
                runIndoor.setIsSync(true);
                runIndoor.setDeviceDataType(runIndoorSyncUpload.getDevice_data_type());
                runIndoorArray.add(runIndoor);
            }
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                runIndoorArray.clear();
                return;
            }
            // The batch goes to saveRunIndoors in one call.
            mRepository.saveRunIndoors(runIndoorArray);
            runIndoorArray.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Imports sport records tied to sports through sport_id. Pause time and para are guarded;
     * distance number and speed are copied as given. No version is tracked.
     */
    private void saveRunRecords(BufferedReader bufferedReader) {
        try {

            List<SportRecord> runRecordArray = new ArrayList();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                SportRecord runRecord = new SportRecord();
                SportRecordSyncUpload runRecordSyncUpload = JsonUtils.fromJson(line,
                        SportRecordSyncUpload.class);
                runRecord.setId(runRecordSyncUpload.getCheck_id());
                runRecord.setSportId(runRecordSyncUpload.getSport_id());
                runRecord.setSampleTime(runRecordSyncUpload.getSample_time());
                // type is copied without a null check.
                runRecord.setType(runRecordSyncUpload.getType());
                if (runRecordSyncUpload.getPause_time() != null) {
                    runRecord.setPauseTime(runRecordSyncUpload.getPause_time());
                }
                if (runRecordSyncUpload.getPara() != null) {
                    runRecord.setPara(runRecordSyncUpload.getPara());
                }
                runRecord.setDistanceNumber(runRecordSyncUpload.getDistance_number());
                runRecord.setSpeed(runRecordSyncUpload.getSpeed());

                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(runRecordSyncUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                runRecord.setCreateTime(createTime);

                runRecord.setIsSync(true);
                runRecord.setDeviceDataType(runRecordSyncUpload.getDevice_data_type());
                runRecordArray.add(runRecord);
            }
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                runRecordArray.clear();
                return;
            }
            mRepository.saveSportRecords(runRecordArray);
            runRecordArray.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存静息心率的数据到本地
     */

    private void saveRestingHeartRates(BufferedReader bufferedReader) {
        // This table name is used as written, both when reading and when storing the version.
        String tableName = "reseting_heart_rate";
        String maxVersion = mRepository.getServerCreateTime(tableName);
        try {
            List<RestingHeartRate> restingHeartRateList = new ArrayList();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                RestingHeartRate restingHeartRate = new RestingHeartRate();
                RestingHeartRateSyncUpload restingHeartRateUpload = JsonUtils.fromJson(line,
                        RestingHeartRateSyncUpload.class);
                // check_id is stored in the record's sample date field.
                restingHeartRate.setSimpleDate(restingHeartRateUpload.getCheck_id());
                restingHeartRate.setRestingHr(restingHeartRateUpload.getResting_hr());
                restingHeartRate.setMorningHr(restingHeartRateUpload.getMorningHr());

                Date createTime = new Date();
                try {
                    createTime = DateUtils.parseWithFormat(restingHeartRateUpload.getCreate_time(),
                            "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(restingHeartRateUpload.getCreate_document_time())
                        && restingHeartRateUpload.getCreate_document_time().compareTo(maxVersion)
                        > 0) {
                    maxVersion = restingHeartRateUpload.getCreate_document_time();
                }
                restingHeartRate.setCreateTime(createTime);
                restingHeartRate.setIsSync(true);
                restingHeartRate.setFusion(restingHeartRateUpload.getFusion());
                restingHeartRate.setMac(AppUtils.formatMac(restingHeartRateUpload.getMac()));
                restingHeartRate.setDeviceDataType(restingHeartRateUpload.getDevice_data_type());

                restingHeartRateList.add(restingHeartRate);
            }

            LogUtil2.debug(TAG, "restingHeartRateList:" + restingHeartRateList);
            // The whole parsed list is logged before the disable check, so it appears in the log
            // even when it is then dropped.
            if (!DataRepository.peekInstance().isDownloadRegionFile()) {
                restingHeartRateList.clear();
                return;
            }
            mRepository.saveRestingHeartRates(restingHeartRateList);
            restingHeartRateList.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mRepository.saveServerCreateTime(tableName, maxVersion);
    }

    /**
     * Fetches up to limit records of a type that end at endTime, and imports sport types straight
     * from the JSON list response. It uses no cache file and does not touch the busy flag.
     */
    public void downloadSyncLimit(String type, long endTime, int limit,
                                  final DownloadCallback callback) {
        final SyncDownloadLimit syncDownloadLimit;
        LogUtil2.debug(TAG, "download sync limit " + DateUtils.formatDateTime(endTime) + " "
                + limit);
        syncDownloadLimit = new SyncDownloadLimit();
        syncDownloadLimit.setUserId(AccountManager.getInstance().getId());
        syncDownloadLimit.setType(type);
        syncDownloadLimit.setEndTime(DateUtils.formatDateTime(endTime));
        syncDownloadLimit.setLimit(limit);
        // The returned subscription is not added to pendingSubscriptions, so cancelAll does not
        // stop this request.
        mRepository.fetchSyncDownloadLimit(syncDownloadLimit)
                .filter(new Func1<CommonResponse<List<Map<String, String>>>, Boolean>() {
                    @Override
                    public Boolean call(CommonResponse<List<Map<String, String>>> response) {
                        // An empty list prints as "[]" and is filtered out with no import. A null
                        // data list throws here, which goes to onError and reports false.
                        if ("[]".equals(response.getData().toString())) {
                            LogUtil2.debug(TAG, "no data sync : " + type);
                            return false;
                        }
                        // The import runs inside filter, upstream of observeOn, so it does not run
                        // on the main thread that the subscriber is moved to.
                        saveSportsResponse(type, response);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // Reports true whether or not any row was saved. That includes an empty
                        // list, a non-zero response code and a type that is not in the sport list.
                        if (callback != null) {
                            callback.onDownloadComplete(syncDownloadLimit.getType(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Covers failures from the fetch and from saveSportsResponse. Both report
                        // false with the requested type.
                        if (callback != null) {
                            callback.onDownloadComplete(syncDownloadLimit.getType(), false);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The filter's true value is passed on and then ignored. Completion is
                        // reported only by onCompleted.
                        onResult((Boolean) o);
                    }

                    private void onResult(Boolean value) {
                    }
                });
    }

    /**
     * Turns each map back into JSON with Gson and parses it as SportSyncUpload, so the map keys
     * are read as that class's fields. Only responses with code "0" for the listed sport types are
     * saved.
     */
    private void saveSportsResponse(String type,
                                    CommonResponse<List<Map<String, String>>> mapCommonResponse) {
        List<Map<String, String>> mapList = mapCommonResponse.getData();
        // Called only after the filter has rejected a "[]" list, so get(0) runs on a list whose
        // string form was not empty.
        Map<String, String> map = mapList.get(0);
        LogUtil2.debug("ivo", "mapJson : " + new Gson().toJson(map));
        // When the code is not "0", nothing is saved. The caller still sees onCompleted and
        // reports true.
        if ("0".equals(mapCommonResponse.getCode())) {
            Gson gson = new Gson();
            boolean result = false;
            // Sport rows are built only for these seven type names. Any other type leaves result
            // false and saves nothing.
            if ("RunBean".equals(type) || "IndoorRunningBean".equals(type)
                    || "OutdoorRunningBean".equals(type) || "OutdoorTrekkingBean".equals(type)
                    || "CrossCountryBean".equals(type) || "CyclingBean".equals(type)
                    || "ClimbingBean".equals(type)) {
                LogUtil2.debug("ivo", "syncDownload sport start");
                List<Sport> sportArray = new ArrayList<>();
                for (Map<String, String> sportMap : mapList) {
                    Sport sport = new Sport();
                    String sportJson = gson.toJson(sportMap);
                    LogUtil2.debug("ivo", "sportJson : " + sportJson);

                    SportSyncUpload sportUpload = JsonUtils.fromJson(sportJson,
                            SportSyncUpload.class);
                    sport.setId(sportUpload.getCheck_id());
                    sport.setStartTime(sportUpload.getStart_time());
                    sport.setEndTime(sportUpload.getEnd_time());
                    if (sportUpload.getUsed_time() != null) {
                        sport.setUsedTime(sportUpload.getUsed_time());
                    }
                    if (sportUpload.getStart_point_time() != null) {
                        sport.setStartPointTime(sportUpload.getStart_point_time());
                    }
                    if (sportUpload.getPace() != null) {
                        sport.setPace(sportUpload.getPace());
                    }
                    if (sportUpload.getSpeed() != null) {
                        sport.setSpeed(sportUpload.getSpeed());
                    }
                    if (sportUpload.getDistance() != null) {
                        sport.setDistance(sportUpload.getDistance());
                    }
                    if (sportUpload.getResting_heart_rate() != null) {
                        sport.setRestingHeartRate(sportUpload.getResting_heart_rate());
                    }
                    if (sportUpload.getCalory() != null) {
                        sport.setCalory(sportUpload.getCalory());
                    }
                    sport.setSportType(sportUpload.getSport_type());
                    if (sportUpload.getRun_point_count() != null) {
                        sport.setPara(sportUpload.getRun_point_count().intValue());
                    }
                    Date createTime = new Date();
                    try {
                        createTime = DateUtils.parseWithFormat(sportUpload.getCreate_time(),
                                "yyyy-MM-dd HH:mm:ss");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    sport.setCreateTime(createTime);
                    sport.setIsSync(true);
                    sport.setDeviceDataType(sportUpload.getDevice_data_type());
                    sport.setAvgHeartRate(sportUpload.getAvg_heart_rate());
                    if (sportUpload.getAltitude_diff() != null) {
                        sport.setAltitudeDiff(sportUpload.getAltitude_diff());
                    }
                    if (sportUpload.getAltitude_diff_down() != null) {
                        sport.setAltitudeDiffDown(sportUpload.getAltitude_diff_down());
                    }
                    if (sportUpload.getTotal_step() != null) {
                        sport.setTotalStep(sportUpload.getTotal_step());
                    }
                    if (sportUpload.getMax_cadence() != null) {
                        sport.setMaxCadence(sportUpload.getMax_cadence());
                    }
                    if (sportUpload.getAvg_step_freq() != null) {
                        sport.setAvgStepFreq(sportUpload.getAvg_step_freq());
                    }
                    if (sportUpload.getLane_length() != null) {
                        sport.setLaneLength(sportUpload.getLane_length());
                    }
                    if (sportUpload.getTotal_circle_number() != null) {
                        sport.setTotalCircleNumber(sportUpload.getTotal_circle_number());
                    }
                    if (sportUpload.getTotal_strokes_number() != null) {
                        sport.setTotalStrokesNumber(sportUpload.getTotal_strokes_number());
                    }


                    sportArray.add(sport);
                }
                // Unlike saveSports, there is no disable check, no MAC copy and no version
                // tracking. The return value decides whether success is logged.
                result = mRepository.saveSports(sportArray);
                sportArray.clear();

                LogUtil2.debug("ivo", "syncDownload sport success");
            }
            if (result) {
                LogUtil2.debug(TAG, "下载成功:" + type);
            }
        }
    }

    /**
     * 截断所有的订阅
     */

    public void cancelAll() {
        // Unsubscribing stops delivery, so onCompleted and onError do not run for cancelled
        // downloads, and neither do their flag resets or callbacks.
        if (pendingSubscriptions != null) {
            for (int i = 0; i < pendingSubscriptions.size(); i++) {
                Subscription subscription = pendingSubscriptions.get(i);
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
            // After clearing, later download calls start a fresh list.
            pendingSubscriptions.clear();
        }
    }
}
