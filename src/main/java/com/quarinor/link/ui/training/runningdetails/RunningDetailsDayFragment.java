/*
 * Day step-detail fragment, the first one RunningDetailsActivity shows. It binds a new
 * ProgressHolder through a RunningDetailsBinder once its presenter is ready. Each time the
 * activity shows it again after hiding it, the fragment asks its presenter to sync to the
 * activity.
 */
package com.quarinor.link.ui.training.runningdetails;

import android.view.View;

import com.quarinor.link.presenter.training.RunningDetailsBinder;
import com.quarinor.link.presenter.training.RunningDetailsDayFragmentDelegate;
import com.quarinor.link.util.mvputils.databind.DataBinder;
import com.quarinor.link.util.mvputils.databind.DataBindFragment;

public class RunningDetailsDayFragment extends DataBindFragment<RunningDetailsDayFragmentDelegate> implements View.OnClickListener{

    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();
        bindData(new ProgressHolder());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the unhide case syncs. Android calls onHiddenChanged for hide and show
        // transactions, not for the first add.
        if (!hidden) {
            presenter.syncToActivity();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public DataBinder createDataBinder() {
        return new RunningDetailsBinder();
    }

    @Override
    protected Class<RunningDetailsDayFragmentDelegate> getPresenterClass() {
        return RunningDetailsDayFragmentDelegate.class;
    }
}
