/*
 * Shows heart-rate samples one day per chart page, with the current rate and the shown day's
 * highest, lowest and resting values beside the chart. Day indices are passed to
 * DateUtils.getDateDaysAgo, and index 0 is the current day. Background threads build days in
 * batches of five: they query the repository, group each day into 180 eight-minute slots and post
 * the points to mHandler, which keeps pageEntries (chart points) aligned by index with
 * heartRateTablePages (raw rows). Each batch is loaded twice: first from local rows, then through
 * a server download after which the same days are rebuilt. Swipes and the two day buttons move
 * currentPageIndex, redraw the chart and stats, and load the next batch when the last built day is
 * reached.
 */
package com.quarinor.link.presenter.training;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.ui.holder.PagingScrollHelper;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.mvputils.base.BaseFragment2;
import com.quarinor.widgets.PhiTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder threads, updatePageStats and the reset in MSG_RESTING_LOADED all lock this fragment, so
 * the raw day lists are never replaced while another of them reads or writes them.
 */
public class HeartRateDetailsDelegate extends BaseFragment2 implements View.OnClickListener {
    private String TAG = "HeartRateDetailsDelegate";
    private PhiTitleBar titleBar;
    private LineChart mChart;
    private TextView heartRateText;
    private RelativeLayout rlHeartRate;
    private TextView mHighestHeartRate;
    private TextView mLowestHeartRate;
    private TextView mAverageHeartRate;
    private ImageView heartRateNoData;
    private ImageView highestNoData;
    private ImageView lowestNoData;
    private ImageView meanRestingNoData;
    private RelativeLayout rlHeartRateHighest;
    private RelativeLayout rlHeartRateLowest;
    private RelativeLayout rlHeartRateMeanResting;
    private Date fromDate;
    private Date toDate;
    private PagingScrollHelper pagingScrollHelper = new PagingScrollHelper();
    private long todayTimestamp = DateUtils.getDayEndSeconds(new Date(System.currentTimeMillis()));
    private TextView switchDateText;
    /**
     * Number of the last batch requested while paging back; loadPage(n) covers day indices n*5
     * through n*5+4.
     */
    private int mCurrentPage = 0;
    /**
     * Days per batch, so page 1 covers days 5 to 9.
     */
    private int pageSize = 5;
    /**
     * Cleared by buildPageEntries once a built day is as old as the earliest known sample; every
     * build loop checks it and stops, so a batch can end short.
     */
    private boolean hasMoreData = true;
    /**
     * With loadCount this orders the two loads of a batch: the first loadPage call builds from
     * local rows and raises loadCount to 1, and the follow-up call, made only while loadCount is
     * 1, asks the server instead and raises it to 2.
     */
    private boolean firstLoad = true;
    /**
     * Whole days between the earliest known sample and now, set by loadPage and compared against
     * each day in buildPageEntries.
     */
    private int earliestDistance;
    /**
     * Codes of the messages mHandler handles; background results pass through these so that views
     * and pageEntries change only on the handler's thread.
     */
    private int MSG_DATA_FETCHED = 421;
    private int MSG_PAGE_LOADED = 422;
    private int MSG_PAGE_ITEM_LOADED = 423;
    private int MSG_RESTING_LOADED = 424;
    private int MSG_SHOW_PROGRESS = 425;
    /**
     * Latest stored row, or a zero-rate row dated now when none is stored; requestHeartRateData
     * starts its download through it.
     */
    private HeartRateTable heartRateTable;
    /**
     * Stored sync time for heart rate, in seconds as a decimal string.
     */
    private String lastSampleTime;
    private int loadCount = 0;
    private RelativeLayout beforeDayLayout;
    private RelativeLayout afterDayLayout;
    private RecyclerView recyclerView;
    /**
     * Index in pageEntries of the day now drawn on the chart.
     */
    private int currentPageIndex = 0;
    List<List<Integer>> restingHeartRateLists = new ArrayList<>();
    /**
     * Chart points per day, indexed like heartRateTablePages; changed only inside mHandler.
     */
    private List<List<Entry>> pageEntries = new ArrayList<>();
    private List<List<Entry>> tempPageEntries = new ArrayList<>();
    /**
     * Created by a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment, and messages are handled there in the order they are posted.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A download finished: days toDay through fromDay are rebuilt from the now updated
            // local rows. Example: fromDay 4 and toDay 0 rebuild days 0, 1, 2, 3 and 4.
            if (msg.what == MSG_DATA_FETCHED) {
                Bundle data = msg.getData();
                int fromDay = data.getInt("fromDay");
                int toDay = data.getInt("toDay");
                LogUtil2.debug(TAG,"hao 分页下载成功 HeartRateDetailsDelegate  fromDay : " + fromDay +"   toDay : "+toDay);
                // Building runs repository queries, so it runs on a new thread and not in the
                // handler.
                new Thread(){
                    @Override
                    public void run() {
                        tempPageEntries.clear();
                        // One builder at a time, so the builders' days reach both lists in order.
                        synchronized (HeartRateDetailsDelegate.this) {
                            for (int i = toDay; i < fromDay + 1 && hasMoreData; i++) {
                                // Runs once. After the first server fetch that starts at a day
                                // already built, the last built page is dropped from both lists
                                // (from pageEntries on the UI thread), and each fetched day takes
                                // its own day index, replacing a day already built. loadCount
                                // moves past 2, so later fetches keep every page.
                                if(loadCount == 2 && i < heartRateTablePages.size() && heartRateTablePages.size() >= 1 ){
                                    heartRateTablePages.remove(heartRateTablePages.size() - 1);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageEntries.remove(pageEntries.size() - 1);
                                        }
                                    });
                                    loadCount++;
                                }
                                // Each day is handed to the UI thread as its message's object
                                // with its day index and put in place by MSG_PAGE_ITEM_LOADED.
                                List<Entry> entries = buildPageEntries(i);
                                Message message = Message.obtain();
                                message.what = MSG_PAGE_ITEM_LOADED;
                                message.arg1 = i;
                                message.obj = entries;
                                mHandler.sendMessageDelayed(message,0);
                            }
                        }
                    }
                }.start();
            }else if (msg.what == MSG_PAGE_LOADED) {
                LogUtil2.debug(TAG,"hao call for循环线程为 : " + Thread.currentThread().getName());
                // A batch from loadPage is appended, so its days land at their own indices only
                // when the earlier days are already in the list.
                pageEntries.addAll((List<List<Entry>>) msg.obj);
                // Only the first batch after a reset draws day 0, closes the progress dialog and
                // fills the header and stats; later batches only extend the list.
                if (isFirstPageLoad) {
                    AppUtils.dismissDialog();
                    if (pageEntries != null && pageEntries.size() > 0) {
                        setData(pageEntries.get(0));
                    }
                    initData();
                    isFirstPageLoad = false;
                }
            } else if (msg.what == MSG_PAGE_ITEM_LOADED) {
                    AppUtils.dismissDialog();
                    // A rebuilt day replaces its own index, or is appended when it lies past the
                    // end, which matches its index when days arrive in order.
                    if (msg.arg1 < pageEntries.size()) {
                        pageEntries.set(msg.arg1, (List<Entry>) msg.obj);
                    } else {
                        pageEntries.add((List<Entry>) msg.obj);
                    }
            } else if (msg.what == MSG_RESTING_LOADED){
                LogUtil2.debug(TAG,"hao 心率近一个月数据下载完成");
                // Resets paging to the current day: both lists are cleared (the raw one under the
                // shared lock), day 0 becomes current and the first-batch branch above runs again.
                pageEntries.clear();
                synchronized (HeartRateDetailsDelegate.this) {
                    heartRateTablePages.clear();
                }
                isFirstPageLoad = true;
                currentPageIndex = 0;
                mChart.invalidate();
                loadPage(0);
                // The same two-step load as in initViews: the server request follows only while
                // loadCount is still 1.
                if (!firstLoad && hasMoreData && loadCount == 1) {
                    loadPage(0);
                    loadCount++;
                }
            }else if(msg.what == MSG_SHOW_PROGRESS){
                // Posted by requestHeartRateData; the dialog is shown only while the fragment is
                // attached to an activity.
                if (getActivity() != null){
                    AppUtils.showProgressDialog(getActivity(), 0, AppUtils.dp2px(130.0f), 7000);
                }
            }
        }
    };

    ArrayList<BarEntry> barEntries = new ArrayList<>();
    /**
     * Set again by the reset in MSG_RESTING_LOADED and cleared once the first batch has been
     * drawn.
     */
    private boolean isFirstPageLoad = true;
    /**
     * Raw rows per day, indexed like pageEntries; written by builder threads and read by
     * updatePageStats, always while holding the fragment's lock.
     */
    private List<List<HeartRateTable>> heartRateTablePages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_rate_details;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar = findView(R.id.heart_rate_details_title);
        mChart = findView(R.id.heart_rate_details_chart);
        heartRateText = findView(R.id.heart_rate);

