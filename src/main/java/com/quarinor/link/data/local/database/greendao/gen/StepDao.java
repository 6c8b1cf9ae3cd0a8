/*
 * Maps Step objects to rows of the step table through greenDAO's AbstractDao: bindValues fills
 * insert statements, and readEntity builds or refills objects from cursor rows. Property ordinals,
 * the createTable column order, the 1-based bind positions and the cursor offsets all share one
 * order, so a change to one must be made to all four. There is no primary key, so the key type is
 * Void and the key methods return null or false. A unique index on mac and sample_date rejects a
 * second row with the same non-null pair. Distance and calory are stored as REAL doubles, dates as
 * epoch milliseconds and booleans as 1 or 0.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.Step;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "step".
 */
public class StepDao extends AbstractDao<Step, Void> {

    /**
     * The SQL statements below repeat this name rather than reading the constant.
     */
    public static final String TABLENAME = "step";

    /**
     * Properties of entity Step.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its 0-based ordinal, Java type, field name, a false primary-key
         * flag and the column name; the ordinal is the cursor offset used by readEntity, and one
         * more is the bind position.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property SampleDate = new Property(1, String.class, "sampleDate", false, "sample_date");
        public final static Property CreateTime = new Property(2, java.util.Date.class, "createTime", false, "create_time");
        public final static Property SampleTime = new Property(3, long.class, "sampleTime", false, "sample_time");
        public final static Property DaySteps = new Property(4, long.class, "daySteps", false, "day_steps");
        /**
         * The field distance lives in column day_distance and calory in day_calory, so SQL
         * conditions must use these Property column names, not the field names.
         */
        public final static Property Distance = new Property(5, double.class, "distance", false, "day_distance");
        public final static Property Calory = new Property(6, double.class, "calory", false, "day_calory");
        /**
         * The field isSync is stored in column sync as 1 or 0.
         */
        public final static Property Sync = new Property(7, boolean.class, "isSync", false, "sync");
        public final static Property StepTarget = new Property(8, int.class, "stepTarget", false, "step_target");
        public final static Property DeviceDataType = new Property(9, String.class, "deviceDataType", false, "device_data_type");
        public final static Property Mac = new Property(10, String.class, "mac", false, "mac");
    }


    /**
     * The constructors only forward the configuration, and optionally the session, to AbstractDao.
     */
    public StepDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public StepDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is shared by the table and the index statements, so a call with ifNotExists
        // true is repeatable, while with false an existing table makes SQLite reject the CREATE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only id, sample_date, create_time, device_data_type and mac may be NULL, which are
        // exactly the fields bindValues skips when they are null; all primitive fields are always
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"step\" (" +
                "\"id\" TEXT," + // 0: id
                "\"sample_date\" TEXT," + // 1: sampleDate
                "\"create_time\" INTEGER," + // 2: createTime
                "\"sample_time\" INTEGER NOT NULL ," + // 3: sampleTime
                "\"day_steps\" INTEGER NOT NULL ," + // 4: daySteps
                "\"day_distance\" REAL NOT NULL ," + // 5: distance
                "\"day_calory\" REAL NOT NULL ," + // 6: calory
                "\"sync\" INTEGER NOT NULL ," + // 7: isSync
                "\"step_target\" INTEGER NOT NULL ," + // 8: stepTarget
                "\"device_data_type\" TEXT," + // 9: deviceDataType
                "\"mac\" TEXT);"); // 10: mac
        // Composite unique index: a second insert with the same mac and sample_date fails, but
        // since SQLite treats NULLs as distinct, rows whose mac or date is null are never rejected
        // by it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_step_mac_sample_date ON \"step\"" +
                " (\"mac\" ASC,\"sample_date\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"step\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Step entity) {
        // Reused statements keep earlier bindings, and null fields below are skipped rather than
        // bound, so clearing first is what makes those slots NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String sampleDate = entity.getSampleDate();
        if (sampleDate != null) {
            stmt.bindString(2, sampleDate);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The Date is stored as epoch milliseconds and rebuilt with new Date(long) on read.
            stmt.bindLong(3, createTime.getTime());
        }
        stmt.bindLong(4, entity.getSampleTime());
        stmt.bindLong(5, entity.getDaySteps());
        // The doubles bind as REAL without conversion, matching getDouble in readEntity.
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getCalory());
        stmt.bindLong(8, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(9, entity.getStepTarget());

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(10, deviceDataType);
        }

        // mac is the last column, with ordinal 10 and bind position 11; a column appended after it
        // takes bind position 12 and cursor offset 11.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(11, mac);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Step entity) {
        // This is the SQLiteStatement twin of the overload above; both must bind the same
        // positions with the same null handling.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String sampleDate = entity.getSampleDate();
        if (sampleDate != null) {
            stmt.bindString(2, sampleDate);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
        stmt.bindLong(4, entity.getSampleTime());
        stmt.bindLong(5, entity.getDaySteps());
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getCalory());
        stmt.bindLong(8, entity.getIsSync() ? 1L: 0L);
        stmt.bindLong(9, entity.getStepTarget());

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(10, deviceDataType);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(11, mac);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so nothing is read from the cursor.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Step readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional in ordinal order; swapping two arguments of the
        // same type, such as sampleTime and daySteps, would still compile but would mix up the
        // values.
        Step entity = new Step( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sampleDate
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
                cursor.getLong(offset + 3), // sampleTime
                cursor.getLong(offset + 4), // daySteps
                cursor.getDouble(offset + 5), // distance
                cursor.getDouble(offset + 6), // calory
                cursor.getShort(offset + 7) != 0, // isSync
                cursor.getInt(offset + 8), // stepTarget
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceDataType
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // mac
        );
        // Each call returns a new object; the overload below reuses an existing entity instead.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Step entity, int offset) {
        // Sets every field from the row, including nulls, so the entity holds nothing from its
        // earlier state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSampleDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setSampleTime(cursor.getLong(offset + 3));
        entity.setDaySteps(cursor.getLong(offset + 4));
        entity.setDistance(cursor.getDouble(offset + 5));
        entity.setCalory(cursor.getDouble(offset + 6));
        // Any non-zero stored value reads as true, matching the 1/0 written by bindValues.
        entity.setIsSync(cursor.getShort(offset + 7) != 0);
        entity.setStepTarget(cursor.getInt(offset + 8));
        entity.setDeviceDataType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMac(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Step entity, long rowId) {
        // Unknown key: updateKeyAfterInsert has no effect
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(Step entity) {
        // Without a primary key there is nothing to return for any entity.
        return null;
    }

    @Override
    public boolean hasKey(Step entity) {
        // False for every entity, consistent with getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every entity.
        return true;
    }

}
