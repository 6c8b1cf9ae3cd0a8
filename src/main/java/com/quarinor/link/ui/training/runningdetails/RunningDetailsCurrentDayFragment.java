/*
 * Data-binding fragment that binds a new ProgressHolder through a RunningDetailsBinder once its
 * presenter is ready. Unlike the day fragment, showing or hiding it triggers nothing beyond the
 * base behaviour.
 */
package com.quarinor.link.ui.training.runningdetails;

import android.view.View;

import com.quarinor.link.presenter.training.RunningDetailsBinder;
import com.quarinor.link.util.mvputils.databind.DataBinder;
import com.quarinor.link.util.mvputils.databind.DataBindFragment;

/**
 * 今日跑步详情页面Fragment
 */

public class RunningDetailsCurrentDayFragment extends DataBindFragment<com.quarinor.link.presenter.training.RunningDetailsCurrentDayFragment> implements View.OnClickListener {
    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();
        bindData(new ProgressHolder());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public DataBinder createDataBinder() {
        return new RunningDetailsBinder();
    }


    @Override
    protected Class<com.quarinor.link.presenter.training.RunningDetailsCurrentDayFragment> getPresenterClass() {
        return com.quarinor.link.presenter.training.RunningDetailsCurrentDayFragment.class;
    }
}
