/*
 * Declares the training card contract: the view shows unstarted plans and supplies its Context and
 * selected date, while the presenter loads target, unstarted and current plans and completes plans
 * when needed.
 */
package com.quarinor.link.presenter.training;

import android.content.Context;

import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.SubscriptionAware;

import java.util.List;

public interface TrainCardContract {
    interface TrainCardView {

        void showUnStartPlans(List<TrainPlanToday> list);

        Context getContext();

        String getSelectedDate();
    }

    interface TrainCardPresenterOps extends SubscriptionAware {

        void loadTargetPlan(String dateStr);

        void loadUnStartPlans(String dateStr);

        void onDestroy();

        void loadCurrentPlan();

        void completePlanIfNeeded();

    }
}