        Typeface typeface = Typeface.createFromAsset(PhiLinkApp.getContext().getAssets(), "fonts/link.ttf");
        heartRateText.setTypeface(typeface);
        rlHeartRate = findView(R.id.rl_heart_rate);
        mHighestHeartRate = findView(R.id.heart_rate_highest);
        mLowestHeartRate = findView(R.id.heart_rate_lowest);
        mAverageHeartRate = findView(R.id.heart_rate_mean_resting);
        heartRateNoData = findView(R.id.heart_rate_no_data);
        highestNoData = findView(R.id.heart_rate_highest_no_data);
        lowestNoData = findView(R.id.heart_rate_lowest_no_data);
        meanRestingNoData = findView(R.id.heart_rate_mean_resting_no_data);
        rlHeartRateHighest = findView(R.id.rl_heart_rate_highest);
        rlHeartRateLowest = findView(R.id.rl_heart_rate_lowest);
        rlHeartRateMeanResting = findView(R.id.rl_heart_rate_mean_resting);
        switchDateText = findView(R.id.switch_date);
        //before
        beforeDayLayout = findView(R.id.before_day);
        //after
        afterDayLayout = findView(R.id.after_day);
        beforeDayLayout.setOnClickListener(this);
        afterDayLayout.setOnClickListener(this);
        initTitleBar();
        initChart();
        // Builds days 0 to 4 from local rows; the call below then asks the server for the same
        // days.
        loadPage(0);
        registerDataListener();
        // True only right after the first local load, and loadCount is raised at once, so this
        // request is made once.
        if (!firstLoad && hasMoreData && loadCount == 1) {
            loadPage(0);
            loadCount++;
        }

