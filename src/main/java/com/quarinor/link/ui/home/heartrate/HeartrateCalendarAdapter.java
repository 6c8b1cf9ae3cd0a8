/*
 * Supplies a fixed strip of twelve date cells for a horizontal pager, each showing a month/day
 * label counted back from tomorrow. Each cell is at least a third of the parent's width, so about
 * three fit across. The optional pager reference only supplies that width when the parent has not
 * been laid out yet.
 */
package com.quarinor.link.ui.home.heartrate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.ui.widgets.recyclerviewpager.RecyclerViewPager;

import java.util.Calendar;

class HeartrateCalendarAdapter extends RecyclerView.Adapter<HeartrateCalendarAdapter.CalendarViewHolder> {

    private final RecyclerViewPager recyclerViewPager;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public HeartrateCalendarAdapter(Context context, RecyclerViewPager recyclerViewPager) {
        mContext = context;
        this.recyclerViewPager = recyclerViewPager;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public HeartrateCalendarAdapter(Context context) {
        mContext = context;
        this.recyclerViewPager = null;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public CalendarViewHolder createCalendarViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.heartrate_calendar_recycle_item, viewGroup, false);
        int width = viewGroup.getWidth();
        // the parent may not be laid out yet, fall back to the pager's width
        if (width == 0 && recyclerViewPager != null) {
            width = recyclerViewPager.getWidth();
        }
        // Integer division; if both widths are still 0 the minimum width is 0.
        itemView.setMinimumWidth(width / 3);
        return new CalendarViewHolder(itemView);
    }

    public void bindCalendarViewHolder(final CalendarViewHolder calendarRowViewHolder, int position) {
        Calendar calendar = Calendar.getInstance();
        // Position 0 is tomorrow, position 1 today and position 11 ten days back.
        calendar.add(Calendar.DATE, -position + 1);
        // Calendar.MONTH counts from 0, so 1 is added to show January as 1.
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        calendarRowViewHolder.dateText.setText(m + "/" + d);
    }

    @Override
    public int getItemCount() {
        // Fixed count, so positions always run 0 to 11 whatever data exists.
        return 12;
    }

    /**
     * Holds the date label, looked up once per inflated cell.
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
        }

    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCalendarViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder calendarViewHolder, int position) {
        bindCalendarViewHolder(calendarViewHolder, position);
    }

}
