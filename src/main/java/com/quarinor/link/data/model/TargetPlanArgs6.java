/*
 * Sums a list of Sport records for an open-water swim into total distance, time, calories, average
 * and best pace and speed, then formats them as value;label strings. parseArgs is the only creator
 * since the constructor is private, and unlike the other sports it takes no GPS list, so there is
 * no cadence or elevation. getArgs needs the Context kept from parseArgs. The class is not
 * Serializable and keeps its Context as an ordinary field.
 */
package com.quarinor.link.data.model;

import android.content.Context;
import android.util.Log;

import com.quarinor.link.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标计划参数  户外游泳
 */
public class TargetPlanArgs6{

    private String TAG = "TargetPlan";

    /**
     * Kept from parseArgs and used only by getArgs to look up labels.
     */
    private Context mContext;

    public double totalDistance = 0;

    public long totalUsedTime = 0;
    public long totalRunTime = 0;
    public long pauseTime = 0;

    //pace秒分单位  6’06”
    public double avg_pace = 0;
    public double best_pace = 0;

    public double totalCal = 0;

    public double avg_speed = 0;
    public double best_speed = 0;

    private TargetPlanArgs6(Context context) {
        Log.d(TAG, " 户外游泳   TargetPlanArgs6");
        mContext = context;
    }

    @Override
    public String toString() {
        return "totalDistance=" + totalDistance + "'" +
                "totalUsedTime=" + totalUsedTime + "'" +
                "totalRunTime=" + totalRunTime + "'" +
                "pauseTime=" + pauseTime + "'" +
                "avg_pace=" + avg_pace + "'" +
                "best_pace=" + best_pace + "'" +
                "totalCal=" + totalCal + "'" +
                "avg_speed=" + avg_speed + "'" +
                "best_speed=" + best_speed + "'";
    }

    /**
     * Builds nine entries in item1 to item9 order, each a value and label joined by ';'; distance
     * and speeds are divided by 1000 with two decimals, so 1500 shows as "1.50".
     */
    public ArrayList<String> getArgs(){
        ArrayList<String> list = new ArrayList<>();
        String item1 = String.format("%.2f", totalDistance/1000.0) + ";"+mContext.getString(R.string.args_distance_km);
        String item2 = formatSeconds(totalUsedTime) + ";"+mContext.getString(R.string.args_totalUsedTime);
        String item3 = formatSeconds(totalRunTime) + ";"+mContext.getString(R.string.args_swim_time);
        String item4 = formatSeconds(pauseTime) + ";"+mContext.getString(R.string.args_pause_time);

        String item5 = formatPace(avg_pace) + ";"+mContext.getString(R.string.args_avg_pace);
        String item6 = formatPace(best_pace) + ";"+mContext.getString(R.string.args_best_pace);
        // Calories are divided by 1000 with no formatting, so 12345 prints "12.345".
        String item7 = (totalCal/1000.0) + ";"+mContext.getString(R.string.args_total_calory);
        String item8 = String.format("%.2f", avg_speed/1000.0) + ";"+mContext.getString(R.string.args_avg_speed);
        String item9 = String.format("%.2f", best_speed/1000.0) + ";"+mContext.getString(R.string.args_best_speed);

        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);
        list.add(item7);
        list.add(item8);
        list.add(item9);
        return list;
    }

    /**
     * A null list is treated as empty by the loop condition, and every field stays 0.
     */
    public static TargetPlanArgs6 parseArgs(Context context, List<Sport> sportList){
        TargetPlanArgs6 args = new TargetPlanArgs6(context);
        double tmpAvgPace = 0;
        double tmpAvgSpeed = 0;
        for(int index=0; sportList!=null&&index<sportList.size(); index++){
            args.totalDistance += sportList.get(index).getDistance();
            // Wall time from each record's start to end; pauseTime is this total minus the summed
            // used times.
            args.totalUsedTime += (sportList.get(index).getEndTime()-sportList.get(index).getStartTime());
            args.totalRunTime += sportList.get(index).getUsedTime();
            // The average counts every record, including pace 0 entries that the best-pace rule
            // skips: paces 0, 360 and 330 give best 330 but average 230.
            tmpAvgPace += sportList.get(index).getPace();
            // The smallest positive pace is kept, starting from 0.
            args.best_pace = sportList.get(index).getPace()>0&&(args.best_pace==0||sportList.get(index).getPace()<args.best_pace)?sportList.get(index).getPace():args.best_pace;
            args.totalCal += sportList.get(index).getCalory();
            tmpAvgSpeed += sportList.get(index).getSpeed();
            // Best speed is the largest record speed, starting from 0.
            args.best_speed = sportList.get(index).getSpeed()>args.best_speed?sportList.get(index).getSpeed():args.best_speed;
        }
        args.pauseTime = args.totalUsedTime - args.totalRunTime;
        if(sportList!=null){
            args.avg_pace = sportList.size()==0?0:tmpAvgPace/sportList.size();
            args.avg_speed = sportList.size()==0?0:tmpAvgSpeed/sportList.size();
        }
        return args;
    }

    /**
     * Casts to int before dividing; 3725 seconds becomes 01:02:05, and hours above 99 print more
     * digits.
     */
    private String formatSeconds(long second) {
        int hour = (int) second / 3600;
        int minute = ((int) second % 3600) / 60;
        int sec = ((int) second % 3600) % 60;
        String dur = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
        return dur;
    }

    /**
     * Truncates to whole seconds and pads them, so 366.8 prints 6'06".
     */
    private String formatPace(double speed){
        return (int)speed/60 + "'" + String.format("%02d", (int)speed%60) + "\"";
    }
}
