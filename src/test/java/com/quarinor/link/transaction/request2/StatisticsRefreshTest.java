package com.quarinor.link.transaction.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.quarinor.account.AccountManager;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.local.database.GreenDaoHelper;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.transaction.http.DataUploader;
import com.quarinor.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * After sports are uploaded the statistics refresh from the server: per sport type for the
 * statistics cards and the totals.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRefreshTest {

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Sport run(String id, long start, double distance) {
        Sport sport = new Sport();
        sport.setId(id);
        sport.setStartTime(start);
        sport.setEndTime(start + 1800);
        sport.setUsedTime(1800);
        sport.setDistance(distance);
        sport.setCalory(300);
        sport.setSportType((byte) 0);
        sport.setCreateTime(new Date(start * 1000));
        sport.setIsSync(false);
        return sport;
    }

    private static DataRepository signedIn(String userId) throws Exception {
        // The stand-in server listens where the app's sport host points (link.host in pom.xml).
        StandInServer.start();
        GreenDaoHelper.close();
        AccountUser user = new AccountUser();
        user.setId(userId);
        AccountManager.getInstance().saveUser(user);
        setField(DataRepository.class, null, "INSTANCE", null);
        return DataRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theSportStatisticsRefreshAfterAnUpload() throws Exception {
        DataRepository repository = signedIn("runner-stats");
        setField(DataUploader.class, DataUploader.getInstance(), "mRepository", repository);

        long now = System.currentTimeMillis() / 1000;
        List<Sport> sports = new ArrayList<>();
        sports.add(run("run-1", now - 86400 * 2, 5000));
        sports.add(run("run-2", now - 86400, 7000));
        repository.saveSports(sports);
        DataUploader.getInstance().updateDataWithMac("sport", "RunBean");

        long end = System.currentTimeMillis() + 15000;
        String stored = "";
        while ((stored.isEmpty() || repository.getSportData("total_num", "").isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            stored = repository.getSportDataValue("statistical_sport0", "");
        }
        StatisticalSport runs = new Gson().fromJson(stored, StatisticalSport.class);
        assertEquals(2, runs.getTotalCount());
        assertEquals(12000, runs.getTotalDistance(), 0.1);
        assertEquals("2", repository.getSportData("total_num", ""));
    }

    private static SportRecord record(String sportId, int distance, long time) {
        SportRecord record = new SportRecord();
        record.setId(sportId + "-" + distance + "-" + time);
        record.setSportId(sportId);
        record.setDistanceNumber(distance);
        record.setSampleTime(time);
        return record;
    }

    /** Refreshes the statistics and waits for the ones stored for the sport type. */
    private static StatisticalSport refreshed(DataRepository repository, int sportType) throws Exception {
        StatisticalSportManager.refreshStatisticalData();

        long end = System.currentTimeMillis() + 15000;
        String stored = "";
        while (stored.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            stored = repository.getSportDataValue("statistical_sport" + sportType, "");
        }
        return new Gson().fromJson(stored, StatisticalSport.class);
    }

    /**
     * A run not yet uploaded counts from its kilometre records, though it paused on a kilometre
     * mark (two records at one distance) and an uploaded run's records reach 5 km sooner: its
     * 5 km time is from its start to its own record at 5 km.
     */
    @Test
    public void aRunNotYetUploadedCountsWithItsOwnFiveKilometreTime() throws Exception {
        DataRepository repository = signedIn("runner-local");

        long start = System.currentTimeMillis() / 1000 - 86400;
        Sport local = run("run-local", start, 5010);
        local.setPace(360);
        Sport uploaded = run("run-uploaded", start - 86400, 5000);
        uploaded.setIsSync(true);
        repository.saveSports(Arrays.asList(local, uploaded));
        repository.saveSportRecords(Arrays.asList(record("run-local", 0, start),
                record("run-local", 1000, start + 360), record("run-local", 1000, start + 420),
                record("run-local", 5010, start + 1800), record("run-uploaded", 5000, start - 86400 + 1500)));
        StatisticalSport runs = refreshed(repository, 0);
        assertNotNull(runs);
        assertEquals(1, runs.getTotalCount());
        assertEquals(1800, runs.getPersonalBestRecord().getmRecord5());
    }

    /**
     * A run of a little over 10 km keeps its 5 km time as the 5 km record and its 10 km time as
     * the 10 km one.
     */
    @Test
    public void aLongerRunKeepsEachDistanceRecordInItsOwnField() throws Exception {
        DataRepository repository = signedIn("runner-ten");

        long start = System.currentTimeMillis() / 1000 - 86400;
        repository.saveSportRecords(Arrays.asList(record("run-ten", 0, start),
                record("run-ten", 5010, start + 1800), record("run-ten", 10020, start + 3700)));
        Sport local = run("run-ten", start, 10020);
        local.setPace(360);
        repository.saveSports(Arrays.asList(local));

        StatisticalSport runs = refreshed(repository, 0);
        assertNotNull(runs);
        assertEquals(1800, runs.getPersonalBestRecord().getmRecord5());
        assertEquals(3700, runs.getPersonalBestRecord().getmRecord10());
    }

    /** A swim not yet uploaded keeps its 100 m and 500 m times as its swimming records. */
    @Test
    public void aSwimNotYetUploadedKeepsItsSwimmingRecords() throws Exception {
        DataRepository repository = signedIn("swimmer-local");

        long start = System.currentTimeMillis() / 1000 - 86400;
        Sport swim = run("swim-local", start, 600);
        swim.setSportType((byte) 5);
        swim.setPace(200);
        repository.saveSports(Arrays.asList(swim));
        repository.saveSportRecords(Arrays.asList(record("swim-local", 0, start),
                record("swim-local", 100, start + 120), record("swim-local", 500, start + 700)));

        StatisticalSport swims = refreshed(repository, 5);
        assertNotNull(swims);
        assertNotNull(swims.getPersonalBestRecord());
        assertEquals(120, swims.getPersonalBestRecord().getmSwimRecord100());
        assertEquals(700, swims.getPersonalBestRecord().getmSwimRecord500());
    }
}
