package com.quarinor.link.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonParser;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.presenter.training.JsBridge;
import com.quarinor.link.transaction.request2.TrainingPlanRequest;
import com.quarinor.link.transaction.sync.PlanProgressSync;
import com.quarinor.link.transaction.sync.TrainProgressTracker;
import com.quarinor.link.ui.training.addplan.PhiDifficultyDetailsActivity;
import com.quarinor.link.ui.training.addplan.TargetCountActivity;
import com.quarinor.link.ui.training.switchplan.TrainExperienceActivity;
import com.quarinor.link.ui.training.trainweekcalendar.WeekCalendarAdapter;
import com.quarinor.standin.SportPaths;
import com.quarinor.standin.StandInServer;
import com.quarinor.widgets.PhiTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The plan pages: the add-plan H5 pages (through the "android" bridge) and the plan switch. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanPagesTest extends TrainingJobs {
    private static final String PLAN = "5b00000000000000000000a1";

    /** A three-day plan (run, rest, run) the plan pages stored on the server, starting days from today. */
    private static void putPlan(String user, int days) {
        String start = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
        SportPaths.putPlan(user, new JsonParser().parse("{\"id\":\"" + PLAN + "\",\"name\":\"10 km\","
                + "\"type\":\"2\",\"parent_type\":\"1\",\"start_date\":\"" + start + "\",\"completion_days\":0,"
                + "\"sport_template_json\":[{\"sport\":\"1\",\"datail\":[{\"sigledetail\":\"Run 3 km\",\"sport_distance\":\"3\"}]},"
                + "{\"sport\":\"0\",\"datail\":[]},{\"sport\":\"1\",\"datail\":[{\"sigledetail\":\"Run 5 km\",\"sport_distance\":\"5\"}]}]}")
                .getAsJsonObject());
    }

    /**
     * The plan page says "timeok" (a finish button appears and, tapped, asks the page to send),
     * then "success" once it stored the plan on the server: the app fetches the plan, keeps its
     * days and opens the training screen.
     */
    @Test
    public void thePlanPageSavesAPlanTheAppThenKeeps() throws Exception {
        DataRepository repository = signIn("planner");
        putPlan("planner", 10);

        PhiDifficultyDetailsActivity page = Robolectric.buildActivity(PhiDifficultyDetailsActivity.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.addplan_webView);
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android");
        assertNotNull(bridge);

        bridge.showToast("timeok");
        await(() -> action((PhiTitleBar) page.findViewById(R.id.phiTitleBar)) != null);
        action((PhiTitleBar) page.findViewById(R.id.phiTitleBar)).performClick();
        assertEquals("javascript:sendMess()", shadowOf(web).getLastLoadedUrl());

        bridge.showToast("success");
        await(() -> PLAN.equals(repository.getCurrentPlanId()));
        assertEquals(3, repository.getTrainPlanDetails(PLAN).size());
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && TrainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The progress shown since the tap on finish is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Opened, the plan shows its name and a calendar month with its training days.
        TrainDetailActivity detail = Robolectric.buildActivity(TrainDetailActivity.class).setup().get();
        await(() -> "10 km".equals(((android.widget.TextView) detail.findViewById(R.id.current_train)).getText().toString()));
        await(() -> ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.dpv_calendar)).getAdapter() != null);
        // The plan starts in ten days, so the week shown is the plan's first, not today's.
        GridView week = (GridView) ((ViewFlipper) detail.findViewById(R.id.flipper1)).getChildAt(0);
        String first = new SimpleDateFormat("d").format(new Date(System.currentTimeMillis() + 10 * 86400000L));
        assertTrue(Arrays.asList(((WeekCalendarAdapter) week.getAdapter()).getDayLabels()).contains(first));
    }

    /** The plan was saved but the app cannot fetch it: the progress goes and the training screen does not open. */
    @Test
    public void aPlanThatCannotBeFetchedEndsTheProgress() throws Exception {
        signIn("offline");
        PhiDifficultyDetailsActivity page = Robolectric.buildActivity(PhiDifficultyDetailsActivity.class).setup().get();
        JsBridge bridge = (JsBridge) shadowOf((WebView) page.findViewById(R.id.addplan_webView)).getJavascriptInterface("android");
        bridge.showToast("timeok");
        await(() -> action((PhiTitleBar) page.findViewById(R.id.phiTitleBar)) != null);
        action((PhiTitleBar) page.findViewById(R.id.phiTitleBar)).performClick();
        StandInServer.stop();
        try {
            bridge.showToast("success");
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        } finally {
            StandInServer.start();
        }
    }

    /**
     * After a training day is done and its progress uploaded, the server asks for the user's
     * rating; the training screen offers it, the user finds the plan too simple and picks another
     * level: the server rebinds the plan to that level, the app keeps the rebound plan, the rating
     * screen closes and the training screen offers no rating any more.
     */
    @Test
    public void aPlanIsSwitchedToTheLevelPicked() throws Exception {
        final DataRepository repository = signIn("switcher");
        TrainExperienceActivity screen = rateThePlan(repository, "switcher");
        screen.findViewById(R.id.ll_simple).performClick();
        screen.findViewById(R.id.nextstep).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        await(screen::isFinishing);
        assertEquals("1", repository.getTrainPlan(PLAN).getType());
        assertEquals("0", repository.getPlanChange());
    }

    /** The user first finds the plan too simple, then changes to just right: the plan keeps its level. */
    @Test
    public void justRightKeepsThePlanAfterAnotherRating() throws Exception {
        final DataRepository repository = signIn("keeper");
        TrainExperienceActivity screen = rateThePlan(repository, "keeper");
        screen.findViewById(R.id.ll_simple).performClick();
        screen.findViewById(R.id.ll_fit).performClick();
        screen.findViewById(R.id.nextstep).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        await(screen::isFinishing);
        assertEquals("2", repository.getTrainPlan(PLAN).getType());
        assertEquals("0", repository.getPlanChange());
    }

    /**
     * The watch counted part of today (a training left unfinished, 1 km and 100 kcal); a band's
     * 3 km run then completes the day: the plan's totals take the day's totals in place of that part.
     */
    @Test
    public void aDayCompletedByARunCountsItsTotalsOnce() throws Exception {
        DataRepository repository = signIn("finisher");
        putPlan("finisher", 0);
        new TrainingPlanRequest().requestTrainPlan(c -> { });
        await(() -> PLAN.equals(repository.getCurrentPlanId()));
        TrainPlan plan = repository.getTrainPlan(PLAN);
        plan.setCompletionDistance("1000.0");
        plan.setCompletionCalorie("100.0");
        repository.saveTrainPlan(plan);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        TrainPlanDetail day = repository.getTrainPlanDetail(today, PLAN);
        day.setCompleteDistance(1000);
        day.setCompleteCalory(100);
        repository.saveTrainPlanDetail(day);

        Sport run = SportJobsTest.sport("run-1", 1, 0, 3000, 250);
        run.setDeviceDataType("w1");
        run.setStartTime(run.getEndTime()); // today's, even just after midnight
        repository.saveSports(Arrays.asList(run));
        new TrainProgressTracker().proceedSports(Arrays.asList(run));
        await(() -> repository.getTrainPlanDetail(today, PLAN).getComplete());
        assertEquals("3000.0", repository.getTrainPlan(PLAN).getCompletionDistance());
        assertEquals("250.0", repository.getTrainPlan(PLAN).getCompletionCalorie());
    }

    /** The rating screen opened while the server cannot be reached asks the user to check the network. */
    @Test
    public void theRatingScreenWithoutTheServerAsksToCheckTheNetwork() throws Exception {
        Intent rate = rateThePlan(signIn("unlisted"), "unlisted").getIntent();
        StandInServer.stop();
        try {
            Robolectric.buildActivity(TrainExperienceActivity.class, rate).setup();
            await(() -> ShadowToast.getLatestToast() != null
                    && "Please check the network".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        } finally {
            StandInServer.start();
        }
    }

    /** A plan whose day is done and uploaded; the training screen's offer opens the rating screen. */
    private static TrainExperienceActivity rateThePlan(final DataRepository repository, String account) throws Exception {
        set(PlanProgressSync.class, null, "instance", null);
        putPlan(account, 0);
        final String[] code = new String[1];
        new TrainingPlanRequest().requestTrainPlan(c -> code[0] = c);
        await(() -> "0".equals(code[0]));
        assertEquals("2", repository.getTrainPlan(PLAN).getType());
        // the day's training done on the watch, as the sync leaves it: complete, not yet uploaded
        TrainPlanDetail day = repository.getTrainPlanDetail(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), PLAN);
        day.setComplete(true);
        day.setHasSyncedToServer(false);
        repository.saveTrainPlanDetail(day);
        PlanProgressSync.getInstance().syncTrainPlans();
        await(() -> "1".equals(repository.getPlanChange()));

        TrainActivity train = Robolectric.buildActivity(TrainActivity.class).setup().get();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.poptextview).performClick();
        Intent rate = shadowOf(train).getNextStartedActivity();
        assertEquals(TrainExperienceActivity.class.getName(), rate.getComponent().getClassName());

        return Robolectric.buildActivity(TrainExperienceActivity.class, rate).setup().get();
    }

    /**
     * A target plan made on the target page ("success") comes down from the server and is listed
     * on the training screen under its name and target.
     */
    @Test
    public void aTargetPlanIsListedUnderItsNameAndTarget() throws Exception {
        signIn("targeter");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SportPaths.putTargetPlan("targeter", "5c00000000000000000000b2", new JsonParser().parse("{\"train_name\":\"Morning run\","
                + "\"sport_type\":1,\"target_type\":1,\"target_count\":5,\"target_date\":\"" + today + "\"}").getAsJsonObject());

        TargetCountActivity page = Robolectric.buildActivity(TargetCountActivity.class).setup().get();
        ((JsBridge) shadowOf((WebView) page.findViewById(R.id.addplan_webView)).getJavascriptInterface("android")).showToast("success");
        await(page::isFinishing);
        assertEquals(TrainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        TrainActivity train = Robolectric.buildActivity(TrainActivity.class).setup().get();
        await(() -> shows(train.getWindow().getDecorView(), "Target training(Morning run)"));
        assertTrue(shows(train.getWindow().getDecorView(), "Today: 5" + train.getString(R.string.sport_unit_km)));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A page on a screen that takes no bridge messages (the share pages) shows them as a toast. */
    @Test
    public void otherPagesShowTheirMessagesAsToasts() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new JsBridge(host, host).showToast("Shared");
        await(() -> {
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            return toast != null && "Shared".equals(((android.widget.TextView) toast.getView()).getText().toString());
        });
    }

    /** A target ride plan's summary shows as best pace the fastest of its rides that has a pace. */
    @Test
    public void aRidePlanSummaryShowsItsBestPace() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Sport slow = new Sport();
        slow.setPace(200);
        Sport fast = new Sport();
        fast.setPace(150);
        Sport noPace = new Sport();

        TrainArgsLayout summary = new TrainArgsLayout(host);
        summary.loadArgs(2, 10, Arrays.asList(slow, fast, noPace), null, null);
        GridView grid = (GridView) summary.findViewById(R.id.sport_detail);
        assertEquals("2'30\";" + host.getString(R.string.args_best_pace), grid.getAdapter().getItem(5));
    }

    private static View action(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof PhiTitleBar.TitleBarAction) {
                return child;
            }
            if (child instanceof ViewGroup && action((ViewGroup) child) != null) {
                return action((ViewGroup) child);
            }
        }
        return null;
    }
}
