/*
 * Sums a list of Sport records and a list of RunGps points into totals, averages and bests for an
 * outdoor walk, then turns them into display strings. parseArgs is the only way to build an
 * instance, since the constructor is private; it fills the public fields in one pass over each
 * list, then derives pause time and the averages. getArgs reads those fields and the Context given
 * to parseArgs to produce value;label pairs.
 */
package com.quarinor.link.data.model;

import android.content.Context;
import android.util.Log;

import com.quarinor.link.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 目标计划参数  户外徒步
 */
public class TargetPlanArgs3 implements Serializable {

    private String TAG = "TargetPlan";

    /**
     * Used only by getArgs to look up labels; being transient, Java serialization does not write
     * it, so a deserialized copy has no Context.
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

    //步频
    public long avg_cadence = 0;
    public long best_cadence = 0;

    private TargetPlanArgs3(Context context) {
        Log.d(TAG, " 户外徒步   TargetPlanArgs3");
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
                "avg_cadence=" + avg_cadence + "'" +
                "best_cadence=" + best_cadence + "'";

    }

    /**
     * Builds eleven entries, each a formatted value and a label joined by ';', added in item1 to
     * item11 order. Distance and speeds are divided by 1000 and shown with two decimals, so
     * totalDistance 5234 gives "5.23"; String.format uses the default locale, so the decimal mark
     * can vary.
     */
    public ArrayList<String> getArgs() {
        ArrayList<String> list = new ArrayList<>();
        String item1 = String.format("%.2f", totalDistance / 1000.0) + ";" + mContext.getString(R.string.args_distance_km);
        String item2 = formatSeconds(totalUsedTime) + ";" + mContext.getString(R.string.args_totalUsedTime);
        //徒步时间
        String item3 = formatSeconds(totalRunTime) + ";" + mContext.getString(R.string.args_walk_time);
        String item4 = formatSeconds(pauseTime) + ";" + mContext.getString(R.string.args_pause_time);

        String item5 = formatPace(avg_pace) + ";" + mContext.getString(R.string.args_avg_pace);
        String item6 = formatPace(best_pace) + ";" + mContext.getString(R.string.args_best_pace);
        // Calories are divided by 1000 but not formatted, so 12345 shows as "12.345" and the digit
        // count follows the double's own text form.
        String item7 = (totalCal / 1000.0) + ";" + mContext.getString(R.string.args_total_calory);
        String item8 = String.format("%.2f", avg_speed / 1000.0) + ";" + mContext.getString(R.string.args_avg_speed);
        String item9 = String.format("%.2f", best_speed / 1000.0) + ";" + mContext.getString(R.string.args_best_speed);

        String item10 = avg_cadence + ";" + mContext.getString(R.string.args_avg_cadence);
        String item11 = best_cadence + ";" + mContext.getString(R.string.args_best_cadence);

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
        return list;
    }

    /**
     * A null sportList is treated as empty by the loop condition, and a null gpsList skips the GPS
     * loop, leaving those fields at 0.
     */
    public static TargetPlanArgs3 parseArgs(Context context, List<Sport> sportList, List<RunGps> gpsList) {
        TargetPlanArgs3 args = new TargetPlanArgs3(context);
        double tmpAvgPace = 0;
        double tmpAvgSpeed = 0;
        long tmpAvgCadence = 0;
        long tmpAvgCadence_count = 0;

        for (int index = 0; sportList != null && index < sportList.size(); index++) {
            args.totalDistance += sportList.get(index).getDistance();
            // Used time is the wall time from start to end of each record, while run time sums
            // each record's own used time; their difference becomes pauseTime below.
            args.totalUsedTime += (sportList.get(index).getEndTime() - sportList.get(index).getStartTime());
            args.totalRunTime += sportList.get(index).getUsedTime();

            // The average divides by every record, including ones with pace 0 that the best-pace
            // rule skips: paces 0, 360 and 330 give best 330 but average 230.
            tmpAvgPace += sportList.get(index).getPace();
            // The smallest positive pace wins. It starts at 0, so an empty list leaves it at 0.
            args.best_pace = sportList.get(index).getPace() > 0 && (args.best_pace == 0 || sportList.get(index).getPace() < args.best_pace) ? sportList.get(index).getPace() : args.best_pace;
            args.totalCal += sportList.get(index).getCalory();
            tmpAvgSpeed += sportList.get(index).getSpeed();
            args.best_speed = sportList.get(index).getSpeed() > args.best_speed ? sportList.get(index).getSpeed() : args.best_speed;
        }
        if (gpsList != null) {
            for (RunGps gps : gpsList) {
                args.best_cadence = gps.getCadence() > args.best_cadence ? gps.getCadence() : args.best_cadence;
                tmpAvgCadence += gps.getCadence();
                tmpAvgCadence_count++;
            }
        }

        args.pauseTime = args.totalUsedTime - args.totalRunTime;

        if (sportList != null) {
            args.avg_pace = sportList.size() == 0 ? 0 : tmpAvgPace / sportList.size();
            args.avg_speed = sportList.size() == 0 ? 0 : tmpAvgSpeed / sportList.size();
        }
        // Both operands are long, so the mean is truncated: cadences 170 and 171 give 341 / 2 =
        // 170.
        args.avg_cadence = tmpAvgCadence_count == 0 ? 0 : tmpAvgCadence / tmpAvgCadence_count;
        return args;
    }

    /**
     * The cast to int happens before each division; 3725 seconds becomes 01:02:05, and hours above
     * 99 print more digits because %02d only sets a minimum width.
     */
    private String formatSeconds(long second) {
        int hour = (int) second / 3600;
        int minute = ((int) second % 3600) / 60;
        int sec = ((int) second % 3600) % 60;
        String dur = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", sec);
        return dur;
    }

    /**
     * Prints whole minutes, a quote, then zero-padded seconds; 366.8 is truncated to 366 and gives
     * 6'06".
     */
    private String formatPace(double speed) {
        return (int) speed / 60 + "'" + String.format("%02d", (int) speed % 60) + "\"";
    }
}
