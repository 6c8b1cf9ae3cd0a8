/*
 * Drives a paged bar chart of daily step totals and a 24-bar hourly chart for one chosen day,
 * reading from DataRepository and downloading missing ranges through DownloadToClient. showChart
 * must run first: it sets the bar styling and, through refreshStepDates, the earliest local and
 * synced step dates that every paging decision compares against. Paging goes from loadNextPage or
 * loadPreviousPage to loadChartPage. That method either shows a page from local data through
 * showChartPage, or first downloads older days in fetchWebStepDetail, whose completion then draws
 * the page. Page data is gathered on an io thread and handed to the view on the main thread, and
 * each subscription joins the shared CompositeSubscription.
 */
package com.quarinor.link.presenter.training;

import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.PhiTitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

// 跑步详情（当天跑步记录）每小时的走路数据列表
public class RunningDetailsCurrentDayPresenter implements TrainingChartContract.Presenter {

    private String TAG = "RunningDetailsCurrentDayPresenter";

    /**
     * Receives every result this presenter produces; set once in the constructor.
     */
    private TrainingChartContract.View2 view;
    /**
     * Must be set through setSubscription before showChartPage or loadCompleteNumber run, since
     * both add to it directly.
     */
    private CompositeSubscription subscriptions;
    /**
     * Last step passed to showStep; the detail download callback reads this field rather than its
     * own argument, so a later showStep call changes which day that callback draws.
     */
    private Step step;
    /**
     * Range of the last finished WalkBean download; fetchWebStepDetail compares against it to
     * decide whether refreshStepDates must run again.
     */
    private Date webStartDate;
    private Date webEndDate;
    /**
     * Page p covers the days from 7*p to 7*p+6 days ago, so page 0 is today and the six days
     * before it, and page 1 runs from 7 to 13 days ago.
     */
    private int daysPerPage = 7;
    /**
     * A higher page index means older days. hasPreviousPage drops to false once a page reaches the
     * first local step date; hasNextPage drops to false once a page reaches the earliest synced
     * date, after which loadNextPage stops advancing.
     */
    public boolean hasPreviousPage = true;
    public boolean hasNextPage = true;
    /**
     * Zero-based page index counting back from today.
     */
    private int mCurrentPage = 0;
    /**
     * Blocks overlapping loadNextPage calls; cleared only in showChartPage's onNext.
     */
    private boolean isLoadingPage = false;
    /**
     * Set by refreshStepDates; firstWebStepDate is never later than firstLocalStepDate, because
     * refreshStepDates keeps the earlier of the two times.
     */
    private Date firstLocalStepDate;
    private Date firstWebStepDate;

