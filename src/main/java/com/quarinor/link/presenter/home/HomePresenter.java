/*
 * Runs the home screen: start() registers this presenter and two inner listeners with the data
 * repository, Bluetooth, weather and location singletons, then loads today's sports, yesterday's
 * figures, the seven-day summary and the weather. Each database load runs on an RxJava io thread
 * and hands its result to the view on the main thread. Repository change callbacks are debounced
 * through HomeHandler, which reruns the loads 500 ms after the last change, while data maps pushed
 * from the device are merged into the cards directly by handleGattData. The three sport lists are
 * handed to the view by reference and refilled in place. onDestroy unregisters everything and
 * nulls the repository, managers and view, so it has to be the last call.
 */
package com.quarinor.link.presenter.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.DeviceCallback;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportQueryDistance;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.NativeGatt;
import com.quarinor.link.transaction.bluetooth.Transaction;
import com.quarinor.link.transaction.bluetooth.TransactionCallback;
import com.quarinor.link.transaction.http.DownloadToClient;
import com.quarinor.link.transaction.location.CityLocator;
import com.quarinor.link.transaction.weather.WeatherListener;
import com.quarinor.link.transaction.weather.WeatherManager;
import com.quarinor.link.ui.home.HomeStatisticsBean;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.DeviceUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements HomeContract.HomePresenter, CityLocator.CityChangeListener,
        BluetoothManager.BluetoothStateListener, WeatherListener {
    private static final String TAG = HomePresenter.class.getSimpleName();
    private static final boolean ENABLE_LOG = false;
    /**
     * Stays -1 until start() reads the repository value; after that only
     * HomeDeviceListener.onDeviceTypeChanged changes it.
     */
    private int deviceType = -1;

    /**
     * Message codes for HomeHandler; the values only need to differ from each other, because
     * nothing but handleMessage reads them.
     */
    private static final int MSG_UPDATE_TODAY_SPORT = 5003;
    private static final int MSG_UPDATE_SEVEN_DAY = 5004;
    /**
     * Debounce window in milliseconds: each change callback removes any pending message of the
     * same kind and posts a new one this far ahead, so a burst of writes produces one reload.
     */
    private static final int DELAY_MILLIS = 500;
    private Context mContext;
    private HomeContract.HomeView view;

    /**
     * The getters return these list objects themselves, and every update refills them with clear()
     * and addAll(), so a view holding a reference sees new contents without fetching the list
     * again.
     */
    private List currentDaySports;
    private List yesterdaySports;
    private List sevenDaySports;

    private DataRepository mDataRepository;
    private BluetoothManager bluetoothManager;
    private WeatherManager weatherManager;
    private CompositeSubscription subscriptions;
    private CityLocator locationManager;
    private DownloadToClient httpManager;
    private HomeDeviceListener deviceListener;
    private ReentrantLock lock;
    private HomeDataModifyListener dataModifyListener;
    private HomeHandler handler;

    /**
     * Only gathers the singletons, using the application context, and builds the listeners and
     * handler; nothing is registered until start(). The weather manager is given the same
     * CompositeSubscription, so its requests are added to it as well.
     */
    public HomePresenter(Context context, HomeContract.HomeView view, CompositeSubscription subscriptions) {
        this.mContext = context;
        this.view = view;
        currentDaySports = new LinkedList<>();
        yesterdaySports = new ArrayList<>();
        sevenDaySports = new CopyOnWriteArrayList<>();
        lock = new ReentrantLock();
        mDataRepository = DataRepository.getInstance(this.mContext.getApplicationContext());
        bluetoothManager = BluetoothManager.getInstance(this.mContext.getApplicationContext());
        weatherManager = WeatherManager.getInstance(this.mContext.getApplicationContext());
        this.subscriptions = subscriptions;
        weatherManager.setSubscriptions(subscriptions);
        locationManager = CityLocator.getInstance(this.mContext.getApplicationContext());
        httpManager = DownloadToClient.getInstance();
        dataModifyListener = new HomeDataModifyListener();
        deviceListener = new HomeDeviceListener();
        handler = new HomeHandler();

    }

    @Override
    public void start() {
        LogUtil2.debug(TAG, "start");
        // Listeners are registered before the first loads, so a repository write that lands while
        // those loads run still schedules a debounced reload.
        mDataRepository.addDatabaseListener(dataModifyListener);
        mDataRepository.addPreferenceListener(deviceListener);
        bluetoothManager.addStateListener(this);
        weatherManager.addListener(this);
        locationManager.addListener(this);

        // The cached type is sent to the view before any data arrives, so the view can set up its
        // cards for that type first.
        deviceType = mDataRepository.getDeviceType();
        view.onDeviceTypeUpdated(getDeviceType());
        loadHomeData();
        updateYesterdaySport();
        updateSevenDay();
        refreshWeather();

        AppUtils.init(mContext);
    }

    @Override
    public void onDestroy() {
        mDataRepository.removeDatabaseListener(dataModifyListener);
        mDataRepository.removePreferenceListener(deviceListener);
        bluetoothManager.removeStateListener(this);
        weatherManager.removeListener(this);
        locationManager.removeListener(this);
        // Drops any reload queued within the last 500 ms; without this, HomeHandler would run
        // loadHomeData or updateSevenDay after the fields below have been set to null.
        handler.removeCallbacksAndMessages(null);
        subscriptions = null;
        mDataRepository = null;
        bluetoothManager = null;
        weatherManager = null;
        mContext = null;
        view = null;
        lock = null;
    }

    /**
     * Returns deviceType: -1 before start(), then the repository value, then whatever
     * HomeDeviceListener.onDeviceTypeChanged sets.
     */
    @Override
    public int getDeviceType() {
        return deviceType;
    }
    
    /**
     * Asks the repository on every call, whereas getDeviceType returns the cached field.
     */
    @Override
    public int getCurrentDeviceType() {
        return mDataRepository.getCurrentMacType();
    }

    @Override
    public BluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void startSync() {
        // When the feature is supported there are two paths. If Bluetooth is disabled or already
        // connected, the cached map from AutomaticSyncManager is replayed into the cards.
        // Otherwise a flag characteristic is read, and a full sync is started only for flag values
        // other than the two excluded below.
        if (BluetoothConfig.supportsFeature()) {
            if (!BluetoothConfig.enabled || BluetoothConfig.connected) {
                LogUtil2.debug("[Bluetooth]HomeFragment", "直接取小数据缓存更新界面（onHiddenChanged）");
                Map<Class, List> map = AutomaticSyncManager.getInstance().getSyncDataMap();
                // The whole map is passed on each iteration, and handleGattData picks its list
                // using the entry's key.
                for (Map.Entry<Class, List> entry : map.entrySet()) {
                    handleGattData(map, entry.getKey());
                }
            } else {
                NativeGatt.getInstance().readCharacteristic(NativeGatt.notifyUuid3B03, new TransactionCallback() {
                    @Override
                    public void onResult(Transaction transaction, int errorCode, byte[] state) {
                        // A failed read or a null payload leaves the cards as they are and starts
                        // no sync.
                        if (errorCode == 0 && state != null) {
                            byte needSync = state[0];

                            LogUtil2.debug("[Bluetooth]HomeFragment", "切入首页时的小数据标志位：" + needSync);

                            // 标志位为0或0xFA时不触发同步
                            if (needSync == 0 || needSync == (byte) 0xFA) {
                                return;
                            }

                            AutomaticSyncManager.getInstance().syncData(false, false, false);
                        }
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void handleGattData(Map<Class, List> map, Class key) {
        if (key.equals(Sport.class)) {
            List<Sport> valueList = map.get(key);
            List<Sport> sportList = getCurrentDaySports();
            // Indexes today's sports by start time, so device entries that are already listed are
            // skipped rather than duplicated or replaced.
            Map<Long, Sport> sportMap = new HashMap<>();
            for (int i = 0; i < sportList.size(); i++) {
                Sport s = sportList.get(i);
                sportMap.put(s.getStartTime(), s);
            }

            // Sorts the device entries ascending by start time. Each new entry is then inserted at
            // index 0, so the newest ends up first. For example, start times 10, 30, 20 sort to
            // 10, 20, 30 and end up as 30, 20, 10 ahead of the existing entries.
            Collections.sort(valueList, new Comparator<Sport>() {
                @Override
                public int compare(Sport o1, Sport o2) {
                    int diff = (int) (o1.getStartTime() - o2.getStartTime());
                    if (diff > 0) {
                        diff = 1;
                    } else if (diff < 0) {
                        diff = -1;
                    }
                    return diff;
                }
            });
            for (int i = 0; i < valueList.size(); i++) {
                Sport s = valueList.get(i);
                // Duplicates are detected by start time alone; an existing entry with the same
                // start time is kept unchanged.
                if (!sportMap.containsKey(s.getStartTime())) {
                    getCurrentDaySports().add(0, s);
                }
            }

            LogUtil2.debug("[Bluetooth]HomePresenter", "小数据更新运动卡片");
            // The view is notified even when every entry was a duplicate.
            view.onTodayDataChanged();
        } else if (key.equals(Step.class)) {
            List<Step> stepList = map.get(key);
            if (stepList.size() > 0) {
                TargetStep step = DataRepository.getInstance(PhiLinkApp.getContext()).getLatestTargetStep();
                long stepCount = stepList.get(0).getDaySteps();
                // Falls back to a target of 8000 when no target step is stored.
                int target = step == null ? 8000 : step.getStepValue();
                Step showStep = new Step();
                showStep.setDaySteps(stepCount);
                showStep.setStepTarget(target);

                LogUtil2.debug("[Bluetooth]HomePresenter", "小数据更新计步卡片：" + stepCount);

                LogUtil2.debug(TAG, "小数据计步暂不使用");
            } else {
                LogUtil2.debug("[Bluetooth]HomePresenter", "小数据更新计步卡片：无计步小数据");
            }
        } else if (key.equals(RestingHeartRate.class)) {
            List<RestingHeartRate> heartRateList = map.get(RestingHeartRate.class);
            if (heartRateList.size() > 0) {
                // Only the first heart-rate entry is shown; the rest of the list is ignored.
                view.updateHeartRateCard(heartRateList.get(0));
            }
        } else if (key.equals(Sleep.class)) {
            // Sleep already stored for today takes precedence; the device's sleep list is used
            // only when that query returns no rows.
            List<Sleep> sleepDataList = mDataRepository.querySleep(new Date(), new Date()).getSleepList();
            if (sleepDataList != null && sleepDataList.size() > 0) {
                LogUtil2.debug(TAG, "Sleep Data exist!!");
            } else {
                List<Sleep> sleepList = map.get(Sleep.class);
                // deep light wake start end lastStart lastEnd
                double[] resultColumnsTemp = new double[7];
                double[] resultColumns = new double[7];
                // Columns 0 to 4 are summed over every entry, then divided by this count and
                // rounded up. For example, deep times 45 and 46 sum to 91, and 91 / 2 = 45.5
                // becomes 46.
                int length = sleepList.size();
                for (Sleep sleep : sleepList) {
                    resultColumnsTemp[0] = resultColumnsTemp[0] + sleep.getDeepTime();
                    resultColumnsTemp[1] = resultColumnsTemp[1] + sleep.getLightTime();
                    resultColumnsTemp[2] = resultColumnsTemp[2] + sleep.getWeakTime();
                    resultColumnsTemp[4] = resultColumnsTemp[4] + sleep.getEndTime();

                    resultColumnsTemp[3] = resultColumnsTemp[3] + (sleep.getStartTime()
                            - DateUtils.getMillis(sleep.getCreateTime()) / 1000);
                    LogUtil2.debug("kenny", "sleep.getStartTime()=" + sleep.getStartTime());
                    LogUtil2.debug("kenny", "createTime=" + DateUtils.getMillis(sleep.getCreateTime()) / 1000);
                    LogUtil2.debug("kenny", "resultColumnsTemp[3]=" + resultColumnsTemp[3]);
                    // Columns 5 and 6 are overwritten on every pass, so they hold the last entry's
                    // start and end, not an average.
                    resultColumnsTemp[5] = sleep.getStartTime();
                    resultColumnsTemp[6] = sleep.getEndTime();
                }

                resultColumns[0] = Math.ceil(resultColumnsTemp[0] / length);
                resultColumns[1] = Math.ceil(resultColumnsTemp[1] / length);
                resultColumns[2] = Math.ceil(resultColumnsTemp[2] / length);
                resultColumns[3] = Math.ceil(resultColumnsTemp[3] / length);
                resultColumns[4] = Math.ceil(resultColumnsTemp[4] / length);
                resultColumns[5] = resultColumnsTemp[5];
                resultColumns[6] = resultColumnsTemp[6];
                long deepTime = (long) resultColumns[0];
                long lightTime = (long) resultColumns[1];
                long weakTime = (long) resultColumns[2];
                long start = DateUtils.getDayStartSeconds(new Date()) + (long) resultColumns[3];
                // Turns the averaged start into minutes since midnight by way of its HH:mm text;
                // 23:15 becomes 23 * 60 + 15 = 1395.
                String[] startTimeList = DateUtils.formatMillis(start * 1000, "HH:mm").split(":");
                long avgStartTime = Integer.valueOf(startTimeList[0]) * 60 + Integer.valueOf(startTimeList[1]);
                long sleepTimeTemp = deepTime + lightTime + weakTime;
                // The end is the start plus the total sleep minutes times 60 seconds. Only HH:mm
                // is kept, so it wraps past midnight: 23:15 plus 480 minutes gives 07:15, which is
                // 435.
                String[] endTimeList = DateUtils.formatMillis((start + sleepTimeTemp * 60) * 1000,
                        "HH:mm").split(":");
                long avgEndTime = Integer.valueOf(endTimeList[0]) * 60 + Integer.valueOf(endTimeList[1]);

                SleepQueryResult sleepQueryResult = new SleepQueryResult();
                sleepQueryResult.setAvgDeepSleepTime(deepTime);
                sleepQueryResult.setAvgLightSleepTime(lightTime);
                sleepQueryResult.setAvgWakeTime(weakTime);
                sleepQueryResult.setAvgStartSleepTime(avgStartTime);
                sleepQueryResult.setAvgEndSleepTime(avgEndTime);
                sleepQueryResult.setAvgSleepTime(deepTime + lightTime + weakTime);
                LogUtil2.debug("kenny", "getSleepDataByTime: " + sleepQueryResult.toString());
                sleepQueryResult.setSleepList(sleepList);
                // The result carries the device's own sleep list, with start and end taken from
                // the last entry.
                sleepQueryResult.setStartTime((long) resultColumns[5]);
                sleepQueryResult.setEndTime((long) resultColumns[6]);

                if (sleepQueryResult != null) {
                    view.updateSleepCard(sleepQueryResult);
                }

            }
        }
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    @Override
    public void refreshWeather() {
        // With location push enabled the city comes from CityLocator, and the weather request is
        // made later in onCityChanged. Otherwise the stored city name is requested at once.
        if (DataRepository.getInstance(mContext).isLocationPushEnabled()) {
            locationManager.startLocation();
        } else {
            String cityName = DataRepository.getInstance(mContext).getWeatherCityName();
            weatherManager.requestWeather(17, cityName);
        }
    }

    @Override
    public List getCurrentDaySports() {
        return currentDaySports;
    }

    @Override
    public List getYesterdaySports() {
        return yesterdaySports;
    }

    @Override
    public List getSevenDaySports() {
        return sevenDaySports;
    }

    /**
     * 读取本地今日运动数据并更新今日运动列表
     */
    @Override
    public synchronized void loadHomeData() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Sport>>() {
            @Override
            public void call(Subscriber<? super List<Sport>> observer) {
                try {
                    // Queries the sports for the current date. The subscriber's onNext clears and
                    // refills the list on the main thread.
                    List<Sport> todaySport = mDataRepository.getSportsOn(Calendar.getInstance().getTime());
                    if (todaySport == null) {
                        observer.onCompleted();
                    }

                    LogUtil2.debug(TAG, currentDaySports == null ? "update currentDaySports is null."
                            : "update currentDaySports.size() = " + currentDaySports.size());
                    observer.onNext(todaySport);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }

        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Sport>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.error(TAG, "updateTodaySport  e=" + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onNext(List<Sport> todaySport) {
                LogUtil2.debug("[Bluetooth]HomePresenter", "本地数据更新运动卡片");
                currentDaySports.clear();
                currentDaySports.addAll(todaySport);
                view.notifyTodayAdapter();
            }
        });
        // Adding the subscription lets whoever owns the CompositeSubscription cancel a load still
        // in flight.
        subscriptions.add(subscription);
    }

    /**
     * 更新昨日运动、步数、心率及睡眠数据
     */
    public synchronized void updateYesterdaySport() {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<HomeStatisticsBean>() {
            @Override
            public void call(Subscriber<? super HomeStatisticsBean> observer) {
                try {
                    HomeStatisticsBean homeStatisitcBean = new HomeStatisticsBean();
                    // 更新昨日数据
                    Calendar yesterdayc = Calendar.getInstance();
                    yesterdayc.add(Calendar.DAY_OF_MONTH, -1);

                    homeStatisitcBean.setSports(mDataRepository.getSportsOn(yesterdayc.getTime()));

                    Step daySteps = mDataRepository.getStepOn(yesterdayc.getTime());
                    if (daySteps != null) {
                        homeStatisitcBean.setStep(daySteps.getDaySteps());
                    } else {
                        homeStatisitcBean.setStep(0);
                    }

                    RestingHeartRate heartRate = mDataRepository.getRestingHeartRateOn(yesterdayc.getTime());
                    if (heartRate != null) {
                        homeStatisitcBean.setMorningHeartrate(heartRate.getMorningHr());
                        homeStatisitcBean.setRestingHeartrate(heartRate.getRestingHr());
                    } else {
                        homeStatisitcBean.setMorningHeartrate(0);
                        homeStatisitcBean.setRestingHeartrate(0);
                    }

                    // The same date is passed as both bounds, so the query covers only yesterday.
                    SleepQueryResult sleepValue = mDataRepository.querySleep(yesterdayc.getTime(),
                            yesterdayc.getTime());
                    if (sleepValue != null) {
                        homeStatisitcBean.setSleep(sleepValue.getAvgSleepTime());
                    } else {
                        homeStatisitcBean.setSleep(0);
                    }
                    observer.onNext(homeStatisitcBean);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HomeStatisticsBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.error(TAG, "updateYesterdaySport  e=" + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onNext(HomeStatisticsBean homeStatisitcBean) {
                applyYesterday(homeStatisitcBean);
            }

            // Refills yesterdaySports in place before the view is told, so the view reads the new
            // list when it redraws.
            public void applyYesterday(HomeStatisticsBean homeStatisitcBean) {
                yesterdaySports.clear();
                yesterdaySports.addAll(homeStatisitcBean.getSports());
                view.updateYesterdayCard(homeStatisitcBean);
            }
        });
        subscriptions.add(subscription);
    }

    // update the seven day statistics
    public void updateSevenDay() {
        LogUtil2.debug(TAG, "updateSevenday");
        Subscription subscription = (Observable.create(new Observable.OnSubscribe<HomeStatisticsBean>() {
            @Override
            public synchronized void call(Subscriber<? super HomeStatisticsBean> observer) {
                try {
                    // 从Sport获取七日运动
                    Calendar yesterdayc = Calendar.getInstance();
                    yesterdayc.add(Calendar.DAY_OF_MONTH, -1);
                    Calendar sevendayc = Calendar.getInstance();
                    sevendayc.add(Calendar.DAY_OF_MONTH, -7);

                    HomeStatisticsBean homeStatisitcBean = new HomeStatisticsBean();
                    List<SportQueryDistance> sportQueryDistanceResults = mDataRepository.querySportSummary(
                            DateUtils.getDayStartOf(sevendayc.getTime()), DateUtils.getDayEndOf(yesterdayc.getTime()))
                            .getResults();

                    // Two aggregate rows start at count "0" and distance "0". Summary rows of
                    // types 1 or 0 are folded into the run row, types 6 or 5 into the swim row,
                    // and other types are passed through as they are. For example, type 1 with
                    // count 2 and distance 3.5 plus type 0 with count 1 and distance 1.5 gives a
                    // run row with count "3" and distance "5.0".
                    SportQueryDistance runSportQueryDistance = new SportQueryDistance();
                    runSportQueryDistance.setSportType(String.valueOf(1));
                    runSportQueryDistance.setCount("0");
                    runSportQueryDistance.setDistance("0");
                    SportQueryDistance swimSportQueryDistance = new SportQueryDistance();
                    swimSportQueryDistance.setSportType(String.valueOf(5));
                    swimSportQueryDistance.setCount("0");
                    swimSportQueryDistance.setDistance("0");
                    List<SportQueryDistance> sevendayStatisticList = new ArrayList<>();
                    for (int i = 0; i < sportQueryDistanceResults.size(); i++) {
                        LogUtil2.debug(TAG, "results.get(" + i + ")=" + sportQueryDistanceResults.get(i));
                        // Rows with a count of "0" are dropped before any grouping.
                        if (sportQueryDistanceResults.get(i).getCount().equals("0")) {
                            continue;
                        }
                        if (sportQueryDistanceResults.get(i).getSportType().equals(String.valueOf(1))
                                || sportQueryDistanceResults.get(i).getSportType()
                                .equals(String.valueOf(0))) {
                            int priCount = Integer.valueOf(runSportQueryDistance.getCount());
                            runSportQueryDistance.setCount(
                                    String.valueOf(Integer.valueOf(sportQueryDistanceResults.get(i).getCount())
                                            + priCount));
                            runSportQueryDistance.setDistance(
                                    String.valueOf(Double.valueOf(runSportQueryDistance.getDistance())
                                            + Double.valueOf(sportQueryDistanceResults.get(i).getDistance())));

                        } else if (sportQueryDistanceResults.get(i).getSportType()
                                .equals(String.valueOf(6))
                                || sportQueryDistanceResults.get(i).getSportType()
                                .equals(String.valueOf(5))) {
                            int priCount = Integer.valueOf(swimSportQueryDistance.getCount());
                            swimSportQueryDistance.setCount(
                                    String.valueOf(Integer.valueOf(sportQueryDistanceResults.get(i).getCount())
                                            + priCount));
                            swimSportQueryDistance.setDistance(
                                    String.valueOf(Double.valueOf(swimSportQueryDistance.getDistance())
                                            + Double.valueOf(sportQueryDistanceResults.get(i).getDistance())));

                        } else {
                            sevendayStatisticList.add(sportQueryDistanceResults.get(i));
                        }
                    }

                    LogUtil2.debug(TAG, "runSportQueryDistance=" + runSportQueryDistance);
                    LogUtil2.debug(TAG, "swimSportQueryDistance=" + swimSportQueryDistance);

                    // An aggregate row is listed only if at least one row was folded into it.
                    if (!runSportQueryDistance.getCount().equals("0")) {
                        sevendayStatisticList.add(runSportQueryDistance);
                    }
                    if (!swimSportQueryDistance.getCount().equals("0")) {
                        sevendayStatisticList.add(swimSportQueryDistance);
                    }

                    // Sorts by count, highest first. A tie is broken by getSportTypeOrder, with
                    // the higher rank placed first. For example, run (1000) and type 4 (900), both
                    // with count 2, compare as -1, so run comes first.
                    Collections.sort(sevendayStatisticList, new Comparator<SportQueryDistance>() {

                        @Override
                        public int compare(SportQueryDistance o1, SportQueryDistance o2) {
                            return compareDistances(o1, o2);
                        }

                        public int compareDistances(SportQueryDistance left, SportQueryDistance right) {
                            int j = Integer.valueOf(left.getCount()) - Integer.valueOf(right.getCount());
                            if (j > 0) {
                                j = -1;
                            } else if (j < 0) {
                                j = 1;
                            } else {
                                if (getSportTypeOrder(left) - getSportTypeOrder(right) < 0) {
                                    j = 1;
                                } else {
                                    j = -1;
                                }
                            }
                            return j;
                        }
                    });
                    homeStatisitcBean.setSports(sevendayStatisticList);

                    // 更新七日步数数据
                    List<Step> steps = mDataRepository.getSteps(DateUtils.getDayStartOf(sevendayc.getTime()),
                            DateUtils.getDayEndOf(yesterdayc.getTime()));
                    // Averages over days with more than zero steps only, using integer division.
                    // For example, days with 0, 8000, 0 and 6000 steps give (8000 + 6000) / 2 =
                    // 7000. With no such day, the average is 0.
                    long realSevendayStep = 0;
                    int realDay = 0;
                    LogUtil2.debug(TAG, "steps.size()=" + steps.size());
                    for (int i = 0; i < steps.size(); i++) {
                        LogUtil2.debug(TAG, "step(" + i + ")=" + steps.get(i));
                        if (steps.get(i).getDaySteps() > 0) {
                            realSevendayStep = steps.get(i).getDaySteps() + realSevendayStep;
                            realDay++;
                        } else {
                            continue;
                        }
                    }
                    if (realDay > 0) {
                        homeStatisitcBean.setStep(realSevendayStep / realDay);
                    } else {
                        homeStatisitcBean.setStep(0);
                    }

                    // Resting and morning rates are averaged separately, each over its own
                    // positive readings and with integer division. For example, resting readings
                    // 60, 0 and 63 give 123 / 2 = 61.
                    int realRestingHeartrateCount = 0, realMorningHeartrateCount = 0;
                    int realRestingHeartrate = 0, realMorningHeartrate = 0;
                    // 更新七日心率数据 restingHeartrate
                    List<RestingHeartRate> heartrates = mDataRepository.getDailyRestingHeartRates(
                            DateUtils.getDayStartOf(sevendayc.getTime()),
                            DateUtils.getDayEndOf(yesterdayc.getTime()));
                    for (int i = 0; i < heartrates.size(); i++) {

                        if (heartrates.get(i).getRestingHr() > 0) {
                            realRestingHeartrateCount++;
                            realRestingHeartrate = heartrates.get(i).getRestingHr() + realRestingHeartrate;
                        }

                        if (heartrates.get(i).getMorningHr() > 0) {
                            realMorningHeartrateCount++;
                            realMorningHeartrate = heartrates.get(i).getMorningHr() + realMorningHeartrate;
                        }
                    }

                    if (realRestingHeartrateCount > 0) {
                        homeStatisitcBean.setRestingHeartrate(realRestingHeartrate / realRestingHeartrateCount);
                    } else {
                        homeStatisitcBean.setRestingHeartrate(0);
                    }

                    if (realMorningHeartrateCount > 0) {
                        homeStatisitcBean.setMorningHeartrate(realMorningHeartrate / realMorningHeartrateCount);
                    } else {
                        homeStatisitcBean.setMorningHeartrate(0);
                    }

                    // 更新睡眠
                    SleepQueryResult sleepValue = mDataRepository.querySleep(DateUtils.getDayStartOf(sevendayc
                            .getTime()), DateUtils.getDayEndOf(yesterdayc.getTime()));
                    homeStatisitcBean.setSleep(sleepValue.getAvgSleepTime());

                    observer.onNext(homeStatisitcBean);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        })).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HomeStatisticsBean>() {

            @Override
            public void onNext(HomeStatisticsBean homeStatisitcBean) {
                applySevenDay(homeStatisitcBean);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.error(TAG, "updateSevenday e=" + e.toString());
                e.printStackTrace();
            }

            // Refills sevenDaySports in place before updating the card, in the same way as the
            // yesterday path.
            public void applySevenDay(HomeStatisticsBean homeStatisitcBean) {
                LogUtil2.debug(TAG, "updateSevendaySportUI homeStatisitcBean=" + homeStatisitcBean);
                sevenDaySports.clear();
                sevenDaySports.addAll(homeStatisitcBean.getSports());
                view.updateSevenDayCard(homeStatisitcBean);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Rank used only to break ties in the seven-day sort: 100 or 1 gives 1000, 4 gives 900, 101 or
     * 5 gives 800, 3 gives 700, 2 gives 600, and any other type gives 0. A non-numeric type throws
     * inside the Observable's try block, so it reaches onError.
     */
    private int getSportTypeOrder(SportQueryDistance sportQuery) {

        int sportType = Integer.parseInt(sportQuery.getSportType());
        int sportOrder;

        if (sportType == 100 || sportType == 1) {
            sportOrder = 1000;

        } else if (sportType == 4) {
            sportOrder = 900;

        } else if (sportType == 101 || sportType == 5) {
            sportOrder = 800;

        } else if (sportType == 3) {
            sportOrder = 700;

        } else if (sportType == 2) {
            sportOrder = 600;
        } else {
            sportOrder = 0;
        }

        return sportOrder;
    }

    @Override
    public void onNowUpdated(WeatherInfo.DataBean.NowBean nowBean) {
        // A null value is only logged, so the view keeps its previous weather.
        if (nowBean != null) {
            LogUtil2.debug(TAG, nowBean.toString());
            view.updateWeatherNow(nowBean);
        } else {
            LogUtil2.debug(TAG, "now is null");
        }
    }

    @Override
    public void onAirUpdated(WeatherInfo.DataBean.AirBean airBean) {
        if (airBean != null) {
            LogUtil2.debug(TAG, airBean.toString());
            view.updateAirQuality(airBean);
        } else {
            LogUtil2.debug(TAG, "air is null");
        }
    }

    @Override
    public void onStateChanged(int deviceType, int status) {
        LogUtil2.debug(TAG, "onStateChange deviceType =  " + deviceType + "   status=" + status);
        view.onConnectionStateChanged(status);
    }

    class HomeDeviceListener extends DeviceCallback.DeviceCallbackAdapter {
        @Override
        public void onDeviceTypeChanged(int type) {
            LogUtil2.debug(TAG, "onDeviceTypeChanged type =  " + type);
            // A type of -1 is replaced in the field by the first bound slot from DeviceUtils, but
            // the view receives the raw type, including -1.
            deviceType = type != -1 ? type : DeviceUtils.findFirstBoundSlot(mDataRepository);
            view.onDeviceTypeUpdated(type);
        }

        @Override
        public void onDeviceAddressChanged(int type, String address) {
            LogUtil2.debug(TAG, "onDeviceAddressChanged type =  " + type + "address=" + address);
            view.requestRefreshAll();
        }

        @Override
        public void onSyncProgressModified() {
            // Expects the text "sent/total"; for example, "3/10" reports 3 of 10. A null or empty
            // value sends nothing.
            String progressString = mDataRepository.getSyncProgress();
            if (progressString != null && progressString.length() != 0) {
                String[] splits = progressString.split("/");
                int sentData = Integer.valueOf(splits[0]);
                int totalData = Integer.valueOf(splits[1]);
                LogUtil2.debug(TAG, "sentData  =  " + sentData + " totalData = " + totalData);
                view.onSyncStatusChanged(sentData, totalData);
            }
        }

        @Override
        public void onEpoDownloaded(boolean success) {
            LogUtil2.debug(TAG, "onEpoDownloaded");
            view.onSyncFinished();
        }

        // 收到同步回来的小数据，更新对应卡片
        @Override
        public void onDataMapUpdated(Map<Class, List> map, Class key) {
            LogUtil2.debug("[Bluetooth]HomePresenter", "onGattDataLoad" + key);
            handleGattData(map, key);
        }

        @Override
        public void onTimeout() {
            view.onNewsStatusChanged(true);
        }

        @Override
        public void onWeatherCityChanged() {
            LogUtil2.debug(TAG, mDataRepository.getWeatherCityName());
            // Skips the request when the network is unavailable; nothing retries it later.
            if (AppUtils.isNetworkAvailable()) {
                weatherManager.requestWeather(17,
                    mDataRepository.getWeatherCityName());
            }
        }
    }


    /**
     * A sport change schedules both reloads. Sleep, heart-rate and step changes schedule only the
     * seven-day message, and HomeHandler also reloads yesterday's data for that message.
     */
    class HomeDataModifyListener extends DataChangeListener.DataChangeAdapter {

        @Override
        public void onSportDataModified() {
            LogUtil2.debug(TAG, "HomeDataModifyListener onSportDataModified");
            handler.removeMessages(MSG_UPDATE_SEVEN_DAY);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_SEVEN_DAY, DELAY_MILLIS);
            handler.removeMessages(MSG_UPDATE_TODAY_SPORT);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_TODAY_SPORT, DELAY_MILLIS);
        }

        @Override
        public void onSleepDataModified() {
            LogUtil2.debug(TAG, "HomeDataModifyListener onSleepDataModified");
            handler.removeMessages(MSG_UPDATE_SEVEN_DAY);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_SEVEN_DAY, DELAY_MILLIS);
        }

        @Override
        public void onHeartRateModified() {
            LogUtil2.debug(TAG, "HomeDataModifyListener onHeartRateModified");
            handler.removeMessages(MSG_UPDATE_SEVEN_DAY);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_SEVEN_DAY, DELAY_MILLIS);
        }

        @Override
        public void onStepDataModified() {

            LogUtil2.debug(TAG, "HomeDataModifyListener onStepDataModified");
            handler.removeMessages(MSG_UPDATE_SEVEN_DAY);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_SEVEN_DAY, DELAY_MILLIS);
        }

    }

    @Override
    public void stopSync() {
        // Reruns all three database loads at once, without debouncing; the weather is not
        // refreshed here.
        loadHomeData();
        updateYesterdaySport();
        updateSevenDay();
    }

    @Override
    public void onCityChanged(String oCityName, String cityName) {
        LogUtil2.debug(TAG, "oldCityName=" + oCityName + ";currentCityName=" + cityName);
        // Only the new city name is requested; the old one is just logged.
        weatherManager.requestWeather(17, cityName);
    }

    /**
     * Created with no Looper argument in the constructor, so it runs on the Looper of the thread
     * that built the presenter. The today message reloads today's sports only, and the seven-day
     * message reloads both the seven-day and the yesterday data.
     */
    class HomeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TODAY_SPORT) {
                LogUtil2.debug(TAG, "really update today data");
                loadHomeData();
            } else if (msg.what == MSG_UPDATE_SEVEN_DAY) {
                LogUtil2.debug(TAG, "really update sevenday and yesterday data");
                updateSevenDay();
                updateYesterdaySport();
            }
        }
    }
}
