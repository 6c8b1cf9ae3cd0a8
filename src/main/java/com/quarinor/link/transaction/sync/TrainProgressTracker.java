/*
 * Updates training-plan progress from workout data, either from train results reported per plan
 * item or from synced sports. Both public entry points first call init on the calling thread,
 * which reloads the current plan's details into the static trainPlanDetails list, leaving out
 * those whose description is the literal "休息", and records completed schedule days. The work then
 * runs on a new background thread. Type-2 results update a TargetTrainPlan, while type-1 results
 * and sports update the matching day's TrainPlanDetail and the TrainPlan's running totals. Each
 * change is saved through DataRepository and, when the network is available, uploaded through
 * PlanProgressSync.
 */
package com.quarinor.link.transaction.sync;

import android.text.TextUtils;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportQueryResult;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.model.TrainResult;
import com.quarinor.link.data.remote.http.entry.TrainItem;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrainProgressTracker {

    private static final String TAG = "PlanProgress";
    private static TrainProgressTracker instance;
    /**
     * Schedule days known to be complete; it is static, so it gathers days across init calls and
     * tracker instances.
     */
    private static Set<String> completedDays = new HashSet<>();
    private static List<String> pendingDays = new ArrayList<>();
    /**
     * Non-rest details of the current plan, rebuilt by init and read by the background threads;
     * null until init runs with a plan selected.
     */
    private static List<TrainPlanDetail> trainPlanDetails;
    private DataRepository mDataRepository;

    public TrainProgressTracker() {
        this.mDataRepository = DataRepository.peekInstance();
    }

    /**
     * Lazily creates one shared instance on the first call; the constructor is public, so other
     * instances can also be made.
     */
    public static TrainProgressTracker getInstance() {
        if (instance == null) {
            instance = new TrainProgressTracker();
        }
        return instance;
    }

    /**
     * Reads the plan id from the repository each time, so the details follow whichever plan is
     * current when a proceed method is called.
     */
    private void init() {
        String currentPlanId = DataRepository.peekInstance().getCurrentPlanId();
        if ("default_none".equals(currentPlanId)) {
            LogUtil2.debug(TAG, "no plan");
        } else {
            trainPlanDetails = new ArrayList<>();
            List<TrainPlanDetail> allDetails = DataRepository.peekInstance().getTrainPlanDetails(
                    currentPlanId);
            for (TrainPlanDetail trainPlanDetail : allDetails) {
                // Details whose describe text equals the literal "休息", ignoring case, are dropped,
                // so no later date can match them.
                if (!trainPlanDetail.getDescribe().equalsIgnoreCase("休息")) {
                    trainPlanDetails.add(trainPlanDetail);
                }
            }
            if (trainPlanDetails != null && trainPlanDetails.size() > 0) {
                for (TrainPlanDetail trainPlanDetail : trainPlanDetails) {
                    if (trainPlanDetail.getComplete()) {
                        completedDays.add(trainPlanDetail.getScheduleDay());
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void computePlanProgress(TrainResult result) {
        LogUtil2.debug(TAG, "computePlanProgress result:" + result);
        if (result.getPlanType() == 2) {
            LogUtil2.debug(TAG, "need compute progress plan date:" + result.getDate());
            TargetTrainPlan targetTrainPlan = mDataRepository.getTargetTrainPlan(
                    result.getPlanId());
            // A target result is matched to a sport only through the start time of its first aim.
            Sport sport = mDataRepository.getSportByTime(
                    result.getAimList().get(0).getStartTime());
            LogUtil2.debug(TAG, "PLAN_TYPE_TARGET--getStartTime=" + result.getAimList().get(
                    0).getStartTime());
            LogUtil2.debug(TAG, "PLAN_TYPE_TARGET--sport=" + sport);
            if (sport != null) {
                LogUtil2.debug(TAG, "targetTrainPlan-=" + targetTrainPlan);
                if (targetTrainPlan == null) {
                    return;
                }
                // Progress is written only while the stored completion count is below the target;
                // once the target is reached, later results are ignored.
                if (targetTrainPlan.getCompletionCount() < targetTrainPlan
                        .getTargetCount()) {
                    // The completion count is replaced, not added to, with the sport's distance,
                    // used time or calories for target types 1, 2 and 3. Any other target type
                    // leaves the count unchanged but still stores the remaining fields.
                    if (targetTrainPlan.getTargetType() == 1) {
                        targetTrainPlan.setCompletionCount(sport.getDistance());
                    } else if (targetTrainPlan.getTargetType() == 2) {
                        targetTrainPlan.setCompletionCount(sport.getUsedTime());
                    } else if (targetTrainPlan.getTargetType() == 3) {
                        targetTrainPlan.setCompletionCount(sport.getCalory());
                    }
                    targetTrainPlan.setUsedTime(sport.getUsedTime());
                    targetTrainPlan.setCompleteCalory(String.valueOf(sport.getCalory()));
                    targetTrainPlan.setCompleteDistance(sport.getDistance());
                    targetTrainPlan.setSportId(sport.getId());
                    // The cleared sync flag marks the saved values as not yet sent to the server.
                    targetTrainPlan.setHasSyncedToServer(false);
                    mDataRepository.updateTargetTrainPlan(targetTrainPlan);
                    LogUtil2.debug(TAG, "updateTargetTrainPlan:" +
                            targetTrainPlan);
                    PlanProgressSync.getInstance().uploadTargetPlanProgress(
                            targetTrainPlan);
                }
            }
        } else if (result.getPlanType() == 1) {
            TrainPlan trainPlan = mDataRepository.getTrainPlan(
                    DataRepository.peekInstance().getCurrentPlanId());
            if (trainPlan == null || result.getPlanId() == null) {
                return;
            }
            // Only results for the current plan, matched against its getPlanIdNew, are applied.
            if (trainPlan == null || result.getPlanId().equals(trainPlan.getPlanIdNew())) {
                LogUtil2.debug(TAG, "need compute progress plan date:" + result.getDate());
                LogUtil2.debug(TAG, "need compute progress plan result :" + result);
                if (trainPlanDetails != null) {
                    for (TrainPlanDetail trainPlanDetail : trainPlanDetails) {
                        // The result's date must equal the detail's schedule day as text, so both
                        // need the same date format.
                        if (result.getDate().equals(trainPlanDetail.getScheduleDay())) {
                            LogUtil2.debug(TAG, "trainPlanDetail---isComplete="
                                    + trainPlanDetail.getComplete());
                            // Details that are already complete are left as they are.
                            if (!trainPlanDetail.getComplete()) {
                                boolean isFinish = true;
                                double calory = 0;
                                double distance = 0;
                                long usedTime = 0;

                                List<TrainItem> items = new ArrayList<>();
                                // Strips brackets and quotes from the stored list text and splits
                                // on commas; below, the i-th entry is read for the i-th aim.
                                String[] descriptions = trainPlanDetail.getDescribeFormat()
                                        .replace("[", "").replace("]", "").replace("\"", "")
                                        .split(",");

                                for (int i = 0; i < result.getAimList().size(); i++) {
                                    TrainItem item = new TrainItem();
                                    TrainResult.Aim aim = result.getAimList().get(i);
                                    int aimFinish = aim.getIsFinish();
                                    // The day counts as finished only if every aim has isFinish 1:
                                    // flags 1, 1, 0 give false, and an empty aim list leaves it
                                    // true.
                                    isFinish = (aimFinish == 1) && isFinish;
                                    Sport sport = null;
                                    // When the start time is 0 or less, no sport is looked up for
                                    // the aim.
                                    if (aim.getStartTime() > 0) {
                                        sport = mDataRepository.getSportByTime(aim.getStartTime());
                                    }
                                    LogUtil2.debug(TAG, "PLAN_TYPE_QUARINOR--sport=" + sport +
                                            "getStartTime=" + aim.getStartTime());
                                    if (sport != null) {
                                        item.setSport_id(sport.getId());
                                        calory += sport.getCalory();
                                        distance += sport.getDistance();
                                        usedTime += sport.getUsedTime();
                                    } else {
                                        item.setSport_id("");
                                        // finished items without a sport record count their planned minutes
                                        if (aim.getIsFinish() == 1) {
                                            String aimDescription = descriptions[i];
                                            // The part after the first dash is read as minutes, so
                                            // an entry ending in "-10" whose first part contains
                                            // either literal adds 600 seconds.
                                            String[] actions = aimDescription.split("-");
                                            if (actions[0].contains("身体激活") || actions[0]
                                                    .contains("柔韧拉伸")) {
                                                usedTime += Integer.valueOf(actions[1]) * 60;
                                            }
                                        }
                                    }
                                    item.setFinish(aim.getIsFinish());
                                    items.add(item);
                                }

                                // If the rebuilt items JSON equals the stored one, progress has
                                // not changed, and the detail is skipped without saving or
                                // uploading.
                                if (trainPlanDetail.getItems() != null
                                        && trainPlanDetail.getItems().equals(JsonUtils.toJson(items))) {
                                    LogUtil2.debug(TAG, "进度没有更新，不进行后续操作");
                                    continue;
                                }

                                if (isFinish) {
                                    completedDays.add(trainPlanDetail.getScheduleDay());
                                }

                                String completionCalorie = TextUtils.isEmpty(trainPlan
                                        .getCompletionCalorie()) ? "0" : trainPlan
                                        .getCompletionCalorie();
                                String completionDistance = TextUtils.isEmpty
                                        (trainPlan.getCompletionDistance())
                                        ? "0" : trainPlan.getCompletionDistance();

                                // Completion days grow by one only when the whole day finished.
                                trainPlan.setCompletionDays((short) (trainPlan.getCompletionDays
                                        () + (isFinish ? 1 : 0)));
                                // The percentage is stored as a fraction, not multiplied by 100: 3
                                // completed of 12 total days gives "0.25", and a total of 0 gives
                                // "0".
                                if (trainPlan.getTotalDays() == 0) {
                                    trainPlan.setCompletionPercentage("0");
                                } else {
                                    trainPlan.setCompletionPercentage(String.valueOf
                                            ((double) trainPlan.getCompletionDays()
                                                    / trainPlan.getTotalDays()));
                                }
                                // The detail still holds the day's earlier totals, so subtracting
                                // them replaces its contribution: plan calories 500, earlier 120
                                // and now 200 give 580.
                                trainPlan.setCompletionCalorie(String.valueOf(Double.parseDouble
                                        (completionCalorie) + calory - trainPlanDetail
                                        .getCompleteCalory()));
                                trainPlan.setCompletionDistance(String.valueOf(Double.parseDouble
                                        (completionDistance) + distance - trainPlanDetail
                                        .getCompleteDistance()));

                                // Detail totals are overwritten only after the plan totals above
                                // have used the old values; in the other order the new values
                                // would be subtracted instead.
                                trainPlanDetail.setUsedTime(usedTime);
                                trainPlanDetail.setCompleteCalory(calory);
                                trainPlanDetail.setCompleteDistance(distance);
                                trainPlanDetail.setItems(JsonUtils.toJson(items));

                                trainPlanDetail.setComplete(isFinish);
                                trainPlanDetail.setHasSyncedToServer(false);

                                // The detail is saved before the plan. The upload happens only
                                // when the network is available; otherwise both stay saved, with
                                // the detail marked unsynced.
                                mDataRepository.saveTrainPlanDetail(trainPlanDetail);

                                mDataRepository.saveTrainPlan(trainPlan);

                                LogUtil2.debug(TAG,
                                        "the plan already update--trainPlanDetail=" +
                                                trainPlanDetail);

                                if (AppUtils.isNetworkAvailable()) {
                                    PlanProgressSync.getInstance().uploadTrainPlanProgress
                                            (trainPlanDetail);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * init runs on the caller's thread, so the detail list is ready before the background thread
     * starts; that thread then applies the results in list order.
     */
    public void proceedTrainResults(List<TrainResult> trainResults) {
        init();
        LogUtil2.error(TAG, "proceed true!");
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (TrainResult trainResult : trainResults) {
                    computePlanProgress(trainResult);
                }
            }
        }).start();

    }

    @SuppressWarnings("unchecked")
    public void proceedSports(final List<Sport> sportList) {
        // Reloads the details and then walks the sports on a new thread; the method returns before
        // any progress is saved.
        init();
        LogUtil2.error("test", "proceed true!");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (trainPlanDetails != null && trainPlanDetails.size() > 0) {
                    for (Sport sport : sportList) {
                        // The start time in seconds is formatted into a date string and compared
                        // with each detail's schedule day.
                        String date = DateUtils.formatDateMillis(sport.getStartTime() * 1000L);
                        LogUtil2.debug(TAG, "need compute progress plan date:" + date);
                        for (TrainPlanDetail trainPlanDetail : trainPlanDetails) {
                            if (date.equals(trainPlanDetail.getScheduleDay())) {
                                LogUtil2.debug(TAG, "the day is complete:" + trainPlanDetail
                                        .getComplete());
                                if (!trainPlanDetail.getComplete()) {
                                    Date startTime = new Date(sport.getStartTime() * 1000L);
                                    // The sport's start time is passed as both bounds, together
                                    // with the sport's device data type.
                                    SportQueryResult sportQueryResult = mDataRepository
                                            .querySportSummaryFor(startTime, startTime,
                                                    sport.getDeviceDataType());
                                    LogUtil2.debug(TAG, "the day total distance:" + (sportQueryResult == null
                                            ? null : sportQueryResult.getTotalDistance()) + " target distance:"
                                            + (int) trainPlanDetail.getTargetDistance());

                                    // The target distance is scaled by 1000 before the comparison,
                                    // so a target of 5 needs a total of at least 5000; a day below
                                    // that stays incomplete.
                                    if (sportQueryResult != null && sportQueryResult
                                            .getTotalDistance() >= (trainPlanDetail
                                            .getTargetDistance() * 1000)) {
                                        completedDays.add(trainPlanDetail.getScheduleDay());

                                        TrainPlan trainPlan
                                                = mDataRepository.getTrainPlan(
                                                DataRepository.peekInstance().getCurrentPlanId());
                                        // A missing current plan ends the whole background run, so
                                        // any remaining sports are not processed.
                                        if (trainPlan == null) {
                                            return;
                                        }
                                        String completionCalorie = TextUtils.isEmpty(trainPlan
                                                .getCompletionCalorie()) ? "0" : trainPlan
                                                .getCompletionCalorie();
                                        String completionDistance = TextUtils.isEmpty(trainPlan
                                                .getCompletionDistance())
                                                ? "0" : trainPlan.getCompletionDistance();

                                        // Unlike computePlanProgress, a day that reaches the
                                        // distance always counts as one completed day.
                                        trainPlan.setCompletionDays((short) (trainPlan
                                                .getCompletionDays() + 1));
                                        if (trainPlan.getTotalDays() == 0) {
                                            trainPlan.setCompletionPercentage("0");
                                        } else {
                                            trainPlan.setCompletionPercentage(String.valueOf(
                                                    (double) trainPlan.getCompletionDays()
                                                            / trainPlan
                                                            .getTotalDays()));
                                        }
                                        // As in computePlanProgress, the day totals replace the
                                        // day's earlier contribution, still held by the detail.
                                        trainPlan.setCompletionCalorie(String.valueOf
                                                (Double.parseDouble(completionCalorie)
                                                        + sportQueryResult.getTotalCalory()
                                                        - trainPlanDetail.getCompleteCalory()));

                                        trainPlan.setCompletionDistance(String.valueOf(Double
                                                .parseDouble(completionDistance)
                                                + sportQueryResult
                                                .getTotalDistance() - trainPlanDetail.getCompleteDistance()));

                                        trainPlanDetail
                                                .setUsedTime(sportQueryResult.getTotalUsedTime());
                                        trainPlanDetail
                                                .setCompleteCalory(sportQueryResult.getTotalCalory
                                                        ());
                                        trainPlanDetail.setCompleteDistance(sportQueryResult
                                                .getTotalDistance());
                                        // Items are cleared because this path has no per-aim
                                        // results.
                                        trainPlanDetail.setItems("");

                                        trainPlanDetail.setComplete(true);
                                        trainPlanDetail.setHasSyncedToServer(false);

                                        mDataRepository.saveTrainPlanDetail(trainPlanDetail);
                                        LogUtil2.debug(TAG, "the plan already update--trainPlanDetail="
                                                + trainPlanDetail);

                                        mDataRepository.saveTrainPlan(trainPlan);
                                        LogUtil2.debug(TAG, "the plan already update--trainPlan="
                                                + trainPlan);
                                        if (AppUtils.isNetworkAvailable()) {
                                            PlanProgressSync.getInstance().uploadTrainPlanProgress
                                                    (trainPlanDetail);
                                        }
                                    }
                                    // Only the first detail whose schedule day matches is
                                    // considered for each sport, whether or not that detail was
                                    // completed.
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        }).start();
    }
}
