/*
 * Refreshes per-sport statistics and lifetime totals from the server and stores them in
 * DataRepository. refreshStatisticalData fetches a list of server entries on an IO thread and
 * hands them to saveStatisticalSport. For every sport type id from SportUtils,
 * saveStatisticalSport combines three inputs: the locally stored entry updated with the newest
 * unsynced sport, the server entry of that type, and day counts of unsynced sports from
 * getUnsyncSportDayCounts. refreshTotalStatisticalData separately writes the server's totals under
 * fixed keys. The class has no instance fields, so the singleton and the static methods share only
 * the values the repository stores.
 */
package com.quarinor.link.transaction.request2;

import com.google.gson.Gson;
import com.quarinor.link.util.SportUtils;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.SportTotal;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Merges local, server and unsynced-day sport statistics per sport type and stores each result as
 * JSON through saveSportDataValue, keyed by sport type.
 */
public class StatisticalSportManager {

    private static final String TAG = "StatisticalSport";

    /**
     * Private so that the only instance comes from SingletonHolder.
     */
    private StatisticalSportManager() {

    }

    /**
     * Returns the instance built when SingletonHolder is first loaded, which the JVM does lazily
     * and once.
     */
    public static final StatisticalSportManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Starts the request and returns at once; subscription and callbacks run on IO scheduler
     * threads, so stored values change some time after this call, and errors are only logged.
     */
    public static void refreshStatisticalData() {
        LogUtil2.debug(TAG, "refreshSportStatisticalData");
        DataRepository.peekInstance().fetchStatisticalSports().subscribeOn(Schedulers.io()).observeOn(
                Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "refreshDataFromNetWork onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.error(TAG, "refreshDataFromNetWork onError e = " + e);
                    }

                    @Override
                    public void onNext(Object result) {
                        handleResponse((CommonResponse<List<StatisticalSport>>) result);
                    }

                    public void handleResponse(CommonResponse<List<StatisticalSport>> response) {
                        List<StatisticalSport> data = response.getData();
                        LogUtil2.debug(TAG, response.getCode());
                        // Only code "0" with a non-null list is stored; any other code or a null
                        // list leaves every stored entry untouched.
                        if (!"0".equals(response.getCode()) || data == null) {
                            return;
                        }
                        if (data.isEmpty()) {
                            LogUtil2.debug(TAG, "list empty!");
                        }
                        LogUtil2.debug(TAG, "data:" + data);
                        // The instanceof test looks at the first element because the cast above
                        // cannot check the list's element type at runtime. An empty list still
                        // passes, so every sport type is rewritten from local entries and day
                        // counts alone, and the web sport count becomes 0.
                        if (data.isEmpty() || data.get(0) instanceof StatisticalSport) {
                            saveStatisticalSport(data, true);
                        }
                    }
                });
    }

    /**
     * Fetches the server's sport totals and keeps them as the stored totals ("total_distance",
     * "total_num", ... in the train plan values), which a watch sync then adds to.
     */
    public static void refreshTotalStatisticalData() {
        DataRepository.peekInstance().fetchSportTotal().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonResponse<SportTotal>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.error(TAG, "refreshTotalStatisticalData onError e = " + e);
                    }

                    @Override
                    public void onNext(CommonResponse<SportTotal> response) {
                        SportTotal total = response.getData();
                        // Same rule as the list request: nothing is written unless the code is "0"
                        // and data is present.
                        if (!"0".equals(response.getCode()) || total == null) {
                            return;
                        }
                        DataRepository repository = DataRepository.peekInstance();
                        // Each value is stored as its String.valueOf text under its own key,
                        // replacing the previous value.
                        repository.saveSportData("total_distance", String.valueOf(total.getTotal_distance()));
                        repository.saveSportData("total_num", String.valueOf(total.getTotal_num()));
                        repository.saveSportData("total_time", String.valueOf(total.getTotal_time()));
                        repository.saveSportData("total_cal", String.valueOf(total.getTotal_cal()));
                        repository.saveSportData("max_distance", String.valueOf(total.getMax_distance()));
                        repository.saveSportData("max_time", String.valueOf(total.getMax_time()));
                        repository.saveSportData("min_pace", String.valueOf(total.getMin_pace()));
                    }
                });
    }

    /**
     * For each sort index, merges the stored local entry, the server entry and the day counts,
     * then overwrites "statistical_sport" + type. With isNetData the raw server entry is also kept
     * under "statistical_sport_net" + type, and the summed server totals go to setWebSportCount.
     */
    private static void saveStatisticalSport(List<StatisticalSport> list, boolean isNetData) {
        Gson gson = new Gson();
        // All three inputs are read once before the loop, so each sport type is computed from the
        // same snapshot of local and server data.
        Map<Integer, Integer> unSyncDays = getUnsyncSportDayCounts();
        Map<Integer, StatisticalSport> localStatisticalSportMap = getLocalStatisticalSportMap();
        Map<Integer, StatisticalSport> netStatisticalSportMap = buildNetSportMap(list);
        int webSportCount = 0;

        // Only ids from SportUtils are processed; a server entry whose type is not among them is
        // neither merged, stored nor counted.
        for (int sportType : SportUtils.getSportTypeIds()) {
            LogUtil2.debug(TAG, "saveStatisticalSport sportType=" + sportType);
            LogUtil2.debug(TAG, "saveStatisticalSport unsyncSportMap.get(sportType)=" + unSyncDays
                    .get(sportType));
            LogUtil2.debug(TAG,
                    "saveStatisticalSport localStatisticalSportMap.get(sportType)=" +
                            localStatisticalSportMap
                                    .get(sportType));
            LogUtil2.debug(TAG,
                    "saveStatisticalSport netStatisticalSportMap.get(sportType)=" +
                            netStatisticalSportMap
                                    .get(sportType));
            // The local and server entries may be null here, but the per-type day count is always
            // present because getUnsyncSportDayCounts fills every id. The last argument, the
            // key-100 count, is the same for every type.
            StatisticalSport finalData = StatisticalSport.calculate(localStatisticalSportMap
                            .get(sportType),
                    netStatisticalSportMap.get(sportType), unSyncDays.get(sportType),
                    unSyncDays.get(100));

            if (isNetData) {
                if (netStatisticalSportMap.get(sportType) != null) {
                    // Example: server entries for two types with total counts 12 and 3 give a web
                    // sport count of 15; types with no server entry add nothing.
                    webSportCount += netStatisticalSportMap.get(sportType).getTotalCount();
                    DataRepository.peekInstance().saveSportDataValue(
                            "statistical_sport_net" + sportType, gson.toJson
                                    (netStatisticalSportMap.get(sportType)));
                }
            }

            // Written on every pass, even when both the local and the server entry are null, so
            // every type's stored value is replaced on each run.
            DataRepository.peekInstance().saveSportDataValue("statistical_sport" + sportType, gson
                    .toJson(finalData));
        }
        if (isNetData) {
            LogUtil2.debug(TAG, "saveStatisticalSport webSportCount=" + webSportCount);
            DataRepository.peekInstance().setWebSportCount(webSportCount);
        }
    }

    /**
     * Maps each sort index to the number of distinct days among the sports getUnsyncedSportsByType
     * returns for it.
     */
    public static Map<Integer, Integer> getUnsyncSportDayCounts() {
        // Every sport type id gets an entry, 0 when it has no unsynced sports, so lookups by type
        // id never return null.
        Map<Integer, Integer> ret = new HashMap<>();

        for (int sportType : SportUtils.getSportTypeIds()) {
            List<Sport> sportList = DataRepository.peekInstance().getUnsyncedSportsByType(sportType);
            int dayCount = countSportDays(sportList);
            LogUtil2.debug(TAG, "getAllUnsyncSportList dayCount = " + dayCount);
            ret.put(sportType, dayCount);
        }

        // key 100 holds the day count over all sports
        List<Sport> sportList = DataRepository.peekInstance().getZeroSyncSports();
        ret.put(100, countSportDays(sportList));

        return ret;
    }

    /**
     * Builds the local side of the merge: the stored entry per type, tagged with its type. When
     * that type has a newest unsynced sport, the entry's recent start time, distance and used time
     * are replaced with that sport's values.
     */
    private static Map<Integer, StatisticalSport> getLocalStatisticalSportMap() {
        Map<Integer, StatisticalSport> map;
        try {
            map = new HashMap<>();
            for (int sportType : SportUtils.getSportTypeIds()) {
                StatisticalSport statisticalSport = DataRepository.peekInstance()
                        .getStatisticalSport(sportType);
                if (statisticalSport != null) {
                    statisticalSport.setSportType(sportType);
                    Sport sport = DataRepository.peekInstance().getNewestUnsyncedSportByType(sportType);
                    if (sport != null) {
                        statisticalSport.setRecentStartTime(sport.getStartTime());
                        statisticalSport.setRecentDistance(sport.getDistance());
                        statisticalSport.setRecentUseTime(sport.getUsedTime());
                    }
                }
                // Types with no stored entry are still put with a null value, so the map has a key
                // for every id.
                map.put(sportType, statisticalSport);
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "getLoacalStatisticalSport e = " + e);
            e.printStackTrace();
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Keys server entries by their own sport type; null entries are skipped, and a later entry
     * with the same type replaces an earlier one.
     */
    private static Map<Integer, StatisticalSport> buildNetSportMap(List<StatisticalSport> list) {
        Map<Integer, StatisticalSport> map = new HashMap<>();
        for (StatisticalSport statisticalSport : list) {
            if (statisticalSport != null) {
                map.put(statisticalSport.getSportType(), statisticalSport);
            }
        }
        return map;
    }

    // counts the distinct days on which the given sports started
    private static int countSportDays(List<Sport> sportList) {
        // Keyed by year, month and day. The formatted date needs at least three dash-separated
        // parts.
        Set<String> resultSet = new HashSet<>();

        for (Sport sport : sportList) {
            // Start times are in seconds; the literal 1000L makes the product a long before
            // DateUtils formats it.
            String date = DateUtils.formatDateMillis(sport.getStartTime() * 1000L);
            String[] dates = date.split("-");
            // Example: sports starting at 08:00 and 21:00 on the same date give one key and count
            // as one day; an empty list gives 0.
            resultSet.add(dates[0] + "年" + dates[1] + "月" + dates[2] + "日");
        }

        return resultSet.size();
    }

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, on the first
     * getInstance call.
     */
    private static class SingletonHolder {

        private static final StatisticalSportManager instance = new StatisticalSportManager();
    }
}
