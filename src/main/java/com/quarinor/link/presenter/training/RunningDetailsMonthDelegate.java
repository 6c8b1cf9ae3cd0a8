/*
 * Shows step totals summed per month in a horizontal histogram and keeps the selected month's
 * totals in sync with the hosting activity. loadPage builds pages of twelve monthly aggregates
 * from the local repository on an io thread and delivers them on the main thread, where the first
 * delivery sets up the RecyclerView and later ones append to the adapter. When a page reaches past
 * the oldest locally stored sample after the first load, loadPage instead asks the server for that
 * month range through fetchWebStepData. Its callback posts a Handler message that rebuilds those
 * months and then appends or merges them. The flags firstLoad, hasMoreData, firstRender, loading
 * and loadStage are shared between the background builders, the handler and the scroll listeners,
 * and they decide which of these paths runs.
 */
package com.quarinor.link.presenter.training;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.ui.holder.RightSnapHelper;
import com.quarinor.link.ui.training.runningdetails.RunningDetailsActivity;
import com.quarinor.link.ui.widgets.histogram.CustomRecycleView;
import com.quarinor.link.ui.widgets.histogram.RunningDetailsAdapter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.mvputils.base.BaseFragment2;
import com.quarinor.link.ui.widgets.RingProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

/**
 * The code treats month index 0 as the month that ends now and compares larger indices against the
 * oldest sample, so larger indices reach further back.
 */
public class RunningDetailsMonthDelegate extends BaseFragment2 {

    /**
     * Months per page; page p covers month indices 12p through 12p+11.
     */
    private int pageSize = 12;
    /**
     * Month aggregates shown by the adapter, index 0 being month 0; data index i is adapter
     * position i + 2.
     */
    private List<Step> stepList;
    private RunningDetailsAdapter adapter;
    private TextView targetValueText;
    private TextView stepCountText;
    private TextView distanceText;
    private TextView calorieText;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Target changes for the span of the current page, refreshed by loadPage before its months are
     * built.
     */
    private List<TargetStep> targetSteps;
    /**
     * Message code that marks a server-range rebuild posted to mHandler.
     */
    private int loadRangeMessageWhat = 323;
    private CustomRecycleView recyclerView;
    /**
     * True until a page first reaches past the oldest local sample; after that, such pages are
     * requested from the server instead of being built locally.
     */
    private boolean firstLoad = true;
    /**
     * Cleared by buildStepForPeriod once a month starts at or before lastSampleTime; it stops
     * paging and month building.
     */
    private boolean hasMoreData = true;
    /**
     * True until the first page is delivered and setupRecyclerView has run.
     */
    private boolean firstRender = true;
    /**
     * Set on the background thread while months are built and cleared on the main thread; only the
     * scroll listener installed after a merge reads it.
     */
    private boolean loading = false;
    /**
     * Month range last forwarded to mHandler, used to drop a repeated server callback for the same
     * range.
     */
    private Date lastFromDate;
    private Date lastToDate;
    /**
     * 0 before any page reached the oldest local sample, 1 once one has, 2 after the follow-up
     * loadPage that starts the server fetch; stage 1 clamps month starts to the oldest sample's
     * day and stage 2 makes the handler merge instead of append.
     */
    private int loadStage = 0;
    /**
     * Earliest known sample time in epoch seconds, kept as a decimal string: the smaller of the
     * device sync value and the oldest local sample.
     */
    private String lastSampleTime;

    /**
     * Page last requested by scrolling; incremented before each loadPage call from the scroll
     * listeners.
     */
    private int pageIndex = 0;
    /**
     * Oldest local step, or a placeholder dated now when the repository has none; its sample time
     * bounds local building and the average calculations.
     */
    private Step currentStep;


    /**
     * Range of the selected month in epoch seconds, copied to the activity by syncActivityTotals.
     */
    private long startTimestamp = 0;
    private long endTimestamp = 0;
    private int progressValue = 0;
    private TextView startDateText;
    private TextView endDateText;
    private RingProgressBar circleProgress;
    private TextView progressValueText;

