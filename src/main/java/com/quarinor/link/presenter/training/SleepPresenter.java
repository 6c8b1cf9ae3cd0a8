/*
 * Loads sleep records for day, week, month, seven-day and single-day-detail charts and turns them
 * into BarData lists for a SleepView. loadDataByDate picks a date window per DataType. loadSleep
 * or loadSleepDetail then compares the locally stored dates with the server's earliest sleep time
 * from config, and downloads any gap on a worker thread. Every path ends in a SleepLoadListener
 * status, which DataLoadCallback turns into an item count. loadData then builds one BarData per
 * period, walking backwards from the end date, and notifyView posts the list to the UI thread. The
 * view is held weakly, so results are dropped once it has been collected.
 */
package com.quarinor.link.presenter.training;

import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.SleepInfo;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.presenter.training.SleepContract.DataType;
import com.quarinor.link.transaction.http.DownLoadStatus;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.ui.training.sleep.SleepSecondActivity;
import com.quarinor.link.ui.widgets.ColorfulBar.BarData;
import com.quarinor.link.ui.widgets.ColorfulBar.Entry;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.quarinor.link.presenter.training.SleepContract.DataType.DAY;
import static com.quarinor.link.presenter.training.SleepContract.DataType.DAY_DETAIL;
import static com.quarinor.link.presenter.training.SleepContract.DataType.DAY_SEVEN;
import static com.quarinor.link.presenter.training.SleepContract.DataType.WEEK;
import rx.subscriptions.CompositeSubscription;

public class SleepPresenter implements SleepContract.SleepPresenter {

    private static final String TAG = "SleepPresenter";
    /**
     * Base item counts per DataType, as returned by getDataCount. getPreloadCount turns each into
     * a larger window; for example, 13 days becomes (13 + 1) / 2 * 3 = 21.
     */
    public static final int DAY_COUNT = 13;
    public static final int DAY_DETAIL_COUNT = 1;
    public static final int WEEK_COUNT = 7;
    public static final int MONTH_COUNT = 5;
    private final int loadOffset;
    private com.quarinor.link.data.DataRepository mDataRepository;
    protected CompositeSubscription subscription;
    /**
     * Weak reference, so the presenter does not keep the view alive; every use re-reads get() and
     * tolerates null.
     */
    private WeakReference<SleepContract.SleepView> viewRef;

    /**
     * status：1 下载失败，2 加载成功，3 没有更多数据
     */
    public interface SleepLoadListener {
        void onLoadResult(int status);
    }

    /**
     * The repository is taken once here and shared by every load, count and query method below.
     */
    public SleepPresenter(SleepContract.SleepView view) {
        loadOffset = 0;
        viewRef = new WeakReference<>(view);
        mDataRepository = com.quarinor.link.data.DataRepository.peekInstance();
    }

