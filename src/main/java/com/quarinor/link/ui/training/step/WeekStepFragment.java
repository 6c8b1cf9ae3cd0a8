/*
 * Fragment that names StepFullscreenFragment as its presenter class, supplies no data binder and
 * ignores clicks; each time it is shown after being hidden it calls the presenter's onPause.
 */
package com.quarinor.link.ui.training.step;

import android.view.View;

import com.quarinor.link.util.mvputils.databind.DataBindFragment;
import com.quarinor.link.util.mvputils.databind.DataBinder;

public class WeekStepFragment extends DataBindFragment<StepFullscreenFragment> implements View.OnClickListener {
    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();
    }

    @Override
    public DataBinder createDataBinder() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the fragment becomes visible, so this runs on each reveal, not on
        // hide.
        if (!hidden) {
            presenter.onPause();
        }
    }

    @Override
    protected Class<StepFullscreenFragment> getPresenterClass() {
        return StepFullscreenFragment.class;
    }
}
