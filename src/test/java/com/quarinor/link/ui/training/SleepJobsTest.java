package com.quarinor.link.ui.training;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.SleepMonitor;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.parser.SleepMerger;
import com.quarinor.link.ui.training.sleep.SleepSecondActivity;
import com.quarinor.link.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** The sleep the watch's motion rows give, and the sleep screen on nights kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class SleepJobsTest extends TrainingJobs {

    /** The night that ends on the day daysAgo: from 23:00 to 07:00, minutes of deep and light sleep. */
    private static Sleep night(int daysAgo, long deep, long light, List<SleepDetail> details) {
        long dayStart = DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(daysAgo));
        Sleep sleep = new Sleep("sleep-" + daysAgo, new SimpleDateFormat("yyyy-MM-dd").format(new Date(dayStart * 1000)),
                String.valueOf(dayStart), dayStart - 3600, dayStart + 7 * 3600, deep, light, 480 - deep - light,
                new Date(dayStart * 1000), false, "w1", "", 1);
        for (int i = 0; i < 8; i++) {
            details.add(new SleepDetail("detail-" + daysAgo + "-" + i, new Date(), dayStart - 3600 + i * 3600,
                    (byte) (i % 3), sleep.getSampleDate(), false, "w1", ""));
        }
        return sleep;
    }

    /**
     * Last night's bar shows its own durations; the seven-day panel averages the nights before
     * today, rounding up.
     */
    @Test
    public void lastNightAndTheSevenNightsBefore() throws Exception {
        DataRepository repository = signIn("sleeper");
        List<SleepDetail> details = new ArrayList<>();
        repository.saveSleeps(Arrays.asList(night(0, 90, 300, details), night(1, 100, 300, details),
                night(2, 141, 280, details)));
        repository.saveSleepDetails(details);

        final SleepSecondActivity activity = Robolectric.buildActivity(SleepSecondActivity.class).setup().get();
        Resources res = activity.getResources();
        final String lastNight = res.getString(R.string.sleep_time_format, "1", "30");
        final String sevenNights = res.getString(R.string.sleep_time_format, "2", "01");
        await(() -> lastNight.equals(text(activity, R.id.info_value_deep))
                && sevenNights.equals(text(activity, R.id.seven_average_value_deep)));
        assertEquals(res.getString(R.string.sleep_time_format, "4", "50"), text(activity, R.id.seven_average_value_light));
    }

    private static String text(SleepSecondActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static SleepMonitor row(int minute, int x, int y, int z) {
        SleepMonitor row = new SleepMonitor();
        row.setMinuteOffset(minute);
        row.setAccX(x);
        row.setAccY(y);
        row.setAccZ(z);
        return row;
    }

    /** A segment as the watch sends it: a start marker, a motion row a minute, an end marker. */
    private static void segment(List<SleepMonitor> rows, long start, int minutes, int restFrom, int restTo) {
        long[] marks = {start, start + minutes * 60L};
        for (int m = 0; m <= minutes; m++) {
            if (m == 0 || m == minutes) {
                long v = marks[m == 0 ? 0 : 1] + BluetoothUtils.getTotalOffset();
                rows.add(row(m == 0 ? 0 : 1, 0, 0, (int) (v >>> 24)));
                rows.add(row(0xffff, (int) (v >>> 16) & 0xff, (int) (v >>> 8) & 0xff, (int) v & 0xff));
            }
            if (m < minutes) {
                boolean restless = m >= restFrom && m < restTo;
                rows.add(row(m, restless && m % 2 == 0 ? 40 : 0, 10, restless && m % 2 == 1 ? -40 : 60));
            }
        }
    }

    /**
     * A night of 90 minutes, restless from minute 40 to 60, is recognised deep, light round the
     * restless stretch, awake in it; the last state marks the end. A 5-minute segment after it is
     * dropped.
     */
    @Test
    public void theWatchsMotionRowsGiveTheNightsSleep() throws Exception {
        DataRepository repository = signIn("sleeper");
        set(SleepMerger.class, null, "instance", null);
        long start = new GregorianCalendar(2024, 2, 5, 23, 0).getTimeInMillis() / 1000;
        List<SleepMonitor> rows = new ArrayList<>();
        segment(rows, start, 90, 40, 60);
        segment(rows, start + 120 * 60, 5, 0, 0);
        SleepMerger.getInstance().mergeMonitors(rows);

        Sleep sleep = repository.getSleepOn(new GregorianCalendar(2024, 2, 6).getTime());
        assertEquals(start, sleep.getStartTime());
        assertEquals(start + 90 * 60, sleep.getEndTime());
        assertEquals(38, sleep.getDeepTime());
        assertEquals(29, sleep.getLightTime());
        assertEquals(23, sleep.getWeakTime());
    }
}
