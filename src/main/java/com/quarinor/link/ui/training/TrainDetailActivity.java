/*
 * Shows the current training plan as a summary (name, completion percent, distance, calories), a
 * seven-day week strip that can be swiped between weeks, a month calendar that a title button
 * toggles, and the workout text for the chosen day. loadData runs initTrainPlanDates and
 * setCurrentDate on a new thread, then on the main thread runs fillPlanSummary, setupDatePicker
 * and setupViews in that order. The week strip reads the static schedule lists through provider.
 * Swipes, picker taps and cell clicks all move the shared week state (displayYear, displayMonth,
 * currentWeek, totalWeeks), which shiftWeek keeps inside a month. A confirm dialog starts
 * deletePlan, which deletes the plan on the server, clears it locally, may ask a connected
 * Bluetooth device to delete it, and shows toasts through mHandler.
 */
package com.quarinor.link.ui.training;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.presenter.training.AlarmContract;
import com.quarinor.link.presenter.training.AlarmListPresenter;
import com.quarinor.link.presenter.training.TrainAlarmContract;
import com.quarinor.link.presenter.training.TrainAlarmEditPresenter;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.training.traincalendar.DatePickerController;
import com.quarinor.link.ui.training.traincalendar.DayPickerView;
import com.quarinor.link.ui.training.traincalendar.SimpleMonthAdapter;
import com.quarinor.link.ui.training.trainweekcalendar.CalendarHelper;
import com.quarinor.link.ui.training.trainweekcalendar.CalendarView;
import com.quarinor.link.ui.training.trainweekcalendar.CalendarViewManager;
import com.quarinor.link.ui.training.trainweekcalendar.WeekCalendarAdapter;
import com.quarinor.link.ui.widgets.CustomViewPager;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * Acts as its own gesture listener, click listener and view for the two alarm contracts. Of the
 * contract callbacks, only showToast2 and getActivity do anything.
 */
