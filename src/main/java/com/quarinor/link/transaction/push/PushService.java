/*
 * Long-running started service that sets up the app's background wiring in onCreate. It registers
 * the screen receiver through SswoManager, schedules the periodic PushJobService job, starts a
 * five-minute timestamp timer, sets the midnight and hourly weather alarms, and registers the
 * connectivity and local weather-sync receivers. onDestroy undoes only the three receiver
 * registrations; the job, alarms and timer thread stay in place. START_STICKY asks the system to
 * recreate the service after its process is killed, which runs onCreate and all of this setup
 * again.
 */
package com.quarinor.link.transaction.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.StateReceiver;
import com.quarinor.link.ui.device.WeatherAlarmReceiver;
import com.quarinor.link.util.LogUtil2;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Push Service.
 */
public class PushService extends Service {

    private static final String TAG = "PushService";
    /**
     * Connectivity broadcasts reach only receivers registered at run time from Android 7 on, so
     * the network-back sync listens through this service.
     */
    private StateReceiver stateReceiver;
    /** Receives the in-process weather sync requests that WeatherUtils sends after a watch sync. */
    private WeatherAlarmReceiver weatherReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.debug(TAG, "onCreate service ");
        SswoManager.getInstance().registerScreenReceiver();
        scheduleJob();
        startLaunchTimer();
        scheduleAlarms();
        stateReceiver = new StateReceiver();
        registerReceiver(stateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        weatherReceiver = new WeatherAlarmReceiver();
        // LocalBroadcastManager delivers only broadcasts sent through it in this process, so both
        // weather actions must be sent with LocalBroadcastManager and not Context.sendBroadcast.
        IntentFilter weatherSync = new IntentFilter("com.quarinor.link.util.WeatherDataUtils.WEATHER_SYNC");
        weatherSync.addAction("com.quarinor.link.util.WeatherDataUtils.WEATHER_SYNC_MANUAL_TRIGGER");
        LocalBroadcastManager.getInstance(this).registerReceiver(weatherReceiver, weatherSync);
    }

    /**
     * The app's repeating broadcasts: "midnight_alarm_filter" at each midnight (the home page
     * reloads its day cards) and the hourly weather alarm that sends the weather to the watch.
     */
    private void scheduleAlarms() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Computes the next local midnight. At 14:30 on the 5th, zeroing the four time fields
        // gives 00:00 on the 5th, and adding a day gives 00:00 on the 6th; the added day keeps the
        // first trigger in the future even just after midnight.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        // RTC, unlike RTC_WAKEUP, does not wake the device, so a trigger that falls during sleep
        // is delivered at the next wake. An alarm set with an equal PendingIntent replaces the
        // earlier one, so recreating the service does not stack alarms.
        alarmManager.setRepeating(AlarmManager.RTC, midnight.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, broadcast(0, "midnight_alarm_filter"));
        // The first weather broadcast comes one hour from now, then every hour.
        alarmManager.setRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR,
                broadcast(1, "com.quarinor.link.ui.device.WEATHER_ALARM"));
    }

    /**
     * Builds the alarm broadcast and limits it to this app's package, so only the app's own
     * receivers get it. The two calls use different request codes and actions, which keeps their
     * PendingIntents apart. FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent, and
     * FLAG_IMMUTABLE is added only from Android 6, the first level that defines it.
     */
    private PendingIntent broadcast(int requestCode, String action) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(this, requestCode, intent, flags);
    }

    /**
     * Stores the current time in milliseconds, as a string, in DataRepository at once and then
     * every five minutes. While the process runs, the stored value lags the clock by at most one
     * period.
     */
    private void startLaunchTimer() {
        Executors.newScheduledThreadPool(2).scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                String launchTimeCount = System.currentTimeMillis() + "";
                LogUtil2.debug(TAG, "launchTimeCount:" + launchTimeCount);
                DataRepository.peekInstance().setLaunchTimerTime(launchTimeCount);
            }
        }, 0, 5, TimeUnit.MINUTES);
    }

    /**
     * Schedules PushJobService every 60,000 ms on Android 5 and later; earlier levels get no job.
     * Using the fixed job id 100 makes each call replace the existing schedule instead of adding a
     * second one. Any failure is only logged, so onCreate still goes on to the timer, alarms and
     * receivers.
     */
    private void scheduleJob() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

                int JOB_ID = 100;
                JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(getPackageName(),
                        PushJobService.class.getName()));

                // Set a timer for re-activating the bluetooth service.
                builder.setPeriodic(60000);
                jobScheduler.schedule(builder.build());
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "jobservice e:" + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a kill, the system recreates the service and may call this with a null intent,
        // which is never read here.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it runs only as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate. Unregistering these receivers twice would
        // throw, so this must run only once per onCreate.
        SswoManager.getInstance().unregisterScreenReceiver();
        unregisterReceiver(stateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weatherReceiver);
    }
}
