/*
 * Keeps the app's local records in a greenDAO SQLite database and gives callers one object for
 * settings, alarms, notifications, sleep, steps, sports with their sport, GPS and indoor records,
 * heart rate, resting heart rate, step targets and training plans. Each DAO is fetched lazily from
 * the helper's session and cached in a field until closeDatabase clears them all. Most per-device
 * reads filter on getCurrentMac. Bulk saves run insertOrReplaceInTx in an awaited async
 * transaction, and aggregates use raw SQL cursors closed in finally blocks. Most methods print
 * exceptions and return null, zero, false or partial results.
 */
package com.quarinor.link.data.local.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.local.database.greendao.gen.AlarmDao;
import com.quarinor.link.data.local.database.greendao.gen.DaoSession;
import com.quarinor.link.data.local.database.greendao.gen.HeartRateTableDao;
import com.quarinor.link.data.local.database.greendao.gen.NotificationDao;
import com.quarinor.link.data.local.database.greendao.gen.RestingHeartRateDao;
import com.quarinor.link.data.local.database.greendao.gen.RunGpsDao;
import com.quarinor.link.data.local.database.greendao.gen.RunIndoorDao;
import com.quarinor.link.data.local.database.greendao.gen.SettingsDao;
import com.quarinor.link.data.local.database.greendao.gen.SleepDao;
import com.quarinor.link.data.local.database.greendao.gen.SleepDetailDao;
import com.quarinor.link.data.local.database.greendao.gen.SportDao;
import com.quarinor.link.data.local.database.greendao.gen.SportRecordDao;
import com.quarinor.link.data.local.database.greendao.gen.StepDao;
import com.quarinor.link.data.local.database.greendao.gen.StepDetailDao;
import com.quarinor.link.data.local.database.greendao.gen.TargetStepDao;
import com.quarinor.link.data.local.database.greendao.gen.TargetTrainPlanDao;
import com.quarinor.link.data.local.database.greendao.gen.TrainAlarmDao;
import com.quarinor.link.data.local.database.greendao.gen.TrainPlanDao;
import com.quarinor.link.data.local.database.greendao.gen.TrainPlanDetailDao;
import com.quarinor.link.data.model.HeartRatePoint;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.Notification;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.SampleTimePoint;
import com.quarinor.link.data.model.Settings;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.data.model.SpeedPoint;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportQueryDistance;
import com.quarinor.link.data.model.SportQueryResult;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.model.StepQueryResult;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;
import com.quarinor.link.data.remote.http.entry.TrainItem;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.DeviceInfo;
import com.quarinor.link.transaction.sync.TrainPlanSorter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 数据库管理类.
 */
public class DatabaseManager {

    private static final String TAG = DatabaseManager.class.getSimpleName();

    /**
     * Context passed to GreenDaoHelper.getInstance and used for the string resources read in
     * getTrainPlanTodayList; it is held for as long as this object lives.
     */
    private Context mContext;
    /**
     * Cached helper. It is null until getDatabaseHelper first runs and again after closeDatabase,
     * and in both cases the next access calls GreenDaoHelper.getInstance again.
     */
    private GreenDaoHelper dbHelper;
    /**
     * Each DAO field from here on starts null, is filled by its getter from the current DaoSession
     * on first use, and is reset to null by closeDatabase. Code in this class reads them through
     * the getters, never through the fields directly.
     */
    private NotificationDao notificationDao;
    private AlarmDao alarmDao;
    private TrainAlarmDao trainAlarmDao;
    private SleepDao sleepDao;
    private SleepDetailDao sleepDetailDao;
    private SettingsDao settingsDao;
    private StepDao stepDao;
    private SportDao sportDao;
    private HeartRateTableDao heartRateTableDao;
    private RunGpsDao runGpsDao;
    private RunIndoorDao runIndoorDao;
    private SportRecordDao sportRecordDao;
    private TargetStepDao targetStepDao;
    private TrainPlanDao trainPlanDao;
    private TrainPlanDetailDao trainPlanDetailDao;
    private TargetTrainPlanDao targetTrainPlanDao;
    private RestingHeartRateDao restingHeartRateDao;
    private StepDetailDao stepDetailDao;

    private static final int SECONDS_PER_DAY = 24 * 60 * 60;

    /**
     * Only stores the context. No database is opened until a getter or resetAllTables first needs
     * the helper.
     */
    public DatabaseManager(Context context) {
        mContext = context;
    }

    /**
     * resetAllTables.
     */
    public void resetAllTables() {
        // Goes through getDatabaseHelper, so a helper is obtained first if none is cached or
        // closeDatabase cleared it. The helper does the table reset itself.
        getDatabaseHelper().resetAllTables();
    }

