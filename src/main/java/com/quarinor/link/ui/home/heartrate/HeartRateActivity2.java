/*
 * Shows one day of heart-rate data per page in a horizontally paged chart list, with a synced date
 * tab strip, a panel of morning, resting and maximum values, and bars that split the day's time
 * into six heart-rate zones plus sleep. Loading runs on RxJava io threads against DataRepository,
 * and results are cached per day position in dataMap. Positions count days back from today: 0 is
 * today, and the item count is the number of days since the earliest known record plus one. When a
 * day has no local samples, DownloadToClient fetches them and HeartRateDownloadCallback refills
 * the cached bean and asks ChartUiHandler to redraw. In landscape the activity also builds a line
 * chart of daily morning and resting heart rates across all stored records.
 */
package com.quarinor.link.ui.home.heartrate;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.share.ShareActivity;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.ui.widgets.PhiDialogBuilder;
import com.quarinor.link.ui.widgets.PhiProgressBar;
import com.quarinor.link.ui.widgets.RecyclerTabLayout;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ShareUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 心率主页面
 */

public class HeartRateActivity2 extends BaseActivity implements View.OnClickListener,
        RecyclerTabLayout.OnTabSelectedListener {
    private static final String TAG = HeartRateActivity2.class.getSimpleName();
    /**
     * Handler message codes: MSG_WHAT_CHART refreshes the number panel and redraws the chart item,
     * MSG_UPDATE_UI refreshes only the panel, and MSG_UPDATE_CHART only redraws the item; arg1
     * carries the day position in each case.
     */
    private static final int MSG_WHAT_CHART = 8101;
    private static final int MSG_UPDATE_UI = 8102;
    private static final int MSG_UPDATE_CHART = 8103;
    private DataRepository mDataRepository;
    /**
     * Age used for the zone limits in accumulateZone; loadDateRange recomputes it from the account
     * birthday and falls back to 30.
     */
    private int userAge = 30;

    private PhiTitleBar titleBar;// 标题栏

    private ChartAdapter chartAdapter;
    private RecyclerView chartRecyclerView;
    private RecyclerTabLayout dateTabLayout;
    private TextView dayTab;
    private TextView indicatorTab;
    private ViewFlipper viewFlipper;
    private LineChart lineChart;
    /**
     * Day data cached by position (days before today); shared with ChartAdapter, and written from
     * io threads in update.
     */
    private Map<Integer, HeartrateEnhanceBean> dataMap;
    private List<RestingHeartRate> restingRecords;

    private ChartUiHandler uiHandler;
    private LinearLayoutManager chartLayoutManager;
    private LinearLayoutManager dateLayoutManager;
    private View headerView;
    private TextView morningValueText; // 晨脉值
    private TextView restingValueText; // 静息心率值
    private TextView maxValueText;// 最大心率值
    private PhiProgressBar zoneOneBar;
    private PhiProgressBar zoneTwoBar;
    private PhiProgressBar zoneThreeBar;
    private PhiProgressBar zoneFourBar;
    private PhiProgressBar zoneFiveBar;
    private PhiProgressBar zoneSixBar;
    private PhiProgressBar zoneSevenBar;// 睡眠心率区进度条
    private RestingHeartRate latestRecord = null;// 当前选中日期的静息心率数据

    private ProgressBar progressBar;

    // 各心率区间累计的时长
    int zoneOneCount = 0;
    int zoneTwoCount = 0;
    int zoneThreeCount = 0;
    int zoneFourCount = 0;
    int zoneFiveCount = 0;
    int zoneSixCount = 0;
    // 睡眠累计的时长
    int sleepCount = 0;
    // 当前数据总点数
    int pointCount = 1;
    private IconFontTextView fullScreenButton;
    private IconFontTextView landBackButton;
    private View redLineOne;
    private View redLineTwo;
    private TextView lineChartDate;
    private LinearLayout lineChartDescription;
    /**
     * Position whose data is shown; starting at -1 means the first update call always loads,
     * because no real position equals it.
     */
    private int currentItem = -1;

    private YAxis leftAxis;
    private LineData lineData;
    private ImageView morningPulseAbout;
    private ImageView restingPulseAbout;
    private LinearLayout tabContainer;

    private View shareHeaderView;
    private View shareContainer;

    private String shareDate;

    SimpleDateFormat dateFormat;

    int noDataCount = 0;
    private final int morningPulseType = 0;
    private final int restingPulseType = 1;
    /**
     * Largest number of days back among the plotted resting-rate entries; 0 until loadRestingData
     * finds any, and it drives the chart zoom.
     */
    private int earliestOffset = 0;
    /**
     * Largest x value (the most recent day, as minus days back) among plotted entries; starts at
     * Integer.MIN_VALUE so the first entry's x always replaces it.
     */
    private int latestOffset = Integer.MIN_VALUE;
    /**
     * Number of day pages, set by loadDateRange to days since the earliest record plus one, so
     * position firstDayOffset - 1 is that earliest day.
     */
    private int firstDayOffset = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil2.debug(TAG, "onCreate start");
        // Set before super.onCreate so BaseActivity can see that rotation is allowed when it
        // creates the activity.
        setRotationAllowed(true);
        super.onCreate(savedInstanceState);
        uiHandler = new ChartUiHandler();
        // Android only accepts requestWindowFeature before content is set, so the landscape
        // no-title, full-screen window is set up before setContentView.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.heartrate_activity2);
        mDataRepository = DataRepository.getInstance(this);
        lineData = new LineData();

        // Caps the cache at 20 days: after each put, removeEldestEntry drops the entry inserted
        // earliest once size reaches 21, so returning to a dropped day makes update query it
        // again.
        dataMap = new LinkedHashMap<Integer, HeartrateEnhanceBean>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, HeartrateEnhanceBean> eldest) {
                return size() > 20;
            }
        };
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        initView();
        setupLineChart();
        // The morning/resting line chart is filled only when the activity starts in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loadRestingData();
        }
        // A "date" extra takes priority over "current_item" and is turned into a position, e.g. a
        // date two days ago gives position 2.
        Date selectDate = (Date) getIntent().getSerializableExtra("date");
        int selectItem = getIntent().getIntExtra("current_item", 0);
        if (selectDate != null) {
            selectItem = daysSinceDate(selectDate);
        }
        loadDateRange(selectItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // uiHandler is set to null so that update's null checks stop messages from reaching a
        // destroyed activity.
        uiHandler.removeMessages(MSG_WHAT_CHART);
        uiHandler.removeMessages(MSG_UPDATE_UI);
        uiHandler = null;
    }

    /**
     * Whole days between the start of the given day and the start of today: day-start seconds
     * difference divided by 86400, so yesterday gives 1 and today gives 0.
     */
    private int daysSinceDate(Date date) {
        return (int) ((DateUtils.getDayStartSeconds(Calendar.getInstance().getTime())
                       - DateUtils.getDayStartSeconds(date)) / 24 / 60 / 60);
    }

    /**
     * Works out how many day pages exist, then selects selectedItem; the counting runs on an io
     * thread, and the adapter, tabs and first update are driven from onCompleted on the main
     * thread.
     */
    private void loadDateRange(final int selectedItem) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> observer) {
                try {
                    // 获取用户年龄，计算心率结果
                    // A birthday that is missing or cannot be parsed falls back to 30.
                    try {
                        // Takes the text before the first space and then before the first dash as
                        // the birth year, and subtracts it from the current year; any parse or
                        // null failure goes to the catch.
                        userAge = Calendar.getInstance().get(Calendar.YEAR)
                                  - Integer.parseInt(AccountManager.getInstance().getBirthday()
                                                     .split(" ")[0]
                                                     .split("-")[0]);
                    } catch (Exception ex) {
                        userAge = 30;
                    }
                    // A birth year in the future would give a negative age, which would make every
                    // zone limit meaningless, so it is reset to 30 as well.
                    if (userAge < 0) {
                        userAge = 30;
                    }
                    LogUtil2.debug(TAG, "获取用户年龄为：" + userAge);
                    String heartrateEarliestStr = mDataRepository.getEarliestTimeInConfig("heart_rate");
                    String restingEarliestStr = mDataRepository.getEarliestTimeInConfig("reseting_heart_rate");
                    // A missing sync record keeps the current time, so it does not lower the minimum below.
                    long heartrateEarlies = System.currentTimeMillis() / 1000;
                    long restingHeartrateEarlies = System.currentTimeMillis() / 1000;
                    // Only a placeholder; the repository value below replaces it.
                    long localEarlies = 1;
                    if (!TextUtils.isEmpty(heartrateEarliestStr)) {
                        heartrateEarlies = Long.valueOf(heartrateEarliestStr);
                    }
                    if (!TextUtils.isEmpty(restingEarliestStr)) {
                        restingHeartrateEarlies = Long.valueOf(restingEarliestStr);
                    }
                    localEarlies = mDataRepository.getEarliestHeartRateCreateTime();
                    LogUtil2.debug(TAG,
                                   "comfirmCharItemCount heartrateEarliesStr = " + heartrateEarliestStr
                                   + ";restingHeartrateEarliesStr = " + restingEarliestStr
                                   + ";localEarlies = " + localEarlies);
                    // No local rows gives -1, which counts as now, like a missing sync record.
                    long earlies = Math.min(Math.min(heartrateEarlies, restingHeartrateEarlies),
                                                      localEarlies < 0 ? System.currentTimeMillis() / 1000 : localEarlies);
                    Date firstDay = new Date();
                    firstDay.setTime(earlies * 1000);
                    LogUtil2.debug(TAG,
                                   "comfirmCharItemCount heartrateEarlies "
                                   + " date=" + firstDay
                                   + "  localEarlies=" + localEarlies);
                    // Earliest time of the two sync records and the local table, converted to days
                    // back plus one; e.g. an earliest record 9 days ago yields 10 pages, positions
                    // 0 to 9.
                    firstDayOffset = daysSinceDate(firstDay) + 1;
                    observer.onNext(null);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // The item count must be set and the tab adapter refreshed before scrolling,
                // otherwise selectedItem could lie beyond the old count.
                chartAdapter.setItemCount(firstDayOffset);
                chartAdapter.notifyDataSetChanged();
                dateTabLayout.getmAdapter().notifyDataSetChanged();
                update(selectedItem);
                chartAdapter.setCurrentItem(selectedItem);
                chartRecyclerView.scrollToPosition(selectedItem);
                // 稍作延时后再设置选中的日期
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 50 ms later, after the posted scroll has started, so the tab strip
                        // selection lands on selectedItem.
                        dateTabLayout.setCurrent(selectedItem, false);
                    }
                }, 50);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.error(TAG, "comfirmCharItemCount " + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Configures the landscape line chart: x values are days relative to today (0 is today,
     * negatives are past days), so the x axis ends at 0, and only the left y axis is shown.
     */
    private void setupLineChart() {
        lineChart.setScaleXEnabled(false);
        // no description text
        lineChart.getDescription().setEnabled(false);
        // disable legend
        lineChart.getLegend().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setMarker(new HeartRateMarkerView(this, R.layout.heartrate_line_mark_view));
        lineChart.setNoDataText(getString(R.string.no_data));
        // Limits vertical pinch zoom to twice the default; horizontal scaling by touch is turned
        // off above and set by code in loadRestingData.
        lineChart.getViewPortHandler().setMaximumScaleY(2f);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setAxisMaximum(0);
        xAxis.setLabelCount(7, false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Turns an x value into a label: 0 shows the "today" string, any other value is added to
        // today's date and shown as month/day, e.g. -3 becomes the date three days ago.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // convert float value to date string

                int daysAgo = (int) value;
                String formattedDate = "";
                if (daysAgo == 0) {
                    formattedDate = getString(R.string.today);
                } else {
                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.DAY_OF_MONTH, daysAgo);
                    int day = now.get(Calendar.DAY_OF_MONTH);
                    // Calendar get month return month-1
                    int month = now.get(Calendar.MONTH) + 1;
                    String date = month + "/" + day;
                    formattedDate = date;
                }
                return formattedDate;
            }
        });

        xAxis.setDrawAxisLine(false);

        xAxis.setDrawLabels(true);
        // 设置坐标轴文字的颜色
        xAxis.setTextColor(getResources().getColor(R.color.heartrate_axis_font_color));

        leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        // no axis line
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);
        leftAxis.enableGridDashedLine(4, 8, 0);

        leftAxis.setTextColor(getResources().getColor(R.color.heartrate_axis_font_color));

        YAxis rightAxis = lineChart.getAxisRight();
        // disable right axis
        rightAxis.setEnabled(false);
    }

    /**
     * Colours the morning series; a data set with a single entry has no segment to draw, so it
     * gets a filled circle instead of a line.
     */
    private void styleMorningDataSet(LineDataSet morningDataSet) {
        morningDataSet.setColor(getResources().getColor(
        R.color.morning_heartrate_legned));
        morningDataSet.setDrawCircleHole(false);
        morningDataSet.setDrawValues(false);
        morningDataSet.setDrawHighlightIndicators(false);
        // One entry is the only case that draws circles; two or more show the line alone.
        if (morningDataSet.getValues().size() == 1) {
            morningDataSet.setDrawCircles(true);
            morningDataSet.setCircleColor(getResources().getColor(R.color.morning_heartrate_legned));

        } else {
            morningDataSet.setDrawCircleHole(false);
            morningDataSet.setDrawCircles(false);
        }
    }

    private void styleRestingDataSet(LineDataSet restingDataSet) {
        restingDataSet.setColor(getResources().getColor(
        R.color.resting_heartrate_legend));
        restingDataSet.setDrawCircleHole(false);
        restingDataSet.setDrawValues(false);
        restingDataSet.setDrawHighlightIndicators(false);
        if (restingDataSet.getValues().size() == 1) {
            restingDataSet.setDrawCircles(true);
            restingDataSet.setCircleColor(getResources().getColor(
            R.color.resting_heartrate_legend));

        } else {
            restingDataSet.setDrawCircleHole(false);
            restingDataSet.setDrawCircles(false);
        }
    }

    /**
     * Builds the morning and resting line series on an io thread from every stored
     * RestingHeartRate, writing into the shared lineData and the offset fields, then sets the
     * chart data and zoom on the main thread.
     */
    private void loadRestingData() {
        LogUtil2.debug(TAG, "updateMorningResting");
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> observer) {
                try {
                    // A null list from the repository makes the size call below throw, which is
                    // reported through onError.
                    restingRecords = mDataRepository.getAllRestingHeartRates();
                    LogUtil2.debug(TAG,
                                   "updateMorningResting morningRestingData.size()="
                                   + (restingRecords == null ? "null"
                                                             : restingRecords.size()));
                    List<Entry> morningValues = new ArrayList<Entry>();
                    List<Entry> restingValues = new ArrayList<Entry>();
                    // Records are taken in repository order; a record is skipped when the next
                    // one's simple date contains its own, so of adjacent records for the same day
                    // only the last is plotted.
                    for (int i = 0; i < restingRecords.size(); i++) {
                        // 同一天可能有多条记录，只取该天的最后一条
                        if (i + 1 < restingRecords.size()
                            && restingRecords.get(i + 1).getSimpleDate()
                                .contains(restingRecords.get(i).getSimpleDate())) {
                            continue;
                        } else {
                            // x is minus days back, e.g. a record from 4 days ago plots at x = -4;
                            // values of 0 or less are left out of each series.
                            int offset = daysSinceDate(restingRecords.get(i).getCreateTime());
                            if (restingRecords.get(i).getMorningHr() > 0) {
                                morningValues.add(new Entry(-offset, restingRecords.get(i).getMorningHr()));
                                earliestOffset = Math.max(earliestOffset, offset);
                                latestOffset = Math.max(latestOffset, -offset);
                            }
                            if (restingRecords.get(i).getRestingHr() > 0) {
                                restingValues.add(new Entry(-offset, restingRecords.get(i).getRestingHr()));
                                earliestOffset = Math.max(earliestOffset, offset);
                                latestOffset = Math.max(latestOffset, -offset);
                            }
                        }
                    }
                    // Resting is added before morning, so the resting series is data set 0
                    // whenever it exists.
                    if (!restingValues.isEmpty()) {
                        LineDataSet restingDataSet = new LineDataSet(restingValues, "resting");
                        styleRestingDataSet(restingDataSet);
                        lineData.addDataSet(restingDataSet);
                    }
                    if (!morningValues.isEmpty()) {
                        LineDataSet morningDataSet = new LineDataSet(morningValues, "morning");
                        styleMorningDataSet(morningDataSet);
                        lineData.addDataSet(morningDataSet);
                    }
                    observer.onNext(null);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // With no positive values in any record, no data set exists and the chart keeps
                // its "no data" text.
                if (lineData.getDataSetCount() > 0) {
                    lineChart.setData(lineData);
                    // Pads the y range by 10 on each side and never below 0, e.g. values from 52
                    // to 68 give an axis from 42 to 78.
                    leftAxis.setAxisMinimum(lineChart.getYMin() - 10 >= 0 ? lineChart.getYMin() - 10 : 0);
                    leftAxis.setAxisMaximum(lineChart.getYMax() + 10);

                    lineChart.invalidate();
                    Matrix matrix = new Matrix();
                    LogUtil2.debug(TAG, "updateMorningResting  earliestOffset=" + earliestOffset);
                    // For 7 or more days of history the x axis is stretched by earliestOffset/6 so
                    // roughly a week fits on screen, e.g. 30 days back scales by 5; shorter
                    // histories stay unscaled with one label per day.
                    if (earliestOffset >= 7) {
                        matrix.postScale(((float) earliestOffset) / 6f, 1f);
                    } else {
                        lineChart.getXAxis().setLabelCount(earliestOffset + 1, false);
                    }
                    lineChart.getViewPortHandler().refresh(matrix, lineChart, false);
                    // Scrolls so the left edge sits 6 days before the most recent plotted day,
                    // showing the latest week.
                    lineChart.moveViewToX(latestOffset - 6);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.error(TAG, "updateMorningResting " + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Called when the activity is reused; reselects the position from the new intent's
     * "current_item" extra (default 0, today) without recounting the pages.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int selectItem = intent.getIntExtra("current_item", 0);
        LogUtil2.debug(TAG, "onResume selectItem=" + selectItem);
        chartAdapter.setCurrentItem(selectItem);
        chartRecyclerView.scrollToPosition(selectItem);
        dateTabLayout.setCurrent(selectItem, false);
        update(selectItem);
    }

    /**
     * Looks up and wires all views; must run before setupLineChart and loadDateRange, which use
     * lineChart, chartAdapter and dateTabLayout.
     */
    private void initView() {
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        titleBar = (PhiTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.heart_rate);
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitleSize(20);
        titleBar.setLeftImageResource(R.drawable.back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeartRateActivity2.this.finish();
            }
        });
        titleBar.setActionTextColor(R.color.black);
        TitleBarHelper.applyImmersiveStyle(this, titleBar);
        TitleBarHelper.applyStatusBarImmersive(this);

        titleBar.addAction(new PhiTitleBar.TextAction(
        IconFontTextView.IconFontTypeFace.getTypeface(this),
        getResources().getString(R.string.icon_share)) {

            @Override
            public void performAction(View v) {
                startShare();
            }
        });

        // The adapter gets the same dataMap instance, so beans stored by update and refilled by
        // the download callback are what it draws.
        chartAdapter = new ChartAdapter(this, dataMap);
        chartRecyclerView = (RecyclerView) findViewById(R.id.rv_chart);
        chartRecyclerView.getItemAnimator().setChangeDuration(0);
        chartRecyclerView.setNestedScrollingEnabled(true);
        chartRecyclerView.setAdapter(chartAdapter);
        // Reverse layout places position 0 (today) at the right end, with older days to the left.
        chartLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        chartRecyclerView.setLayoutManager(chartLayoutManager);

        // When a scroll settles, the middle visible item becomes current, e.g. first 3 and last 5
        // give 4; with the snap helper usually one item is visible and first equals last.
        chartRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止后再更新当前选中项
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取第一个可见view的位置
                    int firstItemPosition = chartLayoutManager.findFirstVisibleItemPosition();
                    // 获取最后一个可见view的位置
                    int lastItemPosition = chartLayoutManager.findLastVisibleItemPosition();
                    // 中间位置就是当前位置
                    int currentItem = firstItemPosition
                    + Math.abs(lastItemPosition - firstItemPosition)
                      / 2;
                    LogUtil2.debug(TAG, firstItemPosition + " : " + lastItemPosition + ", onScrolled currentItem:"
                                   + HeartRateActivity2.this.currentItem);
                    chartAdapter.setCurrentItem(currentItem);
                    dateTabLayout.setCurrent(currentItem, false);
                    update(currentItem);
                }
            }
        });

        // 支持ViewPager类似的滑动居中
        PagerSnapHelper helper = new PagerSnapHelper();
        // PagerSnapHelper makes each fling stop with one day's chart centred, so the idle-state
        // midpoint above is that day.
        helper.attachToRecyclerView(chartRecyclerView);

        dateTabLayout = (RecyclerTabLayout) findViewById(R.id.rv_date);
        dateTabLayout.setAutoSelectionMode(true);
        // Links the tab strip to the chart list and adapter, with this activity receiving
        // onTabSelected.
        dateTabLayout.setUpWithRecyclerView(chartRecyclerView, chartAdapter, this);
        dayTab = (TextView) findViewById(R.id.tv_day_heartrate);
        dayTab.setOnClickListener(this);
        indicatorTab = (TextView) findViewById(R.id.tv_indicator_heartrate);
        indicatorTab.setOnClickListener(this);

        viewFlipper = (ViewFlipper) findViewById(R.id.view_fliper);
        morningValueText = (TextView) findViewById(R.id.num_one);
        restingValueText = (TextView) findViewById(R.id.num_two);
        maxValueText = (TextView) findViewById(R.id.num_three);
        zoneOneBar = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_one);
        zoneTwoBar = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_two);
        zoneThreeBar = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_three);
        zoneFourBar = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_four);
        zoneFiveBar = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_five);
        zoneSixBar = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_six);
        zoneSevenBar = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_seven);

        fullScreenButton = (IconFontTextView) findViewById(R.id.tv_full_screen);
        fullScreenButton.setOnClickListener(this);

        landBackButton = (IconFontTextView) findViewById(R.id.land_back_to_port);
        landBackButton.setOnClickListener(this);

        redLineOne = findViewById(R.id.red_bottom_line_one);
        redLineTwo = findViewById(R.id.red_bottom_line_two);
        lineChartDate = (TextView) findViewById(R.id.tv_linechart_date);
        lineChartDescription = (LinearLayout) findViewById(R.id.tv_linechart_description);
        morningPulseAbout = (ImageView) findViewById(R.id.morning_pulse_about);
        morningPulseAbout.setOnClickListener(this);
        restingPulseAbout = (ImageView) findViewById(R.id.resting_heartrate_about);
        restingPulseAbout.setOnClickListener(this);

        lineChart = (LineChart) findViewById(R.id.line_chart);
    }

    /**
     * Loads the day at position unless it is already current. On an io thread it queries the
     * repository when the day is not cached, has no samples, or is today, and starts a download
     * when no local samples exist; results reach the main thread as handler messages. synchronized
     * makes the currentItem check and assignment atomic between callers.
     */
    private synchronized void update(final int position) {
        LogUtil2.debug(TAG, "update position=" + position + "  currentItem=" + currentItem);
        if (position != currentItem) {// 当前的确实改变选中了
            currentItem = position;
            Subscription subscription = Observable.create(new Observable.OnSubscribe<HeartrateEnhanceBean>() {
                @Override
                public void call(Subscriber<? super HeartrateEnhanceBean> observer) {
                    try {
                        // Cached days with samples are reused; today (position 0) is always
                        // queried again because it can still gain samples.
                        if (!dataMap.containsKey(position)
                            || dataMap.get(position).getHeartrates() == null
                            || dataMap.get(position).getHeartrates().isEmpty()
                            // 今天的数据每次都重新查询
                            || position == 0) {
                            List<HeartRateTable> heartRates = new ArrayList<HeartRateTable>();
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.DAY_OF_MONTH, -position);// 当天
                            HeartrateEnhanceBean heartRateData = new HeartrateEnhanceBean();
                            // Each query uses the calendar as it stands, so the order of the day
                            // shifts below matters: selected day, then the next day, then back to
                            // the selected day.
                            heartRateData.setSports(mDataRepository.getSportsByDayForCurrentMac(calendar
                            .getTime()));
                            SleepQueryResult sleepQueryResult = mDataRepository
                            .querySleep(calendar
                                        .getTime(), calendar.getTime());
                            heartRateData.setSleepQueryResult(sleepQueryResult);
                            // The next day's sleep lets refreshUi count an evening sleep that
                            // begins before midnight of the selected day.
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            SleepQueryResult sleepQueryResultNext = mDataRepository.querySleep
                            (calendar
                             .getTime(),
                            calendar.getTime());
                            heartRateData
                            .setSleepQueryResultNext(sleepQueryResultNext);
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                            // 静息心率 晨心率
                            RestingHeartRate restingHeartRate = mDataRepository.getRestingHeartRateOn(calendar.getTime());
                            heartRateData.setRestingHeartRate(restingHeartRate);
                            // 最大心率
                            HeartRateTable maxHeartRate = mDataRepository.getHeartRateRange(DateUtils
                            .getDayStartSeconds(calendar.getTime()), DateUtils.getDayEndSeconds(calendar.getTime
                            ()));
                            // The highest sample of the day, shown as the maximum value by
                            // refreshUi when isLegal() accepts it.
                            heartRateData.setMaxHeartRateInDay(maxHeartRate);
                            heartRates.clear();
                            heartRates.addAll(mDataRepository.getHeartRates(DateUtils.getDayStartOf(calendar
                            .getTime()), DateUtils.getDayEndOf(calendar.getTime()), true));
                            // 心率曲线图
                            heartRateData.setHeartrates(heartRates);
                            // Stored even when empty, so refreshUi can show "- -" values while a
                            // download is running.
                            dataMap.put(position, heartRateData);
                            if (heartRates == null || heartRates.isEmpty()) {
                                // 本地没有数据时从网络下载
                                Date requestDate = calendar.getTime();
                                LogUtil2.debug(TAG, "calendar.getTime()=" + calendar.getTime());
                                // Passes the day's start and end times in milliseconds; the
                                // callback gets the bean stored above and fills its list in place,
                                // so the cache entry updates without another put.
                                DownloadToClient.getInstance().downloadTypeOptional("HeartRateBean",
                                                                 true, DateUtils.getDayStart(calendar.getTime())
                                                                       .getTime(),
                                                                 DateUtils.getDayEndOf(calendar.getTime())
                                                                       .getTime(),
                                                                 new HeartRateDownloadCallback(heartRateData,
                                                                                               uiHandler, mDataRepository,
                                                                                               currentItem, position,
                                                                                               requestDate));
                            } else {
                                // Local samples exist, so the chart item can be redrawn at once.
                                Message updateChartMessage = new Message();
                                updateChartMessage.what = MSG_UPDATE_CHART;
                                updateChartMessage.arg1 = position;
                                if (uiHandler != null) {
                                    uiHandler.sendMessage(updateChartMessage);
                                }
                            }
                        }
                        // Any pending panel refresh is removed first, so after fast scrolling only
                        // the latest position refreshes the panel.
                        Message message = new Message();
                        message.what = MSG_UPDATE_UI;
                        message.arg1 = position;
                        if (uiHandler != null) {
                            uiHandler.removeMessages(MSG_UPDATE_UI);
                            uiHandler.sendMessage(message);
                        }
                        observer.onCompleted();
                    } catch (Exception e) {
                        observer.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                // The io work completes without emitting items, and its panel and chart updates
                // arrive through uiHandler messages instead.
                @Override
                public void onCompleted() {
                    LogUtil2.debug(TAG, "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LogUtil2.debug(TAG, "notifyItemChanged(" + position + ")");
                    refreshUi(position);
                    chartAdapter.notifyItemChanged(position);
                }
            });
            subscriptions.add(subscription);
        }
    }

    /**
     * Description: 更新中间库显示心率数字
     */
    private void refreshUi(int position) {
        // Fills the panel for position from dataMap: morning, resting and maximum values, then
        // sums time per heart-rate zone and sleep and sets the seven bars as whole percentages.
        // Zone and sleep totals are instance fields that accumulateZone and accumulateSleep add
        // to, so they are reset here first. Expects update to have stored the day, otherwise only
        // an error is logged.
        LogUtil2.debug(TAG, "updateUI");

        // 显示静息心率 晨心率
        if (dataMap.get(position) == null) {
            LogUtil2.error(TAG, "data.get(" + position + ") == null");
        } else {
            // Kept in a field so showPulseDialog can show the same values without another query.
            latestRecord = dataMap.get(position).getRestingHeartRate();

            if (latestRecord != null) {
                morningValueText.setText(latestRecord.getMorningHr() <= 0 ? "- -"
                                                                          : String.valueOf(latestRecord
                                                                                               .getMorningHr()));
                restingValueText.setText(latestRecord.getRestingHr() <= 0 ? "- -"
                                                                          : String.valueOf(latestRecord
                                                                                               .getRestingHr()));
            } else {
                morningValueText.setText("- -");
                restingValueText.setText("- -");
            }

            // 显示最大心率
            HeartRateTable maxHeartRate = dataMap.get(position).getMaxHeartRateInDay();
            // A missing or illegal maximum sample shows "- -" instead of a number.
            if (maxHeartRate != null && maxHeartRate.isLegal()) {
                LogUtil2.debug(TAG, "最大心率为：" + maxHeartRate.getHeartRate());
                maxValueText.setText(String.valueOf(maxHeartRate.getHeartRate()));
            } else {
                LogUtil2.debug(TAG, "无最大心率");
                maxValueText.setText("- -");
            }

            // Any exception in this block, such as a missing sleep result, is only logged; the
            // bars are then set from whatever was counted before it.
            try {
                LogUtil2.debug(TAG, "===ProgressBar设置开始");
                zoneOneCount = 0;
                zoneTwoCount = 0;
                zoneThreeCount = 0;
                zoneFourCount = 0;
                zoneFiveCount = 0;
                zoneSixCount = 0;
                sleepCount = 0;
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -position);// 当天
                HeartrateEnhanceBean heartRateData = new HeartrateEnhanceBean();
                List<HeartRateTable> heartRateTableAll = dataMap.get(position).getHeartrates();
                LogUtil2.debug(TAG, "===heartRateTableAll点数量为：" + heartRateTableAll.size());
                List<HeartRateTable> heartRateTableUseful = new ArrayList<>();
                for (int i = 0; i < heartRateTableAll.size(); i++) {
                    // Samples with the value 0xff are left out of every zone and sleep count.
                    if (heartRateTableAll.get(i).getHeartRate() == 0xff) {
                        continue;
                    } else {
                        heartRateTableUseful.add(heartRateTableAll.get(i));
                    }
                }

                int heartrate_size = heartRateTableUseful.size();
                LogUtil2.debug(TAG, "===heartrate的点数量为：" + heartrate_size);
                pointCount = heartrate_size;
                if (pointCount <= 0) {
                    pointCount = 1;
                }

                // 从最后面的点向前循环
                int i = heartrate_size - 1;// 最后的点的位置
                // The day's sleep window; 0 for start or end means no sleep was found, handled
                // just below.
                long start_sleep_forward = dataMap.get(position).getSleepQueryResult().getStartTime();
                long end_sleep_forward = dataMap.get(position).getSleepQueryResult().getEndTime();
                long start_time = DateUtils.getDayStartSeconds(calendar.getTime());
                long end_time = DateUtils.getDayEndSeconds(calendar.getTime());
                LogUtil2.debug(TAG, "===一天开始时间戳：" + start_time);
                LogUtil2.debug(TAG, "===一天结束时间戳：" + end_time);
                LogUtil2.debug(TAG, "===睡眠开始时间戳：" + start_sleep_forward);
                LogUtil2.debug(TAG, "===睡眠结束时间戳：" + end_sleep_forward);

                LogUtil2.debug(TAG, "===Calendar:" + calendar.getTime().toString());
                // With no sleep record the window becomes start and end both at the day's
                // midnight, so it has no width and samples after midnight fall in the zone ranges.
                if (start_sleep_forward == 0) start_sleep_forward = start_time; // 让睡眠从0点开始之下面的计数
                if (end_sleep_forward == 0) end_sleep_forward = start_sleep_forward; // 让睡眠从0点开始之下面的计数
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                // A next-day sleep whose start is 0 is treated as absent, so only a real sleep
                // start decides the evening branches below.
                SleepQueryResult nextDaySleepResult = dataMap.get(position).getSleepQueryResultNext();
                SleepQueryResult sleepQueryResultNext;
                if (nextDaySleepResult.getStartTime() == 0) {
                    sleepQueryResultNext = null;
                } else {
                    sleepQueryResultNext = nextDaySleepResult;
                }
                LogUtil2.debug(TAG, "===Calendar加一：" + calendar.getTime().toString());
                LogUtil2.debug(TAG, "===判断是否为空");
                if (sleepQueryResultNext == null) {
                    LogUtil2.debug(TAG, "===判断为空::::");
                } else if (sleepQueryResultNext != null) {
                    LogUtil2.debug(TAG, "===判断不为空：：：：");
                    LogUtil2.debug(TAG, sleepQueryResultNext.getStartTime() + "这是下一天睡眠开始的时间戳");
                    LogUtil2.debug(TAG, sleepQueryResultNext.getEndTime() + "这是下一天睡眠结束的时间戳");
                }
                long sample_time_current = 0;
                long sample_time_icrease = 0;
                // Four cases follow, chosen by whether the day's sleep began before its midnight
                // and whether the next night's sleep starts before the day ends. Each loop walks
                // samples from the last to the first, and each sample's duration is measured to
                // the sample before it in the list. The checks in each loop run in order, so a
                // sample inside several ranges goes to the first one that matches.
                if (start_sleep_forward < start_time) {
                    LogUtil2.debug(TAG, "===睡眠开始时间小于本天开始时间");

                    if ((sleepQueryResultNext != null) && (sleepQueryResultNext.getStartTime() < end_time)) {
                        LogUtil2.debug(TAG, "===如果下一天存在睡眠时间，并且睡眠开始时间小于本天结束时间");

                        // Sleep began the evening before and another sleep starts this evening:
                        // sleep counts from midnight to wake-up and from the evening sleep start
                        // to day end, and awake zones count in between.
                        for (; i >= 0; i--) {
                            sample_time_icrease = heartRateTableUseful.get(i).getSampleTime();
                            // The first sample has no predecessor, so both times are equal and its
                            // gap is 0: 450 seconds in accumulateZone, nothing in accumulateSleep.
                            if (i != 0) {
                                sample_time_current = heartRateTableUseful
                                .get(i - 1).getSampleTime();
                            } else {
                                sample_time_current = sample_time_icrease;
                            }
                            if ((sample_time_icrease >= sleepQueryResultNext.getStartTime())
                                && sample_time_icrease <= end_time) { // 分析第二个睡眠时间到本天结束时间
                                accumulateSleep(sample_time_icrease, sample_time_current);
                            } else if ((sample_time_icrease >= end_sleep_forward)
                                       && (sample_time_icrease <= sleepQueryResultNext
                                                                      .getStartTime())) {// 分析本天睡眠结束到下一天睡眠的时间
                                accumulateZone(heartRateTableUseful.get(i).getHeartRate(),
                                               sample_time_icrease, sample_time_current, userAge);
                            } else if ((sample_time_icrease >= start_time) && (sample_time_icrease <= end_sleep_forward)) { // 分析本天0点到睡眠结束时间
                                accumulateSleep(sample_time_icrease, sample_time_current);
                            } else { // 对于超过本天的时间，不进行处理
                                LogUtil2.debug(TAG, "===存在不计入的心率第" + i + "个点(第一个else)");
                            }
                        }

                    } else { // 下一天没有睡眠点或者睡眠时间大于本天结束时间
                        LogUtil2.debug(TAG, "===下一天睡眠为空，不存在睡眠 或者 下一天睡眠时间不在本天");

                        // Sleep began the evening before and no sleep starts this evening:
                        // midnight to wake-up counts as sleep, and wake-up to day end counts
                        // toward the zones.
                        for (; i >= 0; i--) {
                            sample_time_icrease = heartRateTableUseful.get(i).getSampleTime();
                            if (i != 0) {
                                sample_time_current = heartRateTableUseful
                                .get(i - 1).getSampleTime();
                            } else {
                                sample_time_current = sample_time_icrease;
                            }
                            if ((sample_time_icrease <= end_time) && (sample_time_icrease >= end_sleep_forward)) { // 分析睡眠结束到本天结束的区间
                                accumulateZone(heartRateTableUseful.get(i).getHeartRate(),
                                               sample_time_icrease, sample_time_current, userAge);
                            } else if ((sample_time_icrease >= start_time) && (sample_time_icrease <= end_sleep_forward)) { // 分析0点到睡眠结束区间
                                accumulateSleep(sample_time_icrease, sample_time_current);
                            } else { // 对于超过本天的时间，不进行处理
                                LogUtil2.debug(TAG, "===存在不计入的心率第" + i + "个点(第二个else)");
                            }
                        }

                    }

                } else { // 睡眠时间大于0点
                    LogUtil2.debug(TAG, "===睡眠时间大于0点");
                    // The day's sleep started after its own midnight. Here the next-day start is
                    // compared with <= rather than <.
                    if ((sleepQueryResultNext != null)
                        && (sleepQueryResultNext.getStartTime() <= end_time)) {
                        LogUtil2.debug(TAG, "===如果下一天存在睡眠时间，并且睡眠开始时间小于本天结束时间");
                        // Adds a fourth range: samples from midnight to the day's sleep start
                        // count toward the zones.
                        for (; i >= 0; i--) {
                            sample_time_icrease = heartRateTableUseful.get(i).getSampleTime();
                            if (i != 0) {
                                sample_time_current = heartRateTableUseful
                                .get(i - 1).getSampleTime();
                            } else {
                                sample_time_current = sample_time_icrease;
                            }
                            if ((sample_time_icrease >= sleepQueryResultNext
                                                            .getStartTime())
                                && sample_time_icrease <= end_time) { // 分析第二个睡眠时间到本天结束时间
                                accumulateSleep(sample_time_icrease, sample_time_current);
                            } else if ((sample_time_icrease >= end_sleep_forward)
                                       && (sample_time_icrease <= sleepQueryResultNext
                                                                      .getStartTime())) {// 分析本天睡眠结束到下一天睡眠的时间
                                accumulateZone(heartRateTableUseful.get(i).getHeartRate(),
                                               sample_time_icrease, sample_time_current, userAge);
                            } else if ((sample_time_icrease >= start_sleep_forward) && (sample_time_icrease <= end_sleep_forward)) { // 分析本天的睡眠时间
                                accumulateSleep(sample_time_icrease, sample_time_current);
                            } else if ((sample_time_icrease >= start_time)
                                       && (sample_time_icrease <= start_sleep_forward)) { // 分析本天0点到第一个睡眠时间
                                accumulateZone(heartRateTableUseful.get(i).getHeartRate(),
                                               sample_time_icrease, sample_time_current, userAge);
                            } else { // 对于超过本天的时间，不进行处理
                                LogUtil2.debug(TAG, "===存在不计入的心率第" + i + "个点(第三个else)");
                            }
                        }

                    } else { // 下一天没有睡眠点或者睡眠时间大于本天结束时间
                        LogUtil2.debug(TAG, "===下一天睡眠为空，不存在睡眠 或者 下一天睡眠时间不在本天");

                        // No sleep starts this evening and the day's sleep started after midnight;
                        // checks run in the order written below.
                        for (; i >= 0; i--) {
                            sample_time_icrease = heartRateTableUseful.get(i).getSampleTime();
                            if (i != 0) {
                                sample_time_current = heartRateTableUseful
                                .get(i - 1).getSampleTime();
                            } else {
                                sample_time_current = sample_time_icrease;
                            }
                            if ((sample_time_icrease <= end_time) && (sample_time_icrease >= end_sleep_forward)) { // 分析睡眠结束到本天结束的区间
                                accumulateZone(heartRateTableUseful.get(i).getHeartRate(),
                                               sample_time_icrease, sample_time_current, userAge);
                            } else if ((sample_time_icrease >= start_time) && (sample_time_icrease <= end_sleep_forward)) { // 分析0点到睡眠结束区间
                                accumulateSleep(sample_time_icrease, sample_time_current);
                            } else if ((sample_time_icrease >= start_time) && (sample_time_icrease <= start_sleep_forward)) { // 分析0点到睡眠开始区间
                                accumulateZone(heartRateTableUseful.get(i).getHeartRate(),
                                               sample_time_icrease, sample_time_current, userAge);
                            } else { // 对于超过本天的时间，不进行处理
                                LogUtil2.debug(TAG, "===存在不计入的心率第" + i + "个点(第四个else)");
                            }
                        }

                    }
                }
            } catch (Exception e) {
                LogUtil2.debug(TAG, "设置progressBar出错" + e.getMessage());
            }
            LogUtil2.debug(TAG, "first progressbar:" + zoneOneCount);
            LogUtil2.debug(TAG, "second progressbar" + zoneTwoCount);
            LogUtil2.debug(TAG, "third progressbar" + zoneThreeCount);
            LogUtil2.debug(TAG, "forth progressbar" + zoneFourCount);
            LogUtil2.debug(TAG, "fifth progressbar" + zoneFiveCount);
            LogUtil2.debug(TAG, "sixth progressbar" + zoneSixCount);
            LogUtil2.debug(TAG, "seventh progressbar" + sleepCount);
            LogUtil2.debug(TAG, "总数sum:" + pointCount);
            // Total counted seconds across all zones and sleep. When it is 0, each float division
            // gives NaN and the int cast yields 0, so all bars read 0.
            int progressSum = zoneOneCount + zoneTwoCount + zoneThreeCount
                              + zoneFourCount + zoneFiveCount + zoneSixCount + sleepCount;

            // Each share is truncated to a whole percent, e.g. 1000 of 4000 seconds gives 25.
            int zoneOneBarProgress = (int) ((float) zoneOneCount / progressSum * 100);
            int zoneTwoBarProgress = (int) ((float) zoneTwoCount / progressSum * 100);
            int zoneThreeBarProgress = (int) ((float) zoneThreeCount / progressSum * 100);
            int zoneFourBarProgress = (int) ((float) zoneFourCount / progressSum * 100);
            int zoneFiveBarProgress = (int) ((float) zoneFiveCount / progressSum * 100);
            int zoneSevenBarProgress = (int) ((float) sleepCount / progressSum * 100);
            int zoneSixBarProgress;
            // 第六区取剩余的百分比，保证总和为100
            if (dataMap.get(position).getHeartrates().size() != 0) {
                zoneSixBarProgress = 100 - zoneOneBarProgress - zoneTwoBarProgress
                                     - zoneThreeBarProgress - zoneFourBarProgress
                                     - zoneFiveBarProgress - zoneSevenBarProgress;
            } else {
                zoneSixBarProgress = 0;
            }

            LogUtil2.debug(TAG, "first progressbar:" + zoneOneBarProgress);
            LogUtil2.debug(TAG, "second progressbar" + zoneTwoBarProgress);
            LogUtil2.debug(TAG, "third progressbar" + zoneThreeBarProgress);
            LogUtil2.debug(TAG, "forth progressbar" + zoneFourBarProgress);
            LogUtil2.debug(TAG, "fifth progressbar" + zoneFiveBarProgress);
            LogUtil2.debug(TAG, "sixth progressbar" + zoneSixBarProgress);
            LogUtil2.debug(TAG, "seventh progressbar" + zoneSevenBarProgress);

            zoneOneBar.setProgress(zoneOneBarProgress);
            zoneTwoBar.setProgress(zoneTwoBarProgress);
            zoneThreeBar.setProgress(zoneThreeBarProgress);
            zoneFourBar.setProgress(zoneFourBarProgress);
            zoneFiveBar.setProgress(zoneFiveBarProgress);
            zoneSixBar.setProgress(zoneSixBarProgress);
            zoneSevenBar.setProgress(zoneSevenBarProgress);
            // Reset to its starting value after each panel refresh.
            pointCount = 1;

            // Shows the chosen day's date under the chart in year/month/day form without leading
            // zeros.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -position);// 当天
            lineChartDate.setText(format.format(calendar.getTime()));
        }
    }

    /**
     * Handles the view's clicks: the two tabs switch the ViewFlipper page and swap colours and
     * underline, the two info icons open the value dialog, and the landscape back button opens
     * HeartRateActivity at the current day.
     */
    @Override
    public void onClick(View v) {
        if (v == fullScreenButton) {
            // 全屏按钮无操作
        } else if (v == landBackButton) {
            // Hands over currentItem so the other screen opens on the same day.
            Intent intent = new Intent(this, HeartRateActivity.class);
            intent.putExtra("current_item", currentItem);
            startActivity(intent);
        } else if (v == dayTab) {
            // Child 0 is the day view with the date label; child 1 (indicator tab) shows the chart
            // description instead.
            viewFlipper.setDisplayedChild(0);
            redLineOne.setVisibility(View.VISIBLE);
            redLineTwo.setVisibility(View.GONE);
            dayTab.setTextColor(getResources().getColor(R.color.main_page_selected));
            indicatorTab.setTextColor(getResources().getColor(R.color.air_polltion_bg_300_500));
            lineChartDate.setVisibility(View.VISIBLE);
            lineChartDescription.setVisibility(View.GONE);
        } else if (v == indicatorTab) {
            viewFlipper.setDisplayedChild(1);
            redLineOne.setVisibility(View.GONE);
            redLineTwo.setVisibility(View.VISIBLE);
            dayTab.setTextColor(getResources().getColor(R.color.air_polltion_bg_300_500));
            indicatorTab.setTextColor(getResources().getColor(R.color.main_page_selected));
            lineChartDate.setVisibility(View.GONE);
            lineChartDescription.setVisibility(View.VISIBLE);
        } else if (v == morningPulseAbout) {
            showPulseDialog(0);
        } else if (v == restingPulseAbout) {
            showPulseDialog(1);
        }
    }

    /**
     * Builds a share image for the current day: sets shareDate, asks the adapter to redraw that
     * item, then after 200 ms captures a header view and the heart-rate layout, stacks them
     * vertically and passes the PNG bytes to ShareActivity as "share_bmp".
     */
    public void startShare() {
        System.gc();
        updateShareDate();
        chartAdapter.notifyItemChanged(currentItem);
        // The 200 ms delay lets the redrawn item lay out before it is captured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The header is inflated with no parent, so captureView is used for it, while the
                // layout already on screen goes through captureLaidOutView.
                shareHeaderView = getLayoutInflater().inflate(R.layout.sleep_heart_share_head, null);
                shareContainer = findViewById(R.id.share_heartrate_linearlayout);
                TextView shareDateTextView = (TextView) shareHeaderView
                                                                .findViewById(R.id.tv_sleep_heart_share_date);
                shareDateTextView.setText(shareDate + " " + "心率分布");
                Intent intent = new Intent(HeartRateActivity2.this, ShareActivity.class);
                shareContainer.setBackgroundColor(getResources().getColor(R.color.white));
                // 将分享头部与心率布局截图拼接后传给分享页面
                intent.putExtra("share_bmp", ShareUtils.toPngBytes(ShareUtils.mergeBitmapsVertically(
                        ShareUtils.captureView(shareHeaderView), ShareUtils.captureLaidOutView(shareContainer))));
                startActivity(intent);
            }
        }, 200);
    }

    /**
     * Formats the date currentItem days before today; startShare calls it before building the
     * header text.
     */
    public void updateShareDate() {
        Calendar now = Calendar.getInstance();
        LogUtil2.debug(TAG, "setShareDate currentItem=" + currentItem);
        now.add(Calendar.DAY_OF_MONTH, -currentItem);
        shareDate = DateUtils.formatChineseFullDate(now.getTime());
    }

    /**
     * Tab taps scroll the chart list to the same position, mark it in the adapter and load its
     * data.
     */
    @Override
    public void onTabSelected(int position) {
        LogUtil2.debug(TAG, "onTabSelected:" + position);
        chartRecyclerView.scrollToPosition(position);
        chartAdapter.setCurrentItem(position);
        update(position);
    }

    /**
     * Marker shown when a line chart point is highlighted; shows the point's y value as a whole
     * number.
     */
    public class HeartRateMarkerView extends MarkerView {
        private TextView valueText;
        private MPPointF mOffset;

        public HeartRateMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            // find your layout components
            valueText = (TextView) findViewById(R.id.tv_value);
        }

        // callbacks everytime the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The y value is cast to int, so 61.7 shows as 61.
            valueText.setText("" + (int) e.getY());
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Computed once on first use, after the marker has a size: half the width left and the
            // full height up, which centres the marker above the point.
            if (mOffset == null) {
                // center the marker horizontally above the point
                mOffset = new MPPointF( -(getWidth() / 2), -getHeight());
            }
            return mOffset;
        }
    }

    /**
     * Runs on the main thread and is the only path by which io-thread work in update and download
     * callbacks touches views.
     */
    private class ChartUiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_CHART) {
                refreshUi(msg.arg1);
                chartAdapter.notifyItemChanged(msg.arg1);
            } else if (msg.what == MSG_UPDATE_UI) {
                refreshUi(msg.arg1);
            } else if (msg.what == MSG_UPDATE_CHART) {
                chartAdapter.notifyItemChanged(msg.arg1);
            }
        }
    }

    /**
     * 网络下载某一天的心率数据后，更新该天的数据并通知对应的item刷新
     */
    private static class HeartRateDownloadCallback implements DownloadToClient.DownloadCallback {
        /**
         * State the download callback needs to refresh one day: the cached bean to refill, a weak
         * handler reference, and the position and selection at the time the request was made.
         */
        private HeartrateEnhanceBean heartRateData;
        private WeakReference<ChartUiHandler> handlerRef;
        private DataRepository mDataRepository;
        private int currentItem;
        private int position;
        private Date requestDate;

        public HeartRateDownloadCallback(HeartrateEnhanceBean heartRateData, ChartUiHandler weakHandler,
                                         DataRepository mDataRepository, int currentItem, int position,
                                         Date requestDate) {
            this.heartRateData = heartRateData;
            // The handler is held weakly, so a finished download does not keep it reachable; once
            // it is gone, both messages are dropped.
            this.handlerRef = new WeakReference<>(weakHandler);
            this.mDataRepository = mDataRepository;
            // Stores the value currentItem had when the callback was built, not a live view of the
            // field.
            this.currentItem = currentItem;
            this.position = position;
            this.requestDate = requestDate;
        }

        @Override
        public void onDownloadComplete(String dataName, boolean isSuccess) {
            if (isSuccess) {
                // Reloads into the same list object held by the cached bean, so ChartAdapter and
                // later refreshUi calls see the downloaded samples.
                heartRateData.getHeartrates().clear();
                heartRateData.getHeartrates().addAll(mDataRepository.getHeartRates(DateUtils.getDayStartOf(requestDate),
                                                                                   DateUtils.getDayEndOf
                                                                                             (requestDate),
                                                                                   true));
                HeartRateTable maxHeartRate = mDataRepository.getHeartRateRange(DateUtils.getDayStartSeconds
                                                                                        (requestDate),
                                                                                DateUtils.getDayEndSeconds
                                                                                          (requestDate));
                heartRateData.setMaxHeartRateInDay(maxHeartRate);
                // 只有仍是当前选中项时才刷新数字显示
                Message msg = new Message();
                msg.what = MSG_UPDATE_UI;
                msg.arg1 = position;
                // The panel is refreshed only when the day was the selection at request time.
                if (handlerRef.get() != null && position == currentItem) {
                    handlerRef.get().sendMessage(msg);
                }
                LogUtil2.debug(TAG, "web Heartrate data download complete. position=" + position
                                    + ",currentItem=" + currentItem);
            } else {
                LogUtil2.debug(TAG, "item " + position + " download from network error.");
            }
            // Sent on success and failure alike, so the chart item redraws either way.
            Message message = new Message();
            message.what = MSG_UPDATE_CHART;
            message.arg1 = position;
            LogUtil2.debug(TAG, "jdoe MSG_UPDATE_CHART position=" + position);
            if (handlerRef.get() != null) {
                LogUtil2.debug(TAG, "jdoe weakHandler.get() != null");
                handlerRef.get().sendMessage(message);
            }
        }
    }

    /**
     * Adds one sample's gap to the zone its value falls in. Limits are fractions of 220 minus age;
     * at age 30 that is 190, so zone one is above 171 up to 190, zone two above 152, zone three
     * above 133, zone four above 114, zone five above 95, and everything else, including values
     * above 190, goes to zone six.
     */
    public void accumulateZone(int HeartRate_value, long sample_time_later, long sample_time_sooner, int userAge) {

        // The gap is the second time minus the first; refreshUi passes the sample's own time first
        // and its list predecessor's time second.
        long catch_time = sample_time_sooner - sample_time_later;
        int value;
        // A zero gap, as for the first sample in the list, counts as 450 seconds.
        if (catch_time == 0) { // 如果时间为0，则默认为450秒
            catch_time = 450;
        }

        if (catch_time <= 1800) { // 对于大于30分钟的间隔不进行计数
            // Bounds are exclusive below and inclusive above, so a value exactly at a limit
            // belongs to the lower zone, e.g. 171 at age 30 is zone two.
            if (HeartRate_value > ((220 - userAge) * 0.9)
                && HeartRate_value <= ((220 - userAge) * 1)) {
                value = (int) (catch_time + zoneOneCount);
                zoneOneCount = value;
            } else if ((HeartRate_value > ((220 - userAge) * 0.8))
                       && (HeartRate_value <= ((220 - userAge) * 0.9))) {
                value = (int) (catch_time + zoneTwoCount);
                zoneTwoCount = value;
            }

            else if ((HeartRate_value > ((220 - userAge) * 0.7))
                     && (HeartRate_value <= ((220 - userAge) * 0.8))) {
                value = (int) (catch_time + zoneThreeCount);
                zoneThreeCount = value;
            }

            else if ((HeartRate_value > ((220 - userAge) * 0.6))
                     && (HeartRate_value <= ((220 - userAge) * 0.7))) {
                value = (int) (catch_time + zoneFourCount);
                zoneFourCount = value;
            }

            else if ((HeartRate_value > ((220 - userAge) * 0.5))
                     && (HeartRate_value <= ((220 - userAge) * 0.6))) {
                value = (int) (catch_time + zoneFiveCount);
                zoneFiveCount = value;
            }

            else {
                // Values at or below half the age limit and values above the full limit both land
                // here.
                value = (int) (catch_time + zoneSixCount);
                zoneSixCount = value;
            }
        } else {
            LogUtil2.debug(TAG, "间断");
        }

    }

    /**
     * Adds a sleep-window sample's duration to sleepCount. The duration is sample_time_later
     * minus sample_time_sooner. Unlike accumulateZone, a zero gap adds nothing here.
     */
    public void accumulateSleep(long sample_time_sooner, long sample_time_later) {

        // With refreshUi's argument order this is the predecessor's time minus the sample's own
        // time.
        long catch_time = sample_time_later - sample_time_sooner;
        int value;

        // Gaps above 1920 seconds are dropped, a slightly wider limit than the 1800 used for
        // zones.
        if (catch_time <= 1920) { // 对于大于32分钟的间隔不进行计数

            value = (int) (catch_time + sleepCount);
            sleepCount = value;
        }

    }

    /**
     * Shows a dialog with the selected day's morning (type 0) or resting (type 1) value and its
     * explanation text; values of 0 or less, or no record, show "- -".
     */
    public void showPulseDialog(final int type) {
        String title, tip, value = "";
        title = "";
        tip = "";
        // Any other type leaves value, title and tip as empty strings.
        if (type == 0) {
            value = (latestRecord != null && latestRecord.getMorningHr() > 0) ? String.valueOf(latestRecord
            .getMorningHr()) : "- -";
            title = getResources().getString(R.string.morning_pulse);
            tip = getResources().getString(R.string.heartrate_dialog_morning_pulse);
        } else if (1 == type) {
            value = (latestRecord != null && latestRecord.getRestingHr() > 0) ? String.valueOf(latestRecord
            .getRestingHr()) : "- -";
            title = getResources().getString(R.string.resting_heart_rate);
            tip = getResources().getString(R.string.heartrate_dialog_resting_heartrate);
        }
        // The dialog cannot be cancelled by tapping outside or back, and its confirm listener does
        // nothing beyond the builder's own handling.
        new PhiDialogBuilder(this)
        .title(value)
        .titlename(title)
        .desc(tip)
        .setCancelable(false)
        .setSureOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).build().show();
    }
}