public class TrainDetailActivity extends BaseActivity implements
        GestureDetector.OnGestureListener, View.OnClickListener,
        AlarmContract.AlarmView, TrainAlarmContract.TrainAlarmView {

    /**
     * The swipe fields below are static, so every instance of this activity in the process shares
     * them and they outlive any one instance; onPause resets swipeState to 0.
     */
    private static int swipeState = 0;
    private static int swipeStart = 0;
    private static int swipeEnd = 0;
    /**
     * These flags gate onFling: moveRight allows going back a week and moveLeft allows going
     * forward. fillDateContent clears moveRight when the shown week holds the plan start and
     * clears moveLeft when it holds the plan end.
     */
    private static boolean moveRight = true;
    private static boolean moveLeft = true;
    private static List<Integer> dayNumbers;
    Context context;
    DayPickerView datePicker;
    LinearLayout trainContentLayout;
    LinearLayout trainEmptyLayout;
    /**
     * Dates of workout days (rest-marker entries are left out), rebuilt by setupDatePicker and
     * served to the week adapter as its marked dates; trainDays holds the completed days and is
     * served as the passed dates.
     */
    private static List<String> scheduleDays ;
    private static List<String> trainDays ;
    private static List<String> trainDescribes;
    /**
     * 1-based month and day of the plan start, set in setupDatePicker and read later by the
     * picker's onDaySelected callback.
     */
    private static int startMonth;
    private static int startDay;
    private PhiTitleBar titleBar;
    private ViewFlipper flipper;
    private TextView currentTrain;
    private TextView trainTimes;
    private TextView percentComplete;
    private TextView cost;
    private TextView total;
    private TextView tvTrainDetail;
    private TextView tvDayDetail;
    private TextView tvExtraInfo;
    private TextView tvExtraHint;
    private TextView tvTrainDescription;
    private TextView addAlarmView;
    private TextView calenderSelect;
    private ImageView arrow;
    private TextView dayDetailText;
    private ProgressBar mProgressBar;
    private View weekCalendarView;
    private View monthCalendarView;
    final String TAG = "TrainDetailActivity";
    private static String logTag = "calendar";
    private CustomViewPager viewPager;
    private CalendarView[] calendarViews;
    private AlarmListPresenter alarmListPresenter;
    private List<TrainAlarm> alarms;
    private AlarmContract.AlarmRepository alarmRepository;
    private CalendarViewManager calendarViewManager = new CalendarViewManager();
    /**
     * displayYear and displayMonth give the month whose row the strip shows; currentWeek is that
     * 1-based row and totalWeeks is the month's row count.
     */
    private int displayYear;
    private int displayMonth;
    private int currentWeek;
    private int displayDay;
    private int totalWeeks;
    private boolean pendingRefresh;
    private String extraTitle = null;
    private String extraSubtitle = null;
    /**
     * Workout days as picker DayItems with 0-based months; given to the picker as minDays and used
     * to decide which picked days react.
     */
    private List<SimpleMonthAdapter.DayItem> busyDays =new ArrayList<>();
    private List<SimpleMonthAdapter.DayItem> trainDayItems =new ArrayList<>();
    private String clickDate;
    private GridView gridView = null;
    private GestureDetector gestureDetector = null;
    /**
     * Length of the plan in days as text, "0" when the stored value is missing; it sets
     * trainEndDate and the day counter text.
     */
    private String totalExerciseDays;
    /**
     * year, month and day come from the last date passed to setCurrentDate, with 1-based months.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private int weekRow = 0;
    private int monthWeeks = 0;
    private String currentDate = "";
    /**
     * daysInMonth and firstWeekday are filled by computeMonthInfo; the first row of a month holds
     * 7 - firstWeekday of its days, and a value of 7 counts as 0 leading cells.
     */
    private int daysInMonth = 0;
    private int firstWeekday = 0;
    /**
     * Written by both getWeekCount and computeWeekCountInMonth, so it holds whichever of them ran
     * last.
     */
    private int weekCount = 0;
    private WeekCalendarAdapter weekAdapter;
    private CalendarHelper calendarHelper = null;
    private boolean leapYear = false;

    /**
     * Column 0 to 6 of the highlighted cell in the week strip; onFling sets it to the middle
     * column, 3.
     */
    private int selectedPosition = 0;
    private String trainStartDate;
    private String trainEndDate;
    /**
     * Day-of-month labels of the seven cells, copied from the adapter each time it is rebuilt;
     * joined with cell year and month they make clickDate.
     */
    private String[] dayLabels = new String[7];

    /**
     * Returns the fields themselves on every call, so the adapter sees whatever lists and dates
     * are current when it asks, not those present when the adapter was built.
     */
    private WeekCalendarAdapter.CalendarDataProvider provider =
            new WeekCalendarAdapter.CalendarDataProvider() {
                @Override
                public List<String> getMarkedDates() {
                    return scheduleDays;
                }

                @Override
                public List<String> getPassedDates() {
                    return trainDays;
                }

                @Override
                public String getStartDate() {
                    return trainStartDate;
                }

                @Override
                public String getEndDate() {
                    return trainEndDate;
                }
            };

    /**
     * True while the month calendar is shown in place of the week strip; onClick toggles it and
     * onDaySelected sets it back to false.
     */
    boolean calendarOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and initView must come before loadData, because loadData's main-thread
        // callback writes into the views that initView looks up.
        setContentView(R.layout.train_deatil_activity);
        initView();
        loadData();
    }

    private void initView() {

        trainContentLayout = (LinearLayout) findViewById(R.id.train_content_layout);
        trainEmptyLayout = (LinearLayout) findViewById(R.id.train_empty_content_layout);
        arrow = (ImageView) findViewById(R.id.plan_detail_arrow_up);
        dayDetailText = (TextView) findViewById(R.id.tvDayDetail);
        flipper = (ViewFlipper) findViewById(R.id.flipper1);
        titleBar = (PhiTitleBar) findViewById(R.id.ptb_train_title_bar);
        calenderSelect = (TextView) findViewById(R.id.calender_select);

        //为TextView设置一个图片drawableRight
        Drawable drawable = this.getResources().getDrawable(R.drawable.calendar_sel);
        // setCompoundDrawables draws a drawable only within its bounds, so without setBounds to
        // the intrinsic size the icon would be drawn with zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        calenderSelect.setCompoundDrawables(null,null,drawable,null);

        weekCalendarView = findViewById(R.id.train_week_calendar);
        monthCalendarView = findViewById(R.id.train_month_calendar);
        addAlarmView = (TextView) findViewById(R.id.add_alarm_view);
        currentTrain = (TextView) findViewById(R.id.current_train);
        trainTimes = (TextView) findViewById(R.id.train_times);
        percentComplete = (TextView) findViewById(R.id.percent_complete);
        cost = (TextView) findViewById(R.id.cost);
        total = (TextView) findViewById(R.id.total);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvTrainDetail = (TextView) findViewById(R.id.tvTrainDetail);
        tvDayDetail = (TextView) findViewById(R.id.tvDayDetail);
        tvTrainDescription = (TextView) findViewById(R.id.tvTrainDescription);
        datePicker = (DayPickerView) findViewById(R.id.dpv_calendar);

        // Both helpers use titleBar, addAlarmView and calenderSelect, so they run only after every
        // findViewById above.
        initTitleBar();
        bindClickListeners();
    }

    private void loadData() {
        // The date and week arithmetic runs off the main thread; the view updates wait for
        // onCompleted, which observeOn moves to the main thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // initTrainPlanDates must run first, because setCurrentDate compares today against
                // trainStartDate.
                initTrainPlanDates();
                // Passing null means today, moved forward to the plan start when today comes
                // before it.
                setCurrentDate(null);
                // No item is emitted; completion alone triggers the main-thread steps.
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()) //调度到主线程显示View上
                .subscribeOn(Schedulers.newThread()) //执行调度线程
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        // setupDatePicker fills the static schedule lists that provider serves, so
                        // it must run before setupViews builds the week adapter.
                        fillPlanSummary();
                        setupDatePicker();
                        setupViews();
                    }

                    // A failure in the background steps ends here, and none of the three fill
                    // steps run.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

        /**
         * Both views share the activity's onClick, which tells them apart by view id.
         */
        private void bindClickListeners() {
            addAlarmView.setOnClickListener(this);
            calenderSelect.setOnClickListener(this);

        }

    private void setupViews() {
        // The detector is created before any grid exists, because every grid's touch listener
        // forwards events to it.
        this.gestureDetector = new GestureDetector(this);
        // Uses the week state just computed by setCurrentDate; the second-to-last argument tells
        // the adapter whether the shown row is the month's first.
        weekAdapter = new WeekCalendarAdapter(this, getResources(), this.displayYear,
                this.displayMonth, this.currentWeek, this.totalWeeks, selectedPosition,
                this.currentWeek == 1, this.provider);
        // Uses refresh = false, so today's week sets the swipe flags and the shown day is clamped
        // to the plan's range as fillDateContent describes.
        fillDateContent(DateUtils.formatDateMillis(System.currentTimeMillis()), false);
        // Creates the grid that the next lines fill; setAdapter needs it to exist.
        addGridView();
        dayLabels = weekAdapter.getDayLabels();
        this.gridView.setAdapter(weekAdapter);
        // Moves the highlight to the cell the adapter computes as today, overriding the 0 the
        // adapter was built with.
        selectedPosition = weekAdapter.computeTodayIndex();
        this.gridView.setSelection(selectedPosition);
        // The flipper holds this one grid at index 0; onFling adds each new week at index 1 and
        // then removes index 0.
        flipper.addView(this.gridView, 0);
    }

    /**
     * Rebuilds the adapter on the existing grid for week state already set by setCurrentDate, with
     * no flip animation, then shows content for date.
     */
    private void refreshCalendar(String date, boolean full) {
        weekAdapter = new WeekCalendarAdapter(this, getResources(), this.displayYear,
                this.displayMonth, this.currentWeek, this.totalWeeks, selectedPosition,
                this.currentWeek == 1, this.provider);
        this.gridView.setAdapter(weekAdapter);
        // The adapter is built with selectedPosition, and the highlight is set again here after
        // attaching.
        weekAdapter.setTodayIndex(selectedPosition);
        dayLabels = weekAdapter.getDayLabels();
        weekAdapter.notifyDataSetChanged();
        this.gridView.invalidate();

        // When full is true, the flags come from date's week and date's own content is shown
        // without clamping.
        fillDateContent(date, full);
    }

    /**
     * Turns a date into the shown month and row. For example, if firstWeekday is 3 the first row
     * holds days 1 to 4. Day 11 gives 11 - 4 = 7, which divides by 7 exactly, so row 7/7 + 1 = 2.
     * Day 12 gives 8, so row 8/7 + 2 = 3.
     */
    private void setCurrentDate(String date) {
        if (date == null) {
            Date today = new Date();
            // The pattern writes no leading zeros, which matches how the date is split and parsed
            // below and how picker dates are built.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            currentDate = format.format(today);
            // A negative count means today comes before the plan start, so the plan start is shown
            // instead.
            if (DateUtils.getDaysBetweenStrings(trainStartDate, currentDate) < 0) {
                currentDate = trainStartDate;
            }
        } else {
            currentDate = date;
        }
        // The date must be three dash-separated integers; anything else throws while parsing.
        this.year = Integer.parseInt(currentDate.split("-")[0]);// set year value
        this.month = Integer.parseInt(currentDate.split("-")[1]);// set month value
        this.day = Integer.parseInt(currentDate.split("-")[2]);// set day value

        this.displayYear = this.year;
        this.displayMonth = this.month;
        this.displayDay = this.day;
        // The helper must exist before computeMonthInfo and before getWeekCount, which shiftWeek
        // may call.
        calendarHelper = new CalendarHelper();
        computeMonthInfo(this.year, this.month);
        this.monthWeeks = computeWeekCountInMonth();
        // totalWeeks restarts from the new month's row count, so the old month's value is not
        // carried over.
        this.totalWeeks = this.monthWeeks;
        if (this.firstWeekday == 7) {
            this.weekRow = this.day / 7 + 1;
        } else {
            if (this.day <= (7 - this.firstWeekday)) {
                weekRow = 1;
            } else {
                if (((this.day - (7 - this.firstWeekday)) % 7) == 0) {
                    weekRow = (this.day - (7 - this.firstWeekday)) / 7 + 1;
                } else {
                    weekRow = (this.day - (7 - this.firstWeekday)) / 7 + 2;
                }
            }
        }
        // shiftWeek may move a day in a month's partial last row to row 1 of the next month, since
        // the strip shows such a row as part of the later month.
        this.currentWeek = this.weekRow;
        shiftWeek();
    }

    private void initTitleBar() {
        // setTitle on the next line then sets the shown text itself.
        TitleBarHelper.setTitleRes(this, titleBar, R.string.train);
        titleBar.setTitle(getResources().getString(R.string.my_train));
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitleSize(20.0F);
        titleBar.setLeftImageResource(R.drawable.button_back);
        // The back image simply finishes the activity, with no result set.
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the summary from the current plan; if no plan is found, the views keep their layout
     * values and the progress bar is not shown.
     */
    private void fillPlanSummary() {

        String planId = DataRepository.peekInstance().getCurrentPlanId();
        TrainPlan plan = DataRepository.peekInstance().getTrainPlan(planId);

        if (plan != null) {
            currentTrain.setText(plan.getName());
            tvTrainDetail.setText(plan.getName());
            double percentValue;
            if (plan.getCompletionPercentage() == null) {
                percentValue = 0;
            } else {
                // The stored value is a fraction: "0.456" gives 45.6, which rounds half up to 46
                // and is shown as "46%". A zero is shown as a bare "0" with no percent sign.
                percentValue = Double.parseDouble(plan.getCompletionPercentage()) * 100;
                BigDecimal b = new BigDecimal(percentValue);
                percentValue = b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
            }

            // The same whole number is used for the text and for the progress bar below.
            int percent = (int) percentValue;
            String percentText;

            if (percent == 0) {
                percentText = String.valueOf(percent);
            } else {
                percentText = String.valueOf(percent) + '%';
            }

            trainTimes.setText(String.format(
                    getString(R.string.train_complete_count), String.valueOf(plan.getCompletionDays())));
            percentComplete.setText(percentText);

            double distanceKm;
            if (plan.getCompletionDistance() == null) {
                distanceKm = 0;
            } else {
                // Divided by 1000 and kept to two places: "12346" gives 12.346, which rounds to
                // 12.35.
                distanceKm = Double.parseDouble(plan.getCompletionDistance()) / 1000;
                BigDecimal b = new BigDecimal(distanceKm);
                distanceKm = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }

            cost.setText(String.format(
                    getString(R.string.train_distance_count), String.valueOf(distanceKm)));

            double calorieKcal;
            if (plan.getCompletionCalorie() == null) {
                calorieKcal = 0;
            } else {
                // Divided by 1000 and rounded to a whole number: "152600" gives 152.6, which
                // rounds to 153.
                calorieKcal = Double.parseDouble(plan.getCompletionCalorie()) / 1000;
                BigDecimal b = new BigDecimal(calorieKcal);
                calorieKcal = b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
            }

            int calories = (int) calorieKcal;

            total.setText(String.format(
                    getString(R.string.train_calory_count), String.valueOf(calories)));
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(percent);
        }
    }

    /**
     * Builds the month picker's range and markings from the plan's details and stores the static
     * schedule lists. If the plan has no details, the static lists keep whatever they held before,
     * possibly null.
     */
    private void setupDatePicker() {

        String planId = DataRepository.peekInstance().getCurrentPlanId();
        // The true flag selects the details counted as completed; their days become trainDays and
        // the picker's holiday marks.
        List<TrainPlanDetail> completedDetails = DataRepository.peekInstance().getTrainPlanDetailsByFlag(planId, true);
        Log.e("dong1", "date " + completedDetails.toString());

        List<TrainPlanDetail> trainPlanDetail = DataRepository.peekInstance().getTrainPlanDetails(planId);
        if (trainPlanDetail.size() != 0) {

                Log.e("test", "trainPlanDetail" + trainPlanDetail.toString());
                scheduleDays = new ArrayList<>();
                  trainDays = new ArrayList<>();
                 trainDescribes = new ArrayList<String>();

                for (int i = 0; i < trainPlanDetail.size(); i++) {
                    // Entries whose describe equals the rest marker are skipped, so scheduleDays
                    // and trainDescribes hold workout days only and stay parallel.
                    if (!trainPlanDetail.get(i).getDescribe().equals("休息")) {
                        scheduleDays.add(trainPlanDetail.get(i).getScheduleDay());
                        trainDescribes.add(trainPlanDetail.get(i).getDescribe());
                    }
                }
                Log.e("test", "mScheduleday" + scheduleDays);
                context = this;

                DayPickerView.Params params = new DayPickerView.Params();
                String strDate = DataRepository.peekInstance().getPlanSelectInfo("strdate", "-1");
                // Setup needs both a stored start date and at least one workout day; otherwise the
                // picker gets no params or listener.
                if (!"-1".equals(strDate) && !scheduleDays.isEmpty()) {
                    trainStartDate = strDate;
                    String year = strDate.split("-")[0];
                    String month = strDate.split("-")[1];
                    String day = strDate.split("-")[2];

                    int start_year = Integer.valueOf(year);
                    startMonth = Integer.valueOf(month);
                    startDay = Integer.valueOf(day);

                    //mScheduleday的最后一天
                    String[] weekdays = scheduleDays.get(scheduleDays.size() - 1).split("-");
                    int end_year = Integer.valueOf(weekdays[0]);
                    int end_month = Integer.valueOf(weekdays[1]);
                    int end_day = Integer.valueOf(weekdays[2]);

                    Log.e("day", "start_year + " + start_year + " end_year + " + end_year + " start_month + " + startMonth + " end_month + " + end_month);
                    int monthCount;

                    // The month count includes both ends: start month 11 of year Y and end month 2
                    // of Y+1 give 12 * 1 + 2 - 11 + 1 = 4. Within one year, months 3 to 5 give 3.
                    if (end_year > start_year) {
                        monthCount = 12 * (end_year - start_year) + end_month - startMonth + 1;
                    } else {
                        monthCount = end_month - startMonth + 1;
                    }

                    params.startYear = start_year;
                    // The picker and DayItem use 0-based months, so every 1-based month from the
                    // date strings is lowered by one.
                    params.startMonth = startMonth - 1;
                    params.monthCount = monthCount;
                    params.title = "";
                    params.maxDays = 2;
                    params.endMonthIndex = 100;

                    SimpleMonthAdapter.DayItem rangeStart = new SimpleMonthAdapter.DayItem(start_year, startMonth - 1, startDay);
                    SimpleMonthAdapter.DayItem rangeEnd = new SimpleMonthAdapter.DayItem(end_year, end_month - 1, end_day);
                    params.selectedRange = new SimpleMonthAdapter.DayRange<>(rangeStart, rangeEnd);

                    // Every workout day becomes a DayItem in busyDays, which goes to the picker as
                    // minDays below.
                    for (int i = 0; i < scheduleDays.size(); i++) {
                        String[] weekday = scheduleDays.get(i).split("-");
                        int year_d = Integer.valueOf(weekday[0]);
                        int month_d = Integer.valueOf(weekday[1]);
                        int day_d = Integer.valueOf(weekday[2]);
                        Log.e("date", "year + " + year_d + " month + " + month_d + " day + " + day_d);
                        SimpleMonthAdapter.DayItem dayItem = new SimpleMonthAdapter.DayItem(year_d, month_d - 1, day_d);

                        busyDays.add(dayItem);
                    }

                    params.minDays = busyDays;
                    Log.e("test", "busyDays" + busyDays);

                    // Completed days go into trainDays, which the week adapter reads as passed
                    // dates, and into trainDayItems, which the picker gets as holidays.
                    if (completedDetails.size() != 0) {
                        for (TrainPlanDetail completedDetail:completedDetails){

                        trainDays.add(completedDetail.getScheduleDay());
                        }

                        for (int i = 0; i < trainDays.size(); i++) {
                            String[] weekday = trainDays.get(i).split("-");
                            int year_d = Integer.valueOf(weekday[0]);
                            int month_d = Integer.valueOf(weekday[1]);
                            int day_d = Integer.valueOf(weekday[2]);
                            Log.e("date", "year + " + year_d + " month + " + month_d + " day + " + day_d);
                            SimpleMonthAdapter.DayItem dayItem = new SimpleMonthAdapter.DayItem(year_d, month_d - 1, day_d);

                            trainDayItems.add(dayItem);
                        }
                        params.holidays = trainDayItems;
                        Log.e("dong2", "trainDays " + trainDayItems);
                    }

                    datePicker.setParams(params, new DatePickerController() {
                        @Override
                        public void onDaySelected(SimpleMonthAdapter.DayItem calendarDay) {
                            Log.e("test", "calendarDay" + calendarDay);
                            Log.e("test", "start_month " + startMonth);
                            // In the start month the reported day is moved by startDay - 1 before
                            // lookup: with startDay 10, a reported 3 becomes 12.
                            if (calendarDay.month == startMonth - 1) {
                                calendarDay.day = calendarDay.day + startDay - 1;
                            }
                            Log.e("test", "calendarDay" + calendarDay);

                            Log.e("test", "busyDay" + busyDays.toString());
                            // contains uses DayItem's equals, and only a workout day changes the
                            // screen; any other picked day is ignored.
                            if (busyDays.contains(calendarDay)) {

                                Log.e("test", "busyDays" + busyDays.toString());
                                Drawable drawable = getResources().getDrawable(R.drawable.calendar_sel);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                calenderSelect.setCompoundDrawables(null, null, drawable, null);
                                // Picking a day closes the month view the same way the toggle
                                // does: week strip shown and the calendar_sel icon restored.
                                weekCalendarView.setVisibility(View.VISIBLE);
                                monthCalendarView.setVisibility(View.GONE);
                                calendarOpen = false;

                                // Rebuilds a 1-based, unpadded date such as "Y-5-7", the form
                                // setCurrentDate splits and parses.
                                String date = calendarDay.year + "-" + (calendarDay.month + 1) + "-" + calendarDay.day;

                                // setCurrentDate moves the week state to the picked day, and
                                // refreshCalendar then redraws the strip and shows that day with
                                // full set to true.
                                setCurrentDate(date);
                                refreshCalendar(date, true);

                            }
                        }

                        @Override
                        public void onDaysSelected(List<SimpleMonthAdapter.DayItem> calendarDay) {
                        }

                        @Override
                        public void onFail(DatePickerController.FailEven failEven) {
                        }
                    });
                }
        }
    }

    @Override
    public void onClick(View v) {

            // The calendar_sel icon goes with the week strip and calendar_nor with the month view;
            // calendarOpen records which one is visible.
            if (v.getId() == R.id.calender_select) {
                if (calendarOpen) {
                    calendarOpen = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.calendar_sel);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    calenderSelect.setCompoundDrawables(null, null, drawable, null);
                    weekCalendarView.setVisibility(View.VISIBLE);
                    monthCalendarView.setVisibility(View.GONE);
                } else {
                    calendarOpen = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.calendar_nor);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    calenderSelect.setCompoundDrawables(null, null, drawable, null);
                    monthCalendarView.setVisibility(View.VISIBLE);
                    weekCalendarView.setVisibility(View.GONE);
                }

            } else if (v.getId() == R.id.add_alarm_view) {
                // This view opens a confirmation for deleting the current plan. Confirming runs
                // deletePlan, and cancelling only closes the dialog.
                PhiAlertDialog.PhiAlertDialogBuilder builder = new PhiAlertDialog.PhiAlertDialogBuilder(this);
                builder.setMessageText(getResources().getString(R.string.sure_to_delete_train_plan));
                builder.setNegativeButtonText(getResources().getString(R.string.train_cancel), null);
                builder.setPositiveButtonText(getResources().getString(R.string.train_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除训练计划
                        deletePlan();

                    }
                });
                PhiAlertDialog dialog = builder.buildDialog();
                dialog.show();

            }


    }

    /**
     * Deletes the current plan. The "default_none" id only resets two local flags and leaves the
     * screen open. Any other id needs the network, and the server reply decides whether local data
     * is cleared and the device is told.
     */
    public void deletePlan() {

        DataRepository dataRepository = DataRepository.peekInstance();
        final String id = dataRepository.getCurrentPlanId();
        Log.d("tong", "removeTrainPlan: id = " + id);
        LogUtil2.error("TestDeletePlan", "removeTrainPlan: id =" + id);
        if (id.equals("default_none")) {
            DataRepository.peekInstance().setHasTrainingPlan(false);
            DataRepository.peekInstance().setAlreadyPopDialog(false);
        } else {
            // With no network the user only gets a toast; nothing is deleted.
            if (!AppUtils.isNetworkAvailable()) {
                ToastHelper.showToastRes(R.string.please_check_net);
            } else {
                dataRepository.deleteTrainPlanById(id, 1, new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Log.d("tong", "onCompleted: ");
                        // Rx delivers onNext before onCompleted, so the local clearing in onNext
                        // has already run when the list refresh and finish are posted to the main
                        // thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DataRepository.peekInstance().notifyRefreshTrainList();
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only logged; the screen stays open and no local data is
                        // cleared.
                        Log.d("tong", "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The reply is cast to CommonResponse; its code chooses the branch, and
                        // codes other than "0" and "-1" do nothing.
                        CommonResponse response = (CommonResponse) o;
                        Log.d("tong", "onNext: " + response.getCode() + " " + response.getMsg());
                        if (response.getCode().equals("0")) {
                            clearPlanLocal(id);
                            syncDeleteResult();
                        } else if (response.getCode().equals("-1")) {
                            clearPlanLocal(id);
                            // clearPlanLocal has just stored "true", so in practice this depends
                            // on the Bluetooth connection. Unlike syncDeleteResult, this branch
                            // shows no result toast for the device step.
                            if (BluetoothManager.getInstance(TrainDetailActivity.this).isConnected() &&
                                    DataRepository.peekInstance().isTrainPlanDeleted().equals("true")) {

                                // The id is captured before the device call so the result can
                                // check whether the current plan changed while the call was
                                // running.
                                final String savedInfoId = DataRepository.peekInstance().getCurrentPlanIdOrDefault();
                                DataRepository.peekInstance().deleteDeviceQuarinorPlan(
                                        savedInfoId, new TransactionCallback() {
                                            @Override
                                            public void onResult(Transaction request, int errorCode, byte[] responseData) {
                                                // Success needs both a zero error code and a zero
                                                // first byte in the device's reply.
                                                boolean success = errorCode == 0 && responseData[0] == 0x00;
                                                if (success) {
                                                    LogUtil2.debug("QuarinorPlanParser", "deleteDeviceQuarinorPlan2--cleanQuarinorPlanPre");
                                                    // Stored plan info is cleared only if the current
                                                    // plan is still the one the device just deleted.
                                                    if (DataRepository.peekInstance().getCurrentPlanIdOrDefault().equals(savedInfoId)) {
                                                        DataRepository.peekInstance().clearTrainPlanInfo();
                                                    }
                                                    AutomaticSyncManager.getInstance().syncSportReminder();
                                                }
                                            }
                                        });
                            }
                            // The server's message, when it has one, is shown as a toast.
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                postToast(response.getMsg());
                            }
                        }
                    }
                });

            }
        }
    }


    /**
     * Results arrive on callback threads, so the toast is posted to mHandler and shown on the main
     * thread.
     */
    private void postToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrainDetailActivity.this, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Loads the plan's alarms through AlarmListPresenter and deletes each one through
     * TrainAlarmEditPresenter.
     */
    public void initAlarms() {
        alarmListPresenter = new AlarmListPresenter(DataRepository.peekInstance(), this);
        alarmListPresenter.setSubscriptions(subscriptions);
        alarms = alarmListPresenter.fetchAlarms();
        Log.e("test", "mAlarms" + alarms);
        alarmRepository = new TrainAlarmEditPresenter(this, getApplicationContext(), DataRepository.peekInstance());
        for (TrainAlarm alarm : alarms) {
            alarmRepository.deleteAlarm(alarm);
        }
    }


    /**
     * The contract callbacks below are empty, so presenter calls to them have no visible effect.
     */
    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideEmptyState() {

    }

    @Override
    public void showAlarms(List<TrainAlarm> alarms) {

    }

    @Override
    public void showAlarmsList() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void setRepeatMode(int num) {

    }

    @Override
    public void showAlarmTitle(String titleRes) {

    }

    @Override
    public void showToast(String s) {

    }


    /**
     * Nothing is added to the bundle; a new onCreate rebuilds the week position from today through
     * loadData.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {


        super.onSaveInstanceState(outState);
    }

    @Override
    public void notifyDataChanged() {

    }

    private void clearPlanLocal(String id) {
        // The deleted flag is set before the plan is removed; the device-sync checks in deletePlan
        // and syncDeleteResult read it.
        DataRepository.peekInstance().setTrainPlanDeleted("true");
        DataRepository.peekInstance().deleteTrainPlan(id);
    }


    /**
     * With a connected device that has been marked deleted, asks the device to delete the plan and
     * reports success or failure. Otherwise it shows the local-success message.
     */
    private void syncDeleteResult() {

        if (BluetoothManager.getInstance(this).isConnected() &&
                DataRepository.peekInstance().isTrainPlanDeleted().equals("true")) {

            final String savedInfoId = DataRepository.peekInstance().getCurrentPlanIdOrDefault();
            DataRepository.peekInstance().deleteDeviceQuarinorPlan(
                    savedInfoId, new TransactionCallback() {
                        @Override
                        public void onResult(Transaction request, int errorCode, byte[] responseData) {
                            boolean success =
                                    errorCode == 0 && responseData[0] == 0x00;
                            LogUtil2.debug(TAG, "删除训练计划数据-同步完成，结果：" + (success ? "成功" : "失败"));
                            if (success) {
                                // The same guard as in deletePlan, so a plan chosen while the
                                // device call was running is not wiped.
                                if (DataRepository.peekInstance().getCurrentPlanIdOrDefault().equals(savedInfoId)) {
                                    DataRepository.peekInstance().clearTrainPlanInfo();
                                }
                                AutomaticSyncManager.getInstance().syncSportReminder();
                                postToast(getString(R.string.delete_success_msg));
                            } else {
                                String msg = getString(R.string.sync_delete_train_failed_msg);
                                // The failure template takes one argument, filled with band
                                // wording or with other wording depending on
                                // BluetoothConfig.isBandDevice.
                                if (BluetoothConfig.isBandDevice()) {
                                    msg = String.format(msg,
                                            getString(R.string.sync_delete_train_failed_msg_w1));
                                } else {
                                    msg = String.format(msg,
                                            getString(R.string.sync_delete_train_failed_msg_w2));
                                }
                                postToast(msg);
                            }
                        }
                    });
        } else {
            postToast(getString(R.string.sync_delete_train_success_msg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


    }

    @Override
    public void showToast2(String msgRes) {
        // Unlike postToast, this shows the toast straight away, so callers must already be on the
        // main thread.
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();

    }

    @Override
    public Activity getActivity() {
        // Gives presenters the activity to use as an Activity.
        return this;
    }

    @Override
    public void onSyncResult(boolean success) {
    }

    /**
     * Reads the plan start and length from stored selection info. A start of "1" with 30 days
     * gives an end 29 days later. A missing length becomes "0", so the end falls one day before
     * the start. With no stored start, both dates stay null.
     */
    private void initTrainPlanDates() {
        trainStartDate = DataRepository.peekInstance().getPlanSelectInfo("strdate", "-1");
        if (!"-1".equals(trainStartDate)) {
            totalExerciseDays = DataRepository.peekInstance().getPlanSelectInfo("total_exercise_days", "-1");
            if (totalExerciseDays.equals("-1")) {
                totalExerciseDays = "0";
            }
            trainEndDate = DateUtils.addDaysToString(trainStartDate, Integer.parseInt(totalExerciseDays) - 1);

            // 训练计划开始日期： 训练开始日期  结束日期 ： 训练开始日期 + 训练总天数 - 1
            Log.d(logTag, "initTrainPlanData  mTrainPlanStartDate = " + DateUtils.addDaysToString(trainStartDate, 0) + " mTrainPlanEndDate = " + trainEndDate);
        }
    }

    /**
     * Lists the seven dates of date's week and sets the swipe flags. With refresh it shows date
     * itself; without refresh it clamps the shown day to the plan. For example, with a day index
     * of 2 the loop runs i from -2 to 4, giving the dates from date - 2 through date + 4.
     */
    private void fillDateContent(String date, boolean refresh) {
        Log.d(logTag, "fillDateContent  date = " + date);
        String now = DateUtils.formatDateMillis(System.currentTimeMillis());
        List<String> nowTime = new ArrayList<String>();
        int week = DateUtils.getDayOfWeekIndex(DateUtils.parseDate(date));
        for (int i = -week; week + i < 7; i++) {
            nowTime.add(DateUtils.addDaysToString(date, i));
            Log.d(logTag, "fillDateContent() date = " + DateUtils.addDaysToString(date, i));
        }
        if (refresh) {
            // Both flags are recomputed from this week only, and date is then shown as is.
            if (nowTime.contains(DateUtils.addDaysToString(trainStartDate, 0))) {
                moveRight = false;
            } else {
                moveRight = true;
            }
            if (nowTime.contains(trainEndDate)) {
                moveLeft = false;
            } else {
                moveLeft = true;
            }
            updateContent(date);
        } else {
            // Without refresh, a date before the start is moved to the start first.
            if (DateUtils.getDaysBetweenStrings(trainStartDate, date) < 0) {
                date = trainStartDate;
            }
            // In the start week, going back is blocked. Today is shown if it is in this week and
            // after the start; otherwise the start is shown. moveLeft is left unchanged on this
            // path.
            if (nowTime.contains(DateUtils.addDaysToString(trainStartDate, 0))) {
                moveRight = false;
                Log.d(logTag, "mMoveRight  false ");
                if (nowTime.contains(now) && DateUtils.getDaysBetweenStrings(trainStartDate, now) > 0) {
                    updateContent(now);
                } else {
                    updateContent(trainStartDate);
                }
            } else {
                moveRight = true;
                // In the end week, going forward is blocked. Today is shown if it is in this week
                // and before the end; otherwise the end is shown.
                if (nowTime.contains(trainEndDate)) {
                    moveLeft = false;
                    Log.d(logTag, "mMoveRight  ---- ");
                    if (nowTime.contains(now) && DateUtils.getDaysBetweenStrings(trainEndDate, now) < 0) {
                        updateContent(now);
                    } else {
                        updateContent(trainEndDate);
                    }
                } else {
                    moveLeft = true;
                    updateContent(date);
                }
            }

        }
    }

    /**
     * Shows the workout for date, but only when date is between the start and end dates inclusive;
     * outside that range every view keeps what it showed before.
     */
    private void updateContent(String date) {
        int describeIndex = 0;

        Log.d(logTag, "updateContent  date = " + date);
        if (DateUtils.getDaysBetweenStrings(trainStartDate, date) >= 0 && DateUtils.getDaysBetweenStrings(trainEndDate, date) <= 0) {

            int week = DateUtils.getDayOfWeekIndex(DateUtils.parseDate(date));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
            // The arrow sits 48 dp per column from the left: column 3 gives 144 dp, which is 288
            // px at density 2.
            layoutParams.setMargins((int) dp2px(week * 48), 0, 0, 0);
            arrow.setLayoutParams(layoutParams);
            // Plan days counted with the start as day 1, so the start date shows 1 of
            // totalExerciseDays.
            int passdays = DateUtils.getDaysBetweenStrings(trainStartDate, date) + 1;
            dayDetailText.setText(String.format(getString(R.string.train_passdays_count), String.valueOf(passdays), totalExerciseDays));
            TextView descriptionView = (TextView) trainContentLayout.findViewById(R.id.tvTrainDescription);

            String trainPlanId = DataRepository.peekInstance().getCurrentPlanId();
            List<TrainPlanDetail> planDetails = DataRepository.peekInstance().getTrainPlanDetails(trainPlanId);
            // Each detail before the match switches to the empty layout, and the match switches
            // back and stops the loop. If nothing matches, the empty layout stays; if there are no
            // details, visibility is not touched.
            for (int i = 0; i < planDetails.size(); i++) {

                if (DateUtils.getDaysBetweenStrings(planDetails.get(i).getScheduleDay(), date) == 0 && !planDetails.get(i).getDescribe().equals("休息")) {

                    trainContentLayout.setVisibility(View.VISIBLE);
                    trainEmptyLayout.setVisibility(View.GONE);

                    StringBuffer buffer = new StringBuffer();
                    try {
                        // describe is read as a JSON array and each element is written as a
                        // numbered line: ["Warm up","Run"] becomes "1:Warm up\n2:Run\n".
                        JSONArray jsonArray = new JSONArray(planDetails.get(i).getDescribe());
                        // getString(0) throws for an empty array, and text that is not a JSON
                        // array throws on parsing. Both go to the catch, and the description is
                        // then set to empty text.
                        String  string = jsonArray.getString(0);
                        if (string != null && describeIndex < jsonArray.length()) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                buffer.append(j + 1 + ":" + jsonArray.getString(j) + "\n");
                            }
                        }
                    } catch (Exception e) {
                        LogUtil2.error(TAG, "Exception--" +e.getMessage());
                    }
                    descriptionView.setText(buffer.toString());
                    break;
                } else {
                    trainContentLayout.setVisibility(View.GONE);
                    trainEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private float dp2px(float dpiValue) {
        // Scales by the application context's display density: 144 dp at density 2.0 gives 288 px.
        DisplayMetrics metrics = PhiLinkApp.getContext().getResources().getDisplayMetrics();
        return dpiValue * metrics.density;
    }


    @Override
    protected void onPause() {
        super.onPause();
        swipeState = 0;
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
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Fling is the only gesture that acts. Either direction rebuilds a fresh grid for the next or
     * previous week, selects its middle cell and shows that day through fillDateContent. The
     * flipper then animates to the new grid and drops the old one, so it always holds one child.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        selectedPosition = 3;
        Log.d(logTag, " mMoveLeft = " + moveLeft + "mMoveRight =  " + moveRight);

        List<String> nowTime = new ArrayList<String>();
        // A horizontal drag of more than 15 px to the left moves forward one week; a drag of more
        // than 15 px to the right moves back one week.
        if (e1.getX() - e2.getX() > 15.0F) {// 向左翻页
            if (moveLeft) {
                addGridView();
                // Moving past the month's last row is handled by shiftWeek, which rolls over into
                // the next month.
                currentWeek += 1;
                shiftWeek();

                weekAdapter = new WeekCalendarAdapter(this, getResources(), this.displayYear,
                        this.displayMonth, this.currentWeek, this.totalWeeks, selectedPosition,
                        this.currentWeek == 1, this.provider);
                dayLabels = weekAdapter.getDayLabels();
                gridView.setAdapter(weekAdapter);

                // Built from the middle cell: year Y, month 5 and label "14" give "Y-5-14".
                clickDate = weekAdapter.getCellYear(selectedPosition) + "-" + weekAdapter.getCellMonth(selectedPosition) + "-" +
                        dayLabels[selectedPosition];

                fillDateContent(clickDate, false);

                // The new grid goes in at index 1 and becomes the shown child through showNext,
                // and index 0 is then removed.
                flipper.addView(gridView, 1);
                weekAdapter.setTodayIndex(selectedPosition);

                flipper.setInAnimation(AnimationUtils.loadAnimation(this,  R.anim.push_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this,  R.anim.push_left_out));
                flipper.showNext();
                flipper.removeViewAt(0);
                // After moving forward, going back is enabled again, whatever fillDateContent set.
                moveRight = true;
            }
            // A leftward fling always reports it was handled, even when moveLeft blocks it.
            return true;

        } else if (e1.getX() - e2.getX() < -15.0F) {// 向右翻页
            // A blocked rightward fling falls through and returns false.
            if (moveRight) {
                addGridView();
                // Moving before row 1 makes shiftWeek step to the previous month's last full row.
                currentWeek -= 1;
                shiftWeek();

                weekAdapter = new WeekCalendarAdapter(this, getResources(), this.displayYear,
                        this.displayMonth, this.currentWeek, this.totalWeeks, selectedPosition,
                        this.currentWeek == 1, this.provider);
                dayLabels = weekAdapter.getDayLabels();
                gridView.setAdapter(weekAdapter);

                clickDate = weekAdapter.getCellYear(selectedPosition) + "-" + weekAdapter.getCellMonth(selectedPosition) + "-" +
                        dayLabels[selectedPosition];

                fillDateContent(clickDate, false);

                flipper.addView(gridView, 1);
                weekAdapter.setTodayIndex(selectedPosition);

                flipper.setInAnimation(AnimationUtils.loadAnimation(this,  R.anim.push_right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(this,  R.anim.push_right_out));
                flipper.showPrevious();
                flipper.removeViewAt(0);
                moveLeft = true;
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is null until setupViews runs after the background load, and until then
        // touches get the default handling.
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * Builds a new seven-column grid but does not attach it; callers set its adapter and add it to
     * the flipper.
     */
    private void addGridView() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        this.gridView = new GridView(this);
        this.gridView.setNumColumns(7);
        this.gridView.setGravity(Gravity.CENTER_VERTICAL);
        this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.gridView.setVerticalSpacing(1);
        this.gridView.setHorizontalSpacing(1);
        // Every touch on the grid goes to the shared detector so flings over the cells reach
        // onFling; the detector's return value decides whether the grid's own handling also runs.
        this.gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return TrainDetailActivity.this.gestureDetector.onTouchEvent(event);
            }
        });

        // A cell click moves the highlight and shows that cell's day; it leaves the week state and
        // swipe flags unchanged.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "day:" + dayLabels[position]);
                selectedPosition = position;
                weekAdapter.setTodayIndex(position);
                weekAdapter.notifyDataSetChanged();
                clickDate = weekAdapter.getCellYear(selectedPosition) + "-" + weekAdapter.getCellMonth(selectedPosition) + "-" +
                        dayLabels[selectedPosition];
                updateContent(clickDate);
                Log.d(logTag, "mClickDate333  = " + clickDate + "mTrainPlanStartDate=" + trainStartDate + "mTrainPlanEndDate = " + trainEndDate);
            }
        });

        this.gridView.setLayoutParams(params);
    }

    /**
     * Row count of any month, computed in locals so the fields set by computeMonthInfo stay
     * unchanged. An offset of 3 with 31 days gives 34, so 34/7 + 1 = 5 rows; an offset of 0 with
     * 28 days gives exactly 4.
     */
    public int getWeekCount(int year, int month) {
        int firstWeekday = this.getFirstWeekdayOfMonth(year, month);
        boolean leapYear = calendarHelper.isLeapYear(year);
        int daysInMonth = calendarHelper.getDaysInMonth(leapYear, month);
        if (firstWeekday == 7)
            firstWeekday = 0;
        if ((daysInMonth + firstWeekday) % 7 == 0) {
            weekCount = (firstWeekday + daysInMonth) / 7;
        } else {
            weekCount = (firstWeekday + daysInMonth) / 7 + 1;
        }
        return weekCount;
    }

    public int getFirstWeekdayOfMonth(int year, int month) {
        // Needs calendarHelper, which is created only in setCurrentDate.
        return calendarHelper.getFirstWeekdayOfMonth(year, month);
    }

    /**
     * Weekday of the month's last day; shiftWeek treats 6 as a month whose last row is full.
     */
    public int getLastWeekday(int year, int month) {
        int lastWeekday = 0;
        lastWeekday = calendarHelper.getWeekdayOf(year, month,
                calendarHelper.getDaysInMonth(leapYear, month));
        return lastWeekday;
    }

    /**
     * Must run before computeWeekCountInMonth, which reads the three fields set here.
     */
    public void computeMonthInfo(int year, int month) {
        leapYear = calendarHelper.isLeapYear(year);
        daysInMonth = calendarHelper.getDaysInMonth(leapYear, month);
        firstWeekday = calendarHelper.getFirstWeekdayOfMonth(year, month);
    }

    /**
     * Same rounding-up division as getWeekCount, but on the fields from computeMonthInfo.
     */
    public int computeWeekCountInMonth() {
        int mfirstWeekday = 0;
        if (firstWeekday != 7) {
            mfirstWeekday = firstWeekday;
        }
        if ((daysInMonth + mfirstWeekday) % 7 == 0) {
            weekCount = (mfirstWeekday + daysInMonth) / 7;
        } else {
            weekCount = (mfirstWeekday + daysInMonth) / 7 + 1;
        }
        return weekCount;
    }

    /**
     * Keeps currentWeek inside displayMonth after a ±1 step or a new date. A row past the end
     * starts the next month at row 1, and December rolls over to January of the next year.
     */
    public void shiftWeek() {
        if (currentWeek > totalWeeks) {
            if ((displayMonth + 1) <= 12) {
                displayMonth = displayMonth + 1;
            } else {
                displayMonth = 1;
                displayYear = displayYear + 1;
            }
            currentWeek = 1;
            totalWeeks = getWeekCount(displayYear, displayMonth);
        } else if (currentWeek == totalWeeks) {
            // When the last row is only partly filled, that row is shown as row 1 of the next
            // month, so a week spanning two months belongs to the later one.
            if (getLastWeekday(displayYear, displayMonth) != 6) {
                if ((displayMonth + 1) <= 12) {
                    displayMonth = displayMonth + 1;
                } else {
                    displayMonth = 1;
                    displayYear = displayYear + 1;
                }
                currentWeek = 1;
                totalWeeks = getWeekCount(displayYear, displayMonth);
            }
        } else if (currentWeek < 1) {
            // Going back before row 1 enters the previous month, and January rolls back to
            // December of the previous year.
            if ((displayMonth - 1) >= 1) {
                displayMonth = displayMonth - 1;
            } else {
                displayMonth = 12;
                displayYear = displayYear - 1;
            }

            totalWeeks = getWeekCount(displayYear, displayMonth);
            // The previous month's last row is used only if that month ends on weekday 6;
            // otherwise its partial last row is the current month's row 1, so the row before it is
            // shown, for example row 4 of 5.
            currentWeek = getLastWeekday(displayYear, displayMonth) == 6 ? totalWeeks : totalWeeks - 1; // 上个月最后一周
        }
    }
}
