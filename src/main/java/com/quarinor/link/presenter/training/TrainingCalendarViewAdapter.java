/*
 * Gives TrainingCalendarView empty defaults for every display callback so a subclass overrides
 * only those it needs; the selected date, plan date and Activity getters stay abstract because a
 * presenter needs real values from them.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;

import com.quarinor.link.data.model.TrainPlanToday;

import java.util.List;
import java.util.Set;

public abstract class TrainingCalendarViewAdapter implements TrainingCalendarContract.TrainingCalendarView {
    @Override
    public void showUnStartPlans(List<TrainPlanToday> list) {
    }

    @Override
    public void showCompletedPlans(List<TrainPlanToday> list) {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void updateCalendarUI(Set<String> totalPlans) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public abstract String getSelectedDate();

    @Override
    public abstract String getPlanDate();

    @Override
    public abstract Activity getActivity();

    @Override
    public void showTip(String info) {
    }
}
