/*
 * Reconciles locally stored, unsynced health records (step details, sleep, heart rate and resting
 * heart rate) against a fusion cutoff time, then saves them back through DataRepository.
 * fuseByType is the entry point: it reads the server cutoff label and the local cutoff for the
 * table, calls the fuse method for that type, and then calls a repository notification for that
 * type. Each fuse method uses the later of the two times as the cutoff. When the server time is
 * later, it keeps every record and flags it 0 or 1 by its side of the cutoff; otherwise it drops
 * records before the cutoff. Step fusion then rebuilds per-device daily Step rows from the saved
 * details. countLittleStepsDay applies the same cutoff to count today's steps.
 */
package com.quarinor.link.transaction.http;

import android.text.TextUtils;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.transaction.bluetooth.parser.SleepMerger;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton built by InstanceHolder on the first getInstance call. The repository field is read
 * once in the constructor, while some calls below fetch DataRepository.peekInstance again.
 */
public class FusionData {

    private static final String TAG = "FusionData";
    private DataRepository mDataRepository;

    private FusionData() {
        mDataRepository = DataRepository.peekInstance();
    }

    /**
     * Returns the one holder-created instance; the JVM initialises the holder class only once.
     */
    public static final FusionData getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 服务器数据融合：融合给定的数据类型
     *
     * @param typeName 数据类型
     */
    public void fuseByType(String typeName) {
        // Only these four bean types are fused; other mapped types such as RunBean are logged and
        // ignored. A null typeName throws NullPointerException at the first equals call.
        if (!(typeName.equals("SleepBean") || typeName.equals("WalkDetailBean") || typeName.equals("RestingHeartRateBean") || typeName.equals("HeartRateBean"))) {
            LogUtil2.debug(TAG, "no support fusion work type:" + typeName);
            return;
        }

        String tableName = BeanTableNames.beanTableNames.get(typeName);
        // The server cutoff comes as a string. If it is null or not a decimal number, parseLong
        // throws and serverTime stays 0, so the local time is used unless it is negative.
        String serverFusionLabel = mDataRepository.getFusionNewTime(tableName);
        long serverTime = 0l;
        try {
            serverTime = Long.parseLong(serverFusionLabel);
        } catch (NumberFormatException e) {
            LogUtil2.error(TAG, "server fusion time error:" + serverFusionLabel);
        }

        long localTime = mDataRepository.getFusionTimeOf(tableName);

        // The notification after each fuse call runs even when that method returned early because
        // it had no unsynced records.
        if (typeName.equals("WalkDetailBean")) {
            fuseStepDetails(serverTime, localTime);
            mDataRepository.onStepSynced();
            LogUtil2.debug(TAG, "fusion step data complete!");
        } else if (typeName.equals("SleepBean")) {
            fuseSleep(serverTime, localTime);
            mDataRepository.onSyncEnd();
            LogUtil2.debug(TAG, "fusion sleep data complete!");
        } else if (typeName.equals("HeartRateBean")) {
            fuseHeartRate(serverTime, localTime);
            mDataRepository.onHeartRateSynced();
            LogUtil2.debug(TAG, "fusion heartRate data complete!");
        } else if (typeName.equals("RestingHeartRateBean")) {
            fuseRestingHeartRate(serverTime,localTime);
            mDataRepository.onCacheReset();
            LogUtil2.debug(TAG, "fusion RestingHeartRate data complete!");
        }
    }

