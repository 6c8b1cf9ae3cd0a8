/*
 * Shows the shared birthday data in three wheel pickers inflated from a layout, where each label
 * carries a year, month or day suffix taken from string resources. The base constructor first
 * builds the lists with plain numbers. initData then installs this view as the formatter, which
 * relabels them, hands the label lists to the wheels and selects the default positions. Year and
 * month wheel changes go to onItemSelected, which reclamps the month and day lists.
 * getCurrentValue reads the three positions back as a zero-padded year-month-day string, and
 * setCurrentValue does nothing here.
 */
package com.quarinor.widgets.birthday;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.widgets.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.util.List;

public class BirthdayInfoSpinnerView extends AbsBirthdaySpinnerView
		implements PhiWheelPicker.OnItemSelectedListener, AbsBirthdaySpinnerView.ValueFormatter {
	private View mPickerView;
	private PhiWheelPicker mYearPicker;
	private PhiWheelPicker mMonthPicker;
	private PhiWheelPicker mDayPicker;
	private List<String> mYearList;
	private List<String> mMonthList;
	private List<String> mDayList;

	public BirthdayInfoSpinnerView(Context context) {
		super(context);
		initView(context);
		initData();
	}

	public BirthdayInfoSpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initData();
	}

	private void initView(Context context) {
		// Inflated without a parent and then added to this frame with addView.
		mPickerView = View.inflate(context, R.layout.view_select_birthday_info, null);
		mYearPicker = (PhiWheelPicker) mPickerView.findViewById(R.id.birthday_year_view);
		mMonthPicker = (PhiWheelPicker) mPickerView.findViewById(R.id.birthday_month_view);
		mDayPicker = (PhiWheelPicker) mPickerView.findViewById(R.id.birthday_day_view);
	
		
		// Only the year and month wheels report selections, so changing the day alone never
		// resizes any list.
		mYearPicker.setOnItemSelectedListener(this);
		mMonthPicker.setOnItemSelectedListener(this);
		addView(mPickerView);
	}

	public void setSelectedItemColor(int color) {
		mYearPicker.setSelectedItemTextColor(color);
	      mYearPicker.setItemHintTextColor(color);
		mMonthPicker.setSelectedItemTextColor(color);
	      mMonthPicker.setItemHintTextColor(color);
		mDayPicker.setSelectedItemTextColor(color);
	      mDayPicker.setItemHintTextColor(color);
	}

	@Override
	public void setCurrentValue(String date) {

	}

	@Override
	public String getCurrentValue() {
		int year = getValueByIndex(Type.YEAR, mYearPicker.getCurrentItemPosition());
		int month = getValueByIndex(Type.MONTH, mMonthPicker.getCurrentItemPosition());
		int day = getValueByIndex(Type.DAY, mDayPicker.getCurrentItemPosition());
		// Each part is zero-padded: four digits for the year, two each for month and day. A
		// position that resolves to no value shows as zeros.
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	private void initData(){
	      // Must run before the lists go to the wheels, so that the wheels already receive the
	      // suffixed labels.
	      setValueFormatter(this);
	      mYearList = getDefaultYears();
	      mMonthList = getDefaultMonths();
	      mDayList = getDefaultDays();
	      mYearPicker.setData(mYearList);
	      mMonthPicker.setData(mMonthList);
	      mDayPicker.setData(mDayList);
	      mYearPicker.setSelectedItemPosition(getDefaultIndexByType(Type.YEAR));
	      mMonthPicker.setSelectedItemPosition(getDefaultIndexByType(Type.MONTH));
	      mDayPicker.setSelectedItemPosition(getDefaultIndexByType(Type.DAY));

	}
	
	@Override
	public void onItemSelected(PhiWheelPicker picker, Object data, int position) {
		int viewId = picker.getId();
		int currentYear = getValueByIndex(Type.YEAR, mYearPicker.getCurrentItemPosition());
		int currentMonth = getValueByIndex(Type.MONTH, mMonthPicker.getCurrentItemPosition());
		int currentDay = getValueByIndex(Type.DAY, mDayPicker.getCurrentItemPosition());
		// Both branches make the same call. All three values are read before any list changes, and
		// the clamped positions are then written back to the month and day wheels.
		SelectionIndex selectionIndex = null;
		if (viewId == R.id.birthday_year_view) {
			selectionIndex = adjustDaysIndex(currentYear, currentMonth, currentDay);
		} else if (viewId == R.id.birthday_month_view) {
			selectionIndex = adjustDaysIndex(currentYear, currentMonth, currentDay);
		}
		if (selectionIndex != null) {
			mMonthPicker.setSelectedItemPosition(selectionIndex.month);
			mDayPicker.setSelectedItemPosition(selectionIndex.day);
		}
	}

	@Override
	public String getFormattedValue(Type type, int value) {
		// getResources works here because the view has its context once the base constructor
		// returns. The suffix is appended directly after the number.
		String suffix = "";
		switch (type) {
		case YEAR:
			suffix = getResources().getString(R.string.birthday_year);
			break;
		case MONTH:
			suffix = getResources().getString(R.string.birthday_month);
			break;
		case DAY:
			suffix = getResources().getString(R.string.birthday_day);
			break;
		}
		return value + suffix;
	}
}
