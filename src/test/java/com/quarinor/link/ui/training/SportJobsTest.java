package com.quarinor.link.ui.training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView.Adapter;

import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportDetails;
import com.quarinor.link.data.local.database.GreenDaoHelper;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.transaction.http.SyncService;
import com.quarinor.link.transaction.request2.StatisticalSportManager;
import com.quarinor.link.util.LocationUtil;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

    /**
     * The sports as they come from the server: the app's sync uploads them, then a new install of
     * the account downloads them (DownloadToClient); answers the new install's repository.
     */
    static DataRepository fromTheServer(String account, Sport... sports) throws Exception {
        final DataRepository repository = signIn(account);
        repository.saveSports(Arrays.asList(sports));
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), SyncService.class).putExtra(SyncService.UPLOAD_ONLY, true);
        Robolectric.buildService(SyncService.class, upload).create().startCommand(0, 1);
        await(() -> repository.getUnsyncedRecordsOfAllDevices("sport").isEmpty());
        repository.clearServerCreateTimes();
        GreenDaoHelper.close();
        RuntimeEnvironment.getApplication().deleteDatabase("watchdata" + account);
        DataRepository fresh = signIn(account);
        final List<String> done = new ArrayList<>();
        DownloadToClient.getInstance().downloadAll((type, success) -> done.add(type + success));
        await(() -> done.contains("RunBeantrue"));
        return fresh;
    }

    /** A hike without an average heart rate (the upload leaves it out) comes back to a new install. */
    @Test
    public void aSportWithoutAverageHeartRateComesBackToANewInstall() throws Exception {
        DataRepository repository = fromTheServer("no-heart-rate", sport("hike-1", 2, 1, 2000, 90000));
        List<Sport> hikes = repository.getSportsByTypeAndMode(5, -1, (byte) 2);
        assertEquals(1, hikes.size());
        assertEquals("hike-1", hikes.get(0).getId());
        assertEquals(0, hikes.get(0).getAvgHeartRate());
    }

    /**
     * Three rides on two days and a run on a third day, from the server: the trend shows them (not
     * "no sport") and its full screen counts the days of all sports, then of the rides.
     */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void theTrendCountsTheDaysOfSportsFromTheServer() throws Exception {
        final DataRepository repository = fromTheServer("server-sporty", sport("ride-a", 4, 0, 20000, 400000),
                sport("ride-b", 4, 50, 8000, 200000), sport("ride-c", 4, 50, 9000, 200000), sport("run-a", 1, 100, 3000, 200000));
        // As the main page does on each start.
        StatisticalSportManager.refreshStatisticalData();
        await(() -> !repository.getSportDataValue("statistical_sport1", "").isEmpty());

        final SportInformationActivity activity = Robolectric.buildActivity(SportInformationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sport_trend).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_sport_trend).getVisibility());
        activity.findViewById(R.id.ll_full_screen_icon).performClick();
        Intent fullScreen = shadowOf(activity).getNextStartedActivity();
        final SportFullScreenActivity full = Robolectric.buildActivity(SportFullScreenActivity.class, fullScreen).setup().get();
        final TextView days = (TextView) full.findViewById(R.id.tv_all_sport_used_time);
        await(() -> "3 days".equals(days.getText().toString()));
        Field cycling = SportFullScreenActivity.class.getDeclaredField("cyclingItemText");
        cycling.setAccessible(true);
        ((View) cycling.get(full)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("2 days", days.getText().toString());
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

    /** Six runs: the list shows five, and scrolled to its end it loads the sixth (header and load-more row around them). */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void theHistoryListLoadsTheLastSportWhenScrolledToItsEnd() throws Exception {
        signInWithSixRuns("six-runs");

        final SportInformationActivity activity = Robolectric.buildActivity(SportInformationActivity.class).setup().get();
        await(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_sport_list);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 8;
        });
    }

    /** Signs the account in with six 5 km runs, a day apart. */
    private static void signInWithSixRuns(String account) throws Exception {
        DataRepository repository = signIn(account);
        List<Sport> runs = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            runs.add(sport("run-" + i, 1, i * 24, 5000, 300000));
        }
        repository.saveSports(runs);
    }

    /** The trend closed at once, before all its pages have their sports, closes without a crash. */
    @Test
    public void theTrendClosesBeforeItsPagesHaveLoaded() throws Exception {
        DataRepository repository = signIn("quick-look");
        repository.saveSports(Arrays.asList(sport("run-q", 1, 1, 3000, 200000)));
        Robolectric.buildActivity(SportInformationActivity.class).setup().pause().stop().destroy();
    }

    /** Closed while its list waits to ask for more sports, the trend starts no page read (which found its pages emptied and crashed). */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void theTrendClosedWhileItsListAsksForMoreClosesWithoutACrash() throws Exception {
        signInWithSixRuns("six-runs-closed");
        ActivityController<SportInformationActivity> trend = Robolectric.buildActivity(SportInformationActivity.class).setup();
        final RecyclerView list = (RecyclerView) trend.get().findViewById(R.id.rv_sport_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // At the list's end the load-more row asks for more sports half a second later.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        trend.pause().stop().destroy();
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /**
     * A 3 km run northwards along a winding road: its track is drawn from the watch's GPS records with a marker at each
     * whole kilometre, and its detail list carries the altitude chart.
     */
    @Test
    public void aRunShowsItsTrackKilometresAndCharts() throws Exception {
        DataRepository repository = signIn("runner-track");
        Sport run = sport("run-track", 1, 1, 3000, 250000);
        run.setDeviceDataType("w2");
        List<RunGps> gps = new ArrayList<>();
        for (int i = 0; i <= 200; i++) {
            RunGps point = new RunGps();
            point.setId("gps-" + i);
            point.setSportId(run.getId());
            point.setSampleTime(run.getStartTime() + i * 5);
            point.setCreateTime(new Date(point.getSampleTime() * 1000));
            point.setLatitude((int) LocationUtil.degreesToDm(31.2 + i * 0.000135));
            point.setLongitude((int) LocationUtil.degreesToDm(121.4 + 0.0005 * Math.sin(i / 5.0)));
            point.setDistance(i * 15);
            point.setSpeed(33);
            point.setAltitude(10 + i);
            gps.add(point);
        }
        repository.saveSports(Arrays.asList(run));
        repository.saveRunGps(gps);
        // The sport statistics the app keeps after a sync, here without records.
        repository.saveSportDataValue("statistical_sport0", "{}");
        repository.saveSportDataValue("statistical_sport1", "{}");

        Intent intent = new Intent().putExtra(MapTrackActivity.SPORT, run).putExtra("isFromTrend", true);
        final MapTrackActivity activity = Robolectric.buildActivity(MapTrackActivity.class, intent).setup().get();
        final Field details = MapTrackActivity.class.getDeclaredField("mSportDetails");
        details.setAccessible(true);
        await(() -> details.get(activity) != null);
        SportDetails track = (SportDetails) details.get(activity);
        assertTrue(track.getPathOptimizeListPdr().size() > 10);
        assertEquals(3, track.getKmNodePointsPdr().size());

        Adapter list = ((RecyclerView) activity.findViewById(R.id.sport_recycle)).getAdapter();
        boolean altitude = false;
        for (int i = 0; i < list.getItemCount(); i++) {
            altitude |= list.getItemViewType(i) == 3;
        }
        assertTrue(altitude);
    }

    /**
     * An indoor run without kilometre records: the kilometres are cut from its indoor samples
     * (33 m every 10 s), so two whole kilometres get their pace.
     */
    @Test
    public void anIndoorRunGetsItsKilometrePacesFromItsSamples() throws Exception {
        DataRepository repository = signIn("runner-indoor");
        Sport run = sport("run-indoor", 0, 1, 2145, 150000);
        run.setUsedTime(650);
        run.setEndTime(run.getStartTime() + 650);
        List<RunIndoor> samples = new ArrayList<>();
        for (int i = 0; i <= 65; i++) {
            RunIndoor sample = new RunIndoor();
            sample.setId("indoor-" + i);
            sample.setSportId(run.getId());
            sample.setSampleTime(run.getStartTime() + i * 10);
            sample.setCreateTime(new Date(sample.getSampleTime() * 1000));
            sample.setDistance(i * 33);
            samples.add(sample);
        }
        repository.saveSports(Arrays.asList(run));
        repository.saveRunIndoors(samples);
        repository.saveSportDataValue("statistical_sport0", "{}");
        repository.saveSportDataValue("statistical_sport1", "{}");

        Intent intent = new Intent().putExtra(MapTrackActivity.SPORT, run).putExtra("isFromTrend", true);
        final MapTrackActivity activity = Robolectric.buildActivity(MapTrackActivity.class, intent).setup().get();
        final Field infos = com.quarinor.link.ui.adapter.SportDetailRecycleAdapter.class.getDeclaredField("kmSpeedInfos");
        infos.setAccessible(true);
        final Adapter list = ((RecyclerView) activity.findViewById(R.id.sport_recycle)).getAdapter();
        await(() -> ((List<?>) infos.get(list)).size() >= 2);
        KmSpeedInfo first = (KmSpeedInfo) ((List<?>) infos.get(list)).get(0);
        assertEquals(1, Integer.parseInt(first.getNumber()));
    }
}
