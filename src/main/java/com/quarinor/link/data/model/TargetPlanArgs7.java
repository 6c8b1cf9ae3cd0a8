/*
 * Aggregates a list of Sport records into one set of totals, averages and bests, then turns them
 * into display strings. parseArgs is the only way to get an instance, since the constructor is
 * private. It keeps the Context and fills the public fields in one pass over the list. getArgs
 * then reads those fields and builds "value;label" strings, taking each label from string
 * resources through the stored Context. formatSeconds and formatPace shape the times and paces.
 */
package com.quarinor.link.data.model;

import android.content.Context;
import android.util.Log;

import com.quarinor.link.R;

import java.util.ArrayList;
import java.util.List;

public class TargetPlanArgs7 {

    private String TAG = "TargetPlan";
    /**
     * Held so that getArgs can resolve label strings after parseArgs has returned.
     */
    private Context mContext;

    /**
     * Public accumulators written by parseArgs; each starts at zero, and a null or empty list
     * leaves them there.
     */
    public double totalDistance = 0d;
    public long totalUsedTime = 0l;
    public long totalRunTime = 0l;
    public long pauseTime = 0l;
    public double avg_pace = 0d;
    public double best_pace = 0d;
    public double totalCal = 0d;
    public double avg_speed = 0d;
    public double best_speed = 0d;

    private TargetPlanArgs7(Context context) {
        Log.d(TAG, " 室内游泳   TargetPlanArgs7");
        mContext = context;
    }

    @Override
    public String toString() {
        // Fields are separated by a single quote character with no spaces, as in
        // totalDistance=0.0'totalUsedTime=0'.
        return "totalDistance=" + totalDistance +
                '\'' + "totalUsedTime=" + totalUsedTime +
                '\'' + "totalRunTime=" + totalRunTime +
                '\'' + "pauseTime=" + pauseTime +
                '\'' + "avg_pace=" + avg_pace +
                '\'' + "best_pace=" + best_pace +
                '\'' + "totalCal=" + totalCal +
                '\'' + "avg_speed=" + avg_speed +
                '\'' + "best_speed=" + best_speed +
                '\'';
    }

    /**
     * Returns nine entries in a fixed order: distance, elapsed time, active time, pause, average
     * pace, best pace, calories, average speed and best speed. Each entry is the formatted value,
     * a semicolon, then the label.
     */
    public ArrayList<String> getArgs() {
        ArrayList<String> argsList = new ArrayList<>();

        // Divided by 1000 and rounded to two places, so 5234 becomes "5.23"; String.format uses
        // the default locale, so the decimal separator follows it.
        String totalDistance_ = String.format("%.2f", totalDistance / 1000d) + ";" + mContext.getString(R.string.args_distance_km);
        String totalUsedTime_ = formatSeconds(totalUsedTime) + ";" + mContext.getString(R.string.args_totalUsedTime);
        String totalRunTime_ = formatSeconds(totalRunTime) + ";" + mContext.getString(R.string.args_walk_time);
        String pauseTime_ = formatSeconds(pauseTime) + ";" + mContext.getString(R.string.args_pause_time);
        String avg_pace_ = formatPace(avg_pace) + ";" + mContext.getString(R.string.args_avg_pace);
        String best_pace_ = formatPace(best_pace) + ";" + mContext.getString(R.string.args_best_pace);
        // Divided by 1000 but not rounded, so 123456 prints as "123.456" and other inputs can
        // print long fractions.
        String totalCal_ = (totalCal / 1000d) + ";" + mContext.getString(R.string.args_total_calory);
        String avg_speed_ = (String.format("%.2f", avg_speed / 1000d)) + ";" + mContext.getString(R.string.args_avg_speed);
        String best_speed_ = (String.format("%.2f", best_speed / 1000d)) + ";" + mContext.getString(R.string.args_best_speed);

        argsList.add(totalDistance_);
        argsList.add(totalUsedTime_);
        argsList.add(totalRunTime_);
        argsList.add(pauseTime_);
        argsList.add(avg_pace_);
        argsList.add(best_pace_);
        argsList.add(totalCal_);
        argsList.add(avg_speed_);
        argsList.add(best_speed_);

        return argsList;

    }

    public static TargetPlanArgs7 parseArgs(Context context, List<Sport> sportItemList) {
        TargetPlanArgs7 args = new TargetPlanArgs7(context);
        double avgPace_hum = 0d;
        double avgSpeed_hum = 0d;

        for (int i = 0; sportItemList != null && i < sportItemList.size(); i++) {
            args.totalDistance = args.totalDistance + sportItemList.get(i).getDistance();
            args.totalUsedTime = args.totalUsedTime + (sportItemList.get(i).getEndTime() - sportItemList.get(i).getStartTime());
            args.totalRunTime += sportItemList.get(i).getUsedTime();
            // Every pace is summed, zeros included, and the sum is divided by the item count after
            // the loop.
            avgPace_hum += sportItemList.get(i).getPace();
            // The best values start at 0. Pace keeps the smallest positive reading and speed the
            // largest, so a negative pace or speed is never taken as best.
            args.best_pace = sportItemList.get(i).getPace() > 0 && (args.best_pace == 0 || sportItemList.get(i).getPace() < args.best_pace) ? sportItemList.get(i).getPace() : args.best_pace;
            args.totalCal = args.totalCal + sportItemList.get(i).getCalory();
            avgSpeed_hum += sportItemList.get(i).getSpeed();
            // best_speed starts at 0, so only a positive speed can replace it.
            args.best_speed = sportItemList.get(i).getSpeed() > args.best_speed ? sportItemList.get(i).getSpeed() : args.best_speed;
        }

        // totalRunTime holds the summed used time, so the rest of the elapsed time counts as pause.
        args.pauseTime = args.totalUsedTime - args.totalRunTime;
        // A null list skips the averages, which stay 0. An empty list takes the explicit 0 branch
        // instead of dividing by zero.
        if (sportItemList != null) {
            args.avg_pace = sportItemList.size() == 0 ? 0d : avgPace_hum / sportItemList.size();
            args.avg_speed = sportItemList.size() == 0 ? 0d : avgSpeed_hum / sportItemList.size();
        }

        return args;
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, so 3725 gives 01:02:05; more
     * than 99 hours prints with more digits.
     */
    private String formatSeconds(long total) {

        int hour = (int) total / 3600;
        int minit = (int) total % 3600 / 60;
        int seconds = (int) total % 3600 % 60;

        String hour_ = String.format("%02d", hour);
        String minit_ = String.format("%02d", minit);
        String seconds_ = String.format("%02d", seconds);

        return hour_ + ":" + minit_ + ":" + seconds_;
    }

    /**
     * The cast applies before the division and drops any fraction: 330.7 becomes 330, giving
     * minutes 5 and seconds 30, shown as 5'30". Minutes are not padded.
     */
    private String formatPace(double speed) {

        int minute = (int) speed / 60;
        int second = (int) speed % 60;

        String second_ = String.format("%02d", second);

        return minute + "'" + second_ + "\"";
    }
}
