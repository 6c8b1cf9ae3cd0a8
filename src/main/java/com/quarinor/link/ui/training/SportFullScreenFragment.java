/*
 * Shows a horizontally scrolling histogram of sport data per date cycle in full screen, with each
 * subclass choosing the cycle through initDateCycle. onCreate builds a SportDataPresenter for that
 * cycle, and onCreateView binds the views, sets up the recycler and adapter, then asks the
 * presenter for data. The presenter answers through the TrainingContract.SportDataView callbacks,
 * which replace or extend mSportSumResults and mRunDataList, push them into the adapter and redraw
 * the axis labels. Scrolling to the end triggers loadMore, guarded by dataLoading, and tapping a
 * bar sends that period's totals to the hosting SportFullScreenActivity, which every activity cast
 * here assumes is the host.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.HistogramSportList;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportPageAllData;
import com.quarinor.link.data.model.SportQueryResult;
import com.quarinor.link.presenter.training.SportDataPresenter;
import com.quarinor.link.presenter.training.TrainingContract;
import com.quarinor.link.ui.BaseFragmentV4;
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
import java.util.LinkedHashMap;
import java.util.List;

public abstract class SportFullScreenFragment extends BaseFragmentV4 implements AdapterView.OnItemClickListener,
    TrainingContract.SportDataView {

    private static String TAG = SportFullScreenFragment.class.getSimpleName();
    protected View mView;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * One summary per histogram period; a bar's index (minus histogramCounts) selects the same
     * entry here and in mRunDataList.
     */
    protected List<SportQueryResult> mSportSumResults = new ArrayList<SportQueryResult>();
    /**
     * Sports of each period, index-aligned with mSportSumResults and read by countSportTypes when
     * a bar is tapped.
     */
    protected List<HistogramSportList> mRunDataList = new ArrayList<HistogramSportList>();
    protected TextView barTag6;
    protected TextView barTag5;
    protected TextView barTag4;
    protected TextView barTag3;
    protected TextView barTag2;
    protected TextView barTag1;
    protected CustomRecycleView histogramRecycler;
    protected SportAdapter adapter;
    protected SportDataAbsFragment.DateCycle mDateCycle;
    /**
     * Set when a load-more starts and cleared by every load callback and by hideLoading, so a
     * second request is not sent while one is pending.
     */
    protected boolean dataLoading;
    /**
     * Makes loadMore show its progress dialog only on the first page load.
     */
    protected boolean firstLoad = true;
    protected LinearLayout sportTypeLabel;
    /**
     * Number of leading adapter positions before the first data entry; it is reset to 0 for every
     * cycle in setupRecycler, so positions map directly onto list indexes after that.
     */
    public int histogramCounts = 3;
    protected int recyclerOffset;
    protected int selectedPosition;
    protected boolean barTagsShown;
    protected int barTagStart;
    protected int barTagEnd;
    /**
     * 100 stands for all sport types; any other value filters the histogram and hides the type
     * label.
     */
    public int sportFilter = 100;
    public float mMaxSportValue;
    protected SportDataPresenter presenter;
    protected LinearLayout noDataView;
    private SportPageAllData sportPageData;
    private LinkedHashMap<Integer, SportPageAllData> pageDataMap = new LinkedHashMap();
    /**
     * Per-type count and calorie totals for the selected period, indexed by sport type 0 to 6.
     */
    int[] typeCounts;
    Double[] typeCalories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Must run before the presenter is set up below, since the presenter and adapter both read
        // mDateCycle.
        initDateCycle();
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // The host must be a SportFullScreenActivity, otherwise this cast throws.
        sportFilter = ((SportFullScreenActivity)getActivity()).getCurrentSportType();
        presenter = new SportDataPresenter(this);
        presenter.setDateCycle(mDateCycle);
        presenter.setSubscription(subscriptions);
        // Asks for the earliest sport record both locally and from the web before any view exists.
        presenter.loadEarliestSportLocal();
        presenter.loadEarliestSportWeb();
        presenter.setFullScreen(true);
    }

    protected abstract void initDateCycle();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        // Order matters: initView finds the recycler that setupRecycler configures, and the
        // adapter must exist before requestData because its callbacks call adapter.setDataSet.
        mView = inflater.inflate(R.layout.fragment_sport_data, null);
        initView();
        setupRecycler();
        requestData();
        return mView;
    }

    protected void requestData() {
        presenter.loadSportDataForCycle();
        presenter.loadStaticSportInfo();
    }

    protected void initView() {
        histogramRecycler =
            (CustomRecycleView) mView.findViewById(R.id.crv_month_recycler_histogram);

        barTag6 = (TextView) mView.findViewById(R.id.tv_bar_tag6);
        barTag5 = (TextView) mView.findViewById(R.id.tv_bar_tag5);
        barTag4 = (TextView) mView.findViewById(R.id.tv_bar_tag4);
        barTag3 = (TextView) mView.findViewById(R.id.tv_bar_tag3);
        barTag2 = (TextView) mView.findViewById(R.id.tv_bar_tag2);
        barTag1 = (TextView) mView.findViewById(R.id.tv_bar_tag1);

        sportTypeLabel = (LinearLayout) mView.findViewById(R.id.ll_sport_type_label);
        updateLabelVisibility();
    }

    protected void setupRecycler() {
        // Horizontal with reverseLayout set, so adapter position 0 is laid out at the end edge and
        // higher positions run toward the start.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
            true);
        histogramRecycler.setLayoutManager(mLinearLayoutManager);
        histogramRecycler.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the current list references; later callbacks replace the fields and
        // hand the new lists over through setDataSet.
        adapter = new SportAdapter(getActivity(), histogramRecycler, mSportSumResults, mRunDataList);
        adapter.setDateCycle(mDateCycle);
        adapter.setHistogramCountsAndItemNum(true);
        histogramRecycler.setAdapter(adapter);
        updateHistogramCounts();
        setupListeners();
    }

    public void updateHistogramCounts() {
        // Every branch gives 0, so after this call adapter positions equal data indexes.
        switch (mDateCycle) {
            case MONTH:
                histogramCounts = 0;
                break;
            case WEEK:
                histogramCounts = 0;
                break;
            default:
                histogramCounts = 0;
                break;
        }
    }

    protected void setupListeners() {

        adapter.setOnItemClickListener(new SportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Converts the adapter position into an index shared by mSportSumResults and
                // mRunDataList.
                selectedPosition = position - histogramCounts;
                showSportSummary();
            }

            @Override
            public void onBlankClick(View view, int position) {
                ((SportFullScreenActivity) getActivity()).hideSummary();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                LogUtil2.debug(TAG, "onItemLongClick   ");
            }

            @Override
            public void onItemTouchDown(View view, int position) {
                LogUtil2.debug(TAG, "onItemTouchDown   ");
            }

            @Override
            public void onItemTouchUp(View view, int position) {
                LogUtil2.debug(TAG, "onItemTouchUp    ");
            }
        });

        adapter.setOnItemSelectListener(new SportAdapter.OnItemSelectListener() {

            @Override
            public void onItemSelect(View view, int position) {
            }
        });

        histogramRecycler.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.i(TAG, "hasFocus : " + hasFocus);
                // On gaining focus, scrolls the selected bar to the start edge and hands focus to
                // the first visible child.
                if (hasFocus) {
                    if (histogramRecycler.getChildCount() > 0) {
                        mLinearLayoutManager.scrollToPositionWithOffset(selectedPosition, 0);
                        histogramRecycler.getChildAt(0).requestFocus();
                    }
                }
            }
        });

        histogramRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager =
                    (LinearLayoutManager) histogramRecycler.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil2.debug(TAG, "onScrollStateChanged   " + "  totalItemCount  "
                        + totalItemCount + "  lastVisibleItemPosition  " + lastVisibleItemPosition
                        + "  histogramCounts  " + histogramCounts);
                    // reached the end of the histogram: load the next page
                    if (totalItemCount <= lastVisibleItemPosition + 1) {
                        if (!dataLoading) {
                            dataLoading = true;
                            loadMore();
                        } else {
                            Log.d(TAG, "loadMore is HistogramIsLoading ");
                        }
                    }
                }
                // After any idle stop, the bar nearest the middle of the screen is scrolled to the
                // center, as long as it falls within the loaded summaries.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager()
                    instanceof LinearLayoutManager) {
                    int currentItem = getCurrentItem();
                    Log.d(TAG, "onScrollStateChanged currentItem: " + currentItem + "  length " + (
                        mRunDataList.size() + histogramCounts) + "   " + (mSportSumResults.size()
                        + histogramCounts));
                    Log.d(TAG,
                        "onScrollStateChanged: " + (currentItem < mRunDataList.size()
                            + histogramCounts));
                    if (currentItem < mSportSumResults.size() + histogramCounts) {
                        histogramRecycler.smoothToCenterDouble(currentItem);
                        boolean dataNotEmpty = isSelectDataNotEmpty(currentItem - histogramCounts);
                        if (dataNotEmpty) {
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates the negated horizontal scroll, so it grows when dx is negative.
                recyclerOffset += -dx;
                Log.d(TAG,
                    "onScrolled mRecyclerViewOffset: " + recyclerOffset + "   dx " + dx);
            }
        });
    }

    public void showSportSummary() {
        LogUtil2.debug(TAG, "showActivitySportSummary" + "    mCurrentSelectPosition: "
            + selectedPosition);

        // Both lists must have an entry at selectedPosition; the title is built from the day start
        // of the summary's date in seconds.
        String time =
            formatTitle(DateUtils.getDayStartSeconds(mSportSumResults.get(selectedPosition).getDate()));
        countSportTypes(mRunDataList.get(selectedPosition));
        ((SportFullScreenActivity) getActivity()).showSportSummary(
            adapter.getSportValue(mRunDataList.get(selectedPosition)), typeCounts, typeCalories,
            time);
    }

    /**
     * Counts sports per type 0 to 6 and sums calories rounded to the nearest 1000, e.g. 2499 adds
     * 2000 and 2500 adds 3000. Other types are skipped. On null input typeCounts and typeCalories
     * keep their previous values.
     */
    public void countSportTypes(HistogramSportList histogramSportList) {
        int[] zero = new int[]{
            0, 0, 0, 0, 0, 0, 0
        };
        Double[] calory = new Double[]{
            0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0
        };
        if (histogramSportList != null) {
            for (Sport sport : histogramSportList.mSportList) {
                if (sport.getSportType() == 0) {
                    zero[0]++;
                    calory[0] += Math.round(sport.getCalory() / 1000d) * 1000;
                } else if (sport.getSportType() == 1) {
                    zero[1]++;
                    calory[1] += Math.round(sport.getCalory() / 1000d) * 1000;
                } else if (sport.getSportType() == 2) {
                    zero[2]++;
                    calory[2] += Math.round(sport.getCalory() / 1000d) * 1000;
                } else if (sport.getSportType() == 3) {
                    zero[3]++;
                    calory[3] += Math.round(sport.getCalory() / 1000d) * 1000;
                } else if (sport.getSportType() == 4) {
                    zero[4]++;
                    calory[4] += Math.round(sport.getCalory() / 1000d) * 1000;
                } else if (sport.getSportType() == 5) {
                    zero[5]++;
                    calory[5] += Math.round(sport.getCalory() / 1000d) * 1000;
                } else if (sport.getSportType() == 6) {
                    zero[6]++;
                    calory[6] += Math.round(sport.getCalory() / 1000d) * 1000;
                }
            }
            typeCounts = zero;
            typeCalories = calory;
        }
    }

    protected void updateNoDataView(int histogramCounts) {
        // The index must lie within mRunDataList; the empty view shows when that period holds no
        // sports.
        if (mRunDataList.get(histogramCounts).mSportList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    public int getCurrentItem() {
        // The center uses integer division before widening to float, e.g. first 3 and last 8 give
        // 11 / 2 = 5. With no completely visible item both are -1, and the clamp below returns
        // histogramCounts.
        int completelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        float center = (completelyVisibleItemPosition + lastCompletelyVisibleItemPosition) / 2;
        Log.d(TAG,
            "getCurrentItem center : " + completelyVisibleItemPosition + "   "
                + lastCompletelyVisibleItemPosition + "  " + center);
        return (int) (center < histogramCounts ? histogramCounts : center);
    }

    /**
     * Re-sends both lists with the new filter, hides any open summary and recomputes the axis,
     * since the maximum depends on the filter.
     */
    public void setSportFilter(int sportFilter) {
        this.sportFilter = sportFilter;
        updateLabelVisibility();
        adapter.setDataSet(mSportSumResults, mRunDataList, this.sportFilter);
        ((SportFullScreenActivity) getActivity()).hideSummary();
        updateBarLabels();
    }

    private void updateLabelVisibility() {
        // 100 stands for all sport types
        if (sportFilter == 100) {
            sportTypeLabel.setVisibility(View.VISIBLE);
        } else {
            sportTypeLabel.setVisibility(View.GONE);
        }
    }

    private void updateBarLabels() {
        // The axis top is the filtered maximum divided by 1000 and passed through
        // SportUtils.roundUpToMultipleOf6.
        mMaxSportValue = (float) adapter.getMaxDistance(mSportSumResults, sportFilter);
        int toShowMaxDistance = SportUtils.roundUpToMultipleOf6(mMaxSportValue / 1000);

        // A maximum below 0.001 counts as no data, and all six labels are hidden while keeping
        // their space.
        if (mMaxSportValue < 0.001) {
            barTag6.setVisibility(View.INVISIBLE);
            barTag5.setVisibility(View.INVISIBLE);
            barTag4.setVisibility(View.INVISIBLE);
            barTag3.setVisibility(View.INVISIBLE);
            barTag2.setVisibility(View.INVISIBLE);
            barTag1.setVisibility(View.INVISIBLE);
        } else {

            barTag6.setVisibility(View.VISIBLE);
            barTag5.setVisibility(View.VISIBLE);
            barTag4.setVisibility(View.VISIBLE);
            barTag3.setVisibility(View.VISIBLE);
            barTag2.setVisibility(View.VISIBLE);
            barTag1.setVisibility(View.VISIBLE);

            barTag6.setText(String.valueOf(toShowMaxDistance));
            // Labels divide the top in sixths with integer math, e.g. a top of 12 gives 12, 10, 8,
            // 6, 4, 2 from tag6 down to tag1.
            barTag5.setText(String.valueOf(toShowMaxDistance * 5 / 6));
            barTag4.setText(String.valueOf(toShowMaxDistance * 2 / 3));
            barTag3.setText(String.valueOf(toShowMaxDistance / 2));
            barTag2.setText(String.valueOf(toShowMaxDistance / 3));
            barTag1.setText(String.valueOf(toShowMaxDistance / 6));
        }
    }

    /**
     * 获取LinkedHashMap格式的sportCounts
     *
     * @return sportCountsMap对象
     */
    public LinkedHashMap<Integer, Integer> getSportCountsMap() {
        // Requires pageDataMap to hold an entry for every id returned by
        // SportUtils.getSportTypeIds, otherwise a lookup returns null and the call fails.
        Integer[] sportTypeIds = SportUtils.getSportTypeIds();
        LinkedHashMap<Integer, Integer> sportCountsMap = new LinkedHashMap<>();
        for (int index = 0; index < sportTypeIds.length; index++) {
            int sportType = sportTypeIds[index];
            SportPageAllData sportPageData = pageDataMap.get(sportType);
            if (sportType == 100) {
                // For the all-types id, takes the total sport day of the first type in id order
                // whose total is non-zero, starting from the entry for type 1 when none is.
                SportPageAllData personData = pageDataMap.get(1);
                for (int i = 0; i < sportTypeIds.length; i++) {
                    int type = sportTypeIds[i];
                    SportPageAllData data = pageDataMap.get(type);
                    if (data.getStatisticalSport().getTotalSportDay() != 0) {
                        personData = pageDataMap.get(sportTypeIds[i]);
                        break;
                    }
                }
                // 此时的综合项目，totalSportDay的总和有可能为0，只是详情数据里sportday有值
                int totalSportDay = personData.getStatisticalSport().getTotalSportDay();
                if (totalSportDay == 0 && pageDataMap.get(sportType).getSportCounts() != 0) {
                    totalSportDay = pageDataMap.get(sportType).getSportCounts();
                }
                sportCountsMap.put(sportType, totalSportDay);
            } else {
                // Single types report the sport day from their own statistics.
                int sportDay = sportPageData.getStatisticalSport().getSportDay();
                sportCountsMap.put(sportType, sportDay);
            }
        }
        LogUtil2.debug(TAG, "getSportCountsList     sportCountsMap   "
            + sportCountsMap.toString());
        return sportCountsMap;
    }

    private String formatTitle(long dateSeconds) {
        String time;
        // Converts seconds to milliseconds; MONTH gives a year/month label, DAY a month-day label,
        // and every other cycle the first week label for that date.
        switch (mDateCycle) {
            case MONTH:
                time = DateUtils.formatYearMonth(dateSeconds * 1000);
                time = DateUtils.formatYearMonthSlash(time);
                break;
            case DAY:
                time = DateUtils.formatDateMillis(dateSeconds * 1000);
                time = DateUtils.getMonthDayOne(time);
                break;
            default:
                time = AppUtils.getWeekLabels(new Date(dateSeconds * 1000), 1, true)[0];
                break;
        }
        return time;
    }

    @Override
    public void showToast(String text) {
        ToastHelper.showToastText(text);
    }

    @Override
    public void setTitle(String text) {

    }

    @Override
    public void onSportSumLoaded(Object data) {
        if (data instanceof List) {
            // Replaces the list reference rather than copying it; dataLoading is cleared even when
            // the data is not a List.
            mSportSumResults = (List<SportQueryResult>) data;
            adapter.setDataSet(mSportSumResults, mRunDataList, sportFilter);
            updateBarLabels();
        }
        dataLoading = false;
    }

    @Override
    public void onSportInfoLoaded(Object data) {
        Log.d(TAG, "updateSportInfo: ");

        if (data instanceof List) {
            mRunDataList = (List<HistogramSportList>) data;

            adapter.setDataSet(mSportSumResults, mRunDataList, sportFilter);
            // After new run data arrives, the bar nearest the center becomes the selection and the
            // axis is redrawn, but only if it is a valid summary index.
            int currentItem = getCurrentItem();
            Log.d(TAG, "updateSportInfo currentItem : " + currentItem);
            boolean dataNotEmpty = isSelectDataNotEmpty(currentItem - histogramCounts);
            if (dataNotEmpty) {
                selectedPosition = currentItem - histogramCounts;
                Log.d(TAG, "updateSportInfo: showDetail 312");
                updateBarLabels();
            }
        }
        dataLoading = false;
        ((SportFullScreenActivity) getActivity()).updatePopupItemColors();
    }

    protected boolean isSelectDataNotEmpty(int position) {
        // True only when position is a valid index into mSportSumResults; mRunDataList is not
        // checked.
        boolean isSelectSportNotEmpty = position > -1
            && mSportSumResults != null && mSportSumResults.size() > position
            && mSportSumResults != null && mSportSumResults.size() > position;
        Log.d(TAG, "selectDataNotEmpty: " + isSelectSportNotEmpty);
        return isSelectSportNotEmpty;

    }

    @Override
    public void onStaticSportLoaded(Object data) {
        if (data instanceof LinkedHashMap) {
            pageDataMap = (LinkedHashMap<Integer, SportPageAllData>) data;
            // Keeps the page data for the current filter and passes the whole map, keyed by sport
            // type id, to the activity.
            sportPageData = pageDataMap.get(sportFilter);
            ((SportFullScreenActivity) getActivity()).showSportAllSummary(pageDataMap);
        }
    }

    @Override
    public void onSportStaticSummaryLoaded(Object data) {
    }

    @Override
    public int getLayoutId() {
        return sportFilter;
    }

    @Override
    public void onStatisticsUpdated(Object data) {

    }

    @Override
    public void onCountsUpdated(Object data) {

    }

    @Override
    public void onHistogramUpdated(Object data) {

    }

    @Override
    public Context getContext() {
        // The presenter's context is the host activity.
        return getActivity();
    }

    @Override
    public void onSportSumAppended(Object data) {
        if (data instanceof List) {
            List<SportQueryResult> appendedResults = (List<SportQueryResult>) data;
            // The adapter merges the next page into the existing summaries, then the axis is
            // recomputed since the new page may raise the maximum.
            mSportSumResults = adapter.mergerSportSum(mSportSumResults, appendedResults);
            adapter.setDataSet(mSportSumResults, mRunDataList, sportFilter);
            adapter.notifyDataSetChanged();
            updateBarLabels();

        }
        dataLoading = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void showLoading() {
        // Progress dialogs are shown and dismissed only while the fragment is visible to the user,
        // but hideLoading clears dataLoading either way.
        if (getUserVisibleHint()) {
            AppUtils.showProgressDialog(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        Log.d(TAG, "onLoadFinish: ");
        dataLoading = false;
        if (getUserVisibleHint()) {
            AppUtils.dismissDialog();
        }
    }

    @Override
    public void onRunDataAppended(Object data) {
        if (data instanceof List) {
            List<HistogramSportList> appendedRuns = (List<HistogramSportList>) data;
            // Adds in place to the current list, unlike onSportInfoLoaded, which replaces the
            // reference.
            mRunDataList.addAll(appendedRuns);
            adapter.notifyDataSetChanged();
        }
        dataLoading = false;
    }

    /**
     * 直方图LoadMore.
     */
    protected void loadMore() {
        // Needs a non-empty summary list whose last entry is not null, because the next page
        // starts from that entry's date.
        if (mSportSumResults == null || mSportSumResults.size() <= 0
            || mSportSumResults.get(mSportSumResults.size() - 1) == null) {
            return;
        }
        if (firstLoad) {
            firstLoad = false;
            AppUtils.showProgressDialog(getContext(), 0, 0, 1000L);
        }
        // The next page ends just before the oldest loaded period; the index of that last entry is
        // passed along with it.
        Date endTime = mSportSumResults.get(mSportSumResults.size() - 1).getDate();
        endTime = getEndTime(mDateCycle, endTime);
        presenter.loadMoreByCycle(endTime,
            mSportSumResults.size() - 1);
    }

    /**
     * 根据时间类型(周/月/日)和开始时间得到结束时间
     *
     * @param cycle 时间类型
     * @param date 对应时间类型的开始时间
     * @return 该时间类型下的结束时间
     */
    public Date getEndTime(@NonNull SportDataAbsFragment.DateCycle cycle, @NonNull Date date) {
        // Falls back to the current time when either argument is null, despite the NonNull
        // annotations.
        if (cycle == null || date == null) {
            Log.d(TAG, "getEndTime parameter null");
            return Calendar.getInstance().getTime();
        }
        Calendar instance = Calendar.getInstance();
        Date endTime = new Date();
        instance.setTime(date);
        // The returned date is the calendar moved back two days for WEEK and one day for MONTH and
        // DAY, e.g. a MONTH date on the 1st at midnight gives the last day of the previous month
        // at midnight; other cycles return the date unchanged.
        switch (cycle) {
            case WEEK:
                instance.add(Calendar.DAY_OF_MONTH, -2);
                instance.getTime();
                break;
            case MONTH:
                instance.add(Calendar.DAY_OF_MONTH, -1);
                endTime.setTime(date.getTime() - 1);
                break;
            case DAY:
                instance.add(Calendar.DAY_OF_MONTH, -1);
                endTime.setTime(date.getTime() - 1);
                break;
            default:
                break;
        }
        return instance.getTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter first, then empties and releases the lists, map and views so no late
        // callback keeps them alive.
        presenter.destroy();
        pageDataMap.clear();
        pageDataMap = null;
        sportPageData = null;
        mRunDataList.clear();
        mSportSumResults.clear();
        histogramRecycler.removeAllViews();
        histogramRecycler = null;
        adapter = null;
        Log.d(TAG, "onDestroy: ");
    }
}
