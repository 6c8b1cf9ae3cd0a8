/*
 * Shows one day of heart-rate data at a time in a horizontal pager of per-day charts, where an
 * item's position is the number of days before today, kept in step with a date tab strip. Choosing
 * a day through a tab, a settled scroll or an intent runs update, which loads that day on an IO
 * thread into dataMap. When the day has no local samples, update also downloads them. It then
 * posts messages to HeartRateHandler so that refreshUI and the adapter redraw on the main thread.
 * refreshUI fills the summary values and splits the day into six heart-rate zones plus sleep for
 * the progress bars, while in landscape a line chart of daily morning and resting heart rates is
 * built as well. The current screen can be captured and handed to ShareActivity as PNG bytes.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
 * 今日心率页面
 *
 */
public class HeartRateActivity extends BaseActivity implements OnClickListener, RecyclerTabLayout.OnTabSelectedListener {
    private static final String TAG = HeartRateActivity.class.getSimpleName();

    /**
     * Message codes handled by HeartRateHandler; every message built in this class puts the day
     * position it refers to in arg1.
     */
    public static final int MSG_REFRESH_ITEM = 8101;
    public static final int MSG_REFRESH_DATA = 8102;
    public static final int MSG_NOTIFY_CHART = 8103;

    /**
     * Upper bound on days held in dataMap; the map drops its earliest-inserted day once a put of a
     * new day would make it hold 21.
     */
    public static final int MAX_CACHED_DAYS = 20;
    private RecyclerTabLayout dateTabLayout;

    private RecyclerView chartRecyclerView;
    private ChartAdapter chartAdapter;
    private LineChart lineChart;

    /**
     * Per-day cache keyed by days before today, with 0 for today. The same map instance is handed
     * to ChartAdapter in initView. update writes it on an IO thread and refreshUI reads it on the
     * main thread.
     */
    private Map<Integer, HeartrateEnhanceBean> dataMap;
    private TextView morningValueText;
    private TextView restingValueText;
    private TextView maxValueText;
    private IconFontTextView fullScreenButton;
    private IconFontTextView landBackButton;
    private DataRepository mDataRepository;
    private LinearLayoutManager chartLayoutManager;
    private HeartRateHandler handler;
    /**
     * Position of the selected day, or -1 before any selection, so the first update call for
     * position 0 is not skipped by its equality check.
     */
    private int currentItem = -1;
    private TextView dateText;
    private LinearLayout descriptionLayout;
    ImageView morningAboutIcon;
    ImageView restingAboutIcon;
    private LinearLayout tabLayoutContainer;
    private LinearLayoutManager tabLayoutManager;
    private TextView dayHeartRateTab;
    private TextView indicatorHeartRateTab;
    private View extraView;
    private View redLineOne;
    private View redLineTwo;
    private ViewFlipper viewFlipper;
    private PhiTitleBar titleBar;
    private PhiProgressBar zoneProgressOne;
    private PhiProgressBar zoneProgressTwo;
    private PhiProgressBar zoneProgressThree;
    private PhiProgressBar zoneProgressFour;
    private PhiProgressBar zoneProgressFive;
    private PhiProgressBar zoneProgressSix;
    private PhiProgressBar zoneProgressSeven;
    /**
     * Count of usable samples for the day being refreshed, clamped to at least 1 and set back to 1
     * when refreshUI finishes.
     */
    private int heartRateCount = 1;
    /**
     * Age used for the zone limits in addHeartRateDuration; it is recomputed from the account
     * birthday in loadDataForOffset and stays 30 until then or when that fails.
     */
    private int userAge = 30;
    /**
     * Resting-rate record of the day last shown by refreshUI, read again by showAboutDialog for
     * the dialog value.
     */
    private RestingHeartRate currentRestingHeartRate = null;

    /**
     * Seconds gathered in each zone and in sleep by addHeartRateDuration and addSleepDuration;
     * refreshUI zeroes all seven before each pass.
     */
    int zoneOneDuration;
    int zoneTwoDuration;
    int zoneThreeDuration;
    int zoneFourDuration;
    int zoneFiveDuration;
    int zoneSixDuration;
    int sleepDuration;
    SimpleDateFormat dateFormat;
    int dayCounter = 0;
    private View shareLayout;
    private View shareHeadView;
    private String shareDate;
    private LineData lineData;
    private List<RestingHeartRate> restingHeartRates;
    private final int minDayIndex = 0;
    private final int maxDayIndex = 1;
    /**
     * Largest days-ago value among plotted trend points, that is the oldest one; it drives the X
     * zoom of the trend chart.
     */
    private int maxDayOffset = 0;
    /**
     * Largest X value, the negated days ago, among plotted trend points, that is the newest one; a
     * newest point from two days ago makes it -2.
     */
    private int minDayOffset = Integer.MIN_VALUE;
    /**
     * Number of day items in the pager, one more than the days back to the earliest known data; it
     * is 1 until loadDataForOffset completes.
     */
    private int earliestDayOffset = 1;
    private ProgressBar progressBar;
    private YAxis leftAxis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil2.debug(TAG, "onCreate start");
        setRotationAllowed(true);
        super.onCreate(savedInstanceState);
        // Created on the main thread, so the handler is bound to the main looper and the UI work
        // in handleMessage runs there.
        handler = new HeartRateHandler();
        // 越过titleBar
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // requestWindowFeature has to run before setContentView, which is why the landscape
            // full-screen setup sits ahead of inflating the layout.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.heartrate_activity);
        mDataRepository = DataRepository.getInstance(getApplicationContext());
        lineData = new LineData();

