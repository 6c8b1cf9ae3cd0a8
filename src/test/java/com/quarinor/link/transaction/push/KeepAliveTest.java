package com.quarinor.link.transaction.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.support.v4.content.LocalBroadcastManager;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The keep-alive service: its job restarts the watch link, the screen going off shows the 1-pixel
 * window, a weather sync request reaches the weather receiver, and the midnight and weather alarms
 * are set.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void theKeepAliveJobRestartsTheWatchLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field manager = SswoManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        Robolectric.buildService(PushService.class).create();

        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(PushJobService.class.getName(), job.getService().getClassName());
        Robolectric.buildService(PushJobService.class).create().get().onStartJob(null);
        assertEquals(BluetoothService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SswoActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        DataRepository.peekInstance().setUpdateSyncTime("");
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(
                new Intent("com.quarinor.link.util.WeatherDataUtils.WEATHER_SYNC"));
        assertFalse(DataRepository.peekInstance().getUpdateSyncTime().isEmpty());

        List<String> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertEquals(2, alarms.size());
        assertEquals(true, alarms.contains("midnight_alarm_filter"));
        assertEquals(true, alarms.contains("com.quarinor.link.ui.device.WEATHER_ALARM"));
    }
}
