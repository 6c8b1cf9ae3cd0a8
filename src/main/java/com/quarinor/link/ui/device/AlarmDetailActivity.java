/*
 * Screen for creating or editing one alarm. The launching intent decides the mode, the form (time
 * picker, repeat list, custom weekday dialog) writes into a single Alarm object, and an
 * AlarmEditPresenter does the formatting, saving and deleting. onCreate must read the intent
 * before building the presenter and views, because the setup steps branch on isNewAlarm or on
 * whether alarm is null. The presenter reports back through the AlarmView callbacks, and
 * showAlarmEnabled turns its code into this activity's result and closes the screen. Repeat
 * settings are stored both as a reminder type and as a seven-entry weekday string in which each
 * flag ends with a colon.
 */
package com.quarinor.link.ui.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.presenter.device.AlarmContract;
import com.quarinor.link.presenter.device.AlarmEditPresenter;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.ui.adapter.RepeatDaysAdapter;
import com.quarinor.link.ui.adapter.WeekdayAdapter;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmDetailActivity extends DeviceBaseActivity implements AdapterView.OnItemClickListener,
        AlarmContract.AlarmView {
    /**
     * Intent and bundle keys. Of these, this screen reads only ALARM_INFO_KEY, which holds the
     * Alarm to edit.
     */
    public static final String ALARM_TYPE_KEY = "alarm_type";
    public static final String NEW_ALARM_KEY = "new_alarm";
    public static final String MODIFY_ALARM_KEY = "modify_alarm";
    public static final String ALARM_INFO_KEY = "alarm_info";
    private RepeatDaysAdapter reminderAdapter;
    private AlarmTimeViews timePickerView;
    private TextView intervalView;
    private AlarmContract.AlarmPresenter presenter;
    /**
     * The alarm being edited. It is null for a new alarm until fillAlarmFromForm first creates it,
     * and after that every form change is written into this same object.
     */
    private Alarm alarm;
    private boolean isNewAlarm;
    /**
     * Alarms loaded once in initData and handed to the presenter, together with the edited alarm,
     * on save.
     */
    private List<Alarm> alarmList;

    /**
     * Reminder types double as rows of the repeat list: onItemClick maps rows 0 to 2 onto these
     * values, and setupReminderList selects the row equal to the alarm's type.
     */
    public static final int REMINDER_NEVER = 0;
    public static final int REMINDER_EVERY_DAY = 1;
    public static final int REMINDER_WORKDAYS = 2;
    public static final int REMINDER_CUSTOM = 3;
    /**
     * Last row clicked in the repeat list. It is set on every click, including the custom row
     * before its dialog is confirmed.
     */
    private int reminderType;
    /**
     * Result codes this screen can finish with. The list screen reloads on either of them.
     */
    public static final int RESULT_ALARM_ADDED = 20;
    public static final int RESULT_ALARM_UPDATED = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because initData and initView read isNewAlarm and alarm.
        readAlarmFromIntent();

        // The presenter has to exist before initView, since the time picker, interval text and
        // repeat list all take their data from it.
        initData();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Asks the presenter to save before the base teardown, so this runs on every exit, whether
        // or not Save was pressed.
        presenter.saveAlarms();

        super.onDestroy();
    }

    @Override
    public WeakHandler2 createHandler() {
        // This screen has no handler, so the inherited handler field stays null.
        return null;
    }

    private void readAlarmFromIntent() {
        Intent intent = getIntent();
        // No extras at all means a new alarm is wanted, and alarm stays null.
        if (intent == null || intent.getExtras() == null) {
            isNewAlarm = true;
        } else {
            Serializable alarmObj = intent.getExtras().getSerializable(ALARM_INFO_KEY);
            // If extras exist but hold no Alarm under ALARM_INFO_KEY, onCreate stops with an
            // exception.
            if (alarmObj == null || !(alarmObj instanceof Alarm)) {
                throw new NullPointerException("Object transformed from intent is null or has wrong type of instance");
            }
            alarm = (Alarm) alarmObj;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_alarm_detail);

        setupTitleBar();

        setupTimePicker();

        setupIntervalView();

        setupReminderList();

        setupDeleteButton();
    }

    private void setupTitleBar() {
        PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        if (isNewAlarm) {
            /* 新建闹钟 */
            TitleBarHelper.setTitleRes(this, titleBar, R.string.new_alarm);
        } else {
            /* 修改闹钟 */
            TitleBarHelper.setTitleRes(this, titleBar, R.string.modify_alarm);
        }

        // From Lollipop on, the status bar is painted black and immersive mode is turned on. Older
        // versions turn immersive mode off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
            setImmersive(true);
        } else {
            setImmersive(false);
        }
        titleBar.setActionTextColor(R.color.white);
        titleBar.setLeftImageResource(R.drawable.button_back_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Save copies the form into the alarm and hands it to the presenter. The screen is closed
        // later by showAlarmEnabled, not here.
        titleBar.setAction(new PhiTitleBar.TextAction(getResources().getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                saveAlarm();
            }
        });
    }

    private void setupTimePicker() {
        View panelTime = findViewById(R.id.time_picker_layout);
        timePickerView = new AlarmTimeViews(panelTime, this);
        // The same three-colour list styles both picker columns.
        ArrayList<Integer> colors = buildTimePickerColors();
        timePickerView.setLeftColors(colors);
        timePickerView.setRightColors(colors);
        timePickerView.setHourData(presenter.getDayLabels());
        timePickerView.setMinuteData(presenter.getRepeatLabels());
        // A new alarm starts at the current time, and an existing one at its stored time string.
        if (alarm == null) {
            timePickerView.selectCurrentTime();
        } else {
            timePickerView.selectTime(alarm.getTime());
        }
    }

    private void setupIntervalView() {
        intervalView = (TextView) findViewById(R.id.alarm_time_interval_view);
        if (isNewAlarm) {
            /* 当是新增加闹钟时则显示"闹钟时间到"；当是修改闹钟时则显示间隔时间 */
            String showStr = getResources().getString(R.string.alarm_time_is_up);
            intervalView.setText(showStr);
        } else {
            /* 当是修改闹钟时则显示间隔时间 */
            String timeStr = presenter.formatTime(alarm);
            intervalView.setText(timeStr);
        }
    }

    private void setupReminderList() {
        ListView reminderListView = (ListView) findViewById(R.id.alarm_reminder_layout);
        reminderAdapter = new RepeatDaysAdapter(this);
        reminderAdapter.setData(presenter.getAlarmDays(alarm));
        // A new alarm shows row 0 ("never") selected, which matches the default that
        // fillAlarmFromForm gives it.
        reminderType = (alarm == null ? REMINDER_NEVER : alarm.getReminderType());
        reminderAdapter.setSelectedPosition(reminderType);
        reminderListView.setAdapter(reminderAdapter);
        reminderListView.setOnItemClickListener(this);
    }

    private void setupDeleteButton() {
        Button deleteButton = (Button) findViewById(R.id.delete_alarm_view);
        // The click listener is attached in both modes, but the button is switched to visible only
        // when editing an existing alarm.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteAlarm(alarm);
            }
        });
        if (!isNewAlarm) {
            /* 当是修改闹钟时则显示删除按钮 */
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The Handler is created during onCreate, so it is bound to the main thread's looper.
        presenter = new AlarmEditPresenter(this, getApplicationContext(), DataRepository.peekInstance(), new Handler());
        alarmList = presenter.getAlarmList();
    }

    private void saveAlarm() {
        // The form is copied first so the presenter receives the alarm with the picker's current
        // time.
        fillAlarmFromForm();
        persistAlarm();
    }

    private void fillAlarmFromForm() {
        // On the first call for a new alarm, this builds it with defaults: it never repeats, all
        // seven weekday flags are 0, its index is -1, and it gets the product name for the
        // repository's current device type.
        if (alarm == null) {
            alarm = new Alarm();

            // 新增闹钟默认重复方法为不重复
            int ALARM_OFF = AlarmDetailActivity.REMINDER_NEVER;
            alarm.setReminderType(ALARM_OFF);
            String defaultWeekdays = "0:0:0:0:0:0:0:";
            alarm.setWeekdays(defaultWeekdays);

            alarm.setAlarmIndex(-1);
            int deviceType = DataRepository.getInstance(getApplicationContext()).getDeviceType();
            String productName = DeviceInfo.productNameOf(deviceType);
            alarm.setDeviceDataType(productName);
        }
        // Runs on every call, for new and existing alarms alike. It switches the alarm on and
        // stamps its time, today's date with that time, and the creation time, all from the
        // picker.
        String time = timePickerView.getSelectedTime();
        alarm.setIsOpen(true);
        alarm.setTime(time);
        alarm.setDate(DateUtils.formatDateWithTime(new Date(), time));
        alarm.setCreateTime(DateUtils.getTimeWithoutSecond(new Date()));
    }

    private void persistAlarm() {
        presenter.updateAlarm(alarm, alarmList);
    }

    @Override
    public void showAlarmEnabled(int alarmEditType) {
        // Whatever code the presenter passes becomes the result that AlarmSettingsActivity checks
        // in onActivityResult.
        setResult(alarmEditType);
        finish();
    }

    @Override
    public void showMessage(String time) {
        // Refreshes the alarm from the form, then overrides its time with the given one before
        // asking the presenter for the interval text. Every call in this file passes the picker's
        // selected time.
        fillAlarmFromForm();
        alarm.setTime(time);
        intervalView.setText(presenter.formatTime(alarm));
    }

    @Override
    public void showAlarmTime(int stringId) {
        // Shows a toast for the given string resource.
        ToastHelper.showToastRes(stringId);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the row before anything else, including the custom row, whose dialog may later
        // be cancelled.
        reminderType = position;

        // 更新view
        reminderAdapter.setSelectedPosition(position);
        reminderAdapter.notifyDataSetChanged();

        // Makes sure alarm exists and holds the current picker values before the branches change
        // its repeat fields.
        fillAlarmFromForm();
        if (position == 0) {
            /* 只响一次 */
            alarm.setReminderType(REMINDER_NEVER);
            // A weekday string is seven 0/1 flags, each followed by a colon. "Never" clears them
            // all.
            String alarmDate = "0:0:0:0:0:0:0:";
            alarm.setWeekdays(alarmDate);
            showMessage(timePickerView.getSelectedTime());
        } else if (position == 1) {
            /* 每天 */
            alarm.setReminderType(REMINDER_EVERY_DAY);
            String alarmDate = "1:1:1:1:1:1:1:";
            alarm.setWeekdays(alarmDate);
            showMessage(timePickerView.getSelectedTime());
        } else if (position == 2) {
            /* 工作日 */
            alarm.setReminderType(REMINDER_WORKDAYS);
            // For workdays, the first and last of the seven flags are 0 and the five in between
            // are 1.
            String alarmDate = "0:1:1:1:1:1:0:";
            alarm.setWeekdays(alarmDate);
            showMessage(timePickerView.getSelectedTime());
        } else {
            /* 弹出自定义对话框 */
            showWeekdaysDialog();
        }
    }

    private void showWeekdaysDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_weekdays, null, false);
        ListView weekdaysView = (ListView) contentView.findViewById(R.id.list_layout);
        String[] weekdaysList = getResources().getStringArray(R.array.week_days);
        // The dialog starts from the alarm's current flags. alarm is non-null here because
        // onItemClick filled it in first.
        boolean[] selectedWeekdays = presenter.getAlarmRepeatFlags(alarm);
        final WeekdayAdapter weekdaysAdapter = new WeekdayAdapter(this, weekdaysList, selectedWeekdays);
        weekdaysView.setAdapter(weekdaysAdapter);
        weekdaysView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changes only the adapter's state. The alarm is unchanged until OK is pressed.
                weekdaysAdapter.toggleWeekday(position);
                weekdaysAdapter.notifyDataSetChanged();
            }
        });

        PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(this).setTitleRes(R.string.custom)
                .setViewContent(contentView).setPositiveButtonRes(R.string.ok, new android.content.DialogInterface
                        .OnClickListener
                        () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean[] weekdayStates = weekdaysAdapter.getWeekdayStates();

                        // OK turns the flags into a weekday string, derives the reminder type from
                        // it through indexOfDay, and uses that type as the list row to highlight.
                        String days = presenter.formatDays(weekdayStates);
                        alarm.setWeekdays(days);
                        int daysType = presenter.indexOfDay(days);
                        alarm.setReminderType(daysType);

                        // 更新view
                        reminderAdapter.setSelectedPosition(daysType);
                        // The row data is reloaded from the updated alarm.
                        reminderAdapter.setData(presenter.getAlarmDays(alarm));
                        reminderAdapter.notifyDataSetChanged();

                        // 更新闹钟时间
                        showMessage(timePickerView.getSelectedTime());
                    }
                }).setNegativeButtonRes(R.string.cancel, new android.content.DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the alarm as it was and moves the highlight back to its
                        // stored reminder type, undoing the custom-row highlight set in
                        // onItemClick.
                        reminderAdapter.setSelectedPosition(alarm.getReminderType());
                        reminderAdapter.notifyDataSetChanged();
                    }
                }).showDialog();
        // The style is applied to the dialog that showDialog has already shown.
        DialogUtils.applyDialogStyle(dialog, this);
    }

    private ArrayList<Integer> buildTimePickerColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(this, R.color.icon_color_black));
        colors.add(ContextCompat.getColor(this, R.color.status_bar_bg));
        colors.add(ContextCompat.getColor(this, R.color.icon_color_black));
        return colors;
    }
}
