/*
 * Turns server training-plan data into local TrainPlan and TrainPlanDetail records through
 * DataRepository. parseTrainPlans expands each plan's sport templates into one detail per training
 * entry or rest day, dated from the plan's start date, and then saves all details, all plans and a
 * plan-selection cache entry. parseComplete merges a server progress record into the current plan.
 * It marks completed dates, replaces a day's progress only when the server has more finished
 * items, and rewrites the plan totals only when the server's distance and calories are not below
 * the local ones. Both paths lean on the repository's current plan id.
 */
package com.quarinor.link.transaction.sync;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.TrainItem;
import com.quarinor.link.data.remote.http.entry.TrainPlanComplete;
import com.quarinor.link.data.remote.http.entry.TrainPlanDataResponse;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainPlanParser {
    private static final String TAG = "QuarinorPlanParser";
    private DataRepository mDataRepository;

    private TrainPlanParser(DataRepository dataRepository) {
        mDataRepository = dataRepository;
    }

    public static TrainPlanParser create(DataRepository dataRepository) {
        return new TrainPlanParser(dataRepository);
    }

    private void parseCompleteDates(String completeDate) {
        // Expects a bracketed list of quoted dates. The first and last characters are dropped, the
        // rest is split on commas, and each piece loses its own first and last character. For
        // example, ["a","b"] becomes "a" and "b", then a and b. No trimming is done, so a space
        // after a comma would stay inside the piece.
        String dates = completeDate.substring(1, completeDate.length() - 1);
        String[] date = dates.split(",");
        LogUtil2.debug(TAG, "date one  exe  " + date[0]);
        String planId = mDataRepository.getCurrentPlanId();
        // Flags are set only when a plan is selected. Each date is marked complete under the
        // current plan id, not under the id carried by the server record.
        if ( !planId.equals("default_none")) {
            for (String d : date) {
                LogUtil2.debug(TAG, "jdoe planId:" + planId + " date:" + d);
                if ( !TextUtils.isEmpty(d)) {
                    d = d.substring(1, d.length() - 1);
                    mDataRepository.setTrainPlanFlag(planId, d, true);
                }
            }
        }
    }

    /**
     * Each array element must be an object with date, used_time, complete_calory,
     * complete_distance and items. A missing key or a non-object element throws, and the single
     * catch around the whole loop means every element after the failing one is skipped.
     */
    private void updateDetailsFromJson(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            String planId = mDataRepository.getCurrentPlanId();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String date = jsonObject.getString("date");
                long usedTime = jsonObject.getLong("used_time");
                double completeCalory = jsonObject.getDouble("complete_calory");
                double completeDistance = jsonObject.getDouble("complete_distance");
                String items = jsonObject.getString("items");
                // The lookup uses the current plan id; a date with no local detail is ignored.
                TrainPlanDetail trainPlanDetail = mDataRepository.getTrainPlanDetail(date, planId);
                LogUtil2.debug(TAG, "getTrainPlanDetailById=" + trainPlanDetail);
                if (trainPlanDetail != null) {
                    // Server progress wins only when its sum of isFinish values is strictly
                    // greater. For example, local items finishing 1,1,0 (total 2) against server
                    // items 1,0,0 (total 1) keep the local detail, and a tie also keeps it. When
                    // either items value is null, the comparison is skipped and the server values
                    // overwrite the detail.
                    if (trainPlanDetail.getItems() != null && items != null) {
                        List<TrainItem> localList = trainPlanDetail.getItemList();
                        List<TrainItem> serverList = (List<TrainItem>) JsonUtils.fromJsonType(items, new TypeToken<List<TrainItem>>
                                () {
                        }.getType());
                        int localCount = 0;
                        for (TrainItem item : localList) {
                            localCount += item.isFinish();
                        }
                        int serverCount = 0;
                        for (TrainItem item : serverList) {
                            serverCount += item.isFinish();
                        }
                        if (localCount >= serverCount) {
                            LogUtil2.debug(TAG, "本地示例训练计划已是最新进度，不更新--" + trainPlanDetail);
                            continue;
                        }
                    }
                    trainPlanDetail.setUsedTime(usedTime);
                    trainPlanDetail.setCompleteCalory(completeCalory);
                    trainPlanDetail.setCompleteDistance(completeDistance);
                    trainPlanDetail.setItems(items);
                    mDataRepository.saveTrainPlanDetail(trainPlanDetail);
                    LogUtil2.debug(TAG, "更新本地示例训练计划进度--" + trainPlanDetail);
                    LogUtil2.debug(TAG, "addToTrainPlanDetailDB=" + trainPlanDetail);
                }
            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, "jdoe setTrainPlan-error=" + e.getMessage());
        }
    }

    /**
     * The server totals are applied only when its distance and calories are both non-empty and
     * neither is below the local value; an empty local value always lets the server win. For
     * example, server distance 5.0 and calories 300 against local 5.0 and 320 leave the plan
     * untouched. Non-numeric strings throw NumberFormatException, which this method doesn't catch.
     */
    private void updatePlanFromComplete(TrainPlanComplete serverComplete, TrainPlan localPlan) {
        if (!TextUtils.isEmpty(serverComplete.getDistance()) && !TextUtils.isEmpty(serverComplete.getCalory()) &&
                (TextUtils.isEmpty(localPlan.getCompletionDistance()) || !(Double.parseDouble(serverComplete
                        .getDistance()) < Double.parseDouble(localPlan.getCompletionDistance()))) &&
                (TextUtils.isEmpty(localPlan.getCompletionCalorie()) || !(Double.parseDouble(serverComplete.getCalory
                        ()) < Double.parseDouble(localPlan.getCompletionCalorie())))) {
            // A new TrainPlan is filled in: progress, id, types and start date come from the
            // server, while alarm, name, total days and planIdNew are carried over from the local
            // plan. The server count must parse as a short.
            TrainPlan update = new TrainPlan();
            update.setCompletionCalorie(serverComplete.getCalory());
            update.setCompletionDays(
                    Short.parseShort(serverComplete.getCount()));
            update.setCompletionDistance(serverComplete.getDistance());
            update.setCompletionPercentage(serverComplete.getComplete_rate());
            update.setPlanId(serverComplete.getId());
            update.setParentType(serverComplete.getParent_type());
            update.setType(serverComplete.getType());
            update.setAlarm(localPlan.getAlarm());
            update.setName(localPlan.getName());
            update.setTotalDays(localPlan.getTotalDays());
            update.setStartDate(serverComplete.getStart_date());
            update.setPlanIdNew(localPlan.getPlanIdNew());
            LogUtil2.debug(TAG, "updateTrainPlanById:" + update);
            mDataRepository.updateTrainPlan(update);
            // The updated plan becomes the current plan, so later calls that read the current plan
            // id use the server record's id.
            markPlanUpdated(update.getPlanId());
        }
    }

    private void markPlanUpdated(String planId) {
        mDataRepository.setHasTrainingPlan(true);
        mDataRepository.setCurrentPlanId(planId);
        Log.d(TAG, "updateTrainPlanId:" + planId);
    }

    /**
     * Date flags and day details are applied first because both read the current plan id, and
     * updatePlanFromComplete, running last, may switch that id to the server record's id.
     */
    public void parseComplete(TrainPlanComplete server, TrainPlan local) {
        if ( !TextUtils.isEmpty(server.getComplete_date())) {
            parseCompleteDates(server.getComplete_date());
        }
        LogUtil2.debug(TAG, "getSchedule_days()" + server.getSchedule_days());
        if ( !TextUtils.isEmpty(server.getSchedule_days())) {
            updateDetailsFromJson(server.getSchedule_days());
        }
        updatePlanFromComplete(server, local);
    }

    public void parseTrainPlans(List<TrainPlanDataResponse.DataBean> data) {
        LogUtil2.debug(TAG, "parserTrainPlan()");
        List<TrainPlanDetail> details = new ArrayList<>();
        List<TrainPlan> plans = new ArrayList<>();
        details.clear();
        plans.clear();
        // This counts training entries of the plan being built and is reset for each plan. Rest
        // days are not counted.
        int totalDays = 0;
        String total_exercise_days = null;
        TrainPlan trainPlan = null;
        // An empty data list builds nothing, so nothing is saved and no cache entry is written.
        for (int i = 0; i < data.size(); i++) {
            LogUtil2.debug(TAG, "for()--i" + i);
            String planId = data.get(i).getId();
            String planIdNew = data.get(i).getId();
            if (TextUtils.isEmpty(planIdNew) && planId != null && planId.length() >= 12) {
                planIdNew = planId.substring(0, 12);
            }
            Log.d("rroeTag", "planId2: " + planIdNew);
            String name = data.get(i).getName();
            String type = data.get(i).getType();
            String parent_type = data.get(i).getParent_type();
            String strDate = data.get(i).getStart_date();
            String alarm_clock = (String) data.get(i).getAlarm_clock();
            short completion_days = data.get(i).getCompletion_days();
            // A missing alarm is stored as an empty string, so the plan's alarm is never null.
            if (alarm_clock == null) {
                alarm_clock = "";
            }
            totalDays = 0;
            trainPlan = new TrainPlan();
            trainPlan.setPlanId(planId);
            trainPlan.setPlanIdNew(planIdNew);
            trainPlan.setName(name);
            trainPlan.setType(type);
            trainPlan.setParentType(parent_type);
            trainPlan.setStartDate(strDate);
            trainPlan.setCompletionDays(completion_days);
            // A freshly parsed plan starts with "0" string totals, which updatePlanFromComplete
            // later compares numerically against server values.
            trainPlan.setCompletionCalorie("0");
            trainPlan.setCompletionPercentage("0");
            trainPlan.setCompletionDistance("0");
            trainPlan.setAlarm(alarm_clock);
            plans.add(trainPlan);
            LogUtil2.debug(TAG, "jdoe xxxx trainPlan:" + trainPlan);
            // Details are kept for every plan, so all plans' details reach the save loop below.
            List<TrainPlanDataResponse.DataBean.SportTemplateJsonBean> templates = data
                    .get(i).getSport_template_json();
            // This includes rest days. It ends up holding the last plan's value.
            total_exercise_days = String.valueOf(templates.size());
            for (int j = 0; j < templates.size(); j++) {
                LogUtil2.debug(TAG, "sport_template--for()--j" + j);
                // Sport "1" is a training day whose datail may hold several entries, and each
                // entry becomes its own detail on the same date. Sport "0" becomes one rest
                // detail, and any other sport value adds nothing for that day.
                if (templates.get(j).getSport().equals("1")) {
                    Object dataObject = templates.get(j).getDatail();
                    // The datail value arrives as a generic object and is re-serialized with Gson
                    // so org.json can walk it as an array. If it isn't an array, or an entry lacks
                    // sigledetail or sport_distance, the JSONException skips the rest of that
                    // template's entries.
                    String json = new Gson().toJson(dataObject);
                    LogUtil2.debug(TAG, "onNext: " + json);
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int k = 0; k < jsonArray.length(); k++) {
                            LogUtil2.debug(TAG, "jsonArray--for()--k" + k);
                            JSONObject jsonObject = (JSONObject) jsonArray.get(k);
                            String sigledetail = jsonObject.getString("sigledetail");
                            String sigledetail_format;
                            // sigledetail-format is optional: when it is absent, the format falls
                            // back to an empty string and the entry is still added.
                            try {
                                sigledetail_format = jsonObject.getString("sigledetail-format");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sigledetail_format = "";
                                LogUtil2.debug(TAG, "sigledetail_format,JSONException=" +
                                        e.getMessage());
                            }
                            // The distance text is parsed as an int and narrowed to short.
                            // Non-numeric text throws NumberFormatException, which the surrounding
                            // JSONException catch does not handle.
                            short sport_distance = (short) Integer.parseInt(jsonObject.getString("sport_distance"));
                            TrainPlanDetail trainPlanDetail = new TrainPlanDetail();
                            trainPlanDetail.setPlanId(planId);
                            // The date is the start date plus the template index j, so position
                            // sets the date; j = 2 gives the third day.
                            trainPlanDetail.setScheduleDay(DateUtils.addDaysToString(data.get(i).getStart_date(), j));
                            trainPlanDetail.setDescribe(sigledetail);
                            trainPlanDetail.setDescribeFormat(sigledetail_format);
                            trainPlanDetail.setTargetDistance(sport_distance);
                            LogUtil2.debug(TAG, "jsonArray--for()--k" + k + "--trainPlanDetail=" + trainPlanDetail);
                            details.add(trainPlanDetail);
                            totalDays++;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil2.debug(TAG, "JSONException=" + e.getMessage());
                    }
                } else if (templates.get(j).getSport().equals("0")) {
                    TrainPlanDetail trainPlanDetail = new TrainPlanDetail();
                    trainPlanDetail.setPlanId(planId);
                    LogUtil2.debug(TAG, "equals(\"0\")-getDateStr-start");
                    String scheduleDay = DateUtils.addDaysToString(data.get(i).getStart_date(), j);
                    LogUtil2.debug(TAG, "equals(\"0\")-getDateStr-end");
                    trainPlanDetail.setScheduleDay(scheduleDay);
                    trainPlanDetail.setDescribe("休息");
                    details.add(trainPlanDetail);
                }
            }
            // The total is written onto each plan built.
            trainPlan.setTotalDays((short) totalDays);
        }
        // Every plan's details are saved before any plan is saved.
        for (TrainPlanDetail detail : details) {
            LogUtil2.debug(TAG, "onNext: addToTrainPlanDetailDB--detailitem=" + detail.toString());
            LogUtil2.debug(TAG, "onNext: addToTrainPlanDetailDB--start=");
            DataRepository.peekInstance().saveTrainPlanDetail(detail);
            LogUtil2.debug(TAG, "onNext: addToTrainPlanDetailDB--end=");
        }
        for (TrainPlan plan : plans) {
            LogUtil2.debug(TAG, "onNext: 存储数据库--TrainPlan=" + plan);
            DataRepository.peekInstance().setCurrentPlanId(trainPlan.getPlanId());
            DataRepository.peekInstance().setCurrentPlanIdTwo(trainPlan.getPlanIdNew());
            LogUtil2.debug(TAG, "onNext: 存储数据库--result=" +
                    DataRepository.peekInstance().saveTrainPlan(plan));
            // saveCache is called once per plan with the same plan_select_info key, each time with
            // that plan's parent type, type and start date.
            Map<String, Object> map = new HashMap<>();
            map.put("parent_type", plan.getParentType());
            LogUtil2.debug(TAG, "parent_type=" + plan.getParentType());
            map.put("type", plan.getType());
            LogUtil2.debug(TAG, "type=" + plan.getType());
            map.put("strdate", plan.getStartDate());
            LogUtil2.debug(TAG, "strdate=" + plan.getStartDate());
            map.put("total_exercise_days", total_exercise_days);
            LogUtil2.debug(TAG, "total_exercise_days=" + total_exercise_days);
            LogUtil2.debug(TAG, "=" + (map));
            DataRepository.peekInstance().saveCache("plan_select_info", map);
        }
    }
}
