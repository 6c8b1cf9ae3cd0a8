/*
 * Summarises a session from two lists. Sport records supply elapsed time, active time and
 * calories, and RunGps points supply cadence and elevation. parseArgs, the only caller of the
 * private constructor, fills the public fields in two independent loops. It then derives pause,
 * the averages, and the climb and descent from what those loops gathered. getArgs turns the fields
 * into ten "value;label" strings using the Context kept at construction.
 */
package com.quarinor.link.data.model;

import android.content.Context;
import android.util.Log;

import com.quarinor.link.R;

import java.util.ArrayList;
import java.util.List;

public class TargetPlanArgs8 {

    private String TAG = "TargetPlan";
    private Context mContext;

    /**
     * Every field starts at zero and is written only by parseArgs; if either list is null, its
     * group of fields stays at zero.
     */
    public long totalUsedTime = 0l;
    public long totalRunTime = 0l;
    public long pauseTime = 0l;
    public double totalCal = 0d;
    public long avg_cadence  = 0l;
    public long best_cadence  = 0l;
    public double avg_altitude;
    public double best_altitude;
    public double altitude_up;
    public double altitude_down;


    private TargetPlanArgs8(Context context) {
        Log.d(TAG, " 爬楼训练   TargetPlanArgs8");
        mContext = context;
    }

    @Override
    public String toString() {
        return  "totalUsedTime=" + totalUsedTime +
                '\'' + "totalRunTime=" + totalRunTime +
                '\'' + "pauseTime=" + pauseTime +
                '\'' + "totalCal=" + totalCal +
                '\'' + "avg_cadence=" + avg_cadence +
                '\'' + "best_cadence=" + best_cadence +
                '\'' + "avg_altitude=" + avg_altitude +
                '\'' + "best_altitude=" + best_altitude +
                '\'' + "altitude_up=" + altitude_up +
                '\'' + "altitude_down=" + altitude_down +
                '\'';
    }

    /**
     * Returns ten entries in this order: climb, elapsed time, active time, pause, calories,
     * average elevation, descent, highest elevation, best cadence and average cadence.
     */
    public ArrayList<String> getArgs() {
        ArrayList<String> argsList = new ArrayList<>();

        // Printed with Double.toString, unlike the other elevation values, which are rounded to
        // two places.
        String altitude_up_ = altitude_up + ";" + mContext.getString(R.string.args_altitude_up);
        String totalUsedTime_ = formatSeconds(totalUsedTime) + ";" + mContext.getString(R.string.args_totalUsedTime);
        String totalRunTime_ = formatSeconds(totalRunTime) + ";" + mContext.getString(R.string.args_climb_time);
        String pauseTime_ = formatSeconds(pauseTime) + ";" + mContext.getString(R.string.args_pause_time);
        // Divided by 1000 without rounding, so 45000 prints as "45.0".
        String totalCal_ = (totalCal / 1000d) + ";" + mContext.getString(R.string.args_total_calory);
        String avg_altitude_ = (String.format("%.2f", avg_altitude)) + ";" + mContext.getString(R.string.args_avg_altitude);
        String altitude_down_ = (String.format("%.2f", altitude_down)) + ";" + mContext.getString(R.string.args_altitude_down);
        String best_altitude_ = (String.format("%.2f", best_altitude)) + ";" + mContext.getString(R.string.args_best_altitude);
        String best_cadence_ = best_cadence + ";" + mContext.getString(R.string.args_best_cadence);
        String avg_cadence_ = avg_cadence + ";" + mContext.getString(R.string.args_avg_cadence);

        argsList.add(altitude_up_);
        argsList.add(totalUsedTime_);
        argsList.add(totalRunTime_);
        argsList.add(pauseTime_);
        argsList.add(totalCal_);
        argsList.add(avg_altitude_);
        argsList.add(altitude_down_);
        argsList.add(best_altitude_);
        argsList.add(best_cadence_);
        argsList.add(avg_cadence_);

        return argsList;

    }

    public static TargetPlanArgs8 parseArgs(Context context, List<Sport> sportItemList, List<RunGps> runGpsList) {
        TargetPlanArgs8 args = new TargetPlanArgs8(context);
        long avg_step_hum = 0;
        double avg_alt_hum = 0;
        // min_alt and first_alt start at 0, and inside the GPS loop a min_alt of 0 is read as not
        // yet set.
        double min_alt = 0;
        double first_alt = 0;
        // Counts GPS points and serves as the divisor for both averages.
        int gpsNum = 0;

        for (int i = 0; sportItemList != null && i < sportItemList.size(); i++) {
            args.totalUsedTime = args.totalUsedTime + (sportItemList.get(i).getEndTime() - sportItemList.get(i).getStartTime());
            args.totalRunTime += sportItemList.get(i).getUsedTime();
            args.totalCal = args.totalCal + sportItemList.get(i).getCalory();
        }

        if (runGpsList != null) {
            for (RunGps runGps : runGpsList) {
                // best_cadence and best_altitude start at 0, so they only rise for positive
                // readings.
                args.best_cadence = runGps.getCadence() > args.best_cadence ? runGps.getCadence() : args.best_cadence;
                avg_step_hum += runGps.getCadence();
                gpsNum += 1;

                args.best_altitude = runGps.getElevation() > args.best_altitude ? runGps.getElevation() : args.best_altitude;
                avg_alt_hum += runGps.getElevation();

                // the first point with a non-zero minimum also sets the starting altitude
                if (min_alt == 0) {
                    min_alt = runGps.getElevation();
                    first_alt = runGps.getElevation();
                }
                min_alt = runGps.getElevation() < min_alt ? runGps.getElevation() : min_alt;
            }
        }

        args.pauseTime = args.totalUsedTime - args.totalRunTime;

        // Integer division: cadences summing to 250 over 3 points give 83. The gpsNum check
        // returns 0 when the GPS list is null or empty.
        args.avg_cadence = gpsNum == 0 ? 0 : avg_step_hum / gpsNum;

        args.avg_altitude = gpsNum == 0 ? 0 : avg_alt_hum / gpsNum;

        // Worked example with elevations 10, 15, 8 and 12: first_alt is 10, the highest is 15 and
        // the minimum is 8. That gives a climb of 5 and a descent of 2, and the average is 45 / 4
        // = 11.25.
        args.altitude_up = args.best_altitude - first_alt;

        args.altitude_down = first_alt - min_alt;

        return args;
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, so 7384 gives 02:03:04.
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
     * Whole minutes and zero-padded seconds of a value in seconds, with the fraction dropped, so
     * 95.9 gives 1'35".
     */
    private String formatPace(double speed) {

        int minute = (int) speed / 60;
        int second = (int) speed % 60;

        String second_ = String.format("%02d", second);

        return minute + "'" + second_ + "\"";
    }
}
