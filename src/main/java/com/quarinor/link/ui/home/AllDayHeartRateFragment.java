/*
 * Shows one day of heart-rate samples as a line chart, with that day's morning, resting and
 * highest rates, and lets the user step or fling between days counted back from today. Days are
 * loaded in pages of five. loadHeartRateData either builds a page from the local repository on a
 * background thread or asks for a remote download of it. buildDayEntries turns each day into 180
 * averaged slots of 480 seconds. Background threads hand their results to mHandler, which fills
 * dayEntries for drawing. dayRecords keeps each day's raw samples for the stats; both lists are
 * indexed by days ago, and builds hold the fragment's lock.
 */
package com.quarinor.link.ui.home;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.presenter.home.RestingHeartRatePresenterImpl;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.ui.holder.PagingScrollHelper;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.alertdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click listener itself so the two arrow layouts both route through onClick.
 */
public class AllDayHeartRateFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = AllDayHeartRateFragment.class.getSimpleName();

    private static final String PLACEHOLDER = "---";

    private RecyclerView recyclerView;
    private PagingScrollHelper pagingScrollHelper = new PagingScrollHelper();
    private long todayStart = DateUtils.getDayEndSeconds(new Date(System.currentTimeMillis()));

    /**
     * Highest page requested so far; showNextPage raises it when the user reaches the last built
     * day.
     */
    private int mCurrentPage = 0;
    /**
     * Page p covers days p*5 through p*5+4 ago, so page 1 is days 5 to 9.
     */
    private int daysPerPage = 5;
    /**
     * buildDayEntries clears this once it builds a day at or past earliestDistanceNow; page loops
     * stop on it, and showNextPage then shows the no-more-data toast.
     */
    private boolean canContinueLoading = true;// 是否可以继续加载新数据
    private boolean isFirstLoad = true; //是否首次加载
    private RestingHeartRatePresenterImpl presenter;
    /**
     * Values of Message.what for mHandler; the range message carries its day span in a Bundle,
     * while the page and day messages carry their points in obj.
     */
    private int MSG_RANGE_FETCHED = 0x01a5; //远程数据已下载完成
    private int MSG_PAGE_READY = 0x01a6; //多天数据准备完毕
    private int MSG_DAY_READY = 0x01a7; //一天的数据准备完毕
    private int MSG_ALL_DONE = 0x01a8;//一个月的数据准备完毕
    private int MSG_SHOW_LOADING = 0x01a9;//显示加载弹框
    /**
     * 0 until the first page is built, 1 after that first local build, 2 once page 0 has been
     * asked for again through the download path, 3 after the range rebuild trims dayRecords once.
     */
    private int loadPhase = 0;// 加载阶段计数
    /**
     * 0 is today and larger values are older days; it indexes both dayEntries and dayRecords.
     */
    private int currentIndex = 0;//当前展示的天的索引

    List<List<Integer>> dayExtremes = new ArrayList<>();
    /**
     * Chart points per day, indexed by days ago; only handler messages add to or clear it.
     */
    private List<List<Entry>> dayEntries = new ArrayList<List<Entry>>();//将展示到页面上的的数据链表
    private List<List<Entry>> pendingEntries = new ArrayList<List<Entry>>();//待展示到页面上的的数据链表
    /**
     * Range of the last download passed on to the handler; a completion for the same range is
     * dropped.
     */
    private Date lastFromDate, lastToDate;//请求远程数据的起点日期与终点日期

    /**
     * Built without a Looper, so it handles messages on the thread that creates the fragment; the
     * build threads post here so list and view updates happen on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs after a download completes: the downloaded days are rebuilt from the repository
            // on a new thread, and the loading dialog is dismissed without waiting for that
            // rebuild.
            if (msg.what == MSG_RANGE_FETCHED) {
                Bundle data = msg.getData();
                int fromDay = data.getInt("fromDay");
                int toDay = data.getInt("toDay");
                LogUtil2.debug(TAG, "zed 分页下载成功 HeartRateDetailsDelegate  fromDay : " + fromDay + "   toDay : " + toDay);
                new Thread() {
                    public void run() {
                        try {
                            pendingEntries.clear();
                            // Days are built oldest index last, from toDay up to fromDay
                            // inclusive, off the main thread, one builder at a time. Each result
                            // is handed to the main thread as the object of MSG_DAY_READY with its
                            // day index, so a day already built locally is replaced rather than
                            // added again.
                            synchronized (AllDayHeartRateFragment.this) {
                                for (int i = toDay; i < fromDay + 1 && canContinueLoading; i++) {
                                    // This runs at most once, because loadPhase moves past 2 here,
                                    // and only for a day already built, which the loop builds again.
                                    if (loadPhase == 2
                                            && i < dayRecords.size()
                                            && dayRecords.size() >= 1
                                            && dayRecords != null
                                            && dayRecords.size() >= dayEntries.size()
                                            && dayEntries != null
                                            && dayEntries.size() >= dayEntries.size()) {
                                        dayRecords.remove(dayRecords.size() - 1);
                                        loadPhase++;
                                    }
                                    List<Entry> entries = buildDayEntries(i);
                                    Message message = Message.obtain();
                                    message.what = MSG_DAY_READY;
                                    message.arg1 = i;
                                    message.obj = entries;
                                    mHandler.sendMessageDelayed(message, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }.start();

                loadingDialog.dismiss();
            } else if (msg.what == MSG_PAGE_READY) {
                LogUtil2.debug(TAG, "zed call for循环线程为 : " + Thread.currentThread().getName());
                // A page arrives as one list per day in index order and is appended, so indexes
                // stay equal to days ago only while pages arrive in page order.
                dayEntries.addAll((List<List<Entry>>) msg.obj);
                // Only the first page draws today and fills the stats; later pages only extend the
                // list.
                if (isFirstPage) {
                    AppUtils.dismissDialog();
                    if (dayEntries != null && dayEntries.size() > 0) {
                        setData(dayEntries.get(0));
                    }
                    initData();
                    isFirstPage = false;
                }
                loadingDialog.dismiss();
            } else if (msg.what == MSG_DAY_READY) {
                AppUtils.dismissDialog();
                // A day already in the list is replaced; otherwise it is appended, which lands at
                // its own index only when it is the next one after the list end.
                if (msg.arg1 < dayEntries.size()) {
                    dayEntries.set(msg.arg1, (List<Entry>) msg.obj);
                } else {
                    dayEntries.add((List<Entry>) msg.obj);
                }
            } else if (msg.what == MSG_ALL_DONE) {
                LogUtil2.debug(TAG, "zed 心率近一个月数据下载完成");
                // Drops every built day and restarts from page 0 as on first open; dayRecords is
                // cleared under the fragment lock so no build thread is writing to it at the same
                // time.
                dayEntries.clear();
                synchronized (AllDayHeartRateFragment.this) {
                    dayRecords.clear();
                }
                isFirstPage = true;
                currentIndex = 0;
                mChart.invalidate();
                loadHeartRateData(0);
                // With loadPhase at 1 and isFirstLoad already false, the second call for page 0
                // goes down the download path and moves the phase on.
                if (!isFirstLoad && canContinueLoading && loadPhase == 1) {
                    loadHeartRateData(0);
                    loadPhase++;
                }
            } else if (msg.what == MSG_SHOW_LOADING) {
                // The fragment may be detached by the time this message runs; the dialog is then
                // not shown.
                if (getActivity() != null) {
                    loadingDialog.show();
                }
            }
        }
    };

    ArrayList<BarEntry> barEntries = new ArrayList<>();

    private boolean isFirstPage = true;
    private HeartRateTable heartRateTable;//心率数据库表
    private LineChart mChart;
    private TextView morningHeartRateText;
    private TextView mAverageHeartRate;
    private TextView mHighestHeartRate;
    private TextView switchDateText;
    private RelativeLayout beforeDayLayout;
    private RelativeLayout afterDayLayout;

    private RelativeLayout morningContent;
    private FrameLayout divider;
    private LoadingDialog loadingDialog;

    private ImageView morningNoDataImage;
    private RelativeLayout morningLayout;
    private ImageView restingNoDataImage;
    private RelativeLayout restingLayout;
    private ImageView highestNoDataImage;
    private RelativeLayout highestLayout;
    /**
     * Raw samples per day, indexed by days ago like dayEntries; build threads write it while
     * holding the fragment lock.
     */
    private List<List<HeartRateTable>> dayRecords = new ArrayList<List<HeartRateTable>>();
    /**
     * Seconds since the epoch as a decimal string: the earlier of the device sync value and the
     * newest local sample time.
     */
    private String latestSampleTime;
    /**
     * Days from latestSampleTime to now; building a day this old or older ends loading.
     */
    private int earliestDistanceNow;

    public void setPresenter(RestingHeartRatePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_day_heart_rate, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {

        mChart = (LineChart) view.findViewById(R.id.heart_rate_details_chart);

        morningHeartRateText = (TextView) view.findViewById(R.id.heart_rate_morning);
        mAverageHeartRate = (TextView) view.findViewById(R.id.heart_rate_resting);
        mHighestHeartRate = (TextView) view.findViewById(R.id.heart_rate_highest);

        morningContent = (RelativeLayout) view.findViewById(R.id.moring_content);
        divider = (FrameLayout) view.findViewById(R.id.divider1);

        morningNoDataImage = (ImageView) view.findViewById(R.id.heart_rate_morning_no_data);
        restingNoDataImage = (ImageView) view.findViewById(R.id.heart_rate_resting_no_data);
        highestNoDataImage = (ImageView) view.findViewById(R.id.heart_rate_highest_no_data);

        morningLayout = (RelativeLayout) view.findViewById(R.id.rl_heart_rate_morning);
        restingLayout = (RelativeLayout) view.findViewById(R.id.rl_heart_rate_resting);
        highestLayout = (RelativeLayout) view.findViewById(R.id.rl_heart_rate_highest);

        switchDateText = (TextView) view.findViewById(R.id.switch_date);

        beforeDayLayout = (RelativeLayout) view.findViewById(R.id.before_day);
        afterDayLayout = (RelativeLayout) view.findViewById(R.id.after_day);

        beforeDayLayout.setOnClickListener(this);
        afterDayLayout.setOnClickListener(this);

        // The chart is styled before the first load so the first page can be drawn straight into
        // it.
        initChart();
        loadHeartRateData(0);

        registerListener();
        // loadPhase is 1 only when the first call built page 0 locally; this second call then asks
        // for page 0 through the download path and moves the phase to 2.
        if (!isFirstLoad && canContinueLoading && loadPhase == 1) {
            loadHeartRateData(0);
            loadPhase++;
        }

        // The dialog is created after the first load starts; its show and dismiss calls come
        // through mHandler messages, which this thread handles only after initView returns.
        loadingDialog = new LoadingDialog(view.getContext(), false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        // Moves the dialog 130 dp up from its default position and keeps the screen behind it
        // undimmed.
        lp.y = AppUtils.dp2px(-130f); // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.setCanceledOnTouchOutside(false);

        // Draws a one-point chart and shows the loading dialog; the first page's message dismisses
        // it.
        resetToToday();
        mChart.setOnChartGestureListener(new ChartGestureHandler());
    }


    /**
     * 监听心率数据变化
     */
    public DataChangeListener.DataChangeAdapter heartRateListener = new DataChangeListener.DataChangeAdapter() {

        @Override
        public void onHeartRateModified() {
            super.onHeartRateModified();


        }
    };

    /**
     * 在Fragment中注册心率变化监听
     */
    private void registerListener() {
        // Paired with unregisterListener, which removes this same instance.
        DataRepository.peekInstance().addDatabaseListener(heartRateListener);
    }

    private void initData() {
        // Fills the stats for today and sets the date label; the value returned by
        // getLatestHeartRateAny is not kept.
        updateDayStats(0);
        String s = DateUtils.formatDate(new Date(System.currentTimeMillis()));
        switchDateText.setText(s);

        DataRepository.peekInstance().getLatestHeartRateAny();
    }

    /**
     * Synchronized on the fragment, the same lock the build threads take, so a call from the main
     * thread waits until a running build finishes. A day not yet built leaves the views unchanged.
     */
    public synchronized void updateDayStats(int index) {
        if (index < dayRecords.size()) {
            RestingHeartRate restingHeartRate;
            Integer highestHeartRate = 0;
            // Highest is the largest legal sample; with no legal sample it stays 0 and is shown as
            // ---.
            for (HeartRateTable heartRate : dayRecords.get(index)
                    ) {
                if (heartRate.isLegal() && highestHeartRate < heartRate.getHeartRate()) {
                    highestHeartRate = heartRate.getHeartRate();
                }
            }
            // Morning and resting rates come from a separate record, looked up by the day's
            // formatted date.
            String sampleTime1 = DateUtils.formatDateMillis(DateUtils.getDateDaysAgo(index).getTime());
            restingHeartRate = DataRepository.peekInstance().getRestingHeartRateByTag(sampleTime1);
            if (restingHeartRate != null) {
                morningHeartRateText.setText("" + restingHeartRate.getMorningHr());
                mAverageHeartRate.setText("" + restingHeartRate.getRestingHr());
                // Rates outside 1 to 254 are shown as ---, so 0 and 255 never reach the screen.
                if (restingHeartRate.getMorningHr() <= 0 || restingHeartRate.getMorningHr() >= 255) {
                    setPlaceholder(morningHeartRateText);
                }
                if (restingHeartRate.getRestingHr() <= 0 || restingHeartRate.getRestingHr() >= 255) {
                    setPlaceholder(mAverageHeartRate);
                }
            } else {
                setPlaceholder(morningHeartRateText);
                setPlaceholder(mAverageHeartRate);
            }
            if (highestHeartRate > 0 && highestHeartRate < 255) {
                mHighestHeartRate.setText(String.valueOf(highestHeartRate));
            } else {
                setPlaceholder(mHighestHeartRate);
            }

            // The morning row and its divider appear only for watch devices.
            if (BluetoothConfig.isWatchDevice()) {
                morningContent.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                morningContent.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns [highest below 255, lowest above 0] from a sorted copy; either is 0 when no value
     * qualifies. Example: 0, 62, 80 and 255 give [80, 62].
     */
    public List<Integer> getHeartRateExtremes(List<HeartRateTable> entries) {
        List<Integer> result = new ArrayList<>();
        List<Integer> datas = new ArrayList<>();
        for (HeartRateTable entry : entries) {
            datas.add(entry.getHeartRate());
        }
        Collections.sort(datas);

        Integer maxHeartRate = 0, minHeartRate = 0;
        // Scans from the top so readings of 255 and more are passed over.
        for (int i = datas.size() - 1; i >= 0; i--) {
            if (datas.get(i) < 255) {
                maxHeartRate = datas.get(i);
                break;
            }
        }

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) > 0) {
                minHeartRate = datas.get(i);
                break;
            }
        }
        result.add(maxHeartRate);
        result.add(minHeartRate);
        return result;
    }

    /**
     * Averages only readings from 1 to 254 with integer division, e.g. 70, 71 and 74 give 215 / 3
     * = 71. If none qualify but one reading is 255, it returns 255 so buildDayEntries fills the
     * slot from its neighbours; an empty list or one with neither returns 0.
     */
    public float averageHeartRate(List<HeartRateTable> entries) {
        List<Integer> datas = new ArrayList<>();
        short total = 0;
        int has255 = 0;
        for (HeartRateTable entry : entries) {
            if (entry.getHeartRate() > 0 && entry.getHeartRate() < 255) {
                datas.add(entry.getHeartRate());
            } else if (entry.getHeartRate() == 255) {
                has255 = 1;
            }
        }
        if (datas.size() == 0 && has255 != 0) {
            datas.add(255);
        }
        for (Integer data : datas) {
            total += data;
        }
        return datas.size() == 0 ? 0 : total / datas.size();
    }

    /**
     * Drops the fraction and pads one- and two-digit values with a leading space, so 60 becomes "
     * 60" while 120 stays, giving every label at least three characters.
     */
    public class PaddedValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String val = "" + (int) value;
            if (val.length() < 3)
                val = " " + val;
            return val;
        }
    }

    /**
     * Styles a single bar data set with its values hidden, white-ish borders and bars 0.9 wide.
     */
    public BarData createBarData(ArrayList<BarEntry> barEntries) {
        BarDataSet barDataSet = new BarDataSet(barEntries, "The year 2017");
        barDataSet.setColor(Color.parseColor("#FFF2A1B5"));
        barDataSet.setDrawValues(false);
        barDataSet.setBarBorderWidth(0.85f);
        barDataSet.setBarBorderColor(Color.parseColor("#FDFDFE"));
        List<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(barDataSet);

        BarData barData = new BarData(iBarDataSets);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.9f);
        return barData;
    }

    /**
     * Decides per page whether to download or build from local data. The page's oldest day is
     * page*5+4 days ago, so for page 1 dayStartSec is the start of the day 9 days ago.
     */
    private void loadHeartRateData(final int page) {

        // With no local record, a rate-0 record stamped with the current time is used, so the
        // sample-time arithmetic below always has a value.
        heartRateTable = DataRepository.peekInstance().getLatestHeartRate();
        latestSampleTime = DataRepository.peekInstance().getDeviceSyncValue("heart_rate");
        if (heartRateTable == null) {
            heartRateTable = new HeartRateTable();
            heartRateTable.setId(AppUtils.getId());
            heartRateTable.setHeartRate(0);
            heartRateTable.setSampleTime(System.currentTimeMillis() / 1000);
            heartRateTable.setCreateTime(new Date(System.currentTimeMillis()));

        }

        // A missing or one-character sync value falls back to now; the next check then takes the
        // newest local sample time when that is earlier.
        if (latestSampleTime == null || latestSampleTime.length() <= 1) {
            latestSampleTime = "" + System.currentTimeMillis() / 1000;
        }

        if (latestSampleTime == null || heartRateTable.getSampleTime() < Long.parseLong(latestSampleTime)) {
            latestSampleTime = "" + heartRateTable.getSampleTime();
        }
        earliestDistanceNow = DateUtils.getDaysBetween(new Date(Long.parseLong(latestSampleTime) * 1000), new Date(System.currentTimeMillis()));
        long dayStartSec = DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(daysPerPage * page + daysPerPage - 1));
        int latestDayDistanceNow = DateUtils.getDaysBetween(new Date(heartRateTable.getSampleTime() * 1000), new Date(System.currentTimeMillis()));

        // Taken when the page's oldest day starts before the newest local sample. On the first
        // load the page is still built locally and loadPhase goes to 1; on later loads, while
        // loading may continue, the page is downloaded instead and MSG_RANGE_FETCHED rebuilds it.
        // With loading ended, it falls through to the local build.
        if (dayStartSec < heartRateTable.getSampleTime()) {
            if (!isFirstLoad && canContinueLoading) {// 如果本地拿不到数据,且不是首次加载不能继续加载数据
                // Example: page 0 with the newest sample 2 days ago gives fetchHeartRateRange(4,
                // 3), the days from 4 ago to 3 ago; with the newest sample today it gives (4, 0),
                // the whole page.
                if (latestDayDistanceNow > daysPerPage * page) {
                    fetchHeartRateRange(daysPerPage * page + daysPerPage - 1, latestDayDistanceNow + 1);
                } else {
                    fetchHeartRateRange(daysPerPage * page + daysPerPage - 1, daysPerPage * page);
                }
                return;
            } else if (isFirstLoad) {
                loadPhase++;
            }
            isFirstLoad = false;
        }

        pendingEntries.clear();
        // Builds the page under the fragment lock and posts all its days in one MSG_PAGE_READY.
        // The loop stops early once a built day ends loading, so the last page can hold fewer than
        // five days.
        new Thread() {
            public void run() {
                synchronized (AllDayHeartRateFragment.this) {
                    List<List<Entry>> everyPageCalculate = new ArrayList<List<Entry>>();
                    for (int i = page * daysPerPage; i < page * daysPerPage + daysPerPage && canContinueLoading; i++) {
                        LogUtil2.debug(TAG, "zed call 第 " + i + "个 for循环线程为 : " + Thread.currentThread().getName());
                        everyPageCalculate.add(buildDayEntries(i));
                    }
                    Message message = Message.obtain();
                    message.what = MSG_PAGE_READY;
                    message.obj = everyPageCalculate;
                    mHandler.sendMessageDelayed(message, 0);
                }
            }
        }.start();
    }

    /**
     * Builds the chart points for the day i days ago and stores its raw samples in dayRecords;
     * both callers hold the fragment lock while calling it.
     */
    public List<Entry> buildDayEntries(int i) {

        List<Integer> everyDayHeartRates = new ArrayList<Integer>();

        Date pageDate = DateUtils.getDateDaysAgo(i);
        Date pageStart = new Date(DateUtils.getDayStartSeconds(pageDate) * 1000);
        Date pageEnd = new Date(DateUtils.getDayEndSeconds(pageDate) * 1000);
        int pageStartDistanceNow = DateUtils.getDaysBetween(pageStart, new Date(System.currentTimeMillis()));
        // Reaching the oldest synced day clears canContinueLoading, but this day is still built
        // and returned. Example: with earliestDistanceNow 3, building day 3 clears the flag, so a
        // page-0 loop ends after days 0 to 3.
        if (pageStartDistanceNow >= earliestDistanceNow) {
            LogUtil2.debug("zed", "HeartRateDetailsDelegate  pageStart : " + pageStartDistanceNow + "  mEarliestDistanceNow : " + earliestDistanceNow);
            canContinueLoading = false;
        }

        long dayEndSec = pageEnd.getTime() / 1000;
        long dayStartSec = pageStart.getTime() / 1000;
        List<HeartRateTable> heartRateTables = DataRepository.peekInstance().queryHeartRates(pageStart, pageEnd);
        // dayRecords holds one list per built day. updateDayStats indexes it by days-ago, as
        // dayEntries is, so a day built again replaces its list.
        if (i < dayRecords.size()) {
            dayRecords.set(i, heartRateTables);
        } else {
            dayRecords.add(heartRateTables);
        }
        // A day without samples keeps extremes null, and every one of its slots stays 0.
        List<Integer> heartRateExtremes = null;
        if (heartRateTables != null && heartRateTables.size() > 0) {
            heartRateExtremes = getHeartRateExtremes(heartRateTables);
        }
        List<Entry> everyDayEntries = new ArrayList<Entry>();
        LinkedHashMap<Integer, Integer> everyDayCalculateHeartRate = new LinkedHashMap<Integer, Integer>();
        HeartRateTable heartRate = new HeartRateTable();
        heartRate.setHeartRate(0);
        //将一天按每480秒分为180段，用来统计每段的平均值
        for (int slot = 0; slot < 180; slot++) {
            everyDayCalculateHeartRate.put(slot, 0);
        }
        // A slot collects the samples whose time falls in its 480 seconds; slot 2 covers 960 to
        // 1439 seconds after the day starts. If one of them equals the day's highest or lowest,
        // the slot keeps only that sample, so the peak is not averaged away. When no reading is
        // above 0 the lowest is 0, so a 0 sample alone decides its slot.
        for (int slot = 0; slot < 180; slot++) {

            if (slot == 129) {
                LogUtil2.debug("zed", "di130ge");
            }
            List<HeartRateTable> everyDayDymagicList = new ArrayList<HeartRateTable>();
            if (heartRateTables != null && heartRateTables.size() > 0) {
                for (HeartRateTable sample : heartRateTables) {
                    if (sample.getSampleTime() >= dayStartSec + slot * 480 && sample.getSampleTime() < dayStartSec + 480 * (slot + 1)) {
                        if (heartRateExtremes != null) {
                            if (heartRateExtremes.size() > 1 && sample.getHeartRate() == heartRateExtremes.get(0)) {
                                everyDayDymagicList.clear();
                                everyDayDymagicList.add(sample);
                                break;
                            } else if (heartRateExtremes.size() > 1 && sample.getHeartRate() == heartRateExtremes.get(1)) {
                                everyDayDymagicList.clear();
                                everyDayDymagicList.add(sample);
                                break;
                            }
                        }
                        everyDayDymagicList.add(sample);
                    }
                }
            }
            // Slots without samples keep 0 and get no point, which leaves a gap in the line.
            if (everyDayDymagicList.size() > 0) {
                float average = averageHeartRate(everyDayDymagicList);
                everyDayCalculateHeartRate.put(slot, (int) average);
            }
        }

        //值不小于255的时间段取相邻时间段的有效值，末尾加上一个数据点
        for (Object o : everyDayCalculateHeartRate.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Slots at 0 add no point; setData splits the line at these gaps.
            if ((Integer) entry.getValue() > 0) {
                if ((Integer) entry.getValue() >= 255) {
                    int beforePoint = (Integer) entry.getKey();
                    int afterPoint = (Integer) entry.getKey();
                    boolean isOneReach = false;
                    boolean isTwoReach = false;
                    int mapValue = 0;
                    // Searches outward, one step before on even m and one step after on odd m, and
                    // takes the first neighbour between 1 and 254. Example: slot 10 at 255, with
                    // slot 9 at 0 and slot 11 at 72, reads slot 9 at m=2 and slot 11 at m=3,
                    // giving the point (10, 72). When both sides run out, the point is placed at
                    // 68.
                    for (int m = 2; everyDayCalculateHeartRate != null && everyDayCalculateHeartRate.size() >= 180; m++) {

                        if (m % 2 == 0 && !isOneReach) {
                            beforePoint--;
                            if (beforePoint < 1)
                                isOneReach = true;
                            if (!isOneReach)
                                mapValue = everyDayCalculateHeartRate.get(beforePoint);
                            if (mapValue <= 0 && mapValue >= 255)
                                isOneReach = true;
                        } else if (m % 2 == 1 && !isTwoReach) {
                            afterPoint++;
                            if (afterPoint > 179)
                                isTwoReach = true;
                            if (!isTwoReach)
                                mapValue = everyDayCalculateHeartRate.get(afterPoint);
                            if (mapValue <= 0 && mapValue >= 255)
                                isTwoReach = true;
                        }

                        if (isOneReach && isTwoReach) {
                            Entry bottomLine = new Entry((Integer) entry.getKey(), 68);
                            everyDayEntries.add(bottomLine);
                            break;
                        }
                        if (mapValue > 0 && mapValue < 255) {
                            BarEntry barEntry = new BarEntry((Integer) entry.getKey(), mapValue);
                            everyDayEntries.add(barEntry);
                            break;
                        }
                    }
                } else {
                    BarEntry barEntry = new BarEntry((Integer) entry.getKey(), (Integer) entry.getValue());
                    everyDayEntries.add(barEntry);
                }
                everyDayHeartRates.add((Integer) entry.getValue());
            }
        }
        // Every day ends with a point at x 183, past the last slot 179; setData draws it as its
        // own one-point set.
        Entry endlLine = new Entry(183, 30);
        everyDayEntries.add(endlLine);
        return everyDayEntries;
    }


    /**
     * fromDay is the older day and toDay the newer one; the range runs from the start of fromDay
     * to the end of toDay. The loading dialog is shown through the handler rather than directly.
     */
    private void fetchHeartRateRange(final int fromDay, final int toDay) {
        final Date startDate = new Date(DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(fromDay)) * 1000);
        final Date endDate = new Date(DateUtils.getDayEndSeconds(DateUtils.getDateDaysAgo(toDay)) * 1000);

        Message message = Message.obtain();
        message.what = MSG_SHOW_LOADING;
        mHandler.sendMessageDelayed(message, 0);
        //从远程下载最新心率数据
        heartRateTable.loadWebHeartRateData(startDate, endDate, new DownloadToClient.DownloadCallback() {
            @Override
            public void onDownloadComplete(String type, boolean isSuccess) {
                //发送下载成功任务
                if (lastFromDate == null
                        || lastToDate == null
                        || startDate.getTime() != lastFromDate.getTime()
                        || endDate.getTime() != lastToDate.getTime()) {
                    Message message = Message.obtain();
                    message.what = MSG_RANGE_FETCHED;
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromDay", fromDay);
                    bundle.putInt("toDay", toDay);
                    message.setData(bundle);
                    lastFromDate = startDate;
                    lastToDate = endDate;
                    mHandler.sendMessageDelayed(message, 0);
                }
            }
        });

    }

    /**
     * Fixed chart: no legend, description, drag or zoom, hidden x labels, a left axis from 40 with
     * four labels and a line drawn at 40, and no right axis.
     */
    private void initChart() {
        mChart.getLegend().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        // disable touch gestures
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setTextSize(10f);
        XAxis x = mChart.getXAxis();
        x.setAxisMinimum(0f);
        x.setDrawAxisLine(false);
        x.setDrawGridLines(false);
        x.setDrawLabels(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping
        leftAxis.setLabelCount(4, true);
        leftAxis.setAxisLineColor(0x00000000);
        leftAxis.setAxisMinimum(40f);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 2, 8, 35}, 0);
        leftAxis.setGridDashedLine(dashPathEffect);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        LimitLine bottomLine = new LimitLine(40, "");
        bottomLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        bottomLine.setLineColor(Color.parseColor("#FDFDFD"));
        bottomLine.setLineWidth(2f);
        leftAxis.addLimitLine(bottomLine);
        leftAxis.setValueFormatter(new PaddedValueFormatter());
        //remove right y-axis
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * A single point is the marker from resetToToday and is drawn with the axis labels hidden.
     * Otherwise the points are cut into separate sets wherever x jumps by more than 2 slots, so
     * empty stretches show as gaps.
     */
    private void setData(List<Entry> values) {

        if (values != null && values.size() > 0) {
            if (values.size() == 1) {
                LineData data;
                mChart.getAxisLeft().setTextColor(0x00000000);
                LineDataSet set = createLineDataSet(values);
                data = new LineData();
                data.addDataSet(set);
                mChart.setData(data);
            } else {
                mChart.getAxisLeft().setTextColor(Color.BLACK);
                List<LineDataSet> lineDataSets = new ArrayList<>();
                LineData lineData;

                // Example: x values 0, 1, 2, 10, 11 and 183 give the sets [0, 1, 2], [10, 11] and
                // [183]. Because the final x of 183 is always more than 2 past the last slot, the
                // last real run is added before the end point gets its own set.
                for (int i = 1, lasti = 0; i < values.size(); i++) {
                    //当X轴值差大于2时，说明中间有空数据，故进行切割
                    if (values.get(i).getX() - values.get(i - 1).getX() > 2) {
                        LineDataSet e = createLineDataSet(values.subList(lasti, i));
                        if (e != null)
                            lineDataSets.add(e);
                        lasti = i;
                    }
                    if (i == values.size() - 1) {
                        LineDataSet e = createLineDataSet(values.subList(values.size() - 1, values.size()));
                        if (e != null)
                            lineDataSets.add(e);
                    }
                }

                lineData = new LineData();
                for (LineDataSet dataSet : lineDataSets
                        ) {
                    lineData.addDataSet(dataSet);
                }
                mChart.setData(lineData);
                mChart.invalidate();
            }
        }
    }

    /**
     * Circles are drawn only for one-point sets, so a lone point still shows. The fill runs down
     * to -10, below the axis minimum of 40, so it covers the area under the line down to the
     * bottom of the visible range.
     */
    private LineDataSet createLineDataSet(List<Entry> values) {
        LineDataSet set = new LineDataSet(values, "DataSet 1");
        set.setCubicIntensity(0.2f);
        set.setDrawFilled(true);
        //若只有一个值，则将圆圈打开并绘制出来
        if (values.size() > 1) {
            set.setDrawCircles(false);
        } else {
            set.setDrawCircles(true);
        }
        set.setDrawCircleHole(false);
        set.setCircleRadius(1f);
        set.setCircleColor(Color.RED);
        set.setLineWidth(1f);
        set.setDrawValues(false);
        set.setHighLightColor(Color.TRANSPARENT);
        set.setColor(Color.parseColor("#fc567f"));
        set.setFillColor(Color.parseColor("#f3a2b6"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.setFillAlpha(70);
        }
        set.setDrawHorizontalHighlightIndicator(false);
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return -10;
            }
        });
        return set;
    }

    /**
     * Only flings are handled; drag and zoom are already turned off in initChart.
     */
    class ChartGestureHandler implements OnChartGestureListener {
        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            float x1 = me1.getX();
            float x2 = me2.getX();
            // A fling must cover more than 200 px and move faster than 200 px/s horizontally. A
            // swipe to the right opens the older day, and a swipe to the left opens the newer one.
            if (Math.abs(x1 - x2) > 200 && Math.abs(velocityX) > 200) {
                if (x1 - x2 < 0) {
                    showNextPage();
                } else if (x1 - x2 > 0) {
                    showPreviousPage();
                }
            }
            Log.d("zed", "me1 :" + me1 + "   velocityX  :" + velocityX);
            Log.d("zed", "me2 :" + me2 + "   velocityY  :" + velocityY);
        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {


        }
    }


    /**
     * showNoData and showData swap a stats row with its no-data image.
     */
    private void showNoData(RelativeLayout rl, ImageView iv) {
        rl.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
    }

    private void setPlaceholder(TextView tv) {
        tv.setText(PLACEHOLDER);
    }

    private void showData(RelativeLayout rl, ImageView iv) {
        rl.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // after_day moves toward today, before_day toward older days.
        switch (v.getId()) {
            //向前跳一页
            case R.id.after_day:
                showPreviousPage();
                break;
            //向后跳一页
            case R.id.before_day:
                showNextPage();
                break;
        }
    }

    /**
     * Steps one day toward today and does nothing at today; the points are already in dayEntries,
     * so no load is needed.
     */
    private void showPreviousPage() {
        if (currentIndex - 1 >= 0) {
            setData(dayEntries.get(--currentIndex));
            mChart.invalidate();
            String sampleTime = DateUtils.formatDate(DateUtils.getDateDaysAgo(currentIndex));
            switchDateText.setText(sampleTime);
            updateDayStats(currentIndex);
        }
    }

    /**
     * Steps one day back. At the last built day with loading ended, it shows the no-more-data
     * toast and does not move; otherwise, arriving at the last built day asks for the next page.
     */
    private void showNextPage() {
        if (!canContinueLoading && currentIndex == dayEntries.size() - 1) {
            DisplayMetrics metric = getResources().getDisplayMetrics();
            int screenHeight = metric.heightPixels;
            Toast toast = android.widget.Toast.makeText(PhiLinkApp.getContext(), getResources().getString(R.string.no_more_data), android.widget.Toast.LENGTH_SHORT);
            //距离顶部screenHeight / 5个像素
            toast.setGravity(android.view.Gravity.TOP, 0, screenHeight / 5);
            toast.show();
        }
        if (currentIndex + 1 <= dayEntries.size() - 1) {
            setData(dayEntries.get(++currentIndex));
            mChart.invalidate();
            String sampleTime = DateUtils.formatDate(DateUtils.getDateDaysAgo(currentIndex));
            switchDateText.setText(sampleTime);
            updateDayStats(currentIndex);//更新心率页上的各项心率数值

            // Holds only at the last built index, e.g. five days built and index 4.
            if (dayEntries.size() - currentIndex <= 1) {
                mCurrentPage++;
                loadHeartRateData(mCurrentPage);//加载新数据并计算
                if (!isFirstLoad && canContinueLoading && loadPhase == 1) {
                    loadHeartRateData(mCurrentPage);
                    loadPhase++;
                }
            }
        }
    }

    /**
     * Shows today's date and a single point at (183, 30), which setData draws with the labels
     * hidden, and shows the dialog while the fragment is attached.
     */
    public void resetToToday() {
        String s = DateUtils.formatDate(new Date(System.currentTimeMillis()));
        switchDateText.setText(s);

        ArrayList<Entry> entries = new ArrayList<Entry>();
        Entry entry = new Entry(183, 30);
        entries.add(entry);
        setData(entries);
        if (getActivity() != null) {
            loadingDialog.show();
        }
    }

    /**
     * Clearing the handler's queue stops days and pages already posted from touching the views;
     * build threads still running can post new messages after this.
     */
    public void unregisterListener() {
        DataRepository.peekInstance().removeDatabaseListener(heartRateListener);
        AppUtils.dismissDialog();
        mHandler.removeCallbacksAndMessages(null);
    }
}
