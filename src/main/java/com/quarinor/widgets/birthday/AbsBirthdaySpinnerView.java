/*
 * Holds the year, month and day data behind a three-wheel birthday picker: for each field, a list
 * of integer values and a matching list of formatted labels. The lists are built once at
 * construction, with years running from 120 years back up to the current year and days sized for
 * the default month. Subclasses read the label lists through the getDefault getters and map wheel
 * positions to values with getValueByIndex and indexOf. After a year or month change they call
 * adjustDaysIndex, which trims or extends the month and day lists so no date after today can be
 * picked. Replacing the formatter relabels every entry in place.
 */
package com.quarinor.widgets.birthday;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class AbsBirthdaySpinnerView extends FrameLayout {
	/**
	 * The integer values for each field. Each value list is kept index-for-index in step with the
	 * label list of the same field, because adjustDaysIndex and notifyDataFormatChange edit both
	 * lists by position.
	 */
	private List<Integer> mYears;
	private List<Integer> mMonths;
	private List<Integer> mDays;
	private List<String> mYearList;
	private List<String> mMonthList;
	private List<String> mDayList;
	/**
	 * The default formatter writes the bare number. Replacing it through setValueFormatter
	 * relabels the entries that already exist.
	 */
	private ValueFormatter mValueFormatter = new ValueFormatter() {
		@Override
		public String getFormattedValue(Type type, int value) {
			return String.valueOf(value);
		}
	};
	/**
	 * These defaults feed getDefaultIndexByType. The age counts back from the last year entry,
	 * while month and day are 1-based and become 0-based indexes.
	 */
	public static final int DEFAULT_AGE = 24;
	public static final int DEFAULT_MONTH = 7;
	public static final int DEFAULT_DAY = 15;

	public AbsBirthdaySpinnerView(Context context) {
		super(context);
		initData();
	}

	public AbsBirthdaySpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public AbsBirthdaySpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData();
	}

	public abstract String getCurrentValue();

	public abstract void setCurrentValue(String date);

	private void initData() {
		// 121 entries, from 120 years before DateTime.now().getYear() up to that year, oldest first.
		mYears = generateYears(120);
		mMonths = generateNaturalSequent(12);
		// The default year is 24 years back and the default month is 7, so the day list starts
		// with 31 entries.
		mDays = generateDays(mYears.get(getDefaultIndexByType(Type.YEAR)),
				mMonths.get(getDefaultIndexByType(Type.MONTH)));

		mYearList = new ArrayList<>();
		mMonthList = new ArrayList<>();
		mDayList = new ArrayList<>();

		// Runs after all three value lists exist, because initDataList walks them to build the
		// labels.
		initDataList();
	}

	/**
	 * Returns the live label list, not a copy, so later changes by adjustDaysIndex and
	 * setValueFormatter affect this same list object.
	 */
	protected final List<String> getDefaultYears() {
		return mYearList;
	}

	protected final List<String> getDefaultMonths() {
		return mMonthList;
	}

	protected final List<String> getDefaultDays() {
		return mDayList;
	}

	protected int getDefaultIndexByType(Type type) {
		int index = 0;
		switch (type) {
		case YEAR:
			// With 121 year entries this gives 121 - 24 - 1 = 96, the year 24 before the current
			// one. MONTH gives 6 (month 7) and DAY gives 14 (day 15).
			index = mYears.size() - DEFAULT_AGE - 1;
			break;
		case MONTH:
			index = DEFAULT_MONTH - 1;
			break;
		case DAY:
			index = DEFAULT_DAY - 1;
			break;
		}
		return index;
	}

	protected int indexOf(Type type, Integer value) {
		int position = 0;
		switch (type) {
		case YEAR:
			// List.indexOf returns -1 when the value is not in the list.
			position = mYears.indexOf(value);
			break;
		case MONTH:
			position = mMonths.indexOf(value);
			break;
		case DAY:
			position = mDays.indexOf(value);
			break;
		}
		return position;
	}

	protected Integer getValueByIndex(Type type, int index) {
		// A negative position returns 0, the same result as the final return when no size check
		// passes, so 0 stands for no value.
		if (index < 0) {
			return 0;
		}
		// cases fall through when the index is out of range for the requested type
		switch (type) {
		case YEAR:
			if (index < mYears.size()) {
				return mYears.get(index);
			}
		case MONTH:
			if (index < mMonths.size()) {
				return mMonths.get(index);
			}
		case DAY:
			if (index < mDays.size()) {
				return mDays.get(index);
			}
		}
		return 0;
	}

	public void setValueFormatter(ValueFormatter valueFormatter) {
		// Ignores null and the formatter already in use. Otherwise it relabels all three lists in
		// place at their current sizes.
		if (valueFormatter != null && mValueFormatter != valueFormatter) {
			mValueFormatter = valueFormatter;
			notifyDataFormatChange();
		}
	}

	/**
	 * Zero-based month and day wheel positions, as returned by adjustDaysIndex.
	 */
	public static class SelectionIndex {
		public int day;
		public int month;

		public SelectionIndex(int month, int day) {
			this.month = month;
			this.day = day;
		}
	}

	// Shrinks or extends the month and day lists to what the given year and month allow,
	// and returns the clamped month and day positions.
	protected SelectionIndex adjustDaysIndex(int year, int month, int day) {
		// The month list shrinks or grows only at its end, so surviving entries keep their
		// positions. In the current year it holds months only up to the current one.
		int intMonthNumberOfYear = getMonthNumberOfYear(year);
		int listMonthNumberOfYear = mMonths.size();
		if (intMonthNumberOfYear < listMonthNumberOfYear) {
			for (int i = listMonthNumberOfYear - 1; i >= intMonthNumberOfYear; i--) {
				mMonthList.remove(i);
				mMonths.remove(i);
			}
		} else if (intMonthNumberOfYear > listMonthNumberOfYear) {
			for (int i = listMonthNumberOfYear; i < intMonthNumberOfYear; i++) {
				mMonths.add(i + 1);
				mMonthList.add(mValueFormatter.getFormattedValue(Type.MONTH, i + 1));
			}
		}
		// Clamps to the last allowed month. For example, with 3 allowed months, month 7 gives
		// index 2 and month 2 gives index 1.
		int monthIndex = month >= intMonthNumberOfYear ? intMonthNumberOfYear - 1 : month - 1;
		// The day count uses the requested month, not the clamped one.
		int intDaysNumberInMonth = getDayNumberOfMonth(year, month);
		int listDaysNumberInMonth = mDays.size();
		if (intDaysNumberInMonth < listDaysNumberInMonth) {
			for (int i = listDaysNumberInMonth - 1; i >= intDaysNumberInMonth; i--) {
				mDays.remove(i);
				mDayList.remove(i);
			}
		} else if (intDaysNumberInMonth > listDaysNumberInMonth) {
			for (int i = listDaysNumberInMonth; i < intDaysNumberInMonth; i++) {
				mDays.add(i + 1);
				mDayList.add(mValueFormatter.getFormattedValue(Type.DAY, i + 1));
			}
		}
		// Example: month 2, in a year not divisible by 4, with 31 days listed and day 30
		// requested. Indices 30 down to 28 are removed and dayIndex becomes 27, which is day 28.
		int dayIndex = day >= intDaysNumberInMonth ? intDaysNumberInMonth - 1 : day - 1;
		return new SelectionIndex(monthIndex, dayIndex);
	}

	private List<Integer> generateNaturalSequent(int count) {
		List<Integer> numbers = new ArrayList<>();
		for (int i = 1; i <= count; i++) {
			numbers.add(i);
		}
		return numbers;
	}

	private List<Integer> generateYears(int yearCount) {
		int currentYear = DateTime.now().getYear();
		List<Integer> years = new ArrayList<>();
		// Inclusive at both ends, so a yearCount of 120 yields 121 years.
		for (int i = currentYear - yearCount; i <= currentYear; i++) {
			years.add(i);
		}
		return years;
	}

	private List<Integer> generateDays(int year, int month) {
		return generateNaturalSequent(getDayNumberOfMonth(year, month));
	}

	// In the current year, the current month is limited to today's day of month.
	private int getDayNumberOfMonth(int year, int month) {
		int days = 0;
		if (year == DateTime.now().getYear() && month >= DateTime.now().getMonthOfYear()) {
			days = DateTime.now().getDayOfMonth();
		} else {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			case 2:
				// Gregorian leap rule: a century year gets 29 days only if it is divisible by 400.
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
					days = 29;
				} else {
					days = 28;
				}
				break;
			default:
				days = 30;
				break;
			}
		}
		return days;
	}

	private int getMonthNumberOfYear(int year) {
		int months;
		// For the year equal to DateTime.now().getYear(), the count is DateTime.now().getMonthOfYear() instead of 12.
		if (year == DateTime.now().getYear()) {
			months = DateTime.now().getMonthOfYear();
		} else {
			months = 12;
		}
		return months;
	}

	private void notifyDataFormatChange() {
		for (int i = 0; i < mYears.size(); i++) {
			// Uses set rather than add, so it relies on each label list already having the same
			// length as its value list.
			mYearList.set(i, mValueFormatter.getFormattedValue(Type.YEAR, mYears.get(i)));
		}

		for (int i = 0; i < mMonths.size(); i++) {
			mMonthList.set(i, mValueFormatter.getFormattedValue(Type.MONTH, mMonths.get(i)));
		}

		for (int i = 0; i < mDays.size(); i++) {
			mDayList.set(i, mValueFormatter.getFormattedValue(Type.DAY, mDays.get(i)));
		}
	}

	private void initDataList() {
		for (int i = 0; i < mYears.size(); i++) {
			// Appends to the empty label lists created in initData; this runs once, during
			// construction.
			mYearList.add(mValueFormatter.getFormattedValue(Type.YEAR, mYears.get(i)));
		}

		for (int i = 0; i < mMonths.size(); i++) {
			mMonthList.add(mValueFormatter.getFormattedValue(Type.MONTH, mMonths.get(i)));
		}

		for (int i = 0; i < mDays.size(); i++) {
			mDayList.add(mValueFormatter.getFormattedValue(Type.DAY, mDays.get(i)));
		}
	}

	public interface ValueFormatter {
		String getFormattedValue(Type type, int value);
	}

	public enum Type {
		YEAR, MONTH, DAY
	}
}