    /**
     * Flags unsynced step details of all devices against the cutoff and saves them. It then sums
     * the details of every touched day into one Step per device MAC and saves those in one batch.
     */
    private void fuseStepDetails(long serverTime, long localTime) {
        String tableName = BeanTableNames.beanTableNames.get("WalkDetailBean");
        List<StepDetail> fusionStepDetailList = (List<StepDetail>) mDataRepository.getUnsyncedRecordsOfAllDevices(tableName);
        // With nothing unsynced, it returns before saving, so no Step rows are rebuilt.
        if (fusionStepDetailList == null || (fusionStepDetailList != null && fusionStepDetailList.size() <= 0)) {
            LogUtil2.debug(TAG, "no need fusion Step data!");
            return;
        }

        long serverFusionTime = (serverTime > localTime) ? serverTime : localTime;
        LogUtil2.debug(TAG, "step fusion local Time:" + localTime + " server Time:" + serverTime + " finally Time:" + serverFusionTime);
        List<StepDetail> newStepDetailsList = new ArrayList<StepDetail>();
        for (StepDetail stepDetail : fusionStepDetailList) {
            // Server ahead: every detail is kept, with flag 0 if strictly before the cutoff and 1
            // otherwise. For example, with server 1000 and local 900, sample 999 gets 0 and sample
            // 1000 gets 1.
            if (serverTime > localTime) {
                if (stepDetail.getSampleTime() < serverFusionTime) {
                    stepDetail.setFusion(0);
                } else {
                    stepDetail.setFusion(1);
                }

                LogUtil2.debug(TAG, "fusion stepDetail:" + stepDetail);
                newStepDetailsList.add(stepDetail);
            } else {
                // Local ahead or equal: details before the cutoff are dropped and later ones get
                // flag 1.
                if (stepDetail.getSampleTime() >= serverFusionTime) {
                    // A detail exactly at the cutoff is replaced by every detail the repository
                    // returns since the cutoff. The first of those gets flag 1, the rest get 0,
                    // and all are marked unsynced so they are uploaded again.
                    if (stepDetail.getSampleTime() == serverFusionTime) {
                        List<StepDetail> unfusionList = DataRepository.peekInstance().getStepDetailsSince(serverFusionTime);
                        LogUtil2.debug(TAG, "before unfusion stepDetail:" + unfusionList);
                        for (int i = 0; i < unfusionList.size(); i++) {
                            StepDetail item = unfusionList.get(i);
                            if (i == 0) {
                                item.setFusion(1);
                            } else {
                                item.setFusion(0);
                            }
                            item.setIsSync(false);
                            newStepDetailsList.add(item);

                            LogUtil2.debug(TAG, "unfusion stepDetail:" + item);
                        }
                    } else {
                        stepDetail.setFusion(1);
                        newStepDetailsList.add(stepDetail);

                        LogUtil2.debug(TAG, "fusion stepDetail:" + stepDetail);
                    }
                }
            }
        }

        // Saved before the per-day totals are built. An empty list still reaches saveStepDetails.
        mDataRepository.saveStepDetails(newStepDetailsList);

        //stepdetail不存的话，就表示没有融合数据，那么就不用计算了
        if (newStepDetailsList.size() == 0) {
            LogUtil2.debug(TAG, "no fusion stepDetail, no compute step");
            return;
        }

        //1、根据融合数据求d。
        List<Date> dateList = new ArrayList<Date>();
        // Days come from the raw list, including rows dropped above. Each sample is reduced to
        // its day start, so two samples of the same day at different seconds give one entry.
        // Sample times are in seconds; for example, 1700000000 becomes 1700000000000 ms.
        for (StepDetail stepDetail : fusionStepDetailList) {
            Date sampleDate = new Date(stepDetail.getSampleTime() * 1000L);
            Date currentDate = new Date(DateUtils.getDayStartSeconds(sampleDate) * 1000L);
            if (!dateList.contains(currentDate)) {
                dateList.add(currentDate);
            }
        }

        List<Step> newStepList = new ArrayList<Step>();
        for (Date dateItem : dateList) {
            // Every detail of the day is reloaded from the repository, not only the flagged ones,
            // so each total covers the whole day.
            List<StepDetail> oneDayStepDetails = (List<StepDetail>) mDataRepository.getStepDetailsOfDay(dateItem, tableName);

            //不能在这里做并发的减法,减法下面就需要都归0
            long stepBaseline = 0l;
            long caloryBaseline = 0l;
            long distanceBaseline = 0l;
            // The first pass makes one zeroed sum per distinct MAC, in order of first appearance,
            // and takes the device data type from the first row of that MAC.
            List<MacStepSum> stepMacFusionList = new ArrayList<MacStepSum>();
            for (StepDetail oneDayStepDetailItem : oneDayStepDetails) {
                String currentMac = oneDayStepDetailItem.getMac();
                String currentStepDetailDeviceDataType = oneDayStepDetailItem.getDeviceDataType();
                boolean macExist = false;
                for (MacStepSum macStepSumItem : stepMacFusionList) {
                    if (macStepSumItem.getMac().equals(currentMac)) {
                        macExist = true;
                        break;
                    }
                }

                if (!macExist) {
                    MacStepSum currentMacStepSum = new MacStepSum();
                    currentMacStepSum.setMac(currentMac);
                    currentMacStepSum.setDistance(0);
                    currentMacStepSum.setCalory(0);
                    currentMacStepSum.setSteps(0);
                    currentMacStepSum.setDeviceType(currentStepDetailDeviceDataType);
                    stepMacFusionList.add(currentMacStepSum);
                }
            }
            LogUtil2.debug(TAG, "fusion stepMacFusionList:" + stepMacFusionList);


            // The second pass finds each detail's sum by MAC; the break below stops at the first
            // match.
            for (StepDetail oneDayStepDetailItem : oneDayStepDetails) {
                for (MacStepSum macStepSumItem : stepMacFusionList) {
                    if (!macStepSumItem.getMac().equals(oneDayStepDetailItem.getMac())) {
                        continue;
                    }

                    // Rows with a MAC are added as increments. For example, a sum of 300 steps and
                    // a row of 120 give 420. Calories and distance are added the same way, and the
                    // baseline is reset.
                    if (!TextUtils.isEmpty(oneDayStepDetailItem.getMac())) {
                        long newStep = oneDayStepDetailItem.getSteps() + macStepSumItem.getSteps();
                        long newCalary = oneDayStepDetailItem.getCalory() + macStepSumItem.getCalory();
                        long newDistance = oneDayStepDetailItem.getDistance() + macStepSumItem.getDistance();
                        LogUtil2.debug(TAG, "fusion newStep:" + newStep + " " + oneDayStepDetailItem.getSteps() + " " + macStepSumItem.getSteps());
                        macStepSumItem.setSteps(newStep);
                        macStepSumItem.setCalory(newCalary);
                        macStepSumItem.setDistance(newDistance);

                        if (stepBaseline != 0) {
                            stepBaseline = 0;
                        }
                        break;
                    }

                    // Rows with a null or empty MAC are treated as running totals. The first
                    // nonzero reading overwrites the sum and becomes the baseline, and later
                    // readings add their difference from it. For example, readings 100 then 160
                    // give sums of 100 and then 160.
                    if (stepBaseline == 0 && oneDayStepDetailItem.getSteps() != 0) {
                        stepBaseline = oneDayStepDetailItem.getSteps();
                        caloryBaseline = oneDayStepDetailItem.getCalory();
                        distanceBaseline = oneDayStepDetailItem.getDistance();

                        macStepSumItem.setSteps(stepBaseline);
                        macStepSumItem.setCalory(caloryBaseline);
                        macStepSumItem.setDistance(distanceBaseline);
                        LogUtil2.debug(TAG, "fusion oldStepFirstFlag:" + stepBaseline);
                    } else {
                        long stepDelta = oneDayStepDetailItem.getSteps() - stepBaseline;
                        long caloryDelta = oneDayStepDetailItem.getCalory() - caloryBaseline;
                        long distanceDelta = oneDayStepDetailItem.getDistance() - distanceBaseline;
                        long stepItem = macStepSumItem.getSteps();
                        long calaryItem = macStepSumItem.getCalory();
                        long distanceItem = macStepSumItem.getDistance();
                        long newStep = stepItem + stepDelta;
                        long newCalary = calaryItem + caloryDelta;
                        long newDistance = distanceItem + distanceDelta;
                        macStepSumItem.setSteps(newStep);
                        macStepSumItem.setCalory(newCalary);
                        macStepSumItem.setDistance(newDistance);

                        stepBaseline = oneDayStepDetailItem.getSteps();
                        caloryBaseline = oneDayStepDetailItem.getCalory();
                        distanceBaseline = oneDayStepDetailItem.getDistance();
                        LogUtil2.debug(TAG, "fusion oldStepEndFlag:" + 0 + " getSteps:" + macStepSumItem.getSteps());
                    }

                    break;
                }
            }

            // Builds one new Step per MAC with a fresh id, the day-start seconds, that day's step
            // target, and the unsynced state.
            for (MacStepSum macStepSumItem : stepMacFusionList) {
                Step oneDayStep = new Step();
                oneDayStep.setMac(macStepSumItem.getMac());
                oneDayStep.setCalory(macStepSumItem.getCalory());
                oneDayStep.setDistance(macStepSumItem.getDistance());
                oneDayStep.setDaySteps(macStepSumItem.getSteps());
                oneDayStep.setDeviceDataType(macStepSumItem.getDeviceType());
                oneDayStep.setSampleDate(DateUtils.formatDate(dateItem));
                String stepId = AppUtils.getId();
                oneDayStep.setId(stepId);
                oneDayStep.setSampleTime(DateUtils.getDayStartSeconds(dateItem));
                // createTime is parsed back from the formatted sample date, so it falls at the
                // start of the day.
                oneDayStep.setCreateTime(DateUtils.parseDate(oneDayStep.getSampleDate()));
                oneDayStep.setStepTarget(mDataRepository.getTargetStepOn(dateItem).getStepValue());
                oneDayStep.setIsSync(false);

                LogUtil2.debug(TAG, "fusion step:" + oneDayStep);
                newStepList.add(oneDayStep);
            }

            //如果有新的没有过融合数据的话，合并进上面的
            List<Step> allDateSteps = DataRepository.peekInstance().getStepsFrom(dateItem);
            // Stored Steps for this date whose MAC had no detail that day are zeroed and marked
            // unsynced, so they are saved with empty totals.
            if (allDateSteps != null && allDateSteps.size() > 0) {
                LogUtil2.debug(TAG, "fusion allStepList:" + allDateSteps);

                for (Step allDateStepItem : allDateSteps) {

                    boolean macExist = false;
                    for (MacStepSum macStepSumItem : stepMacFusionList) {
                        if (allDateStepItem.getMac().equals(macStepSumItem.getMac())) {
                            macExist = true;
                            break;
                        }
                    }

                    if (!macExist) {
                        allDateStepItem.setDaySteps(0);
                        allDateStepItem.setCalory(0);
                        allDateStepItem.setDistance(0);
                        allDateStepItem.setIsSync(false);

                        newStepList.add(allDateStepItem);
                    }
                }
            }
        }

        //全部的融合算完了后在更新返回给数据库
        //2、根据d更新给定的cMac上的数据，update d相关字段，is_sync=0;
        LogUtil2.debug(TAG, "new stepList:" + newStepList);
        // All days are saved in one call after every day has been built.
        mDataRepository.saveSteps(newStepList);
    }

