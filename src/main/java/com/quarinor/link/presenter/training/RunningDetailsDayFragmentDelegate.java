/*
 * Shows daily step totals as a horizontal histogram and mirrors the selected day's figures into
 * the text views and the hosting RunningDetailsActivity. Days are loaded in pages of 24 through
 * loadDayData, which builds a per-day list from the local database on an io thread and applies it
 * on the main thread. The first result creates the adapter and later results are appended to it.
 * When a page reaches before the oldest locally stored step, requestWebData downloads that range,
 * and its callback posts a message to mHandler, which rebuilds the same range from the database
 * and appends it. The flags loading, webLoading, firstLoad, hasMoreData and loadCount are shared
 * by these paths and gate further paging from the scroll listener; releaseSubscriptions cancels
 * pending work.
 */
package com.quarinor.link.presenter.training;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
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
import com.quarinor.link.util.ToastHelper;
import com.quarinor.link.util.mvputils.base.BaseFragment2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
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

public class RunningDetailsDayFragmentDelegate extends BaseFragment2 {

    private String TAG = "RunningDetailsDayFragmentDelegate";
    /**
     * Zero-based page number; page n covers the 24 days ending 24·n days before today.
     */
    private int pageIndex = 0;
    /**
     * Cleared by buildStepList once the earliest known day is reached, which stops scroll paging
     * and the download branch of loadDayData.
     */
    private boolean hasMoreData = true;
    /**
     * True until the first database query, which is clipped to the days from the oldest local step
     * onward.
     */
    private boolean firstLoad = true;
    /**
     * Separates the first applied result, which creates the adapter, from later ones, which are
     * appended.
     */
    private boolean initialBind = true;
    private boolean loading = false;//是否正在从数据库加载
    /**
     * Becomes 1 when the first query was clipped; the follow-up reload then raises it to 2, so
     * that extra reload happens only once.
     */
    private int loadCount = 0;
    /**
     * Days per page; with 24, page 0 spans today back to 23 days ago.
     */
    private int pageSize = 24;
    /**
     * Message code that mHandler matches to rebuild a range after a download.
     */
    private int loadMessageWhat = 321;
    /**
     * Bounds in seconds of the day shown in the text views; syncToActivity copies them to the
     * activity.
     */
    public long dayStartTime = 0;
    public long dayEndTime = 0;
    private TextView targetValueView;//目标步数
    private TextView stepTextView;//步数
    private TextView distanceView;//距离
    private TextView consumeView;//消耗
    /**
     * Unix seconds as a string; after loadDayData it holds the earlier of the synced value and the
     * oldest local sample time.
     */
    private String earliestTableTime; //云端存在最早数据的时间
    /**
     * Range of the previous download that reached its callback, used so the same range is posted
     * only once.
     */
    private Date lastStartDate;
    private Date lastEndDate;

