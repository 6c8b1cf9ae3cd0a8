/*
 * Month step-detail fragment with no data binder and no bound model. Each time
 * RunningDetailsActivity shows it again after hiding it, the fragment asks its presenter to sync
 * the totals to the activity.
 */
package com.quarinor.link.ui.training.runningdetails;

import android.view.View;

import com.quarinor.link.presenter.training.RunningDetailsMonthDelegate;
import com.quarinor.link.util.mvputils.databind.DataBinder;
import com.quarinor.link.util.mvputils.databind.DataBindFragment;

public class RunningDetailsMonthFragment extends DataBindFragment<RunningDetailsMonthDelegate> implements View.OnClickListener {
    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Android calls onHiddenChanged for hide and show transactions, not for the first add, so
        // the first display makes no sync call here.
        if (!hidden) {
            presenter.syncActivityTotals();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected Class<RunningDetailsMonthDelegate> getPresenterClass() {
        return RunningDetailsMonthDelegate.class;
    }

    @Override
    public DataBinder createDataBinder() {
        // No binder is returned, and onPresenterReady binds no model here.
        return null;
    }
}
