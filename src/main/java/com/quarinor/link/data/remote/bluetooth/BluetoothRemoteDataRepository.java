/*
 * Adapts the app's data layer to the Bluetooth command layer. Most methods hand their arguments
 * and callback unchanged to the singleton BluetoothCommandSender, and replies arrive only through
 * that callback. The plan methods first build the payload the device expects. Deletion packs
 * today's date and a plan id into a list of string pairs and picks a send path by the device
 * family BluetoothConfig reports. sendTrainPlan reads the delete flag and the current plan from
 * DataRepository, rewrites each training segment as a coded string and sends it as plan type 1,
 * while sendTargetTrainPlan sends one goal segment as plan type 2. Int results come straight from
 * the sender.
 */
package com.quarinor.link.data.remote.bluetooth;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.util.LogUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BluetoothRemoteDataRepository {
    public static final String TAG = "BluetoothRemoteDataRepository";

    public void sendDeviceName(String command, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendDeviceName(command, callback);
    }

    public void sendPairRequest(String command, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendPairRequest(command, callback);
    }

    public void sendDeviceModelInfo(String mac, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendDeviceModelInfo(mac, callback);
    }

    /**
     * The bytes go out through the sender's system-time command, so they must already be in that
     * command's format.
     */
    public void sendRawData(byte[] command, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendSystemTime(command, callback);
    }

    public void sendAlarms(List<Alarm> command, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendAlarms(command, callback);
    }

    public void sendSleepSettings(String startTime, int week, int weeks, int holiday, boolean alarm, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendSleepSettings(startTime, week, weeks, holiday, alarm, callback);
    }

    public void sendBodyData(byte[] command, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendBodyData(command, callback);
    }

    public void sendStepGoal(byte[] command, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendStepGoal(command, callback);
    }

    /**
     * The type and count lists are passed as given to the sender's byte-pair command.
     */
    public void sendNotificationCounts(List<Byte> types, List<Short> counts, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendBytePairs(types, counts, callback);
    }

    /**
     * The boolean is sent as the wear-mode setting.
     */
    public void setSwitch(boolean command, TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendWearMode(command, callback);
    }

    /**
     * The query methods send no arguments of their own, and each result comes back only through
     * the callback.
     */
    public void queryDeviceVersion(TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendSetting41(callback);
    }

    public void queryBatteryLevel(TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendSetting42(callback);
    }

    public void queryTrainStatus(TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendCommand51(callback);
    }

    public void queryDeviceState(TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendBatteryQuery(callback);
    }

    public void queryDeviceTime(TransactionCallback callback) {
        BluetoothCommandSender.getInstance().sendVersionQuery(callback);
    }

    /**
     * Band and W3 devices take the bare plan id through sendPlanId. Watches, and any device that
     * matches none of the checks, take the dated list through deleteWatchTrainPlans. Example:
     * planId "p7" on a watch sends [[today, "p7"]].
     */
    public int deleteDeviceQuarinorPlan(String planId, TransactionCallback callback) {
        LogUtil2.debug(TAG,"deleteDeviceQuarinorPlan--planId="+planId);
        // SimpleDateFormat uses the default locale and time zone, so the date is the local
        // calendar day in yyyy-MM-dd form.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String time=simpleDateFormat.format(System.currentTimeMillis());
        String[] planInfo = {time,planId};
        List<String[]> trainPlanList = new ArrayList<>();
        trainPlanList.add(planInfo);
        if (BluetoothConfig.isBandDevice()) {
            return BluetoothCommandSender.getInstance().sendPlanId(planId, callback);
        } else if (BluetoothConfig.isWatchDevice()) {
            return BluetoothCommandSender.getInstance().deleteWatchTrainPlans(trainPlanList, callback);
        } else if (BluetoothConfig.isW3Device()) {
            return BluetoothCommandSender.getInstance().sendPlanId(planId, callback);
        } else {
            return BluetoothCommandSender.getInstance().deleteWatchTrainPlans(trainPlanList, callback);
        }
    }

    /**
     * Unlike deleteDeviceQuarinorPlan, this always uses the dated-list deletion, whatever the
     * device family.
     */
    public int deleteDeviceTargetPlan(String planId, TransactionCallback callback) {
        LogUtil2.debug(TAG,"deleteDeviceTargetPlan--planId="+planId);
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String time=simpleDateFormat.format(System.currentTimeMillis());
        String[] planInfo = {time,planId};
        List<String[]> trainPlanList = new ArrayList<>();
        trainPlanList.add(planInfo);
        return BluetoothCommandSender.getInstance().deleteWatchTrainPlans(trainPlanList, callback);
    }

    /**
     * Returns the sender's result for a delete or a send, or 0 when nothing is sent. The
     * repository's delete flag takes priority over the trainPlanDetail argument.
     */
    public int sendTrainPlan(TrainPlanDetail trainPlanDetail, TransactionCallback callback) {
        String date;
        String name;
        String[] descArray;
        int trainPlanDayId;
        int describeType;
        String trainPlanId;
        List<String[]> trainPlanList = null;

        String isDeleteTrainPlan = DataRepository.peekInstance().isTrainPlanDeleted();
        LogUtil2.debug(TAG, "isDeleteTrainPlan=" + isDeleteTrainPlan);
        // The flag is a String, and only the exact text "true" selects deletion. It then deletes
        // the current plan id, or the repository's default, dated today, and ignores
        // trainPlanDetail.
        if (isDeleteTrainPlan.equals("true")) {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
            String time=simpleDateFormat.format(System.currentTimeMillis());
            String[] planInfo = {time,DataRepository.peekInstance().getCurrentPlanIdOrDefault()};
            trainPlanList = new ArrayList<>();
            trainPlanList.add(planInfo);
            return BluetoothCommandSender.getInstance().deleteWatchTrainPlans(trainPlanList, callback);
        } else if (trainPlanDetail != null && (!(trainPlanDetail != null && trainPlanDetail.getDescribe().equals("休息")))) {
            String trainPlanIdOld = DataRepository.peekInstance().getCurrentPlanId();
            // The name and plan id come from the stored plan for the current id, not from the
            // detail, so that plan must exist here.
            TrainPlan trainPlan = DataRepository.peekInstance().getTrainPlan(trainPlanIdOld);
            LogUtil2.debug(TAG, "trainplan=" + trainPlan);
            LogUtil2.debug(TAG, "trainPlanDetail=" + trainPlanDetail);
            String describeString = trainPlanDetail.getDescribeFormat(); //每个训练时间点 以及时长
            // Strips brackets and quotes from the array-like text and splits it on commas.
            // Example: ["A-b-c","D-e-f"] becomes "A-b-c" and "D-e-f". A comma inside an element
            // would split that element too.
            descArray = describeString.replace("[", "").replace("]", "").replace("\"", "").split(",");
            date = trainPlanDetail.getScheduleDay(); //计划日期
            name = trainPlan.getName(); //计划名称
            trainPlanId = trainPlan.getPlanIdNew();//训练计划的具体内容的ID
            String [] trainPlanString2= new String[descArray.length];
            for (int j = 0; j < descArray.length; j++) {
                // Each segment is dash-separated. Field 0 names the activity, fields 1 and 2 are
                // copied through, and fields 3 to 6 are optional. A segment needs at least three
                // fields, or reading des[2] throws.
                String[] des = descArray[j].split("-");
                // Names map to device codes 14 to 18 by substring match, and the first match wins.
                // Unknown names get 0.
                if (des[0].contains("热身慢跑")){
                    describeType = 14;  //热身慢跑
                }else if (des[0].contains("身体激活")){
                    describeType = 15;  //身体激活
                }else if (des[0].contains("有氧耐力走")){
                    describeType = 16;  //有氧耐力走
                }else if (des[0].contains("有氧耐力跑")){
                    describeType = 17;  //有氧耐力跑
                }else if (des[0].contains("柔韧拉伸")){
                    describeType = 18;  //柔韧拉伸
                }else {
                    describeType = 0; //没有参数
                }
                // 缺少的字段按 0 填充
                String min1 = "0",min2 = "0",speed1 = "0",speed2 = "0";
                // describeTime is never changed, so the time slot in the output is always 0.
                int describeTime = 0;
                if (des.length>3){
                    min1 = des[3];
                }
                if (des.length > 4){
                    min2 = des[4];
                }
                if (des.length > 5){
                    speed1 = des[5];
                }
                if (des.length > 6){
                    speed2 = des[6];
                }
                // Example: "有氧耐力跑-x-y-5-8-6" has six fields, so speed2 stays "0", and the result
                // is "17-x-y-0,5~8,6~0". The rebuilt string itself contains commas.
                trainPlanString2[j] = describeType+"-"+des[1]+"-"+des[2]+"-"+describeTime+","+min1+"~"+min2+","+speed1+"~"+speed2+"";
            }
            descArray = trainPlanString2; //计划的具体内容
            // Plan type 1 keeps these sends apart from the type-2 target plans built below.
            trainPlanDayId = 1;
            LogUtil2.debug(TAG, "date:" + date+","+"planType:"+trainPlanDayId+","+"name:"+name+","+"planId:"+trainPlanId+","+ Arrays.toString(descArray));
            return BluetoothCommandSender.getInstance().sendWatchTrainPlan(date, trainPlanDayId, name, descArray,trainPlanId, callback);
        } else {
            return 0;
        }
    }

    /**
     * Target type codes 1 to 4 choose the unit km, min, kcal or floor, and any other code keeps
     * km. Example: train type 3, count 5.0 and target type 1 give describe ["3-5.0-km"].
     */
    public int sendTargetTrainPlan(TargetTrainPlan targetTrainPlan, TransactionCallback callback) {
        String date = targetTrainPlan.getTargetDate();
        String name = targetTrainPlan.getTrainName();
        int target = targetTrainPlan.getTrainType();
        double count = targetTrainPlan.getTargetCount();
        String type = "km";
        if (1 == targetTrainPlan.getTargetType()) {
            type = "km";
        } else if (2 == targetTrainPlan.getTargetType()) {
            type = "min";
        } else if (3 == targetTrainPlan.getTargetType()) {
            type = "kcal";
        } else if (4 == targetTrainPlan.getTargetType()) {
            type = "floor";
        }
        String trainPlanId= targetTrainPlan.getPlanId();//训练计划的具体内容的ID
        String[] describe = {target + "-" + count + "-" + type};
        LogUtil2.debug(TAG, "trainplan=" + targetTrainPlan);
        LogUtil2.debug(TAG, "date:" + date+","+"planType:2"+","+"name:"+name+","+"planId:"+trainPlanId+","+ Arrays.toString(describe));
        // A deleted target plan still goes through sendWatchTrainPlan, but with describe set to
        // null. The log above shows the describe array as it was before this replacement.
        if (targetTrainPlan.getIsDeleted()){
            describe = null;
        }
        return BluetoothCommandSender.getInstance().sendWatchTrainPlan(date, 2, name, describe,trainPlanId, callback);
    }


}
