/*
 * Keeps the app's on-device storage behind one object: a DatabaseManager holds records such as
 * sports, steps, sleep, heart rate, alarms, notifications and training plans, a
 * SharedPreferencesHelper holds settings and timestamps, and a LocalFileManager writes files. Most
 * methods forward one call to one of these three helpers and return its result unchanged.
 * Preference entries are addressed by a group name and a key. App-wide values sit in fixed groups
 * such as app_config, sport_data and weather, while per-device values use the device identifier
 * passed as bt as the group name. The sync methods near the end pick a preference key from a table
 * name through string comparisons and store earliest, server-create and fusion times per table.
 */
package com.quarinor.link.data.local;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.local.database.DatabaseManager;
import com.quarinor.link.data.local.file.LocalFileManager;
import com.quarinor.link.data.local.preference.SharedPreferencesHelper;
import com.quarinor.link.data.model.HeartRatePoint;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.Notification;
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
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.util.LogUtil2;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each instance builds its own three helpers in the constructor, and no other field carries state,
 * so every read and write here goes through those helpers.
 */
public class LocalDataRepository {

    /**
     * Used as the log tag by the fusion-time methods for unknown keys and by getEarliestSleepTime
     * for its debug output.
     */
    private static final String TAG = "LocalDataRepository";

    private LocalFileManager fileCache;
    private DatabaseManager database;
    private SharedPreferencesHelper preferences;
    /**
     * Kept only for resource lookups; isPushEnabled reads its default value through it on every
     * call.
     */
    private Context mContext;

    /**
     * Hands the same Context to the database, file and preference helpers and keeps it for later
     * resource reads. The Context is passed on unchecked.
     */
    public LocalDataRepository(Context mContext) {
        this.mContext = mContext;
        database = new DatabaseManager(mContext);
        fileCache = new LocalFileManager(mContext);
        preferences = new SharedPreferencesHelper(mContext);
    }

    /**
     * Exposes the same DatabaseManager instance this class uses, so queries made directly on it
     * and the ones made here work on the same helper.
     */
    public DatabaseManager getDatabase() {
        return database;
    }

    /**
     * Exposes the same preference helper, so entries written through it can be read back by the
     * typed getters here if group, key and value type match.
     */
    public SharedPreferencesHelper getPreferences() {
        return preferences;
    }

    /**
     * Keeps one entry per device in the single epo_download_time group, with the MAC as the key.
     * This is the reverse of the per-device setters below, where bt is the group and the setting
     * name is the key.
     */
    public void saveEpoDownloadTime(String deviceMac, String downloadTime) {
        preferences.putValue("epo_download_time", deviceMac, downloadTime);
    }

    /**
     * Returns an empty string when no download time has been stored for this MAC.
     */
    public String getEpoDownloadTime(String deviceMac) {
        return (String) preferences.getValue("epo_download_time", deviceMac, "");
    }

    /**
     * Lives in the sport_data group, which clearSportData clears together with the other
     * sport_data entries.
     */
    public void saveSportCardIndex(int sportType) {
        preferences.putValue("sport_data", "sport_card_index", sportType);
    }

    /**
     * Casting the returned Object to int unboxes it as Integer, so the stored value must have been
     * written as an int, as saveSportCardIndex does. With nothing stored, the default 0 comes
     * back.
     */
    public int getSportCardIndex() {
        return (int) preferences.getValue("sport_data", "sport_card_index", 0);
    }

    /**
     * Only the database is reset; no preference entry is removed by this method.
     */
    public void clearDatabase() {
        database.resetAllTables();
    }

    /**
     * Reads a key/value setting kept in the database instead of preferences; defaultValue is
     * passed through to getSettingValue unchanged.
     */
    public String getDatabaseString(String key, String defaultValue) {
        return database.getSettingValue(key, defaultValue);
    }

    public void saveDatabaseString(String key, String value) {
        database.setSettingValue(key, value);
    }

    /**
     * Alarm types are plain ints handed to the database; deleteAlarmsByType takes the same
     * numbering.
     */
    public List<Alarm> getAlarms(int type) {
        return database.getAlarmsByType(type);
    }

    /**
     * Training alarms use their own set of database methods, separate from the typed alarms above.
     */
    public List<TrainAlarm> getTrainAlarms() {
        return database.getTrainAlarms();
    }

    public void saveAlarm(Alarm alarm) {
        database.saveAlarm(alarm);
    }

    public void saveTrainAlarm(TrainAlarm alarm) {
        database.saveTrainAlarm(alarm);
    }

    public void deleteAlarm(Alarm alarm) {
        database.deleteAlarm(alarm);
    }

    public void deleteAlarmsByType(int type) {
        database.clearAlarmsByType(type);
    }

    public void deleteTrainAlarm(TrainAlarm alarm) {
        database.deleteTrainAlarm(alarm);
    }

    public void clearTrainAlarms() {
        database.clearTrainAlarms();
    }

    public void updateAlarm(Alarm alarm) {
        database.updateAlarm(alarm);
    }

    public void updateTrainAlarm(TrainAlarm alarm) {
        database.updateTrainAlarm(alarm);
    }

    public List<Notification> getNotifications() {
        return database.getNotifications();
    }

    /**
     * Lets a caller check a notification key before saveNotification; this class does no such
     * check on its own before saving.
     */
    public boolean hasNotification(String key) {
        return database.hasNotification(key);
    }

    public void saveNotification(Notification notification) {
        database.saveNotification(notification);
    }

    public void deleteNotification(String key) {
        database.deleteNotification(key);
    }

    public void setPushEnabled(boolean isPush) {
        preferences.putValue("app_config", "is_push", isPush);
    }

    /**
     * With no stored value, the default comes from the allows_you_to_inform_whether_to_push
     * boolean resource. It is read anew on each call, so it follows the resource value for the
     * current configuration.
     */
    public boolean isPushEnabled() {
        return (boolean) preferences.getValue("app_config", "is_push",
                mContext.getResources().getBoolean(R.bool.allows_you_to_inform_whether_to_push));
    }

    public void setNetTipEnabled(boolean isTip) {
        preferences.putValue("app_config", "net_tip_key", isTip);
    }

    /**
     * Defaults to false until setNetTipEnabled stores a value.
     */
    public boolean isNetTipEnabled() {
        return (boolean) preferences.getValue("app_config", "net_tip_key", false);
    }

    /**
     * These three app_config reads return their defaults (false or an empty string) until
     * something writes the remember_me, phone or pwd keys.
     */
    public boolean isRememberMe() {
        return (boolean) preferences.getValue("app_config",
                "remember_me", false);
    }

    public String getPhoneNumber() {
        return (String) preferences.getValue("app_config", "phone", "");
    }

    public String getPassword() {
        return (String) preferences.getValue("app_config", "pwd", "");
    }

    /**
     * Passes the target file, the expected checksum and the stream to copyStreamToFile and returns
     * its boolean result.
     */
    public boolean writeFile(File file, long checksum, InputStream in) {
        return fileCache.copyStreamToFile(file, checksum, in);
    }

    /**
     * Writes the same download_region_file key as setDownloadRegionFile. The two readers use
     * different defaults: isRegionFileDownloaded returns false when unset, isDownloadRegionFile
     * returns true.
     */
    public void setRegionFileDownloaded(boolean downloaded) {
        preferences.putValue("app_config",
                "download_region_file", downloaded);
    }

    public boolean isRegionFileDownloaded() {
        return (boolean) preferences.getValue("app_config",
                "download_region_file", false);
    }

    /**
     * The id is stored from a long parameter, so it is boxed as Long, which is the type
     * getDownloadApkId unboxes.
     */
    public void setDownloadApkId(long downloadApkId) {
        preferences.putValue("app_config",
                "download_apkId", downloadApkId);
    }

    public void setNewVersion(boolean newVersion) {
        preferences.putValue("app_config", "new_version", newVersion);
    }

    public boolean isNewVersion() {
        return (boolean) preferences.getValue("app_config",
                "new_version", false);
    }

    /**
     * The default is cast to long so that it is boxed as Long like a stored value. The
     * Object-to-long cast then unboxes either one; -1 comes back when nothing was stored.
     */
    public long getDownloadApkId() {
        return (long) preferences.getValue("app_config",
                "download_apkId", (long) -1);
    }

