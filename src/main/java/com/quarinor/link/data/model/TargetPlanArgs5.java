/*
 * Aggregates Sport records and RunGps elevation points for an outdoor ride into totals, averages,
 * a best pace and speed, and climb and descent, then formats them for display. parseArgs is the
 * only creator because the constructor is private; it walks the records, then the GPS points, and
 * derives pause time, averages and elevation change at the end. There is no cadence, and best
 * speed is computed from best pace rather than taken from the records. getArgs produces thirteen
 * value;label entries using the Context passed to parseArgs.
 */
package com.quarinor.link.data.model;

import android.content.Context;
import android.util.Log;

import com.quarinor.link.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 目标计划参数  户外自行车
 */
public class TargetPlanArgs5 implements Serializable {

    private String TAG = "TargetPlan";

    /**
     * Needed by getArgs for every label; transient, so a copy restored through Java serialization
     * has none.
     */
    private transient Context mContext;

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

    //海拔
    public double avg_altitude;
    public double best_altitude;
    public double altitude_up;
    public double altitude_down;

    private TargetPlanArgs5(Context context) {
        Log.d(TAG, " 户外骑行   TargetPlanArgs5");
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
                "best_speed=" + best_speed + "'" +
                "avg_altitude=" + avg_altitude + "'" +
                "best_altitude=" + best_altitude + "'" +
                "altitude_up=" + altitude_up + "'" +
                "altitude_down=" + altitude_down + "'";
    }

    /**
     * Entries keep item1 to item13 order, with altitude climb and descent interleaved between the
     * speeds; distance is divided by 1000, speeds by 3.6, and altitudes are printed as they are.
     */
    public ArrayList<String> getArgs() {
        ArrayList<String> list = new ArrayList<>();
        String item1 = String.format("%.2f", totalDistance / 1000.0) + ";" + mContext.getString(R.string.args_distance_km);
        String item2 = formatSeconds(totalUsedTime) + ";" + mContext.getString(R.string.args_totalUsedTime);
        String item3 = formatSeconds(totalRunTime) + ";" + mContext.getString(R.string.args_ride_time);
        String item4 = formatSeconds(pauseTime) + ";" + mContext.getString(R.string.args_pause_time);

        String item5 = formatPace(avg_pace) + ";" + mContext.getString(R.string.args_avg_pace);
        String item6 = formatPace(best_pace) + ";" + mContext.getString(R.string.args_best_pace);
        // Calories are divided by 1000 without formatting, so 12345 shows as "12.345".
        String item7 = (totalCal / 1000.0) + ";" + mContext.getString(R.string.args_total_calory);
        // Speeds are divided by 3.6 here rather than 1000, so avg_speed 18 shows as "5.00".
        String item8 = String.format("%.2f", avg_speed / 3.6) + ";" + mContext.getString(R.string.args_avg_speed);
        String item9 = String.format("%.2f", altitude_up) + ";" + mContext.getString(R.string.args_altitude_up);

        String item10 = String.format("%.2f", best_speed / 3.6) + ";" + mContext.getString(R.string.args_best_speed);
        String item11 = String.format("%.2f", altitude_down) + ";" + mContext.getString(R.string.args_altitude_down);
        String item12 = String.format("%.2f", avg_altitude) + ";" + mContext.getString(R.string.args_avg_altitude);
        String item13 = String.format("%.2f", best_altitude) + ";" + mContext.getString(R.string.args_best_altitude);

        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);
        list.add(item7);
        list.add(item8);
        list.add(item9);
        list.add(item10);
        list.add(item11);
        list.add(item12);
        list.add(item13);
        return list;
    }

    /**
     * Null lists leave their fields at 0: the record loop checks null in its condition and the GPS
     * block is skipped.
     */
    public static TargetPlanArgs5 parseArgs(Context context, List<Sport> sportList, List<RunGps> gpsList) {
        TargetPlanArgs5 args = new TargetPlanArgs5(context);
        double tmpAvgPace = 0;
        double tmpAvgSpeed = 0;
        double tmpAvg_altitude = 0;
        int tmpAvg_altitude_count = 0;
        double best_leave = 0;
        double best_leave_fir = 0;

        for (int index = 0; sportList != null && index < sportList.size(); index++) {
            args.totalDistance += sportList.get(index).getDistance();
            args.totalUsedTime += sportList.get(index).getEndTime() - sportList.get(index).getStartTime();
            args.totalRunTime += sportList.get(index).getUsedTime();

            tmpAvgPace += sportList.get(index).getPace();
            // Keeps the smallest positive pace seen, starting from 0; tmpAvgPace still sums all
            // paces, zeros included.
            args.best_pace = sportList.get(index).getPace() > 0 && (args.best_pace == 0 || sportList.get(index).getPace() < args.best_pace) ? sportList.get(index).getPace() : args.best_pace;
            args.totalCal += sportList.get(index).getCalory();
            tmpAvgSpeed += sportList.get(index).getSpeed();
            // Recomputed on every record from the current best pace instead of the record's speed,
            // so the last record decides: best_pace 250 gives 4.0, which getArgs shows as 1.11.
            // While best_pace is still 0 this double division gives Infinity, and an empty list
            // leaves best_speed at 0.
            args.best_speed = 1000 / args.best_pace;
        }
        if (gpsList != null) {
            for (RunGps gps : gpsList) {
                // Starts at 0, so the reported highest elevation is never below 0.
                args.best_altitude = gps.getElevation() > args.best_altitude ? gps.getElevation() : args.best_altitude;
                tmpAvg_altitude += gps.getElevation();
                tmpAvg_altitude_count++;
                // Sets the start elevation while best_leave is still 0, normally at the first
                // point; a point at exactly 0 makes the next point set it again.
                if (best_leave == 0) {
                    best_leave = gps.getElevation();
                    best_leave_fir = gps.getElevation();
                }
                best_leave = gps.getElevation() < best_leave ? gps.getElevation() : best_leave;
            }
        }

        args.pauseTime = args.totalUsedTime - args.totalRunTime;

        if (sportList != null) {
            args.avg_pace = sportList.size() == 0 ? 0 : tmpAvgPace / sportList.size();
            args.avg_speed = sportList.size() == 0 ? 0 : tmpAvgSpeed / sportList.size();
        }
        args.avg_altitude = tmpAvg_altitude_count == 0 ? 0 : tmpAvg_altitude / tmpAvg_altitude_count;
        // Climb is highest minus start and descent is start minus lowest: elevations 100, 150, 80,
        // 120 give 50 up and 20 down.
        args.altitude_up = args.best_altitude - best_leave_fir;
        args.altitude_down = best_leave_fir - best_leave;

        return args;
    }

    /**
     * Casts to int before dividing; 3725 seconds becomes 01:02:05.
     */
    private String formatSeconds(long second) {
        int hour = (int) second / 3600;
        int minute = ((int) second % 3600) / 60;
        int sec = ((int) second % 3600) % 60;
        String dur = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
        return dur;
    }

    /**
     * Truncates fractions, so 366.8 prints 6'06".
     */
    private String formatPace(double speed) {
        return (int) speed / 60 + "'" + String.format("%02d", (int) speed % 60) + "\"";
    }
}
