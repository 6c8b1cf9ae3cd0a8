/*
 * Opens one greenDAO session per process on a SQLite file named after the signed-in account, and
 * hands that session to the rest of the app. getInstance builds the helper only when an account id
 * is present. The constructor opens the file through GreenDaoOpenHelper, whose upgrade hook runs
 * at that point, and wraps it in a DaoSession. close shuts the database and clears the shared
 * instance, so the next getInstance opens a file for whatever account is then set. resetAllTables
 * empties the data by dropping and recreating the same eighteen tables.
 */
package com.quarinor.link.data.local.database;

import android.content.Context;
import android.text.TextUtils;

import com.quarinor.account.AccountManager;
import com.quarinor.link.data.local.database.greendao.gen.AlarmDao;
import com.quarinor.link.data.local.database.greendao.gen.DaoMaster;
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
import com.quarinor.link.util.LogUtil2;

import org.greenrobot.greendao.database.Database;

/**
 * greendao database helper
 *
 */
public class GreenDaoHelper {

    public static final boolean DEBUG = false;

    private static final String TAG = "GreenDaoOrmDatabaseHelper";

    /**
     * Prefix of the database file name; an account id or a timestamp is appended to it, so each
     * account gets its own file.
     */
    private static final String DB_NAME = "watchdata";

    /**
     * Set from the application context rather than the caller's, so the process-wide instance does
     * not keep an Activity alive.
     */
    private Context mContext;

    private DaoSession daoSession;

    /**
     * Shared instance, read and written only under the class lock that getInstance and close both
     * take.
     */
    private static GreenDaoHelper instance;

    /**
     * Private: instances come only from getInstance, which keeps one open session per process
     * until close.
     */
    private GreenDaoHelper(Context context) {
        // The file name that follows is DB_NAME plus the account id: for example, id 42 gives
        // watchdata42. With an empty id the current time in milliseconds is appended instead,
        // which names a new file on every construction.
        mContext = context.getApplicationContext();

        // set up database, one file per account
        String dbName = DB_NAME
                + (TextUtils.isEmpty(
                AccountManager.getInstance().getId()) ? System.currentTimeMillis()
                : AccountManager.getInstance().getId());
        LogUtil2.d(TAG,
                "GreenDaoOrmDatabaseHelper: AccountCons.getInstance().getId()="
                        + AccountManager.getInstance().getId());
        // A null cursor factory gives the default cursors. getWritableDb creates or opens the
        // file, and when the stored schema version is older, this is where onUpgrade in
        // GreenDaoOpenHelper runs.
        GreenDaoOpenHelper helper = new GreenDaoOpenHelper(mContext, dbName, null);
        Database db = helper.getWritableDb();
        // new session
        DaoMaster daoMaster = new DaoMaster(db);
        // The session is made once here and returned to every caller until close.
        daoSession = daoMaster.newSession();
        LogUtil2.d(TAG, "daoSession:" + daoSession);
    }

    /**
     * get daoSession.
     *
     * @return DaoSession
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Returns null while no account id is set, so callers must check for null. The id is read only
     * on first creation. After an account change, the old session stays until close clears it.
     */
    public static synchronized GreenDaoHelper getInstance(Context context) {
        // Checks the account before creating, so no database is opened for a signed-out user. An
        // instance that already exists is returned even if the account id has changed since it was
        // built.
        if (instance == null) {
            LogUtil2.d(TAG, "mInstance is null!!");
            LogUtil2.d(TAG, "acount:" + AccountManager.getInstance().getId());
            if (TextUtils.isEmpty(AccountManager.getInstance().getId())) {
                LogUtil2.e(TAG, "PhiLink user null");
                return null;
            }
            synchronized (GreenDaoHelper.class) {
                if (instance == null) {
                    LogUtil2.d(TAG, "new GreenDaoOrmDatabaseHelper!!");
                    instance = new GreenDaoHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Closes the underlying SQLite database and forgets the instance. DAOs taken from the old
     * session must not be used afterwards; the next getInstance call builds a new helper.
     */
    public static synchronized void close() {
        if (instance != null) {
            LogUtil2.d(TAG, "close greendao databases!!");
            if (instance.getDaoSession() != null) {
                LogUtil2.d(TAG, "close sqlite databases!!");
                instance.getDaoSession().getDatabase().close();
            }
            instance = null;
        }
    }

    /**
     * Each table is dropped with IF EXISTS, so a table that is already gone is skipped. The first
     * exception ends the remaining drops and is only printed, not thrown.
     */
    private void dropAllTables() {
        try {
            Database db = daoSession.getDatabase();
            SettingsDao.dropTable(db, true);
            NotificationDao.dropTable(db, true);
            SleepDao.dropTable(db, true);
            SleepDetailDao.dropTable(db, true);
            StepDao.dropTable(db, true);
            SportDao.dropTable(db, true);
            AlarmDao.dropTable(db, true);
            TrainAlarmDao.dropTable(db, true);
            HeartRateTableDao.dropTable(db, true);
            RunGpsDao.dropTable(db, true);
            RunIndoorDao.dropTable(db, true);
            SportRecordDao.dropTable(db, true);
            TargetStepDao.dropTable(db, true);
            TrainPlanDao.dropTable(db, true);
            TrainPlanDetailDao.dropTable(db, true);
            TargetTrainPlanDao.dropTable(db, true);
            RestingHeartRateDao.dropTable(db, true);
            StepDetailDao.dropTable(db, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each table is recreated with IF NOT EXISTS, so a table left in place by an interrupted drop
     * keeps its rows. Errors are printed, not thrown.
     */
    private void createAllTables() {
        try {
            Database db = daoSession.getDatabase();
            SettingsDao.createTable(db, true);
            NotificationDao.createTable(db, true);
            SleepDao.createTable(db, true);
            SleepDetailDao.createTable(db, true);
            StepDao.createTable(db, true);
            SportDao.createTable(db, true);
            AlarmDao.createTable(db, true);
            TrainAlarmDao.createTable(db, true);
            HeartRateTableDao.createTable(db, true);
            RunGpsDao.createTable(db, true);
            RunIndoorDao.createTable(db, true);
            SportRecordDao.createTable(db, true);
            TargetStepDao.createTable(db, true);
            TrainPlanDao.createTable(db, true);
            TrainPlanDetailDao.createTable(db, true);
            TargetTrainPlanDao.createTable(db, true);
            RestingHeartRateDao.createTable(db, true);
            StepDetailDao.createTable(db, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drop must run before create. In this order, every row is lost and empty tables with the
     * current schema remain on the session's open database.
     */
    public void resetAllTables() {
        dropAllTables();
        createAllTables();
    }

}
