package com.quarinor.link.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarinor.account.AccountManager;
import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.local.database.GreenDaoHelper;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.presenter.training.HeartRateDetailsDelegate;
import com.quarinor.link.ui.home.HomeADWebActivity;
import com.quarinor.link.ui.home.heartrate.HeartRateActivity;
import com.quarinor.link.ui.mall.MallActivity;
import com.quarinor.link.ui.mall.MallFragment;
import com.quarinor.link.ui.share.ShareActivity;
import com.quarinor.link.util.ShareUtils;
import com.quarinor.standin.SportPaths;
import com.quarinor.standin.StandInServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shell's jobs as a person meets them: the main page on the home tab with the day's cards,
 * yesterday, seven days and the weather; the tabs; the heart-rate pages; a web page and the mall;
 * sharing an image; and the dialogs the server triggers. Records are put in the database and the
 * account on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageJobsTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The stand-in server listens where the app's sport host points (link.host in pom.xml).
        server = StandInServer.start();
        System.setProperty("standin.url", server.baseUrl());
        com.quarinor.standin.AccountPaths.pointAppAt(server);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
        System.clearProperty("standin.url");
        com.quarinor.link.util.LocationUtil.releaseLocation();
    }

    private static DataRepository signIn(String account) throws Exception {
        GreenDaoHelper.close();
        AccountUser user = new AccountUser();
        user.setId(account);
        user.setBirthday("1990-05-01");
        AccountManager.getInstance().saveUser(user);
        new AuthorizationCodeStore(RuntimeEnvironment.getApplication()).saveAccessToken("token-" + account, "3600");
        java.lang.reflect.Field field = DataRepository.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        field.set(null, null);
        return DataRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    private static Step step(Date day, long steps) {
        Step step = new Step();
        step.setId("step-" + day.getTime());
        step.setSampleDate(new SimpleDateFormat("yyyy-MM-dd").format(day));
        step.setSampleTime(day.getTime() / 1000);
        step.setDaySteps(steps);
        return step;
    }

    private static RestingHeartRate rest(Date day, int morning, int resting) {
        RestingHeartRate rate = new RestingHeartRate();
        rate.setSimpleDate(new SimpleDateFormat("yyyy-MM-dd").format(day));
        rate.setCreateTime(day);
        rate.setMorningHr(morning);
        rate.setRestingHr(resting);
        return rate;
    }

    private static HeartRateTable pulse(Date time, int bpm) {
        HeartRateTable rate = new HeartRateTable();
        rate.setId("hr-" + time.getTime());
        rate.setCreateTime(time);
        rate.setSampleTime(time.getTime() / 1000);
        rate.setHeartRate(bpm);
        return rate;
    }

    private static Sport run(Date day, double meters) {
        Sport sport = new Sport();
        sport.setId("run-" + day.getTime());
        sport.setSportType((byte) 1);
        sport.setStartTime(day.getTime() / 1000 - 1800);
        sport.setEndTime(day.getTime() / 1000);
        sport.setUsedTime(1800);
        sport.setDistance(meters);
        sport.setPace(360);
        sport.setDeviceDataType("w2");
        return sport;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMainPageOpensOnHomeWithTheDaysCardsYesterdaySevenDaysAndWeather() throws Exception {
        DataRepository repository = signIn("home-walker");
        TargetStep target = new TargetStep();
        target.setDate(new SimpleDateFormat("yyyy-MM-dd").format(daysAgo(30)));
        target.setStepValue(8000);
        repository.saveTargetStep(target);
        repository.saveSteps(Arrays.asList(step(new Date(), 5200), step(daysAgo(1), 3000)));
        repository.saveRestingHeartRates(Arrays.asList(rest(new Date(), 56, 60), rest(daysAgo(1), 58, 62),
                rest(daysAgo(2), 60, 64)));
        repository.saveSports(Arrays.asList(run(daysAgo(1), 5000)));
        // Last night, 23:00 to 07:00: 90 min deep, 300 light, 90 awake; and today's training plan.
        long dayStart = com.quarinor.link.util.DateUtils.getDayStartSeconds(new Date());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        repository.saveSleeps(Arrays.asList(new Sleep("night", today, String.valueOf(dayStart), dayStart - 3600,
                dayStart + 7 * 3600, 90, 300, 90, new Date(dayStart * 1000), false, "w1", "", 1)));
        repository.saveTargetTrainPlan(new TargetTrainPlan("tempo", "Tempo", 1, 5, 1, today, 0, false,
                false, false, false, "", "", 0, "", 0));
        repository.setLocationPushEnabled(false);
        repository.setWeatherCityName("Springfield");
        JsonObject weather = new JsonObject();
        JsonObject now = new JsonObject();
        now.addProperty("code", "0");
        now.addProperty("temperature", "21");
        weather.add("now", now);
        SportPaths.putWeather("Springfield", weather);

        final Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        final View heart = main.findViewById(R.id.heart_rate_card);
        final View sleep = main.findViewById(R.id.sleep_card);
        final View train = main.findViewById(R.id.train_card);
        await(() -> main.findViewById(R.id.step_card).getVisibility() == View.VISIBLE
                && heart.getVisibility() == View.VISIBLE && sleep.getVisibility() == View.VISIBLE
                && ((TextView) train.findViewById(R.id.title1)).length() > 0
                && main.findViewById(R.id.home_yesterday_include).getVisibility() == View.VISIBLE
                && text(main, R.id.tv_temperature).length() > 0);

        assertTrue(main.findViewById(R.id.ll_bottom_home).isSelected());
        assertEquals("Target 8000 steps", text(main, R.id.tv_target));
        assertEquals("Morning 56 bpm", ((TextView) heart.findViewById(R.id.tv_morning_heart_rate)).getText().toString());
        assertEquals("8", ((TextView) sleep.findViewById(R.id.tv_sleep_time_h)).getText().toString());
        assertEquals("Target training(Tempo)", ((TextView) train.findViewById(R.id.title1)).getText().toString());
        assertEquals("3000", text(main, R.id.tv_yesterday_step));
        assertEquals("58", text(main, R.id.tv_yesterday_morning_heartrate));
        assertEquals("Sunny", text(main, R.id.tv_weather_phenomenon));
        assertEquals("21\u00B0C", text(main, R.id.tv_temperature));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_sevenday_include).getVisibility());
    }

    @Test
    public void aStairClimbOfYesterdayIsListedOnTheHomePage() throws Exception {
        DataRepository repository = signIn("stair-walker");
        Sport climb = run(daysAgo(1), 120);
        climb.setSportType((byte) 7);
        repository.saveSports(Arrays.asList(climb));
        final Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        final android.support.v7.widget.RecyclerView sports = main.findViewById(R.id.rv_yesterday_sport);
        await(() -> sports.getChildCount() == 1);
    }

    @Test
    public void theMainPageClosesRightAfterASportIsSaved() throws Exception {
        DataRepository repository = signIn("leaving-walker");
        org.robolectric.android.controller.ActivityController<MainPageActivity> main =
                Robolectric.buildActivity(MainPageActivity.class).setup();
        repository.saveSports(Arrays.asList(run(new Date(), 3000)));
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        signIn("tab-walker");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        String[] tags = {MainPageActivity.FRAGMENT_DEVICE_TAG, MainPageActivity.FRAGMENT_MALL_TAG,
                MainPageActivity.FRAGMENT_ME_TAG, MainPageActivity.FRAGMENT_HOME_TAG};
        int[] tabs = {R.id.ll_bottom_device, R.id.ll_bottom_mall, R.id.ll_bottom_me, R.id.ll_bottom_home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull(tags[i], shown);
            assertTrue(tags[i], shown.isVisible());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void theHeartRatePagePagesThroughDays() throws Exception {
        DataRepository repository = signIn("heart-walker");
        repository.saveRestingHeartRates(Arrays.asList(rest(new Date(), 57, 61), rest(daysAgo(1), 59, 63)));
        repository.saveHeartRates(Arrays.asList(pulse(daysAgo(1), 72), pulse(new Date(), 80)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateActivity.class)
                .putExtra("date", daysAgo(1));
        final HeartRateActivity page = Robolectric.buildActivity(HeartRateActivity.class, intent).setup().get();
        await(() -> "59".equals(text(page, R.id.num_one)));
        // A tap on today's date tab pages to today.
        android.support.v7.widget.RecyclerView dates = page.findViewById(R.id.rv_date);
        dates.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> "57".equals(text(page, R.id.num_one)));
        assertEquals("80", text(page, R.id.num_three));
    }

    @Test
    public void theHeartRatePageShowsTheDayForAnAccountWithoutABirthday() throws Exception {
        DataRepository repository = signIn("heart-newcomer");
        AccountManager.getInstance().setBirthday("");
        repository.saveRestingHeartRates(Arrays.asList(rest(new Date(), 57, 61)));
        repository.saveHeartRates(Arrays.asList(pulse(new Date(), 80)));
        final HeartRateActivity page = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        await(() -> "57".equals(text(page, R.id.num_one)));
    }

    /**
     * The heart-rate details pages: today's five days built here wait for the screen while the
     * server's three older days are built; every page then holds its own day (day k at 60 + k).
     */
    @Test
    public void theHeartRateDetailsPagesKeepEachDayWhenTheServersDaysArriveToo() throws Exception {
        DataRepository repository = signIn("heart-pager");
        java.util.List<HeartRateTable> pulses = new java.util.ArrayList<>();
        for (int day = 0; day < 8; day++) {
            Calendar noon = Calendar.getInstance();
            noon.add(Calendar.DATE, -day);
            noon.set(Calendar.HOUR_OF_DAY, 12);
            pulses.add(pulse(noon.getTime(), 60 + day));
        }
        repository.saveHeartRates(pulses);
        repository.saveEarliestTimeWithPrefix(com.quarinor.link.transaction.bluetooth.DeviceInfo.productNameOf(
                repository.getDeviceType()), "heart_rate", "" + daysAgo(10).getTime() / 1000);
        HeartRateDetailsDelegate page = new HeartRateDetailsDelegate();
        member(page, "isFirstPageLoad").set(page, false);
        java.lang.reflect.Method loadPage = HeartRateDetailsDelegate.class.getDeclaredMethod("loadPage", int.class);
        loadPage.setAccessible(true);
        loadPage.invoke(page, 0);
        joinBuilders();
        android.os.Handler handler = (android.os.Handler) member(page, "mHandler").get(page);
        android.os.Message fetched = handler.obtainMessage(421);
        fetched.getData().putInt("fromDay", 7);
        fetched.getData().putInt("toDay", 5);
        handler.handleMessage(fetched);
        joinBuilders();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<?> days = (java.util.List<?>) member(page, "pageEntries").get(page);
        assertEquals(8, days.size());
        for (int day = 0; day < 8; day++) {
            assertEquals(60f + day, ((com.github.mikephil.charting.data.Entry)
                    ((java.util.List<?>) days.get(day)).get(0)).getY(), 0f);
        }
    }

    /**
     * Opened with samples of the last three days, the server's refetch of days 3 and 4 is done
     * before the screen took the five local days; the next page's five days from the server then
     * still come after day 4, in both lists (day k at 60 + k).
     */
    @Test
    public void theHeartRateDetailsPagesKeepTheirDaysWhenTheRefetchOutrunsTheLocalDays() throws Exception {
        HeartRateDetailsDelegate page = new HeartRateDetailsDelegate();
        member(page, "isFirstPageLoad").set(page, false);
        refetchBeforeTheLocalDaysArrive("heart-racer", page, "loadPage", "loadCount", 421);
        java.util.List<?> days = (java.util.List<?>) member(page, "pageEntries").get(page);
        java.util.List<?> tables = (java.util.List<?>) member(page, "heartRateTablePages").get(page);
        assertEquals(10, days.size());
        assertEquals(10, tables.size());
        for (int day = 0; day < 10; day++) {
            assertEquals(60f + day, ((com.github.mikephil.charting.data.Entry)
                    ((java.util.List<?>) days.get(day)).get(0)).getY(), 0f);
            assertEquals(60 + day, ((HeartRateTable) ((java.util.List<?>) tables.get(day)).get(0)).getHeartRate());
        }
    }

    /** The same on the day-by-day page of the home tab: its day records stay under their days. */
    @Test
    public void theDayByDayHeartRatePageKeepsItsDaysWhenTheRefetchOutrunsTheLocalDays() throws Exception {
        com.quarinor.link.ui.home.AllDayHeartRateFragment page = new com.quarinor.link.ui.home.AllDayHeartRateFragment();
        member(page, "isFirstPage").set(page, false);
        member(page, "loadingDialog").set(page,
                new com.quarinor.widgets.alertdialog.LoadingDialog(RuntimeEnvironment.getApplication(), false));
        refetchBeforeTheLocalDaysArrive("allday-racer", page, "loadHeartRateData", "loadPhase", 0x01a5);
        java.util.List<?> tables = (java.util.List<?>) member(page, "dayRecords").get(page);
        assertEquals(10, tables.size());
        for (int day = 0; day < 10; day++) {
            assertEquals(60 + day, ((HeartRateTable) ((java.util.List<?>) tables.get(day)).get(0)).getHeartRate());
        }
    }

    /**
     * Builds page 0 from samples of the last three days as a first open does, stores days 3 to 9
     * as the server's download would, then handles the server's days 4 to 3 before the screen
     * takes the local days, and the next page's days 9 to 5.
     */
    private static void refetchBeforeTheLocalDaysArrive(String account, Object page, String load,
            String loadCount, int fetchedWhat) throws Exception {
        DataRepository repository = signIn(account);
        repository.saveHeartRates(Arrays.asList(noonPulse(0), noonPulse(1), noonPulse(2)));
        repository.saveEarliestTimeWithPrefix(com.quarinor.link.transaction.bluetooth.DeviceInfo.productNameOf(
                repository.getDeviceType()), "heart_rate", "" + daysAgo(12).getTime() / 1000);
        java.lang.reflect.Method loadPage = page.getClass().getDeclaredMethod(load, int.class);
        loadPage.setAccessible(true);
        loadPage.invoke(page, 0);
        member(page, loadCount).set(page, 2);
        joinBuilders();
        for (int day = 3; day < 10; day++) {
            repository.saveHeartRates(Arrays.asList(noonPulse(day)));
        }
        android.os.Handler handler = (android.os.Handler) member(page, "mHandler").get(page);
        int[][] fetches = {{4, 3}, {9, 5}};
        for (int[] fetch : fetches) {
            android.os.Message fetched = handler.obtainMessage(fetchedWhat);
            fetched.getData().putInt("fromDay", fetch[0]);
            fetched.getData().putInt("toDay", fetch[1]);
            handler.handleMessage(fetched);
            joinBuilders();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static HeartRateTable noonPulse(int day) {
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DATE, -day);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        return pulse(noon.getTime(), 60 + day);
    }

    private static java.lang.reflect.Field member(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Waits for the builder threads of the heart-rate details page and its home-tab twin. */
    private static void joinBuilders() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(HeartRateDetailsDelegate.class.getName() + "$")
                    || thread.getClass().getName().startsWith(
                            com.quarinor.link.ui.home.AllDayHeartRateFragment.class.getName() + "$")) {
                thread.join(10000);
            }
        }
    }

    /** With no heart-rate samples yet, both heart-rate pages hold today alone, not days back to 1970. */
    @Test
    public void theHeartRatePagesOfAnAccountWithoutSamplesHoldOnlyToday() throws Exception {
        DataRepository repository = signIn("heart-beginner");
        repository.saveRestingHeartRates(Arrays.asList(rest(new Date(), 57, 61)));
        final HeartRateActivity page = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        await(() -> "57".equals(text(page, R.id.num_one)));
        assertEquals(1, ((android.support.v7.widget.RecyclerView) page.findViewById(R.id.rv_chart))
                .getAdapter().getItemCount());
        final com.quarinor.link.ui.home.heartrate.HeartRateActivity2 full = Robolectric.buildActivity(
                com.quarinor.link.ui.home.heartrate.HeartRateActivity2.class).setup().get();
        await(() -> "57".equals(text(full, R.id.num_one)));
        assertEquals(1, ((android.support.v7.widget.RecyclerView) full.findViewById(R.id.rv_chart))
                .getAdapter().getItemCount());
    }

    /**
     * Both day-by-day heart-rate pages, opened with samples of today alone and synced records
     * reaching back 20 days, step back day by day and forward again: only today shows today's
     * samples.
     */
    @Test
    public void theDayByDayHeartRatePagesStepThroughEachDayOnce() throws Exception {
        DataRepository repository = signIn("allday-walker");
        repository.saveHeartRates(Arrays.asList(pulse(new Date(), 80)));
        repository.saveEarliestTimeWithPrefix(
                com.quarinor.link.transaction.bluetooth.DeviceInfo.productNameOf(repository.getDeviceType()),
                "heart_rate", "" + daysAgo(20).getTime() / 1000);
        assertBothPagesWalk("0:80/2 1:-/1 2:-/1 3:-/1 4:-/1 5:-/1 6:-/1 7:-/1 0:80/2 ", 0, 1, 2, 3, 4, 5, 6, 7, 0);
    }

    /**
     * Both day-by-day heart-rate pages, opened with samples of today and of 4 days ago: the
     * server's next days, fetched on reaching day 4, leave day 4 its own samples.
     */
    @Test
    public void theDayByDayHeartRatePagesKeepTheirOldestLocalDayWhenTheNextDaysArrive() throws Exception {
        DataRepository repository = signIn("allday-returner");
        repository.saveHeartRates(Arrays.asList(pulse(new Date(), 80), noonPulse(4)));
        repository.saveEarliestTimeWithPrefix(
                com.quarinor.link.transaction.bluetooth.DeviceInfo.productNameOf(repository.getDeviceType()),
                "heart_rate", "" + daysAgo(20).getTime() / 1000);
        assertBothPagesWalk("0:80/2 4:64/2 5:-/1 4:64/2 ", 0, 4, 5, 4);
    }

    /** Opens the home tab's day-by-day heart-rate page, then its twin, and walks each through the days. */
    private static void assertBothPagesWalk(String shown, int... days) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.quarinor.link.ui.home.AllDayHeartRateFragment()).commitNow();
        assertEquals(shown, walkDays(host.getWindow().getDecorView(), days));

        com.quarinor.link.presenter.training.HeartRateDetailsDelegate details =
                new com.quarinor.link.presenter.training.HeartRateDetailsDelegate();
        Activity detailsHost = Robolectric.buildActivity(Activity.class).setup().get();
        details.create(android.view.LayoutInflater.from(detailsHost), null, null);
        detailsHost.setContentView(details.getRootView());
        details.initWidget();
        assertEquals(shown, walkDays(details.getRootView(), days));
    }

    /**
     * Waits for today and the server fetch of its page, then steps day by day to each of the days
     * in turn, noting per day its highest rate (or - when none) and its chart's entry count.
     */
    private static String walkDays(View root, int... days) throws Exception {
        final TextView date = root.findViewById(R.id.switch_date);
        final TextView highest = root.findViewById(R.id.heart_rate_highest);
        await(() -> "80".equals(highest.getText().toString())
                && !com.quarinor.link.transaction.http.DownLoadStatus.isDownloading("HeartRateBean"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        String shown = "";
        for (int i = 0; i < days.length; i++) {
            final String expected = com.quarinor.link.util.DateUtils.formatDate(daysAgo(days[i]));
            final View step = root.findViewById(i > 0 && days[i] < days[i - 1] ? R.id.after_day : R.id.before_day);
            await(() -> {
                if (!expected.equals(date.getText().toString())) {
                    step.performClick();
                }
                return expected.equals(date.getText().toString());
            });
            boolean none = root.findViewById(R.id.rl_heart_rate_highest).getVisibility() != View.VISIBLE
                    || "---".equals(highest.getText().toString());
            com.github.mikephil.charting.charts.LineChart chart = root.findViewById(R.id.heart_rate_details_chart);
            shown += days[i] + ":" + (none ? "-" : highest.getText()) + "/" + chart.getData().getEntryCount() + " ";
        }
        return shown;
    }

    @Test
    public void aWebPageAndTheMallOpen() throws Exception {
        signIn("web-walker");
        Intent help = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_key", RuntimeEnvironment.getApplication().getString(R.string.common_question));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        WebView view = web.findViewById(R.id.cordovaWebView);
        assertNotNull(shadowOf(view).getLastLoadedUrl());

        Intent link = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class)
                .setData(android.net.Uri.parse(server.baseUrl() + "shop/item/7"));
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MallFragment fragment = (MallFragment) mall.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertTrue(fragment.isVisible());
        assertEquals(server.baseUrl() + "shop/item/7",
                shadowOf((WebView) ((android.view.ViewGroup) fragment.getView().findViewById(R.id.web_ll)).getChildAt(1))
                        .getLastLoadedUrl());
    }

    /** A link to another site goes to the browser; one of the page's own host opens in the page. */
    private static void assertOnlyItsOwnHostOpensIn(Activity screen, WebView view) {
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/a"));
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/a", browser.getDataString());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.baseUrl() + "h5/next.html");
        assertEquals(server.baseUrl() + "h5/next.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aLinkOfTheHelpOrHomeWebPageToAnotherSiteOpensInTheBrowser() throws Exception {
        signIn("help-walker");
        String help = RuntimeEnvironment.getApplication().getString(R.string.common_question);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("web_key", help)).setup().get();
        assertOnlyItsOwnHostOpensIn(web, (WebView) web.findViewById(R.id.cordovaWebView));
        HomeADWebActivity home = Robolectric.buildActivity(HomeADWebActivity.class,
                new Intent().putExtra("web_key", help)).setup().get();
        assertOnlyItsOwnHostOpensIn(home, (WebView) home.findViewById(R.id.cordovaWebView));
    }

    @Test
    public void aLinkOfAShopPageToAnotherSiteOpensInTheBrowser() throws Exception {
        signIn("shop-walker");
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent()
                .setData(android.net.Uri.parse(server.baseUrl() + "shop/item/8"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View shop = mall.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertOnlyItsOwnHostOpensIn(mall,
                (WebView) ((android.view.ViewGroup) shop.findViewById(R.id.web_ll)).getChildAt(1));
    }

    @Test
    public void anImageIsSharedToAShareTarget() throws Exception {
        signIn("share-walker");
        // The phone has WeChat, the share target.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        File shares = new File("target/shares");
        System.setProperty("standin.share.dir", shares.getAbsolutePath());
        Bitmap picture = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("share_bmp", ShareUtils.toPngBytes(picture));
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        await(() -> share.findViewById(R.id.short_share_image).getVisibility() == View.VISIBLE
                || share.findViewById(R.id.long_share_image).getVisibility() == View.VISIBLE);
        final int before = shares.exists() ? shares.list().length : 0;
        share.findViewById(R.id.share_wechat).performClick();
        await(() -> shares.exists() && shares.list().length > before);
        assertTrue(new File(shares, String.format("%03d-WEIXIN.png", before / 2 + 1)).length() > 0);
    }

    private static void post(String path, String form) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    private static boolean showsText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && textsOf(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(textsOf(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theKickedDeviceDialogShowsWhenAnotherAccountHeldTheWatch() throws Exception {
        post("sportapi/v1/device/bind", "type=w2&device_id=C0FFEE&user_id=first-owner");
        post("sportapi/v1/device/bind", "type=w2&device_id=C0FFEE&user_id=kick-walker");
        signIn("kick-walker");
        Robolectric.buildActivity(MainPageActivity.class).setup();
        await(() -> showsText("Your Smart watch is bound by another account."));
    }

    @Test
    public void aRefusedAppTokenShowsTheKickDialogWhoseOkSignsOut() throws Exception {
        // The stand-in server knows no app token of this account: the Me tab's profile fetch gets 1006.
        signIn("kicked-walker");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.ll_bottom_me).performClick();
        await(() -> showsText("Your account has signed in on another phone"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(!AccountManager.getInstance().isLoggedIn());
        assertTrue(main.isFinishing());
        String started = "";
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started += next.getComponent() + " ";
        }
        assertTrue(started, started.contains(com.quarinor.link.ui.me.LoginRigisterActivity.class.getName()));
    }

    @Test
    public void theAppUpdateDialogShowsWhenTheServerHasANewVersion() throws Exception {
        signIn("update-walker");
        JsonObject version = new JsonObject();
        version.addProperty("verName", "9.9.9");
        version.addProperty("verCode", 999999);
        version.addProperty("verDown", server.baseUrl() + "apk/link-9.9.9.apk");
        version.addProperty("verInfos", "Faster sync");
        version.addProperty("verType", 0);
        SportPaths.publishVersion(AppConfig.APP_ID, version);

        Robolectric.buildActivity(MainPageActivity.class).setup();
        await(() -> showsText("New version 9.9.9"));
    }
}
