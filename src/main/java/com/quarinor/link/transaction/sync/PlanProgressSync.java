/*
 * Pushes locally unsynced training-plan progress to the server and marks each record as synced
 * once the server answers with code "0". syncTrainPlans first walks the repository's unsynced
 * target plans, then its unsynced plan details, and starts one asynchronous request per record,
 * each with its own rx Subscriber. Neither loop waits for earlier requests to finish. Detail
 * uploads also carry the completed, non-rest schedule days of the current plan, gathered by
 * collectCompletedDates. Results are written back inside the subscriber callbacks: the train-plan
 * timestamp and synced flag for target plans, and the plan-change state and synced flag for
 * details.
 */
package com.quarinor.link.transaction.sync;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.PlanProgressRequest;
import com.quarinor.link.data.remote.http.entry.PlanProgressResponse;
import com.quarinor.link.data.remote.http.entry.TargetTrainPlanProgress;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

public class PlanProgressSync {
    private static final String TAG = "SyncPlanProgress";

    /**
     * Created on the first getInstance call and reused afterwards; the public constructor can
     * still build separate instances.
     */
    private static PlanProgressSync instance;
    private DataRepository mDataRepository;

    public PlanProgressSync() {
        // The repository reference is taken once, at construction, so DataRepository must already
        // exist when this object is first built.
        mDataRepository = DataRepository.peekInstance();
    }

    public static PlanProgressSync getInstance() {
        if (instance == null) {
            instance = new PlanProgressSync();
        }
        return instance;
    }

    private List<TargetTrainPlan> getTargetTrainPlans() {
        return mDataRepository.getUnsyncedTargetTrainPlans();
    }

    private List<TrainPlanDetail> getTrainPlanDetails() {
        return mDataRepository.getUnsyncedTrainPlanDetails();
    }

    /**
     * A null list from either query skips that phase. Detail requests are issued right after the
     * target-plan requests are issued, not after they complete, so their responses can arrive in
     * any order.
     */
    public void syncTrainPlans() {
        LogUtil2.debug(TAG, "syncTrainPlan()");
        List<TargetTrainPlan> targetTrainPlans = getTargetTrainPlans();
        LogUtil2.debug(TAG, "syncTrainPlan()--targetTrainPlans=" + targetTrainPlans);
        for (int i = 0; targetTrainPlans != null && i < targetTrainPlans.size(); i++) {
            uploadTargetPlanProgress(targetTrainPlans.get(i));
        }

        List<TrainPlanDetail> trainPlanDetails = getTrainPlanDetails();
        LogUtil2.debug(TAG, "syncTrainPlan()--trainPlanDetails=" + trainPlanDetails);
        for (int j = 0; trainPlanDetails != null && j < trainPlanDetails.size(); j++) {
            uploadTrainPlanProgress(trainPlanDetails.get(j));
        }
    }

    /**
     * 计算已完成训练列表
     * Collects the completed dates of all non-rest trainings in the current plan.
     *
     * @return a set of completed dates, or null if no plan is selected
     */
    private Set<String> collectCompletedDates() {
        // Stays null only when the current plan id is "default_none", the no-plan case; in every
        // other case an empty set is returned even when the plan has no details.
        Set<String> completed = null;
        String planId = DataRepository.peekInstance().getCurrentPlanId();
        if ("default_none".equals(planId)) {
            LogUtil2.debug(TAG, "no plan");
            return completed;
        }
        List<TrainPlanDetail> details = new ArrayList<>();
        List<TrainPlanDetail> trainPlans = DataRepository.peekInstance().getTrainPlanDetails(
                planId);
        if (null != trainPlans) {
            for (TrainPlanDetail planDetail : trainPlans) {
                // Drops the entries whose describe is the text parseTrainPlans writes for sport
                // code "0" templates, compared case-insensitively; each detail must have a
                // non-null describe for this call.
                if (planDetail.getDescribe().equalsIgnoreCase("休息")) {
                    continue;
                }
                details.add(planDetail);
            }
        }

        // A HashSet keeps each schedule day once, so two completed entries on the same date yield
        // a single date.
        completed = new HashSet<>();
        if (details != null && details.size() > 0) {
            for (TrainPlanDetail planDetail : details) {
                boolean isComplete = planDetail.getComplete();
                if (isComplete) {
                    completed.add(planDetail.getScheduleDay());
                }
            }
        }
        return completed;
    }