    public void setUmengTokenId(String umengTokenId) {
        preferences.putValue("app_config",
                "umengTokenId", umengTokenId);
    }

    public String getUmengTokenId() {
        return (String) preferences.getValue("app_config",
                "umengTokenId", "");
    }

    /**
     * Stored as one string; getCardsSort returns it without splitting.
     */
    public void setCardsSort(String cardSort) {
        preferences.putValue("app_config",
                "cards_sort", cardSort);
    }

    /**
     * The default is a semicolon-separated list of six card names, in this order, returned
     * whenever no order has been saved.
     */
    public String getCardsSort() {
        return (String) preferences.getValue("app_config",
                "cards_sort", "sport_data;ununited_device;run;heart_rate;sleep;train");
    }

    /**
     * Returns -1 until setDeviceType stores a value.
     */
    public int getDeviceType() {
        return (int) preferences.getValue("app_config",
                "device_type", -1);
    }

    public void setDeviceType(int type) {
        preferences.putValue("app_config", "device_type", type);
    }

    /**
     * Unlike the other per-device setters, the value comes first and the device group bt second.
     */
    public void setDeviceSyncProgress(String deviceSyncProgress, String bt) {
        preferences.putValue(bt, "device_sync_progress", deviceSyncProgress);
    }

    public String getDeviceSyncProgress(String bt) {
        return (String) preferences.getValue(bt, "device_sync_progress", "");
    }

    /**
     * Writes every entry of configMap into the watch_info group; the Java type of each map value
     * decides which typed cast can read it back later.
     */
    public void saveWatchInfo(Map<String, Object> configMap) {
        preferences.saveAll("watch_info", configMap);
    }

    /**
     * Same as saveWatchInfo but into the band_info group.
     */
    public void saveBandInfo(Map<String, Object> configMap) {
        preferences.saveAll("band_info", configMap);
    }

    /**
     * Targets the group named by bt, which is where all the per-device settings below are written.
     */
    public void clearDevice(String bt) {
        preferences.clear(bt);
    }

    public void clearSportData() {
        preferences.clear("sport_data");
    }

    /**
     * Per-device settings from here on use bt as the preference group and a fixed key, so each
     * device keeps its own copy of every value.
     */
    public void setDeviceHeartRateWarning(String bt, int warning) {
        preferences.putValue(bt, "device_heart_rate_warning", warning);
    }

    public int getDeviceHeartRateWarning(String bt) {
        return (int) preferences.getValue(bt, "device_heart_rate_warning", 0);
    }

    public void setDeviceFavouriteSport(String bt, int favouriteSport) {
        preferences.putValue(bt, "device_favourite_sport", favouriteSport);
    }

    public int getDeviceFavouriteSport(String bt) {
        return (int) preferences.getValue(bt, "device_favourite_sport", 0);
    }

    /**
     * The setter takes a boxed Boolean, and the getter casts the stored Object back to boolean,
     * returning true when nothing is stored.
     */
    public void setSedentaryReminder(String bt, Boolean isSedentaryRemainder) {
        preferences.putValue(bt, "sedentary_reminder", isSedentaryRemainder);
    }

    public boolean isSedentaryReminder(String bt) {
        return (boolean) preferences.getValue(bt, "sedentary_reminder", true);
    }

    public void setLiftTheWrist(String bt, boolean liftTheWrist) {
        preferences.putValue(bt, "lift_the_wrist", liftTheWrist);
    }

    /**
     * Defaults to true for a device with no stored value.
     */
    public boolean isLiftTheWrist(String bt) {
        return (boolean) preferences.getValue(bt, "lift_the_wrist", true);
    }

    public void setHardWareVersion(String bt, String version) {
        preferences.putValue(bt, "hard_ware_version", version);
    }

    public String getHardWareVersion(String bt) {
        return (String) preferences.getValue(bt, "hard_ware_version", "");
    }

    public void setDeviceRom(String bt, String version) {
        preferences.putValue(bt, "device_rom", version);
    }

    public String getDeviceRom(String bt) {
        return (String) preferences.getValue(bt, "device_rom", "");
    }

    /**
     * The new ROM name, its MD5 and its description, and the downloaded ROM name and MD5 further
     * down, are separate keys written one at a time. A reader between two setter calls can
     * therefore see some of them updated and others not.
     */
    public void setDeviceNewRom(String bt, String newRom) {
        preferences.putValue(bt, "device_new_rom", newRom);
    }

    public String getDeviceNewRom(String bt) {
        return (String) preferences.getValue(bt, "device_new_rom", "");
    }

    public void setDeviceNewRomMd5(String bt, String md5) {
        preferences.putValue(bt, "device_new_rom_md5", md5);
    }

    public String getDeviceNewRomMd5(String bt) {
        return (String) preferences.getValue(bt, "device_new_rom_md5", "");
    }

    public void setDeviceDownloadNewRom(String bt, String newRom) {
        preferences.putValue(bt, "device_download_new_rom", newRom);
    }

    public String getDeviceDownloadNewRom(String bt) {
        return (String) preferences.getValue(bt, "device_download_new_rom", "");
    }

    public void setDeviceDownloadNewRomMd5(String bt, String md5) {
        preferences.putValue(bt, "device_download_new_rom_md5", md5);
    }

    public String getDeviceDownloadNewRomMd5(String bt) {
        return (String) preferences.getValue(bt, "device_download_new_rom_md5", "");
    }

    public void setDeviceNewRomDescription(String bt, String description) {
        preferences.putValue(bt, "device_new_rom_description", description);
    }

    public String getDeviceNewRomDescription(String bt) {
        return (String) preferences.getValue(bt, "device_new_rom_description", "");
    }

    public void setFlashVersion(String bt, String version) {
        preferences.putValue(bt, "flash_version", version);
    }

    public String getFlashVersion(String bt) {
        return (String) preferences.getValue(bt, "flash_version", "");
    }

    public void setGnssVersion(String bt, String version) {
        preferences.putValue(bt, "gnss_version", version);
    }

    public String getGnssVersion(String bt) {
        return (String) preferences.getValue(bt, "gnss_version", "");
    }

    public void setDeviceWearMode(String bt, String version) {
        preferences.putValue(bt, "device_wear_mode", version);
    }

    public String getDeviceWearMode(String bt) {
        return (String) preferences.getValue(bt, "device_wear_mode", "");
    }

    public void setDeviceLastChargeTime(String bt, String version) {
        preferences.putValue(bt, "device_last_charge_time", version);
    }

    public String getDeviceLastChargeTime(String bt) {
        return (String) preferences.getValue(bt, "device_last_charge_time", "");
    }

    public void setDeviceEpoTime(String bt, String version) {
        preferences.putValue(bt, "device_epo_time", version);
    }

    public String getDeviceEpoTime(String bt) {
        return (String) preferences.getValue(bt, "device_epo_time", "");
    }

    /**
     * The boolean parameter is stored as the device_fota_downloaded flag; the reader returns false
     * when unset.
     */
    public void setDeviceFotaDownloaded(String bt, boolean version) {
        preferences.putValue(bt, "device_fota_downloaded", version);
    }

    public boolean isDeviceFotaDownloaded(String bt) {
        return (boolean) preferences.getValue(bt, "device_fota_downloaded", false);
    }

    public void setDeviceLastSyncTime(String bt, String version) {
        preferences.putValue(bt, "device_last_sync_time", version);
    }

    public String getDeviceLastSyncTime(String bt) {
        return (String) preferences.getValue(bt, "device_last_sync_time", "");
    }

    /**
     * Status is an int with 0 returned when nothing has been stored for the device.
     */
    public void setDeviceDataSyncStatus(String bt, int status) {
        preferences.putValue(bt, "device_data_sync_status", status);
    }

    public int getDeviceDataSyncStatus(String bt) {
        return (int) preferences.getValue(bt, "device_data_sync_status", 0);
    }

    public void setDeviceFotaUpdatingVersion(String bt, String version) {
        preferences.putValue(bt, "device_fota_updating_version", version);
    }

    public String getDeviceFotaUpdatingVersion(String bt) {
        return (String) preferences.getValue(bt, "device_fota_updating_version", "");
    }

