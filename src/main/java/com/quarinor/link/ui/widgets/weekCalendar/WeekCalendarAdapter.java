/*
 * Supplies the grid with seven day cells from the timestamps given to setData. Each cell's label
 * is the day of the month. Days after todayDate are disabled and drawn without marks. Days up to
 * today show a selection image when they equal the selected timestamp. They show a point when
 * their yyyy-MM-dd string is in the checked set. The caller updates the selection or the checked
 * set, then calls notifyDataSetChanged to redraw the cells.
 */
package com.quarinor.link.ui.widgets.weekCalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.util.LogUtil2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class WeekCalendarAdapter extends BaseAdapter implements View.OnClickListener {

  private static final String TAG = "WeekCalendarAdapter";
  private Context context;
  /**
   * Seven millisecond timestamps, Sunday first, all sharing todayDate's time of day when built by
   * CalendarUtil.
   */
  private long[] mDaysInWeek;
  /**
   * Holds yyyy-MM-dd strings, so matching ignores the time of day.
   */
  private Set<String> mChecked = new HashSet<>();
  /**
   * -1 means no day is selected. Otherwise it holds one of the week's exact timestamps.
   */
  private long mSelectedDay = -1;
  /**
   * Cells after this instant are disabled, and the week containing it is found by equality.
   */
  private long todayDate;
  /**
   * Gives the bare day of the month, for example "7", for the cell label.
   */
  private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("d");
  private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
  private AdapterView.OnItemClickListener mOnItemClickListener;

  public WeekCalendarAdapter(Context context, Long todayDate) {
    this.context = context;
    this.todayDate = todayDate;
  }

  public void setData(long[] daysInWeek) {
    this.mDaysInWeek = daysInWeek;
    LogUtil2.d(TAG, "setData()--" + "mDaysInWeek=" + Arrays.toString(mDaysInWeek));
  }

  public long[] getData() {
    return mDaysInWeek;
  }

  /**
   * Formats each timestamp as yyyy-MM-dd, keeping the order, so index i matches grid position i.
   */
  public String[] getFormatDate() {
    String[] strings = new String[mDaysInWeek.length];
    for (int i = 0; i < mDaysInWeek.length; i++) {
      strings[i] = mSimpleDateFormat2.format(mDaysInWeek[i]);
    }
    LogUtil2.d(TAG, "getFormatDate()--" + "strings=" + Arrays.toString(strings));
    return strings;
  }

  public void setDataChecked(Set<String> checked) {
    if (checked != null) {
      mChecked = checked;
    }
  }

  public Set<String> getDataChecked() {
    return mChecked;
  }

  public void setSeclection(long selectedDay) {
    this.mSelectedDay = selectedDay;
  }

  public long getSeclection() {
    return mSelectedDay;
  }

  /* 判断本周是否包含今天的布尔值 */
  public boolean isTodayInWeek() {
    boolean isToday = false;
    // Exact millisecond comparison. It works because the week is built from the same calendar
    // instant that set todayDate.
    for (long date : mDaysInWeek) {
      if (date == todayDate) {
        isToday = true;
        break;
      }
    }
    return isToday;
  }

  @Override
  public int getCount() {
    return mDaysInWeek == null ? 0 : mDaysInWeek.length;
  }

  @Override
  public Object getItem(int position) {
    return mDaysInWeek == null ? null : mDaysInWeek[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.week_calendar_item, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    Object item = getItem(position);
    // Unboxes the Long from getItem, so getView is only reached when data is set.
    long longItem = (Long) item;
    String itemDate = mSimpleDateFormat2.format(longItem);

    holder.tvCalendar.setText(mSimpleDateFormat.format(longItem));
    // Days later than todayDate fall to the else branch. Every branch sets each mark's visibility,
    // so a recycled view keeps no earlier state.
    if (longItem <= todayDate) {
      convertView.setEnabled(true);
      holder.tvCalendar.setEnabled(true);
      if (mSelectedDay == longItem) {
        holder.imageSelected.setVisibility(View.VISIBLE);
        holder.tvCalendar.setSelected(true);
        holder.point.setSelected(true);
      } else {
        holder.imageSelected.setVisibility(View.INVISIBLE);
        holder.tvCalendar.setSelected(false);
        holder.point.setSelected(false);
      }
      LogUtil2.d(TAG, "getView()--" + "mChecked=" + mChecked);
      LogUtil2.d(TAG, "getView()--" + "dateStr=" + itemDate);
      if (mChecked != null && mChecked.contains(itemDate)) {
        holder.point.setVisibility(View.VISIBLE);
      } else {
        holder.point.setVisibility(View.INVISIBLE);
      }
      // Stores the position under the tv_calendar key, which onClick reads back.
      convertView.setTag(R.id.tv_calendar, position);
    } else {
      holder.imageSelected.setVisibility(View.INVISIBLE);
      holder.tvCalendar.setSelected(false);
      convertView.setEnabled(false);
      holder.tvCalendar.setEnabled(false);
      holder.point.setVisibility(View.INVISIBLE);
    }

    return convertView;
  }

  @Override
  public void onClick(View v) {
    if (mOnItemClickListener != null) {
      // Reads the position that getView stored on the view and passes it to the listener with no
      // AdapterView and an id of 0.
      int position = (Integer) v.getTag(R.id.tv_calendar);
      mOnItemClickListener.onItemClick(null, v, position, 0);
    }
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  /**
   * Caches the label, the selection image and the point of one cell, so a recycled view skips the
   * lookups.
   */
  class ViewHolder {

    TextView tvCalendar;
    ImageView imageSelected;
    View point;

    public ViewHolder(View view) {
      tvCalendar = (TextView) view.findViewById(R.id.tv_calendar);
      imageSelected = (ImageView) view.findViewById(R.id.image_selected);
      point = view.findViewById(R.id.point);
    }
  }
}