    private CustomRecycleView dayRecyclerView;
    private CompositeSubscription subscriptions;
    private List<Step> stepList;
    private RunningDetailsAdapter adapter;
    private Step currentStep;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_running_details_day;
    }

    @Override
    public void initViews() {
        super.initViews();
        targetValueView = findView(R.id.target_value);
        distanceView = findView(R.id.distance);
        consumeView = findView(R.id.consume);
        dayRecyclerView = findView(R.id.run_recyclerview_day);
        stepTextView = findView(R.id.step);
        Typeface fontSteps = Typeface.createFromAsset(PhiLinkApp.getContext().getAssets(), "fonts/link.ttf");
        stepTextView.setTypeface(fontSteps);
        // Created before initData because loadDayData adds its subscription to it.
        subscriptions = new CompositeSubscription();
        initData();
    }

    private void initData() {
        loadDayData(0);
    }

    /**
     * Called once, from the first applied result, after stepList holds that result; the listeners
     * read the stepList field, which is reassigned as pages are appended.
     */
    public void setupRecyclerView() {
        ((SimpleItemAnimator) dayRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRecyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new RunningDetailsAdapter(PhiLinkApp.getContext(), stepList, RunningDetailsAdapter.DateUnit.DAY);
        dayRecyclerView.setAdapter(adapter);
        RightSnapHelper rightSnapHelper = new RightSnapHelper();
        rightSnapHelper.attachToRecyclerView(dayRecyclerView);
        rightSnapHelper.setOnSnapListener(new RightSnapHelper.OnSnapListener() {
            @Override
            public void onSnapped() {
                // With the reversed horizontal layout the selected bar is six positions past the
                // first fully visible one; e.g. first fully visible 10 gives adapter item 16 and
                // shows stepList index 10.
                int centerPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                centerPosition = centerPosition + 6;
                adapter.setSelectedItem(centerPosition);
                if (centerPosition - 6 >= 0 && centerPosition - 6 < stepList.size()) {
                    showStepAt(centerPosition - 6, stepList);
                }
            }
        });
        // Starts on adapter item 6, which matches stepList index 0, the day the caller shows.
        adapter.setSelectedItem(6);
        adapter.setOnItemClickListener(new RunningDetailsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only positions at least 6 from either end map to days; e.g. a tap on item 9
                // centers it and shows stepList index 3.
                if (position >= 6 && position < adapter.getItemCount() - 6) {
                    dayRecyclerView.smoothToCenter(position);
                    if (position - 6 >= 0 && position - 6 < stepList.size()) {
                        showStepAt(position - 6, stepList);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ToastHelper.showToastText("长按了第" + position + "个item");
            }
        });
        dayRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept in a field because onScrollStateChanged needs the latest value when
                // deciding to page.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                LogUtil2.debug("hao", "onScrolled lastVisiableItem : " + lastVisibleItem);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll-state change, not only when idle; loading and webLoading
                // keep a second request from starting while one is pending.
                if (hasMoreData && !loading) {
                    LogUtil2.debug("hao", "newState : " + newState + "   RecyclerView.SCROLL_STATE_IDLE : " + RecyclerView.SCROLL_STATE_IDLE + "   lastVisiableItem : " + lastVisibleItem + "   mLinearLayoutManager.getItemCount() : " + mLinearLayoutManager.getItemCount());
                    // Pages when within 9 items of the end; e.g. 30 items with last visible 21
                    // gives 21 + 9 = 30, so the next page loads.
                    if (!webLoading && lastVisibleItem + 9 >= mLinearLayoutManager.getItemCount()) {
                        pageIndex++;
                        loadDayData(pageIndex);
                        // While the clipped first load still waits for its follow-up (loadCount
                        // 1), the same page is requested once more and loadCount moves to 2.
                        if( !firstLoad && hasMoreData && loadCount == 1 ){
                            loadCount++;
                            loadDayData(pageIndex);//再次加载
                        }
                    }
                }
            }
        });
    }

    /**
     * Has an effect only when hosted by RunningDetailsActivity; it copies the shown text, not the
     * underlying Step values.
     */
    public void syncToActivity() {
        Activity activity = getActivity();
        if (activity instanceof RunningDetailsActivity) {
            RunningDetailsActivity runningDetailsActivity = (RunningDetailsActivity) activity;
            runningDetailsActivity.startTime = dayStartTime;
            runningDetailsActivity.endTime = dayEndTime;
            runningDetailsActivity.totalStep = stepTextView.getText().toString();
            runningDetailsActivity.totalDistance = distanceView.getText().toString();
            runningDetailsActivity.totalCalory = consumeView.getText().toString();
            runningDetailsActivity.targetSteps = targetValueView.getText().toString();
        }
    }

    private void loadDayData(final int page) {
        // The oldest local step marks how far back local data reaches; without one, a zero
        // placeholder dated now is used, with the latest target or 8000 steps.
        currentStep = dataManager.getOldestStep();
        earliestTableTime = DataRepository.peekInstance().getDeviceSyncValue("step");
        if (currentStep == null) {
            currentStep = new Step();
            currentStep.setCalory(0);
            currentStep.setDaySteps(0);
            currentStep.setSampleTime(System.currentTimeMillis() / 1000);
            TargetStep targetStep = dataManager.getLatestTargetStep();
            int target = (targetStep == null ? 8000 : targetStep.getStepValue());
            currentStep.setStepTarget(target);
            currentStep.setSampleDate(DateUtils.formatDateMillis(System.currentTimeMillis()));
        }

        // Keeps the earlier of the synced time and the oldest local sample; e.g. synced 5000 and
        // local 4000 gives 4000, and a null or empty synced value gives the local one.
        if (earliestTableTime == null || earliestTableTime.length() <= 0 || currentStep.getSampleTime() < Long.parseLong(earliestTableTime)) {
            earliestTableTime = "" + currentStep.getSampleTime();
        }
        LogUtil2.debug(TAG, "hao 服务器最早时间 mEarliestTableTime : " + earliestTableTime);
        // Set before subscribing so the scroll listener cannot start another page while this query
        // is queued.
        loading = true;

        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Step>> subscriber) {
                loading = true;
                // Page 0 ends at the end of today and starts at the start of 23 days ago; page 1
                // spans 47 to 24 days ago.
                Date localEndDate = new Date((DateUtils.getDayEndSeconds(DateUtils.getDateDaysAgo(pageSize * page))) * 1000L);
                Date localStartDate = new Date((DateUtils.getDayStartSeconds(DateUtils.getDateDaysAgo((pageSize * (page + 1)) - 1))) * 1000L);  //往前推算的
                // The window never starts before the earliest known time, which is parsed as int
                // seconds.
                Date date = new Date(Integer.parseInt(earliestTableTime) * 1000L);
                if (localStartDate.getTime() < date.getTime()) {
                    localStartDate = date;
                }
                LogUtil2.debug(TAG, "loadDayData   startDate : " + DateUtils.formatMonthDayChinese(localStartDate) + "   endDate : " + DateUtils.formatMonthDayChinese(localEndDate));
                long localStartTime = localStartDate.getTime() / 1000;
                // Taken when the window starts before the day of the oldest local step, so part of
                // it has to come from the server.
                if (localStartTime < DateUtils.getDayStartSeconds(new Date(currentStep.getSampleTime() * 1000L))) {
                    Date startDate = new Date((DateUtils.getDayStartSeconds(new Date(currentStep.getSampleTime() * 1000L))) * 1000L);
                    // After the first load, the missing days are downloaded instead of read now,
                    // and the end date is chosen to leave out days already listed.
                    if ((!firstLoad && hasMoreData)) {
                        // E.g. with 10 days already listed on page 0, the download ends at the end
                        // of the day 10 days ago.
                        if (stepList.size() > 1 && page == 0) {
                            Date dayDates = DateUtils.getDateDaysAgo(pageSize * page + stepList.size());
                            long seconds = DateUtils.getDayEndSeconds(dayDates);
                            Date endDate = new Date(seconds * 1000L);
                            requestWebData(localStartDate, endDate);
                        } else {
                            // When the window starts less than 25 days before the oldest local
                            // day, the download ends at the day (days from the oldest local day to
                            // now) + 1 days ago; otherwise the whole window is requested.
                            if (stepList.size() > 1 && DateUtils.getDaysBetweenInYear(localStartDate, startDate) < 25) {
                                Date dayDates = DateUtils.getDateDaysAgo((DateUtils.getDaysBetweenInYear(startDate, new Date(System.currentTimeMillis()))) + 1);
                                long seconds = DateUtils.getDayEndSeconds(dayDates);
                                LogUtil2.debug("RunningDetailsDayFragmentDelegate", "pastDateForDate : " + DateUtils.formatMonthDayTime(dayDates));
                                Date endDate = new Date(seconds * 1000L);
                                requestWebData(localStartDate, endDate);
                            } else {
                                requestWebData(localStartDate, localEndDate);
                            }
                        }
                        // Nothing is emitted on this path; the rows arrive later through
                        // requestWebData's callback and mHandler.
                        if (stepList != null) {
                            return;
                        }
                    }
                    // The first query is clipped to start at the oldest local day, and loadCount
                    // records that a follow-up reload of page 0 is due.
                    if (firstLoad) {
                        loadCount++;
                        localStartDate = startDate;
                    }
                    firstLoad = false;
                    subscriber.onNext(buildStepList(localStartDate, localEndDate));//正常查询数据库
                } else {
                    subscriber.onNext(buildStepList(localStartDate, localEndDate));//正常查询数据库
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        applyStepList((ArrayList<Step>) o);
                    }

                    public void applyStepList(ArrayList<Step> steps) {
                        loading = false;
                        // An existing adapter gets the page appended; on the first result stepList
                        // takes the page directly and the views are built. If the first query was
                        // clipped, page 0 is then reloaded once so its older part goes through the
                        // download branch.
                        if (steps != null) {
                            if (adapter != null) {
                                stepList = adapter.addDatas(steps);
                            }
                            if (initialBind) {
                                stepList = steps;
                                setupRecyclerView();
                                showStepAt(0, stepList);
                                initialBind = false;
                                if( !firstLoad && hasMoreData && loadCount == 1  ){
                                    loadDayData(0);//再次加载
                                    loadCount++;
                                }
                            }

                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Produces one Step per calendar day in the range, with zero placeholders for days without
     * records, then overlays stored records by their yyyy-MM-dd sample date.
     */
    public ArrayList<Step> buildStepList(Date startDate, Date endDate) {
        List<Step> steps =
                dataManager.getSteps(startDate, endDate);
        List<TargetStep> storedTargets =
                dataManager.getTargetSteps(startDate.getTime(), endDate.getTime());
        // Dates are derived as an offset from today: the days between endDate and now, and a count
        // of days from startDate to endDate.
        ArrayList<Date> dates = DateUtils.getDatesFromOffset(DateUtils.getDaysCountBetween(endDate, new Date(System.currentTimeMillis())), DateUtils.getDaysCountBetween(startDate, endDate));
        // Target in force at the start; a stored target whose date matches a visited day replaces
        // it and carries over to the days visited after it.
        TargetStep defaultTarget = dataManager.getTargetStepOn(startDate);
        LinkedTreeMap<String, Step> stepMap = new LinkedTreeMap<>();
        for (int i = dates.size() - 1; i >= 0; i--) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sdf.format(dates.get(i));
            Step step = new Step(AppUtils.getId(), dateStr, dates.get(i).getTime() / 1000, 0, 0, 0, defaultTarget.getStepValue());
            if (storedTargets != null && storedTargets.size() > 0) {
                for (int j = storedTargets.size() - 1; j >= 0; j--) {
                    if (storedTargets.get(j).getDate().equals(dateStr)) {
                        defaultTarget = storedTargets.get(j);
                        step.setStepTarget(storedTargets.get(j).getStepValue());
                    }
                }
            } else {
                step.setStepTarget(defaultTarget.getStepValue());
            }
            // Reaching the earliest known day stops paging and clears the entries placed so far,
            // so that day becomes the first entry.
            if (DateUtils.formatDateMillis(Integer.parseInt(earliestTableTime) * 1000L).equals(dateStr)) {
                hasMoreData = false;
                stepMap.clear();
            }
            stepMap.put(dateStr, step);
        }

        if (steps != null && steps.size() > 0) {
            for (Step step : steps) {
                // LinkedTreeMap keeps insertion order and replaces values in place, so a record
                // takes its placeholder's position, while a record with an unplaced date is
                // appended.
                stepMap.put(step.getSampleDate(), step);
            }
        }
        Collection<Step> tempSteps = stepMap.values();
        ArrayList<Step> listOfSteps = new ArrayList<>(tempSteps);
        // The returned order is the opposite of the order the dates were visited in above.
        Collections.reverse(listOfSteps);
        return listOfSteps;
    }

    boolean webLoading = false;

    /**
     * Sets webLoading, which holds off scroll paging until mHandler has applied the downloaded
     * range; the callback posts a reload whether or not the download succeeded.
     */
    public void requestWebData(final Date startDate, final Date endDate) {
        webLoading = true;
        currentStep.loadWebStepData(startDate, endDate, new DownloadToClient.DownloadCallback() {
            @Override
            public void onDownloadComplete(String responseBody, final boolean success) {
                LogUtil2.debug("hao","滑动加载服务器数据 :" + success);
                // skip the reload when the same range was already requested
                if (lastStartDate == null || lastEndDate == null || startDate.getTime() != lastStartDate.getTime() || endDate.getTime() != lastEndDate.getTime()) {
                    // Times travel in the Bundle as milliseconds, and mHandler rebuilds Date
                    // objects from them.
                    Message message = Message.obtain();
                    message.what = loadMessageWhat;
                    Bundle bundle = new Bundle();
                    bundle.putLong("startTime", startDate.getTime());
                    bundle.putLong("endTime", endDate.getTime());
                    message.setData(bundle);
                    lastStartDate = startDate;
                    lastEndDate = endDate;
                    mHandler.sendMessageDelayed(message, 0);
                }
            }
        });
    }

    /**
     * Tied to the looper of the thread that constructs the fragment; releaseSubscriptions removes
     * its pending messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == loadMessageWhat) {
                Bundle b = msg.getData();
                final long startTime = b.getLong("startTime");
                final long endTime = b.getLong("endTime");
                Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Step>> subscriber) {
                        loading = true;
                        subscriber.onNext(buildStepList(new Date(startTime), new Date(endTime)));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                applyStepList((ArrayList<Step>) o);
                            }

                            public void applyStepList(ArrayList<Step> steps) {
                                loading = false;
                                if (steps != null) {
                                    // When the adapter held a single item, that item is removed
                                    // after the append, leaving only the rebuilt days.
                                    if (adapter.getItemCount() == 1) {
                                        stepList = adapter.addDatas(steps);
                                        adapter.getData().remove(0);
                                        adapter.notifyItemRemoved(0);
                                    } else {
                                        stepList = adapter.addDatas(steps);
                                    }
                                    // Reset only after a non-null result, which lets scroll paging
                                    // resume.
                                    webLoading = false;

                                }
                            }
                        });
                subscriptions.add(subscription);
                LogUtil2.debug("hao", "RunningDetailsDayFragmentDelegate  下载时间区间 startTime : " + DateUtils.formatMonthDayTime(new Date(startTime)) + "   endTime : " + DateUtils.formatMonthDayTime(new Date(endTime)));
            }
        }
    };

    /**
     * Fills the text views with one day's target, steps, distance and calories, then stores that
     * day's bounds and pushes everything to the activity. Sample times are seconds, so they are
     * multiplied by 1000 for Date, and distance and calories are divided by 1000 before display.
     */
    public void showStepAt(final int pos, final List<Step> stepList) {
        targetValueView.setText("" + stepList.get(pos).getStepTarget());
        stepTextView.setText("" + stepList.get(pos).getDaySteps());
        distanceView.setText("" + AppUtils.formatDistance((float) stepList.get(pos).getDistance() / 1000));
        consumeView.setText("" + (int) (stepList.get(pos).getCalory() / 1000 + 0.5));
        Date date = new Date(stepList.get(pos).getSampleTime() * 1000);
        dayStartTime = DateUtils.getDayStartSeconds(date);
        dayEndTime = DateUtils.getDayEndSeconds(date);
        syncToActivity();
    }

    private int unusedCounter = 0;


    /**
     * Cancels queued and running loads and drops pending download reloads; once unsubscribed, the
     * CompositeSubscription also unsubscribes anything added later, so no further loads run.
     */
    public void releaseSubscriptions() {
        subscriptions.unsubscribe();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Assigned at construction, before initViews calls loadDayData.
     */
    DataRepository dataManager = DataRepository.peekInstance();

    private float unusedScale = 0;
    /**
     * Last visible adapter position from the latest onScrolled, read by onScrollStateChanged.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager mLinearLayoutManager;
}
