/*
 * Runs the schema upgrade for the app database when greenDAO opens a file whose stored version is
 * older than the current one. The old and new version numbers are handed to MigrationHelper
 * through its static setters before migrate is called. migrate then gets a listener that drops or
 * creates every table through DaoMaster, plus the DAO classes of the eighteen tables, the same set
 * GreenDaoHelper resets.
 */
package com.quarinor.link.data.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quarinor.link.data.local.database.greendao.gen.AlarmDao;
import com.quarinor.link.data.local.database.greendao.gen.DaoMaster;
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

import org.greenrobot.greendao.database.Database;

/**
 * openHelper to invoke greendao update methods
 *
 */
public class GreenDaoOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Called from GreenDaoHelper with the per-account file name and a null cursor factory.
     */
    public GreenDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Invoked by the platform open helper during getWritableDb, before any session exists on the
     * database.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // use MigrationHelper to update tables
        MigrationHelper.setNewVersion(newVersion);
        // Both version numbers are stored in MigrationHelper's static state ahead of the migrate
        // call below.
        MigrationHelper.setOldVersion(oldVersion);
        // The listener does whole-schema drops and creates through DaoMaster. The trailing
        // arguments name each DAO whose table is handed to the migration.
        MigrationHelper.migrate(db, new MigrationHelper.TableRecreateListener() {
            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }

            @Override
            public void createAllTables(Database db, boolean ifExists) {
                DaoMaster.createAllTables(db, ifExists);
            }
        }, AlarmDao.class, NotificationDao.class, RunIndoorDao.class, RunGpsDao.class,
                SettingsDao.class, StepDao.class,
                StepDetailDao.class, SleepDao.class, SleepDetailDao.class, SportDao.class,
                SportRecordDao.class, TargetStepDao.class, TargetTrainPlanDao.class,
                TrainPlanDao.class, TrainAlarmDao.class, TrainPlanDetailDao.class,
                HeartRateTableDao.class, RestingHeartRateDao.class);
    }

}