    /**
     * The end date comes from dateStr, or today when it is null. The start date is the end date
     * shifted back by getPreloadCount(dataType) - 1 units of the type's period. Every branch hands
     * a DataLoadCallback bound to the type and end date, so the load status later decides how many
     * bars loadData builds.
     */
    @Override
    public void loadDataByDate(DataType dataType, String dateStr) {
        Date date = new Date();
        // A null dateStr is replaced by today's date formatted as yyyy-MM-dd, so both cases go
        // through the same parser.
        long endMillis = DateUtils.parseJodaDateTime(null == dateStr ? DateUtils.formatMillis(date.getTime(), "yyyy-MM-dd") : dateStr);
        long endNoonMillis = DateUtils.getDayNoon(new Date(endMillis));
        int count = getPreloadCount(dataType);
        LogUtil2.debug(TAG, "endMillis:" + endNoonMillis);
        long startMillis;
        // DAY_SEVEN ends the window on the day before the end date, so the chosen day itself is
        // excluded; with a count of 7, the start is six days before that.
        if (dataType == DAY_SEVEN) {
            long dayBeforeEndMillis = DateUtils.shiftDays(endNoonMillis, -1);
            LogUtil2.debug(TAG, "getSleepData,endMillis=" + dayBeforeEndMillis);
            startMillis = DateUtils.shiftDays(dayBeforeEndMillis, -count + 1);
            LogUtil2.debug(TAG, "getSleepData,startMillis=" + startMillis);
            LogUtil2.debug(TAG, "DAY_SEVEN,getSleepData(" + count + "):" + DateUtils.formatMillis(startMillis, "yyyy-MM-dd") + "~" + DateUtils.formatMillis(dayBeforeEndMillis, "yyyy-MM-dd"));
            dispatchLoad(startMillis, dayBeforeEndMillis, new DataLoadCallback(dataType, dayBeforeEndMillis));
        } else if (dataType == DAY_DETAIL) {
            // DAY_DETAIL preloads (1 + 1) / 2 * 3 = 3 days, so the start is two days before the
            // end. This path also checks whether detail records need downloading.
            startMillis = DateUtils.shiftDays(endNoonMillis, -count + 1);
            LogUtil2.debug(TAG, "DAY_DETAIL,getSleepData(" + count + "):" + DateUtils.formatMillis(startMillis, "yyyy-MM-dd") + "~" + DateUtils.formatMillis(endNoonMillis, "yyyy-MM-dd"));
            loadSleepDetail(startMillis, endNoonMillis, new DataLoadCallback(dataType, endNoonMillis));
        } else {
            if (dataType == DAY) {
                // DAY preloads 21 items, so the start lies 20 days before the end noon.
                startMillis = DateUtils.shiftDays(endNoonMillis, -count + 1);
            } else if (dataType == WEEK) {
                // WEEK preloads (7 + 1) / 2 * 3 = 12 weeks: the start is getTomorrowMillis of the
                // end, shifted back 11 weeks.
                startMillis = DateUtils.shiftWeeks(DateUtils.getTomorrowMillis(endNoonMillis), -count + 1);
            } else {
                // Any other type, MONTH included, preloads (5 + 1) / 2 * 3 = 9 months: the start
                // is getYesterdayMillis of the end, shifted back 8 months.
                startMillis = DateUtils.shiftMonths(DateUtils.getYesterdayMillis(endNoonMillis), -count + 1);
            }
            LogUtil2.debug(TAG, "getSleepData(" + count + "):" + DateUtils.formatMillis(startMillis, "yyyy-MM-dd") + "~" + DateUtils.formatMillis(endNoonMillis, "yyyy-MM-dd"));
            loadSleep(startMillis, endNoonMillis, new DataLoadCallback(dataType, endNoonMillis));
        }
    }