    /**
     * getSettingValue.
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return settingValue
     */
    public String getSettingValue(final String key, String defaultValue) {
        // Looks up at most one row with this key. limit(1) keeps unique() from failing when the
        // key is stored more than once. A failed query leaves settings null, so it is handled like
        // a missing key.
        Settings settings = null;
        try {
            settings =
                    getSettingsDao().queryBuilder()
                            .where(SettingsDao.Properties.Key.eq(key))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the key is missing and the default is non-null, a row is stored with a null value
        // rather than the default. The key exists from then on, but every read keeps returning the
        // caller's default until setSettingValue writes a real value. A null default writes
        // nothing.
        if (settings == null) {
            if (defaultValue != null) {
                settings = new Settings(key, null);
                try {
                    getSettingsDao().insertOrReplace(settings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A non-null stored value always wins; otherwise the caller's default is returned. For
        // example, a row holding null read with default "1" gives "1", and a missing key read with
        // default null gives null.
        String value = settings != null ? settings.getValue() : null;
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * setSettingValue.
     *
     * @param key   key
     * @param value value
     */
    public void setSettingValue(final String key, final String value) {
        // Loads the existing row for this key so that insertOrReplace overwrites it in place. When
        // no row is found or the lookup throws, a new Settings for the key is built instead.
        Settings settings = null;
        try {
            settings =
                    getSettingsDao().queryBuilder()
                            .where(SettingsDao.Properties.Key.eq(key))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (settings != null) {
            settings.setValue(value);
        } else {
            settings = new Settings(key, value);
        }
        try {
            // A failed write is only printed, so the caller gets no signal whether the value was
            // stored. A null value is written as it is.
            getSettingsDao().insertOrReplace(settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getAlarmsByType.
     *
     * @param type type
     * @return alarms
     */
    public List<Alarm> getAlarmsByType(final int type) {
        List<Alarm> alarms = null;
        // DeviceInfo.productNameOf maps the numeric type to a product-name string, and alarms are
        // matched on DeviceDataType against that string, not against the number. The result is
        // null only when the query throws; otherwise it may be empty.
        String productName = DeviceInfo.productNameOf(type);
        try {
            alarms =
                    getAlarmDao().queryBuilder()
                            .where(AlarmDao.Properties.DeviceDataType.eq(productName))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alarms;
    }

    /**
     * 动感闹钟.
     *
     * @return
     */
    public List<TrainAlarm> getTrainAlarms() {
        // Loads every TrainAlarm and keeps only those with a non-empty time string. Alarms with a
        // null or empty time are left out of the result but stay in the table.
        List<TrainAlarm> alarms = null;
        List<TrainAlarm> alarmsTmp = null;
        try {
            alarms = getTrainAlarmDao().loadAll();
            alarmsTmp = new ArrayList<TrainAlarm>();
            // The null check inside the loop condition turns a null loadAll result into an empty
            // list instead of an exception.
            for (int i = 0; alarms != null && i < alarms.size(); i++) {
                if (!TextUtils.isEmpty(alarms.get(i).getTime())) {
                    alarmsTmp.add(alarms.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, the unfiltered list loaded so far is returned instead of the
            // filtered one, and it may be null.
            return alarms;
        }
        return alarmsTmp;
    }

    /**
     * saveAlarm.
     *
     * @param alarm alarm
     */
    public void saveAlarm(final Alarm alarm) {
        // insertOrReplace replaces a row with the same key or inserts a new one. Failures are
        // printed and not reported.
        try {
            getAlarmDao().insertOrReplace(alarm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动感闹钟.
     *
     * @param alarm
     */
    public void saveTrainAlarm(final TrainAlarm alarm) {
        try {
            // The alarm is logged before the write, and the exception message after a failure. The
            // caller still gets no result value.
            LogUtil2.error("river5", " proceed true!--alarm:" + alarm);
            getTrainAlarmDao().insertOrReplace(alarm);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error("river5", " proceed true!--Exception:" + e.getMessage());
        }
    }

    /**
     * deleteAlarm.
     *
     * @param alarm alarm
     */
    public void deleteAlarm(final Alarm alarm) {
        // A null alarm is ignored. Deletion goes by the entity's key, so the alarm must carry the
        // key of a stored row for anything to be removed.
        if (alarm != null) {
            try {
                getAlarmDao().delete(alarm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * clearAlarmsByType.
     *
     * @param type type
     */
    public void clearAlarmsByType(final int type) {
        try {
            // Deletes, in one transaction, exactly the rows getAlarmsByType returns for the same
            // type, so alarms stored under other product names are untouched. Any failure,
            // including one caused by a null lookup result, ends in the catch.
            List<Alarm> alarms = getAlarmsByType(type);
            getAlarmDao().deleteInTx(alarms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除动感闹钟.
     *
     * @param alarm
     */
    public void deleteTrainAlarm(final TrainAlarm alarm) {
        if (alarm != null) {
            try {
                getTrainAlarmDao().delete(alarm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动感闹钟.
     */
    public void clearTrainAlarms() {
        try {
            // Clears only what getTrainAlarms returns, so rows with an empty time survive. If that
            // method fell back to its unfiltered list after an exception, those rows are deleted
            // as well.
            List<TrainAlarm> alarms = getTrainAlarms();
            getTrainAlarmDao().deleteInTx(alarms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updateAlarm.
     *
     * @param alarm alarm
     */
    public void updateAlarm(final Alarm alarm) {
        if (alarm != null) {
            try {
                // update rewrites the row with the entity's key and does not insert, so an alarm
                // that was never saved is not added here. A null alarm is skipped.
                getAlarmDao().update(alarm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新动感闹钟.
     *
     * @param alarm
     */
    public void updateTrainAlarm(final TrainAlarm alarm) {
        if (alarm != null) {
            try {
                // Same rules as updateAlarm: nothing is inserted, null is skipped, and failures
                // are printed.
                getTrainAlarmDao().update(alarm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 得到所有提醒信息 .
     *
     * @return notifications
     */
    public List<Notification> getNotifications() {
        List<Notification> notifications = null;
        try {
            // Returns every stored notification, unordered; null only when loadAll throws.
            notifications = getNotificationDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notifications;
    }

    /**
     * hasNotification 判断 是否已有此提醒项目 .
     *
     * @param packageName packageName
     * @return notifications
     */
    public boolean hasNotification(final String packageName) {
        Notification notifications = null;
        try {
            // Looks up one row by package name. limit(1) keeps unique() from failing on duplicate
            // rows. A failed query is treated as no match, so true means a row was actually read.
            notifications =
                    getNotificationDao().queryBuilder()
                            .where(NotificationDao.Properties.PackageName.eq(packageName))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (notifications != null);
    }

    /**
     * saveNotification.
     *
     * @param notification notification
     */
    public void saveNotification(final Notification notification) {
        try {
            // Saves only when no row for this package name exists, which keeps one row per package
            // as long as all writes come through here. A null notification throws inside the try
            // and is printed.
            if (!hasNotification(notification.getPackageName())) {
                getNotificationDao().save(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deleteNotification.
     *
     * @param pkgName pkgName
     */
    public void deleteNotification(final String pkgName) {
        Notification notification = null;
        try {
            // Finds the first row with this package name and deletes only that one. Any further
            // rows with the same name stay.
            notification =
                    getNotificationDao().queryBuilder()
                            .where(NotificationDao.Properties.PackageName.eq(pkgName))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (notification != null) {
            try {
                getNotificationDao().delete(notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getLatestSleepDetail.
     *
     * @return
     */
    public SleepDetail getLatestSleepDetail() {
        SleepDetail resultSleepDetail = null;
        try {
            // The order is ascending, so this picks the current MAC's SleepDetail with the
            // smallest SampleTime. Returns null when the device has none or the query fails.
            resultSleepDetail =
                    getSleepDetailDao().queryBuilder()
                            .orderAsc(SleepDetailDao.Properties.SampleTime)
                            .where(SleepDetailDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultSleepDetail;
    }

    /**
     * getLatestSleep.
     *
     * @return
     */
    public Sleep getLatestSleep() {
        Sleep firstSleep = null;
        try {
            // Ascending order on the SampleDate string, so the result is the current device's
            // Sleep whose date string sorts first.
            firstSleep =
                    getSleepDao().queryBuilder()
                            .orderAsc(SleepDao.Properties.SampleDate)
                            .where(SleepDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstSleep;
    }

    /**
     * 查询某个时间段有没有睡眠数据.
     */
    public Sleep getSleepBetween(Date beginDate, Date endDate) {

        Sleep firstSleep = null;
        try {
            // Both bounds are cut to yyyy-MM-dd text and compared as strings, inclusive at both
            // ends. Because "D-w2" sorts after "D", a SampleDate stored with that suffix falls
            // outside the range on the end day but inside it on the start day.
            String begin = DateUtils.formatMillis(beginDate.getTime(), "yyyy-MM-dd");
            String end = DateUtils.formatMillis(endDate.getTime(), "yyyy-MM-dd");

            // Returns the earliest matching date for the current MAC, so a non-null result means
            // the device has at least one Sleep in the range. A null Date argument throws before
            // the query and gives null.
            firstSleep =
                    getSleepDao().queryBuilder()
                            .orderAsc(SleepDao.Properties.SampleDate)
                            .where(
                                    SleepDao.Properties.SampleDate.between(begin, end),
                                    SleepDao.Properties.Mac.eq(getCurrentMac())
                            )
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstSleep;
    }


    /**
     * saveSleepDetails.
     *
     * @param sleepDetails sleepDetails
     * @return
     */
    public boolean saveSleepDetails(final List<SleepDetail> sleepDetails) {
        // A null or empty list returns false without touching the database.
        if (sleepDetails == null || (sleepDetails != null && sleepDetails.size() <= 0)) {
            return false;
        }

        try {//异步插入提升存储性能
            // greenDAO's async session runs the runnable inside a transaction on its own thread,
            // and waitForCompletion blocks until it ends, so the rows are stored by the time the
            // call returns. The DAO is fetched before the runnable and captured as a final local.
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            final SleepDetailDao sleepDetailDaoLocal = getDaoSession().getSleepDetailDao();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    sleepDetailDaoLocal.insertOrReplaceInTx(sleepDetails);
                    // detachAll clears the DAO's identity scope after the batch, so the saved
                    // entities are not kept cached and later queries load fresh objects.
                    sleepDetailDaoLocal.detachAll();
                }
            });
            asyncSession.waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // true is returned even when the setup above threw, so the result only says the list was
        // non-empty.
        return true;
    }

    /**
     * saveSleeps.
     *
     * @param sleeps sleeps
     * @return
     */
    public boolean saveSleeps(final List<Sleep> sleeps) {
        // Same flow as saveSleepDetails: null or empty gives false, the batch runs in one awaited
        // async transaction, and true is returned even when an exception was printed.
        if (sleeps == null || (sleeps != null && sleeps.size() <= 0)) {
            return false;
        }

        try {
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            final SleepDao sleepDaoLocal = getDaoSession().getSleepDao();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    sleepDaoLocal.insertOrReplaceInTx(sleeps);
                    sleepDaoLocal.detachAll();
                }
            });
            asyncSession.waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * getSleepDetailsBySleepId.
     *
     * @param sleepId sleepId
     * @return
     */
    public List<SleepDetail> getSleepDetailsBySleepId(String sleepId) {
        List<SleepDetail> sleepDetailList = null;
        try {
            LogUtil2.debug(TAG, "getSleepDetailsBySleepId sleepId:" + sleepId);
            // Details must belong to the current MAC and carry either the given sleep id or that
            // id with "-w2" appended, ordered by SampleTime. For example, id X returns rows stored
            // under X and under X-w2 together. The where and whereOr conditions are combined with
            // AND.
            sleepDetailList =
                    getSleepDetailDao().queryBuilder()
                            .orderAsc(SleepDetailDao.Properties.SampleTime)
                            .where(SleepDetailDao.Properties.Mac.eq(getCurrentMac()))
                            .whereOr(SleepDetailDao.Properties.SleepId.eq(sleepId), SleepDetailDao.Properties.SleepId.eq(sleepId + "-w2"))
                            .list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleepDetailList;
    }

    /**
     * getSleepDetailsBySleepId.根据时间查询
     *
     * @param sleep sleep
     * @return
     */
    public List<SleepDetail> getSleepDetailsBySleep(Sleep sleep) {
        List<SleepDetail> sleepDetailList = null;
        try {
            LogUtil2.debug(TAG, "getSleepDetailsBySleep sleep:" + sleep);
            List<SleepDetail> sleepDetailTemp = null;

            sleepDetailList = new ArrayList<SleepDetail>();
            // Three cases. Without a MAC on a w2 sleep, both the "-w2" and the plain sleep id are
            // used. Without a MAC on another device, the plain id is used with an empty Mac. A
            // sleep with a MAC uses its StartTime and EndTime with that MAC. Every case also
            // carries the current MAC from getCurrentMac.
            if (TextUtils.isEmpty(sleep.getMac())) {
                // For a sleep without a MAC, the device type chooses between the two id-based
                // queries. A null DeviceDataType throws here, and the method returns the empty
                // list created above.
                if (sleep.getDeviceDataType().equals("w2")) {
                    sleepDetailTemp =
                            getSleepDetailDao().queryBuilder()
                                    .orderAsc(SleepDetailDao.Properties.SampleTime)
                                    .where(SleepDetailDao.Properties.Mac.eq(getCurrentMac()))
                                    .whereOr(SleepDetailDao.Properties.SleepId.eq(sleep.getSampleDate() + "-w2"), SleepDetailDao.Properties.SleepId.eq(sleep.getSampleDate()))
                                    .list();
                } else {
                    sleepDetailTemp =
                            getSleepDetailDao().queryBuilder()
                                    .orderAsc(SleepDetailDao.Properties.SampleTime)
                                    .where(SleepDetailDao.Properties.Mac.eq(getCurrentMac()))
                                    .where(
                                            SleepDetailDao.Properties.SleepId.eq(sleep.getSampleDate()),
                                            SleepDetailDao.Properties.Mac.eq("")
                                    )
                                    .list();
                }
            } else {
                // A sleep with a MAC selects details by time instead of id: SampleTime must lie
                // between the sleep's StartTime and EndTime, both ends included.
                sleepDetailTemp =
                        getSleepDetailDao().queryBuilder()
                                .orderAsc(SleepDetailDao.Properties.SampleTime)
                                .where(SleepDetailDao.Properties.Mac.eq(getCurrentMac()))
                                .where(
                                        SleepDetailDao.Properties.SampleTime
                                                .between(sleep.getStartTime(), sleep.getEndTime()),
                                        SleepDetailDao.Properties.Mac.eq(sleep.getMac())
                                )
                                .list();
            }
            LogUtil2.debug(TAG, "getSleepDetailsBySleepId sleepDetailTemp" + sleepDetailTemp + " sleepId:" + sleep);
            // Each SleepId loses its "-w2" suffix before it is returned, so callers see the plain
            // id whichever form was stored. The change is made on the loaded entities and is not
            // saved here.
            if (sleepDetailTemp != null) {
                for (SleepDetail sleepDetail : sleepDetailTemp) {
                    sleepDetail.setSleepId(sleepDetail.getSleepId().replace("-w2", ""));
                    sleepDetailList.add(sleepDetail);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null. Nothing found or a failure before the loop gives the empty list, and a
        // failure during the loop returns the details added so far.
        return sleepDetailList;
    }

    /**
     * 睡眠显示都用这个
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public SleepQueryResult getSleepQueryResult(Date startDate, Date endDate) {
        SleepQueryResult result = null;
        // Gathers at most one fused Sleep per day and averages them. The result is null only when
        // an exception stops the work before the result object is built.
        List<Sleep> queryResults = new ArrayList<Sleep>();
        Sleep firstSleep;
        try {
            LogUtil2.debug("morgan", " startDate:" + startDate + " endDate:" + endDate);
            // A same-day request looks up only that day. Any other range walks day by day from
            // endDate back to startDate, so queryResults is ordered newest day first.
            if (DateUtils.isSameDay(startDate, endDate)) {//同一天
                LogUtil2.debug("morgan", "if startDate:" + startDate + " endDate:" + endDate);
                long timeStamp = DateUtils.getDayStartSeconds(startDate);
                LogUtil2.debug("morgan", "if timeStamp:" + timeStamp);
                firstSleep = getFusionSleepByDate(timeStamp);
                if (firstSleep != null) {
                    firstSleep.setSampleDate(firstSleep.getSampleDate().replace("-w2", ""));
                    queryResults.add(firstSleep);
                }
            } else {
                LogUtil2.debug("morgan", "else startDate:" + startDate + " endDate:" + endDate);
                // days is the day gap plus one, so both ends are included. For example, a gap of 6
                // runs seven lookups, from i = 0 for endDate's day down to i = 6 for the first
                // day.
                int count = DateUtils.getDaysBetween(startDate, endDate);
                int days = count + 1;
                LogUtil2.error("morgan", "days=" + days);
                for (int i = 0; i < days; i++) {
                    // The negative shift moves back i days from endDate. Each day is reduced to
                    // its start in seconds, which is the key getFusionSleepByDate matches.
                    int add = i * (-1);//前一天day=0
                    Date tempDate = new Date(DateUtils.shiftDays(endDate.getTime(), add));
                    long timeStamp = DateUtils.getDayStartSeconds(tempDate);
                    firstSleep = getFusionSleepByDate(timeStamp);
                    if (firstSleep != null) {
                        // As in the same-day branch, the "-w2" suffix is stripped from SampleDate
                        // in memory, so the returned list shows plain dates.
                        firstSleep.setSampleDate(firstSleep.getSampleDate().replace("-w2", ""));
                        queryResults.add(firstSleep);
                        LogUtil2.error("morgan", "getWeakTime=" + firstSleep.getWeakTime());
                    }
                }
            }
            LogUtil2.debug("morgan", "  queryResults:" + queryResults);
            double[] resultColumnsTemp = new double[7];
            //0 深睡 1 浅睡 2 清醒 3 入睡时刻距当日零点的秒数 4 结束时间 5 最后一条的入睡时间 6 最后一条的结束时间
            double[] resultColumns = new double[7];
            // count can be 0, and the branch below still runs because a size is never negative.
            // With no sleeps, every average becomes 0.0 / 0, which is NaN, and casting NaN to long
            // gives 0. An empty range therefore still returns a result with zero averages and an
            // empty list.
            int count = queryResults.size();
            LogUtil2.debug("morgan", "  count:" + count);

            if (count >= 0) {
                for (Sleep sleep : queryResults) {
                    resultColumnsTemp[0] += sleep.getDeepTime();
                    resultColumnsTemp[1] += sleep.getLightTime();
                    resultColumnsTemp[2] += sleep.getWeakTime();
                    resultColumnsTemp[4] += sleep.getEndTime();
                    // Column 3 adds each sleep's start as seconds from the start of its CreateTime
                    // day. A start one hour before that day begins adds -3600, and a start at
                    // 23:00 of that day adds 82800.
                    resultColumnsTemp[3] += sleep.getStartTime() - DateUtils.getDayStartSeconds(sleep.getCreateTime());
                    LogUtil2.debug("morgan", "sleep.getStartTime()=" + sleep.getStartTime());
                    LogUtil2.debug("morgan", "createTime=" + DateUtils.getDayStartSeconds(sleep.getCreateTime()));
                    LogUtil2.debug("morgan", "resultColumnsTemp[3]=" + resultColumnsTemp[3]);
                    // Columns 5 and 6 are overwritten on every pass, so they end up holding the
                    // last sleep in the list, which for a multi-day range is the oldest day.
                    resultColumnsTemp[5] = sleep.getStartTime();
                    resultColumnsTemp[6] = sleep.getEndTime();
                }
                // Each average is rounded up with Math.ceil. For example, deep times of 100 and
                // 101 over two sleeps give ceil(100.5) = 101.
                resultColumns[0] = Math.ceil(resultColumnsTemp[0] / count);
                resultColumns[1] = Math.ceil(resultColumnsTemp[1] / count);
                resultColumns[2] = Math.ceil(resultColumnsTemp[2] / count);
                resultColumns[3] = Math.ceil(resultColumnsTemp[3] / count);
                resultColumns[4] = Math.ceil(resultColumnsTemp[4] / count);
                resultColumns[5] = resultColumnsTemp[5];
                resultColumns[6] = resultColumnsTemp[6];

                long avgDeepSleepTime = (long) resultColumns[0];
                long avgLightSleepTime = (long) resultColumns[1];
                long avgWakeTime = (long) resultColumns[2];

                // The average start offset is placed on today's day start, formatted as HH:mm, and
                // turned back into minutes after midnight. For example, an offset of -3600 lands
                // on 23:00 of the previous day and gives 1380.
                long sleepStartTime = DateUtils.getDayStartSeconds(new Date()) + (long) resultColumns[3];
                String startTime = DateUtils.formatMillis(sleepStartTime * 1000, "HH:mm");
                String[] start = startTime.split(":");
                long avgStartSleepTime = Integer.valueOf(start[0]) * 60 + Integer.valueOf(start[1]);

                // The three averages are added and multiplied by 60, so they are treated as
                // minutes. For example, a 23:00 start with 480 minutes in total ends at 07:00,
                // which gives avgEndSleepTime 420.
                long avgSleepTime = avgDeepSleepTime + avgLightSleepTime + avgWakeTime;
                long sleepEndTime = sleepStartTime + avgSleepTime * 60;

                String endTime = DateUtils.formatMillis(sleepEndTime * 1000, "HH:mm");
                String[] end = endTime.split(":");
                long avgEndSleepTime = Integer.valueOf(end[0]) * 60 + Integer.valueOf(end[1]);

                result = new SleepQueryResult();
                result.setAvgDeepSleepTime(avgDeepSleepTime);
                result.setAvgLightSleepTime(avgLightSleepTime);
                result.setAvgWakeTime(avgWakeTime);
                result.setAvgStartSleepTime(avgStartSleepTime);
                result.setAvgEndSleepTime(avgEndSleepTime);
                result.setAvgSleepTime(avgSleepTime);
                LogUtil2.debug("morgan", "getSleepDataByTime: " + result.toString());
                // The list handed to the result holds the same entities whose SampleDate was
                // stripped above.
                result.setSleepList(queryResults);
                result.setStartTime((long) resultColumns[5]);
                result.setEndTime((long) resultColumns[6]);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Matches CreateTime exactly against the day start in milliseconds, so only a Sleep whose
     * CreateTime lies precisely on that instant is found. There is no catch here, so query
     * failures reach the caller's handler.
     */
    private Sleep getFusionSleepByDate(long dateStamp) {
        Sleep firstSleep;
        LogUtil2.debug("morgan", "getFusionSleepByDate dateStamp:" + dateStamp);
        LogUtil2.debug(TAG, "getFusionSleepByDate getCurrentMac()=" + getCurrentMac());
        firstSleep =
                getSleepDao().queryBuilder()
                        .where(
                                SleepDao.Properties.CreateTime.eq(dateStamp * 1000),
                                SleepDao.Properties.Mac.eq(getCurrentMac())
                        )
                        .limit(1)
                        .unique();
        return firstSleep;
    }

    /**
     * Exact match on the yyyy-MM-dd form of date for the current MAC. A SampleDate stored with a
     * "-w2" suffix is a different string and is not found. A null date throws before the try.
     */
    public Sleep getSleepByDate(Date date) {
        String sampleDate = DateUtils.formatMillis(date.getTime(), "yyyy-MM-dd");
        Sleep sleep = null;
        try {
            sleep =
                    getSleepDao().queryBuilder()
                            .where(
                                    SleepDao.Properties.SampleDate.eq(sampleDate),
                                    SleepDao.Properties.Mac.eq(getCurrentMac())
                            )
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sleep;
    }

    /**
     * Returns the smallest SampleDate string for the current MAC, or null when there is none or
     * the query fails. The debug line runs only on those null paths, because a hit returns early.
     */
    public String getEarliestSleepDate() {
        String sampleDate = null;
        try {
            Sleep firstSleep =
                    getSleepDao().queryBuilder()
                            .orderAsc(SleepDao.Properties.SampleDate)
                            .where(SleepDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
            if (firstSleep != null) {
                return firstSleep.getSampleDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil2.debug(TAG, "sampleDate=" + sampleDate);
        return sampleDate;
    }

    /**
     * saveSteps.
     *
     * @param steps steps
     * @return
     */
    public boolean saveSteps(final List<Step> steps) {
        // A null or empty list returns false. Unlike saveSleeps, an exception during the write
        // setup also returns false.
        if (steps == null || (steps != null && steps.size() <= 0)) {
            return false;
        }

        try {
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    // The DAO is resolved through getStepDao inside the runnable, on the async
                    // thread, rather than captured beforehand. The batch and the detach still run
                    // inside one transaction.
                    getStepDao().insertOrReplaceInTx(steps);
                    getStepDao().detachAll();
                }

            });
            asyncSession.waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.debug(TAG, "Exception=" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * getLatestStep.
     *
     * @return
     */
    public Step getLatestStep() {
        Step step = null;
        try {
            // Takes the current MAC's Step with the largest SampleDate string. For every device
            // type other than "w1", any "-w2" suffix is removed from the returned SampleDate in
            // memory.
            step =
                    getStepDao().queryBuilder()
                            .orderDesc(StepDao.Properties.SampleDate)
                            .where(StepDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
            if (step != null) {
                if (!"w1".equals(step.getDeviceDataType())) {
                    step.setSampleDate(step.getSampleDate().replace("-w2", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return step;
    }

    public Step getLatestStepByDeviceType(String deviceDataType) {
        Step step = null;
        try {
            // Not filtered by MAC: the latest Step by SampleDate of any device with this data type
            // is returned, and its SampleDate is left as stored.
            step = getStepDao()
                    .queryBuilder()
                    .orderDesc(StepDao.Properties.SampleDate)
                    .where(StepDao.Properties.DeviceDataType.eq(deviceDataType))
                    .limit(1)
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return step;
    }

    public Step getOldestStep() {
        Step step = null;
        try {
            // Same as getLatestStep with the order reversed, so it returns the Step whose
            // SampleDate string sorts first. The suffix is stripped the same way.
            step =
                    getStepDao().queryBuilder()
                            .orderAsc(StepDao.Properties.SampleDate)
                            .where(StepDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
            if (step != null) {
                if (!"w1".equals(step.getDeviceDataType())) {
                    step.setSampleDate(step.getSampleDate().replace("-w2", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return step;
    }

    /**
     * 计步显示都用这个
     *
     * @param date
     * @return
     */
    public Step getStepDataByDay(Date date) {
        // Day bounds in seconds come from DateUtils and are matched inclusively against
        // SampleTime, so a Step sampled exactly at either bound belongs to this day.
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        LogUtil2.debug(TAG, " getStepDataByDay startTime:" + startTime + " endTime:" + endTime + " isWatch:" + BluetoothConfig.isWatchDevice());
        Step step = null;
        try {
            // Descending SampleTime with limit 1 picks the latest Step of the day when the current
            // MAC has several.
            step = getStepDao().queryBuilder().orderDesc(StepDao.Properties.SampleTime)
                    .where(StepDao.Properties.SampleTime.between(startTime, endTime), StepDao.Properties.Mac.eq(getCurrentMac()))
                    .limit(1)
                    .unique();
            if (step != null) {
                // Here only "w2" rows get the suffix removed, while getLatestStep removes it for
                // every type except "w1". Other types keep their SampleDate unchanged.
                if ("w2".equals(step.getDeviceDataType())) {
                    step.setSampleDate(step.getSampleDate().replace("-w2", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil2.debug(TAG, " getStepDataByDay startTime:" + startTime + " endTime:" + endTime + " isWatch:" + BluetoothConfig.isWatchDevice() + " step:" + step);
        return step;
    }

    /**
     * getStepsBetween.
     *
     * @param beforeDate beforeDate
     * @param afterDate  afterDate
     * @return
     */
    public List<Step> getStepsBetween(Date beforeDate, Date afterDate) {
        List<Step> result = new ArrayList<>();
        // Each day from beforeDate's to afterDate's, both included, is looked up on its own. Days
        // with no Step are left out, so the result can be shorter than the range.
        Date lastDay = DateUtils.getDayStartOf(afterDate);
        // The first argument is the number of days from afterDate's day to today. The second is
        // getDaysBetween over the range plus one, which keeps both end days.
        for (Date date : DateUtils.getDatesFromOffset(DateUtils.getDaysBetween(lastDay, DateUtils.getDayStartOf(new Date())),
                DateUtils.getDaysBetween(DateUtils.getDayStartOf(beforeDate), lastDay) + 1)) {
            // Every day goes through getStepDataByDay, so each entry is the latest Step of its day
            // for the current MAC, with that method's suffix handling.
            Step step = getStepDataByDay(date);
            if (step != null) {
                result.add(step);
            }
        }
        return result;
    }

    /**
     * getStepQueryResult.
     *
     * @param after  after if <= before
     * @param before before
     * @return
     */
    public StepQueryResult getStepQueryResult(Date after, Date before) {
        StepQueryResult result = null;
        // The range runs from the start of after's day to the end of before's day. after must not
        // be later than before, or between matches nothing.
        long startTime = DateUtils.getDayStartSeconds(after);
        long endTime = DateUtils.getDayEndSeconds(before);
        try {
            List<Step> stepList = getStepDao().queryBuilder()
                    .where(
                            StepDao.Properties.SampleTime.between(startTime, endTime),
                            StepDao.Properties.Mac.eq(getCurrentMac())
                    )
                    .list();
            // Index 0 holds total steps, 1 the average, 2 total distance and 3 total calories.
            // Only these four values are copied to the result.
            double[] steps = new double[4];
            int count = 0;
            long totleDistance = 0;
            long totleCalory = 0;
            long totleSteps = 0;
            // Every matching row counts, so several Steps stored for one day all go into the
            // totals and into count.
            for (Step step : stepList) {
                totleSteps += step.getDaySteps();
                totleDistance += step.getDistance();
                totleCalory += step.getCalory();
                ++count;

            }
            steps[0] = totleSteps;
            // Long division truncates the average before it is stored as a double; for example,
            // 25001 steps over 2 rows give 12500.0. With no rows, count stays 0, the division
            // throws ArithmeticException, and the catch leaves the result null.
            steps[1] = totleSteps / count;
            steps[2] = totleDistance;
            steps[3] = totleCalory;

            result = new StepQueryResult();
            result.setTotalStep((long) steps[0]);
            result.setAvgStep(steps[1]);
            result.setTotalDistance((long) steps[2]);
            result.setTotalCalory((long) steps[3]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * getFirstUnsyncedSport  针对同步运动.
     *
     * @return
     */
    public Sport getFirstUnsyncedSport() {
        Sport sport = null;
        try {
            // Returns the oldest unsynced Sport by EndTime across every device and type; null when
            // all are synced.
            sport =
                    getSportDao().queryBuilder()
                            .orderAsc(SportDao.Properties.EndTime)
                            .where(SportDao.Properties.Sync.eq(Boolean.FALSE))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * getOldestUnsyncedSportByType
     *
     * @param sportType
     * @return
     */
    public Sport getOldestUnsyncedSportByType(int sportType) {
        Sport sport = null;
        try {
            // Returns the oldest unsynced Sport of one type by EndTime. limit(1) keeps unique()
            // from failing when several match.
            sport =
                    getSportDao().queryBuilder()
                            .orderAsc(SportDao.Properties.EndTime)
                            .where(
                                    SportDao.Properties.SportType.eq(sportType),
                                    SportDao.Properties.Sync.eq(Boolean.FALSE)
                            )
                            .limit(1)
                            .unique();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * 针对老的同步到服务器
     *
     * @return
     */
    public Sport getOldestUnsyncedSport() {
        Sport sport = null;
        try {
            // Runs the same query as getFirstUnsyncedSport and returns the same row.
            sport =
                    getSportDao().queryBuilder()
                            .orderAsc(SportDao.Properties.EndTime)
                            .where(SportDao.Properties.Sync.eq(Boolean.FALSE))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * saveSports 修改函数
     *
     * @param sports sports
     * @return
     */
    public boolean saveSports(final List<Sport> sports) {
        // A null or empty list returns false, and so does any exception during the batch setup.
        // Otherwise the async transaction is awaited and true is returned.
        if (sports == null || (sports != null && sports.size() <= 0)) {
            return false;
        }
        try {
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    // Resolves the DAO through getSportDao inside the runnable, as saveSteps does.
                    getSportDao().insertOrReplaceInTx(sports);
                    getSportDao().detachAll();
                }

            });
            asyncSession.waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * getNewestSport 按结束时间倒序取第一条
     *
     * @return
     */
    public Sport getNewestSport() {
        Sport sport = null;
        try {
            // Returns the newest Sport by EndTime regardless of sync state, type or MAC.
            sport =
                    getSportDao().queryBuilder()
                            .orderDesc(SportDao.Properties.EndTime)
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * 按运动类型获取结束时间最晚的一条
     *
     * @param sportType
     * @return
     */
    public Sport getNewestUnsyncedSportByType(int sportType) {
        Sport sport = null;
        try {
            // Returns the newest unsynced Sport of one type by EndTime; null when every sport of
            // that type is synced.
            sport =
                    getSportDao().queryBuilder()
                            .orderDesc(SportDao.Properties.EndTime)
                            .where(
                                    SportDao.Properties.SportType.eq(sportType),
                                    SportDao.Properties.Sync.eq(Boolean.FALSE)
                            )
                            .limit(1)
                            .unique();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * 获取运动数据
     *
     * @param sportId
     * @return
     */
    public Sport getSportByUid(String sportId) {
        Sport sport = null;
        try {
            // Matches the Id column against the given string. limit(1) keeps unique() from failing
            // on duplicates.
            sport =
                    getSportDao().queryBuilder()
                            .where(SportDao.Properties.Id.eq(sportId))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * getSecondNewestSport 按结束时间倒序跳过一条后取一条
     *
     * @return
     */
    public Sport getSecondNewestSport() {
        Sport sport = null;
        try {
            // offset 1 skips the newest Sport by EndTime and returns the next one. greenDAO
            // accepts an offset only together with a limit, and the second limit(1) sets the same
            // value again. With fewer than two sports the result is null.
            sport =
                    getSportDao().queryBuilder()
                            .offset(1)
                            .limit(1)
                            .orderDesc(SportDao.Properties.EndTime)
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * getSportByStartTime 根据时间来获取
     *
     * @return
     */
    public Sport getSportByStartTime(long startTime) {
        Sport sport = null;
        try {
            // Exact StartTime match across every device; the first row found is returned.
            sport =
                    getSportDao().queryBuilder()
                            .where(SportDao.Properties.StartTime.eq(startTime))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * getSportsPage
     *
     * @param start 开始条目
     * @param limit 限制个数
     * @param date  日期
     * @return
     */
    public List<Sport> getSportsPage(Date date, int limit, int start) {
        // Selects sports whose EndTime falls inside date's day. No order is set, so the page
        // contents follow whatever row order the database returns. start is a row offset, not a
        // page number.
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        List<Sport> sportList = null;
        try {
            sportList =
                    getSportDao().queryBuilder()
                            .offset(start)
                            .limit(limit)
                            .where(SportDao.Properties.EndTime.between(startTime, endTime))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * 获取天的所有运动
     *
     * @param date
     * @return
     */
    public List<Sport> getSportsByDay(Date date) {
        // Returns every sport of the day by EndTime, newest first, across all devices.
        // getSportsByDayForCurrentMac adds the MAC filter.
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        List<Sport> sportList = null;
        try {
            sportList =
                    getSportDao().queryBuilder()
                            .where(SportDao.Properties.EndTime.between(startTime, endTime))
                            .orderDesc(SportDao.Properties.EndTime)
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * 获取天的所有运动 当前绑定的设备
     *
     * @param date
     * @return
     */
    public List<Sport> getSportsByDayForCurrentMac(Date date) {
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        List<Sport> sportList = null;
        try {
            // Same day window and order, restricted to the current MAC.
            sportList =
                    getSportDao().queryBuilder()
                            .where(
                                    SportDao.Properties.EndTime.between(startTime, endTime),
                                    SportDao.Properties.Mac.eq(getCurrentMac())
                            )
                            .orderDesc(SportDao.Properties.EndTime)
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * 根据条件来获取运动
     *
     * @param date
     * @param limit
     * @param start
     * @param deviceDataType 设备类型
     * @return
     */
    public List<Sport> getSportsPageByDevice(Date date, int limit, int start, String deviceDataType) {
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        List<Sport> sportList = null;
        try {
            // Day window combined with an exact DeviceDataType match, paged by row offset and
            // count without an order.
            sportList =
                    getSportDao().queryBuilder()
                            .offset(start)
                            .limit(limit)
                            .where(
                                    SportDao.Properties.EndTime.between(startTime, endTime),
                                    SportDao.Properties.DeviceDataType.eq(deviceDataType)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    public List<Sport> getSportsInRange(Date startDate, Date endDate, int limit, int start) {

        long startTime = DateUtils.getDayStartSeconds(startDate);
        long endTime = DateUtils.getDayEndSeconds(endDate);
        List<Sport> sportList = null;
        try {
            // The range runs from the start of startDate's day to the end of endDate's day, newest
            // first. It is paged by offset and limit and excludes sport type 7.
            sportList =
                    getSportDao().queryBuilder()
                            .offset(start)
                            .limit(limit)
                            .orderDesc(SportDao.Properties.EndTime)
                            .where(
                                    SportDao.Properties.EndTime.between(startTime, endTime),
                                    SportDao.Properties.SportType.notEq(7)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;

    }

    public List<Sport> getSportsInRangeByType(Date startDate, Date endDate, int sportType, int limit, int start) {
        long startTime = DateUtils.getDayStartSeconds(startDate);
        long endTime = DateUtils.getDayEndSeconds(endDate);
        List<Sport> sportList = null;
        try {
            // Same range and paging, restricted to one sport type, so type 7 can be requested
            // here.
            sportList =
                    getSportDao().queryBuilder()
                            .offset(start)
                            .limit(limit)
                            .orderDesc(SportDao.Properties.EndTime)
                            .where(
                                    SportDao.Properties.EndTime.between(startTime, endTime),
                                    SportDao.Properties.SportType.eq(sportType)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * getSumSportData.
     *
     * @param after
     * @param before
     * @return
     */
    public SportQueryResult getSumSportData(Date after, Date before) {
        // Returns per-type sums for the day range plus overall totals; null only when an exception
        // is thrown.
        Log.d(TAG, "getSumSportDataValueBetween: ");
        long startTime = DateUtils.getDayStartSeconds(after);
        long endTime = DateUtils.getDayEndSeconds(before);
        Log.d(TAG, "getSumSportDataValueBetween: startTime=" + startTime + "--endTime=" + endTime);

        Cursor cursor = null;
        Cursor cursor2 = null;
        try {
            SportQueryResult res = null;
            List<SportQueryDistance> results = new ArrayList<SportQueryDistance>();
            res = new SportQueryResult();
            // The bounds are long values built into the SQL text. Rows are grouped and sorted by
            // sport_type, giving one SportQueryDistance per type present in the range.
            String sql =
                    "select  sum(distance) ,sum(used_time) ,sum(calory) ,count(*),sport_type from sport where end_time between "
                            + startTime + " and " + endTime
                            + " group  by sport_type order by sport_type asc";

            //这里也返回所有的游泳(sport_type=7)数据
            cursor2 = getDaoSession().getDatabase().rawQuery(sql, null);

            // Each column is copied as a string only when it is not null, so a sum over nothing
            // but nulls leaves that field at its default.
            while (cursor2.moveToNext()) {
                SportQueryDistance singleSport = new SportQueryDistance();

                if (cursor2.getString(0) != null) {
                    singleSport.setDistance(cursor2.getString(0));
                }
                if (cursor2.getString(1) != null) {
                    singleSport.setUsedTime(cursor2.getString(1));
                }

                if (cursor2.getString(2) != null) {
                    singleSport.setCalorie(cursor2.getString(2));
                }

                if (cursor2.getString(3) != null) {
                    singleSport.setCount(cursor2.getString(3));
                }
                if (cursor2.getString(4) != null) {
                    singleSport.setSportType(cursor2.getString(4));
                }
                results.add(singleSport);
            }
            // The totals exclude sport_type 7 while the per-type list above keeps it, so the
            // totals can be smaller than the sum of the per-type rows.
            String totalSql = "select count(*),sum(distance),sum(used_time), sum(calory) from sport where sport_type != 7 and end_time between "
                    + startTime + " and " + endTime;
            cursor = getDaoSession().getDatabase().rawQuery(totalSql, null);
            String[] result = new String[4];
            // An aggregate query without GROUP BY returns one row even when nothing matches, so
            // the per-type list is attached here. In that case count is "0" and the sums are null
            // and left unset.
            if (cursor.moveToFirst()) {
                res.setResults(results);//分项数据
                //所有数据
                //总次数 need int 、总距离 need double 、总时间 need long、 总卡路里 need double
                result[0] = cursor.getString(0);
                if (result[0] != null) {
                    // The parsers follow each field's setter type. A used_time sum with a
                    // fractional part would fail Long.parseLong and send the method to the catch.
                    res.setSportNumber(Integer.parseInt(result[0]));
                }
                result[1] = cursor.getString(1);
                if (result[1] != null) {
                    res.setTotalDistance(Double.parseDouble(result[1]));
                }
                result[2] = cursor.getString(2);
                if (result[2] != null) {
                    res.setTotalUsedTime(Long.parseLong(result[2]));
                }
                result[3] = cursor.getString(3);
                if (result[3] != null) {
                    res.setTotalCalory(Double.parseDouble(result[3]));
                }

            }
            // Both cursors are closed in the finally block on this return path too.
            return res;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }

        // Reached only after an exception.
        return null;

    }

    /**
     * Same two queries as getSumSportData, both restricted to one device_data_type through a bound
     * parameter. Here the totals query does not exclude sport_type 7, so the totals include those
     * sports.
     */
    public SportQueryResult getSumSportDataByDevice(Date after, Date before, String deviceDataType) {

        Log.d(TAG, "getSumSportDataValueBetween: ");
        long startTime = DateUtils.getDayStartSeconds(after);
        long endTime = DateUtils.getDayEndSeconds(before);
        Log.d(TAG, "getSumSportDataValueBetween: startTime=" + startTime + "--endTime=" + endTime);

        Cursor cursor = null;
        Cursor cursor2 = null;
        try {
            SportQueryResult res = null;
            List<SportQueryDistance> results = new ArrayList<SportQueryDistance>();
            res = new SportQueryResult();
            String sql =
                    "select sum(distance) ,sum(used_time) ,sum(calory) ,count(*),sport_type from sport where end_time between "
                            + startTime + " and " + endTime
                            + " and device_data_type ==  ?"
                            + " group  by sport_type order by sport_type asc";
            LogUtil2.error("TagTestS", "sql1=" + sql);

            //这里也返回所有的游泳(sport_type=7)数据
            cursor2 = getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(deviceDataType)});

            while (cursor2.moveToNext()) {
                SportQueryDistance singleSport = new SportQueryDistance();

                if (cursor2.getString(0) != null) {
                    singleSport.setDistance(cursor2.getString(0));
                }
                if (cursor2.getString(1) != null) {
                    singleSport.setUsedTime(cursor2.getString(1));
                }

                if (cursor2.getString(2) != null) {
                    singleSport.setCalorie(cursor2.getString(2));
                }

                if (cursor2.getString(3) != null) {
                    singleSport.setCount(cursor2.getString(3));
                }
                if (cursor2.getString(4) != null) {
                    singleSport.setSportType(cursor2.getString(4));
                }
                results.add(singleSport);
            }
            // Unlike getSumSportData, no sport_type filter is applied to these totals.
            String totalSql = "select count(*),sum(distance),sum(used_time), sum(calory) from sport where end_time between "
                    + startTime + " and " + endTime
                    + " and device_data_type ==  ?";
            LogUtil2.error("TagTestS", "sql=" + totalSql);
            cursor = getDaoSession().getDatabase().rawQuery(totalSql, new String[]{String.valueOf(deviceDataType)});
            String[] result = new String[4];
            if (cursor.moveToFirst()) {
                res.setResults(results);//分项数据
                //所有数据
                //总次数 need int 、总距离 need double 、总时间 need long、 总卡路里 need double
                result[0] = cursor.getString(0);
                if (result[0] != null) {
                    res.setSportNumber(Integer.parseInt(result[0]));
                }
                result[1] = cursor.getString(1);
                if (result[1] != null) {
                    res.setTotalDistance(Double.parseDouble(result[1]));
                }
                result[2] = cursor.getString(2);
                if (result[2] != null) {
                    res.setTotalUsedTime(Long.parseLong(result[2]));
                }
                result[3] = cursor.getString(3);
                if (result[3] != null) {
                    res.setTotalCalory(Double.parseDouble(result[3]));
                }

            }
            return res;

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(TAG, "Exception=" + e.getMessage());
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }

        return null;

    }

    /**
     * getSportsByTypeAndPage
     *
     * @param start     开始条目
     * @param limit     条目个数
     * @param sportType 运动类型
     * @return
     */
    public List<Sport> getSportsByTypeAndPage(int limit, int start, byte sportType) {
        // Pages by offset and limit, newest first by EndTime.
        LogUtil2.debug(TAG, " getAllSportData limit:" + limit + " offset:" + start + " sportType:" + sportType);
        List<Sport> sportList = null;
        try {
            // Types 0 and 1 are always paged together, as are 5 and 6. Any other value pages only
            // its own type.
            if (sportType == 0 || sportType == 1) {
                sportList = getSportDao().queryBuilder()
                        .offset(start)
                        .limit(limit)
                        .orderDesc(SportDao.Properties.EndTime)
                        .whereOr(SportDao.Properties.SportType.eq(0),
                                SportDao.Properties.SportType.eq(1))
                        .list();
                LogUtil2.debug(TAG, " getAllSportData sportList.size:" + sportList.size());

            } else if (sportType == 6 || sportType == 5) {
                sportList = getSportDao().queryBuilder()
                        .offset(start)
                        .limit(limit)
                        .orderDesc(SportDao.Properties.EndTime)
                        .whereOr(SportDao.Properties.SportType.eq(6),
                                SportDao.Properties.SportType.eq(5))
                        .list();
                LogUtil2.debug(TAG, " getAllSportData sportList.size:" + sportList.size());
            } else {
                sportList = getSportDao().queryBuilder()
                        .offset(start)
                        .limit(limit)
                        .orderDesc(SportDao.Properties.EndTime)
                        .where(SportDao.Properties.SportType.eq(sportType))
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * 分页获取除游泳以外的所有运动
     *
     * @return
     */
    public List<Sport> getSportsPageExcludingSwim(int limit, int start) {
        List<Sport> sportList = null;
        try {
            // Returns every sport type except 7, newest first, paged by offset and count.
            sportList =
                    getSportDao().queryBuilder()
                            .offset(start)
                            .limit(limit)
                            .orderDesc(SportDao.Properties.EndTime)
                            .where(SportDao.Properties.SportType.notEq(7))
                            .list();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * getUnsyncedSportsByType 获取某类型数据
     *
     * @param
     * @return
     */
    public List<Sport> getUnsyncedSportsByType(int sportType) {
        List<Sport> sport = null;
        try {

            // Sync is compared with 0 rather than Boolean.FALSE. greenDAO stores booleans as
            // integer 0 or 1, so both forms match the same rows.
            sport = getSportDao().queryBuilder()
                    .where(
                            SportDao.Properties.Sync.eq(0),
                            SportDao.Properties.SportType.eq(sportType)
                    )
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    public List<Sport> getZeroSyncSports() {
        List<Sport> sport = null;
        try {
            // Returns all sports with Sync 0, unordered and across every device and type.
            sport = getSportDao().queryBuilder()
                    .where(
                            SportDao.Properties.Sync.eq(0)
                    )
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * getSportsByTypeAfter 获取某类型数据
     *
     * @param start     开始条目
     * @param limit     条目个数
     * @param sportType 类型
     * @return
     */
    public List<Sport> getSportsByTypeAfter(int limit, long startTime, int start, byte sportType) {
        List<Sport> sport = null;
        try {

            // EndTime must be strictly before startTime, so successive calls page back in time
            // from that instant. Types 0/1 and 5/6 are grouped as in getSportsByTypeAndPage.
            if (sportType == 0 || sportType == 1) {
                sport = getSportDao().queryBuilder()
                        .offset(start)
                        .limit(limit)
                        .orderDesc(SportDao.Properties.EndTime)
                        .whereOr(SportDao.Properties.SportType.eq(0),
                                SportDao.Properties.SportType.eq(1))
                        .where(SportDao.Properties.EndTime.lt(startTime))
                        .list();

            } else if (sportType == 6 || sportType == 5) {
                sport = getSportDao().queryBuilder()
                        .offset(start)
                        .limit(limit)
                        .orderDesc(SportDao.Properties.EndTime)
                        .whereOr(SportDao.Properties.SportType.eq(6),
                                SportDao.Properties.SportType.eq(5))
                        .where(SportDao.Properties.EndTime.lt(startTime))
                        .list();
            } else {
                sport = getSportDao().queryBuilder()
                        .offset(start)
                        .limit(limit)
                        .orderDesc(SportDao.Properties.EndTime)
                        .where(
                                SportDao.Properties.SportType.eq(sportType),
                                SportDao.Properties.EndTime.lt(startTime)
                        )
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * getSportsAfter 获取某类型数据
     *
     * @param start     开始条目
     * @param limit     限制条目个数
     * @param startTime 开始时间
     * @return
     */
    public List<Sport> getSportsAfter(int limit, long startTime, int start) {
        List<Sport> sport = null;
        try {
            // Covers every type with EndTime strictly before startTime, newest first, paged by
            // offset and count.
            sport =
                    getSportDao().queryBuilder()
                            .offset(start)
                            .limit(limit)
                            .orderDesc(SportDao.Properties.EndTime)
                            .where(
                                    SportDao.Properties.EndTime.lt(startTime)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sport;
    }

    /**
     * 获取所有的endTime
     *
     * @param sportType
     * @return
     */
    public List<Long> getEndTimesBySportType(int sportType) {
        final String sql;
        Cursor cursor = null;
        // 100 selects every type except 7, 0/1 and 5/6 are grouped, and any other value is matched
        // on its own. End times come back newest first.
        if (sportType == 100) {
            sql = "select end_time from sport where sport_type != 7 ORDER BY end_time DESC";
        } else if (sportType == 1 || sportType == 0) {
            sql = "select end_time from sport where sport_type = 0 or sport_type = 1  ORDER BY end_time DESC";
        } else if (sportType == 5 || sportType == 6) {
            sql = "select end_time from sport where sport_type = 5 or sport_type = 6 ORDER BY end_time DESC";
        } else {
            sql = "select end_time from sport where sport_type = '" + sportType + "' ORDER BY end_time DESC";
        }
        LogUtil2.debug(TAG, "getAllEndTime sql:" + sql);

        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            List<Long> endTimeList;
            String[] result = new String[1];
            endTimeList = new ArrayList<Long>();
            // Null end_time values are skipped. A value Long.parseLong cannot read throws, and the
            // method returns null after closing the cursor.
            while (cursor.moveToNext()) {
                result[0] = cursor.getString(0);
                if (result[0] != null) {
                    endTimeList.add(Long.parseLong(result[0]));
                }
            }
            LogUtil2.debug(TAG, "getAllEndTime endTimeList:" + endTimeList);
            return endTimeList;

        } catch (Exception e) {
            LogUtil2.debug(TAG, "quinn e:" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception; an empty table gives an empty list, not null.
        return null;
    }


    /**
     * 按运动类型统计条目数
     *
     * @return
     */
    public long getSportCountByType(int sportType) {
        long sportCounts = 0;
        try {
            // Uses the same type grouping as getEndTimesBySportType, with 100 meaning every type
            // except 7. Returns 0 when the count fails.
            if (sportType == 100) {
                sportCounts = getSportDao().queryBuilder()
                        .where(SportDao.Properties.SportType.notEq(7))
                        .count();

            } else if (sportType == 1 || sportType == 0) {
                sportCounts = getSportDao().queryBuilder()
                        .whereOr(SportDao.Properties.SportType.eq(1), SportDao.Properties.SportType.eq(0))
                        .count();
            } else if (sportType == 5 || sportType == 6) {
                sportCounts = getSportDao().queryBuilder()
                        .whereOr(SportDao.Properties.SportType.eq(5), SportDao.Properties.SportType.eq(6))
                        .count();
            } else {
                sportCounts = getSportDao().queryBuilder()
                        .where(
                                SportDao.Properties.SportType.eq(sportType)
                        )
                        .count();
            }
            LogUtil2.debug(TAG, "getSportCountsBySportType     sportCounts   " + sportCounts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportCounts;

    }

    /**
     * 统计 sync 字段为 true 的运动条目数
     *
     * @return
     */
    public long getSyncedSportCount() {
        long sportCounts = 0;
        try {
            // Counts rows whose Sync is true, across every device and type.
            sportCounts = getSportDao().queryBuilder()
                    .where(
                            SportDao.Properties.Sync.eq(Boolean.TRUE)
                    )
                    .count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportCounts;
    }

    /**
     * getSportStatistics 新api-接口
     *
     * @param sportType 运动类型
     * @return
     */
    public StatisticalSport getSportStatistics(int sportType) {
        // Only unsynced rows of the type enter the totals, and only those with positive calory,
        // distance, pace and used_time, so the maxima and min(pace) ignore zero values.
        String sql = "select count(*), sum(distance), sum(used_time),"
                + " sum(calory), max(distance), max(used_time), min(pace), max(altitude_diff),"
                + " sport_type from sport where"
                + " sync = 0 and sport_type = " + sportType
                + " and calory > 0"
                + " and distance > 0"
                + " and pace > 0"
                + " and used_time > 0";

        // querySportStatistics returns null when the count is "0" or the query fails, and in that
        // case no personal record is built.
        StatisticalSport sport = querySportStatistics(sql);
        StatisticalSport.PersonalRecord personalRecord = null;
        if (sport != null) {
            // The personal-record pass reads every unsynced sport of the type without the
            // positivity filters of the SQL, so it can include sports the totals skipped.
            List<Sport> sportList = getSportDao().queryBuilder()
                    .where(
                            SportDao.Properties.Sync.eq(Boolean.FALSE),
                            SportDao.Properties.SportType.eq(sportType)
                    )
                    .list();
            // The list is not empty here: a non-zero filtered count implies at least one unsynced
            // sport of this type, and buildPersonalRecord returns null only for an empty list.
            personalRecord = buildPersonalRecord(sportList, sportType);
            sport.setPersonalBestRecord(personalRecord.getBestRecord());
            sport.setBestPacePer(personalRecord.getBestPacePer());
            // The best speed is divided by 100 before it is stored on the statistics.
            sport.setBestSpeedPer(personalRecord.getBestSpeedPer() / 100);
        }

        LogUtil2.debug("StatisticalSport", "local statisticalSport:" + sport);

        return sport;
    }

    /**
     * getBestPaceForSport.
     *
     * @param sport     sport
     * @param sportType 运动类型, 4 时返回最大速度, 其余返回最佳配速
     * @return
     */
    long getBestPaceForSport(Sport sport, int sportType) {
        // Loads the sport's records in increasing DistanceNumber order. The pace and speed loops
        // below rely on that order.
        List<SportRecord> sportRecords = getSportRecordDao().queryBuilder()
                .orderAsc(SportRecordDao.Properties.DistanceNumber)
                .where(SportRecordDao.Properties.SportId.eq(sport.getId()))
                .list();
        boolean hasValidSpeed = false;
        int firstpoint;
        int secondpoint;
        // Only the second record decides. A positive speed there means stored speeds are used;
        // otherwise speeds or paces are derived from neighbouring records.
        if (sportRecords.size() > 1 && sportRecords.get(1).getSpeed() > 0) {
            hasValidSpeed = true;
        }
        if (sportType != 4) {
            long bestPace = Long.MAX_VALUE;
            int size = sportRecords.size();
            if (size >= 2) {
                firstpoint = (int) sportRecords.get(0).getDistanceNumber();
                secondpoint = (int) sportRecords.get(1).getDistanceNumber();
                // If the first two records fall in the same whole kilometre (integer division by
                // 1000), the first is dropped. For example, 200 and 900 both give 0 and the 200
                // record goes, while 900 and 1000 give 0 and 1 and both stay.
                if (firstpoint / 1000 == secondpoint / 1000) {
                    sportRecords.remove(0);
                }
                if (hasValidSpeed) {
                    sportRecords.remove(sportRecords.size() - 1); //需求：去掉最后一个数据点的运动速度
                    for (SportRecord sportRecord : sportRecords) {
                        // The smallest stored speed value is taken as the best pace. If the two
                        // removals above emptied the list, Long.MAX_VALUE comes back.
                        if (sportRecord.getSpeed() < bestPace) {
                            bestPace = sportRecord.getSpeed();
                        }
                    }
                    return bestPace;
                } else { //以前的数据, 默认手环发送了公里均速
                    for (int i = 0; i < sportRecords.size(); i++) {
                        if (i < sportRecords.size() - 1) {
                            // Records without speeds get a pace from each neighbouring pair as
                            // 1000 * time / distance, with the pause of record i taken off the
                            // time. A gap of 1000 covered in 330 with 30 paused gives 300. A gap
                            // of 0 gives no pace and is skipped.
                            long distance = sportRecords.get(i).getDistanceNumber() - sportRecords.get(i + 1).getDistanceNumber();
                            //减去暂停的时间
                            long time = sportRecords.get(i).getSampleTime() - sportRecords.get(i + 1).getSampleTime() - sportRecords.get(i).getPauseTime();
                            if (distance == 0) {
                                continue;
                            }
                            long pace = 1000L * time / distance;
                            if (pace < bestPace) {
                                bestPace = pace;
                            }
                        }
                    }
                    return bestPace;
                }
            }
        } else {
            // For type 4 the best value is the largest speed instead of the smallest pace,
            // starting from 0.
            long bestSpeed = 0;
            int size = sportRecords.size();
            if (size >= 2) {
                firstpoint = (int) sportRecords.get(0).getDistanceNumber();
                secondpoint = (int) sportRecords.get(1).getDistanceNumber();
                if (firstpoint / 1000 == secondpoint / 1000) {
                    sportRecords.remove(0);
                }
                if (hasValidSpeed) {
                    sportRecords.remove(sportRecords.size() - 1); //需求：去掉最后一个数据点的运动速度
                    for (SportRecord sportRecord : sportRecords) {
                        // The largest stored speed wins.
                        if (sportRecord.getSpeed() > bestSpeed) {
                            bestSpeed = sportRecord.getSpeed();
                        }
                    }
                    return bestSpeed;
                } else {
                    for (int i = 0; i < sportRecords.size(); i++) {
                        if (i < sportRecords.size() - 1) {
                            // Speed is the distance difference times 360, divided by the time
                            // difference less record i's pause; for example, differences of 1000
                            // and 360 with no pause give 1000. A zero denominator throws
                            // ArithmeticException, which nothing in this method catches.
                            long speed = ((sportRecords.get(i).getDistanceNumber() - sportRecords.get(i + 1).getDistanceNumber()) * 360L) / ((sportRecords.get(i).getSampleTime() - sportRecords.get(i + 1).getSampleTime()) - sportRecords.get(i).getPauseTime());
                            if (speed > bestSpeed) {
                                bestSpeed = speed;
                            }
                        }
                    }
                    return bestSpeed;
                }
            }
        }
        // Fewer than two records give Long.MAX_VALUE, or 0 for sport type 4.
        return sportType == 4 ? 0 : Long.MAX_VALUE;
    }

    /**
     * 达到指定距离的耗时.
     *
     * @param sport    sport
     * @param distance distance
     * @return
     */
    long getDistanceReachTime(Sport sport, long distance) {
        // Long.MAX_VALUE means the sport did not reach the distance, and callers compare against
        // it to skip the sport.
        long durationOfDistance = Long.MAX_VALUE;
        if (sport.getDistance() < distance) {//不够指定距离
            return durationOfDistance; //最大值, 外边剔除
        } else {
            // The time is the SampleTime of the first record at or beyond the distance minus the
            // sport's StartTime. For example, a record at 5012 sampled 1500 after the start gives
            // 1500 for a 5000 target. If the sport claims the distance but no record reaches it,
            // Long.MAX_VALUE is kept.
            SportRecord sportRecord = getSportRecordLargerThanDistance(sport.getId(), distance);
            if (sportRecord != null) {
                durationOfDistance = sportRecord.getSampleTime() - sport.getStartTime();
            }
        }
        return durationOfDistance;
    }

    StatisticalSport.PersonalRecord buildPersonalRecord(List<Sport> sportList, int sportType) {
        StatisticalSport.PersonalRecord personalRecord = new StatisticalSport.PersonalRecord();
        StatisticalSport.PersonalBestRecord personalBestRecord = new StatisticalSport.PersonalBestRecord();

        if (sportList.size() > 0) {
            // Every distance record starts at Long.MAX_VALUE, meaning no sport has reached it yet.
            // Lower is better for all of them.
            long recordFor5 = Long.MAX_VALUE;
            long recordFor10 = Long.MAX_VALUE;
            long recordFor21 = Long.MAX_VALUE;
            long recordFor42 = Long.MAX_VALUE;

            long recordFor25 = Long.MAX_VALUE;
            long recordFor50 = Long.MAX_VALUE;
            long recordFor100 = Long.MAX_VALUE;

            long swimmingRecordFor100 = Long.MAX_VALUE;
            long swimmingRecordFor500 = Long.MAX_VALUE;
            long swimmingRecordFor1000 = Long.MAX_VALUE;

            long bestPace = Long.MAX_VALUE;
            long bestSpeed = 0;

            // For each sport of a type other than 5 and 6, the best pace is updated first (best
            // speed for type 4), then the distance times in increasing order. The first distance a
            // sport does not reach moves on to the next sport, since the sport cannot reach any
            // longer one.
            for (Sport sport : sportList) {
                if (sportType != 5 && sportType != 6) {
                    long duration = 0;

                    if (sportType != 4) {
                        duration = getBestPaceForSport(sport, sportType);
                        if (duration < bestPace) {
                            bestPace = duration;
                        }
                    } else {
                        duration = getBestPaceForSport(sport, sportType);
                        if (duration > bestSpeed) {
                            bestSpeed = duration;
                        }
                    }

                    // A sport short of 5000 skips all longer distances too, because they are
                    // checked in increasing order.
                    duration = getDistanceReachTime(sport, 5 * 1000);
                    if (duration == Long.MAX_VALUE) { //不符合5km耗时条件的运动记录直接剔除
                        continue;
                    }
                    if (recordFor5 > duration) {//找出跑步时间最短的
                        recordFor5 = duration;
                    }

                    duration = getDistanceReachTime(sport, 10 * 1000);
                    if (duration == Long.MAX_VALUE) {
                        continue;
                    }
                    if (recordFor10 > duration) {
                        recordFor10 = duration;
                    }

                    // 21090 feeds setmRecordHalf and 42190 feeds setmRecordWhole below. 25000 sits
                    // between them, so the increasing order holds.
                    duration = getDistanceReachTime(sport, 21090);
                    if (duration == Long.MAX_VALUE) {
                        continue;
                    }
                    if (recordFor21 > duration) {
                        recordFor21 = duration;
                    }

                    duration = getDistanceReachTime(sport, 25 * 1000);
                    if (duration == Long.MAX_VALUE) {
                        continue;
                    }
                    if (recordFor25 > duration) {
                        recordFor25 = duration;
                    }

                    duration = getDistanceReachTime(sport, 42190);
                    if (duration == Long.MAX_VALUE) {
                        continue;
                    }
                    if (recordFor42 > duration) {
                        recordFor42 = duration;
                    }

                    duration = getDistanceReachTime(sport, 50 * 1000);
                    if (duration == Long.MAX_VALUE) {
                        continue;
                    }
                    if (recordFor50 > duration) {
                        recordFor50 = duration;
                    }

                    duration = getDistanceReachTime(sport, 100 * 1000);
                    if (duration == Long.MAX_VALUE) { //不符合100km耗时条件的运动记录直接剔除
                        continue;
                    }
                    if (recordFor100 > duration) {//找出跑步时间最短的
                        recordFor100 = duration;
                    }
                } else {
                    // Types 5 and 6 track 100, 500 and 1000 with the same early exit, and neither
                    // pace nor speed is computed for them.
                    long distanceReachTime = getDistanceReachTime(sport, 100);
                    if (distanceReachTime == Long.MAX_VALUE) {
                        continue;
                    }
                    if (swimmingRecordFor100 > distanceReachTime) {
                        swimmingRecordFor100 = distanceReachTime;
                    }

                    distanceReachTime = getDistanceReachTime(sport, 500);
                    if (distanceReachTime == Long.MAX_VALUE) {
                        continue;
                    }
                    if (swimmingRecordFor500 > distanceReachTime) {
                        swimmingRecordFor500 = distanceReachTime;
                    }

                    distanceReachTime = getDistanceReachTime(sport, 1000);
                    if (distanceReachTime == Long.MAX_VALUE) {
                        continue;
                    }
                    if (swimmingRecordFor1000 > distanceReachTime) {
                        swimmingRecordFor1000 = distanceReachTime;
                    }
                }

            }
            // The record id is set to an empty string and the type to sportType in both branches.
            personalBestRecord.setmId("");
            personalBestRecord.setmType(sportType);

            if (sportType != 5 && sportType != 6) {
                // Only distances some sport reached are set. Unreached ones keep whatever default
                // PersonalBestRecord has.
                if (recordFor5 < Long.MAX_VALUE) {
                    personalBestRecord.setmRecord5(recordFor5);
                }
                if (recordFor10 < Long.MAX_VALUE) {
                    personalBestRecord.setmRecord10(recordFor10);
                }
                if (recordFor21 < Long.MAX_VALUE) {
                    personalBestRecord.setmRecordHalf(recordFor21);
                }
                if (recordFor25 < Long.MAX_VALUE) {
                    personalBestRecord.setmRecord25(recordFor25);
                }
                if (recordFor42 < Long.MAX_VALUE) {
                    personalBestRecord.setmRecordWhole(recordFor42);
                }
                if (recordFor50 < Long.MAX_VALUE) {
                    personalBestRecord.setmRecord50(recordFor50);
                }
                if (recordFor100 < Long.MAX_VALUE) {
                    personalBestRecord.setmRecord100(recordFor100);
                }
                // For types other than 4, bestSpeed stays 0; for type 4, bestPace stays
                // Long.MAX_VALUE. Both are stored as they are.
                personalRecord.setBestPacePer(bestPace);
                personalRecord.setBestSpeedPer(bestSpeed);
                personalRecord.setBestRecord(personalBestRecord);
            } else {
                if (swimmingRecordFor100 < Long.MAX_VALUE) {
                    personalBestRecord.setmSwimRecord100(swimmingRecordFor100);
                }
                if (swimmingRecordFor500 < Long.MAX_VALUE) {
                    personalBestRecord.setmSwimRecord500(swimmingRecordFor500);
                }
                if (swimmingRecordFor1000 < Long.MAX_VALUE) {
                    personalBestRecord.setmSwimRecord1km(swimmingRecordFor1000);
                }
                // Types 5 and 6 set only the record object and leave pace and speed at their
                // defaults.
                personalRecord.setBestRecord(personalBestRecord);
            }
        } else {
            // An empty list gives null rather than an empty record.
            personalRecord = null;
        }

        return personalRecord;
    }

    /**
     * 不可以滥用，只能是获取unsynced的进行统计
     *
     * @param sql
     * @return
     */
    private StatisticalSport querySportStatistics(String sql) {
        Cursor cursor = null;
        try {
            // The SQL text is run as given, with no bound parameters.
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);

            String[] result = new String[9];
            StatisticalSport statisticalSport = new StatisticalSport();
            // Column positions must match the select built by getSportStatistics: count, sums of
            // distance, used_time and calory, max distance, max used_time, min pace, max
            // altitude_diff, then sport_type.
            if (cursor.moveToFirst()) {
                result[0] = cursor.getString(0);
                // A count of "0" means no row matched, and null is returned instead of a
                // zero-filled object. A missing first row also gives null.
                if ("0".equals(result[0])) {
                    return null;
                }
                if (result[0] != null) {
                    statisticalSport.setTotalCount(Integer.parseInt(result[0]));
                }
                result[1] = cursor.getString(1);
                if (result[1] != null) {
                    statisticalSport.setTotalDistance(Double.parseDouble(result[1]));
                }
                result[2] = cursor.getString(2);
                if (result[2] != null) {
                    // Sums and maxima are parsed as long or int. A value with a fractional part
                    // fails parsing; the catch prints it and the method returns null.
                    statisticalSport.setTotalUsedtime(Long.parseLong(result[2]));
                }
                result[3] = cursor.getString(3);
                if (result[3] != null) {
                    statisticalSport.setTotalCalory(Double.parseDouble(result[3]));
                }

                result[4] = cursor.getString(4);
                if (result[4] != null) {
                    statisticalSport.setBestDistance(Double.parseDouble(result[4]));
                }

                result[5] = cursor.getString(5);
                if (result[5] != null) {
                    statisticalSport.setBestUsetime(Long.parseLong(result[5]));
                }

                result[6] = cursor.getString(6);
                if (result[6] != null) {
                    statisticalSport.setBestPace(Long.parseLong(result[6]));
                }

                result[7] = cursor.getString(7);
                if (result[7] != null) {
                    statisticalSport.setAltitudeDiff(Integer.parseInt(result[7]));
                }

                result[8] = cursor.getString(8);
                if (result[8] != null) {
                    statisticalSport.setSportType(Integer.parseInt(result[8]));
                }
            } else {

                return null;
            }

            return statisticalSport;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * getSportSummary 获得  全部运动总计信息
     *
     * @return
     */
    public SportQueryResult getSportSummary() {
        Cursor cursor = null;
        try {
            // Aggregates every unsynced sport regardless of type or device, so type 7 is included
            // here.
            final String sql =
                    "select count(*),sum(distance),sum(used_time), sum(calory), max(distance), max(used_time), min(pace) from sport where sync = 0";

            cursor = getDaoSession().getDatabase().rawQuery(sql, null);

            String[] result = new String[7];
            SportQueryResult res = null;
            if (cursor.moveToFirst()) {
                result[0] = cursor.getString(0);
                // A count of "0" returns null; otherwise each non-null column is copied onto a new
                // result.
                if ("0".equals(result[0])) {

                    LogUtil2.debug(TAG, "quinn null");
                    return null;
                }
                res = new SportQueryResult();
                if (result[0] != null) {
                    res.setSportNumber(Integer.parseInt(result[0]));
                }
                result[1] = cursor.getString(1);
                if (result[1] != null) {
                    res.setTotalDistance(Double.parseDouble(result[1]));
                }
                result[2] = cursor.getString(2);
                if (result[2] != null) {
                    res.setTotalUsedTime(Long.parseLong(result[2]));
                }
                result[3] = cursor.getString(3);
                if (result[3] != null) {
                    res.setTotalCalory(Double.parseDouble(result[3]));
                }

                result[4] = cursor.getString(4);
                if (result[4] != null) {
                    res.setMaxDistance(Double.parseDouble(result[4]));
                }

                result[5] = cursor.getString(5);
                if (result[5] != null) {
                    res.setMaxUsedTime(Long.parseLong(result[5]));
                }

                result[6] = cursor.getString(6);
                if (result[6] != null) {
                    res.setMinPace(Long.parseLong(result[6]));
                }

            } else {
                return null;
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * getLatestHeartRateTable.
     *
     * @return
     */
    public HeartRateTable getLatestHeartRateTable() {
        HeartRateTable heartRateTable = null;
        try {
            // Ascending SampleTime, so the current MAC's earliest heart-rate row is returned.
            heartRateTable =
                    getHeartRateTableDao().queryBuilder()
                            .orderAsc(HeartRateTableDao.Properties.SampleTime)
                            .where(HeartRateTableDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return heartRateTable;
    }

    /**
     * getFirstHeartRateTable.
     *
     * @return
     */
    public HeartRateTable getFirstHeartRateTable() {
        HeartRateTable heartRateTable = null;
        try {
            // Descending SampleTime, so the current MAC's newest heart-rate row is returned.
            heartRateTable = getHeartRateTableDao().queryBuilder()
                    .orderDesc(HeartRateTableDao.Properties.SampleTime)
                    .where(HeartRateTableDao.Properties.Mac.eq(getCurrentMac()))
                    .limit(1)
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return heartRateTable;
    }

    /**
     * getHeartRateTableAt.
     *
     * @param index index
     * @return
     */
    public HeartRateTable getHeartRateTableAt(int index) {
        HeartRateTable heartRateTable = null;
        try {
            // Returns the index-th row, newest first, for the current MAC. Index 0 gives the same
            // row as getFirstHeartRateTable, and an index past the end gives null.
            heartRateTable =
                    getHeartRateTableDao().queryBuilder()
                            .offset(index)
                            .orderDesc(HeartRateTableDao.Properties.SampleTime)
                            .where(HeartRateTableDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return heartRateTable;
    }

    /**
     * saveHeartRateTables.
     *
     * @param heartRateTables heartRateTables
     * @return
     */
    public boolean saveHeartRateTables(final List<HeartRateTable> heartRateTables) {
        // Same flow as saveSleeps, except that an exception during setup returns false.
        if (heartRateTables == null
                || (heartRateTables != null && heartRateTables.size() <= 0)
                ) {
            return false;
        }

        try {
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            final HeartRateTableDao heartRateTableDaoLocal = getDaoSession().getHeartRateTableDao();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    heartRateTableDaoLocal.insertOrReplaceInTx(heartRateTables);
                    heartRateTableDaoLocal.detachAll();
                }

            });
            asyncSession.waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * getHeartRateTablesForLatestDay.
     *
     * @return
     */
    public List<HeartRateTable> getHeartRateTablesForLatestDay() {
        if (!isBandLinked() && isWatchLinked()) {
            // 仅触发连接状态日志
        }


        List<HeartRateTable> heartRateTables = null;
        HeartRateTable latestHeartRate = null;
        try {
            // The current MAC's row with the highest Id is taken as the anchor, and every row of
            // that row's day is returned. The newest row by Id need not be the newest by
            // SampleTime.
            latestHeartRate =
                    getHeartRateTableDao().queryBuilder()
                            .orderDesc(HeartRateTableDao.Properties.Id)
                            .where(HeartRateTableDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (latestHeartRate != null) {
            long sampleTime = latestHeartRate.getSampleTime();
            // SampleTime is in seconds, hence the factor 1000 for Date.
            Date date = new Date(sampleTime * 1000);
            long startTime = DateUtils.getDayStartSeconds(date);
            long endTime = DateUtils.getDayEndSeconds(date);

            try {
                heartRateTables =
                        getHeartRateTableDao().queryBuilder()
                                .where(
                                        HeartRateTableDao.Properties.SampleTime.between(startTime, endTime),
                                        HeartRateTableDao.Properties.Mac.eq(getCurrentMac())
                                )
                                .list();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // null when the device has no rows or either query fails; otherwise the rows come back
        // unordered.
        return heartRateTables;
    }


    /**
     * getHeartRateDataByTime.
     *
     * @param startDate startDate
     * @param endDate   endDate
     * @return
     */
    public List<HeartRateTable> getHeartRateDataByTime(Date startDate, Date endDate) {
        // Passes false, so rows outside the 0.1 to 254.9 heart-rate range are left out.
        return getHeartRateDataByTimeFiltered(startDate, endDate, false);
    }

    /**
     * getHeartRateDataByTime.
     *
     * @param startDate startDate
     * @param endDate   endDate
     * @return
     */
    public List<HeartRateTable> getHeartRateDataByTimeFiltered(Date startDate, Date endDate, boolean isLinkDeviceTypeWatch) {
        LogUtil2.debug(TAG, "sky getHeartRateDataByTime startDate:" + startDate + " endDate:" + endDate);
        LogUtil2.debug(TAG, "getHeartRateDataByTime getCurrentMac()=" + getCurrentMac());
        // The bounds are the exact instants in seconds, not widened to whole days.
        long startTime = startDate.getTime() / 1000;
        long endTime = endDate.getTime() / 1000;
        List<HeartRateTable> resultColumns = null;

        try {
            // With the flag set, every sample in range is kept. Otherwise only HeartRate between
            // 0.1 and 254.9 inclusive is kept, so readings of 0 and of 255 or more are dropped.
            if (isLinkDeviceTypeWatch) {
                resultColumns =
                        getHeartRateTableDao().queryBuilder()
                                .orderDesc(HeartRateTableDao.Properties.SampleTime)
                                .where(
                                        HeartRateTableDao.Properties.Mac.eq(getCurrentMac()),
                                        HeartRateTableDao.Properties.SampleTime.between(startTime, endTime)
                                )
                                .list();
            } else {
                resultColumns =
                        getHeartRateTableDao().queryBuilder()
                                .orderDesc(HeartRateTableDao.Properties.SampleTime)
                                .where(
                                        HeartRateTableDao.Properties.Mac.eq(getCurrentMac()),
                                        HeartRateTableDao.Properties.SampleTime.between(startTime, endTime),
                                        HeartRateTableDao.Properties.HeartRate.between(0.1, 254.9)
                                )
                                .list();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return resultColumns;
    }

    /**
     * 查询运动的最大心率.
     *
     * @param sportId
     * @param sportType
     */
    public HeartRatePoint getSportMaxHeartRate(String sportId, String sportType) {
        Log.d(TAG, "getSportMaxMinHeartRate() called with: sportId = [" + sportId + "], sportType = [" + sportType + "]");
        final String sql;
        Cursor cursor = null;
        try {
            // sportType is a type-name string: "RunGpsBean" reads run_gps and "RunIndoorBean"
            // reads run_indoor. Any other value skips both queries and returns null.
            if ("RunGpsBean".equals(sportType)) {
                sql = "select max(heart_rate) from run_gps where sport_id = ?";

                cursor = getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(sportId)});

                String[] result = new String[1];
                HeartRatePoint heartRatePoint = null;
                // MAX over no rows still gives one row holding null, so an unknown sport id yields
                // a HeartRatePoint with no maximum set rather than null.
                if (cursor.moveToFirst()) {
                    result[0] = cursor.getString(0);
                    heartRatePoint = new HeartRatePoint();
                    if (result[0] != null) {
                        heartRatePoint.setMaxHeartRate(Integer.parseInt(result[0]));
                    }
                } else {
                    return null;
                }
                return heartRatePoint;
            }  //查询室内跑数据部分
            else if ("RunIndoorBean".equals(sportType)) {
                sql = "select max(heart_rate) from run_indoor where sport_id = ?";

                cursor = getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(sportId)});

                String[] result = new String[1];
                HeartRatePoint heartRatePoint = null;
                if (cursor.moveToFirst()) {
                    result[0] = cursor.getString(0);
                    heartRatePoint = new HeartRatePoint();
                    if (result[0] != null) {
                        heartRatePoint.setMaxHeartRate(Integer.parseInt(result[0]));
                    }
                } else {
                    return null;
                }
                return heartRatePoint;
            }

        } catch (Exception e) {
            LogUtil2.debug(TAG, "quinn e:" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询 GPS 运动的最大、最小速度.
     *
     * @param sportId
     */
    public SpeedPoint getSportMaxMinSpeed(String sportId) {
        // Only run_gps is read; indoor points are not part of this query.
        final String sql =
                "select max(speed), min(speed) from run_gps where sport_id = ?";
        LogUtil2.debug(TAG, "quinn sql:" + sql);

        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(sportId)});

            String[] result = new String[2];
            // As with the heart-rate query, an unknown sport id still yields a SpeedPoint with
            // neither value set. A speed Integer.parseInt cannot read throws and gives null.
            if (cursor.moveToFirst()) {
                result[0] = cursor.getString(0);
                SpeedPoint speedPoint = new SpeedPoint();

                if (result[0] != null) {
                    speedPoint.setMaxSpeed(Integer.parseInt(result[0]));
                }

                result[1] = cursor.getString(1);

                if (result[1] != null) {
                    speedPoint.setMinSpeed(Integer.parseInt(result[1]));
                }

                return speedPoint;
            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, "quinn e:" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;


    }

    /**
     * 查询运动采样时间的最大、最小值.
     *
     * @param sportId
     * @param sportType
     */
    public SampleTimePoint getSportMaxMinSampleTime(String sportId, String sportType) {
        final String sql;
        Cursor cursor = null;
        try {
            // Same branching by type-name string as getSportMaxHeartRate. Sample times are parsed
            // as int, so a value outside the int range throws and null is returned.
            if ("RunGpsBean".equals(sportType)) {
                sql =
                        "select max(sample_time), min(sample_time) from run_gps where sport_id = ?";
                LogUtil2.debug(TAG, "quinn sql:" + sql);

                cursor = getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(sportId)});

                String[] result = new String[2];
                if (cursor.moveToFirst()) {
                    result[0] = cursor.getString(0);
                    SampleTimePoint sampleTimePointTemp = new SampleTimePoint();

                    if (result[0] != null) {
                        sampleTimePointTemp.setMaxSampleTime(Integer.parseInt(result[0]));
                    }

                    result[1] = cursor.getString(1);

                    if (result[1] != null) {
                        sampleTimePointTemp.setMinSampleTime(Integer.parseInt(result[1]));
                    }

                    return sampleTimePointTemp;
                }
            } else if ("RunIndoorBean".equals(sportType)) {
                sql =
                        "select max(sample_time), min(sample_time) from run_indoor where sport_id = ?";
                LogUtil2.debug(TAG, "quinn sql:" + sql);

                cursor = getDaoSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(sportId)});

                String[] result = new String[2];
                if (cursor.moveToFirst()) {
                    result[0] = cursor.getString(0);
                    SampleTimePoint sampleTimePointTemp = new SampleTimePoint();

                    if (result[0] != null) {
                        sampleTimePointTemp.setMaxSampleTime(Integer.parseInt(result[0]));
                    }

                    result[1] = cursor.getString(1);

                    if (result[1] != null) {
                        sampleTimePointTemp.setMinSampleTime(Integer.parseInt(result[1]));
                    }

                    return sampleTimePointTemp;
                }
            }

        } catch (Exception e) {
            LogUtil2.debug(TAG, "quinn e:" + e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;

    }

    /**
     * saveRunGpsList.
     *
     * @param runGpsList runGpsList
     * @return
     */
    public boolean saveRunGpsList(final List<RunGps> runGpsList) {
        if (runGpsList == null || (runGpsList != null && runGpsList.size() <= 0)) {
            return false;
        }
        // The list size is logged before the batch.
        LogUtil2.debug(TAG, "setRunGpsData start" + " size:" + runGpsList.size());
        try {
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            final RunGpsDao runGpsDaoLocal = getDaoSession().getRunGpsDao();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    runGpsDaoLocal.insertOrReplaceInTx(runGpsList);
                    runGpsDaoLocal.detachAll();
                }
            });
            asyncSession.waitForCompletion();

            LogUtil2.debug(TAG, "setRunGpsData end");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true whenever the list was non-empty, even if an exception was printed.
        return true;
    }

    /**
     * getLatestRunGps.
     *
     * @return
     */
    public RunGps getLatestRunGps() {
        RunGps runGps = null;
        try {
            // Ascending SampleTime over every sport, so this is the earliest GPS point in the
            // table.
            runGps =
                    getRunGpsDao().queryBuilder()
                            .orderAsc(RunGpsDao.Properties.SampleTime)
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return runGps;
    }

    /**
     * getGpsDataBySportId.
     *
     * @param sportId sportId
     * @return
     */
    public List<RunGps> getGpsDataBySportId(String sportId) {
        List<RunGps> runGpses = null;

        try {
            LogUtil2.debug(TAG, "greendao getGpsDataBySportId start sportId:" + sportId);
            // Returns every GPS point of the sport in time order. build() then list() gives the
            // same rows as calling list() on the builder.
            runGpses =
                    getRunGpsDao().queryBuilder()
                            .orderAsc(RunGpsDao.Properties.SampleTime)
                            .where(RunGpsDao.Properties.SportId.eq(sportId))
                            .build()
                            .list();
            LogUtil2.debug(TAG, "greendao getGpsDataBySportId end runGpses.size:" + runGpses.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return runGpses;
    }

    /**
     * getGpsDataBySportId from greendaorm, 结果不返回
     *
     * @param sportId
     * @return
     */
    public List<RunGps> loadGpsDataBySportId(String sportId) {
        List<RunGps> runGpses = null;

        try {
            LogUtil2.debug(TAG, "getGpsDataBySportIdOnGreenDaoOrm start sportId:" + sportId);
            // The loaded list is not assigned, so the method returns null in every case; the query
            // still runs.
            getDaoSession().getRunGpsDao().queryBuilder()
                    .orderAsc(RunGpsDao.Properties.SampleTime)
                    .where(RunGpsDao.Properties.SportId.eq(sportId))
                    .build()
                    .list();
            LogUtil2.debug(TAG, "getGpsDataBySportIdOnGreenDaoOrm end");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return runGpses;
    }

    /**
     * saveRunIndoors.
     *
     * @param runIndoors runIndoors
     * @return
     */
    public boolean saveRunIndoors(final List<RunIndoor> runIndoors) {
        // Same flow as saveRunGpsList, except that an exception returns false.
        if (runIndoors == null || (runIndoors != null && runIndoors.size() <= 0)) {
            return false;
        }

        try {
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            final RunIndoorDao runIndoorDaoLocal = getDaoSession().getRunIndoorDao();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    runIndoorDaoLocal.insertOrReplaceInTx(runIndoors);
                    runIndoorDaoLocal.detachAll();
                }

            });
            asyncSession.waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * getLatestRunIndoor.
     *
     * @return
     */
    public RunIndoor getLatestRunIndoor() {
        RunIndoor runIndoor = null;
        try {
            // Ascending SampleTime, so this is the earliest indoor point across all sports.
            runIndoor =
                    getRunIndoorDao().queryBuilder()
                            .orderAsc(RunIndoorDao.Properties.SampleTime)
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return runIndoor;
    }

    /**
     * getUnsyncedRunIndoors.
     *
     * @return
     */
    public List<RunIndoor> getUnsyncedRunIndoors() {
        List<RunIndoor> runIndoors = null;

        try {
            // Returns unsynced indoor points of every sport, unordered.
            runIndoors =
                    getRunIndoorDao().queryBuilder()
                            .where(RunIndoorDao.Properties.Sync.eq(Boolean.FALSE))
                            .list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return runIndoors;
    }

    /**
     * getUnsyncedSports.
     */
    public List<Sport> getUnsyncedSports() {
        List<Sport> sportList = null;
        try {

            // Returns every unsynced sport of every device and type, unordered.
            sportList =
                    getSportDao().queryBuilder()
                            .where(
                                    SportDao.Properties.Sync.eq(Boolean.FALSE)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * getUnsyncedRunGps.
     *
     * @return
     */
    public List<RunGps> getUnsyncedRunGps() {
        List<RunGps> runGpses = null;
        try {
            // Returns unsynced GPS points across all sports, unordered.
            runGpses =
                    getRunGpsDao().queryBuilder()
                            .where(RunGpsDao.Properties.Sync.eq(Boolean.FALSE))
                            .list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return runGpses;
    }

    /**
     * getUnsyncedSportRecords.
     *
     * @return
     */
    public List<SportRecord> getUnsyncedSportRecords() {
        List<SportRecord> sportRecords = null;
        try {
            // Returns unsynced sport records across all sports, unordered.
            sportRecords =
                    getSportRecordDao().queryBuilder()
                            .where(SportRecordDao.Properties.Sync.eq(Boolean.FALSE))
                            .list();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportRecords;
    }

    /**
     * getRunIndoorsBySportId.
     *
     * @param sportId sportId
     * @return
     */
    public List<RunIndoor> getRunIndoorsBySportId(String sportId) {
        List<RunIndoor> runIndoors = null;
        try {
            // Returns the indoor points of one sport in time order.
            runIndoors =
                    getRunIndoorDao().queryBuilder()
                            .orderAsc(RunIndoorDao.Properties.SampleTime)
                            .where(RunIndoorDao.Properties.SportId.eq(sportId))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return runIndoors;
    }

    /**
     * saveSportRecords.
     *
     * @param sportRecords
     * @return
     */
    public boolean saveSportRecords(final List<SportRecord> sportRecords) {
        if (sportRecords == null || (sportRecords != null && sportRecords.size() <= 0)) {
            return false;
        }

        try {
            // Same async-transaction flow as the other bulk saves; an exception returns false.
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            final SportRecordDao sportRecordDaoLocal = getDaoSession().getSportRecordDao();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    sportRecordDaoLocal.insertOrReplaceInTx(sportRecords);
                    sportRecordDaoLocal.detachAll();
                }

            });
            asyncSession.waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * getLatestSportRecord.
     *
     * @return
     */
    public SportRecord getLatestSportRecord() {
        SportRecord sportRecord = null;
        try {
            // Ascending SampleTime, so this is the earliest sport record in the table.
            sportRecord =
                    getSportRecordDao().queryBuilder()
                            .orderAsc(SportRecordDao.Properties.SampleTime)
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportRecord;
    }

    /**
     * getSportRecordsBySportId.
     *
     * @param sportId sportId
     * @return
     */
    public List<SportRecord> getSportRecordsBySportId(String sportId) {
        List<SportRecord> sportRecords = null;
        try {
            // Records of one sport ordered by SampleTime, whereas getBestPaceForSport orders them
            // by DistanceNumber.
            sportRecords =
                    getSportRecordDao().queryBuilder()
                            .orderAsc(SportRecordDao.Properties.SampleTime)
                            .where(SportRecordDao.Properties.SportId.eq(sportId))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportRecords;
    }

    /**
     * Get records being marked as "unsynced" for one of these tables: sleep, sleep_detail, step,
     * heart_rate, reseting_heart_rate, sport, run_gps, run_indoor, sport_record and step_detail.
     *
     * @param tableName
     * @param sportTypeCode
     * @return
     */
    @SuppressWarnings("unchecked")
    public List getUnsyncedDataForCurrentDevice(String tableName, String sportTypeCode) {
        List records = null;
        try {
            // The name picks one of ten tables. sleep, sleep_detail, step, heart_rate,
            // reseting_heart_rate and step_detail filter on getCurrentMac. sport, run_gps,
            // run_indoor and sport_record filter on DeviceDataType equal to sportTypeCode instead.
            // Any other name returns null.
            if (tableName.equals("sleep")) {
                records = getSleepDao().queryBuilder()
                        .orderAsc(SleepDao.Properties.SampleTime)
                        .where(
                                SleepDao.Properties.Sync.eq(false),
                                SleepDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .list();
            } else if (tableName.equals("sleep_detail")) {
                records = getSleepDetailDao().queryBuilder()
                        .orderAsc(SleepDetailDao.Properties.SampleTime)
                        .where(
                                SleepDetailDao.Properties.Sync.eq(false),
                                SleepDetailDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .list();
            } else if (tableName.equals("step")) {
                records = getStepDao().queryBuilder()
                        .orderAsc(StepDao.Properties.SampleTime)
                        .where(
                                StepDao.Properties.Sync.eq(false),
                                StepDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .list();
            } else if (tableName.equals("heart_rate")) {
                records = getHeartRateTableDao().queryBuilder()
                        .orderAsc(HeartRateTableDao.Properties.SampleTime)
                        .where(
                                HeartRateTableDao.Properties.Sync.eq(false),
                                HeartRateTableDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .list();
            } else if (tableName.equals("sport")) {
                // Sports are ordered by EndTime. The other tables use SampleTime, or SimpleDate
                // for resting heart rate.
                records = getSportDao().queryBuilder()
                        .orderAsc(SportDao.Properties.EndTime)
                        .where(
                                SportDao.Properties.Sync.eq(false),
                                SportDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .list();
            } else if (tableName.equals("run_gps")) {
                records = getRunGpsDao().queryBuilder()
                        .orderAsc(RunGpsDao.Properties.SampleTime)
                        .where(
                                RunGpsDao.Properties.Sync.eq(false),
                                RunGpsDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .list();
            } else if (tableName.equals("run_indoor")) {
                records = getRunIndoorDao().queryBuilder()
                        .orderAsc(RunIndoorDao.Properties.SampleTime)
                        .where(
                                RunIndoorDao.Properties.Sync.eq(false),
                                RunIndoorDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .list();
            } else if (tableName.equals("sport_record")) {
                records = getSportRecordDao().queryBuilder()
                        .orderAsc(SportRecordDao.Properties.SampleTime)
                        .where(
                                SportRecordDao.Properties.Sync.eq(false),
                                SportRecordDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .list();
            } else if (tableName.equals("reseting_heart_rate")) {
                // Resting heart rates are ordered by the SimpleDate string.
                records = getRestingHeartRateDao().queryBuilder()
                        .orderAsc(RestingHeartRateDao.Properties.SimpleDate)
                        .where(
                                RestingHeartRateDao.Properties.Sync.eq(false),
                                RestingHeartRateDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .list();
            } else if (tableName.equals("step_detail")) {
                records = getStepDetailDao().queryBuilder()
                        .orderAsc(StepDetailDao.Properties.SampleTime)
                        .where(
                                StepDetailDao.Properties.Sync.eq(false),
                                StepDetailDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null for an unknown table name or a failed query; otherwise a list, possibly empty, in
        // ascending time order.
        return records;
    }

    /**
     * Get records being marked as "unsynced" for one of these tables: sleep, sleep_detail, step,
     * heart_rate, reseting_heart_rate, sport, run_gps, run_indoor, sport_record and step_detail,
     * without filtering by device.
     *
     * @param tableName
     * @return
     */
    @SuppressWarnings("unchecked")
    public List getUnsyncedRecordsOfAllDevices(String tableName) {
        List records = null;
        try {
            // Sleep rows here are ordered through SampleDate, while getUnsyncedDataForCurrentDevice uses
            // SampleTime for them.
            if (tableName.equals("sleep")) {
                records = getSleepDao().queryBuilder()
                        .orderAsc(SleepDao.Properties.SampleDate)
                        .where(
                                SleepDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("sleep_detail")) {
                records = getSleepDetailDao().queryBuilder()
                        .orderAsc(SleepDetailDao.Properties.SampleTime)
                        .where(
                                SleepDetailDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("step")) {
                records = getStepDao().queryBuilder()
                        .orderAsc(StepDao.Properties.SampleTime)
                        .where(
                                StepDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("heart_rate")) {
                records = getHeartRateTableDao().queryBuilder()
                        .orderAsc(HeartRateTableDao.Properties.SampleTime)
                        .where(
                                HeartRateTableDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("sport")) {
                // No MAC or device-type filter applies to any table, so sport rows of every
                // DeviceDataType are returned.
                records = getSportDao().queryBuilder()
                        .orderAsc(SportDao.Properties.EndTime)
                        .where(
                                SportDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("run_gps")) {
                records = getRunGpsDao().queryBuilder()
                        .orderAsc(RunGpsDao.Properties.SampleTime)
                        .where(
                                RunGpsDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("run_indoor")) {
                records = getRunIndoorDao().queryBuilder()
                        .orderAsc(RunIndoorDao.Properties.SampleTime)
                        .where(
                                RunIndoorDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("sport_record")) {
                records = getSportRecordDao().queryBuilder()
                        .orderAsc(SportRecordDao.Properties.SampleTime)
                        .where(
                                SportRecordDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("reseting_heart_rate")) {
                records = getRestingHeartRateDao().queryBuilder()
                        .orderAsc(RestingHeartRateDao.Properties.SimpleDate)
                        .where(
                                RestingHeartRateDao.Properties.Sync.eq(false)
                        )
                        .list();
            } else if (tableName.equals("step_detail")) {
                records = getStepDetailDao().queryBuilder()
                        .orderAsc(StepDetailDao.Properties.SampleTime)
                        .where(
                                StepDetailDao.Properties.Sync.eq(false)
                        )
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * Mark all records in the particular table as synced (namely set field sync to 1).
     *
     * @param tableName
     * @return Number of unsynced rows found before marking.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    int markTableSynced(String tableName) {
        // tableName is concatenated into the SQL text, so it has to name a real table with a sync
        // column. sync is compared with the text '0'.
        String countSql = "select count(*) from " + tableName + " where sync = '0'";
        Cursor cursor = null;
        int records = 0;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(countSql, null);
            if (cursor.moveToFirst()) {
                records = Integer.parseInt(cursor.getString(0));
            }
            // The update runs only when at least one unsynced row was counted.
            if (records > 0) {
                // The update sets sync=1 on every row of the table, not only on the counted ones.
                String markSql = "update " + tableName + " set sync=1";
                getDaoSession().getDatabase().execSQL(markSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception reports 0.
            records = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Mark all records in the particular table as synced (namely set field sync to 1).
     *
     * @param tableName
     * @return Number of unsynced rows found before marking.
     */
    public int markAllRowsSynced(String tableName) {
        // Public entry point to markTableSynced, with the same result.
        return markTableSynced(tableName);
    }

    /**
     * 获取某表中最早一条未同步记录的时间(秒). sleep 与 reseting_heart_rate 由日期字符串换算, sport 返回结束时间,
     * 其余返回采样时间.
     *
     * @param tableName
     * @param sportTypeCode
     * @return
     */
    public long getSyncTimestamp(String tableName, String sportTypeCode) {
        // 0 means no unsynced match, an unknown table name or a failed query.
        long timestamp = 0;
        try {
            if (tableName.equals("sleep")) {
                Sleep sleepObj = getSleepDao().queryBuilder()
                        .orderAsc(SleepDao.Properties.SampleDate)
                        .where(
                                SleepDao.Properties.Sync.eq(false),
                                SleepDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (sleepObj != null) { //in seconds
                    // Only the first 10 characters of SampleDate are parsed, which drops a "-w2"
                    // suffix. The oldest unsynced row is picked by its date string and returned in
                    // seconds.
                    timestamp = DateUtils.parseDate(
                            sleepObj.getSampleDate().substring(0, 10)
                    ).getTime() / 1000;
                }
            } else if (tableName.equals("sleep_detail")) {
                SleepDetail record = getSleepDetailDao().queryBuilder()
                        .orderAsc(SleepDetailDao.Properties.SampleTime)
                        .where(
                                SleepDetailDao.Properties.Sync.eq(false),
                                SleepDetailDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("step")) {
                Step record = getStepDao().queryBuilder()
                        .orderAsc(StepDao.Properties.SampleTime)
                        .where(
                                StepDao.Properties.Sync.eq(false),
                                StepDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("heart_rate")) {
                HeartRateTable record = getHeartRateTableDao().queryBuilder()
                        .orderAsc(HeartRateTableDao.Properties.SampleTime)
                        .where(
                                HeartRateTableDao.Properties.Sync.eq(false),
                                HeartRateTableDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("sport")) { //in second
                // Sport rows give their EndTime and are chosen by DeviceDataType, not by MAC.
                Sport record = getSportDao().queryBuilder()
                        .orderAsc(SportDao.Properties.EndTime)
                        .where(
                                SportDao.Properties.Sync.eq(false),
                                SportDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getEndTime();
                }
            } else if (tableName.equals("run_gps")) {
                RunGps record = getRunGpsDao().queryBuilder()
                        .orderAsc(RunGpsDao.Properties.SampleTime)
                        .where(
                                RunGpsDao.Properties.Sync.eq(false),
                                RunGpsDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("run_indoor")) {
                RunIndoor record = getRunIndoorDao().queryBuilder()
                        .orderAsc(RunIndoorDao.Properties.SampleTime)
                        .where(
                                RunIndoorDao.Properties.Sync.eq(false),
                                RunIndoorDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("sport_record")) {
                SportRecord record = getSportRecordDao().queryBuilder()
                        .orderAsc(SportRecordDao.Properties.SampleTime)
                        .where(
                                SportRecordDao.Properties.Sync.eq(false),
                                SportRecordDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("reseting_heart_rate")) { //convert date string to seconds
                RestingHeartRate record = getRestingHeartRateDao().queryBuilder()
                        .orderAsc(RestingHeartRateDao.Properties.SimpleDate)
                        .where(
                                RestingHeartRateDao.Properties.Sync.eq(false),
                                RestingHeartRateDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = DateUtils.parseDate(
                            record.getSimpleDate().substring(0, 10)
                    ).getTime() / 1000;
                }
            } else if (tableName.equals("step_detail")) {
                StepDetail record = getStepDetailDao().queryBuilder()
                        .orderAsc(StepDetailDao.Properties.SampleTime)
                        .where(
                                StepDetailDao.Properties.Sync.eq(false),
                                StepDetailDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 获取某表中当前设备最新一条记录的时间(秒).
     *
     * @param tableName
     * @param sportTypeCode
     * @return
     */
    public long getLatestTimeForCurrentDevice(String tableName, String sportTypeCode) {
        // Same branches as getSyncTimestamp, but newest first and without the Sync filter. Returns
        // 0 when nothing is found.
        long timestamp = 0;
        try {
            if (tableName.equals("sleep")) {
                Sleep sleepObj = getSleepDao().queryBuilder()
                        .orderDesc(SleepDao.Properties.SampleDate)
                        .where(
                                SleepDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (sleepObj != null) { //in seconds
                    timestamp = DateUtils.parseDate(
                            sleepObj.getSampleDate().substring(0, 10)
                    ).getTime() / 1000;
                }
            } else if (tableName.equals("sleep_detail")) {
                SleepDetail record = getSleepDetailDao().queryBuilder()
                        .orderDesc(SleepDetailDao.Properties.SampleTime)
                        .where(
                                SleepDetailDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("step")) {
                Step record = getStepDao().queryBuilder()
                        .orderDesc(StepDao.Properties.SampleTime)
                        .where(
                                StepDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("heart_rate")) {
                HeartRateTable record = getHeartRateTableDao().queryBuilder()
                        .orderDesc(HeartRateTableDao.Properties.SampleTime)
                        .where(
                                HeartRateTableDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("sport")) { //in second
                Sport record = getSportDao().queryBuilder()
                        .orderDesc(SportDao.Properties.EndTime)
                        .where(
                                SportDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getEndTime();
                }
            } else if (tableName.equals("run_gps")) {
                RunGps record = getRunGpsDao().queryBuilder()
                        .orderDesc(RunGpsDao.Properties.SampleTime)
                        .where(
                                RunGpsDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("run_indoor")) {
                RunIndoor record = getRunIndoorDao().queryBuilder()
                        .orderDesc(RunIndoorDao.Properties.SampleTime)
                        .where(
                                RunIndoorDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("sport_record")) {
                SportRecord record = getSportRecordDao().queryBuilder()
                        .orderDesc(SportRecordDao.Properties.SampleTime)
                        .where(
                                SportRecordDao.Properties.DeviceDataType.eq(sportTypeCode)
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("reseting_heart_rate")) { //convert date string to seconds
                RestingHeartRate record = getRestingHeartRateDao().queryBuilder()
                        .orderDesc(RestingHeartRateDao.Properties.SimpleDate)
                        .where(
                                RestingHeartRateDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = DateUtils.parseDate(
                            record.getSimpleDate().substring(0, 10)
                    ).getTime() / 1000;
                }
            } else if (tableName.equals("step_detail")) {
                StepDetail record = getStepDetailDao().queryBuilder()
                        .orderDesc(StepDetailDao.Properties.SampleTime)
                        .where(
                                StepDetailDao.Properties.Mac.eq(this.getCurrentMac())
                        )
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 获取某表中最新一条记录的时间(秒).
     *
     * @param tableName
     * @return
     */
    public long getLatestTimeOfAllDevices(String tableName) {
        // Returns the newest row of each table across every device, with no MAC or DeviceDataType
        // filter.
        long timestamp = 0;
        try {
            if (tableName.equals("sleep")) {
                Sleep sleepObj = getSleepDao().queryBuilder()
                        .orderDesc(SleepDao.Properties.SampleDate)
                        .limit(1)
                        .unique();
                if (sleepObj != null) { //in seconds
                    timestamp = DateUtils.parseDate(
                            sleepObj.getSampleDate().substring(0, 10)
                    ).getTime() / 1000;
                }
            } else if (tableName.equals("sleep_detail")) {
                SleepDetail record = getSleepDetailDao().queryBuilder()
                        .orderDesc(SleepDetailDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("step")) {
                Step record = getStepDao().queryBuilder()
                        .orderDesc(StepDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("heart_rate")) {
                HeartRateTable record = getHeartRateTableDao().queryBuilder()
                        .orderDesc(HeartRateTableDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("sport")) { //in second
                Sport record = getSportDao().queryBuilder()
                        .orderDesc(SportDao.Properties.EndTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getEndTime();
                }
            } else if (tableName.equals("run_gps")) {
                RunGps record = getRunGpsDao().queryBuilder()
                        .orderDesc(RunGpsDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("run_indoor")) {
                RunIndoor record = getRunIndoorDao().queryBuilder()
                        .orderDesc(RunIndoorDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("sport_record")) {
                SportRecord record = getSportRecordDao().queryBuilder()
                        .orderDesc(SportRecordDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("reseting_heart_rate")) { //convert date string to seconds
                RestingHeartRate record = getRestingHeartRateDao().queryBuilder()
                        .orderDesc(RestingHeartRateDao.Properties.SimpleDate)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = DateUtils.parseDate(
                            record.getSimpleDate().substring(0, 10)
                    ).getTime() / 1000;
                }
            } else if (tableName.equals("step_detail")) {
                StepDetail record = getStepDetailDao().queryBuilder()
                        .orderDesc(StepDetailDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public void deleteDataTables() {
        try {
            // The tables are cleared one after another outside a single transaction, so if one
            // deleteAll throws, the later tables keep their rows. Settings, notifications and
            // target train plans are not cleared here.
            getSportDao().deleteAll();
            getSportRecordDao().deleteAll();
            getRunGpsDao().deleteAll();
            getRunIndoorDao().deleteAll();
            getSleepDao().deleteAll();
            getSleepDetailDao().deleteAll();
            getStepDao().deleteAll();
            getHeartRateTableDao().deleteAll();
            getTargetStepDao().deleteAll();
            getTrainPlanDao().deleteAll();
            getTrainPlanDetailDao().deleteAll();
            getAlarmDao().deleteAll();
            getTrainAlarmDao().deleteAll();
            getRestingHeartRateDao().deleteAll();
            getStepDetailDao().deleteAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteTrainPlanTables() {
        try {
            // Details are cleared first. If that throws, the plan table is skipped.
            getTrainPlanDao().deleteAll();
            getTrainPlanDetailDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 历史表的数据.
     *
     * @param targetStep
     * @return
     */
    public boolean saveTargetStep(final TargetStep targetStep) {
        try {
            // insertOrReplace replaces a target with the same key; false only when the write
            // throws.
            getTargetStepDao().insertOrReplace(targetStep);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 历史表的数据.
     */
    public List<TargetStep> getTargetStepsBetween(long startTime, long endTime) {
        List<TargetStep> targetSteps = null;
        // Millisecond bounds are formatted with formatDateMillis and compared as strings against
        // Date, inclusive at both ends, newest first.
        String beginDate = DateUtils.formatDateMillis(startTime);
        String endDate = DateUtils.formatDateMillis(endTime);
        try {
            targetSteps =
                    getTargetStepDao().queryBuilder()
                            .orderDesc(TargetStepDao.Properties.Date)
                            .where(TargetStepDao.Properties.Date.between(beginDate, endDate))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetSteps;
    }

    /**
     * 当前的计划.
     *
     * @param trainPlan
     * @return
     */
    public boolean saveTrainPlan(final TrainPlan trainPlan) {
        try {
            // insertOrReplace replaces a plan with the same key; false only when the write throws.
            getTrainPlanDao().insertOrReplace(trainPlan);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void removeTrainPlan(String planId) {
        List<TrainPlanDetail> trainPlanDetails;
        // Details go first, then the plan row found by PlanId. Each delete has its own catch, so a
        // failure on the details does not stop the plan delete.
        trainPlanDetails = getTrainPlanDetails(planId);
        try {
            getTrainPlanDetailDao().deleteInTx(trainPlanDetails);
        } catch (Exception e) { //NOSONAR
            e.printStackTrace();
        }

        TrainPlan trainPlan = null;
        trainPlan = getTrainPlanById(planId);
        try {
            getTrainPlanDao().delete(trainPlan);
        } catch (Exception e) { //NOSONAR
            e.printStackTrace();
        }
    }


    public void replaceAllTrainPlans() {
        List<TrainPlanDetail> trainPlanDetails;
        // Only deletes: every TrainPlanDetail first, then every TrainPlan, each in one transaction
        // with its own catch. The write paths in this class are saveTrainPlan and
        // saveTrainPlanDetail.
        trainPlanDetails = getAllTrainPlanDetails();
        try {
            getTrainPlanDetailDao().deleteInTx(trainPlanDetails);
        } catch (Exception e) { //NOSONAR
            e.printStackTrace();
        }

        List<TrainPlan> trainPlans;
        trainPlans = getAllTrainPlans();
        try {
            getTrainPlanDao().deleteInTx(trainPlans);
        } catch (Exception e) { //NOSONAR
            e.printStackTrace();
        }
    }

    public List<TrainPlan> getAllTrainPlans() {
        List<TrainPlan> trainPlans = null;
        try {
            // Returns every plan, unordered; null when loadAll throws.
            trainPlans = getTrainPlanDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trainPlans;
    }

    public List<TrainPlanDetail> getAllTrainPlanDetails() {

        List<TrainPlanDetail> trainPlanDetails = null;
        try {
            // Returns every detail of every plan, unordered; null when loadAll throws.
            trainPlanDetails = getTrainPlanDetailDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trainPlanDetails;
    }

    public TrainPlan getTrainPlanById(String id) {
        TrainPlan trainPlan = null;
        try {
            // Matches the PlanId column, not the entity key, and returns the first match.
            trainPlan =
                    getTrainPlanDao().queryBuilder()
                            .where(TrainPlanDao.Properties.PlanId.eq(id))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trainPlan;
    }

    public void updateTrainPlan(final TrainPlan trainPlan) {
        try {
            // update rewrites the row with the entity's key and does not insert; failures are
            // printed.
            getTrainPlanDao().update(trainPlan);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean saveTrainPlanDetail(final TrainPlanDetail trainPlanDetail) {
        try {
            // save inserts when the entity has no key and updates otherwise; false only when it
            // throws.
            getTrainPlanDetailDao().save(trainPlanDetail);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void deleteTrainPlanDetails(String planId) {
        List<TrainPlanDetail> trainPlanDetails;
        // Deletes, in one transaction, the plan's details found by getTrainPlanDetails; the plan
        // row stays.
        trainPlanDetails = getTrainPlanDetails(planId);
        try {
            getTrainPlanDetailDao().deleteInTx(trainPlanDetails);
        } catch (Exception e) { //NOSONAR
            e.printStackTrace();
        }
    }

    public List<TrainPlanDetail> getTrainPlanDetails(String planId) {
        List<TrainPlanDetail> trainPlanDetails = null;
        try {
            // Ordered by the ScheduleDay string, ascending.
            trainPlanDetails =
                    getTrainPlanDetailDao().queryBuilder()
                            .orderAsc(TrainPlanDetailDao.Properties.ScheduleDay)
                            .where(TrainPlanDetailDao.Properties.PlanId.eq(planId))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trainPlanDetails;
    }

    public TrainPlanDetail getTrainPlanDetail(String planDay, String planId) {
        TrainPlanDetail trainPlanDetail = null;
        try {
            // Takes the day first and the plan id second. Returns one detail for that plan and
            // day, or null.
            trainPlanDetail =
                    getTrainPlanDetailDao().queryBuilder()
                            .where(
                                    TrainPlanDetailDao.Properties.PlanId.eq(planId),
                                    TrainPlanDetailDao.Properties.ScheduleDay.eq(planDay)
                            )
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trainPlanDetail;
    }

    public List<TrainPlanDetail> getTrainPlanDetailsByComplete(String planId, boolean complete) {
        List<TrainPlanDetail> trainPlanDetails = null;
        try {
            // Returns only details of the plan whose Complete flag equals complete, ordered by
            // day.
            trainPlanDetails =
                    getTrainPlanDetailDao().queryBuilder()
                            .orderAsc(TrainPlanDetailDao.Properties.ScheduleDay)
                            .where(
                                    TrainPlanDetailDao.Properties.PlanId.eq(planId),
                                    TrainPlanDetailDao.Properties.Complete.eq(complete)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trainPlanDetails;
    }

    /**
     * 设置是否完成.
     *
     * @param scheduleDay
     */

    public boolean setTrainPlanDetailComplete(String planId, String scheduleDay, boolean complete) {
        TrainPlanDetail trainPlanDetail = null;
        try {
            trainPlanDetail =
                    getTrainPlanDetailDao().queryBuilder()
                            .where(
                                    TrainPlanDetailDao.Properties.PlanId.eq(planId),
                                    TrainPlanDetailDao.Properties.ScheduleDay.eq(scheduleDay)
                            )
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns true only when a detail exists and the save succeeds. A missing detail or a
        // failed save gives false.
        if (trainPlanDetail != null) {
            trainPlanDetail.setComplete(complete);
            try {
                getTrainPlanDetailDao().save(trainPlanDetail);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean refreshTrainPlanDetail(String planId, String scheduleDay, String describe) {
        TrainPlanDetail trainPlanDetail = null;
        try {
            trainPlanDetail =
                    getTrainPlanDetailDao().queryBuilder()
                            .where(TrainPlanDetailDao.Properties.PlanId.eq(planId),
                                    TrainPlanDetailDao.Properties.ScheduleDay.eq(scheduleDay))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saves the found detail back as it was loaded. Returns false when none exists or the save
        // fails.
        if (trainPlanDetail != null) {
            try {
                getTrainPlanDetailDao().save(trainPlanDetail);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isTrainPlanDetailComplete(String scheduleDay, String currentPlanId) {
        TrainPlanDetail trainPlanDetail;
        try {
            // Takes the day first and the plan id second. A missing detail or a failed query
            // counts as not complete.
            trainPlanDetail =
                    getTrainPlanDetailDao().queryBuilder()
                            .where(
                                    TrainPlanDetailDao.Properties.ScheduleDay.eq(scheduleDay),
                                    TrainPlanDetailDao.Properties.PlanId.eq(currentPlanId)
                            )
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            trainPlanDetail = null;
            e.printStackTrace();
        }

        return (trainPlanDetail != null) ? trainPlanDetail.getComplete() : false;
    }

    /**
     * 根据日期查询当时生效的目标步数.
     *
     * @param date
     * @return
     */
    public TargetStep getTargetStepForDate(Date date) {

        List<TargetStep> targetSteps;
        TargetStep targetStep;
        try {
            targetStep = null;
            // Loads all targets sorted newest first by their Date string.
            targetSteps =
                    getTargetStepDao().queryBuilder()
                            .orderDesc(TargetStepDao.Properties.Date)
                            .list();
        } catch (Exception e) {
            targetSteps = null;
            e.printStackTrace();
        }

        if (targetSteps != null && targetSteps.size() > 0) {
            // For a date before the newest target, adjacent pairs are scanned for the one whose
            // dates enclose it, and the older target of that pair is returned. For example, with
            // targets dated D3, D2, D1, a date between D2 and D3 returns the D2 target. A date on
            // or after the newest returns the newest.
            if (date.getTime() < DateUtils.parseDate(targetSteps.get(0).getDate()).getTime()) {
                for (int i = 1; i < targetSteps.size(); i++) {
                    TargetStep tempData = targetSteps.get(i - 1);
                    TargetStep tempData2 = targetSteps.get(i);
                    long currentMillis1 = DateUtils.parseDateToMillis(tempData.getDate());
                    long currentMillis2 = DateUtils.parseDateToMillis(tempData2.getDate());
                    // Both ends are inclusive, so a date exactly on a target's date matches two
                    // pairs. The first pair checked wins, which returns the target dated exactly
                    // then.
                    if (date.getTime() <= currentMillis1 && date.getTime() >= currentMillis2) {//设置范围
                        return targetSteps.get(i);
                    }
                }
                // A date older than every stored target gets a new 8000-step target dated "0";
                // nothing is saved.
                targetStep = new TargetStep();
                targetStep.setDate("0");
                targetStep.setStepValue(8000);
                return targetStep;
            } else {
                return targetSteps.get(0);
            }

        } else {
            // With no stored targets, an 8000-step target dated today is returned; nothing is
            // saved.
            targetStep = new TargetStep();
            targetStep.setDate(DateUtils.formatDateMillis(System.currentTimeMillis()));
            targetStep.setStepValue(8000);
            return targetStep;
        }
    }

    public TargetStep getCurrentTargetStep() {
        List<TargetStep> targetSteps;
        try {
            targetSteps =
                    getTargetStepDao().queryBuilder()
                            .orderDesc(TargetStepDao.Properties.Date)
                            .list();
        } catch (Exception e) {
            targetSteps = null;
            e.printStackTrace();
        }

        // Walks newest first and returns the first target whose date has already started, meaning
        // its millis are not after now. Returns null when none has started or the load failed.
        if (targetSteps != null) {

            for (int i = 0; i < targetSteps.size(); i++) {
                TargetStep tempData = targetSteps.get(i);

                long currenMillis = DateUtils.parseDateToMillis(tempData.getDate());
                if (System.currentTimeMillis() >= currenMillis) {//设置范围

                    return targetSteps.get(i);
                }

            }
        }
        return null;
    }

    /**
     * 按照sportType查询相应的运动列表.
     *
     * @param sportType 段类型
     * @param planId    计划id
     * @return
     */
    public List<Sport> getSportsByTypeCode(String sportType, String planId) {
        List<Sport> sportList = new ArrayList<Sport>();
        try {
            // The argument picks which plan-id column to match: "2" TargetTrainPlanId, "1"
            // TrainPlanId, "0" FreeTrainPlanId. Any other value logs and returns the empty list.
            if (sportType.equals("2")) {
                sportList =
                        getSportDao().queryBuilder()
                                .where(SportDao.Properties.TargetTrainPlanId.eq(planId))
                                .list();
            } else if (sportType.equals("1")) {
                sportList =
                        getSportDao().queryBuilder()
                                .where(SportDao.Properties.TrainPlanId.eq(planId))
                                .list();
            } else if (sportType.equals("0")) {
                sportList =
                        getSportDao().queryBuilder()
                                .where(SportDao.Properties.FreeTrainPlanId.eq(planId))
                                .list();
            } else {
                Log.e(TAG, "sport type no exist!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * 根据类型和计划id来获取运动列表.
     *
     * @param sportType  运动类型
     * @param sportListType 计划类型
     * @param planId     计划id
     * @return
     */
    public List<Sport> getSportsByTypeAndDevice(String sportType, String sportListType, String planId) {
        List<Sport> sportList = new ArrayList<Sport>();
        try {
            // sportListType picks the plan-id column, with "3" adding CustomTrainPlanId, and
            // sportType is matched against SportType. An unknown list type or a failure returns
            // the empty list, never null.
            if (sportListType.equals("2")) {
                sportList =
                        getSportDao().queryBuilder()
                                .where(
                                        SportDao.Properties.TargetTrainPlanId.eq(planId),
                                        SportDao.Properties.SportType.eq(sportType)
                                )
                                .list();
            } else if (sportListType.equals("1")) {
                sportList =
                        getSportDao().queryBuilder()
                                .where(
                                        SportDao.Properties.TrainPlanId.eq(planId),
                                        SportDao.Properties.SportType.eq(sportType)
                                )
                                .list();
            } else if (sportListType.equals("0")) {
                sportList =
                        getSportDao().queryBuilder()
                                .where(
                                        SportDao.Properties.FreeTrainPlanId.eq(planId),
                                        SportDao.Properties.SportType.eq(sportType)
                                )
                                .list();
            } else if (sportListType.equals("3")) {
                sportList =
                        getSportDao().queryBuilder()
                                .where(
                                        SportDao.Properties.CustomTrainPlanId.eq(planId),
                                        SportDao.Properties.SportType.eq(sportType)
                                )
                                .list();
            } else {
                Log.e(TAG, "sport type no exist!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    /**
     * 按计划id查询目标训练计划.
     *
     * @param planId
     * @return
     */
    public TargetTrainPlan getTargetTrainPlanById(String planId) {
        TargetTrainPlan targetTrainPlan = null;
        try {
            // Returns the first target plan with this PlanId, or null.
            targetTrainPlan =
                    getTargetTrainPlanDao().queryBuilder()
                            .where(TargetTrainPlanDao.Properties.PlanId.eq(planId))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetTrainPlan;
    }

    /**
     * 针对历史运动记录的查询.
     *
     * @return
     */
    public List<TargetTrainPlan> getFinishedTargetTrainPlans() {
        List<TargetTrainPlan> targetTrainPlanList = new ArrayList<TargetTrainPlan>();
        try {
            // Returns every completed target plan. The empty list stays when the query throws.
            targetTrainPlanList =
                    getTargetTrainPlanDao().queryBuilder()
                            .where(TargetTrainPlanDao.Properties.IsComplete.eq(Boolean.TRUE))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetTrainPlanList;
    }

    /**
     * 针对未完成的运动记录的查询.
     *
     * @param targetDate 目标日期
     * @return
     */
    public List<TargetTrainPlan> getNeverCompletedTargetTrainPlans(String targetDate) {
        List<TargetTrainPlan> targetTrainPlanList = new ArrayList<TargetTrainPlan>();
        try {
            // Plans of the date with CompletionCount at most 0, whatever their IsComplete flag.
            targetTrainPlanList =
                    getTargetTrainPlanDao().queryBuilder()
                            .where(
                                    TargetTrainPlanDao.Properties.TargetDate.eq(targetDate),
                                    TargetTrainPlanDao.Properties.CompletionCount.le(0)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetTrainPlanList;
    }

    /**
     * 针对挂起的运动记录的查询.
     * 统计规则: 仅仅统计挂起的记录
     *
     * @param targetDate 目标日期
     * @return
     */
    public List<TargetTrainPlan> getDeletedTargetTrainPlans(String targetDate) {
        List<TargetTrainPlan> targetTrainPlanList = new ArrayList<TargetTrainPlan>();
        try {
            // All four conditions must hold: deleted, not complete, on the date, and no completion
            // counted.
            targetTrainPlanList =
                    getTargetTrainPlanDao().queryBuilder()
                            .where(
                                    TargetTrainPlanDao.Properties.IsDeleted.eq(Boolean.TRUE),
                                    TargetTrainPlanDao.Properties.IsComplete.eq(false),
                                    TargetTrainPlanDao.Properties.TargetDate.eq(targetDate),
                                    TargetTrainPlanDao.Properties.CompletionCount.le(0)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetTrainPlanList;
    }

    /**
     * 查询指定日期未结束的目标训练计划.
     *
     * @param targetDate  计算条件, 主要是当天的所有计划
     * @return
     */
    public List<TargetTrainPlan> getActiveTargetTrainPlans(String targetDate) {
        List<TargetTrainPlan> targetTrainPlanList = new ArrayList<TargetTrainPlan>();
        try {
            // Every plan of the date not marked complete, whatever its completion count.
            targetTrainPlanList =
                    getTargetTrainPlanDao().queryBuilder()
                            .where(
                                    TargetTrainPlanDao.Properties.TargetDate.eq(targetDate),
                                    TargetTrainPlanDao.Properties.IsComplete.eq(false)
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetTrainPlanList;
    }

    public long countActiveTargetTrainPlans(String targetDate) {
        long count = 0l;
        try {
            // Counts the same rows getActiveTargetTrainPlans lists; 0 on failure.
            count =
                    getTargetTrainPlanDao().queryBuilder()
                            .where(
                                    TargetTrainPlanDao.Properties.TargetDate.eq(targetDate),
                                    TargetTrainPlanDao.Properties.IsComplete.eq(false)
                            )
                            .count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Category code for the current-plan item. Target plans use 2, and the placeholder before a
     * plan starts uses 1 directly, the same value as this constant.
     */
    private static final int SPORT_PUT_TYPE = 1;

    /**
     * 获取用于今日运动
     *
     * @param planDay    开始的时间
     * @param hasStarted 查询条件
     * @return
     */
    public List<TrainPlanToday> getTrainPlanTodayList(String planDay, int hasStarted) {
        List<TrainPlanToday> trainPlanTodayList = new ArrayList<TrainPlanToday>();
        try {
            // Target plans of the day that are not complete become category 2 items first. The
            // current training plan then adds at most one item, and TrainPlanSorter orders the
            // whole list at the end.
            List<TargetTrainPlan> targetTrainPlanList = getActiveTargetTrainPlans(planDay);
            LogUtil2.debug("DataBaseTag", "targetTrainPlanList=" + targetTrainPlanList);
            for (TargetTrainPlan targetTrainPlan : targetTrainPlanList) { //等于-1表示运动过的
                // && binds tighter than ||. So -1 keeps plans whose completion count is not above
                // 0, 1 drops plans whose count is exactly 0, and any other value keeps all.
                if (hasStarted == -1 && targetTrainPlan.getCompletionCount() > 0 || hasStarted == 1 && targetTrainPlan.getCompletionCount() == 0) {
                    continue;
                }
                LogUtil2.debug("DataBaseTag", "targetTrainPlan=" + targetTrainPlan);
                TrainPlanToday targetTrainPlanToday = new TrainPlanToday();
                targetTrainPlanToday.setPlanId(targetTrainPlan.getPlanId());
                targetTrainPlanToday.setCategoryCode(2);
                targetTrainPlanToday.setSportType(targetTrainPlan.getTrainType());
                targetTrainPlanToday.setTargetCount(targetTrainPlan.getTargetCount());
                targetTrainPlanToday.setmCompletionCount(targetTrainPlan.getCompletionCount());
                targetTrainPlanToday.setTargetDate(targetTrainPlan.getTargetDate());
                targetTrainPlanToday.setCreateTime(targetTrainPlan.getCreateTime() == null ? "" : targetTrainPlan.getCreateTime());

                String title1 = mContext.getString(R.string.item_target_train_title1);
                String title2 = mContext.getString(R.string.item_target_train_title2);
                String[] titleArray = new String[2];

                String unitKm = mContext.getString(R.string.sport_unit_km);
                DecimalFormat df = new DecimalFormat("#");
                String target = "";
                // The target text depends on TargetType: 1 is distance in km, 2 is time, 3 is kcal
                // and 4 is floors. Any other type leaves it empty. DecimalFormat "#" drops the
                // fraction.
                if (1 == targetTrainPlan.getTargetType()) {
                    unitKm = mContext.getString(R.string.sport_unit_km);
                    target = df.format(targetTrainPlan.getTargetCount()) + unitKm;
                } else if (2 == targetTrainPlan.getTargetType()) {
                    String unitTime = mContext.getString(R.string.sport_unit_minute);
                    // More than 60 minutes is split into hours and leftover minutes. For example,
                    // 135 gives 2 hours and 15 minutes, 120 gives 2 hours with no minute part, and
                    // exactly 60 stays as 60 minutes.
                    if (targetTrainPlan.getTargetCount() > 60) {
                        unitTime = mContext.getString(R.string.sport_unit_hour);
                        double m = targetTrainPlan.getTargetCount() % 60;

                        target = (int) (targetTrainPlan.getTargetCount() / 60) + unitTime + ((int) m > 0 ? (int) m + mContext.getString(R.string.sport_unit_minute) : "");

                    } else {
                        target = (int) targetTrainPlan.getTargetCount() + unitTime;
                    }
                } else if (3 == targetTrainPlan.getTargetType()) {
                    String unitCalory = mContext.getString(R.string.sport_unit_kcal);
                    target = df.format(targetTrainPlan.getTargetCount()) + unitCalory;
                } else if (4 == targetTrainPlan.getTargetType()) {
                    String unitFloor = mContext.getString(R.string.sport_unit_floor);
                    target = df.format(targetTrainPlan.getTargetCount()) + unitFloor;
                }

                titleArray[0] = title1 + "(" + targetTrainPlan.getTrainName() + ")";
                titleArray[1] = title2 + ": " + target;
                targetTrainPlanToday.setTitles(titleArray);

                String unitKcal = mContext.getString(R.string.sport_unit_kcal);
                String unitFloor = mContext.getString(R.string.sport_unit_floor);

                String[][] contentArray = new String[3][2];
                LogUtil2.debug("DataBaseTag", "sportId=" + targetTrainPlan.getSportId());
                if (4 == targetTrainPlan.getTargetType()) {
                    // Floor targets show CompleteDistance as a whole floor count. Other targets
                    // show it divided by 1000 with two decimals in km; for example, 5234 gives
                    // 5.23.
                    String completeDistance = new Double(targetTrainPlan.getCompleteDistance()).intValue() + unitFloor;
                    contentArray[0][0] = completeDistance;
                    contentArray[0][1] = mContext.getString(R.string.item_target_train_floor);
                } else {
                    String completeDistance = String.format("%.2f", (double) targetTrainPlan.getCompleteDistance() / 1000) + unitKm;
                    contentArray[0][0] = completeDistance;
                    contentArray[0][1] = mContext.getString(R.string.item_target_train_target);
                }

                // CompleteCalory is a string. Null or empty gives 0; otherwise it is divided by
                // 1000 and truncated, so "12345" gives 12.
                contentArray[1][0] = new Double(targetTrainPlan.getCompleteCalory() != null && !"".equals(targetTrainPlan.getCompleteCalory()) ? Double.parseDouble(targetTrainPlan.getCompleteCalory()) / 1000 : 0).intValue() + unitKcal;
                contentArray[1][1] = mContext.getString(R.string.item_target_train_calory);

                contentArray[2][0] = AppUtils.formatDuration(targetTrainPlan.getUsedTime());
                contentArray[2][1] = mContext.getString(R.string.item_target_train_usedtiem);

                targetTrainPlanToday.setValues(contentArray);
                // Completion count divided by target count. Both are doubles, so a target of 0
                // gives Infinity or NaN instead of an exception.
                double percentage = (double) targetTrainPlan.getCompletionCount() / (double) targetTrainPlan.getTargetCount();
                targetTrainPlanToday.setPercentage(percentage);
                trainPlanTodayList.add(targetTrainPlanToday);
            }

            //加入当前训练计划
            TrainPlanDetail trainPlanDetail = getTrainPlanDetail(planDay, DataRepository.peekInstance().getCurrentPlanId());
            TrainPlan trainPlan = getTrainPlanById(DataRepository.peekInstance().getCurrentPlanId());
            LogUtil2.debug("DataBaseTag", "CurTrainPlanId=" + DataRepository.peekInstance().getCurrentPlanId() + "--CurTrainPlanId2=" + (trainPlan != null ? trainPlan.getPlanIdNew() : "null"));
            LogUtil2.debug("DataBaseTag", "trainPlanDetail=" + trainPlanDetail);
            if (trainPlan != null) {
                if (trainPlanDetail == null) {
                    LogUtil2.debug("DataBaseTag", "dateStr.=" + planDay);
                    LogUtil2.debug("DataBaseTag", "trainPlan.getmStartDate().=" + trainPlan.getStartDate());
                    // A negative gap from getDaysBetween(start, planDay) selects the placeholder
                    // branch. Only then, and only for hasStarted -1, an item showing the start
                    // date is added.
                    int hasPassedDays = DateUtils.getDaysBetween(DateUtils.parseDate(trainPlan.getStartDate()), DateUtils.parseDate(planDay));
                    LogUtil2.debug("DataBaseTag", "hasPassedDays=" + hasPassedDays);
                    if (hasPassedDays < 0) {
                        TrainPlanToday padToday = new TrainPlanToday();
                        padToday.setPlanId(trainPlan.getPlanId());
                        padToday.setCategoryCode(1);
                        padToday.setSportType(0);
                        String[] titles = new String[3];
                        titles[0] = trainPlan.getName();
                        titles[1] = mContext.getString(R.string.train_start_time) + trainPlan.getStartDate();
                        padToday.setTitles(titles);
                        padToday.setTargetDate(trainPlan.getStartDate());
                        if (hasStarted == -1) {
                            trainPlanTodayList.add(padToday);
                        }
                    }
                }
                if (trainPlanDetail != null) {
                    TrainPlanToday planToday = new TrainPlanToday();
                    int finishCount = 0;
                    planToday.setPlanId(trainPlan.getPlanId());
                    planToday.setCategoryCode(SPORT_PUT_TYPE);
                    planToday.setSportType(0);
                    // A detail whose describe is "休息" becomes a title-only item. A null describe
                    // throws and ends the list building in the catch.
                    if (trainPlanDetail.getDescribe().equalsIgnoreCase("休息")) {
                        String[] titles = new String[3];
                        titles[0] = trainPlan.getName();
                        // Adding one makes the start day count as 1; a gap of 3 from
                        // getDaysBetween gives day 4.
                        int has2PassedDays = DateUtils.getDaysBetween(DateUtils.parseDate(trainPlan.getStartDate()), DateUtils.parseDate(planDay)) + 1;
                        // total_exercise_days defaults to "-1", so with no stored value every day
                        // falls outside the range and the second title stays empty.
                        int totals = Integer.parseInt(DataRepository.peekInstance().getPlanSelectInfo("total_exercise_days", "-1"));

                        if (has2PassedDays < 1 || has2PassedDays > totals) {
                            titles[1] = "";
                        } else {
                            String restDay = String.format(mContext.getString(R.string.train_rest_format), has2PassedDays, totals);
                            titles[1] = restDay;
                        }
                        planToday.setTitles(titles);
                        planToday.setTargetDate(trainPlanDetail.getScheduleDay());
                    } else {
                        String[] titles = new String[3];
                        titles[0] = trainPlan.getName();
                        // The first title shows the plan name, the second the completed-days count
                        // formatted into the resource string, and the third the percentage.
                        titles[1] = String.format(mContext.getString(R.string.item_quarinor_train_title1), trainPlan.getCompletionDays());
                        double value = 0;
                        if (trainPlan.getCompletionPercentage() == null) {
                            value = 0;
                        } else {
                            // The completion ratio string is scaled to percent and rounded half
                            // up; for example, "0.456" gives 46.
                            double progress = Double.parseDouble(trainPlan.getCompletionPercentage()) * 100;
                            BigDecimal b = new BigDecimal(progress);
                            value = b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                        }
                        String value2 = String.valueOf(new Double(value).intValue());
                        // 0 is shown as "0" without a sign. Any other value is capped at 100 and
                        // gets a "%" suffix, so a ratio of "1.2" scales to 120 and is shown as
                        // 100%.
                        if (value == 0) {
                            value2 = String.valueOf(new Double(value).intValue());
                        } else {
                            int completion_percentage_int = new Double(value).intValue() > 100 ? 100 : new Double(value).intValue();
                            value2 = String.valueOf(completion_percentage_int) + "%";
                        }
                        titles[2] = mContext.getString(R.string.item_quarinor_train_title2) + " " + value2;
                        planToday.setTitles(titles);
                        // DescribeFormat has its brackets and quotes removed and is split on
                        // commas, and the number of pieces becomes the target count. An empty
                        // string still yields one piece.
                        String[] format = trainPlanDetail.getDescribeFormat().replace("[", "").replace("]", "").replace("\"", "").split(",");
                        String[][] contentArray = new String[3][2];
                        List<TrainItem> itemList = null;
                        double totalDistance = trainPlanDetail.getCompleteDistance();
                        double totalCalory = trainPlanDetail.getCompleteCalory();
                        long totalUsedTime = trainPlanDetail.getUsedTime();
                        int itemCount;
                        LogUtil2.debug("DataBaseTag", "trainPlanDetail.isComplete()=" + trainPlanDetail.getComplete());
                        LogUtil2.debug("DataBaseTag", "trainPlanDetail.getItemList()=" + trainPlanDetail.getItemList());
                        // 已完成但没有分项记录时, 用当天的运动汇总
                        if (trainPlanDetail.getComplete() && trainPlanDetail.getItemList() == null) {
                            // A completed day with no stored used time takes its totals from
                            // getSumSportData for that day, whose totals leave out sport type 7. A
                            // null result there throws and ends the building in the catch.
                            if (totalUsedTime == 0) {
                                Date dateD = DateUtils.parseDate(trainPlanDetail.getScheduleDay());
                                SportQueryResult sportQueryResult = getSumSportData(dateD, dateD);
                                totalDistance = sportQueryResult.getTotalDistance();
                                totalCalory = sportQueryResult.getTotalCalory();
                                totalUsedTime = sportQueryResult.getTotalUsedTime();
                            } else {
                                totalDistance = trainPlanDetail.getCompleteDistance();
                                totalCalory = trainPlanDetail.getCompleteCalory();
                                totalUsedTime = trainPlanDetail.getUsedTime();
                            }
                            // A completed day without items counts as one item fully done, so the
                            // percentage below becomes 1.
                            itemCount = 1;
                            finishCount = 1;
                        } else {
                            itemList = trainPlanDetail.getItemList();
                            itemCount = itemList != null ? itemList.size() : 0;
                            LogUtil2.debug("DataBaseTag", "itemList-=" + itemList);
                            if (itemList != null) {
                                // Only items whose isFinish() equals 1 count as finished.
                                for (int j = 0; j < itemList.size(); j++) {
                                    TrainItem item = itemList.get(j);
                                    if (item.isFinish() == 1) {
                                        finishCount++;
                                    }
                                }
                            }
                        }
                        // Distance is shown in km with two decimals, and calories are divided by
                        // 1000 and truncated, as in the target-plan items.
                        contentArray[0][0] = String.format("%.2f", totalDistance / 1000) + mContext.getString(R.string.sport_unit_km);
                        contentArray[0][1] = mContext.getString(R.string.item_target_train_target);
                        int calory = new Double(totalCalory / 1000).intValue();
                        contentArray[1][0] = calory + mContext.getString(R.string.sport_unit_kcal);
                        contentArray[1][1] = mContext.getString(R.string.item_target_train_calory);
                        contentArray[2][0] = AppUtils.formatDuration(totalUsedTime);
                        contentArray[2][1] = mContext.getString(R.string.item_target_train_usedtiem);
                        planToday.setValues(contentArray);

                        planToday.setTargetCount(format.length);
                        planToday.setmCompletionCount((finishCount > 0 ? finishCount : 0));
                        planToday.setTargetDate(trainPlanDetail.getScheduleDay());
                        // The percentage is set only when both counts are positive; otherwise the
                        // item keeps its default.
                        if (itemCount > 0 && finishCount > 0) {
                            double percentage = (double) finishCount / (double) itemCount;
                            planToday.setPercentage(percentage);
                        }
                    }
                    LogUtil2.debug("DataBaseTag", "acme-startStatus=" + hasStarted);
                    // -1 adds the plan item in every case, including rest days. 1 adds it only for
                    // a non-rest day with at least one finished item. Any other value adds every
                    // non-rest day.
                    if (hasStarted == -1) {
                        trainPlanTodayList.add(planToday);
                    } else if (hasStarted == 1) {
                        if (finishCount > 0 && !trainPlanDetail.getDescribe().equalsIgnoreCase("休息")) {
                            trainPlanTodayList.add(planToday);
                            LogUtil2.debug("DataBaseTag", "acme-startStatus == 1=");
                        }
                    } else {
                        if (!trainPlanDetail.getDescribe().equalsIgnoreCase("休息")) {
                            trainPlanTodayList.add(planToday);
                            LogUtil2.debug("DataBaseTag", "acme-startStatus=else");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure is printed, and the items built so far are still sorted and returned, so
            // the list is never null.
            e.printStackTrace();
            LogUtil2.debug("DataBaseTag", "=Exception--" + e.getMessage());
        }
        TrainPlanSorter.sortPlans(trainPlanTodayList);
        return trainPlanTodayList;
    }

    /**
     * 一次插入.
     *
     * @param targetTrainPlan
     * @return
     */
    public boolean saveTargetTrainPlan(final TargetTrainPlan targetTrainPlan) {
        try {
            // save inserts or updates by the entity's key; false only when it throws.
            getTargetTrainPlanDao().save(targetTrainPlan);
            LogUtil2.debug(TAG, "saveTargetTrainPlan:targetTrainPlan=" + targetTrainPlan);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 删除相应的条目.
     *
     * @param planId
     * @return
     */
    public boolean deleteTargetTrainPlan(String planId) {
        try {
            // This lookup only feeds the log line; the deletion below does not use it.
            TargetTrainPlan targetTrainPlan =
                    getTargetTrainPlanDao().queryBuilder()
                            .where(TargetTrainPlanDao.Properties.PlanId.eq(planId))
                            .limit(1)
                            .unique();
            LogUtil2.debug(TAG, "deleteTargetTrainPlan:targetTrainPlan=" + targetTrainPlan);
            // The table has no primary key, so the row goes by its plan id, not by entity.
            getTargetTrainPlanDao().queryBuilder()
                    .where(TargetTrainPlanDao.Properties.PlanId.eq(planId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(TAG, "e:" + e);
            // false only when the lookup or the delete throws. A plan id with no rows still
            // returns true.
            return false;
        }
        return true;
    }

    public boolean updateTargetTrainPlan(TargetTrainPlan trainPlan) {
        try {
            LogUtil2.debug(TAG, "updateTargetTrainPlan:targetTrainPlan=" + trainPlan);
            // Uses insertOrReplace, so an unknown plan is inserted rather than rejected.
            getTargetTrainPlanDao().insertOrReplace(trainPlan);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.debug(TAG, "updateTargetTrainPlan:Exception=" + e.getMessage());
            return false;
        }
        return true;
    }

    public boolean hasTargetTrainPlan(String planDay, int hasStarted) {
        try {
            // Counts incomplete plans of the day: -1 asks for those with no completion counted
            // yet, 1 for a count above 0, and any other value for any of them.
            if (hasStarted == -1) {
                if (getTargetTrainPlanDao().queryBuilder()
                        .where(
                                TargetTrainPlanDao.Properties.TargetDate.eq(planDay),
                                TargetTrainPlanDao.Properties.CompletionCount.le(0),
                                TargetTrainPlanDao.Properties.IsComplete.eq(false)
                        )
                        .count() != 0) {
                    return true;
                }
            } else if (hasStarted == 1) {
                if (getTargetTrainPlanDao().queryBuilder()
                        .where(
                                TargetTrainPlanDao.Properties.TargetDate.eq(planDay),
                                TargetTrainPlanDao.Properties.CompletionCount.gt(0),
                                TargetTrainPlanDao.Properties.IsComplete.eq(false)
                        )
                        .count() != 0) {
                    return true;
                }
            } else {
                if (getTargetTrainPlanDao().queryBuilder()
                        .where(
                                TargetTrainPlanDao.Properties.TargetDate.eq(planDay),
                                TargetTrainPlanDao.Properties.IsComplete.eq(false)
                        )
                        .count() != 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * getFirstTrainDateOfPlan
     *
     * @param planId plan id.
     * @return The returned string, in fact, is a specific date. Below
     * is the example of returned date: "2017-12-23"
     */
    public String getFirstTrainDateOfPlan(String planId) {
        final String sql;
        String scheduleDay = null;
        Cursor cursor = null;
        try {
            // Selects the earliest schedule_day of the plan whose detail_discribe is not "休息",
            // compared as strings. Returns null when there is none or the query fails.
            sql =
                    "select schedule_day from train_plan_detail where plan_id = ?"
                            + " and detail_discribe != '休息'"
                            + " order by schedule_day asc";

            cursor = getTrainPlanDetailDao().getDatabase().rawQuery(sql, new String[]{String.valueOf(planId)});

            String[] result = new String[1];
            // Only the first row of the ascending result is read.
            if (cursor.moveToFirst()) {
                result[0] = cursor.getString(0);
                if (result[0] != null) {
                    scheduleDay = result[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(TAG, "Exception=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return scheduleDay;
    }

    /**
     * 获取未同步的目标训练计划.
     *
     * @return
     */
    public List<TargetTrainPlan> getUnsyncedTargetTrainPlans() {
        List<TargetTrainPlan> targetTrainPlanList = null;

        try {
            // Target plans with HasSyncedToServer false; null when the query throws.
            targetTrainPlanList =
                    getTargetTrainPlanDao().queryBuilder()
                            .where(TargetTrainPlanDao.Properties.HasSyncedToServer.eq(false))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(TAG, "Exception=" + e.getMessage());
        }

        return targetTrainPlanList;
    }

    /**
     * getUnsyncedTrainPlanDetails
     */
    public List<TrainPlanDetail> getUnsyncedTrainPlanDetails() {
        List<TrainPlanDetail> trainPlanDetailList = null;
        try {
            // Details with HasSyncedToServer false, across every plan; null when the query throws.
            trainPlanDetailList =
                    getTrainPlanDetailDao().queryBuilder()
                            .where(TrainPlanDetailDao.Properties.HasSyncedToServer.eq(false))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(TAG, "Exception=" + e.getMessage());
        }
        return trainPlanDetailList;
    }

    /**
     * 查询当前计划在指定日期是否有非休息日的训练详情.
     *
     * @param planDay    当前时间
     * @param hasStarted 是否开始
     * @return
     */
    public boolean hasTrainPlanDetail(String planDay, int hasStarted) {
        // One QueryBuilder serves the whole method. Exactly one branch adds conditions, so they do
        // not pile up.
        QueryBuilder<TrainPlanDetail> queryBuilder = getTrainPlanDetailDao().queryBuilder();
        try {
            if (hasStarted == -1) {
                // -1 asks for an incomplete, non-rest detail of the day in the current plan.
                if (queryBuilder.where(
                        TrainPlanDetailDao.Properties.ScheduleDay.eq(planDay),
                        TrainPlanDetailDao.Properties.Complete.eq(false),
                        TrainPlanDetailDao.Properties.PlanId.eq(DataRepository.peekInstance().getCurrentPlanId()),
                        TrainPlanDetailDao.Properties.Describe.notEq("休息")
                )
                        .count() != 0) {
                    return true;
                }

            } else if (hasStarted == 1) {
                // For 1, the detail must have items or be complete, and the day, plan and non-rest
                // conditions must also hold.
                WhereCondition orCondition =
                        queryBuilder.or(
                                TrainPlanDetailDao.Properties.Items.isNotNull(),
                                TrainPlanDetailDao.Properties.Complete.eq(true)
                        );
                WhereCondition andCondition2 = queryBuilder.and(
                        TrainPlanDetailDao.Properties.ScheduleDay.eq(planDay),
                        TrainPlanDetailDao.Properties.PlanId.eq(DataRepository.peekInstance().getCurrentPlanId()),
                        TrainPlanDetailDao.Properties.Describe.notEq("休息")
                );
                long count2 = queryBuilder.where(
                        orCondition,
                        andCondition2
                )
                        .count();

                LogUtil2.debug(TAG, "--count2--" + count2);
                if (count2 != 0) {
                    return true;
                }
            } else {
                // Any non-rest detail of the day in the current plan, complete or not.
                if (queryBuilder.where(
                        TrainPlanDetailDao.Properties.ScheduleDay.eq(planDay),
                        TrainPlanDetailDao.Properties.PlanId.eq(DataRepository.peekInstance().getCurrentPlanId()),
                        TrainPlanDetailDao.Properties.Describe.notEq("休息")
                )
                        .count() != 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * getTargetTrainPlansInRange.
     *
     * @param startDate start date.
     * @param endDate   end date.
     * @return
     */
    public List<TargetTrainPlan> getTargetTrainPlansInRange(String startDate, String endDate) {
        List<TargetTrainPlan> targetTrainPlans = new ArrayList<TargetTrainPlan>();

        try {
            // TargetDate strings between the bounds, inclusive and ascending; distinct drops
            // identical rows. The empty list stays when the query throws.
            targetTrainPlans =

                    getTargetTrainPlanDao().queryBuilder()
                            .orderAsc(TargetTrainPlanDao.Properties.TargetDate)
                            .distinct()
                            .where(TargetTrainPlanDao.Properties.TargetDate.between(startDate, endDate))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetTrainPlans;
    }

    /**
     * getSportsByDateAndIds.
     *
     * @param day day.
     * @param ids ids.
     * @return
     */
    public List<Sport> getSportsByDateAndIds(String day, String... ids) {
        List<Sport> sports = null;
        try {
            // The ids are only logged here.
            for (String s : ids) {
                LogUtil2.error(TAG, "getSportByDayAndIds--s=" + s);
            }
            // Loads sports whose Id is among ids, ordered by CreateTime. The cast to Object[]
            // passes the ids to in() as separate values.
            sports = getSportDao().queryBuilder()
                    .orderAsc(SportDao.Properties.CreateTime)
                    .where(SportDao.Properties.Id.in((Object[]) ids))
                    .list();
            LogUtil2.error(TAG, "getSportByDayAndIds--sports=" + sports);
            if (sports != null && sports.size() > 0) {
                // Keeps only sports whose CreateTime formats to day as yyyy-MM-dd in the default
                // time zone. A null CreateTime throws, and the method returns null.
                SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                List<Sport> sportsOnDatabase = sports;
                sports = new ArrayList<Sport>();

                for (Sport sport : sportsOnDatabase) {
                    String simpleDate = simpleDateFormatter.format(sport.getCreateTime());
                    if (simpleDate.equals(day)) {
                        sports.add(sport);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.error(TAG, "e:" + e);
            return null;
        }
        return sports;
    }

    public boolean saveRestingHeartRates(final List<RestingHeartRate> records) {
        // Only null is rejected. An empty list still runs a transaction and returns true, and an
        // exception returns false.
        if (records == null) return false;
        try {
            final AsyncSession asyncSession = getDaoSession().startAsyncSession();
            final RestingHeartRateDao restingHeartRateDaoLocal = getDaoSession().getRestingHeartRateDao();
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    restingHeartRateDaoLocal.insertOrReplaceInTx(records);
                    restingHeartRateDaoLocal.detachAll();
                }
            });
            asyncSession.waitForCompletion();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 按创建时间倒序获取第 index 条静息心率.
     *
     * @param index index
     * @return
     */
    public RestingHeartRate getRestingHeartRateAt(int index) {

        RestingHeartRate restingHeartRate = null;
        try {
            // Returns the index-th row, newest first by CreateTime, for the current MAC; an index
            // past the end gives null.
            restingHeartRate =
                    getRestingHeartRateDao().queryBuilder()
                            .offset(index)
                            .orderDesc(RestingHeartRateDao.Properties.CreateTime)
                            .where(RestingHeartRateDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restingHeartRate;
    }

    public RestingHeartRate getRestingHeartRateBySimpleDate(String simpleDate) {
        LogUtil2.debug(TAG, " getRestingHeartRateBySimpleDate simpleDate:" + simpleDate);
        RestingHeartRate restingHeartRate = null;
        try {
            // The two where calls are combined with AND: exact SimpleDate and current MAC.
            restingHeartRate =
                    getRestingHeartRateDao().queryBuilder()
                            .where(RestingHeartRateDao.Properties.SimpleDate.eq(simpleDate))
                            .where(RestingHeartRateDao.Properties.Mac.eq(getCurrentMac()))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restingHeartRate;
    }

    public RestingHeartRate getRestingHeartRateByDate(Date date) {
        RestingHeartRate restingHeartRate = null;
        Date start = DateUtils.getDayStartOf(date);
        Date end = DateUtils.getDayEndOf(date);
        try {
            // CreateTime between the day's start and end Dates for the current MAC. When several
            // rows match, the one whose DeviceDataType sorts first is returned.
            restingHeartRate = getRestingHeartRateDao().queryBuilder()
                    .orderAsc(RestingHeartRateDao.Properties.DeviceDataType)
                    .where(
                            RestingHeartRateDao.Properties.CreateTime.between(start, end),
                            RestingHeartRateDao.Properties.Mac.eq(getCurrentMac())
                    )
                    .limit(1)
                    .unique();
        } catch (Exception e) {
            LogUtil2.debug(TAG, e.toString());
            e.printStackTrace();
        }
        return restingHeartRate;
    }

    public HeartRateTable getHeartRateBetween(long start, long end) {
        HeartRateTable heartRateTable = null;
        try {
            // Returns the highest valid heart rate in the SampleTime range in seconds, valid
            // meaning 0.1 to 254.9 inclusive.
            heartRateTable = getHeartRateTableDao().queryBuilder()
                    .orderDesc(HeartRateTableDao.Properties.HeartRate)
                    .where(
                            HeartRateTableDao.Properties.SampleTime.between(start, end),
                            HeartRateTableDao.Properties.Mac.eq(getCurrentMac()),
                            HeartRateTableDao.Properties.HeartRate.between(0.1, 254.9)

                    )
                    .limit(1)
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartRateTable;
    }

    public long getEarliestHeartRateCreateTime() {
        HeartRateTable heartRateTable = null;
        try {
            heartRateTable = getHeartRateTableDao().queryBuilder()
                    .orderAsc(HeartRateTableDao.Properties.CreateTime)
                    .where(HeartRateTableDao.Properties.Mac.eq(getCurrentMac()))
                    .limit(1)
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 when the current MAC has no rows; otherwise the earliest CreateTime in seconds.
        return heartRateTable == null ? -1 : heartRateTable.getCreateTime().getTime() / 1000;
    }

    public List<RestingHeartRate> getRecentRestingHeartRates() {
        Calendar calendar = Calendar.getInstance();

        // Covers today and the six days before it, seven dates in all, compared as yyyy-MM-dd
        // strings.
        String currentDate = DateUtils.formatDateMillis(calendar.getTimeInMillis());
        calendar.add(Calendar.DATE, -6);
        String before7Date = DateUtils.formatDateMillis(calendar.getTimeInMillis());
        String before7Date1 = before7Date;
        List<RestingHeartRate> restingHeartRates = null;
        LogUtil2.debug(TAG, " getBefore7DayRestingHeartRate  currentDate=" + currentDate + "  before7Date=" + before7Date);
        LogUtil2.debug(TAG, " getBefore7DayRestingHeartRate  isLinkDeviceTypeBand()=" + isBandLinked());
        LogUtil2.debug(TAG, " getBefore7DayRestingHeartRate  isLinkDeviceTypeWatch()=" + isWatchLinked());
        try {

            // For a watch, both bounds get "-w2" appended so that between compares against
            // suffixed SimpleDate strings. Rows must also have DeviceDataType "w2", and the suffix
            // is removed from the returned entities.
            if (isWatchLinked()) {
                currentDate = currentDate + "-w2";
                before7Date1 = before7Date1 + "-w2";
                restingHeartRates = getRestingHeartRateDao()
                        .queryBuilder()
                        .orderAsc(RestingHeartRateDao.Properties.SimpleDate)
                        .where(
                                RestingHeartRateDao.Properties.DeviceDataType.eq("w2"),
                                RestingHeartRateDao.Properties.SimpleDate.between(before7Date1, currentDate),
                                RestingHeartRateDao.Properties.Mac.eq(getCurrentMac())
                        )
                        .list();
                for (RestingHeartRate restingHeartRate : restingHeartRates) {
                    restingHeartRate.setSimpleDate(restingHeartRate.getSimpleDate().replace("-w2", ""));
                }
            } else {
                // Otherwise bare bounds are used, so "D-w2" on the end day sorts after "D" and is
                // left out, while one on the start day is included.
                restingHeartRates = getRestingHeartRateDao().queryBuilder()
                        .orderAsc(RestingHeartRateDao.Properties.SimpleDate)
                        .where(
                                RestingHeartRateDao.Properties.Mac.eq(getCurrentMac()),
                                RestingHeartRateDao.Properties.SimpleDate.between(before7Date, currentDate)
                        )
                        .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restingHeartRates;
    }

    /**
     * 将所有的查询出来.
     *
     * @return
     */
    public List<RestingHeartRate> getAllRestingHeartRates() {
        List<RestingHeartRate> restingHeartRates = null;
        try {
            // Every resting heart rate of the current MAC, in SimpleDate string order.
            restingHeartRates = getRestingHeartRateDao()
                    .queryBuilder()
                    .where(RestingHeartRateDao.Properties.Mac.eq(getCurrentMac()))
                    .orderAsc(RestingHeartRateDao.Properties.SimpleDate)
                    .list();
        } catch (Exception e) {
            LogUtil2.error(TAG, e.toString());
            e.printStackTrace();
        }
        return restingHeartRates;
    }

    public List<RestingHeartRate> getRestingHeartRatesByTime(Date startDate, Date endDate) {
        List<RestingHeartRate> restingHeartRateList = null;
        LogUtil2.debug(TAG, "sky getRestingHeartRateDataByTime");
        try {
            // Exact Date bounds on CreateTime for the current MAC, newest first.
            restingHeartRateList =
                    getRestingHeartRateDao().queryBuilder()
                            .orderDesc(RestingHeartRateDao.Properties.CreateTime)
                            .where(
                                    RestingHeartRateDao.Properties.CreateTime.between(startDate, endDate),
                                    RestingHeartRateDao.Properties.Mac.eq(getCurrentMac())
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restingHeartRateList;
    }

    public List<RestingHeartRate> getRestingHeartRatesInRange(Date startDate, Date endDate) {
        List<RestingHeartRate> restingHeartRateList = null;
        LogUtil2.debug(TAG, "sky getRestingHeartRateDataByTime");
        try {
            // Same query as getRestingHeartRatesByTime.
            restingHeartRateList =
                    getRestingHeartRateDao().queryBuilder()
                            .orderDesc(RestingHeartRateDao.Properties.CreateTime)
                            .where(
                                    RestingHeartRateDao.Properties.CreateTime.between(startDate, endDate),
                                    RestingHeartRateDao.Properties.Mac.eq(getCurrentMac())
                            )
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restingHeartRateList;
    }

    public List<RestingHeartRate> getRestingHeartRatesByDevice(Date startDate, Date endDate, String deviceDataType, boolean isLinkDeviceTypeWatch) {
        List<RestingHeartRate> restingHeartRateList = null;

        try {
            // The deviceDataType argument is compared with the Mac column: equal in the watch
            // case, not equal otherwise. The current MAC plays no part here.
            if (isLinkDeviceTypeWatch) {
                restingHeartRateList =
                        getRestingHeartRateDao().queryBuilder()
                                .orderDesc(RestingHeartRateDao.Properties.CreateTime)
                                .where(
                                        RestingHeartRateDao.Properties.CreateTime.between(startDate, endDate),
                                        RestingHeartRateDao.Properties.Mac.eq(deviceDataType)
                                )
                                .list();
            } else {
                restingHeartRateList =
                        getRestingHeartRateDao().queryBuilder()
                                .orderDesc(RestingHeartRateDao.Properties.CreateTime)
                                .where(
                                        RestingHeartRateDao.Properties.CreateTime.between(startDate, endDate),
                                        RestingHeartRateDao.Properties.Mac.notEq(deviceDataType)
                                )
                                .list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return restingHeartRateList;
    }

    /**
     * 关闭数据库并清空缓存的 Dao.
     */
    public void closeDatabase() {
        LogUtil2.debug(TAG, "closeDatabase!!");
        // After GreenDaoHelper.close, every cached field is cleared, so any later getter reopens
        // through getDatabaseHelper. DAO references that callers kept from before this call are
        // not replaced.
        GreenDaoHelper.close();

        dbHelper = null;
        settingsDao = null;
        notificationDao = null;
        alarmDao = null;
        trainAlarmDao = null;
        sleepDao = null;
        sleepDetailDao = null;

        stepDao = null;
        sportDao = null;
        heartRateTableDao = null;
        runGpsDao = null;
        runIndoorDao = null;
        sportRecordDao = null;
        targetStepDao = null;
        trainPlanDao = null;
        trainPlanDetailDao = null;
        targetTrainPlanDao = null;
        restingHeartRateDao = null;
        stepDetailDao = null;
    }

    /**
     * Synchronized on this instance, so concurrent first calls fetch and assign the helper once.
     */
    private synchronized GreenDaoHelper getDatabaseHelper() {
        if (dbHelper == null) {
            LogUtil2.debug(TAG, "mGreenDaoOrmHelper is null");
            dbHelper = GreenDaoHelper.getInstance(mContext);
        }
        return dbHelper;
    }

    /**
     * Returns null when the helper cannot supply a session. Callers then fail inside their own try
     * and take their fallback result.
     */
    private synchronized DaoSession getDaoSession() {
        DaoSession daoSession = null;
        try {
            daoSession = getDatabaseHelper().getDaoSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daoSession;
    }

    /**
     * The DAO getters all follow one pattern: fetch once from the session, cache in the field, and
     * return null if the session or the fetch fails.
     */
    public SettingsDao getSettingsDao() {
        if (settingsDao == null) {
            try {
                settingsDao = getDaoSession().getSettingsDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return settingsDao;
    }

    public NotificationDao getNotificationDao() {
        if (notificationDao == null) {
            try {
                notificationDao = getDaoSession().getNotificationDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notificationDao;
    }

    public SportDao getSportDao() {
        if (sportDao == null) {
            try {
                sportDao = getDaoSession().getSportDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sportDao;
    }

    public AlarmDao getAlarmDao() {
        if (alarmDao == null) {
            try {
                alarmDao = getDaoSession().getAlarmDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return alarmDao;
    }

    public TrainAlarmDao getTrainAlarmDao() {
        if (trainAlarmDao == null) {
            try {
                trainAlarmDao = getDaoSession().getTrainAlarmDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return trainAlarmDao;
    }

    public SleepDao getSleepDao() {
        if (sleepDao == null) {
            try {
                sleepDao = getDaoSession().getSleepDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sleepDao;
    }

    public SleepDetailDao getSleepDetailDao() {
        if (sleepDetailDao == null) {
            try {
                sleepDetailDao = getDaoSession().getSleepDetailDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sleepDetailDao;
    }

    public StepDao getStepDao() {
        if (stepDao == null) {
            try {
                stepDao = getDaoSession().getStepDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stepDao;
    }

    public HeartRateTableDao getHeartRateTableDao() {
        if (heartRateTableDao == null) {
            try {
                heartRateTableDao = getDaoSession().getHeartRateTableDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return heartRateTableDao;
    }

    public RunGpsDao getRunGpsDao() {
        if (runGpsDao == null) {
            try {
                runGpsDao = getDaoSession().getRunGpsDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return runGpsDao;
    }

    public RunIndoorDao getRunIndoorDao() {
        if (runIndoorDao == null) {
            try {
                runIndoorDao = getDaoSession().getRunIndoorDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return runIndoorDao;
    }

    public SportRecordDao getSportRecordDao() {
        if (sportRecordDao == null) {
            try {
                sportRecordDao = getDaoSession().getSportRecordDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sportRecordDao;
    }

    public RestingHeartRateDao getRestingHeartRateDao() {
        if (restingHeartRateDao == null) {
            try {
                restingHeartRateDao = getDaoSession().getRestingHeartRateDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return restingHeartRateDao;
    }

    public StepDetailDao getStepDetailDao() {
        if (stepDetailDao == null) {
            try {
                stepDetailDao = getDaoSession().getStepDetailDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stepDetailDao;
    }

    public TargetStepDao getTargetStepDao() {
        if (targetStepDao == null) {
            try {
                targetStepDao = getDaoSession().getTargetStepDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return targetStepDao;
    }

    public TrainPlanDao getTrainPlanDao() {
        if (trainPlanDao == null) {
            try {
                trainPlanDao = getDaoSession().getTrainPlanDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return trainPlanDao;
    }

    public TrainPlanDetailDao getTrainPlanDetailDao() {
        // Logs the cached DAO before and after the lookup; otherwise the same as the other
        // getters.
        LogUtil2.debug(TAG, "getmTrainPlanDetailDao-1 mTrainPlanDetailDao:" + trainPlanDetailDao);
        if (trainPlanDetailDao == null) {
            try {
                trainPlanDetailDao = getDaoSession().getTrainPlanDetailDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil2.debug(TAG, "getmTrainPlanDetailDao-2 mTrainPlanDetailDao:" + trainPlanDetailDao);
        return trainPlanDetailDao;
    }

    public TargetTrainPlanDao getTargetTrainPlanDao() {
        if (targetTrainPlanDao == null) {
            try {
                targetTrainPlanDao = getDaoSession().getTargetTrainPlanDao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return targetTrainPlanDao;
    }


    /**
     * 保存从服务器同步的计步详情.
     *
     * @param stepDetailList
     * @return
     */
    public boolean saveStepDetails(List<StepDetail> stepDetailList) {
        // Unlike the other bulk saves, the write runs on the calling thread and exceptions are not
        // caught, so they reach the caller. An empty list returns true.
        if (stepDetailList == null) {
            return false;
        }
        getStepDetailDao().insertOrReplaceInTx(stepDetailList);
        return true;
    }

    //用于替换步数
    public boolean replaceStepDetails(List<StepDetail> stepDetailList) {
        // Same body as saveStepDetails.
        if (stepDetailList == null) {
            return false;
        }
        getStepDetailDao().insertOrReplaceInTx(stepDetailList);
        return true;
    }

    /**
     * @param startDate
     * @param endDate
     * @return
     */
    public long getStepDetailCount(Date startDate, Date endDate) {
        // The start is moved one hour (3600 seconds) after startDate, while the end is endDate
        // itself. For example, a window beginning at midnight counts details sampled from 01:00
        // through endDate inclusive.
        long recentStartTime = 3600 + startDate.getTime() / 1000;
        long recentEndTime = endDate.getTime() / 1000;
        Long count = 0l;
        try {
            count =
                    getStepDetailDao().queryBuilder()
                            .orderAsc(StepDetailDao.Properties.SampleTime)
                            .where(
                                    StepDetailDao.Properties.Mac.eq(getCurrentMac()),
                                    StepDetailDao.Properties.SampleTime.between(recentStartTime, recentEndTime)
                            )
                            .count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取某天每小时的步数.
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public List<StepDetail> getStepDetailsByTime(Date startDate, Date endDate) {

        // Same one-hour shift of the start as getStepDetailCount.
        long recentStartTime = 3600 + startDate.getTime() / 1000;
        long recentEndTime = endDate.getTime() / 1000;
        List<StepDetail> stepDetails = new ArrayList<>();

        try {
            LogUtil2.debug(TAG, "getStepDetailsByTime1 recentStartTime:" + recentStartTime + " recentEndTime:" + recentEndTime);
            stepDetails =
                    getStepDetailDao().queryBuilder()
                            .orderAsc(StepDetailDao.Properties.SampleTime)
                            .where(
                                    StepDetailDao.Properties.Mac.eq(getCurrentMac()),
                                    StepDetailDao.Properties.SampleTime.between(recentStartTime, recentEndTime)
                            )
                            .list();
            LogUtil2.debug(TAG, "getStepDetailsByTime2 stepDetails = " + stepDetails);
            // With no stored details, the day's Step from DataRepository.getStepOn(endDate), if it
            // has steps, becomes a single detail sampled 60 seconds after the Step's SampleTime.
            if (stepDetails == null || stepDetails.size() <= 0) {
                //服务器返回的每小时步数为空, 本地步数不为空, 使用本地步数
                Step step = DataRepository.peekInstance().getStepOn(endDate);
                if (step != null && step.getDaySteps() > 0) {
                    StepDetail localStepDetail = new StepDetail();
                    localStepDetail.setSteps(step.getDaySteps());
                    localStepDetail.setSampleTime(step.getSampleTime() + 60);
                    // 10 * 60 is added to milliseconds, so CreateTime moves 600 ms past the Step's
                    // CreateTime.
                    localStepDetail.setCreateTime(new Date(step.getCreateTime().getTime() + 10 * 60));
                    localStepDetail.setDeviceDataType(step.getDeviceDataType());
                    localStepDetail.setMac(step.getMac());
                    stepDetails.add(localStepDetail);
                    LogUtil2.debug(TAG, "getStepDetailsByTime5 stepDetail = " + localStepDetail);
                }
            } else {
                SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("HH");
                Step step = DataRepository.peekInstance().getStepOn(endDate);
                // Otherwise, a newer day total above the last detail's cumulative count is
                // appended, unless both fall in the same yyyy-MM-dd HH hour after each is moved
                // back 180 seconds.
                if (step != null && step.getDaySteps() > stepDetails.get(stepDetails.size() - 1).getSteps()) {
                    //最新步数比服务器最新详情步数大, 使用最新步数
                    SimpleDateFormat simpleDateFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH");
                    StepDetail localStepDetail = new StepDetail();
                    localStepDetail.setSteps(step.getDaySteps());
                    localStepDetail.setSampleTime(step.getSampleTime() + 60);
                    localStepDetail.setCreateTime(new Date(step.getCreateTime().getTime() + 10 * 60));
                    localStepDetail.setDeviceDataType(step.getDeviceDataType());
                    localStepDetail.setMac(step.getMac());
                    if (!simpleDateFormatter1.format((localStepDetail.getSampleTime() - 180) * 1000).equals(simpleDateFormatter1.format((stepDetails.get(stepDetails.size() - 1).getSampleTime() - 180) * 1000))) {
                        stepDetails.add(localStepDetail);
                        LogUtil2.debug(TAG, "getStepDetailsByTime4 stepDetail = " + localStepDetail);
                    }
                }
            }
            // Walking from the end turns cumulative totals into per-entry increments; for example,
            // totals 100, 250 and 400 become 100, 150 and 150. The walk has to run backward so
            // that each entry reads the previous total before that total is changed.
            for (int i = stepDetails.size() - 1; i > 0; i--) {
                long steps = stepDetails.get(i - 1).getSteps();
                stepDetails.get(i).setSteps(stepDetails.get(i).getSteps() - steps);
                LogUtil2.debug(TAG, "getStepDetailsByTime6 -- i= " + i + "--stepDetail =" + stepDetails.get(i));
            }

            if (stepDetails != null) {
                // Every sample time moves back 180 seconds, the same shift used in the hour
                // comparison above. The entities are changed in memory only.
                for (StepDetail stepDetail : stepDetails) {
                    stepDetail.setSampleTime(stepDetail.getSampleTime() - 180);
                }
            }
            LogUtil2.debug(TAG, "getStepDetailsByTime7 stepDetails = " + stepDetails);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.debug(TAG, "getStepDetailsByTime8 -- Exception = " + e.getMessage());
        }

        return stepDetails;
    }

    /**
     * 根据mac地址获取最新的stepDetail.
     *
     * @param mac
     * @return
     */
    public StepDetail getLatestStepDetailByMac(String mac) {
        StepDetail stepDetail = null;

        try {
            // Returns the newest detail for the given MAC by SampleTime.
            stepDetail =
                    getStepDetailDao().queryBuilder()
                            .orderDesc(StepDetailDao.Properties.SampleTime)
                            .where(StepDetailDao.Properties.Mac.eq(mac))
                            .limit(1)
                            .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stepDetail;
    }

    /**
     * 得到未同步的融合记录.
     *
     * @param timestamp
     * @param tableName
     * @return
     */
    public List getUnsyncedRecords(long timestamp, String tableName) {
        List records = null;
        // Only "step_detail" and "sleep" are handled; any other name returns null. There is no
        // catch, so query failures reach the caller.
        if (tableName.equals("step_detail")) {
            records = getStepDetailDao().queryBuilder()
                    .where(
                            StepDetailDao.Properties.Fusion.eq(1),
                            StepDetailDao.Properties.Sync.eq(false),
                            StepDetailDao.Properties.SampleTime.le(timestamp)
                    )
                    .orderAsc(StepDetailDao.Properties.SampleTime)
                    .list();
        } else if (tableName.equals("sleep")) {
            // timestamp is in seconds and is turned into a date string, so sleep rows are compared
            // by SampleDate text up to and including that date. "D-w2" sorts after "D" and is left
            // out on that day.
            String beginTime = DateUtils.formatDateMillis(timestamp * 1000);
            records = getSleepDao().queryBuilder()
                    .where(
                            SleepDao.Properties.Fusion.eq(1),
                            SleepDao.Properties.Sync.eq(false),
                            SleepDao.Properties.SampleDate.le(beginTime)
                    )
                    .orderAsc(SleepDao.Properties.SampleDate)
                    .list();
        }

        return records;
    }

    /**
     * Get records being marked as "unsynced" for step_detail or sleep, compared with the given
     * timestamp.
     *
     * @param timestamp
     * @param tableName
     * @return
     */
    @SuppressWarnings("unchecked")
    public List getRecordsSince(long timestamp, String tableName) {
        List records = null;
        // Unlike getUnsyncedRecords, no Fusion filter applies, and rows from the timestamp onward
        // are returned.
        if (tableName.equals("step_detail")) {
            records = getStepDetailDao().queryBuilder()
                    .where(
                            StepDetailDao.Properties.Sync.eq(false),
                            StepDetailDao.Properties.SampleTime.ge(timestamp)
                    )
                    .orderAsc(StepDetailDao.Properties.SampleTime)
                    .list();
        } else if (tableName.equals("sleep")) {
            // Here "D-w2" on the start day sorts after "D" and is included.
            String beginTime = DateUtils.formatDateMillis(timestamp * 1000);
            records = getSleepDao().queryBuilder()
                    .where(
                            SleepDao.Properties.Sync.eq(false),
                            SleepDao.Properties.SampleDate.ge(beginTime)
                    )
                    .orderAsc(SleepDao.Properties.SampleDate)
                    .list();
        }
        return records;
    }

    public List getTodayRestingHeartRates(String tableName) {
        Date date = new Date();
        String queryDate = DateUtils.formatDate(date);

        // Returns today's resting heart rates for the current MAC, only when tableName is
        // "reseting_heart_rate"; otherwise null. There is no catch.
        if (tableName.equals("reseting_heart_rate")) {
            return getRestingHeartRateDao().queryBuilder()
                    .where(
                            RestingHeartRateDao.Properties.SimpleDate.eq(queryDate),
                            RestingHeartRateDao.Properties.Mac.eq(getCurrentMac())
                    )
                    .list();
        }
        return null;
    }

    public List getStepDetailsOfDay(Date date, String tableName) {
        List records = null;

        // Fused step details of the date's day across every MAC, in time order. Returns null for
        // any table name other than "step_detail".
        long recentStartTime = DateUtils.getDayStartSeconds(date);
        long recentEndTime = DateUtils.getDayEndSeconds(date);
        if (tableName.equals("step_detail")) {
            records = getStepDetailDao().queryBuilder()
                    .where(
                            StepDetailDao.Properties.Fusion.eq(1),
                            StepDetailDao.Properties.SampleTime.between(recentStartTime, recentEndTime)
                    )
                    .orderAsc(StepDetailDao.Properties.SampleTime)
                    .list();
        }

        return records;
    }

    /**
     * Get timestamp of the latest fusion record of sleep, step_detail, reseting_heart_rate or
     * heart_rate. Unit of timestamp is seconds.
     *
     * @param tableName table name
     * @return Timestamp in unit of second, zero if no fusion record is found.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public long getFusionTimeOf(String tableName) {
        // sleep and reseting_heart_rate report CreateTime in seconds, while step_detail and
        // heart_rate report SampleTime. The row is chosen by SampleDate, SimpleDate or SampleTime,
        // descending. 0 covers no row, an unknown name or a failure.
        long timestamp = 0;
        try {
            if (tableName.equals("sleep")) {
                Sleep sleepObj = getSleepDao().queryBuilder()
                        .where(SleepDao.Properties.Fusion.eq(1))
                        .orderDesc(SleepDao.Properties.SampleDate)
                        .limit(1)
                        .unique();
                if (sleepObj != null) { //in seconds
                    timestamp = sleepObj.getCreateTime().getTime() / 1000;
                }
            } else if (tableName.equals("step_detail")) {
                StepDetail record = getStepDetailDao().queryBuilder()
                        .where(StepDetailDao.Properties.Fusion.eq(1))
                        .orderDesc(StepDetailDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("reseting_heart_rate")) {
                RestingHeartRate record = getRestingHeartRateDao().queryBuilder()
                        .where(RestingHeartRateDao.Properties.Fusion.eq(1))
                        .orderDesc(RestingHeartRateDao.Properties.SimpleDate)
                        .limit(1)
                        .unique();
                if (record != null) { //in seconds
                    timestamp = record.getCreateTime().getTime() / 1000;
                }
            } else if (tableName.equals("heart_rate")) {
                HeartRateTable record = getHeartRateTableDao().queryBuilder()
                        .where(HeartRateTableDao.Properties.Fusion.eq(1))
                        .orderDesc(HeartRateTableDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else {
                Log.e(TAG, "unknown table fusion time " + tableName);
            }
        } catch (Exception e) {
            Log.e(TAG, "read local fusion time error! table:" + tableName);
            e.printStackTrace();
        }
        return timestamp;
    }

    public List getSleepDetailsOfNight(String mac, Date date, String tableName) {
        List records = null;

        // The window runs from the previous day's noon to this day's noon, in seconds.
        long recentStartTime = DateUtils.getPreviousDayNoon(date) / 1000;
        long recentEndTime = DateUtils.getDayNoon(date) / 1000;

        // Only the table name "step" runs the query, although sleep details are read.
        if (tableName.equals("step")) {
            records = getSleepDetailDao().queryBuilder()
                    .where(
                            SleepDetailDao.Properties.Mac.eq(mac),
                            SleepDetailDao.Properties.SampleTime.between(recentStartTime, recentEndTime)
                    )
                    .orderAsc(SleepDetailDao.Properties.SampleTime)
                    .list();
        }

        return records;
    }


    /**
     * 获取指定距离的点.
     *
     * @param sportId
     * @param distance
     * @return
     */
    public SportRecord getSportRecordLargerThanDistance(String sportId, long distance) {
        // Invalid arguments are only logged; the query still runs.
        if (distance <= 0l || TextUtils.isEmpty(sportId)) {
            LogUtil2.debug(TAG, "getRunGpsPointLargerThanDistance wrong para!!");
        }
        // Returns the first record, by increasing DistanceNumber, at or beyond the distance; null
        // when the sport never reaches it. There is no catch.
        SportRecord sportRecord =
                getSportRecordDao().queryBuilder()
                        .orderAsc(SportRecordDao.Properties.DistanceNumber)
                        .where(SportRecordDao.Properties.DistanceNumber.ge(distance),
                                SportRecordDao.Properties.SportId.eq(sportId))
                        .limit(1)
                        .unique();
        return sportRecord;
    }

    /**
     * Get timestamp of the earliest record of sleep, step, reseting_heart_rate or sport.
     * Unit of timestamp is seconds.
     *
     * @param tableName
     * @return
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public long getEarliestTimeOfTable(String tableName) {
        long timestamp = 0;
        try {
            // sleep uses the CreateTime of the row with the smallest SampleDate, and step and
            // sport use their own times. reseting_heart_rate parses the whole SimpleDate, whereas
            // getSyncTimestamp cuts it to 10 characters first.
            if (tableName.equals("sleep")) {
                Sleep sleepObj = getSleepDao().queryBuilder()
                        .orderAsc(SleepDao.Properties.SampleDate)
                        .limit(1)
                        .unique();
                if (sleepObj != null) { //in seconds
                    timestamp = sleepObj.getCreateTime().getTime() / 1000;
                }
            } else if (tableName.equals("step")) {
                Step record = getStepDao().queryBuilder()
                        .orderAsc(StepDao.Properties.SampleTime)
                        .limit(1)
                        .unique();
                if (record != null) {
                    timestamp = record.getSampleTime();
                }
            } else if (tableName.equals("reseting_heart_rate")) {
                RestingHeartRate record = getRestingHeartRateDao().queryBuilder()
                        .orderAsc(RestingHeartRateDao.Properties.SimpleDate)
                        .limit(1)
                        .unique();
                if (record != null) { //in seconds
                    timestamp = DateUtils.parseDateToMillis(record.getSimpleDate()) / 1000;
                }
            } else if (tableName.equals("sport")) {
                Sport record = getSportDao().queryBuilder()
                        .orderAsc(SportDao.Properties.StartTime)
                        .limit(1)
                        .unique();
                if (record != null) { //in second
                    timestamp = record.getStartTime();
                }
            } else {
                Log.e(TAG, "unknown table earliest time " + tableName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * hasStepDetail.
     *
     * @param stepDetail stepDetail
     * @return
     */
    public boolean hasStepDetail(StepDetail stepDetail) {
        // A detail counts as present only when MAC, SampleTime and Steps all match, so the same
        // sample with a different step count is treated as new. There is no catch.
        String mac = stepDetail.getMac();
        long sampleTime = stepDetail.getSampleTime();
        long steps = stepDetail.getSteps();
        List<StepDetail> stepDetails = getStepDetailDao().queryBuilder()
                .where(
                        StepDetailDao.Properties.Mac.eq(mac),
                        StepDetailDao.Properties.SampleTime.eq(sampleTime),
                        StepDetailDao.Properties.Steps.eq(steps)
                )
                .list();

        return !(stepDetails == null || stepDetails.size() <= 0);
    }

    /**
     * getStepDetailsAfter.
     *
     * @param timestamp
     * @return
     */
    public List<StepDetail> getStepDetailsAfter(long timestamp) {
        // SampleTime must equal timestamp exactly; rows come back largest Steps first.
        return getStepDetailDao().queryBuilder()
                .where(StepDetailDao.Properties.SampleTime.eq(timestamp))
                .orderDesc(StepDetailDao.Properties.Steps)
                .list();
    }

    /**
     * getRestingHeartRatesAfter.
     *
     * @param timestamp
     * @return
     */
    public List<RestingHeartRate> getRestingHeartRatesAfter(long timestamp) {
        // The timestamp in seconds is turned into a date string, and only fused rows with exactly
        // that SimpleDate are returned.
        String simpleDate = DateUtils.formatDate(new Date(timestamp * 1000));
        return getRestingHeartRateDao().queryBuilder()
                .where(
                        RestingHeartRateDao.Properties.Fusion.eq(1),
                        RestingHeartRateDao.Properties.SimpleDate.eq(simpleDate)
                )
                .orderDesc(RestingHeartRateDao.Properties.SimpleDate)
                .list();
    }

    /**
     * getStepByDate.
     *
     * @param date date
     * @return
     */
    public Step getStepByDate(Date date) {
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        // Returns the first Step of the day for the current MAC without any order, whereas
        // getStepDataByDay orders by SampleTime to pick the latest. There is no catch.
        return getStepDao().queryBuilder()
                .where(
                        StepDao.Properties.SampleTime.between(startTime, endTime),
                        StepDao.Properties.Mac.eq(getCurrentMac())
                )
                .limit(1)
                .unique();
    }

    /**
     * getStepsByDate.
     *
     * @param date date
     * @return
     */
    public List<Step> getStepsByDate(Date date) {
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        // Returns every Step of the day for the current MAC, newest first.
        return getStepDao().queryBuilder().orderDesc(StepDao.Properties.SampleTime)
                .where(
                        StepDao.Properties.SampleTime.between(startTime, endTime),
                        StepDao.Properties.Mac.eq(getCurrentMac())
                )
                .list();
    }

    /**
     * getStepDetailByDate.
     *
     * @param date    date
     * @param bindMac
     * @return
     */
    public StepDetail getStepDetailByDate(Date date, String bindMac) {
        long startTime = DateUtils.getDayStartSeconds(date);
        long endTime = DateUtils.getDayEndSeconds(date);
        // Returns the newest detail of the day for the given MAC.
        return getStepDetailDao().queryBuilder()
                .where(
                        StepDetailDao.Properties.SampleTime.between(startTime, endTime),
                        StepDetailDao.Properties.Mac.eq(bindMac)
                )
                .orderDesc(StepDetailDao.Properties.SampleTime)
                .limit(1)
                .unique();
    }

    /**
     * getSleepBySampleDate.
     *
     * @param sampleDate sampleDate
     * @param bindMac
     * @return
     */
    public Sleep getSleepBySampleDate(String sampleDate, String bindMac) {
        // Exact SampleDate and MAC; a suffixed date matches only when it is passed with its
        // suffix.
        return getSleepDao().queryBuilder()
                .where(
                        SleepDao.Properties.SampleDate.eq(sampleDate),
                        SleepDao.Properties.Mac.eq(bindMac)
                )
                .limit(1)
                .unique();
    }

    public String getCurrentMac() {
        String bindMac = "";

        // A non-empty BluetoothConfig.address wins outright. Otherwise the stored GATT MACs are
        // tried in slot order 2, 1, 0, 3, and the first non-empty one is used.
        String address = BluetoothConfig.address;
        LogUtil2.debug(TAG, "getCurrentMac address:" + address);
        if (TextUtils.isEmpty(address)) {
            DataRepository repository = DataRepository.peekInstance();
            String bandAddress = repository.getDeviceGattMac(0);
            String watchAddress = repository.getDeviceGattMac(1);
            String w2Address = repository.getDeviceGattMac(2);
            String w3Address = repository.getDeviceGattMac(3);
            LogUtil2.debug(TAG, "getCurrentMac bandAddress:" + bandAddress + " watchAddress:" + watchAddress + " w3Address:" + w2Address);
            if (!TextUtils.isEmpty(w2Address)) {
                bindMac = w2Address;
            } else if (!TextUtils.isEmpty(watchAddress)) {
                bindMac = watchAddress;
            } else if (!TextUtils.isEmpty(bandAddress)) {
                bindMac = bandAddress;
            } else if (!TextUtils.isEmpty(w3Address)) {
                bindMac = w3Address;
            }
        } else {
            bindMac = address;
        }

        // An empty string comes back when nothing is set. Every MAC-filtered query in this class
        // then matches only rows whose Mac is the empty string.
        return bindMac;
    }

    public int getCurrentMacType() {
        int result = -1;
        DataRepository repository = DataRepository.peekInstance();
        String bandAddress = repository.getDeviceGattMac(0);
        String watchAddress = repository.getDeviceGattMac(1);
        String w2Address = repository.getDeviceGattMac(2);
        String w3Address = repository.getDeviceGattMac(3);
        String mac = getCurrentMac();

        // Reports which stored slot, 0 to 3, equals getCurrentMac, checked in the order 0, 1, 2,
        // 3. Returns -1 when the MAC is empty or matches no slot, as with a connected address
        // stored in none of them.
        if (!TextUtils.isEmpty(mac)) {
            if (mac.equals(bandAddress)) {
                result = 0;
            } else if (mac.equals(watchAddress)) {
                result = 1;
            } else if (mac.equals(w2Address)) {
                result = 2;
            } else if (mac.equals(w3Address)) {
                result = 3;
            }
        }

        return result;
    }

    boolean isBandLinked() {
        // Thin wrapper over BluetoothConfig.isBandDevice that logs the value.
        boolean isLinkDeviceTypeBand = BluetoothConfig.isBandDevice();

        LogUtil2.debug(TAG, "isLinkDeviceTypeBand bandLink:" + isLinkDeviceTypeBand);

        return isLinkDeviceTypeBand;
    }

    boolean isWatchLinked() {
        // Thin wrapper over BluetoothConfig.isWatchDevice that logs the value.
        boolean watchLink = BluetoothConfig.isWatchDevice();

        LogUtil2.debug(TAG, "isLinkDeviceTypeWatch watchLink:" + watchLink);
        return watchLink;
    }

    //按 mac、开始时间和结束时间查询运动列表
    public List<Sport> getSportsByPair(long startTime, long endTime, String mac) {
        List<Sport> sportList = new ArrayList<>();

        // Exact match on MAC, StartTime and EndTime. There is no catch, and the empty list above
        // is replaced by the query result.
        sportList =
                getSportDao().queryBuilder()
                        .where(
                                SportDao.Properties.Mac.eq(mac),
                                SportDao.Properties.StartTime.eq(startTime),
                                SportDao.Properties.EndTime.eq(endTime)
                        )
                        .list();

        return sportList;
    }
}