        // Placeholder chart and progress dialog, closed when a page arrives.
        initEmptyChart();

        mChart.setOnChartGestureListener(new OnChartGestureListener() {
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
                float me1X = me1.getX();
                float me2X = me2.getX();
                // A fling counts only when it moves more than 200 pixels along x at a speed over
                // 200; a finger moving right shows the older day and a finger moving left the
                // newer one.
                if (Math.abs(me1X - me2X) > 200 && Math.abs(velocityX) > 200) {
                    if ((me1X - me2X) < 0) {
                        showNextPage();
                    } else if ((me1X - me2X) > 0) {
                        showPreviousPage();
                    }
                }
                Log.d("hao", "me1 :" + me1 + "   velocityX  :" + velocityX);
                Log.d("hao", "me2 :" + me2 + "   velocityY  :" + velocityY);
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });

    }

    private void registerDataListener() {
        // The registered listener only calls through to its adapter; releaseListeners removes it
        // again.
        DataRepository.peekInstance().addDatabaseListener(heartRateListener);
    }

    /**
     * Fills the current-rate header from the latest stored row, the stats for day 0 and the
     * current date. Day 0 counts as having chart data only when it has more entries than the lone
     * end marker that buildPageEntries always appends.
     */
    private void initData() {
        HeartRateTable heartRateTable = DataRepository.peekInstance().getLatestHeartRateAny();
        if (heartRateTable != null) {
            showHeartRate(heartRateTable);
            showDataState(rlHeartRate, heartRateNoData);
            Date date = new Date(heartRateTable.getSampleTime() * 1000);
            DateUtils.formatDateTime(date.getTime());
        } else {
            showEmptyState(rlHeartRate, heartRateNoData);
        }
        if (pageEntries != null && pageEntries.size()>0 && pageEntries.get(0).size()>1){
            showHeartRate(heartRateTable);
            showDataState(rlHeartRate, heartRateNoData);
            Date date = new Date(heartRateTable.getSampleTime() * 1000);
            DateUtils.formatDateTime(date.getTime());
        }else {
            showEmptyState(rlHeartRate, heartRateNoData);
        }

        updatePageStats(0);
        switchDateText.setText(DateUtils.formatDate(new Date(System.currentTimeMillis())));
        if (DataRepository.peekInstance().getLatestHeartRateAny() != null) {
            showHeartRate(heartRateTable);
            showDataState(rlHeartRate, heartRateNoData);
        } else {
            showEmptyState(rlHeartRate, heartRateNoData);
        }
    }

    /**
     * A stored rate of 255 or more is not shown; rows 1, 2 and so on are read from the repository
     * until one is under 255. Example: the latest row reads 255, row 1 reads 255 and row 2 reads
     * 72, so 72 is shown. If the rows run out first, the text keeps its old value.
     */
    private void showHeartRate(HeartRateTable heartRateTable) {
        if (heartRateTable.getHeartRate() >= 255) {
            HeartRateTable candidate = new HeartRateTable();
            candidate.setHeartRate(255);
            int i = 0;
            while (candidate.getHeartRate() >= 255) {
                candidate = DataRepository.peekInstance().getHeartRateTableAt(++i);
                if (candidate == null) {
                    break;
                }
            }
            if (candidate != null) {
                heartRateText.setText("" + candidate.getHeartRate());
            }
        } else {
            heartRateText.setText("" + heartRateTable.getHeartRate());
        }
    }


    /**
     * Fills highest, lowest and resting for day i from its raw rows, and does nothing while day i
     * is not built yet.
     */
    public synchronized void updatePageStats(int i) {
        List<Integer> heartRates = new ArrayList<>();
        if (i < heartRateTablePages.size()) {
            List<HeartRateTable> heartRateTables = heartRateTablePages.get(i);
            if (heartRateTables != null && heartRateTables.size() > 0) {
                for (HeartRateTable heartRateTable : heartRateTables) {
                    // Zero rates are dropped, so a day with only zero rows shows the empty state
                    // for all three values.
                    if (heartRateTable.getHeartRate() > 0) {
                        heartRates.add(heartRateTable.getHeartRate());
                    }
                }
            }
            Collections.sort(heartRates);
            if (heartRates.size() != 0 && !(heartRates.get(0).intValue() == 0 && heartRates.size() == 1)) {
                // lowest
                if (heartRates.get(0) >= 255) {
                    mLowestHeartRate.setText("0");
                } else {
                    mLowestHeartRate.setText("" + heartRates.get(0));
                }
                showDataState(rlHeartRateHighest, highestNoData);
                // Highest is the largest value that is not 255. Example: sorted [58, 90, 255]
                // gives lowest 58 and highest 90.
                for (int j = heartRates.size() - 1; j >= 0; j--) {
                    if (heartRates.get(j).intValue() != 255) {
                        mHighestHeartRate.setText("" + heartRates.get(j));
                        break;
                    }
                }
                showDataState(rlHeartRateLowest, lowestNoData);
                for (int j = 0; j < heartRates.size(); j++) {
                    if (heartRates.get(j).intValue() == 255) {
                        if (j == 0) {
                            heartRates.remove(j);
                        } else {
                            heartRates.set(j, heartRates.get(j - 1));
                        }
                    }
                }

                //mean resting
                long date = heartRateTables.get(0).getSampleTime() * 1000;
                String dayTag = DateUtils.formatDateMillis(date);
                RestingHeartRate restingHeartRate = DataRepository.peekInstance().getRestingHeartRateByTag(dayTag);
                // A stored resting value of zero or less changes neither view.
                if (restingHeartRate != null && restingHeartRate.getRestingHr() > 0) {
                    showDataState(rlHeartRateMeanResting, meanRestingNoData);
                    mAverageHeartRate.setText("" + restingHeartRate.getRestingHr());
                }
                if (restingHeartRate == null) {
                    showEmptyState(rlHeartRateMeanResting, meanRestingNoData);
                }
            } else {
                showEmptyState(rlHeartRateHighest, highestNoData);
                showEmptyState(rlHeartRateLowest, lowestNoData);
                showEmptyState(rlHeartRateMeanResting, meanRestingNoData);
            }
        }

    }

    /**
     * Returns [largest value under 255, smallest value over 0], with 0 in either place when no
     * value qualifies. Example: [0, 55, 90, 255] gives [90, 55]. buildPageEntries uses these to
     * keep the day's peak and low from being averaged away.
     */
    public List<Integer> getRangeBounds(List<HeartRateTable> heartRateTables) {
        int min0 = 0;
        int max255 = 0;
        List<Integer> heartRateValues = new ArrayList<>();
        for (HeartRateTable heartRateTable : heartRateTables) {
            heartRateValues.add(heartRateTable.getHeartRate());
        }
        Collections.sort(heartRateValues);
        for (int i = heartRateValues.size() - 1; i >= 0; i--) {
            if (heartRateValues.get(i) < 255) {
                max255 = heartRateValues.get(i);
                break;
            }
        }
        for (int i = 0; i < heartRateValues.size(); i++) {
            if (heartRateValues.get(i) > 0) {
                min0 = heartRateValues.get(i);
                break;
            }
        }
        List<Integer> minAndMax = new ArrayList<>();
        minAndMax.add(max255);
        minAndMax.add(min0);
        return minAndMax;
    }


    public class HeartRateAxisFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The value is truncated to an int, and labels under three characters get one leading
            // space, so 80 prints as " 80", as wide as 120.
            String intValue = ((int) value) + "";
            if (intValue.length() < 3) {
                intValue = " " + intValue;
            }
            return intValue;
        }
    }

    private void initTitleBar() {
        // The back button finishes the activity; from Lollipop on, the layout extends under a
        // transparent status bar and the title bar is marked immersive.
        titleBar.setTitle(AppUtils.getResources().getString(R.string.heart_rate));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleSize(20);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setActionTextColor(R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            titleBar.setImmersive(true);
        }
        titleBar.setAllCaps(true);

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Averages the rates strictly between 0 and 255. When there are none but a 255 is present, it
     * returns 255 so that buildPageEntries later fills the slot from its neighbours. With only
     * zeros, or with no rows, it returns 0, which marks an empty slot. Example: [70, 75, 0] gives
     * 145 / 2 = 72 by integer division, converted to float afterwards.
     */
    public float averageHeartRate(List<HeartRateTable> day) {
        short pulseSum = 0;
        List<Integer> heartRate = new ArrayList<>();
        boolean has255OrNot = false;
        for (HeartRateTable heartRateTable : day) {
            if (heartRateTable.getHeartRate() > 0 && heartRateTable.getHeartRate() < 255) {
                heartRate.add(heartRateTable.getHeartRate());
            } else if (heartRateTable.getHeartRate() == 255) {
                has255OrNot = true;
            }
        }
        if (heartRate.size() == 0 && has255OrNot) {
            heartRate.add(255);
        }
        // 全部为0的区间没有平均值
        if (heartRate.size() == 0) {
            return 0;
        }
        for (Integer integer : heartRate) {
            pulseSum = (short) (pulseSum + integer);
        }
        return pulseSum / heartRate.size();
    }


    /**
     * Wraps the values in one bar set with no value labels and a light border; bars take 0.9 of
     * the spacing between x values.
     */
    public BarData createBarData(ArrayList<BarEntry> values) {
        BarDataSet set = new BarDataSet(values, "The year 2017");
        set.setColor(Color.parseColor("#FFF2A1B5"));
        //设置不绘制柱状图上面的文本
        set.setDrawValues(false);

        //设置柱状图的边框线宽度
        set.setBarBorderWidth(0.85f);
        //设置柱状图的边框线颜色
        set.setBarBorderColor(Color.parseColor("#FDFDFE"));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.9f);
        return data;
    }

    /**
     * Loads batch page, days page*5 to page*5+4, either from local rows on a builder thread or,
     * when the follow-up server step is due, by requesting a download and returning.
     */
    private void loadPage(final int page) {
        heartRateTable = DataRepository.peekInstance().getLatestHeartRate();
        lastSampleTime = DataRepository.peekInstance().getDeviceSyncValue("heart_rate");
        if (heartRateTable == null) {
            heartRateTable = new HeartRateTable();
            heartRateTable.setId(AppUtils.getId());
            heartRateTable.setHeartRate(0);
            heartRateTable.setSampleTime(System.currentTimeMillis() / 1000);
            heartRateTable.setCreateTime(new Date(System.currentTimeMillis()));
        }

        // A missing sync value, or one of one character or less, counts as absent and is replaced
        // by now.
        if (lastSampleTime == null || lastSampleTime.length() <= 1) {
            lastSampleTime = "" + System.currentTimeMillis() / 1000;
        }
        // When the latest stored row is older than the sync time, the earliest point moves back to
        // it.
        if (lastSampleTime == null || heartRateTable.getSampleTime() < Long.parseLong(lastSampleTime)) {
            lastSampleTime = "" + heartRateTable.getSampleTime();
        }
        Date earliest = new Date(Long.parseLong(lastSampleTime) * 1000);
        Date now = new Date(System.currentTimeMillis());
        // Example: the earliest sample is 10 days old, so this is 10, and building day 10 clears
        // hasMoreData.
        earliestDistance = DateUtils.getDaysBetween(earliest, now);
        // Start, in seconds, of the oldest day in this batch; for page 1 that is the start of day
        // 9.
        long localSampleTime = DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(page * pageSize + pageSize - 1));
        int distance = DateUtils.getDaysBetween(new Date(heartRateTable.getSampleTime() * 1000), new Date(System.currentTimeMillis()));
        // Only when the latest stored row is newer than that start; otherwise the batch is built
        // from local rows and firstLoad is left as it is.
        if (localSampleTime < heartRateTable.getSampleTime()) {
            if (!firstLoad && hasMoreData) {
                // distance is the number of days from the latest stored row to now; when the
                // latest row is from the current day, page 0 requests the range from day 4 to day
                // 0.
                if (distance > page * pageSize) {
                    requestHeartRateData(page * pageSize + pageSize - 1, distance + 1);
                } else {
                    requestHeartRateData(page * pageSize + pageSize - 1, page * pageSize);
                }
                // The days are built later, when MSG_DATA_FETCHED is handled after the download.
                return;
            }
            if (firstLoad) {
                loadCount++;
            }
            firstLoad = false;
        }

        // Queries run off the UI thread; the finished batch is handed over as the object of
        // MSG_PAGE_LOADED.
        new Thread(){
            @Override
            public void run() {
                synchronized (HeartRateDetailsDelegate.this) {
                    List<List<Entry>> pageBatch = new ArrayList<>();
                    // The loop stops as soon as hasMoreData is cleared, so a batch can hold fewer
                    // than five days.
                    for (int i = page * pageSize; i < page * pageSize + pageSize && hasMoreData; i++) {
                        LogUtil2.debug(TAG,"hao call 第 "+i+"个 for循环线程为 : " + Thread.currentThread().getName());
                        List<Entry> entries = buildPageEntries(i);
                        pageBatch.add(entries);
                    }
                    Message message = Message.obtain();
                    message.what = MSG_PAGE_LOADED;
                    message.obj = pageBatch;
                    mHandler.sendMessageDelayed(message,0);
                }
            }
        }.start();
    }

    /**
     * Turns day i into chart points. It groups the day's rows into 180 eight-minute slots (180 ×
     * 480 s = 24 h) and keeps one value per slot. Slots at 255 or more are replaced by a nearby
     * valid slot. It also stores the day's rows in heartRateTablePages and clears hasMoreData at
     * the earliest day. Both callers hold the fragment's lock around it.
     */
    public List<Entry> buildPageEntries(int i) {
        List<Integer> rangeBounds = new ArrayList<>();
        List<HeartRateTable> day = new ArrayList<>();
        List<Integer> avgHeartRates = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        int intervalSecond = 8 * 60;
        int points = 3 * 60;
        // Offset past the last slot (179) for the end marker at x 183.
        int breakPoint = 3;
        Map<Integer, Integer> map = new LinkedHashMap<>();

        Date dayNow = DateUtils.getDateDaysAgo(i);
        Date startNow = new Date(DateUtils.getDayStartSeconds(dayNow) * 1000);
        Date endNow = new Date(DateUtils.getDayEndSeconds(dayNow) * 1000);
        int diff = DateUtils.getDaysBetween(startNow, new Date(System.currentTimeMillis()));
        if (diff >= earliestDistance) {
            LogUtil2.debug("hao","HeartRateDetailsDelegate  pageStart : " + diff + "  mEarliestDistanceNow : " + earliestDistance);
            hasMoreData = false;
        }

        long end = endNow.getTime() / 1000;
        long start = startNow.getTime() / 1000;
        day = DataRepository.peekInstance().queryHeartRates(startNow, endNow);
        // Kept even when the day is empty, so this list stays aligned with the pages; a day built
        // again replaces its list.
        if (i < heartRateTablePages.size()) {
            heartRateTablePages.set(i, day);
        } else {
            heartRateTablePages.add(day);
        }
        if (day != null && day.size() > 0) {
            rangeBounds = getRangeBounds(day);
        }

        HeartRateTable breakHeartRateTable = new HeartRateTable();
        breakHeartRateTable.setHeartRate(0);
        // Every slot starts at 0, meaning empty; the LinkedHashMap keeps slot order, so the points
        // come out sorted by x.
        for (int j = 0; j < points; j++) {
            map.put(j, 0);
        }
        for (int j = 0; j < points; j++) {
            if (j == 129) {
                LogUtil2.debug("hao","di130ge");
            }
            List<HeartRateTable> list = new ArrayList<>();
            if (day != null && day.size() > 0) {
                for (HeartRateTable heartRateTable : day) {
                    // 当心率数据落在区间时加入
                    if (heartRateTable.getSampleTime() >= j * intervalSecond + start && heartRateTable.getSampleTime() < (j + 1) * intervalSecond + start) {
                        // A row equal to the day's peak or low replaces whatever the slot has
                        // collected and ends its scan, so the slot shows that extreme and not an
                        // average. Example: slot rows 70 then 120 with day peak 120 give 120.
                        if (rangeBounds != null && rangeBounds.size() > 1) {
                            if (heartRateTable.getHeartRate() == rangeBounds.get(0)) {
                                list.clear();
                                list.add(heartRateTable);
                                break;
                            }
                            if (heartRateTable.getHeartRate() == rangeBounds.get(1)) {
                                list.clear();
                                list.add(heartRateTable);
                                break;
                            }
                        }
                        list.add(heartRateTable);
                    }
                }
            }
            if (list.size() > 0) {
                float average = averageHeartRate(list);
                map.put(j, (int) average);
            }
        }

        //将大于等于255的点位替换为两侧最近的有效值
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            // Empty slots add no point, which leaves gaps that setData turns into breaks in the
            // line.
            if (entry.getValue() > 0) {
                if (entry.getValue().intValue() >= 255) {
                    int rightValue = 0;
                    int leftValue = 0;
                    // step starts even, so the search checks one slot to the left, then one to the
                    // right, then two to the left, and so on. The left side ends before it reaches
                    // slot 0 and the right side ends past slot 179, and an ended side is skipped.
                    // Empty slots do not stop the search. Example: slot 10 holds 255, slot 9 is
                    // empty and slot 11 holds 70, so slot 10 is plotted at 70.
                    int step = 2;
                    int j = entry.getKey().intValue();
                    int k = entry.getKey().intValue();
                    boolean finish = false;
                    boolean leftEnd = false;
                    boolean rightEnd = false;
                    // The map always holds 180 slots here, so the loop ends only through the
                    // breaks below.
                    while (map !=null && map.size() >= 180) {
                        if (step % 2 == 0 && !leftEnd) {
                            j--;
                            if (j < 1) {
                                leftEnd = true;
                            }
                            if (!leftEnd) {
                                leftValue = map.get(j);
                            }
                            // 假如找到第一个比较接近的点
                            if (leftValue > 0 && leftValue < 255) {
                                finish = true;
                            } else if (leftValue <= 0 && leftValue >= 255) {
                                leftEnd = true;
                            }
                        } else if (step % 2 == 1 && !rightEnd) {
                            k += 1;
                            if (k > 179) {
                                rightEnd = true;
                            }
                            if (!rightEnd) {
                                rightValue = map.get(k);
                            }

                            if (rightValue > 0 && rightValue < 255) {
                                finish = true;
                            } else if (rightValue <= 0 && rightValue >= 255) {
                                rightEnd = true;
                            }
                        }
                        // With no valid slot on either side, the slot is plotted at 68.
                        if (leftEnd && rightEnd) {
                            finish = true;
                            entries.add(new Entry(entry.getKey().intValue(), 68));
                            break;
                        }
                        if (finish) {
                            int fillValue;
                            // The right value is used only when it is valid; otherwise the left
                            // value found on this step is used.
                            if (rightValue > 0 && rightValue < 255) {
                                fillValue = rightValue;
                            } else {
                                fillValue = leftValue;
                            }
                            entries.add(new BarEntry(entry.getKey().intValue(), fillValue));
                            break;
                        }
                        step++;
                    }
                } else {
                    entries.add(new BarEntry(entry.getKey().intValue(), entry.getValue()));
                }

                avgHeartRates.add(entry.getValue());
            }
        }
        // End marker at x 183 and y 30: it stretches the x range past the last slot and lies under
        // the y minimum of 40 set in initChart. Because it sits more than 2 past any slot, setData
        // closes the last run of points.
        entries.add(new Entry(breakPoint + points, 30));

        return entries;
    }

    /**
     * Downloads rows from the start of day fromIndex to the end of day toIndex, showing the
     * progress dialog through the handler in the meantime. A completion for the same range as the
     * previous one is ignored. Otherwise the range is stored and MSG_DATA_FETCHED is posted with
     * both day numbers, whatever the success flag says.
     */
    private void requestHeartRateData(final int fromIndex, final int toIndex) {
        Date startDay = DateUtils.getDateDaysAgo(fromIndex);
        Date endDay = DateUtils.getDateDaysAgo(toIndex);
        final Date startNow = new Date(DateUtils.getDayStartSeconds(startDay) * 1000);
        final Date endNow = new Date(DateUtils.getDayEndSeconds(endDay) * 1000);
        Message message = Message.obtain();
        message.what = MSG_SHOW_PROGRESS;
        mHandler.sendMessageDelayed(message,0);

        heartRateTable.loadWebHeartRateData(startNow, endNow, new DownloadToClient.DownloadCallback() {
            @Override
            public void onDownloadComplete(String result, boolean success) {
                if (fromDate != null && toDate != null && (startNow.getTime() == fromDate.getTime()) && endNow.getTime() == toDate.getTime()) {
                } else {
                    Message msg = Message.obtain();
                    msg.what = MSG_DATA_FETCHED;
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromDay",fromIndex);
                    bundle.putInt("toDay",toIndex);
                    msg.setData(bundle);
                    fromDate = startNow;
                    toDate = endNow;
                    mHandler.sendMessageDelayed(msg,0);
                }
            }
        });
    }


    /**
     * Turns off the legend, the description, dragging and scaling, so horizontal gestures reach
     * the fling listener. The x axis shows nothing. The y axis starts at 40 with four fixed labels
     * and a white line at 40, and the right axis is hidden.
     */
    private void initChart() {
        mChart.getLegend().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setDragEnabled(false);

        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setTextSize(10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMinimum(0);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        //设置Y轴的数据分个数
        yAxis.setLabelCount(4, true);
        yAxis.setAxisLineColor(Color.TRANSPARENT);

        yAxis.setAxisMinimum(40);
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        yAxis.setDrawLimitLinesBehindData(true);
        LimitLine limitLine = new LimitLine(40, "");
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setLineColor(Color.parseColor("#FDFDFD"));
        limitLine.setLineWidth(2);
        yAxis.addLimitLine(limitLine);
        //标签显示数据格式转换
        yAxis.setValueFormatter(new HeartRateAxisFormatter());
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * A single entry, such as the end marker alone, is drawn with transparent y labels. Otherwise
     * the entries are split into one line set per run, and a new set starts wherever x jumps by
     * more than 2 slots. Example: x 0, 1, 2, 7, 8, 183 gives the sets [0, 1, 2], [7, 8] and [183].
     * Points after the last jump form a set only as the final single entry.
     */
    private void setData(List<Entry> entries) {
        if (entries != null && entries.size() > 0) {
            if (entries.size() == 1) {
                mChart.getAxisLeft().setTextColor(Color.TRANSPARENT);
                LineData data = new LineData();
                data.addDataSet(createLineDataSet(entries));
                mChart.setData(data);
            } else {
                mChart.getAxisLeft().setTextColor(Color.BLACK);
                List<LineDataSet> setList = new ArrayList<>();

                int last = 0;
                for (int i = 1; i < entries.size(); i++) {
                    if (entries.get(i).getX() - entries.get(i - 1).getX() > 2) {
                        LineDataSet set1 = createLineDataSet(entries.subList(last, i));
                        if (set1 != null) {
                            setList.add(set1);
                        }
                        last = i;
                    }
                    if (i == entries.size() - 1) {
                        LineDataSet set1 = createLineDataSet(entries.subList(entries.size() - 1, entries.size()));
                        if (set1 != null) {
                            setList.add(set1);
                        }
                    }
                }
                LineData data = new LineData();
                for (LineDataSet set : setList) {
                    data.addDataSet(set);
                }
                mChart.setData(data);
                mChart.invalidate();
            }
        }

    }

    private LineDataSet createLineDataSet(List<Entry> entries) {
        LineDataSet set1;
        set1 = new LineDataSet(entries, "DataSet 1");
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setCircleRadius(2f);
        set1.setCircleColor(Color.RED);
        set1.setDrawValues(false);
        set1.setHighLightColor(Color.TRANSPARENT);
        set1.setColor(Color.parseColor("#fc567f"));
        set1.setFillColor(Color.parseColor("#f3a2b6"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set1.setFillAlpha(70);
        }
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill reaches down to -10, below the y minimum of 40, so the area under the
                // line is filled to the bottom of the chart.
                return -10f;
            }
        });
        return set1;
    }


    /**
     * Hides the value layout and shows its no-data image; showDataState below does the reverse.
     */
    private void showEmptyState(RelativeLayout layout, ImageView imageView) {
        layout.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    private void showDataState(RelativeLayout layout, ImageView imageView) {
        layout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Moves one day toward index 0 and does nothing when already there.
     */
    private void showPreviousPage() {
        if ((currentPageIndex - 1) >= 0) {
            currentPageIndex = currentPageIndex - 1;
            setData(pageEntries.get(currentPageIndex));
            mChart.invalidate();
            // The label shows the date for the current page index, with the same indexing as the
            // pages.
            switchDateText.setText(DateUtils.formatDate(DateUtils.getDateDaysAgo(currentPageIndex)));
            updatePageStats(currentPageIndex);
        }
    }

    /**
     * Moves one day back; with no older day built, the index stays where it is.
     */
    private void showNextPage() {
        // The toast appears only when the oldest day has been reached and is already shown.
        if (!(hasMoreData) && currentPageIndex == (pageEntries.size() - 1)) {
            Toast.makeText(PhiLinkApp.getContext(), AppUtils.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
        }
        if ((currentPageIndex + 1) <= pageEntries.size() - 1) {
            currentPageIndex = currentPageIndex + 1;
            setData(pageEntries.get(currentPageIndex));
            mChart.invalidate();
            switchDateText.setText(DateUtils.formatDate(DateUtils.getDateDaysAgo(currentPageIndex)));
            updatePageStats(currentPageIndex);
            // Reaching the last built day loads the next batch. Example: with 5 days built, moving
            // to index 4 gives 5 − 4 = 1, so loadPage(1) builds days 5 to 9.
            if ((pageEntries.size() - currentPageIndex) <= 1) {
                mCurrentPage++;
                loadPage(mCurrentPage);
                // The same two-step load as in initViews, made only while loadCount is 1.
                if (!firstLoad && hasMoreData && loadCount == 1) {
                    loadPage(mCurrentPage);
                    loadCount++;
                }
            }
        }
    }

    /**
     * Draws the lone end marker, which setData shows with hidden labels, under the current date,
     * and shows the progress dialog until a page arrives.
     */
    public void initEmptyChart() {
        switchDateText.setText(DateUtils.formatDate(new Date(System.currentTimeMillis())));
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry(183, 30));
        setData(entries);
        if (getActivity() != null){
            AppUtils.showProgressDialog(getActivity(), 0, AppUtils.dp2px(130.0f), 7000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // before_day moves to the older day and after_day to the newer one.
            case R.id.before_day:
                showNextPage();
                break;
            case R.id.after_day:
                showPreviousPage();
                break;
        }
    }

    /**
     * The override only calls the adapter's own method.
     */
    public DataChangeListener.DataChangeAdapter heartRateListener = new DataChangeListener.DataChangeAdapter() {
        @Override
        public void onHeartRateModified() {
            super.onHeartRateModified();
        }
    };

    /**
     * Undoes registerDataListener, closes the dialog, and drops every pending message and
     * runnable, so queued page results no longer reach the views or the lists.
     */
    public void releaseListeners() {
        DataRepository.peekInstance().removeDatabaseListener(heartRateListener);
        AppUtils.dismissDialog();
        mHandler.removeCallbacksAndMessages(null);
    }
}