        // Built before initView because ChartAdapter takes this map. In insertion order, putting
        // an already cached day again keeps its old place, so on overflow the day dropped is the
        // one first inserted among those held.
        dataMap = new LinkedHashMap<Integer, HeartrateEnhanceBean>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, HeartrateEnhanceBean> eldest) {
                return size() > MAX_CACHED_DAYS;// 最多缓存20天
            }
        };

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        initView();
        // 初始化走势图
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The trend chart is only loaded in landscape; its data arrives asynchronously and is
            // applied in the onCompleted of loadMorningRestingChart.
            loadMorningRestingChart();
        }
        initChart();

        // 获取当日距离今天天数
        Date targetDay = (Date) getIntent().getSerializableExtra("date");
        // A missing "date" extra opens today at offset 0; a date three days back opens offset 3.
        int targetOffset = targetDay != null ? daysSince(targetDay) : 0;
        loadDataForOffset(targetOffset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(MSG_REFRESH_ITEM);
        handler.removeMessages(MSG_REFRESH_DATA);
        handler = null;
    }

    /**
     * Whole days between the start of today and the start of the given date, by integer division
     * of the seconds difference: yesterday gives 1, today 0 and tomorrow -1.
     */
    private int daysSince(Date date) {
        return (int) ((DateUtils.getDayStartSeconds(Calendar.getInstance().getTime())
                - DateUtils.getDayStartSeconds(date)) / (24 * 3600));
    }

    /**
     * Works out the user's age and how many day items the pager needs on an IO thread. Then, on
     * the main thread, it resizes the adapter, selects offset and scrolls both lists to it. Any
     * exception in the background step goes to onError and is only logged, so the selection in
     * onCompleted does not run.
     */
    private void loadDataForOffset(final int offset) {

        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> observer) {

                try {
                    // Age is the current year minus the first dash-separated field of the first
                    // space-separated token of the birthday. A birthday that is missing or cannot
                    // be parsed falls back to 30, so the load still goes on.
                    try {
                        userAge = Calendar.getInstance().get(Calendar.YEAR)
                                - Integer.parseInt(AccountManager.getInstance().getBirthday().split(" ")[0].split("-")[0]);
                    } catch (Exception ex) {
                        userAge = 30;
                    }

                    // A birthday year later than the current year gives a negative age, which is
                    // also replaced by 30.
                    if (userAge < 0) {
                        userAge = 30;
                    }
                    LogUtil2.debug(TAG, "获取用户年龄为：" + userAge);

                    // Both earliest-time values are strings of epoch seconds. An empty one becomes
                    // Long.MAX_VALUE, so it never wins the minimum below.
                    String heartrateEarliesStr = mDataRepository.getEarliestTimeInConfig("heart_rate");
                    String restingHeartrateEarliesStr = mDataRepository.getEarliestTimeInConfig("reseting_heart_rate");
                    long heartrateEarlies = TextUtils.isEmpty(heartrateEarliesStr)
                            ? Long.MAX_VALUE : Long.valueOf(heartrateEarliesStr);// 秒数格式获取到的最早的历史数据的时间
                    long restingHeartrateEarlies = TextUtils.isEmpty(restingHeartrateEarliesStr)
                            ? Long.MAX_VALUE : Long.valueOf(restingHeartrateEarliesStr);
                    long localEarlies = mDataRepository.getEarliestHeartRateCreateTime();// 本地最早数据
                    LogUtil2.debug(TAG, "comfirmCharItemCount heartrateEarliesStr = " + heartrateEarliesStr
                            + ";restingHeartrateEarliesStr = " + restingHeartrateEarliesStr
                            + ";localEarlies = " + localEarlies);
                    // The earliest of the three sources is used. The local value is a seconds
                    // timestamp, or -1 with no local rows, which counts as now.
                    heartrateEarlies = Math.min(Math.min(heartrateEarlies, restingHeartrateEarlies),
                            localEarlies < 0 ? System.currentTimeMillis() / 1000 : localEarlies);
                    // The chosen seconds value is turned into a Date so that daysSince can compare
                    // whole days with today.
                    Date localDate = new Date();
                    localDate.setTime(heartrateEarlies * 1000);
                    LogUtil2.debug(TAG, "comfirmCharItemCount heartrateEarlies " + " date=" + localDate + "; "
                            +" localEarlies="+localEarlies + "; "
                            +"  heartrateEarlies=" + heartrateEarlies);

                    // Item count is the day offset of the earliest data plus one, so that day
                    // itself gets an item. Data first seen 3 days ago gives positions 0 to 3, four
                    // items. With no data from any source the minimum is now, giving a single
                    // item.
                    earliestDayOffset = daysSince(localDate) + 1;

                    observer.onNext(null);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        });
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The adapter and the tab strip are resized first, so offset falls within
                        // the new item count before it is selected and scrolled to.
                        chartAdapter.setItemCount(earliestDayOffset);
                        chartAdapter.notifyDataSetChanged();
                        dateTabLayout.getmAdapter().notifyDataSetChanged();
                        HeartRateActivity.this.update(offset);
                        chartAdapter.setCurrentItem(offset);
                        chartRecyclerView.scrollToPosition(offset);
                        // The tab strip is moved 50 ms later through a new main-thread Handler,
                        // after the chart list's scroll request has been made.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dateTabLayout.setCurrent(offset, false);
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
     * Sets the fixed look of the trend chart: X values are negative day offsets ending at 0 for
     * today, the left axis has a dashed grid, and there is no right axis, legend or description.
     * Horizontal pinch zoom and double-tap zoom are off, so the user cannot change the X scale
     * that loadMorningRestingChart sets.
     */
    private void initChart() {

        // 禁止双指横向缩放
        lineChart.setScaleXEnabled(false);
        //去掉description标签
        Description description = lineChart.getDescription();
        description.setEnabled(false);

        //去掉legend图例标签
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        //去掉双击放大
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setMarker(new HeartRateMarkerView(this, R.layout.heartrate_line_mark_view));

        //设置当没有数据时显示的文字
        lineChart.setNoDataText(getString(R.string.no_data));

        //X轴设定
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);

        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);//设置X轴的最小单位
        // Today is X = 0 and older days are negative, so 0 is the right edge of the axis.
        xAxis.setAxisMaximum(0);
        xAxis.setLabelCount(7, false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置在底部
        //设置X轴的数据格式代理
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is a negative day offset. 0 prints the today string, while -3 moves a
                // calendar back three days and prints month/day, adding 1 to MONTH because
                // Calendar months start at 0.
                int dayValue = (int) value;
                String formattedTime = null;
                if (dayValue == 0) {
                    formattedTime = getString(R.string.today);
                } else {
                    {

                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_MONTH, dayValue);
                        int dateNum = calendar.get(Calendar.DAY_OF_MONTH);
                        formattedTime = (calendar.get(Calendar.MONTH) + 1) + "/" + dateNum;
                    }
                }
                return formattedTime;//同时显示月和日
            }
        });
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.gray));

        //设置Y轴的最小值
        leftAxis = lineChart.getAxisLeft();
        // This floor of 0 holds until data arrives, when loadMorningRestingChart sets both the
        // minimum and the maximum from the plotted values.
        leftAxis.setAxisMinimum(0f);
        //去掉Y轴线
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);
        //设置Y轴上刻度线式样虚线实线
        leftAxis.enableGridDashedLine(4f, 8f, 0f);
        leftAxis.setTextColor(getResources().getColor(R.color.gray));
        //去掉右侧的数据
        lineChart.getAxisRight().setEnabled(false);

    }

    /**
     * Morning series style. A series with a single point draws that point as a filled circle,
     * since a line needs two points; longer series draw the line alone.
     */
    private void styleMorningSet(LineDataSet dataSet) {
        //设置折线的颜色
        int morningColor = getResources().getColor(R.color.morning_heartrate_legned);
        dataSet.setColor(morningColor);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawHighlightIndicators(false);
        // 只有一个点时画出圆点
        if (dataSet.getValues().size() == 1) {
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(getResources().getColor(R.color.morning_heartrate_legned));
        } else {
            dataSet.setDrawCircleHole(false);
            dataSet.setDrawCircles(false);
        }
    }

    /**
     * Same styling as styleMorningSet, using the resting colour.
     */
    private void styleRestingSet(LineDataSet dataSet) {
        //设置折线的颜色
        int restingColor = getResources().getColor(R.color.resting_heartrate_legend);
        dataSet.setColor(restingColor);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawHighlightIndicators(false);
        // 只有一个点时画出圆点
        if (dataSet.getValues().size() == 1) {
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(getResources().getColor(R.color.resting_heartrate_legend));
        } else {
            dataSet.setDrawCircleHole(false);
            dataSet.setDrawCircles(false);
        }

    }

    /**
     * Builds the morning and resting trend series on an IO thread from all stored resting-rate
     * records. On the main thread it then attaches them to the chart, pads the Y range and sets
     * the first X zoom and position. A null record list throws on size() and reaches onError, and
     * the chart is then left without data.
     */
    private void loadMorningRestingChart() {

        LogUtil2.debug(TAG, "updateMorningResting");
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> observer) {
                try {
                    restingHeartRates = mDataRepository.getAllRestingHeartRates();
                    LogUtil2.debug(TAG, "morningRestingData.size()=" + (restingHeartRates == null ? "null" : restingHeartRates.size()));

                    List<Entry> morningEntries = new ArrayList<>();
                    List<Entry> restingEntries = new ArrayList<>();

                    // Each kept record plots at X = -days ago, so a record from 4 days ago sits at
                    // -4. Only positive morning or resting values are plotted, and only those move
                    // the offset bounds.
                    for (int i = 0; i < restingHeartRates.size(); i++) {
                        // 有可能同一天测了不止一次
                        if (i + 1 < restingHeartRates.size() && restingHeartRates.get(i + 1).getSimpleDate().contains(restingHeartRates.get(i).getSimpleDate())) {
                            continue;
                        }

                        int dayOffset = daysSince(restingHeartRates.get(i).getCreateTime());
                        if (restingHeartRates.get(i).getMorningHr() > 0) {
                            morningEntries.add(new Entry(-dayOffset, restingHeartRates.get(i).getMorningHr()));
                            // maxDayOffset keeps the oldest days-ago value. minDayOffset keeps the
                            // X of the newest point; it starts at Integer.MIN_VALUE, so the first
                            // plotted point always replaces it.
                            maxDayOffset = Math.max(maxDayOffset, dayOffset);
                            minDayOffset = Math.max(minDayOffset, -dayOffset);
                        }
                        if (restingHeartRates.get(i).getRestingHr() > 0) {
                            restingEntries.add(new Entry(-dayOffset, restingHeartRates.get(i).getRestingHr()));
                            maxDayOffset = Math.max(maxDayOffset, dayOffset);
                            minDayOffset = Math.max(minDayOffset, -dayOffset);
                        }

                    }

                    // Resting is added before morning, so when both exist the resting set is index
                    // 0 in lineData.
                    if (!restingEntries.isEmpty()) {
                        LineDataSet lineDataSetRestingHeartrate = new LineDataSet(restingEntries, "resting");
                        styleRestingSet(lineDataSetRestingHeartrate);
                        lineData.addDataSet(lineDataSetRestingHeartrate);
                    }

                    if (!morningEntries.isEmpty()) {
                        LineDataSet lineDataSetMorningHeartrate = new LineDataSet(morningEntries, "morning");
                        styleMorningSet(lineDataSetMorningHeartrate);
                        lineData.addDataSet(lineDataSetMorningHeartrate);
                    }

                    observer.onNext(null);
                    observer.onCompleted();

                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        });
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // lineData is filled on the IO thread but only handed to the chart here,
                        // on the main thread.
                        lineChart.setData(lineData);
                        // 限制Y轴的最小值
                        leftAxis.setAxisMinimum(lineChart.getYMin() - 10f >= 0f ? lineChart.getYMin() - 10f : 0f);
                        leftAxis.setAxisMaximum(lineChart.getYMax() + 10f);
                        lineChart.invalidate();

                        Matrix m = new Matrix();
                        // With a week or more of history the X axis is stretched by maxDayOffset /
                        // 6, so an oldest point 30 days back gives a factor of 5 and about a week
                        // fills the width. Shorter histories keep scale 1 and get one label per
                        // day, for example 4 labels for maxDayOffset 3.
                        if (maxDayOffset >= 7) {// 可显示7天
                            m.postScale(maxDayOffset / 6f, 1f);
                        } else {
                            lineChart.getXAxis().setLabelCount(maxDayOffset + 1, false);
                        }
                        // Refreshing with a fresh matrix replaces any earlier zoom. The view is
                        // then moved so its left edge sits six days before the newest point; a
                        // newest point at -2 puts the left edge at -8.
                        lineChart.getViewPortHandler().refresh(m, lineChart, false);
                        lineChart.moveViewToX(minDayOffset - 6);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.error(TAG, e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reselects the day given in the "current_item" extra, or today when it is absent, in the
        // chart list, tab strip and summary; update loads nothing if that day is already selected.
        int selectItem = intent.getIntExtra("current_item", 0);
        LogUtil2.debug(TAG, "onResume selectItem=" + selectItem);
        chartAdapter.setCurrentItem(selectItem);
        chartRecyclerView.scrollToPosition(selectItem);
        dateTabLayout.setCurrent(selectItem, false);
        update(selectItem);

    }

    private void initView() {
        // Binds views and wires listeners. The chart list has to exist before
        // setUpWithRecyclerView links the tab strip to it, and lineChart is looked up here so that
        // initChart can configure it afterwards.
        tabLayoutContainer = (LinearLayout) this.findViewById(R.id.ll_tab);
        titleBar = (PhiTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.heart_rate);
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitleSize(20);
        titleBar.setLeftImageResource(R.drawable.back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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

        // rv_chart
        chartAdapter = new ChartAdapter(this, dataMap);
        chartRecyclerView = (RecyclerView) findViewById(R.id.rv_chart);
        RecyclerView.ItemAnimator mItemAninAnimator = chartRecyclerView.getItemAnimator();
        // A zero change duration makes notifyItemChanged rebind a day without the default change
        // animation.
        mItemAninAnimator.setChangeDuration(0);
        chartRecyclerView.setNestedScrollingEnabled(true);
        chartRecyclerView.setAdapter(chartAdapter);
        // Reverse layout puts position 0, today, at the end side and older days toward the start.
        chartLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        chartRecyclerView.setLayoutManager(chartLayoutManager);
        chartRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling has stopped, the middle visible item becomes the selected day.
                // With items 3 and 4 visible, the middle is 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int start = chartLayoutManager.findFirstVisibleItemPosition();
                    int end = chartLayoutManager.findLastVisibleItemPosition();
                    // With only one item visible, start equals end and that item is chosen. Each
                    // settled scroll reselects, but update returns at once when centre is already
                    // currentItem.
                    int centre = start + Math.abs(end - start) / 2;
                    LogUtil2.debug(TAG, start + " : " + end + ", onScrolled currentItem:" + currentItem);
                    chartAdapter.setCurrentItem(centre);
                    dateTabLayout.setCurrent(centre, false);
                    update(centre);
                }
            }
        });

        // PagerSnapHelper settles each scroll with a single item centred, which is what the idle
        // handler above reads as the middle item.
        new PagerSnapHelper().attachToRecyclerView(chartRecyclerView);
        // rv_date
        dateTabLayout = (RecyclerTabLayout) findViewById(R.id.rv_date);
        dateTabLayout.setAutoSelectionMode(true);
        // This activity is passed in as the tab listener, so tab taps arrive in onTabSelected.
        dateTabLayout.setUpWithRecyclerView(chartRecyclerView, chartAdapter, this);

        dayHeartRateTab = (TextView) findViewById(R.id.tv_day_heartrate);
        dayHeartRateTab.setOnClickListener(this);

        indicatorHeartRateTab = (TextView) findViewById(R.id.tv_indicator_heartrate);
        indicatorHeartRateTab.setOnClickListener(this);

        viewFlipper = (ViewFlipper) findViewById(R.id.view_fliper);
        morningValueText = (TextView) findViewById(R.id.num_one);
        restingValueText = (TextView) findViewById(R.id.num_two);
        maxValueText = (TextView) findViewById(R.id.num_three);

        zoneProgressOne = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_one);
        zoneProgressTwo = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_two);
        zoneProgressThree = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_three);
        zoneProgressFour = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_four);
        zoneProgressFive = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_five);
        zoneProgressSix = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_six);
        zoneProgressSeven = (PhiProgressBar) findViewById(R.id.heartrate_zone_progressbar_seven);
        fullScreenButton = (IconFontTextView) findViewById(R.id.tv_full_screen);
        fullScreenButton.setOnClickListener(this);

        landBackButton = (IconFontTextView) findViewById(R.id.land_back_to_port);
        landBackButton.setOnClickListener(this);

        redLineOne = findViewById(R.id.red_bottom_line_one);
        redLineTwo = findViewById(R.id.red_bottom_line_two);

        dateText = (TextView) findViewById(R.id.tv_linechart_date);
        descriptionLayout = (LinearLayout) findViewById(R.id.tv_linechart_description);

        morningAboutIcon = (ImageView) findViewById(R.id.morning_pulse_about);
        morningAboutIcon.setOnClickListener(this);
        restingAboutIcon = (ImageView) findViewById(R.id.resting_heartrate_about);
        restingAboutIcon.setOnClickListener(this);

        lineChart = (LineChart) findViewById(R.id.line_chart);

    }

    /**
     * Selects a day and loads it when needed. synchronized makes the check-and-set of currentItem
     * one step. currentItem is set before loading starts, so repeat calls for the same day are
     * dropped even while its load is running. Repository reads and the download request run on the
     * IO thread, and the UI is redrawn only through handler messages.
     */
    private synchronized void update(final int position) {
        LogUtil2.debug(TAG, "update position=" + position + "  currentItem=" + currentItem);
        if (position != currentItem) {
            currentItem = position;
            Observable observable = Observable.create(new Observable.OnSubscribe<HeartrateEnhanceBean>() {
                @Override
                public void call(Subscriber<? super HeartrateEnhanceBean> observer) {
                    try {
                        // A day is read again when it is not cached, has no sample list, has an
                        // empty sample list, or is today.
                        if (!dataMap.containsKey(position)
                                || dataMap.get(position).getHeartrates() == null
                                || dataMap.get(position).getHeartrates().isEmpty()
                                || position == 0) { // 当天的数据每次都重新加载

                            List<HeartRateTable> heartrates = new ArrayList<HeartRateTable>();
                            Calendar calendar = Calendar.getInstance();
                            // The calendar keeps the current time of day and is moved back
                            // position days.
                            calendar.add(Calendar.DAY_OF_MONTH, -position);//t天的时间
                            HeartrateEnhanceBean hre = new HeartrateEnhanceBean();
                            hre.setSports(mDataRepository.getSportsByDayForCurrentMac(calendar.getTime()));
                            SleepQueryResult sleepData = mDataRepository.querySleep(calendar.getTime(), calendar.getTime());
                            hre.setSleepQueryResult(sleepData);
                            // Sleep is read for this day and for the next one. The calendar steps
                            // forward a day for the second read and back again, so the resting,
                            // maximum and sample queries use the selected day.
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            SleepQueryResult nextSleepData = mDataRepository.querySleep(calendar.getTime(), calendar.getTime());
                            hre.setSleepQueryResultNext(nextSleepData);
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                            RestingHeartRate restingHeartRate = mDataRepository.getRestingHeartRateOn(calendar.getTime());
                            hre.setRestingHeartRate(restingHeartRate);

                            // The maximum is looked up between the day's start and end in seconds,
                            // while the sample list below uses the day's start and end as dates.
                            HeartRateTable maxHeartRate = mDataRepository.getHeartRateRange(DateUtils.getDayStartSeconds(calendar.getTime()), DateUtils.getDayEndSeconds(calendar.getTime()));
                            hre.setMaxHeartRateInDay(maxHeartRate);
                            heartrates.clear();
                            heartrates.addAll(mDataRepository.getHeartRates(DateUtils.getDayStartOf(calendar.getTime()), DateUtils.getDayEndOf(calendar.getTime()), true));
                            hre.setHeartrates(heartrates);

                            // The bean is cached before any download starts, so the
                            // ChartDataCallback below refills this same cached object when the
                            // download finishes.
                            dataMap.put(position, hre);

                            // With no local samples, the day's range is downloaded, and the
                            // callback posts the refresh messages itself. With samples present,
                            // the chart item is redrawn at once.
                            if (heartrates == null || heartrates.isEmpty()) {

                                final Date zdate = calendar.getTime();
                                LogUtil2.debug(TAG, "calendar.getTime()=" + calendar.getTime());
                                DownloadToClient.getInstance()
                                        .downloadTypeOptional("HeartRateBean", true, DateUtils.getDayStart(calendar.getTime()).getTime()
                                                , DateUtils.getDayEndOf(calendar.getTime()).getTime(), new ChartDataCallback(hre, handler,mDataRepository, currentItem, position, zdate));
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_NOTIFY_CHART;
                                msg.arg1 = position;
                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                        // A data refresh is sent even for a cached day, and any refresh still
                        // queued is removed first, so a queued refresh for an earlier selection
                        // does not run after this one. handler is null after onDestroy, which
                        // stops both sends.
                        Message msg = new Message();
                        msg.what = MSG_REFRESH_DATA;
                        msg.arg1 = position;
                        if (handler != null) {
                            handler.removeMessages(MSG_REFRESH_DATA);
                            handler.sendMessage(msg);
                        }
                        observer.onCompleted();
                    } catch (Exception e) {
                        observer.onError(e);
                    }
                }
            });
            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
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
                            refreshUI(position);
                            chartAdapter.notifyItemChanged(position);
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    private void refreshUI(final int position) {
        // Fills the summary values, zone bars and date label for one cached day on the main
        // thread; a position with no cached day is only logged.
        LogUtil2.debug(TAG, "updateUI");

        if (dataMap.get(position) == null) {
            LogUtil2.error(TAG, "data.get(" + position + ") == null");
            return;
        }

        //设置早晨静息心率值
        currentRestingHeartRate = dataMap.get(position).getRestingHeartRate();
        if (currentRestingHeartRate != null) {
            // Zero or negative morning and resting values display as "- -", the same as a missing
            // record.
            morningValueText.setText(currentRestingHeartRate.getMorningHr() <= 0 ? "- -" : String.valueOf(currentRestingHeartRate.getMorningHr()));
            restingValueText.setText(currentRestingHeartRate.getRestingHr() <= 0 ? "- -" : String.valueOf(currentRestingHeartRate.getRestingHr()));
        } else {
            morningValueText.setText("- -");
            restingValueText.setText("- -");
        }
        HeartRateTable maxHeartRate = dataMap.get(position).getMaxHeartRateInDay();
        // The day's maximum is shown only when a record exists and isLegal reports true.
        if (maxHeartRate != null && maxHeartRate.isLegal()) {
            LogUtil2.debug(TAG, "最大心率为：" + maxHeartRate.getHeartRate());
            maxValueText.setText(String.valueOf(maxHeartRate.getHeartRate()));
        } else {
            LogUtil2.debug(TAG, "无最大心率");
            maxValueText.setText("- -");
        }
        //对progressbar设置
        try {
            LogUtil2.debug(TAG, "===ProgressBar设置开始");
            zoneOneDuration = 0;
            zoneTwoDuration = 0;
            zoneThreeDuration = 0;
            zoneFourDuration = 0;
            zoneFiveDuration = 0;
            zoneSixDuration = 0;
            sleepDuration = 0;

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -position);//t天的时间
            // 未使用
            HeartrateEnhanceBean heartrateEnhanceBean = new HeartrateEnhanceBean();
            // 获取当天的心率数据

            List<HeartRateTable> heartRateTableAll = dataMap.get(position).getHeartrates();


            LogUtil2.debug(TAG, "===heartRateTableAll点数量为：" + heartRateTableAll.size());
            List<HeartRateTable> heartRateTableAllUse = new ArrayList<HeartRateTable>();

            // 去除采样异常点
            for (int i = 0; i < heartRateTableAll.size(); i++) {
                // Samples of 255 or more are left out, and every later step uses only the filtered
                // list.
                if (heartRateTableAll.get(i).getHeartRate() < 0xFF) {
                    heartRateTableAllUse.add(heartRateTableAll.get(i));
                }
            }
            int listSize = heartRateTableAllUse.size();
            LogUtil2.debug(TAG, "===heartrate的点数量为：" + listSize);


            //设置每天总数
            heartRateCount = listSize;
            if (heartRateCount <= 0) { // 设定除数
                heartRateCount = 1;
            }
            // 从列表末尾开始遍历
            int k = listSize - 1;

            // 睡眠开始时间戳
            long heartRateStartSecond = 0;
            // 睡眠结束时间戳
            long heartRateEndSecond = 0;
            // 一天起始时间戳
            long allDayStartSecond = 0;
            // 一天终止时间戳
            long allDayEndSecond = 0;


            // 睡眠时间戳
            heartRateStartSecond = dataMap.get(position).getSleepQueryResult().getStartTime();
            heartRateEndSecond = dataMap.get(position).getSleepQueryResult().getEndTime();
            // 一天的起始时间
            allDayStartSecond = DateUtils.getDayStartSeconds(calendar.getTime());
            allDayEndSecond = DateUtils.getDayEndSeconds(calendar.getTime());
            LogUtil2.debug(TAG, "===一天开始时间戳：" + allDayStartSecond);
            LogUtil2.debug(TAG, "===一天结束时间戳：" + allDayEndSecond);
            LogUtil2.debug(TAG, "===睡眠开始时间戳：" + heartRateStartSecond);
            LogUtil2.debug(TAG, "===睡眠结束时间戳：" + heartRateEndSecond);

            LogUtil2.debug(TAG, "===Calendar:" + calendar.getTime().toString());
            // A missing sleep start is taken as midnight of the day, and a missing end as equal to
            // the start; when both are missing the sleep range is empty.
            if (heartRateStartSecond == 0) { // 无数据
                heartRateStartSecond = allDayStartSecond;
            }
            if (heartRateEndSecond == 0) { // 无数据
                heartRateEndSecond = heartRateStartSecond;
            }
            SleepQueryResult nextSleepQueryResult;
            calendar.add(Calendar.DAY_OF_MONTH, 1);

            // 下一天的睡眠
            nextSleepQueryResult = dataMap.get(position).getSleepQueryResultNext();

            // A next-day sleep with a start of 0 counts as none, which sends the day into the
            // branches that ignore sleep starting tonight.
            if (nextSleepQueryResult.getStartTime() == 0) {
                nextSleepQueryResult = null;
            }
            LogUtil2.debug(TAG, "===Calendar加一：" + calendar.getTime().toString());

            LogUtil2.debug(TAG, "===判断是否为空");
            if (nextSleepQueryResult == null) {
                LogUtil2.debug(TAG, "===判断为空::::");
            } else if (nextSleepQueryResult != null) {
                LogUtil2.debug(TAG, "===判断不为空：：：：");
                LogUtil2.debug(TAG, nextSleepQueryResult.getStartTime() + "这是下一天睡眠开始的时间戳");
                LogUtil2.debug(TAG, nextSleepQueryResult.getEndTime() + "这是下一天睡眠结束的时间戳");

            }
            // Four cases follow, depending on whether this day's sleep began before midnight and
            // whether the next sleep starts before this day ends. Within each loop the ranges are
            // tested in order, and the first match decides whether the sample adds sleep time or
            // zone time; a sample matching none is only logged.
            if (heartRateStartSecond < allDayStartSecond) { // 开始时间小于本天00:00:00时间
                LogUtil2.debug(TAG, "===睡眠开始时间小于本天开始时间");
                if (nextSleepQueryResult != null && nextSleepQueryResult.getStartTime() < allDayEndSecond) {// 下一天存在睡眠时间，睡眠开始时间小于本天结束时间
                    LogUtil2.debug(TAG, "===如果下一天存在睡眠时间，并且睡眠开始时间小于本天结束时间");
                    // Sleep began the evening before and another starts tonight, so next sleep
                    // start to day end and midnight to sleep end add sleep, and the stretch
                    // between them adds zone time. For sleep ending 07:00 and next sleep at 22:30,
                    // a sample at 12:00 adds zone time and samples at 03:00 or 23:00 add sleep.
                    while (k >= 0) {
                        long sampleTime = heartRateTableAllUse.get(k).getSampleTime();


                        long nextSampleTime;
                        if (k != 0) {
                            nextSampleTime = heartRateTableAllUse.get(k - 1).getSampleTime();
                        } else {// 最后一个点
                            nextSampleTime = sampleTime;
                        }


                        // 心率点在下一段睡眠开始之后
                        if (sampleTime >= nextSleepQueryResult.getStartTime() && sampleTime <= allDayEndSecond) {
                            addSleepDuration(sampleTime, nextSampleTime);
                            k--;
                        }
                        // 心率点在两段睡眠之间
                        else if (sampleTime >= heartRateEndSecond && sampleTime <= nextSleepQueryResult.getStartTime()) {
                            addHeartRateDuration(heartRateTableAllUse.get(k).getHeartRate(), sampleTime, nextSampleTime, userAge);
                            k--;
                        }
                        // 心率点在0:00到睡眠结束之间
                        else if (sampleTime >= allDayStartSecond && sampleTime <= heartRateEndSecond) {
                            addSleepDuration(sampleTime, nextSampleTime);
                            k--;
                        }
                        // 存在不算入心率
                        else {
                            LogUtil2.debug(TAG, "===存在不计入的心率第" + k + "个点(第一个else)");
                            k--;
                        }

                    }
                } else {
                    LogUtil2.debug(TAG, "===下一天睡眠为空，不存在睡眠 或者 下一天睡眠时间不在本天");
                    // 下一天睡眠不存在，或者下一天睡眠时间不在本天
                    while (k >= 0) {
                        long sampleTime = heartRateTableAllUse.get(k).getSampleTime();

                        long nextSampleTime = 0;
                        if (k != 0) {
                            nextSampleTime = heartRateTableAllUse.get(k - 1).getSampleTime();
                        } else {
                            nextSampleTime = sampleTime;
                        }
                        // 心率点在睡眠结束之后
                        if (sampleTime <= allDayEndSecond && sampleTime >= heartRateEndSecond) {
                            addHeartRateDuration(heartRateTableAllUse.get(k).getHeartRate(), sampleTime, nextSampleTime, userAge);
                            k--;
                        }
                        // 心率点在0:00到睡眠结束之间
                        else if (sampleTime >= allDayStartSecond && sampleTime <= heartRateEndSecond) {
                            addSleepDuration(sampleTime, nextSampleTime);
                            k--;
                        }
                        //存在不算入心率
                        else {
                            LogUtil2.debug(TAG, "===存在不计入的心率第" + k + "个点(第二个else)");
                            k--;
                        }

                    }
                }
            }
            // 睡眠开始时间不早于本天0点
            else {
                LogUtil2.debug(TAG, "===睡眠时间大于0点");
                if (nextSleepQueryResult != null && nextSleepQueryResult.getStartTime() <= allDayEndSecond) {// 下一天存在睡眠，睡眠开始时间小于本天结束时间
                    LogUtil2.debug(TAG, "===如果下一天存在睡眠时间，并且睡眠开始时间小于本天结束时间");
                    // Sleep began after midnight and another starts tonight. Next sleep start to
                    // day end and this sleep's own range add sleep, while sleep end to next start
                    // and midnight to sleep start add zone time.
                    while (k >= 0) {
                        long sampleTime = heartRateTableAllUse.get(k).getSampleTime();
                        long nextSampleTime;
                        if (k != 0) {
                            nextSampleTime = heartRateTableAllUse.get(k - 1).getSampleTime();
                        } else {
                            nextSampleTime = sampleTime;
                        }

                        // 心率点在下一段睡眠开始之后
                        if (sampleTime >= nextSleepQueryResult.getStartTime() && sampleTime <= allDayEndSecond) {
                            addSleepDuration(sampleTime, nextSampleTime);
                            k--;
                        }
                        // 心率点在两段睡眠之间
                        else if (sampleTime >= heartRateEndSecond && sampleTime <= nextSleepQueryResult.getStartTime()) {
                            addHeartRateDuration(heartRateTableAllUse.get(k).getHeartRate(), sampleTime, nextSampleTime, userAge);
                            k--;
                        }
                        // 心率点在睡眠期间
                        else if (sampleTime >= heartRateStartSecond && sampleTime <= heartRateEndSecond) {
                            addSleepDuration(sampleTime, nextSampleTime);
                            k--;
                        }
                        // 心率点在0:00到睡眠开始之间
                        else if (sampleTime >= allDayStartSecond && sampleTime <= heartRateStartSecond) {
                            addHeartRateDuration(heartRateTableAllUse.get(k).getHeartRate(), sampleTime, nextSampleTime, userAge);
                            k--;
                        }
                        // 存在不算入心率
                        else {
                            LogUtil2.debug(TAG, "===存在不计入的心率第" + k + "个点(第三个else)");
                            k--;
                        }
                    }
                } else {
                    LogUtil2.debug(TAG, "===下一天睡眠为空，不存在睡眠 或者 下一天睡眠时间不在本天");
                    // 下一天睡眠不存在，或者下一天睡眠时间不在本天
                    while (k >= 0) {
                        long sampleTime = heartRateTableAllUse.get(k).getSampleTime();
                        long nextSampleTime;
                        if (k != 0) {
                            nextSampleTime = heartRateTableAllUse.get(k - 1).getSampleTime();
                        } else {
                            nextSampleTime = sampleTime;
                        }
                        // 心率点在睡眠结束之后
                        if (sampleTime <= allDayEndSecond && sampleTime >= heartRateEndSecond) {
                            addHeartRateDuration(heartRateTableAllUse.get(k).getHeartRate(), sampleTime, nextSampleTime, userAge);
                            k--;
                        }
                        // 心率点在0:00到睡眠结束之间
                        else if (sampleTime >= allDayStartSecond && sampleTime <= heartRateEndSecond) {
                            addSleepDuration(sampleTime, nextSampleTime);
                            k--;
                        }
                        // 心率点在0:00到睡眠开始之间
                        else if (sampleTime >= allDayStartSecond && sampleTime <= heartRateStartSecond) {
                            addHeartRateDuration(heartRateTableAllUse.get(k).getHeartRate(), sampleTime, nextSampleTime, userAge);
                            k--;
                        }
                        //存在不算入心率
                        else {
                            LogUtil2.debug(TAG, "===存在不计入的心率第" + k + "个点(第四个else)");
                            k--;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A failure here, such as a missing sleep result, is only logged, and the bars are
            // then drawn from whatever durations were added before it.
            LogUtil2.debug(TAG, "设置progressBar出错" + e.getMessage());
        }
        LogUtil2.debug(TAG, "first progressbar:" + zoneOneDuration);
        LogUtil2.debug(TAG, "second progressbar" + zoneTwoDuration);
        LogUtil2.debug(TAG, "third progressbar" + zoneThreeDuration);
        LogUtil2.debug(TAG, "forth progressbar" + zoneFourDuration);
        LogUtil2.debug(TAG, "fifth progressbar" + zoneFiveDuration);
        LogUtil2.debug(TAG, "sixth progressbar" + zoneSixDuration);
        LogUtil2.debug(TAG, "seventh progressbar" + sleepDuration);
        LogUtil2.debug(TAG, "总数sum:" + heartRateCount);
        // Each bar is its share of all counted seconds, truncated to a whole percent, and zone six
        // takes the remainder when the day's raw list is not empty. For 1000 s in each of zones
        // one, two and six this gives 33, 33 and 34. With nothing counted, 0 / 0f is NaN, which
        // casts to 0, so zone six then shows 100.
        int summary = zoneOneDuration + zoneTwoDuration + zoneThreeDuration + zoneFourDuration + zoneFiveDuration + zoneSixDuration + sleepDuration;
        int per1 = (int) ((zoneOneDuration / (float) summary) * 100);
        int per2 = (int) ((zoneTwoDuration / (float) summary) * 100);
        int per3 = (int) ((zoneThreeDuration / (float) summary) * 100);
        int per4 = (int) ((zoneFourDuration / (float) summary) * 100);
        int per5 = (int) ((zoneFiveDuration / (float) summary) * 100);
        int per7 = (int) ((sleepDuration / (float) summary) * 100);
        int per6 = 0;
        if (dataMap.get(position).getHeartrates().size() != 0) {
            per6 = 100 - per1 - per2 - per3 - per4 - per5 - per7;
        }
        LogUtil2.debug(TAG, "first progressbar:" + per1);
        LogUtil2.debug(TAG, "second progressbar" + per2);
        LogUtil2.debug(TAG, "third progressbar" + per3);
        LogUtil2.debug(TAG, "forth progressbar" + per4);
        LogUtil2.debug(TAG, "fifth progressbar" + per5);
        LogUtil2.debug(TAG, "sixth progressbar" + per6);
        LogUtil2.debug(TAG, "seventh progressbar" + per7);
        zoneProgressOne.setProgress(per1);
        zoneProgressTwo.setProgress(per2);
        zoneProgressThree.setProgress(per3);
        zoneProgressFour.setProgress(per4);
        zoneProgressFive.setProgress(per5);
        zoneProgressSix.setProgress(per6);
        zoneProgressSeven.setProgress(per7);
        heartRateCount = 1;// 重置
        //设定当天的日期
        SimpleDateFormat formate = new SimpleDateFormat("yyyy/M/d");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -position);//t天的时间
        dateText.setText(formate.format(calendar.getTime()));
    }

    @Override
    public void onClick(View v) {
        // Full screen opens HeartRateActivity2 with the selected position in "current_item".
        if (v == fullScreenButton) {
            Intent intent = new Intent(HeartRateActivity.this, HeartRateActivity2.class);
            intent.putExtra("current_item", currentItem);
            startActivity(intent);
        } else if (v == landBackButton) {
        } else if (v == dayHeartRateTab) {
            // Child 0 is the daily view shown with its date label; child 1 is the indicator view
            // shown with the description block. The red underline and the text colours mark the
            // chosen tab.
            viewFlipper.setDisplayedChild(0);
            // 设置按钮UI
            redLineOne.setVisibility(View.VISIBLE);
            redLineTwo.setVisibility(View.GONE);
            dayHeartRateTab.setTextColor(getResources().getColor(R.color.main_page_selected));
            indicatorHeartRateTab.setTextColor(getResources().getColor(R.color.air_polltion_bg_300_500));

            dateText.setVisibility(View.VISIBLE);
            descriptionLayout.setVisibility(View.GONE);

        } else if (v == indicatorHeartRateTab) {
            viewFlipper.setDisplayedChild(1);

            // 设置按钮UI
            redLineOne.setVisibility(View.GONE);
            redLineTwo.setVisibility(View.VISIBLE);
            dayHeartRateTab.setTextColor(getResources().getColor(R.color.air_polltion_bg_300_500));
            indicatorHeartRateTab.setTextColor(getResources().getColor(R.color.main_page_selected));

            dateText.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.VISIBLE);

        } else if (v == morningAboutIcon) {
            // 0 and 1 pick the morning and resting content in showAboutDialog.
            showAboutDialog(0);
        } else if (v == restingAboutIcon) {
            showAboutDialog(1);
        }
    }

    public void startShare() {
        // Builds one image from a header and the heart-rate layout for ShareActivity. The share
        // date is set and the current item rebound first, and the capture runs 200 ms later on the
        // main thread, after that rebind has been posted.
        System.gc();
        setShareDate();
        chartAdapter.notifyItemChanged(currentItem);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = getLayoutInflater();
                // The header is inflated without a parent, so it is never attached to the screen
                // and is only captured.
                shareHeadView = inflater.inflate(R.layout.sleep_heart_share_head, null);
                shareLayout = findViewById(R.id.share_heartrate_linearlayout);
                TextView heartRateTextView = (TextView) shareHeadView.findViewById(R.id.tv_sleep_heart_share_date);
                heartRateTextView.setText(shareDate + " 心率分布");
                Intent share = new Intent(HeartRateActivity.this, ShareActivity.class);
                shareLayout.setBackgroundColor(getResources().getColor(R.color.white));
                // The header image is stacked above the layout image and encoded as PNG bytes,
                // passed in the "share_bmp" extra.
                byte[] data = ShareUtils.toPngBytes(ShareUtils.mergeBitmapsVertically(ShareUtils.captureView(shareHeadView), ShareUtils.captureLaidOutView(shareLayout)));
                share.putExtra("share_bmp", data);
                startActivity(share);
            }
        }, 200L);
    }

    /**
     * 拿出分享的日期
     */
    public void setShareDate() {
        Calendar cal = Calendar.getInstance();
        LogUtil2.debug(TAG, "setShareDate currentItem=" + currentItem);
        // The share date is currentItem days before today, formatted by
        // DateUtils.formatChineseFullDate.
        cal.add(Calendar.DATE, -currentItem);
        shareDate = DateUtils.formatChineseFullDate(cal.getTime());
    }

    /**
     * 切换天数
     */
    @Override
    public void onTabSelected(int position) {
        // A tab tap scrolls the chart list to the same position and selects it; update returns
        // early when that day is already current.
        LogUtil2.debug(TAG, "onTabSelected:" + position);
        chartRecyclerView.scrollToPosition(position);
        chartAdapter.setCurrentItem(position);
        update(position);

    }

    /**
     * 添加各区心率水平的时间
     * 只添加整个心率时间段内映射到的区域上的时间即可
     *
     * @param tempHeartRate 需要映射到Progressbar上的心率值
     * @param firstTime     当前心率点的采样时间
     * @param nextTime      相邻心率点的采样时间
     * @param age           用户年龄
     */
    public void addHeartRateDuration(int tempHeartRate, long firstTime, long nextTime, int age) {
        // Adds the span from this sample to the next one to a zone, taking 220 - age as the top
        // rate. Equal times, as for the last sample, count as 450 s, and spans over 1800 s are a
        // gap and add nothing. At age 30 the top is 190, so 175 lands in zone one, 130 in zone
        // four, and 90 or anything above 190 falls through to zone six.
        long heartRateDuration;
        //相等时候单独判断
        if (0 == nextTime - firstTime) {
            heartRateDuration = 450;
        } else {
            heartRateDuration = nextTime - firstTime;
        }
        if (heartRateDuration <= 1800) {
            if (tempHeartRate > (220 - age) * 0.9 && tempHeartRate <= (220 - age) * 1.0) {
                zoneOneDuration = (int) (heartRateDuration + zoneOneDuration);
            } else if (tempHeartRate > (220 - age) * 0.8 && tempHeartRate <= (220 - age) * 0.9) {
                zoneTwoDuration = (int) (heartRateDuration + zoneTwoDuration);
            } else if (tempHeartRate > (220 - age) * 0.7 && tempHeartRate <= (220 - age) * 0.8) {
                zoneThreeDuration = (int) (heartRateDuration + zoneThreeDuration);
            } else if (tempHeartRate > (220 - age) * 0.6 && tempHeartRate <= (220 - age) * 0.7) {
                zoneFourDuration = (int) (heartRateDuration + zoneFourDuration);
            } else if (tempHeartRate > (220 - age) * 0.5 && tempHeartRate <= (220 - age) * 0.6) {
                zoneFiveDuration = (int) (heartRateDuration + zoneFiveDuration);
            } else {
                zoneSixDuration = (int) (heartRateDuration + zoneSixDuration);
            }
        } else {
            LogUtil2.debug(TAG, "间断");
        }
    }

    /**
     * 添加睡眠的时间
     *
     * @param firstTime 当前心率点的采样时间
     * @param nextTime  相邻心率点的采样时间
     */
    public void addSleepDuration(long firstTime, long nextTime) {
        // Sleep spans up to 1920 s are added, and longer ones are gaps that add nothing. Equal
        // times add 0, unlike the 450 s used for zone time.
        long duration = nextTime - firstTime;
        if (duration <= 1920) {
            sleepDuration = (int) (duration + sleepDuration);
        }

    }

    public void showAboutDialog(int viewId) {
        // viewId 0 shows the morning value and 1 the resting value, each taken from the day last
        // shown by refreshUI, and missing or non-positive values show "- -". Any other id leaves
        // all three texts empty.
        String rateText = "";
        String rateName = "";
        String titleText = "";
        if (viewId == 0) {
            rateText = currentRestingHeartRate != null && currentRestingHeartRate.getMorningHr() > 0
                    ? String.valueOf(currentRestingHeartRate.getMorningHr()) : "- -";
            rateName = getResources().getString(R.string.morning_pulse);
            titleText = getResources().getString(R.string.heartrate_dialog_morning_pulse);
        } else if (1 == viewId) {
            // resting heart rate
            rateText = currentRestingHeartRate != null && currentRestingHeartRate.getRestingHr() > 0
                    ? String.valueOf(currentRestingHeartRate.getRestingHr()) : "- -";
            rateName = getResources().getString(R.string.resting_heart_rate);
            titleText = getResources().getString(R.string.heartrate_dialog_resting_heartrate);
        }

        PhiDialogBuilder dialog = new PhiDialogBuilder(this)
                .title(rateText)
                .titlename(rateName)
                .desc(titleText)
                .sureText(getString(R.string.got_it))
                .setCancelable(false)
                .setSureOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
        dialog.build()
                .show();


    }

    /**
     * Maps each message to redraw work for the day in arg1: MSG_REFRESH_ITEM redraws both the
     * summary and the chart item, MSG_REFRESH_DATA only the summary, and MSG_NOTIFY_CHART only the
     * chart item.
     */
    private class HeartRateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_ITEM) {
                refreshUI(msg.arg1);
                chartAdapter.notifyItemChanged(msg.arg1);
            } else if (msg.what == MSG_REFRESH_DATA) {
                refreshUI(msg.arg1);
            } else if (msg.what == MSG_NOTIFY_CHART) {
                chartAdapter.notifyItemChanged(msg.arg1);
            }
        }
    }

    /**
     * Download callback for one day. It refills the cached bean it was given, so dataMap sees the
     * new samples without another put. It holds the handler through a WeakReference, so a pending
     * download does not keep the handler, and through it this activity, strongly reachable.
     */
    private static class ChartDataCallback implements DownloadToClient.DownloadCallback {

        private HeartrateEnhanceBean heartRateData;
        private WeakReference<HeartRateHandler> handlerRef;
        private DataRepository mDataRepository;
        private int currentItem;
        private int position;
        private java.util.Date date;

        public ChartDataCallback(HeartrateEnhanceBean data, HeartRateHandler weakHandle
                , DataRepository mDataRepository, int currentItem, int position, java.util.Date date) {
            this.heartRateData = data;
            handlerRef = new WeakReference<>(weakHandle);
            this.mDataRepository = mDataRepository;
            // currentItem is the selection at the time the request was made, and it is compared
            // with position to decide whether the summary is refreshed.
            this.currentItem = currentItem;
            this.position = position;
            this.date = date;
        }

        @Override
        public void onDownloadComplete(String type, boolean success) {
            if (success) {

                // After a successful download, the day's samples and its maximum are read again
                // from the repository into the cached bean.
                heartRateData.getHeartrates().clear();
                heartRateData.getHeartrates().addAll(mDataRepository.getHeartRates(DateUtils
                        .getDayStartOf(date), DateUtils.getDayEndOf(date)
                        , true));

                HeartRateTable maxHeartRate = mDataRepository.getHeartRateRange(DateUtils
                        .getDayStartSeconds(date), DateUtils.getDayEndSeconds(date));
                heartRateData.setMaxHeartRateInDay(maxHeartRate);
                Message msg = new Message();
                msg.what = MSG_REFRESH_DATA;
                msg.arg1 = position;
                // The summary is refreshed only while the handler is still reachable and the day
                // was the selection when the request was made. The chart item message below is
                // sent after success and failure alike.
                if (handlerRef.get() != null && position == currentItem) {
                    handlerRef.get().sendMessage(msg);
                }
                LogUtil2.debug(TAG, "web Heartrate data download complete. position=" + position + ",currentItem=" + currentItem);
            } else {
                LogUtil2.debug(TAG, "item " + position + " download from network error.");
            }

            Message msg = new Message();
            msg.what = MSG_NOTIFY_CHART;
            msg.arg1 = position;
            LogUtil2.debug(TAG, "jdoe MSG_UPDATE_CHART position=" + position);
            if (handlerRef.get() != null) {
                LogUtil2.debug(TAG, "jdoe weakHandler.get() != null");
                handlerRef.get().sendMessage(msg);
            }

        }

    }

    /**
     * Chart marker that shows the touched point's Y value as a whole number.
     */
    public class HeartRateMarkerView extends MarkerView {

        private TextView valueText;
        private MPPointF mOffset;

        public HeartRateMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            valueText = (TextView) findViewById(R.id.tv_value);
        }

        // refresh event handler whenever a highlight has changed
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The cast truncates, so a Y of 72.8 shows as 72.
            valueText.setText("" + (int) e.getY());
            super.refreshContent(e, highlight);
        }

        //定义偏移量
        @Override
        public MPPointF getOffset() {
            // Worked out once and then reused: half the width to the left and the full height
            // upward, which centres the marker horizontally above the touched point.
            if (mOffset == null) {
                //让点击点为中心点
                mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
            }
            return mOffset;
        }
    }
}
