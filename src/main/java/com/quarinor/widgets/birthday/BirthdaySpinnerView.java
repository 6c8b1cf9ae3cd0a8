/*
 * Shows the shared birthday data in three wheel pickers with plain-number labels, and converts
 * between wheel positions and a year-month-day string. Construction inflates the layout, hands the
 * base class's label lists to the wheels and selects the default positions. setCurrentValue parses
 * a date string and selects its year. It then lets adjustDaysIndex trim the month and day lists
 * before placing those two wheels. getCurrentValue reads the positions back in the same format,
 * and changes on the year or month wheel run the same trim-and-reselect step through
 * onItemSelected.
 */
package com.quarinor.widgets.birthday;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quarinor.widgets.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.util.List;

import org.joda.time.LocalDate;

public class BirthdaySpinnerView extends AbsBirthdaySpinnerView implements PhiWheelPicker.OnItemSelectedListener {
	private View mPickerView;
	private PhiWheelPicker mYearPicker;
	private PhiWheelPicker mMonthPicker;
	private PhiWheelPicker mDayPicker;
	private List<String> mYearList;
	private List<String> mMonthList;
	private List<String> mDayList;

	public BirthdaySpinnerView(Context context) {
		super(context);
		initView(context);
		initData();
	}

	public BirthdaySpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initData();
	}

	private void initView(Context context) {
		mPickerView = View.inflate(context, R.layout.view_select_birthday, null);
		mYearPicker = (PhiWheelPicker) mPickerView.findViewById(R.id.birthday_year_view);
		mMonthPicker = (PhiWheelPicker) mPickerView.findViewById(R.id.birthday_month_view);
		mDayPicker = (PhiWheelPicker) mPickerView.findViewById(R.id.birthday_day_view);
		// Only the year and month wheels are listened to, because the day list depends on them and
		// not the other way round.
		mYearPicker.setOnItemSelectedListener(this);
		mMonthPicker.setOnItemSelectedListener(this);
		addView(mPickerView);
	}

	private void initData() {
		mYearList = getDefaultYears();
		mMonthList = getDefaultMonths();
		mDayList = getDefaultDays();
		mYearPicker.setData(mYearList);
		mMonthPicker.setData(mMonthList);
		mDayPicker.setData(mDayList);
		mYearPicker.setSelectedItemPosition(getDefaultIndexByType( Type.YEAR));
		mMonthPicker.setSelectedItemPosition(getDefaultIndexByType(Type.MONTH));
		mDayPicker.setSelectedItemPosition(getDefaultIndexByType(Type.DAY));
	}

	public void setSelectedItemColor(@ColorInt int color) {
		// Only the selected item's text color changes here.
		mYearPicker.setSelectedItemTextColor(color);
		mMonthPicker.setSelectedItemTextColor(color);
		mDayPicker.setSelectedItemTextColor(color);
	}

	@Override
	public void setCurrentValue(String date) {
		// Null or empty input is ignored. A string that LocalDate.parse rejects throws before any
		// wheel changes, and the exception is only printed, so the selection stays as it was.
		if (!TextUtils.isEmpty(date)) {
			try {
				LocalDate dateTime = LocalDate.parse(date);
				int year = dateTime.getYear();
				int month = dateTime.getMonthOfYear();
				int day = dateTime.getDayOfMonth();
				// The year position comes from indexOf on the value list. The trim below uses the
				// parsed year directly, not the wheel.
				mYearPicker.setSelectedItemPosition(indexOf(Type.YEAR, year));
				// Trims the month and day lists to what this year and month allow. The returned
				// positions are applied after the lists change size.
				SelectionIndex selectionIndex = adjustDaysIndex(year, month, day);
				mMonthPicker.setSelectedItemPosition(selectionIndex.month);
				mDayPicker.setSelectedItemPosition(selectionIndex.day);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getCurrentValue() {
		int year = getValueByIndex(Type.YEAR, mYearPicker.getCurrentItemPosition());
		int month = getValueByIndex(Type.MONTH, mMonthPicker.getCurrentItemPosition());
		int day = getValueByIndex(Type.DAY, mDayPicker.getCurrentItemPosition());
		// Produces the same year-month-day layout that LocalDate.parse reads in setCurrentValue.
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	@Override
	public void onItemSelected(PhiWheelPicker picker, Object data, int position) {
		int viewId = picker.getId();
		int currentYear = getValueByIndex(Type.YEAR, mYearPicker.getCurrentItemPosition());
		int currentMonth = getValueByIndex(Type.MONTH, mMonthPicker.getCurrentItemPosition());
		// All three values are read before adjusting, because adjustDaysIndex changes the lists
		// that these positions index.
		int currentDay = getValueByIndex(Type.DAY, mDayPicker.getCurrentItemPosition());
		SelectionIndex selectionIndex = null;
		if (viewId == R.id.birthday_year_view) {
			// Example: the user picks the current year while month 7 is selected and the current
			// month is 3. Three months are left and index 2 is selected. The day list is sized by
			// month 7, which in the current year falls back to today's day of month.
			selectionIndex = adjustDaysIndex(currentYear, currentMonth, currentDay);
		} else if (viewId == R.id.birthday_month_view) {
			selectionIndex = adjustDaysIndex(currentYear, currentMonth, currentDay);
		}
		if (selectionIndex != null) {
			mMonthPicker.setSelectedItemPosition(selectionIndex.month);
			mDayPicker.setSelectedItemPosition(selectionIndex.day);
		}
	}
}
