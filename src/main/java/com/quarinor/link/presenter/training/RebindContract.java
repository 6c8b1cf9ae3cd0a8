/*
 * Pairs a view that can show a rebind dialog with a presenter that applies RebindTrainPlanData and
 * also extends SubscriptionAware.
 */
package com.quarinor.link.presenter.training;

import com.quarinor.link.data.model.RebindTrainPlanData;
import com.quarinor.link.presenter.SubscriptionAware;

public interface RebindContract {
    interface RebindView {
        void showRebindDialog();
    }

    interface RebindPresenter extends SubscriptionAware {
        void applyRebindPlan(RebindTrainPlanData data);
    }
}