    /**
     * 计划抽象为json,上传到服务器
     */
    public void uploadTargetPlanProgress(TargetTrainPlan targetTrainPlan) {
        // Builds the request body from the stored target-plan totals. The category code is fixed
        // at 2 for this kind of request, while detail uploads send 1.
        TargetTrainPlanProgress trainPlanProgress = new TargetTrainPlanProgress();
        trainPlanProgress.setPlanId(targetTrainPlan.getPlanId());
        trainPlanProgress.setCalory(targetTrainPlan.getCompleteCalory());
        trainPlanProgress.setCompletionCount(targetTrainPlan.getCompletionCount());
        trainPlanProgress.setPlanCategoryCode(2);
        trainPlanProgress.setUsedTime(targetTrainPlan.getUsedTime());
        trainPlanProgress.setSportId(targetTrainPlan.getSportId());
        trainPlanProgress.setCompletionDistance(targetTrainPlan.getCompleteDistance());

        mDataRepository.requestTargetPlanProgress(trainPlanProgress, new Subscriber() {
            @Override
            public void onCompleted() {
                LogUtil2.debug(TAG, "uploadTargetPlanProgress--onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.debug(TAG, "uploadTargetPlanProgress--onError()-e=" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((CommonResponse) o);
            }

            // On code "0", the response data must be a numeric string, which is parsed as a
            // timestamp. The stored train-plan timestamp only moves forward: a stored 1500 with a
            // returned 1200 keeps 1500. This is the same timestamp that
            // TargetTrainSyncRequest.sync passes to the repository. Any other code leaves the
            // target plan's synced flag unset.
            public void handleResponse(CommonResponse response) {
                String code = response.getCode();
                LogUtil2.debug(TAG, "uploadTargetPlanProgress--onNext()-code=" + code);
                if ("0".equals(code)) {
                    long time = mDataRepository.getTrainPlanTimestamp();
                    if (Long.valueOf((String) response.getData()) > time) {
                        mDataRepository.setTrainPlanTimestamp(Long.valueOf((String) response.getData()));
                    }
                    targetTrainPlan.setHasSyncedToServer(true);
                    mDataRepository.updateTargetTrainPlan(targetTrainPlan);
                    LogUtil2.debug(TAG, "uploadTargetPlanProgress--onNext()-sync web server trainPlan=" +
                            targetTrainPlan);
                }
            }
        });
    }

    /**
     * 计划抽象为json,上传到服务器
     */
    public void uploadTrainPlanProgress(final TrainPlanDetail trainPlanDetail) {
        // If no plan is stored for the detail's planId, nothing is sent and the detail keeps its
        // unsynced state.
        String planId = trainPlanDetail.getPlanId();
        TrainPlan trainPlan = mDataRepository.getTrainPlan(planId);
        if (null == trainPlan) {
            return;
        }

        // Plan-wide totals come from the TrainPlan, while the date, used time, distance, calories
        // and items come from this one detail.
        PlanProgressRequest request = new PlanProgressRequest();
        request.setId(trainPlan.getPlanId());
        request.setCalory(trainPlan.getCompletionCalorie());
        request.setComplete_rate(trainPlan.getCompletionPercentage());
        request.setCount(String.valueOf(trainPlan.getCompletionDays()));
        request.setDistance(trainPlan.getCompletionDistance());
        request.setDate(trainPlanDetail.getScheduleDay());
        // The set covers the repository's current plan, which need not be the detail's own plan. A
        // null set, meaning no plan is selected, skips the add below.
        Set<String> completedDates = collectCompletedDates();
        // Include this detail's own date if it is complete.
        if (completedDates != null && trainPlanDetail.getComplete()) {
            completedDates.add(trainPlanDetail.getScheduleDay());
        }
        // The completed dates travel as one string field, serialized with JsonUtils.
        request.setComplete_date(JsonUtils.toJson(completedDates));
        request.setPlan_category_code(1);

        //add 4 params
        request.setUsed_time(trainPlanDetail.getUsedTime());
        request.setComplete_distance(trainPlanDetail.getCompleteDistance());
        request.setComplete_calory(trainPlanDetail.getCompleteCalory());
        request.setItems(trainPlanDetail.getItems());
        LogUtil2.error("test", "date upload" + request.toString());
        mDataRepository.requestPlanProgressSync(request, new Subscriber() {
            @Override
            public void onCompleted() {
                LogUtil2.debug(TAG, "uploadTrainPlanProgress onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.debug(TAG, "uploadTrainPlanProgress onError()--e=" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object object) {
                handleResponse((CommonResponse<PlanProgressResponse>) object);
            }

            // On code "0", the server's changeplan value is stored, then the detail is marked
            // synced and saved; other codes change nothing locally.
            public void handleResponse(CommonResponse<PlanProgressResponse> response) {
                String code = response.getCode();
                LogUtil2.debug(TAG, "uploadTrainPlanProgress--onNext()-code=" + code);
                if ("0".equals(code)) {
                    PlanProgressResponse data = response.getData();
                    //Update plan_change status to reflect server side status
                    LogUtil2.debug(TAG, "the changeplan:" + data.getChangeplan());
                    mDataRepository.setPlanChange(data.getChangeplan());
                    trainPlanDetail.setHasSyncedToServer(true);
                    mDataRepository.saveTrainPlanDetail(trainPlanDetail);
                    LogUtil2.debug(TAG, "uploadTargetPlanProgress--onNext()-sync web server trainPlanDetail=" +
                            trainPlanDetail);
                }
            }
        });
    }
}
