/*
 * Shows monthly step totals as a bar chart, pageSize months per page, with page 0 holding the
 * current month and the eleven before it. Swipes move mCurrentPage and call loadPage, which
 * re-reads the oldest local step and earliest server time. It then either downloads older months
 * first or builds the page on an io thread. Each month sums stored daily steps and gets a target
 * total worked out from target records. The list is then padded, reversed and bound to the chart
 * on the main thread, and loadGeneration drops results from loads that a newer one has replaced.
 */
package com.quarinor.link.ui.training.step;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.mvputils.base.BaseFragment2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MonthStepFragment2 extends BaseFragment2 {
    private String TAG = MonthStepFragment2.class.getSimpleName();
    private BarChart chart;
    private int barColor;
    private int highlightColor;
    private float barWidth;
    private CompositeSubscription subscriptions;
    /**
     * Target records for the current page span, read in loadMonthData and captured by the next
     * loadMonthSteps.
     */
    private List<TargetStep> monthTargets;
    /**
     * Set from the latest accepted load; bindChartData pads and reverses it in place.
     */
    private List<Step> monthSteps;
    private int pageSize;
    /**
     * Oldest local step, or a zero-step Step dated now when none exists. It is also the object
     * that runs downloads.
     */
    private Step firstDayStep;
    /**
     * Cleared by buildMonthStep once a month starts at or before earliestTableTime. It stops both
     * the month-building loop and nextPage.
     */
    private boolean hasEarlierData = true;
    private boolean firstLoad = true;
    private String earliestTableTime;//服务器最早计步时间
    private int mCurrentPage = 0;
    /**
     * Together with lastLoadEnd, this is the range of the last completed download, compared in the
     * download callback.
     */
    private Date lastLoadStart;
    private Date lastLoadEnd;
    private boolean localLoadDone = true;
    private boolean loading = false;
    private int pageOffset = 0;
    /**
     * Bumped by each loadMonthSteps. A result whose captured generation no longer matches is
     * dropped, so only the latest load reaches the chart.
     */
    private int loadGeneration = 0;

    @Override
    public int getLayoutId() {
        return R.layout.step_fullscreen_fragemnt;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        pageSize = StepChartConstants.MONTH_PAGE_SIZE;

        barColor = Color.parseColor(StepChartConstants.BAR_COLOR);
        highlightColor = Color.parseColor(StepChartConstants.HIGHLIGHT_COLOR);
        barWidth = StepChartConstants.DEFAULT_BAR_WIDTH;

        chart = (BarChart) findView(R.id.step_chart);
        setBarChartStyle(chart);
        subscriptions = new CompositeSubscription();

        initData();
    }


    private void setBarChartStyle(BarChart chart) {
        // MONTH makes the adapter page by months; the callbacks mirror the day chart's.
        StepChartViewAdapter adapter = StepChartViewAdapter.create(getActivity(), chart, StepChartViewAdapter.DateUnit.MONTH, new StepChartViewAdapter.StepChartCallback() {
            @Override
            public void onNextPeriod() {
                LogUtil2.debug(TAG, "setBarChartStyle nextPage");
                nextPage();
            }

            @Override
            public void onPreviousPeriod() {
                LogUtil2.debug(TAG, "setBarChartStyle previousPage");
                previousPage();
            }

            @Override
            public void onEntrySelected(Object data) {
                // The cast holds because bindChartData stores a Step as each entry's data.
                Step step = (Step) data;
                TextView tv = getActivity().findViewById(R.id.tv_info);
                tv.setText(String.format(getActivity().getString(R.string.history_step_selected_info_without_calory), step.getSampleDate(), step.getDaySteps() + ""));
                tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEmptyTouch() {
                getActivity().findViewById(R.id.tv_info).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTouchRelease() {

            }
        });

        adapter.initChart();
    }

    /**
     * Moves one page back in time unless the oldest month has been reached. It does not check
     * loading; loadGeneration keeps stale results off the chart instead.
     */
    private void nextPage() {
        LogUtil2.debug(TAG, "nextPage");
        if (hasEarlierData) {
            mCurrentPage++;
            loadPage(mCurrentPage);
        }
    }

    /**
     * Moves one page toward today and stops at page 0, after which older data exists again.
     */
    private void previousPage() {
        LogUtil2.debug(TAG, "previousPage");
        if (mCurrentPage > 0) {
            mCurrentPage--;
            loadPage(mCurrentPage);
            hasEarlierData = true;
        }
    }

    private void initData() {
        loadPage(0);
    }

    /**
     * bind bar chart data, convert an ArrayList<Step> to a ArrayList<BarEntry>
     */
    public void bindChartData() {
        // pad the page with empty months up to the page size
        while (null != monthSteps && monthSteps.size() > 0 && 0 < pageSize - monthSteps.size()) {
            Step step = new Step();

            // sampleTime holds the month counter set by buildMonthStep, so +1 is the next older
            // month. For example, a list ending at counter 16 is padded with 17, 18 and so on up
            // to the page size. An empty list gets no padding.
            step.setSampleTime(monthSteps.get(monthSteps.size() - 1).getSampleTime() + 1);
            step.setSampleDate(DateUtils.getMonthLabel((int) step.getSampleTime()));

            monthSteps.add(step);
        }
        // Lists are built newest first (counter 0 is this month), so reversing puts the oldest
        // month at x=0 on the left; counters 0..11 become 11..0.
        Collections.reverse(monthSteps);

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();


        // Bar x positions are indexes into the reversed list, and each entry keeps its Step for
        // onEntrySelected.
        for (int i = 0; monthSteps != null && i < monthSteps.size(); i++) {
            Step step = monthSteps.get(i);
            entries.add(new BarEntry(i, step.getDaySteps(), step));
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColor(barColor);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightColor(highlightColor);

        barDataSet.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(barDataSet);

        BarData barData = new BarData(dataSets);
        barData.setBarWidth(barWidth);

        barData.setHighlightEnabled(true);

        chart.setData(barData);
        chart.invalidate();
    }

    /**
     * prepareFirstDayData runs first because loadMonthData compares the page against firstDayStep
     * and earliestTableTime.
     */
    public void loadPage(int page) {
        prepareFirstDayData();
        loadMonthData(page);

    }

    private void prepareFirstDayData() {
        firstDayStep = DataRepository.peekInstance().getOldestStep();
        earliestTableTime = DataRepository.peekInstance().getEarliestTimeInConfig("step");
        if (null == firstDayStep) {
            firstDayStep = new Step();
            firstDayStep.setCalory(0);
            firstDayStep.setDaySteps(0);
            TargetStep targetStep = DataRepository.peekInstance().getLatestTargetStep();
            int targetValue = null == targetStep ? 8000 : targetStep.getStepValue();
            firstDayStep.setStepTarget(targetValue);
            firstDayStep.setSampleDate(DateUtils.formatDateMillis(System.currentTimeMillis()));

            firstDayStep.setSampleTime(System.currentTimeMillis() / 1000L);
        }

        // Keeps the earlier of the server time and the oldest local sample, in seconds. An empty
        // or missing server time takes the local value.
        if (null == earliestTableTime || earliestTableTime.length() <= 0 || firstDayStep.getSampleTime() < Long.parseLong(earliestTableTime)) {
            earliestTableTime = firstDayStep.getSampleTime() + "";
        }

    }

    private void loadMonthData(int page) {
        // Reads targets from the start of the month pageSize*(page+1) months back to the end of
        // the month pageSize*page months back. For page 0 that is 12 months ago through the
        // current month, one month wider than the page.
        monthTargets = DataRepository.peekInstance().getTargetSteps(DateUtils.getMonthStart(pageSize * page + pageSize).getTime(), DateUtils.getMonthEnd(pageSize * page).getTime());
        // Start of the page's oldest month and end of its newest; for page 1 these are months 23
        // and 12 back.
        Date pageStartMonthDay = DateUtils.getMonthStart((pageSize * page + pageSize - 1));
        Date pageEndMonthDay = DateUtils.getMonthEnd(pageSize * (page));
        int pageDistanceMonthsFromNow;
        // Months between the oldest local step and now, which sets the end of any download.
        int localDistanceMonthsFromNow = DateUtils.getMonthsBetweenDates(new Date(firstDayStep.getSampleTime() * 1000), new Date(System.currentTimeMillis()));

        LogUtil2.debug(TAG, "loadDayData   pageStartMonth : " + mSimpleDateFormat.format(pageStartMonthDay) + "   pageEndMonth : " + mSimpleDateFormat.format(pageEndMonthDay) + "--mFirstDayStepData:" + mSimpleDateFormat.format(new Date(firstDayStep.getSampleTime() * 1000)));

        boolean pageStartBeforeLocal = pageStartMonthDay.getTime() / 1000 < DateUtils.getDayStartSeconds(new Date(firstDayStep.getSampleTime() * 1000));
        boolean serverEarliestGreaterThanLocal = Long.parseLong(earliestTableTime) >= DateUtils.getDayStartSeconds(new Date(firstDayStep.getSampleTime() * 1000));
        // Downloads only when the page starts before the oldest local day and the server holds
        // earlier data. localLoadDone is set just before the test, so hasEarlierData decides.
        if (pageStartBeforeLocal && !serverEarliestGreaterThanLocal) {
            localLoadDone = false;
            if (!localLoadDone && hasEarlierData) {
                pageDistanceMonthsFromNow = DateUtils.getMonthsBetweenDates(pageStartMonthDay, new Date(System.currentTimeMillis()));

                LogUtil2.debug(TAG, "loadDayData   pageDistanceMonthsFromNow : " + pageDistanceMonthsFromNow + "   localDistanceMonthsFromNow : " + localDistanceMonthsFromNow);
                loadWebData(pageDistanceMonthsFromNow, localDistanceMonthsFromNow);
                return;
            }
        }

        loadMonthSteps(page);
    }

    private void loadMonthSteps(final int page) {
        // Targets and generation are captured now, so the io work uses this page's targets and its
        // result can be matched against later loads.
        final List<TargetStep> targets = monthTargets;
        final int generation = ++loadGeneration;
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Step>> subscriber) {
                loading = true;
                ArrayList<Step> res = new ArrayList<>();
                // Builds counters pageSize*page up to pageSize*page+pageSize-1. buildMonthStep may
                // clear hasEarlierData, so the month reaching earliestTableTime is the last one
                // added.
                for (int i = 0; i < pageSize && hasEarlierData; i++) {
                    res.add(buildMonthStep(pageSize * (page) + i, targets));
                }

                subscriber.onNext(res);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleMonths((ArrayList<Step>) o);
                    }

                    public void handleMonths(ArrayList<Step> steps) {
                        loading = false;
                        // A newer load has started since this one, and its result will bind
                        // instead.
                        if (generation != loadGeneration) {
                            return;
                        }
                        MonthStepFragment2.this.monthSteps = steps;
                        bindChartData();
                        firstLoad = false;
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * Used only for debug logs of page and download ranges.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Runs on the io thread. pageCounter is months back from now, 0 being the current month, and
     * the result's sampleTime is that counter rather than a timestamp.
     */
    public Step buildMonthStep(int pageCounter, List<TargetStep> monthTargets) {
        DataRepository dataRepository = DataRepository.peekInstance();

        Date monthStart = DateUtils.getMonthStart(pageCounter);
        Date monthEnd;
        // The current month ends now, so its target counts only the days so far.
        if (pageCounter == 0) {
            monthEnd = new Date(System.currentTimeMillis());
        } else {
            monthEnd = DateUtils.getMonthEnd(pageCounter);
        }


        List<Step> steps = dataRepository.getSteps(monthStart, monthEnd);

        List<TargetStep> target = new ArrayList<TargetStep>();

        // Keeps target records whose day starts inside this month.
        for (TargetStep targetStep : monthTargets) {
            Date targetDate = DateUtils.parseDateStart(targetStep.getDate());
            if (targetDate.getTime() >= monthStart.getTime() && targetDate.getTime() <= monthEnd.getTime()) {
                target.add(targetStep);
            }
        }

        int totalSteps = 0;
        // With no record inside the month, one target covers it all. For example, a 10000 target
        // over a span that getDaysBetween counts as 29 gives 10000 × 30.
        if (target.size() <= 0) {
            TargetStep targetStep = dataRepository.getTargetStepOn(monthStart);
            int days = DateUtils.getDaysBetween(monthStart, monthEnd) + 1;

            totalSteps = null == targetStep ? 0 : targetStep.getStepValue() * days;
            LogUtil2.debug(TAG, "totalTarget :" + totalSteps);
        } else {
            LogUtil2.debug(TAG, "monthtarget : " + target);
            Date endTime = monthEnd;
            boolean first = true;
            // Walks records in list order, each covering from its own day back to the previous
            // boundary, starting at monthEnd, and the spans join only if records run newest first.
            // Only the first span adds a day, to include monthEnd's day. For example, if monthEnd
            // falls on day 30 with one record on day 11 and getDaysBetween gives 19, this adds 20
            // days at the day-11 target.
            for (int i = 0; i < target.size(); i++) {

                Date startTime = DateUtils.parseDateStart(target.get(i).getDate());

                int days = DateUtils.getDaysBetween(startTime, endTime) + (first ? 1 : 0);

                TargetStep targetStep = dataRepository.getTargetStepOn(startTime);
                totalSteps = null == targetStep ? totalSteps : totalSteps + days * targetStep.getStepValue();
                endTime = startTime;
                first = false;
            }

            // Days before the last record walked are charged at the target in effect at the month
            // start. In the example above that is 10 more days if getDaysBetween gives 10, for 30
            // in all.
            int days = DateUtils.getDaysBetween(monthStart, DateUtils.parseDateStart(target.get(target.size() - 1).getDate()));

            TargetStep targetStep = dataRepository.getTargetStepOn(monthStart);
            totalSteps = null == targetStep ? totalSteps : totalSteps + days * targetStep.getStepValue();

            LogUtil2.debug(TAG, "totalTarget :" + totalSteps);
        }

        Step step = new Step();
        // The id doubles as a string counter of days in the month whose steps met that day's own
        // target.
        step.setId("0");
        if (null != steps && steps.size() > 0) {

            for (int i = 0; i < steps.size(); i++) {
                step.setCalory(step.getCalory() + steps.get(i).getCalory());
                step.setDaySteps(step.getDaySteps() + steps.get(i).getDaySteps());
                step.setDistance(step.getDistance() + steps.get(i).getDistance());
                if (steps.get(i).getDaySteps() >= steps.get(i).getStepTarget()) {
                    step.setId((Integer.parseInt(step.getId()) + 1) + "");
                }

            }

        }
        step.setStepTarget(totalSteps);
        step.setSampleDate(DateUtils.getMonthLabel(pageCounter));
        // Stores the month counter, which bindChartData's padding relies on.
        step.setSampleTime(pageCounter);

        // A month starting at or before earliestTableTime is the oldest there is to show, so
        // building and paging back stop here.
        if (monthStart.getTime() / 1000L <= Integer.parseInt(earliestTableTime)) {
            hasEarlierData = false;
        }
        return step;
    }


    /**
     * Downloads from the start of the page's oldest month to the end of the month of today's
     * sample, then rebuilds the current page. A repeat callback for the last completed range only
     * rebuilds the current page.
     */
    public void loadWebData(final int pageDistanceMonthsFromNow, final int localDistanceMonthsFromNow) {
        // startMonthDay is the start of the page's oldest month. endMonthDay is the end of the
        // month holding the oldest local step, as counted in loadMonthData.
        Date startMonthDay = DateUtils.getMonthStart(pageDistanceMonthsFromNow);
        Date endMonthDay = DateUtils.getMonthEnd(localDistanceMonthsFromNow);
        LogUtil2.debug(TAG, "getWebData   startMonthDay : " + mSimpleDateFormat.format(startMonthDay) + "   endMonthDay : " + mSimpleDateFormat.format(endMonthDay));

        firstDayStep.loadWebStepData(startMonthDay, endMonthDay, new DownloadToClient.DownloadCallback() {
            @Override
            public void onDownloadComplete(String table, boolean success) {
                LogUtil2.debug(TAG, "滑动加载服务器数据 :" + success);

                // Ranges are compared by their millisecond times.
                boolean lastLoadIsLatest = null != lastLoadStart && null != lastLoadEnd && startMonthDay.getTime() == lastLoadStart.getTime() && endMonthDay.getTime() == lastLoadEnd.getTime();
                if (lastLoadIsLatest) {
                    loadMonthSteps(mCurrentPage);
                    return;
                }

                lastLoadStart = startMonthDay;
                lastLoadEnd = endMonthDay;

                // A new download can add older local steps, so firstDayStep and earliestTableTime
                // are read again before rebuilding.
                prepareFirstDayData();
                // Rebuilds with monthTargets as last read by loadMonthData.
                loadMonthSteps(mCurrentPage);


            }
        });
    }

    public void refreshData() {
    }

    /**
     * After this, RxJava's CompositeSubscription unsubscribes any later-added subscription at
     * once.
     */
    public void releaseSubscriptions() {
        subscriptions.unsubscribe();
    }
}
