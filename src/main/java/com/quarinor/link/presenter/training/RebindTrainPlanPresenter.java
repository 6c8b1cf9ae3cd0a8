/*
 * Rebinds the user's training plan. applyRebindPlan sends the request. RebindTrainPlanAction
 * rebuilds the local plan and its day-by-day details from the returned template.
 * RebindTrainPlanSubscriber then reacts to the response code and, on success, fetches the current
 * plan's completion, which CurrentTrainPlanSubscriber merges locally before refreshing the train
 * list and showing the rebind dialog. Every subscription is added to the CompositeSubscription
 * given to setSubscription, so that call must come before applyRebindPlan. The string
 * "default_none" marks "no current plan": it is written when the server reports no plan and is
 * checked before a rebuild.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.RebindTrainPlanData;
import com.quarinor.link.data.model.SportTemplateData;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanData;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.TrainPlanComplete;
import com.quarinor.link.transaction.sync.TrainPlanParser;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RebindTrainPlanPresenter implements RebindContract.RebindPresenter {
    private static final String TAG = "RebindTrainPlanPresenter";
    RebindContract.RebindView mView;
    private DataRepository mDataRepository;
    private Activity mActivity;
    private CompositeSubscription mSubscriptions;
    /**
     * The plan last rebuilt by saveRebindPlan; it is assigned only at the end of a successful
     * rebuild.
     */
    private TrainPlan trainPlan;

    public RebindTrainPlanPresenter(RebindContract.RebindView mView, Activity mActivity) {
        this.mView = mView;
        this.mActivity = mActivity;
        this.mDataRepository = DataRepository.getInstance(mActivity);
    }

    @Override
    public void applyRebindPlan(RebindTrainPlanData rebindTrainPlanData) {
        Subscription subscription = DataRepository.peekInstance().requestRebindTrainPlan(rebindTrainPlanData, new RebindTrainPlanAction(), new
                RebindTrainPlanSubscriber());
        mSubscriptions.add(subscription);
    }

    class RebindTrainPlanSubscriber extends Subscriber<CommonResponse<TrainPlanData>> {

        final List<String> planIds = new ArrayList<>();

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.debug(TAG, "RebindTrainPlanSubscriber onError: 错误信息 : " + e.toString());
        }

        @Override
        public void onNext(CommonResponse<TrainPlanData> commonResponse) {
            LogUtil2.debug(TAG, "RebindTrainPlanSubscriber onNext: commonResponse : " + commonResponse);

            // Only code "0" chains the completion fetch; the negative codes each show a toast and
            // any other code is ignored, and getCode() must not be null here.
            if (commonResponse.getCode().equals("0")) {
                Subscription subscription = DataRepository.peekInstance().fetchCurrentTrainPlanComplete(new CurrentTrainPlanSubscriber());
                mSubscriptions.add(subscription);

            } else if (commonResponse.getCode().equals("-1")) {
                // In turn, these three toasts say that the user has no matching plan, that the
                // plan has no matching difficulty level, and that no matching sport template
                // exists.
                ToastHelper.showToast(mActivity, "用户没有建立对应的计划", Toast.LENGTH_SHORT);
            } else if (commonResponse.getCode().equals("-2")) {
                ToastHelper.showToast(mActivity, "训练计划没有对应的难度等级", Toast.LENGTH_SHORT);
            } else if (commonResponse.getCode().equals("-3")) {
                ToastHelper.showToast(mActivity, "没有建立对应的运动模板", Toast.LENGTH_SHORT);
            }
        }
    }

    class RebindTrainPlanAction implements Action1<CommonResponse<TrainPlanData>> {

        @Override
        public void call(CommonResponse<TrainPlanData> commonResponse) {
            saveRebindPlan(commonResponse);
        }

        public void saveRebindPlan(CommonResponse<TrainPlanData> commonResponse) {
            LogUtil2.debug(TAG, "onNext: " + commonResponse.getCode() + "\n" + commonResponse.getMsg());
            // Success with no data means there is nothing to rebuild, so only the dialog is shown.
            if (commonResponse.getCode().equals("0")) {
                if (commonResponse.getData() == null) {
                    mView.showRebindDialog();
                }else {
                    String currentPlanId = DataRepository.peekInstance().getCurrentPlanId();
                    // "default_none" means no current plan is set; the method stops here before
                    // deleting anything.
                    if (currentPlanId.equals("default_none")) {
                        Toast.makeText(mActivity, "获取训练计划ID失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Old details are dropped before the new ones are saved, while the plan record
                    // loaded by the old ID is reused, so its completion days carry over to the new
                    // plan.
                    DataRepository.peekInstance().deleteTrainPlanDetail(currentPlanId);
                    TrainPlan trainPlan = DataRepository.peekInstance().getTrainPlan(currentPlanId);
                    LogUtil2.debug(TAG, "trainPlan:" + trainPlan);
                    LogUtil2.debug(TAG, "onNext: " + commonResponse.getData().getId());
                    String planId = commonResponse.getData().getId();
                    String name = commonResponse.getData().getName();
                    String type = commonResponse.getData().getType();
                    short complete_days = trainPlan.getCompletionDays();

                    List<TrainPlanDetail> planDetails = new ArrayList<>();
                    List<SportTemplateData> sportTemplateDataList = commonResponse.getData().getSport_template_json();
                    // Counts detail entries, not calendar days: a day with two entries adds 2, and
                    // rest days add nothing.
                    int trainDays = 0;
                    // The list index is the offset from start_date, so entry 0 is scheduled on
                    // start_date and entry 3 three days later.
                    for (int day = 0; day < sportTemplateDataList.size(); day++) {
                        String sport = sportTemplateDataList.get(day).getSport();
                        if (sportTemplateDataList.get(day).getSport().equals("1")) {
                            // The detail arrives as a generic list; turning it into a JSON string
                            // with Gson lets org.json read its fields by key.
                            List<?> dataList = (List<?>) sportTemplateDataList.get(day).getDatail();
                            Gson gson = new Gson();
                            String list = gson.toJson(dataList);
                            try {
                                JSONArray jsonArray = new JSONArray(list);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = (JSONObject) jsonArray.get(i);
                                    String des = jo.getString("sigledetail");
                                    String desFormat = jo.getString("sigledetail-format");
                                    // The parsed int is narrowed to short, so values above 32767
                                    // wrap (40000 becomes -25536), and a non-numeric value throws
                                    // NumberFormatException, which the JSONException catch does
                                    // not take.
                                    short distance = (short) Integer.parseInt(jo.getString("sport_distance"));
                                    TrainPlanDetail trainPlanDetail = new TrainPlanDetail();
                                    trainPlanDetail.setPlanId(planId);
                                    trainPlanDetail.setScheduleDay(DateUtils.addDaysToString(commonResponse.getData().getStart_date(), day));
                                    trainPlanDetail.setDescribe(des);
                                    trainPlanDetail.setDescribeFormat(desFormat);
                                    trainPlanDetail.setTargetDistance(distance);
                                    planDetails.add(trainPlanDetail);
                                    trainDays++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (sportTemplateDataList.get(day).getSport().equals("0")) {
                            TrainPlanDetail trainPlanDetail = new TrainPlanDetail();
                            trainPlanDetail.setPlanId(planId);
                            trainPlanDetail.setScheduleDay(DateUtils.addDaysToString(commonResponse.getData().getStart_date(), day));
                            trainPlanDetail.setDescribe("休息");
                            planDetails.add(trainPlanDetail);
                        }
                    }

                    trainPlan.setPlanId(planId);
                    trainPlan.setName(name);
                    trainPlan.setType(type);
                    trainPlan.setTotalDays((short) trainDays);
                    //计算完成百分比
                    LogUtil2.debug(TAG, "completion_days:" + complete_days + " " + trainDays);
                    // This guard stores the string "0" when nothing is completed or there are no
                    // training entries, instead of dividing by zero; otherwise, for example, 3
                    // completed out of 12 gives 0.25, stored as "0.25".
                    if (complete_days == 0 || trainDays == 0) {
                        trainPlan.setCompletionPercentage("0");
                    } else {
                        float percentage = (float) complete_days / trainDays;
                        trainPlan.setCompletionPercentage(Float.toString(percentage));
                    }

                    for (TrainPlanDetail trainPlanDetail : planDetails) {
                        DataRepository.peekInstance().saveTrainPlanDetail(trainPlanDetail);
                    }

                    LogUtil2.debug(TAG, "计算完ctrainPlan:" + trainPlan);
                    // The new ID becomes current only after the details have been saved under it.
                    DataRepository.peekInstance().setCurrentPlanId(trainPlan.getPlanId());
                    DataRepository.peekInstance().setCurrentPlanIdTwo(trainPlan.getPlanIdNew());
                    boolean isSuccess = DataRepository.peekInstance().saveTrainPlan(trainPlan);
                    LogUtil2.debug(TAG, "isSuccess:" + isSuccess);
                    RebindTrainPlanPresenter.this.trainPlan = trainPlan;

                }
            }
        }
    }


    private class CurrentTrainPlanSubscriber extends Subscriber<CommonResponse<TrainPlanComplete>> {
        TrainPlanComplete completion;
        /**
         * A Handler built with no arguments binds to the Looper of the thread that creates this
         * subscriber, so handleMessage runs on that thread.
         */
        private Handler mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                mDataRepository.notifyRefreshTrainList();
                mView.showRebindDialog();
            }
        };
        @Override
        public void onNext(CommonResponse<TrainPlanComplete> complete) {
            handleCompleteResponse(complete);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LogUtil2.debug(TAG, "CurrentTrainPlanSubscriber--onError-" + e.getMessage());

        }

        public void handleCompleteResponse(CommonResponse<TrainPlanComplete> response) {
            LogUtil2.debug(TAG, "CurrentTrainPlanSubscriber--onNext-" + response.getMsg());

            String code = response.getCode();
            // Putting the constant first makes a null code match no branch instead of throwing.
            if ("0".equals(code)) {
                completion = response.getData();
                TrainPlan trainPlan = mDataRepository.getTrainPlan(completion.getId());
                LogUtil2.debug(TAG, "onNext: "+completion.getChangeplan());
                mDataRepository.setPlanChange(completion.getChangeplan());
                // Without a local plan for the returned ID, the completion is not parsed and
                // neither the refresh nor the dialog happens, although the plan-change flag has
                // already been stored.
                if (trainPlan != null) {
                    TrainPlanParser.create(mDataRepository).parseComplete(completion, trainPlan);
                    mHandler.sendEmptyMessage(0);
                }
            } else if ("-1".equals(code)) {
                // Code "-1" means the server has no plan, so local plan state is reset to the
                // "default_none" marker and the stored plans are cleared.
                mDataRepository.setHasTrainingPlan(false);
                mDataRepository.setCurrentPlanId("default_none");
                mDataRepository.setCurrentPlanIdTwo("default_none");
                mDataRepository.setTrainPlanDeleted("true");
                mDataRepository.clearTrainPlans();
            }
        }
    }

    @Override
    public void setSubscription(CompositeSubscription mSubscription) {
        this.mSubscriptions = mSubscription;
    }
}
