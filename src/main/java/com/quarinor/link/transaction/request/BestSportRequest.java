/*
 * Downloads a user's personal-best running results and run details from the server and stores them
 * in the local database through DataRepository. Each public request method hands a subscriber to
 * the repository. The subscriber's onNext parses the response and calls a save helper, and
 * onCompleted or onError reports the outcome to the listener held in the shared callback field.
 * Each save helper turns loosely typed JSON maps into typed upload objects, copies their fields
 * onto a local model that is flagged as synced, and saves the whole batch in one repository call.
 * The four map-based helpers stop converting as soon as the account is no longer logged in.
 */
package com.quarinor.link.transaction.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.quarinor.account.AccountManager;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.RunGpsSyncUpLoad;
import com.quarinor.link.data.remote.http.entry.RunIndoorSyncUpload;
import com.quarinor.link.data.remote.http.entry.SportRecordSyncUpload;
import com.quarinor.link.data.remote.http.entry.SportSyncUpload;
import com.quarinor.link.transaction.SubscriptionHolder;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class BestSportRequest extends SubscriptionHolder {
    /**
     * Lazily created shared instance returned by getInstance, so every caller shares the same
     * callback and subscription fields.
     */
    private static BestSportRequest instance;
    /**
     * Captured once when the instance is built; the map-based save helpers call peekInstance again
     * instead of using this field.
     */
    private DataRepository mDataRepository = DataRepository.peekInstance();
    private String TAG = BestSportRequest.class.getSimpleName();
    /**
     * Listener of the most recent request that supplied one. Both subscribers read it only when
     * their stream ends, so a later request replaces the listener of an earlier request that is
     * still running.
     */
    private ResultListener callback;

    public static BestSportRequest getInstance() {
        if (instance == null) {
            instance = new BestSportRequest();
        }
        return instance;
    }

    /**
     * Starts the same best-result fetch as requestBestSports but leaves callback untouched.
     * Completion is therefore reported to whichever listener an earlier request stored, or to none
     * if no request has set one yet.
     */
    public void syncBestSports() {
        subscription = mDataRepository.fetchBestSportProjects(new BestResultSubscriber());
    }

    /**
     * Fetches run summaries between the two given times and saves them through
     * SportListSubscriber. The listener is stored before the fetch starts so it is in place when
     * the subscriber finishes. Each call overwrites the inherited subscription field.
     */
    public void requestBestSportsRange(String startTime, String endTime, ResultListener callback) {
        this.callback = callback;
        subscription = mDataRepository.fetchRunDetail(startTime, endTime, new SportListSubscriber());
    }

    /**
     * Fetches every personal-best category in one response, and dispatchBestResults routes each
     * category to its matching save helper.
     */
    public void requestBestSports(ResultListener callback) {
        this.callback = callback;
        subscription = mDataRepository.fetchBestSportProjects(new BestResultSubscriber());
    }

    /**
     * Converts the summary rows of one best-result category into Sport rows. recordType is the
     * response key, such as "best_pace", and it is used only in the log line.
     */
    private void saveSports(List<Map<String, String>> sportlist, String recordType) {
        Gson gson = new Gson();
        List<Sport> sports = new ArrayList<>();
        for (Map<String, String> map : sportlist) {
            // The check runs before each row, so a logout part-way through the loop still saves
            // the rows converted so far. A logout before the first row saves an empty list.
            if (!AccountManager.getInstance().isLoggedIn()) {
                break;
            }
            Sport sport = new Sport();
            // Serialising the map back to JSON lets JsonUtils bind it onto the typed upload class,
            // whose getters the copying below relies on.
            String recordjson = gson.toJson(map);
            LogUtil2.debug("kai", "sportJson : " + recordjson);
            SportSyncUpload response = JsonUtils.fromJson(recordjson, SportSyncUpload.class);
            // Best-result rows take their id from check_id, whereas SportListSubscriber takes the
            // id from getId().
            sport.setId(response.getCheck_id());
            sport.setStartTime(response.getStart_time());
            sport.setEndTime(response.getEnd_time());
            // Optional values are copied only when present, so a missing field leaves the model's
            // own default rather than writing null.
            if (response.getUsed_time() != null) sport.setUsedTime(response.getUsed_time());
            if (response.getStart_point_time() != null) sport.setStartPointTime(response.getStart_point_time());
            if (response.getPace() != null) sport.setPace(response.getPace());
            if (response.getSpeed() != null) sport.setSpeed(response.getSpeed());
            if (response.getDistance() != null) sport.setDistance(response.getDistance());
            if (response.getResting_heart_rate() != null) sport.setRestingHeartRate(response.getResting_heart_rate());
            if (response.getCalory() != null) sport.setCalory(response.getCalory());
            sport.setSportType(response.getSport_type());
            // The run point count travels in the para field as an int, so any fractional part is
            // dropped.
            if (response.getRun_point_count() != null) sport.setPara(response.getRun_point_count().intValue());
            if (response.getAltitude_diff() != null) sport.setAltitudeDiff(response.getAltitude_diff());
            sport.setIsSkip(true);
            // Falls back to the current time. If create_time does not match the pattern below, the
            // exception is printed and the row is still saved with this timestamp.
            Date createDate = new Date();
            try {
                createDate = DateUtils.parseWithFormat(response.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sport.setCreateTime(createDate);
            // Rows built from server data are stored with isSkip and isSync both true.
            sport.setIsSync(true);
            sport.setDeviceDataType(response.getDevice_data_type());

            sports.add(sport);
        }
        // One batch save for the whole category. The result is only logged and is not passed to
        // the listener.
        boolean saved = DataRepository.peekInstance().saveSports(sports);
        // Clearing after the save only empties this local list; the repository call has already
        // returned.
        sports.clear();
        LogUtil2.debug(TAG, "kai 下载" + recordType + "+run数据   " + saved);
    }

    /**
     * Converts per-sample detail rows of a best result into SportRecord rows that point at their
     * parent through sport_id. It uses the same login check, JSON round-trip and create-time
     * fallback as saveSports.
     */
    private void saveSportRecords(List<Map<String, String>> sportRecordlist, String recordType) {
        Gson gson = new Gson();
        List<SportRecord> sportRecords = new ArrayList<>();
        for (Map<String, String> map : sportRecordlist) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                break;
            }
            SportRecord sportRecord = new SportRecord();
            String recordjson = gson.toJson(map);
            SportRecordSyncUpload response = JsonUtils.fromJson(recordjson, SportRecordSyncUpload.class);
            sportRecord.setId(response.getCheck_id());
            sportRecord.setSportId(response.getSport_id());
            sportRecord.setSampleTime(response.getSample_time());
            sportRecord.setType(response.getType());
            sportRecord.setDistanceNumber(response.getDistance_number());
            // The mandatory fields above are copied as-is, while para and pause time are set only
            // when the server sent them.
            sportRecord.setIsSkip(true);
            if (response.getPara() != null) sportRecord.setPara(response.getPara());
            if (response.getPause_time() != null) sportRecord.setPauseTime(response.getPause_time());
            // Keeps the current time whenever create_time is missing or malformed.
            Date createDate = new Date();
            try {
                createDate = DateUtils.parseWithFormat(response.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sportRecord.setCreateTime(createDate);
            sportRecord.setIsSync(true);

            sportRecords.add(sportRecord);
        }
        boolean saved = DataRepository.peekInstance().saveSportRecords(sportRecords);
        sportRecords.clear();
        LogUtil2.debug(TAG, "kai 下载" + recordType + "+record数据   " + saved);
    }

    /**
     * Converts indoor-run samples of a best result into RunIndoor rows linked by sport_id. Heart
     * rate, steps, distance, cadence and pause state are each optional.
     */
    private void saveIndoorRuns(List<Map<String, String>> indoorlist, String recordType) {
        Gson gson = new Gson();
        List<RunIndoor> indoorRuns = new ArrayList<>();
        for (Map<String, String> map : indoorlist) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                break;
            }
            RunIndoor runIndoor = new RunIndoor();
            String recordjson = gson.toJson(map);
            RunIndoorSyncUpload response = JsonUtils.fromJson(recordjson, RunIndoorSyncUpload.class);
            runIndoor.setId(response.getCheck_id());
            runIndoor.setSportId(response.getSport_id());
            runIndoor.setSampleTime(response.getSample_time());
            if (response.getHeart_rate() != null) runIndoor.setHeartRate(response.getHeart_rate());
            if (response.getSteps() != null) runIndoor.setSteps(response.getSteps());
            if (response.getDistance() != null) runIndoor.setDistance(response.getDistance());
            if (response.getCadence() != null) runIndoor.setCadence(response.getCadence());
            if (response.getIs_pause() != null) runIndoor.setIsPause(response.getIs_pause());
            // The same isSkip and isSync flags are set as on the other downloaded rows.
            runIndoor.setIsSkip(true);
            Date createDate = new Date();
            try {
                createDate = DateUtils.parseWithFormat(response.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            runIndoor.setCreateTime(createDate);
            runIndoor.setIsSync(true);

            indoorRuns.add(runIndoor);
        }
        boolean saved = DataRepository.peekInstance().saveRunIndoors(indoorRuns);
        indoorRuns.clear();
        LogUtil2.debug(TAG, "kai 下载" + recordType + "+indoor数据   " + saved);
    }

    /**
     * Converts GPS-run samples of a best result into RunGps rows linked by sport_id. Position,
     * heart rate, steps, elevation, distance, cadence, speed, angle and pause state are copied
     * only when present.
     */
    private void saveGpsRuns(List<Map<String, String>> gpslist, String recordType) {
        Gson gson = new Gson();
        List<RunGps> gpsRuns = new ArrayList<>();
        for (Map<String, String> map : gpslist) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                break;
            }
            RunGps runGps = new RunGps();
            String json = gson.toJson(map);
            RunGpsSyncUpLoad response = JsonUtils.fromJson(json, RunGpsSyncUpLoad.class);
            runGps.setId(response.getCheck_id());
            runGps.setSportId(response.getSport_id());
            runGps.setSampleTime(response.getSample_time());
            if (response.getLongitude() != null) runGps.setLongitude(response.getLongitude());
            if (response.getLatitude() != null) runGps.setLatitude(response.getLatitude());
            if (response.getHeart_rate() != null) runGps.setHeartRate(response.getHeart_rate());
            if (response.getSteps() != null) runGps.setSteps(response.getSteps());
            if (response.getElevation() != null) runGps.setElevation(response.getElevation());
            if (response.getDistance() != null) runGps.setDistance(response.getDistance());
            if (response.getCadence() != null) runGps.setCadence(response.getCadence());
            if (response.getSpeed() != null) runGps.setSpeed(response.getSpeed());
            if (response.getAngle() != null) runGps.setAngle(response.getAngle());
            if (response.getIs_pause() != null) runGps.setIsPause(response.getIs_pause());
            runGps.setIsSkip(true);
            // An unparseable create_time leaves the current time in place, as in the other
            // helpers.
            Date createDate = new Date();
            try {
                createDate = DateUtils.parseWithFormat(response.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            runGps.setCreateTime(createDate);
            runGps.setIsSync(true);
            gpsRuns.add(runGps);
        }
        boolean saved = DataRepository.peekInstance().saveRunGps(gpsRuns);
        gpsRuns.clear();
        LogUtil2.debug(TAG, "kai 下载" + recordType + "+gps数据   " + saved);
    }

    /**
     * Receives true when the request stream completes, even if the server code was not "0" and
     * nothing was saved, and false when the stream fails.
     */
    public interface ResultListener {
        void onResult(boolean success);
    }

    //=================     for request      =======================================
    class SportListSubscriber extends Subscriber<CommonResponse<List<SportSyncUpload>>> {

        /**
         * Every emitted response is saved immediately; the listener is told only later, in
         * onCompleted.
         */
        @Override
        public void onNext(CommonResponse<List<SportSyncUpload>> response) {
            saveSportList(response);
        }

        /**
         * Reports success after the stream ends without error, whether or not any rows were
         * stored.
         */
        @Override
        public void onCompleted() {
            if (callback != null)
                callback.onResult(true);
        }

        /**
         * RxJava does not call onCompleted after onError, so on failure the listener receives
         * false exactly once from here.
         */
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (callback != null)
                callback.onResult(false);
            LogUtil2.debug(TAG, "kai 下载失败");
        }

        /**
         * Saves run summaries only when the server code is "0" and data is not null; otherwise it
         * does nothing. Unlike the best-result helpers it does not check login and does not set
         * isSkip.
         */
        public void saveSportList(CommonResponse<List<SportSyncUpload>> response) {
            if ("0".equals(response.getCode())) {
                List<SportSyncUpload> list = response.getData();
                if (list != null) {
                    List<Sport> sportList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Sport sport = new Sport();
                        SportSyncUpload syncUpload = list.get(i);
                        // Null entries in the list are skipped, so the saved list can be shorter
                        // than the response.
                        if (syncUpload != null) {
                            // createTime is set only for a non-empty string; otherwise the model
                            // keeps its own default.
                            if (!TextUtils.isEmpty(syncUpload.getCreate_time())) {
                                sport.setCreateTime(
                                        DateUtils.parseDateTime(syncUpload.getCreate_time()));
                            }
                            sport.setStartTime(syncUpload.getStart_time());
                            if (syncUpload.getStart_point_time() != null)
                                sport.setStartPointTime(syncUpload.getStart_point_time());
                            if (syncUpload.getUsed_time() != null)
                                sport.setUsedTime(syncUpload.getUsed_time());
                            if (syncUpload.getPace() != null) sport.setPace(syncUpload.getPace());
                            if (syncUpload.getSpeed() != null) sport.setSpeed(syncUpload.getSpeed());
                            if (syncUpload.getDistance() != null)
                                sport.setDistance(syncUpload.getDistance());
                            if (syncUpload.getResting_heart_rate() != null)
                                sport.setRestingHeartRate(syncUpload.getResting_heart_rate());

                            if (syncUpload.getCalory() != null)
                                sport.setCalory(syncUpload.getCalory());

                            sport.setSportType(syncUpload.getSport_type());

                            if (syncUpload.getRun_point_count() != null)
                                sport.setPara(syncUpload.getRun_point_count().intValue());
                            sport.setDeviceDataType(syncUpload.getDevice_data_type());
                            sport.setEndTime(syncUpload.getEnd_time());
                            // The id comes from the plain id field here, while the best-result
                            // path uses check_id.
                            sport.setId(syncUpload.getId());
                            if (syncUpload.getAltitude_diff() != null) sport.setAltitudeDiff(syncUpload.getAltitude_diff());

                            sport.setIsSync(true);
                            sportList.add(sport);
                        }
                    }
                    // Saves all converted runs in one call, even when the list is empty.
                    mDataRepository.saveSports(sportList);
                }
            }
        }
    }

    /**
     * Declared with a raw CommonResponse because the best-result body is a JSON object whose keys
     * map to lists of different record shapes.
     */
    class BestResultSubscriber extends Subscriber<CommonResponse> {

        @Override
        public void onNext(CommonResponse response) {
            dispatchBestResults(response);
        }

        @Override
        public void onCompleted() {
            if (callback != null)
                callback.onResult(true);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (callback != null)
                callback.onResult(false);
            LogUtil2.debug(TAG, "kai 下载失败");
        }

        /**
         * The untyped data arrives as a Gson LinkedTreeMap, so each key's value is cast to a list
         * of maps and passed to the helper for that shape.
         */
        public void dispatchBestResults(CommonResponse response) {
            if ("0".equals(response.getCode())) {
                LinkedTreeMap<String, Object> body = (LinkedTreeMap<String, Object>) response.getData();
                // Categories are handled in the map's iteration order, and the login check before
                // each key stops any remaining categories after a logout.
                for (String key : body.keySet()) {
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        break;
                    }
                    // Summary keys go to saveSports, and the keys ending in record, indoor and gps
                    // detail go to the matching detail helpers. Any key not listed is ignored.
                    switch (key) {
                        case "best_pace":
                            List<Map<String, String>> bestPace = (List<Map<String, String>>) body.get(key);
                            saveSports(bestPace, key);
                            break;
                        case "best_distance":
                            List<Map<String, String>> bestDistance = (List<Map<String, String>>) body.get(key);
                            saveSports(bestDistance, key);
                            break;
                        case "best_usetime":
                            List<Map<String, String>> bestUsetime = (List<Map<String, String>>) body.get(key);
                            saveSports(bestUsetime, key);
                            break;
                        case "best_pace_record_detail":
                            List<Map<String, String>> bestPaceRecordDetail = (List<Map<String, String>>) body.get(key);
                            saveSportRecords(bestPaceRecordDetail, key);
                            break;
                        case "best_distance_record_detail":
                            List<Map<String, String>> bestDistanceRecordDetail = (List<Map<String, String>>) body.get(key);
                            saveSportRecords(bestDistanceRecordDetail, key);
                            break;
                        case "best_usetime_record_detail":
                            List<Map<String, String>> bestUsetimeRecordDetail = (List<Map<String, String>>) body.get(key);
                            saveSportRecords(bestUsetimeRecordDetail, key);
                            break;
                        case "best_pace_indoor_detail":
                            List<Map<String, String>> bestPaceIndoorDetail = (List<Map<String, String>>) body.get(key);
                            saveIndoorRuns(bestPaceIndoorDetail, key);
                            break;
                        case "best_distance_indoor_detail":
                            List<Map<String, String>> bestDistanceIndoorDetail = (List<Map<String, String>>) body.get(key);
                            saveIndoorRuns(bestDistanceIndoorDetail, key);
                            break;
                        case "best_usetime_indoor_detail":
                            List<Map<String, String>> bestUsetimeIndoorDetail = (List<Map<String, String>>) body.get(key);
                            saveIndoorRuns(bestUsetimeIndoorDetail, key);
                            break;
                        case "best_pace_gps_detail":
                            List<Map<String, String>> bestPaceGpsDetail = (List<Map<String, String>>) body.get(key);
                            saveGpsRuns(bestPaceGpsDetail, key);
                            break;
                        case "best_usetime_gps_detail":
                            List<Map<String, String>> bestUsetimeGpsDetail = (List<Map<String, String>>) body.get(key);
                            saveGpsRuns(bestUsetimeGpsDetail, key);
                            break;
                        case "best_distance_gps_detail":
                            List<Map<String, String>> bestDistanceGpsDetail = (List<Map<String, String>>) body.get(key);
                            saveGpsRuns(bestDistanceGpsDetail, key);
                            break;
                    }
                }
            }
            // This line is logged even when the code is not "0" and nothing was dispatched.
            LogUtil2.debug(TAG, "kai 下载跑步个人最好成绩");
        }
    }
}
