/*
 * Serves as the single gateway between app code and a local store plus a remote source. Most
 * public methods forward to LocalDataRepository, which covers preferences, database tables and
 * files, or to RemoteDataRepository, which covers HTTP calls given as Rx Subscriptions or
 * Observables and device transactions that report to a TransactionCallback. getInstance builds the
 * shared instance once, and peekInstance reads it afterwards. Two listener lists fan out change
 * notices: database listeners hear about stored sleep, step, sport, heart-rate and plan data, and
 * preference listeners hear about device settings, sync progress, connection, epo and weather
 * events. Per-device values are stored under a preference file name that DeviceInfo.prefFileOf
 * derives from the device type, and the notifying setters write before they notify, so callbacks
 * can read the new value.
 */
package com.quarinor.link.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.link.data.local.LocalDataRepository;
import com.quarinor.link.data.model.HeartRatePoint;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.Notification;
import com.quarinor.link.data.model.RebindTrainPlanData;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.SampleTimePoint;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.data.model.SpeedPoint;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportQueryResult;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.model.StepQueryResult;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.data.remote.RemoteDataRepository;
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
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.data.remote.http.entry.UpdateTarget;
import com.quarinor.link.data.remote.http.entry.UploadDataResult;
import com.quarinor.link.data.remote.http.entry.UserSetting;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.util.LogUtil2;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.Observer;
import rx.functions.Action1;

/**
 * <p>
 * DataRepository is an global entry for all data request.
 * </p>
 */
public class DataRepository {
    /**
     * Log tag used by the peekInstance error line and by the listener registration debug lines.
     */
    public static final String TAG = "DataRepository";

    /**
     * Holds the shared instance. It stays null until the first getInstance call, and peekInstance
     * logs an error while it is still null.
     */
    private static DataRepository INSTANCE = null;
    /**
     * Backs every preference, database and file operation in this class. It is built once in the
     * constructor from the first context given.
     */
    private LocalDataRepository localSource;
    /**
     * Backs the HTTP requests and the device transactions. It is built from the same context as
     * the local store.
     */
    private RemoteDataRepository remoteSource;
    /**
     * Receives data-change notices: sport, step, sleep, heart rate, resting heart rate, plan
     * progress, sport save completion and train list refresh. addDatabaseListener keeps duplicates
     * out.
     */
    private ArrayList<DataChangeListener> databaseListeners;

    /**
     * Receives device and app-state notices such as power, address, type, ROM info, sync start and
     * progress, epo, connect results, loaded data maps, weather city and timeouts.
     */
    private ArrayList<DeviceCallback> preferenceListeners;

    /**
     * Private, so getInstance is the only way to build one. Both sources get the same context,
     * which means the local and remote sides share one application context.
     */
    private DataRepository(Context context) {
        localSource = new LocalDataRepository(context);
        remoteSource = new RemoteDataRepository(context);
        databaseListeners = new ArrayList<>();
        preferenceListeners = new ArrayList<>();
    }

    /**
     * 清楚本地数据
     */
    public void clearDatabase() {
        // No listener is told about the wipe. Any screen showing cached data needs its own refresh
        // after this call.
        localSource.clearDatabase();
    }

    /**
     * Only the first call's context is used. Once INSTANCE is set, later calls return it and
     * ignore their argument. The outer null check skips the lock on every later call. The inner
     * check under the lock stops two threads that both saw null from each building an instance.
     */
    public static DataRepository getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DataRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataRepository(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Meant for code that runs after getInstance. Before that it logs an error and returns null,
     * so callers such as updateSyncProgress fail on the null if the order is wrong.
     */
    public static DataRepository peekInstance() {
        DataRepository res;
        if (INSTANCE != null) {
            res = INSTANCE;
        } else {
            LogUtil2.error(TAG, "INSTANCE is NULL");
            res = null;
        }

        return res;
    }

    /**
     * Hands out the shared local store itself, so callers can reach store methods this class does
     * not wrap. Changes made that way do not reach any listener.
     */
    public LocalDataRepository getLocalDataSource() {
        return localSource;
    }

    /**
     * EPO download times are plain key/value strings, unlike setDeviceEpoTime, which stores per
     * device type.
     */
    public void saveEpoDownloadTime(String key, String value) {
        localSource.saveEpoDownloadTime(key, value);
    }

    public String getEpoDownloadTime(String key) {
        return localSource.getEpoDownloadTime(key);
    }

    //db listener start
    public void addDatabaseListener(DataChangeListener listener) {
        if (!databaseListeners.contains(listener)) {
            databaseListeners.add(listener);
            Log.d(TAG, "registerDatabaseListener num = " + databaseListeners.size());
        }
    }

    public void removeDatabaseListener(DataChangeListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        databaseListeners.remove(listener);
    }

    /**
     * Empties only the database listener list; preference listeners stay registered.
     */
    public void clearDatabaseListeners() {
        databaseListeners.clear();
    }

    /**
     * Each notify method walks its list by index in registration order and calls every listener
     * synchronously on the caller's thread. The size is read again on each pass, so a listener
     * added during a callback is reached in the same pass.
     */
    public void notifySportDataModified() {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onSportDataModified();
        }
    }