    public String getDeviceGattMac(String bt) {
        return (String) preferences.getValue(bt, "device_gatt_mac", "");
    }

    public void setDeviceGattMac(String bt, String gattMac) {
        preferences.putValue(bt, "device_gatt_mac", gattMac);
    }

    public void setDeviceVersionUploaded(String bt, int uploaded) {
        preferences.putValue(bt, "device_version_uploaded", uploaded);
    }

    public int getDeviceVersionUploaded(String bt) {
        return (int) preferences.getValue(bt, "device_version_uploaded", 0);
    }

    public int getDeviceBondSwitch(String bt) {
        return (int) preferences.getValue(bt, "device_bond_switch", 0);
    }

    public void setDeviceBondSwitch(String bt, int status) {
        preferences.putValue(bt, "device_bond_switch", status);
    }

    /**
     * Returns 480 when no timeout has been stored for this device.
     */
    public int getEpoTransferTimeout(String bt) {
        return (int) preferences.getValue(bt, "epo_transfer_timeout", 480);
    }

    public void setEpoTransferTimeout(String bt, int timeout) {
        preferences.putValue(bt, "epo_transfer_timeout", timeout);
    }

    public boolean isEpoWillTransfer(String bt) {
        return (boolean) preferences.getValue(bt, "epo_will_transfer", false);
    }

    public void setEpoWillTransfer(String bt, boolean willTransfer) {
        preferences.putValue(bt, "epo_will_transfer", willTransfer);
    }

    public void setDeviceNewRomForceUpdate(String bt, boolean isForceUpdate) {
        preferences.putValue(bt,
                "device_new_rom_force_update", isForceUpdate);
    }

    /**
     * Returns the boxed Boolean from the store, or a boxed false when unset.
     */
    public Boolean isDeviceNewRomForceUpdate(String bt) {
        return (Boolean) preferences.getValue(bt,
                "device_new_rom_force_update", false);
    }

    public void setDevicePower(String bt, String power) {
        preferences.putValue(bt, "device_power", power);
    }

    public String getDevicePower(String bt) {
        return (String) preferences.getValue(bt, "device_power", "");
    }

    /**
     * Stored in the fixed device_new_rom group, not under a device group, so one path is shared by
     * all devices.
     */
    public void setDeviceDownloadNewRomWatchFileList(String path) {
        preferences.putValue("device_new_rom",
                "device_download_new_rom_watch_file_list", path);
    }

    public String getDeviceDownloadNewRomWatchFileList() {
        return (String) preferences.getValue("device_new_rom",
                "device_download_new_rom_watch_file_list", "");
    }

    public SleepDetail getLatestSleepDetail() {
        return database.getLatestSleepDetail();
    }

    public Sleep getLatestSleep() {
        return database.getLatestSleep();
    }

    public Sleep getSleep(Date startDate, Date endDate) {
        return database.getSleepBetween(startDate, endDate);
    }

    public boolean saveSleepDetails(List<SleepDetail> summaries) {
        return database.saveSleepDetails(summaries);
    }

    public boolean saveSleeps(List<Sleep> datas) {
        return database.saveSleeps(datas);
    }

    /**
     * The date string is passed to the database as the sleep id for the detail lookup.
     */
    public List<SleepDetail> getSleepDetails(String date) {
        return database.getSleepDetailsBySleepId(date);
    }

    /**
     * Looks up details by the Sleep object itself instead of an id string.
     */
    public List<SleepDetail> getSleepDetailsOf(Sleep data) {
        return database.getSleepDetailsBySleep(data);
    }

    public SleepQueryResult getSleepQueryResult(Date startDate, Date endDate) {
        return database.getSleepQueryResult(startDate, endDate);
    }

    /**
     * Takes a single day, unlike getSleep, which takes a start and end Date.
     */
    public Sleep getSleepOn(Date date) {
        return database.getSleepByDate(date);
    }

    public String getEarliestSleepDate() {
        return database.getEarliestSleepDate();
    }

    public boolean saveSteps(List<Step> datas) {
        return database.saveSteps(datas);
    }

    public Step getLatestStep() {
        return database.getLatestStep();
    }

    /**
     * Filters the latest step by the device data type string given.
     */
    public Step getLatestStepByDeviceType(String deviceDataType) {
        return database.getLatestStepByDeviceType(deviceDataType);
    }

    public Step getOldestStep() {
        return database.getOldestStep();
    }

    public Step getStepByDate(Date date) {
        return database.getStepDataByDay(date);
    }

    public List<Step> getSteps(Date startDate, Date endDate) {
        return database.getStepsBetween(startDate, endDate);
    }

    public StepQueryResult getStepQueryResult(Date startDate, Date endDate) {
        return database.getStepQueryResult(startDate, endDate);
    }

    public boolean saveSports(List<Sport> datas) {
        return database.saveSports(datas);
    }

    /**
     * The unsynced-sport getters each map to one database query: first, oldest, newest, by type or
     * across all types.
     */
    public Sport getFirstUnsyncedSport() {
        return database.getFirstUnsyncedSport();
    }

    public Sport getOldestUnsyncedSportByType(int sportType) {
        return database.getOldestUnsyncedSportByType(sportType);
    }

    public Sport getOldestUnsyncedSport() {
        return database.getOldestUnsyncedSport();
    }

    public Sport getNewestUnsyncedSportByType(int sportType) {
        return database.getNewestUnsyncedSportByType(sportType);
    }

    public Sport getNewestSport() {
        return database.getNewestSport();
    }

    /**
     * The sport id string is matched as the record's uid in the database.
     */
    public Sport getSportById(String sportId) {
        return database.getSportByUid(sportId);
    }

    public Sport getSecondNewestSport() {
        return database.getSecondNewestSport();
    }

    /**
     * The timestamp is matched against the sport's start time.
     */
    public Sport getSportByTimestamp(long timestamp) {
        return database.getSportByStartTime(timestamp);
    }

    /**
     * The getSports overloads below differ only in parameter lists, so the argument types at a
     * call site decide which database query runs.
     */
    public List<Sport> getSports(Date date, int timestamp, int index) {
        return database.getSportsPage(date, timestamp, index);
    }

    public List<Sport> getSportsOn(Date date) {
        return database.getSportsByDay(date);
    }

    /**
     * Limits the day's sports to those of the current MAC as the database defines it.
     */
    public List<Sport> getSportsByDayForCurrentMac(Date date) {
        return database.getSportsByDayForCurrentMac(date);
    }

    /**
     * Same paging as getSports(Date, int, int) with an extra device key.
     */
    public List<Sport> getSports(Date date, int timestamp, int index, String key) {
        return database.getSportsPageByDevice(date, timestamp, index, key);
    }

    public List<Sport> getSports(Date date, Date date1, int sportId, int timestamp) {
        return database.getSportsInRange(date, date1, sportId, timestamp);
    }

    public List<Sport> getSports(Date date, Date date1, int sportId, int timestamp, int index) {
        return database.getSportsInRangeByType(date, date1, sportId, timestamp, index);
    }

    /**
     * Sums sport data between the two dates; the String overload below adds a device key.
     */
    public SportQueryResult getSportQueryResult(Date date, Date date1) {
        return database.getSumSportData(date, date1);
    }

    public SportQueryResult getSportQueryResult(Date date, Date date1, String key) {
        return database.getSumSportDataByDevice(date, date1, key);
    }

    /**
     * The byte id argument is what selects this overload over getSportsByRange and the Date-based
     * variants.
     */
    public List<Sport> getSports(int index, int timestamp, byte id) {
        return database.getSportsByTypeAndPage(index, timestamp, id);
    }

    public List<Sport> getSportsByRange(int sportId, int timestamp) {
        return database.getSportsPageExcludingSwim(sportId, timestamp);
    }

    /**
     * Adding the byte id selects getSportsByTypeAfter; without it the three-argument overload
     * below calls getSportsAfter.
     */
    public List<Sport> getSports(int index, long timestamp, int sportId, byte id) {
        return database.getSportsByTypeAfter(index, timestamp, sportId, id);
    }

    public List<Sport> getSports(int index, long timestamp, int sportId) {
        return database.getSportsAfter(index, timestamp, sportId);
    }

