/*
 * Turns a list of local health records of one kind into a JSON array and writes it to a new or
 * existing file in the sync cache directory, returning that file. The type string decides which
 * model class each element is cast to and which upload entry its fields are copied into. Each
 * entry is serialized with JsonUtils and written through a buffer, with a comma after every entry
 * except the last. Many numeric fields are copied only when nonzero, so a zero leaves the entry's
 * field unset. I/O errors are printed and swallowed, so the returned file may be partial or
 * absent.
 */
package com.quarinor.link.transaction.http;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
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
import com.quarinor.link.data.remote.http.entry.HeartRateTableSyncUpload;
import com.quarinor.link.data.remote.http.entry.RestingHeartRateSyncUpload;
import com.quarinor.link.data.remote.http.entry.RunGpsSyncUpLoad;
import com.quarinor.link.data.remote.http.entry.RunIndoorSyncUpload;
import com.quarinor.link.data.remote.http.entry.SleepDetailSyncUpload;
import com.quarinor.link.data.remote.http.entry.SleepSyncUpload;
import com.quarinor.link.data.remote.http.entry.SportRecordSyncUpload;
import com.quarinor.link.data.remote.http.entry.SportSyncUpload;
import com.quarinor.link.data.remote.http.entry.StepDetailSyncUpload;
import com.quarinor.link.data.remote.http.entry.StepSyncUpload;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Holder for one static method; it keeps no state between calls.
 */
