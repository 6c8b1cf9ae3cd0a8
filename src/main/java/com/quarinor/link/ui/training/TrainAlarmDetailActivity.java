/*
 * Edits a single training reminder. It reads from the launching intent whether the reminder is new
 * or existing, downloads the training template for the plan chosen in DataRepository, and fills
 * two DayPickerViews with the days whose sport flag is "1". onCreate calls parseIntent,
 * requestTrainTemplet, initData and initView in that order. The calendar is filled only when the
 * download completes, and it needs the picker views that initView finds. Saving copies the time
 * picker's selection into the alarm and hands it to the presenter, which answers through
 * setRepeatMode to set the result code and close the screen.
 */
package com.quarinor.link.ui.training;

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

import com.google.gson.reflect.TypeToken;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.data.remote.http.entry.TrainTempletDownloadResponse;
import com.quarinor.link.presenter.training.AlarmContract;
import com.quarinor.link.presenter.training.TrainAlarmEditPresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.training.traincalendar.DatePickerController;
import com.quarinor.link.ui.training.traincalendar.DayPickerView;
import com.quarinor.link.ui.training.traincalendar.SimpleMonthAdapter.DayItem;
import com.quarinor.link.ui.training.traincalendar.SimpleMonthAdapter.DayRange;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * The view allows user to edit alarm.
 */

public class TrainAlarmDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AlarmContract.AlarmView {
    /**
     * Intent extra that selects the mode; any value other than VALUE_NEW_ALARM is handled as
     * editing an existing alarm.
     */
    public static final String ALARM_TYPE_KEY = "alarm_type";
    public static final String VALUE_NEW_ALARM = "new_alarm";
    public static final String VALUE_MODIFY_ALARM = "modify_alarm";
    public static final String ALARM_INFO_KEY = "alarm_info";
    /**
     * Result codes read by TrainAlarmSettingActivity.onActivityResult; RESULT_NONE equals
     * Activity.RESULT_CANCELED (0), which is what the caller gets when this screen finishes
     * without setResult.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_ALARM_SAVED = 20;
    public static final int RESULT_ALARM_DELETED = 21;
    Context context;
    private TimePickerPanel timePicker;
    private AlarmContract.AlarmRepository presenter;
    private boolean isNewAlarm;
    private LinearLayout detailLayout;
    private ImageView expandArrow;
    DayPickerView calendarPicker;
    DayPickerView allDayPicker;
    private boolean expanded = false;
    /**
     * Null for a new alarm until updateAlarmFromInput creates it on save; set from the intent when
     * editing.
     */
    private TrainAlarm alarm;
    private List<TrainAlarm> alarmList;
    /**
     * Ascending day offsets from the plan start date that are training days, filled by
     * handleResponse and read by setupCalendar. It is null until the first successful download
     * and, being static, is shared by every instance and keeps the last download's offsets until
     * replaced.
     */
    private static List<Integer> list;

    /**
     * parseIntent must run before initView because setupTitleBar, setupTimePicker and
     * setupDeleteButton read isNewAlarm and alarm. initData must run before setupTimePicker
     * because that method asks the presenter for its labels.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plan selection values fall back to "-1" when DataRepository holds none.
        Log.e("robin","onCreate: parent_type = "+ DataRepository.peekInstance().getPlanSelectInfo("parent_type","-1")
        +" type = "+ DataRepository.peekInstance().getPlanSelectInfo("type","-1"));
        parseIntent();
        requestTrainTemplet();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The caller must supply ALARM_TYPE_KEY; in modify mode a TrainAlarm must also be present
     * under ALARM_INFO_KEY, otherwise creation aborts with an exception.
     */
    private void parseIntent() {
        final Intent intent = getIntent();
        if (intent.getStringExtra(ALARM_TYPE_KEY).equals(VALUE_NEW_ALARM)) {
            isNewAlarm = true;
        } else {
            final Bundle extras = intent.getExtras();
            final Serializable serializable = extras.getSerializable(ALARM_INFO_KEY);
            // The instanceof test also rejects null, so a missing or foreign extra takes this
            // branch.
            if (serializable == null || !(serializable instanceof TrainAlarm)) {
                throw new NullPointerException(
                        "Object transformed from intent is null or has wrong type of instance");
            }
            alarm = (TrainAlarm) serializable;
        }
    }