    public List<Long> getEndTimesBySportType(int sportType) {
        return database.getEndTimesBySportType(sportType);
    }

    public List<Sport> getUnsyncedSportsByType(int sportType) {
        return database.getUnsyncedSportsByType(sportType);
    }

    /**
     * Returns sports the database reports as having a zero sync value.
     */
    public List<Sport> getZeroSyncSports() {
        return database.getZeroSyncSports();
    }

    /**
     * Covers all sports with no date range, unlike getSportQueryResult.
     */
    public SportQueryResult getAllSportQueryResult() {
        return database.getSportSummary();
    }

    /**
     * A count kept in preferences, separate from the database counts returned by getSportCount and
     * getSyncedSportCount.
     */
    public void setWebSportCount(int webSportCount) {
        preferences.putValue("app_config", "web_sport_count", webSportCount);
    }

    public int getWebSportCount() {
        return (int) preferences.getValue(
                "app_config", "web_sport_count", 0);
    }

    /**
     * The database count is narrowed to int by the cast, so values above Integer.MAX_VALUE would
     * wrap.
     */
    public int getSportCount(int sportId) {
        return (int) database.getSportCountByType(sportId);
    }

    public int getSyncedSportCount() {
        return (int) database.getSyncedSportCount();
    }

    /**
     * Stored as long; the reader passes a long default so both sides unbox as Long, with 0 when
     * unset.
     */
    public void setSportHistogramTime(long timestamp) {
        preferences.putValue(
                "sport_data", "sport_histogram_time", timestamp);
    }

    public long getSportHistogramTime() {
        return (long) preferences.getValue(
                "sport_data", "sport_histogram_time", (long) 0);
    }

    public StatisticalSport getStatisticalSport(int sportId) {
        return database.getSportStatistics(sportId);
    }

    /**
     * Saves heart-rate tables and returns the database's success flag.
     */
    public boolean saveHeartRates(List<HeartRateTable> datas) {
        return database.saveHeartRateTables(datas);
    }

    public HeartRateTable getLatestHeartRate() {
        return database.getLatestHeartRateTable();
    }

    public HeartRateTable getFirstHeartRate() {
        return database.getFirstHeartRateTable();
    }

    /**
     * Picks the heart-rate table at the given index, in whatever order the database query uses.
     */
    public HeartRateTable getHeartRateTableAt(int index) {
        return database.getHeartRateTableAt(index);
    }

    /**
     * Forwards to getHeartRateTablesForLatestDay, so only the latest day's tables are returned.
     */
    public List<HeartRateTable> getAllHeartRates() {
        return database.getHeartRateTablesForLatestDay();
    }

    /**
     * The speed, heart-rate and sample-time points are computed per sport id by the database; the
     * last two also filter by device bt.
     */
    public SpeedPoint getSpeedPoint(String sportId) {
        return database.getSportMaxMinSpeed(sportId);
    }

    public HeartRatePoint getHeartRatePoint(String sportId, String bt) {
        return database.getSportMaxHeartRate(sportId, bt);
    }

    public SampleTimePoint getSampleTimePoint(String sportId, String bt) {
        return database.getSportMaxMinSampleTime(sportId, bt);
    }

    public boolean saveRunGps(List<RunGps> data) {
        return database.saveRunGpsList(data);
    }

    public List<HeartRateTable> getHeartRates(Date startDate, Date endDate) {
        return database.getHeartRateDataByTime(startDate, endDate);
    }

    /**
     * The filter flag is passed through to the filtered database query.
     */
    public List<HeartRateTable> getHeartRates(Date startDate, Date endDate, boolean filter) {
        return database.getHeartRateDataByTimeFiltered(startDate, endDate, filter);
    }

    public RunGps getLatestRunGps() {
        return database.getLatestRunGps();
    }

    public List<RunGps> getRunGps(String sportId) {
        return database.getGpsDataBySportId(sportId);
    }

    /**
     * getRunIndoorsList and getRunIndoors both call getRunIndoorsBySportId with the same argument.
     */
    public List<RunIndoor> getRunIndoorsList(String sportId) {
        return database.getRunIndoorsBySportId(sportId);
    }

    public boolean saveRunIndoors(List<RunIndoor> data) {
        return database.saveRunIndoors(data);
    }

    public RunIndoor getLatestRunIndoor() {
        return database.getLatestRunIndoor();
    }

    /**
     * Forwards to getUnsyncedRunIndoors, so only unsynced indoor-run rows come back.
     */
    public List<RunIndoor> getAllRunIndoors() {
        return database.getUnsyncedRunIndoors();
    }

    public List<RunIndoor> getRunIndoors(String sportId) {
        return database.getRunIndoorsBySportId(sportId);
    }

    public List<Sport> getUnsyncedSports() {
        return database.getUnsyncedSports();
    }

    /**
     * Forwards to getUnsyncedRunGps, so only unsynced GPS rows come back.
     */
    public List<RunGps> getAllRunGps() {
        return database.getUnsyncedRunGps();
    }

    public List<SportRecord> getUnsyncedSportRecords() {
        return database.getUnsyncedSportRecords();
    }

    public boolean saveSportRecords(List<SportRecord> data) {
        return database.saveSportRecords(data);
    }

    public SportRecord getLatestSportRecord() {
        return database.getLatestSportRecord();
    }

    /**
     * The key is used as the sport id for the record lookup.
     */
    public List<SportRecord> getSportRecordsByKey(String key) {
        return database.getSportRecordsBySportId(key);
    }

    /**
     * Returns a raw List whose element type depends on tableName; callers must cast the elements
     * to the matching model class.
     */
    public List getUnsyncedDataForCurrentDevice(String tableName, String sportTypeCode) {
        return database.getUnsyncedDataForCurrentDevice(tableName, sportTypeCode);
    }

    public List getUnsyncedRecordsOfAllDevices(String tableName) {
        return database.getUnsyncedRecordsOfAllDevices(tableName);
    }

    /**
     * Writes content through writeStringToFile under the given directory and file name and returns
     * the File it reports.
     */
    public File getCacheFile(String content, String dirPath, String fileName) {
        return fileCache.writeStringToFile(content, dirPath, fileName);
    }

    /**
     * Returns the int reported by markAllRowsSynced for the named table.
     */
    public int markTableSynced(String tableName) {
        return database.markAllRowsSynced(tableName);
    }

    /**
     * Both strings are handed unchanged to getSyncTimestamp.
     */
    public long getTimestamp(String begin, String end) {
        return database.getSyncTimestamp(begin, end);
    }

    /**
     * Per-device and all-device variants differ in whether the query is limited to the current
     * device and sport type code.
     */
    public long getLatestTimeForCurrentDevice(String tableName, String sportTypeCode) {
        return database.getLatestTimeForCurrentDevice(tableName, sportTypeCode);
    }

    public long getLatestTimeOfAllDevices(String tableName) {
        return database.getLatestTimeOfAllDevices(tableName);
    }

    public void saveEarliestTime(String key, String time) {
        // The heart rate table key is matched as "reseting_heart_rate", while the stored name uses
        // "resting_heart_rate". Callers must pass the first spelling. "step_detail" has no key in
        // this group and, like any unknown key, is ignored. A null key throws
        // NullPointerException.
        if (key.equals("sport")) {
            // Each recognised key writes its own app_config entry, overwriting any earlier value;
            // getEarliestTime reads the same names back and clearEarliestTimes removes them.
            preferences.putValue("app_config", "sport_earliest_time", time);
        } else if (key.equals("step")) {
            preferences.putValue("app_config", "step_earliest_time", time);
        } else if (key.equals("sleep")) {
            preferences.putValue("app_config", "sleep_earliest_time", time);
        } else if (key.equals("sleep_detail")) {
            preferences.putValue("app_config", "sleep_detail_earliest_time", time);
        } else if (key.equals("heart_rate")) {
            preferences.putValue("app_config", "heart_rate_earliest_time", time);
        } else if (key.equals("reseting_heart_rate")) {
            preferences.putValue("app_config",
                    "resting_heart_rate_earliest_time", time);
        }
    }