    /**
     * Flags unsynced sleeps against the cutoff and saves them. It then merges each sleep with its
     * night's records through SleepMerger and saves the merged results in a second call.
     */
    private void fuseSleep(long serverTime, long localTime) {
        String tableName = BeanTableNames.beanTableNames.get("SleepBean");
        List<Sleep> fusionSleepList = (List<Sleep>) mDataRepository.getUnsyncedRecordsOfAllDevices(tableName);
        if (fusionSleepList == null || (fusionSleepList != null && fusionSleepList.size() <= 0)) {
            LogUtil2.debug(TAG, "no need fusion sleep data!");
            return;
        }

        long serverFusionTime = (serverTime > localTime) ? serverTime : localTime;
        LogUtil2.debug(TAG, "sleep fusion local Time:" + localTime + " server Time:" + serverTime + " finally Time:" + serverFusionTime);

        List<Sleep> newFusionSleepList = new ArrayList<Sleep>();
        for (Sleep sleep : fusionSleepList) {
            // The sample date is parsed to milliseconds and divided to seconds. The comparison is
            // <=, so a sleep exactly at the cutoff gets 0 when the server is ahead and is dropped
            // otherwise, unlike step details.
            if (serverTime > localTime) {
                if (DateUtils.parseDateToMillis(sleep.getSampleDate()) / 1000 <= serverFusionTime) {
                    sleep.setFusion(0);
                } else {
                    sleep.setFusion(1);
                }
            } else {
                if (DateUtils.parseDateToMillis(sleep.getSampleDate()) / 1000 <= serverFusionTime) {
                    continue;
                } else {
                    sleep.setFusion(1);
                }
            }

            LogUtil2.debug(TAG, "fusion sleep:" + sleep);
            newFusionSleepList.add(sleep);
        }

        mDataRepository.saveSleeps(newFusionSleepList);


        List<Sleep> newSleepList = new ArrayList<Sleep>();
        // This pass walks the full unsynced list, including sleeps dropped above. A sleep whose
        // night query returns null or empty is skipped.
        for (Sleep sleep : fusionSleepList) {
            String currentMac = sleep.getMac();

            String currentSampleDate = sleep.getSampleDate();
            List<Sleep> oneDaySleeps = (List<Sleep>) mDataRepository.getSleepDetailsOfNight(currentMac, DateUtils.parseDate(currentSampleDate), tableName);
            if (oneDaySleeps == null || (oneDaySleeps != null && oneDaySleeps.size() <= 0)) {
                continue;
            }

            // The merge uses the loaded records for that MAC and date plus this sleep; its result
            // is what gets saved.
            Sleep newDaySleep = SleepMerger.getInstance().merge(oneDaySleeps, sleep);
            LogUtil2.debug(TAG, "fusion new sleep:" + newDaySleep);
            newSleepList.add(newDaySleep);
        }

        mDataRepository.saveSleeps(newSleepList);
    }

