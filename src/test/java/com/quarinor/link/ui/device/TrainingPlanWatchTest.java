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
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.training.TrainPresenter;
import com.quarinor.link.presenter.training.TrainingCalendarContract;
import com.quarinor.link.transaction.sync.PlanProgressSync;
import com.quarinor.link.ui.training.TargetTrainDetailActivity;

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
}
