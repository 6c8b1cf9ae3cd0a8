/*
 * Shows daily step totals as a bar chart, pageSize days per page, with page 0 ending today and
 * higher pages reaching further back. Swipes reported by the chart adapter move mCurrentPage and
 * call loadPage. loadPage re-reads the oldest local step and the earliest server time, then either
 * downloads an older range first or reads the page from the local repository on an io thread. The
 * query gives each date of the page a zero-step Step carrying the target in effect and lays stored
 * steps over them. bindChartData then turns the list into bars on the main thread, while the
 * loading and hasEarlierData flags gate paging.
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
import com.google.gson.internal.LinkedTreeMap;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.mvputils.base.BaseFragment2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DayStepFragment2 extends BaseFragment2 {
    private static final String TAG = DayStepFragment2.class.getSimpleName();
    /**
     * Days per page, set from StepChartConstants.DAY_PAGE_SIZE in initWidget; every date range
     * below is a multiple of it.
     */
    private int pageSize;
    private BarChart chart;
    private int barColor;
    private int highlightColor;
    private float barWidth;
    /**
     * Page index counted back from today: 0 covers today and the 11 days before it, 1 covers the
     * 12 days before those, and so on.
     */
    private int mCurrentPage = 0;
    private CompositeSubscription subscriptions;
    private Step firstDayStep;
    private List<Step> steps;
    /**
     * Unix seconds as a string. After prepareFirstDayData it holds the earlier of the configured
     * server time and the oldest local sample, and a page that reaches its day ends paging back.
     */
    private String earliestTableTime;//服务器最早计步时间
    /**
     * Cleared when a page's dates include the day of earliestTableTime. nextPage does nothing
     * while it is false, and previousPage sets it again.
     */
    private boolean hasEarlierData = true;
    private boolean localLoadDone = true;
    private boolean firstLoad = true;
    /**
     * True from loadPage until the local query delivers or fails, including any download in
     * between, so swipes are ignored while a page is in flight.
     */
    private boolean loading = false;
    DataRepository dataRepository = DataRepository.peekInstance();
    private boolean webLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.step_fullscreen_fragemnt;
    }

    /**
     * Chart styling attaches the swipe callbacks. subscriptions must exist before initData,
     * because loadPage ends by adding its subscription to it.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        LogUtil2.debug(TAG, "initWidget()");

        pageSize = StepChartConstants.DAY_PAGE_SIZE;

        barColor = Color.parseColor(StepChartConstants.BAR_COLOR);
        highlightColor = Color.parseColor(StepChartConstants.HIGHLIGHT_COLOR);
        barWidth = StepChartConstants.DEFAULT_BAR_WIDTH;
        chart = (BarChart) findView(R.id.step_chart);
        setBarChartStyle(chart);
        subscriptions = new CompositeSubscription();
        initData();
    }

    /**
     * Moves one page further into the past. It is skipped while a load is running or once the
     * earliest day has been shown.
     */
    private void nextPage() {
        LogUtil2.debug(TAG, "nextPage");
        if (!loading && hasEarlierData) {
            mCurrentPage++;
            loadPage(mCurrentPage);
        }
    }

    /**
     * Moves one page toward today and stops at page 0. A newer page always has the current one
     * behind it, so hasEarlierData is restored.
     */
    private void previousPage() {
        LogUtil2.debug(TAG, "previousPage");
        if (!loading && mCurrentPage > 0) {
            mCurrentPage--;
            hasEarlierData = true;
            loadPage(mCurrentPage);
        }
    }

    private void initData() {
        LogUtil2.debug(TAG, "initData()");
        loadPage(mCurrentPage);
    }

    /**
     * bind bar chart data, convert an ArrayList<Step> to a ArrayList<BarEntry>
     */
    private void bindChartData() {
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        // Bar x positions are list indexes, so bars appear in the order queryStepsWithTargets
        // returned them. Each entry keeps its Step as data for onEntrySelected.
        for (int i = 0; steps != null && i < steps.size(); i++) {
            Step step = steps.get(i);
            LogUtil2.debug("TestStepTag2", "for i=" + i + ": step=" + step);
            entries.add(new BarEntry(i, step.getDaySteps(), step));

        }

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColor(barColor);
        barDataSet.setHighlightEnabled(true);
        barDataSet.setHighLightColor(highlightColor);
        // Values are not drawn over the bars; the tapped bar's date and steps appear in tv_info
        // instead.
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
     * set bar chart style
     */
    private void setBarChartStyle(BarChart chart) {
        // The adapter turns swipes into onNextPeriod and onPreviousPeriod, and bar taps into
        // onEntrySelected with the data stored on the BarEntry.
        StepChartViewAdapter adapter = StepChartViewAdapter.create(getActivity(), chart, StepChartViewAdapter.DateUnit.DAY, new StepChartViewAdapter.StepChartCallback() {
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
                // A tap on empty chart area hides the selected-day text.
                getActivity().findViewById(R.id.tv_info).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTouchRelease() {

            }
        });

        adapter.initChart();
    }

    public void refreshData() {
    }

    /**
     * Sets loading before any work so a second swipe cannot start another load.
     * prepareFirstDayData runs first because loadDayData compares the page against firstDayStep
     * and earliestTableTime.
     */
    private void loadPage(int page) {
        loading = true;
        prepareFirstDayData();
        loadDayData(page);

    }

    private void prepareFirstDayData() {
        firstDayStep = dataRepository.getOldestStep();
        earliestTableTime = DataRepository.peekInstance().getEarliestTimeInConfig("step");

        // With no stored steps, a zero-step Step dated now serves as the oldest local day, using
        // the latest target or 8000 if there is none.
        if (null == firstDayStep) {
            firstDayStep = new Step();
            firstDayStep.setCalory(0);
            firstDayStep.setDaySteps(0);
            firstDayStep.setSampleTime(System.currentTimeMillis() / 1000L);
            TargetStep targetStep = dataRepository.getLatestTargetStep();

            int targetValue = null == targetStep ? 8000 : targetStep.getStepValue();
            firstDayStep.setStepTarget(targetValue);
            firstDayStep.setSampleDate(DateUtils.formatDateMillis(System.currentTimeMillis()));
        }

        // Keeps the earlier of the server time and the oldest local sample, both in seconds. For
        // example, server 1700000000 and local 1690000000 gives 1690000000, and a missing or empty
        // server time takes the local value.
        if (null == earliestTableTime || earliestTableTime.length() <= 0 || firstDayStep.getSampleTime() < Long.parseLong(earliestTableTime)) {
            earliestTableTime = firstDayStep.getSampleTime() + "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        LogUtil2.debug(TAG, "服务器最早计步时间 mEarliestTableTime:" + dateFormat.format(Long.parseLong(earliestTableTime) * 1000) + "---" + "本地最早计步时间" + "mFirstDayStepData:" + dateFormat.format(firstDayStep.getSampleTime() * 1000));
    }

    private void loadDayData(int page) {
        //load data
        Date startDate = new Date(DateUtils.getDayEndSeconds(DateUtils.getDateDaysAgo(pageSize * (page))) * 1000L);
        Date endDate = new Date(DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(pageSize * (page + 1) - 1)) * 1000L);

        LogUtil2.debug(TAG, "loadDayData   startDate : " + DateUtils.formatMonthDayChinese(endDate) + "   endDate : " + DateUtils.formatMonthDayChinese(startDate) + "--mFirstDayStepData:" + DateUtils.formatMonthDayChinese(new Date(firstDayStep.getSampleTime() * 1000)));

        // True when the page reaches before the start of the oldest local step's day.
        boolean pageStartBeforeLocal = endDate.getTime() / 1000 < DateUtils.getDayStartSeconds(new Date(firstDayStep.getSampleTime() * 1000));

        // False only when earliestTableTime lies before that day, meaning the server holds steps
        // older than the device.
        boolean serverEarliestGreaterThanLocal = Long.parseLong(earliestTableTime) >= DateUtils.getDayStartSeconds(new Date(firstDayStep.getSampleTime() * 1000));
        // Downloads from the page's oldest edge to the start of the oldest local day, and the
        // callback reloads the page. localLoadDone is set just before the test, so whether to
        // download hinges on hasEarlierData.
        if (pageStartBeforeLocal && !serverEarliestGreaterThanLocal) {

            Date loadFrom = new Date(DateUtils.getDayStartSeconds(new Date(firstDayStep.getSampleTime() * 1000)) * 1000L);
            localLoadDone = false;
            if (!localLoadDone && hasEarlierData) {
                loadWebData(endDate, loadFrom);

                return;
            }
        }

        // The oldest edge goes first, matching loadStepsRange's parameter order.
        loadStepsRange(endDate, startDate);

    }

    /**
     * Queries on an io thread and binds on the main thread. The subscription joins subscriptions
     * so releaseSubscriptions can cancel it.
     */
    private void loadStepsRange(final Date startDate, final Date endDate) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Step>> subscriber) {
                loading = true;
                subscriber.onNext(queryStepsWithTargets(startDate, endDate));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleSteps((ArrayList<Step>) o);
                    }

                    public void handleSteps(ArrayList<Step> steps) {
                        LogUtil2.debug(TAG, "Action1 : steps=" + steps);
                        loading = false;
                        // A null list leaves the previous chart in place.
                        if (steps != null) {
                            DayStepFragment2.this.steps = steps;
                            bindChartData();
                            firstLoad = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the loading flag is cleared, so the user can swipe again
                        // while the chart keeps its old data.
                        LogUtil2.debug(TAG, "loadStepsRange error: " + throwable);
                        loading = false;
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Runs on the io thread. It builds one zero-step Step per page date, keyed by the yyyy/M/d
     * day, then lets each stored step replace the entry for its day.
     */
    private ArrayList<Step> queryStepsWithTargets(Date startDate, Date endDate) {
        List<Step> steps = dataRepository.getSteps(startDate, endDate);
        List<TargetStep> targetSteps = dataRepository.getTargetSteps(startDate.getTime(), endDate.getTime());
        // Dates come from DateUtils, using the day distance from the newest edge to now and the
        // page's day count.
        List<Date> dates = DateUtils.getDatesFromOffset(DateUtils.getDaysCountBetween(endDate, new Date(System.currentTimeMillis())), DateUtils.getDaysCountBetween(startDate, endDate));

        // The target in effect at the page's oldest edge, which becomes each placeholder's target
        // until a target record for a later day replaces it.
        TargetStep lastTarget = dataRepository.getTargetStepOn(startDate);
        // Gson's LinkedTreeMap iterates in insertion order, so bars follow the date loop's order.
        // A put on an existing key replaces a placeholder where it sits.
        LinkedTreeMap<String, Step> values = new LinkedTreeMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d");
        // Walks dates from the end of the list back to index 0, and this walk fixes the bar order.
        for (int i = dates.size() - 1; i >= 0; i--) {
            String date = format.format(dates.get(i));
            Step step = new Step(AppUtils.getId(), date, dates.get(i).getTime() / 1000, 0, 0d, 0d, lastTarget.getStepValue());

            if (null != targetSteps && targetSteps.size() > 0) {
                // A record dated this day becomes lastTarget, so days later in the walk inherit it
                // until another record appears.
                for (int j = targetSteps.size() - 1; j >= 0; j--) {
                    if (targetSteps.get(j).getDate().equals(DateUtils.formatDateMillis(dates.get(i).getTime()))) {
                        lastTarget = targetSteps.get(j);
                        step.setStepTarget(targetSteps.get(j).getStepValue());
                    }
                }
            } else {
                step.setStepTarget(lastTarget.getStepValue());
            }
            // Reaching the day of earliestTableTime marks this as the last page.
            if (format.format(new Date(Integer.parseInt(earliestTableTime) * 1000L)).equals(date)) {
                hasEarlierData = false;
            }
            values.put(date, step);
        }

        if (null != steps && steps.size() > 0) {
            for (Step step : steps) {
                // Rewrites the stored step's date in the same pattern so it lands on its
                // placeholder's key rather than adding a new one.
                step.setSampleDate(format.format(new Date(step.getSampleTime() * 1000)));
                values.put(step.getSampleDate(), step);
            }
        }
        Collection<Step> stepsWithHoles = values.values();
        return new ArrayList<Step>(stepsWithHoles);
    }

    /**
     * Downloads the range, then reloads the current page from the local database.
     */
    private void loadWebData(Date startTime, Date endTime) {
        LogUtil2.debug(TAG, " startTime = " + startTime + "--endTime=" + endTime);
        webLoading = true;
        // success is only logged; the local reload runs either way.
        firstDayStep.loadWebStepData(startTime, endTime, new DownloadToClient.DownloadCallback() {
            @Override
            public void onDownloadComplete(String table, boolean success) {
                LogUtil2.debug(TAG, "滑动加载服务器数据 :" + success);
                LogUtil2.debug(TAG, " startTime = " + String.valueOf(startTime) + "--endTime=" + String.valueOf(endTime));

                // The range is recomputed from mCurrentPage when the download completes, not taken
                // from the request, so it follows the page shown then. loading stays true until
                // that query ends.
                Date startDate = new Date(DateUtils.getDayEndSeconds(DateUtils.getDateDaysAgo(pageSize * (mCurrentPage))) * 1000L);
                Date endDate = new Date(DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(pageSize * (mCurrentPage + 1) - 1)) * 1000L);

                loadStepsRange(endDate, startDate);

            }
        });
    }

    /**
     * After unsubscribe, RxJava's CompositeSubscription unsubscribes any subscription added later
     * at once, so loads started afterwards never reach the chart.
     */
    public void releaseSubscriptions() {
        subscriptions.unsubscribe();
    }
}
