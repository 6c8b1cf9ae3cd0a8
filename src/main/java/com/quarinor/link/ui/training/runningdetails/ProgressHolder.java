/*
 * Plain model object holding one float progress value, passed to bindData by the day-detail
 * fragments.
 */
package com.quarinor.link.ui.training.runningdetails;

import com.quarinor.link.util.mvputils.model.MvpModel;

public class ProgressHolder implements MvpModel {
    public float progress;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
