/*
 * Shows one training alarm for creating or editing. onCreate runs parseIntent, initData and
 * initView in that order: parseIntent decides between the new and edit paths, and initData builds
 * alarmPresenter. That order matters because initView's time picker reads its column labels from
 * alarmPresenter. The Save title action copies the picker's time into the alarm and passes it,
 * with the list loaded earlier, to alarmPresenter.saveAlarm. Save and Delete both reload the list
 * from alarmPresenter and hand it to listPresenter.syncAlarms.
 */
package com.quarinor.link.ui.training;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.training.AlarmContract;
import com.quarinor.link.presenter.training.AlarmListPresenter;
import com.quarinor.link.presenter.training.TrainAlarmContract;
import com.quarinor.link.presenter.training.TrainAlarmEditPresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.training.traincalendar.DayPickerView;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewTrainDetailAlarmDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,AlarmContract.AlarmView{

    private ImageView logoView;
    private LinearLayout contentLayout;

    // alarm data
    private static List<String> labels;
    private static List<Integer> list;

    public static final int TYPE_NONE = 0;
    public static final int REQUEST_DAYS = 20;
    public static final int REQUEST_TIME = 21;

    /**
     * The alarm being edited: taken from the intent extra on the edit path, null on the new path
     * until updateAlarmTime creates it.
     */
    private TrainAlarm alarm;
    /**
     * Latest list from alarmPresenter.getAlarms, reloaded after each save or delete and passed
     * back to saveAlarm.
     */
    private List<TrainAlarm> alarms;

    Context context;

    DayPickerView dayPickerView;
    DayPickerView secondDayPickerView;

    // presenters
    private AlarmContract.AlarmRepository alarmPresenter;
    /**
     * Built as a field, so it exists before onCreate; its view adapter shows short toasts on this
     * activity. In this class it is used only to sync the reloaded list.
     */
    private TrainAlarmContract.TrainAlarmPresenter listPresenter = new AlarmListPresenter(
            DataRepository.peekInstance(), new TrainAlarmViewAdapter() {
        @Override
        public void showToast2(String msg) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public Activity getActivity() {
            return NewTrainDetailAlarmDetailActivity.this;
        }
    });

    // time picker
    private com.quarinor.link.ui.training.TimePickerPanel timePicker;


    /**
     * Any type value other than NEW_ALARM takes the edit path, which requires a TrainAlarm under
     * EXTRA_ALARM_INFO.
     */
    public static final String EXTRA_ALARM_TYPE = "alarm_type";

    public static final String NEW_ALARM = "new_alarm";

    public static final String MODIFY_ALARM = "modify_alarm";

    public static final String EXTRA_ALARM_INFO = "alarm_info";

    /**
     * True only when the type extra equals NEW_ALARM; it picks the title, keeps Delete hidden and
     * is passed to saveAlarm.
     */
    private boolean isNewAlarm;

    // dirty flag
    private boolean dirty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void parseIntent() {
        // parse intent to get proper alarm
        Intent intent = getIntent();
        String alarmType = intent.getStringExtra(EXTRA_ALARM_TYPE);
        // The type extra is required: if it is missing, getStringExtra returns null and this call
        // throws a NullPointerException.
        if (alarmType.equals(NEW_ALARM)) {
            isNewAlarm = true;
        }
        else {
            Bundle bundle = intent.getExtras();
            // object for transport
            Serializable s = bundle.getSerializable(EXTRA_ALARM_INFO);
            // A missing or non-TrainAlarm extra stops the screen here rather than leaving alarm
            // null on the edit path.
            if (s == null || !(s instanceof TrainAlarm)) {
                throw new NullPointerException("Object transformed from intent is null or has wrong type of instance");
            }
            alarm = (TrainAlarm) s;
        }

    }

    private void initView() {
        // The layout must be set before the setup methods, because each of them looks up views by
        // id.
        setContentView(R.layout.activity_new_train_alarm_detail);

        setupTitleBar();

        setupTimePicker();//选择响铃时间

        setupDeleteButton();//删除响铃
    }

    private void setupTitleBar() {
        PhiTitleBar phiTitleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);

        if (isNewAlarm) {
            TitleBarHelper.setTitleRes(this,
                    phiTitleBar,
                    R.string.new_add_remind);
        }
        else {
            TitleBarHelper.setTitleRes(this,
                    phiTitleBar,
                    R.string.edit_remind);
        }
        phiTitleBar.setActionTextColor(R.color.black);
        phiTitleBar.setTitleColor(Color.BLACK);
        phiTitleBar.setLeftImageResource(R.drawable.button_back);
        phiTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PhiTitleBar.TitleBarAction phiTitleBarAction = new PhiTitleBar.TitleBarAction(getResources().getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                saveAlarm();
            }
        };


        phiTitleBar.addAction(phiTitleBarAction);
    }

    private void setupTimePicker() {
        View timePickerLayout = findViewById(R.id.time_picker_layout);
        // The hour and minute columns share one color list, and their labels come from
        // alarmPresenter, which must already exist.
        timePicker = new TimePickerPanel(timePickerLayout, this);
        ArrayList<Integer> colors = buildColorList();

        timePicker.setLeftColors(colors);
        timePicker.setRightColors(colors);

        timePicker.setHours(alarmPresenter.getWeekNames());
        timePicker.setMinutes(alarmPresenter.getRepeatLabels());

        // Here alarm is null only on the new path, so the picker starts at the current time;
        // otherwise it shows the stored time.
        if (alarm == null) {
            timePicker.initCurrentTime();
        }
        else {
            timePicker.setTime(alarm.getTime());
        }

    }

    private void setupDeleteButton() {
        // Delete acts on the alarm from the intent and then reloads and syncs the list like Save.
        // The button is only made visible on the edit path; otherwise the layout's visibility
        // stays.
        Button deleteButton = (Button) findViewById(R.id.delete_alarm_view);
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.e("test","proceed two!");
                alarmPresenter.deleteAlarm(alarm);
                alarms = alarmPresenter.getAlarms();
                Log.e("test","mAlarms"+alarms);
                refreshAlarms();
            }
        });
        if (!isNewAlarm) {
            deleteButton.setVisibility(View.VISIBLE);
        }

    }

    //获取闹钟信息
    private void initData() {
        // The presenter gets this activity as its view, the application context and the shared
        // repository.
        alarmPresenter = new TrainAlarmEditPresenter(this, getApplicationContext(), DataRepository.peekInstance());
        alarms = alarmPresenter.getAlarms();

        Log.e("dong11","mAlarms"+alarms);
    }

    //保存当前新建或修改的闹钟信息
    private void saveAlarm(){
        updateAlarmTime();
        persistAlarm();
        refreshAlarms();//刷新闹钟
    }

    private void refreshAlarms() {
        alarms = alarmPresenter.getAlarms();
        Log.e("dong12","mAlarms"+alarms);
        listPresenter.syncAlarms(alarms);

    }

    /**
     * A new alarm starts switched on; every save overwrites the time with the picker's current
     * selection.
     */
    private void updateAlarmTime() {
        if (alarm == null) {
            // add new alarm
            alarm = new TrainAlarm();
            alarm.setIsOpen(true);
        }
        String time = timePicker.getSelectedTime();
        alarm.setTime(time);
    }

    private void persistAlarm() {
        alarmPresenter.saveAlarm(alarm, alarms, isNewAlarm);
    }


    @Override
    public void setRepeatMode(int mode) {
        // The repeat mode is returned as the result code, and the screen closes.
        setResult(mode);
        finish();
    }

    @Override
    public void showAlarmTitle(String title) {
        // updateAlarmTime runs first so that alarm is not null, then the given title replaces the
        // time just read from the picker.
        updateAlarmTime();
        alarm.setTime(title);
    }

    @Override
    public void showToast(String msg) {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Three entries: the base color, the light color, then the base color again.
     */
    private ArrayList<Integer> buildColorList() {
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(ContextCompat.getColor(this, R.color.train_style_color));
        colors.add(ContextCompat.getColor(this, R.color.train_style_color_light));
        colors.add(ContextCompat.getColor(this, R.color.train_style_color));
        return colors;
    }
}