    /**
     * Serializes the selected plan's parent_type and type (each "-1" if unset) into a JSON request
     * body; the answer arrives through templetSubscriber.
     */
    public void requestTrainTemplet(){

        TrainTempletDownloadResponse trainTempletInfo = new TrainTempletDownloadResponse();
        trainTempletInfo.setParent_type(DataRepository.peekInstance().getPlanSelectInfo("parent_type","-1"));
        trainTempletInfo.setType(DataRepository.peekInstance().getPlanSelectInfo("type","-1"));
        String templetInfo= JsonUtils.toJson(trainTempletInfo);
        Log.e("test","trainTempletInfo"+templetInfo);

        DataRepository.getInstance(getApplicationContext()).downloadTrainTemplate(templetInfo,templetSubscriber);

    }

    /**
     * Raw Observer: onNext casts each item to TrainTempletDownloadResponse, and only onCompleted
     * builds the calendar, so an error leaves both pickers unconfigured.
     */
    Observer<TrainTempletDownloadResponse> templetSubscriber = new Observer() {
        @Override
        public void onCompleted() {
            // Runs even when the response code was not "0"; in that case list still holds null or
            // the previous download's offsets, and setupCalendar draws from that.
            setupCalendar();
            Log.e("test", "list" + list);
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(TrainAlarmDetailActivity.this.getApplication(), "接收数据异常", 0).show();
            Log.e("onError", "onError: " + e.toString());
        }

        @Override
        public void onNext(Object o) {
                handleResponse((TrainTempletDownloadResponse) o);
        }

        // Only code "0" is parsed. Each array position in sport_content is a day offset from the
        // start date. Example: flags "1","0","1","1" give day values 0,1,2,3 in turn, so list
        // becomes [0, 2, 3].
        public void handleResponse(TrainTempletDownloadResponse trainTempletDownloadResponse) {
            String code=trainTempletDownloadResponse.getCode();
            Log.e("test","code = "+ code );
            if (code.equals("0")) {
                String sport_content = trainTempletDownloadResponse.getData().getSport_content();
                Log.e("test", "sport_content" + sport_content);

                list = new ArrayList<>();
                // detail has no fixed shape, so elements are read with a wildcard type; only the
                // sport flag is used here.
                List<SportDetail<?>> sport_list = (List<SportDetail<?>>) JsonUtils.fromJsonType(sport_content, new
                        TypeToken<List<SportDetail<?>>>() {
                        }.getType());
                int day = -1;
                for (SportDetail sport : sport_list) {
                    day = day + 1;
                    if (sport.getSport().equals("1")) {
                        list.add(day);
                    }
                }
            } else {
                Toast.makeText(TrainAlarmDetailActivity.this.getApplication(), "接收数据失败", 0).show();
            }
        }
    };

    /**
     * Gson target for one entry of the template's sport array: sport holds the flag string, and
     * detail is carried opaquely as whatever type Gson produced.
     */
    public static class SportDetail<T>{

        private String sport;
        private T detail;


        public String getSport() {
            return sport;
        }

        public void setSport(String sport) {
            this.sport = sport;
        }

        public T getDetail() {
            return detail;
        }

        public void setDetail(T detail) {
            this.detail = detail;
        }

