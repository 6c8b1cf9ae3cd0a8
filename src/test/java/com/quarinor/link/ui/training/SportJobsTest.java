package com.quarinor.link.ui.training;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Sport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

/** The sport screens on sport records kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class SportJobsTest extends TrainingJobs {

    /** A sport of the given type that ended hoursAgo hours ago and lasted half an hour. */
    static Sport sport(String id, int type, long hoursAgo, double metres, double calories) {
        long end = System.currentTimeMillis() / 1000 - hoursAgo * 3600;
        Sport sport = new Sport();
        sport.setId(id);
        sport.setSportType((byte) type);
        sport.setStartTime(end - 1800);
        sport.setEndTime(end);
        sport.setUsedTime(1800);
        sport.setDistance(metres);
        sport.setCalory(calories);
        sport.setCreateTime(new Date(end * 1000));
        return sport;
    }

    /** The trend's day page lists the sports of all types, newest first, and totals today. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void historyListsTheSportsAndTheDayTotals() throws Exception {
        DataRepository repository = signIn("sporty");
        repository.saveSports(Arrays.asList(sport("run-1", 1, 0, 5230, 300000),
                sport("ride-1", 4, 26, 20000, 400000), sport("run-0", 1, 50, 3000, 200000)));

        final SportInformationActivity activity = Robolectric.buildActivity(SportInformationActivity.class).setup().get();
        await(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_sport_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 3;
        });
        await(() -> {
            TextView distance = (TextView) activity.findViewById(R.id.all_distances_value);
            return distance != null && distance.getText().toString().startsWith("5.23");
        });
    }
}
