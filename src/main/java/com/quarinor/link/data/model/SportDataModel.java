/*
 * Builds chart data for a sports history view by querying the repository once per day, week or
 * month bucket, and works out how many buckets and which date bounds can come from local storage
 * and which from the server. The flag values 3001, 3002 and 3003 select day, week and month in
 * every flag-taking method. loadEarliestSportDataLocal and loadEarliestSportDataWeb set
 * mLocalEarliestSport and mWebEarliestTableTime, and the count and start/end-date methods read
 * them, so those two loaders must run first or the counts come back 0. Results go to
 * LoadDataListener callbacks, on the caller's thread except in loadAllSportInfo, which queries on
 * a new thread and answers on the UI thread.
 */
package com.quarinor.link.data.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SportDataModel {
    private static final String TAG = "SportModel";
    public boolean mWebEarliestLoaded;
    /**
     * Page size for remote loads; getLoadCountFirst asks for one less than this, 13, when loading
     * remotely.
     */
    public static final int LOAD_COUNT_MORE = 14;
    private final int MSG_SPORT_UPDATE = 10000;
    private Handler mHandler;
    /**
     * Used here only to format dates for log output.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DataRepository mRepository;
    private Sport mLocalEarliestSport;
    /**
     * Server's earliest sport time as a decimal string of seconds, or null when the server
     * reported none or a non-positive value.
     */
    private String mWebEarliestTableTime;
    /**
     * Set only by getTotalSportData.
     */
    private LoadDataListener mLoadCallBack;
    DataChangeListener.DataChangeAdapter mDataModifiedListener;

    public SportDataModel() {
        // Handler() with no Looper argument binds to the constructing thread's Looper, so this
        // constructor has to run on a thread that has one, such as the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
            }
        };

        // Default listener: on a sport data change it builds a MSG_SPORT_UPDATE message addressed
        // to mHandler. Callers can replace it through setDataModifiedListener.
        mDataModifiedListener = new DataChangeListener.DataChangeAdapter() {
            @Override
            public void onSportDataModified() {
                Message m = new Message();
                m.what = MSG_SPORT_UPDATE;
                m.setTarget(mHandler);
            }
        };

        // peekInstance may not create the repository; the load methods fetch it again with
        // getInstance and the app context before querying.
        mRepository = DataRepository.peekInstance();
    }

    public void setDataModifiedListener(DataChangeListener.DataChangeAdapter listener) {
        mDataModifiedListener = listener;
    }

    /**
     * @param flag 3001 day, 3002 week, 3003 month
     */
    public int getLoadCountFirst(int flag, boolean remote) {
        int count = -1;
        switch (flag) {
            case 3001:
                // Each branch yields the same value: 13 when remote, otherwise 8. The flag has no
                // effect on the result.
                count = remote ? LOAD_COUNT_MORE - 1 : 8;
                break;
            case 3002:
                count = remote ? LOAD_COUNT_MORE - 1 : 8;
                break;
            default:
                count = remote ? LOAD_COUNT_MORE - 1 : 8;
                break;
        }
        return count;
    }

    public void loadSportData(Date endTime, int count, int flag, LoadDataListener loadCallBack) {
        Log.d(TAG, "loadSportData() called with: endTime = [" + endTime + "], count = [" + count + "], type = [" + flag
                + "], listener = [" + loadCallBack + "]");
        // Unknown flags fall through silently, so the callback is never called for them.
        switch (flag) {
            case 3001:
                loadSportInfoDay(endTime, count, loadCallBack);
                break;
            case 3002:
                loadSportInfoWeek(endTime, count, loadCallBack);
                break;
            case 3003:
                loadSportInfoMonth(endTime, count, loadCallBack);
                break;
            default:
                break;
        }
    }

    public void loadSportInfoDay(Date endTime, int count, final LoadDataListener listener) {
        LogUtil2.debug(TAG, "loadSportInfoDay: " + endTime.toLocaleString() + "   " + count);
        mRepository = DataRepository.getInstance(PhiLinkApp.getContext());
        // Day labels use '/' separators. They are turned into '-' for the DateUtils parsers but
        // passed unchanged to getMonthDayOne, which parses "yyyy/MM/dd".
        String[] days = AppUtils.getDayLabels(endTime, count, true);

        List<SportQueryResult> sportSumResults = new ArrayList<>();
        List<HistogramSportList> runDataList = new ArrayList<>();

        // The loop runs to count, not days.length, so the label array must hold at least count
        // entries.
        for (int i = 0; i < count; i++) {

            Log.d(TAG, "loadSportInfoDay days " + days[i]);
            Date startDate = DateUtils.parseDateStart(days[i].replace("/", "-"));
            Date endDate = DateUtils.parseDateEnd(days[i].replace("/", "-"));

            SportQueryResult sportQueryResult = mRepository.querySportSummary(startDate, endDate);
            // A missing summary is replaced with an empty result so that every bucket still gets
            // an entry and index i of both lists refers to the same day.
            if (sportQueryResult == null) {
                Log.e(TAG, "loadSportInfoDay: sportQueryResult is null");
                sportQueryResult = new SportQueryResult();
            }
            // Display label for the chart axis, for example "Y/03/04" becomes "3/4".
            sportQueryResult.setTime(getMonthDayOne(days[i]));
            sportQueryResult.setDate(startDate);
            sportSumResults.add(sportQueryResult);

            Log.d(TAG, "loadSportInfoDay sportQueryResult : " + sportQueryResult + "    time  = " + sportQueryResult
                    .getTime());

            // The same argument positions carry the page size and offset in loadMoreRunList; here
            // Integer.MAX_VALUE and -1 are passed for the whole day.
            List<Sport> sportList = mRepository.getSportsInRange(startDate, endDate, Integer.MAX_VALUE, -1);
            if (sportList == null) {
                Log.e(TAG, "loadSportInfoDay: sportList is null");
                sportList = new ArrayList<>();
            }
            // Pairs the raw label and the sports with the exact bucket bounds used for the summary
            // query.
            runDataList.add(new HistogramSportList(days[i], sportList, startDate, endDate));
            Log.d(TAG, "loadSportInfoDay   sportList : " + sportList.size() + "   time" + days[i]);
        }
        // Delivers synchronously once all buckets are built.
        listener.onSuccess(new HistogramSportEntry(sportSumResults, runDataList));
    }

    public void loadSportInfoWeek(Date endTime, int count, final LoadDataListener listener) {
        LogUtil2.debug(TAG, "loadSportInfoWeek: " + endTime.toLocaleString() + "   " + count);
        mRepository = DataRepository.getInstance(PhiLinkApp.getContext());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each week label is "start-end", with '/' inside each date, so splitting on '-' yields
        // exactly the start and end dates.
        String[] weeks = AppUtils.getWeekLabels(endTime, count, true);
        List<SportQueryResult> sportSumResults = new ArrayList<>();
        List<HistogramSportList> runDataList = new ArrayList<>();

        // The loop runs to weeks.length here, unlike the day and month loops, which use count.
        for (int i = 0; i < weeks.length; i++) {
            Log.d(TAG, "loadSportInfoWeek " + weeks[i]);
            String weekTime = weeks[i];
            String[] times = weekTime.split("-");
            Date startDate = DateUtils.parseDateStart(times[0].replace("/", "-"));
            Date endDate = DateUtils.parseDateEnd(times[1].replace("/", "-"));

            SportQueryResult sportQueryResult = mRepository.querySportSummary(startDate, endDate);

            if (sportQueryResult == null) {
                sportQueryResult = new SportQueryResult();
                Log.e(TAG, "loadSportInfoWeek: sportQueryResult is null");
            }
            // getMonthDayTwo shortens both ends, so "Y/03/04-Y/03/10" becomes "3/4-3/10".
            sportQueryResult.setTime(getMonthDayTwo(weeks[i]));
            sportQueryResult.setDate(startDate);
            sportSumResults.add(sportQueryResult);
            Log.d(TAG, "loadSportInfoWeek sportQueryResult : " + sportQueryResult + "    time  = " +
                    sportQueryResult.getTime());
            List<Sport> sportList = mRepository.getSportsInRange(startDate, endDate, Integer.MAX_VALUE, -1);
            if (sportList == null) {
                Log.e(TAG, "loadSportInfoWeek: sportList is null");
                sportList = new ArrayList<>();
            }
            runDataList.add(new HistogramSportList(weeks[i], sportList, startDate, endDate));
            Log.d(TAG, "loadSportInfoWeek   sportList : " + sportList.size() + "   time" + weeks[i]);
        }

        listener.onSuccess(new HistogramSportEntry(sportSumResults, runDataList));
    }

    public void loadSportInfoMonth(Date end, int count, final LoadDataListener listener) {
        mRepository = DataRepository.getInstance(PhiLinkApp.getContext());
        // toMonths returns "yyyy-MM" strings, newest month first.
        String[] months = toMonths(end, count);
        List<SportQueryResult> sportSumResults = new ArrayList<>();
        List<HistogramSportList> runDataList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Log.d(TAG, "loadSportInfoMonth " + months[i] + "    loadCount    " + count + "  i " + i);
            Date startDate = DateUtils.parseMonthStart(months[i]);
            Date endDate = DateUtils.parseMonthEnd(months[i]);
            SportQueryResult sportSumResult = mRepository.querySportSummary(startDate, endDate);
            if (sportSumResult == null) {
                sportSumResult = new SportQueryResult();
                Log.e(TAG, "loadSportInfoMonth: sportQueryResult is null");
            }
            // Month buckets show the month number followed by the 月 character, for example "Y-03"
            // becomes "3月".
            sportSumResult.setTime(getMonth(months[i]));
            sportSumResult.setDate(startDate);
            sportSumResults.add(sportSumResult);
            Log.d(TAG, "loadSportInfoMonth sportQueryResult : " + sportSumResult + "    time  = " + sportSumResult
                    .getTime());

            List<Sport> sportList = mRepository.getSportsInRange(startDate, endDate, Integer.MAX_VALUE, -1);
            if (sportList == null) {
                sportList = new ArrayList<>();
            }
            // Unlike the day and week lists, the list label here is the formatted month name, not
            // the raw "yyyy-MM" string.
            runDataList.add(new HistogramSportList(getMonth(months[i]), sportList, startDate, endDate));
            Log.d(TAG, "loadSportInfoMonth   sports : " + sportList.size() + "   sportList" + months[i]);
        }
        listener.onSuccess(new HistogramSportEntry(sportSumResults, runDataList));
    }

    public int getLoadLocalCount(Date endTime, int count, int flag) {
        // An unrecognised flag returns count unchanged.
        int result = count;
        // With no known local earliest record there is nothing local to show, so no buckets are
        // loaded locally.
        if (mLocalEarliestSport == null) {
            Log.d(TAG, "getLoadLocalCount: mLocalEarliestSport is null mToLocalEarliest");
            result = 0;
        } else {
            if (3001 == flag) {
                String[] days = AppUtils.getDayLabels(endTime, count, true);
                // 16385 marks the local source; the check methods use it only to pick a log
                // message.
                result = checkDayToFirst(days, count, mLocalEarliestSport.getEndTime() * 1000L, 16385);
            } else if (3002 == flag) {
                String[] weeks = AppUtils.getWeekLabels(endTime, count, true);
                result = checkWeekToFirst(weeks, count, mLocalEarliestSport.getEndTime() * 1000L, 16385);
            } else if (3003 == flag) {
                String[] months = toMonths(endTime, count);
                result = checkMonthToFirst(months, count, mLocalEarliestSport.getEndTime() * 1000L, 16385);
            }
            Log.d(TAG, "getLoadLocalCount: flag:" + flag + "    " + result);
        }
        return result;
    }

    /**
     * Same bucket counting as getLoadLocalCount, but against the server's earliest time; 16386
     * marks the web source in the check methods.
     */
    public int getLocalWebCount(Date endTime, int count, int flag) {
        int result = count;
        Log.d(TAG, "getLocalWebCount: " + endTime.toLocaleString() + "  " + count);
        if (mWebEarliestTableTime == null) {
            result = 0;
            Log.d(TAG, "getLocalWebCount: retun 0 mWebEarliestTableTime is null");
        } else {
            // The stored value is seconds; this converts it to milliseconds for the checks.
            Date webEarliestDate = new Date(Long.parseLong(mWebEarliestTableTime) * 1000L);

            if (3001 == flag) {
                String[] days = AppUtils.getDayLabels(endTime, count, true);
                result = checkDayToFirst(days, count, webEarliestDate.getTime(), 16386);
            } else if (3002 == flag) {
                String[] weeks = AppUtils.getWeekLabels(endTime, count, true);
                result = checkWeekToFirst(weeks, count, webEarliestDate.getTime(), 16386);
            } else if (3003 == flag) {
                String[] months = toMonths(endTime, count);
                result = checkMonthToFirst(months, count, webEarliestDate.getTime(), 16386);
            }
            Log.d(TAG, "getLocalWebCount: " + result);
        }
        return result;
    }

    public Date getLoadLocalStartDate(Date endTime, int count, int flag) {
        // Unknown flags return the current time.
        Date date = new Date();
        if (3001 == flag) {
            String[] days = AppUtils.getDayLabels(endTime, count, true);
            // The last label is the oldest bucket, so its start is the earliest instant of the
            // range being loaded.
            date = DateUtils.parseDateStart(days[days.length - 1].replace("/", "-"));
        } else if (3002 == flag) {
            String[] weeks = AppUtils.getWeekLabels(endTime, count, true);
            // The oldest week label's first half is the week's start date.
            String[] week = weeks[weeks.length - 1].split("-");
            date = DateUtils.parseDateStart(week[0].replace("/", "-").replace("/", "-"));
        } else if (3003 == flag) {
            String[] months = toMonths(endTime, count);
            date = DateUtils.parseMonthStart(months[months.length - 1]);
        }
        Log.d(TAG, "getLoadStartDate: " + date.toLocaleString());
        return date;
    }

    public Date getLoadWebStartDate(Date endTime, int count, int flag) {
        Date date;
        Log.d(TAG, "getLoadWebStartDate endTime: " + mDateFormat.format(endTime) + "    " + count + "   " + flag);
        // With no server earliest time, the range starts at the local earliest record's create
        // time, which is null if that is unknown too.
        if (mWebEarliestTableTime == null) {
            Log.d(TAG, "getLoadWebStartDate  服务端无最早运动 开始时间取本地最早");
            date = getLocalEarliestSportDate();
        } else {
            date = new Date();
            if (3001 == flag) {
                String[] days = AppUtils.getDayLabels(endTime, count, true);
                date = DateUtils.parseDateStart(days[days.length - 1].replace("/", "-"));
            } else if (3002 == flag) {
                String[] weeks = AppUtils.getWeekLabels(endTime, count, true);
                String[] week = weeks[weeks.length - 1].split("-");
                date = DateUtils.parseDateStart(week[0].replace("/", "-").replace("/", "-"));
            } else if (3003 == flag) {
                String[] months = toMonths(endTime, count);
                date = DateUtils.parseMonthStart(months[months.length - 1]);
            }

            long webEarliestTableTime = Long.parseLong(mWebEarliestTableTime) * 1000L;
            // Clamps the start forward so the server is never asked for data before its earliest
            // record. Example: a month range starting at 00:00 on the first of the month while the
            // server's earliest record is the 10th at 08:00 yields a start of the 10th at 08:00.
            if (date.getTime() < webEarliestTableTime) {
                date = new Date(webEarliestTableTime);
                Log.d(TAG, "getLoadWebStartDate: 加载到服务端最早运动记录");
                Log.d(TAG, "getLoadWebStartDate firstDate < webEarliestTableTime date  " + date.toLocaleString());
            } else {
                Log.d(TAG, "getLoadWebStartDate  date  " + date.toLocaleString());
            }
        }

        return date;
    }

    public Date getLoadWebEndDate(Date endTime, int count, int flag) {
        // Copy of the incoming end time, taken before endTime may be reassigned below.
        Date webEndDate = new Date(endTime.getTime());

        Date localStartDate = getLoadLocalStartDate(endTime, count, flag);
        LogUtil2.debug(TAG, "getLoadWebEndDate  " + mDateFormat.format(localStartDate) + " -> " + mDateFormat.format
                (endTime) + "  count = " + count + "   flag = " + flag);
        // When the local earliest record falls inside the range (after the oldest bucket's start
        // and no later than endTime), the web range ends where local data begins, so the server
        // only fills the part before it. Otherwise endTime comes back unchanged.
        if (mLocalEarliestSport != null && mLocalEarliestSport.getEndTime() * 1000L > localStartDate.getTime()) {
            if (mLocalEarliestSport.getEndTime() * 1000L > localStartDate.getTime()) {
                if (mLocalEarliestSport.getEndTime() * 1000L <= endTime.getTime()) {
                    endTime = new Date(mLocalEarliestSport.getEndTime() * 1000L);
                    LogUtil2.debug(TAG, "getLoadWebEndDate: 本地数据不够");
                }
            } else {
                endTime = webEndDate;
            }
        }

        return endTime;
    }

    public Date getLocalEarliestSportDate() {
        return mLocalEarliestSport != null ? mLocalEarliestSport.getCreateTime() : null;
    }

    /**
     * 获取总运动数据
     */
    public void getTotalSportData(final LoadDataListener loadCallBack) {
        mLoadCallBack = loadCallBack;
        mRepository = DataRepository.getInstance(PhiLinkApp.getContext());
        SportQueryResult sportQueryResult = mRepository.querySportTotals();
        Log.d(TAG, "getTotalSportData: " + sportQueryResult);
        // A null callback means the query still runs but nothing is reported.
        if (loadCallBack != null) {
            if (sportQueryResult == null) {
                // A null totals result is reported as a failure with a generic exception.
                loadCallBack.onFailure("error:no data", new Exception());
            } else {
                loadCallBack.onSuccess(sportQueryResult);
            }
        }
    }

    /**
     * @param startDate start
     * @param endDate   end
     */
    public void loadMoreRunList(Date startDate, Date endDate, LoadDataListener listener, int maxResults, int offset) {
        Log.d(TAG, "loadMoreRunList offset " + offset);
        // Both bounds are required; if either is missing the listener gets a failure and no query
        // runs.
        if (startDate != null && endDate != null) {
            mRepository = DataRepository.getInstance(PhiLinkApp.getContext());
            // maxResults and offset page through the range, so successive calls can load further
            // records.
            List<Sport> sportList = mRepository.getSportsInRange(startDate, endDate, maxResults,
                    offset);

            if (sportList != null) {
                // The empty label marks a paging result rather than a histogram bucket.
                listener.onSuccess(new HistogramSportList("", sportList));
            } else {
                listener.onFailure("", new Exception());
                Log.e(TAG, "loadMoreRunList: error sportList is null");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Log.d(TAG, "loadMoreRunList: " + format.format(startDate) + " -- " + format.format(endDate) +
                        "  load sport " + sportList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            listener.onFailure("loadMoreRunListByDate error:no Date", new Exception());
        }
    }

    /**
     * 查询所有运动记录
     */
    public void loadAllSportInfo(final LoadDataListener listener, final int maxResults, final int offset, final byte
            sportType) {
        // The query runs on a new thread, then the result is posted back so the listener is always
        // called on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mRepository = DataRepository.getInstance(PhiLinkApp.getContext());
                // sportType narrows the records to one type; maxResults and offset page through
                // them.
                final List<Sport> sportList = mRepository.getSportsByTypeAndMode(maxResults,
                        offset, sportType);
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sportList != null) {
                            listener.onSuccess(sportList);
                            Log.d(TAG, "loadMonthSportInfo   sportList : " + sportList.size());
                        } else {
                            listener.onFailure("error:no data", new Exception());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * load earliest sport log for local
     */
    public void loadEarliestSportDataLocal(LoadDataListener listener) {
        // Sync time in milliseconds, read from the repository held before the getInstance call
        // below, such as the one taken in the constructor.
        long histogramSyncTime = mRepository.getSportHistogramTime();
        LogUtil2.debug(TAG, "loadEarliestSportDataLocal histogramSyncTime: " + histogramSyncTime);
        mRepository = DataRepository.getInstance(PhiLinkApp.getContext());
        Sport sport = mRepository.getFirstUnsyncedSport();
        // With no unsynced record but a positive sync time, a placeholder record at the sync time
        // stands in as the earliest local point.
        if (sport == null && histogramSyncTime > 0) {
            sport = new Sport();
            sport.setEndTime(histogramSyncTime / 1000L);
            sport.setCreateTime(new Date(histogramSyncTime));
        }

        // Keeps whichever is earlier, the record's end or the sync time. Example: a record ending
        // at 2000 s with a sync time of 1500000 ms is moved back to end at 1500 s.
        if (sport != null && histogramSyncTime > 0 && histogramSyncTime < sport.getEndTime() * 1000L) {
            sport.setEndTime(histogramSyncTime / 1000L);
            sport.setCreateTime(new Date(histogramSyncTime));
        }

        // Cached for the count and date methods, then delivered; it may be null when there is no
        // record and no sync time.
        mLocalEarliestSport = sport;
        listener.onSuccess(sport);
        LogUtil2.debug(TAG, "loadEarliestSportDataLocal mLocalEarliestSport:" + sport);
    }

    private int checkDayToFirst(String[] days, int daysCount, long milliseconds, int flag) {
        // Only the oldest day (the last label) matters: the count shrinks by the whole days
        // between that day's start and the earliest time.
        Date startDateDay = DateUtils.parseDateStart(days[days.length - 1].replace("/", "-"));
        Date earliestDate = new Date(milliseconds);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtil2.debug(TAG, "checkDayToFirst  startDateDay : " + format.format(startDateDay) + "  daysCount = " +
                daysCount);
        LogUtil2.debug(TAG, "checkDayToFirst  earliestDate : " + format.format(earliestDate));
        if (startDateDay.getTime() < milliseconds) {
            // Integer division truncates partial days. Example: 8 days whose oldest starts 2 days
            // and 10 hours before the earliest time gives an offset of 2, so 6 days are loaded.
            int daysOffset = (int) ((milliseconds - startDateDay.getTime()) / (1000 * 60 * 60 * 24));
            daysCount = daysCount - daysOffset;
            if (16385 == flag) {
                Log.d(TAG, "checkDayToFirst  mToLocalEarliest 加载到本地最早运动数据");
            } else if (16386 == flag) {
                Log.d(TAG, "checkDayToFirst mToWebEarliest 加载到服务端最早运动数据");
            }
            LogUtil2.debug(TAG, "checkDayToFirst daysCount =  " + daysCount);
            LogUtil2.debug(TAG, "checkDayToFirst daysOffset: " + daysOffset);
        }

        // A count that would go below zero because the earliest time lies past the whole range is
        // clamped to 0.
        if (daysCount < 0) {
            daysCount = 0;
        }

        return daysCount;
    }

    private int checkWeekToFirst(String[] weeks, int count, long milliseconds, int flag) {
        int count1 = 0;
        Log.d(TAG, "checkWeekToFirst earliestSportTime : " + mDateFormat.format(new Date(milliseconds)));
        // Scans from the newest week back; the first week that starts before the earliest time is
        // where loading stops.
        for (int i = 0; i < count; i++) {
            String[] times = weeks[i].split("-");
            Date startDate = DateUtils.parseDateStart(times[0].replace("/", "-"));
            Date endDate = DateUtils.parseDateEnd(times[1].replace("/", "-"));

            if (startDate.getTime() < milliseconds) {
                if (16385 == flag) {
                    Log.d(TAG, "checkWeekToFirst 加载到本地最早运动数据  mToLocalEarliest ");
                } else if (16386 == flag) {
                    Log.d(TAG, "checkWeekToFirst 加载到服务端最早运动数据 mToWebEarliest ");
                }

                // If even the newest week ends before the earliest time, 0 is returned; otherwise
                // that week is included, so reaching it at index 2 gives 3.
                if (i == 0 && endDate.getTime() < milliseconds) {
                    Log.d(TAG, "checkWeekToFirst: 开始时间、结束时间 都早于 本地最早运动时间");
                } else {
                    count1 = i + 1;
                }
                return count1;
            }

        }
        // No week starts before the earliest time, so every requested week is kept.
        count1 = count;
        if (count1 < 0) {
            count1 = 0;
        }

        return count1;
    }

    private int checkMonthToFirst(String[] months, int count, long milliseconds, int filterFlag) {
        int count1 = 0;
        // Same scan as checkWeekToFirst, one month per step, newest first.
        for (int i = 0; i < count; i++) {
            Log.d(TAG, "checkMonthToFirst " + months[i]);
            Date startDate = DateUtils.parseMonthStart(months[i]);
            Date endDate = DateUtils.parseMonthEnd(months[i].replace("/", "-"));

            if (startDate.getTime() < milliseconds) {
                if (16385 == filterFlag) {
                    Log.d(TAG, "checkMonthToFirst  mToLocalEarliest 加载到本地最早运动数据");
                } else if (16386 == filterFlag) {
                    Log.d(TAG, "checkMonthToFirst mToWebEarliest 加载到服务端最早运动数据");
                }
                LogUtil2.debug(TAG, "checkMonthToFirst return : " + (i + 1));

                // If the newest month ends before the earliest time, 0 is returned; otherwise the
                // month holding the earliest time is counted, so index i gives i + 1.
                if (i == 0 && endDate.getTime() < milliseconds) {
                    Log.d(TAG, "checkMonthToFirst: 开始时间、结束时间 都早于 本地最早运动时间");
                } else {
                    count1 = i + 1;
                }

                return count1;
            }
        }

        // No month starts before the earliest time, so the full requested count is kept.
        count1 = count;
        if (count1 < 0) {
            count1 = 0;
        }
        LogUtil2.debug(TAG, "checkMonthToFirst return: " + count1);
        return count1;
    }

    public String[] toMonths(Date endTime, int count) {
        // A negative count gives an empty array instead of throwing.
        String[] months = count < 0 ? new String[0] : new String[count];
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // A null endTime leaves the calendar at the current time.
        if (endTime != null) {
            calendar.setTime(endTime);
        }
        for (int i = 0; i < months.length; i++) {
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added and the value padded to two digits.
            String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            if (month.length() == 1) {
                month = "0" + month;
            }
            months[i] = year + "-" + month;
            LogUtil2.debug(TAG, "toMonths dates : " + i + " " + months[i]);
            // Calendar.add rolls the year back, so from January the next entry is December of the
            // previous year. Example: endTime in February with count 3 gives "Y-02", "Y-01",
            // "(Y-1)-12".
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }

    /**
     * Formats a "yyyy/MM/dd" label as month/day with no zero padding; on a parse failure the input
     * is returned unchanged.
     */
    public String getMonthDayOne(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        try {
            calendar.setTime(sdf.parse(time));
            sb.append(calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DATE));
            Log.d(TAG, "---> " + sb.toString());
            time = sb.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Formats a "start-end" week label end by end; if either half fails to parse, the original
     * label is returned.
     */
    public String getMonthDayTwo(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        String[] times = time.split("-");

        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        try {
            calendar.setTime(sdf.parse(times[0]));
            sb.append(calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DATE));
            sb.append("-");

            calendar.setTime(sdf.parse(times[1]));
            sb.append(calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DATE));
            Log.d(TAG, "---> " + sb.toString());
            time = sb.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Parses "yyyy-MM" and returns the month number followed by the 月 character; unparsable input
     * comes back as it was.
     */
    public String getMonth(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        try {
            calendar.setTime(sdf.parse(time));
            sb.append(calendar.get(Calendar.MONTH) + 1 + "月");
            time = sb.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void loadEarliestSportDataWeb(final LoadDataListener listener) {
        // The server's earliest time for the "sport" table, as a string of seconds.
        String localSportSyncTime = DataRepository.peekInstance().getEarliestTime("sport");
        Log.d(TAG, "loadEarliestSportDataWeb  mWebEarliestTableTime: " + localSportSyncTime);
        // Only a non-empty, positive value is kept; Long.parseLong would throw
        // NumberFormatException on a non-numeric string.
        if (!TextUtils.isEmpty(localSportSyncTime) && Long.parseLong(localSportSyncTime) > 0) {
            mWebEarliestTableTime = localSportSyncTime;
        } else {
            mWebEarliestTableTime = null;
        }
        // The listener may receive null, meaning no server earliest time is known.
        listener.onSuccess(mWebEarliestTableTime);
    }

    /**
     * Inner (non-static) class, so each instance holds a reference to its SportDataModel. The two
     * lists are index-aligned: entry i of each describes the same bucket, in label order.
     */
    public class HistogramSportEntry {
        private List<SportQueryResult> sportSumResults = new ArrayList<>();
        private List<HistogramSportList> runDataList = new ArrayList<>();

        public HistogramSportEntry() {
        }

        /**
         * Stores the given lists as they are, replacing the empty defaults.
         */
        public HistogramSportEntry(List<SportQueryResult> sportSumResults, List<HistogramSportList> runDataList) {
            this.sportSumResults = sportSumResults;
            this.runDataList = runDataList;
        }

        public List<SportQueryResult> getSportSumResults() {
            return sportSumResults;
        }

        public void setSportSumResults(List<SportQueryResult> sportSumResults) {
            this.sportSumResults = sportSumResults;
        }

        public List<HistogramSportList> getRunDataList() {
            return runDataList;
        }

        public void setRunDataList(List<HistogramSportList> runDataList) {
            this.runDataList = runDataList;
        }

    }
}
