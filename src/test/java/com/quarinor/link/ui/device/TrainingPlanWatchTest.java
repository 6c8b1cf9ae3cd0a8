package com.quarinor.link.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.quarinor.link.R;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.training.AlarmListPresenter;
import com.quarinor.link.presenter.training.TrainAlarmContract;
import com.quarinor.link.ui.training.NewTrainDetailAlarmDetailActivity;
import com.quarinor.link.ui.training.TrainAlarmViewAdapter;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.training.TrainPresenter;
import com.quarinor.link.presenter.training.TrainingCalendarContract;
import com.quarinor.link.transaction.sync.PlanProgressSync;
import com.quarinor.link.ui.training.TargetTrainDetailActivity;
import com.quarinor.standin.SportPaths;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import rx.subscriptions.CompositeSubscription;

/**
 * The training screens' jobs that reach the watch, on the stand-in server and watch (training
 * part; the device tests' link harness).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanWatchTest extends DeviceTestBase {

    /** The training list as the plan screens show it. */
    static class PlanList implements TrainingCalendarContract.TrainingCalendarView {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<TrainPlanToday> unStarted;

        @Override public void showUnStartPlans(List<TrainPlanToday> list) { unStarted = list; }
        @Override public void showCompletedPlans(List<TrainPlanToday> list) { }
        @Override public void showEmptyView() { }
        @Override public void updateCalendarUI(Set<String> set) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public String getSelectedDate() { return today; }
        @Override public String getPlanDate() { return today; }
        @Override public Activity getActivity() { return activity; }
        @Override public void showTip(String info) { }
    }

    /**
     * A target plan for today is listed, opened on its detail screen and deleted there: the server
     * drops it, the watch is told (2/0x29) and, once it answers, the plan leaves the database.
     */
    @Test
    public void aTargetPlanIsListedOpenedAndDeletedOnTheServerAndTheWatch() throws Exception {
        PlanList view = new PlanList();
        TargetTrainPlan plan = new TargetTrainPlan();
        plan.setPlanId("5a1b2c3d4e5f60718293a4b5");
        plan.setTrainName("5 km");
        plan.setTrainType(1);
        plan.setTargetType(1);
        plan.setTargetCount(5);
        plan.setTargetDate(view.today);
        repository.saveTargetTrainPlan(plan);
        PlanProgressSync.getInstance().uploadTargetPlanProgress(plan);
        connect();

        TrainPresenter presenter = new TrainPresenter(view);
        presenter.setSubscription(new CompositeSubscription());
        presenter.loadUnStartPlans(view.today);
        await(() -> view.unStarted != null && !view.unStarted.isEmpty());
        TrainPlanToday listed = view.unStarted.get(0);
        assertEquals(plan.getPlanId(), listed.getPlanId());
        assertEquals(2, listed.getCategoryCode());

        Intent open = new Intent(app, TargetTrainDetailActivity.class).putExtra("trainPlan", listed);
        TargetTrainDetailActivity detail = Robolectric.buildActivity(TargetTrainDetailActivity.class, open).setup().get();
        await(() -> app.getString(R.string.target_train)
                .equals(((TextView) detail.findViewById(R.id.train_title)).getText().toString()));

        detail.findViewById(R.id.delete_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expect(2, 0x29, (byte) 0);
        await(() -> repository.getTargetTrainPlan(plan.getPlanId()) == null);
        assertTrue(detail.isFinishing());
    }

    /**
     * The training calendar learns from the server which days have target plans; a day whose
     * plans the app does not hold yet brings them down, with their name and target.
     */
    @Test
    public void aTargetPlanDayBringsItsPlansDown() throws Exception {
        final String[] heard = new String[1];
        PlanList view = new PlanList() {
            @Override public void hideLoading() { heard[0] = "dates"; }
            @Override public void showTip(String info) { heard[0] = info; }
        };
        SportPaths.putTargetPlan(USER, "5c00000000000000000000c3", new JsonParser().parse("{\"train_name\":\"Evening walk\","
                + "\"sport_type\":2,\"target_type\":2,\"target_count\":45,\"target_date\":\"" + view.today + "\"}").getAsJsonObject());
        TrainPresenter presenter = new TrainPresenter(view);
        presenter.setSubscription(new CompositeSubscription());
        presenter.loadMonthPlans();
        await(() -> heard[0] != null);
        assertEquals("dates", heard[0]);
        assertTrue(presenter.isTrainDate(view.today));

        presenter.loadDayPlans(view.today);
        await(() -> repository.getTargetTrainPlan("5c00000000000000000000c3") != null);
        TargetTrainPlan plan = repository.getTargetTrainPlan("5c00000000000000000000c3");
        assertEquals("Evening walk", plan.getTrainName());
        assertEquals(45, plan.getTargetCount(), 0);
    }

    /**
     * A reminder set on the reminder screen is stored, uploaded to the server and, with a training
     * day today, sent to the watch (2/0x28: one reminder at its hour and minute); read back from
     * the server it is the same.
     */
    @Test
    public void aTrainingReminderIsStoredUploadedAndSentToTheWatch() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        repository.setCurrentPlanId("plan-7");
        TrainPlanDetail day = new TrainPlanDetail();
        day.setPlanId("plan-7");
        day.setScheduleDay(today);
        day.setDescribe("Run 5 km");
        repository.saveTrainPlanDetail(day);
        connect();

        Intent intent = new Intent(app, NewTrainDetailAlarmDetailActivity.class)
                .putExtra(NewTrainDetailAlarmDetailActivity.EXTRA_ALARM_TYPE, NewTrainDetailAlarmDetailActivity.NEW_ALARM);
        NewTrainDetailAlarmDetailActivity screen = Robolectric.buildActivity(NewTrainDetailAlarmDetailActivity.class, intent).setup().get();
        tapAction((PhiTitleBar) screen.findViewById(R.id.phiTitleBar));
        List<TrainAlarm> stored = repository.getTrainAlarms();
        assertEquals(1, stored.size());
        String[] time = stored.get(0).getTime().split(":");

        Frame sent = expect(2, 0x28, (byte) 0);
        assertEquals(1, sent.payload[0]);
        assertEquals(Integer.parseInt(time[0]), sent.payload[4]);
        assertEquals(Integer.parseInt(time[1]), sent.payload[5]);

        repository.clearTrainAlarms();
        final boolean[] synced = new boolean[1];
        AlarmListPresenter list = new AlarmListPresenter(repository, new TrainAlarmViewAdapter() {
            @Override public void showToast2(String msg) { }
            @Override public Activity getActivity() { return screen; }
            @Override public void onSyncResult(boolean success) { synced[0] = success; }
        });
        list.setSubscriptions(new CompositeSubscription());
        list.loadAlarmSettings();
        await(() -> synced[0]);
        assertEquals(stored.get(0).getTime(), repository.getTrainAlarms().get(0).getTime());
    }

    /** Taps the first action at the right of the title bar. */
    private static void tapAction(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof PhiTitleBar.TitleBarAction) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                tapAction((ViewGroup) child);
            }
        }
    }
}
