/*
 * Shows step history as a bar chart of weekly totals, pageDays weeks per page, and pages further
 * back or forward when the chart adapter reports a swipe. initViews sets up the chart and calls
 * loadPage(0). loadPage sets loading and reads the oldest local step and earliest time in
 * prepareStepData. loadWeekData then either downloads older records through loadWebData, whose
 * callback loads the page locally, or loads it locally right away. loadWeekInBackground builds
 * week summaries with buildWeekStep on an IO thread and hands them to updateChartData on the main
 * thread. The fields loading, hasNextPage and mCurrentPage are shared by these steps and decide
 * whether a swipe starts a new load.
 */
package com.quarinor.link.ui.training.step;

import android.graphics.Color;
import android.support.annotation.RequiresApi;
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
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.mvputils.base.BaseFragment2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StepFullscreenFragment extends BaseFragment2 {
    private String TAG = StepFullscreenFragment.class.getSimpleName();
    private BarChart barChart;
    private int barColor;
    private float barWidth;
    private int pageDays;
    private int highlightColor;
    /**
     * Page 0 holds the most recent weeks, and each increment moves one page further back.
     * loadWeekData and loadWeekInBackground multiply this by pageDays to get week offsets.
     */
    private int mCurrentPage = 0;
    private List<Step> stepList;
    private boolean needWebLoad = true;
    /**
     * Cleared by buildWeekStep once a week containing the earliest recorded date is built, which
     * stops goToNextPage. goToPreviousPage sets it again.
     */
    private boolean hasNextPage = true;
    private boolean firstLoad = true;
    /**
     * Set by loadPage and cleared only in onWeekLoaded, so swipes are ignored from the start of a
     * load, through any download, until the chart is refilled.
     */
    private boolean loading = false;
    private int retryCount = 0;
    /**
     * Range of the last download; the loadWebData callback compares the new range against it.
     */
    private Date pageStart;
    private Date pageEnd;
    /**
     * Epoch seconds held as a decimal string; prepareStepData keeps it no later than currentStep's
     * sample time.
     */
    private String earliestTime;
    /**
     * Oldest locally stored step, or a placeholder for today when none exists; its sample time is
     * in seconds.
     */
    private Step currentStep;
    private CompositeSubscription subscriptions;

    @Override
    public int getLayoutId() {
        return R.layout.step_fullscreen_fragemnt;
    }

    @Override
    @RequiresApi(api = 21)
    public void initViews() {
        super.initViews();

        // Despite the name, this is the number of weekly bars per page: loadWeekInBackground
        // builds this many week summaries.
        pageDays = 12;
        barColor = Color.parseColor("#E64538");
        highlightColor = Color.parseColor("#E64538");
        barWidth = 0.65f;
        barChart = (BarChart) findView(R.id.step_chart);
        setupChart(barChart);
        subscriptions = new CompositeSubscription();
        initData();
    }

    private void setupChart(BarChart barChart) {
        // The adapter reports swipes as onNextPeriod or onPreviousPeriod and bar taps as
        // onEntrySelected, whose object is the Step attached to the BarEntry in updateChartData.
        StepChartViewAdapter.create(getActivity(), barChart, StepChartViewAdapter.DateUnit.WEEK,
                new StepChartViewAdapter.StepChartCallback() {
                    @Override
                    public void onNextPeriod() {
                        LogUtil2.d(TAG, "nextPage");
                        goToNextPage();
                    }

                    @Override
                    public void onPreviousPeriod() {
                        LogUtil2.d(TAG, "previousPage");
                        goToPreviousPage();
                    }

                    @Override
                    public void onEntrySelected(Object object) {
                        // This cast holds because every entry carries a week summary Step. Its
                        // sample date is the week range label set in loadWeekInBackground.
                        Step step = (Step) object;
                        TextView tv_info = (TextView) getActivity().findViewById(R.id.tv_info);
                        tv_info.setText(String.format(
                                getActivity().getString(R.string.history_step_selected_info_without_calory),
                                step.getSampleDate(), step.getDaySteps() + ""));
                        tv_info.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onEmptyTouch() {
                        TextView tv_info = (TextView) getActivity().findViewById(R.id.tv_info);
                        tv_info.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onTouchRelease() {

                    }
                }).initChart();
    }

    private void goToNextPage() {
        LogUtil2.d(TAG, "toNextPage() mHasNextPage:" + hasNextPage + "--mCurrentPage:" + mCurrentPage);
        // "Next" means older here; the move is ignored while a load runs or once the earliest week
        // has been shown.
        if (loading || !hasNextPage) {
            return;
        }
        mCurrentPage++;
        loadPage(mCurrentPage);
    }

    private void goToPreviousPage() {
        LogUtil2.d(TAG, "toPreviousPage() mHasNextPage:" + hasNextPage + "--mCurrentPage:" + mCurrentPage);
        // Page 0 is the newest page, so there is nothing further forward.
        if (loading || mCurrentPage <= 0) {
            return;
        }
        mCurrentPage--;
        // Moving to a newer page means an older one exists again, so the flag cleared at the
        // earliest week is restored.
        hasNextPage = true;
        loadPage(mCurrentPage);
    }

    private void initData() {
        loadPage(mCurrentPage);
    }


    /**
     * 更新周数据图表
     */
    public void updateChartData() {
        // Reverses in place. loadWeekInBackground puts the page's newest week at index 0, so after
        // this the oldest week sits at x = 0 and the newest at the right.
        Collections.reverse(stepList);
        List<BarEntry> entries = new ArrayList<>();

        for (int i = 0; stepList != null && i < stepList.size(); i++) {
            Step step = stepList.get(i);
            // x is the list position, y the weekly total, and the Step rides along as entry data
            // for onEntrySelected.
            BarEntry entry = new BarEntry(i, step.getDaySteps(), step);
            entries.add(entry);
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(barColor);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(highlightColor);
        dataSet.setDrawValues(false);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setBarWidth(barWidth);
        data.setHighlightEnabled(true);
        barChart.setData(data);
        barChart.invalidate();
    }


    public void loadPage(int pageIndex) {
        // Set before any download starts, so a swipe cannot start a second load for the same page.
        loading = true;
        prepareStepData();
        loadWeekData(pageIndex);
    }

    private void prepareStepData() {
        currentStep = DataRepository.peekInstance().getOldestStep();
        earliestTime = DataRepository.peekInstance().getEarliestTimeInConfig("step");

        // With no stored steps, a placeholder for today is used: zero steps, the current time in
        // seconds, and the latest target or 8000.
        if (currentStep == null) {
            currentStep = new Step();
            currentStep.setCalory(0.0);
            currentStep.setDaySteps(0);
            TargetStep targetStep = DataRepository.peekInstance().getLatestTargetStep();
            int stepValue = 8000;
            if (targetStep != null) {
                stepValue = targetStep.getStepValue();
            }
            currentStep.setStepTarget(stepValue);
            currentStep.setSampleDate(DateUtils.formatDateMillis(System.currentTimeMillis()));
            currentStep.setSampleTime(System.currentTimeMillis() / 1000);

        }
        // Falls back to the step's own time when the config value is missing, empty or later. This
        // guarantees that the Long.parseLong calls in loadWeekData succeed.
        if (earliestTime == null || earliestTime.length() <= 0
                || currentStep.getSampleTime() < Long.parseLong(earliestTime)) {
            earliestTime = currentStep.getSampleTime() + "";
        }

    }

    /**
     * Week offset of the last summary built; it is written on the IO thread.
     */
    private int lastDayIndex = 0;

    /**
     * 加载数据
     *
     * @param pageIndex 页码
     */
    private void loadWeekData(int pageIndex) {
        // Example with pageDays 12 and page 1: startDate comes from offset 23, the oldest week of
        // the page, and endDate from offset 12, the newest.
        Date startDate = DateUtils.getWeekStartDate(pageDays * pageIndex + pageDays - 1);
        Date endDate = DateUtils.getWeekEndDate(pageDays * pageIndex);
        // Distance in weeks from the oldest locally stored step to now, used as one end of the
        // download range.
        int firstStepWeek = DateUtils.getWeeksBetweenDates(new Date(currentStep.getSampleTime() * 1000L),
                new Date(System.currentTimeMillis()));

        LogUtil2.d(TAG, "loadDayData   startDate : " + DateUtils.formatMonthDayChinese(startDate)
                + "   endDate : " + DateUtils.formatMonthDayChinese(endDate) + "--mFirstDayStepData:" + DateUtils.formatMonthDayChinese(new Date(currentStep.getSampleTime() * 1000L)));
        // True when the page starts before the day of the oldest local step and earliestTime is
        // also before that day. In that case records older than the local data exist and must be
        // fetched first.
        boolean needsDownload = startDate.getTime() / 1000 < DateUtils
                .getDayStartSeconds(new Date(currentStep.getSampleTime() * 1000L))
                && Long.parseLong(earliestTime) < DateUtils
                .getDayStartSeconds(new Date(currentStep.getSampleTime() * 1000L));
        if (needsDownload) {
            needWebLoad = false;
            if (!needWebLoad && hasNextPage) {
                int pageStartWeek = DateUtils.getWeeksBetweenDates(startDate,
                        new Date(System.currentTimeMillis()));
                int pageEndWeek = DateUtils.getWeeksBetweenDates(endDate,
                        new Date(System.currentTimeMillis()));

                LogUtil2.d(TAG, "jane   pageStartDistanceWeeksFromNow : " + pageStartWeek
                        + "   pageEndDistanceWeeksFromNow : " + pageEndWeek);

                // 更新服务器数据
                if (pageEndWeek > firstStepWeek) {
                    // If pageEndWeek is beyond firstStepWeek, only the page's own range is
                    // fetched. Otherwise the fetch runs up to the oldest local week: with
                    // pageEndWeek 12 and firstStepWeek 15, the range is pageStartWeek to 15.
                    loadWebData(pageStartWeek, pageEndWeek);
                    // The local load for this page is started from the download callback instead.
                    return;
                }
                // The range reaches the oldest local week, so the download fills the whole gap
                // before the existing data.
                loadWebData(pageStartWeek, firstStepWeek);
                return;
            }
        }
        // 更新本地数据
        loadWeekInBackground(pageIndex);
    }

    private void loadWeekInBackground(final int page) {
        // Reads the repository once per week, so this runs off the main thread.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Step>> sub) {
                loading = true;
                ArrayList<Step> stepList = new ArrayList<Step>();
                // 获取一页的周数据
                for (int i = 0; i < pageDays; i++) {
                    // Index i holds week offset page * pageDays + i, so index 0 is the newest week
                    // of the page.
                    stepList.add(buildWeekStep(page * pageDays + i));
                    // Replaces the summary's date with a week range label, which is what
                    // onEntrySelected later shows.
                    stepList.get(i).setSampleDate(DateUtils.getWeekRangeLabel(page * pageDays + i));
                    LogUtil2.d(TAG, "step.getSampleDate() -- " + stepList.get(i).getSampleDate());

                    lastDayIndex = page * pageDays + i;
                }
                sub.onNext(stepList);
                sub.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Step>>() {
                    @Override
                    public void call(ArrayList<Step> weekSteps) {
                        onWeekLoaded(weekSteps);
                    }

                    public void onWeekLoaded(ArrayList<Step> weekSteps) {
                        // Clearing loading here, after the data is in place, is what lets the next
                        // swipe start a load.
                        loading = false;
                        stepList = weekSteps;
                        updateChartData();
                        firstLoad = false;
                    }
                });

        // Tracked so that onPageDestroy can stop delivery to a chart that no longer exists.
        subscriptions.add(subscription);

    }

    /**
     * 获取一周的汇总信息
     * <p>
     * 由数据库加载数据，没有数据的日期以0填充
     */
    public Step buildWeekStep(int weeksFromNow) {
        Date start = DateUtils.getWeekStartDate(weeksFromNow);
        Date end = DateUtils.getWeekEndDate(weeksFromNow);
        // Clamping to now keeps the current week's summary and sampleTime from reaching into the
        // future.
        if (end.getTime() > System.currentTimeMillis()) {
            end = new Date(System.currentTimeMillis());
        }

        List<Step> list = DataRepository.peekInstance().getSteps(start, end);
        // No records for this week, and the earliest known date is today, so no older page can
        // hold data.
        if ((list == null || list.size() <= 0)
                && DateUtils.formatDateMillis(Integer.parseInt(earliestTime) * 1000L).equals(DateUtils.formatDateMillis(System.currentTimeMillis()))) {
            // 如果没有，且是第一条数据
            hasNextPage = false;
        }

        int days = DateUtils.getDaysBetweenInYear(start, end);

        // Keyed by formatted date in insertion order, one placeholder per day. A day with no
        // record counts zero steps and that day's target when one is found.
        Map<String, Step> weekMap = new LinkedHashMap<>();
        for (int i = 0; i < days + 1 + 0; i++) {
            Step day = new Step(AppUtils.getId(), "0", 0, 0, 0, 0, 8000);
            Date sampleDay = DateUtils.getWeekDayDateOf(weeksFromNow, i);
            String sampleDate = DateUtils.formatDateMillis(sampleDay.getTime());
            day.setSampleDate(sampleDate);
            TargetStep targetStep = DataRepository.peekInstance()
                    .getTargetStepOn(sampleDay);
            if (targetStep != null) {
                day.setStepTarget(targetStep.getStepValue());
            }
            weekMap.put(sampleDate, day);
        }
        LogUtil2.d("jane", "weekMpa :" + weekMap.toString());
        // A record whose date matches a placeholder replaces it; a record with any other date is
        // added as an extra entry and also summed.
        if (list != null && list.size() > 0) {
            for (Step v : list) {
                weekMap.put(v.getSampleDate(), v);
            }
        }

        Step step = new Step();
        // The id is used as a counter of days that met their target, not as an identifier.
        step.setId("0");
        step.setSampleTime(end.getTime() / 1000);
        Iterator<Map.Entry<String, Step>> entries = weekMap.entrySet().iterator();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d");
        while (entries.hasNext()) {
            Map.Entry<String, Step> entry = entries.next();
            Step value = entry.getValue();
            step.setCalory(step.getCalory()
                    + value.getCalory());
            step.setDaySteps(step.getDaySteps()
                    + value.getDaySteps());
            step.setDistance(step.getDistance()
                    + value.getDistance());
            step.setStepTarget(step.getStepTarget()
                    + value.getStepTarget());
            // Example: seven days of which three reached their targets gives id "3", with
            // stepTarget holding the sum of the seven daily targets.
            if (value.getDaySteps() >= value.getStepTarget()) {
                int id = Integer.parseInt(step.getId());
                String stringId = "" + (++id);
                step.setId(stringId);
            }
            LogUtil2.d(TAG, "getWeekBarData   value.getSampleDate() : " + value.getSampleDate()
                    + "   mEarliestTableTime : " + DateUtils.formatDateMillis(Integer.parseInt(earliestTime) * 1000L));
            // The week containing the earliest recorded date is the last page, so older navigation
            // stops.
            if (value.getSampleDate().equals(DateUtils.formatDateMillis(Integer.parseInt(earliestTime) * 1000L))) {
                // 如果是首条数据，则没有下一页
                hasNextPage = false;
            }
        }
        return step;
    }


    /**
     * The result flag is ignored, so success and failure both reload.
     */
    public void loadWebData(int pageStartWeek, final int pageEndWeek) {
        // The range runs from the start of week pageStartWeek to the end of week pageEndWeek.
        final Date startMonday = DateUtils.getWeekStartDate(pageStartWeek);
        final Date endSunday = DateUtils.getWeekEndDate(pageEndWeek);

        LogUtil2.d(TAG, "getWebData   startMonday : " + DateUtils.formatMonthDayChinese(startMonday)
                + "   endSunday : " + DateUtils.formatMonthDayChinese(endSunday));

        currentStep.loadWebStepData(startMonday, endSunday, new DownloadToClient.DownloadCallback() {
            @Override
            public void onDownloadComplete(String tag, boolean result) {
                LogUtil2.d(TAG, "滑动加载服务器数据 :" + result);
                // Re-reads today's step and sync record only when the range differs from the last
                // one; the page reloaded is whichever is current when the callback runs.
                if (pageStart == null
                        || !(pageEnd != null && startMonday.getTime() == pageStart.getTime())
                        || endSunday.getTime() != pageEnd.getTime()) {
                    pageStart = startMonday;
                    pageEnd = endSunday;
                    // Refreshes currentStep and earliestTime from the repository, so the next
                    // loadWeekData sees the downloaded older records.
                    prepareStepData();
                }
                // loading is still true from loadPage, so no swipe can run meanwhile; this load is
                // what finally clears it.
                loadWeekInBackground(mCurrentPage);
            }
        });

    }

    public void onPagePause() {
    }

    public void onPageDestroy() {
        // Stops any week load still in flight, so onWeekLoaded never touches the chart after the
        // page is gone.
        subscriptions.unsubscribe();
    }

}