    private TextView dateText;
    private TextView averageStepText;
    private TextView distanceSummaryText;
    private TextView calorySummaryText;
    /**
     * Holds every load subscription so releaseSubscriptions can cancel them together.
     */
    private CompositeSubscription subscriptions;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_running_details_month;
    }

    @Override
    public void initViews() {
        super.initViews();
        targetValueText = findView(R.id.target_value);
        distanceText = findView(R.id.distance);
        calorieText = findView(R.id.consume);
        recyclerView = findView(R.id.run_recyclerview_month);
        stepCountText = findView(R.id.step);

        Typeface typeface = Typeface.createFromAsset(PhiLinkApp.getContext().getAssets(), "fonts/link.ttf");
        stepCountText.setTypeface(typeface);

        // Created before initData because loadPage adds its subscription here.
        subscriptions = new CompositeSubscription();

        initData();
    }


    private void initData() {
        // Starts with page 0; the RecyclerView is set up only when that page is delivered.
        loadPage(0);
    }

    public void setupRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // reverseLayout is true, so adapter position 0 sits at the end edge and higher positions,
        // the older months, extend away from it.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // addDatas returns the adapter's updated list, which is why later deliveries reassign
        // stepList from it.
        adapter = new RunningDetailsAdapter(getActivity(), stepList, RunningDetailsAdapter.DateUnit.MONTH);
        recyclerView.setAdapter(adapter);
        RightSnapHelper snapHelper = new RightSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.setOnSnapListener(new RightSnapHelper.OnSnapListener() {
            @Override
            public void onSnapped() {
                // Adapter positions run two ahead of stepList indices; the item two positions past
                // the first fully visible one becomes the selection, and its data index is that
                // position minus two.
                int position = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() + 2;
                adapter.setSelectedItem(position);
                if ((position - 2) >= 0 && (position - 2) < stepList.size()) {
                    showSelectedItem(position - 2, stepList);
                }
            }
        });

        // Both the summary and the adapter selection start on month 0, which is adapter position
        // 2; stepList must hold at least one month here.
        showSelectedItem(0, stepList);
        adapter.setSelectedItem(2);

        adapter.setOnItemClickListener(new RunningDetailsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The first two and last two adapter positions carry no month, so clicks there are
                // ignored.
                if (position < 2 || position >= adapter.getItemCount() - 2) {
                    return;
                }
                // The summary is updated right away for the clicked month instead of waiting for a
                // snap.
                recyclerView.smoothToCenter(position);
                if ((position - 2) >= 0 && (position - 2) < stepList.size()) {
                    showSelectedItem(position - 2, stepList);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops within three items of the end, e.g.
                // with 16 items and last visible position 13, since 13 + 3 >= 16.
                if (hasMoreData) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastVisiblePosition + 3 >= mLinearLayoutManager.getItemCount()) {
                            pageIndex++;
                            loadPage(pageIndex);
                            // The page is built asynchronously, so this check can see loadStage
                            // before that page updates it; in stage 1 page 0 is requested again to
                            // start the server fetch and the stage moves to 2.
                            if (!firstLoad && hasMoreData) {
                                if (loadStage == 1) {
                                    loadPage(0);
                                    loadStage++;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position for the idle-state check above.
                lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Written by onScrolled and read when scrolling settles.
     */
    private int lastVisiblePosition = 0;

    public void loadPage(final int pageIndex) {
        DataRepository dataRepository = DataRepository.peekInstance();
        // The oldest stored step marks where local data ends.
        currentStep = dataRepository.getOldestStep();
        lastSampleTime = DataRepository.peekInstance().getDeviceSyncValue("step");
        // With no stored steps a placeholder dated now is used: zero steps and calories, and the
        // latest target, or 8000 when none exists.
        if (currentStep == null) {
            currentStep = new Step();
            currentStep.setCalory(0);
            currentStep.setDaySteps(0);
            TargetStep targetStep = DataRepository.peekInstance().getLatestTargetStep();
            int stepTarget = (targetStep == null) ? 8000 : targetStep.getStepValue();
            currentStep.setStepTarget(stepTarget);
            currentStep.setSampleDate(DateUtils.formatDateMillis(System.currentTimeMillis()));
            currentStep.setSampleTime(System.currentTimeMillis() / 1000);
        }
        // Keeps the earlier of the sync time and the oldest sample, in seconds: a sync value of
        // "500" and an oldest sample of 300 give "300"; a missing or empty sync value falls back
        // to the oldest sample time.
        if (lastSampleTime != null && lastSampleTime.length() > 0) {
            if (currentStep.getSampleTime() < Long.parseLong(lastSampleTime)) {
                lastSampleTime = "" + currentStep.getSampleTime();
            }
        } else {
            lastSampleTime = "" + currentStep.getSampleTime();
        }
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Step>> subscriber) {
                // Runs on an io thread.
                loading = true;
                // Loads every target change from the start of month 12p+12 to the end of month
                // 12p; buildStepForPeriod filters these per month.
                targetSteps = dataRepository.getTargetSteps(DateUtils.getMonthStart((pageSize * pageIndex) + pageSize).getTime(),
                        DateUtils.getMonthEnd((pageSize * pageIndex)).getTime());
                ArrayList<Step> steps = new ArrayList<Step>();

                // Holds the start of the page's oldest month, index 12p+11.
                Date monthEnd = DateUtils.getMonthStart(((pageIndex * pageSize) + pageSize) - 1);

                // Months between the oldest sample and now, the last month index that local data
                // can fill.
                int months = DateUtils.getMonthsBetweenDates(new Date(currentStep.getSampleTime() * 1000), new Date(System.currentTimeMillis()));
                // Taken when the page's oldest month begins before the oldest sample's day.
                if (monthEnd.getTime() / 1000 < DateUtils.getDayStartSeconds(new Date(currentStep.getSampleTime() * 1000))) {
                    // After the first load such a page is requested from the server, from the
                    // page's oldest month down to the oldest sample's month; returning here emits
                    // nothing, so the main-thread callback does not run and the months arrive
                    // through mHandler instead.
                    if (!firstLoad && hasMoreData) {
                        int fromMonths = DateUtils.getMonthsBetweenDates(monthEnd, new Date(System.currentTimeMillis()));
                        int toMonths = months;
                        fetchWebStepData(fromMonths, toMonths);
                        return;
                    }
                    // On the first load this only moves loadStage from 0 to 1, and the page is
                    // still built locally up to the oldest sample.
                    if (firstLoad) {
                        loadStage++;
                    }
                    firstLoad = false;

                }

                // Builds at most twelve months, stopping after the page-relative index equals
                // months or once hasMoreData turns false; e.g. page 0 with the oldest sample three
                // months back builds indices 0 to 3.
                for (int i = 0; i < pageSize; i++) {
                    if (hasMoreData) {
                        steps.add(buildStepForPeriod((pageSize * pageIndex) + i));
                        if (i == months) {
                            break;
                        }
                    } else {
                        break;
                    }

                }
                subscriber.onNext(steps);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Step>>() {
                    @Override
                    public void call(final ArrayList<Step> result) {
                        // Runs on the main thread.
                        loading = false;
                        // On the first delivery adapter is still null, so the list is taken
                        // straight from result below.
                        if (adapter != null) {
                            stepList = adapter.addDatas(result);
                        }
                        if (firstRender) {
                            stepList = result;
                            setupRecyclerView();
                            showSelectedItem(0, stepList);
                            firstRender = false;
                            // When the first page reached the oldest local sample, page 0 is
                            // loaded again; firstLoad is now false, so that call takes the server
                            // path, and loadStage 2 makes its result merge into the list.
                            if (!firstLoad && hasMoreData) {
                                if (loadStage == 1) {
                                    loadPage(0);
                                    loadStage++;
                                }
                            }
                        }
                    }
                });
        // Tracked so releaseSubscriptions can cancel it.
        subscriptions.add(subscription);
    }

    /**
     * Aggregates one month into a new Step: steps, distance and calories are summed over the
     * stored days, stepTarget holds the summed daily targets for the span, the id holds as a
     * string how many days met their own target, and sampleDate holds the month label.
     */
    public Step buildStepForPeriod(final int monthIndex) {
        //step nums
        Date sampleDate = DateUtils.parseDateStart(currentStep.getSampleDate());
        DataRepository dataRepository = DataRepository.peekInstance();
        Date startDate = DateUtils.getMonthStart(monthIndex);
        Date endDate = null;
        // Month 0 ends now rather than at the month end, so its target covers only the days so
        // far.
        if (monthIndex == 0) {
            endDate = new Date(System.currentTimeMillis());
        } else {
            endDate = DateUtils.getMonthEnd(monthIndex);
        }

        // In stage 1 a month that begins before the oldest sample's day starts at that day, so
        // earlier days add no target.
        if (loadStage == 1 && startDate.getTime() < currentStep.getSampleTime() * 1000) {
            long dayStartSeconds = DateUtils.getDayStartSeconds(new Date(currentStep.getSampleTime() * 1000));
            startDate = new Date(dayStartSeconds * 1000);
        }
        List<Step> monthStep = dataRepository.getSteps(startDate, endDate);
        int total = 0;
        List<TargetStep> monthtarget = new ArrayList<>();
        // Keeps only the target changes whose day falls inside this month's span.
        for (TargetStep targetStep : targetSteps) {
            Date targetDate = DateUtils.parseDateStart(targetStep.getDate());
            if (targetDate.getTime() >= startDate.getTime() && targetDate.getTime() <= endDate.getTime()) {
                monthtarget.add(targetStep);
            }
        }

        // With no change inside the span one target covers all of it, days counted inclusively: a
        // difference of 29 days and a target of 8000 give 30 × 8000 = 240000; no target leaves 0.
        if (monthtarget.size() <= 0) {
            int monthDays = DateUtils.getDaysBetween(startDate, endDate);
            TargetStep targetStep = dataRepository.getTargetStepOn(startDate);
            if (targetStep != null) {
                total = (monthDays + 1) * targetStep.getStepValue();
            }
            LogUtil2.debug("hao", "totalTarget :" + total);
        } else {
            LogUtil2.debug("hao", "monthtarget : " + monthtarget);
            Date lastTargetDate = new Date();
            int targetDays = 0;
            int additionDay = 1;//additionDay 第一个目标值覆盖的是某天，所以额外加1天
            // Each change covers from its day to the current endDate, then endDate moves back to
            // that day, which tiles the span when monthtarget runs newest to oldest; e.g. changes
            // on day 20 (10000) and day 10 (6000), span days 1 to 31, 8000 at day 1: 12 × 10000 +
            // 10 × 6000 + 9 × 8000 = 252000.
            for (int i = 0; i < monthtarget.size(); i++) {
                Date currentTargetDate = DateUtils.parseDateStart(monthtarget.get(i).getDate());
                targetDays = additionDay + DateUtils.getDaysBetween(currentTargetDate, endDate);
                TargetStep targetStep = dataRepository.getTargetStepOn(currentTargetDate);
                if (targetStep != null) {
                    total += targetDays * targetStep.getStepValue();
                }
                // endDate becomes the upper bound of the next, older segment; it is not read after
                // this block.
                endDate = currentTargetDate;
                additionDay = 0;
            }
            // On the first load, a span starting at or before the oldest sample's day has its
            // remaining segment start at that day.
            if (startDate.getTime() <= sampleDate.getTime() && hasMoreData && firstLoad) {
                startDate = sampleDate;
            }
            // Days before the oldest change inside the span use the target in effect at startDate.
            int resetDays = DateUtils.getDaysBetween(startDate, DateUtils.parseDateStart(monthtarget.get(monthtarget.size() - 1).getDate()));
            TargetStep targetStep = dataRepository.getTargetStepOn(startDate);
            if (targetStep != null) {
                total += resetDays * targetStep.getStepValue();
            }
            LogUtil2.debug("hao", "totalTarget :" + total);
        }

        // The id starts at "0" and counts days that met their target.
        Step dummyWeekStep = new Step();
        dummyWeekStep.setId("0");
        if (monthStep != null && monthStep.size() > 0) {
            for (int i = 0; i < monthStep.size(); i++) {
                dummyWeekStep.setCalory(dummyWeekStep.getCalory() + monthStep.get(i).getCalory());
                dummyWeekStep.setDaySteps(dummyWeekStep.getDaySteps() + monthStep.get(i).getDaySteps());
                dummyWeekStep.setDistance(dummyWeekStep.getDistance() + monthStep.get(i).getDistance());
                // A day counts when its steps reach its own stored target.
                if (monthStep.get(i).getDaySteps() >= monthStep.get(i).getStepTarget()) {
                    dummyWeekStep.setId((Integer.parseInt(dummyWeekStep.getId()) + 1 + ""));
                }
            }
        }
        dummyWeekStep.setStepTarget(total);
        dummyWeekStep.setSampleDate(DateUtils.getMonthLabel(monthIndex));

        // Once a month starts at or before the earliest known sample, hasMoreData goes false and
        // the building loops break on their next pass.
        if (startDate.getTime() / 1000 <= Integer.parseInt(lastSampleTime)) {
            hasMoreData = false;
        }
        return dummyWeekStep;
    }

    /**
     * Requests server data from the start of month startIndex to the end of month endIndex;
     * callers pass the older, larger index as startIndex.
     */
    public void fetchWebStepData(final int startIndex, final int endIndex) {
        final Date startDate = DateUtils.getMonthStart(startIndex);
        final Date endDate = DateUtils.getMonthEnd(endIndex);
        currentStep.loadWebStepData(startDate, endDate, new DownloadToClient.DownloadCallback() {

            @Override
            public void onDownloadComplete(String response, boolean success) {
                LogUtil2.debug("hao", "滑动加载服务器数据 :" + success);
                // A callback for the same range already forwarded is dropped, so a range is
                // rebuilt once.
                if (lastFromDate != null && lastToDate != null
                        && startDate.getTime() == lastFromDate.getTime()
                        && endDate.getTime() == lastToDate.getTime()) {
                    return;
                }
                // mHandler was bound to the looper of the thread that created the fragment, so the
                // rebuild starts there whatever thread delivers this callback.
                Message msg = Message.obtain();
                msg.what = loadRangeMessageWhat;
                Bundle data = new Bundle();
                data.putInt("fromMonth", startIndex);
                data.putInt("toMonth", endIndex);
                msg.setData(data);
                lastFromDate = startDate;
                lastToDate = endDate;
                mHandler.sendMessageDelayed(msg, 0);
            }
        });
    }

    /**
     * Rebuilds the server-loaded month ranges posted by fetchWebStepData.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == loadRangeMessageWhat) {
                Bundle b = msg.getData();
                final int fromMonth = b.getInt("fromMonth");
                final int toMonth = b.getInt("toMonth");
                // Built on an io thread from the repository, as in loadPage, and delivered on the
                // main thread.
                Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Step>> subscriber) {
                        loading = true;
                        ArrayList<Step> steps = new ArrayList<Step>();
                        // This builds month indices toMonth up to fromMonth, so fromMonth
                        // itself is included. If toMonth > fromMonth, the list is empty.
                        for (int i = toMonth; i <= fromMonth; i++) {
                            // The month that turns hasMoreData off is still added; the next pass
                            // breaks.
                            if (hasMoreData) {
                                Step dummyWeekStep = buildStepForPeriod(i);
                                dummyWeekStep.setSampleDate(DateUtils.getMonthLabel(i));
                                steps.add(dummyWeekStep);
                            } else {
                                break;
                            }
                        }
                        subscriber.onNext(steps);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ArrayList<Step>>() {
                            @Override
                            public void call(final ArrayList<Step> result) {
                                loading = false;
                                LogUtil2.debug("hao", "RunningDetailsWeekFragmentDelegate  下载时间区间 fromMonth : " + fromMonth
                                        + "   toMonth : " + toMonth);
                                if (result != null) {
                                    // In stage 2 a new adapter is built from the merged list, so
                                    // the click and scroll listeners are registered again; the
                                    // snap listener keeps working because it reads the adapter
                                    // field.
                                    if (loadStage == 2) {
                                        // drop months already shown, then put the existing list in front of the new one
                                        List<Step> removeList = new ArrayList<Step>();
                                        for (int i = 0; i < stepList.size(); i++) {
                                            for (int j = 0; j < result.size(); j++) {
                                                // Months are matched by label string, so the month
                                                // rebuilt from server data replaces the one built
                                                // locally.
                                                if (stepList.get(i).getSampleDate().equals(result.get(j).getSampleDate())) {
                                                    removeList.add(stepList.get(i));
                                                }
                                            }
                                        }
                                        for (Step item : removeList) {
                                            stepList.remove(item);
                                        }
                                        result.addAll(0, stepList);
                                        adapter = new RunningDetailsAdapter(PhiLinkApp.getContext(), result, RunningDetailsAdapter.DateUnit.MONTH);
                                        // stepList now refers to the merged list that the new
                                        // adapter shows.
                                        stepList = result;
                                        recyclerView.setAdapter(adapter);

                                        adapter.setOnItemClickListener(new RunningDetailsAdapter.OnRecyclerViewItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                recyclerView.smoothToCenter(position);
                                                if ((position - 2) >= 0 && (position - 2) < stepList.size()) {
                                                    showSelectedItem(position - 2, stepList);
                                                }
                                            }

                                            @Override
                                            public void onItemLongClick(View view, int position) {
                                            }
                                        });

                                        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                if (hasMoreData) {
                                                    // This listener also waits until no build is running
                                                    // before loading the next page.
                                                    if (!loading && newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                        if (lastVisiblePosition + 3 >= mLinearLayoutManager.getItemCount()) {
                                                            pageIndex++;
                                                            loadPage(pageIndex);
                                                            if (!firstLoad && hasMoreData) {
                                                                if (loadStage == 1) {
                                                                    loadPage(pageIndex);
                                                                    loadStage++;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                                        int lastVisiableItem = mLinearLayoutManager.findLastVisibleItemPosition();
                                                        int firstVisiableItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                                                        LogUtil2.debug("hao", "onScrollStateChanged lastVisiableItem : " + lastVisiableItem);
                                                        LogUtil2.debug("hao", "onScrollStateChanged firstVisiableItem : " + firstVisiableItem);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                super.onScrolled(recyclerView, dx, dy);
                                                lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                                            }
                                        });
                                    } else {
                                        // Outside stage 2 the months are appended to the current
                                        // adapter.
                                        adapter.addDatas(result);
                                    }
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        }
    };

    /**
     * Start value for the next progress text animation.
     */
    private float currentProgress = 0;

    /**
     * Fills the detail panel for one month, using position as both the list index and the month
     * index; any exception, such as position outside stepData, is printed and the rest of the
     * update is skipped.
     */
    public void showStepDetail(final int position, final List<Step> stepData) {
        try {
            circleProgress.setMaxValue(stepData.get(position).getStepTarget());
            setProgressValue(stepData.get(position).getDaySteps());
            Date monthStart = DateUtils.getMonthStart(position);
            Date monthEnd = DateUtils.getMonthEnd(position);
            dateText.setText(DateUtils.getMonthLabel(position));
            // Average steps divide the month total by days counted inclusively: since the oldest
            // sample for the current month that began earlier, since the month start for the
            // current month otherwise, and from the oldest sample to the month end for a past
            // month that began before it; e.g. 100000 over 12 days shows 8333.
            if (monthEnd.getTime() > System.currentTimeMillis() && monthStart.getTime() < currentStep.getSampleTime() * 1000) {
                int daysOfStepsCollection = DateUtils.getDaysBetweenInYear(new Date(currentStep.getSampleTime() * 1000), new Date(System.currentTimeMillis()))
                        + 1;
                averageStepText.setText(stepData.get(position).getDaySteps() / daysOfStepsCollection + "");
            } else if (monthEnd.getTime() > System.currentTimeMillis()) {
                int dayOfStartToNow = DateUtils.getDaysBetweenInYear(monthStart, new Date(System.currentTimeMillis())) + 1;
                averageStepText.setText(stepData.get(position).getDaySteps() / dayOfStartToNow + "");
            } else if (monthStart.getTime() < currentStep.getSampleTime() * 1000) {
                int daysOfStepsCollection = DateUtils.getDaysBetweenInYear(new Date(currentStep.getSampleTime() * 1000), monthEnd) + 1;
                averageStepText.setText(stepData.get(position).getDaySteps() / daysOfStepsCollection + "");
            } else {
                // Any other month divides by a fixed 7.
                averageStepText.setText(stepData.get(position).getDaySteps() / 7 + "");
            }
            // Distance is divided by 1000 before formatting; calories are divided by 1000, then
            // 0.5 is added before the int cast.
            distanceSummaryText.setText(AppUtils.formatDistance((float) (stepData.get(position).getDistance()) / 1000f) + "");
            calorySummaryText.setText((int) ((stepData.get(position).getCalory() / 1000) + 0.5) + "");
            // The month range is published to the activity along with the totals.
            startTimestamp = monthStart.getTime() / 1000;
            endTimestamp = monthEnd.getTime() / 1000;
            syncActivityTotals();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the header totals for data index position, which also serves as the month index for
     * the range, then publishes them; stepData must hold that index, and the listeners check the
     * range before calling.
     */
    public void showSelectedItem(int position, List<Step> stepData) {
        Date monthStart = DateUtils.getMonthStart(position);
        Date monthEnd = DateUtils.getMonthEnd(position);
        stepCountText.setText(stepData.get(position).getDaySteps() + "");
        distanceText.setText(AppUtils.formatDistance((float) (stepData.get(position).getDistance()) / 1000f) + "");
        calorieText.setText((int) ((stepData.get(position).getCalory() / 1000) + 0.5) + "");
        // Shows the count of days that met their target, kept in the aggregated Step's id.
        targetValueText.setText(stepData.get(position).getId());

        startTimestamp = monthStart.getTime() / 1000;
        endTimestamp = monthEnd.getTime() / 1000;
        // Runs after the text views are set because syncActivityTotals copies their text.
        syncActivityTotals();
    }

    /**
     * Copies the selected month's range and shown totals into public fields of the hosting
     * RunningDetailsActivity; under any other host nothing happens.
     */
    public void syncActivityTotals() {
        Activity activity = getActivity();
        if (activity instanceof RunningDetailsActivity) {
            RunningDetailsActivity runningDetailsActivity = (RunningDetailsActivity) activity;
            runningDetailsActivity.startTime = startTimestamp;
            runningDetailsActivity.endTime = endTimestamp;
            runningDetailsActivity.totalStep = stepCountText.getText().toString();
            runningDetailsActivity.totalDistance = distanceText.getText().toString();
            runningDetailsActivity.totalCalory = calorieText.getText().toString();
        }
    }

    public void setProgressValue(final float newProgress) {
        // Values strictly between 99.5 and 100 show 99, since 99.6 would round to 100; otherwise
        // any fraction above 0.01 rounds up, e.g. 3.2 gives round(3.69) = 4 and 3.0 gives
        // round(3.49) = 3.
        if (newProgress > 99.5f && newProgress < 100f) {
            progressValue = 99;
        } else {
            progressValue = Math.round(0.49f + newProgress);
        }
        circleProgress.setValue(progressValue);
        animateTextValue(currentProgress, newProgress, progressValueText);
        // Stored so the next animation starts from this value.
        currentProgress = newProgress;
    }

    /**
     * Counts the text from one value to the other over one second, rounding each frame up the same
     * way as setProgressValue.
     */
    private void animateTextValue(float from, float to, final TextView textView) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is read back by parsing its string form.
                float value = Float.parseFloat(animation.getAnimatedValue().toString());
                textView.setText(Math.round(value + 0.49) + "");
            }
        });
        valueAnimator.start();
    }

    /**
     * Sets the start and end date labels from the first and last visible items; with reset it uses
     * indices 0 to 5, or 0 to the last index when fewer than six exist, and it needs
     * mLinearLayoutManager from setupRecyclerView.
     */
    public void updateDateLabels(List<Step> stepData, boolean reset) {
        int lastVisiableItem = mLinearLayoutManager.findLastVisibleItemPosition();
        int firstVisiableItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (reset) {
            if (stepData.size() >= 6) {
                lastVisiableItem = 5;
                firstVisiableItem = 0;
            } else {
                lastVisiableItem = stepData.size() - 1;
                firstVisiableItem = 0;
            }
        }
        // Negative or out-of-range indices, such as -1 when nothing is visible or an empty list
        // after reset, leave the labels unchanged.
        if (stepData == null || stepData.size() <= lastVisiableItem || stepData.size() <= firstVisiableItem
                || lastVisiableItem < 0 || firstVisiableItem < 0) {
            return;
        }
        Step step = stepData.get(lastVisiableItem);
        endDateText.setText(step.getSampleDate());

        Step firstItem = stepData.get(firstVisiableItem);
        startDateText.setText(firstItem.getSampleDate());
    }

    /**
     * Cancels pending builds and drops queued range messages; the unsubscribed composite also
     * unsubscribes anything added later, so later loadPage calls are cancelled as soon as they are
     * added.
     */
    public void releaseSubscriptions() {
        subscriptions.unsubscribe();
        mHandler.removeCallbacksAndMessages(null);
    }

}