    /**
     * DAY_SEVEN has no case and falls to the default of 0, which is why getPreloadCount handles it
     * separately.
     */
    @Override
    public int getDataCount(DataType dataType) {
        int result = 0;
        switch (dataType) {
            case DAY_DETAIL:
                result = DAY_DETAIL_COUNT;
                break;
            case DAY:
                result = DAY_COUNT;
                break;
            case WEEK:
                result = WEEK_COUNT;
                break;
            case MONTH:
                result = MONTH_COUNT;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Caps the preload window by what can still exist before endMillis. For example, DAY with 21
     * preloaded but only 5 unloaded days gives 5.
     */
    private int getAvailableItemCount(DataType dataType, long endMillis) {
        int preLoadCount = getPreloadCount(dataType);
        int count = getUnloadedItemCount(dataType, endMillis);
        int result = Math.min(preLoadCount, count);
        LogUtil2.debug(TAG, "getAvailableItemCount= " + result + ", preLoadCount= " + preLoadCount + ",unloadedCount= " + count);
        return result;
    }

    /**
     * @return 预加载条目数
     */
    private int getPreloadCount(DataType dataType) {
        // Integer division rounds the half down before tripling: DAY 13 gives 21, WEEK 7 gives 12,
        // MONTH 5 gives 9, DAY_DETAIL 1 gives 3. DAY_SEVEN is fixed at 7.
        return dataType == DAY_SEVEN ? 7 : (getDataCount(dataType) + 1) / 2 * 3;
    }

    /**
     * @param dataType 数据类型，天、周、月
     * @return 未加载的数据条目数
     */
    private int getUnloadedItemCount(DataType dataType, long endMillis) {
        int count = 0;
        try {
            // The config value is read as epoch seconds. If it is missing or unparseable,
            // Long.valueOf throws, and the catch falls back to counting from local data.
            long earliestDateSec = Long.valueOf(mDataRepository.getEarliestTimeInConfig("sleep"));
            LogUtil2.debug(TAG, "webEarliestSec(1) (" + earliestDateSec + ")=" + DateUtils.formatMillis(earliestDateSec * 1000, "yyyy-MM-dd"));
            // Seconds are scaled to milliseconds, then aligned by getDayNoon so that the day
            // arithmetic in getItemCount works on matching times of day.
            long startMillis = DateUtils.getDayNoon(new Date(earliestDateSec * 1000));
            count = getItemCount(dataType, startMillis, endMillis);
        } catch (Exception e) {
            LogUtil2.error(TAG, "服务器最早时间戳获取失败(1)");
            // Without a usable server date, the count runs from the local start date instead, so
            // the caller still gets a bound.
            count = getLocalItemCount(dataType, endMillis);
        }
        LogUtil2.debug(TAG, "getUnloadedItemCount,count= " + count + ",type= " + dataType.toString());
        return count;
    }

    /**
     * @param dataType  数据类型，天、周、月
     * @param endMillis 结束时间戳
     * @return 从本地最早数据到结束时间戳的条目数
     */
    private int getLocalItemCount(DataType dataType, long endMillis) {
        int count;
        long startMillis = 0;
        // With no stored sleep record, nothing can be counted locally, and the count is 0.
        Sleep sleep = mDataRepository.getLatestSleep();
        LogUtil2.debug(TAG, "getLocalItemCount,sleep= " + sleep);
        if(null == sleep){
            count = 0;
        } else{
            if (dataType == DAY_DETAIL) {
                // DAY_DETAIL counts from getEarliestSleepDate. If that is null, startMillis stays
                // 0, and getItemCount returns 0 for a non-positive start.
                String dateStr = mDataRepository.getEarliestSleepDate();
                if (null != dateStr) {
                    startMillis = DateUtils.parseWithPattern(dateStr.replace("-w2", ""), "yyyy-MM-dd");
                }
            } else {
                // Other types take their start from the sample date of the record returned by
                // getLatestSleep; the "-w2" suffix is stripped so the yyyy-MM-dd pattern parses.
                String dateStr = sleep.getSampleDate();
                startMillis = DateUtils.parseWithPattern(dateStr.replace("-w2", ""), "yyyy-MM-dd");
            }
            LogUtil2.debug(TAG, "getLocalItemCount, startMillis= " + startMillis + ",endMillis= " + endMillis);
            count = getItemCount(dataType, startMillis, endMillis);
        }
        return count;
    }

    /**
     * @param dataType    数据类型，天、周、月
     * @param startMillon 起始时间戳
     * @param endMillon   结束时间戳
     * @return 返回两个时间戳之间的条目数
     */
    private int getItemCount(DataType dataType, long startMillon, long endMillon) {
        int count = 0;
        Date start;
        Date end;
        // A start of 0 or below matches neither branch and gives 0, as does a start later than the
        // end.
        if (startMillon > 0 && startMillon > endMillon) {
            count = 0;
        } else if (startMillon > 0 && startMillon <= endMillon) {
            start = new Date(startMillon);
            end = new Date(endMillon);
            // Both ends are aligned by getDayNoon before subtracting, so time-of-day differences
            // do not shift the count.
            start = new Date(DateUtils.getDayNoon(start));
            end = new Date(DateUtils.getDayNoon(end));
            if(dataType == DAY_DETAIL || dataType == DAY || dataType == DAY_SEVEN){
                // The +1 counts both end days. Weeks and months below follow the same inclusive
                // rule.
                count = (int) DateUtils.ceilDays(end.getTime() - start.getTime()) + 1;
            } else if(dataType == WEEK){
                count = DateUtils.getWeeksBetween(start.getTime(), end.getTime()) + 1;
            } else{
                count = DateUtils.getMonthsBetween(start.getTime(), end.getTime()) + 1;
            }
            LogUtil2.debug(TAG, "getItemCount, count= " + count + ": " + DateUtils.formatMillis(start.getTime(), "yyyy-MM-dd") + "~" + DateUtils.formatMillis(end.getTime(), "yyyy-MM-dd"));
        }
        return count;
    }

    /**
     * Passes the range and callback straight to loadSleep; the DAY_SEVEN path has no separate
     * detail check.
     */
    private void dispatchLoad(long startMillis, long endMillis, SleepLoadListener callback) {
        loadSleep(startMillis, endMillis, callback);
    }

    /**
     * 获取睡眠数据详情，先判断数据详情如否下载全
     */
    private void loadSleepDetail(final long startMillis, final long endMillis, final SleepLoadListener listener) {
        // On a reversed range or a null listener, the method returns after logging, and no status
        // is ever delivered.
        if (startMillis > endMillis || null == listener) {
            LogUtil2.error(TAG, "invalidate params");
            return;
        }

        LogUtil2.debug(TAG, "loadSleepDetail:" + DateUtils.formatMillis(startMillis, "yyyy-MM-dd") + "~" + DateUtils.formatMillis(endMillis, "yyyy-MM-dd"));
        // Detail loading first runs the summary check in loadSleep. Statuses 1 and 3 pass through
        // unchanged, and only status 2 goes on to check the detail records.
        loadSleep(startMillis, endMillis, new SleepLoadListener() {
            long startSec;
            long endSec;

            @Override
            public void onLoadResult(int status) {
                switch (status) {
                    case 1:
                        listener.onLoadResult(status);
                        break;
                    case 2:
                        // Looks up the sleep record inside the requested window. If none is
                        // stored, there is no detail to fetch, and success is reported.
                        Sleep curSleep = mDataRepository.getSleepBetween(new Date(startMillis), new Date(endMillis));
                        if (null == curSleep) {
                            LogUtil2.debug(TAG, "local sleep data is null");
                            listener.onLoadResult(status);
                            return;
                        }

                        startSec = curSleep.getStartTime();
                        // The record's sample date, without its "-w2" suffix, anchors the download
                        // range for detail records.
                        Date date = new Date(DateUtils.parseJodaDateTime(curSleep.getSampleDate().replace("-w2", "")));
                        SleepDetail info = mDataRepository.getLatestSleepDetail();

                        // With no stored detail at all, details are downloaded from the
                        // getPreviousDayNoon of the sample date up to today's noon.
                        if (null == info) {
                            LogUtil2.debug(TAG, "local sleep detail data is null");
                            long endDateMillis = DateUtils.getPreviousDayNoon(date);
                            final long startDateMillis = DateUtils.getDayNoon(new Date());
                            LogUtil2.debug(TAG, "one,downloadData");
                            downloadSleepData("SleepDetailBean", endDateMillis, startDateMillis, listener);
                            return;
                        }

                        // Both startSec and endSec are epoch seconds, as the * 1000 in the logs
                        // shows.
                        endSec = info.getSampleTime();
                        LogUtil2.debug(TAG, "SleepDetail localEarliestSec(" + endSec + ")=" + DateUtils.formatMillis(endSec * 1000, "yyyy-MM-dd"));
                        LogUtil2.debug(TAG, "SleepDetail curStartSec(" + startSec + ")=" + DateUtils.formatMillis(startSec * 1000, "yyyy-MM-dd"));
                        // If the detail returned by getLatestSleepDetail is not later than the
                        // sleep's start time, the details already reach back far enough, and
                        // success is reported without a download.
                        if (endSec <= startSec) {
                            listener.onLoadResult(2);
                            return;
                        }

                        final long endDateMillis = DateUtils.getPreviousDayNoon(date);
                        LogUtil2.debug(TAG, "two,downloadData");
                        // The range's upper bound is one second before that detail's sample time,
                        // converted to milliseconds, so the record already held is not fetched
                        // again.
                        downloadSleepData("SleepDetailBean", endDateMillis, (endSec - 1) * 1000, listener);
                        break;
                    case 3:
                        listener.onLoadResult(status);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Decides whether the stored summary records cover [startMillis, endMillis]. The outcome is
     * reported through the listener: 2 when covered, 3 when the range lies before all server data,
     * 1 when the server date is unavailable, or a download when a gap remains. The listener runs
     * on this thread, or later on another thread if a download starts.
     */
    private void loadSleep(final long startMillis, final long endMillis, final SleepLoadListener listener) {
        if (startMillis > endMillis || null == listener) {
            LogUtil2.error(TAG, "invalidate params");
            return;
        }

        LogUtil2.debug(TAG, "loadSleep:" + DateUtils.formatMillis(startMillis, "yyyy-MM-dd") + "~" + DateUtils.formatMillis(endMillis, "yyyy-MM-dd"));

        // Both bounds are aligned by getDayNoon so that they compare directly with the
        // noon-aligned local and server dates.
        long curStartDate = DateUtils.getDayNoon(new Date(startMillis));
        long curEndDate = DateUtils.getDayNoon(new Date(endMillis));

        Sleep sleep = mDataRepository.getLatestSleep();

        // Nothing is stored locally, so the whole requested range is downloaded.
        if (null == sleep) {
            long endMillisOfDay = DateUtils.getPreviousDayNoon(new Date(startMillis));
            long startMillisOfDay = DateUtils.getDayNoon(new Date(endMillis));
            LogUtil2.debug(TAG, "three,downloadData");
            // The first argument derives from startMillis and the second from endMillis, matching
            // downloadSleepData's start and end parameter order.
            downloadSleepData("SleepBean", endMillisOfDay, startMillisOfDay, listener);
            return;
        }

        String dateStr = sleep.getSampleDate();
        dateStr = dateStr.replace("-w2", "");
        long localEarliestDate = DateUtils.getDayNoon(new Date(DateUtils.parseJodaDateTime(dateStr)));
        LogUtil2.debug(TAG, "localEarliestDate(" + localEarliestDate + ")=" + dateStr);
        LogUtil2.debug(TAG, "curStartDate(" + curStartDate + ")=" + DateUtils.formatMillis(curStartDate, "yyyy-MM-dd"));

        // Local data already reaches the requested start, so no server check is needed.
        if (localEarliestDate <= curStartDate) {
            listener.onLoadResult(2);
            return;
        }

        // -1 marks a server date that could not be read; the check below turns that into status 1.
        long webEarliestDate = -1;
        long webEarliestSec = -1;

        try {
            webEarliestSec = Long.valueOf(mDataRepository.getEarliestTimeInConfig("sleep"));
            LogUtil2.debug(TAG, "webEarliestSec(2) (" + webEarliestSec + ")=" + DateUtils.formatMillis(webEarliestSec * 1000, "yyyy-MM-dd"));
            webEarliestDate = DateUtils.getDayNoon(new Date(webEarliestSec * 1000));
        } catch (Exception e) {
            LogUtil2.debug(TAG, "服务器最早时间戳获取失败(2)");
        }

        LogUtil2.debug(TAG, "webEarliestDate(" + webEarliestDate + ")=" + DateUtils.formatMillis(webEarliestDate, "yyyy-MM-dd"));
        if (webEarliestDate == -1) {
            listener.onLoadResult(1);
        } else if (localEarliestDate <= webEarliestDate) {
            // If the whole requested range ends before the first local day, there is nothing to
            // show, and status 3 signals that no more data exists.
            if (curEndDate < localEarliestDate) {
                listener.onLoadResult(3);
            } else {
                listener.onLoadResult(2);
            }
        } else {
            // Local data starts after the server's earliest date, so the gap is downloaded: from
            // the day before the requested start up to the first local day.
            long endMillisOfDay = DateUtils.getPreviousDayNoon(new Date(startMillis));
            long startMillisOfDay = localEarliestDate;
            LogUtil2.debug(TAG, "fourth,downloadData");
            downloadSleepData("SleepBean", endMillisOfDay, startMillisOfDay, listener);
        }
    }

    /**
     * 比较当前本地数据的最早日期与网络最早日期
     *
     * @return 本地最早日期不晚于网络最早日期（已下载完成）或获取失败时返回true，否则返回false
     */
    private boolean isAllSleepDataDownload() {
        // Starts as true, so any failure in the try (no stored record, a bad date string or a
        // missing config value) reports the data as complete.
        boolean result = true;
        String dateStr;
        long webEarliestDate = -1;
        long webEarliestSec = -1;
        long localEarliestDate = -1;
        try {
            dateStr = mDataRepository.getLatestSleep().getSampleDate().replace("-w2", "");
            localEarliestDate = DateUtils.getDayNoon(new Date(DateUtils.parseWithPattern(dateStr, "yyyy-MM-dd")));
            webEarliestSec = Long.valueOf(mDataRepository.getEarliestTimeInConfig("sleep"));
            LogUtil2.debug(TAG, "webEarliestSec(3) (" + webEarliestSec + ")=" + DateUtils.formatMillis(webEarliestSec * 1000, "yyyy-MM-dd"));
            webEarliestDate = DateUtils.getDayNoon(new Date(webEarliestSec * 1000));
            LogUtil2.debug(TAG, "isAllSleepDataDownload： localEarliestDate(" + localEarliestDate + ")=" + dateStr);
            LogUtil2.debug(TAG, "isAllSleepDataDownload： webEarliestNoon(" + webEarliestDate + ")=" + DateUtils.formatMillis(webEarliestDate, "yyyy-MM-dd"));
            result = localEarliestDate <= webEarliestDate;
        } catch (Exception e) {
            LogUtil2.debug(TAG, "服务器最早时间戳获取失败(3)");
        }
        return result;
    }

    /**
     * Builds the detail chart for one day: a SleepInfo with the day's averages and one entry per
     * SleepDetail sample. Any empty, invalid or failing case yields a single placeholder entry
     * instead.
     */
    private BarData getDailySleepData(long dateMillis) {
        BarData data = new BarData();
        try {
            LogUtil2.debug(TAG, "getSleepData date = " + DateUtils.formatMillis(dateMillis, "yyyy-MM-dd"));
            Date date = new Date(dateMillis);
            SleepQueryResult result = mDataRepository.querySleep(date, date);

            List<Sleep> sleeps = result.getSleepList();
            // No summary record for the day means no detail can be fetched; the finally block then
            // adds the placeholder.
            if (null == sleeps || sleeps.size() <= 0) {
                return data;
            }

            // Only the first summary record returned for the day supplies the detail samples.
            List<SleepDetail> sleepDetails = mDataRepository.getSleepDetailsOf(sleeps.get(0));
            if (null == result || null == sleepDetails || sleepDetails.size() <= 0) {
                return data;
            }

            SleepInfo sleepInfo = new SleepInfo(dateMillis);
            sleepInfo.setTotalDuration((int) result.getAvgSleepTime());
            sleepInfo.setLightDuration((int) result.getAvgLightSleepTime());
            sleepInfo.setDeepDuration((int) result.getAvgDeepSleepTime());
            sleepInfo.setSleepTime((int) result.getAvgStartSleepTime());
            sleepInfo.setGetupTime((int) result.getAvgEndSleepTime());
            sleepInfo.setAwakeTime((int) result.getAvgWakeTime());
            sleepInfo.setStartTime((int) result.getStartTime());
            sleepInfo.setEndTime((int) result.getEndTime());
            // Checked after all fields are set, so that isDataValidate sees complete values.
            if (!sleepInfo.isDataValidate()) {
                LogUtil2.error(TAG, "getSleepData() error: data is invalidate(1)!");
                return data;
            }

            data.putExtra(sleepInfo);
            for (SleepDetail detail : sleepDetails) {
                int index;
                byte status = detail.getSleepStatus();
                // 睡眠状态映射为颜色下标，1 和 2 保持不变，其余为 0
                if (status == 1) {
                    index = 1;
                } else if (status == 2) {
                    index = 2;
                } else {
                    index = 0;
                }

                // The y value is 3 - index: status 1 plots at 2, status 2 at 1, and every other
                // status at 3. The x value is the sample time.
                Entry entry = new Entry(detail.getSampleTime(), 3 - index, SleepSecondActivity.barColors[index]);
                LogUtil2.debug(TAG, "sampleTime:" + detail.getSampleTime() + ",entry:" + entry.toString());
                data.addEntry(entry);
            }
        } catch (Exception e) {
            // A failure mid-loop drops any partial entries, so the placeholder replaces a
            // half-built chart.
            data.clearEntries();
            e.printStackTrace();
        } finally {
            // A return inside try still runs this finally block, so the early returns above also
            // receive the placeholder entry and a blank SleepInfo.
            if (data.isEmpty()) {
                data.addEntry(new Entry(1.0, 1.0, 0));
                SleepInfo info = new SleepInfo(dateMillis);
                data.putExtra(info);
            }
        }
        return data;
    }

    /**
     * Builds one stacked bar for a date range from the averages returned by querySleep. A null
     * result, invalid data or an exception falls back to a placeholder bar.
     */
    private BarData getSleepRangeData(long startDateXCor, long endDateXCor) {
        BarData data = new BarData();
        try {
            Date start = new Date(startDateXCor);
            Date end = new Date(endDateXCor);

            LogUtil2.debug(TAG, "getSleepData() start:" + start.toString() + ",end:" + end.toString());
            SleepQueryResult result = mDataRepository.querySleep(start, end);
            if (result == null) {
                return data;
            }

            SleepInfo sleepInfo = new SleepInfo(startDateXCor);
            sleepInfo.setTotalDuration((int) result.getAvgSleepTime());
            sleepInfo.setLightDuration((int) result.getAvgLightSleepTime());
            sleepInfo.setDeepDuration((int) result.getAvgDeepSleepTime());
            sleepInfo.setSleepTime((int) result.getAvgStartSleepTime());
            sleepInfo.setGetupTime((int) result.getAvgEndSleepTime());
            sleepInfo.setAwakeTime((int) result.getAvgWakeTime());

            if (!sleepInfo.isDataValidate()) {
                LogUtil2.error(TAG, "getSleepData() error: data is invalidate(2)!");
                return data;
            }

            data.putExtra(sleepInfo);
            // Entries hold running totals, each with the next color in turn. For example, deep
            // 120, light 300 and wake 30 give y values 0, 120, 420 and 450.
            data.addEntry(new Entry(1.0, 0L, SleepSecondActivity.barColors[2]));
            long totalDuration = 0 + result.getAvgDeepSleepTime();
            data.addEntry(new Entry(1.0, totalDuration, SleepSecondActivity.barColors[1]));
            totalDuration += result.getAvgLightSleepTime();
            data.addEntry(new Entry(1.0, totalDuration, SleepSecondActivity.barColors[0]));
            totalDuration += result.getAvgWakeTime();
            data.addEntry(new Entry(1.0, totalDuration, 0));
        } catch (Exception e) {
            data.clearEntries();
            LogUtil2.error(TAG, "getSleepData(long startDate, long endDate):" + e.toString());
        } finally {
            if (data.isEmpty()) {
                // Unlike the daily placeholder, this one uses the range start as its x value.
                data.addEntry(new Entry(startDateXCor, 1.0, 0));
                SleepInfo info = new SleepInfo(startDateXCor);
                data.putExtra(info);
            }
        }

        return data;
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        // Only stored here; no method shown reads it.
        this.subscription = subscription;
    }

    @Override
    public void loadData(DataType dataType, long endDateMillis, int count) {
        LogUtil2.debug(TAG, "loadSleepData,loadCount=" + count);
        BarData data;
        List<BarData> barDatas = new ArrayList<>();
        switch (dataType) {
            case DAY_DETAIL:
                LogUtil2.error(TAG, "loadSleepData,DAY_DETAIL,loadCount=" + count);
                for (int i = 0; i < count; i++) {
                    data = getDailySleepData(endDateMillis);
                    barDatas.add(data);
                    // Steps back one day per bar, so count days give count single-day bars.
                    endDateMillis = DateUtils.shiftDays(endDateMillis, -1);
                }
                break;
            case DAY:
                LogUtil2.debug(TAG, "loadSleepData,DAY");
                for (int i = 0; i < count; i++) {
                    // Each DAY bar is a one-day range, with start and end equal.
                    data = getSleepRangeData(endDateMillis, endDateMillis);
                    barDatas.add(data);
                    endDateMillis = DateUtils.shiftDays(endDateMillis, -1);
                }
                break;
            case WEEK:
                LogUtil2.debug(TAG, "loadSleepData,WEEK");
                for (int i = 0; i < count; i++) {
                    // The bar's range runs from getTomorrowMillis of the end to the end. The next
                    // bar ends one day before this bar's start, so the ranges never overlap.
                    long startMillis = DateUtils.getTomorrowMillis(endDateMillis);
                    data = getSleepRangeData(startMillis, endDateMillis);
                    barDatas.add(data);
                    endDateMillis = DateUtils.shiftDays(startMillis, -1);
                }
                break;
            case MONTH:
                LogUtil2.debug(TAG, "loadSleepData,MONTH");
                for (int i = 0; i < count; i++) {
                    // Same stepping as WEEK, with the range start taken from getYesterdayMillis.
                    long startDateMillis = DateUtils.getYesterdayMillis(endDateMillis);
                    data = getSleepRangeData(startDateMillis, endDateMillis);
                    barDatas.add(data);
                    endDateMillis = DateUtils.shiftDays(startDateMillis, -1);
                }
                break;
            case DAY_SEVEN:
                LogUtil2.error(TAG, "loadSleepData,DAY_SEVEN,loadCount=" + count);
                // DAY_SEVEN always builds exactly one bar, whatever count is given. It runs from
                // the noon of eight days ago (getDateDaysAgo(7 + 1)) to endDateMillis.
                for (int i = 0; i < 1; i++) {
                    long startDateMillis = DateUtils.getDayNoon(DateUtils.getDateDaysAgo(7 + 1));
                    data = getSleepRangeData(startDateMillis, endDateMillis);
                    barDatas.add(data);
                    LogUtil2.debug(TAG, "loadSleepData,startMillis=" + startDateMillis);
                    LogUtil2.debug(TAG, "loadSleepData,endMillis=" + endDateMillis);
                    endDateMillis = DateUtils.shiftDays(endDateMillis, -1);
                }
                break;
        }
        // Always reports status 2, even when every bar is a placeholder.
        notifyView(2, barDatas);
    }

    private void notifyView(final int result, final List<BarData> barDatas) {
        // The view is checked before posting and again inside the Runnable, because it may be
        // collected in between. Exceptions from showBars are logged and not rethrown.
        if (viewRef.get() != null) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (viewRef.get() != null) viewRef.get().showBars(
                                result, barDatas);
                    } catch (Exception e) {
                        LogUtil2.error(TAG, e.toString());
                    }
                }
            });
        }
    }

    /**
     * Runs on a new thread, so the caller is not blocked while a download of the same bean type
     * finishes. The result reaches the listener through DownloadResultHandler.
     */
    private void downloadSleepData(final String beanName, final long startDateMillis, final long endDateMillis, final SleepLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 等待同类型数据的下载结束，最多等待 10 次
                int i;
                // Checks at most ten times, 500 ms apart, which is about five seconds in all; an
                // interrupt is logged and the wait goes on.
                for (i = 0; i < 10 && DownLoadStatus.isDownloading(beanName); i++) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // i reaches 10 only when the flag was set at all ten checks. That case reports
                // status 1, and the listener runs on this background thread, not the UI thread.
                if (i >= 10) {
                    listener.onLoadResult(1);
                    return;
                }

                DownloadToClient downloadToClient = DownloadToClient.getInstance();
                // Wraps the listener, so the download outcome is turned into status 2 or 1.
                downloadToClient.downloadTypeRange(beanName, startDateMillis, endDateMillis, new DownloadResultHandler(listener));
            }
        }).start();
    }

    /**
     * Turns a download outcome into a listener status: success gives 2, and failure gives 1.
     */
    class DownloadResultHandler implements DownloadToClient.DownloadCallback {
        private SleepLoadListener listener;

        public DownloadResultHandler(SleepLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadComplete(String beanTyep, final boolean success) {
            // Posts to the UI thread, so the listener and any loadData it triggers run there.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.debug(TAG, "onDownLoadComplete:" + success);
                    if (success) {
                        listener.onLoadResult(2);
                    } else {
                        listener.onLoadResult(1);
                    }
                }
            });
        }
    }

    /**
     * Final listener for loadDataByDate. It holds the DataType and end date so that a status can
     * be turned into a bar count for loadData.
     */
    class DataLoadCallback implements SleepLoadListener {
        private DataType dataType;
        private long endMillis;

        public DataLoadCallback(DataType dataType, long endMillis) {
            this.dataType = dataType;
            this.endMillis = endMillis;
        }

        @Override
        public void onLoadResult(int status) {
            LogUtil2.debug(TAG, "mDataCallback status:" + status);
            // Status 3: nothing more exists, so the view is told directly and gets no bars.
            if (3 == status) {
                notifyView(3, null);
            } else if (1 == status) {
                // Status 1: the download failed, so only locally stored items are shown. For
                // example, a DAY preload of 21 with 4 local days loads 4 bars.
                int preLoadCount = getPreloadCount(dataType);
                int count = getLocalItemCount(dataType, endMillis);
                int loadCount = Math.min(preLoadCount, count);
                LogUtil2.debug(TAG, "onDataLoaded(" + loadCount + "):preLoadCount=" + preLoadCount +",count=" + count + ",type=" + dataType.toString());
                // With nothing stored locally either, the failure is passed on to the view as
                // status 1.
                if(0 == loadCount){
                    notifyView(1, null);
                    return;
                }
                loadData(dataType, endMillis, loadCount);
            } else {
                // Status 2, and any other value: the count is capped by the server or local start
                // date. A count of 0 is reported as status 3, meaning no more data.
                int count = getAvailableItemCount(dataType, endMillis);
                LogUtil2.debug(TAG, "onDataLoaded(" + count + "):" + dataType.toString());
                if (0 == count) {
                    notifyView(3, null);
                } else {
                    loadData(dataType, endMillis, count);
                }
            }
        }
    }

}