    /**
     * 服务器数据融合：融合数据库中的心率数据
     */
    private void fuseHeartRate(long serverTime, long localTime) {
        String tableName = BeanTableNames.beanTableNames.get("HeartRateBean");
        List<HeartRateTable> fusionHeartRateList = (List<HeartRateTable>) mDataRepository.getUnsyncedRecordsOfAllDevices(tableName);
        if (fusionHeartRateList == null || (fusionHeartRateList != null && fusionHeartRateList.size() <= 0)) {
            LogUtil2.debug(TAG, "no need fusion HeartRate data!");
            return;
        }

        // The cutoff rule is the same as for sleep: the sample time is compared directly with <=.
        // Only the flagged list is saved, with no daily aggregation.
        long serverFusionTime = (serverTime > localTime) ? serverTime : localTime;
        LogUtil2.debug(TAG, "heartRate fusion local Time:" + localTime + " server Time:" + serverTime + " finally Time:" + serverFusionTime);

        List<HeartRateTable> newFusionHeartRateList = new ArrayList<HeartRateTable>();
        for (HeartRateTable heartRate : fusionHeartRateList) {
            if (serverTime > localTime) {
                if (heartRate.getSampleTime() <= serverFusionTime) {
                    heartRate.setFusion(0);
                } else {
                    heartRate.setFusion(1);
                }
            } else {
                if (heartRate.getSampleTime() <= serverFusionTime) {
                    continue;
                } else {
                    heartRate.setFusion(1);
                }
            }

            LogUtil2.debug(TAG, "fusion heartRate:" + heartRate.toString());
            newFusionHeartRateList.add(heartRate);
        }

        mDataRepository.saveHeartRates(newFusionHeartRateList);
    }
    /**
     * Flags unsynced resting heart rates by their parsed date in seconds, using a strict <
     * comparison like step details, and saves them in one call.
     */
    private void fuseRestingHeartRate(long serverTime, long localTime) {
        String tableName = BeanTableNames.beanTableNames.get("RestingHeartRateBean");
        List<RestingHeartRate> fusionRestingHeartRateList = (List<RestingHeartRate>) mDataRepository.getUnsyncedRecordsOfAllDevices(tableName);
        if (fusionRestingHeartRateList == null || (fusionRestingHeartRateList != null && fusionRestingHeartRateList.size() <= 0)) {
            LogUtil2.debug(TAG, "no need fusion HeartRate data!");
            return;
        }

        long serverFusionTime = (serverTime > localTime) ? serverTime : localTime;
        LogUtil2.debug(TAG, "RestingHeartRate fusion local Time:" + localTime + " server Time:" + serverTime + " finally Time:" + serverFusionTime);

        List<RestingHeartRate> newFusionHeartRateList = new ArrayList<RestingHeartRate>();
        for (RestingHeartRate heartRate : fusionRestingHeartRateList) {
            if (serverTime > localTime) {
                if (DateUtils.parseDateToMillis(heartRate.getSimpleDate()) / 1000 < serverFusionTime) {
                    heartRate.setFusion(0);
                } else {
                    heartRate.setFusion(1);
                }
            } else {
                // Local ahead or equal: earlier rows are dropped and later ones get flag 1.
                if (DateUtils.parseDateToMillis(heartRate.getSimpleDate()) / 1000 < serverFusionTime) {
                    continue;
                } else {
                    // A row dated exactly at the cutoff first pulls in every row the repository
                    // returns since the cutoff, flagged 0 and unsynced. The row itself is then
                    // added with flag 1.
                    if (serverFusionTime == DateUtils.parseDateToMillis(heartRate.getSimpleDate()) / 1000) {
                        List<RestingHeartRate> cacheList = DataRepository.peekInstance().getRestingSince(serverFusionTime);
                        if (cacheList != null && cacheList.size() > 0) {
                            for (RestingHeartRate heartRateItem:cacheList){
                                heartRateItem.setFusion(0);
                                heartRateItem.setIsSync(false);
                                newFusionHeartRateList.add(heartRateItem);
                            }
                        }
                    }
                    heartRate.setFusion(1);
                }
            }

            LogUtil2.debug(TAG, "fusion restingHeartRate:" + heartRate);
            newFusionHeartRateList.add(heartRate);
        }

        mDataRepository.saveRestingHeartRates(newFusionHeartRateList);
    }

