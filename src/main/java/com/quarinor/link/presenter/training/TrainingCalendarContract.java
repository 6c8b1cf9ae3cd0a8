/*
 * Declares the training calendar contract. The view shows unstarted and completed plan lists, an
 * empty state, a loading indicator and tips, updates the calendar from a set of strings, and
 * supplies the selected date, the plan date and its Activity. The presenter loads plans by day,
 * month and target, reacts to plan clicks, requests permissions and completes plans when needed,
 * receiving its subscriptions through SubscriptionAware.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;

import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.SubscriptionAware;

import java.util.List;
import java.util.Set;

public interface TrainingCalendarContract {
    interface TrainingCalendarView {
        void showUnStartPlans(List<TrainPlanToday> list);

        void showCompletedPlans(List<TrainPlanToday> list);

        void showEmptyView();

        void updateCalendarUI(Set<String> set);

        void showLoading();

        void hideLoading();

        String getSelectedDate();

        String getPlanDate();

        Activity getActivity();

        void showTip(String info);

    }

    interface TrainingCalendarPresenterOps extends SubscriptionAware {
        void onPlanClicked(TrainPlanToday trainPlanToday);

        boolean beforeFirstTrainDay();

        void loadUnStartPlans(String dateStr);

        void loadTargetPlan(String dateStr);

        void loadCompletedPlans(String dateStr);

        void loadMonthPlans();

        void loadCalendar();

        void onDestroy();

        void loadDayPlans(String dateStr);

        void loadCurrentPlan();

        void requestPermissions(String[] permissions);

        void completePlanIfNeeded();
    }
}
