/*
 * Implements DataBinder for a running-details fragment delegate and a ProgressHolder; bind returns
 * at once when the holder is null.
 */
package com.quarinor.link.presenter.training;

import com.quarinor.link.ui.training.runningdetails.ProgressHolder;
import com.quarinor.link.util.mvputils.databind.DataBinder;

public class RunningDetailsBinder implements DataBinder<RunningDetailsDayFragmentDelegate, ProgressHolder> {

    @Override
    public void bind(RunningDetailsDayFragmentDelegate target, ProgressHolder data) {
        if (data == null) {
            return;
        }
        if (data.getProgress() >= 0.0F) {
        }
    }
}
