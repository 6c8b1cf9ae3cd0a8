/*
 * Indoor-run summary. parseArgs combines Sport sessions with a list of RunIndoor samples into
 * totals, averages and bests. getArgs renders eleven strings, each a value and a localized label
 * joined by ";". Construction is private, so parseArgs is the only way to get an instance and the
 * one place the Context is supplied.
 */
package com.quarinor.link.data.model;

import android.content.Context;
import android.util.Log;

import com.quarinor.link.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TargetPlanArgs2 implements Serializable {
    private String TAG = "TargetPlan";

    public double totalDistance = 0;
    public long totalUsedTime = 0, totalRunTime = 0, pauseTime = 0;
    public double avg_pace = 0, best_pace = 0;
    public double totalCal = 0;
    public double avg_speed = 0, best_speed = 0;
    public long avg_cadence = 0, best_cadence = 0;

    /**
     * Transient, so it is left out of serialization; after deserializing, it is null and getArgs
     * cannot run on that instance.
     */
    private transient Context mContext;

    private TargetPlanArgs2(Context context) {
        Log.d(TAG, " 室内跑步   TargetPlanArgs2");
        mContext = context;
    }

    @Override
    public String  toString(){
        return
                "totalDistance="+totalDistance+
                        "'totalUsedTime="+ totalUsedTime+
                        "'totalRunTime="+ totalRunTime+
                        "'pauseTime="+ pauseTime+
                        "'avg_pace="+ avg_pace+
                        "'best_pace="+ best_pace+
                        "'totalCal="+ totalCal+
                        "'avg_speed="+ avg_speed+
                        "'best_speed="+ best_speed+
                        "'avg_cadence="+ avg_cadence+
                        "'best_cadence=" + best_cadence+"'" ;
    }

    /**
     * The order is fixed: distance, used time, run time, pause time, average pace, best pace,
     * calories, average speed, best speed, average cadence and best cadence. Distance and speeds
     * are divided by 1000 and shown with two decimals in the default locale; for example, 8000
     * gives "8.00".
     */
    public ArrayList<String> getArgs() {
        ArrayList<String> list = new ArrayList<>();
        String totalDistanceItem = String.format("%.2f", totalDistance / 1000) + ";"
                + mContext.getString(R.string.args_distance_km);
        String totalUsedTimeItem = formatSeconds(totalUsedTime) + ";"
                + mContext.getString(R.string.args_totalUsedTime);
        String totalRunTimeItem = formatSeconds(totalRunTime) + ";"
                + mContext.getString(R.string.args_run_time);
        String pauseTimeItem = formatSeconds(pauseTime) + ";"
                + mContext.getString(R.string.args_pause_time);
        String avg_paceItem = formatPace(avg_pace) + ";"
                + mContext.getString(R.string.args_avg_pace);
        String best_paceItem = formatPace(best_pace) + ";"
                + mContext.getString(R.string.args_best_pace);
        // Not formatted, so the quotient prints the way Java shows a double: 2500 becomes "2.5"
        // and 3000 becomes "3.0".
        String totalCalItem = totalCal / 1000 + ";"
                + mContext.getString(R.string.args_total_calory);
        String avg_speedItem = String.format("%.2f", avg_speed / 1000) + ";"
                + mContext.getString(R.string.args_avg_speed);
        String best_speedItem = String.format("%.2f", best_speed / 1000) + ";"
                + mContext.getString(R.string.args_best_speed);
        String avg_cadenceItem = avg_cadence + ";"
                + mContext.getString(R.string.args_avg_cadence);
        String best_cadenceItem = best_cadence + ";"
                + mContext.getString(R.string.args_best_cadence);

        list.add(totalDistanceItem);
        list.add(totalUsedTimeItem);
        list.add(totalRunTimeItem);
        list.add(pauseTimeItem);
        list.add(avg_paceItem);
        list.add(best_paceItem);
        list.add(totalCalItem);
        list.add(avg_speedItem);
        list.add(best_speedItem);
        list.add(avg_cadenceItem);
        list.add(best_cadenceItem);
        return list;
    }

    /**
     * gpses holds RunIndoor samples, and only their cadence is read here.
     */
    public static TargetPlanArgs2 parseArgs(Context context, List<Sport> sports, List<RunIndoor> gpses) {
        TargetPlanArgs2 planArgs = new TargetPlanArgs2(context);
        // tmpTotalDistance counts the indoor samples used for the average cadence
        long tmpTotalDistance = 0, tmpCadence = 0;
        double tmpAvg_pace = 0, tmpAvg_speed = 0;
        // Distance, calories and speed are summed straight from each Sport. Used time adds endTime
        // minus startTime, and run time adds getUsedTime.
        for (int i = 0; sports != null && i < sports.size(); i++) {
            planArgs.totalDistance += sports.get(i).getDistance();
            planArgs.totalUsedTime += (sports.get(i).getEndTime() - sports.get(i).getStartTime());
            planArgs.totalRunTime += sports.get(i).getUsedTime();
            tmpAvg_pace += sports.get(i).getPace();
            // Keeps the lowest pace above 0, treating 0 as unset: paces 400, 0 and 350 end at 350.
            planArgs.best_pace = sports.get(i).getPace() > 0 && (planArgs.best_pace == 0 || sports.get(i).getPace() < planArgs.best_pace) ? sports.get(i).getPace() : planArgs.best_pace;

            planArgs.totalCal = planArgs.totalCal + sports.get(i).getCalory();
            tmpAvg_speed +=  sports.get(i).getSpeed();
            planArgs.best_speed = sports.get(i).getSpeed() > planArgs.best_speed ? sports.get(i).getSpeed() : planArgs.best_speed;
        }
        // With a null or empty sample list, best and average cadence both stay 0.
        if (gpses != null){
            for (RunIndoor gps :gpses){
                planArgs.best_cadence = gps.getCadence() > planArgs.best_cadence ? gps.getCadence() : planArgs.best_cadence;

                tmpCadence += gps.getCadence();
                tmpTotalDistance ++;
            }
        }


        // This is wall time minus running time: 3600 elapsed with 3300 used gives a pause of 300.
        planArgs.pauseTime = planArgs.totalUsedTime - planArgs.totalRunTime;

        if (sports != null) {
            // Zero paces count in the divisor too, so paces 400 and 0 average to 200.
            planArgs.avg_pace = sports.size() == 0 ? 0 : tmpAvg_pace / sports.size();
            planArgs.avg_speed = sports.size() == 0 ? 0 : tmpAvg_speed / sports.size();
        }
        // Long division truncates, so 172, 173 and 175 sum to 520 and give 173.
        planArgs.avg_cadence = tmpTotalDistance == 0 ? 0 : tmpCadence / tmpTotalDistance;
        return planArgs;

    }

    /**
     * Turns seconds into HH:MM:SS with two-digit padding; 59 gives "00:00:59" and 7384 gives
     * "02:03:04".
     */
    private String formatSeconds(long second) {
        int hour = (int) second / (60 * 60);
        int munite = (int) second % (60 * 60) / 60;
        int second1 = (int) second % (60 * 60) % 60;
        String secondStr = String.format("%02d", hour) + ":" + String.format("%02d", munite) + ":" + String.format("%02d", second1);
        return secondStr;
    }


    /**
     * Shows minutes, then seconds, with ' and " marks; the int cast drops fractions first, so
     * 245.9 gives 4'05".
     */
    private String formatPace(double seconds) {
        int minutes = (int) seconds / 60;
        int restSeconds = (int) seconds % 60;
        return minutes + "\'" + String.format("%02d", restSeconds) + "\"";
    }
}
