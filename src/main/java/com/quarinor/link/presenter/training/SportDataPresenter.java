/*
 * Drives a training statistics screen: it reads sport records through DataRepository and
 * SportDataModel, groups them into per-period buckets, and sends the results to a
 * TrainingContract.SportDataView on the UI thread. Histogram loads go through loadSportData on a
 * plain background thread. The per-type page data in sportDataMap is filled by RxJava chains on
 * the io scheduler or by more plain threads, so that map and its HistogramSportList objects are
 * shared across threads. The view constructor must be used because it creates the model and the
 * per-type pages, and setDateCycle and setSubscription must run before any method that switches on
 * dateCycle or adds to the subscription. Paging state is the size of each page's mSportList, which
 * serves as the repository offset and is guarded by the isLoadingMore flag.
 */
package com.quarinor.link.presenter.training;

import android.util.Log;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HistogramSportList;
import com.quarinor.link.data.model.LoadDataListener;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportDataModel;
import com.quarinor.link.data.model.SportPageAllData;
import com.quarinor.link.data.model.SportQueryResult;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.ui.training.SportDataAbsFragment;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SportUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SportDataPresenter implements TrainingContract.TrainingPresenter {
    private static final String TAG = "SportDataPresenter";

    public static final int TYPE_DAY = 3001;
    public static final int TYPE_WEEK = 3002;
    public static final int TYPE_MONTH = 3003;
    public static final int TYPE_ALL = 3004;
    public static final int REQUEST_SPORT_FIRST = 0x4001;
    public static final int REQUEST_SPORT_MORE = 0x4002;
    public static final int CALENDAR_DAY_FIELD = 5;
    /**
     * Repository page size: pullUpLoadMore and loadSportListByDate fetch 10 records per query,
     * while the first page of a sport type in loadStaticSportInfo and loadSportList fetches half
     * of it, 5 by integer division.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Tells the view what to do with a finished histogram load: REFRESH replaces the shown sums
     * and run lists, and MORE appends to them.
     */
    private final int LOAD_TYPE_REFRESH = 30;
    private final int LOAD_TYPE_MORE = 31;

    private List<SportQueryResult> mSportSumResults = new ArrayList<>();
    private List<HistogramSportList> mRunDataList = new ArrayList<>();
    private TrainingContract.SportDataView view;
    private SportDataModel model;

    private DataRepository mRepository;
    /**
     * Oldest local record as reported by the model. Its end time is in seconds, which is why every
     * comparison multiplies it by 1000 before setting it against Date milliseconds. Null means no
     * local record is known, and getLoadRequest treats that as an empty local store.
     */
    public Sport mLocalEarliestSport;

    /**
     * Server-side earliest record time as a decimal string of seconds, set by
     * loadEarliestSportWeb. Null makes loadData skip its refresh and makes shouldLoadFromWeb
     * return false.
     */
    public String mWebEarliestTableTime;
    private SimpleDateFormat mDateFormat;
    private SportDataAbsFragment.DateCycle dateCycle;
    private boolean mIsFullScreen;
    private CompositeSubscription subscription;
    /**
     * Volatile because pullUpLoadMore sets it on the caller's thread, while the reset happens
     * inside Runnables posted to the UI thread.
     */
    private volatile boolean isLoadingMore;
    /**
     * Sport type ids iterated by loadStaticSportInfo, loadEarliestSports and the aggregate total
     * in pullUpLoadMore; each one must have a page in sportDataMap.
     */
    private Integer[] sportTypes = SportUtils.getSportTypeIds();
    /**
     * Per-sport-type page state keyed by type id, with 100 as the aggregate page that sums over
     * all types. It is filled by initData, mutated from background threads, and set to null by
     * clearData.
     */
    private LinkedHashMap<Integer, SportPageAllData> sportDataMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, HistogramSportList> histogramLists;
    /**
     * Set from the repository in the view constructor and cleared in clearData; getLatestSport
     * queries the repository again instead of returning this field.
     */
    public Sport latestSport;
    /**
     * One-shot guard, so loadData triggers loadSportDataForCycle at most once per presenter
     * instance, however often it is called.
     */
    private boolean hasRefreshed;

    /**
     * Leaves view, model and the sportDataMap pages unset, so only methods that use none of them,
     * such as getEndTime2, work on an instance made this way.
     */
    public SportDataPresenter() {
        mSportSumResults = new ArrayList<>();
        mRunDataList = new ArrayList<>();
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRepository = DataRepository.peekInstance();
    }

    /**
     * Wires the view, creates the model used by all histogram loads, takes a snapshot of the
     * oldest unsynced sport, and creates the per-type pages that the later loads look up.
     */
    public SportDataPresenter(TrainingContract.SportDataView view) {
        Log.d(TAG, "SportDataPresenter create ");
        this.view = view;
        mSportSumResults = new ArrayList<>();
        mRunDataList = new ArrayList<>();
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRepository = DataRepository.peekInstance();
        model = new SportDataModel();
        latestSport = DataRepository.peekInstance().getOldestUnsyncedSport();
        initData();
    }

    public void setDateCycle(SportDataAbsFragment.DateCycle dateCycle) {
        this.dateCycle = dateCycle;
    }

    public void setFullScreen(boolean mIsFullScreen) {
        this.mIsFullScreen = mIsFullScreen;
    }


    /**
     * Maps the view's cycle to the model's load type; anything other than WEEK or MONTH falls to
     * TYPE_DAY. A null dateCycle throws NullPointerException at the switch, so setDateCycle must
     * come first.
     */
    private int cycleToType(SportDataAbsFragment.DateCycle dateCycle) {
        int type;
        switch (dateCycle) {
            case DAY:
            default:
                type = TYPE_DAY;
                break;
            case WEEK:
                type = TYPE_WEEK;
                break;
            case MONTH:
                type = TYPE_MONTH;
                break;
        }
        return type;
    }

    /**
     * Refreshes the histogram once the local store reaches back at least as far as the server's
     * earliest record. Both values are seconds scaled to milliseconds. For example, a local
     * earliest end of 1,000 s and a server value of "1200" give 1,000,000 ≤ 1,200,000, so the
     * first qualifying call loads and later calls do nothing. The check sees mLocalEarliestSport
     * as the listener has set it by then, and a non-numeric server string is caught and skipped.
     */
    @Override
    public void loadData() {
        // 获取本地最早运动记录
        loadEarliestSportLocal();
        // 本地最早记录不晚于服务端最早记录时刷新一次数据
        try {
            if (mWebEarliestTableTime != null && mLocalEarliestSport != null
                    && mLocalEarliestSport.getEndTime() * 1000L <= (Long.parseLong(mWebEarliestTableTime) * 1000)) {
                if (!hasRefreshed) {
                    LogUtil2.debug(TAG, "refreshSportData  :");
                    hasRefreshed = true;
                    loadSportDataForCycle();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the first histogram page using the type derived from the current dateCycle.
     */
    public void loadSportDataForCycle() {
        /** 用何种cycle加载数据*/
        loadSportDataFirst(cycleToType(dateCycle));
    }

    /**
     * The model type is always derived from dateCycle, so the type argument does not change the
     * request.
     */
    public void loadMoreByCycle(Date endTime, int type) {
        loadSportDataMore(endTime, cycleToType(dateCycle));
    }


    /**
     * 第一次进入页面进行的加载
     */
    public void loadSportDataFirst(int type) {
        // Anchors the first page at the current local time and lets the model choose how many bars
        // fit, based on the type and on whether the view is full screen; the results arrive as a
        // refresh.
        Log.d(TAG, "loadSportDataFirst type = " + type);
        //endTime 用本地时间
        Date endTime = new Date();
        int count = model.getLoadCountFirst(type, mIsFullScreen);
        LoadRequest request = getLoadRequest(endTime, count, type);
        loadSportData(endTime, count, type, LOAD_TYPE_REFRESH, request);
    }

    public void loadSportDataMore(Date endTime, int type) {
        LogUtil2.debug(TAG, "loadSportDataMore: " + endTime.toLocaleString());
        // Each further page asks for 14 bars ending at endTime. getLoadRequest then decides from
        // mLocalEarliestSport whether local data covers all, part or none of that window.
        int count = 14;
        LoadRequest request = getLoadRequest(endTime, count, type);
        // The whole window is local, so all 14 bars are loaded and appended.
        if (!request.localEmpty && !request.localPartial) {
            // 本地有数据加载数据
            loadSportData(endTime, count, type, LOAD_TYPE_MORE, request);
            Log.d(TAG, "loadSportDataMore: 本地有数据");
        } else if (!request.localEmpty) {
            // 本地数据不足count条
            int localCount = model.getLoadLocalCount(endTime, count, type);
            loadSportData(endTime, localCount, type, LOAD_TYPE_MORE, request);
            LogUtil2.debug(TAG, "loadSportDataMore   " + "本地还有数据但不足14条");
        } else {
            // Nothing local remains before endTime, so the local earliest record is read again.
            // Only if its end time moved earlier, meaning newer old records are now present, are
            // the newly available bars loaded; otherwise no load starts.
            if (mLocalEarliestSport != null) {
                long endTimeTemp = mLocalEarliestSport.getEndTime();
                LogUtil2.debug(TAG, "loadSportDataMore   " + "本地没数据了本地最早时间" + mLocalEarliestSport.getEndTime() + "服务端最早时间：" + mWebEarliestTableTime);
                loadEarliestSportLocal();
                LogUtil2.debug(TAG, "loadSportDataMore   " + "再获取一次本地最早" + mLocalEarliestSport.getEndTime());
                // 本地没数据
                if (endTimeTemp > mLocalEarliestSport.getEndTime()) {
                    LogUtil2.debug(TAG, "loadSportDataMore   " + "加载新下载的数据");
                    loadSportData(endTime, model.getLoadLocalCount(endTime, count, type), type, LOAD_TYPE_MORE, request);
                }
            }
        }
    }

    private LoadRequest getLoadRequest(Date endTime, int count, int type) {
        // Classifies the window from startDate to endTime against the local earliest end time E,
        // in seconds × 1000. The flags start false and the checks only raise them. A startDate
        // after E means fully local, a startDate before E with an endTime after E means partial,
        // and an endTime before E means empty. For example, E = 1,000,000 ms with a window from
        // 900,000 to 1,100,000 is partial. When startDate or endTime equals E exactly, no check
        // matches and the request counts as fully local.
        LoadRequest loadRequest = new LoadRequest();
        //根据本地最早运动数据 mLocalEarliestSport
        Date startDate = model.getLoadLocalStartDate(endTime, count, type);
        if (mLocalEarliestSport == null) {
            LogUtil2.debug(TAG, "getLoadRequest: 本地无数据" + "   startDate   " + startDate + "    endTime    " + endTime);
            loadRequest.localEmpty = true;
        } else {
            if (startDate.getTime() > (mLocalEarliestSport.getEndTime() * 1000L)) {
                LogUtil2.debug(TAG, "getLoadRequest: 本地有数据 够14根" + "   startDate   " + startDate + "    endTime    " + endTime);
                loadRequest.localEmpty = false;
            }

            if (startDate.getTime() < (mLocalEarliestSport.getEndTime() * 1000L) && endTime.getTime() > (mLocalEarliestSport.getEndTime() * 1000L)) {
                LogUtil2.debug(TAG, "getLoadRequest: 本地有数据 不够14根" + "   startDate   " + startDate + "    endTime    " + endTime);
                loadRequest.localEmpty = false;
                loadRequest.localPartial = true;
            }

            if (endTime.getTime() < (mLocalEarliestSport.getEndTime() * 1000L)) {
                LogUtil2.debug(TAG, "getLoadRequest: 本地无数据加载完本地最早时间" + mLocalEarliestSport.getEndTime() + "服务端最早时间：" + mWebEarliestTableTime);
                loadRequest.localEmpty = true;
            }
        }
        return loadRequest;

    }

    /**
     * 本地数据是否足够本次加载
     */
    public class LoadRequest {
        /**
         * getLoadRequest assigns only localEmpty and localPartial, and loadSportDataMore branches
         * on those two.
         */
        boolean webExhausted;
        boolean localEmpty;
        boolean localPartial;
        boolean reserved;
        int type;
    }

    private void logRunList(List<HistogramSportList> runDataList) {
        for (int i = 0; i < runDataList.size(); i++) {
            LogUtil2.debug(TAG, "logRunList sportList : " + runDataList.get(i).mSportList.size() + "     " + runDataList.get(i).time);

        }
    }

    private void logSumResults(List<SportQueryResult> sumResults) {
        for (int i = 0; i < sumResults.size(); i++) {
            Log.d(TAG, "logSum sportQueryResult  " + sumResults.get(i).getTotalDistance() + "   time:" + sumResults.get(i).getTime());

        }
    }

    /**
     * Returns true when the window needs server data: endTime must be no earlier than the server's
     * earliest record, and either no local record is known or the model's window start lies before
     * the local earliest end. For example, server "500", endTime 600,000 ms, window start 400,000
     * ms and local earliest end 450 s give 600,000 ≥ 500,000 and 400,000 < 450,000, so true. An
     * unknown or non-numeric server time gives false.
     */
    private boolean shouldLoadFromWeb(Date endTime, int count, int type) {
        if (mWebEarliestTableTime != null) {
            try {
                //endTime不早于服务端最早的时间
                if (endTime.getTime() >= (Long.parseLong(mWebEarliestTableTime) * 1000)) {
                    if (mLocalEarliestSport == null) {
                        return true;
                    }
                    //startTime 小于本地最早Sport
                    if (model.getLoadLocalStartDate(endTime, count, type).getTime()
                            < (mLocalEarliestSport.getEndTime() * 1000L)) {
                        return true;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Runs the model query on a new thread. The listener post-processes the lists on whatever
     * thread the model calls back on and touches the view only on the UI thread.
     */
    public void loadSportData(Date endTime, int count, int type, final int loadType, final LoadRequest request) {
        Log.d(TAG, "loadSportData: " + endTime.toLocaleString() + "count = " + count);
        // The thread keeps its own model, since destroy() may null the field before it runs.
        final SportDataModel sportModel = model;
        new Thread(new Runnable() {
            @Override
            public void run() {
                sportModel.loadSportData(endTime, count, type, new LoadDataListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSportEntry((SportDataModel.HistogramSportEntry) data);
                    }

                    public void handleSportEntry(SportDataModel.HistogramSportEntry entry) {
                        // Marks the buckets that already hold all their sports, then builds each
                        // bucket's day map before the lists are handed to the view.
                        final List<SportQueryResult> sumResults = entry.getSportSumResults();
                        final List<HistogramSportList> runDataList = entry.getRunDataList();
                        alignSumWithRunLists(sumResults, runDataList);
                        logSumResults(sumResults);
                        logRunList(runDataList);
                        groupSportsByDay(runDataList);

                        Log.d(TAG, "onSuccess: mView = " + view);
                        AppUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // view is read when the Runnable runs, so a destroy in between
                                // suppresses the update.
                                if (view != null) {
                                    view.hideLoading();
                                    // loadType picks replace or append; any other value only hides
                                    // the loading indicator.
                                    if (LOAD_TYPE_REFRESH == loadType) {
                                        view.onSportSumLoaded(sumResults);
                                        view.onSportInfoLoaded(runDataList);
                                    } else if (LOAD_TYPE_MORE == loadType) {
                                        view.onSportSumAppended(sumResults);
                                        view.onRunDataAppended(runDataList);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String failCode, Exception ex) {
                        Log.d(TAG, "loadSportData onFailure: " + failCode);
                        AppUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.hideLoading();
                                }
                            }
                        });
                    }
                });
            }
        }).start();

    }


    /**
     * Pairs sums and run lists by index, so both lists must be in the same bucket order. Extra
     * entries in the longer list are left untouched, and a null list skips the step.
     */
    private void alignSumWithRunLists(List<SportQueryResult> sumResults, List<HistogramSportList> runDataList) {
        if (sumResults == null || runDataList == null) {
            return;
        }
        int count = Math.min(sumResults.size(), runDataList.size());
        for (int i = 0; i < count; i++) {
            updateExistMore(sumResults.get(i), runDataList.get(i));
        }
    }

    /**
     * Clears existMore when the bucket already holds as many sports as the summary counts; for
     * example, a summary of 5 with 5 loaded gives false. With 3 loaded, the flag is left as it was
     * rather than set to true.
     */
    public void updateExistMore(SportQueryResult sportQueryResult, HistogramSportList runData) {
        int countQuery = sportQueryResult.getSportNumber();
        int countLoaded = runData.mSportList.size();
        if (countLoaded >= countQuery) {
            runData.setExistMore(false);
        }
    }

    /**
     * Steps a bar end time back for the next request: two days for DAY and WEEK, one day for
     * MONTH, and no change for any other cycle. If either argument is null, it returns the current
     * time instead.
     */
    public Date getEndTime2(SportDataAbsFragment.DateCycle dateCycle, Date currentEndTime) {
        Date date;
        if (dateCycle != null && currentEndTime != null) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentEndTime);
            switch (dateCycle) {
                case DAY:
                    calendar.add(Calendar.DATE, -2);
                    break;
                case WEEK:
                    calendar.add(Calendar.DATE, -2);
                    break;
                case MONTH:
                    calendar.add(Calendar.DATE, -1);
                    break;
            }
            date = calendar.getTime();
        } else {
            Log.d(TAG, "getEndTime parameter null");

            date = Calendar.getInstance().getTime();
        }

        return date;
    }


    /**
     * 获取最早运动数据记录
     */
    public void loadEarliestSportLocal() {
        // Asks the model for the oldest local record. On failure mLocalEarliestSport keeps its
        // previous value, and loadData and loadSportDataMore read the field right after this call.
        model.loadEarliestSportDataLocal(new LoadDataListener<Sport>() {
            @Override
            public void onSuccess(Sport data) {
                setLocalEarliestSport(data);
            }

            @Override
            public void onFailure(String failCode, Exception ex) {

            }

            public void setLocalEarliestSport(Sport earliestSport) {
                mLocalEarliestSport = earliestSport;
            }
        });

    }

    /**
     * 获取最早运动数据记录
     */
    public void loadEarliestSportWeb() {
        // A failure resets the server time to null rather than keeping the old value, which
        // switches off the loadData refresh and makes shouldLoadFromWeb return false.
        model.loadEarliestSportDataWeb(new LoadDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                mWebEarliestTableTime = data;
            }

            @Override
            public void onFailure(String failCode, Exception ex) {
                mWebEarliestTableTime = null;
            }
        });

    }

    /**
     * Builds each bucket's runsMapDay, keyed by the formatted date of each sport's end time
     * (seconds × 1000). It appends to any list already under that key and counts every sport in
     * allRunsCount. It adds to whatever the map and count already hold, so a bucket must pass
     * through only once.
     */
    protected void groupSportsByDay(List<HistogramSportList> runDataList2) {
        for (int i = 0; i < runDataList2.size(); i++) {
            HistogramSportList histogramSportList = runDataList2.get(i);
            List<Sport> sportList = histogramSportList.mSportList;

            for (int j = 0; j < sportList.size(); j++) {
                Sport sport = sportList.get(j);
                String date = DateUtils.formatDateMillis(sport.getEndTime() * 1000L);
                Log.d(TAG, "groupSportsByDay  time " + histogramSportList.time + "    date :" + date);
                if (histogramSportList.runsMapDay.get(date) == null) {
                    List<Sport> sportList2 = new ArrayList<>();
                    sportList2.add(sport);
                    histogramSportList.runsMapDay.put(date, sportList2);
                    histogramSportList.allRunsCount++;
                    Log.d(TAG, "groupSportsByDay  add first date: " + date);
                } else {
                    histogramSportList.runsMapDay.get(date).add(sport);
                    histogramSportList.allRunsCount++;
                    Log.d(TAG, "groupSportsByDay  add  date: " + date);
                }
            }
        }
    }

    /**
     * Groups the sports from nextIndex onward into runsMapDay, with a key chosen by dateCycle, and
     * counts each one. Callers that append to mSportList pass the old size so that only the new
     * sports are grouped. DAY keys come from the month and day parts of a dash-separated date,
     * MONTH keys from the year and month parts, and WEEK or any other cycle from the first week
     * label for that time. A null dateCycle fails at the switch.
     */
    public void groupSportsByDayFrom(HistogramSportList histogramSportList, int nextIndex) {
        List<Sport> sportList = histogramSportList.mSportList;
        for (int i = nextIndex; i < sportList.size(); i++) {
            Sport sport = sportList.get(i);
            String date;
            long endTime = sport.getEndTime();
            switch (dateCycle) {
                case DAY:
                    // split must yield at least three dash-separated parts; parts 1 and 2 become
                    // the month and day of the key.
                    String[] tempDate = DateUtils.formatDateNoPadding(endTime * 1000).split("-");
                    date = tempDate[1] + "月" + tempDate[2] + "日";
                    break;
                case MONTH:
                    String[] tempYearMonth = DateUtils.formatYearMonthNoPadding(endTime * 1000).split("-");
                    date = tempYearMonth[0] + "年" + tempYearMonth[1] + "月";
                    break;
                default:
                    Date endTimeTemp = new Date(endTime * 1000);
                    String weekStart = AppUtils.getWeekLabels(endTimeTemp, 1, true)[0];
                    date = DateUtils.getMonthDayTwo(weekStart);
                    break;

            }
            if (histogramSportList.runsMapDay.get(date) == null) {
                List<Sport> sportList2 = new ArrayList<>();
                sportList2.add(sport);
                histogramSportList.runsMapDay.put(date, sportList2);
                histogramSportList.allRunsCount++;
                Log.d(TAG, "groupSportsByDay  add first date: " + date);
            } else {
                histogramSportList.runsMapDay.get(date).add(sport);
                histogramSportList.allRunsCount++;
                Log.d(TAG, "groupSportsByDay  add  date: " + date);
            }
        }
    }

    /**
     * Groups raw end times in seconds with the same keys as groupSportsByDayFrom, so the map's
     * keys match the page's runsMapDay keys. The LinkedHashMap keeps keys in the order they first
     * appear in the input, and an empty list yields an empty map.
     */
    public LinkedHashMap<String, List<Long>> groupSportsByEndTime(List<Long> endTimList) {
        LinkedHashMap<String, List<Long>> endTimeMap = new LinkedHashMap<>();
        for (int i = 0; i < endTimList.size(); i++) {
            final long endSeconds = endTimList.get(i);
            String date = null;
            switch (dateCycle) {

                case DAY:
                    String[] tempDate = DateUtils.formatDateNoPadding(endSeconds * 1000).split("-");
                    date = tempDate[1] + "月" + tempDate[2] + "日";
                    break;

                case MONTH:
                    String[] tempYearMonth = DateUtils.formatYearMonthNoPadding(endSeconds * 1000).split("-");
                    date = tempYearMonth[0] + "年" + tempYearMonth[1] + "月";
                    break;
                default:
                    Date endTimeTemp = new Date(endSeconds * 1000);
                    String weekStart = AppUtils.getWeekLabels(endTimeTemp, 1, true)[0];
                    date = DateUtils.getMonthDayTwo(weekStart);
                    break;
            }
            if (endTimeMap.get(date) == null) {
                List<Long> endList = new ArrayList<>();
                endList.add(endSeconds);
                endTimeMap.put(date, endList);
                Log.d(TAG, "groupSportsByEndTime  add first endTime: " + date);
            } else {
                endTimeMap.get(date).add(endSeconds);
                Log.d(TAG, "groupSportsByEndTime  add  endTime: " + date);
            }
        }
        return endTimeMap;
    }

    /**
     * 根据跑步筛选条件加载数据
     */
    public HistogramSportList loadSportListByDate(String currentDate, int sportType) {
        // Works out the bounds of the period containing currentDate. WEEK starts the day after
        // currentDate and ends at the end of the day given by formatNextWeek; MONTH and any other
        // cycle use the month bounds; DAY uses the day bounds. Only the end reaches the query, as
        // seconds at the end of that day, and the start is only logged.
        Date startTime;
        Date endTime;
        switch (dateCycle) {
            case WEEK:
                startTime = DateUtils.parseDateStart(DateUtils.formatTomorrow(DateUtils.parseDateStart(currentDate).getTime(), "yyyy-MM-dd HH:mm:ss"));
                endTime = DateUtils.parseDateEnd(DateUtils.formatNextWeek(DateUtils.parseDateEnd(currentDate).getTime(), "yyyy-MM-dd HH:mm:ss"));
                break;
            case MONTH:
            default:
                startTime = DateUtils.parseMonthStart(currentDate);
                endTime = DateUtils.parseMonthEnd(currentDate);
                break;
            case DAY:
                startTime = DateUtils.parseDateStart(currentDate);
                endTime = DateUtils.parseDateEnd(currentDate);
                break;
        }
        LogUtil2.debug(TAG, "loadSportListByDate:   startTime:  " + startTime + "   endTime:    " + endTime);

        List<Sport> sportsTemp = null;
        long endTimeInSeconds = DateUtils.getDayEndSeconds(endTime);
        // Type 100 is the aggregate page and queries without a type filter; any other type is
        // narrowed to a byte, so its id must fit in one.
        if (sportType == 100) {
            sportsTemp = mRepository.getSportsSinceNoMode(PAGE_SIZE, endTimeInSeconds, -1);
        } else {
            sportsTemp = mRepository.getSportsSince(PAGE_SIZE, endTimeInSeconds, -1, (byte) sportType);

        }


        // Groups from index 0 because the list is new; the result is returned and not stored in
        // sportDataMap.
        HistogramSportList histogramSportList = new HistogramSportList(sportsTemp);
        groupSportsByDayFrom(histogramSportList, 0);
        return histogramSportList;
    }

    /**
     * Calls clearData first, which drops the model and the page data, then nulls view and
     * repository. Running threads check view for null, but the load methods use the model,
     * repository or map and must not be called after this.
     */
    @Override
    public void destroy() {
        clearData();
        view = null;
        mRepository = null;
    }


    /**
     * Empties the sport lists of the pages keyed 0 to 5, then clears and drops the map and the
     * cached sports. The model is dropped too, which is why loadSportData keeps its own reference.
     */
    void clearData() {
        for (int i = 0; i < 6; i++) {
            SportPageAllData pageAllData = sportDataMap.get(i);
            if (pageAllData != null && pageAllData.getHistogramSportList() != null) {
                pageAllData.getHistogramSportList().mSportList.clear();
            }
        }
        sportDataMap.clear();
        sportDataMap = null;
        latestSport = null;
        mLocalEarliestSport = null;
        model = null;
    }

    /**
     * Creates one page per supported key: 0 to 7 and the aggregate 100. Every id from
     * SportUtils.getSportTypeIds and every view layout id used as a type must be one of these,
     * since the loaders call methods on the looked-up page without a null check. The insertion
     * order (0 to 4, 7, 100, 5, 6) is the iteration order the view receives.
     */
    private void initData() {
        sportDataMap.put(0, new SportPageAllData(0));
        sportDataMap.put(1, new SportPageAllData(1));
        sportDataMap.put(2, new SportPageAllData(2));
        sportDataMap.put(3, new SportPageAllData(3));
        sportDataMap.put(4, new SportPageAllData(4));
        sportDataMap.put(7, new SportPageAllData(7));
        sportDataMap.put(100, new SportPageAllData(100));
        sportDataMap.put(5, new SportPageAllData(5));
        sportDataMap.put(6, new SportPageAllData(6));
    }

    /**
     * Fills every type's page on the io scheduler. Each page gets statistics from stored JSON, its
     * first 5 sports grouped by period, the grouped end times of all that type's sports, and the
     * stored count. The whole shared map then goes to the view on the main thread. setSubscription
     * must have been called first, and unsubscribing that subscription cancels the work and drops
     * the delivery.
     */
    @Override
    public void loadStaticSportInfo() {
        subscription.add(Observable.just(sportTypes)
                .map(new Func1<Integer[], LinkedHashMap<Integer, SportPageAllData>>() {
                    @Override
                    public LinkedHashMap<Integer, SportPageAllData> call(Integer[] integers) {
                        for (int i = 0; i < integers.length; i++) {
                            int sportType = integers[i];
                            SportPageAllData pageAllData = sportDataMap.get(sportType);
                            String sportKey = SportUtils.getStatisticalSportKey(sportType);
                            StatisticalSport statisticalSport = loadStatisticalSport(sportType, sportKey);
                            pageAllData.setStatisticalSport(statisticalSport);
                            List<Sport> sports;
                            if (sportType == 100) {
                                // The aggregate page 100 reads across all types; the other pages
                                // filter by type, with the type narrowed to a byte.
                                sports = mRepository.getSportsPage(PAGE_SIZE / 2, -1);
                            } else {
                                sports = mRepository.getSportsByTypeAndMode(PAGE_SIZE / 2, -1, (byte) sportType);

                            }

                            List<Long> endTimeList = mRepository.getEndTimesBySportType(sportType);
                            LinkedHashMap<String, List<Long>> endTimeMap = groupSportsByEndTime(endTimeList);

                            pageAllData.setEndTimeMap(endTimeMap);
                            LogUtil2.debug(TAG, "loadStaticSportInfo:    sportType: "
                                    + sportType + "  endTimeList:   " + endTimeList);
                            LogUtil2.debug(TAG, "loadStaticSportInfo:    sportType: "
                                    + sportType + "  endTimeMap:   " + endTimeMap.toString());

                            int sportCounts = mRepository.getSportCountByType(sportType);
                            pageAllData.setSportCounts(sportCounts);
                            LogUtil2.debug(TAG, "loadStaticSportInfo:    sportType: "
                                    + sportType + "  sportCounts:   " + sportCounts);

                            // A null query result becomes an empty list, so the page gets a
                            // non-null HistogramSportList.
                            if (sports == null) {
                                sports = new ArrayList<>();
                            }
                            HistogramSportList histogramSportList = new HistogramSportList(sports);
                            groupSportsByDayFrom(histogramSportList, 0);
                            pageAllData.setHistogramSportList(histogramSportList);
                            LogUtil2.debug(TAG, "loadStaticSportInfo:    sportType: "
                                    + sportType + "  HistogramSportList:   " + sportDataMap.get(sportType).getHistogramSportList().toString());

                            LogUtil2.debug(TAG, "loadStaticSportInfo:    sportType: "
                                    + sportType + "  StatisticalSport:   " + sportDataMap.get(sportType).getStatisticalSport().toString());
                        }

                        return sportDataMap;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<LinkedHashMap<Integer, SportPageAllData>>() {
                    @Override
                    public void call(LinkedHashMap<Integer, SportPageAllData> stringSportPageAllDataLinkedHashMap) {
                        if (view != null) {
                            view.onStaticSportLoaded(stringSportPageAllDataLinkedHashMap);
                        }
                    }
                }));
    }

    /**
     * Extends a type's loaded list back to a start date derived from currentDay, adds the new
     * sports to the existing HistogramSportList and sends the whole map again. An empty page
     * returns the map at once without loading. The lookup needs a page for sportType and a
     * non-null dateCycle.
     */
    public void loadFilterSport(final String currentDay, int sportType) {
        subscription.add(Observable.just(sportType)
                .map(new Func1<Integer, LinkedHashMap<Integer, SportPageAllData>>() {
                    @Override
                    public LinkedHashMap<Integer, SportPageAllData> call(Integer sportType) {
                        SportPageAllData pageAllData = sportDataMap.get(sportType);
                        if (pageAllData.getHistogramSportList().mSportList.size() == 0) {
                            return sportDataMap;
                        }
                        Calendar calendar = Calendar.getInstance();
                        Date startTime;
                        // WEEK goes 30 days back from the day after currentDay, DAY goes 30 days
                        // back from the start of currentDay, and MONTH or any other cycle goes one
                        // month back from the start of currentDay's month.
                        switch (dateCycle) {
                            case WEEK:
                                calendar.setTime(DateUtils.parseDateStart(DateUtils.formatTomorrow(DateUtils.parseDateStart(currentDay).getTime(), "yyyy-MM-dd HH:mm:ss")));
                                calendar.add(Calendar.DATE, -30);
                                startTime = calendar.getTime();
                                break;
                            case MONTH:
                            default:
                                calendar.setTime(DateUtils.parseMonthStart(currentDay));
                                calendar.add(Calendar.MONTH, -1);
                                startTime = calendar.getTime();
                                break;
                            case DAY:
                                calendar.setTime(DateUtils.parseDateStart(currentDay));
                                calendar.add(Calendar.DATE, -30);
                                startTime = calendar.getTime();
                                break;
                        }

                        // The list size is both the repository offset and the index from which new
                        // sports are grouped. For example, with 5 sports loaded, the query skips 5
                        // and grouping starts at index 5.
                        int offset = pageAllData.getHistogramSportList().mSportList.size();
                        Date endTime = new Date();
                        List<Sport> sports = null;
                        LogUtil2.debug(TAG, "loadFilterSport:   startTime:  " + startTime.getTime() + "   endTime:    " + endTime.getTime());

                        // Queries only when the start date lies before the end time (seconds ×
                        // 1000) of the list's last entry; otherwise the map is returned unchanged.
                        if (startTime.getTime() < (pageAllData.getHistogramSportList().mSportList.get(pageAllData.getHistogramSportList().mSportList.size() - 1).getEndTime()) * 1000L) {

                            if (sportType == 100) {
                                sports = mRepository.getSportsInRange(startTime, endTime, -1, offset);
                            } else {
                                sports = mRepository.getSportsInRangePaged(startTime, endTime, sportType, -1, offset);
                            }
                            if (sports == null) {
                                sports = new ArrayList<>();
                            }


                            HistogramSportList histogramSportList = pageAllData.getHistogramSportList();
                            histogramSportList.mSportList.addAll(sports);

                            groupSportsByDayFrom(histogramSportList, offset);
                            pageAllData.setHistogramSportList(histogramSportList);
                        }

                        LogUtil2.debug(TAG, "loadFilterSport:    sportType: "
                                + sportType + "  HistogramSportList:   " + sportDataMap.get(sportType).getHistogramSportList().toString());
                        return sportDataMap;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<LinkedHashMap<Integer, SportPageAllData>>() {
                    @Override
                    public void call(LinkedHashMap<Integer, SportPageAllData> stringSportPageAllDataLinkedHashMap) {
                        if (view != null) {
                            view.onStaticSportLoaded(stringSportPageAllDataLinkedHashMap);
                        }
                    }
                }));
    }

    public Sport getLatestSport() {
        return mRepository.getFirstUnsyncedSport();
    }

    /**
     * Reads the type's stored statistics JSON, defaulting to an empty string. When parsing yields
     * null a new StatisticalSport is used, and the sport type is stamped on either result.
     */
    public StatisticalSport loadStatisticalSport(int sportType, String sportKey) {
        String statistics = mRepository.getSportDataValue(sportKey, "");
        StatisticalSport statisticalSport = JsonUtils.fromJson(statistics, StatisticalSport.class);
        if (statisticalSport == null) {
            statisticalSport = new StatisticalSport();
        }
        statisticalSport.setSportType(sportType);

        return statisticalSport;
    }

    /**
     * Clears the load-more flag so the next pullUpLoadMore call can start a page.
     */
    public void resetLoadingMore() {
        isLoadingMore = false;
    }


    /**
     * Loads the next 10 sports of the view's current type, offset by how many are already loaded.
     * isLoadingMore is checked and set on the caller's thread before the worker starts, so a
     * second call returns at once while a page is being loaded. The flag is cleared on the UI
     * thread after delivery. After an empty page list or an empty query result it stays set until
     * resetLoadingMore runs.
     */
    @Override
    public void pullUpLoadMore(final int currentItemCount) {
        Log.d(TAG, "pullUpLoadMore:  " + isLoadingMore);
        if (view != null) {
            final int sportType = view.getLayoutId();
            if (!isLoadingMore) {
                isLoadingMore = true;
            } else {
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    SportPageAllData pageAllData = sportDataMap.get(sportType);
                    List<Sport> sportList = pageAllData.getHistogramSportList().mSportList;
                    if (sportList == null || sportList.size() == 0) {
                        return;
                    }

                    int offset = sportList.size();
                    // Picks the total to compare against: the aggregate page sums every type's
                    // statistical total, types 0 and 1 share one combined total, as do types 5 and
                    // 6, and other types use their own.
                    int sportCounts = 0;
                    if (sportType == 100) {
                        for (int i = 0; i < sportTypes.length; i++) {
                            sportCounts += sportDataMap.get(sportTypes[i]).getStatisticalSport().getTotalCount();
                        }
                    } else if (sportType == 0 || sportType == 1) {
                        sportCounts = sportDataMap.get(1).getStatisticalSport().getTotalCount() + sportDataMap.get(0).getStatisticalSport().getTotalCount();
                    }else if (sportType == 6 || sportType == 5) {
                        sportCounts = sportDataMap.get(5).getStatisticalSport().getTotalCount() + sportDataMap.get(6).getStatisticalSport().getTotalCount();
                    } else {
                        sportCounts = pageAllData.getStatisticalSport().getTotalCount();
                    }
                    // A zero statistical total falls back to the stored count; otherwise the total
                    // is capped at it. For example, a total of 25 with a stored count of 20 gives
                    // 20.
                    if (sportCounts == 0 && pageAllData.getSportCounts() != 0) {
                        LogUtil2.debug(TAG, "pullUpLoadMore   " + "sportCounts   : " + sportCounts + "    mSportDataMap.get(sportType).getSportCounts()    " + sportDataMap.get(sportType).getSportCounts());
                        sportCounts = pageAllData.getSportCounts();
                    } else {
                        if (sportCounts > pageAllData.getSportCounts()) {
                            sportCounts = pageAllData.getSportCounts();
                        }
                    }
                    LogUtil2.debug(TAG, "pullUpLoadMore   " + "offset   : " + offset + "    sportCounts    " + sportCounts + "    currentItemCounts    " + currentItemCount);
                    // 本地是否还有更多数据,
                    if (offset < sportCounts && offset < currentItemCount) {

                        List<Sport> sports = null;
                        if (sportType == 100) {
                            sports = mRepository.getSportsPage(PAGE_SIZE, offset);
                        } else {
                            sports = mRepository.getSportsByTypeAndMode(PAGE_SIZE, offset, (byte) sportType);

                        }

                        if (sports == null) {
                            sports = new ArrayList<>();
                        }
                        boolean localExistMore = !sports.isEmpty();
                        LogUtil2.debug(TAG, "pullUpLoadMore   " + "localExistMore" + " : " + localExistMore);
                        if (localExistMore) {
                            // Appends to the page's own list and groups only from the old size, so
                            // the object sent to the view is the same one stored in sportDataMap.
                            HistogramSportList histogramSportList = pageAllData.getHistogramSportList();
                            histogramSportList.mSportList.addAll(sports);
                            groupSportsByDayFrom(histogramSportList, offset);
                            AppUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.onHistogramUpdated(histogramSportList);
                                    }
                                    isLoadingMore = false;
                                }
                            });
                        }

                    } else {
                        // When paging ends, the view gets null in place of a list.
                        AppUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.onHistogramUpdated(null);
                                }
                                isLoadingMore = false;
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void loadEarliestSports() {

        // Stores the oldest unsynced sport of each type on its page from a background thread;
        // nothing is sent to the view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sportTypes.length; i++) {
                    Integer sportType = sportTypes[i];
                    SportPageAllData pageAllData = sportDataMap.get(sportType);
                    Sport earliestSport = mRepository.getOldestUnsyncedSportByType(sportType);
                    pageAllData.setEarliestSport(earliestSport);
                    Log.d(TAG, "loadEarliestSport: " + earliestSport);
                }
            }
        }).start();
    }

    /**
     * Reloads the first 5 sports of the view's current type on a new thread. Only a non-empty
     * result replaces the page: the list, day map and count are reset before regrouping from index
     * 0, so counts do not pile up, and the view is updated on the UI thread. An empty result
     * leaves the page as it was and sends nothing.
     */
    @Override
    public void loadSportList() {

        Log.d(TAG, "loadSportList: ");
        // 获取运动列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    int sportType = view.getLayoutId();

                    List<Sport> sports;
                    if (sportType == 100) {
                        sports = mRepository.getSportsPage(PAGE_SIZE / 2, -1);
                    } else {
                        sports = mRepository.getSportsByTypeAndMode(PAGE_SIZE / 2, -1, (byte) sportType);
                    }

                    if (sports == null) {
                        sports = new ArrayList<>();
                    }
                    LogUtil2.debug(TAG, "loadSportList: " + sports.size());
                    final HistogramSportList histogramSportList = sportDataMap.get(sportType).getHistogramSportList();
                    if (!sports.isEmpty()) {
                        histogramSportList.mSportList.clear();
                        histogramSportList.runsMapDay.clear();
                        histogramSportList.allRunsCount = 0;
                        histogramSportList.mSportList.addAll(sports);
                        groupSportsByDayFrom(histogramSportList, 0);
                        AppUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.onHistogramUpdated(histogramSportList);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Holds the chains added by loadStaticSportInfo and loadFilterSport; whoever owns it decides
     * when they are cancelled.
     */
    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscription = subscription;
    }


    public interface ResultCallback<T> {
        void onResult(T data);
    }
}