    /**
     * Fired by saveSteps only when the store reports success. It is also public for writers
     * outside this class.
     */
    public void notifyStepDataModified() {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onStepDataModified();
        }
    }

    /**
     * Fired by saveSleeps only when the store reports success.
     */
    public void notifySleepDataModified() {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onSleepDataModified();
        }
    }

    /**
     * Fired by saveHeartRates only when the store reports success.
     */
    public void notifyHeartRateModified() {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onHeartRateModified();
        }
    }

    /**
     * Fired by saveRestingHeartRatesNotify only when the save succeeds and its notify flag is
     * true.
     */
    public void notifyRestingHeartRateModified() {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onRestingHeartRateModified();
        }
    }

    public void onSportSynced() {
    }

    public void onStepSynced() {
    }

    public void onSyncEnd() {
    }

    public void onHeartRateSynced() {
    }

    public void onCacheReset() {
    }

    /**
     * Private. Its only caller is setDeviceFotaDownloaded, after the flag has been written.
     */
    private void notifyFotaDownloadedChanged() {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onFotaDownloadedChanged();
        }
    }

    /**
     * Sent to the preference listeners, not to the database listeners, although it reports a data
     * save.
     */
    public void notifySportTotalSaved() {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onSportTotalSaved();
        }
    }

    /**
     * saveTrainPlan calls this after every save attempt, whatever the save returned.
     */
    public void notifyTrainPlanModified(TrainPlan trainPlan) {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onPlanProgressModified(trainPlan);
        }
    }

    /**
     * updateTargetTrainPlan calls this only after a successful update. The target plan goes to the
     * same onPlanProgressModified callback name that notifyTrainPlanModified uses.
     */
    public void notifyTargetTrainPlanModified(TargetTrainPlan trainPlan) {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onPlanProgressModified(trainPlan);
        }
    }

    public void notifySaveSportComplete() {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onSaveSportComplete();
        }
    }

    public void notifyRefreshTrainList() {
        for (int i = 0; i < databaseListeners.size(); i++) {
            databaseListeners.get(i).onNoticeRefreshTrainList();
        }
    }

    /**
     * Same duplicate rule as addDatabaseListener, applied to the preference list.
     */
    public void addPreferenceListener(DeviceCallback listener) {
        if (!preferenceListeners.contains(listener)) {
            preferenceListeners.add(listener);
            Log.d(TAG, "registerSharePreferenceListener num = " + preferenceListeners.size());
        }
    }

    public void removePreferenceListener(DeviceCallback listener) {
        preferenceListeners.remove(listener);
    }

    /**
     * Called only from setDeviceGattMac, after the address has been stored.
     */
    private void notifyDeviceAddressChanged(int deviceType, String address) {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onDeviceAddressChanged(deviceType, address);
        }
    }

    /**
     * Private. Its only caller is saveDevicePower, after the power string has been stored for a
     * named device type.
     */
    private void notifyDevicePowerChanged(String power) {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onDevicePowerChanged(power);
        }
    }

    /**
     * Private. Its only caller is setDeviceType, after the new type has been stored.
     */
    private void notifyDeviceTypeChanged(int deviceType) {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onDeviceTypeChanged(deviceType);
        }
    }

    public void notifyEpoDownloaded(boolean success) {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onEpoDownloaded(success);
        }
    }

    /**
     * Also fired by setDeviceLastSyncTime right after the time is written for a named device type.
     */
    public void notifyDataSyncStart() {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onDataSyncStart();
        }
    }

    /**
     * Private. Its only caller is setSyncProgress, so updateSyncProgress also notifies through
     * here.
     */
    private void notifySyncProgressChanged() {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onSyncProgressModified();
        }
    }

    /**
     * Also fired by setDeviceRom once the ROM string has been stored.
     */
    public void notifyRomInfoChanged() {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onRomInfoChanged();
        }
    }

    public void notifyConnectResult(int code) {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onConnectResult(code);
        }
    }

    public void notifyDeviceNotFound(boolean notFound) {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onDeviceNotFound(notFound);
        }
    }

    /**
     * The same map and tag references go to every listener, so a listener that changes the map
     * changes what later listeners see.
     */
    public void notifyDataLoaded(Map<Class, List> loadData, Class historyTag) {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onDataMapUpdated(loadData, historyTag);
        }
    }

    /**
     * Within this class, only setWeatherCityName fires it, and only when the name differs from the
     * cached one.
     */
    public void notifyWeatherCityChanged() {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onWeatherCityChanged();
        }
    }

    public void notifyTimeout() {
        for (int i = 0; i < preferenceListeners.size(); i++) {
            preferenceListeners.get(i).onTimeout();
        }
    }


    //preference
    public String getLocalValue(String key, String defaultValue) {
        // Reads go through the local store's database-string methods. defaultValue is passed
        // through for the store to return when it has nothing under key.
        return localSource.getDatabaseString(key, defaultValue);
    }


    /**
     * Writes the string with saveDatabaseString, which is the pair of getLocalValue. No listener
     * is notified.
     */
    public void setLocalValue(String key, String value) {
        localSource.saveDatabaseString(key, value);
    }

    //	Alarm
    public List<Alarm> getAlarms(int deviceType) {
        // Alarms are read per device type, and deleteAlarmsByType removes by a type value. The
        // alarm object's own fields decide where save, update and delete act.
        return localSource.getAlarms(deviceType);
    }

    public void saveAlarm(Alarm alarm) {
        localSource.saveAlarm(alarm);
    }

    public void deleteAlarm(Alarm alarm) {
        localSource.deleteAlarm(alarm);
    }

    public void deleteAlarmsByType(int type) {
        localSource.deleteAlarmsByType(type);
    }

    public void updateAlarm(Alarm alarm) {
        localSource.updateAlarm(alarm);
    }

    /**
     * Train alarms are stored apart from device alarms and take no device type. clearTrainAlarms
     * empties all of them.
     */
    public void saveTrainAlarm(TrainAlarm trainAlarm) {
        localSource.saveTrainAlarm(trainAlarm);
    }

    public List<TrainAlarm> getTrainAlarms() {
        return localSource.getTrainAlarms();
    }

    public void deleteTrainAlarm(TrainAlarm trainAlarm) {
        localSource.deleteTrainAlarm(trainAlarm);
    }

    public void clearTrainAlarms() {
        localSource.clearTrainAlarms();
    }

    public void updateTrainAlarm(TrainAlarm trainAlarm) {
        localSource.updateTrainAlarm(trainAlarm);
    }

    //	Notification
    public List<Notification> getNotifications() {
        // Notifications are keyed by name: hasNotification checks that name, and clearNotification
        // hands it to deleteNotification.
        return localSource.getNotifications();
    }

    public boolean hasNotification(String name) {
        return localSource.hasNotification(name);
    }

    public void saveNotification(Notification notification) {
        localSource.saveNotification(notification);
    }

    public void clearNotification(String name) {
        localSource.deleteNotification(name);
    }


    //	Switch-button
    public void setPushEnabled(boolean flag) {
        // Push and net-tip flags are single app-wide booleans with no device type.
        localSource.setPushEnabled(flag);
    }

    public boolean isPushEnabled() {
        return localSource.isPushEnabled();
    }

    public void setNetTipEnabled(boolean flag) {
        localSource.setNetTipEnabled(flag);
    }

    public boolean isNetTipEnabled() {
        return localSource.isNetTipEnabled();
    }

    // remote start
    public Subscription checkVersionWithoutUser(String appId,
                                           String channel, int versionCode, Observer subscription) {
        // The remote calls that take an Rx Observer start the request inside RemoteDataRepository
        // and return its Subscription. The caller can unsubscribe with it, and results arrive on
        // the observer.
        return remoteSource.checkVersionWithoutUser(appId, channel, versionCode,
                subscription);
    }

    public Subscription checkVersion(
            String appId, String channel, int versionCode, String userId,
            Observer subscription) {
        // Same check as checkVersionWithoutUser, with a userId added and the arguments passed
        // through in the same order.
        return remoteSource.checkVersion(appId, channel,
                versionCode, userId, subscription);

    }

    public Subscription fetchHomepageOfUser(String userId,
                                          Observer subscription) {
        // Homepage data for one user id, as opposed to fetchHomepage, which takes no user.
        return remoteSource.fetchHomepageOfUser(userId, subscription);
    }

    public Subscription getWeChatAccessToken(String appId,
                                        String secret, String code,
                                        Observer subscription) {
        // All three strings go to the remote source as they are; this class neither stores nor
        // checks them.
        return remoteSource.getWeChatAccessToken(appId, secret, code,
                subscription);
    }

    public Subscription loginWithWeChat(String json,
                                        Observer subscription) {
        // The login payload is a prebuilt JSON string; this class does not parse it.
        return remoteSource.loginWithWeChat(json, subscription);
    }

    public Subscription getWeChatUserInfo(String accessToken,
                                              String openId,
                                              Observer subscription) {
        // The token and open id are passed through untouched.
        return remoteSource.getWeChatUserInfo(accessToken, openId,
                subscription);
    }

    //	User information
    public boolean isRememberMe() {
        // The remember-me flag and the phone number come from the local store.
        return localSource.isRememberMe();
    }

    public String getPhoneNumber() {
        return localSource.getPhoneNumber();
    }

    public String getAccountName() {
        // Delegates to getPhoneNumber, so it always returns the same stored value as that method.
        return localSource.getPhoneNumber();
    }

    public boolean saveFile(File file, long size,
                            InputStream inputStream) {
        // Forwards to writeFile with the expected size. The boolean is writeFile's result,
        // unchanged.
        return localSource.writeFile(file, size, inputStream);
    }

    /**
     * New-version flag for the app, as opposed to the per-device ROM fields below.
     */
    public void setNewVersion(boolean flag) {
        localSource.setNewVersion(flag);
    }

    public boolean isNewVersion() {
        return localSource.isNewVersion();
    }

    public void setDownloadApkId(long time) {
        // Stored as a long under a parameter named time; it holds whatever id the caller passes.
        localSource.setDownloadApkId(time);
    }

    public long getDownloadApkId() {
        return localSource.getDownloadApkId();
    }

    /**
     * The card order is kept as one string token, whose layout the store and its callers agree on.
     */
    public void setCardsSort(String token) {
        localSource.setCardsSort(token);
    }

    public String getCardsSort() {
        return localSource.getCardsSort();
    }

    /**
     * Latest sleep detail and latest sleep are two separate store lookups and may come from
     * different rows.
     */
    public SleepDetail getLatestSleepDetail() {
        return localSource.getLatestSleepDetail();
    }

    public Sleep getLatestSleep() {
        return localSource.getLatestSleep();
    }

    public Sleep getSleepBetween(Date date,
                                 Date date2) {
        // The two dates bound the sleep lookup and go to the store in the order given.
        return localSource
                .getSleep(date, date2);
    }

    /**
     * Unlike saveSleeps, this never notifies listeners, even on success.
     */
    public boolean saveSleepDetails(List<SleepDetail> list) {
        return localSource.saveSleepDetails(list);
    }

    public void saveBandInfo(Map<String, Object> map) {
        // The whole band-info map goes to the store in one call.
        localSource.saveBandInfo(map);

    }

    public void clearDeviceCaches() {
        // Walks device types 0 through 3; clearDeviceCache skips any of them that prefFileOf maps
        // to an empty name.
        for (int i = 0; i < 4; i++) {
            clearDeviceCache(i);
        }
    }

    public void clearSportData() {
        // Clears sport data without telling the database listeners.
        localSource.clearSportData();
    }

    public void clearDeviceCache(int device) {
        // Clears one device's preference file only. An empty name from prefFileOf clears nothing.
        String name = DeviceInfo.prefFileOf(device);
        if (!TextUtils.isEmpty(name)) {
            localSource
                    .clearDevice(name);
        }
    }

    public List<RestingHeartRate> getRestingHeartRates(Date startDate,
                                                       Date endDate) {
        // There are three resting heart-rate range reads: this plain range,
        // getDailyRestingHeartRates through getRestingHeartRatesByRange, and a filtered one that
        // adds a data-type string and a flag.
        return localSource.getRestingHeartRates(startDate, endDate);
    }

    public List<RestingHeartRate> getDailyRestingHeartRates(
            Date startDate, Date endDate) {
        return localSource.getRestingHeartRatesByRange(startDate, endDate);
    }

    public List<RestingHeartRate> getRestingHeartRatesFiltered(
            Date startDate, Date endDate, String deviceDataType, boolean flag) {
        return localSource.getRestingHeartRates(startDate, endDate, deviceDataType,
                flag);
    }

    public void closeDatabase() {
        // Closes the local database. Later reads and writes depend on the store reopening it.
        localSource.closeDatabase();
    }

    /**
     * The debug line is logged for every call. The power is stored, and listeners get it through
     * onDevicePowerChanged, only when the type has a preference name. An unknown type is logged but
     * neither saved nor announced.
     */
    public void saveDevicePower(String power, int deviceType) {
        LogUtil2.debug("[Bluefly", "saveDevicePower power = " + power + ", deviceType = " + deviceType);
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource
                    .setDevicePower(name, power);
            notifyDevicePowerChanged(power);
        }
    }

    /**
     * Rule shared by the per-device getters below. When prefFileOf gives no name, strings come
     * back as "" and ints as 0. Booleans come back false, except isSedentaryReminder and
     * isLiftTheWrist, which return true. The setters store nothing and notify nobody for such a
     * type.
     */
    public String getDevicePower(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource.getDevicePower(
                name) : "";
    }

    public void setDeviceHeartRateWarning(int deviceType, int warning) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource
                    .setDeviceHeartRateWarning(name, warning);
        }
    }

    public int getDeviceHeartRateWarning(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceHeartRateWarning(name) : 0;
    }

    public void setDeviceFavouriteSport(int deviceType, int favouriteSport) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceFavouriteSport(name,
                    favouriteSport);
        }
    }

    public int getDeviceFavouriteSport(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceFavouriteSport(name) : 0;
    }

    public void setSedentaryReminder(int deviceType, boolean flag) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setSedentaryReminder(name,
                    flag);
        }
    }

    public boolean isSedentaryReminder(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .isSedentaryReminder(name) : true;
    }

    public void setLiftTheWrist(int deviceType, boolean flag) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setLiftTheWrist(name, flag);
        }
    }

    public boolean isLiftTheWrist(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .isLiftTheWrist(name) : true;
    }

    public void setHardWareVersion(String version, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setHardWareVersion(name,
                    version);
        }
    }

    public String getHardWareVersion(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getHardWareVersion(name) : "";
    }

    /**
     * The value is written before onRomInfoChanged is sent, so listeners read the new value.
     * Neither the write nor the callback happens for a type with no preference name.
     */
    public void setDeviceRom(String rom, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceRom(name, rom);
            notifyRomInfoChanged();
        }
    }

    /**
     * Builds the result in a local variable and logs the preference name before reading. An empty
     * name skips both the log and the read, so "" comes back.
     */
    public String getDeviceRom(int deviceType) {
        String preferenceName = DeviceInfo.prefFileOf(deviceType);
        String rom = "";
        if (!TextUtils.isEmpty(preferenceName)) {
            LogUtil2.debug("robin", " preferenceName:" + preferenceName);
            rom = localSource.getDeviceRom(preferenceName);
        }
        return rom;
    }


    /**
     * The new-ROM group (new ROM, its md5, its description and its force-update flag) holds
     * details of an available ROM. None of these setters notifies listeners, unlike setDeviceRom.
     */
    public void setDeviceNewRom(String newRom, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceNewRom(name, newRom);
        }
    }

    public void setDeviceNewRomMd5(int deviceType, String value) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource
                    .setDeviceNewRomMd5(name, value);
        }
    }

    public String getDeviceNewRomMd5(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceNewRomMd5(name) : "";
    }

    public String getDeviceNewRom(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceNewRom(name) : "";
    }

    public void setDeviceNewRomForceUpdate(boolean forceUpdate,
                                  int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource
                    .setDeviceNewRomForceUpdate(name, forceUpdate);
        }
    }

    /**
     * The local store returns a Boolean object, which is unwrapped here with booleanValue. An
     * unnamed type gives false without any read.
     */
    public boolean isDeviceNewRomForceUpdate(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .isDeviceNewRomForceUpdate(name)
                .booleanValue() : false;
    }

    /**
     * The value is written with setDeviceDownloadNewRom, and getDeviceFirmware reads it back with
     * getDeviceDownloadNewRom, so both sides go through that store field.
     */
    public void setDeviceFirmware(String firmware, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceDownloadNewRom(name,
                    firmware);
        }
    }

    public String getDeviceFirmware(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceDownloadNewRom(name)
                : "";
    }

    /**
     * Goes with setDeviceFirmware: the md5 of the downloaded ROM is kept in the same per-device
     * preference file.
     */
    public void setDeviceDownloadNewRomMd5(String md5, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource
                    .setDeviceDownloadNewRomMd5(name, md5);
        }
    }

    public String getDeviceDownloadNewRomMd5(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceDownloadNewRomMd5(name) : "";
    }

    /**
     * Same empty-name guard as the other setters, with the preference name held in pif.
     */
    public void setDeviceNewRomDescription(String description, int deviceType) {
        String pif = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(pif)) {
            localSource.setDeviceNewRomDescription(pif,
                    description);
        }
    }

    public String getDeviceNewRomDescription(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceNewRomDescription(name)
                : "";
    }

    /**
     * Takes no device type, so the watch file list is one shared value rather than one per
     * preference file.
     */
    public void setDeviceDownloadNewRomWatchFileList(String fileList) {
        localSource
                .setDeviceDownloadNewRomWatchFileList(fileList);
    }


    public String getDeviceDownloadNewRomWatchFileList() {
        return localSource
                .getDeviceDownloadNewRomWatchFileList();
    }


    /**
     * Flash and GNSS versions are separate per-device strings. An unnamed type stores nothing and
     * reads back "".
     */
    public void setFlashVersion(String flashVersion, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setFlashVersion(name, flashVersion);
        }
    }


    public String getFlashVersion(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getFlashVersion(name) : "";
    }

    public void setGnssVersion(String gnssVersion, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setGnssVersion(name, gnssVersion);
        }
    }

    public String getGnssVersion(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getGnssVersion(name) : "";
    }


    /**
     * The wear mode is stored as a free string. This class adds no check or mapping.
     */
    public void setDeviceWearMode(String wearMode, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceWearMode(name, wearMode);
        }
    }


    public String getDeviceWearMode(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceWearMode(name) : "";
    }


    /**
     * The last charge time is kept as a string, in whatever format the caller writes.
     */
    public void setDeviceLastChargeTime(String lastChargeTime, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceLastChargeTime(name, lastChargeTime);
        }
    }


    public String getDeviceLastChargeTime(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceLastChargeTime(name) : "";
    }

    /**
     * Per-device epo time, separate from saveEpoDownloadTime, which uses a caller-chosen key.
     */
    public void setDeviceEpoTime(String epoTime, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceEpoTime(name, epoTime);
        }
    }

    public String getDeviceEpoTime(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource.getDeviceEpoTime(name) : "";
    }

    /**
     * The flag is stored, then notifyFotaDownloadedChanged sends onFotaDownloadedChanged to every
     * preference listener. For a type with no preference name nothing is stored or sent.
     */
    public void setDeviceFotaDownloaded(boolean flag, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceFotaDownloaded(name, flag);
            notifyFotaDownloadedChanged();
        }
    }

    /**
     * Reads the flag written by setDeviceFotaDownloaded. An unnamed type gives false without a
     * read.
     */
    public boolean isDeviceFotaDownloaded(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .isDeviceFotaDownloaded(name) : false;
    }

    /**
     * The write comes before onDataSyncStart, so a listener that calls getDeviceLastSyncTime inside
     * the callback sees the new time.
     */
    public void setDeviceLastSyncTime(String lastSyncTime, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource
                    .setDeviceLastSyncTime(name, lastSyncTime);
            notifyDataSyncStart();
        }
    }

    public String getDeviceLastSyncTime(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceLastSyncTime(name) : "";
    }

    /**
     * The sync status is an int per device, and an unnamed type reads back as 0.
     */
    public void setDeviceDataSyncStatus(int status, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceDataSyncStatus(name,
                    status);
        }
    }

    public int getDeviceDataSyncStatus(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceDataSyncStatus(name) : 0;
    }

    /**
     * The version of a firmware update in progress, stored per device as a string.
     */
    public void setDeviceFotaUpdatingVersion(String version, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceFotaUpdatingVersion(
                    name, version);
        }
    }

    public String getDeviceFotaUpdatingVersion(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceFotaUpdatingVersion(name) : "";
    }

    /**
     * Returns the address written by setDeviceGattMac for the same type, or "" when prefFileOf
     * gives no name.
     */
    public String getDeviceGattMac(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceGattMac(name) : "";
    }

    /**
     * The device type reaches onDeviceAddressChanged as the int and the stored string as the
     * address. The store is written first.
     */
    public void setDeviceGattMac(int deviceType, String gattMac) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceGattMac(name,
                    gattMac);
            notifyDeviceAddressChanged(deviceType,
                    gattMac);
        }
    }

    /**
     * The bond switch is an int per device. Unnamed types read back as 0, and their writes are
     * dropped.
     */
    public int getDeviceBondSwitch(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceBondSwitch(name) : 0;
    }

    public void setDeviceBondSwitch(int bondSwitch, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceBondSwitch(name, bondSwitch);
        }
    }

    /**
     * The timeout is kept per device as an int, with 0 for unnamed types. This class does not say
     * what unit it is in.
     */
    public int getEpoTransferTimeout(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getEpoTransferTimeout(name) : 0;
    }

    public void setEpoTransferTimeout(int timeout, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setEpoTransferTimeout(name,
                    timeout);
        }
    }

    /**
     * Paired with setEpoWillTransfer. The flag lives in the device's own preference file.
     */
    public boolean isEpoWillTransfer(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .isEpoWillTransfer(name) : false;
    }

    public void setEpoWillTransfer(boolean willTransfer,
                                 int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setEpoWillTransfer(name, willTransfer);
        }
    }

    /**
     * Stored as an int, not a boolean; an unnamed type reads back 0.
     */
    public void setDeviceVersionUploaded(int uploaded, int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        if (!TextUtils.isEmpty(name)) {
            localSource.setDeviceVersionUploaded(
                    name, uploaded);
        }
    }

    public int getDeviceVersionUploaded(int deviceType) {
        String name = DeviceInfo.prefFileOf(deviceType);
        return !TextUtils.isEmpty(name) ? localSource
                .getDeviceVersionUploaded(name) : 0;
    }

    /**
     * The currently selected device type. setSyncProgress, getSyncProgress and getDeviceSyncValue
     * all key their data on this value.
     */
    public int getDeviceType() {
        return localSource.getDeviceType();
    }

    /**
     * The type is stored before onDeviceTypeChanged fires, so listeners calling getDeviceType get
     * the new value. The sync progress and getDeviceSyncValue switch to the new type's data
     * immediately.
     */
    public void setDeviceType(int type) {
        localSource.setDeviceType(type);
        notifyDeviceTypeChanged(type);
    }

    /**
     * Progress is stored in the preference file of the device type currently saved by
     * setDeviceType, so changing the type first changes where progress is written. The value is
     * written before onSyncProgressModified goes out, so a listener that calls getSyncProgress inside
     * the callback reads the new string.
     */
    public void setSyncProgress(String progress) {
        // There is no empty-name guard here, unlike the per-device setters. The name from
        // prefFileOf is passed to the store as it is, and the notice always goes out. The progress
        // string comes first and the name second, the reverse of most setters.
        String name = DeviceInfo
                .prefFileOf(getDeviceType());
        localSource
                .setDeviceSyncProgress(progress, name);
        LogUtil2.debug("[Bluetooth]DataRepository", "当前同步进度:"
                + progress + ", 当前设备类型 = " + name);
        notifySyncProgressChanged();
    }

    /**
     * Keeps the total and replaces the part before the slash. For example, a stored "3/10" with
     * minProgress 5 becomes setSyncProgress("5/10"), which also notifies listeners. The new value
     * replaces the old one even when it is smaller.
     */
    public void updateSyncProgress(int minProgress) {
        // Reads through peekInstance, so it uses the shared instance's store and needs getInstance
        // to have run. An empty or null progress does nothing.
        String progress = peekInstance().getSyncProgress();
        if (!TextUtils.isEmpty(progress)) {
            Integer.parseInt(progress.split("/")[0]);
            // A stored value with no slash makes split return one element, so index 1 throws
            // ArrayIndexOutOfBoundsException. A total that is not a number throws
            // NumberFormatException.
            setSyncProgress(
                    minProgress
                            + "/"
                            + Integer.parseInt(progress
                            .split("/")[1]));
        }
    }

    /**
     * Like setSyncProgress, this passes the name for the current type to the store without
     * checking that it is empty.
     */
    public String getSyncProgress() {
        return localSource
                .getDeviceSyncProgress(DeviceInfo
                        .prefFileOf(getDeviceType()));
    }


    //sleep

    public boolean saveSleeps(List<Sleep> sleeps) {
        // The save methods that notify share one shape: the database listeners hear about it only
        // when the store returns true, and the store's boolean is returned either way.
        boolean result = localSource.saveSleeps(sleeps);
        if (result) {
            notifySleepDataModified();
        }
        return result;
    }

    public Sleep getSleepOn(Date date) {
        // Sleep covering one date. getSleepDetails filters by a device id string, and
        // getSleepDetailsOf takes a Sleep row.
        return localSource.getSleepOn(date);
    }

    public List<SleepDetail> getSleepDetails(String devId) {
        return localSource.getSleepDetails(devId);
    }

    public List<SleepDetail> getSleepDetailsOf(Sleep sleep) {
        return localSource.getSleepDetailsOf(sleep);
    }

    public SleepQueryResult querySleep(Date startDate, Date endDate) {
        // Summary query over a date range, built by getSleepQueryResult.
        return localSource.getSleepQueryResult(startDate, endDate);
    }

    public String getEarliestSleepDate() {
        // The earliest sleep date comes back as a string, not a Date.
        return localSource.getEarliestSleepDate();
    }


    //step
    public boolean saveSteps(List<Step> steps) {
        // Steps follow the same save-then-notify rule as sleeps.
        boolean result = localSource.saveSteps(steps);
        if (result) {
            notifyStepDataModified();
        }
        return result;
    }


    public Step getLatestStep() {
        return localSource.getLatestStep();
    }

    public Step getLatestStepByDeviceType(String deviceDataType) {
        // Latest step for one device data type string. getLatestStep and getOldestStep ignore the
        // type.
        return localSource.getLatestStepByDeviceType(deviceDataType);
    }

    public Step getOldestStep() {
        return localSource.getOldestStep();
    }

    public Step getStepOn(Date date) {
        // Delegates to getStepByDate. getStepForDate further down uses a different store method,
        // getStepOn.
        return localSource.getStepByDate(date);
    }


    public List<Step> getSteps(Date startDate, Date endDate) {
        // Steps between two dates as a list. querySteps gives the store's summary object for the
        // same kind of range.
        return localSource.getSteps(startDate, endDate);
    }

    public StepQueryResult querySteps(Date startDate,
                                      Date endDate) {
        return localSource.getStepQueryResult(startDate,
                endDate);
    }


    //sport record
    public boolean saveSports(List<Sport> sports) {
        // Sports follow the same save-then-notify rule, using onSportDataModified.
        boolean result = localSource.saveSports(sports);
        if (result) {
            notifySportDataModified();
        }
        return result;
    }

    public Sport getFirstUnsyncedSport() {
        // There are four unsynced-sport lookups: the first one, the oldest overall, the oldest of
        // a given type and the newest of a given type. Each is a separate store query.
        return localSource.getFirstUnsyncedSport();
    }

    public Sport getOldestUnsyncedSportByType(int sportType) {
        return localSource.getOldestUnsyncedSportByType(sportType);
    }

    public Sport getOldestUnsyncedSport() {
        return localSource.getOldestUnsyncedSport();
    }


    public Sport getNewestUnsyncedSportByType(int sportType) {
        return localSource.getNewestUnsyncedSportByType(sportType);
    }

    public Sport getNewestSport() {
        return localSource.getNewestSport();
    }

    public Sport getSportById(String sportId) {
        // Looks up by sport id string. getSportByTime looks up by a long timestamp through
        // getSportByTimestamp.
        return localSource.getSportById(sportId);
    }

    public Sport getSecondNewestSport() {
        return localSource.getSecondNewestSport();
    }

    public Sport getSportByTime(long time) {
        return localSource.getSportByTimestamp(time);
    }

    //execerse
    public List<Sport> getSports(Date date, int sportType, int units) {
        // The local store has several getSports overloads. These wrappers give each one its own
        // name, so callers choose by name rather than by argument types.
        return localSource.getSports(date, sportType, units);
    }

    public List<Sport> getSportsOn(Date date) {
        return localSource.getSportsOn(date);
    }

    public List<Sport> getSportsByDayForCurrentMac(Date date) {
        return localSource.getSportsByDayForCurrentMac(date);
    }

    public List<Sport> getSportsFiltered(Date date,
                                         int flag,
                                         int sportType,
                                         String key) {
        // Passes a date, an int flag, a sport type and a string key, in that order, to the
        // four-argument getSports.
        return localSource.getSports(date, flag,
                sportType, key);
    }

    public List<Sport> getSportsInRange(Date date, Date date2, int sportType, int units) {
        return localSource.getSports(date, date2, sportType, units);
    }

    public List<Sport> getSportsInRangePaged(Date date,
                                             Date date2,
                                             int flag,
                                             int offset,
                                             int pageSize) {
        // The offset and page size page through sports between the two dates. The int flag goes
        // ahead of them.
        return localSource.getSports(date, date2, flag,
                offset, pageSize);
    }

    public SportQueryResult querySportSummary(Date date,
                                              Date date2) {
        // The summary covers all sports between two dates. querySportSummaryFor narrows it with a
        // key string.
        return localSource
                .getSportQueryResult(date, date2);
    }

    public SportQueryResult querySportSummaryFor(
            Date date, Date date2, String key) {
        return localSource.getSportQueryResult(date,
                date2, key);
    }

    public List<Sport> getSportsByTypeAndMode(int sportType, int index, byte flag) {
        // The byte flag picks the getSports overload that takes a type, an index and a byte.
        return localSource.getSports(sportType, index, flag);
    }

    public List<Sport> getSportsPage(int offset, int limit) {
        // Pages through all sports, passing offset and limit to getSportsByRange.
        return localSource.getSportsByRange(offset,
                limit);
    }

    public List<Sport> getSportsSince(int sportType, long time, int offset, byte flag) {
        // Sports of a type since a time, from an offset, filtered by the byte flag.
        // getSportsSinceNoMode is the same without the flag.
        return localSource.getSports(sportType, time,
                offset, flag);
    }

    public List<Sport> getSportsSinceNoMode(
            int sportType, long time, int offset) {
        return localSource.getSports(sportType, time,
                offset);
    }

    public List<Long> getEndTimesBySportType(int sportType) {
        // Returns only the end times, as Longs, for one sport type.
        return localSource.getEndTimesBySportType(sportType);
    }

    public List<Sport> getUnsyncedSportsByType(int sportType) {
        return localSource.getUnsyncedSportsByType(sportType);
    }

    public List<Sport> getZeroSyncSports() {
        // Sports whose sync marker is zero, as decided by the store's getZeroSyncSports query.
        return localSource.getZeroSyncSports();
    }

    public SportQueryResult querySportTotals() {
        // Summary over every stored sport, with no date bounds.
        return localSource.getAllSportQueryResult();
    }

    public void setWebSportCount(int Id) {
        // The parameter named Id is stored as the web sport count.
        localSource.setWebSportCount(Id);

    }

    public int getWebSportCount() {
        return localSource.getWebSportCount();
    }

    public int getSportCountByType(int type) {
        // getSportCountByType counts one type; getSyncedSportCount counts the synced sports.
        return localSource.getSportCount(type);
    }

    public int getSyncedSportCount() {
        return localSource.getSyncedSportCount();
    }

    public void setSportHistogramTime(long value) {
        // The histogram time is a long that the store keeps as it is given.
        localSource.setSportHistogramTime(value);
    }

    public long getSportHistogramTime() {
        return localSource.getSportHistogramTime();
    }


    public Observable<CommonResponse<SportTotal>> fetchSportTotal() {
        // Returns the Observable without subscribing. Unlike the Subscription methods, the caller
        // picks the subscriber and can compose further.
        return remoteSource.queryTotalSport();
    }

    //statisticalSport
    public StatisticalSport getStatisticalSport(int index) {
        // Reads a locally stored statistic by index; fetchStatisticalSports gets the remote list.
        return localSource.getStatisticalSport(index);
    }

    //HeartRate
    public boolean saveHeartRates(
            List<HeartRateTable> heartRateTables) {
        // Heart rates follow the same save-then-notify rule, using onHeartRateModified.
        boolean result = localSource.saveHeartRates(heartRateTables);
        if (result) {
            notifyHeartRateModified();
        }
        return result;
    }


    public HeartRateTable getLatestHeartRate() {
        return localSource.getLatestHeartRate();
    }

    public HeartRateTable getLatestHeartRateAny() {
        // Delegates to getFirstHeartRate, which is a different store method from the one
        // getLatestHeartRate uses.
        return localSource.getFirstHeartRate();
    }

    public HeartRateTable getHeartRateTableAt(int index) {
        // Heart-rate row at a position in the store's own ordering.
        return localSource.getHeartRateTableAt(index);
    }

    public List<HeartRateTable> getAllHeartRates() {
        return localSource.getAllHeartRates();
    }

    public List<HeartRateTable> queryHeartRates(Date startDate,
                                                Date endDate) {
        return localSource.getHeartRates(startDate, endDate);
    }

    public List<HeartRateTable> getHeartRates(
            Date startDate, Date endDate, boolean flag) {
        // Same date range as queryHeartRates, with a boolean filter passed through.
        return localSource.getHeartRates(startDate, endDate, flag);
    }

    public Subscription uploadFile(File file,
                                   Observer subscription) {
        // Uploads one file through the remote source and returns the Subscription for that
        // request.
        return remoteSource.uploadFile(file, subscription);
    }

    //heartratePoint
    public HeartRatePoint getHeartRatePoint(String idTag,
                                            String dateTag) {
        // A heart-rate point is found by an id tag and a date tag.
        return localSource.getHeartRatePoint(idTag,
                dateTag);
    }

    //SpeedPoint
    public SpeedPoint getSpeedPoint(String tag) {
        return localSource.getSpeedPoint(tag);
    }

    //SampleTimePoint
    public SampleTimePoint getSampleTimePoint(String idTag,
                                              String depTag) {
        // A sample time point is found by an id tag and a second tag, in that order.
        return localSource.getSampleTimePoint(idTag,
                depTag);
    }

    //gps
    public boolean saveRunGps(List<RunGps> runGpsList) {
        // GPS points are saved without telling any listener, unlike sports.
        return localSource.saveRunGps(runGpsList);
    }


    public RunGps getLatestRunGps() {
        return localSource.getLatestRunGps();
    }


    public List<RunGps> getRunGpsByTag(String tag) {
        // GPS points for one tag string, through getRunGps.
        return localSource.getRunGps(tag);
    }


    //indoor
    public List<RunIndoor> getRunIndoorsByTag(String sportId) {
        // Both getRunIndoorsByTag and getRunIndoorsOf call getRunIndoors with one string, so they
        // return the same rows for the same argument.
        return localSource.getRunIndoors(sportId);

    }

    public boolean saveRunIndoors(List<RunIndoor> runIndoors) {
        // Indoor run rows are saved without notifying listeners.
        return localSource.saveRunIndoors(runIndoors);
    }


    public RunIndoor getLatestRunIndoor() {
        return localSource
                .getLatestRunIndoor();
    }


    public List<RunIndoor> getAllRunIndoors() {
        return localSource.getAllRunIndoors();
    }

    public List<RunIndoor> getRunIndoorsOf(String tag) {
        return localSource.getRunIndoors(tag);
    }

    public List<Sport> getUnsyncedSports() {
        // Unsynced Sport rows, separate from getUnsyncedSportRecords, which returns SportRecord
        // rows.
        return localSource.getUnsyncedSports();
    }

    public List<RunGps> getAllRunGps() {
        return localSource.getAllRunGps();
    }


    //sport
    public List<SportRecord> getUnsyncedSportRecords() {
        return localSource.getUnsyncedSportRecords();
    }

    public boolean saveSportRecords(
            List<SportRecord> sportRecords) {
        // Sport records are saved without notifying listeners.
        return localSource.saveSportRecords(sportRecords);
    }

    public SportRecord getLatestSportRecord() {
        return localSource.getLatestSportRecord();
    }

    public List<SportRecord> getSportRecordsByTag(String tag) {
        // Records for one tag, through getSportRecordsByKey.
        return localSource.getSportRecordsByKey(tag);
    }

    //raw
    public List getUnsyncedDataForCurrentDevice(String tableName,
                           String sportTypeCode) {
        // Returns a raw List, because the row type depends on tableName. Callers cast the elements
        // to that table's model.
        return localSource.getUnsyncedDataForCurrentDevice(tableName,
                sportTypeCode);
    }

    //raw table
    public List getUnsyncedRecordsOfAllDevices(String tableName) {
        // Same as getUnsyncedDataForCurrentDevice, but with no device filter and no sport type
        // code.
        return localSource.getUnsyncedRecordsOfAllDevices(tableName);
    }

    //cache
    public File getExportFile(String content, String dirPath,
                              String fileName) {
        // Passes the content, directory and file name to getCacheFile and returns the File it
        // gives back.
        return localSource.getCacheFile(content, dirPath,
                fileName);
    }

    //sdk
    public void sendDeviceName(String deviceName,
                               TransactionCallback responseCallback) {
        // Device transactions go to the remote source with a TransactionCallback. Most return
        // nothing here, so results arrive only on the callback.
        remoteSource.sendDeviceName(deviceName,
                responseCallback);
    }


    public void sendPairRequest(String mac,
                                  TransactionCallback responseCallback) {
        // The mac string picks the device to pair with and goes through unchanged.
        remoteSource.sendPairRequest(mac,
                responseCallback);
    }


    public void sendDeviceModelInfo(String mac,
                                 TransactionCallback responseCallback) {
        remoteSource.sendDeviceModelInfo(mac,
                responseCallback);
    }


    public void sendRawPacket(byte[] data,
                              TransactionCallback responseCallback) {
        // The byte array goes through sendRawData without any framing or copying in this class.
        remoteSource.sendRawData(data,
                responseCallback);
    }


    public void sendAlarms(List<Alarm> alarms,
                           TransactionCallback responseCallback) {
        remoteSource.sendAlarms(alarms,
                responseCallback);
    }


    public void sendSleepSettings(String startTime,
                                int week,
                                int weeks,
                                int holiday,
                                boolean alarm,
                                TransactionCallback responseCallback) {
        // The start time string, the week values, the holiday value and the alarm flag pass
        // through in that order.
        remoteSource.sendSleepSettings(startTime, week, weeks,
                holiday, alarm, responseCallback);
    }


    public void sendBodyData(byte[] data,
                             TransactionCallback responseCallback) {
        // Body data and the step goal are both sent as prebuilt byte arrays.
        remoteSource.sendBodyData(data,
                responseCallback);
    }


    public void sendStepGoal(byte[] data,
                             TransactionCallback responseCallback) {
        remoteSource.sendStepGoal(data,
                responseCallback);
    }


    public void sendNotificationCounts(List<Byte> types,
                                       List<Short> counts,
                                       TransactionCallback responseCallback) {
        // types and counts are parallel lists, passed through together; this class does not check
        // that their lengths match.
        remoteSource.sendNotificationCounts(types, counts,
                responseCallback);
    }


    public void sendSwitch(boolean setup,
                           TransactionCallback responseCallback) {
        // Forwards to setSwitch with the setup flag.
        remoteSource.setSwitch(setup,
                responseCallback);
    }


    public void requestSync(TransactionCallback responseCallback) {
        // Go by the remote call, not the name: this runs queryDeviceVersion.
        remoteSource.queryDeviceVersion(responseCallback);
    }


    public void requestSyncStatus(TransactionCallback responseCallback) {
        // Runs queryBatteryLevel.
        remoteSource.queryBatteryLevel(responseCallback);
    }


    public void requestDeviceInfo(TransactionCallback responseCallback) {
        // Runs queryTrainStatus.
        remoteSource.queryTrainStatus(responseCallback);
    }


    public void requestBattery(TransactionCallback responseCallback) {
        // Runs queryDeviceState.
        remoteSource.queryDeviceState(responseCallback);
    }


    public void requestHeartRate(TransactionCallback responseCallback) {
        // Runs queryDeviceTime.
        remoteSource.queryDeviceTime(responseCallback);
    }

    /***************************NET HTTP REQUEST*******************************/
    public Subscription requestUpdateTarget(UpdateTarget updateTarget,
                                            Observer subscriber) {
        // Sends the target settings and returns the request's Subscription. The local target step
        // rows are not touched here.
        return remoteSource.updateTargetSettings(updateTarget, subscriber);
    }

    public Observable<CommonResponse<List<UpdateTarget>>> fetchUpdateTargets() {
        // Observable form: nothing is read into the local store; the caller handles the list.
        return remoteSource.listUpdateTargets();
    }

    public Subscription uploadSyncData(SyncUpload syncUpload, File file,
                                       Action1 progressAction, Observer subscriber) {
        // progressAction is handed to the remote call along with the file and the observer, and
        // the returned Subscription covers the whole upload.
        return remoteSource.uploadSyncDataWithCallback(syncUpload, file, progressAction, subscriber);
    }

    public Observable<CommonResponse> submitSyncUpload(SyncUpload syncUpload, File file) {
        // The three upload Observables differ in payload and result: an untyped CommonResponse, an
        // UploadDataResult, and an UploadDataResult for a SyncUploadMac request.
        return remoteSource.uploadSyncData(syncUpload, file);
    }

    public Observable<CommonResponse<UploadDataResult>> submitSyncUploadResult(SyncUpload syncUpload, File file) {
        return remoteSource.uploadSyncResult(syncUpload, file);
    }

    public Observable<CommonResponse<UploadDataResult>> submitSyncUploadMac(SyncUploadMac syncUploadMac, File file) {
        return remoteSource.uploadSyncMacData(syncUploadMac, file);
    }

    public int markTableSynced(String tableName) {
        // Returns the int from the store's markTableSynced unchanged.
        return localSource.markTableSynced(tableName);
    }


    public Subscription requestSyncDownload(SyncDownload syncDownload, Observer subscriber) {
        // Limited download: the SyncDownloadLimit request goes through as is.
        return remoteSource.downloadSyncData(syncDownload, subscriber);
    }


    public Subscription requestSyncDownloadLimited(SyncDownloadLimit syncDownloadLimit, Observer subscriber) {
        return remoteSource.downloadLimitedSyncData(syncDownloadLimit, subscriber);
    }


    public Observable<CommonResponse<List<Map<String, String>>>> fetchSyncDownloadLimit(SyncDownloadLimit syncDownloadLimit) {
        // Each element of the result is a string map, one per row.
        return remoteSource.querySyncLimit(syncDownloadLimit);
    }

    public Subscription requestServerTime(Observer subscriber) {
        // The server table time is delivered to the observer; storing it is up to the caller.
        return remoteSource.fetchServerTableTime(subscriber);
    }

    public Subscription fetchDeviceInfoList(String userId, Observer subscriber) {
        return remoteSource.fetchDeviceInfoList(userId, subscriber);
    }

    public Observable<CommonResponse<List<ServerTableTimeResponse>>> fetchServerTableTimes() {
        // There are two table-time queries: all server tables through queryAllServerTableTimes,
        // and the fusion tables through queryFusionServerTableTimes.
        return remoteSource.queryAllServerTableTimes();

    }

    public Observable<CommonResponse<List<ServerTableTimeResponse>>> fetchServerTableTimeStamps() {
        return remoteSource.queryFusionServerTableTimes();

    }

    public Subscription fetchHomepage(Observer subscriber) {
        // Homepage without a user id, as opposed to fetchHomepageOfUser.
        return remoteSource.fetchHomepage(subscriber);
    }


    ///////////local data uploadcation//////////


    public long getSyncTimestamp(String shard, String key) {
        // A timestamp is looked up by a shard and key pair.
        return localSource.getTimestamp(shard, key);
    }

    public long getLatestTimeForCurrentDevice(String tableName, String sportTypeCode) {
        // Latest time for the current device in one table and sport type.
        // getLatestTimeOfAllDevices drops both the device and the sport filter.
        return localSource.getLatestTimeForCurrentDevice(tableName, sportTypeCode);
    }

    public long getLatestTimeOfAllDevices(String tableName) {
        return localSource.getLatestTimeOfAllDevices(tableName);
    }

    public void saveEarliestTime(String key, String time) {
        localSource.saveEarliestTime(key, time);
    }

    public void saveServerCreateTime(String key, String guide) {
        // The parameter named guide holds the time string stored under key.
        localSource.saveServerCreateTime(key, guide);
    }

    public void clearServerCreateTimes() {
        localSource.clearServerCreateTimes();
    }

    public String getServerCreateTime(String syncTableName) {
        return localSource.getServerCreateTime(syncTableName);
    }

    public void saveFusionNewTime(String syncTableName, String timeStamp) {
        // Fusion new times are kept per sync table name, and clearFusionNewTimes drops them all.
        localSource.saveFusionNewTime(syncTableName, timeStamp);
    }

    public String getFusionNewTime(String key) {
        return localSource.getFusionNewTime(key);
    }

    public void clearFusionNewTimes() {
        localSource.clearFusionNewTimes();
    }

    public long getFusionTimeOf(String tableName) {
        // Returns a long for a table, where getFusionNewTime returns the stored string.
        return localSource.getFusionTimeOf(tableName);
    }

    public void saveEarliestTimeWithPrefix(String prefix, String key, String timestamp) {
        // Three-part write: getEarliestTimeWithPrefix reads it back using the same prefix and key.
        localSource.saveEarliestTimeWithPrefix(prefix, key, timestamp);
    }

    public void saveEarliestTimeInConfig(String deviceMac, String key, String timestamp) {
        // Keyed by device mac and key. getEarliestTimeInConfig reads by sync table name alone.
        localSource.saveEarliestTimeInConfig(deviceMac, key, timestamp);
    }

    public void clearEarliestTimeConfig() {
        localSource.clearEarliestTimeConfig();
    }

    public String getEarliestTimeInConfig(String syncTableName) {
        return localSource.getEarliestTimeInConfig(syncTableName);
    }

    public void clearEarliestTimes() {
        localSource.clearEarliestTimes();
    }

    //DeviceSync

    public String getDeviceSyncValue(String syncTableName) {
        // The current type from getDeviceType goes through productNameOf, and that name together
        // with syncTableName picks the value saved by saveEarliestTimeWithPrefix with the same two
        // strings.
        String deviceName = DeviceInfo.productNameOf(getDeviceType());
        return getEarliestTimeWithPrefix(deviceName, syncTableName);
    }

    public String getEarliestTimeWithPrefix(String deviceName, String syncTableName) {
        return localSource.getEarliestTimeWithPrefix(deviceName, syncTableName);
    }

    public String getEarliestSleepTime(String key) {
        // The earliest sleep time is read by key as a string.
        return localSource.getEarliestSleepTime(key);
    }

    public Subscription fetchSportPlans(Observer subscriber) {
        return remoteSource.fetchSportPlans(subscriber);
    }

    public void setHasTrainingPlan(boolean enabled) {
        // Local flag only; fetchSportPlans does not set it.
        localSource.setHasTrainingPlan(enabled);
    }

    public boolean hasTrainingPlan() {
        return localSource.hasTrainingPlan();
    }

    public void setAlreadyPopDialog(boolean forced) {
        // The parameter is named forced but is stored as the already-popped-dialog flag.
        localSource.setAlreadyPopDialog(forced);
    }

    public boolean isAlreadyPopDialog() {
        return localSource.isAlreadyPopDialog();
    }

    public Subscription setWristSide(String hand, Observer subscriber) {
        // The hand string goes to the server as it is given.
        return remoteSource.setWristSide(hand, subscriber);
    }

    public Observable<CommonResponse<UserSetting>> fetchUserSetting() {
        return remoteSource.queryUserSettings();
    }

    public Subscription fetchUserSettings(Observer subscriber) {
        return remoteSource.fetchUserSettings(subscriber);
    }

    public Subscription updateRomVersion(String userId, String romVersion, String type, Observer subscriber) {
        return remoteSource.updateRomVersion(userId, romVersion, type, subscriber);
    }

    public Subscription requestDeviceList(Observer subscriber) {
        // requestDeviceList subscribes for the caller; fetchDeviceList returns the Observable
        // instead.
        return remoteSource.fetchDeviceList(subscriber);
    }

    public Observable<CommonResponse<List<Device>>> fetchDeviceList() {
        return remoteSource.queryDeviceList();

    }

    public Subscription bindDevice(String deviceId,
                                            Observer subscriber, String type) {
        // The type comes after the observer in this signature, unlike most remote methods here.
        return remoteSource.bindDevice(deviceId, subscriber, type);
    }

    public Subscription updateDeviceState(String onlineJson, Observer subscriber) {
        return remoteSource.updateDeviceState(onlineJson, subscriber);
    }

    public Subscription unbindDevice(String deviceId, Observer subscriber,
                                             String types) {
        // Same argument order as bindDevice, with the types string last.
        return remoteSource.unbindDevice(deviceId, subscriber, types);
    }

    public Observable<CommonResponse<Device>> fetchDevice(String deviceId, String type) {
        return remoteSource.queryDeviceDetail(deviceId, type);
    }

    public void setLastUserId(String userId) {
        // The last user id is kept locally and not checked against the remote side here.
        localSource.setLastUserId(userId);
    }

    public String getLastUserId() {
        return localSource.getLastUserId();
    }

    //TargetStep
    public void deleteDataTables() {
        // Both table deletions happen without telling any listener.
        localSource.deleteDataTables();
    }

    public void deleteTrainPlanTables() {
        localSource.deleteTrainPlanTables();
    }


    public boolean saveTargetStep(TargetStep targetStep) {
        // A target step save does not notify listeners.
        return localSource.saveTargetStep(targetStep);
    }


    public List<TargetStep> getTargetSteps(long startTime, long endTime) {
        // Start and end are long times, not Dates.
        return localSource.getTargetSteps(startTime, endTime);
    }


    public TargetStep getLatestTargetStep() {
        return localSource.getLatestTargetStep();
    }


    public Subscription fetchTrainPlan(Observer subscriber) {
        return remoteSource.fetchTrainPlan(subscriber);
    }

    //TrainPlan
    public boolean saveTrainPlan(TrainPlan trainPlan) {
        // The plan goes to the database object directly, and listeners get onPlanProgressModified
        // whether or not the save returned true, unlike the sleep, step and sport saves.
        boolean result = localSource.getDatabase().saveTrainPlan(trainPlan);
        notifyTrainPlanModified(trainPlan);
        return result;
    }


    public void deleteTrainPlan(String id) {
        // Removes one plan by id without notifying listeners.
        localSource.getDatabase().removeTrainPlan(id);
    }


    public void clearTrainPlans() {
        // Calls replaceAllTrainPlans with no arguments to clear the stored plans.
        localSource.getDatabase().replaceAllTrainPlans();
    }


    public TrainPlan getTrainPlan(String id) {
        return localSource.getDatabase().getTrainPlanById(id);
    }


    public void updateTrainPlan(TrainPlan trainPlan) {
        // Updates go straight to the database, and no plan-progress notice is sent.
        localSource.getDatabase().updateTrainPlan(trainPlan);
    }


    public boolean saveTrainPlanDetail(TrainPlanDetail trainPlan) {
        // Plan details are saved through the database object, without any notice.
        return localSource.getDatabase().saveTrainPlanDetail(trainPlan);
    }


    public void deleteTrainPlanDetail(String detailId) {
        localSource.getDatabase().deleteTrainPlanDetails(detailId);
    }


    public List<TrainPlanDetail> getTrainPlanDetails(String p) {
        // Details for one plan id string. getTrainPlanDetail also needs the detail id.
        return localSource.getDatabase().getTrainPlanDetails(p);
    }


    public TrainPlanDetail getTrainPlanDetail(String detailId,
                                              String p) {
        return localSource.getDatabase().getTrainPlanDetail(detailId, p);
    }


    public List<TrainPlanDetail> getTrainPlanDetailsByFlag(
            String step, boolean flag) {
        // Filters details by a step string and a completion flag, through
        // getTrainPlanDetailsByComplete.
        return localSource.getDatabase().getTrainPlanDetailsByComplete(step, flag);
    }


    public boolean setTrainPlanFlag(
            String detailId, String timestamp, boolean flag) {
        // Sets a detail's completion flag with a timestamp string through
        // setTrainPlanDetailComplete, and returns the database's boolean.
        return localSource.getDatabase().setTrainPlanDetailComplete(detailId, timestamp, flag
        );
    }


    public boolean updateTrainPlanField(
            String detailId, String timestamp, String childId) {
        // Refreshes one detail with a timestamp and a child id through refreshTrainPlanDetail.
        return localSource.getDatabase().refreshTrainPlanDetail(detailId, timestamp, childId);
    }


    public Subscription deleteTrainPlanById(
            String planId, int type, Observer subscriber) {
        // Remote delete by plan id and an int type. The local rows are left as they are.
        return remoteSource.deleteTrainPlanById(planId, type, subscriber);
    }


    public Subscription addTrainAlarm(String alarmJson, Observer resp) {
        return remoteSource.addTrainAlarm(alarmJson, resp);
    }


    public Subscription downloadTrainTemplate(String templateJson, Observer subscriber) {
        return remoteSource.downloadTrainTemplate(templateJson, subscriber);
    }


    public boolean isTrainPlanLinked(String startTime, String endTime) {
        // Returns isTrainPlanDetailComplete for the start and end time strings.
        return localSource.getDatabase().isTrainPlanDetailComplete(startTime, endTime);
    }


    public String getCurrentPlanId() {
        // Every train-plan preference in this class lives under the group name
        // train_plan_infomation. Reads are cast to String, and "default_none" is returned when the
        // store falls back to the default.
        return (String) localSource.getPreferences()
                .getValue("train_plan_infomation", "current_plan_id", "default_none");
    }


    public void setCurrentPlanId(String id_one) {
        localSource.getPreferences().putValue(
                "train_plan_infomation", "current_plan_id", id_one);
    }


    public void setCurrentPlanIdTwo(String id_two) {
        localSource.getPreferences().putValue(
                "train_plan_infomation", "current_plan_id_two", id_two);
    }


    public String getCurrentPlanIdOrDefault() {
        // Same value as getCurrentPlanId.
        return getCurrentPlanId();
    }


    public String getPlanChange() {
        // The plan-change value is a string that defaults to "0", not an int.
        return (String) localSource.getPreferences()
                .getValue("train_plan_infomation", "plan_change", "0");
    }


    public void setPlanChange(String change) {
        localSource.getPreferences().putValue(
                "train_plan_infomation", "plan_change", change);
    }


    public String getPlanTimeStamp() {
        // The time stamp defaults to "default_none". Its setter stores a value named endTime under
        // this key.
        return (String) localSource.getPreferences().getValue(
                "train_plan_infomation", "plan_time_stamp", "default_none");
    }


    public void setPlanTimeStamp(String endTime) {
        localSource.getPreferences().putValue(
                "train_plan_infomation", "plan_time_stamp", endTime);
    }


    //TargetStep
    public TargetStep getTargetStepOn(Date date) {
        // Target step for one date, as opposed to getTargetSteps over a long range.
        return localSource.getTargetStep(date);
    }

    public Subscription fetchUserPlanProgress(Observer subscriber) {
        return remoteSource.fetchUserPlanProgress(subscriber);
    }

    public Subscription fetchCurrentTrainPlanComplete(Observer resp) {
        return remoteSource.fetchCurrentTrainPlanComplete(resp);
    }

    public void saveCache(String valueName, Map<String, Object> deviceUuidMaps) {
        // The map is stored whole under valueName through saveTable.
        localSource.saveTable(valueName, deviceUuidMaps);
    }

    public String getPlanSelectInfo(String tag, String value) {
        return localSource.getPlanSelectInfo(tag, value);
    }


    public Subscription fetchTrainAlarm(String planId, Observer resp) {
        return remoteSource.fetchTrainAlarm(planId, resp);
    }


    public Subscription requestPlanProgress(
            PlanProgressRequest request, Observer subscriber) {
        return remoteSource.submitPlanProgress(request, subscriber);
    }


    public Subscription requestPlanProgressSync(
            PlanProgressRequest request, Observer subscriber) {
        return remoteSource.updatePhiPlanProgress(request, subscriber);
    }


    public Subscription fetchSportTemplate(String parentType, Observer subscriber) {
        return remoteSource.fetchSportTemplate(parentType, subscriber);
    }


    public Subscription requestRebindTrainPlan(
            RebindTrainPlanData rebindTrainPlanData,
            Action1 bytesWritten,
            Observer subscriber) {
        // bytesWritten is handed to the remote call alongside the observer.
        return remoteSource.rebindTrainPlan(rebindTrainPlanData, bytesWritten, subscriber);
    }


    public void setTrainPlanDeleted(String delete) {
        // The deleted flag is a string. isTrainPlanDeleted returns "false" by default, so callers
        // compare strings rather than booleans.
        localSource.getPreferences().putValue(
                "train_plan_infomation", "is_detele_train_plan", delete);
    }


    public String isTrainPlanDeleted() {
        return (String) localSource.getPreferences()
                .getValue("train_plan_infomation", "is_detele_train_plan", "false");
    }


    public void clearTrainPlanInfo() {
        // Clears the whole train_plan_infomation group, which holds every key the train-plan
        // getters and setters above use.
        localSource.getPreferences().clear("train_plan_infomation");
    }


    public Subscription fetchHistoryStatistics(Observer subscriber) {
        return remoteSource.fetchHistoryStatistics(subscriber);
    }


    public Observable<CommonResponse<List<StatisticalSport>>> fetchStatisticalSports() {
        return remoteSource.queryStatisticalSport();
    }


    public void saveSportData(String key, String value) {
        // There are two separate sport-data string stores: saveSportData with getSportData, and
        // saveSportDataValue with getSportDataValue. Keys do not carry over between them.
        localSource.saveSportData(key, value);
    }


    public String getSportData(
            String key, String defaultValue) {
        return localSource.getSportData(key, defaultValue);
    }


    public void saveSportDataValue(String key, String value) {
        localSource.saveSportDataValue(key, value);
    }


    public String getSportDataValue(String key, String defaultValue) {
        return localSource.getSportDataValue(key, defaultValue);
    }


    public void setStatisticalSyncTime(long timestamp) {
        // The statistical sync time is a single long with no device type.
        localSource.setStatisticalSyncTime(timestamp);
    }


    public long getStatisticalSyncTime() {
        return localSource.getStatisticalSyncTime();
    }


    public Subscription fetchFotaUrl(String device,
                                            Observer subscriber) {
        // The device string goes through unchanged to pick the firmware URL.
        return remoteSource.fetchFotaUrl(device, subscriber);
    }

    public void setBodyData(String key, float value) {
        // Body data is stored as floats by key. The getter's default is passed to the store.
        localSource.setBodyData(key, value);
    }

    public float getBodyData(String key, float defaultValue) {
        return localSource.getBodyData(key, defaultValue);
    }

    public Observable<ResponseBody> fetchSyncDownload(SyncDownload syncDownload) {
        // Returns the raw ResponseBody from querySyncSelectTest. fetchSyncSelectTest is the
        // Subscription form of the same request.
        return remoteSource.querySyncSelectTest(syncDownload);
    }

    public Subscription fetchSyncSelectTest(
            SyncDownload syncDownload, Observer subscription) {
        return remoteSource.fetchSyncSelectTest(syncDownload,
                subscription);
    }

    public Subscription fetchBestSportProjects(
            Observer subscriber) {
        // Only the observer is given, so the request carries no extra parameters from this class.
        return remoteSource.fetchBestSportProjects(
                subscriber);
    }

    public Subscription fetchRunDetail(String startTime, String endTime, Observer subscriber) {
        return remoteSource.fetchRunDetail(startTime, endTime, subscriber);
    }

    public List<Sport> getSportsByPair(String deviceId,
                                       String timeStamp, String dataSource) {
        // The three-string getSports overload filters by device id, time stamp and data source.
        return localSource.getSports(deviceId, timeStamp, dataSource);
    }

    public List<Sport> getSportsForRange(
            String syncSport, String timeStamp) {
        // The two-string overload passes a sync sport string and a time stamp.
        return localSource.getSports(syncSport, timeStamp);
    }

    public Subscription fetchUserSportLevel(Observer subscriber) {
        return remoteSource.fetchUserSportLevel(subscriber);
    }

    public Subscription fetchTargetTrainPlan(
            String date,
            Observer subscriber) {
        // The date is a string and goes to the server as it is.
        return remoteSource.fetchTargetTrainPlan(
                date, subscriber);
    }

    public Subscription requestTargetPlanProgress(TargetTrainPlanProgress progress, Observer subscriber) {
        return remoteSource.submitTargetPlanProgress(progress, subscriber);
    }


    public Subscription syncTargetTrainPlan(long stamp, Observer subscriber) {
        // The stamp is a long that picks the sync point.
        return remoteSource.syncTargetTrainPlan(stamp, subscriber);
    }


    public List<TargetTrainPlan> getFinishedTargetTrainPlans() {
        // Finished, never-completed and deleted target plans are separate store queries; the last
        // two take a target date string.
        return localSource.getFinishedTargetTrainPlans();
    }


    public List<TargetTrainPlan> getNeverCompletedTargetTrainPlans(String targetDate) {
        return localSource.getNeverCompletedTargetTrainPlans(targetDate);
    }


    public List<TargetTrainPlan> getDeletedTargetTrainPlans(String targetDate) {
        return localSource.getDeletedTargetTrainPlans(targetDate);
    }


    /**
     * Takes the target plans reported deleted for today, marks each one as not synced to the
     * device and writes it back. The writes go straight to localSource.updateTargetTrainPlan, so
     * unlike updateTargetTrainPlan in this class no listener hears about them; each result is only
     * logged. An empty list does nothing.
     */
    public void resetTrainSyncStatus2() {
        LogUtil2.error("ResetTrainTag", "resetTrainSyncStatus()");
        // DateFormat.format accepts the Long from currentTimeMillis as milliseconds. The pattern
        // gives a year-month-day string in the default time zone, and a new formatter is built on
        // each call.
        List<TargetTrainPlan> trainPlans = getDeletedTargetTrainPlans(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
        for (TargetTrainPlan trainPlan : trainPlans) {
            trainPlan.setHasSyncedToDevice(false);
            boolean result = localSource.updateTargetTrainPlan(trainPlan);
            LogUtil2.error("ResetTrainTag", "resetTrainSyncStatus---trainPlan=" + trainPlan);
            LogUtil2.error("ResetTrainTag", "resetTrainSyncStatus---result=" + result);
        }
    }


    public List<TargetTrainPlan> getActiveTargetTrainPlans(String targetDate) {
        // Active plans as a list, and countActiveTargetTrainPlans as a long count, for the same
        // date string.
        return localSource.getActiveTargetTrainPlans(targetDate);
    }


    public long countActiveTargetTrainPlans(String targetDate) {
        return localSource.countActiveTargetTrainPlans(targetDate);
    }


    /**
     * status filters by start (see getTrainPlanTodayList), not a date. The three public wrappers
     * pass 0, -1 and 1.
     */
    private List<TrainPlanToday> getTrainPlanToday(String startTime,
                                                   int status) {
        return localSource.getTrainPlanToday(startTime, status);
    }


    public List<TrainPlanToday> getTodayTrainPlans(String startTime) {
        // Status 0 keeps every plan of the day of startTime.
        return getTrainPlanToday(startTime, 0);
    }


    public List<TrainPlanToday> getUnstartedTrainPlans(String startTime) {
        // Status -1 keeps the target plans not yet started, plus the current plan's cards.
        return getTrainPlanToday(startTime, -1);
    }


    public List<TrainPlanToday> getStartedTrainPlans(String startTime) {
        // Status 1 keeps only the plans already started.
        return getTrainPlanToday(startTime, 1);
    }


    public boolean hasPreviousTrainPlan(String tag) {
        // The previous, current and next checks pass -1, 0 and 1 to the store. The plain form uses
        // isTrainPlanDone and the Synced form uses isTrainPlanActive.
        return localSource.isTrainPlanDone(tag, -1);
    }


    public boolean hasPreviousTrainPlanSynced(String detailId) {
        return localSource.isTrainPlanActive(detailId, -1);
    }


    public boolean hasPreviousTrainPlanAny(String tag) {
        // The two checks are joined with short-circuit OR, so isTrainPlanActive runs only when
        // isTrainPlanDone is false.
        return hasPreviousTrainPlan(tag) || hasPreviousTrainPlanSynced(tag);
    }


    public boolean hasNextTrainPlan(String tag) {
        return localSource.isTrainPlanDone(tag, 1);
    }


    public boolean hasNextTrainPlanSynced(String detailId) {
        return localSource.isTrainPlanActive(detailId, 1);
    }


    public boolean hasNextTrainPlanAny(String tag) {
        // Same OR rule for the next plan, offset 1.
        return hasNextTrainPlan(tag) || hasNextTrainPlanSynced(tag);
    }


    public boolean hasCurrentTrainPlan(String tag) {
        return localSource.isTrainPlanDone(tag, 0);
    }


    public boolean hasCurrentTrainPlanSynced(String detailId) {
        return localSource.isTrainPlanActive(detailId, 0);
    }


    public boolean hasCurrentTrainPlanAny(String tag) {
        // Same OR rule for the current plan, offset 0.
        return hasCurrentTrainPlan(tag) || hasCurrentTrainPlanSynced(tag);
    }


    public String getFirstTrainDateOfPlan(String planId) {
        // The first train date of a plan comes back as a string.
        return localSource.getFirstTrainDateOfPlan(planId);
    }


    public void setTrainPlanTimestamp(long timeStamp) {
        // The train plan timestamp is stored as a long.
        localSource.setTrainPlanTimestamp(timeStamp);
    }


    public long getTrainPlanTimestamp() {
        return localSource.getTrainPlanTimestamp();
    }


    public boolean saveTargetTrainPlan(TargetTrainPlan trainPlan) {
        // Saving a target plan does not notify, while updateTargetTrainPlan does on success.
        return localSource.saveTargetTrainPlan(trainPlan);
    }


    public boolean deleteTargetTrainPlan(String pCyclePlanId) {
        // Local delete by cycle plan id. requestDeleteTargetPlan is the remote counterpart.
        return localSource.deleteTargetTrainPlan(pCyclePlanId);
    }


    public Subscription requestDeleteTargetPlan(
            String planId,
            Observer subscriber) {
        return remoteSource.deleteTargetTrainPlan(planId,
                subscriber);
    }


    public boolean updateTargetTrainPlan(TargetTrainPlan trainPlan) {
        // The save-then-notify rule applies to target plans too: onPlanProgressModified goes out
        // only when the store returns true.
        boolean result = localSource.updateTargetTrainPlan(trainPlan);
        if (result) {
            notifyTargetTrainPlanModified(trainPlan);
        }
        return result;
    }


    public TargetTrainPlan getTargetTrainPlan(String id) {
        // Target plan by id string from the local store.
        return localSource.getTargetTrainPlan(id);
    }


    public int deleteDeviceQuarinorPlan(String id,
                                TransactionCallback responseCallback) {
        // Unlike the other device transactions, these return an int straight from the remote
        // source, along with the callback result.
        return remoteSource.deleteDeviceQuarinorPlan(id,
                responseCallback);
    }

    public int deleteDeviceTargetPlan(String planId,
                                 TransactionCallback callback) {
        return remoteSource.deleteDeviceTargetPlan(planId, callback);
    }

    public int sendTrainPlanDetail(TrainPlanDetail detail,
                                   TransactionCallback callback) {
        // Forwards to sendTrainPlan with the detail.
        return remoteSource.sendTrainPlan(detail, callback);
    }

    public int sendTargetTrainPlan(
            TargetTrainPlan trainPlan,
            TransactionCallback callback) {
        // Sends one target plan to the device and returns the remote source's int.
        return remoteSource.sendTargetTrainPlan(trainPlan,
                callback);
    }


    public Subscription fetchSportGrade(
            String startDate, String endDate, Observer subscriber) {
        // The start and end dates are strings passed through in order.
        return remoteSource.fetchSportGrade(startDate,
                endDate, subscriber);
    }


    public Subscription fetchAllTargetTrainData(
            Observer subscriber) {
        return remoteSource.fetchAllTargetTrainData(subscriber);
    }


    public List<TargetTrainPlan> getUnsyncedTargetTrainPlans() {
        // Unsynced target plans and unsynced plan details are separate lists from separate
        // queries.
        return localSource.getUnsyncedTargetTrainPlans();
    }


    public List<TrainPlanDetail> getUnsyncedTrainPlanDetails() {
        return localSource.getUnsyncedTrainPlanDetails();
    }


    public List<Sport> getSportsByIds(String deviceId, String... childId) {
        // childId is varargs, so a call with no ids passes an empty array to the store.
        return localSource.getSports(deviceId, childId);
    }


    public Subscription fetchWatchPlateDetails(
            String version, String resolution, Observer subscriber) {
        // The version and resolution strings go through as they are.
        return remoteSource.fetchWatchPlateDetails(version, resolution,
                subscriber);
    }


    public Subscription downloadWatchPlate(String version, Observer resp) {
        return remoteSource.downloadWatchPlate(version, resp);
    }


    public Subscription uploadImages(String[] paths, Observer subscriber) {
        // The paths array goes through as it is; the remote source does the upload.
        return remoteSource.uploadImages(paths, subscriber);
    }

    // RestingHeartRate
    public boolean saveRestingHeartRates(
            List<RestingHeartRate> heartRates) {
        // Always asks for a notice, so the database listeners hear about any successful save.
        return this.saveRestingHeartRatesNotify(heartRates,
                true);
    }

    public boolean saveRestingHeartRatesNotify(List<RestingHeartRate> rates, boolean notify) {
        // With notify false the rows are stored silently. With true, listeners hear
        // onRestingHeartRateModified only if the save succeeded.
        boolean result = localSource.saveRestingHeartRates(rates);
        if (result && notify) {
            notifyRestingHeartRateModified();
        }
        return result;
    }

    //StepDetail
    public boolean saveStepDetails(
            List<StepDetail> stepDetails) {
        // Step details are saved without notifying listeners.
        return localSource.saveStepDetails(stepDetails);
    }


    public long getStepCountBetween(Date startDate,
                                    Date endDate) {
        // Returns the store's long total of step-detail values between the two dates.
        return localSource.getStepDetailTotal(startDate,
                endDate);
    }


    public List<StepDetail> getStepDetails(Date startDate,
                                           Date endDate) {
        return localSource.getStepDetails(startDate,
                endDate);
    }


    public StepDetail getStepDetail(String stepId) {
        // One step detail by id. getStepDetailOn adds a date to the lookup.
        return localSource.getStepDetail(stepId);
    }


    public RestingHeartRate getRestingHeartRateAt(int index) {
        // Resting heart rate by position, by key string or by date; each is its own store method.
        return localSource.getRestingHeartRateAt(index);
    }


    public RestingHeartRate getRestingHeartRateByTag(String key) {
        return localSource.getRestingHeartRateByKey(key);
    }


    public RestingHeartRate getRestingHeartRateOn(Date date) {
        return localSource.getRestingHeartRateOn(date);
    }


    public String getMmsPackageName() {
        // The mms package name is kept as a single string.
        return localSource.getMmsPackageName();
    }

    public void setMmsPackageName(String packageName) {
        localSource.setMmsPackageName(packageName);
    }

    public Boolean isPdrSupported() {
        // Returns the store's Boolean object without unwrapping it, so the caller gets the object
        // exactly as stored.
        return localSource.isPdrSupported();
    }

    public void setPdrSupported(boolean flag) {
        localSource.setPdrSupported(flag);
    }


    public Subscription fetchUserPlanList(Observer subscriber) {
        // The plan list comes back on the observer; nothing is saved here.
        return remoteSource.fetchUserPlanList(subscriber);
    }


    public Subscription fetchEarliestTimeByDeviceType(Observer subscriber) {
        // Earliest times by device type are fetched; saving them locally is up to the caller.
        return remoteSource.fetchEarliestTimeByDeviceType(subscriber);
    }


    public List<RestingHeartRate> getRecentRestingHeartRates() {
        // There are two lists: recent resting heart rates, and all of them.
        return localSource.getRecentRestingHeartRates();
    }


    public List<RestingHeartRate> getAllRestingHeartRates() {
        return localSource.getAllRestingHeartRates();
    }


    public HeartRateTable getHeartRateRange(long startDate, long endDate) {
        // One HeartRateTable for a pair of long bounds, through getHeartRateTable.
        return localSource.getHeartRateTable(startDate, endDate);
    }


    public long getEarliestHeartRateCreateTime() {
        // Earliest heart-rate create time as a long.
        return localSource.getEarliestHeartRateCreateTime();
    }


    public void saveSportCardIndex(int sportType) {
        // The value saved as the card index is the sport type the caller passes.
        localSource.saveSportCardIndex(sportType);
    }


    public int getSportCardIndex() {
        return localSource.getSportCardIndex();
    }


    public long getWebUpdateTime() {
        // The web update time is a long, stored under a parameter named endTime in the setter.
        return localSource.getWebUpdateTime();
    }


    public void setWebUpdateTime(long endTime) {
        localSource.setWebUpdateTime(endTime);
    }


    public List getUnsyncedRecords(long timestamp, String tableName) {
        // getUnsyncedRecords and getRecordsSince both take a timestamp and a table name, but go to
        // different store methods and return raw Lists.
        return localSource.getUnsyncedRecords(timestamp,
                tableName);
    }


    public List getRecordsSince(long timestamp, String tableName) {
        return localSource.getRecordsSince(timestamp,
                tableName);
    }


    public List getTodayRestingHeartRates(String tableName) {
        // Today's resting heart rates from the named table, as a raw List.
        return localSource.getTodayRestingHeartRates(tableName);
    }


    public List getStepDetailsOfDay(Date date, String tableName) {
        // Step details for one day from the named table.
        return localSource.getStepDetailsOfDay(
                date, tableName);
    }


    public List getSleepDetailsOfNight(
            String mac, Date date, String tableName) {
        // The sleep details for one night need the mac, a date and the table name.
        return localSource.getSleepDetailsOfNight(
                mac, date, tableName);
    }


    public Subscription fetchTargetNumber(String type, long since, Observer subscriber) {
        // The type string and the since time go to the server unchanged.
        return remoteSource.fetchTargetNumber(type,
                since, subscriber);
    }


    public Subscription fetchEarliestTimeByMac(Observer subscriber) {
        // Earliest times by mac arrive on the observer.
        return remoteSource.fetchEarliestTimeByMac(subscriber);
    }

    public String getEarliestTime(String key) {
        // getEarliestTime returns the string stored for a key, while getEarliestTimeOfTable
        // returns a long per table.
        return localSource.getEarliestTime(key);
    }


    public long getEarliestTimeOfTable(String tableName) {
        return localSource.getEarliestTimeOfTable(tableName);
    }


    public void setSportSpeedMax(long speed) {
        // The maximum sport speed is a long with no unit check.
        localSource.setSportSpeedMax(speed);
    }


    public long getSportSpeedMax() {
        return localSource.getSportSpeedMax();
    }


    //cityName
    public void setWeatherCityName(String cityName) {
        // The cached name is read before any write, so the comparison is against the previous
        // value.
        Log.d("robin_weather", "setWeatherCityName:" + cityName);
        String cachedCity = getWeatherCityName();
        // cityName must not be null, since equals is called on it. A null cached name counts as
        // different. The name is stored in both branches, but onWeatherCityChanged reaches the preference
        // listeners only when the name actually changed.
        if (!cityName.equals(cachedCity))//values are different
        {
            localSource.setCityName(cityName);
            notifyWeatherCityChanged();
        } else {
            localSource.setCityName(cityName);
        }
    }


    public String getWeatherCityName() {
        // The city name currently cached in the local store.
        return localSource.getCityName();
    }


    public void clearWeatherCache() {
        // Clears the cached city without firing onWeatherCityChanged.
        localSource.clearCityName();
    }


    public void setLocationUpperCityName(String cityName) {
        // The upper city name is stored and cleared apart from the weather city name, and no
        // listener is notified.
        localSource.setLocationUpperCityName(cityName);
    }


    public String getLocationUpperCityName() {
        return localSource.getLocationUpperCityName();
    }


    public void clearLocationUpperCityName() {
        localSource.clearLocationUpperCityName();
    }

    public void setUpdateSyncTime(String value) {
        // The update sync time is a string, stored and returned as given.
        localSource.setUpdateSyncTime(value);
    }


    public String getUpdateSyncTime() {
        return localSource.getUpdateSyncTime();
    }

    //PushEnabled
    public boolean isLocationPushEnabled() {
        // The location push flag is separate from the push flag set by setPushEnabled.
        return localSource.isLocationPushEnabled();
    }


    public void setLocationPushEnabled(boolean enabled) {
        localSource.setLocationPushEnabled(enabled);
    }


    public Subscription downloadEpoFile(String fileName, String token, Observer subscriber) {
        // The file name and token go to the remote source unchanged.
        return remoteSource.downloadEpoFile(fileName, token, subscriber);
    }


    public Subscription fetchEpoByMethod(String method, String id, String token, Observer subscriber) {
        // The method, id and token strings are passed through in order.
        return remoteSource.fetchEpoByMethod(method, id, token, subscriber);
    }


    public boolean hasStepDetail(StepDetail stepDetail) {
        // Existence check for one step detail, decided by the store.
        return localSource.hasStepDetail(stepDetail);
    }

    public List<StepDetail> getStepDetailsSince(long timestamp) {
        // Step details since a long timestamp, through getStepDetailsByTime.
        return localSource.getStepDetailsByTime(timestamp);
    }


    public List<RestingHeartRate> getRestingSince(
            long timestamp) {
        // Resting heart rates since a timestamp, through getRestingHeartRatesByTime.
        return localSource.getRestingHeartRatesByTime(
                timestamp);
    }


    public Step getStepForDate(Date date) {
        // Delegates to getStepOn. The earlier getStepOn wrapper uses getStepByDate instead.
        return localSource.getStepOn(date);
    }


    public List<Step> getStepsFrom(Date date) {
        // Delegates to getStepsOn with the date.
        return localSource.getStepsOn(date);
    }


    public StepDetail getStepDetailOn(Date date,
                                      String stepId) {
        // The date and the step id go to the two-argument getStepDetail.
        return localSource.getStepDetail(date, stepId);
    }


    public void setDownloadRegionFile(boolean isDownload) {
        // Region-file download flag, one value for the whole app.
        localSource.setDownloadRegionFile(isDownload);
    }


    public boolean isDownloadRegionFile() {
        return localSource.isDownloadRegionFile();
    }


    public Sleep getSleepByTag(String sampleDate,
                               String mac) {
        // Sleep by a sample date string and a mac, through the two-string getSleep.
        return localSource
                .getSleep(sampleDate, mac);
    }


    public void setLaunchTimerTime(String launchTime) {
        // The launch timer time is kept as a string.
        localSource.setLaunchTimerTime(launchTime);
    }


    public String getLaunchTimerTime() {
        return localSource.getLaunchTimerTime();
    }


    public int getCurrentMacType() {
        // The current mac type and current mac come from the store, apart from the type set
        // through setDeviceType.
        return localSource.getCurrentMacType();
    }


    public String getCurrentMac() {
        return localSource.getCurrentMac();
    }


    public Subscription fetchWeatherByType(String authorization, String type, String city, int dailyStart, int days, int hourlyStart, int hours, Observer subscriber) {
        // The authorization, type and city pass through with daily and hourly start and count
        // values, in the order given.
        return remoteSource.fetchWeatherByType(authorization, type, city,
                dailyStart, days, hourlyStart, hours, subscriber);
    }


    public Subscription fetchAllWeather(String authorization, String city, int dailyStart, int days, int hourlyStart, int hours, Observer resp) {
        // Same as fetchWeatherByType without the type string.
        return remoteSource.fetchAllWeather(authorization,
                city, dailyStart, days, hourlyStart, hours, resp);
    }


    public Subscription requestWeatherNow(String authorization, String city, Observer subscriber) {
        // Current weather for one city, through fetchNowWeather.
        return remoteSource.fetchNowWeather(authorization, city, subscriber);
    }


    public Subscription requestWeatherAir(
            String authorization, String city, Observer
                    subscriber) {
        // Current air data for one city, through fetchAirNowWeather.
        return remoteSource.fetchAirNowWeather(
                authorization, city, subscriber);
    }


    public void setLoginLocation(String loginLocation) {
        // The login location is a string, and hasLoginLocation asks the store whether one is
        // present.
        localSource.setLoginLocation(loginLocation);
    }


    public String getLoginLocation() {
        return localSource.getLoginLocation();
    }


    public boolean hasLoginLocation() {
        return localSource.hasLoginLocation();
    }


    public String getLoginGuideKey() {
        // The login guide key is a single stored string.
        return localSource.getLoginGuideKey();
    }


    public void setLoginGuideKey(String guideKey) {
        localSource.setLoginGuideKey(guideKey);
    }


    public List<Sport> getSportsRange(
            long startTime, long endTime, String dataSource) {
        // The long start and end bounds and the data source go to getSportsInRange.
        return localSource.getSportsInRange(startTime, endTime, dataSource);
    }

}