        @Override
        public String toString() {
            return "SportDetailBean{" +
                    "sport='" + sport + '\'' +
                    ", detail=" + detail +
                    '}';
        }
    }
    /**
     * Does nothing unless a start date "y-m-d" is stored and at least one training day exists. The
     * last offset in list is the largest, so it fixes the end date. Month count example: a start
     * month of 11 and an end month of 2 in the next year give 2+12-11+1 = 4; months 3 to 5 of one
     * year give 3.
     */
    public void setupCalendar(){
        context = this;
        DayPickerView.Params params = new DayPickerView.Params();

        String strdate=DataRepository.peekInstance().getPlanSelectInfo("strdate","-1");
        if(!strdate.equals("-1") && list != null && !list.isEmpty()) {
            String[] start_time = strdate.split("-");
            int start_year = Integer.valueOf(start_time[0]);
            int start_month = Integer.valueOf(start_time[1]);
            int start_day = Integer.valueOf(start_time[2]);
            String endTime= DateUtils.addDaysToString(strdate,list.get(list.size()-1));
            String[] end_time=endTime.split("-");
            int end_year= Integer.valueOf(end_time[0]);
            int end_month = Integer.valueOf(end_time[1]);
            int end_day = Integer.valueOf(end_time[2]);

            Log.e("day","start_year + "+start_year+" end_year + "+end_year+" start_month + "+start_month+" end_month + "+end_month);
            int sub_month=0;
            if(end_year>start_year){
                sub_month = end_month+12 - start_month + 1;
            }else {

                sub_month=end_month-start_month+1;
            }
            params.startYear = start_year;
            // The date strings carry 1-based months, and every month handed to the picker here is
            // shifted down by one.
            params.startMonth = start_month-1;
            params.monthCount = sub_month;
            params.title = "";
            params.maxDays = 2;
             params.endMonthIndex=100;
              DayItem day_start = new DayItem(start_year,start_month-1,start_day);
              DayItem day_end = new DayItem(end_year,end_month-1,end_day);
              // The selected range runs from the plan start day to the last training day.
              params.selectedRange = new DayRange<DayItem>(day_start,day_end);

            // One DayItem per training day, each computed as strdate plus that day's offset.
            List<DayItem> minDays_list = new ArrayList<>();
            for (int i =0;i<list.size();i++){
                String time= DateUtils.addDaysToString(strdate,list.get(i));
                String[] time_str=time.split("-");
                int year= Integer.valueOf(time_str[0]);
                int month = Integer.valueOf(time_str[1]);
                int day = Integer.valueOf(time_str[2]);
                Log.e("date","year + "+year+" month + "+month+" day + "+day);
                DayItem dayItem = new DayItem(year,month-1,day);
                minDays_list.add(dayItem);
            }
            params.minDays = minDays_list;

            List<DayItem> selectedDays = new ArrayList<DayItem>();
            params.selectedDays = selectedDays;
            // Both pickers receive the same params; their callbacks are empty, so taps on days are
            // not recorded anywhere.
            calendarPicker.setParams(params, new DatePickerController() {
                @Override
                public void onDaySelected(DayItem day) {

                }

                @Override
                public void onDaysSelected(List<DayItem> days) {

                }

                @Override
                public void onFail(FailEven failEven) {

                }
            });
            allDayPicker.setParams(params, new DatePickerController() {
                @Override
                public void onDaySelected(DayItem day) {

                }

                @Override
                public void onDaysSelected(List<DayItem> days) {

                }

                @Override
                public void onFail(FailEven failEven) {

                }
            });
        }

    }

    /**
     * The presenter gets this activity as its view; alarmList is kept so saveAlarm can pass it
     * back.
     */
    private void initData() {
        presenter = new TrainAlarmEditPresenter(this, getApplicationContext(),
                DataRepository.peekInstance());
        alarmList = presenter.getAlarms();
    }

