/*
 * Day step screen backed by a DayStepFragment2 presenter; once that presenter is ready it binds a
 * new ProgressHolder through the RunningDetailsBinder it supplies, and calls the presenter's
 * onPause whenever it is shown again.
 */
package com.quarinor.link.ui.training.step;

import com.quarinor.link.presenter.training.RunningDetailsBinder;
import com.quarinor.link.ui.training.runningdetails.ProgressHolder;
import com.quarinor.link.util.mvputils.databind.DataBindFragment;
import com.quarinor.link.util.mvputils.databind.DataBinder;

/**
 * description ：日计步界面
 */

public class DayStepFragment extends DataBindFragment<DayStepFragment2> {

    @Override
    protected Class<DayStepFragment2> getPresenterClass() {
        return DayStepFragment2.class;
    }

    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();
        ProgressHolder progressHolder=new ProgressHolder();
        bindData(progressHolder);
    }


    @Override
    public DataBinder createDataBinder() {
        return new RunningDetailsBinder();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reaches the presenter; hiding stops at the superclass.
        if(!hidden){
            presenter.onPause();
        }
    }
}
