/*
 * Shows sport history for one date cycle (day, week or month): a horizontal histogram of
 * per-period totals, a card with the selected period's distance, duration and calories, and a
 * paged list of single sports below them. SportDataPresenter does the loading, and its results
 * come back through the TrainingContract.SportDataView callbacks. Those callbacks replace or
 * extend mSportSumResults, mRunDataList and sportDataMap and then redraw the histogram, the card
 * and the list. onCreate must run initData first, then build the presenter. onCreateView must
 * build the views before it requests data. Scrolling the histogram to its far end or the list to
 * its bottom asks the presenter for older data.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.HistogramSportList;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportPageAllData;
import com.quarinor.link.data.model.SportQueryResult;
import com.quarinor.link.presenter.training.SportDataPresenter;
import com.quarinor.link.presenter.training.TrainingContract;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.adapter.RunRecyclerViewAdapter;
import com.quarinor.link.ui.widgets.DateFilterPopupWindow;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.ui.widgets.PhiLoadMoreView;
import com.quarinor.link.ui.widgets.histogram.CustomRecycleView;
import com.quarinor.link.ui.widgets.histogram.SportAdapter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SportUtils;
import com.quarinor.link.util.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Two onItemClick overloads come in: the BaseQuickAdapter one handles sport list taps, the
 * AdapterView one does nothing.
 */