    /**
     * setContentView must come before every findViewById below.
     */
    private void initView() {
        setContentView(R.layout.activity_train_alarm_detail);
        detailLayout = (LinearLayout) findViewById(R.id.show_detail);
        expandArrow = (ImageView) findViewById(R.id.down_up);
        calendarPicker = (DayPickerView) findViewById(R.id.dpv_calendar);
        allDayPicker = (DayPickerView) findViewById(R.id.dpv_calendar_all);
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Exactly one picker is visible after each tap, and expanded is true while the
               // all-days picker shows, which selects the up arrow.
               if(calendarPicker.getVisibility() == View.GONE) {
                   calendarPicker.setVisibility(View.VISIBLE);
                   allDayPicker.setVisibility(View.GONE);
                   expanded =false;
               }else{
                   calendarPicker.setVisibility(View.GONE);
                   allDayPicker.setVisibility(View.VISIBLE);
                   expanded =true;
               }
                if (expanded) {

                    expandArrow.setBackground(getResources().getDrawable(R.drawable.training_trainingplan_btn_up));

                } else {
                    expandArrow.setBackground(getResources().getDrawable(R.drawable.training_trainingplan_btn_down));
                }
            }

        });

        setupTitleBar();
        setupTimePicker();
        setupDeleteButton();

    }

    /**
     * The title depends on isNewAlarm, so parseIntent must already have run. Back finishes with no
     * result, which the list screen ignores.
     */
    private void setupTitleBar() {
        final PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        if (isNewAlarm) {
            TitleBarHelper.setTitleRes(this, titleBar, R.string.new_remind);
        } else {
            TitleBarHelper.setTitleRes(this, titleBar, R.string.edit_remind);
        }
        titleBar.setActionTextColor(R.color.white);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addAction(new PhiTitleBar.TitleBarAction(
                getResources().getString(R.string.save)) {
            @Override
            public void performAction(final View v) {
                saveAlarm();
            }
        });
    }

    /**
     * The three colours go to both columns. Column labels come from the presenter, and the initial
     * selection is the current time for a new alarm or the stored time string otherwise.
     */
    private void setupTimePicker() {
        final View timePickerLayout = findViewById(R.id.time_picker_layout);
        timePicker = new TimePickerPanel(timePickerLayout, this);
        final ArrayList<Integer> colors = getTimePickerColors();
        timePicker.setLeftColors(colors);
        timePicker.setRightColors(colors);

        timePicker.setHours(presenter.getWeekNames());
        timePicker.setMinutes(presenter.getRepeatLabels());
        // <-- initialize time picker selection state;
        if (alarm == null) {
            timePicker.initCurrentTime();
        } else {
            timePicker.setTime(alarm.getTime());
        }

    }

    /**
     * The button is switched to visible only when editing; it passes the current alarm to the
     * presenter to delete.
     */
    private void setupDeleteButton() {
        final Button deleteBtn = (Button) findViewById(R.id.delete_alarm_view);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.deleteAlarm(alarm);
            }
        });
        if (!isNewAlarm) {
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * updateAlarmFromInput must run first so the picker's time is in the alarm before the
     * presenter sees it.
     */
    private void saveAlarm() {
        updateAlarmFromInput();
        submitAlarm();
    }

    /**
     * Creates a new alarm switched on if none exists, then overwrites its time with the picker's
     * selection.
     */
    private void updateAlarmFromInput() {
        if (alarm == null) {
            alarm = new TrainAlarm();
            alarm.setIsOpen(true);
        }

        final String time = timePicker.getSelectedTime();
        alarm.setTime(time);

    }

    /**
     * Hands the alarm, the list loaded in initData and the new/modify flag to the presenter.
     */
    private void submitAlarm() {
        presenter.saveAlarm(alarm, alarmList, isNewAlarm);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
    }

    /**
     * Both outer entries use the same colour and the middle one uses the selected-rectangle
     * colour.
     */
    private ArrayList<Integer> getTimePickerColors() {
        final ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(ContextCompat.getColor(this,
                R.color.device_bluetooth_opened_title_bg));
        colors.add(ContextCompat.getColor(this, R.color.time_selected_rect_color));
        colors.add(ContextCompat.getColor(this,
                R.color.device_bluetooth_opened_title_bg));
        return colors;
    }

    /**
     * The presenter's mode becomes the result code, which TrainAlarmSettingActivity compares with
     * RESULT_ALARM_SAVED and RESULT_ALARM_DELETED before reloading.
     */
    @Override
    public void setRepeatMode(final int mode) {
        setResult(mode);
        finish();
    }

    /**
     * Syncs the alarm from the picker, creating it if needed, then replaces its time with the
     * given string, so the argument wins over the picker.
     */
    @Override
    public void showAlarmTitle(final String mode) {
        updateAlarmFromInput();
        alarm.setTime(mode);
    }

    @Override
    public void showToast(final String mode) {
        ToastHelper.showToastText(mode);
    }
}
