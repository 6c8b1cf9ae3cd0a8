/*
 * Month step screen backed by a MonthStepFragment2 presenter; it binds no data of its own and,
 * like the day screen, calls the presenter's onPause whenever it is shown again.
 */
package com.quarinor.link.ui.training.step;

import android.view.View;

import com.quarinor.link.util.mvputils.databind.DataBindFragment;
import com.quarinor.link.util.mvputils.databind.DataBinder;

public class MonthStepFragment extends DataBindFragment<MonthStepFragment2> implements View.OnClickListener {


    @Override
    protected Class<MonthStepFragment2> getPresenterClass() {
        return MonthStepFragment2.class;
    }

    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only on the switch to visible, not when the fragment is hidden.
        if (!hidden) {
            presenter.onPause();
        }
    }

    @Override
    public DataBinder createDataBinder() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }
}
