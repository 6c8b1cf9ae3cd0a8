/*
 * A base activity that meets the training-calendar view contract with empty callbacks, so
 * subclasses override only the ones they need. It returns itself as the activity, the current day
 * as the selected date and null as the plan date.
 */
package com.quarinor.link.ui.training;

import android.app.Activity;
import android.os.Bundle;

import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.training.TrainingCalendarContract;
import com.quarinor.link.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

public class TrainBaseActivity extends BaseActivity implements TrainingCalendarContract.TrainingCalendarView {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showTip(String tip) {
  }

  @Override
  public void showEmptyView() {

  }

  @Override
  public void updateCalendarUI(Set<String> dates) {

  }

  @Override
  public void showUnStartPlans(List<TrainPlanToday> data) {

  }

  @Override
  public void showCompletedPlans(List<TrainPlanToday> data) {

  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public String getSelectedDate() {
    // Formats the current time in the default time zone as a four-digit year, then a two-digit
    // month and a two-digit day joined by hyphens, so the selected date here is always today.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    long timeStamp = System.currentTimeMillis();
    return sdf.format(timeStamp);
  }

  @Override
  public String getPlanDate() {
    // Gives no plan date, so callers that depend on this base class get null.
    return null;
  }
}
