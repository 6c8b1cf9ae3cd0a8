/*
 * Fragment that shows the fragment_running_details_current_day layout and adds nothing to the base
 * view setup.
 */
package com.quarinor.link.presenter.training;

import com.quarinor.link.R;
import com.quarinor.link.util.mvputils.base.BaseFragment2;

public class RunningDetailsCurrentDayFragment extends BaseFragment2 {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_running_details_current_day;
    }

    @Override
    public void initViews() {
        super.initViews();
    }
}
