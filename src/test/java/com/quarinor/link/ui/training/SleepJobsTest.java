package com.quarinor.link.ui.training;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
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
import java.util.List;

/** The sleep screen on nights kept in the database. */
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
}