    private int barColor;
    private int highlightColor;
    private float barWidth;
    /**
     * Used only to format log messages.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RunningDetailsCurrentDayPresenter(TrainingChartContract.View2 view) {
        this.view = view;
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    @Override
    public void setTitleBar(PhiTitleBar titleBar) {
        // Back closes the screen; the two actions open the step list and the share screen.
        titleBar.setTitle(AppUtils.getResources().getString(R.string.today_steps));
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitleSize(20.0f);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.closeScreen();
            }
        });
        titleBar.setActionTextColor(R.color.black);
        titleBar.addAction(new PhiTitleBar.ImageAction(R.drawable.step_detail_list) {
            @Override
            public void performAction(View v) {
                view.openStepList();
            }
        });
        titleBar.addAction(new PhiTitleBar.TextAction(
                IconFontTextView.IconFontTypeFace.getTypeface(view.getActivity()),
                AppUtils.getResources().getString(R.string.icon_share)) {
            @Override
            public void performAction(View v) {
                view.openShare();
            }
        });
    }

    @Override
    public void showChart(BarChart chart) {
        // buildBarData reads these three values, so a chart built before showChart gets a colour
        // of 0 and a bar width of 0f.
        barColor = Color.parseColor("#E64538");
        highlightColor = Color.parseColor("#E64538");
        barWidth = 0.85f;
        // Must run before any page load, since loadChartPage and collectSteps call getTime on the
        // two dates it sets.
        refreshStepDates();
    }

    @Override
    public void reloadCurrentPage() {
        // 重新刷新该页数据。
        loadChartPage(mCurrentPage);
    }

    @Override
    // 显示下一页
    public void loadNextPage() {
        LogUtil2.debug(TAG,
                "getNestPageChartData--mHasNextPage=" + hasNextPage + "--mCurrentPage="
                        + mCurrentPage);
        if (hasNextPage) {
            if (!isLoadingPage) {
                isLoadingPage = true;
                // Pre-increment moves to the older page before loading it.
                loadChartPage(++mCurrentPage);
            }
        } else {
            view.setTitle(view.getActivity().getString(R.string.no_more_data));
        }
    }

    @Override
    // 显示上一页
    public void loadPreviousPage() {
        LogUtil2.debug(TAG, "getPreChartData--mHasNextPage=" + hasNextPage + "--mCurrentPage=" + mCurrentPage);
        if (mCurrentPage > 0) {
            // Moving to a newer page means an older one exists again, so hasNextPage is reopened;
            // isLoadingPage keeps its value.
            loadChartPage(--mCurrentPage);
            hasNextPage = true;
        }
    }

    // 请求该页的数据。
    private void loadChartPage(int nextPageTag) {
        // 请求该页第一天的数据
        long pageStartTime = DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(
                daysPerPage * nextPageTag + (daysPerPage - 1)));
        // pageStartTime is midnight of the page's oldest day, 7*p+6 days ago, so 13 days ago for
        // page 1. localDistanceDaysFromNow is how many days back the first local step lies.
        int localDistanceDaysFromNow = DateUtils
                .getDaysBetweenInYear(firstLocalStepDate, new Date(System.currentTimeMillis()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtil2.debug(TAG, "getChartDataByPage --localDistanceDaysFromNow = " + localDistanceDaysFromNow);
        LogUtil2.debug(TAG,
                "getChartDataByPage --pageStartTime = " + simpleDateFormat.format(pageStartTime * 1000) +
                        " -- mFirstLocalStepDate = " + simpleDateFormat.format(firstLocalStepDate.getTime()) +
                        " -- mFirstWebStepDate = " + simpleDateFormat.format(firstWebStepDate.getTime()));
        // True when the page's oldest day lies before the first local day, so the page reaches
        // past local data.
        boolean isBeforeFirstLocalData = pageStartTime < DateUtils
                .getDayStartSeconds(new Date(firstLocalStepDate.getTime()));
        // True when synced history starts before midnight of the first local day, so the server
        // may hold older days that are not stored locally.
        boolean isFirstLocalDataAfterWebData =
                firstWebStepDate.getTime() / 1000 < DateUtils.getDayStartSeconds(new Date(firstLocalStepDate.getTime()));
        LogUtil2.debug(TAG, "getChartDataByPage --isBeforeFirstLocalData = " + isBeforeFirstLocalData +
                "--isFirstLocalDataAfterWebData = " + isFirstLocalDataAfterWebData);
        // When both hold, this page is not drawn here; fetchWebStepDetail downloads the days and
        // its callback draws the current page.
        if (isBeforeFirstLocalData && isFirstLocalDataAfterWebData) {
            hasPreviousPage = false;
            // hasPreviousPage was just set false, so this test depends only on hasNextPage. When
            // hasNextPage is false the method falls through and shows the page from local data.
            if (!hasPreviousPage && hasNextPage) {
                // If local data starts inside this page, the download ends the day before the
                // first local day. For example, page 1 with local data 10 days back fetches 13 to
                // 11 days ago; otherwise the whole page, 13 to 7 days ago, is fetched.
                if (localDistanceDaysFromNow > daysPerPage * nextPageTag) {
                    fetchWebStepDetail(daysPerPage * nextPageTag + (daysPerPage - 1),
                            localDistanceDaysFromNow + 1);
                } else {
                    fetchWebStepDetail(daysPerPage * nextPageTag + (daysPerPage - 1),
                            daysPerPage * nextPageTag);
                }
                return;
            }
        }
        showChartPage(nextPageTag);
    }

    // 显示下一页的步数或上一页的步数
    private void showChartPage(final int nextPageTag) {
        // Dates for this page's seven day offsets; after the reverse, this order is the order in
        // which the steps reach the view.
        final ArrayList<Date> dates = DateUtils.getDatesBetweenOffsets(daysPerPage * nextPageTag,
                (nextPageTag + 1) * daysPerPage - 1);
        Collections.reverse(dates);
        LogUtil2.debug(TAG, "hao 该页日期为从" + DateUtils.formatMonthDayTime(dates.get(dates.size() - 1))
                + "到" + DateUtils.formatMonthDayTime(dates.get(0)));
        // collectSteps runs on the io scheduler, and the view update runs on the main thread.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Step>> observer) {
                observer.onNext(collectSteps(dates));
                observer.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Step>>() {
                    @Override
                    public void onNext(ArrayList<Step> steps) {
                        LogUtil2.debug(TAG, "getChartDataByPage--onNext()-list--" + steps);
                        view.showSteps(steps);
                        // Clears the guard set in loadNextPage.
                        isLoadingPage = false;
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "getChartDataByPage--onCompleted()");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.debug(TAG, "getChartDataByPage--onError()-e" + e.getMessage());
                    }
                });
        // Joins the shared set, so unsubscribing that set also cancels this load.
        subscriptions.add(subscription);

    }

    /**
     * Returns one Step per date in the same order. Where the repository has none, it uses a new
     * Step stamped with the date in seconds, so the view always gets one bar per day. It also
     * updates both paging flags, and it runs on the io thread.
     */
    private ArrayList<Step> collectSteps(ArrayList<Date> dates) {
        ArrayList<Step> list = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            Date date = dates.get(i);
            Step step = DataRepository.peekInstance().getStepOn(date);
            if (step == null) {
                step = new Step();
                step.setSampleTime(date.getTime() / 1000);
            }
            list.add(step);
            // 判断是否已经没有上一页数据
            if (DateUtils.formatMonthDayChinese(dates.get(i)).equals(DateUtils.formatMonthDayChinese(firstLocalStepDate))) {
                hasPreviousPage = false;
            }
        }
        // 判断是否已经没有下一页数据
        int webStepDistanceDaysFromNow = DateUtils.getDaysBetweenInYear(firstWebStepDate, new Date(System.currentTimeMillis()));
        // newList holds the same Steps in the same order as list.
        ArrayList<Step> newList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            if (DateUtils.getDaysBetweenInYear(dates.get(j), new Date(System.currentTimeMillis())) >= webStepDistanceDaysFromNow) {
                hasNextPage = false;
            }
            newList.add(list.get(j));
        }
        return newList;
    }

    @Override
    public void showStep(final Step step) {
        LogUtil2.debug(TAG, "getStepDetail-step:" + step);
        this.step = step;
        // Three cases: a null step clears the chart; a step with no day steps gets 24 empty hourly
        // bars; otherwise the hourly details come from local storage or a download.
        if (null != step && step.getDaySteps() > 0) {
            final Date date = new Date(step.getSampleTime() * 1000);
            long startTime = DateUtils.getDayStartSeconds(date);
            long endTime = DateUtils.getDayEndSeconds(date);
            // Counts stored details for the day. When there are none, they are downloaded first
            // and drawn in the callback.
            final long count = DataRepository.peekInstance()
                    .getStepCountBetween(new Date(startTime * 1000), new Date(endTime * 1000));
            LogUtil2.debug(TAG, "getStepDetail-count:" + count);
            if(count > 0){
                final List<StepDetail> list = getDayStepDetails(date);
                BarData data = buildBarData(list, date);
                view.showChartData(data);
            }else{
                Date start = new Date(DateUtils.getDayStartSeconds(date) * 1000);
                Date end = new Date(DateUtils.getDayEndSeconds(date) * 1000);
                // The callback draws nothing when success is false.
                DownloadToClient.getInstance().downloadTypeOptional("WalkDetailBean", true, start.getTime(), end.getTime(), new DownloadToClient.DownloadCallback() {

                    @Override
                    public void onDownloadComplete(String task, boolean success) {
                        LogUtil2.debug(TAG, "getStepDetail-onDownLoadComplete-success:" + success);
                        if(success){
                            // Reads the field rather than the argument, so it draws the step that
                            // showStep received most recently.
                            if (null != RunningDetailsCurrentDayPresenter.this.step) {
                                final Date date = new Date(RunningDetailsCurrentDayPresenter.this.step.getSampleTime() * 1000);
                                final List<StepDetail> list = RunningDetailsCurrentDayPresenter.this.getDayStepDetails(date);
                                LogUtil2.debug(TAG, "getStepDetail-onDownLoadComplete--detailList:" + list);
                                BarData data = buildBarData(list, date);
                                RunningDetailsCurrentDayPresenter.this.view.showChartData(data);
                            } else{
                                RunningDetailsCurrentDayPresenter.this.view.showChartData(null);
                            }
                        }
                    }
                });
            }
        } else {
            if (null == step) {
                view.showChartData(null);
                return;
            }
            final Date date = new Date(step.getSampleTime() * 1000);
            long startTime = DateUtils.getDayStartSeconds(date);
            List<StepDetail> list = new ArrayList<>();
            // Hour bars start at midnight of the step's day, so hour 3 sits at startTime + 10800
            // seconds.
            for (int hour = 0; hour < 24; hour++) {
                StepDetail detail = new StepDetail();
                detail.setSampleTime(startTime + hour * 60 * 60);
                list.add(detail);
            }
            BarData data = buildBarData(list, date);
            view.showChartData(data);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void loadCompleteNumber(String type, long sinceTime) {
        // The response is used only when its code is "0". Its data is turned back into JSON with
        // Gson so that complete_number can be read as a long; a missing or non-numeric field lands
        // in the catch and is only logged.
        final Subscription subscription = DataRepository.peekInstance().fetchTargetNumber(type, sinceTime, new Observer<CommonResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.error(TAG, "getCompleteNumber --onError = " + e.getMessage());
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                LogUtil2.error(TAG, "getCompleteNumber --CommonResponse = " + commonResponse);
                if (null != commonResponse && "0".equals(commonResponse.getCode())) {
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(commonResponse.getData());
                        JSONObject jsonObject = new JSONObject(json);
                        long count = jsonObject.getLong("complete_number");
                        view.showCompleteNumber(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil2.error(TAG, "getCompleteNumber --error exception = " + e.getMessage());
                    }
                }
            }
        });
        subscriptions.add(subscription);
    }

    // 步数的详细信息用于显示图表
    private List<StepDetail> queryStepDetails(Date date) {
        // Covers the whole calendar day that contains date, from its first second to its last.
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        return DataRepository.peekInstance().getStepDetails(new Date(startTime * 1000),
                new Date(endTime * 1000));
    }

    /**
     * Returns 24 details, one per hour of the date's day in hour order, using empty details where
     * the repository has none.
     */
    private List<StepDetail> getDayStepDetails(Date date) {
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        List<StepDetail> list = queryStepDetails(date);

        // A null result on the earliest synced day means no older data exists, so paging further
        // back stops.
        if (null == list) {
            if (DateUtils.formatDateMillis(firstWebStepDate.getTime()).equals(DateUtils.formatDateMillis(date.getTime()))) {
                hasNextPage = false;
            }
            list = new ArrayList<>();
        }

        // LinkedHashMap keeps hours 0 to 23 in insertion order, keyed by
        // DateUtils.formatMonthDayHour strings.
        LinkedHashMap<String, StepDetail> map = new LinkedHashMap<>();
        for (int hour = 0; hour < 24; hour++) {
            // 在图表上显示完整的 一天24小时。
            long sampleTime = startTime + hour * 60 * 60;
            String xAxis = DateUtils.formatMonthDayHour(new Date(sampleTime * 1000));
            StepDetail detail = new StepDetail();
            detail.setSampleTime(sampleTime);
            map.put(xAxis, detail);
        }

        // Only details whose hour key falls on this day replace an empty slot; others are dropped,
        // and when two share an hour the later one in the list wins.
        for (Iterator<StepDetail> iterator = list.iterator(); iterator.hasNext(); ) {
            StepDetail detail = iterator.next();
            String xValue = DateUtils.formatMonthDayHour(new Date(detail.getSampleTime() * 1000));
            if (map.containsKey(xValue)) {
                map.put(xValue, detail);
            }
        }

        Iterator<Map.Entry<String, StepDetail>> entries = map.entrySet().iterator();
        // The queried list is cleared and refilled in the map's hour order, so the caller gets the
        // same list object the repository returned.
        list.clear();
        while (entries.hasNext()) {
            Map.Entry<String, StepDetail> entry = entries.next();
            StepDetail value = entry.getValue();
            LogUtil2.error(TAG, "getDayStepDetail --StepDetail = " + value);
            list.add(value);
        }
        return list;
    }

    // 从服务器下载指定日期范围的步数数据，完成后刷新当前页。
    public void fetchWebStepDetail(int nextPageFromDayTag, int nextPageToDayTag) {
        LogUtil2.error(TAG, "getWebStepDetail --StepDetail = fromDay" + nextPageFromDayTag + "--toDay=" + nextPageToDayTag);
        // A larger day offset is older: fromDay gives the range start at its midnight, and toDay
        // gives the end at its last second.
        final Date startDate = new Date(DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo(nextPageFromDayTag)) * 1000);
        final Date endDate = new Date(DateUtils.getDayEndSeconds(DateUtils.getDateDaysAgo(nextPageToDayTag)) * 1000);
        LogUtil2.error(TAG, "getWebStepDetail --START-DOWNLAD = startDate" + simpleDateFormat.format(startDate)
                + "--webEndTime=" + simpleDateFormat.format(endDate));
        // The callback's redraw also refreshes the paging dates, which picks up any older synced
        // start time.
        DownloadToClient.getInstance().downloadTypeOptional("WalkBean", true, startDate.getTime(), endDate.getTime(),
                new DownloadToClient.DownloadCallback() {
                    @Override
                    public void onDownloadComplete(String task, boolean success) {
                        LogUtil2.error(TAG, "getWebStepDetail --END-DOWNLAD = startDate" + simpleDateFormat.format(startDate)
                                + "--webEndTime=" + simpleDateFormat.format(endDate));
                        // Runs whether or not the download succeeded. It reloads the dates only on
                        // the first completion or when the finished range differs from the last
                        // one stored, and always redraws. The redraw uses mCurrentPage at completion
                        // time, not the page that asked for the download.
                        if (webStartDate == null || !(startDate.getTime() == webStartDate.getTime()
                                & webEndDate != null)
                                || endDate.getTime() != webEndDate.getTime()) {
                            webStartDate = startDate;
                            webEndDate = endDate;
                            refreshStepDates();
                        }
                        showChartPage(mCurrentPage);
                    }
                });
    }

    /**
     * Each bar's x value is its list index, so the list order is the bar order; each entry also
     * carries its StepDetail as attached data.
     */
    private BarData buildBarData(List<StepDetail> list, Date date) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new BarEntry(i, list.get(i).getSteps(), list.get(i)));
        }
        // One unlabelled data set holds all bars, styled with the colours and width set in
        // showChart.
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(barColor);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightColor(highlightColor);
        dataSet.setDrawValues(false);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        barData.setBarWidth(barWidth);
        barData.setHighlightEnabled(true);
        return barData;
    }

    /**
     * Sets both first dates. With no stored step, a new Step at the current time is used, so both
     * dates fall on today.
     */
    private void refreshStepDates() {
        Step firstLocalStep = DataRepository.peekInstance().getOldestStep();
        String firstStepSyncRecord = DataRepository.peekInstance().getEarliestTimeInConfig("step");
        if (null == firstLocalStep) {
            firstLocalStep = new Step();
            firstLocalStep.setDaySteps(0);
            firstLocalStep.setCreateTime(new Date(System.currentTimeMillis()));
            firstLocalStep.setSampleTime(System.currentTimeMillis() / 1000);
        }
        // The config time is replaced when it is missing or later than the local step, so the
        // earlier of the two wins. For example, local 1000 with config 900 keeps 900, while config
        // 1200 becomes 1000.
        if (null == firstStepSyncRecord || firstStepSyncRecord.length() <= 0 || firstLocalStep.getSampleTime() < Long.parseLong(firstStepSyncRecord)) {
            firstStepSyncRecord = firstLocalStep.getSampleTime() + "";
        }
        firstLocalStepDate = new Date(firstLocalStep.getSampleTime() * 1000);
        firstWebStepDate = new Date(Long.parseLong(firstStepSyncRecord) * 1000);
    }
}
