/*
 * Builds one greenDAO session over a single Database that owns eighteen DAOs, one per stored
 * entity. Alarm and TrainAlarm come from the remote http entry package and the rest from the model
 * package. The constructor works from the shared per-DAO configuration map in three steps. It
 * gives each DAO its own copy with an identity scope of the requested type, creates the DAO bound
 * to that copy and to this session, then registers it under its entity class. Callers reach a DAO
 * through its getter or through the generic entity methods of AbstractDaoSession, and call clear()
 * to drop every cached entity at once.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.Notification;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Settings;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.data.model.TargetTrainPlan;
import com.quarinor.link.data.model.TrainPlan;
import com.quarinor.link.data.model.TrainPlanDetail;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.data.remote.http.entry.TrainAlarm;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configurations. Each holds the identity scope its DAO uses, so
     * clear() reaches the caches through these fields rather than through the DAOs.
     */
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig trainAlarmDaoConfig;
    private final DaoConfig sportRecordDaoConfig;
    private final DaoConfig sportDaoConfig;
    private final DaoConfig runGpsDaoConfig;
    private final DaoConfig sleepDaoConfig;
    private final DaoConfig targetStepDaoConfig;
    private final DaoConfig restingHeartRateDaoConfig;
    private final DaoConfig settingsDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig targetTrainPlanDaoConfig;
    private final DaoConfig heartRateTableDaoConfig;
    private final DaoConfig sleepDetailDaoConfig;
    private final DaoConfig stepDetailDaoConfig;
    private final DaoConfig runIndoorDaoConfig;
    private final DaoConfig stepDaoConfig;
    private final DaoConfig trainPlanDetailDaoConfig;
    private final DaoConfig trainPlanDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every getter returns the same DAO for
     * the life of the session.
     */
    private final AlarmDao alarmDao;
    private final TrainAlarmDao trainAlarmDao;
    private final SportRecordDao sportRecordDao;
    private final SportDao sportDao;
    private final RunGpsDao runGpsDao;
    private final SleepDao sleepDao;
    private final TargetStepDao targetStepDao;
    private final RestingHeartRateDao restingHeartRateDao;
    private final SettingsDao settingsDao;
    private final NotificationDao notificationDao;
    private final TargetTrainPlanDao targetTrainPlanDao;
    private final HeartRateTableDao heartRateTableDao;
    private final SleepDetailDao sleepDetailDao;
    private final StepDetailDao stepDetailDao;
    private final RunIndoorDao runIndoorDao;
    private final StepDao stepDao;
    private final TrainPlanDetailDao trainPlanDetailDao;
    private final TrainPlanDao trainPlanDao;

    /**
     * daoConfigMap must hold an entry for every one of the eighteen DAO classes. A missing one
     * makes get return null, and the clone call then throws NullPointerException before the
     * session is built. type decides caching: with IdentityScopeType.Session loaded entities are
     * cached by key, and with None nothing is cached.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the map's shared DaoConfig untouched, so several sessions built from the
        // same map each get an identity scope of their own instead of sharing one cache. Every
        // config must be cloned and initialized before the DAOs below are built, since each DAO
        // receives its config at construction.
        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        trainAlarmDaoConfig = daoConfigMap.get(TrainAlarmDao.class).clone();
        trainAlarmDaoConfig.initIdentityScope(type);

        sportRecordDaoConfig = daoConfigMap.get(SportRecordDao.class).clone();
        sportRecordDaoConfig.initIdentityScope(type);

        sportDaoConfig = daoConfigMap.get(SportDao.class).clone();
        sportDaoConfig.initIdentityScope(type);

        runGpsDaoConfig = daoConfigMap.get(RunGpsDao.class).clone();
        runGpsDaoConfig.initIdentityScope(type);

        sleepDaoConfig = daoConfigMap.get(SleepDao.class).clone();
        sleepDaoConfig.initIdentityScope(type);

        targetStepDaoConfig = daoConfigMap.get(TargetStepDao.class).clone();
        targetStepDaoConfig.initIdentityScope(type);

        restingHeartRateDaoConfig = daoConfigMap.get(RestingHeartRateDao.class).clone();
        restingHeartRateDaoConfig.initIdentityScope(type);

        settingsDaoConfig = daoConfigMap.get(SettingsDao.class).clone();
        settingsDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        targetTrainPlanDaoConfig = daoConfigMap.get(TargetTrainPlanDao.class).clone();
        targetTrainPlanDaoConfig.initIdentityScope(type);

        heartRateTableDaoConfig = daoConfigMap.get(HeartRateTableDao.class).clone();
        heartRateTableDaoConfig.initIdentityScope(type);

        sleepDetailDaoConfig = daoConfigMap.get(SleepDetailDao.class).clone();
        sleepDetailDaoConfig.initIdentityScope(type);

        stepDetailDaoConfig = daoConfigMap.get(StepDetailDao.class).clone();
        stepDetailDaoConfig.initIdentityScope(type);

        runIndoorDaoConfig = daoConfigMap.get(RunIndoorDao.class).clone();
        runIndoorDaoConfig.initIdentityScope(type);

        stepDaoConfig = daoConfigMap.get(StepDao.class).clone();
        stepDaoConfig.initIdentityScope(type);

        trainPlanDetailDaoConfig = daoConfigMap.get(TrainPlanDetailDao.class).clone();
        trainPlanDetailDaoConfig.initIdentityScope(type);

        trainPlanDaoConfig = daoConfigMap.get(TrainPlanDao.class).clone();
        trainPlanDaoConfig.initIdentityScope(type);

        // Each DAO gets its own config copy plus this session. All eighteen are built before any
        // is registered.
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        trainAlarmDao = new TrainAlarmDao(trainAlarmDaoConfig, this);
        sportRecordDao = new SportRecordDao(sportRecordDaoConfig, this);
        sportDao = new SportDao(sportDaoConfig, this);
        runGpsDao = new RunGpsDao(runGpsDaoConfig, this);
        sleepDao = new SleepDao(sleepDaoConfig, this);
        targetStepDao = new TargetStepDao(targetStepDaoConfig, this);
        restingHeartRateDao = new RestingHeartRateDao(restingHeartRateDaoConfig, this);
        settingsDao = new SettingsDao(settingsDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        targetTrainPlanDao = new TargetTrainPlanDao(targetTrainPlanDaoConfig, this);
        heartRateTableDao = new HeartRateTableDao(heartRateTableDaoConfig, this);
        sleepDetailDao = new SleepDetailDao(sleepDetailDaoConfig, this);
        stepDetailDao = new StepDetailDao(stepDetailDaoConfig, this);
        runIndoorDao = new RunIndoorDao(runIndoorDaoConfig, this);
        stepDao = new StepDao(stepDaoConfig, this);
        trainPlanDetailDao = new TrainPlanDetailDao(trainPlanDetailDaoConfig, this);
        trainPlanDao = new TrainPlanDao(trainPlanDaoConfig, this);

        // Registration maps each entity class to its DAO. This lets AbstractDaoSession's generic
        // calls, such as insert(entity) or load(Class, key), find the right DAO from the entity's
        // class.
        registerDao(Alarm.class, alarmDao);
        registerDao(TrainAlarm.class, trainAlarmDao);
        registerDao(SportRecord.class, sportRecordDao);
        registerDao(Sport.class, sportDao);
        registerDao(RunGps.class, runGpsDao);
        registerDao(Sleep.class, sleepDao);
        registerDao(TargetStep.class, targetStepDao);
        registerDao(RestingHeartRate.class, restingHeartRateDao);
        registerDao(Settings.class, settingsDao);
        registerDao(Notification.class, notificationDao);
        registerDao(TargetTrainPlan.class, targetTrainPlanDao);
        registerDao(HeartRateTable.class, heartRateTableDao);
        registerDao(SleepDetail.class, sleepDetailDao);
        registerDao(StepDetail.class, stepDetailDao);
        registerDao(RunIndoor.class, runIndoorDao);
        registerDao(Step.class, stepDao);
        registerDao(TrainPlanDetail.class, trainPlanDetailDao);
        registerDao(TrainPlan.class, trainPlanDao);
    }

    /**
     * Empties the identity scope of all eighteen configs, so entities cached so far are forgotten
     * and later loads read rows from the database again. The stored rows themselves are not
     * touched.
     */
    public void clear() {
        alarmDaoConfig.clearIdentityScope();
        trainAlarmDaoConfig.clearIdentityScope();
        sportRecordDaoConfig.clearIdentityScope();
        sportDaoConfig.clearIdentityScope();
        runGpsDaoConfig.clearIdentityScope();
        sleepDaoConfig.clearIdentityScope();
        targetStepDaoConfig.clearIdentityScope();
        restingHeartRateDaoConfig.clearIdentityScope();
        settingsDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        targetTrainPlanDaoConfig.clearIdentityScope();
        heartRateTableDaoConfig.clearIdentityScope();
        sleepDetailDaoConfig.clearIdentityScope();
        stepDetailDaoConfig.clearIdentityScope();
        runIndoorDaoConfig.clearIdentityScope();
        stepDaoConfig.clearIdentityScope();
        trainPlanDetailDaoConfig.clearIdentityScope();
        trainPlanDaoConfig.clearIdentityScope();
    }

    /**
     * These getters only hand out the instances created in the constructor; they never build a new
     * DAO or look one up in the registry.
     */
    public AlarmDao getAlarmDao() { return alarmDao; }

    public TrainAlarmDao getTrainAlarmDao() { return trainAlarmDao; }

    public SportRecordDao getSportRecordDao() { return sportRecordDao; }

    public SportDao getSportDao() { return sportDao; }

    public RunGpsDao getRunGpsDao() { return runGpsDao; }

    public SleepDao getSleepDao() { return sleepDao; }

    public TargetStepDao getTargetStepDao() { return targetStepDao; }

    public RestingHeartRateDao getRestingHeartRateDao() { return restingHeartRateDao; }

    public SettingsDao getSettingsDao() { return settingsDao; }

    public NotificationDao getNotificationDao() { return notificationDao; }

    public TargetTrainPlanDao getTargetTrainPlanDao() { return targetTrainPlanDao; }

    public HeartRateTableDao getHeartRateTableDao() { return heartRateTableDao; }

    public SleepDetailDao getSleepDetailDao() { return sleepDetailDao; }

    public StepDetailDao getStepDetailDao() { return stepDetailDao; }

    public RunIndoorDao getRunIndoorDao() { return runIndoorDao; }

    public StepDao getStepDao() { return stepDao; }

    public TrainPlanDetailDao getTrainPlanDetailDao() { return trainPlanDetailDao; }

    public TrainPlanDao getTrainPlanDao() { return trainPlanDao; }
}
