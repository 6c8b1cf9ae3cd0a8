package com.quarinor.link.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarinor.account.AccountManager;
import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.data.local.database.GreenDaoHelper;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.transaction.http.DataUploader;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.transaction.http.SyncService;
import com.quarinor.link.transaction.weather.WeatherListener;
import com.quarinor.link.transaction.weather.WeatherManager;
import com.quarinor.standin.SportPaths;
import com.quarinor.standin.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.subscriptions.CompositeSubscription;

import static org.robolectric.Shadows.shadowOf;

/** The data jobs through DataRepository as the app calls it, against the stand-in sport server. */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The sport host of the whole run (link.host in pom.xml) is the server's port (standin.port).
        StandInServer.stop();
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The app as a new process finds it: account signed in, no repository or session yet. */
    private static DataRepository signIn(String account) throws Exception {
        GreenDaoHelper.close();
        AccountUser user = new AccountUser();
        user.setId(account);
        AccountManager.getInstance().saveUser(user);
        setField(DataRepository.class, null, "INSTANCE", null);
        DataRepository repository = DataRepository.getInstance(RuntimeEnvironment.getApplication());
        setField(DataUploader.class, DataUploader.getInstance(), "mRepository", repository);
        setField(DownloadToClient.class, DownloadToClient.getInstance(), "mRepository", repository);
        return repository;
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Step step(long daySteps, boolean synced) {
        Step step = new Step();
        step.setId("step-" + daySteps);
        step.setSampleDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "-" + daySteps);
        step.setSampleTime(System.currentTimeMillis() / 1000);
        step.setDaySteps(daySteps);
        step.setIsSync(synced);
        return step;
    }

    /** Runs the main looper until done() holds or ten seconds pass. */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void recordsOfAnAccountComeBackAfterARestartAndStayInItsOwnDatabase() throws Exception {
        DataRepository repository = signIn("runner-1");
        repository.saveSteps(Arrays.asList(step(4200, false)));

        repository = signIn("runner-2");
        assertNull(repository.getStepOn(new Date()));

        repository = signIn("runner-1");
        Step back = repository.getStepOn(new Date());
        assertNotNull(back);
        assertEquals(4200, back.getDaySteps());
    }

    @Test
    public void anOlderSchemaIsMigratedWithItsRows() throws Exception {
        DataRepository repository = signIn("runner-old");
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("watchdata" + "runner-old");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Version 20 had no step target or device type columns.
        old.execSQL("CREATE TABLE step (id TEXT, sample_date TEXT, create_time INTEGER, sample_time INTEGER NOT NULL,"
                + " day_steps INTEGER NOT NULL, day_distance REAL NOT NULL, day_calory REAL NOT NULL, sync INTEGER NOT NULL,"
                + " mac TEXT)");
        old.execSQL("INSERT INTO step (id, sample_date, sample_time, day_steps, day_distance, day_calory, sync, mac)"
                + " VALUES ('s1', 'old-day', ?, 777, 0, 0, 1, '')", new Object[]{System.currentTimeMillis() / 1000});
        old.setVersion(20);
        old.close();

        Step kept = repository.getStepOn(new Date());
        assertNotNull(kept);
        assertEquals(777, kept.getDaySteps());
    }

    @Test
    public void anUploadSendsTheUnsyncedRowsAndMarksThemSynced() throws Exception {
        final DataRepository repository = signIn("runner-3");
        repository.saveSteps(Arrays.asList(step(100, false), step(200, false), step(300, true)));
        assertEquals(2, repository.getUnsyncedRecordsOfAllDevices("step").size());

        Intent upload = new Intent(RuntimeEnvironment.getApplication(), SyncService.class)
                .putExtra(SyncService.UPLOAD_ONLY, true);
        Robolectric.buildService(SyncService.class, upload).create().startCommand(0, 1);

        await(() -> repository.getUnsyncedRecordsOfAllDevices("step").isEmpty());
        List<String> sent = new ArrayList<>();
        for (String line : select("runner-3", "WalkBean")) {
            sent.add(new JsonParser().parse(line).getAsJsonObject().get("check_id").getAsString());
        }
        java.util.Collections.sort(sent);
        assertEquals(Arrays.asList("step-100", "step-200"), sent);
    }

    @Test
    public void aDownloadFillsTheDatabaseFromTheServer() throws Exception {
        DataRepository repository = signIn("runner-4");
        repository.saveSteps(Arrays.asList(step(5000, false)));
        DataUploader.getInstance().updateDataWithMac("step", "WalkBean");
        await(() -> !select("runner-4", "WalkBean").isEmpty());

        // A new install: the database file and the sync marks are gone.
        repository.clearServerCreateTimes();
        GreenDaoHelper.close();
        RuntimeEnvironment.getApplication().deleteDatabase("watchdata" + "runner-4");
        final DataRepository fresh = signIn("runner-4");
        assertNull(fresh.getStepOn(new Date()));

        final List<String> done = new ArrayList<>();
        DownloadToClient.getInstance().downloadAll((type, success) -> done.add(type + success));
        await(() -> done.contains("WalkBeantrue"));
        Step step = fresh.getStepOn(new Date());
        assertNotNull(step);
        assertEquals(5000, step.getDaySteps());
        assertTrue(step.getIsSync());
    }

    @Test
    public void theWeatherOfTheStoredCityIsFetched() throws Exception {
        DataRepository repository = signIn("runner-5");
        JsonObject weather = new JsonParser().parse("{now:{code:'1',text:'Sunny',temperature:'23',humidity:'40'},"
                + "air:{aqi:'42',pm25:'12',quality:'good'}}").getAsJsonObject();
        SportPaths.putWeather("Lyon", weather);
        new AuthorizationCodeStore(RuntimeEnvironment.getApplication()).saveAccessToken("token-5", "3600");
        repository.setWeatherCityName("Lyon");

        final List<Object> got = new ArrayList<>();
        WeatherManager manager = WeatherManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setSubscriptions(new CompositeSubscription());
        manager.addListener(new WeatherListener() {
            @Override
            public void onNowUpdated(WeatherInfo.DataBean.NowBean nowBean) {
                got.add(nowBean);
            }

            @Override
            public void onAirUpdated(WeatherInfo.DataBean.AirBean airBean) {
                got.add(airBean);
            }
        });
        manager.requestWeather(WeatherManager.FLAG_WEATHER_NOW | WeatherManager.FLAG_WEATHER_AIR,
                repository.getWeatherCityName());
        await(() -> got.size() == 2);
        for (Object bean : got) {
            if (bean instanceof WeatherInfo.DataBean.NowBean) {
                assertEquals("23", ((WeatherInfo.DataBean.NowBean) bean).getTemperature());
            } else {
                assertEquals("42", ((WeatherInfo.DataBean.AirBean) bean).getAqi());
            }
        }
    }

    /** What the server keeps for an account, through its select path. */
    private static List<String> select(String user, String type) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "sportapi/v1/sync/select")
                .post(new okhttp3.FormBody.Builder().add("userId", user).add("type", type).build())
                .build()).execute();
        List<String> lines = new ArrayList<>();
        for (String line : response.body().string().split("\n")) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
