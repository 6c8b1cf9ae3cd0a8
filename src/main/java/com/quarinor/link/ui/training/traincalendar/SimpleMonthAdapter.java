package com.quarinor.link.ui.training.traincalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * One MonthView per month of DayPickerView.Params, from startYear/startMonth (zero-based) for
 * monthCount months. A tap on a day goes to the controller: onDaySelected, or onFail with
 * CONTAIN_INVALID for a disabled day.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> implements MonthView.OnDayClickListener {
    private final Context mContext;
    private final TypedArray typedArray;
    private final DatePickerController mController;
    private final DayPickerView.Params params;

    public SimpleMonthAdapter(Context context, TypedArray typedArray, DatePickerController datePickerController, DayPickerView.Params params) {
        this.mContext = context;
        this.typedArray = typedArray;
        this.mController = datePickerController;
        this.params = params;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MonthView monthView = new MonthView(mContext, typedArray, params);
        monthView.setOnDayClickListener(this);
        return new ViewHolder(monthView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int monthIndex = params.startMonth + position;
        int year = params.startYear + monthIndex / 12;
        int month = monthIndex % 12;
        int firstDay = 1;
        // The first month starts at the first day of the selected range; the days of that month
        // are then reported counted from there.
        if (position == 0 && params.selectedRange != null && params.selectedRange.getFirst() != null
                && params.selectedRange.getFirst().year == year && params.selectedRange.getFirst().month == month) {
            firstDay = params.selectedRange.getFirst().day;
        }
        ((MonthView) holder.itemView).setMonth(year, month, firstDay);
    }

    @Override
    public int getItemCount() {
        return params == null ? 0 : params.monthCount;
    }

    @Override
    public void onDayClick(MonthView view, DayItem day) {
        if (mController == null) {
            return;
        }
        if (params.disabledDays != null && params.disabledDays.contains(view.toDate(day))) {
            mController.onFail(DatePickerController.FailEven.CONTAIN_INVALID);
            return;
        }
        mController.onDaySelected(day);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(MonthView itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A day; month is zero-based. Equal when year, month and day are equal.
     */
    public static class DayItem implements Serializable {
        public int year;
        public int month;
        public int day;
        private String tag;

        public DayItem(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DayItem)) {
                return false;
            }
            DayItem other = (DayItem) o;
            return year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }

        @Override
        public String toString() {
            return "DayItem{" + year + "-" + (month + 1) + "-" + day + "}";
        }
    }

    /**
     * A range from first to last.
     */
    public static class DayRange<K> implements Serializable {
        private K first;
        private K last;

        public DayRange(K first, K last) {
            this.first = first;
            this.last = last;
        }

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }
    }
}
