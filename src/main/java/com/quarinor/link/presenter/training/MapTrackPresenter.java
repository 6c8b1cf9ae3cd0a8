/*
 * Loads one recorded sport session and turns its stored samples into what the training view shows:
 * heart-rate data, map tracks coloured by speed with kilometre markers, per-unit speed splits and
 * personal-best notices. loadSport starts buildTrackAsync. On a worker thread that reads indoor or
 * GPS rows from DataRepository, builds a fresh SportDetails through computeSportDetails and
 * buildPdrPath, and posts it to the view on the UI thread. When isSportDataComplete reports rows
 * missing, downloadSportRecords fetches them and redrawTrack repeats the build. buildOptimizedPath
 * and buildUnfilteredPaths later read the raw and converted points left in mSportDetails, and they
 * colour points with the speed range buildPdrPath copies from the shared PathOptimizer. saveSport
 * separately loads or derives SportRecord rows on an RxJava io thread, then on the main thread
 * fills the static speedInfos list and the personalBests list for the view's speed chart.
 */
package com.quarinor.link.presenter.training;

import android.support.v4.graphics.ColorUtils;
import android.util.Log;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.SampleTimePoint;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportDetails;
import com.quarinor.link.data.model.SportHeartRateHelp;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.SportRecordParser;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.transaction.map.PathOptimizer;
import com.quarinor.link.transaction.map.PhiLatLng;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SportUtils;
import com.quarinor.link.util.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MapTrackPresenter implements SportTrainContract.SportTrainPresenter {

    private static final String TAG = "MapTrackPresenter";
    /**
     * Set once in the constructor and nulled by destroy. The download callbacks, the UI-thread
     * runnables, the saveSport subscriber and speedToColor check it for null first, so work
     * finishing after destroy does not reach the view.
     */
    private SportTrainContract.SportTrainView view;
    /**
     * One optimizer serves every path builder. Its smoothing settings are written just before each
     * smoothPathFull call, and buildPdrPath reads its maxSpeedSeen and minSpeedSeen afterwards.
     */
    private PathOptimizer pathOptimizer;
    private DataRepository mDataRepository;
    private SportHeartRateHelp heartRateHelper;
    /**
     * Path optimization runs only while this is above zero and optimizeEnabled is true. At zero,
     * buildOptimizedPath and buildPdrPath draw the converted points unchanged.
     */
    private int smoothLevel = 2;
    private float filterThreshold = 0.3f;
    /**
     * Passed to setMaxSpeed after truncation to int, so 22f becomes 22.
     */
    private float speedThreshold = 22f;
    private boolean optimizeEnabled = true;
    /**
     * Written by the download callbacks in downloadSportRecords. Only hasRunGps decides whether a
     * redraw follows.
     */
    private boolean hasRunRecord;
    private boolean hasRunGps;
    /**
     * Hold the rows read by the last buildTrackAsync on its worker thread, or an empty list when
     * the repository returned null. processMapDebug rebuilds from runGpsList, and destroy clears
     * and nulls both.
     */
    private List<RunIndoor> runIndoorList;
    private List<RunGps> runGpsList;
    /**
     * The sport from the latest loadSport or saveSport call. The download callbacks redraw this
     * field rather than the argument given to downloadSportRecords, and saveSport's record parsing
     * reads it too.
     */
    private Sport sport;
    /**
     * Replaced by a new object in every computeSportDetails call and attached to that sport.
     * Results written later by buildOptimizedPath or the unfiltered builders therefore land only
     * on the details of the most recent build.
     */
    private SportDetails mSportDetails;
    /**
     * Static, so every presenter instance shares it. Inside saveSport's subscriber, dedupeRecords
     * clears it and then fillSpeedInfos appends one entry per record after the first.
     */
    private static List<KmSpeedInfo> speedInfos = new ArrayList<>();
    /**
     * Divisor that groups rounded record distances into buckets when fillSpeedInfos decides which
     * entry is a last partial unit. saveSport sets 10 for types 5 and 6 and 100 otherwise, and
     * leaves it unchanged for sports too short to load records.
     */
    private int kmUnit = 100;
    /**
     * Start at opposite extremes and are overwritten only by buildPdrPath, from the optimizer's
     * last run. speedToColor maps every point's speed into this range.
     */
    private float speedMax = -Integer.MAX_VALUE;
    private float speedMin = Integer.MAX_VALUE;
    /**
     * Colours for the lowest, middle and highest speed, fetched from the view on first use by
     * speedToColor.
     */
    private int[] speedColors = null;
    /**
     * Texts of the personal bests reached by the current sport, rebuilt by buildPersonalBestTips
     * and passed to the view's speed chart.
     */
    private List<String> personalBests = new ArrayList<>();

    /**
     * Takes the repository singleton and creates the heart-rate helper and path optimizer. Nothing
     * is loaded until loadSport or saveSport is called.
     */
    public MapTrackPresenter(SportTrainContract.SportTrainView view) {
        this.view = view;
        mDataRepository = DataRepository.peekInstance();
        heartRateHelper = new SportHeartRateHelp();
        pathOptimizer = new PathOptimizer();
    }

    /**
     * Fetches the sample tables for the sport's time window, then redraws the track if the table
     * the track is built from delivered rows. Both requests are issued back to back without
     * waiting, and only the second request's callback leads to a redraw.
     */
    @Override
    public void downloadSportRecords(Sport sport) {
        Log.d(TAG, "loadServerSportData: ");
        // Without a network the method only shows a toast, so loading is never shown and no redraw
        // happens.
        if (!AppUtils.isNetworkAvailable()) {
            ToastHelper.showToastRes(R.string.please_check_net);
            return;
        }
        // Sports that isOutdoors rejects and that are not type 7 use the indoor table; every other
        // sport, type 7 included, uses the GPS table. The same test picks the table in
        // countRecords, getSampleTimePoint, buildTrackAsync and saveSport, so all of them must
        // stay in step.
        if (!isOutdoors(sport) && (sport.getSportType() != 7)) {
            if (view != null) {
                view.showLoading();
            }
            // The window starts 3 before the sport's start, and both ends are multiplied by 1000.
            // For example, a start of 100 and an end of 400 request from 97000 to 400000.
            DownloadToClient.getInstance().downloadTypeOptional("RunRecordBean", true,
                    (sport.getStartTime() - 3L) * 1000L,
                    sport.getEndTime() * 1000L, new DownloadToClient.DownloadCallback() {
                @Override
                public void onDownloadComplete(String tableName, boolean hasRecord) {

                }
            });
            // Only the indoor table's callback triggers the redraw, and only when records arrived.
            DownloadToClient.getInstance()
                    .downloadTypeOptional("RunIndoorBean", true,
                            (sport.getStartTime() - 3L) * 1000L, sport.getEndTime() * 1000L,
                            new DownloadToClient.DownloadCallback() {
                                @Override
                                public void onDownloadComplete(String tableName, boolean hasRecord) {
                                    // Loading is hidden whenever the view is still attached, even
                                    // with no rows. The redraw uses the sport field set by
                                    // loadSport.
                                    if (view != null) {
                                        view.hideLoading();
                                        if (hasRecord) {
                                            redrawTrack(MapTrackPresenter.this.sport);
                                        }
                                    }
                                }
                            });
        } else {
            if (view != null) {
                view.showLoading();
            }
            DownloadToClient.getInstance().downloadTypeOptional("RunRecordBean", true,
                    (sport.getStartTime() - 3L) * 1000L,
                    sport.getEndTime() * 1000L, new DownloadToClient.DownloadCallback() {
                @Override
                public void onDownloadComplete(String tableName, boolean hasRecord) {
                    // This callback only records the result in hasRunRecord. It neither hides
                    // loading nor redraws.
                    hasRunRecord = hasRecord;
                }
            });
            DownloadToClient.getInstance()
                    .downloadTypeOptional("RunGpsBean", true,
                            (sport.getStartTime() - 3L) * 1000L, sport.getEndTime() * 1000L,
                            new DownloadToClient.DownloadCallback() {
                                @Override
                                public void onDownloadComplete(String tableName, boolean hasRecord) {
                                    // As in the indoor branch, only the second table's callback
                                    // hides loading and triggers redrawTrack, and the redraw
                                    // happens only when rows arrived.
                                    hasRunGps = hasRecord;
                                    if (view != null) {
                                        view.hideLoading();
                                        if (hasRunGps) {
                                            redrawTrack(MapTrackPresenter.this.sport);
                                        }
                                    }
                                }
                            });
        }

    }

    //表是否同步完成
    @Override
    public boolean isSportDataComplete(Sport sport) {
        // Decides whether the local rows cover the sport. A positive getPara() is taken as the
        // expected row count, and countRecords must reach it. Otherwise the first and last sample
        // times must each lie within 20 of the sport's start and end. A null SampleTimePoint
        // leaves the result false.
        boolean isExist = false;
        long sportRecodCount = sport.getPara();
        if (sportRecodCount > 0) {
            // countRecords returns -1 when the repository gives null. That can never reach a
            // positive para, so the check fails.
            int count = countRecords(sport);
            Log.d(TAG, "checkSportData para " + sportRecodCount + " and  " + count);
            isExist = count >= sportRecodCount;
        } else {
            SampleTimePoint res = getSampleTimePoint(sport);
            if (res != null) {
                long maxSampleTime = res.getMaxSampleTime();
                long minSampleTime = res.getMinSampleTime();
                long startTime = sport.getStartTime();
                long endTime = sport.getEndTime();
                // Both gaps must be under 20. Start 1000 and end 2000 pass with samples from 1012
                // to 1985, but fail if the first sample is at 1020.
                if (Math.abs(minSampleTime - startTime) < 20 && Math.abs(endTime - maxSampleTime)
                        < 20) {
                    isExist = true;
                }
                LogUtil2.debug(TAG, "checkSportData  startTime: " + startTime + " -> "
                        + minSampleTime);
                LogUtil2.debug(TAG, "checkSportData  endTime: " + endTime + "  -> " + maxSampleTime);
            }
        }
        Log.d(TAG, "checkSportData  exist: " + isExist);
        return isExist;
    }

    /**
     * Counts the stored rows for the sport in whichever table the indoor/GPS test selects, or
     * returns -1 if the repository gives null.
     */
    private int countRecords(Sport sport) {
        if (!isOutdoors(sport) && (sport.getSportType() != 7)) {
            List<RunIndoor> res =
                    DataRepository.peekInstance().getRunIndoorsOf(sport.getId());
            return res != null ? res.size() : -1;
        } else {
            List<RunGps> res = DataRepository.peekInstance().getRunGpsByTag(sport.getId());
            return res != null ? res.size() : -1;
        }
    }

    /**
     * Asks the repository for the earliest and latest sample times of the sport in the table
     * chosen by the same indoor/GPS test.
     */
    private SampleTimePoint getSampleTimePoint(Sport sport) {
        if (!isOutdoors(sport) && (sport.getSportType() != 7)) {
            return mDataRepository
                    .getSampleTimePoint(sport.getId(), "RunIndoorBean");
        } else {
            return mDataRepository
                    .getSampleTimePoint(sport.getId(), "RunGpsBean");
        }
    }

    /**
     * Stores the sport, starts the background build with showDetails false, and downloads rows
     * when the local data looks incomplete. A null sport is ignored.
     */
    public void loadSport(Sport sport) {
        if (sport != null) {
            this.sport = sport;
            buildTrackAsync(sport, false);
            // The build thread has already started when this check runs, so the first view is
            // built from whatever rows are local. A download then rebuilds through redrawTrack
            // with showDetails true. This local shadows the field of the same name, which stays
            // unchanged.
            boolean hasRunRecord = isSportDataComplete(sport);
            if (!hasRunRecord) {
                downloadSportRecords(sport);
            }
        }
    }

    /**
     * Looks the sport up locally by tag and, if found, loads and returns it. If it is missing and
     * a view is attached, the RunBean table is downloaded, and when that finishes loading is
     * hidden and an error naming the tag is shown whatever the result. The method returns null at
     * once in that case.
     */
    public Sport findSport(final String tag, int tab, final long startTime, final long endTime) {
        Sport s = mDataRepository.getSportById(tag);
        if (s != null) {
            loadSport(s);
        } else {
            if (view != null) {
                view.showLoading();
                // This window opens 5000 before the start, after multiplying by 1000: a start of
                // 100 gives 95000.
                DownloadToClient.getInstance()
                        .downloadTypeOptional("RunBean", true,
                                startTime * 1000 - 5000, endTime * 1000,
                                new DownloadToClient.DownloadCallback() {
                                    @Override
                                    public void onDownloadComplete(String tableName, boolean hasRecord) {
                                        if (view != null) {
                                            view.hideLoading();

                                            view.showErrorMessage(tag);
                                        }
                                    }
                                });
            }
        }
        return s;
    }


    /**
     * Holds the most recent build thread. Each buildTrackAsync call replaces it without stopping a
     * thread already running.
     */
    Thread trackThread;
    /**
     * Reads the sport's rows on a new thread, computes its SportDetails and posts them to the view
     * on the UI thread, passing showDetails through. The row-list fields and mSportDetails are
     * replaced from this thread, while buildOptimizedPath and the other builders read them from
     * their caller's thread. A null targetSport does nothing.
     */
    public void buildTrackAsync(final Sport targetSport, final boolean showDetails) {
        if (targetSport != null) {
            trackThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SportDetails details;
                        if (!isOutdoors(targetSport) && (targetSport.getSportType() != 7)) {
                            runIndoorList = DataRepository.peekInstance()
                                    .getRunIndoorsOf(targetSport.getId());
                            // A null result becomes an empty list, so computeSportDetails runs on
                            // an empty list rather than on null.
                            if (runIndoorList == null) {
                                runIndoorList = new ArrayList<>();
                            }
                            details = computeSportDetails(targetSport, runIndoorList);

                            // The result is posted to the UI thread. The view is checked when the
                            // runnable runs, because destroy may have cleared it in the meantime.
                            AppUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.showSportDetails(targetSport, details,
                                                showDetails);
                                    }

                                }
                            });
                        } else {
                            runGpsList = DataRepository.peekInstance()
                                    .getRunGpsByTag(targetSport.getId());
                            if (runGpsList == null) {
                                runGpsList = new ArrayList<>();
                            }
                            details = computeSportDetails(targetSport, runGpsList);
                            // Must come after computeSportDetails, because that call replaces the
                            // sport's details object. buildOptimizedPath later reads the raw GPS list
                            // from it.
                            targetSport.getSportDetails().setRunGpsRes(runGpsList);
                            AppUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.showSportDetails(targetSport, details,
                                                showDetails);
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        // Any exception during the build is printed and swallowed, so the view
                        // receives no details for this run.
                        e.printStackTrace();
                    }
                }
            });

            trackThread.start();
        }
    }


    /**
     * Posts the rebuild to the UI thread, which then starts another background build with
     * showDetails true. The download callbacks call it after rows arrive.
     */
    public void redrawTrack(final Sport sport) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buildTrackAsync(sport, true);
            }
        });
    }

    /**
     * Builds a fresh SportDetails and attaches it to the sport before anything else. It adds the
     * heart-rate list unless the sport is type 5, then runs buildPdrPath.
     */
    private SportDetails computeSportDetails(Sport sport, List points) {
        mSportDetails = new SportDetails();
        sport.setSportDetails(mSportDetails);
        if (sport.getSportType() != 5) {
            List<Integer> heartList = heartRateHelper.calculateHeartRate(points, sport);
            mSportDetails.setHeartList(heartList);
        }
        // The raw list type lets the same call take indoor or GPS rows. buildPdrPath returns at
        // once for types that isOutdoors rejects, so it never casts indoor rows to GPS rows.
        buildPdrPath(sport, points);
        return mSportDetails;
    }

    /**
     * Converts the raw GPS rows stored in mSportDetails into PhiLatLng points and smooths them. It
     * then writes the drawable path, per-point colours and kilometre markers back to mSportDetails
     * and tells the view to draw. It needs a finished GPS build first. It calls the view directly
     * instead of posting to the UI thread as buildTrackAsync does. With no rows or no usable
     * points it hides loading and returns.
     */
    @Override
    public void buildOptimizedPath() {
        Log.d(TAG, "getResPath()");
        view.showLoading();
        List<RunGps> points = mSportDetails.getRunGpsRes();

        List<PhiLatLng> validGpsPoints = new ArrayList<>();

        // 保存gps中包含的运动暂停和距离参数
        if (points == null || points.size() == 0) {
            Log.w(TAG, "getResPath: no run gps points ");
            view.hideLoading();
            return;
        } else {
            for (int i = 0; i < points.size(); i++) {
                RunGps gps = points.get(i);
                Log.e("test", "getElevation():" + gps.getElevation() + "  getCadence():" + gps
                        .getCadence());
                // Rows with a zero in either getElevation or getCadence are skipped. Latitude
                // comes from dmToDegrees of getCadence and longitude from getElevation, and
                // LocationUtil then converts from the GPS coordinate type. Speed, pause flag,
                // distance and sample time are copied so colouring and kilometre marking can work
                // on the converted point.
                if (gps.getElevation() != 0 && gps.getCadence() != 0) {
                    LatLng gpsPoint = new LatLng(LocationUtil.dmToDegrees(gps.getCadence()),
                            LocationUtil.dmToDegrees(gps.getElevation()));
                    LatLng realPoint = LocationUtil
                            .convertCoordinate(gpsPoint, CoordinateConverter.CoordType.GPS);
                    PhiLatLng point = new PhiLatLng(realPoint.latitude, realPoint.longitude, false);
                    point.speed = gps.getSpeed();
                    point.isPause = gps.getIsPause();
                    point.distance = gps.getDistance();
                    point.sampleTime = gps.getSampleTime();
                    validGpsPoints.add(point);
                }
            }

            // Stored so buildPathWithoutKalman can reuse these points instead of converting the
            // rows again.
            mSportDetails.setValidGpsPoints(validGpsPoints);
            Log.e("test", "validGpsPoints:" + validGpsPoints.size());
            List<PhiLatLng> scalePathList = new ArrayList<>();
            if (validGpsPoints.size() == 0) {
                Log.w(TAG, "pathOptimize : no  gps");
                view.hideLoading();
                return;
            } else {

                // The settings are rewritten on every run because buildPdrPath uses the same
                // optimizer instance. Type 4 gets a noise threshold of 60, every other type 20.
                if (optimizeEnabled && smoothLevel > 0) {
                    // 设置路径优化参数
                    pathOptimizer.setSmoothDegree(smoothLevel);
                    pathOptimizer.setDistanceThreshold(filterThreshold);
                    pathOptimizer.setMaxSpeed((int) speedThreshold);
                    if (sport.getSportType() == 4) {
                        pathOptimizer.setNoiseThreshold(60);
                    } else {
                        pathOptimizer.setNoiseThreshold(20);
                    }
                    scalePathList = pathOptimizer.smoothPathFull(validGpsPoints);
                    Log.d(TAG, "getResPath(): 优化前 " + validGpsPoints.size() + " 优化后 " + scalePathList.size());
                    // An empty optimizer result falls back to the unsmoothed points, so a
                    // non-empty input always gives a drawable path.
                    if (scalePathList.size() < 1) {
                        scalePathList = validGpsPoints;
                    }
                } else {
                    scalePathList = validGpsPoints;
                }

                // pathlist and pathcolor are filled in step, so index i of each describes the same
                // point.
                List<LatLng> pathlist = new ArrayList<>();
                List<Integer> pathcolor = new ArrayList<>();
                List<PhiLatLng> kmNodePoints = new ArrayList<>();
                int km = 1;
                for (int i = 0; i < scalePathList.size(); i++) {
                    PhiLatLng wrapPoint = scalePathList.get(i);
                    pathlist.add(new LatLng(wrapPoint.latitude, wrapPoint.longitude));
                    pathcolor.add(speedToColor(wrapPoint));
                    // km is the next whole kilometre awaited. For distances 950, 1050, 1300 and
                    // 2250: at 1050 km becomes 2, and 50 is under 200, so that point is marked. At
                    // 2250 km becomes 3, but 250 is not under 200, so kilometre 2 gets no marker.
                    if (km <= (wrapPoint.distance / 1000)) {
                        km = ((int) wrapPoint.distance / 1000) + 1;
                        //整公里后200米以内生成标记
                        if ((wrapPoint.distance % 1000) < 200) {
                            wrapPoint.isKmNode = true;
                            kmNodePoints.add(wrapPoint);
                        }
                    }
                }
                mSportDetails.setPathOptimizeList(pathlist);
                mSportDetails.setColorList(pathcolor);
                mSportDetails.setKmNodePoints(kmNodePoints);
                view.hideLoading();
                view.showOptimizedPath();
            }
        }

    }

    /**
     * Both builders run on the calling thread, between showLoading and showUnfilteredPath.
     */
    @Override
    public void buildUnfilteredPaths() {
        view.showLoading();

        // The two builders are independent. The first uses the validGpsPoints from
        // buildOptimizedPath, the second the PDR points stored by buildPdrPath, and each writes
        // its own WithoutKalman fields.
        buildPathWithoutKalman();
        buildPdrPathWithoutKalman();

        view.hideLoading();
        view.showUnfilteredPath();
    }


    /**
     * Builds the same path, colour and marker lists as buildOptimizedPath, but through the
     * optimizer's filterAndSmooth instead of smoothPathFull, and stores them in the WithoutKalman
     * fields. filterAndSmooth runs regardless of optimizeEnabled and smoothLevel.
     */
    public void buildPathWithoutKalman() {
        Log.d(TAG, "getResPathWithoutKalman() ");
        //未经过优化算法处理之前的
        List<PhiLatLng> validGpsPointsWithoutkalman = new ArrayList<>();

        // Reuses the points buildOptimizedPath converted when there are any. Otherwise it rebuilds them
        // from the raw GPS list the same way.
        if (mSportDetails.getValidGpsPoints() == null || mSportDetails.getValidGpsPoints()
                .isEmpty()) {
            // 保存gps中包含的运动暂停和距离参数
            List<RunGps> Orignpoints = mSportDetails.getRunGpsRes();
            // With no raw rows it returns without writing any of the WithoutKalman fields.
            if (Orignpoints == null || Orignpoints.size() == 0) {
                Log.e("test", "null:");
                return;
            } else {
                for (int i = 0; i < Orignpoints.size(); i++) {
                    RunGps gps = Orignpoints.get(i);
                    Log.e("test", "getElevation():" + gps.getElevation() + "  getCadence():" + gps
                            .getCadence());
                    if (gps.getElevation() != 0 && gps.getCadence() != 0) {
                        LatLng gpsPoint = new LatLng(LocationUtil.dmToDegrees(gps.getCadence()),
                                LocationUtil.dmToDegrees(gps.getElevation()));
                        LatLng realPoint = LocationUtil
                                .convertCoordinate(gpsPoint, CoordinateConverter.CoordType.GPS);
                        PhiLatLng point = new PhiLatLng(realPoint.latitude, realPoint.longitude,
                                false);
                        point.speed = gps.getSpeed();
                        point.isPause = gps.getIsPause();
                        point.distance = gps.getDistance();
                        point.sampleTime = gps.getSampleTime();
                        validGpsPointsWithoutkalman.add(point);

                    }

                }
            }
        } else {
            validGpsPointsWithoutkalman = mSportDetails.getValidGpsPoints();
        }

        List<PhiLatLng> scalePathListWithoutkalman = new ArrayList<>();

        scalePathListWithoutkalman = pathOptimizer.filterAndSmooth(validGpsPointsWithoutkalman);
        Log.d(TAG, "原始轨迹：去除卡尔曼滤波前：" + validGpsPointsWithoutkalman.size() + " 去除卡尔曼滤波后：" +
                scalePathListWithoutkalman.size());
        // As in buildOptimizedPath, an empty filter result falls back to the unfiltered points.
        if (scalePathListWithoutkalman.size() < 1) {
            scalePathListWithoutkalman = validGpsPointsWithoutkalman;
        }
        List<LatLng> pathlist = new ArrayList<>();
        List<Integer> pathcolor = new ArrayList<>();
        List<PhiLatLng> kmNodePoints = new ArrayList<>();
        int km = 1;
        for (int i = 0; i < scalePathListWithoutkalman.size(); i++) {
            PhiLatLng wrapPoint = scalePathListWithoutkalman.get(i);
            pathlist.add(new LatLng(wrapPoint.latitude, wrapPoint.longitude));
            pathcolor.add(speedToColor(wrapPoint));
            // Marking sets isKmNode on the point objects themselves. When the fallback list is
            // used, the flag is therefore also set on the points stored in validGpsPoints.
            if (km <= (wrapPoint.distance / 1000)) {
                km = ((int) wrapPoint.distance / 1000) + 1;
                //整公里后200米以内生成标记
                if ((wrapPoint.distance % 1000) < 200) {
                    wrapPoint.isKmNode = true;
                    kmNodePoints.add(wrapPoint);
                }
            }
        }

        mSportDetails.setPathOptimizeListWithoutkalman(pathlist);
        mSportDetails.setColorListWithoutkalman(pathcolor);
        mSportDetails.setKmNodePointsWithoutkalman(kmNodePoints);
    }

    /**
     * Runs the PDR points stored by buildPdrPath through filterAndSmooth and stores the path,
     * colours and markers in the PdrWithoutkalman fields. When buildPdrPath found no usable
     * points, nothing is written.
     */
    public void buildPdrPathWithoutKalman() {

        Log.d(TAG, "getPdrPathWithoutKalman() ");
        List<PhiLatLng> scalePathListWithoutkalmanPdr = new ArrayList<>();
        if (mSportDetails.getValidGpsPointsPdr() != null && !mSportDetails
                .getValidGpsPointsPdr().isEmpty()) {
            List<PhiLatLng> validGpsPointsPdr = mSportDetails.getValidGpsPointsPdr();

            scalePathListWithoutkalmanPdr = pathOptimizer.filterAndSmooth(validGpsPointsPdr);
            Log.d(TAG, "Pdr轨迹：去除卡尔曼滤波前：" + validGpsPointsPdr.size() +
                    " 去除卡尔曼滤波后：" + scalePathListWithoutkalmanPdr.size());
            if (scalePathListWithoutkalmanPdr.size() < 1) {
                scalePathListWithoutkalmanPdr = validGpsPointsPdr;
            }

            List<LatLng> pathlist = new ArrayList<>();
            List<Integer> pathcolor = new ArrayList<>();
            List<PhiLatLng> kmNodePoints = new ArrayList<>();
            int km = 1;
            for (int i = 0; i < scalePathListWithoutkalmanPdr.size(); i++) {
                PhiLatLng wrapPoint = scalePathListWithoutkalmanPdr.get(i);
                pathlist.add(new LatLng(wrapPoint.latitude, wrapPoint.longitude));
                pathcolor.add(speedToColor(wrapPoint));
                if (km <= (wrapPoint.distance / 1000)) {
                    km = ((int) wrapPoint.distance / 1000) + 1;
                    // 整公里后200米以内生成标记
                    if ((wrapPoint.distance % 1000) < 200) {
                        wrapPoint.isKmNode = true;
                        kmNodePoints.add(wrapPoint);
                    }
                }
            }

            mSportDetails.setPathOptimizeListPdrWithoutkalman(pathlist);
            mSportDetails.setColorListPdrWithoutkalman(pathcolor);
            mSportDetails.setKmNodePointsPdrWithoutkalman(kmNodePoints);
        }

    }

    /**
     * Builds the PDR track for outdoor sports and stores both the converted points and the
     * smoothed path in mSportDetails. It runs inside computeSportDetails on the build thread and
     * from processMapDebug. Type 7 sports reach it with GPS rows but return at once, because
     * isOutdoors rejects them.
     */
    private void buildPdrPath(Sport sport, List points) {
        if (!isOutdoors(sport)) {
            return;
        }
        if (points == null || points.size() == 0) {
            Log.w(TAG, "pathOptimize: no run gps points ");
            return;
        }
        Log.d(TAG, "pathOptimize gpsPoints: " + points.size());
        // Unchecked cast. For the shown callers, an outdoor sport always comes with the GPS row
        // list, either from buildTrackAsync or from runGpsList.
        List<RunGps> gpsPoints = points;

        List<PhiLatLng> validGpsPointsPdr = new ArrayList<>();

        for (int i = 0; i < gpsPoints.size(); i++) {
            RunGps gps = gpsPoints.get(i);
            // Unlike buildOptimizedPath, this uses getLatitude and getLongitude. A zero in either drops
            // the point.
            if (gps.getLatitude() != 0 && gps.getLongitude() != 0) {
                LatLng gpsPoint = new LatLng(LocationUtil.dmToDegrees(gps.getLatitude()),
                        LocationUtil.dmToDegrees(gps.getLongitude()));
                LatLng realPoint = LocationUtil
                        .convertCoordinate(gpsPoint, CoordinateConverter.CoordType.GPS);
                PhiLatLng point = new PhiLatLng(realPoint.latitude, realPoint.longitude, false);

                point.speed = gps.getSpeed();
                point.isPause = gps.getIsPause();
                point.distance = gps.getDistance();
                point.sampleTime = gps.getSampleTime();
                validGpsPointsPdr.add(point);
            }
        }
        Log.e("test", "validGpsPointsPdr:" + validGpsPointsPdr.size());
        // Stored even when empty, so the empty check in buildPdrPathWithoutKalman sees it and
        // skips.
        mSportDetails.setValidGpsPointsPdr(validGpsPointsPdr);

        List<PhiLatLng> scalePathList = new ArrayList<>();
        // Returns before the colour range is touched when no row had usable coordinates.
        if (validGpsPointsPdr.size() == 0) {
            Log.w(TAG, "pathOptimize : no  gps");
            return;
        } else {
            if (optimizeEnabled && smoothLevel > 0) {
                // 设置路径优化参数
                pathOptimizer.setSmoothDegree(smoothLevel);
                pathOptimizer.setDistanceThreshold(filterThreshold);
                pathOptimizer.setMaxSpeed((int) speedThreshold);
                if (sport.getSportType() == 4) {
                    pathOptimizer.setNoiseThreshold(60);
                } else {
                    pathOptimizer.setNoiseThreshold(20);
                }
                scalePathList = pathOptimizer.smoothPathFull(validGpsPointsPdr);
                Log.d(TAG, "addGpsTrackToMap pathOptimize: 优化前 " + validGpsPointsPdr.size() + " 优化后 " + scalePathList.size());
                if (scalePathList.size() < 1) {
                    scalePathList = validGpsPointsPdr;
                }
            } else {
                scalePathList = validGpsPointsPdr;
            }
            List<LatLng> pathlist = new ArrayList<>();
            List<Integer> pathcolor = new ArrayList<>();
            List<PhiLatLng> kmNodePoints = new ArrayList<>();
            // The colour range comes from the optimizer's last run. buildOptimizedPath and the
            // without-Kalman builders colour their points with this same range, so buildPdrPath
            // must run before them.
            speedMax = pathOptimizer.maxSpeedSeen;
            speedMin = pathOptimizer.minSpeedSeen;
            int km = 1;
            for (int i = 0; i < scalePathList.size(); i++) {
                PhiLatLng wrapPoint = scalePathList.get(i);
                pathlist.add(new LatLng(wrapPoint.latitude, wrapPoint.longitude));
                pathcolor.add(speedToColor(wrapPoint));
                // Same kilometre-marker rule as in buildOptimizedPath. The first point within 200 of a
                // whole kilometre is marked, and a kilometre whose first point lands later gets no
                // marker.
                if (km <= (wrapPoint.distance / 1000)) {
                    km = ((int) wrapPoint.distance / 1000) + 1;
                    //整公里后200米以内生成标记
                    if ((wrapPoint.distance % 1000) < 200) {
                        wrapPoint.isKmNode = true;
                        kmNodePoints.add(wrapPoint);
                    }
                }
            }

            // These PDR lists are separate from the fields buildOptimizedPath writes, so both
            // tracks can be kept on the same details object.
            mSportDetails.setPathOptimizeListPdr(pathlist);
            mSportDetails.setColorListPdr(pathcolor);
            mSportDetails.setKmNodePointsPdr(kmNodePoints);

        }

    }

    /**
     * Maps a point's speed into the speedMin to speedMax range and blends the three view colours.
     * The lower half of the range fades from the first colour to the middle one, and the upper
     * half from the middle one to the last. Paused points take the track_pause colour, and a
     * zero-width range leaves the middle colour.
     */
    private int speedToColor(com.quarinor.link.transaction.map.PhiLatLng p) {
        int color;
        float speedMap = p.speed;
        // A view is needed on first use. Once fetched, the array is kept for every later point and
        // sport.
        if (speedColors == null) {
            if (view != null) {
                speedColors = view.getSpeedColors();
            }
        }
        color = speedColors[1];
        // Before buildPdrPath sets the range, speedMax and speedMin still hold their opposite
        // extremes. The span is then a large negative number, and any ordinary positive speed
        // lands at or just under 0.5, which gives essentially the middle colour.
        float speedSpan = (speedMax - speedMin);
        if (p.isPause) {
            color = AppUtils.getResources().getColor(R.color.track_pause);
        } else if (0 != speedSpan) {
            // With a range of 2 to 6, speed 3 gives 0.25, a half-way blend from the first colour
            // to the middle one. Speed 5 gives 0.75, half-way from the middle colour to the last.
            // Speeds outside the range are clamped to 0 or 1.
            float percent = (speedMap - speedMin) / speedSpan;
            percent = (percent < 0) ? 0 : percent;
            percent = (percent > 1) ? 1 : percent;
            if (percent <= 0.5) {
                color = ColorUtils.blendARGB(speedColors[0], speedColors[1], (float) (percent * 2));
            } else if (percent <= 1) {
                color = ColorUtils.blendARGB(speedColors[1], speedColors[2], (float) ((percent
                        - 0.5) * 2));
            }
        }
        return color;
    }


    public PathOptimizer getPathOptimizer() {
        return pathOptimizer;
    }

    /**
     * Rebuilds the PDR track on a new thread from the sport and runGpsList of the last load. It
     * marks the details as coming from debug and posts them to the view with showDetails true. It
     * writes to the current mSportDetails, so a build must have finished first.
     */
    public void processMapDebug() {
        Log.d(TAG, "processMapDebug: ");
        new Thread(new Runnable() {
            @Override
            public void run() {
                mSportDetails.setFromDebug(true);
                buildPdrPath(sport, runGpsList);
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null)
                            view.showSportDetails(sport, mSportDetails, true);
                    }
                });

            }
        }).start();
    }

    /**
     * Takes effect on the next build. A value of zero or below turns off smoothPathFull in both
     * path builders.
     */
    public void setSmoothLevel(int level) {
        smoothLevel = level;
    }


    /**
     * True only for sport types 1 to 5. Type 5 therefore takes the GPS branch everywhere, while
     * types outside 1 to 5 other than 7 use the indoor tables.
     */
    private boolean isOutdoors(Sport sport) {
        boolean is = (sport.getSportType() == 2 /*徒步*/
                || sport.getSportType() == 1 /*跑步*/
                || sport.getSportType() == 4/*骑行*/
                || sport.getSportType() == 3/*越野*/
                || sport.getSportType() == 5/*泳池*/
        );

        is = is && (sport != null);

        Log.d(TAG, "isOutdoors: " + is);
        return is;
    }


    /**
     * Replaces the sport field and sets the unit used to bucket record distances. Records are
     * loaded to fill the speed chart and personal-best list only when the sport is at least 100
     * long for types 5 and 6, or at least 1000 otherwise. Shorter sports get no chart.
     */
    @Override
    public void saveSport(Sport sport) {
        boolean crossHundred = false;
        this.sport = sport;
        if (this.sport.getSportType() == 6 || this.sport.getSportType() == 5) {
            if (this.sport.getDistance() < 100) {
                crossHundred = true;
            } else {
                kmUnit = 10;
            }
        } else {
            if (this.sport.getDistance() < 1000) {
                crossHundred = true;
            } else {
                kmUnit = 100;
            }
        }


        if (crossHundred == false) {
            // On an io thread the records are loaded by sport id, or derived from the raw indoor
            // or GPS rows when none are stored. The result is delivered on the main thread. The
            // Func1 instances are raw types, so each stage casts its argument.
            Observable.just(this.sport.getId()).flatMap(
                    new Func1() {
                        @Override
                        public Object call(Object o) {
                            return loadRecords((String) o);
                        }

                        public Observable<List<SportRecord>> loadRecords(String id) {
                            List<SportRecord> res = DataRepository.peekInstance()
                                    .getSportRecordsByTag(id);
                            // A null from the repository becomes an empty list, so the next stage
                            // takes its parse path.
                            return Observable.just(res == null ? Collections.emptyList() :
                                    res);
                        }
                    }).flatMap(
                    new Func1() {
                        @Override
                        public Object call(Object o) {
                            return parseRecordsIfEmpty((List) o);
                        }

                        public Observable<List<SportRecord>> parseRecordsIfEmpty(List<SportRecord>
                                                                        list) {
                            Observable<List<SportRecord>> observable;
                            // Stored records are used when any exist. Only an empty list triggers
                            // parsing, with SportRecordParser choosing the indoor or GPS parser by
                            // the same table test as the rest of the class.
                            if (list != null && list.size() > 0) {
                                observable = Observable.just(list);
                            } else if (!isOutdoors(MapTrackPresenter.this.sport)
                                    && (MapTrackPresenter.this.sport.getSportType() != 7)) {
                                List<RunIndoor> res = DataRepository.peekInstance()
                                        .getRunIndoorsOf(MapTrackPresenter.this.sport.getId());
                                List<SportRecord> result = SportRecordParser.getInstance()
                                        .parserRunIndoor(MapTrackPresenter.this.sport, res);

                                observable = Observable.just(result);
                            } else {
                                List<RunGps> res = DataRepository.peekInstance()
                                        .getRunGpsByTag(MapTrackPresenter.this.sport.getId());
                                List<SportRecord> result = SportRecordParser.getInstance()
                                        .parserGps(MapTrackPresenter.this.sport, res);

                                observable = Observable.just(result);
                            }
                            return observable;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers
                            .mainThread()).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    showRecords((List) o);
                }

                // Order matters: dedupeRecords clears the shared speedInfos before fillSpeedInfos
                // refills it, and buildPersonalBestTips then reads the filled list for its pace
                // checks. Its return value is ignored, because the view reads the personalBests
                // field directly.
                public void showRecords(List<SportRecord> records) {
                    //去重复
                    records = dedupeRecords(records);
                    fillSpeedInfos(sport, records);
                    buildPersonalBestTips(sport, records, speedInfos);
                    if (view != null) {
                        view.showSpeedChart(speedInfos, personalBests);
                    }
                }

            });
        }

    }


    /**
     * Appends one KmSpeedInfo per record after the first. If any record has a positive speed, the
     * stored speeds are used. Otherwise speed is derived from the time and distance differences
     * between neighbouring records. Null or empty input only logs.
     */
    private void fillSpeedInfos(Sport sport, List<SportRecord> records) {
        if (records != null && records.size() > 0) {
            boolean hasSpeed = false;
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getSpeed() > 0) {
                    hasSpeed = true;
                }
            }
            if (hasSpeed) {
                KmSpeedInfo speedInfo = null;
                int lastBucket = 0;
                long oldSpeed = 0;
                long useTime = 0;
                // Record 0 only adds its pause time and serves as the reference for elapsed time.
                // Entry i is numbered i.
                for (int i = 0; i < records.size(); i++) {
                    SportRecord item = records.get(i);
                    /**用时去除 暂停时间*/
                    useTime += item.getPauseTime();

                    if (i > 0) {
                        speedInfo = new KmSpeedInfo();
                        speedInfo.setNumber(i + "");
                        //直接显示公里配速
                        speedInfo.setSecondsKm(records.get(i).getSpeed());

                        // The change in speed starts with the third record, because the second has
                        // no earlier entry to compare with. In this branch it is the raw
                        // difference as text, unlike the signed, formatted value in the derived
                        // branch.
                        if (i > 1) {
                            speedInfo.setSpeedchange(
                                    (records.get(i).getSpeed() - oldSpeed) + "");
                        }
                        oldSpeed = records.get(i).getSpeed();
                        double distanceStr = Math.round(records.get(i).getDistanceNumber() / 10.0);
                        // distanceStr is distanceNumber / 10, rounded. Dividing it by kmUnit gives a
                        // bucket. If this entry's bucket equals the previous entry's, the entry is
                        // flagged as the last partial unit and takes the whole sport's used time.
                        // For example, with kmUnit 100, distanceNumber 10000 gives 1000, which is
                        // bucket 10.
                        if ((int) distanceStr / kmUnit == lastBucket) {
                            speedInfo.setLessKmFlag(true);
                            // lastBucket starts at 0, so an entry in bucket 0 is flagged too. With
                            // kmUnit 100, a distanceNumber of 500 rounds to 50, and 50 / 100 is 0.
                            // A flagged entry takes the sport's whole used time instead of its
                            // elapsed time.
                            speedInfo.setTakeTime(sport.getUsedTime());
                        } else {
                            speedInfo.setLessKmFlag(false);
                            // Elapsed time is this record's sample time minus the first record's,
                            // less all pause time so far, this record's included. Sample times 0,
                            // 300 and 620 with pauses 0, 0 and 20 give 600 for the third record.
                            speedInfo.setTakeTime(records.get(i).getSampleTime() - records
                                    .get(0).getSampleTime() - useTime);
                        }
                        //记录本公里的圈数 用于比较是否为最后不满一公里的运动
                        lastBucket = (int) distanceStr / kmUnit;

                        Log.d(TAG, " mKeepinfo = " + speedInfo);
                        speedInfos.add(speedInfo);
                    }
                }
            } else {
                KmSpeedInfo speedInfo = null;
                int lastBucket = 0;
                long speed;
                long oldSpeed = 0;
                long useTime = 0;
                for (int i = 0; i < records.size(); i++) {
                    SportRecord item = records.get(i);
                    /**用时去除 暂停时间*/
                    useTime += item.getPauseTime();
                    speedInfo = new KmSpeedInfo();
                    if (i > 0) {
                        speedInfo.setNumber(i + "");
                        // The time for this step is the sample-time gap less this record's own
                        // pause. Its distance is the difference in distanceNumber.
                        long diffTime = records.get(i).getSampleTime() - records.get(i - 1)
                                .getSampleTime() -
                                records.get(i).getPauseTime();
                        float diffDistance =
                                records.get(i).getDistanceNumber() - records.get(i - 1)
                                        .getDistanceNumber();

                        // A step with zero distance ends the whole method at once. Entries for
                        // later records are not added, but those already added stay in speedInfos.
                        if (0 == diffDistance) {
                            return;
                        }
                        /** 游泳单位时间不同 平均配速 和 实时配速 显示注意 */
                        if ((sport.getSportType() == 6) || (sport.getSportType() == 5)) {
                            // Types 5 and 6 compute 100 times the time over the distance, type 4
                            // the distance times 360 over the time, and all others 1000 times the
                            // time over the distance. A step of 300 time and 1000 distance gives
                            // 300 for the last group and 1200 for type 4. A step of 120 time over
                            // 100 distance gives 120 for types 5 and 6.
                            speed = (long) (100 * diffTime / diffDistance);
                        } else if (sport.getSportType() == 4) {
                            //骑行速度处理
                            speed = (long) (diffDistance * 360 / diffTime);
                        } else {
                            speed = (long) (1000 * diffTime / diffDistance);
                        }

                        // The step time is written back into the record itself, so later users of
                        // these records see it as the record's used time.
                        records.get(i).setUsedTime(diffTime);
                        speedInfo.setSecondsKm(speed);
                        // A minus sign is prefixed when the value dropped, and
                        // AppUtils.formatDuration formats the size of the change.
                        if (i > 1) {
                            if (speed < oldSpeed) {
                                speedInfo.setSpeedchange("-" + AppUtils.formatDuration
                                        (oldSpeed - speed));
                            } else {
                                speedInfo.setSpeedchange(AppUtils.formatDuration(speed - oldSpeed));
                            }
                        }
                        oldSpeed = speed;
                        double distanceStr = Math.round(records.get(i).getDistanceNumber() / 10.0);
                        Log.d(TAG, " distanceStr = " + distanceStr + " mKmOrHundred =  " +
                                kmUnit);
                        // Same bucket rule as in the stored-speed branch, with the previous
                        // entry's bucket kept in lastBucket.
                        if ((int) distanceStr / kmUnit == lastBucket) {
                            speedInfo.setLessKmFlag(true);
                            speedInfo.setTakeTime(sport.getUsedTime());
                        } else {
                            speedInfo.setLessKmFlag(false);

                            speedInfo.setTakeTime(records.get(i).getSampleTime() - records
                                    .get(0).getSampleTime() - useTime);

                        }
                        //记录本公里的圈数 用于比较是否为最后不满一公里的运动
                        lastBucket = (int) distanceStr / kmUnit;
                        Log.d(TAG, " mKeepinfo = " + speedInfo.toString());
                        speedInfos.add(speedInfo);
                    }
                }
            }
        } else {
            Log.d(TAG, "未查到sportRecords表数据 sport_id  = " + sport.getId());
        }
    }

    /**
     * Clears the shared speedInfos, then keeps one record per sample time. A later record with a
     * time already seen replaces the earlier one but takes its position. Times 10, 20 and 10 give
     * two records, with the second record at 10 placed first. A null list is returned as null.
     */
    private List<SportRecord> dedupeRecords(List<SportRecord> records) {
        speedInfos.clear();

        if (records != null) {
            Map<Long, SportRecord> repeatCount = new LinkedHashMap<Long, SportRecord>();
            for (int i = 0; i < records.size(); i++) {
                SportRecord sportRecord = records.get(i);
                repeatCount.put(sportRecord.getSampleTime(), sportRecord);
            }
            records = new ArrayList<>();
            for (Long key : repeatCount.keySet()) {
                records.add(repeatCount.get(key));
            }
        }
        return records;
    }

    /**
     * Combines the stored statistics of a sport type with those of its paired type, 0 with 1 and 5
     * with 6, so bests from either count. The result is the type's own parsed object, updated in
     * place and labelled with type. If the paired entry is missing, the type's own entry is
     * returned as is, even when null. If the own entry is missing but the paired one exists, an
     * exception is thrown, which the caller catches.
     */
    private StatisticalSport mergeStatisticalSport(int type) {
        StatisticalSport
                mStatisticalSport = null, statisticalSport0 = null, statisticalSport1 = null;

        int outIn = 5;

        String typeKey = "", pairedKey = "";
        // Types without a case keep the default pair 5. The only caller passes 0, 1, 5 or 6.
        switch (type) {
            case 0:
                outIn = 1;
                break;
            case 1:
                outIn = 0;
                break;
            case 5:
                outIn = 6;
                break;
            case 6:
                outIn = 5;
                break;
        }
        typeKey = SportUtils.getStatisticalSportKey(type);
        pairedKey = SportUtils.getStatisticalSportKey(outIn);
        // Both entries are JSON strings read from the repository under keys built by SportUtils.
        statisticalSport0 = JsonUtils.fromJson(mDataRepository.getSportDataValue(typeKey, ""),
                StatisticalSport.class);
        statisticalSport1 = JsonUtils.fromJson(mDataRepository.getSportDataValue(pairedKey, ""),
                StatisticalSport.class);
        if (statisticalSport1 == null) {
            return statisticalSport0;
        }
        Log.d(TAG, " 比较前的记录   statisticalSport0 = " + statisticalSport0.toString());
        Log.d(TAG, " 比较前的记录   statisticalSport1 = " + statisticalSport1.toString());


        // Distance, used time and the SpeedPer value keep the larger of the two values. Pace keeps
        // the smaller, but a paired pace of zero or less is ignored.
        if (statisticalSport0.getBestDistance() < statisticalSport1.getBestDistance()) {
            statisticalSport0.setBestDistance(statisticalSport1.getBestDistance());
        }
        if (statisticalSport0.getBestUsetime() < statisticalSport1.getBestUsetime()) {
            statisticalSport0.setBestUsetime(statisticalSport1.getBestUsetime());
        }
        if (statisticalSport0.getBestSpeedPer() < statisticalSport1.getBestSpeedPer()) {
            statisticalSport0.setBestSpeedPer(statisticalSport1.getBestSpeedPer());
        }
        if (statisticalSport0.getBestPacePer() > statisticalSport1.getBestPacePer()) {
            if (statisticalSport1.getBestPacePer() > 0) {
                statisticalSport0.setBestPacePer(statisticalSport1.getBestPacePer());
            }
        }

        StatisticalSport.PersonalBestRecord personalBestRecord0, personalBestRecord1, personalBestRecord;
        personalBestRecord0 = statisticalSport0.getPersonalBestRecord();
        personalBestRecord1 = statisticalSport1.getPersonalBestRecord();
        // When only one side has a personal-record block, that block is used as is. When both do,
        // the own block is updated in place so that each split keeps the smaller time, zero
        // included.
        if (personalBestRecord0 == null || personalBestRecord1 == null) {
            personalBestRecord = personalBestRecord0 != null ? personalBestRecord0 : personalBestRecord1;
        } else {
            personalBestRecord = personalBestRecord0;
            if (personalBestRecord0.getmSwimRecord100() > personalBestRecord1
                    .getmSwimRecord100()) {
                personalBestRecord.setmSwimRecord100(personalBestRecord1.getmSwimRecord100());
            }
            if (personalBestRecord0.getmSwimRecord500() > personalBestRecord1
                    .getmSwimRecord500()) {
                personalBestRecord.setmSwimRecord500(personalBestRecord1.getmSwimRecord500());
            }
            if (personalBestRecord0.getmSwimRecord1km() > personalBestRecord1
                    .getmSwimRecord1km()) {
                personalBestRecord.setmSwimRecord1km(personalBestRecord1.getmSwimRecord1km());
            }
            if (personalBestRecord0.getmRecord5() > personalBestRecord1.getmRecord5()) {
                personalBestRecord.setmRecord5(personalBestRecord1.getmRecord5());
            }
            if (personalBestRecord0.getmRecord10() > personalBestRecord1.getmRecord10()) {
                personalBestRecord.setmRecord10(personalBestRecord1.getmRecord10());
            }
            if (personalBestRecord0.getmRecord25() > personalBestRecord1.getmRecord25()) {
                personalBestRecord.setmRecord25(personalBestRecord1.getmRecord25());
            }
            if (personalBestRecord0.getmRecord50() > personalBestRecord1.getmRecord50()) {
                personalBestRecord.setmRecord50(personalBestRecord1.getmRecord50());
            }
            if (personalBestRecord0.getmRecord100() > personalBestRecord1.getmRecord100()) {
                personalBestRecord.setmRecord100(personalBestRecord1.getmRecord100());
            }
            if (personalBestRecord0.getmRecordHalf() > personalBestRecord1.getmRecordHalf()) {
                personalBestRecord.setmRecordHalf(personalBestRecord1.getmRecordHalf());
            }
            if (personalBestRecord0.getmRecordWhole() > personalBestRecord1
                    .getmRecordWhole()) {
                personalBestRecord.setmRecordWhole(personalBestRecord1.getmRecordWhole());
            }
        }
        statisticalSport0.setPersonalBestRecord(personalBestRecord);
        statisticalSport0.setSportType(type);
        mStatisticalSport = statisticalSport0;
        return mStatisticalSport;
    }

    /**
     * Compares this sport with the stored bests for its type and adds one text to personalBests
     * for each record matched or beaten. Ties count, since every check uses at least or at most.
     * Any exception is printed, and the result becomes null.
     */
    private List<String> buildPersonalBestTips(Sport sport, List<SportRecord> records,
                                               List<KmSpeedInfo> kmSpeeds) {

        int type = sport.getSportType();
        try {
            StatisticalSport statisticalSport = null;

            if (type == 0 || type == 1 || type == 5 || type == 6) {
                statisticalSport = mergeStatisticalSport(type);
            } else {
                String key = SportUtils.getStatisticalSportKey(type);
                statisticalSport = JsonUtils.fromJson(mDataRepository.getSportDataValue(key, ""),
                        StatisticalSport.class);
            }
            // These early returns happen before personalBests is cleared, so the list keeps its
            // earlier contents and the view shows those.
            if (statisticalSport == null) {
                return null;
            }
            StatisticalSport.PersonalBestRecord personalBestRecord = statisticalSport
                    .getPersonalBestRecord();
            if (personalBestRecord == null) {
                return null;
            }
            personalBests.clear();
            Log.d(TAG, "  statisticalSport = " + statisticalSport);
            //比较历史数据 如果刷新 加入list
            String sportStr = "";
            // The label fills the placeholder in the generic tips. Types 5 and 6 share one label.
            if (type == 0) {
                sportStr = AppUtils.getResources().getString(R.string.indoor_running);
            } else if (type == 2) {
                sportStr = AppUtils.getResources().getString(R.string.trekking);
            } else if (type == 3) {
                sportStr = AppUtils.getResources().getString(R.string.cross_country);
            } else if (type == 4) {
                sportStr = AppUtils.getResources().getString(R.string.outdoor_cycling);
            } else if (type == 5) {
                sportStr = AppUtils.getResources()
                        .getString(R.string.title_swiming_achievement);
            } else if (type == 6) {
                sportStr = AppUtils.getResources()
                        .getString(R.string.title_swiming_achievement);
            } else if (type == 1) {
                sportStr = AppUtils.getResources().getString(R.string.outdoor_running);
            }

            //最远距离 总时间 最快配速 最大速度 超过历史数据才提示
            Log.d(TAG,
                    " distance  = " + sport.getDistance() + " useTime = " + sport.getUsedTime()
                            + " speed = " +
                            mDataRepository.getSportSpeedMax());

            // The time and distance tips apply to types 1 to 6 and not to type 0, even though type
            // 0 statistics are merged above.
            if (sport.getUsedTime() >= statisticalSport.getBestUsetime()) {
                if (type == 1
                        || type == 2
                        || type == 3
                        || type == 4
                        || type == 5
                        || type == 6
                        ) {
                    personalBests.add(AppUtils.getResources().getString(R.string
                            .personal_best_running_time, sportStr));
                }
            }
            Log.d(TAG, "最远距离 本次  = " + sport.getDistance() + " 历史 = " +
                    statisticalSport
                            .getBestDistance());
            if (sport.getDistance() >= statisticalSport.getBestDistance()) {
                if (type == 1
                        || type == 2
                        || type == 3
                        || type == 4
                        || type == 6
                        || type == 5) {
                    personalBests.add(AppUtils.getResources().getString(R.string
                            .personal_best_running_distance, sportStr));
                }
            }


            Log.d(TAG, "最佳配速 本次  = " + getMinPace(kmSpeeds) + " 历史 = " +
                    statisticalSport
                            .getBestPacePer());
            // getMinPace returns 0 for an empty list, which the first condition excludes. Only
            // types 1, 2 and 3 get this tip, and getMinPace is recomputed for each use.
            if (getMinPace(kmSpeeds) > 0 &&
                    getMinPace(kmSpeeds) <= statisticalSport.getBestPacePer()) {
                if (type == 1
                        || type == 2
                        || type == 3) {
                    personalBests.add(AppUtils.getResources().getString(R.string
                            .personal_best_running_speed, sportStr));
                }
            }

            Log.d(TAG, "最佳速度 本次  = " + getMaxPace(kmSpeeds) + " 历史 = " +
                    statisticalSport
                            .getBestPacePer());
            // For type 4, the highest value from getMaxPace is compared with the stored SpeedPer
            // best and must strictly exceed it.
            if (getMaxPace(kmSpeeds) > 0 && getMaxPace(kmSpeeds) > statisticalSport
                    .getBestSpeedPer()) {
                //骑行比较最大速度
                if (type == 4) {
                    personalBests.add(AppUtils.getResources().getString(R.string
                            .personal_best_running_pace, sportStr));
                }
            }
            // Each swim tip requires the sport to reach that distance. It then compares the time
            // from getSwimSplitTime at 100, 500 or 1000 with the stored swim record.
            if ((type == 5) || (type == 6)) {
                if (sport.getDistance() >= 100) {
                    Log.d(TAG, " 本次100米用时 ：" + getSwimSplitTime(records, 100) + " 历史100米用时 ： " +
                            ((StatisticalSport.PersonalBestRecord)
                                    personalBestRecord).getmSwimRecord100());

                    if (getSwimSplitTime(records, 100) <= personalBestRecord
                            .getmSwimRecord100()) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_swimming100));
                    }
                }
                if (sport.getDistance() >= 500) {
                    Log.d(TAG, " 本次500米用时 ：" + getSwimSplitTime(records, 500) + " 历史100米用时 ： " +
                            ((StatisticalSport.PersonalBestRecord)
                                    personalBestRecord).getmSwimRecord500());
                    if (getSwimSplitTime(records, 500) <= personalBestRecord
                            .getmSwimRecord500()) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_swimming500));
                    }
                }
                if (sport.getDistance() >= 1000) {
                    Log.d(TAG, " 本次1000米用时 ：" + getSwimSplitTime(records, 1000) + " 历史1000米用时 ： " +
                            ((StatisticalSport.PersonalBestRecord)
                                    personalBestRecord).getmSwimRecord1km());
                    if (getSwimSplitTime(records, 1000) <= personalBestRecord
                            .getmSwimRecord1km()) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_swimming1000));
                    }
                }

            }

            // roundToTen lets a sport just short of a threshold qualify: 4996 rounds to 5000 and
            // passes, while 4994 rounds to 4990 and does not. A split time of -1, meaning no
            // record went past the distance, never produces a tip here.
            if (roundToTen(sport.getDistance()) >= 5000) {
                Log.d(TAG,
                        "5km 本次  = " + getSplitTime(records, 5000) + " 历史 = " +
                                ((StatisticalSport.PersonalBestRecord)
                                        personalBestRecord).getmRecord5());
                // The split tips are limited by type: 5000 goes to types 1 and 3, 10000 to 1, 3
                // and 4, 25000 to 3, 50000 to 3 and 4, and 100000 only to 4.
                if ((getSplitTime(records, 5000) > 0) && (getSplitTime(records,
                        5000)
                        <= personalBestRecord.getmRecord5())) {
                    if (type == 1
                            || type == 3) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_record5));
                    }
                }
            }
            if (roundToTen(sport.getDistance()) >= 10000) {
                Log.d(TAG,
                        "10km 本次  = " + getSplitTime(records, 10000) + " 历史 = " +
                                ((StatisticalSport.PersonalBestRecord)
                                        personalBestRecord).getmRecord10());

                if ((getSplitTime(records, 10000) > 0) && (getSplitTime(records,
                        10000)
                        <= personalBestRecord.getmRecord10())) {
                    if (type == 1
                            || type == 3
                            || type == 4) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_record10));
                    }
                }
            }
            if (roundToTen(sport.getDistance()) >= 25000) {
                Log.d(TAG,
                        "25km 本次  = " + getSplitTime(records, 25000) + " 历史 = " +
                                ((StatisticalSport.PersonalBestRecord)
                                        personalBestRecord).getmRecord25());

                if ((getSplitTime(records, 25000) > 0) && (getSplitTime(records,
                        25000)
                        <= personalBestRecord.getmRecord25())) {
                    if (type == 3) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_record25));
                    }
                }
            }
            if (roundToTen(sport.getDistance()) >= 50000) {
                Log.d(TAG,
                        "50km 本次  = " + getSplitTime(records, 50000) + " 历史 = " +
                                ((StatisticalSport.PersonalBestRecord)
                                        personalBestRecord).getmRecord50());

                if ((getSplitTime(records, 50000) > 0) && (getSplitTime(records,
                        50000)
                        <= personalBestRecord.getmRecord50())) {
                    if (type == 3
                            || type == 4) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_record50));
                    }
                }
            }
            if (roundToTen(sport.getDistance()) >= 100000) {
                Log.d(TAG,
                        "100km 本次  = " + getSplitTime(records, 100000) + " 历史 = " +
                                ((StatisticalSport.PersonalBestRecord)
                                        personalBestRecord).getmRecord100());

                if ((getSplitTime(records, 100000) > 0) && (getSplitTime(records,
                        100000)
                        <= personalBestRecord.getmRecord100())) {
                    if (type == 4) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_record100));
                    }
                }
            }

            // The half and whole thresholds are 21090 and 42190, and these tips go only to types 1
            // and 5.
            if (roundToTen(sport.getDistance()) >= 21090) {
                Log.d(TAG,
                        "半程 本次  = " + getSplitTime(records, 21090) + " 历史 = " +
                                ((StatisticalSport.PersonalBestRecord)
                                        personalBestRecord).getmRecordHalf());

                if ((getSplitTime(records, 21090) > 0) && (getSplitTime(records,
                        21090)
                        <= personalBestRecord.getmRecordHalf())) {
                    if ((type == 1) || (type == 5)) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_record_half));
                    }
                }
            }

            if (roundToTen(sport.getDistance()) >= 42190) {
                Log.d(TAG,
                        "全程 本次  = " + getSplitTime(records, 42190) + " 历史 = " +
                                ((StatisticalSport.PersonalBestRecord)
                                        personalBestRecord).getmRecordWhole());
                if ((getSplitTime(records, 42190) > 0) && (getSplitTime(records,
                        42190)
                        <= personalBestRecord.getmRecordWhole())) {
                    if ((type == 1) || (type == 5)) {
                        personalBests.add(AppUtils.getResources().getString(R.string
                                .personal_best_record_whole));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return personalBests;
    }

    /**
     * Rounds to the nearest multiple of ten with Math.round, so halves round up: 4995 gives 5000.
     */
    private double roundToTen(double distanceStr) {
        return Math.round(distanceStr / 10) * 10;
    }

    /**
     * Returns the time from the first record's sample time to the first record whose rounded
     * distance is strictly greater than km, less pauses. It returns -1 for a null or empty list or
     * when no record goes past km.
     */
    private long getSplitTime(List<SportRecord> records, int km) {
        long useTime = 0;
        long pauseTime = 0;
        long startSampleTime;
        if (records != null && records.size() > 0) {
            startSampleTime = records.get(0).getSampleTime();
            for (SportRecord sportRecord : records) {
                pauseTime += sportRecord.getPauseTime();
                if (roundToTen(sportRecord.getDistanceNumber()) - km > 0) {
                    Log.d(TAG, "  km  =  " + km + " personalRecord  = " +
                            (sportRecord.getSampleTime() - startSampleTime));

                    // Pauses are summed up to and including the matching record. Take records at
                    // 4990 and 5010 with sample times 1500 and 1510, a first sample time of 0 and
                    // 30 of pause in total: for km 5000 this gives 1480. A record at exactly 5000
                    // would not count.
                    useTime = sportRecord.getSampleTime() - pauseTime - startSampleTime;
                    return useTime;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Same computation as getSplitTime, used for the swim distances; km carries 100, 500 or 1000.
     */
    private long getSwimSplitTime(List<SportRecord> records, int km) {
        long useTime = 0;
        long pauseTime = 0;
        long startSampleTime;
        if (records != null && records.size() > 0) {
            startSampleTime = records.get(0).getSampleTime();
            for (SportRecord sportRecord : records) {
                pauseTime += sportRecord.getPauseTime();
                if (roundToTen(sportRecord.getDistanceNumber()) - km > 0) {
                    Log.d(TAG, "getBestPersonalSwimmingRecord()  km  =  " + km + " " +
                            "personalRecord  = " +
                            (sportRecord.getSampleTime() - startSampleTime));

                    useTime = sportRecord.getSampleTime() - pauseTime - startSampleTime;
                    return useTime;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the largest non-zero getSecondsKm among the entries, seeding with the first entry
     * and leaving out the last. For 300, 280, 320 and 500 it returns 320, because 500 is last. A
     * single entry returns that entry's value, and an empty list gives 0.
     */
    public double getMaxPace(List<KmSpeedInfo> kmSpeedItems) {
        double max = 0;
        List<KmSpeedInfo> tmpSpeed = new ArrayList<>();
        Log.d(TAG, "getmMAX()  mKmSpeedItems  size = " + kmSpeedItems.size());
        if (kmSpeedItems != null && kmSpeedItems.size() > 0) {
            for (int i = 0; i < kmSpeedItems.size(); i++) {
                tmpSpeed.add(kmSpeedItems.get(i));
            }
            max = tmpSpeed.get(0).getSecondsKm();
            // The final entry is always left out. The first entry is taken as the seed even if it
            // is zero, because zeros are filtered only from index 1 on.
            tmpSpeed.remove(tmpSpeed.size() - 1);
            for (int i = 0; i < tmpSpeed.size(); i++) {
                if (i > 0) {
                    if (tmpSpeed.get(i).getSecondsKm() != 0) {
                        if (max < tmpSpeed.get(i).getSecondsKm()) {
                            max = tmpSpeed.get(i).getSecondsKm();
                        }
                    }
                }
            }
        }
        return max;
    }

    /**
     * Mirror of getMaxPace for the smallest value: for 300, 280, 320 and 500 it returns 280. A
     * first entry of 0 makes the result 0, which the pace check in buildPersonalBestTips rejects.
     */
    public double getMinPace(List<KmSpeedInfo> kmSpeedItems) {
        double min = 0;
        List<KmSpeedInfo> tmpSpeed = new ArrayList<>();
        if (kmSpeedItems != null && kmSpeedItems.size() > 0) {

            Log.d(TAG, "getmMIN()  mKmSpeedItems  size = " + kmSpeedItems.size());
            for (int i = 0; i < kmSpeedItems.size(); i++) {
                tmpSpeed.add(kmSpeedItems.get(i));
            }
            min = tmpSpeed.get(0).getSecondsKm();
            tmpSpeed.remove(tmpSpeed.size() - 1);

            for (int i = 0; i < tmpSpeed.size(); i++) {
                if (i > 0) {
                    if (tmpSpeed.get(i).getSecondsKm() != 0) {
                        if (min > tmpSpeed.get(i).getSecondsKm()) {
                            min = tmpSpeed.get(i).getSecondsKm();
                        }
                    }
                }
            }
        }
        return min;
    }


    /**
     * Releases the row lists and the repository reference, dismisses any dialog and drops the view
     * last. The null checks on view elsewhere depend on this final step.
     */
    @Override
    public void destroy() {
        if (runGpsList != null) {
            runGpsList.clear();
        }
        if (runIndoorList != null) {
            runIndoorList.clear();
        }

        runGpsList = null;
        runIndoorList = null;
        mDataRepository = null;
        AppUtils.dismissDialog();
        view = null;
    }
}
