/*
 * Aggregates a list of Sport sessions and their outdoor (RunGps) and indoor (RunIndoor) samples
 * into one set of workout totals, averages and bests, then renders them as display strings. Apart
 * from deserialization, parseArgs is the only way to build an instance because the constructor is
 * private. It fills every numeric field in one pass and keeps the Context it was given. getArgs
 * then reads those fields and the Context's string resources to produce a fixed-order list of
 * "value;label" entries, using formatSeconds and formatPace for times. toString gives a raw dump
 * of the same fields for logging.
 */
package com.quarinor.link.data.model;

import android.content.Context;
import android.util.Log;

import com.quarinor.link.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuarinorTrainArgs implements Serializable {

    private String TAG = "TargetPlan";
    /**
     * Summed from each Sport's distance. getArgs divides it by 1000 and prints two decimals, so
     * 5234 shows as "5.23".
     */
    public double totalDistance = 0; // 总距离
    /**
     * Summed as endTime minus startTime for each sport, so it includes pauses; pauseTime is
     * derived from it.
     */
    public long totalUsedTime = 0; //总共锻炼的时间
    public long totalRunTime = 0; //总共运动的时间
    /**
     * Derived rather than summed: totalUsedTime minus totalRunTime. It goes negative if run time
     * exceeds the start-to-end span.
     */
    public long pauseTime = 0; // 总共暂停的时间
    /**
     * Unweighted mean of each sport's pace with zeros included, so paces 300 and 0 give 150.
     */
    public double avg_pace = 0; // 平均配速
    public double best_pace = 0; // 最佳配速
    /**
     * getArgs shows it divided by 1000 with no rounding, so 250000 prints as "250.0".
     */
    public double totalCal = 0;
    public double avg_speed = 0;
    public double best_speed = 0;
    public long avg_cadence = 0;
    public long best_cadence = 0;

    /**
     * Transient, so Java serialization does not write it. getArgs needs it, so call getArgs on the
     * instance parseArgs built rather than on a deserialized copy.
     */
    private transient Context mContext;

    private QuarinorTrainArgs(Context context) {
        Log.d(TAG, "   QuarinorTrainArgs()");
        this.mContext = context;
    }

    /**
     * Returns eleven entries in a fixed order. Each entry is a value and a localized label joined
     * by ';', so readers split on that character and depend on the position. String.format uses
     * the default locale, so the decimal separator can be a comma.
     */
    public ArrayList<String> getArgs() {
        ArrayList<String> list = new ArrayList<String>();

        String totalDistanceStr = String.format("%.2f", totalDistance / 1000.0)
                + ";" + mContext.getString(R.string.args_distance_km);
        String totalUsedTimeStr = formatSeconds(totalUsedTime) + ";"
                + mContext.getString(R.string.args_totalUsedTime);
        String runTimeStr = formatSeconds(totalRunTime) + ";"
                + mContext.getString(R.string.args_run_time);
        String pauseTimeStr = formatSeconds(pauseTime) + ";"
                + mContext.getString(R.string.args_pause_time);
        String avg_paceStr = formatPace(avg_pace) + ";" + mContext.getString(R.string.args_avg_pace);
        String best_paceStr = formatPace(best_pace) + ";" + mContext.getString(R.string.args_best_pace);
        String totalCalStr = totalCal / 1000.0 + ";" + mContext.getString(R.string.args_total_calory);
        // Speeds are divided by 1000 like distance and rounded to two decimals, so 2777 becomes
        // "2.78".
        String avg_speedStr = String.format("%.2f", avg_speed / 1000.0)+ ";" + mContext.getString(R.string.args_avg_speed);
        String best_speedStr = String.format("%.2f", best_speed / 1000.0) + ";" + mContext.getString(R.string.args_best_speed);
        String avg_cadenceStr = avg_cadence + ";" + mContext.getString(R.string.args_avg_cadence);
        String best_cadenceStr = best_cadence + ";" + mContext.getString(R.string.args_best_cadence);

        list.add(totalDistanceStr);
        list.add(totalUsedTimeStr);
        list.add(runTimeStr);
        list.add(pauseTimeStr);
        list.add(avg_paceStr);
        list.add(best_paceStr);
        list.add(totalCalStr);
        list.add(avg_speedStr);
        list.add(best_speedStr);
        list.add(avg_cadenceStr);
        list.add(best_cadenceStr);
        return list;
    }

    /**
     * Any of the three lists may be null and is then skipped. With a null or empty sports list,
     * every total, best and average taken from sports stays 0.
     */
    public static QuarinorTrainArgs parseArgs(Context context, List<Sport> sports,
            List<RunGps> gpsList, List<RunIndoor> indoorList) {
        QuarinorTrainArgs ptArgs = new QuarinorTrainArgs(context);
        long totalBeat_count = 0;
        long beat_count = 0;
        double avg_pace_sum = 0;
        double avg_speed_sum = 0;
        // The null check sits in the loop condition, so a null sports list simply runs zero
        // iterations.
        for (int i = 0; sports != null && i < sports.size(); i++) {
            ptArgs.totalDistance += sports.get(i).getDistance();
            ptArgs.totalUsedTime += sports.get(i).getEndTime()
                    - sports.get(i).getStartTime();
            ptArgs.totalRunTime += sports.get(i).getUsedTime();
            avg_pace_sum += sports.get(i).getPace();
            // best pace is the smallest positive pace; 0 means none recorded yet
            ptArgs.best_pace = sports.get(i).getPace() > 0
                    && (ptArgs.best_pace == 0 || sports.get(i).getPace() < ptArgs.best_pace) ? sports.get(i).getPace()
                    : ptArgs.best_pace;
            ptArgs.totalCal += sports.get(i).getCalory();
            avg_speed_sum += sports.get(i).getSpeed();
            // Best speed is the largest speed seen, starting from 0, so zero or negative speeds
            // never replace it.
            ptArgs.best_speed = sports.get(i).getSpeed() > ptArgs.best_speed ? sports.get(i)
                    .getSpeed() : ptArgs.best_speed;
        }
        // Outdoor and indoor samples feed one shared sum and count, so the average is over both
        // lists combined. best_cadence is the largest cadence from either list.
        if (gpsList != null) {
            for (RunGps gps : gpsList) {
                ptArgs.best_cadence = gps.getCadence() > ptArgs.best_cadence ? gps.getCadence()
                        : ptArgs.best_cadence;
                totalBeat_count += gps.getCadence();
                beat_count++;
            }
        }
        if (indoorList != null) {
            for (RunIndoor indoor : indoorList) {
                ptArgs.best_cadence = indoor.getCadence() > ptArgs.best_cadence ? indoor
                        .getCadence() : ptArgs.best_cadence;
                totalBeat_count += indoor.getCadence();
                beat_count++;
            }
        }
        // Runs after the loop because both operands are totals. For example, a 3600 s span with
        // 3000 s of run time gives 600.
        ptArgs.pauseTime = ptArgs.totalUsedTime - ptArgs.totalRunTime;
        // Averages are per sport, not weighted by distance or time. The size check avoids dividing
        // by zero on an empty list.
        if (sports != null) {
            ptArgs.avg_pace = sports.size() == 0 ? 0 : avg_pace_sum / sports.size();
            ptArgs.avg_speed = sports.size() == 0 ? 0 : avg_speed_sum / sports.size();
        }
        // Integer division of two longs, so samples 170 and 171 sum to 341 and average to 170.
        ptArgs.avg_cadence = beat_count == 0 ? 0 : totalBeat_count / beat_count;
        return ptArgs;
    }

    @Override
    public String toString() {
        // Fields are separated by apostrophes rather than commas and are printed raw, without unit
        // conversion.
        return "totalDistance=" + totalDistance + "'totalUsedTime=" + totalUsedTime
                + "'totalRunTime=" + totalRunTime
                + "'pauseTime=" + pauseTime
                + "'avg_pace=" + avg_pace
                + "'best_pace=" + best_pace
                + "'totalCal=" + totalCal
                + "'avg_speed=" + avg_speed
                + "'best_speed=" + best_speed
                + "'avg_cadence=" + avg_cadence
                + "'best_cadence=" + best_cadence
                + "'";
    }

    /**
     * Splits a second count into hours, minutes and seconds, each zero-padded to two digits, so
     * 3725 gives "01:02:05". The cast truncates ss to int before dividing. Hours past 99 print
     * with more digits.
     */
    private String formatSeconds(long ss) {
        int hh = (int) ss / 3600;
        int mm = (int) ss % 3600 / 60;
        int ss1 = (int) ss % 3600 % 60;
        return String.format("%02d", hh) + ":" + String.format("%02d", mm) + ":"
                + String.format("%02d", ss1);
    }

    /**
     * Prints minutes and seconds as m'ss". For example, 330.7 is truncated to 330 and shown as
     * 5'30". Minutes are neither padded nor capped.
     */
    private String formatPace(double speedseconds) {
        int time = (int) speedseconds / 60;
        int second = (int) speedseconds % 60;

        return time + "'" + String.format("%02d", second) + "\"";
    }

}
