/*
 * Builds the weekly page of the running details screen. Each bar is one week's totals of steps,
 * distance and calories, summed from daily records and shown in a reversed horizontal list with
 * week 0 at the edge. loadData builds a page of weeks on an io thread and hands it to the adapter
 * on the main thread, and the first result creates the list through initRecyclerView. When a later
 * page reaches back past the earliest record, loadServerData fetches that range and posts a
 * message to mHandler, which rebuilds those weeks and merges or appends them. The flags loading,
 * hasMoreData, firstPage, firstLoad and loadStage are shared by these paths and decide when the
 * next page or download starts. The week on display is copied to the hosting activity through
 * syncToActivity.
 */
package com.quarinor.link.presenter.training;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.ui.holder.RightSnapHelper;
import com.quarinor.link.ui.training.runningdetails.RunningDetailsActivity;
import com.quarinor.link.ui.widgets.histogram.CustomRecycleView;
import com.quarinor.link.ui.widgets.histogram.RunningDetailsAdapter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.mvputils.base.BaseFragment2;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.ui.widgets.RingProgressBar;

import java.util.ArrayList;
import java.util.Date;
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

public class RunningDetailsWeekDelegate extends BaseFragment2 {

    private CustomRecycleView recyclerView;
    private RunningDetailsAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;

    // 计步
    private TextView stepText;
    // 目标
    private TextView targetText;
    // 跑步距离
    private TextView distanceText;
    // 消耗能量
    private TextView consumeText;

    /*从上往下显示*/
    // 时间段
    private TextView dateRangeText;
    // 平均
    private TextView averageText;
    /*跑步的滑动进度条*/
    // 跑步公里 千米距离
    private TextView distanceKmText;
    // 卡路里
    private TextView caloryKcalText;

    //开始日期，结束日期
    private TextView startDateText;
    private TextView endDateText;

    private RingProgressBar circleProgress; // 圆形进度条
    private TextView progressText; // 步数进度

    private String TAG = "RunningDetailsWeekFragmentDelegate";

    // 分页变量
    private int page = 0;
    /**
     * Weeks per page: page p covers week indexes p*16 through p*16+15, so page 1 spans indexes 16
     * to 31.
     */
    private int pageSize = 16;

    /**
     * The what code of the message that loadServerData posts when a download completes;
     * handleMessage ignores any other code.
     */
    private int loadWhat = 322;
    /**
     * Stays true until the first page whose oldest week starts before the earliest record's day;
     * after that, such a page triggers a server fetch instead of a local build.
     */
    private boolean firstPage = true;
    /**
     * Cleared by getWeekStep once a week holds the last sample's day, or when a week has no rows
     * and the last sample is dated today; it ends the week loops and blocks further scroll loads.
     */
    private boolean hasMoreData = true;
    /**
     * True until the first loadData result arrives; that result creates the RecyclerView and the
     * adapter.
     */
    private boolean firstLoad = true;
    /**
     * Set on the io thread when a load starts and cleared on the main thread when its result
     * arrives; the scroll listener starts no new page while it is true.
     */
    private boolean loading = false;
    // 装载阶段
    private int loadStage = 0;

    /**
     * Range of the last download that posted a message; a later completion with the same start and
     * end is dropped.
     */
    private Date lastStartDate;
    private Date lastEndDate;

    // 当天步数数据
    private Step currentStep;
    // 最近一次同步的样本时间（秒）
    private String lastSampleTime;

    /**
     * Start and end, in epoch seconds, of the week last shown; syncToActivity copies them to the
     * activity.
     */
    private long startTime = 0;
    private long endTime = 0;

    private int progressValue = 0;

    /**
     * Holds the Rx subscriptions started here so that release can cancel them together.
     */
    private CompositeSubscription subscriptions;

    /**
     * The list handed to the adapter on first load, later replaced by what adapter.addDatas
     * returns; the snap and click listeners index into it to choose the week to show.
     */
    private List<Step> steps;

    // 最后一个可见item的位置
    private int lastVisibleItem = 0;

