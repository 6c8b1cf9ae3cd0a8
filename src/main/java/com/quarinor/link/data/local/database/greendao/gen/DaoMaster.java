/*
 * Ties the database schema together: it holds the schema version, creates or drops the table of
 * each of the eighteen DAOs in one pass, and registers each DAO class so that sessions can be
 * opened on a database. The open helpers run createAllTables when a database file is first
 * created. DevOpenHelper handles an upgrade by dropping every table and creating them again, so
 * stored rows are lost. Callers either build a DaoMaster on an open database and call newSession,
 * or use newDevSession, which does both through a DevOpenHelper.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 21): knows all DAOs.
 */
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * The open helpers and the base class both receive this number. When a stored database has a
     * lower version, opening it calls onUpgrade, which for DevOpenHelper wipes all tables. A
     * change to any DAO's createTable needs this number raised, or existing databases keep the old
     * table layout.
     */
    public static final int SCHEMA_VERSION = 21;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, each CREATE TABLE gets IF NOT EXISTS, so tables already present
        // are skipped. onCreate passes false, so there a table that already exists makes execSQL
        // fail.
        AlarmDao.createTable(db, ifNotExists);
        TrainAlarmDao.createTable(db, ifNotExists);
        SportRecordDao.createTable(db, ifNotExists);
        SportDao.createTable(db, ifNotExists);
        RunGpsDao.createTable(db, ifNotExists);
        SleepDao.createTable(db, ifNotExists);
        TargetStepDao.createTable(db, ifNotExists);
        RestingHeartRateDao.createTable(db, ifNotExists);
        SettingsDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        TargetTrainPlanDao.createTable(db, ifNotExists);
        HeartRateTableDao.createTable(db, ifNotExists);
        SleepDetailDao.createTable(db, ifNotExists);
        StepDetailDao.createTable(db, ifNotExists);
        RunIndoorDao.createTable(db, ifNotExists);
        StepDao.createTable(db, ifNotExists);
        TrainPlanDetailDao.createTable(db, ifNotExists);
        TrainPlanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of making DROP TABLE fail.
        // DevOpenHelper passes true, so an upgrade still works when some table was never created.
        AlarmDao.dropTable(db, ifExists);
        TrainAlarmDao.dropTable(db, ifExists);
        SportRecordDao.dropTable(db, ifExists);
        SportDao.dropTable(db, ifExists);
        RunGpsDao.dropTable(db, ifExists);
        SleepDao.dropTable(db, ifExists);
        TargetStepDao.dropTable(db, ifExists);
        RestingHeartRateDao.dropTable(db, ifExists);
        SettingsDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        TargetTrainPlanDao.dropTable(db, ifExists);
        HeartRateTableDao.dropTable(db, ifExists);
        SleepDetailDao.dropTable(db, ifExists);
        StepDetailDao.dropTable(db, ifExists);
        RunIndoorDao.dropTable(db, ifExists);
        StepDao.dropTable(db, ifExists);
        TrainPlanDetailDao.dropTable(db, ifExists);
        TrainPlanDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database through a DevOpenHelper and returns a new session on it.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a fresh helper, master and session. getWritableDb opens or creates the
        // file, running onCreate or onUpgrade first if needed.
        DevOpenHelper helper = new DevOpenHelper(context, name);
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO class must be registered here to get a config in daoConfigMap, which each new
        // session is built from.
        registerDaoClass(AlarmDao.class);
        registerDaoClass(TrainAlarmDao.class);
        registerDaoClass(SportRecordDao.class);
        registerDaoClass(SportDao.class);
        registerDaoClass(RunGpsDao.class);
        registerDaoClass(SleepDao.class);
        registerDaoClass(TargetStepDao.class);
        registerDaoClass(RestingHeartRateDao.class);
        registerDaoClass(SettingsDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(TargetTrainPlanDao.class);
        registerDaoClass(HeartRateTableDao.class);
        registerDaoClass(SleepDetailDao.class);
        registerDaoClass(StepDetailDao.class);
        registerDaoClass(RunIndoorDao.class);
        registerDaoClass(StepDao.class);
        registerDaoClass(TrainPlanDetailDao.class);
        registerDaoClass(TrainPlanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so within one session loading the same row
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables of the current schema version when the database is created.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            DaoMaster.createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade and re-creates the schema.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true, then reuses onCreate to build the current schema, so every
            // row in every table is lost.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

}