public abstract class SportDataAbsFragment extends BaseFragmentV4
        implements View.OnClickListener, AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener,
        TrainingContract.SportDataView {

    /**
     * These three values reach setTitle from the presenter and set the list footer's load-more
     * state; setTitle ignores any other title.
     */
    public static final String LOAD_START = "load_start";
    public static final String LOAD_COMPLETE = "load_complete";
    public static final String LOAD_END = "load_end";
    private static String TAG = "SportDataAbsFragment";
    /**
     * showRunList declares its own local page size of 5 and does not read this field.
     */
    protected static int pageSize = 30;
    protected static int visibleBarCount = 12;
    /**
     * Copied from visibleBarCount once, when the class is initialised.
     */
    protected static int barCountPerPage = visibleBarCount;
    /**
     * Per-period totals for the histogram, index-aligned with mRunDataList so one selectedIndex
     * picks the same period in both; onSportSumLoaded replaces it and onSportSumAppended merges
     * into it.
     */
    protected List<SportQueryResult> mSportSumResults = new ArrayList<>();
    /**
     * Per-period sport lists, one entry per histogram bar in the same order as mSportSumResults;
     * showDetail sums the sports of the selected entry.
     */
    protected List<HistogramSportList> mRunDataList = new ArrayList<>();
    protected View mView;
    protected LinearLayout fullScreenButton;
    protected LinearLayout dateFilterView;
    //日期列表标题
    protected View headerView;
    //运动历史数据结果卡片
    protected TextView sportDateText;
    protected TextView distanceText;
    protected TextView durationText;
    protected TextView caloriesText;
    //直方图
    protected CustomRecycleView histogramRecycler;
    protected TextView barTagHigh;
    protected TextView barTagMiddle;
    protected TextView barTagLow;
    protected LinearLayout sportTypeLabel;
    //日期列表原件
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * Read by every switch over the cycle and passed to the presenter and both adapters; a switch
     * on it throws NullPointerException if initData has not set it.
     */
    protected DateCycle mDateCycle;
    protected SportDataPresenter sportPresenter;
    protected SportAdapter histogramAdapter;
    protected RunRecyclerViewAdapter runListAdapter;
    /**
     * Data index of the highlighted bar, equal to the adapter position minus histogramCounts;
     * showDetail and updateDateHeader read it, and updateDateHeader gives indexes 0 and 1 relative
     * labels.
     */
    protected int selectedIndex;
    /**
     * Running sum of -dx from histogram scroll events; it is logged only.
     */
    protected int recyclerViewOffset;
    /**
     * Set when a histogram scroll reaches the last bar so a second idle event does not start
     * another loadMore; cleared by each sum, info and append callback and by hideLoading.
     */
    protected boolean isLoadingMore;
    /**
     * One-shot flag that makes the next showDetail redraw even when the summed distance is near
     * zero; showDetail clears it.
     */
    protected boolean forceDetailRefresh;
    protected String filterDate;
    public float mMaxSportValue;
    public boolean highlightLatest;
    /**
     * Adapter item count taken just before a pull-up load; addRunList treats lastItemCount - 2 as
     * the index of the first sport it still has to append.
     */
    public int lastItemCount;
    /**
     * Adapter item count after the last fill or append; the pull-up load sends it to the presenter
     * and checkSportListLoadEnd compares it against the total.
     */
    public int currentItemCount;
    /**
     * Keyed by sport type id and null until onStaticSportLoaded stores it; most lookups go through
     * currentSportType and expect that key to be present.
     */
    private LinkedHashMap<Integer, SportPageAllData> sportDataMap;
    /**
     * Taken from the current type's page data and handed to the list adapter in showRunList.
     */
    private LinkedHashMap<String, List<Long>> endTimeMap;
    private SportPageAllData currentPageData;
    private HistogramSportList histogramSportList = new HistogramSportList();

    /**
     * 标识是否为第一次加载更多，第一次加载更多时显示一次延时对话框。
     */
    protected boolean isFirstLoadMore = true;
    /**
     * Offset between histogram adapter positions and data indexes; resetHistogramCounts sets it to
     * 0 in setupHistogram, so this starting value of 3 does not survive view creation.
     */
    public int histogramCounts = 3;
    /**
     * Replaced in onCreate with the host activity's sport type; 100 gets the grouped treatment in
     * showDetail, checkSportListLoadEnd and getSportCountsMap.
     */
    public int currentSportType = 100;
    /**
     * Header positions read from the list adapter after each append; switchSportType clears them
     * because they belong to the old list.
     */
    List<Integer> sportHeadList = new ArrayList<>();

    public enum DateCycle {
        DAY, WEEK, MONTH
    }

    /**
     * initData runs before super.onCreate and before mDateCycle is handed to the presenter. The
     * casts require the host to be SportInformationActivity, or a ClassCastException is thrown.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        initData();
        Log.d(TAG,"onCreate: ");
        super.onCreate(savedInstanceState);
        currentSportType = ((SportInformationActivity) getActivity()).getSportType();
        highlightLatest = ((SportInformationActivity) getActivity()).isYesterday();

        // The presenter reports back through this fragment as its view, and it shares the base
        // class's subscriptions; it asks for the earliest sport from both the local and the web
        // source.
        sportPresenter = new SportDataPresenter(this);
        sportPresenter.setDateCycle(mDateCycle);
        sportPresenter.setSubscription(subscriptions);
        sportPresenter.loadEarliestSportLocal();
        sportPresenter.loadEarliestSportWeb();
        sportPresenter.setFullScreen(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG,"onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The order matters: initView creates headerView and histogramRecycler, setupHistogram then
     * wires them, and requestSportData comes last so the callbacks find the views ready.
     */
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView: ");
        mView = inflater.inflate(R.layout.fragment_sport_data, null);
        initView();
        setupHistogram();
        requestSportData();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts the first load for the current cycle; results arrive later through onSportSumLoaded,
     * onSportInfoLoaded and the other view callbacks.
     */
    protected void requestSportData() {
        sportPresenter.loadSportDataForCycle();
    }

    //页面View初始化，交互初始化。
    @SuppressWarnings({ "PointlessBooleanExpression", "ConstantConditions" }) protected void initView() {
        //初始化日期列表原件
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_sport_list);
        // A local, not the field mLinearLayoutManager: the field is set to the horizontal
        // histogram manager in setupHistogram, and getCurrentItem reads that field.
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(listLayoutManager);
        //运动记录item单击监听事件
        runListAdapter = new RunRecyclerViewAdapter(getContext());
        runListAdapter.setOnItemClickListener(this);
        // The header is inflated against the list's parent without attaching it, then set as the
        // adapter header so the card and histogram scroll with the list.
        headerView =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.sport_recyclerview_header, (ViewGroup) mRecyclerView.getParent(), false);
        runListAdapter.setHeaderView(headerView);

        // Waits 500 ms, records the current item count in lastItemCount, then asks the presenter
        // for more from currentItemCount; the reply reaches onHistogramUpdated, which calls
        // addRunList.
        runListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        LogUtil2.debug(TAG, "  runList  load more ");
                        lastItemCount = runListAdapter.getItemCount();
                        sportPresenter.pullUpLoadMore(currentItemCount);
                    }
                }, 500);
            }
        }, mRecyclerView);
        runListAdapter.setLoadMoreView(new PhiLoadMoreView());
        mRecyclerView.setAdapter(runListAdapter);
        runListAdapter.setEnableLoadMore(true);
        // The card, histogram and filter views live in headerView, not in mView, so they are
        // looked up there.
        fullScreenButton = (LinearLayout) headerView.findViewById(R.id.ll_full_screen_icon);
        //运动历史数据结果卡片
        sportDateText = (TextView) headerView.findViewById(R.id.tv_sport_date);
        distanceText = (TextView) headerView.findViewById(R.id.all_distances_value);
        durationText = (TextView) headerView.findViewById(R.id.sport_duration_value);
        caloriesText = (TextView) headerView.findViewById(R.id.all_calories_value);
        //直方图
        histogramRecycler = (CustomRecycleView) headerView.findViewById(R.id.crv_month_recycler_histogram);
        barTagHigh = (TextView) headerView.findViewById(R.id.tv_bar_tag3);
        barTagMiddle = (TextView) headerView.findViewById(R.id.tv_bar_tag2);
        barTagLow = (TextView) headerView.findViewById(R.id.tv_bar_tag1);
        sportTypeLabel = (LinearLayout) headerView.findViewById(R.id.ll_sport_type_label);
        // Needs currentSportType from onCreate and sportTypeLabel found just above.
        updateSportTypeLabel();

        dateFilterView = (LinearLayout) headerView.findViewById(R.id.date_filter);
        dateFilterView.setOnClickListener(this);
        // The filter row starts hidden; when shown, its clicks reach onClick.
        dateFilterView.setVisibility(View.GONE);
        // Maps the cycle to a page index for the full-screen screen (DAY 0, WEEK 1, MONTH 2,
        // otherwise 0) and sends the per-type counts, which are an empty map before sportDataMap
        // loads.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent sportFullScreenIntent = new Intent(PhiLinkApp.getContext(), SportFullScreenActivity.class);
                switch (mDateCycle) {
                    case DAY:
                        sportFullScreenIntent.putExtra("current_fragment", 0);
                        break;
                    case WEEK:
                        sportFullScreenIntent.putExtra("current_fragment", 1);
                        break;
                    case MONTH:
                        sportFullScreenIntent.putExtra("current_fragment", 2);
                        break;
                    default:
                        sportFullScreenIntent.putExtra("current_fragment", 0);
                }
                sportFullScreenIntent.putExtra("sportCountsMap", getSportCountsMap());
                sportFullScreenIntent.putExtra("sportType", currentSportType);
                startActivity(sportFullScreenIntent);
            }
        });
    }

    /**
     * title.equals throws NullPointerException on a null title; unmatched titles leave the footer
     * as it is.
     */
    @Override
    public void setTitle(String title) {
        if (title.equals(LOAD_START)) {
            runListAdapter.notifyLoadMoreToLoading();
        } else if (title.equals(LOAD_COMPLETE)) {
            runListAdapter.loadMoreComplete();
        } else if (title.equals(LOAD_END)) {
            runListAdapter.loadMoreEnd();
        }
    }

    /**
     * Opens the date picker preset to today. After a pick it stores filterDate, colours the filter
     * label, asks the presenter for that date, rebuilds the list from the current type's data and,
     * 2000 ms later, hides loading and calls smoothToFilterDate. sportDataMap must already be
     * loaded.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.date_filter) {
            AppUtils.hideSoftInput(getActivity());
            String filterDateString = DateUtils.getCurrentDate();
            DateFilterPopupWindow dateFilter = new DateFilterPopupWindow(getActivity());
            dateFilter.setSelectedItemColor(getResources().getColor(R.color.running));
            dateFilter.setDateValue(filterDateString).setOnDateSelectedListener(new DateFilterPopupWindow.OnDateSelectedListener() {
                @Override public void onDateSelected(String dateValue) {
                    filterDate = dateValue;
                    TextView filterDataTextView = (TextView) headerView.findViewById(R.id.tv_filter_date);
                    IconFontTextView filterDataArrowView = (IconFontTextView) headerView.findViewById(R.id.iftv_filter_date_arrow);
                    filterDataTextView.setText(DateUtils.toChineseDate(dateValue));
                    filterDataTextView.setTextColor(getResources().getColor(R.color.running));
                    filterDataArrowView.setTextColor(getResources().getColor(R.color.running));
                    // 根据dateValue请求筛选的运动数据
                    sportPresenter.loadFilterSport(dateValue, currentSportType);
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            SportDataAbsFragment.this.showLoading();
                            SportDataAbsFragment.this.showRunList(sportDataMap.get(currentSportType).getHistogramSportList());
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    SportDataAbsFragment.this.hideLoading();
                                    SportDataAbsFragment.this.smoothToFilterDate();
                                }
                            }, 2000);
                        }
                    });
                }
            }).showAtBottom();
        }
    }

    /**
     * Turns filterDate into the end of its period, snaps it to a loaded sport's end time in
     * seconds with alignToEndTime, and formats that time the way the list labels its day groups.
     * It then finds that label's group index and counts the sports in earlier groups to estimate a
     * scroll offset.
     */
    public void smoothToFilterDate() {
        long endTime;
        String dateToshow;
        switch (mDateCycle) {
            case MONTH:
                endTime = alignToEndTime(DateUtils.parseMonthEnd(filterDate).getTime());
                dateToshow = DateUtils.formatYearMonth(endTime * 1000);
                // The formatted year-month is split on '-', and its two parts become year + 年 +
                // month + 月.
                String[] yearMonthParts = dateToshow.split("-");
                dateToshow = yearMonthParts[0] + "年" + yearMonthParts[1] + "月";
                break;
            case DAY:
                endTime = alignToEndTime(DateUtils.parseDateEnd(filterDate).getTime());
                dateToshow = DateUtils.formatDateMillis(endTime * 1000);
                String[] dateParts = dateToshow.split("-");
                // Keeps the month and day parts of the dashed date and builds month + 月 + day + 日.
                dateToshow = dateParts[1] + "月" + dateParts[2] + "日";
                break;
            default:
            case WEEK:
                // For a week, the end of the week after filterDate is aligned, and the label comes
                // from the first week label of that time.
                endTime = alignToEndTime(DateUtils.parseDateEnd(DateUtils.formatNextWeek(DateUtils.parseDateEnd(filterDate).getTime(), "yyyy-MM-dd HH:mm:ss")).getTime());
                dateToshow = DateUtils.getMonthDayTwo(AppUtils.getWeekLabels(new Date(endTime * 1000), 1, true)[0]);
                break;
        }
        LogUtil2.debug(TAG, "smoothToFilterDate   endTime:   " + endTime + "     earlistEndTime    " + sportDataMap.get(currentSportType).getHistogramSportList().mSportList.get(sportDataMap.get(currentSportType).getHistogramSportList().mSportList.size() - 1).getEndTime());
        List<List<String>> sportDateDataList = groupSportsByDay(sportDataMap.get(currentSportType).getHistogramSportList().runsMapDay);
        LogUtil2.debug(TAG, "smoothToFilterDate   dateToshow   " + dateToshow + "    sportDateDataList    " + sportDateDataList);
        int selectPosition = 0;
        // When no group key matches, selectPosition stays 0, so the estimate points at the first
        // group.
        for (int m = 0; m <= sportDateDataList.get(0).size() - 1; m++) {
            if (dateToshow.equals(sportDateDataList.get(0).get(m))) {
                selectPosition = m;
                break;
            }
        }
        // One past the matched group index, so the group's own title row is counted as well.
        int positionIndex = selectPosition + 1;

        int dayCounts = 0;
        // Group sizes are stored as strings in list 2 of groupSportsByDay, so each one is parsed
        // back to an int.
        for (int n = 0; n < selectPosition; n++) {
            dayCounts += Integer.parseInt(sportDateDataList.get(2).get(n));
        }
        // 按日期标题和运动条目的高度估算滚动偏移
        int scrollOffset = 352 - 30 + (dayCounts - positionIndex) * 82 + positionIndex * 123 - 11;
        // Example: match at index 2 after groups of 3 and 2 sports gives dayCounts 5 and
        // positionIndex 3, so 322 + 2*82 + 3*123 - 11 = 844 dp, converted here to pixels.
        scrollOffset = AppUtils.dp2px(scrollOffset);
        LogUtil2.debug(TAG, "smoothToFilterDate    mRecyclerView.getHeight():   " + mRecyclerView.getHeight() + "    offset    " + scrollOffset);
    }

    /**
     * Takes a time in milliseconds and returns a sport end time in seconds; mSportList is read
     * with index 0 as the latest end time. Inputs before the oldest sport or after the newest are
     * clamped. Otherwise the scan goes from the oldest end time upward and returns the older end
     * time of the pair that encloses the input. Example: end times 300, 200, 100 and input 250000
     * give 200. An input equal to any end time times 1000 matches none of the strict checks and
     * returns 0.
     */
    private long alignToEndTime(long endTime) {
        if (endTime < sportDataMap.get(currentSportType).getHistogramSportList().mSportList.get(sportDataMap.get(currentSportType).getHistogramSportList().mSportList.size() - 1).getEndTime() * 1000L) {
            return sportDataMap.get(currentSportType).getHistogramSportList().mSportList.get(sportDataMap.get(currentSportType).getHistogramSportList().mSportList.size() - 1).getEndTime();
        }
        if (endTime > sportDataMap.get(currentSportType).getHistogramSportList().mSportList.get(0).getEndTime() * 1000L) {
            return sportDataMap.get(currentSportType).getHistogramSportList().mSportList.get(0).getEndTime();
        }
        for (int i = sportDataMap.get(currentSportType).getHistogramSportList().mSportList.size() - 1; i >= 1; i--) {
            if ((endTime > sportDataMap.get(currentSportType).getHistogramSportList().mSportList.get(i).getEndTime() * 1000L) && (endTime < sportDataMap.get(currentSportType).getHistogramSportList().mSportList.get(i - 1).getEndTime() * 1000L)) {
                return sportDataMap.get(currentSportType).getHistogramSportList().mSportList.get(i).getEndTime();
            }
        }
        return 0;
    }

    //直方图初始化与交互
    protected void setupHistogram() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        histogramRecycler.setLayoutManager(mLinearLayoutManager);
        histogramRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(histogramRecycler);
        histogramAdapter = new SportAdapter(getActivity(), histogramRecycler, mSportSumResults, mRunDataList);
        histogramAdapter.setDateCycle(mDateCycle);
        histogramAdapter.setHistogramCountsAndItemNum(false);
        histogramRecycler.setAdapter(histogramAdapter);
        resetHistogramCounts();
        setupHistogramListeners();

    }

    /**
     * Each branch sets 0, so adapter positions and data indexes line up for every cycle.
     */
    public void resetHistogramCounts() {
        switch (mDateCycle) {
            case WEEK:
                histogramCounts = 0;
                break;
            case MONTH:
                histogramCounts = 0;
                break;
            default:
                histogramCounts = 0;
                break;
        }
    }

    //直方图交互函数
    protected void setupHistogramListeners() {
        histogramAdapter.setOnItemClickListener(new SportAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Assumes the tapped position minus histogramCounts is a valid index in both
                // lists.
                selectedIndex = position - histogramCounts;
                showDetail(mSportSumResults.get(selectedIndex), mRunDataList.get(selectedIndex), currentSportType);
            }

            @Override
            public void onBlankClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemTouchDown(View view, int position) {

            }

            @Override
            public void onItemTouchUp(View view, int position) {

            }
        });
        // Selecting a bar scrolls it to the centre of the histogram.
        histogramAdapter.setOnItemSelectListener(new SportAdapter.OnItemSelectListener() {
            @Override public void onItemSelect(View view, int position) {
                histogramRecycler.smoothToCenter(position);
            }
        });

        histogramRecycler.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                Log.i(TAG, "hasFocus : " + hasFocus);
            }
        });

        histogramRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager recyclerLayoutManager = (LinearLayoutManager)histogramRecycler.getLayoutManager();
                int totalItemCount = recyclerLayoutManager.getItemCount();
                int lastVisibleItemPosition = recyclerLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil2.debug(TAG, "onScrollStateChanged   totalItemCount  " + totalItemCount + "  lastVisibleItemPosition  " + lastVisibleItemPosition + "  histogramCounts  " + histogramCounts);
                    // The pre-increment turns the last visible index into a count, so 12 items
                    // with index 11 visible gives 12 <= 12 and starts loadMore. With nothing
                    // visible the index is -1 and becomes 0.
                    if (totalItemCount <= ++lastVisibleItemPosition) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            loadMore();
                        } else {
                            Log.d(TAG, "loadMore is HistogramIsLoading ");
                        }
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int currentItem = getCurrentItem();
                    Log.d(TAG, "onScrollStateChanged currentItem: " + currentItem + "  length " + (mRunDataList.size() + histogramCounts) + "   " + (mSportSumResults.size() + histogramCounts));
                    Log.d(TAG, "onScrollStateChanged: " + (currentItem < mRunDataList.size() + histogramCounts));
                    boolean scrollEnable = currentItem < mRunDataList.size() + histogramCounts;
                    if (scrollEnable && isSelectionValid(currentItem - histogramCounts)) {
                    }
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling left gives negative dx, so the offset grows as the user moves toward
                // older bars.
                recyclerViewOffset += -dx;
                Log.d(TAG, "onScrolled mRecyclerViewOffset: " + recyclerViewOffset + "   dx " + dx);
            }
        });
    }

    /**
     * Uses the midpoint of the fully visible range on the histogram's layout manager. The division
     * is done on ints before the float conversion, so first 3 and last 8 give 5, not 5.5. Centres
     * below histogramCounts, such as -1 when no bar is fully visible, are clamped up to
     * histogramCounts.
     */
    public int getCurrentItem() {
        int first = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int last = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        float center = (first + last) / 2;
        Log.d(TAG, "getCurrentItem center : " + first + "   " + last + "  " + center);
        boolean isCenterLess = center < histogramCounts;
        return (int) (isCenterLess ? histogramCounts : center);
    }

    public boolean isSportDataMapEmpty() {
        if (sportDataMap == null || sportDataMap.isEmpty()) {
            LogUtil2.debug(TAG, "selectSportType :  isSportDataMapNull ");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs sportDataMap loaded for sportType. Header positions are cleared because they belong to
     * the previous list. forceDetailRefresh makes showDetail redraw even when the new type has no
     * distance.
     */
    public void switchSportType(int sportType) {
        currentSportType = sportType;
        // The adapter gets the new type with the existing period lists; switching type does not
        // reload the histogram totals.
        histogramAdapter.setDataSet(mSportSumResults, mRunDataList, currentSportType);
        currentPageData = sportDataMap.get(currentSportType);
        histogramSportList = currentPageData.getHistogramSportList();
        endTimeMap = currentPageData.getEndTimeMap();

        sportHeadList.clear();
        // Load-more state is reset in the presenter before the list is rebuilt from the new type's
        // first page.
        sportPresenter.resetLoadingMore();
        showRunList(histogramSportList);
        updateSportTypeLabel();
        forceDetailRefresh = true;
        // Relies on selectedIndex still being valid in both period lists.
        showDetail(mSportSumResults.get(selectedIndex), mRunDataList.get(selectedIndex), currentSportType);
    }

    /**
     * Works out the total sport count for the current type, in the same groups showDetail sums.
     * Every id from SportUtils.getSportTypeIds must have an entry in sportDataMap.
     */
    public void checkSportListLoadEnd() {
        Integer[] sportTypeIds = SportUtils.getSportTypeIds();
        int sportCounts = 0;
        // Type 100 sums every type id except 100 itself, types 0 and 1 count together, and types 5
        // and 6 count together, as in showDetail; every other type uses only its own total.
        if (currentSportType == 100) {
            for (int i = 0; i < sportTypeIds.length; i++) {
                if (sportTypeIds[i] == 100)
                    continue;
                sportCounts += sportDataMap.get(sportTypeIds[i]).getStatisticalSport().getTotalCount();
            }
        } else if (currentSportType == 0 || currentSportType == 1) {
            sportCounts = sportDataMap.get(1).getStatisticalSport().getTotalCount() + sportDataMap.get(0).getStatisticalSport().getTotalCount();
        } else if (currentSportType == 6 || currentSportType == 5) {
            sportCounts = sportDataMap.get(5).getStatisticalSport().getTotalCount() + sportDataMap.get(6).getStatisticalSport().getTotalCount();
        } else {
            sportCounts = sportDataMap.get(currentSportType).getStatisticalSport().getTotalCount();
        }

        LogUtil2.debug(TAG, "checkSportList sportCounts   " + sportCounts + "     getSportCounts     " + sportDataMap.get(currentSportType).getSportCounts());
        // Falls back to the locally stored count when the statistics give 0, and caps the total at
        // the local count. Example: statistics 12 and local 9 give 9.
        if (sportCounts == 0 && sportDataMap.get(currentSportType).getSportCounts() != 0) {
            LogUtil2.debug(TAG, "checkSportList   getStatisticalSports is null  sportCounts   : " + sportCounts + "    mSportDataMap.get(sportType).getSportCounts()    " + sportDataMap.get(currentSportType).getSportCounts());
            sportCounts = sportDataMap.get(currentSportType).getSportCounts();
        } else if (sportCounts > sportDataMap.get(currentSportType).getSportCounts()) {
            sportCounts = sportDataMap.get(currentSportType).getSportCounts();
        }
        LogUtil2.debug(TAG, "checkSportList    sportCounts： " + sportCounts + "        mCurrentItemCounts     "
                + currentItemCount + "   mSportListSize:    " + sportDataMap.get(currentSportType).getHistogramSportList().mSportList.size() + "      mCurrentSportType  " + currentSportType);
        // Stops load-more once currentItemCount - 2 (header and load-more row) reaches the total,
        // or when three rows or fewer are shown. Example: a total of 6 ends loading at 8 rows. A
        // total of 0 never ends it here.
        if ((currentItemCount - 2 >= sportCounts || currentItemCount <= 3) && sportCounts != 0) {
            setTitle(LOAD_END);
        }
    }

    /**
     * The sport type label row is shown only for type 100.
     */
    private void updateSportTypeLabel() {
        if (currentSportType == 100) {
            sportTypeLabel.setVisibility(View.VISIBLE);
        } else {
            sportTypeLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the axis tags, then sums distance, time and calories over the selected period's
     * sports, filtered by the same type groups as checkSportListLoadEnd; type 100 leaves out type
     * 7. Each distance is divided by 1000, formatted with AppUtils.formatDistance and parsed back,
     * so rounding happens per sport before summing. Each calorie value is divided by 1000 and
     * rounded per sport.
     */
    protected void showDetail(SportQueryResult sportQueryResult, HistogramSportList mSportList, int sportType) {
        Log.d(TAG, "showDetail() : sportQueryResult = " + sportQueryResult + "  跑步列表  " + mSportList.mSportList.size());
        if (sportQueryResult == null || mSportList == null) {
            return;
        }
        updateHistogramTags();

        double distance = 0;
        double distanceCal = 0;
        double calorieCal = 0;
        double calories = 0;
        long totalTime = 0;
        if (mSportList.mSportList != null) {
            if (currentSportType == 100) {
                for (int i = 0; i < mSportList.mSportList.size(); i++) {
                    if (mSportList.mSportList.get(i).getSportType() == 7) continue;
                    distanceCal = Double.valueOf(AppUtils.formatDistance(mSportList.mSportList.get(i).getDistance() / 1000));
                    totalTime = totalTime + mSportList.mSportList.get(i).getUsedTime();
                    calorieCal = Math.round(mSportList.mSportList.get(i).getCalory() / 1000);
                    distance = distance + distanceCal;
                    calories = calories + calorieCal;
                }
            } else if (currentSportType == 0 || currentSportType == 1) {
                for (int i = 0; i < mSportList.mSportList.size(); i++) {
                    if (mSportList.mSportList.get(i).getSportType() == 0 || mSportList.mSportList.get(i).getSportType() == 1) {
                        distanceCal = Double.valueOf(AppUtils.formatDistance(mSportList.mSportList.get(i).getDistance() / 1000));
                        totalTime = totalTime + mSportList.mSportList.get(i).getUsedTime();
                        calorieCal = Math.round(mSportList.mSportList.get(i).getCalory() / 1000);
                        distance = distance + distanceCal;
                        calories = calories + calorieCal;
                    }
                }
            } else if (currentSportType == 6 || currentSportType == 5) {
                for (int i = 0; i < mSportList.mSportList.size(); i++) {
                    if (mSportList.mSportList.get(i).getSportType() == 6 || mSportList.mSportList.get(i).getSportType() == 5) {
                        distanceCal = Double.valueOf(AppUtils.formatDistance(mSportList.mSportList.get(i).getDistance() / 1000));
                        totalTime = totalTime + mSportList.mSportList.get(i).getUsedTime();
                        calorieCal = Math.round(mSportList.mSportList.get(i).getCalory() / 1000);
                        distance = distance + distanceCal;
                        calories = calories + calorieCal;
                    }
                }

            } else {
                for (int i = 0; i < mSportList.mSportList.size(); i++) {
                    if (mSportList.mSportList.get(i).getSportType() == currentSportType) {
                        distanceCal = Double.valueOf(AppUtils.formatDistance(mSportList.mSportList.get(i).getDistance() / 1000));
                        totalTime = totalTime + mSportList.mSportList.get(i).getUsedTime();
                        calorieCal = Math.round(mSportList.mSportList.get(i).getCalory() / 1000);
                        distance = distance + distanceCal;
                        calories = calories + calorieCal;
                    }
                }

            }
        }

        Log.d(TAG, "showDetail() : distance = " + distance + "    calorie =   " + calories);
        // A near-zero distance leaves the card unchanged unless forceDetailRefresh is set, so a
        // period with time but no distance keeps the previous figures; a redraw clears the flag.
        if (distance < 0.001 && !forceDetailRefresh) {
            return;
        } else {
            forceDetailRefresh = false;
        }
        histogramAdapter.highlightItem(selectedIndex);
        updateDateHeader(sportQueryResult);
        String formatValue = AppUtils.formatDistance(distance);
        // Totals under 0.01 are shown as "0" and not in the formatted form.
        if (distance < 0.01) {
            distanceText.setText("0");
        } else {
            distanceText.setText(formatValue);
        }

        if (totalTime == 0) {
            durationText.setText("0");
        } else {
            durationText.setText(AppUtils.formatDuration(totalTime));
        }
        caloriesText.setText(Math.round(calories) + "");

    }

    /**
     * Indexes 0 and 1 get the current and previous period labels; later ones are built from
     * sportQueryResult.time. For day and month, a CN locale changes the text (for day, '/' becomes
     * 月 and 日 is appended). The isAdded checks skip the update while the fragment is detached,
     * since getResources would throw then.
     */
    private void updateDateHeader(SportQueryResult sportQueryResult) {
        switch (mDateCycle) {
            case DAY:
                if (isAdded()) {
                    if (selectedIndex == 0) {
                        sportDateText.setText(getResources().getString(R.string.sport_data_head_today));
                    } else if (selectedIndex == 1) {
                        sportDateText.setText(getResources().getString(R.string.sport_data_head_yesterday));
                    } else {
                        Locale locale = getResources().getConfiguration().locale;
                        if (locale.getCountry().equals("CN")) {
                            sportDateText.setText(sportQueryResult.time.replace("/", "月") + "日" + getResources().getString(R.string.sport_data_head_data));
                        } else {
                            sportDateText.setText(sportQueryResult.time + getResources().getString(R.string.sport_data_head_data));
                        }
                    }
                }
                break;
            case WEEK:
                if (isAdded()) {
                    if (selectedIndex == 0) {
                        sportDateText.setText(getResources().getString(R.string.sport_data_head_this_week));
                    } else if (selectedIndex == 1) {
                        sportDateText.setText(getResources().getString(R.string.sport_data_head_last_week));
                    } else {
                        sportDateText.setText(DateUtils.getMonthDayTwo(sportQueryResult.time) + getResources().getString(R.string.sport_data_head_data));
                    }
                }
                break;
            default:
                if (isAdded()) {
                    if (selectedIndex == 0) {
                        sportDateText.setText(getResources().getString(R.string.sport_data_head_this_month));
                    } else if (selectedIndex == 1) {
                        sportDateText.setText(getResources().getString(R.string.sport_data_head_last_month));
                    } else {
                        Locale locale = getResources().getConfiguration().locale;
                        if (locale.getCountry().equals("CN")) {
                            sportDateText.setText(sportQueryResult.time + getResources().getString(R.string.sport_data_head_data));
                        } else {
                            sportDateText.setText(SportUtils.getMonthAbbreviation(sportQueryResult.time) + getResources().getString(R.string.sport_data_head_data));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Regroups the sports by day from index 0 into runsMapDay, gives the adapter the day and
     * end-time maps, clears its rows, and adds the first 5 sports. Example: 12 sports add 5, and
     * currentItemCount then includes the header and load-more rows as well. It ends by checking
     * whether loading more should stop.
     */
    private void showRunList(HistogramSportList mHistogramSportList) {
        int pageSize = 5;

        ArrayList<Sport> newData;
        mHistogramSportList.runsMapDay.clear();
        sportPresenter.groupSportsByDayFrom(mHistogramSportList, 0);
        Map<String, List<Sport>> sportsByDay = mHistogramSportList.runsMapDay;
        runListAdapter.setDateCycle(mDateCycle);
        runListAdapter.setDateSportsMap(sportsByDay);
        LogUtil2.debug(TAG, "showRunList        mEndTimeMap   " + endTimeMap);
        runListAdapter.setDateIdsMap(endTimeMap);
        mRecyclerView.removeAllViews();
        runListAdapter.setNewData(null);

        if (mHistogramSportList.mSportList.size() > pageSize) {
            LogUtil2.debug(TAG, "showRunList        histogramSportList.mSportList.size() > 5");
            newData = new ArrayList<Sport>();
            for (int i = 0; i < pageSize; i++) {
                newData.add(mHistogramSportList.mSportList.get(i));
            }
            runListAdapter.addData(newData);
        } else {
            LogUtil2.debug(TAG, "showRunList         histogramSportList.mSportList.size() < 5");
            runListAdapter.addData(mHistogramSportList.mSportList);
        }
        currentItemCount = runListAdapter.getItemCount();
        checkSportListLoadEnd();
    }

    /**
     * Appends the next sports after the ones already shown, starting at lastItemCount - 2.
     * Example: lastItemCount 7 with 30 sports gives 30 - 7 + 1 = 24 > 10, so indexes 5 to 14 are
     * added; a shorter tail is added up to the end. The last header position and row lastItemCount
     * - 2 are then redrawn so day grouping stays right where the old and new rows meet.
     */
    private void addRunList(HistogramSportList mHistogramSportList) {
        runListAdapter.setEnableLoadMore(true);
        ArrayList addSportList;
        mHistogramSportList.runsMapDay.clear();
        sportPresenter.groupSportsByDayFrom(mHistogramSportList, 0);
        Map<String, List<Sport>> sportsByDay = mHistogramSportList.runsMapDay;
        LogUtil2.debug(TAG, "addRunList   mLastItemCounts  " + lastItemCount + "  mSportList.size()    " + mHistogramSportList.mSportList.size());
        runListAdapter.setDateCycle(mDateCycle);
        runListAdapter.setDateSportsMap(sportsByDay);

        addSportList = new ArrayList<Sport>();
        if (mHistogramSportList.mSportList.size() - lastItemCount + 1 > 10) {
            LogUtil2.debug(TAG, "addRunList   histogramSportList.mSportList.size() - mLastItemCounts > 10  ");
            for (int i = lastItemCount - 2; i < lastItemCount + 8; i++) {
                addSportList.add(mHistogramSportList.mSportList.get(i));
            }
        } else {
            LogUtil2.debug(TAG, "addRunList   histogramSportList.mSportList.size() - mLastItemCounts < 10  ");
            for (int i = lastItemCount - 2; i < mHistogramSportList.mSportList.size(); i++) {
                addSportList.add(mHistogramSportList.mSportList.get(i));
            }
        }
        runListAdapter.addData(addSportList);
        LogUtil2.debug(TAG, "addRunList   addSportList    " + addSportList.size());
        LogUtil2.debug(TAG, "addRunList   mLastItemCounts    " + lastItemCount);

        sportHeadList = runListAdapter.getHeaderPositions();
        LogUtil2.debug(TAG, "addRunList   sportHeadList       " + sportHeadList);
        LogUtil2.debug(TAG, "addRunList   notifyItemChanged       " + String.valueOf(sportHeadList.get(sportHeadList.size() - 1)));
        // getHeaderPositions must return at least one position, or reading the last element
        // throws.
        runListAdapter.notifyItemChanged(sportHeadList.get(sportHeadList.size() - 1));
        runListAdapter.notifyItemChanged(lastItemCount - 2);
        currentItemCount = runListAdapter.getItemCount();
        LogUtil2.debug(TAG, "addRunList   mCurrentItemCounts       " + currentItemCount);
        checkSportListLoadEnd();

    }

    /**
     * Splits the day map into four parallel lists in map order: 0 the day keys, 1 the first sport
     * id of each day, 2 the sport count as a string, and 3 the last sport id. An empty day list
     * throws on get(0); an empty map gives four empty lists.
     */
    private List<List<String>> groupSportsByDay(Map<String, List<Sport>> sportsMap) {
        Iterator<Map.Entry<String, List<Sport>>> iterator = sportsMap.entrySet().iterator();
        Map.Entry<String, List<Sport>> mapEntry;
        List<List<String>> groupSports = new ArrayList<>();
        List<String> sportDateList = new ArrayList<>();
        List<String> sportIdList = new ArrayList<>();
        List<String> sportListSize = new ArrayList<>();
        List<String> endSportIdList = new ArrayList<>();

        while (iterator.hasNext()) {
            mapEntry = iterator.next();
            String key = mapEntry.getKey();
            List<Sport> value = mapEntry.getValue();
            sportDateList.add(key);
            sportIdList.add(value.get(0).getId());
            endSportIdList.add(value.get(value.size() - 1).getId());
            sportListSize.add(String.valueOf(value.size()));
            LogUtil2.debug(TAG, "entrySet iterator1   day getKey = " + mapEntry.getKey());
            LogUtil2.debug(TAG, "entrySet iterator1   size getValue = " + mapEntry.getValue().size());
        }
        groupSports.add(0, sportDateList);
        groupSports.add(1, sportIdList);
        groupSports.add(2, sportListSize);
        groupSports.add(3, endSportIdList);
        return groupSports;
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's item at this position is cast to Sport and opened in the track screen.
        Sport item = (Sport)adapter.getItem(position);
        openSportTrack(item);
    }

    @Override
    public void onSportStaticSummaryLoaded(Object data) {
    }

    /**
     * Returns the current sport type id, not a layout resource; the view itself is inflated in
     * onCreateView.
     */
    @Override public int getLayoutId() {
        return currentSportType;
    }

    /**
     * The only place sportDataMap is set. It caches the current type's page data, histogram list
     * and end-time map, then rebuilds the list. It needs entries for currentSportType and, for the
     * log line, for type 1.
     */
    @Override
    public void onStaticSportLoaded(Object data) {
        if (data instanceof LinkedHashMap<?, ?>) {
            //noinspection unchecked
            sportDataMap = (LinkedHashMap<Integer, SportPageAllData>)data;

            currentPageData = sportDataMap.get(currentSportType);
            histogramSportList = currentPageData.getHistogramSportList();
            endTimeMap = currentPageData.getEndTimeMap();

            LogUtil2.debug(TAG, "updateStaticSport   getStatisticalSport   " + sportDataMap.get(1).getStatisticalSport());
            LogUtil2.debug(TAG, "updateStaticSport   HistogramSportList   " + histogramSportList);

            showRunList(histogramSportList);
        }
    }

    /**
     * Builds one count per type id in id order; an empty map is returned while sportDataMap is
     * null. Type 100 takes totalSportDay from the first type in id order whose value is not zero
     * (type 1's data if none), with 100's local count as fallback. Other types use getSportDay
     * with their own local count as fallback.
     */
    public LinkedHashMap<Integer, Integer> getSportCountsMap() {
        Integer[] sportTypeIds = SportUtils.getSportTypeIds();
        LinkedHashMap<Integer, Integer> sportCountsMap = new LinkedHashMap<>();
        if (sportDataMap != null) {
            for (int i = 0; i < sportTypeIds.length; i++) {
                int sportType = sportTypeIds[i];
                if (sportType == 100) {
                    SportPageAllData pageAllData = sportDataMap.get(1);
                    for (int j = 0; j < sportTypeIds.length; j++) {
                        if (sportDataMap.get(sportTypeIds[j]).getStatisticalSport().getTotalSportDay() != 0) {
                            pageAllData = sportDataMap.get(sportTypeIds[j]);
                            break;
                        }
                    }
                    int statisticalSportCounts = pageAllData.getStatisticalSport().getTotalSportDay();
                    int localSportCounts = sportDataMap.get(sportType).getSportCounts();
                    if (statisticalSportCounts == 0 && localSportCounts != 0) {
                        statisticalSportCounts = localSportCounts;
                    }
                    sportCountsMap.put(sportType, statisticalSportCounts);
                } else {
                    SportPageAllData pageAllData = sportDataMap.get(sportType);
                    int statisticalSportCounts = pageAllData.getStatisticalSport().getSportDay();
                    int localSportCounts = pageAllData.getSportCounts();
                    if (statisticalSportCounts == 0 && localSportCounts != 0) {
                        statisticalSportCounts = localSportCounts;
                    }
                    sportCountsMap.put(sportType, statisticalSportCounts);
                    LogUtil2.debug(TAG,"getSportCountsList   sportType:   "+sportType+"     statisticalSportCounts:     "+statisticalSportCounts+"   localSportCounts:     "+localSportCounts);
                }
            }
            LogUtil2.debug(TAG, "getSportCountsList     sportCountsMap   " + sportCountsMap.toString() + "   mSportDataMap   " + sportDataMap.get(1).getStatisticalSport());
            LogUtil2.debug(TAG, "getSportCountsList   mSportDataMap   " + sportDataMap.get(1).getHistogramSportList());
        }
        return sportCountsMap;
    }

    private void updateHistogramTags() {
        // The largest period value goes through SportUtils.roundUpToMultipleOf3 after division by
        // 1000, and the three tags show it, two thirds and one third with int division. Example: 9
        // gives 9, 6 and 3.
        mMaxSportValue = (float) histogramAdapter.getMaxDistance(mSportSumResults, currentSportType);
        int tagBar1 = SportUtils.roundUpToMultipleOf3(mMaxSportValue / 1000);
        if (mMaxSportValue < 0.001) {
            barTagHigh.setVisibility(View.INVISIBLE);
            barTagMiddle.setVisibility(View.INVISIBLE);
            barTagLow.setVisibility(View.INVISIBLE);
        } else {
            barTagHigh.setVisibility(View.VISIBLE);
            barTagMiddle.setVisibility(View.VISIBLE);
            barTagLow.setVisibility(View.VISIBLE);
            barTagHigh.setText(String.valueOf(tagBar1));
            barTagMiddle.setText(String.valueOf(tagBar1 * 2 / 3));
            barTagLow.setText(String.valueOf(tagBar1 / 3));
        }
    }

    /**
     * Ends the footer's loading state first. A HistogramSportList argument is appended as given;
     * any other value makes it append from the current type's cached list.
     */
    @Override
    public void onHistogramUpdated(Object data) {
        runListAdapter.loadMoreComplete();
        if (data instanceof HistogramSportList) {
            HistogramSportList histogramSportListTwo = (HistogramSportList) data;
            addRunList(histogramSportListTwo);
            LogUtil2.debug(TAG, "updateSportList   new addRunList " + histogramSportListTwo.mSportList.size());
        } else {
            LogUtil2.debug(TAG, "updateSportList   old  addRunList ");
            currentPageData = sportDataMap.get(currentSportType);
            histogramSportList = currentPageData.getHistogramSportList();
            addRunList(histogramSportList);
        }
    }

    @Override
    public void onCountsUpdated(Object data) {

    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastText(msg);
    }

    /**
     * Replaces the totals list, rebinds the histogram and rescales the tags; the loading flag is
     * cleared even when the data is not a List.
     */
    @Override
    public void onSportSumLoaded(Object data) {
        if (data instanceof List) {
            mSportSumResults = (List<SportQueryResult>) data;
            histogramAdapter.setDataSet(mSportSumResults, mRunDataList, currentSportType);
            updateHistogramTags();
        }
        isLoadingMore = false;
    }

    /**
     * Replaces the period lists and highlights bar 1 when highlightLatest is set on the day cycle,
     * otherwise bar 0, then shows that period if it exists in both lists. After that it asks the
     * presenter for the static data (which later reaches onStaticSportLoaded) and more data, and
     * refreshes the host activity's items.
     */
    @SuppressWarnings("unchecked") @Override
    public void onSportInfoLoaded(Object data) {
        Log.d(TAG, "updateSportInfo: ");
        if (data instanceof List) {
            mRunDataList = (List<HistogramSportList>) data;
            histogramAdapter.setDataSet(mSportSumResults, mRunDataList, currentSportType);

            int currentItemIndex = 0;
            Log.d(TAG, "updateSportInfo currentItem : " + currentItemIndex);
            if (highlightLatest && mDateCycle == DateCycle.DAY) {
                currentItemIndex = 1;
            } else {
                currentItemIndex = 0;
            }
            histogramAdapter.highlightItem(currentItemIndex);

            if (isSelectionValid(currentItemIndex - histogramCounts)) {
                selectedIndex = currentItemIndex - histogramCounts;
                Log.d(TAG, "updateSportInfo: showDetail 312");
                showDetail(mSportSumResults.get(selectedIndex), mRunDataList.get(selectedIndex), currentSportType);
                updateDateHeader(mSportSumResults.get(selectedIndex));
            }
        }
        sportPresenter.loadStaticSportInfo();
        sportPresenter.loadData();
        isLoadingMore = false;
        ((SportInformationActivity) getActivity()).refreshItemStates();
    }

    /**
     * True only when index is at least 0 and within both mSportSumResults and mRunDataList.
     */
    protected boolean isSelectionValid(int index) {
        boolean state = index > -1 && mSportSumResults != null && mSportSumResults.size() > index && mRunDataList != null && mRunDataList.size() > index;
        Log.d(TAG, "selectDataNotEmpty: " + state);
        return state;
    }

    @Override
    public void onSportSumAppended(Object data) {
        if (data instanceof List) {
            List<SportQueryResult> appendData = (List<SportQueryResult>) data;
            // New totals are merged by the adapter's mergerSportSum and then rebound, so the
            // histogram and tags cover old and new periods.
            mSportSumResults = histogramAdapter.mergerSportSum(mSportSumResults, appendData);
            histogramAdapter.setDataSet(mSportSumResults, mRunDataList, currentSportType);
            histogramAdapter.notifyDataSetChanged();
            updateHistogramTags();
        }
        isLoadingMore = false;
    }

    @Override
    public void onRunDataAppended(Object data) {
        if (data instanceof List) {
            List<HistogramSportList> appendData = (List<HistogramSportList>) data;
            // Extends mRunDataList in place and does not call setDataSet, then redraws the
            // histogram.
            mRunDataList.addAll(appendData);
            histogramAdapter.notifyDataSetChanged();
        }
        isLoadingMore = false;
    }

    @Override
    public void onStatisticsUpdated(Object data) {

    }

    /**
     * The context is the host activity.
     */
    @Override public Context getContext() {
        return getActivity();
    }

    /**
     * Only shows the dialog while the fragment is marked visible to the user, posting it through
     * mView's message queue.
     */
    @Override
    public void showLoading() {
        LogUtil2.debug(TAG, "onLoadStart :");
        if (getUserVisibleHint()) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showProgressDialog(SportDataAbsFragment.this.getActivity());
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        Log.d(TAG, "onLoadFinish: ");
        // Clears the histogram load flag whether or not the dialog is dismissed.
        isLoadingMore = false;
        if (getUserVisibleHint()) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.dismissDialog();
                }
            });
        }
    }

    /**
     * Takes the date of the last, oldest loaded total, moves it back one cycle step, and asks the
     * presenter for older data with the index of that last total. The first load-more also shows a
     * timed progress dialog, only once per fragment. It returns early when no total is loaded yet.
     */
    protected void loadMore() {
        //取已加载的列表中最后一条数据的时间，按日周月前推后加载更多历史数据
        if (mSportSumResults==null||mSportSumResults.size()==0||mSportSumResults.get(mSportSumResults.size() - 1) == null) return;

        if (isFirstLoadMore) {
            isFirstLoadMore = false;
            AppUtils.showProgressDialog(getContext(), 0, 0, 1000);
        }

        Date date = mSportSumResults.get(mSportSumResults.size() - 1).getDate();
        date = shiftDateByCycle(mDateCycle, date);
        sportPresenter.loadMoreByCycle(date, mSportSumResults.size() - 1);
    }

    /**
     * @param cycle 日周月的类型
     * @param date  当前日期的时间
     * @return 返回按cycle前推后的时间，如果入参为null，则返回当前时间
     */
    public Date shiftDateByCycle(@NonNull DateCycle cycle, @NonNull Date date) {
        Date endTime;
        // Guards null despite the annotations and returns the current time in that case.
        if (cycle == null || date == null) {
            Log.d(TAG, "getEndTime parameter null");
            endTime = Calendar.getInstance().getTime();
            return endTime;
        }
        Calendar cal = Calendar.getInstance();
        endTime = new Date();
        cal.setTime(date);
        // DAY and MONTH move back 1 day and WEEK moves back 2 days, keeping the time of day; the
        // cycle value is not used beyond choosing the step.
        switch (cycle) {
            case DAY:
                //天向前推一天
                cal.add(Calendar.DATE, -1);
                endTime.setTime(date.getTime() - 1);
                endTime = cal.getTime();
                break;
            case WEEK:
                //周向前推2天
                cal.add(Calendar.DATE, -2);
                endTime = cal.getTime();
                break;
            case MONTH:
                //月向前推一天
                cal.add(Calendar.DATE, -1);
                endTime.setTime(date.getTime() - 1);
                endTime = cal.getTime();
                break;
        }
        return endTime;
    }

    /**
     * List taps go through the BaseQuickAdapter overload, so this one does nothing.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Sends the sport as a Parcelable with isFromTrend set to true to the map track screen.
     */
    protected void openSportTrack(Sport currentSport) {
        Intent showSportIntent = new Intent(PhiLinkApp.getContext(), MapTrackActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("sport", currentSport);
        extras.putBoolean("isFromTrend", true);
        showSportIntent.putExtras(extras);
        startActivity(showSportIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the histogram on each resume when setupHistogram has already created the
        // adapter.
        if (histogramAdapter != null) {
            histogramAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the fragment's own data is released.
        sportPresenter.destroy();
        mView = null;
        // Until the sport data has come, there is no list, end time map or date map to clear.
        if (sportDataMap != null) {
            sportDataMap.clear();
            histogramSportList.mSportList.clear();
            endTimeMap.clear();
            runListAdapter.clearData();
        }
        // The references are dropped and the lists and both adapters are emptied, so no bound data
        // stays behind after destruction.
        sportDataMap = null;
        currentPageData = null;
        histogramSportList = null;
        mRunDataList.clear();
        mRecyclerView.removeAllViews();
        runListAdapter.setNewData(null);
        mSportSumResults.clear();
        histogramRecycler.removeAllViews();
        histogramAdapter.setDataSet(null, null, 0);
        histogramAdapter.notifyDataSetChanged();
        Log.d(TAG, "onDestroy: ");
    }

    /**
     * Always returns "0".
     */
    public String getSportNumber() {
        return "0" ;
    }

    /**
     * Holds one entry, the distance text, once the views exist; before that it holds two "0.00"
     * entries.
     */
    public ArrayList<String> getSummaryValues() {
        ArrayList<String> summaryValues = new ArrayList<>();
        if (distanceText != null) {
            summaryValues.add(0, distanceText.getText().toString());
        } else {
            summaryValues.add(0, "0.00");
            summaryValues.add(1, "0.00");
        }
        return summaryValues;
    }

    /**
     * Falls back to "00:00:00" before initView has set the duration view.
     */
    public String getTotalUsedTime() {
        if (durationText != null) {
            return durationText.getText().toString();
        } else {
            return "00:00:00";
        }
    }

    /**
     * Falls back to "0" before initView has set the calories view.
     */
    public String getTotalCalory() {
        if (caloriesText != null) {
            return caloriesText.getText().toString();
        } else {
            return "0";
        }
    }

    /**
     * Runs before anything else in onCreate; mDateCycle is read right after it, so it needs a
     * value by the time this returns.
     */
    protected abstract void initData();
}