    /**
     * The first argument picks the table and the second is the value stored. Unlike
     * saveEarliestTime, step_detail has its own entry here. A null first argument throws
     * NullPointerException, and unknown names are ignored.
     */
    public void saveServerCreateTime(String begin, String end) {
        if (begin.equals("sport")) {
            preferences.putValue("app_config",
                    "sport_server_create_time", end);
        } else if (begin.equals("step")) {
            preferences.putValue("app_config",
                    "step_server_create_time", end);
        } else if (begin.equals("step_detail")) {
            preferences.putValue("app_config",
                    "step_detail_server_create_time", end);
        } else if (begin.equals("sleep")) {
            preferences.putValue("app_config",
                    "sleep_server_create_time", end);
        } else if (begin.equals("sleep_detail")) {
            preferences.putValue("app_config",
                    "sleep_detail_server_create_time", end);
        } else if (begin.equals("heart_rate")) {
            preferences.putValue("app_config",
                    "heart_rate_server_create_time", end);
        } else if (begin.equals("reseting_heart_rate")) {
            preferences.putValue("app_config",
                    "resting_heart_rate_server_create_time", end);
        }
    }

    /**
     * Removes exactly the seven keys saveServerCreateTime can write, step_detail included.
     */
    public void clearServerCreateTimes() {
        preferences.remove("app_config", "sport_server_create_time");
        preferences.remove("app_config", "step_server_create_time");
        preferences.remove("app_config", "step_detail_server_create_time");
        preferences.remove("app_config", "sleep_server_create_time");
        preferences.remove("app_config", "sleep_detail_server_create_time");
        preferences.remove("app_config", "heart_rate_server_create_time");
        preferences.remove("app_config",
                "resting_heart_rate_server_create_time");
    }

    /**
     * Returns an empty string both for an unknown key and for a known key with nothing stored.
     */
    public String getServerCreateTime(String key) {
        String timestamp = "";
        if (key.equals("sport")) {
            timestamp = (String) preferences.getValue("app_config",
                    "sport_server_create_time", "");
        } else if (key.equals("step")) {
            timestamp = (String) preferences.getValue("app_config",
                    "step_server_create_time", "");
        } else if (key.equals("step_detail")) {
            timestamp = (String) preferences.getValue("app_config",
                    "step_detail_server_create_time", "");
        } else if (key.equals("sleep")) {
            timestamp = (String) preferences.getValue("app_config",
                    "sleep_server_create_time", "");
        } else if (key.equals("sleep_detail")) {
            timestamp = (String) preferences.getValue("app_config",
                    "sleep_detail_server_create_time", "");
        } else if (key.equals("heart_rate")) {
            timestamp = (String) preferences.getValue("app_config",
                    "heart_rate_server_create_time", "");
        } else if (key.equals("reseting_heart_rate")) {
            timestamp = (String) preferences.getValue("app_config",
                    "resting_heart_rate_server_create_time", "");
        }
        return timestamp;
    }

    /**
     * Handles only sleep, step_detail, heart_rate and reseting_heart_rate; the two heart-rate
     * entries use the camel-case heartRate spelling in their stored names. Any other key is logged
     * and nothing is written.
     */
    public void saveFusionNewTime(String key, String value) {
        if (key.equals("sleep")) {
            preferences.putValue("app_config",
                    "sleep_fusion_new_time", value);
        } else if (key.equals("step_detail")) {
            preferences.putValue("app_config",
                    "step_detail_fusion_new_time", value);
        } else if (key.equals("heart_rate")) {
            preferences.putValue("app_config",
                    "heartRate_fusion_new_time", value);
        } else if (key.equals("reseting_heart_rate")) {
            preferences.putValue("app_config",
                    "resting_heartRate_fusion_new_time", value);
        } else {
            Log.e(TAG, "unknown table fusion time");
        }
    }

    /**
     * The initial "0" is returned only for an unknown key. A known key with nothing stored returns
     * "" instead, so callers parsing the result must handle both: "sleep" unset gives "", while
     * "sport" gives "0".
     */
    public String getFusionNewTime(String key) {
        String timestamp = "0";
        if (key.equals("sleep")) {
            timestamp = (String) preferences.getValue("app_config",
                    "sleep_fusion_new_time", "");
        } else if (key.equals("step_detail")) {
            timestamp = (String) preferences.getValue("app_config",
                    "step_detail_fusion_new_time", "");
        } else if (key.equals("heart_rate")) {
            timestamp = (String) preferences.getValue("app_config",
                    "heartRate_fusion_new_time", "");
        } else if (key.equals("reseting_heart_rate")) {
            timestamp = (String) preferences.getValue("app_config",
                    "resting_heartRate_fusion_new_time", "");
        } else {
            Log.e(TAG, "unknown table fusion time");
        }
        return timestamp;
    }

    /**
     * Removes the four keys saveFusionNewTime can write.
     */
    public void clearFusionNewTimes() {
        preferences.remove("app_config",
                "sleep_fusion_new_time");
        preferences.remove("app_config",
                "step_detail_fusion_new_time");
        preferences.remove("app_config",
                "heartRate_fusion_new_time");
        preferences.remove("app_config",
                "resting_heartRate_fusion_new_time");
    }

    /**
     * Comes from the database, not from the preference keys managed by saveFusionNewTime and
     * getFusionNewTime.
     */
    public long getFusionTimeOf(String tableName) {
        return database.getFusionTimeOf(tableName);
    }

    public void saveEarliestTimeWithPrefix(String prefix, String key,
                                           String timestamp) {
        // The underscore is appended here, so prefix "w1" and key "sleep" give
        // w1_sleep_earliest_time, the name getEarliestSleepTime reads and clearEarliestTimes
        // removes. A null prefix becomes "null_". As in saveEarliestTime, there is no step_detail
        // case.
        prefix = prefix + "_";
        if (key.equals("sport")) {
            preferences.putValue("app_config",
                    prefix + "sport_earliest_time", timestamp);
        } else if (key.equals("step")) {
            preferences.putValue("app_config", prefix
                    + "step_earliest_time", timestamp);
        } else if (key.equals("sleep")) {
            preferences.putValue("app_config",
                    prefix + "sleep_earliest_time", timestamp);
        } else if (key.equals("sleep_detail")) {
            preferences.putValue("app_config", prefix
                    + "sleep_detail_earliest_time", timestamp);
        } else if (key.equals("heart_rate")) {
            preferences.putValue("app_config",
                    prefix + "heart_rate_earliest_time", timestamp);
        } else if (key.equals("reseting_heart_rate")) {
            preferences.putValue("app_config", prefix
                    + "resting_heart_rate_earliest_time", timestamp);
        }
    }

    /**
     * save table's earliest timestamp in the earliest time config
     * @param deviceMac key prefix
     * @param key which table
     * @param timestamp timestamp to save
     */
    public void saveEarliestTimeInConfig(String deviceMac, String key, String timestamp) {
        // Names are built as MAC, underscore, table name: "dev1" with "step_detail" becomes
        // dev1_step_detail_earliest_time in the earliest_time_config group, kept apart from the
        // app_config names.
        deviceMac = deviceMac + "_";
        if (key.equals("sport")) {
            preferences.putValue("earliest_time_config",
                    deviceMac + "sport_earliest_time", timestamp);
        } else if (key.equals("step")) {
            preferences.putValue("earliest_time_config", deviceMac
                    + "step_earliest_time", timestamp);
        } else if (key.equals("step_detail")) {
            preferences.putValue("earliest_time_config", deviceMac
                    + "step_detail_earliest_time", timestamp);
        } else if (key.equals("sleep")) {
            preferences.putValue("earliest_time_config",
                    deviceMac + "sleep_earliest_time", timestamp);
        } else if (key.equals("sleep_detail")) {
            preferences.putValue("earliest_time_config", deviceMac
                    + "sleep_detail_earliest_time", timestamp);
        } else if (key.equals("heart_rate")) {
            preferences.putValue("earliest_time_config",
                    deviceMac + "heart_rate_earliest_time", timestamp);
        } else if (key.equals("reseting_heart_rate")) {
            preferences.putValue("earliest_time_config", deviceMac
                    + "resting_heart_rate_earliest_time", timestamp);
        }
    }

    /**
     * Clears the whole earliest_time_config group, so the entries of every MAC prefix go together.
     */
    public void clearEarliestTimeConfig() {
        preferences.clear("earliest_time_config");
    }

