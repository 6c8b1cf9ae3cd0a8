package com.quarinor.link.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.ui.share.ShareActivity;
import com.quarinor.link.ui.training.runningdetails.RunningDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;

/** The step screens on steps kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class StepJobsTest extends TrainingJobs {

    private static Step day(Date date, long steps) {
        Step step = new Step();
        step.setId("step-" + date.getTime());
        step.setSampleDate(new SimpleDateFormat("yyyy-MM-dd").format(date));
        step.setSampleTime(DateUtils.getDayStartSeconds(date) + 10 * 3600);
        step.setCreateTime(date);
        step.setDaySteps(steps);
        return step;
    }

    /** The watch's running total of the day at the end of the given hour. */
    private static StepDetail hourEnd(Date date, int hour, long steps) {
        StepDetail detail = new StepDetail();
        detail.setSampleTime(DateUtils.getDayStartSeconds(date) + (hour + 1) * 3600L);
        detail.setCreateTime(new Date(detail.getSampleTime() * 1000));
        detail.setSteps(steps);
        return detail;
    }

    @Test
    public void todayIsChartedHourByHour() throws Exception {
        DataRepository repository = signIn("steps-today");
        Date today = new Date();
        repository.saveSteps(Arrays.asList(day(today, 900)));
        repository.saveStepDetails(new ArrayList<>(Arrays.asList(hourEnd(today, 6, 300), hourEnd(today, 7, 900))));

        RunningDetailsCurrentDayActivity activity = Robolectric.buildActivity(RunningDetailsCurrentDayActivity.class).setup().get();
        final BarChart chart = (BarChart) activity.findViewById(R.id.step_hour_chart);
        await(() -> chart.getData() != null);
        BarData data = chart.getData();
        assertNotNull(data);
        List<Float> hours = new ArrayList<>();
        for (int i = 0; i < data.getDataSetByIndex(0).getEntryCount(); i++) {
            hours.add(data.getDataSetByIndex(0).getEntryForIndex(i).getY());
        }
        assertEquals(24, hours.size());
        assertEquals(300f, hours.get(6), 0);
        assertEquals(600f, hours.get(7), 0);
        assertEquals("900", ((android.widget.TextView) activity.findViewById(R.id.step)).getText().toString());
    }

    /** Home's step card opens the step screen, whose title-bar actions open the step list and share the day. */
    @Test
    public void theStepScreenOpensTheStepListAndSharesTheDay() throws Exception {
        DataRepository repository = signIn("steps-actions");
        repository.saveSteps(Arrays.asList(day(new Date(), 900)));
        final Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        await(() -> main.findViewById(R.id.step_card).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.step_card).performClick();
        RunningDetailsCurrentDayActivity steps = Robolectric.buildActivity(RunningDetailsCurrentDayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup actions = (ViewGroup) ((ViewGroup) steps.findViewById(R.id.running_details_title)).getChildAt(2);

        actions.getChildAt(0).performClick();
        final RunningDetailsActivity list = Robolectric.buildActivity(RunningDetailsActivity.class,
                shadowOf(steps).getNextStartedActivity()).setup().get();
        await(() -> "900".equals(list.totalStep));

        actions.getChildAt(1).performClick();
        Intent share = shadowOf(steps).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The picture holds the day's chart as well as the date strip.
        byte[] picture = share.getByteArrayExtra("share_bmp");
        assertTrue(BitmapFactory.decodeByteArray(picture, 0, picture.length).getHeight()
                > steps.findViewById(R.id.step_hour_chart).getHeight());
        final ShareActivity shown = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        await(() -> shown.findViewById(R.id.short_share_image).getVisibility() == View.VISIBLE
                || shown.findViewById(R.id.long_share_image).getVisibility() == View.VISIBLE);
    }

    /** The step list's share button offers the share targets; a tap on one shares the step card. */
    @Test
    public void theStepListSharesItsCardToTheTappedTarget() throws Exception {
        DataRepository repository = signIn("steps-share");
        repository.saveSteps(Arrays.asList(day(new Date(), 900)));
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        java.io.File shares = new java.io.File("target/step-shares");
        System.setProperty("standin.share.dir", shares.getAbsolutePath());
        final RunningDetailsActivity activity = Robolectric.buildActivity(RunningDetailsActivity.class).setup().get();
        await(() -> "900".equals(activity.totalStep) && activity.totalDistance != null && activity.totalCalory != null);
        ViewGroup actions = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.running_details_title)).getChildAt(2);
        actions.getChildAt(0).performClick();
        final int before = shares.exists() ? shares.list().length : 0;
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_wechat).performClick();
        await(() -> shares.exists() && shares.list().length > before);
        assertTrue(new java.io.File(shares, String.format("%03d-WEIXIN.png", before / 2 + 1)).length() > 0);
    }

    /**
     * The day page totals today, the week page Monday to today, the month page the first of the
     * month to today; a record of last week's Sunday counts in the month only when it falls in it.
     */
    @Test
    public void daysWeeksAndMonthsAddUpTheirOwnDays() throws Exception {
        DataRepository repository = signIn("steps-periods");
        Calendar today = Calendar.getInstance();
        Calendar lastSunday = Calendar.getInstance();
        lastSunday.setTime(DateUtils.getWeekStartDate(0));
        lastSunday.add(Calendar.DATE, -1);
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DATE, -40);
        repository.saveSteps(Arrays.asList(day(today.getTime(), 900), day(lastSunday.getTime(), 500),
                day(old.getTime(), 7000)));
        int month = 900 + (lastSunday.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? 500 : 0);

        final RunningDetailsActivity activity = Robolectric.buildActivity(RunningDetailsActivity.class).setup().get();
        await(() -> "900".equals(activity.totalStep));

        activity.totalStep = null;
        switchTo(activity, R.id.switch_fragment);
        await(() -> "900".equals(activity.totalStep));

        activity.totalStep = null;
        switchTo(activity, R.id.switch_fragment2);
        await(() -> String.valueOf(month).equals(activity.totalStep));
    }

    /**
     * A later page of days appended to the day strip shows its bars, and the bars already shown
     * are scaled again to the new largest day.
     */
    @Test
    public void aLaterPageOfDaysJoinsTheDayStrip() throws Exception {
        DataRepository repository = signIn("steps-pages");
        repository.saveSteps(Arrays.asList(day(new Date(), 1000)));
        final RunningDetailsActivity activity = Robolectric.buildActivity(RunningDetailsActivity.class).setup().get();
        await(() -> "1000".equals(activity.totalStep));
        android.support.v7.widget.RecyclerView strip =
                (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.run_recyclerview_day);
        com.quarinor.link.ui.widgets.histogram.RunningDetailsAdapter adapter =
                (com.quarinor.link.ui.widgets.histogram.RunningDetailsAdapter) strip.getAdapter();
        int shown = adapter.getData().size();
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DATE, -shown);
        adapter.addDatas(new ArrayList<>(Arrays.asList(day(earlier.getTime(), 4000))));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Six blanks lead the strip; today's bar is now a quarter of the appended day's.
        View today = strip.getLayoutManager().findViewByPosition(6);
        View added = strip.getLayoutManager().findViewByPosition(6 + shown);
        assertEquals((int) (0.25f * AppUtils.dp2px(130)), today.findViewById(R.id.view_bar).getLayoutParams().height);
        assertEquals(View.VISIBLE, added.findViewById(R.id.view_bar).getVisibility());
        assertEquals(4000, ((Step) added.getTag()).getDaySteps());
    }

    /** Opens the period menu under the title and picks one of its two entries. */
    private static void switchTo(RunningDetailsActivity activity, int option) throws Exception {
        activity.findViewById(R.id.rl_down_arrow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = popup.getContentView().findViewById(option);
        item.performClick();
    }

    /**
     * The landscape chart has a bar for every day of its page, today's last, each with the goal
     * set on or before its day.
     */
    @Test
    public void fullScreenChartsEveryDay() throws Exception {
        DataRepository repository = signIn("steps-full");
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DATE, -3);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -60);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        repository.saveTargetStep(new TargetStep(format.format(start.getTime()), 6000, "w1"));
        repository.saveTargetStep(new TargetStep(format.format(earlier.getTime()), 9000, "w1"));
        repository.saveSteps(Arrays.asList(day(new Date(), 900), day(earlier.getTime(), 1200)));

        StepFullScreenActivity activity = Robolectric.buildActivity(StepFullScreenActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.step_chart) != null
                && ((BarChart) activity.findViewById(R.id.step_chart)).getData() != null);
        BarData data = ((BarChart) activity.findViewById(R.id.step_chart)).getData();
        int last = data.getDataSetByIndex(0).getEntryCount() - 1;
        assertEquals(900f, data.getDataSetByIndex(0).getEntryForIndex(last).getY(), 0);
        assertEquals(1200f, data.getDataSetByIndex(0).getEntryForIndex(last - 3).getY(), 0);
        assertEquals(0f, data.getDataSetByIndex(0).getEntryForIndex(last - 1).getY(), 0);
        assertEquals(6000, ((Step) data.getDataSetByIndex(0).getEntryForIndex(last - 4).getData()).getStepTarget());
        assertEquals(9000, ((Step) data.getDataSetByIndex(0).getEntryForIndex(last - 1).getData()).getStepTarget());
    }
}
