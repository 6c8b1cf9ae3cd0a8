/*
 * Declares the training list contract: the view shows unstarted and completed plans, an empty
 * state and tips, while the presenter loads those lists by date and reacts to plan clicks and date
 * selection.
 */
package com.quarinor.link.presenter.training;

import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.SubscriptionAware;

import java.util.List;

public interface TrainingListContract {
    interface TrainingListView {
        void showUnStartPlans(List<TrainPlanToday> list);

        void showCompletedPlans(List<TrainPlanToday> list);

        void showEmptyView();

        void showTip(String info);

    }

    interface TrainingListPresenterOps extends SubscriptionAware {
        void onPlanClicked(TrainPlanToday trainPlanToday);

        void loadUnStartPlans(String dateStr);

        void loadCompletedPlans(String dateStr);

        void loadPlansByDate(String dateStr);

        void onDateSelected(String date);
    }
}
