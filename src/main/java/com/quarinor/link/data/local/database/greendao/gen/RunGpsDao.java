/*
 * Persists RunGps samples in the SQLite table "run_gps" through greenDAO's AbstractDao, one row of
 * 21 columns per sample. On save, bindValues passes an entity into a prepared statement at
 * positions 1 to 21. On load, readEntity reads a cursor from columns offset+0 to offset+20. The
 * Properties ordinals, the createTable column list, both binders and both readers share one column
 * order and must change together. The String id is not a primary key, so the key type is Void and
 * the key methods return null or false; the unique index on id is the table's only uniqueness
 * rule.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.RunGps;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 跑步GPS信息表 (run_gps)
 */
public class RunGpsDao extends AbstractDao<RunGps, Void> {

    /**
     * createTable and dropTable repeat this name as a literal, so a rename must be made there too.
     */
    public static final String TABLENAME = "run_gps";

    /**
     * Properties of entity RunGps.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * ID
         */
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        /**
         * 运动ID
         */
        public final static Property SportId = new Property(1, String.class, "sportId", false, "sport_id");
        /**
         * 创建时间
         */
        public final static Property CreateTime = new Property(2, Date.class, "createTime", false, "create_time");
        /**
         * 采样时间
         */
        public final static Property SampleTime = new Property(3, long.class, "sampleTime", false, "sample_time");
        /**
         * 经度
         */
        public final static Property Longitude = new Property(4, int.class, "longitude", false, "longitude");
        /**
         * 纬度
         */
        public final static Property Latitude = new Property(5, int.class, "latitude", false, "latitude");
        /**
         * 心率
         */
        public final static Property HeartRate = new Property(6, short.class, "heartRate", false, "heart_rate");
        /**
         * 步数
         */
        public final static Property Steps = new Property(7, long.class, "steps", false, "steps");
        /**
         * 海拔
         */
        public final static Property Elevation = new Property(8, int.class, "elevation", false, "elevation");
        /**
         * 距离
         */
        public final static Property Distance = new Property(9, long.class, "distance", false, "distance");
        /**
         * 踏频
         */
        public final static Property Cadence = new Property(10, int.class, "cadence", false, "cadence");
        /**
         * 是否已同步
         */
        public final static Property Sync = new Property(11, boolean.class, "isSync", false, "sync");
        /**
         * 角度
         */
        public final static Property Angle = new Property(12, int.class, "angle", false, "angle");
        /**
         * 速度
         */
        public final static Property Speed = new Property(13, int.class, "speed", false, "speed");
        /**
         * 设备数据类型
         */
        public final static Property DeviceDataType = new Property(14, String.class, "deviceDataType", false, "device_data_type");
        /**
         * 是否暂停
         */
        public final static Property IsPause = new Property(15, boolean.class, "isPause", false, "is_pause");
        /**
         * 是否跳过
         */
        public final static Property IsSkip = new Property(16, boolean.class, "isSkip", false, "is_skip");
        /**
         * 步频
         */
        public final static Property StepFreq = new Property(17, Integer.class, "stepFreq", false, "step_freq");
        /**
         * 海拔
         */
        public final static Property Altitude = new Property(18, Integer.class, "altitude", false, "altitude");
        /**
         * 划水次数
         */
        public final static Property StrokesNumber = new Property(19, Integer.class, "strokesNumber", false, "strokes_number");
        /**
         * 重入次数
         */
        public final static Property ReentryNumber = new Property(20, Integer.class, "reentryNumber", false, "reentry_number");
    }

    public RunGpsDao(DaoConfig config) {
        super(config);
    }

    public RunGpsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix also guards the index statement, so with ifNotExists true neither the table
        // nor the index is recreated when present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The 13 columns backed by primitive fields (sample_time through speed, plus is_pause and
        // is_skip) are NOT NULL because they are always bound. id, sport_id, create_time,
        // device_data_type and the four trailing Integer columns accept NULL. The unique index
        // afterwards rejects a second row with an existing id; rows with a NULL id never collide,
        // as SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"run_gps\" (" +
                "\"id\" TEXT," + // 0: id
                "\"sport_id\" TEXT," + // 1: sportId
                "\"create_time\" INTEGER," + // 2: createTime
                "\"sample_time\" INTEGER NOT NULL ," + // 3: sampleTime
                "\"longitude\" INTEGER NOT NULL ," + // 4: longitude
                "\"latitude\" INTEGER NOT NULL ," + // 5: latitude
                "\"heart_rate\" INTEGER NOT NULL ," + // 6: heartRate
                "\"steps\" INTEGER NOT NULL ," + // 7: steps
                "\"elevation\" INTEGER NOT NULL ," + // 8: elevation
                "\"distance\" INTEGER NOT NULL ," + // 9: distance
                "\"cadence\" INTEGER NOT NULL ," + // 10: cadence
                "\"sync\" INTEGER NOT NULL ," + // 11: isSync
                "\"angle\" INTEGER NOT NULL ," + // 12: angle
                "\"speed\" INTEGER NOT NULL ," + // 13: speed
                "\"device_data_type\" TEXT," + // 14: deviceDataType
                "\"is_pause\" INTEGER NOT NULL ," + // 15: isPause
                "\"is_skip\" INTEGER NOT NULL ," + // 16: isSkip
                "\"step_freq\" INTEGER," + // 17: stepFreq
                "\"altitude\" INTEGER," + // 18: altitude
                "\"strokes_number\" INTEGER," + // 19: strokesNumber
                "\"reentry_number\" INTEGER);"); // 20: reentryNumber
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_run_gps_id ON \"run_gps\" (\"id\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes its unique index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"run_gps\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RunGps entity) {
        // Null fields below are skipped rather than bound, so clearing is what makes them NULL
        // when the statement is reused for another entity.
        stmt.clearBindings();

        // Ordinal n binds at position n+1; e.g. id (0) at 1, deviceDataType (14) at 15,
        // reentryNumber (20) at 21.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(2, sportId);
        }

        // Stored as epoch milliseconds; e.g. a Date 2 seconds after the epoch binds 2000.
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
        // Positions 4 to 14 all take primitive values, bound unconditionally to match their NOT
        // NULL columns; narrower types such as the short heartRate widen to long for bindLong.
        stmt.bindLong(4, entity.getSampleTime());
        stmt.bindLong(5, entity.getLongitude());
        stmt.bindLong(6, entity.getLatitude());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getSteps());
        stmt.bindLong(9, entity.getElevation());
        stmt.bindLong(10, entity.getDistance());
        stmt.bindLong(11, entity.getCadence());
        // Booleans are stored as 1 for true and 0 for false.
        stmt.bindLong(12, entity.getIsSync() ? 1L : 0L);
        stmt.bindLong(13, entity.getAngle());
        stmt.bindLong(14, entity.getSpeed());

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(15, deviceDataType);
        }
        // isPause and isSkip use the same 1/0 encoding as isSync.
        stmt.bindLong(16, entity.getIsPause() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsSkip() ? 1L : 0L);

        // The four trailing Integer fields may be null and are then left unbound, so the row
        // stores NULL.
        Integer stepFreq = entity.getStepFreq();
        if (stepFreq != null) {
            stmt.bindLong(18, stepFreq);
        }

        Integer altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindLong(19, altitude);
        }

        Integer strokesNumber = entity.getStrokesNumber();
        if (strokesNumber != null) {
            stmt.bindLong(20, strokesNumber);
        }

        Integer reentryNumber = entity.getReentryNumber();
        if (reentryNumber != null) {
            stmt.bindLong(21, reentryNumber);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RunGps entity) {
        // Same binding for SQLiteStatement; keep it identical, position for position, to the
        // DatabaseStatement variant above.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(2, sportId);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
        stmt.bindLong(4, entity.getSampleTime());
        stmt.bindLong(5, entity.getLongitude());
        stmt.bindLong(6, entity.getLatitude());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getSteps());
        stmt.bindLong(9, entity.getElevation());
        stmt.bindLong(10, entity.getDistance());
        stmt.bindLong(11, entity.getCadence());
        stmt.bindLong(12, entity.getIsSync() ? 1L : 0L);
        stmt.bindLong(13, entity.getAngle());
        stmt.bindLong(14, entity.getSpeed());

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(15, deviceDataType);
        }
        stmt.bindLong(16, entity.getIsPause() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsSkip() ? 1L : 0L);

        Integer stepFreq = entity.getStepFreq();
        if (stepFreq != null) {
            stmt.bindLong(18, stepFreq);
        }

        Integer altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindLong(19, altitude);
        }

        Integer strokesNumber = entity.getStrokesNumber();
        if (strokesNumber != null) {
            stmt.bindLong(20, strokesNumber);
        }

        Integer reentryNumber = entity.getReentryNumber();
        if (reentryNumber != null) {
            stmt.bindLong(21, reentryNumber);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so nothing is read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public RunGps readEntity(Cursor cursor, int offset) {
        // Columns are matched by position, not name: offset+6 must be heart_rate, read with
        // getShort to fit the short field. Nullable columns pass through isNull first, so a NULL
        // altitude becomes null rather than 0 and a NULL create_time becomes null rather than new
        // Date(0).
        RunGps entity = new RunGps(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sportId
                cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // createTime
                cursor.getLong(offset + 3), // sampleTime
                cursor.getInt(offset + 4), // longitude
                cursor.getInt(offset + 5), // latitude
                cursor.getShort(offset + 6), // heartRate
                cursor.getLong(offset + 7), // steps
                cursor.getInt(offset + 8), // elevation
                cursor.getLong(offset + 9), // distance
                cursor.getInt(offset + 10), // cadence
                cursor.getShort(offset + 11) != 0, // isSync
                cursor.getInt(offset + 12), // angle
                cursor.getInt(offset + 13), // speed
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deviceDataType
                cursor.getShort(offset + 15) != 0, // isPause
                cursor.getShort(offset + 16) != 0, // isSkip
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // stepFreq
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // altitude
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // strokesNumber
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // reentryNumber
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RunGps entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor-based reader
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSportId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Rebuilds the Date from the stored milliseconds, leaving null for a NULL column.
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setSampleTime(cursor.getLong(offset + 3));
        entity.setLongitude(cursor.getInt(offset + 4));
        entity.setLatitude(cursor.getInt(offset + 5));
        // Read as a short to match the field type used when the value was bound.
        entity.setHeartRate(cursor.getShort(offset + 6));
        entity.setSteps(cursor.getLong(offset + 7));
        entity.setElevation(cursor.getInt(offset + 8));
        entity.setDistance(cursor.getLong(offset + 9));
        entity.setCadence(cursor.getInt(offset + 10));
        // Any nonzero stored value reads back as true.
        entity.setIsSync(cursor.getShort(offset + 11) != 0);
        entity.setAngle(cursor.getInt(offset + 12));
        entity.setSpeed(cursor.getInt(offset + 13));
        entity.setDeviceDataType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsPause(cursor.getShort(offset + 15) != 0);
        entity.setIsSkip(cursor.getShort(offset + 16) != 0);
        // The four Integer columns are nullable, so each is tested with isNull before getInt.
        entity.setStepFreq(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAltitude(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setStrokesNumber(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setReentryNumber(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(RunGps entity, long rowId) {
        // Unsupported or missing Primary Key type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(RunGps entity) {
        // The table has no primary key, so there is no key to return even when the String id is
        // set.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(RunGps entity) {
        // Returns false even for an entity whose id is set, because id is only a uniquely indexed
        // column here, not the key.
        return false; // Cannot check keys for this entity
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class issue updates for this entity type.
        return true;
    }

}
