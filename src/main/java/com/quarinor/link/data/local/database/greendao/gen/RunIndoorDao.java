package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.RunIndoor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "run_indoor".
 * Indoor run samples; no primary key, rows are told apart by the unique id index.
 */
public class RunIndoorDao extends AbstractDao<RunIndoor, Void> {

    public static final String TABLENAME = "run_indoor";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property SportId = new Property(1, String.class, "sportId", false, "sport_id");
        public final static Property CreateTime = new Property(2, java.util.Date.class, "createTime", false, "create_time");
        public final static Property SampleTime = new Property(3, long.class, "sampleTime", false, "sample_time");
        public final static Property HeartRate = new Property(4, short.class, "heartRate", false, "heart_rate");
        public final static Property Steps = new Property(5, long.class, "steps", false, "steps");
        public final static Property Distance = new Property(6, long.class, "distance", false, "distance");
        public final static Property Cadence = new Property(7, int.class, "cadence", false, "cadence");
        public final static Property Sync = new Property(8, boolean.class, "isSync", false, "sync");
        public final static Property DeviceDataType = new Property(9, String.class, "deviceDataType", false, "device_data_type");
        public final static Property IsPause = new Property(10, boolean.class, "isPause", false, "is_pause");
        public final static Property IsSkip = new Property(11, boolean.class, "isSkip", false, "is_skip");
        public final static Property StepFreq = new Property(12, Integer.class, "stepFreq", false, "step_freq");
        public final static Property StrokesNumber = new Property(13, Integer.class, "strokesNumber", false, "strokes_number");
        public final static Property ReentryNumber = new Property(14, Integer.class, "reentryNumber", false, "reentry_number");
    }

    public RunIndoorDao(DaoConfig config) {
        super(config);
    }

    public RunIndoorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"run_indoor\" (" +
                "\"id\" TEXT," +
                "\"sport_id\" TEXT," +
                "\"create_time\" INTEGER," +
                "\"sample_time\" INTEGER NOT NULL," +
                "\"heart_rate\" INTEGER NOT NULL," +
                "\"steps\" INTEGER NOT NULL," +
                "\"distance\" INTEGER NOT NULL," +
                "\"cadence\" INTEGER NOT NULL," +
                "\"sync\" INTEGER NOT NULL," +
                "\"device_data_type\" TEXT," +
                "\"is_pause\" INTEGER NOT NULL," +
                "\"is_skip\" INTEGER NOT NULL," +
                "\"step_freq\" INTEGER," +
                "\"strokes_number\" INTEGER," +
                "\"reentry_number\" INTEGER);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_run_indoor_id ON \"run_indoor\"" +
                " (\"id\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"run_indoor\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RunIndoor entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunIndoor entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(2, sportId);
        }
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
        stmt.bindLong(4, entity.getSampleTime());
        stmt.bindLong(5, entity.getHeartRate());
        stmt.bindLong(6, entity.getSteps());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getCadence());
        stmt.bindLong(9, entity.getIsSync() ? 1L : 0L);
        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(10, deviceDataType);
        }
        stmt.bindLong(11, entity.getIsPause() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsSkip() ? 1L : 0L);
        Integer stepFreq = entity.getStepFreq();
        if (stepFreq != null) {
            stmt.bindLong(13, stepFreq);
        }
        Integer strokesNumber = entity.getStrokesNumber();
        if (strokesNumber != null) {
            stmt.bindLong(14, strokesNumber);
        }
        Integer reentryNumber = entity.getReentryNumber();
        if (reentryNumber != null) {
            stmt.bindLong(15, reentryNumber);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public RunIndoor readEntity(Cursor cursor, int offset) {
        RunIndoor entity = new RunIndoor(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sportId
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
                cursor.getLong(offset + 3), // sampleTime
                cursor.getShort(offset + 4), // heartRate
                cursor.getLong(offset + 5), // steps
                cursor.getLong(offset + 6), // distance
                cursor.getInt(offset + 7), // cadence
                cursor.getShort(offset + 8) != 0, // isSync
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceDataType
                cursor.getShort(offset + 10) != 0, // isPause
                cursor.getShort(offset + 11) != 0, // isSkip
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // stepFreq
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // strokesNumber
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // reentryNumber
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RunIndoor entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSportId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setSampleTime(cursor.getLong(offset + 3));
        entity.setHeartRate(cursor.getShort(offset + 4));
        entity.setSteps(cursor.getLong(offset + 5));
        entity.setDistance(cursor.getLong(offset + 6));
        entity.setCadence(cursor.getInt(offset + 7));
        entity.setIsSync(cursor.getShort(offset + 8) != 0);
        entity.setDeviceDataType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsPause(cursor.getShort(offset + 10) != 0);
        entity.setIsSkip(cursor.getShort(offset + 11) != 0);
        entity.setStepFreq(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStrokesNumber(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setReentryNumber(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    @Override
    protected final Void updateKeyAfterInsert(RunIndoor entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(RunIndoor entity) {
        return null;
    }

    @Override
    public boolean hasKey(RunIndoor entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
