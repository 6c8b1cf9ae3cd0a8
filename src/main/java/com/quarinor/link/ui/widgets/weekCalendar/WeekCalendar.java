/*
 * Shows one week of days in a seven-column grid inside a ViewFlipper. Swiping left or right moves
 * a shared Calendar by one week. For each move, a new grid is built and bound to the single
 * WeekCalendarAdapter. The new grid is then animated in and the old one is removed.
 * setOnDaySeletedListener must be called before initData, because initData, showNextWeek and
 * showPreWeek call the listener without a null check. initData must run before
 * notifyDataSetChanged or a week change, since it creates the flipper and the adapter. The
 * listener receives each week's yyyy-MM-dd strings and day clicks, and it can veto moving back in
 * time.
 */
package com.quarinor.link.ui.widgets.weekCalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quarinor.link.R;
import com.quarinor.link.util.LogUtil2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Set;

public class WeekCalendar extends RelativeLayout implements GestureDetector.OnGestureListener,
    AdapterView.OnItemClickListener {

  private WeekCalendarAdapter dateAdapter;
  private GestureDetector gestureDetector;
  private GridView mGridView;
  private ViewFlipper mFlipper;
  private Context mContext;
  /**
   * Captured once from mCalendar, so its time of day matches every timestamp built from mCalendar.
   * The adapter relies on this to find today by exact equality.
   */
  private long mTodayDate;//确定今天的真实时间
  /**
   * The anchor date of the shown week. Week steps move it by seven days and keep its time of day.
   */
  private Calendar mCalendar = Calendar.getInstance();
  /**
   * Used only to format mCalendar for the log lines.
   */
  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
  private OnWeekCalendarDaySelected mListener;

  public WeekCalendar(Context context) {
    super(context);
    init(context);
  }

  public WeekCalendar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WeekCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    mTodayDate = mCalendar.getTimeInMillis();//确定今天的真实时间
  }

  /**
   * Rebuilds the flipper with a fresh grid on the same adapter. Its animations are cleared so the
   * swap shows at once.
   */
  public void notifyDataSetChanged() {
    addGridView();
    mGridView.setAdapter(dateAdapter);
    mFlipper.setFlipInterval(0);
    mFlipper.setInAnimation(null);
    mFlipper.setOutAnimation(null);
    mFlipper.removeAllViews();
    mFlipper.addView(mGridView, 0);
    LogUtil2.e("WeekCalendarTag", "notifyDataSetChanged()");
  }


  /**
   * Inflates the layout into this view and labels the weekday header from the string array. The
   * array must have at least as many entries as ll_week has children.
   */
  public void initData() {
    View view = LayoutInflater.from(mContext).inflate(R.layout.week_calendar_layout, this);
    LinearLayout llWeek = (LinearLayout) view.findViewById(R.id.ll_week);
    String[] array = mContext.getResources().getStringArray(R.array.week_days_simple);
    int childCount = llWeek.getChildCount();
    for (int i = 0; i < childCount; i++) {
      TextView childAt = (TextView) llWeek.getChildAt(i);
      childAt.setText(array[i]);
    }

    gestureDetector = new GestureDetector(this);
    mFlipper = (ViewFlipper) view.findViewById(R.id.flipper);

    addGridView();

    dateAdapter = new WeekCalendarAdapter(mContext, mTodayDate);

    // The first week shown is the one containing today, and today is selected.
    dateAdapter.setData(CalendarUtil.getWeekData(mCalendar));
    dateAdapter.setSeclection(mTodayDate);
    dateAdapter.setOnItemClickListener(this);
    mGridView.setAdapter(dateAdapter);
    mListener.initSelectedDays(dateAdapter.getFormatDate());
    // Sunday-first column index: DAY_OF_WEEK 1 (Sunday) gives 0 and 7 (Saturday) gives 6.
    mGridView.setSelection(mCalendar.get(Calendar.DAY_OF_WEEK) - 1);
    mFlipper.addView(mGridView, 0);
  }

  public void setOnDaySeletedListener(OnWeekCalendarDaySelected listener) {
    mListener = listener;
  }

  /**
   * Creates a new grid each time it is called and stores it in mGridView. Callers bind the adapter
   * and add the grid to the flipper themselves.
   */
  private void addGridView() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    mGridView = new GridView(mContext);
    mGridView.setNumColumns(7);// 7天
    mGridView.setGravity(Gravity.CENTER_VERTICAL);
    mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    mGridView.setVerticalSpacing(1);// 天之间的竖直间距
    mGridView.setHorizontalSpacing(1);// 天之间的水平间距
    mGridView.setOnTouchListener(
        new OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // Stops ancestors from intercepting, so a horizontal swipe stays with this calendar.
            // When the detector reports the event as handled, the grid does not process it.
            getParent().requestDisallowInterceptTouchEvent(
                true);
            return gestureDetector.onTouchEvent(event);
          }
        });
    mGridView.setOnItemClickListener(this);

    mGridView.setSoundEffectsEnabled(false);// 去除点击声音
    mGridView.setLayoutParams(params);
  }

  // 下一周
  public void showNextWeek() {
    addGridView();
    LogUtil2.d("WeekCalendarTag", "showNextWeek--" + simpleDateFormat.format(mCalendar.getTimeInMillis()));
    // Moves the anchor forward seven days before the new week is built from it.
    mCalendar.add(Calendar.WEEK_OF_YEAR, 1);
    LogUtil2.d("WeekCalendarTag", "showNextWeek--set--" + simpleDateFormat.format(mCalendar.getTimeInMillis()));
    dateAdapter.setData(CalendarUtil.getWeekData(mCalendar));
    mGridView.setAdapter(dateAdapter);
    mListener.onDaysSelected(dateAdapter.getFormatDate());
    // The new grid goes in at index 1, behind the current one. showNext animates to it, and
    // removing index 0 then leaves a single child.
    mFlipper.addView(mGridView, 1);
    mFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
    mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_out));
    mFlipper.showNext();
    mFlipper.removeViewAt(0);
  }

  // 上一周
  public void showPreWeek() {
    addGridView();
    LogUtil2.d("WeekCalendarTag", "showPreWeek--" + simpleDateFormat.format(mCalendar.getTimeInMillis()));
    mCalendar.add(Calendar.WEEK_OF_YEAR, -1);
    LogUtil2.d("WeekCalendarTag", "showPreWeek-set-" + simpleDateFormat.format(mCalendar.getTimeInMillis()));
    dateAdapter.setData(CalendarUtil.getWeekData(mCalendar));
    mGridView.setAdapter(dateAdapter);

    // The listener gets the new week's seven yyyy-MM-dd strings.
    mListener.onDaysSelected(dateAdapter.getFormatDate());
    mFlipper.addView(mGridView, 1);
    mFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));
    mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_out));
    // The new grid is at index 1 here too. showPrevious wraps from index 0 to it, because the
    // flipper has only two children.
    mFlipper.showPrevious();
    mFlipper.removeViewAt(0);
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {

  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    LogUtil2.d("WeekCalendarTag", "onScroll--" + (e1.getX() - e2.getX()));
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {

  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    boolean flag = true;
    LogUtil2.d("WeekCalendarTag", "onFling--" + (e1.getX() - e2.getX()));
    // e1 minus e2 above 15 px is a leftward swipe, which shows the next week. Below -15 px is a
    // rightward swipe, which shows the previous week. Anything between is not treated as a fling.
    if (e1.getX() - e2.getX() > 15) {
      // Forward moves stop at the week that contains today, so no future week can be reached.
      if (!dateAdapter.isTodayInWeek()) {
        showNextWeek();
      }
    } else if (e1.getX() - e2.getX() < -15) {
      // The listener decides whether the earliest allowed week is already shown.
      if (!mListener.beforeFirstTrainDay()) {
        showPreWeek();
      }
    } else {
      flag = false;
    }
    // True for any swipe past 15 px, even when the move was blocked.
    return flag;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches on the area outside the grid go through the same detector, so they can also flip
    // weeks.
    return gestureDetector.onTouchEvent(event);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter disables cells after today, so those clicks are ignored.
    if (view.isEnabled()) {
      dateAdapter.setSeclection(dateAdapter.getData()[position]);
      dateAdapter.notifyDataSetChanged();
      if (mListener != null) {
        Object item = dateAdapter.getItem(position);
        if (item != null) {
          long dayTime = (Long) item;
          // The second argument is true when that day's yyyy-MM-dd string is in the adapter's
          // checked set.
          mListener.onDayClicked(dayTime,
              dateAdapter.getDataChecked().contains(dateAdapter.getFormatDate()[position]));
        }
      }
    }
  }

  /**
   * A null set is ignored by the adapter, which keeps the previous marks. The grid is redrawn
   * either way.
   */
  public void updateCalendarUI(Set<String> result) {
    dateAdapter.setDataChecked(result);
    dateAdapter.notifyDataSetChanged();
  }

  /**
   * initSelectedDays is called once from initData, and onDaysSelected after each week change, both
   * with seven yyyy-MM-dd strings. onDayClicked is called for enabled cells. beforeFirstTrainDay
   * is asked before each backward move.
   */
  public interface OnWeekCalendarDaySelected {

    void initSelectedDays(String[] days);

    void onDaysSelected(String[] days);

    void onDayClicked(long time, boolean isCheckIn);

    boolean beforeFirstTrainDay();
  }
}
