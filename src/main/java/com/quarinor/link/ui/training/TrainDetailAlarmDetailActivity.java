/*
 * A screen for creating one training alarm or editing an existing one. parseIntent decides between
 * new and edit from the intent, initData builds the edit presenter and loads the alarm list, and
 * initView wires up the title bar, time picker, delete button and plan calendar. Saving copies the
 * picked time into the alarm and passes it, with the list, to the edit presenter; the list is then
 * reloaded and handed to the list presenter to sync. The calendar marks the current plan's
 * non-rest days in a compact picker and in a full picker, and tapping the detail row switches
 * between the two.
 */
package com.quarinor.link.ui.training;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.training.AlarmContract;
import com.quarinor.link.presenter.training.AlarmListPresenter;
import com.quarinor.link.presenter.training.TrainAlarmContract;
import com.quarinor.link.presenter.training.TrainAlarmEditPresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.training.traincalendar.DatePickerController;
import com.quarinor.link.ui.training.traincalendar.DayPickerView;
import com.quarinor.link.ui.training.traincalendar.SimpleMonthAdapter;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailAlarmDetailActivity extends BaseActivity implements
    AdapterView.OnItemClickListener, AlarmContract.AlarmView {

  public static final String EXTRA_ALARM_INFO = "alarm_info";
  public static final String EXTRA_ALARM_TYPE = "alarm_type";
  public static final String VALUE_MODIFY_ALARM = "modify_alarm";
  public static final String VALUE_NEW_ALARM = "new_alarm";
  public static final int REQUEST_MODIFY_ALARM = 21;
  public static final int REQUEST_NEW_ALARM = 20;
  public static final int RESULT_SAVED = 0;
  private static List<Integer> list;
  Context context;

  /**
   * Both pickers use the same params: planDayPicker is shown when the calendar is collapsed and
   * allDayPicker when it is expanded. Both stay null when the current plan has no details.
   */
  DayPickerView allDayPicker, planDayPicker;
  private TimePickerPanel timePicker;
  private boolean isNewAlarm;
  private boolean isCalendarExpanded = false;
  private List<TrainAlarm> alarms;
  private TrainAlarm alarm;
  private AlarmContract.AlarmRepository alarmPresenter;
  /**
   * Static, so it is shared across instances and rebuilt each time setupCalendar finds plan
   * details; entries keep the plan's order, and the last one ends the calendar range.
   */
  private static List<String> scheduledDates;//记录训练计划中有安排训练的日期

  private LinearLayout showDetailLayout;
  private ImageView downUpIcon;

  /**
   * Created when the activity is constructed, with an anonymous view adapter that shows short
   * toasts on this activity; in this class it only receives the reloaded list in refreshAlarms.
   */
  private TrainAlarmContract.TrainAlarmPresenter alarmListPresenter = new AlarmListPresenter(
      DataRepository.peekInstance(), new TrainAlarmViewAdapter() {
    @Override public void showToast2(String msg) {
      Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
      return TrainDetailAlarmDetailActivity.this;
    }

  });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The order matters: setupTitleBar reads isNewAlarm, which parseIntent sets, and
    // setupTimePicker calls alarmPresenter, which initData creates.
    parseIntent();
    initData();
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void parseIntent() {

    Intent parentIntent = getIntent();
    String alarmType = parentIntent.getStringExtra(EXTRA_ALARM_TYPE);
    // The alarm_type extra is required because equals is called on it, and any value other than
    // new_alarm is handled as editing an existing alarm.
    if (alarmType.equals(VALUE_NEW_ALARM)) {
      isNewAlarm = true;
    } else {
      Bundle extras = parentIntent.getExtras();
      Object item = extras.getSerializable(EXTRA_ALARM_INFO);
      // instanceof already excludes null; when the check fails, the throw stops onCreate so edit
      // mode does not go on without an alarm.
      if ((item != null) && (item instanceof TrainAlarm)) {
        alarm = (TrainAlarm) item;
      } else {
        throw new NullPointerException(
            "Object transformed from intent is null or has wrong type of instance");
      }
    }
  }

  private void initView() {
    setContentView(R.layout.activity_train_alarm_detail);
    setupTitleBar();
    setupTimePicker();
    setupDeleteButton();
    setupCalendar();

    showDetailLayout = (LinearLayout) findViewById(R.id.show_detail);
    downUpIcon = (ImageView) findViewById(R.id.down_up);
    showDetailLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Taps before any calendar was built, which happens when the plan has no details, do
        // nothing.
        if (planDayPicker == null) return;
        // Swaps which picker is visible; isCalendarExpanded becomes true when the full picker is
        // showing, and it picks the up or the down arrow.
        if (planDayPicker.getVisibility() == View.GONE) {
          planDayPicker.setVisibility(View.VISIBLE);
          allDayPicker.setVisibility(View.GONE);
          isCalendarExpanded = false;
        } else {
          planDayPicker.setVisibility(View.GONE);
          allDayPicker.setVisibility(View.VISIBLE);
          isCalendarExpanded = true;
        }
        if (isCalendarExpanded == true) {
          downUpIcon.setBackground(getResources().getDrawable(R.drawable.training_trainingplan_btn_up));
        } else {
          downUpIcon.setBackground(getResources().getDrawable(R.drawable.training_trainingplan_btn_down));
        }
      }
    });
  }

  public void setupCalendar() {
    // Reads the current plan id and its day details from the repository singleton; when there are
    // no details the method returns early and both pickers stay null.
    String planId = DataRepository.peekInstance().getCurrentPlanId();
    List<TrainPlanDetail> trainPlanDetail = DataRepository.peekInstance()
        .getTrainPlanDetails(planId);
    if (trainPlanDetail.size() == 0) {//如果没有计划，那么没有设置时间，不需要日历
      return;
    } else {
      Log.e("test","trainPlanDetail" + trainPlanDetail.toString());
    }
    scheduledDates=new ArrayList<>();
    for (int i = 0; i < trainPlanDetail.size(); i++) {
      // Days whose describe text equals the rest label are skipped, so only training days are
      // marked and the last training day ends the range.
      if(!trainPlanDetail.get(i).getDescribe().equals("休息")){
        scheduledDates.add(trainPlanDetail.get(i).getScheduleDay());
      }
    }
    context=this;
    planDayPicker = (DayPickerView) findViewById(R.id.dpv_calendar);
    allDayPicker = (DayPickerView) findViewById(R.id.dpv_calendar_all);


    final DayPickerView.Params params = new DayPickerView.Params();

    int start_year;
    int start_month;
    int start_day;
    int end_year;
    int end_month;
    int end_day;
    int total_month;

    // The plan start date comes from the stored selection info as a hyphen-separated year, month
    // and day. The "-1" default means none was stored, and in that case no picker gets params.
    String split_strdate = DataRepository.peekInstance().getPlanSelectInfo("strdate", "-1");
    if (!"-1".equals(split_strdate) && !scheduledDates.isEmpty()) {
      String[] startParts = split_strdate.split("-");
      start_year = Integer.valueOf(startParts[0]);
      start_month = Integer.valueOf(startParts[1]);
      start_day = Integer.valueOf(startParts[2]);

      String[] lastDateParts = scheduledDates.get(scheduledDates.size() - 1).split("-");
      end_year = Integer.valueOf(lastDateParts[0]);
      end_month = Integer.valueOf(lastDateParts[1]);
      end_day = Integer.valueOf(lastDateParts[2]);

      Log.e("day", "start_year + " + start_year + " end_year + " + end_year + " start_month + "
          + start_month + " end_month + " + end_month);
      // Counts months from start to end inclusive and adds 12 when the end year is later. For
      // example, start month 11 with end month 2 of the next year gives 12 + 2 - 11 + 1 = 4, while
      // month 3 to month 5 in the same year gives 3.
      if (end_year > start_year) {
        total_month = 12 + end_month - start_month + 1;
      } else {
        total_month = end_month - start_month + 1;
      }

      params.startYear = start_year;
      // Months are passed zero-based here and in every DayItem below, so a stored month 3 becomes
      // 2.
      params.startMonth = start_month - 1;
      params.monthCount = total_month;
      params.title = "";
      params.maxDays = 2;
      params.endMonthIndex = 100;

      //设置黑点
      List<SimpleMonthAdapter.DayItem> markedDays = new ArrayList<SimpleMonthAdapter.DayItem>();

      // The preselected range runs from the plan's start date to its last training day.
      SimpleMonthAdapter.DayItem selectedDay = new SimpleMonthAdapter.DayItem(start_year, start_month -1, start_day);//初始化的时候选中的时间
      SimpleMonthAdapter.DayItem endDay = new SimpleMonthAdapter.DayItem(end_year, end_month - 1, end_day);
      params.selectedRange = new SimpleMonthAdapter.DayRange<>(selectedDay, endDay);

      // The start_* variables are reused as scratch space for each scheduled date, so after this
      // loop they no longer hold the start date.
      for(int k=0;k<scheduledDates.size();k++){
        String[] time = scheduledDates.get(k).split("-");
        start_year = Integer.valueOf(time[0]);
        start_month = Integer.valueOf(time[1]);
        start_day = Integer.valueOf(time[2]);
        Log.e("date","year + "+start_year+" month + "+start_month+" day + "+start_day);
        markedDays.add(new SimpleMonthAdapter.DayItem(start_year, start_month - 1, start_day));

      }
      // The marked training days reach the pickers through the minDays field.
      params.minDays = markedDays;

      // Both pickers share one params object and their callbacks are empty, so picking a day has
      // no effect beyond the picker itself.
      planDayPicker.setParams(params, new DatePickerController() {
        @Override public void onFail(DatePickerController.FailEven even) {

        }

        @Override public void onDaysSelected(List<SimpleMonthAdapter.DayItem> days) {

        }

        @Override public void onDaySelected(SimpleMonthAdapter.DayItem day) {

        }
      });

      allDayPicker.setParams(params, new DatePickerController() {
        @Override public void onFail(DatePickerController.FailEven even) {

        }

        @Override public void onDaysSelected(List<SimpleMonthAdapter.DayItem> days) {

        }

        @Override public void onDaySelected(SimpleMonthAdapter.DayItem day) {

        }
      });
    }
  }

  private void setupTitleBar() {
    PhiTitleBar phiTitleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
    if (isNewAlarm) {
      TitleBarHelper.setTitleRes(this, phiTitleBar, R.string.new_remind);
    } else {
      TitleBarHelper.setTitleRes(this, phiTitleBar, R.string.edit_remind);
    }
    phiTitleBar.setActionTextColor(R.color.white);
    phiTitleBar.setLeftImageResource(R.drawable.button_back);
    phiTitleBar.setLeftClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // The title bar's save action runs the whole save path.
    phiTitleBar.addAction(new PhiTitleBar.TitleBarAction(getResources()
        .getString(R.string.save)) {

      @Override
      public void performAction(View view) {
        saveAlarm();
      }
    });
  }

  private void setupTimePicker() {

    View timeView = findViewById(R.id.time_picker_layout);
    timePicker = new TimePickerPanel(timeView, this);
    ArrayList<Integer> colors = buildTimeColors();
    timePicker.setLeftColors(colors);
    timePicker.setRightColors(colors);
    // The wheel labels come from the presenter: the hour wheel gets the week names and the minute
    // wheel gets the repeat labels.
    timePicker.setHours(alarmPresenter.getWeekNames());
    timePicker.setMinutes(alarmPresenter.getRepeatLabels());

    // A new alarm starts at the current time, and an edited alarm starts at its stored time
    // string.
    if (alarm == null) {
      timePicker.initCurrentTime();
    } else {
      timePicker.setTime(alarm.getTime());
    }
  }

  private void setupDeleteButton() {
    Button deleteAlarm = (Button) findViewById(R.id.delete_alarm_view);
    deleteAlarm.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Log.e("test", "proceed two!");
        // Deletes the loaded alarm through the edit presenter, then reloads the list and syncs it
        // again in refreshAlarms.
        alarmPresenter.deleteAlarm(alarm);
        alarms = alarmPresenter.getAlarms();

        Log.e("test", "mAlarms" + alarms);
        refreshAlarms();
      }
    });
    // Visibility is only turned on here; in new mode the button keeps whatever visibility the
    // layout gives it.
    if (!isNewAlarm) {
      deleteAlarm.setVisibility(View.VISIBLE);
    }
  }

  private void initData() {
    // Built with this activity as its AlarmView, so the presenter can call back setRepeatMode,
    // showAlarmTitle and showToast.
    alarmPresenter = new TrainAlarmEditPresenter(this, getApplicationContext(),
        DataRepository.peekInstance());
    alarms = alarmPresenter.getAlarms();
    Log.e("dong11", "mAlarms" + alarms);
  }

  private void saveAlarm() {
    // The order matters: the alarm takes the picked time before it is saved, and the list is
    // reloaded only after the save, so the sync sees the updated state.
    updateAlarmFromUi();
    persistAlarm();
    refreshAlarms();
  }

  private void refreshAlarms() {
    alarms = alarmPresenter.getAlarms();
    Log.e("dong12", "mAlarms" + alarms);
    alarmListPresenter.syncAlarms(alarms);
  }

  /**
   * Updates the alarm with the user selected arguments
   */
  private void updateAlarmFromUi() {
    // The first save creates the alarm switched on, and later saves reuse the same object.
    if (alarm == null) {
      alarm = new TrainAlarm();
      alarm.setIsOpen(true);
    }

    String time = timePicker.getSelectedTime();
    alarm.setTime(time);
  }

  private void persistAlarm() {

    // The presenter receives the current list and the new-or-edit flag together with the alarm.
    alarmPresenter.saveAlarm(alarm, alarms, isNewAlarm);
  }

  @Override
  public void setRepeatMode(int mode) {
    // Returns the repeat mode as the result code and closes the screen.
    setResult(mode);
    finish();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
  }

  @Override
  public void showAlarmTitle(String title) {
    // Makes sure the alarm exists and holds the picker time, then replaces that time with the
    // given title.
    updateAlarmFromUi();
    alarm.setTime(title);
  }

  @Override
  public void showToast(String msg) {
    ToastHelper.showToastText(msg);
  }

  private ArrayList<Integer> buildTimeColors() {
    // The first and last entries share one color and the middle entry uses another; both wheels
    // get this same list.
    ArrayList<Integer> colors = new ArrayList<Integer>();
    colors.add(ContextCompat.getColor(this, R.color.device_bluetooth_opened_title_bg));
    colors.add(ContextCompat.getColor(this, R.color.time_selected_rect_color));
    colors.add(ContextCompat.getColor(this, R.color.device_bluetooth_opened_title_bg));
    return colors;
  }
}