public class SyncFileWriter {
    /**
     * write data to file
     *
     * @param type 表名
     * @param list 表数据
     * @return 文件保存在本地
     */
    public static File writeUploadFile(String type, List list) {
        // write data to file
        String fileName = AppConfig.buildTransactionId() + "_" + type;
        // The file name is the transaction id from AppConfig.buildTransactionId(), then "_", then
        // the type; for type "SleepBean" the file is named with the id followed by "_SleepBean".
        String cacheDir = AppConfig.SYNC_CACHE_DIR;
        // AppUtils.getDirPath is called on the cache directory before a file is opened inside it;
        // its return value is not used.
        AppUtils.getDirPath(cacheDir);
        File destFile = new File(cacheDir, fileName);
        // Both streams are declared outside the try so the finally block can close whichever of
        // them was assigned.
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // The second argument true opens the file in append mode, so if a file with this name
            // already exists, the new array is written after its existing contents.
            fileOutputStream = new FileOutputStream(destFile, true);

            // Bytes collect in the buffer and reach the file when it fills or when the stream is
            // flushed or closed in the finally block.
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // The opening bracket is written before the loop, so an empty list produces the text
            // "[]".
            bufferedOutputStream.write("[".getBytes());
            // The index j is kept, not an iterator, because the last position decides whether a
            // comma follows the entry.
            for (int j = 0; j < list.size(); j++) {
                // A null type throws NullPointerException here once the list has an element, and a
                // null list throws at list.size(); neither is caught, but the finally block still
                // closes the streams. A type that matches no branch writes nothing per element,
                // leaving "[]".
                if (type.equals("WalkBean")) {
                    StepSyncUpload stepSyncUpload = new StepSyncUpload();
                    // A list element of a different class throws ClassCastException, which also
                    // leaves the method without being caught.
                    Step step = (Step) list.get(j);
                    stepSyncUpload.setCheck_id(step.getId());
                    stepSyncUpload.setSample_date(step.getSampleDate());
                    stepSyncUpload.setSample_time(step.getSampleTime());
                    // Zero calory, distance and day steps are skipped, so the entry keeps whatever
                    // value its own class starts with for these fields.
                    if (step.getCalory() != 0) {
                        stepSyncUpload.setDay_calory(step.getCalory());
                    }
                    if (step.getDistance() != 0) {
                        stepSyncUpload.setDay_distance(step.getDistance());
                    }
                    if (step.getDaySteps() != 0) {
                        stepSyncUpload.setDay_steps(step.getDaySteps());
                    }
                    // A null MAC is sent as an empty string; any other MAC is passed through
                    // AppUtils.formatMac first.
                    stepSyncUpload.setMac(step.getMac() == null ? "" : AppUtils.formatMac(step.getMac()));
                    stepSyncUpload.setTarget_step(step.getStepTarget()); // 步数目标
                    stepSyncUpload.setDevice_data_type(step.getDeviceDataType());
                    // Every branch logs its filled entry through LogUtil2.d before serializing it,
                    // which is one log call per record.
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + stepSyncUpload);
                    // For a list of three, j = 0 and j = 1 get a trailing comma and j = 2 gets
                    // none, so the file reads [a,b,c].
                    String json = JsonUtils.toJson(stepSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    // getBytes() with no argument encodes with the platform default charset.
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("WalkDetailBean")) {
                    StepDetailSyncUpload stepDetailSyncUpload = new StepDetailSyncUpload();
                    StepDetail stepDetail = (StepDetail) list.get(j);
                    // Step details carry no id of their own here: check_id and id are both the
                    // sample time as text, so a sample time of 12345 gives "12345" for each.
                    stepDetailSyncUpload.setCheck_id(String.valueOf(stepDetail.getSampleTime()));
                    stepDetailSyncUpload.setSample_time(stepDetail.getSampleTime());
                    if (stepDetail.getSteps() != 0) {
                        stepDetailSyncUpload.setSteps(stepDetail.getSteps());
                    }
                    stepDetailSyncUpload.setId(String.valueOf(stepDetail.getSampleTime()));
                    stepDetailSyncUpload.setCreate_time(DateUtils.formatDateTimeFull(stepDetail.getCreateTime()));
                    // The user id comes from the AccountManager singleton at write time, so every
                    // entry in the file gets the same value.
                    stepDetailSyncUpload.setUser_id(AccountManager.getInstance().getId());
                    stepDetailSyncUpload.setDevice_data_type(stepDetail.getDeviceDataType());
                    stepDetailSyncUpload.setMac(stepDetail.getMac() == null ? "" : AppUtils.formatMac(stepDetail.getMac()));
                    // Calory, distance and fusion are copied even when zero, unlike steps just
                    // above.
                    stepDetailSyncUpload.setCalory(stepDetail.getCalory());
                    stepDetailSyncUpload.setDistance(stepDetail.getDistance());
                    stepDetailSyncUpload.setFusion(stepDetail.getFusion());
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + stepDetailSyncUpload);
                    String json = JsonUtils.toJson(stepDetailSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("RunRecordBean")) {
                    SportRecordSyncUpload sportRecordSyncUpload = new SportRecordSyncUpload();
                    SportRecord sportRecord = (SportRecord) list.get(j);
                    // The record id fills both check_id and id further down.
                    sportRecordSyncUpload.setCheck_id(sportRecord.getId());
                    sportRecordSyncUpload.setSport_id(sportRecord.getSportId());
                    sportRecordSyncUpload.setSample_time(sportRecord.getSampleTime());
                    sportRecordSyncUpload.setDistance_number(sportRecord.getDistanceNumber());
                    if (sportRecord.getPara() != 0) {
                        sportRecordSyncUpload.setPara(sportRecord.getPara());
                    }
                    // The type is copied on every record, unlike para and pause time, which are
                    // skipped when zero.
                    sportRecordSyncUpload.setType(sportRecord.getType());
                    if (sportRecord.getPauseTime() != 0) {
                        sportRecordSyncUpload.setPause_time(sportRecord.getPauseTime());
                    }
                    sportRecordSyncUpload.setId(sportRecord.getId());
                    sportRecordSyncUpload.setCreate_time(DateUtils.formatDateTimeFull(sportRecord.getCreateTime()));
                    sportRecordSyncUpload.setUser_id(AccountManager.getInstance().getId());
                    sportRecordSyncUpload.setDevice_data_type(sportRecord.getDeviceDataType());
                    sportRecordSyncUpload.setSpeed(sportRecord.getSpeed());
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + sportRecordSyncUpload);
                    String json = JsonUtils.toJson(sportRecordSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("RunIndoorBean")) {
                    RunIndoorSyncUpload runIndoorSyncUpload = new RunIndoorSyncUpload();
                    RunIndoor runIndoor = (RunIndoor) list.get(j);
                    runIndoorSyncUpload.setCheck_id(runIndoor.getId());
                    runIndoorSyncUpload.setSport_id(runIndoor.getSportId());
                    runIndoorSyncUpload.setSample_time(runIndoor.getSampleTime());
                    if (runIndoor.getHeartRate() != 0) {
                        runIndoorSyncUpload.setHeart_rate(runIndoor.getHeartRate());
                    }
                    if (runIndoor.getSteps() != 0) {
                        runIndoorSyncUpload.setSteps(runIndoor.getSteps());
                    }
                    if (runIndoor.getDistance() != 0) {
                        runIndoorSyncUpload.setDistance(runIndoor.getDistance());
                    }
                    if (runIndoor.getCadence() != 0) {
                        runIndoorSyncUpload.setCadence(runIndoor.getCadence());
                    }
                    if (runIndoor.getStepFreq() != 0) {
                        runIndoorSyncUpload.setStep_freq(runIndoor.getStepFreq());
                    }
                    // The pause flag is set only when true; a false flag is left unset on the
                    // entry.
                    if (runIndoor.getIsPause()) {
                        runIndoorSyncUpload.setIs_pause(runIndoor.getIsPause());
                    }
                    if (runIndoor.getReentryNumber() != 0) {
                        runIndoorSyncUpload.setReentry_number(runIndoor.getReentryNumber());
                    }
                    if (runIndoor.getStrokesNumber() != 0) {
                        runIndoorSyncUpload.setStrokes_number(runIndoor.getStrokesNumber());
                    }
                    runIndoorSyncUpload.setId(runIndoor.getId());
                    runIndoorSyncUpload.setCreate_time(DateUtils.formatDateTimeFull(runIndoor.getCreateTime()));
                    runIndoorSyncUpload.setUser_id(AccountManager.getInstance().getId());
                    runIndoorSyncUpload.setDevice_data_type(runIndoor.getDeviceDataType());
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + runIndoorSyncUpload);
                    String json = JsonUtils.toJson(runIndoorSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("RunGpsBean")) {
                    RunGpsSyncUpLoad runGpsSyncUpLoad = new RunGpsSyncUpLoad();
                    RunGps runGps = (RunGps) list.get(j);
                    // As in the other branches, the GPS point's own id fills both check_id and id.
                    runGpsSyncUpLoad.setCheck_id(runGps.getId());
                    runGpsSyncUpLoad.setSport_id(runGps.getSportId());
                    if (runGps.getCadence() != 0) {
                        runGpsSyncUpLoad.setCadence(runGps.getCadence());
                    }
                    if (runGps.getDistance() != 0) {
                        runGpsSyncUpLoad.setDistance(runGps.getDistance());
                    }
                    if (runGps.getElevation() != 0) {
                        runGpsSyncUpLoad.setElevation(runGps.getElevation());
                    }
                    if (runGps.getHeartRate() != 0) {
                        runGpsSyncUpLoad.setHeart_rate(runGps.getHeartRate());
                    }
                    // A latitude or longitude equal to 0 is skipped like any other zero field.
                    if (runGps.getLatitude() != 0) {
                        runGpsSyncUpLoad.setLatitude(runGps.getLatitude());
                    }
                    if (runGps.getLongitude() != 0) {
                        runGpsSyncUpLoad.setLongitude(runGps.getLongitude());
                    }
                    if (runGps.getSteps() != 0) {
                        runGpsSyncUpLoad.setSteps(runGps.getSteps());
                    }
                    runGpsSyncUpLoad.setSample_time(runGps.getSampleTime());
                    if (runGps.getSpeed() != 0) {
                        runGpsSyncUpLoad.setSpeed(runGps.getSpeed());
                    }
                    if (runGps.getAngle() != 0) {
                        runGpsSyncUpLoad.setAngle(runGps.getAngle());
                    }
                    if (runGps.getIsPause()) {
                        runGpsSyncUpLoad.setIs_pause(runGps.getIsPause());
                    }
                    if (runGps.getStepFreq() != 0) {
                        runGpsSyncUpLoad.setStep_freq(runGps.getStepFreq());
                    }
                    if (runGps.getAltitude() != 0) {
                        runGpsSyncUpLoad.setAltitude(runGps.getAltitude());
                    }
                    if (runGps.getReentryNumber() != 0) {
                        runGpsSyncUpLoad.setReentry_number(runGps.getReentryNumber());
                    }
                    if (runGps.getStrokesNumber() != 0) {
                        runGpsSyncUpLoad.setStrokes_number(runGps.getStrokesNumber());
                    }
                    runGpsSyncUpLoad.setId(runGps.getId());
                    runGpsSyncUpLoad.setCreate_time(DateUtils.formatDateTimeFull(runGps.getCreateTime()));
                    runGpsSyncUpLoad.setUser_id(AccountManager.getInstance().getId());
                    runGpsSyncUpLoad.setDevice_data_type(runGps.getDeviceDataType());
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + runGpsSyncUpLoad);
                    String json = JsonUtils.toJson(runGpsSyncUpLoad) + (j == list.size() - 1 ? "" : ",");
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("RunBean")) {
                    SportSyncUpload sportSyncUpload = new SportSyncUpload();
                    Sport sport = (Sport) list.get(j);
                    sportSyncUpload.setCheck_id(sport.getId());
                    // Calory and distance are compared with 0.0, while the later fields of this
                    // branch are compared with 0.
                    if (sport.getCalory() != 0.0) {
                        sportSyncUpload.setCalory(sport.getCalory());
                    }
                    if (sport.getDistance() != 0.0) {
                        sportSyncUpload.setDistance(sport.getDistance());
                    }
                    sportSyncUpload.setEnd_time(sport.getEndTime());
                    if (sport.getPace() != 0) {
                        sportSyncUpload.setPace(sport.getPace());
                    }
                    if (sport.getSpeed() != 0) {
                        sportSyncUpload.setSpeed(sport.getSpeed());
                    }
                    if (sport.getPara() != 0) {
                        // The (int) cast narrows para into the run point count; if para holds a
                        // fractional value such as 12.7, the count becomes 12.
                        sportSyncUpload.setRun_point_count((int) sport.getPara());
                    }
                    sportSyncUpload.setSport_type(sport.getSportType());
                    if (sport.getStartPointTime() != 0) {
                        sportSyncUpload.setStart_point_time(sport.getStartPointTime());
                    }
                    if (sport.getUsedTime() != 0) {
                        sportSyncUpload.setUsed_time(sport.getUsedTime());
                    }
                    sportSyncUpload.setStart_time(sport.getStartTime());
                    if (sport.getRestingHeartRate() != 0) {
                        sportSyncUpload.setResting_heart_rate(sport.getRestingHeartRate());
                    }
                    sportSyncUpload.setId(sport.getId());
                    sportSyncUpload.setCreate_time(DateUtils.formatDateTimeFull(sport.getCreateTime()));
                    sportSyncUpload.setUser_id(AccountManager.getInstance().getId());
                    sportSyncUpload.setDevice_data_type(sport.getDeviceDataType());
                    if (sport.getAltitudeDiff() != 0) {
                        sportSyncUpload.setAltitude_diff(sport.getAltitudeDiff());
                    }
                    if (sport.getAltitudeDiffDown() != 0) {
                        sportSyncUpload.setAltitude_diff_down(sport.getAltitudeDiffDown());
                    }
                    // These three are checked against null rather than zero, so a null is skipped
                    // while a boxed zero is still copied.
                    if (sport.getTotalStep() != null) {
                        sportSyncUpload.setTotal_step(sport.getTotalStep());
                    }
                    if (sport.getMaxCadence() != null) {
                        sportSyncUpload.setMax_cadence(sport.getMaxCadence());
                    }
                    if (sport.getAvgStepFreq() != null) {
                        sportSyncUpload.setAvg_step_freq(sport.getAvgStepFreq());
                    }
                    if (sport.getLaneLength() != 0) {
                        sportSyncUpload.setLane_length(sport.getLaneLength());
                    }
                    if (sport.getAvgHeartRate() != 0) {
                        sportSyncUpload.setAvg_heart_rate(sport.getAvgHeartRate());
                    }
                    if (sport.getTotalCircleNumber() != 0) {
                        sportSyncUpload.setTotal_circle_number(sport.getTotalCircleNumber());
                    }
                    if (sport.getTotalStrokesNumber() != 0) {
                        sportSyncUpload.setTotal_strokes_number(sport.getTotalStrokesNumber());
                    }
                    sportSyncUpload.setMac(sport.getMac() == null ? "" : AppUtils.formatMac(sport.getMac()));
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + sportSyncUpload);
                    String json = JsonUtils.toJson(sportSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("SleepDetailBean")) {
                    SleepDetailSyncUpload sleepDetailSyncUpload = new SleepDetailSyncUpload();
                    SleepDetail sleepDetail = (SleepDetail) list.get(j);
                    // Sleep details copy every field with no zero checks; the detail's id fills
                    // check_id and id, and sleep_id links it to its sleep record.
                    sleepDetailSyncUpload.setSample_time(sleepDetail.getSampleTime());
                    sleepDetailSyncUpload.setSleep_status(sleepDetail.getSleepStatus());
                    sleepDetailSyncUpload.setCheck_id(sleepDetail.getId());
                    sleepDetailSyncUpload.setSleep_id(sleepDetail.getSleepId());
                    sleepDetailSyncUpload.setId(sleepDetail.getId());
                    sleepDetailSyncUpload.setCreate_time(DateUtils.formatDateTimeFull(sleepDetail.getCreateTime()));
                    sleepDetailSyncUpload.setUser_id(AccountManager.getInstance().getId());
                    sleepDetailSyncUpload.setDevice_data_type(sleepDetail.getDeviceDataType());
                    sleepDetailSyncUpload.setMac(sleepDetail.getMac() == null ? "" : AppUtils.formatMac(sleepDetail.getMac()));
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + sleepDetailSyncUpload);
                    String json = JsonUtils.toJson(sleepDetailSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("SleepBean")) {
                    // Unlike most branches, a sleep entry gets no id or user_id; only check_id
                    // carries the record id.
                    SleepSyncUpload sleepSyncUpload = new SleepSyncUpload();
                    Sleep sleep = (Sleep) list.get(j);
                    sleepSyncUpload.setDeep_time(sleep.getDeepTime());
                    sleepSyncUpload.setEnd_time(sleep.getEndTime());
                    sleepSyncUpload.setLight_time(sleep.getLightTime());
                    sleepSyncUpload.setSample_date(sleep.getSampleDate());
                    sleepSyncUpload.setStart_time(sleep.getStartTime());
                    sleepSyncUpload.setWeak_time(sleep.getWeakTime());
                    sleepSyncUpload.setCheck_id(sleep.getId());
                    sleepSyncUpload.setSample_time(sleep.getSampleTime());
                    sleepSyncUpload.setDevice_data_type(sleep.getDeviceDataType());
                    sleepSyncUpload.setCreate_time(DateUtils.formatDateTimeFull(sleep.getCreateTime()));
                    sleepSyncUpload.setMac(sleep.getMac() == null ? "" : AppUtils.formatMac(sleep.getMac()));
                    sleepSyncUpload.setFusion(sleep.getFusion());
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + sleepSyncUpload);
                    String json = JsonUtils.toJson(sleepSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("HeartRateBean")) {
                    HeartRateTableSyncUpload heartRateTableSyncUpload = new HeartRateTableSyncUpload();
                    HeartRateTable heartRateTable = (HeartRateTable) list.get(j);
                    heartRateTableSyncUpload.setCheck_id(heartRateTable.getId());
                    heartRateTableSyncUpload.setSample_time(heartRateTable.getSampleTime());
                    heartRateTableSyncUpload.setHeart_rate_value(heartRateTable.getHeartRate());
                    heartRateTableSyncUpload.setId(heartRateTable.getId());
                    heartRateTableSyncUpload.setCreate_time(DateUtils.formatDateTimeFull(heartRateTable.getCreateTime()));
                    heartRateTableSyncUpload.setUser_id(AccountManager.getInstance().getId());
                    heartRateTableSyncUpload.setDevice_data_type(heartRateTable.getDeviceDataType());
                    heartRateTableSyncUpload.setMac(heartRateTable.getMac() == null ? "" : AppUtils.formatMac(heartRateTable.getMac()));
                    heartRateTableSyncUpload.setFusion(heartRateTable.getFusion());
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + heartRateTableSyncUpload);
                    String json = JsonUtils.toJson(heartRateTableSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    bufferedOutputStream.write(json.getBytes());
                } else if (type.equals("RestingHeartRateBean")) {
                    RestingHeartRateSyncUpload restingHeartRateSyncUpload = new RestingHeartRateSyncUpload();
                    RestingHeartRate restingHeartRate = (RestingHeartRate) list.get(j);
                    // A resting heart rate is keyed by its date: getSimpleDate fills both check_id
                    // and sample_date, and no id is set.
                    restingHeartRateSyncUpload.setCheck_id(restingHeartRate.getSimpleDate());
                    restingHeartRateSyncUpload.setResting_hr(restingHeartRate.getRestingHr());
                    restingHeartRateSyncUpload.setSample_date(restingHeartRate.getSimpleDate());

                    restingHeartRateSyncUpload.setCreate_time(DateUtils.formatDateTimeFull(restingHeartRate
                            .getCreateTime()));
                    restingHeartRateSyncUpload.setUser_id(AccountManager.getInstance().getId());
                    restingHeartRateSyncUpload.setDevice_data_type(restingHeartRate.getDeviceDataType());
                    restingHeartRateSyncUpload.setMorningHr(restingHeartRate.getMorningHr());
                    restingHeartRateSyncUpload.setMac(restingHeartRate.getMac() == null ? "" : AppUtils.formatMac
                            (restingHeartRate.getMac()));
                    restingHeartRateSyncUpload.setFusion(restingHeartRate.getFusion());
                    LogUtil2.d("kai", "kai 上传的值 type:" + type + " " + restingHeartRateSyncUpload);

                    String json = JsonUtils.toJson(restingHeartRateSyncUpload) + (j == list.size() - 1 ? "" : ",");
                    // This branch also logs the serialized text, including any trailing comma.
                    LogUtil2.d("kai", "kai 上传的值 json:" + json);
                    bufferedOutputStream.write(json.getBytes());
                }
            }
            // The closing bracket is written only if the loop finishes; an IOException partway
            // through skips it, and the file keeps what was written up to that point.
            bufferedOutputStream.write("]".getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes the remaining bytes and also closes the file
            // stream it wraps.
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This close is in its own try so a failure above does not skip it, and it covers the
            // case where only the file stream was assigned; closing a FileOutputStream that is
            // already closed has no effect.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The file is returned even after a caught error, so the caller may get a path that was
        // never created or a file holding an incomplete array.
        return destFile;
    }
}