    public String getEarliestTimeInConfig(String key) {
        String timestamp = "";
        // The prefix comes from the database's current value, not from a parameter. A value saved
        // by saveEarliestTimeInConfig is found here only when the deviceMac used there equals
        // getCurrentMac() at read time.
        String userId = database.getCurrentMac() + "_";
        if (key.equals("sport")) {
            timestamp = (String) preferences.getValue(
                    "earliest_time_config", userId
                            + "sport_earliest_time", "");
        } else if (key.equals("step")) {
            timestamp = (String) preferences.getValue(
                    "earliest_time_config", userId
                            + "step_earliest_time", "");
        } else if (key.equals("step_detail")) {
            timestamp = (String) preferences.getValue("earliest_time_config",
                    userId + "step_detail_earliest_time", "");
        } else if (key.equals("sleep")) {
            timestamp = (String) preferences.getValue(
                    "earliest_time_config",
                    userId + "sleep_earliest_time", "");
        } else if (key.equals("sleep_detail")) {
            timestamp = (String) preferences.getValue(
                    "earliest_time_config", userId
                            + "sleep_detail_earliest_time", "");
        } else if (key.equals("heart_rate")) {
            timestamp = (String) preferences.getValue("earliest_time_config",
                    userId + "heart_rate_earliest_time", "");
        } else if (key.equals("reseting_heart_rate")) {
            timestamp = (String) preferences.getValue(
                    "earliest_time_config", userId
                            + "resting_heart_rate_earliest_time", "");
        }
        return timestamp;
    }

    /**
     * Removes the unprefixed, w1_ and w2_ earliest-time names from app_config. Names saved with
     * any other prefix, and the earliest_time_config group, are left in place by this method.
     */
    public void clearEarliestTimes() {
        preferences.remove("app_config",
                "sport_earliest_time");
        preferences.remove("app_config",
                "step_earliest_time");
        preferences.remove("app_config",
                "sleep_earliest_time");
        preferences.remove("app_config",
                "sleep_detail_earliest_time");
        preferences.remove("app_config",
                "heart_rate_earliest_time");
        preferences.remove("app_config",
                "resting_heart_rate_earliest_time");

        preferences.remove("app_config",
                "w1_" + "sport_earliest_time");
        preferences.remove("app_config",
                "w1_" + "step_earliest_time");
        preferences.remove("app_config",
                "w1_" + "sleep_earliest_time");
        preferences.remove("app_config",
                "w1_" + "sleep_detail_earliest_time");
        preferences.remove("app_config",
                "w1_" + "heart_rate_earliest_time");
        preferences.remove("app_config",
                "w1_" + "resting_heart_rate_earliest_time");
        preferences.remove("app_config",
                "w2_" + "sport_earliest_time");
        preferences.remove("app_config",
                "w2_" + "step_earliest_time");
        preferences.remove("app_config",
                "w2_" + "sleep_earliest_time");
        preferences.remove("app_config",
                "w2_" + "sleep_detail_earliest_time");
        preferences.remove("app_config",
                "w2_" + "heart_rate_earliest_time");
        preferences.remove("app_config",
                "w2_" + "resting_heart_rate_earliest_time");

    }

