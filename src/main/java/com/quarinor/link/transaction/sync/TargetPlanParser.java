/*
 * Applies a server list of target training plans to local storage and, for plans dated today, to a
 * connected Bluetooth device. syncPlans walks the list, sends Delete items to deletePlan and every
 * other action to savePlan, and keeps the newest stamp among saved items as the sync timestamp.
 * Each method returns only the local result. The device push runs asynchronously and, on success,
 * logs and triggers a sport-reminder sync.
 */
package com.quarinor.link.transaction.sync;

import android.content.Context;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.remote.http.entry.TargetTrainPlanDataResponse;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.util.LogUtil2;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 目标训练计划数据解析类
 */

public class TargetPlanParser {

    private static final String TAG = "TargetPlanParser";


    private Context mContext;

    private DataRepository mDataRepository;

    private TargetPlanParser(DataRepository dataRepository, Context context) {
        mContext = context;
        mDataRepository = dataRepository;
    }

    public static TargetPlanParser create(DataRepository dataRepository, Context context) {
        return new TargetPlanParser(dataRepository, context);
    }

    public boolean syncPlans(TargetTrainPlanDataResponse response) {
        boolean anySaved = false;
        // Only code "0" is processed; any other code leaves storage untouched and returns false.
        if ("0".equals(response.getCode())) {
            List<TargetTrainPlanDataResponse.DataBean> list = response.getData();
            for (int i = 0; i < list.size(); i++) {
                boolean saved = false;
                String planId = list.get(i).getPlan_id();
                // A Delete for a plan that is not stored locally is skipped and counts as not
                // saved.
                if ("Delete".equals(list.get(i).getAction())) {
                    TargetTrainPlan plan = mDataRepository.getTargetTrainPlan(planId);
                    if (plan != null) {
                        saved = deletePlan(plan);
                    }
                } else if ("Update".equals(list.get(i).getAction())) {
                    saved = savePlan(list.get(i));
                } else if ("Add".equals(list.get(i).getAction())) {
                    saved = savePlan(list.get(i));
                } else {
                    saved = savePlan(list.get(i));
                }
                if (saved) {
                    anySaved = true;
                }
                // The stored timestamp only moves forward, and only for saved items: starting from
                // 100, a saved item stamped 150 sets 150, and a later saved item stamped 120
                // leaves it at 150.
                long lastDeviceTime = mDataRepository.getTrainPlanTimestamp();
                if (list.get(i).getStamp() > lastDeviceTime && saved) {
                    mDataRepository.setTrainPlanTimestamp(list.get(i).getStamp());
                }
            }
        }
        // True if at least one item changed local storage.
        return anySaved;
    }

    /**
     * A null create time becomes an empty string, and the server's calory value maps onto the
     * plan's completed calories.
     */
    private TargetTrainPlan convertToPlan(TargetTrainPlanDataResponse.DataBean dataBean) {
        TargetTrainPlan plan = new TargetTrainPlan();
        plan.setPlanId(dataBean.getPlan_id());
        plan.setSportId(dataBean.getSport_id());
        plan.setCompleteCalory(dataBean.getCalory());
        plan.setCompletionCount(dataBean.getComplete_count());
        plan.setTargetCount(dataBean.getTarget_count());
        plan.setTargetDate(dataBean.getTarget_date());
        plan.setTrainName(dataBean.getTrain_name());
        plan.setTrainType(dataBean.getTrain_type());
        plan.setTargetType(dataBean.getTarget_type());
        plan.setUsedTime(dataBean.getUsed_time());
        plan.setCompleteDistance(dataBean.getComplete_distance());
        plan.setCreateTime(dataBean.getCreateTime() == null?"":dataBean.getCreateTime());
        return plan;
    }

    private boolean deletePlan(TargetTrainPlan plan) {
        // The local deletion runs first, and its result is returned whatever the device does.
        boolean result = mDataRepository.deleteTargetTrainPlan(plan.getPlanId());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(System.currentTimeMillis());
        // The device is told only when it is connected and the plan's target date equals today's
        // date in yyyy-MM-dd form.
        if (BluetoothManager.getInstance(mContext).isConnected() && today.equals(plan.getTargetDate())) {
            DataRepository.peekInstance().deleteDeviceTargetPlan(plan.getPlanId(), new TransactionCallback() {
                @Override
                public void onResult(Transaction transaction, int responseCode, byte[] data) {
                    // Success requires response code 0 and a first data byte of 0.
                    boolean result = responseCode == 0 && data[0] == 0;
                    LogUtil2.debug(TAG, "删除目标训练计划数据-同步完成，结果：" + (result ? "成功" : "失败") );
                    if (result){
                        LogUtil2.debug(TAG, "onResponse: 删除目标训练计划数据同步完成！！！");
                        AutomaticSyncManager.getInstance().syncSportReminder();
                    }
                }
            });
        }
        LogUtil2.debug(TAG, "SyncTargetTrainSubscriber --onNext()-delete-targetTrain-" + plan.toString());
        LogUtil2.debug(TAG, "SyncTargetTrainSubscriber --onNext()-delete-result=" + result);
        return result;
    }

    private boolean savePlan(TargetTrainPlanDataResponse.DataBean dataBean) {
        boolean saveResult = false;
        TargetTrainPlan plan = mDataRepository.getTargetTrainPlan(dataBean.getPlan_id());
        // An incoming plan replaces a stored one only if it has strictly more used time: with 30
        // stored, an incoming 30 is skipped and returns false, while an incoming 45 is saved.
        if (plan != null && plan.getUsedTime() >= dataBean.getUsed_time()) {
            return false;
        }
        TargetTrainPlan targetTrainPlan = convertToPlan(dataBean);
        saveResult = mDataRepository.saveTargetTrainPlan(targetTrainPlan);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(System.currentTimeMillis());
        // Same today-and-connected rule as deletion; plans for other dates are only stored
        // locally.
        if (BluetoothManager.getInstance(mContext).isConnected() && today.equals(targetTrainPlan.getTargetDate())) {
            DataRepository.peekInstance().sendTargetTrainPlan(targetTrainPlan, new TransactionCallback() {
                @Override
                public void onResult(Transaction transaction, int responseCode, byte[] data) {
                    boolean result = responseCode == 0 && data[0] == 0;
                    LogUtil2.debug(TAG, "目标训练计划数据-同步完成，结果：" + (result ? "成功" : "失败") );
                    if (result) {
                        // Once the device confirms, the plan is marked synced and written again,
                        // then reminders are resynced.
                        targetTrainPlan.setHasSyncedToDevice(true);
                        DataRepository.peekInstance().updateTargetTrainPlan(targetTrainPlan);
                        LogUtil2.debug(TAG, "onResponse: 目标训练计划数据同步完成！！！");
                        AutomaticSyncManager.getInstance().syncSportReminder();
                    }
                }
            });
        }
        LogUtil2.debug(TAG, "SyncTargetTrainSubscriber --onNext()-save-targetTrain-" + targetTrainPlan.toString());
        LogUtil2.debug(TAG, "SyncTargetTrainSubscriber --onNext()-save-result=" + saveResult);

        // The result reflects the local save only.
        return saveResult;
    }
}
