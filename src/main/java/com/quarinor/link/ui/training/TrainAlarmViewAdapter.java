/*
 * Gives every TrainAlarmView callback an empty body except showToast2 and getActivity, which stay
 * abstract. A subclass then overrides only the callbacks it reacts to, but it must always supply a
 * toast handler and its activity.
 */
package com.quarinor.link.ui.training;

import android.app.Activity;

import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.training.TrainAlarmContract;

import java.util.List;

public abstract class TrainAlarmViewAdapter implements TrainAlarmContract.TrainAlarmView {
    @Override
    public void notifyDataChanged() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showAlarmsList() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showAlarms(List<TrainAlarm> items) {

    }

    @Override
    public abstract void showToast2(String msg);

    @Override
    public void onSyncResult(boolean success) {

    }

    @Override
    public abstract Activity getActivity();

}