    // 数据下载完成的消息得到处理
    Handler mHandler = new Handler() {
        // Runs on the thread that created the handler. For a finished download it rebuilds weeks
        // toWeek..fromWeek on an io thread, then merges them into the shown data in stage 2 or
        // appends them otherwise.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 下载到服务器数据
            if(msg.what == loadWhat){
                Bundle bundle = msg.getData();
                // Both values are week distances from now, computed in loadData and passed through
                // loadServerData.
                final int fromWeek = bundle.getInt("fromWeek");
                final int toWeek = bundle.getInt("toWeek");
                // 得到 数据
                Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Step>> subscriber) {
                        loading = true;// 开始装载数据
                        ArrayList<Step> list = new ArrayList<>();
                        // fromWeek is the older index and toWeek the nearer one, so this walks
                        // from toWeek up to fromWeek. It stops early once getWeekStep clears
                        // hasMoreData on reaching the last sample's week.
                        for( int i = toWeek; i <= fromWeek && hasMoreData; i++){
                            Step step = getWeekStep(i);
                            // Each summed week gets its range label, which the merge below uses to
                            // match it against weeks already shown.
                            step.setSampleDate(DateUtils.getWeekRangeLabel(i));
                            list.add(step);
                        }
                        // 得到各周数据
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }
                   // 子线程运行获取数据，主线程展示
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ArrayList<Step>>() {
                            @Override
                            public void call(ArrayList<Step> list) {
                                loading = false;
                                if(list != null){

                                    // 如果是第二次装载数据，利用状态判断最顶部的 位置，显示当前周
                                    if(loadStage == 2){
                                        //如果是最顶部那个，特殊处理
                                        if(toWeek == 0){
                                            // A result that starts at week 0 has its first entry
                                            // relabelled with the localized current-week text.
                                            list.get(0).setSampleDate(PhiLinkApp.getContext().getString(R.string.current_week));
                                        }

                                        // 先找出重复日期的数据    原本界面上的日期数据
                                        List<Step> tmpSteps = new ArrayList<>();
                                        // Shown weeks whose labels equal a fetched label are
                                        // collected first and removed afterwards, so the shown
                                        // list is not changed while it is being scanned.
                                        List<Step> showSteps = adapter.getData();
                                        for(int i=0; i<showSteps.size(); i++){
                                            for(int j=0; j<list.size(); j++){
                                                // 如果日期一样，就记下来待删除
                                                if(showSteps.get(i).getSampleDate().equals(list.get(j).getSampleDate())){
                                                    tmpSteps.add(showSteps.get(i));
                                                }
                                            }
                                        }

                                        // 然后删除原本界面上重复的数据
                                        for(Step step : tmpSteps){
                                            showSteps.remove(step);
                                        }
                                        // The shown weeks that remain go before the fetched ones;
                                        // for example, shown [w0..w15] and fetched [w15, w16] give
                                        // [w0..w14, w15, w16].
                                        list.addAll(0, showSteps);// 在list头部添加原有的数据
                                        adapter.setDatas(list);
                                    } else {// 在末尾追加数据
                                        // Outside stage 2 the fetched weeks are appended after
                                        // those already shown.
                                        adapter.addDatas(list);
                                    }
                                }
                            }
                        });
                // Registered so that release also cancels a rebuild that is still pending.
                subscriptions.add(subscription);
                LogUtil2.d("hao", "RunningDetailsWeekFragmentDelegate  下载时间区间 fromWeek : " + fromWeek
                        + "   toWeek : " + toWeek);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_running_details_week;
    }

    /**
     * Binds the summary views, applies the bundled font to the step count, creates the
     * subscription holder and starts loading page 0; the list itself is built only when that first
     * page returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews() {
        super.initViews();

        targetText = findView(R.id.target_value);
        distanceText = findView(R.id.distance);
        consumeText = findView(R.id.consume);


        recyclerView = findView(R.id.run_recyclerview_week);
        stepText = findView(R.id.step);

        // 选择配置字体
        Typeface typeface = Typeface.createFromAsset(PhiLinkApp.getContext().getAssets(),"fonts/link.ttf");
        stepText.setTypeface(typeface);

        // This must exist before initData runs, because loadData adds its subscription to it.
        subscriptions = new CompositeSubscription();

        initData();
    }

    private void initData() {
        // 加载界面， 下载最新一页的数据
        loadData(0);
    }

    //   初始化recyclerView步骤
    public void initRecyclerView() {
        // 关闭默认动画
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The third argument reverses the layout, so index 0 sits at the right edge and higher
        // week indexes extend to the left.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        // 横向排布view
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new RunningDetailsAdapter(PhiLinkApp.getContext(), steps,
                RunningDetailsAdapter.DateUnit.WEEK);
        recyclerView.setAdapter(adapter);

        // 调整recycleview 的位置，靠近屏幕右侧
        final RightSnapHelper rightSnapHelper = new RightSnapHelper();
        rightSnapHelper.attachToRecyclerView(recyclerView);

        // 当捕捉到页面时  回调展示界面与标签
        rightSnapHelper.setOnSnapListener(new RightSnapHelper.OnSnapListener() {
            @Override
            public void onSnapped() {
                // 显示捕捉到的item对应的数据
                int snapPostion = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() + 3;
                adapter.setSelectedItem(snapPostion);
                // The bounds check keeps showItem from indexing past the weeks loaded so far.
                if (snapPostion - 3 >= 0 && snapPostion - 3 < steps.size()) {
                    showItem(snapPostion - 3,steps);
                }
            }
        });

        // 显示index为0的数据统计图，最新
        showItem(0, steps);
        // 默认选中角标3
        adapter.setSelectedItem(3);
        // 设置item 点击事件，一次点击便居中显示
        adapter.setOnItemClickListener(new RunningDetailsAdapter.OnRecyclerViewItemClickListener(){

            // 主动点击 item处，获取点击处角标，设置当前特殊位置，
            // 显示对应角标的数据
            @Override
            public void onItemClick(View view, int position) {
                // Only positions from 3 to itemCount-4 are handled; a click outside that range
                // neither scrolls nor changes the shown week.
                if (position >= 3 && position < adapter.getItemCount() - 3) {
                    // 点击后，自动到中间，动画方式，有平滑滚动
                    recyclerView.smoothToCenter(position);

                    // Adapter position p maps to week p-3, so position 3 shows week 0.
                    int snapPostion = position - 3;
                    if (snapPostion >= 0 && snapPostion < steps.size()) {
                        showItem(snapPostion,steps);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

        });
        // 滚动监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A new page is requested only while hasMoreData is set, no load is running,
                // scrolling has stopped and the last visible position is within 3 of the item
                // count.
                if(hasMoreData){
                    if(!loading && newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem + 3 >= mLinearLayoutManager.getItemCount() ){
                        // page grows with each request; loadData keeps its own copy as a final
                        // argument, so later increments do not change a load already running.
                        page++;
                        // 加载数据逻辑， 每次加载一页
                        loadData(page);

                        // 每次到底部的时候显示
                        if(!firstPage && hasMoreData && loadStage == 1){
                            loadData(page);
                            loadStage++;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll because onScrollStateChanged compares it with the item
                // count.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    // 1 判断首次加载，进行loadData(0)
    // 2 其他进行 数据下载
    public void loadData(final int page) {

        // Reads the record whose sample time loadData treats as the earliest day, together with
        // the stored step sync time; these two bound how far back weeks are built.
        currentStep = DataRepository.peekInstance().getOldestStep();
        lastSampleTime = DataRepository.peekInstance().getDeviceSyncValue("step");
        // 没有当天数据时，造个数据
        if(currentStep == null){
            // With no stored record, a placeholder stamped with the current time is used, so the
            // earliest day becomes today.
            currentStep = new Step();
            currentStep.setCalory(0);
            currentStep.setDaySteps(0);
            TargetStep targetStep =  DataRepository.peekInstance().getLatestTargetStep();
            // 只要目标
            int currentTarget = targetStep == null ? 8000 : targetStep.getStepValue();// 最新目标步数
            currentStep.setStepTarget(currentTarget);
            currentStep.setSampleDate(DateUtils.formatDateMillis(System.currentTimeMillis()));
            currentStep.setSampleTime(System.currentTimeMillis() / 1000);

        }

        // lastSampleTime ends as the smaller of the stored sync value and the record's sample
        // time, as seconds in a decimal string; for example, stored 500 and record 300 give 300.
        if (lastSampleTime == null || lastSampleTime.length() <= 0) {
            lastSampleTime = currentStep.getSampleTime() + "";
        } else if (currentStep.getSampleTime() < Long.parseLong(lastSampleTime)) {
            // 取较早的样本时间
            lastSampleTime = currentStep.getSampleTime() + "";
        }

        DateUtils.getWeekRangeLabels(14);
        DataRepository.peekInstance();
        final ArrayList<Step> weekItems = new ArrayList<>();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Step>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Step>> subscriber) {
                loading = true;// 开始装载数据，避免重复执行
                // 开始获取某一页的周数据
                Date startDate = DateUtils.getWeekStartDate(page * pageSize + pageSize - 1);
                Date endDate = DateUtils.getWeekEndDate(page * pageSize);

                // maxCount is the number of weeks from the earliest record's time to now, as
                // DateUtils counts them.
                int maxCount = DateUtils.getWeeksBetweenDates(new Date(currentStep.getSampleTime() * 1000), new Date(System.currentTimeMillis()));

                long earliestDayTimeStamp = DateUtils.getDayStartSeconds(new Date(currentStep.getSampleTime() * 1000));
                // Only a page whose oldest week starts before the earliest record's day enters
                // this branch; any other page is built from local data below.
                if(startDate.getTime() / 1000 < earliestDayTimeStamp){
                    // Once firstPage is cleared, such a page is not built locally. Its week
                    // distances from now go to loadServerData, and this subscriber emits nothing,
                    // so the weeks arrive later through mHandler.
                    if(!firstPage && hasMoreData){// 下载数据
                        int pageStartDistanceWeeksFromNow = DateUtils.getWeeksBetweenDates(startDate, new Date(System.currentTimeMillis()));
                        int pageEndDistanceWeeksFromNow = DateUtils.getWeeksBetweenDates(endDate, new Date(System.currentTimeMillis()));
                        LogUtil2.d("RunningDetailsWeekFragmentDelegate","hao   pageStartDistanceWeeksFromNow : "
                                + pageStartDistanceWeeksFromNow + "   pageEndDistanceWeeksFromNow : " + pageEndDistanceWeeksFromNow);
                        // toWeek is the larger of the page end's distance and maxCount; for
                        // example, a page end 16 weeks away with maxCount 20 gives toWeek 20.
                        if(pageEndDistanceWeeksFromNow > maxCount){
                            loadServerData(pageStartDistanceWeeksFromNow, pageEndDistanceWeeksFromNow);
                        } else {
                            loadServerData(pageStartDistanceWeeksFromNow, maxCount);
                        }
                        return;
                    } else {
                        // The first page to reach past the earliest record moves loadStage to 1
                        // and is still built locally; only later pages fetch from the server.
                        if(firstPage){
                            loadStage++;
                        }
                        firstPage = false;
                    }
                }

                // Builds up to pageSize weeks and stops early once getWeekStep clears hasMoreData.
                for(int i=0; i< pageSize && hasMoreData; i++){
                    Step step = getWeekStep(page * pageSize + i);
                    weekItems.add(step);
                    weekItems.get(i).setSampleDate(DateUtils.getWeekRangeLabel(page * pageSize + i));
                    currentIndex = (page * pageSize + i);
                    // i counts from the page start, so on page 0 the loop ends after week
                    // maxCount; maxCount 2 yields weeks 0, 1 and 2.
                    if( i == maxCount){
                        // 如果超过当前日期，直接退出取数据
                        break;
                    }

                }
                subscriber.onNext(weekItems);
                subscriber.onCompleted();
            }
            // 子线程运行获取数据，主线程展示
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Step>>() {
                    @Override
                    public void call(ArrayList<Step> list) {
                        loading = false;
                        // adapter 空指针,只有第一次加载完成后adapter 才初始化
                        if(adapter != null){
                            steps = adapter.addDatas(list);
                        }

                        // 第一次进入,因为包含进入时的第一次装载数据。
                        if(firstLoad){
                            steps = list;
                            initRecyclerView();
                            showItem(0,steps);

                            firstLoad = false;

                            if(!firstPage && hasMoreData && loadStage == 1){
                                loadData(0);
                                loadStage++;
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    //调用者 已经做了线程处理
    public Step getWeekStep(int largestWeek ){

        // Sums the days of week index largestWeek into one Step holding total calories, steps,
        // distance and target, with its id string counting the days that met their target. Both
        // callers run it inside an io-thread Observable.
        Date startMonday = DateUtils.getWeekStartDate(largestWeek);
        Date endSunday = DateUtils.getWeekEndDate(largestWeek);
        LogUtil2.d(TAG, "hao getWeekBarData  index : " + largestWeek +
                "   startMonday : " + startMonday + "   endSunday : " + endSunday);

        // The current week ends now instead of at its last day, so only days up to today are
        // counted.
        if (endSunday.getTime() > System.currentTimeMillis()) {
            endSunday = new Date(System.currentTimeMillis());
        }

        //根据最近一次样本时间重置日期
        long earliestDayTimeStamp = Long.parseLong(lastSampleTime);
        int firstWeekStartHoles = 0;// 第一周起始处没有数据的天数
        // A week that holds the last sample but starts before it begins at the midnight of that
        // sample's day instead. The skipped days are kept as offsets, so day numbers still count
        // from Monday; a Wednesday start gives offset 2.
        if (startMonday.getTime() < earliestDayTimeStamp * 1000 && endSunday.getTime() >= earliestDayTimeStamp * 1000) {
            earliestDayTimeStamp = DateUtils.getDayStartSeconds(new Date(earliestDayTimeStamp * 1000));// 得到当天起始时间（秒）
            startMonday =  new Date(earliestDayTimeStamp * 1000);

            firstWeekStartHoles = DateUtils.getDaysBetweenInYear(DateUtils.getWeekStartDate(largestWeek), startMonday);
        }

        // 根据起止日期取数据
        List<Step> steps = DataRepository.peekInstance().getSteps(startMonday, endSunday);
        // hasMoreData is cleared when this week has no rows and the last sample's date string
        // equals today's.
        if( (steps == null || steps.size() <= 0) && DateUtils.formatDateMillis(Integer.parseInt(lastSampleTime) * 1000L).equals(DateUtils.formatDateMillis(System.currentTimeMillis())) ){
            hasMoreData = false;
        }

        // 对于7天内的数据，手动创建,数据都为0
        int daysInWeekData = DateUtils.getDaysBetweenInYear(startMonday, endSunday);
        // 如果最后一周不足一周，会不足 7天

        LinkedHashMap<String, Step> weekMap = new LinkedHashMap<>();
        // 设置日期相关信息
        for (int i = firstWeekStartHoles; i < daysInWeekData + 1 + firstWeekStartHoles; i++) {
            // Every day first gets a zero placeholder, which then takes that day's stored target
            // if there is one, so days without records still add to the week's target.
            Step step = new Step(AppUtils.getId(), "0", 0, 0, 0, 0, 8000);
            // Days are found by offset i from the week's first day, which is why the loop starts
            // at firstWeekStartHoles and not at 0.
            Date subDateTmp = DateUtils.getWeekDayDateOf(largestWeek, i);
            String subDateStr = DateUtils.formatDateMillis(subDateTmp.getTime());
            step.setSampleDate(subDateStr);
            // 设置目标
            TargetStep targetStepTmp = DataRepository.peekInstance().getTargetStepOn(subDateTmp);
            if (targetStepTmp != null)
                step.setStepTarget(targetStepTmp.getStepValue());
            // Keyed by formatted date, so a stored row with the same date replaces the
            // placeholder, and the LinkedHashMap keeps the days in order.
            weekMap.put(subDateStr, step);
        }

        LogUtil2.d("hao", "weekMpa :" + weekMap.toString());
        // Stored rows overwrite placeholders by sampleDate; a row whose date is outside the days
        // built adds an extra entry that is summed too.
        if (steps.size() > 0) {
            for (Step step : steps) {
                weekMap.put(step.getSampleDate(), step);
            }
        }

        // The id is used as a counter of days that met their target, kept as a decimal string
        // starting at "0"; showItem shows it in targetText.
        Step stepTmp = new Step();
        stepTmp.setId("0");
        for(Map.Entry<String, Step> map : weekMap.entrySet()){
            Step item = map.getValue();
            stepTmp.setCalory(stepTmp.getCalory() + item.getCalory());
            stepTmp.setDaySteps(stepTmp.getDaySteps() + item.getDaySteps());
            stepTmp.setDistance(stepTmp.getDistance() + item.getDistance());
            stepTmp.setStepTarget(stepTmp.getStepTarget() + item.getStepTarget());
            // For example, 9000 steps against an 8000 target raises the count by one.
            if(item.getDaySteps() >= item.getStepTarget()){
                stepTmp.setId(Integer.parseInt(stepTmp.getId()) + 1 + "");
            }

            // Once a week contains the last sample's day, hasMoreData is cleared, which ends the
            // loops in loadData and handleMessage and stops scroll loading.
            if (item.getSampleDate().equals(DateUtils.formatDateMillis(Integer.parseInt(lastSampleTime) * 1000L))) {
                hasMoreData = false;
            }

        }

        return stepTmp;
    }

    private int currentIndex = 0;

    /**
     * Asks currentStep to fetch steps from the start of week fromWeek to the end of week toWeek.
     * On completion it posts both indexes to mHandler so the weeks are rebuilt, whatever success
     * reports.
     */
    public void loadServerData(final int fromWeek, final int toWeek) {
        // 取到之前的数据，重新刷新
        final Date startDate = DateUtils.getWeekStartDate(fromWeek);
        final Date endDate = DateUtils.getWeekEndDate(toWeek);
        currentStep.loadWebStepData(startDate, endDate, new DownloadToClient.DownloadCallback() {
            @Override
            public void onDownloadComplete(String url, boolean success) {
                LogUtil2.d("hao", "滑动加载服务器数据 :" + success);

                // 同一时间区间，只处理一次
                if(lastStartDate != null && lastEndDate != null && startDate.getTime() == lastStartDate.getTime() && endDate.getTime() == lastEndDate.getTime()){
                } else {
                    // 通知主线程显示当前的数据
                    Message message = Message.obtain();
                    message.what = loadWhat;
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromWeek", fromWeek);
                    bundle.putInt("toWeek", toWeek);
                    message.setData(bundle);

                    lastStartDate = startDate;
                    lastEndDate = endDate;
                    // A delay of 0 queues the message, so the rebuild starts from mHandler's
                    // looper and not inside the download callback.
                    mHandler.sendMessageDelayed(message, 0);
                }
            }
        });
    }

    // 显示对应数据到界面
    public void showWeekSummary(int index, List<Step> steps) {
        // Fills the ring and summary texts for week index; any exception is caught and printed,
        // which stops the update partway.
        try {
            circleProgress.setMaxValue(steps.get(index).getStepTarget());
            setProgress(steps.get(index).getDaySteps());

            Date startDate = DateUtils.getWeekStartDate(index);
            Date endDate;
            endDate = DateUtils.getWeekEndDate(index);
            dateRangeText.setText(DateUtils.formatMonthDayChinese(startDate) + "~" + DateUtils.formatMonthDayChinese(endDate));

            // The daily average divides the week total by the days that can hold data: days up to
            // today in the current week, days from the earliest record in its first week, and 7
            // otherwise. If the day difference is 2, the +1 makes 3, and 14000 steps give 4666.
            if (endDate.getTime() > System.currentTimeMillis()) {
                // +1 为当天
                int daysInCurrentWeekData = DateUtils.getDaysBetweenInYear(startDate, new Date(System.currentTimeMillis())) + 1;
                // 首次不足七天的。
                averageText.setText(steps.get(index).getDaySteps() / daysInCurrentWeekData + "");
            } else if (startDate.getTime() < currentStep.getSampleTime() * 1000) {
                // +1 为当天
                int daysInCurrentWeekData = DateUtils.getDaysBetweenInYear(new Date(currentStep.getSampleTime() * 1000), endDate) + 1;
                averageText.setText(steps.get(index).getDaySteps() / daysInCurrentWeekData + "");
            } else {
                averageText.setText(steps.get(index).getDaySteps() / 7 + "");
            }

            // A week that is both the current one and the earliest one overrides the average with
            // the days from the earliest record to today.
            if(endDate.getTime() > System.currentTimeMillis() && startDate.getTime() < currentStep.getSampleTime() * 1000){
                // 首部
                int daysInCurrentWeekData = DateUtils.getDaysBetweenInYear(new Date(currentStep.getSampleTime() * 1000), new Date(System.currentTimeMillis())) + 1;
                averageText.setText(steps.get(index).getDaySteps() / daysInCurrentWeekData + "");
            }

            // 千米
            distanceKmText.setText(AppUtils.formatDistance(((float) steps.get(index).getDistance()) / 1000f) + "");
            // 卡路里
            caloryKcalText.setText((int) (steps.get(index).getCalory() / 1000L + 0.5) + "");
            startTime = startDate.getTime() / 1000;
            endTime = endDate.getTime() / 1000;

            syncToActivity();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows week index in the top summary texts, stores its range in seconds and syncs it to the
     * activity; targetText receives the met-target day count that getWeekStep keeps in the Step
     * id.
     */
    public void showItem(int index, List<Step> steps) {
        // 展示每周的数据
        Date startDate = DateUtils.getWeekStartDate(index);
        Date endDate = DateUtils.getWeekEndDate(index);
        stepText.setText(steps.get(index).getDaySteps() + "");

        distanceText.setText(AppUtils.formatDistance(((float) steps.get(index).getDistance()) / 1000f) + "");
        // 公里，kcal
        consumeText.setText((int) (steps.get(index).getCalory() / 1000L + 0.5) + "");

        targetText.setText(steps.get(index).getId());

        startTime = startDate.getTime() / 1000;
        endTime = endDate.getTime() / 1000;

        syncToActivity();
    }

    // 当前中间item角标
    public int getCenterPosition() {
        // Middle of the fully visible range; for example, positions 2 to 8 give 5.
        return (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() + mLinearLayoutManager.findLastCompletelyVisibleItemPosition()) / 2;
    }

    // 把当前展示的数据同步到Activity
    public void syncToActivity(){

        // Only a RunningDetailsActivity host receives the values, and the totals are read back
        // from the text views, so showItem must set those first.
        Activity activity = getActivity();
        if(activity instanceof RunningDetailsActivity){
            RunningDetailsActivity detailsActivity = (RunningDetailsActivity) activity;
            ((RunningDetailsActivity) activity).startTime = startTime;
            ((RunningDetailsActivity) activity).endTime = endTime;
            detailsActivity.totalStep = stepText.getText().toString();
            detailsActivity.totalDistance = distanceText.getText().toString();
            detailsActivity.totalCalory = consumeText.getText().toString();
        }
    }


    /***
     *
     * 以下为进度条设置
     *
     * */
    private float lastProgress = 0f;
    /**
     * Adds 0.49 before Math.round, so 10.0 stays 10, while 10.01 and 10.02 both become 11.
     */
    public void setProgress(float progressValue){
        this.progressValue = Math.round(progressValue + 0.49f);// 四舍五入为总步数
        circleProgress.setValue(this.progressValue);

        // 显示已完成步数
        animateText(lastProgress, progressValue, progressText, true);
        lastProgress = progressValue;
    }

    /**
     * 调整文字显示
     *
     * @param formValue
     * @param toValue
     * @param view
     */
    private void animateText(float formValue, float toValue, final TextView view, final boolean showTotal) {
        // Runs for one second; showTotal selects the plain count, and otherwise the
        // remaining-steps text subtracts 2 after adding 0.5, so a value of 100 shows 99.
        ValueAnimator animator = ValueAnimator.ofFloat(formValue, toValue);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = Float.parseFloat(animation.getAnimatedValue()
                        .toString());

                if(showTotal){
                    view.setText(Math.round(val + 0.49) + "");
                } else {
                    view.setText("还差" + Math.round(val + 0.5 - 2)  + "步");
                }
            }
        });
        animator.start();
    }

    // 手动更新日期标签
    public void updateDateLabels(List<Step> steps, boolean fistLoad){
        // index takes the last visible position and lastVisibleIndex the first; on first load they
        // are fixed to 7 and 0, or to size-1 and 0 when there are fewer than 8 weeks.
        int index = mLinearLayoutManager.findLastVisibleItemPosition();
        int lastVisibleIndex = mLinearLayoutManager.findFirstVisibleItemPosition();

        if(fistLoad){
            if(steps.size() >= 8){// 首次进入，有8个以上，显示当前日期
                index = 7;
                lastVisibleIndex = 0;
            } else {//不足8个时，角标最大为 list.size() - 1
                index = steps.size() - 1;
                lastVisibleIndex = 0;
            }
        }

        // 角标越界时不更新
        if(steps != null && steps.size() > index && steps.size() > lastVisibleIndex && index >= 0 && lastVisibleIndex >= 0){
            // 最后面的
            Step lastVisibleStep = steps.get(index);
            endDateText.setText(lastVisibleStep.getSampleDate());
            // 第一个显示的 日期
            Step step = steps.get(lastVisibleIndex);
            startDateText.setText(step.getSampleDate());
        }
    }

    // 释放资源
    public void release(){
        // Cancels the Rx work registered here and drops any messages still queued for mHandler.
        subscriptions.unsubscribe();
        mHandler.removeCallbacksAndMessages(null);

    }
}