    /**
     * 计算给定步数明细在融合时间之后的步数，加上今日已有步数后返回
     */
    public int countLittleStepsDay(List<StepDetail> findDetailList) {
        // A null or empty list returns 0 at once, without adding today's stored steps.
        if (findDetailList == null || (findDetailList != null && findDetailList.size() <= 0)) {
            return 0;
        }

        String tableName = BeanTableNames.beanTableNames.get("WalkDetailBean");
        String serverFusionLabel = mDataRepository.getFusionNewTime(tableName);
        long serverTime = 0l;
        try {
            serverTime = Long.parseLong(serverFusionLabel);
        } catch (NumberFormatException e) {
            LogUtil2.error(TAG, "server fusion time error:" + serverFusionLabel);
        }

        long localTime = mDataRepository.getFusionTimeOf(tableName);
        // Uses the same cutoff as fuseByType: the later of the parsed server label (0 if
        // unparsable) and the local time.
        serverTime = serverTime > localTime?serverTime:localTime;

        int daySteps = 0;
        for (int i=0;i<findDetailList.size();i++) {
            StepDetail firstStepDetail = findDetailList.get(i);

            LogUtil2.debug(TAG, "little step fusion data:" + firstStepDetail);
            // For a detail exactly at the cutoff, its steps count only if no detail since the
            // cutoff has more steps. For example, with 500 against 300 and 450 it adds 500, but
            // against 600 it adds nothing.
            if (firstStepDetail.getSampleTime() == serverTime) {
                List<StepDetail> unfusionList = DataRepository.peekInstance().getStepDetailsSince(serverTime);
                LogUtil2.debug(TAG, "little data unfusion stepDetail:" + unfusionList);
                boolean isLtCurrent = true;
                long fusionSteps = 0;
                for (int j=0;j<unfusionList.size();j++) {
                    StepDetail startItem = unfusionList.get(j);
                    if (firstStepDetail.getSteps() < startItem.getSteps()) {
                        isLtCurrent = false;
                        if (startItem.getFusion() == 1) {
                            fusionSteps = startItem.getSteps();
                        }
                    }
                }

                if (isLtCurrent) {
                    daySteps += firstStepDetail.getSteps();
                    daySteps -= (int)fusionSteps;
                }

                LogUtil2.debug(TAG,"little step fusion daySteps:" + daySteps
                + " " + isLtCurrent + " " + fusionSteps);
            } else if (firstStepDetail.getSampleTime() > serverTime) {
                daySteps += firstStepDetail.getSteps();
            }
        }

        // Today's stored Step, if any, is added on top of the detail steps.
        Step todayStep = DataRepository.peekInstance().getStepOn(new Date());
        if (todayStep != null) {
            daySteps += todayStep.getDaySteps();
        }

        LogUtil2.debug(TAG, "fusion small data step data complete! daySteps:" + daySteps);
        return daySteps;
    }


    /**
     * Holder-class idiom: class initialisation creates the single instance lazily and only once.
     */
    private static class InstanceHolder {
        private static final FusionData instance = new FusionData();
    }

}