    /**
     * Reads the names saveEarliestTime writes; like it, step_detail is not handled and returns "",
     * as does any unset or unknown key.
     */
    public String getEarliestTime(String key) {
        String timestamp = "";
        if (key.equals("sport")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    "sport_earliest_time", "");
        } else if (key.equals("step")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    "step_earliest_time", "");
        } else if (key.equals("sleep")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    "sleep_earliest_time", "");
        } else if (key.equals("sleep_detail")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    "sleep_detail_earliest_time", "");
        } else if (key.equals("heart_rate")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    "heart_rate_earliest_time", "");
        } else if (key.equals("reseting_heart_rate")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    "resting_heart_rate_earliest_time", "");
        }
        return timestamp;
    }

    public String getEarliestTimeWithPrefix(String prefix, String key) {
        String timestamp = "";
        // Builds names the same way as saveEarliestTimeWithPrefix, so the same prefix and key
        // reach the same entry.
        prefix = prefix + "_";
        if (key.equals("sport")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    prefix + "sport_earliest_time", "");
        } else if (key.equals("step")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    prefix + "step_earliest_time", "");
        } else if (key.equals("sleep")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    prefix + "sleep_earliest_time", "");
        } else if (key.equals("sleep_detail")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    prefix + "sleep_detail_earliest_time", "");
        } else if (key.equals("heart_rate")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    prefix + "heart_rate_earliest_time", "");
        } else if (key.equals("reseting_heart_rate")) {
            timestamp = (String) preferences.getValue(
                    "app_config",
                    prefix
                            + "resting_heart_rate_earliest_time",
                    "");
        }
        return timestamp;
    }

    /**
     * Returns the earliest of the table's earliest time and the w1/w2 earliest times,
     * or an empty string when none is set.
     */
    public String getEarliestSleepTime(String key) {
        // sleepTime is the result, sss holds the table's own earliest time, and w1Time and w2Time
        // hold the prefixed values. For any key other than "sleep", all three stay empty and "" is
        // returned.
        String sleepTime = "";
        String w1Time = "";
        String w2Time = "";
        String sss = "";
        if (key.equals("sleep")) {
            w1Time = (String) preferences.getValue(
                    "app_config",
                    "w1_sleep_earliest_time", "");
            w2Time = (String) preferences.getValue(
                    "app_config",
                    "w2_sleep_earliest_time", "");
            sss = getEarliestTime(key);
        }
        LogUtil2.d(TAG, "w1_time=" + w1Time);
        LogUtil2.d(TAG, "w2_time=" + w2Time);
        LogUtil2.d(TAG, "earliestTableTime=" + sss);
        // Empty strings mean "not set" and are skipped; each non-empty value is parsed with
        // Long.valueOf, which throws NumberFormatException on non-numeric text.
        if (TextUtils.isEmpty(sss)) {
            if (TextUtils.isEmpty(w1Time)) {
                if (TextUtils.isEmpty(w2Time)) {
                    sleepTime = "";
                } else {
                    sleepTime = w2Time;
                }
            } else if (TextUtils.isEmpty(w2Time)) {
                sleepTime = w1Time;
            } else {
                // With no table time, the smaller of the two prefixed times wins: w1 "300" and w2
                // "400" give "300".
                sleepTime = String.valueOf(Math.min(Long.valueOf(w1Time),
                        Long.valueOf(w2Time)));
            }
        } else {
            if (TextUtils.isEmpty(w1Time)) {
                if (TextUtils.isEmpty(w2Time)) {
                    sleepTime = sss;
                } else {
                    // Only the table time and w2 are set, so the smaller of those two is returned.
                    sleepTime = String.valueOf(Math.min(Long.valueOf(sss),
                            Long.valueOf(w2Time)));
                }
            } else {
                if (TextUtils.isEmpty(w2Time)) {
                    sleepTime = String.valueOf(Math.min(Long.valueOf(sss),
                            Long.valueOf(w1Time)));
                } else {
                    // All three are set: the smaller of w1 and w2 is chosen first and then
                    // compared with the table time. For sss 500, w1 300 and w2 400, w2 > w1
                    // selects w1, and min(500, 300) gives "300". Equal w1 and w2 take the else
                    // branch, which returns the same number.
                    if (Long.valueOf(w2Time) > Long.valueOf(w1Time)) {
                        sleepTime = String.valueOf(Math.min(
                                Long.valueOf(sss),
                                Long.valueOf(w1Time)));
                    } else {
                        sleepTime = String.valueOf(Math.min(
                                Long.valueOf(sss),
                                Long.valueOf(w2Time)));
                    }
                }
            }
        }
        LogUtil2.d(TAG, "sleepTime=" + sleepTime);
        return sleepTime;
    }

    public void setHasTrainingPlan(boolean has) {
        preferences.putValue("app_config",
                "has_training_plan", has);
    }

    /**
     * Defaults to false until setHasTrainingPlan stores a value.
     */
    public boolean hasTrainingPlan() {
        return (boolean) preferences.getValue(
                "app_config",
                "has_training_plan", false);
    }

    public void setAlreadyPopDialog(boolean pop) {
        preferences.putValue("app_config",
                "already_pop_dialog", pop);
    }

    /**
     * Defaults to false, so a caller checking this before showing a dialog shows it once per
     * stored reset.
     */
    public boolean isAlreadyPopDialog() {
        return (boolean) preferences.getValue(
                "app_config",
                "already_pop_dialog", false);
    }

    public void setLastUserId(String userId) {
        preferences.putValue(
                "app_config",
                "last_user_id", userId);
    }

    /**
     * Returns an empty string until setLastUserId has been called.
     */
    public String getLastUserId() {
        return (String) preferences.getValue("app_config",
                "last_user_id", "");
    }

    /**
     * Both delete methods act on the database only; preference entries such as the sync times stay
     * in place.
     */
    public void deleteDataTables() {
        database.deleteDataTables();
    }

    public void deleteTrainPlanTables() {
        database.deleteTrainPlanTables();
    }

    public boolean saveTargetStep(TargetStep data) {
        return database.saveTargetStep(data);
    }

    public List<TargetStep> getTargetSteps(long startTime, long endTime) {
        return database.getTargetStepsBetween(startTime, endTime);
    }

    public TargetStep getLatestTargetStep() {
        // Forwards to getCurrentTargetStep; getTargetStep(Date) instead picks the target in force
        // for a given date.
        return database.getCurrentTargetStep();
    }

    public TargetStep getTargetStep(Date date) {
        return database.getTargetStepForDate(date);
    }

    /**
     * Writes a whole map into any preference group named by key, which can also fill groups read
     * elsewhere here such as plan_select_info.
     */
    public void saveTable(String key, Map<String, Object> map) {
        preferences.saveAll(key, map);
    }

    /**
     * Reads from the plan_select_info group; defaultValue is returned when the key is absent.
     */
    public String getPlanSelectInfo(String key, String defaultValue) {
        return (String) preferences.getValue(
                "plan_select_info", key, defaultValue);
    }

    /**
     * Writes into sport_data, the same group as sport_card_index, sport_histogram_time and
     * statistical_sync_time. A caller key equal to one of those names reaches the same entry, and
     * the typed getters for it would then have to unbox a String.
     */
    public void saveSportData(String key, String value) {
        preferences.putValue(
                "sport_data", key, value);
    }

    public String getSportData(String key, String defaultValue) {
        return (String) preferences.getValue(
                "sport_data", key, defaultValue);
    }

    /**
     * Reads and writes the same sport_data entries as saveSportData and getSportData.
     */
    public void saveSportDataValue(String key, String value) {
        preferences.putValue(
                "sport_data", key, value);
    }

    public String getSportDataValue(String key, String defaultValue) {
        return (String) preferences.getValue(
                "sport_data", key, defaultValue);
    }

    /**
     * Stored as long, with a long default of 0 on read.
     */
    public void setStatisticalSyncTime(long timestamp) {
        preferences.putValue("sport_data",
                "statistical_sync_time", timestamp);
    }

    public long getStatisticalSyncTime() {
        return (long) preferences.getValue("sport_data",
                "statistical_sync_time", (long) 0);
    }

    /**
     * Values are stored as float in the body_data group; the getter unboxes them as Float, with
     * defaultValue when absent.
     */
    public void setBodyData(String key, float value) {
        preferences.putValue("body_data", key, value);
    }

    public float getBodyData(String key, float defaultValue) {
        return (float) preferences.getValue("body_data",
                key, defaultValue);
    }

    /**
     * These two String overloads call different database queries: with an order string the
     * type-and-device query, without it the type-code query.
     */
    public List<Sport> getSports(String begin, String end, String order) {
        return database.getSportsByTypeAndDevice(begin, end, order);
    }

    public List<Sport> getSports(String begin, String end) {
        return database.getSportsByTypeCode(begin, end);
    }

    public List<TargetTrainPlan> getFinishedTargetTrainPlans() {
        return database.getFinishedTargetTrainPlans();
    }

    public List<TargetTrainPlan> getNeverCompletedTargetTrainPlans(String date) {
        return database.getNeverCompletedTargetTrainPlans(date);
    }

    public List<TargetTrainPlan> getDeletedTargetTrainPlans(String targetDate) {
        return database.getDeletedTargetTrainPlans(targetDate);
    }

    public List<TargetTrainPlan> getActiveTargetTrainPlans(String targetDate) {
        return database.getActiveTargetTrainPlans(targetDate);
    }

    /**
     * Counts the same plans getActiveTargetTrainPlans would return for that date, as a long.
     */
    public long countActiveTargetTrainPlans(String targetDate) {
        return database.countActiveTargetTrainPlans(targetDate);
    }

    public List<TrainPlanToday> getTrainPlanToday(String date, int status) {
        return database.getTrainPlanTodayList(date, status);
    }

    public boolean saveTargetTrainPlan(TargetTrainPlan data) {
        return database.saveTargetTrainPlan(data);
    }

    /**
     * The group name is "train_plan" followed directly by the current account id, with no
     * separator, so id 42 gives the group train_plan42. A value saved under one account is not
     * seen after switching to another.
     */
    public void setTrainPlanTimestamp(long timestamp) {
        preferences.putValue("train_plan"
                        + AccountManager.getInstance().getId(),
                "train_plan_timestamp", timestamp);
    }

    /**
     * Reads the same account-specific group as setTrainPlanTimestamp, with 0 when nothing is
     * stored.
     */
    public long getTrainPlanTimestamp() {
        return (long) preferences.getValue(
                "train_plan"
                        + AccountManager.getInstance().getId(),
                "train_plan_timestamp", (long) 0);
    }

    public boolean deleteTargetTrainPlan(String name) {
        return database.deleteTargetTrainPlan(name);
    }

    public boolean updateTargetTrainPlan(TargetTrainPlan data) {
        return database.updateTargetTrainPlan(data);
    }

    public TargetTrainPlan getTargetTrainPlan(String name) {
        return database.getTargetTrainPlanById(name);
    }

    /**
     * Reports whether a plan detail exists for the plan name and count.
     */
    public boolean isTrainPlanDone(String trainPlan, int count) {
        return database.hasTrainPlanDetail(trainPlan, count);
    }

    /**
     * Reports whether a target plan with this name exists for the given int date.
     */
    public boolean isTrainPlanActive(String name, int date) {
        return database.hasTargetTrainPlan(name, date);
    }

    public String getFirstTrainDateOfPlan(String planId) {
        return database.getFirstTrainDateOfPlan(planId);
    }

    public List<TargetTrainPlan> getUnsyncedTargetTrainPlans() {
        return database.getUnsyncedTargetTrainPlans();
    }

    public List<TrainPlanDetail> getUnsyncedTrainPlanDetails() {
        return database.getUnsyncedTrainPlanDetails();
    }

    /**
     * Java prefers fixed-arity overloads before varargs, so a call with exactly one id resolves to
     * getSports(String, String) and one with two ids to getSports(String, String, String). This
     * method is reached with no ids, with three or more, or with an explicit String array.
     */
    public List<Sport> getSports(String date, String... ids) {
        return database.getSportsByDateAndIds(date, ids);
    }

    public boolean saveStepDetails(List<StepDetail> datas) {
        return database.saveStepDetails(datas);
    }

    /**
     * Returns the number of step-detail rows between the dates as counted by the database.
     */
    public long getStepDetailTotal(Date startDate, Date endDate) {
        return database.getStepDetailCount(startDate, endDate);
    }

    public List<StepDetail> getStepDetails(Date startDate, Date endDate) {
        return database.getStepDetailsByTime(startDate, endDate);
    }

    /**
     * Looks up the latest step detail for the device bt given.
     */
    public StepDetail getStepDetail(String bt) {
        return database.getLatestStepDetailByMac(bt);
    }

    public boolean saveRestingHeartRates(List<RestingHeartRate> datas) {
        return database.saveRestingHeartRates(datas);
    }

    /**
     * Picks the resting heart rate at the given index, in whatever order the database query uses.
     */
    public RestingHeartRate getRestingHeartRateAt(int index) {
        return database.getRestingHeartRateAt(index);
    }

    /**
     * The key is passed to the database as a simple date string.
     */
    public RestingHeartRate getRestingHeartRateByKey(String key) {
        return database.getRestingHeartRateBySimpleDate(key);
    }

    public RestingHeartRate getRestingHeartRateOn(Date date) {
        return database.getRestingHeartRateByDate(date);
    }

    public List<RestingHeartRate> getRestingHeartRates(Date startDate, Date endDate) {
        return database.getRestingHeartRatesByTime(startDate, endDate);
    }

    public List<RestingHeartRate> getRestingHeartRatesByRange(Date startDate, Date endDate) {
        return database.getRestingHeartRatesInRange(startDate, endDate);
    }

    /**
     * The boolean order flag is passed through to the database query along with the device data
     * type.
     */
    public List<RestingHeartRate> getRestingHeartRates(Date start, Date end, String deviceDataType, boolean order) {
        return database.getRestingHeartRatesByDevice(start, end, deviceDataType, order);
    }

    public void closeDatabase() {
        database.closeDatabase();
    }

    /**
     * Defaults to the com.android.mms package name when no other name has been stored.
     */
    public String getMmsPackageName() {
        return (String) preferences.getValue("app_config",
                "mms_packagename", "com.android.mms");
    }

    public void setMmsPackageName(String name) {
        preferences.putValue("app_config",
                "mms_packagename", name);
    }

    /**
     * The default is the current value of AppConfig.sAnalyticsEnabled, read on each call, so an
     * unset flag follows that static field.
     */
    public Boolean isPdrSupported() {
        return (Boolean) preferences.getValue("app_config",
                "is_pdr_supported", AppConfig.sAnalyticsEnabled);
    }

    public void setPdrSupported(boolean supported) {
        preferences.putValue("app_config",
                "is_pdr_supported", supported);
    }

    public List<RestingHeartRate> getRecentRestingHeartRates() {
        return database.getRecentRestingHeartRates();
    }

    public List<RestingHeartRate> getAllRestingHeartRates() {
        return database.getAllRestingHeartRates();
    }

    /**
     * Takes millisecond bounds as longs, unlike the Date-based heart-rate queries above.
     */
    public HeartRateTable getHeartRateTable(long startDate, long endDate) {
        return database.getHeartRateBetween(startDate, endDate);
    }

    public long getEarliestHeartRateCreateTime() {
        return database.getEarliestHeartRateCreateTime();
    }

    /**
     * Stored as long with a long default, returning 0 when never set.
     */
    public long getWebUpdateTime() {
        return (long) preferences.getValue(
                "app_config", "web_update_time", (long) 0);
    }

    public void setWebUpdateTime(long timestamp) {
        preferences.putValue("app_config",
                "web_update_time", timestamp);
    }

    /**
     * The raw-List queries below return elements whose type depends on tableName; callers must
     * cast them.
     */
    public List getUnsyncedRecords(long timestamp, String tableName) {
        return database.getUnsyncedRecords(timestamp, tableName);
    }

    public List getRecordsSince(long timestamp, String tableName) {
        return database.getRecordsSince(timestamp, tableName);
    }

    public List getTodayRestingHeartRates(String tableName) {
        return database.getTodayRestingHeartRates(tableName);
    }

    public List getStepDetailsOfDay(Date date, String tableName) {
        return database.getStepDetailsOfDay(date, tableName);
    }

    /**
     * Passes the MAC, the night's date and the table name straight to the database.
     */
    public List getSleepDetailsOfNight(String mac, Date date,
                          String tableName) {
        return database.getSleepDetailsOfNight(mac, date, tableName);
    }

    public long getEarliestTimeOfTable(String tableName) {
        return database.getEarliestTimeOfTable(tableName);
    }

    /**
     * Kept in its own sport_speed_info group as a long, with 0 when unset.
     */
    public void setSportSpeedMax(long speed) {
        preferences.putValue("sport_speed_info", "sport_speed_max", speed);
    }

    public long getSportSpeedMax() {
        return (long) preferences.getValue("sport_speed_info",
                "sport_speed_max", (long) 0);
    }

    /**
     * City names and the weather sync time live in the weather group; the clear methods remove
     * single keys and leave the rest of the group.
     */
    public void setCityName(String cityName) {
        preferences.putValue("weather",
                "city_name", cityName);
    }

    public String getCityName() {
        return (String) preferences.getValue("weather",
                "city_name", "");
    }

    public void clearCityName() {
        preferences.remove("weather",
                "city_name");
    }

    public void setLocationUpperCityName(String cityName) {
        preferences.putValue("weather",
                "location_upper_city_name", cityName);
    }

    public String getLocationUpperCityName() {
        return (String) preferences.getValue("weather",
                "location_upper_city_name", "");
    }

    public void clearLocationUpperCityName() {
        preferences.remove("weather",
                "location_upper_city_name");
    }

    public void setUpdateSyncTime(String time) {
        preferences.putValue("weather",
                "update_sync_time", time);
    }

    public String getUpdateSyncTime() {
        return (String) preferences.getValue("weather",
                "update_sync_time", "");
    }

    /**
     * Defaults to true when no status has been stored.
     */
    public boolean isLocationPushEnabled() {
        return (boolean) preferences.getValue("weather",
                "location_push_status", true);
    }

    public void setLocationPushEnabled(boolean status) {
        preferences.putValue("weather",
                "location_push_status", status);
    }

    /**
     * Lets a caller test for an existing step detail before saving it.
     */
    public boolean hasStepDetail(StepDetail stepDetail) {
        return database.hasStepDetail(stepDetail);
    }

    public List<StepDetail> getStepDetailsByTime(long timestamp) {
        return database.getStepDetailsAfter(timestamp);
    }

    public List<RestingHeartRate> getRestingHeartRatesByTime(long timestamp) {
        return database.getRestingHeartRatesAfter(timestamp);
    }

    /**
     * getStepOn calls getStepByDate, while getStepByDate above calls getStepDataByDay; the two use
     * different database queries.
     */
    public Step getStepOn(Date date) {
        return database.getStepByDate(date);
    }

    public List<Step> getStepsOn(Date startDate) {
        return database.getStepsByDate(startDate);
    }

    public StepDetail getStepDetail(Date startDate, String bt) {
        return database.getStepDetailByDate(startDate, bt);
    }

    public void setDownloadRegionFile(boolean isDownload) {
        preferences.putValue("app_config",
                "download_region_file", isDownload);
    }

    public boolean isDownloadRegionFile() {
        return (boolean) preferences.getValue(
                "app_config",
                "download_region_file", true);
    }

    public Sleep getSleep(String sampleDate, String mac) {
        return database.getSleepBySampleDate(sampleDate, mac);
    }

    /**
     * Stored in the TimestampListener group under the key timestamp, as a string.
     */
    public void setLaunchTimerTime(String launchTime) {
        preferences.putValue("TimestampListener",
                "timestamp", launchTime);
    }

    public String getLaunchTimerTime() {
        return (String) preferences.getValue("TimestampListener",
                "timestamp", "");
    }

    /**
     * The current MAC and its type come from the database, the same source getEarliestTimeInConfig
     * uses for its prefix.
     */
    public int getCurrentMacType() {
        return database.getCurrentMacType();
    }

    public String getCurrentMac() {
        return database.getCurrentMac();
    }

    public void setLoginLocation(String loginLocation) {
        preferences.putValue("app_config",
                "login_location", loginLocation);
    }

    /**
     * "empty" is used as the not-set marker, so hasLoginLocation depends on it.
     */
    public String getLoginLocation() {
        return (String) preferences.getValue("app_config",
                "login_location", "empty");
    }

    /**
     * A stored location equal to the literal "empty" is reported as no location.
     */
    public boolean hasLoginLocation() {
        return !"empty".equals(getLoginLocation());
    }

    /**
     * Also uses "empty" as its not-set default.
     */
    public String getLoginGuideKey() {
        return (String) preferences.getValue("login_guide_show",
                "login_guide_key", "empty");
    }

    public void setLoginGuideKey(String guideKey) {
        preferences.putValue("login_guide_show",
                "login_guide_key", guideKey);
    }

    /**
     * Bounds are milliseconds as longs, plus the device bt, all passed to getSportsByPair.
     */
    public List<Sport> getSportsInRange(long beginMs, long endMs, String bt) {
        return database.getSportsByPair(beginMs, endMs, bt);
    }
}
