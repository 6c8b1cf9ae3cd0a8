/*
 * Base activity that meets the training-calendar view contract with empty callbacks, so subclasses
 * such as the main page can stand in for that view without drawing any calendar UI. Its working
 * members return the activity itself and today's date as yyyy-MM-dd, while getPlanDate returns
 * null.
 */
package com.quarinor.link.ui;

import android.app.Activity;
import android.os.Bundle;

import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.training.TrainingCalendarContract;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

public class  TrainBaseFragmentActivity extends BaseFragmentActivity implements TrainingCalendarContract.TrainingCalendarView
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void showTip(String msg)
	{

	}

	@Override
	public void showUnStartPlans(List<TrainPlanToday> unStartPlans)
	{

	}

	@Override
	public void showCompletedPlans(List<TrainPlanToday> completedPlans)
	{

	}

	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public void showEmptyView()
	{

	}

	@Override
	public String getSelectedDate()
	{
		// Uses the default locale and time zone, so the result is the device's local calendar day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(System.currentTimeMillis());
	}

	@Override
	public String getPlanDate()
	{
		return null;
	}

	@Override
	public void showLoading()
	{

	}

	@Override
	public void updateCalendarUI(Set<String> calendarData)
	{

	}

	@Override
	public void hideLoading()
	{

	}
}
